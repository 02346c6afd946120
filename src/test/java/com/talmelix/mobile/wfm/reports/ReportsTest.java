/*
 * Drives the CEO dashboard's report screens the way a user would, for several report users. Each
 * test calls dashboard(), which logs in, stores the main activity in the shared field, and waits
 * for the dashboard fragment before tapping its tiles. Screens are checked through screen(): it
 * lays the window out on a 1080 by 20000 pixel area and joins every visible text with '|' in
 * view-tree order, and awaitText and the assertions search that string. tapThenRebind clicks a row
 * control and then forces the RecyclerView to build new holders, so the rows it checks afterwards
 * come from fresh bindings.
 */
package com.talmelix.mobile.wfm.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.alarmcompliance.AlarmCompUniqueSitesFragment;
import com.talmelix.mobile.wfm.reports.alarmcompliance.AlarmComplianceActivity;
import com.talmelix.mobile.wfm.reports.escalationsummary.EscalationSummaryActivity;
import com.talmelix.mobile.wfm.reports.escalationsummary.EscalationSummaryClusterDetailsActivity;
import com.talmelix.mobile.wfm.reports.escalationsummary.EscalationSummaryFragment;
import com.talmelix.mobile.wfm.reports.eventsummary.DayMTDEventSummaryActivity;
import com.talmelix.mobile.wfm.reports.fieldeng.FieldEngineerFragment;
import com.talmelix.mobile.wfm.reports.fieldeng.SelectedSiteDetailsActivity;
import com.talmelix.mobile.wfm.reports.frquentfallingsite.FrequentFailingSiteActivity;
import com.talmelix.mobile.wfm.reports.outageinfrareports.circleshead.CirclesHeadActivity;
import com.talmelix.mobile.wfm.reports.outageinfrareports.clusterhead.ClusterHeadActivity;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinfraday.OutageInfraDaySummaryActivity;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd.InfraMtdBtsFragment;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd.InfraMtdHubFragment;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd.OutageInfraMtdSummaryActivity;
import com.talmelix.mobile.wfm.reports.sample.CEUserFragment;
import com.talmelix.mobile.wfm.reports.sample.CircleBreakLineChartActivity;
import com.talmelix.mobile.wfm.reports.sample.ClusterLevelHomeFragment;
import com.talmelix.mobile.wfm.reports.sample.OutageVsInfraPieChartActivity;
import com.talmelix.mobile.wfm.reports.uptime.UptimeHubFragment;
import com.talmelix.mobile.wfm.reports.uptime.UptimeSummaryActivity;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The report jobs of the CEO dashboard, run from the app's start as the report users. */
public class ReportsTest extends AppTestCase {

    /**
     * Set by dashboard() and read by show(), by the awaitNext/next calls and by the directly built
     * activities. Any test that uses it must call dashboard() first, or it is still null.
     */
    private WfmMainActivity main;

    /** Logs in as the report user and waits for the CEO dashboard; returns its view. */
    private View dashboard(String user) {
        // Each call replaces the stored activity. Every report user here has the same password.
        main = loginAs(user, "Report@123");
        waitUntil("the CEO dashboard", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CEODashBoardFragment && f.getView() != null));
        // drop the permission request the main screen makes at start
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The wait above makes sure a CEODashBoardFragment with a view exists, so
        // findFirst().get() finds it; without that wait, get() could throw or getView() could
        // return null.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CEODashBoardFragment).findFirst().get().getView();
    }

    private static void tap(View root, int id) {
        // performClick runs the click listener directly, without touch events. The id has to be
        // inside root's tree, or findViewById returns null and this throws.
        root.findViewById(id).performClick();
    }

    /** Picks the date in the date picker the app shows last and presses OK. */
    private static void pickDate(Calendar day) {
        // The cast assumes the date picker is the newest dialog. If any other dialog opened after
        // it, this throws ClassCastException.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePicker's month argument is, so the value is passed
        // unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued tasks here lets whatever the OK handler posted, such as
        // an activity start, happen before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out on a tall display and returns the texts it shows. */
    private static String screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The exact 1080 by 20000 size lets RecyclerViews and lists attach all their rows instead
        // of only those that fit a phone screen. Rows that start below 20000 pixels would still
        // not exist.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Layout has to follow measure: RecyclerView creates and binds its child rows during
        // layout, not during measure.
        root.layout(0, 0, 1080, 20000);
        return texts(root);
    }

    private static String texts(View v) {
        // INVISIBLE and GONE views add nothing, and neither do their children, so collapsed
        // sections never show up in the string.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Any TextView subclass counts, such as Button or EditText. For example, rows showing
        // "Delhi" and then "0" give "Delhi|0|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // The walk is depth-first in child-index order, which is the order the tests' expected
            // strings are written in.
            for (int i = 0; i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
        }
        return b.toString();
    }

    /** The first row of the list with the given id; the screen is laid out first. */
    private static View row(Activity activity, int listId, int index) {
        // The layout is done first because an unlaid RecyclerView may have no attached children
        // yet.
        screen(activity);
        RecyclerView list = activity.findViewById(listId);
        // The index counts attached child views, not adapter positions. Those match here because
        // the tall layout starts at the top, and the result is null when index goes past the
        // attached rows.
        return list.getChildAt(index);
    }

    /** Taps a control of a list row, then binds the list to fresh holders before the server answers, as a scroll can. */
    private static void tapThenRebind(Activity activity, View control) {
        // Walks up from the control to the view whose parent is the RecyclerView, which is the
        // row. With no RecyclerView above, the walk ends in an exception (a ClassCastException at
        // the window root) instead of stopping quietly.
        View row = control;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The list is taken from the row before the click, since the click handler may change the
        // row.
        RecyclerView list = (RecyclerView) row.getParent();
        // The click comes before the rebind, so any reply the click waits for arrives after the
        // old holders are gone. The later text checks then pass only if the new bindings show the
        // expanded data.
        control.performClick();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Removing the adapter detaches and recycles every row. Clearing the pool next stops those
        // old holders from being reused.
        list.setAdapter(null);
        list.getRecycledViewPool().clear();
        // Setting the same adapter back keeps its data, but each row now gets a newly created
        // holder.
        list.setAdapter(adapter);
        // The layout makes the new holders exist and be bound before the caller looks for text.
        screen(activity);
    }

    /** The view of the screen's tab of the given class. */
    private static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that type. get() throws if no such
        // fragment exists, and the view may be null if it has not been created.
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /** Waits until the screen shows the text. */
    private static void awaitText(Activity activity, String text) {
        // The layout and text walk are redone on every check, so rows that arrive later are seen.
        // The expected text must appear as one run in tree order.
        waitUntil("'" + text + "' on " + activity.getClass().getSimpleName(), () -> screen(activity).contains(text));
    }

    @Test
    public void dashboardEntriesOpenTheirScreens() {
        View dash = dashboard("national7");
        // The reference is taken once, and its visibility is read again after each tap.
        View toggle = dash.findViewById(R.id.ll_outage_infra_toggle);
        tap(dash, R.id.tv_outage_summary);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // A second tap on the same tile collapses the toggle again, so the tile works as a
        // show/hide switch.
        tap(dash, R.id.tv_outage_summary);
        assertEquals(View.GONE, toggle.getVisibility());
        tap(dash, R.id.tv_infra_summary);
        // With the infra summary chosen, the national user gets OutageInfraMtdSummaryActivity. In
        // the other tests the same tile opens CirclesHeadActivity for a circle user and
        // ClusterHeadActivity for a cluster user.
        tap(dash, R.id.tv_outage_infra_mtd);
        // started() removes the intent it returns from the queue, so each assertion checks only
        // the newest start.
        assertEquals(OutageInfraMtdSummaryActivity.class.getName(), started());
        tap(dash, R.id.cv_uptime_summary);
        assertEquals(UptimeSummaryActivity.class.getName(), started());
        tap(dash, R.id.tv_frequent_fail_mtd);
        assertEquals(FrequentFailingSiteActivity.class.getName(), started());
        tap(dash, R.id.tv_escalation_outage);
        // The escalation tile first shows a date picker. The activity starts only after OK is
        // pressed.
        pickDate(Calendar.getInstance());
        assertEquals(EscalationSummaryActivity.class.getName(), started());
        // the tiles without an action open nothing
        tap(dash, R.id.tv_infra_availability);
        tap(dash, R.id.tv_mttr_summary);
        // Null here means neither tile queued an intent after the last one taken above.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String started() {
        // This pops the next queued intent and returns null when none is queued. getComponent()
        // assumes the intent names an activity class.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void clusterUserSeesTheMtdEventSummaryAndItsCeBreakUp() {
        View dash = dashboard("cluster4");
        tap(dash, R.id.tv_mtd);
        DayMTDEventSummaryActivity summary = awaitNext(main, DayMTDEventSummaryActivity.class);
        String shown = screen(summary);
        assertTrue(shown, shown.contains("Delhi Central") && shown.contains("Delhi South"));
        // The down arrow of the first cluster row opens that cluster's engineer breakdown.
        row(summary, R.id.rvEventSummary, 0).findViewById(R.id.iv_down).performClick();
        // Each engineer row follows its cluster row and comes before the next cluster: Delhi
        // Central's 6 and 7 split as 5 and 5 for one engineer and 1 and 2 for the other.
        awaitText(summary, "Delhi Central|6|7|Amit Sharma|5|5|Vikas Yadav|1|2|Delhi South|4|3|");
    }

    @Test
    public void circleUserSeesTheDayEventSummaryOfThePickedDay() {
        View dash = dashboard("circle9");
        tap(dash, R.id.tv_day);
        Calendar yesterday = Calendar.getInstance();
        // add() rolls the month and year back when needed, so on the 1st of a month this gives the
        // previous month's last day.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(yesterday);
        DayMTDEventSummaryActivity summary = awaitNext(main, DayMTDEventSummaryActivity.class);
        String shown = screen(summary);
        // circle9 sees only its own circles, so no Delhi row may appear.
        assertTrue(shown, shown.contains("Maharashtra|0|1|Karnataka|0|2|") && !shown.contains("Delhi"));
    }

    @Test
    public void clusterUserSeesTheDayOutageAndItsCeBreakUp() {
        View dash = dashboard("cluster4");
        tap(dash, R.id.tv_outage_summary);
        tap(dash, R.id.tv_outage_infra_day);
        OutageInfraDaySummaryActivity day = awaitNext(main, OutageInfraDaySummaryActivity.class);
        String shown = screen(day);
        row(day, R.id.rv_outage_infra_summary, 0).findViewById(R.id.iv_down).performClick();
        // shown was read before the click, so this checks the totals as first loaded. The
        // breakdown after the click is checked by the wait below.
        assertTrue(shown, shown.contains("Delhi Central|0|3|1|Delhi South|0|0|1|Grand Total|0|3|2|"));
        awaitText(day, "Delhi Central|0|3|1|Amit Sharma|0|3|0|Vikas Yadav|0|0|1|");
    }

    @Test
    public void circleUserSeesTheDayInfraSummary() {
        View dash = dashboard("circle5");
        tap(dash, R.id.tv_infra_summary);
        tap(dash, R.id.tv_outage_infra_day);
        OutageInfraDaySummaryActivity day = awaitNext(main, OutageInfraDaySummaryActivity.class);
        String shown = screen(day);
        assertTrue(shown, shown.contains("Day Infra Alarms|Circle|Delhi|1|1|0|Grand Total|1|1|0|"));
    }

    @Test
    public void circleUserSeesTheWeekAndMtdOutage() {
        View dash = dashboard("circle6");
        tap(dash, R.id.tv_outage_summary);
        tap(dash, R.id.tv_outage_infra_mtd);
        // The circle user's MTD tile opens the circles-head screen instead of the national
        // summary.
        CirclesHeadActivity mtd = next(main, CirclesHeadActivity.class);
        awaitText(mtd, "MTD|Maharashtra|0|0|0|1|0|0|2|3|");
        // the first row of the first tab opens the circle's clusters, also when rebound meanwhile
        tapThenRebind(mtd, mtd.findViewById(R.id.iv_down));
        awaitText(mtd, "Mumbai West|");
        // so do the rows of the hub and normal tabs
        View hub = tab(mtd, InfraMtdHubFragment.class);
        tapThenRebind(mtd, hub.findViewById(R.id.iv_down));
        // Only the hub tab's own texts are searched, so the same cluster name in another tab does
        // not count.
        waitUntil("the hub's clusters", () -> { screen(mtd); return texts(hub).contains("Mumbai West|"); });
        ((ViewPager) hub.getParent()).setCurrentItem(2);
        screen(mtd);
        View normal = tab(mtd, InfraMtdBtsFragment.class);
        tapThenRebind(mtd, normal.findViewById(R.id.iv_down));
        waitUntil("the normal sites' clusters", () -> { screen(mtd); return texts(normal).contains("Mumbai West|"); });
    }

    @Test
    public void clusterUserSeesTheWeekAndMtdInfra() {
        View dash = dashboard("cluster4");
        tap(dash, R.id.tv_infra_summary);
        tap(dash, R.id.tv_outage_infra_mtd);
        ClusterHeadActivity mtd = next(main, ClusterHeadActivity.class);
        // The Delhi South row has to follow directly after Delhi Central's figures.
        awaitText(mtd, "MTD|Delhi Central|0|0|0|0|0|1|1|2|Delhi South|0|0|0|0|0|0|0|0|");
        mtd.findViewById(R.id.iv_down).performClick();
        awaitText(mtd, "Amit Sharma|");
    }

    @Test
    public void nationalUserSeesTheWeekAndMtdOutagePerZone() {
        View dash = dashboard("national7");
        tap(dash, R.id.tv_outage_summary);
        tap(dash, R.id.tv_outage_infra_mtd);
        OutageInfraMtdSummaryActivity mtd = next(main, OutageInfraMtdSummaryActivity.class);
        // The national summary lists circles and then zone headings such as EAST ZONE.
        awaitText(mtd, "MTD|Delhi|0|0|0|1|1|1|3|6|EAST ZONE|");
    }

    @Test
    public void uptimeOfTheCircleUser() {
        View dash = dashboard("circle5");
        tap(dash, R.id.cv_uptime_summary);
        UptimeSummaryActivity uptime = next(main, UptimeSummaryActivity.class);
        awaitText(uptime, "MTD|Delhi|100.00|100.00|100.00|100.00|100.00|100.00|100.00|100.00|");
        tapThenRebind(uptime, uptime.findViewById(R.id.iv_down));
        awaitText(uptime, "Delhi South|");
        View hub = tab(uptime, UptimeHubFragment.class);
        // The hub tab's rows are also rebound after their tap, like the first tab's rows.
        tapThenRebind(uptime, hub.findViewById(R.id.iv_down));
        waitUntil("the hub's clusters", () -> { screen(uptime); return texts(hub).contains("Delhi South|"); });
    }

    @Test
    public void uptimeOfTheClusterUser() {
        View dash = dashboard("cluster4");
        tap(dash, R.id.cv_uptime_summary);
        UptimeSummaryActivity uptime = next(main, UptimeSummaryActivity.class);
        awaitText(uptime, "MTD|Delhi Central|100.00|");
        // The cluster user's first row expands with a plain click, without the rebind.
        uptime.findViewById(R.id.iv_down).performClick();
        awaitText(uptime, "Amit Sharma|");
    }

    @Test
    public void escalationLevelsThenTheSitesOfALevel() {
        View dash = dashboard("circle5");
        tap(dash, R.id.tv_escalation_outage);
        pickDate(Calendar.getInstance());
        EscalationSummaryActivity esc = next(main, EscalationSummaryActivity.class);
        awaitText(esc, "Circle|Delhi|0|3|2|");
        // The first circle row's arrow opens its escalation levels in a nested list.
        row(esc, R.id.rvEscalationSummary, 0).findViewById(R.id.iv_down).performClick();
        // row() lays the screen out again on each check until the nested levels list has attached
        // rows.
        waitUntil("levels", () -> ((RecyclerView) row(esc, R.id.rvEscalationSummary, 0).findViewById(R.id.rvEscalationLevels)).getChildCount() > 0);
        assertTrue(screen(esc).contains("Level 1|0|2|1|Level 2|0|0|0|"));
        RecyclerView levels = row(esc, R.id.rvEscalationSummary, 0).findViewById(R.id.rvEscalationLevels);
        // Tapping the first level opens the site details for that level.
        levels.getChildAt(0).performClick();
        EscalationSummaryClusterDetailsActivity sites = awaitNext(esc, EscalationSummaryClusterDetailsActivity.class);
        awaitText(sites, "Delhi Central|Skyline Telecom|DL-1001|Karol Bagh|");
    }

    @Test
    public void frequentFailingSitesOfTheMonth() {
        View dash = dashboard("national7");
        tap(dash, R.id.tv_frequent_fail_mtd);
        FrequentFailingSiteActivity fail = next(main, FrequentFailingSiteActivity.class);
        fail.findViewById(R.id.ivSearch).performClick();
        // Searching before a fail count is chosen gives only this toast.
        assertEquals("Please Select Fail Count", ShadowToast.getTextOfLatestToast());
        ((Spinner) fail.findViewById(R.id.spinnerSelectFailCount)).setSelection(1);
        // The layout lets the spinner tell its listener about the new selection before the search
        // is tapped.
        screen(fail);
        fail.findViewById(R.id.ivSearch).performClick();
        awaitText(fail, "Delhi|Normal|1|Maharashtra|Bsc|1|");
        // Tapping the first result row expands that circle's sites just after it, before the next
        // circle.
        row(fail, R.id.rv_frequent_fail, 0).findViewById(R.id.ll_frequent_fail).performClick();
        awaitText(fail, "Delhi|Normal|1|Cluster|Delhi South|DL-1201|Saket|Maharashtra|");
    }

    @Test
    public void alarmComplianceOfTheClusterUser() {
        View dash = dashboard("cluster4");
        tap(dash, R.id.tv_alarm_compliance);
        // The alarm compliance tile shows a list dialog, and its first item opens the alarm choice
        // dialog.
        AlertDialog power = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = power.getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        AlertDialog alarms = (AlertDialog) ShadowDialog.getLatestDialog();
        alarms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The queue is run so the toast posted by OK exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select any alarm", ShadowToast.getTextOfLatestToast());
        // The first item is tapped again to reopen the alarm choice, this time with an alarm
        // checked before OK.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        alarms = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = alarms.getListView();
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        alarms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlarmComplianceActivity compliance = awaitNext(main, AlarmComplianceActivity.class);
        awaitText(compliance, "Delhi Central|1|0|1|1|0|100|100|1|0|0|0|0|Delhi South|");
        // A tap on the circle name expands its engineer rows, and they have to survive the rebind.
        tapThenRebind(compliance, row(compliance, R.id.rvCircleList, 0).findViewById(R.id.llCircleName));
        awaitText(compliance, "Delhi Central|1|0|1|1|0|100|100|1|0|0|0|0|Amit Sharma|1|0|1|1|0|100|100|1|0|0|0|0|Delhi South|");
    }

    @Test
    public void outageVsInfraPieChartOpensTheCircleBreakUpLineChart() {
        dashboard("national7");
        // The activity is built straight from an intent with the MTD extra. main only serves as
        // the Context, which is why dashboard() runs first.
        Intent intent = new Intent(main, OutageVsInfraPieChartActivity.class).putExtra(ConstantValues.DAY_MTD, "MTD");
        OutageVsInfraPieChartActivity pie = Robolectric.buildActivity(OutageVsInfraPieChartActivity.class, intent).setup().get();
        PieChart chart = pie.findViewById(R.id.pie_chart);
        String shown = screen(pie);
        assertTrue(shown, shown.contains("Infra , 90.0%") && shown.contains("Outages, 10.0%"));
        // a tap below the centre of the pie falls on the first slice, the infra alarms
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // Drawing once lays out the pie's geometry. The loop then sends lifted-finger events
        // straight down from the centre, 5 pixels apart, until an activity is queued: on a
        // 1000-pixel chart it tries y = 500, 505, up to 995, at most 100 taps.
        for (int y = chart.getHeight() / 2; y < chart.getHeight()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; y += 5) {
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, chart.getWidth() / 2f, y, 0));
        }
        // peekNextStartedActivity leaves the intent queued, so next() can still find it.
        CircleBreakLineChartActivity line = next(pie, CircleBreakLineChartActivity.class);
        // The expected title includes a trailing space.
        assertEquals("MTD Infra ", ((TextView) line.findViewById(R.id.tvTitle)).getText().toString());
        LineChart lines = line.findViewById(R.id.lineChart);
        assertTrue(lines.getData().getDataSets().get(0).getEntryCount() > 0);
    }

    private Fragment show(Fragment fragment) {
        // commitNow runs the replacement at once, so the fragment's view exists when this returns.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_place, fragment).commitNow();
        return fragment;
    }

    @Test
    public void clusterLevelHomeListsTheServersClustersAndOpensTheirDaySummary() {
        dashboard("cluster4");
        ClusterLevelHomeFragment home = (ClusterLevelHomeFragment) show(new ClusterLevelHomeFragment());
        waitUntil("the clusters", () -> screen(main).contains("Delhi South"));
        RecyclerView clusters = home.getView().findViewById(R.id.rv_cluster);
        clusters.getChildAt(0).findViewById(R.id.rl_ad_cluster).performClick();
        // Clicking a cluster replaces the fragment in the same container with the day summary.
        waitUntil("the day summary", () -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof CEUserFragment);
        CEUserFragment ce = (CEUserFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
        // its sample rows, whose totals are empty, open the chart from the list
        ce.getView().findViewById(R.id.tv_scroll_View).performClick();
        ce.getView().findViewById(R.id.tv_chart_View).performClick();
        assertEquals(View.VISIBLE, ce.getView().findViewById(R.id.barChartCircleDetails).getVisibility());
        ce.getView().findViewById(R.id.tv_scroll_View).performClick();
        // the menu's master sync fetches the severity counts of the circles and stores them
        shadowOf(main).clickMenuItem(R.id.action_sync_master);
        // The finished sync is detected only through a log line under the tag "Log" whose message
        // starts with "result value"; Robolectric's ShadowLog records android.util.Log calls.
        waitUntil("the severity counts", () -> ShadowLog.getLogsForTag("Log").stream()
                .anyMatch(l -> l.msg.startsWith("result value")));
        ce.getView().findViewById(R.id.tv_chart_View).performClick();
        // BarChartConfiguration.openBarChart draws nothing in the app's code: the chart view is
        // switched in with no data
        assertEquals(View.VISIBLE, ce.getView().findViewById(R.id.barChartCircleDetails).getVisibility());
        assertEquals(View.GONE, ce.getView().findViewById(R.id.rvCeUserSiteDetails).getVisibility());

        // Built straight from an intent whose severityName extra becomes the screen title.
        SelectedSiteDetailsActivity sites = Robolectric.buildActivity(SelectedSiteDetailsActivity.class,
                new Intent(main, SelectedSiteDetailsActivity.class).putExtra("severityName", "Critical")).setup().get();
        assertEquals("Critical", ((TextView) sites.findViewById(R.id.tvTitle)).getText().toString());
        show(new EscalationSummaryFragment());
        assertEquals("Escalation Summary - Outage", main.getSupportActionBar().getTitle().toString());
        show(new FieldEngineerFragment());
        assertEquals("Day Summary", main.getSupportActionBar().getTitle().toString());
        // isShown is true only if the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(show(new AlarmCompUniqueSitesFragment()).getView().isShown());
    }

    @Test
    public void offlineOrRefusedReportsShowWhyAndNoRows() {
        View dash = dashboard("circle5");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored later. Setting a null active network
        // makes the device look offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(dash, R.id.tv_mtd);
        assertEquals(main.getString(R.string.toast_no_internet), ShadowToast.getTextOfLatestToast());
        // Without a network the tile only shows the toast and starts nothing.
        assertNull(started());

        // back online with a session the server no longer knows: the screen shows its message
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // commit() writes synchronously, so the next request already reads the changed token.
        main.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).edit().putString("TOKEN", "expired").commit();
        tap(dash, R.id.tv_frequent_fail_mtd);
        FrequentFailingSiteActivity fail = next(main, FrequentFailingSiteActivity.class);
        ((Spinner) fail.findViewById(R.id.spinnerSelectFailCount)).setSelection(1);
        screen(fail);
        fail.findViewById(R.id.ivSearch).performClick();
        awaitText(fail, "Invalid Token.");
        // When the server refuses the token, the screen shows its message and hides the results
        // list.
        assertEquals(View.GONE, fail.findViewById(R.id.rv_frequent_fail).getVisibility());
    }
}
