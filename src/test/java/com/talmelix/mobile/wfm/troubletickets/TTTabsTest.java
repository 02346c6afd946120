/*
 * Checks the four tabs of the trouble-ticket screen: selectTab 0 to 3 give the New, Scheduled,
 * Cleared and Closed lists, each in the order asserted. The second test opens the screen from
 * severity tiles, which narrow the lists, and then goes offline. The lists still fill without a
 * connection, and the no-internet toast is shown.
 */
package com.talmelix.mobile.wfm.troubletickets;

import static org.junit.Assert.assertEquals;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TTTabsTest extends TroubleTicketTestCase {

    /** J9/J10/J12/J15/J16: the four tabs list the technician's TTs of each state from the server. */
    @Test
    public void tabsListTheTechniciansTTsByState() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        ScrollableTabsTTActivity tabs = openTabs(main, R.id.tv_trouble_tickets);
        waitUntil("new TTs", () -> newTTs(tabs).size() == 3);
        // The whole list is compared, so both membership and order are checked.
        assertEquals(List.of("TT-5001", "TT-5002", "TT-5003"), newTTs(tabs));
        selectTab(tabs, 1);
        waitUntil("scheduled TTs", () -> scheduledTTs(tabs).size() == 3);
        assertEquals(List.of("TT-5006", "TT-5007", "TT-5008"), scheduledTTs(tabs));
        selectTab(tabs, 2);
        // the slow connection of the test posts today's date: the TTs cleared / closed today
        waitUntil("cleared TTs", () -> clearedTTs(tabs).size() == 1);
        assertEquals(List.of("TT-5010"), clearedTTs(tabs));
        selectTab(tabs, 3);
        waitUntil("closed TTs", () -> closedTTs(tabs).size() == 1);
        assertEquals(List.of("TT-5013"), closedTTs(tabs));
    }

    /** J9 from a severity tile: only that severity; offline the lists come from their tables. */
    @Test
    public void severityTileFiltersAndOfflineListsComeFromTheTables() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        ScrollableTabsTTActivity all = openTabs(main, R.id.tv_trouble_tickets);
        selectTab(all, 1);
        waitUntil("scheduled TTs", () -> scheduledTTs(all).size() == 3);

        ScrollableTabsTTActivity critical = openTabs(main, R.id.linear_layout_critical);
        // Opened from the critical tile, the New list holds only TT-5001.
        waitUntil("critical new TTs", () -> newTTs(critical).equals(List.of("TT-5001")));

        // From here on no request can reach the server, yet the critical and major lists still
        // come back filled.
        setOnline(false);
        assertEquals(List.of("TT-5001"), newTTs(openTabs(main, R.id.linear_layout_critical)));
        ScrollableTabsTTActivity major = openTabs(main, R.id.linear_layout_major);
        selectTab(major, 1);
        assertEquals(List.of("TT-5006", "TT-5007"), scheduledTTs(major));
        // The offline load also raises the no-internet toast, checked after the lists.
        assertEquals(major.getString(R.string.toast_no_internet), ShadowToast.getTextOfLatestToast());
    }
}
