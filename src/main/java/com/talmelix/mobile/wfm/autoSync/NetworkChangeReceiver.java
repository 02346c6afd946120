package com.talmelix.mobile.wfm.autoSync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talmelix.mobile.wfm.utility.ConnectionDetector;

/**
 * Receives the connectivity change broadcast (registered by WfmMainActivity). When the device is
 * connected again, AutoSyncClass.autoSync starts the services that send the data saved offline.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isInternetPresent = new ConnectionDetector(context).isConnectingToInternet();
        Log.d("LOG_MESSAGE", "NetworkChangeReceiver/onReceive/connected:" + isInternetPresent);
        if (isInternetPresent) {
            AutoSyncClass.autoSync(context);
        }
    }
}
