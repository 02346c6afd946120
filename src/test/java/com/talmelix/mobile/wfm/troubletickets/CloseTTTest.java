/*
 * Closes a cleared TT through its close log and follows it to the Closed tab and its info screen.
 * openClearedTT logs in with automatic time on, waits for three new TTs, switches to tab 2 and
 * opens the TT's row. The test checks that a fault description is required, ticks one fault in a
 * multi-choice dialog, cancels a second tick and submits. text reads a field by id, and beside
 * reads a value by the label shown next to it.
 */
package com.talmelix.mobile.wfm.troubletickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.troubletickets.clearedtt.TTCloseLogActivity;
import com.talmelix.mobile.wfm.troubletickets.closedtt.ClosedAlarmInfoActivity;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class CloseTTTest extends TroubleTicketTestCase {

    private static String text(android.app.Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The value the user reads on the right of a label. */
    private static String beside(android.app.Activity activity, String label) {
        // findViewsWithText collects every view whose text contains the label, ignoring case, and
        // only the first match is used. The value must be the very next child of the same parent;
        // with no match, get(0) throws IndexOutOfBoundsException.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        ViewGroup line = (ViewGroup) found.get(0).getParent();
        return String.valueOf(((TextView) line.getChildAt(line.indexOfChild(found.get(0)) + 1)).getText());
    }

    private TTCloseLogActivity openClearedTT(String ttNo) {
        // Automatic time is switched on before login, ahead of any screen that may read it.
        autoTime();
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        ScrollableTabsTTActivity tabs = openTabs(main, R.id.tv_trouble_tickets);
        waitUntil("the fault master", () -> newTTs(tabs).size() == 3);
        selectTab(tabs, 2);
        waitUntil("cleared TTs", () -> clearedTTs(tabs).contains(ttNo));
        row(tabs, R.id.item_cleared_tt_list, R.id.text_view_cleared_ttno, ttNo).findViewById(R.id.item_row).performClick();
        return started(TTCloseLogActivity.class);
    }

    /** J15/J16: a fault from the fault master is required; the close log moves the TT to Closed, whose row shows its details. */
    @Test
    public void closingAClearedTTMovesItToClosed() {
        TTCloseLogActivity close = openClearedTT("TT-5010");
        assertEquals("TT-5010", text(close, R.id.text_reference));

        // The first submit has no fault chosen, so the fault description layout shows its error.
        shadowOf(close).clickMenuItem(R.id.action_submit);
        assertEquals(close.getString(R.string.err_msg_fault_description),
                String.valueOf(((TextInputLayout) close.findViewById(R.id.text_input_fault_description)).getError()));

        click(close, R.id.edit_text_fault_desc);
        // Item 0 is ticked and confirmed with the positive button, which writes "Power supply
        // failure" into the field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Power supply failure", text(close, R.id.edit_text_fault_desc));
        // a second fault ticked and then cancelled is not sent
        click(close, R.id.edit_text_fault_desc);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answer(DialogInterface.BUTTON_NEGATIVE);
        type(close, R.id.edit_text_description, "Utility supply failed at the feeder");
        type(close, R.id.edit_text_solution_report, "EB restored, DG switched off");
        shadowOf(close).clickMenuItem(R.id.action_submit);

        // Submitting returns to the tabs screen and shows the closed toast.
        ScrollableTabsTTActivity back = started(ScrollableTabsTTActivity.class);
        assertEquals("TT TT-5010 closed.", ShadowToast.getTextOfLatestToast());
        waitUntil("TT-5010 in Closed", () -> closedTTs(back).contains("TT-5010"));
        selectTab(back, 2);
        // Tab 2 must no longer list TT-5010 once it appears in Closed; tab 3 is then opened to
        // reach its row.
        assertFalse(clearedTTs(back).contains("TT-5010"));
        selectTab(back, 3);

        row(back, R.id.item_closed_tt_list, R.id.tvTTno, "TT-5010").findViewById(R.id.image_info).performClick();
        ClosedAlarmInfoActivity info = started(ClosedAlarmInfoActivity.class);
        assertEquals("TT-5010", text(info, R.id.text_tt_id));
        assertEquals("Power supply failure", beside(info, "Closed Reason"));
        assertEquals("EB restored, DG switched off", beside(info, "Solution"));
    }
}
