/*
 * Shows one site's location and classification details on a screen opened with a site id passed as
 * the "siteID" extra. onCreate binds six text views to static fields, reads latitude, longitude
 * and site classification for that id from the local database, then copies the six instance values
 * into the views. The static context and view fields let setValueSiteInfo, setValueTTHistory and
 * the error methods, called on any instance, reach the screen currently shown; they return early
 * once those fields are null. onDestroy clears those references only when the destroyed instance
 * is the one they point to, and setValueTTHistory rebuilds the shared static list of ticket rows
 * from key/value maps.
 */
package com.talmelix.mobile.wfm.others;

import android.content.Context;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SiteInfoActicity extends AppCompatActivity {

    /**
     * Read from the intent in onCreate; getStringExtra gives null when the extra is absent, and
     * that null is what the three database reads receive.
     */
    String mSiteID;
    /**
     * Each value starts as "NA" and stays so unless onCreate assigns it; geo, energy and cooling
     * are never assigned in this class, so setText always shows "NA" for them.
     */
    String mSiteLatitude = "NA";
    String mSiteLongitude = "NA";
    String mSiteClassification = "NA";
    String mGeoClassification = "NA";
    String mEnergyClassification = "NA";
    String mCoolingClassification = "NA";

    /**
     * Set to the newest instance in onCreate and cleared in onDestroy; the two error methods use
     * it rather than their own context parameter, and show nothing while it is null.
     */
    static Context context;
    /**
     * This list is static and is cleared at the start of each setValueTTHistory call, so it holds
     * only the rows of the latest call.
     */
    static ArrayList<SiteInfoTTHistoryItem> listSiteInfoTTHistoryItems = new ArrayList<>();
    /**
     * Static so the set methods can write into the live screen; setValueSiteInfo treats a null
     * latitude view as meaning no screen is bound.
     */
    static TextView textViewSiteLatitude;
    static TextView textViewSiteLongitude;
    static TextView textViewSiteClassification;
    static TextView textViewGeoLocation;
    static TextView textViewEnergyClassification;
    static TextView textViewCoolingClassification;

    static SiteInfoTTHistoryCustomAdapter sAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Exception Handler - Save Log
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        try {
            setContentView(R.layout.activity_site_info);

            // Assigned before the database lookup below, which takes this static field as its
            // context.
            context = this;

            //TextView
            textViewSiteLatitude = findViewById(R.id.text_view_site_latitude);
            textViewSiteLongitude = findViewById(R.id.text_view_site_longitude);
            textViewSiteClassification = findViewById(R.id.text_view_site_classification);
            textViewGeoLocation = findViewById(R.id.text_view_geo_location);
            textViewEnergyClassification = findViewById(R.id.text_view_energy_classification);
            textViewCoolingClassification = findViewById(R.id.text_view_cooling_classification);


            mSiteID = getIntent().getStringExtra("siteID");

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            // Not null here because the toolbar was installed as the action bar on the line above.
            actionBar.setDisplayHomeAsUpEnabled(true);

            //Store item Value
            try {
                //Get DB instance
                WFMDatabase wFMDatabase = WFMDatabase.getInstance(context);
                // Opened before the reads; the three reads run in order, so an SQLException at one
                // of them leaves that field and any later ones at "NA" while earlier ones keep
                // their results.
                wFMDatabase.open();

                mSiteLatitude = wFMDatabase.getSiteLatitude(mSiteID);
                mSiteLongitude = wFMDatabase.getSiteLongitude(mSiteID);
                mSiteClassification = wFMDatabase.getSiteClassification(mSiteID);
            } catch (SQLException exception) {
                Log.d("TAG", exception.getMessage());
            }
        } catch (Exception e) {
            // Any other failure is only logged, and setText still runs below with whatever values
            // were reached.
            Log.d("TAG", e.getMessage());
        }
        //Set Values
        setText();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    // Makes menu icons visible in the overflow menu via reflection
    public boolean onMenuOpened(int featureId, Menu menu) {

        // Reflection runs only for the action bar menu whose runtime class is named MenuBuilder; a
        // missing method is logged and ignored, while any other reflection failure is rethrown as
        // a RuntimeException.
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e("menu---", "onMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including Home/Up, goes back
        onBackPressed();
        // Returning true marks every item as handled, so nothing further processes the selection.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The slide-right animation is set after the back navigation starts, and finish is then
        // called explicitly.
        super.onBackPressed();
        //Transition
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    //Show Value in Error
    public void setErrorValueSiteInfo(Context context, String result) {
        // The result argument is ignored and the toast always reads "Response null".
        if (SiteInfoActicity.context == null) return;
        Toast.makeText(SiteInfoActicity.context, "Response null", Toast.LENGTH_SHORT).show();
    }

    //Show Value in Error
    public void setErrorValueTTHistory(Context context, String result) {
        if (SiteInfoActicity.context == null) return;
        Toast.makeText(SiteInfoActicity.context, "Response null", Toast.LENGTH_SHORT).show();
    }

    public void setValueSiteInfo(Context context, List<HashMap<String, String>> items)
    {
        try {
            //View
            Log.i("Log", "setValueDynForm= result value" + items);
            // For each row the six views are overwritten, so with several rows the last row's
            // values remain and an empty list leaves the views unchanged.
            if (textViewSiteLatitude == null) return;
            //Get List item
            for (int i = 0; i < items.size(); i++) {

                String sitelatitude = items.get(i).get("sitelatitude");
                String sitelongitude = items.get(i).get("sitelongitude");
                String siteclassification = items.get(i).get("siteclassification");
                String geoclassification = items.get(i).get("geoclassification");
                String energyclassification = items.get(i).get("energyclassification");
                String coolingclassification = items.get(i).get("coolingclassification");

                textViewSiteLatitude.setText(sitelatitude);
                textViewSiteLongitude.setText(sitelongitude);
                textViewSiteClassification.setText(siteclassification);
                textViewGeoLocation.setText(geoclassification);
                textViewEnergyClassification.setText(energyclassification);
                textViewCoolingClassification.setText(coolingclassification);
            }
        } catch (Exception e) {
            // A null list or null row throws here and is only logged; views already written keep
            // their new text.
            Log.d("TAG", e.getMessage());
        }
    }

    public void setValueTTHistory(Context context, List<HashMap<String, String>> items)
    {
        try {
            //View
            Log.i("Log", "setValueDynForm= result value" + items);
            //Get List item
            ArrayList<String> ttId = new ArrayList<>();
            ArrayList<String> ttDate = new ArrayList<>();
            ArrayList<String> ttDescription = new ArrayList<>();

            // Rows are appended one per map; a failure partway through is logged and leaves the
            // rows added before it in the list.
            listSiteInfoTTHistoryItems.clear();
            for (int i = 0; i < items.size(); i++) {

                String itemttID = items.get(i).get("TTNo");
                String itemttDate = items.get(i).get("GeneratedDate");
                String itemttDescription = items.get(i).get("ttDescription");

                ttId.add(itemttID);
                ttDate.add(itemttDate);
                ttDescription.add(itemttDescription);

                //Create List item
                listSiteInfoTTHistoryItems.add(new SiteInfoTTHistoryItem(itemttID,itemttDate,itemttDescription));
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    //Set values
    private void setText() {

        // Depends on onCreate having bound the static views first, since it dereferences them
        // without a check.
        textViewSiteLatitude.setText(mSiteLatitude);
        textViewSiteLongitude.setText(mSiteLongitude);
        textViewSiteClassification.setText(mSiteClassification);
        textViewGeoLocation.setText(mGeoClassification);
        textViewEnergyClassification.setText(mEnergyClassification);
        textViewCoolingClassification.setText(mCoolingClassification);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drop the static references to this instance so it can be collected.
        if (context == this) {
            // Comparing with this keeps an older instance, destroyed after a newer one was
            // created, from clearing the newer screen's references.
            context = null;
            textViewSiteLatitude = null;
            textViewSiteLongitude = null;
            textViewSiteClassification = null;
            textViewGeoLocation = null;
            textViewEnergyClassification = null;
            textViewCoolingClassification = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Send User Log
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            // Both callbacks are empty, so the outcome of the user-info send is ignored on every
            // resume.
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String result) {

            }
        });
    }
}
