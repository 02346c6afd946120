/*
 * Lists every row of the local fuelLog table and opens FuelLog for the tapped row. Six
 * index-aligned lists are refilled from the table on each start, one entry per row. Only the bill,
 * site and sync lists are given to the adapter, while the reference, id and sync lists supply the
 * extras for a tap. The menu either opens a blank FuelLog or goes back.
 */
package com.talmelix.mobile.wfm.energy.fuelLog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.energy.gridBill.CustomAdapterGridBillList;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class FuelLogList extends AppCompatActivity {

    /**
     * Built once over billList, siteList and syncList; onStart refills those same list objects in
     * place rather than replacing them.
     */
    CustomAdapterGridBillList adpFuel;
    ListView lvFuelList;
    SwipeRefreshLayout swipeLayout;
    boolean refreshClicked;
    /**
     * parentUrl is written to the saved state, and URLSavedInstance receives it back when the
     * activity is re-created.
     */
    static String parentUrl, URLSavedInstance;
    ProgressDialog progressDialog;
    /**
     * Index-aligned with the other five lists: position i in each one describes the same fuelLog
     * row.
     */
    ArrayList<String> billList = new ArrayList<>();
    ArrayList<String> siteList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<Integer> syncList = new ArrayList<>();
    ArrayList<String> refList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
    private MenuItem refreshMenuItem;

    static Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(FuelLogList.this));
        setContentView(R.layout.wfm_fuel_log_list);


        context = FuelLogList.this;
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lvFuelList = findViewById(R.id.lvFuelLogList);
        adpFuel = new CustomAdapterGridBillList(this, billList, siteList, syncList);

        if (savedInstanceState != null) {
            URLSavedInstance = savedInstanceState.getString("ParentUrl");

        }
        parentUrl = WfmPlugin.getParentUrl(FuelLogList.this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A true refreshFlag extra suppresses the left-slide entry animation; without extras
            // the flag stays false and the animation plays.
            refreshClicked = extras.getBoolean("refreshFlag");
        }
        if (!refreshClicked) {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }

        lvFuelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // FuelLog opens the stored record by its reference and row id, as the calendar does.
                Intent startServiceList = new Intent(FuelLogList.this, FuelLog.class);
                // The tapped position indexes refList, idList and syncList together, and ID
                // carries the row's _id as a string.
                startServiceList.putExtra("RefNo", refList.get(position));
                startServiceList.putExtra("ID", idList.get(position));
                // syncStatus is sent only for 0 or 1; for any other value FuelLog receives no such
                // extra.
                if (syncList.get(position) == 0 || syncList.get(position) == 1) {
                    startServiceList.putExtra("syncStatus", syncList.get(position));
                }
                startActivity(startServiceList);

            }
        });

    }

    private void clearLists() {
        siteList.clear();
        dateList.clear();
        billList.clear();
        syncList.clear();
        refList.clear();
        idList.clear();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Lists are cleared on every start so returning to the screen does not duplicate rows. The
        // lists stay index-aligned, one entry per fuelLog row.
        clearLists();

        WFMDatabase db = null;
        try {
            db = WFMDatabase.getInstance(context);
            db.open();
            SQLiteDatabase sqLiteDatabase = db.getMyHelper();
            // The aliases rename the columns, so getColumnIndex below must use siteID, billNo and
            // fillingDate rather than the table's own names.
            String[] FuelLogColumns = new String[]{"SiteID AS siteID", "BillNumber AS billNo", "FillingDate AS fillingDate", "SyncStatus", "ReferenceNumber", "_id"};
            Cursor cursor = sqLiteDatabase.query("fuelLog", FuelLogColumns, null, null, null, null, null);
            if (cursor != null) {
                try {
                while (cursor.moveToNext()) {
                    siteList.add(cursor.getString(cursor.getColumnIndex("siteID")));
                    billList.add(cursor.getString(cursor.getColumnIndex("billNo")));
                    dateList.add(cursor.getString(cursor.getColumnIndex("fillingDate")));
                    syncList.add(cursor.getInt(cursor.getColumnIndex("SyncStatus")));
                    refList.add(cursor.getString(cursor.getColumnIndex("ReferenceNumber")));
                    idList.add(cursor.getString(cursor.getColumnIndex("_id")));
                }
                } finally {
                    cursor.close();
                }
            }
            // The adapter is reattached after every refill, so the list reflects exactly the rows
            // read on this start.
            adpFuel.notifyDataSetChanged();
            lvFuelList.setAdapter(adpFuel);
        } catch (Exception e) {
            // On any failure the partly filled lists are cleared, so no row is shown from a
            // half-read cursor and the lists stay aligned.
            Log.e("TAG", "Failed to load fuel log", e);
            clearLists();
            adpFuel.notifyDataSetChanged();
            lvFuelList.setAdapter(adpFuel);
        } finally {
            // The database is closed after each load, whether the load succeeded or failed.
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle saveInstanceState) {
        // Stored before the superclass call; onCreate reads it back into URLSavedInstance.
        saveInstanceState.putString("ParentUrl", parentUrl);
        super.onSaveInstanceState(saveInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.visit_log_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Overflow menus hide icons by default, so on a MenuBuilder setOptionalIconsVisible is
        // called by reflection. A missing method is only logged; other reflection failures are
        // rethrown unchecked.
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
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
        // Handle item selection
        int id = item.getItemId();
        // The new-visit item opens FuelLog on top of the list, so returning runs onStart and
        // reloads the rows; any other item, including up, acts as back.
        if (id == R.id.action_new_Visit) {
            Intent intent = new Intent(FuelLogList.this, FuelLog.class);
            startActivity(intent);

        } else {
            onBackPressed();

        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // The reverse slide is applied after the default back handling so leaving mirrors the
        // entry animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        // close this activity
        finish();
    }

}
