/*
 * Shows scheduled DG maintenance records as events on an agenda calendar, opens the dynamic form
 * for a chosen record, and records the outcome of that form's submission. onCreate sets a default
 * range of 15 days either side of today and, when online, starts an asynchronous request for the
 * schedule list; otherwise, and again on every onResume, getDataFromDatabase rebuilds the shared
 * static eventList from the master table (setArrayList, getDGSyncStatus, mockList) and
 * setCalenderList fits minDate/maxDate to the stored planned dates before initializing the view.
 * internetConnectionDynamicForm must run first for a record, because it stores the identifiers in
 * static fields that setValueDynForm, setValuePostDynForm and the save helpers read later.
 * Context, view, event list, date range and column indexes are all static, so every instance and
 * static caller shares them.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.ScrollableTabsDGMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.pmlocation.PmMapsActivity;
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

/**
 * <h>ScheduledDGMCalenderActivity</h>
 * The activity that displays the scheduled DG maintenance calendar.
 */
public class ScheduledDGMCalenderActivity extends AppCompatActivity implements CalendarPickerController {

    /**
     * Static so the static and callback paths can reach it; it is assigned in onCreate and is only
     * valid after that has run.
     */
    static AgendaCalendarView mAgendaCalendarView;
    /**
     * <h>context</h>
     * declare Context
     */
    static Context context;
    static Toolbar toolbar;
    /**
     * declare variable
     */
    public static String sGMRefNO = "", sGMID = "", sSiteID = "", sSiteName = "";

    /**
     * Lower bound handed to the calendar; it is mutated in place, never replaced, by clearDate,
     * setDefaultDate and setCalenderMinMaxDate.
     */
    static Calendar minDate = Calendar.getInstance();

    /**
     * Upper bound handed to the calendar, updated in place together with minDate.
     */
    static Calendar maxDate = Calendar.getInstance();


    /**
     * <h>eventList</h>
     * declare List
     */
    static List<CalendarEvent> eventList = new ArrayList<>();

    /**
     * <h>dynFormData</h>
     * declare variable
     */
    public static String dynFormData = "";

    /**
     * Holds the last status read by getDynFormSync for any record; the starting value 2 matches
     * the default that getDGSyncStatus returns.
     */
    public static int isDataSync = 2;

    /**
     * Column getColumnIndex for individual records that can be get from the table.
     */
    static int getColumnGMRefNO, getColumnGMID, getColumnSiteID, getColumnSiteName, getColumnCircleName,
            getColumnClusterName, getColumnGenerator, getColumnGeneratorSINO, getColumnGeneratorMake,
            getColumnMaintenanceType, getColumnPlanDate, getColumnLatitude, getColumnLongitude,
            getColumnAddress, getColumnFormFilled,
            getColumnDynamicForm, getColumnDynamicFormData;


    /**
     * Stores the selected record and requests its dynamic form online, or falls back to the
     * locally stored form when offline.
     */
    public static void internetConnectionDynamicForm(Context con, String gmRefNO, String GMID, String SiteID, String sitename) {
        // The record is stored in the static fields before any request starts, because the
        // asynchronous result handlers and saveDataInDatabase read these fields rather than
        // receiving the identifiers.
        try {
            sGMRefNO = gmRefNO;
            sGMID = GMID;
            sSiteID = SiteID;
            sSiteName = sitename;
            //Check internet connection
            ConnectionDetector connectionDetector = new ConnectionDetector(con);
            // Online, the form is requested from the server; offline, the form is opened only if a
            // copy was stored earlier.
            if (connectionDetector.isConnectingToInternet()) {
                // The request body is a single-key JSON object holding the GM id, for example
                // {"gmID":"12"}.
                Map<String, Object> map = new HashMap<>();
                map.put("gmID", sGMID);
                JSONObject jsonObject = new JSONObject(map);
                System.out.println("jsonObject=" + jsonObject);
                /*
                 * URL to get Dynamic Form Information in JSON
                 */
                String parentUrl = WfmPlugin.getParentUrl(con);
                String dynamicFormUrl = parentUrl.concat("GMDynamicFormData");
                // execute starts the request asynchronously, so this method returns before any
                // response exists.
                wfmJsonPost jsonPost = new wfmJsonPost(con, dynamicFormUrl, jsonObject, "GetDGMDynamicForm", 99);
                jsonPost.execute();
            } else {
                // Get data from Dynamic table
                checkDynFormAvailable(con, gmRefNO);
            }
        } catch (Exception ex) {
            // Failures are only logged, so the caller gets no signal and nothing is opened.
            Log.e("LOG_MESSAGE", "ScheduledDGMFragment/internetConnectionData/Exception:" + ex.getMessage());
        }
    }

    /**
     * This method check whether the data is available in local database. If no data is available
     * then shows message , otherwise get data from DB.
     */
    private static void checkDynFormAvailable(final Context context, String gmRefNo) {
        // A null or empty form text counts as not stored, and the user sees the no-internet toast
        // instead of the form.
        String dynamicForm = getDynFormFromDatabase(context, gmRefNo, "DynamicForm");
        if (dynamicForm != null && !dynamicForm.isEmpty()) {
            // Passes the static fields, which internetConnectionDynamicForm has just set to the
            // same record as gmRefNo.
            callDynamicForm(sGMRefNO, sGMID, sSiteID);
        } else {
            Toast.makeText(context, "" + context.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method checks the local databasefor Dynamic Form.
     *
     * @param context to open database.
     * @return String whether the data is available in database.
     */
    private static String getDynFormFromDatabase(Context context, String GMR, String tag) {
        // Starts empty, so a null cursor, a cursor with no rows or a caught exception all return
        // "", which checkDynFormAvailable treats as unavailable.
        String dynamicForm = "";

        try {
            WFMDatabase db = new WFMDatabase(context);
            db.open();
            Cursor c = db.getDgmDynamicForm(GMR);
            if (c != null) {
                // Column positions are looked up once per cursor into static fields before any row
                // is read, because the two readers use those fields.
                getDynFormColumnIndex(c);
                // Each row overwrites dynamicForm, so when several rows match, the last row's value
                // is returned.
                while (c.moveToNext()) {
                    // The tag "DynamicForm" selects the form column; any other tag selects the
                    // form-data column.
                    if (tag.equals("DynamicForm"))
                        dynamicForm = setDynFormArrayList(c);
                    else
                        dynamicForm = setDynFormDataArrayList(c);
                }
                c.close();
            } else {
                Log.i("" + context.getResources().getString(R.string.log_data_not_available),
                        "" + context.getResources().getString(R.string.log_data_not_available));
            }
            db.close();
        } catch (SQLiteException ex) {
            Log.e("LOG_MESSAGE", "ScheduledDGMFragment/getDynFormFromDatabase/SQLiteException:" + ex.getMessage());
        } catch (Exception ex) {
            Log.e("LOG_MESSAGE", "ScheduledDGMFragment/getDynFormFromDatabase/Exception:" + ex.getMessage());
        }
        return dynamicForm;
    }

    /**
     * This method get cursor, read all the data and set that to columnIndex.
     *
     * @param cursor that has data in Cursor.
     */
    public static void getDynFormColumnIndex(Cursor cursor) {
        // Cursor.getColumnIndex returns -1 for an absent column, so these values must be refreshed
        // from the current cursor before setDynFormArrayList or setDynFormDataArrayList reads a
        // row.
        getColumnDynamicForm = cursor.getColumnIndex("DynamicForm");
        getColumnDynamicFormData = cursor.getColumnIndex("DynamicFormData");
    }

    /**
     * This method reads the current cursor row and returns its dynamic form.
     *
     * @param cursor that has Dynamic form data
     */
    public static String setDynFormArrayList(Cursor cursor) {


        // Reads both columns so both can be logged, but returns only the form text.
        String mDynamicForm = cursor.getString(getColumnDynamicForm);
        String mDynamicFormData = cursor.getString(getColumnDynamicFormData);
        Log.i("mDynamicFormData:", "mDynamicFormData= " + mDynamicForm + "\n" + mDynamicFormData);
        return mDynamicForm;


    }

    /**
     * This method reads the current cursor row and returns its dynamic form data.
     *
     * @param cursor that has Dynamic form data
     */
    public static String setDynFormDataArrayList(Cursor cursor) {


        // Same read as setDynFormArrayList, but returns the form-data column instead.
        String mDynamicForm = cursor.getString(getColumnDynamicForm);
        String mDynamicFormData = cursor.getString(getColumnDynamicFormData);
        Log.i("mDynamicFormData:", "mDynamicFormData= " + mDynamicForm + "\n" + mDynamicFormData);
        return mDynamicFormData;


    }

    /**
     * The method navigate to Dynamic Form page to capture site pm images and site report.
     *
     * @param gMRefNO This value is captured Generator Maintenance record unique identification number.
     * @param gMID    This value is captured Generator Maintenance unique identification number.
     * @param siteID  This value is captured site unique identification number.
     */
    private static void callDynamicForm(String gMRefNO, String gMID, String siteID) {
        // Starts from the static context, which is the instance that last ran onCreate. The record
        // identifiers travel as extras together with the fixed FlagClass value "DgMaintenance".
        Intent intent = new Intent(context, DynamicFormActivity.class);
        intent.putExtra("referenceNo", gMRefNO);
        intent.putExtra("ReferenceID", gMID);
        intent.putExtra("siteID", siteID);
        intent.putExtra("FlagClass", "DgMaintenance");
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the uncaught-exception handler for the whole process, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_scheduled_dgm_calender);
        // Must be set before setDefaultDate, internetConnectionData and anything else that reads
        // the static context.
        context = ScheduledDGMCalenderActivity.this;
        // The transition chosen by the last overridePendingTransition call is the one used: "1" in
        // the onbackpress extra gives the right-side animation, and anything else gives the
        // left-side one.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String onBackPress = intent.getStringExtra("onbackpress");
            if ("1".equals(onBackPress)) {
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            } else {
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }


        } else {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        toolbar = findViewById(R.id.toolbar);
        // The title string is read through the application context, so it is independent of this
        // activity's resources.
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.text_site_gm));
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);
        // Together with setDisplayHomeAsUpEnabled, this shows the Up arrow, which
        // onSupportNavigateUp routes to onBackPressed.
        ab.setDisplayShowHomeEnabled(true);
        // Must be found before internetConnectionData, because the offline path builds the
        // calendar immediately.
        mAgendaCalendarView = findViewById(R.id.agenda_calendar_view_dgm);
        // Default calendar range around today
        setDefaultDate(context);
        // Logs the full Calendar object for minDate, not a formatted date.
        Log.d("planDateMin = ", "Planned Date Max = " + minDate);
        //internet connection check
        internetConnectionData(context);

    }


    /**
     * Sets the calendar range to 15 days before and after today.
     *
     * @param context capture Activity context.
     */
    private void setDefaultDate(Context context) {
        // Both calendars read the current time, so min and max centre on the same day. Adding and
        // then removing one from the month cancels out. Calendar is lenient, so a day outside the
        // month rolls over: on day 10 of a month that follows a 28-day month, day 10 - 15 = -5
        // normalizes to day 23 of the previous month, and day 20 + 15 = 35 of a 31-day month
        // becomes day 4 of the next month.
        try {
            Calendar calendar = new GregorianCalendar();
            calendar.getTime();
            int minyear = calendar.get(Calendar.YEAR);
            int minmonth = calendar.get(Calendar.MONTH) + 1;
            int minday = calendar.get(Calendar.DATE);
            Calendar calendar2 = new GregorianCalendar();
            calendar2.getTime();
            int maxyear = calendar2.get(Calendar.YEAR);
            int maxmonth = calendar2.get(Calendar.MONTH) + 1;
            int maxday = calendar2.get(Calendar.DATE);
            // Only year, month and day are set, so the time of day keeps its earlier value: the
            // creation time at first, or midnight after clearDate.
            minDate.set(Calendar.YEAR, minyear);
            minDate.set(Calendar.MONTH, minmonth - 1);
            minDate.set(Calendar.DAY_OF_MONTH, minday - 15);
            maxDate.set(Calendar.YEAR, maxyear);
            maxDate.set(Calendar.MONTH, maxmonth - 1);
            maxDate.set(Calendar.DAY_OF_MONTH, maxday + 15);
        } catch (Exception ex) {
            Log.d("TAG", ex.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The listener's callbacks are empty, so the outcome of sendUserInfo has no effect here.
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String value) {

            }

            @Override
            public void onFail(String msg) {

            }
        });
        try {
            // Runs on every resume, including right after onCreate, so the calendar shows local
            // rows while an online request is pending and reflects records changed on the form
            // screen.
            getDataFromDatabase();

        } catch (Exception ex) {
            Log.d("TAG", ex.getMessage());
        }

    }

    /**
     * This method check for internet connection. If data is available then its gets data from online else
     * checks for local data.
     *
     * @param context capture Activity context.
     */
    private void internetConnectionData(Context context) {

        try {
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            //Check internet connection
            if (connectionDetector.isConnectingToInternet()) {
                // The schedule list is fetched with an asynchronous GET; the calendar is not
                // rebuilt here on the online path.
                String parentUrl = WfmPlugin.getParentUrl(context);
                String scheduledPmUrl = parentUrl.concat("GMLogListData");
                wfmJsonParsingGet jsonParsingGet = new wfmJsonParsingGet(context,
                        scheduledPmUrl, "ScheduledDGM", 99);
                jsonParsingGet.execute();
            } else {
                // Offline, the toast is shown first and the calendar is then built from the local
                // master table alone.
                Toast.makeText(context, "" + context.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                getDataFromDatabase();
            }
        } catch (Exception ex) {
            Log.e("LOG_MESSAGE", "ScheduledDGMCalenderActivity/internetConnectionData/Exception:" + ex.getMessage());
        }
    }

    /**
     * This method get data from local database and represent that data in calendar.
     */
    private void getDataFromDatabase() {
        // The shared list is cleared first, so repeated loads, for example on every onResume, do
        // not stack duplicate events.
        try {
            /*
             * Clear old list data from the calendar
             */
            clearOldData(ScheduledDGMCalenderActivity.this.context);
            WFMDatabase db = new WFMDatabase(context);
            db.open();
            // Each master row becomes one event, in the order the cursor returns them.
            Cursor c = db.getDgmMaster();
            if (c != null) {
                // Column positions are resolved once per cursor, before the row loop reads them.
                getColumnIndex(c);
                while (c.moveToNext()) {
                    setArrayList(c);
                }
                c.close();
            } else {
                Log.i("" + context.getResources().getString(R.string.log_data_not_available),
                        "" + context.getResources().getString(R.string.log_data_not_available));
            }
            // The calendar is rebuilt even when the cursor was null or empty, which gives an empty
            // calendar over the default or stored range.
            db.close();
            /*
             * Calling method to represent the data in DRAWABLE
             */
            setCalenderList();
        } catch (SQLiteException ex) {
            Log.e("LOG_MESSAGE", "ScheduledDGMCalenderActivity/getDataFromDatabase/SQLiteException:" + ex.getMessage());
        } catch (Exception ex) {
            Log.e("LOG_MESSAGE", "ScheduledDGMCalenderActivity/getDataFromDatabase/Exception:" + ex.getMessage());
        }
    }

    /**
     * This method get cursor, read all the data and set that to columnIndex.
     *
     * @param cursor that has data in Cursor.
     */
    private void getColumnIndex(Cursor cursor) {
        // Resolves every master column, although setArrayList reads only the reference, GM id,
        // site id, site name and planned date.
        getColumnGMRefNO = cursor.getColumnIndex("GMRefNo");
        getColumnGMID = cursor.getColumnIndex("GMID");
        getColumnSiteID = cursor.getColumnIndex("SiteID");
        getColumnSiteName = cursor.getColumnIndex("SiteName");
        getColumnCircleName = cursor.getColumnIndex("CircleName");
        getColumnClusterName = cursor.getColumnIndex("ClusterName");
        getColumnGenerator = cursor.getColumnIndex("Generator");
        getColumnGeneratorSINO = cursor.getColumnIndex("GeneratorSINO");
        getColumnGeneratorMake = cursor.getColumnIndex("GeneratorMake");
        getColumnMaintenanceType = cursor.getColumnIndex("MaintenanceType");
        getColumnPlanDate = cursor.getColumnIndex("PlannedDate");
        getColumnLatitude = cursor.getColumnIndex("Latitude");
        getColumnLongitude = cursor.getColumnIndex("Longitude");
        getColumnAddress = cursor.getColumnIndex("Address");
        getColumnFormFilled = cursor.getColumnIndex("FormFilled");
    }

    /**
     * This method reads the current cursor row and adds it to the calendar events by calling mockList.
     *
     * @param cursor that has DGM master data
     */
    private void setArrayList(Cursor cursor) {

        String GMRefNo = cursor.getString(getColumnGMRefNO);
        String GMID = cursor.getString(getColumnGMID);
        String SiteID = cursor.getString(getColumnSiteID);
        String SiteName = cursor.getString(getColumnSiteName);
        String PlannedDate = cursor.getString(getColumnPlanDate);
        int mDataSyncstatus;
        // Each row costs up to three further database opens in the sync-status helpers while the
        // master cursor is still open.
        mDataSyncstatus = getDGSyncStatus(ScheduledDGMCalenderActivity.this.context, GMRefNo);
        /*
         *Calling method mockList to represent date.
         */

        mockList(GMRefNo, GMID, SiteID, SiteName, PlannedDate, mDataSyncstatus);


    }

    /**
     * @param gMRefNO This value captured Generator Maintenance record unique identification number.
     * @return return true if is available in DB and false is not available.
     */
    private boolean isGMRefNoInComplete(String gMRefNO) {
        // Returns whatever getCompleteDGM reports for the reference; getDGSyncStatus uses true to
        // mean the record is finished.
        Boolean isGMRefNo = false;
        WFMDatabase db = new WFMDatabase(context);
        db.open();
        isGMRefNo = db.getCompleteDGM(gMRefNO);
        db.close();
        return isGMRefNo;
    }

    /**
     * This method helps to add entries to the calendar.
     */
    private void mockList(String gMRefNo, String gMID, String siteID, String siteName, String planDate, int mDataSyncstatus) {

        try {

            // The pattern uses hh, the 1–12 hour field, so planDate must follow "dd-MM-yyyy
            // hh:mm:ss".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
            // A string that cannot be parsed is logged and skipped, so that record gets no event
            // and the loop continues with the next row.
            Date date = simpleDateFormat.parse(planDate);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            // Produces a title such as "S101 | North Hill" from the site id and site name.
            String mainTitle = siteID + " | " + siteName;
            // The same calendar is used as start and end of the event
            DrawableCalendarEventDGM event = new DrawableCalendarEventDGM(gMRefNo, gMID, mainTitle, ContextCompat.getColor(context, R.color.colorPrimary), calendar, calendar, false, mDataSyncstatus);
            // Appends to the static list that setCalenderList hands to the view.
            eventList.add(event);
        } catch (ParseException e) {
            Log.d("TAG", e.getMessage());
        }


    }

    /**
     * <h>setValue</h>
     * This Method provide result of scheduled DGM.
     *
     * @param context Context calling activity context
     * @param result  HashMap<String, String> result from different class
     */
    public void setValue(Context context, List<HashMap<String, String>> result) {

        // Expects one map per record with the keys gmReference, gmID, siteID, siteName and
        // plannedDate; a missing key yields null for that argument.
        Log.i("Log", "result value" + result);
        try {
            clearOldData(ScheduledDGMCalenderActivity.context);

            for (int j = 0; j < result.size(); j++) {
                int mDataSyncstatus;
                String gmRefNo = result.get(j).get("gmReference");
                // The sync status is looked up per record from the local tables before the event
                // is built.
                mDataSyncstatus = getDGSyncStatus(ScheduledDGMCalenderActivity.context, gmRefNo);
                mockList(
                        gmRefNo,
                        result.get(j).get("gmID"),
                        result.get(j).get("siteID"),
                        result.get(j).get("siteName"),
                        result.get(j).get("plannedDate"),
                        mDataSyncstatus
                );

            }

            //Calling method get DB data and insert into class
            getDataFromDatabase();

        } catch (Exception ex) {
            Log.d("TAG", ex.getMessage());
        }

    }

    /**
     * This method clears old data in list format.
     *
     * @param context to clear data.
     */
    private void clearOldData(Context context) {
        // Empties the shared list in place, keeping the same list object that the calendar view
        // was given in init.
        eventList.clear();
    }

    /**
     * <h>getDGSyncStatus</h>
     * This method get sync status of the PM items.
     *
     * @return status, int
     */
    public int getDGSyncStatus(Context context, String GMRefNO) {
        // Returns 2 when the record is in the complete table or has no sync row, and otherwise
        // returns the stored sync status. For example, a record with a sync row holding status 0
        // and no complete row gives 0. When the record is complete, the short-circuit skips both
        // further database queries.
        return ((!isGMRefNoInComplete(GMRefNO)) && isExistInDGMDataSync(GMRefNO)) ? getDynFormSync(GMRefNO) : 2;
    }

    /**
     * <h>setErrorValue</h>
     * This Method capture all error result of scheduled PM
     *
     * @param result capture from different class.
     */
    public void setErrorValue(String result) {

        // Only logs the text; the calendar and the stored data are left as they were.
        Log.i("Log", "result value" + result);

    }

    /**
     * <h>isExistInDGMDataSync</h>
     *
     * @param GMRefNO GMRefNO string from context activity
     * @return return boolean value if data exist in the DGM data sync table, else return false
     */
    private boolean isExistInDGMDataSync(String GMRefNO) {
        // Reports whether getDGMDataSync finds the reference, opening and closing its own database
        // connection.
        Boolean isGMRefNo = false;
        WFMDatabase db = new WFMDatabase(context);
        db.open();
        isGMRefNo = db.getDGMDataSync(GMRefNO);
        db.close();
        return isGMRefNo;
    }

    /**
     * @param GMRefNO This value is captured Generator Maintenance record unique identification number.
     * @return return the data sync status stored in DB.
     */
    private int getDynFormSync(String GMRefNO) {

        WFMDatabase db = new WFMDatabase(context);
        db.open();
        // Also stores the status in the static isDataSync as a side effect.
        isDataSync = db.getDGMDataSyncStatus(GMRefNO);
        db.close();
        return isDataSync;

    }

    /**
     * This method set When a day is selected
     *
     * @param day capture date from calendar.
     */
    @Override
    public void onDaySelected(IDayItem day) {
        // Selecting a day only logs it; no navigation happens from the calendar itself.
        Log.d("LOG_MESSAGE", String.format("Selected day: %s", day));
    }

    /**
     * Tapping an event has no effect in this class.
     */
    @Override
    public void onEventSelected(CalendarEvent event) {

    }

    /**
     * Scrolling the calendar triggers nothing here.
     */
    @Override
    public void onScrollToDate(Calendar calendar) {

    }

    /**
     * This method set calendar data collected from online and data and local database
     */
    private void setCalenderList() {
        // The range is recomputed from the database before every init, so it follows the stored
        // planned dates rather than the events currently in eventList.
        try {
            /*
             * Getting array list with Calender
             */

            setCalenderMinMaxDate(context);
            // This activity is the picker controller, so day, event and scroll callbacks arrive at
            // the three methods above.
            mAgendaCalendarView.init(eventList, minDate, maxDate, Locale.getDefault(), this);
            // A new renderer is added on every rebuild, after init.
            mAgendaCalendarView.addEventRenderer(new DrawableEventRendererDGM(context));
            mAgendaCalendarView.enableCalenderView(true);
        } catch (Exception ex) {
            Log.d("TAG", ex.getMessage());
        }
    }


    /**
     * Sets the calendar range to 15 days around the earliest and latest planned dates.
     *
     * @param context capture Activity context.
     */
    private void setCalenderMinMaxDate(Context context) {

        // The range depends on the master table row count, not on the size of eventList.
        try {
            WFMDatabase db = new WFMDatabase(context);
            db.open();
            long count = db.getDgmMasterCount(context);
            Log.i("count", "count" + count);
            // Clearing first resets the time-of-day fields to zero, so the bounds fall at midnight
            // of the computed days.
            clearDate(context);
            if (count > 0) {
                // The earliest and latest planned-date strings come from the database and must
                // match the same pattern that mockList uses.
                String mPlanDateMin = db.getDGMPlanDateMin(context);
                String mPlanDateMax = db.getDGMPlanDateMax(context);

                DateFormat formatter;
                formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
                Date dateMin = formatter.parse(mPlanDateMin);

                Date dateMax = formatter.parse(mPlanDateMax);

                Calendar calendarMin = new GregorianCalendar();
                calendarMin.setTime(dateMin);
                int minyear = calendarMin.get(Calendar.YEAR);
                int minmonth = calendarMin.get(Calendar.MONTH) + 1;
                int minday = calendarMin.get(Calendar.DATE);
                Calendar calendarMax = new GregorianCalendar();
                calendarMax.setTime(dateMax);
                int maxyear = calendarMax.get(Calendar.YEAR);
                int maxmonth = calendarMax.get(Calendar.MONTH) + 1;
                int maxday = calendarMax.get(Calendar.DATE);

                // Same lenient arithmetic as setDefaultDate: an earliest plan on day 3 gives a
                // minimum on day 3 - 15 = -12, which rolls back into the previous month, and a
                // latest plan on day 28 of a 30-day month gives a maximum on day 13 of the next
                // month.
                minDate.set(Calendar.YEAR, minyear);
                minDate.set(Calendar.MONTH, minmonth - 1);
                minDate.set(Calendar.DAY_OF_MONTH, minday - 15);

                maxDate.set(Calendar.YEAR, maxyear);
                maxDate.set(Calendar.MONTH, maxmonth - 1);
                maxDate.set(Calendar.DAY_OF_MONTH, maxday + 15);
            } else {
                // With no master rows, the range falls back to 15 days either side of today.
                setDefaultDate(context);
            }
            Log.i("planDateMin = ", "Planned Date Min = " + minDate.getTime() + "\n max= " + maxDate.getTime());
            db.close();
        } catch (ParseException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Calendar.clear leaves every field unset, so the later set calls define the date from a
     * zeroed time.
     */
    private void clearDate(Context context) {
        minDate.clear();
        maxDate.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu supplies the action_more and action_map items handled below.
        getMenuInflater().inflate(R.menu.menu_preventive, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the tabbed DG maintenance screen on top of this one.
            case R.id.action_more:
                Intent intent = new Intent(context, ScrollableTabsDGMActivity.class);
                context.startActivity(intent);
                return true;
            case R.id.action_map:
                Intent intent1 = new Intent(context, PmMapsActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Tells the map screen which list it was opened from.
                intent1.putExtra("FlagClass", "SiteGMScheduled");
                context.startActivity(intent1);
                return true;

            // Every other id, including the Up button, leaves the screen through onBackPressed.
            default:
                // Any other item, including Home, goes back.
                onBackPressed();
                return true;
        }
    }

    @Override
    public void onBackPressed() {
        // The reverse animation is applied after the default back handling, and finish is called
        // as well.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        ScheduledDGMCalenderActivity.this.finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Always reports the navigation as handled after delegating to onBackPressed.
        super.onSupportNavigateUp();
        onBackPressed();
        return true;
    }

    /**
     * <h>setValueDynForm</h>
     * This Method provide result of scheduled DGM.
     *
     * @param context Context calling activity context
     * @param result  HashMap<String, String> result from different class
     */
    public void setValueDynForm(Context context, List<HashMap<String, String>> result) {
        // Locals start as null, so an empty result opens the form with null identifiers.
        Log.i("Log", "setValueDynForm= result value" + result);
        String GMRefNO = null, GMID = null, SiteID = null;
           /*
             * Processing result to get desired information
             */
        String ActivityTempID;
        // Each entry overwrites the locals, so only the last entry's identifiers reach
        // callDynamicForm; the form text and activity template id are only logged.
        for (int j = 0; j < result.size(); j++) {
            GMRefNO = result.get(j).get("gmReference");
            GMID = result.get(j).get("gmID");
            SiteID = result.get(j).get("siteID");
            String mDynamicForm = result.get(j).get("dynamicForm");
            ActivityTempID = result.get(j).get("activityTempId");
            Log.i("Log", "setValueDynForm" + GMRefNO + " == " + GMRefNO + " == " + mDynamicForm + "acitivity temp id" + ActivityTempID);
        }

        // Navigate site gm form
        callDynamicForm(GMRefNO, GMID, SiteID);
    }

    /**
     * <h>setErrorValueDynForm</h>
     * Logs and shows the error result of the dynamic form request.
     */
    public void setErrorValueDynForm(String result) {
        // Logs the text and then shows it to the user unchanged.
        Log.i("Log", "setErrorValueDynForm=result value" + result);
        // Toast the result text
        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
    }

    /**
     * <h>setValuePostDynForm</h>
     * This Method provide result of scheduled DGM.
     *
     * @param context Context calling activity context
     * @param result  HashMap<String, String> result from different class
     */
    public void setValuePostDynForm(Context context, List<HashMap<String, String>> result) {
        // Each entry overwrites message and status, so the last entry decides the outcome; an
        // empty result leaves both null and takes the error path.
        String message = null, status = null;
        for (int j = 0; j < result.size(); j++) {
            message = result.get(j).get("message");
            status = result.get(j).get("status");
        }
        // On success the message is toasted twice, once here and once inside the success branch.
        Toast.makeText(ScheduledDGMCalenderActivity.context, "" + message, Toast.LENGTH_SHORT).show();
        // Only the exact, case-sensitive text "Success" counts as success.
        if ("Success".equals(status)) {
            Log.e("Log", message);
            // Toast the result text
            Toast.makeText(ScheduledDGMCalenderActivity.context, "" + message, Toast.LENGTH_SHORT).show();
            // Read before saveDataInDatabase runs, and stored in the static dynFormData field.
            dynFormData = getDynFormData(sGMRefNO);
            /*
             * Save data in local database
             */
            saveDataInDatabase();
            /*
             * Show data in calender.
             */
            getDataFromDatabase();
            // The calendar is reloaded after saving, so the finished record, now removed from the
            // master table, no longer appears before the tabs screen opens.
            goToNextScreen(context, "Success");

        } else {
            // Any other status is handled as a failed post for the record held in the static
            // fields.
            setErrorValuePostDynForm(ScheduledDGMCalenderActivity.context, message);
        }

    }

    /**
     * @param sGMRefNO captured Generator Maintenance record unique identification number.
     * @return return Dynamic form data status from database
     */
    private String getDynFormData(String sGMRefNO) {
        // Returns the stored form data for the reference and also keeps it in the static
        // dynFormData field.
        WFMDatabase db = new WFMDatabase(context);
        db.open();
        dynFormData = db.getDGMSyncFormData(sGMRefNO);
        db.close();
        return dynFormData;
    }

    /**
     * Applies a successful post for the record held in the static fields.
     */
    private void saveDataInDatabase() {
        WFMDatabase db = new WFMDatabase(context);
        db.open();
        // The last argument is 1 only when isAllImageSent reports every image for the record as
        // sent, and 0 otherwise; the third argument is 1 here and 0 on the error path.
        if (GlobalMethods.isAllImageSent(sGMRefNO)) {
            db.updateDGMDataSync(sGMRefNO, TimeConversion.getCurrentTime(), 1, 1);
        } else {
            db.updateDGMDataSync(sGMRefNO, TimeConversion.getCurrentTime(), 1, 0);
        }

        // Planned date and coordinates must be read before the master row is deleted below,
        // because the complete row is built from them.
        String mPlannedDate = db.getPlanDateFromDGMMaster(sGMRefNO);
        String mpdfLatitude = db.getLatitudeFromDGMMaster(sGMRefNO);
        String mpdfLongitude = db.getLongitudeFromDGMMaster(sGMRefNO);
        // Deleting before inserting keeps at most one complete row per reference, each stamped
        // with the current time.
        db.deleteCompleteDGM(sGMRefNO);
        db.insertCompleteDGM(sGMRefNO, String.valueOf(sGMID), sSiteID, mPlannedDate, TimeConversion.getCurrentTime(), mpdfLatitude, mpdfLongitude);
        // Removing the form and master rows takes the record off the calendar, and getDGSyncStatus
        // returns 2 for it from then on.
        db.deleteDgmDynamicForm(sGMRefNO);
        db.deleteDgmMaster(sGMRefNO);
        db.close();
    }

    /**
     * @param context capture Activity context.
     */
    private void goToNextScreen(Context context, String success) {
        // Only the exact text "Success" opens the tabs screen at tab 0; any other value reopens
        // this calendar.
        if ("Success".equals(success)) {
            Intent intent = new Intent(ScheduledDGMCalenderActivity.context, ScrollableTabsDGMActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("Tab_Position", 0);
            ScheduledDGMCalenderActivity.context.startActivity(intent);
        } else {
            Intent intent = new Intent(ScheduledDGMCalenderActivity.context, ScheduledDGMCalenderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            ScheduledDGMCalenderActivity.context.startActivity(intent);
        }


    }

    /**
     * <h>setErrorValuePostDynForm</h>
     *
     * @param string capture message as String
     */
    public void setErrorValuePostDynForm(Context con, String string) {
        // The failure is recorded and the calendar reloaded inside the try, while navigation
        // happens after it, so the user is moved on even if saving throws.
        try {
            Toast.makeText(ScheduledDGMCalenderActivity.context, "" + string, Toast.LENGTH_SHORT).show();
            saveErrorDataInDatabase();
            getDataFromDatabase();
        } catch (Exception ex) {
            Log.d("TAG", ex.getMessage());
            Log.e("", "" + ex.getMessage());
        }
        // Passing "Fail" makes goToNextScreen relaunch this calendar activity.
        goToNextScreen(con, "Fail");
    }

    /**
     * Records the failed post with a third argument of 0 and leaves the master and form rows in
     * place, so the record stays on the calendar and its stored form can still be opened offline.
     */
    private void saveErrorDataInDatabase() {
        WFMDatabase db = new WFMDatabase(context);
        db.open();
        // The image flag is computed the same way as on the success path.
        if (GlobalMethods.isAllImageSent(sGMRefNO)) {
            db.updateDGMDataSync(sGMRefNO, TimeConversion.getCurrentTime(), 0, 1);
        } else {
            db.updateDGMDataSync(sGMRefNO, TimeConversion.getCurrentTime(), 0, 0);
        }

        db.close();
    }
}
