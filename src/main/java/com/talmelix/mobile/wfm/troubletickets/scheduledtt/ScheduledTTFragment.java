/*
 * Shows the scheduled trouble tickets stored in the local database, filtered by the severity held
 * in ConstantValues.LAYOUT_SELECTION. A network request through wfmJsonParsingGet or wfmJsonPost
 * starts when the view is created, on a swipe refresh, when the tab becomes visible, or when a
 * date is picked from the menu's date picker. The public setValue and setError methods then
 * rebuild the list from the database, and so does the offline branch. The root view, layouts,
 * swipe layout, context and list are static, so initRecyclerView and these methods act on the view
 * inflated last.
 */
package com.talmelix.mobile.wfm.troubletickets.scheduledtt;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.troubletickets.DividerItemDecoration;
import com.talmelix.mobile.wfm.troubletickets.newtt.NewTTItem;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.Connectivity;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonConfiguration;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduledTTFragment extends Fragment {

    /**
     * Static so setFlagSwipeLayout can reach it. It is set in onCreateView, and any database
     * reload that runs before that throws inside setFlagSwipeLayout; the surrounding catch then
     * only logs.
     */
    static SwipeRefreshLayout sSwipeLayout;
    /**
     * Shared by all instances. getScheduledTTDataFromDatabase clears and refills it, and each new
     * adapter built in initRecyclerView receives it.
     */
    public static ArrayList<NewTTItem> scheduledTTitemList = new ArrayList<>();
    /**
     * Set to the hosting activity in onCreate. The network calls, the date picker and the database
     * reload all use it as their context.
     */
    public static Context sContext;
    SharedPreferences mSharedPreferences;
    private static View sRootView;
    private static RecyclerView scheduledTTRecyclerView;
    private static CustomAdapterScheduledTT scheduledTTAdapter;
    private static LinearLayout linearLayoutEmpty, linearLayoutScheduledTT;

    /**
     * Filled with today's date in syncSingleDayData and used as the date picker's starting date.
     */
    private int mYear, mMonth, mDay;
    private DatePickerDialog datePickerDialog;


    Calendar newCalendar = Calendar.getInstance();

    /**
     * Read from the "selected_date" preference, so it is null when that key is absent.
     * getPostObject sends it only while no date has been picked in the dialog.
     */
    String selected_date = "";
    /**
     * Stays empty until a date is picked in the dialog. After that it keeps that value for this
     * instance and overrides selected_date in every later post, including swipe refreshes that
     * take the post branch.
     */
    String calendar_selected_date = "";

    public ScheduledTTFragment() {
    }

    /**
     * The preferences and the selected date are applied to this instance, not to the fragment
     * being returned. The list is fetched in onCreateView, once the view exists.
     */
    public ScheduledTTFragment newInstance(Context context) {
        ScheduledTTFragment fragment = new ScheduledTTFragment();
        mSharedPreferences = context.getSharedPreferences("prefName", Context.MODE_PRIVATE);
        selected_date = mSharedPreferences.getString("selected_date", null);
        return fragment;
    }

    /**
     * Rebuilds the list screen from scheduledTTitemList. It needs sRootView and both layouts from
     * onCreateView, so it must not run before the view exists. Each call creates a new adapter; the
     * divider decoration is added only once per view.
     */
    public static void initRecyclerView() {
        // An empty list, for example when no row matches the severity filter, hides the list
        // layout and shows the empty layout instead.
        if (scheduledTTitemList.size() != 0) {
            linearLayoutEmpty.setVisibility(View.GONE);
            linearLayoutScheduledTT.setVisibility(View.VISIBLE);

            scheduledTTAdapter = new CustomAdapterScheduledTT(R.layout.custom_adapter_scheduled_tt, scheduledTTitemList, sContext);
            scheduledTTRecyclerView = sRootView.findViewById(R.id.item_scheduled_tt_list);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(sContext);
            scheduledTTRecyclerView.setLayoutManager(layoutManager);
            scheduledTTRecyclerView.setItemAnimator(new DefaultItemAnimator());
            scheduledTTRecyclerView.setAdapter(scheduledTTAdapter);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(scheduledTTRecyclerView.getContext());
            // initRecyclerView runs after every reload on the same RecyclerView, so without this
            // check a new divider would be stacked on each call.
            if (scheduledTTRecyclerView.getItemDecorationCount() == 0) {
                scheduledTTRecyclerView.addItemDecoration(dividerItemDecoration);
            }
        } else {
            linearLayoutScheduledTT.setVisibility(View.GONE);
            linearLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && sContext != null) {
            // Each time the tab becomes visible, the data is fetched again. In a new process
            // sContext is unset until onCreate, and the fetch in onCreateView fills the first list.
            mSharedPreferences = sContext.getSharedPreferences("prefName", Context.MODE_PRIVATE);
            selected_date = mSharedPreferences.getString("selected_date", null);
            internetConnectionScheduledTT(sContext);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the handler for the whole process, not just for this fragment, and does so
        // again on each onCreate.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        sContext = getActivity();
        mSharedPreferences = sContext.getSharedPreferences("prefName", Context.MODE_PRIVATE);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked, and
        // the single-day sync action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tt_scheduled, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the date picker and returns true so the menu event is consumed. Other items fall
        // through to the default handling.
        if (id == R.id.action_sync_singleday) {
            syncSingleDayData(sContext);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the picker at today's date. Choosing a date formats it, stores it in
     * calendar_selected_date and posts it to the server. If the dialog is cancelled, nothing is
     * sent.
     */
    public void syncSingleDayData(Context context) {

        final Calendar mCurrentDate = Calendar.getInstance();
        mYear = mCurrentDate.get(Calendar.YEAR);
        mMonth = mCurrentDate.get(Calendar.MONTH);
        mDay = mCurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                (view, year, monthOfYear, dayOfMonth) -> {

                    // Date formatted as dd-MM-yyyy
                    int month = monthOfYear + 1;
                    // monthOfYear is zero-based, so one is added before padding. For example, day
                    // 5 with monthOfYear 2 gives "05-03-" followed by the four-digit year.
                    String monthText = month < 10 ? "0" + month : "" + month;
                    // The value goes both to the field and to the local copy. getPostObject reads
                    // the field, which is now non-empty, so the field is what actually gets sent.
                    String pickedDate = calendar_selected_date =
                            (dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth) + "-" + monthText + "-" + year;

                    internetConnectionPostScheduledTT(sContext, pickedDate);

                }, mYear, mMonth, mDay);

        // Caps the picker at the current moment, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }

    /**
     * Posts the picked date to ScheduledTTListPostData with mode "scheduledTT" and code 99.
     * Offline, it shows a toast and displays the cached rows instead. Any exception is only
     * logged, and the list is left as it was.
     */
    private void internetConnectionPostScheduledTT(Context context, String selected_date) {
        try {
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            if (connectionDetector.isConnectingToInternet()) {
                String parentUrlGet =
                        WfmPlugin.getParentUrl(context).concat("ScheduledTTListPostData");
                new wfmJsonPost(context, parentUrlGet, getPostObject(selected_date), "scheduledTT",
                        99).execute();
            } else {
                // getResources needs the fragment to be attached. If it throws here, the catch
                // logs the error and the database reload on the next line does not run.
                Toast.makeText(context, getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                getScheduledTTDataFromDatabase(context);
            }
        } catch (Exception ex) {
            Log.e("LOG_MESSAGE", "ScheduledTTFragment/internetConnectionData/Exception:" + ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        sRootView = inflater.inflate(R.layout.fragment_scheduled_tt, container, false);
        linearLayoutEmpty = sRootView.findViewById(R.id.linear_layout_empty);
        linearLayoutScheduledTT = sRootView.findViewById(R.id.linear_layout_scheduled_tt);
        // mSharedPreferences is set in onCreate, which runs before onCreateView, so the preference
        // can be read here without a null check.
        selected_date = mSharedPreferences.getString("selected_date", null);

        sSwipeLayout = sRootView.findViewById(R.id.swipe_container);
        sSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        // The spinner keeps turning until getScheduledTTDataFromDatabase calls setFlagSwipeLayout.
        // That call stops the spinner and resets the global refresh flag set below.
        sSwipeLayout.setOnRefreshListener(() -> {

            // Refresh the screen after a 1 sec delay
            Handler handler = new Handler();
            // A Handler built with no arguments uses the looper of the current thread. The refresh
            // listener runs on the main thread, so the delayed fetch runs there too.
            handler.postDelayed(() -> {
                wfmJsonConfiguration.sSwipeRefreshFlag = true;
                internetConnectionScheduledTT(sContext);

            }, 1000); // Delay 1 sec.

        });

        // Starts the first fetch. The list layouts stay as inflated until a database reload calls
        // initRecyclerView.
        internetConnectionScheduledTT(sContext);

        return sRootView;
    }

    /**
     * When online, it always requests the RCA and sub-RCA details first. If isConnectedFast is
     * true, it then fetches the full scheduled list with a GET; otherwise it posts only the filter
     * date from getPostObject. When offline, it shows the cached rows.
     */
    private void internetConnectionScheduledTT(Context context) {
        try {
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            if (connectionDetector.isConnectingToInternet()) {
                String parentUrlGet = WfmPlugin.getParentUrl(context).concat("RcaAndSubRcaDetail");
                new wfmJsonParsingGet(context, parentUrlGet, "modeRcaAndSubRca", 7).execute();

                if (Connectivity.isConnectedFast(context)) {
                    String parentUrl = WfmPlugin.getParentUrl(context).concat("ScheduledTTListData");
                    new wfmJsonParsingGet(context, parentUrl, "scheduledTT", 7).execute();

                } else {
                    String parentUrlGet2 =
                            WfmPlugin.getParentUrl(context).concat("ScheduledTTListPostData");

                    new wfmJsonPost(context, parentUrlGet2, getPostObject(selected_date), "scheduledTT",
                            99).execute();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                getScheduledTTDataFromDatabase(context);
            }
        } catch (Exception ex) {
            Log.e("LOG_MESSAGE", "ScheduledTTFragment/internetConnectionData/Exception:" + ex.getMessage());
        }
    }

    /**
     * Builds a single "TTFilterDate" entry. The parameter is used only while
     * calendar_selected_date is empty; once a date has been picked, the picked date always wins.
     */
    private JSONObject getPostObject(String selected_date) {
        JSONObject data = new JSONObject();
        try {
            if (calendar_selected_date.equals("")) {
                data.accumulate("TTFilterDate", selected_date);
            } else {
                data.accumulate("TTFilterDate", calendar_selected_date);
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

        return data;
    }

    /**
     * The result list is not read. The screen is always rebuilt from the database.
     */
    public void setValueScheduledTT(Context context, List<HashMap<String, String>> result) {
        getScheduledTTDataFromDatabase(context);
    }

    /**
     * The error text is ignored, and the cached rows from the database are shown instead.
     */
    public void setErrorValueScheduledTT(String error) {
        getScheduledTTDataFromDatabase(sContext);
    }

    /**
     * The list is cleared and refilled only when the cursor is non-null. Otherwise the previous
     * rows stay and are shown again. Either way, the database is closed, the view is rebuilt and
     * the swipe spinner is stopped. Any exception before that point skips the rebuild.
     */
    private void getScheduledTTDataFromDatabase(Context context) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getScheduledTT();
            if ((cursor != null)) {
                scheduledTTitemList.clear();
                while (cursor.moveToNext()) {
                    // Fetching the values from Database
                    String fetchingValue_TTID = cursor.getString(cursor.getColumnIndex("TTID"));
                    String fetchingValue_TTNO = cursor.getString(cursor.getColumnIndex("TTNo"));
                    String fetchingValue_SiteID = cursor.getString(cursor.getColumnIndex("SiteID"));
                    String fetchingValue_SiteName = cursor.getString(cursor.getColumnIndex("SiteName"));
                    String fetchingValue_TTDate = cursor.getString(cursor.getColumnIndex("ScheduledDate"));
                    String fetchingValue_TTStatus = cursor.getString(cursor.getColumnIndex("TTStatus"));
                    String fetchingValue_severity = cursor.getString(cursor.getColumnIndex("Severity"));
                    String fetchingValue_TimeForTt = cursor.getString(cursor.getColumnIndex("TTCreationTime"));
                    String fetchingValue_TTSyncStatus = cursor.getString(cursor.getColumnIndex("TTRescheduledSyncStatus"));
                    String fetchingValue_ttOperatorName = cursor.getString(cursor.getColumnIndex("ttOperatorName"));
                    String fetchingValue_ttOperatorId = cursor.getString(cursor.getColumnIndex("ttOperatorId"));
                    String fetchingValue_events = cursor.getString(cursor.getColumnIndex("Events"));

                    // A row is kept only when its severity equals LAYOUT_SELECTION for one of the
                    // six named severities. All rows are kept when LAYOUT_SELECTION is empty. For
                    // example, "Major" keeps only Major rows, and any other selection keeps none.
                    // A null severity throws here when LAYOUT_SELECTION is one of the six names,
                    // because the name comparison comes first; the catch then logs and the view is
                    // not rebuilt.
                    if (ConstantValues.LAYOUT_SELECTION.equals("Emergency") && fetchingValue_severity.equals("Emergency")) {
                        scheduledTTitemList.add(new NewTTItem(fetchingValue_TTNO, fetchingValue_TTID, fetchingValue_SiteID, fetchingValue_SiteName, fetchingValue_TTDate, fetchingValue_TTStatus, fetchingValue_severity, fetchingValue_TTSyncStatus, fetchingValue_TimeForTt, fetchingValue_events, fetchingValue_ttOperatorName, fetchingValue_ttOperatorId));
                    } else if (ConstantValues.LAYOUT_SELECTION.equals("Critical") && fetchingValue_severity.equals("Critical")) {
                        scheduledTTitemList.add(new NewTTItem(fetchingValue_TTNO, fetchingValue_TTID, fetchingValue_SiteID, fetchingValue_SiteName, fetchingValue_TTDate, fetchingValue_TTStatus, fetchingValue_severity, fetchingValue_TTSyncStatus, fetchingValue_TimeForTt, fetchingValue_events, fetchingValue_ttOperatorName, fetchingValue_ttOperatorId));
                    } else if (ConstantValues.LAYOUT_SELECTION.equals("Major") && fetchingValue_severity.equals("Major")) {
                        scheduledTTitemList.add(new NewTTItem(fetchingValue_TTNO, fetchingValue_TTID, fetchingValue_SiteID, fetchingValue_SiteName, fetchingValue_TTDate, fetchingValue_TTStatus, fetchingValue_severity, fetchingValue_TTSyncStatus, fetchingValue_TimeForTt, fetchingValue_events, fetchingValue_ttOperatorName, fetchingValue_ttOperatorId));
                    } else if (ConstantValues.LAYOUT_SELECTION.equals("Minor") && fetchingValue_severity.equals("Minor")) {
                        scheduledTTitemList.add(new NewTTItem(fetchingValue_TTNO, fetchingValue_TTID, fetchingValue_SiteID, fetchingValue_SiteName, fetchingValue_TTDate, fetchingValue_TTStatus, fetchingValue_severity, fetchingValue_TTSyncStatus, fetchingValue_TimeForTt, fetchingValue_events, fetchingValue_ttOperatorName, fetchingValue_ttOperatorId));
                    } else if (ConstantValues.LAYOUT_SELECTION.equals("Planned") && fetchingValue_severity.equals("Planned")) {
                        scheduledTTitemList.add(new NewTTItem(fetchingValue_TTNO, fetchingValue_TTID, fetchingValue_SiteID, fetchingValue_SiteName, fetchingValue_TTDate, fetchingValue_TTStatus, fetchingValue_severity, fetchingValue_TTSyncStatus, fetchingValue_TimeForTt, fetchingValue_events, fetchingValue_ttOperatorName, fetchingValue_ttOperatorId));
                    } else if (ConstantValues.LAYOUT_SELECTION.equals("Normal") && fetchingValue_severity.equals("Normal")) {
                        scheduledTTitemList.add(new NewTTItem(fetchingValue_TTNO, fetchingValue_TTID, fetchingValue_SiteID, fetchingValue_SiteName, fetchingValue_TTDate, fetchingValue_TTStatus, fetchingValue_severity, fetchingValue_TTSyncStatus, fetchingValue_TimeForTt, fetchingValue_events, fetchingValue_ttOperatorName, fetchingValue_ttOperatorId));
                    } else if (ConstantValues.LAYOUT_SELECTION.equals("")) {
                        scheduledTTitemList.add(new NewTTItem(fetchingValue_TTNO, fetchingValue_TTID, fetchingValue_SiteID, fetchingValue_SiteName, fetchingValue_TTDate, fetchingValue_TTStatus, fetchingValue_severity, fetchingValue_TTSyncStatus, fetchingValue_TimeForTt, fetchingValue_events, fetchingValue_ttOperatorName, fetchingValue_ttOperatorId));
                    }
                }
                // Reached only when the loop finishes. An exception inside the loop goes straight
                // to the catch and leaves the cursor open.
                cursor.close();
            } else {
                // getActivity is used here rather than the context parameter, so a detached
                // fragment throws here, and the catch logs it.
                Log.i(getActivity().getResources().getString(R.string.log_data_not_available),
                        getActivity().getResources().getString(R.string.log_data_not_available));
            }
            // Closed before the view is rebuilt, because initRecyclerView reads only the list in
            // memory.
            wfmDatabase.close();

            initRecyclerView();
            setFlagSwipeLayout();
        } catch (SQLiteException se) {
            Log.e("LOG_MESSAGE", "ScheduledTTFragment/getDataFromDatabase/SQLiteException:" + se.getMessage());
        } catch (Exception ex) {
            Log.e("LOG_MESSAGE", "ScheduledTTFragment/getDataFromDatabase/Exception:" + ex.getMessage());
        }
    }

    /**
     * Returns true only when a refresh spinner was running; in that case it stops the spinner and
     * clears the global refresh flag. Otherwise it changes nothing, so a flag set elsewhere is
     * left as it was. sSwipeLayout must already be set by onCreateView.
     */
    public boolean setFlagSwipeLayout() {
        if (sSwipeLayout.isRefreshing()) {
            sSwipeLayout.setRefreshing(false);
            wfmJsonConfiguration.sSwipeRefreshFlag = false;
            return true;
        }
        return false;
    }

    /**
     * Only shows the error text. The list is not reloaded.
     */
    public void setErrorValueStatusChanged(Context context, String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The result list is not read. The cached rows are reloaded from the database, just as in
     * setValueScheduledTT.
     */
    public void setValueStatusChanged(Context context, List<HashMap<String, String>> result) {
        getScheduledTTDataFromDatabase(context);
    }

}
