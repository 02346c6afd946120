package com.talmelix.mobile.wfm.wfmDatabase;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class WFMDatabase {

    // Creates the schema on first run and migrates it between database versions.
    private static class MyHelper extends SQLiteOpenHelper {

        /**
         * This runs once, inside a transaction, when the database file does not yet exist. It is
         * never called again after a version is recorded.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Both catches only log, so onCreate still returns normally when a statement fails.
            // SQLiteOpenHelper then records the database as created at the current version, and
            // every table after the failing statement is never created.
            try
            {
                // This table uses a plain INTEGER PRIMARY KEY without AUTOINCREMENT. SQLite may
                // reuse the rowid of the last deleted row, whereas the AUTOINCREMENT tables never
                // reuse ids.
                db.execSQL("CREATE TABLE tableRcaAndSubRca(_id INTEGER PRIMARY KEY ," +
                        "colRcaId TEXT," +
                        "colRcaName TEXT," +
                        "colSubRcaId TEXT," +
                        "colSubRcaName TEXT," +
                        "colCorrectiveActionId TEXT," +
                        "colCorrectiveActionName TEXT," +
                        "SyncStatus INTEGER);");
                db.execSQL("CREATE TABLE tableSiteDetailsSeverityWise(_id INTEGER PRIMARY KEY ," +
                        "colSiteDetailsTTID TEXT ," +
                        "colSiteDetailsDateAndTime TEXT ," +
                        "colSiteDetailsStatus TEXT ," +
                        "esc_level TEXT ," +
                        "site_id TEXT ," +
                        "customer_site_id TEXT ," +
                        "circle TEXT ," +
                        "site_name TEXT ," +
                        "event_name TEXT ," +
                        "engineer_name TEXT ," +
                        "clusterId TEXT ," +
                        "clusterName TEXT ," +
                        "engineerContactNo TEXT ," +
                        "siteDetailsOperatorName TEXT ," +
                        "SyncStatus INTEGER);");
                db.execSQL("CREATE TABLE ceUserSiteDetails(_id INTEGER PRIMARY KEY ," +
                        "circle_name TEXT ," +
                        "circle_id TEXT ," +
                        "total_tt TEXT ," +
                        "severity_json_array TEXT ," +
                        "emergency_count TEXT ," +
                        "critical_count TEXT ," +
                        "major_count TEXT ," +
                        "minor_count TEXT ," +
                        "planned_count TEXT ," +
                        "normal_count TEXT ," +
                        "SyncStatus INTEGER);");
                db.execSQL("CREATE TABLE siteNocDetail(_id INTEGER PRIMARY KEY ," +
                        "customerInternalSiteId TEXT," +
                        "CustomerSiteCode TEXT," +
                        "SiteName TEXT," +
                        "SiteID TEXT," +
                        "SiteEngineerName TEXT," +
                        "SyncStatus INTEGER);");

                db.execSQL("CREATE TABLE companyNocListDetails(_id INTEGER PRIMARY KEY ," +
                        "CompanyID TEXT," +
                        "CompanyName TEXT," +
                        "SyncStatus INTEGER);");

                db.execSQL("CREATE TABLE circleNocListDetails(_id INTEGER PRIMARY KEY ," +
                        "CircleID TEXT," +
                        "CircleName TEXT," +
                        "SyncStatus INTEGER);");

                db.execSQL("CREATE TABLE siteInfoName(_id INTEGER PRIMARY KEY ," +
                        "alarmID TEXT," +
                        "alarmName TEXT" +
                        ");");

                // AUTOINCREMENT keeps _id values increasing even after rows are deleted, so an id
                // is never handed out twice in this table.
                db.execSQL("CREATE TABLE " +
                        "loginCredentials" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "UserName" + " TEXT," +
                        "PassWord" + " TEXT," +
                        "Token" + " TEXT," +
                        "AccountID" + " TEXT," +
                        "AccountName" + " TEXT," +
                        "LoginStatus" + " TEXT," +
                        "FCMRegID" + " TEXT," +
                        "IsFCMSent" + " TEXT," +
                        "AppVersion" + " INTEGER" +
                        ");");

                db.execSQL("CREATE TABLE " +
                        "clusterMaster" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "ClusterID" + " TEXT," +
                        "ClusterName" + " TEXT," +
                        "CircleID" + " TEXT," +
                        "clusterEngineer" + " TEXT," +
                        "ContactNo" + " TEXT," +
                        "email" + " TEXT" +
                        ");");

                db.execSQL("CREATE TABLE " +
                        "circleMaster" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "CircleID" + " TEXT," +
                        "CircleName" + " TEXT" +
                        ");");

                db.execSQL("CREATE TABLE " +
                        "siteMaster" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "siteCode" + " TEXT," +
                        "SiteName" + " TEXT," +
                        "siteInternalId" + " TEXT," +
                        "gridFlag" + " TEXT," +
                        "dgFlag" + " TEXT," +
                        "ClusterID" + " TEXT," +
                        "GeneratorCount" + " TEXT," +
                        "Latitude" + " TEXT," +
                        "Longitude" + " TEXT," +
                        "SiteClassification" + " TEXT," +
                        "siteEngineerName" + " TEXT" +
                        ");");

                db.execSQL("CREATE TABLE " +
                        "wfmSummaryTable" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "Emergency" + " TEXT," +
                        "Critical" + " TEXT," +
                        "Major" + " TEXT," +
                        "Minor" + " TEXT," +
                        "Planned" + " TEXT," +
                        "Normal" + " TEXT," +
                        "LastRefreshed" + " TEXT," +
                        "PetroCardNumber" + " TEXT" +
                        ");");


                db.execSQL("CREATE TABLE " +
                        "employeeDetail" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "siteInternalId" + " TEXT," +
                        "EmpID" + " TEXT," +
                        "EmpCode" + " TEXT," +
                        "EmpName" + " TEXT" +
                        ");");

                db.execSQL("CREATE TABLE " +
                        "notifications" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "NotificationType" + " TEXT," +
                        "NotificationMessage" + " TEXT," +
                        "NotificationContent" + " TEXT," +
                        "Time" + " TEXT" +
                        ");");

                db.execSQL("CREATE TABLE " +
                        "pmGmMaster" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "sitePM" + " TEXT," +
                        "siteGM" + " TEXT" +
                        ");");

                db.execSQL("CREATE TABLE " +
                        "dgmMaster" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "SiteID" + " TEXT," +
                        "SiteName" + " TEXT," +
                        "GMRefNo" + " TEXT," +
                        "GMID" + " TEXT," +
                        "CircleName" + " TEXT," +
                        "ClusterName" + " TEXT," +
                        "Generator" + " TEXT," +
                        "GeneratorSINO" + " TEXT," +
                        "GeneratorMake" + " TEXT," +
                        "MaintenanceType" + " TEXT," +
                        "PlannedDate" + " TEXT," +
                        "Latitude" + " TEXT," +
                        "Longitude" + " TEXT," +
                        "Address" + " TEXT," +
                        "FormFilled" + " TEXT" +
                        ");");

                db.execSQL("CREATE TABLE " +
                        "spmMaster" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "SiteID" + " TEXT," +
                        "SiteName" + " TEXT," +
                        "PMRefNo" + " TEXT," +
                        "PMID" + " TEXT," +
                        "CircleName" + " TEXT," +
                        "ClusterName" + " TEXT," +
                        "PlannedDate" + " TEXT," +
                        "EquipmentType" + " TEXT," +
                        "MaintenanceType" + " TEXT," +
                        "Latitude" + " TEXT," +
                        "Longitude" + " TEXT," +
                        "Address" + " TEXT" +
                        ");");


                db.execSQL("CREATE TABLE "+
                        "dgmDynamicForm"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GMRefNo"+" TEXT,"+
                        "GMID"+" TEXT,"+
                        "activityTempId"+" TEXT,"+
                        "DynamicForm"+" TEXT,"+
                        "DynamicFormData"+" TEXT"+
                        ");");

                db.execSQL("CREATE TABLE "+
                        "spmDynamicForm"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "PMRefNo"+" TEXT,"+
                        "PMID"+" TEXT,"+
                        "activityTempId"+" TEXT,"+
                        "DynamicForm"+" TEXT,"+
                        "DynamicFormData"+" TEXT"+
                        ");");

                db.execSQL("CREATE TABLE "+
                        "dgmDataSync"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GMRefNo"+" TEXT,"+
                        "GMID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "activityTempId"+" TEXT," +
                        "DynamicFormData"+" TEXT,"+
                        "submissionDate"+" TEXT,"+
                        "IsDataSent"+" INTEGER,"+
                        "IsImageSent"+" INTEGER"+
                        ");");

                db.execSQL("CREATE TABLE "+
                        "spmDataSync"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "PMRefNo"+" TEXT,"+
                        "PMID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "activityTempId"+" TEXT,"+
                        "DynamicFormData"+" TEXT,"+
                        "submissionDate"+" TEXT,"+
                        "IsDataSent"+" INTEGER,"+
                        "IsImageSent"+" INTEGER"+
                        ");");

                db.execSQL("CREATE TABLE "+
                        "completeDGM"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GMRefNo"+" TEXT,"+
                        "GMID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "PlannedDate"+" TEXT,"+
                        "submissionDate"+" TEXT,"+
                        "Latitude"+" TEXT,"+
                        "Longitude"+" TEXT"+
                        ");");

                db.execSQL("CREATE TABLE "+
                        "completeSPM"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "PMRefNo"+" TEXT,"+
                        "PMID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "PlannedDate"+" TEXT,"+
                        "submissionDate"+" TEXT,"+
                        "Latitude"+" TEXT,"+
                        "Longitude"+" TEXT,"+
                        "ttcreationdatetime"+" TEXT"+
                        ");");

                db.execSQL("CREATE TABLE "+
                        "completeDgmDataSync"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GMRefNo"+" TEXT,"+
                        "GMID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "ActualDateTime"+" TEXT,"+
                        "CompleteFormData"+" TEXT,"+
                        "IsDataSent"+" INTEGER"+
                        ");");

                db.execSQL("CREATE TABLE "+
                        "completeSpmDataSync"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "PMRefNo"+" TEXT,"+
                        "PMID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "ActualDateTime"+" TEXT,"+
                        "CompleteFormData"+" TEXT,"+
                        "IsDataSent"+" INTEGER"+
                        ");");

                // The same table is created in case 2, so databases from version 1 get it through
                // onUpgrade.
                db.execSQL("CREATE TABLE "+
                        "PMVisitLogData"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "PMRefNo"+" TEXT,"+
                        "PMID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "PMVisitLogData"+" TEXT,"+
                        "IsDataSent"+" INTEGER"+");");

                db.execSQL("CREATE TABLE "+
                        "submittedSPM"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "PMRefNo"+" TEXT,"+
                        "PMID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "PlannedDate"+" TEXT,"+
                        "ActualDateTime"+" TEXT"+ " );");

                db.execSQL("CREATE TABLE "+
                        "submittedDGM"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GMRefNo"+" TEXT,"+
                        "GMID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "PlannedDate"+" TEXT,"+
                        "ActualDateTime"+" TEXT"+ " );");

                db.execSQL("CREATE TABLE "+
                        "NewTTTable"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "TTNo"+" TEXT,"+
                        "TTID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "SiteName"+" TEXT,"+
                        "EquipPartNumber"+" TEXT, "+
                        "EquipmentID"+" TEXT,"+
                        "EquipmentSlNo"+" TEXT,"+
                        "TTDescription"+" TEXT,"+
                        "TTCreationTime"+" TEXT,"+
                        "CircleName"+" TEXT,"+
                        "ClusterName"+" TEXT,"+
                        "Severity"+ " TEXT,"+
                        "Latitude"+" TEXT,"+
                        "Longitude"+" TEXT,"+
                        "Address"+" TEXT,"+
                        "TTStatus"+" TEXT,"+
                        "Events"+" TEXT,"+
                        "TTPlanData"+" TEXT"+
                        ");");

                db.execSQL("CREATE TABLE "+"ScheduledTTTable"+"(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "TTNo"+" TEXT,"+
                        "TTID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "SiteName"+" TEXT,"+
                        "EquipPartNumber"+" TEXT, "+
                        "EquipmentID"+" TEXT,"+
                        "EquipmentSlNo"+" TEXT,"+
                        "TTDescription"+" TEXT,"+
                        "TTCreationTime"+" TEXT,"+
                        "CircleName"+" TEXT,"+
                        "ClusterName"+" TEXT,"+
                        "Severity"+ " TEXT,"+
                        "Latitude"+" TEXT,"+
                        "Longitude"+" TEXT,"+
                        "Address"+" TEXT,"+
                        "ScheduledDate"+ " TEXT,"+
                        "TTStatus"+" TEXT,"+
                        "Events"+" TEXT,"+
                        "TTVisitLogData"+" TEXT,"+
                        "TTRescheduledData"+" TEXT,"+
                        "ttOperatorName"+" TEXT,"+
                        "ttOperatorId"+" TEXT,"+
                        "TTRescheduledSyncStatus"+" TEXT"+
                        ");");
                db.execSQL("CREATE TABLE "+"ClearedTTTable"+"(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "TTID"+" TEXT,"+
                        "TTNo"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "SiteName"+" TEXT,"+
                        "Severity"+ " TEXT,"+
                        "ScheduledDate"+ " TEXT,"+
                        "EquipPartNumber"+" TEXT,"+
                        "EquipmentID"+" TEXT,"+
                        "EquipmentSlNo"+" TEXT,"+
                        "TTDescription"+" TEXT,"+
                        "TTCreationTime"+" TEXT,"+
                        "Latitude"+" TEXT,"+
                        "Longitude"+" TEXT,"+
                        "Address"+" TEXT,"+
                        "ClearedDate"+ " TEXT, "+
                        "TTStatus"+" TEXT,"+
                        "TTCloseLogData"+" TEXT"+ ");");

                db.execSQL("CREATE TABLE "+
                        "closedTTTable"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "TTNo"+" TEXT,"+
                        "TTID"+" TEXT,"+
                        "SiteID"+" TEXT,"+
                        "SiteName"+" TEXT,"+
                        "ClosedDate"+" TEXT,"+
                        "TTSolDescription"+" TEXT,"+
                        "CloseReason"+" TEXT "+
                        ");");

                // The columns are declared as INTEGER or DOUBLE, but SQLite uses type affinity, so
                // a value that cannot convert is still stored as given. For example, a non-numeric
                // string in PetroCardNumber stays text.
                db.execSQL("CREATE TABLE " +
                        "fuelLog" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "ReferenceNumber" + " TEXT," +
                        "FFLogId" + " INTEGER," +
                        "SiteID" + " TEXT," +
                        "SiteName" + " TEXT," +
                        "PlannedDate" + " TEXT," +
                        "PlanQuantity" + " TEXT," +
                        "FillingStatus" + " INTEGER," +
                        "SyncStatus" + " INTEGER," +
                        "Latitude" + " DOUBLE," +
                        "Longitude" + " DOUBLE," +
                        "GeneratorCount" + " INTEGER," +
                        "GeneratorType" + " INTEGER," +
                        "PetroCardNumber" + " INTEGER," +
                        "FuelType" + " INTEGER," +
                        "BillNumber" + " TEXT," +
                        "QuantityPurchased" + " TEXT," +
                        "Rate" + " TEXT," +
                        "FillingDate" + " TEXT," +
                        "InitialQuantity" + " TEXT," +
                        "QuantityFilled" + " TEXT," +
                        "FIillingType" + " INTEGER," +
                        "NextFillingDate" + " TEXT," +
                        "NextFillingQuantity" + " TEXT," +
                        "FillingRemarks" + " TEXT," +
                        "GeneratorHMR" + " TEXT," +
                        "GeneratorKWH" + " TEXT," +
                        "IPMS" + " TEXT," +
                        "GridKWH" + " TEXT," +
                        "SyncedDate" + " TEXT," +
                        "Dg1runhours" + " DOUBLE," +
                        "Dg2runhours" + " DOUBLE" +
                        ");");

                db.execSQL("CREATE TABLE " +
                        "gridBill" + "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "SiteID" + " TEXT," +
                        "SiteName" + " TEXT," +
                        "PreviousReading" + " DOUBLE," +
                        "PresentReading" + " DOUBLE," +
                        "SyncStatus" + " INTEGER," +
                        "SyncedDate" + " TEXT" +
                        ");");

                // faultID is a text primary key, so each fault id can appear only once.
                db.execSQL("CREATE TABLE "+
                        "faultMaster"+"("+
                        "faultID"+" TEXT PRIMARY KEY,"+
                        "faultCode"+" TEXT,"+
                        "faultDesc"+" TEXT"+
                        ");");

                // spareID is a text primary key, so each spare id can appear only once.
                db.execSQL("CREATE TABLE "+
                        "spareMaster"+"("+
                        "spareID"+" TEXT PRIMARY KEY,"+
                        "spareCode"+" TEXT,"+
                        "spareNo"+ " TEXT "+
                        ");");

                db.execSQL("CREATE TABLE "+
                        "correctiveAction"+"("+
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "refID"+" TEXT,"+
                        "correctivActionKey"+" TEXT,"+
                        "correctiveActionValue"+" TEXT "+
                        ");");


                // siteid is the primary key, so this table holds at most one row per site. A
                // second insert for the same siteid fails unless the caller replaces the row.
                db.execSQL("CREATE TABLE " +
                        "CreateTT" + "(" +
                        "siteid" + " TEXT PRIMARY KEY," +
                        "sitecode" + " TEXT," +
                        "alarmID" + " TEXT," +
                        "ttcreationdatetime" + " TEXT," +
                        "SyncStatus" + " INTEGER" +
                        ");");
                // ttID, not siteid, is the key here, so one site can have several cleared rows as
                // long as their ttIDs differ.
                db.execSQL("CREATE TABLE " +
                        "ClearedTTTBL" + "(" +
                        "siteid" + " TEXT ," +
                        "sitecode" + " TEXT," +
                        "alarmID" + " TEXT," +
                        "ttcreationdatetime" + " TEXT," +
                        "ttID" + " TEXT PRIMARY KEY," +
                        "SyncStatus" + " INTEGER" +
                        ");");

                // TTID is the primary key, so a ticket already stored cannot be inserted again
                // without a conflict strategy. The table has no _id column, so any cursor adapter
                // that needs _id must alias a column.
                db.execSQL("CREATE TABLE "+ "NewNOCTTTable"+"(" +
                        "TTNo"+" TEXT,"+
                        "TTID"+" TEXT PRIMARY KEY,"+
                        "SiteID"+" TEXT,"+
                        "siteCode"+" TEXT,"+
                        "SiteName"+" TEXT,"+
                        "EquipPartNumber"+" TEXT, "+
                        "EquipmentID"+" TEXT,"+
                        "EquipmentSlNo"+" TEXT,"+
                        "TTDescription"+" TEXT,"+
                        "TTCreationTime"+" TEXT,"+
                        "CircleName"+" TEXT,"+
                        "ClusterName"+" TEXT,"+
                        "Severity"+ " TEXT,"+
                        "Latitude"+" TEXT,"+
                        "Longitude"+" TEXT,"+
                        "Address"+" TEXT,"+
                        "TTStatus"+" TEXT,"+
                        "eventName"+" TEXT,"+
                        "outageCategory"+" TEXT,"+
                        "faultEquipment"+" TEXT,"+
                        "ContactNo"+" TEXT,"+
                        "alarmID"+" TEXT, "+
                        "SyncStatus"+" TEXT, "+
                        "TTPlanData"+" TEXT"+
                        ");");

                db.execSQL("CREATE TABLE " +
                        "tableFirebaseNotification" + "(" +
                        "_id" + " INTEGER PRIMARY KEY ," +
                        "colFirebaseNotificationSiteStatus" + " TEXT," +
                        "colFirebaseNotificationTtId" + " TEXT," +
                        "colFirebaseNotificationSiteName" + " TEXT," +
                        "colFirebaseNotificationSiteId" + " TEXT," +
                        "colFirebaseNotificationTime" + " TEXT," +
                        "colFirebaseNotificationSeverityStatus" + " TEXT," +
                        "colFirebaseNotificationSiteType" + " TEXT," +
                        "colFirebaseNotificationSiteLevel" + " TEXT," +
                        "colFirebaseNotificationSiteDetails" + " TEXT," +
                        "colFirebaseNotificationReadStatus" + " INTEGER," +
                        "colFirebaseNotificationTitle" + " TEXT," +
                        "colFirebaseNotificationBody" + " TEXT," +
                        "colFirebaseNotificationCurrentTime" + " INTEGER," +
                        "SyncStatus" + " INTEGER" +
                        ");");


            }
            catch (SQLiteException e)
            {
                Log.d("LOG_MESSAGE","WFMDatabase/onCreate/SQLiteException");

            }
            catch (Exception e)
            {
                Log.d("LOG_MESSAGE","WFMDatabase/onCreate/Exception");
            }

        }


        /**
         * This runs inside a transaction when the stored version is below the requested one. On
         * return without an exception, the stored version becomes newVersion.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {

            // Only the case that equals newVersion runs. The steps for lower versions are not
            // replayed here, so each case only brings a database up from the version just before
            // it.
            switch (newVersion)
            {

                case 2:

                    // Unlike case 3, this case has no try. A failing statement throws out of
                    // onUpgrade, SQLiteOpenHelper rolls back the upgrade transaction, and the
                    // stored version stays unchanged.
                    db.execSQL("CREATE TABLE "+
                            "PMVisitLogData"+"("+
                            "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "PMRefNo"+" TEXT,"+
                            "PMID"+" TEXT,"+
                            "SiteID"+" TEXT,"+
                            "PMVisitLogData"+" TEXT,"+
                            "IsDataSent"+" INTEGER"+");");


                    db.execSQL("CREATE TABLE "+
                            "correctiveAction"+"("+
                            "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "refID"+" TEXT,"+
                            "correctivActionKey"+" TEXT,"+
                            "correctiveActionValue"+" TEXT "+
                            ");");

                    // The Latitude and Longitude columns are also declared in onCreate. ALTER ADD
                    // COLUMN is only valid on a table that was built before version 2.
                    db.execSQL("ALTER TABLE "+"completeDGM"+" ADD COLUMN "+"Latitude"+" TEXT;");
                    db.execSQL("ALTER TABLE "+"completeDGM"+" ADD COLUMN "+"Longitude"+" TEXT;");

                    db.execSQL("ALTER TABLE "+"completeSPM"+" ADD COLUMN "+"Latitude"+" TEXT;");
                    db.execSQL("ALTER TABLE "+"completeSPM"+" ADD COLUMN "+"Longitude"+" TEXT;");


                    break;

                case 3:

                    // A failure here logs and skips the rest of this block, and the database is
                    // still marked as upgraded. Any table after the failing statement will be
                    // missing until the app data is cleared.
                    try{
                        // The completeSPM ttcreationdatetime column is already present in
                        // onCreate, so this step targets older databases only.
                        db.execSQL("ALTER TABLE "+"completeSPM"+" ADD COLUMN "+"ttcreationdatetime"+" TEXT;");

                        // The fuelLog definition must stay identical to the one in onCreate.
                        // Otherwise upgraded and fresh installs end up with different columns.
                        db.execSQL("CREATE TABLE " +
                                "fuelLog" + "(" +
                                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                                "ReferenceNumber" + " TEXT," +
                                "FFLogId" + " INTEGER," +
                                "SiteID" + " TEXT," +
                                "SiteName" + " TEXT," +
                                "PlannedDate" + " TEXT," +
                                "PlanQuantity" + " TEXT," +
                                "FillingStatus" + " INTEGER," +
                                "SyncStatus" + " INTEGER," +
                                "Latitude" + " DOUBLE," +
                                "Longitude" + " DOUBLE," +
                                "GeneratorCount" + " INTEGER," +
                                "GeneratorType" + " INTEGER," +
                                "PetroCardNumber" + " INTEGER," +
                                "FuelType" + " INTEGER," +
                                "BillNumber" + " TEXT," +
                                "QuantityPurchased" + " TEXT," +
                                "Rate" + " TEXT," +
                                "FillingDate" + " TEXT," +
                                "InitialQuantity" + " TEXT," +
                                "QuantityFilled" + " TEXT," +
                                "FIillingType" + " INTEGER," +
                                "NextFillingDate" + " TEXT," +
                                "NextFillingQuantity" + " TEXT," +
                                "FillingRemarks" + " TEXT," +
                                "GeneratorHMR" + " TEXT," +
                                "GeneratorKWH" + " TEXT," +
                                "IPMS" + " TEXT," +
                                "GridKWH" + " TEXT," +
                                "SyncedDate" + " TEXT," +
                                "Dg1runhours" + " DOUBLE," +
                                "Dg2runhours" + " DOUBLE" +
                                ");");

                        // This mirrors the NewNOCTTTable definition in onCreate, including TTID as
                        // the primary key.
                        db.execSQL("CREATE TABLE "+
                                "NewNOCTTTable"+"("+
                                "TTNo"+" TEXT,"+
                                "TTID"+" TEXT PRIMARY KEY,"+
                                "SiteID"+" TEXT,"+
                                "siteCode"+" TEXT,"+
                                "SiteName"+" TEXT,"+
                                "EquipPartNumber"+" TEXT, "+
                                "EquipmentID"+" TEXT,"+
                                "EquipmentSlNo"+" TEXT,"+
                                "TTDescription"+" TEXT,"+
                                "TTCreationTime"+" TEXT,"+
                                "CircleName"+" TEXT,"+
                                "ClusterName"+" TEXT,"+
                                "Severity"+ " TEXT,"+
                                "Latitude"+" TEXT,"+
                                "Longitude"+" TEXT,"+
                                "Address"+" TEXT,"+
                                "TTStatus"+" TEXT,"+
                                "eventName"+" TEXT,"+
                                "outageCategory"+" TEXT,"+
                                "faultEquipment"+" TEXT,"+
                                "ContactNo"+" TEXT,"+
                                "alarmID"+" TEXT, "+
                                "SyncStatus"+" TEXT, "+
                                "TTPlanData"+" TEXT"+
                                ");");

                        db.execSQL("CREATE TABLE " +
                                "siteMaster" + "(" +
                                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                                "siteCode" + " TEXT," +
                                "SiteName" + " TEXT," +
                                "siteInternalId" + " TEXT," +
                                "gridFlag" + " TEXT," +
                                "dgFlag" + " TEXT," +
                                "ClusterID" + " TEXT," +
                                "GeneratorCount" + " TEXT," +
                                "Latitude" + " TEXT," +
                                "Longitude" + " TEXT," +
                                "SiteClassification" + " TEXT," +
                                "siteEngineerName" + " TEXT" +
                                ");");

                        db.execSQL("CREATE TABLE " +
                                "CreateTT" + "(" +
                                "siteid" + " TEXT PRIMARY KEY," +
                                "sitecode" + " TEXT," +
                                "alarmID" + " TEXT," +
                                "ttcreationdatetime" + " TEXT," +
                                "SyncStatus" + " INTEGER" +
                                ");");
                        db.execSQL("CREATE TABLE " +
                                "ClearedTTTBL" + "(" +
                                "siteid" + " TEXT ," +
                                "sitecode" + " TEXT," +
                                "alarmID" + " TEXT," +
                                "ttcreationdatetime" + " TEXT," +
                                "ttID" + " TEXT PRIMARY KEY," +
                                "SyncStatus" + " INTEGER" +
                                ");");

                        // Databases upgraded through this path get siteInfoName without an _id
                        // column, unlike onCreate. Queries that must work on both should read only
                        // alarmID and alarmName.
                        db.execSQL("create table "+ "siteInfoName"+" (" +
                        "alarmID"+" Text ," +
                        "alarmName"+" Text" +")");
                    }
                    catch (Exception e){
                        Log.d("TAG",e.getMessage());
                    }


                    break;

                case 4:

                    // The tables created in cases 4 to 7 match their onCreate versions at that
                    // point in time. Later column additions still go through ALTER steps in later
                    // cases.
                    db.execSQL("CREATE TABLE circleNocListDetails(_id INTEGER PRIMARY KEY," +
                            "CircleID TEXT," +
                            "CircleName TEXT," +
                            "SyncStatus INTEGER);");

                    db.execSQL("CREATE TABLE companyNocListDetails(_id INTEGER PRIMARY KEY," +
                            "CompanyID TEXT," +
                            "CompanyName TEXT," +
                            "SyncStatus INTEGER);");

                    db.execSQL("CREATE TABLE siteNocDetail(_id INTEGER PRIMARY KEY," +
                            "customerInternalSiteId TEXT," +
                            "CustomerSiteCode TEXT," +
                            "SiteName TEXT," +
                            "SiteID TEXT," +
                            "SiteEngineerName TEXT," +
                            "SyncStatus INTEGER);");

                    break;

                case 5:

                    db.execSQL("CREATE TABLE ceUserSiteDetails(_id INTEGER PRIMARY KEY ," +
                            "circle_name TEXT ," +
                            "circle_id TEXT ," +
                            "total_tt TEXT ," +
                            "severity_json_array TEXT ," +
                            "emergency_count TEXT ," +
                            "critical_count TEXT ," +
                            "major_count TEXT ," +
                            "minor_count TEXT ," +
                            "planned_count TEXT ," +
                            "normal_count TEXT ," +
                            "SyncStatus INTEGER);");


                    // This table is created without siteDetailsOperatorName. Case 8 adds that
                    // column, while onCreate includes it from the start.
                    db.execSQL("CREATE TABLE tableSiteDetailsSeverityWise(_id INTEGER PRIMARY KEY ," +
                            "colSiteDetailsTTID TEXT ," +
                            "colSiteDetailsDateAndTime TEXT ," +
                            "colSiteDetailsStatus TEXT ," +
                            "esc_level TEXT ," +
                            "site_id TEXT ," +
                            "customer_site_id TEXT ," +
                            "circle TEXT ," +
                            "site_name TEXT ," +
                            "event_name TEXT ," +
                            "engineer_name TEXT ," +
                            "clusterId TEXT ," +
                            "clusterName TEXT ," +
                            "engineerContactNo TEXT ," +
                            "SyncStatus INTEGER);");
                    break;

                case 6:
                    // alarmType exists only on databases that went through this step. The onCreate
                    // schema for ClearedTTTable has no such column.
                    db.execSQL("ALTER TABLE " + "ClearedTTTable" + " ADD COLUMN " + "alarmType" + " TEXT");

                    db.execSQL("CREATE TABLE tableRcaAndSubRca(_id INTEGER PRIMARY KEY ," +
                            "colRcaId TEXT," +
                            "colRcaName TEXT," +
                            "colSubRcaId TEXT," +
                            "colSubRcaName TEXT," +
                            "colCorrectiveActionId TEXT," +
                            "colCorrectiveActionName TEXT," +
                            "SyncStatus INTEGER);");
                    break;
                case 7:
                    db.execSQL("CREATE TABLE tableFirebaseNotification(_id INTEGER PRIMARY KEY ," +
                            "colFirebaseNotificationSiteStatus TEXT," +
                            "colFirebaseNotificationTtId TEXT," +
                            "colFirebaseNotificationSiteName TEXT," +
                            "colFirebaseNotificationSiteId TEXT," +
                            "colFirebaseNotificationTime TEXT," +
                            "colFirebaseNotificationSeverityStatus TEXT," +
                            "colFirebaseNotificationSiteType TEXT," +
                            "colFirebaseNotificationSiteLevel TEXT," +
                            "colFirebaseNotificationSiteDetails TEXT," +
                            "colFirebaseNotificationReadStatus INTEGER," +
                            "colFirebaseNotificationTitle TEXT," +
                            "colFirebaseNotificationBody TEXT," +
                            "colFirebaseNotificationCurrentTime INTEGER," +
                            "SyncStatus INTEGER);");

                    break;
                case 8:
                    // onCreate already declares ttOperatorName and ttOperatorId, so these ALTERs
                    // apply only to databases created before version 8. Running them on a fresh
                    // schema would fail with a duplicate column error.
                    db.execSQL("ALTER TABLE " + "ScheduledTTTable" + " ADD COLUMN " + "ttOperatorId" + " TEXT;");
                    db.execSQL("ALTER TABLE " + "ScheduledTTTable" + " ADD COLUMN " + "ttOperatorName" + " TEXT;");

                    db.execSQL("ALTER TABLE " + "tableSiteDetailsSeverityWise" + " ADD COLUMN " + "siteDetailsOperatorName" + " TEXT;");

                    break;
                default:
                    // Each new database version needs its own case here. Otherwise opening the
                    // database at that version throws and the upgrade does not complete.
                    throw new IllegalStateException("onUpgrade() with unknown newVersion" + newVersion);

            }

        }


    }
}
