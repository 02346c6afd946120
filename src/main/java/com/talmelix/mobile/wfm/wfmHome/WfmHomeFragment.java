/*
 * Shows a ticket dashboard with six severity counts and a last-refreshed time, and links from
 * those counts to other ticket, maintenance, energy, RCA and ticket-creation screens. When the
 * device is online, it asks wfmJsonParsingGet and wfmJsonPost to load the summary under the key
 * "WfmSummary". The public setValue and setErrorValue methods take a parsed result or an error and
 * write it to the screen. When the device is offline, it reads the cached summary from
 * WFMDatabase. Views, counts and context are static so that the static setTextViewField can update
 * them, which means onCreate and onCreateView must run before any update. For user type "2",
 * tapping a severity fetches that severity's tickets from the server into a local table before
 * navigating.
 */
package com.talmelix.mobile.wfm.wfmHome;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.activities.CreateNewTTTechnicianAndBackupEngActivity;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.energy.EnergyMainActivity;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.notification.NotificationConfiguration;
import com.talmelix.mobile.wfm.preventivemaintenance.PreventiveMaintenanceActivity;
import com.talmelix.mobile.wfm.reports.fieldeng.CEUserUpdateRcaActivity;
import com.talmelix.mobile.wfm.reports.fieldeng.SelectedSiteDetailsActivity;
import com.talmelix.mobile.wfm.reports.sample.SelectedSiteDetailsModel;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.Connectivity;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.utit.IProgressListner;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonConfiguration;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose screen state lives mostly in static fields, so every instance shares the same
 * views, counts and context.
 */
public class WfmHomeFragment extends Fragment {
    /**
     * Null until onCreateView binds them, so setTextViewField must not run before the view is
     * created.
     */
    static TextView textEmergency, textCritical, textMajor, textMinor, textPlanned, textNormal, textLastRefreshed;
    static LinearLayout linearLayoutEmergency, linearLayoutCritical, linearLayoutMajor, linearLayoutMinor, linearLayoutPlanned, linearLayoutNormal;
    static SwipeRefreshLayout swipeRefreshLayout;
    static LinearLayout llLastRefreshed, llCreatTT;
    /**
     * Display strings for the six counts and the refresh time; setValue and setArrayList overwrite
     * them and setTextViewField copies them to the views.
     */
    static String emergency, critical, major, minor, planned, normal, lastRefreshTime;

    /**
     * Cursor column indexes resolved by getColumnIndex and then reused by setArrayList for every
     * row; Cursor.getColumnIndex gives -1 for a missing column.
     */
    private int getColumnEmergency, getColumnCritical, getColumnMajor, getColumnMinor, getColumnPlanned, getColumnNormal, getColumnLastRefreshed;
    static TextView textTroubleTickets, textPreventiveMaintenance, textEnergy;
    /**
     * Set in onCreate from getActivity() and used by nearly every method, including the callbacks
     * that ignore their own context parameter.
     */
    static Context context;

    /**
     * Blocking dialog shown while the date-filtered summary post runs; progressListner dismisses
     * it.
     */
    public Dialog dialog;
    public IProgressListner progressListner;
    private String userType;

    /**
     * Read once in onCreate and passed as the first argument of getSiteDetailsOnSeverity.
     */
    private static String token;

    private DatePickerDialog datePickerDialog;
    /**
     * Captured when the fragment is constructed, so the date picker opens on that day rather than
     * the day it is shown.
     */
    Calendar newCalendar = Calendar.getInstance();
    /**
     * Empty until the offline-speed fallback or the date picker sets it; every ticket screen
     * opened from here receives it as the "selected_date" extra.
     */
    public String selected_date="";
    private APIInterface mApiInterface;
    private List<SelectedSiteDetailsModel> siteDetailsModelList;
    private Call<JsonObject> infraDayResponseModelCall;

    private AppCompatTextView tvUpdateRca;
    static LinearLayout llUpdateRca;

    /**
     * Creating the list here means the response callback can call clear() on it without a null
     * check.
     */
    public WfmHomeFragment() {
        // Required empty public constructor
        siteDetailsModelList = new ArrayList<>();

    }

    /**
     * Set wfm summary value
     *
     * @param mcontext
     */
    public static void setTextViewField(Context mcontext) {
        // Ignores mcontext and copies the static strings into the static views; it needs
        // onCreateView to have bound the views first.
        textEmergency.setText(emergency);
        textCritical.setText(critical);
        textMajor.setText(major);
        textMinor.setText(minor);
        textPlanned.setText(planned);
        textNormal.setText(normal);
        textLastRefreshed.setText(lastRefreshTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions each time the fragment
        // is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        // Must be set before the userType and token lookups and before onCreateView, which all
        // read this static context.
        context = getActivity();
        userType = WfmPlugin.getUserType(context);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true);
        // The token is needed later when the severity request is built.
        token = WfmPlugin.getToken_2(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wfm_home, container, false);

        linearLayoutEmergency = view.findViewById(R.id.linear_layout_emergency);
        linearLayoutCritical = view.findViewById(R.id.linear_layout_critical);

        linearLayoutMajor = view.findViewById(R.id.linear_layout_major);
        linearLayoutMinor = view.findViewById(R.id.linear_layout_minor);

        linearLayoutPlanned = view.findViewById(R.id.linear_layout_planned);
        linearLayoutNormal = view.findViewById(R.id.linear_layout_normal);

        textLastRefreshed = view.findViewById(R.id.tv_last_refreshed);
        textEmergency = view.findViewById(R.id.tv_emergency);

        textCritical = view.findViewById(R.id.tv_critical);
        textMajor = view.findViewById(R.id.tv_major);
        textMinor = view.findViewById(R.id.tv_minor);
        textPlanned = view.findViewById(R.id.tv_planned);
        textNormal = view.findViewById(R.id.tv_normal);
        textTroubleTickets = view.findViewById(R.id.tv_trouble_tickets);
        textPreventiveMaintenance = view.findViewById(R.id.tv_preventive_maintenance);
        textEnergy = view.findViewById(R.id.tv_energy);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // Set the colors used in the progress animation
        // The colors will change as it cycles through each
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        // backUpEngineerView binds the RCA row and the last-refreshed row, which are not looked up
        // here.
        llCreatTT = view.findViewById(R.id.llCreatTT);
        backUpEngineerView(view);
        // Paired with the unregister call in onDestroy.
        NotificationConfiguration.registerNotificationReceiver(context);
        // Starts a summary load every time the view is created, not only the first time.
        internetConnectionData(context);
        textTroubleTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User type "2" goes through the server severity lookup with ID "0" (All TT);
                // everyone else opens the tabbed ticket list with no severity filter.
                if (userType != null && userType.equalsIgnoreCase("2"))
                    internetConnectionDataForBackupEngineer(context, "0", "All TT");
                else {
                    // LAYOUT_SELECTION is shared static state that the opened screen can read; the
                    // empty string stands for no severity.
                    ConstantValues.LAYOUT_SELECTION = "";
                    Intent intent = new Intent(context, ScrollableTabsTTActivity.class);
                    intent.putExtra("selected_date", selected_date);
                    startActivity(intent);
                }
            }
        });

        textPreventiveMaintenance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PreventiveMaintenanceActivity.class));
            }
        });

        textEnergy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EnergyMainActivity.class));
            }
        });
        // Severity IDs sent for user type "2" are Emergency "5", Critical "3", Major "2", Minor
        // "1", Planned "6" and Normal "4"; the other branch passes the severity name through
        // LAYOUT_SELECTION instead.
        linearLayoutEmergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userType != null && userType.equalsIgnoreCase("2"))
                    internetConnectionDataForBackupEngineer(context, "5", "Emergency");
                else {
                    ConstantValues.LAYOUT_SELECTION = "Emergency";
                    Intent intent = new Intent(context, ScrollableTabsTTActivity.class);
                    intent.putExtra("selected_date", selected_date);
                    startActivity(intent);
                }
            }
        });
        linearLayoutCritical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userType != null && userType.equalsIgnoreCase("2"))
                    internetConnectionDataForBackupEngineer(context, "3", "Critical");
                else {
                    ConstantValues.LAYOUT_SELECTION = "Critical";
                    Intent intent = new Intent(context, ScrollableTabsTTActivity.class);
                    intent.putExtra("selected_date", selected_date);
                    startActivity(intent);
                }
            }
        });

        linearLayoutMajor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userType != null && userType.equalsIgnoreCase("2"))
                    internetConnectionDataForBackupEngineer(context, "2", "Major");
                else {
                    ConstantValues.LAYOUT_SELECTION = "Major";
                    Intent intent = new Intent(context, ScrollableTabsTTActivity.class);
                    intent.putExtra("selected_date", selected_date);
                    startActivity(intent);
                }
            }
        });

        linearLayoutMinor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userType != null && userType.equalsIgnoreCase("2"))
                    internetConnectionDataForBackupEngineer(context, "1", "Minor");
                else {
                    ConstantValues.LAYOUT_SELECTION = "Minor";
                    Intent intent = new Intent(context, ScrollableTabsTTActivity.class);
                    intent.putExtra("selected_date", selected_date);
                    startActivity(intent);
                }
            }
        });

        linearLayoutPlanned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userType != null && userType.equalsIgnoreCase("2"))
                    internetConnectionDataForBackupEngineer(context, "6", "Planned");
                else {
                    ConstantValues.LAYOUT_SELECTION = "Planned";
                    Intent intent = new Intent(context, ScrollableTabsTTActivity.class);
                    intent.putExtra("selected_date", selected_date);
                    startActivity(intent);
                }
            }
        });

        linearLayoutNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userType != null && userType.equalsIgnoreCase("2"))
                    internetConnectionDataForBackupEngineer(context, "4", "Normal");
                else {
                    ConstantValues.LAYOUT_SELECTION = "Normal";
                    Intent intent = new Intent(context, ScrollableTabsTTActivity.class);
                    intent.putExtra("selected_date", selected_date);
                    startActivity(intent);
                }
            }
        });

        // Ticket creation gets the user type and the current selected_date, whatever the user
        // type.
        llCreatTT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateNewTTTechnicianAndBackupEngActivity.class);
                intent.putExtra("userType", userType);
                intent.putExtra("selected_date", selected_date);
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads after a 1000 ms delay and first sets sSwipeRefreshFlag;
                // setFlagSwipeLayout clears that flag when it stops the spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This code for loading
                        wfmJsonConfiguration.sSwipeRefreshFlag = true;
                        internetConnectionData(context);
                    }
                }, 1000);
            }
        });

        return view;

    }

    /**
     * Binds the RCA and last-refreshed rows and always makes the RCA row visible, whatever the
     * user type.
     */
    private void backUpEngineerView(View view) {
        tvUpdateRca = view.findViewById(R.id.tvUpdateRca);
        llUpdateRca = view.findViewById(R.id.llUpdateRca);
        llLastRefreshed = view.findViewById(R.id.ll_last_refreshed);
        llUpdateRca.setVisibility(View.VISIBLE);
        // The RCA screen opens with the title extra "UpdateRca".
        tvUpdateRca.setOnClickListener(v -> {
            Intent intent = new Intent(context, CEUserUpdateRcaActivity.class);
            intent.putExtra("title", "UpdateRca");
            startActivity(intent);
        });
    }
    /**
     * Shows a blocking progress dialog and posts {"severityID": id}. It rebuilds the local
     * severity table from the response and opens SelectedSiteDetailsActivity only if tickets came
     * back. Every exit path cancels the dialog: success, failure, null call, offline and
     * exception.
     */
    private void internetConnectionDataForBackupEngineer(final Context mContext, String severityId, final String severityName) {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        // The custom layout is set after show(), and the progressMessage lookup depends on that
        // layout.
        pDialog.show();
        // Not cancelable, so only the cancel() calls in this method close it.
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressMessage = pDialog.findViewById(R.id.progressMessage);
        progressMessage.setText("Please Wait....");
        try {
            Boolean result = false;

            //check internet connection of the device.
            result = new ConnectionDetector(mContext).isConnectingToInternet();
            if (result == true) {
                JSONObject jsonObject = new JSONObject();
                // For example, tapping Critical sends the body {"severityID":"3"}.
                jsonObject.put("severityID", severityId);
                RequestBody fault_data
                        = RequestBody.create(MediaType.parse(
                        "application/json;charset=UTF-8"),
                        String.valueOf(jsonObject));
                // A new API client is created on every tap.
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);
                infraDayResponseModelCall = mApiInterface.
                        getSiteDetailsOnSeverity(token, fault_data);
                // If the call could not be built, the dialog is closed and the user is told to go
                // back and retry.
                if (infraDayResponseModelCall != null) {
                    infraDayResponseModelCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call,
                                               Response<JsonObject> response) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onResponse", response.toString()
                            );
                            WFMDatabase db = null;
                            try {
                                // A null body (for example, a non-2xx response) becomes the text
                                // "null", which makes the JSONObject constructor throw a
                                // JSONException that the catch below handles.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                db = new WFMDatabase(mContext);
                                db.open();
                                // The old rows are deleted before inserting, so the table holds
                                // only the severity most recently requested.
                                db.deleteSiteDetailsOnSeverityWise();
                                JSONObject responseDetailJsonObject = jsonObject.getJSONObject("responseDetail");
                                JSONArray jsonResponseDetail_dataArray = responseDetailJsonObject.getJSONArray("SeverityTTDetails");
                                siteDetailsModelList.clear();

                                for (int i = 0; i < jsonResponseDetail_dataArray.length(); i++) {
                                    JSONObject dataJsonObject = jsonResponseDetail_dataArray.getJSONObject(i);
                                    // Fields read with getString are required and throw if absent,
                                    // while optString fields default to "". If the third ticket
                                    // lacks "SiteID", the first two rows stay inserted, the catch
                                    // closes the database and no screen opens.
                                    String TTID = dataJsonObject.getString("ttID");
                                    String OPEN_TIME = dataJsonObject.getString("OpenTime");
                                    String SEVERITY_NAME = dataJsonObject.optString("SeverityName");
                                    String ESCALATED_LEVEL = dataJsonObject.getString("EscalatedLevel");
                                    String SITE_ID = dataJsonObject.getString("SiteID");
                                    String CUSTOMER_SITE_ID = dataJsonObject.getString("CustomerSiteID");
                                    String CIRCLE = dataJsonObject.getString("Circle");
                                    String SITE_NAME = dataJsonObject.getString("SiteName");
                                    String EVENT = dataJsonObject.getString("EventName");
                                    String ENGINEER_NAME = dataJsonObject.getString("EngineerName");
                                    String CLUSTER_ID = dataJsonObject.optString("clusterId");
                                    String CLUSTER_NAME = dataJsonObject.optString("clusterName");
                                    String CELL_CONTACT = dataJsonObject.optString("EngineerContactNo");
                                    // Key taken from ConstantValues, unlike the literal keys
                                    // around it.
                                    String TT_OPERATOR_NAME = dataJsonObject.optString(ConstantValues.TT_OPERATOR_NAME);
                                    db.insertSiteDetailsOnSeverityWise(TTID, OPEN_TIME,
                                            SEVERITY_NAME,
                                            ESCALATED_LEVEL, SITE_ID,
                                            CUSTOMER_SITE_ID, CIRCLE,
                                            SITE_NAME, EVENT, ENGINEER_NAME,
                                            CLUSTER_ID, CLUSTER_NAME, CELL_CONTACT, TT_OPERATOR_NAME);
                                }
                                db.close();

                                // An empty array still clears the table, but the user only sees a
                                // toast.
                                if (jsonResponseDetail_dataArray.length() != 0) {
                                    Intent intent = new Intent(mContext, SelectedSiteDetailsActivity.class);
                                    intent.putExtra("severityName", severityName);
                                    // The severity name and ID are passed on so the next screen
                                    // can show and reuse them.
                                    intent.putExtra("severityId", severityId);
                                    startActivity(intent);
                                } else
                                    Toast.makeText(mContext, "No Data Availabe", Toast.LENGTH_SHORT).show();

                            } catch (JSONException e) {
                                if (db != null) {
                                    db.close();
                                }
                                Log.d("TAG", e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, final Throwable t) {
                            // Network or conversion failure: close the dialog and show the
                            // throwable's message.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                            Toast.makeText(mContext, "Error = " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast.makeText(mContext, "API object Null please go back and try again", Toast.LENGTH_SHORT).show();

                }
            } else {
                // Offline: nothing is sent and the cached table is left untouched.
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.toast_no_internet),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Covers anything thrown while building the request, such as a JSONException from put.
            if (pDialog.isShowing()) {
                pDialog.cancel();
            }
            Log.e("LOG_MESSAGE",
                    "internetConnectionDataForBackupEngineer/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreateView, using the shared static context.
        NotificationConfiguration.unRegisterNotificationReceiver(context);
    }

    /**
     * This method check the internet connection.
     *
     * @param mcontext
     */
    private void internetConnectionData(Context mcontext) {
        try {
            Boolean result = false;

            //check internet connection of the device.
            result = new ConnectionDetector(context).isConnectingToInternet();
            SystemTime getSystemDate = new SystemTime();
            // Both values are plain ints compared for equality; a mismatch triggers the
            // master-list refresh.
            int getSystemTime = getSystemDate.getDate();
            int getSaveDate = WfmPlugin.getSavedDate(context);
            if (result == true) {
                String url = WfmPlugin.getParentUrl(context);
                if (getSystemTime != getSaveDate) {
                    // The new value is saved first, so later calls on the same value skip the
                    // master refresh; syncMasterData deletes it to force the refresh again.
                    WfmPlugin.setSaveDate(context, getSystemTime);
                    SharedPreferences preferences_crash = context.getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
                    // commit() writes the FirstTimeRun flag synchronously before the downloads
                    // start.
                    preferences_crash.edit().putBoolean("FirstTimeRun", true).commit();
                    // Each endpoint is the parent URL with a path appended, and each result key
                    // names the dataset that wfmJsonParsingGet handles.
                    String addEndPoint = url.concat("CircleSummaryDetail");
                    wfmJsonParsingGet circle = new wfmJsonParsingGet(context, addEndPoint, "CircleMaster", 99);
                    circle.execute();

                    String cluster_name_url = url.concat("ClusterSummaryDetail");
                    wfmJsonParsingGet jsonParsing = new wfmJsonParsingGet(context, cluster_name_url, "ClusterMaster", 99);
                    jsonParsing.execute();

                    String site_master= url.concat("SiteSummaryDetail");
                    wfmJsonParsingGet site_master_jsonParsing = new wfmJsonParsingGet(context, site_master, "SiteMaster", 99);
                    site_master_jsonParsing.execute();


                    String faultMaster_url = url.concat("FaultMasterData");
                    wfmJsonParsingGet faultJsonParsing = new wfmJsonParsingGet(context, faultMaster_url, "faultCode", 99);
                    faultJsonParsing.execute();

                    String spareMaster_url = url.concat("SpareMasterData");
                    wfmJsonParsingGet spareJsonParsing = new wfmJsonParsingGet(context, spareMaster_url, "spareCode", 99);
                    spareJsonParsing.execute();

                }

                // The connection type decides between the GET on DashBoardInfo and the
                // date-filtered POST on DashBoardPostInfo.
                if (Connectivity.isConnectedFast(context)) {
                    String add_url = url.concat("DashBoardInfo");
                    wfmJsonParsingGet summaryJsonParsing = new wfmJsonParsingGet(context, add_url, "WfmSummary", 99);
                    summaryJsonParsing.execute();
                } else {
                    // Pattern "dd-MM-yyyy" in the default locale; the picker path uses the same
                    // pattern with Locale.US.
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                    selected_date = df.format(new Date());
                    // The listener passed to wfmJsonPost dismisses the dialog and checks for null
                    // and visibility, so an early or repeated call does nothing harmful.
                    progressListner = new IProgressListner() {
                        @Override
                        public void onProgressCompleted() {
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                        }
                    };
                    String add_url = url.concat("DashBoardPostInfo");
                    wfmJsonPost summaryJsonPost = new wfmJsonPost
                            (context, add_url, getPostObject(selected_date), "WfmSummary", 99, progressListner);
                    summaryJsonPost.execute();
                    // Not cancelable, so the user waits until the listener dismisses it.
                    dialog = new Dialog(context);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.network_alert);
                    TextView textDateMessage = dialog.findViewById(R.id.textDateMessage);
                    textDateMessage.setText("TT's loading for " + selected_date);
                    dialog.show();
                }

            } else {
                // Offline path: cached values, stop the spinner, then the no-internet toast.
                getDataFromDatabase();

                String messageNoInternet = "" + context.getResources().getString(R.string.toast_no_internet);
                setFlagSwipeLayout();
                Toast.makeText(context, messageNoInternet, Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WfmHomeFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Builds {"TTFilterDate": date}; on a fresh object accumulate acts like put, because the key
     * is never already present.
     */
    private JSONObject getPostObject(String date) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.accumulate("TTFilterDate", date);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

        return jsonObject;
    }

    /**
     * This method get the all data from database. and  set the data In textView.
     */
    private void getDataFromDatabase() {

        try {
            WFMDatabase db = WFMDatabase.getInstance(context);
            db.open();
            Cursor cursor = db.getWFMSummary();
            if (cursor != null) {
                // Indexes must be resolved before the first setArrayList call, which reads them.
                getColumnIndex(cursor);
                while (cursor.moveToNext()) {
                    setArrayList(cursor);
                }
                cursor.close();
            } else {
                // The same string resource is used as both tag and message.
                Log.i("" + context.getResources().getString(R.string.log_data_not_available),
                        "" + context.getResources().getString(R.string.log_data_not_available));
            }
            db.close();
            // Runs after close() so the views get whatever the loop left in the static strings.
            setTextViewField(context);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WfmHomeFragment/getDataFromDatabase/SQLiteException:" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WfmHomeFragment/getDataFromDatabase/Exception:" + e.getMessage());
        }

    }

    /**
     * This method set the summary values from the cursor.
     *
     * @param cursor
     */
    private void setArrayList(Cursor cursor) {

        emergency = cursor.getString(getColumnEmergency);
        critical = cursor.getString(getColumnCritical);
        major = cursor.getString(getColumnMajor);
        minor = cursor.getString(getColumnMinor);
        planned = cursor.getString(getColumnPlanned);
        normal = cursor.getString(getColumnNormal);
        lastRefreshTime = cursor.getString(getColumnLastRefreshed);

    }

    /**
     * This method get the column index.
     *
     * @param cursor
     */
    private void getColumnIndex(Cursor cursor) {

        getColumnEmergency = cursor.getColumnIndex("Emergency");
        getColumnCritical = cursor.getColumnIndex("Critical");
        getColumnMajor = cursor.getColumnIndex("Major");
        getColumnMinor = cursor.getColumnIndex("Minor");
        getColumnPlanned = cursor.getColumnIndex("Planned");
        getColumnNormal = cursor.getColumnIndex("Normal");
        getColumnLastRefreshed = cursor.getColumnIndex("LastRefreshed");


    }

    /**
     * this method set the swipeReferral layout default  false.
     */
    public boolean setFlagSwipeLayout() {
        if (swipeRefreshLayout.isRefreshing()) {
            //stop swipe refrash layout after background work is completed.
            swipeRefreshLayout.setRefreshing(false);
            wfmJsonConfiguration.sSwipeRefreshFlag = false;
            return true;
        }
        return false;

    }


    /**
     * set error value any connecting failed
     *
     * @param mcontext
     * @param result
     */
    public void setErrorValue(Context mcontext, String result) {
        getDataFromDatabase();
        setFlagSwipeLayout();
        Log.i("Log", "result value" + result);
        Toast.makeText(context, "" + context.getResources().getString(R.string.log_unable_to_fetch) + "",
                Toast.LENGTH_SHORT).show();

    }

    /**
     * set data from the hashMap.
     *
     * @param mcontext
     * @param result
     */
    public void setValue(Context mcontext, List<HashMap<String, String>> result) {

        Log.i("Log", "result value" + result);
        try {
            for (int k = 0; k < result.size(); k++) {
                emergency = result.get(k).get("emergency");
                critical = result.get(k).get("critical");
                major = result.get(k).get("major");
                minor = result.get(k).get("minor");
                planned = result.get(k).get("planned");
                normal = result.get(k).get("normal");
                lastRefreshTime = result.get(k).get("lastRefreshedTime");

            }

            // Views are updated before the spinner is stopped, so a refresh ends showing the new
            // counts.
            setTextViewField(context);
            setFlagSwipeLayout();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }

    }

    /**
     * Load Action bar
     *
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the items from the wfm_main menu resource that onPrepareOptionsMenu and
        // onOptionsItemSelected work with.
        inflater.inflate(R.menu.wfm_main, menu);
    }

    /**
     * Prepares the optionsMenu's standard items for display
     * Use to add menu item notification
     *
     * @param menu    notification menu
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Set notification menu
        MenuItem menuItemNotification = menu.findItem(R.id.action_notification);
        // The badge is refreshed each time the menu is prepared; onResume triggers that through
        // invalidateOptionsMenu.
        NotificationConfiguration.setNotificationBadge(context, menuItemNotification);

        MenuItem syncMasterData = menu.findItem(R.id.action_sync_master);
        MenuItem syncSingleDayData=menu.findItem(R.id.action_sync_singleday);

        // User type "2" gets neither sync action.
        if (userType != null && userType.equalsIgnoreCase("2")) {
            syncMasterData.setVisible(false);
            syncSingleDayData.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is ignored and this method returns true for every item, including
        // unhandled ones and the single-day sync branch.
        super.onOptionsItemSelected(item);
        // Handle item selection
        int id = item.getItemId();
        try {
            if (id == R.id.action_notification) {
                NotificationConfiguration.setNotification(context,0);
                return true;

            } else if (id == R.id.action_sync_master) {
                syncMasterData(context);
                return true;
            }else if (id == R.id.action_sync_singleday) {
                // Only opens the date picker; the sync itself starts when a date is chosen.
                syncSingleDayData(context);

            }


        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return true;
    }

    /**
     * Deletes the saved sync date that internetConnectionData compares with today's value, then
     * reloads, which leads that method to fetch the master lists again.
     */
    public void syncMasterData(Context mcontext) {
        //It will sync master table
        WfmPlugin.deleteSaveDateMasterSync(mcontext);
        internetConnectionData(mcontext);

    }

    /**
     * method calling for responsible showing date. and posting data to server
     * and getting wfm summary data
     * @param mcontext
     */
    public void syncSingleDayData(Context mcontext) {


        datePickerDialog = new DatePickerDialog(mcontext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                Calendar cal = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar expects; the time of day is kept from
                // now, but only the date is formatted.
                cal.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
                selected_date = dateFormat.format(cal.getTime());
                // The next internetConnectionData call will therefore re-run the master-list
                // download.
                WfmPlugin.deleteSaveDateMasterSync(mcontext);
                internetConnectionPostData(mcontext,selected_date);

            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Future days cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
    /**
     * This method check the internet connection.
     *
     * @param mContext
     */
    private void internetConnectionPostData(Context mContext,String date) {
        try {
            Boolean result = false;

            //check internet connection of the device.
            result = new ConnectionDetector(mContext).isConnectingToInternet();
            SystemTime getSystemDate = new SystemTime();
            if (result == true) {
                String url = WfmPlugin.getParentUrl(mContext);
                String add_url = url.concat("DashBoardPostInfo");

                // Unlike the fallback in internetConnectionData, this constructor is called
                // without a progress listener.
                wfmJsonPost summaryJsonPost = new wfmJsonPost
                        (mContext, add_url, getPostObject(date), "WfmSummary", 99);
                summaryJsonPost.execute();

            } else {
                getDataFromDatabase();

                String messageNoInternet = "" + mContext.getResources().getString(R.string.toast_no_internet);
                setFlagSwipeLayout();
                Toast.makeText(mContext, messageNoInternet, Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WfmHomeFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports user info on every resume and shows any success result as a toast; failures are
        // silently ignored.
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(context, "message = "+ result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String error) {

            }
        });
        ((Activity) context).invalidateOptionsMenu();
    }

}
