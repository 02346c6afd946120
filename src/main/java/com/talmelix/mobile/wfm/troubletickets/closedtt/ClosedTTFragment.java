/*
 * Shows the list of closed tickets and keeps it in sync with a remote service and the local
 * database. The root view, item list, adapter and swipe layout are static, so the static
 * initRecyclerView can redraw whatever view was created most recently. A fetch starts through
 * internatConnectionClosedTT when the view is created, when the tab becomes visible, one second
 * after a swipe refresh, and from getAPICall. That method sends a GET on a fast connection, a
 * date-filtered POST on a slow one, and reads the database when offline. setValueClosedTT and
 * setErrorValueClosedTT both reload from the database, which rebuilds the list and stops the
 * refresh spinner.
 */
package com.talmelix.mobile.wfm.troubletickets.closedtt;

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
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.Connectivity;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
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
 * This class represents to show list of closed trouble tickets.
 */

public class ClosedTTFragment extends Fragment implements APICallListeners {
    /**
     * Static so that static methods can reach the view; each onCreateView replaces it with the
     * newest inflated view.
     */
    private static View sRootView;

    /**
     * Assigned in onCreate and used as the context for requests, the adapter and database access.
     */
    static Context parent;

    private static CustomAdapterClosedTT closedTTAdapter;
    private static RecyclerView closedTTRecyclerView;

    /**
     * Public and static, so all instances share one list; loaders clear and refill it in place,
     * and the adapter holds this same object.
     */
    public static ArrayList<ClosedTTItem> closedTTitemList = new ArrayList<>();
    private static String userType;
    private static LinearLayout linearLayoutClosedTT, linearLayoutEmpty;

    SharedPreferences mSharedPreferences;

    /**
     * May become null when no "selected_date" preference is saved, because null is the default
     * passed to getString.
     */
    String selected_date = "";
    static SwipeRefreshLayout sSwipeLayout;

    /**
     * Runs on the instance it is called on, not on the returned fragment. The list is fetched in
     * onCreateView, once the view exists.
     */
    public ClosedTTFragment newInstance(Context context) {
        ClosedTTFragment fragment = new ClosedTTFragment();
        mSharedPreferences = context.getSharedPreferences("prefName", Context.MODE_PRIVATE);
        // This fills the calling instance's fields, not the new fragment's; onCreate reads the
        // same preference again.
        selected_date = mSharedPreferences.getString("selected_date", null);

        return fragment;
    }

    /**
     * Builds a new adapter on each call, and adds the divider decoration only once per list view.
     */
    public static void initRecyclerView() {
        // When the list is empty, only the empty-state layout is shown and the existing adapter is
        // left as it is.
        if (closedTTitemList.size() > 0) {
            linearLayoutEmpty.setVisibility(View.GONE);
            linearLayoutClosedTT.setVisibility(View.VISIBLE);

            closedTTAdapter = new CustomAdapterClosedTT(R.layout.custom_adapter_closed_tt, closedTTitemList, parent);
            // Looked up on every call because sRootView may have been replaced by a newer
            // onCreateView.
            closedTTRecyclerView = (RecyclerView) sRootView.findViewById(R.id.item_closed_tt_list);
            closedTTRecyclerView.setLayoutManager(new LinearLayoutManager(parent));
            closedTTRecyclerView.setItemAnimator(new DefaultItemAnimator());
            closedTTRecyclerView.setAdapter(closedTTAdapter);

            // The count check stops dividers from stacking when this runs many times on the same
            // RecyclerView.
            if (closedTTRecyclerView.getItemDecorationCount() == 0) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(parent);
                closedTTRecyclerView.addItemDecoration(dividerItemDecoration);
            }
        } else {
            linearLayoutClosedTT.setVisibility(View.GONE);
            linearLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A fetch starts only when the tab becomes visible; hiding the tab does nothing.
        if (isVisibleToUser) {
            /** API call */
            internatConnectionClosedTT(parent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userType = WfmPlugin.getUserType(getActivity());
        // Installs the crash handler for every thread in the process, each time the fragment is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        // Both branches store the same activity; for user type "19" the cast also requires the
        // host to be a WfmMainActivity, or it throws ClassCastException.
        if (userType.equalsIgnoreCase("19")) {
            parent = (WfmMainActivity) getActivity();
        } else {
            parent = getActivity();
        }

        mSharedPreferences = parent.getSharedPreferences("prefName", Context.MODE_PRIVATE);
        selected_date = mSharedPreferences.getString("selected_date", null);

        // Without this, onCreateOptionsMenu is not called and the single-day sync item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tt_scheduled, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void syncSingleDayData(Context context) {
        // The picker opens on today's date; Calendar.MONTH is zero-based, which is why the picked
        // month is shifted by one below.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                (view, year, monthOfYear, dayOfMonth) -> {

                    // Format the picked date as dd-MM-yyyy
                    String month, day;

                    // For example, monthOfYear 2 and dayOfMonth 5 give month "03" and day "05", so
                    // the result has two digits in each part.
                    if ((monthOfYear + 1) < 10) {
                        month = "0" + (monthOfYear + 1);
                    } else {
                        month = "" + (monthOfYear + 1);
                    }

                    if (dayOfMonth < 10) {
                        day = "0" + dayOfMonth;
                    } else {
                        day = "" + dayOfMonth;
                    }

                    // Kept in a field because getPostObject prefers it over its argument from then
                    // on, including for later refreshes.
                    calendar_selected_date = day + "-" + month + "-" + year;

                    internatConnectionPostClosedTT(parent, calendar_selected_date);

                }, mYear, mMonth, mDay);
        // Caps the picker at the current time, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    private void internatConnectionPostClosedTT(Context context, String day) {
        try {
            // Without a connection the user sees a toast and the list is filled from the local
            // database instead.
            if (new ConnectionDetector(context).isConnectingToInternet()) {
                String url = WfmPlugin.getParentUrl(context).concat("ClosedTTListPostData");
                // The body comes from getPostObject, which sends the picked date because
                // calendar_selected_date was set just before this call.
                new wfmJsonPost(context, url, getPostObject(day), "closeTT", 99)
                        .execute();
            } else {
                Toast.makeText(context, getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();

                /** If the phone has no internet connection fetch saved data */
                getClosedTTDataFromDatabase(context);
            }
        } catch (final Exception e) {
            Log.e("LOG_MESSAGE", "ClosedTTFragment/internatConnectionClosedTT/Exception:" + e.getMessage());
        }
    }

    /**
     * Once a day has been picked, calendar_selected_date overrides day; until then the argument is
     * sent, for example the saved selected_date from internatConnectionClosedTT. A JSONException
     * is swallowed, and the object is returned without the key.
     */
    private JSONObject getPostObject(String day) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (calendar_selected_date.equals("")) {
                // On a new, empty object accumulate stores the value just as put would.
                jsonObject.accumulate("TTFilterDate", day);
            } else {
                jsonObject.accumulate("TTFilterDate", calendar_selected_date);
            }
        } catch (JSONException e) {
        }

        return jsonObject;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Each inflation replaces the static views, so later static calls draw into this newest
        // view.
        sRootView = inflater.inflate(R.layout.fragment_closed_tt, container, false);
        linearLayoutEmpty = (LinearLayout) sRootView.findViewById(R.id.linear_layout_empty);
        linearLayoutClosedTT = (LinearLayout) sRootView.findViewById(R.id.linear_layout_closed_tt);
        sSwipeLayout = (SwipeRefreshLayout) sRootView.findViewById(R.id.swipe_container);
        sSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        sSwipeLayout.setOnRefreshListener(() -> {
            // The refresh waits 1000 ms, sets the shared swipe flag, then fetches;
            // setFlagSwipeLayout clears both the spinner and the flag once data is shown.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    wfmJsonConfiguration.sSwipeRefreshFlag = true;
                    internatConnectionClosedTT(parent);

                }
            }, 1000);
        });
        // Starts a fetch every time the view is created, separately from the fetch on visibility.
        internatConnectionClosedTT(parent);
        return sRootView;
    }

    /**
     * Filled by syncSingleDayData only to open the date picker on today's date.
     */
    private int mYear, mMonth, mDay;
    String calendar_selected_date = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the single-day sync item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.action_sync_singleday) {
            syncSingleDayData(parent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Exceptions, including a missing base URL or a detached fragment when getResources is called,
     * are only logged.
     */
    final void internatConnectionClosedTT(Context context) {
        try {
            if (new ConnectionDetector(context).isConnectingToInternet()) {
                String baseUrl = WfmPlugin.getParentUrl(context);
                String url = baseUrl.concat("ClosedTTListData");

                // A fast link fetches the full list with a GET; otherwise a POST filtered by date
                // is sent, using a picked date if there is one, else the saved selected_date.
                if (Connectivity.isConnectedFast(context)) {
                    new wfmJsonParsingGet(context, url, "closeTT", 9)
                            .execute();
                } else {
                    String postUrl = baseUrl.concat("ClosedTTListPostData");
                    new wfmJsonPost(context, postUrl, getPostObject(selected_date), "closeTT", 99)
                            .execute();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                /** If the phone has no internet connection fetch saved data */
                getClosedTTDataFromDatabase(context);
            }
        } catch (final Exception e) {
            Log.e("LOG_MESSAGE", "ClosedTTFragment/internatConnectionClosedTT/Exception:" + e.getMessage());
        }
    }

    @Override
    public void getAPICall() {
        // Re-runs the same connection check and request as a manual refresh.
        internatConnectionClosedTT(parent);
    }

    /**
     * contactList is not read; the list is always rebuilt from the database.
     */
    public void setValueClosedTT(Context context, List<HashMap<String, String>> contactList) {
        getClosedTTDataFromDatabase(context);
    }

    /**
     * The error text is not used; whatever is saved locally is shown instead.
     */
    public void setErrorValueClosedTT(String error) {
        /** Fall back to saved data */
        getClosedTTDataFromDatabase(parent);
    }

    /** To get saved Closed Trouble Tickets data from database */
    private void getClosedTTDataFromDatabase(Context context) {
        try {
            WFMDatabase mdb = WFMDatabase.getInstance(context);
            mdb.open();
            Cursor cursor = mdb.getClosedTT();

            String siteID, ttID, ttNo, closedDate;

            // The list is cleared only when a cursor is returned; a null cursor keeps the old
            // items, but the view is still rebuilt below.
            if (cursor != null) {
                closedTTitemList.clear();
                while (cursor.moveToNext()) {
                    ttID = cursor.getString(cursor.getColumnIndex("TTID"));
                    ttNo = cursor.getString(cursor.getColumnIndex("TTNo"));
                    siteID = cursor.getString(cursor.getColumnIndex("SiteID"));
                    closedDate = cursor.getString(cursor.getColumnIndex("ClosedDate"));

                    closedTTitemList.add(new ClosedTTItem(ttNo, ttID, siteID, closedDate));
                }
                cursor.close();
            } else {
                // getActivity returns null once the fragment is detached, and the
                // NullPointerException that follows is caught by the general catch below.
                Log.i("" + getActivity().getResources().getString(R.string.log_data_not_available),
                        "" + getActivity().getResources().getString(R.string.log_data_not_available));
            }
            // The database is closed before the view is updated; the items have already been
            // copied into the list.
            mdb.close();
            /** To initialize the Closed Trouble Tickets Recycler View */
            initRecyclerView();
            /** Set flag for swipe layout */
            setFlagSwipeLayout();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "ClosedTTFragment/getClearedTTDataFromDatabase/SQLiteException:" + e.getMessage());
        } catch (final Exception e) {
            Log.e("LOG_MESSAGE", "ClosedTTFragment/getClearedTTDataFromDatabase/Exception:" + e.getMessage());
        }
    }

    /**
     * Rebuilds the list from server maps keyed "ttID", "ttNo", "siteID" and "closedDate"; a
     * missing key leaves that field null.
     */
    private void setClosedTTDataFromServere(List<HashMap<String, String>> contactList) {
        try {
            closedTTitemList.clear();
            for (int i = 0; i < contactList.size(); i++) {
                final String ttID = contactList.get(i).get("ttID");
                final String ttNo = contactList.get(i).get("ttNo");
                final String siteID = contactList.get(i).get("siteID");
                final String closedDate = contactList.get(i).get("closedDate");
                final String ttSolDesc = contactList.get(i).get("ttSolutionDesc");
                final String closeReason = contactList.get(i).get("closeReason");
                final String siteName = contactList.get(i).get("siteName");

                closedTTitemList.add(new ClosedTTItem(ttNo, ttID, siteID, closedDate));
            }
            /** To initialize the Closed Trouble Tickets Recycler View */
            initRecyclerView();
            /** Set flag for swipe layout */
            setFlagSwipeLayout();
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "ClosedTTFragment/setClosedTTDataFromServere/SQLiteException:" + e.getMessage());
        } catch (final Exception e) {
            Log.e("LOG_MESSAGE", "ClosedTTFragment/setClosedTTDataFromServere/Exception:" + e.getMessage());
        }
    }

    /**
     * Set flag for swipe layout
     */

    public boolean setFlagSwipeLayout() {
        // Stops the spinner and resets the shared flag only while a refresh is in progress,
        // returning true; otherwise nothing changes and false is returned.
        if (sSwipeLayout.isRefreshing()) {
            sSwipeLayout.setRefreshing(false);
            wfmJsonConfiguration.sSwipeRefreshFlag = false;
            return true;
        }
        return false;
    }
}
