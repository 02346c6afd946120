/*
 * Checks that changes to a scheduled trouble ticket made while offline are kept in
 * ScheduledTTTable and sent once the network returns. Each test reaches the Scheduled tab through
 * scheduledTab and turns the network off with AutoSyncTest.network. It then submits a screen,
 * accepts the save dialog in saveOffline and checks the queued row. Next it turns the network on,
 * runs the services the app started with runStartedServices, and checks the table and the tabs.
 * The services queued at login are dropped first, so the list returned after the network change
 * holds only what the offline save and the reconnect started.
 */
package com.talmelix.mobile.wfm.autoSync;

import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.count;
import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.dropStartedServices;
import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.network;
import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.runStartedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.troubletickets.TroubleTicketTestCase;
import com.talmelix.mobile.wfm.troubletickets.newtt.TTPlanActivity;
import com.talmelix.mobile.wfm.visitLog.VisitLogActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J49: a reschedule and a visit log of a scheduled TT, saved offline, reach the server when the network comes back. */
public class AutoSyncScheduledTTTest extends TroubleTicketTestCase {

    /** Logged in, the start's own services drained, on the Scheduled tab with its three TTs. */
    private ScrollableTabsTTActivity scheduledTab() {
        autoTime();
        ScrollableTabsTTActivity tabs = openTabs(loginAs("tech1", "Tech@123"), R.id.tv_trouble_tickets);
        selectTab(tabs, 1);
        // Waits for all three scheduled rows before draining services, so the list is loaded when
        // a test later looks up a row by its TT number.
        waitUntil("scheduled TTs", () -> scheduledTTs(tabs).size() == 3);
        // Drained here so later checks such as runStartedServices().isEmpty() only see services
        // started after this point.
        dropStartedServices();
        return tabs;
    }

    /** Taps Save in the app's "Save data" dialog and returns to the tabs the app opens. */
    private static ScrollableTabsTTActivity saveOffline() {
        // The title is checked before answering, so an unexpected dialog fails here instead of
        // being confirmed.
        assertEquals("Save data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The app opens a new tabs screen after the save; the tests go on with this one, not the
        // one from scheduledTab.
        return started(ScrollableTabsTTActivity.class);
    }

    private static View scheduledRow(ScrollableTabsTTActivity tabs, String ttNo) {
        return row(tabs, R.id.item_scheduled_tt_list, R.id.text_view_ttno, ttNo);
    }

    @Test
    public void rescheduleSavedOfflineIsSentAndMarkedSynced() {
        ScrollableTabsTTActivity tabs = scheduledTab();
        network(false);
        // Opens the row's popup menu and picks Edit Scheduled, which starts TTPlanActivity for
        // TT-5006.
        popup(scheduledRow(tabs, "TT-5006").findViewById(R.id.linear_layout_pop_menu), "Edit Scheduled");
        TTPlanActivity plan = started(TTPlanActivity.class);
        click(plan, R.id.edit_text_visiting_date);
        // Offset 2 is the same one passed to day(2) below when the server's date is read back from
        // the row.
        pickDay(2);
        type(plan, R.id.edit_text_resheduling, "Spare DG controller arrives in two days");
        shadowOf(plan).clickMenuItem(R.id.action_submit);
        ScrollableTabsTTActivity back = saveOffline();
        assertTrue(ShadowToast.showedToast("TT saved"));
        String queued = "SELECT count(*) FROM ScheduledTTTable WHERE TTNo = ? AND TTRescheduledSyncStatus = ?";
        // While offline the reschedule sits in the table as exactly one TT-5006 row with
        // TTRescheduledSyncStatus 6.
        assertEquals(1, count(queued, "TT-5006", "6"));
        // Saving offline starts no service, so nothing is sent yet.
        assertTrue(runStartedServices().isEmpty());

        network(true);
        // Turning the network on makes the app start SyncTTRescheduledService, and
        // runStartedServices runs it synchronously before these checks.
        assertTrue(runStartedServices().contains("SyncTTRescheduledService"));
        // After the send no TT-5006 row is left at status 6, and one row holds status 1 with
        // TTRescheduledData emptied.
        assertEquals(0, count(queued, "TT-5006", "6"));
        assertEquals(1, count("SELECT count(*) FROM ScheduledTTTable WHERE TTNo = ? AND TTRescheduledSyncStatus = ?"
                + " AND TTRescheduledData = ''", "TT-5006", "1"));
        // Switching to the first tab and back to Scheduled, then waiting, lets the list show its
        // rows again with the date from the server.
        selectTab(back, 0);
        selectTab(back, 1);
        waitUntil("the server's new date on the row", () -> scheduledTTs(back).contains("TT-5006") && day(2).equals(String.valueOf(
                ((TextView) scheduledRow(back, "TT-5006").findViewById(R.id.text_view_visiting_date)).getText())));
    }

    @Test
    public void visitLogSavedOfflineClearsTheTtWhenTheNetworkComesBack() {
        ScrollableTabsTTActivity tabs = scheduledTab();
        network(false);
        // Tapping the details area of the row opens the visit log for TT-5007.
        scheduledRow(tabs, "TT-5007").findViewById(R.id.linear_details).performClick();
        VisitLogActivity log = started(VisitLogActivity.class);
        click(log, R.id.edit_input_visit_date);
        pickDay(0);
        type(log, R.id.edit_input_visit_time, "00:00");
        type(log, R.id.edit_input_time_spent, "01:30");
        type(log, R.id.edit_input_job_card_number, "FSR-77");
        type(log, R.id.edit_text_remarks, "Two rectifier modules replaced");
        shadowOf(log).clickMenuItem(R.id.action_submit);
        ScrollableTabsTTActivity back = saveOffline();
        assertTrue(ShadowToast.showedToast("Visit log saved"));
        String queued = "SELECT count(*) FROM ScheduledTTTable WHERE TTNo = ? AND TTStatus = ?";
        // One TT-5007 row with TTStatus 6 waits while offline.
        assertEquals(1, count(queued, "TT-5007", "6"));

        network(true);
        assertTrue(runStartedServices().contains("SyncTTVisitService"));
        // Once SyncTTVisitService has run, the TT's row is gone from ScheduledTTTable, not just
        // given a new status.
        assertEquals(0, count("SELECT count(*) FROM ScheduledTTTable WHERE TTNo = ?", "TT-5007"));
        selectTab(back, 0);
        selectTab(back, 1);
        // The Scheduled list must equal exactly the other two TTs, in this order.
        waitUntil("TT-5007 out of Scheduled", () -> scheduledTTs(back).equals(List.of("TT-5006", "TT-5008")));
        selectTab(back, 2);
        // The third tab lists cleared TTs, and TT-5007 must appear there once the server has the
        // visit log.
        waitUntil("TT-5007 cleared on the server", () -> clearedTTs(back).contains("TT-5007"));
    }
}
