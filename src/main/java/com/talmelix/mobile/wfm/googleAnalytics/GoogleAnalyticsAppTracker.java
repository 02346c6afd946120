/*
 * Application subclass that lazily creates one Google Analytics Tracker for each TrackerName and
 * caches it for the rest of the process.
 */
package com.talmelix.mobile.wfm.googleAnalytics;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.talmelix.mobile.wfm.R;

import java.util.HashMap;

public class GoogleAnalyticsAppTracker extends Application
{
    public enum TrackerName
    {
        APP_TRACKER,
        GLOBAL_TRACKER,
        E_COMMERCE_TRACKER
    }

    HashMap<TrackerName,Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so that two first calls for the same name cannot create duplicate trackers;
     * every name gets its own instance built from the same R.xml.app_tracker configuration.
     */
    public synchronized Tracker getTracker(TrackerName trackerId)
    {
        if(!mTrackers.containsKey(trackerId))
        {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
            Tracker tracker = googleAnalytics.newTracker(R.xml.app_tracker);
            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }
}
