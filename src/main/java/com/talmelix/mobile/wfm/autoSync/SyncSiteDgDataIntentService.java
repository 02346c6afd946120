package com.talmelix.mobile.wfm.autoSync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.talmelix.mobile.wfm.login.WfmPlugin;

/**
 * Background worker with no local query; which site DG data to send is decided entirely by
 * syncSiteDgData.
 */
public class SyncSiteDgDataIntentService extends IntentService {

    static Context context;

    public SyncSiteDgDataIntentService() {

        //Name of the worker thread.
        super("SyncSiteDgDataIntentService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // Kept in a static field that outlives this run of the service.
        context = this;

        // Getting the parent url
        String strWebServiceUrl = WfmPlugin.getParentUrl(SyncSiteDgDataIntentService.this);

        /* Passing the context and web service url to the constructor of the
        SyncWfmDataClass */
        SyncWfmDataClass syncWfmDataClass = new SyncWfmDataClass(context, strWebServiceUrl);

        // Calls the method to sync site dg data
        syncWfmDataClass.syncSiteDgData();
    }
}
