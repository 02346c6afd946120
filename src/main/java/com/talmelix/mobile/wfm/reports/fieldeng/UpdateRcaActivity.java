/*
 * Shows one trouble ticket passed in through the intent and lets the user change its RCA, sub RCA
 * and corrective action, optionally marking it cleared with a date and time, then posts the result
 * to the server. getIntentData reads the ticket and seeds the three selected ids, and it must run
 * before initializeView, which fills the read-only fields and wires the pickers. Picking an RCA
 * loads its sub RCAs from the local database, and the corrective action list is loaded for the
 * current sub RCA id. Each picker dialog uses the tapped position to index a parallel id list.
 * updateTT validates, sends JSON and returns result code 32 on success.
 */
package com.talmelix.mobile.wfm.reports.fieldeng;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateRcaActivity extends AppCompatActivity {
    private ImageView ivBack, ivSubmit;
    private TextView tvTitle;
    private EditText etRca, etSubRca, etCorrAction;
    /**
     * These ids start as the ticket's own values, so an untouched ticket resubmits its existing
     * ids. Each is replaced only when an item is picked in the matching dialog.
     */
    private String mSelectedRcaId, mSelectedSubRcaId, mCorrectiveActionId;
    /**
     * rcaIdList and rcaNameList are parallel: the name at position i belongs to the id at position
     * i, and the RCA dialog's tapped position indexes the id list.
     */
    private List<String> rcaIdList = new ArrayList<String>();
    private List<String> rcaNameList = new ArrayList<String>();
    /**
     * The linked id set drops repeated rows while keeping first-seen order, and a name is kept only
     * with a new id, so both stay parallel. They are copied into ArrayLists whenever a position
     * index is needed.
     */
    private LinkedHashSet<String> subRcaIdList = new LinkedHashSet<>();
    private List<String> subRcaNameList = new ArrayList<String>();
    /**
     * caIdList runs parallel to list, except when list holds only the "no data" placeholder and
     * caIdList is empty.
     */
    private List<String> caIdList = new ArrayList<String>();
    List<String> list = new ArrayList<String>();
    private CeUserSiteListModel model;
    private APIInterface mApiInterface;
    private Call<JsonObject> updateRcaCall;
    /**
     * Read once in onCreate and passed with every update call.
     */
    private static String token;

    private TextView tvTTId, tvSiteId, tvSiteName, tvCustomerSiteId, tvCustomerSiteName, tvEventName, tvTechnicianName, tv_event_time;
    private TextInputLayout tilRca, tilSubRca, tilCorrAction, tilEnterOpenTime, tilEnterOpenDate;
    private EditText etOpenTime, etOpenDate;
    private RadioGroup rg_update_status;
    private RadioButton rb_status_yes, rb_status_no;
    private LinearLayout ll_update_status;
    /**
     * "1" means the ticket is also being cleared. Date and time are then required and a cleared
     * time is sent. "0" skips both.
     */
    private String updateTTStatus="0";
    private LinearLayout llDate, llTime;
    private ImageView ivDateDialog, ivTimeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The token is fetched before any view exists so it is ready when submit is pressed.
        token = WfmPlugin.getToken_2(getApplicationContext());

        setContentView(R.layout.activity_update_rca);

        // model must be set before initializeView reads it to fill the fields.
        getIntentData();
        initializeView();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. Only a successful report shows a toast; failures are ignored.
        UserInfo.sendUserInfo(UpdateRcaActivity.this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(getApplicationContext(), "message = "+message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {

            }
        });

        // The time checks in openTimeDialog compare against the device clock, so a non-cancelable
        // dialog forces a visit to date settings. Because this runs on every resume, the dialog
        // comes back if the setting is still off after returning.
        if (!Utilities.isTimeAutomatic(UpdateRcaActivity.this)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(UpdateRcaActivity.this);
            builder.setTitle("AlertDialog");  // Setting the title
            builder.setCancelable(false);
            builder.setMessage("Turn on auto sync in Date time settings");  // Message to be displayed
            builder.setPositiveButton("change settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 0);

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // The caller must put the ticket under this key as a Serializable extra.
        model = (CeUserSiteListModel) intent.getSerializableExtra("CeUserSiteListModel");

        mSelectedRcaId = model.getRcaId();
        mSelectedSubRcaId = model.getSubRcaId();
        mCorrectiveActionId = model.getCorrectiveActionId();
    }

    private void initializeView() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> backNavigationImplementation());

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Update TT");

        ivSubmit = findViewById(R.id.ivSubmit);

        ivBack.setOnClickListener(v -> backNavigationImplementation());

        ll_update_status = findViewById(R.id.ll_update_status);
        tvTTId = findViewById(R.id.tv_tt_no);
        tvSiteId = findViewById(R.id.tv_site_id);
        tvSiteId = findViewById(R.id.tv_site_id);
        tvSiteName = findViewById(R.id.tv_site_name);
        tvCustomerSiteId = findViewById(R.id.tv_customer_site_id);
        tvCustomerSiteName = findViewById(R.id.tv_customer_site_name);
        tvEventName = findViewById(R.id.tv_event_name);
        tvTechnicianName = findViewById(R.id.tv_technician_name);
        etRca = findViewById(R.id.tvRca);
        tilRca = findViewById(R.id.tilRca);
        etSubRca = findViewById(R.id.tvSubRca);
        tilSubRca = findViewById(R.id.tilSubRca);
        etCorrAction = findViewById(R.id.tvCorrAction);
        tilCorrAction = findViewById(R.id.tilCorrAction);
        tv_event_time = findViewById(R.id.tv_event_time);
        rg_update_status = findViewById(R.id.rg_update_status);
        rb_status_no = findViewById(R.id.rb_status_no);
        rb_status_yes = findViewById(R.id.rb_status_yes);
        llTime = findViewById(R.id.llTime);
        llDate = findViewById(R.id.llDate);
        ivTimeDialog = findViewById(R.id.ivTimeDialog);
        ivDateDialog = findViewById(R.id.ivDateDialog);
        tilEnterOpenTime = findViewById(R.id.tilEnterOpenTime);
        etOpenTime = findViewById(R.id.etOpenTime);
        tilEnterOpenDate = findViewById(R.id.tilEnterOpenDate);
        etOpenDate = findViewById(R.id.etOpenDate);

        // These fields are display only; only the RCA, sub RCA, corrective action and status
        // inputs feed the request.
        tvTTId.setText(model.getTtId());
        tv_event_time.setText(model.getTtEventOpenTime());
        tvSiteId.setText(model.getSiteId());
        tvSiteName.setText(model.getSiteName());
        tvCustomerSiteId.setText(model.getCustomerSiteId());
        tvCustomerSiteName.setText(model.getCustomerSiteName());
        tvCustomerSiteName.setText(model.getCustomerSiteName());
        tvEventName.setText(model.getEventName());
        tvTechnicianName.setText(model.getTechnicianName());

        etRca.setText(model.getRcaName());
        etSubRca.setText(model.getSubRcaName());
        etCorrAction.setText(model.getCorrectiveActionName());

        // getRcaList rebuilds rcaNameList from the database first, so the dialog always gets the
        // freshly read list.
        etRca.setOnClickListener(view -> {
            GlobalMethods.hideKeyboard(etRca);
            getRcaList();
            showAlertDialogForRcaAndSubRca("RCA", rcaNameList);
        });

        // The sub RCA set is filled only by picking an RCA on this screen. Until then the dialog
        // has no entries. It is copied to a List because the adapter takes a List.
        etSubRca.setOnClickListener(view -> {
            GlobalMethods.hideKeyboard(etSubRca);
            ArrayList<String> subRcaNameList2 = new ArrayList<>();
            subRcaNameList2.addAll(subRcaNameList);
            showAlertDialogForRcaAndSubRca("Sub RCA", subRcaNameList2);
        });


        // The query uses the current sub RCA id, which is the ticket's own until a sub RCA is
        // picked here.
        etCorrAction.setOnClickListener(view -> {
            GlobalMethods.hideKeyboard(etCorrAction);
            getCorrectiveActionOnSubRcaLicked(mSelectedSubRcaId);
            selectCorrectiveAction();
        });


        ivSubmit.setOnClickListener(v -> {

            updateTT();
        });

        // A closed ticket hides the status choice, so updateTTStatus stays "0" and no cleared time
        // is sent.
        if (model.getStatus().equalsIgnoreCase("Close")) {
            ll_update_status.setVisibility(View.GONE);
        }

        rg_update_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Choosing yes also reveals the date and time rows and attaches their listeners.
                // Choosing no hides them but keeps any text already entered.
                if (checkedId == R.id.rb_status_yes) {
                    updateTTStatus = "1";
                    showDateAndTime();
                } else if (checkedId == R.id.rb_status_no) {
                    updateTTStatus = "0";
                    hideDateAndTime();
                }
            }
        });

    }

    private void hideDateAndTime() {
        llDate.setVisibility(View.GONE);
        llTime.setVisibility(View.GONE);
    }

    /**
     * Opens a date picker bounded by the event open time and the present moment. A picked date is
     * written as dd-MM-yyyy and clears the time. Any earlier time was checked against the old date
     * and must be chosen again.
     */
    private void openDateDialog(Long ttEventLongDate) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        String spMonth;
                        // Month and day are zero-padded to two digits: monthOfYear 2 and
                        // dayOfMonth 5 give "05-03-" followed by the year.
                        if ((monthOfYear + 1) < 10) {
                            spMonth = "0" + (monthOfYear + 1);

                        } else {
                            spMonth = "" + (monthOfYear + 1);
                        }

                        String dayOfMonthAsSting;
                        if (dayOfMonth < 10) {
                            dayOfMonthAsSting = "0" + dayOfMonth;

                        } else {
                            dayOfMonthAsSting = "" + dayOfMonth;
                        }

                        tilEnterOpenDate.setErrorEnabled(false);
                        tilEnterOpenDate.setError("");
                        etOpenDate.setText(dayOfMonthAsSting + "-" + spMonth + "-" + year);
                        etOpenTime.setText("");
                    }
                }, mYear, mMonth, mDay);

        // When the event time fails to parse, convertdateToLong returns 0, so the lower bound
        // falls back to the epoch.
        datePickerDialog.getDatePicker().setMinDate(ttEventLongDate);

        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

        datePickerDialog.show();
    }

    /**
     * Both the row and its text field open the same picker, so a tap anywhere on the row works.
     * Listeners are set again each time yes is chosen, replacing the earlier ones.
     */
    private void showDateAndTime() {
        llDate.setVisibility(View.VISIBLE);
        llTime.setVisibility(View.VISIBLE);

        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The event time string must be in dd-MM-yyyy HH:mm:ss for the bound to apply.
                String ttEventOpenDate = model.getTtEventOpenTime();
                Long ttEventLongDate = convertdateToLong(ttEventOpenDate);

                openDateDialog(ttEventLongDate);
            }
        });

        etOpenDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String ttEventOpenDate = model.getTtEventOpenTime();
                Long ttEventLongDate = convertdateToLong(ttEventOpenDate);

                openDateDialog(ttEventLongDate);
            }
        });

        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date already chosen is passed along so the picked time can be checked as a
                // full date and time.
                String ttEventOpenTimeAsString = model.getTtEventOpenTime();
                String selectedOpenDate = etOpenDate.getText().toString();
                Long ttEventOpenTimeAsLong = convertdateToLong(ttEventOpenTimeAsString);
                openTimeDialog(ttEventOpenTimeAsLong, selectedOpenDate);
            }
        });

        etOpenTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ttEventOpenTimeAsString = model.getTtEventOpenTime();
                String selectedOpenDate = etOpenDate.getText().toString();
                Long ttEventOpenTimeAsLong = convertdateToLong(ttEventOpenTimeAsString);
                openTimeDialog(ttEventOpenTimeAsLong, selectedOpenDate);
            }
        });


    }

    /**
     * Shows a 24-hour picker preset to the current time. It accepts a time only if the combined
     * date and time is later than the event open time and not later than the moment the dialog was
     * opened.
     */
    private void openTimeDialog(Long ttEventOpenTimeLong, String selectedOpenDate) {
        Calendar mCalendar = Calendar.getInstance();
        int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = mCalendar.get(Calendar.MINUTE);


        TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                String hourAsString, minuteAsString;

                if (hourOfDay < 10) {
                    hourAsString = "0" + hourOfDay;

                } else {
                    hourAsString = "" + hourOfDay;
                }

                if (minute < 10) {
                    minuteAsString = "0" + minute;

                } else {
                    minuteAsString = "" + minute;
                }

                String secAsString;
                if (mCalendar.get(Calendar.SECOND) < 10) {
                    secAsString = "0" + mCalendar.get(Calendar.SECOND);

                } else {
                    secAsString = "" + mCalendar.get(Calendar.SECOND);
                }

                // The shown text carries the current second, but the check uses ":00". Picking
                // 14:07 when the clock's second is 9 shows "14:07:09" but compares "... 14:07:00".
                String selectedDateTime = hourAsString + ":" + minuteAsString + ":" + secAsString;
                String selectedOpenDateTime = selectedOpenDate + " " + hourAsString + ":" + minuteAsString + ":00";
                long ttOpenDateTimeAsLong = convertdateToLong(selectedOpenDateTime);
                // If no date was chosen, the string begins with a space and fails to parse. That
                // gives 0, which always lands in this branch and clears the time.
                if (ttOpenDateTimeAsLong <= ttEventOpenTimeLong) {
                    etOpenTime.setText("");
                    tilEnterOpenTime.setError("Time should not be lesser than Event time.");
                } else if (ttOpenDateTimeAsLong > (mCalendar.getTimeInMillis() - 1)) {
                    etOpenTime.setText("");
                    tilEnterOpenTime.setError("Time should not be greater than current time.");
                } else {
                    tilEnterOpenTime.setError(null);
                    etOpenTime.setText(selectedDateTime);
                }

            }


        }, mHour, mMinute, true);
        tpd.show();
    }

    /**
     * Checks the fields in order and stops at the first empty one, showing its error and focusing
     * it. Date and time are checked only when the ticket is being cleared. Only after all checks
     * pass does it show a progress dialog and send the request.
     */
    private void updateTT() {

        if (etRca.getText().toString().equalsIgnoreCase("")) {
            tilRca.setError("Please select Rca");
            etRca.setFocusable(true);
            etRca.setFocusableInTouchMode(true);
            etRca.requestFocus();

            return;
        } else {
            tilRca.setError(null);
            tilRca.setErrorEnabled(false);
        }

        if (etSubRca.getText().toString().equalsIgnoreCase("")) {
            tilSubRca.setError("Please select Sub Rca");
            etSubRca.setFocusable(true);
            etSubRca.setFocusableInTouchMode(true);
            etSubRca.requestFocus();

            return;
        } else {
            tilSubRca.setError(null);
            tilSubRca.setErrorEnabled(false);
        }

        if (etCorrAction.getText().toString().equalsIgnoreCase("")) {
            tilCorrAction.setError("Please select Corrective Action");
            etCorrAction.setFocusable(true);
            etCorrAction.setFocusableInTouchMode(true);
            etCorrAction.requestFocus();

            return;
        } else {
            tilCorrAction.setError(null);
            tilCorrAction.setErrorEnabled(false);
        }

        if (updateTTStatus.equalsIgnoreCase("1")) {
            if (etOpenDate.getText().toString().equalsIgnoreCase("")) {
                tilEnterOpenDate.setError("Please select date");
                etOpenDate.setFocusable(true);
                etOpenDate.setFocusableInTouchMode(true);
                etOpenDate.requestFocus();

                return;
            } else {
                tilEnterOpenDate.setError(null);
                tilEnterOpenDate.setErrorEnabled(false);
            }

            if (etOpenTime.getText().toString().equalsIgnoreCase("")) {
                tilEnterOpenTime.setError("Please select time");
                etOpenTime.setFocusable(true);
                etOpenTime.setFocusableInTouchMode(true);
                etOpenTime.requestFocus();

                return;
            } else {
                tilEnterOpenTime.setError(null);
                tilEnterOpenTime.setErrorEnabled(false);
            }
        }



        // The dialog cannot be cancelled by the user. Every exit path below closes it: response,
        // failure, null call, offline and exception.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressMessage = pDialog.findViewById(R.id.progressMessage);
        progressMessage.setText("Please Wait....");

        try {

            Boolean isInternetPresent = false;
            isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
            // When offline, nothing is sent and the screen stays open with a toast.
            if (isInternetPresent) {

                JSONObject reqObject = new JSONObject();

                // The ids sent are the selected ones held in fields, not the texts shown in the
                // inputs.
                reqObject.put("ttNo", model.getInternalTTId());

                reqObject.put("RcaID", mSelectedRcaId);
                reqObject.put("SubRcaID", mSelectedSubRcaId);
                reqObject.put("CaID", mCorrectiveActionId);
                reqObject.put("updateTTStatus", updateTTStatus);
                if (updateTTStatus.equalsIgnoreCase("1")) {
                    // Joining the two inputs gives "dd-MM-yyyy HH:mm:ss", the same pattern
                    // convertdateToLong parses.
                    reqObject.put("ttCleatedTime", etOpenDate.getText().toString() + " " + etOpenTime.getText().toString());
                }


                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "" + reqObject.toString());


                mApiInterface = APIClient.getClient(getApplicationContext()).create(APIInterface.class);
                // The token read in onCreate travels with the JSON body.
                updateRcaCall = mApiInterface.UpdateRcaForBackupEng(token, body);
                if (updateRcaCall != null) {

                    updateRcaCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onResponse", "" + response.toString());

                            try {
                                // The body is turned back into text and must hold a "response"
                                // object with "status" and "message". A missing body becomes
                                // "null", which throws JSONException. That is only logged, and the
                                // progress dialog is already closed.
                                JSONObject responce = new JSONObject(String.valueOf(response.body())).getJSONObject("response");

                                String status;
                                String message;

                                status = responce.getString("status");
                                message = responce.getString("message");

                                // On success the caller receives result code 32 with status
                                // "success" and the screen closes. Any other status only shows the
                                // server message and leaves the form open for another try.
                                if (status.equalsIgnoreCase("Success")) {
                                    Intent intent_result = new Intent();
                                    intent_result.putExtra("status", "success");
                                    setResult(32, intent_result);
                                    Toast.makeText(UpdateRcaActivity.this, message, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(UpdateRcaActivity.this, message, Toast.LENGTH_SHORT).show();
                                }


                            } catch (JSONException e) {

                                Log.d("TAG", e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }

                            Log.d("onFailure", String.valueOf(t.getMessage()));

                            Toast.makeText(getApplicationContext(), "Error = " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    });

                } else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast.makeText(getApplicationContext(), "API object Null please go back and try again", Toast.LENGTH_SHORT).show();

                }

            } else {
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                String msg = getResources().getString(R.string.toast_no_internet);
                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {
            if (pDialog.isShowing()) {
                pDialog.cancel();
            }

            Log.e("LOG_MESSAGE", "UpdateRcaActivity/internetConnectionForTTList/Exception:" + ex.getMessage());
        }

    }

    /**
     * Rebuilds list and caIdList from the database for one sub RCA id. Rows with an empty name are
     * skipped in both lists, so positions stay aligned.
     */
    private void getCorrectiveActionOnSubRcaLicked(String subRcaId) {
        WFMDatabase mDBAdapter = null;
        Cursor cursor = null;
        try {
            mDBAdapter = WFMDatabase.getInstance(this);
            mDBAdapter.open();
            cursor = mDBAdapter.getCorrectiveActionListBasedOnSubRca(subRcaId);
            caIdList.clear();
            list.clear();
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    String colCorrectiveActionName = "";
                    colCorrectiveActionName = cursor.getString(cursor.getColumnIndex("colCorrectiveActionName"));
                    if (!colCorrectiveActionName.equalsIgnoreCase("")) {
                        list.add(cursor.getString(cursor.getColumnIndex("colCorrectiveActionName")));
                        caIdList.add(cursor.getString(cursor.getColumnIndex("colCorrectiveActionId")));
                    }
                }

                // The placeholder goes only into the name list, so caIdList stays empty while it
                // is shown.
                if (list.size() == 0) {
                    list.add(getResources().getString(R.string.text_no_data_available));

                }

            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The database is closed again after each query.
            if (mDBAdapter != null) {
                mDBAdapter.close();
            }
        }
    }

    /**
     * The adapter is built on list as last filled by getCorrectiveActionOnSubRcaLicked, which must
     * therefore run just before this.
     */
    private void selectCorrectiveAction() {
        //Display alert for selecting the corrective action
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(UpdateRcaActivity.this);
        builderSingle.setTitle("Please select: " + "Corrective Action");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                etCorrAction.setText(strName);
                //Getting the corrective action id for the selected item
                if (caIdList.size() != 0) {
                    mCorrectiveActionId = caIdList.get(which);
                    Log.d("mCorrectiveActionId", mCorrectiveActionId);
                } else {
                    etCorrAction.setText("");
                }
            }
        });
        builderSingle.show();
    }

    /**
     * One dialog serves both pickers; the message text decides which inputs and ids a tap updates.
     */
    private void showAlertDialogForRcaAndSubRca(String message, List<String> list) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(UpdateRcaActivity.this);
        builderSingle.setTitle("Please select: " + message);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                // A new RCA clears the sub RCA and corrective action texts. The empty texts then
                // fail validation until both are picked again, and the sub RCA set is reloaded for
                // the new RCA.
                if (message.equalsIgnoreCase("RCA")) {
                    etRca.setText(strName);
                    etRca.setFocusable(true);
                    etSubRca.setText("");
                    etCorrAction.setText("");
                    mSelectedRcaId = rcaIdList.get(which);
                    Log.d("rcaId ", mSelectedRcaId);
                    getSubRcaList(mSelectedRcaId, strName);
                } else if (message.equalsIgnoreCase("Sub RCA")) {
                    etSubRca.setText(strName);
                    etSubRca.setFocusable(true);
                    etCorrAction.setText("");
                    ArrayList<String> subRcaIdList2 = new ArrayList<>();
                    subRcaIdList2.addAll(subRcaIdList);
                    // Ordering in the set matches the names shown, so copying it to a list lets
                    // the tapped position pick the matching id.
                    mSelectedSubRcaId = subRcaIdList2.get(which);
                    Log.d("subRcaId ", mSelectedSubRcaId);

                }
            }
        });
        builderSingle.show();
    }

    /**
     * Both sets are cleared first, so a failed query leaves the sub RCA picker empty rather than
     * showing the previous RCA's entries.
     */
    private void getSubRcaList(String rcaId, String selectedRca) {
        try {
            WFMDatabase mDBAdapter = WFMDatabase.getInstance(this);
            mDBAdapter.open();
            Cursor cursor = mDBAdapter.getSubRcaDataBasedOnRca(rcaId, selectedRca);
            subRcaIdList.clear();
            subRcaNameList.clear();


            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (subRcaIdList.add(cursor.getString(cursor.getColumnIndex("colSubRcaId")))) {
                        subRcaNameList.add(cursor.getString(cursor.getColumnIndex("colSubRcaName")));
                    }
                }
                cursor.close();
            }
            mDBAdapter.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Reads the master table and keeps each RCA id once, with the name from its first row, in
     * first-seen order. Repeated
     * rows, such as one per sub RCA, collapse to one entry. A null cursor leaves the previous
     * lists in place.
     */
    private void getRcaList() {
        try {
            WFMDatabase mDBAdapter = WFMDatabase.getInstance(this);
            mDBAdapter.open();
            Cursor cursor = mDBAdapter.getRcaAndSubRcaMasterData();
            Set<String> rcaId = new LinkedHashSet<>();
            List<String> rcaName = new ArrayList<>();

            if (cursor != null) {
                rcaId.clear();
                rcaName.clear();
                rcaIdList.clear();
                rcaNameList.clear();

                while (cursor.moveToNext()) {
                    if (rcaId.add(cursor.getString(cursor.getColumnIndex("colRcaId")))) {
                        rcaName.add(cursor.getString(cursor.getColumnIndex("colRcaName")));
                    }
                }
                cursor.close();

                // The fields are replaced with new lists rather than filled in place. The dialog
                // gets the new list because it is read after this call returns.
                rcaIdList = convertSetToList(rcaId);
                rcaNameList = new ArrayList<>(rcaName);
            }
            mDBAdapter.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Copies the set in its iteration order, which for a LinkedHashSet is insertion order. The
     * copy keeps the ids and names at matching positions.
     */
    public static <T> List<T> convertSetToList(Set<T> set) {

        // create an empty list
        List<T> list = new ArrayList<>();

        // push each element in the set into the list
        for (T t : set)
            list.add(t);

        // return the list
        return list;
    }

    /**
     * Finishes without setting a result, so the caller receives the default cancelled result.
     */
    private void backNavigationImplementation() {

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();

    }

    /**
     * Parses "dd-MM-yyyy HH:mm:ss" in the device's time zone into epoch milliseconds. Text that
     * does not match returns 0, which callers treat as the epoch.
     */
    private long convertdateToLong(String strDate) {

        long millis;

        String dateFormat = "dd-MM-yyyy HH:mm:ss";
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        try {
            Date date = sdf.parse(strDate);
            millis = date.getTime();
            return millis;
        } catch (ParseException e1) {
            Log.d("TAG", e1.getMessage());
        }
        return 0;
    }
}
