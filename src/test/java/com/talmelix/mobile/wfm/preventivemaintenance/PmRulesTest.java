/*
 * Tests the checks that keep PM forms from being posted: a required answer left empty, a visit
 * dated in the future, autonomy minutes above 59, and a form requested offline. Each test opens
 * the PM screens through the PmTestCase helpers, enters data that breaks one rule, and then checks
 * the error shown and that no next screen was started. The offline test fetches one form while
 * online, then cuts the connection and expects only that form to open again.
 */
package com.talmelix.mobile.wfm.preventivemaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.dynamicForm.DynamicFormActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.CompleteDGMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.DgmMaintDetailsActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.ScrollableTabsDGMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.CompleteSPMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.ScrollableTabsSPMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.SpmMaintDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

/** The rules the PM forms rest on: required answers, visit times, minutes, and working offline. */
public class PmRulesTest extends PmTestCase {

    /**
     * Air filter condition is the only field of the DG form this test leaves blank.
     */
    @Test
    public void dynamicFormWithAnEmptyRequiredAnswerIsNotPosted() {
        PreventiveMaintenanceActivity pm = openPm();
        click(pm, R.id.linear_site_gm);
        ScheduledDGMCalenderActivity calendar = awaitNext(pm, ScheduledDGMCalenderActivity.class);
        waitUntil("the planned DG maintenance", () -> agendaRefs(calendar).size() == 2);
        agendaRow(calendar, "DGM-0702").findViewById(R.id.linear_details).performClick();
        DynamicFormActivity form = awaitNext(calendar, DynamicFormActivity.class);
        fill(form, "Engine oil level", "OK");
        fill(form, "Coolant level", "Low");
        fill(form, "Starter battery voltage (V)", "12.1");
        click(form, R.id.bttnSubmit);

        // The dialog names each missing required answer followed by a newline, so one empty field
        // gives one line.
        assertEquals("Air filter condition is required\n",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        frames();
        // After pending frames run, no activity has been started and both plans are still in the
        // calendar, so nothing was posted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Arrays.asList("DGM-0701", "DGM-0702"), agendaRefs(calendar));
    }

    @Test
    public void completionFormsRefuseAVisitLaterThanNowAndMoreThan59Minutes() {
        PreventiveMaintenanceActivity pm = openPm();
        ScrollableTabsDGMActivity dgmTabs = openDgmTabs(pm);
        listRow(list(dgmTabs, CompleteDGMFragment.class), 0).findViewById(R.id.linear_details).performClick();
        DgmMaintDetailsActivity dgm = next(dgmTabs, DgmMaintDetailsActivity.class);
        waitUntil("the site's engineers", () -> hasItems(dgm, R.id.spinner_engineer_id));
        // Tomorrow's date in the dd-MM-yyyy format the field takes, for example one day after
        // today, makes the visit later than now.
        fillDgmCompletion(dgm, LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "10:00");
        shadowOf(dgm).clickMenuItem(R.id.action_submit);
        // The error shows on the visit time field even though the bad part is the date, because
        // the date and time are judged together.
        assertEquals(dgm.getString(R.string.error_time_validation),
                String.valueOf(((TextInputLayout) dgm.findViewById(R.id.input_layout_visit_time)).getError()));

        ScrollableTabsSPMActivity spmTabs = openSpmTabs(pm);
        listRow(list(spmTabs, CompleteSPMFragment.class), 0).findViewById(R.id.linear_details).performClick();
        SpmMaintDetailsActivity spm = next(spmTabs, SpmMaintDetailsActivity.class);
        waitUntil("the site's engineers", () -> hasItems(spm, R.id.spinner_engineer_id));
        type(spm, R.id.edit_input_actual_date, yesterday());
        // The value is read as hours.minutes, so 2.75 means 75 minutes, above 59, and the autonomy
        // field shows the minutes error.
        type(spm, R.id.edit_input_battery_bank_autonomy, "2.75");
        shadowOf(spm).clickMenuItem(R.id.action_submit);
        assertEquals(spm.getString(R.string.err_msg_minutes),
                String.valueOf(((TextInputLayout) spm.findViewById(R.id.input_layout_battery_bank_autonomy)).getError()));

        // Neither refused submit may start a screen, which the empty started-activity queue
        // confirms.
        frames();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineTheCalendarOpensOnlyAFormFetchedBefore() {
        PreventiveMaintenanceActivity pm = openPm();
        click(pm, R.id.linear_site_gm);
        ScheduledDGMCalenderActivity calendar = awaitNext(pm, ScheduledDGMCalenderActivity.class);
        waitUntil("the planned DG maintenance", () -> agendaRefs(calendar).size() == 2);
        agendaRow(calendar, "DGM-0701").findViewById(R.id.linear_details).performClick();
        // Opening DGM-0701 while online fetches its form, which is what allows it to open offline
        // later.
        awaitNext(calendar, DynamicFormActivity.class);

        offline();
        agendaRow(calendar, "DGM-0702").findViewById(R.id.linear_details).performClick();
        // DGM-0702 was never fetched, so offline it only gets the no internet toast and no screen.
        assertEquals(calendar.getString(R.string.toast_no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // DGM-0701 opens offline from the form fetched earlier and still carries its own
        // reference.
        agendaRow(calendar, "DGM-0701").findViewById(R.id.linear_details).performClick();
        DynamicFormActivity form = next(calendar, DynamicFormActivity.class);
        assertEquals("DGM-0701", form.getIntent().getStringExtra("referenceNo"));
    }
}
