package com.talmelix.mobile.wfm.login;

import static org.junit.Assert.assertEquals;

import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import org.junit.Test;

public class StartTest extends AppTestCase {

    /** Launcher: the version is stored, the splash screen opens, and with no saved login the login screen. */
    @Test
    public void startOpensLoginWhenNoLoginIsSaved() {
        LoginActivity login = startToLogin();
        assertEquals("1.3.5", ConstantValues.APP_VERSION);
        assertEquals(true, login.findViewById(R.id.button_sign_in).isShown());
    }
}
