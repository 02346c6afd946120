/*
 * Sends each grid bill row with SyncStatus 0 by passing its SiteID, together with the open
 * database, to SyncWfmDataClass.syncGridBill, row by row in cursor order on the IntentService
 * worker thread. The cursor is closed in an inner finally, and the outer finally then closes the
 * database. An exception ends the loop and is only logged at debug level.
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

public class SyncGridBillIntentService extends IntentService {

    static Context context;

    public SyncGridBillIntentService() {
        super("SyncGridBillIntentService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        context = this;

        String strWebServiceUrl = WfmPlugin.getParentUrl(SyncGridBillIntentService.this);
        SyncWfmDataClass syncWfmDataClass = new SyncWfmDataClass(context, strWebServiceUrl);

        WFMDatabase wfmdb = null;
        try {
            wfmdb = new WFMDatabase(context);
            wfmdb.open();

            //---- Creating cursor object to get unsynced entries of the grid bill table -----

            String query = "SELECT SiteID FROM gridBill WHERE SyncStatus = 0";

            Cursor cursor = wfmdb.getMyHelper().rawQuery(query, null);

            try {
                while (cursor.moveToNext()) {

                    String strSiteID = cursor.getString(cursor.getColumnIndex("SiteID"));
                    // The same open database is handed to the helper while this cursor is still
                    // open. It stays open until the outer finally runs after the loop.
                    syncWfmDataClass.syncGridBill(strSiteID, wfmdb);

                }
            } finally {
                cursor.close();
            }

        } catch (SQLiteException e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        } finally {
            wfmdb.close();
        }
    }
}
