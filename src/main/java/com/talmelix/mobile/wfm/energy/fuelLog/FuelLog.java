/*
 * Runs a single Android screen for recording a generator fuel filling at a site, in one of three
 * modes chosen from the launching intent: an existing stored record (read-only once synced,
 * editable before), a planned filling loaded from the local fuelLog table, or an emergency filling
 * where the user searches for the site. Field values flow from the views into string fields in
 * submitForm, which calls check() to validate them. On success the values are either posted as
 * JSON to the server through wfmJsonPost, or, when offline, saved to the local WFMDatabase after
 * the user confirms. Previous generator run hours come from the local database or the server reply
 * and gate the new generator HMR reading. Pickers for generator, fuel type and petro card are
 * managed dialogs built in onCreateDialog from lists filled during onCreate.
 */
package com.talmelix.mobile.wfm.energy.fuelLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.autosearch.CustomAutoCompleteTextChangedListener;
import com.talmelix.mobile.wfm.autosearch.CustomAutoCompleteView;
import com.talmelix.mobile.wfm.bean.FuelLogBean;
import com.talmelix.mobile.wfm.bean.SiteIdNameBean;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.notification.NotificationConfiguration;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.DecimalDigitsInputFilter;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.TimeConversion;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also acts as the click listener for the three picker fields (generator type, fuel
 * type, petro card), dispatching them by view id in onClick.
 */
public class FuelLog extends AppCompatActivity implements View.OnClickListener {

    /**
     * Adapter and item back the emergency site search box; item starts as a single blank entry so
     * the adapter has something to bind before any search text is typed.
     */
    public ArrayAdapter<String> adapter;
    public String[] item = {""};
    /**
     * Static so the anonymous listeners, dialogs and helper methods can reach the current
     * activity; it is assigned in onCreate before any database helper runs, and several methods
     * cast it back to Activity to call onBackPressed.
     */
    static Context context;
    EditText etBillNo, etQtyPurchased, etRate, etFillingDate, etQtyFilled, etNextFillDate,
            etNextFillQty, etPIUHMR, etGenHMR, etGenKWHMR, etGridPowerKWH, etRemarks, eTypeOfFilling,
            ePlanedDate, eSiteID;
    EditText textViewGenType, textViewFuelType, ePetroCardNumber;
    ListView dialog_ListView;
    private LinearLayout idNameLayout;
    ArrayAdapter<String> adpGenMake;
    TextInputLayout planInputLayout;
    String fillingDate, nextFillDate, remarks, genKWHMR, gridPowerKWH, typeOfFilling;

    /**
     * mPlandate starts as an empty string so the planned-date field can be filled even when no
     * fuelLog row matched the reference number.
     */
    String plannedDate, nextFillQty, mPlandate = "", qtyFilled, intQty, qtyPurchased, rate, genMake, petroCardNo, billNo, fuelType, refNo;
    String mSiteID, mSiteName, pIUHMR;
    String genHMR;
    /**
     * Generator codes stored in the database and sent in the JSON "generator" field; getGenID maps
     * picker text to them and setPreFieldValues maps them back to text.
     */
    public static final int GENMAKE_GEN1 = 1;
    public static final int GENMAKE_GEN2 = 2;
    public static final int GENMAKE_MOVABLEGEN = 3;
    /**
     * Fuel type codes; getFuelType turns the position of the chosen text in FuelType into one of
     * these, and saveDataintoDB also reuses 1 and 2 as the filling-type codes for planned and
     * emergency.
     */
    public static final int FUELTYPE_DIESEL = 1;
    public static final int FUELTYPE_LUBE = 2;
    public static final int FUELTYPE_HIGHSPEEDDIESEL = 3;
    static final String GEN_TYPE = "Select Generator type";
    static final String FUEL_TYPE = "Select Fuel type";
    /**
     * Ids passed to showDialog and matched in onCreateDialog and dismissDialog; each id gets its
     * own list-backed picker dialog.
     */
    static final int CUSTOM_DIALOG_FUEL_TYPE = 4, CUSTOM_DIALOG_GEN_TYPE = 3, CUSTOM_DIALOG_PETRO_CARD = 5;

    int genID, fuelTypeID;
    /**
     * Picker ids; only DTPKR_FILLDATE is passed to showDialog in this class, from the planned-date
     * field's click listener.
     */
    public static final int DTPKR_FILLDATE = 1, DTPKR_NEXTFILLDATE = 2, DTPKR_PLANDATE = 3;


    Toast toast;
    /**
     * Fuel type names in list order; the position of an entry is what getFuelType converts to a
     * fuel code, so entries cannot be reordered or removed without changing that mapping.
     */
    ArrayList<String> FuelType = new ArrayList<>();

    /**
     * Petro card numbers read from wfmSummaryTable; when empty the petro card picker is never
     * shown.
     */
    ArrayList<String> petroCardList = new ArrayList<String>();
    /**
     * Generator choices rebuilt by getGenMakeItems from the site's generator count; when empty,
     * tapping the generator field does nothing.
     */
    ArrayList<String> GenMake = new ArrayList<>();
    /**
     * -1 means the intent carried no syncStatus extra (a new planned or emergency filling); 0 is
     * an unsynced stored record and 1 a synced one, which controls the submit menu item and field
     * editability.
     */
    int syncStatus = -1;
    /**
     * Captured once at creation and used only for the initial year, month and day shown by both
     * date pickers.
     */
    Calendar newCalendar = Calendar.getInstance();
    DatePickerDialog fillDatePicker, nextFillingDatePicker;
    /**
     * Filled by getSiteDetails (and generatorCount also by getDataFromDataBase) and consumed by
     * getGenMakeItems to build the generator list.
     */
    private int generatorCount, dgFlag;
    /**
     * Fuel code read from the stored record; 0 until a database read sets it, in which case
     * setFuelType leaves the fuel field untouched.
     */
    private int dbFuelType = 0;
    static String URLSavedInstance;
    static String parentUrl;
    /**
     * Last known run-hour readings for generator 1 and 2, loaded from the local fuelLog table or
     * the server reply; check() rejects a new generator HMR that is not strictly greater than the
     * matching value.
     */
    private int dg1runHours = 0;
    private int dg2runHours = 0;
    /**
     * Server-side id of the planned filling, sent as ffLogID for planned submissions; emergency
     * submissions always send 0.
     */
    private int ffLogId = 0;
    private String fuellog_id = "";
    /**
     * Set by clearFields so the text watchers skip validation while fields are being emptied;
     * reset to false when a site is picked again.
     */
    private boolean isClearedClicked;
    /**
     * Static text-input wrappers used to show and clear per-field error messages from both the
     * watchers and check().
     */
    private static TextInputLayout inputLayoutQuantityPurchased, inputLayoutRate, inputLayoutFillingDate, inputLayoutQuantityFilled, inputlayoutgenerator, inputLayoutBillNumber, inputLayoutInitialQuantity;
    /**
     * True only for an editable stored record; changes the offline dialog from a "Save" prompt to
     * an "Update" prompt.
     */
    private boolean updatableMode;
    public CustomAutoCompleteView mAutoCompleteTextViewSite;
    /**
     * True only in emergency mode; it controls whether the submit menu waits for a site and
     * whether saveDataintoDB inserts a new row or updates an existing one.
     */
    private boolean isSearchEnable;
    private LinearLayout searchLayout;
    private ImageView icon_clear;
    /**
     * Site coordinates and codes read by getSiteDetails; coordinates go into the locally saved
     * record and the codes into the run-hour request body.
     */
    double siteLatitude;
    double siteLongitude;
    String msiteCode;
    String msiteInternalId;
    String siteName;
    String siteID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a process-wide handler so crashes on this screen go to ExceptionHandler instead
        // of the default handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(FuelLog.this));

        setContentView(R.layout.activity_fuel_log);

        // Must be set before the database helpers below, because they all open WFMDatabase with
        // this static context.
        context = this;
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
        parentUrl = WfmPlugin.getParentUrl(context);

        // Views are looked up first because every mode branch below writes into them;
        // getDefaultFuelTypes must run before the emergency branch reads FuelType.get(0).
        initializeViewes();
        getPetroCards();


        getDefaultFuelTypes();

        Intent myIntent = getIntent(); // gets the previously created intent
        // Existing fuel log record: read-only when synced, editable otherwise
        if (myIntent.hasExtra("syncStatus")) {
            refNo = myIntent.getStringExtra("RefNo");
            fuellog_id = myIntent.getStringExtra("ID");

            FuelLogBean fuelLogBean;

            // The bean is loaded by reference number only, while the run hours are loaded by
            // reference number and row id, so both calls are needed to populate the form and the
            // HMR limits.
            fuelLogBean = getAllDetailsFromDatabase(refNo);
            getDgRunHourFromDB(refNo, fuellog_id);
            syncStatus = myIntent.getIntExtra("syncStatus", 0);

            // A syncStatus extra other than 0 or 1 leaves the form empty; only these two values
            // populate it.
            if (syncStatus == 1) {
                setAllValuesInDisabledMode(fuelLogBean);
            } else if (syncStatus == 0) {
                setAllValueInUpdatableMode(fuelLogBean);
            }
        }
        // Planned filling
        else if (myIntent.hasExtra("RefNo")) {
            refNo = myIntent.getStringExtra("RefNo");
            fuellog_id = myIntent.getStringExtra("ID");

            // Loads plan date, site, fuel code, ffLogId and run hours from the matching fuelLog
            // row before the fields that display them are filled.
            getDataFromDataBase(refNo, fuellog_id);
            getDgRunHourFromDB(refNo, fuellog_id);
            // The fuel type is fixed by the plan, so the picker field is disabled right after it
            // is set.
            setFuelType();
            textViewFuelType.setEnabled(false);
            eSiteID.setText(mSiteID + " | " + mSiteName);
            eTypeOfFilling.setText("Planned");
            ePlanedDate.setText(mPlandate);

            eTypeOfFilling.setEnabled(false);
            ePlanedDate.setEnabled(false);

            // Runs after getDataFromDataBase so the site table's generatorCount and dgFlag replace
            // the values from the fuelLog row before getGenMakeItems builds the list.
            getSiteDetails(mSiteID, "");
            getGenMakeItems(generatorCount);

            // The first generator in the list is preselected, e.g. a two-generator site shows
            // Generator1 until the user picks another.
            if (!GenMake.isEmpty()) {
                textViewGenType.setText(GenMake.get(0));
                textViewGenType.setTextColor(getResources().getColor(R.color.colorTextRegular));
            }
            changeTextColor();

        }
        // Emergency Filling
        else {
            // Emergency mode: no record exists yet, so the site must be found through the
            // autocomplete search and the planned-date field is hidden.
            isSearchEnable = true;
            eTypeOfFilling.setText("Emergency");
            eTypeOfFilling.setEnabled(false);
            // Defaults the fuel type to the first entry, "Diesel".
            textViewFuelType.setText(FuelType.get(0));
            searchLayout = (LinearLayout) findViewById(R.id.linear_search);
            mAutoCompleteTextViewSite = (CustomAutoCompleteView) findViewById(R.id.auto_search);
            icon_clear = (ImageView) findViewById(R.id.button_clear);
            // The external listener drives the search suggestions; enableSearchFunctionality adds
            // a second watcher only for the clear icon.
            mAutoCompleteTextViewSite.addTextChangedListener(new CustomAutoCompleteTextChangedListener(this));

            adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.siteName, item);
            mAutoCompleteTextViewSite.setAdapter(adapter);
            searchLayout.setVisibility(View.VISIBLE);
            planInputLayout.setVisibility(View.GONE);

            enableSearchFunctionality();

            eTypeOfFilling.setTextColor(getResources().getColor(R.color.colorTextRegular));
            eTypeOfFilling.setFocusable(false);
        }

        // Both pickers open on the creation date and write the chosen day back as dd-MM-yyyy text.
        fillDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // Locale.US keeps the digits and format stable regardless of device language.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                etFillingDate.setText(sdf.format(newDate.getTime()));

            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        nextFillingDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                etNextFillDate.setText(sdf.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


        textViewFuelType.setOnClickListener(this);
        textViewGenType.setOnClickListener(this);
        ePetroCardNumber.setOnClickListener(this);

        // Hides the keyboard and caps the picker at the current moment so a filling date in the
        // future cannot be selected.
        etFillingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalMethods.hideKeyboard(etFillingDate);
                fillDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                fillDatePicker.show();
            }
        });
        etNextFillDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // next filling can be chosen from tomorrow onwards
                    long now = System.currentTimeMillis();
                    // 86400000 ms is 24 hours, so the earliest selectable next-filling day is
                    // tomorrow relative to the tap time.
                    now += 86400000;
                    nextFillingDatePicker.getDatePicker().setMinDate(now);
                    nextFillingDatePicker.setTitle("");
                    nextFillingDatePicker.show();
                    // Focus moves to the next-fill quantity field so the keyboard target after the
                    // picker closes is the quantity.
                    etNextFillQty.requestFocus();
                } catch (Exception e) {

                }
            }
        });

        ePlanedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DTPKR_FILLDATE);
            }
        });

        // Opening the picker on focus as well as on click means the first tap, which only gives
        // focus, already shows the calendar.
        etFillingDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                getCurrentDate();
                if (hasFocus) {
                    GlobalMethods.hideKeyboard(etFillingDate);
                    fillDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                    fillDatePicker.setTitle("");
                    fillDatePicker.show();
                }
                GlobalMethods.hideKeyboard(etFillingDate);
            }
        });

        ePlanedDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                GlobalMethods.hideKeyboard(ePlanedDate);
            }
        });

        // Same picker rules as the click listener: minimum is now plus one day, and focus then
        // moves to the quantity field.
        etNextFillDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                getCurrentDate();
                if (hasFocus) {
                    try {
                        long now = System.currentTimeMillis();
                        now += 86400000;
                        nextFillingDatePicker.getDatePicker().setMinDate(now);


                        nextFillingDatePicker.setTitle("");
                        nextFillingDatePicker.show();
                        etNextFillQty.requestFocus();
                    } catch (Exception e) {

                    }
                }
                GlobalMethods.hideKeyboard(etNextFillDate);
            }
        });


        textViewGenType.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                GlobalMethods.hideKeyboard(textViewGenType);
            }
        });

        textViewFuelType.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                GlobalMethods.hideKeyboard(textViewFuelType);
                if (hasFocus) {
                    textViewFuelType.isEnabled();
                }
            }
        });

        // Returning false lets the normal click handling continue after the keyboard is hidden, so
        // onClick still opens the fuel picker.
        textViewFuelType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                GlobalMethods.hideKeyboard(textViewFuelType);

                return false;
            }
        });
        // Gaining focus alone opens the petro card picker, but only when at least one card was
        // loaded.
        ePetroCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                GlobalMethods.hideKeyboard(ePetroCardNumber);
                if (hasFocus) {
                    if (!petroCardList.isEmpty()) {
                        showDialog(CUSTOM_DIALOG_PETRO_CARD);
                    }
                }
            }
        });

        ePetroCardNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                GlobalMethods.hideKeyboard(ePetroCardNumber);

                return false;
            }
        });
    }

    /**
     * Reads the run-hour columns of the fuelLog row matching both reference number and row id; if
     * several rows match, the last one read wins, and if none match the previous values are kept.
     */
    private void getDgRunHourFromDB(String refNo, String fuellog_id) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();

            String query = "select * from fuelLog Where ReferenceNumber=? AND _id=?";

            Cursor r = wfmDatabase.getMyHelper().rawQuery(query,
                    new String[]{String.valueOf(refNo), String.valueOf(fuellog_id)});
            if (r != null) {

                while (r.moveToNext()) {
                    dg1runHours = r.getInt(r.getColumnIndex("Dg1runhours"));
                    dg2runHours = r.getInt(r.getColumnIndex("Dg2runhours"));

                }
            }
            wfmDatabase.close();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/SQLiteException:" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/Exception:" + e.getMessage());
        }
    }


    /**
     * Rebuilds FuelType in fixed order so positions 0, 1 and 2 correspond to fuel codes 1, 2 and 3
     * in getFuelType.
     */
    private void getDefaultFuelTypes() {
        if (!FuelType.isEmpty()) {
            FuelType.clear();
        }
        FuelType.add("Diesel");
        // index 1 stays blank so list positions still map to the fuel type ids
        FuelType.add("");
        FuelType.add("High speed diesel");
    }

    /**
     * Reads coordinates, generator count, dgFlag and the site codes for the given site id; the id
     * is trimmed first because callers pass text taken from "id / name" strings. Failures are
     * swallowed, leaving the earlier values in place.
     */
    private void getSiteDetails(String id, String name) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getSiteDetails(id.trim());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    siteLatitude = cursor.getDouble(cursor.getColumnIndex("Latitude"));
                    siteLongitude = cursor.getDouble(cursor.getColumnIndex("Longitude"));
                    generatorCount = cursor.getInt(cursor.getColumnIndex("GeneratorCount"));
                    dgFlag = cursor.getInt(cursor.getColumnIndex("dgFlag"));
                    msiteCode = cursor.getString(cursor.getColumnIndex("siteCode"));
                    msiteInternalId = cursor.getString(cursor.getColumnIndex("siteInternalId"));

                }
                cursor.close();

            } else {
                Log.i("" + FuelLog.context.getResources().getString(R.string.log_data_not_available),
                        "" + FuelLog.context.getResources().getString(R.string.log_data_not_available));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the fuel name for codes 1 and 3 only; for any other code the field keeps whatever text
     * it already had.
     */
    private void setFuelType() {
        if (dbFuelType == FUELTYPE_DIESEL) {
            textViewFuelType.setText("Diesel");
        } else if (dbFuelType == FUELTYPE_HIGHSPEEDDIESEL) {
            textViewFuelType.setText("High speed diesel");
        }
    }


    /**
     * Read-only view of a synced record: fields are filled first, then every input is disabled and
     * made unfocusable.
     */
    private void setAllValuesInDisabledMode(FuelLogBean fuelLogBean) {
        setPreFieldValues(fuelLogBean);
        disableAllFields();
    }

    /**
     * Disables each input, then recolours text with the regular colour so disabled fields stay
     * readable, and removes focusability so no field can be tapped into.
     */
    private void disableAllFields() {
        textViewGenType.setEnabled(false);
        ePetroCardNumber.setEnabled(false);
        etBillNo.setEnabled(false);
        textViewFuelType.setEnabled(false);
        etQtyPurchased.setEnabled(false);
        etRate.setEnabled(false);
        etFillingDate.setEnabled(false);
        etQtyFilled.setEnabled(false);
        eTypeOfFilling.setEnabled(false);
        ePlanedDate.setEnabled(false);
        etNextFillDate.setEnabled(false);
        etNextFillQty.setEnabled(false);
        etRemarks.setEnabled(false);
        etGenHMR.setEnabled(false);
        etGenKWHMR.setEnabled(false);
        etPIUHMR.setEnabled(false);
        etGridPowerKWH.setEnabled(false);
        changeTextColor();
        focusChanged();
    }

    /**
     * Applies one regular text colour to every form field; used both for read-only records and
     * after preselecting values in planned mode.
     */
    private void changeTextColor() {
        textViewGenType.setTextColor(getResources().getColor(R.color.colorTextRegular));
        ePetroCardNumber.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etBillNo.setTextColor(getResources().getColor(R.color.colorTextRegular));
        textViewFuelType.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etQtyPurchased.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etRate.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etFillingDate.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etQtyFilled.setTextColor(getResources().getColor(R.color.colorTextRegular));
        eTypeOfFilling.setTextColor(getResources().getColor(R.color.colorTextRegular));
        ePlanedDate.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etNextFillDate.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etNextFillQty.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etRemarks.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etGenHMR.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etGenKWHMR.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etPIUHMR.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etGridPowerKWH.setTextColor(getResources().getColor(R.color.colorTextRegular));
    }

    /**
     * Removes focusability from the typed fields so focus listeners that open pickers cannot fire
     * on a read-only form.
     */
    private void focusChanged() {
        ePetroCardNumber.setFocusable(false);
        etBillNo.setFocusable(false);
        etQtyPurchased.setFocusable(false);
        etRate.setFocusable(false);
        etFillingDate.setFocusable(false);
        etQtyFilled.setFocusable(false);
        eTypeOfFilling.setTextColor(getResources().getColor(R.color.colorTextRegular));
        ePlanedDate.setFocusable(false);
        etNextFillDate.setFocusable(false);
        etNextFillQty.setFocusable(false);
        etRemarks.setFocusable(false);
        etGenHMR.setFocusable(false);
        etGenKWHMR.setFocusable(false);
        etPIUHMR.setFocusable(false);
        etGridPowerKWH.setFocusable(false);
    }

    /**
     * Fills the form from an unsynced record and leaves it editable; updatableMode changes the
     * offline prompt, and focus starts on the bill number.
     */
    private void setAllValueInUpdatableMode(FuelLogBean fuelLogBean) {
        updatableMode = true;
        setPreFieldValues(fuelLogBean);
        if (fuelLogBean.getFillingType() == 2) {
            planInputLayout.setVisibility(View.GONE);
        }
        etBillNo.requestFocus();
    }

    /**
     * Copies every stored value into its view. Generator codes 1 and 2 map to their names and any
     * other code, including 0 from an empty bean, shows "Generator3".
     */
    private void setPreFieldValues(FuelLogBean fuelLogBean) {
        idNameLayout.setVisibility(View.VISIBLE);
        eSiteID.setText(fuelLogBean.getSiteId() + " | " + fuelLogBean.getSiteName());
        int gen = fuelLogBean.getGeneratorType();

        switch (gen) {
            case GENMAKE_GEN1:
                textViewGenType.setText("Generator1");
                break;
            case GENMAKE_GEN2:
                textViewGenType.setText("Generator2");
                break;
            default:
                textViewGenType.setText("Generator3");
        }

        ePetroCardNumber.setText(fuelLogBean.getPetroCardNumber());
        etBillNo.setText(fuelLogBean.getBillNumber());

        // The fuel code is kept in dbFuelType so setFuelType can translate it into the displayed
        // name.
        dbFuelType = fuelLogBean.getFuelType();
        setFuelType();

        etQtyPurchased.setText(fuelLogBean.getQuantityPurchased());
        etRate.setText(fuelLogBean.getRate());
        etFillingDate.setText(fuelLogBean.getFillingDate());
        etQtyFilled.setText(fuelLogBean.getQuantityFilled());

        // Filling type 1 means planned and shows the planned date; any other value is shown as
        // emergency and the planned-date layout is hidden.
        if (fuelLogBean.getFillingType() == 1) {
            eTypeOfFilling.setText("Planned");
            ePlanedDate.setText(fuelLogBean.getPlannedDate());
        } else {
            eTypeOfFilling.setText("Emergency");
            planInputLayout.setVisibility(View.GONE);
        }
        // Stored in the field as well, though submitForm reads the filling type again from the
        // view before validating.
        typeOfFilling = eTypeOfFilling.getText().toString();

        etNextFillDate.setText(fuelLogBean.getNextFillingDate());
        etNextFillQty.setText(fuelLogBean.getNextFillingQuantity());
        etRemarks.setText(fuelLogBean.getRemarks());
        etGenHMR.setText(fuelLogBean.getGeneratorHmr());
        etGenKWHMR.setText(fuelLogBean.getGeneratorKwh());
        etPIUHMR.setText(fuelLogBean.getIpms());
        etGridPowerKWH.setText(fuelLogBean.getGridKwh());
        // These three fields are pickers or fixed values, so they are made unfocusable to stop the
        // keyboard appearing on them.
        eTypeOfFilling.setFocusable(false);
        textViewFuelType.setFocusable(false);
        textViewGenType.setFocusable(false);

    }


    /**
     * Binds every view by id, turns the petro card and fuel type fields into tap-only pickers,
     * attaches validators to five required fields and numeric filters to the measurement fields.
     */
    private void initializeViewes() {

        planInputLayout = (TextInputLayout) findViewById(R.id.input_planed_date);
        inputLayoutQuantityPurchased = (TextInputLayout) findViewById(R.id.input_layout_quantity_purchased);
        inputLayoutRate = (TextInputLayout) findViewById(R.id.input_layout_rate_per_litre);
        inputLayoutFillingDate = (TextInputLayout) findViewById(R.id.input_layout_filling_date);
        inputLayoutQuantityFilled = (TextInputLayout) findViewById(R.id.input_layout_quantity_filled);
        inputlayoutgenerator = (TextInputLayout) findViewById(R.id.inputlayoutgenerator);
        inputLayoutBillNumber = (TextInputLayout) findViewById(R.id.input_layout_bill_number);
        inputLayoutInitialQuantity = (TextInputLayout) findViewById(R.id.input_layout_initial_quantity);

        idNameLayout = (LinearLayout) findViewById(R.id.id_name_layout);
        eSiteID = (EditText) findViewById(R.id.edit_text__siteID_siteName);
        textViewGenType = (EditText) findViewById(R.id.edit_text_generator_type);
        ePetroCardNumber = (EditText) findViewById(R.id.edit_text_petro_card_no);
        etBillNo = (EditText) findViewById(R.id.edit_text_bill_number);
        textViewFuelType = (EditText) findViewById(R.id.edit_text_fuel_type);
        etQtyPurchased = (EditText) findViewById(R.id.edit_text_fuel_purchased);
        etRate = (EditText) findViewById(R.id.edit_text_rate_per_liter);
        etFillingDate = (EditText) findViewById(R.id.edit_text_fuel_filling_date);
        etQtyFilled = (EditText) findViewById(R.id.edit_text_filling_in_liters);
        eTypeOfFilling = (EditText) findViewById(R.id.edit_text_type_of_filling);
        ePlanedDate = (EditText) findViewById(R.id.edit_text_planed_date);
        etGenHMR = (EditText) findViewById(R.id.edit_text_generator_hmr);
        etNextFillDate = (EditText) findViewById(R.id.edit_text_filling_date);
        etNextFillQty = (EditText) findViewById(R.id.edit_text_fuel_quantity);
        etPIUHMR = (EditText) findViewById(R.id.edit_text_piu_amf_hmr);
        etGenKWHMR = (EditText) findViewById(R.id.edit_text_generator_kwh);
        etGridPowerKWH = (EditText) findViewById(R.id.edit_text_grid_power_kwh);
        etRemarks = (EditText) findViewById(R.id.edit_text_remarks);


        // Removing the key listener and cursor means the field cannot be typed into; its text only
        // changes through the picker dialog.
        ePetroCardNumber.setCursorVisible(false);
        ePetroCardNumber.setKeyListener(null);

        textViewFuelType.setCursorVisible(false);
        textViewFuelType.setKeyListener(null);

        // Only these five fields get live validation; the other fields are checked solely when the
        // form is submitted.
        etQtyPurchased.addTextChangedListener(new MyTextWatcher(etQtyPurchased));
        etRate.addTextChangedListener(new MyTextWatcher(etRate));
        etFillingDate.addTextChangedListener(new MyTextWatcher(etFillingDate));
        etQtyFilled.addTextChangedListener(new MyTextWatcher(etQtyFilled));
        etBillNo.addTextChangedListener(new MyTextWatcher(etBillNo));

        // Each numeric field gets its own filter instance; quantity purchased and rate are given
        // smaller first arguments than the meter and quantity fields.
        etQtyFilled.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        etGenHMR.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        etPIUHMR.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        etGenKWHMR.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        etGridPowerKWH.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        etNextFillQty.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, Long.MAX_VALUE)});
        etQtyPurchased.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2, Long.MAX_VALUE)});
        etRate.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2, Long.MAX_VALUE)});

        GlobalMethods.hideKeyboard(ePetroCardNumber);
        GlobalMethods.hideKeyboard(textViewFuelType);

    }

    /**
     * One watcher class reused for several fields; it keeps the watched view so afterTextChanged
     * can pick the matching validator by view id.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void afterTextChanged(Editable editable) {
            // Validation is skipped while clearFields is emptying the form, otherwise each reset
            // would immediately show a "required" error.
            if (!isClearedClicked) {
                if (view.getId() == R.id.edit_text_fuel_purchased) {
                    validateQuantityPurchased();
                } else if (view.getId() == R.id.edit_text_rate_per_liter) {
                    validateRate();
                } else if (view.getId() == R.id.edit_text_fuel_filling_date) {
                    validateFillingDate();
                } else if (view.getId() == R.id.edit_text_filling_in_liters) {
                    validateQuantityFilled();
                } else if (view.getId() == R.id.edit_text_bill_number) {
                    // A true result from checkAlphanumeric is passed as the special-character
                    // flag, so the bill number layout shows the alphanumeric error.
                    validateBillNumber(new TimeConversion().checkAlphanumeric(etBillNo.getText().toString()));

                } else if (view.getId() == R.id.auto_search) {
                    validateAutoTextView();
                } else if (view.getId() == R.id.edit_text_generator_hmr) {
                    validateDGHMR();
                }
            }
        }


    }


    /**
     * When a connection is available, posts either the fuel log or the run-hour request depending
     * on formName; otherwise offers to store the data locally, with wording that depends on
     * updatableMode.
     */
    private void internetConnectionData(Context context, String formName) {
        Boolean conn = false;
        ConnectionDetector cd = new ConnectionDetector(context);
        if (cd.isConnectingToInternet()) {
            // The endpoint name is appended to the plugin's parent URL, e.g. the fuel log goes to
            // the parent URL followed by "SaveFuelLogData".
            String url = WfmPlugin.PARENT_URL;
            if (formName.equalsIgnoreCase("FuelLog")) {
                url = url.concat("SaveFuelLogData");
                // The request code 99 and formName travel with the post so the reply can be routed
                // back to setValuePostCompleted by form name.
                wfmJsonPost jsonPost = new wfmJsonPost(FuelLog.this, url, getJSONObject(), formName, 99);
                jsonPost.execute();
            } else if (formName.equalsIgnoreCase("FuelLogReading")) {
                url = url.concat("GetDGDetailsData");
                wfmJsonPost jsonPost = new wfmJsonPost(FuelLog.this, url, getPreviousobject(), formName, 99);
                jsonPost.execute();
            }
        } else {
            // Both offline prompts lead to the same local save through showAlertDialogToSave; only
            // title, message and button text differ.
            if (!updatableMode) {
                showAlertDialogToSave(FuelLog.this, "Save data", "Please enable your internet to send fuel log. If you want to send later, you can save data. Please click on 'Save'.", "Save");
            } else {
                showAlertDialogToSave(FuelLog.this, "Update data", "You can update the data .", "UPDATE");
            }
        }
    }
    /**
     * Builds the run-hour request from the site codes set by getSiteDetails, so that method has to
     * have run first; both HMR values are sent as empty strings.
     */
    private JSONObject getPreviousobject() {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.accumulate("siteID", msiteInternalId);
            jsonParam.accumulate("siteCode", msiteCode);
            jsonParam.accumulate("dg1HMR", "");
            jsonParam.accumulate("dg2HMR", "");
        } catch (JSONException e) {
        }


        return jsonParam;
    }
    /**
     * Loads the petro card list from wfmSummaryTable, where each row stores the cards as one
     * bracketed, quoted, comma-separated string; the list from the last row read is the one kept.
     */
    private void getPetroCards() {
        List<String> petroCards = new ArrayList<>();
        WFMDatabase master = null;
        try {

            master = WFMDatabase.getInstance(context);
            master.open();
            String sql = "SELECT PetroCardNumber FROM wfmSummaryTable";
            Cursor cur = master.getMyHelper().rawQuery(sql, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    // stored as a JSON-like array string, e.g. ["a","b"]
                    String showOptionStr = cur.getString(cur.getColumnIndex("PetroCardNumber"));
                    String s1 = showOptionStr.replace("[", "");

                    System.out.println(s1);
                    String s2 = s1.replace("]", "");
                    System.out.println("At Last : " + s2.replace("\"", ""));
                    // Example: a stored value of ["A1","B2"] loses its brackets and quotes,
                    // becoming A1,B2, and splits into the two entries A1 and B2.
                    petroCards = Arrays.asList(s2.replace("\"", "").split(","));
                }
            }

        } catch (Exception e) {

        } finally {
            // The database is closed in finally so a parse error in the loop still releases it.
            master.close();
        }
        petroCardList.clear();

        // An empty stored array such as [] splits into one blank entry, which is rejected here;
        // with no rows at all get(0) throws and is caught, so the card list stays empty in both
        // cases.
        try {
            if (!petroCards.get(0).equals("")) {
                petroCardList.addAll(petroCards);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Returns the sites matching the typed text as "siteId / siteName" strings for the
     * autocomplete list; the slash is what the selection handler and saveDataintoDB later split
     * on.
     */
    public String[] getSiteIdNameFromDb(String myText) {

        WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
        wfmDatabase.open();

        List<SiteIdNameBean> siteIdNameBeans = wfmDatabase.readFuelSites(myText);
        String[] outputStrArr = new String[siteIdNameBeans.size()];
        int count = 0;


        for (SiteIdNameBean siteIdNameBean : siteIdNameBeans) {

            outputStrArr[count] = siteIdNameBean.getSiteId() + " / " + siteIdNameBean.getSiteName();

            count = count + 1;

        }

        return outputStrArr;

    }


    /**
     * Builds the SaveFuelLogData request body from the string fields captured by submitForm,
     * converting generator and fuel names to their numeric codes; planned fillings carry the plan
     * date, reference number and ffLogId, emergency ones send blanks and 0.
     */
    private JSONObject getJSONObject() {
        JSONObject jsonParam = new JSONObject();
        try {

            genID = getGenID(genMake);
            fuelTypeID = getFuelType();

            jsonParam.accumulate("siteID", mSiteID);
            jsonParam.accumulate("siteName", mSiteName);
            jsonParam.accumulate("generator", genID);
            jsonParam.accumulate("petroCardNumber", petroCardNo);
            jsonParam.accumulate("fuelType", fuelTypeID);
            jsonParam.accumulate("billNumber", billNo);
            jsonParam.accumulate("rate", rate);
            jsonParam.accumulate("quantityPurchase", qtyPurchased);
            jsonParam.accumulate("initialQuantity", intQty);
            jsonParam.accumulate("fillingDate", fillingDate);
            jsonParam.accumulate("quantityFilled", qtyFilled);
            // fillingType: 1 = planned, 2 = emergency
            int tofPlanned = 0, tofEmergency = 0;
            if (typeOfFilling.equals("Planned")) {

                tofPlanned = 1;
                jsonParam.accumulate("plannedDate", plannedDate);
                jsonParam.accumulate("fpNumber", refNo);
                jsonParam.accumulate("ffLogID", ffLogId);

            } else {
                jsonParam.accumulate("fpNumber", "");
                jsonParam.accumulate("plannedDate", "");
                jsonParam.accumulate("ffLogID", 0);
                tofEmergency = 2;
            }
            // Only one of the two values is non-zero, so fillingType is 1 for planned and 2 for
            // emergency.
            jsonParam.accumulate("fillingType", tofEmergency + tofPlanned);
            jsonParam.accumulate("nextFillingDate", nextFillDate);
            jsonParam.accumulate("nextFillingQuantity", nextFillQty);
            jsonParam.accumulate("remarks", remarks);
            jsonParam.accumulate("generatorHMR", genHMR);
            jsonParam.accumulate("generatorKWH", genKWHMR);
            jsonParam.accumulate("IPMSAMF", pIUHMR);

            jsonParam.accumulate("gridKWH", gridPowerKWH);

            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();
            // The app-side id is "Emergency" followed by the database's next auto-increment id,
            // the same prefix the local save uses for new emergency reference numbers.
            final long reqID = wfmDatabase.getNextAutoIncrementId();
            final String appInternalID = "Emergency" + reqID;

            jsonParam.accumulate("appInternalID", appInternalID);

        } catch (JSONException e) {
        }


        return jsonParam;
    }

    @SuppressLint("NewApi")
    private void enableSearchFunctionality() {
        mAutoCompleteTextViewSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new selection re-enables live validation that clearFields had switched off.
                isClearedClicked = false;
                // selection has the form "siteId / siteName"
                String selection = mAutoCompleteTextViewSite.getText().toString();
                // Rebuilds the options menu now that a site is chosen, so onCreateOptionsMenu can
                // show the submit item.
                invalidateOptionsMenu();
                // The selection text is split on every slash; index 0 is the site id and index 1
                // the site name, both trimmed before being stored.
                String[] array = selection.split("/");
                eSiteID.setText(array[0] + " | " + array[1]);
                mSiteID = array[0].trim();
                mSiteName = array[1].trim();
                // Order matters: site details supply generatorCount and dgFlag for the generator
                // list, then the local run hours for the site are loaded for the HMR check.
                getSiteDetails(array[0], array[1]);
                getGenMakeItems(generatorCount);
                getDGrunHours(mSiteID);

                if (!GenMake.isEmpty()) {
                    textViewGenType.setText(GenMake.get(0));
                    textViewGenType.setTextColor(getResources().getColor(R.color.colorTextRegular));
                }
                // The fuel type resets to "Diesel" on every site selection and focus moves to the
                // fuel field for the next choice.
                textViewFuelType.setText(FuelType.get(0));
                textViewGenType.setTextColor(getResources().getColor(R.color.colorTextRegular));
                textViewFuelType.requestFocus();

            }
        });
        mAutoCompleteTextViewSite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears as soon as there is any text and is hidden again only
                // when the box becomes empty.
                if (s.length() >= 1) {
                    icon_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    icon_clear.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Clearing empties the form, hides the icon and rebuilds the menu, which hides submit
        // again because clearFields blanks mSiteID.
        icon_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFields();
                icon_clear.setVisibility(View.INVISIBLE);
                invalidateOptionsMenu();
            }
        });
    }

    /**
     * Loads run hours from a stored fuelLog row for the site; with LIMIT 1 and no ORDER BY the row
     * used is whichever the query returns first, and with no row the previous values stay.
     */
    private void getDGrunHours(String id) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();

            String query = "select * from fuelLog Where SiteID=? LIMIT 1";

            Cursor r = wfmDatabase.getMyHelper().rawQuery(query, new String[]{String.valueOf(id)});
            if (r != null) {

                while (r.moveToNext()) {
                    dg1runHours = r.getInt(r.getColumnIndex("Dg1runhours"));
                    dg2runHours = r.getInt(r.getColumnIndex("Dg2runhours"));

                }
            }
            wfmDatabase.close();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/SQLiteException:" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/Exception:" + e.getMessage());
        }

    }

    /**
     * Builds a bean from every fuelLog row with the given reference number; when several rows
     * match, later rows overwrite earlier ones, and when none match or the query fails an empty
     * bean is returned.
     */
    private FuelLogBean getAllDetailsFromDatabase(String refNo) {
        FuelLogBean fuelLogBean = new FuelLogBean();

        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();

            String query = "select * from fuelLog Where ReferenceNumber=?";

            Cursor r = wfmDatabase.getMyHelper().rawQuery(query, new String[]{String.valueOf(refNo)});
            if (r != null) {

                while (r.moveToNext()) {

                    fuelLogBean.setReferenceNumber(r.getString(r.getColumnIndex("ReferenceNumber")));
                    fuelLogBean.setFfLogId(r.getInt(r.getColumnIndex("FFLogId")));
                    fuelLogBean.setSiteId(r.getString(r.getColumnIndex("SiteID")));
                    fuelLogBean.setSiteName(r.getString(r.getColumnIndex("SiteName")));
                    fuelLogBean.setReferenceNumber(r.getString(r.getColumnIndex("ReferenceNumber")));
                    fuelLogBean.setGeneratorType(r.getInt(r.getColumnIndex("GeneratorType")));
                    fuelLogBean.setPetroCardNumber(r.getString(r.getColumnIndex("PetroCardNumber")));
                    fuelLogBean.setFuelType(r.getInt(r.getColumnIndex("FuelType")));
                    fuelLogBean.setBillNumber(r.getString(r.getColumnIndex("BillNumber")));
                    fuelLogBean.setQuantityPurchased(r.getString(r.getColumnIndex("QuantityPurchased")));
                    fuelLogBean.setRate(r.getString(r.getColumnIndex("Rate")));
                    fuelLogBean.setInitialQuantity(r.getString(r.getColumnIndex("InitialQuantity")));
                    fuelLogBean.setFillingDate(r.getString(r.getColumnIndex("FillingDate")));
                    fuelLogBean.setQuantityFilled(r.getString(r.getColumnIndex("QuantityFilled")));
                    fuelLogBean.setFillingStatus(r.getInt(r.getColumnIndex("FillingStatus")));
                    fuelLogBean.setPlannedDate(r.getString(r.getColumnIndex("PlannedDate")));
                    fuelLogBean.setNextFillingDate(r.getString(r.getColumnIndex("NextFillingDate")));
                    fuelLogBean.setNextFillingQuantity(r.getString(r.getColumnIndex("NextFillingQuantity")));
                    fuelLogBean.setRemarks(r.getString(r.getColumnIndex("FillingRemarks")));
                    fuelLogBean.setFillingType(r.getInt(r.getColumnIndex("FIillingType")));

                    fuelLogBean.setGeneratorHmr(r.getString(r.getColumnIndex("GeneratorHMR")));
                    fuelLogBean.setGeneratorKwh(r.getString(r.getColumnIndex("GeneratorKWH")));
                    fuelLogBean.setIpms(r.getString(r.getColumnIndex("IPMS")));
                    fuelLogBean.setGridKwh(r.getString(r.getColumnIndex("GridKWH")));

                    fuelLogBean.setDg1RunHour(r.getDouble(r.getColumnIndex("Dg1runhours")));
                    fuelLogBean.setDg2RunHour(r.getDouble(r.getColumnIndex("Dg2runhours")));
                }
            }
            wfmDatabase.close();
        } catch (
                SQLiteException e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/SQLiteException:" + e.getMessage());
        } catch (
                Exception e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/Exception:" + e.getMessage());
        }
        return fuelLogBean;
    }

    /**
     * Loads plan-related values for one fuelLog row identified by reference number and row id;
     * check() also calls it to refresh the run-hour limits before comparing the generator HMR.
     */
    private void getDataFromDataBase(String refNum, String id) {

        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();

            String query = "select * from fuelLog Where ReferenceNumber=? AND _id=?";

            Cursor r = wfmDatabase.getMyHelper().rawQuery(query,
                    new String[]{String.valueOf(refNum), String.valueOf(id)});
            if (r != null) {

                while (r.moveToNext()) {

                    mPlandate = r.getString(r.getColumnIndex("PlannedDate"));
                    mSiteID = r.getString(r.getColumnIndex("SiteID"));
                    mSiteName = r.getString(r.getColumnIndex("SiteName"));
                    generatorCount = r.getInt(r.getColumnIndex("GeneratorCount"));
                    dbFuelType = r.getInt(r.getColumnIndex("FuelType"));
                    ffLogId = r.getInt(r.getColumnIndex("FFLogId"));
                    dg1runHours = r.getInt(r.getColumnIndex("Dg1runhours"));
                    dg2runHours = r.getInt(r.getColumnIndex("Dg2runhours"));

                }
            }
            wfmDatabase.close();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/SQLiteException:" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/Exception:" + e.getMessage());
        }

    }

    /**
     * Saves the parent URL under "ParentUrl" before the framework stores the rest of the state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("ParentUrl", parentUrl);
        super.onSaveInstanceState(outState);
    }

    /**
     * On each resume, sends user info (showing a toast with the success message) and swaps the
     * menu icon if a notification was clicked and a menu reference exists.
     */
    @Override
    protected void onResume() {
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
            // The icon change is skipped when MYMENU_FL is null, so resuming before any menu
            // reference is stored does nothing here.
            if (NotificationConfiguration.getNotificationClickedStatus(getApplicationContext()) == true) {
                if (MYMENU_FL != null) {
                    changeMenuIcon();
                }
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        super.onResume();
    }

    /**
     * Replaces the icon of the first menu item with the notifications drawable; errors, such as an
     * empty menu, are logged and ignored.
     */
    public void changeMenuIcon() {
        try {
            MYMENU_FL.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_menu_notifications));

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Static menu reference read by onResume and changeMenuIcon.
     */
    private static Menu MYMENU_FL;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_submit, menu);
            // no submit until a site is chosen in emergency mode; hidden for synced records
            if (isSearchEnable && (mSiteID == null || mSiteID.isEmpty())) {
                menu.findItem(R.id.action_submit).setVisible(false);
            } else {
                if (syncStatus == 0) {
                    menu.findItem(R.id.action_submit).setVisible(true);
                } else if (syncStatus == 1) {
                    menu.findItem(R.id.action_submit).setVisible(false);
                } else {
                    menu.findItem(R.id.action_submit).setVisible(true);
                }
            }

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_submit) {
            GlobalMethods.hideKeyboard(findViewById(R.id.action_submit));
            submitForm();
            return true;
        }
        Activity activity = (Activity) context;
        activity.onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        Intent intent = new Intent(FuelLog.context, FuelFillingPlanCalenderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("onbackpress", "1");
        FuelLog.context.startActivity(intent);
        finish();
    }


    public void getCurrentDate() {

        Calendar calendar = Calendar.getInstance();
    }

    @SuppressLint("ResourceType")
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {


            // Generator picker over GenMake; choosing an entry closes the dialog, sets the field
            // with dark text and moves focus to the petro card field.
            case CUSTOM_DIALOG_GEN_TYPE:
                dialog = new Dialog(FuelLog.this);
                dialog.setContentView(R.layout.dialoglayout);
                dialog.setTitle(GEN_TYPE);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                dialog_ListView = (ListView) dialog.findViewById(R.id.dialoglist);

                adpGenMake = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_list_item_1,
                        GenMake) {
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv = (TextView) view.findViewById(android.R.id.text1);
                        tv.setTextColor(getResources().getColor(R.color.text_color_secondary));
                        return view;
                    }
                };

                // Each adapter forces its row text to the secondary colour in getView, since rows
                // are inflated from the standard simple list layout.
                adpGenMake.notifyDataSetChanged();
                dialog_ListView.setAdapter(adpGenMake);

                dialog_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long rowId) {
                        dismissDialog(CUSTOM_DIALOG_GEN_TYPE);
                        textViewGenType.setText(GenMake.get(position));
                        textViewGenType.setTextColor(getResources().getColor(R.color.colorTextDark));
                        ePetroCardNumber.requestFocus();

                    }
                });
                break;

            // Petro card picker over petroCardList; a choice fills the card field and moves focus
            // to the bill number, with any error logged.
            case CUSTOM_DIALOG_PETRO_CARD:

                dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialoglayout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog_ListView = (ListView) dialog.findViewById(R.id.dialoglist);


                ArrayAdapter<String> ar = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1,
                        petroCardList) {
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv = (TextView) view.findViewById(android.R.id.text1);
                        tv.setTextColor(getResources().getColor(R.color.text_color_secondary));

                        return view;
                    }
                };

                ar.notifyDataSetChanged();
                dialog_ListView.setAdapter(ar);
                dialog_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long rowId) {
                        try {
                            dismissDialog(CUSTOM_DIALOG_PETRO_CARD);

                            ePetroCardNumber.setText(petroCardList.get(position));
                            ePetroCardNumber.setTextColor(getResources().getColor(R.color.colorTextDark));
                            etBillNo.requestFocus();
                        } catch (Exception e) {
                            Log.d("TAG", e.getMessage());
                        }

                    }
                });
                break;


            // Fuel type picker over FuelType; the chosen name is written to the field, which
            // getFuelType later converts back to a code by its list position, and focus moves to
            // the generator field.
            case CUSTOM_DIALOG_FUEL_TYPE:
                dialog = new Dialog(FuelLog.this);
                dialog.setContentView(R.layout.dialoglayout);
                dialog.setTitle(FUEL_TYPE);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                dialog_ListView = (ListView) dialog.findViewById(R.id.dialoglist);

                ArrayAdapter<String> adpFuelType = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_list_item_1,
                        FuelType) {
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv = (TextView) view.findViewById(android.R.id.text1);
                        tv.setTextColor(getResources().getColor(R.color.text_color_secondary));
                        return view;
                    }
                };

                adpFuelType.notifyDataSetChanged();
                dialog_ListView.setAdapter(adpFuelType);

                dialog_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long rowId) {
                        dismissDialog(CUSTOM_DIALOG_FUEL_TYPE);
                        textViewFuelType.setText(FuelType.get(position));
                        textViewFuelType.setTextColor(getResources().getColor(R.color.colorTextDark));
                        textViewGenType.requestFocus();
                    }
                });
                break;


        }
        return dialog;
    }

    /**
     * Compares a date with today at midnight and returns the compareTo result: negative when the
     * date is earlier, zero for the same instant, positive when later.
     */
    protected int checkDate(Date userDate) {
        int flag;
        String date;
        Date systemDate = null;
        SimpleDateFormat dtFmt = new SimpleDateFormat("yyyy-MM-dd");
        Calendar currCal = Calendar.getInstance();

        // The text is built without zero padding, e.g. month 3 and day 7 give year-3-7; parsing
        // with yyyy-MM-dd still reads these single digits.
        date = currCal.get(Calendar.YEAR) + "-"
                + (currCal.get(Calendar.MONTH) + 1) + "-"
                + currCal.get(Calendar.DATE);
        try {
            systemDate = dtFmt.parse(date);
        } catch (ParseException e) {
            Log.d("TAG", e.getMessage());
        }

        flag = userDate.compareTo(systemDate);

        return flag;
    }

    /**
     * Validates the captured fields in a fixed order and stops at the first failure, showing a
     * toast or a field error and focusing the offending field; returns true only when a branch
     * approves the data.
     */
    protected boolean check() {
        TimeConversion timeConversion = new TimeConversion();
        // Reloads the stored row first so dg1runHours and dg2runHours reflect the database before
        // the generator HMR is compared.
        getDataFromDataBase(refNo, fuellog_id);
        boolean flag = true;
        // The generator field counts as unselected when empty or still showing the prompt text.
        if (textViewGenType.getText().toString().equals("") || textViewGenType.getText().toString().equals(GEN_TYPE)) {

            if (toast != null) {
                toast.cancel();
            }
            toast = Toast
                    .makeText(getApplicationContext(),
                            "Please select generator", Toast.LENGTH_SHORT);
            toast.show();
            textViewGenType.requestFocus();
            return false;
        } else if (timeConversion.checkAlphanumeric(billNo)) {
            if (toast != null) {
                toast.cancel();
            }

            validateBillNumber(true);

            etBillNo.requestFocus();
            return false;

        } else if (textViewFuelType.getText().toString().equals("") || textViewFuelType.getText().toString().equals(FUEL_TYPE)) {

            if (toast != null) {
                toast.cancel();
            }
            toast = Toast
                    .makeText(getApplicationContext(),
                            "Please select fuel type", Toast.LENGTH_SHORT);
            toast.show();
            textViewFuelType.requestFocus();
            return false;
        } else if (qtyPurchased.equals("")) {
            if (toast != null) {
                toast.cancel();
            }
            if (qtyPurchased.isEmpty()) {
                inputLayoutQuantityPurchased.setError(getString(R.string.err_msg_quantity_purchased));
                etQtyPurchased.requestFocus();
            }

            return false;

        } else if (rate.equals("")) {
            if (toast != null) {
                toast.cancel();
            }
            inputLayoutRate.setError(getString(R.string.err_msg_please_fill_rate));
            etRate.requestFocus();
            return false;

        } else if (fillingDate.equals("")) {
            if (toast != null) {
                toast.cancel();
            }
            inputLayoutFillingDate.setError(getString(R.string.err_msg_please_select_filling_date));
            etFillingDate.requestFocus();
            return false;

        } else if (qtyFilled.equals("")) {
            if (toast != null) {
                toast.cancel();
            }
            inputLayoutQuantityFilled.setError(getString(R.string.err_msg_please_fill_quantity_filled));
            etQtyFilled.requestFocus();
            return false;

        } else if (!genHMR.isEmpty()) {
            // the new generator reading must exceed the last recorded run hours
            int d = Integer.parseInt(genHMR);
            if (genMake.equalsIgnoreCase("Generator1")) {
                if (d <= dg1runHours) {
                    inputlayoutgenerator.setError("Generator HMR should not be less than previous reading");
                    etGenHMR.requestFocus();
                    return false;
                } else {
                    inputlayoutgenerator.setError("");
                    etGenHMR.setError(null);
                    return true;
                }
            } else if (genMake.equalsIgnoreCase("Generator2")) {
                if (d <= dg2runHours) {
                    inputlayoutgenerator.setError("Generator HMR should not be less than previous reading");
                    etGenHMR.requestFocus();
                    return false;
                } else {
                    inputlayoutgenerator.setError("");
                    etGenHMR.setError(null);
                    return true;
                }
            }
            // Any generator other than Generator1 or Generator2 fails validation when an HMR is
            // entered.
            return false;


        } else if (timeConversion.checkRealNumber(qtyFilled)) {
            if (toast != null) {
                toast.cancel();
            }

            toast = Toast
                    .makeText(getApplicationContext(),
                            "Qty. filled can not contain special characters", Toast.LENGTH_SHORT);
            toast.show();
            etQtyFilled.requestFocus();
            return false;

        }   else if (typeOfFilling.equals("")) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast
                    .makeText(getApplicationContext(),
                            "Please fill type of filling", Toast.LENGTH_SHORT);
            toast.show();
            eTypeOfFilling.requestFocus();
            return false;

        } else if (!qtyPurchased.equals("")) {
            double mQuantityPurchased = 0;
            boolean isQtyPurchaseNumber = true;

            try {
                mQuantityPurchased = Double.parseDouble(qtyPurchased);
            } catch (Exception e) {
                isQtyPurchaseNumber = false;
                toast = Toast.makeText(getApplicationContext(),
                        "Please enter only numbers in quantity purchased", Toast.LENGTH_SHORT);
                toast.show();
                etQtyPurchased.setText("");
                etQtyPurchased.setCursorVisible(true);
                etQtyPurchased.requestFocus();
            }
            double mRate = 0;
            boolean isRateNumber = true;

            try {
                mRate = Double.parseDouble(rate);
            } catch (Exception e) {
                isRateNumber = false;
                toast = Toast.makeText(getApplicationContext(),
                        "Please enter only numbers in rate", Toast.LENGTH_SHORT);
                toast.show();
                etRate.setText("");
                etRate.setCursorVisible(true);
                etRate.requestFocus();
            }

            if (isQtyPurchaseNumber && isRateNumber) {
                // Upper limits: a quantity above 9999999.99 or a rate above 999999.99 fails
                // without a message, only moving focus to the field.
                if (mQuantityPurchased > 9999999.99) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    etQtyPurchased.requestFocus();
                    return false;
                }
                if (!rate.equals("")) {
                    if (mRate > 999999.99) {
                        if (toast != null) {
                            toast.cancel();
                        }
                        etRate.requestFocus();
                        return false;
                    }
                    return flag;
                }
            }
            // Reached when either value failed to parse, so the form is not submitted.
            return false;

        }


        return flag;
    }

    /**
     * Offline confirmation: the positive button saves locally, finishes this activity and routes
     * back through onBackPressed; Cancel only closes the dialog, leaving the form as it was.
     */
    protected void showAlertDialogToSave(final Context context, String mtitle, String msg, final String saveButton) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(mtitle);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(saveButton,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int id) {
                                saveDataintoDB();
                                finish();
                                Activity activity = (Activity) FuelLog.context;
                                activity.onBackPressed();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int id) {

                            }
                        });

        final AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Resets the emergency form, flagging isClearedClicked first so the text watchers do not raise
     * errors during the resets, then removes all field errors.
     */
    protected void clearFields() {
        isClearedClicked = true;
        eSiteID.setText("");
        mAutoCompleteTextViewSite.setText("");
        ePetroCardNumber.setText("");
        etBillNo.setText("");
        etFillingDate.setText("");
        etQtyPurchased.setText("");
        etRate.setText("");
        etQtyFilled.setText("");
        etNextFillDate.setText("");
        etNextFillQty.setText("");
        etPIUHMR.setText("");
        etGenHMR.setText("");
        etGenKWHMR.setText("");
        etGridPowerKWH.setText("");
        etRemarks.setText("");
        mAutoCompleteTextViewSite.requestFocus();
        // A blank site id makes the next menu rebuild hide the submit item until a new site is
        // chosen.
        mSiteID = "";
        setErrorEnableToFalse();
    }

    /**
     * Clears the error text of each input layout and disables its error area so the reserved space
     * collapses.
     */
    private void setErrorEnableToFalse() {
        inputLayoutRate.setError(null);
        inputLayoutRate.setErrorEnabled(false);
        inputLayoutBillNumber.setError(null);
        inputLayoutBillNumber.setErrorEnabled(false);
        inputLayoutQuantityFilled.setError(null);
        inputLayoutQuantityFilled.setErrorEnabled(false);
        inputlayoutgenerator.setError(null);
        inputlayoutgenerator.setCounterEnabled(false);
        inputLayoutFillingDate.setError(null);
        inputLayoutFillingDate.setErrorEnabled(false);
        inputLayoutQuantityPurchased.setError(null);
        inputLayoutQuantityPurchased.setErrorEnabled(false);

    }


    /**
     * Maps generator text to its code: "Generator1" gives 1, "Generator2" gives 2, "Movable
     * generator" gives 3 and anything else, such as "Generator3", gives 0.
     */
    protected int getGenID(String genMake) {
        int genId;
        if (genMake.equals("Generator1")) {
            genId = GENMAKE_GEN1;
        } else if (genMake.equals("Generator2")) {
            genId = GENMAKE_GEN2;
        } else if (genMake.equals("Movable generator")) {
            genId = GENMAKE_MOVABLEGEN;
        } else {
            genId = 0;
        }
        return genId;
    }

    /**
     * Looks up the displayed fuel name in FuelType and turns its position into a code: "Diesel" at
     * 0 gives 1, "High speed diesel" at 2 gives 3; text not in the list (index -1) gives 0.
     */
    protected int getFuelType() {
        int fuelTypeIndex = FuelType.indexOf(textViewFuelType.getText().toString());
        int fuelId;
        switch (fuelTypeIndex) {
            case 0:
                fuelId = FUELTYPE_DIESEL;
                break;
            case 1:
                fuelId = FUELTYPE_LUBE;
                break;
            case 2:
                fuelId = FUELTYPE_HIGHSPEEDDIESEL;
                break;
            default:
                fuelId = 0;
        }
        return fuelId;
    }


    /**
     * Rebuilds GenMake from the site's generator count: 2 gives Generator1 and Generator2, 3 adds
     * Generator3, and 0 or more than 3 leaves the list empty so the picker will not open.
     */
    protected void getGenMakeItems(int generatorCount) {
        GenMake.clear();
        switch (generatorCount) {
            // a single generator is Generator2 when dgFlag is 2, otherwise Generator1
            case 1:
                if (dgFlag == 2) {
                    GenMake.add("Generator2");
                } else
                    GenMake.add("Generator1");

                break;
            case 2:
                GenMake.add("Generator1");
                GenMake.add("Generator2");

                break;
            case 3:

                GenMake.add("Generator1");
                GenMake.add("Generator2");
                GenMake.add("Generator3");

                break;
            default:

                break;
        }
    }

    /**
     * Stores the captured form as a fuelLog row with sync status 0, inserting a new emergency
     * record or updating the record with the current reference number; any failure shows "Error in
     * saving data." and is logged.
     */
    protected void saveDataintoDB() {
        genID = getGenID(genMake);
        fuelTypeID = getFuelType();
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();

            // New emergency rows get the reference "Emergency" plus one more than the value
            // returned by getNextAutoIncrementId.
            final long reqID = wfmDatabase.getNextAutoIncrementId() + 1;

            FuelLogBean fuelLogBean = new FuelLogBean();
            fuelLogBean.setReferenceNumber(refNo);
            fuelLogBean.setGeneratorType(genID);
            fuelLogBean.setPetroCardNumber(petroCardNo);
            fuelLogBean.setBillNumber(billNo);
            fuelLogBean.setFuelType(fuelTypeID);
            fuelLogBean.setQuantityPurchased(qtyPurchased);
            fuelLogBean.setRate(rate);
            fuelLogBean.setFillingDate(fillingDate);
            fuelLogBean.setInitialQuantity(intQty);
            fuelLogBean.setQuantityFilled(qtyFilled);
            fuelLogBean.setNextFillingDate(nextFillDate);
            fuelLogBean.setNextFillingQuantity(nextFillQty);
            fuelLogBean.setRemarks(remarks);
            fuelLogBean.setLatitude(siteLatitude);
            fuelLogBean.setLongitude(siteLongitude);


            // Filling type is stored as 1 for planned and 2 for emergency, the same values
            // setPreFieldValues reads back; the fuel constants merely supply those numbers.
            fuelLogBean.setFillingType(typeOfFilling.equals("Planned") ? FUELTYPE_DIESEL : FUELTYPE_LUBE);

            fuelLogBean.setSyncStatus(0);

            fuelLogBean.setGeneratorHmr(genHMR);
            fuelLogBean.setGeneratorKwh(genKWHMR);
            fuelLogBean.setIpms(pIUHMR);
            fuelLogBean.setGridKwh(gridPowerKWH);


            // In emergency mode the site id and name come from splitting the search text on
            // slashes, and the filling date is also stored as the planned date.
            if (isSearchEnable) {
                String[] split = mAutoCompleteTextViewSite.getText().toString().split("/");
                siteID = split[0].trim();
                siteName = split[1].trim();

                fuelLogBean.setSiteId(siteID);
                fuelLogBean.setSiteName(siteName);
                fuelLogBean.setReferenceNumber("Emergency" + reqID);
                fuelLogBean.setPlannedDate(fuelLogBean.getFillingDate());
                fuelLogBean.setFfLogId(0);// 0 for newly added records

                wfmDatabase.insertFuelLog(fuelLogBean);
            } else {
                // Planned and stored records are updated by the bean's reference number rather
                // than inserted.
                wfmDatabase.updateFuelLog(fuelLogBean);
            }

            wfmDatabase.close();

        } catch (Exception e) {
            toast = Toast
                    .makeText(getApplicationContext(),
                            "Error in saving data.", Toast.LENGTH_SHORT);
            toast.show();
            Log.d("TAG", e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.edit_text_generator_type) {
            if (GenMake.size() != 0)
                showDialog(CUSTOM_DIALOG_GEN_TYPE);
        } else if (viewId == R.id.edit_text_fuel_type) {
            GlobalMethods.hideKeyboard(textViewFuelType);

            showDialog(CUSTOM_DIALOG_FUEL_TYPE);
        } else if (viewId == R.id.edit_text_petro_card_no) {
            GlobalMethods.hideKeyboard(ePetroCardNumber);

            if (!petroCardList.isEmpty()) {
                showDialog(CUSTOM_DIALOG_PETRO_CARD);
            }
        }

    }

    /**
     * Deletes fuelPlan rows whose refNo equals the current reference number, logging any database
     * error.
     */
    private void deleteFillPlanFromDataBase() {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();
            wfmDatabase.getMyHelper().delete("fuelPlan", "refNo" + "=" + refNo, null);
            wfmDatabase.close();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/SQLiteException:" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/Exception:" + e.getMessage());
        }
    }


    /**
     * Handles the server reply for either request, taking message and status from the last reply
     * row. A fuel log reply always returns to the calendar screen; a run-hour reply updates the
     * stored limits only when the status is "Success".
     */
    public void setValuePostCompleted(final Context context, final List<HashMap<String, String>> replyList, final String formName) {
        try {
            String message, status;
            if (formName.equalsIgnoreCase("FuelLog")) {
                message = null;
                status = null;
                for (int j = 0; j < replyList.size(); j++) {
                    message = replyList.get(j).get("message");
                    status = replyList.get(j).get("status");
                }
                // Navigation happens before the status test, so the screen closes whether or not
                // the server accepted the data.
                Activity activity = (Activity) FuelLog.context;
                activity.onBackPressed();

                if (!"Success".equals(status)) {
                    setErrorValuePostCompleted(FuelLog.this, message);
                }
            } else if (formName.equalsIgnoreCase("FuelLogReading")) {
                message = null;
                status = null;
                double dg1 = 0;
                double dg2 = 0;
                for (int j = 0; j < replyList.size(); j++) {
                    message = replyList.get(j).get("message");
                    status = replyList.get(j).get("status");
                    // Each row's HMR text is parsed as a double; a missing value throws and is
                    // logged by the outer catch, leaving the limits unchanged.
                    dg1 = Double.valueOf(replyList.get(j).get("dg1HMR"));
                    dg2 = Double.valueOf(replyList.get(j).get("dg2HMR"));
                }
                if ("Success".equals(status)) {
                    // Readings are truncated to whole hours, e.g. 1234.7 becomes 1234, matching
                    // the integer comparison in check().
                    dg1runHours = (int) dg1;
                    dg2runHours = (int) dg2;
                } else {
                    setErrorValuePostCompleted(FuelLog.this, message);
                }
            }

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    public void setErrorValuePostCompleted(Context mContext, String mError) {
    }

    /**
     * Copies every view's text into the fields that check(), getJSONObject and saveDataintoDB
     * read, so those methods only see values captured at the moment of submit; sending happens
     * only after validation passes and a parent URL is configured.
     */
    private void submitForm() {
        genMake = textViewGenType.getText().toString();
        petroCardNo = ePetroCardNumber.getText().toString();
        billNo = etBillNo.getText().toString();
        fuelType = textViewFuelType.getText().toString();
        qtyPurchased = etQtyPurchased.getText().toString();
        rate = etRate.getText().toString();
        fillingDate = etFillingDate.getText().toString();
        // The initial quantity has no input field and is always submitted as "0".
        intQty = "0";
        qtyFilled = etQtyFilled.getText().toString();
        typeOfFilling = eTypeOfFilling.getText().toString();
        plannedDate = ePlanedDate.getText().toString();
        nextFillDate = etNextFillDate.getText().toString();
        nextFillQty = etNextFillQty.getText().toString();
        remarks = etRemarks.getText().toString();
        // Only the generator HMR is trimmed, because check() parses it as an integer and
        // surrounding spaces would break the parse.
        genHMR = etGenHMR.getText().toString().trim();
        genKWHMR = etGenKWHMR.getText().toString();
        pIUHMR = etPIUHMR.getText().toString();
        gridPowerKWH = etGridPowerKWH.getText().toString();
        if (check()) {
            parentUrl = WfmPlugin.getParentUrl(context);
            if (parentUrl != null) {
                internetConnectionData(context, "FuelLog");
            }
        }
    }

    /**
     * Live check for the generator HMR field: an empty value shows the previous-reading message
     * and takes focus; any text clears the error.
     */
    private boolean validateDGHMR() {
        if (etGenHMR.getText().toString().isEmpty()) {
            inputlayoutgenerator.setError("Generator HMR should not be less than previous reading");
            requestFocus(etGenHMR);
            return false;
        } else {
            inputlayoutgenerator.setError(null);
            inputlayoutgenerator.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Live check: an empty purchased quantity shows the layout error and takes focus with the
     * keyboard forced visible; any text clears the error.
     */
    private boolean validateQuantityPurchased() {
        if (etQtyPurchased.getText().toString().isEmpty()) {
            inputLayoutQuantityPurchased.setError(getString(R.string.err_msg_quantity_purchased));
            requestFocus(etQtyPurchased);
            return false;
        } else {
            inputLayoutQuantityPurchased.setError(null);
            inputLayoutQuantityPurchased.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Live check that the rate is not empty, with the same show-or-clear behaviour on its layout.
     */
    private boolean validateRate() {
        if (etRate.getText().toString().isEmpty()) {
            inputLayoutRate.setError(getString(R.string.err_msg_please_fill_rate));
            requestFocus(etRate);
            return false;
        } else {
            inputLayoutRate.setError(null);
            inputLayoutRate.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Live check that a filling date has been picked; picker output sets the text and clears the
     * error.
     */
    private boolean validateFillingDate() {
        if (etFillingDate.getText().toString().isEmpty()) {
            inputLayoutFillingDate.setError(getString(R.string.err_msg_please_select_filling_date));
            requestFocus(etFillingDate);
            return false;
        } else {
            inputLayoutFillingDate.setError(null);
            inputLayoutFillingDate.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Live check that the filled quantity is not empty.
     */
    private boolean validateQuantityFilled() {
        if (etQtyFilled.getText().toString().isEmpty()) {
            inputLayoutQuantityFilled.setError(getString(R.string.err_msg_please_fill_quantity_filled));
            requestFocus(etQtyFilled);
            return false;
        } else {
            inputLayoutQuantityFilled.setError(null);
            inputLayoutQuantityFilled.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Live check for the site search box, putting the error directly on the autocomplete view
     * since it has no input layout.
     */
    private boolean validateAutoTextView() {
        if (mAutoCompleteTextViewSite.getText().toString().isEmpty()) {
            mAutoCompleteTextViewSite.setError("Please search a site");
            requestFocus(mAutoCompleteTextViewSite);
            return false;
        } else {
            mAutoCompleteTextViewSite.setError(null);
        }

        return true;
    }

    /**
     * An empty bill number is accepted here; an error appears only when text is present and the
     * caller reports a special character.
     */
    private boolean validateBillNumber(boolean hasSpecialCharacter) {

        if (!etBillNo.getText().toString().equals("") && hasSpecialCharacter) {
            inputLayoutBillNumber.setError(getString(R.string.err_msg_enter_only_alphanumeric_character));
            requestFocus(etBillNo);
            return false;
        } else {
            inputLayoutBillNumber.setError(null);
            inputLayoutBillNumber.setErrorEnabled(false);
        }
        return true;
    }


    /**
     * Forces the soft keyboard visible only when the view actually accepted focus, so disabled or
     * unfocusable fields do not bring it up.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
