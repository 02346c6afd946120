/*
 * Exercises two more offline queues: a site PM visit log and emergency fuel logs. Both tests log
 * in through loginDrained and reach the form while online. They then cut the network, submit,
 * confirm the "Save data" dialog, restore the network, run the services that started and check
 * that the local rows are marked sent. The fuel test also compares the server's logs with the
 * phone's rows, which are keyed by the server-assigned numbers.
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
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.energy.EnergyMainActivity;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelFillingPlanCalenderActivity;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelLog;
import com.talmelix.mobile.wfm.preventivemaintenance.PreventiveMaintenanceActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.CompleteSPMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.ScrollableTabsSPMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;
import com.talmelix.mobile.wfm.visitLog.VisitLogActivity;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wfmserver.SessionRecords;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** J49: a site PM visit log and a fuel log saved offline reach the server when the network comes back. */
public class AutoSyncPmVisitAndFuelTest extends AppTestCase {

    private WfmMainActivity loginDrained() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        // Waits until siteMaster has rows before dropping the started services, so each test
        // starts with the site list already stored and no queued services left over.
        waitUntil("the site master", () -> count("SELECT count(*) FROM siteMaster") > 0);
        dropStartedServices();
        return main;
    }

    /** Taps the positive button of the app's "Save data" dialog. */
    private static void saveData() {
        AlertDialog save = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save data", shadowOf(save).getTitle().toString());
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pmVisitLogSavedOfflineIsSentAndMarkedSent() {
        WfmMainActivity main = loginDrained();
        click(main, R.id.tv_preventive_maintenance);
        PreventiveMaintenanceActivity pm = awaitNext(main, PreventiveMaintenanceActivity.class);
        click(pm, R.id.linear_site_pm);
        ScheduledSPMCalenderActivity calendar = awaitNext(pm, ScheduledSPMCalenderActivity.class);
        shadowOf(calendar).clickMenuItem(R.id.action_more);
        ScrollableTabsSPMActivity tabs = next(calendar, ScrollableTabsSPMActivity.class);
        // A one-element array lets the lambda pass out the view; the loop keeps a
        // CompleteSPMFragment only once its view exists.
        View[] tab = new View[1];
        waitUntil("the completed tab", () -> {
            for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                if (f instanceof CompleteSPMFragment && f.getView() != null) tab[0] = f.getView();
            }
            return tab[0] != null;
        });
        ListView completed = tab[0].findViewById(R.id.list);
        // A ListView creates its row views only when laid out, so it is measured and laid out by
        // hand at 1080 by 5000 pixels; otherwise getChildAt(0) would be null.
        completed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        completed.layout(0, 0, 1080, 5000);
        // Opens the first completed row's more pop-up; idling the looper lets the pop-up be shown
        // before the window list is read.
        completed.getChildAt(0).findViewById(R.id.linear_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the pop-up's second entry: the visit log
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        popupList(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1])).performItemClick(null, 1, 1);
        VisitLogActivity log = next(tabs, VisitLogActivity.class);
        // The visit log must have been opened for plan SPM-0803, the first completed row.
        assertEquals("SPM-0803", log.getIntent().getStringExtra("referenceNo"));

        network(false);
        type(log, R.id.edit_input_visit_date, LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        type(log, R.id.edit_input_visit_time, "09:30");
        type(log, R.id.edit_input_time_spent, "02:00");
        type(log, R.id.edit_input_job_card_number, "FSR-803");
        shadowOf(log).clickMenuItem(R.id.action_submit);
        saveData();
        // Offline, the log is stored with IsDataSent 0 and the toast confirms the save.
        assertEquals("Visit log saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT count(*) FROM PMVisitLogData WHERE PMRefNo = ? AND IsDataSent = 0", "SPM-0803"));

        network(true);
        assertTrue(runStartedServices().contains("SyncPMVisitLogIntentService"));
        // The sync keeps the visit log row and sets IsDataSent to 1.
        assertEquals(1, count("SELECT count(*) FROM PMVisitLogData WHERE PMRefNo = ? AND IsDataSent = 1", "SPM-0803"));
    }

    private static ListView popupList(View root) {
        // Depth-first search that returns the first ListView under root, or null when there is
        // none.
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = popupList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the emergency filling from the calendar, fills it for the site and bill and submits it. */
    private static FuelLog emergencyLog(FuelFillingPlanCalenderActivity plan, String search, String bill) {
        shadowOf(plan).clickMenuItem(R.id.action_emergency_filling);
        FuelLog log = next(plan, FuelLog.class);
        AutoCompleteTextView site = log.findViewById(R.id.auto_search);
        // The typed search fills the adapter's suggestions; the first suggestion is then put in
        // the field and the click listener is called with position 0, as a tap on it would.
        site.setText(search);
        site.setText(site.getAdapter().getItem(0).toString());
        site.getOnItemClickListener().onItemClick(null, site, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        type(log, R.id.edit_text_bill_number, bill);
        // Fixed amounts: 100 purchased at a rate of 90, 95 litres filled and a generator hour
        // meter reading of 3000; the filling date is today.
        type(log, R.id.edit_text_fuel_purchased, "100");
        type(log, R.id.edit_text_rate_per_liter, "90");
        type(log, R.id.edit_text_fuel_filling_date, LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        type(log, R.id.edit_text_filling_in_liters, "95");
        type(log, R.id.edit_text_generator_hmr, "3000");
        // Online, the submit sends the log; offline, it raises the "Save data" dialog, which the
        // caller answers.
        shadowOf(log).clickMenuItem(R.id.action_submit);
        return log;
    }

    /**
     * Continues FuelLogTest#emergencyFillingIsCheckedAndSavedOffline: emergency logs sent online keep a row each, and
     * one saved offline goes out through the sync and takes the number the server gives it.
     */
    @Test
    public void emergencyFuelLogsKeepTheirOwnRowsAndTheOneSavedOfflineIsSent() {
        WfmMainActivity main = loginDrained();
        click(main, R.id.tv_energy);
        EnergyMainActivity energy = next(main, EnergyMainActivity.class);
        click(energy, R.id.linear_fuel);
        FuelFillingPlanCalenderActivity plan = next(energy, FuelFillingPlanCalenderActivity.class);
        waitUntil("the fuel plans", () -> count("SELECT count(*) FROM fuelLog") > 0);
        // Two logs, BN7 and BN8 for two different sites, are sent while online; each submit
        // returns to a new calendar, which is used for the next log.
        plan = awaitNext(emergencyLog(plan, "Rajouri", "BN7"), FuelFillingPlanCalenderActivity.class);
        plan = awaitNext(emergencyLog(plan, "Saket", "BN8"), FuelFillingPlanCalenderActivity.class);

        network(false);
        // The third log repeats the first site, "Rajouri", which the query below expects to be
        // stored under SiteID DL-1003.
        emergencyLog(plan, "Rajouri", "BN9");
        saveData();
        String unsent = "SELECT count(*) FROM fuelLog WHERE BillNumber = 'BN9' AND SiteID = 'DL-1003' AND SyncStatus = ?";
        assertEquals(1, count(unsent, "0"));

        network(true);
        assertTrue(runStartedServices().contains("SyncFuelLogIntentService"));
        assertEquals(0, count(unsent, "0"));
        List<JsonObject> held = SessionRecords.list(server, "fuelLogs");
        // Three server logs: the two sent online and the one sent by the sync; each must have a
        // non-empty fpNumber distinct from the others.
        assertEquals(3, held.size());
        assertEquals(3, held.stream().map(l -> l.get("fpNumber").getAsString()).filter(n -> !n.isEmpty()).distinct().count());
        // the phone holds each of them once, under the server's number, marked sent
        assertEquals(3, count("SELECT count(*) FROM fuelLog WHERE FIillingType = 2"));
        for (JsonObject l : held) {
            // Each server log must match exactly one local row with SyncStatus 1 by site, bill and
            // reference, where the reference is the server's fpNumber.
            assertEquals(l.toString(), 1, count("SELECT count(*) FROM fuelLog WHERE SiteID = ? AND BillNumber = ? "
                    + "AND ReferenceNumber = ? AND SyncStatus = 1", l.get("siteID").getAsString(),
                    l.get("billNumber").getAsString(), l.get("fpNumber").getAsString()));
        }
    }
}
