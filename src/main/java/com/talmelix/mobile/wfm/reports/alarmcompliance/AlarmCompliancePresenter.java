/*
 * Fetches the alarm ids and names for one power category and hands them to a caller-supplied
 * listener. The caller constructs it with a context and token, then calls alarmData with a
 * category and an AlarmComplianceInterface. On a success response, the two field lists are
 * cleared, refilled from the array named after the category, and passed to the listener. A
 * progress dialog covers the request once the call exists.
 */
package com.talmelix.mobile.wfm.reports.alarmcompliance;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmCompliancePresenter {
    private Context mContext;
    private String token;
    private ProgressDialog pDialog;
    private APIInterface mApiInterface;
    private Call<JsonObject> alarmCall;
    /**
     * Parallel lists: index i in both comes from the same array element. The same instances are
     * passed to the listener on every success and cleared on the next one.
     */
    private ArrayList<String> alarmId = new ArrayList<>();
    private ArrayList<String> alarmNames = new ArrayList<>();
    private AlarmComplianceInterface alarmComplianceInterface;

    /**
     * Only stores its arguments; no request is made until alarmData is called.
     */
    public AlarmCompliancePresenter(Context mContext, String token) {
        this.token = token;
        this.mContext = mContext;
    }

    /**
     * SelectCategory is sent as the body value and also selects the response array.
     * Case-insensitive matches of "EBAndDG", "NonEB" and "NonDG" each read the array of the same
     * name.
     */
    public void alarmData(String SelectCategory, AlarmComplianceInterface alarmComplianceInterface) {
        try {
            Boolean status = false;
            ConnectionDetector cd = new ConnectionDetector(mContext);
            status = cd.isConnectingToInternet();
            if (status) {
                JSONObject Json = new JSONObject();
                Json.put("SelectCategory", SelectCategory);
                String content = String.valueOf(Json);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content);
                mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);
                alarmCall = mApiInterface.getAlarmCompliance(token, body);
                if (alarmCall != null) {
                    // The dialog is shown only once a call object exists, so the offline path
                    // never opens it.
                    showProgressDialog();
                    alarmCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (pDialog.isShowing()) pDialog.cancel();
                            Log.d("onResponse", response.toString());

                            try {
                                JSONObject mainJson = new JSONObject(String.valueOf(response.body()));
                                JSONObject jsonObject = mainJson.getJSONObject("response");
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("message");

                                // Read before the status check, so a response without
                                // "responseDetail" goes to the catch block, even on failure.
                                JSONObject jsonObject1 = mainJson.getJSONObject("responseDetail");
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONArray alarmIdArryName = null;
                                    if (SelectCategory != null && SelectCategory.equalsIgnoreCase("EBAndDG")) {
                                        alarmIdArryName = jsonObject1.getJSONArray("EBAndDG");
                                    } else if (SelectCategory != null && SelectCategory.equalsIgnoreCase("NonEB")) {
                                        alarmIdArryName = jsonObject1.getJSONArray("NonEB");
                                    } else if (SelectCategory != null && SelectCategory.equalsIgnoreCase("NonDG")) {
                                        alarmIdArryName = jsonObject1.getJSONArray("NonDG");
                                    }
                                    // Cleared before refilling so that repeated calls replace the
                                    // previous results instead of appending to them.
                                    alarmId.clear();
                                    alarmNames.clear();
                                    for (int i = 0; i < alarmIdArryName.length(); i++) {
                                        JSONObject arryJson = alarmIdArryName.getJSONObject(i);
                                        // optString returns "" for a missing key, which keeps both
                                        // lists the same length.
                                        String alarmID = arryJson.optString("alarmID");
                                        String alarmName = arryJson.optString("alarmName");
                                        alarmId.add(alarmID);
                                        alarmNames.add(alarmName);

                                    }
                                    alarmComplianceInterface.setAlarmDetails(alarmId,alarmNames);
                                } else{
                                    // On a non-success status, the server message is shown and the
                                    // listener is not called.
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.d("onFail", t.getMessage()+"");
                            // On a transport failure, the dialog is dismissed and the error is
                            // only logged; the listener is not called.
                            if (pDialog.isShowing() && pDialog != null) pDialog.dismiss();
                        }
                    });
                }
            } else {
                // When offline, only a toast is shown; no request is made and the listener is
                // never called.
                String message = mContext.getResources().getString(R.string.toast_no_internet);
                String mainMessage = message + "";
                Toast toast = Toast.makeText(mContext, mainMessage, Toast.LENGTH_SHORT);
                toast.show();

            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "CEODashBoardFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * A new dialog is built for each request. The custom layout is set after show, and the message
     * view is looked up inside that layout.
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(mContext);
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressMsg = pDialog.findViewById(R.id.progressMessage);
        progressMsg.setText("Please Wait....");
    }

    /**
     * Implemented by the caller to receive the parallel id and name lists on success.
     */
    public interface AlarmComplianceInterface{
        void setAlarmDetails(ArrayList<String> alarmId,ArrayList<String> alarmNames);
    }
}
