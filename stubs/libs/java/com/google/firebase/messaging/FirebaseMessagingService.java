/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging; served by Maven Central, but it needs
 * a FirebaseApp set up from google-services values and Google Play services at run time to
 * receive messages, none of which any machine here has).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Base of the service that handles received messages. The host delivers a message by starting the
 * service with an intent whose extras are the message: "from" for the sender, every other string
 * extra a data entry. Each start passes that message to onMessageReceived, after which the service
 * stops.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
