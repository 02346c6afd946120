package com.talmelix.mobile.wfm.preventivemaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.dynamicForm.DynamicFormActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.CompleteDGMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.ScrollableTabsDGMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.CompleteSPMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.ScrollableTabsSPMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The preventive maintenance jobs, each from the log-in as a technician. */
public class PmJobsTest extends PmTestCase {

    @Test
    public void pmCountsShowTheTechniciansPendingPlans() {
        PreventiveMaintenanceActivity pm = openPm();
        waitUntil("the counts", () -> !text(pm, R.id.tv_site_pm).isEmpty());
        assertEquals("3", text(pm, R.id.tv_site_pm));
        assertEquals("3", text(pm, R.id.tv_site_gm));
    }

    @Test
    public void dgMaintenanceFormIsFilledAndPosted() {
        PreventiveMaintenanceActivity pm = openPm();
        click(pm, R.id.linear_site_gm);
        ScheduledDGMCalenderActivity calendar = awaitNext(pm, ScheduledDGMCalenderActivity.class);
        // DGM-0703 comes with its form filled: it goes to the completed list, not the calendar.
        waitUntil("the planned DG maintenance", () -> agendaRefs(calendar).equals(Arrays.asList("DGM-0701", "DGM-0702")));

        agendaRow(calendar, "DGM-0701").findViewById(R.id.linear_details).performClick();
        DynamicFormActivity form = awaitNext(calendar, DynamicFormActivity.class);
        fill(form, "Engine oil level", "OK");
        fill(form, "Coolant level", "OK");
        fill(form, "Air filter condition", "Replaced");
        fill(form, "Starter battery voltage (V)", "12.4");
        click(form, R.id.bttnSubmit);
        ScrollableTabsDGMActivity tabs = awaitNext(form, ScrollableTabsDGMActivity.class);
        assertEquals("Form saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("DGM-0702"), agendaRefs(calendar));
        assertEquals(Arrays.asList("DGM-0701", "DGM-0703"), column(list(tabs, CompleteDGMFragment.class), R.id.tv_gm_no));
    }

    @Test
    public void sitePmFormIsFilledAndPosted() {
        PreventiveMaintenanceActivity pm = openPm();
        click(pm, R.id.linear_site_pm);
        ScheduledSPMCalenderActivity calendar = awaitNext(pm, ScheduledSPMCalenderActivity.class);
        waitUntil("the planned site PM", () -> agendaRefs(calendar).equals(Arrays.asList("SPM-0801", "SPM-0802")));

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
        assertEquals(Arrays.asList("SPM-0802", "SPM-0803"), column(list(tabs, CompleteSPMFragment.class), R.id.tv_pm_no));
    }
}
