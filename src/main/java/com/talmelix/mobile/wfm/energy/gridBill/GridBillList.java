/*
 * Lists every gridBill row with its site and sync state and routes to GridBill for new or existing
 * entries. onResume loads the table into parallel lists shared with CustomAdapterGridBillList,
 * then starts a Timer that reloads them on the UI thread every 40 seconds. Tapping a row passes
 * that row's internal id and sync status to GridBill; the floating button and the menu item open
 * GridBill without them. The lists must stay index-aligned, because the click handler and the
 * adapter both read them by position.
 */
package com.talmelix.mobile.wfm.energy.gridBill;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GridBillList extends AppCompatActivity {

    /**
     * Restored from the saved-state key ParentUrl in onCreate; because it is static, it outlives
     * this instance.
     */
    static String URLSavedInstance;
    /**
     * Set in onCreate and passed to UserInfo and the database as their context.
     */
    static Context context;
    CustomAdapterGridBillList adpBill;
    ListView lvBillList;
    /**
     * True when the launching intent carries refreshFlag; a true value suppresses the slide-in
     * animation.
     */
    boolean refreshClicked;
    /**
     * These list objects are handed to the adapter in onCreate; getDataFromDatabase clears and
     * refills the same objects, so the adapter sees new rows after notifyDataSetChanged.
     */
    ArrayList<String> siteNameList = new ArrayList<>();
    ArrayList<String> siteIdList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();
    List<Integer> syncList = new ArrayList<>();
    /**
     * Holds each row's _id at the same index as the other lists, and the item click reads it back
     * from there.
     */
    List<Integer> internalIdList = new ArrayList<>();
    private Timer autoUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                GridBillList.this));
        setContentView(R.layout.wfm_grid_bill_list_floating);

        // keep a reference to the activity context
        GridBillList.context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FloatingActionButton fabNewBillEntry = (FloatingActionButton) findViewById(R.id.floating_action_button);
        // Opens a blank GridBill and finishes this list, so returning from GridBill does not come
        // back here.
        fabNewBillEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // intent to navigate to add new entry activity
                Intent i = new Intent(GridBillList.this, GridBill.class);
                startActivity(i);
                finish();

            }
        });

        // Initiate required components
        lvBillList = (ListView) findViewById(R.id.lvGridBillList);

        // initialise grid bill list adapter
        adpBill = new CustomAdapterGridBillList(this, siteNameList, siteIdList, syncList);

        if (savedInstanceState != null) {
            URLSavedInstance = savedInstanceState.getString("ParentUrl");
        }

        // get data from last activity
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            refreshClicked = extras.getBoolean("refreshFlag");
        }

        // When the extra is missing, refreshClicked stays false and the slide-in animation plays
        // on a normal launch.
        if (!refreshClicked) {
            // to set animation to the specific activity
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        }

        // Position i indexes the lists as they stood after the last reload; syncStatus and
        // internalId go to GridBill, and this list stays open beneath it.
        lvBillList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(GridBillList.this, GridBill.class);
                String siteName = siteNameList.get(i);
                int intInternalId = internalIdList.get(i);
                intent.putExtra("syncStatus", syncList.get(i));
                intent.putExtra("internalId", internalIdList.get(i));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both listener callbacks are empty, so the result is ignored here.
        UserInfo.sendUserInfo(GridBillList.context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onFail(String message) {

            }
        });

        // Loads once right away; the timer below has a zero delay, so it triggers another load
        // almost immediately.
        getDataFromDatabase();

        try {
            // A new Timer is created on every resume; every 40000 ms its task posts a reload to
            // the UI thread, because the reload touches the ListView and the adapter.
            autoUpdate = new Timer();
            autoUpdate.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getDataFromDatabase();
                        }
                    });
                }
            }, 0, 40000);


        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (autoUpdate != null) {
            autoUpdate.cancel();
        }
    }

    private void getDataFromDatabase() {

        // All lists are cleared before the read, so each reload replaces the rows instead of
        // appending to them.
        siteIdList.clear();
        dateList.clear();
        siteNameList.clear();
        syncList.clear();
        internalIdList.clear();

        try {
            WFMDatabase database = WFMDatabase.getInstance(context);
            // open database
            database.open();

            // Loads every gridBill row with no filter or ordering clause, so rows appear in
            // whatever order SQLite returns them.
            Cursor clsBillList = database.getMyHelper().rawQuery("SELECT * FROM gridBill", null);

            if (clsBillList != null) {
                while (clsBillList.moveToNext()) {
                    internalIdList.add(clsBillList.getInt(clsBillList.getColumnIndex("_id")));
                    siteIdList.add(clsBillList.getString(clsBillList.getColumnIndex("SiteID")));
                    siteNameList.add(clsBillList.getString(clsBillList.getColumnIndex("SiteName")));
                    syncList.add(clsBillList.getInt(clsBillList.getColumnIndex("SyncStatus")));
                }
                clsBillList.close();
            }

            // Notifies the adapter about the refilled lists, then sets it on the ListView again.
            adpBill.notifyDataSetChanged();

            lvBillList.setAdapter(adpBill);

            // close database
            database.close();

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // Matches the menu class by its simple name and calls its non-public
            // setOptionalIconsVisible through reflection so that overflow items show icons; a
            // missing method is logged, and any other failure is rethrown as a RuntimeException.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e("menu---", "onMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The new-visit item opens GridBill and keeps this list open; every other item, including
        // up, goes back.
        if (item.getItemId() == R.id.action_new_Visit) {
            startActivity(new Intent(this, GridBill.class));
            return true;
        }

        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse slide transition when leaving.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

}
