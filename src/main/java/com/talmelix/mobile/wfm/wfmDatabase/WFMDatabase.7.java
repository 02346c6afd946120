package com.talmelix.mobile.wfm.wfmDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.talmelix.mobile.wfm.NOCModule.model.CircleNocUserModel;
import com.talmelix.mobile.wfm.NOCModule.model.CompanyNocUserModel;
import com.talmelix.mobile.wfm.NOCModule.model.SiteNocDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WFMDatabase {
    static MyHelper mh;
    SQLiteDatabase sdbWfm;


    /**
     * A null where clause deletes every row in the table.
     */
    public void deleteOldScheduledTTData() {
        try {
            sdbWfm.delete("ScheduledTTTable", null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldScheduledTTData/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldScheduledTTData/SQLiteException" + exp.getMessage());
        }
    }

    public void updateSelectedScheduledTTInfo(String strTTId, JSONObject jTtVisitLogData) {
        try {
            ContentValues cv = new ContentValues();
            // Marks the ticket with status "6" together with its visit log, so both columns change
            // in one update.
            cv.put("TTStatus", "6");
            // Concatenation with "" stores the JSON text; a null object is stored as the
            // four-character string "null", not as SQL NULL.
            cv.put("TTVisitLogData", jTtVisitLogData + "");

            // strTTId + "" turns a null id into the text "null", which matches only a row whose
            // TTID is literally that text. When no row matches, nothing changes and no error is
            // raised.
            sdbWfm.update("ScheduledTTTable", cv, "TTID =?", new String[]{strTTId + ""});

        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        }
    }

    public void updateRescheduledSynStatus(String strTTId) {
        try {
            ContentValues cv = new ContentValues();
            // Sets the sync flag to "1" and empties the stored reschedule payload in the same
            // update; an empty string is stored, not NULL.
            cv.put("TTRescheduledSyncStatus", "1");
            cv.put("TTRescheduledData", "");

            sdbWfm.update("ScheduledTTTable", cv, "TTID =?", new String[]{strTTId + ""});
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        }
    }


    /**
     * Keyed by TTNo, not TTID like the other ScheduledTTTable updates, so callers must pass the
     * ticket number here.
     */
    public void updateRescheduled(String strTTNo, JSONObject jTtRescheduledData) {
        try {
            ContentValues cv = new ContentValues();
            // Sets the sync flag to "6" and stores the reschedule payload;
            // updateRescheduledSynStatus later resets the flag to "1" and empties the payload.
            cv.put("TTRescheduledSyncStatus", "6");
            // A null JSONObject is stored as the text "null".
            cv.put("TTRescheduledData", jTtRescheduledData + "");

            sdbWfm.update("ScheduledTTTable", cv, "TTNo =?", new String[]{strTTNo + ""});

        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        }
    }

    /**
     * Removes every row with this TTID; an unknown id deletes nothing and raises no error.
     */
    public void deleteSelectedScheduledTTInfo(String strTTId) {
        try {
            sdbWfm.delete("ScheduledTTTable", "TTID=?", new String[]{strTTId + ""});
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSelectedScheduledTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSelectedScheduledTTInfo/SQLiteException" + e.getMessage());
        }
    }

    /**
     * Returns an open Cursor that the caller must close, or null when the query throws; callers
     * must check for null.
     */
    public Cursor getSelectedScheduledTTInfo(String strTTId) {
        try {
            return sdbWfm.query("ScheduledTTTable", null, "TTID=?", new String[]{strTTId + ""}, null, null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSelectedTTInfo/SQLiteException" + e.getMessage());
        }
        return null;
    }


    /**
     * mCtx is not used; only the status column changes, and only for rows matching strTTId.
     */
    public void updateTTStatus(Context mCtx, String strTTId, String strTTStatus) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("TTStatus", strTTStatus);

            sdbWfm.update("ScheduledTTTable", cv, "TTID = ?", new String[]{strTTId + ""});

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateGCMID/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateGCMID/Exception");
        }
    }

    //Insert & Delete Scheduled TT OVER

    //Insert & Delete cleared TT START
    public void insertClearedTT(String strTTId, String strTTNo, String strSiteId, String strSiteName, String strSeverity, String strScheduledDate, String strEquipPartNumber, String strEquipmentId, String strEquipmentSlNo, String strTTDescription, String strTTCreationTime, String strLatitude, String strLongitude, String strAddress, String strTTStatus, String strClearedDate) {
        try {
            ContentValues cv = new ContentValues();

            cv.put("TTNo", strTTNo);
            cv.put("TTID", strTTId);
            cv.put("SiteID", strSiteId);
            cv.put("SiteName", strSiteName);
            cv.put("Severity", strSeverity);
            cv.put("ScheduledDate", strScheduledDate);
            cv.put("EquipPartNumber", strEquipPartNumber);
            cv.put("EquipmentID", strEquipmentId);
            cv.put("EquipmentSlNo", strEquipmentSlNo);
            cv.put("TTDescription", strTTDescription);
            cv.put("TTCreationTime", strTTCreationTime);
            cv.put("Latitude", strLatitude);
            cv.put("Longitude", strLongitude);
            cv.put("Address", strAddress);
            cv.put("TTStatus", strTTStatus);
            cv.put("ClearedDate", strClearedDate);


            // insert returns -1 on a constraint or other failure without throwing, and that result
            // is dropped here, so a failed insert is silent.
            sdbWfm.insert("ClearedTTTable", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertClearedTT/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertClearedTT/Exception");
        }

    }

    /**
     * Clears the whole table; reloading it relies on insertClearedTT being called again for each
     * row.
     */
    public void deleteOldClearedTTData() {
        try {
            sdbWfm.delete("ClearedTTTable", null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldClearedTTData/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldClearedTTData/SQLiteException" + exp.getMessage());
        }
    }

    /**
     * Returns every row of ClearedTTTable, or null on error; the caller owns and closes the
     * Cursor.
     */
    public Cursor getClearedTT() {
        try {
            return sdbWfm.query("ClearedTTTable", null, null, null, null, null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getClearedTT/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getClearedTT/SQLiteException" + exp.getMessage());
        }
        return null;
    }

    /**
     * Returns null on error, and a Cursor with zero rows when the id is unknown.
     */
    public Cursor getSelectedClearedTTInfo(String strTTId) {
        try {
            return sdbWfm.query("ClearedTTTable", null, "TTID=?", new String[]{strTTId + ""}, null, null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSelectedClearedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSelectedClearedTTInfo/SQLiteException" + e.getMessage());
        }
        return null;
    }

    /**
     * Removes every cleared-ticket row with this TTID.
     */
    public void deleteSelectedClearedTTInfo(String strTTId) {
        try {
            sdbWfm.delete("ClearedTTTable", "TTID=?", new String[]{strTTId + ""});
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSelectedTTInfo/SQLiteException" + e.getMessage());
        }
    }

    /**
     * Writes status "3" and the close log together for every row with this TTID.
     */
    public void updateSelectedClearedTTInfo(String strTTId, JSONObject jCloseLogData) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("TTStatus", "3");
            // A null jCloseLogData is stored as the text "null".
            cv.put("TTCloseLogData", jCloseLogData + "");

            sdbWfm.update("ClearedTTTable", cv, "TTID =?", new String[]{strTTId + ""});

        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        }
    }
    //Insert & Delete cleared TT Over


    //Insert & Fetch/ Closed TT START
    public void insertClosedTT(String strTTId, String strTTNo, String strSiteId, String strSiteName, String strClosedDate, String strCloseReason, String strTTSolDescription) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("TTNo", strTTNo);
            cv.put("TTID", strTTId);
            cv.put("SiteID", strSiteId);
            cv.put("SiteName", strSiteName);
            cv.put("ClosedDate", strClosedDate);
            cv.put("CloseReason", strCloseReason);
            cv.put("TTSolDescription", strTTSolDescription);

            // The result of insert is ignored, so a row that fails to insert is not reported to
            // the caller.
            sdbWfm.insert("closedTTTable", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertScheduledTT/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertScheduledTT/Exception");
        }

    }

    /**
     * Returns every closed ticket, or null on error; the caller closes the Cursor.
     */
    public Cursor getClosedTT() {
        try {
            return sdbWfm.query("closedTTTable", null, null, null, null, null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getClosedTT/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getClosedTT/SQLiteException" + exp.getMessage());
        }
        return null;
    }

    /**
     * Returns null on error, and an empty Cursor when no row has this TTID.
     */
    public Cursor getSelectedClosedTTInfo(String strTTId) {
        try {
            return sdbWfm.query("closedTTTable", null, "TTID=?", new String[]{strTTId + ""}, null, null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSelectedClosedTTInfo/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSelectedClosedTTInfo/SQLiteException" + exp.getMessage());
        }
        return null;
    }

    /**
     * Deletes all rows of closedTTTable.
     */
    public void deleteOldClosedTTData() {
        try {
            sdbWfm.delete("closedTTTable", null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldScheduledTTData/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldScheduledTTData/SQLiteException" + exp.getMessage());
        }
    }
    //Insert & Fetch/ Closed TT OVER

    //Insert & Fetch/ Spare Master START
    public void insertSpareMaster(String strSpareId, String strSpareCode, String strSpareNo) {
        try {
            ContentValues cv = new ContentValues();

            cv.put("spareID", strSpareId);
            cv.put("spareCode", strSpareCode);
            cv.put("spareNo", strSpareNo);

            // Duplicate spare rows are inserted as new rows unless the schema forbids them.
            sdbWfm.insert("spareMaster", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSpareMaster/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSpareMaster/Exception");
        }
    }

    /**
     * Returns null on error; the caller closes the Cursor.
     */
    public Cursor getSpareMaster() {
        try {
            return sdbWfm.query("spareMaster", null, null, null, null, null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSpareMaster/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSpareMaster/SQLiteException" + e.getMessage());
        }
        return null;
    }

    /**
     * Deletes all spare rows; insertSpareMaster adds rows without replacing, so the table is
     * emptied before reloading to avoid duplicate entries.
     */
    public void deleteSpareMaster() {
        try {
            sdbWfm.delete("spareMaster", null, null);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSpareMaster/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSpareMaster/Exception");
        }
    }
    //Insert & Fetch/ Spare Master OVER


    //Insert & Fetch/ CircleNOCList START
    public long insertCircleNOCListDetails(String strCircleID, String strCircleName) {
        // The result stays 0 when an exception is caught, while insert itself returns -1 on
        // failure; callers must treat both as "not inserted".
        long id = 0;
        try {
            ContentValues cv = new ContentValues();

            cv.put("CircleID", strCircleID);
            cv.put("CircleName", strCircleName);

            // On success this is the new row id, which is 1 or more.
            id = sdbWfm.insert("circleNocListDetails", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCircleNOCListDetails/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCircleNOCListDetails/Exception");
        }
        return id;
    }

    /**
     * Deletes all rows, so inserting a fresh circle list afterwards does not leave older entries
     * mixed in.
     */
    public void deleteCircleListForVnocUsers() {
        try {
            sdbWfm.delete("circleNocListDetails", null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCircleListForVnocUsers/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCircleListForVnocUsers/SQLiteException" + exp.getMessage());
        }
    }

    public List<CircleNocUserModel> getCircleListNocUsers() {

        List<CircleNocUserModel> lstCircleVnoc = new ArrayList<CircleNocUserModel>();
        CircleNocUserModel vnocCircleModel;
        // Unlike the other methods, this one first replaces the shared sdbWfm with a readable
        // handle from mh, so later calls on this instance use that handle. Nothing here catches
        // SQLiteException, so query errors reach the caller.
        sdbWfm = mh.getReadableDatabase();
        Cursor c = sdbWfm.rawQuery("select * from circleNocListDetails", null);

        // An empty table gives an empty list, never null; moveToFirst returns false when there are
        // no rows, so the loop body never runs.
        if (c != null && c.moveToFirst()) {
            do {
                // getColumnIndex returns -1 when the column is absent, and getString then throws;
                // the column names must match the table schema exactly.
                String strCircleID = c.getString(c.getColumnIndex("CircleID"));
                String strCircleName = c.getString(c.getColumnIndex("CircleName"));

                vnocCircleModel = new CircleNocUserModel(strCircleID, strCircleName);
                lstCircleVnoc.add(vnocCircleModel);
            } while (c.moveToNext());
        }
        return lstCircleVnoc;
    }
    //Insert & Fetch/ CircleNOCList OVER


    //Insert & Fetch/ CompanyNOCList START
    public long insertCompanyNOCListDetails(String strCompanyID, String strCompanyName) {
        // 0 means an exception was caught, -1 means insert reported failure; any positive value is
        // the new row id.
        long id = 0;
        try {
            ContentValues cv = new ContentValues();

            cv.put("CompanyID", strCompanyID);
            cv.put("CompanyName", strCompanyName);

            id = sdbWfm.insert("companyNocListDetails", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompanyNOCListDetails/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompanyNOCListDetails/Exception");
        }

        return id;
    }

    /**
     * Deletes all company rows before a reload.
     */
    public void deleteCompanyListForVnocUsers() {
        try {
            sdbWfm.delete("companyNocListDetails", null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCompanyListForVnocUsers/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCompanyListForVnocUsers/SQLiteException" + exp.getMessage());
        }
    }

    public List<CompanyNocUserModel> getCompanyListNocUsers() {

        List<CompanyNocUserModel> lstCompanyVnoc = new ArrayList<CompanyNocUserModel>();
        CompanyNocUserModel vnocCompanyModel;
        // Replaces the shared sdbWfm with a readable handle, as in getCircleListNocUsers;
        // exceptions are not caught here.
        sdbWfm = mh.getReadableDatabase();
        Cursor c = sdbWfm.rawQuery("select * from companyNocListDetails", null);

        // An empty table gives an empty list, never null.
        if (c != null && c.moveToFirst()) {
            do {
                String strCompanyID = c.getString(c.getColumnIndex("CompanyID"));
                String strCompanyName = c.getString(c.getColumnIndex("CompanyName"));

                vnocCompanyModel = new CompanyNocUserModel(strCompanyID, strCompanyName);
                lstCompanyVnoc.add(vnocCompanyModel);
            } while (c.moveToNext());
        }
        return lstCompanyVnoc;
    }
    //Insert & Fetch/ CompanyNOCList OVER


    //Insert & Fetch/ SiteNOCDetail START
    public long insertSiteNocDetails(String strCustomerInternalSiteId, String strCustomerSiteCode, String strSiteName, String strSiteID, String strSiteEngineerName) {

        // 0 after a caught exception, -1 from a failed insert, otherwise the row id of the new
        // site.
        long id = 0;
        try {
            ContentValues cv = new ContentValues();

            cv.put("customerInternalSiteId", strCustomerInternalSiteId);
            cv.put("CustomerSiteCode", strCustomerSiteCode);
            cv.put("SiteName", strSiteName);
            cv.put("SiteID", strSiteID);
            cv.put("SiteEngineerName", strSiteEngineerName);

            id = sdbWfm.insert("siteNocDetail", null, cv);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSiteNocDetails/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSiteNocDetails/Exception");
        }
        return id;
    }

    /**
     * Deletes all site rows before a reload.
     */
    public void deleteSiteNocDetail() {
        try {
            sdbWfm.delete("siteNocDetail", null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteNocDetail/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteNocDetail/SQLiteException" + exp.getMessage());
        }
    }

    public List<SiteNocDetailModel> getSiteNocDetail() {
        List<SiteNocDetailModel> lstSiteNocDetails = new ArrayList<SiteNocDetailModel>();
        SiteNocDetailModel siteNocDetailModel;
        // Replaces the shared sdbWfm with a readable handle; later writes through this instance
        // use whatever mh hands back.
        sdbWfm = mh.getReadableDatabase();
        Cursor c = sdbWfm.rawQuery("select * from siteNocDetail", null);
        if (c != null && c.moveToFirst()) {
            do {
                // The five column names must match the siteNocDetail schema, since getString(-1)
                // throws for a missing column.
                String strCustomerInternalSiteId = c.getString(c.getColumnIndex("customerInternalSiteId"));
                String strCustomerSiteCode = c.getString(c.getColumnIndex("CustomerSiteCode"));
                String strSiteName = c.getString(c.getColumnIndex("SiteName"));
                String strSiteID = c.getString(c.getColumnIndex("SiteID"));
                String strSiteEngineerName = c.getString(c.getColumnIndex("SiteEngineerName"));

                // Argument order follows the SiteNocDetailModel constructor, not the column order
                // of the table.
                siteNocDetailModel = new SiteNocDetailModel(strCustomerInternalSiteId, strCustomerSiteCode, strSiteName, strSiteID, strSiteEngineerName);
                lstSiteNocDetails.add(siteNocDetailModel);
            } while (c.moveToNext());
        }
        return lstSiteNocDetails;

        //Insert & Fetch/ SiteNOCDetail OVER

    }

    //Insert & Fetch/ FaultMaster START------------
    public void insertFaultMaster(String strFaultId, String strFaultCode, String strFaultDesc) {
        try {
            ContentValues cv = new ContentValues();

            cv.put("faultID", strFaultId);
            cv.put("faultCode", strFaultCode);
            cv.put("faultDesc", strFaultDesc);
            // Failures are only logged at debug level; the caller cannot tell whether the fault
            // row was stored.
            sdbWfm.insert("faultMaster", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFaultCode/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFaultCode/Exception");
        }
    }

    /**
     * Returns null on error; the caller closes the Cursor.
     */
    public Cursor getFaultMaster() {
        try {
            return sdbWfm.query("faultMaster", null, null, null, null, null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getFaultMaster/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getFaultMaster/SQLiteException" + e.getMessage());
        }
        return null;
    }

    /**
     * Deletes every row of faultMaster.
     */
    public void deleteFaultCode() {
        try {
            sdbWfm.delete("faultMaster", null, null);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteFaultCode/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteFaultCode/Exception");
        }
    }

    //Insert & Fetch/ FaultMaster OVER

    //Insert & Fetch/ CE User Site Dashboard Details Start

    public long insertCEUserSiteDetails(String strCircleName, String strCircleId, String strTotalTT, String strEmergencyCount, String strCriticalCount, String strMajorCount, String strMinorCount, String strPlannedCount, String strNormalCount) {
        // 0 after a caught exception, -1 from a failed insert, otherwise the new row id.
        long id = 0;
        try {
            ContentValues cv = new ContentValues();

            cv.put("circle_name", strCircleName);
            cv.put("circle_id", strCircleId);
            // Counts arrive as strings and are stored as given; no numeric check is made here.
            cv.put("total_tt", strTotalTT);
            cv.put("emergency_count", strEmergencyCount);
            cv.put("critical_count", strCriticalCount);
            cv.put("major_count", strMajorCount);
            cv.put("minor_count", strMinorCount);
            cv.put("planned_count", strPlannedCount);
            cv.put("normal_count", strNormalCount);

            id = sdbWfm.insert("ceUserSiteDetails", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCEUserSiteDetails/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCEUserSiteDetails/Exception");
        }
        return id;
    }

    /**
     * Deletes every dashboard row before new counts are inserted.
     */
    public void deleteCEUserSiteDetailsTable() {
        try {
            sdbWfm.delete("ceUserSiteDetails", null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCEUserSiteDetailsTable/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCEUserSiteDetailsTable/SQLiteException" + e.getMessage());
        }
    }

    /**
     * Returns null on error; the caller closes the Cursor.
     */
    public Cursor getCEUserSiteDetails() {
        try {
            return sdbWfm.query("ceUserSiteDetails", null, null, null, null, null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getCEUserSiteDetails/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getCEUserSiteDetails/SQLiteException" + e.getMessage());
        }
        return null;
    }

    //Insert & Fetch/ CE User Site Dashboard Details OVER

    //Insert & Fetch / Site Details On Severity Wise Start
    public long insertSiteDetailsOnSeverityWise(String strColSiteDetailTTId, String strColSiteDetailsDateAndTime, String strColSiteDetailsStatuss, String strColEscLevel, String strSiteIdCEDashboard, String strCustomerSiteIdCEDashboard, String strCircleCEDashboard, String strSiteNameCEDashboard, String strEventNameCEDashboard, String strEngineerNameCEDashboard, String strClusterIdCEDashboard, String strClusterNameCEDashboard, String strEngineerContactNoCEDashboard, String strSiteDetailsOpeartorNameCEDashboard) {
        // 0 after a caught exception, -1 from a failed insert, otherwise the new row id.
        long id = 0;
        try {
            ContentValues cv = new ContentValues();

            // Column names must match tableSiteDetailsSeverityWise; an unknown column makes insert
            // fail and return -1 instead of throwing.
            cv.put("colSiteDetailsTTID", strColSiteDetailTTId);
            cv.put("colSiteDetailsDateAndTime", strColSiteDetailsDateAndTime);
            cv.put("colSiteDetailsStatus", strColSiteDetailsStatuss);
            cv.put("esc_level", strColEscLevel);
            cv.put("site_id", strSiteIdCEDashboard);
            cv.put("customer_site_id", strCustomerSiteIdCEDashboard);
            cv.put("circle", strCircleCEDashboard);
            cv.put("site_name", strSiteNameCEDashboard);
            cv.put("event_name", strEventNameCEDashboard);
            cv.put("engineer_name", strEngineerNameCEDashboard);
            cv.put("clusterId", strClusterIdCEDashboard);
            cv.put("clusterName", strClusterNameCEDashboard);
            cv.put("engineerContactNo", strEngineerContactNoCEDashboard);
            cv.put("siteDetailsOperatorName", strSiteDetailsOpeartorNameCEDashboard);

            id = sdbWfm.insert("tableSiteDetailsSeverityWise", null, cv);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSiteDetailsOnSeverityWise/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSiteDetailsOnSeverityWise/Exception");
        }
        return id;
    }

    //Insert & Fetch / Site Details On Severity Wise Over

}
