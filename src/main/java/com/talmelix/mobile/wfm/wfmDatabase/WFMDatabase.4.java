package com.talmelix.mobile.wfm.wfmDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.talmelix.mobile.wfm.bean.SiteIdNameBean;
import com.talmelix.mobile.wfm.utility.TimeConversion;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the SQLiteDatabase handle sdbWfm and the helper mh. Some methods call open() on the static
 * wfmDatabase instance first, so that instance must be set before they run; the others expect
 * sdbWfm to be open already.
 */
public class WFMDatabase {

    private static WFMDatabase wfmDatabase;

    SQLiteDatabase sdbWfm;

    static MyHelper mh;

    public List<SiteIdNameBean> readGridSites(String searchText) {

        List<SiteIdNameBean> sites = new ArrayList<>();
        // Only rows with gridFlag=1 are searched. LIMIT 0,5 means offset 0 and at most 5 rows, so
        // callers get up to five matches, highest _id first.
        String selectQuery = "SELECT * FROM siteMaster"
                + " WHERE (gridFlag=1) AND ("
                + "siteCode LIKE ?"
                + " OR SiteName LIKE ?)"
                + " ORDER BY _id DESC LIMIT 0,5";
        // The % on both sides makes the text match anywhere in siteCode or SiteName. Any % or _
        // typed by the user still acts as a LIKE wildcard. A null searchText becomes the literal
        // text "null" through string concatenation.
        String likeText = "%" + searchText + "%";
        // The pattern is passed as bound arguments, once for each placeholder, so the search text
        // never becomes part of the SQL text.
        Cursor cursor = sdbWfm.rawQuery(selectQuery, new String[]{likeText, likeText});
        if (cursor.moveToFirst()){
            do {
                String sitecode = cursor.getString(cursor.getColumnIndex("siteCode"));
                String sitename = cursor.getString(cursor.getColumnIndex("SiteName"));
                sites.add(new SiteIdNameBean(sitecode,sitename));
            } while (cursor.moveToNext());
        }
        // The cursor is closed here because the beans already hold the read strings. An empty
        // result skips the loop and returns an empty list.
        cursor.close();
        return sites;
    }

	/*-----------------------------------------PM_GM TABLE STORE DETAILS OPERATIONS-----------------------------------------------*/

    public void insertPmGmMaster(String sitePm, String siteGm) {

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("sitePM", sitePm);
            contentValues.put("siteGM", siteGm);

            // insert reports a failed row by returning -1 rather than throwing. That value is
            // ignored here, so a rejected insert is not visible to the caller.
            sdbWfm.insert("pmGmMaster", null, contentValues);

        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertPmGmMaster/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertPmGmMaster/Exception");
        }

    }

    public void deletePmGmMaster() {

        try {
            // A null where clause deletes every row in the table.
            sdbWfm.delete("pmGmMaster", null, null);
        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/deletePmGmMaster/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deletePmGmMaster/Exception");
        }

    }

    /**
     * The caller owns the returned cursor and must close it. It is null if the query threw.
     */
    public Cursor getPmGmMaster() {

        Cursor cursor = null;

        try {
            cursor = sdbWfm.query("pmGmMaster", null, null, null, null, null, null);
        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/getPmGmMaster/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/getPmGmMaster/Exception");
        }

        return cursor;
    }

	/*-----------------------------------------DGM TABLE STORE DETAILS OPERATIONS-----------------------------------------------*/

    public void insertDgmMaster(String siteId, String siteName, String gmRefNo, String gmId, String circleName, String clusterName,
                                String generator, String generatorSiNo, String generatorMake, String maintenanceType, String plannedDate,
                                String latitude, String longitude, String address, String formFilled) {

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("SiteID", siteId);
            contentValues.put("SiteName", siteName);
            contentValues.put("GMRefNo", gmRefNo);
            contentValues.put("GMID", gmId);
            contentValues.put("CircleName", circleName);
            contentValues.put("ClusterName", clusterName);
            contentValues.put("Generator", generator);
            contentValues.put("GeneratorSINO", generatorSiNo);
            contentValues.put("GeneratorMake", generatorMake);
            contentValues.put("MaintenanceType", maintenanceType);
            contentValues.put("PlannedDate", plannedDate);
            contentValues.put("Latitude", latitude);
            contentValues.put("Longitude", longitude);
            contentValues.put("Address", address);
            contentValues.put("FormFilled", formFilled);

            sdbWfm.insert("dgmMaster", null, contentValues);

        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertDgmMaster/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertDgmMaster/Exception");
        }

    }

    public void deleteDgmMaster() {

        try{
            sdbWfm.delete("dgmMaster", null, null);
        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteDgmMaster/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteDgmMaster/Exception");
        }

    }

    public void deleteDgmMaster(String gmRefNo) {

        String gmRefNos;

        try {
            // Appending "" turns a null reference into the text "null", so the bound argument is
            // never null. Android throws when a null bind argument is passed.
            gmRefNos = gmRefNo + "";
            sdbWfm.delete("dgmMaster", "GMRefNo=?", new String[]{gmRefNos});
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteDgmMaster/Exception");
        }

    }

    public Cursor getDgmMaster() {

        Cursor cursor = null;

        try {
            cursor = sdbWfm.query("dgmMaster", null, null, null, null, null, null);
        } catch (SQLiteException s){
            Log.e("LOG_MESSAGE", "WFMDatabase/getDgmMaster/SQLiteException" + s.getMessage());
        } catch (Exception e){
            Log.e("LOG_MESSAGE", "WFMDatabase/getDgmMaster/SQLiteException" + e.getMessage());
        }

        return cursor;
    }


    // Retrieve Plan Date
    public String getPlanDateFromDGMMaster(String gmReference) {

        String stPlanDate = "";

        try {
            // String.valueOf on a null reference gives "null", so the bind argument is always
            // non-null.
            Cursor cPlanCursor = sdbWfm.query("dgmMaster",new String[]{"PlannedDate"},"GMRefNo=?", new String[]{String.valueOf(gmReference)},
                    null,null,null,null);

            // Only the first matching row is read. With no match, the empty default is returned.
            if (cPlanCursor != null && cPlanCursor.moveToFirst()) {
                stPlanDate = cPlanCursor.getString(cPlanCursor.getColumnIndex("PlannedDate"));
            }

            // If the query throws, this close is skipped and the catch returns the empty default.
            cPlanCursor.close();

        } catch (Exception ex) {
            Log.d("TAG", ex.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getPlanDateFromDGMMaster/SQLiteException"+ex.getMessage());
        }

        return stPlanDate;

    }

    // Retrieve Site Latitude
    public String getLatitudeFromDGMMaster(String gmReference) {

        String siteLatitude = "";

        try {
            Cursor cursor = sdbWfm.query("dgmMaster",new String[]{"Latitude"},"GMRefNo=?", new String[]{String.valueOf(gmReference)},
                    null,null,null,null);

            if (cursor != null && cursor.moveToFirst()) {
                siteLatitude = cursor.getString(cursor.getColumnIndex("Latitude"));
            }

            cursor.close();

        } catch (Exception ex) {
            Log.d("TAG", ex.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getLatitudeFromDGMMaster/SQLiteException"+ex.getMessage());
        }

        return siteLatitude;

    }

    // Retrieve Site Longitude
    public String getLongitudeFromDGMMaster(String gmReference) {

        String siteLongitude = "";

        try {
            Cursor cursor = sdbWfm.query("dgmMaster",new String[]{"Longitude"},"GMRefNo=?", new String[]{String.valueOf(gmReference)},
                    null,null,null,null);

            if (cursor != null && cursor.moveToFirst()) {
                siteLongitude = cursor.getString(cursor.getColumnIndex("Longitude"));
            }

            cursor.close();

        } catch (Exception ex) {
            Log.d("TAG", ex.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getLongitudeFromDGMMaster/SQLiteException"+ex.getMessage());
        }

        return siteLongitude;

    }

	/*-----------------------------------------SPM TABLE STORE DETAILS OPERATIONS-----------------------------------------------*/

    public void insertSpmMaster(String siteId, String siteName, String pmRefNo, String pmId, String circleName, String clusterName,
                                String plannedDate, String equipmentType, String maintenanceType, String latitude, String longitude,
                                String address) {

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("SiteID", siteId);
            contentValues.put("SiteName", siteName);
            contentValues.put("PMRefNo", pmRefNo);
            contentValues.put("PMID", pmId);
            contentValues.put("CircleName", circleName);
            contentValues.put("ClusterName", clusterName);
            contentValues.put("PlannedDate", plannedDate);
            contentValues.put("EquipmentType", equipmentType);
            contentValues.put("MaintenanceType", maintenanceType);
            contentValues.put("Latitude", latitude);
            contentValues.put("Longitude", longitude);
            contentValues.put("Address", address);

            sdbWfm.insert("spmMaster", null, contentValues);

        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSpmMaster/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSpmMaster/Exception");
        }

    }

    public void deleteSpmMaster() {

        try {
            sdbWfm.delete("spmMaster", null, null);
        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSpmMaster/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSpmMaster/Exception");
        }

    }

    public void deleteSpmMaster(String pmRefNo) {

        String pmRefNos;

        try {
            pmRefNos = pmRefNo + "";
            sdbWfm.delete("spmMaster", "PMRefNo=?", new String[]{pmRefNos});
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSpmMaster/Exception");
        }

    }

    public Cursor getSpmMaster() {

        Cursor cursor = null;

        try {
            cursor = sdbWfm.query("spmMaster", null, null, null, null, null, null);
        } catch (SQLiteException s){
            Log.e("LOG_MESSAGE", "WFMDatabase/getSpmMaster/SQLiteException" + s.getMessage());
        } catch (Exception e){
            Log.e("LOG_MESSAGE", "WFMDatabase/getSpmMaster/SQLiteException" +e.getMessage());
        }

        return cursor;
    }

    // Retrieve Max Plan Date
    public String getSPMPlanDateMax(Context context) {

        // open() runs on the shared static instance, so wfmDatabase must already be assigned, or
        // this throws before the try.
        wfmDatabase.open();
        String maxDate = "";
        List<String> listOfDates = new ArrayList<>();

        try {
            listOfDates = getSPMAllPlanDateSorting(context);
            // The last element is taken as the latest date, which depends on sortingAllDate
            // returning dates in ascending order. An empty table makes get(-1) throw inside the
            // try, so "" is returned.
            maxDate = listOfDates.get(listOfDates.size() - 1);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSPMPlanDateMax/SQLiteException"+e.getMessage());
        }
        return maxDate;

    }

    // Retrieve All Plan Date Sorting
    public List<String> getSPMAllPlanDateSorting(Context context) {

        wfmDatabase.open();
        List<String> listOfDates = new ArrayList<>();
        List<String> sortedList  = new ArrayList<>();

        try {

            // The cursor comes from the shared instance, not from this object. If it is null, the
            // resulting exception is caught and an empty list is returned.
            Cursor cursor = wfmDatabase.getSpmMaster();

            // A new cursor starts before the first row, so moveToNext alone visits every row,
            // including the first.
            while (cursor.moveToNext()){
                listOfDates.add(cursor.getString(cursor.getColumnIndex("PlannedDate")));
            }

            cursor.close();

            // If sorting throws, sortedList keeps its initial empty list rather than the unsorted
            // dates.
            sortedList = TimeConversion.sortingAllDate(context, listOfDates);

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSPMAllPlanDateSorting/SQLiteException"+e.getMessage());
        }

        return sortedList;


    }

    // Retrieve Min Plan Date
    public String getSPMPlanDateMin(Context context) {

        wfmDatabase.open();
        String minDate = "";
        List<String> listOfDates = new ArrayList<>();

        try {
            listOfDates = getSPMAllPlanDateSorting(context);
            // The first element is the earliest date only if the sorted list is ascending. An
            // empty list throws here and "" is returned.
            minDate = listOfDates.get(0);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSPMPlanDateMin/SQLiteException"+e.getMessage());
        }
        return minDate;

    }

    public long getSpmMasterCount(Context context) {

        long totalCount = 0;

        wfmDatabase.open();

        try {
            // This reassigns the shared field sdbWfm, so every later method on this object uses
            // the handle from getReadableDatabase.
            sdbWfm = mh.getReadableDatabase();
            // queryNumEntries runs a COUNT over all rows. On an exception the count stays 0, so a
            // failure cannot be told apart from an empty table.
            totalCount = DatabaseUtils.queryNumEntries(sdbWfm, "spmMaster");
        } catch (Exception ex){
            Log.d("TAG", ex.getMessage());
        }

        return totalCount;
    }

    // Retrieve Plan Date
    public String getPlanDateFromSPMMaster(String pmReference) {

        wfmDatabase.open();
        String stPlanDate = "";

        try {
            Cursor cursor = sdbWfm.query("spmMaster",new String[]{"PlannedDate"},"PMRefNo=?", new String[]{String.valueOf(pmReference)},
                    null,null,null,null);

            if (cursor != null) {
                // The result of moveToFirst is not checked. With no matching row, getString
                // throws, the catch runs, and "" is returned without reaching close.
                cursor.moveToFirst();

                stPlanDate = cursor.getString(cursor.getColumnIndex("PlannedDate"));

            }

            cursor.close();

        } catch (Exception ex){
            Log.d("TAG", ex.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getPlanDateFromSPMMaster/SQLiteException"+ex.getMessage());
        }

        return stPlanDate;

    }

    // Retrieve Site Latitude
    public String getLatitudeFromSPMMaster(String pmReference) {

        wfmDatabase.open();
        String siteLatitude = "";

        try {
            Cursor cursor = sdbWfm.query("spmMaster",new String[]{"Latitude"},"PMRefNo=?", new String[]{String.valueOf(pmReference)},
                    null,null,null,null);

            if (cursor != null) {
                cursor.moveToFirst();

                siteLatitude = cursor.getString(cursor.getColumnIndex("Latitude"));

            }

            cursor.close();

        } catch (Exception ex){
            Log.d("TAG", ex.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getLatitudeFromSPMMaster/SQLiteException"+ex.getMessage());
        }

        return siteLatitude;

    }

    // Retrieve Site Longitude
    public String getLongitudeFromSPMMaster(String pmReference) {

        wfmDatabase.open();
        String siteLongitude = "";

        try {
            Cursor cursor = sdbWfm.query("spmMaster",new String[]{"Longitude"},"PMRefNo=?", new String[]{String.valueOf(pmReference)},
                    null,null,null,null);

            if (cursor != null) {
                cursor.moveToFirst();

                siteLongitude = cursor.getString(cursor.getColumnIndex("Longitude"));

            }

            cursor.close();

        } catch (Exception ex){
            Log.d("TAG", ex.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getLongitudeFromSPMMaster/SQLiteException"+ex.getMessage());
        }

        return siteLongitude;

    }

    // Retrieve Plan Date
    public String getPlanDateFromDGMComplete(String gmReference) {

        wfmDatabase.open();

        String stPlanDate = "";

        try {
            Cursor cPlanCursor = sdbWfm.query("completeDGM",new String[]{"PlannedDate"},"GMRefNo=?", new String[]{String.valueOf(gmReference)},
                    null,null,null,null);

            if (cPlanCursor != null && cPlanCursor.moveToFirst()) {
                stPlanDate = cPlanCursor.getString(cPlanCursor.getColumnIndex("PlannedDate"));
            }

            cPlanCursor.close();

        } catch (Exception ex) {
            Log.d("TAG", ex.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getPlanDateFromDGMComplete/SQLiteException"+ex.getMessage());
        }

        return stPlanDate;

    }


    // Retrieve Max Plan Date
    public String getDGMPlanDateMax(Context context) {

        wfmDatabase.open();
        String maxDate = "";
        List<String> listOfDates = new ArrayList<>();

        try {
            listOfDates = getDGMAllPlanDateSorting(context);
            // The latest DGM date relies on ascending order from sortingAllDate. An empty
            // dgmMaster table gives "".
            maxDate = listOfDates.get(listOfDates.size() - 1);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getDGMPlanDateMax/SQLiteException"+e.getMessage());
        }
        return maxDate;

    }

    // Retrieve All Plan Date Sorting
    public List<String> getDGMAllPlanDateSorting(Context context) {

        wfmDatabase.open();
        List<String> listOfDates = new ArrayList<>();
        List<String> sortedList  = new ArrayList<>();

        try {

            // The cursor from getDgmMaster is null if its query failed. The loop then throws, the
            // catch runs, and an empty list is returned.
            Cursor cursor = wfmDatabase.getDgmMaster();

            while (cursor.moveToNext()){
                listOfDates.add(cursor.getString(cursor.getColumnIndex("PlannedDate")));
            }

            cursor.close();

            sortedList = TimeConversion.sortingAllDate(context, listOfDates);

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getDGMAllPlanDateSorting/SQLiteException"+e.getMessage());
        }

        return sortedList;


    }

    // Retrieve Min Plan Date
    public String getDGMPlanDateMin(Context context) {

        wfmDatabase.open();
        String minDate = "";
        List<String> listOfDates = new ArrayList<>();

        try {
            listOfDates = getDGMAllPlanDateSorting(context);
            minDate = listOfDates.get(0);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getDGMPlanDateMin/SQLiteException"+e.getMessage());
        }
        return minDate;

    }

    public long getDgmMasterCount(Context context) {

        long totalCount = 0;

        try {
            // Unlike the SPM count, this method does not call open(), so mh must already be
            // initialised.
            sdbWfm = mh.getReadableDatabase();
            totalCount = DatabaseUtils.queryNumEntries(sdbWfm,  "dgmMaster");
        } catch (Exception ex){
            Log.d("TAG", ex.getMessage());
        }

        return totalCount;
    }

	/*-----------------------------------------GM DYNAMIC FORM DATA OPERATIONS-----------------------------------------------*/

    //Insert Dynamic Form details
    public void insertDgmDynamicForm(String gmRefNo, String gmId, String activityTempId, String dynamicForm, String dynamicFormData) {

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("GMRefNo", gmRefNo);
            contentValues.put("GMID", gmId);
            contentValues.put("activityTempId", activityTempId);
            contentValues.put("DynamicForm", dynamicForm);
            contentValues.put("DynamicFormData", dynamicFormData);

            // Nothing stops a second row with the same GMRefNo from being added here, so any
            // uniqueness depends on the table definition.
            sdbWfm.insert("dgmDynamicForm", null, contentValues);

        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertDgmDynamicForm/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertDgmDynamicForm/Exception");
        }

    }

    public void deleteDgmDynamicForm() {

        try{
            sdbWfm.delete("dgmDynamicForm", null, null);
        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteDgmDynamicForm/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteDgmDynamicForm/Exception");
        }

    }

    public void deleteDgmDynamicForm(String gmRefNo) {

        String gmRefNos;

        try {
            gmRefNos = gmRefNo + "";
            sdbWfm.delete("dgmDynamicForm", "GMRefNo=?", new String[]{gmRefNos});
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteDgmDynamicForm/Exception");
        }

    }

    public Cursor getDgmDynamicForm() {

        Cursor cursor = null;

        try {
            cursor = sdbWfm.query("dgmDynamicForm", null, null, null, null, null, null);
        } catch (SQLiteException s){
            Log.e("LOG_MESSAGE", "WFMDatabase/getDgmDynamicForm/SQLiteException" + s.getMessage());
        } catch (Exception e){
            Log.e("LOG_MESSAGE", "WFMDatabase/getDgmDynamicForm/SQLiteException" + e.getMessage());
        }

        return cursor;
    }

    //Get particular DGM dynamic Data
    public Cursor getDgmDynamicForm(String gmRefNo){

        Cursor cursor = null;

        try{
            // The caller must close this cursor. It is null if rawQuery threw.
            String myQuery = "SELECT * FROM dgmDynamicForm WHERE GMRefNo = ?;";
            cursor = sdbWfm.rawQuery(myQuery, new String[]{String.valueOf(gmRefNo)});
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/getDgmDynamicForm/Exception");
        }

        return cursor;

    }


    //Update particular DGM dynamic Data
    public int updateDgmDynamicForm(String gmRefNo, String dynamicFormData){

        int updation = 0;

        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("DynamicFormData", dynamicFormData);
            // Every row with this GMRefNo gets the same DynamicFormData. The return value is the
            // number of rows changed: 0 when none matched or when an exception was caught.
            updation = sdbWfm.update("dgmDynamicForm", contentValues, "GMRefNo = ?", new String[]{String.valueOf(gmRefNo)});
        } catch (Exception e){
            Log.d("TAG", e.getMessage());
        }

        return updation;

    }

	/*-----------------------------------------SPM DYNAMIC FORM DATA OPERATIONS-----------------------------------------------*/

    //Insert Dynamic Form details
    public void insertSpmDynamicForm(String pmRefNo, String pmId, String activityTempId, String dynamicForm, String dynamicFormData) {

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("PMRefNo", pmRefNo);
            contentValues.put("PMID", pmId);
            contentValues.put("activityTempId", activityTempId);
            contentValues.put("DynamicForm", dynamicForm);
            contentValues.put("DynamicFormData", dynamicFormData);

            sdbWfm.insert("spmDynamicForm", null, contentValues);

        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSpmDynamicForm/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSpmDynamicForm/Exception");
        }

    }

    public void deleteSpmDynamicForm() {

        try{
            sdbWfm.delete("spmDynamicForm", null, null);
        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSpmDynamicForm/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSpmDynamicForm/Exception");
        }

    }

    public void deleteSpmDynamicForm(String pmRefNo) {

        String pmRefNos;

        try {
            pmRefNos = pmRefNo + "";
            sdbWfm.delete("spmDynamicForm", "PMRefNo=?", new String[]{pmRefNos});
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSpmDynamicForm/Exception");
        }

    }

    public Cursor getSpmDynamicForm() {

        Cursor cursor = null;

        try {
            cursor = sdbWfm.query("spmDynamicForm", null, null, null, null, null, null);
        } catch (SQLiteException s){
            Log.e("LOG_MESSAGE", "WFMDatabase/getSpmDynamicForm/SQLiteException" + s.getMessage());
        } catch (Exception e){
            Log.e("LOG_MESSAGE", "WFMDatabase/getSpmDynamicForm/SQLiteException" + e.getMessage());
        }

        return cursor;
    }

    //Get particular SPM dynamic Data
    public Cursor getSpmDynamicForm(String pmRefNo){

        Cursor cursor = null;

        try{
            String myQuery = "SELECT * FROM spmDynamicForm WHERE PMRefNo = ?;";
            cursor = sdbWfm.rawQuery(myQuery, new String[]{String.valueOf(pmRefNo)});
        } catch (Exception e){
            Log.e("LOG_MESSAGE", "WFMDatabase/getSpmDynamicForm/SQLiteException" + e.getMessage());
        }

        return cursor;

    }

    //Update particular SPM dynamic Data
    public int updateSpmDynamicForm(String pmRefNo, String dynamicFormData){

        int updation = 0;

        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("DynamicFormData", dynamicFormData);
            // As with the DGM version, every row with this PMRefNo is overwritten. 0 means no
            // match or a caught failure.
            updation = sdbWfm.update("spmDynamicForm", contentValues, "PMRefNo = ?", new String[]{String.valueOf(pmRefNo)});
        } catch (Exception e){
            Log.d("TAG", e.getMessage());
        }

        return updation;

    }
}
