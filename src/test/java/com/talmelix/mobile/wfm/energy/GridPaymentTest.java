/*
 * Tests the grid bill payment screens. An open bill is inserted straight into gridBillPayment, the
 * GridPayment list is built from a plain intent, and tapping its single row opens
 * GridBillPaymentDetails. The online test walks the receipt and paid-date checks in the order the
 * done button applies them, then posts the payment and sees the row removed. Paying the same bill
 * a second time is refused by the server and leaves the row with sentStatus 0. The offline test
 * saves through the confirmation, checks the stored row, and reopens the bill read-only. All dates
 * are relative to today, so the bill date stays in the past and the due date in the future on any
 * run.
 */
package com.talmelix.mobile.wfm.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.energy.gridBillPayment.GridBillPaymentDetails;
import com.talmelix.mobile.wfm.energy.gridBillPayment.GridPayment;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** Grid bill payment screens, which nothing in the app starts: opened with the intents their code reads. */
public class GridPaymentTest extends EnergyTestCase {

    private static Calendar daysFromNow(int days) {
        // A negative count goes back in time, and Calendar carries across month and year
        // boundaries.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c;
    }

    private static String date(Calendar c) {
        // Locale.US keeps the digits ASCII whatever the default locale is; this is the same
        // dd-MM-yyyy form the paid date field shows, as the test compares them directly.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(c.getTime());
    }

    /** Stores the server's open bill GB-7001 as a payment to make; nothing in the app fills this table. */
    private static void storeBill() {
        ContentValues bill = new ContentValues();
        bill.put("billInternalID", "7001");
        bill.put("siteID", "DL-1001");
        bill.put("siteName", "Karol Bagh");
        bill.put("billNo", "GB-7001");
        // The bill date is ten days back, so a paid date eleven days back falls before it and
        // today falls after it.
        bill.put("billDate", date(daysFromNow(-10)));
        bill.put("dueDate", date(daysFromNow(5)));
        bill.put("paymentMode", "Cash");
        bill.put("paymentValue", "10895");
        // sentStatus 0 is the value a bill awaiting payment has here; the tests later read 1 for
        // an offline-saved payment.
        bill.put("sentStatus", 0);
        // The row goes through the app's own database instance, so the screens read it without any
        // server call.
        WFMDatabase db = WFMDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        db.getMyHelper().insert("gridBillPayment", null, bill);
    }

    /** Logs in, opens the payment list and taps the bill: its details screen. */
    private GridBillPaymentDetails openBill() {
        loginAs("tech1", "Tech@123");
        // storeBill must run before the list is built, and only once, since the list must hold
        // exactly one row.
        storeBill();
        GridPayment payments = Robolectric.buildActivity(GridPayment.class,
                new Intent(RuntimeEnvironment.getApplication(), GridPayment.class)).setup().get();
        ListView list = payments.findViewById(R.id.lvBillDetails);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("GB-7001", ((TextView) row.findViewById(R.id.tvBillNo)).getText().toString());
        list.performItemClick(row, 0, 0);
        GridBillPaymentDetails details = started(GridBillPaymentDetails.class);
        assertEquals("DL-1001", ((TextView) details.findViewById(R.id.text_site_id)).getText().toString());
        return details;
    }

    /** Picks the paid date in the screen's date picker. */
    private static void pickPaidDate(GridBillPaymentDetails details, Calendar day) {
        // Clicking the date field opens the picker, which is then the latest dialog.
        click(details, R.id.edit_text_date_of_payment);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Calling onClick with the positive button stands for pressing OK, which runs the screen's
        // date handling.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static String paidDate(GridBillPaymentDetails details) {
        return ((EditText) details.findViewById(R.id.edit_text_date_of_payment)).getText().toString();
    }

    /** J35 payment: receipt number and a paid date not before the bill are checked, posted on &d=37, the answer shown. */
    @Test
    public void paymentIsCheckedAndPosted() {
        GridBillPaymentDetails details = openBill();
        click(details, R.id.button_done);
        // With the receipt empty, the done button stops at the first check and shows a toast.
        assertEquals("Please fill the Receipt no.", ShadowToast.getTextOfLatestToast());
        type(details, R.id.edit_text_receipt_number, "0");
        click(details, R.id.button_done);
        assertEquals("Receipt number cann't be 0.", ShadowToast.getTextOfLatestToast());
        // a receipt number with letters passes the zero check
        type(details, R.id.edit_text_receipt_number, "R-12");
        click(details, R.id.button_done);
        assertEquals("Please fill the Paid date", ShadowToast.getTextOfLatestToast());
        // A numeric receipt still stops at the paid-date check while no date is set.
        type(details, R.id.edit_text_receipt_number, "5501");
        click(details, R.id.button_done);
        assertEquals("Please fill the Paid date", ShadowToast.getTextOfLatestToast());
        // Eleven days back is one day before the bill date, so the pick is refused and the field
        // left empty.
        pickPaidDate(details, daysFromNow(-11));
        assertEquals("Paid date should be greater than Bill date.", ShadowToast.getTextOfLatestToast());
        assertEquals("", paidDate(details));
        pickPaidDate(details, daysFromNow(0));
        assertEquals(date(daysFromNow(0)), paidDate(details));

        click(details, R.id.button_done);
        // The screen finishes once the server's answer is shown, so waiting for isFinishing covers
        // the post.
        waitUntil("the payment sent", details::isFinishing);
        assertEquals("Success:Payment saved", ShadowToast.getTextOfLatestToast());
        // After a successful post the local row is gone.
        assertEquals(Arrays.asList(), column("SELECT billNo FROM gridBillPayment"));

        // the server has the bill paid now: a second payment of it is refused and kept
        storeBill();
        // The details screen opens directly with selectedBillID, matching the billInternalID 7001
        // stored above.
        GridBillPaymentDetails again = Robolectric.buildActivity(GridBillPaymentDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), GridBillPaymentDetails.class)
                        .putExtra("selectedBillID", "7001")).setup().get();
        type(again, R.id.edit_text_receipt_number, "5502");
        pickPaidDate(again, daysFromNow(0));
        click(again, R.id.button_done);
        waitUntil("the answer", again::isFinishing);
        assertEquals("Failure:Bill GB-7001 already paid", ShadowToast.getTextOfLatestToast());
        // A refused payment leaves the row in place with sentStatus still 0.
        assertEquals(Arrays.asList("GB-7001|0"), column("SELECT billNo || '|' || sentStatus FROM gridBillPayment"));
    }

    /** Offline the payment is saved for sync, and the bill then shows it read-only. */
    @Test
    public void offlinePaymentIsSavedForSync() {
        GridBillPaymentDetails details = openBill();
        // The connection is cut after the details have loaded from the local row.
        setOnline(false);
        type(details, R.id.edit_text_receipt_number, "5501");
        pickPaidDate(details, daysFromNow(0));
        click(details, R.id.button_done);
        confirm("Save");
        assertEquals("Grid bill payment saved", ShadowToast.getTextOfLatestToast());
        // Offline, the receipt and paid date are written to the row and sentStatus becomes 1.
        assertEquals(Arrays.asList("5501|" + date(daysFromNow(0)) + "|1"),
                column("SELECT receiptNo || '|' || paidDate || '|' || sentStatus FROM gridBillPayment"));

        GridBillPaymentDetails saved = Robolectric.buildActivity(GridBillPaymentDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), GridBillPaymentDetails.class)
                        .putExtra("selectedBillID", "7001")).setup().get();
        assertEquals("5501", ((EditText) saved.findViewById(R.id.edit_text_receipt_number)).getText().toString());
        // With a saved payment, the done button is disabled while cancel stays usable.
        assertFalse(saved.findViewById(R.id.button_done).isEnabled());
        assertTrue(saved.findViewById(R.id.button_cancel).isEnabled());
    }
}
