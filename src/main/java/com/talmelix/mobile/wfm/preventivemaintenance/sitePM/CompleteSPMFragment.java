/*
 * Lists completed site preventive-maintenance jobs that are not yet submitted, with
 * pull-to-refresh. onCreateView inflates the layout, loads the rows and binds the adapter. A swipe
 * re-runs the same load one second later. Loading reads the complete-SPM cursor and drops any
 * reference number found among submitted jobs. For each kept row it looks up the completion-form
 * and visit-log sync rows, filling nine parallel static lists that the adapter reads by index.
 * Each load builds a fresh adapter over those same lists and stops the refresh spinner.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.sitePM;

import android.annotation.SuppressLint;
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
import com.talmelix.mobile.wfm.utility.TimeConversion;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonConfiguration;

import java.util.ArrayList;

public class CompleteSPMFragment  extends Fragment {

    /**
     * Nine parallel lists, one entry per displayed job at the same index. setArrayList appends to
     * all of them together and clearData empties all of them, so they have equal length after
     * every load.
     */
    static ArrayList<String> PMRefNOList = new ArrayList<>();
    static ArrayList<String> PMIDList = new ArrayList<>();
    static ArrayList<String> siteIDList = new ArrayList<>();
    static ArrayList<String> CreatedDateList = new ArrayList<>();
    static ArrayList<String> PlannedDateList = new ArrayList<>();
    /**
     * Completion-form sync status per row, or 2 when no sync row exists; the adapter shows the
     * unsynced icon only for 0.
     */
    static ArrayList<Integer> syncStatusList = new ArrayList<>();
    /**
     * Visit-log sync status per row, or 2 when no visit-log sync row exists; the adapter passes it
     * to the row's popup menu.
     */
    static ArrayList<Integer> visitLogsyncStatusList = new ArrayList<>();

    static ArrayList<String> completeFormDataList = new ArrayList<>();
    static ArrayList<String> VisitLogFormDataList = new ArrayList<>();
    static CustomAdapterCompleteSPM adpSPM;

    static View rootView, layoutEmpty;
    static ListView sList;
    @SuppressLint("StaticFieldLeak")
    static Context context;
    /**
     * Column positions are resolved once per cursor by getColumnIndex and reused for every row;
     * Cursor.getColumnIndex gives -1 for a missing column.
     */
    static int getColumnPMRefNO, getColumnPMID, getColumnSiteID, getColumnPlannedDate, getColumnCreatedDate;
    static SwipeRefreshLayout sSwipeLayout;
    static TextView tvInfo;

    /**
     * sCompleteFormData and sVisiLogFormData are overwritten by each lookup, so after a load they
     * hold the values for the last row that had sync data.
     */
    public static String sPMRefNo = "", sPMID = "", sSiteID = "", sCompleteFormData = "", sVisiLogFormData = "", sActualDate = "";

    /**
     * Overwritten by getCompleteFormSync and getPMVisitLogFormSync, so each keeps the status of
     * the last row looked up.
     */
    public static int isDataSync = 2, isVisitLogDataSync = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes uncaught exceptions on every thread of the process to ExceptionHandler for this
        // activity, replacing any earlier default handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        // The activity is kept in a static field and used by every database helper and by the
        // adapter, which casts it to Activity.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_complete_site_pm, container, false);

        sList = rootView.findViewById(R.id.list);
        tvInfo = rootView.findViewById(R.id.tvInfo);
        layoutEmpty = rootView.findViewById(R.id.layout_empty);

        sSwipeLayout = rootView.findViewById(R.id.swipe_container);
        sSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);

        // Loads before binding so the first adapter sees filled lists; getDataFromDatabase already
        // ends with setListAdapter on success, so the adapter is set twice here.
        getDataFromDatabase();
        setListAdapter();

        sSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                final Handler handler = new Handler();
                // Waits one second, then marks the swipe refresh as active and reloads. The reload
                // ends in setListAdapter, whose setFlagSwipeLayout call stops the spinner and
                // clears the flag again.
                handler.postDelayed(new Runnable() {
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
            public void onScrollStateChanged(AbsListView view, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Allow pull-to-refresh only when the list is scrolled to the very top
                int topRowVerticalPosition =
                        (sList == null || sList.getChildCount() == 0) ?
                                0 : sList.getChildAt(0).getTop();
                // An empty list counts as scrolled to the top, because topRowVerticalPosition is 0
                // when the list has no children.
                sSwipeLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        return rootView;
    }

    /**
     * Empties every parallel list in place. The current adapter holds these same lists, so it also
     * sees them empty until the reload rebinds.
     */
    private void clearData() {
        PMRefNOList.clear();
        PMIDList.clear();
        siteIDList.clear();
        CreatedDateList.clear();
        PlannedDateList.clear();
        syncStatusList.clear();
        visitLogsyncStatusList.clear();

        completeFormDataList.clear();
        VisitLogFormDataList.clear();
    }

    /**
     * Shows the list when it has rows and the empty layout when it has none, then replaces the
     * adapter with a new one over the same static lists.
     */
    private void setListAdapter() {
        layoutEmpty.setVisibility(PMRefNOList.isEmpty() ? View.VISIBLE : View.GONE);
        sList.setVisibility(PMRefNOList.isEmpty() ? View.GONE : View.VISIBLE);
        adpSPM = new CustomAdapterCompleteSPM(context, PMRefNOList, PMIDList, siteIDList, PlannedDateList, completeFormDataList, syncStatusList, VisitLogFormDataList, visitLogsyncStatusList, CreatedDateList);
        adpSPM.notifyDataSetChanged();
        sList.setAdapter(adpSPM);
        // Stops the spinner only if a swipe started this load; on the first load nothing changes.
        setFlagSwipeLayout();
    }

    /**
     * Rebuilds the lists by clearing them, passing every complete-SPM row through setArrayList,
     * then rebinding. Any exception, including one from a per-row helper, is logged and an empty
     * list is bound; the cursor and database are closed either way.
     */
    private void getDataFromDatabase() {
        clearData();
        WFMDatabase database = null;
        Cursor cursor = null;
        try {
            database = new WFMDatabase(context);
            database.open();
            cursor = database.getCompleteSPM();
            // A null cursor only logs a message; the empty lists are still bound below.
            if (cursor != null) {
                getColumnIndex(cursor);
                while (cursor.moveToNext()) {
                    setArrayList(cursor);
                }
            } else {
                String sMessage = "" + context.getResources().getString(R.string.log_data_not_available);
                Log.i(sMessage, sMessage);
            }
            setListAdapter();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "CompleteSPMFragment/getDataFromDatabase/SQLiteException:" + e.getMessage());
            clearData();
            setListAdapter();
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "CompleteSPMFragment/getDataFromDatabase/Exception:" + e.getMessage());
            clearData();
            setListAdapter();
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
    }

    private void getColumnIndex(Cursor cursor) {
        getColumnPMRefNO = cursor.getColumnIndex("PMRefNo");
        getColumnPMID = cursor.getColumnIndex("PMID");
        getColumnSiteID = cursor.getColumnIndex("SiteID");
        getColumnPlannedDate = cursor.getColumnIndex("PlannedDate");
        getColumnCreatedDate = cursor.getColumnIndex("ttcreationdatetime");
    }

    /**
     * Reads one cursor row and appends it to every parallel list unless its reference number is
     * already submitted. Each kept row opens the database up to five more times through the
     * helpers below. Example: a row with a completion sync row of status 0 and no visit-log sync
     * row adds the stored form data and 0, then an empty string and 2.
     */
    private void setArrayList(Cursor cursor) {
        String sPMRefNO = cursor.getString(getColumnPMRefNO);
        String sPMID = cursor.getString(getColumnPMID);
        String sSiteID = cursor.getString(getColumnSiteID);
        String sPlannedDate = cursor.getString(getColumnPlannedDate);
        String sCreatedDate = cursor.getString(getColumnCreatedDate);
        // Only the planned date is formatted for display; the creation date is stored raw and
        // later handed to the visit-log screen.
        String sDate = TimeConversion.getFormattedDate(context, sPlannedDate);

        if (!isPmRefNoInSubmitted(sPMRefNO)) {
            PMRefNOList.add(sPMRefNO);
            PMIDList.add(sPMID);
            siteIDList.add(sSiteID);
            CreatedDateList.add(sCreatedDate);
            PlannedDateList.add(sDate);

            if (isExistInCompleteSPMDataSync(sPMRefNO)) {
                completeFormDataList.add(getCompleteFormData(sPMRefNO));
                syncStatusList.add(getCompleteFormSync(sPMRefNO));
            } else {
                completeFormDataList.add("");
                syncStatusList.add(2);
            }
            if (isExistInPMVisitLogDataSync(sPMRefNO)) {
                VisitLogFormDataList.add(getPMVisitFormData(sPMRefNO));
                visitLogsyncStatusList.add(getPMVisitLogFormSync(sPMRefNO));
            } else {
                VisitLogFormDataList.add("");
                visitLogsyncStatusList.add(2);
            }
        }
    }

    /**
     * Each helper from here on opens its own WFMDatabase, runs one query for a single reference
     * number and closes it before returning.
     */
    private boolean isPmRefNoInSubmitted(String sPMRefNO) {
        Boolean isDataAvailable = false;
        WFMDatabase database = new WFMDatabase(context);
        database.open();
        isDataAvailable = database.getSubmittedSPM(sPMRefNO);
        database.close();
        return isDataAvailable;
    }

    private boolean isExistInCompleteSPMDataSync(String sPMRefNO){
        Boolean isDataAvailable = false;
        WFMDatabase database = new WFMDatabase(context);
        database.open();
        isDataAvailable = database.getCompleteSPMDataSync(sPMRefNO);
        database.close();
        return isDataAvailable;
    }

    private boolean isExistInPMVisitLogDataSync(String sPMRefNO){
        Boolean isDataAvailable = false;
        WFMDatabase database = new WFMDatabase(context);
        database.open();
        isDataAvailable = database.getCompletePMVisitLogDataSync(sPMRefNO);
        database.close();
        return isDataAvailable;
    }

    private String getCompleteFormData(String sPMRefNO){
        WFMDatabase database = new WFMDatabase(context);
        database.open();
        sCompleteFormData = database.getCompleteSPMSyncFormData(sPMRefNO);
        database.close();
        return sCompleteFormData;
    }

    private String getPMVisitFormData(String sPMRefNO){
        WFMDatabase database = new WFMDatabase(context);
        database.open();
        sVisiLogFormData = database.getCompletePMVisitLogSyncFormData(sPMRefNO);
        database.close();
        return sVisiLogFormData;
    }

    private int getCompleteFormSync(String sPMRefNO){
        WFMDatabase database = new WFMDatabase(context);
        database.open();
        isDataSync = database.getCompleteSPMDataSyncStatus(sPMRefNO);
        database.close();
        return isDataSync;
    }

    private int getPMVisitLogFormSync(String sPMRefNO){
        WFMDatabase database = new WFMDatabase(context);
        database.open();
        isVisitLogDataSync = database.getCompletePMVisitLogDataSyncStatus(sPMRefNO);
        database.close();
        return isVisitLogDataSync;
    }

    /**
     * Returns whether a refresh was in progress; the swipe flag in wfmJsonConfiguration is cleared
     * only in that case.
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
