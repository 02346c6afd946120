/*
 * Exercises the Scheduled tab: status steps chosen from a row's popup, rescheduling through the
 * plan screen, and the visit log of a TT in work. scheduledTab logs in with automatic time on,
 * opens tab 1 and waits for three scheduled TTs. scheduledRow finds a row by TT number, and
 * tapMessage taps its details and returns the latest toast. The tests read a TT's current step
 * from that toast, and after each posted change they wait until the message moves on.
 */
package com.talmelix.mobile.wfm.troubletickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.troubletickets.newtt.TTPlanActivity;
import com.talmelix.mobile.wfm.visitLog.VisitLogActivity;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ScheduledTTTest extends TroubleTicketTestCase {

    private ScrollableTabsTTActivity scheduledTab() {
        autoTime();
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        ScrollableTabsTTActivity tabs = openTabs(main, R.id.tv_trouble_tickets);
        selectTab(tabs, 1);
        // Three rows are waited for so that every row a test later looks up is already listed.
        waitUntil("scheduled TTs", () -> scheduledTTs(tabs).size() == 3);
        return tabs;
    }

    private static View scheduledRow(ScrollableTabsTTActivity tabs, String ttNo) {
        return row(tabs, R.id.item_scheduled_tt_list, R.id.text_view_ttno, ttNo);
    }

    private static String tapMessage(ScrollableTabsTTActivity tabs, String ttNo) {
        // ShadowToast gives the latest toast of the whole test, not only one raised by this tap.
        scheduledRow(tabs, ttNo).findViewById(R.id.linear_details).performClick();
        return ShadowToast.getTextOfLatestToast();
    }


    /** J12: the popup disables the steps already taken; a status posted shows on the row; row taps give the code's messages. */
    @Test
    public void statusChangeFollowsTheSteps() {
        ScrollableTabsTTActivity tabs = scheduledTab();
        // TT-5006 still needs travel, while TT-5008 is one step further and needs WIP.
        assertEquals("Please change status to travel", tapMessage(tabs, "TT-5006"));
        assertEquals("Please change status to WIP", tapMessage(tabs, "TT-5008"));

        Menu travel = popup(scheduledRow(tabs, "TT-5008").findViewById(R.id.linear_layout_pop_menu));
        // For TT-5008, whose next step is WIP, menu items 3 and 4 are disabled and item 5 is
        // enabled.
        assertFalse(travel.findItem(3).isEnabled());
        assertFalse(travel.findItem(4).isEnabled());
        assertTrue(travel.findItem(5).isEnabled());

        popup(scheduledRow(tabs, "TT-5006").findViewById(R.id.linear_layout_pop_menu), "Travel");
        // The change is posted, so the test waits until the tap message moves from travel to WIP.
        waitUntil("TT-5006 in travel", () -> "Please change status to WIP".equals(tapMessage(tabs, "TT-5006")));

        popup(scheduledRow(tabs, "TT-5006").findViewById(R.id.linear_layout_pop_menu), "WES");
        waitUntil("TT-5006 waiting for external support", () -> "Please change WES to previous status".equals(tapMessage(tabs, "TT-5006")));

        setOnline(false);
        // Offline, choosing WIP shows the no-internet toast instead of posting.
        popup(scheduledRow(tabs, "TT-5006").findViewById(R.id.linear_layout_pop_menu), "WIP");
        assertEquals("No internet connection available. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    /** J13: "Edit Scheduled" asks for a reason; the new date is posted and shows on the row. */
    @Test
    public void rescheduleNeedsAReasonAndShowsTheNewDate() {
        ScrollableTabsTTActivity tabs = scheduledTab();
        popup(scheduledRow(tabs, "TT-5006").findViewById(R.id.linear_layout_pop_menu), "Edit Scheduled");
        TTPlanActivity plan = started(TTPlanActivity.class);
        assertEquals("TT-5006", String.valueOf(((TextView) plan.findViewById(R.id.text_view_reference)).getText()));
        click(plan, R.id.edit_text_visiting_date);
        // pickDay and day take the same offset, 2 here, so the toast and the row are compared with
        // the date the picker set.
        pickDay(2);
        // A new date without a reason is refused, and the error appears on the reason layout.
        shadowOf(plan).clickMenuItem(R.id.action_submit);
        assertEquals(plan.getString(R.string.err_msg_rescheduled_reason),
                String.valueOf(((TextInputLayout) plan.findViewById(R.id.text_input_rescheduled)).getError()));

        type(plan, R.id.edit_text_resheduling, "Spare DG controller arrives in two days");
        shadowOf(plan).clickMenuItem(R.id.action_submit);
        ScrollableTabsTTActivity back = started(ScrollableTabsTTActivity.class);
        assertEquals("TT TT-5006 rescheduled for " + day(2) + ".", ShadowToast.getTextOfLatestToast());
        // Both parts must hold: the TT is back on the list and its row shows the new date.
        waitUntil("the new date on the row", () -> scheduledTTs(back).contains("TT-5006") && day(2).equals(String.valueOf(
                ((TextView) scheduledRow(back, "TT-5006").findViewById(R.id.text_view_visiting_date)).getText())));
    }

    /** J14: a TT in WIP opens its visit log; the log is checked, posted, and the TT leaves Scheduled for Cleared. */
    @Test
    public void visitLogOfATTInWorkClearsIt() {
        ScrollableTabsTTActivity tabs = scheduledTab();
        // TT-5007 is in WIP, so tapping its details opens the visit log rather than a toast.
        scheduledRow(tabs, "TT-5007").findViewById(R.id.linear_details).performClick();
        VisitLogActivity log = started(VisitLogActivity.class);
        assertEquals("TT-5007", String.valueOf(((TextView) log.findViewById(R.id.text_reference)).getText()));

        // The checks run in order: visit date first, then time spent after a date and "00:00" are
        // given.
        shadowOf(log).clickMenuItem(R.id.action_submit);
        assertEquals(log.getString(R.string.err_msg_visit_date),
                String.valueOf(((TextInputLayout) log.findViewById(R.id.input_layout_visit_date)).getError()));
        click(log, R.id.edit_input_visit_date);
        pickDay(0);
        type(log, R.id.edit_input_visit_time, "00:00");
        shadowOf(log).clickMenuItem(R.id.action_submit);
        assertEquals(log.getString(R.string.err_msg_time_spent),
                String.valueOf(((TextInputLayout) log.findViewById(R.id.input_layout_time_spent)).getError()));
        type(log, R.id.edit_input_time_spent, "01:30");
        type(log, R.id.edit_input_job_card_number, "FSR-77");
        type(log, R.id.edit_text_remarks, "Two rectifier modules replaced");
        shadowOf(log).clickMenuItem(R.id.action_submit);

        ScrollableTabsTTActivity back = started(ScrollableTabsTTActivity.class);
        assertEquals("Visit log saved; TT TT-5007 cleared.", ShadowToast.getTextOfLatestToast());
        // Scheduled must list exactly TT-5006 then TT-5008, in that order, before tab 2 is checked
        // for the cleared TT.
        waitUntil("TT-5007 out of Scheduled", () -> scheduledTTs(back).equals(List.of("TT-5006", "TT-5008")));
        selectTab(back, 2);
        waitUntil("TT-5007 in Cleared", () -> clearedTTs(back).contains("TT-5007"));
    }
}
