/*
 * Sends each fuel log entry whose SyncStatus is 0 by passing its ReferenceNumber to
 * SyncWfmDataClass.syncFuelLog, one row at a time in cursor order. It runs on the IntentService
 * worker thread for each delivered intent, with this service as context and the parent web service
 * URL. Once the database is open, the inner finally closes the cursor and then the database. A
 * failure in any step stops the remaining rows and is logged at debug level only.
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

public class SyncFuelLogIntentService extends IntentService {

    static Context context;

    public SyncFuelLogIntentService() {
        super("SyncFuelLogIntentService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        context = this;

        String strWebServiceUrl = WfmPlugin.getParentUrl(SyncFuelLogIntentService.this);
        SyncWfmDataClass syncWfmDataClass = new SyncWfmDataClass(context, strWebServiceUrl);

        WFMDatabase wfmdb;
        try {
            wfmdb = new WFMDatabase(context);
            wfmdb.open();

            //---- Creating cursor object to get unsynced entries of the fuel log table -----

            String query = "SELECT ReferenceNumber FROM fuelLog WHERE SyncStatus = 0";

            // Starts as null so the finally block can tell whether rawQuery returned a cursor
            // before closing it.
            Cursor cursor = null;
            try {
                cursor = wfmdb.getMyHelper().rawQuery(query, null);

                while (cursor.moveToNext()) {

                    String strReferenceNumber = cursor.getString(cursor.getColumnIndex("ReferenceNumber"));
                    syncWfmDataClass.syncFuelLog(strReferenceNumber);

                }
            } finally {
                // Runs even if any call above throws, so the database and cursor are closed.
                if (cursor != null) {
                    cursor.close();
                }
                wfmdb.close();
            }

        } catch (SQLiteException e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        }
    }
}
