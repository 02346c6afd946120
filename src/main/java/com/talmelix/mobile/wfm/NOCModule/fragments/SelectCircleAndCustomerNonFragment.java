/*
 * Lets a NOC user pick a circle and a customer through two picker activities, then posts the
 * chosen IDs to the site-summary endpoint. Building the view clears the stored preferences and,
 * when online on a new day, starts downloads of the circle and company lists. Picker results fill
 * the two fields and the ID/name fields. Submit validates both fields, writes the selection to
 * preferences and sends the post. The post's outcome comes back through
 * siteSummaryNocUSerFailResponse or setSiteSummaryNOcUSerResponse. The success handler passes the
 * stored selection to the host activity, which switches to the create fragment.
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.activities.NOCSelectCircleActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.NOCSelectCompanyActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.SelectCircleAndCustomerNocActivity;
import com.talmelix.mobile.wfm.NOCModule.model.CircleNocUserModel;
import com.talmelix.mobile.wfm.NOCModule.model.CompanyNocUserModel;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCircleAndCustomerNonFragment extends Fragment implements View.OnClickListener {

    private static final int NOC_SELECT_CIRCLE_REQ_CODE = 1001;
    private static final int NOC_SELECT_COMPANY_REQ_CODE = 1002;

    /**
     * Static, so the response handlers can reach the host even when invoked on another instance.
     * It is set in onCreate and holds the most recent host, until that host's fragment is
     * destroyed.
     */
    private static SelectCircleAndCustomerNocActivity parent;

    private EditText etCircleSelected;
    private EditText etCustomerSelected;
    private String mCustomerName, mCircleName;
    private String mCircleID, mCustomerID;

    private TextInputLayout til_circle;
    private TextInputLayout til_customer;

    private TextView tvSubmit;
    private Toolbar toolbar;
    private WFMDatabase mDataBase;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parent = ((SelectCircleAndCustomerNocActivity) getActivity());
    }

    @Override
    public void onDestroy() {
        if (parent == getActivity()) {
            parent = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_circle_customer, container, false);
        intializeViewControls(view);
        return view;
    }

    private void intializeViewControls(View view) {

        //Delete all values
        Utilities.clearedSharePrefernece(getActivity());
        // Preferences are wiped above and then recreated, and the site keys are blanked after
        // that. This ensures no earlier site or event choice carries into a new ticket.
        mDataBase = new WFMDatabase(parent);
        Utilities.createSharePrefernece(parent);
        clearedSharedPreference();

        internetConnectionData(parent);
        toolbar = (Toolbar) parent.findViewById(R.id.toolbar);
        tvSubmit = view.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        til_circle = (TextInputLayout) view.findViewById(R.id.til_circle);
        til_customer = (TextInputLayout) view.findViewById(R.id.til_customer);
        etCircleSelected = (EditText) view.findViewById(R.id.et_circle_selected);
        etCustomerSelected = (EditText) view.findViewById(R.id.et_customer_selected);
        etCustomerSelected.setOnClickListener(this);
        etCircleSelected.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The circle and company lists are downloaded only when online and SystemTime's date differs
     * from the saved date. For example, a current value of 15 against a saved 14 fetches both
     * lists, while 15 against 15 fetches nothing. Offline, only a toast appears, and any exception
     * is logged and ignored.
     */
    private void internetConnectionData(SelectCircleAndCustomerNocActivity activity) {
        try {

            String circleUrl;
            String parentUrl;
            String customerUrl;
            Boolean isInternetPresent = false;
            ConnectionDetector cd;
            cd = new ConnectionDetector(getActivity());
            // Check if Internet present
            isInternetPresent = cd.isConnectingToInternet();
            int intCurrentDate = new SystemTime().getDate();
            int SavedDate = WfmPlugin.getSavedDate(getActivity());
            if (isInternetPresent) {
                parentUrl = WfmPlugin.getParentUrl(getActivity());
                if (intCurrentDate != SavedDate) {
                    // The endpoint names are appended directly to the parent URL, so that URL must
                    // end with the path separator.
                    circleUrl = parentUrl.concat("CircleNocSummaryDetail");
                    wfmJsonParsingGet circleDetailsJasonParsing = new wfmJsonParsingGet(getActivity(), circleUrl, "CircleDetails", 99);
                    circleDetailsJasonParsing.execute();

                    customerUrl = parentUrl.concat("CompanyNocUserDetail");
                    wfmJsonParsingGet companyDetailsJasonParsing = new wfmJsonParsingGet(getActivity(), customerUrl, "CompanyDetails", 99);
                    companyDetailsJasonParsing.execute();
                }

            } else {
                // No internet connection, set message to alert user
                String alert = "";
                alert = alert + getActivity().getResources().getString(R.string.toast_no_internet);
                Toast.makeText(getActivity(), alert, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WfmHomeFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Sets these site-level keys to empty strings rather than removing them.
     */
    private void clearedSharedPreference() {
        Utilities.saveStringData("siteID", "");
        Utilities.saveStringData("siteCode", "");
        Utilities.saveStringData("SiteName", "");
        Utilities.saveStringData("siteEnginnerName", "");
        Utilities.saveStringData("EventName", "");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.et_circle_selected) {
            selectCircleForNOcUsers();
        } else if (view.getId() == R.id.et_customer_selected) {
            selectCompanyForNocUsers();
        } else if (view.getId() == R.id.tv_submit) {
            doValidation();
        }
    }

    /**
     * Checks the circle before the customer and shows one error at a time: the circle error is
     * turned off once the circle is filled, both when both fields are filled.
     */
    private void doValidation() {
        if (TextUtils.isEmpty(etCircleSelected.getText().toString())) {
            til_circle.setError("Please Select Circle");
            til_circle.setErrorEnabled(true);
        } else if (TextUtils.isEmpty(etCustomerSelected.getText().toString())) {
            til_circle.setErrorEnabled(false);
            til_customer.setError("Please Select Customer");
            til_customer.setErrorEnabled(true);
        } else {
            til_circle.setErrorEnabled(false);
            til_customer.setErrorEnabled(false);
            doContinue();
        }
    }

    /**
     * The selection is stored before the post is built, because getPostObject reads it back from
     * preferences rather than from the fields.
     */
    private void doContinue() {
        Utilities.saveStringData("CIRCLE_ID", mCircleID);
        Utilities.saveStringData("CIRCLE_NAME", mCircleName);
        Utilities.saveStringData("CUSTOMER_ID", mCustomerID);
        Utilities.saveStringData("CUSTOMER_NAME", mCustomerName);
        String postURl = WfmPlugin.getParentUrl(getActivity());
        String siteSummaryNocUrl = postURl.concat("SiteSummaryNocDetail");
        wfmJsonPost jsonPost = new wfmJsonPost(getActivity(), siteSummaryNocUrl, getPostObject(), "SelectCircleAndCustomerNonFragment", 99);
        jsonPost.execute();
    }

    /**
     * Only circleID and companyID go into the request. A JSONException is ignored, which leaves
     * the object partly filled.
     */
    private JSONObject getPostObject() {
        String circleID = Utilities.getStringPreference("CIRCLE_ID");
        String circleName = Utilities.getStringPreference("CIRCLE_NAME");
        String customerID = Utilities.getStringPreference("CUSTOMER_ID");
        String userName = Utilities.getStringPreference("CUSTOMER_NAME");
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("circleID", circleID);
            reqObject.put("companyID", customerID);
        } catch (JSONException e) {
        }
        return reqObject;
    }

    /**
     * The request code tells onActivityResult which picker returned.
     */
    private void selectCircleForNOcUsers() {
        Intent intent = new Intent(parent, NOCSelectCircleActivity.class);
        startActivityForResult(intent, NOC_SELECT_CIRCLE_REQ_CODE);
    }

    private void selectCompanyForNocUsers() {
        Intent intent = new Intent(parent, NOCSelectCompanyActivity.class);
        startActivityForResult(intent, NOC_SELECT_COMPANY_REQ_CODE);
    }

    /**
     * Only RESULT_OK updates anything, so a cancelled picker keeps the earlier choice. The chosen
     * model arrives as a Serializable extra under a key specific to each picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NOC_SELECT_COMPANY_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                CompanyNocUserModel model = (CompanyNocUserModel) data.getSerializableExtra("companyNocUserModel");
                etCustomerSelected.setText(model.getCompanyName());
                mCustomerID = model.getCompanyId();
                mCustomerName = model.getCompanyName();
            }
        } else if (requestCode == NOC_SELECT_CIRCLE_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                CircleNocUserModel model = (CircleNocUserModel) data.getSerializableExtra("circleNocUserModel");
                etCircleSelected.setText(model.getCircleName());
                mCircleID = model.getCircleId();
                mCircleName = model.getCircleName();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is sent each time the screen resumes. A success message is shown as a toast,
        // and a failure is ignored.
        final SelectCircleAndCustomerNocActivity host = parent;
        UserInfo.sendUserInfo(host, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String Message) {
                Toast.makeText(host, "message = " + Message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String Message) {
            }
        });
    }

    /**
     * Shows the server's failure message. Any exception while showing it, such as a null context,
     * is ignored.
     */
    public void siteSummaryNocUSerFailResponse(Context context, String message) {
        try {
            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * The returned list is not read. The host receives the circle and customer IDs and names held
     * in this fragment's fields.
     */
    public void setSiteSummaryNOcUSerResponse(Context context, List<HashMap<String, String>> siteSummaryNocList) {
        parent.moveToCrateNewFragment(mCircleID, mCircleName, mCustomerID, mCustomerName);
    }
}
