/*
 * Lists completed DG maintenance records from the local database that are not yet submitted, with
 * each row's saved form data and sync status. getDataFromDatabase clears and refills six parallel
 * static lists, where index i across all six describes one row, and setListAdapter wraps those
 * same list objects in a new CustomAdapterCompleteDGM. For each cursor row, setArrayList opens the
 * database up to four more times, through helpers that check submission, check for a sync record,
 * and fetch form data and status. Swipe-refresh reloads from the database after one second, and
 * the scroll listener allows the swipe only while the list is at its top.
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

public class CompleteDGMFragment extends Fragment
{
    static ListView sList;
    TextView tvInfo;
    /**
     * sCompleteFormData and isDataSync keep the last value fetched by getCompleteFormData and
     * getCompleteFormSync as a side effect.
     */
    public static String sSiteID = "",sGMID = "", sGMRefNo = "", sActualDate = "", sCompleteFormData = "";
    /**
     * 2 is also the status stored for rows with no sync record; the adapter shows its unsynced
     * icon only for 0.
     */
    public static int isDataSync = 2;
    static Context context;
    /**
     * Six parallel lists shared by all instances and passed by reference to the adapter; every
     * append must touch all six so indexes stay aligned.
     */
    static ArrayList<String> GMRefNOList = new ArrayList<>();
    static ArrayList<String> GMIDList = new ArrayList<>();
    static ArrayList<String> siteIDList = new ArrayList<>();
    static ArrayList<String>PlannedDateList= new ArrayList<>();
    static ArrayList<Integer> syncStatusList= new ArrayList<>();
    static ArrayList<String>completeFormDataList= new ArrayList<>();
    static SwipeRefreshLayout sSwipeLayout;
    static View rootView,layoutEmpty;

    /**
     * Column indexes resolved per cursor by getColumnIndex, -1 for a missing column.
     */
    static int getColumnGMRefNO, getColumnGMID, getColumnSiteID, getColumnPlannedDate;
    static CustomAdapterCompleteDGM adpDGM;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_complete_dg_main, container, false);
        sList = (ListView) rootView.findViewById(R.id.list);
        tvInfo = (TextView) rootView.findViewById(R.id.tvInfo);
        layoutEmpty = (View) rootView.findViewById(R.id.layout_empty);
        sSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        sSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        // Loads and binds the adapter once; the following setListAdapter binds a fresh adapter
        // over the same filled lists.
        getDataFromDatabase();
        setListAdapter();
        sSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Reload runs 1000 ms later on the main thread after raising the shared refresh
                // flag; setListAdapter then stops the spinner and clears the flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wfmJsonConfiguration.sSwipeRefreshFlag=true;
                        getDataFromDatabase();
                    }
                },1000);
            }
        });

        sList.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Top pixel offset of the first visible child, taken as 0 when the list has no
                // children, so an empty list keeps the swipe enabled.
                int topRowVerticalPosition = (sList == null || sList.getChildCount() == 0) ? 0 : sList.getChildAt(0).getTop();
                // Refresh is allowed only when item 0 is fully at the top. A pull-down in mid-list
                // scrolls the list instead of refreshing.
                sSwipeLayout.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0) ? true : false);
            }
        });

        return rootView;
    }

    /**
     * Empties all six lists together, keeping them the same length.
     */
    private void clearData()
    {
        GMRefNOList.clear();
        GMIDList.clear();
        siteIDList.clear();
        PlannedDateList.clear();
        syncStatusList.clear();
        completeFormDataList.clear();
    }
    /**
     * The empty-state view and the list swap visibility on whether GMRefNOList is empty. A new
     * adapter is built each call, and any running spinner is stopped.
     */
    private void setListAdapter()
    {
        layoutEmpty.setVisibility(GMRefNOList.isEmpty() ? View.VISIBLE : View.GONE);
        sList.setVisibility(GMRefNOList.isEmpty() ? View.GONE : View.VISIBLE);
        adpDGM = new CustomAdapterCompleteDGM(context, GMRefNOList, GMIDList,siteIDList,PlannedDateList,completeFormDataList,syncStatusList);
        adpDGM.notifyDataSetChanged();
        sList.setAdapter(adpDGM);
        setFlagSwipeLayout();
    }

    /**
     * Clears the lists first, so a failed query leaves an empty list rather than stale rows. If an
     * exception is thrown, the emptied lists are bound, so the spinner stops.
     */
    private void getDataFromDatabase()
    {
        clearData();
        WFMDatabase wfmDB = null;
        Cursor getRecord = null;
        try
        {
            wfmDB = new WFMDatabase(context);
            wfmDB.open();
            getRecord = wfmDB.getCompleteDGM();

            if(getRecord != null)
            {
                getColumnIndex(getRecord);
                while(getRecord.moveToNext())
                {
                    setArrayList(getRecord);
                }
            }
            else
            {
                Log.i(""+context.getResources().getString(R.string.log_data_not_available), ""+context.getResources().getString(R.string.log_data_not_available));
            }
            setListAdapter();
        }
        catch (SQLiteException e)
        {
            Log.e("LOG_MESSAGE", "CompleteDGMFragment/getDataFromDatabase/SQLiteException:"+ e.getMessage());
            clearData();
            setListAdapter();
        }
        catch (Exception e)
        {
            Log.e("LOG_MESSAGE", "CompleteDGMFragment/getDataFromDatabase/Exception:"+ e.getMessage());
            clearData();
            setListAdapter();
        }
        finally
        {
            // Runs on success and on failure, after the lists have been bound, so the cursor and
            // database are closed in every case.
            if (getRecord != null)
                getRecord.close();
            if (wfmDB != null)
                wfmDB.close();
        }

    }

    private void getColumnIndex(Cursor getRecord)
    {
        getColumnGMRefNO = getRecord.getColumnIndex("GMRefNo");
        getColumnGMID = getRecord.getColumnIndex("GMID");
        getColumnSiteID = getRecord.getColumnIndex("SiteID");
        getColumnPlannedDate = getRecord.getColumnIndex("PlannedDate");

    }

    /**
     * The planned date is stored already formatted by TimeConversion, so the adapter shows it as
     * given.
     */
    private void setArrayList(Cursor getRecord)
    {
        String getGMRefNO = getRecord.getString(getColumnGMRefNO);
        String getGMID = getRecord.getString(getColumnGMID);
        String getSiteID = getRecord.getString(getColumnSiteID);
        String getPlannedDate = getRecord.getString(getColumnPlannedDate);

        String formattedPlannedDate = TimeConversion.getFormattedDate(context, getPlannedDate);

        // Submitted records are skipped whole, so none of the six lists gains an entry and
        // alignment holds.
        if(!isGmRefNoInSubmitted(getGMRefNO))
        {
            GMRefNOList.add(getGMRefNO);
            GMIDList.add(getGMID);
            siteIDList.add(getSiteID);
            PlannedDateList.add(formattedPlannedDate);
            // With a sync record, the row gets its saved form data and status, and status 0 shows
            // the unsynced icon. Without one, it gets "" and 2, so the icon stays hidden.
            if (isExistInCompleteDGMDataSync(getGMRefNO)) {
                completeFormDataList.add(getCompleteFormData(getGMRefNO));
                syncStatusList.add(getCompleteFormSync(getGMRefNO));
            } else {

                completeFormDataList.add("");
                syncStatusList.add(2);

            }

        }
    }

    /**
     * Each helper opens and closes its own database connection for one lookup; the Boolean result
     * is unboxed on return.
     */
    private boolean isGmRefNoInSubmitted(String refno)
    {
        Boolean isExist = false;
        WFMDatabase wfmDB=new WFMDatabase(context);
        wfmDB.open();
        isExist=  wfmDB.getSubmittedDGM(refno);
        wfmDB.close();

        return isExist;
    }

    private boolean isExistInCompleteDGMDataSync(String refno)
    {
        Boolean isExistDataSync= false;

        WFMDatabase wfmDB=new WFMDatabase(context);
        wfmDB.open();
        isExistDataSync=wfmDB.getCompleteDGMDataSync(refno);
        wfmDB.close();

        return isExistDataSync;
    }

    /**
     * Also stores the fetched form data in the static sCompleteFormData.
     */
    private String getCompleteFormData(String refno)
    {
        WFMDatabase wfmDB=new WFMDatabase(context);
        wfmDB.open();
        sCompleteFormData=wfmDB.getCompleteDGMSyncFormData(refno);
        wfmDB.close();
        return sCompleteFormData;
    }

    /**
     * Also stores the fetched status in the static isDataSync.
     */
    private int getCompleteFormSync(String refno)
    {
        WFMDatabase wfmDB=new WFMDatabase(context);
        wfmDB.open();
        isDataSync=wfmDB.getCompleteDGMDataSyncStatus(refno);
        wfmDB.close();
        return isDataSync;
    }

    /**
     * Returns true only if a spinner was running. In that case it stops the spinner and clears the
     * shared refresh flag.
     */
    public boolean setFlagSwipeLayout()
    {
        boolean flagRefreshLayout = false;
        if(sSwipeLayout.isRefreshing())
        {
            sSwipeLayout.setRefreshing(false);
            flagRefreshLayout = true;
            wfmJsonConfiguration.sSwipeRefreshFlag=false;
        }
        return flagRefreshLayout;
    }
}
