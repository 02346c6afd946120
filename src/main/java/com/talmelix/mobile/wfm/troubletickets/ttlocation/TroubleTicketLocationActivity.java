/*
 * Shows trouble ticket sites from the local database as markers on a Google map. onCreate reads
 * the ticket id, map view and caller flag from the intent. Each onResume then reloads rows through
 * getLocationDetails, which hands each ticket id to getTTLocationDetails, which passes every row
 * to getDataFromDataBase. That last method fills seven parallel lists that share one index.
 * drawTTLocationOnMap requests the map, and onMapReady draws one marker per index and tags it with
 * that index, so a tapped info window can look up its ticket. Back navigation depends on the
 * caller flag.
 */
package com.talmelix.mobile.wfm.troubletickets.ttlocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.troubletickets.newtt.TTPlanActivity;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;

public class TroubleTicketLocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Static, set in onCreate and used for database access and for starting activities from the
     * info window listener. onDestroy clears it only while it still points at this instance, so a
     * newer instance's value is left alone.
     */
    static Context mContext;
    /**
     * Holds the map fragment, not the map itself; the GoogleMap object only arrives as the
     * onMapReady parameter, which shadows this field there.
     */
    private MapFragment googleMap;
    /**
     * Index i here and in listPriority, listSiteId, refIDId, mTTNO, siteName and listSiteAddress
     * describes one site. getDataFromDataBase appends to all seven together and onMapReady reads
     * all seven at the same i, so they must keep equal lengths.
     */
    ArrayList<LatLng> locationLatLng = new ArrayList<>();
    /**
     * All three come from intent extras and stay null when an extra is missing.
     * mapViewForSelctedActivity picks the database query and whether info-window taps do anything,
     * and flagClass picks the back behaviour.
     */
    String ttPlanID, mapViewForSelctedActivity, flagClass;
    ArrayList<String> listPriority = new ArrayList<String>();
    ArrayList<String> listSiteId = new ArrayList<String>();
    ArrayList<String> refIDId = new ArrayList<String>();
    /**
     * Not created here; getLocationDetails assigns a fresh list before any row is read.
     */
    ArrayList<String> listSiteAddress ;
    ArrayList<String> mTTNO = new ArrayList<String>();
    ArrayList<String> siteName = new ArrayList<String>();
     /**
      * Inflated once and shared by every info window; getInfoContents rewrites its two text views
      * each time a window opens.
      */
     View myContentsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Install the app crash handler
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        // Must be set before any database call, because getLocationDetails and
        // getTTLocationDetails pass it to WFMDatabase.getInstance.
        mContext = this;
        setContentView(R.layout.activity_trouble_ticket_location);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        try {
            //Get TTID from previous page
            Intent intent = getIntent();
            if (getIntent() != null) {
                 ttPlanID = intent.getStringExtra("TTID");
                 mapViewForSelctedActivity = intent.getStringExtra(ConstantValues.TT_LOG_MAP_VIEW);
                 flagClass = intent.getStringExtra("FlagClass");
            }
        }
        catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }

        // Inflated with no parent because the map's info window adapter, not a layout, displays
        // it.
        myContentsView = getLayoutInflater().inflate(R.layout.layout_custom_tt_map_contents, null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Get googleMap fragment
        googleMap = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        //Draw the trouble ticket locations on the map
        drawTTLocationOnMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The success callback shows the returned text in a toast, and failures are ignored.
        UserInfo.sendUserInfo(mContext, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String input) {
                Toast.makeText(TroubleTicketLocationActivity.this,"message = "+input,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {

            }
        });
        // Runs on every resume, so markers reflect the database each time the screen returns to
        // the foreground.
        getLocationDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mContext == this) {
            mContext = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
       // Every menu item, including the toolbar Up arrow, is handled as a back press.
       onBackPressed();

        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        try{
            // A null flagClass throws here; the catch logs it and the finish() after the catch
            // still closes the screen.
            if(flagClass.equals("TTNew")){
                // For "TTNew" the tab screen is opened at tab 0 as the root of a fresh task,
                // because the clear-task and new-task flags drop the existing back stack.
                Intent intent = new Intent(mContext,ScrollableTabsTTActivity.class);
                intent.putExtra("Tab_Position",0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else if(flagClass.equals("TTClose")){
                finish();
            }else if(flagClass.equals("TTPlan")){
                finish();
            }else {
                finish();
            }
        }catch (Exception e){
            Log.d("TAG",  e.getMessage());
        }
        // Reached on every path, including after starting the tab screen, so this activity always
        // finishes.
        finish();
    }


    /*Get all trouble ticket locations from the local database*/
    public void getLocationDetails() {
        ArrayList<String> listTTId = new ArrayList<>();
        ArrayList<String> listSiteId = new ArrayList<>();
         // The address list is replaced on each load, and the other parallel lists are cleared
         // so that they refill together.
         listSiteAddress = new ArrayList<>();
         // The field is reached through this. because the local listSiteId declared above shadows
         // it.
         this.listSiteId.clear();
         listPriority.clear();
         refIDId.clear();
         mTTNO.clear();
         siteName.clear();
         locationLatLng.clear();
        try {

            WFMDatabase dataBase = WFMDatabase.getInstance(mContext);
            dataBase.open();
            // Query choice: TT_CLOSE_LOG_MAP reads cleared tickets; TT_PLAN_LOG_MAP reads
            // scheduled tickets in edit mode and otherwise the selected ticket. ALL_TT_MAP reads
            // new tickets and does not need ttPlanID. A null map view throws and is caught by the
            // generic catch, which shows a toast.
            Cursor cursor = null;

            //Pick the query that matches the requested map view.
           if(ttPlanID != null && mapViewForSelctedActivity.equals(ConstantValues.TT_CLOSE_LOG_MAP)){
                cursor = dataBase.getSelectedClearedTTInfo(ttPlanID);
            }else if(ttPlanID != null && mapViewForSelctedActivity.equals(ConstantValues.TT_PLAN_LOG_MAP)){
                if(TTPlanActivity.sTTPlanEditMode){
                    cursor = dataBase.getSelectedScheduledTTInfo(ttPlanID);
                }else {
                    cursor = dataBase.getSelectedTTInfo(ttPlanID);
                }
            }else if(mapViewForSelctedActivity.equals(ConstantValues.ALL_TT_MAP)){
                cursor = dataBase.getNewTT();
            }

            // Each ticket id is handed to getTTLocationDetails, which runs the same query choice
            // again. For ALL_TT_MAP it calls getNewTT again, so if each call returns the same 3
            // rows, getDataFromDataBase runs 9 times. The site-id check there keeps each site only
            // once.
            if(cursor != null) {
                listTTId.clear();
                while (cursor.moveToNext())
                {
                    String ttID = cursor.getString(cursor.getColumnIndex("TTID"));
                    listTTId.add(ttID);
                    getTTLocationDetails(ttID, mapViewForSelctedActivity);
                }
                cursor.close();
            } else {
                // A null cursor means no branch matched, for example a map view value outside the
                // three constants; only a log entry is written.
                String TAG = mContext.getResources().getString(R.string.log_data_not_available);
                String tagLog = mContext.getResources().getString(R.string.log_data_not_available);
                Log.i(""+TAG,""+tagLog);
            }


            // Close dataBase
            dataBase.close();
            // Drawn after the lists are filled. If an exception is thrown earlier, both the close
            // and this redraw are skipped.
            drawTTLocationOnMap();
        } catch (SQLiteException e) {
            // SQLite errors and all other errors get different toasts, and in both cases the map
            // is left as it was.
            Toast.makeText(this,"SQL EXception",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this,"EXception",Toast.LENGTH_SHORT).show();
        }
    }


    public void getTTLocationDetails(String TTID, String mapView){
        try {
            Cursor cursor = null;
            WFMDatabase dataBase = WFMDatabase.getInstance(mContext);
            dataBase.open();


       // Same query choice as getLocationDetails, but keyed by the ticket id it receives rather
       // than by ttPlanID.
       if(TTID != null && mapView.equals(ConstantValues.TT_CLOSE_LOG_MAP)){
                cursor = dataBase.getSelectedClearedTTInfo(TTID);
            }else if(TTID != null && mapView.equals(ConstantValues.TT_PLAN_LOG_MAP)){
                if(TTPlanActivity.sTTPlanEditMode){
                    cursor = dataBase.getSelectedScheduledTTInfo(TTID);
                }else  {
                    cursor = dataBase.getSelectedTTInfo(TTID);
                }
            }else  if(mapView.equals(ConstantValues.ALL_TT_MAP)) {
                cursor = dataBase.getNewTT();
            }

            // Each row is handled on its own, so one bad row is skipped while the remaining rows
            // are still read.
            if(cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        getDataFromDataBase(cursor);
                    } catch (Exception e) {
                        Log.d("TAG", "" + e.getMessage());
                    }
                }
                cursor.close();
            }

        } catch (Exception e) {
            // Catches failures while opening or querying the database, so getLocationDetails
            // carries on with the next ticket id.
            Log.d("TAG",e.getMessage());
        }
    }

    private void getDataFromDataBase(Cursor cursor) {
        String siteId = cursor.getString(cursor.getColumnIndex("SiteID"));
        String priority = cursor.getString(cursor.getColumnIndex("Severity"));
        // Double.parseDouble throws on a null or non-numeric coordinate. The exception leaves this
        // method before any list gets an entry and is caught in getTTLocationDetails, so only this
        // row is skipped.
        double siteLatitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude")));
        double siteeLongtude = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude")));

        // Only the first row seen for a site id is kept; later tickets at the same site add no
        // marker. This also keeps the repeated rows from ALL_TT_MAP from being added twice.
        if (!listSiteId.contains(siteId)) {
            // A row is kept only when its Severity equals ConstantValues.LAYOUT_SELECTION. For
            // example, with "Major" selected a Minor row is dropped. When a filter is set, a null
            // Severity throws here and the row is skipped.
            if (ConstantValues.LAYOUT_SELECTION.equals("Emergency") && priority.equals("Emergency")) {
                listSiteId.add(siteId);
                // Severity is read again here; it holds the same value as priority, and onMapReady
                // uses it to choose the marker icon.
                listPriority.add(cursor.getString(cursor.getColumnIndex("Severity")));
                refIDId.add(cursor.getString(cursor.getColumnIndex("TTID")));
                mTTNO.add(cursor.getString(cursor.getColumnIndex("TTNo")));
                siteName.add(cursor.getString(cursor.getColumnIndex("SiteName")));
                listSiteAddress.add(cursor.getString(cursor.getColumnIndex("Address")));
                LatLng value = new LatLng(siteLatitude, siteeLongtude);
                locationLatLng.add(value);
             } else if (ConstantValues.LAYOUT_SELECTION.equals("Critical") && priority.equals("Critical")) {
                listSiteId.add(siteId);
                listPriority.add(cursor.getString(cursor.getColumnIndex("Severity")));
                refIDId.add(cursor.getString(cursor.getColumnIndex("TTID")));
                mTTNO.add(cursor.getString(cursor.getColumnIndex("TTNo")));
                siteName.add(cursor.getString(cursor.getColumnIndex("SiteName")));
                listSiteAddress.add(cursor.getString(cursor.getColumnIndex("Address")));
                LatLng value = new LatLng(siteLatitude, siteeLongtude);
                locationLatLng.add(value);
            } else if (ConstantValues.LAYOUT_SELECTION.equals("Major") && priority.equals("Major")) {
                listSiteId.add(siteId);
                listPriority.add(cursor.getString(cursor.getColumnIndex("Severity")));
                refIDId.add(cursor.getString(cursor.getColumnIndex("TTID")));
                mTTNO.add(cursor.getString(cursor.getColumnIndex("TTNo")));
                siteName.add(cursor.getString(cursor.getColumnIndex("SiteName")));
                listSiteAddress.add(cursor.getString(cursor.getColumnIndex("Address")));
                LatLng value = new LatLng(siteLatitude, siteeLongtude);
                locationLatLng.add(value);
             } else if (ConstantValues.LAYOUT_SELECTION.equals("Minor") && priority.equals("Minor")) {
                listSiteId.add(siteId);
                listPriority.add(cursor.getString(cursor.getColumnIndex("Severity")));
                refIDId.add(cursor.getString(cursor.getColumnIndex("TTID")));
                mTTNO.add(cursor.getString(cursor.getColumnIndex("TTNo")));
                siteName.add(cursor.getString(cursor.getColumnIndex("SiteName")));
                listSiteAddress.add(cursor.getString(cursor.getColumnIndex("Address")));
                LatLng value = new LatLng(siteLatitude, siteeLongtude);
                locationLatLng.add(value);
             } else if (ConstantValues.LAYOUT_SELECTION.equals("Planned") && priority.equals("Planned")) {
                listSiteId.add(siteId);
                listPriority.add(cursor.getString(cursor.getColumnIndex("Severity")));
                refIDId.add(cursor.getString(cursor.getColumnIndex("TTID")));
                mTTNO.add(cursor.getString(cursor.getColumnIndex("TTNo")));
                siteName.add(cursor.getString(cursor.getColumnIndex("SiteName")));
                listSiteAddress.add(cursor.getString(cursor.getColumnIndex("Address")));
                LatLng value = new LatLng(siteLatitude, siteeLongtude);
                locationLatLng.add(value);
             } else if (ConstantValues.LAYOUT_SELECTION.equals("Normal") && priority.equals("Normal")) {
                listSiteId.add(siteId);
                listPriority.add(cursor.getString(cursor.getColumnIndex("Severity")));
                refIDId.add(cursor.getString(cursor.getColumnIndex("TTID")));
                mTTNO.add(cursor.getString(cursor.getColumnIndex("TTNo")));
                siteName.add(cursor.getString(cursor.getColumnIndex("SiteName")));
                listSiteAddress.add(cursor.getString(cursor.getColumnIndex("Address")));
                LatLng value = new LatLng(siteLatitude, siteeLongtude);
                locationLatLng.add(value);
            } else if (ConstantValues.LAYOUT_SELECTION.equals("")) {
                // An empty selection keeps every row whatever its severity. Severities outside the
                // six known names then get the disabled icon in onMapReady.
                listSiteId.add(siteId);
                listPriority.add(cursor.getString(cursor.getColumnIndex("Severity")));
                refIDId.add(cursor.getString(cursor.getColumnIndex("TTID")));
                mTTNO.add(cursor.getString(cursor.getColumnIndex("TTNo")));
                siteName.add(cursor.getString(cursor.getColumnIndex("SiteName")));
                listSiteAddress.add(cursor.getString(cursor.getColumnIndex("Address")));
                LatLng value = new LatLng(siteLatitude, siteeLongtude);
                locationLatLng.add(value);
                 }
        }
    }

    public void drawTTLocationOnMap(){
        try{
            // getMapAsync calls onMapReady, either at once or once the map has loaded. onMapReady
            // clears the map first, so each call draws the markers once.
            googleMap.getMapAsync(this);
        }catch (Exception e){
            // Also covers a missing map fragment, where the call on a null googleMap is caught and
            // logged.
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
         try {
            googleMap.clear();
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // The map toolbar stays off when there are no markers; it is turned on again below
            // only after markers are added.
            googleMap.getUiSettings().setMapToolbarEnabled(false);
             googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker arg0) {
                    // Returning null keeps the default window frame; only the contents are customized in getInfoContents(Marker).
                    return null;
                }
                @Override
                public View getInfoContents(Marker marker) {
                    // Only the contents are built here; the title carries all the ticket text, so
                    // the snippet view shows whatever snippet the marker has.
                    TextView title = ((TextView) myContentsView.findViewById(R.id.textview_name));
                    title.setText(marker.getTitle());
                    TextView snippet = ((TextView) myContentsView.findViewById(R.id.snippet));
                    snippet.setText(marker.getSnippet());
                     return myContentsView;
                }
            });

            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
               @Override
               public void onInfoWindowClick(Marker marker) {
                    // The tag is the list index set on each marker below, so refIDId.get(tagId)
                    // returns that marker's ticket id.
                    int tagId = (Integer) marker.getTag();
                    // Taps open a ticket only on the all-tickets map; on the close and plan maps
                    // info-window taps do nothing.
                    if(mapViewForSelctedActivity.equals(ConstantValues.ALL_TT_MAP)) {
                        String refId = refIDId.get(tagId);
                        Intent intent = new Intent(mContext, TTPlanActivity.class);
                        // The static flag is cleared before the plan screen starts, so it opens in
                        // non-edit mode, and this class's plan query also reads the selected
                        // ticket rather than the scheduled one.
                        TTPlanActivity.sTTPlanEditMode = false;
                        intent.putExtra("TTID", refId);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                   }
               }
            });
            Marker marker = null;
            // An empty list produces the toast below instead of markers. That includes the first
            // draw from onCreate if it runs before onResume has loaded data.
            if (!locationLatLng.isEmpty()) {
                for (int i = 0; i < locationLatLng.size(); i++) {

                     marker = googleMap
                            .addMarker(new MarkerOptions()
                                    .position(locationLatLng.get(i))
                                    .title("Reference :" + mTTNO.get(i) +
                                            " \nSite Id :" + listSiteId.get(i) +
                                             "\nSite Name :" + siteName.get(i) +
                                            "\n Address :" + listSiteAddress.get(i)

                                    )

                             );

                    //Set Tag to MarkerID...
                    marker.setTag(i);

                    /*These are the severity colours categories of TT which can be used to display in map*/
                    if ("Emergency".equals(listPriority.get(i))) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_emergency));

                    } else if ("Critical".equals(listPriority.get(i))) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_critical));

                    } else if ("Major".equals(listPriority.get(i))) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_major));
                     } else if ("Minor".equals(listPriority.get(i))) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_minor));
                     } else if ("Normal".equals(listPriority.get(i))) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_normal));
                     } else if ("Planned".equals(listPriority.get(i))) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_planned));
                    } else {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_disabled));
                    }
                }

                // The camera centres on the first site, and zoom level 1 is almost fully zoomed
                // out, so sites far from the first one usually stay in view.
                CameraUpdate cameraUpdate = CameraUpdateFactory
                        .newLatLng(locationLatLng.get(0));
                CameraUpdate zoomUpdate = CameraUpdateFactory.zoomTo(1);
                // The centre moves at once, and then the zoom is animated from that position.
                googleMap.moveCamera(cameraUpdate);
                googleMap.animateCamera(zoomUpdate);
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(true);
            }else{
                // Shown whenever no row passed the filters or had readable coordinates.
                Toast.makeText(this, getResources().getString(R.string.no_sites_found_with_location), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.d("TAG", e.getMessage());
        }
    }



}
