/*
 * Stand-in for Google Analytics (play-services-analytics; served by Maven Central only as 8.4.0,
 * whose tree brings the pre-androidx support-v4 23.0.0, and which needs Google Play services and
 * Google's servers at run time to send its hits, none of which any machine here has).
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * A tracker: the context it belongs to and the XML configuration resource it was made from. No
 * hits are sent from here.
 */
public class Tracker {

    private final Context mContext;
    private final int mConfigResId;

    Tracker(Context context, int configResId) {
        this.mContext = context;
        this.mConfigResId = configResId;
    }
}
