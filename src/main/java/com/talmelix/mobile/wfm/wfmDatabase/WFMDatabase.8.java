package com.talmelix.mobile.wfm.wfmDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.talmelix.mobile.wfm.NOCModule.model.NewTT.NewTTData;
import com.talmelix.mobile.wfm.NOCModule.model.NewTT.TtEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-access wrapper over one SQLite handle; every method swallows exceptions and logs them, so
 * callers see only a default return (0, -1, null, empty list or false) and never an exception.
 */
public class WFMDatabase {
    private static WFMDatabase wfmDatabase;
    SQLiteDatabase sdbWfm;

    private static class MyHelper extends SQLiteOpenHelper {

        public MyHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

    }

    /**
     * This method is used to insert corrective action details into the database.
     *
     * @param refId              - reference id the corrective action belongs to
     * @param correctiveActionId - to store corrective action key
     * @param correctiveActionValue - to store corrective action value
     */
    public void insertCorrectiveAction(String refId, String correctiveActionId, String correctiveActionValue) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("refID", refId);
            // The column name is spelled correctivActionKey and must stay that way to match the
            // table.
            contentValues.put("correctivActionKey", correctiveActionId);
            contentValues.put("correctiveActionValue", correctiveActionValue);
            // The result of insert is discarded, so callers get no indication whether the row was
            // stored.
            sdbWfm.insert("correctiveAction", null, contentValues);

        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCorrectiveAction/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCorrectiveAction/Exception");
        }

    }


    /**
     * This method is getting all the data stored in correctiveAction table
     *
     * @return cursor object associated with the data from correctiveAction table
     */

    public Cursor getCorrectiveAction() {
        try {
            Cursor cursor;
            // The caller owns the returned cursor and must close it; null means the query threw.
            cursor = sdbWfm.query("correctiveAction", null, null, null, null, null, null);
            return cursor;
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getCorrectiveAction/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getCorrectiveAction/SQLiteException" + e.getMessage());
        }
        return null;
    }

    /**
     * This method is getting the data stored in correctiveAction table for the given reference id
     *
     * @return cursor object associated with the matching correctiveAction rows
     */

    public Cursor getCorrectiveAction(String refId) {
        Cursor select = null;
        try {
            String query = "SELECT * FROM correctiveAction WHERE refID = ?;";
            // Binding refId through a placeholder keeps its value out of the SQL text.
            select = sdbWfm.rawQuery(query, new String[]{String.valueOf(refId)});
            return select;
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getCorrectiveAction/SQLiteException" + e.getMessage());
        }

        return select;
    }

    public void deleteCorrectiveAction() {
        try {
            sdbWfm.delete("correctiveAction", null, null);
        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCorrectiveAction/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCorrectiveAction/Exception");
        }
    }

    public void deleteCorrectiveAction(String refId) {
        try {
            // Deletes only rows for this refId; the no-argument overload clears the whole table.
            sdbWfm.delete("correctiveAction", "refID=?", new String[]{"" + refId});
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCorrectiveAction/Exception");
        }

    }

    public long createTroubleTicket(String siteId, String SiteCode, String ActionId, String strCreatedTime,int SyncStatus) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("siteid", siteId);
            contentValues.put("sitecode", SiteCode);
            contentValues.put("alarmID", ActionId);
            contentValues.put("ttcreationdatetime", strCreatedTime);
            contentValues.put("SyncStatus", SyncStatus);
            // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails without
            // throwing; 0 is returned only when an exception was caught.
            return sdbWfm.insert("CreateTT", null, contentValues);
        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/createTroubleTicket/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/createTroubleTicket/Exception");
        }
        return 0;
    }

    public long deleteSiteId(String siteID) {
        try {

            ContentValues contentValues = new ContentValues();

            // Deletes every CreateTT row for the site and returns the count, or 0 on failure, so
            // the two cases cannot be told apart.
            int delete = (int) sdbWfm.delete("CreateTT", "siteid=?", new String[]{siteID});
            return delete;
        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateRecordTT/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateRecordTT/Exception");
        }

        return 0;
    }

    public void deleteRecord(String siteID) {
        try {
            // Removes every ClearedTTTBL row for the site, synced or not.
            sdbWfm.delete("ClearedTTTBL", "siteid=?", new String[]{"" + siteID});
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCLEAR_TT_TBL/Exception");
        }
    }

    public long createClearTT(String strSiteId,String SiteCode , String strTTID, String strAlarmID,
                              String strClearTTTime,int SyncStatus) {
        try {
            ContentValues cv = null;
            cv = new ContentValues();
            cv.put("siteid", strSiteId);
            cv.put("sitecode", SiteCode);
            cv.put("ttID", strTTID);
            cv.put("alarmID", strAlarmID);
            cv.put("ttcreationdatetime", strClearTTTime);
            cv.put("SyncStatus", SyncStatus);
            // Returns the new row id, -1 from insert on a constraint failure, or 0 when an
            // exception was caught.
            return sdbWfm.insert("ClearedTTTBL", null, cv);

        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateRecordTT/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateRecordTT/Exception");
        }
        return 0;
    }

    public Cursor getUnSyncedClearTT(String alarmID) {
        Cursor select = null;
        try {
            // Filters on ttID although the parameter is named alarmID; the returned cursor may be
            // null if the query throws.
            String query = "SELECT * FROM " + "ClearedTTTBL" + " WHERE ttID = ?";
            select = sdbWfm.rawQuery(query, new String[]{String.valueOf(alarmID)});

        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getEmployeeDetail/SQLiteException" + e.getMessage());
        }
        return select;
    }

    public void deleteSiteInfoDetails() {
        try {
            sdbWfm.delete("siteInfoName", null, null);
        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteInfoDetails/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteInfoDetails/SQLiteException" + e.getMessage());
        }

    }

    public long insertSiteInfoNameDetails(String strAlarmId, String strAlarmName) {
        try {
            ContentValues cv = null;
            cv = new ContentValues();
            cv.put("alarmID", strAlarmId);
            cv.put("alarmName", strAlarmName);
            // Same return rule as the other inserts: row id, -1 from insert, or 0 after a caught
            // exception.
            return sdbWfm.insert("siteInfoName", null, cv);

        } catch (SQLiteException s) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertSiteInfoNameDetails/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSiteInfoNameDetails/Exception");
        }
        return 0;
    }

    /**
     * Maps every NewNOCTTTable row to a NewTTData; EquipmentSlNo and SyncStatus are stored by
     * insertNOCNewTT but not read back here.
     */
    public List<NewTTData> readDataFromDataBase() {

        List<NewTTData> NewTTList = new ArrayList<NewTTData>();

        try {

            String query = "select * from NewNOCTTTable";
            Cursor cursor = sdbWfm.rawQuery(query, null);

            // Rows are read only when the cursor is non-null and non-empty; otherwise the returned
            // list is empty, never null.
            if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {

                    do {

                        NewTTData rccData = new NewTTData();
                        // Each row yields one TtEvent attached to its NewTTData, built from the
                        // event columns of the same row.
                        TtEvent ev = new TtEvent();
                        // getColumnIndex returns -1 for an unknown column name, so each name here
                        // must match the insert column exactly, including case such as siteCode
                        // and TTNo.
                        rccData.setTtNo(cursor.getString(cursor.getColumnIndex("TTNo")));
                        rccData.setTtID(cursor.getString(cursor.getColumnIndex("TTID")));
                        rccData.setSiteid(cursor.getString(cursor.getColumnIndex("SiteID")));
                        rccData.setSiteCode(cursor.getString(cursor.getColumnIndex("siteCode")));
                        rccData.setSiteName(cursor.getString(cursor.getColumnIndex("SiteName")));
                        rccData.setEqPartNumber(cursor.getString(cursor.getColumnIndex("EquipPartNumber")));
                        rccData.setEquipID(cursor.getString(cursor.getColumnIndex("EquipmentID")));
                        rccData.setTtCreationTime(cursor.getString(cursor.getColumnIndex("TTCreationTime")));
                        rccData.setTtDescription(cursor.getString(cursor.getColumnIndex("TTDescription")));
                        rccData.setCircleName(cursor.getString(cursor.getColumnIndex("CircleName")));
                        rccData.setClusterName(cursor.getString(cursor.getColumnIndex("ClusterName")));
                        rccData.setSeverity(cursor.getString(cursor.getColumnIndex("Severity")));
                        rccData.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                        rccData.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                        rccData.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                        rccData.setTtStatus(cursor.getString(cursor.getColumnIndex("TTStatus")));
                        ev.setEventName(cursor.getString(cursor.getColumnIndex("eventName")));
                        ev.setFaultEquipment(cursor.getString(cursor.getColumnIndex("faultEquipment")));
                        ev.setOutageCategory(cursor.getString(cursor.getColumnIndex("outageCategory")));
                        ev.setAlarmID(cursor.getString(cursor.getColumnIndex("alarmID")));
                        rccData.setTtEvent(ev);

                        rccData.setContactNumber(cursor.getString(cursor.getColumnIndex("ContactNo")));


                        NewTTList.add(rccData);
                    } while (cursor.moveToNext());
                }
            }
        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getFaultMaster/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getFaultMaster/SQLiteException" + e.getMessage());
        }

        return NewTTList;
    }

    public long updateRecordClearTT(String strSiteId) {
        try {
            ContentValues cv = null;
            cv = new ContentValues();
            cv.put("SyncStatus", 1);
            // Marks every ClearedTTTBL row for the given site with SyncStatus 1 and returns the
            // number of rows changed, or 0 on failure.
            return sdbWfm.update("ClearedTTTBL", cv, "siteid=?", new String[]{strSiteId});
        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateRecordClearTT/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateRecordClearTT/Exception");
        }
        return 0;
    }

    /**
     * This method is used to insert RCA and SUB RCA master details into the database.
     *
     * @param rcaId - to store RCA id.
     * @param rcaName - to store RCA name
     * @param subRcaId - to store sub RCA id
     * @param subRcaName - to store sub RCA name
     * @param correctiveActionId - identifier for corrective action
     * @param correctiveActionName - to store corrective action name
     * @param SyncStatus - to store sync status
     */

    public void insertRcaAndSubRcaMaster(String rcaId, String rcaName, String subRcaId, String subRcaName, String correctiveActionId, String correctiveActionName, String SyncStatus) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("colRcaId", rcaId);
            contentValues.put("colRcaName", rcaName);
            contentValues.put("colSubRcaId", subRcaId);
            contentValues.put("colSubRcaName", subRcaName);
            contentValues.put("colCorrectiveActionId", correctiveActionId);
            contentValues.put("colCorrectiveActionName", correctiveActionName);
            contentValues.put("SyncStatus", SyncStatus);
            // The insert result is ignored, so a failed row is not reported to the caller.
            sdbWfm.insert("tableRcaAndSubRca", null, contentValues);

        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertRcaAndSubRcaMaster/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertRcaAndSubRcaMaster/Exception");
        }

    }
    public void deleteRcaAndSubRcaMaster() {
        try {
            sdbWfm.delete("tableRcaAndSubRca", null, null);
        } catch (SecurityException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteRcaAndSubRcaMaster/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteRcaAndSubRcaMaster/Exception");
        }
    }

    /**
     * This method is getting all the data stored in tableRcaAndSubRca table
     *
     * @return cursor object associated with the tableRcaAndSubRca table
     */

    public Cursor getRcaAndSubRcaMasterData() {
        try {
            Cursor cursor;
            cursor = sdbWfm.query("tableRcaAndSubRca", null, null, null, null, null, null);
            return cursor;
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getRcaAndSubRcaMasterData/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getRcaAndSubRcaMasterData/SQLiteException" + e.getMessage());
        }
        return null;
    }

    /************************************************************************************
     * @param rcaId   - RCA id to match
     * @param rcaName - RCA name to match
     * @return - cursor over the sub RCA rows for the given rcaId and rcaName
     *************************************************************************************/
    public Cursor getSubRcaDataBasedOnRca(String rcaId, String rcaName) {
        try {
            String[] arg = new String[2];
            arg[0] = rcaId;
            arg[1] = rcaName;
            String query = "SELECT * FROM tableRcaAndSubRca WHERE colRcaId = ? AND colRcaName = ?";
            // Both rcaId and rcaName must match; a row with the right id but a different name is
            // not returned.
            return sdbWfm.rawQuery(query, arg);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSubRcaDataBasedOnRca/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSubRcaDataBasedOnRca/SQLiteException" + e.getMessage());
        }
        return null;
    }

    /************************************************************************************
     * @param subRcaId -  Return corrective action value based on sub rcaId
     *************************************************************************************/
    public Cursor getCorrectiveActionListBasedOnSubRca(String subRcaId) {
        Cursor select = null;
        try {
            String query = "SELECT * FROM tableRcaAndSubRca WHERE colSubRcaId = ?";
            select = sdbWfm.rawQuery(query, new String[]{String.valueOf(subRcaId)});
            return select;
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSubRcaDataBasedOnRca/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSubRcaDataBasedOnRca/SQLiteException" + e.getMessage());
        }
        return select;
    }

    /**
     * True only when tableRcaAndSubRca holds at least one row; a failed query also reports false.
     */
    public boolean getRcaSubrcaCorrActionSyncStatus() {

        boolean flag = false;
        try {

            String query = "SELECT count(*) FROM tableRcaAndSubRca";
            Cursor select = sdbWfm.rawQuery(query, null);
            // count(*) always yields exactly one row, so moveToFirst and getInt(0) need no empty
            // check here.
            select.moveToFirst();
            int icount = select.getInt(0);
            if (icount > 0) {

                flag = true;

            }

        } catch (SQLiteException e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getRcaSubrcaCorrActionSyncStatus/SQLiteException" + e.getMessage());
        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getRcaSubrcaCorrActionSyncStatus/SQLiteException" + e.getMessage());
        }
        return flag;

    }

    public void deleteSiteDetailsOnSeverityWise() {

        try {

            sdbWfm.delete("tableSiteDetailsSeverityWise", null, null);
        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteDetailsOnSeverityWise/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteDetailsOnSeverityWise/SQLiteException" + e.getMessage());
        }

    }

    /**
     * Returns rows whose _id lies in the inclusive range [from, to]; if from is greater than to
     * the cursor is empty rather than null.
     */
    public Cursor getSiteDetailsOnSeverityWise(int from, int to) {

        Cursor cursorGet = null;

        try {

            String query = "SELECT * FROM " + "tableSiteDetailsSeverityWise" + " WHERE "
                    + "_id" + " BETWEEN " + from + " AND " + to;

            cursorGet = sdbWfm.rawQuery(query, null);

            return cursorGet;

        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getCEUserSiteDetails/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getCEUserSiteDetails/SQLiteException" + e.getMessage());
        }

        return cursorGet;

    }


    public void insertNOCNewTT(String ttID, String TTNo, String SiteId, String SiteName,String sitecode,
                               String EquipPartNumber, String EquipmentID,
                               String EquipmentSlNo, String TTCreationTime,
                               String TTDescription, String CircleName,
                               String ClusterName, String Severity,
                               String Latitude, String Longitude, String Address,
                               String ttStatus, String eventName, String outageCategory,
                               String faultEquipment, String contactnumber,
                               String alarmId, String status) {

        try {

            ContentValues cv = new ContentValues();

            cv.put("TTID", ttID);
            cv.put("TTNo", TTNo);
            cv.put("SiteID", SiteId);
            cv.put("siteCode", sitecode);
            cv.put("SiteName", SiteName);

            cv.put("EquipPartNumber", EquipPartNumber);
            cv.put("EquipmentID", EquipmentID);

            cv.put("EquipmentSlNo", EquipmentSlNo);

            cv.put("TTCreationTime", TTCreationTime);

            cv.put("TTDescription", TTDescription);

            cv.put("CircleName", CircleName);

            cv.put("ClusterName", ClusterName);
            cv.put("Severity", Severity);
            cv.put("Latitude", Latitude);
            cv.put("Longitude", Longitude);
            cv.put("Address", Address);
            cv.put("TTStatus", ttStatus);
            cv.put("eventName", eventName);
            cv.put("outageCategory", outageCategory);
            cv.put("faultEquipment", faultEquipment);
            cv.put("ContactNo", contactnumber);
            cv.put("alarmID", alarmId);
            // The status is stored as given; updateNewTTsync later sets it to "0".
            cv.put("SyncStatus", status);

            sdbWfm.insert("NewNOCTTTable", null, cv);

        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertNewNOCTT/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertNewNOCTT/Exception");
        }

    }


    /**
     * This method is used to return all the records from the "NewNOCTTTable" table
     * @return cursor object associated with the records in "NewNOCTTTable"
     */
    public Cursor getNewNOCTT() {
        try {
            Cursor cursor;
            cursor = sdbWfm.query("NewNOCTTTable", null, null, null, null, null, null);
            return cursor;
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getNewNOCTT/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getNewNOCTT/SQLiteException" + e.getMessage());
        }
        return null;
    }


    /**
     * This method is used to return the details from "NewNOCTTTable" table for a specific TT id
     * @return cursor object associated with the record in "NewNOCTTTable"
     */
    public Cursor getSelectedNOCTTInfo(String ttID) {

        try {

            // Caller must close the returned cursor; null means the query threw.
            return sdbWfm.query("NewNOCTTTable", null, "TTID=?", new String[]{"" + ttID}, null, null, null);

        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSelectedNOCTTInfo/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSelectedNOCTTInfo/SQLiteException" + e.getMessage());
        }

        return null;
    }

    /**
     * This method is used to delete all the records in the "NewNOCTTTable" table
     */

    public void deleteOldNOCTTData() {

        try {

            sdbWfm.delete("NewNOCTTTable", null, null);
        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldNOCTTData/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldNOCTTData/SQLiteException" + e.getMessage());
        }
    }


    /**
     * This method is used to delete the record with the given TT id from the "NewNOCTTTable" table
     */

    public long clearedTTicket(String ttId) {

        try {
            String[] arg = new String[1];
            arg[0] = String.valueOf(ttId);
            // Deletes by TTID and returns the number of rows removed; -1 marks a thrown exception,
            // so 0 means the call ran but nothing matched.
            long delete = sdbWfm.delete("NewNOCTTTable", "TTID=?", arg);
            return delete;
        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldNOCTTData/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldNOCTTData/SQLiteException" + e.getMessage());
        }

        return -1;
    }

    /**
     * Returns the number of rows updated, or -1 when the update throws.
     */
    public long updateNewTTsync(String ttId) {
        try {
            ContentValues cv = new ContentValues();
            // SyncStatus is stored here as the string "0", while the ClearedTTTBL methods store
            // integers.
            cv.put("SyncStatus", "0");
            return sdbWfm.update("NewNOCTTTable", cv, "TTID=?", new String[]{ttId});
        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateNewTTsync/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/vupdateNewTTsync/Exception");
        }

        return -1;
    }

    public Cursor getTTIdSyncStatus(String strTTID) {
        try {
            Cursor cursor;
            // Matches on TTNo, not TTID, even though the parameter is named strTTID.
            cursor = sdbWfm.query("NewNOCTTTable", null, "TTNo=?", new String[]{"" + strTTID}, null, null, null);
            return cursor;

        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getTTIdSyncStatus/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getTTIdSyncStatus/SQLiteException" + e.getMessage());
        }
        return null;

    }

    public long deleteClearTTData(String ttId) {

        try {
            String[] arg = new String[1];
            arg[0] = String.valueOf(ttId);
            // Returns rows deleted from ClearedTTTBL for this ttID, 0 when none match, and -1 when
            // the delete throws.
            long delete = sdbWfm.delete("ClearedTTTBL", "ttID" + "=?", arg);
            return delete;
        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldNOCTTData/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldNOCTTData/SQLiteException" + e.getMessage());
        }

        return -1;
    }

    public void deleteSyncedDataNewTT() {

        try {

            // Clears all of NewNOCTTTable regardless of SyncStatus, the same as
            // deleteOldNOCTTData.
            sdbWfm.delete("NewNOCTTTable", null, null);
        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldScheduledTTData/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldScheduledTTData/SQLiteException" + e.getMessage());
        }
    }

    /**
     * Looks up the creation time in completeSPM by matching the argument against PMRefNo; returns
     * an empty string when nothing matches or the query fails.
     */
    public String getTTCreationDate(String createdSiteId) {
        // Opens the shared instance before querying, so this call depends on the static
        // wfmDatabase having been assigned.
        wfmDatabase.open();
        Cursor select = null;
        String CirleName = "";

        try {
            select = sdbWfm.query("completeSPM", new String[]{"ttcreationdatetime"}, "PMRefNo=?", new String[]{String.valueOf(createdSiteId)}, null, null, null, null);
            if (select!=null)
            {
                // moveToFirst returns false on an empty result, and getString then throws; the
                // catch turns that into a returned empty string.
                select.moveToFirst();
                // Only the first matching row is read; further rows with the same PMRefNo are
                // ignored.
                CirleName =select.getString(select.getColumnIndex ("ttcreationdatetime"));
            }
            select.close();



        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getLongitudeFromSPMMaster/SQLiteException" + e.getMessage());
        }

        return CirleName;
    }
}
