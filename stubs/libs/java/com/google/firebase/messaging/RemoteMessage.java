/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging; served by Maven Central, but it needs
 * a FirebaseApp set up from google-services values and Google Play services at run time to
 * receive messages, none of which any machine here has).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A received message: the sender under "from" and the data entries, all other extras whose value
 * is a string.
 */
public class RemoteMessage {

    private static final String KEY_FROM = "from";

    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        this.mBundle = bundle;
    }

    public String getFrom() {
        return mBundle.getString(KEY_FROM);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : mBundle.keySet()) {
            Object value = mBundle.get(key);
            if (!KEY_FROM.equals(key) && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
