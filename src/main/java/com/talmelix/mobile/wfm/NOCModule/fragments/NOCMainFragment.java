/*
 * Hosts the NOC screen: three ticket tabs (new, cleared, closed) shown in a ViewPager fed by
 * PageAdapter. Creating the view sets up shared preferences, runs a once-a-day master data refresh
 * when online, and wires the tabs. Selecting a tab saves its index, and onResume reads that index
 * back to reopen the same page. Each tab selection also asks the matching page (adapter.tab1 to
 * tab3) to reload through APICallListeners. The host activity's create-ticket button opens
 * SelectCircleAndCustomerNocActivity, and setErrorValue reloads the summary counts from the local
 * database.
 */
package com.talmelix.mobile.wfm.NOCModule.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.activities.SelectCircleAndCustomerNocActivity;
import com.talmelix.mobile.wfm.NOCModule.adapter.PageAdapter;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.listeners.APICallListeners;
import com.talmelix.mobile.wfm.NOCModule.model.EventName.MainResponseResult;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NOCMainFragment extends Fragment implements View.OnClickListener {
    ViewPager viewPager;
    PageAdapter adapter;
    /**
     * Static, so the summary values written by setArrayList are shared by every instance of this
     * fragment and outlive any one of them.
     */
    static String emergency, critical, major, minor, planned, normal, lastRefreshTime;
    ImageView ivCreateTT;
    WfmMainActivity parent;
    /**
     * Column positions found by getColumnIndex for the current summary cursor; each is -1 when its
     * column is absent.
     */
    private int getColumnEmergency;
    private int getColumnCritical;
    private int getColumnMajor;
    private int getColumnMinor;
    private int getColumnPlanned;
    private int getColumnNormal;
    private int getColumnLastRefreshed;
    APIInterface apiInterface;
    /**
     * Index of the selected tab, written by onResume and onTabSelected and read later by the
     * posted runnables.
     */
    int position;
    APICallListeners mApiCallListeners;

    public NOCMainFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is WfmMainActivity; parent also
        // supplies the fragment manager for PageAdapter and the context for the user-info call.
        parent = (WfmMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.noc_main_fragment, null, false);
        // Runs before the rest of setup because initialzeViewControls and onResume read and write
        // preferences through Utilities.
        Utilities.createSharePrefernece(getActivity());
        internetConnectionData(getActivity());
        initialzeViewControls(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo.sendUserInfo(parent, new UserInfo.VersionListener() {

            @Override
            public void onSuccess(String s) {
                Toast.makeText(parent, "message = " + s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String s) {

            }
        });

        // Both branches end in the same calls, and a stored 0 simply selects the first tab. For a
        // stored 2 the pager opens on Closed TT with an offscreen limit of 2, keeping both other
        // pages alive.
        int value = Utilities.getIntPreference("viewpager_position");
        if (value != 0) {
            position = value;
            // Posting defers the page change until the current main-thread message has finished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(position);
                    // ViewPager raises a limit below 1 to 1, so position 0 still keeps one
                    // neighbouring page alive.
                    viewPager.setOffscreenPageLimit(position);
                }
            });
        } else {
            position = 0;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(position);
                    viewPager.setOffscreenPageLimit(position);
                }
            });
        }
    }

    private void initialzeViewControls(View view) {
        // Looked up in the activity's view hierarchy, not the fragment's, so this button belongs
        // to the host layout.
        ivCreateTT = (ImageView) getActivity().findViewById(R.id.ivCreateTT);
        ivCreateTT.setVisibility(View.VISIBLE);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("New TT"));
        tabLayout.addTab(tabLayout.newTab().setText("Cleared TT"));
        tabLayout.addTab(tabLayout.newTab().setText("Closed TT"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        // The tab count, three after the additions above, is passed to PageAdapter.
        adapter = new PageAdapter(parent.getSupportFragmentManager(), tabLayout.getTabCount(), getActivity());
        viewPager.setAdapter(adapter);
        // Swipes update the tab strip through this listener, and tab taps move the pager in
        // onTabSelected, so the two stay in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                switch (position) {
                    case 0:
                        // tab1 can be null until PageAdapter has set it, so the reload is then
                        // skipped; each case also saves the index that onResume restores.
                        mApiCallListeners = adapter.tab1;
                        if (mApiCallListeners != null) {
                            mApiCallListeners.getAPICall();
                        }

                        Utilities.saveIntData("viewpager_position", position);
                        viewPager.setCurrentItem(0);
                        viewPager.setOffscreenPageLimit(0);
                        break;
                    case 1:
                        mApiCallListeners = adapter.tab2;
                        if (mApiCallListeners != null) {
                            mApiCallListeners.getAPICall();
                        }

                        Utilities.saveIntData("viewpager_position", position);
                        viewPager.setCurrentItem(1);
                        viewPager.setOffscreenPageLimit(1);
                        break;
                    case 2:
                        mApiCallListeners = adapter.tab3;
                        if (mApiCallListeners != null) {
                            mApiCallListeners.getAPICall();
                        }

                        Utilities.saveIntData("viewpager_position", position);
                        viewPager.setCurrentItem(2);
                        viewPager.setOffscreenPageLimit(2);
                        break;
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ivCreateTT.setOnClickListener(this);
    }

    private void navigateToCreateTTActiivty() {
        Intent intent = new Intent(getActivity(), SelectCircleAndCustomerNocActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the create-ticket button is routed here; any other id does nothing.
        switch (v.getId()) {
            case R.id.ivCreateTT:
                navigateToCreateTTActiivty();
                break;
        }
    }

    /******fetch master data from the web service once per day******/
    private void internetConnectionData(Context context) {
        try {
            Boolean isInternet = false;
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            isInternet = cd.isConnectingToInternet();
            SystemTime systemTime = new SystemTime();
            int mDate = systemTime.getDate();
            // The refresh runs whenever today's value from SystemTime differs from the saved date;
            // this method does not write the saved date itself.
            int mSavedDate = WfmPlugin.getSavedDate(getActivity());

            if (isInternet) {
                String mParentUrl = WfmPlugin.getParentUrl(getActivity());
                if (mDate != mSavedDate) {
                    //fault code webservice call
                    String mFaultCodeUrl = mParentUrl.concat("FaultMasterData");
                    wfmJsonParsingGet faultCodeParsing = new wfmJsonParsingGet(getActivity(),
                            mFaultCodeUrl, "faultCode", 99);
                    faultCodeParsing.execute();
                    //site master webservice call
                    String mSiteMasterUrl = mParentUrl.concat("SiteSummaryDetail");
                    wfmJsonParsingGet siteMasterParsing = new wfmJsonParsingGet(getActivity(),
                            mSiteMasterUrl, "SiteMaster", 99);
                    siteMasterParsing.execute();
                    // The event alarm list is requested after both downloads have been started.
                    saveDataIntoDataBase();

                }
            } else {
                // When offline, only this toast is shown and the date check is skipped.
                String displayMessageNo = getActivity().getResources().getString(R.string.toast_no_internet);
                String displayMessage = "" + displayMessageNo;
                int toastDuration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(getActivity(), displayMessage, toastDuration);
                toast.show();
            }
        } catch (Exception exception) {
            // Any exception is only logged, so onCreateView still goes on to set up the tabs.
            Log.e("LOG_MESSAGE", "WfmHomeFragment/internetConnectionData/Exception:" + exception.getMessage());
        }
    }

    private void saveDataIntoDataBase() {
        String mToken = WfmPlugin.getToken_2(getActivity());
        apiInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        // The request carries the second stored token.
        Call<MainResponseResult> response = apiInterface.getEventAlarmList(mToken);
        // Retrofit runs these callbacks on the main thread. getActivity() may be null there if the
        // fragment has been detached, so onFailure then skips its toast.
        response.enqueue(new Callback<MainResponseResult>() {
            @Override
            public void onResponse(Call<MainResponseResult> call, Response<MainResponseResult> response) {
                // Retrofit delivers non-2xx replies here as well, and they are ignored; only
                // transport failures reach onFailure.
                if (response.isSuccessful()) {
                    MainResponseResult data = response.body();
                    data.getResponseDetail().getAlarmData();
                }
            }

            @Override
            public void onFailure(Call<MainResponseResult> call, Throwable t) {
                Context context = getActivity();
                if (context == null) {
                    return;
                }
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*code to retrieve data from sqlite database ********/
    private void getDataFromDatabase() {
        try {
            // Uses the shared WFMDatabase instance, unlike the adapter, which creates its own.
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(getActivity());
            wfmDatabase.open();
            Cursor wfm = wfmDatabase.getWFMSummary();

            // Each row overwrites the static fields, so after the loop they hold the last row's
            // values; an empty cursor leaves them unchanged.
            if (wfm != null) {
                getColumnIndex(wfm);
                while (wfm.moveToNext()) {
                    setArrayList(wfm);
                }
                wfm.close();
            } else {
                String message = "" + getActivity().getResources().getString(R.string.log_data_not_available);
                // The message text also serves as the log tag.
                Log.i(message, message);
            }
            wfmDatabase.close();
        } catch (SQLiteException ex) {
            Log.e("LOG_MESSAGE", "WfmHomeFragment/getDataFromDatabase/SQLiteException:" + ex.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "WfmHomeFragment/getDataFromDatabase/Exception:" + exception.getMessage());
        }
    }

    /**
     * Must run before setArrayList, which reads with these indices; a missing column yields -1.
     */
    private void getColumnIndex(Cursor wfm) {
        getColumnEmergency = wfm.getColumnIndex("Emergency");
        getColumnCritical = wfm.getColumnIndex("Critical");
        getColumnMajor = wfm.getColumnIndex("Major");
        getColumnMinor = wfm.getColumnIndex("Minor");
        getColumnPlanned = wfm.getColumnIndex("Planned");
        getColumnNormal = wfm.getColumnIndex("Normal");
        getColumnLastRefreshed = wfm.getColumnIndex("LastRefreshed");
    }

    private void setArrayList(Cursor wfm) {
        /*******read the summary values of the current row********/
        emergency = wfm.getString(getColumnEmergency);
        critical = wfm.getString(getColumnCritical);
        major = wfm.getString(getColumnMajor);
        minor = wfm.getString(getColumnMinor);
        planned = wfm.getString(getColumnPlanned);
        normal = wfm.getString(getColumnNormal);
        lastRefreshTime = wfm.getString(getColumnLastRefreshed);
    }

    /**
     * Reloads the summary values from the local database, logs the service name and shows a toast
     * saying the data could not be fetched.
     */
    public void setErrorValue(Context context, String strServiceName) {
        getDataFromDatabase();
        Log.i("Log", "result value" + strServiceName);
        String displayMessageNo = getActivity().getResources().getString(R.string.log_unable_to_fetch);
        String displayMessage = "" + displayMessageNo;
        int toastDuration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(getActivity(), displayMessage, toastDuration);
        toast.show();
    }

}
