/*
 * Tests the fuel part of the energy screens: the calendar of fuel plans, the FuelLog form with its
 * checks, posting online and saving offline, the map of today's sites and the list of stored logs.
 * Most tests start with openFuelPlan(openEnergy()) and move between screens with started or
 * awaitStarted. They read calendar rows through findEvent and dayOf, and the fuelLog table through
 * column. Offline runs use setOnline, which keeps the active network info when going offline and
 * restores it when going online, so setOnline(true) only works after setOnline(false) in the same
 * test. An offline submit shows a dialog that confirm answers.
 */
package com.talmelix.mobile.wfm.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelFillingPlanCalenderActivity;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelLog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelLogList;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelLogMapLocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Each test logs in as the technician through EnergyTestCase, and the screens it leaves open are
 * paused after the test.
 */
public class FuelLogTest extends EnergyTestCase {

    /**
     * Today as dd-MM-yyyy in the US locale, the form the filling date field takes and the map's
     * marker title shows.
     */
    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * A day relative to today in the calendar's header form: abbreviated weekday, unpadded day,
     * short month and year, in the default locale. plusDays 0 is today and 1 is tomorrow.
     */
    private static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        return new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(c.getTime());
    }

    /** Taps the plan in the calendar: FuelLog opens for it. */
    private FuelLog openPlanned(FuelFillingPlanCalenderActivity plan, String reference) {
        // Clicking the details area of the plan's agenda row is what starts FuelLog; started then
        // creates the activity from that intent.
        findEvent(plan, reference).findViewById(R.id.linear_details).performClick();
        return started(FuelLog.class);
    }

    private static void fill(FuelLog log, String qtyPurchased, String rate, String fillingDate, String qtyFilled, String hmr) {
        // Every fill uses bill number BN1001, which the list test later looks for.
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
        // FP-3001, FP-3002 and FP-3004 sit under today, tomorrow and three days on; FP-3003's day
        // is not checked here.
        assertEquals(day(0), dayOf(plan, "FP-3001"));
        assertEquals(day(1), dayOf(plan, "FP-3002"));
        assertEquals(day(3), dayOf(plan, "FP-3004"));
        // All four plans from the server are stored in the fuelLog table.
        assertEquals(Arrays.asList("FP-3001", "FP-3002", "FP-3003", "FP-3004"),
                column("SELECT ReferenceNumber FROM fuelLog ORDER BY ReferenceNumber"));
    }

    /** J33: a planned filling is posted, stored as synced and shown done in the calendar it returns to. */
    @Test
    public void plannedFillingIsPostedAndShownDone() {
        FuelFillingPlanCalenderActivity plan = openFuelPlan(openEnergy());
        FuelLog log = openPlanned(plan, "FP-3001");
        // A planned filling opens with the site shown as id and name joined by " | " and the
        // filling type set to Planned.
        assertEquals("DL-1001 | Karol Bagh", ((EditText) log.findViewById(R.id.edit_text__siteID_siteName)).getText().toString());
        assertEquals("Planned", ((EditText) log.findViewById(R.id.edit_text_type_of_filling)).getText().toString());
        fill(log, "200", "89.5", today(), "195", "1530");
        shadowOf(log).clickMenuItem(R.id.action_submit);

        // After posting, the test polls until the app has started the calendar again, instead of
        // expecting the start at once as started does.
        FuelFillingPlanCalenderActivity back = awaitStarted(FuelFillingPlanCalenderActivity.class);
        waitUntil("the plans again", () -> findEvent(back, "FP-3001") != null);
        // A visible status icon on the row is what marks the plan as done.
        assertEquals(View.VISIBLE, findEvent(back, "FP-3001").findViewById(R.id.ic_status).getVisibility());
        // The three UNION ALL parts return SyncStatus, QuantityFilled and BillNumber of the one
        // FP-3001 row, in that order.
        assertEquals(Arrays.asList("1", "195", "BN1001"),
                column("SELECT SyncStatus FROM fuelLog WHERE ReferenceNumber='FP-3001' UNION ALL "
                        + "SELECT QuantityFilled FROM fuelLog WHERE ReferenceNumber='FP-3001' UNION ALL "
                        + "SELECT BillNumber FROM fuelLog WHERE ReferenceNumber='FP-3001'"));
    }

    /** J33 checks: an emergency filling needs a site, then each field in turn; offline it is saved for sync. */
    @Test
    public void emergencyFillingIsCheckedAndSavedOffline() {
        FuelFillingPlanCalenderActivity plan = openFuelPlan(openEnergy());
        shadowOf(plan).clickMenuItem(R.id.action_emergency_filling);
        FuelLog log = started(FuelLog.class);
        assertEquals("Emergency", ((EditText) log.findViewById(R.id.edit_text_type_of_filling)).getText().toString());
        // An emergency filling has no site yet, so submit stays hidden until pickSite chooses one;
        // idling lets the menu update first.
        assertFalse(shadowOf(log).getOptionsMenu().findItem(R.id.action_submit).isVisible());
        pickSite(log, "Rajouri");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(log).getOptionsMenu().findItem(R.id.action_submit).isVisible());
        // Runs of whitespace are collapsed to single spaces before the site field is compared.
        assertEquals("DL-1003 | Rajouri Garden", ((EditText) log.findViewById(R.id.edit_text__siteID_siteName)).getText().toString().replaceAll("\\s+", " ").trim());

        // Each submit reports only the first problem, so the fields are filled one at a time:
        // quantity purchased, rate, filling date, quantity filled, then the generator HMR.
        shadowOf(log).clickMenuItem(R.id.action_submit);
        assertEquals("Enter the quantity purchased", error(log, R.id.input_layout_quantity_purchased));
        type(log, R.id.edit_text_fuel_purchased, "100");
        shadowOf(log).clickMenuItem(R.id.action_submit);
        assertEquals("Please fill in the rate", error(log, R.id.input_layout_rate_per_litre));
        type(log, R.id.edit_text_rate_per_liter, "90");
        shadowOf(log).clickMenuItem(R.id.action_submit);
        assertEquals("Please select the filling date", error(log, R.id.input_layout_filling_date));
        type(log, R.id.edit_text_fuel_filling_date, today());
        shadowOf(log).clickMenuItem(R.id.action_submit);
        assertEquals("Please fill in the quantity filled", error(log, R.id.input_layout_quantity_filled));
        type(log, R.id.edit_text_filling_in_liters, "95");
        // the site's last generator reading (from its plan) is 2310 hours
        type(log, R.id.edit_text_generator_hmr, "2310");
        shadowOf(log).clickMenuItem(R.id.action_submit);
        // An HMR equal to the site's last reading of 2310 is refused with this message too.
        assertEquals("Generator HMR should not be less than previous reading", error(log, R.id.inputlayoutgenerator));
        // typed as the user does: the field takes the whole hours the form reads
        EditText hmr = log.findViewById(R.id.edit_text_generator_hmr);
        hmr.setText("");
        // Key events from the virtual keyboard pass through the field's key listener, which
        // setText bypasses, so the field filters the text as it would for a user.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("2320.5".toCharArray())) {
            hmr.dispatchKeyEvent(key);
        }
        // The dot is dropped, so 2320.5 becomes 23205, above the last reading of 2310.
        assertEquals("23205", hmr.getText().toString());
        type(log, R.id.edit_text_bill_number, "BN-7");
        shadowOf(log).clickMenuItem(R.id.action_submit);
        // A bill number with a hyphen is refused, while BN7 passes.
        assertEquals("Enter only letters and digits", error(log, R.id.input_layout_bill_number));

        type(log, R.id.edit_text_bill_number, "BN7");
        // Offline, submit asks whether to save instead of posting, and confirm checks that the
        // button text is Save before tapping it.
        setOnline(false);
        shadowOf(log).clickMenuItem(R.id.action_submit);
        confirm("Save");
        FuelFillingPlanCalenderActivity back = started(FuelFillingPlanCalenderActivity.class);
        // One emergency row is stored: site DL-1003, SyncStatus 0, FIillingType 2 and 95 litres
        // filled, with the columns joined by bars.
        assertEquals(Arrays.asList("DL-1003|0|2|95"),
                column("SELECT SiteID || '|' || SyncStatus || '|' || FIillingType || '|' || QuantityFilled FROM fuelLog "
                        + "WHERE ReferenceNumber LIKE 'Emergency%'"));
        // The emergency filling gets a reference beginning with Emergency, and the calendar shows
        // it under today.
        String ref = column("SELECT ReferenceNumber FROM fuelLog WHERE ReferenceNumber LIKE 'Emergency%'").get(0);
        assertEquals(day(0), dayOf(back, ref));
    }

    /** J33 edit: a planned filling saved offline shows unsynced; opened again it is editable and posts once online. */
    @Test
    public void savedFillingIsEditedAndPosted() {
        FuelFillingPlanCalenderActivity plan = openFuelPlan(openEnergy());
        // The network goes off only after the plans are loaded, so the calendar already holds
        // FP-3002.
        setOnline(false);
        FuelLog log = openPlanned(plan, "FP-3002");
        fill(log, "150", "91", today(), "140", "2320");
        shadowOf(log).clickMenuItem(R.id.action_submit);
        confirm("Save");
        FuelFillingPlanCalenderActivity back = started(FuelFillingPlanCalenderActivity.class);
        // The offline save leaves FP-3002 at SyncStatus 0.
        assertEquals(Arrays.asList("0"), column("SELECT SyncStatus FROM fuelLog WHERE ReferenceNumber='FP-3002'"));

        // Restores the network info kept by setOnline(false) before the saved log is opened again.
        setOnline(true);
        FuelLog edit = openPlanned(back, "FP-3002");
        assertEquals("140", ((EditText) edit.findViewById(R.id.edit_text_filling_in_liters)).getText().toString());
        // Reopened, the saved log shows its stored quantity and still offers submit, so it can be
        // changed and posted.
        assertTrue(shadowOf(edit).getOptionsMenu().findItem(R.id.action_submit).isVisible());
        type(edit, R.id.edit_text_filling_in_liters, "145");
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        FuelFillingPlanCalenderActivity done = awaitStarted(FuelFillingPlanCalenderActivity.class);
        // Polls until the post has set FP-3002 to SyncStatus 1, then checks that the edited
        // quantity 145 replaced 140.
        waitUntil("the plan synced", () ->
                column("SELECT SyncStatus FROM fuelLog WHERE ReferenceNumber='FP-3002'").equals(Arrays.asList("1")));
        assertEquals(Arrays.asList("145"), column("SELECT QuantityFilled FROM fuelLog WHERE ReferenceNumber='FP-3002'"));
        waitUntil("the plans again", () -> findEvent(done, "FP-3002") != null);
    }

    /** J34: the map shows a marker for each site with a plan today; its info window opens the site's fuel log. */
    @Test
    public void todaysSitesAreShownOnTheMap() throws Exception {
        FuelFillingPlanCalenderActivity plan = openFuelPlan(openEnergy());
        shadowOf(plan).clickMenuItem(R.id.action_map);
        FuelLogMapLocationActivity map = started(FuelLogMapLocationActivity.class);
        GoogleMap[] ready = new GoogleMap[1];
        ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> ready[0] = m);
        shadowOf(Looper.getMainLooper()).idle();

        // The markers are read from the map's private mMarkers list by reflection.
        Field markerList = GoogleMap.class.getDeclaredField("mMarkers");
        markerList.setAccessible(true);
        Map<String, Marker> bySite = new TreeMap<>();
        for (Object m : (List<?>) markerList.get(ready[0])) {
            Marker marker = (Marker) m;
            // The second line of each title holds the site id. The TreeMap keeps the keys sorted,
            // so the order checked below does not depend on marker order.
            bySite.put(marker.getTitle().split("\n")[1], marker);
        }
        // Exactly two sites have a plan today: DL-1001 and DL-1202.
        assertEquals(Arrays.asList("Site Id :DL-1001", "Site Id :DL-1202"), new ArrayList<>(bySite.keySet()));
        assertEquals("Reference :FP-3001\nSite Id :DL-1001\nSite Name :Karol Bagh\nPlan Qty :200L\nPlan Date " + today(),
                bySite.get("Site Id :DL-1001").getTitle());
        // The latitude is compared with a tolerance of 1e-6.
        assertEquals(28.6519, bySite.get("Site Id :DL-1001").getPosition().latitude, 1e-6);

        Field click = GoogleMap.class.getDeclaredField("mOnInfoWindowClickListener");
        click.setAccessible(true);
        ((GoogleMap.OnInfoWindowClickListener) click.get(ready[0])).onInfoWindowClick(bySite.get("Site Id :DL-1001"));
        FuelLog log = started(FuelLog.class);
        assertEquals("DL-1001 | Karol Bagh", ((EditText) log.findViewById(R.id.edit_text__siteID_siteName)).getText().toString());
        assertEquals("Planned", ((EditText) log.findViewById(R.id.edit_text_type_of_filling)).getText().toString());
    }

    /** Fuel log list: the stored fuel logs with their bill and site; a row opens its own log. */
    @Test
    public void fuelLogListShowsStoredLogs() {
        FuelFillingPlanCalenderActivity plan = openFuelPlan(openEnergy());
        setOnline(false);
        // Saves FP-3001 offline, so it is stored with bill number BN1001.
        FuelLog log = openPlanned(plan, "FP-3001");
        fill(log, "200", "89.5", today(), "195", "1530");
        shadowOf(log).clickMenuItem(R.id.action_submit);
        confirm("Save");

        // The list screen is built directly from an explicit intent, not reached through a menu.
        FuelLogList list = Robolectric.buildActivity(FuelLogList.class,
                new Intent(RuntimeEnvironment.getApplication(), FuelLogList.class)).setup().get();
        ListView view = list.findViewById(R.id.lvFuelLogList);
        List<String> rows = new ArrayList<>();
        int filled = -1;
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Each row view comes from the adapter itself, and filled ends as the index of the row
            // whose bill starts with BN1001.
            View row = view.getAdapter().getView(i, null, view);
            rows.add(((TextView) row.findViewById(R.id.tvBillNo)).getText() + " | " + ((TextView) row.findViewById(R.id.tvSiteID)).getText());
            if (rows.get(i).startsWith("BN1001")) {
                filled = i;
            }
        }
        // Four stored logs are listed, and the row list serves as the failure message.
        assertEquals(rows.toString(), 4, rows.size());
        assertEquals("BN1001 | DL-1001", rows.get(filled));
        // Clicking that row opens FuelLog with its stored bill number and filled quantity.
        view.performItemClick(view.getAdapter().getView(filled, null, view), filled, filled);
        FuelLog opened = started(FuelLog.class);
        assertEquals("BN1001", ((EditText) opened.findViewById(R.id.edit_text_bill_number)).getText().toString());
        assertEquals("195", ((EditText) opened.findViewById(R.id.edit_text_filling_in_liters)).getText().toString());
    }
}
