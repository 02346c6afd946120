/*
 * Shows two preventive-maintenance counts, site PM and GM, and opens a scheduled calendar screen
 * for each. On create, and again one second after each swipe-refresh, internetConnectionData
 * either starts a GET request for the counts when online, or reads the cached PM/GM master row
 * from the local database when offline. The public setValue and setErrorValue take a parsed result
 * list or an error string and update the same static state. That state is the text views, the
 * swipe layout and the two cached strings, and the static setTextViewField also writes it.
 * onCreate must bind the views before any of these run, because each path writes to the text views
 * or the swipe layout.
 */
package com.talmelix.mobile.wfm.preventivemaintenance;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonConfiguration;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;

import java.util.HashMap;
import java.util.List;

public class PreventiveMaintenanceActivity extends AppCompatActivity {
    /**
     * Static so that setValue and setErrorValue can reach the screen. It is reassigned in every
     * onCreate, so it refers to the most recent instance.
     */
    static Context context;
    ConnectionDetector cd;
    Toolbar toolbar;
    static TextView tvSitePM, tvSiteGM;
    static SwipeRefreshLayout swipeRefreshLayout;
    Boolean isInternetPresent = false;
    /**
     * Last PM value read from a database row or a result map. It is null until one arrives, and
     * TextView.setText(null) then shows empty text.
     */
    private static String sitePM;
    private static String siteGM;
    static LinearLayout llSitePM,llSiteGM;
    /**
     * Cursor column indexes resolved by getColumnIndex before rows are read; each is -1 when the
     * column is missing from the query.
     */
    static int getColumnSitePm,getColumnSiteGm;

    /**
     * Ignores its context argument and writes the two cached strings into the static text views,
     * which must already be bound by onCreate.
     */
    public static void setTextViewField(Context context) {
        tvSitePM.setText(sitePM);
        tvSiteGM.setText(siteGM);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports user info on every resume; both callbacks are empty, so success and failure are
        // ignored here.
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String str) {
            }

            @Override
            public void onFail(String str) {
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Installs the app's crash handler as the default for all threads each time the screen is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_preventive_maintenance);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Set before internetConnectionData runs, because the offline path builds the database and
        // the toast from it.
        context = PreventiveMaintenanceActivity.this;

        setSupportActionBar(toolbar);
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.text_preventive_maintenance));
        // Attaches the looked-up toolbar so the up-button settings below act on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        tvSitePM = (TextView) findViewById(R.id.tv_site_pm);
        tvSiteGM = (TextView) findViewById(R.id.tv_site_gm);
        llSitePM = (LinearLayout) findViewById(R.id.linear_site_pm);
        llSiteGM = (LinearLayout) findViewById(R.id.linear_site_gm);

        swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        // First load runs without a swipe, so sSwipeRefreshFlag is left as it was.
        internetConnectionData(context);

        llSitePM.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent=new Intent(context,ScheduledSPMCalenderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        llSiteGM.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent2=new Intent(context,ScheduledDGMCalenderActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms on the main thread. It then raises the shared refresh flag before
                // reloading, and setFlagSwipeLayout lowers the flag once the spinner stops.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wfmJsonConfiguration.sSwipeRefreshFlag=true;
                        internetConnectionData(context);
                    }
                },1000);
            }
        });
    }

    /**
     * Routes the up button through onBackPressed, so the closing animation plays and the screen
     * finishes.
     */
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        onBackPressed();
        return true;
    }

    /**
     * Online, this only starts the request and leaves the spinner running until a result or error
     * is delivered. Offline, it shows cached counts, stops the spinner and shows a toast.
     * Exceptions are only logged.
     */
    private void internetConnectionData(Context context)
    {
        try
        {
            cd = new ConnectionDetector(context);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent)
            {
                String url_part = WfmPlugin.getParentUrl(context);
                // The endpoint name is appended with no separator, so the parent URL must already
                // end with whatever separator the server path needs.
                String web_url = url_part.concat("PMGMLogCountData");
                new wfmJsonParsingGet(context,web_url, "PmGmLogCount", 99).execute();
            }
            else
            {
                getDataFromDatabase();
                String msg = "" + context.getResources().getString(R.string.toast_no_internet);
                setFlagSwipeLayout();
                Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            Log.e("LOG_MESSAGE", "PreventiveMaintenanceActivity/internetConnectionData/Exception:"+ e.getMessage());
        }
    }

    /**
     * Each row overwrites both strings, so the last row wins. For example, rows (3,1) then (5,2)
     * show 5 and 2. A null cursor keeps and redisplays the previous values.
     */
    private void getDataFromDatabase()
    {
        try
        {
            WFMDatabase wfmDB = new WFMDatabase(context);
            wfmDB.open();
            Cursor getRecord = wfmDB.getPmGmMaster();

            if(getRecord != null)
            {
                getColumnIndex(getRecord);
                while(getRecord.moveToNext())
                {
                    setArrayList(getRecord);
                }
                getRecord.close();
            }
            else
            {
                Log.i(""+context.getResources().getString(R.string.log_data_not_available), ""+context.getResources().getString(R.string.log_data_not_available));
            }
            wfmDB.close();
            setTextViewField(context);
        }
        catch (SQLiteException e)
        {
            Log.e("LOG_MESSAGE", "PreventiveMaintenanceActivity/getDataFromDatabase/SQLiteException:"+ e.getMessage());
        }
        catch (Exception e)
        {
            Log.e("LOG_MESSAGE", "PreventiveMaintenanceActivity/getDataFromDatabase/Exception:"+ e.getMessage());
        }

    }

    private void setArrayList(Cursor getRecord)
    {

        sitePM = getRecord.getString(getColumnSitePm);
        siteGM = getRecord.getString(getColumnSiteGm);

    }

    private void getColumnIndex(Cursor getRecord)
    {
        getColumnSitePm = getRecord.getColumnIndex("sitePM");
        getColumnSiteGm = getRecord.getColumnIndex("siteGM");

    }

    /**
     * Returns true only when a refresh spinner was running. In that case it also stops the spinner
     * and clears the shared refresh flag, and otherwise it leaves the flag untouched.
     */
    public boolean setFlagSwipeLayout()
    {
        boolean flagRefreshLayout = false;
        if(swipeRefreshLayout.isRefreshing())
        {
            swipeRefreshLayout.setRefreshing(false);
            flagRefreshLayout = true;
            wfmJsonConfiguration.sSwipeRefreshFlag=false;
        }
        return flagRefreshLayout;
    }

    /**
     * The error text is only logged; the user sees a fixed "unable to fetch" toast, and the
     * spinner is stopped.
     */
    public void setErrorValue(String result)
    {
        setFlagSwipeLayout();
        Log.i("Log","result value"+result);
        Toast.makeText(PreventiveMaintenanceActivity.context,context.getResources().getString(R.string.log_unable_to_fetch),Toast.LENGTH_SHORT).show();
    }

    /**
     * Like the database path, the last map in the list wins, and a missing key yields null. An
     * empty list leaves both strings unchanged, but the views are still rewritten and the spinner
     * stopped.
     */
    public void setValue(List<HashMap<String, String>> result)
    {
        Log.i("Log","result value"+ result);
        try
        {
            for(int i=0;i<result.size();i++)
            {
                HashMap<String, String> map = result.get(i);
                sitePM = map.get("sitePM");
                siteGM = map.get("siteGM");

            }
            setTextViewField(PreventiveMaintenanceActivity.context);
            setFlagSwipeLayout();
        }
        catch (Exception e)
        {
            Log.d("TAG",e.getMessage());
        }

    }

    /**
     * The slide-right animation is applied after super so it overrides the default exit
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        this.finish();
    }
}
