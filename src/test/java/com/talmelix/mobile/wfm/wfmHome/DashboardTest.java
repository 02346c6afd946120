/*
 * Three tests log in as a technician and check the dashboard of WfmMainActivity: the severity
 * counts and the master tables stored on first open, the menu's single-day and master syncs, and
 * the pull-to-refresh. text reads a TextView of the main screen. rows counts the rows of one
 * master table through WFMDatabase.
 */
package com.talmelix.mobile.wfm.wfmHome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.SplashScreen;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import com.talmelix.mobile.wfmatcapp.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

public class DashboardTest extends AppTestCase {

    /**
     * String.valueOf turns the CharSequence into a String for equals and assertEquals.
     */
    private static String text(WfmMainActivity main, int id) {
        return String.valueOf(((TextView) main.findViewById(id)).getText());
    }

    /**
     * Maps a short table name to its WFMDatabase getter. Any name other than fault, site, circle
     * or cluster falls through to the spare master, and a null cursor counts as 0 rows.
     */
    private static int rows(WfmMainActivity main, String table) {
        WFMDatabase db = WFMDatabase.getInstance(main);
        db.open();
        Cursor c = table.equals("fault") ? db.getFaultMaster() : table.equals("site") ? db.getSiteMaster()
                : table.equals("circle") ? db.getCircleMaster() : table.equals("cluster") ? db.getClusterMaster() : db.getSpareMaster();
        int n = c == null ? 0 : c.getCount();
        if (c != null) c.close();
        return n;
    }

    /** J8: the first open of the day stores the masters and shows the counts per severity of the technician's open TTs. */
    @Test
    public void firstOpenStoresMastersAndShowsSeverityCounts() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        // The wait needs both the emergency count and a filled last-refreshed text before it reads
        // the other counts.
        waitUntil("the counts", () -> text(main, R.id.tv_emergency).equals("1") && !text(main, R.id.tv_last_refreshed).isEmpty());
        // The expected sizes: 6 fault codes, 5 sites, 1 circle, 2 clusters, and at least one
        // spare.
        waitUntil("the masters", () -> rows(main, "fault") == 6 && rows(main, "site") == 5 && rows(main, "spare") > 0
                && rows(main, "circle") == 1 && rows(main, "cluster") == 2);
        assertEquals("1", text(main, R.id.tv_critical));
        assertEquals("2", text(main, R.id.tv_major));
        assertEquals("1", text(main, R.id.tv_minor));
        assertEquals("0", text(main, R.id.tv_planned));
        assertEquals("1", text(main, R.id.tv_normal));
    }

    /** J8 menu: "sync single day" shows the counts of the picked day; "sync master" fetches the masters again. */
    @Test
    public void menuSyncsASingleDayAndTheMasters() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        waitUntil("the counts", () -> text(main, R.id.tv_emergency).equals("1") && rows(main, "fault") == 6);

        shadowOf(main).clickMenuItem(R.id.action_sync_singleday);
        // The single-day sync opens a DatePickerDialog. The test sets it to yesterday and presses
        // OK, as a user would.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // TT-5001 (critical) and TT-5003 (emergency) were raised today, so they are not open yet on the day before
        waitUntil("the counts of yesterday", () -> text(main, R.id.tv_emergency).equals("0"));
        assertEquals("0", text(main, R.id.tv_critical));
        assertEquals("2", text(main, R.id.tv_major));

        // The fault table is emptied first, so waiting for 6 rows again shows the master sync
        // really fetched it.
        WFMDatabase db = WFMDatabase.getInstance(main);
        db.open();
        db.deleteFaultCode();
        shadowOf(main).clickMenuItem(R.id.action_sync_master);
        waitUntil("the fault master again", () -> rows(main, "fault") == 6);
        waitUntil("today's counts", () -> text(main, R.id.tv_emergency).equals("1"));

        // the syncs keep the session: the app's next start opens the main screen again
        SplashScreen splash = next(Robolectric.buildActivity(MainActivity.class).setup().get(), SplashScreen.class);
        splash.onAnimationEnd(null);
        next(splash, WfmMainActivity.class);
    }

    /** J8 swipe: pulling the dashboard down loads the counts again, a second after the pull. */
    @Test
    public void swipeDownReloadsTheCounts() throws Exception {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        waitUntil("the counts", () -> text(main, R.id.tv_emergency).equals("1"));
        ((TextView) main.findViewById(R.id.tv_emergency)).setText("");

        // The emergency count was blanked just above, so the wait for "1" below can only pass once
        // the refresh writes it again.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh);
        // mListener is a private field of SwipeRefreshLayout. Calling its onRefresh directly
        // stands in for the pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Runs the main-looper tasks posted for up to one second ahead, which includes the delayed
        // reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil("the counts again", () -> text(main, R.id.tv_emergency).equals("1"));
    }
}
