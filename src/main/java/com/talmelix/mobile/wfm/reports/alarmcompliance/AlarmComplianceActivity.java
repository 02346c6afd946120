/*
 * Shows an alarm compliance table with one row per circle, or per cluster for cluster users.
 * onCreate reads the token and user type, then builds the views from intent extras. It then makes
 * one fetch, whose endpoint is chosen by user type and power type. Each row of the response
 * becomes an AlarmCompCirclesModel that is appended to the list shared with the adapter, and the
 * three month column headings are filled from the same response. An alarm-type column is shown
 * only when its name appears in the selectedAlarms extra.
 */
package com.talmelix.mobile.wfm.reports.alarmcompliance;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmComplianceActivity extends AppCompatActivity {
    private TextView tvCircleName, tvBpMonth, tvPMonth, tvCMonth, tvHRT, tvMF, tvSOB, tvLBV, tvDGOL, tvCurrentMonth, tvTitle;
    private ImageView ivBack, ivSubmit;
    private HorizontalScrollView hsvHeader;
    private String title,selectedAlarmId, selectedAlarms, powerType, userType;
    /**
     * Static, so it is shared by every instance of this activity. It is reassigned in each
     * onCreate before any request reads it.
     */
    private static String token;

    private RecyclerView rvCircleList;
    /**
     * The same list instance is handed to mAdapter. The response handler appends rows to it and
     * then notifies the adapter. Nothing here clears it.
     */
    private List<AlarmCompCirclesModel> list = new ArrayList<>();
    private AlarmComplCircleAdapter mAdapter;

    private APIInterface mApiInterface;
    /**
     * Stays null when the user type or power type matches no branch in
     * internetConnectionAlarmReports, which leads to the "API object Null" toast.
     */
    private Call<JsonObject> alarmCall;
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Token and user type must be read before initializeView and the fetch, because both call
        // userType.equalsIgnoreCase directly.
        token = WfmPlugin.getToken_2(this);
        userType = WfmPlugin.getUserType(this);
        // The layout must be set before initializeView, since every findViewById there depends on
        // it.
        setContentView(R.layout.activity_alarm_compliance);
        initializeView();
        // Runs once per creation. Returning to the activity only triggers the user-info call in
        // onResume, not a new report fetch.
        internetConnectionAlarmReports();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity comes to the foreground. On success the returned message is
        // shown as a toast; a failure is ignored.
        UserInfo.sendUserInfo(AlarmComplianceActivity.this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(getApplicationContext(), "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (alarmCall != null) alarmCall.cancel();
        if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
        super.onDestroy();
    }

    private void initializeView() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backNavigationImplementation();
            }
        });

        tvCircleName = findViewById(R.id.tvCircleName);
        tvBpMonth = findViewById(R.id.tvBpMonth);
        tvPMonth = findViewById(R.id.tvPMonth);
        tvCMonth = findViewById(R.id.tvCMonth);

        tvTitle = findViewById(R.id.tvTitle);
        title = getIntent().getStringExtra("title");
        // Sent to the server as the SelectCategory body value and also passed on to the adapter.
        selectedAlarmId = getIntent().getStringExtra("selectedAlarmId");
        // A ", "-separated list of alarm type names. It must be present, because it is split below
        // without a null check.
        selectedAlarms = getIntent().getStringExtra("selectedAlarms");
        // Chooses both the endpoint and the response array key; a null or unmatched value leaves
        // alarmCall null.
        powerType = getIntent().getStringExtra("powerType");
        tvTitle.setText(title);

        ivSubmit = findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.GONE);

        tvHRT = findViewById(R.id.tvHRT);
        tvMF = findViewById(R.id.tvMF);
        tvSOB = findViewById(R.id.tvSOB);
        tvLBV = findViewById(R.id.tvLBV);
        tvDGOL = findViewById(R.id.tvDGOL);
        tvCurrentMonth = findViewById(R.id.tvCurrentMonth);
        hsvHeader = findViewById(R.id.hsvHeader);

        // Splits only on comma followed by a space. "A, B" gives two names, but "A,B" stays one
        // name and matches no column. Matching is case-insensitive, and a column not named keeps
        // its visibility from the layout.
        String[] alarmType = selectedAlarms.split(", ");
        for (int i = 0; i < alarmType.length; i++) {
            String alarmName = alarmType[i];
            if (alarmName.equalsIgnoreCase(ConstantValues.ALARM_TYPE_HRT)) tvHRT.setVisibility(View.VISIBLE);

            if (alarmName.equalsIgnoreCase(ConstantValues.ALARM_TYPE_MF)) tvMF.setVisibility(View.VISIBLE);

            if (alarmName.equalsIgnoreCase(ConstantValues.ALARM_TYPE_SOB)) tvSOB.setVisibility(View.VISIBLE);

            if (alarmName.equalsIgnoreCase(ConstantValues.ALARM_TYPE_LBV)) tvLBV.setVisibility(View.VISIBLE);

            if (alarmName.equalsIgnoreCase(ConstantValues.ALARM_TYPE_DGOL)) tvDGOL.setVisibility(View.VISIBLE);
        }

        // Cluster users see cluster rows, so the first column header is relabelled to match.
        if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) tvCircleName.setText("Clusters / CE");

        rvCircleList = findViewById(R.id.rvCircleList);
        // Receives the split alarm names, so its rows can show the same alarm columns as the
        // header.
        mAdapter = new AlarmComplCircleAdapter(this, list, alarmType,powerType,selectedAlarmId,userType);
        rvCircleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCircleList.setAdapter(mAdapter);
    }

    private void backNavigationImplementation() {
        // Sets the exit animation for the transition that finish starts.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    private void internetConnectionAlarmReports() {
        // The pDialog field holds this dialog, so the callbacks below and onDestroy can close it.
        // It is non-cancelable, so it stays up until a response, a failure or an early exit
        // closes it.
        pDialog = new ProgressDialog(this);
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressMsg = pDialog.findViewById(R.id.progressMessage);
        progressMsg.setText("Please Wait....");
        try {
            Boolean status = false;
            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
            // When offline, no request is made; the dialog is closed and a no-internet toast is
            // shown.
            status = cd.isConnectingToInternet();

            if (status) {
                // The request body is a single JSON field, e.g. {"SelectCategory":
                // "<selectedAlarmId>"}.
                JSONObject Json = new JSONObject();
                Json.put("SelectCategory", selectedAlarmId);
                String content = String.valueOf(Json);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content);
                mApiInterface = APIClient.getClient(getApplicationContext()).create(APIInterface.class);
                // Circle-level user types use the circle/national endpoints, and cluster users use
                // the cluster-breakup endpoints. Within each group, the power type picks EB/DG,
                // non-EB or non-DG.
                if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)
                        || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_7)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)) {
                    if (powerType != null && powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_EB_DG)) {
                        alarmCall = mApiInterface.getAlarmComEBDGDetailsForCircleAndNationalLevel(token, body);
                    } else if (powerType != null && powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_EB)) {
                        alarmCall = mApiInterface.getAlarmComNONEBDetailsForCircleAndNationalLevel(token, body);
                    } else if (powerType != null && powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_DG)) {
                        alarmCall = mApiInterface.getAlarmComNONDGDetailsForCircleAndNationalLevel(token, body);
                    }
                } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    if (powerType != null && powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_EB_DG)) {
                        alarmCall = mApiInterface.getAlarmComEBDGClusterBreakupForClusterUser(token, body);
                    } else if (powerType != null && powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_EB)) {
                        alarmCall = mApiInterface.getAlarmComNONEBClusterBreakupClusterUser(token, body);
                    } else if (powerType != null && powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_DG)) {
                        alarmCall = mApiInterface.getAlarmComNONDGClusterBreakupClusterUser(token, body);
                    }

                }

                if (alarmCall != null) {
                    // Asynchronous. Retrofit on Android delivers the callback on the main thread,
                    // which is what lets the handler touch views and the adapter directly.
                    alarmCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The dialog is closed before parsing, so a parse exception below does
                            // not leave it on screen.
                            if (pDialog.isShowing()) pDialog.cancel();
                            Log.d("onResponse", response.toString());
                            try {
                                // The Gson body is reserialized and parsed with org.json. A null
                                // body becomes "null" and throws JSONException. "responseDetail"
                                // is read only after a success status, so a failure response
                                // without it still shows its message.
                                JSONObject mainJson = new JSONObject(String.valueOf(response.body()));
                                JSONObject jsonObject2 = mainJson.getJSONObject("response");
                                String status = jsonObject2.getString("status");
                                String message = jsonObject2.getString("message");
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONObject responseDetail = mainJson.getJSONObject("responseDetail");
                                    JSONArray circleArry = null;
                                    String CircleName = "", CircleID = "";
                                    JSONArray dateArry;
                                    // The array key mirrors the endpoint choice: cluster users get
                                    // "Cluster"-prefixed keys.
                                    if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                        if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_EB_DG)) {
                                            circleArry = responseDetail.getJSONArray("ClusterEBAndDG");
                                        } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_EB)) {
                                            circleArry = responseDetail.getJSONArray("ClusterNonEB");
                                        } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_DG)) {
                                            circleArry = responseDetail.getJSONArray("ClusterNonDG");
                                        }
                                    } else {
                                        if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_EB_DG)) {
                                            circleArry = responseDetail.getJSONArray("EBAndDG");
                                        } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_EB)) {
                                            circleArry = responseDetail.getJSONArray("NonEB");
                                        } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_DG)) {
                                            circleArry = responseDetail.getJSONArray("NonDG");
                                        }
                                    }
                                    // Each array element becomes one row. getString throws
                                    // JSONException if any expected field is missing, which stops
                                    // processing of the remaining elements.
                                    for (int i = 0; i < circleArry.length(); i++) {
                                        JSONObject circleJson = circleArry.getJSONObject(i);
                                        if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                            CircleName = circleJson.getString("ClusterName");
                                            CircleID = circleJson.getString("ClusterID");
                                        } else {
                                            CircleName = circleJson.getString("Circle");
                                            CircleID = circleJson.getString("CircleID");
                                        }
                                        String siteCount = circleJson.getString("SiteCount");
                                        String bpMonth = circleJson.getString("BpMonth");
                                        String bpMonthCount = circleJson.getString("BpMonthCount");
                                        String pMonth = circleJson.getString("PMonth");
                                        String pMonthCount = circleJson.getString("PMonthCount");
                                        String cMonth = circleJson.getString("CMonth");
                                        String cMonthCount = circleJson.getString("CMonthCount");
                                        // A blank count becomes "0" so that the Float.parseFloat
                                        // calls below can parse it.
                                        if (Utilities.isEmpty(pMonthCount)) {
                                            pMonthCount = "0";
                                        }
                                        if (Utilities.isEmpty(bpMonthCount)) {
                                            bpMonthCount = "0";
                                        }
                                        if (Utilities.isEmpty(cMonthCount)) {
                                            cMonthCount = "0";
                                        }
                                        if (Utilities.isEmpty(siteCount)) {
                                            siteCount = "0";
                                        }
                                        // Compliance is round(count / siteCount * 100). For
                                        // example, count 45 with siteCount 60 gives 0.75 × 100 =
                                        // 75, so "75"; count 1 with siteCount 3 gives 33.33, which
                                        // rounds to "33". A siteCount of exactly "0" gives "NA"
                                        // without dividing.
                                        String bpMonthComplPercentage = siteCount.equalsIgnoreCase("0") ? "NA" : String.valueOf(Math.round((Float.parseFloat(bpMonthCount) / Float.parseFloat(siteCount)) * 100));
                                        String pMonthComplPercentage = siteCount.equalsIgnoreCase("0") ? "NA" : String.valueOf(Math.round((Float.parseFloat(pMonthCount) / Float.parseFloat(siteCount)) * 100));
                                        String cMonthComplPercentage = siteCount.equalsIgnoreCase("0") ? "NA" : String.valueOf(Math.round((Float.parseFloat(cMonthCount) / Float.parseFloat(siteCount)) * 100));

                                        String HRT = circleJson.getString("HRT");
                                        String MF = circleJson.getString("MF");
                                        String SOB = circleJson.getString("SOB");
                                        String LBV = circleJson.getString("LBV");
                                        String DGOL = circleJson.getString("DGOL");
                                        // Blank alarm-type counts are shown as "0".
                                        if (Utilities.isEmpty(HRT)) HRT = "0";
                                        if (Utilities.isEmpty(MF)) MF = "0";
                                        if (Utilities.isEmpty(SOB)) SOB = "0";
                                        if (Utilities.isEmpty(LBV)) LBV = "0";
                                        if (Utilities.isEmpty(DGOL)) DGOL = "0";
                                        AlarmCompCirclesModel data = new AlarmCompCirclesModel(CircleID, CircleName, siteCount, bpMonth, bpMonthCount,
                                                pMonth, pMonthCount, cMonth, cMonthCount, bpMonthComplPercentage, pMonthComplPercentage, cMonthComplPercentage,
                                                HRT, MF, SOB, LBV, DGOL);
                                        list.add(data);
                                    }
                                    // FDateDetails must hold at least three entries in order:
                                    // month before previous, previous month, current month. The
                                    // third entry fills both the current-month column heading and
                                    // tvCurrentMonth.
                                    dateArry = responseDetail.getJSONArray("FDateDetails");
                                    JSONObject fDate = dateArry.optJSONObject(0);
                                    tvBpMonth.setText(fDate.optString("FDate"));
                                    JSONObject fDate2 = dateArry.optJSONObject(1);
                                    tvPMonth.setText(fDate2.optString("FDate"));
                                    JSONObject fDate3 = dateArry.optJSONObject(2);
                                    tvCMonth.setText(fDate3.optString("FDate"));
                                    tvCurrentMonth.setText(fDate3.optString("FDate"));

                                    // The adapter is notified once, after all rows have been
                                    // appended.
                                    mAdapter.notifyDataSetChanged();
                                } else if (message != null && !message.equalsIgnoreCase("Invalid Token")) {

                                    Toast.makeText(AlarmComplianceActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException | NumberFormatException e) {
                                Log.d("TAG", e.getMessage());
                                Toast.makeText(AlarmComplianceActivity.this, "Error = " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // On a transport failure, the dialog closes and the throwable's
                            // message is shown as a toast. No rows are added.
                            if (pDialog.isShowing()) pDialog.cancel();
                            if (call.isCanceled()) return;
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                            Toast.makeText(getApplicationContext(), "Error = " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Reached when no endpoint matched the user type and power type pair.
                    if (pDialog.isShowing()) pDialog.cancel();
                    Toast.makeText(getApplicationContext(), "API object Null please go back and try again", Toast.LENGTH_SHORT).show();

                }
            } else {
                if (pDialog.isShowing()) pDialog.cancel();
                String message = getResources().getString(R.string.toast_no_internet);
                String mainMessage = "" + message;
                Toast toast = Toast.makeText(getApplicationContext(), mainMessage, Toast.LENGTH_SHORT);
                toast.show();
            }

        } catch (Exception e) {
            // Any exception while building the request closes the dialog and is only logged.
            if (pDialog.isShowing()) pDialog.cancel();
            Log.e("LOG_MESSAGE", "AlarmComplianceActivity/internetConnectionForTTList/Exception:" + e.getMessage());

        }
    }
}
