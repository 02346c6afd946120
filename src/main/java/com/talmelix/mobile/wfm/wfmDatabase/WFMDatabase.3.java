package com.talmelix.mobile.wfm.wfmDatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.talmelix.mobile.wfm.bean.FuelLogBean;
import com.talmelix.mobile.wfm.bean.GridBillBean;
import com.talmelix.mobile.wfm.bean.SiteIdNameBean;
import com.talmelix.mobile.wfm.notification.FirebaseNotificationModel;
import com.talmelix.mobile.wfm.utility.SystemTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WFMDatabase {
    SQLiteDatabase sdbWfm;

    //============================= firebase notification start ================================//
    public ArrayList<FirebaseNotificationModel> getReadFirebaseNotificationList()
    {
        ArrayList<FirebaseNotificationModel> notificationBeans = new ArrayList<>();
        try
        {
            // Only notifications already marked read (status 1) are returned, newest first by
            // colFirebaseNotificationCurrentTime. On any error the list comes back empty or partly
            // filled rather than throwing.
            Cursor cursor = sdbWfm.rawQuery("SELECT * FROM tableFirebaseNotification WHERE colFirebaseNotificationReadStatus = 1 ORDER BY colFirebaseNotificationCurrentTime DESC ", null);
            if(cursor!=null){
                notificationBeans.clear();
                while (cursor.moveToNext()) {
                    String firebaseId           = cursor.getString(cursor.getColumnIndex("_id"));
                    String siteStatus           = cursor.getString(cursor.getColumnIndex("colFirebaseNotificationSiteStatus"));
                    String firebaseTtId         = cursor.getString(cursor.getColumnIndex("colFirebaseNotificationTtId"));
                    String firebaseSiteName     = cursor.getString(cursor.getColumnIndex("colFirebaseNotificationSiteName"));
                    String firebaseSiteId       = cursor.getString(cursor.getColumnIndex("colFirebaseNotificationSiteId"));
                    String firebaseTime         = cursor.getString(cursor.getColumnIndex("colFirebaseNotificationTime"));
                    String siteSeverityStatus   = cursor.getString(cursor.getColumnIndex("colFirebaseNotificationSeverityStatus"));
                    String firebaseSiteLevel    = cursor.getString(cursor.getColumnIndex("colFirebaseNotificationSiteLevel"));
                    String siteType             = cursor.getString(cursor.getColumnIndex("colFirebaseNotificationSiteType"));
                    String siteDetails          = cursor.getString(cursor.getColumnIndex("colFirebaseNotificationSiteDetails"));
                    int readStatus              = cursor.getInt(cursor.getColumnIndex("colFirebaseNotificationReadStatus"));
                    String title                = cursor.getString(cursor.getColumnIndex("colFirebaseNotificationTitle"));
                    String body                 = cursor.getString(cursor.getColumnIndex("colFirebaseNotificationBody"));
                    // The constructor arguments are positional, so their order must follow the
                    // FirebaseNotificationModel constructor exactly.
                    notificationBeans.add(new FirebaseNotificationModel(firebaseId, siteStatus ,firebaseTtId, firebaseSiteName, firebaseSiteId, firebaseTime, siteSeverityStatus ,firebaseSiteLevel, siteType, siteDetails, readStatus, title, body));
                }
            }
        }
        catch (SQLiteException e)
        {
            Log.d("LOG_MESSAGE", "WFMDatabase/getReadFirebaseNotificationList/SQLiteException "+e.getMessage());
        }
        catch (Exception e)
        {
            Log.d("LOG_MESSAGE", "WFMDatabase/getReadFirebaseNotificationList/Exception "+e.getMessage());
        }
        return notificationBeans;
    }

    /**
     * Returns the number of rows updated, so 0 means no row had this _id or the update failed. The
     * id is matched as text, so a null id becomes the string "null" and matches nothing.
     */
    public long updateFirebaseUnreadNotificationToRead(String id, int readStatus) {
        try
        {
            ContentValues cv = new ContentValues();
            cv.put("colFirebaseNotificationReadStatus", readStatus);
            long result = sdbWfm.update("tableFirebaseNotification", cv,"_id=?", new String[]{""+id} );
            return result;
        }
        catch (SQLiteException e){
            Log.d("LOG_MESSAGE", "WFMDatabase/updateUnreadNotifToRead/SQLiteException "+e.getMessage());
        }
        catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/updateUnreadNotifToRead/Exception "+e.getMessage());
        }
        return 0;
    }

    /**
     * Deletes each id one at a time. The return value is only the row count of the last delete, so
     * it does not total the deletes. An empty list returns -1 without touching the table.
     */
    public long deleteFirebaseNotification(List<String> id) {
        long result= -1;
        try
        {
            for (int i = 0; i < id.size(); i++){
                result = sdbWfm.delete("tableFirebaseNotification", "_id=?", new String[]{""+id.get(i)});
            }
            return result;
        }
        catch (SQLiteException e)
        {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteFirebaseNotification/SQLiteException "+e.getMessage());
        }
        catch (Exception e)
        {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteFirebaseNotification/Exception "+e.getMessage());
        }
        return result;
    }
    //============================== Firebase notification end ==================================//

    public void insertNotifications(String notificationType, String notificationMessage, String notificationContent, String notificationTime){
        try{
            ContentValues cv= new ContentValues();
            cv.put("NotificationType",notificationType);
            cv.put("NotificationMessage",notificationMessage);
            cv.put("NotificationContent",notificationContent);
            cv.put("Time",notificationTime);
            sdbWfm.insert("notifications",null,cv);
        } catch (SQLiteException e){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertNotifications/SQLiteException" );
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertNotifications/Exception" );
        }
    }

    /**
     * The cursor stays open and belongs to the caller, who must close it. Null means the query
     * failed.
     */
    public Cursor getNotifications() {
        try {
            Cursor c=sdbWfm.query("notifications",null,null,null,null,null,null);
            return c;
        } catch (SQLiteException e){
            Log.d("LOG_MESSAGE", "WFMDatabase/getNotifications/SQLiteException" );
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/getNotifications/Exception" );
        }
        return null;
    }

    /**
     * Removes one row only: the notification of this type with the smallest _id.
     */
    public void deleteNotificationTypeData(String notificationType){
        ArrayList<Integer> primaryKeys = new ArrayList<Integer>();
        try {
            Cursor cursor = sdbWfm.query("notifications",new String[] {"_id"},"NotificationType=?",new String[]{""+notificationType},null,null,null,null);
            if(cursor!=null){
                primaryKeys.clear();
                primaryKeys.clear();
                while (cursor.moveToNext()){
                    primaryKeys.add(cursor.getInt(0));
                }
            }
            // deletes the oldest notification of this type
            int i=Collections.min(primaryKeys);
            sdbWfm.delete("notifications", "_id=?", new String[]{""+i});
            cursor.close();
        } catch (SQLiteException e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteNotificationTypeData/SQLiteException" );
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteNotificationTypeData/Exception" );
        }
    }

    public void deleteNotifications(int p_key){
        try{
            sdbWfm.delete("notifications", "_id=?", new String[]{""+p_key});
        } catch (SQLiteException e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteNotifications/SQLiteException" );
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteNotifications/Exception" );
        }
    }

    /**
     * Counts by loading every matching row and its columns into a cursor. 0 is returned both for
     * no matches and for a failed query.
     */
    public int getNotificationTypeCount(String notificationType){
        int getCount=0;
        try {
            Cursor c=sdbWfm.query("notifications", null, "NotificationType=?", new String[]{""+notificationType}, null, null, null);
            getCount=c.getCount();
            c.close();
        } catch (SQLiteException e){
            Log.d("LOG_MESSAGE", "WFMDatabase/getNotificationTypeCount/SQLiteException" );
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/getNotificationTypeCount/Exception" );
        }
        return getCount;
    }

    /**
     * Writes a new row every time with no duplicate check. Callers use isSiteAvailable first to
     * decide between insert and update.
     */
    public void insertFuelLog(FuelLogBean fuelLogModel) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("ReferenceNumber", fuelLogModel.getReferenceNumber());
            cv.put("FFLogId", fuelLogModel.getFfLogId());
            cv.put("PlannedDate",  fuelLogModel.getPlannedDate());
            cv.put("SiteID", fuelLogModel.getSiteId());
            cv.put("SiteName", fuelLogModel.getSiteName());
            cv.put("PlanQuantity", fuelLogModel.getPlanQuantity());
            cv.put("FillingStatus",  fuelLogModel.getFillingStatus());
            cv.put("GeneratorCount", fuelLogModel.getGeneratorCount());
            cv.put("FuelType", fuelLogModel.getFuelType());
            cv.put("SyncStatus", fuelLogModel.getSyncStatus());
            cv.put("Latitude",fuelLogModel.getLatitude());
            cv.put("Longitude", fuelLogModel.getLongitude());
            cv.put("FIillingType", fuelLogModel.getFillingType());
            cv.put("GeneratorType", fuelLogModel.getGeneratorType());
            cv.put("PetroCardNumber", fuelLogModel.getPetroCardNumber());
            cv.put("BillNumber", fuelLogModel.getBillNumber());
            cv.put("QuantityPurchased", fuelLogModel.getQuantityPurchased());
            cv.put("Rate", fuelLogModel.getRate());
            cv.put("FillingDate", fuelLogModel.getFillingDate());
            cv.put("InitialQuantity", fuelLogModel.getInitialQuantity());
            cv.put("QuantityFilled", fuelLogModel.getQuantityFilled());
            cv.put("FIillingType", fuelLogModel.getFillingType());
            cv.put("NextFillingDate", fuelLogModel.getNextFillingDate());
            cv.put("NextFillingQuantity", fuelLogModel.getNextFillingQuantity());
            cv.put("FillingRemarks", fuelLogModel.getRemarks());
            cv.put("GeneratorHMR", fuelLogModel.getGeneratorHmr());
            cv.put("GeneratorKWH", fuelLogModel.getGeneratorKwh());
            cv.put("IPMS", fuelLogModel.getIpms());
            cv.put("Dg1runhours", fuelLogModel.getDg1RunHour());
            cv.put("Dg2runhours", fuelLogModel.getDg2RunHour());
            cv.put("GridKWH", fuelLogModel.getGridKwh());

            sdbWfm.insert("fuelLog",null,cv);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFuelLog/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFuelLog/Exception");
        }
    }

    /**
     * The row is found by ReferenceNumber, so every fuelLog row with that number is overwritten.
     * Site, plan and DG run-hour columns are left unchanged.
     */
    public void updateFuelLog(FuelLogBean fuelLogModel) {
        try {
            String ref_no = fuelLogModel.getReferenceNumber();
            ContentValues cv = new ContentValues();
            cv.put("GeneratorType", fuelLogModel.getGeneratorType());
            cv.put("PetroCardNumber",fuelLogModel.getPetroCardNumber());
            cv.put("BillNumber",fuelLogModel.getBillNumber());
            cv.put("FuelType",fuelLogModel.getFuelType());
            cv.put("QuantityPurchased",fuelLogModel.getQuantityPurchased());
            cv.put("Rate",fuelLogModel.getRate());
            cv.put("FillingDate",fuelLogModel.getFillingDate());
            cv.put("InitialQuantity",fuelLogModel.getInitialQuantity());
            cv.put("QuantityFilled",fuelLogModel.getQuantityFilled());
            cv.put("FIillingType",fuelLogModel.getFillingType());
            cv.put("SyncStatus", fuelLogModel.getSyncStatus());
            cv.put("NextFillingDate",fuelLogModel.getNextFillingDate());
            cv.put("NextFillingQuantity", fuelLogModel.getNextFillingQuantity());
            cv.put("FillingRemarks",fuelLogModel.getRemarks());
            cv.put("GeneratorHMR",fuelLogModel.getGeneratorHmr());
            cv.put("IPMS",fuelLogModel.getIpms());
            cv.put("GeneratorKWH",fuelLogModel.getGeneratorKwh());
            cv.put("GridKWH",fuelLogModel.getGridKwh());
            sdbWfm.update("fuelLog",cv,"ReferenceNumber=?",new String[]{""+ref_no});

            } catch (SQLiteException e) {
                Log.d("LOG_MESSAGE", "WFMDatabase/updateFuelLog/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateFuelLog/Exception");
        }
    }

    /**
     * Like updateFuelLog, but also rewrites the plan fields, location and SyncedDate. It keeps
     * ReferenceNumber as the match key.
     */
    public void updateFuelLogWithDate(FuelLogBean fuelLogBean) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("GeneratorType", fuelLogBean.getGeneratorType());
            contentValues.put("PetroCardNumber", fuelLogBean.getPetroCardNumber());
            contentValues.put("FuelType", fuelLogBean.getFuelType());
            contentValues.put("BillNumber", fuelLogBean.getBillNumber());
            contentValues.put("Rate", fuelLogBean.getRate());
            contentValues.put("QuantityPurchased", fuelLogBean.getQuantityPurchased());
            contentValues.put("InitialQuantity", fuelLogBean.getInitialQuantity());
            contentValues.put("FillingDate", fuelLogBean.getFillingDate());
            contentValues.put("QuantityFilled", fuelLogBean.getQuantityFilled());
            contentValues.put("FIillingType", fuelLogBean.getFillingType());
            contentValues.put("FillingStatus", fuelLogBean.getFillingStatus());
            contentValues.put("PlannedDate", fuelLogBean.getPlannedDate());
            contentValues.put("NextFillingDate", fuelLogBean.getNextFillingDate());
            contentValues.put("NextFillingQuantity", fuelLogBean.getNextFillingQuantity());
            contentValues.put("FillingRemarks", fuelLogBean.getRemarks());
            contentValues.put("GeneratorHMR", fuelLogBean.getGeneratorHmr());
            contentValues.put("GeneratorKWH", fuelLogBean.getGeneratorKwh());
            contentValues.put("IPMS", fuelLogBean.getIpms());
            contentValues.put("GridKWH", fuelLogBean.getGridKwh());
            contentValues.put("Latitude", fuelLogBean.getLatitude());
            contentValues.put("Longitude",fuelLogBean.getLongitude());
            contentValues.put("SyncedDate", fuelLogBean.getSyncedDate());
            contentValues.put("SyncStatus", fuelLogBean.getSyncStatus());
            sdbWfm.update("fuelLog",contentValues,"ReferenceNumber=?",new String[]{""+fuelLogBean.getReferenceNumber()});

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateFuelLog/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateFuelLog/Exception");
        }
    }

    /**
     * The row is matched by the referenceNumber argument, and ReferenceNumber and FFLogId are then
     * replaced with the bean's values. This lets a locally numbered row take on a new reference,
     * for example one returned by the server. Afterwards the old number no longer finds the row.
     */
    public void updateFuelLogWithReferenceNumber(FuelLogBean fuelLogBean, String referenceNumber) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("ReferenceNumber", fuelLogBean.getReferenceNumber());
            contentValues.put("FFLogId", fuelLogBean.getFfLogId());
            contentValues.put("GeneratorType", fuelLogBean.getGeneratorType());
            contentValues.put("PetroCardNumber", fuelLogBean.getPetroCardNumber());
            contentValues.put("FuelType", fuelLogBean.getFuelType());
            contentValues.put("BillNumber", fuelLogBean.getBillNumber());
            contentValues.put("Rate", fuelLogBean.getRate());
            contentValues.put("QuantityPurchased", fuelLogBean.getQuantityPurchased());
            contentValues.put("InitialQuantity", fuelLogBean.getInitialQuantity());
            contentValues.put("FillingDate", fuelLogBean.getFillingDate());
            contentValues.put("QuantityFilled", fuelLogBean.getQuantityFilled());
            contentValues.put("FIillingType", fuelLogBean.getFillingType());
            contentValues.put("FillingStatus", fuelLogBean.getFillingStatus());
            contentValues.put("PlannedDate", fuelLogBean.getPlannedDate());
            contentValues.put("NextFillingDate", fuelLogBean.getNextFillingDate());
            contentValues.put("NextFillingQuantity", fuelLogBean.getNextFillingQuantity());
            contentValues.put("FillingRemarks", fuelLogBean.getRemarks());
            contentValues.put("GeneratorHMR", fuelLogBean.getGeneratorHmr());
            contentValues.put("GeneratorKWH", fuelLogBean.getGeneratorKwh());
            contentValues.put("IPMS", fuelLogBean.getIpms());
            contentValues.put("GridKWH", fuelLogBean.getGridKwh());
            contentValues.put("SyncedDate", fuelLogBean.getSyncedDate());
            contentValues.put("SyncStatus", fuelLogBean.getSyncStatus());
            sdbWfm.update("fuelLog",contentValues,"ReferenceNumber=?",new String[]{""+referenceNumber});

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateFuelLog/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateFuelLog/Exception");
        }
    }

    /**
     * Returns at most five sites that have a generator and whose code or name contains key,
     * highest _id first. The key is not escaped, so any % or _ it contains acts as a LIKE
     * wildcard. Exceptions are not caught here.
     */
    public List<SiteIdNameBean> readFuelSites(String key) {
        List<SiteIdNameBean> siteIdNameBeans = new ArrayList<>();
        // LIMIT 0,5 means skip 0 rows and take 5.
        String query2 = "SELECT * FROM siteMaster WHERE (GeneratorCount>0) AND (siteCode LIKE ? OR SiteName LIKE ?) ORDER BY _id DESC LIMIT 0,5";
        Cursor siteCursor = sdbWfm.rawQuery(query2, new String[]{"%"+key+"%", "%"+key+"%"});
        if (siteCursor.moveToFirst()) {
            do {
                String siteId = siteCursor.getString(siteCursor.getColumnIndex("siteCode"));
                String siteName = siteCursor.getString(siteCursor.getColumnIndex("SiteName"));
                SiteIdNameBean addSiteIdName = new SiteIdNameBean(siteId, siteName);
                siteIdNameBeans.add(addSiteIdName);
            } while (siteCursor.moveToNext());
        }
        siteCursor.close();
        return siteIdNameBeans;
    }

    /**
     * Counts every row in fuelLog regardless of sync status. Exceptions are not caught here.
     */
    public int getFuelLogCount(){
        Cursor cursor = sdbWfm.query("fuelLog",null,null,null,null,null,null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * A row counts as present only when both ReferenceNumber and FuelType match. A null field is
     * bound as the text "null".
     */
    public boolean isSiteAvailable(FuelLogBean fuelLogBean){
        boolean isAvailable = false;
        String query = "select * from fuelLog WHERE  ReferenceNumber=? AND FuelType=?";
        Cursor cursor = sdbWfm.rawQuery(query,new String[]{""+fuelLogBean.getReferenceNumber(), ""+fuelLogBean.getFuelType()});
        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return isAvailable;
    }

    /**
     * Returns the current largest _id, not the next one. On an empty table MAX gives NULL, which
     * getLong reads as 0.
     */
    public Long getNextAutoIncrementId() {
        sdbWfm.rawQuery("SELECT MAX(_id) FROM fuelLog",null);
        Cursor cursor1 = sdbWfm.rawQuery("SELECT MAX(_id) FROM fuelLog", null);
        Long id = 0L;
        while (cursor1.moveToNext()) {
             id = cursor1.getLong(0);
        }
        cursor1.close();
        return id;
    }

    /**
     * Writes to fuelPlan, not fuelLog, and uses that table's lower-case column names refNo and
     * syncStatus.
     */
    public void updateSyncStatusInFuelPlan(String refNo ,int syncStatus){
        try {
            ContentValues cv = new ContentValues();
            cv.put("syncStatus",syncStatus);
            sdbWfm.update("fuelPlan",cv,"refNo=?",new String[]{""+refNo});
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFuelLog/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFuelLog/Exception");
        }
    }

    /**
     * Matches on SiteID, so the run hours are written to every fuelLog row of that site, not to a
     * single reference.
     */
    public void updateDGDetail(FuelLogBean fuelLogBean) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("Dg1runhours", fuelLogBean.getDg1RunHour());
            cv.put("Dg2runhours", fuelLogBean.getDg2RunHour());
            sdbWfm.update("fuelLog", cv,"SiteID=?", new String[]{""+fuelLogBean.getSiteId()});

        } catch (Exception e) {
            // Only the message is logged. A null message reaches Log.d as null.
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Clears the whole fuelLog table, synced and unsynced rows alike.
     */
    public void deleteFuelLog(){
        try {
            sdbWfm.delete("fuelLog",null,null);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteFuelLog/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteFuelLog/Exception");
        }
    }

    /**
     * The cursor stays open and belongs to the caller, who must close it. Null means the query
     * failed.
     */
    public Cursor getFuelList() {
        try {
            Cursor cursor = sdbWfm.query("fuelPlan",null,null,null,null,null,null);
            return cursor;
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/fuelPlan/SQLiteException"+e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getFuelList/SQLiteException"+e.getMessage());
        }
        return null;
    }

    /**
     * Inserts a new row each time. Updates later find it by the local _id, not by site.
     */
    public void insertGridBill(GridBillBean gridBillBean) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("SiteID", gridBillBean.getSiteId());
            cv.put("SiteName", gridBillBean.getSiteName());
            cv.put("PreviousReading",  gridBillBean.getPreviousReading());
            cv.put("PresentReading", gridBillBean.getPresentReading());
            cv.put("SyncStatus", gridBillBean.getSyncStatus());
            cv.put("SyncedDate",  gridBillBean.getSyncedDate());
            sdbWfm.insert("gridBill",null,cv);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertGridBill/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertGridBill/Exception");
        }
    }

    /**
     * SyncedDate is always stamped with the current device date here, ignoring any date held in
     * the bean.
     */
    public void updateGridBill(GridBillBean gridBillBean) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("PreviousReading", gridBillBean.getPreviousReading());
            cv.put("PresentReading", gridBillBean.getPresentReading());
            cv.put("SyncStatus", gridBillBean.getSyncStatus());
            cv.put("SyncedDate", new SystemTime().getCurrentDate());
            sdbWfm.update("gridBill", cv, "_id=?", new String[]{""+gridBillBean.getInternalId()});
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateFuelLog/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateFuelLog/Exception");
        }
    }

    /**
     * Same as updateGridBill, but the row is chosen by the internalId argument instead of the
     * bean's own id. The id is bound as text.
     */
    public void updateGridBillWithReferenceNumber(GridBillBean gridBillBean,String internalId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("PreviousReading", gridBillBean.getPreviousReading());
            cv.put("PresentReading", gridBillBean.getPresentReading());
            cv.put("SyncStatus", gridBillBean.getSyncStatus());
            cv.put("SyncedDate", new SystemTime().getCurrentDate());
            sdbWfm.update("gridBill", cv, "_id=?", new String[]{""+internalId});
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateFuelLog/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateFuelLog/Exception");
        }
    }

    /**
     * Counts every gridBill row regardless of sync status. Exceptions are not caught here.
     */
    public int getGridBillCount(){
        Cursor cursor = sdbWfm.query("gridBill",null,null,null,null,null,null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
