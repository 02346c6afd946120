/*
 * Shows the text of the "resultContent" extra in tvBody under a toolbar titled for access
 * requests. The Done button, the close icon on the toolbar and the back key all go through
 * onBackPressed, which plays the right-slide exit animation and finishes the screen. onResume
 * reports user info through UserInfo, with empty callbacks on both outcomes.
 */
package com.talmelix.mobile.wfm.requestaccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.utility.UserInfo;

/**
 * Shows the server's answer to a site access request: the "resultContent" extra that
 * RequestAccessActivity passes (the result on success, the error message otherwise). The request
 * screen has already finished, so closing this one returns to the list it was opened from.
 */
public class RequestAccessResultActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, which always runs before onResume reads it.
     */
    static Context context;

    TextView mTextViewResult;
    Button mButtonDone;
    /**
     * Stays "" when the intent carries no extras; if extras exist without this key, getStringExtra
     * gives null, which TextView shows as empty text.
     */
    String sResultContent = "";

    protected void onResume() {
        super.onResume();
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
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
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(RequestAccessResultActivity.this));
        setContentView(R.layout.activity_request_access_result);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.text_request_access));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Swaps the up arrow for a close icon; pressing it still routes through
        // onSupportNavigateUp.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            sResultContent = intent.getStringExtra("resultContent");
        }

        mTextViewResult = (TextView) findViewById(R.id.tvBody);
        mTextViewResult.setText(sResultContent);

        mButtonDone = (Button) findViewById(R.id.button_done);
        mButtonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the button gets the same exit animation as the
                // back key.
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up press as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }
}
