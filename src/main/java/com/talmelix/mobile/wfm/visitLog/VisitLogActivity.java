package com.talmelix.mobile.wfm.visitLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.ScrollableTabsSPMActivity;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.utility.UserInfo;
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
 * Visit log of a scheduled trouble ticket (FlagClass "TTScheduled", opened from the Scheduled TT
 * list for status 8 = WIP, or 6 = visit log saved offline) and of a completed site PM (FlagClass
 * "SitePMComplete", Status = the PMVisitLogData sync state: 0 saved offline, 1 sent, 2 none).
 * A new log (visit date/time, time spent, FSR number, corrective action taken, remarks) is posted
 * to TTVisitLogData through wfmJsonPost (mode "ttVisitLog"); offline it is kept where the auto
 * sync reads it (ScheduledTTTable.TTVisitLogData with TTStatus "6", or PMVisitLogData with
 * IsDataSent 0). A saved log is shown read-only. The corrective actions to pick from are fetched
 * from GetCorrectiveActionData (mode "WfmCorrectiveAction") into the correctiveAction table, keyed
 * by sReferenceID.
 */
public class VisitLogActivity extends AppCompatActivity {

    static final String FLAG_TT_SCHEDULED = "TTScheduled";
    static final String FLAG_SITE_PM_COMPLETE = "SitePMComplete";

    /**
     * Static, because wfmJsonPost answers "ttVisitLog" on a new instance of this class; the
     * callbacks reach the open screen and its data through these fields.
     */
    static Context mContext;

    /**
     * TT ID or PM ID of the log; wfmJsonPost stores the fetched corrective actions under it.
     */
    public static String sReferenceID = "";
    static String sReferenceNo = "", sSiteID = "", sSiteName = "", sFlagClass = "", sStatus = "",
            sCreatedDate = "", sEventName = "", sOperatorName = "", sOperatorID = "";

    /**
     * The body last posted; for a site PM it is kept as sent once the server accepts it.
     */
    static JSONObject sVisitLogData;

    TextView textViewReference, textViewSiteID, textViewSiteName, textViewOperatorName,
            textViewEventName, textViewCreatedDate;
    TextInputLayout inputLayoutVisitDate, inputLayoutVisitTime, inputLayoutTimeSpent;
    EditText mEditTextVisitDate, mEditTextVisitTime, mEditTextTimeSpent, mEditTextFsrNumber,
            mEditTextCorrectiveAction, mEditTextRemarks;

    DatePickerDialog toDatePickerDialog;
    TimePickerDialog mTimePickerVisitTime;
    TimePickerDialog mTimePickerTimeSpent;

    /**
     * Parallel lists from the correctiveAction table: the key is sent, the value is shown.
     */
    ArrayList<String> correctiveActionKeyList = new ArrayList<>();
    ArrayList<String> correctiveActionValueList = new ArrayList<>();
    String sCorrectiveActionKey = "";

    protected void onResume() {
        super.onResume();
        UserInfo.sendUserInfo(mContext, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(VisitLogActivity.mContext, "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {

            }
        });
        // The visit time is checked against the device clock, so the clock must be set
        // automatically.
        if (!Utilities.isTimeAutomatic(this)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("AlertDialog");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage("Turn on auto sync in Date time settings");
            alertDialogBuilder.setPositiveButton("change settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    VisitLogActivity.this.startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                }
            });
            alertDialogBuilder.create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_visit_log);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        mContext = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.add_visit_log));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            sReferenceNo = intent.getStringExtra("referenceNo");
            sReferenceID = intent.getStringExtra("ReferenceID");
            sSiteID = intent.getStringExtra("siteID");
            sSiteName = intent.getStringExtra("SiteName");
            sFlagClass = intent.getStringExtra("FlagClass");
            sStatus = intent.getStringExtra("Status");
            sCreatedDate = intent.getStringExtra("createdDate");
            sEventName = intent.getStringExtra("eventName");
            sOperatorName = intent.getStringExtra(ConstantValues.TT_OPERATOR_NAME);
            sOperatorID = intent.getStringExtra(ConstantValues.TT_OPERATOR_ID);
        }

        textViewReference = (TextView) findViewById(R.id.text_reference);
        textViewSiteID = (TextView) findViewById(R.id.text_site_id);
        textViewSiteName = (TextView) findViewById(R.id.text_site_name);
        textViewOperatorName = (TextView) findViewById(R.id.tv_operator_name);
        textViewEventName = (TextView) findViewById(R.id.text_view_event_name);
        textViewCreatedDate = (TextView) findViewById(R.id.text_tt_time);

        inputLayoutVisitDate = (TextInputLayout) findViewById(R.id.input_layout_visit_date);
        inputLayoutVisitTime = (TextInputLayout) findViewById(R.id.input_layout_visit_time);
        inputLayoutTimeSpent = (TextInputLayout) findViewById(R.id.input_layout_time_spent);

        mEditTextVisitDate = (EditText) findViewById(R.id.edit_input_visit_date);
        mEditTextVisitTime = (EditText) findViewById(R.id.edit_input_visit_time);
        mEditTextTimeSpent = (EditText) findViewById(R.id.edit_input_time_spent);
        mEditTextFsrNumber = (EditText) findViewById(R.id.edit_input_job_card_number);
        mEditTextCorrectiveAction = (EditText) findViewById(R.id.tvCorrAction);
        mEditTextRemarks = (EditText) findViewById(R.id.edit_text_remarks);

        setText();

        Calendar newCalendar = Calendar.getInstance();
        toDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                mEditTextVisitDate.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        mTimePickerVisitTime = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                mEditTextVisitTime.setText(String.format(Locale.US, "%02d:%02d", selectedHour, selectedMinute));
            }
        }, newCalendar.get(Calendar.HOUR_OF_DAY), newCalendar.get(Calendar.MINUTE), true);

        // Time spent is a duration, so its picker starts at 00:00.
        mTimePickerTimeSpent = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                mEditTextTimeSpent.setText(String.format(Locale.US, "%02d:%02d", selectedHour, selectedMinute));
            }
        }, 0, 0, true);

        mEditTextVisitDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalMethods.hideKeyboard(mEditTextVisitDate);
                // A visit cannot lie in the future.
                toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                toDatePickerDialog.show();
            }
        });

        mEditTextVisitTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalMethods.hideKeyboard(mEditTextVisitTime);
                mTimePickerVisitTime.show();
            }
        });

        mEditTextTimeSpent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalMethods.hideKeyboard(mEditTextTimeSpent);
                mTimePickerTimeSpent.show();
            }
        });

        mEditTextCorrectiveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalMethods.hideKeyboard(mEditTextCorrectiveAction);
                selectCorrectiveAction();
            }
        });

        // The cached list is shown at once; a fetch, when online, replaces it through
        // setValuePostCorrectiveAction.
        getCorrectiveActionFromDatabase();

        if (isVisitLogSaved()) {
            getFormJsonData();
        } else {
            internetConnectionGetCorrectiveAction();
        }
    }

    /**
     * A TT with status "6" has its log saved offline; a site PM has one unless its status is "2".
     */
    private static boolean isVisitLogSaved() {
        if (FLAG_SITE_PM_COMPLETE.equals(sFlagClass)) {
            return !"2".equals(sStatus);
        }
        return "6".equals(sStatus);
    }

    private void setText() {
        textViewReference.setText(sReferenceNo);
        textViewSiteID.setText(sSiteID);
        textViewSiteName.setText(sSiteName);
        textViewOperatorName.setText(sOperatorName);
        textViewEventName.setText(sEventName);
        textViewCreatedDate.setText(sCreatedDate);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        // A saved log cannot be submitted again from here.
        menu.findItem(R.id.action_submit).setVisible(!isVisitLogSaved());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than submit, including the close arrow, is handled as back navigation.
        if (item.getItemId() != R.id.action_submit) {
            onBackPressed();
            return false;
        }
        submitForm();
        return true;
    }

    private void submitForm() {
        if (!validateVisitDate()) {
            return;
        }
        if (!validateVisitTime()) {
            return;
        }
        if (!validateTimeSpent()) {
            return;
        }
        internetConnectionPostVisitLog();
    }

    private boolean validateVisitDate() {
        if (mEditTextVisitDate.getText().toString().trim().isEmpty()) {
            inputLayoutVisitDate.setError(getString(R.string.err_msg_visit_date));
            return false;
        }
        inputLayoutVisitDate.setError(null);
        inputLayoutVisitDate.setErrorEnabled(false);
        return true;
    }

    /**
     * The time must be filled and, with the visit date, not later than now.
     */
    private boolean validateVisitTime() {
        if (mEditTextVisitTime.getText().toString().trim().isEmpty()) {
            inputLayoutVisitTime.setError(getString(R.string.err_msg_visit_time));
            return false;
        }
        String valueToCompare = mEditTextVisitDate.getText().toString().trim().concat(" " +
                mEditTextVisitTime.getText().toString().trim());
        SystemTime systemTime = new SystemTime();
        if (!systemTime.isBeforeCurrentTimeStamp(mContext, valueToCompare)) {
            inputLayoutVisitTime.setError(getString(R.string.error_time_validation));
            return false;
        }
        inputLayoutVisitTime.setError(null);
        inputLayoutVisitTime.setErrorEnabled(false);
        return true;
    }

    private boolean validateTimeSpent() {
        if (mEditTextTimeSpent.getText().toString().trim().isEmpty()) {
            inputLayoutTimeSpent.setError(getString(R.string.err_msg_time_spent));
            return false;
        }
        inputLayoutTimeSpent.setError(null);
        inputLayoutTimeSpent.setErrorEnabled(false);
        return true;
    }

    /**
     * "ttID" carries the TT ID or the PM ID; the server answers with it in responseDetail.ttID,
     * which the sync classes use to clear or flag the stored log. visitType is "5" for a TT and "3"
     * for a site PM, the codes of the request access screen.
     */
    private JSONObject getAllDataForVisitLogPost() {
        Map<String, String> map = new HashMap<>();
        map.put("ttID", sReferenceID);
        map.put("referenceNo", sReferenceNo);
        map.put("siteID", sSiteID);
        map.put("visitType", FLAG_SITE_PM_COMPLETE.equals(sFlagClass) ? "3" : "5");
        map.put("visitDate", mEditTextVisitDate.getText().toString().trim());
        map.put("visitTime", mEditTextVisitTime.getText().toString().trim());
        map.put("timeSpent", mEditTextTimeSpent.getText().toString().trim());
        map.put("fsrNumber", mEditTextFsrNumber.getText().toString().trim());
        map.put("correctiveActionTaken", sCorrectiveActionKey);
        map.put("remarks", mEditTextRemarks.getText().toString().trim());

        JSONObject jsonObject = new JSONObject(map);
        Log.d("LOG_MESSAGE", "VisitLogActivity/getAllDataForVisitLogPost: " + jsonObject);
        return jsonObject;
    }

    /**
     * Online the log is posted and the reply comes back through setValuePostTTVisit or
     * setErrorValuePostTTVisit; offline the user is offered to save it for the auto sync.
     */
    private void internetConnectionPostVisitLog() {
        try {
            JSONObject jsonObject = getAllDataForVisitLogPost();
            if (new ConnectionDetector(mContext).isConnectingToInternet()) {
                sVisitLogData = jsonObject;
                String url = WfmPlugin.getParentUrl(mContext).concat("TTVisitLogData");
                new wfmJsonPost(mContext, url, jsonObject, "ttVisitLog", 7).execute();
            } else {
                showAlertDialogToSave(jsonObject);
                Toast.makeText(mContext, R.string.toast_no_internet, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "VisitLogActivity/internetConnectionPostVisitLog/Exception:" + e.getMessage());
        }
    }

    protected void showAlertDialogToSave(final JSONObject jsonObject) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Save data");
        alertDialogBuilder.setMessage("Please enable you internet to send visit log. If you want to send later, you can save data. Please click on 'Save'.").setCancelable(false).setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveVisitLogInDatabase(jsonObject, 0);
                Toast.makeText(getApplicationContext(), "Visit log saved", Toast.LENGTH_SHORT).show();
                scrollableTabActivity();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * A TT log goes on its ScheduledTTTable row (TTStatus "6", read by SyncTTVisitService). A site
     * PM log replaces the PMVisitLogData row of the PM with isDataSent 0 (read by
     * SyncPMVisitLogIntentService) or 1 (already accepted by the server).
     */
    private static void saveVisitLogInDatabase(JSONObject jsonObject, int isDataSent) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(mContext);
            wfmDatabase.open();
            if (FLAG_SITE_PM_COMPLETE.equals(sFlagClass)) {
                wfmDatabase.deleteCompletePMVisitLogDataSync(sReferenceID);
                wfmDatabase.insertCompletePMVisitLogDataSync(sReferenceNo, sReferenceID, sSiteID, jsonObject + "", isDataSent);
            } else {
                wfmDatabase.updateSelectedScheduledTTInfo(sReferenceID, jsonObject);
            }
            wfmDatabase.close();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "VisitLogActivity/saveVisitLogInDatabase/SQLiteException:" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "VisitLogActivity/saveVisitLogInDatabase/Exception:" + e.getMessage());
        }
    }

    public void setErrorValuePostTTVisit(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the last entry of the list supplies message and ttID. An accepted TT log removes the
     * ticket and its corrective actions, as the sync does; an accepted PM log is kept as sent.
     */
    public void setValuePostTTVisit(Context context, List<HashMap<String, String>> resPostJSONData) {
        String ttID = null, message = null;
        for (int i = 0; i < resPostJSONData.size(); i++) {
            ttID = resPostJSONData.get(i).get("ttID");
            message = resPostJSONData.get(i).get("message");
        }
        Toast.makeText(VisitLogActivity.mContext, message, Toast.LENGTH_SHORT).show();

        if (FLAG_SITE_PM_COMPLETE.equals(sFlagClass)) {
            saveVisitLogInDatabase(sVisitLogData, 1);
        } else {
            deleteTTFromDataBase(ttID);
        }
        scrollableTabActivity();
    }

    private static void deleteTTFromDataBase(String ttID) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(mContext);
            wfmDatabase.open();
            wfmDatabase.deleteSelectedScheduledTTInfo(ttID);
            wfmDatabase.deleteCorrectiveAction(ttID);
            wfmDatabase.close();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "VisitLogActivity/deleteTTFromDataBase/SQLiteException:" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "VisitLogActivity/deleteTTFromDataBase/Exception:" + e.getMessage());
        }
    }

    /**
     * Asks the server for the corrective actions of this TT or PM; wfmJsonPost stores them under
     * sReferenceID. Offline the cached list stays.
     */
    private void internetConnectionGetCorrectiveAction() {
        try {
            if (new ConnectionDetector(mContext).isConnectingToInternet()) {
                Map<String, String> map = new HashMap<>();
                map.put("ttID", sReferenceID);
                map.put("eventName", sEventName);
                map.put("visitType", FLAG_SITE_PM_COMPLETE.equals(sFlagClass) ? "3" : "5");
                String url = WfmPlugin.getParentUrl(mContext).concat("GetCorrectiveActionData");
                new wfmJsonPost(mContext, url, new JSONObject(map), "WfmCorrectiveAction", 7).execute();
            }
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "VisitLogActivity/internetConnectionGetCorrectiveAction/Exception:" + e.getMessage());
        }
    }

    public void setErrorValuePostCorrectiveAction(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        getCorrectiveActionFromDatabase();
    }

    public void setValuePostCorrectiveAction(Context context, List<HashMap<String, String>> value) {
        getCorrectiveActionFromDatabase();
    }

    private void getCorrectiveActionFromDatabase() {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(mContext);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getCorrectiveAction(sReferenceID);
            correctiveActionKeyList.clear();
            correctiveActionValueList.clear();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    correctiveActionKeyList.add(cursor.getString(cursor.getColumnIndex("correctivActionKey")));
                    correctiveActionValueList.add(cursor.getString(cursor.getColumnIndex("correctiveActionValue")));
                }
                cursor.close();
            }
            wfmDatabase.close();
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "VisitLogActivity/getCorrectiveActionFromDatabase/Exception:" + e.getMessage());
        }
    }

    private void selectCorrectiveAction() {
        if (correctiveActionValueList.isEmpty()) {
            Toast.makeText(mContext, "No corrective action available", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(VisitLogActivity.this);
        builderSingle.setTitle("Please select: " + "Corrective Action");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, correctiveActionValueList);
        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mEditTextCorrectiveAction.setText(arrayAdapter.getItem(which));
                sCorrectiveActionKey = correctiveActionKeyList.get(which);
            }
        });
        builderSingle.show();
    }

    /**
     * Reads the saved log (ScheduledTTTable.TTVisitLogData or PMVisitLogData), shows it and locks
     * the form.
     */
    private void getFormJsonData() {
        String stringJson = "";
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(mContext);
            wfmDatabase.open();
            if (FLAG_SITE_PM_COMPLETE.equals(sFlagClass)) {
                stringJson = wfmDatabase.getCompletePMVisitLogSyncFormData(sReferenceNo);
            } else {
                Cursor cursor = wfmDatabase.getSelectedScheduledTTInfo(sReferenceID);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        stringJson = cursor.getString(cursor.getColumnIndex("TTVisitLogData"));
                    }
                    cursor.close();
                }
            }
            wfmDatabase.close();
            parseAndSetValue(stringJson);
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "VisitLogActivity/getFormJsonData/Exception:" + e.getMessage());
        }
    }

    private void parseAndSetValue(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            mEditTextVisitDate.setText(jsonObject.optString("visitDate"));
            mEditTextVisitTime.setText(jsonObject.optString("visitTime"));
            mEditTextTimeSpent.setText(jsonObject.optString("timeSpent"));
            mEditTextFsrNumber.setText(jsonObject.optString("fsrNumber"));
            mEditTextRemarks.setText(jsonObject.optString("remarks"));
            sCorrectiveActionKey = jsonObject.optString("correctiveActionTaken");
            // The name comes from the cached corrective actions; the key is shown when it is no
            // longer cached.
            int index = correctiveActionKeyList.indexOf(sCorrectiveActionKey);
            mEditTextCorrectiveAction.setText(index >= 0 ? correctiveActionValueList.get(index) : sCorrectiveActionKey);
        } catch (JSONException e) {
            Log.d("LOG_MESSAGE", "VisitLogActivity/parseAndSetValue/JSONException");
        }
        disableEditText(mContext);
    }

    /**
     * Locks the fields of a saved log. invalidateOptionsMenu rebuilds the menu, which hides submit.
     */
    private void disableEditText(Context context) {
        EditText[] editTexts = {mEditTextVisitDate, mEditTextVisitTime, mEditTextTimeSpent,
                mEditTextFsrNumber, mEditTextCorrectiveAction, mEditTextRemarks};
        for (EditText editText : editTexts) {
            editText.setFocusable(false);
            editText.setEnabled(false);
            editText.setCursorVisible(false);
            editText.setKeyListener(null);
            editText.setTextColor(context.getResources().getColor(R.color.colorTextDark));
        }
        invalidateOptionsMenu();
    }

    /**
     * The list that opened this screen finished itself, so it is started again: the Scheduled tab
     * of the TT tabs, or the Completed tab of the site PM tabs.
     */
    public static void scrollableTabActivity() {
        Intent intent;
        if (FLAG_SITE_PM_COMPLETE.equals(sFlagClass)) {
            intent = new Intent(mContext, ScrollableTabsSPMActivity.class);
            intent.putExtra("Tab_Position", 0);
        } else {
            intent = new Intent(mContext, ScrollableTabsTTActivity.class);
            intent.putExtra("Tab_Position", 1);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        scrollableTabActivity();
    }
}
