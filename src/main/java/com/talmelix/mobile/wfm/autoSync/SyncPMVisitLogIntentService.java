/*
 * Reads the PMRefNo of each PM visit log row with IsDataSent 0 and passes it to
 * SyncWfmDataClass.syncSpmVisitLogData, one row at a time in cursor order. This runs on the
 * IntentService worker thread for each delivered intent. The helper is built from this service and
 * the parent web service URL. Once the query has returned, an inner finally closes the cursor and
 * then the database, and any exception ends the loop and is logged at debug level only.
 */
package com.talmelix.mobile.wfm.autoSync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

public class SyncPMVisitLogIntentService extends IntentService {

    static Context context;

    public SyncPMVisitLogIntentService() {
        super("SyncPMVisitLogIntentService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        context = this;

        String strWebServiceUrl = WfmPlugin.getParentUrl(SyncPMVisitLogIntentService.this);
        SyncWfmDataClass syncWfmDataClass = new SyncWfmDataClass(context, strWebServiceUrl);

        WFMDatabase wfmdb;
        try {
            wfmdb = new WFMDatabase(context);
            wfmdb.open();

            //---- Creating cursor object to get data of the pm visit log table - pertaining to IsDataSent -----

            String query = "SELECT PMRefNo FROM PMVisitLogData WHERE IsDataSent = 0";

            Cursor cursorGetSpmData = wfmdb.getMyHelper().rawQuery(query, null);

            try {
                // An empty result skips the loop, so nothing is sent, but the finally below still
                // closes the cursor and the database.
                while (cursorGetSpmData.moveToNext()) {

                    String strPMRefNo = cursorGetSpmData.getString(cursorGetSpmData.getColumnIndex("PMRefNo"));
                    syncWfmDataClass.syncSpmVisitLogData(strPMRefNo);

                }
            } finally {
                // Runs even if any call above throws, so the database and cursor are closed.
                cursorGetSpmData.close();
                wfmdb.close();
            }

        } catch (SQLiteException e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        }

    }

}
