/*
 * Hosts a tabbed trouble ticket screen: a ViewPager backed by four ticket list fragments and
 * linked to a TabLayout. onCreate first checks for a parent URL and, without one, sends the user
 * to login and stops. Otherwise it reads the starting tab and an optional selected date from the
 * launching intent, saves that date to shared preferences, builds the toolbar and pager, and opens
 * the requested tab. A notification receiver is registered in onCreate and unregistered in
 * onDestroy. Both up and hardware back navigation play a slide-out animation and finish.
 */
package com.talmelix.mobile.wfm.wfmHome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Trouble ticket list screen with four tabs; selecting a tab shows its ticket list.
 */
public class SiteDetailsActivity extends AppCompatActivity {

    /**
     * Static so that the adapter's getItem can pass it to each fragment. Each new instance of this
     * activity overwrites it.
     */
    private static Context mContext;
    /**
     * Index of the tab shown, written on start and on every tab selection.
     */
    private static int sCurrentTabPosition;
    private ViewPager viewPager;
    /**
     * Tab index requested by the launching intent, or 0 when absent.
     */
    private int position = 0;
    String selected_date;

    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor mEditor;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // using global catch exception handling
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_site_details);

        mContext = SiteDetailsActivity.this;

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        NotificationConfiguration.registerNotificationReceiver(mContext);

        // Private preferences file named prefName. The intent's date is stored in it under the key
        // selected_date.
        mSharedPreferences = mContext.getSharedPreferences("prefName", MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        String parenturl = WfmPlugin.getParentUrl(mContext);
        // With no parent URL the user is sent to login. finish() does not return, so onCreate
        // returns right after it.
        if (parenturl == null) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //clear back stack
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }

        // getExtras() returns null when the intent carries no extras, and the empty catch then
        // skips the date step. The tab position is already read by then. commit() writes
        // synchronously, so the date is stored before the pager creates any fragment.
        Intent i = getIntent();
        if (i != null) {
            position = i.getIntExtra("Tab_Position", 0);
            try {
                Bundle tt_bundle = i.getExtras();
                selected_date = tt_bundle.getString("selected_date");
                if (!TextUtils.isEmpty(selected_date)) {
                    mEditor.putString("selected_date", selected_date);
                    mEditor.commit();
                }
            }catch (Exception e){
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(SiteDetailsActivity.this.getResources().getString(R.string.title_trouble_ticket));
        toolbar.setTitleTextColor(SiteDetailsActivity.this.getResources().getColor(R.color.colorWhite));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.tt_viewpager);
        setupViewPager(viewPager);

        TabLayout tabs = (TabLayout) findViewById(R.id.tt_tabs);
        tabs.setupWithViewPager(viewPager);

        // Both branches give the pager and the static field the same index. For example,
        // Tab_Position 2 opens the third tab, "Major".
        if (position != 0) {
            viewPager.setCurrentItem(position);
            sCurrentTabPosition = position;
        } else {
            viewPager.setCurrentItem(0);
            sCurrentTabPosition = 0;
        }
        // setupWithViewPager already links tabs and pager. This listener also records the selected
        // index in the static field.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                sCurrentTabPosition = tab.getPosition();
                viewPager.setCurrentItem(sCurrentTabPosition);
            }

            @Override
            public void onTabReselected(TabLayout.Tab arg0) {
            }
        });
    }

    /**
     * Adds the four ticket list tabs to the pager.
     */
    private void setupViewPager(ViewPager viewPager) {
        // These fragments only fix the tab count and titles, because getItem builds a fresh
        // fragment per position instead of returning them. The order of the addFrag calls must
        // match the switch in getItem.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new NewTTFragment(), "Emergency");
        adapter.addFrag(new ScheduledTTFragment(), "Critical");
        adapter.addFrag(new ClearedTTFragment(), "Major");
        adapter.addFrag(new ClosedTTFragment(), "Minor");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The right-slide animation is set as the activity leaves the screen.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. This instance is used, since the static
        // mContext may now point to a newer instance of this activity.
        NotificationConfiguration.unRegisterNotificationReceiver(this);
    }

    /**
     * set tab content using viewpager
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * addFrag fills both lists in step, so index i in one matches index i in the other.
         * getCount uses the fragment list's size, which is four here.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls this only when it holds no fragment for that position
            // yet, so later visits reuse the first one. Each new fragment gets the static context
            // through newInstance. Any position outside 0 to 3 gets a blank Fragment.
            Log.d("Fragment", " Fragment position   " + String.valueOf(mFragmentList.get(position)));
            switch (position) {
                case 0:
                    NewTTFragment newTTFragment = new NewTTFragment();
                    newTTFragment.newInstance(mContext);
                    return newTTFragment;
                case 1:
                    ScheduledTTFragment scheduledTTFragment = new ScheduledTTFragment();
                    scheduledTTFragment.newInstance(mContext);
                    return scheduledTTFragment;
                case 2:
                    ClearedTTFragment clearedTTFragment = new ClearedTTFragment();
                    clearedTTFragment.newInstance(mContext);
                    return clearedTTFragment;
                case 3:
                    ClosedTTFragment closedTTFragment = new ClosedTTFragment();
                    closedTTFragment.newInstance(mContext);
                    return closedTTFragment;
            }
            return new Fragment();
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
            // Looks up the title by index, so position 1 gives "Critical".
            return mFragmentTitleList.get(position);
        }
    }
}
