/*
 * Shows one closed ticket's number, closed date, close reason and solution description, read from
 * the local database using the TTID passed in the intent. onCreate stores the activity in the
 * static mContext, which onResume, back navigation and the tab restart all use. onDestroy clears
 * it only if it still points to this instance. Leaving the screen depends on the user type: type
 * "19" only finishes, while any other type restarts ScrollableTabsTTActivity on tab 3 in a new,
 * cleared task.
 */
package com.talmelix.mobile.wfm.troubletickets.closedtt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

/**
 * This class represents to show detailed information of a particular closed trouble ticket.
 */

public class ClosedAlarmInfoActivity extends AppCompatActivity {
    private String mTTID;
    private TextView mTextTTID;
    private TextView mTextClosedOn;
    private TextView mTextClosedReason;
    private TextView textViewSolDesc;
    static String userType;
    /**
     * Static, so a single reference is shared by every instance of this activity.
     */
    static Context mContext;

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance's reference intact when an older instance is
        // destroyed after the newer one was created.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume; a success shows the returned message as a toast and a failure is
        // ignored.
        UserInfo.sendUserInfo(mContext, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(ClosedAlarmInfoActivity.this, "message = "+ message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for every thread in the process, each time this screen is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(ClosedAlarmInfoActivity.this));
        setContentView(R.layout.activity_closed_alarm_info);
        // Set here because onResume, which runs after onCreate, passes this reference to UserInfo.
        mContext = ClosedAlarmInfoActivity.this;

        mTextTTID = (TextView) findViewById(R.id.text_tt_id);
        mTextClosedOn = (TextView) findViewById(R.id.text_closed_on);

        mTextClosedReason = (TextView) findViewById(R.id.text_tt_description);
        textViewSolDesc = (TextView) findViewById(R.id.text_tt_sol_des);

        // Kept for onBackPressed, which calls equalsIgnoreCase on it, so it must not be null.
        userType = WfmPlugin.getUserType(ClosedAlarmInfoActivity.this);

        //Back button
        Toolbar providerToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(providerToolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTTID = getIntent().getStringExtra("TTID");

        // Any failure, including one while opening the database, is only logged, and the views
        // keep whatever text the layout gives them.
        try {
            WFMDatabase mdb = WFMDatabase.getInstance(ClosedAlarmInfoActivity.this);
            mdb.open();
            Cursor cursor = mdb.getSelectedClosedTTInfo(mTTID);

            String mTTNo = "", mClosedOn = "", mTTCloseReason = "", mTTSolDesc = "";

            if (cursor != null){
                // When several rows match, only the last row's values remain; when none match,
                // every view is set to an empty string.
                while (cursor.moveToNext()){
                    mTTNo          = cursor.getString(cursor.getColumnIndex("TTNo"));
                    mClosedOn      = cursor.getString(cursor.getColumnIndex("ClosedDate"));
                    mTTCloseReason = cursor.getString(cursor.getColumnIndex("CloseReason"));
                    mTTSolDesc     = cursor.getString(cursor.getColumnIndex("TTSolDescription"));
                }
                cursor.close();
            }

            mTextTTID.setText(mTTNo);
            mTextClosedOn.setText(mClosedOn);
            textViewSolDesc.setText(mTTSolDesc);
            mTextClosedReason.setText(mTTCloseReason);

        }catch (Exception e) {

            // String.valueOf keeps Log.d safe when the exception has no message.
            Log.d("TAG", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item, including the toolbar's up arrow, behaves the same as pressing back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity before the user type is checked.
        super.onBackPressed();

        if (userType.equalsIgnoreCase("19")){
            navigateToPreviousActivity(2);
        }else {
            scrollableTabActivity(3);
        }
    }

    /**
     * position is not used; the method only finishes the activity held in mContext.
     */
    private void navigateToPreviousActivity(int position) {
        ((Activity) mContext).finish();
    }

    public void scrollableTabActivity(int position) {
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        // Built from the static mContext, so this relies on onCreate having set it.
        Intent intent = new Intent(mContext, ScrollableTabsTTActivity.class);
        // CLEAR_TOP, CLEAR_TASK and NEW_TASK all take effect.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Called from onBackPressed, this is always 3.
        intent.putExtra("Tab_Position", position);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

}
