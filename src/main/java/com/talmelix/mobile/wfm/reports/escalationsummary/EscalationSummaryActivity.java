/*
 * Shows one day's escalation summary as a list, with one row per circle or, for cluster users, per
 * cluster. onCreate reads the user type, intent extras and a stored token, builds the views and an
 * adapter over modelList, then posts one request. Its endpoint depends on whether the
 * OutageOrInfra extra is "Infra" or "Outage". The asynchronous callback parses the JSON reply into
 * EscalationSummaryModel rows in that same list, notifies the adapter, closes the progress dialog
 * and shows an error or empty-state text when needed. onDestroy cancels a pending request, so a
 * late reply is dropped.
 */
package com.talmelix.mobile.wfm.reports.escalationsummary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonObject;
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

public class EscalationSummaryActivity extends AppCompatActivity {

    private ImageView ivBack, ivSubmit;
    private TextView tvDateToolbar, tvTitle, tvCircleName, tvEscErrorMessage;

    /**
     * Created only when a connection is present, just before the request is built.
     */
    APIInterface mApiInterface;

    /**
     * Null until the first showProgressDialog call, which is why every close path checks it first.
     */
    ProgressDialog pDialog;
    private static String mCircleName, mSeverityName;

    // Circle id
    private String mCircleId;
    /**
     * Filled in getIntentValue from WfmPlugin and passed as the first argument of the summary
     * call.
     */
    private static String token;

    //recycler view
    private RecyclerView rvEscalationSummary;
    private EscalationSummaryAdapter mEscalationSummaryAdapter;
    /**
     * The same instance is handed to the adapter in initializeView. The callback clears and
     * refills it in place and then notifies, so reassigning this field would detach it from what
     * the list shows.
     */
    private List<EscalationSummaryModel> modelList = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel it. It stays null when OutageOrInfra matches neither "Infra"
     * nor "Outage".
     */
    private Call<JsonObject> mEscalationCall;

    private String userType, selectedDate, title, OutageOrInfra;

    /**
     * Runs on every resume, including the first one after onCreate. A success shows the returned
     * text prefixed with "message = ", and a failure is ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        UserInfo.sendUserInfo(EscalationSummaryActivity.this, new UserInfo.VersionListener(){
            @Override
            public void onSuccess(String msg) {
                Toast.makeText(getApplicationContext(), "message = "+msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String msg) {
            }
        });

    }

    /**
     * Order matters: userType and the intent values must be read before initializeView, which uses
     * them for the header, date and adapter. The request is sent last because its callback writes
     * to the adapter and the error text view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_escalation_summary);

        userType = WfmPlugin.getUserType(getApplicationContext());

        getIntentValue();

        initializeView();

        internetConnection(OutageOrInfra);

    }

    /**
     * Reads the token and three extras. Any extra the caller did not supply comes back null.
     */
    private void getIntentValue() {

        token = WfmPlugin.getToken_2(EscalationSummaryActivity.this);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        OutageOrInfra = intent.getStringExtra("OutageOrInfra");
        selectedDate = intent.getStringExtra("selectedDate");
    }

    private void initializeView() {

        // back button
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backNavigationImplementation();
            }
        });

        // tvTitle...
        tvTitle = findViewById(R.id.tvTitle);
        // Example: a title extra of "Infra" gives "Escalation Summary - Infra".
        tvTitle.setText("Escalation Summary - " + title);

        ivSubmit = findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.GONE);

        tvCircleName = findViewById(R.id.tvCircleName);
        // Only for cluster users is the first column header relabelled, matching rows that carry
        // cluster names. Other users keep the layout's text.
        if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
            tvCircleName.setText("CLUSTER / LV");
        }

        tvDateToolbar = findViewById(R.id.tvDateToolbar);
        tvDateToolbar.setText(selectedDate);
        tvDateToolbar.setVisibility(View.VISIBLE);

        tvEscErrorMessage = findViewById(R.id.tvEscErrorMessage);

        rvEscalationSummary = findViewById(R.id.rvEscalationSummary);
        rvEscalationSummary.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter shares modelList by reference, so rows appear only once the callback fills
        // the list and calls notifyDataSetChanged.
        mEscalationSummaryAdapter = new EscalationSummaryAdapter(EscalationSummaryActivity.this, modelList, selectedDate, OutageOrInfra, userType);
        rvEscalationSummary.setAdapter(mEscalationSummaryAdapter);

    }

    // Fetches the day's escalation summary when a connection is available
    private void internetConnection(String OutageOrInfra) {

        // Any exception while checking the connection or building or enqueuing the request is
        // logged under LOG_MESSAGE. The screen is then left with no rows and no message.
        try {

            Boolean isInternetPresent = false;
            // When offline, no request is made and only the no-internet toast is shown.
            isInternetPresent = new ConnectionDetector(EscalationSummaryActivity.this).isConnectingToInternet();

            if (isInternetPresent) {
                mApiInterface = APIClient.getClient(EscalationSummaryActivity.this).create(APIInterface.class);

                // Example body: {"OIFilterDate": selectedDate, "DayOrMtdFilterDate": "DAY"}. If
                // selectedDate is null, org.json leaves that key out.
                JSONObject object = new JSONObject();
                object.put("OIFilterDate", selectedDate);
                object.put("DayOrMtdFilterDate", "DAY");

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(object));

                // Matching ignores case, so "infra" and "INFRA" both select the Infra endpoint.
                // Any other value leaves mEscalationCall null and leads to the "API object Null"
                // toast.
                if (OutageOrInfra.equalsIgnoreCase("Infra")) {

                    mEscalationCall = mApiInterface.getEscalationInfraCircleListNationalUser(token, body);

                } else if (OutageOrInfra.equalsIgnoreCase("Outage")) {

                    mEscalationCall = mApiInterface.getEscalationOutageCircleListNationalUser(token, body);

                }

                if (mEscalationCall != null) {
                    // Shown before enqueue so it covers the whole wait. Because it is not
                    // cancelable, it closes only in the callbacks or in onDestroy.
                    showProgressDialog();
                    // Retrofit on Android delivers these callbacks on the main thread, which lets
                    // them touch views and the adapter directly.
                    mEscalationCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            Log.d("onResponse", response.toString());
                            boolean parseFailed = false;
                            try {

                                // A null body turns into the text "null", which fails to parse, so
                                // the JSONException is logged and the fetch error message is shown.
                                JSONObject result = new JSONObject(String.valueOf(response.body()));

                                // Both status and message are read before the status check, so a
                                // reply missing "message" fails parsing even when the status is
                                // Success.
                                String status = result.getJSONObject("response").getString("status");
                                String errorMessage = result.getJSONObject("response").getString("message");

                                if (status.equalsIgnoreCase("Success")) {

                                    // Cleared first so the list holds only this response's rows.
                                    modelList.clear();

                                    JSONObject responseDetail = result.getJSONObject("responseDetail");

                                    if (OutageOrInfra.equalsIgnoreCase("Infra")) {

                                        JSONArray DayInfraArr = responseDetail.getJSONArray("DayInfra");

                                        // Cluster rows read the id and name with optString, so a
                                        // missing one does not throw. The counts use getString, so
                                        // a missing count aborts parsing and leads to the fetch
                                        // error text.
                                        if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {

                                            for (int index = 0; index < DayInfraArr.length(); index++) {
                                                JSONObject DayInfraObj = DayInfraArr.getJSONObject(index);

                                                String mClusterId = DayInfraObj.optString("ClusterID");
                                                String mClusterName = DayInfraObj.optString("ClusterName");
                                                String bscCount = DayInfraObj.getString("Bsc");
                                                String hubCount = DayInfraObj.getString("Hub");
                                                String normalCount = DayInfraObj.getString("Normal");

                                                EscalationSummaryModel escalationSummaryModel = new EscalationSummaryModel(mClusterName, mClusterId, bscCount, hubCount, normalCount);
                                                modelList.add(escalationSummaryModel);

                                            }
                                        } else {

                                            // Circle rows require every field, so any missing key
                                            // aborts parsing.
                                            for (int index = 0; index < DayInfraArr.length(); index++) {
                                                JSONObject DayInfraObj = DayInfraArr.getJSONObject(index);

                                                String circleId = DayInfraObj.getString("CircleID");
                                                String mCircleName = DayInfraObj.getString("Circle");
                                                String bscCount = DayInfraObj.getString("Bsc");
                                                String hubCount = DayInfraObj.getString("Hub");
                                                String normalCount = DayInfraObj.getString("Normal");

                                                EscalationSummaryModel escalationSummaryModel = new EscalationSummaryModel(mCircleName, circleId, bscCount, hubCount, normalCount);
                                                modelList.add(escalationSummaryModel);

                                            }
                                        }


                                    } else if (OutageOrInfra.equalsIgnoreCase("Outage")) {

                                        // The Outage reply uses the key "DayOutAge" but the same
                                        // row fields and user-type split as the Infra branch.
                                        JSONArray DayOutAgeArr = responseDetail.getJSONArray("DayOutAge");

                                        if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {

                                            for (int index = 0; index < DayOutAgeArr.length(); index++) {

                                                JSONObject DayOutAgeObj = DayOutAgeArr.getJSONObject(index);

                                                String mClusterId = DayOutAgeObj.optString("ClusterID");
                                                String mClusterName = DayOutAgeObj.optString("ClusterName");
                                                String bscCount = DayOutAgeObj.getString("Bsc");
                                                String hubCount = DayOutAgeObj.getString("Hub");
                                                String normalCount = DayOutAgeObj.getString("Normal");

                                                EscalationSummaryModel escalationSummaryModel = new EscalationSummaryModel(mClusterName, mClusterId, bscCount, hubCount, normalCount);
                                                modelList.add(escalationSummaryModel);

                                            }
                                        } else {

                                            for (int index = 0; index < DayOutAgeArr.length(); index++) {

                                                JSONObject DayOutAgeObj = DayOutAgeArr.getJSONObject(index);

                                                String circleId = DayOutAgeObj.getString("CircleID");
                                                String mCircleName = DayOutAgeObj.getString("Circle");
                                                String bscCount = DayOutAgeObj.getString("Bsc");
                                                String hubCount = DayOutAgeObj.getString("Hub");
                                                String normalCount = DayOutAgeObj.getString("Normal");

                                                EscalationSummaryModel escalationSummaryModel = new EscalationSummaryModel(mCircleName, circleId, bscCount, hubCount, normalCount);
                                                modelList.add(escalationSummaryModel);

                                            }
                                        }
                                    }

                                    // Notified once after all rows are added. Change animations
                                    // are turned off so the refresh does not cross-fade rows; the
                                    // cast relies on the RecyclerView's default animator.
                                    mEscalationSummaryAdapter.notifyDataSetChanged();
                                    ((SimpleItemAnimator) rvEscalationSummary.getItemAnimator()).setSupportsChangeAnimations(false);


                                } else {
                                    // On a non-success status the server's message is toasted and
                                    // the list is left untouched.
                                    Toast.makeText(EscalationSummaryActivity.this, "Error= " + errorMessage, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // Logged only. The flag below swaps the empty-state text for the
                                // fetch error text.
                                Log.d("TAG", e.getMessage());
                                parseFailed = true;
                            }

                            // The dialog closes after parsing whatever the outcome, so it never
                            // outlives the reply.
                            if (pDialog != null) {
                                if (pDialog.isShowing()) {
                                    pDialog.cancel();
                                }
                            }

                            // Shown both for an empty success result and for any non-success
                            // result, since modelList is empty in those cases as well.
                            if (parseFailed) {
                                tvEscErrorMessage.setVisibility(View.VISIBLE);
                                tvEscErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. Please tap on back arrow");
                            } else if (modelList.size() == 0) {
                                tvEscErrorMessage.setVisibility(View.VISIBLE);
                                tvEscErrorMessage.setText("No Open TT Exist");
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // onDestroy's cancel arrives here as a failure. Returning early keeps
                            // the callback away from the dialog and views of a closed screen.
                            if (call.isCanceled()) {
                                return;
                            }
                            if (pDialog != null) {
                                if (pDialog.isShowing()) {
                                    pDialog.cancel();
                                }
                            }

                            // Transport failures get the same message as an unparsable reply.
                            tvEscErrorMessage.setVisibility(View.VISIBLE);
                            tvEscErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. Please tap on back arrow");
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                        }
                    });
                } else {
                    // Reached when OutageOrInfra chose no endpoint, so no dialog was shown.
                    Toast.makeText(EscalationSummaryActivity.this, "API object Null", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(EscalationSummaryActivity.this, "" + getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "EscalationSummaryActivity/internetConnectionData/Exception:" + e.getMessage());
        }


    }

    @Override
    protected void onDestroy() {
        // The pending call is cancelled and the dialog dismissed before super.onDestroy, so
        // neither outlives the activity.
        if (mEscalationCall != null) {
            mEscalationCall.cancel();
        }
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    //Back press event
    private void backNavigationImplementation() {
        // Applies the right-in and right-out animations and then closes this screen.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        EscalationSummaryActivity.this.finish();
    }

    //Create post object
    private JSONObject getPostObject(String SeverityId, String circleId) {

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("SeverityID", SeverityId);
            jsonParams.put("Circleid", circleId);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
        return jsonParams;
    }

    /**
     * Creates a new dialog on each call and replaces the earlier reference.
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(EscalationSummaryActivity.this);
        pDialog.show();
        pDialog.setCancelable(false);
        // The custom layout is applied after show(), and progressMessage is looked up only after
        // that, because that TextView comes from this layout.
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView tv = (TextView) pDialog.findViewById(R.id.progressMessage);
        tv.setText("Please Wait....");
    }

}
