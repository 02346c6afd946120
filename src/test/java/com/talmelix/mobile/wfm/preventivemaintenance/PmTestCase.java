package com.talmelix.mobile.wfm.preventivemaintenance;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.wfmHome.WfmHomeFragment;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps the preventive maintenance tests share: from the log-in to the PM screens and their rows. */
abstract class PmTestCase extends AppTestCase {

    /**
     * Runs the app's background tasks at once on the thread that starts them. Every WFMDatabase
     * shares the last helper made (static mh), so a screen closing its handle while a reply is
     * being stored loses the reply's rows; against a server on the same machine that overlap is
     * frequent, so the tests keep the two apart.
     */
    @Before
    public void runBackgroundTasksInOrder() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
