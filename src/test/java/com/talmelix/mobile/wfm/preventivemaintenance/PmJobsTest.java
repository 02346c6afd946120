/*
 * End-to-end tests of preventive maintenance against the test server's plans, using the PmTestCase
 * helpers to open screens, fill fields and read lists. Scheduled DG and site PM plans appear in
 * calendars; opening one leads to a dynamic form, and submitting that form moves the plan to the
 * completed tab. From the completed tab a DG plan can be submitted through its details screen, and
 * a site PM can get a visit log that reaches the server's record. A map of the planned sites opens
 * the tapped site's form.
 */
package com.talmelix.mobile.wfm.preventivemaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.dynamicForm.DynamicFormActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.CompleteDGMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.DgmMaintDetailsActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.ScrollableTabsDGMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.SubmittedDGMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.pmlocation.PmMapsActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.CompleteSPMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.ScrollableTabsSPMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.SpmMaintDetailsActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;
import com.talmelix.mobile.wfm.visitLog.VisitLogActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import wfmserver.SessionRecords;

/** The preventive maintenance jobs, each from the log-in as a technician. */
public class PmJobsTest extends PmTestCase {

    @Test
    public void pmCountsShowTheTechniciansPendingPlans() {
        PreventiveMaintenanceActivity pm = openPm();
        // The counts fill in after the screen starts, so the test waits for text before comparing;
        // the server's data gives three pending plans of each kind.
        waitUntil("the counts", () -> !text(pm, R.id.tv_site_pm).isEmpty());
        assertEquals("3", text(pm, R.id.tv_site_pm));
        assertEquals("3", text(pm, R.id.tv_site_gm));
    }

    @Test
    public void dgMaintenanceFormIsFilledAndPosted() {
        PreventiveMaintenanceActivity pm = openPm();
        click(pm, R.id.linear_site_gm);
        // awaitNext waits for the calendar activity started from the PM screen instead of
        // expecting it to be started at once.
        ScheduledDGMCalenderActivity calendar = awaitNext(pm, ScheduledDGMCalenderActivity.class);
        // DGM-0703 comes with its form filled: it goes to the completed list, not the calendar.
        waitUntil("the planned DG maintenance", () -> agendaRefs(calendar).equals(Arrays.asList("DGM-0701", "DGM-0702")));

        // Rows are found by their reference number, so the test does not depend on where the
        // calendar places DGM-0701.
        agendaRow(calendar, "DGM-0701").findViewById(R.id.linear_details).performClick();
        DynamicFormActivity form = awaitNext(calendar, DynamicFormActivity.class);
        fill(form, "Engine oil level", "OK");
        fill(form, "Coolant level", "OK");
        fill(form, "Air filter condition", "Replaced");
        fill(form, "Starter battery voltage (V)", "12.4");
        click(form, R.id.bttnSubmit);
        // Submitting the form leads to the DG tabs screen; the calendar instance stays alive and
        // is re-read below.
        ScrollableTabsDGMActivity tabs = awaitNext(form, ScrollableTabsDGMActivity.class);
        assertEquals("Form saved.", ShadowToast.getTextOfLatestToast());
        // The submitted plan leaves the calendar, so only DGM-0702 stays planned.
        assertEquals(Arrays.asList("DGM-0702"), agendaRefs(calendar));
        // The completed tab now holds DGM-0701 next to DGM-0703, which came already filled.
        assertEquals(Arrays.asList("DGM-0701", "DGM-0703"), column(list(tabs, CompleteDGMFragment.class), R.id.tv_gm_no));
    }

    @Test
    public void sitePmFormIsFilledAndPosted() {
        PreventiveMaintenanceActivity pm = openPm();
        click(pm, R.id.linear_site_pm);
        ScheduledSPMCalenderActivity calendar = awaitNext(pm, ScheduledSPMCalenderActivity.class);
        waitUntil("the planned site PM", () -> agendaRefs(calendar).equals(Arrays.asList("SPM-0801", "SPM-0802")));

        // Here the second planned item is submitted, so the first stays in the calendar, which
        // checks that only the tapped plan moves.
        agendaRow(calendar, "SPM-0802").findViewById(R.id.linear_details).performClick();
        DynamicFormActivity form = awaitNext(calendar, DynamicFormActivity.class);
        fill(form, "Earthing resistance (ohm)", "2.1");
        fill(form, "Rectifier modules working", "3 of 3");
        fill(form, "Battery backup (hours)", "5");
        fill(form, "Shelter cleaned", "Yes");
        click(form, R.id.bttnSubmit);
        ScrollableTabsSPMActivity tabs = awaitNext(form, ScrollableTabsSPMActivity.class);
        assertEquals("Form saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("SPM-0801"), agendaRefs(calendar));
        // SPM-0802 joins SPM-0803, which starts out in the completed list.
        assertEquals(Arrays.asList("SPM-0802", "SPM-0803"), column(list(tabs, CompleteSPMFragment.class), R.id.tv_pm_no));
    }

    @Test
    public void pmMapShowsTheSitesAndOpensTheTappedSitesForm() {
        PreventiveMaintenanceActivity pm = openPm();
        click(pm, R.id.linear_site_gm);
        ScheduledDGMCalenderActivity calendar = awaitNext(pm, ScheduledDGMCalenderActivity.class);
        // Only the number of planned items is awaited here, since the map test does not depend on
        // their order.
        waitUntil("the planned DG maintenance", () -> agendaRefs(calendar).size() == 2);
        shadowOf(calendar).clickMenuItem(R.id.action_map);
        PmMapsActivity map = next(calendar, PmMapsActivity.class);

        // The camera centres on the first site; its marker stands on the centre of the map.
        View canvas = map.getFragmentManager().findFragmentById(R.id.map).getView();
        // Runs pending frames so the map view has its size before the tap point is taken from it.
        frames();
        // The point just above the centre is taken to hit the first site's marker, which the
        // camera centres on.
        tap(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f - 2);
        TextView title = canvas.findViewById(R.id.textview_name);
        // The info window text starts with the reference and site id of the first plan; its full
        // text is printed on failure.
        assertTrue(String.valueOf(title.getText()), String.valueOf(title.getText()).startsWith("Reference No: DGM-0701\nSite Id:DL-1001"));
        ((View) title.getParent().getParent()).performClick();
        // The form is expected as started after the calendar, carrying the tapped site's reference
        // as referenceNo.
        DynamicFormActivity form = awaitNext(calendar, DynamicFormActivity.class);
        assertEquals("DGM-0701", form.getIntent().getStringExtra("referenceNo"));
    }

    @Test
    public void dgMaintenanceCompletionIsPostedAndShownAsSubmitted() {
        ScrollableTabsDGMActivity tabs = openDgmTabs(openPm());
        ListView completed = list(tabs, CompleteDGMFragment.class);
        assertEquals(Arrays.asList("DGM-0703"), column(completed, R.id.tv_gm_no));
        // Row 0 is DGM-0703, the only completed DG plan, as asserted above.
        listRow(completed, 0).findViewById(R.id.linear_details).performClick();
        DgmMaintDetailsActivity details = next(tabs, DgmMaintDetailsActivity.class);
        // The engineer spinner fills only after the site's engineers arrive, and the completion
        // form needs it, so the test waits for items first.
        waitUntil("the site's engineers", () -> hasItems(details, R.id.spinner_engineer_id));

        fillDgmCompletion(details, yesterday(), "10:00");
        shadowOf(details).clickMenuItem(R.id.action_submit);
        ScrollableTabsDGMActivity after = awaitNext(details, ScrollableTabsDGMActivity.class);
        assertEquals("Maintenance DGM-0703 completed.", ShadowToast.getTextOfLatestToast());
        // The tabs reopen on Tab_Position 1, the submitted tab, where DGM-0703 now shows, while
        // the completed tab is empty.
        assertEquals(1, after.getIntent().getIntExtra("Tab_Position", 0));
        assertEquals(Arrays.asList("DGM-0703"), column(list(after, SubmittedDGMFragment.class), R.id.tv_gm_no));
        assertEquals(0, list(after, CompleteDGMFragment.class).getAdapter().getCount());
    }

    @Test
    public void sitePmVisitLogIsPostedFromTheCompletedList() {
        ScrollableTabsSPMActivity tabs = openSpmTabs(openPm());
        ListView completed = list(tabs, CompleteSPMFragment.class);
        listRow(completed, 0).findViewById(R.id.linear_more).performClick();
        ListView popup = popupList();
        // Position 1 is the second item of the row's popup menu, the one that opens the visit log
        // for that plan.
        popup.performItemClick(null, 1, 1);
        VisitLogActivity log = next(tabs, VisitLogActivity.class);
        // The visit log is told by FlagClass that it came from the site PM completed list, and
        // gets the row's reference SPM-0803.
        assertEquals("SitePMComplete", log.getIntent().getStringExtra("FlagClass"));
        assertEquals("SPM-0803", log.getIntent().getStringExtra("referenceNo"));

        type(log, R.id.edit_input_visit_date, yesterday());
        type(log, R.id.edit_input_visit_time, "09:30");
        type(log, R.id.edit_input_time_spent, "02:00");
        type(log, R.id.edit_input_job_card_number, "FSR-803");
        type(log, R.id.edit_text_remarks, "Battery bank checked");
        shadowOf(log).clickMenuItem(R.id.action_submit);
        // The server's record for SPM-0803 is fetched once; the wait below polls this same object,
        // so it passes only when the server adds visitLog to it in place.
        JsonObject pm = SessionRecords.list(server, "pmPlans").stream()
                .filter(p -> "SPM-0803".equals(p.get("pmReference").getAsString())).findFirst().get();
        waitUntil("the server's visit log", () -> pm.has("visitLog"));
        // The job card number typed as FSR-803 is stored on the server as fsrNumber.
        assertEquals("FSR-803", pm.getAsJsonObject("visitLog").get("fsrNumber").getAsString());
    }
}
