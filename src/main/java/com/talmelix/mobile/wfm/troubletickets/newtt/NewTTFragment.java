/*
 * Shows new TT items from the local WFMDatabase in a swipe-to-refresh list and asks the server for
 * fresh ones. internetConnectionNewTT starts a load when the view is created, on swipe and when
 * the page becomes visible. Online it issues a GET on a fast link or a date-filtered POST
 * otherwise, and offline it reads the database straight away. getNewTTDataFromDatabase refills the
 * static list, filtered by ConstantValues.LAYOUT_SELECTION, then rebuilds the adapter in
 * initRecyclerView and stops the spinner. Context, views and list are static and shared by all
 * instances, so onCreate and onCreateView must have run before the static and reload methods are
 * used.
 */
package com.talmelix.mobile.wfm.troubletickets.newtt;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.troubletickets.DividerItemDecoration;
import com.talmelix.mobile.wfm.troubletickets.ttlocation.TroubleTicketLocationActivity;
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

public class NewTTFragment extends Fragment {

    /**
     * Set from getActivity in onCreate; every instance and the static methods share it.
     */
    private static Context sContext;
    private DatePickerDialog datePickerDialog;
    private int mYear, mMonth, mDay;

    private static CustomAdapterNewTT newTTAdapter;

    private static RecyclerView newTTRecyclerView;

    private static View sRootView;

    /**
     * Shared with the adapter, which holds this same list; getNewTTDataFromDatabase clears and
     * refills it in place.
     */
    private static ArrayList<NewTTItem> newTTitemList = new ArrayList<>();
    private static SwipeRefreshLayout sSwipeLayout;

    private static LinearLayout linearLayoutNewTT;
    private static LinearLayout linearLayoutEmpty;
    /**
     * Public and static; filled from the "selected_date" preference, with "" when absent, and used
     * as the filter date for the slow-link POST.
     */
    public static String selected_date = "";
    SharedPreferences mSharedPreferences;

    Calendar newCalendar = Calendar.getInstance();

    /**
     * Set by the date picker in dd-MM-yyyy form; once non-empty, getPostObject sends it in place
     * of the date it is given.
     */
    String calendar_selected_date = "";

    /**
     * Static, so it can be called by code that holds no fragment instance. It needs the root view
     * and both layouts, so it throws if called before onCreateView. A divider decoration is added
     * only when the recycler view has none yet.
     */
    public static void initRecyclerView() {
        // A non-empty list shows the list layout and gets a new adapter on every call; an empty
        // one shows the empty layout instead.
        if (newTTitemList.size() != 0) {
            linearLayoutEmpty.setVisibility(View.GONE);
            linearLayoutNewTT.setVisibility(View.VISIBLE);
            newTTAdapter = new CustomAdapterNewTT(R.layout.custom_adapter_new_tt, newTTitemList, sContext);

            newTTRecyclerView = sRootView.findViewById(R.id.item_new_tt_list);
            newTTRecyclerView.setLayoutManager(new LinearLayoutManager(sContext));
            newTTRecyclerView.setItemAnimator(new DefaultItemAnimator());
            newTTRecyclerView.setAdapter(newTTAdapter);

            // The check keeps repeated calls on the same recycler view from stacking one divider
            // per reload.
            if (newTTRecyclerView.getItemDecorationCount() == 0) {
                DividerItemDecoration decoration = new DividerItemDecoration(newTTRecyclerView.getContext());
                newTTRecyclerView.addItemDecoration(decoration);
            }

        } else {
            linearLayoutNewTT.setVisibility(View.GONE);
            linearLayoutEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the list is reloaded, using the static context from
        // the latest onCreate.
        if (isVisibleToUser) {
            internetConnectionNewTT(sContext);
        }
    }

    /**
     * Loads the saved date; the list is fetched in onCreateView, once the view exists. The returned
     * fragment is a fresh instance, and the preferences are set on this caller.
     */
    public NewTTFragment newInstance(Context context) {
        NewTTFragment newTTFragment = new NewTTFragment();
        mSharedPreferences = context.getSharedPreferences("prefName", Context.MODE_PRIVATE);
        selected_date = mSharedPreferences.getString("selected_date", "");
        return newTTFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions, so crashes on any
        // thread go to ExceptionHandler; each fragment creation installs a new one.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        sContext =getActivity();
        mSharedPreferences =sContext.getSharedPreferences("prefName", Context.MODE_PRIVATE);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tt, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The location action opens the map screen for all TTs, tagged "TTNew", and finishes the
        // host, so sContext must be an Activity.
        if (id == R.id.action_location) {
            Intent intent = new Intent(sContext, TroubleTicketLocationActivity.class);
            intent.putExtra(ConstantValues.TT_LOG_MAP_VIEW, ConstantValues.ALL_TT_MAP);
            intent.putExtra("FlagClass", "TTNew");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // The remaining flags are added to the first, so all four take effect.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            ((Activity) sContext).finish();
            return true;
        } else if (id == R.id.action_sync_singleday) {
            // Sync single day opens a date picker; the load runs only after a date is chosen.
            syncSingleDayData(sContext);
            return true;
        }

        // Other items fall to the default handling, which returns false.
        return super.onOptionsItemSelected(item);
    }

    public void syncSingleDayData(final Context context) {
        // The picker opens on today's date, read from a fresh Calendar.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker months are zero-based, so January arrives as 0 and becomes 1.
                int rightMonth = monthOfYear + 1;

                String month = "";
                String day = "";

                // Month and day are zero-padded to two digits: month index 2 becomes "03" and day
                // 7 becomes "07", giving "07-03-" followed by the year.
                if (rightMonth <= 9) {
                    month = "0" + rightMonth;
                } else {
                    month = rightMonth + "";
                }

                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                } else {
                    day = dayOfMonth + "";
                }
                calendar_selected_date = day + "-" + month + "-" + year;

                // The posted date is the one just picked, since getPostObject prefers
                // calendar_selected_date over its argument.
                internetConnectionPostNewTT(sContext, calendar_selected_date);
            }
        }, mYear, mMonth, mDay);
        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This calls super.onCreateView. The member onCreate has already run, so
        // mSharedPreferences is set when it is read below.
        super.onCreateView(inflater, container, savedInstanceState);
        // Not attached to the container; the fragment manager attaches the returned view.
        sRootView = inflater.inflate(R.layout.fragment_new_tt, container, false);
        linearLayoutEmpty = sRootView.findViewById(R.id.linear_layout_empty);
        linearLayoutNewTT = sRootView.findViewById(R.id.linear_layout_new_tt);
        sSwipeLayout = sRootView.findViewById(R.id.swipe_container);
        sSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        // Read again on every view creation so a date saved since the last one is used.
        selected_date =mSharedPreferences.getString("selected_date", "");

        // A swipe waits 1000 ms on a Handler of the calling thread, sets the global
        // sSwipeRefreshFlag, then reloads; setFlagSwipeLayout clears the flag and the spinner once
        // the database read finishes.
        sSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            wfmJsonConfiguration.sSwipeRefreshFlag =true;
            internetConnectionNewTT(sContext);
        }, 1000));

        // Starts the first load for this view as soon as it is built.
        internetConnectionNewTT(sContext);
        return sRootView;
    }

    /**
     * Online, it posts the given date to parentUrl + "NewTTListPostData" with tag "newTT" and code
     * 99; offline it shows the cached rows and a toast. Any exception is only logged.
     */
    private void internetConnectionPostNewTT(Context context, String date) {
        try {
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            if (connectionDetector.isConnectingToInternet()) {
                String parentUrl = WfmPlugin.getParentUrl(context);
                String NewTTUrl = parentUrl.concat("NewTTListPostData");
                wfmJsonPost newTTListPost = new wfmJsonPost(context, NewTTUrl, getPostObject(date), "newTT", 99);
                newTTListPost.execute();
            } else {
                getNewTTDataFromDatabase(context);
                Toast.makeText(context, getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "NewTTFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void internetConnectionNewTT(Context context) {
        try {
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            if (connectionDetector.isConnectingToInternet()) {

                String wfmConnectedUrl = WfmPlugin.getParentUrl(context);
                // A fast link fetches the list with a GET to "NewTTListData" and code 6, without a
                // date; a slow one sends the date-filtered POST with selected_date instead.
                if (Connectivity.isConnectedFast(context)) {
                    String newTTUrl = wfmConnectedUrl.concat("NewTTListData");
                    wfmJsonParsingGet newTTGet = new wfmJsonParsingGet(context, newTTUrl, "newTT", 6);
                    newTTGet.execute();
                } else {
                    String newTTListPostData = wfmConnectedUrl.concat("NewTTListPostData");
                    wfmJsonPost newTTListPost = new wfmJsonPost(context, newTTListPostData, getPostObject(selected_date), "newTT", 99);
                    newTTListPost.execute();
                }
            } else {
                // Offline, the cached database rows are shown before the toast.
                getNewTTDataFromDatabase(context);
                Toast.makeText(context, getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "NewTTFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Rebuilds the list from the database and redraws it.
     */
    public void setValueNewTT(Context context, List<HashMap<String, String>> updateHashMapList) {
        getNewTTDataFromDatabase(context);
    }

    /**
     * Shows the result text as a toast, then falls back to the rows already stored.
     */
    public void setErrorValueNewTT(String result) {
        Toast.makeText(sContext, result, Toast.LENGTH_SHORT).show();
        getNewTTDataFromDatabase(sContext);
    }

    /**
     * Builds a body with a single TTFilterDate key. A picked calendar date wins over datePost, so
     * after a pick a slow-link refresh also sends the picked date. On JSONException the object is
     * returned as it stands.
     */
    private JSONObject getPostObject(String datePost) {
        JSONObject jMainObject = new JSONObject();
        try {
            if (calendar_selected_date.equals("")) {
                jMainObject.accumulate("TTFilterDate", datePost);
            } else {
                jMainObject.accumulate("TTFilterDate", calendar_selected_date);
            }
        } catch (JSONException e) {

        }
        return jMainObject;
    }

    /**
     * Opens the database through the static sContext and reads every new TT row. The list is
     * cleared only when a cursor comes back, so a null cursor leaves the previous rows, which
     * initRecyclerView then shows again.
     */
    private void getNewTTDataFromDatabase(Context context) {
        try {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(sContext);
            wfmDatabase.open();

            Cursor cursorNewTT = wfmDatabase.getNewTT();

            if (cursorNewTT != null) {

                newTTitemList.clear();

                while (cursorNewTT.moveToNext()) {

                    // Columns are looked up by name on each row.
                    String TTNo = cursorNewTT.getString(cursorNewTT.getColumnIndex("TTNo"));
                    String TTID = cursorNewTT.getString(cursorNewTT.getColumnIndex("TTID"));
                    String SiteID = cursorNewTT.getString(cursorNewTT.getColumnIndex("SiteID"));
                    String TTCreationTime = cursorNewTT.getString(cursorNewTT.getColumnIndex("TTCreationTime"));
                    String Severity = cursorNewTT.getString(cursorNewTT.getColumnIndex("Severity"));
                    String Events = cursorNewTT.getString(cursorNewTT.getColumnIndex("Events"));
                    String TTStatus = cursorNewTT.getString(cursorNewTT.getColumnIndex("TTStatus"));

                    // LAYOUT_SELECTION filters rows: one of the six severity names keeps only rows
                    // with that exact severity, an empty value keeps every row, and any other
                    // value keeps none. With "Major", for example, a "Minor" row matches no branch
                    // and is skipped.
                    if (ConstantValues.LAYOUT_SELECTION.equals("Emergency") && Severity.equals("Emergency")) {
                        newTTitemList.add(new NewTTItem(TTNo, TTID, SiteID, TTCreationTime, Severity, Events, TTStatus));
                    } else if (ConstantValues.LAYOUT_SELECTION.equals("Critical") && Severity.equals("Critical")) {
                        newTTitemList.add(new NewTTItem(TTNo, TTID, SiteID, TTCreationTime, Severity, Events, TTStatus));
                    } else if (ConstantValues.LAYOUT_SELECTION.equals("Major") && Severity.equals("Major")) {
                        newTTitemList.add(new NewTTItem(TTNo, TTID, SiteID, TTCreationTime, Severity, Events, TTStatus));
                    } else if (ConstantValues.LAYOUT_SELECTION.equals("Minor") && Severity.equals("Minor")) {
                        newTTitemList.add(new NewTTItem(TTNo, TTID, SiteID, TTCreationTime, Severity, Events, TTStatus));
                    } else if (ConstantValues.LAYOUT_SELECTION.equals("Planned") && Severity.equals("Planned")) {
                        newTTitemList.add(new NewTTItem(TTNo, TTID, SiteID, TTCreationTime, Severity, Events, TTStatus));
                    } else if(ConstantValues.LAYOUT_SELECTION.equals("Normal") && Severity.equals("Normal")){
                        newTTitemList.add(new NewTTItem(TTNo, TTID, SiteID, TTCreationTime, Severity, Events, TTStatus));
                    }else if (ConstantValues.LAYOUT_SELECTION.equals("")) {
                        newTTitemList.add(new NewTTItem(TTNo, TTID, SiteID, TTCreationTime, Severity, Events, TTStatus));
                    }
                }
                cursorNewTT.close();
            } else {
                Log.i(getActivity().getResources().getString(R.string.log_data_not_available), getActivity().getResources().getString(R.string.log_data_not_available));
            }
            // The database is closed on both the null and non-null cursor paths before the view is
            // rebuilt and the spinner stopped.
            wfmDatabase.close();
            initRecyclerView();
            setFlagSwipeLayout();
        } catch (SQLiteException ex) {
            Log.e("LOG_MESSAGE", "NewTTFragment/getDataFromDatabase/SQLiteException:" + ex.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "NewTTFragment/getDataFromDatabase/Exception:" + e.getMessage());
        }
    }

    /**
     * Returns true only when a refresh spinner was showing, after stopping it and clearing
     * sSwipeRefreshFlag; otherwise nothing changes and it returns false.
     */
    public boolean setFlagSwipeLayout() {
        if (sSwipeLayout.isRefreshing()) {
            sSwipeLayout.setRefreshing(false);
            wfmJsonConfiguration.sSwipeRefreshFlag =false;
            return true;
        }
        return false;
    }
}
