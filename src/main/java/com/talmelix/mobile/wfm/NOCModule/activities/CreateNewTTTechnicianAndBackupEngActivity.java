/*
 * Lets a technician or backup engineer raise a trouble ticket against a site. On start (and on
 * refresh) it downloads site details, and on refresh also alarm names, into the local WFMDatabase.
 * The user picks a site through SiteDetailsNocUsersActivity, which returns through request code
 * 121, while the site-code and alarm screens hand their picks back through shared preferences that
 * onResume reads. Submit validates the form, asks whether to save or save and continue, then posts
 * SiteID, alarm and creation date-time as JSON. A "Save" success leads on to severity-wise ticket
 * details for user type "2" and to ScrollableTabsTTActivity otherwise, while "Save and continue"
 * clears the form for another ticket.
 */
package com.talmelix.mobile.wfm.NOCModule.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.RangeTimePickerDialog;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.model.EventName.AlarmDatum;
import com.talmelix.mobile.wfm.NOCModule.model.EventName.MainResponseResult;
import com.talmelix.mobile.wfm.NOCModule.model.SiteNocDetailModel;
import com.talmelix.mobile.wfm.NOCModule.model.createTT.MainResponseDetailedData;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.reports.fieldeng.SelectedSiteDetailsActivity;
import com.talmelix.mobile.wfm.reports.sample.SelectedSiteDetailsModel;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;

public class CreateNewTTTechnicianAndBackupEngActivity extends AppCompatActivity implements View.OnClickListener {

    EditText etEventName, etSiteID;
    EditText etOpenTime, etCustomerSiteCode, etCustomerSiteName, etAtcSiteId, etSiteEngineerName;
    EditText etOpenDate;
    TextInputLayout tilEnterOpenTime, tilEnterOpenDate, tilCustomerSiteCode, tilSiteEngineerName;
    TextInputLayout tilCustomerSiteName, tilAtcSiteId, tilEventName, tilSiteID;
    ImageView ivSubmit, ivBack, ivRefresh;
    Toolbar toolbar;
    Fragment fragment;
    private String userType;
    Calendar mCalendar;
    WFMDatabase mDataBase;
    LinearLayout llDate, llTime;
    /**
     * Filled from shared preferences in onResume; alarmID is the value posted as "alarm", and
     * siteCode is overwritten from etSiteID on submit.
     */
    String siteID, alarmID, eventName, siteCode;
    ImageView ivTimeDialog, ivDateDialog;
    ProgressDialog pDialog;
    TextView tvSelectedCircle, tvSelectedCustomer, tvUserName;
    TextView tvSiteEnggName, tvSiteName;
    LinearLayout llInfoDetails;
    /**
     * Captured from the date and time fields when submit is pressed, then read again when the save
     * dialog sends the ticket.
     */
    String openTime, openDate;
    String token;
    String siteName, siteEnginnerName;
    private String AM_PM;
    private String selected_date;
    /**
     * date_current is "dd-MM-yyyy" and time_current is "HH:mm:ss", both taken in onResume;
     * clearAllFields puts them back as the defaults for the next ticket.
     */
    String key, date_current, time_current;
    TextView tvTitle;
    /**
     * Set only from the site picker result; it is the value posted under "SiteID", not the text
     * shown in any field.
     */
    private String mCustomerInternalSiteId;
    private static final String SHOWCASE_ID = "SHOWCASE_ID";
    /**
     * Cleared before each severity-wise download; the parsed rows go to the database instead of
     * this list.
     */
    private List<SelectedSiteDetailsModel> siteDetailsModelList = new ArrayList<>();
    SystemTime systemTime = new SystemTime();
    /**
     * Computed once when the activity object is created and stored by setupShowcase as the date
     * the guide was last shown.
     */
    int currentDate = systemTime.getDate();

    /**
     * Fetches the infra alarm list with the second token and rebuilds the local site-info name
     * table from the alarm ID and name pairs.
     */
    private void refreshAlarmList() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparentp);
        TextView progressMessage = pDialog.findViewById(R.id.progressMessage);
        String Message = "Please Wait....";
        progressMessage.setText(Message);
        String token_2 = WfmPlugin.getToken_2(CreateNewTTTechnicianAndBackupEngActivity.this);
        APIInterface apiInterface = APIClient.getClient(CreateNewTTTechnicianAndBackupEngActivity.this).create(APIInterface.class);
        apiInterface.getInfraAlarmList(token_2).enqueue(new Callback<MainResponseResult>() {
            @Override
            public void onResponse(Call<MainResponseResult> call, Response<MainResponseResult> response) {
                // The dialog is a local of this method, so the callback dismisses the same
                // instance it created.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // Only a successful HTTP reply touches the table; any other status leaves the
                // stored alarm names as they were.
                if (response.isSuccessful()) {
                    MainResponseResult data = response.body();
                    List<AlarmDatum> alarmData = data.getResponseDetail().getAlarmData();
                    WFMDatabase dataBase = WFMDatabase.getInstance(CreateNewTTTechnicianAndBackupEngActivity.this);
                    dataBase.open();
                    // Rows are deleted before inserting, so the table is replaced rather than
                    // appended to; a null or empty list leaves it empty.
                    dataBase.deleteSiteInfoDetails();
                    if (alarmData != null && alarmData.size() > 0) {
                        for (int i = 0; i < alarmData.size(); i++) {
                            String alarmId = alarmData.get(i).getAlarmID();
                            String eventName = alarmData.get(i).getAlarmName();
                            dataBase.insertSiteInfoNameDetails(alarmId, eventName);
                        }
                    }
                    dataBase.close();
                }
            }

            @Override
            public void onFailure(Call<MainResponseResult> call, Throwable t) {
                // On a network failure the dialog is closed and the local table is untouched.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_tt_technician_backupengineer);
        // The user type and token are read before the views are set up because
        // internetConnectionData needs the token right away and navigateToPreviousActivity later
        // branches on the user type.
        userType = WfmPlugin.getUserType(this);
        token = WfmPlugin.getToken_2(this);
        // Forwarded unchanged to ScrollableTabsTTActivity after a successful save.
        selected_date = getIntent().getStringExtra("selected_date");
        intializeViewControls();
        setViewText();
        internetConnectionData();
    }

    private void setViewText() {
        tvTitle.setText("Create TT");
    }

    private void intializeViewControls() {
        mDataBase = new WFMDatabase(CreateNewTTTechnicianAndBackupEngActivity.this);
        // Preferences must be created before clearedSharedPreference writes to them. The clearing
        // blanks the site and event picks left from an earlier visit, so onResume does not refill
        // them, though alarmID is not among the cleared keys.
        Utilities.createSharePrefernece(this);
        clearedSharedPreference();
        toolbar = findViewById(R.id.toolbar);
        ivSubmit = findViewById(R.id.ivSubmit);
        ivBack = findViewById(R.id.ivBack);
        ivRefresh = findViewById(R.id.ivRefresh);
        ivRefresh.setVisibility(View.VISIBLE);
        // Refresh runs both downloads, each with its own progress dialog: alarm names first, then
        // site details.
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshAlarmList();
                internetConnectionData();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backNavigationImplementation();
            }
        });
        llInfoDetails = findViewById(R.id.llInfoDetails);
        mCalendar = Calendar.getInstance();
        llDate = findViewById(R.id.llDate);
        llTime = findViewById(R.id.llTime);

        tvTitle = findViewById(R.id.tvTitle);
        tilSiteID = findViewById(R.id.tilSiteID);
        etSiteID = findViewById(R.id.etSiteID);

        tilEventName = findViewById(R.id.tilEventName);
        etEventName = findViewById(R.id.etEventName);

        tilEnterOpenTime = findViewById(R.id.tilEnterOpenTime);
        etOpenTime = findViewById(R.id.etOpenTime);

        tilEnterOpenDate = findViewById(R.id.tilEnterOpenDate);
        etOpenDate = findViewById(R.id.etOpenDate);

        tvSiteEnggName = findViewById(R.id.tvSiteEnggName);
        tvSiteName = findViewById(R.id.tvSiteName);

        ivTimeDialog = findViewById(R.id.ivTimeDialog);
        ivDateDialog = findViewById(R.id.ivDateDialog);
        tvSelectedCircle = findViewById(R.id.tvSelectedCircle);
        tvSelectedCustomer = findViewById(R.id.tvSelectedCustomer);
        tvUserName = findViewById(R.id.tvUserName);

        // Site ID and event name open picker screens on tap; the three customer-site fields all
        // open the same site picker with a different flag.
        etSiteID.setOnClickListener(this);
        etEventName.setOnClickListener(this);
        tilEnterOpenTime.setOnClickListener(this);
        llTime.setOnClickListener(this);
        ivSubmit.setOnClickListener(this);
        llDate.setOnClickListener(this);

        tilCustomerSiteCode = findViewById(R.id.tilCustomerSiteCode);
        tilCustomerSiteName = findViewById(R.id.tilCustomerSiteName);
        tilAtcSiteId = findViewById(R.id.tilAtcSiteId);

        etCustomerSiteCode = findViewById(R.id.etCustomerSiteCode);
        etCustomerSiteName = findViewById(R.id.etCustomerSiteName);
        etAtcSiteId = findViewById(R.id.etAtcSiteId);
        tilSiteEngineerName = findViewById(R.id.tilSiteEngineerName);
        etSiteEngineerName = findViewById(R.id.etSiteEngineerName);

        etCustomerSiteCode.setOnClickListener(this);
        etCustomerSiteName.setOnClickListener(this);
        etAtcSiteId.setOnClickListener(this);

        WfmPlugin.getPrefSaveDateForShowCase(this);
        // The guide is built and shown each time the controls are set up, and the current date is
        // then saved.
        setupShowcase();
    }

    private void setupShowcase() {
        // Highlights the refresh icon and closes only when the user taps that icon.
        GuideView mGuideview = new GuideView.Builder(this)
                .setContentText("Click here to synchronize master data")
                .setGravity(Gravity.auto)
                .setIndicatorHeight(30)
                .setDismissType(DismissType.targetView)
                .setTargetView(ivRefresh)
                .setContentTextSize(14)
                .build();
        mGuideview.show();
        WfmPlugin.setSaveDateForShowCase(this, currentDate);
    }

    /**
     * Requests site details for ticket creation when a connection is present. A "Success" status
     * replaces the site NOC detail table with one row per entry; any other status shows the server
     * message as a toast.
     */
    private void internetConnectionData() {
        try {
            ConnectionDetector connectionDetector;
            Boolean isInternetPresent = false;
            connectionDetector = new ConnectionDetector(this);
            isInternetPresent = connectionDetector.isConnectingToInternet();
            SystemTime systemTime = new SystemTime();
            int currentDate = systemTime.getDate();
            int saveDateForShowCase = WfmPlugin.getSavedDate(this);
            if (isInternetPresent) {
                ProgressDialog pDialog = new ProgressDialog(this);
                pDialog.show();
                pDialog.setCancelable(false);
                pDialog.setContentView(R.layout.custom_progressdialog);
                pDialog.getWindow().setBackgroundDrawableResource(
                        R.color.transparentp);
                TextView progressMessage = pDialog.findViewById(R.id.progressMessage);
                String Message = "Please Wait....";
                progressMessage.setText(Message);
                Call<JsonObject> request;
                APIInterface apiInterface = APIClient.getClient(this)
                        .create(APIInterface.class);
                request = apiInterface.getSiteDetailsForTechnicianCreateTT(token);
                request.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (pDialog.isShowing()) {
                            pDialog.cancel();
                        }
                        JSONObject responseObject = null;
                        try {
                            // String.valueOf turns a null body into the text "null", which
                            // JSONObject rejects with a JSONException that the catch below logs.
                            responseObject = new JSONObject(String.valueOf(response.body()));
                            // responseDetail is read as an array before the status is checked, so
                            // a reply without that array ends in the catch with no toast, even
                            // when it carries a failure message.
                            JSONArray responseDetail = responseObject.getJSONArray("responseDetail");
                            String status = (responseObject.getJSONObject("response").getString("status"));
                            String messege = (responseObject.getJSONObject("response").getString("message"));
                            if (status.equalsIgnoreCase("Success")) {
                                WFMDatabase dataBase = new WFMDatabase(CreateNewTTTechnicianAndBackupEngActivity.this);
                                dataBase.open();
                                dataBase.deleteSiteNocDetail();
                                for (int i = 0; i < responseDetail.length(); i++) {
                                    JSONObject jsonObject = responseDetail.getJSONObject(i);
                                    // optString yields an empty string for a missing key, so a
                                    // partial entry is still stored.
                                    String smSiteId = jsonObject.optString("smSiteID");
                                    String CustomerSiteCode = jsonObject.optString("CustomerSiteCode");
                                    String SiteName = jsonObject.optString("SiteName");
                                    String SiteId = jsonObject.optString("SiteID");
                                    String SiteEngineerName = jsonObject.optString("SiteEngineerName");
                                    dataBase.insertSiteNocDetails(smSiteId, CustomerSiteCode, SiteName, SiteId, SiteEngineerName);
                                }
                                dataBase.close();
                            } else {
                                Toast.makeText(getApplicationContext(), messege, Toast.LENGTH_SHORT).show();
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
                    }
                });
            } else {
                // Without a connection nothing is requested, and the stored site details stay as
                // they were.
                Toast.makeText(this, "" + getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "CreateNewTTActivty/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Builds a JSON object with circleID and companyID taken from the CIRCLE_ID and CUSTOMER_ID
     * preferences.
     */
    private JSONObject getPostObject() {
        String circleId = Utilities.getStringPreference("CIRCLE_ID");
        String circleName = Utilities.getStringPreference("CIRCLE_NAME");
        String customerId = Utilities.getStringPreference("CUSTOMER_ID");
        String customerName = Utilities.getStringPreference("CUSTOMER_NAME");
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("circleID", circleId);
            postObject.put("companyID", customerId);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
        return postObject;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDate:
                break;

            // The time picker checks the chosen time against the chosen date, so it opens only
            // when a date is present; an empty date leaves the tap without effect.
            case R.id.llTime:
                if (etOpenDate.getText().toString() == null || etOpenDate.getText().toString().equalsIgnoreCase("")) {
                } else {
                    String selectedDate = etOpenDate.getText().toString();
                    openTimeDialog(selectedDate);
                }
                break;

            case R.id.etSiteID:
                navigateToSiteCodeActiivty();
                break;

            case R.id.etEventName:
                navigateToAlarmActiivty();
                break;

            case R.id.etCustomerSiteCode:
                openSiteDetailForNocUSers("etCustomerSiteCode");
                break;

            case R.id.etCustomerSiteName:
                openSiteDetailForNocUSers("etCustomerSiteName");
                break;

            case R.id.etAtcSiteId:
                openSiteDetailForNocUSers("etAtcSiteId");
                break;

            case R.id.ivSubmit:
                // The field siteCode takes the site ID text, while the local siteCode declared
                // below shadows it with the customer site code that goes to validation.
                siteCode = etSiteID.getText().toString();
                eventName = etEventName.getText().toString();
                openTime = etOpenTime.getText().toString();
                openDate = etOpenDate.getText().toString();
                String siteCode = etCustomerSiteCode.getText().toString();
                String siteName = etCustomerSiteName.getText().toString();
                String siteId = etAtcSiteId.getText().toString();
                String siteEngineerName = etSiteEngineerName.getText().toString();
                // alarmID is not read from the form; it comes from the value onResume loaded from
                // preferences.
                performValidation(siteCode, siteName, siteId, siteEngineerName, eventName, alarmID, openTime, openDate);
                break;
        }
    }

    /**
     * The flag tells the picker which field opened it, and request code 121 is the one
     * onActivityResult matches.
     */
    private void openSiteDetailForNocUSers(String flag) {
        Intent mIntent = new Intent(CreateNewTTTechnicianAndBackupEngActivity.this, SiteDetailsNocUsersActivity.class);
        mIntent.putExtra("flag", flag);
        startActivityForResult(mIntent, 121);
    }

    /**
     * Started without a result; the chosen site comes back through shared preferences that
     * onResume reads.
     */
    private void navigateToSiteCodeActiivty() {
        Intent mIntent = new Intent(CreateNewTTTechnicianAndBackupEngActivity.this, TTSiteCodeActivity.class);
        startActivity(mIntent);
    }

    /**
     * Started without a result; the chosen event name and alarm ID come back through shared
     * preferences read in onResume.
     */
    private void navigateToAlarmActiivty() {
        Intent mIntent = new Intent(CreateNewTTTechnicianAndBackupEngActivity.this, TTAlarmActivity.class);
        startActivity(mIntent);
    }

    /**
     * Clears every error first, then checks site name, site ID, event name, open time and open
     * date in that order, so only the first empty field shows an error. For example, a filled site
     * name with an empty site ID marks only tilAtcSiteId. Site code and engineer name are not
     * checked.
     */
    private void performValidation(String siteCode, String siteName, String siteId, String siteEngineerName, String eventName, String alarmID, String openTime, String openDate) {
        tilSiteID.setErrorEnabled(false);
        tilEventName.setErrorEnabled(false);
        tilEnterOpenDate.setErrorEnabled(false);
        tilEnterOpenTime.setErrorEnabled(false);
        tilCustomerSiteCode.setErrorEnabled(false);
        tilCustomerSiteName.setErrorEnabled(false);
        tilAtcSiteId.setErrorEnabled(false);
        tilSiteEngineerName.setErrorEnabled(false);
        if (TextUtils.isEmpty(siteName)) {
            tilCustomerSiteName.setError("Please Select Site Name");
            tilCustomerSiteName.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(siteId)) {
            tilAtcSiteId.setError("Please Select Site ID");
            tilAtcSiteId.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(eventName)) {
            tilEventName.setError("Please Select EventName");
            tilEventName.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(openTime)) {
            tilEnterOpenTime.setError("Please Enter Open Time");
            tilEnterOpenTime.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(openDate)) {
            tilEnterOpenDate.setError("Please Enter Open Date");
            tilEnterOpenDate.setErrorEnabled(true);
        } else {
            tilSiteID.setErrorEnabled(false);
            tilEventName.setErrorEnabled(false);
            tilEnterOpenDate.setErrorEnabled(false);
            tilEnterOpenTime.setErrorEnabled(false);
            tilCustomerSiteCode.setErrorEnabled(false);
            tilCustomerSiteName.setErrorEnabled(false);
            tilAtcSiteId.setErrorEnabled(false);
            tilSiteEngineerName.setErrorEnabled(false);
            // Reached only when all five checked fields are non-empty.
            openSaveandContniue(siteCode, siteName, siteId, siteEngineerName);
        }
    }

    /**
     * Min and max date are both set to the current moment, so only today can be chosen.
     */
    private void openDateDialog() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(CreateNewTTTechnicianAndBackupEngActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month;
                        String day;
                        // The picker month is zero-based, so one is added and both parts are
                        // padded. For example, monthOfYear 2 and dayOfMonth 5 give "05-03-"
                        // followed by the year.
                        month = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
                        day = (dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth + "";

                        // When the device clock is not automatic, the date is refused and both
                        // fields are emptied.
                        if (!Utilities.isTimeAutomatic(CreateNewTTTechnicianAndBackupEngActivity.this)) {
                            tilEnterOpenDate.setErrorEnabled(true);
                            tilEnterOpenDate.setError("Turn on auto sync in Date time settings");
                            etOpenDate.setText("");
                            etOpenTime.setText("");
                        } else {
                            tilEnterOpenDate.setErrorEnabled(false);
                            tilEnterOpenDate.setError("");
                            etOpenDate.setText(day + "-" + month + "-" + year);
                            // The time is cleared so it must be picked again and checked against
                            // the new date.
                            etOpenTime.setText("");
                        }
                    }
                }, year, month, day);
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Joins date and time with a space, for example "05-03-YYYY 14:07:00", and sends three keys:
     * SiteID from mCustomerInternalSiteId, the alarm ID, and that date-time. The other site
     * parameters are only logged.
     */
    private void sendCreateTTInfoDataToServer(String siteCode, String siteName, String siteId, String enggName, String alarmID, String openDate, String openTime, String key, Dialog mDialog) {
        String ttCreationDateTime = openDate + " " + openTime;
        String id = Utilities.getStringPreference("CUSTOMER_ID");
        Log.i("CreateTT", "siteID" + siteID);
        Log.i("CreateTT", "siteCode" + this.siteCode);
        Log.i("CreateTT", "alarmID" + alarmID);
        Log.i("CreateTT", "ttcreationdatetime" + ttCreationDateTime);
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("SiteID", mCustomerInternalSiteId);
            mJsonObject.put("alarm", alarmID);
            mJsonObject.put("ttcreationdatetime", ttCreationDateTime);
            sendToServerCreateData(mJsonObject, key, mDialog);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Posts the JSON as a UTF-8 request body with the token. The progress dialog is kept in the
     * pDialog field so the callbacks below can close it.
     */
    private void sendToServerCreateData(JSONObject mJsonObject, String key, Dialog mDialog) {
        Log.i("mJsonObject", "" + mJsonObject);
        Call<MainResponseDetailedData> call;
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(mJsonObject));
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        call = apiInterface.postCreateTTDataForTechnicianAndCE(token, body);
        pDialog = new ProgressDialog(this);
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparentp);
        TextView progressMessage = pDialog.findViewById(R.id.progressMessage);
        String Message = "Please Wait....";
        progressMessage.setText(Message);
        call.enqueue(new Callback<MainResponseDetailedData>() {
            @Override
            public void onResponse(Call<MainResponseDetailedData> call, Response<MainResponseDetailedData> response) {
                // The progress dialog is dismissed in both branches and in onFailure.
                if (response.isSuccessful()) {
                    pDialog.dismiss();
                    MainResponseDetailedData mainResponseDetailedData = response.body();
                    String status = mainResponseDetailedData.getResponse().getStatus();
                    Log.i("ResponseData", response.body() + status);
                    // Status is compared without case. Key "Save" leaves the screen; any other key
                    // shows the message and resets the form, the info panel and the picked
                    // preferences, so onResume does not refill the old site.
                    if (status.equalsIgnoreCase("Success")) {
                        if (key.equalsIgnoreCase("Save")) {
                            navigateToPreviousActivity();
                        } else {
                            String message = mainResponseDetailedData.getResponse().getMessage();
                            Toast.makeText(CreateNewTTTechnicianAndBackupEngActivity.this, message, Toast.LENGTH_SHORT).show();
                            clearAllFields();
                            llInfoDetails.setVisibility(View.GONE);
                            clearedSharedPreference();
                        }
                    } else {
                        String message = mainResponseDetailedData.getResponse().getMessage();
                        Toast.makeText(CreateNewTTTechnicianAndBackupEngActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    pDialog.dismiss();
                    MainResponseDetailedData mainResponseDetailedData = response.body();
                    // A message is shown only when a body was parsed from the reply.
                    if (mainResponseDetailedData != null) {
                        String message = mainResponseDetailedData.getResponse().getMessage();
                        Toast.makeText(CreateNewTTTechnicianAndBackupEngActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MainResponseDetailedData> call, Throwable t) {
                pDialog.dismiss();
                Log.d("ErrorMessage", "" + t.getMessage());
                // A network failure leaves the form filled so the user can retry.
                Toast.makeText(CreateNewTTTechnicianAndBackupEngActivity.this, "Unable to create TT. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Stores the ticket in the local database with the date and time joined by a space and a zero
     * flag, returning the new row ID from createTroubleTicket.
     */
    private long saveDataInToLocalDB(String siteCode, String enggName, String eventName, String openDate, String openTime, String status, Dialog mDialog) {
        long rowId = 0;
        String date = openDate + " " + openTime;
        mDataBase.open();
        rowId = mDataBase.createTroubleTicket(siteCode, enggName, eventName, date, 0);
        mDataBase.close();
        return rowId;
    }

    /**
     * Shows a cancelable dialog with two radio choices. OK sends the ticket with key "Save" or an
     * empty key, and only when a network is available. With neither choice checked, OK does
     * nothing.
     */
    private void openSaveandContniue(String siteCode, String siteName, String siteId, String siteEngineerName) {
        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.save_dialog);
        mDialog.setCancelable(true);
        final RadioButton rbSave, rbSaveAndContinue;
        rbSave = (RadioButton) mDialog.findViewById(R.id.rbSave);
        rbSaveAndContinue = (RadioButton) mDialog.findViewById(R.id.rbSaveAndContinue);
        TextView OK;
        OK = (TextView) mDialog.findViewById(R.id.tvOK);
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbSave.isChecked() == true) {
                    mDialog.dismiss();
                    if (!Utilities.isNetworkAvailable(CreateNewTTTechnicianAndBackupEngActivity.this)) {
                        Toast.makeText(CreateNewTTTechnicianAndBackupEngActivity.this, "Please enable internet to create TT ", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is already dismissed at this point; it is passed along only
                        // as an argument.
                        sendCreateTTInfoDataToServer(siteCode, siteName, siteId, siteEngineerName, alarmID, openDate, openTime, "Save", mDialog);
                    }
                } else if (rbSaveAndContinue.isChecked() == true) {
                    mDialog.dismiss();
                    if (!Utilities.isNetworkAvailable(CreateNewTTTechnicianAndBackupEngActivity.this)) {
                        Toast.makeText(CreateNewTTTechnicianAndBackupEngActivity.this, "Please enable internet to create TT ", Toast.LENGTH_SHORT).show();
                    } else {
                        mDialog.dismiss();
                        sendCreateTTInfoDataToServer(siteCode, siteName, siteId, siteEngineerName, alarmID, openDate, openTime, "", mDialog);
                    }
                }
            }
        });
        mDialog.show();
    }

    /**
     * Blanks the five keys that onResume uses to refill site and event fields; alarmID keeps its
     * value.
     */
    private void clearedSharedPreference() {
        Utilities.saveStringData("siteID", "");
        Utilities.saveStringData("siteCode", "");
        Utilities.saveStringData("SiteName", "");
        Utilities.saveStringData("siteEnginnerName", "");
        Utilities.saveStringData("EventName", "");
    }

    private void clearAllFields() {
        etEventName.setText("");
        etSiteID.setText("");
        // Date and time go back to the values captured in the last onResume rather than to empty
        // text, so the next ticket starts at that moment.
        etOpenTime.setText(time_current);
        etOpenDate.setText(date_current);
        etCustomerSiteCode.setText("");
        etCustomerSiteName.setText("");
        etAtcSiteId.setText("");
        etSiteEngineerName.setText("");
    }

    /**
     * User type "2" goes to the severity-wise ticket list for severity "0" named "All TT". Every
     * other type resets LAYOUT_SELECTION and opens the tabbed ticket screen. This activity is not
     * finished in either case.
     */
    private void navigateToPreviousActivity() {
        Intent mNextIntent;
        Utilities.createSharePrefernece(CreateNewTTTechnicianAndBackupEngActivity.this);
        if (userType != null && userType.equalsIgnoreCase("2")) {
            internetConnectionDataForBackupEngineer(this, "0", "All TT");
        } else {
            ConstantValues.LAYOUT_SELECTION = "";
            mNextIntent = new Intent(CreateNewTTTechnicianAndBackupEngActivity.this, ScrollableTabsTTActivity.class);
            mNextIntent.putExtra("selected_date", selected_date);
            startActivity(mNextIntent);
        }
    }

    /**
     * Posts {"severityID": severityID} and replaces the severity-wise site table with the returned
     * SeverityTTDetails rows. It then opens SelectedSiteDetailsActivity with the severity name and
     * ID, or shows a toast when there are no rows.
     */
    private void internetConnectionDataForBackupEngineer(final Context context, String severityID, String severityName) {
        ConnectionDetector connectionDetector;
        // The dialog is shown before the connectivity check, so each exit path below, including
        // the catch, cancels it.
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparentp);
        TextView progressMessage = pDialog.findViewById(R.id.progressMessage);
        String Message = "Please Wait....";
        progressMessage.setText(Message);
        try {
            Boolean isInternetPresent = false;
            connectionDetector = new ConnectionDetector(context);
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (isInternetPresent) {
                JSONObject mjsonobject = new JSONObject();
                mjsonobject.put("severityID", severityID);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(mjsonobject));
                Call<JsonObject> request;
                APIInterface apiInterface = APIClient.getClient(context)
                        .create(APIInterface.class);
                request = apiInterface.getSiteDetailsOnSeverity(token, body);
                // A null call object stops here with a toast instead of enqueuing.
                if (request == null) {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast.makeText(context, "API object Null please go back and try again", Toast.LENGTH_SHORT).show();
                } else {
                    request.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onResponse", response.toString());
                            JSONObject jsonobject = null;
                            try {
                                jsonobject = new JSONObject(String.valueOf(response.body()));
                                WFMDatabase dataBase = new WFMDatabase(context);
                                dataBase.open();
                                dataBase.deleteSiteDetailsOnSeverityWise();
                                JSONObject responsDetailJsonObject = jsonobject.getJSONObject("responseDetail");
                                JSONArray jsonarray = responsDetailJsonObject.getJSONArray("SeverityTTDetails");
                                siteDetailsModelList.clear();
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                                    // getString throws a JSONException for a missing key, which
                                    // the catch below logs, while the optString fields fall back
                                    // to empty text.
                                    String ttID = jsonobject1.getString("ttID");
                                    String OpenDate = jsonobject1.getString("OpenTime");
                                    String severity = jsonobject1.optString("SeverityName");
                                    String escalatedLevel = jsonobject1.getString("EscalatedLevel");
                                    String siteID = jsonobject1.getString("SiteID");
                                    String customerId = jsonobject1.getString("CustomerSiteID");
                                    String CircleName = jsonobject1.getString("Circle");
                                    String SiteName = jsonobject1.getString("SiteName");
                                    String EventName = jsonobject1.getString("EventName");
                                    String EngineerName = jsonobject1.getString("EngineerName");
                                    String clusterId = jsonobject1.optString("clusterId");
                                    String clusterName = jsonobject1.optString("clusterName");
                                    String EngineerContactNo = jsonobject1.optString("EngineerContactNo");
                                    String operatorName = jsonobject1.optString(ConstantValues.TT_OPERATOR_NAME);
                                    dataBase.insertSiteDetailsOnSeverityWise(ttID, OpenDate, severity, escalatedLevel, siteID, customerId, CircleName, SiteName, EventName, EngineerName, clusterId, clusterName, EngineerContactNo, operatorName);
                                }
                                dataBase.close();
                                // The new activity opens only when at least one row was stored.
                                if (jsonarray.length() == 0) {
                                    Toast.makeText(context, "No Data Availabe", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent mIntent = new Intent(context, SelectedSiteDetailsActivity.class);
                                    mIntent.putExtra("severityName", severityName);
                                    mIntent.putExtra("severityId", severityID);
                                    startActivity(mIntent);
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
                            Toast.makeText(context, "Error = " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                Toast.makeText(context, "" + context.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (pDialog.isShowing()) {
                pDialog.cancel();
            }
            Log.e("LOG_MESSAGE", "internetConnectionDataForBackupEngineer/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Opens a 24-hour range time picker set to the current time. The current moment is captured
     * when the dialog opens, and a pick that is later than that moment on the chosen date is
     * refused.
     */
    private void openTimeDialog(String selectedDate) {
        Calendar mcurrentTime = Calendar.getInstance();
        final int[] hour = {mcurrentTime.get(Calendar.HOUR_OF_DAY)};
        int minute = mcurrentTime.get(Calendar.MINUTE);
        RangeTimePickerDialog mTimePicker = new RangeTimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Hour 0 is stored as "00" in the 24-hour text.
                String hourStr = selectedHour < 10 ? "0" + selectedHour : "" + selectedHour;
                String MinuteStr = selectedMinute < 10 ? "0" + selectedMinute : "" + selectedMinute;
                String SecondsStr = "00";
                String time = hourStr + ":" + MinuteStr + ":" + SecondsStr;
                String updatedDate = selectedDate + " " + time;
                // convertdateToLong returns 0 when the text cannot be parsed, which is below the
                // current time and so passes the check.
                long timeInMillisecond = convertdateToLong(updatedDate);
                // Now minus one millisecond makes an exact match to the captured moment count as
                // later. For example, if the dialog opened at 14:05:30 today, 14:05 becomes
                // 14:05:00 and is accepted, while 14:06 is refused; any time on an earlier date
                // passes.
                long calanderTimeInMillisecond = mcurrentTime.getTimeInMillis() - 1;
                if (timeInMillisecond > calanderTimeInMillisecond) {
                    etOpenTime.setText("");
                    // The rejected time is cleared, so validation will flag open time as empty
                    // until a valid time is picked.
                    tilEnterOpenTime.setError("Time should not be greater than current time.");
                } else {
                    tilEnterOpenTime.setError("");
                    etOpenTime.setText(time);
                }
            }
        }, hour[0], minute, true);
        mTimePicker.show();

    }


    /**
     * Replaces the fragment_place container and adds the change to the back stack, so Back undoes
     * it.
     */
    public void setFragmentLayout(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_place, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sends user info on every resume; a success shows its message as a toast, and a failure
        // is ignored.
        UserInfo.sendUserInfo(CreateNewTTTechnicianAndBackupEngActivity.this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(CreateNewTTTechnicianAndBackupEngActivity.this, "message = " + message, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFail(String message) {
            }
        });

        // These keys are written by the picker screens, and clearedSharedPreference blanks most of
        // them.
        siteID = Utilities.getStringPreference("siteID");
        alarmID = Utilities.getStringPreference("alarmID");
        eventName = Utilities.getStringPreference("EventName");
        siteName = Utilities.getStringPreference("SiteName");
        siteCode = Utilities.getStringPreference("siteCode");
        siteEnginnerName = Utilities.getStringPreference("siteEnginnerName");


        tilSiteID.setErrorEnabled(false);
        tilEventName.setErrorEnabled(false);
        tilEnterOpenDate.setErrorEnabled(false);
        tilEnterOpenTime.setErrorEnabled(false);

        // The fields are refilled when any of the four values is non-empty. The site ID box shows
        // siteCode, not siteID.
        if ((!siteID.isEmpty() && siteID != null) || (!eventName.isEmpty() && eventName != null) || (!siteEnginnerName.isEmpty() && siteEnginnerName != null) || (!siteName.isEmpty() && siteName != null)) {
            etSiteID.setText(siteCode);
            etEventName.setText(eventName);
            tvSiteEnggName.setText(siteEnginnerName);
            tvSiteName.setText(siteName);
        }

        // If the clock is not automatic, a non-cancelable alert offers only the settings screen,
        // and the date and time are not refreshed.
        if (!Utilities.isTimeAutomatic(CreateNewTTTechnicianAndBackupEngActivity.this)) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(CreateNewTTTechnicianAndBackupEngActivity.this);
            builder.setTitle("AlertDialog");
            builder.setCancelable(false);
            builder.setMessage("Turn on auto sync in Date time settings");
            builder.setPositiveButton("change settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Returning from settings resumes this activity again, which repeats the clock
                    // check.
                    startActivityForResult(new Intent(
                            android.provider.Settings.ACTION_DATE_SETTINGS), 0);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // Get Current Date
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // Each resume, including a return from any picker screen, overwrites the open date and
            // time with the current moment, replacing a time picked earlier.
            date_current = sdf.format(new Date());

            // Get Current Time
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);
            time_current = df.format(new Date());

            etOpenDate.setText(date_current);
            etOpenTime.setText(time_current);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the site picker's code 121 with RESULT_OK is handled; a cancelled pick leaves the
        // fields as they were.
        if (requestCode == 121) {
            if (resultCode == RESULT_OK) {
                SiteNocDetailModel siteNocDetailModel = (SiteNocDetailModel) data.getSerializableExtra("siteNocDetailModel");
                etCustomerSiteCode.setText(siteNocDetailModel.getCustomerSiteCode());
                etCustomerSiteName.setText(siteNocDetailModel.getCustomerSiteName());
                etAtcSiteId.setText(siteNocDetailModel.getCustomerSiteId());
                etSiteEngineerName.setText(siteNocDetailModel.getSiteEngineerName());
                // Kept separately because this internal ID, not the displayed site ID, is what the
                // create request sends.
                mCustomerInternalSiteId = siteNocDetailModel.getCustomerInternalSiteId();
            }
        }
    }

    private void backNavigationImplementation() {
        // Sets the slide-out animation and then closes the screen.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Parses "dd-MM-yyyy HH:mm:ss" in the default locale and time zone, returning epoch
     * milliseconds, or 0 when parsing fails.
     */
    private long convertdateToLong(String updatedDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        long timeInMilliseconds = 0;
        try {
            Date mDate = formatter.parse(updatedDate);
            timeInMilliseconds = mDate.getTime();
        } catch (ParseException e) {
            Log.d("TAG", e.getMessage());
        }
        return timeInMilliseconds;
    }
}
