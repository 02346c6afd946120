/*
 * Lists event entries, held as SiteNameInfo rows in the local database, with a search box. Tapping
 * an entry saves its name and ID through Utilities under "EventName" and "alarmID" and finishes.
 * No activity result is set, so a caller has to read those saved values rather than use
 * onActivityResult. onCreate opens WFMDatabase, wires the views and then calls
 * getAlaramDataFromServer, which reads the rows, binds SiteNameInfoAdapter and closes the
 * database.
 */
package com.talmelix.mobile.wfm.NOCModule.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.adapter.SiteNameInfoAdapter;
import com.talmelix.mobile.wfm.NOCModule.model.SiteNameInfo;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;
import java.util.List;

public class TTAlarmActivity extends Activity implements View.OnClickListener, SiteNameInfoAdapter.SiteInfoNameAdapterListener {

    private static final String TAG = TTSearchInfoActivity.class.getSimpleName();
    TextView tvTitle;
    ImageView ivSubmit, ivBack;
    SearchView searchview;
    SiteNameInfoAdapter mSiteNameInfoAdapter;
    WFMDatabase wfmDatabase;
    private RecyclerView recyclerView;
    String token, key;
    private List<SiteNameInfo> siteNameInfoList;

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume; a success message appears in a toast, and failures are ignored.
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
        setContentView(R.layout.activity_ttalarm);
        intializeViewControls();
    }

    /**
     * The open database is needed by getAlaramDataFromServer, which intializeViews calls and which
     * closes it afterwards.
     */
    private void intializeViewControls() {
        token = WfmPlugin.getToken_2(this);
        wfmDatabase = new WFMDatabase(this);
        wfmDatabase.open();

        intializeViews();

    }

    private void intializeViews() {

        Utilities.createSharePrefernece(this);

        siteNameInfoList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rvSearchData);
        searchview = (SearchView) findViewById(R.id.search_view);

        ivBack = findViewById(R.id.ivBack);
        ivSubmit = findViewById(R.id.ivSubmit);

        tvTitle = findViewById(R.id.tvTitle);

        ivSubmit.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);

        tvTitle.setText(" Event Details");


        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // mSiteNameInfoAdapter is only assigned by the load at the end of this method,
                // before the user can type; each change, including an empty one, re-runs its
                // asynchronous Filter.
                mSiteNameInfoAdapter.getFilter().filter(newText);

                return false;
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The load runs last, after the RecyclerView has its layout manager and animator.
        getAlaramDataFromServer(token);
    }


    // Loads the event list from the local database; the token is not used.
    public void getAlaramDataFromServer(String token) {
        siteNameInfoList = wfmDatabase.getSiteNameList();

        setAdapterNameToList(siteNameInfoList);
        // The close must follow the read above, which needs the database open.
        wfmDatabase.close();
    }

    /**
     * Binds a new adapter to the given list with this activity as the tap listener, replacing any
     * adapter set before.
     */
    private void setAdapterNameToList(List<SiteNameInfo> siteNameInfoList) {
        mSiteNameInfoAdapter = new SiteNameInfoAdapter(this, siteNameInfoList, this);
        recyclerView.setAdapter(mSiteNameInfoAdapter);
        mSiteNameInfoAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Only ivBack uses this listener, so other ids fall through.
        switch (v.getId()) {
            case R.id.ivBack:
                backNavigationImplementation();
                break;

        }
    }

    private void backNavigationImplementation() {


        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

        finish();
    }

    @Override
    public void onSiteNameSelected(SiteNameInfo siteNameInfo) {
        // The row's site name is stored as the event name and its site ID as the alarm ID.
        String eventName = siteNameInfo.getSiteName();
        String alarmId = siteNameInfo.getSiteID();

        // createSharePrefernece has already run in intializeViews, before any row could be tapped.
        Utilities.saveStringData("EventName", eventName);
        Utilities.saveStringData("alarmID", alarmId);
        // Finishes with no setResult, so the caller gets RESULT_CANCELED and has to read the saved
        // values instead.
        finish();
    }
}
