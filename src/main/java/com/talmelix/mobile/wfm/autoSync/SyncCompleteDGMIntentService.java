/*
 * Worker that uploads finished entries from completeDgmDataSync: it selects the GMRefNo of every
 * row with IsDataSent = 0 and calls SyncWfmDataClass.syncCompleteDgmData once per reference, in
 * cursor order. AutoSyncClass starts it when such rows exist.
 */
package com.talmelix.mobile.wfm.autoSync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

public class SyncCompleteDGMIntentService extends IntentService {

    static Context context;

    public SyncCompleteDGMIntentService() {
        super("SyncCompleteDGMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;
        String parentUrl = WfmPlugin.getParentUrl(this);
        SyncWfmDataClass syncedObj = new SyncWfmDataClass(context, parentUrl);
        try {
            WFMDatabase myHelperObj = new WFMDatabase(context);
            myHelperObj.open();
            SQLiteDatabase myHelper = myHelperObj.getMyHelper();
            Cursor syncLogCursor = myHelper.rawQuery("SELECT GMRefNo FROM completeDgmDataSync WHERE IsDataSent = 0", null);
            try {
                // A new cursor sits before the first row, so moveToNext visits every row and does
                // nothing for an empty result.
                while (syncLogCursor.moveToNext()) {
                    String GMRefNo = syncLogCursor.getString(syncLogCursor.getColumnIndex("GMRefNo"));
                    syncedObj.syncCompleteDgmData(GMRefNo);
                }
            } finally {
                // The finally block closes both cursor and database even when a sync call throws;
                // that exception then reaches the catches below.
                syncLogCursor.close();
                myHelperObj.close();
            }

        } catch (SQLiteException e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        }
    }
}
