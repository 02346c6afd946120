package com.talmelix.mobile.wfm.troubletickets;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Steps of the trouble ticket screens: the tabs, their list rows and row popups. */
public abstract class TroubleTicketTestCase extends AppTestCase {

    /** Dashboard "trouble tickets" (or a severity tile) to the TT tabs. */
    protected static ScrollableTabsTTActivity openTabs(WfmMainActivity main, int tile) {
        click(main, tile);
        return started(ScrollableTabsTTActivity.class);
    }

    protected static void selectTab(ScrollableTabsTTActivity tabs, int position) {
        ((TabLayout) tabs.findViewById(R.id.tt_tabs)).getTabAt(position).select();
    }

    /** The rows the list shows now, laid out as on a screen. */
    protected static List<View> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<View> rows = new ArrayList<>();
        if (list == null || list.getAdapter() == null || !list.isShown()) return rows;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The text of the given view of each row. */
    protected static List<String> column(Activity activity, int listId, int textId) {
        List<String> out = new ArrayList<>();
        for (View row : rows(activity, listId)) out.add(String.valueOf(((TextView) row.findViewById(textId)).getText()));
        return out;
    }

    protected static View row(Activity activity, int listId, int textId, String text) {
        for (View row : rows(activity, listId)) {
            if (text.equals(String.valueOf(((TextView) row.findViewById(textId)).getText()))) return row;
        }
        throw new AssertionError(text + " not in " + column(activity, listId, textId));
    }

    protected static List<String> newTTs(Activity tabs) {
        return column(tabs, R.id.item_new_tt_list, R.id.text_view_ttNo);
    }

    protected static List<String> scheduledTTs(Activity tabs) {
        return column(tabs, R.id.item_scheduled_tt_list, R.id.text_view_ttno);
    }

    protected static List<String> clearedTTs(Activity tabs) {
        return column(tabs, R.id.item_cleared_tt_list, R.id.text_view_cleared_ttno);
    }

    protected static List<String> closedTTs(Activity tabs) {
        return column(tabs, R.id.item_closed_tt_list, R.id.tvTTno);
    }

    /**
     * Taps the row's popup icon and returns the menu it shows. The lists use the androidx PopupMenu, which
     * Robolectric does not record, so the menu is read where the list's adapter keeps it.
     */
    protected static Menu popup(View icon) {
        icon.performClick();
        View parent = icon;
        while (!(parent instanceof RecyclerView)) parent = (View) parent.getParent();
        try {
            Object adapter = ((RecyclerView) parent).getAdapter();
            java.lang.reflect.Field field = adapter.getClass().getDeclaredField("popupMenu");
            field.setAccessible(true);
            return (Menu) field.get(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the popup and taps the item with the title, as the popup list does (disabled items do nothing). */
    protected static void popup(View icon, String title) {
        Menu menu = popup(icon);
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /** The device keeps its clock from the network, as the plan and close screens ask. */
    protected static void autoTime() {
        android.provider.Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Global.AUTO_TIME, 1);
    }

    /** Picks the day (offset from today) in the date picker the app shows last. */
    protected static void pickDay(int daysFromToday) {
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, daysFromToday);
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the button of the alert dialog the app shows last. */
    protected static void answer(int button) {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(button).performClick();
        idle();
    }

    protected static String day(int daysFromToday) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, daysFromToday);
        return new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US).format(day.getTime());
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
    }
}
