/*
 * Shows one row per failure summary, with its circle or cluster name, failure count and site type,
 * and lets the user expand a row to see the sites behind it. The first tap on a row posts a JSON
 * request built from the constructor's date, dayOrMtd and count plus the row's id and site type.
 * The response is parsed into a site list that is stored on the row's model. Later taps only
 * toggle visibility. Each model's isExpended and isDataAvailable flags carry the state between
 * binds, taps and the async callback. userType chooses the request key, the endpoint and the
 * response array.
 */
package com.talmelix.mobile.wfm.reports.frquentfallingsite;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;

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

public class FrequentFailSiteAdapter extends RecyclerView.Adapter<FrequentFailSiteAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor's list, so the row count and every bind follow the caller's
     * list.
     */
    private List<FrequentFailModel> modelList = new ArrayList<>();
    private Context mContext;
    /**
     * Request filters copied unchanged into every fetch: count becomes SelectNumber, dayOrMtd
     * becomes DayOrMtdFilterDate and date becomes OIFilterDate.
     */
    private String count, dayOrMtd, date;
    /**
     * Written by showProgressDialog and closed by both callbacks, so only the most recently shown
     * dialog can be cancelled.
     */
    private ProgressDialog pDialog;
    /**
     * Static, so all instances share it. Each constructor overwrites it with the token read from
     * the context, and both endpoint calls send it.
     */
    private static String token;
    private APIInterface mApiInterface;
    /**
     * Holds the last request started from any row; each tap that reaches the network replaces it.
     */
    private Call<JsonObject> mFailedSiteCall;
    /**
     * Reassigned on every bind and every successful fetch, so it holds only the last
     * nested adapter created, not the one belonging to any given row.
     */
    private FailSitesAdapter failSitesAdapter;
    /**
     * Compared against ConstantValues.CLUSTER_USER to choose the header label, request key,
     * endpoint and response array.
     */
    private String userType;

    /**
     * Caches the row's views. llFailedSiteList and rvFailSiteList are always shown or hidden
     * together as the expandable section.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_circle_name, clusterOrCeName, tv_no_of_fail_site, tv_site_type;
        LinearLayout ll_frequent_fail,llFailedSiteList;

        RecyclerView rvFailSiteList;
        CardView cv_frequent_fail;
        ImageView ivDropDown;

        public MyViewHolder(View view) {
            super(view);
            ll_frequent_fail = view.findViewById(R.id.ll_frequent_fail);
            llFailedSiteList = view.findViewById(R.id.llFailedSiteList);
            rvFailSiteList = view.findViewById(R.id.rvFailSiteList);
            tv_circle_name = view.findViewById(R.id.tv_circle_name);
            tv_no_of_fail_site = view.findViewById(R.id.tv_no_of_fail_site);
            tv_site_type = view.findViewById(R.id.tv_site_type);
            cv_frequent_fail = view.findViewById(R.id.cv_frequent_fail);
            ivDropDown = view.findViewById(R.id.ivDropDown);
            clusterOrCeName = view.findViewById(R.id.clusterOrCeName);

        }
    }


    public FrequentFailSiteAdapter(Context mContext, List<FrequentFailModel> modelList, String count, String dayOrMtd, String date, String userType) {
        this.modelList = modelList;
        this.mContext = mContext;
        this.count = count;
        this.dayOrMtd = dayOrMtd;
        this.date = date;
        // Read once here; a token that changes later is not picked up by this adapter's requests.
        this.token = WfmPlugin.getToken_2(mContext);
        this.userType = userType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View itemView = LayoutInflater.from(mContext).
                inflate(R.layout.adapter_frequent_fail_sites, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final FrequentFailModel model = modelList.get(position);
        holder.tv_circle_name.setText(model.getCircleName());
        holder.tv_no_of_fail_site.setText(model.getFailNoTimes());
        holder.tv_site_type.setText(model.getSiteType());

        // For cluster users the header label becomes "CE"; for other users the layout's own text
        // is left in place.
        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
            holder.clusterOrCeName.setText("CE");
        }

        // Holders are recycled, so each bind sets both the icon and the visibility from the model
        // rather than trusting the holder's previous state.
        if (model.isExpended()) {
            holder.ivDropDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
            holder.rvFailSiteList.setVisibility(View.VISIBLE);
            holder.llFailedSiteList.setVisibility(View.VISIBLE);

        } else {
            holder.ivDropDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
            holder.rvFailSiteList.setVisibility(View.GONE);
            holder.llFailedSiteList.setVisibility(View.GONE);
        }

        // The list is null until a fetch stores one. Afterwards, every bind of that row creates a
        // new nested adapter, so rows scrolled back into view still show their sites.
        if (model.getFailSiteListModelList() != null) {
            failSitesAdapter = new FailSitesAdapter(mContext, model.getFailSiteListModelList(), userType);
            holder.rvFailSiteList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            holder.rvFailSiteList.setAdapter(failSitesAdapter);
        }


        // A new listener is set on every bind, capturing this position's model and holder.
        holder.ll_frequent_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captured at tap time and used later in the callback, so the toggle flips the
                // state the row had when it was tapped.
                boolean isExpended = model.isExpended();
                // isDataAvailable turns true only after a fetch returns at least one site. An
                // empty result, a failure or a missing connection leaves it false, so the next tap
                // fetches again.
                if (!model.isDataAvailable()) {

                    // Data not loaded yet: fetch the failed site list from the web service

                    try {

                        boolean ConnectionFlag = false;
                        /**
                         * Checking device is connected to mobile network or wi-fi or not
                         */

                        ConnectionFlag = new ConnectionDetector(mContext).isConnectingToInternet();

                        // Without a connection, only a toast appears; no request is made and the
                        // model flags stay as they were.
                        if (ConnectionFlag) {


                            // A new Retrofit interface is built on every tap that reaches the
                            // network.
                            mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);

                            // For a non-cluster user the body looks like {"OIFilterDate": date,
                            // "DayOrMtdFilterDate": dayOrMtd, "CircleID": id, "SiteType": type,
                            // "SelectNumber": count}. A cluster user gets ClusterID in place of
                            // CircleID.
                            JSONObject paramObject = new JSONObject();
                            paramObject.put("OIFilterDate", date);
                            paramObject.put("DayOrMtdFilterDate", dayOrMtd);
                            if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                paramObject.put("ClusterID", model.getCircleId());
                            }else {
                                paramObject.put("CircleID", model.getCircleId());
                            }
                            paramObject.put("SiteType", model.getSiteType());
                            paramObject.put("SelectNumber", count);

                            // The JSON object's text form becomes the raw POST body with a JSON
                            // UTF-8 content type.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(paramObject));

                            // Cluster users hit the CE break-up endpoint, and everyone else hits
                            // the failed-site endpoint. Both take the same token and body.
                            if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                mFailedSiteCall = mApiInterface.getCEBreakUpFailedSiteListDetailsForClusterUser(token, body);
                            }else {
                                mFailedSiteCall = mApiInterface.getFailedSiteListDetails(token, body);
                            }

                            // The progress dialog is shown only when a call exists, so each shown
                            // dialog has a callback that can close it.
                            if (mFailedSiteCall != null) {
                                showProgressDialog();
                                mFailedSiteCall.enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        try {

                                            // The Gson body is re-parsed with org.json. A body
                                            // that is not a JSON object, or one missing
                                            // "responseDetail" or "response", throws JSONException
                                            // and skips straight to the catch below.
                                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                            JSONObject jsonResponseDetail = jsonObject.getJSONObject("responseDetail");
                                            JSONObject jsonResponse = jsonObject.getJSONObject("response");
                                            String responseStatus = jsonResponse.getString("status");
                                            String responseMessage = jsonResponse.getString("message");

                                            // The status is compared case-insensitively. Any other
                                            // status shows the server's message and leaves the
                                            // model unchanged.
                                            if (responseStatus.equalsIgnoreCase("Success")) {

                                                List<FrequentllyFailSiteListModel> frequentllyFailSiteListModelList = new ArrayList<>();
                                                JSONArray jsonArrayDetail;
                                                // Both branches read the same fields into the same
                                                // model; only the array key differs:
                                                // CeSiteListDetails for cluster users and
                                                // SiteListDetails otherwise.
                                                if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                                    jsonArrayDetail = jsonResponseDetail.getJSONArray("CeSiteListDetails");
                                                    for (int detailIndex = 0; detailIndex < jsonArrayDetail.length(); detailIndex++) {
                                                        JSONObject detailObject = jsonArrayDetail.getJSONObject(detailIndex);
                                                        // getString throws if PaceSiteCode or SiteName is
                                                        // missing, which aborts the whole list.
                                                        String siteId = detailObject.getString("PaceSiteCode");
                                                        String siteName = detailObject.getString("SiteName");
                                                        // optString returns an empty string for missing
                                                        // keys, so ClusterID, ClusterName and CeName may be
                                                        // absent without failing the parse.
                                                        String clusterId = detailObject.optString("ClusterID");
                                                        String clusterName = detailObject.optString("ClusterName");
                                                        String ceName = detailObject.optString("CeName");
                                                        frequentllyFailSiteListModelList.add(new FrequentllyFailSiteListModel(siteId, siteName, clusterId, clusterName, ceName));
                                                    }
                                                }else {
                                                    jsonArrayDetail = jsonResponseDetail.getJSONArray("SiteListDetails");
                                                    for (int detailIndex = 0; detailIndex < jsonArrayDetail.length(); detailIndex++) {
                                                        JSONObject detailObject = jsonArrayDetail.getJSONObject(detailIndex);
                                                        String siteId = detailObject.getString("PaceSiteCode");
                                                        String siteName = detailObject.getString("SiteName");
                                                        String clusterId = detailObject.optString("ClusterID");
                                                        String clusterName = detailObject.optString("ClusterName");
                                                        String ceName = detailObject.optString("CeName");
                                                        frequentllyFailSiteListModelList.add(new FrequentllyFailSiteListModel(siteId, siteName, clusterId, clusterName, ceName));
                                                    }
                                                }

                                                // Stored even when empty, so a later bind will find
                                                // a non-null, empty list.
                                                model.setFailSiteListModelList(frequentllyFailSiteListModelList);
                                                // With zero sites, nothing else changes and the row
                                                // stays collapsed. For example, a collapsed row
                                                // whose response holds three sites becomes expanded,
                                                // is marked loaded and shows three entries.
                                                if (frequentllyFailSiteListModelList.size() != 0) {

                                                    model.setExpended(!isExpended);
                                                    model.setDataAvailable(true);
                                                    if (model.isExpended()) {
                                                        holder.ivDropDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                                                        holder.rvFailSiteList.setVisibility(View.VISIBLE);
                                                        holder.llFailedSiteList.setVisibility(View.VISIBLE);

                                                    } else {
                                                        holder.ivDropDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                                                        holder.rvFailSiteList.setVisibility(View.GONE);
                                                        holder.llFailedSiteList.setVisibility(View.GONE);
                                                    }

                                                    // Overwrites the shared field and gives this
                                                    // holder's RecyclerView a fresh vertical list of the
                                                    // fetched sites.
                                                    failSitesAdapter = new FailSitesAdapter(mContext, model.getFailSiteListModelList(),userType);
                                                    holder.rvFailSiteList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                                                    holder.rvFailSiteList.setAdapter(failSitesAdapter);
                                                }
                                            } else {
                                                // The toast text comes from the server's response
                                                // message.
                                                Toast.makeText(mContext, responseMessage, Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException ex) {
                                            // Parse errors are only logged; the row keeps its
                                            // previous flags and views.
                                            Log.d("TAG", ex.getMessage());
                                        }
                                        // This sits outside the try block, so the dialog closes
                                        // after success, a non-success status and a parse error
                                        // alike.
                                        if (pDialog != null && pDialog.isShowing()) {
                                            pDialog.cancel();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {

                                        // Both flags are reset so the next tap retries the fetch.
                                        // The views themselves are not touched here.
                                        model.setExpended(false);
                                        model.setDataAvailable(false);
                                        if (pDialog != null && pDialog.isShowing()) {
                                            pDialog.cancel();
                                        }
                                        Toast.makeText(mContext, ("" + t.getMessage()), Toast.LENGTH_SHORT).show();
                                        // Log.d throws a NullPointerException if the message is
                                        // null, which can happen with some Throwables. The toast
                                        // above and this log guard against this with string concatenation.
                                        Log.d("onFailure", "" + t.getMessage());

                                    }
                                });
                            } else {
                                // Shown when the interface returns no call object; no dialog was
                                // opened on this path.
                                Toast.makeText(mContext, "API object Null", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            String noInternet = mContext.getResources().getString(R.string.toast_no_internet);
                            Toast.makeText(mContext, (noInternet), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {

                        // Catches only what is thrown synchronously on the tap path, such as
                        // JSONException from put or errors building the client. Exceptions in the
                        // callbacks run later and fall outside this block.
                        Log.e("LOG_MESSAGE", "FrequentFailSiteAdapter/internetConnectionData/Exception:" + ex.getMessage());

                    }


                } else {

                    /**
                     * DATA IS ALREADY LOADED, JUST TOGGLE THE FREQUENTLY FAILED SITE LIST
                     */
                    model.setExpended(!isExpended);
                    // This branch makes no network call; the stored list and nested adapter set at
                    // bind time are simply shown or hidden.
                    if (model.isExpended()) {
                        holder.ivDropDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                        holder.rvFailSiteList.setVisibility(View.VISIBLE);
                        holder.llFailedSiteList.setVisibility(View.VISIBLE);

                    } else {
                        holder.ivDropDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                        holder.rvFailSiteList.setVisibility(View.GONE);
                        holder.llFailedSiteList.setVisibility(View.GONE);
                    }

                }
            }
        });

    }


    /**
     * The row count follows the caller's list, so changes to it take effect only after the adapter
     * is notified.
     */
    @Override
    public int getItemCount() {
        return modelList.size();
    }


    /**
     * A new dialog is created on each call and replaces pDialog. It is made non-cancelable, so
     * only the callbacks close it.
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(mContext);
        pDialog.show();
        pDialog.setCancelable(false);
        // The custom layout must contain progressMessage; otherwise findViewById returns null and
        // setText below throws.
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressMessage = pDialog.findViewById(R.id.progressMessage);
        progressMessage.setText("Please Wait....");
    }
}
