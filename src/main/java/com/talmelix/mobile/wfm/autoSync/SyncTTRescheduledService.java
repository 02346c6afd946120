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
 * Background worker that sends rescheduled plans for ScheduledTTTable rows whose
 * TTRescheduledSyncStatus is 6.
 */
public class SyncTTRescheduledService extends IntentService {

    static Context sContext;

    public SyncTTRescheduledService() {

        //Name of the worker thread.
        super("SyncTTRescheduledService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // Each run overwrites this static with the current instance.
        sContext = this;

        // Getting the parent url
        String strWebServiceUrl = WfmPlugin.getParentUrl(SyncTTRescheduledService.this);

        /* Passing the context and web service url to the constructor of the
        SyncWfmDataClass */
        SyncWfmDataClass syncWfmDataClass = new SyncWfmDataClass(sContext, strWebServiceUrl);

        //Declaring a WFMDatabase object
        WFMDatabase wfmdb = null;
        Cursor cursorTTRescheduled = null;
        try {
            /* creating a db instance and passing the context to constructor of database class */
            wfmdb = new WFMDatabase(sContext);

            //Opening the db
            wfmdb.open();

            /*  Creating cursor object to get the rescheduled plan data pertaining to
            TTRescheduledSyncStatus column of the ScheduledTTTable  */
            cursorTTRescheduled = wfmdb.getMyHelper().query("ScheduledTTTable", null,
                    "TTRescheduledSyncStatus=?", new String[]{"6"}, null, null, null);

            //While cursor has records
            while (cursorTTRescheduled.moveToNext()) {

                /*  Retrieving the complete rescheduled log from the cursor
                and storing it to strTTRescheduledData. */
                String strTTRescheduledData = cursorTTRescheduled.getString(cursorTTRescheduled.
                        getColumnIndex("TTRescheduledData"));

                /* Calling the method of SyncWfmDataClass class to sync the TT Rescheduled
                plan which is received from the TTRescheduledData column of table. */
                syncWfmDataClass.syncRescheduledPlan(strTTRescheduledData);

            }

        } catch (SQLiteException e) {
            Log.d("TAG", String.valueOf(e.getMessage()));

        } catch (Exception e) {
            // The message may be null, so it is converted before logging.
            Log.d("TAG", String.valueOf(e.getMessage()));

        } finally {
            if (cursorTTRescheduled != null) {
                cursorTTRescheduled.close();
            }
            // Closing the db
            if (wfmdb != null) {
                wfmdb.close();
            }
        }
    }
}
