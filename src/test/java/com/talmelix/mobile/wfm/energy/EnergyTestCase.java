package com.talmelix.mobile.wfm.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelFillingPlanCalenderActivity;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmHomeFragment;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The technician's way into the energy screens, and what the tests read back from them. */
abstract class EnergyTestCase extends AppTestCase {

    /** Logs in as the technician and taps the energy tile of the dashboard. */
    protected EnergyMainActivity openEnergy() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        waitUntil("the technician home", () ->
                main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WfmHomeFragment));
        click(main, R.id.tv_energy);
        return started(EnergyMainActivity.class);
    }

    /** Intents the app started that a test has taken from Robolectric but not yet used. */
    private static final List<Intent> starts = new ArrayList<>();

    private static Intent lastStart(Class<?> expected) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            starts.add(intent);
        }
        Intent found = null;
        for (Intent i : starts) {
            if (i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /**
     * The activity of the given class that the app started last, created and resumed; other starts
     * (also those without a component, such as the dashboard's) are dropped.
     */
    protected static <T extends Activity> T started(Class<T> expected) {
        Intent found = lastStart(expected);
        starts.clear();
        assertNotNull(expected.getSimpleName() + " not started", found);
        ActivityController<T> controller = Robolectric.buildActivity(expected, found).setup();
        resumed.add(controller);
        return controller.get();
    }

    private static final List<ActivityController<?>> resumed = new ArrayList<>();

    /** Pauses the screens a test left open, so their reload timers stop before the next test. */
    @After
    public void pauseScreens() {
        for (ActivityController<?> controller : resumed) {
            try {
                controller.pause();
            } catch (RuntimeException e) {
                // already paused or finished
            }
        }
        resumed.clear();
        starts.clear();
    }

    /** Waits until the app starts an activity of the class, then creates it. */
    protected static <T extends Activity> T awaitStarted(Class<T> expected) {
        waitUntil(expected.getSimpleName() + " to start", () -> lastStart(expected) != null);
        return started(expected);
    }

    /** Taps the fuel entry of the energy menu and waits until the plans from the server are shown. */
    protected FuelFillingPlanCalenderActivity openFuelPlan(EnergyMainActivity energy) {
        click(energy, R.id.linear_fuel);
        FuelFillingPlanCalenderActivity plan = started(FuelFillingPlanCalenderActivity.class);
        waitUntil("the fuel plans", () -> findEvent(plan, "FP-3001") != null);
        return plan;
    }

    /** The agenda rows of the calendar, each bound the way the calendar binds it. */
    protected static List<View> agendaRows(Activity calendar) {
        ViewGroup agenda = calendar.findViewById(R.id.agenda_calendar_view_fuel);
        RecyclerView list = null;
        for (int i = 0; i < agenda.getChildCount(); i++) {
            if (agenda.getChildAt(i) instanceof RecyclerView) {
                list = (RecyclerView) agenda.getChildAt(i);
            }
        }
        assertNotNull(list);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The agenda row of the plan with the given reference, or null. */
    protected static View findEvent(Activity calendar, String reference) {
        for (View row : agendaRows(calendar)) {
            TextView ref = row.findViewById(R.id.text_ref_no_text);
            if (ref != null && reference.equals(ref.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The day header above the plan with the given reference. */
    protected static String dayOf(Activity calendar, String reference) {
        String day = null;
        for (View row : agendaRows(calendar)) {
            TextView ref = row.findViewById(R.id.text_ref_no_text);
            if (ref == null) {
                day = ((TextView) row).getText().toString();
            } else if (reference.equals(ref.getText().toString())) {
                return day;
            }
        }
        return null;
    }

    /** One column of the rows of an app table, in row order. */
    protected static List<String> column(String sql, String... args) {
        WFMDatabase db = WFMDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.getMyHelper().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    private static NetworkInfo network;

    /** Takes the device off the network, or back on. */
    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** Types into a site search field and picks its first suggestion, as the user taps it. */
    protected static void pickSite(Activity activity, String search) {
        AutoCompleteTextView site = activity.findViewById(R.id.auto_search);
        site.setText(search);
        assertTrue("no site found for " + search, site.getAdapter().getCount() > 0);
        site.setText(site.getAdapter().getItem(0).toString());
        site.getOnItemClickListener().onItemClick(null, site, 0, 0);
    }

    /** Taps a button of the dialog the screen shows. */
    protected static void confirm(String button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(button, b.getText().toString());
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String error(Activity activity, int inputLayout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(inputLayout)).getError();
        return error == null ? null : error.toString();
    }
}
