/*
 * Reads submitted site PM rows from WFMDatabase into five parallel static lists, keeping only rows
 * whose actual date is non-empty, then hands those lists to a new CustomAdapterSubmittedSPM and
 * switches between the list and the empty view. Every load clears the lists first, and any
 * database failure leaves them empty. A pull-to-refresh waits one second, raises the global
 * sSwipeRefreshFlag and reloads; each load ends in setFlagSwipeLayout, which stops a running
 * refresh and lowers the flag. The static view and list fields are shared by all instances, so the
 * most recently created view wins.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.sitePM;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonConfiguration;

import java.util.ArrayList;

/**
 * Lists submitted site PM records from the local submittedSPM table (rows that have an actual
 * date), shown through CustomAdapterSubmittedSPM, with pull-to-refresh.
 */
public class SubmittedSPMFragment extends Fragment {

    /**
     * Static, so each onCreateView replaces the views every other instance of this fragment refers
     * to.
     */
    static View rootView;

    static Context context;
    static ListView sList;

    TextView tvInfo;

    static View layoutEmpty;

    static SwipeRefreshLayout sSwipeLayout;

    /**
     * Column indexes are resolved once per query by getColumnIndex, before any row is read; each
     * is -1 when the cursor lacks that column.
     */
    int getColumnPMRefNo, getColumnPMID, getColumnSiteID, getColumnPlanDate, getColumnActualDate;
    /**
     * Entry i of each of the five lists belongs to the same row; they grow together in
     * setArrayList and are emptied together in clearData.
     */
    static ArrayList<String> PMRefNOList = new ArrayList<>();
    static ArrayList<String> PMIDList = new ArrayList<>();
    static ArrayList<String> siteIDList = new ArrayList<>();
    static ArrayList<String> planDateList = new ArrayList<>();
    static ArrayList<String> actualDateList = new ArrayList<>();

    static CustomAdapterSubmittedSPM adpSPM;

    public SubmittedSPMFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        // Set before onCreateView runs, and used there for the database and the adapter.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_submitted_site_pm, container, false);

        sList = rootView.findViewById(R.id.list);
        tvInfo = rootView.findViewById(R.id.tvInfo);
        layoutEmpty = rootView.findViewById(R.id.layout_empty);

        sSwipeLayout = rootView.findViewById(R.id.swipe_container);
        sSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);

        // The first load runs on the main thread while the view is being created.
        getDataFromDatabase();

        sSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Handler() binds to the calling thread's looper, here the main thread, so the
                // reload runs there one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the reload; setFlagSwipeLayout lowers it again once the
                        // load finishes with the spinner still running.
                        wfmJsonConfiguration.sSwipeRefreshFlag = true;
                        getDataFromDatabase();
                    }
                }, 1000);
            }
        });

        sList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when row 0 is fully at the top.
                int topRowVerticalPosition =
                        (sList == null || sList.getChildCount() == 0) ?
                                0 : sList.getChildAt(0).getTop();
                // For example, with row 0 first and its top at -10 the swipe is disabled, and at 0
                // it is enabled; an empty list counts as top 0.
                sSwipeLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });

        return rootView;
    }

    private void clearData() {
        // The lists are emptied in place, so an adapter built over them sees the same objects.
        PMRefNOList.clear();
        PMIDList.clear();
        siteIDList.clear();
        planDateList.clear();
        actualDateList.clear();
    }

    /**
     * Shows the list, or the empty view when no submitted record was loaded.
     */
    private void setListAdapter() {
        if (PMRefNOList.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
            sList.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            sList.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every load, over the same list instances.
        adpSPM = new CustomAdapterSubmittedSPM(context, PMRefNOList, PMIDList, siteIDList, planDateList, actualDateList);
        adpSPM.notifyDataSetChanged();
        sList.setAdapter(adpSPM);
        setFlagSwipeLayout();
    }

    private void getDataFromDatabase() {
        // Clearing first makes a reload replace the rows rather than append to them.
        clearData();
        WFMDatabase database = null;
        Cursor res = null;
        try {
            database = new WFMDatabase(context);
            database.open();
            res = database.getSubmittedSPM();
            if (res != null) {
                getColumnIndex(res);
                while (res.moveToNext()) {
                    setArrayList(res);
                }
                // Cursor.getString throws IllegalStateException from moveToNext-style misuse only
                // when no row is current; this loop reads each row after a successful moveToNext.
                res.close();
            } else
                Log.i("" + context.getResources().getString(R.string.log_data_not_available), "" + context.getResources().getString(R.string.log_data_not_available));

            // Nulling the reference keeps the finally block from closing the database a second
            // time.
            database.close();
            database = null;
            setListAdapter();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "SubmittedSPMFragment/getDataFromDatabase/SQLiteException:" + e.getMessage());
            // Partly read rows are dropped, so a failure shows the empty view, and setListAdapter
            // still stops a running refresh.
            clearData();
            setListAdapter();
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "SubmittedSPMFragment/getDataFromDatabase/Exception:" + e.getMessage());
            clearData();
            setListAdapter();
        } finally {
            // Closes whatever an exception left open; on success both are already closed.
            if (res != null && !res.isClosed())
                res.close();
            if (database != null)
                database.close();
        }
    }

    private void getColumnIndex(Cursor pRes) {
        getColumnPMRefNo = pRes.getColumnIndex("PMRefNo");
        getColumnPMID = pRes.getColumnIndex("PMID");
        getColumnSiteID = pRes.getColumnIndex("SiteID");
        getColumnPlanDate = pRes.getColumnIndex("PlannedDate");
        getColumnActualDate = pRes.getColumnIndex("ActualDateTime");
    }

    /**
     * Rows with no actual date are skipped, so only completed visits appear.
     */
    private void setArrayList(Cursor pRes) {
        String PMRefNO = pRes.getString(getColumnPMRefNo);
        String PMID = pRes.getString(getColumnPMID);
        String SiteID = pRes.getString(getColumnSiteID);
        String PlanDate = pRes.getString(getColumnPlanDate);
        String actualDate = pRes.getString(getColumnActualDate);

        // A null and an empty actual date are both skipped; the other four values are added even
        // when null.
        if (actualDate != null && !actualDate.isEmpty()) {
            PMRefNOList.add(PMRefNO);
            PMIDList.add(PMID);
            siteIDList.add(SiteID);
            planDateList.add(PlanDate);
            actualDateList.add(actualDate);
        }
    }

    /**
     * Returns true only when it stopped a running refresh and cleared the global refresh flag.
     */
    public boolean setFlagSwipeLayout() {
        // After the first load in onCreateView no refresh is running, so this returns false and
        // leaves the flag untouched.
        if (sSwipeLayout.isRefreshing()) {
            sSwipeLayout.setRefreshing(false);
            wfmJsonConfiguration.sSwipeRefreshFlag = false;
            return true;
        } else {
            return false;
        }
    }
}
