/*
 * Checks the local SQLite database for rows not yet sent to the server and starts the matching
 * IntentService for each kind of pending data. autoSync opens WFMDatabase once, then runs thirteen
 * checks in a fixed order; each counts rows with a pending flag (IsDataSent or IsImageSent = 0,
 * SyncStatus = 0, or a given TTStatus code) and, if there is at least one, calls startService with
 * an Intent carrying no extras. Each check has its own try/catch, so a missing table or failing
 * query in one is logged and the rest still run.
 */
package com.talmelix.mobile.wfm.autoSync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

/**
 * Extends Activity, yet autoSync is static and uses only the Context passed in; Android calls this
 * two-argument onCreate only for activities declared with persistableMode persistAcrossReboots.
 */
public class AutoSyncClass extends Activity {

    /**
     * Static and shared, so both onCreate and every autoSync call overwrite it; the last caller's
     * Context is the one held.
     */
    static Context context;
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        context = this;
    }

    public static void autoSync(Context c) {

        // This Context opens the database and starts every service; startService does not need an
        // Activity, so an application context works too.
        context = c;

        try {
            WFMDatabase myHelperObj = new WFMDatabase(context);
            // One open connection serves all thirteen queries and is closed only after the last
            // check; an exception from the constructor, open() or getMyHelper() goes straight to
            // the outer catch.
            myHelperObj.open();
            SQLiteDatabase myHelper = myHelperObj.getMyHelper();
            try {
                // Pending when either the data or the image is unsent; a row with both unsent
                // still counts once, since only the count matters.
                Cursor DgmSyncStatusCursor = myHelper.rawQuery("SELECT * FROM dgmDataSync WHERE IsDataSent = 0 OR IsImageSent = 0", null);
                // Only the row count is used; the rows are not read here, and zero rows means the
                // service is not started.
                if (DgmSyncStatusCursor != null && DgmSyncStatusCursor.getCount() > 0) {
                    Intent SyncDgmIntent = new Intent(context, SyncDGMIntentService.class);
                    context.startService(SyncDgmIntent);
                }
                DgmSyncStatusCursor.close();
            } catch (Exception e) {
                // A failure is logged and only this check is abandoned; the next check still runs
                // on the same connection.
                Log.d("TAG", e.getMessage());
            }
            try {
                Cursor SpmSyncStatusCursor = myHelper.rawQuery("SELECT * FROM spmDataSync WHERE IsDataSent = 0 OR IsImageSent = 0", null);
                if (SpmSyncStatusCursor != null && SpmSyncStatusCursor.getCount() > 0) {
                    Intent SyncSpmIntent = new Intent(context, SyncSPMIntentService.class);
                    context.startService(SyncSpmIntent);
                }
                SpmSyncStatusCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }
            try {
                // The completion tables are filtered on IsDataSent alone, so an unsent image does
                // not start these two services.
                Cursor CompleteDgmSyncStatusCursor = myHelper.rawQuery("SELECT * FROM completeDgmDataSync WHERE IsDataSent = 0", null);
                if (CompleteDgmSyncStatusCursor != null && CompleteDgmSyncStatusCursor.getCount() > 0) {
                    Intent CompleteDgmIntent = new Intent(context, SyncCompleteDGMIntentService.class);
                    context.startService(CompleteDgmIntent);
                }
                CompleteDgmSyncStatusCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }
            try {
                Cursor CompleteSpmSyncStatusCursor = myHelper.rawQuery("SELECT * FROM completeSpmDataSync WHERE IsDataSent = 0", null);
                if (CompleteSpmSyncStatusCursor != null && CompleteSpmSyncStatusCursor.getCount() > 0) {
                    Intent CompleteSpmIntent = new Intent(context, SyncCompleteSPMIntentService.class);
                    context.startService(CompleteSpmIntent);
                }
                CompleteSpmSyncStatusCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }

            //PMVisit
            try {
                // Selecting just PMRefNo gives the same count as SELECT * with fewer columns
                // loaded.
                Cursor PMVisitLogSyncStatusCursor = myHelper.rawQuery("SELECT PMRefNo FROM PMVisitLogData WHERE IsDataSent = 0", null);
                if (PMVisitLogSyncStatusCursor != null && PMVisitLogSyncStatusCursor.getCount() > 0) {
                    Intent SyncPMVisitLogIntent = new Intent(context, SyncPMVisitLogIntentService.class);
                    context.startService(SyncPMVisitLogIntent);
                }
                PMVisitLogSyncStatusCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }

            try {
                // fuelLog, gridBill, CreateTT and ClearedTTTBL use a SyncStatus flag instead of
                // IsDataSent; rawQuery returns a Cursor, so getCount is called without a null
                // test.
                Cursor fuelLogSyncStatusCursor = myHelper.rawQuery("SELECT SiteID FROM fuelLog WHERE SyncStatus = 0", null);
                if (fuelLogSyncStatusCursor.getCount() > 0) {
                    Intent SyncFuelLogIntent = new Intent(context, SyncFuelLogIntentService.class);
                    context.startService(SyncFuelLogIntent);
                }
                fuelLogSyncStatusCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }

            try {
                Cursor gridBillSyncStatusCursor = myHelper.rawQuery("SELECT SiteID FROM gridBill WHERE SyncStatus = 0", null);
                if (gridBillSyncStatusCursor.getCount() > 0) {
                    Intent SyncGridBillIntent = new Intent(context, SyncGridBillIntentService.class);
                    context.startService(SyncGridBillIntent);
                }
                gridBillSyncStatusCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }

            try {
                // The argument "12" is bound as text; SQLite applies numeric affinity when
                // comparing it with a column of numeric affinity, so such a column holding the
                // integer 12 still matches.
                Cursor newTTSyncCursor = myHelper.query("NewTTTable", null, "TTStatus=?", new String[]{"12"}, null, null, null);
                if (newTTSyncCursor != null && newTTSyncCursor.getCount() > 0) {
                    Intent SyncTTplanIntent = new Intent(context, SyncTTplanService.class);
                    context.startService(SyncTTplanIntent);
                }
                newTTSyncCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }

            //SyncVisitLocal
            try {
                // ScheduledTTTable is checked twice, here on TTStatus = "6" for SyncTTVisitService
                // and below on TTRescheduledSyncStatus = "6" for SyncTTRescheduledService, so one
                // row can start both.
                Cursor ScheduledTTSyncVisitCursor = myHelper.query("ScheduledTTTable", null, "TTStatus=?", new String[]{"6"}, null, null, null);
                if (ScheduledTTSyncVisitCursor != null && ScheduledTTSyncVisitCursor.getCount() > 0) {

                    Intent SyncTTVisitIntent = new Intent(context, SyncTTVisitService.class);
                    context.startService(SyncTTVisitIntent);
                }
                ScheduledTTSyncVisitCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }

            //End VisitSync
            //StartCloseTTSync

            try {
                // Two tables take part here: ClearedTTTable with TTStatus "3" starts
                // SyncTTCloseLogService, while ClearedTTTBL with SyncStatus 0 starts
                // ClearTTSyncIntentService further down.
                Cursor closeTTSyncCursor = myHelper.query("ClearedTTTable", null, "TTStatus=?", new String[]{"3"}, null, null, null);
                if (closeTTSyncCursor != null && closeTTSyncCursor.getCount() > 0) {

                    Intent SyncTTCloseTTIntent = new Intent(context, SyncTTCloseLogService.class);
                    context.startService(SyncTTCloseTTIntent);
                }
                closeTTSyncCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }
            try {
                Cursor RescheduledTTSyncVisitCursor = myHelper.query("ScheduledTTTable", null, "TTRescheduledSyncStatus=?", new String[]{"6"}, null, null, null);
                if (RescheduledTTSyncVisitCursor != null && RescheduledTTSyncVisitCursor.getCount() > 0) {

                    Intent SyncTTRescheduledIntent = new Intent(context, SyncTTRescheduledService.class);
                    context.startService(SyncTTRescheduledIntent);
                }
                RescheduledTTSyncVisitCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }

//        Sync Create TT
            try {
                // Same condition that CreateTTSyncIntentService uses to pick its rows, so a run
                // this check starts finds work unless the rows were sent in between.
                Cursor createTTSyncCursor = myHelper.rawQuery("SELECT siteid FROM CreateTT WHERE SyncStatus = 0", null);
                if (createTTSyncCursor.getCount() > 0) {

                    Intent createTTIntent = new Intent(context, CreateTTSyncIntentService.class);
                    context.startService(createTTIntent);
                }
                createTTSyncCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }

//        End Sync Create TT

            try {
                Cursor clearTTSyncCursor = myHelper.rawQuery("SELECT siteid FROM ClearedTTTBL WHERE SyncStatus = 0", null);
                if (clearTTSyncCursor.getCount() > 0) {


                    Intent clearTTIntent = new Intent(context, ClearTTSyncIntentService.class);
                    context.startService(clearTTIntent);
                }
                clearTTSyncCursor.close();
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }

            //End Close TT Sync
            myHelperObj.close();

        } catch (SQLiteException e) {
            // Reached only when creating or opening the database, or the final close, fails,
            // because every check catches its own exceptions.
            Log.d("TAG", e.getMessage());
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }


    }

}
