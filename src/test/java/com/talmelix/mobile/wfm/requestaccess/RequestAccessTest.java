/*
 * Tests the request-access form opened from a new TT's popup menu. The form is filled in with the
 * TT's site and reference, and requires a PIN unless the lock type hides it. Submitting posts the
 * request and opens a result screen with the server's answer. fromNewTT logs in as the technician
 * and waits for the TT list, result submits and reads the answer, and pickLockType selects by the
 * visible label. The second test also reads the first record stored under "accessRequests" to
 * check the values sent.
 */
package com.talmelix.mobile.wfm.requestaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.troubletickets.TroubleTicketTestCase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Test;

import wfmserver.SessionRecords;

public class RequestAccessTest extends TroubleTicketTestCase {

    /**
     * Waits for exactly three new TTs, so the row for ttNo exists before its popup is used.
     */
    private RequestAccessActivity fromNewTT(String ttNo) {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        ScrollableTabsTTActivity tabs = openTabs(main, R.id.tv_trouble_tickets);
        waitUntil("new TTs and the site master", () -> newTTs(tabs).size() == 3);
        popup(row(tabs, R.id.item_new_tt_list, R.id.text_view_ttNo, ttNo).findViewById(R.id.image_pop_up_menu), "Request Access");
        return started(RequestAccessActivity.class);
    }

    private static String result(RequestAccessActivity form) {
        // Submits through the options menu; the result screen must be the next started activity.
        // String.valueOf turns a null text into "null" rather than throwing.
        shadowOf(form).clickMenuItem(R.id.action_submit);
        RequestAccessResultActivity result = started(RequestAccessResultActivity.class);
        return String.valueOf(((TextView) result.findViewById(R.id.tvBody)).getText());
    }

    /** Picks the entry of the lock type list the user sees. */
    private static void pickLockType(RequestAccessActivity form, String label) {
        Spinner lockType = form.findViewById(R.id.spinner_lock_type);
        int position = -1;
        // getItemAtPosition must return the label string itself for equals to match. If labels
        // repeat, the last match is used.
        for (int i = 0; i < lockType.getCount(); i++) {
            if (label.equals(lockType.getItemAtPosition(i))) position = i;
        }
        lockType.setSelection(position);
        // nothing lays the screen out here, so the selection is reported as the spinner's layout would
        lockType.getOnItemSelectedListener().onItemSelected(lockType, null, position, position);
    }

    /** J19: from a TT's popup, the PIN is asked for, the request posted and the server's answer shown. */
    @Test
    public void requestWithPinShowsTheAccessCode() {
        RequestAccessActivity form = fromNewTT("TT-5002");
        assertEquals("DL-1002", String.valueOf(((TextView) form.findViewById(R.id.edit_input_site_id)).getText()));
        assertEquals("TT-5002", String.valueOf(((TextView) form.findViewById(R.id.edit_input_ref_no)).getText()));
        pickLockType(form, "Acsys");

        // The first submit leaves the PIN empty, so the PIN layout shows err_msg_pin_number before
        // a PIN is typed.
        shadowOf(form).clickMenuItem(R.id.action_submit);
        assertEquals(form.getString(R.string.err_msg_pin_number),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.input_layout_pin_number)).getError()));
        type(form, R.id.edit_input_pin_number, "4321");
        String answer = result(form);
        // Only the shape of the access code is checked, six digits, because its value is not
        // fixed. Parentheses and dots are escaped to match literally.
        assertTrue(answer, answer.matches("Request RA-0001 for DL-1002 \\(Paharganj\\) approved\\. Access code \\d{6}, valid for 8 hours\\."));
    }

    /** J19: "Lock and Key" hides the PIN; the answer names the key holder. */
    @Test
    public void lockAndKeyNeedsNoPin() {
        RequestAccessActivity form = fromNewTT("TT-5001");
        pickLockType(form, "Lock and Key");
        assertEquals(View.GONE, form.findViewById(R.id.input_layout_pin_number).getVisibility());
        String answer = result(form);
        assertTrue(answer, answer.startsWith("Request RA-0001 for DL-1001 (Karol Bagh) approved. Collect the key from "));
        // The values are compared as strings exactly as they were stored in the record.
        JsonObject sent = SessionRecords.list(server, "accessRequests").get(0);
        assertEquals("5", sent.get("visitType").getAsString());
        assertEquals("1", sent.get("accessMode").getAsString());
        assertEquals("2", sent.get("lockType").getAsString());
    }
}
