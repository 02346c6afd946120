/*
 * Loads submitted DG maintenance rows from the local WFM database into five static parallel lists
 * and shows them through CustomAdapterSubmittedDGM, switching between the list and an empty
 * layout. getDataFromDatabase clears the lists, reads every cursor row, keeps only rows with a
 * non-empty actual date, then rebuilds the adapter through setListAdapter, which also stops a
 * running refresh spinner via setFlagSwipeLayout. A pull-to-refresh reloads the rows after a
 * one-second delay, and the scroll listener allows that gesture only while the list sits at its
 * very top. Tapping a row copies its reference number, GM ID and site ID into public static fields
 * for other code to read.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance;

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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonConfiguration;

import java.util.ArrayList;

public class SubmittedDGMFragment extends Fragment {
    static View rootView;

    static Context context;
    static ListView sList;

    TextView tvInfo;

    static View layoutEmpty;

    /**
     * Stay empty until the user taps a row, then hold that row's values.
     */
    public static String sGMRefNo = "";
    public static String sGMID = "";
    public static String sSiteID = "";

    static SwipeRefreshLayout sSwipeLayout;

    /**
     * Cursor column indexes, looked up by getColumnIndex once per query before any row is read.
     * Cursor.getColumnIndex gives -1 for a column the query lacks.
     */
    int getColumnGMRefNo, getColumnGMID, getColumnSiteID, getColumnPlanDate, getColumnActualDate;
    /**
     * Static, so every instance shares these lists, and the adapter holds the very same objects.
     * Index i in each list describes the same submitted row.
     */
    static ArrayList<String> GMRefNOList = new ArrayList<>();
    static ArrayList<String> GMIDList = new ArrayList<>();
    static ArrayList<String> siteIDList = new ArrayList<>();
    static ArrayList<String> planDateList = new ArrayList<>();
    static ArrayList<String> actualDateList = new ArrayList<>();

    static CustomAdapterSubmittedDGM adpDGM;

    public SubmittedDGMFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a process-wide handler for uncaught exceptions on all threads, and does so again
        // each time a fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        // The host activity serves as context, since the adapter casts it to Activity to get an
        // inflater.
        context = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_submitted_dg_main, container, false);

        sList = rootView.findViewById(R.id.list);
        tvInfo = rootView.findViewById(R.id.tvInfo);
        layoutEmpty = rootView.findViewById(R.id.layout_empty);

        sSwipeLayout = rootView.findViewById(R.id.swipe_container);
        sSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);

        // Queries the database on the UI thread and fills the static lists before the adapter is
        // built.
        getDataFromDatabase();
        setListAdapter();

        // set List view on click item event
        sList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

                // The position indexes the parallel lists directly, because the adapter maps one
                // row to each list entry.
                sGMRefNo = GMRefNOList.get(position).toString();
                sGMID = GMIDList.get(position);
                sSiteID = siteIDList.get(position).toString();
            }
        });


        sSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The Handler binds to the main looper, so the reload runs on the UI thread about
                // 1000 ms after the swipe. The shared refresh flag is set to true first, and
                // setFlagSwipeLayout sets it back to false once the spinner stops.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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

                // Top edge of the first visible child. It is 0 when the list has no children, so
                // an empty list counts as scrolled to the top.
                int topRowVerticalPosition =
                        (sList == null || sList.getChildCount() == 0) ?
                                0 : sList.getChildAt(0).getTop();


                // For example, firstVisibleItem 0 with a top of -12 turns refresh off, so a
                // downward drag scrolls the list back instead of starting a refresh.
                sSwipeLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });

        return rootView;
    }

    /**
     * All five lists are cleared together so that they stay aligned by index.
     */
    private void clearData() {
        GMRefNOList.clear();
        GMIDList.clear();
        siteIDList.clear();
        planDateList.clear();
        actualDateList.clear();
    }

    /**
     * Builds a fresh adapter over the same static lists on every call, then ends any refresh
     * spinner.
     */
    private void setListAdapter() {
        // The empty layout is shown only when no rows were loaded.
        boolean isEmpty = GMRefNOList.isEmpty();
        layoutEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        sList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        adpDGM = new CustomAdapterSubmittedDGM(context, GMRefNOList, GMIDList, siteIDList, planDateList, actualDateList);
        adpDGM.notifyDataSetChanged();
        sList.setAdapter(adpDGM);
        setFlagSwipeLayout();
    }

    /**
     * The cursor and the database are each closed in their own finally block, so both get closed
     * even if reading a row throws.
     */
    private void getDataFromDatabase() {
        clearData();
        try {
            WFMDatabase database = new WFMDatabase(context);
            database.open();
            try {
                Cursor res = database.getSubmittedDGM();
                // A null cursor is logged, and the lists stay empty, so the empty layout shows.
                if (res != null) {
                    try {
                        getColumnIndex(res);
                        while (res.moveToNext()) {
                            setArrayList(res);
                        }
                    } finally {
                        res.close();
                    }
                } else
                    Log.i("" + context.getResources().getString(R.string.log_data_not_available), "" + context.getResources().getString(R.string.log_data_not_available));
            } finally {
                database.close();
            }
            // Runs only after the query succeeds; on an exception the catch clears the lists and
            // reloads the adapter instead, which also ends a running spinner.
            setListAdapter();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "SubmittedDGMFragment/getDataFromDatabase/SQLiteException:" + e.getMessage());
            clearData();
            setListAdapter();
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "SubmittedDGMFragment/getDataFromDatabase/Exception:" + e.getMessage());
            clearData();
            setListAdapter();
        }
    }

    private void getColumnIndex(Cursor pRes) {
        getColumnGMRefNo = pRes.getColumnIndex("GMRefNo");
        getColumnGMID = pRes.getColumnIndex("GMID");
        getColumnSiteID = pRes.getColumnIndex("SiteID");
        getColumnPlanDate = pRes.getColumnIndex("PlannedDate");
        getColumnActualDate = pRes.getColumnIndex("ActualDateTime");
    }

    /**
     * Reads the row at the cursor's current position. All five values are appended together or not
     * at all, which keeps the lists aligned.
     */
    private void setArrayList(Cursor pRes) {
        String GMRefNO = pRes.getString(getColumnGMRefNo);
        String GMID = pRes.getString(getColumnGMID);
        String SiteID = pRes.getString(getColumnSiteID);
        String PlanDate = pRes.getString(getColumnPlanDate);
        String actualDate = pRes.getString(getColumnActualDate);

        // Rows with no actual date are skipped, so only completed visits appear; a null actual
        // date is skipped the same way.
        if (actualDate != null && !actualDate.isEmpty() && !actualDate.equals("")) {
            GMRefNOList.add(GMRefNO);
            GMIDList.add(GMID);
            siteIDList.add(SiteID);
            planDateList.add(PlanDate);
            actualDateList.add(actualDate);
        }
    }

    /**
     * Returns true only when a spinner was running; it then stops the spinner and clears the
     * shared refresh flag. Otherwise nothing changes.
     */
    public boolean setFlagSwipeLayout() {
        if (sSwipeLayout.isRefreshing()) {
            sSwipeLayout.setRefreshing(false);
            wfmJsonConfiguration.sSwipeRefreshFlag = false;
            return true;
        } else {
            return false;
        }
    }
}
