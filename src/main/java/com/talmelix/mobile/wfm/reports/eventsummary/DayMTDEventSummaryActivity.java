/*
 * Shows a day or month-to-date outage and infra alarm summary built from a JSON array passed in
 * the launching intent. onCreate reads the login token and user type, then parses the array into
 * EventSummaryModel rows. The user type decides whether the cluster or the circle parsing branch
 * runs. It then sets up the toolbar and hands the same row list to DayMTDEventSummaryAdapter,
 * whose severity callbacks only record the tapped severity and circle in fields. The chart helpers
 * turn the rows into parallel count, label and color lists.
 */
package com.talmelix.mobile.wfm.reports.eventsummary;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.reports.sample.SelectedSiteDetailsModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayMTDEventSummaryActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivSubmit;
    private TextView tvTitle;
    private NestedScrollView nestedViewOutageInfra;
    private RecyclerView rvEventSummary;
    private ImageView ivBack;
    /**
     * Rows parsed from the intent; the adapter is given this same list object, so the rows added
     * here before the adapter is built are the ones it shows.
     */
    private List<EventSummaryModel> modelList = new ArrayList<>();
    /**
     * Filled by showChartView in step with circleList and totalAlarmList, so index i of each list
     * describes the same row.
     */
    List<Integer> totalOutageList = new ArrayList<>();
    List<Integer> totalAlarmList = new ArrayList<>();
    List<String> circleList = new ArrayList<>();
    List<Integer> totalAlarmColors = new ArrayList<>();
    List<Integer> totalOutageColors = new ArrayList<>();
    /**
     * Severity id and circle name from the most recent severity callback raised by the adapter.
     */
    private String mSeverityName;
    private String mCircleName;
    APIInterface mApiInterface;
    private TextView tvDateToolbar;
    private DatePickerDialog datePickerDialog;
    private String selectedDate;
    private String token, title, userType;
    private DayMtdEventResponseDetail dayMtdEventResponseDetail;

    private String response;
    private String dayOrMtd;
    private TextView tvCircleName;
    private List<SelectedSiteDetailsModel> siteDetailsModelList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshCeoDashboard;
    private View tableRow;
    ProgressDialog pDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_mtd_event_summary);
        // The token and user type must be read before getIntentData, because its choice of header
        // branch calls equalsIgnoreCase on userType.
        token = WfmPlugin.getToken_2(this);
        userType = WfmPlugin.getUserType(this);
        // tvCircleName is looked up before getIntentData because both header builders write to it.
        tvCircleName = (TextView) findViewById(R.id.tvCircleName);
        // Parsing the intent first fills title, selectedDate, dayOrMtd and modelList, all of which
        // initializeView reads.
        getIntentData();
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends user info on every resume and toasts the returned message on success; a failure is
        // ignored.
        UserInfo.sendUserInfo(this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(getApplicationContext(), "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // The DAY_MTD extra is used twice: with " Summary" appended as the toolbar title, and raw
        // as dayOrMtd; a missing extra gives the title "null Summary".
        title = intent.getStringExtra(ConstantValues.DAY_MTD) + " Summary";
        response = intent.getStringExtra("OutageAndInfra");
        selectedDate = intent.getStringExtra("selectedDate");
        dayOrMtd = intent.getStringExtra(ConstantValues.DAY_MTD);
        try {
            // Text that is not a JSON array throws here and is only logged, leaving modelList
            // empty and the header untouched.
            JSONArray jsonArray = new JSONArray(response);
            if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                showHeaderForClusterUser(jsonArray);
            } else {
                showHeaderForCircleUser(jsonArray);
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Maps each cluster object into the circle fields of EventSummaryModel, so ClusterID becomes
     * the row id that the adapter later posts as ClusterID.
     */
    private void showHeaderForClusterUser(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                EventSummaryModel model = new EventSummaryModel();
                // getString throws for a missing key, which drops only this element because the
                // try sits inside the loop; AccID uses optString and becomes empty when absent.
                model.setCircleID(jsonObject.getString("ClusterID"));
                model.setCircle(jsonObject.getString("ClusterName"));
                model.setTotalOutage(jsonObject.getString("TotalOutage"));
                model.setTotalInfra(jsonObject.getString("TotalInfra"));
                model.setAccID(jsonObject.optString("AccID"));
                modelList.add(model);
                Iterator<String> stringIterator = jsonObject.keys();
                List<String> keyList = new LinkedList<>();
                while (stringIterator.hasNext()) {
                    String key = stringIterator.next();
                    keyList.add(key);
                }

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
        // The cluster header is fixed text, set once after the loop even when the array is empty.
        tvCircleName.setText("CLUSTER / CE");
    }

    private void showHeaderForCircleUser(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                EventSummaryModel model = new EventSummaryModel();
                model.setCircleID(jsonObject.getString("CircleID"));
                model.setCircle(jsonObject.getString("Circle"));
                model.setTotalOutage(jsonObject.getString("TotalOutage"));
                model.setTotalInfra(jsonObject.getString("TotalInfra"));
                model.setAccID(jsonObject.optString("AccID"));
                modelList.add(model);
                Iterator<String> stringIterator = jsonObject.keys();
                List<String> keyList = new LinkedList<>();
                while (stringIterator.hasNext()) {
                    String key = stringIterator.next();
                    keyList.add(key);
                }
                // The header becomes the second key the object's iterator yields and is set again
                // for each element, so the last element parsed wins; an object with fewer than two
                // keys makes get(1) throw IndexOutOfBoundsException, which is not a JSONException
                // and leaves this catch.
                tvCircleName.setText(keyList.get(1));
            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    private void initializeView() {
        ivSubmit = findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        rvEventSummary = findViewById(R.id.rvEventSummary);
        rvEventSummary.setLayoutManager(new LinearLayoutManager(this));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backNavigationImplementation();
            }
        });
        tvDateToolbar = (TextView) findViewById(R.id.tvDateToolbar);
        // The date is always set but only made visible for DAY, compared case-insensitively; for
        // any other value the visibility from the layout applies.
        tvDateToolbar.setText(selectedDate);
        if (dayOrMtd != null) {
            if (dayOrMtd.equalsIgnoreCase("DAY")) {
                tvDateToolbar.setVisibility(View.VISIBLE);
            }
        }
        // Building the adapter last means it binds the already parsed modelList.
        updateCEUserRecyclerView();
    }

    private void backNavigationImplementation() {
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    private void updateCEUserRecyclerView() {
        // Each severity callback only stores severityId and circleName; alarmName and circleArray
        // are not used here.
        DayMTDEventSummaryAdapter adapter = new DayMTDEventSummaryAdapter(this, selectedDate, dayOrMtd, modelList, new DayMTDEventSummaryAdapter.OnItemClickListener() {
            @Override
            public void onEmergencyClicked(String severityId, String alarmName, String circleName, String circleArray) {
                mSeverityName = severityId;
                mCircleName = circleName;
            }

            @Override
            public void onCriticalClicked(String severityId, String alarmName, String circleName, String circleArray) {
                mSeverityName = severityId;
                mCircleName = circleName;
            }

            @Override
            public void onMajorClicked(String severityId, String alarmName, String circleName, String circleArray) {
                mSeverityName = severityId;
                mCircleName = circleName;
            }

            @Override
            public void onMinorClicked(String severityId, String alarmName, String circleName, String circleArray) {
                mSeverityName = severityId;
                mCircleName = circleName;
            }

            @Override
            public void onPlannedClicked(String severityId, String alarmName, String circleName, String circleArray) {
                mSeverityName = severityId;
                mCircleName = circleName;
            }

            @Override
            public void onNormalClicked(String severityId, String alarmName, String circleName, String circleArray) {
                mSeverityName = severityId;
                mCircleName = circleName;
            }
        });
        rvEventSummary.setNestedScrollingEnabled(false);
        rvEventSummary.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
    }

    /**
     * Builds a request body with the severity id under SeverityID and the circle id under
     * Circleid; a JSONException is only logged, and the object is returned with whatever was put
     * before it.
     */
    private JSONObject getPostObject(String severityId, String circleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SeverityID", severityId);
            jsonObject.put("Circleid", circleId);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
        return jsonObject;
    }

    // chart data implementation
    private void showChartView() {
        // All five lists are cleared first so that repeated calls rebuild them rather than append
        // to them.
        totalOutageList.clear();
        totalAlarmList.clear();
        circleList.clear();
        totalOutageColors.clear();
        totalAlarmColors.clear();
        for (int i = 0; i < modelList.size(); i++) {
            // Integer.valueOf throws NumberFormatException when a total is null, empty or not an
            // integer, e.g. "12" becomes 12 but "" fails.
            totalOutageList.add(Integer.valueOf(modelList.get(i).getTotalOutage()));
            circleList.add(modelList.get(i).getCircle());
            totalAlarmList.add(Integer.valueOf(modelList.get(i).getTotalInfra()));
        }

        // Colors are only built when at least one row exists.
        if (modelList.size() != 0) {
            addDataOnBarChart();
        }
    }

    private void addDataOnBarChart() {
        // Outage bars get this green and alarm bars this dark grey, one of each per loop pass.
        final int GREEN = Color.rgb(76, 175, 80);
        final int DARK_GREY = Color.rgb(51, 51, 51);

        // The bound is inclusive, so each color list gets circleList.size() + 1 entries: three
        // circles give four greens and four greys.
        for (int i = 0; i <= circleList.size(); i++) {
            totalOutageColors.add(GREEN);
            totalAlarmColors.add(DARK_GREY);
        }


    }


}
