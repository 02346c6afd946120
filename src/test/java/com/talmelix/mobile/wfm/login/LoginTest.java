/*
 * Tests sign-in against the test server in the inherited server field: the checks the login screen
 * makes before sending anything, the refusals the server returns, the home fragment each kind of
 * user lands on, and the user-info call that follows. loginAs drives a full login and returns the
 * main activity, while startToLogin gives the bare login screen for tests that fill in the fields
 * themselves. Server state is set and read through SessionRecords, such as a user's lastLogin, the
 * minimum app version and the list of userInfo requests. Waits are used wherever the result comes
 * after the click.
 */
package com.talmelix.mobile.wfm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.fragments.SelectCircleCustomerFragment;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.CEODashBoardFragment;
import com.talmelix.mobile.wfm.wfmHome.WfmHomeFragment;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import wfmserver.SessionRecords;

public class LoginTest extends SessionTestCase {

    @Test
    public void technicianLogsInToTheDashboard() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        waitUntil("the technician home", () ->
                main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WfmHomeFragment));
        // A successful login leaves the stored login status true and a token saved.
        assertEquals(true, WfmPlugin.getLogInStatus(main));
        assertNotNull(WfmPlugin.getToken_2(main));
    }

    /** The fields are checked in screen order, each empty one on its own layout, while typing too. */
    @Test
    public void emptyFieldsShowTheirErrorsAndNothingIsSent() {
        LoginActivity login = startToLogin();
        // Only the first empty field in screen order gets its error on a submit.
        click(login, R.id.button_sign_in);
        assertEquals(login.getString(R.string.err_msg_account_id), error(login, R.id.input_layout_account_id));

        type(login, R.id.edit_input_account_id, "WFMDEMO");
        // Typing into the field clears its error without another submit.
        assertNull(error(login, R.id.input_layout_account_id));
        click(login, R.id.button_sign_in);
        assertEquals(login.getString(R.string.err_msg_name), error(login, R.id.input_layout_name));

        type(login, R.id.edit_input_name, "tech1");
        type(login, R.id.edit_input_password, "   ");
        // A password of spaces counts as empty, and its error appears while typing, before any
        // click.
        assertEquals(login.getString(R.string.err_msg_password), error(login, R.id.input_layout_password));
        click(login, R.id.button_sign_in);

        assertNull(shadowOf(login).getNextStartedActivity());
        // No lastLogin on the server user shows that no login request was sent.
        assertFalse(SessionRecords.user(server, "tech1").has("lastLogin"));
    }

    @Test
    public void accountIdWithoutServerShowsInvalidCredential() {
        LoginActivity login = startToLogin();
        type(login, R.id.edit_input_account_id, "NOSUCHCO");
        type(login, R.id.edit_input_name, "tech1");
        type(login, R.id.edit_input_password, "Tech@123");
        click(login, R.id.button_sign_in);
        // The toast is there straight after the click with no wait, so this refusal is decided on
        // the device.
        assertEquals(login.getString(R.string.invalid_credential), ShadowToast.getTextOfLatestToast());
        assertFalse(WfmPlugin.getLogInStatus(login));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = startToLogin();
        type(login, R.id.edit_input_account_id, "WFMDEMO");
        type(login, R.id.edit_input_name, "tech1");
        type(login, R.id.edit_input_password, "Wrong@123");
        click(login, R.id.button_sign_in);
        waitUntil("the server's refusal", () -> ShadowToast.showedToast("Invalid user name or password."));
        // The refused password is cleared from its field.
        assertEquals("", ((TextView) login.findViewById(R.id.edit_input_password)).getText().toString());
        assertFalse(WfmPlugin.getLogInStatus(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The app sends UsersApkVersion "15"; once the server wants a newer one, its "Failed" opens the store. */
    @Test
    public void refusedAppVersionAsksForTheUpdate() {
        // This must be set before the login so the server refuses the app's version.
        SessionRecords.setMinApkVersion(server, 16);
        LoginActivity login = startToLogin();
        type(login, R.id.edit_input_account_id, "WFMDEMO");
        type(login, R.id.edit_input_name, "tech1");
        type(login, R.id.edit_input_password, "Tech@123");
        click(login, R.id.button_sign_in);
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("no longer supported"));
        // The dialog cannot be dismissed, so its positive button is the only way on.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the click's effects finish, so the started intent is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(login).getNextStartedActivity();
        // The intent opens the store page for this app's own package.
        assertEquals("market://details?id=" + login.getPackageName(), store.getDataString());
        assertFalse(WfmPlugin.getLogInStatus(login));
    }

    @Test
    public void backupEngineerGetsTheDashboardWithoutDaySync() {
        WfmMainActivity main = loginAs("backup1", "Backup@123");
        awaitFragment(main, WfmHomeFragment.class);
        // A backup engineer gets the same home, but the single-day sync item is hidden.
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.action_sync_singleday).isVisible());
    }

    @Test
    public void nocUserGetsCircleAndCustomerSelection() {
        awaitFragment(loginAs("noc1", "Noc@123"), SelectCircleCustomerFragment.class);
    }

    @Test
    public void reportUserGetsTheReportDashboard() {
        awaitFragment(loginAs("cluster4", "Report@123"), CEODashBoardFragment.class);
    }

    /** The screens' user-info call on resume reaches userInfo, and its answer comes back to the screen. */
    @Test
    public void userInfoReachesTheServerAndComesBack() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        awaitFragment(main, WfmHomeFragment.class);
        waitUntil("the user info answer", () -> ShadowToast.showedToast("message = User info saved."));
        List<JsonObject> infos = SessionRecords.list(server, "userInfo");
        // The last request is taken because earlier screens may already have sent their own.
        JsonObject info = infos.get(infos.size() - 1);
        assertEquals("tech1", info.get("UserName").getAsString());
        // ApkVersion carries the version name, separate from the UsersApkVersion the login sends.
        assertEquals("1.3.5", info.get("ApkVersion").getAsString());
        // UmID is the device's ANDROID_ID as the content resolver returns it.
        assertEquals(Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID),
                info.get("UmID").getAsString());
    }
}
