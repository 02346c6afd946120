/*
 * Shows planned fuel fillings as one-day events on an agenda calendar that spans fifteen days
 * either side of today. On creation it either starts a network GET with request code 99 or, when
 * offline, reads the local fuelLog table. setValue and setErrorValue are public entry points, and
 * both end by reading the table again. A table read clears the shared static eventList, copies
 * each row into static fields that mockList turns into one event, prunes rows whose SyncedDate is
 * ten or more days from today, and hands the list to the calendar view. While the screen is
 * resumed, a timer repeats that read every 40 seconds once the list holds events.
 */
package com.talmelix.mobile.wfm.energy.fuelLog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements CalendarPickerController so the calendar view can report day, event and scroll
 * selections back to it; only day selection does anything, and it just logs the day.
 */
public class FuelFillingPlanCalenderActivity extends AppCompatActivity implements CalendarPickerController {

    static Toolbar mToolbar;
    static AgendaCalendarView mAgendaCalendarView;
    /**
     * Static and created once per process, so setDefaultDate overwrites only year, month and day,
     * and the time of day is kept from class loading.
     */
    static Calendar minDate = Calendar.getInstance();
    static Calendar maxDate = Calendar.getInstance();
    /**
     * Shared by every load path; each rebuild starts with clearOldData, so the list holds only the
     * events of the latest load.
     */
    static List<CalendarEvent> eventList = new ArrayList<>();
    static Context context;
    private int rowId;
    private Timer autoUpdate;
    /**
     * jSyncstatus and fillingType are copied into each event by mockList; the row loops overwrite
     * them for every row just before calling it.
     */
    static int jFillingStatus, jGeneratorCount,jSyncstatus,fillingType;

    static String jRefNo, jPlandate, jSiteID, jSiteName, jPlanQuantity;
    /**
     * mockList builds its event from these m fields together with rowId, so all of them must
     * describe the same row when it runs.
     */
    static String mRefNo, mPlandate, mSiteID, mSiteName, mPlanQuantity,mFillingStatus;

    /**
     * Whole days between two instants, ignoring which comes first: the millisecond gap is divided
     * by 86,400,000 and truncated, so a gap of 36 hours gives 1.
     */
    private static long daysBetween(Date one, Date two) {
        long difference = (one.getTime() - two.getTime()) / 86400000;
        return Math.abs(difference);
    }

    /**
     * Opens FuelLog for one reference and then finishes the caller, so context must be an
     * Activity; if it is not, the ClassCastException is caught and logged after FuelLog has
     * already started. The syncStatus extra is added only for 0 or 1, so any other value leaves it
     * absent.
     */
    public static void openFuelLog(Context context, String refNo, int syncStatus, String siteId) {
        try {
            Intent intent = new Intent(context, FuelLog.class);
            intent.putExtra("RefNo", refNo);
            intent.putExtra("ID", siteId);
            if ((syncStatus == 0) || (syncStatus == 1)) {
                intent.putExtra("syncStatus", syncStatus);
            }
            context.startActivity(intent);
            ((Activity) context).finish();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler on every creation, so uncaught exceptions on
        // any thread go to an ExceptionHandler bound to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(FuelFillingPlanCalenderActivity.this));
        setContentView(R.layout.activity_calender_fuel_filling_plan);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // An onbackpress extra of "1" plays the right-slide pair used when going back; any
            // other value, or no extras at all, plays the left-slide entry pair.
            if ("1".equals(intent.getStringExtra("onbackpress"))) {
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            } else {
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        } else {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        // Stored in a static so the timer task, mockList and the database helpers can reach it
        // without a reference to this instance.
        context = FuelFillingPlanCalenderActivity.this;
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(getApplicationContext().getResources().getString(R.string.fuel_fill_plan));
        mAgendaCalendarView = findViewById(R.id.agenda_calendar_view_fuel);
        // The date range is set here before any data loads and again in setCalenderList, so it
        // follows the current day on every reload.
        setDefaultDate(context);
        internetConnectionData(context);
    }

    /**
     * Sets minDate to today minus 15 days and maxDate to today plus 15 by writing out-of-range day
     * numbers into a lenient Calendar, which rolls them into the neighbouring month. For example,
     * on day 3 of a month that follows a 28-day month, 3 - 15 = -12 resolves to day 16 of that
     * shorter month.
     */
    private void setDefaultDate(Context context) {
        try {
            Calendar calendar = new GregorianCalendar();
            calendar.getTime();
            int startYear = calendar.get(Calendar.YEAR);
            int startMonth = calendar.get(Calendar.MONTH) + 1;
            int startDate = calendar.get(Calendar.DATE);
            Calendar calendarEndYear = new GregorianCalendar();
            calendarEndYear.getTime();
            int endYear = calendarEndYear.get(Calendar.YEAR);
            int endMonth = calendarEndYear.get(Calendar.MONTH) + 1;
            int endDate = calendarEndYear.get(Calendar.DATE);
            minDate.set(Calendar.YEAR, startYear);
            minDate.set(Calendar.MONTH, startMonth - 1);
            minDate.set(Calendar.DAY_OF_MONTH, startDate - 15);
            maxDate.set(Calendar.YEAR, endYear);
            maxDate.set(Calendar.MONTH, endMonth - 1);
            maxDate.set(Calendar.DAY_OF_MONTH, endDate + 15);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Public and takes a View so a layout onClick can call it; it opens a blank FuelLog with no
     * extras and closes the calendar.
     */
    public void startFuelLog(View view) {
        Intent intent = new Intent(context, FuelLog.class);
        context.startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends user info on every resume; on success the returned text is shown as a toast, and a
        // failure is ignored.
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String info) {
                String message = "";
                message = message + "message = " + info;
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String info) {
            }
        });
        try {
            // A new Timer is made on each resume and cancelled in onPause; the first run fires at
            // once and then every 40 seconds.
            autoUpdate = new Timer();
            autoUpdate.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Switches to the UI thread because the reload re-initialises the calendar
                    // view, which must not be touched from the timer thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reloads only when events already exist, so the timer leaves an empty
                            // calendar alone until some other load fills it.
                            if (!eventList.isEmpty()) {
                                getDataFromDataBase();
                            }
                        }
                    });
                }
            }, 0, 40000);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops reloads while the screen is not visible; onResume then schedules a
        // fresh timer.
        try {
            if (autoUpdate != null) {
                autoUpdate.cancel();
                autoUpdate = null;
            } else {
                autoUpdate.cancel();
            }

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Covers the case where the activity is destroyed while its timer is still set.
            if (autoUpdate != null) {
                autoUpdate.cancel();
                autoUpdate = null;
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Picks the data source once, at creation. When online, it starts a GET of PARENT_URL plus
     * FuelFillPlanData, tagged FuelFillPlan with request code 99, and does not read the table
     * here. When offline, it draws the calendar from the local table and shows the no-internet
     * toast.
     */
    private void internetConnectionData(Context context) {
        final String TAG_LOG_FILE = "LOG_MESSAGE";
        String URL_GET = "";
        ConnectionDetector cd = new ConnectionDetector(context);
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            try {
                final int GET_SITES_CODE = 99;
                URL_GET = WfmPlugin.PARENT_URL.concat("FuelFillPlanData");
                wfmJsonParsingGet jsonParsingGet = new wfmJsonParsingGet(FuelFillingPlanCalenderActivity.this, URL_GET, "FuelFillPlan", GET_SITES_CODE);
                jsonParsingGet.execute();
            } catch (Exception e) {
                Log.e(TAG_LOG_FILE, "FuelFillingPlanCalenderActivity/parseJsonData/Exception:" + e.getMessage());
            }
        } else {
            getDataFromDataBase();
            String msg = "";
            msg += FuelFillingPlanCalenderActivity.context.getResources().getString(R.string.toast_no_internet);
            Toast.makeText(FuelFillingPlanCalenderActivity.context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds eventList from every fuelLog row in query order, then redraws the calendar through
     * setCalenderList. If an SQLite or other failure occurs, it is logged and setCalenderList is
     * skipped, so the view is not re-initialised.
     */
    private void getDataFromDataBase() {
        try {
            clearOldData(context);
            WFMDatabase db = new WFMDatabase(context);
            db.open();
            SQLiteDatabase sqLiteDatabase = db.getMyHelper();
            Cursor cursor = sqLiteDatabase.query("fuelLog", null, null, null, null, null, null);
            if (cursor != null) {
                // Each row's columns go into the shared static fields before mockList reads them;
                // a row with a null PlannedDate produces no event.
                while (cursor.moveToNext()) {
                    mRefNo = cursor.getString(cursor.getColumnIndex("ReferenceNumber"));
                    mPlandate = cursor.getString(cursor.getColumnIndex("PlannedDate"));
                    mSiteID = cursor.getString(cursor.getColumnIndex("SiteID"));
                    rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                    mSiteName = cursor.getString(cursor.getColumnIndex("SiteName"));
                    mPlanQuantity = cursor.getString(cursor.getColumnIndex("PlanQuantity"));
                    jFillingStatus = cursor.getInt(cursor.getColumnIndex("FillingStatus"));
                    jSyncstatus = cursor.getInt(cursor.getColumnIndex("SyncStatus"));
                    fillingType= cursor.getInt(cursor.getColumnIndex("FIillingType"));
                    mockList(eventList);

                }
                cursor.close();
            }
            db.close();
            // Old rows are pruned inside setCalenderList only after the events were built, so rows
            // removed there still appear until the next reload.
            setCalenderList();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "FuelFillingPlanCalenderActivity/parseJsonData/SQLiteException:" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "FuelFillingPlanCalenderActivity/parseJsonData/Exception:" + e.getMessage());
        }
    }

    /**
     * Ignores its Context argument and only empties the shared event list.
     */
    private void clearOldData(Context context) {
        eventList.clear();
    }

    @Override
    public void onDaySelected(IDayItem dayItem) {
        Log.d("Log Fuel Filling", String.format("Selected day: %s", dayItem));
    }

    /**
     * Appends one event for the current row from the shared static fields. The PlannedDate is
     * parsed as dd-MM-yyyy and used as both start and end, so each event covers a single day. A
     * date that fails to parse is logged and the row is skipped.
     */
    private void mockList(List<CalendarEvent> eventList1) {
        try{
            if (mPlandate != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date dateObj = sdf.parse(mPlandate);
                Calendar startTime1 = Calendar.getInstance();
                startTime1.setTime(dateObj);
                Calendar startTime2 = Calendar.getInstance();
                startTime2.setTime(dateObj);
                int year1 = startTime2.get(Calendar.YEAR);
                int month1 = startTime2.get(Calendar.MONTH);
                int day1 = startTime2.get(Calendar.DATE);
                String combineTittle = "";
                // The title joins site id, site name and the table's _id, for example "S12 | North
                // | 7".
                combineTittle = mSiteID + " | " + mSiteName + " | " + rowId;
                // The colour is always colorPrimary whatever the row's status; sync status and
                // filling type are stored in the event itself.
                DrawableCalendarEventFuel event = new DrawableCalendarEventFuel(mRefNo, combineTittle, mPlanQuantity, ContextCompat.getColor(context, R.color.colorPrimary), startTime1, startTime2, false, jSyncstatus, fillingType);

                eventList1.add(event);
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fuel_filling_plan, menu);
        // The map item's icon is set in code after the menu is inflated.
        MenuItem filter = menu.findItem(R.id.action_map);
        filter.setIcon(R.drawable.menu_location);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The map screen opens on top of this one, while emergency filling replaces this screen
        // with a blank FuelLog. Any other item, including the toolbar's up arrow, acts as back.
        if (id == R.id.action_map) {
            Intent intent = new Intent(context, FuelLogMapLocationActivity.class);
            context.startActivity(intent);

        } else if (id == R.id.action_emergency_filling) {
            Intent intent = new Intent(context, FuelLog.class);
            context.startActivity(intent);
            finish();
        } else {
            onBackPressed();

        }

        return true;
    }

    @Override
    public void onEventSelected(CalendarEvent event) {
    }

    @Override
    public void onScrollToDate(Calendar calendar) {
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // Overflow menus hide item icons by default, so on a MenuBuilder the non-public
            // setOptionalIconsVisible is called by reflection to show them. A missing method is
            // only logged; any other reflection failure is rethrown unchecked.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e("menu---", "onMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);

                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onBackPressed() {
        // The reverse slide is applied after the default back handling so that leaving mirrors the
        // entry animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        // close this activity
        finish();
    }

    /**
     * Prunes old rows, recomputes the range and re-initialises the calendar with the current
     * eventList. A new event renderer is added on every call.
     */
    private void setCalenderList() {
        try{
            deleteOldRecords();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        setDefaultDate(context);
        mAgendaCalendarView.init(eventList, minDate, maxDate, Locale.getDefault(), this);
        mAgendaCalendarView.addEventRenderer(new DrawableEventRendererFuel(context));
        mAgendaCalendarView.enableCalenderView(true);
    }

    /**
     * Collects each distinct SyncedDate that isOlder accepts into a set, so a date shared by many
     * rows is listed only once; rows with a null SyncedDate are kept. The cursor is read to the
     * end and closed before any delete runs.
     */
    private void deleteOldRecords() {
        try{
            HashSet<String> recList = new HashSet<>();
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();
            SQLiteDatabase sqLiteDatabase = wfmDatabase.getMyHelper();
            Cursor cursor;
            cursor = sqLiteDatabase.rawQuery("SELECT SyncedDate FROM fuelLog", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String syncDate = cursor.getString(cursor.getColumnIndex("SyncedDate"));
                    if (syncDate != null) {
                        if (isOlder(syncDate)) {
                            recList.add(syncDate);
                        }
                    }
                }
                cursor.close();
            }
            wfmDatabase.close();
            deleteAllRecordsWithDate(recList);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Deletes every fuelLog row whose SyncedDate text equals one of the collected dates, matching
     * on the exact stored string; an empty set deletes nothing.
     */
    private void deleteAllRecordsWithDate(HashSet<String> recList) {
        try{
            List<String> list = new ArrayList<>(recList);
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();
            SQLiteDatabase sqLiteDatabase = wfmDatabase.getMyHelper();
            for (int i = 0; i < list.size(); i++) {
                sqLiteDatabase.delete("fuelLog", "SyncedDate=?", new String[]{list.get(i)});
            }
            wfmDatabase.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Compares whole calendar days: today is formatted as dd-MM-yyyy and parsed back to drop the
     * time, so a SyncedDate 10 days before today gives 10 and returns true, while 9 returns false.
     * Because daysBetween is absolute, a date 10 or more days after today also returns true;
     * unparseable text returns false.
     */
    private boolean isOlder(String syncDate) {
        try{
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date fromDate = null;
            long diff = 0;
            try {
                fromDate = myFormat.parse(syncDate);
                String current = myFormat.format(new java.util.Date());
                diff = daysBetween(fromDate, myFormat.parse(current));
                if (diff >= 10) {
                    return true;
                }
            } catch (ParseException e) {
                Log.d("TAG", e.getMessage());
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }
            return false;
        } catch (Exception ep) {
            Log.d("TAG", ep.getMessage());
            return false;
        }

    }
    private int getGeneratorCount(String refNum) {
        return 2;
    }

    /**
     * Reads each map's fpNumber, planDate, siteID, siteName, planQuantity, fillingStatus and
     * syncStatus into the j fields. It then calls getDataFromDataBase, which clears eventList and
     * rebuilds it from the table. A missing or non-numeric fillingStatus or syncStatus throws
     * NumberFormatException, which ends the loop and skips that reload.
     */
    public void setValue(Context context, List<HashMap<String, String>> stringList) {
        try{
            clearOldData(FuelFillingPlanCalenderActivity.context);
            Log.i("Log", "setValueDynForm= result value" + stringList);
            for (int i = 0; i < stringList.size(); i++) {
                jRefNo = stringList.get(i).get("fpNumber");
                jPlandate = stringList.get(i).get("planDate");
                jSiteID = stringList.get(i).get("siteID");
                jSiteName = stringList.get(i).get("siteName");
                jPlanQuantity = stringList.get(i).get("planQuantity");
                jFillingStatus = Integer.parseInt(stringList.get(i).get("fillingStatus"));
                jSyncstatus = Integer.parseInt(stringList.get(i).get("syncStatus"));
                mockList(eventList);
            }
            getDataFromDataBase();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Ignores errorMsg, shows a fixed "Response null" toast and falls back to the local table.
     */
    public void setErrorValue(Context context, String errorMsg) {
        {


            Toast.makeText(FuelFillingPlanCalenderActivity.context, "Response null", Toast.LENGTH_SHORT).show();
            getDataFromDataBase();
        }

    }
}
