/*
 * Shows one trouble ticket from the local WFMDatabase and lets the user set a visiting date, plus
 * a rescheduling reason in edit mode, then submit it. onCreate reads the static sTTPlanEditMode
 * flag, loads the ticket row into static fields, and fills the views through setText. If the
 * stored status shows a plan form is already stored, it reloads that form, locks both inputs and
 * hides the submit item. Submitting validates the inputs, builds a JSON object, and then either
 * posts it through wfmJsonPost when online or offers to save it locally. Results passed to
 * setValuePostTTPlan or setErrorValuePostTTPlan end in a toast, and on the success path control
 * returns to ScrollableTabsTTActivity.
 */
package com.talmelix.mobile.wfm.troubletickets.newtt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.others.SiteInfoActicity;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.troubletickets.ttlocation.TroubleTicketLocationActivity;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPlanActivity extends AppCompatActivity {


    /**
     * Dialog id passed to showDialog by the date field's click listener and matched in
     * onCreateDialog.
     */
    public static final int DTPKR_TTPLAN = 1;

    /**
     * Static, so the static helpers and setValuePostTTPlan reach the most recently created
     * instance, which onCreate assigns.
     */
    private static Context mContext;

    /**
     * Must be set before this activity is created, because onCreate picks both the database query
     * and the lock rule from it.
     */
    public static boolean sTTPlanEditMode; // True = Enable Edit mode , False = Disable Edit Mode
    static String pTTID, pTTNo, pSiteID, pSiteName, partNumber, pEquipSINo, pEquipID, pEvent, pSeverity, pTTCreationTime, pTTDesc, pCircleName, pClusterName, parentUrl, pLatitude, pLongitude;
    /**
     * pRescheduledStatus starts as "1" and is overwritten only in edit mode; being static, it can
     * keep a value from an earlier instance.
     */
    static String pttStatus, pRescheduledStatus = "1";

    TextView tvTTno;
    TextView etEquipName;
    TextView textViewEventName;
    TextView textViewOutageCategory;
    TextView textViewFaultyEquipment;
    EditText etPlanDate;
    TextView etSiteName;
    EditText editTextReason;
    LinearLayout layoutReschedule;
    TextView etTTdesc;
    TextView etTTtime;
    TextView etSiteID;
    TextView etPartNumber;
    TextView etSeverity;
    /**
     * One toast is kept so a new message can cancel the one still showing, and onStop can cancel
     * it.
     */
    Toast toast;
    /**
     * Between picks these hold today with a 0-based month, the form the DatePickerDialog
     * constructor expects; onDateSet briefly stores a 1-based month here.
     */
    private int mYear, mMonth, mDay;
    private static TextInputLayout inputLayoutVisitingOn, inputLayoutRescheduled;
    private View severityView;
    LinearLayout linearLayoutOutageCategory, linearLayoutFaultyEquipment;
    private static View viewEvent, viewOutage;

    ImageView imageViewLocation;
    ImageView imageViewSiteInfo;

    @Override
    protected void onResume() {
        super.onResume();

        // The listener shows a toast with the returned message on success and ignores failures.
        UserInfo.sendUserInfo(mContext, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(mContext, "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {

            }
        });

        // This runs on every resume, so after the user returns from the settings screen, the check
        // repeats and the dialog reappears until automatic time is on.
        if (!Utilities.isTimeAutomatic(this)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("AlertDialog");
            builder.setCancelable(false);
            builder.setMessage("Turn on auto sync in Date time settings");
            builder.setPositiveButton("change settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog cannot be cancelled, so this button is the only way out of it; it
                    // opens the system date settings.
                    startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends uncaught exceptions from any thread to ExceptionHandler for as long as the process
        // lives, not only while this screen is showing.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_tt_plan);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        mContext = TTPlanActivity.this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        layoutReschedule = (LinearLayout) findViewById(R.id.linear_layout_resheduling);
        tvTTno = (TextView) findViewById(R.id.text_view_reference);
        etSiteID = (TextView) findViewById(R.id.text_view_site_id);
        etSiteName = (TextView) findViewById(R.id.text_view_site_name);
        etPartNumber = (TextView) findViewById(R.id.text_view_equipment_id);
        etEquipName = (TextView) findViewById(R.id.text_view_equipment_name);
        etTTtime = (TextView) findViewById(R.id.text_view_time);
        etTTdesc = (TextView) findViewById(R.id.text_view_description);
        etPlanDate = (EditText) findViewById(R.id.edit_text_visiting_date);
        editTextReason = (EditText) findViewById(R.id.edit_text_resheduling);
        etSeverity = (TextView) findViewById(R.id.text_view_severity);
        imageViewLocation = (ImageView) findViewById(R.id.image_view_location);
        imageViewSiteInfo = (ImageView) findViewById(R.id.image_view_site_info);
        textViewEventName = (TextView) findViewById(R.id.text_view_event_name);
        textViewOutageCategory = (TextView) findViewById(R.id.text_view_outage_category);
        textViewFaultyEquipment = (TextView) findViewById(R.id.text_view_faulty_equipment);
        linearLayoutOutageCategory = (LinearLayout) findViewById(R.id.linear_layout_event_outage_category);
        linearLayoutFaultyEquipment = (LinearLayout) findViewById(R.id.linear_layout_faulty_equipment);

        inputLayoutVisitingOn = (TextInputLayout) findViewById(R.id.text_input_visiting_on);
        inputLayoutRescheduled = (TextInputLayout) findViewById(R.id.text_input_rescheduled);
        severityView = (View) findViewById(R.id.view_severity);
        viewEvent = (View) findViewById(R.id.view_event_name);
        viewOutage = (View) findViewById(R.id.view_outage);

        // Focus goes to the date field first; tapping it opens the picker through the listener
        // below.
        etPlanDate.requestFocus();

        parentUrl = WfmPlugin.getParentUrl(mContext);
        pTTID = getIntent().getStringExtra("TTID");
        // Must run before the status checks below and before the click listeners, because it fills
        // pttStatus, pRescheduledStatus, pLatitude and pLongitude, and it also calls setText.
        getNewTTDataFromDatabase(mContext, pTTID);

        // In both modes the stored plan is reloaded only for one status value, and getFormJsonData
        // then locks the inputs; onCreateOptionsMenu hides submit under the same conditions.
        if (sTTPlanEditMode)
        {
            // Edit Mode
            if (pRescheduledStatus.equals("6"))
            {
                getFormJsonData();
            }

        } else
        {
            // ADD Mode
            if (pttStatus.equals("12"))
            {
                getFormJsonData();
            }

        }

        imageViewSiteInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent siteInfo = new Intent(mContext, SiteInfoActicity.class);
                siteInfo.putExtra("siteID", pSiteID);
                startActivity(siteInfo);
            }
        });

        imageViewLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A coordinate stored as the string "0" in either field counts as no location, and
                // the map screen is not opened.
                if (pLatitude.equals("0") || pLongitude.equals("0")) {

                    Toast.makeText(mContext, "Location has not been provided", Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent = new Intent(mContext, TroubleTicketLocationActivity.class);
                    intent.putExtra("TTID", pTTID);
                    intent.putExtra(ConstantValues.TT_LOG_MAP_VIEW, ConstantValues.TT_PLAN_LOG_MAP);
                    intent.putExtra("FlagClass", "TTPlan");
                    startActivity(intent);
                }
            }
        });

        etPlanDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Today is reloaded into mYear, mMonth and mDay before the picker opens; because
                // showDialog reuses a dialog once it is created, these seed the picker only the
                // first time.
                getCurrentDate();
                showDialog(DTPKR_TTPLAN);
            }
        });
    }

    /**
     * Turns the picked date into a zero-padded yyyy-MM-dd string, parses it, and accepts it only
     * if checkDate says it is today or later.
     */
    DatePickerDialog.OnDateSetListener lisDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            mYear = year;
            // The picker month is 0-based, so 1 is added for display; for example, monthOfYear 0
            // becomes 1 and is padded to "01".
            mMonth = monthOfYear + 1;
            mDay = dayOfMonth;

            String dd = "", mm = "", yyyy = "";

            // Padding keeps two digits, for example day 9 becomes "09", so the parse and the
            // displayed text are fixed width.
            if (mMonth < 10) {

                mm = "0" + mMonth;
            } else {
                mm = "" + mMonth;
            }

            if (mDay < 10) {

                dd = "0" + mDay;
            } else {
                dd = "" + mDay;
            }

            yyyy = "" + mYear;

            String adate = yyyy + "-" + mm + "-" + dd;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = null;
            try {
                dt = sdf.parse(adate);
            } catch (ParseException ex) {

            }
            // dt is midnight of the picked day, and checkDate compares it with midnight today, so
            // picking today gives 0 and is accepted.
            int datecompare = checkDate(dt);

            if (datecompare >= 0) {

                // Shown as dd-MM-yyyy, and this text is what submitForm later sends as
                // ttPlannedDate.
                etPlanDate.setText(dd + "-" + mm + "-" + mYear);
                etPlanDate.setTextColor(Color.rgb(51, 51, 51));
                // Restores today's values with a 0-based month, undoing the 1-based month stored
                // above.
                getCurrentDate();

                if (sTTPlanEditMode)
                    editTextReason.requestFocus();

            } else {

                etPlanDate.setText("");
                if (toast != null)
                    toast.cancel();
                // Any earlier toast is cancelled first, so repeated past-date picks do not stack
                // messages.
                toast = Toast.makeText(getApplicationContext(), "Plan date can not be past date.", Toast.LENGTH_SHORT);
                toast.show();
                getCurrentDate();
            }
        }
    };


    /**
     * Add mode needs only a visiting date; edit mode also needs a reason, and the && skips the
     * reason check while the date is still empty.
     */
    private boolean check() {

        if (sTTPlanEditMode) {   // for Edit Mode


            return validateVisitingOn() && validateRescheduled();

        } else {    // for ADD Mode


            return validateVisitingOn();

        }
    }

    /**
     * Offline path: Save stores the prepared JSON through updateStatusInNewTTTable and then leaves
     * for the tabs screen; Cancel only closes the dialog and leaves the form as it is.
     */
    protected void showAlertDialogToSave(final JSONObject jsonObject)   {

        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(mContext);
        alertDialogBuilder2.setTitle("Save data");
        alertDialogBuilder2.setMessage("Please enable you internet to schedule TT plan date.If you want to send later, you can save data. Please click on 'Save'.")
                .setCancelable(false)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The edit flag chooses whether the rescheduled data or the plan data is
                        // updated for pTTNo.
                        updateStatusInNewTTTable(pTTNo, jsonObject, sTTPlanEditMode);
                        toast = Toast.makeText(getApplicationContext(), "TT saved", Toast.LENGTH_SHORT);
                        toast.show();
                        // Requests tab 0, but scrollableTabActivity uses tab 1 whenever edit mode
                        // is on.
                        scrollableTabActivity(0);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        final AlertDialog alertDialog2 = alertDialogBuilder2.create();
        alertDialog2.show();

    }


    /**
     * Cancels a pending toast so it does not appear over the next screen.
     */
    @Override
    protected void onStop() {

        if (toast != null)
            toast.cancel();
        super.onStop();
    }


    /**
     * Also called again after disableEditText calls invalidateOptionsMenu, so the submit item is
     * hidden as soon as a stored form is locked.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit, menu);

        // Edit mode only hides the item when the status is "6" and otherwise leaves the menu
        // resource's default visibility.
        if (sTTPlanEditMode) {// for Edit Mode

            if (pRescheduledStatus.equals("6"))
                menu.findItem(R.id.action_submit).setVisible(false);


        } else { // for ADD Mode

            if (pttStatus.equals("12"))
                menu.findItem(R.id.action_submit).setVisible(false);
            else
                menu.findItem(R.id.action_submit).setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Submit is handled here; every other item, including the close icon set as home, goes back to
     * the tabs screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_submit) {

            submitForm(mContext);

            return true;

        } else {
            // Returns false even though the back handling has already started the tabs activity
            // and finished this one.
            onBackPressed();
            return false;
        }

    }

    // submit form to server
    private void submitForm(Context mContext) {

        // Both texts are read before validation; the reason is empty in add mode because its
        // layout is hidden, and it is still sent.
        String planDate = etPlanDate.getText().toString();
        String reason = editTextReason.getText().toString();

        if (check()) {

            internetConnectionPostTTPlan(planDate, reason);

        } else {

            return;
        }

    }

    /**
     * Keeps the month 0-based from Calendar, as the DatePickerDialog constructor needs.
     */
    public void getCurrentDate() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Used through the deprecated showDialog mechanism, which creates the dialog once and reuses
     * it on later calls.
     */
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case DTPKR_TTPLAN:
                // Any other id returns null, so no dialog is shown.
                return new DatePickerDialog(this, lisDate, mYear, mMonth, mDay);
        }
        return null;
    }


    /**
     * Returns a negative number if date is before today, 0 for today and a positive number for a
     * later day, all measured at midnight.
     */
    protected int checkDate(Date date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // The month and day are not padded, for example "2024-3-5" style text, which the default
        // lenient SimpleDateFormat still parses as a yyyy-MM-dd date.
        String currentDate = year + "-" + month + "-" + day;
        Date cDate = null;
        try {
            cDate = sdf.parse(currentDate);
        } catch (ParseException ex) {

        }

        return date.compareTo(cDate);
    }


    /**
     * Copies the static ticket fields into the views and must run after they are loaded; the
     * equipment view shows pEquipSINo rather than pEquipID.
     */
    private void setText() {

        tvTTno.setText(pTTNo);
        etSiteID.setText(pSiteID);
        etSiteName.setText(pSiteName);
        etPartNumber.setText(partNumber);
        etEquipName.setText(pEquipSINo);
        etTTtime.setText(pTTCreationTime);
        etTTdesc.setText(pTTDesc);
        etSeverity.setText(pSeverity);
        // pEvent is a comma-separated list whose first item is the event name; for example,
        // "OUTAGE,A,B" shows OUTAGE here.
        textViewEventName.setText(pEvent.split(",")[0]);

        if (sTTPlanEditMode){ // Edit Mode
            layoutReschedule.setVisibility(View.VISIBLE);
        } else { // ADD Mode
            layoutReschedule.setVisibility(View.GONE);
        }

        // For an OUTAGE event, the second and third items fill the outage category and faulty
        // equipment, so such a string needs at least three parts or split indexing throws.
        if(pEvent.split(",")[0].equals("OUTAGE")) {
            linearLayoutOutageCategory.setVisibility(View.VISIBLE);
            linearLayoutFaultyEquipment.setVisibility(View.VISIBLE);
            viewEvent.setVisibility(View.VISIBLE);
            viewOutage.setVisibility(View.VISIBLE);
            textViewOutageCategory.setText(pEvent.split(",")[1]);
            textViewFaultyEquipment.setText(pEvent.split(",")[2]);
        }

        // Maps each known severity text to a colour strip; the match is exact and case-sensitive,
        // and any other value gets grey.
        if (pSeverity.equals("Critical"))
            severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorRedishPink));

        else if (pSeverity.equals("Major"))
            severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));

        else if (pSeverity.equals("Minor"))
            severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightYellow));

        else if (pSeverity.equals("Emergency"))
            severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkRed));

        else if(pSeverity.equals("Normal"))
            severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));

        else if (pSeverity.equals("Planned"))
            severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorSeaBlue));
        else
            severityView.setBackgroundColor(Color.rgb(189, 189, 189));
    }


    /**
     * Builds the request body once and uses it for both the online post and the offline save, so
     * both paths store the same keys.
     */
    private void internetConnectionPostTTPlan(String planDate, String reason) {

        // creates json object for posting or saving in db
        JSONObject joSavePlanInDb = new JSONObject();
        try {
            // accumulate on a fresh object acts like put here, because each key is added only
            // once.
            joSavePlanInDb.accumulate("ttID", pTTID);
            joSavePlanInDb.accumulate("siteID", pSiteID);
            joSavePlanInDb.accumulate("reasonToReshedule", reason);/*rescheduling*/
            joSavePlanInDb.accumulate("ttPlannedDate", planDate);
            // Edit mode resends the status loaded from the database, while add mode always sends
            // "12", which later marks the ticket as planned.
            if (sTTPlanEditMode)
                joSavePlanInDb.accumulate("ttStatus", pttStatus);
            else
                joSavePlanInDb.accumulate("ttStatus", "12");
        } catch (JSONException e) {

        }

        System.out.println("jsonObject=" + joSavePlanInDb);

        try {
            Boolean isInternetPresent = false;
            ConnectionDetector cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();

            // Connectivity is checked just before sending; a false result goes to the save dialog
            // instead of the network.
            if (isInternetPresent) {

                // The endpoint is the configured parent URL with "UpdatePlannedTTData" appended,
                // and the request runs asynchronously through execute.
                String url = WfmPlugin.getParentUrl(mContext).concat("UpdatePlannedTTData");
                new wfmJsonPost(mContext, url, joSavePlanInDb, "ttPlan", 7).execute();

            } else {
                // condition for showing alert box of internet is not enabled
                showAlertDialogToSave(joSavePlanInDb);
            }

        } catch (Exception ex) {
            // Any failure in the connectivity check or post setup is only logged, so the user sees
            // no message.
            Log.d("LOG_MESSAGE", "TTPlanActivity/internetConnectionPostTTPlan/Exception");
        }
    }

    /**
     * Shows the message using the context passed in, not the static one.
     */
    public void setErrorValuePostTTPlan(Context mContext, String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the last row's ttID and message are kept; with an empty list both stay null, and the
     * toast and the delete get null.
     */
    public void setValuePostTTPlan(Context mContext, List<HashMap<String, String>> resPostJSONData) {
        String ttId = null, message = null;
        // Toasts with the static mContext, so it uses the latest TTPlanActivity even if a
        // different context is passed in.
        for (int i = 0; i < resPostJSONData.size(); i++) {
            ttId = resPostJSONData.get(i).get("ttID");
            message = resPostJSONData.get(i).get("message");
        }
        Toast.makeText(TTPlanActivity.mContext, message, Toast.LENGTH_SHORT).show();

        // In add mode the ticket is removed from the local table once a response arrives; edit
        // mode keeps its row.
        if (!sTTPlanEditMode) {
            deleteTTFromDataBase(ttId);
        }

        // Tab 1 is requested, and edit mode forces tab 1 anyway.
        scrollableTabActivity(1);

    }

    /**
     * Loads the ticket into the static fields, closes the database, and then fills the views; any
     * exception, including one from setText, is only logged.
     */
    private void getNewTTDataFromDatabase(Context mContext, String pTTID) {
        try {

        Cursor cursor = null;
        WFMDatabase dbNewTT = WFMDatabase.getInstance(mContext);
        dbNewTT.open();

        // Edit mode reads the scheduled-ticket query and add mode reads the new-ticket query, so
        // the flag must match the table the caller chose from.
        if (sTTPlanEditMode) // Edit Mode
            cursor = dbNewTT.getSelectedScheduledTTInfo(pTTID);

        else     // ADD Mode
            cursor = dbNewTT.getSelectedTTInfo(pTTID);

        if (cursor != null) {

            // If several rows match, later rows overwrite earlier ones, so the last row wins.
            while (cursor.moveToNext()) {

                pTTNo = cursor.getString(cursor.getColumnIndex("TTNo"));
                pSiteID = cursor.getString(cursor.getColumnIndex("SiteID"));
                pSiteName = cursor.getString(cursor.getColumnIndex("SiteName"));
                partNumber = cursor.getString(cursor.getColumnIndex("EquipPartNumber"));
                pEquipID = cursor.getString(cursor.getColumnIndex("EquipmentID"));
                pEquipSINo = cursor.getString(cursor.getColumnIndex("EquipmentSlNo"));
                pTTCreationTime = cursor.getString(cursor.getColumnIndex("TTCreationTime"));
                pTTDesc = cursor.getString(cursor.getColumnIndex("TTDescription"));
                pCircleName = cursor.getString(cursor.getColumnIndex("CircleName"));
                pClusterName = cursor.getString(cursor.getColumnIndex("ClusterName"));
                pSeverity = cursor.getString(cursor.getColumnIndex("Severity"));
                pLatitude = cursor.getString(cursor.getColumnIndex("Latitude"));
                pLongitude = cursor.getString(cursor.getColumnIndex("Longitude"));
                pttStatus = cursor.getString(cursor.getColumnIndex("TTStatus"));
                pEvent = cursor.getString(cursor.getColumnIndex("Events"));

                if (sTTPlanEditMode) {

                    // Only the scheduled-ticket query is read for this column, which is why
                    // pRescheduledStatus keeps its old value in add mode.
                    pRescheduledStatus = cursor.getString(cursor.getColumnIndex("TTRescheduledSyncStatus"));
                }

            }
            cursor.close();

        } else {
            Log.i(getResources().getString(R.string.log_data_not_available), getResources().getString(R.string.log_data_not_available));
        }
        dbNewTT.close();
        // Runs inside the try block, so a view-filling failure is logged instead of crashing
        // onCreate.
        setText();

        } catch (SQLiteException e) {

            Log.e("LOG_MESSAGE", "TTPlanActivity/getNewTTDataFromDatabase/SQLiteException:"+e.getMessage());
        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "TTPlanActivity/getNewTTDataFromDatabase/Exception:"+e.getMessage());
        }
    }

    /**
     * Opens, deletes and closes the database in turn; failures are logged and the caller proceeds
     * to the tabs screen anyway.
     */
    private void deleteTTFromDataBase(String ttId) {

        try {

            WFMDatabase dbNewTT = WFMDatabase.getInstance(mContext);
            dbNewTT.open();
            dbNewTT.deleteSelectedTTInfo(ttId);
            dbNewTT.close();

        } catch (SQLiteException e) {

            Log.e("LOG_MESSAGE", "TTPlanActivity/deleteTTFromDataBase/SQLiteException:"+e.getMessage());
        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "TTPlanActivity/deleteTTFromDataBase/Exception:"+e.getMessage());
        }
    }

    /**
     * Saves the JSON for later sending; the flag chooses the rescheduled column or the plan
     * column, the same columns getFormJsonData reads back.
     */
    private void updateStatusInNewTTTable(String pTTNo, JSONObject jsonData, boolean isTTPlanEditMode) {

        try {

            WFMDatabase dbNewTT = WFMDatabase.getInstance(mContext);
            dbNewTT.open();

            // Rows are keyed by pTTNo, while the load and delete methods use a TTID.
            if (isTTPlanEditMode)
                dbNewTT.updateRescheduled(pTTNo, jsonData);
            else
                dbNewTT.updateSelectedTTInfo(pTTNo, jsonData);

            dbNewTT.close();

        } catch (SQLiteException e) {

            Log.e("LOG_MESSAGE", "TTPlanActivity/updateStatusInNewTTTable/SQLiteException:"+e.getMessage());
        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "TTPlanActivity/updateStatusInNewTTTable/Exception:"+e.getMessage());
        }

    }

    /**
     * Starts the tabs activity as the root of a new task and finishes this one, so back from the
     * tabs screen does not return here.
     */
    public void scrollableTabActivity(int position) {

        Intent i = new Intent(mContext, ScrollableTabsTTActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, which is added on the next line.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Edit mode ignores the requested position and always opens tab 1.
        if (sTTPlanEditMode) {
            i.putExtra("Tab_Position", 1);
        } else {
            i.putExtra("Tab_Position", position);
        }
        mContext.startActivity(i);
        ((Activity) mContext).finish();

    }

    /**
     * super.onBackPressed finishes this activity first, and then the tabs screen is started
     * explicitly, so back always lands on a fresh tabs task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        // Tab 0 is requested, but edit mode turns it into tab 1.
        scrollableTabActivity(0);
    }

    /**
     * Reads the stored JSON form for this ticket from the same query as getNewTTDataFromDatabase,
     * then fills and locks the inputs through parseAndSetValue.
     */
    private void getFormJsonData() {
        try {

            Cursor cursor = null;
            WFMDatabase dbNewTT = WFMDatabase.getInstance(mContext);
            dbNewTT.open();

            if (sTTPlanEditMode) // Edit Mode
                cursor = dbNewTT.getSelectedScheduledTTInfo(pTTID);
            else // ADD Mode
                cursor = dbNewTT.getSelectedTTInfo(pTTID);

            String strFormData = "";

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    // Edit mode reads TTRescheduledData and add mode reads TTPlanData, which are
                    // the columns filled by the offline save.
                    if (sTTPlanEditMode)
                        strFormData = cursor.getString(cursor.getColumnIndex("TTRescheduledData"));
                    else
                        strFormData = cursor.getString(cursor.getColumnIndex("TTPlanData"));
                }
                cursor.close();
            }


            dbNewTT.close();

            // If no row matched, the empty string fails to parse in parseAndSetValue and the form
            // stays editable.
            parseAndSetValue(strFormData);

        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "TTPlanActivity/getFormJsonData/Exception:" + e.getMessage());
        }
    }

    /**
     * Expects the keys "reasonToReshedule" and "ttPlannedDate" that internetConnectionPostTTPlan
     * writes; a missing key or bad JSON is swallowed and nothing is locked.
     */
    private void parseAndSetValue(String strFormData) {

        try {

            // The fields are filled before they are locked, because disableEditText removes the
            // key listeners.
            JSONObject json = new JSONObject(strFormData);

            String pReasonToReshedule, pTTPlannedDate;


            pReasonToReshedule = json.getString("reasonToReshedule");
            pTTPlannedDate = json.getString("ttPlannedDate");


            setTextField(mContext, pReasonToReshedule, pTTPlannedDate);
            // Locks both inputs and refreshes the menu, which hides submit for the status values
            // checked in onCreateOptionsMenu.
            disableEditText(mContext);


        } catch (Exception e) {

        }
    }

    /**
     * Removing the key listener, focusability and enabled state makes the fields display only, and
     * the dark colour keeps disabled text readable.
     */
    private void disableEditText(Context context) {
        etPlanDate.setFocusable(false);
        etPlanDate.setEnabled(false);
        etPlanDate.setCursorVisible(false);
        etPlanDate.setKeyListener(null);
        etPlanDate.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        editTextReason.setFocusable(false);
        editTextReason.setEnabled(false);
        editTextReason.setCursorVisible(false);
        editTextReason.setKeyListener(null);
        editTextReason.setTextColor(context.getResources().getColor(R.color.colorTextDark));

        // Makes onCreateOptionsMenu run again so the submit item's visibility follows the stored
        // status.
        invalidateOptionsMenu();
    }

    /**
     * The stored date is shown exactly as saved, in the dd-MM-yyyy form set by the picker.
     */
    private void setTextField(Context context, String pReasonToReshedule, String pTTPlannedDate) {

        etPlanDate.setText(pTTPlannedDate);
        editTextReason.setText(pReasonToReshedule);
    }

    /**
     * Whitespace alone counts as empty; on failure, the error is shown and focus is forced back to
     * the date field, which may have been made unfocusable.
     */
    private boolean validateVisitingOn() {

        if (etPlanDate.getText().toString().trim().isEmpty()) {
            inputLayoutVisitingOn.setError(getString(R.string.err_msg_visiting_on));
            // Focus must be re-enabled first, because requestFocus does nothing on a view that
            // cannot take focus.
            etPlanDate.setFocusable(true);
            etPlanDate.setFocusableInTouchMode(true);
            etPlanDate.requestFocus();
            return false;
        } else {
            inputLayoutVisitingOn.setError(null);
            inputLayoutVisitingOn.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Run only in edit mode through check; a reason made only of spaces is rejected.
     */
    private boolean validateRescheduled() {

        if (editTextReason.getText().toString().trim().isEmpty()) {
            inputLayoutRescheduled.setError(getString(R.string.err_msg_rescheduled_reason));
            requestFocus(editTextReason);
            return false;
        } else {
            inputLayoutRescheduled.setError(null);
            inputLayoutRescheduled.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The soft keyboard is forced open only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
