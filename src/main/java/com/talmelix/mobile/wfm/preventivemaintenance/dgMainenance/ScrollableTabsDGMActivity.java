/*
 * Shows a two-tab pager whose toolbar title comes from titleId and whose pages come from newTab,
 * so a subclass changes both by overriding just those two methods. onCreate checks WfmPlugin for a
 * parent URL first; without one it sends the user to the login screen in a fresh task and stops.
 * Otherwise it reads the "Tab_Position" extra, builds the toolbar, fills the pager through
 * ViewPagerAdapter and opens on that tab. Each tab selection is recorded in the static index. The
 * static context is set on create and on resume, and only the instance still stored releases it on
 * destroy.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.LoginActivity;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.notification.NotificationConfiguration;
import com.talmelix.mobile.wfm.utility.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the two DG maintenance tabs (Completed, Submitted) in a ViewPager linked to a TabLayout.
 * The extra "Tab_Position" selects the tab that opens first (0 when absent). The site PM tabs
 * (ScrollableTabsSPMActivity) are the same screen with their own title and fragments.
 */
public class ScrollableTabsDGMActivity extends AppCompatActivity {

    /**
     * Static, so the last selected tab index is shared across instances of this activity.
     */
    private static int sCurrentTabPosition;

    /**
     * This variable is used to store the activity context
     */
    private static Context mContext;

    /**
     * Tab index to open first, taken from the "Tab_Position" extra in onCreate; stays 0 when the
     * intent is missing.
     */
    private int position = 0;

    /**
     * Global ViewPager instance
     */
    private ViewPager viewPager;

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned on every resume so the static points at whichever instance is in front when
        // more than one exists.
        mContext = this;
        // A successful report shows the returned message as a short toast; a failure is ignored.
        UserInfo.sendUserInfo(mContext, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(getApplicationContext(), "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up press as handled; onBackPressed plays the exit animation and
        // finishes the screen.
        super.onSupportNavigateUp();
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before any view is built so a crash during setup still reaches
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_scrollable_tabs_dgm);
        mContext = this;
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Registered before the login check, so even the early-return path is matched by the
        // unregister in onDestroy.
        NotificationConfiguration.registerNotificationReceiver(mContext);

        /*
         * Checking Current URL is there or no
         * If not, then return to Login Screen
         */
        if (WfmPlugin.getParentUrl(mContext) == null) {
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so back from
            // login cannot return here.
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
            // Returning skips the toolbar and pager setup, which would otherwise run on a screen
            // that is already finishing.
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("Tab_Position", 0);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mContext.getResources().getString(titleId()));
        toolbar.setTitleTextColor(mContext.getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(position);
        // Records the starting tab, since opening on it through setCurrentItem is not a user
        // selection.
        sCurrentTabPosition = position;

        /*
          Set on Tab Selected Listener for tab layout
         */
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                sCurrentTabPosition = tab.getPosition();
                viewPager.setCurrentItem(sCurrentTabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    protected int titleId() {
        return R.string.text_site_gm;
    }

    /** The fragment of each tab, in the order Completed, Submitted. */
    protected Fragment newTab(int position) {
        // Any position other than 0 yields the Submitted fragment.
        return position == 0 ? new CompleteDGMFragment() : new SubmittedDGMFragment();
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes both the page order and the tab titles, Completed first.
        adapter.addFrag(newTab(0), "Completed");
        adapter.addFrag(newTab(1), "Submitted");
        viewPager.setAdapter(adapter);
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position whose fragment is not yet in the
     * FragmentManager. The returned page comes fresh from newTab, while the stored list sets the
     * page count and feeds the log.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below the list size, or get throws IndexOutOfBoundsException before
            // any fragment is created.
            Log.d("Fragment", " Fragment position   " + String.valueOf(mFragmentList.get(position)));

            return newTab(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        private void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and fragments are added in pairs by addFrag, so this index matches the page
            // index.
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationConfiguration.unRegisterNotificationReceiver(this);
        // A newer instance may already have replaced the static context, and that one must not be
        // cleared.
        if (mContext == this) {
            mContext = null;
        }
    }
}
