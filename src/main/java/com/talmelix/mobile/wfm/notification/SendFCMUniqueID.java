package com.talmelix.mobile.wfm.notification;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.talmelix.mobile.wfm.login.URLConfiguration;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.ServiceHandler;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background worker that sends the Firebase registration id (extra "FCMUniqueId") to the server
 * through SaveFCMRegId. When the server answers with status "Success", the id is marked as sent
 * (IsFCMSent 1) in loginCredentials for the logged-in user, so it is not sent again.
 */
public class SendFCMUniqueID extends IntentService {

    public SendFCMUniqueID() {

        //Name of the worker thread.
        super("SendFCMUniqueID");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String fcmUniqueId = intent.getStringExtra(wfmJsonConfiguration.FCM_UNIQUE_ID);

        String url = WfmPlugin.getParentUrl(SendFCMUniqueID.this).concat(wfmJsonConfiguration.URL_SAVE_FCM_REG_ID);
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(wfmJsonConfiguration.JSON_FCM_REG_ID, fcmUniqueId);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

        try {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST, jObject);
            Log.d("LOG_MESSAGE", "SendFCMUniqueID/onHandleIntent/response:" + jsonStr);

            JSONObject response = new JSONObject(jsonStr);
            JSONObject responseObject = response.getJSONObject(wfmJsonConfiguration.RESPONSE);
            String status = responseObject.getString(wfmJsonConfiguration.STATUS);
            if (status.equals(wfmJsonConfiguration.SUCCESS)) {
                WFMDatabase wfmDatabase = WFMDatabase.getInstance(SendFCMUniqueID.this);
                wfmDatabase.open();
                wfmDatabase.updateFCMID(URLConfiguration.getUserName(), fcmUniqueId, wfmJsonConfiguration.FCM_ID_SENT);
                wfmDatabase.close();
            }
        } catch (JSONException e) {
            // A transport failure returns "0" or "Failure", which is not JSON; the id stays unsent.
            Log.d("LOG_MESSAGE", "SendFCMUniqueID/onHandleIntent/JSONException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "SendFCMUniqueID/onHandleIntent/Exception");
        }
    }
}
