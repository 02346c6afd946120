package com.talmelix.mobile.wfm.autoSync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

/**
 * Background worker that pushes every completeSpmDataSync row not yet marked sent. IntentService
 * runs onHandleIntent on one worker thread, so queued starts are handled one after another, never
 * in parallel.
 */
public class SyncCompleteSPMIntentService extends IntentService {

    static Context context;

    public SyncCompleteSPMIntentService() {
        super("SyncCompleteSPMIntentService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // Stored in a static field, so the service instance stays reachable after it finishes
        // until the next run replaces it.
        context = this;

        String strWebServiceUrl = WfmPlugin.getParentUrl(SyncCompleteSPMIntentService.this);
        SyncWfmDataClass syncWfmDataClass = new SyncWfmDataClass(context, strWebServiceUrl);

        WFMDatabase wfmdb = null;
        Cursor cursorGetSpmData = null;
        try {
            wfmdb = new WFMDatabase(context);
            wfmdb.open();

            //---- Creating cursor object to get data of complete spm table -----

            String query = "SELECT PMRefNo FROM completeSpmDataSync WHERE IsDataSent = 0";

            // The cursor and the database are both closed in the finally block below.
            cursorGetSpmData = wfmdb.getMyHelper().rawQuery(query, null);

            // An empty result simply skips the loop. Each row is sent by reference number, and
            // rows stay unsent until the sync call marks them.
            while (cursorGetSpmData.moveToNext()) {

                String strPMRefNo = cursorGetSpmData.getString(cursorGetSpmData.getColumnIndex("PMRefNo"));
                syncWfmDataClass.syncCompleteSpmData(strPMRefNo);

            }
            // Any exception thrown above is swallowed silently; cleanup happens in finally.

        } catch (Exception e) {

        } finally {
            if (cursorGetSpmData != null) {
                cursorGetSpmData.close();
            }
            if (wfmdb != null) {
                wfmdb.close();
            }
        }


    }
}
