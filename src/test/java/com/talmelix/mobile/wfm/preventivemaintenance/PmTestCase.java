package com.talmelix.mobile.wfm.preventivemaintenance;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.wfmHome.WfmHomeFragment;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.ScrollableTabsDGMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.ScrollableTabsSPMActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** Steps the preventive maintenance tests share: from the log-in to the PM screens and their rows. */
public abstract class PmTestCase extends AppTestCase {

    private static final String REAL_SPINNER_SELECTION = "robolectric.useRealSpinnerSelection";

    /**
     * Spinners report a selection only when it changes, as on a device; the completion forms keep
     * their two engineer spinners in step from each other's selection listener.
     */
    @Before
    public void selectSpinnerItemsAsADeviceDoes() {
        System.setProperty(REAL_SPINNER_SELECTION, "true");
    }

    @After
    public void restoreSpinnerSelection() {
        System.clearProperty(REAL_SPINNER_SELECTION);
    }

    /** Logs in as the technician and opens the PM counts screen from the home tile. */
    protected PreventiveMaintenanceActivity openPm() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        waitUntil("the technician home", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof WfmHomeFragment && f.getView() != null));
        // The main screen asks for permissions; drop that request.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        click(main, R.id.tv_preventive_maintenance);
        return awaitNext(main, PreventiveMaintenanceActivity.class);
    }

    /** From the PM screen through the DG maintenance calendar's "more" menu to its tabs. */
    protected static ScrollableTabsDGMActivity openDgmTabs(PreventiveMaintenanceActivity pm) {
        click(pm, R.id.linear_site_gm);
        ScheduledDGMCalenderActivity calendar = awaitNext(pm, ScheduledDGMCalenderActivity.class);
        shadowOf(calendar).clickMenuItem(R.id.action_more);
        return next(calendar, ScrollableTabsDGMActivity.class);
    }

    /** From the PM screen through the site PM calendar's "more" menu to its tabs. */
    protected static ScrollableTabsSPMActivity openSpmTabs(PreventiveMaintenanceActivity pm) {
        click(pm, R.id.linear_site_pm);
        ScheduledSPMCalenderActivity calendar = awaitNext(pm, ScheduledSPMCalenderActivity.class);
        shadowOf(calendar).clickMenuItem(R.id.action_more);
        return next(calendar, ScrollableTabsSPMActivity.class);
    }

    /** Fills the DG maintenance completion form's required fields, the visit at the given day and time. */
    protected static void fillDgmCompletion(Activity details, String day, String time) {
        type(details, R.id.edit_input_visit_date, day);
        type(details, R.id.edit_input_visit_time, time);
        type(details, R.id.edit_input_time_spent, "01:30");
        type(details, R.id.edit_input_job_card_number, "JC-703");
        type(details, R.id.edit_input_fuel_qty, "120");
        type(details, R.id.edit_input_starter_battery_voltage, "12.6");
    }

    protected static boolean hasItems(Activity activity, int spinnerId) {
        Spinner spinner = activity.findViewById(spinnerId);
        return spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0;
    }

    protected static String yesterday() {
        return LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** The device loses its network. */
    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    protected static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** Lets queued frames run, so lists lay out their rows. */
    protected static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The agenda row of the calendar screen showing the event with the reference number, or null. */
    protected static View agendaRow(Activity calendar, String refNo) {
        for (View row : agendaRows(calendar)) {
            if (refNo.equals(String.valueOf(((TextView) row.findViewById(R.id.text_ref_no_value)).getText()))) {
                return row;
            }
        }
        return null;
    }

    /** The reference numbers of the event rows the calendar shows, in date order. */
    protected static List<String> agendaRefs(Activity calendar) {
        List<String> refs = new ArrayList<>();
        for (View row : agendaRows(calendar)) {
            refs.add(String.valueOf(((TextView) row.findViewById(R.id.text_ref_no_value)).getText()));
        }
        return refs;
    }

    /** Lays the whole agenda out at once and returns its event rows. */
    private static List<View> agendaRows(Activity calendar) {
        frames();
        RecyclerView list = find(calendar.getWindow().getDecorView(), RecyclerView.class).get(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.text_ref_no_value) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** Types into the dynamic-form field with the given label. */
    protected static void fill(Activity form, String label, String value) {
        for (LinearLayout field : find(form.findViewById(R.id.a_container), LinearLayout.class)) {
            if (field.getChildCount() == 3 && field.getChildAt(0) instanceof TextView
                    && String.valueOf(((TextView) field.getChildAt(0)).getText()).replace(" *", "").equals(label)) {
                ((EditText) field.getChildAt(1)).setText(value);
                return;
            }
        }
        throw new AssertionError("no field " + label);
    }

    /** The list of the tab fragment of the given class, once the fragment shows. */
    protected static ListView list(AppCompatActivity tabs, Class<? extends Fragment> tab) {
        List<Fragment> found = new ArrayList<>();
        waitUntil(tab.getSimpleName(), () -> {
            for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    found.add(f);
                    return true;
                }
            }
            return false;
        });
        return found.get(0).getView().findViewById(R.id.list);
    }

    /** Lays out the list and returns the row at the position. */
    protected static View listRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position, row);
        return row;
    }

    /** The texts the views with the id show in the list's rows. */
    protected static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.valueOf(((TextView) listRow(list, i).findViewById(id)).getText()));
        }
        return out;
    }

    /** The list of the pop-up window shown last. */
    protected static ListView popupList() {
        frames();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        List<ListView> lists = find(windows.getRootView(names[names.length - 1]), ListView.class);
        assertNotNull("a pop-up list", lists.isEmpty() ? null : lists.get(0));
        return lists.get(0);
    }

    /** A finger lifted at the point of the view. */
    protected static void tap(View view, float x, float y) {
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add((T) root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(find(group.getChildAt(i), type));
            }
        }
        return out;
    }
}
