package com.talmelix.mobile.wfm.wfmDatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.talmelix.mobile.wfm.NOCModule.model.SiteIIDnfo;
import com.talmelix.mobile.wfm.NOCModule.model.SiteNameInfo;
import com.talmelix.mobile.wfm.notification.FirebaseNotificationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the WFM tables through the shared sdbWfm handle. Most methods catch and log
 * their own exceptions, so a failure shows up as null, "", 0, false or an empty list, never as a
 * thrown error.
 */
public class WFMDatabase {
    static MyHelper mh;
    SQLiteDatabase sdbWfm;
    List<SiteIIDnfo> mSiteIIDnfoArrayList = new ArrayList<SiteIIDnfo>();
    List<SiteNameInfo> mSiteNameInfoList = new ArrayList<>();


    /**
     * Returns AppVersion from the first row of loginCredentials, or "" when it cannot be read. On
     * an empty table moveToFirst fails and getString throws. The catch below absorbs that, so the
     * caller sees "".
     */
    public String getVersionName() {
        String AppVersion = "";
        try {
            String selectQuery = "SELECT * FROM loginCredentials;";
            Cursor c = sdbWfm.rawQuery(selectQuery, null);

            if (c != null) {
                c.moveToFirst();
                // getColumnIndex returns -1 if the column is absent, and getString then throws.
                // That also ends up in the catch and leaves "".
                AppVersion = c.getString(c.getColumnIndex("AppVersion"));
            }
            c.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getVersionName/SQLiteException" + e.getMessage());
        }
        return AppVersion;
    }

    /**
     * Returns an open cursor over the loginCredentials rows for this user. The caller must close
     * it. Returns null if the query throws.
     */
    public Cursor getFCMDetails(String userName) {
        try {
            return sdbWfm.query("loginCredentials", null, "UserName=?",
                    new String[]{"" + userName}, null, null, null);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getNotifications/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getNotifications/Exception");
        }
        return null;
    }

    /**
     * Sets IsFCMSent on every loginCredentials row whose UserName matches. A user with no row is
     * left unchanged and nothing is reported.
     */
    public void updateLoginCredentials(String userName, int IsFCMSent){
        try {
            ContentValues cv = new ContentValues();
            cv.put("IsFCMSent", IsFCMSent);
            sdbWfm.update("loginCredentials", cv,
                    "UserName=?", new String[]{"" + userName});
        }catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateLoginCredentials/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateLoginCredentials/Exception");
        }
    }

    // WFM - SUMMARY TABLE
    public void insertWFMSummary(String emergency, String critical, String major, String minor,
                                 String planned, String normal, String lastRefreshed, String petroCardNumber){
        try {
            ContentValues cv = new ContentValues();
            cv.put("Emergency", emergency);
            cv.put("Critical", critical);
            cv.put("Major", major);
            cv.put("Minor", minor);
            cv.put("Planned", planned);
            cv.put("Normal", normal);
            cv.put("LastRefreshed", lastRefreshed);
            cv.put("PetroCardNumber", petroCardNumber);
            // insert signals failure by returning -1 rather than throwing, and that value is
            // ignored here. A rejected row is dropped without a log entry.
            sdbWfm.insert("wfmSummaryTable", null, cv);
        }catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertWFMSummary/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertWFMSummary/Exception");
        }
    }

    /**
     * Removes every row from wfmSummaryTable. A null where-clause means all rows.
     */
    public void deleteWFMSummary(){
        try {
            sdbWfm.delete("wfmSummaryTable", null, null);
        }catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteWFMSummary/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteWFMSummary/Exception");
        }
    }

    /**
     * Returns an open cursor over all summary rows, in table order. The caller must close it.
     * Returns null on failure.
     */
    public Cursor getWFMSummary() {
        try {
            return sdbWfm.query("wfmSummaryTable", null, null, null, null, null, null);
        }catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getWFMSummary/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getWFMSummary/Exception");
        }
        return null;
    }

    // CLUSTER MASTER TABLE
    public void insertClusterMaster(String ClusterID,String ClusterName,String CircleID,String clusterEngineer,
                                    String ContactNo,String email){
        try{
            ContentValues cv = new ContentValues();
            cv.put("ClusterID", ClusterID);
            cv.put("ClusterName", ClusterName);
            cv.put("CircleID", CircleID);
            cv.put("clusterEngineer", clusterEngineer);
            cv.put("ContactNo", ContactNo);
            cv.put("email", email);
            sdbWfm.insert("clusterMaster", null, cv);
        }catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertClusterMaster/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertClusterMaster/Exception");
        }
    }

    /**
     * Returns an open cursor over all cluster rows. The caller closes it. Null means the query
     * failed.
     */
    public Cursor getClusterMaster() {
        try {
            return sdbWfm.query("clusterMaster", null, null, null, null, null, null);
        }catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getClusterMaster/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getClusterMaster/SQLiteException" + e.getMessage());
        }
        return null;
    }

    /**
     * Clears the whole clusterMaster table.
     */
    public void deleteClusterMaster(){
        try {
            sdbWfm.delete("clusterMaster", null, null);
        }catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteClusterMaster/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteClusterMaster/SQLiteException" + e.getMessage());
        }
    }

    // CIRCLE MASTER TABLE
    public void insertCircleMaster(String CircleID,String CircleName){
        try{
            ContentValues cv = new ContentValues();
            cv.put("CircleID", CircleID);
            cv.put("CircleName", CircleName);
            sdbWfm.insert("circleMaster", null, cv);
        }catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCircleMaster/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCircleMaster/Exception");
        }
    }

    /**
     * Returns an open cursor over all circle rows. The caller closes it. Null means the query
     * failed.
     */
    public Cursor getCircleMaster() {
        try {
            return sdbWfm.query("circleMaster", null, null, null, null, null, null);
        }catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getCircleMaster/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getCircleMaster/SQLiteException" + e.getMessage());
        }
        return null;
    }

    /**
     * Clears the whole circleMaster table.
     */
    public void deleteCircleMaster(){
        try {
            sdbWfm.delete("circleMaster", null, null);
        }catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCircleMaster/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCircleMaster/SQLiteException" + e.getMessage());
        }
    }

    // SITE MASTER TABLE
    public void insertSiteMaster(String siteCode,String SiteName,String siteInternalId,String gridFlag,
                                 String dgFlag,String ClusterID,String GeneratorCount,String Latitude,
                                 String Longitude,String SiteClassification,String siteEngineerName){
        try {
            ContentValues cv = new ContentValues();
            cv.put("siteCode", siteCode);
            cv.put("SiteName", SiteName);
            cv.put("siteInternalId", siteInternalId);
            cv.put("gridFlag", gridFlag);
            cv.put("dgFlag", dgFlag);
            cv.put("ClusterID", ClusterID);
            cv.put("GeneratorCount", GeneratorCount);
            cv.put("Latitude", Latitude);
            cv.put("Longitude", Longitude);
            cv.put("SiteClassification", SiteClassification);
            cv.put("siteEngineerName",siteEngineerName);
            sdbWfm.insert("siteMaster", null, cv);
        }catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSiteMaster/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSiteMaster/Exception");
        }
    }

    /**
     * Builds site entries from every row of siteMaster, reading siteCode, SiteName, siteInternalId
     * and siteEngineerName. New entries are appended to the list held in the field
     * mSiteIIDnfoArrayList, so that same list object is what the caller gets back.
     */
    public List<SiteIIDnfo> getSiteIDList() {
        // Assigns the shared handle from the static helper before querying, so this method does
        // not depend on sdbWfm having been set elsewhere.
        sdbWfm = mh.getReadableDatabase();
        Cursor mSiteCursor = sdbWfm.rawQuery("select * from siteMaster", null);
        // moveToFirst returns false on an empty table, so the do-while body only runs when there
        // is at least one row.
        if (mSiteCursor != null && (mSiteCursor.moveToFirst())) {

            do {
                SiteIIDnfo mSiteIIDnfo = new SiteIIDnfo();
                mSiteIIDnfo.setSiteCode(mSiteCursor.getString(mSiteCursor.getColumnIndex("siteCode")));
                mSiteIIDnfo.setSiteName(mSiteCursor.getString(mSiteCursor.getColumnIndex("SiteName")));
                mSiteIIDnfo.setSiteID(mSiteCursor.getString(mSiteCursor.getColumnIndex("siteInternalId")));
                mSiteIIDnfo.setSiteEngineerName(mSiteCursor.getString(mSiteCursor.getColumnIndex("siteEngineerName")));
                mSiteIIDnfoArrayList.add(mSiteIIDnfo);

            } while (mSiteCursor.moveToNext());
        }
        return mSiteIIDnfoArrayList;
    }

    /**
     * Fills SiteNameInfo entries from siteInfoName. The alarmID column becomes the site ID and
     * alarmName becomes the site name. Entries are appended to the field mSiteNameInfoList, and
     * that list is returned.
     */
    public List<SiteNameInfo> getSiteNameList() {
        sdbWfm = mh.getReadableDatabase();
        Cursor mSiteCursor = sdbWfm.rawQuery("select * from siteInfoName", null);
        if (mSiteCursor != null && (mSiteCursor.moveToFirst())) {
            do {
                SiteNameInfo mSiteNameInfo = new SiteNameInfo();
                mSiteNameInfo.setSiteID(mSiteCursor.getString(mSiteCursor.getColumnIndex("alarmID")));
                mSiteNameInfo.setSiteName(mSiteCursor.getString(mSiteCursor.getColumnIndex("alarmName")));
                mSiteNameInfoList.add(mSiteNameInfo);

            } while (mSiteCursor.moveToNext());
        }
        return mSiteNameInfoList;
    }

    /**
     * Returns an open cursor over every siteMaster row. The caller closes it. Null on failure.
     */
    public Cursor getSiteMaster() {
        try {
            return sdbWfm.query("siteMaster", null, null, null, null, null, null);
        }catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSiteMaster/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getSiteMaster/SQLiteException" + e.getMessage());
        }
        return null;
    }

    /**
     * Existence check: true only when at least one siteMaster row has this siteCode. Any exception
     * leaves the result false.
     */
    public boolean getSiteMaster(String siteCode) {
        boolean status = false;
        try {
            Cursor cursor = sdbWfm.query("siteMaster", new String[]{"siteCode"}, "siteCode=?",
                    new String[]{String.valueOf(siteCode)}, null, null, null, null);
            if (cursor.getCount() > 0){
                status = true;
            }else {
                status = false;
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSiteMaster/SQLiteException" + e.getMessage());
        }
        return status;
    }

    /**
     * Clears the whole siteMaster table, which empties every lookup by siteCode above.
     */
    public void deleteSiteMaster(){
        try {
            sdbWfm.delete("siteMaster", null, null);
        }catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteMaster/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteMaster/SQLiteException" + e.getMessage());
        }
    }

    /**
     * Returns siteInternalId for the first row matching siteCode, or "" when there is no match.
     * With no match, getString on an unpositioned cursor throws, and the catch keeps the default
     * "".
     */
    public String getSiteInternalID(String siteCode) {
        String siteInternalID = "";
        try {
            Cursor cursor = sdbWfm.query("siteMaster", new String[]{"siteInternalId"}, "siteCode=?",
                    new String[]{String.valueOf(siteCode)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                siteInternalID = cursor.getString(cursor.getColumnIndex("siteInternalId"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSiteInternalID/SQLiteException" + e.getMessage());
        }
        return siteInternalID;
    }

    /**
     * Same lookup pattern as getSiteInternalID, returning SiteName. Gives "" when no row matches
     * or the read fails.
     */
    public String getSiteName(String siteCode) {
        String siteName = "";
        try {
            Cursor cursor = sdbWfm.query("siteMaster", new String[]{"SiteName"}, "siteCode=?",
                    new String[]{String.valueOf(siteCode)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                siteName = cursor.getString(cursor.getColumnIndex("SiteName"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSiteName/SQLiteException" + e.getMessage());
        }
        return siteName;
    }

    /**
     * Latitude is stored and returned as text, as it was inserted. Gives "" when no row matches.
     */
    public String getSiteLatitude(String siteCode) {
        String siteLatitude = "";
        try {
            Cursor cursor = sdbWfm.query("siteMaster", new String[]{"Latitude"}, "siteCode=?",
                    new String[]{String.valueOf(siteCode)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                siteLatitude = cursor.getString(cursor.getColumnIndex("Latitude"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSiteLatitude/SQLiteException" + e.getMessage());
        }
        return siteLatitude;
    }

    /**
     * Longitude is returned as stored text. Gives "" when no row matches.
     */
    public String getSiteLongitude(String siteCode) {
        String siteLongitude = "";
        try {
            Cursor cursor = sdbWfm.query("siteMaster", new String[]{"Longitude"}, "siteCode=?",
                    new String[]{String.valueOf(siteCode)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                siteLongitude = cursor.getString(cursor.getColumnIndex("Longitude"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSiteLongitude/SQLiteException" + e.getMessage());
        }
        return siteLongitude;
    }

    /**
     * Returns SiteClassification for the site, or "" when no row matches or the read throws.
     */
    public String getSiteClassification(String siteCode) {
        String siteClass = "";
        try {
            Cursor cursor = sdbWfm.query("siteMaster", new String[]{"SiteClassification"}, "siteCode=?",
                    new String[]{String.valueOf(siteCode)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                siteClass = cursor.getString(cursor.getColumnIndex("SiteClassification"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSiteClassification/SQLiteException" + e.getMessage());
        }
        return siteClass;
    }

    /**
     * Returns an open cursor over every siteMaster column for rows whose siteCode equals the
     * argument. The caller owns and closes it. Null means the query threw.
     */
    public Cursor getSiteDetails(String siteID) {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM siteMaster WHERE siteCode =?";
            cursor = sdbWfm.rawQuery(selectQuery, new String[]{String.valueOf(siteID)});

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return cursor;
    }

    // FIREBASE NOTIFICATION
    public long insertFirebaseNotificationData(String siteStatus, String ttid, String siteName, String siteId, String time,
                                               String severityStatus, String siteLevel, String siteType, String siteDetails,
                                               int readStatus, String title, String body, long currentTime){
        long rowId = 0;
        try {
            ContentValues mContentValues = new ContentValues();
            mContentValues.put("colFirebaseNotificationSiteStatus", siteStatus);
            mContentValues.put("colFirebaseNotificationTtId", ttid);
            mContentValues.put("colFirebaseNotificationSiteName", siteName);
            mContentValues.put("colFirebaseNotificationSiteId", siteId);
            mContentValues.put("colFirebaseNotificationTime", time);
            mContentValues.put("colFirebaseNotificationSeverityStatus", severityStatus);
            mContentValues.put("colFirebaseNotificationSiteLevel", siteLevel);
            mContentValues.put("colFirebaseNotificationSiteType", siteType);
            mContentValues.put("colFirebaseNotificationSiteDetails", siteDetails);
            mContentValues.put("colFirebaseNotificationReadStatus", readStatus);
            mContentValues.put("colFirebaseNotificationTitle", title);
            mContentValues.put("colFirebaseNotificationBody", body);
            // currentTime is the sort key for the notification lists below, which order by it
            // newest first.
            mContentValues.put("colFirebaseNotificationCurrentTime", currentTime);
            rowId = sdbWfm.insert("tableFirebaseNotification", null, mContentValues);
        }catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFirebaseNotificationData/SQLiteException");
        } catch (Exception e) {
            Log.d("Firebase ", "Database insert = " + e.getMessage());
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFirebaseNotificationData/Exception");
        }
        return rowId;
    }

    /**
     * Returns every stored notification, newest first by colFirebaseNotificationCurrentTime. If
     * the query fails, the result holds whatever rows were read before the failure, possibly none.
     */
    public List<FirebaseNotificationModel> getNotificationList() {
        List<FirebaseNotificationModel> firebaseNotificationModelList = new ArrayList<>();
        try {
            Cursor sCursor = sdbWfm.query("tableFirebaseNotification", null, null,
                    null, null, null, "colFirebaseNotificationCurrentTime DESC");
            if (sCursor != null) {
                firebaseNotificationModelList.clear();
                // A fresh cursor sits before the first row, so moveToNext visits every row,
                // starting with the first.
                while (sCursor.moveToNext()) {
                    FirebaseNotificationModel mFirebaseNotificationModel = new FirebaseNotificationModel(
                            sCursor.getString(sCursor.getColumnIndex("_id")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteStatus")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationTtId")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteName")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteId")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationTime")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSeverityStatus")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteLevel")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteType")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteDetails")),
                            sCursor.getInt(sCursor.getColumnIndex("colFirebaseNotificationReadStatus")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationTitle")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationBody")));
                    firebaseNotificationModelList.add(mFirebaseNotificationModel);
                }
            }
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getNotifications/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getNotifications/Exception");
        }
        return firebaseNotificationModelList;
    }

    /**
     * Counts rows whose read status is 0. Any other value, such as 1, counts as read. Returns 0 if
     * the table is empty or the query fails.
     */
    public int getUnreadNotificationCount(){
        int count = 0;
        try {
            Cursor sCursor = sdbWfm.query("tableFirebaseNotification", null, null,
                    null, null, null, null);
            if (sCursor != null) {
                while (sCursor.moveToNext()) {
                    int read = sCursor.getInt(sCursor.getColumnIndex("colFirebaseNotificationReadStatus"));
                    if (read == 0){
                        count ++;
                    }
                }
            }
        }catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getUnreadNotificationCount/SQLiteException " + e.getMessage());
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getUnreadNotificationCount/Exception " + e.getMessage());
        }
        return count;
    }

    /**
     * Same mapping as getNotificationList, limited to rows with read status 0, newest first.
     */
    public ArrayList<FirebaseNotificationModel> getUnreadFirebaseNotificationList() {
        ArrayList<FirebaseNotificationModel> FirebaseNotificationModelList = new ArrayList<>();
        try {
            // The read-status filter and the ordering are done in SQL, so the loop below only maps
            // the rows.
            Cursor sCursor = sdbWfm.rawQuery("SELECT * FROM tableFirebaseNotification WHERE " +
                    "colFirebaseNotificationReadStatus = 0 ORDER BY colFirebaseNotificationCurrentTime" +
                    " DESC ", null);

            if (sCursor != null) {
                FirebaseNotificationModelList.clear();
                while (sCursor.moveToNext()) {
                    FirebaseNotificationModel mFirebaseNotificationModel = new FirebaseNotificationModel(
                            sCursor.getString(sCursor.getColumnIndex("_id")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteStatus")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationTtId")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteName")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteId")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationTime")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSeverityStatus")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteLevel")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteType")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationSiteDetails")),
                            sCursor.getInt(sCursor.getColumnIndex("colFirebaseNotificationReadStatus")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationTitle")),
                            sCursor.getString(sCursor.getColumnIndex("colFirebaseNotificationBody")));
                    FirebaseNotificationModelList.add(mFirebaseNotificationModel);
                }
            }
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getUnreadFirebaseNotificationList/SQLiteException " + e.getMessage());
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getUnreadFirebaseNotificationList/Exception " + e.getMessage());
        }
        return FirebaseNotificationModelList;
    }
}
