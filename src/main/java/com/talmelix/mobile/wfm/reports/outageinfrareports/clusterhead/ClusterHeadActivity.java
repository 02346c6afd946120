/*
 * Fetches a month-to-date summary for a cluster-level user and shows it as three tabs: BSC, HUB
 * and BTS. onCreate reads the token and the title, wires the views, then calls internetConnection.
 * That method posts two date strings to one of two endpoints, chosen by
 * ConstantValues.OUTAGE_INFRA_DAY_MTD. The Retrofit callback unpacks the response and passes
 * responseDetail to OutageSummaryJsonMapping. It then either fills the pager through
 * setupViewPager or hides the details and shows an error text. The pending call and the progress
 * dialog are kept in fields so that onDestroy can cancel and dismiss them.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.clusterhead;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraMtdBscModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraMtdBtsModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageMtdHubModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd.InfraMtdBscFragment;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd.InfraMtdBtsFragment;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd.InfraMtdHubFragment;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd.InfraMtdPagerAdapter;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd.OutageSummaryJsonMapping;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.CustomViewPager;
import com.talmelix.mobile.wfm.utility.UserInfo;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClusterHeadActivity extends AppCompatActivity {

    /**
     * Static, so every instance of this activity shares it, and each onCreate overwrites it before
     * the request is built.
     */
    private static String token;
    /**
     * Comes from the "title" intent extra and stays null when the caller did not supply it.
     */
    private String title;
    private ImageView ivBack;
    private ImageView ivSubmit;
    private TextView tvTitle;

    /**
     * Gets an adapter only after a successful, complete response, so its tabs stay empty until
     * then.
     */
    private CustomViewPager vpCircleHeadMtd;
    /**
     * Shown together with the pager on success and hidden whenever tvWestZoneErrorMessage is
     * shown, so exactly one of the two is visible after a response.
     */
    private LinearLayout llClusterDetails;
    APIInterface mApiInterface;

    private TextView tvWestZoneErrorMessage;

    /**
     * Created anew by each showProgressDialog call and null before the first request, which is why
     * every dismiss site checks it.
     */
    private ProgressDialog pDialog;

    /**
     * Kept so onDestroy can cancel an in-flight request; stays null when the mode constant matches
     * neither "MTD_INFRA" nor "MTD_OUTAGE".
     */
    private Call<JsonObject> mMtdSummaryCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getIntentData and initView, because both look up views in this layout.
        setContentView(R.layout.activity_cluster_head);
        token = WfmPlugin.getToken_2(this);
        // Must precede initView, which copies title into tvTitle.
        getIntentData();
        initView();
        // Runs last because its callbacks write to views that initView looks up.
        internetConnection();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //User Info service API
        UserInfo.sendUserInfo(this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFail(String message) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling an enqueued Retrofit call makes it report through onFailure instead of
        // onResponse.
        if (mMtdSummaryCall != null) {
            mMtdSummaryCall.cancel();
        }
        // Dismissing here stops a still-showing dialog from outliving the activity's window.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * function to get intent data
     */
    private void getIntentData() {
        title = getIntent().getStringExtra("title");
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backNavigationImplementation();
            }
        });
    }

    /**
     * function to implement back navigation activity
     */
    private void backNavigationImplementation() {
        // Applies the right-slide transition resources and closes this screen, returning to
        // whatever activity started it.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * function to init all views
     */
    private void initView() {
        ivSubmit = findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        tvWestZoneErrorMessage = findViewById(R.id.tvWestZoneErrorMessage);
        llClusterDetails = findViewById(R.id.llClusterDetails);
        vpCircleHeadMtd = findViewById(R.id.vpCircleHeadMtd);

        // consume all touches so pages can't be swiped; tabs switch pages instead
        vpCircleHeadMtd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        TabLayout tabLayout;
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_mtd);
        // TabLayout builds its tabs from the pager's adapter, so tabs appear only once
        // setupViewPager sets one.
        tabLayout.setupWithViewPager(vpCircleHeadMtd);
        // All three callbacks are empty, so selecting a tab only does the page switch that
        // setupWithViewPager already provides.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * @Function internetConnection
     * To Check Internet Connectivity and if not connected display UI
     */
    private void internetConnection() {
        try {
            Boolean isInternetPresent = false;
            ConnectionDetector cd = new ConnectionDetector(ClusterHeadActivity.this);
            //Check internet connectivity
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                JSONObject mainJson = new JSONObject();
                // Both date strings come from Utilities and are sent as-is under the keys the
                // server expects.
                String currentDateTime = Utilities.getCurrentDateAndTimeForMtd();
                String filterDate = Utilities.formatDateForMtd();
                mainJson.put("OIFilterDate", currentDateTime);
                mainJson.put("FormatedDate", filterDate);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(mainJson));
                // A new Retrofit service is created for each call of this method.
                mApiInterface = APIClient.getClient(ClusterHeadActivity.this).create(APIInterface.class);

                //Call to get cluster MTD summary
                if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")) {
                    mMtdSummaryCall = mApiInterface.getClusterMtdInfraSummaryForClusterUser(token, body);
                } else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")) {
                    mMtdSummaryCall = mApiInterface.getClusterMtdOutageSummaryForClusterUser(token, body);
                }


                // A null call here means no endpoint matched the mode, and the user sees only a
                // toast.
                if (mMtdSummaryCall != null) {
                    // Shown before enqueueing and cancelled in both callbacks.
                    showProgressDialog();

                    mMtdSummaryCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            Log.d("onResponse", response.toString());
                            try {
                                // A response without a body gives String.valueOf(null), which is
                                // "null"; new JSONObject("null") throws JSONException, so the
                                // catch block shows the generic error text.
                                JSONObject mainJson = new JSONObject(String.valueOf(response.body()));
                                // Read before status, so a failure response that lacks
                                // "responseDetail" throws and lands in the generic error branch,
                                // and the server's message is never shown.
                                JSONObject responseDetailJson = mainJson.getJSONObject("responseDetail");
                                String status = mainJson.getJSONObject("response").getString("status");
                                String message = mainJson.getJSONObject("response").getString("message");

                                if (status.equalsIgnoreCase("Success")) {
                                    OutageSummaryJsonMapping outageSummaryJsonMapping = new OutageSummaryJsonMapping();

                                    //for INFRA MTD summary search
                                    if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")) {
                                        outageSummaryJsonMapping.infraMappedForClusterLevelUser(responseDetailJson.toString());
                                    } else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")) {
                                        //for outage MTD summary search
                                        outageSummaryJsonMapping.outageMappedForClusterLevelUser(responseDetailJson.toString());
                                    }

                                    List<String> daysList = outageSummaryJsonMapping.getDays();
                                    List<InfraMtdBscModel> infraMtdBscModelList = outageSummaryJsonMapping.getInfraBscModelList();
                                    List<OutageMtdHubModel> outageMtdHubModelList = outageSummaryJsonMapping.getOutageMtdHubModelList();
                                    List<InfraMtdBtsModel> infraMtdBtsModelList = outageSummaryJsonMapping.getInfraMtdBtsModelList();

                                    // Any one of the four lists being null or empty blocks all
                                    // tabs; for example, filled BSC, HUB and day lists with an
                                    // empty BTS list still shows only the error text.
                                    if (daysList == null || daysList.size() == 0 || infraMtdBscModelList == null || infraMtdBscModelList.size() == 0 || outageMtdHubModelList == null || outageMtdHubModelList.size() == 0 || infraMtdBtsModelList == null || infraMtdBtsModelList.size() == 0) {
                                        llClusterDetails.setVisibility(View.GONE);
                                        tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                        tvWestZoneErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. Please tap on back arrow and try again");
                                    } else {
                                        // The adapter is attached before the container is made
                                        // visible, so the tabs and pages appear together.
                                        setupViewPager(vpCircleHeadMtd, daysList, infraMtdBscModelList, outageMtdHubModelList, infraMtdBtsModelList);
                                        llClusterDetails.setVisibility(View.VISIBLE);
                                        tvWestZoneErrorMessage.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A status other than "Success" (compared ignoring case) shows
                                    // the server's message both in the error text and in a toast.
                                    llClusterDetails.setVisibility(View.GONE);
                                    tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                    tvWestZoneErrorMessage.setText("Error : " + message);
                                    Toast.makeText(ClusterHeadActivity.this, "Error= " + message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                llClusterDetails.setVisibility(View.GONE);
                                tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                tvWestZoneErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. Please tap on back arrow and try again");
                                Log.d("TAG", e.getMessage());
                            }
                            // Runs after every branch above, including the JSON error path, so the
                            // dialog is closed once the response is handled.
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Also reached on cancellation and network errors; a throwable with no
                            // message sets the text to "null", because "" + null yields that
                            // string.
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            llClusterDetails.setVisibility(View.GONE);
                            tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                            tvWestZoneErrorMessage.setText("" + t.getMessage());
                            Log.d("onFailure", "" + t.getMessage());
                        }
                    });

                } else {
                    Toast.makeText(ClusterHeadActivity.this, "API object Null", Toast.LENGTH_SHORT).show();
                }

            } else {
                // When offline, no request, dialog or error text is produced, and the views keep
                // their layout defaults.
                Toast.makeText(ClusterHeadActivity.this, "" + getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Catches failures from building the JSON body or the client, and only logs them,
            // leaving the screen without data or a dialog.
            Log.e("LOG_MESSAGE", "ClusterHeadActivity/internetConnectionData/Exception:" + ex.getMessage());
        }
    }

    /**
     * function to setup viewpager and add fragment
     *
     * @param viewPager             = pager that receives the adapter
     * @param daysList              = day labels
     * @param infraMtdBscModelList  = infra bsc data
     * @param outageMtdHubModelList = outage hubs data
     * @param infraMtdBtsModelList  = infra bts data
     */
    private void setupViewPager(ViewPager viewPager, List<String> daysList, List<InfraMtdBscModel> infraMtdBscModelList, List<OutageMtdHubModel> outageMtdHubModelList, List<InfraMtdBtsModel> infraMtdBtsModelList) {
        InfraMtdPagerAdapter adapter = new InfraMtdPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        // The same empty zone id and the same days list go to all three fragments.
        final String zoneId = "";
        // The order of the addFrag calls sets the tab order: BSC, HUB, then BTS.
        adapter.addFrag(new InfraMtdBscFragment(ClusterHeadActivity.this, infraMtdBscModelList, daysList, zoneId), "BSC");
        adapter.addFrag(new InfraMtdHubFragment(ClusterHeadActivity.this, outageMtdHubModelList, daysList, zoneId), "HUB");
        adapter.addFrag(new InfraMtdBtsFragment(ClusterHeadActivity.this, infraMtdBtsModelList, daysList, zoneId), "BTS");
        viewPager.setAdapter(adapter);
    }

    /**
     * To show progress dialog
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(ClusterHeadActivity.this);
        // show() comes first because ProgressDialog builds its default layout when first shown;
        // setContentView afterwards replaces it with the custom layout that findViewById then
        // searches.
        pDialog.show();
        // The back key cannot close it, so only the callbacks or onDestroy remove it.
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        // Uses a transparent window background so only the custom layout is visible.
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressTxt = pDialog.findViewById(R.id.progressMessage);
        progressTxt.setText("Please Wait....");
    }
}
