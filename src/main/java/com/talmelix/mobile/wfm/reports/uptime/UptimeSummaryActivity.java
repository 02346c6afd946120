/*
 * Shows month-to-date uptime summaries for up to three zones, each as a collapsible panel holding
 * a three-tab pager (BSC, HUB, NORMAL). onCreate reads the token and user type, then intiViews
 * wires the views and starts the first request: the four circle and cluster user types get one
 * full-height panel with the zone headers hidden, while other users load zone "1" at once and load
 * zones "3" and "4" only when those headers are tapped before data exists. Each loader checks
 * connectivity, posts a dated JSON body to an endpoint chosen by user type, and shows a blocking
 * dialog. On a usable reply it maps the JSON and hands the resulting lists to a setupViewPager
 * variant, which builds the fragments and writes an averaged MTD figure into each tab. The
 * isXxxDataAvailable flags are shared by the loaders and the header click listeners, and they
 * decide whether a tap toggles the panel or instead shows an error or reloads.
 */
package com.talmelix.mobile.wfm.reports.uptime;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeBscModel;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeBtsModel;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeHubModel;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.CustomViewPager;
import com.talmelix.mobile.wfm.utility.UserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UptimeSummaryActivity extends AppCompatActivity {
    /**
     * Each tab layout is linked to its own pager in intiViews, and its default tab views are later
     * replaced by custom title-and-value views in the matching setupViewPager variant.
     */
    TabLayout tabLayoutWestZone, tabLayoutUptimeEast,tabLayoutUptimeCentral;
    private CustomViewPager vpUptimeWestZone, vpUptimeEastZone, vpUptimeCentralZone;
    private LinearLayout llUptimeWestZone, llUptimeEastZone, llUptimeCentralZone;
    private TextView tvUptimeWestZone, tvUptimeEastZone, tvUptimeCentralZone, tvTitle;
    private String userType;
    private ImageView ivBack, ivSubmit;
    /**
     * Static, so it is shared by every instance of this activity and overwritten by each onCreate;
     * all three loaders send it with every request.
     */
    private static String token;
    /**
     * Each flag becomes true only after a national-level reply that contains all three arrays. The
     * header click listeners read it to choose between toggling the panel and showing an error or
     * reloading.
     */
    private boolean isWestZoneDataAvailable, isEastZoneDataAvailable, isCentralZoneDataAvailable;
    /**
     * Indexed like the fragments added in each setupViewPager variant and like the mtd list built
     * there, so all three orders must stay BSC, HUB, NORMAL.
     */
    String[] tabTitle = {"BSC","HUB","NORMAL"};
    APIInterface mApiInterface;
    /**
     * Kept so onDestroy can cancel whatever is still in flight; the west call is used by
     * internetConnection for every user type, not only for west-zone users.
     */
    private Call<JsonObject> mUptimeSummaryWestCall, mUptimeSummaryEastCall, mUptimeSummaryCentralCall;
    private TextView tvWestZoneErrorMessage, tvEastZoneErrorMessage, tvCentralZoneErrorMessage;
    /**
     * Holds only the most recently shown loader dialog, because each loader overwrites it; earlier
     * dialogs are closed only by their own callbacks.
     */
    private ProgressDialog mProgressDialog;


    @Override
    protected void onResume() {
        super.onResume();
        // Reports user info each time the screen returns to the foreground; both callbacks are
        // empty, so the result never affects the uptime views.
        UserInfo.sendUserInfo(this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String url) {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cancelling stops the pending requests; Retrofit then reports each cancelled call through
        // onFailure instead of onResponse.
        if (mUptimeSummaryWestCall != null) {
            mUptimeSummaryWestCall.cancel();
        }
        if (mUptimeSummaryEastCall != null) {
            mUptimeSummaryEastCall.cancel();
        }
        if (mUptimeSummaryCentralCall != null) {
            mUptimeSummaryCentralCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uptime_summary);

        // Both the token and userType must be set before intiViews runs, because intiViews
        // immediately starts a request that sends the token and branches on userType.
        token = WfmPlugin.getToken_2(this);       //Fetching Token

        userType = WfmPlugin.getUserType(getApplicationContext());  //Fetching user Type

        intiViews();
    }



    /**
     * Binds the three zones in the same pattern (header, panel, pager, tab layout), then picks
     * from userType which request to start and which layout to show.
     */
    private void intiViews() {
        ivSubmit = findViewById(R.id.ivSubmit);
        // The shared toolbar's submit icon is hidden on this screen.
        ivSubmit.setVisibility(View.GONE);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Uptime ");

        ivBack = findViewById(R.id.ivBack);

        tvWestZoneErrorMessage = findViewById(R.id.tvWestZoneErrorMessage);
        tvEastZoneErrorMessage = findViewById(R.id.tvEastZoneErrorMessage);
        tvCentralZoneErrorMessage = findViewById(R.id.tvCentralZoneErrorMessage);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the screen with a slide animation; onDestroy then dismisses any dialog and
                // cancels pending calls.
                backNavigationImplementation();
            }
        });

        //Implementation of WEST ZONE
        llUptimeWestZone = findViewById(R.id.llUptimeWestZone);
        tvUptimeWestZone = findViewById(R.id.tv_uptime_west_zone);
        tvUptimeWestZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once west data is available, a tap collapses or expands the panel. Before that,
                // the tap shows or hides the error text that the loader filled in, since for users
                // with a visible header the loader often sets the text without showing it.
                if (isWestZoneDataAvailable) {
                    if (llUptimeWestZone.getVisibility() == View.VISIBLE) {
                        llUptimeWestZone.setVisibility(View.GONE);
                    } else {
                        llUptimeWestZone.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(tvWestZoneErrorMessage.getVisibility()== View.VISIBLE){
                        tvWestZoneErrorMessage.setVisibility(View.GONE);
                    }else {
                        tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        vpUptimeWestZone = findViewById(R.id.vpUptimeWestZone);
        // Returning true consumes every touch, so the pager cannot be swiped. Pages change only
        // when a tab is tapped, because setupWithViewPager makes tab selection move the pager.
        vpUptimeWestZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        tabLayoutWestZone = findViewById(R.id.tab_layout_uptime_west);
        // Linking now lets the TabLayout rebuild its tabs from the adapter that setupViewPager
        // sets after the reply arrives.
        tabLayoutWestZone.setupWithViewPager(vpUptimeWestZone);



        // All three callbacks are empty; switching pages on tab taps already comes from
        // setupWithViewPager.
        tabLayoutWestZone.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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



        //implementation of EAST ZONE
        llUptimeEastZone = findViewById(R.id.llUptimeEastZone);
        tvUptimeEastZone = findViewById(R.id.tv_uptime_east_zone);
        tvUptimeEastZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag becomes true only after a successful national-level east reply, so
                // every tap before that starts a new request instead of toggling the panel.
                if (isEastZoneDataAvailable) {
                    if (llUptimeEastZone.getVisibility() == View.VISIBLE) {
                        llUptimeEastZone.setVisibility(View.GONE);
                    } else {
                        llUptimeEastZone.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Zone "3" is sent as zoneId and also passed on to the fragments.
                    internetConnectionEastZone("3");
                }
            }
        });

        vpUptimeEastZone = findViewById(R.id.vpUptimeEastZone);
        // Same swipe lock as the west pager: only tab taps change the page.
        vpUptimeEastZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        tabLayoutUptimeEast = findViewById(R.id.tab_layout_uptime_east);
        // Linked like the west tabs, so setupViewPagerEastZone can replace the tab views after its
        // adapter is set.
        tabLayoutUptimeEast.setupWithViewPager(vpUptimeEastZone);

        tabLayoutUptimeEast.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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



        //implementation of CENTRAL ZONE
        llUptimeCentralZone = findViewById(R.id.llUptimeCentralZone);
        tvUptimeCentralZone = findViewById(R.id.tv_uptime_central_zone);
        tvUptimeCentralZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the east header, each tap before a successful reply starts a fresh
                // request, here for zone "4".
                if (isCentralZoneDataAvailable) {
                    if (llUptimeCentralZone.getVisibility() == View.VISIBLE) {
                        llUptimeCentralZone.setVisibility(View.GONE);
                    } else {
                        llUptimeCentralZone.setVisibility(View.VISIBLE);
                    }
                } else {
                    internetConnectionCentralZone("4");
                }
            }
        });

        vpUptimeCentralZone = findViewById(R.id.vpUptimeCentralZone);
        // Same swipe lock as the other two pagers.
        vpUptimeCentralZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        tabLayoutUptimeCentral = findViewById(R.id.tab_layout_uptime_central);
        // Linked like the other tab layouts, so setupViewPagerCentralZone can replace these tab
        // views after its adapter is set.
        tabLayoutUptimeCentral.setupWithViewPager(vpUptimeCentralZone);

        tabLayoutUptimeCentral.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        // These four types get one summary with no zone split: internetConnection sends no zoneId
        // for them, so the empty string reaches only the fragments.
        if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9) ||
                userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER) ||
                userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) ||
                userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
            // The request is only queued here. Retrofit delivers the reply on the main thread
            // after this method returns, so the headers below are already hidden when the
            // callbacks check the west header's visibility.
            internetConnection("");

            tvUptimeWestZone.setVisibility(View.GONE);
            tvUptimeEastZone.setVisibility(View.GONE);
            tvUptimeCentralZone.setVisibility(View.GONE);

            // Only the west panel is shown; the east and central panels and their headers stay out
            // of view for these user types.
            llUptimeWestZone.setVisibility(View.VISIBLE);

            // The cast relies on the pager's parent being a LinearLayout; MATCH_PARENT lets this
            // single pager take its parent's full height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vpUptimeWestZone.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            vpUptimeWestZone.setLayoutParams(params);
        } else {
            // Other users load zone "1" into the west panel at once; the other two zones wait for
            // a header tap.
            internetConnection("1");
        }


    }





    /**
     * Loads the data for the west panel. It checks connectivity, posts the dated JSON body to the
     * endpoint that matches userType, and on a usable reply fills vpUptimeWestZone through
     * setupViewPager; errors go to tvWestZoneErrorMessage.
     */
    private void internetConnection(String zoneID) {
        try {
            Boolean Flag = false;
            ConnectionDetector cd = new ConnectionDetector(this);
            // When the device is offline, no request is made and only a toast is shown; the flags
            // and views keep their current state.
            Flag = cd.isConnectingToInternet();

            if (Flag) {

                JSONObject jsonObject = new JSONObject();
                // Both date strings come from Utilities and go into every request; apart from the
                // optional zoneId, the body carries nothing else.
                String currentDate = Utilities.getCurrentDateAndTimeForMtd();
                String FormatedDate = Utilities.formatDateForMtd();
                jsonObject.put("OIFilterDate", currentDate);
                jsonObject.put("FormatedDate", FormatedDate);


                // zoneId is added only for users outside the four circle and cluster types. For
                // example, a national user loading zone "1" sends the two dates plus zoneId "1",
                // while a CLUSTER_USER sends only the two dates.
                if (!userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9) &&
                        !userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER) &&
                        !userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) &&
                        !userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                    jsonObject.put("zoneId", zoneID);
                }


                // The body is the text form of jsonObject, sent with a JSON media type in UTF-8.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonObject));
                // Create an apiInterface object
                mApiInterface = APIClient.getClient(this).create(APIInterface.class);

                // Three endpoints: circle level for CIRCLE_USER_9, 6 and 5, cluster level for
                // CLUSTER_USER, and national level for every other type, so exactly one branch
                // assigns the call.
                if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9) ||
                        userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) ||
                        userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                    mUptimeSummaryWestCall = mApiInterface.getUptimeCircleListCircleLevel(token, body);
                } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    mUptimeSummaryWestCall = mApiInterface.getUptimeClusterListClusterUser(token, body);
                } else {
                    mUptimeSummaryWestCall = mApiInterface.getUptimeCircleListNationalLevel(token, body);
                }

                // API call
                if (mUptimeSummaryWestCall != null) {

                    // The dialog cannot be cancelled, so it stays until onResponse, onFailure or
                    // onDestroy dismisses it.
                    final ProgressDialog pDialog = new ProgressDialog(this);
                    // show() comes before setContentView because a ProgressDialog installs its
                    // default layout when it is first shown, and content set earlier would be
                    // replaced.
                    pDialog.show();
                    pDialog.setCancelable(false);
                    pDialog.setContentView(R.layout.custom_progressdialog);
                    // The window exists once the dialog has been shown; the transparent background
                    // leaves only the custom layout visible.
                    pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);

                    // The message view can be found only after setContentView has installed the
                    // custom layout.
                    TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
                    progressMessage.setText("Please Wait....");
                    // Stored so onDestroy can dismiss it, while the callbacks below close it
                    // through the local pDialog.
                    mProgressDialog = pDialog;
                    // The callbacks run on the main thread after this method has returned, so an
                    // exception inside them, other than the JSONException caught within, is not
                    // handled by this method's outer catch.
                    mUptimeSummaryWestCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            try {
                                // Retrofit gives a null body for an unsuccessful HTTP status.
                                // String.valueOf turns that into the text "null", which is not a
                                // JSON object, so parsing throws and the catch branch reports the
                                // error.
                                JSONObject jsonObjectSec = new JSONObject(String.valueOf(response.body()));

                                // responseDetail is read before status, so a reply without it goes
                                // to the catch branch even when a status and message are present.
                                JSONObject jsonRootObjectDetail = jsonObjectSec.getJSONObject("responseDetail");

                                String status = jsonObjectSec.getJSONObject("response").getString("status");
                                String message = jsonObjectSec.getJSONObject("response").getString("message");
                                // The status is compared ignoring case, so "SUCCESS" also passes;
                                // any other status falls through to the branch that uses the
                                // server's message.
                                if (status.equalsIgnoreCase("Success")) {
                                    UptimeJsonResponseMapping uptimeJsonResponseMapping = new UptimeJsonResponseMapping();

                                    // Each branch first checks the three arrays its mapping method
                                    // needs. optJSONArray gives null for a missing key or a
                                    // non-array value, so, for example, a reply without
                                    // FDateDetails shows the error text and skips mapping.
                                    if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9) ||
                                            userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) ||
                                            userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                                        JSONArray jsonArrayWeeklyTrend = jsonRootObjectDetail.optJSONArray("WeeklyTrendOutAge");
                                        JSONArray jsonArrayMtdZoneWise = jsonRootObjectDetail.optJSONArray("MtdZoneWiseOutAge");

                                        JSONArray jsonArrayFDateDetails = jsonRootObjectDetail.optJSONArray("FDateDetails");

                                        if (jsonArrayWeeklyTrend != null && jsonArrayMtdZoneWise != null && jsonArrayFDateDetails != null) {

                                            // For these circle types the west flag stays false; it
                                            // is read only by the west header, which intiViews
                                            // hides for them.
                                            uptimeJsonResponseMapping.circleLevelMapped(jsonRootObjectDetail.toString());
                                            tvWestZoneErrorMessage.setVisibility(View.GONE);
                                            llUptimeWestZone.setVisibility(View.VISIBLE);
                                        } else {
                                            tvWestZoneErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. Please tap on back arrow and try again");
                                            tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                            llUptimeWestZone.setVisibility(View.GONE);
                                        }

                                    } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                        // Cluster replies use their own key names for the weekly
                                        // and month-to-date arrays, and the mapping also receives
                                        // userType.
                                        JSONArray jsonArrayWeeklyTrendClusterOutAge = jsonRootObjectDetail.optJSONArray("WeeklyTrendClusterOutAge");
                                        JSONArray jsonArrayMtdZoneWiseOutAge = jsonRootObjectDetail.optJSONArray("MtdZoneWiseClusterOutAge");

                                        JSONArray jsonArrayFDateDetails = jsonRootObjectDetail.optJSONArray("FDateDetails");

                                        if (jsonArrayWeeklyTrendClusterOutAge != null && jsonArrayMtdZoneWiseOutAge != null && jsonArrayFDateDetails != null) {
                                            uptimeJsonResponseMapping.ClusterListForClusterUser(jsonRootObjectDetail.toString(), userType);
                                            tvWestZoneErrorMessage.setVisibility(View.GONE);
                                            llUptimeWestZone.setVisibility(View.VISIBLE);
                                        } else {
                                            tvWestZoneErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. Please tap on back arrow and try again");
                                            tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                            llUptimeWestZone.setVisibility(View.GONE);
                                        }

                                    } else {
                                        JSONArray jsonArrayWeeklyTrend = jsonRootObjectDetail.optJSONArray("WeeklyTrendOutAge");
                                        JSONArray jsonArrayMtdZoneWise = jsonRootObjectDetail.optJSONArray("MtdZoneWiseOutAge");

                                        JSONArray jsonArrayFDateDetails = jsonRootObjectDetail.optJSONArray("FDateDetails");

                                        if (jsonArrayWeeklyTrend != null && jsonArrayMtdZoneWise != null && jsonArrayFDateDetails != null) {
                                            // Only this national branch marks west data as
                                            // available, which switches the west header from
                                            // toggling the error text to toggling the panel.
                                            isWestZoneDataAvailable = true;

                                            uptimeJsonResponseMapping.nationalLevelMapped(jsonRootObjectDetail.toString());
                                            tvWestZoneErrorMessage.setVisibility(View.GONE);
                                            llUptimeWestZone.setVisibility(View.VISIBLE);
                                        } else {
                                            tvWestZoneErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. Please tap on back arrow and try again");
                                            isWestZoneDataAvailable = false;
                                            tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                            llUptimeWestZone.setVisibility(View.GONE);
                                        }
                                    }


                                    //***************** CONVERT THE MAPPED LISTS *********************//
                                    List<String> days = uptimeJsonResponseMapping.getDays();

                                    // days is shared by all three fragments, while each model list
                                    // goes to its own tab and feeds that tab's MTD average.
                                    List<UptimeBscModel> bscModelList = uptimeJsonResponseMapping.getBscModelList();
                                    List<UptimeHubModel> hubModelList = uptimeJsonResponseMapping.getHubModelList();
                                    List<UptimeBtsModel> btsModelList = uptimeJsonResponseMapping.getBtsModelList();

                                    //**************** SETUP THE VIEW PAGER ITEMS *************************//
                                    setupViewPager(vpUptimeWestZone, days, bscModelList, hubModelList, btsModelList, zoneID);
                                } else {
                                    // Only the circle and cluster types have the error shown here,
                                    // because their header is hidden and cannot reveal it; other
                                    // users see the message by tapping the west header.
                                    if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9) ||
                                            userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER) ||
                                            userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) ||
                                            userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                                        tvWestZoneErrorMessage.setText(message);
                                        tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                        llUptimeWestZone.setVisibility(View.GONE);
                                    }
                                    // The text is set again for every user type, so a later header
                                    // tap shows the server's message.
                                    isWestZoneDataAvailable = false;
                                    tvWestZoneErrorMessage.setText(message);
                                }
                            } catch (JSONException e) {
                                // The visibility check tells the two layouts apart: with the
                                // header hidden, the error must appear now; with the header
                                // visible, a tap on it reveals the text.
                                isWestZoneDataAvailable = false;
                                tvWestZoneErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. Please tap on back arrow and try again");
                                if (tvUptimeWestZone.getVisibility() != View.VISIBLE) {
                                    tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                    llUptimeWestZone.setVisibility(View.GONE);
                                }
                                Log.d("TAG", e.getMessage());
                            }

                            // cancel() also dismisses the dialog, and it runs after both the
                            // success path and the parse-error path.
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            // Dismiss the Progress Dialog
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            // Concatenating with an empty string turns a null message into the
                            // text "null" instead of failing.
                            tvWestZoneErrorMessage.setText("" + t.getMessage());
                            // Keeping the flag false makes a west header tap toggle this error
                            // text rather than the empty panel.
                            isWestZoneDataAvailable = false;
                            if (tvUptimeWestZone.getVisibility() != View.VISIBLE) {
                                tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                llUptimeWestZone.setVisibility(View.GONE);
                            }
                            Log.d("onFailure", "" + t.getMessage());
                        }
                    });
                } else {
                    // Reached only if the chosen endpoint method returned no call; no dialog is
                    // shown and no flag changes.
                    Toast.makeText(UptimeSummaryActivity.this, "API object Null", Toast.LENGTH_SHORT).show();
                }

            } else {
                {
                    // Offline: only the toast is shown, and the panel keeps whatever it showed
                    // before.
                    Toast.makeText(UptimeSummaryActivity.this, "" + getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Catches failures while the request is being built or queued, such as the checked
            // JSONException declared by put, but not failures inside the callbacks, which run
            // later.
            Log.e("LOG_MESSAGE", "CirclesHeadActivity/internetConnectionData/Exception:" + e.getMessage());
        }
    }


    /**
     * Fills the west pager with BSC, HUB and NORMAL fragments and labels each tab with the average
     * MTD uptime of its list. The tabs belong to tabLayoutWestZone, the layout linked to this
     * pager in intiViews.
     */
    private void setupViewPager(ViewPager viewPager, List<String> days,
                                List<UptimeBscModel> bscModelList, List<UptimeHubModel> hubModelList,
                                List<UptimeBtsModel> btsModelList, String zoneId) {

        //******************* Passing Data to fragments and set the adapter ***********************/

        UptimePagerAdapter adapter = new UptimePagerAdapter(getSupportFragmentManager(), getApplicationContext());
        // The order of these addFrag calls sets the page order, which must match tabTitle and the
        // mtd list built below.
        adapter.addFrag(new UptimeBscFragment(UptimeSummaryActivity.this, bscModelList, days, zoneId, userType), "BSC");
        adapter.addFrag(new UptimeHubFragment(UptimeSummaryActivity.this, hubModelList, days, zoneId, userType), "HUB");
        adapter.addFrag(new UptimeBtsFragment(UptimeSummaryActivity.this, btsModelList, days,zoneId, userType), "NORMAL");
        // Setting the adapter makes the linked TabLayout rebuild its tabs, so the custom tab views
        // are attached only after this line.
        viewPager.setAdapter(adapter);

        //****************** Calculating MTD Uptime ************************//
        ArrayList<String> mtd = new ArrayList<>();
        // An entry that is empty or "0" counts as full uptime (100) rather than being skipped. For
        // example, BSC counts "99.5", "" and "98.25" sum to 99.5 + 100 + 98.25 = 297.75.
        double totalBscMtd = 0.00;
        for (int i = 0; i < bscModelList.size(); i++) {

            // Any other mtdCount must be text that Double.parseDouble accepts.
            if (!bscModelList.get(i).getMtdCount().equalsIgnoreCase("") &&
                    !bscModelList.get(i).getMtdCount().equalsIgnoreCase("0")) {
                totalBscMtd = totalBscMtd + Double.parseDouble(bscModelList.get(i).getMtdCount());
            } else {
                totalBscMtd = totalBscMtd + 100;
            }

        }
        // Converting the size to double keeps the division floating point; the example above gives
        // 297.75 / 3 = 99.25.
        double bscAverage = totalBscMtd / Double.parseDouble(String.valueOf(bscModelList.size()));
        // BSC shows up to three decimals. DecimalFormat drops trailing zeros and rounds half-even
        // by default, so 99.1236 shows as 99.124 and 100.0 as 100.
        DecimalFormat decimalFormat = new DecimalFormat("#.###");
        mtd.add(decimalFormat.format(bscAverage));

        // Hub entries follow the same rule: counts "97" and "0" give (97 + 100) / 2 = 98.5.
        double totalHubMtd = 0.00;
        for (int j = 0; j < hubModelList.size(); j++) {
            if (!hubModelList.get(j).getMtdCount().equalsIgnoreCase("") &&
                    !hubModelList.get(j).getMtdCount().equalsIgnoreCase("0")) {
                totalHubMtd = totalHubMtd + Double.parseDouble(hubModelList.get(j).getMtdCount());
            } else {
                totalHubMtd = totalHubMtd + 100;
            }

        }
        double hubAverage = totalHubMtd / Double.parseDouble(String.valueOf(hubModelList.size()));
        // HUB and NORMAL show at most two decimals, so an average of 98.756 appears as 98.76.
        DecimalFormat decimalFormat2 = new DecimalFormat("#.##");
        mtd.add(decimalFormat2.format(hubAverage));


        // NORMAL entries follow the same rule: counts "99", "" and "" give 299 / 3 = 99.666…,
        // shown as 99.67.
        double totalBtsMtd = 0.00;
        for (int k = 0; k < btsModelList.size(); k++) {
            if (!btsModelList.get(k).getMtdCount().equalsIgnoreCase("") &&
                    !btsModelList.get(k).getMtdCount().equalsIgnoreCase("0")) {
                totalBtsMtd = totalBtsMtd + Double.parseDouble(btsModelList.get(k).getMtdCount());
            } else {
                totalBtsMtd = totalBtsMtd + 100;
            }

        }
        double btsAverage = totalBtsMtd / Double.parseDouble(String.valueOf(btsModelList.size()));
        DecimalFormat decimalFormat3 = new DecimalFormat("#.##");
        mtd.add(decimalFormat3.format(btsAverage));


        // tabTitle and mtd each hold three entries, so this loop relies on the pager producing at
        // most three tabs; tab i gets title tabTitle[i] and value mtd.get(i).
        for (int i = 0; i < tabLayoutWestZone.getTabCount(); i++) {
            //********************* Inflating the custom tab views ***********************//
            LayoutInflater inflater = LayoutInflater.from(this);
            // The layout is inflated without a parent, so its root layout params are ignored. The
            // whole layout becomes the tab's custom view.
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.custom_tab_layout, null);
            TextView tvTabTitle = linearLayout.findViewById(R.id.tabLayoutTittle);
            tvTabTitle.setText(tabTitle[i]);

            TextView tvTabValue = linearLayout.findViewById(R.id.tabLayoutUptimeValue);
            // The value text is the already formatted average, so a tab can show, for example,
            // "99.25" or "100".
            tvTabValue.setText(mtd.get(i));

            // requireNonNull makes a missing tab at this index fail loudly instead of being
            // skipped.
            Objects.requireNonNull(tabLayoutWestZone.getTabAt(i)).setCustomView(linearLayout);
        }
    }


    private void backNavigationImplementation() {
        // The slide transition is set, then finish() ends the screen, and onDestroy runs its
        // cleanup.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Builds the same blocking "Please Wait" dialog that the loaders create inline; this one is
     * not stored in mProgressDialog.
     */
    private void showProgressDialog() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        // As in the loaders, show() precedes setContentView so that the custom layout replaces the
        // default one.
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);

        TextView progressMessage = pDialog.findViewById(R.id.progressMessage);
        progressMessage.setText("Please Wait....");
    }


    /**
     * Loads the east panel after a header tap. It follows internetConnection but distinguishes
     * only CIRCLE_USER_9, CLUSTER_USER and all other types, and it writes every error straight to
     * the east views.
     */
    private void internetConnectionEastZone(String zoneId) {
        try {
            Boolean Flag = false;
            ConnectionDetector cd = new ConnectionDetector(this);
            // Offline taps only show a toast; the flag stays false, so the next tap tries again.
            Flag = cd.isConnectingToInternet();

            if (Flag) {

                JSONObject jsonObject = new JSONObject();
                String currentDate = Utilities.getCurrentDateAndTimeForMtd();
                String FormatedDate = Utilities.formatDateForMtd();
                jsonObject.put("OIFilterDate", currentDate);
                jsonObject.put("FormatedDate", FormatedDate);

                // Here only CIRCLE_USER_9 leaves out zoneId, unlike the four-type check in
                // internetConnection.
                if (!userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)) {
                    jsonObject.put("zoneId", zoneId);
                }


                // Same JSON body format as the west request, with zoneId "3" for every type except
                // CIRCLE_USER_9.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonObject));
                // Create an apiInterface object
                mApiInterface = APIClient.getClient(this).create(APIInterface.class);
                // No call is created for CLUSTER_USER. On first use the field is still null, so
                // the toast branch below runs instead of a request.
                if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)){
                    mUptimeSummaryEastCall = mApiInterface.getUptimeCircleListCircleLevel(token, body);
                } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){

                } else {
                    mUptimeSummaryEastCall = mApiInterface.getUptimeCircleListNationalLevel(token, body);
                }

                // API call
                if (mUptimeSummaryEastCall != null) {

                    // Same blocking dialog as in the west loader, also stored in mProgressDialog,
                    // replacing the reference to any earlier one.
                    final ProgressDialog pDialog = new ProgressDialog(this);
                    pDialog.show();
                    pDialog.setCancelable(false);
                    pDialog.setContentView(R.layout.custom_progressdialog);
                    pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);

                    TextView progressMessage = (TextView)pDialog.findViewById(R.id.progressMessage);
                    progressMessage.setText("Please Wait....");

                    mProgressDialog = pDialog;
                    // As in the west loader, these callbacks run on the main thread after this
                    // method returns.
                    mUptimeSummaryEastCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                            try {
                                // As in the west loader, a missing body or a reply without
                                // responseDetail throws JSONException and ends in the catch
                                // branch.
                                JSONObject jsonObjectSec = new JSONObject(String.valueOf(response.body()));

                                JSONObject jsonRootObjectDetail = jsonObjectSec.getJSONObject("responseDetail");

                                String status = jsonObjectSec.getJSONObject("response").getString("status");
                                String message = jsonObjectSec.getJSONObject("response").getString("message");
                                // Only a status equal to "Success", ignoring case, leads to
                                // mapping; anything else shows the server's message.
                                if (status.equalsIgnoreCase("Success")) {
                                    UptimeJsonResponseMapping uptimeJsonResponseMapping = new UptimeJsonResponseMapping();

                                    // For CIRCLE_USER_9 the reply is mapped without checking the
                                    // three arrays and the flag stays false; the CLUSTER_USER
                                    // branch maps nothing.
                                    if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)){
                                        uptimeJsonResponseMapping.circleLevelMapped(jsonRootObjectDetail.toString());
                                        llUptimeEastZone.setVisibility(View.VISIBLE);
                                    } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {

                                    } else {
                                        JSONArray jsonArrayWeeklyTrend = jsonRootObjectDetail.optJSONArray("WeeklyTrendOutAge");
                                        JSONArray jsonArrayMtdZoneWise = jsonRootObjectDetail.optJSONArray("MtdZoneWiseOutAge");

                                        JSONArray jsonArrayFDateDetails = jsonRootObjectDetail.optJSONArray("FDateDetails");

                                        // A national reply needs all three arrays; only then does
                                        // the east header switch from reloading to toggling the
                                        // panel.
                                        if (jsonArrayWeeklyTrend != null && jsonArrayMtdZoneWise != null && jsonArrayFDateDetails != null) {
                                            isEastZoneDataAvailable = true;
                                            uptimeJsonResponseMapping.nationalLevelMapped(jsonRootObjectDetail.toString());
                                            llUptimeEastZone.setVisibility(View.VISIBLE);
                                            tvEastZoneErrorMessage.setVisibility(View.GONE);
                                        } else {
                                            // The text asks for another tap, and because the flag
                                            // stays false, that tap starts a new request.
                                            tvEastZoneErrorMessage.setText("Error fetching data, Please tap on EAST ZONE and try again");

                                            isEastZoneDataAvailable = false;
                                            llUptimeEastZone.setVisibility(View.GONE);
                                            tvEastZoneErrorMessage.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    //***************** CONVERT THE MAPPED LISTS *********************//
                                    List<String> days = uptimeJsonResponseMapping.getDays();

                                    // The lists are handed to setupViewPagerEastZone with zone
                                    // "3", which every fragment receives.
                                    List<UptimeBscModel> bscModelList = uptimeJsonResponseMapping.getBscModelList();
                                    List<UptimeHubModel> hubModelList = uptimeJsonResponseMapping.getHubModelList();
                                    List<UptimeBtsModel> btsModelList = uptimeJsonResponseMapping.getBtsModelList();

                                    //**************** SETUP THE VIEW PAGER ITEMS *************************//
                                    setupViewPagerEastZone(vpUptimeEastZone, days, bscModelList, hubModelList, btsModelList, zoneId);
                                } else {
                                    // Unlike the west loader, the message is shown at once,
                                    // because the east header is always visible to users who reach
                                    // this loader.
                                    isEastZoneDataAvailable = false;
                                    tvEastZoneErrorMessage.setText(message);
                                    tvEastZoneErrorMessage.setVisibility(View.VISIBLE);
                                    llUptimeEastZone.setVisibility(View.GONE);

                                }
                            } catch (JSONException e) {
                                // On a parse error the panel is hidden and the flag is cleared, so
                                // the next header tap retries.
                                isEastZoneDataAvailable = false;
                                tvEastZoneErrorMessage.setText("Error fetching data, Please tap on EAST ZONE and try again");
                                tvEastZoneErrorMessage.setVisibility(View.VISIBLE);
                                llUptimeEastZone.setVisibility(View.GONE);
                                Log.d("TAG", e.getMessage());
                            }

                            if (pDialog != null && pDialog.isShowing()) {
                                // This loader closes the dialog with dismiss(), while the west
                                // loader uses cancel(); both close it.
                                pDialog.dismiss();
                            }

                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            // Dismiss the Progress Dialog
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            // A leading space is added, and concatenation turns a null message
                            // into the text "null".
                            tvEastZoneErrorMessage.setText(" " + t.getMessage());
                            // Keeping the flag false means the next east header tap starts a new
                            // request.
                            isEastZoneDataAvailable = false;
                            tvEastZoneErrorMessage.setVisibility(View.VISIBLE);
                            llUptimeEastZone.setVisibility(View.GONE);
                            Log.d("onFailure", "" + t.getMessage());
                        }
                    });
                } else {
                    // Also reached for CLUSTER_USER on first use, since no call was assigned for
                    // that type.
                    Toast.makeText(UptimeSummaryActivity.this, "API object Null", Toast.LENGTH_SHORT).show();
                }

            } else {
                {
                    // Offline: only the toast is shown, and the east panel is left as it was.
                    Toast.makeText(UptimeSummaryActivity.this, "" + getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Catches failures while the request is built or queued; exceptions inside the
            // callbacks happen later and are not handled here.
            Log.e("LOG_MESSAGE", "CirclesHeadActivity/internetConnectionData/Exception:" + e.getMessage());
        }
    }



    /**
     * Loads the central panel after a header tap, with the same branching as the east loader, zone
     * "4", and errors written to the central views.
     */
    private void internetConnectionCentralZone(String zoneID) {
        try {
            Boolean Flag = false;
            ConnectionDetector cd = new ConnectionDetector(this);
            // Offline taps only show a toast and leave the flag false for the next attempt.
            Flag = cd.isConnectingToInternet();

            if (Flag) {

                JSONObject jsonObject = new JSONObject();
                String currentDate = Utilities.getCurrentDateAndTimeForMtd();
                String FormatedDate = Utilities.formatDateForMtd();
                jsonObject.put("OIFilterDate", currentDate);
                jsonObject.put("FormatedDate", FormatedDate);
                // Only CIRCLE_USER_9 leaves out zoneId.
                if (!userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)) {
                    jsonObject.put("zoneId", zoneID);
                }

                // Same JSON body format as the other loaders, with zoneId "4" for every type
                // except CIRCLE_USER_9.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonObject));
                // Create an apiInterface object
                mApiInterface = APIClient.getClient(this).create(APIInterface.class);
                // As in the east loader, CLUSTER_USER gets no call, so on first use the toast
                // branch below runs.
                if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)){
                    mUptimeSummaryCentralCall = mApiInterface.getUptimeCircleListCircleLevel(token, body);
                } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){

                } else {
                    mUptimeSummaryCentralCall = mApiInterface.getUptimeCircleListNationalLevel(token, body);
                }
                // API call
                if (mUptimeSummaryCentralCall != null) {

                    // Same blocking dialog as in the other loaders; mProgressDialog now points to
                    // this one.
                    final ProgressDialog pDialog = new ProgressDialog(this);
                    pDialog.show();
                    pDialog.setCancelable(false);
                    pDialog.setContentView(R.layout.custom_progressdialog);
                    pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);

                    TextView progressMessage = (TextView)pDialog.findViewById(R.id.progressMessage);
                    progressMessage.setText("Please Wait....");
                    mProgressDialog = pDialog;
                    // The callbacks run on the main thread once this method has returned.
                    mUptimeSummaryCentralCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                            try {
                                // A missing body or a missing responseDetail throws JSONException
                                // and lands in the catch branch.
                                JSONObject jsonObjectSec = new JSONObject(String.valueOf(response.body()));

                                JSONObject jsonRootObjectDetail = jsonObjectSec.getJSONObject("responseDetail");
                                String status = jsonObjectSec.getJSONObject("response").getString("status");
                                String message = jsonObjectSec.getJSONObject("response").getString("message");
                                // Only a status equal to "Success", ignoring case, leads to
                                // mapping; otherwise the server's message is shown.
                                if (status.equalsIgnoreCase("Success")) {
                                    UptimeJsonResponseMapping uptimeJsonResponseMapping = new UptimeJsonResponseMapping();

                                    // For CIRCLE_USER_9 the reply is mapped without the array
                                    // check and the flag stays false; the CLUSTER_USER branch maps
                                    // nothing.
                                    if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)){
                                        uptimeJsonResponseMapping.circleLevelMapped(jsonRootObjectDetail.toString());
                                        llUptimeCentralZone.setVisibility(View.VISIBLE);
                                    } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {

                                    } else {
                                        JSONArray jsonArrayWeeklyTrend = jsonRootObjectDetail.optJSONArray("WeeklyTrendOutAge");
                                        JSONArray jsonArrayMtdZoneWise = jsonRootObjectDetail.optJSONArray("MtdZoneWiseOutAge");

                                        JSONArray jsonArrayFDateDetails = jsonRootObjectDetail.optJSONArray("FDateDetails");

                                        // All three arrays are needed before the central header
                                        // switches from reloading to toggling the panel.
                                        if (jsonArrayWeeklyTrend != null && jsonArrayMtdZoneWise != null && jsonArrayFDateDetails != null) {
                                            isCentralZoneDataAvailable = true;

                                            uptimeJsonResponseMapping.nationalLevelMapped(jsonRootObjectDetail.toString());
                                            llUptimeCentralZone.setVisibility(View.VISIBLE);
                                            tvCentralZoneErrorMessage.setVisibility(View.GONE);
                                        } else {
                                            // The text asks for another tap, which reloads because
                                            // the flag stays false.
                                            tvCentralZoneErrorMessage.setText("Error fetching data, Please tap on CENTRAL ZONE again");
                                            isCentralZoneDataAvailable = false;
                                            llUptimeCentralZone.setVisibility(View.GONE);
                                            tvCentralZoneErrorMessage.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    //***************** CONVERT THE MAPPED LISTS *********************//
                                    List<String> days = uptimeJsonResponseMapping.getDays();

                                    // These lists feed setupViewPagerCentralZone along with zone
                                    // "4".
                                    List<UptimeBscModel> bscModelList = uptimeJsonResponseMapping.getBscModelList();
                                    List<UptimeHubModel> hubModelList = uptimeJsonResponseMapping.getHubModelList();
                                    List<UptimeBtsModel> btsModelList = uptimeJsonResponseMapping.getBtsModelList();

                                    //**************** SETUP THE VIEW PAGER ITEMS *************************//
                                    setupViewPagerCentralZone(vpUptimeCentralZone, days, bscModelList, hubModelList, btsModelList, zoneID);
                                } else {
                                    // The server's message is shown at once, and the flag stays
                                    // false so the next tap retries.
                                    isCentralZoneDataAvailable = false;
                                    tvCentralZoneErrorMessage.setText(message);
                                    llUptimeCentralZone.setVisibility(View.GONE);
                                    tvCentralZoneErrorMessage.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // On a parse error the panel is hidden and the error is shown, and
                                // the next tap retries.
                                isCentralZoneDataAvailable = false;
                                tvCentralZoneErrorMessage.setText("Error fetching data, Please tap on CENTRAL ZONE again");
                                llUptimeCentralZone.setVisibility(View.GONE);
                                tvCentralZoneErrorMessage.setVisibility(View.VISIBLE);

                                Log.d("TAG", e.getMessage());
                            }

                            // Closes the dialog after both the success path and the error path.
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }

                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            // Dismiss the Progress Dialog
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            // A leading space is added, and a null message becomes the text
                            // "null".
                            tvCentralZoneErrorMessage.setText(" " + t.getMessage());
                            // With the flag false, the next central header tap starts a new
                            // request.
                            isCentralZoneDataAvailable = false;
                            llUptimeCentralZone.setVisibility(View.GONE);
                            tvCentralZoneErrorMessage.setVisibility(View.VISIBLE);
                            Log.d("onFailure", "" + t.getMessage());
                        }
                    });
                } else {
                    // Also reached for CLUSTER_USER on first use, since no call was assigned for
                    // that type.
                    Toast.makeText(UptimeSummaryActivity.this, "API object Null", Toast.LENGTH_SHORT).show();
                }

            } else {
                {
                    // Offline: only the toast is shown, and the central panel is left unchanged.
                    Toast.makeText(UptimeSummaryActivity.this, "" + getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Covers only the building and queuing of the request, not the callbacks that run
            // later.
            Log.e("LOG_MESSAGE", "CirclesHeadActivity/internetConnectionData/Exception:" + e.getMessage());
        }
    }


    /**
     * Same fragment setup and MTD averaging as setupViewPager, but it labels the tabs of
     * tabLayoutUptimeEast, the layout linked to the east pager.
     */
    private void setupViewPagerEastZone(ViewPager viewPager, List<String> days,
                                        List<UptimeBscModel> bscModelList, List<UptimeHubModel> hubModelList,
                                        List<UptimeBtsModel> btsModelList, String zoneId) {

        //******************* Passing Data to fragments and set the adapter ***********************/
        UptimePagerAdapter adapter = new UptimePagerAdapter(getSupportFragmentManager(), getApplicationContext());
        adapter.addFrag(new UptimeBscFragment(UptimeSummaryActivity.this, bscModelList, days, zoneId, userType), "BSC");
        adapter.addFrag(new UptimeHubFragment(UptimeSummaryActivity.this, hubModelList, days, zoneId, userType), "HUB");
        adapter.addFrag(new UptimeBtsFragment(UptimeSummaryActivity.this, btsModelList, days, zoneId, userType), "NORMAL");
        // Setting the adapter rebuilds the east tabs, so the custom views below must come after
        // it.
        viewPager.setAdapter(adapter);

        //****************** Calculating MTD Uptime ************************//
        ArrayList<String> mtd = new ArrayList<>();
        // Example: BSC counts "100", "98.5" and "" give (100 + 98.5 + 100) / 3 = 99.5, because the
        // empty entry counts as 100.
        double totalBscMtd = 0.00;
        for (int i = 0; i < bscModelList.size(); i++) {
            if (!bscModelList.get(i).getMtdCount().equalsIgnoreCase("") &&
                    !bscModelList.get(i).getMtdCount().equalsIgnoreCase("0")) {
                totalBscMtd = totalBscMtd + Double.parseDouble(bscModelList.get(i).getMtdCount());
            } else {
                totalBscMtd = totalBscMtd + 100;
            }

        }
        double bscAverage = totalBscMtd / Double.parseDouble(String.valueOf(bscModelList.size()));
        // Up to three decimals for BSC, so 99.5 shows as 99.5 and 99.9996 rounds to 100.
        DecimalFormat decimalFormat = new DecimalFormat("#.###");
        mtd.add(decimalFormat.format(bscAverage));

        double totalHubMtd = 0.00;
        // Hub entries that are empty or "0" count as 100; for example, "96.2" and "0" give 196.2 /
        // 2 = 98.1.
        for (int j = 0; j < hubModelList.size(); j++) {
            if (!hubModelList.get(j).getMtdCount().equalsIgnoreCase("") &&
                    !hubModelList.get(j).getMtdCount().equalsIgnoreCase("0")) {
                totalHubMtd = totalHubMtd + Double.parseDouble(hubModelList.get(j).getMtdCount());
            } else {
                totalHubMtd = totalHubMtd + 100;
            }

        }
        double hubAverage = totalHubMtd / Double.parseDouble(String.valueOf(hubModelList.size()));
        DecimalFormat decimalFormat2 = new DecimalFormat("#.##");
        mtd.add(decimalFormat2.format(hubAverage));


        // NORMAL entries use the same rule; for example, a single count of "0" averages to 100 and
        // shows as 100.
        double totalBtsMtd = 0.00;
        for (int k = 0; k < btsModelList.size(); k++) {
            if (!btsModelList.get(k).getMtdCount().equalsIgnoreCase("") &&
                    !btsModelList.get(k).getMtdCount().equalsIgnoreCase("0")) {
                totalBtsMtd = totalBtsMtd + Double.parseDouble(btsModelList.get(k).getMtdCount());
            } else {
                totalBtsMtd = totalBtsMtd + 100;
            }

        }
        double btsAverage = totalBtsMtd / Double.parseDouble(String.valueOf(btsModelList.size()));
        DecimalFormat decimalFormat3 = new DecimalFormat("#.##");
        mtd.add(decimalFormat3.format(btsAverage));


        // Assumes at most three tabs, matching the three entries in tabTitle and mtd.
        for (int i = 0; i < tabLayoutUptimeEast.getTabCount(); i++) {
            //********************* Inflating the custom tab views ***********************//
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.custom_tab_layout, null);
            TextView tvTabTitle = linearLayout.findViewById(R.id.tabLayoutTittle);
            tvTabTitle.setText(tabTitle[i]);

            TextView tvTabValue = linearLayout.findViewById(R.id.tabLayoutUptimeValue);
            tvTabValue.setText(mtd.get(i));

            // Fails loudly if the east tab layout has no tab at this index.
            Objects.requireNonNull(tabLayoutUptimeEast.getTabAt(i)).setCustomView(linearLayout);

        }
    }



    /**
     * Same fragment setup and MTD averaging as setupViewPager, applied to the central pager and
     * the tabs of tabLayoutUptimeCentral.
     */
    private void setupViewPagerCentralZone(ViewPager viewPager, List<String> days,
                                           List<UptimeBscModel> bscModelList, List<UptimeHubModel> hubModelList,
                                           List<UptimeBtsModel> btsModelList, String zoneId) {

        //******************* Passing Data to fragments and set the adapter ***********************/
        UptimePagerAdapter adapter = new UptimePagerAdapter(getSupportFragmentManager(), getApplicationContext());
        adapter.addFrag(new UptimeBscFragment(UptimeSummaryActivity.this, bscModelList, days, zoneId, userType), "BSC");
        adapter.addFrag(new UptimeHubFragment(UptimeSummaryActivity.this, hubModelList, days, zoneId, userType), "HUB");
        adapter.addFrag(new UptimeBtsFragment(UptimeSummaryActivity.this, btsModelList, days, zoneId, userType), "NORMAL");
        // The central tabs are rebuilt when the adapter is set, so the custom views below are
        // attached afterwards.
        viewPager.setAdapter(adapter);

        //****************** Calculating MTD Uptime ************************//
        ArrayList<String> mtd = new ArrayList<>();
        // Example: BSC counts "99", "0" and "99.5" give (99 + 100 + 99.5) / 3 = 99.5.
        double totalBscMtd = 0.00;
        for (int i = 0; i < bscModelList.size(); i++) {
            if (!bscModelList.get(i).getMtdCount().equalsIgnoreCase("") &&
                    !bscModelList.get(i).getMtdCount().equalsIgnoreCase("0")) {
                totalBscMtd = totalBscMtd + Double.parseDouble(bscModelList.get(i).getMtdCount());
            } else {
                totalBscMtd = totalBscMtd + 100;
            }

        }
        double bscAverage = totalBscMtd / Double.parseDouble(String.valueOf(bscModelList.size()));
        // Up to three decimals for BSC, with trailing zeros dropped.
        DecimalFormat decimalFormat = new DecimalFormat("#.###");
        mtd.add(decimalFormat.format(bscAverage));

        double totalHubMtd = 0.00;
        // Hub entries that are empty or "0" are counted as 100 before averaging.
        for (int j = 0; j < hubModelList.size(); j++) {
            if (!hubModelList.get(j).getMtdCount().equalsIgnoreCase("") &&
                    !hubModelList.get(j).getMtdCount().equalsIgnoreCase("0")) {
                totalHubMtd = totalHubMtd + Double.parseDouble(hubModelList.get(j).getMtdCount());
            } else {
                totalHubMtd = totalHubMtd + 100;
            }

        }
        double hubAverage = totalHubMtd / Double.parseDouble(String.valueOf(hubModelList.size()));
        DecimalFormat decimalFormat2 = new DecimalFormat("#.##");
        mtd.add(decimalFormat2.format(hubAverage));


        // NORMAL entries follow the same rule; "98" and "" give 198 / 2 = 99, shown as 99.
        double totalBtsMtd = 0.00;
        for (int k = 0; k < btsModelList.size(); k++) {
            if (!btsModelList.get(k).getMtdCount().equalsIgnoreCase("") &&
                    !btsModelList.get(k).getMtdCount().equalsIgnoreCase("0")) {
                totalBtsMtd = totalBtsMtd + Double.parseDouble(btsModelList.get(k).getMtdCount());
            } else {
                totalBtsMtd = totalBtsMtd + 100;
            }

        }
        double btsAverage = totalBtsMtd / Double.parseDouble(String.valueOf(btsModelList.size()));
        DecimalFormat decimalFormat3 = new DecimalFormat("#.##");
        mtd.add(decimalFormat3.format(btsAverage));


        // Tab i gets tabTitle[i] and mtd.get(i), so the loop relies on no more than three tabs.
        for (int i = 0; i < tabLayoutUptimeCentral.getTabCount(); i++) {
            //********************* Inflating the custom tab views ***********************//
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.custom_tab_layout, null);
            TextView tvTabTitle = linearLayout.findViewById(R.id.tabLayoutTittle);
            tvTabTitle.setText(tabTitle[i]);

            TextView tvTabValue = linearLayout.findViewById(R.id.tabLayoutUptimeValue);
            tvTabValue.setText(mtd.get(i));

            // Fails loudly if the central tab layout has no tab at this index.
            Objects.requireNonNull(tabLayoutUptimeCentral.getTabAt(i)).setCustomView(linearLayout);

        }
    }
}
