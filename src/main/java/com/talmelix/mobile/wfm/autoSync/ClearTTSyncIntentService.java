/*
 * Background worker that pushes locally cleared entries to the server: onHandleIntent reads every
 * ClearedTTTBL row with SyncStatus = 0, builds one JSON object per row and hands it to
 * SyncWfmDataClass.sendClearTTDataToServer along with the row's ttID. Rows are sent one by one in
 * cursor order on the IntentService worker thread, with one SyncWfmDataClass and one database
 * connection for the whole run. This class never updates SyncStatus itself.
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

public class ClearTTSyncIntentService extends IntentService {
    static Context context;

    public ClearTTSyncIntentService() {
        super("ClearTTSyncIntentService");

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;

        // The server base URL and the SyncWfmDataClass are set up once per intent and reused for
        // every row.
        String parentUrl = WfmPlugin.getParentUrl(this);
        SyncWfmDataClass syncedObj = new SyncWfmDataClass(context, parentUrl);

        try {
            WFMDatabase myHelperObj = new WFMDatabase(context);
            myHelperObj.open();
            SQLiteDatabase myHelper = myHelperObj.getMyHelper();

            Cursor CloseTTCursor = myHelper.rawQuery("SELECT  *  FROM ClearedTTTBL WHERE SyncStatus = 0", null);

            if (CloseTTCursor != null) {
                if (CloseTTCursor.moveToFirst()) {
                    do {

                        String siteid = CloseTTCursor.getString(CloseTTCursor.getColumnIndex("siteid"));
                        String sitecode = CloseTTCursor.getString(CloseTTCursor.getColumnIndex("sitecode"));
                        // Column names differ from JSON keys: alarmID is sent as "alarm" and
                        // ttcreationdatetime as "ttClearDatetime". getColumnIndex returns -1 for a
                        // missing column, which makes getString throw and ends the whole loop in
                        // the outer catch.
                        String alarm = CloseTTCursor.getString(CloseTTCursor.getColumnIndex("alarmID"));
                        String ttID = CloseTTCursor.getString(CloseTTCursor.getColumnIndex("ttID"));
                        String ttclearedatatime = CloseTTCursor.getString(CloseTTCursor.getColumnIndex("ttcreationdatetime"));

                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("siteid", siteid);
                            jsonObj.put("sitecode", sitecode);
                            jsonObj.put("ttID", ttID);
                            jsonObj.put("alarm", alarm);
                            jsonObj.put("ttClearDatetime", ttclearedatatime);

                            // Only JSONException is caught per row, so a failing put skips just
                            // that row, while an exception from the send call ends the loop.
                            syncedObj.sendClearTTDataToServer(jsonObj, this, ttID);
                        } catch (JSONException e) {
                            Log.d("TAG", String.valueOf(e.getMessage()));
                        }


                    } while (CloseTTCursor.moveToNext());
                }
                CloseTTCursor.close();
            }

            myHelperObj.close();

        } catch (SQLiteException e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        }
    }
}
