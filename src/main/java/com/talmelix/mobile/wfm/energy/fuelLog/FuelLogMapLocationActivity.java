/*
 * Shows today's fuel log rows as markers on a Google map and opens the entry screen for a tapped
 * marker. onResume reads the fuelLog rows whose PlannedDate equals the current date into parallel
 * lists that share one index per row, then requests the map. onMapReady installs the info window
 * adapter and click handler and adds one marker per list entry. Tapping an info window parses the
 * reference number back out of the marker title, looks up its SyncStatus, and starts FuelLog with
 * both values and the row id before finishing. The lists must be filled before the map request that draws them.
 */
package com.talmelix.mobile.wfm.energy.fuelLog;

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
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;
import java.util.List;

public class FuelLogMapLocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set in onCreate and passed to UserInfo and the database as their context; because it is
     * static, it always refers to the most recently created instance.
     */
    private static Context context;
    private MapFragment mapFragment;
    /**
     * These are parallel lists: entry i of each one describes the same fuelLog row, and onMapReady
     * reads them all by the same index, so every loaded row must append exactly one entry to each
     * list.
     */
    ArrayList<LatLng> locationLatLng = new ArrayList<>();
    ArrayList<String> listSiteId = new ArrayList<>();
    ArrayList<String> listSiteName = new ArrayList<>();
    java.util.List<String> listPlanQuantity = new ArrayList<>();
    java.util.List<String> listPlanDate = new ArrayList<>();
    List<String> listReference = new ArrayList<>();
    List<String> listRowId = new ArrayList<>();
    /**
     * Inflated once in onCreate and reused by getInfoContents for every marker, so each info
     * window refills the same two text views.
     */
    View myContentsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(FuelLogMapLocationActivity.this));
        setContentView(R.layout.activity_trouble_ticket_location);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        context = this;

        myContentsView = getLayoutInflater().inflate(R.layout.layout_custom_fuel_map_contents, null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The layout must contain a MapFragment under R.id.map; if the lookup returns null, the
        // call on the next line throws.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        drawTTLocationOnMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports user info on every resume; a success message is shown as a toast and failures
        // are ignored.
        UserInfo.sendUserInfo(FuelLogMapLocationActivity.context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(FuelLogMapLocationActivity.context, "message = " + message,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {

            }
        });

        // The date from SystemTime is compared to PlannedDate with an exact equality in the query,
        // so its format must match the stored values character for character.
        String date = new SystemTime().getCurrentDate();

        getLocationDetails(date);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The notification and sync items are consumed without any action; every other item,
        // including the toolbar's up arrow, goes back.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_notification) {
            return true;
        }

        if (id == R.id.action_sync_master) {
            return true;
        } else {
            onBackPressed();
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the reverse of the slide transition used on entry.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    // Get the location details
    private void getLocationDetails(String currentDate) {
        // Rows are selected by exact match on PlannedDate, and each loaded row appends one entry to
        // every parallel list in the same pass.
        locationLatLng.clear();
        listSiteId.clear();
        listSiteName.clear();
        listPlanQuantity.clear();
        listPlanDate.clear();
        listReference.clear();
        listRowId.clear();
        WFMDatabase database = null;
        Cursor cursor = null;
        try {
            // Create an instance of Database class
            database = WFMDatabase.getInstance(context);

            // Open the database
            database.open();


            // execute the raw query; it will return a cursor
            cursor = database.getMyHelper().rawQuery("SELECT * FROM fuelLog WHERE PlannedDate" +
                    "=?", new String[]{currentDate});


            // if cursor is not null
            if (cursor != null) {
                // if cursor has next value
                while (cursor.moveToNext()) {
                    // A row with a null or non-numeric Latitude or Longitude is skipped before any
                    // list gets its entry, so the rows after it still load.
                    double lat;
                    double lng;
                    try {
                        lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Latitude")));
                        lng = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Longitude")));
                    } catch (NumberFormatException | NullPointerException e) {
                        Log.e("LOG_MESSAGE", "FuelFillPlan/parseJsonData/Exception:" + e.getMessage());
                        continue;
                    }
                    listReference.add(cursor.getString(cursor.getColumnIndex("ReferenceNumber")));
                    listRowId.add(cursor.getString(cursor.getColumnIndex("_id")));
                    // populate the site Id's
                    listSiteId.add(cursor.getString(cursor
                            .getColumnIndex("SiteID")));

                    // populate the site name's
                    listSiteName.add(cursor.getString(cursor.getColumnIndex("SiteName")));

                    String planQuantity = cursor.getString(cursor.getColumnIndex("PlanQuantity"));
                    // Null and empty both become an empty string, which onMapReady treats as no
                    // quantity and uses the shorter marker title.
                    if (planQuantity != null && !planQuantity.equals("")) {
                        listPlanQuantity.add(planQuantity);
                    } else {
                        listPlanQuantity.add("");
                    }
                    String planDate = cursor.getString(cursor.getColumnIndex("PlannedDate"));
                    if (planDate != null && !planDate.equals("")) {
                        listPlanDate.add(planDate);
                    } else {
                        listPlanDate.add("");
                    }

                    LatLng latLng = new LatLng(lat, lng);
                    locationLatLng.add(latLng);
                }
            }

            // Requests the map again now that the lists are filled, so onMapReady adds markers for
            // the loaded rows.
            drawTTLocationOnMap();


        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "FuelFillPlan/parseJsonData/SQLiteException:" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "FuelFillPlan/parseJsonData/Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // close the database
            if (database != null) {
                database.close();
            }
        }
    }


    public void drawTTLocationOnMap() {


        try {

            // Each getMapAsync call delivers onMapReady again; any exception raised here is
            // swallowed.
            mapFragment.getMapAsync(this);

        } catch (Exception e) {
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        googleMap.clear();
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Returning null from getInfoWindow keeps the default window frame and takes the body from
        // getInfoContents, which fills the shared view with the marker title and snippet; markers
        // added below set no snippet.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                TextView tvName = ((TextView) myContentsView.findViewById(R.id.textview_name));
                tvName.setText(marker.getTitle());
                TextView tvDesc = ((TextView) myContentsView.findViewById(R.id.snippet));
                tvDesc.setText(marker.getSnippet());

                return myContentsView;
            }
        });

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                String objTitle = marker.getTitle();

                // Takes the text between the "Reference :" label and the Site Id line; for
                // example, a title "Reference :R12\nSite Id :S7\n..." gives "R12". This depends on
                // the exact title format built further down.
                String refNo = objTitle.substring(objTitle.indexOf("Reference :") + "Reference :".length(), objTitle.indexOf("\nSite Id :"));

                Intent intent = new Intent(getApplicationContext(), FuelLog.class);
                // get sync status value from getSyncStatus Method according to  particular reference number
                int intSyncStatus = getSyncStatus(refNo);
                // getSyncStatus returns -1 when no row matches or the read fails; in that case no
                // syncStatus extra is added and FuelLog receives only RefNo and ID.
                intent.putExtra("RefNo", refNo);
                // FuelLog reads a planned row by its reference and row id together.
                intent.putExtra("ID", listRowId.get(listReference.indexOf(refNo)));
                if (intSyncStatus == 0 || intSyncStatus == 1) {
                    intent.putExtra("syncStatus", intSyncStatus);
                }
                startActivity(intent);
                // The map screen closes, so going back from FuelLog does not return here.
                finish();
            }
        });

        // Builds one marker per loaded row, reading every parallel list at the same index i.
        if (!locationLatLng.isEmpty()) {
            for (int i = 0; i < locationLatLng.size(); i++) {

                Marker marker = null;
                // With a quantity, the title has five lines; a quantity of "50" shows as "Plan Qty
                // :50L". Without a quantity, the title stops after Site Name. Either way, the
                // first two lines must stay as the click handler parses them.
                if (listPlanQuantity.get(i) != null && !listPlanQuantity.get(i).equals("")) {
                    marker = googleMap.addMarker(new MarkerOptions().position(locationLatLng.get(i))
                            .title("Reference :" + listReference.get(i) +
                                    "\nSite Id :" + listSiteId.get(i) +
                                    "\nSite Name :" + listSiteName.get(i) +
                                    "\nPlan Qty :" + listPlanQuantity.get(i) +
                                    "L\nPlan Date " + listPlanDate.get(i)));
                } else {
                    marker = googleMap.addMarker(new MarkerOptions().position(locationLatLng.get(i))
                            .title("Reference :" + listReference.get(i) +
                                    "\nSite Id :" + listSiteId.get(i) +
                                    "\nSite Name :" + listSiteName.get(i)));
                }
                // Set the marker icon

                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_critical));


            }

            // Centers the map on the first row's location, then animates to zoom level 10.
            CameraUpdate update = CameraUpdateFactory.newLatLng(locationLatLng.get(0));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);
            googleMap.moveCamera(update);
            googleMap.animateCamera(zoom);

            // show google zoom in and zoom out controls
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            // enable the map toolbar
            googleMap.getUiSettings().setMapToolbarEnabled(true);


        } else {
            // Shown whenever onMapReady runs while no rows are loaded.
            Toast.makeText(FuelLogMapLocationActivity.this, getResources().getString(R.string.no_sites_found_with_location),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // method to get the status of fuel log according to reference number
    private int getSyncStatus(String referenceNo) {
        // Stays -1 when no fuelLog row has this reference or the query throws; when several rows
        // match, the last row read wins.
        int syncStatus = -1;
        WFMDatabase database = null;
        Cursor cursor = null;
        try {
            // open the database
            database = WFMDatabase.getInstance(context);
            database.open();
            // get the Sync status from database
            cursor = database.getMyHelper().query("fuelLog",
                    null, "ReferenceNumber=?", new String[]{referenceNo}, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    syncStatus = cursor.getInt(cursor.getColumnIndex("SyncStatus"));
                }
            }

        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/SQLiteException:" + e.getMessage());

        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "FuelLog/getDataFromDataBase/Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }


        return syncStatus;
    }

}
