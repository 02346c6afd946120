/*
 * Stand-in for Google Analytics (play-services-analytics; served by Maven Central only as 8.4.0,
 * whose tree brings the pre-androidx support-v4 23.0.0, and which needs Google Play services and
 * Google's servers at run time to send its hits, none of which any machine here has).
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * The analytics instance of the application, making trackers.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private final Context mContext;

    private GoogleAnalytics(Context context) {
        this.mContext = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics(context.getApplicationContext());
        }
        return sInstance;
    }

    /** A new tracker set up from the given XML configuration resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker(mContext, configResId);
    }
}
