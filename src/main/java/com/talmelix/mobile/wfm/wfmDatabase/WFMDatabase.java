package com.talmelix.mobile.wfm.wfmDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.talmelix.mobile.wfm.NOCModule.model.SiteIIDnfo;
import com.talmelix.mobile.wfm.NOCModule.model.SiteNameInfo;

import java.util.ArrayList;
import java.util.List;

public class WFMDatabase {
    public static final String CLOSED_TT_TBL_NAME = "ClosedTTTBL";
    public static final String CLEAR_TT_TBL_NAME = "ClearedTTTBL";
    public static final String CreateTT_TBL_NAME = "CreateTT";
    public static final String SITE_NAME_INFO_TBL = "siteInfoName";

    public static final String DATABASE_NAME_WFM = "WFM.db";

    public static final String TABLE_LOGIN_CREDENTIALS = "loginCredentials";
    public static final String TABLE_FAULT_MASTER = "faultMaster";
    public static final String TABLE_SPARE_MASTER = "spareMaster";
    public static final String TABLE_SITE_NOC_DETAIL = "siteNocDetail";

    public static final String TABLE_WFM_SUMMARY = "wfmSummaryTable";
    public static final String TABLE_SCHEDULED_TT = "ScheduledTTTable";
    public static final String TABLE_NEW_TT = "NewTTTable";
    public static final String TABLE_NEW_NOC_TT = "NewNOCTTTable";
    public static final String TABLE_CLEARED_TT = "ClearedTTTable";
    public static final String TABLE_CLOSED_TT = "closedTTTable";

    public static final String TABLE_CORRECTIVE_ACTION = "correctiveAction";

    //table for firebase notification details
    public static final String TABLE_FIREBASE_NOTIFICATION = "tableFirebaseNotification";
    public static final String COL_FIREBASE_NOTIFICATION_TITLE = "colFirebaseNotificationTitle";
    public static final String COL_FIREBASE_NOTIFICATION_BODY = "colFirebaseNotificationBody";
    public static final String COL_FIREBASE_NOTIFICATION_SITE_LEVEL = "colFirebaseNotificationSiteLevel";
    public static final String COL_FIREBASE_NOTIFICATION_SITE_DETAILS = "colFirebaseNotificationSiteDetails";
    public static final String COL_FIREBASE_NOTIFICATION_TTID = "colFirebaseNotificationTtId";
    public static final String COL_FIREBASE_NOTIFICATION_CURRENTTIME = "colFirebaseNotificationCurrentTime";
    public static final String COL_FIREBASE_NOTIFICATION_READ_STATUS = "colFirebaseNotificationReadStatus";
    public static final String COL_FIREBASE_NOTIFICATION_TIME = "colFirebaseNotificationTime";

    public static final String COL_FIREBASE_NOTIFICATION_SITE_ID = "colFirebaseNotificationSiteId";
    public static final String COL_FIREBASE_NOTIFICATION_SITE_NAME = "colFirebaseNotificationSiteName";
    public static final String COL_FIREBASE_NOTIFICATION_SITE_STATUS = "colFirebaseNotificationSiteStatus";
    public static final String COL_FIREBASE_NOTIFICATION__SITE_TYPE = "colFirebaseNotificationSiteType";
    public static final String COL_FIREBASE_NOTIFICATION_SEVERITY_STATUS = "colFirebaseNotificationSeverityStatus";

    public static final String COL_RCA_ID="colRcaId";
    public static final String COL_RCA_NAME="colRcaName";
    public static final String COL_SUBRCA_NAME="colSubRcaName";
    public static final String COL_SUBRCA_ID="colSubRcaId";
    public static final String COL_CORRECTIVE_ACTION_ID="colCorrectiveActionId";
    public static final String COL_CORRECTIVE_ACTION_NAME="colCorrectiveActionName";

    public static final String TABLE_RCA_AND_SUB_RCA = "tableRcaAndSubRca";
    public static final String TABLE_SITE_DETAILS_SERVERITY_WISE = "tableSiteDetailsSeverityWise";
    public static final String COL_SITE_DETAILS_SITE_ID = "site_id";
    public static final String COL_SITE_DETAILS_SITE_NAME = "site_name";
    public static final String COL_SITE_DETAILS_CUSTOMER_SITE_ID = "customer_site_id";
    public static final String COL_SITE_DETAILS_DATE_TIME = "colSiteDetailsDateAndTime";
    public static final String COL_SITE_DETAILS_TTID = "colSiteDetailsTTID";
    public static final String COL_SITE_DETAILS_ESC_LEVEL = "esc_level";
    public static final String COL_SITE_DETAILS_STATUS = "colSiteDetailsStatus";
    public static final String COL_SITE_DETAILS_CLUSTER_ID = "clusterId";
    public static final String COL_SITE_DETAILS_CLUSTER_NAME = "clusterName";
    public static final String COL_SITE_DETAILS_CIRCLE = "circle";
    public static final String COL_SITE_DETAILS_EVENT_NAME = "event_name";
    public static final String COL_SITE_DETAILS_ENGINEER_NAME="engineer_name";
    public static final String COL_SITE_DETAILS_ENGINEER_CONTACT_NO="engineerContactNo";

    public static final String COL_SITE_DETAILS_OPERATOR_NAME = "siteDetailsOperatorName";

    //table for insert how many site are coming for the same severity from server
    public static final String TABLE_CIRCLE_NOC_LIST_DETAILS = "circleNocListDetails";
    public static final String TABLE_COMPANY_NOC_LIST_DETAILS = "companyNocListDetails";
    public static final String COL_CE_USER_CRITICAL_COUNT="critical_count";
    public static final String COL_CE_USER_PLANNED_COUNT="planned_count";
    public static final String COL_CE_USER_EMERGENCY_COUNT="emergency_count";
    public static final String COL_CE_USER_MAJOR_COUNT="major_count";
    public static final String COL_CE_USER_MINOR_COUNT="minor_count";
    public static final String COL_CE_USER_NORMAL_COUNT="normal_count";
    public static final String COL_CE_USER_TOTAL_TT="total_tt";
    public static final String COL_CE_USER_CIRCLE_NAME="circle_name";
    public static final String COL_CE_USER_CIRCLE_ID="circle_id";
    public static final String COL_CE_USER_SEVERITY_JSON_ARRAY="severity_json_array";

    public static final String TT_SOL_DESCRIPTION = "TTSolDescription";
    public static final String TT_OPERATOR_NAME = "ttOperatorName";
    public static final String TT_OPERATOR_ID = "ttOperatorId";

    public static final String TABLE_DGM_DATA_SYNC = "dgmDataSync";
    public static final String TABLE_SPM_DATA_SYNC = "spmDataSync";

    public static final String TABLE_COMPLETE_DGM_DATA_SYNC = "completeDgmDataSync";
    public static final String TABLE_COMPLETE_SPM_DATA_SYNC = "completeSpmDataSync";
    public static final String TABLE_COMPLETE_SPM_VISIT_LOG_DATA_SYNC = "PMVisitLogData";
    public static final String TABLE_DGM_DYNAMIC_FORM = "dgmDynamicForm";
    public static final String TABLE_SPM_DYNAMIC_FORM = "spmDynamicForm";

    public static final String TABLE_SITE_MASTER = "siteMaster";
    public static final String TABLE_SITE_GM_MASTER = "dgmMaster";
    public static final String TABLE_SITE_PM_MASTER = "spmMaster";
    public static final String TABLE_SITE_DG_DETAILS = "siteDGDetails";
    public static final String TABLE_CIRCLE_MASTER = "circleMaster";
    public static final String TABLE_CLUSTER_MASTER = "clusterMaster";
    public static final String TABLE_PM_GM_MASTER = "pmGmMaster";
    public static final String TABLE_SUBMITTED_DGM = "submittedDGM";
    public static final String TABLE_SUBMITTED_SPM = "submittedSPM";
    public static final String TABLE_COMPLETE_SPM = "completeSPM";
    public static final String TABLE_COMPLETE_DGM = "completeDGM";
    public static final String TABLE_NOTIFICATION = "notifications";
    public static final String TABLE_EMPLOYEE_DETAIL = "employeeDetail";
    public static final String TABLE_FUEL_lOG = "fuelLog";
    public static final String TABLE_GRID_BILL = "gridBill";
    public static final String TABLE_CE_USER_SITE_DETAILS = "ceUserSiteDetails";
    public static final String SYNC_STATUS = "SyncStatus";

    //    Login Credentials Table//
    public static final String USER_NAME = "UserName";
    public static final String PASSWORD = "PassWord";
    public static final String TOKEN = "Token";
    public static final String ACCOUNT_ID = "AccountID";
    public static final String ACCOUNT_NAME = "AccountName";
    public static final String LOGIN_STATUS = "LoginStatus";
    public static final String COMPANY_ID = "CompanyID";
    public static final String COMPANY_NAME = "CompanyName";
    public static final String CUSTOMER_SITE_ID = "SiteID";
    public static final String EMP_CODE = "EmpCode";
    public static final String EMP_ID = "EmpID";
    public static final String EMP_NAME = "EmpName";
    public static final String EMAIL = "email";
    public static final String CONTACT_NUMBER = "ContactNo";


    public static final String NOTIFICATION_CONTENT = "NotificationContent";
    public static final String APP_VERSION = "AppVersion";
    public static final String FCM_REG_ID = "FCMRegID";
    public static final String IS_FCM_SENT = "IsFCMSent";
    public static final String CUSTOMER_SITE_NAME = "SiteName";
    public static final String CUSTOMER_SITE_ENGINEER_NAME = "SiteEngineerName";
    public static final String NOTIFICATION_TYPE = "NotificationType";
    public static final String NOTIFICATION_MESSAGE = "NotificationMessage";
    public static final String CUSTOMER_SITE_CODE = "CustomerSiteCode";

    //    Login Credentials Table//

    //    FaultMaster Table//
    public static final String FAULT_ID = "faultID";
    public static final String FAULT_CODE = "faultCode";
    public static final String FAULT_EQUPIMENT = "faultEquipment";
    public static final String FAULT_DESC = "faultDesc";

    //    FaultMaster Table//

    //    WFM Summary Table//
    public static final String CRITICAL = "Critical";
    public static final String MAJOR = "Major";
    public static final String MINOR = "Minor";
    public static final String PLANNED = "Planned";
    public static final String EMERGENCY = "Emergency";
    public static final String NORMAL = "Normal";
    public static final String SEVERITY = "Severity";

    //   WFM SUmmary Table//

    //    Alarm Master Table//
    public static final String COL_ALARM_ID = "alarmID";
    public static final String COL_ALARM_NAME = "alarmName";
    public static final String COL_SITE_CODE = "sitecode";
    //    Alarm Master Table//

    //    Spare Master//
    public static final String SPARE_ID = "spareID";
    public static final String SPARE_NO = "spareNo";
    public static final String SPARE_CODE = "spareCode";
    //    Spare Master//

    //    Site Noc Detail//
    public static final String COL_SITE_ID = "siteid";
    public static final String SITE_CODE = "siteCode";
    public static final String SITE_NAME = "SiteName";
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    public static final String SITE_CLASSIFICATION = "SiteClassification";
    public static final String GENERATOR = "Generator";
    public static final String CIRCLE_NAME = "CircleName";
    public static final String CIRCLE_ID = "CircleID";
    public static final String CLUSTER_ID = "ClusterID";
    public static final String CLUSTER_NAME = "ClusterName";
    public static final String CLUSTER_ENGINEER = "clusterEngineer";
    public static final String SITE_GM = "siteGM";
    public static final String SITE_PM = "sitePM";
    public static final String ADDRESS = "Address";
    public static final String FF_LOG_ID = "FFLogId";
    public static final String DG_FLAG = "dgFlag";
    public static final String GRID_FLAG = "gridFlag";
    public static final String IPMS = "IPMS";

    //    Site Noc Detail//

    //    Site Master//
    public static final String SITE_ID = "SiteID";
    public static final String SITE_INTERNAL_ID="siteInternalId";
    public static final String SITE_ENGINEER_NAME = "siteEngineerName";
    public static final String EVENTS = "Events";
    public static final String CUSTOMER_INTERNAL_SITE_ID = "customerInternalSiteId";


    //    Site Master//

    //    New TT Table //
    public static final String TT_VISIT_LOG_DATA = "TTVisitLogData";
    public static final String TT_RESCHEDULED_DATA = "TTRescheduledData";
    public static final String TT_USER_DETAILS = "TTUserStatus";
    public static final String TT_RESCHEDULED_SYNC_STATUS = "TTRescheduledSyncStatus";
    public static final String TT_CLOSE_LOG_DATA = "TTCloseLogData";
    public static final String TT_PLAN_DATA = "TTPlanData";

    public static final String TT_ID = "TTID";
    public static final String TT_NO = "TTNo";
    public static final String TT_DESCRIPTION = "TTDescription";
    public static final String COL_CREATE_TT_DATETIME = "ttcreationdatetime";
    public static final String TT_CREATE_DATE_TIME = "ttcreationdatetime";
    public static final String COL_TT_ID = "ttID";
    public static final String REF_ID = "refID";
    public static final String TT_STATUS = "TTStatus";
    public static final String TT_SCHEDULED_DATE = "ScheduledDate";
    public static final String TT_CLEARED_DATE = "ClearedDate";
    public static final String TT_CLOSED_DATE = "ClosedDate";
    public static final String TT_CLOSED_REASON = "CloseReason";

    public static final String IS_DEFAULT = "isDefault";

    //    New TT Table//

    //    PM_GM_MASTER//
    public static final String PM_REF_NO = "PMRefNo";
    public static final String PM_ID = "PMID";
    public static final String GM_REF_NO = "GMRefNo";
    public static final String GM_ID = "GMID";
    //    PM_GM_MASTER//

    //    DG MASTER//
    public static final String FUEL_TYPE = "FuelType";
    public static final String GENERATOR_TYPE = "GeneratorType";
    public static final String GENERATOR_MAKE = "GeneratorMake";
    public static final String EQUIPMENT_SI_NO = "EquipmentSlNo";
    public static final String EQUIPMENT_TYPE_ID = "EquipmentTypeID";
    public static final String GENERATOR_SI_NO = "GeneratorSINO";
    public static final String MAINTENANCE_TYPE = "MaintenanceType";
//    DG MASTER//

    //    SubmittedDGM//
    public static final String _ID = "_id";

    public static final String LAST_REFRESHED = "LastRefreshed";
    public static final String EQUIPMENT_ID = "EquipmentID";
    public static final String INITIAL_QUANTITY = "InitialQuantity";
    public static final String PREVIOUS_READING = "PreviousReading";
    public static final String PRESENT_READING = "PresentReading";
    public static final String SYNCED_DATE = "SyncedDate";
    public static final String EVENT_NAME = "eventName";
    public static final String FORM_FILLED = "FormFilled";
    public static final String DG1_RUN_HOURS = "Dg1runhours";
    public static final String DG2_RUN_HOURS = "Dg2runhours";
    public static final String COMPLETE_FORM_DATA = "CompleteFormData";
    public static final String TT_CREATION_TIME = "TTCreationTime";
    public static final String DYNAMIC_FORM = "DynamicForm";
    public static final String DYNAMIC_FORM_DATA = "DynamicFormData";
    public static final String PM_VISIT_LOG_DATA = "PMVisitLogData";
    public static final String SUBMISSION_DATE = "submissionDate";
    public static final String REFERENCE_NUMBER = "ReferenceNumber";
    public static final String SCHEDULED_DATE = "ScheduledDate";
    public static final String PLANNED_DATE = "PlannedDate";
    public static final String ACTUAL_DATE = "ActualDateTime";
    public static final String TIME = "Time";

    //    Submitted DGM//
    public static final String ACTIVITY_TEMP_ID = "activityTempId";
    public static final String REASON = "reason";
    public static final String CORRECTIVE_ACTION_KEY = "correctivActionKey";
    public static final String CORRECTIVE_ACTION_VALUE = "correctiveActionValue";
    public static final String OUT_CATEGORY = "outageCategory";

    public static final String TYPE_OF_FILLING = "FIillingType";
    public static final String FILLING_DATE = "FillingDate";
    public static final String FILLING_STATUS = "FillingStatus";
    public static final String FILLING_REMARKS = "FillingRemarks";
    public static final String QUANTITY_PURCHASED = "QuantityPurchased";
    public static final String QUANTITY_FILLED = "QuantityFilled";
    public static final String PLAN_QUANTITY = "PlanQuantity";
    public static final String PETRO_CARD_NUMBER = "PetroCardNumber";
    public static final String RATE = "Rate";
    public static final String BILL_NUMBER = "BillNumber";
    public static final String NEXT_FILLING_DATE = "NextFillingDate";
    public static final String NEXT_FILLING_QUANTITY = "NextFillingQuantity";
    public static final String EQUIP_PART_NUMBER ="EquipPartNumber";

    public static final String EQUIPMENT_TYPE = "EquipmentType";

    //    Site DG Detail Table//
    public static final String GENERATOR_COUNT = "GeneratorCount";
    public static final String GENERATOR_KWH = "GeneratorKWH";
    public static final String GRID_KWH = "GridKWH";
    public static final String GENERATOR_HMR = "GeneratorHMR";

    //    Site DG Detail Table//
    public static final String IS_IMAGE_SENT="IsImageSent";
    public static final String IS_DATA_SENT= "IsDataSent";

    SQLiteDatabase sdbWfm;

    protected static int newVersion = 8;
    protected int oldVersion = 3;

    private static WFMDatabase wfmDatabase;
    static MyHelper mh;
    List<SiteIIDnfo> mSiteIIDnfoArrayList =new ArrayList<>();
    List<SiteNameInfo> mSiteNameInfoList =new ArrayList<>();

    public WFMDatabase(Context context) {
        mh = new MyHelper(context, DATABASE_NAME_WFM, null, newVersion);
    }

    public static WFMDatabase getInstance(Context context){
        if(wfmDatabase ==null) {
            wfmDatabase = new WFMDatabase(context);
        }
        return wfmDatabase;
    }
    public void deleteDatabase(Context context) {
        try {
            context.deleteDatabase(DATABASE_NAME_WFM);
        }
        catch (SQLiteException e){
            Log.d("LOG_MESSAGE","WFMDatabase/deleteDatabase/SQLiteException");
        }
        catch (Exception e){
            Log.d("LOG_MESSAGE","WFMDatabase/deleteDatabase/Exception");
        }
    }

    public void open() {
        try {
            sdbWfm = mh.getWritableDatabase();
        }
        catch (SQLiteCantOpenDatabaseException e){
            Log.d("LOG_MESSAGE","WFMDatabase/open/SQLiteCantOpenDatabaseException");
        }
        catch (Exception e){
            Log.d("LOG_MESSAGE","WFMDatabase/open/Exception");
        }
    }

    public void close() {
        try {
            sdbWfm.close();
        }
        catch (SQLiteException e){
            Log.d("LOG_MESSAGE","WFMDatabase/close/SQLiteException");
        }
        catch (Exception e){
            Log.d("LOG_MESSAGE","WFMDatabase/close/Exception");
        }
    }

    public SQLiteDatabase getMyHelper(){
        return sdbWfm;
    }

    public void insertLoginCredentials(String userName, String passWord, String Token, String AccountID, String AccountName, String LoginStatus) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(USER_NAME, userName);
            cv.put(PASSWORD, passWord);
            cv.put(TOKEN, Token);
            cv.put(ACCOUNT_ID, AccountID);
            cv.put(ACCOUNT_NAME, AccountName);
            cv.put(LOGIN_STATUS, LoginStatus);
            sdbWfm.insert(TABLE_LOGIN_CREDENTIALS, null, cv);
        }
        catch (SQLiteException e){
            Log.d("LOG_MESSAGE","WFMDatabase/insertLoginCredentials/SQLiteException");
        }
        catch (Exception e){
            Log.d("LOG_MESSAGE","WFMDatabase/insertLoginCredentials/Exception");
        }
    }

    public Cursor getLoginCredentials() {
        try {
            Cursor c = sdbWfm.query(TABLE_LOGIN_CREDENTIALS, null, null, null, null, null, null);
            return c;
        }
        catch (SQLiteException e){
            Log.d("LOG_MESSAGE","WFMDatabase/getLoginCredentials/SQLiteException");
        }
        catch (Exception e){
            Log.d("LOG_MESSAGE","WFMDatabase/getLoginCredentials/Exception");
        }
        return null;
    }

    public void deleteLoginData(){
        try {
            sdbWfm.delete(TABLE_LOGIN_CREDENTIALS, null, null);
        }
        catch (SQLiteException e){
            Log.d("LOG_MESSAGE","WFMDatabase/deleteLoginData/SQLiteException");
        }
        catch (Exception e){
            Log.d("LOG_MESSAGE","WFMDatabase/deleteLoginData/Exception");
        }
    }

    public void updateLoginData(String userName) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(PASSWORD, "");
            cv.put(LOGIN_STATUS, "false");
            sdbWfm.update(TABLE_LOGIN_CREDENTIALS, cv, USER_NAME + "=?", new String[]{"" + userName});
        }
        catch (SQLiteException e){
            Log.d("LOG_MESSAGE","WFMDatabase/updateLoginData/SQLiteException");
        }
        catch (Exception e){
            Log.d("LOG_MESSAGE","WFMDatabase/updateLoginData/Exception");
        }
    }

    public void updateFCMID(String userName, String fcmRegId, int isFcmSent) {
        try {

            ContentValues cv = new ContentValues();
            cv.put(FCM_REG_ID, fcmRegId);
            cv.put(IS_FCM_SENT, isFcmSent);
            sdbWfm.update(TABLE_LOGIN_CREDENTIALS, cv, USER_NAME + "=?", new String[]{"" + userName});
        }
        catch (SQLiteException e){
            Log.d("LOG_MESSAGE","WFMDatabase/updateGCMID/SQLiteException");
        }
        catch (Exception e){
            Log.d("LOG_MESSAGE","WFMDatabase/updateGCMID/Exception");
        }
    }

    public void updateAppVersion(String userName, String appVersion) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(APP_VERSION, appVersion);
            sdbWfm.update(TABLE_LOGIN_CREDENTIALS, cv, USER_NAME + "=?", new String[]{"" + userName});
        }
        catch (SQLiteException e){
            Log.d("LOG_MESSAGE","WFMDatabase/updateAppVersion/SQLiteException");
        }
        catch (Exception e){
            Log.d("LOG_MESSAGE","WFMDatabase/updateAppVersion/Exception");
        }
    }
}
