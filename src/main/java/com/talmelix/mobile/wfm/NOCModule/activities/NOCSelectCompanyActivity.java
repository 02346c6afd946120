/*
 * Lists the companies stored in the local database, with a search box, and returns the company the
 * user picks to the calling activity. During onCreate the token is read and WFMDatabase is opened.
 * Then intializeViews wires the views, getDataFromDB fills CompanyListNocAdapter, and the database
 * is closed. SearchView text changes are sent to the adapter's filter. A tap comes back through
 * onCompanyListInfoSelected as an activity result, and the back icon simply finishes.
 */
package com.talmelix.mobile.wfm.NOCModule.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.adapter.CompanyListNocAdapter;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.model.CompanyNocUserModel;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;
import java.util.List;

public class NOCSelectCompanyActivity extends Activity implements View.OnClickListener, CompanyListNocAdapter.CompanyInfoAdapterListner {
    private static final String TAG = NOCSelectCompanyActivity.class.getSimpleName();
    TextView tvTitle;
    ImageView ivSubmit, ivBack;
    SearchView searchview;
    CompanyListNocAdapter mCompanyListNocAdapter;
    WFMDatabase wfmDatabase;
    private RecyclerView recyclerView;
    APIInterface apiInterface;
    String token, key;
    private List<CompanyNocUserModel> companyNocUserModelList;

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on each resume, including the first one; on success a short toast shows the
        // returned message, and a failure is ignored.
        UserInfo.sendUserInfo(this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(getApplicationContext(),"message = "+message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noc_selecte_company);
        intializeViewControls();
    }

    /**
     * Opening the database here is a precondition of intializeViews, which queries it and then
     * closes it.
     */
    private void intializeViewControls() {
        token = WfmPlugin.getToken_2(this);

        wfmDatabase = new WFMDatabase(this);
        wfmDatabase.open();

        intializeViews();

    }

    private void intializeViews() {

        Utilities.createSharePrefernece(this);

        companyNocUserModelList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rvSearchData);
        searchview = (SearchView) findViewById(R.id.search_view);

        ivBack = findViewById(R.id.ivBack);
        ivSubmit = findViewById(R.id.ivSubmit);

        tvTitle = findViewById(R.id.tvTitle);

        ivSubmit.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);

        tvTitle.setText("Select Customer");


        // Registered before mCompanyListNocAdapter is created; typing is only possible after
        // getDataFromDB below has assigned it.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Each text change, even an empty one after the box is cleared, is passed to the
                // adapter's Filter, which runs asynchronously.
                mCompanyListNocAdapter.getFilter().filter(newText);

                // Returning false leaves the SearchView's own handling in place.
                return false;
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        getDataFromDB();

        // The close follows the query in getDataFromDB, which needs the database open.
        wfmDatabase.close();
    }

    /**
     * The list created in intializeViews is replaced by the rows the database returns, and a fresh
     * adapter is bound with this activity as its listener.
     */
    private void getDataFromDB() {
        companyNocUserModelList = wfmDatabase.getCompanyListNocUsers();
        mCompanyListNocAdapter = new CompanyListNocAdapter(this, companyNocUserModelList, this);
        recyclerView.setAdapter(mCompanyListNocAdapter);
    }


    @Override
    public void onClick(View v) {
        // Only ivBack is registered with this listener, so other ids are ignored.
        switch (v.getId()) {
            case R.id.ivBack:
                backNavigationImplementation();
                break;

        }
    }

    private void backNavigationImplementation() {


        // Sets the slide animation and then finishes without calling setResult, so the caller
        // receives RESULT_CANCELED and no data.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

        finish();
    }

    /**
     * The chosen company goes back under the key "companyNocUserModel" with RESULT_OK.
     */
    @Override
    public void onCompanyListInfoSelected(CompanyNocUserModel companyModel) {
        Log.d("onCircleList", companyModel.getCompanyId() + " " + companyModel.getCompanyName());

        Intent result = new Intent();
        // CompanyNocUserModel must be Serializable or Parcelable for this putExtra overload to
        // apply.
        result.putExtra("companyNocUserModel", companyModel);

        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
