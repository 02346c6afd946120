/*
 * Robolectric tests that start two screens directly instead of reaching them through the app. The
 * site details test logs in first, opens the screen with a tab position in the intent, checks the
 * tab titles and the selected page, then waits until a list on that page has items. The profile
 * test only builds the screen and checks that one view exists.
 */
package com.talmelix.mobile.wfm.wfmHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Screens that nothing starts: the four-tab TT screen SiteDetailsActivity and ProfileActivity. */
public class OtherScreensTest extends AppTestCase {

    @Test
    public void siteDetailsShowsFourTtTabsOnTheAskedOne() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        Intent intent = new Intent(main, SiteDetailsActivity.class).putExtra("Tab_Position", 2);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the lookups below.
        SiteDetailsActivity details = Robolectric.buildActivity(SiteDetailsActivity.class, intent).setup().get();
        TabLayout tabs = details.findViewById(R.id.tt_tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Emergency", "Critical", "Major", "Minor"};
        // The tabs are compared by index, so any change to the order of the titles or the tabs
        // breaks this check.
        for (int i = 0; i < 4; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        assertEquals(2, ((ViewPager) details.findViewById(R.id.tt_viewpager)).getCurrentItem());
        // the third tab holds the cleared TT list, filled from the server
        waitUntil("cleared TTs", () -> {
            // The list is looked up again on each check rather than once before waiting, since the
            // null check allows it not to exist yet.
            RecyclerView list = details.findViewById(R.id.item_cleared_tt_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    @Test
    public void profileOpens() {
        // This screen is built with no intent extras and without logging in first.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertNotNull(profile.findViewById(R.id.image_user_profile));
    }
}
