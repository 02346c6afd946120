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
 * Background worker that sends the plan of each NewTTTable row whose TTStatus is 12.
 */
public class SyncTTplanService extends IntentService {

    static Context sContext;

    public SyncTTplanService() {

        //Name of the worker thread.
        super("SyncTTplanService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // Held statically until the next run replaces it.
        sContext = this;

        // Getting the parent url
        String strWebServiceUrl = WfmPlugin.getParentUrl(SyncTTplanService.this);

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
            try {

            /*  Creating cursor object to get the TTPlanData pertaining to
            TTStatus column of the NewTTTable  */
            Cursor cursorTTPlanData = wfmdb.getMyHelper().query("NewTTTable", null,
                    "TTStatus=?", new String[]{"12"}, null, null, null);
            try {

            //While cursor has records
            while (cursorTTPlanData.moveToNext()) {

                /*  Retrieving the complete TTPlan from the cursor
                and storing it to strTTPlanData. */
                String strTTPlanData = cursorTTPlanData.getString(cursorTTPlanData.
                        getColumnIndex("TTPlanData"));

                /* Calling the method of SyncWfmDataClass class to sync the TT plan data
                which is received from the TTPlanData column of the NewTTTable table. */
                syncWfmDataClass.syncTTPlan(strTTPlanData);

            }
            } finally {
                cursorTTPlanData.close();
            }
            } finally {
            // Closing the db
            wfmdb.close();
            }

        } catch (SQLiteException e) {
            Log.d("TAG", String.valueOf(e.getMessage()));

        } catch (Exception e) {
            // A null exception message is logged as text.
            Log.d("TAG", String.valueOf(e.getMessage()));

        }
    }
}
