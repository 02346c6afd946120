/*
 * Drives the preventive-maintenance screens to save a DG maintenance form, a DG maintenance
 * completion and a site PM completion while offline. It then turns the network back on and checks
 * three things: the matching sync service ran, the local queue tables changed as expected, and the
 * server's plan records hold the submitted values. Each flow starts from openPmForSync.
 * Completions made offline go through the app's "Save data" dialog, which saveData confirms. The
 * last test keeps the network on and withdraws the plan on the server, so the refused completion
 * stays queued.
 */
package com.talmelix.mobile.wfm.autoSync;

import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.count;
import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.dropStartedServices;
import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.network;
import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.runStartedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.dynamicForm.DynamicFormActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.PmTestCase;
import com.talmelix.mobile.wfm.preventivemaintenance.PreventiveMaintenanceActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.CompleteDGMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.DgmMaintDetailsActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.ScrollableTabsDGMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.CompleteSPMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.ScrollableTabsSPMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.SpmMaintDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import wfmserver.SessionRecords;

/**
 * J49 for the PM queues: forms and completions saved offline reach the server when the network comes back.
 * The DG maintenance and site PM form queues run the same code (DynamicFormActivity, syncDgmData / syncSpmData)
 * with other tables and URLs, so the DG maintenance form stands for both.
 */
public class AutoSyncPmTest extends PmTestCase {

    @Test
    public void dgMaintenanceFormSavedOfflineIsSentWhenTheNetworkComesBack() {
        click(openPmForSync(), R.id.linear_site_gm);
        ScheduledDGMCalenderActivity calendar = started(ScheduledDGMCalenderActivity.class);
        // The agenda row is polled for because the calendar may not list DGM-0701 as soon as it
        // starts.
        waitUntil("DGM-0701 on the calendar", () -> agendaRow(calendar, "DGM-0701") != null);
        agendaRow(calendar, "DGM-0701").findViewById(R.id.linear_details).performClick();
        DynamicFormActivity form = started(DynamicFormActivity.class);

        network(false);
        List<EditText> answers = find(form.findViewById(R.id.a_container), EditText.class); // the four required ones first
        // The values go to the first four answer fields in order; the third, "Cleaned", is what
        // the server form later holds under "Air filter condition".
        String[] values = {"OK", "OK", "Cleaned", "12.5"};
        for (int i = 0; i < values.length; i++) {
            answers.get(i).setText(values[i]);
        }
        // Submitting offline returns to the calendar and leaves one dgmDataSync row with
        // IsDataSent 0.
        click(form, R.id.bttnSubmit);
        started(ScheduledDGMCalenderActivity.class);
        assertEquals(1, count("SELECT count(*) FROM dgmDataSync WHERE GMRefNo = ? AND IsDataSent = 0", "DGM-0701"));

        network(true);
        assertTrue(runStartedServices().contains("SyncDGMIntentService"));
        // After the sync, both the data flag and the image flag of the queue row are set, and the
        // plan is recorded in completeDGM.
        assertEquals(1, count("SELECT count(*) FROM dgmDataSync WHERE GMRefNo = ? AND IsDataSent = 1 AND IsImageSent = 1", "DGM-0701"));
        assertEquals(1, count("SELECT count(*) FROM completeDGM WHERE GMRefNo = ?", "DGM-0701"));
        assertEquals("Cleaned", plan("dgPlans", "gmReference", "DGM-0701").getAsJsonObject("formData")
                .get("Air filter condition").getAsString());
    }

    @Test
    public void dgMaintenanceCompletionSavedOfflineIsSentWhenTheNetworkComesBack() {
        ScrollableTabsDGMActivity tabs = openDgmTabs(openPmForSync());
        listRow(list(tabs, CompleteDGMFragment.class), 0).findViewById(R.id.linear_details).performClick();
        DgmMaintDetailsActivity details = started(DgmMaintDetailsActivity.class);
        // The engineer spinner fills after the screen starts, so the completion is only filled in
        // once the spinner has items.
        waitUntil("the site's engineers", () -> hasItems(details, R.id.spinner_engineer_id));

        network(false);
        fillDgmCompletion(details, yesterday(), "10:00");
        // Offline, the submit raises the "Save data" dialog; saveData confirms it so the
        // completion is queued.
        shadowOf(details).clickMenuItem(R.id.action_submit);
        saveData();
        assertEquals(1, count("SELECT count(*) FROM completeDgmDataSync WHERE GMRefNo = ? AND IsDataSent = 0", "DGM-0703"));

        network(true);
        assertTrue(runStartedServices().contains("SyncCompleteDGMIntentService"));
        // The DG close-out drops its queue row once sent, so the whole table is expected to be
        // empty, while submittedDGM gains the plan.
        assertEquals(0, count("SELECT count(*) FROM completeDgmDataSync"));
        assertEquals(1, count("SELECT count(*) FROM submittedDGM WHERE GMRefNo = ?", "DGM-0703"));
        assertEquals("JC-703", plan("dgPlans", "gmReference", "DGM-0703").getAsJsonObject("completion")
                .get("fsrNumber").getAsString());
    }

    @Test
    public void sitePmCompletionSavedOfflineIsSentWhenTheNetworkComesBack() {
        ScrollableTabsSPMActivity tabs = openSpmTabs(openPmForSync());
        listRow(list(tabs, CompleteSPMFragment.class), 0).findViewById(R.id.linear_details).performClick();
        SpmMaintDetailsActivity details = started(SpmMaintDetailsActivity.class);
        waitUntil("the site's engineers", () -> hasItems(details, R.id.spinner_engineer_id));

        network(false);
        // Actual date yesterday plus battery autonomy, AC load and DC load; the DC load "40" is
        // what the server's completion must show as dcLoad.
        type(details, R.id.edit_input_actual_date, yesterday());
        type(details, R.id.edit_input_battery_bank_autonomy, "3.45");
        type(details, R.id.edit_input_ac_load, "12");
        type(details, R.id.edit_input_dc_load, "40");
        shadowOf(details).clickMenuItem(R.id.action_submit);
        saveData();
        assertEquals(1, count("SELECT count(*) FROM completeSpmDataSync WHERE PMRefNo = ? AND IsDataSent = 0", "SPM-0803"));

        network(true);
        assertTrue(runStartedServices().contains("SyncCompleteSPMIntentService"));
        // unlike the DGM close-out, the site PM one keeps its queue row, marked sent
        assertEquals(1, count("SELECT count(*) FROM completeSpmDataSync WHERE PMRefNo = ? AND IsDataSent = 1", "SPM-0803"));
        assertEquals(1, count("SELECT count(*) FROM submittedSPM WHERE PMRefNo = ?", "SPM-0803"));
        assertEquals("40", plan("pmPlans", "pmReference", "SPM-0803").getAsJsonObject("completion")
                .get("dcLoad").getAsString());
    }

    @Test
    public void sitePmCompletionTheServerCannotTakeIsKeptForSync() {
        // Unlike the other tests, the network stays on here, so the submit is sent at once.
        ScrollableTabsSPMActivity tabs = openSpmTabs(openPmForSync());
        listRow(list(tabs, CompleteSPMFragment.class), 0).findViewById(R.id.linear_details).performClick();
        SpmMaintDetailsActivity details = started(SpmMaintDetailsActivity.class);
        waitUntil("the site's engineers", () -> hasItems(details, R.id.spinner_engineer_id));

        // the plan is withdrawn on the server meanwhile, so the completion is refused
        JsonObject withdrawn = plan("pmPlans", "pmReference", "SPM-0803");
        // Both identifiers of the server's SPM-0803 record are replaced, so the server no longer
        // finds the plan; after this, plan() can no longer look it up by SPM-0803.
        withdrawn.addProperty("pmID", "withdrawn");
        withdrawn.addProperty("pmReference", "withdrawn");
        type(details, R.id.edit_input_actual_date, yesterday());
        type(details, R.id.edit_input_battery_bank_autonomy, "3.45");
        type(details, R.id.edit_input_ac_load, "12");
        type(details, R.id.edit_input_dc_load, "40");
        shadowOf(details).clickMenuItem(R.id.action_submit);
        // Waits for the server's refusal toast; the completion must then still sit unsent in
        // completeSpmDataSync, ready for a later sync.
        waitUntil("the refusal", () -> "Maintenance plan not found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("SELECT count(*) FROM completeSpmDataSync WHERE PMRefNo = ? AND IsDataSent = 0", "SPM-0803"));
    }

    /** The PM screen, with the services the start itself asked for dropped. */
    private PreventiveMaintenanceActivity openPmForSync() {
        PreventiveMaintenanceActivity pm = openPm();
        dropStartedServices();
        return pm;
    }

    /** Answers the "Save data" dialog the completion forms show offline. */
    private static void saveData() {
        AlertDialog save = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title makes the test fail here if some other dialog is the latest one.
        assertEquals("Save data", shadowOf(save).getTitle().toString());
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the tasks posted by the button click run before the caller
        // queries the tables.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private JsonObject plan(String list, String refKey, String ref) {
        // Returns the first record of the named server list whose refKey field equals ref; get()
        // throws NoSuchElementException when none matches.
        return SessionRecords.list(server, list).stream().filter(p -> ref.equals(p.get(refKey).getAsString()))
                .findFirst().get();
    }
}
