/*
 * Shows a searchable list from which the user picks either a site or an event name, chosen by the
 * "KEY_DATA" extra, and passes the choice on through shared preferences. onCreate reads the token,
 * opens the local database and binds the views, then branches on the key. Site mode fills the list
 * from the database alone. Event-name mode shows the stored names first and then replaces them
 * with the alarm list fetched from the server. Each load swaps a new adapter into the single
 * RecyclerView, the database is closed after its one read, and tapping a row saves the selection
 * under fixed keys and finishes the activity.
 */
package com.talmelix.mobile.wfm.NOCModule.activities;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.talmelix.mobile.wfm.NOCModule.adapter.SiteIDInfoAdapter;
import com.talmelix.mobile.wfm.NOCModule.adapter.SiteNameInfoAdapter;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.model.EventName.AlarmDatum;
import com.talmelix.mobile.wfm.NOCModule.model.EventName.MainResponseResult;
import com.talmelix.mobile.wfm.NOCModule.model.SiteIIDnfo;
import com.talmelix.mobile.wfm.NOCModule.model.SiteNameInfo;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TTSearchInfoActivity extends Activity implements View.OnClickListener,SiteNameInfoAdapter.SiteInfoNameAdapterListener,SiteIDInfoAdapter.SiteInfoAdapterListener {
    /**
     * Used as the log tag when the alarm request fails in onFailure.
     */
    private static final String TAG = TTSearchInfoActivity.class.getSimpleName();
    private List<SiteIIDnfo> siteIIDnfoList;
    /**
     * Collects the alarms converted from the server response; it is kept apart from the list read
     * from the database, so the server result replaces what was first shown rather than extending
     * it.
     */
    private List<SiteNameInfo> siteNameInfoList;
    APIInterface apiInterface;
    ImageView ivBack,ivSubmit;
    String key;
    TextView tvTitle;
    SiteIDInfoAdapter mSiteIDInfoAdapter;
    SiteNameInfoAdapter mSiteNameInfoAdapter;
    SearchView searchview;
    private RecyclerView recyclerView;
    WFMDatabase wfmDatabase;
    String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activivty_tt_search_info);
        intializeViewControls();
    }

    /**
     * The database must be open before either load path reads it, and the views must be bound
     * before getDataFromPreviousActivity sets the title and attaches an adapter.
     */
    private void intializeViewControls() {
        token = WfmPlugin.getToken_2(this);
        wfmDatabase = new WFMDatabase(this);
        wfmDatabase.open();
        intializeViews();
        getDataFromPreviousActivity();
    }

    private void getDataFromPreviousActivity() {
        // Matched without regard to case, so "SiteInfo" also selects site mode; a value matching
        // neither branch leaves the title unset and the list empty.
        key = getIntent().getExtras().getString("KEY_DATA");

        if(key.equalsIgnoreCase("siteInfo")){
            tvTitle.setText("Site Info Details");
            addSiteIDInfoItems();
        }
        else  if(key.equalsIgnoreCase("eventNameInfo")){
            tvTitle.setText("EventName Info Details");
            addSiteNameInfoItems();
        }
    }

    private void addSiteNameInfoItems() {
        getAlaramDataFromServer(token);
    }

    private void intializeViews() {
        // Runs here so it comes before every Utilities.saveStringData call made when a row is
        // tapped.
        Utilities.createSharePrefernece(this);
        siteIIDnfoList = new ArrayList<>();
        siteNameInfoList = new ArrayList<>();
        recyclerView = findViewById(R.id.rvSearchData);
        searchview = findViewById(R.id.search_view);
        ivBack = findViewById(R.id.ivBack);
        ivSubmit = findViewById(R.id.ivSubmit);
        tvTitle = findViewById(R.id.tvTitle);

        ivSubmit.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);

        // The search filter always goes to the site-ID adapter. In the event-name mode that
        // adapter is never created, so typing in the box filters nothing.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            public boolean onQueryTextChange(String newText)
            {
                if (mSiteIDInfoAdapter != null) {
                    mSiteIDInfoAdapter.getFilter().filter(newText) ;
                }
                // Returning false from either callback leaves SearchView to its default handling
                // of text changes and submits.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void addSiteIDInfoItems() {
        getSiteIDDataFromServer(token);
    }

    @Override
    public void onClick(View view) {
        // Only ivBack registers this listener, so the switch needs a single case.
        int get_id = view.getId();
        switch (get_id){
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
        // The site-ID field holds the alarm ID here, because getAlaramDataFromServer stores each
        // alarm's ID through setSiteID; it is saved under "alarmID".
        String siteName = siteNameInfo.getSiteName();
        String alarmID = siteNameInfo.getSiteID();
        Utilities.saveStringData("SiteName", siteName);
        Utilities.saveStringData("alarmID", alarmID);
        finish();
    }

    public void  getAlaramDataFromServer(String token){
        // show the locally stored names first, then load the alarm list from the server
        List<SiteNameInfo> mSiteNameList = wfmDatabase.getSiteNameList();
        setAdapterNameToList(mSiteNameList);
        // Closed right after the single read; no later step in this screen touches the database.
        wfmDatabase.close();

        apiInterface = APIClient.getClient(this).create(APIInterface.class);

        Call<MainResponseResult> call = apiInterface.getEventAlarmList(token);

        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Its loading....");
        progressDoalog.setTitle("ProgressDialog bar example");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog is dismissed in both branches of onResponse and in onFailure.
        progressDoalog.show();

        call.enqueue(new Callback<MainResponseResult>() {
            @Override
            public void onResponse(Call<MainResponseResult>call, Response<MainResponseResult> response) {
                // A non-successful HTTP status goes to the else branch, while transport errors
                // arrive in onFailure instead.
                if(response.isSuccessful()){
                    progressDoalog.dismiss();
                    List<AlarmDatum> alarmList = response.body().getResponseDetail().getAlarmData();
                    // Worked example: three alarms give three SiteNameInfo rows, and the adapter
                    // is rebuilt after each append, ending with all three shown; with zero alarms
                    // the loop never runs and the database names stay on screen.
                    for(int i = 0; i<alarmList.size();i++) {
                        SiteNameInfo siteNameInfo = new SiteNameInfo();
                        siteNameInfo.setSiteID(alarmList.get(i).getAlarmID());
                        siteNameInfo.setSiteName(alarmList.get(i).getAlarmName());
                        siteNameInfoList.add(siteNameInfo);
                        setAdapterNameToList(siteNameInfoList);
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Server Error",Toast.LENGTH_SHORT).show();
                    progressDoalog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<MainResponseResult> call, Throwable t) {
                Log.e(TAG, "Alarm list request failed", t);
                progressDoalog.dismiss();
                Toast.makeText(getApplicationContext(),"Network Error",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates a fresh adapter on each call and sets it on the RecyclerView, so whatever adapter
     * was shown before is dropped.
     */
    private void setAdapterNameToList(List<SiteNameInfo> mSiteNameInfoList) {
        mSiteNameInfoAdapter = new SiteNameInfoAdapter(this,mSiteNameInfoList,this);
        recyclerView.setAdapter(mSiteNameInfoAdapter);

        mSiteNameInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Reads only the local database despite its name, and no request is made; the row count is
     * logged before the list is shown.
     */
    public void getSiteIDDataFromServer(String token){
        List<SiteIIDnfo> mSiteIDInfoList = wfmDatabase.getSiteIDList();
        Log.i("SiteIDInfo",""+mSiteIDInfoList.size());
       setAdapterToList(mSiteIDInfoList);
        wfmDatabase.close();
    }

    private void setAdapterToList(List<SiteIIDnfo> mSiteIDInfoList) {
        mSiteIDInfoAdapter = new SiteIDInfoAdapter(this,mSiteIDInfoList,this);
        recyclerView.setAdapter(mSiteIDInfoAdapter);

        mSiteIDInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSiteInfoSelected(SiteIIDnfo siteIIDnfo) {
        // Stores the ID and code under "siteID" and "siteCode" and then finishes;
        // TTSiteCodeActivity writes the same two keys.
        String siteID = siteIIDnfo.getSiteID();
        String siteCode = siteIIDnfo.getSiteCode();

        Utilities.saveStringData("siteID", siteID);
        Utilities.saveStringData("siteCode", siteCode);
        finish();
    }
}
