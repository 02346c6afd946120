/*
 * Shows the closed trouble ticket screen with its title and handles back navigation to the main
 * screen. The site ID, event name and open date extras are read into fields on creation, so
 * getExtras must be non-null. Back passes tab index 2 to the main activity, both as an intent
 * extra and in shared preferences, before closing.
 */
package com.talmelix.mobile.wfm.NOCModule.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

public class ClosedTTActivity extends Activity implements View.OnClickListener
{
    ImageView ivBack, ivSubmit;
    TextView tvTitle;
    String siteID, eventName, openDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closed_tt);
        intializeViewControls();
    }

    private void intializeViewControls() {
        siteID = getIntent().getExtras().getString("siteID");
        eventName = getIntent().getExtras().getString("eventName");
        openDate = getIntent().getExtras().getString("openDate");

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSubmit = (ImageView) findViewById(R.id.ivSubmit);

        tvTitle.setText("Closed TT");
        ivBack.setOnClickListener(this);
        ivSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Get the id of the button that was clicked when this method was called
        int id = v.getId();
        if (id == R.id.ivBack) {
            backNavigationImplementation();
        }
    }

    /**
     * WfmMainActivity is started explicitly rather than simply finishing this screen, and the
     * transition animation is set before it starts.
     */
    private void backNavigationImplementation() {
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        Intent mMainActivity = new Intent(getApplicationContext(), WfmMainActivity.class);
        mMainActivity.putExtra("viewpager_position", 2);
        Utilities.createSharePrefernece(this);
        Utilities.saveIntData("viewpager_position", 2);
        startActivity(mMainActivity);
        finish();
    }
}
