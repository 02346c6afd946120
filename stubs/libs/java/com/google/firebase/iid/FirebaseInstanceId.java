/*
 * Stand-in for Firebase Instance ID (firebase-iid; served by Maven Central, but it needs a
 * FirebaseApp set up from google-services values and Google Play services / Google's servers at
 * run time to get a token, none of which any machine here has).
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Hands out the token of this install: a random UUID made the first time it is asked for and kept
 * in the app's shared preferences, so it stays the same until the app's data is cleared.
 */
public class FirebaseInstanceId {

    private static final String PREFS_NAME = "com.google.firebase.iid.standin";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId sInstance;

    private final Context mContext;

    private FirebaseInstanceId(Context context) {
        this.mContext = context;
    }

    /** The instance for the running application. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId(ActivityThread.currentApplication());
        }
        return sInstance;
    }

    public synchronized String getToken() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
