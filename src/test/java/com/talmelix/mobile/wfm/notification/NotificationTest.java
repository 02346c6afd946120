/*
 * Drives the app's push handling the way Firebase would on a device: push builds a data message,
 * and firebaseService finds the manifest's service for an action and starts it with that intent.
 * The first test walks a table of notification types and checks, for each, the screen and tab its
 * notification opens and that the stored unread count grows by one. The other tests log in first
 * and follow a push into the trouble ticket tabs or into the notification list, where tapping,
 * swiping and deleting rows change both the list and the count. findRecycler and layout let the
 * list's rows be read without a real window.
 */
package com.talmelix.mobile.wfm.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelFillingPlanCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.troubletickets.TroubleTicketTestCase;
import com.talmelix.mobile.wfm.troubletickets.scheduledtt.ScheduledTTFragment;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J44 receive a push, J45 the notification list. */
public class NotificationTest extends TroubleTicketTestCase {

    /** Delivers a data message as the Firebase host does: starting the service with the data map as extras. */
    static void push(String type, String content) throws Exception {
        // The service receives the JSON text as a single "message" extra, not as separate extras,
        // so the type and content travel together in one string.
        JSONObject message = new JSONObject().put("notificationType", type).put("content", content);
        Intent intent = new Intent();
        intent.putExtra("from", "wfm-server");
        intent.putExtra("message", message.toString());
        firebaseService("com.google.firebase.MESSAGING_EVENT", intent);
    }

    /** Starts the service that Firebase finds by its action in the app's manifest, as on a device. */
    static void firebaseService(String action, Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Limiting the lookup to the app's own package means only a service declared in this app's
        // manifest for the action can match, so a missing or renamed manifest entry fails the
        // assertion that follows.
        ResolveInfo found = app.getPackageManager().resolveService(new Intent(action).setPackage(app.getPackageName()), 0);
        assertNotNull(action + " reaches no service", found);
        Class<? extends Service> type = Class.forName(found.serviceInfo.name).asSubclass(Service.class);
        // The class name is set on the caller's intent to make it explicit for the found service;
        // create() runs onCreate and startCommand(0, 1) delivers the intent with no flags and
        // start id 1.
        Robolectric.buildService(type, intent.setClassName(app, found.serviceInfo.name)).create().startCommand(0, 1);
    }


    @Test
    public void eachPushTypeIsStoredCountedAndOpensItsScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each row holds the push type, the activity its notification must open, the expected
        // Tab_Position extra (-1 means the tab is not checked) and the id the notification is
        // looked up by.
        Object[][] types = {
                {"$wfm_01", ScrollableTabsTTActivity.class, 0, 100},
                {"$wfm_02", ScrollableTabsTTActivity.class, 3, 100},
                {"$wfm_03", ScheduledDGMCalenderActivity.class, -1, 100},
                {"$wfm_04", ScheduledSPMCalenderActivity.class, -1, 4},
                {"$wfm_05", ScrollableTabsTTActivity.class, 0, 100},
                {"$wfm_06", ScrollableTabsTTActivity.class, 1, 100},
                {"$wfm_07", FuelFillingPlanCalenderActivity.class, -1, 300},
        };
        // Counts the pushes sent so far, so after the third row both unread counts must read 3.
        int stored = 0;
        for (Object[] t : types) {
            push((String) t[0], "Content of " + t[0]);
            stored++;
            // Rows share ids (100 for several types, 300 for $wfm_07), and a later push under the
            // same id replaces the earlier one, so each notification is checked right after its
            // own push.
            Notification n = shadowOf(nm).getNotification((int) t[3]);
            Intent target = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(t[0] + " opens", ((Class<?>) t[1]).getName(), target.getComponent().getClassName());
            // For example $wfm_02 must carry Tab_Position 3 and $wfm_06 must carry 1, while the
            // calendar screens carry no tab to check.
            if ((int) t[2] >= 0) assertEquals(t[0] + " tab", t[2], target.getIntExtra("Tab_Position", -1));
            assertEquals("Content of " + t[0], n.extras.getString(Notification.EXTRA_TEXT));
            // The count reported by NotificationConfiguration and the raw value in its preferences
            // file must agree, which ties the getter to the stored key.
            assertEquals(t[0] + " unread count", stored, NotificationConfiguration.getNotificationCount(app));
            assertEquals(stored, app.getSharedPreferences(NotificationConfiguration.PREFS_NOTIFICATION_COUNT, 0)
                    .getInt(NotificationConfiguration.NOTIFICATION_COUNT, 0));
        }
        // an unknown type is shown, opens the list, and is not stored
        push("$wfm_99", "Something else");
        // The unknown type's notification is read under id 300, the same id $wfm_07 used.
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(shadowOf(nm).getNotification(300).contentIntent).getSavedIntent().getComponent().getClassName());
        // After the seven known types stored is 7, and the unknown push must leave it there.
        assertEquals(stored, NotificationConfiguration.getNotificationCount(app));
    }

    /** J44: a status change tapped when the app's process is new opens the scheduled tab with its list. */
    @Test
    public void statusChangeTapInANewProcessListsTheScheduledTTs() throws Exception {
        loginAs("tech1", "Tech@123");
        push("$wfm_06", "TT 5006 rescheduled");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The saved intent is the one the notification's PendingIntent would send, so building the
        // activity from it reproduces a user's tap.
        Intent tap = shadowOf(shadowOf(nm).getNotification(100).contentIntent).getSavedIntent();
        ScheduledTTFragment.sContext = null; // as no screen has run in this process yet
        // Building the tabs screen from the tapped intent applies its Tab_Position, so the
        // scheduled list must load on its own and show TT-5006.
        ScrollableTabsTTActivity tabs = Robolectric.buildActivity(ScrollableTabsTTActivity.class, tap).setup().get();
        waitUntil("the scheduled TTs", () -> scheduledTTs(tabs).contains("TT-5006"));
    }

    @Test
    public void receivedPushesShowInTheListWhereTapReadsAndSwipeDeletes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        push("$wfm_01", "TT 5001 assigned to you");
        push("$wfm_07", "Fuel filling planned at DL-1001");
        shadowOf(main).clickMenuItem(R.id.action_notification);
        // The list screen is started from the main screen's notification menu item rather than
        // built directly, so this also checks that the menu wiring opens it.
        NotificationActivity list = next(main, NotificationActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.layout_empty).getVisibility());
        RecyclerView rows = findRecycler(list.findViewById(R.id.content_notification_list));
        layout(rows);
        // Both pushes were stored; the later fuel push is expected in row 0, newest first, with
        // "Fuel Filling" as the title derived from its type.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Fuel filling planned at DL-1001", ((TextView) rows.getChildAt(0).findViewById(R.id.tvBody)).getText().toString());
        assertEquals("Fuel Filling", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        // tap: marked read, the badge count drops and the row moves below the unread one
        rows.getChildAt(0).findViewById(R.id.layout_notification_item).performClick();
        // Tapping a row marks it read, so the unread count falls from 2 to 1.
        assertEquals(1, NotificationConfiguration.getNotificationCount(list));
        layout(rows);
        // The read fuel row now sorts below the still unread TT row, which moves up to row 0.
        assertEquals("TT 5001 assigned to you", ((TextView) rows.getChildAt(0).findViewById(R.id.tvBody)).getText().toString());

        // swipe the first row away: deleted from the list and the store
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        // Calls the swipe callback directly instead of simulating a drag gesture; swiping the
        // unread TT row deletes it, taking the list to 1 row and the unread count to 0.
        new SimpleItemTouchHelperCallback((RecyclerListAdapter) rows.getAdapter(), rows, list).onSwiped(first, ItemTouchHelper.END);
        layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(0, NotificationConfiguration.getNotificationCount(list));

        // check the last one and delete it: the list is empty
        layout(rows);
        ((android.widget.CompoundButton) rows.getChildAt(0).findViewById(R.id.checkboxDelete)).setChecked(true);
        // Delete removes the checked rows, so with the last row checked the adapter ends up empty.
        list.findViewById(R.id.tvDelete).performClick();
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** Turning the phone while the list shows rebuilds the screen instead of crashing it. */
    @Test
    public void notificationListSurvivesRotation() throws Exception {
        loginAs("tech1", "Tech@123");
        push("$wfm_01", "TT 5001 assigned to you");
        // recreate() destroys and rebuilds the activity as a configuration change would, so the
        // list must be found again on the new instance.
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().recreate().get();
        assertNotNull(findRecycler(list.findViewById(R.id.content_notification_list)));
    }

    /**
     * Depth-first search that returns the first RecyclerView under v, in child order; it fails the
     * test with v's description when none is found.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        assertNotNull("no list in " + v, null);
        return null;
    }

    private static void layout(RecyclerView rows) {
        // Runs the main looper's queued work first, so adapter changes posted by taps or swipes
        // are applied before the rows are laid out.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A fixed 480 by 1600 pixel measure and layout makes the RecyclerView create its row
        // views, which getChildAt reads; without it the rows may not exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
    }
}
