package com.talmelix.mobile.wfm.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tells the server who uses the app and with which version: posts userInfo
 * {"UmID", "UserName", "LoginDateTime", "ApkVersion"} with the user's token, as the screens
 * resume. The reply's response.message goes to the listener: onSuccess when response.status is
 * "Success", onFail otherwise or when the call fails. Nothing is sent (and the listener is not
 * called) when the device is offline or the device id, user name or version is unknown.
 */
public class UserInfo {

    public interface VersionListener {
        void onSuccess(String message);

        void onFail(String message);
    }

    public static void sendUserInfo(Context context, final VersionListener versionListener) {
        try {
            String token = WfmPlugin.getToken_2(context);
            String dateTime = Utilities.getCurrentDateAndTimeForMtd();
            String UmID = WfmPlugin.getDeviceId(context);
            String version = getVersion(context);
            String userName = getUserName(context);

            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            if (connectionDetector.isConnectingToInternet()
                    && !userName.equalsIgnoreCase("") && !UmID.equalsIgnoreCase("") && !version.equalsIgnoreCase("")) {

                JSONObject userObject = new JSONObject();
                userObject.put("UmID", UmID);
                userObject.put("UserName", userName);
                userObject.put("LoginDateTime", dateTime);
                userObject.put("ApkVersion", version);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(userObject));
                APIInterface apiInterface = APIClient.getClient(context).create(APIInterface.class);
                Call<JsonObject> userInfoCall = apiInterface.sendUserInfo(token, body);
                userInfoCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // An HTTP error leaves body() null, which parses to a JSONException.
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            JSONObject objectResponse = jsonObject.getJSONObject("response");
                            String status = objectResponse.getString("status");
                            String message = objectResponse.optString("message");
                            Log.d("LOG_MESSAGE", "UserInfo/sendUserInfo/" + status + ": " + message);
                            if (status.equalsIgnoreCase("Success")) {
                                versionListener.onSuccess(message);
                            } else {
                                versionListener.onFail(message);
                            }
                        } catch (JSONException e) {
                            Log.d("LOG_MESSAGE", "UserInfo/sendUserInfo/JSONException:" + e.getMessage());
                            versionListener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.d("LOG_MESSAGE", "UserInfo/sendUserInfo/onFailure:" + t.getMessage());
                        versionListener.onFail(t.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "UserInfo/sendUserInfo/Exception:" + e.getMessage());
        }
    }

    /**
     * The UserName of the last loginCredentials row, or the name WfmPlugin saved when the table
     * has none.
     */
    private static String getUserName(Context context) {
        String userName = "";
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getLoginCredentials();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    userName = cursor.getString(cursor.getColumnIndex("UserName"));
                }
                cursor.close();
            }
            // Not closed: the shared connection may be in use by a screen's background task
            // started just before this call (in onCreate), which a close here would break.
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "UserInfo/getUserName/Exception:" + e.getMessage());
        }
        if (userName == null || userName.equalsIgnoreCase("")) {
            userName = WfmPlugin.getUserName(context);
        }
        return userName;
    }

    private static String getVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("LOG_MESSAGE", "UserInfo/getVersion/NameNotFoundException:" + e.getMessage());
            return "";
        }
    }
}
