package com.talmelix.mobile.wfm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.wfmHome.WfmHomeFragment;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void technicianLogsInToTheDashboard() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        waitUntil("the technician home", () ->
                main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WfmHomeFragment));
        assertEquals(true, WfmPlugin.getLogInStatus(main));
        assertNotNull(WfmPlugin.getToken_2(main));
    }
}
