/*
 * Shows the scheduled maintenance jobs on an agenda calendar and drives the hand-off from a chosen
 * job to its dynamic form. On create it sets a default window of today ±15 days, then either
 * requests the job list from the server or, when offline, loads the stored master rows straight
 * into the calendar. Each load clears the shared event list, rebuilds one event per master row
 * with a sync status worked out from the completion and data-sync tables, and then re-inits the
 * calendar. The static form entry point saves the chosen job's reference, id, site id and name in
 * static fields, because the later form callbacks and the post callbacks read them from there.
 * After a form post, success moves the job into the completion table and removes its master and
 * form rows, while failure only records a failed sync.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talmelix.customcalendarlibrary.AgendaCalendarView;
import com.talmelix.customcalendarlibrary.CalendarPickerController;
import com.talmelix.customcalendarlibrary.models.CalendarEvent;
import com.talmelix.customcalendarlibrary.models.IDayItem;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.dynamicForm.DynamicFormActivity;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.preventivemaintenance.pmlocation.PmMapsActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.ScrollableTabsSPMActivity;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.TimeConversion;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ScheduledSPMCalenderActivity extends AppCompatActivity implements CalendarPickerController {
    /**
     * Static, so the static entry point and callbacks can start activities and open the database
     * without their own Activity; onCreate sets it to the current instance.
     */
    static Context context;

    static Toolbar toolbar;
    static AgendaCalendarView mAgendaCalendarView;

    /**
     * The job chosen through internetConnectionDynamicForm; the form callbacks and the post
     * handlers read these instead of the values in the result rows.
     */
    public static String sSiteID = "";
    public static String sSiteName = "";
    public static String sPMRefNo = "";
    public static String sPMID = "";
    /**
     * Column indices cached by getColumnIndex from the master cursor; setArrayList reads every row
     * through them, so they must be set before the row loop.
     */
    static int getColumnSiteID;
    static int getColumnSiteName;
    static int getColumnPMRefNO;
    static int getColumnPMID;
    static int getColumnCircleName;
    static int getColumnClusterName;
    static int getColumnPlannedDate;
    static int getColumnEquipmentType;
    static int getColumnMaintenanceType;
    static int getColumnLatitude;
    static int getColumnLongitude;
    static int getColumnAddress;
    static int getColumnTTUserStatus;
    /**
     * Shared calendar window, rewritten in place by setDefaultDate and setCalenderMinMaxDate and
     * passed to the calendar on every init.
     */
    static Calendar minDate = Calendar.getInstance();
    static Calendar maxDate = Calendar.getInstance();
    /**
     * Static event list shared by every load path; each load clears it first so events are not
     * added twice.
     */
    static List<CalendarEvent> eventList = new ArrayList<>();
    /**
     * Holds the sync form data read by getDynFormData for the job being posted.
     */
    public static String dynFormData = "";
    /**
     * Last value returned by getSPMDataSyncStatus; it starts at 2, the same value getPMSyncStatus
     * returns when it does not query the sync table.
     */
    public static int isDataSync = 2;//initial value 2

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Exception Handler
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_scheduled_spm_calender);
        context = ScheduledSPMCalenderActivity.this;

        // Default slide-in animation; the extra check below may replace it with the reverse slide.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // The "1" value marks a return from another screen and uses the right-hand animations;
            // any other non-null value keeps the left-hand ones.
            String onbackPressed = intent.getStringExtra("onbackpress");
            if (onbackPressed != null) {
                if (onbackPressed.equals("1")) {
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                } else {
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        } else {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.text_site_pm));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mAgendaCalendarView = findViewById(R.id.agenda_calendar_view_spm);
        // Gives minDate and maxDate a usable today ±15 day window before any data exists, so the
        // first calendar init always has bounds.
        setDefaultDate(context);

        // Starts the first load; offline this draws the calendar at once from the database.
        internetConnectionData(context);
    }

    /**
     * Both calendars read the current moment, so min and max come from the same day; the Calendar
     * fields are lenient, so out-of-range days roll over into the next or previous month.
     */
    private void setDefaultDate(Context context) {
        try {
            Calendar cal = new GregorianCalendar();
            Date dateRepresentation = cal.getTime();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            Calendar calendar = new GregorianCalendar();
            Date date = calendar.getTime();
            final int maxYear = calendar.get(Calendar.YEAR);
            int maxMonth = calendar.get(Calendar.MONTH) + 1;
            final int maxDay = calendar.get(Calendar.DAY_OF_MONTH);

            minDate.set(Calendar.YEAR, year);
            minDate.set(Calendar.MONTH, month - 1);
            // Example: on the 10th of a month, DATE is set to -5, which resolves to 15 days
            // earlier, in the month before; maxDate gets DATE 25 of the current month.
            minDate.set(Calendar.DATE, day - 15);

            maxDate.set(Calendar.YEAR, maxYear);
            maxDate.set(Calendar.MONTH, maxMonth - 1);
            maxDate.set(Calendar.DATE, maxDay + 15);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //send user details
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(context, "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
            }
        });


        try {
            // Reloads from the database on every resume, so jobs removed after a successful post
            // drop off the calendar when the user returns here.
            getDataFromDatabase();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    private void internetConnectionData(Context context) {
        try {
            ConnectionDetector cd = new ConnectionDetector(context);
            // Online, the list is fetched under the tag "ScheduledSitePM"; offline, a toast is
            // shown and the stored rows are used.
            if (cd.isConnectingToInternet()) {
                String URL = WfmPlugin.getParentUrl(context).concat("PMLogListData");
                new wfmJsonParsingGet(context, URL, "ScheduledSitePM", 99).execute();

            } else {
                Toast.makeText(context, "" + context.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                getDataFromDatabase();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "ScheduledSPMCalenderActivity/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    private void getDataFromDatabase() {
        try {
            // Clears the shared list first; without this every resume would add each job again.
            clearOldData(context);
            WFMDatabase wfmDatabase = new WFMDatabase(context);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getSpmMaster();
            if (cursor != null) {
                // Column lookup must run once before the loop, since setArrayList reads through
                // the cached indices.
                getColumnIndex(cursor);
                while (cursor.moveToNext()) {
                    setArrayList(cursor);
                }
                cursor.close();
            } else {
                String mMsg = "" + context.getResources().getString(R.string.log_data_not_available);
                Log.i(mMsg, mMsg);
            }
            wfmDatabase.close();

            // Runs even when the cursor is null, so the calendar still gets drawn with an empty
            // list and the computed window.
            setCalenderList();

        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "ScheduledSPMCalenderActivity/getDataFromDatabase/SQLiteException:" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "ScheduledSPMCalenderActivity/getDataFromDatabase/Exception:" + e.getMessage());
        }
    }

    /**
     * Looks up each column by name; the status column read into getColumnTTUserStatus is
     * "TTUserStatus".
     */
    private void getColumnIndex(Cursor cursor) {
        getColumnSiteID = cursor.getColumnIndex("SiteID");
        getColumnSiteName = cursor.getColumnIndex("SiteName");
        getColumnPMRefNO = cursor.getColumnIndex("PMRefNo");
        getColumnPMID = cursor.getColumnIndex("PMID");
        getColumnCircleName = cursor.getColumnIndex("CircleName");
        getColumnClusterName = cursor.getColumnIndex("ClusterName");
        getColumnPlannedDate = cursor.getColumnIndex("PlannedDate");
        getColumnEquipmentType = cursor.getColumnIndex("EquipmentType");
        getColumnMaintenanceType = cursor.getColumnIndex("MaintenanceType");
        getColumnLatitude = cursor.getColumnIndex("Latitude");
        getColumnLongitude = cursor.getColumnIndex("Longitude");
        getColumnAddress = cursor.getColumnIndex("Address");
        getColumnTTUserStatus = cursor.getColumnIndex("TTUserStatus");
    }


    /**
     * Turns the cursor's current row into one calendar event; the equipment and maintenance type
     * columns are read but not passed on.
     */
    private void setArrayList(Cursor cursor) {
        String pmId = cursor.getString(getColumnPMID);
        String pmRefNO = cursor.getString(getColumnPMRefNO);
        String siteName = cursor.getString(getColumnSiteName);
        String siteId = cursor.getString(getColumnSiteID);
        String planDate = cursor.getString(getColumnPlannedDate);
        cursor.getString(getColumnEquipmentType);
        cursor.getString(getColumnMaintenanceType);

        //SPM DynamicForm Sync Status
        int syncStatus = getPMSyncStatus(context, pmRefNO);

        // A row whose planned date does not parse is logged inside mockList and adds no event.
        mockList(pmRefNO, pmId, siteId, siteName, planDate, syncStatus);
    }

    /**
     * Order matters: the window is worked out from the database first, then the calendar is built
     * from eventList, and only then is the renderer added and the view enabled.
     */
    private void setCalenderList() {

        try {
            setCalenderMinMaxDate(context);
            mAgendaCalendarView.init(eventList, minDate, maxDate, Locale.getDefault(), this);
            mAgendaCalendarView.addEventRenderer(new DrawableEventRendererSPM(context));
            mAgendaCalendarView.enableCalenderView(true);

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Calendar.clear() resets every field, time of day included, so the window bounds start at
     * midnight.
     */
    private void clearDate(Context context) {
        minDate.clear();
        maxDate.clear();
    }

    /**
     * Sets the calendar window to the earliest and latest planned dates in the master table, each
     * widened by 15 days; with no rows it uses today ±15.
     */
    private void setCalenderMinMaxDate(Context context) {
        WFMDatabase mWfmDatabase = new WFMDatabase(context);
        mWfmDatabase.open();
        try {
            long mCount = mWfmDatabase.getSpmMasterCount(context);
            Log.i("count", "count" + mCount);
            // Cleared before either branch so fields left from the previous load do not mix into
            // the new bounds.
            clearDate(context);


            // Both stored bounds are parsed with the same pattern as the event dates, so a bad
            // value throws ParseException, which is logged here.
            if (mCount > 0) {
                String planDateMin = mWfmDatabase.getSPMPlanDateMin(context);
                String planDateMax = mWfmDatabase.getSPMPlanDateMax(context);

                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
                Date mDate1 = dateFormat.parse(planDateMin);

                Date mDate2 = dateFormat.parse(planDateMax);

                Calendar cal = new GregorianCalendar();
                cal.setTime(mDate1);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);

                Calendar calendar = new GregorianCalendar();
                calendar.setTime(mDate2);
                int maxYear = calendar.get(Calendar.YEAR);
                int maxMonth = calendar.get(Calendar.MONTH) + 1;
                int maxDay = calendar.get(Calendar.DAY_OF_MONTH);


                minDate.set(Calendar.YEAR, year);
                minDate.set(Calendar.MONTH, month - 1);
                // Example: an earliest job on the 5th gives DATE -10, which resolves to the 20th
                // of a previous month that has 30 days, 15 days earlier.
                minDate.set(Calendar.DATE, day - 15);

                maxDate.set(Calendar.YEAR, maxYear);
                maxDate.set(Calendar.MONTH, maxMonth - 1);
                maxDate.set(Calendar.DATE, maxDay + 15);
            } else {
                setDefaultDate(context);
            }


            Log.i("planDateMin = ", "Planned Date Min = " + minDate.getTime() + "\n max= " + maxDate.getTime());

        } catch (ParseException e) {
            Log.d("TAG", e.getMessage());
        } finally {
            mWfmDatabase.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_preventive, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The menu opens the tab screen or the map view, which gets FlagClass "SitePMScheduled"; every
     * other item, including the home button, goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_more:
                Intent intent = new Intent(context, ScrollableTabsSPMActivity.class);
                context.startActivity(intent);
                return true;
            case R.id.action_map:
                Intent intent1 = new Intent(context, PmMapsActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("FlagClass", "SitePMScheduled");
                context.startActivity(intent1);

                return true;
            default:
                onBackPressed();
                return true;
        }
    }


    @Override
    public void onScrollToDate(Calendar calendar) {

    }

    @Override
    public void onDaySelected(IDayItem dayItem) {
        Log.d("LOG_MESSAGE", String.format("Selected day: %s", dayItem));
    }

    @Override
    public void onEventSelected(CalendarEvent event) {
    }


    /**
     * Plays the reverse slide to match the one used when the screen opened, then finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Parses the planned date and adds one event that starts and ends on that moment, titled
     * "siteId | siteName" and carrying the reference, id and sync status; parse failures are
     * logged and the row is skipped.
     */
    private void mockList(String pmRefNo, String pmId, String siteId, String siteName, String planDate, int syncStatus) {

        try {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
            Date mDate1 = dateFormat.parse(planDate);
            Calendar mCurrDate = Calendar.getInstance();
            mCurrDate.setTime(mDate1);
            Calendar startTime1 = Calendar.getInstance();
            startTime1.setTime(mDate1);
            int year = startTime1.get(Calendar.YEAR);
            int month = startTime1.get(Calendar.MONTH);
            int day = startTime1.get(Calendar.DAY_OF_MONTH);

            // the event starts and ends on the planned date
            DrawableCalendarEventSPM event1 = new DrawableCalendarEventSPM(pmRefNo, pmId, siteId + " | " + siteName, ContextCompat.getColor(context, R.color.colorPrimary), startTime1, startTime1, false, syncStatus);
            // The event is appended to the shared list, so its place on the calendar follows the
            // order of the rows.
            eventList.add(event1);

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }


    private void clearOldData(Context context) {
        eventList.clear();
    }

    /**
     * Takes rows keyed pmReference, pmID, siteID, siteName and plannedDate and turns each into an
     * event after working out its sync status.
     */
    public void setValue(Context context, List<HashMap<String, String>> result) {

        Log.i("Log", "result value" + result);
        try {
            clearOldData(ScheduledSPMCalenderActivity.context);

            for (int i = 0; i < result.size(); i++) {
                String pmRefNo = result.get(i).get("pmReference");
                String pmId = result.get(i).get("pmID");

                String siteId = result.get(i).get("siteID");
                String siteName = result.get(i).get("siteName");
                String planDate = result.get(i).get("plannedDate");

                //SPM DynamicForm Sync Status
                int syncStatus = getPMSyncStatus(ScheduledSPMCalenderActivity.context, pmRefNo);

                mockList(pmRefNo, pmId, siteId, siteName, planDate, syncStatus);
            }

            // getDataFromDatabase starts by clearing eventList, so the list the calendar finally
            // shows is built from the stored master rows.
            getDataFromDatabase();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Returns 2 when the reference is in the completion table or has no data-sync row; only an
     * incomplete job with a data-sync row takes its value from the stored sync status.
     */
    public int getPMSyncStatus(Context context, String pmRefNo) {
        int pmSyncStatus = 2;//if refno in completion
        if (!isPMRefNoInComplete(pmRefNo)) {//if refno not in completion
            if (isExistInPMDataSync(pmRefNo)) {
                pmSyncStatus = getDynFormSync(pmRefNo);
            } else {
                pmSyncStatus = 2;
            }
        }

        return pmSyncStatus;
    }

    /**
     * Opens and closes its own database handle, so it is one extra database open per event row.
     */
    private boolean isExistInPMDataSync(String pmRefNo) {
        Boolean isExistInPMDataSync = false;
        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();
        isExistInPMDataSync = wfmDatabase.getSPMDataSync(pmRefNo);
        wfmDatabase.close();
        return isExistInPMDataSync;
    }

    private int getDynFormSync(String pmRefNo) {
        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();
        // Saves the result in the static field as well as returning it.
        isDataSync = wfmDatabase.getSPMDataSyncStatus(pmRefNo);
        wfmDatabase.close();
        return isDataSync;
    }

    private boolean isPMRefNoInComplete(String pmRefNo) {
        Boolean isPmRefNoComplete = false;
        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();
        isPmRefNoComplete = wfmDatabase.getCompleteSPM(pmRefNo);
        wfmDatabase.close();
        return isPmRefNoComplete;
    }

    public void setErrorValue(String error) {

        Log.i("Log", "result value" + error);
    }

    /**
     * The toolbar up arrow takes the same back path as the back key, so the transition and finish
     * are the same.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        onBackPressed();
        return true;
    }

    /**
     * Saves the chosen job in static fields, then posts its pmID to fetch the form; offline it
     * opens the stored form if one exists, or shows the no-internet toast.
     */
    public static void internetConnectionDynamicForm(Context context, String pmRefNo, String pmID, String siteID, String siteName) {
        /*Here call dynamic form API, if no internet open offline dynamic form*/
        try {
            sPMRefNo = pmRefNo;
            sPMID = pmID;
            sSiteID = siteID;
            sSiteName = siteName;

            ConnectionDetector cd = new ConnectionDetector(context);
            if (cd.isConnectingToInternet()) {

                // The request body holds only the job id, e.g. {"pmID":"42"} for a job whose id is
                // 42.
                Map<String, String> map = new HashMap<String, String>();
                map.put("pmID", sPMID);
                JSONObject jsonObject = new JSONObject(map);
                System.out.println("jsonObject=" + jsonObject);
                String URL = WfmPlugin.getParentUrl(context).concat("PMDynamicFormData");
                new wfmJsonPost(context, URL, jsonObject, "GetSPMDynamicForm", 99).execute();
            } else {
                checkDynFormAvailable(context, pmRefNo);/*Please check the if Dynamic Form is available in db
                 and open the dynamic form offline*/
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "ScheduledDGMFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Reads the form rows only to log them; the form opened is always the one for the job saved in
     * the static fields.
     */
    public void setValueDynForm(Context context, List<HashMap<String, String>> result) {

        Log.i("Log", "setValueDynForm= result value" + result);
        String dynForm = null;

        for (int i = 0; i < result.size(); i++) {
            String pmRefNo = result.get(i).get("pmReference");
            String pmId = result.get(i).get("pmID");
            String siteId = result.get(i).get("siteID");
            dynForm = result.get(i).get("dynamicForm");
            Log.i("Log", "setValueDynForm" + sPMRefNo + " == " + pmRefNo + " == " + dynForm);
        }
        callDynamicForm(sPMRefNo, sPMID, sSiteID);
    }

    /**
     * A failed form fetch still opens the form activity for the saved job, after a toast with the
     * error.
     */
    public void setErrorValueDynForm(String error) {

        Log.i("Log", "setErrorValueDynForm=result value" + error);
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        callDynamicForm(sPMRefNo, sPMID, sSiteID);

    }

    /**
     * Passes the reference as "referenceNo", the id as "ReferenceID" and the site id, with
     * FlagClass "SitePM" telling the form screen where it was opened from.
     */
    private static void callDynamicForm(String mPmRefNo, String PMID, String siteID) {
        Log.i("Log", "sPMRefNo" + mPmRefNo);
        Intent intent = new Intent(context, DynamicFormActivity.class);
        intent.putExtra("referenceNo", mPmRefNo);
        intent.putExtra("ReferenceID", PMID);
        intent.putExtra("siteID", siteID);
        intent.putExtra("FlagClass", "SitePM");
        context.startActivity(intent);
    }

    /**
     * Opens the form offline only when a non-empty stored form exists for the reference; otherwise
     * it shows the no-internet toast.
     */
    private static void checkDynFormAvailable(Context context, String pmRefNo) {
        /*Please check the if Dynamic Form is available in db and
                 open the dynamic form offline*/
        String mDyn = getDynFormFromDatabase(context, pmRefNo, "DynamicForm");

        if (mDyn != null && !mDyn.isEmpty()) {
            /*Please press SITE PM row offline dynamic form open*/
            callDynamicForm(sPMRefNo, sPMID, sSiteID);

        } else {
            /*Please connect your device to to internet to do site PM*/
            Toast.makeText(context, "" + context.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the form column, or the form data column for any other flag, from the last row read;
     * it gives "" when there are no rows, the cursor is null or the read throws.
     */
    private static String getDynFormFromDatabase(Context context, String pmRefNo, String mClassFlag) {
        String mDynamicFormData = "";
        try {

            WFMDatabase wfmDatabase = new WFMDatabase(context);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getSpmDynamicForm(pmRefNo);
            if (cursor != null) {
                getDynFormColumnIndex(cursor);

                while (cursor.moveToNext()) {
                    // The flag is checked inside the loop, so with several rows the last one wins.
                    if (mClassFlag.equals("DynamicForm")) {
                        mDynamicFormData = setDynFormArrayList(cursor);
                    } else {
                        mDynamicFormData = setDynFormDataArrayList(cursor);
                    }
                }
                cursor.close();
            } else {

                String mMsg = "" + context.getResources().getString(R.string.log_data_not_available);
                Log.i(mMsg, mMsg);
            }
            wfmDatabase.close();

        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "StartedSPMFragment/getDynFormFromDatabase/SQLiteException:" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "StartedSPMFragment/getDynFormFromDatabase/Exception:" + e.getMessage());
        }
        return mDynamicFormData;
    }

    /**
     * Column indices for the form cursor, set by getDynFormColumnIndex before any row is read.
     */
    static int getColumnDynamicForm;
    static int getColumnDynamicFormData;

    public static void getDynFormColumnIndex(Cursor cursor) {
        getColumnDynamicForm = cursor.getColumnIndex("DynamicForm");
        getColumnDynamicFormData = cursor.getColumnIndex("DynamicFormData");
    }

    /**
     * Logs both columns of the current row and returns the form column; setDynFormDataArrayList is
     * the same but returns the form data column.
     */
    public static String setDynFormArrayList(Cursor cursor) {

        String mDynamicForm = cursor.getString(getColumnDynamicForm);
        String mDynamicFormData = cursor.getString(getColumnDynamicFormData);
        Log.i("mDynamicFormData:", "mDynamicFormData= " + mDynamicForm + "\n" + mDynamicFormData);

        return mDynamicForm;
    }

    public static String setDynFormDataArrayList(Cursor cursor) {

        String mDynamicForm = cursor.getString(getColumnDynamicForm);
        String mDynamicFormData = cursor.getString(getColumnDynamicFormData);
        Log.i("mDynamicFormData:", "mDynamicFormData= " + mDynamicForm + "\n" + mDynamicFormData);

        return mDynamicFormData;
    }

    //ScheduledSitePM Post Method patch API
    public void setValuePostDynForm(Context context, List<HashMap<String, String>> result) {


        // Handles the form post result; when several rows come back the message and status of the
        // last one are used.
        String message = null;
        String status = null;
        // An empty result leaves both as null, so the toast shows "null" and the failure branch
        // runs.
        for (int i = 0; i < result.size(); i++) {
              message = result.get(i).get("message");
              status = result.get(i).get("status");

        }

        // Only the exact status "Success" counts; any other value, or null, records a failed sync
        // and reopens this screen.
        if ("Success".equals(status)) {
            Log.e("Log", message);
            Toast.makeText(ScheduledSPMCalenderActivity.context, "" + message, Toast.LENGTH_SHORT).show();

            //Updating in Database
            dynFormData = getDynFormData(sPMRefNo);
            // Saves first, then reloads, so the moved job has left the master table before the
            // calendar is rebuilt.
            saveDataInDatabase();

            getDataFromDatabase();
            goToNextScreen(context, "Success");

        } else {
            setErrorValuePostDynForm(ScheduledSPMCalenderActivity.context, message);
        }
    }

    /**
     * Marks the posted job as synced, with the image flag set to 1 only if all images are sent,
     * then moves it from the master table into the completion table.
     */
    private void saveDataInDatabase() {
        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();

        // These values must be read before deleteSpmMaster below removes the row they come from.
        String planDate = wfmDatabase.getPlanDateFromSPMMaster(sPMRefNo);
        String siteLatitude = wfmDatabase.getLatitudeFromSPMMaster(sPMRefNo);
        String siteLongitude = wfmDatabase.getLongitudeFromSPMMaster(sPMRefNo);
        String creationDateTime = wfmDatabase.getTTCreationDate(sPMRefNo);

        if (GlobalMethods.isAllImageSent(sPMRefNo)) {
            //datasync 1 (sync done 0(sync fail),1-success) ,imageSynch (Image All Sync done 0(Image Sync not done),1-(Image all sync success)
            wfmDatabase.updateSPMDataSync(sPMRefNo, TimeConversion.getCurrentTime(), 1, 1);
        } else {
            wfmDatabase.updateSPMDataSync(sPMRefNo, TimeConversion.getCurrentTime(), 1, 0);
        }

        //refno add to competion
        wfmDatabase.deleteCompleteSPM(sPMRefNo);
        // The delete just before keeps a single completion row per reference when a job is posted
        // again.
        wfmDatabase.insertCompleteSPM(sPMRefNo, String.valueOf(sPMID), sSiteID, planDate,
                TimeConversion.getCurrentTime(), siteLatitude, siteLongitude,creationDateTime);

        // Removing the stored form and master row takes the job off the scheduled calendar on the
        // next load.
        wfmDatabase.deleteSpmDynamicForm(sPMRefNo);
        wfmDatabase.deleteSpmMaster(sPMRefNo);
        wfmDatabase.close();
    }

    /**
     * Success opens the tab screen at tab 0; any other status opens this calendar screen again.
     */
    private void goToNextScreen(Context context, String status) {
        if ("Success".equals(status)) {
            Intent returnIntent = new Intent(ScheduledSPMCalenderActivity.context, ScrollableTabsSPMActivity.class);
            returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            returnIntent.putExtra("Tab_Position", 0);
            ScheduledSPMCalenderActivity.context.startActivity(returnIntent);

        } else {
            Intent intent = new Intent(ScheduledSPMCalenderActivity.context, ScheduledSPMCalenderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Tab_Position", 0);
            ScheduledSPMCalenderActivity.context.startActivity(intent);
        }
    }

    /**
     * Saves the sync form data in the static field as well as returning it.
     */
    private String getDynFormData(String pmRefNo) {
        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();
        dynFormData = wfmDatabase.getSPMSyncFormData(pmRefNo);
        wfmDatabase.close();
        return dynFormData;
    }

    /**
     * Records a failed sync and reloads; the navigation runs outside the try, so the user leaves
     * this screen even if the database step throws.
     */
    public void setErrorValuePostDynForm(Context context, String error) {
        try {
            Toast.makeText(ScheduledSPMCalenderActivity.context, "" + error, Toast.LENGTH_SHORT).show();
            saveErrorDataInDatabase();
            getDataFromDatabase();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("", "" + e.getMessage());
        }

        goToNextScreen(context, "Fail");
    }

    /**
     * Writes data-sync status 0 with the image flag from isAllImageSent; master, form and
     * completion rows stay as they are, so the job remains on the calendar.
     */
    private void saveErrorDataInDatabase() {
        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();

        if (GlobalMethods.isAllImageSent(sPMRefNo)) {
            //datasync 0 (sync done 0(sync fail),1-success) ,imageSynch (Image All Sync done 0(Image Sync not done),1-(Image all sync success)
            wfmDatabase.updateSPMDataSync(sPMRefNo, TimeConversion.getCurrentTime(), 0, 1);
        } else {
            wfmDatabase.updateSPMDataSync(sPMRefNo, TimeConversion.getCurrentTime(), 0, 0);
        }
        wfmDatabase.close();
    }
}
