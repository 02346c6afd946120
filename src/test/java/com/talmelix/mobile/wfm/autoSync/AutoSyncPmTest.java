package com.talmelix.mobile.wfm.autoSync;

import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.count;
import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.network;
import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.runStartedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.dynamicForm.DynamicFormActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.PreventiveMaintenanceActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.CompleteDGMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.DgmMaintDetailsActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.ScrollableTabsDGMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.CompleteSPMFragment;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.ScrollableTabsSPMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.SpmMaintDetailsActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;
import com.talmelix.mobile.wfm.wfmHome.WfmHomeFragment;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import wfmserver.SessionRecords;

/**
 * J49 for the PM queues: forms and completions saved offline reach the server when the network comes back.
 * The DG maintenance and site PM form queues run the same code (DynamicFormActivity, syncDgmData / syncSpmData)
 * with other tables and URLs, so the DG maintenance form stands for both.
 */
public class AutoSyncPmTest extends AppTestCase {

    /** The completion forms keep their engineer spinners in step from each other's selection listener. */
    @Before
    public void selectSpinnerItemsAsADeviceDoes() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void restore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void dgMaintenanceFormSavedOfflineIsSentWhenTheNetworkComesBack() {
        click(openPm(), R.id.linear_site_gm);
        ScheduledDGMCalenderActivity calendar = started(ScheduledDGMCalenderActivity.class);
        waitUntil("DGM-0701 on the calendar", () -> agendaRow(calendar, "DGM-0701") != null);
        agendaRow(calendar, "DGM-0701").findViewById(R.id.linear_details).performClick();
        DynamicFormActivity form = started(DynamicFormActivity.class);

        network(false);
        List<EditText> answers = find(form.findViewById(R.id.a_container), EditText.class); // the four required ones first
        String[] values = {"OK", "OK", "Cleaned", "12.5"};
        for (int i = 0; i < values.length; i++) {
            answers.get(i).setText(values[i]);
        }
        click(form, R.id.bttnSubmit);
        started(ScheduledDGMCalenderActivity.class);
        assertEquals(1, count("SELECT count(*) FROM dgmDataSync WHERE GMRefNo = ? AND IsDataSent = 0", "DGM-0701"));

        network(true);
        assertTrue(runStartedServices().contains("SyncDGMIntentService"));
        assertEquals(1, count("SELECT count(*) FROM dgmDataSync WHERE GMRefNo = ? AND IsDataSent = 1 AND IsImageSent = 1", "DGM-0701"));
        assertEquals(1, count("SELECT count(*) FROM completeDGM WHERE GMRefNo = ?", "DGM-0701"));
        assertEquals("Cleaned", plan("dgPlans", "gmReference", "DGM-0701").getAsJsonObject("formData")
                .get("Air filter condition").getAsString());
    }

    @Test
    public void dgMaintenanceCompletionSavedOfflineIsSentWhenTheNetworkComesBack() {
        ScrollableTabsDGMActivity tabs = tabs(openPm(), R.id.linear_site_gm, ScheduledDGMCalenderActivity.class,
                ScrollableTabsDGMActivity.class);
        row(list(tabs, CompleteDGMFragment.class), 0).findViewById(R.id.linear_details).performClick();
        DgmMaintDetailsActivity details = started(DgmMaintDetailsActivity.class);
        waitUntil("the site's engineers", () -> hasItems(details, R.id.spinner_engineer_id));

        network(false);
        type(details, R.id.edit_input_visit_date, yesterday());
        type(details, R.id.edit_input_visit_time, "10:00");
        type(details, R.id.edit_input_time_spent, "01:30");
        type(details, R.id.edit_input_job_card_number, "JC-703");
        type(details, R.id.edit_input_fuel_qty, "120");
        type(details, R.id.edit_input_starter_battery_voltage, "12.6");
        shadowOf(details).clickMenuItem(R.id.action_submit);
        saveData();
        assertEquals(1, count("SELECT count(*) FROM completeDgmDataSync WHERE GMRefNo = ? AND IsDataSent = 0", "DGM-0703"));

        network(true);
        assertTrue(runStartedServices().contains("SyncCompleteDGMIntentService"));
        assertEquals(0, count("SELECT count(*) FROM completeDgmDataSync"));
        assertEquals(1, count("SELECT count(*) FROM submittedDGM WHERE GMRefNo = ?", "DGM-0703"));
        assertEquals("JC-703", plan("dgPlans", "gmReference", "DGM-0703").getAsJsonObject("completion")
                .get("fsrNumber").getAsString());
    }

    @Test
    public void sitePmCompletionSavedOfflineIsSentWhenTheNetworkComesBack() {
        ScrollableTabsSPMActivity tabs = tabs(openPm(), R.id.linear_site_pm, ScheduledSPMCalenderActivity.class,
                ScrollableTabsSPMActivity.class);
        row(list(tabs, CompleteSPMFragment.class), 0).findViewById(R.id.linear_details).performClick();
        SpmMaintDetailsActivity details = started(SpmMaintDetailsActivity.class);
        waitUntil("the site's engineers", () -> hasItems(details, R.id.spinner_engineer_id));

        network(false);
        type(details, R.id.edit_input_actual_date, yesterday());
        type(details, R.id.edit_input_battery_bank_autonomy, "3.45");
        type(details, R.id.edit_input_ac_load, "12");
        type(details, R.id.edit_input_dc_load, "40");
        shadowOf(details).clickMenuItem(R.id.action_submit);
        saveData();
        assertEquals(1, count("SELECT count(*) FROM completeSpmDataSync WHERE PMRefNo = ? AND IsDataSent = 0", "SPM-0803"));

        network(true);
        assertTrue(runStartedServices().contains("SyncCompleteSPMIntentService"));
        // unlike the DGM close-out, the site PM one keeps its queue row, marked sent
        assertEquals(1, count("SELECT count(*) FROM completeSpmDataSync WHERE PMRefNo = ? AND IsDataSent = 1", "SPM-0803"));
        assertEquals(1, count("SELECT count(*) FROM submittedSPM WHERE PMRefNo = ?", "SPM-0803"));
        assertEquals("40", plan("pmPlans", "pmReference", "SPM-0803").getAsJsonObject("completion")
                .get("dcLoad").getAsString());
    }

    /** Logs in as the technician, drops the start's own services and opens the PM screen from its tile. */
    private PreventiveMaintenanceActivity openPm() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        waitUntil("the technician home", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof WfmHomeFragment && f.getView() != null));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the start's own services (FCM id upload), not part of the sync
        }
        click(main, R.id.tv_preventive_maintenance);
        return started(PreventiveMaintenanceActivity.class);
    }

    /** From the PM screen's tile through the calendar's "more" menu to the tabs screen. */
    private static <T extends Activity> T tabs(PreventiveMaintenanceActivity pm, int tile,
            Class<? extends Activity> calendarClass, Class<T> tabsClass) {
        click(pm, tile);
        shadowOf(started(calendarClass)).clickMenuItem(R.id.action_more);
        return started(tabsClass);
    }

    /** Answers the "Save data" dialog the completion forms show offline. */
    private static void saveData() {
        AlertDialog save = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save data", shadowOf(save).getTitle().toString());
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private JsonObject plan(String list, String refKey, String ref) {
        return SessionRecords.list(server, list).stream().filter(p -> ref.equals(p.get(refKey).getAsString()))
                .findFirst().get();
    }

    private static String yesterday() {
        return LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    private static boolean hasItems(Activity activity, int spinnerId) {
        return ((Spinner) activity.findViewById(spinnerId)).getCount() > 0;
    }

    /** The calendar's agenda row of the event with the reference number, or null. */
    private static View agendaRow(Activity calendar, String refNo) {
        RecyclerView agenda = find(calendar.getWindow().getDecorView(), RecyclerView.class).get(0);
        layOut(agenda, 20000);
        for (int i = 0; i < agenda.getChildCount(); i++) {
            TextView ref = agenda.getChildAt(i).findViewById(R.id.text_ref_no_value);
            if (ref != null && refNo.equals(String.valueOf(ref.getText()))) {
                return agenda.getChildAt(i);
            }
        }
        return null;
    }

    /** The list of the tab fragment of the class, once it shows. */
    private static ListView list(AppCompatActivity tabs, Class<? extends Fragment> tab) {
        waitUntil(tab.getSimpleName(), () -> tabs.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> tab.isInstance(f) && f.getView() != null));
        return tabs.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get()
                .getView().findViewById(R.id.list);
    }

    private static View row(ListView list, int position) {
        layOut(list, 5000);
        return list.getChildAt(position);
    }

    private static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
