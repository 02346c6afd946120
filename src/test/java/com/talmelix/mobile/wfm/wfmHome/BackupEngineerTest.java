/*
 * Two tests log in as a backup engineer, open SelectedSiteDetailsActivity from the major severity
 * tile, and check its list. The first reads the TT and site columns through
 * TroubleTicketTestCase.column. The second lays the list out by hand, takes the SwipeHelper from
 * the list's ItemTouchHelper by reflection, and fakes a left swipe. It then taps where the button
 * under the row is drawn and checks that a call intent was started.
 */
package com.talmelix.mobile.wfm.wfmHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.fieldeng.SelectedSiteDetailsActivity;
import com.talmelix.mobile.wfm.troubletickets.TroubleTicketTestCase;
import com.talmelix.mobile.wfm.utility.SwipeHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

public class BackupEngineerTest extends TroubleTicketTestCase {

    /** J22: a backup engineer's severity tile lists the open TTs of that severity in the engineer's circle. */
    @Test
    public void severityTileListsTheTTsOfThatSeverity() {
        WfmMainActivity main = loginAs("backup1", "Backup@123");
        // The tile only exists once the dashboard counts have loaded, so the test waits before
        // clicking it.
        waitUntil("the counts", () -> main.findViewById(R.id.linear_layout_major) != null);
        click(main, R.id.linear_layout_major);
        SelectedSiteDetailsActivity sites = started(SelectedSiteDetailsActivity.class);
        // column lays the list out at 480x4000 and reads each row's TT number. The wait ends once
        // exactly two rows are shown.
        waitUntil("the TTs", () -> column(sites, R.id.rv_site_details, R.id.tv_tt_no).size() == 2);
        assertEquals(List.of("5006", "5007"), column(sites, R.id.rv_site_details, R.id.tv_tt_no));
        assertEquals(List.of("DL-1003", "DL-1202"), column(sites, R.id.rv_site_details, R.id.tv_site_id));
    }

    /** J22 "call": the CALL button under a swiped row calls the site engineer of that TT. */
    @Test
    public void swipedRowCallsTheSiteEngineer() throws Exception {
        WfmMainActivity main = loginAs("backup1", "Backup@123");
        waitUntil("the counts", () -> main.findViewById(R.id.linear_layout_major) != null);
        click(main, R.id.linear_layout_major);
        SelectedSiteDetailsActivity sites = started(SelectedSiteDetailsActivity.class);
        RecyclerView list = sites.findViewById(R.id.rv_site_details);
        waitUntil("the TTs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // measure(0, 0) passes UNSPECIFIED specs. The layout to 480x1600 then gives the rows real
        // bounds, which the swipe width and tap position below depend on.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Granted before the tap, so the app's permission check passes and it starts the call
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        // An attached ItemTouchHelper adds itself to the list as an item decoration. If several
        // are found, the last one is kept.
        ItemTouchHelper touchHelper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                touchHelper = (ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        // mCallback is a private field of androidx ItemTouchHelper, so this depends on that field
        // name.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        SwipeHelper swipe = (SwipeHelper) callback.get(touchHelper);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // the swipe to the left, as ItemTouchHelper reports it: the row is drawn moved, then swiped
        swipe.onChildDraw(new Canvas(), list, row, -row.itemView.getWidth(), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(row, ItemTouchHelper.LEFT);
        // Five pixels left of the row's right edge, halfway down: the spot a left swipe uncovers.
        // For a row spanning 0 to 480 that is x = 475.
        float x = row.itemView.getRight() - 5, y = (row.itemView.getTop() + row.itemView.getBottom()) / 2f;
        // A DOWN at time 0 and an UP at 10 ms on the same point form the tap that the list's touch
        // handling reacts to.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));

        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only the tel: scheme and a leading 0 are checked, not the full number.
        assertTrue(call.getData().toString().startsWith("tel:0"));
    }
}
