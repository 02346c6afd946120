/*
 * Shows the locally stored site detail rows in a searchable list and returns the row the user taps
 * to the caller. The "flag" extra on the starting intent picks the title and is also passed to
 * SiteDetailNocUsersAdapter, so one screen serves several site fields. As in the other pickers,
 * onCreate opens WFMDatabase, reads every row through getDataFromDB and closes it again before the
 * user can act. A selection is returned with RESULT_OK under "siteNocDetailModel", and the back
 * icon finishes without a result.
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
import com.talmelix.mobile.wfm.NOCModule.adapter.SiteDetailNocUsersAdapter;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.model.SiteNocDetailModel;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;
import java.util.List;

public class SiteDetailsNocUsersActivity extends Activity implements View.OnClickListener, SiteDetailNocUsersAdapter.SiteDetailNocInfoListner {

    private static final String TAG = SiteDetailsNocUsersActivity.class.getSimpleName();
    TextView tvTitle;
    ImageView ivSubmit, ivBack;
    SearchView searchview;
    SiteDetailNocUsersAdapter mSiteDetailNocUsersAdapter;
    WFMDatabase wfmDatabase;
    private RecyclerView recyclerView;
    APIInterface apiInterface;
    String token, key;
    private List<SiteNocDetailModel> siteNocDetailModelList;
    /**
     * Holds the "flag" intent extra, which is null when the caller sets none.
     */
    String flag;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume; success shows the message in a toast, and failure does nothing.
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
        setContentView(R.layout.activity_noc_site_details);
        intializeViewControls();
    }

    /**
     * The database must be open before intializeViews, which queries it and then closes it.
     */
    private void intializeViewControls() {
        token = WfmPlugin.getToken_2(this);

        wfmDatabase = new WFMDatabase(this);
        wfmDatabase.open();

        intializeViews();

    }

    private void intializeViews() {

        Utilities.createSharePrefernece(this);

        // Read before the title and the adapter are set up, because both depend on it.
        flag = getIntent().getStringExtra("flag");
        siteNocDetailModelList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rvSearchData);
        searchview = (SearchView) findViewById(R.id.search_view);

        ivBack = findViewById(R.id.ivBack);
        ivSubmit = findViewById(R.id.ivSubmit);

        tvTitle = findViewById(R.id.tvTitle);

        ivSubmit.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        // The match ignores case and checks for null: for example "ETCUSTOMERSITENAME" gives
        // "Customer Site Name", while null or any unlisted value leaves the title from the layout.
        if (flag != null && flag.equalsIgnoreCase("etCustomerSiteCode")) {
            tvTitle.setText("Customer Site ID");
        } else if (flag != null && flag.equalsIgnoreCase("etCustomerSiteName")) {
            tvTitle.setText("Customer Site Name");
        } else if (flag != null && flag.equalsIgnoreCase("etAtcSiteId")) {
            tvTitle.setText("ATC Global SIte ID");
        }


        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The adapter is assigned by getDataFromDB below, before any typing can happen;
                // every change, including an empty one, re-runs its asynchronous Filter.
                mSiteDetailNocUsersAdapter.getFilter().filter(newText);

                return false;
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        getDataFromDB();

        // The close comes after getDataFromDB has run its query.
        wfmDatabase.close();
    }

    private void getDataFromDB() {
        siteNocDetailModelList = wfmDatabase.getSiteNocDetail();
        // The flag goes to the adapter as well as the title.
        mSiteDetailNocUsersAdapter = new SiteDetailNocUsersAdapter(this, siteNocDetailModelList, this, flag);
        recyclerView.setAdapter(mSiteDetailNocUsersAdapter);
    }


    @Override
    public void onClick(View v) {
        // ivBack is the only view registered here, so other ids do nothing.
        switch (v.getId()) {
            case R.id.ivBack:
                backNavigationImplementation();
                break;

        }
    }

    private void backNavigationImplementation() {


        // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

        finish();
    }

    @Override
    public void onCustomerSiteCodeSelected(SiteNocDetailModel siteNocDetailModel) {
        // Log.d throws on a null message, so the customer code is passed through String.valueOf.
        Log.d("siteNocDetailModel", String.valueOf(siteNocDetailModel.getCustomerSiteCode()));

        Intent result = new Intent();
        // SiteNocDetailModel must be Serializable or Parcelable for this overload of putExtra.
        result.putExtra("siteNocDetailModel", siteNocDetailModel);

        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
