/*
 * Shows the energy screen, with a fuel entry and a grid entry. Tapping fuel opens
 * FuelFillingPlanCalenderActivity. Tapping grid opens GridBillList when the database already holds
 * grid bills, and the GridBill form when it holds none. On every resume it sends user info and
 * toasts the message it gets back. The static context and toolbar are set in onCreate and cleared
 * in onDestroy only while they still point to this instance. Back and up navigation both leave
 * through the same right-slide transition.
 */
package com.talmelix.mobile.wfm.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelFillingPlanCalenderActivity;
import com.talmelix.mobile.wfm.energy.gridBill.GridBill;
import com.talmelix.mobile.wfm.energy.gridBill.GridBillList;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

public class EnergyMainActivity extends AppCompatActivity
{
    LinearLayout linearFuel,linearGrid;
    static Toolbar mToolbar;
    /**
     * Set in onCreate to the newest instance. onResume and both click handlers read it, so it must
     * be assigned before any of them run.
     */
    static Context context;
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not only the first. A failure is ignored and shows nothing.
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(EnergyMainActivity.this, "message = " + message,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String exception) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drop the static references so this instance and its views can be collected.
        if (context == this)
        {
            context = null;
            mToolbar = null;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the right-sliding exit animation to the finish that super.onBackPressed starts.
        overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);
        finish();
    }
    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        // Routes the toolbar up arrow through onBackPressed, so both exits share one animation.
        onBackPressed();
        return true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions on every thread, each
        // time this activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_energy);
        overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
        context=this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The support action bar exists here because the toolbar was installed on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        linearFuel= (LinearLayout) findViewById(R.id.linear_fuel);
        linearGrid= (LinearLayout) findViewById(R.id.linear_grid);

        linearFuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(context,FuelFillingPlanCalenderActivity.class));
            }
        });

        linearGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try
                {
                    WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
                    wfmDatabase.open();
                    // With at least one stored grid bill the user lands on the list. With a count
                    // of zero the entry form opens directly.
                    if (wfmDatabase.getGridBillCount() > 0)
                    {
                        startActivity(new Intent(context,GridBillList.class));
                    }
                    else
                    {
                        startActivity(new Intent(context,GridBill.class));
                    }
                    wfmDatabase.close();
                }
                catch (Exception e)
                {
                    // The message can be null, so it is converted before logging.
                    Log.d("TAG", String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
