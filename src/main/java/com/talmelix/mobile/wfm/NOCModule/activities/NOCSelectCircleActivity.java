/*
 * Shows the circles stored in the local database as a searchable list and hands the one the user
 * taps back to the activity that started it. onCreate reads the token, opens WFMDatabase, builds
 * the views, loads the rows into CircleListNocUserAdapter and closes the database again, so all
 * reading happens during creation. Typing in the SearchView drives the adapter's filter. A tap
 * arrives through onCircleListInfoSelected, which sets RESULT_OK with the chosen model and
 * finishes, while the back icon finishes with no result, so the caller then sees RESULT_CANCELED.
 */
package com.talmelix.mobile.wfm.NOCModule.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.adapter.CircleListNocUserAdapter;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.model.CircleNocUserModel;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;
import java.util.List;

public class NOCSelectCircleActivity extends Activity implements View.OnClickListener, CircleListNocUserAdapter.CircleInfoAdapterListner {

    private static final String TAG = NOCSelectCircleActivity.class.getSimpleName();
    TextView tvTitle;
    ImageView ivSubmit, ivBack;
    SearchView searchview;
    CircleListNocUserAdapter mCircleListNocUserAdapter;
    WFMDatabase wfmDatabase;
    private RecyclerView recyclerView;
    APIInterface apiInterface;
    String token, key;
    private List<CircleNocUserModel> circleNocUserModelList;

    /**
     * Runs on every resume, including the first one after onCreate, so user info is sent each time
     * the screen comes back to the front; both callbacks ignore the outcome.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfo.sendUserInfo(this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFail(String message) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noc_selecte_circle);
        intializeViewControls();
    }

    /**
     * The database has to be open before intializeViews runs, because that method reads from it
     * through getDataFromDB and then closes it.
     */
    private void intializeViewControls() {
        token = WfmPlugin.getToken_2(this);

        wfmDatabase = new WFMDatabase(this);
        wfmDatabase.open();

        intializeViews();

    }

    private void intializeViews() {

        Utilities.createSharePrefernece(this);

        circleNocUserModelList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rvSearchData);
        searchview = (SearchView) findViewById(R.id.search_view);

        ivBack = findViewById(R.id.ivBack);
        ivSubmit = findViewById(R.id.ivSubmit);

        tvTitle = findViewById(R.id.tvTitle);

        ivSubmit.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);

        tvTitle.setText("Select Circle");


        // The listener is attached before the adapter exists, so it depends on getDataFromDB
        // running later in this same method, before the user can type anything.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Every change, including clearing the box to an empty string, re-runs the
                // adapter's Filter, which does its work asynchronously as Android Filters do.
                mCircleListNocUserAdapter.getFilter().filter(newText);

                return false;
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        getDataFromDB();

        // Closing must come after getDataFromDB, whose query needs the open database.
        wfmDatabase.close();
    }

    /**
     * Replaces the empty list made in intializeViews with the database rows and passes them, with
     * this activity as the tap listener, to a new adapter.
     */
    private void getDataFromDB() {
        circleNocUserModelList = wfmDatabase.getCircleListNocUsers();
        mCircleListNocUserAdapter = new CircleListNocUserAdapter(this, circleNocUserModelList, this);
        recyclerView.setAdapter(mCircleListNocUserAdapter);
    }


    @Override
    public void onClick(View v) {
        // Only ivBack has this activity as its click listener, so any other id falls through and
        // does nothing.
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
    public void onCircleListInfoSelected(CircleNocUserModel circleModel) {
        Log.d("onCircleList", circleModel.getCircleId() + " " + circleModel.getCircleName());

        // This putExtra overload compiles only because CircleNocUserModel is Serializable or
        // Parcelable; the caller reads it back under "circleNocUserModel" in onActivityResult.
        Intent result = new Intent();
        result.putExtra("circleNocUserModel", circleModel);


        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
