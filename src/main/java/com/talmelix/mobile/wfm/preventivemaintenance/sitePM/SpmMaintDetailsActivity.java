package com.talmelix.mobile.wfm.preventivemaintenance.sitePM;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpmMaintDetailsActivity extends AppCompatActivity {

    /**
     * Set to the activity in onCreate before any helper runs; the database helpers, the dialog
     * builder and the result handlers all use this static reference rather than their own context.
     */
    static Context context;

    static TextInputLayout inputLayoutActualDate, inputLayoutBatteryBankAutonomy,
    inputLayoutACLoad, inputLayoutDCLoad,
    inputLayoutSiteIdSiteName, inputLayoutPmRefNo;

    static EditText mEditTextActualDate, mEditTextBatteryBankAutonomy, mEditTextACLoad, mEditTextDCLoad,
    mEditTextSiteIdSiteName, mEditTextPmRefNo;
    /**
     * Both yes/no spinners are matched against the same yes_no_type_array entries when a stored
     * form is restored.
     */
    static Spinner spinnerGenerationType,spinnerPowerGenerationType;
    /**
     * The two engineer spinners are built from parallel lists, so position i in each refers to the
     * same employee row; their listeners keep both at the same index.
     */
    static Spinner spinnerEngineerID, spinnerEngineerName;

    static Toolbar toolbar;

    /**
     * Form values, filled either from stored JSON on restore or from the widgets in
     * getAllDataForCompletePost. sEngineerID holds the EmpID sent to the server, while
     * sEngineerCode holds the EmpCode shown in the ID spinner.
     */
    public static String sActualDate = "", sBatteryBankAutonomy = "", sGSAndES="",sPowerGS="",
            sACLoad = "", sDCLoad = "", sEngineerID = "", sEngineerName = "",
            sPMRefNo = "", sSiteID = "", sSiteInternalID="", sSiteName="",
            sCustomerTTNumber = "", sCompleteFormData="", sEngineerCode = "";

    public static String sPMID = "";

    /**
     * Created once in onCreate, with today's date as its starting selection.
     */
    DatePickerDialog toDatePickerDialog;
    Calendar newCalendar = Calendar.getInstance();

    /**
     * Starts at 2 and is overwritten with the stored sync status whenever a local completion
     * record is found; saveDataInDatabase writes 0 for a pending form and deleteDataFromDatabase
     * sets 1 after a successful post.
     */
    public static int isDataSync = 2;

    /**
     * Holds EmpCode column values, in the same order as engineerNameList, so one index identifies
     * one employee in both lists.
     */
    List<String> engineerIDList = new ArrayList<>();
    List<String> engineerNameList = new ArrayList<>();
    /**
     * Column positions cached by getColumnIndex once per query, so setArrayList can read each row
     * without looking the names up again.
     */
    static int getColumnEmployeeCode, getColumnEmployeeID, getColumnEmployeeName;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default uncaught-exception handler for every thread in the process, not
        // only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_spm_maint_details);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        // Must be assigned before the lookups below, because every WFMDatabase helper in this
        // class builds its connection from this static field.
        context = this;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.text_maintenance_details));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        Intent mIntent = getIntent();
        // With no extras, the three fields keep the values left by an earlier instance, since they
        // are static.
        if (mIntent.getExtras() != null) {
            sPMID = mIntent.getStringExtra("pmID");
            sPMRefNo = mIntent.getStringExtra("PMReference");
            sSiteID = mIntent.getStringExtra("siteID");
        }

        // The internal ID has to be known before internetConnectionData and
        // getEmployeeDataFromDataBase run, because both key the employee query on it.
        sSiteInternalID = getSiteInternalID(context,sSiteID);
        sSiteName = getSiteName(context,sSiteID);

        inputLayoutActualDate = (TextInputLayout) findViewById(R.id.input_layout_actual_date);
        inputLayoutBatteryBankAutonomy = (TextInputLayout) findViewById(R.id.input_layout_battery_bank_autonomy);
        inputLayoutACLoad = (TextInputLayout) findViewById(R.id.input_layout_ac_load);
        inputLayoutDCLoad = (TextInputLayout) findViewById(R.id.input_layout_dc_load);
        inputLayoutSiteIdSiteName=(TextInputLayout)findViewById(R.id.input_layout_site_id_site_name);
        inputLayoutPmRefNo=(TextInputLayout)findViewById(R.id.input_layout_pm_no);

        mEditTextActualDate = (EditText) findViewById(R.id.edit_input_actual_date);
        mEditTextBatteryBankAutonomy = (EditText) findViewById(R.id.edit_input_battery_bank_autonomy);
        mEditTextACLoad = (EditText) findViewById(R.id.edit_input_ac_load);
        mEditTextDCLoad = (EditText) findViewById(R.id.edit_input_dc_load);
        mEditTextSiteIdSiteName=(EditText) findViewById(R.id.edit_input_site_id_site_name);
        mEditTextPmRefNo=(EditText) findViewById(R.id.edit_input_pm_no);

        spinnerGenerationType=(Spinner) findViewById(R.id.spinner_generation_type);
        spinnerPowerGenerationType=(Spinner) findViewById(R.id.spinner_power_generation_type);
        spinnerEngineerID = (Spinner) findViewById(R.id.spinner_engineer_id);
        spinnerEngineerName = (Spinner) findViewById(R.id.spinner_engineer_name);

        // Shows "siteID | siteName" only when both parts are non-empty; with no name found, just
        // the ID is shown.
        if(!(sSiteID.isEmpty()) && !(sSiteName.isEmpty()))
            mEditTextSiteIdSiteName.setText(sSiteID+" | "+sSiteName);
        else mEditTextSiteIdSiteName.setText(sSiteID);

        if(!(sPMRefNo.isEmpty()))
            mEditTextPmRefNo.setText(sPMRefNo);

        // Online, this posts a request for the site's employee data; offline, it shows a toast and
        // fills the spinners from the local table.
        internetConnectionData(context);

        // Loads the spinners from the local employee table on every start, whatever the
        // connectivity result above.
        getEmployeeDataFromDataBase(context);

        toDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // monthOfYear comes zero-based from the picker, which is what Calendar.set
                // expects; the US locale keeps the digits in the dd-MM-yyyy text ASCII.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                mEditTextActualDate.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Returning true consumes every touch, so the field never gets a cursor or keyboard and
        // can only be filled through the picker.
        mEditTextActualDate.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                GlobalMethods.hideKeyboard(mEditTextActualDate);
                datePickerDialogShow(v, mEditTextActualDate);
                return true;
            }
        });

        // Focus reaching the field by other means, such as key navigation, also hides the
        // keyboard.
        mEditTextActualDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                GlobalMethods.hideKeyboard(mEditTextActualDate);
            }
        });

        // All three numeric fields use the same DecimalDigitsInputFilter settings.
        mEditTextBatteryBankAutonomy.setFilters(new InputFilter[] {
                new DecimalDigitsInputFilter(10,2,Long.MAX_VALUE) });

        mEditTextACLoad.setFilters(new InputFilter[] {
                new DecimalDigitsInputFilter(10,2,Long.MAX_VALUE) });
        mEditTextDCLoad.setFilters(new InputFilter[] { new DecimalDigitsInputFilter
                (10,2,Long.MAX_VALUE) });

        // Select On Item Listener
        spinnerEngineerID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Setting both spinners to i works only because both adapters come from
                // equal-length parallel lists; an index past the shorter list would not line up.
                spinnerEngineerID.setSelection(i);
                spinnerEngineerName.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Select On Item Listener
        spinnerEngineerName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerEngineerID.setSelection(i);
                spinnerEngineerName.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The restore path runs only when a local completion record exists for the reference and
        // its stored form text is non-empty.
        if(isExistInCompleteSPMDataSync(sPMRefNo)){
            try {
                sCompleteFormData = getCompleteFormData(sPMRefNo);
                isDataSync = getCompleteFormSync(sPMRefNo);

                if (!sCompleteFormData.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(sCompleteFormData);
                    Log.d("json object", "json object" + jsonObject);
                    // getString throws JSONException for a missing key, which skips the remaining
                    // reads, setTextField and disableEditText, so the form stays editable.
                    sActualDate = jsonObject.getString("completeDateTime");
                    sBatteryBankAutonomy = jsonObject.getString("batteryBankAutonomy");
                    sGSAndES = jsonObject.getString("GSAndES");
                    sPowerGS = jsonObject.getString("powerGS");
                    sACLoad = jsonObject.getString("acLoad");
                    sDCLoad = jsonObject.getString("dcLoad");
                    sCustomerTTNumber = jsonObject.getString("customerTTNumber");

                    // The stored JSON carries the EmpID, which is converted back to an EmpCode
                    // because the ID spinner lists codes.
                    sEngineerID = jsonObject.getString("empID");

                    sEngineerCode = getEmployeeCode(sSiteInternalID,sEngineerID);

                    // Fields are filled before they are locked, and disableEditText finishes by
                    // rebuilding the menu so Submit is hidden.
                    setTextField(context);
                    disableEditText(context);
                }
            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Writes the looked-up value into the static field and returns it; if the lookup throws, the
     * previous value of the field is returned.
     */
    private String getSiteInternalID(Context context, String sSiteID) {

        try {
            WFMDatabase db = new WFMDatabase(context);
            db.open();
            sSiteInternalID = db.getSiteInternalID(sSiteID);
            db.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return sSiteInternalID;
    }

    /**
     * Same pattern as getSiteInternalID: on an exception, the earlier sSiteName is returned
     * unchanged.
     */
    private String getSiteName(Context context, String sSiteID) {

        try {
            WFMDatabase db = new WFMDatabase(context);
            db.open();
            sSiteName  = db.getSiteName(sSiteID);
            db.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return sSiteName;
    }

    /**
     * Each field loses focus, editing, cursor and key input, but keeps the dark text colour so
     * locked values stay readable instead of taking the disabled look.
     */
    private void disableEditText(Context context1) {
        mEditTextSiteIdSiteName.setFocusable(false);
        mEditTextSiteIdSiteName.setEnabled(false);
        mEditTextSiteIdSiteName.setCursorVisible(false);
        mEditTextSiteIdSiteName.setKeyListener(null);
        mEditTextSiteIdSiteName.setTextColor(context1.getResources().getColor(R.color.colorTextDark));

        mEditTextPmRefNo.setFocusable(false);
        mEditTextPmRefNo.setEnabled(false);
        mEditTextPmRefNo.setCursorVisible(false);
        mEditTextPmRefNo.setKeyListener(null);
        mEditTextPmRefNo.setTextColor(context1.getResources().getColor(R.color.colorTextDark));

        mEditTextActualDate.setFocusable(false);
        mEditTextActualDate.setEnabled(false);
        mEditTextActualDate.setCursorVisible(false);
        mEditTextActualDate.setKeyListener(null);
        mEditTextActualDate.setTextColor(context1.getResources().getColor(R.color.colorTextDark));

        mEditTextBatteryBankAutonomy.setFocusable(false);
        mEditTextBatteryBankAutonomy.setEnabled(false);
        mEditTextBatteryBankAutonomy.setCursorVisible(false);
        mEditTextBatteryBankAutonomy.setKeyListener(null);
        mEditTextBatteryBankAutonomy.setTextColor(context1.getResources().getColor(R.color.colorTextDark));

        mEditTextACLoad.setFocusable(false);
        mEditTextACLoad.setEnabled(false);
        mEditTextACLoad.setCursorVisible(false);
        mEditTextACLoad.setKeyListener(null);
        mEditTextACLoad.setTextColor(context1.getResources().getColor(R.color.colorTextDark));

        mEditTextDCLoad.setFocusable(false);
        mEditTextDCLoad.setEnabled(false);
        mEditTextDCLoad.setCursorVisible(false);
        mEditTextDCLoad.setKeyListener(null);
        mEditTextDCLoad.setTextColor(context1.getResources().getColor(R.color.colorTextDark));

        spinnerGenerationType.setFocusable(false);
        spinnerGenerationType.setEnabled(false);

        spinnerPowerGenerationType.setFocusable(false);
        spinnerPowerGenerationType.setEnabled(false);

        spinnerEngineerName.setFocusable(false);
        spinnerEngineerName.setEnabled(false);

        spinnerEngineerID.setFocusable(false);
        spinnerEngineerID.setEnabled(false);

        // Forces onCreateOptionsMenu to run again, where a stored non-empty form hides the Submit
        // item.
        invalidateOptionsMenu();
    }

    /**
     * Restores widget values from the static fields. It catches any exception, so a partial
     * restore leaves the remaining widgets at their defaults.
     */
    private void setTextField(Context context) {
        try {
            mEditTextActualDate.setText(sActualDate);
            mEditTextBatteryBankAutonomy.setText(sBatteryBankAutonomy);
            mEditTextACLoad.setText(sACLoad);
            mEditTextDCLoad.setText(sDCLoad);

            // Rebuilds the lists and adapters first, so the indexes found below refer to the
            // current spinner contents.
            getEmployeeDataFromDataBase(context);

            String[] engineerIDArray = new String[engineerIDList.size()];
            String[] engineerNameArray = new String[engineerNameList.size()];
            String[] engineerValues_ID = engineerIDList.toArray(engineerIDArray);
            String[] engineerValues_Name = engineerNameList.toArray(engineerNameArray);

            // Reset so that an unmatched code leaves the name empty, and the name spinner keeps
            // the first entry set by setEngineerDetails.
            sEngineerName = "";
            // The loop does not stop at the first match, so with duplicate codes the last matching
            // position is selected.
            for(int i = 0; i < engineerValues_ID.length; i++) {
                if(engineerValues_ID[i].equals(sEngineerCode)) {
                    spinnerEngineerID.setSelection(i);
                    sEngineerName = engineerValues_Name[i];
                }
            }
            for(int i = 0; i < engineerValues_Name.length; i++) {
                if(engineerValues_Name[i].equals(sEngineerName)) {
                    spinnerEngineerName.setSelection(i);
                }
            }

            // Matching is exact, so the stored text must equal an array entry; otherwise the
            // spinner keeps its current selection.
            String[] yesNoType = context.getResources().getStringArray(R.array.yes_no_type_array);
            for(int i = 0; i < yesNoType.length; i++) {
                if(yesNoType[i].equals(sGSAndES)) {
                    spinnerGenerationType.setSelection(i);
                }
            }

            for(int i = 0; i < yesNoType.length; i++) {
                if(yesNoType[i].equals(sPowerGS)) {
                    spinnerPowerGenerationType.setSelection(i);
                }
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Opens and closes its own connection for each check; the Boolean from the database is unboxed
     * on return.
     */
    private boolean isExistInCompleteSPMDataSync(String sPmRefNo) {
        Boolean isExist = false;

        WFMDatabase wfmDB = new WFMDatabase(context);
        wfmDB.open();
        isExist = wfmDB.getCompleteSPMDataSync(sPmRefNo);
        wfmDB.close();

        return isExist;
    }

    /**
     * Also overwrites the shared sCompleteFormData field, which onCreate and onCreateOptionsMenu
     * then test for emptiness.
     */
    private String getCompleteFormData(String sPmRefNo){
        WFMDatabase db = new WFMDatabase(context);
        db.open();
        sCompleteFormData = db.getCompleteSPMSyncFormData(sPmRefNo);
        db.close();
        return sCompleteFormData;
    }

    /**
     * Also stores the status in the shared isDataSync field.
     */
    private int getCompleteFormSync(String sPmRefNo){
        WFMDatabase db = new WFMDatabase(context);
        db.open();
        isDataSync = db.getCompleteSPMDataSyncStatus(sPmRefNo);
        db.close();
        return isDataSync;
    }

    private void datePickerDialogShow(View view, EditText editTextDate) {
        GlobalMethods.hideKeyboard(editTextDate);
        // The maximum date is refreshed to the current time on each opening, so future dates
        // cannot be picked.
        toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        toDatePickerDialog.show();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_maintenance_details, menu);

            // Submit is hidden only when a stored record exists and its form text is non-empty; a
            // record with empty form data still allows submitting.
            if (isExistInCompleteSPMDataSync(sPMRefNo)) {
                sCompleteFormData = getCompleteFormData(sPMRefNo);
                isDataSync = getCompleteFormSync(sPMRefNo);

                if (!sCompleteFormData.isEmpty()) {
                    menu.findItem(R.id.action_submit).setVisible(false);
                } else {
                    menu.findItem(R.id.action_submit).setVisible(true);
                }
            }
            else { menu.findItem(R.id.action_submit).setVisible(true);  }
        } catch (Exception e) { Log.d("TAG", e.getMessage()); }

        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Submit is handled here; any other item, including the close icon, finishes the activity.
        if (id == R.id.action_submit) {
            submitForm(context);
            return true;
        }
        else {
            finish();
        }
        return false;
    }

    private void submitForm(Context context) {
        try {
            // The date is required, and an empty date stops the submit with an error on its
            // layout.
            if (!validateActualDate()) {
                return;
            }

            // Autonomy is checked only when something was typed, so an empty value is allowed; AC
            // and DC load are not validated before posting.
            if (!mEditTextBatteryBankAutonomy.getText().toString().trim().isEmpty()
                    && !validateBatteryBankAutonomy()) {
                return;
            }

            if(validateActualDate()) {
                internetConnectionPostComplete(context);
            }
            else {
                Toast.makeText(context, "Please enter valid data", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * The soft keyboard is forced visible only when the view actually accepts focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private boolean validateActualDate() {
        if (mEditTextActualDate.getText().toString().trim().isEmpty()) {
            inputLayoutActualDate.setError(getString(R.string.err_msg_actual_date));
            requestFocus(mEditTextActualDate);
            return false;
        } else {
            // Clearing the error and disabling it removes both the message and the space the
            // layout reserves for it.
            inputLayoutActualDate.setError(null);
            inputLayoutActualDate.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Treats the value as hours.minutes, so the two decimal places are checked as minutes.
     */
    private boolean validateBatteryBankAutonomy() {
        if (mEditTextBatteryBankAutonomy.getText().toString().trim().isEmpty()) {
            inputLayoutBatteryBankAutonomy.setError(getString(R.string.err_msg_battery_bank_autonomy));
            requestFocus(mEditTextBatteryBankAutonomy);
            return false;
        } else {
            try {
                double batteryBankAutonomy = Double.parseDouble(mEditTextBatteryBankAutonomy.getText().toString().trim());

                // The value is rounded to two decimals with US symbols, so the separator is always
                // a dot. For example, 3.5 becomes "3.50", which gives 50 and passes; 3.75 gives 75
                // and fails; and 3.599 rounds to "3.60", which gives 60 and fails.
                DecimalFormat df = new DecimalFormat("####0.00", new DecimalFormatSymbols(Locale.US));
                String autonomyFormatted = df.format(batteryBankAutonomy);

                System.out.println("Value: " + autonomyFormatted);

                // The decimal part holds minutes, so it may not exceed 59
                String array[] = autonomyFormatted.split("\\.");

                if (array[1].isEmpty()) {
                }
                else {
                    if (Integer.parseInt(array[1]) > 59) {
                        inputLayoutBatteryBankAutonomy.setError(getString(R.string.err_msg_minutes));
                        requestFocus(mEditTextBatteryBankAutonomy);
                        return false;
                    } else {
                        inputLayoutBatteryBankAutonomy.setError(null);
                        inputLayoutBatteryBankAutonomy.setErrorEnabled(false);
                    }
                }
            }
            catch (Exception e ) {
                Log.d("TAG",e.getMessage());
                inputLayoutBatteryBankAutonomy.setError(getString(R.string.err_msg_battery_bank_autonomy));
                requestFocus(mEditTextBatteryBankAutonomy);
                return false;
            }
        }

        return true;
    }

    private boolean validateACLoad() {
        if (mEditTextACLoad.getText().toString().trim().isEmpty()) {
            inputLayoutACLoad.setError(getString(R.string.err_msg_ac_load));
            requestFocus(mEditTextACLoad);
            return false;
        } else {
            inputLayoutACLoad.setError(null);
            inputLayoutACLoad.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateDCLoad() {
        if (mEditTextDCLoad.getText().toString().trim().isEmpty()) {
            inputLayoutDCLoad.setError(getString(R.string.err_msg_dc_load));
            requestFocus(mEditTextDCLoad);
            return false;
        } else {
            inputLayoutDCLoad.setError(null);
            inputLayoutDCLoad.setErrorEnabled(false);
        }

        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The right-slide transition is set before finishing so closing animates opposite to the
        // left-slide used on entry.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
        return false;
    }

    private void internetConnectionPostComplete(Context context) {
        try {
            Boolean isInternetPresent = false;

            ConnectionDetector cd = new ConnectionDetector(context);
            isInternetPresent = cd.isConnectingToInternet();

            // The payload is built before the connectivity branch, so an empty engineer spinner,
            // whose selected item is null, throws here and ends in the "Please enter valid data"
            // toast.
            JSONObject result = getAllDataForCompletePost(context);

            if (isInternetPresent) {
                // Posts to the parent URL with "SavePMCompletionData" appended, under the
                // "CompleteSPM" tag.
                String pURL = WfmPlugin.getParentUrl(context).concat("SavePMCompletionData");

                wfmJsonPost jsonPost = new wfmJsonPost(context, pURL, result, "CompleteSPM", 99);
                jsonPost.execute();
            } else {
                showAlertDialogToSave(result);
            }
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "Spm/internetConnectionData/Exception");
            Toast.makeText(context, "Please enter valid data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offline save prompt. Because it is not cancelable, only the two buttons close it; Cancel
     * leaves the form open and unchanged.
     */
    protected void showAlertDialogToSave(final JSONObject result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Save data");
        builder.setMessage(context.getResources().getString(R.string.text_maintenance_offline_save))
                .setCancelable(false)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The payload is rebuilt from the widgets when Save is pressed, which also
                        // refreshes sActualDate before it is passed to saveDataInDatabase.
                        JSONObject result = getAllDataForCompletePost(context);

                        saveDataInDatabase(sPMID, sPMRefNo, sSiteID, sActualDate, result);

                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.save_form),
                                Toast.LENGTH_SHORT).show();

                        // An offline save returns to the list at tab 0, the same as a failed post.
                        goToNextScreen(context, "Fail");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Copies every widget value into the static fields as a side effect, which callers then read
     * for the database row, so it must run before those values are used.
     */
    private JSONObject getAllDataForCompletePost(Context context) {
        sActualDate = mEditTextActualDate.getText().toString().trim();
        sBatteryBankAutonomy = mEditTextBatteryBankAutonomy.getText().toString().trim();
        sGSAndES = spinnerGenerationType.getSelectedItem().toString().trim();
        sPowerGS = spinnerPowerGenerationType.getSelectedItem().toString().trim();
        sACLoad = mEditTextACLoad.getText().toString().trim();
        sDCLoad = mEditTextDCLoad.getText().toString().trim();

        String selectedEngineerCode = spinnerEngineerID.getSelectedItem().toString().trim();
        // The ID spinner shows EmpCode, so the code is mapped to the EmpID that the payload's
        // "empID" carries.
        sEngineerID = getEmployeeID(sSiteInternalID,selectedEngineerCode);

        sEngineerName = spinnerEngineerName.getSelectedItem().toString().trim();

        // The keys here are the same ones onCreate reads back from a stored form; customerTTNumber
        // and planMonth are always sent empty.
        Map<String, String> template = new HashMap<String, String>();
        template.put("pmID", sPMID);
        template.put("referenceNo", sPMRefNo);
        template.put("completeDateTime", sActualDate);
        template.put("batteryBankAutonomy",sBatteryBankAutonomy);
        template.put("GSAndES",sGSAndES);
        template.put("powerGS",sPowerGS);
        template.put("acLoad",sACLoad);
        template.put("dcLoad",sDCLoad);
        template.put("customerTTNumber","");
        template.put("planMonth","");
        template.put("empID",sEngineerID);

        JSONObject jsonObject = new JSONObject(template);
        System.out.println("jsonObject=" + jsonObject);
        return jsonObject;
    }

    /**
     * Opens its own connection per lookup, so it can be called without any other database handle
     * being open.
     */
    private String getEmployeeID(String siteInternalID, String engineerCode) {
        String sEmpID = "";
        WFMDatabase wfmDB = new WFMDatabase(context);
        wfmDB.open();

        sEmpID = wfmDB.getEmployeeID(siteInternalID,engineerCode);
        wfmDB.close();

        return sEmpID;
    }

    private String getEmployeeCode(String siteInternalID, String empID) {
        String sEmpCode = "";
        WFMDatabase wfmDB = new WFMDatabase(context);
        wfmDB.open();

        sEmpCode = wfmDB.getEmployeeCode(siteInternalID,empID);
        wfmDB.close();

        return sEmpCode;
    }

    /**
     * On a failed post, it shows the server's message and stores the current form as pending with
     * sync status 0, so it is kept for later. Then it returns to tab 0, even if saving threw.
     */
    public void setErrorValuePostCompleted(Context context, String error) {
        try {
            Toast.makeText(SpmMaintDetailsActivity.context, "" + error, Toast.LENGTH_SHORT).show();
            saveDataInDatabase(sPMID, sPMRefNo, sSiteID, sActualDate, getAllDataForCompletePost(SpmMaintDetailsActivity.context));
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("", "" + e.getMessage());
        }

        goToNextScreen(context, "Fail");
    }

    /**
     * Only the last map in the list decides the outcome. With an empty list, both values stay
     * null, the toast reads "null", and the error path runs.
     */
    public void setValuePostCompleted(Context context, List<HashMap<String, String>> valueList) {
        String sMessage = null;
        String sStatus = null;
        for (int i = 0; i < valueList.size(); i++) {
            sMessage = valueList.get(i).get("message");
            sStatus = valueList.get(i).get("status");
        }

        Toast.makeText(SpmMaintDetailsActivity.context, "" + sMessage, Toast.LENGTH_SHORT).show();

        if ("Success".equals(sStatus)) {
            Log.e("Log", sMessage);

            // On success, local working data for this job is cleared before the list opens at tab
            // 1.
            deleteDataFromDatabase(String.valueOf(sPMID), sPMRefNo, sSiteID, sSiteInternalID, sActualDate);

            goToNextScreen(context, "Success");
        } else {
            setErrorValuePostCompleted(SpmMaintDetailsActivity.context, sMessage);
        }
    }

    /**
     * On a successful submit, it marks the pending row as synced and removes the PM's visit log
     * and corrective actions. It then records the job as submitted and deletes its completion and
     * sync rows.
     */
    private void deleteDataFromDatabase(String sPMID, String sPMRefNo, String sSiteID, String sSiteInternalID, String sActualDate) {
        boolean siteInMaster = false;

        WFMDatabase wfmDB = new WFMDatabase(context);
        wfmDB.open();

        wfmDB.updateCompleteSPMDataSync(sPMRefNo,1);

        wfmDB.deleteCompletePMVisitLogDataSync(sPMID);
        wfmDB.deleteCorrectiveAction(sPMID);

        // The plan date is read before deleteCompleteSPM runs, because it is copied into the
        // submitted record below.
        String planDate = wfmDB.getPlanDateFromSPMComplete(sPMRefNo);

        // Any earlier submitted entry for this reference is removed before the new one is written.
        wfmDB.deleteSubmittedSPM(sPMRefNo);

        wfmDB.insertSubmittedSPM(sPMRefNo, sPMID, sSiteID, planDate,sActualDate);

        wfmDB.deleteCompleteSPM(sPMRefNo);
        wfmDB.deleteSPMDataSync(sPMRefNo);

        siteInMaster = wfmDB.getSiteMaster(sSiteID);
        // The site's cached employee rows are removed only when getSiteMaster reports the site as
        // present.
        if (siteInMaster) {
            wfmDB.deleteEmployeeDetail(sSiteInternalID);
        }

        wfmDB.close();
    }

    /**
     * CLEAR_TASK, NEW_TASK and CLEAR_TOP together replace the task with the list.
     * On success the list opens at tab 1, otherwise at tab 0.
     */
    private void goToNextScreen(Context context, String fromServer) {
        Intent intent = new Intent(SpmMaintDetailsActivity.context, ScrollableTabsSPMActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if ("Success".equals(fromServer)) {
            intent.putExtra("Tab_Position", 1);
        } else {
            intent.putExtra("Tab_Position", 0);
        }
        SpmMaintDetailsActivity.context.startActivity(intent);
    }

    /**
     * Deletes before inserting so the reference has a single pending row with sync status 0. Its
     * stored JSON is what onCreate later parses to show the form locked.
     */
    private void saveDataInDatabase(String sPMID, String sPMRefNo, String sSiteID, String sActualDate, JSONObject result) {
        WFMDatabase wfmDB = new WFMDatabase(context);
        wfmDB.open();

        wfmDB.deleteCompleteSPMDataSync(sPMRefNo);
        wfmDB.insertCompleteSPMDataSync(sPMRefNo, sPMID, sSiteID, sActualDate, String.valueOf(result), 0);

        wfmDB.close();
    }

    private void internetConnectionData(Context context) {
        try {
            Boolean isInternetPresent = false;

            ConnectionDetector cd = new ConnectionDetector(context);
            isInternetPresent = cd.isConnectingToInternet();

            if (isInternetPresent) {
                // The request body is a single key, for example {"siteInternalID":"<internal
                // ID>"}, posted to "GetEmployeeData" under the "SpmGetEmployeeData" tag.
                Map<String, String> template = new HashMap<String, String>();
                template.put("siteInternalID",sSiteInternalID);

                JSONObject jsonObject = new JSONObject(template);

                System.out.println("jsonObject=" + jsonObject);

                String url = WfmPlugin.getParentUrl(context).concat("GetEmployeeData");
                wfmJsonPost jsonPost = new wfmJsonPost(context, url, jsonObject, "SpmGetEmployeeData", 99);
                jsonPost.execute();
            } else {
                Toast.makeText(context, "" + context.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                getEmployeeDataFromDataBase(context);
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "ScheduledDGMFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Only the last map in the list counts. On "Success" with a stored non-empty form, the
     * engineer code is recomputed from the restored sEngineerID and the widgets are refilled, so
     * the selection survives the rebuilt spinners; otherwise the lists are just reloaded.
     */
    public void setValue(Context context, List<HashMap<String, String>> valueList) {
        String sMessage = null;
        String sStatus = null;
        for (int i = 0; i < valueList.size(); i++) {
            sMessage = valueList.get(i).get("message");
            sStatus = valueList.get(i).get("status");
        }

        if ("Success".equals(sStatus)) {
            Log.e("Log", sMessage);
            if (isExistInCompleteSPMDataSync(sPMRefNo) && !getCompleteFormData(sPMRefNo).isEmpty()) {
                sEngineerCode = getEmployeeCode(sSiteInternalID, sEngineerID);
                setTextField(SpmMaintDetailsActivity.context);
            } else {
                getEmployeeDataFromDataBase(SpmMaintDetailsActivity.context);
            }
        } else {
            setErrorValue(SpmMaintDetailsActivity.context, sMessage);
        }
    }

    /**
     * Failures of the employee request are only logged; the spinners keep whatever the local table
     * supplied.
     */
    public void setErrorValue(Context context, String error) {
        try {
            Log.e("", "" + error);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("", "" + e.getMessage());
        }
    }

    /**
     * Clears the lists first, so repeated calls from onCreate, setTextField and setValue do not
     * duplicate entries. Adapters are rebuilt even when the cursor is null, which leaves both
     * spinners empty.
     */
    private void getEmployeeDataFromDataBase(Context context) {
        try {
            clearOldData(context);

            WFMDatabase wfmDB = new WFMDatabase(context);
            wfmDB.open();

            Cursor employeeCursor = wfmDB.getEmployeeDetail(sSiteInternalID);
            if (employeeCursor != null) {
                getColumnIndex(employeeCursor);
                while (employeeCursor.moveToNext()) {
                    setArrayList(employeeCursor);
                }
                employeeCursor.close();
            } else {
                Log.i("" + context.getResources().getString(R.string.log_data_not_available),
                        "" + context.getResources().getString(R.string.log_data_not_available));
            }

            wfmDB.close();

            // Runs after the connection is closed, because the adapters need only the in-memory
            // lists.
            setEngineerDetails(context);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Both adapters are created from snapshots of the lists taken at this moment, so later changes
     * to the lists do not reach the spinners until this runs again.
     */
    private void setEngineerDetails(Context context) {

        String[] engineerIDArray = new String[engineerIDList.size()];
        String[] engineerNameArray = new String[engineerNameList.size()];
        String[] engineerValues_ID = engineerIDList.toArray(engineerIDArray);
        String[] engineerValues_Name = engineerNameList.toArray(engineerNameArray);

        ArrayAdapter<String> engineerIdAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, engineerValues_ID);
        engineerIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEngineerID.setAdapter(engineerIdAdapter);

        ArrayAdapter<String> engineerNameAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, engineerValues_Name);
        engineerNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEngineerName.setAdapter(engineerNameAdapter);

        // Both spinners start at the first employee; with empty lists there is no selection, and
        // getSelectedItem returns null.
        spinnerEngineerID.setSelection(0);
        spinnerEngineerName.setSelection(0);
    }

    private void clearOldData(Context context) {
        engineerIDList.clear();
        engineerNameList.clear();
    }

    public void getColumnIndex(Cursor cursor) {
        try {
            // Cursor.getColumnIndex returns -1 for a column name the query did not return.
            getColumnEmployeeCode = cursor.getColumnIndex("EmpCode");
            getColumnEmployeeID = cursor.getColumnIndex("EmpID");
            getColumnEmployeeName = cursor.getColumnIndex("EmpName");
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Both values are read before either is added, so a row whose read throws is skipped entirely
     * and the two lists stay the same length.
     */
    public void setArrayList(Cursor cursor) {
        try {
            String sEmpCode = cursor.getString(getColumnEmployeeCode);
            String sEmpID = cursor.getString(getColumnEmployeeID);
            String sEmpName = cursor.getString(getColumnEmployeeName);

            engineerIDList.add(sEmpCode);
            engineerNameList.add(sEmpName);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

}
