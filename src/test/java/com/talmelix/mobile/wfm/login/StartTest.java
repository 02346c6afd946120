package com.talmelix.mobile.wfm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.wfmHome.WfmHomeFragment;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfmatcapp.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends SessionTestCase {

    /** Launcher: the version is stored, the splash screen opens, and with no saved login the login screen. */
    @Test
    public void startOpensLoginWhenNoLoginIsSaved() {
        LoginActivity login = startToLogin();
        assertEquals("1.3.5", ConstantValues.APP_VERSION);
        assertEquals(true, login.findViewById(R.id.button_sign_in).isShown());
    }

    /** A saved login skips the login screen on the next start, with the session reloaded from the preferences. */
    @Test
    public void savedLoginOpensTheMainScreenOnTheNextStart() {
        loginAs("tech1", "Tech@123");
        String token = WfmPlugin.TOKEN_VALUE;
        assertFalse(token.isEmpty());
        WfmPlugin.TOKEN_VALUE = "";
        WfmPlugin.PARENT_URL = "";

        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        SplashScreen splash = next(launcher, SplashScreen.class);
        splash.onAnimationEnd(null);
        WfmMainActivity main = next(splash, WfmMainActivity.class);
        awaitFragment(main, WfmHomeFragment.class);
        assertEquals(token, WfmPlugin.TOKEN_VALUE);
        assertEquals("tech1", header(main, R.id.text_username));
    }
}
