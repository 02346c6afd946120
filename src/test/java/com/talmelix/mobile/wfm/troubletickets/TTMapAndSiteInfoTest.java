/*
 * Checks the trouble-ticket map and the site info screen. map gets the GoogleMap from the screen's
 * MapFragment through getMapAsync and waits for the callback. markers reads the map's private
 * marker list by reflection, and titles cuts each marker title down to one word per TT. The first
 * test opens the map from the New list's menu and calls the private info-window listener directly.
 * The second opens the map and then site info from a plan screen.
 */
package com.talmelix.mobile.wfm.troubletickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.talmelix.mobile.wfm.NOCModule.NocTest;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.others.SiteInfoActicity;
import com.talmelix.mobile.wfm.troubletickets.newtt.TTPlanActivity;
import com.talmelix.mobile.wfm.troubletickets.ttlocation.TroubleTicketLocationActivity;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TTMapAndSiteInfoTest extends TroubleTicketTestCase {

    /** The map the screen shows; its markers are read where the map stand-in keeps them (nothing is drawn here). */
    private static GoogleMap map(TroubleTicketLocationActivity activity) {
        // A one-element array lets the callback lambda hand the map out; the wait then holds until
        // the callback has run.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitUntil("the map", () -> map[0] != null);
        return map[0];
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(GoogleMap map) throws ReflectiveOperationException {
        // Reflection on the field name "mMarkers" throws NoSuchFieldException if it is missing.
        // The list is copied so later changes on the map do not alter what the caller holds.
        java.lang.reflect.Field field = GoogleMap.class.getDeclaredField("mMarkers");
        field.setAccessible(true);
        return new ArrayList<>((List<Marker>) field.get(map));
    }

    private static List<String> titles(GoogleMap map) throws ReflectiveOperationException {
        List<String> titles = new ArrayList<>();
        for (Marker marker : markers(map)) {
            // The title is split on spaces and only word 1 is kept, with newlines removed. A
            // second word of ":TT-5001\n" becomes ":TT-5001". Repeats are dropped and first-seen
            // order is kept, so several markers for one TT count once.
            String title = marker.getTitle().split(" ")[1].replace("\n", "");
            if (!titles.contains(title)) titles.add(title);
        }
        return titles;
    }

    /** J17: the New list's map has a marker per new TT; its info window opens the TT's plan screen. */
    @Test
    public void newTTMapShowsAMarkerPerTTAndOpensItsPlan() throws Exception {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        ScrollableTabsTTActivity tabs = openTabs(main, R.id.tv_trouble_tickets);
        waitUntil("new TTs", () -> newTTs(tabs).size() == 3);
        shadowOf(tabs).clickMenuItem(R.id.action_location);
        TroubleTicketLocationActivity mapScreen = started(TroubleTicketLocationActivity.class);
        GoogleMap map = map(mapScreen);
        waitUntil("the markers", () -> {
            // The wait condition cannot throw the checked reflection exception, so it is rethrown
            // as an AssertionError.
            try {
                return titles(map).size() == 3;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(List.of(":TT-5001", ":TT-5002", ":TT-5003"), titles(map));
        // coming back to the map loads the tickets again and still shows each one
        NocTest.returnTo(mapScreen);
        assertEquals(List.of(":TT-5001", ":TT-5002", ":TT-5003"), titles(map));

        java.lang.reflect.Field click = GoogleMap.class.getDeclaredField("mOnInfoWindowClickListener");
        click.setAccessible(true);
        ((GoogleMap.OnInfoWindowClickListener) click.get(map)).onInfoWindowClick(markers(map).get(1));
        TTPlanActivity plan = started(TTPlanActivity.class);
        assertEquals("TT-5002", String.valueOf(((TextView) plan.findViewById(R.id.text_view_reference)).getText()));
    }

    /** J17/J18 from the plan screen: the map of that TT, and the site's details from the site master. */
    @Test
    public void planScreenShowsTheTTsMapAndSiteInfo() throws Exception {
        autoTime();
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        ScrollableTabsTTActivity tabs = openTabs(main, R.id.tv_trouble_tickets);
        waitUntil("new TTs and the site master", () -> newTTs(tabs).size() == 3);
        row(tabs, R.id.item_new_tt_list, R.id.text_view_ttNo, "TT-5002").performClick();
        TTPlanActivity plan = started(TTPlanActivity.class);

        click(plan, R.id.image_view_location);
        GoogleMap map = map(started(TroubleTicketLocationActivity.class));
        waitUntil("the marker", () -> {
            try {
                return titles(map).size() == 1;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(markers(map).get(0).getTitle().contains("Paharganj"));
        // The latitude is compared within 1e-6 because it is a double.
        assertEquals(28.6448, markers(map).get(0).getPosition().latitude, 1e-6);

        // The same plan screen is used after the map was started; site info shows the coordinates
        // and classification as text.
        click(plan, R.id.image_view_site_info);
        SiteInfoActicity info = started(SiteInfoActicity.class);
        assertEquals("28.6448", String.valueOf(((TextView) info.findViewById(R.id.text_view_site_latitude)).getText()));
        assertEquals("77.2167", String.valueOf(((TextView) info.findViewById(R.id.text_view_site_longitude)).getText()));
        assertEquals("Normal", String.valueOf(((TextView) info.findViewById(R.id.text_view_site_classification)).getText()));
    }
}
