/*
 * Keeps the app's Firebase registration token current: when Firebase issues a new token,
 * onTokenRefresh reads it from FirebaseInstanceId and stores it through
 * WfmPlugin.setFirebaseToken.
 */
package com.talmelix.mobile.wfm.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.talmelix.mobile.wfm.login.WfmPlugin;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        try{
            String refreshedToken = FirebaseInstanceId.getInstance().getToken(); // Get updated InstanceID token.
            Log.d("Refreshed token", "Refreshed token: " + refreshedToken);
            // Any exception here is only logged, and the store is not retried.
            WfmPlugin.setFirebaseToken(getApplicationContext(), refreshedToken);
        }catch (Exception e){Log.d("TAG", e.getMessage());}

    }

    private void sendRegistrationToServer(String token) {
    }
}
