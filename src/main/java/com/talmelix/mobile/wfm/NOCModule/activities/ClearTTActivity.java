/*
 * Lets a field user mark a trouble ticket as cleared by choosing a clear date and time. The clear
 * is then either posted to the server or stored locally when there is no network. Ticket details
 * arrive as intent extras in intializeViewControls, which fills the form with the ticket's open
 * moment and the current date and time. The date and time pickers keep the clear moment between
 * the open moment and now, comparing both as milliseconds through convertdateToLong. On submit,
 * performValidation checks the fields and passes to clearTTImplementation, which picks
 * sendDataToServer or saveDataInToDataBase by network state; on success both update WFMDatabase
 * and finish with a stored tab index.
 */
package com.talmelix.mobile.wfm.NOCModule.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.model.ClearTTData.MainResponsedata;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen controller and click handler for its back, submit, time-picker and date-picker icons. The
 * ticket values read from the intent are kept as instance state so that listeners and network
 * callbacks can reach them.
 */
public class ClearTTActivity extends FragmentActivity implements View.OnClickListener
{
    ImageView ivBack, ivSubmit, ivTimeDialog, ivDateDialog;
    TextView tvTitle;
    EditText etSiteID, etEventName, etClearTime, etClearDate, etOpenTime, etOpenDate, etTTDNo;
    TextInputLayout tilSiteID, tilEventName, tilEnterClearTime, tilEnterClearDate, tilEnterOpenDate, tilEnterOpenTime, tilRefNo;
    /**
     * Holds the ticket values from the intent plus the last values read from the form; onClick
     * overwrites several of them before validating or before opening a picker.
     */
    String siteID, siteCode, alarm, createDateTime, ttID, ttNo, openDate, openTime, createDate, createTime, troubleTicketNo, clearDate, clearTime;
    /**
     * Replaced with a fresh instance each time a picker opens or a time is chosen, so it reflects
     * the moment of that action rather than the moment the screen was created.
     */
    Calendar mCalendar;
    int mYear, mMonth, mDay;
    DatePickerDialog mDatePickerDialog;
    WFMDatabase mDataBase;
    private int openMin, openHour;
    APIInterface apiInterface;
    String token;
    ProgressDialog pDialog;

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo.sendUserInfo(ClearTTActivity.this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onFail(String message) {

            }
        });
        // With manual device time the prefilled clear date and time cannot be relied on, so both
        // are blanked and the user is sent to settings.
        if (!Utilities.isTimeAutomatic(ClearTTActivity.this)) {
            etClearDate.setText("");
            etClearTime.setText("");
            AlertDialog.Builder builder = new AlertDialog.Builder(ClearTTActivity.this);
            //Setting message manually and performing action on button click
            builder.setTitle("AlertDialog");
            // Because it cannot be cancelled, the settings button is the only way out of the
            // dialog.
            builder.setCancelable(false);
            builder.setMessage("Turn on auto sync in Date time settings");

            builder.setPositiveButton("change settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(new Intent(
                            Settings.ACTION_DATE_SETTINGS), 0);
                }
            });
            //Creating dialog box
            AlertDialog alert = builder.create();
            alert.show();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_tt);
        intializeViewControls();
    }

    /**
     * Reads the ticket extras, wires the views and prefills the form. getExtras must be non-null,
     * and createDate must contain a space, as in "05-03-2024 14:30:00"; otherwise reading index 1
     * of the split below throws.
     */
    private void intializeViewControls() {
        token = WfmPlugin.getToken_2(ClearTTActivity.this);
        mDataBase = new WFMDatabase(getApplicationContext());
        mCalendar = Calendar.getInstance();
        siteID = getIntent().getExtras().getString("siteID");
        siteCode = getIntent().getExtras().getString("siteCode");
        ttID = getIntent().getExtras().getString("ttID");
        alarm = getIntent().getExtras().getString("alarm");
        createDateTime = getIntent().getExtras().getString("createDate");
        ttNo = getIntent().getExtras().getString("ttNo");
        // The first token becomes the open date and the second the open time. The form later joins
        // them as "date time" for convertdateToLong, so they must follow dd-MM-yyyy and HH:mm:ss
        // for comparisons to work.
        String[] splited = createDateTime.split(" ");
        createDate = splited[0];
        createTime = splited[1];

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSubmit = (ImageView) findViewById(R.id.ivSubmit);
        tilSiteID = (TextInputLayout) findViewById(R.id.tilSiteID);
        etSiteID = (EditText) findViewById(R.id.etSiteID);

        tilEventName = (TextInputLayout) findViewById(R.id.tilEventName);
        etEventName = (EditText) findViewById(R.id.etEventName);

        tilEnterClearTime = (TextInputLayout) findViewById(R.id.tilEnterClearTime);
        etClearTime = (EditText) findViewById(R.id.etClearTime);

        tilEnterClearDate = (TextInputLayout) findViewById(R.id.tilEnterClearDate);
        etClearDate = (EditText) findViewById(R.id.etClearDate);

        tilEnterOpenDate = (TextInputLayout) findViewById(R.id.tilEnterOpenDate);
        etOpenTime = (EditText) findViewById(R.id.etOpenTime);

        tilEnterOpenTime = (TextInputLayout) findViewById(R.id.tilEnterOpenTime);
        etOpenDate = (EditText) findViewById(R.id.etEnterOpenDate);

        tilRefNo = (TextInputLayout) findViewById(R.id.tilRefNo);
        etTTDNo = (EditText) findViewById(R.id.etTTDNo);

        ivTimeDialog = (ImageView) findViewById(R.id.ivTimeDialog);
        ivDateDialog = (ImageView) findViewById(R.id.ivDateDialog);

        // A missing extra shows as the text "null". The event field is filled with the site code,
        // and submit later reads it back into ttNo.
        etTTDNo.setText("" + ttNo);
        etSiteID.setText("" + siteID);
        etEventName.setText("" + siteCode);
        tvTitle.setText("Clear TT");

        // The clear date and time default to now, in the same dd-MM-yyyy and HH:mm:ss patterns
        // that convertdateToLong parses.
        String todayDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());

        etOpenDate.setText(createDate);
        etOpenTime.setText(createTime);
        etClearDate.setText(todayDate);
        etClearTime.setText(currentTime);

        ivBack.setOnClickListener(this);
        ivSubmit.setOnClickListener(this);
        ivTimeDialog.setOnClickListener(this);
        ivDateDialog.setOnClickListener(this);

    }

    /**
     * openDate is the open moment in milliseconds; selDate is the chosen clear date in dd-MM-yyyy.
     */
    private void openTimeDialog(final Long openDate, final String selDate) {
        // Opens at the current hour and minute in 24-hour mode. The chosen moment is built from
        // selDate, the picked hour and minute and the current second, then checked against
        // openDate and now. A rejected choice blanks the clear time and sets an error; an accepted
        // one clears the error.
        TimePickerDialog mTimePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mCalendar = Calendar.getInstance();
                String min, hour, new_date;
                // Zero-padding turns 9:05 into "09:05", so the string matches HH:mm:ss for both
                // parsing and display.
                if (minute < 10) min = "0" + minute;
                else min = "" + minute;
                if (hourOfDay < 10) hour = "0" + hourOfDay;
                else hour = "" + hourOfDay;
                // Seconds come from the clock, so a time picked at 14:30:42 becomes "14:30:42"
                // rather than "14:30:00".
                int sec = mCalendar.get(Calendar.SECOND);
                String secS = String.valueOf(sec);
                if (sec < 10) secS = "0" + sec;
                new_date = hour + ":" + min + ":" + secS;
                String dateTimeAccept = selDate + " " + new_date;
                // Returns 0 if the string fails to parse. If the open moment failed to parse,
                // openDate is 0 and the first check below never fires.
                long minDate = convertdateToLong(dateTimeAccept);
                // Order of checks: before open, then after now.
                if (openDate > minDate) {
                    etClearTime.setText("");
                    tilEnterClearTime.setError("Time should not be lesser than TT open time.");
                } else if (minDate > mCalendar.getTimeInMillis() - 1) {
                    etClearTime.setText("");
                    tilEnterClearTime.setError("Time should not be greater than current time.");
                } else {
                    tilEnterClearTime.setError(null);
                    etClearTime.setText(new_date);
                }
            }
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);

        mTimePickerDialog.show();
    }

    /**
     * Parses "dd-MM-yyyy HH:mm:ss" in the device's default time zone and returns epoch
     * milliseconds. If parsing fails it logs the error and returns 0. Callers compare results from
     * this method, so both sides must use this same pattern.
     */
    private long convertdateToLong(String dateTime) {
        long timeSelect = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try {
            Date mDate = sdf.parse(dateTime);
            timeSelect = mDate.getTime();

        } catch (ParseException e) {
            Log.d("TAG", e.getMessage());
        }
        return timeSelect;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            backNavigationImplementation();
        } else if (id == R.id.ivSubmit) {
            siteID = etSiteID.getText().toString();
            troubleTicketNo = etTTDNo.getText().toString();
            // The event name field, which holds the site code, is read into ttNo; validation
            // checks it against the event name error slot.
            ttNo = etEventName.getText().toString();
            clearDate = etClearDate.getText().toString();
            clearTime = etClearTime.getText().toString();
            openDate = etOpenDate.getText().toString();
            openTime = etOpenTime.getText().toString();
            performValidation(siteID, ttNo, troubleTicketNo, clearDate, clearTime, openDate, openTime);

        } else if (id == R.id.ivTimeDialog) {
            openDate = etOpenDate.getText().toString();
            openTime = etOpenTime.getText().toString();
            // The open time is split as hour:minute. A value without a colon, or with non-numeric
            // parts, throws here before any dialog opens.
            String min = openTime.split(":")[1];
            String hour = openTime.split(":")[0];
            openMin = Integer.parseInt(min);
            openHour = Integer.parseInt(hour);
            Log.d("min ", min + " openMin = " + openMin + " openHour = " + openHour);
            String dateTime = openDate + " " + openTime;
            clearDate = etClearDate.getText().toString();
            // This local long shadows the openTime field, which keeps the string form. The
            // millisecond value becomes the lower bound checked by the time picker.
            long openTime = convertdateToLong(dateTime);
            openTimeDialog(openTime, clearDate);

        } else if (id == R.id.ivDateDialog) {
            // Only the open moment is needed here; the date picker takes its upper bound from the
            // current time.
            String dateTime = etOpenDate.getText().toString() + " " + etOpenTime.getText().toString();
            long mOpenDate = convertdateToLong(dateTime);
            openDateDialog(mOpenDate);
        }
    }

    /**
     * Shows a date picker limited to the range from the ticket's open moment to now. If the open
     * moment lies in the future, only a toast is shown. Any exception while building the picker is
     * logged and the picker is not shown.
     */
    private void openDateDialog(final Long openMilli) {
        try {
            mCalendar = Calendar.getInstance();
            mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    // DatePicker months are zero-based, so March arrives as 2 and is stored as 3.
                    // With day 5 and year 2024 the text becomes "05-03-2024".
                    mMonth = monthOfYear + 1;
                    mDay = dayOfMonth;
                    String month = "";
                    String day = "";
                    if (mMonth < 10) month = "0" + mMonth;
                    else month = "" + mMonth;
                    if (mDay < 10) day = "0" + mDay;
                    else day = "" + mDay;
                    String new_date = day + "-" + month + "-" + mYear;
                    etClearDate.setText("" + new_date);
                    String selTime = etClearTime.getText().toString();
                    // A new date can push the existing clear time before the open moment. For
                    // example, with an open moment of 05-03-2024 18:00:00, picking that day with a
                    // clear time of 10:00:00 blanks and flags the time. An empty time is not
                    // checked.
                    if (!TextUtils.isEmpty(selTime) && convertdateToLong(new_date + " " + selTime) < openMilli) {
                        etClearTime.setText("");
                        tilEnterClearTime.setError("Time should not be lesser than TT open time.");
                    }
                    mDatePickerDialog.dismiss();
                }
            }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
            // Compared against the calendar created when this method started.
            if (openMilli > mCalendar.getTimeInMillis()) {
                Toast.makeText(ClearTTActivity.this, "TT open date is greater than current date", Toast.LENGTH_SHORT).show();
            } else {
                // setMinDate works by day, so the open day itself stays selectable; the time
                // picker's own check rejects earlier times on that day.
                mDatePickerDialog.getDatePicker().setMinDate(openMilli);
                mDatePickerDialog.getDatePicker().setMaxDate(mCalendar.getTimeInMillis());
                mDatePickerDialog.show();
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Sets the exit animation and closes the screen without storing a tab index.
     */
    private void backNavigationImplementation() {
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Stores the given index under viewpager_position through Utilities, then closes the screen.
     * Callers pass 1 after a server clear and 0 after an offline save.
     */
    private void navigateToPreviousActivity(int viewPager) {
        Utilities.createSharePrefernece(ClearTTActivity.this);
        Utilities.saveIntData("viewpager_position", viewPager);
        finish();
    }

    /**
     * Checks the fields in a fixed order and flags only the first empty one, leaving errors
     * already shown on other fields in place. Only when all fields are non-empty are all seven
     * error states turned off and the clear submitted.
     */
    private void performValidation(String siteID, String ttNo, String troubleTicketNo, String clearDate, String clearTime, String openDate, String openTime) {
        if (TextUtils.isEmpty(siteID)) {
            tilSiteID.setError("Please Select SiteID");
            tilSiteID.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(ttNo)) {
            tilEventName.setError("Please Select EventName");
            tilEventName.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(troubleTicketNo)) {
            tilRefNo.setError("Please Select RefNo");
            tilRefNo.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(clearDate)) {
            tilEnterClearDate.setError("Please Select Enter Clear Date");
            tilEnterClearDate.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(clearTime)) {
            tilEnterClearTime.setError("Please Select Enter Clear Time");
            tilEnterClearTime.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(openDate)) {
            tilEnterOpenDate.setError("Please Select Enter Open Date");
            tilEnterOpenDate.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(openTime)) {
            tilEnterOpenTime.setError("Please Select Enter Open Time");
            tilEnterOpenTime.setErrorEnabled(true);
        } else {
            tilSiteID.setErrorEnabled(false);
            tilEventName.setErrorEnabled(false);
            tilRefNo.setErrorEnabled(false);
            tilEnterClearDate.setErrorEnabled(false);
            tilEnterClearTime.setErrorEnabled(false);
            tilEnterOpenDate.setErrorEnabled(false);
            tilEnterOpenTime.setErrorEnabled(false);
            clearTTImplementation(siteID, ttNo, openDate, openTime, clearDate, clearTime);
        }
    }

    /**
     * Builds "dd-MM-yyyy HH:mm:ss" from the normalised date and the clear time. siteCode, ttID and
     * alarm come from the fields set from the intent, not from the parameters.
     */
    private void clearTTImplementation(String siteID, String ttNo, String openDate, String openTime, String clearDate, String clearTime) {
        // The clear date is normalised to dd-MM-yyyy.
        String dateChange = convertDateFormate(clearDate);
        String clearDateTime = dateChange + " " + clearTime;
        Log.i("DateTime", clearDate);
        Log.i("DateTime", clearTime);
        // When offline, the toast is shown and the local save still goes ahead.
        if (!Utilities.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), "Please Connect the Internet", Toast.LENGTH_SHORT).show();
            saveDataInToDataBase(siteID, siteCode, ttID, alarm, clearDateTime);
        } else {
            sendDataToServer(siteID, siteCode, ttID, alarm, clearDateTime);
        }
    }

    /**
     * Example: "05-03-24" becomes "05-03-2024", while a four-digit year such as "05-03-2024" is
     * read literally and comes out the same. If the input does not parse, it is returned unchanged
     * after the error is printed.
     */
    private String convertDateFormate(String clearDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");
            Date date = sdf.parse(clearDate);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            clearDate = sdf1.format(date);
            System.out.println("Date is converted from dd/MM/yy format to MM-dd-yyyy hh:mm:ss");
            System.out.println("Converted date is : " + clearDate);
        } catch (ParseException ex) {
            System.out.println("Parse Exception : " + ex);
        }

        return clearDate;
    }

    /**
     * Posts the clear as JSON under the keys siteid, sitecode, ttID, alarm and ttClearDatetime,
     * sending the token with the call. A non-cancelable progress dialog covers the screen from
     * before the call is queued until a response or failure arrives.
     */
    private void sendDataToServer(String siteID, String siteCode, String ttID, String alarm, String clearDateTime) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("siteid", siteID);
            mJsonObject.put("sitecode", siteCode);
            mJsonObject.put("ttID", ttID);
            mJsonObject.put("alarm", alarm);
            mJsonObject.put("ttClearDatetime", clearDateTime);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

        // If a put fails, the error is logged and the keys already added are still sent.
        RequestBody ttClearDataReq = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(mJsonObject));
        apiInterface = APIClient.getClient(ClearTTActivity.this).create(APIInterface.class);
        Call<MainResponsedata> mainResponsedataCall = apiInterface.postClearTTData(token, ttClearDataReq);
        pDialog = new ProgressDialog(ClearTTActivity.this);
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progresstext;
        progresstext = (TextView) pDialog.findViewById(R.id.progressMessage);
        progresstext.setText("Please Wait....");
        // Retrofit delivers these callbacks on the Android main thread, so the dialog and toasts
        // can be used directly here.
        mainResponsedataCall.enqueue(new Callback<MainResponsedata>() {
            @Override
            public void onResponse(Call<MainResponsedata> call, Response<MainResponsedata> response) {
                Log.i("ResponseData", "" + response.code());
                if (response.isSuccessful()) {
                    pDialog.dismiss();
                    // The status is compared case-insensitively. Only "Success" leads to the local
                    // update; any other value shows a failure toast and keeps the screen open.
                    String status = response.body().getResponse().getStatus();
                    Log.i("ResponseData", "" + status);
                    if (status.equalsIgnoreCase("Success")) {
                        clearTTIDFromDataBase(ttID);
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to Clear TT ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    pDialog.dismiss();
                    // An unsuccessful response carries no parsed body
                    Toast.makeText(getApplicationContext(), "Server Error" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MainResponsedata> call, Throwable t) {
                // A network failure only dismisses the dialog; the screen stays open and nothing
                // is saved locally.
                pDialog.dismiss();
            }
        });
    }

    /**
     * Marks the ticket as cleared in the local database, opening and closing it around the single
     * call. A result of -1 is treated as failure: no message is shown and the screen stays open.
     * Otherwise the screen closes with tab index 1.
     */
    private void clearTTIDFromDataBase(String ttId) {
        mDataBase.open();
        long updatedID = mDataBase.clearedTTicket(ttId);
        mDataBase.close();
        if (updatedID != -1) {
            Toast.makeText(ClearTTActivity.this, "TT Cleared Successfully", Toast.LENGTH_SHORT).show();
            navigateToPreviousActivity(1);
        }
    }


    /**
     * Offline path: inserts the clear record with a last argument of 0, then updates the ticket's
     * sync flag. If the insert returns -1 nothing else happens; if the update returns -1 a toast
     * says the data was not saved. Returns the insert result.
     */
    private long saveDataInToDataBase(String siteID, String siteCode, String ttID, String alarm, String clearDateTime) {
        long insertData = 0;
        mDataBase.open();
        insertData = mDataBase.createClearTT(siteID, siteCode, ttID, alarm, clearDateTime,0);
        if (insertData != -1) {
            long updatedID = mDataBase.updateNewTTsync(ttID);
            if(updatedID != -1){
                // The cursor is only read to log each row's SyncStatus.
                Cursor cursor = mDataBase.getSelectedNOCTTInfo(ttID);
                // The success toast and navigation happen only when a cursor is returned.
                if(cursor != null){
                    if(cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                String SyncStatus = cursor.getString(cursor.getColumnIndex("SyncStatus"));
                                Log.i("StatusDat", SyncStatus);
                            } while (cursor.moveToNext());
                        }
                    }
                    cursor.close();
                    Toast.makeText(getApplicationContext(), "TT is cleared successfully.Please enable interent to view the Cleared TT", Toast.LENGTH_SHORT).show();
                    navigateToPreviousActivity(0);
                }
            }else{
                Toast.makeText(ClearTTActivity.this, "Data is not saved in database", Toast.LENGTH_SHORT).show();
            }
            // Closes the database after either outcome of the sync update.
            mDataBase.close();
        }
        return insertData;
    }
}
