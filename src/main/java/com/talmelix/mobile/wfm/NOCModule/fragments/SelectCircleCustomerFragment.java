/*
 * Lets a NOC user choose a circle and a customer, each in its own picker activity opened for a
 * result, and then posts the chosen pair to the server. When the view is built, it resets shared
 * preferences and blanks the site keys. If the device is online and the saved date differs from
 * today, it also starts background GETs for circle and company details. onActivityResult keeps
 * each picked id and name in fields and shows the name. Submit checks that both fields are filled,
 * saves the four values to preferences and posts the ids read back from them.
 * setSiteSummaryNOcUSerResponse hands the stored selection to the host activity, and
 * siteSummaryNocUSerFailResponse shows a failure message as a toast.
 */
package com.talmelix.mobile.wfm.NOCModule.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.activities.NOCSelectCircleActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.NOCSelectCompanyActivity;
import com.talmelix.mobile.wfm.NOCModule.model.CircleNocUserModel;
import com.talmelix.mobile.wfm.NOCModule.model.CompanyNocUserModel;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCircleCustomerFragment  extends Fragment implements View.OnClickListener{

    /**
     * Request codes that onActivityResult uses to tell which picker returned, so the two values
     * must stay distinct.
     */
    private static final int CIRCLE_CUSTOMER_NOC_CODE_VALUE = 1001;
    private static final int COMPANY_CUSTOMER_NOC_CODE_VALUE = 1002;

    private TextView tvSubmit;
    /**
     * Static field, so it holds whatever activity most recently ran onCreate on any instance of
     * this fragment, until that activity's fragment is destroyed.
     */
    private static WfmMainActivity parent;

    private EditText etCircleSelected;
    /**
     * Set only when the circle picker returns RESULT_OK and null until then; doContinue saves this
     * field, not the edit text's content.
     */
    private String mCircleID;
    private String mCircleName;
    private EditText etCustomerSelected;
    private String mCustomerID;
    private String mCustomerName;

    private WFMDatabase mDataBase;

    private TextInputLayout til_circle;
    private TextInputLayout til_customer;
    private Toolbar toolbar;

    public SelectCircleCustomerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a WfmMainActivity host; any other host throws ClassCastException here.
        // onCreate runs before onCreateView, so parent is set before view setup uses it.
        parent = (WfmMainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        // Clears the shared static only while it still points at this fragment's activity, so a
        // host set by a newer instance's onCreate is kept.
        if (parent == getActivity()) {
            parent = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_circle_customer, container, false);
        intializeViewControls(view);
        return view;
    }
    private void intializeViewControls(View view) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Select Circle & Customer");
        // These preference calls run before clearedSharedPreference, which writes its empty values
        // through Utilities.
        Utilities.clearedSharePrefernece(getActivity());
        mDataBase=new WFMDatabase(parent);
        Utilities.createSharePrefernece(parent);
        clearedSharedPreference();
        // Runs on every view creation, so returning to this screen can start the fetches again
        // when the day check passes.
        internetConnectionData(parent);
        toolbar = parent.findViewById(R.id.toolbar);
        tvSubmit = view.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);

        til_circle = view.findViewById(R.id.til_circle);
        til_customer = view.findViewById(R.id.til_customer);
        etCircleSelected = view.findViewById(R.id.et_circle_selected);
        etCustomerSelected = view.findViewById(R.id.et_customer_selected);
        etCustomerSelected.setOnClickListener(this);
        etCircleSelected.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    // When online and the saved date differs from today, fetch circle and company details.
    private void internetConnectionData(WfmMainActivity parent) {

        try {
            Boolean isInternetPresent = false;
            ConnectionDetector cd = new ConnectionDetector(getActivity());

            isInternetPresent = cd.isConnectingToInternet();
            SystemTime systemTime=new SystemTime();
            int currentDate=systemTime.getDate();
            int savedDate=WfmPlugin.getSavedDate(getActivity());
            if (isInternetPresent) {
                String parentUrl = WfmPlugin.getParentUrl(getActivity());
                // Both values are plain ints; if they are equal nothing is fetched, and if they
                // differ both requests start.
                if (currentDate!=savedDate) {


                    String strUrl = parentUrl.concat("CircleNocSummaryDetail");
                    // Each request is started with execute() and not awaited, so this method
                    // returns at once; the string tags tell the two requests apart.
                    new wfmJsonParsingGet(getActivity(), strUrl, "CircleDetails", 99).execute();

                    String CompanyUrl = parentUrl.concat("CompanyNocUserDetail");

                    new wfmJsonParsingGet(getActivity(), CompanyUrl, "CompanyDetails", 99).execute();

                }
            } else {
                String strMessage = "";
                strMessage += getActivity().getResources().getString(R.string.toast_no_internet);
                Toast.makeText(getActivity(), strMessage, Toast.LENGTH_SHORT).show();

            }
        } catch (Exception ex) {
            // Any exception here, including a null activity, is only logged, so view setup carries
            // on.
            Log.e("LOG_MESSAGE", "WfmHomeFragment/internetConnectionData/Exception:" + ex.getMessage());
        }
    }
    private void clearedSharedPreference() {
        // Overwrites five site-related keys with empty strings each time the view is set up.
        Utilities.saveStringData("siteID", "");
        Utilities.saveStringData("siteCode", "");
        Utilities.saveStringData("SiteName", "");
        Utilities.saveStringData("siteEnginnerName", "");
        Utilities.saveStringData("EventName", "");

    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; any other view that has this listener does nothing.
        if(view.getId() == R.id.et_circle_selected){
            selectCircleForNOcUsers();
        } else if(view.getId() == R.id.et_customer_selected){
            selectCompanyForNocUsers();
        }else if(view.getId() == R.id.tv_submit){
            doValidation();
        }
    }

    private void doValidation() {

        // The circle is checked first, so when both fields are empty only the circle error shows.
        if (TextUtils.isEmpty(etCircleSelected.getText().toString())) {
            til_circle.setError("Please Select Circle");
            til_circle.setErrorEnabled(true);
            // On the customer error, the earlier circle error is cleared. Both are cleared on a
            // successful pass.
            return;
        } else if (TextUtils.isEmpty(etCustomerSelected.getText().toString())) {
            // The circle error is turned off here because the circle check has now passed.
            til_circle.setErrorEnabled(false);
            til_customer.setError("Please Select Customer");
            til_customer.setErrorEnabled(true);
            return;
        } else {
            til_circle.setErrorEnabled(false);
            til_customer.setErrorEnabled(false);
            doContinue();
        }

    }
    private void doContinue() {


        // Saves the fields, not the edit texts. getPostObject reads these same preferences back,
        // so saving must happen before the params are built.
        Utilities.saveStringData("CIRCLE_ID", mCircleID);
        Utilities.saveStringData("CIRCLE_NAME", mCircleName);
        Utilities.saveStringData("CUSTOMER_ID", mCustomerID);
        Utilities.saveStringData("CUSTOMER_NAME", mCustomerName);

        String parentURl = WfmPlugin.getParentUrl(getActivity());
        String strUrl = parentURl.concat("SiteSummaryNocDetail");
        JSONObject params = getPostObject();

        new wfmJsonPost(getActivity(), strUrl, params, "SiteSummaryNocDetail", 99).execute();

    }

    private JSONObject getPostObject() {

        // Only the two ids go into the body. For example, circle "C1" and customer "K2" give
        // {"circleID":"C1","companyID":"K2"}. If a read returns null, JSONObject.put removes that
        // key instead of writing null.
        String circleID = Utilities.getStringPreference("CIRCLE_ID");
        String circleName = Utilities.getStringPreference("CIRCLE_NAME");
        String customerID = Utilities.getStringPreference("CUSTOMER_ID");
        String customerName = Utilities.getStringPreference("CUSTOMER_NAME");

        JSONObject nocObject = new JSONObject();


        try {
            nocObject.put("circleID", circleID);
            nocObject.put("companyID",customerID);
        } catch (JSONException e) {
            // A JSONException is only logged, and the object built so far is still returned.
            Log.d("TAG", e.getMessage());
        }
        return nocObject;
    }


    private void selectCircleForNOcUsers() {
       /* Opens the circle selection screen for NOC users.*/
        Intent mIntent=new Intent(parent, NOCSelectCircleActivity.class);
        // Called on the fragment, not the activity, so the result comes back to this fragment's
        // onActivityResult with this request code.
        startActivityForResult(mIntent,CIRCLE_CUSTOMER_NOC_CODE_VALUE);

    }
    private void selectCompanyForNocUsers() {
       /* Opens the customer selection screen for NOC users.*/

        Intent mIntent=new Intent(parent, NOCSelectCompanyActivity.class);
        startActivityForResult(mIntent,COMPANY_CUSTOMER_NOC_CODE_VALUE);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK keeps the earlier selection; for example, backing out of
        // the picker leaves the old name and id in place.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == COMPANY_CUSTOMER_NOC_CODE_VALUE) {

            if (resultCode == Activity.RESULT_OK) {
                // The extra key must match the one the picker puts in its result intent.
                CompanyNocUserModel companyNocUserModel  = (CompanyNocUserModel) data.getSerializableExtra(
                        "companyNocUserModel");
                etCustomerSelected.setText(companyNocUserModel.getCompanyName());
                mCustomerID=companyNocUserModel.getCompanyId();
                mCustomerName=companyNocUserModel.getCompanyName();
            }
        }else if (requestCode == CIRCLE_CUSTOMER_NOC_CODE_VALUE) {

            if (resultCode == Activity.RESULT_OK) {
                CircleNocUserModel circleNocUserModel  = (CircleNocUserModel) data.getSerializableExtra(
                        "circleNocUserModel");
                // The shown name and the stored id and name are updated together, so the view and
                // the saved fields stay in step.
                etCircleSelected.setText(circleNocUserModel.getCircleName());
                mCircleID=circleNocUserModel.getCircleId();
                mCircleName=circleNocUserModel.getCircleName();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Copying the static into a final local means the listener keeps this host even if parent
        // changes before the callback. A failure is ignored.
        final WfmMainActivity host = parent;
        UserInfo.sendUserInfo(host, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(host, "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void siteSummaryNocUSerFailResponse(Context context, String sMessage) {
        try {
            // Concatenating with "" turns a null message into the text "null" instead of throwing.
            Toast.makeText(context,""+sMessage,Toast.LENGTH_SHORT).show();

        }catch(Exception ex) {
            Log.d("TAG", ex.getMessage());
            Log.e("", "" + ex.getMessage());
        }


    }

    public void setSiteSummaryNOcUSerResponse(Context context, List<HashMap<String, String>> aList) {
        // Passes the circle and customer id and name fields set by onActivityResult to the host.
        parent.moveToCrateNewFragment(mCircleID,mCircleName,mCustomerID,mCustomerName);

    }
}
