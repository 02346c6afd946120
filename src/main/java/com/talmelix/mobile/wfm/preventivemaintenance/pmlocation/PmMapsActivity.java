/*
 * Plots scheduled DG or site preventive maintenance sites as map markers, picking the data set
 * from the FlagClass intent extra. On each resume the seven parallel site lists are cleared and
 * refilled from the matching master table, one entry per row that reads without an exception, and
 * a new map callback is requested so onMapReady replots from those lists. Each marker carries its
 * list index as its tag, and the info-window click listener uses that index to look up the
 * reference and site and pass them to the matching calendar activity's dynamic form launcher.
 * While rows are read, a sync status is looked up per reference number through separate
 * short-lived database handles, which also write into the shared isDataSync field.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.pmlocation;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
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
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;
import com.talmelix.mobile.wfm.utility.TimeConversion;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;
import java.util.List;

/**<h1>PmMapsActivity class</h1>
 * Shows the scheduled DG or site preventive maintenance sites on a map. Each site is plotted
 * as a marker; clicking the marker's info window opens the dynamic form for that site.
 *
 * */
public class PmMapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    // Handle for map fragment
    public MapFragment mapFragment;
    // Handle for map
    public GoogleMap mMap;
    /**
     * Set to 2 in onCreate and overwritten by getDynFormSync with the last status it read, so its
     * value depends on which rows have been processed.
     */
    public int isDataSync;
    /**
     * Selects the data set and form launcher everywhere in this class; only "SiteGMScheduled" and
     * "SitePMScheduled" load data, and any other value leaves the lists empty so the map shows the
     * no-sites toast.
     */
    String sFlagClass;
    /**
     * One inflated view reused by the info window adapter for every marker, refilled with that
     * marker's title and snippet each time it is shown.
     */
    View myContentsView;
    Toolbar toolbar;
    /**
     * Column positions are looked up once per cursor before the row loop; Cursor.getColumnIndex
     * gives -1 for a column the cursor does not have.
     */
    int getColumnGMRefNO, getColumnGMID, getColumnSiteID, getColumnSiteName, getColumnCircleName, getColumnClusterName
            , getColumnGenerator, getColumnGeneratorSINO, getColumnGeneratorMake, getColumnMaintenanceType, getColumnPlanDate, getColumnLatitude
            , getColumnLongitude, getColumnAddress, getColumnFormFilled;
    /**
     * PM-only column positions, filled by getColumnIndexSitePM; the shared fields above are reused
     * for columns both tables have.
     */
    int getColumnPMRefNO, getColumnPMID, getColumnPlannedDate, getColumnEquipmentType, getColumnTTUserStatus;
    // Site locations and details; entries at the same index belong to the same site
    List<LatLng> locationLatLng = new ArrayList<>();
    List<String> listSiteId = new ArrayList<>();
    List<String> listSiteName = new ArrayList<>();
    List<String> listReferenceID = new ArrayList<>();
    List<String> listReferenceNumber = new ArrayList<>();
    List<String> listPlannedDate = new ArrayList<>();
    List<String> listMaintenanceType = new ArrayList<>();
    /**
     * Set in onCreate and used by the database helpers, the form launcher and the map callbacks,
     * so none of them may run before onCreate.
     */
    static Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up the app to keep a log of exceptions that are not dealt with (debug purpose)
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(PmMapsActivity.this));
        setContentView(R.layout.activity_pm_maps);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Must be assigned before onResume, which passes it to UserInfo and getDataFromDataBase.
        context = PmMapsActivity.this;

        Intent psIntent = getIntent();
        // A missing extra leaves this null, and the equals calls below then throw, so callers must
        // always supply FlagClass.
        sFlagClass = psIntent.getStringExtra("FlagClass");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.title_activity_pm_maps));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (sFlagClass.equals("SiteGMScheduled")) {
            this.isDataSync = 2;
        } else {
            this.isDataSync = 2;
        }
        // Inflated with a null parent since it is only handed to the map as info window contents,
        // never attached to this layout.
        this.myContentsView = getLayoutInflater().inflate(R.layout.layout_custom_pm_map_contents, null);
        // Initialised the map fragment and set callbacks
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The first map callback may run before onResume has loaded any sites; each later load
        // requests another callback, and onMapReady clears the map each time.
        mapFragment.getMapAsync(this);
    }

    /**
     * Sends the user info and reloads the site data from the database each time the activity resumes
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String result) {

            }
        });
        // Data is reloaded on every resume, so sites changed in another activity appear when the
        // user returns.
        getDataFromDataBase(context);
    }

    /**
     * This method is used to open database and get datas
     */
    private void getDataFromDataBase(Context context) {
        // Clearing first keeps the parallel lists aligned with the new rows; without it each
        // resume would append duplicates and the marker indexes would no longer match.
        clearData();
        try {
            WFMDatabase wfmDatabase = new WFMDatabase(context);
            wfmDatabase.open();
            if (sFlagClass.equals("SiteGMScheduled")) {
                Cursor dbSiteDetails = wfmDatabase.getDgmMaster();
                if (dbSiteDetails != null) {
                    // Indexes must be read before the loop, since setArrayListSiteGM reads columns
                    // only by these positions.
                    getColumnIndexSiteGM(dbSiteDetails);
                    // A failing row is logged and skipped, so later rows still load and no list
                    // gets a partial entry.
                    while (dbSiteDetails.moveToNext()) {
                        try {
                            setArrayListSiteGM(dbSiteDetails);
                        } catch (Exception e) {
                            Log.d("TAG", e.getMessage());
                        }
                    }
                    dbSiteDetails.close();
                } else {
                    Log.i("" + context.getResources().getString(R.string.log_data_not_available), "" + context.getResources().getString(R.string.log_data_not_available));
                }
            } else {
                if (sFlagClass.equals("SitePMScheduled")) {
                    // variable to get cursor value from database
                    Cursor dbSiteDetails = wfmDatabase.getSpmMaster();
                    if (dbSiteDetails != null) {
                        getColumnIndexSitePM(dbSiteDetails);
                        while (dbSiteDetails.moveToNext()) {
                            // No try here: setArrayListSitePM catches its own exceptions, so a bad
                            // PM row is likewise skipped.
                            setArrayListSitePM(dbSiteDetails);
                        }
                        dbSiteDetails.close();
                    } else {
                        Log.i("" + context.getResources().getString(R.string.log_data_not_available), "" + context.getResources().getString(R.string.log_data_not_available));
                    }
                }
            }
            // Closed before the map is redrawn; onMapReady reads only the in-memory lists, not the
            // database.
            wfmDatabase.close();
            // Requests a fresh onMapReady so the markers reflect the lists just loaded.
            mapFragment.getMapAsync(PmMapsActivity.this);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Empties all seven lists together so their indexes stay aligned.
     */
    private void clearData() {
        locationLatLng.clear();
        listSiteId.clear();
        listSiteName.clear();
        listReferenceID.clear();
        listReferenceNumber.clear();
        listPlannedDate.clear();
        listMaintenanceType.clear();
    }

    /**
     * onMapReady is a method overwritten from OnMapReadyCallback interface.
     * Sets up the info window handling and plots a marker for each loaded site.
     *
     * @param googleMap the GoogleMap object
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mMap = googleMap;
            // Removes markers from any earlier run, since this callback is requested once in
            // onCreate and again after every data load.
            mMap.clear();
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mMap.getUiSettings().setMapToolbarEnabled(false);
            // Setting a custom info window adapter for the google map
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                // Returning null keeps the map's default info window frame and asks
                // getInfoContents for the inner view.
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                // The title holds several lines joined with \n, so the custom text view is used to
                // show all of them.
                @Override
                public View getInfoContents(Marker marker) {
                    TextView tvMarkerName = myContentsView.findViewById(R.id.textview_name);
                    tvMarkerName.setText(marker.getTitle());
                    TextView tvSnippet = myContentsView.findViewById(R.id.snippet);
                    tvSnippet.setText(marker.getSnippet());
                    return myContentsView;
                }
            });
            // Event handling for when an info window on a marker is clicked.
            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                // The marker tag is the list index assigned while plotting, so this works only
                // while the lists still hold the same rows as when the markers were drawn.
                @Override
                public void onInfoWindowClick(Marker marker) {
                    try {
                        // A marker without an integer tag makes this cast throw, and the click is
                        // only logged.
                        int iTagValue = (int) marker.getTag();
                        Log.i("getTag", "getTag position: " + iTagValue);
                        // Example: the third plotted site has tag 2, so reference number,
                        // reference ID, site ID and site name all come from index 2 of their
                        // lists.
                        String sReferenceNumber = listReferenceNumber.get(iTagValue);
                        String sReferenceID = listReferenceID.get(iTagValue);
                        String sSiteID = listSiteId.get(iTagValue);
                        String sSiteName = listSiteName.get(iTagValue);
                        callDynamicForm(sReferenceNumber, sReferenceID, sSiteID, sSiteName);
                    } catch (Exception e) {
                        Log.d("TAG", e.getMessage());
                    }
                }
            });

            // check if any site with location was loaded
            if (!locationLatLng.isEmpty()) {
                String formattedPlanDate;
                // Iterates by the location list size; addSite fills all lists in the same call, so
                // every other list has at least as many entries.
                for (int iSize = 0; iSize < locationLatLng.size(); iSize++) {
                    formattedPlanDate = TimeConversion.getFormattedDate(context, listPlannedDate.get(iSize));
                    // Example: reference R1, site S1, name North, type Monthly and a formatted
                    // date D give five lines: "Reference No: R1", "Site Id:S1", "Site Name:
                    // North", "Maintenance Type: Monthly", "Plan Date: D".
                    String sMarkerTitle = "Reference No: " + listReferenceNumber.get(iSize) + "\n" + "Site Id:" + listSiteId.get(iSize) + "\nSite Name: " + listSiteName.get(iSize) + "\n" + "Maintenance Type: " + listMaintenanceType.get(iSize) +"\nPlan Date: " + formattedPlanDate;
                    Marker marker = mMap.addMarker(new MarkerOptions().position(locationLatLng.get(iSize)).title(sMarkerTitle));
                    // The index tag is what the click listener above uses to find this site's
                    // data.
                    marker.setTag(iSize);
                    // Every marker gets the same icon, whatever its sync status.
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_critical));
                    Log.i("setTag", "setTag : " + marker.getTag());
                }
                // it is used to position zoom at site and move camera to location
                CameraUpdate zoomPosition = CameraUpdateFactory.newLatLng(locationLatLng.get(0));
                // Centres on the first loaded site only; other sites may be off screen at zoom
                // level 10.
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);
                // Moves instantly to the site, then the zoom animates, so the zoom happens around
                // the new centre.
                mMap.moveCamera(zoomPosition);
                mMap.animateCamera(zoom);
                // Zoom controls and the map toolbar are turned on only when sites exist; with no
                // sites the toolbar stays off as set above.
                mMap.getUiSettings().setZoomControlsEnabled(true);
                mMap.getUiSettings().setMapToolbarEnabled(true);
                // No available sites with location
            } else {
                // Shown whenever the lists are empty, including a callback that runs before the
                // first load finishes.
                Toast.makeText(context, getResources().getString(R.string.no_sites_found_with_location), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Values from the lists were already trimmed by addSite; the DG branch passes the reference ID
     * as it is, the PM branch trims it again.
     */
    private void callDynamicForm(String sReferenceNumber, String sReferenceID, String sSiteID, String sSiteName) {
        try {
            Log.i("Log", "RefNo : " + sReferenceNumber + " - " + sSiteID + " - " + sSiteName);
            // An unknown flag matches neither branch, so the click does nothing.
            if (sFlagClass.equals("SiteGMScheduled")) {
                ScheduledDGMCalenderActivity.internetConnectionDynamicForm(context, sReferenceNumber.trim(), sReferenceID, sSiteID.trim(), sSiteName.trim());
            } else if (sFlagClass.equals("SitePMScheduled")) {
                ScheduledSPMCalenderActivity.internetConnectionDynamicForm(context, sReferenceNumber.trim(), sReferenceID.trim(), sSiteID.trim(),sSiteName.trim());
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * <h1>onSupportNavigateUp</h1>
     * <p>This method used to overriding toolbar home buttom action</p>
     *
     * @return true
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed so it uses the same closing animation as the
        // back key.
        super.onSupportNavigateUp();
        onBackPressed();
        return true;
    }

    /**
     * It is used to pass from current to previous activity add animator
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the right-slide transition applies to this activity
        // closing.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Looks up all DG master columns; the row reader uses only the reference, ID, site, plan date,
     * maintenance type and coordinate positions.
     */
    private void getColumnIndexSiteGM(Cursor cursor) {
        getColumnGMRefNO = cursor.getColumnIndex("GMRefNo");
        getColumnGMID = cursor.getColumnIndex("GMID");
        getColumnSiteID = cursor.getColumnIndex("SiteID");
        getColumnSiteName = cursor.getColumnIndex("SiteName");
        getColumnCircleName = cursor.getColumnIndex("CircleName");
        getColumnClusterName = cursor.getColumnIndex("ClusterName");
        getColumnGenerator = cursor.getColumnIndex("Generator");
        getColumnGeneratorSINO = cursor.getColumnIndex("GeneratorSINO");
        getColumnGeneratorMake = cursor.getColumnIndex("GeneratorMake");
        getColumnMaintenanceType = cursor.getColumnIndex("MaintenanceType");
        getColumnPlanDate = cursor.getColumnIndex("PlannedDate");
        getColumnLatitude = cursor.getColumnIndex("Latitude");
        getColumnLongitude = cursor.getColumnIndex("Longitude");
        getColumnAddress = cursor.getColumnIndex("Address");
        getColumnFormFilled = cursor.getColumnIndex("FormFilled");
    }

    /**
     * Reads one DG row and appends it through addSite; any exception propagates to the loop in
     * getDataFromDataBase.
     */
    private void setArrayListSiteGM(Cursor cursor) {
        String sRefNo = cursor.getString(getColumnGMRefNO);
        String sGMID = cursor.getString(getColumnGMID);
        String sSiteID = cursor.getString(getColumnSiteID);
        String sSiteName = cursor.getString(getColumnSiteName);
        String sPlanDate = cursor.getString(getColumnPlanDate);
        String sMaintenanceType = cursor.getString(getColumnMaintenanceType);
        // A null or non-numeric latitude or longitude throws here, before anything is added; the
        // exception is not caught in this method; the read loop logs it and goes on with the next row.
        double getLatitude = Double.parseDouble(cursor.getString(getColumnLatitude));
        double getLongitude = Double.parseDouble(cursor.getString(getColumnLongitude));
        LatLng latLng = new LatLng(getLatitude, getLongitude);
        // Result is not kept; the call's lasting effect is that getDynFormSync may update
        // isDataSync.
        getDGSyncStatus(context, sRefNo);
        addSite(sSiteID, sSiteName, sGMID, sRefNo, sPlanDate, sMaintenanceType, latLng);
    }

    /**
     * Adds one site to every parallel list, the location last. Every value is trimmed before any
     * list is filled, so a row with a null value throws and leaves nothing in any list.
     */
    private void addSite(String siteId, String siteName, String referenceId, String referenceNo,
                         String planDate, String maintenanceType, LatLng latLng) {
        siteId = siteId.trim();
        siteName = siteName.trim();
        referenceId = referenceId.trim();
        referenceNo = referenceNo.trim();
        planDate = planDate.trim();
        maintenanceType = maintenanceType.trim();
        listSiteId.add(siteId);
        listSiteName.add(siteName);
        listReferenceID.add(referenceId);
        listReferenceNumber.add(referenceNo);
        listPlannedDate.add(planDate);
        listMaintenanceType.add(maintenanceType);
        locationLatLng.add(latLng);
    }

    /**
     * Must run on the PM cursor before setArrayListSitePM, which reads only by these positions.
     */
    private void getColumnIndexSitePM(Cursor cursor) {
        getColumnSiteID = cursor.getColumnIndex("SiteID");
        getColumnSiteName = cursor.getColumnIndex("SiteName");
        getColumnPMRefNO = cursor.getColumnIndex("PMRefNo");
        getColumnPMID = cursor.getColumnIndex("PMID");
        getColumnCircleName = cursor.getColumnIndex("CircleName");
        getColumnClusterName = cursor.getColumnIndex("ClusterName");
        getColumnPlannedDate = cursor.getColumnIndex("PlannedDate");
        getColumnEquipmentType = cursor.getColumnIndex("EquipmentType");
        getColumnMaintenanceType = cursor.getColumnIndex("MaintenanceType");
        getColumnLatitude = cursor.getColumnIndex("Latitude");
        getColumnLongitude = cursor.getColumnIndex("Longitude");
        getColumnAddress = cursor.getColumnIndex("Address");
        getColumnTTUserStatus = cursor.getColumnIndex("TTUserStatus");
    }

    /**
     * Same as the DG row reader but catches its own exceptions, so a null or non-numeric value
     * skips only this row.
     */
    private void setArrayListSitePM(Cursor cursor) {
        try {
            String sRefNo, sPMID, sSiteID, sSiteName, sPlanDate, sMaintenanceType ;
            double getLatitude, getLongitude;
            sPMID = cursor.getString(getColumnPMID);
            sRefNo = cursor.getString(getColumnPMRefNO);
            sSiteName = cursor.getString(getColumnSiteName);
            sSiteID = cursor.getString(getColumnSiteID);
            sPlanDate = cursor.getString(getColumnPlannedDate);
            // The equipment type is read but its value is discarded.
            cursor.getString(getColumnEquipmentType);
            sMaintenanceType = cursor.getString(getColumnMaintenanceType);
            getLatitude = Double.parseDouble(cursor.getString(getColumnLatitude));
            getLongitude = Double.parseDouble(cursor.getString(getColumnLongitude));
            LatLng latLng = new LatLng(getLatitude, getLongitude);
            // Opens up to three more database handles for this row while the outer handle in
            // getDataFromDataBase is still open.
            getPMSyncStatus(context, sRefNo);
            addSite(sSiteID, sSiteName, sPMID, sRefNo, sPlanDate, sMaintenanceType, latLng);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Returns 2 unless the reference is not in the completed table and does exist in the data sync
     * table, in which case it returns the stored sync status; any exception also yields 2.
     */
    public int getDGSyncStatus(Context context, String sRefNo) {
        int iFormSyncStatus = 2;
        try {
            // Completed references skip the data sync lookup and keep the value 2.
            if (!(isRefNoInComplete(sRefNo))) {
                if (isExistInDataSync(sRefNo)) {
                    iFormSyncStatus = getDynFormSync(sRefNo);
                }
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return iFormSyncStatus;
    }

    /**
     * Same rules as getDGSyncStatus; the lookups branch on sFlagClass, not on which of the two
     * methods is called.
     */
    public int getPMSyncStatus(Context context, String sRefNo) {
        int iFormSyncStatus = 2;
        try {
            if (!(isRefNoInComplete(sRefNo))) {
                if (isExistInDataSync(sRefNo)) {
                    iFormSyncStatus = getDynFormSync(sRefNo);
                }
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return iFormSyncStatus;
    }

    /**
     * Opens its own handle and returns false if the flag is unknown or the query throws.
     */
    private boolean isExistInDataSync(String sRefNo) {
        Boolean bDGDataSyncExist = false;
        try {
            WFMDatabase wfmDatabase = new WFMDatabase(context);
            wfmDatabase.open();
            if (sFlagClass.equals("SiteGMScheduled")) {
                bDGDataSyncExist = wfmDatabase.getDGMDataSync(sRefNo);
            } else if (sFlagClass.equals("SitePMScheduled")) {
                bDGDataSyncExist = wfmDatabase.getSPMDataSync(sRefNo);
            }
            wfmDatabase.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return bDGDataSyncExist;
    }

    /**
     * Checks the completed table for the current flag; false on an unknown flag or any exception,
     * which lets getDGSyncStatus go on to the data sync check.
     */
    private boolean isRefNoInComplete(String sRefNo) {
        Boolean bInCompleteExist = false;
        try {
            WFMDatabase wfmDatabase = new WFMDatabase(context);
            wfmDatabase.open();
            if (sFlagClass.equals("SiteGMScheduled")) {
                bInCompleteExist = wfmDatabase.getCompleteDGM(sRefNo);
            } else if (sFlagClass.equals("SitePMScheduled")) {
                bInCompleteExist = wfmDatabase.getCompleteSPM(sRefNo);
            }
            wfmDatabase.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return bInCompleteExist;
    }

    /**
     * Stores the status in the shared isDataSync field and returns it; if the flag is unknown or
     * the query throws, the value left by an earlier row or by onCreate is returned instead.
     */
    private int getDynFormSync(String sRefNo) {
        try {
            WFMDatabase wfmDatabase = new WFMDatabase(context);
            wfmDatabase.open();
            if (sFlagClass.equals("SiteGMScheduled")) {
                isDataSync = wfmDatabase.getDGMDataSyncStatus(sRefNo);
            } else if (sFlagClass.equals("SitePMScheduled")) {
                isDataSync = wfmDatabase.getSPMDataSyncStatus(sRefNo);
            }
            wfmDatabase.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return this.isDataSync;
    }
}
