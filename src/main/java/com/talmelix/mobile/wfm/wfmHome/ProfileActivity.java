/*
 * Activity that only sets the action_profile layout as its content and has no other behaviour.
 */
package com.talmelix.mobile.wfm.wfmHome;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talmelix.mobile.wfm.R;

/**
 * Show user profile info in UI
 */
public class ProfileActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_profile);
    }
}
