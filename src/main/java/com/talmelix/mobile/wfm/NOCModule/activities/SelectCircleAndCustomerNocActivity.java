/*
 * Hosts a two-step flow in the single container a_container. It starts with
 * SelectCircleAndCustomerNonFragment and swaps in CreateNewTTNocUsersFragment when
 * moveToCrateNewFragment is called through FragmentTransactionInterface. Each swap replaces the
 * current fragment without adding a back-stack entry, so system back leaves the activity instead
 * of returning to the first step. moveToSelectCircleCustomerFragment exits the flow by opening
 * WfmMainActivity at page 0 and finishing this activity.
 */
package com.talmelix.mobile.wfm.NOCModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.fragments.CreateNewTTNocUsersFragment;
import com.talmelix.mobile.wfm.NOCModule.fragments.FragmentTransactionInterface;
import com.talmelix.mobile.wfm.NOCModule.fragments.SelectCircleAndCustomerNonFragment;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

public class SelectCircleAndCustomerNocActivity extends FragmentActivity implements View.OnClickListener, FragmentTransactionInterface {
    String token;
    ImageView ivSubmit, ivBack;
    TextView tvTitle;
    private Toolbar toolbar;
    /**
     * Holds whichever fragment was last placed in the container.
     */
    private Fragment fragment;


    @Override
    protected void onResume() {
        super.onResume();

        // Fires on every resume; a successful send shows its message in a toast, and a failure is
        // ignored.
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
        setContentView(R.layout.activity_selecte_circle_and_customer_noc);
        token = WfmPlugin.getToken_2(this);

        intializeViewControls();
    }

    @Override
    public void onBackPressed() {
        // No fragment transaction goes on the back stack, so this already finishes the activity
        // rather than stepping back to the selection fragment.
        super.onBackPressed();
        finish();


    }

    private void backNavigationImplementation() {
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }


    private void intializeViewControls() {
        ivBack = findViewById(R.id.ivBack);

        ivSubmit = findViewById(R.id.ivSubmit);

        ivSubmit.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);


        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Create New TT");


        fragment = new SelectCircleAndCustomerNonFragment();
        setFragmentLayout(fragment);


    }


    /**
     * replace removes any fragment already in a_container; commit schedules the change instead of
     * running it at once, and it throws IllegalStateException if called after the activity's state
     * has been saved.
     */
    private void setFragmentLayout(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.a_container, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                backNavigationImplementation();
                break;

        }
    }

    @Override
    public void moveToCrateNewFragment(String circleId, String circleName, String companyId, String companyName) {
        // Swaps the selection step for the creation step in the same container.
        fragment = new CreateNewTTNocUsersFragment();
        setFragmentLayout(fragment);
    }

    @Override
    public void moveToCircleLevelFragment(String circleId) {

    }

    @Override
    public void moveToSelectCircleCustomerFragment() {
        navigateToPreviousActivity();
    }

    /**
     * Page index 0 is passed both as the "viewpager_position" extra and as an int saved under the
     * same key, and finish() keeps back from WfmMainActivity from returning here.
     */
    private void navigateToPreviousActivity() {
        Intent wfmHomeMainActivity = new Intent(getApplicationContext(), WfmMainActivity.class);
        wfmHomeMainActivity.putExtra("viewpager_position", 0);
        startActivity(wfmHomeMainActivity);
        // The preference setup runs just before the save that follows it.
        Utilities.createSharePrefernece(this);
        Utilities.saveIntData("viewpager_position", 0);
        finish();
    }
}
