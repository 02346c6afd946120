package com.talmelix.mobile.wfm.wfmDatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import org.json.JSONObject;

// Methods that save, read, update and delete completed forms, employee details and
// trouble tickets in the local SQLite database.
public class WFMDatabase {

    /**
     * Must be an open database before any method runs. Every method catches the resulting
     * exception, so an unset handle gives empty results instead of a crash.
     */
    SQLiteDatabase sdbWfm;

    //----------------Start completeDgmDataSync Table-----------------------------//

    //completeDgmDataSync table
    public void insertCompleteDGMDataSync(String gmRefNo, String gmId, String siteId, String actualDateTime,
                                          String completeFormData, int isDataSent) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("GMRefNo", gmRefNo);
            initialValues.put("GMID", gmId);
            initialValues.put("SiteID", siteId);
            initialValues.put("ActualDateTime", actualDateTime);
            initialValues.put("CompleteFormData", completeFormData);
            initialValues.put("IsDataSent", isDataSent);
            // SQLiteDatabase.insert reports constraint and other SQL errors by returning -1, not
            // by throwing. That return value is ignored here, so a failed insert goes unnoticed;
            // the catch blocks only see other errors.
            sdbWfm.insert("completeDgmDataSync", null, initialValues);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteDGMDataSync/SQLiteException");
        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteDGMDataSync/Exception");
        }
    }

    /**
     * Returns true when at least one row has this GMRefNo. insert does not check for an existing
     * row, so callers can use this before inserting to avoid a second row for the same reference.
     * Any failure, including an unset sdbWfm, gives false.
     */
    public boolean getCompleteDGMDataSync(String refID) {
        Cursor cur = null;
        int countRow = 0;
        boolean exists = false;
        try {
            // String.valueOf turns a null refID into the text "null", so a null argument matches
            // only rows stored with that literal text.
            cur = sdbWfm.query("completeDgmDataSync", new String[]{"GMRefNo"},
                    "GMRefNo=?", new String[]{String.valueOf(refID)}, null, null, null, null);

            countRow = cur.getCount();
            if (countRow > 0) {
                exists = true;
            }
            cur.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteDGMDataSync/SQLiteException" + e.getMessage());
        }

        return exists;
    }

    /**
     * Reads the CompleteFormData saved for one GMRefNo. If no row matches, moveToFirst leaves the
     * cursor before the first row, getString throws, the catch runs, and "" is returned. So ""
     * means either no row or a failed query. If several rows share the reference, the one returned
     * is whichever SQLite yields first, because no order is given.
     */
    public String getCompleteDGMSyncFormData(String refID) {
        Cursor cursor = null;
        String completeFormData = "";
        try {
            cursor = sdbWfm.query("completeDgmDataSync", new String[]{"CompleteFormData"},
                    "GMRefNo=?", new String[]{String.valueOf(refID)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();

                // getColumnIndex returns -1 if the column is missing from the projection. It is
                // listed in the query above, so the name here must match it exactly.
                completeFormData = cursor.getString(cursor.getColumnIndex("CompleteFormData"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteDGMSyncFormData/SQLiteException" + e.getMessage());
        }
        Log.d("completeFormData", "CompleteFormData=" + completeFormData);
        return completeFormData;
    }

    /**
     * Returns the IsDataSent value stored for one GMRefNo. When no row matches or the query fails,
     * 0 is returned, which looks the same as a stored 0. Callers that need to tell these apart
     * should call getCompleteDGMDataSync first.
     */
    public int getCompleteDGMDataSyncStatus(String refID) {
        Cursor cursor = null;
        int isDataSent = 0;
        try {
            cursor = sdbWfm.query("completeDgmDataSync", new String[]{"IsDataSent"},
                    "GMRefNo=?", new String[]{String.valueOf(refID)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                isDataSent = cursor.getInt(cursor.getColumnIndex("IsDataSent"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/geCompleteDGMDataSyncStatus/SQLiteException" + e.getMessage());
        }
        Log.d("completeFormData", "IsDataSent=" + isDataSent);
        return isDataSent;
    }

    /**
     * Removes every row in completeDgmDataSync, whether or not it has been sent.
     */
    public void deleteCompleteDGMDataSync() {
        try {
            //Delete All
            sdbWfm.delete("completeDgmDataSync", null, null);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteDGMDataSync/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteDGMDataSync/Exception");
        }
    }

    public void deleteCompleteDGMDataSync(String refId) {

        try {
            // The "" + refId concatenation has the same effect on null as String.valueOf: a null
            // refId becomes the text "null".
            sdbWfm.delete("completeDgmDataSync", "GMRefNo=?", new String[]{"" + refId});

        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteDGMDataSync/Exception");
        }
    }

    /**
     * Returns the number of rows whose IsDataSent changed. 0 means no row matched or the update
     * threw; the two cases cannot be told apart.
     */
    public int updateCompleteDGMDataSync(String gmReferenceNo, int isDataSent) {
        int id = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("IsDataSent", isDataSent);
            id = sdbWfm.update("completeDgmDataSync", contentValues, "GMRefNo = ?",
                    new String[]{String.valueOf(gmReferenceNo)});
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return id;
    }

    //----------------End completeDgmDataSync Table-----------------------------//

    //-------------------Start completeSPMDataSync Table---------------------------//
    //completeSPMDataSync
    public void insertCompleteSPMDataSync(String pmRefNo, String pmId, String siteId, String actualDateTime,
                                          String completeFormData, int isDataSent) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("PMRefNo", pmRefNo);
            initialValues.put("PMID", pmId);
            initialValues.put("SiteID", siteId);
            initialValues.put("ActualDateTime", actualDateTime);
            initialValues.put("CompleteFormData", completeFormData);
            initialValues.put("IsDataSent", isDataSent);
            sdbWfm.insert("completeSpmDataSync", null, initialValues);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteSPMDataSync/SQLiteException");
        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteSPMDataSync/Exception");
        }
    }

    /**
     * SPM counterpart of getCompleteDGMDataSync, keyed on PMRefNo. Returns false when no row
     * matches or on any failure.
     */
    public boolean getCompleteSPMDataSync(String refID) {
        Cursor cur = null;
        int countRow = 0;
        boolean exists = false;
        try {
            cur = sdbWfm.query("completeSpmDataSync", new String[]{"PMRefNo"},
                    "PMRefNo=?", new String[]{String.valueOf(refID)}, null, null, null, null);

            countRow = cur.getCount();
            if (countRow > 0) {
                exists = true;
            }
            cur.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteSPMDataSync/SQLiteException" + e.getMessage());
        }

        return exists;
    }

    /**
     * Returns "" both when no PMRefNo row exists and when the query fails, because the exception
     * thrown by getString on an empty cursor is caught.
     */
    public String getCompleteSPMSyncFormData(String refID) {
        Cursor cursor = null;
        String completeFormData = "";
        try {
            cursor = sdbWfm.query("completeSpmDataSync", new String[]{"CompleteFormData"},
                    "PMRefNo=?", new String[]{String.valueOf(refID)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();

                completeFormData = cursor.getString(cursor.getColumnIndex("CompleteFormData"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteSPMSyncFormData/SQLiteException" + e.getMessage());
        }
        Log.d("completeFormData", "CompleteFormData=" + completeFormData);

        return completeFormData;
    }

    /**
     * Returns 0 for a missing row as well as for a stored 0.
     */
    public int getCompleteSPMDataSyncStatus(String refID) {
        Cursor cursor = null;
        int isDataSent = 0;
        try {
            cursor = sdbWfm.query("completeSpmDataSync", new String[]{"IsDataSent"},
                    "PMRefNo=?", new String[]{String.valueOf(refID)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                isDataSent = cursor.getInt(cursor.getColumnIndex("IsDataSent"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/geCompleteSPMDataSyncStatus/SQLiteException" + e.getMessage());
        }
        Log.d("completeFormData", "IsDataSent=" + isDataSent);

        return isDataSent;
    }

    public void deleteCompleteSPMDataSync() {
        try {
            //Delete All
            sdbWfm.delete("completeSpmDataSync", null, null);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteSPMDataSync/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteSPMDataSync/Exception");
        }
    }

    public void deleteCompleteSPMDataSync(String refId) {

        try {
            sdbWfm.delete("completeSpmDataSync", "PMRefNo=?", new String[]{"" + refId});

        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteSPMDataSync/Exception");
        }
    }

    /**
     * Returns the number of rows changed, or 0 when none matched or the update threw.
     */
    public int updateCompleteSPMDataSync(String pmReferenceNo, int isDataSent) {
        int id = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("IsDataSent", isDataSent);
            id = sdbWfm.update("completeSpmDataSync", contentValues, "PMRefNo = ?",
                    new String[]{String.valueOf(pmReferenceNo)});
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return id;
    }

    //-------------------End completeSPMDataSync Table---------------------------//

    //-------------------Start PMVisitLogData Table---------------------------//
    //PMVisitLogData
    public void insertCompletePMVisitLogDataSync(String pmRefNo, String pm_id, String siteId,
                                                 String pmVisitLogData, int isDataSent) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("PMRefNo", pmRefNo);
            initialValues.put("PMID", pm_id);
            initialValues.put("SiteID", siteId);
            initialValues.put("PMVisitLogData", pmVisitLogData);
            initialValues.put("IsDataSent", isDataSent);
            sdbWfm.insert("PMVisitLogData", null, initialValues);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompletePMVisitLogDataSync/SQLiteException");
        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompletePMVisitLogDataSync/Exception");
        }
    }

    /**
     * Keyed on PMRefNo, although the visit-log delete and update methods below match on PMID.
     */
    public boolean getCompletePMVisitLogDataSync(String refID) {
        Cursor cur = null;
        int countRow = 0;
        boolean exists = false;
        try {
            cur = sdbWfm.query("PMVisitLogData", new String[]{"PMRefNo"},
                    "PMRefNo=?", new String[]{String.valueOf(refID)}, null, null, null, null);

            countRow = cur.getCount();
            if (countRow > 0) {
                exists = true;
            }
            cur.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getCompletePMVisitLogDataSync/SQLiteException" + e.getMessage());
        }

        return exists;
    }

    /**
     * Returns "" when no visit-log row has this PMRefNo or when the query fails.
     */
    public String getCompletePMVisitLogSyncFormData(String refID) {
        Cursor cursor = null;
        String pmVisitLogData = "";
        try {
            cursor = sdbWfm.query("PMVisitLogData", new String[]{"PMVisitLogData"},
                    "PMRefNo=?", new String[]{String.valueOf(refID)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                pmVisitLogData = cursor.getString(cursor.getColumnIndex("PMVisitLogData"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getCompletePMVisitLogSyncFormData/SQLiteException" + e.getMessage());
        }
        Log.d("VisitLogData", "PMVisitLogData=" + pmVisitLogData);
        return pmVisitLogData;
    }

    /**
     * Returns 0 for a missing row, the same as a stored 0.
     */
    public int getCompletePMVisitLogDataSyncStatus(String refID) {
        Cursor cursor = null;
        int isDataSent = 0;
        try {
            cursor = sdbWfm.query("PMVisitLogData", new String[]{"IsDataSent"},
                    "PMRefNo=?", new String[]{String.valueOf(refID)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                isDataSent = cursor.getInt(cursor.getColumnIndex("IsDataSent"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getCompletePMVisitLogDataSyncStatus/SQLiteException" + e.getMessage());
        }
        Log.d("visitLogFormData", "IsDataSent=" + isDataSent);

        return isDataSent;
    }

    public void deleteCompletePMVisitLogDataSync() {
        try {
            //Delete All
            sdbWfm.delete("PMVisitLogData", null, null);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompletePMVisitLogDataSync/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompletePMVisitLogDataSync/Exception");
        }
    }

    /**
     * The match is on PMID, not PMRefNo, unlike the by-reference deletes of the other two tables.
     * One call removes every visit-log row for that PMID across all references.
     */
    public void deleteCompletePMVisitLogDataSync(String pmId) {

        try {
            sdbWfm.delete("PMVisitLogData", "PMID=?", new String[]{"" + pmId});

        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompletePMVisitLogDataSync/Exception");
        }
    }

    /**
     * The match is on PMID, so every visit-log row for that PMID gets the new IsDataSent value.
     * Returns the number of rows changed, or 0 when none matched or the update threw.
     */
    public int updateCompletePMVisitLogDataSync(String pm_id, int isDataSent) {
        int id = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("IsDataSent", isDataSent);
            id = sdbWfm.update("PMVisitLogData", contentValues, "PMID = ?",
                    new String[]{String.valueOf(pm_id)});
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return id;
    }
    //-------------------End PMVisitLogData Table---------------------------//

    //-------------------------------------------------------
    //----------------Start employeeDetail Table--------------------------
    public void insertEmployeeDetail(String siteInternalId, String EmpID, String empCode, String empName) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("siteInternalId", siteInternalId);
            initialValues.put("EmpID", EmpID);
            initialValues.put("EmpCode", empCode);
            initialValues.put("EmpName", empName);
            sdbWfm.insert("employeeDetail", null, initialValues);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertEmployeeDetail/SQLiteException");
        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertEmployeeDetail/Exception");
        }
    }

    /**
     * The caller owns the returned cursor and must close it. It is null when the query throws.
     */
    public Cursor getEmployeeDetail() {
        try {
            return sdbWfm.query("employeeDetail", null, null, null, null, null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getEmployeeDetail/SQLiteException" + e.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getEmployeeDetail/SQLiteException" + exception.getMessage());
        }
        return null;
    }

    /**
     * The caller owns and must close the returned cursor, which is null on failure. No rows gives
     * an empty cursor, not null.
     */
    public Cursor getEmployeeDetail(String siteInternalId) {
        Cursor cursor = null;
        String sqlSelectQuery = "";
        try {
            sqlSelectQuery = "SELECT * FROM employeeDetail "
                    + "WHERE siteInternalId = ?;";

            cursor = sdbWfm.rawQuery(sqlSelectQuery, new String[]{String.valueOf(siteInternalId)});
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getEmployeeDetail/SQLiteException" + exception.getMessage());
        }

        return cursor;
    }

    /**
     * Returns the EmpID for one site and employee code. If nothing matches or the query fails, ""
     * is returned. With duplicate rows, the first row SQLite yields is used.
     */
    public String getEmployeeID(String siteInternalId, String empCode) {
        String sqlSelectQuery = "", empID = "";
        Cursor cursor = null;
        try {
            sqlSelectQuery = "SELECT * FROM employeeDetail "
                    + "WHERE siteInternalId = ? AND EmpCode = ?;";


            cursor = sdbWfm.rawQuery(sqlSelectQuery,
                    new String[]{String.valueOf(siteInternalId), String.valueOf(empCode)});
            if (cursor != null) {
                cursor.moveToFirst();
                empID = cursor.getString(cursor.getColumnIndex("EmpID"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getEmployeeID/SQLiteException" + e.getMessage());
        }
        return empID;
    }


    /**
     * Reverse lookup of getEmployeeID: returns the EmpCode for one site and EmpID, or "" when
     * nothing matches or the query fails.
     */
    public String getEmployeeCode(String siteInternalId, String empId) {
        String sqlSelectQuery = "", empCode = "";
        Cursor cursor = null;
        try {
            sqlSelectQuery = "SELECT * FROM employeeDetail "
                    + "WHERE siteInternalId = ? AND EmpID = ?;";


            cursor = sdbWfm.rawQuery(sqlSelectQuery,
                    new String[]{String.valueOf(siteInternalId), String.valueOf(empId)});
            if (cursor != null) {
                cursor.moveToFirst();
                empCode = cursor.getString(cursor.getColumnIndex("EmpCode"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getEmployeeCode/SQLiteException" + e.getMessage());
        }
        return empCode;
    }

    public void deleteEmployeeDetail() {
        try {
            // Delete All
            sdbWfm.delete("employeeDetail", null, null);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteEmployeeDetail/SQLiteException");
        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteEmployeeDetail/Exception");
        }
    }


    /**
     * Removes only the employees of one site, leaving other sites' rows in place.
     */
    public void deleteEmployeeDetail(String siteInternalId) {
        try {
            sdbWfm.delete("employeeDetail", "siteInternalId=?", new String[]{"" + siteInternalId});

        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteEmployeeDetail/Exception");
        }
    }
    //----------------/# Database Tables #/----------------------//
    public void insertNewTT(String _ttId, String _ttno, String site_id, String site_name,
                            String equip_partnumber, String equip_id, String equip_slno,
                            String creationTime, String description, String cirlce_name,
                            String cluster_name, String severity, String latitude,
                            String longitude, String address, String tt_status, String events) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("TTNo", _ttno);
            initialValues.put("TTID", _ttId);
            initialValues.put("SiteID", site_id);
            initialValues.put("SiteName", site_name);
            initialValues.put("EquipPartNumber", equip_partnumber);
            initialValues.put("EquipmentID", equip_id);
            initialValues.put("EquipmentSlNo", equip_slno);
            initialValues.put("TTCreationTime", creationTime);
            initialValues.put("TTDescription", description);
            initialValues.put("CircleName", cirlce_name);
            initialValues.put("ClusterName", cluster_name);
            initialValues.put("Severity", severity);
            initialValues.put("Latitude", latitude);
            initialValues.put("Longitude", longitude);
            initialValues.put("Address", address);
            initialValues.put("TTStatus", tt_status);
            initialValues.put("Events", events);
            sdbWfm.insert("NewTTTable", null, initialValues);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertNewTT/SQLiteException");
        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertNewTT/Exception");
        }
    }

    /**
     * Returns every row of NewTTTable in no set order. The caller must close the cursor, which is
     * null on failure.
     */
    public Cursor getNewTT() {

        try {
            return sdbWfm.query("NewTTTable", null, null, null, null, null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getNewTT/SQLiteException" + e.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getNewTT/SQLiteException" + exception.getMessage());
        }
        return null;
    }

    /**
     * Looks tickets up by TTID. The caller must close the returned cursor, which is null if the
     * query throws.
     */
    public Cursor getSelectedTTInfo(String ttiId) {
        try {
            return sdbWfm.query("NewTTTable", null, "TTID=?", new String[]{"" + ttiId}, null, null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSelectedTTInfo/SQLiteException" + exception.getMessage());
        }
        return null;
    }

    /**
     * Deletes by TTID, the same key getSelectedTTInfo uses.
     */
    public void deleteSelectedTTInfo(String t_id) {
        try {
            sdbWfm.delete("NewTTTable", "TTID=?", new String[]{"" + t_id});
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSelectedTTInfo/SQLiteException" + exception.getMessage());
        }
    }

    /**
     * The row is matched on TTNo, while getSelectedTTInfo and deleteSelectedTTInfo match on TTID.
     * Pass the ticket number here, not the ticket id. TTStatus is always overwritten with "12",
     * whatever the caller passes.
     */
    public void updateSelectedTTInfo(String tt_id, JSONObject jsonObject) {
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("TTStatus", "12");
            // String.valueOf on a null JSONObject stores the four-letter text "null", not SQL
            // NULL.
            initialValues.put("TTPlanData", String.valueOf(jsonObject));

            ///update values in the database
            sdbWfm.update("NewTTTable", initialValues, "TTNo =?", new String[]{"" + tt_id});

        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + exception.getMessage());
        }
    }

    public void deleteOldTTData() {
        try {
            sdbWfm.delete("NewTTTable", null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldTTData/SQLiteException" + e.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldTTData/SQLiteException" + exception.getMessage());
        }
    }

    /**
     * Stores one scheduled ticket with no check for an existing TTID or TTNo, so calling it twice
     * for the same ticket leaves two rows.
     */
    public void insertScheduledTT(String _ttId, String _ttno, String site_id, String site_name,
                                  String equip_partnumber, String equip_id, String equip_slno,
                                  String creationTime, String description, String cirlce_name,
                                  String cluster_name, String severity, String latitude,
                                  String longitude, String address, String scheduledDate, String tt_status,
                                  String events,
                                  String ttOperatorName, String ttOperatorId) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("TTNo", _ttno);
            initialValues.put("TTID", _ttId);
            initialValues.put("SiteID", site_id);
            initialValues.put("SiteName", site_name);
            initialValues.put("EquipPartNumber", equip_partnumber);
            initialValues.put("EquipmentID", equip_id);
            initialValues.put("EquipmentSlNo", equip_slno);
            initialValues.put("TTCreationTime", creationTime);
            initialValues.put("TTDescription", description);
            initialValues.put("CircleName", cirlce_name);
            initialValues.put("ClusterName", cluster_name);
            initialValues.put("Severity", severity);
            initialValues.put("Latitude", latitude);
            initialValues.put("Longitude", longitude);
            initialValues.put("Address", address);
            initialValues.put("ScheduledDate", scheduledDate);
            initialValues.put("TTStatus", tt_status);
            initialValues.put("Events", events);
            // Every scheduled ticket starts with TTRescheduledSyncStatus "1". Callers cannot set
            // this value at insert time.
            initialValues.put("TTRescheduledSyncStatus", "1");
            initialValues.put("ttOperatorName", ttOperatorName);
            initialValues.put("ttOperatorId", ttOperatorId);
            sdbWfm.insert("ScheduledTTTable", null, initialValues);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertScheduledTT/SQLiteException");
        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertScheduledTT/Exception");
        }
    }

    /**
     * Returns every row of ScheduledTTTable in no set order. The caller closes the cursor; null
     * means the query failed.
     */
    public Cursor getScheduledTT() {

        try {
            return sdbWfm.query("ScheduledTTTable", null, null, null, null, null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getScheduledTT/SQLiteException" + e.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getScheduledTT/SQLiteException" + exception.getMessage());
        }
        return null;
    }

}
