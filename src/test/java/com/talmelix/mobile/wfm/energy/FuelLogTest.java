package com.talmelix.mobile.wfm.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelFillingPlanCalenderActivity;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelLog;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class FuelLogTest extends EnergyTestCase {

    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());
    }

    private static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        return new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(c.getTime());
    }

    /** Taps the plan in the calendar: FuelLog opens for it. */
    private FuelLog openPlanned(FuelFillingPlanCalenderActivity plan, String reference) {
        findEvent(plan, reference).findViewById(R.id.linear_details).performClick();
        return started(FuelLog.class);
    }

    private static void fill(FuelLog log, String qtyPurchased, String rate, String fillingDate, String qtyFilled, String hmr) {
        type(log, R.id.edit_text_bill_number, "BN1001");
        type(log, R.id.edit_text_fuel_purchased, qtyPurchased);
        type(log, R.id.edit_text_rate_per_liter, rate);
        type(log, R.id.edit_text_fuel_filling_date, fillingDate);
        type(log, R.id.edit_text_filling_in_liters, qtyFilled);
        type(log, R.id.edit_text_generator_hmr, hmr);
    }

    /** J31, J32: the energy menu opens the fuel plan, which shows the server's plans under their days. */
    @Test
    public void energyMenuOpensFuelPlanShownByDay() {
        FuelFillingPlanCalenderActivity plan = openFuelPlan(openEnergy());
        assertEquals(day(0), dayOf(plan, "FP-3001"));
        assertEquals(day(1), dayOf(plan, "FP-3002"));
        assertEquals(day(3), dayOf(plan, "FP-3004"));
        assertEquals(Arrays.asList("FP-3001", "FP-3002", "FP-3003", "FP-3004"),
                column("SELECT ReferenceNumber FROM fuelLog ORDER BY ReferenceNumber"));
    }

    /** J33: a planned filling is posted, stored as synced and shown done in the calendar it returns to. */
    @Test
    public void plannedFillingIsPostedAndShownDone() {
        FuelFillingPlanCalenderActivity plan = openFuelPlan(openEnergy());
        FuelLog log = openPlanned(plan, "FP-3001");
        assertEquals("DL-1001 | Karol Bagh", ((EditText) log.findViewById(R.id.edit_text__siteID_siteName)).getText().toString());
        assertEquals("Planned", ((EditText) log.findViewById(R.id.edit_text_type_of_filling)).getText().toString());
        fill(log, "200", "89.5", today(), "195", "1530");
        shadowOf(log).clickMenuItem(R.id.action_submit);

        FuelFillingPlanCalenderActivity back = awaitStarted(FuelFillingPlanCalenderActivity.class);
        waitUntil("the plans again", () -> findEvent(back, "FP-3001") != null);
        assertEquals(View.VISIBLE, findEvent(back, "FP-3001").findViewById(R.id.ic_status).getVisibility());
        assertEquals(Arrays.asList("1", "195", "BN1001"),
                column("SELECT SyncStatus FROM fuelLog WHERE ReferenceNumber='FP-3001' UNION ALL "
                        + "SELECT QuantityFilled FROM fuelLog WHERE ReferenceNumber='FP-3001' UNION ALL "
                        + "SELECT BillNumber FROM fuelLog WHERE ReferenceNumber='FP-3001'"));
    }
}
