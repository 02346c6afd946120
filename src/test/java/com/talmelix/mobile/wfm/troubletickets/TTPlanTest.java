/*
 * Plans a new TT's visit date through the plan screen. openNewTT logs in with automatic time on,
 * keeps the tabs screen in tabs and opens the TT's row. The tests check that an empty or past date
 * is refused and that a planned TT moves from New to Scheduled. They also check that an offline
 * plan is stored and shown as unsynced, and that a TT with Latitude "0" gives a toast instead of
 * the map.
 */
package com.talmelix.mobile.wfm.troubletickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.troubletickets.newtt.TTPlanActivity;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TTPlanTest extends TroubleTicketTestCase {

    /**
     * Assigned in each test before its wait lambdas read it, so the lambdas never see a tabs
     * screen from an earlier step.
     */
    private ScrollableTabsTTActivity tabs;

    private TTPlanActivity openNewTT(String ttNo) {
        autoTime();
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        tabs = openTabs(main, R.id.tv_trouble_tickets);
        waitUntil("new TTs", () -> newTTs(tabs).contains(ttNo));
        row(tabs, R.id.item_new_tt_list, R.id.text_view_ttNo, ttNo).performClick();
        return started(TTPlanActivity.class);
    }

    private static String text(TTPlanActivity plan, int id) {
        return String.valueOf(((TextView) plan.findViewById(id)).getText());
    }

    /** J11: empty and past dates are refused; a good date plans the TT, which leaves New and shows in Scheduled. */
    @Test
    public void planningANewTTMovesItToScheduled() {
        TTPlanActivity plan = openNewTT("TT-5002");
        assertEquals("TT-5002", text(plan, R.id.text_view_reference));
        assertEquals("DL-1002", text(plan, R.id.text_view_site_id));

        // Submitting with no date shows err_msg_visiting_on on the visiting-on layout.
        shadowOf(plan).clickMenuItem(R.id.action_submit);
        assertEquals(plan.getString(R.string.err_msg_visiting_on),
                String.valueOf(((TextInputLayout) plan.findViewById(R.id.text_input_visiting_on)).getError()));

        click(plan, R.id.edit_text_visiting_date);
        // An offset of -1 picks a past day, which raises the toast and leaves the field empty.
        pickDay(-1);
        assertEquals("Plan date can not be past date.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(plan, R.id.edit_text_visiting_date));

        click(plan, R.id.edit_text_visiting_date);
        pickDay(1);
        // Offset 1 is accepted, and the field then holds the same text that day(1) gives.
        assertEquals(day(1), text(plan, R.id.edit_text_visiting_date));
        shadowOf(plan).clickMenuItem(R.id.action_submit);
        ScrollableTabsTTActivity back = started(ScrollableTabsTTActivity.class);
        assertEquals("TT TT-5002 planned for " + day(1) + ".", ShadowToast.getTextOfLatestToast());
        waitUntil("the planned TT in Scheduled", () -> scheduledTTs(back).contains("TT-5002"));
        assertFalse(newTTs(back).contains("TT-5002"));
    }

    /** J11 offline: the plan is saved on the device; the row shows it unsynced and reopens read-only. */
    @Test
    public void offlinePlanIsSavedAndShownOnTheRow() {
        TTPlanActivity plan = openNewTT("TT-5002");
        setOnline(false);
        click(plan, R.id.edit_text_visiting_date);
        pickDay(0);
        shadowOf(plan).clickMenuItem(R.id.action_submit);
        // Offline, the submit asks for confirmation; the positive answer saves the plan and shows
        // "TT saved".
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("TT saved", ShadowToast.getTextOfLatestToast());

        ScrollableTabsTTActivity back = started(ScrollableTabsTTActivity.class);
        // Selecting tab 1 and then 0 brings the New list back before its row is read.
        selectTab(back, 1);
        selectTab(back, 0);
        View row = row(back, R.id.item_new_tt_list, R.id.text_view_ttNo, "TT-5002");
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_view_sync_status).getVisibility());
        row.performClick();
        TTPlanActivity again = started(TTPlanActivity.class);
        assertEquals(day(0), text(again, R.id.edit_text_visiting_date));
        // The reopened plan shows the saved date and hides submit, so it cannot be sent again.
        assertFalse(shadowOf(again).getOptionsMenu().findItem(R.id.action_submit).isVisible());
    }

    /** J16: a TT that came without its site's location says so instead of opening the map. */
    @Test
    public void ttWithoutLocationSaysSoInsteadOfTheMap() {
        autoTime();
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        tabs = openTabs(main, R.id.tv_trouble_tickets);
        waitUntil("new TTs", () -> newTTs(tabs).contains("TT-5002"));
        WFMDatabase db = WFMDatabase.getInstance(tabs);
        db.open();
        // Latitude is set to "0" for TT-5002 in NewTTTable after the list has loaded and before
        // its row is opened. The plan screen then reports a missing location.
        db.getMyHelper().execSQL("UPDATE NewTTTable SET Latitude = ? WHERE TTNo = ?", new Object[]{"0", "TT-5002"});
        row(tabs, R.id.item_new_tt_list, R.id.text_view_ttNo, "TT-5002").performClick();
        TTPlanActivity plan = started(TTPlanActivity.class);

        click(plan, R.id.image_view_location);
        assertEquals("Location has not been provided", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no activity may have been started.
        assertEquals(null, shadowOf(plan).getNextStartedActivity());
    }
}
