/*
 * Requests outage and infrastructure summaries, both per day and month-to-date, and passes the
 * results to an OutageInfraSummaryListener. Every public method follows the same path. It checks
 * connectivity, builds a JSON body from the filter arguments, shows a blocking progress dialog and
 * enqueues a Retrofit call carrying the stored token. When the callback fires, it closes the
 * dialog and routes the result to a listener success method, or routes the message to
 * outageDayFailure. The typed variants rely on Retrofit's response models, while the cluster and
 * month-to-date variants turn a Gson JsonObject back into text and read it with org.json. Every
 * call is asynchronous, so each public method returns before its listener call happens.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports;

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
import com.talmelix.mobile.wfm.reports.eventsummary.ResponseModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraDayResponseDetailsModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraDayResponseModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageAndInfraDayModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageDayResponseDetailsModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageDayResponseModel;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;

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

public class OutageInfraSummaryPresenter {
    private Context mContext;
    /**
     * Static, so all instances share one value. Each constructor call overwrites it with the token
     * read for its context, and every request method sends whatever value was stored last.
     */
    private static String token;
    /**
     * Reassigned from APIClient at the start of each request before the call is created. No method
     * reads a value left over from an earlier request.
     */
    APIInterface mApiInterface;
    /**
     * Holds the most recent typed outage-day call. It is replaced each time
     * callOutageDaySummaryApi builds a new request.
     */
    private Call<OutageDayResponseModel> outageDaySummaryModelCall;
    private Call<InfraDayResponseModel> infraDayResponseModelCall;
    /**
     * Shared by all four zone methods, so after several zone requests it refers only to the one
     * started last. Each callback still keeps its own dialog and zone tag.
     */
    private Call<JsonObject> outageMtdSummaryCall;
    /**
     * Holds the latest cluster infra-day call. The non-cluster infra call and the infra
     * month-to-date call use their own field and a local instead.
     */
    private Call<JsonObject> infraDayResponseModeClusterCall;
    private Call<JsonObject> outageDaySummaryClusterCall;
    /**
     * Receives every result and failure message produced by the callbacks below. It is set once in
     * the constructor and never replaced.
     */
    private OutageInfraSummaryListener listener;
    /**
     * The context is used to build dialogs and toasts, and to read resources, the token and the
     * API client. It therefore has to be able to show a dialog window when a request starts.
     */
    public OutageInfraSummaryPresenter(Context context, OutageInfraSummaryListener listener) {
        // The token is read only here, so requests send the value current at construction time
        // unless a later instance overwrites the static field.
        token = WfmPlugin.getToken_2(context);
        mContext = context;
        this.listener = listener;
    }
    /**
     * Day-level outage summary using the typed response model. The request body carries only the
     * two dates. When the body deserializes to null, outageDayFailure receives the HTTP status
     * message; the dialog is still dismissed.
     */
    public void callOutageDaySummaryApi(final String OIFilterDate, String DayOrMtdFilterDate,String user_role) {
        // The outer try covers building the body and the dialog. An exception there, such as a
        // JSONException from put or a failure while showing the dialog, is only logged, and the
        // listener is not called.
        try {
            boolean isInternetPresent = Boolean.FALSE;
            ConnectionDetector cd = new ConnectionDetector(mContext);
            // Connectivity is checked once, before anything is built. When it reports false, the
            // only effect is the no-internet toast, and no request or listener call follows.
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                JSONObject jsonObject = new JSONObject();
                // org.json drops a key whose value is null, so a null date is left out of the body
                // instead of being sent as null.
                jsonObject.put("OIFilterDate", OIFilterDate);
                jsonObject.put("DayOrMtdFilterDate", DayOrMtdFilterDate);
                // String.valueOf gives the compact JSON text; with dates "a" and "b" the body is
                // {"OIFilterDate":"a","DayOrMtdFilterDate":"b"}. It is sent as UTF-8 JSON.
                RequestBody bodyRequest = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        String.valueOf(jsonObject));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);
                // Final, so the anonymous callback can close this exact dialog. Because it is
                // local, each request owns a separate dialog, even when several requests overlap.
                final ProgressDialog pDialog = new ProgressDialog(mContext);
                // show() runs before setContentView because ProgressDialog installs its own layout
                // when it is first shown. Setting the custom layout afterwards keeps that default
                // from replacing it.
                pDialog.show();
                // Not cancelable, so the back button does not close it. Only a callback or the
                // null-call branch below dismisses it.
                pDialog.setCancelable(false);
                pDialog.setContentView(R.layout.custom_progressdialog);
                pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                // The custom layout must contain a TextView with id progressMessage. Otherwise
                // setText throws, the outer catch logs it and no request is enqueued.
                TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
                progressMessage.setText("Please Wait....");
                    // The endpoint receives the token and the JSON body. The call is kept in its
                    // field before it is enqueued.
                    outageDaySummaryModelCall = mApiInterface.getOutageDaySummary(token, bodyRequest);
                // If the interface returns no call object, the else branch below closes the dialog
                // and shows a toast. The listener hears nothing in that case.
                if (outageDaySummaryModelCall != null)
                    outageDaySummaryModelCall.enqueue(new Callback<OutageDayResponseModel>() {
                        @Override
                        public void onResponse(Call<OutageDayResponseModel> call, Response<OutageDayResponseModel> response) {
                            // The dialog is closed first, so it disappears whichever branch
                            // follows, including the failure branch.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            // Retrofit leaves body() null for non-2xx replies. A 500 reply, for
                            // example, reaches the else branch and the listener receives the HTTP
                            // reason text.
                            OutageDayResponseModel outageDayResponseModel = response.body();
                            if (outageDayResponseModel != null) {
                                ResponseModel res = outageDayResponseModel.getResponse();
                                // The comparison ignores case, so "SUCCESS" and "success" both
                                // pass. Any other status forwards the server's message.
                                if (res.getStatus().equalsIgnoreCase("Success")) {
                                    OutageDayResponseDetailsModel outageDayResponseDetailsModel = outageDayResponseModel.getResponseDetail();
                                    // The detail model is handed over exactly as deserialized.
                                    // Nothing here copies, filters or checks its contents.
                                    listener.OutageDaySuccess(outageDayResponseDetailsModel);
                                } else {
                                    listener.outageDayFailure(res.getMessage());
                                }
                            } else {
                                listener.outageDayFailure(response.message());
                            }
                        }
                        @Override
                        public void onFailure(Call<OutageDayResponseModel> call, Throwable t) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            // Appending "" makes a null message log as the text "null" instead of
                            // being passed as null.
                            Log.d("onFailure", t.getMessage() + "");
                            if (t != null )
                                Toast.makeText(mContext, "Error= " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast toast = Toast.makeText(mContext, "" + "API object Null", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "openOutageInfraSummary/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    /**
     * Cluster-user version of the outage day request. The body, dialog and error handling are the
     * same, but the reply arrives as a raw Gson JsonObject and this method builds the row list
     * itself before calling OutageDaySuccess.
     */
    public void callOutageDaySummaryForClusterUser(final String OIFilterDate, String DayOrMtdFilterDate, String user_role) {
        try {
            boolean isInternetPresent = Boolean.FALSE;
            ConnectionDetector cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OIFilterDate", OIFilterDate);
                jsonObject.put("DayOrMtdFilterDate", DayOrMtdFilterDate);
                RequestBody bodyRequest = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        String.valueOf(jsonObject));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);
                final ProgressDialog pDialog = new ProgressDialog(mContext);
                pDialog.show();
                pDialog.setCancelable(false);
                pDialog.setContentView(R.layout.custom_progressdialog);
                pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
                progressMessage.setText("Please Wait....");
                    // A separate endpoint from the typed outage call, stored in its own field, so
                    // the two requests do not overwrite each other's reference.
                    outageDaySummaryClusterCall = mApiInterface.getOutageDaySummaryForClusterUser(token, bodyRequest);
                if (outageDaySummaryClusterCall != null)
                    outageDaySummaryClusterCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Closed before parsing, so a parse error below still leaves the
                            // dialog dismissed.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            try {
                                // A null body becomes the text "null", which JSONObject rejects
                                // with a JSONException. That exception is logged and passed to
                                // outageDayFailure.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                // The reply must look like
                                // {"response":{"status":"Success","message":"ok"},"responseDetail":{"DayOutAge":[...]}}.
                                // A missing "response" object throws and ends in outageDayFailure
                                // with the exception text.
                                JSONObject responseObj = jsonObject.getJSONObject("response");
                                String status = responseObj.getString("status");
                                // message is required even on success, because getString throws on
                                // a missing key. A success reply without it is reported as a
                                // failure.
                                String message = responseObj.getString("message");
                                // responseDetail is read only after a success status, so a failure
                                // reply without it still reaches outageDayFailure.
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONObject responseDetailsObj = jsonObject.getJSONObject("responseDetail");
                                    // Each row needs ClusterID, ClusterName, Hub, Normal and Bsc,
                                    // because getString throws on a missing key. One bad row drops
                                    // the whole list and outageDayFailure gets the error. An empty
                                    // array produces an empty list and still counts as success.
                                    JSONArray arrayDayOutAge = responseDetailsObj.getJSONArray("DayOutAge");
                                    List<OutageAndInfraDayModel> dayOutageInfraModelList = new ArrayList<>();
                                    for (int i = 0; i < arrayDayOutAge.length(); i++) {
                                        JSONObject dayOutageObj = arrayDayOutAge.getJSONObject(i);
                                        // Android's getString also accepts numbers and returns
                                        // their text, so a numeric ClusterID 12 becomes "12". Only
                                        // a missing key throws.
                                        String ClusterID = dayOutageObj.getString("ClusterID");
                                        String ClusterName = dayOutageObj.getString("ClusterName");
                                        // optString returns "" when AccID is absent, which makes
                                        // AccID the only optional column in a row.
                                        String AccID = dayOutageObj.optString("AccID");
                                        // No date is read here, so cDate is always empty
                                        // for this variant.
                                        String cDate = "";
                                        String Hub = dayOutageObj.getString("Hub");
                                        String Normal = dayOutageObj.getString("Normal");
                                        String Bsc = dayOutageObj.getString("Bsc");
                                        // The constructor takes its arguments in the order id,
                                        // name, AccID, date, Hub, Normal, Bsc; the date slot
                                        // receives the empty cDate.
                                        OutageAndInfraDayModel dayModel = new OutageAndInfraDayModel(ClusterID, ClusterName, AccID, cDate, Hub, Normal, Bsc);
                                        dayOutageInfraModelList.add(dayModel);
                                    }
                                    // The list is wrapped in the same detail type the typed outage
                                    // call delivers. The listener can therefore handle both
                                    // through OutageDaySuccess, reading the rows set by
                                    // setDayAndMtdOutAge.
                                    OutageDayResponseDetailsModel outageDayResponseDetailsModel = new OutageDayResponseDetailsModel();
                                    outageDayResponseDetailsModel.setDayAndMtdOutAge(dayOutageInfraModelList);
                                    listener.OutageDaySuccess(outageDayResponseDetailsModel);
                                } else {
                                    listener.outageDayFailure(message);
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                                listener.outageDayFailure(e.getMessage());
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A transport failure closes the dialog, then logs and toasts the
                            // error. The listener gets no failure call from this path.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onFailure", t.getMessage() + "");
                            if (t != null)
                                Toast.makeText(mContext, "Error= " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast toast = Toast.makeText(mContext, "" + "API object Null", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "openOutageInfraSummary/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    /**
     * Day-level infrastructure summary through a typed response model. It sends the same two-date
     * body as the outage day request.
     */
    public void callInfraDaySummaryApi(final String OIFilterDate, String DayOrMtdFilterDate,String user_role) {
        try {
            boolean isInternetPresent = Boolean.FALSE;
            ConnectionDetector cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OIFilterDate", OIFilterDate);
                jsonObject.put("DayOrMtdFilterDate", DayOrMtdFilterDate);
                RequestBody bodyRequest = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        String.valueOf(jsonObject));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);
                final ProgressDialog pDialog = new ProgressDialog(mContext);
                pDialog.show();
                pDialog.setCancelable(false);
                pDialog.setContentView(R.layout.custom_progressdialog);
                pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
                progressMessage.setText("Please Wait....");
                    // The typed infra endpoint has its own call field, separate from the cluster
                    // infra call.
                    infraDayResponseModelCall= mApiInterface.getInfraDaySummary(token, bodyRequest);
                if (infraDayResponseModelCall != null)
                    infraDayResponseModelCall.enqueue(new Callback<InfraDayResponseModel>() {
                        @Override
                        public void onResponse(Call<InfraDayResponseModel> call, Response<InfraDayResponseModel> response) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            // The Retrofit response's toString is logged before the body is
                            // inspected.
                            Log.d("onResponse", response.toString()+"");
                            InfraDayResponseModel infraDayResponseModel = response.body();
                            // As with the outage model, a null body reports the HTTP status message.
                            if (infraDayResponseModel != null) {
                                ResponseModel res = infraDayResponseModel.getResponse();
                                // The status is compared ignoring case; any other value sends the
                                // server message to the failure callback.
                                if (res.getStatus().equalsIgnoreCase("Success")) {
                                    InfraDayResponseDetailsModel infraDayResponseDetailsModel = infraDayResponseModel.getResponseDetail();
                                    // Success goes to InfraDaySummary, but failures share
                                    // outageDayFailure with the outage requests. The failure
                                    // message alone does not tell the listener which request
                                    // produced it.
                                    listener.InfraDaySummary(infraDayResponseDetailsModel);
                                } else {
                                    listener.outageDayFailure(res.getMessage());
                                }
                            } else {
                                listener.outageDayFailure(response.message());
                            }
                        }
                        @Override
                        public void onFailure(Call<InfraDayResponseModel> call, Throwable t) {
                            // Transport errors close the dialog and toast the message. The
                            // listener is not informed.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onFailure", t.getMessage()+"");
                            if (t != null)
                                Toast.makeText(mContext, "Error= " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast toast = Toast.makeText(mContext, "" + "API object Null", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "openOutageInfraSummary/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    /**
     * Cluster-user version of the infra day request. It parses the raw JsonObject into
     * OutageAndInfraDayModel rows and delivers them through InfraDaySummary.
     */
    public void callInfraDaySummaryForClusterUser(final String OIFilterDate, String DayOrMtdFilterDate, String user_role) {
        try {
            boolean isInternetPresent = Boolean.FALSE;
            ConnectionDetector cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OIFilterDate", OIFilterDate);
                jsonObject.put("DayOrMtdFilterDate", DayOrMtdFilterDate);
                RequestBody bodyRequest = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        String.valueOf(jsonObject));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);
                final ProgressDialog pDialog = new ProgressDialog(mContext);
                pDialog.show();
                pDialog.setCancelable(false);
                pDialog.setContentView(R.layout.custom_progressdialog);
                pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
                progressMessage.setText("Please Wait....");
                    // The cluster infra call uses its own endpoint and field; the request body and
                    // token are the same as the other day requests.
                    infraDayResponseModeClusterCall= mApiInterface.getInfraDaySummaryForClusterUser(token, bodyRequest);
                if (infraDayResponseModeClusterCall != null)
                    infraDayResponseModeClusterCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            try {
                                // A null body turns into "null" and fails to parse. The exception
                                // is logged and passed to outageDayFailure.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                // A reply missing the "response" object, its status or its message
                                // throws. outageDayFailure then receives the exception text.
                                JSONObject responseObj = jsonObject.getJSONObject("response");
                                String status = responseObj.getString("status");
                                String message = responseObj.getString("message");
                                // responseDetail is only needed when the status is success.
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONObject responseDetailsObj = jsonObject.getJSONObject("responseDetail");
                                    // The rows come from "DayInfra". Every row needs the same five
                                    // required string keys as the outage rows.
                                    JSONArray arrayDayInfra = responseDetailsObj.getJSONArray("DayInfra");
                                    List<OutageAndInfraDayModel> dayOutageInfraModelList = new ArrayList<>();
                                    for (int i = 0; i < arrayDayInfra.length(); i++) {
                                        JSONObject dayInfraObj = arrayDayInfra.getJSONObject(i);
                                        String ClusterID = dayInfraObj.getString("ClusterID");
                                        String ClusterName = dayInfraObj.getString("ClusterName");
                                        // AccID is optional, as in the outage rows; a missing key
                                        // yields "".
                                        String AccID = dayInfraObj.optString("AccID");
                                        String Hub = dayInfraObj.getString("Hub");
                                        String Normal = dayInfraObj.getString("Normal");
                                        String Bsc = dayInfraObj.getString("Bsc");
                                        // The date slot is filled with the literal "", matching
                                        // the cDate value the outage cluster variant passes.
                                        final OutageAndInfraDayModel dayModel = new OutageAndInfraDayModel(ClusterID, ClusterName, AccID, "", Hub, Normal, Bsc);
                                        dayOutageInfraModelList.add(dayModel);
                                    }
                                    // The rows go into InfraDayResponseDetailsModel through
                                    // setDayAndMtdInfra, the same type the typed infra call
                                    // delivers.
                                    InfraDayResponseDetailsModel infraDayResponseDetailsModel = new InfraDayResponseDetailsModel();
                                    infraDayResponseDetailsModel.setDayAndMtdInfra(dayOutageInfraModelList);
                                    listener.InfraDaySummary(infraDayResponseDetailsModel);
                                } else {
                                    listener.outageDayFailure(message);
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                                // Parse failures become a failure message, so the listener hears
                                // about bad rows as well as bad statuses.
                                listener.outageDayFailure(e.getMessage());
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onFailure", t.getMessage() + "");
                            if (t != null)
                                Toast.makeText(mContext, "Error= " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast toast = Toast.makeText(mContext, "" + "API object Null", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "openOutageInfraSummary/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    /**
     * Month-to-date infrastructure request for one zone. zoneId is final because the callback
     * passes it back to the listener alongside the detail, so replies for different zones can be
     * told apart.
     */
    public void callInfraMtdSummaryApi(final String OIFilterDate, String nowDate, final String zoneId) {
        try {
            boolean isInternetPresent = Boolean.FALSE;
            ConnectionDetector cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                JSONObject jsonObject = new JSONObject();
                // The body keys here are OIFilterDate, FormatedDate and ZoneID, which differ from
                // the day requests. With "a", "b", "7" the text is
                // {"OIFilterDate":"a","FormatedDate":"b","ZoneID":"7"}.
                jsonObject.put("OIFilterDate", OIFilterDate);
                jsonObject.put("FormatedDate", nowDate);
                jsonObject.put("ZoneID", zoneId);
                RequestBody bodyRequest = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        String.valueOf(jsonObject));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);
                final ProgressDialog pDialog = new ProgressDialog(mContext);
                pDialog.show();
                pDialog.setCancelable(false);
                pDialog.setContentView(R.layout.custom_progressdialog);
                pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
                progressMessage.setText("Please Wait....");
                // This call lives only in a local, unlike the other requests, so no field keeps a
                // reference to it after enqueue.
                final Call<JsonObject> infraMtdSummaryResponseModelCall = mApiInterface.getInfraMtdSummary(token, bodyRequest);
                if (infraMtdSummaryResponseModelCall != null)
                    infraMtdSummaryResponseModelCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onResponse", response.toString()+"");
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onResponse", response.toString() + "");
                            try {
                                // A JSONException in this callback, including the one a null body
                                // causes by becoming the text "null", is only logged. The listener
                                // receives neither a success nor a failure call.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                // responseDetail is read only when the status is success.
                                JSONObject responseObj = jsonObject.getJSONObject("response");
                                String status = responseObj.getString("status");
                                String message = responseObj.getString("message");
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONObject responseDetailsObj = jsonObject.getJSONObject("responseDetail");
                                    // The responseDetail object is passed through unparsed;
                                    // reading its contents is left to the listener's
                                    // InfraMtdSummary.
                                    listener.InfraMtdSummary(responseDetailsObj,zoneId);
                                } else {
                                    // A non-success status reports the message through the same
                                    // outageDayFailure callback used by the outage requests.
                                    listener.outageDayFailure(message);
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Transport errors close the dialog and are only logged; no toast is
                            // shown and the listener is not called.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onFailure", t.getMessage()+"");
                        }
                    });
                else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast toast = Toast.makeText(mContext, "" + "API object Null", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "openOutageInfraSummary/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    /**
     * Month-to-date outage request whose result is tagged "1". The tag is fixed by the method and
     * does not depend on zoneId, which only goes into the request body.
     */
    public void callOutageMtdSummaryZoneOne(final String OIFilterDate, String nowDate, String zoneId) {
        try {
            boolean isInternetPresent = Boolean.FALSE;
            ConnectionDetector cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                JSONObject jsonObject = new JSONObject();
                // Same three body keys as the infra month-to-date request, built the same way.
                jsonObject.put("OIFilterDate", OIFilterDate);
                jsonObject.put("FormatedDate", nowDate);
                jsonObject.put("ZoneID", zoneId);
                RequestBody bodyRequest = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        String.valueOf(jsonObject));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);
                final ProgressDialog pDialog = new ProgressDialog(mContext);
                pDialog.show();
                pDialog.setCancelable(false);
                pDialog.setContentView(R.layout.custom_progressdialog);
                pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
                progressMessage.setText("Please Wait....");
                    // All four zone methods use the same endpoint and share this field. Starting a
                    // zone request replaces the reference held from an earlier one.
                    outageMtdSummaryCall = mApiInterface.getOutageMtdSummary(token, bodyRequest);
                if (outageMtdSummaryCall != null)
                    outageMtdSummaryCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onResponse", response.toString() + "");
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            try {
                                // Parsing reads the JsonObject's text form with org.json. A null
                                // body or a reply missing "response", status or message is only
                                // logged.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                JSONObject responseObj = jsonObject.getJSONObject("response");
                                String status = responseObj.getString("status");
                                String message = responseObj.getString("message");
                                // The status is checked first. A failure here goes to
                                // outageDayFailure.
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONObject responseDetailsObj = jsonObject.getJSONObject("responseDetail");
                                    // The raw detail object goes to OutageMtdSummary with the
                                    // fixed tag "1". The listener uses that tag, not zoneId, to
                                    // tell this reply from the other zone methods' replies.
                                    listener.OutageMtdSummary(responseDetailsObj, "1");
                                } else {
                                    // A non-success status is reported with the server message.
                                    listener.outageDayFailure(message);
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A transport failure only closes the dialog and logs; the listener
                            // gets no call.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onFailure", t.getMessage()+"");
                        }
                    });
                else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast toast = Toast.makeText(mContext, "" + "API object Null", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    /**
     * Same request as the zone "1" method. Its replies reach the listener tagged "2".
     */
    public void callOutageMtdSummaryZoneTwo(final String OIFilterDate, String nowDate, String zoneId) {
        try {
            boolean isInternetPresent = Boolean.FALSE;
            ConnectionDetector cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OIFilterDate", OIFilterDate);
                jsonObject.put("FormatedDate", nowDate);
                jsonObject.put("ZoneID", zoneId);
                RequestBody bodyRequest = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        String.valueOf(jsonObject));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);
                final ProgressDialog pDialog = new ProgressDialog(mContext);
                pDialog.show();
                pDialog.setCancelable(false);
                pDialog.setContentView(R.layout.custom_progressdialog);
                pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
                progressMessage.setText("Please Wait....");
                    // Reuses the shared month-to-date call field, so this request replaces
                    // whatever zone call it held before.
                    outageMtdSummaryCall = mApiInterface.getOutageMtdSummary(token, bodyRequest);
                if (outageMtdSummaryCall != null)
                    outageMtdSummaryCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onResponse", response.toString() + "");
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            try {
                                // As in the other zone callbacks, a body that fails to parse is
                                // only logged here.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                JSONObject responseObj = jsonObject.getJSONObject("response");
                                String status = responseObj.getString("status");
                                String message = responseObj.getString("message");
                                if (status.equalsIgnoreCase("Success")) {
                                    // A success reply without responseDetail is only logged.
                                    JSONObject responseDetailsObj = jsonObject.getJSONObject("responseDetail");
                                    // Tagged "2" whatever zoneId was sent, so the caller pairs
                                    // this method with the zone the listener expects under that
                                    // tag.
                                    listener.OutageMtdSummary(responseDetailsObj, "2");
                                } else {
                                    // A failed status forwards the server message, the same path
                                    // the day requests use.
                                    listener.outageDayFailure(message);
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Only the dialog and a log line respond to a transport failure.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onFailure", t.getMessage()+"");
                        }
                    });
                else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast toast = Toast.makeText(mContext, "" + "API object Null", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    /**
     * Same request as the other zone methods, but the listener receives the tag "3". The status is
     * checked, as in the zone "1" variant.
     */
    public void callOutageMtdSummaryZoneThree(final String OIFilterDate, String nowDate, String zoneId) {
        try {
            boolean isInternetPresent = Boolean.FALSE;
            ConnectionDetector cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OIFilterDate", OIFilterDate);
                jsonObject.put("FormatedDate", nowDate);
                jsonObject.put("ZoneID", zoneId);
                RequestBody bodyRequest = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        String.valueOf(jsonObject));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);
                final ProgressDialog pDialog = new ProgressDialog(mContext);
                pDialog.show();
                pDialog.setCancelable(false);
                pDialog.setContentView(R.layout.custom_progressdialog);
                pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
                progressMessage.setText("Please Wait....");
                    // Shares the month-to-date call field with the other zone methods.
                    outageMtdSummaryCall = mApiInterface.getOutageMtdSummary(token, bodyRequest);
                if (outageMtdSummaryCall != null)
                    outageMtdSummaryCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onResponse", response.toString() + "");
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            try {
                                // A null body or a missing response field is logged and nothing
                                // reaches the listener.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                JSONObject responseObj = jsonObject.getJSONObject("response");
                                String status = responseObj.getString("status");
                                String message = responseObj.getString("message");
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONObject responseDetailsObj = jsonObject.getJSONObject("responseDetail");
                                    // The detail object is passed through unparsed, together with
                                    // the fixed tag "3".
                                    listener.OutageMtdSummary(responseDetailsObj, "3");
                                } else {
                                    listener.outageDayFailure(message);
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A transport failure closes the dialog and logs; no listener call or
                            // toast follows.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onFailure", t.getMessage()+"");
                        }
                    });
                else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast toast = Toast.makeText(mContext, "" + "API object Null", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    /**
     * Same request as the other zone methods, but the listener receives the tag "4". The status is
     * checked.
     */
    public void callOutageMtdSummaryZoneFour(final String OIFilterDate, String nowDate, String zoneId) {
        try {
            boolean isInternetPresent = Boolean.FALSE;
            ConnectionDetector cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OIFilterDate", OIFilterDate);
                jsonObject.put("FormatedDate", nowDate);
                jsonObject.put("ZoneID", zoneId);
                RequestBody bodyRequest = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        String.valueOf(jsonObject));
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);
                final ProgressDialog pDialog = new ProgressDialog(mContext);
                pDialog.show();
                pDialog.setCancelable(false);
                pDialog.setContentView(R.layout.custom_progressdialog);
                pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
                progressMessage.setText("Please Wait....");
                    // The same endpoint and shared field as zones one to three; only the tag
                    // passed back differs.
                    outageMtdSummaryCall = mApiInterface.getOutageMtdSummary(token, bodyRequest);
                if (outageMtdSummaryCall != null)
                    outageMtdSummaryCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onResponse", response.toString() + "");
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            try {
                                // Parse errors are logged only, as in the other zone methods.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                JSONObject responseObj = jsonObject.getJSONObject("response");
                                String status = responseObj.getString("status");
                                String message = responseObj.getString("message");
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONObject responseDetailsObj = jsonObject.getJSONObject("responseDetail");
                                    // The tag "4" comes from this method, not from zoneId, so the
                                    // listener identifies the reply by the method that sent it.
                                    listener.OutageMtdSummary(responseDetailsObj, "4");
                                } else {
                                    listener.outageDayFailure(message);
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Transport errors only close the dialog and log the message.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onFailure", t.getMessage()+"");
                        }
                    });
                else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast toast = Toast.makeText(mContext, "" + "API object Null", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    /**
     * Builds and shows the same non-cancelable custom progress dialog that each request method
     * creates inline. The dialog is neither returned nor stored in a field.
     */
    private void showProgressDialog() {
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        // show() comes before setContentView here too, so the custom layout replaces the default
        // ProgressDialog content.
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressMessage = (TextView) pDialog.findViewById(R.id.progressMessage);
        progressMessage.setText("Please Wait....");
    }
}
