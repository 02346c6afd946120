/*
 * Loads the escalation site details for one circle or cluster on a chosen date and shows them in
 * three tabs: BSC, HUB and NORMAL. onCreate reads the intent extras into fields, binds the toolbar
 * and tab views, and then posts one JSON request right away. The request key (ClusterID or
 * CircleID) follows userType, and the endpoint (outage or infra) follows OutageOrInfra. On a
 * Success status the callback parses the matching array into modelList, and setUpViewPager hands
 * that same list to all three fragments. Otherwise the server message or a generic error is shown
 * in tvErrorMessage.
 */
package com.talmelix.mobile.wfm.reports.escalationsummary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.CustomViewPager;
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

public class EscalationSummaryClusterDetailsActivity extends AppCompatActivity {

    private TextView tvTitle, tvErrorMessage, tvDateToolbar, tvCircleName;
    private ImageView ivBack, ivSubmit;
    private EscalationClusterDetailsAdapter adapter;
    private CustomViewPager cVPEscalationSummary;
    private APIInterface mApiInterface;
    /**
     * Kept in a field so onDestroy can cancel the request still in flight. onFailure returns early
     * for cancelled calls, so no toast follows.
     */
    private Call<JsonObject> jsonCall;
    /**
     * The same dialog as pDialog in internetConnection, kept here so onDestroy can dismiss it if
     * the activity closes before any callback does.
     */
    private ProgressDialog progressDialog;
    /**
     * All filled from intent extras in getIntentData. If userType or OutageOrInfra is absent, the
     * equalsIgnoreCase calls in internetConnection throw, and the outer catch there only closes
     * the dialog and logs.
     */
    private String OutageOrInfra, mSelectedDate, circleOrCluster, title, userType, LevelID;
    private RecyclerView rvEscalationSiteDetails;
    /**
     * Cleared and refilled on each Success response. This exact instance is passed to every tab
     * fragment, which each filter it by Classification.
     */
    private List<EscalationClusterSiteDetailsModel> modelList = new ArrayList<>();
    /**
     * Static, so it is shared by all instances. It is reset in getIntentData and sent as the first
     * argument of both escalation API methods.
     */
    private static String token;

    private TabLayout tabLayoutSiteType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run first: initializeView reads mSelectedDate and title, and
        // internetConnection reads every extra and the token.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_esacaltion_summary_cluster_details);
        getIntentData();
        initializeView();
        internetConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first. A success toasts the returned message and a
        // failure is ignored.
        UserInfo.sendUserInfo(EscalationSummaryClusterDetailsActivity.this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(getApplicationContext(), "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (jsonCall != null) {
            jsonCall.cancel();
        }
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void getIntentData() {
        // Read again each time the activity is created, overwriting the static value left by any
        // earlier instance.
        token = WfmPlugin.getToken_2(EscalationSummaryClusterDetailsActivity.this);
        Intent iIntent = getIntent();
        userType = iIntent.getStringExtra("userType");
        title = iIntent.getStringExtra("title");
        OutageOrInfra = iIntent.getStringExtra("OutageOrInfra");
        // The "OIFilterDate" extra is shown unchanged in the toolbar and sent unchanged as the
        // request field of the same name.
        mSelectedDate = iIntent.getStringExtra("OIFilterDate");
        LevelID = iIntent.getStringExtra("LevelID");
        circleOrCluster = iIntent.getStringExtra("circleOrCluster");
    }

    private void initializeView() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationImplementation();
            }
        });

        tvDateToolbar = findViewById(R.id.tvDateToolbar);
        tvDateToolbar.setText(mSelectedDate);
        tvDateToolbar.setVisibility(View.VISIBLE);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Escalation Summary - "+title);

        ivSubmit = findViewById(R.id.ivSubmit);
        // This screen is read-only, so the shared toolbar's submit icon is hidden.
        ivSubmit.setVisibility(View.GONE);

        tvErrorMessage = findViewById(R.id.tvErrorMessage);
        tvCircleName = findViewById(R.id.tvCircleName);

        cVPEscalationSummary = findViewById(R.id.cvp_site_type);
        tabLayoutSiteType = findViewById(R.id.tab_layout_site_type);
        // Tabs are not switchable by touch
        tabLayoutSiteType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch before TabLayout handles it, so tapping a
                // tab never changes the page. The selected tab still follows the pager through
                // setupWithViewPager.
                return true;
            }
        });
        // The pager has no adapter until setUpViewPager runs after a Success response, so no tabs
        // appear on error paths.
        tabLayoutSiteType.setupWithViewPager(cVPEscalationSummary);
    }

    private void backNavigationImplementation() {
        // Sets the right-slide animation pair for the closing transition, then finishes the
        // activity.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Shows a blocking dialog, checks connectivity, builds the JSON body, picks the endpoint and
     * enqueues the call. Every exit path, including exceptions, cancels the dialog.
     */
    private void internetConnection() {
        /** Progress Dialog Start **/
        final ProgressDialog pDialog = new ProgressDialog(this);
        progressDialog = pDialog;
        pDialog.show();
        // Non-cancelable, so the back key cannot close it; only the code paths below or onDestroy
        // do.
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressMessage = pDialog.findViewById(R.id.progressMessage);
        progressMessage.setText("Please Wait....");
        /** Progress Dialog End **/
        try {
            Boolean isInternetPresent = false;
            // With no connection no request is made; the else branch closes the dialog and shows
            // the no-internet toast.
            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                /** Passing params and calling api Start **/
                JSONObject jsonObject = new JSONObject();
                // Only the ID key differs between user types. For example, a cluster user sends
                // {"ClusterID":id,"DayOrMtdFilterDate":"DAY","OIFilterDate":date,"LevelID":level},
                // and anyone else sends CircleID instead. DayOrMtdFilterDate is always "DAY".
                if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    jsonObject.put("ClusterID", circleOrCluster);
                    jsonObject.put("DayOrMtdFilterDate", "DAY");
                    jsonObject.put("OIFilterDate", mSelectedDate);
                    jsonObject.put("LevelID", LevelID);

                } else {
                    jsonObject.put("CircleID", circleOrCluster);
                    jsonObject.put("DayOrMtdFilterDate", "DAY");
                    jsonObject.put("OIFilterDate", mSelectedDate);
                    jsonObject.put("LevelID", LevelID);
                }
                // String.valueOf turns the JSONObject into compact JSON text, which is sent with a
                // JSON media type.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonObject));
                mApiInterface = APIClient.getClient(getApplicationContext()).create(APIInterface.class);
                //Api Call Starts
                if (OutageOrInfra.equalsIgnoreCase("Outage")) {
                    // Any value other than "Outage" (case-insensitive), such as "Infra" or "",
                    // selects the infra endpoint.
                    jsonCall = mApiInterface.getEscalationOutageSiteDetails(token, body);
                } else {
                    jsonCall = mApiInterface.getEscalationInfraSiteDetails(token, body);
                }
                /** Passing params and calling api End **/
                if (jsonCall != null) {
//   Api Response Starts
                    jsonCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The dialog closes before parsing, so it goes away for success
                            // statuses, error statuses and parse failures alike.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onResponse", response.toString());
                            String result = "";
                            String message = "";
                            try {
                                // A null body becomes the string "null", which fails to parse; the
                                // JSONException is logged and a generic error is shown.
                                JSONObject jsonRootObject = new JSONObject(String.valueOf(response.body()));
                                // The expected shape is
                                // {"response":{"status":..,"message":..},"responseDetail":{...}}.
                                // A missing status or message throws JSONException and lands in
                                // the generic error below.
                                JSONObject response_2 = jsonRootObject.getJSONObject("response");
                                result = response_2.getString("status");
                                message = response_2.getString("message");

                                if (result.equalsIgnoreCase("Success")) {
                                    // "responseDetail" is only read once the status is Success.
                                    JSONObject responseDetail = jsonRootObject.getJSONObject("responseDetail");
                                    // Clearing first keeps only this response's rows in the shared
                                    // list.
                                    modelList.clear();
                                    // The default is overwritten in every branch below. It is
                                    // passed to each fragment and from there to its adapter.
                                    boolean outage = true;
                                    // The array name depends on both flags: ClusterOutAgeSiteList
                                    // or ClusterSiteListInfra for cluster users, and
                                    // CircleOutAgeSiteList or CircleSiteListInfra otherwise. A
                                    // missing array throws JSONException.
                                    if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {  // If Cluster User
                                        JSONArray jsonarray;
                                        if (OutageOrInfra.equalsIgnoreCase("Outage")) { // If Outage Clicked
                                            jsonarray = responseDetail.getJSONArray("ClusterOutAgeSiteList");
                                            outage = true;

                                        } else { // If Infra Clicked
                                            jsonarray = responseDetail.getJSONArray("ClusterSiteListInfra");
                                            outage = false;

                                        }
                                        // optString yields "" for a missing key, so every row is
                                        // still added. A row without Classification then matches
                                        // no tab.
                                        for (int i = 0; i < jsonarray.length(); i++) {
                                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                                            String ClusterName = jsonobject.optString("ClusterName");
                                            String SiteID = jsonobject.optString("SiteID");
                                            String SitName = jsonobject.optString("SitName");
                                            String OpenTime = jsonobject.optString("OpenTime");
                                            String Classification = jsonobject.optString("Classification");
                                            String AlarmName = jsonobject.optString("AlarmName");
                                            String TicketNo = jsonobject.optString("TicketNo");
                                            String Rca = jsonobject.optString("Rca");
                                            String SubRca = jsonobject.optString("SubRca");
                                            String OperatorName = jsonobject.optString(ConstantValues.TT_OPERATOR_NAME);

                                            modelList.add(new EscalationClusterSiteDetailsModel(ClusterName, SiteID, SitName, OpenTime, Classification, AlarmName, TicketNo, Rca, SubRca, OperatorName));
                                        }
                                    } else {  // If Circle User
                                        JSONArray jsonarray;
                                        if (OutageOrInfra.equalsIgnoreCase("Outage")) {
                                            jsonarray = responseDetail.getJSONArray("CircleOutAgeSiteList");
                                            outage = true;

                                        } else {
                                            jsonarray = responseDetail.getJSONArray("CircleSiteListInfra");
                                            outage = false;

                                        }

                                        // Same field mapping as the cluster branch; only the
                                        // source array differs.
                                        for (int i = 0; i < jsonarray.length(); i++) {
                                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                                            String ClusterName = jsonobject.optString("ClusterName");
                                            String SiteID = jsonobject.optString("SiteID");
                                            String SitName = jsonobject.optString("SitName");
                                            String OpenTime = jsonobject.optString("OpenTime");
                                            String Classification = jsonobject.optString("Classification");
                                            String AlarmName = jsonobject.optString("AlarmName");
                                            String TicketNo = jsonobject.optString("TicketNo");
                                            String Rca = jsonobject.optString("Rca");
                                            String SubRca = jsonobject.optString("SubRca");
                                            String OperatorName = jsonobject.optString(ConstantValues.TT_OPERATOR_NAME);

                                            modelList.add(new EscalationClusterSiteDetailsModel(ClusterName, SiteID, SitName, OpenTime, Classification, AlarmName, TicketNo, Rca, SubRca, OperatorName));
                                        }
                                    }
                                    // Builds a new pager adapter each time it is called, replacing
                                    // any earlier one on the same pager.
                                    setUpViewPager(modelList, outage); //Showing BSC, HUB and NORMAL tabs
                                } else {
                                    // The server's message is shown as-is, and the pager is left
                                    // without pages.
                                    tvErrorMessage.setText("" + message);
                                    tvErrorMessage.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                                tvErrorMessage.setText("Something went wrong, please try again");
                                tvErrorMessage.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A call cancelled from onDestroy ends here and touches no views of
                            // the finished activity.
                            if (call.isCanceled()) {
                                return;
                            }
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            // t.getMessage() may be null, so it is passed through String.valueOf.
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                            // The toast shows the raw message, which reads "Error = null" when the
                            // throwable has no message.
                            Toast.makeText(getApplicationContext(), "Error = " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    //   Api Response Ends
                } else {
                    // Reached only if the chosen API method returned null instead of a Call.
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast.makeText(getApplicationContext(), "API object Null please go back and try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                String message = "" + getResources().getString(R.string.toast_no_internet);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (pDialog.isShowing()) {
                pDialog.cancel();
            }
            Log.e("LOG_MESSAGE", "AlarmComplianceActivity/internetConnectionForTTList/Exception:" + e.getMessage());
        }
    }

    /**
     * The order of addFrag calls sets the tab order: BSC, HUB, NORMAL. Each fragment gets the same
     * list and flag and does its own filtering.
     */
    private void setUpViewPager(List<EscalationClusterSiteDetailsModel> modelList, boolean isOutage) {
        EscalationSummaryClusterDetailsFragmentViewPager adapter = new EscalationSummaryClusterDetailsFragmentViewPager(getSupportFragmentManager(), EscalationSummaryClusterDetailsActivity.this);
        adapter.addFrag(new EscalationSummaryClusterDetailsBSCFragment(EscalationSummaryClusterDetailsActivity.this, modelList, isOutage), "BSC");
        adapter.addFrag(new EscalationSummaryClusterDetailsHubFragment(EscalationSummaryClusterDetailsActivity.this, modelList, isOutage), "HUB");
        adapter.addFrag(new EscalationSummaryClusterDetailsNormalFragment(EscalationSummaryClusterDetailsActivity.this, modelList, isOutage), "NORMAL");
        cVPEscalationSummary.setAdapter(adapter);
    }
}
