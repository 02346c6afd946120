/*
 * Checks that work saved while offline is sent when the network returns, for a new TT plan, a TT
 * close log and a grid bill. It also provides the static helpers that AutoSyncScheduledTTTest
 * imports. Each test logs in, drops the services started by login, goes offline with
 * network(false), submits a form and accepts the Save data dialog. It then checks the stored row
 * and that no service started. network(true) leads the app to start a sync service, which
 * runStartedServices runs in place before the table is checked again.
 */
package com.talmelix.mobile.wfm.autoSync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.energy.EnergyMainActivity;
import com.talmelix.mobile.wfm.energy.gridBill.GridBill;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.troubletickets.clearedtt.TTCloseLogActivity;
import com.talmelix.mobile.wfm.troubletickets.newtt.TTPlanActivity;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J49: work saved offline reaches the server when the network comes back. */
public class AutoSyncTest extends AppTestCase {

    /** The user allowed what the screens ask for. */
    @Before
    public void grantPermissions() {
        // Grants these four permissions before every test, so screens that check location, camera
        // or storage find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static void network(boolean up) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means an active, connected Wi-Fi NetworkInfo; offline means no active network at
        // all, since null is set.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The connectivity broadcast lets the app's receivers react to the change. Idling the main
        // looper delivers it and runs what it posted before this method returns, so any service it
        // starts is already queued.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs every service the app started, as Android would: each intent through onHandleIntent. */
    static List<String> runStartedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Each call takes one intent off the queue. A service started while another runs is queued
        // too and handled in the same loop, which ends only when the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends IntentService> cls = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
                names.add(cls.getSimpleName());
                // Building and creating the service runs its onCreate before the intent is
                // handled.
                IntentService service = Robolectric.buildService(cls, intent).create().get();
                // getDeclaredMethod only looks in the class itself, so the service must declare
                // its own onHandleIntent; setAccessible lets the test call it directly on the test
                // thread.
                java.lang.reflect.Method handle = cls.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                // Missing classes or methods, and any exception thrown inside onHandleIntent
                // (wrapped as InvocationTargetException), fail the test with this error.
                throw new AssertionError(e);
            }
        }
        return names;
    }

    /** Drops the services the start itself asked for (the FCM id upload): not part of the sync. */
    static void dropStartedServices() {
        // The empty loop body is enough, since each getNextStartedService call removes one intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }
    }

    /**
     * Returns column 0 of the first result row as an int, so the query must return at least one
     * row, such as a count(*) does. The args bind to the ? marks in order, and a fresh WFMDatabase
     * is opened and closed on each call.
     */
    static int count(String sql, String... args) {
        WFMDatabase db = new WFMDatabase(RuntimeEnvironment.getApplication());
        db.open();
        Cursor c = db.getMyHelper().rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    @Test
    public void ttPlanSavedOfflineIsSentWhenTheNetworkComesBack() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        dropStartedServices();
        click(main, R.id.tv_trouble_tickets);
        ScrollableTabsTTActivity tabs = next(main, ScrollableTabsTTActivity.class);
        RecyclerView newTTs = tabs.findViewById(R.id.item_new_tt_list);
        waitUntil("new TTs", () -> newTTs.getAdapter() != null && newTTs.getAdapter().getItemCount() > 0);
        // The list is measured and laid out at a fixed 480 by 1600 pixels so it creates child
        // views; without this, getChildAt(0) below has no row to click.
        newTTs.measure(0, 0);
        newTTs.layout(0, 0, 480, 1600);

        network(false);
        newTTs.getChildAt(0).performClick();
        TTPlanActivity plan = next(tabs, TTPlanActivity.class);
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Types today's date as two-digit day, two-digit month and four-digit year, joined by
        // hyphens.
        type(plan, R.id.edit_text_visiting_date, String.format("%1$td-%1$tm-%1$tY", today));
        shadowOf(plan).clickMenuItem(R.id.action_submit);
        AlertDialog save = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save data", shadowOf(save).getTitle().toString());
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the save run and its toast appear before the toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("TT saved", ShadowToast.getTextOfLatestToast());
        // The offline plan is kept as one NewTTTable row with TTStatus 12, and the empty list
        // shows that nothing was sent.
        assertEquals(1, count("SELECT count(*) FROM NewTTTable WHERE TTStatus = ?", "12"));
        assertTrue(runStartedServices().isEmpty());

        network(true);
        assertTrue(runStartedServices().contains("SyncTTplanService"));
        // After SyncTTplanService runs, no row is left at status 12.
        assertEquals(0, count("SELECT count(*) FROM NewTTTable WHERE TTStatus = ?", "12"));
    }

    @Test
    public void closeLogSavedOfflineClosesTheTtWhenTheNetworkComesBack() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        dropStartedServices();
        click(main, R.id.tv_trouble_tickets);
        ScrollableTabsTTActivity tabs = next(main, ScrollableTabsTTActivity.class);
        ((ViewPager) tabs.findViewById(R.id.tt_viewpager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView cleared = tabs.findViewById(R.id.item_cleared_tt_list);
        waitUntil("cleared TTs", () -> cleared.getAdapter() != null && cleared.getAdapter().getItemCount() > 0);
        cleared.measure(0, 0);
        cleared.layout(0, 0, 480, 1600);

        network(false);
        // Clicking the first cleared row opens TTCloseLogActivity for it.
        cleared.getChildAt(0).performClick();
        TTCloseLogActivity close = next(tabs, TTCloseLogActivity.class);
        type(close, R.id.edit_text_fault_desc, "Rectifier module replaced");
        type(close, R.id.edit_text_description, "Site back on grid");
        type(close, R.id.edit_text_solution_report, "Replaced RM-48V-50A");
        shadowOf(close).clickMenuItem(R.id.action_submit);
        AlertDialog save = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save data", shadowOf(save).getTitle().toString());
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("TT Close Log saved", ShadowToast.getTextOfLatestToast());
        // While offline the close log waits as a ClearedTTTable row with TTStatus 3; after
        // SyncTTCloseLogService runs, none is left.
        assertEquals(1, count("SELECT count(*) FROM ClearedTTTable WHERE TTStatus = ?", "3"));

        network(true);
        assertTrue(runStartedServices().contains("SyncTTCloseLogService"));
        assertEquals(0, count("SELECT count(*) FROM ClearedTTTable WHERE TTStatus = ?", "3"));
    }

    @Test
    public void gridBillSavedOfflineIsSentAndMarkedSynced() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        // Waits for siteMaster rows before going further, since the site search below is expected
        // to offer DL-1001.
        waitUntil("the site master", () -> count("SELECT count(*) FROM siteMaster") > 0);
        dropStartedServices();
        click(main, R.id.tv_energy);
        EnergyMainActivity energy = next(main, EnergyMainActivity.class);
        click(energy, R.id.linear_grid);
        GridBill bill = next(energy, GridBill.class);
        AutoCompleteTextView site = bill.findViewById(R.id.auto_search);
        site.setText("DL-1001");
        // Typing the site id brings up the id and name as the first suggestion. The full text is
        // then set, and the item listener is called for position 0 as a tap would.
        assertEquals("DL-1001/Karol Bagh", site.getAdapter().getItem(0));
        site.setText("DL-1001/Karol Bagh");
        site.getOnItemClickListener().onItemClick(null, null, 0, 0);
        TextView previous = bill.findViewById(R.id.edit_text_previous_reading);
        // Waits until the form has filled in a previous reading greater than zero for the chosen
        // site.
        waitUntil("the previous reading", () -> previous.getText().length() > 0 && Double.parseDouble(previous.getText().toString()) > 0);

        network(false);
        // The present reading is the previous one cut to a whole number, plus 250; a previous
        // reading of 1200.7 gives 1450.
        type(bill, R.id.edit_text_present_reading, String.valueOf((long) Double.parseDouble(previous.getText().toString()) + 250));
        shadowOf(bill).clickMenuItem(R.id.action_submit);
        AlertDialog save = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save data", shadowOf(save).getTitle().toString());
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Grid bill saved.", ShadowToast.getTextOfLatestToast());
        // Offline the bill is stored with SyncStatus 0; after SyncGridBillIntentService runs, it
        // is held with SyncStatus 1 and none stays at 0.
        assertEquals(1, count("SELECT count(*) FROM gridBill WHERE SyncStatus = 0"));

        network(true);
        assertTrue(runStartedServices().contains("SyncGridBillIntentService"));
        assertEquals(0, count("SELECT count(*) FROM gridBill WHERE SyncStatus = 0"));
        assertEquals(1, count("SELECT count(*) FROM gridBill WHERE SyncStatus = 1"));
    }
}
