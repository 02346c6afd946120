package com.talmelix.mobile.wfm.wfmDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class WFMDatabase {

    /**
     * The helper is static, so every WFMDatabase instance shares it. sdbWfm, by contrast, belongs
     * to each instance.
     */
    static MyHelper mh;

    /**
     * Every method here reads and writes through this handle. It must hold an open database before
     * any call, or the call's catch block swallows the failure and returns the default value.
     */
    SQLiteDatabase sdbWfm;

    // INSERT ROW INTO TABLE COMPLETEDGM

    public void insertCompleteDGM(String gmRefNo, String gmId, String siteId, String pDate, String shDate, String latitude, String longitude) {

        try {

            ContentValues values = new ContentValues();
            values.put("GMRefNo", gmRefNo);
            values.put("GMID", gmId);
            values.put("SiteID", siteId);
            values.put("PlannedDate", pDate);
            values.put("submissionDate", shDate);
            values.put("Latitude", latitude);
            values.put("Longitude", longitude);

            // insert reports failure through its return value rather than by throwing. That value
            // is ignored, so a failed insert leaves no trace beyond what SQLite logs itself.
            sdbWfm.insert("completeDGM", null, values);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteDGM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteDGM/Exception");

        }
    }

    // Returns all rows of completeDGM, newest first

    public Cursor getCompleteDGM() {

        Cursor cur = null;

        try {

            // Sorting by _id descending puts the most recently inserted rows first. The caller
            // owns the returned cursor and must close it. The result is null if the query threw.
            cur = sdbWfm.query("completeDGM", null, null, null, null, null, "_id DESC");

        } catch (SQLiteException e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteDGM/SQLiteException" + e.getMessage());

        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteDGM/SQLiteException" + e.getMessage());

        }
        return cur;
    }

    public boolean getCompleteDGM(String gmRefNo) {

        Cursor cur = null;
        boolean isRecFound = false;

        try { // check if gm ref # exists in the database

            cur = sdbWfm.query("completeDGM",
                    new String[]{"GMRefNo"},
                    "GMRefNo=?",
                    new String[]{String.valueOf(gmRefNo)},
                    null, null, null, null);

            // Any count above zero counts as found, so duplicate GMRefNo rows still give true. If
            // the query throws, the method returns false.
            if (cur.getCount() > 0) {

                isRecFound = true;

            }

            cur.close();

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteDGM/SQLiteException" + e.getMessage());

        }
        return isRecFound;
    }

    // delete completeDGM table content

    public void deleteCompleteDGM() {
        try {

            // Passing a null where clause removes every row in completeDGM.
            sdbWfm.delete("completeDGM", null, null);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteDGM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteDGM/Exception");

        }

    }

    // Deletes DGM completed table data with specified GM Ref-No

    public void deleteCompleteDGM(String gmRefNo) {
        try {

            // The "" + prefix turns a null gmRefNo into the text "null", so the call matches rows
            // whose GMRefNo is that literal string instead of failing.
            sdbWfm.delete("completeDGM", "GMRefNo=?", new String[]{"" + gmRefNo});

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteDGM/Exception");

        }

    }

    // INSERT ROW INTO TABLE COMPLETE SPM

    public void insertCompleteSPM(String pmRefNo, String pmId, String siteId, String pDate, String shDate, String latitude, String longitude, String tvalidityDate) {

        try {

            ContentValues values = new ContentValues();
            values.put("PMRefNo", pmRefNo);
            values.put("PMID", pmId);
            values.put("SiteID", siteId);
            values.put("PlannedDate", pDate);
            values.put("submissionDate", shDate);
            values.put("Latitude", latitude);
            values.put("Longitude", longitude);
            // The tvalidityDate argument is stored under the ttcreationdatetime column.
            values.put("ttcreationdatetime", tvalidityDate);

            sdbWfm.insert("completeSPM", null, values);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteSPM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteSPM/Exception");

        }
    }

    // Returns SPM Plan Date from SPM Complete table

    public String getPlanDateFromSPMComplete(String pmRefNo) {

        Cursor cur = null;
        String str = "";

        try {

            cur = sdbWfm.query("completeSPM",
                    new String[]{"PlannedDate"},
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)},
                    null, null, null, null);

            if (cur != null) {

                // With several rows for the same PMRefNo, only the first one read is used. No
                // order is given, so which row that is depends on SQLite.
                cur.moveToFirst();

                // When no completeSPM row matches, moveToFirst leaves the cursor before the first
                // row and getString throws. The catch then returns the initial "", so callers
                // cannot tell a missing row from an empty PlannedDate.
                str = cur.getString(cur.getColumnIndex("PlannedDate"));
            }

            cur.close();

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getPlanDateFromSPM/SQLiteException" + e.getMessage());

        }

        return str;
    }

    // Returns all rows of completeSPM, newest first

    public Cursor getCompleteSPM() {

        Cursor cur = null;

        try {
            // The caller must close the returned cursor. It is null when the query failed.
            cur = sdbWfm.query("completeSPM", null, null, null, null, null, "_id DESC");

        } catch (SQLiteException e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteSPM/SQLiteException" + e.getMessage());

        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteSPM/SQLiteException" + e.getMessage());

        }
        return cur;
    }

    // check if pm ref # exists in completeSPM

    public boolean getCompleteSPM(String pmRefNo) {

        Cursor cur = null;
        boolean isRecFound = false;

        try {

            cur = sdbWfm.query("completeSPM",
                    new String[]{"PMRefNo"},
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)},
                    null, null, null, null);

            // True as soon as at least one completeSPM row carries this PMRefNo. Any exception
            // leaves the result false.
            if (cur.getCount() > 0) {

                isRecFound = true;

            }

            cur.close();

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteSPM/SQLiteException" + e.getMessage());

        }

        return isRecFound;
    }

    // delete completeSPM table content

    public void deleteCompleteSPM() {
        try {

            // A null where clause clears the whole completeSPM table.
            sdbWfm.delete("completeSPM", null, null);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteSPM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteSPM/Exception");

        }

    }

    // Deleted SPM completed table for specified PM Ref-No

    public void deleteCompleteSPM(String pmRefNo) {
        try {

            // A null pmRefNo becomes the string "null" here, so it matches only rows holding that
            // text.
            sdbWfm.delete("completeSPM", "PMRefNo=?", new String[]{"" + pmRefNo});

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteSPM/Exception");

        }

    }

    // INSERT ROW INTO TABLE SUBMITTED DGM

    public void insertSubmittedDGM(String gmRefNo, String gmId, String siteId, String pDate, String actualDateTime) {

        try {

            ContentValues values = new ContentValues();
            values.put("GMRefNo", gmRefNo);
            values.put("GMID", gmId);
            values.put("SiteID", siteId);
            values.put("PlannedDate", pDate);
            values.put("ActualDateTime", actualDateTime);
            // submittedDGM rows start with ActualDateTime set. submissionDate is filled later
            // through updateSubmittedDGM.
            sdbWfm.insert("submittedDGM", null, values);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertSubmittedDGM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertSubmittedDGM/Exception");

        }
    }

    // Returns the latest 30 rows of submittedDGM

    public Cursor getSubmittedDGM() {

        Cursor cur = null;

        try {

            // The limit of 30 together with _id DESC returns only the 30 most recently inserted
            // rows. Older rows stay in the table and are counted by getSubmittedDGMCount.
            cur = sdbWfm.query("submittedDGM", null, null, null, null, null, "_id DESC", String.valueOf(30));

        } catch (SQLiteException e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getSubmittedDGM/SQLiteException" + e.getMessage());

        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getSubmittedDGM/SQLiteException" + e.getMessage());

        }

        return cur;
    }

    // get Submitted DGM recods for specified gm ref no

    public boolean getSubmittedDGM(String gmRefNo) {

        Cursor cur = null;
        boolean isRecFound = false;

        try {

            cur = sdbWfm.query("submittedDGM",
                    new String[]{"GMRefNo"},
                    "GMRefNo=?",
                    new String[]{String.valueOf(gmRefNo)},
                    null, null, null, null);

            // Duplicates for one GMRefNo still just give true. Query failures give false.
            if (cur.getCount() > 0) {

                isRecFound = true;

            }

            cur.close();

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSubmittedDGM/SQLiteException" + e.getMessage());

        }

        return isRecFound;
    }

    // Delete DGM Submitted table data entirely

    public void deleteSubmittedDGM() {

        try {

            // Every submittedDGM row is removed, not only the 30 that getSubmittedDGM shows.
            sdbWfm.delete("submittedDGM", null, null);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSubmittedDGM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSubmittedDGM/Exception");

        }

    }

    // Delete DGM Submitted table data with specified gm ref no

    public void deleteSubmittedDGM(String gmRefNo) {
        try {

            // "" + gmRefNo makes a null argument match the literal text "null".
            sdbWfm.delete("submittedDGM", "GMRefNo=?", new String[]{"" + gmRefNo});

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSubmittedDGM/Exception");

        }
    }

    // Update DGM submitted table and set submission date
    //  with specified GM Ref no

    public int updateSubmittedDGM(String gmRefNo, String actualDatetime) {

        ContentValues cv;
        int res = 0;
        try {

            cv = new ContentValues();
            cv.put("submissionDate", actualDatetime);
            // This writes the submissionDate column, unlike insertSubmittedDGM, which fills
            // ActualDateTime. The returned count is the number of rows whose GMRefNo matched. It
            // is 0 when nothing matched or when the update threw.
            return sdbWfm.update("submittedDGM", cv,
                    "GMRefNo=?", new String[]{String.valueOf(gmRefNo)});

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());

        }

        return res;

    }

    // Returns records count from submittedDGM table

    public long getSubmittedDGMCount(Context context) {

        long recCount = 0;

        try {

            // This replaces the instance's shared sdbWfm handle with the one from mh, so every
            // later insert, query, update or delete on this object goes through that handle. mh is
            // static and must already be set before this call, or the catch below returns 0.
            sdbWfm = mh.getReadableDatabase();
            // queryNumEntries runs a COUNT over the whole table, so the result is the row count
            // rather than the latest 30 rows returned by getSubmittedDGM().
            recCount = DatabaseUtils.queryNumEntries(sdbWfm, "submittedDGM");

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());

        }

        return recCount;

    }

    // INSERT ROW INTO TABLE SUBMITTED SPM

    public void insertSubmittedSPM(String pmRefNo, String pmId, String siteId, String pDate, String actualDateTime) {
        try {

            ContentValues values = new ContentValues();
            values.put("PMRefNo", pmRefNo);
            values.put("PMID", pmId);
            values.put("SiteID", siteId);
            values.put("PlannedDate", pDate);
            values.put("ActualDateTime", actualDateTime);
            // The insert result is discarded, so a constraint failure here goes unreported.
            sdbWfm.insert("submittedSPM", null, values);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertSubmittedSPM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertSubmittedSPM/Exception");

        }
    }

    // Returns the latest 30 rows of submittedSPM

    public Cursor getSubmittedSPM() {

        Cursor cur = null;

        try {

            // This shows only the newest 30 rows by _id. The caller closes the cursor, which is
            // null on failure.
            cur = sdbWfm.query("submittedSPM", null, null, null, null, null, "_id DESC", String.valueOf(30));

        } catch (SQLiteException e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getSubmittedSPM/SQLiteException" + e.getMessage());

        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getSubmittedSPM/SQLiteException" + e.getMessage());

        }
        return cur;
    }

    // get Submitted SPM recods for specified PM ref no

    public boolean getSubmittedSPM(String pmRefNo) {

        Cursor cur = null;
        boolean isRecFound = false;

        try {

            cur = sdbWfm.query("submittedSPM",
                    new String[]{"PMRefNo"},
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)},
                    null, null, null, null);

            // The result is true for one or more matching rows and false on no match or error.
            if (cur.getCount() > 0) {

                isRecFound = true;

            }

            cur.close();

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSubmittedSPM/SQLiteException" + e.getMessage());

        }

        return isRecFound;
    }

    // Delete SPM Submitted table data entirely

    public void deleteSubmittedSPM() {
        try {

            // Every submittedSPM row is removed.
            sdbWfm.delete("submittedSPM", null, null);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSubmittedSPM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSubmittedSPM/Exception");

        }

    }

    // Delete SPM Submitted data for specified pm ref no

    public void deleteSubmittedSPM(String pmRefNo) {
        try {

            // A null pmRefNo turns into the string "null" before matching.
            sdbWfm.delete("submittedSPM", "PMRefNo=?", new String[]{"" + pmRefNo});

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSubmittedSPM/Exception");

        }
    }

    // Update SPM submitted table and set Actual Date-Time
    //  with specified PM Ref no

    public int updateSubmittedSPM(String pmRefNo, String actualDatetime) {

        ContentValues cv;
        int res = 0;
        try {

            cv = new ContentValues();

            // This method updates ActualDateTime, while the DGM counterpart updates
            // submissionDate. The two submitted tables are therefore kept current through
            // different columns.
            cv.put("ActualDateTime", actualDatetime);

            // The return value is the number of matched rows. 0 means either no PMRefNo matched or
            // the update failed.
            res = sdbWfm.update("submittedSPM", cv,
                    "PMRefNo=?", new String[]{String.valueOf(pmRefNo)});

            return res;

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());

        }

        return res;

    }

    // Insert row into dgmDataSync table

    public void insertDGMDataSync(String gmRefNo, String gmID, String siteId, String activityTempId, String dynamicFormData, String submitDateTime, int isDataSent, int isImageSent) {

        try {

            ContentValues values = new ContentValues();
            values.put("GMRefNo", gmRefNo);
            values.put("GMID", gmID);
            values.put("SiteID", siteId);
            values.put("activityTempId", activityTempId);
            values.put("DynamicFormData", dynamicFormData);
            values.put("submissionDate", submitDateTime);
            // IsDataSent and IsImageSent are stored as given. The update methods later overwrite
            // them per GMRefNo.
            values.put("IsDataSent", isDataSent);
            values.put("IsImageSent", isImageSent);

            sdbWfm.insert("dgmDataSync", null, values);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertDGMDataSync/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertDGMDataSync/Exception");

        }

    }

    // Returns DGM log records from dgmDataSync table

    public Cursor getDGMDataSync() {

        Cursor cur = null;
        try {

            // No ordering is given, so rows come back in whatever order SQLite chooses. The caller
            // must close the cursor, which is null on failure.
            cur = sdbWfm.query("dgmDataSync", null, null, null, null, null, null);

        } catch (SQLiteException e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getDGMDataSync/SQLiteException" + e.getMessage());

        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getDGMDataSync/SQLiteException" + e.getMessage());

        }
        return cur;
    }

    // Return the status whether DGM data is saved

    public boolean getDGMDataSync(String gmRefNo) {

        Cursor cur = null;
        boolean isRecFound = false;

        try {

            cur = sdbWfm.query("dgmDataSync",
                    new String[]{"GMRefNo"},
                    "GMRefNo=?",
                    new String[]{String.valueOf(gmRefNo)},
                    null, null, null, null);

            // The result is true if any dgmDataSync row has this GMRefNo.
            if (cur.getCount() > 0) {

                isRecFound = true;

            }

            cur.close();

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getDGMDataSync/SQLiteException" + e.getMessage());

        }

        return isRecFound;
    }

    // to get Dynamic Form Data Saved for specified GM ref no

    public String getDGMSyncFormData(String gmRefNo) {

        Cursor cur = null;
        String str = "";

        try {

            cur = sdbWfm.query("dgmDataSync",
                    new String[]{"DynamicFormData"},
                    "GMRefNo=?",
                    new String[]{String.valueOf(gmRefNo)},
                    null, null, null, null);

            if (cur != null) {

                cur.moveToFirst();
                // With no matching row, getString throws here and the method returns "". With
                // several rows for one GMRefNo, only the first one read is returned.
                str = cur.getString(cur.getColumnIndex("DynamicFormData"));
            }
            cur.close();

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getDGMSyncFormData/SQLiteException" + e.getMessage());

        }

        Log.d("dynFormdata", "DynamicFormData=" + str);

        return str;
    }

    // Returns IsDataSent for specified GM ref no

    public int getDGMDataSyncStatus(String gmRefNo) {

        Cursor cur;
        int isDataSent = 0;

        try {

            cur = sdbWfm.query("dgmDataSync",
                    new String[]{"IsDataSent"},
                    "GMRefNo=?",
                    new String[]{String.valueOf(gmRefNo)},
                    null, null, null, null);

            if (cur != null) {

                cur.moveToFirst();

                // With no matching row, getInt throws and the method returns 0, the same value as
                // "not sent". A caller has to check getDGMDataSync() first to tell the two cases
                // apart.
                isDataSent = cur.getInt(cur.getColumnIndex("IsDataSent"));

            }
            cur.close();

        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getDGMDataSyncStatus/SQLiteException" + e.getMessage());

        }

        Log.d("dynFormdata", "IsDataSent=" + isDataSent);
        return isDataSent;
    }

    // Delete records from DGM Log table

    public void deleteDGMDataSync() {

        try {

            // This clears every row in dgmDataSync.
            sdbWfm.delete("dgmDataSync", null, null);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteDGMDataSync/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteDGMDataSync/Exception");

        }

    }

    // Delete row with specified GM REF-NO from DGM Log table

    public void deleteDGMDataSync(String gmRefNo) {

        try {

            // A null gmRefNo matches only rows holding the text "null".
            sdbWfm.delete("dgmDataSync", "GMRefNo=?", new String[]{"" + gmRefNo});

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteDGMDataSync/Exception");

        }
    }

    // Update DGMLog table and set submissionDate, isDateSent, isImageSent
    //  with specified GM Ref no

    public int updateDGMDataSync(String gmRefNo, String strSubmissionDate, int isDataSent, int isImageSent) {

        ContentValues cv;
        int res = 0;

        try {

            cv = new ContentValues();

            cv.put("submissionDate", strSubmissionDate);
            cv.put("IsDataSent", isDataSent);
            cv.put("IsImageSent", isImageSent);

            // All three columns are overwritten together on every row with this GMRefNo. To change
            // only the image flag, use updateDGMImageSync so the data flag and the date are left
            // alone.
            res = sdbWfm.update("dgmDataSync",
                    cv,
                    "GMRefNo=?",
                    new String[]{String.valueOf(gmRefNo)});

            return res;

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());

        }
        return res;
    }

    // Update DGMLog table and set isImageSent
    //  with specified GM Ref no

    public int updateDGMImageSync(String gmRefNo, int isImageSent) {

        ContentValues cv;
        int res = 0;

        try {

            cv = new ContentValues();

            cv.put("IsImageSent", isImageSent);

            // Only IsImageSent changes here. submissionDate and IsDataSent keep their stored
            // values.
            res = sdbWfm.update("dgmDataSync",
                    cv,
                    "GMRefNo=?",
                    new String[]{String.valueOf(gmRefNo)});

            return res;

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());

        }
        return res;
    }

    // Update SPMLog table and set isImageSent
    //  with specified PM Ref no

    public int updateSPMImageSync(String pmRefNo, int isImageSent) {

        ContentValues cv;
        int res = 0;

        try {

            cv = new ContentValues();

            cv.put("IsImageSent", isImageSent);

            // This is the SPM counterpart of updateDGMImageSync and touches only IsImageSent in
            // spmDataSync.
            res = sdbWfm.update("spmDataSync",
                    cv,
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)});

            return res;

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());

        }
        return res;
    }

    // Insert row into spmDataSync table

    public void insertSPMDataSync(String pmRefNo, String pmID, String siteId, String activityTempId, String dynamicFormData, String submitDateTime, int isDataSent, int isImageSent) {
        try {

            ContentValues values = new ContentValues();

            values.put("PMRefNo", pmRefNo);
            values.put("PMID", pmID);
            values.put("SiteID", siteId);
            values.put("activityTempId", activityTempId);
            values.put("DynamicFormData", dynamicFormData);
            values.put("submissionDate", submitDateTime);
            values.put("IsDataSent", isDataSent);
            // The flags start as passed. updateSPMDataSync and updateSPMImageSync change them
            // afterwards per PMRefNo.
            values.put("IsImageSent", isImageSent);

            sdbWfm.insert("spmDataSync", null, values);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertSPMDataSync/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertSPMDataSync/Exception");

        }

    }

    // Returns SPM log records from spmDataSync table

    public Cursor getSPMDataSync() {

        Cursor cur = null;

        try {

            // Rows are returned without a defined order. The caller closes the cursor, which is
            // null on error.
            cur = sdbWfm.query("spmDataSync", null, null, null, null, null, null);

        } catch (SQLiteException e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getSPMDataSync/SQLiteException" + e.getMessage());

        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getSPMDataSync/SQLiteException" + e.getMessage());

        }
        return cur;
    }

    // Return the status whether SPM data is saved for pm ref no

    public boolean getSPMDataSync(String pmRefNo) {

        Cursor cur = null;
        boolean isRecFound = false;

        try {

            cur = sdbWfm.query("spmDataSync",
                    new String[]{"PMRefNo"},
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)},
                    null, null, null, null);

            // The result is true for one or more rows with this PMRefNo and false on no match or
            // failure.
            if (cur.getCount() > 0) {

                isRecFound = true;

            }

            cur.close();

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getStartedSPM/SQLiteException" + e.getMessage());

        }

        return isRecFound;
    }


    // to get Dynamic Form Data Saved for specified PM ref no

    public String getSPMSyncFormData(String pmRefNo) {

        Cursor cur = null;
        String str = "";

        try {

            cur = sdbWfm.query("spmDataSync",
                    new String[]{"DynamicFormData"},
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)},
                    null, null, null, null);

            if (cur != null) {

                cur.moveToFirst();
                // A missing row makes getString throw, so the method returns "". It logs that
                // value like any other result.
                str = cur.getString(cur.getColumnIndex("DynamicFormData"));

            }

            cur.close();

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSPMSyncFormData/SQLiteException" + e.getMessage());

        }

        Log.d("dynFormdata", "DynamicFormData=" + str);

        return str;
    }

    // spm sync status

    public int getSPMDataSyncStatus(String pmRefNo) {

        Cursor cur;
        int isDataSent = 0;

        try {

            cur = sdbWfm.query("spmDataSync",
                    new String[]{"IsDataSent"},
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)},
                    null, null, null, null);

            if (cur != null) {

                cur.moveToFirst();
                // With no matching row, this throws and the method returns 0, the same value as a
                // stored "not sent".
                isDataSent = cur.getInt(cur.getColumnIndex("IsDataSent"));

            }

            cur.close();

        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getSPMDataSyncStatus/SQLiteException" + e.getMessage());

        }
        return isDataSent;
    }

    // Delete records from SPM Log table

    public void deleteSPMDataSync() {

        try {

            // This clears every row in spmDataSync.
            sdbWfm.delete("spmDataSync", null, null);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSPMDataSync/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSPMDataSync/Exception");

        }

    }

    // Delete row with specified PM REF-NO from SPM Log table

    public void deleteSPMDataSync(String pmRefNo) {
        try {

            // A null pmRefNo becomes "null" before matching.
            sdbWfm.delete("spmDataSync", "PMRefNo=?", new String[]{"" + pmRefNo});

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSPMDataSync/Exception");

        }
    }

    // Update SPMLog table and set submissionDate, isDateSent, isImageSent
    //  with specified PM Ref no

    public int updateSPMDataSync(String pmRefNo, String strSubmissionDate, int isDataSent, int isImageSent) {

        ContentValues cv;
        int res = 0;

        try {

            cv = new ContentValues();

            cv.put("submissionDate", strSubmissionDate);
            cv.put("IsDataSent", isDataSent);
            cv.put("IsImageSent", isImageSent);

            // All three columns are replaced for every row with this PMRefNo. The result counts
            // those rows, or is 0 on failure.
            res = sdbWfm.update("spmDataSync",
                    cv,
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)});
            return res;

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());

        }

        return res;

    }

}
