/*
 * Collects a site-access request for the site and reference passed in by the launching intent and
 * posts it as JSON to the server's SaveRequestAccessData endpoint. onCreate reads the intent
 * extras, looks up the site's internal ID in the local database, fills the form and locks the
 * prefilled fields. The submit menu item validates the form, checks connectivity, builds the JSON
 * from the views and hands it to wfmJsonPost. The response methods use the static context rather
 * than this instance to open RequestAccessResultActivity and close this screen. Views and form
 * values live in static fields shared by every method.
 */
package com.talmelix.mobile.wfm.requestaccess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RequestAccessActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before any other setup, so it refers to the most recently created
     * instance; goToRequestResult casts it to Activity to finish it.
     */
    static Context context;

    static EditText mEditTextSiteID, mEditTextReferenceNo, mEditTextPinNumber;
    static TextInputLayout inputLayoutSiteID, inputLayoutReferenceNo, inputLayoutPinNumber;
    static Toolbar toolbar;
    static Spinner spinnerVisitType, spinnerAccessMode, spinnerLockType;
    /**
     * Resolved from the local database in onCreate and sent to the server under the "siteID" key
     * instead of the displayed sSiteID.
     */
    public static String sSiteInternalID = "";
    public static String sSiteID = "";
    public static String sRefNo = "";
    public static String sRefID = "";
    /**
     * These codes are 1-based spinner positions held as strings, so "2" means index 1. Being
     * static, they keep the values from an earlier submission in the same process, and
     * setTextField then uses them to preselect the spinners.
     */
    public static String sVisitType = "";
    public static String sAccessMode = "";
    public static String sLockType = "";
    public static String sPinNumber = "";

    /**
     * Reports user info on every resume. Both callbacks are empty, so neither success nor failure
     * changes this screen.
     */
    protected void onResume() {
        super.onResume();
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for every thread in the process, not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(RequestAccessActivity.this));
        setContentView(R.layout.activity_request_access);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.text_request_access));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        Intent intent = getIntent();
        // Without extras, the static values left from an earlier request stay in place.
        // getStringExtra returns null for any key missing from the extras.
        if(intent.getExtras() != null){
            sSiteID = intent.getStringExtra("siteID");
            sRefNo = intent.getStringExtra("referenceNumber");
            sRefID = intent.getStringExtra("referenceID");
            sVisitType = intent.getStringExtra("visitType");
        }
        // Must run after the extras are read because the lookup is keyed by sSiteID.
        sSiteInternalID = getSiteInternalID(context, sSiteID);

        inputLayoutSiteID = (TextInputLayout) findViewById(R.id.input_layout_site_id);
        inputLayoutReferenceNo = (TextInputLayout) findViewById(R.id.input_layout_ref_no);
        inputLayoutPinNumber = (TextInputLayout) findViewById(R.id.input_layout_pin_number);

        mEditTextSiteID = (EditText) findViewById(R.id.edit_input_site_id);
        mEditTextReferenceNo = (EditText) findViewById(R.id.edit_input_ref_no);
        mEditTextPinNumber = (EditText) findViewById(R.id.edit_input_pin_number);

        spinnerVisitType = (Spinner) findViewById(R.id.spinner_visit_type);
        spinnerAccessMode = (Spinner) findViewById(R.id.spinner_access_mode);
        spinnerLockType = (Spinner) findViewById(R.id.spinner_lock_type);
        // Only the second lock type entry (position 1) hides the PIN field. Any other choice shows
        // it, and that visibility decides whether submitForm requires a PIN.
        spinnerLockType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                if(position == 1 ){
                    inputLayoutPinNumber.setVisibility(View.GONE);
                }else{
                    inputLayoutPinNumber.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        setTextField(context);
        disableEditText(context);
    }

    /**
     * Opens the database, queries and closes it. The result is written to the static field as well
     * as returned. If anything throws, the method logs and returns whatever the static field
     * already held, possibly a value from an earlier site.
     */
    private String getSiteInternalID(Context context, String siteID){
        try{
            WFMDatabase dbAssets = new WFMDatabase(context);
            dbAssets.open();
            sSiteInternalID = dbAssets.getSiteInternalID(siteID);
            dbAssets.close();

        }catch (Exception e){
            Log.d("TAG", e.getMessage());
        }
        return sSiteInternalID;
    }

    private void setTextField(Context context){
        if(!sSiteID.isEmpty()){
            mEditTextSiteID.setText(sSiteID);
        }

        if(!sRefNo.isEmpty()){
            mEditTextReferenceNo.setText(sRefNo);
        }

        if(!sVisitType.isEmpty()){
            // The array is read only for its length. Index i matches code i + 1, so sVisitType "3"
            // selects index 2. A code outside 1..length leaves the spinner at its default.
            final String[] visitTypeValue = context.getResources().getStringArray(R.array.visit_type_array);
            for(int i = 0; i < visitTypeValue.length; i++) {
                try{
                    if (String.valueOf(i + 1).equals(sVisitType)) {
                        spinnerVisitType.setSelection(i);
                    }
                }catch (Exception e){
                    Log.d("TAG", e.getMessage());
                }
            }
        }

        // Uses the same 1-based matching as visit type. sAccessMode is set only by
        // getAllDataForRequestAccess, so this branch runs only after an earlier submission.
        if(!sAccessMode.isEmpty()){
            final String[] accessModeValue = context.getResources().getStringArray(R.array.access_mode_array);
            for(int i = 0; i < accessModeValue.length; i++) {
                try{
                    if (String.valueOf(i + 1).equals(sAccessMode)) {
                        spinnerAccessMode.setSelection(i);
                    }
                }catch (Exception e){
                    Log.d("TAG", e.getMessage());
                }
            }
        }

        // Preselecting position 1 here also fires the lock type listener, which hides the PIN
        // field.
        if(!sLockType.isEmpty()){
            final String[] lockTypeValue = context.getResources().getStringArray(R.array.lock_type_array);
            for(int i = 0; i < lockTypeValue.length; i++) {
                try{
                    if (String.valueOf(i + 1).equals(sLockType)) {
                        spinnerLockType.setSelection(i);
                    }
                }catch (Exception e){
                    Log.d("TAG", e.getMessage());
                }
            }
        }
    }

    /**
     * Site ID, reference number and visit type are read-only because they come from the intent.
     * Access mode, lock type and PIN stay editable. The dark text color keeps the disabled fields
     * readable.
     */
    private void disableEditText(Context context){
        mEditTextSiteID.setFocusable(false);
        mEditTextSiteID.setEnabled(false);
        mEditTextSiteID.setCursorVisible(false);
        mEditTextSiteID.setKeyListener(null);
        mEditTextSiteID.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        mEditTextReferenceNo.setFocusable(false);
        mEditTextReferenceNo.setEnabled(false);
        mEditTextReferenceNo.setCursorVisible(false);
        mEditTextReferenceNo.setKeyListener(null);
        mEditTextReferenceNo.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        spinnerVisitType.setFocusable(false);
        spinnerVisitType.setEnabled(false);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_maintenance_details, menu);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Any item other than submit finishes the screen and returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_submit) {
            submitForm(context);
            return true;
        }

        RequestAccessActivity.this.finish();

        return false;
    }

    /**
     * Site ID is always checked first. The PIN is required only while its layout is visible. The
     * connection step runs only after every check passes, and any exception is logged without
     * telling the user.
     */
    private void submitForm(Context context) {
        try{

            if (!validateSiteID()) {
                return;
            }

            if(inputLayoutPinNumber.getVisibility() == View.VISIBLE){
                if (!validatePinNumber()) {
                    return;
                }

                if (!validateSiteID() || !validatePinNumber()) {
                    Toast.makeText(context, "Please enter valid data", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else if(!validateSiteID()){
                Toast.makeText(context, "Please enter valid data", Toast.LENGTH_SHORT).show();
                return;
            }

            internetConnectionSaveRequestAccessData(context);
        }catch (Exception e){
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        RequestAccessActivity.this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        RequestAccessActivity.this.finish();
        return false;
    }

    /**
     * The soft keyboard is forced visible only when the view actually accepts focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Empty or whitespace-only input shows the error and moves focus. Valid input clears the
     * error, and setErrorEnabled(false) removes the space the error text took up.
     */
    private boolean validateSiteID() {
        if (mEditTextSiteID.getText().toString().trim().isEmpty()) {
            inputLayoutSiteID.setError(getString(R.string.err_msg_site_id));
            requestFocus(mEditTextSiteID);
            return false;
        } else {
            inputLayoutSiteID.setError(null);
            inputLayoutSiteID.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Called only while the PIN field is visible, so a hidden PIN is never validated.
     */
    private boolean validatePinNumber() {
        if (mEditTextPinNumber.getText().toString().trim().isEmpty()) {
            inputLayoutPinNumber.setError(getString(R.string.err_msg_pin_number));
            requestFocus(mEditTextPinNumber);
            return false;
        } else {
            inputLayoutPinNumber.setError(null);
            inputLayoutPinNumber.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The JSON is built before connectivity is known. When offline, only a toast is shown; nothing
     * is sent or stored. Exceptions are logged with a fixed message, so the cause is not recorded.
     */
    private void internetConnectionSaveRequestAccessData(Context context) {
        String url = "";
        JSONObject json;
        try {
            Boolean isInternetPresent = false;

            ConnectionDetector cd = new ConnectionDetector(context);
            isInternetPresent = cd.isConnectingToInternet();

            //JSON Object
            json = getAllDataForRequestAccess(context);

            // check for Internet status
            if (isInternetPresent) {
                String mParentUrl = WfmPlugin.getParentUrl(context);
                // Plain concatenation, so a parent URL of ".../api/" gives
                // ".../api/SaveRequestAccessData".
                url = mParentUrl.concat("SaveRequestAccessData");

                new wfmJsonPost(context, url, json, "SaveRequestAccessData", 99).execute();
            } else {
                Toast.makeText(context, R.string.toast_no_internet, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "RequestAccessActivity/internetConnectionData/Exception");
        }
    }

    /**
     * Copies the current view state into the static fields, then maps them to JSON keys. The PIN
     * text is read even when its field is hidden, so a PIN typed before switching lock type is
     * still sent. A blank field is sent as an empty string.
     */
    private JSONObject getAllDataForRequestAccess(Context context){

        if(mEditTextReferenceNo.getText().toString().trim().isEmpty()){
            sRefNo = "";
        }else{
            sRefNo = mEditTextReferenceNo.getText().toString().trim();
        }

        if(mEditTextPinNumber.getText().toString().trim().isEmpty()){
            sPinNumber = "";
        }else{
            sPinNumber = mEditTextPinNumber.getText().toString().trim();
        }

        // Spinner positions become 1-based codes, the inverse of setTextField: position 0 is sent
        // as "1".
        sVisitType = String.valueOf(spinnerVisitType.getSelectedItemPosition() + 1);
        sAccessMode = String.valueOf(spinnerAccessMode.getSelectedItemPosition() + 1);
        sLockType = String.valueOf(spinnerLockType.getSelectedItemPosition() + 1);

        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("siteID", sSiteInternalID);
        jsonParams.put("referenceID", sRefID);
        jsonParams.put("referenceNumber", sRefNo);
        jsonParams.put("visitType", sVisitType);
        jsonParams.put("accessMode", sAccessMode);
        jsonParams.put("lockType", sLockType);
        jsonParams.put("pinNumber", sPinNumber);

        JSONObject jsonObject = new JSONObject(jsonParams);

        return jsonObject;
    }

    /**
     * The error message goes to the same result screen as a successful response and is shown there
     * in place of resultContent. A failure while navigating is only logged.
     */
    public void setErrorValueSaveRequestAccessData(Context context, String message){
        try{
            goToRequestResult(RequestAccessActivity.context, message);
        }catch (Exception e){
            Log.d("TAG", e.getMessage());
            Log.e("", e.getMessage() + "");
        }
    }

    /**
     * Each row overwrites the previous values, so only the last row decides the outcome. An empty
     * list leaves status null and takes the error path with a null message. The status comparison
     * is case-sensitive.
     */
    public void setValueSaveRequestAccessData(Context context, List<HashMap<String, String>> response) {
        String message = null, status = null, resultContent = null;

        for (int i = 0; i < response.size(); i++) {
            message = response.get(i).get("message");
            status = response.get(i).get("status");
            resultContent = response.get(i).get("resultContent");
        }

        if ("Success".equals(status)) {
            Log.e("Log",resultContent);
            goToRequestResult(RequestAccessActivity.context, resultContent);
        } else {
            setErrorValueSaveRequestAccessData(RequestAccessActivity.context, message);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK makes the result screen the root of a fresh task, so
     * Back cannot return here. NO_HISTORY removes it once the user leaves. setFlags runs first and
     * replaces any earlier flags before the others are added.
     */
    private void goToRequestResult(Context context, String resultContent) {
        Intent intent = new Intent(RequestAccessActivity.context, RequestAccessResultActivity.class);

        intent.putExtra("resultContent", resultContent);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RequestAccessActivity.context.startActivity(intent);
        ((Activity) RequestAccessActivity.context).finish();
    }

}
