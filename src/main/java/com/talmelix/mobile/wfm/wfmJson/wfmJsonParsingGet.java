/*
 * Downloads a JSON reply with one HTTP GET on an AsyncTask worker thread, stores it in WFMDatabase
 * tables, a list of string maps, or both, and then passes that list or an error message to a
 * screen class on the UI thread. The identifier given at construction picks the parse method
 * through parseJsonData and the display target through disPlayJsonData or disPlayJsonErrorData.
 * onPreExecute shows a blocking progress dialog. doInBackground fetches the reply and parses it
 * only when response.status is "Success". onPostExecute rechecks the status, displays the data,
 * shows the error or logs out, clears the FirstRun flag and closes the database.
 */
package com.talmelix.mobile.wfm.wfmJson;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.bean.FuelLogBean;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelFillingPlanCalenderActivity;
import com.talmelix.mobile.wfm.energy.gridBill.GridBill;
import com.talmelix.mobile.wfm.others.SiteInfoActicity;
import com.talmelix.mobile.wfm.preventivemaintenance.PreventiveMaintenanceActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;
import com.talmelix.mobile.wfm.reports.eventsummary.DayMTDEventSummaryActivity;
import com.talmelix.mobile.wfm.reports.fieldeng.SelectedSiteDetailsActivity;
import com.talmelix.mobile.wfm.reports.sample.CEUserFragment;
import com.talmelix.mobile.wfm.reports.sample.ClusterLevelHomeFragment;
import com.talmelix.mobile.wfm.troubletickets.clearedtt.ClearedTTFragment;
import com.talmelix.mobile.wfm.troubletickets.closedtt.ClosedTTFragment;
import com.talmelix.mobile.wfm.troubletickets.newtt.NewTTFragment;
import com.talmelix.mobile.wfm.troubletickets.scheduledtt.ScheduledTTFragment;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.utility.TimeConversion;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmHomeFragment;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The task takes no input and publishes no progress. The String result is the raw reply text, or
 * null when nothing was fetched, and onPostExecute receives it unchanged. An AsyncTask instance
 * can be executed only once, so each request needs a new object.
 */
public class wfmJsonParsingGet extends AsyncTask<Void, Void, String> {

    /**
     * mIdentifier must match one of the case labels in parseJsonData or the display switches
     * exactly, including letter case. Any other value still fetches the URL but parses and shows
     * nothing. mUrl is the address handed to the GET call.
     */
    private String mUrl, mIdentifier;
    private Context mContext;
    private JSONObject mJsonObject;
    /**
     * Created only when the swipe-refresh flag is off, so it stays null during swipe refreshes.
     * onPostExecute checks it for null before dismissing.
     */
    private ProgressDialog pDialog;
    /**
     * Opened by the first constructor, then reopened and closed again by most parse methods.
     * onPostExecute closes it in its finally block. The second constructor leaves it null, and
     * that close guards against null.
     */
    WFMDatabase wfmDatabase;
    /**
     * Set only by the second constructor.
     */
    public int mTabIdentifier;
    /**
     * Set only by the first constructor.
     */
    int tabIdentifier;

    SystemTime systemTime = new SystemTime();
    /**
     * Field initializers run before either constructor body. This value is therefore the date at
     * the moment the task object is built, not when parsing ends. saveDate stores it after a
     * master table sync.
     */
    int systemDate = systemTime.getDate();

    /**
     * The parse methods fill this list on the worker thread, and disPlayJsonData reads it on the
     * UI thread after doInBackground returns. AsyncTask's hand-off to onPostExecute makes those
     * writes visible there. Each map is one row, mostly keyed by the JSON field names. The
     * exceptions are added keys such as syncStatus, lastRefreshedTime and message.
     */
    List<HashMap<String, String>> resultValue = new ArrayList<HashMap<String, String>>();

    /**
     * Constructor for plain GET requests. It encodes spaces in the URL, records the identifier and
     * opens the database before the task runs.
     */
    public wfmJsonParsingGet(Context mContext, String mUrl, String mIdentifier, int tabIdentifier) {
        String newURLConvert = mUrl.replaceAll(" ", "%20");
        try {
            // This assigns to the parameter, not the field. new URL checks only the form of the
            // address, such as a known protocol. When it throws, the parameter keeps the original
            // text with its spaces, and that text is what gets stored in the field. For example,
            // "host/a b" has no protocol, so the field receives "host/a b".
            mUrl = String.valueOf(new URL(newURLConvert));
        } catch (MalformedURLException e) {
            Log.d("TAG", e.getMessage());
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        this.mContext = mContext;
        this.mUrl = mUrl;
        this.mIdentifier = mIdentifier;
        this.tabIdentifier = tabIdentifier;
        // The database is opened here, before execute, so the parse methods on the worker thread
        // find a handle. A failure is only logged. If the WFMDatabase constructor threw,
        // wfmDatabase stays null.
        try {
            wfmDatabase = new WFMDatabase(mContext);
            wfmDatabase.open();
        } catch (SQLiteException exception) {
            Log.e("LOG_MESSAGE", "JsonParsingGet/JsonParsingGet/SQLiteException:" + exception.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "JsonParsingGet/JsonParsingGet/Exception:" + exception.getMessage());
        }
    }

    /**
     * Stores a JSON object and a tab identifier. Unlike the other constructor, it does not encode
     * the URL or open the database.
     */
    public wfmJsonParsingGet(Context mContext, String mUrl, JSONObject mJsonObject, String mIdentifier, int mTabIdentifier) {
        this.mContext = mContext;
        this.mUrl = mUrl;
        this.mJsonObject = mJsonObject;
        this.mIdentifier = mIdentifier;
        this.mTabIdentifier = mTabIdentifier;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The start time is logged so it can be compared with the end time logged in
        // onPostExecute, giving the round-trip duration.
        Log.d("JSONGET", " start time " + systemTime.getCurrentDateAndTime());

        String message;
        // The dialog text depends on GlobalMethods.firstTimeRun. Separately, onPostExecute writes
        // FirstTimeRun=false into the FirstRun preferences after each request it handles.
        if (!GlobalMethods.firstTimeRun(mContext))
            message = mContext.getResources().getString(R.string.dialog_please_wait);
        else
            message = mContext.getResources().getString(R.string.dialog_master_data_loading);

        // When the static swipe-refresh flag is set, no dialog is created and pDialog stays null.
        if (!wfmJsonConfiguration.sSwipeRefreshFlag) {
            Log.d("message", message);
            pDialog = new ProgressDialog(mContext);
            // show() comes before setContentView because ProgressDialog builds its own layout when
            // the dialog is first created during show(). Setting the custom layout afterwards
            // replaces that layout. findViewById can find progressMessage only after the
            // replacement.
            pDialog.show();
            // The dialog is not cancelable, so Back cannot close it. Only the dismiss in
            // onPostExecute removes it.
            pDialog.setCancelable(false);
            pDialog.setContentView(R.layout.custom_progressdialog);
            pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
            TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
            progressMessage.setText(message);
        }
    }

    @Override
    protected String doInBackground(Void... arg0) {
        // Stays null when the service call throws or returns null. onPostExecute treats null as a
        // fetch failure and shows a fixed error string.
        String resultJsonData = null;
        try {
            // Parsing starts from an empty list, so only rows from this reply reach the display
            // step.
            resultValue.clear();
            ServiceHandler mServiceHandler = new ServiceHandler();
            // This is a blocking network call. It is allowed here because doInBackground runs off
            // the main thread; the UI-thread callbacks could not make it.
            resultJsonData = mServiceHandler.makeServiceCall(mUrl, ServiceHandler.GET);
            Log.d("JSONURL", " URL is " + mUrl);
            if (resultJsonData != null) {
                try {
                    Log.d("JSONURL", " URL is " + resultJsonData);
                    // The reply is parsed here only to read its status. getString throws when
                    // status or message is missing, which goes to the inner catch and skips
                    // parseJsonData. The raw text is still returned in that case.
                    JSONObject jsonObject = new JSONObject(resultJsonData);
                    JSONObject response = jsonObject.getJSONObject("response");
                    String status = response.getString("status");
                    response.getString("message");
                    // The comparison is exact, so "success" or "SUCCESS" skips parsing.
                    // onPostExecute then sends the reply down the error path with its message.
                    if (status.equals("Success")) {
                        // Each mode method reparses the raw text itself. parseJsonData returns its
                        // input, and the value is ignored here.
                        parseJsonData(mIdentifier, resultJsonData);
                    }
                } catch (Exception e) {
                    Log.d("TAG", e.getMessage());
                }
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        // The raw text is returned even when parsing failed or the status was not Success. This
        // lets onPostExecute read the server message and choose between display, error and logout.
        return resultJsonData;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        JSONObject responseObj = null;
        Log.d("JSONGET", " End time " + systemTime.getCurrentDateAndTime());
        try {
            // The dialog is dismissed first, so it closes before any display or error handler
            // runs, even when one of them throws.
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            if (result != null) {
                try {
                    // The reply is parsed a second time on the UI thread because only the raw
                    // string crosses over from doInBackground. A reply that is not JSON, or that
                    // lacks status or message, throws here and is only logged, so the user sees no
                    // message.
                    responseObj = new JSONObject(result);
                    JSONObject Response = responseObj.getJSONObject("response");
                    String Status = Response.getString("status");
                    String Message = Response.getString("message");

                    // Example: status "Success" passes resultValue and the whole reply object to
                    // disPlayJsonData. Status "Failed" with any message other than
                    // JSON_INVALID_TOKEN shows that message through disPlayJsonErrorData. The same
                    // status with the invalid-token message calls performLogout and shows nothing
                    // else.
                    if (Status.equals("Success")) {
                        disPlayJsonData(mIdentifier, resultValue, responseObj);
                    } else {
                        if (!Message.equals(wfmJsonConfiguration.JSON_INVALID_TOKEN))
                            disPlayJsonErrorData(mIdentifier, Message);
                        else
                            GlobalMethods.performLogout(mContext);
                    }
                } catch (Exception e) {
                    Log.d("TAG", e.getMessage());
                }

            } else {
                // A null result means the GET returned nothing or threw, so a resource string is
                // used as the error text. This call lies outside the inner try. An exception from
                // it therefore reaches the outer catch and shows the toast, for example a
                // ClassCastException when the identifier is "GridBill" and mContext is not a
                // GridBill.
                String errorMsg = "" + mContext.getResources().getString(R.string.log_unable_to_fetch);
                disPlayJsonErrorData(mIdentifier, errorMsg);
            }

            // Change the FirstRun SharedPreferences flag to False.
            SharedPreferences firstRunPrefs = mContext.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
            // This runs after every reply that gets past the display step, whether it succeeded or
            // not. commit writes synchronously and returns only once the value is stored.
            SharedPreferences.Editor firstRunEditor = firstRunPrefs.edit();
            firstRunEditor.putBoolean("FirstTimeRun", false);
            firstRunEditor.commit();

        } catch (Exception exception) {
            // Reached when an exception escapes the inner handling, for example from the
            // null-result error display or the preferences write. In that case the FirstRun flag
            // may stay unchanged.
            Toast.makeText(mContext, "Error while fetching data", Toast.LENGTH_SHORT).show();
        } finally {
            // The close runs whether or not the display step succeeded, so every task leaves the
            // handle closed. The null check covers the second constructor, which never opens it.
            if (wfmDatabase != null)
                wfmDatabase.close();
        }
    }

    /**
     * A switch on a String compares with equals, so the labels are case-sensitive, and a null
     * identifier throws a NullPointerException that doInBackground catches. An unmatched
     * identifier parses nothing and leaves resultValue empty. newTT, scheduledTT, clearedTT,
     * faultCode, spareCode, CircleDetails, CompanyDetails, siteDetails and modeRcaAndSubRca only
     * write the database and add no maps.
     */
    private String parseJsonData(String identifier, String result) {
        switch (identifier) {
            case "ClusterMaster":
                modeClusterMaster(result);
                break;
            case "CircleMaster":
                modeCircleMaster(result);
                break;
            case "SiteMaster":
                modeSiteMaster(result);
                break;
            case "WfmSummary":
                modeWFMSummary(result);
                break;
            case "PmGmLogCount":
                modePmGmMaster(result);
                break;
            case "ScheduledDGM":
                modeDGMaintenance(result);
                break;
            case "ScheduledSitePM":
                modeSitePM(result);
                break;
            case "FuelFillPlan":
                modeFuelFillPlan(result);
                break;
            case "SiteInfo":
                modeSiteInfo(result);
                break;
            case "TTHistory":
                modeTTHistory(result);
                break;
            case "newTT":
                modeNewTT(result);
                break;
            case "scheduledTT":
                modeScheduledTT(result);
                break;
            case "clearedTT":
                modeClearedTT(result);
                break;
            case "closeTT":
                modeClosedTT(result);
                break;
            case "GridBill":
                modeGridBill(result);
                break;
            case "faultCode":
                modeFaultCode(result);
                break;
            case "spareCode":
                modeSpareCode(result);
                break;
            case "CircleDetails":
                modeCircleListDetails(result);
                break;
            case "CompanyDetails":
                modeCompanyListDetails(result);
                break;
            case "siteDetails":
                modeSiteDetailsForCEUser(result);
                break;
            case "ceUserSeveritySiteDetails":
                modeSeverityBasedSiteDetailsForCEUser(result);
                break;
            case "clusterCount":
                modeClusterLevel(result);
                break;
            // Uses the same parser as "siteDetails", so both identifiers fill the same table from
            // the same SeverityCounData array.
            case "modeCeoUserSeverity":
                modeSiteDetailsForCEUser(result);
                break;
            case "modeRcaAndSubRca":
                modeRcaAndSubRcaData(result);
                break;
        }
        return result;
    }

    /**
     * Replaces the RCA table. The delete runs after the reply parses and responseDetail is found,
     * but before the RcaAndSubRca array is read, so a reply without that array leaves the table
     * empty. RcaID, RcaName, SubRcaID and SubRcaName are required. CaID and CaName use optString
     * and become empty strings when absent. Every row gets the fixed last argument "1".
     */
    private void modeRcaAndSubRcaData(String result) {
        JSONObject responseObj = null;
        try {
            if (result != null) {
                wfmDatabase.open();
                responseObj = new JSONObject(result);
                JSONObject responseDetailObj = responseObj.getJSONObject("responseDetail");
                //Delete old data
                wfmDatabase.deleteRcaAndSubRcaMaster();
                JSONArray rcaAndSubRcaArr = responseDetailObj.getJSONArray("RcaAndSubRca");
                // A missing required field in entry i throws. Entries before i stay inserted and
                // later ones are dropped. The JSONException also skips the close in this method,
                // leaving it to onPostExecute's finally block.
                for (int i = 0; i < rcaAndSubRcaArr.length(); i++) {
                    JSONObject rcaObj = rcaAndSubRcaArr.getJSONObject(i);
                    String rcaId = rcaObj.getString("RcaID");
                    String rcaName = rcaObj.getString("RcaName");
                    String subRcaId = rcaObj.getString("SubRcaID");
                    String subRcaName = rcaObj.getString("SubRcaName");
                    String caId = rcaObj.optString("CaID");
                    String caName = rcaObj.optString("CaName");

                    wfmDatabase.insertRcaAndSubRcaMaster(rcaId, rcaName, subRcaId, subRcaName, caId,
                            caName, "1");
                }
                wfmDatabase.close();
            } else {
                Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }


    /**
     * Rebuilds the CE user site table from responseDetail.SeverityCounData. Each entry must have
     * Circle, Circleid, GrandTotal and the six severity counts, all read as strings and stored in
     * that order. No maps are added, so the display step receives an empty list for this
     * identifier.
     */
    private void modeSiteDetailsForCEUser(String result) {
        JSONObject responseObj = null;

        try {
            if (result != null) {
                wfmDatabase.open();
                responseObj = new JSONObject(result);
                JSONObject responseDetailObj = responseObj.getJSONObject("responseDetail");
                // The delete follows a successful read of responseDetail. A reply without
                // SeverityCounData therefore still empties the table.
                wfmDatabase.deleteCEUserSiteDetailsTable();
                JSONArray siteDetailsArr = responseDetailObj.getJSONArray("SeverityCounData");
                for (int i = 0; i < siteDetailsArr.length(); i++) {
                    JSONObject siteObj = siteDetailsArr.getJSONObject(i);
                    String circleName = siteObj.getString("Circle");
                    String circleId = siteObj.getString("Circleid");
                    String grandTotal = siteObj.getString("GrandTotal");
                    String emergency = siteObj.getString("emergency");
                    String critical = siteObj.getString("critical");
                    String major = siteObj.getString("major");
                    String minor = siteObj.getString("minor");
                    String planned = siteObj.getString("planned");
                    String normal = siteObj.getString("normal");
                    wfmDatabase.insertCEUserSiteDetails(circleName, circleId, grandTotal, emergency, critical, major,
                            minor, planned, normal);
                }
                wfmDatabase.close();
            } else {
                Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }


    /**
     * The body is empty, so "ceUserSeveritySiteDetails" replies are fetched but nothing is stored.
     */
    private void modeSeverityBasedSiteDetailsForCEUser(String result) {
    }


    /**
     * Here responseDetail is itself an array, unlike most other replies. The array is read before
     * the delete. A reply whose responseDetail is not an array therefore throws first, and the old
     * company list stays. After the delete, a bad entry stops the loop and keeps the entries
     * before it. Each insert result is logged.
     */
    private void modeCompanyListDetails(String result) {
        JSONObject responseObj = null;

        try {
            if (result != null) {
                wfmDatabase.open();
                responseObj = new JSONObject(result);
                JSONArray circleObj = responseObj.getJSONArray("responseDetail");
                wfmDatabase.deleteCompanyListForVnocUsers();
                for (int i = 0; i < circleObj.length(); i++) {
                    JSONObject siteObj = circleObj.getJSONObject(i);
                    String companyId = siteObj.getString("companyID");
                    String companyName = siteObj.getString("companyName");
                    Log.d("modeCompanyList= ", "" + wfmDatabase.insertCompanyNOCListDetails(companyId, companyName));
                }
                wfmDatabase.close();
            } else {
                Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Follows the same pattern as the company list, using circleID and circleName. Old circle rows
     * survive a reply without a responseDetail array, because the delete comes after the array
     * read.
     */
    private void modeCircleListDetails(String result) {
        JSONObject responseObj = null;

        try {
            if (result != null) {
                wfmDatabase.open();
                responseObj = new JSONObject(result);
                JSONArray circleObj = responseObj.getJSONArray("responseDetail");
                wfmDatabase.deleteCircleListForVnocUsers();
                for (int i = 0; i < circleObj.length(); i++) {
                    JSONObject siteObj = circleObj.getJSONObject(i);
                    String circleId = siteObj.getString("circleID");
                    String circleName = siteObj.getString("circleName");
                    Log.d("modeCircleListDetails= ", "" + wfmDatabase.insertCircleNOCListDetails(circleId, circleName));
                }
                wfmDatabase.close();
            } else {
                Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Runs on the UI thread. Most cases create a new screen object with new and pass it the
     * context and the parsed list through a setter. They do not call an instance that is already
     * on screen. Identifiers without a case here show nothing on success.
     */
    private void disPlayJsonData(String identifier, List<HashMap<String, String>> resultValue, JSONObject resultJsonData) {
        switch (identifier) {
            case "WfmSummary":
                WfmHomeFragment wfmHomeFragment = new WfmHomeFragment();
                wfmHomeFragment.setValue(mContext, resultValue);
                break;
            case "PmGmLogCount":
                PreventiveMaintenanceActivity PMGMActivity = new PreventiveMaintenanceActivity();
                PMGMActivity.setValue(resultValue);
                break;
            case "ScheduledDGM":
                ScheduledDGMCalenderActivity dgmCalenderActivity = new ScheduledDGMCalenderActivity();
                dgmCalenderActivity.setValue(mContext, resultValue);
                break;
            case "ScheduledSitePM":
                ScheduledSPMCalenderActivity spmCalenderActivity = new ScheduledSPMCalenderActivity();
                spmCalenderActivity.setValue(mContext, resultValue);
                break;
            case "FuelFillPlan":
                FuelFillingPlanCalenderActivity calenderActivity = new FuelFillingPlanCalenderActivity();
                calenderActivity.setValue(mContext, resultValue);
                break;
            case "SiteInfo":
                SiteInfoActicity siteInfoActicity = new SiteInfoActicity();
                siteInfoActicity.setValueSiteInfo(mContext, resultValue);
                break;
            case "TTHistory":
                SiteInfoActicity siteInfoActicityTT = new SiteInfoActicity();
                siteInfoActicityTT.setValueTTHistory(mContext, resultValue);
                break;

            case "newTT":
                NewTTFragment newTTFragment = new NewTTFragment();
                newTTFragment.setValueNewTT(mContext, resultValue);
                break;

            case "scheduledTT":
                ScheduledTTFragment scheduledTTFragment = new ScheduledTTFragment();
                scheduledTTFragment.setValueScheduledTT(mContext, resultValue);
                break;

            case "clearedTT":
                ClearedTTFragment clearedTTFragment = new ClearedTTFragment();
                clearedTTFragment.setValueClearedTT(mContext, resultValue);
                break;

            case "closeTT":
                ClosedTTFragment closedTTFragment = new ClosedTTFragment();
                closedTTFragment.setValueClosedTT(mContext, resultValue);
                break;
            case "GridBill":
                GridBill gridBillActivity = new GridBill();
                gridBillActivity.setValue(mContext, resultValue);
                break;

            case "siteDetails":
                CEUserFragment ceUserFragment = new CEUserFragment();
                ceUserFragment.setValue(mContext, resultValue);
                break;

            case "ceUserSeveritySiteDetails":
                // Only casts the calling context; nothing is displayed here.
                SelectedSiteDetailsActivity selectedSiteDetailsActivity = (SelectedSiteDetailsActivity) mContext;
                break;

            case "modeCeoUserSeverity":
                // This cast only checks the context type. A context of another type throws a
                // ClassCastException, which onPostExecute's inner catch logs.
                DayMTDEventSummaryActivity dayMTDEventSummaryActivity = (DayMTDEventSummaryActivity) mContext;
                break;
            case "clusterCount":
                ClusterLevelHomeFragment clusterLeveDashboardFragment = new ClusterLevelHomeFragment();
                // The whole reply object is passed instead of resultValue, because
                // modeClusterLevel stores no rows.
                clusterLeveDashboardFragment.setValue(mContext, resultJsonData);
                break;
        }
    }

    /**
     * Uses the same identifiers as disPlayJsonData. Master and code identifiers such as
     * ClusterMaster, CircleMaster, SiteMaster, faultCode, spareCode, CircleDetails, CompanyDetails
     * and modeRcaAndSubRca have no case here, so their errors are never shown to the user.
     */
    private void disPlayJsonErrorData(String identifier, String message) {
        switch (identifier) {
            case "WfmSummary":
                WfmHomeFragment wfmHomeFragment = new WfmHomeFragment();
                wfmHomeFragment.setErrorValue(mContext, message);
                break;
            case "PmGmLogCount":
                PreventiveMaintenanceActivity PMGMActivity = new PreventiveMaintenanceActivity();
                PMGMActivity.setErrorValue(message);
                break;
            case "ScheduledDGM":
                ScheduledDGMCalenderActivity dgmCalenderActivity = new ScheduledDGMCalenderActivity();
                dgmCalenderActivity.setErrorValue(message);
                break;
            case "ScheduledSitePM":
                ScheduledSPMCalenderActivity spmCalenderActivity = new ScheduledSPMCalenderActivity();
                spmCalenderActivity.setErrorValue(message);
                break;
            case "FuelFillPlan":
                FuelFillingPlanCalenderActivity calenderActivity = new FuelFillingPlanCalenderActivity();
                calenderActivity.setErrorValue(mContext, message);
                break;
            case "SiteInfo":
                SiteInfoActicity siteInfoActicity = new SiteInfoActicity();
                siteInfoActicity.setErrorValueSiteInfo(mContext, message);
                break;
            case "TTHistory":
                SiteInfoActicity siteInfoActicityTT = new SiteInfoActicity();
                siteInfoActicityTT.setErrorValueTTHistory(mContext, message);
                break;
            case "newTT":
                NewTTFragment newTTFragment = new NewTTFragment();
                newTTFragment.setErrorValueNewTT(message);
                break;
            case "scheduledTT":
                ScheduledTTFragment scheduledTTFragment = new ScheduledTTFragment();
                scheduledTTFragment.setErrorValueScheduledTT(message);
                break;

            case "clearedTT":
                ClearedTTFragment clearedTTFragment = new ClearedTTFragment();
                clearedTTFragment.setErrorValueClearedTT(message);
                break;

            case "closeTT":
                ClosedTTFragment closedTTFragment = new ClosedTTFragment();
                closedTTFragment.setErrorValueClosedTT(message);
                break;

            case "GridBill":
                // Unlike the success path, this case casts the calling context, so the task must
                // have been created with a GridBill context. Otherwise the ClassCastException is
                // only logged when it comes from a status reply, or shows the toast when it comes
                // from the null-result branch.
                GridBill gridBillActivity = (GridBill) mContext;
                gridBillActivity.setErrorValue(message);
                break;

            case "siteDetails":
                CEUserFragment ceUserFragment = new CEUserFragment();
                ceUserFragment.setErrorValue(message);
                break;
            case "ceUserSeveritySiteDetails":
                SelectedSiteDetailsActivity selectedSiteDetailsActivity = (SelectedSiteDetailsActivity) mContext;
                break;
            case "modeCeoUserSeverity":
                DayMTDEventSummaryActivity dayMTDEventSummaryActivity = (DayMTDEventSummaryActivity) mContext;
                break;
            case "clusterCount":
                ClusterLevelHomeFragment clusterLeveDashboardFragment = new ClusterLevelHomeFragment();
                clusterLeveDashboardFragment.setErrorValue(message);
                break;
        }
    }


    /**
     * The body is empty. The cluster count display reads the raw reply object instead of parsed
     * rows.
     */
    private void modeClusterLevel(String result) {
    }


    /**
     * The open and the delete come before the try. Old rows are therefore gone even when result is
     * null or cannot be parsed, and an exception from open or delete escapes to doInBackground's
     * catch. Each responseDetail entry must have six fields and becomes one database row plus one
     * map with the same keys.
     */
    private void modeClusterMaster(String result) {
        JSONObject responseObj;

        wfmDatabase.open();
        //Delete old data
        wfmDatabase.deleteClusterMaster();

        try {
            if (result != null) {
                responseObj = new JSONObject(result);
                JSONArray siteDetailsArr = responseObj.getJSONArray("responseDetail");
                // Only a non-empty array that parses completely records the sync date. Example:
                // three valid entries give three rows, three maps and SaveDate=systemDate. An
                // empty array leaves the table empty and SaveDate unchanged. A bad second entry
                // keeps one row and skips saveDate.
                if (siteDetailsArr != null && siteDetailsArr.length() > 0) {
                    for (int i = 0; i < siteDetailsArr.length(); i++) {
                        JSONObject siteObj = siteDetailsArr.getJSONObject(i);
                        String clusterId = siteObj.getString("clusterID");
                        String clusterName = siteObj.getString("clusterName");
                        String circleId = siteObj.getString("circleID");
                        String clusterEngineer = siteObj.getString("clusterEngineer");

                        String contactNo = siteObj.getString("contactNo");
                        String eMail = siteObj.getString("email");
                        wfmDatabase.insertClusterMaster(clusterId, clusterName, circleId,
                                clusterEngineer, contactNo, eMail);
                        HashMap<String, String> resultSet = new HashMap<String, String>();
                        resultSet.put("clusterID", clusterId);
                        resultSet.put("clusterName", clusterName);
                        resultSet.put("circleID", circleId);
                        resultSet.put("clusterEngineer", clusterEngineer);
                        resultSet.put("contactNo", contactNo);
                        resultSet.put("email", eMail);

                        resultValue.add(resultSet);
                    }
                    saveDate(systemDate);
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
            // Reached only when no exception occurred. On failure, the handle is closed by
            // onPostExecute's finally block.
            wfmDatabase.close();
        } catch (JSONException exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeClusterMaster/JSONException:" + exception.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeClusterMaster/Exception:" + exception.getMessage());
        }
    }

    /**
     * Follows the same steps as modeClusterMaster, using circleID and circleName. The delete runs
     * before parsing, each entry gives one row and one map, and saveDate runs only after a
     * non-empty array parses completely.
     */
    private void modeCircleMaster(String result) {
        JSONObject responseObj;

        wfmDatabase.open();
        //Delete old data
        wfmDatabase.deleteCircleMaster();

        try {
            if (result != null) {
                responseObj = new JSONObject(result);
                JSONArray siteDetailsArr = responseObj.getJSONArray("responseDetail");
                if (siteDetailsArr != null && siteDetailsArr.length() > 0) {
                    for (int i = 0; i < siteDetailsArr.length(); i++) {
                        JSONObject siteObj = siteDetailsArr.getJSONObject(i);
                        String circleId = siteObj.getString("circleID");
                        String circleName = siteObj.getString("circleName");
                        wfmDatabase.insertCircleMaster(circleId, circleName);
                        HashMap<String, String> resultSet = new HashMap<String, String>();
                        resultSet.put("circleID", circleId);
                        resultSet.put("circleName", circleName);
                        resultValue.add(resultSet);
                    }
                    saveDate(systemDate);
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
            wfmDatabase.close();

        } catch (JSONException exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeCircleMaster/JSONException:" + exception.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeCircleMaster/Exception:" + exception.getMessage());
        }
    }

    /**
     * Applies the same replace-all pattern to sites, with eleven required fields. getString also
     * accepts a number and stores its text, so a latitude of 12.5 is kept as "12.5". The map key
     * siteclassification is lower case, matching the JSON field.
     */
    private void modeSiteMaster(String result) {
        JSONObject responseObj;
        wfmDatabase.open();
        //Delete old data
        wfmDatabase.deleteSiteMaster();

        try {
            if (result != null) {
                responseObj = new JSONObject(result);
                JSONArray detailsArr = responseObj.getJSONArray("responseDetail");
                if (detailsArr != null && detailsArr.length() > 0) {
                    for (int i = 0; i < detailsArr.length(); i++) {
                        JSONObject siteObj = detailsArr.getJSONObject(i);
                        String siteCode = siteObj.getString("siteCode");
                        String siteName = siteObj.getString("siteName");
                        String siteInternalId = siteObj.getString("siteInternalID");
                        String gridFlag = siteObj.getString("gridFlag");
                        String dgFlag = siteObj.getString("dgFlag");
                        String clusterId = siteObj.getString("clusterID");
                        String generatorCount = siteObj.getString("generatorCount");
                        String latitude = siteObj.getString("latitude");
                        String longitude = siteObj.getString("longitude");
                        String siteClassification = siteObj.getString("siteclassification");
                        String siteEngineerName = siteObj.getString("siteEngineerName");

                        wfmDatabase.insertSiteMaster(siteCode, siteName, siteInternalId, gridFlag, dgFlag, clusterId, generatorCount, latitude, longitude, siteClassification, siteEngineerName);
                        HashMap<String, String> resultSet = new HashMap<String, String>();
                        resultSet.put("siteCode", siteCode);
                        resultSet.put("siteName", siteName);
                        resultSet.put("siteInternalID", siteInternalId);
                        resultSet.put("gridFlag", gridFlag);
                        resultSet.put("dgFlag", dgFlag);
                        resultSet.put("clusterID", clusterId);
                        resultSet.put("generatorCount", generatorCount);
                        resultSet.put("latitude", latitude);
                        resultSet.put("longitude", longitude);
                        resultSet.put("siteclassification", siteClassification);
                        resultSet.put("siteEngineerName", siteEngineerName);
                        resultValue.add(resultSet);
                    }
                    saveDate(systemDate);
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
            wfmDatabase.close();
        } catch (JSONException exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeSiteMaster/JSONException:" + exception.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeSiteMaster/Exception:" + exception.getMessage());
        }
    }

    /**
     * Clears the summary table before parsing and writes at most one row. responseDetail must
     * contain a petroCardNumber array and a severity object. If either is missing, the
     * JSONException leaves the table empty and adds no map.
     */
    private void modeWFMSummary(String result) {
        JSONObject responseObj;
        JSONObject responseDetailObj;
        JSONObject severityObj;
        wfmDatabase.open();
        //Delete old data
        wfmDatabase.deleteWFMSummary();

        try {
            if (result != null) {
                responseObj = new JSONObject(result);
                responseDetailObj = responseObj.getJSONObject("responseDetail");
                if (responseDetailObj != null) {
                    // The array is stored as its JSON text in the last insert column; for example
                    // [1,2] becomes the string "[1,2]". It is not added to the map.
                    JSONArray petrocard = responseDetailObj.getJSONArray("petroCardNumber");
                    String robimember = String.valueOf(petrocard);

                    Log.i("PetroCardNo","PetroCardNo"+petrocard);
                    severityObj = responseDetailObj.getJSONObject("severity");
                    if (severityObj != null) {
                        String emergency = severityObj.getString("emergency");
                        String critical = severityObj.getString("critical");
                        String major = severityObj.getString("major");
                        String minor = severityObj.getString("minor");
                        String planned = severityObj.getString("planned");
                        String normal = severityObj.getString("normal");

                        // getString returns the text "null" for a JSON null value, so each count
                        // is turned into "0". For example, {"major": null} is stored and shown as
                        // major=0. A key that is absent still throws.
                        emergency = emergency.equals("null") ?  "0" : emergency;
                        critical = critical.equals("null") ?  "0" : critical;
                        major = major.equals("null") ?  "0" : major;
                        minor = minor.equals("null") ?  "0" : minor;
                        planned = planned.equals("null") ?  "0" : planned;
                        normal = normal.equals("null") ?  "0" : normal;

                        // The time uses the pattern day-month-year with 24-hour time in the
                        // device's default time zone. The same string goes to the database and to
                        // the map, so both show one timestamp.
                        DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String lastRefreshedTime = df.format(new Date());
                        wfmDatabase.insertWFMSummary(emergency, critical, major, minor, planned, normal,lastRefreshedTime,robimember);
                        HashMap<String, String> resultSet = new HashMap<String, String>();
                        resultSet.put("emergency", emergency);
                        resultSet.put("critical", critical);
                        resultSet.put("major", major);
                        resultSet.put("minor", minor);
                        resultSet.put("planned", planned);
                        resultSet.put("normal", normal);
                        resultSet.put("lastRefreshedTime", lastRefreshedTime);
                        resultValue.add(resultSet);
                    }
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
            wfmDatabase.close();
        } catch (JSONException exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeWFMSummary/JSONException:" + exception.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeWFMSummary/Exception:" + exception.getMessage());
        }
    }

    /**
     * Clears the PmGm table, then stores sitePM and siteGM from responseDetail.pmMaster as one row
     * and one map. The open and the delete sit inside the try, so their failures are logged here.
     * This method never calls close; the handle is closed in onPostExecute.
     */
    private void modePmGmMaster(String result) {
        JSONObject responseObj;
        JSONObject responseDetailObj;
        JSONObject pmMasterObj;
        try {
            wfmDatabase.open();
            //Delete old data
            wfmDatabase.deletePmGmMaster();

            if (result != null) {
                responseObj = new JSONObject(result);
                responseDetailObj = responseObj.getJSONObject("responseDetail");
                if (responseDetailObj != null) {
                    pmMasterObj = responseDetailObj.getJSONObject("pmMaster");
                    String sitePM = pmMasterObj.getString("sitePM");
                    String siteGM = pmMasterObj.getString("siteGM");

                    wfmDatabase.insertPmGmMaster(sitePM, siteGM);
                    HashMap<String, String> resultSet = new HashMap<String, String>();
                    resultSet.put("sitePM", sitePM);
                    resultSet.put("siteGM", siteGM);
                    resultValue.add(resultSet);
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
        } catch (JSONException exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modePmGmMaster/JSONException:" + exception.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modePmGmMaster/Exception:" + exception.getMessage());
        }
    }

    /**
     * Unlike the master parsers, this method does not clear its table, and it checks the status
     * again itself. The reply contains responseDetail.fuelPlan, a list of days, each with a
     * planDate and a planData list. Every planData item becomes one FuelLogBean tagged with its
     * day's planDate and syncStatus -1. Example: two days with three items and one item give four
     * maps and up to four inserts.
     */
    private void modeFuelFillPlan(String result) {
        JSONObject responseObj = null;
        JSONArray fuelPlanArray = null;
        JSONArray planDataArray = null;
        JSONObject fuelPlanObj = null;
        JSONObject planDataObj = null;
        String fpNumber = null;
        String siteID = null;
        String siteName = null;
        String planQuantity = null;
        String planDate = null;
        int fillingStatus = 0;
        int ffLogId = 0;
        int genertorCount = 0;
        int fillingType = 0;
        int fuelType = 0;
        double latitude = 0;
        double longitude = 0;
        double DG2RuhHours = 0;
        double DG1RuhHours = 0;
        wfmDatabase.open();
        try {
            responseObj = new JSONObject(result);
            JSONObject response = responseObj.getJSONObject("response");
            String status = response.getString("status");
            response.getString("message");
            if (status.equals("Success")) {
                JSONObject FuelFill = responseObj.getJSONObject("responseDetail");
                fuelPlanArray = FuelFill.getJSONArray("fuelPlan");
                // getInt and getDouble accept numbers or numeric strings. A non-numeric value such
                // as "abc" throws and ends the whole parse, keeping the rows and maps added so
                // far.
                for (int i = 0; i < fuelPlanArray.length(); i++) {
                    fuelPlanObj = fuelPlanArray.getJSONObject(i);
                    planDate = fuelPlanObj.getString("planDate");
                    planDataArray = fuelPlanObj.getJSONArray("planData");
                    for (int j = 0; j < planDataArray.length(); j++) {
                        planDataObj = planDataArray.getJSONObject(j);
                        fpNumber = planDataObj.getString("fpNumber");
                        ffLogId = planDataObj.getInt("ffLogID");
                        siteID = planDataObj.getString("siteID");
                        siteName = planDataObj.getString("siteName");
                        planQuantity = planDataObj.getString("planQuantity");
                        fillingStatus = planDataObj.getInt("fillingStatus");
                        genertorCount = planDataObj.getInt("generatorCount");
                        fillingType = planDataObj.getInt("fillingType");
                        fuelType = planDataObj.getInt("fuelType");
                        latitude = planDataObj.getDouble("latitude");
                        longitude = planDataObj.getDouble("longitude");
                        // The run hours are read with getDouble, so a fractional value from the
                        // server keeps its fraction when it is stored. For example, 12.75 stays
                        // 12.75.
                        DG1RuhHours = planDataObj.getDouble("DG1RunHours");
                        DG2RuhHours = planDataObj.getDouble("DG2RunHours");
                        FuelLogBean fuelLogBean = new FuelLogBean();
                        fuelLogBean.setReferenceNumber(fpNumber);
                        fuelLogBean.setFfLogId(ffLogId);
                        fuelLogBean.setSiteId(siteID);
                        fuelLogBean.setSiteName(siteName);
                        fuelLogBean.setPlanQuantity(planQuantity);
                        fuelLogBean.setFillingStatus(fillingStatus);
                        fuelLogBean.setSyncStatus(-1);
                        fuelLogBean.setPlannedDate(planDate);
                        fuelLogBean.setGeneratorCount(genertorCount);
                        fuelLogBean.setLatitude(latitude);
                        fuelLogBean.setLongitude(longitude);
                        fuelLogBean.setFuelType(fuelType);
                        fuelLogBean.setFillingType(fillingType);
                        fuelLogBean.setDg1RunHour(DG1RuhHours);
                        fuelLogBean.setDg2RunHour(DG2RuhHours);

                        // A row is inserted only when isSiteAvailable returns false. An entry it
                        // reports as present keeps its stored values instead of being overwritten
                        // by the server copy.
                        boolean isSiteAvailable = wfmDatabase.isSiteAvailable(fuelLogBean);
                        if (!isSiteAvailable) {
                            wfmDatabase.insertFuelLog(fuelLogBean);
                        }

                        // The map is added whether or not the row was inserted, so the display
                        // lists every plan in the reply.
                        HashMap<String, String> resultSet = new HashMap<String, String>();
                        resultSet.put("planDate", String.valueOf(planDate));
                        resultSet.put("fpNumber", String.valueOf(fpNumber));
                        resultSet.put("siteID", String.valueOf(siteID));
                        resultSet.put("siteName", String.valueOf(siteName));
                        resultSet.put("planQuantity", String.valueOf(planQuantity));
                        resultSet.put("fillingStatus", String.valueOf(fillingStatus));
                        // -1 matches the syncStatus set on the bean above, so the list and the
                        // database agree.
                        resultSet.put("syncStatus", String.valueOf(-1));
                        resultSet.put("generatorCount", String.valueOf(genertorCount));
                        resultValue.add(resultSet);
                    }
                }
            }
            // On any exception this close is skipped, and resultValue keeps the entries parsed so
            // far. onPostExecute still closes the handle.
            wfmDatabase.close();
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "FuelFillPlan/parseJsonData/Exception:" + e.getMessage());

        }
    }

    /**
     * Writes nothing to the database. It only turns responseDetail.siteinfodetails into maps with
     * the same six keys. Its failures are logged with the message prefix
     * FuelFillPlan/parseJsonData.
     */
    private void modeSiteInfo(String result) {
        JSONObject responseObj = null;
        JSONArray siteInfoArr = null;
        JSONObject siteInfoObj = null;
        try {
            if (result != null) {
                responseObj = new JSONObject(result);
                JSONObject responseObj2 = responseObj.getJSONObject("responseDetail");
                siteInfoArr = responseObj2.getJSONArray("siteinfodetails");
                for (int i = 0; i < siteInfoArr.length(); i++) {
                    siteInfoObj = siteInfoArr.getJSONObject(i);
                    String sitelatitude = siteInfoObj.getString("sitelatitude");
                    String sitelongitude = siteInfoObj.getString("sitelongitude");
                    String siteclassification = siteInfoObj.getString("siteclassification");
                    String geoclassification = siteInfoObj.getString("geoclassification");
                    String energyclassification = siteInfoObj.getString("energyclassification");
                    String coolingclassification = siteInfoObj.getString("coolingclassification");
                    HashMap<String, String> resultSet = new HashMap<String, String>();
                    resultSet.put("sitelatitude", String.valueOf(sitelatitude));
                    resultSet.put("sitelongitude", String.valueOf(sitelongitude));
                    resultSet.put("siteclassification", String.valueOf(siteclassification));
                    resultSet.put("geoclassification", String.valueOf(geoclassification));
                    resultSet.put("energyclassification", String.valueOf(energyclassification));
                    resultSet.put("coolingclassification", String.valueOf(coolingclassification));
                    resultValue.add(resultSet);
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "FuelFillPlan/parseJsonData/Exception:" + e.getMessage());
        }
    }

    /**
     * Reads a top-level TTHistory array, not one under responseDetail, into maps with TTNo,
     * GeneratedDate and ttDescription. The guard compares the whole reply text with the strings
     * "0", "NO DATA AVAILABLE" and "NO DATA AVAILABLEnull". When it matches, the method logs
     * instead of parsing.
     */
    private void modeTTHistory(String result) {
        JSONObject responseObj;
        JSONArray ttHistoryArray;
        try {
            if (result != null && !"0".equals(result) && !"NO DATA AVAILABLEnull".equals(result) && !"NO DATA AVAILABLE".equals(result)) {
                responseObj = new JSONObject(result);
                ttHistoryArray = responseObj.getJSONArray("TTHistory");

                for (int i = 0; i < ttHistoryArray.length(); i++) {
                    JSONObject jsonObject = ttHistoryArray.getJSONObject(i);
                    String ttNo = jsonObject.getString("TTNo");
                    String generatedDate = jsonObject.getString("GeneratedDate");
                    String ttDescription = jsonObject.getString("ttDescription");

                    HashMap<String, String> resultSet = new HashMap<String, String>();
                    resultSet.put("TTNo", String.valueOf(ttNo));
                    resultSet.put("GeneratedDate", String.valueOf(generatedDate));
                    resultSet.put("ttDescription", String.valueOf(ttDescription));
                    resultValue.add(resultSet);
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "FuelFillPlan/parseJsonData/Exception:" + e.getMessage());
        }
    }

    /**
     * Clears both the pending and the completed DGM tables before parsing, then sorts each dgm
     * entry by formFilled. "1" goes to the completed table with the current time from
     * TimeConversion; any other value, such as "0", goes to the master table with the full field
     * set. Example: five entries with two marked "1" give two completed rows, three master rows
     * and five maps.
     */
    private void modeDGMaintenance(String result) {
        JSONObject responseObj;
        JSONObject responseDetailObj;
        JSONArray dgmNoArr;
        JSONObject dgmnumObj;
        String siteID;
        String siteName;
        String gmID;
        String gmRefNumber;
        String circleName;
        String clusterName;
        String generator;
        String generatorSINO;
        String generatorMake;
        String maintenanceType;
        String plannedDate;
        String latitude;
        String longitude;
        String address;

        wfmDatabase.open();

        //Delete old data
        wfmDatabase.deleteDgmMaster();
        wfmDatabase.deleteCompleteDGM();
        try {
            if (result != null) {
                responseObj = new JSONObject(result);
                responseDetailObj = responseObj.getJSONObject("responseDetail");
                if (responseDetailObj != null) {
                    dgmNoArr = responseDetailObj.getJSONArray("dgm");
                    if (dgmNoArr != null && dgmNoArr.length() > 0) {
                        for (int k = 0; k < dgmNoArr.length(); k++) {
                            dgmnumObj = dgmNoArr.getJSONObject(k);
                            siteID = dgmnumObj.getString("siteID");
                            siteName = dgmnumObj.getString("siteName");
                            gmID = dgmnumObj.getString("gmID");
                            gmRefNumber = dgmnumObj.getString("gmReference");
                            circleName = dgmnumObj.getString("circleName");
                            clusterName = dgmnumObj.getString("clusterName");
                            generator = dgmnumObj.getString("generator");
                            generatorSINO = dgmnumObj.getString("generatorSINO");
                            generatorMake = dgmnumObj.getString("generatorMake");
                            maintenanceType = dgmnumObj.getString("maintenanceType");
                            plannedDate = dgmnumObj.getString("plannedDate");
                            latitude = dgmnumObj.getString("latitude");
                            longitude = dgmnumObj.getString("longitude");
                            address = dgmnumObj.getString("address");

                            // Every field is read before this check, including those only the
                            // master table uses. A completed entry without generatorMake therefore
                            // still throws and stops the loop.
                            String formFilled = dgmnumObj.getString("formFilled");

                            if (formFilled.equals("1")) {
                                String todayDate = TimeConversion.getCurrentTime();
                                wfmDatabase.insertCompleteDGM(gmRefNumber, gmID, siteID, plannedDate, todayDate, latitude, longitude);
                            } else
                                wfmDatabase.insertDgmMaster(siteID, siteName, gmRefNumber, gmID, circleName, clusterName, generator, generatorSINO, generatorMake, maintenanceType, plannedDate, latitude, longitude, address, formFilled);

                            HashMap<String, String> resultSet = new HashMap<String, String>();
                            resultSet.put("gmReference", String.valueOf(gmRefNumber));
                            resultSet.put("gmID", String.valueOf(gmID));
                            resultSet.put("siteID", String.valueOf(siteID));
                            resultSet.put("siteName", String.valueOf(siteName));
                            resultSet.put("plannedDate", String.valueOf(plannedDate));
                            resultValue.add(resultSet);
                        }
                    }
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
            wfmDatabase.close();
        } catch (JSONException exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeDGMaintenance/JSONException:" + exception.getMessage());

        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeDGMaintenance/Exception:" + exception.getMessage());
        }
    }

    /**
     * Splits pm entries the same way as modeDGMaintenance. formFilled "1" goes to the completed
     * SPM table with the current time and CreatedDateTime; any other value goes to the SPM master
     * table. CreatedDateTime is read for every entry, so a pending entry without it also stops the
     * parse.
     */
    private void modeSitePM(String result) {
        JSONObject responseObj;
        JSONObject responseDetailObj;
        JSONArray spmNoArr;
        JSONObject spmnumObj;
        String siteID;
        String siteName;
        String pmID;
        String pmRefNumber;
        String circleName;
        String clusterName;
        String equipmentType;
        String maintenanceType;
        String plannedDate;
        String latitude;
        String longitude;
        String address;
        String createdDateTime;

        wfmDatabase.open();

        //Delete old data
        wfmDatabase.deleteSpmMaster();
        wfmDatabase.deleteCompleteSPM();
        try {
            if (result != null) {
                responseObj = new JSONObject(result);
                responseDetailObj = responseObj.getJSONObject("responseDetail");
                if (responseDetailObj != null) {
                    spmNoArr = responseDetailObj.getJSONArray("pm");
                    if (spmNoArr != null && spmNoArr.length() > 0) {
                        for (int k = 0; k < spmNoArr.length(); k++) {
                            spmnumObj = spmNoArr.getJSONObject(k);
                            siteID = spmnumObj.getString("siteID");
                            siteName = spmnumObj.getString("siteName");
                            pmID = spmnumObj.getString("pmID");
                            pmRefNumber = spmnumObj.getString("pmReference");
                            circleName = spmnumObj.getString("circleName");
                            clusterName = spmnumObj.getString("clusterName");
                            plannedDate = spmnumObj.getString("plannedDate");
                            equipmentType = spmnumObj.getString("equipmentType");
                            maintenanceType = spmnumObj.getString("maintenanceType");
                            latitude = spmnumObj.getString("latitude");
                            longitude = spmnumObj.getString("longitude");
                            address = spmnumObj.getString("address");
                            String formFilled = spmnumObj.getString("formFilled");
                            createdDateTime = spmnumObj.getString("CreatedDateTime");
                            // A completed entry stores only references, site, dates and
                            // coordinates. The names and equipment details are kept only for
                            // pending entries.
                            if (formFilled.equals("1"))
                                wfmDatabase.insertCompleteSPM(pmRefNumber, pmID, siteID, plannedDate,
                                        TimeConversion.getCurrentTime(), latitude, longitude, createdDateTime);
                            else
                                wfmDatabase.insertSpmMaster(siteID, siteName, pmRefNumber, pmID, circleName,
                                        clusterName, plannedDate, equipmentType, maintenanceType, latitude, longitude, address);
                            HashMap<String, String> resultSet = new HashMap<String, String>();
                            resultSet.put("pmReference", pmRefNumber);
                            resultSet.put("pmID", pmID);
                            resultSet.put("siteID", siteID);
                            resultSet.put("siteName", siteName);
                            resultSet.put("plannedDate", plannedDate);
                            resultValue.add(resultSet);
                        }
                    }
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
            wfmDatabase.close();
        } catch (JSONException exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeSitePM/JSONException:" + exception.getMessage());

        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "JsonParsing/modeSitePM/Exception:" + exception.getMessage());
        }
    }

    /**
     * Replaces the new-TT table from responseDetail.newTT. The open and the delete happen only for
     * a non-null result. No maps are added, so the display step receives an empty list.
     */
    private void modeNewTT(String result) {
        JSONObject responseObj = null;
        JSONObject responseDetailObj = null;
        JSONArray newTTArray = null;
        JSONObject NewTTObj = null;
        JSONObject ttEventObj = null;
        String eventName = null;
        String outageCategory = null;
        String faultEquipment = null;
        String eventDetails = null;
        String ttID = null;
        String ttNo = null;
        String siteID = null;
        String siteName = null;
        String ttCategory = null;
        String equipID = null;
        String equipSINO = null;
        String ttDescription = null;
        String ttCreationTime = null;
        String circleName = null;
        String clusterName = null;
        String severity = null;
        String latitude = null;
        String longitude = null;
        String address = null;
        String ttStatus = null;

        try {
            if (result != null) {
                wfmDatabase.open();
                // The delete comes before parsing, so a reply without responseDetail.newTT leaves
                // the table empty.
                wfmDatabase.deleteOldTTData();

                responseObj = new JSONObject(result);
                responseDetailObj = responseObj.getJSONObject("responseDetail");
                newTTArray = responseDetailObj.getJSONArray("newTT");
                for (int j = 0; j < newTTArray.length(); j++) {
                    NewTTObj = newTTArray.getJSONObject(j);
                    ttID = NewTTObj.getString("ttID");
                    ttNo = NewTTObj.getString("ttNo");
                    siteID = NewTTObj.getString("siteID");
                    siteName = NewTTObj.getString("siteName");
                    // The eqPartNumber field is stored in the ttCategory argument position.
                    ttCategory = NewTTObj.getString("eqPartNumber");
                    equipID = NewTTObj.getString("equipID");
                    equipSINO = NewTTObj.getString("equipSINo");
                    ttDescription = NewTTObj.getString("ttDescription");
                    ttCreationTime = NewTTObj.getString("ttCreationTime");
                    circleName = NewTTObj.getString("circleName");
                    clusterName = NewTTObj.getString("clusterName");
                    severity = NewTTObj.getString("severity");
                    latitude = NewTTObj.getString("latitude");
                    longitude = NewTTObj.getString("longitude");
                    address = NewTTObj.getString("address");
                    ttStatus = NewTTObj.getString("ttStatus");
                    ttEventObj = NewTTObj.getJSONObject("ttEvent");
                    eventName = ttEventObj.getString("eventName");
                    outageCategory = ttEventObj.getString("outageCategory");
                    faultEquipment = ttEventObj.getString("faultEquipment");
                    // The three event fields are joined with commas; for example "A", "B" and "C"
                    // give "A,B,C". Commas inside a part are not escaped, so splitting the stored
                    // text on commas recovers the parts only when none of them contains a comma.
                    eventDetails = eventName + "," + outageCategory + "," + faultEquipment;

                    wfmDatabase.insertNewTT(ttID, ttNo, siteID, siteName, ttCategory, equipID, equipSINO, ttCreationTime, ttDescription, circleName, clusterName, severity, latitude, longitude, address, ttStatus, eventDetails);
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
            wfmDatabase.close();
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "wfmJsonParsingGet/modeNewTT/Exception:" + e.getMessage());

        }
    }

    /**
     * Uses the same layout as modeNewTT for responseDetail.scheduledTT, plus scheduledDate.
     * OperatorName and CustomerSiteCode use optString, so entries without them still parse with
     * empty strings. Every other field throws when missing.
     */
    private void modeScheduledTT(String result) {
        JSONObject responseObj = null;
        JSONObject responseDetailObj = null;
        JSONArray newTTArray = null;
        JSONObject NewTTObj = null;
        JSONObject ttEventObj = null;
        String eventName = null;
        String outageCategory = null;
        String faultEquipment = null;
        String eventDetails = null;
        String ttID = null;
        String ttNo = null;
        String siteID = null;
        String siteName = null;
        String ttCategory = null;
        String equipID = null;
        String equipSINO = null;
        String ttDescription = null;
        String ttCreationTime = null;
        String circleName = null;
        String clusterName = null;
        String severity = null;
        String latitude = null;
        String longitude = null;
        String address = null;
        String scheduledDate = null;
        String ttStatus = null;
        String operatorName = null;
        String customerSiteCode = null;

        try {
            if (result != null) {
                wfmDatabase.open();
                // Old scheduled rows are deleted before the reply is parsed. A reply without the
                // scheduledTT array therefore leaves the table empty.
                wfmDatabase.deleteOldScheduledTTData();
                responseObj = new JSONObject(result);
                responseDetailObj = responseObj.getJSONObject("responseDetail");
                newTTArray = responseDetailObj.getJSONArray("scheduledTT");
                for (int j = 0; j < newTTArray.length(); j++) {
                    NewTTObj = newTTArray.getJSONObject(j);
                    ttID = NewTTObj.getString("ttID");
                    ttNo = NewTTObj.getString("ttNo");
                    siteID = NewTTObj.getString("siteID");
                    siteName = NewTTObj.getString("siteName");
                    ttCategory = NewTTObj.getString("eqPartNumber");
                    equipID = NewTTObj.getString("equipID");
                    equipSINO = NewTTObj.getString("equipSINo");
                    ttDescription = NewTTObj.getString("ttDescription");
                    ttCreationTime = NewTTObj.getString("ttCreationTime");
                    circleName = NewTTObj.getString("circleName");
                    clusterName = NewTTObj.getString("clusterName");
                    severity = NewTTObj.getString("severity");
                    latitude = NewTTObj.getString("latitude");
                    longitude = NewTTObj.getString("longitude");
                    address = NewTTObj.getString("address");
                    scheduledDate = NewTTObj.getString("scheduledDate");
                    ttStatus = NewTTObj.getString("ttStatus");
                    ttEventObj = NewTTObj.getJSONObject("ttEvent");
                    eventName = ttEventObj.getString("eventName");
                    outageCategory = ttEventObj.getString("outageCategory");
                    faultEquipment = ttEventObj.getString("faultEquipment");
                    operatorName = NewTTObj.optString("OperatorName");
                    customerSiteCode = NewTTObj.optString("CustomerSiteCode");
                    eventDetails = eventName + "," + outageCategory + "," + faultEquipment;

                    wfmDatabase.insertScheduledTT(ttID, ttNo, siteID, siteName, ttCategory, equipID,
                            equipSINO, ttCreationTime, ttDescription, circleName, clusterName, severity, latitude,
                            longitude, address, scheduledDate, ttStatus, eventDetails, operatorName, customerSiteCode);
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
            wfmDatabase.close();
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "wfmJsonParsingGet/modeScheduledTT/Exception:" + e.getMessage());
        }
    }

    /**
     * Replaces the cleared-TT table from responseDetail.clearedTTData. Each entry has sixteen
     * required string fields. No maps are added.
     */
    private void modeClearedTT(String result) {
        JSONObject responseObj;
        JSONObject responseDetailObj;
        JSONArray clearedTTArray;
        JSONObject ClearedTTObj;
        String ttID = null;
        String ttNo = null;
        String siteID = null;
        String siteName = null;
        String severity = null;
        String scheduledDate = null;
        String eqPartNumber = null;
        String equipID = null;
        String equipSINO = null;
        String ttCreationTime = null;
        String ttDescription = null;
        String latitude = null;
        String longitude = null;
        String address = null;
        String ttStatus = null;
        String clearedDate = null;

        try {
            if (result != null) {
                wfmDatabase.open();
                wfmDatabase.deleteOldClearedTTData();
                responseObj = new JSONObject(result);
                responseDetailObj = responseObj.getJSONObject("responseDetail");
                clearedTTArray = responseDetailObj.getJSONArray("clearedTTData");
                for (int j = 0; j < clearedTTArray.length(); j++) {
                    ClearedTTObj = clearedTTArray.getJSONObject(j);
                    ttID = ClearedTTObj.getString("ttID");
                    ttNo = ClearedTTObj.getString("ttNo");
                    siteID = ClearedTTObj.getString("siteID");
                    siteName = ClearedTTObj.getString("siteName");
                    severity = ClearedTTObj.getString("severity");
                    scheduledDate = ClearedTTObj.getString("scheduledDate");
                    eqPartNumber = ClearedTTObj.getString("eqPartNumber");
                    equipID = ClearedTTObj.getString("equipID");
                    equipSINO = ClearedTTObj.getString("equipSINo");
                    ttDescription = ClearedTTObj.getString("ttDescription");
                    ttCreationTime = ClearedTTObj.getString("ttCreationTime");
                    latitude = ClearedTTObj.getString("latitude");
                    longitude = ClearedTTObj.getString("longitude");
                    address = ClearedTTObj.getString("address");
                    ttStatus = ClearedTTObj.getString("ttStatus");
                    clearedDate = ClearedTTObj.getString("clearedDate");
                    wfmDatabase.insertClearedTT(ttID, ttNo, siteID, siteName, severity, scheduledDate, eqPartNumber, equipID, equipSINO, ttDescription, ttCreationTime, latitude, longitude, address, ttStatus, clearedDate);
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
            wfmDatabase.close();

        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "wfmJsonParsingGet/modeClearedTT/Exception:" + e.getMessage());
        }
    }

    /**
     * Replaces the closed-TT table from responseDetail.closedTTData and also copies each entry
     * into a map, so the closed-TT screen receives the rows directly.
     */
    private void modeClosedTT(String result) {
        JSONObject responseObj;
        JSONObject responseDetailObj;
        JSONArray closedTTArray;
        JSONObject closedTTObj;
        String ttID = null;
        String ttNo = null;
        String siteID = null;
        String siteName = null;
        String closedDate = null;
        String ttSolutionDesc = null;
        String closeReason = null;
        try {
            if (result != null) {
                wfmDatabase.open();
                wfmDatabase.deleteOldClosedTTData();
                responseObj = new JSONObject(result);
                responseDetailObj = responseObj.getJSONObject("responseDetail");
                closedTTArray = responseDetailObj.getJSONArray("closedTTData");
                for (int j = 0; j < closedTTArray.length(); j++) {
                    closedTTObj = closedTTArray.getJSONObject(j);
                    ttID = closedTTObj.getString("ttID");
                    ttNo = closedTTObj.getString("ttNo");
                    siteID = closedTTObj.getString("siteID");
                    siteName = closedTTObj.getString("siteName");
                    closedDate = closedTTObj.getString("closedDate");
                    ttSolutionDesc = closedTTObj.getString("ttSolutionDesc");
                    closeReason = closedTTObj.getString("closeReason");

                    // closeReason is passed before ttSolutionDesc. This order must match the
                    // insertClosedTT parameters, even though the fields are read in the other
                    // order.
                    wfmDatabase.insertClosedTT(ttID, ttNo, siteID, siteName, closedDate, closeReason, ttSolutionDesc);

                    HashMap<String, String> resultSet = new HashMap<String, String>();
                    resultSet.put("ttID", ttID);
                    resultSet.put("ttNo", ttNo);
                    resultSet.put("siteID", siteID);
                    resultSet.put("siteName", siteName);
                    resultSet.put("closedDate", closedDate);
                    resultSet.put("ttSolutionDesc", ttSolutionDesc);
                    resultSet.put("closeReason", closeReason);
                    resultValue.add(resultSet);
                }
            } else {
                String errorMsg = "" + mContext.getResources().getString(R.string.log_data_not_available);
                Log.e("", errorMsg);
            }
            wfmDatabase.close();

        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "wfmJsonParsingGet/modeClosedTT/Exception:" + e.getMessage());
        }
    }

    /**
     * Writes nothing to the database. When the status is Success, it adds a single map holding the
     * server message and responseDetail.previousReading. Any other status adds nothing, though
     * doInBackground already requires Success before calling it.
     */
    private void modeGridBill(String result) {
        JSONObject responseObject = null;
        JSONObject response;
        JSONObject responseDetail = null;
        if (result != null) {
            try {
                responseObject = new JSONObject(result);
                response = responseObject.getJSONObject("response");
                String status = response.getString("status");
                String msg = response.getString("message");
                if (status.equals("Success")) {
                    responseDetail = responseObject.getJSONObject("responseDetail");
                    String previousReading = responseDetail.getString("previousReading");
                    HashMap<String, String> resultSet = new HashMap<String, String>();
                    resultSet.put("message", msg);
                    resultSet.put("previousReading", previousReading);
                    resultValue.add(resultSet);
                }

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        } else {
            Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
        }
    }

    /**
     * Stores the given day in the SaveDateMasterSync preferences under the key SaveDate. Callers
     * pass systemDate, taken from SystemTime.getDate when the task was built. commit blocks until
     * the write finishes, and this runs on the worker thread.
     */
    private void saveDate(int date) {
        SharedPreferences saveDatePrefs = mContext.getSharedPreferences("SaveDateMasterSync", mContext.MODE_PRIVATE);
        SharedPreferences.Editor saveDateEditor = saveDatePrefs.edit();
        saveDateEditor.putInt("SaveDate", date);
        saveDateEditor.commit();
    }


    /**
     * Opens and clears the fault table only when result is not null. It then inserts faultID,
     * faultCode and faultDescription for each entry of responseDetail.faultData. The finally block
     * closes the database on every exit, including the null branch and a JSON error in the middle
     * of the loop. In that error case, the entries inserted before the bad one are kept.
     */
    private void modeFaultCode(String result) {
        JSONObject responseObj;
        JSONObject responseDetailObj;
        JSONArray faultDetailsArr;
        JSONObject faultObj;

        try {
            if (result != null) {
                wfmDatabase.open();
                //Delete old data
                wfmDatabase.deleteFaultCode();
                responseObj = new JSONObject(result);
                responseDetailObj = responseObj.getJSONObject("responseDetail");
                faultDetailsArr = responseDetailObj.getJSONArray("faultData");
                for (int i = 0; i < faultDetailsArr.length(); i++) {
                    faultObj = faultDetailsArr.getJSONObject(i);
                    String faultID = faultObj.getString("faultID");
                    String faultCode = faultObj.getString("faultCode");
                    String faultDescription = faultObj.getString("faultDescription");
                    wfmDatabase.insertFaultMaster(faultID, faultCode, faultDescription);
                }
            } else {
                Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        } finally {
            wfmDatabase.close();
        }
    }

    /**
     * Follows the same pattern as modeFaultCode for responseDetail.spares, using spareID,
     * spareCode and spareItemNumber. The finally close also runs when result is null, even though
     * nothing was opened in that branch.
     */
    private void modeSpareCode(String result) {
        JSONObject responseObj;
        JSONObject responseDetailObj;
        JSONArray spareDetailsArr;
        JSONObject spareObj;
        try {
            if (result != null) {
                wfmDatabase.open();
                //Delete old data
                wfmDatabase.deleteSpareMaster();
                responseObj = new JSONObject(result);
                responseDetailObj = responseObj.getJSONObject("responseDetail");
                spareDetailsArr = responseDetailObj.getJSONArray("spares");
                for (int i = 0; i < spareDetailsArr.length(); i++) {
                    spareObj = spareDetailsArr.getJSONObject(i);
                    String spareID = spareObj.getString("spareID");
                    String spareCode = spareObj.getString("spareCode");
                    String spareItemNumber = spareObj.getString("spareItemNumber");
                    wfmDatabase.insertSpareMaster(spareID, spareCode, spareItemNumber);
                }
            } else {
                Log.e("LOG_MESSAGE", mContext.getResources().getString(R.string.error_json_data));
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        } finally {
            wfmDatabase.close();
        }
    }
}
