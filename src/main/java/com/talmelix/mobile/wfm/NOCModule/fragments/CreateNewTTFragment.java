/*
 * Builds and submits a new trouble ticket for the circle and customer chosen earlier, whose IDs
 * and names are read from shared preferences. Site details come back from
 * SiteDetailsNocUsersActivity through onActivityResult. Event and site names are read back from
 * preferences in onResume, and the open time comes from a time picker that rejects future times.
 * On submit, performValidation checks the fields in a fixed order and then opens a Save / Save and
 * Continue dialog, which posts a JSON body with Retrofit. A successful Save replaces this screen
 * with NOCMainFragment; Save and Continue clears the form for another ticket. The fields alarmID,
 * openDate, openTime and mCustomerInternalSiteId are shared across these steps: they are filled by
 * onResume, onClick and onActivityResult, then read when the request is built.
 */
package com.talmelix.mobile.wfm.NOCModule.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.NOCModule.Utils.RangeTimePickerDialog;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.activities.SiteDetailsNocUsersActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.TTAlarmActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.TTSiteCodeActivity;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.model.SiteNocDetailModel;
import com.talmelix.mobile.wfm.NOCModule.model.createTT.MainResponseDetailedData;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateNewTTFragment extends Fragment implements View.OnClickListener {
    Fragment fragment;
    WFMDatabase mDataBase;
    WfmMainActivity parent;
    ImageView ivBack, ivDateDialog, ivTimeDialog, ivSubmit;
    LinearLayout llDate, llTime;
    TextView tvTitle, tvSiteEnggName, tvSiteName;
    Toolbar toolbar;
    /**
     * Filled from shared preferences in onResume. alarmID has no input field on this screen and is
     * sent to the server as "alarm".
     */
    String siteID, alarmID, eventName, siteName, siteCode, siteEnginnerName;
    Calendar mCalendar;
    EditText etSiteID, etEventName, etOpenDate, etOpenTime, etCustomerSiteCode, etCustomerSiteName, etAtcSiteId, etSiteEngineerName;
    TextInputLayout tilSiteID, tilEventName, tilEnterOpenTime, tilEnterOpenDate, tilCustomerSiteCode, tilCustomerSiteName, tilAtcSiteId, tilSiteEngineerName;
    /**
     * Copied from the edit texts when submit is pressed. The dialog's OK handler reads them again
     * later, so they must hold the values that were validated.
     */
    String openTime, openDate;
    /**
     * Captured only in onResume when automatic time is on. clearAllFields resets the open date and
     * time to these values, so a cleared form shows the time of the last resume, not the current
     * time.
     */
    String time_current, date_current;
    String token, key;
    LinearLayout llInfoDetails;
    TextView tvSelectedCircle, tvSelectedCustomer;
    ProgressDialog pDialog;
    private String AM_PM;


    /**
     * Set only when a site comes back in onActivityResult, and sent as "SiteID" in the create
     * request.
     */
    private String mCustomerInternalSiteId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment assumes its host is WfmMainActivity, and the cast throws otherwise. Every
        // later dialog, intent and fragment transaction uses this reference as its context.
        this.parent = (WfmMainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_new_tt, null, false);
        // The auth token is read once per view creation and passed to postCreateTTData when the
        // ticket is posted.
        token = WfmPlugin.getToken_2(parent);
        intializeViewControls(view);
        return view;
    }

    private void intializeViewControls(View view) {

        mDataBase = new WFMDatabase(parent);
        // Runs on every view creation and starts the once-a-day fault master download described in
        // internetConnectionData.
        internetConnectionData(parent);
        // The toolbar and submit icon belong to the activity layout, not this fragment's view.
        // They must be looked up on parent, and the icon is made visible and bound to this
        // fragment's onClick.
        toolbar = (Toolbar) parent.findViewById(R.id.toolbar);
        ivSubmit = (ImageView) parent.findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.VISIBLE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Create Ticket");
        llInfoDetails = view.findViewById(R.id.llInfoDetails);
        mCalendar = Calendar.getInstance();
        llDate = view.findViewById(R.id.llDate);
        llTime = view.findViewById(R.id.llTime);
        tilSiteID = view.findViewById(R.id.tilSiteID);
        etSiteID = view.findViewById(R.id.etSiteID);
        tilEventName = view.findViewById(R.id.tilEventName);
        etEventName = view.findViewById(R.id.etEventName);
        tilEnterOpenTime = view.findViewById(R.id.tilEnterOpenTime);
        etOpenTime = view.findViewById(R.id.etOpenTime);
        tilEnterOpenDate = view.findViewById(R.id.tilEnterOpenDate);
        etOpenDate = view.findViewById(R.id.etOpenDate);
        tvSiteEnggName = view.findViewById(R.id.tvSiteEnggName);
        tvSiteName = view.findViewById(R.id.tvSiteName);
        ivTimeDialog = view.findViewById(R.id.ivTimeDialog);
        ivDateDialog = view.findViewById(R.id.ivDateDialog);
        tvSelectedCircle = view.findViewById(R.id.tvSelectedCircle);
        tvSelectedCustomer = view.findViewById(R.id.tvSelectedCustomer);

        // Circle and customer names were chosen on an earlier screen and are only shown here. The
        // matching IDs are read again from preferences when the request is built.
        String circleName = Utilities.getStringPreference("CIRCLE_NAME");
        String customerName = Utilities.getStringPreference("CUSTOMER_NAME");
        tvSelectedCircle.setText(circleName);
        tvSelectedCustomer.setText(customerName);
        // All of these clickable views route to the single onClick below, which dispatches on the
        // view id.
        etSiteID.setOnClickListener(this);
        etEventName.setOnClickListener(this);
        tilEnterOpenTime.setOnClickListener(this);
        llTime.setOnClickListener(this);
        ivSubmit.setOnClickListener(this);
        llDate.setOnClickListener(this);
        tilCustomerSiteCode = view.findViewById(R.id.tilCustomerSiteCode);
        tilCustomerSiteName = view.findViewById(R.id.tilCustomerSiteName);
        tilAtcSiteId = view.findViewById(R.id.tilAtcSiteId);
        etCustomerSiteCode = view.findViewById(R.id.etCustomerSiteCode);
        etCustomerSiteName = view.findViewById(R.id.etCustomerSiteName);
        etAtcSiteId = view.findViewById(R.id.etAtcSiteId);
        tilSiteEngineerName = view.findViewById(R.id.tilSiteEngineerName);
        etSiteEngineerName = view.findViewById(R.id.etSiteEngineerName);


        // These three fields all open the same site picker. Whichever one is tapped, the result
        // fills all four site fields.
        etCustomerSiteCode.setOnClickListener(this);
        etCustomerSiteName.setOnClickListener(this);
        etAtcSiteId.setOnClickListener(this);


    }

    /**
     * Downloads fault master data only when the device is online and the saved day differs from
     * today's, so it runs at most once per day while that saved value is updated. This method
     * never writes the new date itself. Offline, it only shows a toast.
     */
    private void internetConnectionData(Context cont) {
        try {
            Boolean isInternetPresent = false;
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            isInternetPresent = cd.isConnectingToInternet();
            SystemTime st = new SystemTime();
            int todayDate = st.getDate();
            int previousDate = WfmPlugin.getSavedDate(getActivity());

            if (isInternetPresent) {
                String rootUrl = WfmPlugin.getParentUrl(getActivity());
                if (todayDate != previousDate) {
                    String URL_FAULT_DATA = rootUrl + "FaultMasterData";
                    // The parser runs as its own asynchronous task, so creating the view does not
                    // wait for the download.
                    wfmJsonParsingGet faultOb = new wfmJsonParsingGet(getActivity(), URL_FAULT_DATA, "faultCode", 99);
                    faultOb.execute();

                }

            } else {
                String toastMessage = "" + getActivity().getResources().getString(R.string.toast_no_internet);
                Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            // The log tag names WfmHomeFragment, so search logs for that text when tracing this
            // method.
            Log.e("LOG_MESSAGE", "WfmHomeFragment/" + "internetConnectionData" + "/" + "Exception" + ":" + e.getMessage());

        }

    }

    private JSONObject getPostObject() {
        String mCircleId = Utilities.getStringPreference("CIRCLE_ID");
        String mCircleName = Utilities.getStringPreference("CIRCLE_NAME");

        String mCustomerId = Utilities.getStringPreference("CUSTOMER_ID");
        String mCustomerName = Utilities.getStringPreference("CUSTOMER_NAME");
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("circleID", mCircleId);
            mJsonObject.put("companyID", mCustomerId);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

        return mJsonObject;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. ivSubmit is the activity's toolbar icon,
        // registered as shown above.
        switch (v.getId()) {
            case R.id.ivSubmit:
                // Snapshots the form into fields that the later dialog callback reads. alarmID is
                // not read from the UI; it keeps the value loaded in onResume.
                siteCode = etSiteID.getText().toString();
                eventName = etEventName.getText().toString();
                openTime = etOpenTime.getText().toString();
                openDate = etOpenDate.getText().toString();
                String customerSiteCode = etCustomerSiteCode.getText().toString();
                String customerSiteName = etCustomerSiteName.getText().toString();
                String AtcSiteId = etAtcSiteId.getText().toString();
                String siteEngineerName = etSiteEngineerName.getText().toString();


                // Site engineer name is passed along but is never checked by performValidation.
                performValidation(customerSiteCode, customerSiteName, AtcSiteId, siteEngineerName, eventName, alarmID, openTime, openDate);
                break;

            case R.id.llTime:

                // the time picker needs a selected open date
                if (etOpenDate.getText().toString() != null && !etOpenDate.getText().toString().equalsIgnoreCase("")) {

                    openTimeDialog(etOpenDate.getText().toString());

                }
                break;

            case R.id.llDate:
                break;


            case R.id.etSiteID:

                // Started without requesting a result. This fragment picks up the choice only
                // through the preferences it reads in onResume.
                navigateToSiteCodeActiivty();

                break;
            case R.id.etEventName:
                navigateToAlarmActiivty();
                break;

            case R.id.etCustomerSiteCode:

                // The flag names the field that was tapped. The result is handled the same way for
                // all three, as shown in onActivityResult.
                openSiteDetailForNocUSers("etCustomerSiteCode");
                break;


            case R.id.etCustomerSiteName:

                openSiteDetailForNocUSers("etCustomerSiteName");
                break;


            case R.id.etAtcSiteId:

                openSiteDetailForNocUSers("etAtcSiteId");
                break;

        }
    }

    private void openSiteDetailForNocUSers(String clickedId) {

        Intent intent = new Intent(parent, SiteDetailsNocUsersActivity.class);
        intent.putExtra("flag", clickedId);

        // Request code 121 must match the check in onActivityResult, or the chosen site is
        // ignored.
        startActivityForResult(intent, 121);


    }


    private void navigateToSiteCodeActiivty() {
        Intent intent = new Intent(parent, TTSiteCodeActivity.class);
        startActivity(intent);
    }

    private void navigateToAlarmActiivty() {

        Intent intent = new Intent(parent, TTAlarmActivity.class);
        startActivity(intent);
    }

    /**
     * Clears every error first, then stops at the first empty field, so at most one error shows at
     * a time. For example, if both the customer site code and the event name are empty, only the
     * customer site code is flagged. The order is site code, event, time, date, site name and site
     * ID; tilSiteID and tilSiteEngineerName are cleared here but never set.
     */
    private void performValidation(String customerSiteCode, String customerSiteName,
                                   String AtcSiteId, String siteEngineerName, String eventName, String alarmID, String openTime, String openDate) {
        tilSiteID.setErrorEnabled(false);
        tilEventName.setErrorEnabled(false);
        tilEnterOpenDate.setErrorEnabled(false);
        tilEnterOpenTime.setErrorEnabled(false);

        tilCustomerSiteCode.setErrorEnabled(false);
        tilCustomerSiteName.setErrorEnabled(false);
        tilAtcSiteId.setErrorEnabled(false);
        tilSiteEngineerName.setErrorEnabled(false);


        if (TextUtils.isEmpty(customerSiteCode)) {
            tilCustomerSiteCode.setError("Please Select Customer Id");
            tilCustomerSiteCode.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(eventName)) {
            tilEventName.setError("Please Select EventName");
            tilEventName.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(openTime)) {
            tilEnterOpenTime.setError("Please Enter Open Time");
            tilEnterOpenTime.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(openDate)) {
            tilEnterOpenDate.setError("Please Enter Open Date");
            tilEnterOpenDate.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(customerSiteName)) {
            tilCustomerSiteName.setError("Please Select Site Name");
            tilCustomerSiteName.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(AtcSiteId)) {
            tilAtcSiteId.setError("Please Select Site ID");
            tilAtcSiteId.setErrorEnabled(true);
        } else {

            tilSiteID.setErrorEnabled(false);
            tilEventName.setErrorEnabled(false);
            tilEnterOpenDate.setErrorEnabled(false);
            tilEnterOpenTime.setErrorEnabled(false);

            tilCustomerSiteCode.setErrorEnabled(false);
            tilCustomerSiteName.setErrorEnabled(false);
            tilAtcSiteId.setErrorEnabled(false);
            tilSiteEngineerName.setErrorEnabled(false);
            // Reached only when every checked field is non-empty. Submission goes through the
            // choice dialog, never straight to the network.
            openSaveandContniue(customerSiteCode, customerSiteName, AtcSiteId, siteEngineerName);

        }
    }


    private void openDateDialog() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(parent,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        monthOfYear = monthOfYear + 1;
                        String month, day;
                        if (monthOfYear < 10)
                            month = "0" + monthOfYear;
                        else
                            month = "" + monthOfYear;

                        if (dayOfMonth < 10)
                            day = "0" + dayOfMonth;
                        else
                            day = "" + dayOfMonth;


                        if (!Utilities.isTimeAutomatic(parent)) {

                            tilEnterOpenDate.setErrorEnabled(true);
                            tilEnterOpenDate.setError("Turn on auto sync in Date time settings");
                            etOpenDate.setText("");
                            etOpenTime.setText("");
                        } else {
                            tilEnterOpenDate.setErrorEnabled(false);
                            tilEnterOpenDate.setError("");
                            etOpenDate.setText(day + "-" + month + "-" + year);
                            etOpenTime.setText("");
                        }
                    }

                }, mYear, mMonth, mDay);

        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();


    }


    /**
     * Of the parameters, only customerSiteCode, alarmID, openDate, openTime and key reach the
     * request. The companyID comes from preferences, and the SiteID comes from
     * mCustomerInternalSiteId set in onActivityResult.
     */
    private void sendCreateTTInfoDataToServer(String customerSiteCode, String customerSiteName, String AtcSiteId, String siteEngineerName,
                                              String alarmID, String openDate, String openTime, String key, Dialog dialog) {
        // The date text is dd-MM-yyyy and the time text is HH:mm:ss, so the server gets both
        // joined by one space.
        String ttCreationDateTime = openDate + " " + openTime;
        String mCustomerId = Utilities.getStringPreference("CUSTOMER_ID");
        Log.i("CreateTT", "siteID" + siteID);
        Log.i("CreateTT", "siteCode" + siteCode);
        Log.i("CreateTT", "alarmID" + alarmID);
        Log.i("CreateTT", "ttcreationdatetime" + ttCreationDateTime);
        JSONObject mJsonObject = new JSONObject();
        try {

            mJsonObject.put("CustomerSiteCode", customerSiteCode);
            mJsonObject.put("companyID", mCustomerId);
            mJsonObject.put("SiteID", mCustomerInternalSiteId);
            mJsonObject.put("alarm", alarmID);
            mJsonObject.put("ttcreationdatetime", ttCreationDateTime);

            // Sending happens inside the try block, so a JSONException while building the body
            // means no request is made; the error is only logged.
            sendToServerCreateData(mJsonObject, key, dialog);

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }


    }


    /**
     * Serializes the object as a UTF-8 JSON body and posts it with the stored token. A
     * non-cancelable progress dialog covers the screen until a callback arrives. Retrofit delivers
     * enqueue callbacks on the main thread on Android, so the views can be touched directly in
     * them.
     */
    private void sendToServerCreateData(JSONObject mJsonObject, String key, Dialog dialog) {
        Log.i("mJsonObject", "" + mJsonObject);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(mJsonObject));
        APIInterface apiService = APIClient.getClient(parent).create(APIInterface.class);
        Call<MainResponseDetailedData> createTTCall = apiService.postCreateTTData(token, body);
        pDialog = new ProgressDialog(parent);
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView tvProgressMessage = pDialog.findViewById(R.id.progressMessage);
        tvProgressMessage.setText("Please Wait....");
        createTTCall.enqueue(new Callback<MainResponseDetailedData>() {
            @Override
            public void onResponse(Call<MainResponseDetailedData> call, Response<MainResponseDetailedData> response) {

                if (response.isSuccessful()) {
                    pDialog.dismiss();
                    // The outcome depends on this status string, compared case-insensitively with
                    // "Success", not only on the HTTP code.
                    String status = response.body().getResponse().getStatus();
                    Log.i("ResponseData", String.valueOf(response.body()) + status);
                    if (status.equalsIgnoreCase("Success")) {
                        // key is "Save" for the Save option and empty for Save and Continue. Only
                        // Save leaves this screen.
                        if (key.equalsIgnoreCase("Save")) {
                            navigateToPreviousActivity();
                        } else {

                            // For Save and Continue, the form, the info panel and the stored
                            // picker values are all reset. This keeps onResume from filling the
                            // old site and event back in.
                            Toast.makeText(getActivity(), response.body().getResponse().getMessage(), Toast.LENGTH_SHORT).show();
                            clearAllFields();
                            llInfoDetails.setVisibility(View.GONE);
                            clearedSharedPreference();
                        }

                    } else {
                        if (key.equalsIgnoreCase("Save")) {
                            clearAllFields();
                            llInfoDetails.setVisibility(View.GONE);
                            clearedSharedPreference();
                            Toast.makeText(parent, response.body().getResponse().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            clearedSharedPreference();
                            clearAllFields();
                            llInfoDetails.setVisibility(View.GONE);
                            Toast.makeText(parent, response.body().getResponse().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }


                } else {
                    pDialog.dismiss();
                    Toast.makeText(parent, "Please enable internet to create TT ", Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(Call<MainResponseDetailedData> call, Throwable t) {
                // On a transport failure, the form is left intact so the user can submit again.
                pDialog.dismiss();
                Log.d("ErrorMessage", "" + t.getMessage());
                Toast.makeText(parent, "Unable to create TT. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });


    }


    private long saveDataInToLocalDB(String siteCode, String siteName, String alarmID, String openDate, String openTime, String siteEngineerName, Dialog dialog) {
        long rowIndex = 0;
        String openDateAndTime = openDate + " " + openTime;
        mDataBase.open();
        rowIndex = mDataBase.createTroubleTicket(siteCode, siteName, alarmID, openDateAndTime, 0);
        mDataBase.close();
        return rowIndex;

    }

    /**
     * Shows a choice dialog. Pressing OK with neither radio button checked does nothing, and the
     * dialog stays open. Both options dismiss the dialog before checking the network, so when
     * offline the user sees a toast and has to press submit again.
     */
    private void openSaveandContniue(String customerSiteCode, String customerSiteName, String customerSiteId, String siteEngineerName) {
        Dialog mDialog = new Dialog(parent);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.save_dialog);
        mDialog.setCancelable(true);


        RadioButton rbSave = mDialog.findViewById(R.id.rbSave);
        RadioButton rbSaveAndContinue = mDialog.findViewById(R.id.rbSaveAndContinue);
        TextView tvOk = mDialog.findViewById(R.id.tvOK);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbSave.isChecked()) {
                    mDialog.dismiss();
                    if (Utilities.isNetworkAvailable(parent)) {
                        // alarmID, openDate and openTime are read from the fragment's fields at
                        // the moment OK is pressed, not passed in. These are the values
                        // snapshotted by the submit click.
                        sendCreateTTInfoDataToServer(customerSiteCode, customerSiteName, customerSiteId, siteEngineerName, alarmID, openDate, openTime, "Save", mDialog);
                    } else {
                        Toast.makeText(parent, "Please enable internet to create TT ", Toast.LENGTH_SHORT).show();
                    }
                } else if (rbSaveAndContinue.isChecked()) {
                    mDialog.dismiss();

                    if (!Utilities.isNetworkAvailable(parent)) {
                        Toast.makeText(parent, "Please enable internet to create TT ", Toast.LENGTH_SHORT).show();
                    } else {

                        mDialog.dismiss();
                        sendCreateTTInfoDataToServer(customerSiteCode, customerSiteName, customerSiteId, siteEngineerName, alarmID, openDate, openTime, "", mDialog);

                    }
                }
            }
        });

        mDialog.show();

    }

    /**
     * Blanks the same preference keys that onResume reads. The key names and their case must match
     * exactly for the reset to take effect.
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
        // Restores the open date and time captured in the last onResume, so a Save and Continue
        // form starts from that moment.
        etOpenTime.setText(time_current);
        etOpenDate.setText(date_current);


        etCustomerSiteCode.setText("");
        etCustomerSiteName.setText("");
        etAtcSiteId.setText("");
        etSiteEngineerName.setText("");
    }

    private void navigateToPreviousActivity() {

        Utilities.createSharePrefernece(getActivity());
        // Stores position 0 under viewpager_position before the NOC main screen is shown.
        Utilities.saveIntData("viewpager_position", 0);

        // Added through setFragmentLayout, so it goes on the back stack above this form.
        this.fragment = new NOCMainFragment();
        setFragmentLayout(fragment);

    }


    /**
     * Opens a 24-hour picker that starts at the current hour and minute. The chosen time is joined
     * with openDate and parsed, then compared with the moment the dialog opened. For example, if
     * the dialog opened at 14:30 on the open date, 14:45 is rejected and the field cleared, while
     * 14:20 is stored as "14:20:00". Any time on an earlier date is accepted.
     */
    private void openTimeDialog(String openDate) {

        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        RangeTimePickerDialog mTimePicker;
        mTimePicker = new RangeTimePickerDialog(parent, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay,
                                  int minute) {

                String hour, minuteVal;
                if (hourOfDay < 10)
                    hour = "0" + hourOfDay;
                else
                    hour = "" + hourOfDay;

                if (minute < 10)
                    minuteVal = "0" + minute;
                else
                    minuteVal = "" + minute;


                String time = hour + ":" + minuteVal;
                String date = openDate + " " + time;

                // convertdateToLong returns 0 when the text does not match its pattern, and 0
                // always passes the check below.
                long selectedTime = convertdateToLong(date);
                // The comparison is against c, captured when the dialog opened, so a minute chosen
                // equal to that moment is accepted.
                if (selectedTime > (c.getTimeInMillis() - 1)) {

                    etOpenTime.setText("");
                    tilEnterOpenTime.setError("Time should not be greater than current time.");

                } else {
                    tilEnterOpenTime.setError("");
                    // Seconds are appended as ":00" so the stored value matches the HH:mm:ss form
                    // that onResume fills in.
                    etOpenTime.setText(time + ":00");
                }

            }
        }, mHour, mMinute, true);
        mTimePicker.show();

    }

    private void backNavigationImplementation() {

        parent.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        this.fragment = new CreateNewTTFragment();
        setFragmentLayout(fragment);
    }

    /**
     * Parses the pattern dd-MM-yyyy HH:mm in the default time zone, with no seconds. It returns
     * epoch milliseconds, or 0 when parsing fails.
     */
    private long convertdateToLong(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        long alarmTimeMillis = 0;
        try {
            Date mDate = sdf.parse(date);
            alarmTimeMillis = mDate.getTime();
        } catch (ParseException e) {
            Log.d("TAG", e.getMessage());
        }

        return alarmTimeMillis;

    }

    /**
     * Replaces whatever is in the activity's fragment_place container and adds the transaction to
     * the back stack, so Back returns to the previous fragment.
     */
    public void setFragmentLayout(Fragment fragment) {
        FragmentManager fragmentManager = parent.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_place, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();


    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports user info on every resume. A success message is shown as a toast; failures are
        // ignored.
        UserInfo.sendUserInfo(parent, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(parent, "message = " + message, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFail(String errorMessage) {

            }
        });

        // Picks up values that other screens stored in preferences. clearedSharedPreference
        // empties the same keys after a ticket is sent.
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
        // Fills the fields when any one of the four values is non-empty.
        if (!siteID.isEmpty() && siteID != null || !eventName.isEmpty() && eventName != null ||
                !siteEnginnerName.isEmpty() && siteEnginnerName != null || !siteName.isEmpty() && siteName != null) {
            // The site ID field shows the stored site code, not siteID.
            etSiteID.setText(siteCode);
            etEventName.setText(eventName);
            tvSiteEnggName.setText(siteEnginnerName);
            tvSiteName.setText(siteName);
        }

        // With automatic date and time off, a non-cancelable alert sends the user to the system
        // date settings. The open date and time are then not filled in, and date_current and
        // time_current are not refreshed.
        if (!Utilities.isTimeAutomatic(parent)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(parent);
            builder.setTitle("AlertDialog");
            builder.setCancelable(false);
            builder.setMessage("Turn on auto sync in Date time settings");
            builder.setPositiveButton("change settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // No result is handled for request code 0. Coming back from settings resumes
                    // the fragment, which runs this check again.
                    startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // The date and time use Locale.US so their digits stay in the dd-MM-yyyy and HH:mm:ss
            // forms that the ticket request expects.
            date_current = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());

            time_current = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
            etOpenDate.setText(date_current);
            etOpenTime.setText(time_current);

        }


    }


    public void setSiteSummaryNOcUSerResponse(Context context, List<HashMap<String, String>> valueAt) {

    }

    /**
     * Shows the given message as a toast using the supplied context. Any exception is only logged,
     * with an empty tag.
     */
    public void siteSummaryNocUSerFailResponse(Context parent, String massage) {
        try {
            String toastMessage = "" + massage;
            Toast.makeText(parent, toastMessage, Toast.LENGTH_SHORT).show();


        } catch (Exception e) {
            Log.e("", "" + e.getMessage());


        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the site picker's request code with RESULT_OK. A cancelled pick leaves the
        // current site fields unchanged.
        if ((requestCode == 121) && (resultCode == Activity.RESULT_OK)) {

            // The returned intent is expected to carry a SiteNocDetailModel under
            // "siteNocDetailModel".
            SiteNocDetailModel siteNocDetailModel = (SiteNocDetailModel) data.getSerializableExtra("siteNocDetailModel");

            etCustomerSiteCode.setText(siteNocDetailModel.getCustomerSiteCode());
            etCustomerSiteName.setText(siteNocDetailModel.getCustomerSiteName());
            etAtcSiteId.setText(siteNocDetailModel.getCustomerSiteId());
            etSiteEngineerName.setText(siteNocDetailModel.getSiteEngineerName());
            // Kept for the request body as "SiteID". It is separate from the site ID text shown in
            // etAtcSiteId.
            mCustomerInternalSiteId = siteNocDetailModel.getCustomerInternalSiteId();
        }
    }
}
