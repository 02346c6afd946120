/*
 * Shows circle-level MTD data in three tabs, fetched once from the server when the activity is
 * created. onCreate reads the token, getIntentData sets the title and back button, initView wires
 * the pager and tabs, and internetConnection builds a date filter, picks the infra or outage
 * endpoint from a static mode constant and enqueues the call. On success OutageSummaryJsonMapping
 * maps the response and setupViewPager builds BSC, HUB and NORMAL fragments. Every other outcome
 * hides the tab area and shows an error text. A progress dialog covers the request, and onDestroy
 * cancels the call and closes the dialog.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.circleshead;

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

/**
 * The request is sent only from onCreate, so the error text asks the user to go back and reopen
 * the screen to try again.
 */
public class CirclesHeadActivity extends AppCompatActivity {

    private ImageView ivBack, ivSubmit;
    private TextView tvTitle, tvWestZoneErrorMessage;
    private CustomViewPager vpCircleHeadMtd;
    private LinearLayout llCircleUserOutageInfraMtd;

    private String title;
    /**
     * Static, so it is shared by every instance; onCreate overwrites it with the current token
     * before the request that uses it.
     */
    private static String token;

    private ProgressDialog pDialog;

    APIInterface mApiInterface;
    /**
     * Kept so onDestroy can cancel a request still in flight. It stays null when the mode constant
     * matches neither MTD value.
     */
    private Call<JsonObject> mMtdSummaryCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_circle_head);
        // The token must be read before internetConnection runs, because that method sends it with
        // the request.
        token = WfmPlugin.getToken_2(CirclesHeadActivity.this);

        // getIntentData must run before initView, because initView shows the title that
        // getIntentData reads.
        getIntentData();
        initView();
        internetConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo.sendUserInfo(CirclesHeadActivity.this, new UserInfo.VersionListener() {
            @Override
            public void onFail(String errorMessage) {
            }

            @Override
            public void onSuccess(String success) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit deliver onFailure with a cancelled call, which returns early
        // so the destroyed activity's views are not touched.
        if (mMtdSummaryCall != null)
            mMtdSummaryCall.cancel();
        // Dismissed here so a dialog that is still showing is not left attached to a finished
        // activity's window.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }

    private void getIntentData() {
        // Null when the extra is absent; the title view then shows empty text.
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
     * Closes the activity with a right-slide transition; only the back arrow calls it.
     */
    private void backNavigationImplementation() {
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    private void initView() {
        ivSubmit = findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.GONE);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        tvWestZoneErrorMessage = findViewById(R.id.tvWestZoneErrorMessage);
        llCircleUserOutageInfraMtd = findViewById(R.id.llCircleUserOutageInfraMtd);

        vpCircleHeadMtd = findViewById(R.id.vpCircleHeadMtd);
        // disable swipe views
        vpCircleHeadMtd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning true consumes every touch, so swipes never reach the pager and pages
                // change only when a tab is tapped.
                return true;
            }
        });

        TabLayout tabLayout = findViewById(R.id.tab_layout_mtd);
        // The tabs stay empty until setupViewPager sets an adapter; setupWithViewPager then fills
        // them from that adapter.
        tabLayout.setupWithViewPager(vpCircleHeadMtd);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // These tab callbacks do nothing; the pager link above handles tab switching.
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
     * Runs the single MTD request: it checks connectivity, builds the JSON filter, chooses the
     * call, then shows the dialog and enqueues it. Any exception thrown while preparing is only
     * logged.
     */
    private void internetConnection() {
        try {
            Boolean isInternetConnected = false;
            ConnectionDetector cd = new ConnectionDetector(this);
            isInternetConnected = cd.isConnectingToInternet();
            if (isInternetConnected) {
                JSONObject filterObj = new JSONObject();
                // Both filter values come from Utilities and are sent under the keys OIFilterDate
                // and FormatedDate, spelled exactly as shown.
                String OIFilterDate = Utilities.getCurrentDateAndTimeForMtd();
                String formattedDate = Utilities.formatDateForMtd();

                filterObj.put("OIFilterDate", OIFilterDate);
                filterObj.put("FormatedDate", formattedDate);

                // The filter is sent as a raw JSON body with an explicit UTF-8 content type.
                RequestBody requestBodyText = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(filterObj));

                mApiInterface = APIClient.getClient(CirclesHeadActivity.this).create(APIInterface.class);

                // ConstantValues.OUTAGE_INFRA_DAY_MTD chooses the endpoint; only MTD_INFRA and
                // MTD_OUTAGE match, compared ignoring case.
                if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")) {
                    mMtdSummaryCall = mApiInterface.getCircleListMtdInfraSummary(token, requestBodyText);
                } else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")) {
                    mMtdSummaryCall = mApiInterface.getCircleListMtdOutageSummary(token, requestBodyText);
                }

                // A null call means neither mode matched, so no dialog appears and the user sees
                // only a toast.
                if (mMtdSummaryCall != null) {
                    showProgressDialog();

                    // On Android, Retrofit runs these callbacks on the main thread, so they update
                    // views directly.
                    mMtdSummaryCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            Log.d("onResponse", response.toString());

                            try {
                                // A null body becomes the text "null", which JSONObject rejects
                                // with a JSONException, so that case lands in the catch below.
                                JSONObject object = new JSONObject(String.valueOf(response.body()));
                                // responseDetail is read before status, so a response without it
                                // goes to the catch branch even when status carries a message.
                                JSONObject responseDetail = object.getJSONObject("responseDetail");

                                String status = object.getJSONObject("response").getString("status");
                                String message = object.getJSONObject("response").getString("message");

                                // Only the status Success, in any case, leads to mapping; any
                                // other status shows the server message in both the error text and
                                // a toast.
                                if (status.equalsIgnoreCase("Success")) {
                                    OutageSummaryJsonMapping summaryJsonMapping = new OutageSummaryJsonMapping();
                                    // The mode is checked again here to decide which mapping fills
                                    // the lists.
                                    if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")) {
                                        summaryJsonMapping.infraMapped(responseDetail.toString());
                                    } else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")) {
                                        summaryJsonMapping.outageMapped(responseDetail.toString());
                                    }

                                    List<String> mtdDays = summaryJsonMapping.getDays();
                                    List<InfraMtdBscModel> infraMtdBscModelList = summaryJsonMapping.getInfraBscModelList();
                                    List<OutageMtdHubModel> outageMtdHubModelList = summaryJsonMapping.getOutageMtdHubModelList();
                                    List<InfraMtdBtsModel> infraMtdBtsModelList = summaryJsonMapping.getInfraMtdBtsModelList();

                                    // All four lists must be non-null and non-empty before the
                                    // tabs are built. For example, data with days but an empty BTS
                                    // list shows the generic error instead.
                                    if (mtdDays != null && mtdDays.size() != 0 && infraMtdBscModelList != null && infraMtdBscModelList.size() != 0 && outageMtdHubModelList != null && outageMtdHubModelList.size() != 0 && infraMtdBtsModelList != null && infraMtdBtsModelList.size() != 0) {
                                        setupViewPager(vpCircleHeadMtd, mtdDays, infraMtdBscModelList, outageMtdHubModelList, infraMtdBtsModelList);
                                        llCircleUserOutageInfraMtd.setVisibility(View.VISIBLE);
                                        tvWestZoneErrorMessage.setVisibility(View.GONE);
                                    } else {
                                        llCircleUserOutageInfraMtd.setVisibility(View.GONE);
                                        tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                        tvWestZoneErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. Please tap on back arrow and try again");
                                    }
                                } else {
                                    llCircleUserOutageInfraMtd.setVisibility(View.GONE);
                                    tvWestZoneErrorMessage.setVisibility(View.VISIBLE);

                                    tvWestZoneErrorMessage.setText("Error : " + message);
                                    Toast.makeText(CirclesHeadActivity.this, "Error= " + message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                llCircleUserOutageInfraMtd.setVisibility(View.GONE);
                                tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                tvWestZoneErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. Please tap on back arrow and try again");
                                Log.d("TAG", e.getMessage());
                            }

                            // The dialog is closed after every path through the try, including the
                            // JSON error.
                            if (pDialog != null && pDialog.isShowing())
                                pDialog.cancel();
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A call cancelled in onDestroy ends here without touching the dialog
                            // or the views.
                            if (call.isCanceled())
                                return;
                            if (pDialog != null && pDialog.isShowing())
                                pDialog.cancel();

                            llCircleUserOutageInfraMtd.setVisibility(View.GONE);
                            tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                            tvWestZoneErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. Please tap on back arrow and try again");
                            // t.getMessage() may be null, so it goes through String.valueOf.
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                        }
                    });
                } else {
                    Toast.makeText(CirclesHeadActivity.this, "API object Null", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "" + getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "CirclesHeadActivity/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Builds a new adapter with three fragments in a fixed order, BSC, HUB, NORMAL. Each fragment
     * gets the shared days list and an empty string as its last argument.
     */
    private void setupViewPager(ViewPager viewPager, List<String> mtdDays, List<InfraMtdBscModel> infraMtdBscModelList, List<OutageMtdHubModel> outageMtdHubModelList, List<InfraMtdBtsModel> infraMtdBtsModelList) {
        InfraMtdPagerAdapter adapter = new InfraMtdPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        adapter.addFrag(new InfraMtdBscFragment(CirclesHeadActivity.this, infraMtdBscModelList, mtdDays, ""), "BSC");
        adapter.addFrag(new InfraMtdHubFragment(CirclesHeadActivity.this, outageMtdHubModelList, mtdDays, ""), "HUB");
        adapter.addFrag(new InfraMtdBtsFragment(CirclesHeadActivity.this, infraMtdBtsModelList, mtdDays, ""), "NORMAL");
        viewPager.setAdapter(adapter);
    }

    private void showProgressDialog() {
        // A new dialog is created on each call; the callbacks and onDestroy close whichever dialog
        // the field holds at that time.
        pDialog = new ProgressDialog(this);
        pDialog.show();
        // Not cancelable, so only the request callbacks or onDestroy close it.
        pDialog.setCancelable(false);

        // The custom layout is set after show, and the message view is looked up after that,
        // because progressMessage lives in this layout.
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressMessage = pDialog.findViewById(R.id.progressMessage);
        progressMessage.setText("Please Wait....");
    }
}
