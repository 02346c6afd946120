/*
 * Sends each spm sync row whose data or image is still unsent by passing its PMRefNo to
 * SyncWfmDataClass.syncSpmData, in cursor order, on the IntentService worker thread. The cursor
 * and the database are declared before the try, so a single finally can close whichever of them
 * was created.
 */
package com.talmelix.mobile.wfm.autoSync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

public class SyncSPMIntentService extends IntentService {

    static Context context;

    public SyncSPMIntentService() {
        super("SyncSPMIntentService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        context = this;

        String strWebServiceUrl = WfmPlugin.getParentUrl(SyncSPMIntentService.this);
        SyncWfmDataClass syncWfmDataClass = new SyncWfmDataClass(context, strWebServiceUrl);

        WFMDatabase wfmdb = null;
        Cursor cursorGetSpmData = null;
        try {
            wfmdb = new WFMDatabase(context);
            wfmdb.open();

            //---- Creating cursor object to get unsent data of the spm sync table -----

            String query = "SELECT PMRefNo FROM spmDataSync WHERE IsDataSent = 0" +
                    " OR IsImageSent = 0";

            // The row is selected if either flag is 0, so a row whose data was sent but whose
            // image was not is visited again on later runs.
            cursorGetSpmData = wfmdb.getMyHelper().rawQuery(query, null);

            while (cursorGetSpmData.moveToNext()) {

                String strPMRefNo = cursorGetSpmData.getString(cursorGetSpmData.getColumnIndex("PMRefNo"));
                // A failure is caught for each row, so one failing PMRefNo is logged with its
                // stack trace and the loop moves on to the next. A query or cursor error, by
                // contrast, ends the whole run.
                try {
                    syncWfmDataClass.syncSpmData(strPMRefNo);
                } catch (Exception e) {
                    Log.e("SyncSPMIntentService", "syncSpmData failed for " + strPMRefNo, e);
                }

            }
        } catch (Exception e) {
            Log.e("SyncSPMIntentService", "SPM sync failed", e);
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
