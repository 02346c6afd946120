/*
 * Shows a report of frequently failing sites for a day or month-to-date period, filtered by a
 * minimum failure count picked from a spinner. onCreate reads the user type, token and intent
 * extras, then initViews wires up the toolbar, the spinner and the search button. Tapping search
 * sends the date, period and count as a JSON body to one of two endpoints, chosen by user type.
 * The asynchronous response becomes either FrequentFailModel rows in a new FrequentFailSiteAdapter
 * or an error message that replaces the list. The pending call and its progress dialog are kept in
 * fields so onDestroy can cancel and dismiss them.
 */
package com.talmelix.mobile.wfm.reports.frquentfallingsite;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Cluster users get rows keyed by cluster, and every other user type gets rows keyed by circle;
 * userType picks the endpoint, the JSON array and the header labels.
 */
public class FrequentFailingSiteActivity extends AppCompatActivity {

    private ImageView ivBack,ivSearch,ivSubmit;
    private TextView tvTitle,tvDateToolbar;
    /**
     * Static, so the token is shared by every instance of this activity; getIntentData overwrites
     * it on each onCreate.
     */
    private static String token;
    /**
     * title and dayOrMtd are both read from the same "dateOrMtd" extra, so the toolbar title shows
     * the period value; date is sent to the service and shown in the toolbar.
     */
    private String title, date, dayOrMtd;
    private TextView tvFrequentFailErrorMessage,tvCircleOrClusterName,tv_no_of_fail_site;
    private RecyclerView rvFrequentFail;
    /**
     * Reused across searches: it is cleared before each request and refilled from the response,
     * and the same list instance is handed to each new adapter.
     */
    private List<FrequentFailModel> models = new ArrayList<>();
    private LinearLayout ll_frequent_fail;
    private Spinner spinnerSelectFailCount;
    /**
     * Holds the selected fail count as spinner text, or null while the placeholder at position 0
     * is selected; the search button sends no request while it is null.
     */
    private String item=null;
    private String userType;
    private APIInterface mApiInterface;
    /**
     * Only the most recent request is kept here, so onDestroy cancels that one; each new search
     * replaces the reference.
     */
    private Call<JsonObject> mFrequentlyFailSite;
    /**
     * Set when a request starts so onDestroy can dismiss a dialog that is still showing.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit call onFailure with isCanceled() true, and the callback then
        // returns before touching the views of the finished activity.
        if (mFrequentlyFailSite != null) {
            mFrequentlyFailSite.cancel();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate; both listener callbacks
        // are empty, so success or failure changes nothing on this screen.
        getRenokitVersion();
    }

    private void getRenokitVersion() {
        UserInfo.sendUserInfo(FrequentFailingSiteActivity.this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String value) {}
            @Override
            public void onFail(String value) {}
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frquent_failing_sites);
        // userType is read before initViews and internetConnection, which call equalsIgnoreCase on
        // it, so it must be non-null by then.
        userType=WfmPlugin.getUserType(this);
        getIntentData();
        initViews();

    }


    private void getIntentData() {
        // The token comes from the plugin store rather than the intent and is passed as the first
        // argument to both endpoints.
        token = WfmPlugin.getToken_2(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("dateOrMtd");
        date = intent.getStringExtra("date");
        dayOrMtd = intent.getStringExtra("dateOrMtd");

    }

    private void initViews() {
        tvFrequentFailErrorMessage=findViewById(R.id.tvFrequentFailErrorMessage);
        rvFrequentFail=findViewById(R.id.rv_frequent_fail);
        rvFrequentFail.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        ll_frequent_fail=findViewById(R.id.ll_frequent_fail);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationImplementation();
            }
        });
        ivSubmit = findViewById(R.id.ivSubmit);
        // The submit icon is hidden; searches go through ivSearch instead.
        ivSubmit.setVisibility(View.GONE);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Frequent Fail Sites - "+title);

        models.clear();

        tvDateToolbar = findViewById(R.id.tvDateToolbar);
        tvDateToolbar.setText(date);

        // The date label is made visible only for the DAY period; any other value, including a
        // missing extra, leaves it with the visibility set in the layout.
        if (dayOrMtd != null && dayOrMtd.equalsIgnoreCase("DAY")) {
            tvDateToolbar.setVisibility(View.VISIBLE);
        }

        spinnerSelectFailCount=findViewById(R.id.spinnerSelectFailCount);

        // Position 0 is a placeholder prompt and positions 1 to 8 hold the counts, so position 3,
        // for example, selects "5".
        List<String> failCountOptions = new ArrayList<>();
        failCountOptions.add("Please Select Site Failed Count");
        failCountOptions.add("3");
        failCountOptions.add("4");
        failCountOptions.add("5");
        failCountOptions.add("6");
        failCountOptions.add("7");
        failCountOptions.add("8");
        failCountOptions.add("9");
        failCountOptions.add(">=10");

        ArrayAdapter<String> failCountAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, failCountOptions);
        spinnerSelectFailCount.setAdapter(failCountAdapter);

        spinnerSelectFailCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Re-selecting the placeholder resets item to null, so a count chosen earlier is
                // not reused.
                if (position != 0) {
                    item = parent.getItemAtPosition(position).toString();
                } else {
                    item = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ivSearch = findViewById(R.id.ivSearch);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any count other than ">=10" is sent as its own text, for example "5"; with no
                // selection, only a toast is shown and no request is made.
                if (item != null && !item.equalsIgnoreCase(">=10")) {
                    internetConnection(item);
                } else if (item != null && item.equalsIgnoreCase(">=10")){
                    // the service expects the lower bound for the ">=10" option
                    internetConnection("10");
                } else {
                    Toast.makeText(FrequentFailingSiteActivity.this, "Please Select Fail Count", Toast.LENGTH_LONG).show();
                }
            }
        });

        tvCircleOrClusterName=findViewById(R.id.tv_circle_name);
        tv_no_of_fail_site=findViewById(R.id.tv_no_of_fail_site);

        // Cluster users get relabelled column headers; other users keep the layout's headers.
        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
            tvCircleOrClusterName.setText("CLUSTER / CE");
            tv_no_of_fail_site.setText("Number Of Sites Failed");
        }
    }



    /**
     * Runs one search for the given count, which can differ from the field item because ">=10"
     * arrives here as "10"; the parameter shadows the field, so the callback below uses this
     * value.
     */
    private void internetConnection(String item) {
        try {
            Boolean isConn = false;
            ConnectionDetector cd = new ConnectionDetector(FrequentFailingSiteActivity.this);
            isConn = cd.isConnectingToInternet();

            // The list is emptied before the connectivity check, so it is cleared even when no
            // request is sent.
            models.clear();

            if (isConn) {
                mApiInterface = APIClient.getClient(FrequentFailingSiteActivity.this).create(APIInterface.class);

                // The body carries three keys: the filter date, the DAY or MTD period and the
                // count text, so choosing "5" sends SelectNumber "5".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OIFilterDate", date);
                jsonObject.put("DayOrMtdFilterDate", dayOrMtd);
                jsonObject.put("SelectNumber", item);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonObject));

                // Cluster users call the cluster endpoint and every other user type calls the
                // circle endpoint; both take the token and the same body.
                if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
                    mFrequentlyFailSite = mApiInterface.getClusterListOfFrequentFailSiteForClusterUser(token, body);
                }else {
                    mFrequentlyFailSite = mApiInterface.getFrequentFailSite(token,body);
                }
                // If the interface method returns no call, a toast is shown instead and no dialog
                // appears.
                if (mFrequentlyFailSite != null) {

                    final ProgressDialog pDialog = new ProgressDialog(FrequentFailingSiteActivity.this);
                    mProgressDialog = pDialog;

                    // The custom layout is set after show(), replacing the dialog's default
                    // content, and the window background is made transparent; setCancelable(false)
                    // keeps the back key from closing the dialog while the request runs.
                    pDialog.show();
                    pDialog.setCancelable(false);
                    pDialog.setContentView(R.layout.custom_progressdialog);
                    pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                    TextView txt = (TextView) pDialog.findViewById(R.id.progressMessage);
                    txt.setText("Please Wait....");

                    // enqueue runs the request in the background and delivers onResponse or
                    // onFailure on the Android main thread, which lets the callbacks update views
                    // directly.
                    mFrequentlyFailSite.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            Log.d("onResponse",response.toString());

                            try {
                                // Retrofit hands back the Gson tree, which is re-serialized here
                                // and parsed again with org.json. A null body becomes the text
                                // "null", so the parse throws and the catch below hides the list
                                // and shows an error message.
                                JSONObject jsonObject        = new JSONObject(String.valueOf(response.body()));
                                // The expected shape is a "response" object with "status" and
                                // "message" plus a "responseDetail" object holding the rows; a
                                // missing key throws JSONException and lands in the catch, not in
                                // the status check.
                                JSONObject responseDetail    = jsonObject.getJSONObject("responseDetail");
                                String responseStatus        = jsonObject.getJSONObject("response").getString("status");
                                String responseMessage       = jsonObject.getJSONObject("response").getString("message");

                                // Status is compared case-insensitively; any other value shows the
                                // server's message in place of the list.
                                if(responseStatus.equalsIgnoreCase("Success")){

                                    if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
                                        // Each row must have all four keys, or getString throws
                                        // and the whole response is shown as an error, with any
                                        // rows already added left in models.
                                        JSONArray jsonArray =  responseDetail.getJSONArray("ClusterFequentlyFailedSite");
                                        for(int i = 0; i <jsonArray.length(); i++) {
                                            JSONObject dataObj = jsonArray.getJSONObject(i);

                                            String clusterId               = dataObj.getString("ClusterID");
                                            String clusterName             = dataObj.getString("ClusterName");
                                            String siteType                = dataObj.getString("SiteType");
                                            String frequentlyFailedSites   = dataObj.getString("FequentlyFailedSite");

                                            // The constructor takes the id, the name, the
                                            // failed-site value and the site type in that order,
                                            // which differs from the order the fields are read.
                                            FrequentFailModel model = new FrequentFailModel(clusterId, clusterName, frequentlyFailedSites,siteType);
                                            models.add(model);
                                        }
                                    }else {
                                        // Circle rows fill the same id and name slots with
                                        // CircleID and Circle, so the adapter gets the same model
                                        // shape for both user types.
                                        JSONArray jsonArray =  responseDetail.getJSONArray("FequentlyFailedSite");
                                        for(int i = 0; i <jsonArray.length(); i++) {
                                            JSONObject dataObj = jsonArray.getJSONObject(i);

                                            String circleId               = dataObj.getString("CircleID");
                                            String circleName             = dataObj.getString("Circle");
                                            String siteType                = dataObj.getString("SiteType");
                                            String frequentlyFailedSites   = dataObj.getString("FequentlyFailedSite");

                                            FrequentFailModel model = new FrequentFailModel(circleId, circleName, frequentlyFailedSites,siteType);
                                            models.add(model);
                                        }
                                    }

                                    // A new adapter is set on each successful search and is passed
                                    // the count that was sent, along with the period, date and
                                    // user type; an empty array still shows the list, just with no
                                    // rows.
                                    FrequentFailSiteAdapter adapter = new FrequentFailSiteAdapter(FrequentFailingSiteActivity.this, models, item, dayOrMtd, date,userType);
                                    rvFrequentFail.setAdapter(adapter);

                                    tvFrequentFailErrorMessage.setVisibility(View.GONE);
                                    rvFrequentFail.setVisibility(View.VISIBLE);

                                }else {
                                    tvFrequentFailErrorMessage.setVisibility(View.VISIBLE);
                                    rvFrequentFail.setVisibility(View.GONE);
                                    tvFrequentFailErrorMessage.setText(responseMessage);

                                }
                            } catch (JSONException e) {
                                // A parse failure hides the list and shows a fixed retry message
                                // instead of the server's text.
                                tvFrequentFailErrorMessage.setVisibility(View.VISIBLE);
                                rvFrequentFail.setVisibility(View.GONE);
                                tvFrequentFailErrorMessage.setText("Error fetching data, please try again by selecting different count");
                                Log.d("TAG",e.getMessage());
                            }
                            // The dialog is closed only after the views are updated, so it stays
                            // up while the response is parsed.
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // The dialog is closed before the cancel check, so it is also closed
                            // when onDestroy cancels the call.
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            // A cancelled call returns here, leaving the views of the closing
                            // activity unchanged.
                            if (call.isCanceled()) {
                                return;
                            }
                            tvFrequentFailErrorMessage.setVisibility(View.VISIBLE);
                            rvFrequentFail.setVisibility(View.GONE);
                            tvFrequentFailErrorMessage.setText("Error fetching data, please try again by selecting different count");
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                        }
                    });
                } else {
                    Toast.makeText(FrequentFailingSiteActivity.this, "API object Null", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(FrequentFailingSiteActivity.this, "" + getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only logged, and the
            // user sees no message.
            Log.e("LOG_MESSAGE", "FrequentFailingSiteActivity/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    private void backNavigationImplementation() {
        // Sets the slide animation, then finishes, returning to the screen that launched this one.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    private void showProgressDialog() {
        final ProgressDialog pDialog = new ProgressDialog(this);

        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView txt = (TextView) pDialog.findViewById(R.id.progressMessage);
        txt.setText("Please Wait....");
    }
}
