/*
 * Lists sites read from the local database in a searchable view and saves the tapped site's
 * details to shared preferences before closing. onCreate reads the token, opens the database and
 * binds the views, then fills the adapter from the database and closes it, so the adapter exists
 * before the user can type in the search box. Each time the activity resumes it sends user info
 * and shows any success message as a toast.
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
import com.talmelix.mobile.wfm.NOCModule.adapter.SiteIDInfoAdapter;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.model.SiteIIDnfo;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;
import java.util.List;

public class TTSiteCodeActivity extends Activity implements View.OnClickListener,SiteIDInfoAdapter.SiteInfoAdapterListener {
    private static final String TAG = TTSearchInfoActivity.class.getSimpleName();
    private List<SiteIIDnfo> siteIIDnfoList;
    APIInterface apiInterface;
    ImageView ivBack,ivSubmit;
    String key;
    TextView tvTitle;
    SiteIDInfoAdapter mSiteIDInfoAdapter;
    SearchView searchview;
    private RecyclerView recyclerView;
    WFMDatabase wfmDatabase;
    String token;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again on each return to the foreground, so the request repeats
        // every time; a failure is ignored without any message.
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
        setContentView(R.layout.activity_ttcode);
        intializeViewControls();
    }

    private void intializeViewControls() {
        token = WfmPlugin.getToken_2(this);
        wfmDatabase = new WFMDatabase(this);
        wfmDatabase.open();
        intializeViews();
    }

    private void intializeViews() {
        Utilities.createSharePrefernece(this);
        // Empty placeholder; getDataFromDB replaces it with the list read from the database.
        siteIIDnfoList = new ArrayList<>();
        recyclerView = findViewById(R.id.rvSearchData);
        searchview = findViewById(R.id.search_view);
        ivBack = findViewById(R.id.ivBack);
        ivSubmit = findViewById(R.id.ivSubmit);
        tvTitle = findViewById(R.id.tvTitle);

        ivSubmit.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);

        tvTitle.setText("Site Details");
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            public boolean onQueryTextChange(String newText)
            {
                // mSiteIDInfoAdapter is already assigned by getDataFromDB during onCreate, before
                // any text can be typed.
                mSiteIDInfoAdapter.getFilter().filter(newText) ;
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

        // Must come before close(), since getSiteIDList reads from the open database.
        getDataFromDB();
        wfmDatabase.close();

    }

    private void getDataFromDB() {
        siteIIDnfoList = wfmDatabase.getSiteIDList();
        // The adapter is built on the database list, and the search box filters through the
        // adapter's own Filter.
        mSiteIDInfoAdapter = new SiteIDInfoAdapter(this, siteIIDnfoList, this);
        recyclerView.setAdapter(mSiteIDInfoAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only ivBack registers this listener, so back navigation is the sole case.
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
    public void onSiteInfoSelected(SiteIIDnfo siteIIDnfo) {
        String siteID = siteIIDnfo.getSiteID();
        String siteCode = siteIIDnfo.getSiteCode();
        String siteEnginnerName = siteIIDnfo.getSiteEngineerName();
        String siteName = siteIIDnfo.getSiteName();

        // Writes four keys; "SiteName" is the same key TTSearchInfoActivity writes for an
        // event-name pick, so whichever selection happens later overwrites the other.
        Utilities.saveStringData("siteID", siteID);
        Utilities.saveStringData("siteCode", siteCode);
        Utilities.saveStringData("siteEnginnerName", siteEnginnerName);
        Utilities.saveStringData("SiteName", siteName);
        finish();
    }
}
