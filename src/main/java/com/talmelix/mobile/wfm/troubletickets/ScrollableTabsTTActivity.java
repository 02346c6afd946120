/*
 * Hosts the trouble-ticket screen: a toolbar with an up arrow above a tab strip bound to a
 * ViewPager of four pages (new, scheduled, cleared and closed). onCreate sends the user to the
 * login screen when no parent URL is stored. It then reads the starting tab and an optional
 * selected date from the launching Intent, and saves the date to the "prefName" preferences, where
 * the cleared-ticket fragment reads it back. The current tab index is kept in a static field. A
 * notification receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.talmelix.mobile.wfm.troubletickets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.talmelix.mobile.wfm.troubletickets.clearedtt.ClearedTTFragment;
import com.talmelix.mobile.wfm.troubletickets.closedtt.ClosedTTFragment;
import com.talmelix.mobile.wfm.troubletickets.newtt.NewTTFragment;
import com.talmelix.mobile.wfm.troubletickets.scheduledtt.ScheduledTTFragment;
import com.talmelix.mobile.wfm.utility.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ScrollableTabsTTActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of this activity. It is set at start-up and on
     * each tab selection.
     */
    private static int sCurrentTabPosition;

    /**
     * This variable is used to store the activity context
     */
    private Context mContext;

    /**
     * Instance of SharedPreferences.
     */
    SharedPreferences mSharedPreferences;

    /**
     * SharedPreferences.Editor instance
     */
    SharedPreferences.Editor mEditor;
    /**
     * Starting tab index from the Tab_Position extra, or 0 when the extra is absent.
     */
    private int position = 0;
    /**
     * This variable holds the selected calendar date
     */
    String selected_date;

    /**
     * Global ViewPager instance
     */
    private ViewPager viewPager;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first. On success the returned message is shown in a
        // short toast, and a failure is ignored.
        UserInfo.sendUserInfo(mContext, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(mContext, "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it plays the same closing animation as the
        // back button.
        super.onSupportNavigateUp();
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the crash handler for the whole process and replaces any earlier default
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_scrollable_tabs_tt);
        // Set before the calls below, because they all read mContext.
        mContext = this;
        // Left-slide entry animation, which matches the right-slide pair played in onBackPressed.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        NotificationConfiguration.registerNotificationReceiver(mContext);
        // The cleared-ticket fragment reads selected_date back from this same "prefName" file.
        mSharedPreferences = mContext.getSharedPreferences("prefName", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        /*
         * Checking Current URL is there or no
         * If not, then return to Login Screen
         */
        if (WfmPlugin.getParentUrl(mContext) == null) {
            // With no stored parent URL, the login screen starts in a fresh task and the existing
            // back stack is cleared.
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }

        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("Tab_Position", 0);
            try {
                // getExtras() is null when the Intent carries no extras. The resulting
                // NullPointerException is caught and logged, and selected_date stays null.
                selected_date = intent.getExtras().getString("selected_date");

                // Only a non-empty date overwrites the stored one, so a launch without a date
                // keeps the date saved earlier.
                if (!TextUtils.isEmpty(selected_date)) {
                    mEditor.putString("selected_date", selected_date);
                    // commit writes synchronously, so the date is stored before the pages are
                    // created below.
                    mEditor.commit();
                }
            } catch (NullPointerException ne) {
                Log.d("TAG", ne.getMessage());
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mContext.getResources().getString(R.string.title_trouble_ticket));
        toolbar.setTitleTextColor(mContext.getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.tt_viewpager);
        // The adapter is set before setupWithViewPager so that the tabs take their titles from
        // getPageTitle.
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tt_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The page index follows the addFrag order. For example, Tab_Position 2 opens the cleared
        // tab.
        if (position != 0) {
            viewPager.setCurrentItem(position);
            sCurrentTabPosition = position;
        } else {
            viewPager.setCurrentItem(0);
            sCurrentTabPosition = 0;
        }

        /*
          Set on Tab Selected Listener for tab layout
         */
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the static index in step with the tab the user picks and moves the pager
                // to match.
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

    private void setupViewPager(ViewPager viewPager) {
        // The addFrag order fixes both the tab order and the page count of four.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new NewTTFragment(), mContext.getResources().getString(R.string.header_new));
        adapter.addFrag(new ScheduledTTFragment(), mContext.getResources().getString(R.string.header_scheduled));
        adapter.addFrag(new ClearedTTFragment(), mContext.getResources().getString(R.string.header_cleared));
        adapter.addFrag(new ClosedTTFragment(), mContext.getResources().getString(R.string.header_closed));
        viewPager.setAdapter(adapter);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d("Fragment", " Fragment position   " + String.valueOf(mFragmentList.get(position)));

            // Builds a new fragment for each position and hands it the activity context through
            // newInstance. Any position outside 0 to 3 gets an empty Fragment.
            switch (position) {
                case 0:
                    NewTTFragment mNewTTFragment = new NewTTFragment();
                    mNewTTFragment.newInstance(mContext);
                    return mNewTTFragment;

                case 1:
                    ScheduledTTFragment mScheduledTTFragment = new ScheduledTTFragment();
                    mScheduledTTFragment.newInstance(mContext);
                    return mScheduledTTFragment;

                case 2:
                    ClearedTTFragment mClearedTTFragment = new ClearedTTFragment();
                    mClearedTTFragment.newInstance(mContext);
                    return mClearedTTFragment;

                case 3:
                    ClosedTTFragment mClosedTTFragment = new ClosedTTFragment();
                    mClosedTTFragment.newInstance(mContext);
                    return mClosedTTFragment;
            }
            return new Fragment();
        }

        @Override
        public int getCount() {
            // The count comes from the list filled by addFrag, not from the cases in getItem.
            return mFragmentList.size();
        }

        private void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed in the same order in which addFrag was called.
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied as the activity finishes, so the right-slide pair replaces the default exit
        // animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the receiver registration made in onCreate.
        NotificationConfiguration.unRegisterNotificationReceiver(mContext);
    }
}
