/*
 * Collects the details for a new trouble ticket from a NOC user and posts them to the server as
 * JSON through Retrofit, inside a SelectCircleAndCustomerNocActivity host. onCreateView wires the
 * views, and onResume reloads picker choices from shared preferences and resets the open date and
 * time to now. The submit icon, which lives in the host's toolbar, runs onClick, then
 * performValidation, then the save-choice dialog, then sendCreateTTInfoDataToServer and
 * sendToServerCreateData. The response callback either hands control back to the host or clears
 * the form and the stored picker keys. The fields alarmID, openDate and openTime, set before the
 * dialog opens, and mCustomerInternalSiteId, set by onActivityResult, carry state from one step of
 * this chain to the next.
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.NOCModule.Utils.RangeTimePickerDialog;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.activities.SelectCircleAndCustomerNocActivity;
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

/**
 * One onClick dispatches on view id for every registered view, including the host activity's
 * submit icon.
 */
public class CreateNewTTNocUsersFragment extends Fragment implements View.OnClickListener {
    
    /**
     * Cast from the hosting activity in onCreate, so hosting this fragment in any other activity
     * fails there with a ClassCastException.
     */
    SelectCircleAndCustomerNocActivity parent;
    
    Toolbar toolbar;

    TextInputLayout tilCustomerSiteCode, tilCustomerSiteName, tilAtcSiteId, tilSiteEngineerName, tilSiteID;
    EditText etCustomerSiteCode, etCustomerSiteName, etAtcSiteId, etSiteEngineerName, etSiteID;
    TextView tvSiteName, tvSiteEnggName;
    LinearLayout llInfoDetails, llDate, llTime;
    TextInputLayout tilEnterOpenTime, tilEnterOpenDate, tilEventName;
    EditText etOpenTime, etOpenDate, etEventName;
    ImageView ivTimeDialog, ivDateDialog,ivSubmit;
    
    private String AM_PM;
    Calendar mCalendar;
    WFMDatabase mDataBase;
    ProgressDialog pDialog;
    /**
     * Auth token read in onCreateView and passed with every create-ticket request.
     */
    String token;
    Fragment fragment;
    
    /**
     * Loaded from the "alarmID" preference on each resume and sent as the "alarm" value without
     * being validated.
     */
    String alarmID;
    String eventName;
    String key;
    /**
     * Formatted "now" values from the last resume with automatic time; clearAllFields writes these
     * back rather than the current moment.
     */
    String date_current;
    String time_current;
    
    /**
     * Copied from the edit texts when submit is tapped; the save dialog later reads these fields,
     * not its own arguments.
     */
    String openTime, openDate;
    String siteCode;
    String siteID;
    String siteName;
    String siteEnginnerName;
    
    TextView tvSelectedCircle;
    TextView tvSelectedCustomer;
    ImageView ivBack;
    /**
     * Stays null until the site picker returns with request code 121, and is sent as "SiteID".
     */
    private String mCustomerInternalSiteId;
    TextView tvTitle;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast must happen here, before onCreateView, because view setup and the token lookup
        // both use parent.
        parent = ((SelectCircleAndCustomerNocActivity) getActivity());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and no attach; the fragment manager adds the returned view to
        // the container.
        View view = inflater.inflate(R.layout.fragment_create_tt_noc_users, null, false);
        token = WfmPlugin.getToken_2(parent);
        intializeViewControls(view);
        return view;
        
    }
    
    
    private void intializeViewControls(View view) {
        mDataBase = new WFMDatabase(parent);
        // Runs on every view creation, so each time the screen is built it checks connectivity and
        // may refresh the fault master data.
        internetConnectionData(parent);
        // The toolbar and submit icon are looked up in the activity's layout, not this fragment's
        // view; the icon is shown here and its clicks come back to this fragment.
        toolbar = parent.findViewById(R.id.toolbar);
        ivSubmit = parent.findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.VISIBLE);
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
        // Circle and customer names are shown from values stored under CIRCLE_NAME and
        // CUSTOMER_NAME, not from arguments.
        String mCircleName = Utilities.getStringPreference("CIRCLE_NAME");
        String mCustomerName = Utilities.getStringPreference("CUSTOMER_NAME");
        tvSelectedCircle.setText(mCircleName);
        tvSelectedCustomer.setText(mCustomerName);
        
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
        
        // All three site fields open the same picker, each passing its own name as the flag.
        etCustomerSiteCode.setOnClickListener(this);
        etCustomerSiteName.setOnClickListener(this);
        etAtcSiteId.setOnClickListener(this);
        
    }
    
    /**
     * When online and the day value from SystemTime differs from the saved date, starts a download
     * of parentUrl + "FaultMasterData" under the "faultCode" key; offline shows a toast. Any
     * exception is only logged, so a failure here never stops view setup.
     */
    private void internetConnectionData(Context context) {
        try {
            Boolean isInternetPresent = new ConnectionDetector(getActivity()).isConnectingToInternet();
            SystemTime st = new SystemTime();
            int date = st.getDate();
            int variabledate = WfmPlugin.getSavedDate(getActivity());
            
            if (isInternetPresent) {
                String parentUrl = WfmPlugin.getParentUrl(getActivity());
                
                if (date != variabledate) {
                    String FaultMasterUrl = parentUrl + "FaultMasterData";
                    new wfmJsonParsingGet(getActivity(), FaultMasterUrl, "faultCode", 99).execute();
                    
                    
                    
                }
            } else {
                String msg = "";
                msg = msg + getActivity().getResources().getString(R.string.toast_no_internet);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WfmHomeFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    
    /**
     * Builds a JSON object holding only circleID and companyID from preferences; the two names it
     * reads are not added, and a JSON error returns whatever was put so far.
     */
    private JSONObject getPostObject() {
        
        String circleId = Utilities.getStringPreference("CIRCLE_ID");
        String mCircleName = Utilities.getStringPreference("CIRCLE_NAME");
        String companyID = Utilities.getStringPreference("CUSTOMER_ID");
        String mCustomerName = Utilities.getStringPreference("CUSTOMER_NAME");
        
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("circleID", circleId);
            jsonObject.put("companyID", companyID);
            
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
        return jsonObject;
    }
    
    @Override
    public void onClick(View view) {
        int ID = view.getId();
        if (ID == R.id.ivSubmit) {
            // siteCode is overwritten with the visible text, and the other three values go into
            // fields so the dialog opened after validation can read them.
            siteCode = etSiteID.getText().toString();
            eventName = etEventName.getText().toString();
            openTime = etOpenTime.getText().toString();
            openDate = etOpenDate.getText().toString();
            // Arguments go in by position: customer site code, customer site name, ATC site id,
            // engineer name, event name, alarm id, open time, open date.
            performValidation(etCustomerSiteCode.getText().toString(), etCustomerSiteName.getText().toString(),
                    etAtcSiteId.getText().toString(), etSiteEngineerName.getText().toString(),eventName, alarmID, openTime, openDate);
        } else if(ID==R.id.llTime){
            // The time picker opens only once a date is present, because the chosen time is
            // checked against that date.
            if (etOpenDate.getText().toString() != null && !etOpenDate.getText().toString().equalsIgnoreCase("")) {
                openTimeDialog(etOpenDate.getText().toString());
            }
        }else if(ID==R.id.llDate){
        }else if(ID==R.id.etSiteID){
            // These two pickers are started without expecting a result; onResume reloads siteCode,
            // alarmID and EventName from preferences when the user comes back.
            navigateToSiteCodeActiivty();
        }else if(ID==R.id.etEventName){
            navigateToAlarmActiivty();
        }else if(ID==R.id.etCustomerSiteCode){
            openSiteDetailForNocUSers("etCustomerSiteCode");
        }else if(ID==R.id.etCustomerSiteName){
            openSiteDetailForNocUSers("etCustomerSiteName");
        }else if(ID==R.id.etAtcSiteId){
            openSiteDetailForNocUSers("etAtcSiteId");
        }
    }
    
    /**
     * Request code 121 is the only one onActivityResult handles, and all four site fields are
     * filled from the result whatever flag was passed.
     */
    private void openSiteDetailForNocUSers(String nameofClick) {
        Intent i = new Intent(parent, SiteDetailsNocUsersActivity.class);
        i.putExtra("flag", nameofClick);
        startActivityForResult(i, 121);
    }
    
    private void navigateToSiteCodeActiivty() {
        startActivity(new Intent(parent, TTSiteCodeActivity.class));
    }
    
    private void navigateToAlarmActiivty() {
        startActivity(new Intent(parent, TTAlarmActivity.class));
    }
    
    /**
     * All error flags are cleared first, so only the first failing check below shows an error. The
     * order is site code, event name, open time, open date, site name, site id. siteEngineerName
     * and alarm are not checked.
     */
    private void performValidation(String customerSiteCode, String customerSiteName, String atcSiteId, String siteEngineerName,String e, String alarm, String opentime, String opendate) {
        tilSiteID.setErrorEnabled(false);

        tilEventName.setErrorEnabled(false);
        tilEnterOpenDate.setErrorEnabled(false);
        tilEnterOpenTime.setErrorEnabled(false);


        tilCustomerSiteCode.setErrorEnabled(false);
        tilCustomerSiteName.setErrorEnabled(false);
        tilAtcSiteId.setErrorEnabled(false);
        tilSiteEngineerName.setErrorEnabled(false);

        // With empty customer site code and empty event name, only the customer site code error
        // shows; the event name error appears on the next tap once the first is filled.
        if (TextUtils.isEmpty(customerSiteCode)) {
            tilCustomerSiteCode.setError("Please Select Customer Id");
            tilCustomerSiteCode.setErrorEnabled(true);

        } else if (TextUtils.isEmpty(e)) {
            tilEventName.setError("Please Select EventName");
            tilEventName.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(opentime)) {
            tilEnterOpenTime.setError("Please Enter Open Time");
            tilEnterOpenTime.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(opendate)) {
            tilEnterOpenDate.setError("Please Enter Open Date");
            tilEnterOpenDate.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(customerSiteName)) {
            tilCustomerSiteName.setError("Please Select Site Name");
            tilCustomerSiteName.setErrorEnabled(true);
        }else if (TextUtils.isEmpty(atcSiteId)) {
            tilAtcSiteId.setError("Please Select Site ID");
            tilAtcSiteId.setErrorEnabled(true);
        }  else {
            // Reached only when all six checks pass; the error flags are cleared again and the
            // save choice dialog opens.
            tilSiteID.setErrorEnabled(false);

            tilEventName.setErrorEnabled(false);
            tilEnterOpenDate.setErrorEnabled(false);
            tilEnterOpenTime.setErrorEnabled(false);


            tilCustomerSiteCode.setErrorEnabled(false);
            tilCustomerSiteName.setErrorEnabled(false);
            tilAtcSiteId.setErrorEnabled(false);
            tilSiteEngineerName.setErrorEnabled(false);

            openSaveandContniue(customerSiteCode,customerSiteName,atcSiteId,siteEngineerName);
        }
    }
    
    /**
     * Minimum date is the moment this method ran and maximum is the moment just after, so only
     * today can be picked.
     */
    private void openDateDialog() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // date picker dialog
        
        DatePickerDialog datePickerDialog = new DatePickerDialog(parent,
                new DatePickerDialog.OnDateSetListener() {
                    
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months start at 0, so one is added; for example, month index
                        // 2 and day 5 become "05-03-" followed by the year.
                        monthOfYear = monthOfYear + 1;
                        String month = "";
                        
                        month = (monthOfYear < 10) ? ("0" + monthOfYear) : (monthOfYear + "");
                        
                        String day = "";
                        
                        day = (dayOfMonth < 10) ? ("0" + dayOfMonth) : (dayOfMonth + "");
                        // With automatic time off, both date and time are blanked so nothing can
                        // be submitted; otherwise the time is still blanked, so it must be picked
                        // again against the new date.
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
     * The date and time are joined with a space, giving "dd-MM-yyyy HH:mm:ss" when both come from
     * this screen's formats. SiteID sends mCustomerInternalSiteId, which is set only after a site
     * has been returned to onActivityResult. The customerSiteName, atcSiteId, siteEngineerName and
     * dialog parameters are not sent.
     */
    private void sendCreateTTInfoDataToServer(String customerSiteCode, String customerSiteName, String atcSiteId, String siteEngineerName, String alarm_id, String opendate, String opentime, String key, Dialog dialog) {
        String TTCreationDateTime = opendate + " " + opentime;
        String companyID = Utilities.getStringPreference("CUSTOMER_ID");

        // siteID and siteCode are only logged; the payload uses the arguments and
        // mCustomerInternalSiteId instead.
        Log.i("CreateTT", "siteID" + siteID);
        Log.i("CreateTT", "siteCode" + siteCode);
        Log.i("CreateTT", "alarmID" + alarm_id);
        Log.i("CreateTT", "ttcreationdatetime" + TTCreationDateTime);
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("CustomerSiteCode", customerSiteCode);
            mJsonObject.put("companyID", companyID);
            mJsonObject.put("SiteID", mCustomerInternalSiteId);
            mJsonObject.put("alarm", alarm_id);
            mJsonObject.put("ttcreationdatetime", TTCreationDateTime);
            // The send sits inside the try, so if any put throws, no request is made and the error
            // is only logged.
            sendToServerCreateData(mJsonObject, key, dialog);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }
    
    /**
     * Wraps the JSON as a UTF-8 JSON body, posts it with the token, and shows a non-cancelable
     * progress dialog until the callback dismisses it. The pDialog field is replaced on each call,
     * and Retrofit runs these callbacks on the main thread.
     */
    private void sendToServerCreateData(JSONObject mJsonObject, String key, Dialog dialog) {
        Log.i("mJsonObject", "" + mJsonObject);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(mJsonObject));
        APIInterface apiInterface = APIClient.getClient(parent).create(APIInterface.class);
        Call<MainResponseDetailedData> call = apiInterface.postCreateTTData(token, body);
        pDialog = new ProgressDialog(parent);
        // setContentView comes after show because ProgressDialog installs its own layout when
        // first shown and would replace a layout set earlier.
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressMessage_ = (TextView) pDialog.findViewById(R.id.progressMessage);
        progressMessage_.setText("Please Wait....");
        call.enqueue(new Callback<MainResponseDetailedData>() {
            @Override
            public void onResponse(Call<MainResponseDetailedData> call, Response<MainResponseDetailedData> response) {
                
                
                if (response.isSuccessful()) {
                    pDialog.dismiss();
                    // A successful HTTP response is assumed to carry a body with a response
                    // object; a missing body throws here.
                    String status = response.body().getResponse().getStatus();
                    Log.i("ResponseData", String.valueOf(response.body()) + status);
                    
                    // A "Success" status with key "Save" leaves the form as it is and lets the
                    // host switch fragments. Any other combination clears the fields, hides the
                    // info panel and blanks the stored picker keys. For a non-success status both
                    // keys do the same thing, only in a different order.
                    if (status.equalsIgnoreCase("Success")) {
                        if (key.equalsIgnoreCase("Save")) {
                            parent.moveToSelectCircleCustomerFragment();
                        } else {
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
                    // A non-2xx HTTP code shows the same message as having no network at all.
                    pDialog.dismiss();
                    Toast.makeText(parent, "Please enable internet to create TT ", Toast.LENGTH_SHORT).show();
                }
                
                
            }
            
            // Called for transport errors or a body that cannot be converted; the form is kept so
            // the user can retry.
            @Override
            public void onFailure(Call<MainResponseDetailedData> call, Throwable t) {
                pDialog.dismiss();

                Log.d("ErrorMessage", "" + t.getMessage());
                Toast.makeText(parent, "Unable to create TT. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Opens the database, inserts one ticket with the joined "date time" string and 0 as the last
     * value, closes it, and returns what createTroubleTicket returned.
     */
    private long saveDataInToLocalDB(String site_code, String fault_type, String noc_user_name, String opendate, String opentime, String alarm_id, Dialog dialog) {
        String opentimedate = opendate + " " + opentime;
        mDataBase.open();
        long saveTicketInDb = mDataBase.createTroubleTicket(site_code, fault_type, noc_user_name, opentimedate, 0);
        mDataBase.close();
        
        return saveTicketInDb;
        
    }
    
    /**
     * The OK button acts only when one of the two radio buttons is checked; with neither checked,
     * the dialog stays open. "Save" and "" are the two keys that pick the response branches.
     */
    private void openSaveandContniue(String customerSiteCode, String customerSiteName, String atcSiteId, String siteEngineerName) {
        Dialog mDialog = new Dialog(parent);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.save_dialog);
        mDialog.setCancelable(true);
        RadioButton rbSave = mDialog.findViewById(R.id.rbSave);
        RadioButton rbSaveAndContinue = mDialog.findViewById(R.id.rbSaveAndContinue);
        TextView tvOK = mDialog.findViewById(R.id.tvOK);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbSave.isChecked()) {
                    mDialog.dismiss();
                    // Connectivity is checked after the dialog closes; when offline, the form
                    // stays filled so the user can submit again.
                    boolean isInternetPresent = Utilities.isNetworkAvailable(parent);
                    if (!isInternetPresent) {
                        Toast.makeText(parent, "Please enable internet to create TT ", Toast.LENGTH_SHORT).show();
                    } else {
                        
                        sendCreateTTInfoDataToServer(customerSiteCode, customerSiteName, atcSiteId, siteEngineerName, alarmID, openDate, openTime, "Save", mDialog);
                    }
                    
                    
                } else if (rbSaveAndContinue.isChecked()) {
                    mDialog.dismiss();
                    boolean isInternetPresent = Utilities.isNetworkAvailable(parent);
                    if (!isInternetPresent) {
                        Toast.makeText(parent, "Please enable internet to create TT ", Toast.LENGTH_SHORT).show();
                    } else {
                        mDialog.dismiss();
                        sendCreateTTInfoDataToServer(customerSiteCode, customerSiteName, atcSiteId, siteEngineerName, alarmID, openDate, openTime, "", mDialog);
                    }
                }
            }
        });
        mDialog.show();
    }
    
    /**
     * Blanks five of the keys onResume reads; "alarmID" is not among them, so the next resume
     * reloads the previous alarm id.
     */
    private void clearedSharedPreference() {
        Utilities.saveStringData("siteID", "");
        Utilities.saveStringData("siteCode", "");
        Utilities.saveStringData("SiteName", "");
        Utilities.saveStringData("siteEnginnerName", "");
        Utilities.saveStringData("EventName", "");
    }
    
    /**
     * Open date and time return to the values captured at the last resume, and other fields are
     * emptied.
     */
    private void clearAllFields() {
        etEventName.setText("");
        etSiteID.setText("");
        etOpenTime.setText(time_current);
        etOpenDate.setText(date_current);
        etCustomerSiteCode.setText("");
        etCustomerSiteName.setText("");
        etAtcSiteId.setText("");
        etSiteEngineerName.setText("");
    }
    
    /**
     * The shared preferences are set up with this activity before the view pager position 0 is
     * saved, then NOCMainFragment replaces this fragment.
     */
    private void navigateToPreviousActivity() {
        Utilities.createSharePrefernece(getActivity());
        Utilities.saveIntData("viewpager_position", 0);
        fragment = new NOCMainFragment();
        setFragmentLayout(fragment);
    }
    
    /**
     * The picker starts at the current hour and minute in 24-hour mode. The chosen time is joined
     * to the given date and must be earlier than the moment the dialog opened. For example, if the
     * dialog opened at 14:30:20, picking 14:30 parses to 14:30:00 and is kept as "14:30:00", while
     * 14:31 is rejected.
     */
    private void openTimeDialog(String opendate) {
        final Calendar mcurrentTime = Calendar.getInstance();
        // A one-element array, so the anonymous listener can write to a value the enclosing method
        // declared.
        final int[] hour = {mcurrentTime.get(Calendar.HOUR_OF_DAY)};
        final int minute = mcurrentTime.get(Calendar.MINUTE);
        
        RangeTimePickerDialog mTimePicker = new RangeTimePickerDialog(parent, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String time = "";
                
                // Hour 0 stays 0. For example, picking 00:05 produces "00:05".
                if (hourOfDay == 0) {
                    hour[0] = 0;
                } else
                    hour[0] = hourOfDay;
                String sHour = (hour[0] < 10) ? ("0" + hour[0]) : (hour[0] + "");
                String sMin = (minute < 10) ? ("0" + minute) : (minute + "");
                time = sHour + ":" + sMin;
                
                
                String enterTime = opendate + " " + time;
                long incomingTime = convertdateToLong(enterTime);
                // Subtracting one makes this reject any time at or after the captured moment. An
                // unparsable string gives 0, which falls in the accepted branch.
                if (incomingTime > mcurrentTime.getTimeInMillis() - 1) {
                    
                    etOpenTime.setText("");
                    tilEnterOpenTime.setError("Time should not be greater than current time.");
                } else {
                    tilEnterOpenTime.setError("");
                    // Seconds are appended so the text matches the "HH:mm:ss" form written in
                    // onResume.
                    etOpenTime.setText(time + ":00");
                }
                
            }
        }, hour[0], minute, true);//Yes 24 hour time
        mTimePicker.show();
        
    }
    
    /**
     * Replaces this fragment with CreateNewTTFragment through setFragmentLayout, so the back stack
     * can return here.
     */
    private void backNavigationImplementation() {
        parent.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        fragment = new CreateNewTTFragment();
        setFragmentLayout(fragment);
        
    }
    
    /**
     * Parses "dd-MM-yyyy HH:mm" in the default locale and time zone and returns epoch
     * milliseconds, or 0 when parsing fails.
     */
    private long convertdateToLong(String enterTime) {
        String inputPattern = "dd-MM-yyyy HH:mm";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date date = null;
        long longtime = 0;
        try {
            date = inputFormat.parse(enterTime);
            longtime = date.getTime();
        } catch (ParseException e) {
            Log.d("TAG", e.getMessage());
        }
        return longtime;
    }
    
    
    /**
     * Swaps the content of fragment_place and adds the change to the back stack, so Back restores
     * the previous fragment.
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
        // User info is sent on every resume, and a success message is toasted each time.
        UserInfo.sendUserInfo(parent, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(parent, "message = " + message, Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onFail(String e) {
            }
        });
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
        // If any one of the four values is non-empty, all four views are overwritten. The site
        // field shows siteCode, not siteID.
        if ((!siteID.isEmpty() && siteID != null) || (!eventName.isEmpty() && eventName != null) || !(siteEnginnerName.isEmpty()) && siteEnginnerName != null || !(siteName.isEmpty()) && siteName != null) {
            
            etSiteID.setText(siteCode);
            etEventName.setText(eventName);
            tvSiteEnggName.setText(siteEnginnerName);
            tvSiteName.setText(siteName);
            
        }
        // With automatic time off, a non-cancelable alert offers the system date settings, and the
        // open date and time are not reset. Request code 0 is ignored by onActivityResult, and
        // coming back triggers this resume check again.
        if (!Utilities.isTimeAutomatic(parent)) {
            
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(parent);
            
            // Setting Dialog Title
            alertDialog.setTitle("AlertDialog");
            
            // Setting Dialog Message
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Turn on auto sync in Date time settings");
            
            //On Pressing Setting button
            alertDialog.setPositiveButton("change settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                    
                }
            });
            
            AlertDialog alertDialog1 = alertDialog.create();
            alertDialog1.show();
            
        } else {
            // The open date and time are reset to now on every resume, including a return from a
            // picker activity. Both use Locale.US so the digits stay ASCII.
            date_current = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
            time_current = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
            etOpenDate.setText(date_current);
            etOpenTime.setText(time_current);
        }
    }
    
    public void setSiteSummaryNOcUSerResponse(Context context, List<HashMap<String, String>> resultlist) {
    }
    
    /**
     * Shows the server message as a toast; if that throws, for example with an unusable context,
     * the error is only logged.
     */
    public void siteSummaryNocUSerFailResponse(Context mContext, String message) {
        try {
            Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("", "" + e.getMessage());
        }
        
        
    }
    
    /**
     * Only request 121 with RESULT_OK is handled; a cancelled picker leaves the fields unchanged.
     * The result intent is expected to carry a SiteNocDetailModel under "siteNocDetailModel".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 121) {
            if (resultCode == Activity.RESULT_OK) {
                SiteNocDetailModel siteNocDetailModel = (SiteNocDetailModel) data.getSerializableExtra("siteNocDetailModel");
                etCustomerSiteCode.setText(siteNocDetailModel.getCustomerSiteCode());
                etCustomerSiteName.setText(siteNocDetailModel.getCustomerSiteName());
                etAtcSiteId.setText(siteNocDetailModel.getCustomerSiteId());
                etSiteEngineerName.setText(siteNocDetailModel.getSiteEngineerName());
                // This internal id, not the ATC site id shown on screen, is the value later sent
                // as SiteID.
                mCustomerInternalSiteId = siteNocDetailModel.getCustomerInternalSiteId();
            }
        }
    }
}
