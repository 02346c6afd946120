/*
 * Stand-in for Firebase Instance ID (firebase-iid; served by Maven Central, but it needs a
 * FirebaseApp set up from google-services values and Google Play services / Google's servers at
 * run time to get a token, none of which any machine here has).
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the service told that the token may have changed: each start of the service calls
 * onTokenRefresh, after which the service stops.
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
