/*
 * Tests the NOC user's screens and holds the static helpers that the other NOC tests import. The
 * helpers drive real activities and fragments under Robolectric: they lay out RecyclerViews at
 * fixed sizes so row view holders exist, poll the app's SQLite file read-only to know when synced
 * data has arrived, hand results of picker activities back to the screen that started them, and
 * pause and resume activities reflectively. Each test logs in as noc1 and covers one flow: circle
 * and customer selection then creating a TT, the New, Cleared and Closed tabs, clearing a TT with
 * and without a network, going back from the closed TT screen, creating a TT for another circle
 * and the search-info picker.
 */
package com.talmelix.mobile.wfm.NOCModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.NOCModule.activities.NOCSelectCircleActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.NOCSelectCompanyActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.SelectCircleAndCustomerNocActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.SiteDetailsNocUsersActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.TTSearchInfoActivity;
import com.talmelix.mobile.wfm.NOCModule.fragments.CreateNewTTNocUsersFragment;
import com.talmelix.mobile.wfm.NOCModule.activities.TTAlarmActivity;
import com.talmelix.mobile.wfm.NOCModule.fragments.CreateNewTTFragment;
import com.talmelix.mobile.wfm.NOCModule.fragments.NOCMainFragment;
import com.talmelix.mobile.wfm.NOCModule.fragments.SelectCircleCustomerFragment;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import com.talmelix.mobile.wfm.NOCModule.fragments.NewTTFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.talmelix.mobile.wfm.troubletickets.clearedtt.ClearedTTFragment;
import com.talmelix.mobile.wfm.troubletickets.closedtt.ClosedTTFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.talmelix.mobile.wfm.NOCModule.activities.ClearTTActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.ClosedTTActivity;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import wfmserver.SessionRecords;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The helpers keep no state of their own; they act only on the views, activities and context they
 * are given.
 */
public class NocTest extends AppTestCase {

    /**
     * Polls until the container R.id.fragment_place holds a fragment of the type, then returns
     * that fragment.
     */
    public static <T extends Fragment> T shown(WfmMainActivity main, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_place) != null
                && type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragment_place)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.fragment_place));
    }

    /** Lays the list out and taps its row. */
    public static void tapRow(RecyclerView list, int position) {
        // Robolectric lays nothing out by itself; measuring and laying out at an exact 1080 by
        // 4000 makes the list bind view holders for the rows that fit, and a position beyond that
        // height has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs the picker the activity started for a result, taps its row and hands the result back. */
    public static <T extends Activity> void pick(Activity from, Class<T> picker, int listId, int position) {
        // Consumes the oldest pending for-result start of from; the two asserts make a missing or
        // different picker fail with a readable message.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(picker.getSimpleName() + " not started", started);
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        // The picker is built from the started intent so it gets the same extras the app put in.
        T p = Robolectric.buildActivity(picker, started.intent).setup().get();
        tapRow(p.findViewById(listId), position);
        // The row tap must finish the picker; its result code and intent are then delivered to
        // from, whose onActivityResult fills the field that started the picker.
        assertTrue(p.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** The list of the NOC "New TT" tab. */
    public static RecyclerView newTTList(WfmMainActivity main) {
        // NewTTFragment lives in the tabs' pager, not in fragment_place, so all fragments of the
        // manager are searched, and only once the tab's view exists.
        waitUntil("the New TT tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewTTFragment && f.getView() != null));
        Fragment tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewTTFragment).findFirst().get();
        return tab.getView().findViewById(R.id.rvTTTicketsList);
    }

    /** The texts of the view with the id in every row of the list, laid out. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // With no adapter set yet an empty list comes back, so a caller polling with contains just
        // keeps waiting.
        if (list.getAdapter() == null) return out;
        // A height of 20000 lets far more rows get bound holders than tapRow's 4000; rows still
        // without a holder are skipped, so the result can be shorter than the item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) out.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The number of rows of the app's table, read without holding the database open. */
    public static int rows(Context context, String table) {
        // The app's database file is found through the context, so any activity of the app can be
        // passed.
        String path = context.getDatabasePath("WFM.db").getPath();
        // Before the app has created its database there is no file, and 0 rows are reported.
        if (!new java.io.File(path).exists()) return 0;
        // A read-only handle is opened for each call and closed by try-with-resources, so the test
        // never holds the file alongside the app's own shared handle; the table name is joined
        // into the SQL as given.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select count(*) from " + table, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Waits until the circles and customers of the server are in the app's database for the pickers. */
    static void awaitCirclesAndCustomers(Context context) {
        // Each picker needs at least three entries, because the tests pick circle rows up to index
        // 2.
        waitUntil("the circles and customers", () ->
                rows(context, "circleNocListDetails") >= 3 && rows(context, "companyNocListDetails") >= 3);
    }

    /** Waits until the app's database holds the given number of alarms for the event picker. */
    public static void awaitAlarms(Context context, int count) {
        waitUntil(count + " alarms", () -> rows(context, "siteInfoName") >= count);
    }

    /** Taps the row of the list whose view with the id shows the text. */
    public static void tapRowWith(RecyclerView list, int id, String text) {
        // The index of the first row showing the text is used as the adapter position to tap.
        int row = texts(list, id).indexOf(text);
        assertTrue(text + " listed", row >= 0);
        tapRow(list, row);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The user comes back to the activity from a screen it started. */
    public static void returnTo(Activity a) {
        // performPause and performResume are hidden Activity methods called reflectively, so
        // onPause and onResume run on an activity that Robolectric's lifecycle controller no
        // longer drives.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
        resume(a);
    }

    /** The paused activity comes to the front again. */
    public static void resume(Activity a) {
        // The argument types must match the hidden method's signature; a mismatch fails only at
        // run time. Idling the main looper afterwards runs the work that onResume posted.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "test"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same setting as CreateTTTechnicianTest: automatic time on (1) before each test.
     */
    @Before
    public void automaticTime() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    @Test
    public void nocUserPicksCircleAndCustomerThenCreatesTickets() {
        WfmMainActivity main = loginAs("noc1", "Noc@123");
        SelectCircleCustomerFragment select = shown(main, SelectCircleCustomerFragment.class);
        awaitCirclesAndCustomers(main);
        View v = select.getView();
        // Submitting with no circle picked keeps SelectCircleCustomerFragment in place and sets
        // the circle error.
        v.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please Select Circle", ((TextInputLayout) v.findViewById(R.id.til_circle)).getError().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof SelectCircleCustomerFragment);
        v.findViewById(R.id.et_circle_selected).performClick();
        // The pickers are started through the host activity, so their pending starts are taken
        // from main; row 0 of each gives Delhi and Skyline Telecom.
        pick(main, NOCSelectCircleActivity.class, R.id.rvSearchData, 0);
        v.findViewById(R.id.et_customer_selected).performClick();
        pick(main, NOCSelectCompanyActivity.class, R.id.rvSearchData, 0);
        v.findViewById(R.id.tv_submit).performClick();
        CreateNewTTFragment create = shown(main, CreateNewTTFragment.class);
        View f = create.getView();
        assertEquals("Delhi", text(f, R.id.tvSelectedCircle));
        assertEquals("Skyline Telecom", text(f, R.id.tvSelectedCustomer));
        f.findViewById(R.id.etCustomerSiteCode).performClick();
        // Site row 1 of Delhi fills the customer site code with SKY-DL-0121.
        pick(main, SiteDetailsNocUsersActivity.class, R.id.rvSearchData, 1);
        assertEquals("SKY-DL-0121", text(f, R.id.etCustomerSiteCode));
        f.findViewById(R.id.etEventName).performClick();
        // A NOC user's event picker waits for 9 stored alarms before it is built.
        awaitAlarms(main, 9);
        TTAlarmActivity alarms = started(TTAlarmActivity.class);
        tapRowWith(alarms.findViewById(R.id.rvSearchData), R.id.tvSiteData, "Mains Failure");
        // The form is a fragment of main, so main is paused and resumed to bring the picked event
        // back to it.
        returnTo(main);
        assertEquals("Mains Failure", text(f, R.id.etEventName));
        click(main, R.id.ivSubmit);
        Dialog save = ShadowDialog.getLatestDialog();
        ((RadioButton) save.findViewById(R.id.rbSave)).setChecked(true);
        save.findViewById(R.id.tvOK).performClick();
        // After saving, the tabs replace the form, and the created ticket shows up in the New TT
        // list as TT-5016.
        shown(main, NOCMainFragment.class);
        RecyclerView list = newTTList(main);
        waitUntil("the new TT in the NOC list", () -> texts(list, R.id.tvRefNo).contains("TT-5016"));
    }

    /** The NOC user opens the tabs from the drawer's home item. */
    public static NOCMainFragment openTabs(WfmMainActivity main) {
        // A NOC login first shows SelectCircleCustomerFragment; the drawer's home item is used
        // only once it is shown, and it switches to NOCMainFragment.
        shown(main, SelectCircleCustomerFragment.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        return shown(main, NOCMainFragment.class);
    }

    /**
     * The same wait-and-find as newTTList, for any tab class and list id.
     */
    public static RecyclerView listOf(Class<? extends Fragment> tab, WfmMainActivity main, int listId) {
        waitUntil(tab.getSimpleName(), () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> tab.isInstance(f) && f.getView() != null));
        return main.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get()
                .getView().findViewById(listId);
    }

    @Test
    public void nocTabsListNewClearedAndClosedTicketsWithCallSmsAndWhatsApp() {
        WfmMainActivity main = loginAs("noc1", "Noc@123");
        NOCMainFragment tabs = openTabs(main);
        RecyclerView list = newTTList(main);
        // containsAll waits for the nine open tickets of the data set, and the count assert then
        // checks that the list holds nothing else.
        waitUntil("the open TTs", () -> texts(list, R.id.tvRefNo).containsAll(
                List.of("TT-5001", "TT-5002", "TT-5003", "TT-5004", "TT-5005", "TT-5006", "TT-5007", "TT-5008", "TT-5009")));
        assertEquals(9, list.getAdapter().getItemCount());
        int row = texts(list, R.id.tvRefNo).indexOf("TT-5001");
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // ivAClick expands the row; texts lays the list out again so the expanded row is rebound,
        // and the holder's view is fetched again before sub_item is checked.
        item.findViewById(R.id.ivAClick).performClick();
        texts(list, R.id.tvRefNo);
        item = list.findViewHolderForAdapterPosition(row).itemView;
        assertEquals(View.VISIBLE, item.findViewById(R.id.sub_item).getVisibility());
        item.findViewById(R.id.ivCall).performClick();
        // Login drained the start queue through started, so the next start is the one that the
        // call button just made.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9810000501", dial.getDataString());
        item = list.findViewHolderForAdapterPosition(row).itemView;
        item.findViewById(R.id.ivSMS).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:9810000501", sms.getDataString());
        // No app handles this button under Robolectric's package manager, so the app falls back to
        // the toast.
        item.findViewById(R.id.ivWhatsApp).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        TabLayout tabLayout = tabs.getView().findViewById(R.id.tab_layout);
        // Tab 1 is the cleared list and tab 2 the closed list, each filled asynchronously and
        // polled by ticket numbers.
        tabLayout.getTabAt(1).select();
        RecyclerView cleared = listOf(ClearedTTFragment.class, main, R.id.item_cleared_tt_list);
        waitUntil("the cleared TTs", () -> texts(cleared, R.id.text_view_cleared_ttno).containsAll(List.of("TT-5010", "TT-5011", "TT-5012")));
        tabLayout.getTabAt(2).select();
        RecyclerView closed = listOf(ClosedTTFragment.class, main, R.id.item_closed_tt_list);
        waitUntil("the closed TTs", () -> texts(closed, R.id.tvTTno).containsAll(List.of("TT-5013", "TT-5014", "TT-5015")));
    }

    /** Opens the clear screen of the TT from its row of the NOC new list. */
    public static ClearTTActivity clearScreenOf(RecyclerView list, String ttNo) {
        // The row index is taken after the wait, from a fresh layout, before its clear button is
        // tapped.
        waitUntil(ttNo + " in the new list", () -> texts(list, R.id.tvRefNo).contains(ttNo));
        int row = texts(list, R.id.tvRefNo).indexOf(ttNo);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivClear).performClick();
        return started(ClearTTActivity.class);
    }

    @Test
    public void nocUserClearsATTWhichLeavesTheNewListForTheClearedOne() {
        // opened two days ago late in the evening; cleared yesterday at an earlier hour of the day
        SessionRecords.list(server, "tts").get(0).addProperty("created",
                LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 23:50:00");
        WfmMainActivity main = loginAs("noc1", "Noc@123");
        NOCMainFragment tabs = openTabs(main);
        RecyclerView list = newTTList(main);
        ClearTTActivity clear = clearScreenOf(list, "TT-5001");
        assertEquals("TT-5001", text(clear.getWindow().getDecorView(), R.id.etTTDNo));
        // Only the time part of the open date-time is shown.
        assertEquals("23:50:00", text(clear.getWindow().getDecorView(), R.id.etOpenTime));
        clear.findViewById(R.id.ivDateDialog).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePickerDialog months count from 0, so yesterday's month value is lowered by one.
        date.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        clear.findViewById(R.id.ivTimeDialog).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A clear at 10:00 yesterday is later than 23:50 two days ago even though its hour is
        // earlier, and the form accepts it with no error.
        assertEquals(null, ((TextInputLayout) clear.findViewById(R.id.tilEnterClearTime)).getError());
        // The seconds of the clear time are not checked, since they may differ from one run to the
        // next.
        assertTrue(text(clear.getWindow().getDecorView(), R.id.etClearTime).startsWith("10:00:"));
        clear.findViewById(R.id.ivSubmit).performClick();
        // The clear screen finishes only after the server has answered, so the test polls for it.
        waitUntil("the clear", clear::isFinishing);
        assertEquals("TT Cleared Successfully", ShadowToast.getTextOfLatestToast());
        // The new list reloads when main is resumed, and TT-5002 still being listed shows that the
        // list was filled again rather than emptied.
        returnTo(main);
        waitUntil("TT-5001 gone from the new list", () -> !texts(list, R.id.tvRefNo).contains("TT-5001")
                && texts(list, R.id.tvRefNo).contains("TT-5002"));
        ((TabLayout) tabs.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView cleared = listOf(ClearedTTFragment.class, main, R.id.item_cleared_tt_list);
        waitUntil("TT-5001 in the cleared list", () -> texts(cleared, R.id.text_view_cleared_ttno).contains("TT-5001"));
    }

    @Test
    public void clearWithoutNetworkIsKeptForSyncAndAnEmptyClearTimeIsRefused() {
        WfmMainActivity main = loginAs("noc1", "Noc@123");
        openTabs(main);
        RecyclerView list = newTTList(main);
        ClearTTActivity clear = clearScreenOf(list, "TT-5003");
        ((EditText) clear.findViewById(R.id.etClearTime)).setText("");
        clear.findViewById(R.id.ivSubmit).performClick();
        assertEquals("Please Select Enter Clear Time", ((TextInputLayout) clear.findViewById(R.id.tilEnterClearTime)).getError().toString());
        assertTrue(!clear.isFinishing());

        // A second clear screen is opened for the same TT while the first stays unfinished.
        clear = clearScreenOf(list, "TT-5003");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app saves the clear locally, finishes and shows the offline
        // toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        clear.findViewById(R.id.ivSubmit).performClick();
        assertTrue(clear.isFinishing());
        assertEquals("TT is cleared successfully.Please enable interent to view the Cleared TT", ShadowToast.getTextOfLatestToast());
        // A separate database handle checks that exactly one clear of TT 5003 is stored with
        // SyncStatus "0", waiting for sync.
        WFMDatabase db = new WFMDatabase(main);
        db.open();
        Cursor saved = db.getUnSyncedClearTT("5003");
        assertEquals(1, saved.getCount());
        saved.moveToFirst();
        assertEquals("0", saved.getString(saved.getColumnIndex("SyncStatus")));
        saved.close();
    }

    @Test
    public void closedTTScreenGoesBackToTheClosedTab() {
        // The login only sets up the session; the closed TT screen is then built straight from an
        // intent with its extras.
        loginAs("noc1", "Noc@123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClosedTTActivity.class)
                .putExtra("siteID", "DL-1001").putExtra("eventName", "Low Battery Voltage").putExtra("openDate", "01-01-2026 07:00:00");
        ClosedTTActivity closed = Robolectric.buildActivity(ClosedTTActivity.class, intent).setup().get();
        assertEquals("Closed TT", text(closed.getWindow().getDecorView(), R.id.tvTitle));
        closed.findViewById(R.id.ivBack).performClick();
        assertTrue(closed.isFinishing());
        // Going back starts WfmMainActivity, which must open the tabs with pager item 2, the
        // closed list, selected.
        WfmMainActivity main = started(WfmMainActivity.class);
        shown(main, NOCMainFragment.class);
        RecyclerView closedList = listOf(ClosedTTFragment.class, main, R.id.item_closed_tt_list);
        waitUntil("the closed TTs", () -> texts(closedList, R.id.tvTTno).contains("TT-5013"));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void nocUserCreatesATTFromTheTabsForAnotherCircle() {
        WfmMainActivity main = loginAs("noc1", "Noc@123");
        // the first screen loads the circles and customers of the day
        shown(main, SelectCircleCustomerFragment.class);
        // The circles and customers are loaded by the first screen, so they are waited for there
        // before moving to the tabs.
        awaitCirclesAndCustomers(main);
        openTabs(main);
        click(main, R.id.ivCreateTT);
        SelectCircleAndCustomerNocActivity noc = started(SelectCircleAndCustomerNocActivity.class);
        View v = noc.getSupportFragmentManager().findFragmentById(R.id.a_container).getView();
        v.findViewById(R.id.et_circle_selected).performClick();
        // Circle row 2 is Karnataka, and site row 0 of it fills the customer site code with
        // SKY-KA-0311.
        pick(noc, NOCSelectCircleActivity.class, R.id.rvSearchData, 2);
        v.findViewById(R.id.et_customer_selected).performClick();
        pick(noc, NOCSelectCompanyActivity.class, R.id.rvSearchData, 0);
        v.findViewById(R.id.tv_submit).performClick();
        waitUntil("the create form", () -> noc.getSupportFragmentManager().findFragmentById(R.id.a_container) instanceof CreateNewTTNocUsersFragment);
        View f = noc.getSupportFragmentManager().findFragmentById(R.id.a_container).getView();
        assertEquals("Karnataka", text(f, R.id.tvSelectedCircle));
        noc.findViewById(R.id.ivSubmit).performClick();
        // Submitting with no site picked sets this error on the site-code layout instead of
        // saving.
        assertEquals("Please Select Customer Id", ((TextInputLayout) f.findViewById(R.id.tilCustomerSiteCode)).getError().toString());
        f.findViewById(R.id.etCustomerSiteCode).performClick();
        pick(noc, SiteDetailsNocUsersActivity.class, R.id.rvSearchData, 0);
        assertEquals("SKY-KA-0311", text(f, R.id.etCustomerSiteCode));
        f.findViewById(R.id.etEventName).performClick();
        awaitAlarms(noc, 9);
        tapRowWith(started(TTAlarmActivity.class).findViewById(R.id.rvSearchData), R.id.tvSiteData, "Link Down");
        returnTo(noc);
        assertEquals("Link Down", text(f, R.id.etEventName));
        noc.findViewById(R.id.ivSubmit).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((RadioButton) save.findViewById(R.id.rbSave)).setChecked(true);
        save.findViewById(R.id.tvOK).performClick();
        // After saving, the activity finishes and starts another; only then is the queue drained
        // for WfmMainActivity.
        waitUntil("the NOC tabs again", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return noc.isFinishing() && next != null && next.getComponent() != null;
        });
        WfmMainActivity back = started(WfmMainActivity.class);
        shown(back, NOCMainFragment.class);
        RecyclerView list = newTTList(back);
        waitUntil("the new TT in the NOC list", () -> texts(list, R.id.tvRefNo).contains("TT-5016"));
    }

    @Test
    public void searchInfoScreenPicksASiteOrAnEventIntoThePreferences() {
        WfmMainActivity main = loginAs("noc1", "Noc@123");
        openTabs(main);
        // The site picker lists siteMaster, which must hold at least 12 sites before KA-3102 can
        // be tapped.
        waitUntil("the site master", () -> rows(main, "siteMaster") >= 12);
        Intent intent = new Intent(main, TTSearchInfoActivity.class).putExtra("KEY_DATA", "siteInfo");
        TTSearchInfoActivity search = Robolectric.buildActivity(TTSearchInfoActivity.class, intent).setup().get();
        assertEquals("Site Info Details", text(search.getWindow().getDecorView(), R.id.tvTitle));
        RecyclerView sites = search.findViewById(R.id.rvSearchData);
        tapRowWith(sites, R.id.tvSiteData, "KA-3102");
        assertTrue(search.isFinishing());
        // The picker finishes and stores the chosen site code in the "prefName" preferences.
        SharedPreferences prefs = main.getSharedPreferences("prefName", Context.MODE_PRIVATE);
        assertEquals("KA-3102", prefs.getString("siteCode", null));

        intent = new Intent(main, TTSearchInfoActivity.class).putExtra("KEY_DATA", "eventNameInfo");
        TTSearchInfoActivity events = Robolectric.buildActivity(TTSearchInfoActivity.class, intent).setup().get();
        assertEquals("EventName Info Details", text(events.getWindow().getDecorView(), R.id.tvTitle));
        RecyclerView alarms = events.findViewById(R.id.rvSearchData);
        // The event list is filled after the screen opens, so the test waits for Door Open, whose
        // pick stores alarm ID "7".
        waitUntil("the alarms of the server", () -> texts(alarms, R.id.tvSiteData).contains("Door Open"));
        tapRowWith(alarms, R.id.tvSiteData, "Door Open");
        assertTrue(events.isFinishing());
        assertEquals("7", prefs.getString("alarmID", null));
    }
}
