/*
 * Drives the create-TT form that a technician or backup engineer opens from the dashboard tile,
 * from login through saving. openCreateTT logs in, opens the form from the dashboard and waits
 * until the user's sites are in the app's database. fillAndSave then runs the steps in the order
 * the form needs: the site picker for a result, the event picker once the alarms are stored, a
 * pause and resume of the form, and submit with the save choice in the dialog. Most tests check
 * where the app goes next by peeking at the queued start without consuming it.
 */
package com.talmelix.mobile.wfm.NOCModule;

import static com.talmelix.mobile.wfm.NOCModule.NocTest.awaitAlarms;
import static com.talmelix.mobile.wfm.NOCModule.NocTest.pick;
import static com.talmelix.mobile.wfm.NOCModule.NocTest.returnTo;
import static com.talmelix.mobile.wfm.NOCModule.NocTest.rows;
import static com.talmelix.mobile.wfm.NOCModule.NocTest.tapRowWith;
import static com.talmelix.mobile.wfm.NOCModule.NocTest.text;
import static com.talmelix.mobile.wfm.NOCModule.NocTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.NOCModule.activities.CreateNewTTTechnicianAndBackupEngActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.SiteDetailsNocUsersActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.TTAlarmActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.TTSiteCodeActivity;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.fieldeng.SelectedSiteDetailsActivity;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.wfmHome.WfmHomeFragment;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/** J20: a technician or a backup engineer creates a TT from the dashboard. */
public class CreateTTTechnicianTest extends AppTestCase {

    /**
     * Runs before each test, so every test starts with the global automatic-time setting switched
     * on (1) in Robolectric's settings store.
     */
    @Before
    public void automaticTime() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** Logs in, taps "Create TT" on the dashboard and waits for the sites of the user. */
    private CreateNewTTTechnicianAndBackupEngActivity openCreateTT(String user, String password) {
        WfmMainActivity main = loginAs(user, password);
        // The dashboard fragment is placed in R.id.fragment_place asynchronously after login, so
        // the tile can only be found once that container holds a WfmHomeFragment.
        waitUntil("the dashboard", () -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof WfmHomeFragment);
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_place).getView().findViewById(R.id.llCreatTT).performClick();
        // started drains every start queued so far and keeps the last one for this class, so
        // intents left over from login don't get in the way.
        CreateNewTTTechnicianAndBackupEngActivity create = started(CreateNewTTTechnicianAndBackupEngActivity.class);
        // rows returns 0 while WFM.db or its siteNocDetail table doesn't exist yet, so the wait
        // keeps polling instead of failing.
        waitUntil("the sites of the user", () -> rows(create, "siteNocDetail") > 0);
        return create;
    }

    /** Picks the site row and the event row, comes back to the form and saves it. */
    private void fillAndSave(CreateNewTTTechnicianAndBackupEngActivity create, int siteRow, String event) {
        // The site field starts its picker for a result; pick consumes that pending start, taps
        // row siteRow and delivers the picker's result back to the form.
        create.findViewById(R.id.etCustomerSiteName).performClick();
        pick(create, SiteDetailsNocUsersActivity.class, R.id.rvSearchData, siteRow);
        create.findViewById(R.id.etEventName).performClick();
        // The event picker lists the alarms stored in siteInfoName, so the test waits for at least
        // 6 of them before building the picker, or its list could come up short.
        awaitAlarms(create, 6);
        TTAlarmActivity alarms = started(TTAlarmActivity.class);
        tapRowWith(alarms.findViewById(R.id.rvSearchData), R.id.tvSiteData, event);
        // The form is paused and resumed as if the user came back from the picker; the event name
        // is read from the form only after this.
        returnTo(create);
        create.findViewById(R.id.ivSubmit).performClick();
        // ivSubmit opens a confirm dialog; checking rbSave before tapping tvOK chooses saving the
        // TT.
        Dialog save = ShadowDialog.getLatestDialog();
        ((RadioButton) save.findViewById(R.id.rbSave)).setChecked(true);
        save.findViewById(R.id.tvOK).performClick();
    }

    @Test
    public void technicianCreatesTTAndReachesTheTTTabs() {
        CreateNewTTTechnicianAndBackupEngActivity create = openCreateTT("tech1", "Tech@123");
        ViewGroup decor = (ViewGroup) create.getWindow().getDecorView();
        boolean guide = false;
        // The guide overlay is added as a child of the decor view, so every child is checked and a
        // match at any position counts.
        for (int i = 0; i < decor.getChildCount(); i++) guide |= decor.getChildAt(i) instanceof GuideView;
        assertTrue("guide view shown", guide);

        create.findViewById(R.id.ivSubmit).performClick();
        // Submitting before a site name is picked keeps the form open and sets this error on the
        // site-name layout.
        assertEquals("Please Select Site Name", ((TextInputLayout) create.findViewById(R.id.tilCustomerSiteName)).getError().toString());

        // The site ID picker lists siteMaster rows, and DL-1201 is only tapped once at least 5 of
        // them are stored.
        waitUntil("the site master", () -> rows(create, "siteMaster") >= 5);
        create.findViewById(R.id.etSiteID).performClick();
        RecyclerView sites = started(TTSiteCodeActivity.class).findViewById(R.id.rvSearchData);
        tapRowWith(sites, R.id.tvSiteData, "DL-1201");
        returnTo(create);
        assertEquals("DL-1201", text(create.getWindow().getDecorView(), R.id.etSiteID));

        // Site row 0 of tech1's sites fills the customer site code with SKY-DL-0101, which the
        // next assert checks.
        fillAndSave(create, 0, "Mains Failure");
        assertEquals("SKY-DL-0101", text(create.getWindow().getDecorView(), R.id.etCustomerSiteCode));
        assertEquals("Mains Failure", text(create.getWindow().getDecorView(), R.id.etEventName));
        waitUntil("the TT tabs", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(ScrollableTabsTTActivity.class.getName());
        });
    }

    /** A time picked in the hour after midnight is kept as hour 00, not turned into noon. */
    @Test
    public void openTimePickedJustAfterMidnightKeepsHourZero() {
        CreateNewTTTechnicianAndBackupEngActivity create = openCreateTT("tech1", "Tech@123");
        create.findViewById(R.id.llTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime(0, 0) picks 00:00; the field must show hour 00 with seconds, as "00:00:00".
        picker.updateTime(0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("00:00:00", text(create.getWindow().getDecorView(), R.id.etOpenTime));
    }

    @Test
    public void backupEngineerSavesTTAndSeesAllTTsOfTheSeverityList() {
        CreateNewTTTechnicianAndBackupEngActivity create = openCreateTT("backup1", "Backup@123");
        // the backup engineer's alarms come with the master data sync the guide points at
        create.findViewById(R.id.ivRefresh).performClick();
        fillAndSave(create, 0, "Mains Failure");
        waitUntil("the severity list", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(SelectedSiteDetailsActivity.class.getName());
        });
        // The start that the wait only peeked at is consumed now so that its extras can be read:
        // the severity list opens on "All TT" with id "0".
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("All TT", next.getStringExtra("severityName"));
        assertEquals("0", next.getStringExtra("severityId"));
    }
}
