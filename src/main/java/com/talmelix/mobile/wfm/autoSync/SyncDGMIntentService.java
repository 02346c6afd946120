/*
 * Reads the reference numbers of dgm sync rows whose data or image is still unsent and passes each
 * one, in cursor order, to SyncWfmDataClass.syncDgmData, which is built from this service and the
 * parent web service URL. The work runs on the IntentService worker thread once for each delivered
 * intent. The cursor is closed in an inner finally before the outer finally closes the database,
 * and any exception ends the loop and is only logged.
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

public class SyncDGMIntentService extends IntentService {

    static Context context;

    public SyncDGMIntentService() {
        super("SyncDGMIntentService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        context = this;

        String strWebServiceUrl = WfmPlugin.getParentUrl(SyncDGMIntentService.this);
        SyncWfmDataClass syncWfmDataClass = new SyncWfmDataClass(context, strWebServiceUrl);

        WFMDatabase wfmdb = null;
        try {
            wfmdb = new WFMDatabase(context);
            wfmdb.open();

            //---- Creating cursor object to get unsent data of the dgm sync table -----

            String query = "SELECT GMRefNo FROM dgmDataSync WHERE IsDataSent = 0" +
                    " OR IsImageSent = 0";

            // A row is selected while either flag is 0, so a row whose data went out but whose
            // image did not is picked up again on the next run.
            Cursor cursorGetDgmData = wfmdb.getMyHelper().rawQuery(query, null);
            try {
                while (cursorGetDgmData.moveToNext()) {

                    String strGMRefNo = cursorGetDgmData.getString(cursorGetDgmData.getColumnIndex("GMRefNo"));
                    syncWfmDataClass.syncDgmData(strGMRefNo);

                }
            } finally {
                cursorGetDgmData.close();
            }
            // The database is closed in the finally block below, also on failure.

        } catch (SQLiteException e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));

        } finally {
            if (wfmdb != null) {
                wfmdb.close();
            }
        }


    }
}
