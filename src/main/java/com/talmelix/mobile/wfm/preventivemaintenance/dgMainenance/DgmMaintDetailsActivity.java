/*
 * Shows and submits the completion form for one maintenance record whose ID, reference number and
 * site ID arrive as intent extras. onCreate resolves site details from WFMDatabase and fills two
 * position-linked engineer spinners from the local employee table. When stored completion JSON
 * exists for the reference number, onCreate fills every field from it, locks the form and hides
 * the submit action. Submitting validates six required fields, builds one JSON from the screen,
 * and either posts it when online or offers to store it offline. Success records the reference as
 * submitted; failure stores the JSON with sync status 0.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.DecimalDigitsInputFilter;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completion form of a GM: visit date, visit time, time spent, job card no., available fuel qty and meter readings.
 * Visit date and times are picked from date & time picker dialogs.
 * Employee details are fetched from the database & set as spinner values.
 */
public class DgmMaintDetailsActivity extends AppCompatActivity {

    /**
     * Views and the context live in static fields, so every method here, including the public
     * callbacks that use DgmMaintDetailsActivity.context, acts on whichever instance ran onCreate
     * most recently.
     */
    static Toolbar toolbar;
    static Context context;
    /**
     * Created once in onCreate with today's date as its start; datePickerDialogShow moves its
     * maximum date to the current time before each showing.
     */
    DatePickerDialog toDatePickerDialog;
    /**
     * Both time pickers run in 24-hour mode and open at the hour and minute at which onCreate ran;
     * their listeners write the choice as zero-padded HH:mm text.
     */
    TimePickerDialog mTimePickerVisitTime;
    TimePickerDialog mTimePickerTimeSpent;
    /**
     * Snapshot of the time when onCreate ran, used only for the starting values of the three
     * pickers, so they do not follow the clock while the screen stays open.
     */
    Calendar newCalendar;


    static EditText mEditTextVisitDate;
    static EditText mEditTextVisitTime;
    static EditText mEditTextTimeSpent;
    static EditText mEditTextJobCardNumber;
    static EditText mEditTextFuelQty;
    static EditText mEditTextSiteIdSiteName;
    static EditText mEditTextGmRefNo;
    static EditText mEditTextStarterBatteryVoltage;
    static EditText mEditTextEngineCoolant;
    static EditText mEditTextDistilledWater;
    static EditText mEditTextLubeOil;
    static EditText mEditTextDg1HMR;
    static EditText mEditTextDg2HMR;
    static EditText mEditTextDg1KWHMR;
    static EditText mEditTextDg2KWHMR;
    static EditText mEditTextGridKWH;
    static EditText mEditTextImpsAMFHMR;


    static TextInputLayout inputLayoutVisitDate;
    static TextInputLayout inputLayoutVisitTime;
    static TextInputLayout inputLayoutTimeSpent;
    static TextInputLayout inputLayoutJobCardNumber;
    static TextInputLayout inputLayoutFuelQty;
    static TextInputLayout inputLayoutSiteIdSiteName;
    static TextInputLayout inputLayoutGmRefNo;
    static TextInputLayout inputLayoutStarterBatteryVoltage;
    static TextInputLayout inputLayoutEngineCoolant;
    static TextInputLayout inputLayoutDistilledWater;
    static TextInputLayout inputLayoutLubeOil;
    static TextInputLayout inputLayoutDg1HMR;
    static TextInputLayout inputLayoutDg2HMR;
    static TextInputLayout inputLayoutDg1KWHMR;
    static TextInputLayout inputLayoutDg2KWHMR;
    static TextInputLayout inputLayoutGridKWH;
    static TextInputLayout inputLayoutImpsAMFHMR;


    /**
     * Parallel spinners: the ID spinner lists employee codes from the EmpCode column and the name
     * spinner lists EmpName, row by row, so one index names the same employee in both. Their
     * selection listeners keep the two at the same position.
     */
    static Spinner spinnerEngineerID;
    static Spinner spinnerEngineerName;
    /**
     * Cursor column indexes set by getColumnIndex before the row loop and read by setArrayList for
     * every row.
     */
    static int getColumnEmployeeID, getColumnEmployeeCode, getColumnEmployeeName;

    /**
     * Shared form state. The intent fills the three identifiers, the database fills site internal
     * ID and name, and stored JSON fills the visit and meter values when reopening.
     * getAllDataForCompletePost overwrites them all from the fields before any post or save.
     * sEngineerID holds the employee ID that goes into the JSON, while sEngineerCode holds the
     * code the ID spinner displays. Being static, a value not reassigned keeps what an earlier
     * instance left.
     */
    public static String sGMID = "", sGMRefNo = "", sSiteInternalID = "", sSiteID = "", sSiteName = "",
            sVisitDate = "", sVisitTime = "", sTimeSpent = "", sJobCardNumber = "", sAvailableFuelQty = "",
            sEngineerName = "", sActualDate = "", sEngineerID = "", sEngineerCode = "", sStarterBatteryVoltage = "",
            sEngineCoolant = "", sDistilledWater = "", sLubeOil = "", sDg1HMR = "", sDg2HMR = "", sDg1KWHMR = "",
            sDg2KWHMR = "", sGridKWH = "", sImpsAMFHMR = "";

    /**
     * Stored completion JSON for sGMRefNo, as text. When it is non-empty the form is filled from
     * it and locked, and onCreateOptionsMenu hides the submit item.
     */
    public static String sCompleteFormData = "";
    /**
     * Sync status read from the database by getCompleteFormSync; it holds 2 until a lookup runs.
     * Elsewhere in this class a stored form is written with 0 and a successful post sets 1.
     */
    public static int isDataSync = 2;
    /**
     * Filled in step by setArrayList and emptied together by clearOldData. Both must keep the same
     * length and order, because the spinners and setTextField pair codes with names purely by
     * index.
     */
    List<String> engineerIDList = new ArrayList<>();
    List<String> engineerNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default handler for every thread, so from here on any exception
        // not caught elsewhere in the app goes to ExceptionHandler, not only those from this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_dgm_maint_details);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        // Assigned first because the database helpers, dialogs and callbacks below all read this
        // static field instead of taking a context of their own.
        context = DgmMaintDetailsActivity.this;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.text_maintenance_details));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        Intent intent = getIntent();

        // The three values are read only when the intent carries extras. getStringExtra gives null
        // for a missing key, and the isEmpty checks below need sSiteID and sGMRefNo to be
        // non-null. Without extras, the static values from an earlier instance or the initial
        // empty strings stay in place.
        if (intent.getExtras() != null) {
            sGMID = intent.getStringExtra("gmID");
            sGMRefNo = intent.getStringExtra("GMReference");
            sSiteID = intent.getStringExtra("siteID");

        }

        // Must run before the employee request and the employee table lookup, both of which are
        // keyed on sSiteInternalID. Both helpers also assign the static field themselves; if a
        // lookup throws, the value from before is kept and returned.
        sSiteInternalID = getSiteInternalID(context, sSiteID);
        sSiteName = getSiteName(context, sSiteID);

        inputLayoutVisitDate = findViewById(R.id.input_layout_visit_date);
        inputLayoutVisitTime = findViewById(R.id.input_layout_visit_time);
        inputLayoutTimeSpent = findViewById(R.id.input_layout_time_spent);
        inputLayoutJobCardNumber = findViewById(R.id.input_layout_job_card_number);
        inputLayoutFuelQty = findViewById(R.id.input_layout_fuel_qty);
        inputLayoutSiteIdSiteName = findViewById(R.id.input_layout_site_id_site_name);
        inputLayoutGmRefNo = findViewById(R.id.input_layout_gm_no);
        inputLayoutStarterBatteryVoltage = findViewById(R.id.input_layout_starter_battery_voltage);
        inputLayoutEngineCoolant = findViewById(R.id.input_layout_engine_coolant);
        inputLayoutDistilledWater = findViewById(R.id.input_layout_distilled_water);
        inputLayoutLubeOil = findViewById(R.id.input_layout_lube_oil);
        inputLayoutDg1HMR = findViewById(R.id.input_layout_dg_one_hmr);
        inputLayoutDg2HMR = findViewById(R.id.input_layout_dg_two_hmr);
        inputLayoutDg1KWHMR = findViewById(R.id.input_layout_dg_one_kwh_hmr);
        inputLayoutDg2KWHMR = findViewById(R.id.input_layout_dg_two_kwh_hmr);
        inputLayoutGridKWH = findViewById(R.id.input_layout_grid_kwh);
        inputLayoutImpsAMFHMR = findViewById(R.id.input_layout_imps_amf_hmr);

        mEditTextVisitDate = findViewById(R.id.edit_input_visit_date);
        mEditTextVisitTime = findViewById(R.id.edit_input_visit_time);
        mEditTextTimeSpent = findViewById(R.id.edit_input_time_spent);
        mEditTextJobCardNumber = findViewById(R.id.edit_input_job_card_number);
        mEditTextFuelQty = findViewById(R.id.edit_input_fuel_qty);
        mEditTextSiteIdSiteName = findViewById(R.id.edit_input_site_id_site_name);
        mEditTextGmRefNo = findViewById(R.id.edit_input_gm_no);
        mEditTextStarterBatteryVoltage = findViewById(R.id.edit_input_starter_battery_voltage);
        mEditTextEngineCoolant = findViewById(R.id.edit_input_engine_coolant);
        mEditTextDistilledWater = findViewById(R.id.edit_input_distilled_water);
        mEditTextLubeOil = findViewById(R.id.edit_input_lube_oil);
        mEditTextDg1HMR = findViewById(R.id.edit_input_dg_one_hmr);
        mEditTextDg2HMR = findViewById(R.id.edit_input_dg_two_hmr);
        mEditTextDg1KWHMR = findViewById(R.id.edit_input_dg_one_kwh_hmr);
        mEditTextDg2KWHMR = findViewById(R.id.edit_input_dg_two_kwh_hmr);
        mEditTextGridKWH = findViewById(R.id.edit_input_grid_kwh);
        mEditTextImpsAMFHMR = findViewById(R.id.edit_input_imps_amf_hmr);
        spinnerEngineerID = findViewById(R.id.spinner_engineer_id);
        spinnerEngineerName = findViewById(R.id.spinner_engineer_name);


        // For site ID S100 and name North the field reads "S100 | North". If either part is empty,
        // only the site ID is written, so an empty name never leaves a dangling separator.
        if ((sSiteID.isEmpty()) || (sSiteName.isEmpty())) {
            mEditTextSiteIdSiteName.setText(sSiteID);
        } else {
            mEditTextSiteIdSiteName.setText(sSiteID + " | " + sSiteName);
        }


        // The field keeps its layout text when the reference number is empty.
        if (!sGMRefNo.isEmpty()){
            mEditTextGmRefNo.setText(sGMRefNo);
        }


        // Either way the spinners are filled from the local employee table right here: the offline
        // branch of internetConnectionData loads it itself, and the next call loads it again. When
        // the employee request later reports success, setValue rebuilds the lists from the
        // database.
        internetConnectionData(context);
        getEmployeeDataFromDataBase(context);

        newCalendar = Calendar.getInstance();
        //For Current Date Set
        toDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                mEditTextVisitDate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Pads each part to two digits: hour 7 and minute 5 give 07:05, while hour 14 and minute
        // 30 give 14:30. The last constructor flag selects the 24-hour view, so hours range from 0
        // to 23.
        mTimePickerVisitTime = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String mSelectedFinalHours;
                String mSelectedFinalMinutes;

                if (selectedHour < 10) {

                    mSelectedFinalHours = "0" + selectedHour;

                } else {

                    mSelectedFinalHours = "" + selectedHour;
                }

                if (selectedMinute < 10) {

                    mSelectedFinalMinutes = "0" + selectedMinute;

                } else {

                    mSelectedFinalMinutes = "" + selectedMinute;
                }

                mEditTextVisitTime.setText(mSelectedFinalHours + ":" + mSelectedFinalMinutes);
            }
        }, newCalendar.get(Calendar.HOUR_OF_DAY), newCalendar.get(Calendar.MINUTE), true);

        // Same padding as the visit time, but the chosen hour and minute are stored as the time
        // spent. For example, 1 hour 45 minutes becomes 01:45, and the largest value the picker
        // allows is 23:59. It opens at the current clock time, not at zero.
        mTimePickerTimeSpent = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String mSelectedFinalHours;
                String mSelectedFinalMinutes;

                if (selectedHour < 10) {

                    mSelectedFinalHours = "0" + selectedHour;

                } else {

                    mSelectedFinalHours = "" + selectedHour;
                }

                if (selectedMinute < 10) {

                    mSelectedFinalMinutes = "0" + selectedMinute;

                } else {

                    mSelectedFinalMinutes = "" + selectedMinute;
                }

                mEditTextTimeSpent.setText(mSelectedFinalHours + ":" + mSelectedFinalMinutes);
            }
        }, newCalendar.get(Calendar.HOUR_OF_DAY), newCalendar.get(Calendar.MINUTE), true);

        // Returning true consumes the touch, so the field never gets a cursor or the soft keyboard
        // by tapping. The listener runs for every motion event of a gesture, so show is called on
        // both press and release of the same dialog object.
        mEditTextVisitDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                GlobalMethods.hideKeyboard(mEditTextVisitDate);
                datePickerDialogShow(view, mEditTextVisitDate);
                return true;
            }
        });

        // Consumes the touch like the date field and opens the visit time picker instead of the
        // keyboard.
        mEditTextVisitTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                GlobalMethods.hideKeyboard(mEditTextVisitTime);
                visitTimePickerDialogShow(view, mEditTextVisitTime);
                return true;
            }
        });

        // Opens the time spent picker and consumes the touch, so this text can only come from the
        // picker.
        mEditTextTimeSpent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                GlobalMethods.hideKeyboard(mEditTextTimeSpent);
                spentTimePickerDialogShow(view, mEditTextTimeSpent);
                return true;
            }
        });

        // Focus changes, for example from keyboard navigation, open the picker too. This fires
        // only when the field gains focus.
        mEditTextVisitDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    return;
                }
                GlobalMethods.hideKeyboard(mEditTextVisitDate);
                datePickerDialogShow(view, mEditTextVisitDate);
            }
        });

        mEditTextVisitTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    return;
                }
                GlobalMethods.hideKeyboard(mEditTextVisitTime);
                visitTimePickerDialogShow(view, mEditTextVisitTime);
            }
        });

        mEditTextTimeSpent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    return;
                }
                GlobalMethods.hideKeyboard(mEditTextTimeSpent);
                spentTimePickerDialogShow(view, mEditTextTimeSpent);
            }
        });

        // setFilters replaces any filters set in the layout, so this DecimalDigitsInputFilter is
        // the only filter left on the fuel field. The ten reading fields below get the same
        // settings, while the job card number field keeps its layout filters.
        mEditTextFuelQty.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});

        mEditTextStarterBatteryVoltage.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        mEditTextEngineCoolant.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        mEditTextDistilledWater.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        mEditTextLubeOil.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        mEditTextDg1HMR.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        mEditTextDg1KWHMR.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        mEditTextDg2HMR.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        mEditTextDg2KWHMR.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        mEditTextGridKWH.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        mEditTextImpsAMFHMR.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});


        // Selecting in either spinner moves both to that index, so a code and its name stay
        // paired. Setting a spinner to the index it already holds does not report a new selection,
        // so the two listeners do not keep triggering each other.
        spinnerEngineerID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerEngineerID.setSelection(position);
                spinnerEngineerName.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerEngineerName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerEngineerID.setSelection(position);
                spinnerEngineerName.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Reopening a form that is already stored: its JSON fills the static values and the
        // fields, then everything is locked. getString throws JSONException for a missing key, and
        // the catch only logs. In that case setTextField and disableEditText are skipped and the
        // form stays editable, while values read before the missing key remain in the static
        // fields.
        if (isExistInCompleteDGMDataSync(sGMRefNo)) {

            try {

                sCompleteFormData = getCompleteFormData(sGMRefNo);
                isDataSync = getCompleteFormSync(sGMRefNo);

                if (!sCompleteFormData.isEmpty()) {

                    JSONObject jsonObject = new JSONObject(sCompleteFormData);
                    Log.d("json object", "json object" + jsonObject);

                    // These keys match those written by getAllDataForCompletePost. gmID and
                    // referenceNo are also written there, but here they are taken from the intent
                    // instead.
                    sVisitDate = jsonObject.getString("visitDate");
                    sVisitTime = jsonObject.getString("visitTime");
                    sTimeSpent = jsonObject.getString("timeSpent");
                    sJobCardNumber = jsonObject.getString("fsrNumber");
                    sAvailableFuelQty = jsonObject.getString("availableFuelQty");
                    sEngineerID = jsonObject.getString("empID");

                    // The JSON holds the employee ID while the ID spinner lists codes, so the ID
                    // is mapped to its code for setTextField to match against.
                    sEngineerCode = getEmployeeCode(sSiteInternalID, sEngineerID);

                    sStarterBatteryVoltage = jsonObject.getString("starterBatteryVoltage");
                    sEngineCoolant = jsonObject.getString("engineCoolant");
                    sDistilledWater = jsonObject.getString("distilledWater");
                    sLubeOil = jsonObject.getString("lubeOil");
                    sDg1HMR = jsonObject.getString("dg1HMR");
                    sDg2HMR = jsonObject.getString("dg2HMR");
                    sDg1KWHMR = jsonObject.getString("dg1KWHMR");
                    sDg2KWHMR = jsonObject.getString("dg2KWHMR");
                    sGridKWH = jsonObject.getString("gridKWH");
                    sImpsAMFHMR = jsonObject.getString("impsAMFHMR");

                    // Fields are filled before they are locked. disableEditText ends with
                    // invalidateOptionsMenu, which rebuilds the menu and so hides submit for the
                    // stored form.
                    setTextField(context);
                    disableEditText(context);
                }


            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }

        }
    }

    /**
     * Looks the site ID up in WFMDatabase and returns the internal ID. It writes the static field
     * as well as returning it; on an exception the error is logged and the field's earlier value
     * is returned.
     */
    private String getSiteInternalID(Context context, String gmSiteID) {

        try {
            WFMDatabase wfmDatabase = new WFMDatabase(context);
            wfmDatabase.open();
            sSiteInternalID = wfmDatabase.getSiteInternalID(gmSiteID);
            wfmDatabase.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }

        return sSiteInternalID;
    }

    /**
     * Same pattern as getSiteInternalID, for the site name, which is used only to build the site
     * text in onCreate.
     */
    private String getSiteName(Context context, String gmSiteID) {

        try {
            WFMDatabase wfmDatabase = new WFMDatabase(context);
            wfmDatabase.open();
            sSiteName = wfmDatabase.getSiteName(gmSiteID);
            wfmDatabase.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }

        return sSiteName;
    }

    /**
     * Locks the form for a stored entry. Each text field loses focusability, input, cursor and key
     * listener, and gets colorTextDark so the disabled text stays readable; both spinners are
     * disabled. A disabled view does not pass touches to its OnTouchListener, so the pickers no
     * longer open. The final invalidateOptionsMenu makes onCreateOptionsMenu run again.
     */
    private void disableEditText(Context context) {

        mEditTextSiteIdSiteName.setFocusable(false);
        mEditTextSiteIdSiteName.setEnabled(false);
        mEditTextSiteIdSiteName.setCursorVisible(false);
        mEditTextSiteIdSiteName.setKeyListener(null);
        mEditTextSiteIdSiteName.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextGmRefNo.setFocusable(false);
        mEditTextGmRefNo.setEnabled(false);
        mEditTextGmRefNo.setCursorVisible(false);
        mEditTextGmRefNo.setKeyListener(null);
        mEditTextGmRefNo.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextVisitDate.setFocusable(false);
        mEditTextVisitDate.setEnabled(false);
        mEditTextVisitDate.setCursorVisible(false);
        mEditTextVisitDate.setKeyListener(null);
        mEditTextVisitDate.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextVisitTime.setFocusable(false);
        mEditTextVisitTime.setEnabled(false);
        mEditTextVisitTime.setCursorVisible(false);
        mEditTextVisitTime.setKeyListener(null);
        mEditTextVisitTime.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextTimeSpent.setFocusable(false);
        mEditTextTimeSpent.setEnabled(false);
        mEditTextTimeSpent.setCursorVisible(false);
        mEditTextTimeSpent.setKeyListener(null);
        mEditTextTimeSpent.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextJobCardNumber.setFocusable(false);
        mEditTextJobCardNumber.setEnabled(false);
        mEditTextJobCardNumber.setCursorVisible(false);
        mEditTextJobCardNumber.setKeyListener(null);
        mEditTextJobCardNumber.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextFuelQty.setFocusable(false);
        mEditTextFuelQty.setEnabled(false);
        mEditTextFuelQty.setCursorVisible(false);
        mEditTextFuelQty.setKeyListener(null);
        mEditTextFuelQty.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextStarterBatteryVoltage.setFocusable(false);
        mEditTextStarterBatteryVoltage.setEnabled(false);
        mEditTextStarterBatteryVoltage.setCursorVisible(false);
        mEditTextStarterBatteryVoltage.setKeyListener(null);
        mEditTextStarterBatteryVoltage.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextEngineCoolant.setFocusable(false);
        mEditTextEngineCoolant.setEnabled(false);
        mEditTextEngineCoolant.setCursorVisible(false);
        mEditTextEngineCoolant.setKeyListener(null);
        mEditTextEngineCoolant.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextDistilledWater.setFocusable(false);
        mEditTextDistilledWater.setEnabled(false);
        mEditTextDistilledWater.setCursorVisible(false);
        mEditTextDistilledWater.setKeyListener(null);
        mEditTextDistilledWater.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextLubeOil.setFocusable(false);
        mEditTextLubeOil.setEnabled(false);
        mEditTextLubeOil.setCursorVisible(false);
        mEditTextLubeOil.setKeyListener(null);
        mEditTextLubeOil.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextDg1HMR.setFocusable(false);
        mEditTextDg1HMR.setEnabled(false);
        mEditTextDg1HMR.setCursorVisible(false);
        mEditTextDg1HMR.setKeyListener(null);
        mEditTextDg1HMR.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextDg2HMR.setFocusable(false);
        mEditTextDg2HMR.setEnabled(false);
        mEditTextDg2HMR.setCursorVisible(false);
        mEditTextDg2HMR.setKeyListener(null);
        mEditTextDg2HMR.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextDg1KWHMR.setFocusable(false);
        mEditTextDg1KWHMR.setEnabled(false);
        mEditTextDg1KWHMR.setCursorVisible(false);
        mEditTextDg1KWHMR.setKeyListener(null);
        mEditTextDg1KWHMR.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextDg2KWHMR.setFocusable(false);
        mEditTextDg2KWHMR.setEnabled(false);
        mEditTextDg2KWHMR.setCursorVisible(false);
        mEditTextDg2KWHMR.setKeyListener(null);
        mEditTextDg2KWHMR.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextGridKWH.setFocusable(false);
        mEditTextGridKWH.setEnabled(false);
        mEditTextGridKWH.setCursorVisible(false);
        mEditTextGridKWH.setKeyListener(null);
        mEditTextGridKWH.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextImpsAMFHMR.setFocusable(false);
        mEditTextImpsAMFHMR.setEnabled(false);
        mEditTextImpsAMFHMR.setCursorVisible(false);
        mEditTextImpsAMFHMR.setKeyListener(null);
        mEditTextImpsAMFHMR.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        spinnerEngineerName.setFocusable(false);
        spinnerEngineerName.setEnabled(false);

        spinnerEngineerID.setFocusable(false);
        spinnerEngineerID.setEnabled(false);

        invalidateOptionsMenu();

    }

    /**
     * Copies the restored static values into the fields. The first five are written as read, and
     * each of the ten readings shows NA when its stored value is empty. The employee lists are
     * then reloaded, which resets both spinners to index 0, and only after that is the stored
     * engineer selected again.
     */
    private void setTextField(Context context) {

        mEditTextVisitDate.setText(sVisitDate);
        mEditTextVisitTime.setText(sVisitTime);
        mEditTextTimeSpent.setText(sTimeSpent);
        mEditTextJobCardNumber.setText(sJobCardNumber);
        mEditTextFuelQty.setText(sAvailableFuelQty);

        if (sStarterBatteryVoltage.isEmpty()) {
            mEditTextStarterBatteryVoltage.setText("NA");
        } else {
            mEditTextStarterBatteryVoltage.setText(sStarterBatteryVoltage);
        }

        if (sEngineCoolant.isEmpty()) {
            mEditTextEngineCoolant.setText("NA");
        } else {
            mEditTextEngineCoolant.setText(sEngineCoolant);
        }

        if (sDistilledWater.isEmpty()) {
            mEditTextDistilledWater.setText("NA");
        } else {
            mEditTextDistilledWater.setText(sDistilledWater);
        }

        if (sLubeOil.isEmpty()) {
            mEditTextLubeOil.setText("NA");
        } else {
            mEditTextLubeOil.setText(sLubeOil);
        }

        if (sDg1HMR.isEmpty()) {
            mEditTextDg1HMR.setText("NA");
        } else {
            mEditTextDg1HMR.setText(sDg1HMR);
        }

        if (sDg2HMR.isEmpty()) {
            mEditTextDg2HMR.setText("NA");
        } else {
            mEditTextDg2HMR.setText(sDg2HMR);
        }

        if (sDg1KWHMR.isEmpty()) {
            mEditTextDg1KWHMR.setText("NA");
        } else {
            mEditTextDg1KWHMR.setText(sDg1KWHMR);
        }

        if (sDg2KWHMR.isEmpty()) {
            mEditTextDg2KWHMR.setText("NA");
        } else {
            mEditTextDg2KWHMR.setText(sDg2KWHMR);
        }

        if (sGridKWH.isEmpty()) {
            mEditTextGridKWH.setText("NA");
        } else {
            mEditTextGridKWH.setText(sGridKWH);
        }

        if (sImpsAMFHMR.isEmpty()) {
            mEditTextImpsAMFHMR.setText("NA");
        } else {
            mEditTextImpsAMFHMR.setText(sImpsAMFHMR);
        }

        getEmployeeDataFromDataBase(context);

        String[] EmpID = new String[engineerIDList.size()];
        String[] EmpName = new String[engineerNameList.size()];

        EmpID = engineerIDList.toArray(EmpID);
        EmpName = engineerNameList.toArray(EmpName);

        sEngineerName = "";
        // Example: codes E1 and E2 with names N1 and N2, and sEngineerCode E2, select index 1 and
        // set sEngineerName to N2. With no matching code the name stays empty and the spinners
        // remain at 0; with duplicate codes the last match wins.
        for (int idCount = 0; idCount < EmpID.length; idCount++) {

            if (EmpID[idCount].equals(sEngineerCode)) {

                spinnerEngineerID.setSelection(idCount);
                sEngineerName = EmpName[idCount];

            }

        }

        // sEngineerName is not read from the saved JSON; it is the name of the matched row. The
        // ID spinner's listener also moves the name spinner to the same row.
        for (int idCount = 0; idCount < EmpName.length; idCount++) {

            // When two rows share the name, this picks the last of them, which need not be the row
            // matched by code. The name spinner's listener then moves the ID spinner to that same
            // index.
            if (EmpName[idCount].equals(sEngineerName)) {

                spinnerEngineerName.setSelection(idCount);

            }

        }

    }

    /**
     * True when WFMDatabase has a stored completion sync entry for the reference number. Like the
     * other lookups here, it opens and closes its own database connection on each call.
     */
    private boolean isExistInCompleteDGMDataSync(String gmRefNo) {

        Boolean isExistInCompleteDGMDataSyncBoolean = false;

        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();

        isExistInCompleteDGMDataSyncBoolean = wfmDatabase.getCompleteDGMDataSync(gmRefNo);

        wfmDatabase.close();
        return isExistInCompleteDGMDataSyncBoolean;
    }

    /**
     * Returns the stored form JSON for the reference number and also writes it into
     * sCompleteFormData.
     */
    private String getCompleteFormData(String gmRefNo) {

        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();

        sCompleteFormData = wfmDatabase.getCompleteDGMSyncFormData(gmRefNo);

        wfmDatabase.close();

        return sCompleteFormData;
    }

    /**
     * Returns the stored sync status for the reference number and also writes it into isDataSync.
     */
    private int getCompleteFormSync(String gmRefNo) {

        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();

        isDataSync = wfmDatabase.getCompleteDGMDataSyncStatus(gmRefNo);

        wfmDatabase.close();
        return isDataSync;
    }

    /**
     * The maximum date is reset to the current time on each showing, so only today or earlier can
     * be picked, even when the screen stays open past midnight.
     */
    private void datePickerDialogShow(View view, EditText mEditTextPlanDate) {

        GlobalMethods.hideKeyboard(mEditTextPlanDate);
        toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        toDatePickerDialog.show();
    }

    /**
     * Shows the visit time picker; the field text is written only by that picker's listener.
     */
    private void visitTimePickerDialogShow(View view, EditText mEditTextVisitTime) {

        GlobalMethods.hideKeyboard(mEditTextVisitTime);
        mTimePickerVisitTime.show();
    }

    private void spentTimePickerDialogShow(View view, EditText mEditTextTimeSpent) {

        GlobalMethods.hideKeyboard(mEditTextTimeSpent);

        mTimePickerTimeSpent.show();
    }

    //This method is used to add options menu in the existing toolbar.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_maintenance_details, menu);

            // Submit shows unless stored completion data exists and is non-empty. This lookup runs
            // on every menu build, including the one triggered by disableEditText. If anything
            // throws, the error is logged and the item keeps its visibility from the menu
            // resource.
            if (isExistInCompleteDGMDataSync(sGMRefNo)) {

                sCompleteFormData = getCompleteFormData(sGMRefNo);
                isDataSync = getCompleteFormSync(sGMRefNo);

                if (!sCompleteFormData.isEmpty()) {
                    menu.findItem(R.id.action_submit).setVisible(false);
                } else {
                    menu.findItem(R.id.action_submit).setVisible(true);
                }

            } else {
                menu.findItem(R.id.action_submit).setVisible(true);
            }

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    //This method is used to handle the click event of option menu items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the submit item is handled; any other item, including the toolbar close icon,
        // finishes the screen without saving.
        if (item.getItemId() == R.id.action_submit) {
            submitForm(context);
            return true;
        } else {
            finish();
            return false;
        }
    }

    /**
     * Checks the six required fields in this order and stops at the first failure, which gets the
     * error and focus. Coolant, distilled water, lube oil and the meter readings are not checked.
     * Once all pass, the combined condition runs every validator a second time before posting.
     * Exceptions from any step are logged and end the submit.
     */
    private void submitForm(Context context) {

        try {

            if (!validateStarterBatteryVoltage()) {
                return;
            }

            if (!validateVisitDate()) {
                return;
            }

            if (!validateVisitTime()) {
                return;
            }

            if (!validateTimeSpent()) {
                return;
            }

            if (!validateJobCardNumber()) {
                return;
            }

            if (!validateAvailableFuelQty()) {
                return;
            }

            if (validateStarterBatteryVoltage() && validateVisitDate() &&
                    validateVisitTime() && validateTimeSpent() && validateJobCardNumber() && validateAvailableFuelQty()) {

                internetConnectionPostComplete(context);

            } else {

                Toast.makeText(context, "Please enter valid data", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Asks for focus and, only if it is granted, sets the window to keep the soft keyboard
     * visible. For the visit date, visit time and time spent fields, newly gaining focus runs
     * their focus listeners, so a failed check on them opens the matching picker.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Empty after trimming fails. On success the error is cleared, and setErrorEnabled(false) also
     * removes the space the error line took.
     */
    private boolean validateVisitDate() {
        if (mEditTextVisitDate.getText().toString().trim().isEmpty()) {
            inputLayoutVisitDate.setError(getString(R.string.err_msg_visit_date));
            requestFocus(mEditTextVisitDate);
            return false;
        } else {
            inputLayoutVisitDate.setError(null);
            inputLayoutVisitDate.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Runs first in submitForm, ahead of the visit fields. Only emptiness is tested here; the
     * input filter set in onCreate governs what can be typed.
     */
    private boolean validateStarterBatteryVoltage() {
        if (mEditTextStarterBatteryVoltage.getText().toString().trim().isEmpty()) {
            inputLayoutStarterBatteryVoltage.setError(getString(R.string.err_msg_starter_battery_voltage));
            requestFocus(mEditTextStarterBatteryVoltage);
            return false;
        } else {
            inputLayoutStarterBatteryVoltage.setError(null);
            inputLayoutStarterBatteryVoltage.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Needs a non-empty time, then joins the date and time text with one space, such as a
     * dd-MM-yyyy date followed by 14:30. It passes only when SystemTime.isBeforeCurrentTimeStamp
     * returns true for that text. submitForm runs validateVisitDate first, so the date part is not
     * empty there. If the comparison throws, the exception is logged and the method returns true.
     */
    private boolean validateVisitTime() {

        if (mEditTextVisitTime.getText().toString().trim().isEmpty()) {
            inputLayoutVisitTime.setError(getString(R.string.err_msg_visit_time));
            requestFocus(mEditTextVisitTime);
            return false;
        } else {
            try {

                String valueToCompare = mEditTextVisitDate.getText().toString().trim().concat(" " +
                        mEditTextVisitTime.getText().toString().trim());

                SystemTime systemTime = new SystemTime();
                if (systemTime.isBeforeCurrentTimeStamp(context, valueToCompare)) {
                    inputLayoutVisitTime.setError(null);
                    inputLayoutVisitTime.setErrorEnabled(false);
                } else {

                    inputLayoutVisitTime.setError(getString(R.string.error_time_validation));
                    requestFocus(mEditTextVisitTime);
                    return false;
                }

            } catch (Exception e) {
                Log.d("TAG", e.getMessage());

            }

        }

        return true;
    }

    /**
     * Only checks that a time spent was picked; any HH:mm from the picker passes, including 00:00.
     */
    private boolean validateTimeSpent() {
        if (mEditTextTimeSpent.getText().toString().trim().isEmpty()) {
            inputLayoutTimeSpent.setError(getString(R.string.err_msg_time_spent));
            requestFocus(mEditTextTimeSpent);
            return false;
        } else {
            inputLayoutTimeSpent.setError(null);
            inputLayoutTimeSpent.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The job card number is sent under the fsrNumber key; only emptiness after trimming is
     * checked.
     */
    private boolean validateJobCardNumber() {
        if (mEditTextJobCardNumber.getText().toString().trim().isEmpty()) {
            inputLayoutJobCardNumber.setError(getString(R.string.err_msg_job_card_number));
            requestFocus(mEditTextJobCardNumber);
            return false;
        } else {
            inputLayoutJobCardNumber.setError(null);
            inputLayoutJobCardNumber.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Only emptiness is checked; the decimal filter set in onCreate shapes what can be typed.
     */
    private boolean validateAvailableFuelQty() {
        if (mEditTextFuelQty.getText().toString().trim().isEmpty()) {
            inputLayoutFuelQty.setError(getString(R.string.err_msg_available_fuel_qty));
            requestFocus(mEditTextFuelQty);
            return false;
        } else {
            inputLayoutFuelQty.setError(null);
            inputLayoutFuelQty.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Plays the slide-right transition and closes the screen without saving.
     */
    @Override
    public boolean onSupportNavigateUp() {

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
        return false;
    }

    //Called on submit: posts the form when the device is connected to the internet,
    //otherwise asks whether to save it locally
    private void internetConnectionPostComplete(final Context context) {

        try {
            Boolean isInternetPresent = false;
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            isInternetPresent = connectionDetector.isConnectingToInternet();
            // The JSON is built once, before the branch, so a failure to read the spinners ends in
            // the catch for both the online and the offline path.
            JSONObject jsonObject = getAllDataForCompletePost(context);
            if (isInternetPresent) {

                // The online path sends the JSON to the parent URL plus SaveGMCompletionData,
                // tagged with service type CompleteDGM and task id 99. Nothing is stored locally
                // at this point.
                String strWebServiceType = "CompleteDGM";
                String strSelectedParentUrl = WfmPlugin.getParentUrl(context).concat("SaveGMCompletionData");
                int asyncTaskId = 99;
                wfmJsonPost saveComplete = new wfmJsonPost(context, strSelectedParentUrl, jsonObject, strWebServiceType, asyncTaskId);
                saveComplete.execute();

            } else {

                // Offline, the user decides whether to keep the form on the device.
                showAlertDialogToSave(jsonObject);

            }

        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "CompleteDGMFragment/internetConnectionData/Exception");
            Toast.makeText(context, "Please enter valid data", Toast.LENGTH_SHORT).show();
        }
    }

    //Shows an alert dialog offering to save the form offline;
    //if the user clicks on Save the data is saved into the local DB
    protected void showAlertDialogToSave(JSONObject jsonObject) {
        // The dialog cannot be dismissed by back or outside taps, only by its buttons. Save
        // rebuilds the JSON from the fields, stores it with sync status 0 under sGMRefNo, and goes
        // to the first tab. Cancel only closes the dialog and leaves the form open for another
        // try.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Save data");
        builder.setMessage(context.getResources().getString(R.string.text_maintenance_offline_save)).setCancelable(false).
                setPositiveButton("Save", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        JSONObject jsonObject = getAllDataForCompletePost(context);
                        saveDataInDatabase(sGMID, sGMRefNo, sSiteID, sActualDate, jsonObject);

                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.save_form), Toast.LENGTH_SHORT).show();

                        goToNextScreen(context, "Fail");
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Maps a displayed employee code to the employee ID for this site, for the empID field of the
     * JSON.
     */
    private String getEmployeeID(String sSiteInternalID, String sEmployeeCode) {

        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();
        String employeeID = wfmDatabase.getEmployeeID(sSiteInternalID, sEmployeeCode);
        wfmDatabase.close();
        return employeeID;
    }

    /**
     * The reverse of getEmployeeID: maps a stored employee ID to the code the ID spinner shows.
     */
    private String getEmployeeCode(String sSiteInternalID, String sEmployeeID) {

        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();
        String employeeCode = wfmDatabase.getEmployeeCode(sSiteInternalID, sEmployeeID);
        wfmDatabase.close();
        return employeeCode;
    }

    //This method is to get all the details
    private JSONObject getAllDataForCompletePost(Context context) {

        // Reads every field, trimmed, into the static values, replacing anything restored or read
        // before, so the JSON mirrors the screen at this moment.
        sVisitDate = mEditTextVisitDate.getText().toString().trim();
        sVisitTime = mEditTextVisitTime.getText().toString().trim();
        sTimeSpent = mEditTextTimeSpent.getText().toString().trim();
        sJobCardNumber = mEditTextJobCardNumber.getText().toString().trim();
        sAvailableFuelQty = mEditTextFuelQty.getText().toString().trim();

        sStarterBatteryVoltage = mEditTextStarterBatteryVoltage.getText().toString().trim();
        sEngineCoolant = mEditTextEngineCoolant.getText().toString().trim();
        sDistilledWater = mEditTextDistilledWater.getText().toString().trim();
        sLubeOil = mEditTextLubeOil.getText().toString().trim();
        sDg1HMR = mEditTextDg1HMR.getText().toString().trim();
        sDg2HMR = mEditTextDg2HMR.getText().toString().trim();
        sDg1KWHMR = mEditTextDg1KWHMR.getText().toString().trim();
        sDg2KWHMR = mEditTextDg2KWHMR.getText().toString().trim();
        sGridKWH = mEditTextGridKWH.getText().toString().trim();
        sImpsAMFHMR = mEditTextImpsAMFHMR.getText().toString().trim();

        // The ID spinner shows employee codes, so the code is translated to the employee ID before
        // it goes into the JSON. If the spinner is empty, getSelectedItem() returns null and
        // toString() throws. The caller's catch then logs it and shows "Please enter valid data";
        // nothing is posted or saved.
        String selectedEngineerCode = spinnerEngineerID.getSelectedItem().toString().trim();
        sEngineerID = getEmployeeID(sSiteInternalID, selectedEngineerCode);

        sEngineerName = spinnerEngineerName.getSelectedItem().toString().trim();

        // Date and time joined by a space, for example a dd-MM-yyyy date followed by 14:30. It is
        // passed to saveDataInDatabase and to the submitted record as the actual date.
        sActualDate = sVisitDate.concat(" " + sVisitTime);

        // Each value is a String, so the resulting JSONObject holds only strings, and HashMap sets
        // no key order. onCreate reads these same keys back when a stored form is reopened.
        Map<String, String> map = new HashMap<>();
        map.put("gmID", sGMID);
        map.put("referenceNo", sGMRefNo);
        map.put("visitDate", sVisitDate);
        map.put("visitTime", sVisitTime);
        map.put("timeSpent", sTimeSpent);
        map.put("fsrNumber", sJobCardNumber);
        map.put("availableFuelQty", sAvailableFuelQty);
        map.put("starterBatteryVoltage", sStarterBatteryVoltage);
        map.put("empID", sEngineerID);
        map.put("engineCoolant", sEngineCoolant);
        map.put("distilledWater", sDistilledWater);
        map.put("lubeOil", sLubeOil);
        map.put("dg1HMR", sDg1HMR);
        map.put("dg2HMR", sDg2HMR);
        map.put("dg1KWHMR", sDg1KWHMR);
        map.put("dg2KWHMR", sDg2KWHMR);
        map.put("gridKWH", sGridKWH);
        map.put("impsAMFHMR", sImpsAMFHMR);

        JSONObject jsonObject = new JSONObject(map);

        System.out.println("jsonObject=" + jsonObject);
        return jsonObject;
    }

    //This method is to handle the request and response of API
    public void setErrorValuePostCompleted(final Context context, String result) {
        try {

            // Shows the message, where a null result appears as the text null, then stores the
            // current form with sync status 0, replacing any earlier stored copy. goToNextScreen
            // sits outside the try, so the screen moves to the first tab even when storing fails.
            Toast.makeText(DgmMaintDetailsActivity.context, "" + result, Toast.LENGTH_SHORT).show();
            saveDataInDatabase(sGMID, sGMRefNo, sSiteID, sActualDate, getAllDataForCompletePost(DgmMaintDetailsActivity.context));

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("", "" + e.getMessage());
        }
        goToNextScreen(context, "Fail");
    }

    public void setValuePostCompleted(final Context context, List<HashMap<String, String>> locValue) {

        String ctrlMsg = null;
        String ctrlStatus = null;

        // Only the last map's message and status are kept. An empty list leaves both null, so the
        // toast reads null and the status check sends the result down the error path.
        for (int i = 0; i < locValue.size(); i++) {
            ctrlMsg = locValue.get(i).get("message");
            ctrlStatus = locValue.get(i).get("status");
        }
        Toast.makeText(DgmMaintDetailsActivity.context, "" + ctrlMsg, Toast.LENGTH_SHORT).show();

        // Success marks the reference as submitted and clears its stored form before opening the
        // second tab. Any other status goes to setErrorValuePostCompleted, which stores the form.
        if ("Success".equals(ctrlStatus)) {
            Log.e("Log", ctrlMsg);
            deleteDataFromDatabase(sGMID, sGMRefNo, sSiteID, sSiteInternalID, sActualDate);
            goToNextScreen(context, "Success");

        } else {
            setErrorValuePostCompleted(DgmMaintDetailsActivity.context, ctrlMsg);
        }


    }

    /**
     * The sync status is set to 1 first, and the plan date is read before deleteCompleteDGM runs,
     * then carried into the submitted entry. The submitted entry is deleted before it is inserted,
     * so there is one per reference; then the stored form and its sync entry are removed. Cached
     * employees for the site are dropped only when getSiteMaster returns true. The parameters
     * shadow the static fields of the same names.
     */
    private void deleteDataFromDatabase(String sGMID, String sGMRefNo, String sSiteID, String sSiteInternalID, String sActualDate) {

        Boolean isSiteMaster = false;
        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();
        wfmDatabase.updateCompleteDGMDataSync(sGMRefNo, 1);
        String planDate = wfmDatabase.getPlanDateFromDGMComplete(sGMRefNo);
        wfmDatabase.deleteSubmittedDGM(sGMRefNo);
        wfmDatabase.insertSubmittedDGM(sGMRefNo, sGMID, sSiteID, planDate, sActualDate);
        wfmDatabase.deleteCompleteDGM(sGMRefNo);
        wfmDatabase.deleteCompleteDGMDataSync(sGMRefNo);


        isSiteMaster = wfmDatabase.getSiteMaster(sSiteID);
        if (isSiteMaster) {
            wfmDatabase.deleteEmployeeDetail(sSiteInternalID);
        }


        wfmDatabase.close();

    }

    private void goToNextScreen(Context context, String result) {
        // FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK empties the current task, so the
        // tabs screen starts as its only activity and back does not return here. A Success result
        // opens tab 1, and any other result opens tab 0. The static context must be this Activity
        // for the cast and finish.
        Intent intent = new Intent(DgmMaintDetailsActivity.context, ScrollableTabsDGMActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if ("Success".equals(result)) {

            intent.putExtra("Tab_Position", 1);
        } else {

            intent.putExtra("Tab_Position", 0);
        }
        DgmMaintDetailsActivity.context.startActivity(intent);
        ((Activity) DgmMaintDetailsActivity.context).finish();
    }

    /**
     * Deleting before inserting keeps one stored entry per reference number. The JSON is stored as
     * its text form, with sync status 0 as the last argument.
     */
    private void saveDataInDatabase(String sGMID, String sGMRefNo, String sSiteID, String sActualDate, JSONObject jsonObject) {

        WFMDatabase wfmDatabase = new WFMDatabase(context);
        wfmDatabase.open();
        wfmDatabase.deleteCompleteDGMDataSync(sGMRefNo);
        wfmDatabase.insertCompleteDGMDataSync(sGMRefNo, sGMID, sSiteID, sActualDate, String.valueOf(jsonObject), 0);
        wfmDatabase.close();
    }


    /**
     * Online, it sends a JSON with the single key siteInternalID to the parent URL plus
     * GetEmployeeData, with service type DgmGetEmployeeData. Offline, it shows the no-internet
     * toast and fills the spinners from the employee table. Errors are logged with a fixed tag.
     */
    private void internetConnectionData(final Context context) {
        try {
            Boolean isInternetPresent = false;
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (isInternetPresent) {

                Map<String, String> map = new HashMap<>();
                map.put("siteInternalID", sSiteInternalID);

                JSONObject jsonObject = new JSONObject(map);

                System.out.println("jsonObject=" + jsonObject);

                String strSelectedParentUrl = WfmPlugin.getParentUrl(context);
                String strWebServiceName = strSelectedParentUrl.concat("GetEmployeeData");
                String strWebServiceType = "DgmGetEmployeeData";
                int asyncTaskId = 99;
                wfmJsonPost jsonEmployeePost = new wfmJsonPost(context, strWebServiceName, jsonObject, strWebServiceType, asyncTaskId);
                jsonEmployeePost.execute();

            } else {
                Toast.makeText(context, context.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                getEmployeeDataFromDataBase(context);
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "ScheduledDGMFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }


    /**
     * This is the callback for the employee request. Only the last map's status counts, and on
     * success the spinners are rebuilt from the DB, with a stored form's engineer selected again.
     */
    public void setValue(final Context context, List<HashMap<String, String>> locValue) {


        String ctrlMsg = null;
        String ctrlStatus = null;

        for (int i = 0; i < locValue.size(); i++) {
            ctrlMsg = locValue.get(i).get("message");
            ctrlStatus = locValue.get(i).get("status");

        }
        if ("Success".equals(ctrlStatus)) {
            Log.e("Log", ctrlMsg);
            // A stored, non-empty form takes the first branch: the code is refreshed from the
            // sEngineerID restored in onCreate, and setTextField reloads the lists and reselects
            // that engineer. Otherwise the lists are reloaded and both spinners start at the first
            // employee.
            if (isExistInCompleteDGMDataSync(sGMRefNo) && !getCompleteFormData(sGMRefNo).isEmpty()) {
                sEngineerCode = getEmployeeCode(sSiteInternalID, sEngineerID);
                setTextField(DgmMaintDetailsActivity.context);
            } else {
                getEmployeeDataFromDataBase(DgmMaintDetailsActivity.context);
            }


        } else {

            setErrorValue(DgmMaintDetailsActivity.context, ctrlMsg);

        }
    }

    /**
     * Only logs the message; the spinners keep whatever the local table gave them.
     */
    public void setErrorValue(final Context context, String result) {
        try {

            Log.e("", "" + result);

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("", "" + e.getMessage());
        }
    }

    /**
     * Clears both lists first so repeated calls do not duplicate rows, then reads every employee
     * row for sSiteInternalID. Column indexes are taken once per cursor, before the loop. A null
     * cursor is logged and leaves the lists empty, which gives both spinners empty adapters. If an
     * exception stops this before setEngineerDetails, the lists stay cleared but the spinners keep
     * their old adapters.
     */
    private void getEmployeeDataFromDataBase(Context context) {

        try {
            clearOldData(context);
            WFMDatabase wfmDatabase = new WFMDatabase(context);
            wfmDatabase.open();
            Cursor res = wfmDatabase.getEmployeeDetail(sSiteInternalID);
            if (res != null) {
                getColumnIndex(res);
                while (res.moveToNext()) {
                    setArrayList(res);
                }
                res.close();

            } else {
                Log.i("" + context.getResources().getString(R.string.log_data_not_available), "" + context.getResources().getString(R.string.log_data_not_available));
            }
            wfmDatabase.close();

            setEngineerDetails(context);

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }

    }

    /**
     * Builds fresh adapters from the two lists and resets both spinners to index 0, dropping any
     * earlier selection; setTextField reselects the stored engineer afterwards.
     */
    private void setEngineerDetails(Context context) {

        String[] EmpID = new String[engineerIDList.size()];
        String[] EmpName = new String[engineerNameList.size()];

        EmpID = engineerIDList.toArray(EmpID);
        EmpName = engineerNameList.toArray(EmpName);

        //Set the values in adapter
        ArrayAdapter adapterID = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, EmpID);
        adapterID.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEngineerID.setAdapter(adapterID);

        ArrayAdapter adapterName = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, EmpName);
        adapterName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEngineerName.setAdapter(adapterName);

        spinnerEngineerID.setSelection(0);
        spinnerEngineerName.setSelection(0);

    }

    /**
     * Empties both lists together so their indexes stay aligned.
     */
    private void clearOldData(final Context context) {

        engineerIDList.clear();
        engineerNameList.clear();

    }

    /**
     * Cursor.getColumnIndex returns -1 for a missing column, and that value is stored as it is.
     */
    public void getColumnIndex(Cursor res) {
        try {

            getColumnEmployeeCode = res.getColumnIndex("EmpCode");
            getColumnEmployeeID = res.getColumnIndex("EmpID");
            getColumnEmployeeName = res.getColumnIndex("EmpName");

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * All three reads happen before either list grows, so a failing read skips the whole row, and
     * the code and name lists keep equal length and order. getEmployeeDataFromDataBase calls this
     * once for each cursor row.
     */
    public void setArrayList(Cursor res) {
        try {
            String sEmpCode = res.getString(getColumnEmployeeCode);
            res.getString(getColumnEmployeeID);
            String sEmpName = res.getString(getColumnEmployeeName);

            engineerIDList.add(sEmpCode);
            engineerNameList.add(sEmpName);

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }

    }
}
