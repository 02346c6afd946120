/*
 * Sends a filtered summary request to a remote service and hands the parsed days and list back
 * through a CircleClickListener. The three public methods run the same steps: check connectivity,
 * build a JSON filter from the dates and an area ID picked by user type, choose an endpoint from
 * ConstantValues.OUTAGE_INFRA_DAY_MTD and the user type, show a progress dialog and enqueue the
 * call. On a "Success" status the response detail goes to an MtdClusterResponseMapping, and the
 * methods differ only in which of its lists they return. The token, user type, context and the
 * single progress dialog field are shared by all three.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd;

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
import com.talmelix.mobile.wfm.reports.outageinfrareports.CircleClickListener;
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

public class MtdAdapterPresenter {
    /**
     * Reassigned from APIClient at the start of every request that gets past the connectivity
     * check, so it is null until the first such request.
     */
    APIInterface mApiInterface;
    /**
     * One field per public method. Each holds that method's latest call and is checked for null
     * before it is enqueued.
     */
    Call<JsonObject> mMtdClusterBscApiCall,mMtdClusterHubApiCall,mMtdClusterNormalApiCall;
    /**
     * Static, so every instance shares it and each new presenter overwrites it with the token read
     * from its own context.
     */
    private static String token;
    /**
     * Replaced in the constructor. Every branch below compares it case-insensitively with
     * ConstantValues user types, so a null from WfmPlugin would make those calls throw and end the
     * request in the outer catch.
     */
    private String userType = "";
    private Context mContext;
    /**
     * Holds the dialog from the latest showProgressDialog call by any of the three methods, so a
     * callback from one request closes whatever dialog is current when it runs.
     */
    private ProgressDialog pDialog;

    /**
     * The token and user type are read once here, so this instance keeps the user type it had when
     * it was built.
     */
    public MtdAdapterPresenter(Context mContext) {

        token = WfmPlugin.getToken_2(mContext);
        this.mContext = mContext;
        this.userType = WfmPlugin.getUserType(mContext);
    }

    /**
     * Builds and sends one request and reports back asynchronously. A "Success" status gives
     * sendCircleDetails with the days and the getClusterListForBsc list. Any other status, a parse
     * error or a network failure gives failResponse. The listener hears nothing when the device is
     * offline, when no call was chosen, or when the outer catch takes an exception. Those cases
     * end only in a toast or a log line.
     */
    public void setmMtdBscClusterApiCall(String filterdate, String formatedDate,String zoneId,String circleId,String clusterId, final CircleClickListener circleClickListener){

        try {

            Boolean isInternetPresent = false;
            // Connectivity is checked at call time. When offline, the method goes straight to the
            // toast in the final else, with no dialog and no listener call.
            isInternetPresent = new ConnectionDetector(mContext).isConnectingToInternet();

            if (isInternetPresent) {

                // For a CLUSTER_USER the filter is {"OIFilterDate": filterdate, "FormatedDate":
                // formatedDate, "ClusterID": clusterId}. For a user type outside the four listed
                // below it carries ZoneID and CircleID instead.
                JSONObject jsonFilter =new JSONObject();
                jsonFilter.put("OIFilterDate", filterdate);
                jsonFilter.put("FormatedDate", formatedDate);

                // The empty branch means the three circle user types and CLUSTER_USER send no
                // ZoneID. Every other user type, including one no branch names, sends it.
                if(userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)||userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)){

                }else {
                    jsonFilter.put("ZoneID", zoneId);
                }

                // Only CLUSTER_USER sends ClusterID, and all others send CircleID, so each body
                // holds exactly one of the two IDs.
                if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
                    jsonFilter.put("ClusterID", clusterId);
                }else{
                    jsonFilter.put("CircleID", circleId);
                }

                // The filter is sent as a JSON string with an explicit UTF-8 JSON media type.
                RequestBody reqBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonFilter));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);

                // The mode is read here to pick the endpoint and read again in onResponse to pick
                // the mapping, so the two choices agree only while it keeps the same value between
                // send and reply.
                if(ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")) {

                    // With MTD_INFRA, CIRCLE_USER_6 goes to getClusterMtdInfraSummaryForCircleUser
                    // and CLUSTER_USER goes to getCEMtdInfraSummaryForClusterUser. Any other type
                    // goes to getClusterMtdInfraSummary.
                    if(userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)){

                        mMtdClusterBscApiCall = mApiInterface.getClusterMtdInfraSummaryForCircleUser(token, reqBody);
                    }else{

                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){

                            mMtdClusterBscApiCall = mApiInterface.getCEMtdInfraSummaryForClusterUser(token, reqBody);
                        }else {
                            mMtdClusterBscApiCall = mApiInterface.getClusterMtdInfraSummary(token, reqBody);
                        }
                    }

                }else if(ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")){

                    // The outage mode uses the same three-way split by user type, with the outage
                    // endpoints.
                    if(userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {

                        mMtdClusterBscApiCall = mApiInterface.getClusterMtdOutageSummaryForCircleUser(token, reqBody);
                    }else{

                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){

                            mMtdClusterBscApiCall = mApiInterface.getCEMtdOutageSummaryForClusterUser(token, reqBody);
                        }else {
                            mMtdClusterBscApiCall = mApiInterface.getClusterMtdOutageSummary(token, reqBody);
                        }
                    }
                }

                // The dialog opens only after a call exists and just before it is enqueued. Each
                // callback path closes it again.
                if (mMtdClusterBscApiCall != null) {
                    showProgressDialog();
                    // enqueue runs the request off the calling thread. Retrofit on Android
                    // delivers both callbacks on the main thread, which lets them cancel the
                    // dialog and drive the listener's UI work.
                    mMtdClusterBscApiCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            // onResponse also runs for non-2xx HTTP replies, not only successful
                            // ones. Those come here rather than to onFailure and have no parsed
                            // body.
                            Log.d("onResponse",response.toString());
                            // The dialog is closed before any parsing, so it goes away on every
                            // outcome of this callback.
                            if(pDialog.isShowing()){
                                pDialog.cancel();
                            }
                            try {
                                // A null body becomes the text "null", which fails to parse and
                                // lands in the JSONException handler, which reports it to the
                                // listener.
                                JSONObject object = new JSONObject(String.valueOf(response.body()));
                                // Both "responseDetail" and "response" must be present. A missing
                                // key throws before the status is checked and is reported from the
                                // JSONException handler.
                                JSONObject responseObj = object.getJSONObject("responseDetail");

                                // "status" and "message" are both read before the status is
                                // checked. A success reply that lacks "message" still fails,
                                // through the JSONException handler.
                                JSONObject responseStaticObject = object.getJSONObject("response");
                                String responseStatic = responseStaticObject.getString("status");
                                String responseMessage = responseStaticObject.getString("message");

                                // Only a status equal to "Success", ignoring case, counts as
                                // success. Any other value sends the server's message to
                                // failResponse.
                                if(responseStatic != null && responseStatic.equalsIgnoreCase("Success")) {

                                    // A new mapper parses the string form of the detail object for
                                    // this reply.
                                    MtdClusterResponseMapping mtdClusterResponseMapping = new MtdClusterResponseMapping();
                                    if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")) {

                                        // CLUSTER_USER replies use the CE mapping and all other
                                        // user types use the cluster mapping. This matches the
                                        // endpoint family chosen when the request was sent.
                                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
                                            mtdClusterResponseMapping.doInfraCEMapping(responseObj.toString());
                                        }else {
                                            mtdClusterResponseMapping.doInfraclusterMapping(responseObj.toString());
                                        }

                                    } else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")) {

                                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
                                            mtdClusterResponseMapping.doOutageCEMapping(responseObj.toString());
                                        }else {
                                            mtdClusterResponseMapping.doOutageclusterMapping(responseObj.toString());
                                        }

                                    }
                                    // The days list and the list below are read from the same
                                    // mapper after mapping. The BSC getter is what sets this
                                    // method apart from the Hub and BTS variants.
                                    List<String> daysList = mtdClusterResponseMapping.getDays();

                                    List clusterModelList = mtdClusterResponseMapping.getClusterListForBsc();

                                    // The listener gets the days and the list together, and the
                                    // size is logged only after it has been notified.
                                    circleClickListener.sendCircleDetails(daysList, clusterModelList);
                                    Log.d("clusterModelList= ", "" + clusterModelList.size());

                                }else{
                                    circleClickListener.failResponse(responseMessage);
                                }

                            } catch (JSONException e) {
                                // Parse errors are logged and reported to the listener as a
                                // failure.
                                Log.d("TAG",String.valueOf(e.getMessage()));
                                circleClickListener.failResponse(String.valueOf(e.getMessage()));
                            }
                        }
                        // Transport errors such as timeouts or unreachable hosts arrive here. The
                        // throwable's toString, which includes its class name, is what
                        // failResponse receives.
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.d("onFailure",String.valueOf(t.getMessage()));
                            if(pDialog.isShowing()){
                                pDialog.cancel();
                            }
                            circleClickListener.failResponse(t.toString());
                        }
                    });
                } else {
                    // Reached only when no call was assigned. The user sees a toast and the
                    // listener is not told.
                    Toast.makeText(mContext, "API object Null", Toast.LENGTH_SHORT).show();
                    // No dialog was opened on this path, so this only closes one still showing
                    // from an earlier request.
                    if(pDialog.isShowing()){
                        pDialog.cancel();
                    }
                }
            } else {
                // The offline text comes from the toast_no_internet string resource.
                String message = "" + mContext.getResources().getString(R.string.toast_no_internet);
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions from filter building, client creation or endpoint choice end here and are
            // only logged. All three methods use the same log text, so the entry does not show
            // which one failed.
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }


    /**
     * Runs the same flow as the BSC request, using mMtdClusterHubApiCall and returning
     * getClusterListForHub. The three methods share pDialog, so starting this while another
     * request is pending dismisses that request's dialog, and the first reply to arrive closes
     * this one.
     */
    public void setmMtdHubClusterApiCall(String filterdate, String formatedDate,String zoneId,String circleId,String clusterId, final CircleClickListener circleClickListener){

        try {

            Boolean isInternetPresent = false;
            isInternetPresent = new ConnectionDetector(mContext).isConnectingToInternet();

            if (isInternetPresent) {

                JSONObject jsonFilter =new JSONObject();
                jsonFilter.put("OIFilterDate", filterdate);
                jsonFilter.put("FormatedDate", formatedDate);

                // Same zone rule as the BSC request. ZoneID goes only with user types outside the
                // three circle types and CLUSTER_USER.
                if(userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)||userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)){

                }else {
                    jsonFilter.put("ZoneID", zoneId);
                }

                // The body carries ClusterID for a CLUSTER_USER and CircleID for everyone else,
                // never both.
                if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
                    jsonFilter.put("ClusterID", clusterId);
                }else{
                    jsonFilter.put("CircleID", circleId);
                }

                RequestBody reqBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonFilter));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);

                // If the mode is neither MTD_INFRA nor MTD_OUTAGE, no branch here assigns the Hub
                // call field.
                if(ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")) {

                    if(userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)){

                        mMtdClusterHubApiCall = mApiInterface.getClusterMtdInfraSummaryForCircleUser(token, reqBody);
                    }else{

                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){

                            mMtdClusterHubApiCall = mApiInterface.getCEMtdInfraSummaryForClusterUser(token, reqBody);
                        }else {
                            mMtdClusterHubApiCall = mApiInterface.getClusterMtdInfraSummary(token, reqBody);
                        }
                    }

                }else if(ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")){

                    if(userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {

                        mMtdClusterHubApiCall = mApiInterface.getClusterMtdOutageSummaryForCircleUser(token, reqBody);
                    }else{

                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){

                            mMtdClusterHubApiCall = mApiInterface.getCEMtdOutageSummaryForClusterUser(token, reqBody);
                        }else {
                            mMtdClusterHubApiCall = mApiInterface.getClusterMtdOutageSummary(token, reqBody);
                        }
                    }
                }

                // The Hub call is enqueued only when one of the branches above produced it.
                if (mMtdClusterHubApiCall != null) {
                    showProgressDialog();
                    mMtdClusterHubApiCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            Log.d("onResponse",response.toString());
                            if(pDialog.isShowing()){
                                pDialog.cancel();
                            }
                            try {
                                // A null or malformed body ends in the JSONException handler,
                                // which reports it to the listener.
                                JSONObject object = new JSONObject(String.valueOf(response.body()));
                                // This key is read before the status, so a failure reply without
                                // "responseDetail" reaches the listener as the parse error text
                                // and not as the server's message.
                                JSONObject responseObj = object.getJSONObject("responseDetail");

                                JSONObject responseStaticObject = object.getJSONObject("response");
                                String responseStatic = responseStaticObject.getString("status");
                                String responseMessage = responseStaticObject.getString("message");

                                // The success test is the same as in the BSC request, a
                                // case-insensitive match on "Success".
                                if(responseStatic != null && responseStatic.equalsIgnoreCase("Success")) {

                                    MtdClusterResponseMapping mtdClusterResponseMapping = new MtdClusterResponseMapping();
                                    if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")) {

                                        // The user type picks CE or cluster parsing exactly as in
                                        // the BSC callback, so a Hub reply for a CLUSTER_USER is
                                        // parsed with the CE mapping.
                                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
                                            mtdClusterResponseMapping.doInfraCEMapping(responseObj.toString());
                                        }else {
                                            mtdClusterResponseMapping.doInfraclusterMapping(responseObj.toString());
                                        }

                                    } else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")) {

                                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
                                            mtdClusterResponseMapping.doOutageCEMapping(responseObj.toString());
                                        }else {
                                            mtdClusterResponseMapping.doOutageclusterMapping(responseObj.toString());
                                        }

                                    }
                                    List<String> daysList = mtdClusterResponseMapping.getDays();

                                    // The Hub list getter is the only step that differs from the
                                    // other two callbacks.
                                    List clusterModelList = mtdClusterResponseMapping.getClusterListForHub();

                                    circleClickListener.sendCircleDetails(daysList, clusterModelList);
                                    Log.d("clusterModelList= ", "" + clusterModelList.size());

                                }else{
                                    circleClickListener.failResponse(responseMessage);
                                }

                            } catch (JSONException e) {
                                Log.d("TAG",e.getMessage());
                                circleClickListener.failResponse(String.valueOf(e.getMessage()));
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Failure closes the dialog and notifies the listener.
                            Log.d("onFailure",String.valueOf(t.getMessage()));
                            if(pDialog.isShowing()){
                                pDialog.cancel();
                            }
                            circleClickListener.failResponse(t.toString());
                        }
                    });
                } else {
                    // No Hub call exists on this path, so only a toast is shown and the listener
                    // gets no callback.
                    Toast.makeText(mContext, "API object Null", Toast.LENGTH_SHORT).show();
                    if(pDialog.isShowing()){
                        pDialog.cancel();
                    }
                }
            } else {
                // An offline device gets the toast without a dialog or a listener call, as in the
                // other two methods.
                String message = "" + mContext.getResources().getString(R.string.toast_no_internet);
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Runs the same flow as the BSC and Hub requests, using mMtdClusterNormalApiCall and returning
     * getClusterListForBts. Callers get results only through the listener, and only when the
     * device is online and a call was chosen.
     */
    public void setmMtdBTSClusterApiCall(String filterdate, String formatedDate,String zoneId,String circleId,String clusterId, final CircleClickListener circleClickListener){

        try {

            Boolean isInternetPresent = false;
            isInternetPresent = new ConnectionDetector(mContext).isConnectingToInternet();

            if (isInternetPresent) {

                JSONObject jsonFilter =new JSONObject();
                jsonFilter.put("OIFilterDate", filterdate);
                jsonFilter.put("FormatedDate", formatedDate);

                // ZoneID is left out for the three circle types and CLUSTER_USER, the same rule as
                // in the other two methods.
                if(userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)||userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)){

                }else {
                    jsonFilter.put("ZoneID", zoneId);
                }

                // A CLUSTER_USER is filtered by cluster; all other types are filtered by circle.
                if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
                    jsonFilter.put("ClusterID", clusterId);
                }else{
                    jsonFilter.put("CircleID", circleId);
                }

                RequestBody reqBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonFilter));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);

                // The endpoint table matches the other two methods, so all three requests reach
                // the same endpoint for a given mode and user type.
                if(ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")) {

                    if(userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)){

                        mMtdClusterNormalApiCall = mApiInterface.getClusterMtdInfraSummaryForCircleUser(token, reqBody);
                    }else{

                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){

                            mMtdClusterNormalApiCall = mApiInterface.getCEMtdInfraSummaryForClusterUser(token, reqBody);
                        }else {
                            mMtdClusterNormalApiCall = mApiInterface.getClusterMtdInfraSummary(token, reqBody);
                        }
                    }

                }else if(ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")){

                    if(userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6)||userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {

                        mMtdClusterNormalApiCall = mApiInterface.getClusterMtdOutageSummaryForCircleUser(token, reqBody);
                    }else{

                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){

                            mMtdClusterNormalApiCall = mApiInterface.getCEMtdOutageSummaryForClusterUser(token, reqBody);
                        }else {
                            mMtdClusterNormalApiCall = mApiInterface.getClusterMtdOutageSummary(token, reqBody);
                        }
                    }
                }

                // The dialog shown here replaces any dialog still open from another request.
                if (mMtdClusterNormalApiCall != null) {
                    showProgressDialog();
                    mMtdClusterNormalApiCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            // The callback logs the raw Retrofit response before touching the
                            // body.
                            Log.d("onResponse",response.toString());
                            if(pDialog.isShowing()){
                                pDialog.cancel();
                            }
                            try {
                                // The body is the Gson JsonObject from Retrofit. Its string form
                                // is parsed again with org.json so the fields can be read with
                                // getJSONObject and getString.
                                JSONObject object = new JSONObject(String.valueOf(response.body()));
                                JSONObject responseObj = object.getJSONObject("responseDetail");

                                JSONObject responseStaticObject = object.getJSONObject("response");
                                String responseStatic = responseStaticObject.getString("status");
                                String responseMessage = responseStaticObject.getString("message");

                                // A non-success status passes the server's message, read above,
                                // straight to failResponse.
                                if(responseStatic != null && responseStatic.equalsIgnoreCase("Success")) {

                                    MtdClusterResponseMapping mtdClusterResponseMapping = new MtdClusterResponseMapping();
                                    if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")) {

                                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
                                            mtdClusterResponseMapping.doInfraCEMapping(responseObj.toString());
                                        }else {
                                            mtdClusterResponseMapping.doInfraclusterMapping(responseObj.toString());
                                        }

                                    } else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")) {

                                        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
                                            mtdClusterResponseMapping.doOutageCEMapping(responseObj.toString());
                                        }else {
                                            mtdClusterResponseMapping.doOutageclusterMapping(responseObj.toString());
                                        }

                                    }
                                    List<String> daysList = mtdClusterResponseMapping.getDays();

                                    // The BTS list getter is what distinguishes this callback. The
                                    // days list comes from the same getDays call as in the other
                                    // two.
                                    List clusterModelList = mtdClusterResponseMapping.getClusterListForBts();

                                    circleClickListener.sendCircleDetails(daysList, clusterModelList);
                                    Log.d("clusterModelList= ", "" + clusterModelList.size());

                                }else{
                                    circleClickListener.failResponse(responseMessage);
                                }

                            } catch (JSONException e) {
                                Log.d("TAG",e.getMessage());
                                // Parse failures reach the listener with the exception message,
                                // turned into text with String.valueOf.
                                circleClickListener.failResponse(String.valueOf(e.getMessage()));
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Network failure closes the dialog and notifies the listener.
                            Log.d("onFailure",String.valueOf(t.getMessage()));
                            if(pDialog.isShowing()){
                                pDialog.cancel();
                            }
                            circleClickListener.failResponse(t.toString());
                        }
                    });
                } else {
                    // This path shows the same "API object Null" toast as the other two methods
                    // and notifies no listener.
                    Toast.makeText(mContext, "API object Null", Toast.LENGTH_SHORT).show();
                    if(pDialog.isShowing()){
                        pDialog.cancel();
                    }
                }
            } else {
                String message = "" + mContext.getResources().getString(R.string.toast_no_internet);
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // The outer catch only logs, so the listener gets no failure callback for errors
            // raised before the call is enqueued.
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Each call creates a new dialog and replaces the field. A dialog still showing from an
     * earlier request is dismissed first, so it is not left on screen unreferenced.
     */
    private void showProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        // The dialog is bound to mContext, which must be able to host a dialog window, such as an
        // Activity.
        pDialog = new ProgressDialog(mContext);
        pDialog.show();
        // Back presses and outside touches cannot close it. Only the callbacks, the no-call branch
        // or a later showProgressDialog do.
        pDialog.setCancelable(false);
        // The custom layout is set after show() because the dialog builds its own content when
        // first shown, which would replace a layout set earlier.
        pDialog.setContentView(R.layout.custom_progressdialog);
        // A transparent window background leaves only the custom layout visible.
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);

        // progressMessage must exist in custom_progressdialog, or setText throws here.
        TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
        progressMessage.setText("Please Wait....");
    }
}
