/*
 * Shows a fading logo and then decides which screen the app opens next. onCreate installs the
 * crash handler and MultiDex, stores the Firebase token in WfmPlugin and makes the window full
 * screen before starting the fade-in. When the animation ends, a one-time logout runs if the
 * stored flag is not yet set. checkLoginStatus then copies the stored token and server URLs into
 * WfmPlugin statics and chooses WfmMainActivity or LoginActivity, passing the token to
 * LoginActivity. The splash finishes after either route.
 */
package com.talmelix.mobile.wfm.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.google.firebase.iid.FirebaseInstanceId;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

public class SplashScreen extends Activity implements Animation.AnimationListener {
    static Context context;
    ImageView iv;
    /**Animation variables
     *
     */
    Animation animFadeIn;

    private String firebaseId;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here so it is in place before other classes are loaded through
        // this context.
        MultiDex.install(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(SplashScreen.this));
        // Set before initFirebase, which passes the static context to WfmPlugin.
        context = this;

        MultiDex.install(this);
        setContentView(R.layout.splash_screen);
        initFirebase();

        //check android API level for set layout as a full screen
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        /**
         * setting animation on splash screen
         */
        animFadeIn = AnimationUtils.loadAnimation(context,
                R.anim.fade_in);
        /**animation listener to check animation start and stop
         *
         */
        animFadeIn.setAnimationListener(this);

        iv = (ImageView) findViewById(R.id.imageView1);
        iv.setVisibility(View.VISIBLE);
        iv.startAnimation(animFadeIn);
    }
    private void initFirebase() {
        // Get token
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("SplashScreen FCM ", "Refreshed token received");
        WfmPlugin.setFirebaseToken(context, token);
        firebaseId = token;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The flag is set right after performLogout, so later launches skip the forced logout.
        if (!WfmPlugin.isOneTimeLogout(context)) {
            GlobalMethods.performLogout(context);
            WfmPlugin.oneTimeLogout(context, true);
        }

        // finish() on both paths removes the splash from the back stack.
        if (checkLoginStatus() == true) {
            Intent iWfmMainActivity = new Intent(context, WfmMainActivity.class);
            startActivity(iWfmMainActivity);
            finish();
        } else {
            Intent i = new Intent(context, LoginActivity.class);
            // The token may be null here; LoginActivity then reads it again.
            i.putExtra("firebaseId",firebaseId);
            startActivity(i);
            finish();
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Besides returning the stored login flag, this loads the token and both server URLs into
     * WfmPlugin, so the main screen has them without a new sign-in.
     */
    private boolean checkLoginStatus() {
        boolean LoginStat = WfmPlugin.getLogInStatus(context);
        String parentUrl = WfmPlugin.getParentUrl(context);
        String multiPartParenturl = WfmPlugin.getParentMultiPartUrl(context);
        String token = WfmPlugin.getToken_2(context);

        WfmPlugin.TOKEN_VALUE = token;
        WfmPlugin.PARENT_URL = parentUrl;
        WfmPlugin.MULTIPART_PARENT_URL = multiPartParenturl;
        return LoginStat;
    }


}
