package com.talmelix.mobile.wfm.autoSync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

/**
 * Background worker that sends the stored close log of each ClearedTTTable row whose TTStatus is
 * 3. The selection argument is bound as a string.
 */
public class SyncTTCloseLogService extends IntentService {

    static Context sContext;

    public SyncTTCloseLogService() {

        //Name of the worker thread.
        super("SyncTTCloseLogService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // This static reference keeps the last service instance alive after the run ends.
        sContext = this;

        // Getting the parent url
        String strWebServiceUrl = WfmPlugin.getParentUrl(SyncTTCloseLogService.this);

        /* Passing the context and web service url to the constructor of the
        SyncWfmDataClass */
        SyncWfmDataClass syncWfmDataClass = new SyncWfmDataClass(sContext, strWebServiceUrl);

        //Declaring a WFMDatabase object
        WFMDatabase wfmdb = null;
        Cursor cursorTTCloseLogData = null;
        try {
            /* creating a db instance and passing the context to constructor of database class */
            wfmdb = new WFMDatabase(sContext);

            //Opening the db
            wfmdb.open();

            /*  Creating cursor object to get rows pertaining to TTStatus
             from the ClearedTTTable */
            cursorTTCloseLogData = wfmdb.getMyHelper().query("ClearedTTTable", null,
                    "TTStatus=?", new String[]{"3"}, null, null, null);

            //While cursor has records
            while (cursorTTCloseLogData.moveToNext()) {

                /*  Retrieving the complete TTClose log from the cursor
                and storing it to strTTCloseData. */
                String strTTCloseData = cursorTTCloseLogData.getString(cursorTTCloseLogData.
                        getColumnIndex("TTCloseLogData"));

                /* Calling the method of SyncWfmDataClass class to sync the TT close log data
                which is received from the TTCloseLogData column of the ClearedTTTable. */
                syncWfmDataClass.syncTTCloseLog(strTTCloseData);

            }

        } catch (SQLiteException e) {
            // A null message is converted before logging.
            Log.d("TAG", String.valueOf(e.getMessage()));

        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));

        } finally {
            // Closing the cursor and the db
            if (cursorTTCloseLogData != null) {
                cursorTTCloseLogData.close();
            }
            if (wfmdb != null) {
                wfmdb.close();
            }
        }

    }
}
