/*
 * Fetches month-to-date uptime rows grouped by cluster, or by CE for a cluster user, and hands
 * them to a CircleListener. Each of the three public methods builds the same JSON request and
 * picks the same endpoint from the stored user type. They differ only in which node-type list
 * (BSC, hub or BTS) they take from the shared response mapping after parsing. The constructor must
 * run first, because it loads the token, user type and Retrofit interface that every call reads. A
 * non-cancelable progress dialog is shown before a request is enqueued and closed in either
 * callback.
 */
package com.talmelix.mobile.wfm.reports.uptime;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeClusterModel;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeClusterResponseMapping;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UptimeClusterPresenter {
    /**
     * Holds the most recently built request; each of the three methods overwrites it before
     * enqueueing.
     */
    Call<JsonObject> mMtdClusterApiCall;
    APIInterface mApiInterface;
    private Context mContext;
    /**
     * Static, so constructing any presenter replaces the token that every instance sends as the
     * first argument of the API methods.
     */
    private static String token;
    private Call<JsonObject> circleListCall;
    /**
     * Replaced by showProgressDialog just before each enqueue; the callbacks close whichever
     * dialog this field refers to when they run.
     */
    private ProgressDialog pDialog;

    /**
     * Replaced in the constructor; it decides the request keys, the endpoint and the response
     * mapping in all three methods.
     */
    private String userType = "";


    /**
     * The token and user type are read once here, so later changes in WfmPlugin are not seen by
     * this presenter; the Retrofit interface is built from the same context.
     */
    public UptimeClusterPresenter(Context mContext) {
        token = WfmPlugin.getToken_2(mContext);
        this.mContext = mContext;
        userType = WfmPlugin.getUserType(mContext);
        mApiInterface = APIClient.getClient(this.mContext).create(APIInterface.class);
    }

    /**
     * The callback runs only on a parsed Success response, an error status, a parse error or a
     * transport failure; no internet or a null call never reach the listener.
     */
    public void setmMtdBscClusterApiCall(String filterDate, String formattedDate, String zoneId, String circleId, final CircleListener circleClickListener) {
        // Requests the BSC rows. Everything up to enqueue sits in this try, so a JSONException
        // from put or a runtime error while building the call is only logged; exceptions thrown
        // later inside the callbacks fall outside it.
        try {
            Boolean isInternetPresent = false;
            ConnectionDetector mConnectionDetector = new ConnectionDetector(mContext);
            isInternetPresent = mConnectionDetector.isConnectingToInternet();
            if (isInternetPresent) {
                //creating json object
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OIFilterDate", filterDate);
                jsonObject.put("FormatedDate", formattedDate);
                // ZoneID is sent only for user types outside the three circle types and the
                // cluster type. For example, a cluster user sends OIFilterDate, FormatedDate and
                // ClusterID, a circle user sends those two with CircleID, and any other type also
                // adds ZoneID.
                if (!userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9) && !userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER) && !userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) && !userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                    jsonObject.put("ZoneID", zoneId);
                }

                // The one circleId argument goes under ClusterID for a cluster user and under
                // CircleID for everyone else, so callers pass the cluster id in that case.
                if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    jsonObject.put("ClusterID", circleId);
                } else {
                    jsonObject.put("CircleID", circleId);
                }

                // The JSONObject's text becomes a UTF-8 JSON body; the token travels separately as
                // the first API argument.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonObject));
                // The three circle types share the circle-level cluster endpoint, the cluster type
                // gets the circle-level CE endpoint, and every other type goes to the
                // national-level endpoint.
                if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9) || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                    mMtdClusterApiCall = mApiInterface.getUptimeClusterListCircleLevel(token, body);
                } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    mMtdClusterApiCall = mApiInterface.getUptimeCEListCircleLevel(token, body);
                } else {
                    mMtdClusterApiCall = mApiInterface.getUptimeClusterListNationalLevel(token, body);
                }

                if (mMtdClusterApiCall != null) {
                    // The dialog appears only once a call object exists.
                    showProgressDialog();
                    mMtdClusterApiCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            Log.d("onResponse", response.toString());
                            // The dialog is closed before parsing, so it goes away whether the
                            // parse succeeds or throws.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            try {
                                // A null body turns into the text "null", which fails to parse and
                                // ends in the JSONException branch, which passes the error to the listener.
                                JSONObject mainObject = new JSONObject(String.valueOf(response.body()));
                                // responseDetail is read before the status check, so a reply
                                // without it reaches onFail with the parser's error text, even
                                // when the server's own status and message are present.
                                JSONObject resoonsedetailObject = mainObject.getJSONObject("responseDetail");
                                JSONObject responseStatusObject = mainObject.getJSONObject("response");
                                String responseStatus = responseStatusObject.getString("status");
                                String responseMessage = responseStatusObject.getString("message");
                                // The status is compared case-insensitively; any other value
                                // passes the server's message to onFail.
                                if (responseStatus != null && responseStatus.equalsIgnoreCase("Success")) {
                                    UptimeClusterResponseMapping responseMapping = new UptimeClusterResponseMapping();
                                    // Mapping follows the user type the way the endpoint choice
                                    // did: a cluster user's reply is mapped as CE data, and every
                                    // other type, circle users included, goes through the
                                    // national-level mapping.
                                    if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                        responseMapping.doCEMappingForClusterUser(resoonsedetailObject.toString(), userType);
                                    } else {
                                        responseMapping.doClusterMappingForNationalLevel(resoonsedetailObject.toString());
                                    }
                                    List<String> dates = responseMapping.getDays();
                                    // Taking the BSC list here is the only step that sets this
                                    // method apart from the hub and BTS methods.
                                    List<UptimeClusterModel> clusterModelList = responseMapping.getClusterListForBsc();
                                    circleClickListener.sendCircleDetails(dates, clusterModelList);
                                    Log.d("clusterModelList= ", "" + clusterModelList.size());
                                } else {
                                    circleClickListener.onFail(responseMessage);
                                }
                            } catch (JSONException e) {
                                // The same exception text is logged and then given to the listener
                                // as the failure reason.
                                Log.d("TAG", e.getMessage());
                                circleClickListener.onFail(e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Network errors arrive here instead of in onResponse; the dialog is
                            // closed first, then the throwable's message, which may be null, is
                            // passed on.
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            if (t != null) {
                                circleClickListener.onFail(t.getMessage());
                            }
                        }
                    });

                } else {
                    // When the API method yields no call object, the user sees a short toast and
                    // no dialog is opened for this request.
                    Toast.makeText(mContext, "API object Null", Toast.LENGTH_SHORT).show();
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                }

            } else {
                // The no-connection text comes from string resources and is shown as a short
                // toast.
                String internetErrorMessage = "" + mContext.getResources().getString(R.string.toast_no_internet);
                Toast.makeText(mContext, internetErrorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }

    }

    /**
     * Follows the same request and endpoint rules as the BSC method; after a Success reply it
     * hands over the hub list from the mapping instead.
     */
    public void setmMtdHubClusterApiCall(String filterDate, String formattedDate, String zoneId, String circleId, final CircleListener circleClickListener) {
        try {
            Boolean isInternetPresent = false;
            ConnectionDetector mConnectionDetector = new ConnectionDetector(mContext);
            isInternetPresent = mConnectionDetector.isConnectingToInternet();
            if (isInternetPresent) {
                //creating json object
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OIFilterDate", filterDate);
                jsonObject.put("FormatedDate", formattedDate);
                if (!userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9) && !userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER) && !userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) && !userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                    jsonObject.put("ZoneID", zoneId);
                }
                if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    jsonObject.put("ClusterID", circleId);
                } else {
                    jsonObject.put("CircleID", circleId);
                }

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonObject));

                if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9) || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                    mMtdClusterApiCall = mApiInterface.getUptimeClusterListCircleLevel(token, body);
                } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    mMtdClusterApiCall = mApiInterface.getUptimeCEListCircleLevel(token, body);
                } else {
                    mMtdClusterApiCall = mApiInterface.getUptimeClusterListNationalLevel(token, body);
                }

                if (mMtdClusterApiCall != null) {
                    showProgressDialog();
                    mMtdClusterApiCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            Log.d("onResponse", response.toString());
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            try {
                                // The Gson JsonObject is turned into text and parsed again with
                                // org.json, so every field below is read from that text.
                                JSONObject mainObject = new JSONObject(String.valueOf(response.body()));
                                JSONObject resoonsedetailObject = mainObject.getJSONObject("responseDetail");
                                JSONObject responseStatusObject = mainObject.getJSONObject("response");
                                String responseStatus = responseStatusObject.getString("status");
                                String responseMessage = responseStatusObject.getString("message");
                                if (responseStatus != null && responseStatus.equalsIgnoreCase("Success")) {
                                    UptimeClusterResponseMapping responseMapping = new UptimeClusterResponseMapping();
                                    if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                        // Only the CE mapping also receives the user type along
                                        // with the detail text.
                                        responseMapping.doCEMappingForClusterUser(resoonsedetailObject.toString(), userType);
                                    } else {
                                        responseMapping.doClusterMappingForNationalLevel(resoonsedetailObject.toString());
                                    }
                                    List<String> dates = responseMapping.getDays();
                                    // Reading the hub list here is what makes this the hub
                                    // request.
                                    List<UptimeClusterModel> clusterModelList = responseMapping.getClusterListForHub();
                                    circleClickListener.sendCircleDetails(dates, clusterModelList);
                                    Log.d("clusterModelList= ", "" + clusterModelList.size());
                                } else {
                                    circleClickListener.onFail(responseMessage);
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                                circleClickListener.onFail(e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            // onFail may receive null when the throwable has no message.
                            if (t != null) {
                                circleClickListener.onFail(t.getMessage());
                            }
                        }
                    });
                } else {
                    Toast.makeText(mContext, "API object Null", Toast.LENGTH_SHORT).show();
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                }

            } else {
                String internetErrorMessage = "" + mContext.getResources().getString(R.string.toast_no_internet);
                Toast.makeText(mContext, internetErrorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Matches the BSC and hub methods except for the list taken on Success, which is the BTS one;
     * a change to the request or endpoint rules has to be made in all three.
     */
    public void setmMtdBTSClusterApiCall(String filterDate, String formattedDate, String zoneId, String circleId, final CircleListener circleClickListener) {
        try {
            Boolean isInternetPresent = false;
            ConnectionDetector mConnectionDetector = new ConnectionDetector(mContext);
            isInternetPresent = mConnectionDetector.isConnectingToInternet();
            if (isInternetPresent) {
                //creating json object
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OIFilterDate", filterDate);
                jsonObject.put("FormatedDate", formattedDate);
                if (!userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9) && !userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER) && !userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) && !userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                    jsonObject.put("ZoneID", zoneId);
                }

                if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    jsonObject.put("ClusterID", circleId);
                } else {
                    jsonObject.put("CircleID", circleId);
                }

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonObject));

                if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9) || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6) || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                    mMtdClusterApiCall = mApiInterface.getUptimeClusterListCircleLevel(token, body);
                } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    mMtdClusterApiCall = mApiInterface.getUptimeCEListCircleLevel(token, body);
                } else {
                    mMtdClusterApiCall = mApiInterface.getUptimeClusterListNationalLevel(token, body);
                }

                if (mMtdClusterApiCall != null) {
                    showProgressDialog();
                    mMtdClusterApiCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            Log.d("onResponse", response.toString());
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            try {
                                JSONObject mainObject = new JSONObject(String.valueOf(response.body()));
                                JSONObject resoonsedetailObject = mainObject.getJSONObject("responseDetail");
                                JSONObject responseStatusObject = mainObject.getJSONObject("response");
                                String responseStatus = responseStatusObject.getString("status");
                                String responseMessage = responseStatusObject.getString("message");
                                if (responseStatus != null && responseStatus.equalsIgnoreCase("Success")) {
                                    UptimeClusterResponseMapping responseMapping = new UptimeClusterResponseMapping();
                                    if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                        responseMapping.doCEMappingForClusterUser(resoonsedetailObject.toString(), userType);
                                    } else {
                                        responseMapping.doClusterMappingForNationalLevel(resoonsedetailObject.toString());
                                    }
                                    // getDays is read the same way in all three methods, so the
                                    // day labels do not depend on the node type.
                                    List<String> dates = responseMapping.getDays();
                                    // The BTS rows come from the same mapping object that produced
                                    // the dates just above.
                                    List<UptimeClusterModel> clusterModelList = responseMapping.getClusterListForBts();
                                    circleClickListener.sendCircleDetails(dates, clusterModelList);
                                    Log.d("clusterModelList= ", "" + clusterModelList.size());
                                } else {
                                    circleClickListener.onFail(responseMessage);
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                                circleClickListener.onFail(e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            if (t != null) {
                                circleClickListener.onFail(t.getMessage());
                            }
                        }
                    });

                } else {
                    Toast.makeText(mContext, "API object Null", Toast.LENGTH_SHORT).show();
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                }

            } else {
                String internetErrorMessage = "" + mContext.getResources().getString(R.string.toast_no_internet);
                Toast.makeText(mContext, internetErrorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * sendCircleDetails receives the day labels and the rows for the one node type that was
     * requested. onFail receives the server's message, the JSON parser's message or the
     * throwable's message, and any of these may be null.
     */
    public interface CircleListener {
        public void sendCircleDetails(List<String> dates, List<UptimeClusterModel> clusterModelList);
        public void onFail(String message);
    }

    /**
     * show() runs before setContentView, so the custom layout replaces the dialog's default
     * content; the findViewById below depends on that layout being in place.
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(mContext);
        pDialog.show();
        // Not cancelable, so a back press does not close it; only the request callbacks close it.
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        // A transparent window background lets only the custom layout show.
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressDialogMessage = pDialog.findViewById(R.id.progressMessage);
        progressDialogMessage.setText("Please Wait....");
    }
}
