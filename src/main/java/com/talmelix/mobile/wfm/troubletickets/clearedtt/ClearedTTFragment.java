package com.talmelix.mobile.wfm.troubletickets.clearedtt;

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

import com.talmelix.mobile.wfm.NOCModule.listeners.APICallListeners;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.troubletickets.DividerItemDecoration;
import com.talmelix.mobile.wfm.troubletickets.newtt.NewTTItem;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.Connectivity;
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

/**
 * Loads the cleared tickets from the server into the local database, then shows the database rows
 * in a list.
 */
public class ClearedTTFragment extends Fragment implements APICallListeners {

    /**
     * This holds the cleared TT items loaded from the database
     */
    public static ArrayList<NewTTItem> clearedTTitemList = new ArrayList<NewTTItem>();
    /**
     * This variable is used to hold and set the adapter data to the recycler view.
     */
    private static CustomAdapterClearedTT clearedTTAdapter;
    /**
     * This variable is used to hold the reference of recycler view
     */
    private static RecyclerView clearedTTRecyclerView;
    /**
     * This holds the activity context
     */
    public static Context sContext;
    /**
     * Instance of View
     */
    private static View sRootView;
    /**
     * UserType holds the user type
     */
    private static String userType;
    /**
     * This is used to hold & maintain pull to refresh layout
     */
    static SwipeRefreshLayout sSwipeLayout;

    /**
     * Variables for Calendar Dialog
     */
    private int mYear, mMonth, mDay;

    /**
     * Instance of SharedPreferences
     */
    SharedPreferences mSharedPreferences;

    /**
     * holds the selected calendar date
     */
    String selected_date = "";

    /**
     * This variable holds the selected calendar date
     */
    String calendar_selected_date = "";
    /**
     * Layouts for the list and for the empty state
     */
    private static LinearLayout linearLayoutClearedTT;
    private static LinearLayout linearLayoutEmpty;


    public ClearedTTFragment() {
        // Required empty public constructor
    }

    /**
     * Runs on the object it is called on, not on the fragment it returns; the returned fragment
     * has no state set here.
     */
    public ClearedTTFragment newInstance(Context context) {
        ClearedTTFragment mClearedTTFragment = new ClearedTTFragment();
        mSharedPreferences = context.getSharedPreferences("prefName", Context.MODE_PRIVATE);
        /*
         * This block of code is used to store or retrieve saved data
         */
        selected_date = mSharedPreferences.getString("selected_date", null);
        return mClearedTTFragment;
    }

    /**
     * Shows the list when there are rows and the empty view when there are none; needs both
     * layouts and sRootView already inflated.
     */
    public static void initRecyclerView() {
        if (clearedTTitemList.size() != 0) {
            linearLayoutEmpty.setVisibility(View.GONE);
            linearLayoutClearedTT.setVisibility(View.VISIBLE);

            /*
             * This block of code is used to setup the recycler view with necessary
             * components like layout manager, adapter, item decorator etc.
             */
            clearedTTAdapter = new CustomAdapterClearedTT(R.layout.custom_adapter_cleared_tt, clearedTTitemList, sContext);
            clearedTTRecyclerView = (RecyclerView) sRootView.findViewById(R.id.item_cleared_tt_list);
            clearedTTRecyclerView.setLayoutManager(new LinearLayoutManager(sContext));
            clearedTTRecyclerView.setItemAnimator(new DefaultItemAnimator());
            clearedTTRecyclerView.setAdapter(clearedTTAdapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(clearedTTRecyclerView.getContext());
            // The divider is added only once per RecyclerView, so repeated calls do not stack
            // decorations.
            if (clearedTTRecyclerView.getItemDecorationCount() == 0) {
                clearedTTRecyclerView.addItemDecoration(dividerItemDecoration);
            }
        } else {
            linearLayoutClearedTT.setVisibility(View.GONE);
            linearLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        sContext = getActivity();
        userType = WfmPlugin.getUserType(sContext);
        /*
         * Shared Preferences
         */
        mSharedPreferences = sContext.getSharedPreferences("prefName", Context.MODE_PRIVATE);

        /*
         * Menu Item
         */
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        sRootView = inflater.inflate(R.layout.fragment_cleared_tt, container, false);
        linearLayoutEmpty = (LinearLayout) sRootView.findViewById(R.id.linear_layout_empty);
        linearLayoutClearedTT = (LinearLayout) sRootView.findViewById(R.id.linear_layout_cleared_tt);
        // Read again here, so a date saved by the activity after newInstance is picked up.
        selected_date = mSharedPreferences.getString("selected_date", null);

        /*
         * Refresh Layout
         */
        sSwipeLayout = (SwipeRefreshLayout) sRootView.findViewById(R.id.swipe_container);
        sSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        sSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh starts after a one-second delay; the flag tells the JSON layer this
                // request came from a pull to refresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wfmJsonConfiguration.sSwipeRefreshFlag = true;
                        internatConnectionClearedTT(sContext);
                    }
                }, 1000);
            }
        });
        internatConnectionClearedTT(sContext);
        return sRootView;
    }

    /**
     * Menu Item
     *
     * @param menu     Menu
     * @param inflater MenuInflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tt_scheduled, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * This method is used to handle the menu item click events
     *
     * @param item The selected items from menu options
     * @return True means option handled properly
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_sync_singleday:
                syncSingleDayData(sContext);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method is used to sync the data by choosing single day calendar date.
     *
     * @param context For application context
     */
    public void syncSingleDayData(Context context) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                (view, year, monthOfYear, dayOfMonth) -> {
                    String smonth, sday;
                    // monthOfYear is zero based, so 1 is added before padding.
                    if ((monthOfYear + 1) < 10) {
                        smonth = "0" + (monthOfYear + 1);
                    } else {
                        smonth = "" + (monthOfYear + 1);
                    }

                    if (dayOfMonth < 10) {
                        sday = "0" + dayOfMonth;
                    } else {
                        sday = "" + dayOfMonth;
                    }

                    calendar_selected_date = sday + "-" + smonth + "-" + year;
                    Log.d("json", "Cleared tt calendar_selected_date   .." + calendar_selected_date);
                    internatConnectionPostClearedTT(sContext, calendar_selected_date);
                }, mYear, mMonth, mDay);
        // Dates after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches every time the tab becomes visible, as well as on creation.
        if (isVisibleToUser) {
            internatConnectionClearedTT(sContext);
        }
    }

    /**
     * This method is used for internet connection for cleared TT data of a selected date
     *
     * @param context      Application context
     * @param selectedDate for selected_date date
     */
    private void internatConnectionPostClearedTT(Context context, String selectedDate) {
        try {
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            boolean connection_detected = connectionDetector.isConnectingToInternet();
            if (connection_detected) {
                String mainUrl = WfmPlugin.getParentUrl(context);
                String subUrl = "ClearedTTListPostData";
                String url = mainUrl.concat(subUrl);
                JSONObject object = getPostObject(selectedDate);
                // Code 99 and the "clearedTT" tag identify this reply to the shared JSON post
                // handler.
                new wfmJsonPost(context, url, object, "clearedTT", 99).execute();
            } else {
                Toast.makeText(context, getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                // With no connection, the screen shows whatever the database already holds.
                getClearedTTDataFromDatabase(context);
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "ScheduledTTFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    private JSONObject getPostObject(String selectedDate) {
        JSONObject object = new JSONObject();
        try {
            // A date picked from the calendar wins over the date passed in; selectedDate is used
            // only while none has been picked.
            if (calendar_selected_date.equals("")) {
                object.accumulate("TTFilterDate", selectedDate);
            } else {
                object.accumulate("TTFilterDate", calendar_selected_date);
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
        return object;
    }

    /**
     * This method is used for internet connection for cleared TT data
     *
     * @param context Application context
     */
    private void internatConnectionClearedTT(Context context) {
        try {
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            boolean connection_detected = connectionDetector.isConnectingToInternet();
            if (connection_detected) {
                String mainUrl = WfmPlugin.getParentUrl(context);
                // A fast connection fetches the full list over GET; a slow one posts the filter
                // date for a smaller list.
                if (Connectivity.isConnectedFast(context)) {
                    String subUrl;
                    // User type "19" gets the OSSNOC endpoint. userType is set in onCreate, so a
                    // call before that reaches the catch below.
                    if (userType.equalsIgnoreCase("19")) {
                        //OSSNOC
                        subUrl = "ClearedOSSNOCTTListData";
                    } else {
                        subUrl = "ClearedTTListData";
                    }
                    String url = mainUrl.concat(subUrl);
                    // Code 8 and the "clearedTT" tag route the reply back to this screen.
                    new wfmJsonParsingGet(context, url, "clearedTT", 8).execute();
                } else {
                    String subUrl = "ClearedTTListPostData";
                    String url = mainUrl.concat(subUrl);
                    new wfmJsonPost(context, url, getPostObject(selected_date), "clearedTT", 99).execute();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                getClearedTTDataFromDatabase(context);
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "ClearedTTFragment/internatConnectionClearedTT/Exception:" + e.getMessage());
        }
    }

    /**
     * The result argument is not used; the data is read back from the database, where the JSON
     * layer stores it.
     */
    public void setValueClearedTT(Context context, List<HashMap<String, String>> result) {
        getClearedTTDataFromDatabase(context);
    }

    /**
     * On error the list falls back to the rows already in the database.
     */
    public void setErrorValueClearedTT(String errorString) {
        getClearedTTDataFromDatabase(sContext);
    }


    /**
     * This method is used to get data from the database
     *
     * @param context Application context
     */
    private void getClearedTTDataFromDatabase(Context context) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);
            wfmDatabase.open();
            Cursor cursor = wfmDatabase.getClearedTT();
            if (cursor != null) {
                // The list is cleared only when a cursor exists, so a null cursor leaves the old
                // rows on screen.
                clearedTTitemList.clear();
                while (cursor.moveToNext()) {
                    String TTNo = cursor.getString(cursor.getColumnIndex("TTNo"));
                    String TTID = cursor.getString(cursor.getColumnIndex("TTID"));
                    String SiteID = cursor.getString(cursor.getColumnIndex("SiteID"));
                    String ClearedDate = cursor.getString(cursor.getColumnIndex("ClearedDate"));
                    String TTStatus = cursor.getString(cursor.getColumnIndex("TTStatus"));
                    // The cleared date goes into the fourth constructor slot, and the last field
                    // is an empty string.
                    clearedTTitemList.add(new NewTTItem(TTNo, TTID, SiteID, ClearedDate, TTStatus, ""));
                }
                cursor.close();
            } else {
                Log.i("" + getActivity().getResources().getString(R.string.log_data_not_available), "" + getActivity().getResources().getString(R.string.log_data_not_available));
            }
            wfmDatabase.close();
            // The list view and the refresh indicator are updated even when no cursor came back.
            initRecyclerView();
            setFlagSwipeLayout();
        } catch (SQLiteException se) {
            Log.e("LOG_MESSAGE", "ClearedTTFragment/getClearedTTDataFromDatabase/SQLiteException:" + se.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "ClearedTTFragment/getClearedTTDataFromDatabase/Exception:" + e.getMessage());
        }
    }

    /**
     * Stops the pull to refresh indicator if it is active.
     *
     * @return true if refreshing is active; otherwise false
     */
    public boolean setFlagSwipeLayout() {
        // sSwipeLayout is assigned in onCreateView, so this fails if called before the view
        // exists.
        if (sSwipeLayout.isRefreshing()) {
            sSwipeLayout.setRefreshing(false);
            wfmJsonConfiguration.sSwipeRefreshFlag = false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void getAPICall() {
        internatConnectionClearedTT(sContext);
    }
}
