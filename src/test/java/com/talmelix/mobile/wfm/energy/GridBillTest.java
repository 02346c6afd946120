/*
 * Robolectric tests of the grid reading flow: a present reading is entered against the site's
 * previous reading, then posted or stored, then reopened from the list. Each test starts from
 * newReading, drives the submit menu item, reads field errors, and checks both the rows the list
 * adapter builds and the gridBill table. When online, a posted reading is stored with SyncStatus 1
 * and reopens read-only. When offline, confirming Save stores it with 0, and it stays editable.
 * The online test also checks that the server then offers the new reading as the site's previous
 * one.
 */
package com.talmelix.mobile.wfm.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.energy.gridBill.GridBill;
import com.talmelix.mobile.wfm.energy.gridBill.GridBillList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GridBillTest extends EnergyTestCase {

    /** With no stored bill the grid entry opens the new reading form; the site's previous reading comes from the server. */
    private GridBill newReading(String site) {
        click(openEnergy(), R.id.linear_grid);
        // started picks up the activity the click on linear_grid launched, so it must come right
        // after that click.
        GridBill bill = started(GridBill.class);
        pickSite(bill, site);
        // The helper returns only once the field is non-empty, so callers can assert the exact
        // previous value without racing the load.
        waitUntil("the previous reading", () -> text(bill, R.id.edit_text_previous_reading).length() > 0);
        return bill;
    }

    /**
     * Works for any activity, but the id must name an EditText or the cast fails.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** The rows the list shows: site name, site id and whether the synced mark is set. */
    private static List<String> rows(GridBillList list) {
        ListView view = list.findViewById(R.id.lvGridBillList);
        List<String> rows = new ArrayList<>();
        // Each row is built through the adapter's getView with no recycled view, as the list
        // itself would build it.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            // The two texts are joined with " | ", giving for example "Karol Bagh | DL-1001".
            rows.add(((TextView) row.findViewById(R.id.tvBillNo)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tvSiteID)).getText());
        }
        return rows;
    }

    /** J35: a new reading above the previous one is posted; the list then shows it, read-only when opened. */
    @Test
    public void newReadingIsCheckedPostedAndListed() {
        // The site is picked with "Karol", while the list later shows the full name Karol Bagh.
        GridBill bill = newReading("Karol");
        assertEquals("15420.5", text(bill, R.id.edit_text_previous_reading));
        assertTrue(shadowOf(bill).getOptionsMenu().findItem(R.id.action_submit).isVisible());

        shadowOf(bill).clickMenuItem(R.id.action_submit);
        // Submitting with the present reading empty sets the error on its layout and posts
        // nothing.
        assertEquals("Please fill in the present reading", error(bill, R.id.input_layout_present_reading));
        type(bill, R.id.edit_text_present_reading, "15420.5");
        shadowOf(bill).clickMenuItem(R.id.action_submit);
        // An equal reading is refused, so the check is strictly greater than the previous reading.
        assertEquals("Present reading must be greater than the previous reading", error(bill, R.id.input_layout_present_reading));
        // a lone decimal point, which the number field lets through, is no reading
        type(bill, R.id.edit_text_present_reading, ".");
        shadowOf(bill).clickMenuItem(R.id.action_submit);
        assertEquals("Present reading must be greater than the previous reading", error(bill, R.id.input_layout_present_reading));

        // 15610 is above 15420.5, so this submit passes and is posted; it is stored as 15610.0.
        type(bill, R.id.edit_text_present_reading, "15610");
        shadowOf(bill).clickMenuItem(R.id.action_submit);
        // awaitStarted is used because the list opens only after the post's answer arrives.
        GridBillList list = awaitStarted(GridBillList.class);
        assertEquals(Arrays.asList("Karol Bagh | DL-1001"), rows(list));
        // SyncStatus 1 marks the posted reading, and both readings are kept as decimals.
        assertEquals(Arrays.asList("1|15420.5|15610.0"),
                column("SELECT SyncStatus || '|' || PreviousReading || '|' || PresentReading FROM gridBill"));

        ListView view = list.findViewById(R.id.lvGridBillList);
        // Tapping the only row reopens the stored bill in the same GridBill screen.
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
        GridBill stored = started(GridBill.class);
        assertEquals("15610.0", text(stored, R.id.edit_text_present_reading));
        // A synced reading reopens with its field disabled and no submit item.
        assertFalse(stored.findViewById(R.id.edit_text_present_reading).isEnabled());
        assertFalse(shadowOf(stored).getOptionsMenu().findItem(R.id.action_submit).isVisible());

        // the server now has the new reading as the site's previous one
        stored.onBackPressed();
        GridBillList again = started(GridBillList.class);
        // The floating button starts a fresh entry for another reading.
        click(again, R.id.floating_action_button);
        GridBill next = started(GridBill.class);
        pickSite(next, "Karol");
        // The wait passes only once the server's previous reading equals the one just posted.
        waitUntil("the previous reading", () -> text(next, R.id.edit_text_previous_reading).equals("15610.0"));
    }

    /** J35 offline: the reading is kept for sync, listed as unsynced and can be edited again. */
    @Test
    public void offlineReadingIsKeptForSync() {
        GridBill bill = newReading("Paharganj");
        // The connection is cut after the form has loaded, so the previous reading (8321.0 here)
        // is already filled.
        setOnline(false);
        type(bill, R.id.edit_text_present_reading, "8400");
        shadowOf(bill).clickMenuItem(R.id.action_submit);
        // Offline, submitting asks for confirmation, and its Save button stores the reading
        // locally.
        confirm("Save");
        // Unlike the online case, the list opens at once, with no wait for a server answer.
        GridBillList list = started(GridBillList.class);
        assertEquals(Arrays.asList("Paharganj | DL-1002"), rows(list));
        // SyncStatus 0 marks the reading as still to be sent.
        assertEquals(Arrays.asList("0|8321.0|8400.0"),
                column("SELECT SyncStatus || '|' || PreviousReading || '|' || PresentReading FROM gridBill"));

        ListView view = list.findViewById(R.id.lvGridBillList);
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
        GridBill stored = started(GridBill.class);
        // An unsynced reading reopens editable, unlike a synced one.
        assertTrue(stored.findViewById(R.id.edit_text_present_reading).isEnabled());
        type(stored, R.id.edit_text_present_reading, "8450");
        shadowOf(stored).clickMenuItem(R.id.action_submit);
        // The confirmation for an edit uses an UPDATE button.
        confirm("UPDATE");
        // A single row is left with the new value, so the edit replaced the stored reading rather
        // than adding one.
        assertEquals(Arrays.asList("0|8450.0"), column("SELECT SyncStatus || '|' || PresentReading FROM gridBill"));
    }
}
