/*
 * Shows per-circle totals and severity counts, first as a list and on request as a bar chart, and
 * lets the user drill down from a circle to its severities and then to that circle's sites of one
 * severity. initializeView fills the shared static modelList with seven sample rows, and
 * getCeUserSiteDetailsList can replace them with rows from the local database, which setValue
 * triggers. showChartView turns modelList into parallel lists of totals and circle names, so a
 * tapped bar's index picks the matching modelList row. Tapping a severity bar posts that severity
 * and circle to the server, stores the returned sites in the database and opens
 * SelectedSiteDetailsActivity. The options menu starts a master resync that runs a severity-count
 * fetch, or opens a date picker for single-day sync.
 */
package com.talmelix.mobile.wfm.reports.sample;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.chart.BarChartConfiguration;
import com.talmelix.mobile.wfm.chart.BarChartSiteDetailsConfiguration;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.notification.NotificationConfiguration;
import com.talmelix.mobile.wfm.reports.fieldeng.SelectedSiteDetailsActivity;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Acts as the click listener for the chart and list toggle views, which initializeView registers;
 * onClick picks the action by view ID.
 */
public class CEUserFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the day picked in syncSingleDayData, formatted as dd-MM-yyyy; it stays empty until a
     * date is set.
     */
    private String selected_date = "";
    private String mCircleId;
    /**
     * Static, so it is shared between instances; initializeView clears it before adding its seven
     * sample rows.
     */
    private static List<CeUserSiteDetailsModel> modelList = new ArrayList<>();
    /**
     * Severity label and circle name of the last tapped bars, static so they outlive this
     * instance; both are passed as extras when SelectedSiteDetailsActivity is opened.
     */
    private static String mSeverityName;
    private static String mCircleName;
    /**
     * Bar heights and labels for the circle chart, rebuilt from modelList on each showChartView
     * call; index i in both lists is modelList row i.
     */
    List<Integer> totalTT = new ArrayList<>();
    List<String> circleList = new ArrayList<>();
    private static RecyclerView rvCeUserSiteDetails;
    private DatePickerDialog datePickerDialog;
    /**
     * Bar colors for the circle chart; showChartView clears the list and addDataOnBarChart refills
     * it.
     */
    List<Integer> colors = new ArrayList<>();
    private BarChart barChartCircleDetails;
    ProgressDialog pDialog;
    private BarChart barChartSiteDetails;
    APIInterface mApiInterface;
    /**
     * Auth token read in onCreateView and sent with the severity site request; being static, it
     * holds whatever the most recent view creation read.
     */
    private static String token;
    private TextView tvScrollView;
    private ImageView ivChartView;
    /**
     * Cleared and refilled by both site-detail response handlers; setValueForSiteDetails passes
     * the whole list as an intent extra.
     */
    private List<SelectedSiteDetailsModel> siteDetailsModelList = new ArrayList<>();

    /**
     * Puts circleId in the arguments bundle, which the framework keeps across fragment
     * re-creation; initializeView reads it back into mCircleId.
     */
    public static CEUserFragment newInstance(String circleId) {

        CEUserFragment fragment = new CEUserFragment();
        Bundle args = new Bundle();
        args.putString("circleId", circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parent is static and set here, before onCreateView, which needs it to read the token;
        // the cast requires the host activity to be a WfmMainActivity.
        parent = (WfmMainActivity) getActivity();
        // Without this call the fragment's menu callbacks below are not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ce_user, container, false);
        token = WfmPlugin.getToken_2(parent);
        initializeView(view);
        return view;
    }

    /**
     * Host activity, shared as a static across instances, used as the Context for dialogs, toasts,
     * database access, the API client and intents.
     */
    static WfmMainActivity parent;

    private void initializeView(View view) {
        // Arguments are absent when the fragment is created without newInstance, which leaves
        // mCircleId null.
        if (getArguments() != null) {
            mCircleId = getArguments().getString("circleId");
        }
        // The cast requires an AppCompatActivity host, and that host must supply a support action
        // bar for setTitle to run.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle("Day Summary");
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(parent);
        rvCeUserSiteDetails = view.findViewById(R.id.rvCeUserSiteDetails);
        rvCeUserSiteDetails.setLayoutManager(layoutManager);

        ivChartView = view.findViewById(R.id.tv_chart_View);
        ivChartView.setOnClickListener(this);
        tvScrollView = view.findViewById(R.id.tv_scroll_View);
        tvScrollView.setOnClickListener(this);

        // Starts in list mode: the list is visible and both charts are GONE, so they take no
        // layout space until showChartView.
        ivChartView.setVisibility(View.INVISIBLE);
        rvCeUserSiteDetails.setVisibility(View.VISIBLE);
        barChartCircleDetails = view.findViewById(R.id.barChartCircleDetails);
        barChartCircleDetails.setVisibility(View.GONE);
        barChartSiteDetails = view.findViewById(R.id.barChartSiteDetails);
        barChartSiteDetails.setVisibility(View.GONE);

        modelList.clear();
        // Each sample row fills only circle name, emergency count and critical count; the TN row,
        // for example, has emergency 21 and critical 391 with an empty ID and total.
        modelList.add(new CeUserSiteDetailsModel("ANE", "", "", "3", "391", "", "", "", ""));
        modelList.add(new CeUserSiteDetailsModel("TN", "", "", "21", "391", "", "", "", ""));
        modelList.add(new CeUserSiteDetailsModel("DL", "", "", "1", "421", "", "", "", ""));
        modelList.add(new CeUserSiteDetailsModel("AP", "", "", "11", "91", "", "", "", ""));
        modelList.add(new CeUserSiteDetailsModel("UPW", "", "", "41", "291", "", "", "", ""));
        modelList.add(new CeUserSiteDetailsModel("UPE", "", "", "121", "91", "", "", "", ""));
        modelList.add(new CeUserSiteDetailsModel("MUM", "", "", "13", "31", "", "", "", ""));

        updateCEUserRecyclerView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the wfm_main menu; onOptionsItemSelected handles its notification and sync
        // items by ID.
        inflater.inflate(R.menu.wfm_main, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.action_notification);
        // Refreshes the notification badge each time the menu is prepared.
        NotificationConfiguration.setNotificationBadge(parent, menuItem);
        menu.findItem(R.id.action_sync_master);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        try {
            if (id == R.id.action_notification) {
                NotificationConfiguration.setNotification(parent, 0);
                return true;
            } else if (id == R.id.action_sync_master) {
                syncMasterData(parent);
                return true;
            } else if (id == R.id.action_sync_singleday) {
                syncSingleDayData(parent);

            }
        } catch (Exception ee) {
        }
        return true;
    }

    /**
     * Clears the saved master-sync date first, then starts the fetch; when offline,
     * internetConnectionData shows a toast instead.
     */
    public void syncMasterData(Context context) {
        WfmPlugin.deleteSaveDateMasterSync(context);
        internetConnectionData(context);
    }

    public void syncSingleDayData(final Context context) {
        // The picker opens on today, and setMaxDate below stops later days from being chosen.
        final Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                final Calendar cal = Calendar.getInstance();
                // DatePicker months and Calendar months are both zero-based, so month passes
                // through unchanged.
                cal.set(year, month, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                // The pattern puts the two-digit day first, then the two-digit month and
                // four-digit year; Locale.US keeps the digits ASCII.
                selected_date = sdf.format(cal.getTime());
                WfmPlugin.deleteSaveDateMasterSync(context);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker datePick = datePickerDialog.getDatePicker();
        datePick.setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Posts the selected severity and circle and opens the site details screen when data is returned.
     *
     * @param context the context
     */
    private void internetConnectionPostData(Context context, String severityId, String circleId) {
        try {
            Boolean internet = false;
            ConnectionDetector cd = new ConnectionDetector(context);
            internet = cd.isConnectingToInternet();
            SystemTime systemTime = new SystemTime();
            // When offline, no request or dialog is created and only the no-internet toast is
            // shown.
            if (internet) {
                String url_url = WfmPlugin.getParentUrl(context).concat("SeverityCountSummaryData");
                MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");
                // The body is the JSON text from getPostObject; a Critical tap on a circle with ID
                // 12, for example, sends SeverityID "3" and Circleid "12".
                RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, String.valueOf(getPostObject(severityId, circleId)));

                // The call carries the static token read in onCreateView, and the static parent is
                // the client's Context.
                Call<JsonObject> jsonObjectCall = APIClient.getClient(parent).create(APIInterface.class).
                        getSiteDetailsOnSelectedSeverity(token, body);

                // The dialog cannot be cancelled, so it blocks input until onResponse or onFailure
                // dismisses it.
                pDialog = new ProgressDialog(parent);
                pDialog.show();
                pDialog.setCancelable(false);
                // setContentView comes after show because ProgressDialog installs its own layout
                // when first shown; the custom layout then replaces it, and progressMessage can be
                // found in it.
                pDialog.setContentView(R.layout.custom_progressdialog);
                pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                TextView textView = (TextView) pDialog.findViewById(R.id.progressMessage);
                textView.setText("Please Wait....");

                // Retrofit runs the request off the main thread and delivers these callbacks on
                // the main thread, so the dialog and database work in them run on the UI thread.
                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // response.body() is null for an unsuccessful HTTP status;
                            // String.valueOf then yields "null", which is not a JSON object, so
                            // the JSONException branch dismisses the dialog.
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            WFMDatabase wfmDatabase = new WFMDatabase(parent);
                            wfmDatabase.open();
                            // Stored severity-wise site rows are replaced by the rows of the new
                            // response, which the details screen reads.
                            wfmDatabase.deleteSiteDetailsOnSeverityWise();
                            // responseDetail must be present; a missing key throws and goes to the
                            // catch below.
                            JSONArray jsonArray = jsonObject.getJSONArray("responseDetail");
                            String ttid;
                            String opentime;
                            String status;
                            String escalatedLevel;
                            String siteId;
                            String customerSiteId;
                            String circle;
                            String siteName;
                            String eventName;
                            String siteEngineer;
                            String clusterId;
                            String clusterName;
                            siteDetailsModelList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // Keys read with getString must be present in every item, and a
                                // missing one aborts the loop with earlier rows already inserted;
                                // SeverityName, clusterId and clusterName use optString and become
                                // empty strings when absent.
                                ttid = jsonObject1.getString("ttID");
                                opentime = jsonObject1.getString("OpenTime");
                                status = jsonObject1.optString("SeverityName");
                                escalatedLevel = jsonObject1.getString("EscalatedLevel");
                                siteId = jsonObject1.getString("SiteID");
                                customerSiteId = jsonObject1.getString("CustomerSiteID");
                                circle = jsonObject1.getString("Circle");
                                siteName = jsonObject1.getString("SiteName");
                                eventName = jsonObject1.getString("EventName");
                                siteEngineer = jsonObject1.getString("SiteEngineer");
                                clusterId = jsonObject1.optString("clusterId");
                                clusterName = jsonObject1.optString("clusterName");
                                // The last two columns are written as empty strings for every row.
                                wfmDatabase.insertSiteDetailsOnSeverityWise(ttid, opentime, status, escalatedLevel, siteId, customerSiteId,
                                        circle, siteName, eventName, siteEngineer, clusterId, clusterName, "", "");
                            }
                            wfmDatabase.close();

                            // Only a non-empty result opens the details screen, with the last
                            // tapped severity and circle as extras; an empty one keeps the user
                            // here and shows a toast.
                            if (jsonArray.length() != 0) {
                                Intent intent = new Intent(parent, SelectedSiteDetailsActivity.class);
                                intent.putExtra("severityName", mSeverityName);
                                intent.putExtra("circle", mCircleName);
                                parent.startActivity(intent);
                                pDialog.dismiss();
                            } else {
                                pDialog.dismiss();
                                Toast.makeText(parent, "No Data Availabe", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        pDialog.dismiss();
                    }
                });

            } else {
                String message = "" + context.getResources().getString(R.string.toast_no_internet);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ee) {
            Log.e("LOG_MESSAGE", "CEUserFragment/internetConnectionData/Exception:" + ee.getMessage());
        }


    }

    /**
     * Builds the fields of the severity site request body; a null value leaves its key out,
     * because JSONObject.put with null removes the mapping.
     */
    private JSONObject getPostObject(String severityId, String circleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SeverityID", severityId);
            jsonObject.put("Circleid", circleId);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * Fetches the severity counts from the server when a connection is available.
     *
     * @param context the context
     */
    private void internetConnectionData(Context context) {
        try {
            Boolean internet = false;
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            internet = cd.isConnectingToInternet();
            SystemTime systemTime = new SystemTime();
            int date = systemTime.getDate();
            int saved_date = WfmPlugin.getSavedDate(getActivity());
            if (internet) {
                String url_url = WfmPlugin.getParentUrl(getActivity()).concat("SeverityCountData");
                // Runs the SeverityCountData GET through wfmJsonParsingGet with the tag
                // "siteDetails" and code 99; this method neither waits for nor reads the result.
                wfmJsonParsingGet jsonParsingGet = new wfmJsonParsingGet(getActivity(), url_url, "siteDetails", 99);
                jsonParsingGet.execute();
            } else {
                String s = getActivity().getResources().getString(R.string.toast_no_internet);
                String message = "" + s;
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ee) {
            Log.e("LOG_MESSAGE", "CEUserFragment/internetConnectionData/Exception:" + ee.getMessage());
        }


    }

    /**
     * Replaces modelList with one row per database record. A null cursor leaves the previous rows
     * in place, and a swallowed exception can leave modelList holding only the rows read before
     * it.
     */
    public void getCeUserSiteDetailsList() {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(parent);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getCEUserSiteDetails();
            String circleName;
            String circleId;
            String totalTT;
            String emergencyCount;
            String criticalCount;
            String majorCount;
            String minorCount;
            String normalCount;
            String plannedCount;
            if (cursor != null) {
                modelList.clear();
                while (cursor.moveToNext()) {
                    circleName = cursor.getString(cursor.getColumnIndex("circle_name"));
                    circleId = cursor.getString(cursor.getColumnIndex("circle_id"));
                    totalTT = cursor.getString(cursor.getColumnIndex("total_tt"));
                    emergencyCount = cursor.getString(cursor.getColumnIndex("emergency_count"));
                    criticalCount = cursor.getString(cursor.getColumnIndex("critical_count"));
                    majorCount = cursor.getString(cursor.getColumnIndex("major_count"));
                    minorCount = cursor.getString(cursor.getColumnIndex("minor_count"));
                    normalCount = cursor.getString(cursor.getColumnIndex("normal_count"));
                    plannedCount = cursor.getString(cursor.getColumnIndex("planned_count"));
                    // The arguments pass plannedCount before normalCount, matching the
                    // CeUserSiteDetailsModel constructor, although the columns are read in the
                    // other order.
                    modelList.add(new CeUserSiteDetailsModel(circleName, circleId, totalTT, emergencyCount, criticalCount, majorCount, minorCount, plannedCount, normalCount));
                }
            }
            wfmDatabase.close();

            updateCEUserRecyclerView();
        } catch (Exception ee) {
        }
    }

    private void updateCEUserRecyclerView() {
    }

    /**
     * Logs result but otherwise ignores it and rebuilds modelList from the database, so the data
     * must already be stored when this is called.
     */
    public void setValue(Context context, List<HashMap<String, String>> result) {
        Log.i("Log", "result value" + result);
        try {
            getCeUserSiteDetailsList();
        } catch (Exception ee) {
        }
    }

    private void clearOldData(Context context) {
        modelList.clear();
    }


    /**
     * Prefixes the message, so "timeout" is shown as "Error : timeout".
     */
    public void setErrorValue(String errorMessage) {
        String message = "Error : " + errorMessage;
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The two checks are independent, so a click on any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_chart_View) {

            showChartView();
        }
        if (v.getId() == R.id.tv_scroll_View) {
            showScrollView();
        }
    }

    /**
     * Returns to list mode: the list is visible, both charts are GONE, and the chart toggle
     * replaces the list toggle.
     */
    private void showScrollView() {
        tvScrollView.setVisibility(View.INVISIBLE);
        ivChartView.setVisibility(View.VISIBLE);
        rvCeUserSiteDetails.setVisibility(View.VISIBLE);
        barChartCircleDetails.setVisibility(View.GONE);
        barChartSiteDetails.setVisibility(View.GONE);

    }

    /**
     * Switches to chart mode; clearing the three lists first stops repeated taps from appending a
     * second copy of every bar.
     */
    private void showChartView() {
        ivChartView.setVisibility(View.INVISIBLE);
        rvCeUserSiteDetails.setVisibility(View.GONE);
        tvScrollView.setVisibility(View.VISIBLE);
        barChartCircleDetails.setVisibility(View.VISIBLE);
        totalTT.clear();
        circleList.clear();
        colors.clear();
        for (int i = 0; i < modelList.size(); i++) {
            // An empty total, as in the sample rows, counts as 0.
            totalTT.add(Utilities.isEmpty(modelList.get(i).getTotalTT()) ? 0 : Integer.parseInt(modelList.get(i).getTotalTT()));
            circleList.add(modelList.get(i).getCircleName());
        }

        // With no rows, the circle chart is made visible but never configured.
        if (modelList.size() != 0) {
            addDataOnBarChart();
        }

    }

    private void addDataOnBarChart() {
        // The same green is used for every circle bar.
        int customColor = Color.rgb(76, 175, 80);

        for (int i = 0; i <= circleList.size(); i++) {
            colors.add(customColor);

        }
        new BarChartConfiguration().openBarChart(parent, barChartCircleDetails, totalTT, circleList, colors, new BarChartConfiguration.SetOnChartClickListener() {
            @Override
            public void onCircleClicked(Entry e, Highlight h) {
                Log.d("onClicked = ", "" + e);
                // The site chart is made visible before the null check, so it appears even when no
                // entry is highlighted.
                barChartSiteDetails.setVisibility(View.VISIBLE);
                if (e != null) {
                    // Bar x values are indices into circleList, which is built in modelList order,
                    // so x = 2 selects the third row, DL in the sample data.
                    int position = (int) h.getX();
                    String circleId = modelList.get(position).getCircleId();
                    mCircleName = modelList.get(position).getCircleName();
                    List<Integer> severityCounts = new ArrayList<>();
                    List<String> severityNames = new ArrayList<>();
                    List<Integer> color = new ArrayList<>();

                    // Six bars are added in a fixed order: Emergency, Critical, Major, Minor,
                    // Planned, Normal; each count is parsed from the row's string.
                    severityNames.add("Emergency");
                    severityCounts.add(Integer.parseInt(modelList.get(position).getEmergencyCount()));

                    severityNames.add("Critical");
                    severityCounts.add(Integer.parseInt(modelList.get(position).getCriticalCount()));

                    severityNames.add("Major");
                    severityCounts.add(Integer.parseInt(modelList.get(position).getMajorCount()));

                    severityNames.add("Minor");
                    severityCounts.add(Integer.parseInt(modelList.get(position).getMinorCount()));

                    severityNames.add("Planned");
                    severityCounts.add(Integer.parseInt(modelList.get(position).getPlannedCount()));

                    severityNames.add("Normal");
                    severityCounts.add(Integer.parseInt(modelList.get(position).getNormalCount()));

                    // severityId runs parallel to severityNames: Emergency "5", Critical "3",
                    // Major "2", Minor "1", Planned "6", Normal "4".
                    List<String> severityId = new ArrayList<>();
                    severityId.add("5");
                    severityId.add("3");
                    severityId.add("2");
                    severityId.add("1");
                    severityId.add("6");
                    severityId.add("4");

                    // The same red is used for every severity bar.
                    int customColor = Color.rgb(244, 67, 54);
                    for (int i = 0; i <= severityNames.size(); i++) {
                        color.add(customColor);
                    }
                    // circleId is captured from the tapped circle, so the inner listener sends
                    // that circle together with the tapped severity.
                    new BarChartSiteDetailsConfiguration().openBarChart(parent, barChartSiteDetails, severityCounts, severityNames, color, new BarChartSiteDetailsConfiguration.SetOnSiteClickedListener() {
                        @Override
                        public void onSeverityClicked(Entry e, Highlight h) {
                            if (e != null) {
                                int position = (int) h.getX();
                                // The bar index points at the matching label in severityNames and
                                // id in severityId; the circle's sites of that severity are fetched.
                                mSeverityName = severityNames.get(position);
                                internetConnectionPostData(parent, severityId.get(position), circleId);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads responseDetail items with the keys ttid and status, unlike the ttID and SeverityName
     * read in internetConnectionPostData, and fills siteDetailsModelList without touching the
     * database. The whole list is sent as the severitySiteDetails extra, so
     * SelectedSiteDetailsModel must be Serializable for the intent to be delivered. Any exception,
     * including a missing key, is only logged and no screen opens.
     */
    public void setValueForSiteDetails(Context context, JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("responseDetail");
            siteDetailsModelList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String ttid = jsonObject1.getString("ttid");
                String opentime = jsonObject1.getString("OpenTime");
                String status = jsonObject1.getString("status");
                String escalatedLevel = jsonObject1.getString("EscalatedLevel");
                String siteId = jsonObject1.getString("SiteID");
                String customerSiteId = jsonObject1.getString("CustomerSiteID");
                String circle = jsonObject1.getString("Circle");
                String siteName = jsonObject1.getString("SiteName");
                String eventName = jsonObject1.getString("EventName");
                String siteEngineer = jsonObject1.getString("SiteEngineer");
                siteDetailsModelList.add(new SelectedSiteDetailsModel(ttid, opentime, status, escalatedLevel, siteId,
                        customerSiteId, circle, siteName, eventName, siteEngineer, "", "", ""));
            }
            Intent intent = new Intent(parent, SelectedSiteDetailsActivity.class);
            intent.putExtra("severityName", mSeverityName);
            intent.putExtra("circle", mCircleName);
            intent.putExtra("severitySiteDetails", (Serializable) siteDetailsModelList);
            parent.startActivity(intent);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }

    }


}
