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
 * Background worker that sends the visit log of each ScheduledTTTable row whose TTStatus is 6.
 */
public class SyncTTVisitService extends IntentService {

    static Context sContext;

    public SyncTTVisitService() {

        //Name of the worker thread.
        super("SyncTTVisitService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // The static context keeps the finished service reachable.
        sContext = this;

        // Getting the parent url
        String strWebServiceUrl = WfmPlugin.getParentUrl(SyncTTVisitService.this);

        /* Passing the context and web service url to the constructor of the
        SyncWfmDataClass */
        SyncWfmDataClass syncWfmDataClass = new SyncWfmDataClass(sContext, strWebServiceUrl);

        //Declaring a WFMDatabase object
        WFMDatabase wfmdb;
        try {
            /* creating a db instance and passing the context to constructor of database class */
            wfmdb = new WFMDatabase(sContext);
            //Opening the db
            wfmdb.open();

            /*  Creating cursor object to get the visit log data pertaining to
            TTStatus column of the ScheduledTTTable  */
            Cursor cursorTTVisitLogData = wfmdb.getMyHelper().query("ScheduledTTTable", null,
                    "TTStatus=?", new String[]{"6"}, null, null, null);

            try {
                //While cursor has records
                while (cursorTTVisitLogData.moveToNext()) {

                    /*  Retrieving the complete TTVisit log from the cursor
                    and storing it to strTTVisitData. */
                    String strTTVisitData = cursorTTVisitLogData.getString(cursorTTVisitLogData.
                            getColumnIndex("TTVisitLogData"));

                    /* Calling the method of SyncWfmDataClass class to sync the TT visit log data
                    which is received from the TTVisitLogData column of the ScheduledTTTable. */
                    syncWfmDataClass.syncTTVisitLog(strTTVisitData);

                }
            } finally {
                cursorTTVisitLogData.close();
                // Closing the db
                wfmdb.close();
            }

        } catch (SQLiteException e) {
            Log.d("TAG", String.valueOf(e.getMessage()));

        } catch (Exception e) {
            // A null message is converted before logging.
            Log.d("TAG", String.valueOf(e.getMessage()));

        }
    }
}
