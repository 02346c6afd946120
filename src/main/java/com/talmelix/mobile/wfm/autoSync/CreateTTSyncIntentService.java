/*
 * Background worker that uploads locally created entries: onHandleIntent reads every CreateTT row
 * with SyncStatus = 0, puts siteid, sitecode, alarmID (sent as "alarm") and ttcreationdatetime
 * into a JSON object, and passes it with siteid and sitecode to
 * SyncWfmDataClass.sendToServerCreateData. Rows go out one at a time in cursor order on the
 * IntentService worker thread, reusing one SyncWfmDataClass and one connection. This class does
 * not update SyncStatus.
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

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTTSyncIntentService extends IntentService {
    static Context context;

    public CreateTTSyncIntentService() {
        super("CreateTTSyncIntentService");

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

            // Same filter AutoSyncClass uses before starting this service; SELECT * is used
            // because four columns are read per row.
            Cursor scheduleTTCursor = myHelper.rawQuery("SELECT  *  FROM CreateTT WHERE SyncStatus = 0", null);

            if (scheduleTTCursor != null) {
                if (scheduleTTCursor.moveToFirst()) {
                    do {

                        String siteid = scheduleTTCursor.getString(scheduleTTCursor.getColumnIndex("siteid"));
                        String sitecode = scheduleTTCursor.getString(scheduleTTCursor.getColumnIndex("sitecode"));
                        String alarm = scheduleTTCursor.getString(scheduleTTCursor.getColumnIndex("alarmID"));
                        String ttCreationDateTime = scheduleTTCursor.getString(scheduleTTCursor.getColumnIndex("ttcreationdatetime"));

                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("siteid", siteid);
                            jsonObj.put("sitecode", sitecode);
                            jsonObj.put("alarm", alarm);
                            jsonObj.put("ttcreationdatetime", ttCreationDateTime);

                            // siteid and sitecode also go as separate arguments beside the JSON
                            // that already holds them, and the send call gets this service as its
                            // Context.
                            syncedObj.sendToServerCreateData(jsonObj, this, siteid, sitecode);
                        } catch (JSONException e) {
                            Log.d("TAG", String.valueOf(e.getMessage()));
                        }


                    } while (scheduleTTCursor.moveToNext());
                }
                scheduleTTCursor.close();

            }

            myHelperObj.close();

        } catch (SQLiteException e) {
            // A failure in opening the database, a missing column or the send call ends the whole
            // run here; remaining rows wait for the next start.
            Log.d("TAG", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        }
    }
}
