/*
 * Screen for entering a site's grid meter readings, either as a new entry found through site
 * search or as a stored row opened by its internal id. For a new entry, the user picks a site from
 * autocomplete. The site's internal id and code are read from the local database and sent to the
 * GridLogData service, and the reply fills the read-only previous reading. Submitting checks the
 * present reading against the previous one. It then posts to GridFillingData when online, or
 * offers to insert or update the row in the local gridBill table when offline. The reading fields,
 * error layout and context are static fields shared by every instance.
 */
package com.talmelix.mobile.wfm.energy.gridBill;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.autosearch.CustomAutoCompleteTextChangedListener;
import com.talmelix.mobile.wfm.autosearch.CustomAutoCompleteView;
import com.talmelix.mobile.wfm.bean.GridBillBean;
import com.talmelix.mobile.wfm.bean.SiteIdNameBean;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.TimeConversion;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GridBill extends AppCompatActivity {
    /**
     * previousReading and presentReading hold text copied from the fields. presentReading is also
     * reset to "0.0" by getSiteDetails and set from the server reply, and it is the value
     * getPreviousJSONObject sends. siteID first holds the siteInternalId from a lookup, and
     * saveDataintoDB later overwrites it with the id part of the shown text.
     */
    String previousReading, presentReading, siteID, siteInternalId, siteCode, siteName;
    /**
     * Read from the launching intent: 1 shows a synced row read-only and 0 leaves it editable. It
     * stays 0 in search mode.
     */
    int syncStatus;
    private WFMDatabase wdb;
    private boolean isSearchEnable;
    public CustomAutoCompleteView mAutoCompleteTextViewSite;
    public ArrayAdapter<String> adapter;
    private ImageView icon_clear;
    private boolean isClearedClicked;
    Toast toast;
    private String appInternalId;
    /**
     * Static, so these views refer to those bound by the most recent onCreate of any GridBill
     * instance.
     */
    static EditText etPreviousReading, etReading;
    /**
     * Set in onCreate and used by onResume, the database helpers, back navigation and the server
     * result methods.
     */
    private static Context context;
    /**
     * Initial contents of the autocomplete adapter before any site is searched.
     */
    public String item[] = {"Please search..."};
    private LinearLayout idNameLayout;
    private EditText editTextIdName;
    /**
     * True only when an unsynced stored row is opened, and it chooses the offline dialog's
     * wording. Whether the row is inserted or updated depends on isSearchEnable instead.
     */
    private boolean updatableMode;
    private LinearLayout searchLayout;
    /**
     * _id of the stored gridBill row being shown; 0 when the screen starts in search mode.
     */
    private int internalId = 0;
    private static TextInputLayout inputLayoutPresentReading;
    /**
     * Set by saveDataintoDB only after the write and close succeed, so the dialog leaves the
     * screen only on success.
     */
    private boolean isSavedToDb;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports user info on every resume. Both callbacks are empty, so a failure is silent.
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String res) {
            }

            @Override
            public void onFail(String res) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the layout is set, so exceptions thrown during the rest of setup also
        // reach ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_grid_bill);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        // Views must be bound before either mode below fills or disables them.
        initializeViewes();

        Intent intent = getIntent();
        // The syncStatus extra marks a stored row opened for viewing or editing; without it the
        // screen starts a new entry with site search. With a syncStatus other than 0 or 1, the
        // search is hidden but no row values are filled in.
        if (intent.hasExtra("syncStatus")) {
            internalId = intent.getIntExtra("internalId", 0);
            // If no row has this id, the bean comes back with its default values.
            GridBillBean bean = getAllDetailsFromDatabase(internalId);
            syncStatus = intent.getIntExtra("syncStatus", 0);
            searchLayout.setVisibility(View.GONE);
            if (syncStatus == 1) {
                setAllValuesInDisabledMode(bean);
            } else if (syncStatus == 0) {
                setAllValueInUpdatableMode(bean);
            }
        } else {
            isSearchEnable = true;
            searchEnable();
        }
    }

    /**
     * In search mode, this returns true only when the site text, previous reading and present
     * reading are all non-empty. When a stored row is open it returns true, leaving the checks to
     * isPresentReadingValid. The local variables only feed the debug print.
     */
    private boolean isAllFill() {
        String autocomplete = "", previousReading = "", reading = "";

        if (isSearchEnable) {
            autocomplete = mAutoCompleteTextViewSite.getText().toString();
            previousReading = etPreviousReading.getText().toString();
            reading = etReading.getText().toString();

            System.out.println("Auto : " + autocomplete.equals("") +
                    " previous : " + previousReading.equals("") +
                    " reading : " + reading.equals(""));
            try {
                return (!mAutoCompleteTextViewSite.getText().toString().equals("") &&
                        !etPreviousReading.getText().toString().equals("") &&
                        !etReading.getText().toString().equals(""));
            } catch (Exception e) {

            }
        }
        return true;
    }

    /**
     * Returns true only when both readings parse and present is strictly greater than previous.
     * Example: previous "120.5" and present "130" give true, while present "120.5" gives false
     * because equal readings are rejected.
     */
    private boolean isPresentReadingValid() {
        double previous = 0.0, present = 0.0;
        if (etPreviousReading.getText().toString().trim().isEmpty() && etPreviousReading.getText().toString().trim().equals("")) {
            // No previous reading: both values stay at zero, so the reading is not valid
        } else {
            // Double.parseDouble throws NumberFormatException on text such as "12a". It is caught
            // here and the reading counts as not valid.
            try {
                previous = Double.parseDouble(etPreviousReading.getText().toString());
                present = Double.parseDouble(etReading.getText().toString());
            } catch (NumberFormatException e) {
                return false;
            }
        }
        if (present <= previous) {
            return false;
        }
        return true;
    }

    /**
     * Requests the site's last reading from GridLogData with the tag "GridBillPreviousReading".
     * That tag matches the case in setValuePostCompleted that fills the previous reading.
     */
    private void internetConnectionData(Context context, String postJsonTask) {
        ConnectionDetector cd = new ConnectionDetector(context);
        if (cd.isConnectingToInternet()) {
            try {
                // Rebuilds the menu now that getSiteDetails has set siteID, so the submit action
                // becomes visible.
                invalidateOptionsMenu();
                String url = WfmPlugin.PARENT_URL.concat("GridLogData");
                // The body carries siteID, siteCode and presentReading, which getSiteDetails has
                // just set to "0.0".
                new wfmJsonPost(this, url, getPreviousJSONObject(), postJsonTask, 99).execute();
                GlobalMethods.hideKeyboard(mAutoCompleteTextViewSite);
            } catch (Exception e) {
                Log.e("LOG_MESSAGE", "FuelFillPlan/parseJsonData/Exception:" + e.getMessage());
            }
        } else
            Toast.makeText(getApplicationContext(), "No internet connection available.", Toast.LENGTH_SHORT).show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_submit, menu);
            // During a search, submit stays hidden until a site lookup has set siteID. Otherwise
            // it is hidden only for a synced row (syncStatus 1). Example: search mode with siteID
            // "" hides it; after a site is picked, syncStatus is still 0, so it shows.
            if (isSearchEnable && (siteID == null || siteID.isEmpty())) {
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
        } catch (Exception ignored) {

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            submitForm();
            return true;
        }
        ((Activity) context).onBackPressed();
        return false;
    }

    private void submitForm() {
        // Copies are taken first because saveDataintoDB parses these fields rather than the views.
        previousReading = etPreviousReading.getText().toString();
        presentReading = etReading.getText().toString();
        System.out.println("Return Value : " + isAllFill());
        // Checks run in order: all fields filled, then present greater than previous, then either
        // the online post or the offline save dialog.
        if (isAllFill()) {
            if (isPresentReadingValid()) {
                Boolean isConnected = false;
                isConnected = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
                if (isConnected) {
                    // Online, the full reading is posted to GridFillingData tagged "GridBill". A
                    // Success reply leads back through onBackPressed in setValuePostCompleted.
                    String url = WfmPlugin.PARENT_URL.concat("GridFillingData");
                    wfmJsonPost service = new wfmJsonPost(this, url, getJSONObject(), "GridBill", 99);
                    service.execute();
                } else {
                    // Offline, the dialog wording depends on updatableMode, but its positive
                    // button always calls saveDataintoDB.
                    if (!updatableMode)
                        showAlertDialogToSave(this, "Save data", "Please enable your internet to send Grid Bill. If you want to send later, you can save data. Please click on 'Save'.", "Save");
                    else
                        showAlertDialogToSave(this, "Update data", "You can update the data .", "UPDATE");
                }
            } else {
                // Also shown for an empty previous reading, because isPresentReadingValid rejects
                // that case.
                inputLayoutPresentReading.setError(getResources().getString(R.string.present_reading_grater_than_previous));
            }
        } else {
            // When isAllFill fails, only an empty present reading gets an inline error; an empty
            // site or previous reading shows nothing here.
            if (presentReading.equals("")) {
                inputLayoutPresentReading.setError(getResources().getString(R.string.err_msg_please_fill_present_reading));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The list is then started only when the local table holds
        // at least one grid bill, with CLEAR_TOP so any activities above an existing list in the
        // task are closed.
        super.onBackPressed();
        if (chechGridBillCount() > 0) {
            Intent intent = new Intent(context, GridBillList.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("onbackpress", "1");
            context.startActivity(intent);
        }

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Returns 0 when the database cannot be read, because the exception is swallowed;
     * onBackPressed then skips the list.
     */
    private int chechGridBillCount() {
        int count;
        count = 0;
        try {
            wdb = WFMDatabase.getInstance(context);
            wdb.open();
            count = wdb.getGridBillCount();
            wdb.close();
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Validates the site and both readings in a fixed order and shows a toast for the first
     * failure only, returning true just when all checks pass. Each branch cancels the previous
     * toast so only the newest message is visible. The site text must appear in siteIdNameList. A
     * true result from TimeConversion.checkRealNumber or checkDecimalPosition counts as a failure.
     */
    protected boolean check() {
        TimeConversion timeConversion = new TimeConversion();
        if (mAutoCompleteTextViewSite.getText().toString().length() == 0 || mAutoCompleteTextViewSite.getText().toString().equals("")) {

            if (toast != null)
                toast.cancel();

            toast = Toast.makeText(getApplicationContext(), "Please select site.", Toast.LENGTH_SHORT);
            toast.show();
            mAutoCompleteTextViewSite.requestFocus();

        } else if (!siteIdNameList.contains(mAutoCompleteTextViewSite.getText().toString())) {
            if (toast != null)
                toast.cancel();

            toast = Toast.makeText(getApplicationContext(), "Please select valid site.", Toast.LENGTH_SHORT);
            toast.show();
            mAutoCompleteTextViewSite.requestFocus();

        } else if (previousReading.equals("")) {
            if (toast != null)
                toast.cancel();

            toast = Toast.makeText(getApplicationContext(), "Please fill start reading.", Toast.LENGTH_SHORT);
            toast.show();
            etPreviousReading.requestFocus();
        } else if (timeConversion.checkRealNumber(previousReading)) {
            if (toast != null)
                toast.cancel();

            toast = Toast.makeText(getApplicationContext(), "Start reading can not contain special characters.", Toast.LENGTH_SHORT);
            toast.show();
            etPreviousReading.requestFocus();
        } else if (timeConversion.checkDecimalPosition(previousReading)) {
            if (toast != null)
                toast.cancel();

            toast = Toast.makeText(getApplicationContext(), "Fill the proper value in start reading", Toast.LENGTH_SHORT);
            toast.show();
            etPreviousReading.requestFocus();
        } else if (presentReading.equals("")) {
            if (toast != null)
                toast.cancel();

            toast = Toast.makeText(getApplicationContext(), "Please fill end reading.", Toast.LENGTH_SHORT);
            toast.show();
            etReading.requestFocus();

        } else if (timeConversion.checkRealNumber(presentReading)) {
            if (toast != null)
                toast.cancel();

            toast = Toast.makeText(getApplicationContext(), "End reading can not contain special characters.", Toast.LENGTH_SHORT);
            toast.show();
            etReading.requestFocus();

        } else if (timeConversion.checkDecimalPosition(presentReading)) {
            if (toast != null)
                toast.cancel();

            toast = Toast.makeText(getApplicationContext(), "Fill the proper value in end reading", Toast.LENGTH_SHORT);
            toast.show();
            etReading.requestFocus();

        } else if (presentReading.equals("")) {
            return true;
        } else if (!previousReading.equals("")) {

            // Start equal to end is accepted here, unlike in isPresentReadingValid. Example: start
            // "100" and end "100" return true; start "100" and end "99.5" clear the end reading
            // and return false.
            double start = 0, end = 0;
            boolean checkdata = false;
            try {
                start = Double.parseDouble(previousReading);
                checkdata = true;
            } catch (Exception e) {
                toast = Toast.makeText(getApplicationContext(), "Please enter only numbers in Start reading.", Toast.LENGTH_SHORT);
                toast.show();
                etPreviousReading.setText("");
                etPreviousReading.setCursorVisible(true);
                etPreviousReading.requestFocus();
                checkdata = false;
            }


            // The end reading is parsed even when the start failed, so both bad fields are cleared
            // in one pass; checkdata stays false in either case.
            try {
                end = Double.parseDouble(presentReading);
            } catch (Exception e) {
                toast = Toast.makeText(getApplicationContext(), "Please enter only numbers in End reading.", Toast.LENGTH_SHORT);
                toast.show();
                etReading.setText("");
                etReading.setCursorVisible(true);
                etReading.requestFocus();
                checkdata = false;
            }
            if (checkdata) {
                if (start > end) {
                    if (toast != null)
                        toast.cancel();

                    toast = Toast.makeText(getApplicationContext(), "End reading should be greater than start reading.", Toast.LENGTH_SHORT);
                    toast.show();

                    etReading.setText("");
                    etReading.setCursorVisible(true);
                    etReading.requestFocus();


                } else {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * If saveDataintoDB fails, the screen stays open showing its error toast. Cancel closes the
     * dialog without storing anything.
     */
    protected void showAlertDialogToSave(Context context, String title, String message, String btnText) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        // The dialog cannot be dismissed by tapping outside. Only Save/Update writes the row and,
        // once it is saved, leaves the screen.
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                saveDataintoDB();
                if (isSavedToDb) {
                    toast = Toast.makeText(getApplicationContext(), "Grid bill saved.", Toast.LENGTH_SHORT);
                    toast.show();
                    onBackPressed();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * isClearedClicked is set before the texts are emptied, so MyTextWatcher skips validation
     * while etReading is cleared. It stays true until a site is picked again. Blanking siteID
     * hides submit once the caller rebuilds the menu.
     */
    protected void clearFields() {

        isClearedClicked = true;
        mAutoCompleteTextViewSite.setText("");
        etPreviousReading.setText("");
        etReading.setText("");
        mAutoCompleteTextViewSite.requestFocus();

        siteID = "";

        setErrorEnableToFalse();
    }

    private void setErrorEnableToFalse() {
        inputLayoutPresentReading.setError(null);
        inputLayoutPresentReading.setErrorEnabled(false);
    }

    /**
     * Both readings are parsed before any write, so text such as "12a" throws and reaches the
     * catch with isSavedToDb still false. In search mode the autocomplete text is split on "/" and
     * inserted as a new row. Otherwise the id-name field is split on " | " and row internalId is
     * updated. Text without its separator throws ArrayIndexOutOfBoundsException and is reported
     * the same way.
     */
    protected void saveDataintoDB() {
        String[] sites;
        isSavedToDb = false;
        try {
            wdb = WFMDatabase.getInstance(context);
            wdb.open();
            wdb.getMyHelper();
            GridBillBean bean = new GridBillBean();
            bean.setPreviousReading(Double.parseDouble(previousReading));
            bean.setPresentReading(Double.parseDouble(presentReading));
            // Stored rows are always written as unsynced (0), so reopening one allows editing.
            bean.setSyncStatus(0);
            if (isSearchEnable) {
                sites = mAutoCompleteTextViewSite.getText().toString().split("/");
                // Only the first two parts are used: "S1/North/East" gives id "S1" and name
                // "North".
                siteID = sites[0];
                siteName = sites[1];

                bean.setSiteId(siteID);
                bean.setSiteName(siteName);

                wdb.insertGridBill(bean);
            } else {
                sites = editTextIdName.getText().toString().split(" \\| ");
                siteID = sites[0];
                siteName = sites[1];

                bean.setInternalId(internalId);
                bean.setSiteId(siteID);
                bean.setSiteName(siteName);

                wdb.updateGridBill(bean);
            }
            wdb.close();
            isSavedToDb = true;

        } catch (Exception e) {
            toast = Toast.makeText(getApplicationContext(), "Error in saving data.", Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    private void setAllValuesInDisabledMode(GridBillBean bean) {
        setPreFieldValues(bean);
        disableAllFields();
    }

    private void setPreFieldValues(GridBillBean bean) {
        idNameLayout.setVisibility(View.VISIBLE);
        // The " | " separator here is the one saveDataintoDB splits on when updating.
        editTextIdName.setText(bean.getSiteId() + " | " + bean.getSiteName());
        // String.valueOf on the stored double gives text such as "120.0" for a reading of 120.
        etPreviousReading.setText(String.valueOf(bean.getPreviousReading()));
        etReading.setText(String.valueOf(bean.getPresentReading()));

        // The previous reading is never typed by the user; it comes from the server reply or the
        // stored row.
        etPreviousReading.setFocusable(false);
    }

    private void disableAllFields() {
        editTextIdName.setEnabled(false);
        etPreviousReading.setEnabled(false);
        etReading.setEnabled(false);

        // etReading also loses focusability, so a synced row cannot be edited through focus.
        etReading.setFocusable(false);
        changeTextColor();
    }

    private void changeTextColor() {
        editTextIdName.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etPreviousReading.setTextColor(getResources().getColor(R.color.colorTextRegular));
        etReading.setTextColor(getResources().getColor(R.color.colorTextRegular));
    }

    private void setAllValueInUpdatableMode(GridBillBean bean) {
        updatableMode = true;
        setPreFieldValues(bean);
        // Looks up siteID and siteCode for the stored site id, which getJSONObject needs when the
        // edited row is posted. It also resets presentReading to "0.0", which submitForm
        // overwrites from the field.
        getSiteDetails(bean.getSiteId(), bean.getSiteName());
        etPreviousReading.setEnabled(false);
    }

    private void initializeViewes() {
        searchLayout = (LinearLayout) findViewById(R.id.linear_search);
        idNameLayout = (LinearLayout) findViewById(R.id.id_name_layout);
        editTextIdName = (EditText) findViewById(R.id.edit_text__siteID_siteName);
        mAutoCompleteTextViewSite = (CustomAutoCompleteView) findViewById(R.id.auto_search);
        icon_clear = (ImageView) findViewById(R.id.button_clear);
        etPreviousReading = (EditText) findViewById(R.id.edit_text_previous_reading);
        // Disabled from the start, so the previous reading can only be filled by code.
        etPreviousReading.setEnabled(false);
        etReading = (EditText) findViewById(R.id.edit_text_present_reading);
        inputLayoutPresentReading = (TextInputLayout) findViewById(R.id.input_layout_present_reading);
        // Validates the present reading as it is typed, except when MyTextWatcher sees a cleared
        // form.
        etReading.addTextChangedListener(new MyTextWatcher(etReading));
    }

    /**
     * Sets up site search: suggestions as the user types, selection leading to a local site lookup
     * and a server request for the previous reading, and a clear icon that resets the form.
     */
    private void searchEnable() {
        Boolean isConnected = false;
        isConnected = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
        // When offline, only a pending toast is cancelled; search is still set up.
        if (!isConnected) {
            if (toast != null)
                toast.cancel();
        }
        mAutoCompleteTextViewSite.addTextChangedListener(new CustomAutoCompleteTextChangedListener(this));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, R.id.siteName, item);

        mAutoCompleteTextViewSite.setAdapter(adapter);
        mAutoCompleteTextViewSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

                isClearedClicked = false;
                String selectedSiteIdName = mAutoCompleteTextViewSite.getText().toString();
                // Suggestions have the form "siteId/siteName", so index 0 is the site id and index
                // 1 the name.
                String[] site = selectedSiteIdName.split("/");
                // The lookup must run before the request, because it sets the siteID and siteCode
                // that getPreviousJSONObject sends.
                getSiteDetails(site[0], site[1]);
                internetConnectionData(getApplicationContext(), "GridBillPreviousReading");

            }
        });
        mAutoCompleteTextViewSite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears with any text and hides again only when the text becomes
                // empty.
                if (s.length() >= 1)
                    icon_clear.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0)
                    icon_clear.setVisibility(View.INVISIBLE);
            }

        });

        // Clearing empties the form, hides the icon and rebuilds the menu, so submit is hidden
        // while siteID is blank.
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
     * Reads the site rows matching the trimmed id; when several match, the last one's values are
     * kept. siteID takes the siteInternalId column, not the id passed in. Errors are swallowed,
     * leaving the earlier values in place. presentReading is reset to "0.0" whether or not a row
     * was found.
     */
    private void getSiteDetails(String siteId, String siteName) {
        Cursor cursor = null;
        try {
            wdb = WFMDatabase.getInstance(context);
            wdb.open();
            cursor = wdb.getSiteDetails(siteId.trim());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    siteID = cursor.getString(cursor.getColumnIndex("siteInternalId"));
                    siteCode = cursor.getString(cursor.getColumnIndex("siteCode"));
                    appInternalId = String.valueOf(cursor.getColumnIndex("_id"));
                }
                cursor.close();
            } else {
                Log.i(context.getResources().getString(R.string.log_data_not_available), context.getResources().getString(R.string.log_data_not_available));
            }
        } catch (Exception e) {
        }
        presentReading = "0.0";
    }

    /**
     * Loads the gridBill row whose _id equals the key, keeping the last row if several match. The
     * cursor and database are closed in finally.
     */
    private GridBillBean getAllDetailsFromDatabase(int primaryKeyVal) {
        SQLiteDatabase sqldb;
        String query;
        Cursor cursor = null;
        GridBillBean gridBillBean = new GridBillBean();
        try {
            wdb = WFMDatabase.getInstance(context);
            wdb.open();
            sqldb = wdb.getMyHelper();
            query = "select * from gridBill Where _id=" + primaryKeyVal;
            cursor = sqldb.rawQuery(query, null);
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    gridBillBean.setSiteId(cursor.getString(cursor.getColumnIndex("SiteID")));
                    gridBillBean.setSiteName(cursor.getString(cursor.getColumnIndex("SiteName")));
                    gridBillBean.setPreviousReading(cursor.getDouble(cursor.getColumnIndex("PreviousReading")));
                    gridBillBean.setPresentReading(cursor.getDouble(cursor.getColumnIndex("PresentReading")));
                    gridBillBean.setSyncStatus(cursor.getInt(cursor.getColumnIndex("SyncStatus")));

                }
            }
        } catch (SQLiteException e1) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/SQLiteException:" + e1.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/Exception:" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (wdb != null)
                wdb.close();
        }
        return gridBillBean;

    }

    /**
     * The "siteId/siteName" texts that check() accepts for the site field.
     */
    ArrayList<String> siteIdNameList = new ArrayList<>();

    /**
     * Returns suggestion texts "siteId/siteName" for sites matching the constraint, in the order
     * readGridSites gives them; an empty list gives an empty array. The item click handler and
     * saveDataintoDB both split on this "/".
     */
    public String[] getSiteIdNameFromDb(String constraint) {

        wdb = WFMDatabase.getInstance(context);
        wdb.open();
        java.util.List<SiteIdNameBean> siteIdNameBeans = wdb.readGridSites(constraint);
        String[] SiteIdName = new String[siteIdNameBeans.size()];
        int i = 0;
        for (SiteIdNameBean item : siteIdNameBeans) {
            SiteIdName[i] = item.getSiteId() + "/" + item.getSiteName();
            i++;

        }
        return SiteIdName;
    }

    /**
     * Body of the previous-reading request. The value under previousReading is presentReading,
     * which is "0.0" right after a site lookup. A JSONException leaves only the keys added before
     * it.
     */
    private JSONObject getPreviousJSONObject() {

        JSONObject jobj = new JSONObject();
        try {

            jobj.accumulate("siteID", siteID);
            jobj.accumulate("siteCode", siteCode);
            jobj.accumulate("previousReading", presentReading);
        } catch (JSONException e) {

        }
        return jobj;
    }

    /**
     * Body of the submit request. The readings are sent as the raw field text, and appInternalID
     * is always "0".
     */
    private JSONObject getJSONObject() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.accumulate("siteID", siteID);
            jobj.accumulate("siteCode", siteCode);
            jobj.accumulate("previousReading", etPreviousReading.getText().toString());
            jobj.accumulate("presentReading", etReading.getText().toString());
            jobj.accumulate("appInternalID", "0");
        } catch (JSONException e) {
        }
        return jobj;
    }

    /**
     * Prefixing "" turns a null result into the text "null".
     */
    public void setErrorValuePostCompleted(Context context, String result) {
        try {
            Toast.makeText(context, "" + result, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }

    }

    /**
     * Only the last entry's message and status are kept. status is compared with "Success"
     * exactly, constant first, so a null or differently cased status goes to the error toast with
     * the message. On Success, the "GridBill" tag leaves the screen and "GridBillPreviousReading"
     * fills the previous reading; other tags do nothing.
     */
    public void setValuePostCompleted(Context context, List<HashMap<String, String>> maplist, String postJsonTask) {
        String message = null, status = null;
        for (int i = 0; i < maplist.size(); i++) {
            message = maplist.get(i).get("message");
            status = maplist.get(i).get("status");
        }

        if ("Success".equals(status)) {
            switch (postJsonTask) {
                case "GridBill":
                    ((Activity) GridBill.context).onBackPressed();
                    break;
                case "GridBillPreviousReading":
                    setPreviousReading(context, maplist);
                    break;
                default:
                    break;
            }
        } else {
            setErrorValuePostCompleted(context, message);
        }
    }

    /**
     * Copies previousReading from the first entry of the reply into presentReading and shows it in
     * the read-only previous field. With an empty list, presentReading keeps its current value,
     * such as "0.0" after a site lookup, and that value is shown.
     */
    private void setPreviousReading(Context context, List<HashMap<String, String>> maplist) {
        String mMessage;
        try {
            Log.i("Log", "setValueDynForm= result value" + maplist);
            for (int i = 0; i < maplist.size(); i++) {
                mMessage = maplist.get(i).get("message");
                presentReading = maplist.get(0).get("previousReading");
            }
        } catch (Exception e) {

        }
        etPreviousReading.setText(presentReading);
        etPreviousReading.setEnabled(false);
    }

    /**
     * Same steps as setPreviousReading, but callable from outside the class.
     */
    public void setValue(Context context, List<HashMap<String, String>> maplist) {
        String mMessage;
        try {
            Log.i("Log", "setValueDynForm= result value" + maplist);
            for (int i = 0; i < maplist.size(); i++) {
                mMessage = maplist.get(i).get("message");
                presentReading = maplist.get(0).get("previousReading");
            }
        } catch (Exception e) {

        }
        etPreviousReading.setText(presentReading);
        etPreviousReading.setEnabled(false);
    }

    /**
     * Shows the message through the static context.
     */
    public void setErrorValue(String result) {
        try {
            Toast.makeText(GridBill.context, result, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }

    }

    /**
     * Returns false only for an empty present reading, after setting the error and focusing the
     * field. A non-empty but invalid reading sets the same error text yet returns true. Example:
     * previous "100" with present "90" sets the error, while present "110" clears and disables it.
     */
    private boolean validatePresentReading() {
        if (etReading.getText().toString().isEmpty()) {
            inputLayoutPresentReading.setError(getResources().getString(R.string.present_reading_grater_than_previous));
            requestFocus(etReading);
            return false;
        }
        if (!isPresentReadingValid()) {
            inputLayoutPresentReading.setError(getResources().getString(R.string.present_reading_grater_than_previous));
        } else {
            inputLayoutPresentReading.setError(null);
            inputLayoutPresentReading.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * When the view takes focus, the window asks for the soft keyboard to stay visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * After each edit, validates the watched view unless the form was just cleared; only the
     * present reading field is handled.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Skipped after clearFields, so emptying the fields raises no error; it is reset to
            // false when a site is picked.
            if (!isClearedClicked) {
                switch (view.getId()) {
                    case R.id.edit_text_present_reading:
                        validatePresentReading();
                        break;

                }
            }
        }
    }
}
