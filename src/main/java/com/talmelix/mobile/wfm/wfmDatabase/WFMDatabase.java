/*
 * Keeps the app's local state in the SQLite file WFM.db. That state covers login details, master
 * lists of circles, clusters, sites, faults and spares, planned and completed maintenance forms
 * with their upload flags, fuel and grid readings, trouble tickets at several stages, and push
 * notifications. The nested MyHelper builds every table in onCreate and steps older files forward
 * in onUpgrade. open() asks that helper for a writable handle and stores it in sdbWfm, which
 * nearly every other method reads and writes through. Most methods catch and log exceptions and
 * then return null, 0, -1, false or an empty string, so callers must treat those values as
 * possible failures. Cursors returned by the getters stay open, and the caller must close them.
 */
package com.talmelix.mobile.wfm.wfmDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.talmelix.mobile.wfm.NOCModule.model.CircleNocUserModel;
import com.talmelix.mobile.wfm.NOCModule.model.CompanyNocUserModel;
import com.talmelix.mobile.wfm.NOCModule.model.NewTT.NewTTData;
import com.talmelix.mobile.wfm.NOCModule.model.NewTT.TtEvent;
import com.talmelix.mobile.wfm.NOCModule.model.SiteIIDnfo;
import com.talmelix.mobile.wfm.NOCModule.model.SiteNameInfo;
import com.talmelix.mobile.wfm.NOCModule.model.SiteNocDetailModel;
import com.talmelix.mobile.wfm.bean.FuelLogBean;
import com.talmelix.mobile.wfm.bean.GridBillBean;
import com.talmelix.mobile.wfm.bean.SiteIdNameBean;
import com.talmelix.mobile.wfm.notification.FirebaseNotificationModel;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.utility.TimeConversion;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps the SQLiteDatabase handle sdbWfm and the helper mh. Some methods call open() on the static
 * wfmDatabase instance first, so that instance must be set before they run; the others expect
 * sdbWfm to be open already.
 */
// Methods that save, read, update and delete completed forms, employee details and
// trouble tickets in the local SQLite database.
public class WFMDatabase {
    /**
     * Most methods below spell table and column names as string literals. Only the constructor,
     * deleteDatabase and the login-credential methods read these constants, so changing a value
     * here does not change most of the queries further down.
     */
    public static final String CLOSED_TT_TBL_NAME = "ClosedTTTBL";
    /**
     * ClearedTTTBL and ClearedTTTable (TABLE_CLEARED_TT) are two separate tables with different
     * schemas. This one is keyed by ttID and filled by createClearTT; the other has an
     * autoincrement _id and is filled by insertClearedTT.
     */
    public static final String CLEAR_TT_TBL_NAME = "ClearedTTTBL";
    /**
     * CreateTT uses siteid as its primary key, so it holds at most one locally created ticket per
     * site at a time.
     */
    public static final String CreateTT_TBL_NAME = "CreateTT";
    /**
     * siteInfoName stores alarmID and alarmName pairs; getSiteNameList copies them into
     * SiteNameInfo objects as an id and a name.
     */
    public static final String SITE_NAME_INFO_TBL = "siteInfoName";

    /**
     * File name passed to the helper in the constructor and removed by deleteDatabase. The two
     * must name the same file, or deleteDatabase removes nothing that open() uses.
     */
    public static final String DATABASE_NAME_WFM = "WFM.db";

    /**
     * Used through the constant by insertLoginCredentials, getLoginCredentials, deleteLoginData
     * and the update methods. getVersionName, getFCMDetails and updateLoginCredentials spell the
     * same name as a literal.
     */
    public static final String TABLE_LOGIN_CREDENTIALS = "loginCredentials";
    /**
     * faultMaster has faultID as a TEXT primary key and no _id column, so inserting a known fault
     * id is rejected instead of stored twice.
     */
    public static final String TABLE_FAULT_MASTER = "faultMaster";
    /**
     * spareMaster is keyed by spareID the same way as faultMaster, so repeated spare ids are
     * rejected by insert.
     */
    public static final String TABLE_SPARE_MASTER = "spareMaster";
    /**
     * siteNocDetail has no unique column. insertSiteNocDetails appends and deleteSiteNocDetail
     * empties it, so a reload without the delete duplicates every site.
     */
    public static final String TABLE_SITE_NOC_DETAIL = "siteNocDetail";

    /**
     * Each insertWFMSummary call appends a snapshot row. Only deleteWFMSummary removes rows, so
     * several snapshots can coexist and getWFMSummary returns them all.
     */
    public static final String TABLE_WFM_SUMMARY = "wfmSummaryTable";
    /**
     * ScheduledTTTable holds scheduled tickets together with visit-log and reschedule JSON text
     * and a reschedule sync marker.
     */
    public static final String TABLE_SCHEDULED_TT = "ScheduledTTTable";
    /**
     * NewTTTable has an autoincrement _id and no unique TTID, unlike NewNOCTTTable below, which
     * uses TTID as its primary key.
     */
    public static final String TABLE_NEW_TT = "NewTTTable";
    /**
     * NewNOCTTTable is keyed on TTID and carries the event, outage and fault-equipment columns
     * that readDataFromDataBase copies into a TtEvent.
     */
    public static final String TABLE_NEW_NOC_TT = "NewNOCTTTable";
    /**
     * ClearedTTTable stores cleared tickets and later their close-log JSON, set by
     * updateSelectedClearedTTInfo.
     */
    public static final String TABLE_CLEARED_TT = "ClearedTTTable";
    /**
     * The closed-ticket table is created as closedTTTable. SQLite treats table names without
     * regard to case, so this spelling and a capitalised one name the same table.
     */
    public static final String TABLE_CLOSED_TT = "closedTTTable";

    /**
     * correctiveAction rows link a refID with a key and value pair and have no uniqueness, so the
     * same pair can be stored more than once.
     */
    public static final String TABLE_CORRECTIVE_ACTION = "correctiveAction";

    //table for firebase notification details
    public static final String TABLE_FIREBASE_NOTIFICATION = "tableFirebaseNotification";
    /**
     * These column names must match the tableFirebaseNotification CREATE statement in MyHelper
     * letter for letter, because the notification methods spell them as literals.
     */
    public static final String COL_FIREBASE_NOTIFICATION_TITLE = "colFirebaseNotificationTitle";
    public static final String COL_FIREBASE_NOTIFICATION_BODY = "colFirebaseNotificationBody";
    public static final String COL_FIREBASE_NOTIFICATION_SITE_LEVEL = "colFirebaseNotificationSiteLevel";
    public static final String COL_FIREBASE_NOTIFICATION_SITE_DETAILS = "colFirebaseNotificationSiteDetails";
    public static final String COL_FIREBASE_NOTIFICATION_TTID = "colFirebaseNotificationTtId";
    /**
     * Holds the millisecond time passed in currentTime; insertNotifications passes
     * System.currentTimeMillis(). All three notification lists sort on this column, newest first.
     */
    public static final String COL_FIREBASE_NOTIFICATION_CURRENTTIME = "colFirebaseNotificationCurrentTime";
    /**
     * 0 places a row in getUnreadFirebaseNotificationList and in getUnreadNotificationCount, and 1
     * places it in getReadFirebaseNotificationList. Any other value, such as 2, appears in neither
     * list and is not counted as unread.
     */
    public static final String COL_FIREBASE_NOTIFICATION_READ_STATUS = "colFirebaseNotificationReadStatus";
    public static final String COL_FIREBASE_NOTIFICATION_TIME = "colFirebaseNotificationTime";

    public static final String COL_FIREBASE_NOTIFICATION_SITE_ID = "colFirebaseNotificationSiteId";
    public static final String COL_FIREBASE_NOTIFICATION_SITE_NAME = "colFirebaseNotificationSiteName";
    public static final String COL_FIREBASE_NOTIFICATION_SITE_STATUS = "colFirebaseNotificationSiteStatus";
    public static final String COL_FIREBASE_NOTIFICATION__SITE_TYPE = "colFirebaseNotificationSiteType";
    public static final String COL_FIREBASE_NOTIFICATION_SEVERITY_STATUS = "colFirebaseNotificationSeverityStatus";

    /**
     * The RCA, sub RCA and corrective action ids and names sit side by side in one flat row of
     * tableRcaAndSubRca. The lookup methods filter that single table by RCA or by sub RCA.
     */
    public static final String COL_RCA_ID="colRcaId";
    public static final String COL_RCA_NAME="colRcaName";
    public static final String COL_SUBRCA_NAME="colSubRcaName";
    public static final String COL_SUBRCA_ID="colSubRcaId";
    public static final String COL_CORRECTIVE_ACTION_ID="colCorrectiveActionId";
    public static final String COL_CORRECTIVE_ACTION_NAME="colCorrectiveActionName";

    /**
     * Flat master table filled by insertRcaAndSubRcaMaster; getRcaSubrcaCorrActionSyncStatus
     * reports true once it holds any row.
     */
    public static final String TABLE_RCA_AND_SUB_RCA = "tableRcaAndSubRca";
    /**
     * Rows of this table are fetched in _id ranges by getSiteDetailsOnSeverityWise, so the
     * numbering of _id matters to callers paging through it.
     */
    public static final String TABLE_SITE_DETAILS_SERVERITY_WISE = "tableSiteDetailsSeverityWise";
    /**
     * The snake_case names such as site_id and the col-prefixed names live in the same table. Each
     * string must match the CREATE statement exactly.
     */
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

    /**
     * Present in a fresh schema and added to older files by upgrade step 8;
     * insertSiteDetailsOnSeverityWise writes it on every insert.
     */
    public static final String COL_SITE_DETAILS_OPERATOR_NAME = "siteDetailsOperatorName";

    //table for insert how many site are coming for the same severity from server
    public static final String TABLE_CIRCLE_NOC_LIST_DETAILS = "circleNocListDetails";
    /**
     * companyNocListDetails holds company id and name pairs, read back in table order by
     * getCompanyListNocUsers.
     */
    public static final String TABLE_COMPANY_NOC_LIST_DETAILS = "companyNocListDetails";
    /**
     * The per-severity counts are TEXT columns, stored exactly as the strings handed to
     * insertCEUserSiteDetails, so any numeric parsing happens in the caller.
     */
    public static final String COL_CE_USER_CRITICAL_COUNT="critical_count";
    public static final String COL_CE_USER_PLANNED_COUNT="planned_count";
    public static final String COL_CE_USER_EMERGENCY_COUNT="emergency_count";
    public static final String COL_CE_USER_MAJOR_COUNT="major_count";
    public static final String COL_CE_USER_MINOR_COUNT="minor_count";
    public static final String COL_CE_USER_NORMAL_COUNT="normal_count";
    /**
     * total_tt is stored from its own argument. Nothing here sums the severity counts or checks
     * the total against them.
     */
    public static final String COL_CE_USER_TOTAL_TT="total_tt";
    public static final String COL_CE_USER_CIRCLE_NAME="circle_name";
    public static final String COL_CE_USER_CIRCLE_ID="circle_id";
    /**
     * insertCEUserSiteDetails never writes this column, so it stays null in every row that method
     * inserts.
     */
    public static final String COL_CE_USER_SEVERITY_JSON_ARRAY="severity_json_array";

    /**
     * Column of closedTTTable, written by insertClosedTT along with CloseReason.
     */
    public static final String TT_SOL_DESCRIPTION = "TTSolDescription";
    /**
     * ttOperatorName and ttOperatorId belong to ScheduledTTTable. Files older than version 8
     * receive them through the ALTER statements in upgrade step 8.
     */
    public static final String TT_OPERATOR_NAME = "ttOperatorName";
    public static final String TT_OPERATOR_ID = "ttOperatorId";

    /**
     * dgmDataSync and spmDataSync each keep one pending upload per form with separate IsDataSent
     * and IsImageSent flags.
     */
    public static final String TABLE_DGM_DATA_SYNC = "dgmDataSync";
    public static final String TABLE_SPM_DATA_SYNC = "spmDataSync";

    /**
     * The complete-form sync tables keep a single IsDataSent flag and have no image flag.
     */
    public static final String TABLE_COMPLETE_DGM_DATA_SYNC = "completeDgmDataSync";
    public static final String TABLE_COMPLETE_SPM_DATA_SYNC = "completeSpmDataSync";
    /**
     * PMVisitLogData names both a table and a column inside that table, as PM_VISIT_LOG_DATA below
     * shows.
     */
    public static final String TABLE_COMPLETE_SPM_VISIT_LOG_DATA_SYNC = "PMVisitLogData";
    public static final String TABLE_DGM_DYNAMIC_FORM = "dgmDynamicForm";
    public static final String TABLE_SPM_DYNAMIC_FORM = "spmDynamicForm";

    /**
     * siteMaster is searched by siteCode in most lookups, while siteInternalId is the value that
     * links it to employeeDetail.
     */
    public static final String TABLE_SITE_MASTER = "siteMaster";
    public static final String TABLE_SITE_GM_MASTER = "dgmMaster";
    public static final String TABLE_SITE_PM_MASTER = "spmMaster";
    /**
     * The methods in this file do not query a table by this name.
     */
    public static final String TABLE_SITE_DG_DETAILS = "siteDGDetails";
    public static final String TABLE_CIRCLE_MASTER = "circleMaster";
    public static final String TABLE_CLUSTER_MASTER = "clusterMaster";
    /**
     * pmGmMaster holds sitePM and siteGM pairs appended by insertPmGmMaster without uniqueness.
     */
    public static final String TABLE_PM_GM_MASTER = "pmGmMaster";
    public static final String TABLE_SUBMITTED_DGM = "submittedDGM";
    public static final String TABLE_SUBMITTED_SPM = "submittedSPM";
    public static final String TABLE_COMPLETE_SPM = "completeSPM";
    public static final String TABLE_COMPLETE_DGM = "completeDGM";
    /**
     * notifications is the older notification store. insertNotifications writes to it and to
     * tableFirebaseNotification in one call.
     */
    public static final String TABLE_NOTIFICATION = "notifications";
    public static final String TABLE_EMPLOYEE_DETAIL = "employeeDetail";
    /**
     * fuelLog rows are found by ReferenceNumber in the update methods and by SiteID in
     * updateDGDetail.
     */
    public static final String TABLE_FUEL_lOG = "fuelLog";
    public static final String TABLE_GRID_BILL = "gridBill";
    public static final String TABLE_CE_USER_SITE_DETAILS = "ceUserSiteDetails";
    /**
     * SyncStatus is INTEGER in most tables but TEXT in NewNOCTTTable, where updateNewTTsync writes
     * the string "0".
     */
    public static final String SYNC_STATUS = "SyncStatus";

    //    Login Credentials Table//
    public static final String USER_NAME = "UserName";
    /**
     * updateLoginData resets this column to an empty string while keeping the row.
     */
    public static final String PASSWORD = "PassWord";
    public static final String TOKEN = "Token";
    public static final String ACCOUNT_ID = "AccountID";
    public static final String ACCOUNT_NAME = "AccountName";
    public static final String LOGIN_STATUS = "LoginStatus";
    public static final String COMPANY_ID = "CompanyID";
    public static final String COMPANY_NAME = "CompanyName";
    /**
     * Same text as SITE_ID, so both constants name one column wherever SiteID exists.
     */
    public static final String CUSTOMER_SITE_ID = "SiteID";
    public static final String EMP_CODE = "EmpCode";
    public static final String EMP_ID = "EmpID";
    public static final String EMP_NAME = "EmpName";
    public static final String EMAIL = "email";
    /**
     * ContactNo appears in clusterMaster and in NewNOCTTTable; readDataFromDataBase copies the
     * latter into the ticket's contact number.
     */
    public static final String CONTACT_NUMBER = "ContactNo";


    public static final String NOTIFICATION_CONTENT = "NotificationContent";
    /**
     * AppVersion is declared INTEGER in loginCredentials, so a digits-only version is stored as a
     * number and read back as text by getVersionName.
     */
    public static final String APP_VERSION = "AppVersion";
    public static final String FCM_REG_ID = "FCMRegID";
    /**
     * IsFCMSent is declared TEXT, so the int written by updateFCMID and updateLoginCredentials is
     * kept as its text form.
     */
    public static final String IS_FCM_SENT = "IsFCMSent";
    /**
     * Same column name as SITE_NAME, used in siteNocDetail and several ticket tables.
     */
    public static final String CUSTOMER_SITE_NAME = "SiteName";
    public static final String CUSTOMER_SITE_ENGINEER_NAME = "SiteEngineerName";
    public static final String NOTIFICATION_TYPE = "NotificationType";
    public static final String NOTIFICATION_MESSAGE = "NotificationMessage";
    public static final String CUSTOMER_SITE_CODE = "CustomerSiteCode";

    //    Login Credentials Table//

    //    FaultMaster Table//
    public static final String FAULT_ID = "faultID";
    public static final String FAULT_CODE = "faultCode";
    /**
     * faultEquipment is a column of NewNOCTTTable, not of faultMaster, whose columns are faultID,
     * faultCode and faultDesc.
     */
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
    /**
     * Severity is a TEXT column in the ticket tables, stored as received with no check against the
     * count column names above.
     */
    public static final String SEVERITY = "Severity";

    //   WFM SUmmary Table//

    //    Alarm Master Table//
    public static final String COL_ALARM_ID = "alarmID";
    /**
     * alarmID appears in siteInfoName, CreateTT, ClearedTTTBL and NewNOCTTTable with the same
     * spelling.
     */
    public static final String COL_ALARM_NAME = "alarmName";
    /**
     * sitecode (CreateTT, ClearedTTTBL) and siteCode (siteMaster, NewNOCTTTable) differ only in
     * case. SQLite column names ignore case, so either spelling finds the column.
     */
    public static final String COL_SITE_CODE = "sitecode";
    //    Alarm Master Table//

    //    Spare Master//
    public static final String SPARE_ID = "spareID";
    public static final String SPARE_NO = "spareNo";
    public static final String SPARE_CODE = "spareCode";
    //    Spare Master//

    //    Site Noc Detail//
    public static final String COL_SITE_ID = "siteid";
    /**
     * siteid is the primary key of CreateTT and an ordinary column of ClearedTTTBL; deleteSiteId
     * and deleteRecord match on it.
     */
    public static final String SITE_CODE = "siteCode";
    public static final String SITE_NAME = "SiteName";
    /**
     * Latitude and Longitude are TEXT in siteMaster and the plan tables but DOUBLE in fuelLog, so
     * the same value can be stored differently in each.
     */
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
    /**
     * dgFlag and gridFlag are TEXT in siteMaster. readGridSites therefore compares gridFlag with 1
     * as text.
     */
    public static final String DG_FLAG = "dgFlag";
    public static final String GRID_FLAG = "gridFlag";
    public static final String IPMS = "IPMS";

    //    Site Noc Detail//

    //    Site Master//
    public static final String SITE_ID = "SiteID";
    /**
     * Stored in siteMaster and employeeDetail; getEmployeeDetail, getEmployeeID and
     * getEmployeeCode filter employees on it.
     */
    public static final String SITE_INTERNAL_ID="siteInternalId";
    public static final String SITE_ENGINEER_NAME = "siteEngineerName";
    public static final String EVENTS = "Events";
    public static final String CUSTOMER_INTERNAL_SITE_ID = "customerInternalSiteId";


    //    Site Master//

    //    New TT Table //
    public static final String TT_VISIT_LOG_DATA = "TTVisitLogData";
    /**
     * These columns hold JSON objects stored as strings; the update methods write them through
     * string conversion of a JSONObject.
     */
    public static final String TT_RESCHEDULED_DATA = "TTRescheduledData";
    public static final String TT_USER_DETAILS = "TTUserStatus";
    public static final String TT_RESCHEDULED_SYNC_STATUS = "TTRescheduledSyncStatus";
    public static final String TT_CLOSE_LOG_DATA = "TTCloseLogData";
    public static final String TT_PLAN_DATA = "TTPlanData";

    /**
     * TTID is the key used by most ticket selects and deletes. updateSelectedTTInfo,
     * updateRescheduled and getTTIdSyncStatus match on TTNo instead.
     */
    public static final String TT_ID = "TTID";
    public static final String TT_NO = "TTNo";
    public static final String TT_DESCRIPTION = "TTDescription";
    /**
     * COL_CREATE_TT_DATETIME and TT_CREATE_DATE_TIME have the same value, used in CreateTT,
     * ClearedTTTBL and completeSPM.
     */
    public static final String COL_CREATE_TT_DATETIME = "ttcreationdatetime";
    public static final String TT_CREATE_DATE_TIME = "ttcreationdatetime";
    /**
     * ttID differs from TTID only in case. It is the primary key of ClearedTTTBL, and SQLite would
     * treat the two spellings as one column.
     */
    public static final String COL_TT_ID = "ttID";
    /**
     * Column of correctiveAction that getCorrectiveAction(String) and
     * deleteCorrectiveAction(String) filter on.
     */
    public static final String REF_ID = "refID";
    /**
     * TTStatus is TEXT. The fixed updates here write "12" on NewTTTable, "6" on ScheduledTTTable
     * and "3" on ClearedTTTable, while updateTTStatus writes whatever the caller passes.
     */
    public static final String TT_STATUS = "TTStatus";
    public static final String TT_SCHEDULED_DATE = "ScheduledDate";
    public static final String TT_CLEARED_DATE = "ClearedDate";
    public static final String TT_CLOSED_DATE = "ClosedDate";
    public static final String TT_CLOSED_REASON = "CloseReason";

    public static final String IS_DEFAULT = "isDefault";

    //    New TT Table//

    //    PM_GM_MASTER//
    public static final String PM_REF_NO = "PMRefNo";
    /**
     * PMRefNo and GMRefNo are the keys most plan, form and sync lookups use, though no table makes
     * them unique.
     */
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
    /**
     * MaintenanceType is stored for both the DGM and SPM plan tables from their insert methods.
     */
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
    /**
     * FormFilled is a TEXT column of dgmMaster written once by insertDgmMaster; no method in this
     * class updates it.
     */
    public static final String FORM_FILLED = "FormFilled";
    public static final String DG1_RUN_HOURS = "Dg1runhours";
    public static final String DG2_RUN_HOURS = "Dg2runhours";
    public static final String COMPLETE_FORM_DATA = "CompleteFormData";
    public static final String TT_CREATION_TIME = "TTCreationTime";
    /**
     * DynamicForm is written only at insert. updateDgmDynamicForm and updateSpmDynamicForm change
     * DynamicFormData alone.
     */
    public static final String DYNAMIC_FORM = "DynamicForm";
    public static final String DYNAMIC_FORM_DATA = "DynamicFormData";
    public static final String PM_VISIT_LOG_DATA = "PMVisitLogData";
    public static final String SUBMISSION_DATE = "submissionDate";
    /**
     * ReferenceNumber is the match key for updateFuelLog, updateFuelLogWithDate and
     * isSiteAvailable, and the new value written by updateFuelLogWithReferenceNumber.
     */
    public static final String REFERENCE_NUMBER = "ReferenceNumber";
    public static final String SCHEDULED_DATE = "ScheduledDate";
    public static final String PLANNED_DATE = "PlannedDate";
    /**
     * ActualDateTime is set at insert and overwritten by updateSubmittedDGM and
     * updateSubmittedSPM; the completed sync tables store it too.
     */
    public static final String ACTUAL_DATE = "ActualDateTime";
    /**
     * Time is the notification time column of the notifications table, filled from
     * notificationTime in insertNotifications.
     */
    public static final String TIME = "Time";

    //    Submitted DGM//
    public static final String ACTIVITY_TEMP_ID = "activityTempId";
    public static final String REASON = "reason";
    /**
     * The value must stay spelled exactly as in the correctiveAction CREATE statement, or inserts
     * and reads miss the column.
     */
    public static final String CORRECTIVE_ACTION_KEY = "correctivActionKey";
    public static final String CORRECTIVE_ACTION_VALUE = "correctiveActionValue";
    public static final String OUT_CATEGORY = "outageCategory";

    /**
     * Same rule for FIillingType, which fuelLog declares under exactly this spelling.
     */
    public static final String TYPE_OF_FILLING = "FIillingType";
    public static final String FILLING_DATE = "FillingDate";
    /**
     * FillingStatus is INTEGER in fuelLog. insertFuelLog and the two date and reference updates
     * write it; updateFuelLog leaves it alone.
     */
    public static final String FILLING_STATUS = "FillingStatus";
    public static final String FILLING_REMARKS = "FillingRemarks";
    public static final String QUANTITY_PURCHASED = "QuantityPurchased";
    public static final String QUANTITY_FILLED = "QuantityFilled";
    public static final String PLAN_QUANTITY = "PlanQuantity";
    public static final String PETRO_CARD_NUMBER = "PetroCardNumber";
    public static final String RATE = "Rate";
    public static final String BILL_NUMBER = "BillNumber";
    /**
     * NextFillingDate and NextFillingQuantity are rewritten by all three fuelLog update methods.
     */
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
    /**
     * IsDataSent is INTEGER in the sync tables, and the status getters read it with getInt.
     */
    public static final String IS_DATA_SENT= "IsDataSent";

    /**
     * The one database handle every instance method uses. open() sets it from getWritableDatabase,
     * and getSiteIDList, getSiteNameList, the NOC list readers and the count methods overwrite it
     * from getReadableDatabase. Each instance has its own field, while mh is shared.
     */
    SQLiteDatabase sdbWfm;

    /**
     * Schema version handed to MyHelper. Raising it makes SQLiteOpenHelper call onUpgrade on
     * existing files, and onUpgrade throws for any version without its own case.
     */
    protected static int newVersion = 8;
    protected int oldVersion = 3;

    /**
     * Set by getInstance. The plan-date methods and getTTCreationDate call open(), getSpmMaster or
     * getDgmMaster on this object rather than on the object they were called on.
     */
    private static WFMDatabase wfmDatabase;
    /**
     * Static, so it belongs to the class: each constructor call replaces it, and every instance
     * then opens the database through the newest helper.
     */
    static MyHelper mh;
    /**
     * Reused across calls to getSiteIDList, which clears and refills it and returns this same list
     * object each time.
     */
    List<SiteIIDnfo> mSiteIIDnfoArrayList =new ArrayList<>();
    /**
     * Reused the same way by getSiteNameList, so a list returned earlier changes when that method
     * runs again.
     */
    List<SiteNameInfo> mSiteNameInfoList =new ArrayList<>();

    /**
     * Builds a new MyHelper and stores it in the static mh. Nothing is opened here: sdbWfm stays
     * null until open() or a method calling getReadableDatabase assigns it, and the schema is
     * created or upgraded only at that first open.
     */
    public WFMDatabase(Context context) {
        mh = new MyHelper(context, DATABASE_NAME_WFM, null, newVersion);
    }

    /**
     * Creates the shared instance on the first call and returns it on every later call. Any
     * context passed after the first call is ignored.
     */
    public static WFMDatabase getInstance(Context context){
        if(wfmDatabase ==null) {
            wfmDatabase = new WFMDatabase(context);
        }
        return wfmDatabase;
    }
    /**
     * Context.deleteDatabase returns whether the file was removed, and that result is dropped, so
     * a caller cannot tell a missing file from a deleted one. Neither sdbWfm nor mh is reset here.
     */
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

    /**
     * getWritableDatabase opens WFM.db, running MyHelper.onCreate for a new file or onUpgrade when
     * the stored version is below newVersion. Calling it while the database is already open
     * returns the same handle. If it throws, the error is only logged and sdbWfm keeps its
     * previous value, which is null on a fresh instance.
     */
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

    /**
     * A null sdbWfm raises a NullPointerException that the second catch logs. After a close,
     * methods that use sdbWfm without reopening it fail until open() runs again.
     */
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

    /**
     * Returns the SQLiteDatabase held in sdbWfm, not the MyHelper. The value is null before the
     * first open().
     */
    public SQLiteDatabase getMyHelper(){
        return sdbWfm;
    }

    /**
     * Appends a row and never replaces one, so two calls for the same user leave two rows, and
     * getVersionName reads only the first row returned. FCMRegID, IsFCMSent and AppVersion start
     * as null until updateFCMID and updateAppVersion fill them.
     */
    public void insertLoginCredentials(String userName, String passWord, String Token, String AccountID, String AccountName, String LoginStatus) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(USER_NAME, userName);
            cv.put(PASSWORD, passWord);
            cv.put(TOKEN, Token);
            cv.put(ACCOUNT_ID, AccountID);
            cv.put(ACCOUNT_NAME, AccountName);
            cv.put(LOGIN_STATUS, LoginStatus);
            // insert returns -1 instead of throwing when SQLite rejects the row. That value is
            // dropped, so a rejected row leaves no trace beyond SQLite's own log.
            sdbWfm.insert(TABLE_LOGIN_CREDENTIALS, null, cv);
        }
        catch (SQLiteException e){
            Log.d("LOG_MESSAGE","WFMDatabase/insertLoginCredentials/SQLiteException");
        }
        catch (Exception e){
            Log.d("LOG_MESSAGE","WFMDatabase/insertLoginCredentials/Exception");
        }
    }

    /**
     * Returns every loginCredentials row with all columns, and the caller must close the cursor.
     * null comes back only when the query throws.
     */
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

    /**
     * Removes every login row, whatever the user name.
     */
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

    /**
     * Keeps the rows for this user but sets PassWord to an empty string and LoginStatus to the
     * text "false". The "" + userName concatenation turns a null argument into the text "null", so
     * it then matches only rows whose name is literally that word.
     */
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

    /**
     * Stores the registration id and sent flag on every row with this UserName. A user with no row
     * changes nothing and raises no error.
     */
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

    /**
     * Writes the version on the matching rows. Under AppVersion's INTEGER affinity a value such as
     * "7" is stored as the number 7, while "1.2.3" is kept as text.
     */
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


    /**
     * Reads AppVersion from the first row loginCredentials returns. With an empty table
     * moveToFirst fails, getString throws, and the catch returns the empty string. A row whose
     * AppVersion was never set yields null rather than the empty string.
     */
    public String getVersionName() {
        String AppVersion = "";
        try {
            String selectQuery = "SELECT * FROM loginCredentials;";
            Cursor c = sdbWfm.rawQuery(selectQuery, null);

            if (c != null) {
                c.moveToFirst();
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
     * Returns all columns for this user, leaving the caller to read FCMRegID and IsFCMSent and to
     * close the cursor. null means the query threw.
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
     * Changes only IsFCMSent on the user's rows and leaves FCMRegID unchanged, unlike updateFCMID,
     * which writes both.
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
        // Adds one snapshot of the severity counts, the refresh time and a petro card number. No
        // row is replaced, so old snapshots stay unless deleteWFMSummary runs first.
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
            sdbWfm.insert("wfmSummaryTable", null, cv);
        }catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertWFMSummary/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertWFMSummary/Exception");
        }
    }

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
     * Returns all summary rows in storage order. With several snapshots present, the caller must
     * choose one, for example by LastRefreshed.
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
        // Appends a cluster with its engineer's contact details. clusterMaster is keyed only by an
        // autoincrement _id, so the same ClusterID inserted twice produces two rows.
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
     * Returns every cluster with no CircleID filter; a caller wanting one circle's clusters
     * filters the cursor itself.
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
        // Appends a circle. CircleID is not unique in circleMaster, so loading the list twice
        // without deleteCircleMaster duplicates every circle.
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
        // Appends one site with every field stored as TEXT, including GeneratorCount, gridFlag and
        // the coordinates. This affects the numeric-looking filters in readFuelSites and
        // readGridSites.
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
     * Fills the shared mSiteIIDnfoArrayList from every siteMaster row and returns that same
     * object. There is no try block, so a failure in getReadableDatabase or the query reaches the
     * caller. The call also leaves sdbWfm set to the readable handle.
     */
    public List<SiteIIDnfo> getSiteIDList() {
        sdbWfm = mh.getReadableDatabase();
        mSiteIIDnfoArrayList.clear();
        Cursor mSiteCursor = sdbWfm.rawQuery("select * from siteMaster", null);
        // moveToFirst must succeed before the do-while reads a row, so an empty table returns an
        // empty list instead of throwing.
        if (mSiteCursor != null && (mSiteCursor.moveToFirst())) {

            do {
                SiteIIDnfo mSiteIIDnfo = new SiteIIDnfo();
                mSiteIIDnfo.setSiteCode(mSiteCursor.getString(mSiteCursor.getColumnIndex("siteCode")));
                mSiteIIDnfo.setSiteName(mSiteCursor.getString(mSiteCursor.getColumnIndex("SiteName")));
                // The model's SiteID comes from siteInternalId, while siteCode goes into its
                // SiteCode, so the two identifiers are not interchangeable downstream.
                mSiteIIDnfo.setSiteID(mSiteCursor.getString(mSiteCursor.getColumnIndex("siteInternalId")));
                mSiteIIDnfo.setSiteEngineerName(mSiteCursor.getString(mSiteCursor.getColumnIndex("siteEngineerName")));
                mSiteIIDnfoArrayList.add(mSiteIIDnfo);

            } while (mSiteCursor.moveToNext());
        }
        if (mSiteCursor != null) {
            mSiteCursor.close();
        }
        return mSiteIIDnfoArrayList;
    }

    /**
     * Same pattern as getSiteIDList, applied to siteInfoName and the shared mSiteNameInfoList. The
     * returned list is cleared and refilled by the next call, and errors reach the caller.
     */
    public List<SiteNameInfo> getSiteNameList() {
        sdbWfm = mh.getReadableDatabase();
        mSiteNameInfoList.clear();
        Cursor mSiteCursor = sdbWfm.rawQuery("select * from siteInfoName", null);
        if (mSiteCursor != null && (mSiteCursor.moveToFirst())) {
            do {
                SiteNameInfo mSiteNameInfo = new SiteNameInfo();
                // siteInfoName stores its pairs under alarmID and alarmName, as
                // insertSiteInfoNameDetails writes them, and these land in the model's SiteID and
                // SiteName.
                mSiteNameInfo.setSiteID(mSiteCursor.getString(mSiteCursor.getColumnIndex("alarmID")));
                mSiteNameInfo.setSiteName(mSiteCursor.getString(mSiteCursor.getColumnIndex("alarmName")));
                mSiteNameInfoList.add(mSiteNameInfo);

            } while (mSiteCursor.moveToNext());
        }
        if (mSiteCursor != null) {
            mSiteCursor.close();
        }
        return mSiteNameInfoList;
    }

    /**
     * Returns all site rows. The overload taking a String returns a boolean instead of a cursor.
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
     * Reports whether any siteMaster row has this siteCode by counting the matches. A query
     * failure is logged and reported as false, the same answer as no match, and String.valueOf
     * turns a null code into the text "null".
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
     * Returns siteInternalId from the first row with this siteCode; with duplicate codes,
     * whichever row SQLite returns first wins. With no match moveToFirst fails, getString throws,
     * and the catch returns the empty string.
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
     * Same unguarded lookup as getSiteInternalID, returning SiteName. An unknown code yields the
     * empty string through the catch.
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
     * Latitude is TEXT in siteMaster, so the value comes back exactly as inserted, for example
     * "28.61"; converting it to a number is left to the caller.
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
     * Same lookup for Longitude. An unknown siteCode gives the empty string.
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
     * Returns SiteClassification of the first matching site, or the empty string when none matches
     * or the query fails.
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
     * Returns all columns of the rows whose siteCode equals siteID, so the parameter is a site
     * code, not siteInternalId. The caller closes the cursor and gets null only if the query
     * throws.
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
        // rowId stays 0 only when an exception is thrown before insert returns. A row SQLite
        // rejects gives -1 from insert, and a stored row gives its new _id, so callers can tell
        // the three cases apart.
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
     * Builds one model per notification, newest first by colFirebaseNotificationCurrentTime,
     * whatever its read state. The list is created afresh on each call. If an exception hits
     * halfway through, the rows already read are still returned.
     */
    public List<FirebaseNotificationModel> getNotificationList() {
        List<FirebaseNotificationModel> firebaseNotificationModelList = new ArrayList<>();
        try {
            Cursor sCursor = sdbWfm.query("tableFirebaseNotification", null, null,
                    null, null, null, "colFirebaseNotificationCurrentTime DESC");
            if (sCursor != null) {
                firebaseNotificationModelList.clear();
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
                sCursor.close();
            }
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getNotifications/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getNotifications/Exception");
        }
        return firebaseNotificationModelList;
    }

    /**
     * Counts unread rows by reading every notification and testing the read flag in Java. Only the
     * value 0 counts, and an error returns the count reached so far.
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
                sCursor.close();
            }
        }catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getUnreadNotificationCount/SQLiteException " + e.getMessage());
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getUnreadNotificationCount/Exception " + e.getMessage());
        }
        return count;
    }

    /**
     * Same row-to-model mapping as getNotificationList, but the SQL keeps only rows with read
     * status 0, newest first.
     */
    public ArrayList<FirebaseNotificationModel> getUnreadFirebaseNotificationList() {
        ArrayList<FirebaseNotificationModel> FirebaseNotificationModelList = new ArrayList<>();
        try {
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
                sCursor.close();
            }
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getUnreadFirebaseNotificationList/SQLiteException " + e.getMessage());
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/getUnreadFirebaseNotificationList/Exception " + e.getMessage());
        }
        return FirebaseNotificationModelList;
    }

    //============================= firebase notification start ================================//
    public ArrayList<FirebaseNotificationModel> getReadFirebaseNotificationList()
    {
        // Returns the rows marked read, status 1, newest first. Each column is read into a local,
        // and the constructor receives them in the same order the other two list methods use.
        ArrayList<FirebaseNotificationModel> notificationBeans = new ArrayList<>();
        try
        {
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
                    notificationBeans.add(new FirebaseNotificationModel(firebaseId, siteStatus ,firebaseTtId, firebaseSiteName, firebaseSiteId, firebaseTime, siteSeverityStatus ,firebaseSiteLevel, siteType, siteDetails, readStatus, title, body));
                }
                cursor.close();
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
     * Sets the read flag of the notification whose _id equals id and returns the number of rows
     * changed. The result is 1 for a known id, and 0 for an unknown id or when the update throws.
     * Passing 0 moves a row back to the unread list.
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
     * Deletes each listed _id in turn but returns only the count from the last delete. For ids 4
     * and 7, where only 4 exists, the result is 0 although one row was removed. An empty list
     * returns -1, and an exception partway keeps the deletes already done and returns the last
     * count.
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

    public void insertNotifications(String notificationType, String notificationMessage, String notificationContent, String notificationTime, String notificationTitle){
        // Writes to notifications and then to tableFirebaseNotification. In the second table,
        // notificationType fills the site-status column, the content becomes the body, the read
        // flag starts at 0 and the current time becomes the sort key. notificationMessage goes
        // only to notifications and notificationTitle only to the second table.
        try{
            ContentValues cv= new ContentValues();
            cv.put("NotificationType",notificationType);
            cv.put("NotificationMessage",notificationMessage);
            cv.put("NotificationContent",notificationContent);
            cv.put("Time",notificationTime);
            sdbWfm.insert("notifications",null,cv);
            // A rejected first insert returns -1 without throwing, so this second insert still
            // runs and the two tables can disagree.
            insertFirebaseNotificationData(notificationType, "", "", "", notificationTime, "", "", "", "", 0, notificationTitle, notificationContent, System.currentTimeMillis());
        } catch (SQLiteException e){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertNotifications/SQLiteException" );
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertNotifications/Exception" );
        }
    }

    /**
     * Returns every notifications row in table order; the caller closes the cursor.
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
     * Collects the _id of every notification of this type and removes the one with the smallest
     * id; for ids 3, 9 and 12 that is row 3. With no rows of this type, Collections.min throws
     * NoSuchElementException, the generic catch logs it, and nothing is deleted.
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

    /**
     * Deletes one notification by _id. An unknown key changes nothing and is not reported.
     */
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
     * Counts rows of this type through the cursor size. An exception returns 0, the same value as
     * no rows.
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
     * Copies a whole FuelLogBean into one new fuelLog row. FIillingType is put twice from the same
     * getter, and ContentValues keeps one value per key, so the later put replaces an equal value.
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

            // ReferenceNumber is not unique in fuelLog, so inserting a bean whose reference
            // already exists adds a second row; isSiteAvailable tests for an existing reference
            // and fuel type pair.
            sdbWfm.insert("fuelLog",null,cv);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFuelLog/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFuelLog/Exception");
        }
    }

    /**
     * Rewrites the fill details of every row whose ReferenceNumber matches the bean's. Site, plan,
     * status, location and SyncedDate columns are left as they are.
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
     * Like updateFuelLog, but it also writes FillingStatus, PlannedDate, both coordinates and
     * SyncedDate from the bean, matching rows by the bean's own ReferenceNumber.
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
     * Finds rows by the referenceNumber argument and writes the bean's ReferenceNumber and FFLogId
     * into them, so it can re-key a log. A row stored under "7" takes the bean's reference, and
     * later lookups must use the new value.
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
     * Returns at most five sites whose code or name contains key, newest _id first, limited to
     * sites with a generator count above zero. GeneratorCount is a TEXT column, so SQLite compares
     * it with 0 as text: "2" passes, while an empty string or null does not. There is no try
     * block, so errors reach the caller.
     */
    public List<SiteIdNameBean> readFuelSites(String key) {
        List<SiteIdNameBean> siteIdNameBeans = new ArrayList<>();
        String query2 = "SELECT * FROM siteMaster WHERE (GeneratorCount>0) AND (siteCode LIKE ? OR SiteName LIKE ?) ORDER BY _id DESC LIMIT 0,5";
        // The key is bound as a parameter and wrapped in % on both sides. A % or _ inside key
        // still acts as a LIKE wildcard, and SQLite's LIKE ignores case for ASCII letters, so key
        // "ab" also finds "AB12".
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
     * Counts fuelLog rows through a full cursor. There is no try block, so a closed or null sdbWfm
     * makes the caller see the exception.
     */
    public int getFuelLogCount(){
        Cursor cursor = sdbWfm.query("fuelLog",null,null,null,null,null,null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * True when at least one fuelLog row has both the bean's ReferenceNumber and FuelType.
     * FuelType has INTEGER affinity, so the bound text "2" is compared as the number 2.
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
     * Returns the largest _id now in fuelLog, not that value plus one: with rows 1 to 7 present it
     * returns 7. The loop reads the single row that the aggregate query returns.
     */
    public Long getNextAutoIncrementId() {
        sdbWfm.rawQuery("SELECT MAX(_id) FROM fuelLog",null).close();
        Cursor cursor1 = sdbWfm.rawQuery("SELECT MAX(_id) FROM fuelLog", null);
        Long id = 0L;
        while (cursor1.moveToNext()) {
             id = cursor1.getLong(0);
        }
        cursor1.close();
        return id;
    }

    /**
     * Writes syncStatus on the fuelPlan rows whose refNo matches. Nothing is returned, so a
     * failure shows only in the log.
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
     * Writes both run-hour values to every fuelLog row with the bean's SiteID, not just one
     * reference, so all logs of that site end up with the same readings.
     */
    public void updateDGDetail(FuelLogBean fuelLogBean) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("Dg1runhours", fuelLogBean.getDg1RunHour());
            cv.put("Dg2runhours", fuelLogBean.getDg2RunHour());
            sdbWfm.update("fuelLog", cv,"SiteID=?", new String[]{""+fuelLogBean.getSiteId()});

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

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
     * Returns all rows of fuelPlan, or null after logging when the query throws; the caller closes
     * the cursor.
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
     * Appends a grid reading with the SyncedDate the bean supplies; the update methods below
     * replace it with the date from SystemTime.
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
     * Updates the row whose _id equals the bean's internal id. SyncedDate comes from SystemTime at
     * the moment of the call, not from the bean.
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
     * Same update as updateGridBill, except that the _id comes from the internalId argument rather
     * than from the bean.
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
     * Counts gridBill rows through a full cursor. There is no try block, so errors reach the
     * caller.
     */
    public int getGridBillCount(){
        Cursor cursor = sdbWfm.query("gridBill",null,null,null,null,null,null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }




    /**
     * Returns up to five grid sites whose code or name contains searchText, newest first. gridFlag
     * is TEXT, so gridFlag=1 compares with the text "1" and matches only rows stored exactly as
     * "1", not "1.0". There is no try block.
     */
    public List<SiteIdNameBean> readGridSites(String searchText) {

        List<SiteIdNameBean> sites = new ArrayList<>();
        String selectQuery = "SELECT * FROM siteMaster"
                + " WHERE (gridFlag=1) AND ("
                + "siteCode LIKE ?"
                + " OR SiteName LIKE ?)"
                + " ORDER BY _id DESC LIMIT 0,5";
        String likeText = "%" + searchText + "%";
        Cursor cursor = sdbWfm.rawQuery(selectQuery, new String[]{likeText, likeText});
        if (cursor.moveToFirst()){
            do {
                String sitecode = cursor.getString(cursor.getColumnIndex("siteCode"));
                String sitename = cursor.getString(cursor.getColumnIndex("SiteName"));
                sites.add(new SiteIdNameBean(sitecode,sitename));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sites;
    }

	/*-----------------------------------------PM_GM TABLE STORE DETAILS OPERATIONS-----------------------------------------------*/

    public void insertPmGmMaster(String sitePm, String siteGm) {

        // Appends a PM and GM pair. Neither column is unique, so reloading without
        // deletePmGmMaster doubles the rows.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("sitePM", sitePm);
            contentValues.put("siteGM", siteGm);

            sdbWfm.insert("pmGmMaster", null, contentValues);

        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertPmGmMaster/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/insertPmGmMaster/Exception");
        }

    }

    public void deletePmGmMaster() {

        try {
            sdbWfm.delete("pmGmMaster", null, null);
        } catch (SQLiteException s){
            Log.d("LOG_MESSAGE", "WFMDatabase/deletePmGmMaster/SQLiteException");
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deletePmGmMaster/Exception");
        }

    }

    /**
     * Returns all pmGmMaster rows, or null after a logged exception.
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

        // Appends one generator maintenance plan. The getters below look rows up by GMRefNo, which
        // the table does not make unique, so with duplicates they take the first row returned.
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

    /**
     * Deletes every plan row with this GM reference. The + "" turns null into the text "null", so
     * a null argument deletes nothing unless a reference is literally that text.
     */
    public void deleteDgmMaster(String gmRefNo) {

        String gmRefNos;

        try {
            gmRefNos = gmRefNo + "";
            sdbWfm.delete("dgmMaster", "GMRefNo=?", new String[]{gmRefNos});
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteDgmMaster/Exception");
        }

    }

    /**
     * Returns every plan row. getDGMAllPlanDateSorting reads this cursor through the static
     * instance.
     */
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

        // Returns PlannedDate of the first row with this GM reference. moveToFirst is checked
        // here, so an unknown reference leaves the empty string without an exception.
        String stPlanDate = "";

        try {
            Cursor cPlanCursor = sdbWfm.query("dgmMaster",new String[]{"PlannedDate"},"GMRefNo=?", new String[]{String.valueOf(gmReference)},
                    null,null,null,null);

            if (cPlanCursor != null && cPlanCursor.moveToFirst()) {
                stPlanDate = cPlanCursor.getString(cPlanCursor.getColumnIndex("PlannedDate"));
            }

            cPlanCursor.close();

        } catch (Exception ex) {
            Log.d("TAG", ex.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getPlanDateFromDGMMaster/SQLiteException"+ex.getMessage());
        }

        return stPlanDate;

    }

    // Retrieve Site Latitude
    public String getLatitudeFromDGMMaster(String gmReference) {

        // Same guarded lookup for Latitude. An unknown reference gives the empty string.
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

        // Same guarded lookup for Longitude, with the same empty-string result for an unknown
        // reference.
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

        // Appends one PM plan. PMRefNo is the key the getters use, but the table does not make it
        // unique.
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

    /**
     * Deletes every PM plan row with this reference; a null reference becomes the text "null".
     */
    public void deleteSpmMaster(String pmRefNo) {

        String pmRefNos;

        try {
            pmRefNos = pmRefNo + "";
            sdbWfm.delete("spmMaster", "PMRefNo=?", new String[]{pmRefNos});
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSpmMaster/Exception");
        }

    }

    /**
     * Returns every PM plan row, or null after a logged exception. getSPMAllPlanDateSorting reads
     * it through the static instance.
     */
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

        // Returns the last element of the list from getSPMAllPlanDateSorting: for a returned list
        // a, b, c that is c. An empty list makes get(-1) throw IndexOutOfBoundsException, and the
        // catch turns that into the empty string.
        wfmDatabase.open();
        String maxDate = "";
        List<String> listOfDates = new ArrayList<>();

        try {
            listOfDates = getSPMAllPlanDateSorting(context);
            maxDate = listOfDates.get(listOfDates.size() - 1);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSPMPlanDateMax/SQLiteException"+e.getMessage());
        }
        return maxDate;

    }

    // Retrieve All Plan Date Sorting
    public List<String> getSPMAllPlanDateSorting(Context context) {

        // Reads PlannedDate from every spmMaster row, passes the strings to
        // TimeConversion.sortingAllDate and returns the list it gives back. The min and max
        // methods take the first and last element of that list. On an exception the still-empty
        // result list is returned, not the unsorted dates.
        wfmDatabase.open();
        List<String> listOfDates = new ArrayList<>();
        List<String> sortedList  = new ArrayList<>();

        try {

            Cursor cursor = wfmDatabase.getSpmMaster();

            while (cursor.moveToNext()){
                listOfDates.add(cursor.getString(cursor.getColumnIndex("PlannedDate")));
            }

            cursor.close();

            // Only the list returned by sortingAllDate reaches the caller. A null PlannedDate read
            // above is passed on in listOfDates as null.
            sortedList = TimeConversion.sortingAllDate(context, listOfDates);

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSPMAllPlanDateSorting/SQLiteException"+e.getMessage());
        }

        return sortedList;


    }

    // Retrieve Min Plan Date
    public String getSPMPlanDateMin(Context context) {

        // Returns element 0 of the same list. With no plans stored, the caught
        // IndexOutOfBoundsException leaves the empty string.
        wfmDatabase.open();
        String minDate = "";
        List<String> listOfDates = new ArrayList<>();

        try {
            listOfDates = getSPMAllPlanDateSorting(context);
            minDate = listOfDates.get(0);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getSPMPlanDateMin/SQLiteException"+e.getMessage());
        }
        return minDate;

    }

    /**
     * Counts spmMaster rows with DatabaseUtils.queryNumEntries, which runs a count query instead
     * of loading rows. The line after open() replaces sdbWfm with the helper's readable handle.
     */
    public long getSpmMasterCount(Context context) {

        long totalCount = 0;

        wfmDatabase.open();

        try {
            sdbWfm = mh.getReadableDatabase();
            totalCount = DatabaseUtils.queryNumEntries(sdbWfm, "spmMaster");
        } catch (Exception ex){
            Log.d("TAG", ex.getMessage());
        }

        return totalCount;
    }

    // Retrieve Plan Date
    public String getPlanDateFromSPMMaster(String pmReference) {

        // Unlike getPlanDateFromDGMMaster, moveToFirst is not checked, so an unknown PM reference
        // makes getString throw and the catch returns the empty string.
        wfmDatabase.open();
        String stPlanDate = "";

        try {
            Cursor cursor = sdbWfm.query("spmMaster",new String[]{"PlannedDate"},"PMRefNo=?", new String[]{String.valueOf(pmReference)},
                    null,null,null,null);

            if (cursor != null) {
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

        // Unguarded lookup of Latitude by PM reference. No match yields the empty string through
        // the catch.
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

        // Unguarded lookup of Longitude by PM reference. No match yields the empty string through
        // the catch.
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

        // Reads the plan date a completed DGM form was stored with in completeDGM, not in the plan
        // table. The moveToFirst check returns the empty string for an unknown reference.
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

        // Returns the last element of getDGMAllPlanDateSorting's list, or the empty string when no
        // DGM plans exist.
        wfmDatabase.open();
        String maxDate = "";
        List<String> listOfDates = new ArrayList<>();

        try {
            listOfDates = getDGMAllPlanDateSorting(context);
            maxDate = listOfDates.get(listOfDates.size() - 1);
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getDGMPlanDateMax/SQLiteException"+e.getMessage());
        }
        return maxDate;

    }

    // Retrieve All Plan Date Sorting
    public List<String> getDGMAllPlanDateSorting(Context context) {

        // Builds the DGM date list the same way as the SPM version, from getDgmMaster on the
        // static instance, and returns what sortingAllDate gives back.
        wfmDatabase.open();
        List<String> listOfDates = new ArrayList<>();
        List<String> sortedList  = new ArrayList<>();

        try {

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

        // Returns element 0 of the DGM date list, or the empty string when the list is empty.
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

    /**
     * Counts dgmMaster rows. Unlike getSpmMasterCount it does not call open() first and relies on
     * getReadableDatabase alone, which also replaces sdbWfm.
     */
    public long getDgmMasterCount(Context context) {

        long totalCount = 0;

        try {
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

        // Stores the form for a GM reference. Nothing prevents a second row for the same
        // reference, and updateDgmDynamicForm then changes both.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("GMRefNo", gmRefNo);
            contentValues.put("GMID", gmId);
            contentValues.put("activityTempId", activityTempId);
            contentValues.put("DynamicForm", dynamicForm);
            contentValues.put("DynamicFormData", dynamicFormData);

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

    /**
     * Deletes every form row with this GM reference.
     */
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

        // Returns the form rows for one GM reference. If duplicates exist, the caller sees them
        // all and must choose one.
        Cursor cursor = null;

        try{
            String myQuery = "SELECT * FROM dgmDynamicForm WHERE GMRefNo = ?;";
            cursor = sdbWfm.rawQuery(myQuery, new String[]{String.valueOf(gmRefNo)});
        } catch (Exception e){
            Log.d("LOG_MESSAGE", "WFMDatabase/getDgmDynamicForm/Exception");
        }

        return cursor;

    }


    //Update particular DGM dynamic Data
    public int updateDgmDynamicForm(String gmRefNo, String dynamicFormData){

        // Replaces only DynamicFormData for this reference and returns how many rows changed. The
        // result is 0 when no form row exists yet, in which case insertDgmDynamicForm is the call
        // that creates it; an exception also gives 0.
        int updation = 0;

        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("DynamicFormData", dynamicFormData);
            updation = sdbWfm.update("dgmDynamicForm", contentValues, "GMRefNo = ?", new String[]{String.valueOf(gmRefNo)});
        } catch (Exception e){
            Log.d("TAG", e.getMessage());
        }

        return updation;

    }

	/*-----------------------------------------SPM DYNAMIC FORM DATA OPERATIONS-----------------------------------------------*/

    //Insert Dynamic Form details
    public void insertSpmDynamicForm(String pmRefNo, String pmId, String activityTempId, String dynamicForm, String dynamicFormData) {

        // SPM counterpart of insertDgmDynamicForm, keyed by PMRefNo, again without a uniqueness
        // check.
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

    /**
     * Deletes every SPM form row with this PM reference.
     */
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

        // Returns the SPM form rows for one reference, or null after a logged exception.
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

        // Replaces DynamicFormData for this PM reference and returns the row count. 0 means
        // nothing matched or the update threw.
        int updation = 0;

        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("DynamicFormData", dynamicFormData);
            updation = sdbWfm.update("spmDynamicForm", contentValues, "PMRefNo = ?", new String[]{String.valueOf(pmRefNo)});
        } catch (Exception e){
            Log.d("TAG", e.getMessage());
        }

        return updation;

    }



    // INSERT ROW INTO TABLE COMPLETEDGM

    public void insertCompleteDGM(String gmRefNo, String gmId, String siteId, String pDate, String shDate, String latitude, String longitude) {

        // Records a finished DGM form with its planned date, submission date and location.
        // getCompleteDGM(String) is the existence check, because this insert accepts duplicates.
        try {

            ContentValues values = new ContentValues();
            values.put("GMRefNo", gmRefNo);
            values.put("GMID", gmId);
            values.put("SiteID", siteId);
            values.put("PlannedDate", pDate);
            values.put("submissionDate", shDate);
            values.put("Latitude", latitude);
            values.put("Longitude", longitude);

            sdbWfm.insert("completeDGM", null, values);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteDGM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteDGM/Exception");

        }
    }

    // Returns all rows of completeDGM, newest first

    public Cursor getCompleteDGM() {

        // Sorting by _id DESC gives newest first because the AUTOINCREMENT key grows with every
        // insert and is never reused.
        Cursor cur = null;

        try {

            cur = sdbWfm.query("completeDGM", null, null, null, null, null, "_id DESC");

        } catch (SQLiteException e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteDGM/SQLiteException" + e.getMessage());

        } catch (Exception e) {

            Log.e("LOG_MESSAGE", "WFMDatabase/getCompleteDGM/SQLiteException" + e.getMessage());

        }
        return cur;
    }

    /**
     * A failed query is logged and reported as false, the same answer as no row, so a caller
     * cannot tell the two apart.
     */
    public boolean getCompleteDGM(String gmRefNo) {

        Cursor cur = null;
        boolean isRecFound = false;

        try { // check if gm ref # exists in the database

            cur = sdbWfm.query("completeDGM",
                    new String[]{"GMRefNo"},
                    "GMRefNo=?",
                    new String[]{String.valueOf(gmRefNo)},
                    null, null, null, null);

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

            sdbWfm.delete("completeDGM", "GMRefNo=?", new String[]{"" + gmRefNo});

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteDGM/Exception");

        }

    }

    // INSERT ROW INTO TABLE COMPLETE SPM

    public void insertCompleteSPM(String pmRefNo, String pmId, String siteId, String pDate, String shDate, String latitude, String longitude, String ttCreationDateTime) {

        // Like insertCompleteDGM, plus ttcreationdatetime, which getTTCreationDate reads back by
        // PM reference. That column arrives in upgrade step 3, so on an older schema SQLite
        // rejects the row and insert returns -1.
        try {

            ContentValues values = new ContentValues();
            values.put("PMRefNo", pmRefNo);
            values.put("PMID", pmId);
            values.put("SiteID", siteId);
            values.put("PlannedDate", pDate);
            values.put("submissionDate", shDate);
            values.put("Latitude", latitude);
            values.put("Longitude", longitude);
            values.put("ttcreationdatetime", ttCreationDateTime);

            sdbWfm.insert("completeSPM", null, values);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteSPM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteSPM/Exception");

        }
    }

    // Returns SPM Plan Date from SPM Complete table

    public String getPlanDateFromSPMComplete(String pmRefNo) {

        // moveToFirst is not checked, so an unknown reference throws inside getString and the
        // catch returns the empty string.
        Cursor cur = null;
        String str = "";

        try {

            cur = sdbWfm.query("completeSPM",
                    new String[]{"PlannedDate"},
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)},
                    null, null, null, null);

            if (cur != null) {

                cur.moveToFirst();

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

        // Returns all columns, including ttcreationdatetime, sorted by the autoincrement key from
        // newest to oldest.
        Cursor cur = null;

        try {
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

        // Same count test as getCompleteDGM(String), applied to completeSPM; errors read as false.
        Cursor cur = null;
        boolean isRecFound = false;

        try {

            cur = sdbWfm.query("completeSPM",
                    new String[]{"PMRefNo"},
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)},
                    null, null, null, null);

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

            sdbWfm.delete("completeSPM", "PMRefNo=?", new String[]{"" + pmRefNo});

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteSPM/Exception");

        }

    }

    // INSERT ROW INTO TABLE SUBMITTED DGM

    public void insertSubmittedDGM(String gmRefNo, String gmId, String siteId, String pDate, String actualDateTime) {

        // Nothing checks for an existing GMRefNo before the insert; getSubmittedDGM(String)
        // reports whether one is already stored.
        try {

            ContentValues values = new ContentValues();
            values.put("GMRefNo", gmRefNo);
            values.put("GMID", gmId);
            values.put("SiteID", siteId);
            values.put("PlannedDate", pDate);
            values.put("ActualDateTime", actualDateTime);
            // submittedDGM rows start with ActualDateTime set. It is overwritten later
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

        // The limit is the string "30", applied after the DESC sort, so a table of 45 rows returns
        // ids 45 down to 16.
        Cursor cur = null;

        try {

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

        // Existence test by GM reference. A query error is logged and returned as false.
        Cursor cur = null;
        boolean isRecFound = false;

        try {

            cur = sdbWfm.query("submittedDGM",
                    new String[]{"GMRefNo"},
                    "GMRefNo=?",
                    new String[]{String.valueOf(gmRefNo)},
                    null, null, null, null);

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
            cv.put("ActualDateTime", actualDatetime);
            // This writes the ActualDateTime column that insertSubmittedDGM fills. The returned
            // count is the number of rows whose GMRefNo matched. It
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

        // Counts submittedDGM rows with a count query. sdbWfm is replaced by the readable handle
        // first.
        long recCount = 0;

        try {

            sdbWfm = mh.getReadableDatabase();
            recCount = DatabaseUtils.queryNumEntries(sdbWfm, "submittedDGM");

        } catch (Exception e) {

            Log.d("TAG", e.getMessage());

        }

        return recCount;

    }

    // INSERT ROW INTO TABLE SUBMITTED SPM

    public void insertSubmittedSPM(String pmRefNo, String pmId, String siteId, String pDate, String actualDateTime) {
        // Appends a submitted SPM row with ActualDateTime already set; updateSubmittedSPM
        // overwrites that value later by PM reference.
        try {

            ContentValues values = new ContentValues();
            values.put("PMRefNo", pmRefNo);
            values.put("PMID", pmId);
            values.put("SiteID", siteId);
            values.put("PlannedDate", pDate);
            values.put("ActualDateTime", actualDateTime);
            sdbWfm.insert("submittedSPM", null, values);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertSubmittedSPM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertSubmittedSPM/Exception");

        }
    }

    // Returns the latest 30 rows of submittedSPM

    public Cursor getSubmittedSPM() {

        // Returns the 30 newest submitted SPM rows by _id, or null when the query throws.
        Cursor cur = null;

        try {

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

        // Existence test by PM reference, with errors reported as false.
        Cursor cur = null;
        boolean isRecFound = false;

        try {

            cur = sdbWfm.query("submittedSPM",
                    new String[]{"PMRefNo"},
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)},
                    null, null, null, null);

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

            sdbWfm.delete("submittedSPM", null, null);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSubmittedSPM/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSubmittedSPM/Exception");

        }

    }

    // Delete SPM Submitted data for specified pm ref no

    public void deleteSubmittedSPM(String pmRefNo) {
        // Deletes every submitted SPM row with this reference.
        try {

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

            // This method updates ActualDateTime, as the DGM counterpart does. The two
            // submitted tables are therefore kept current through the same column.
            cv.put("ActualDateTime", actualDatetime);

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

        // Stores one pending upload for a GM form: the filled form data, the submission time and
        // separate flags for data and images. updateDGMImageSync changes only the image flag,
        // while updateDGMDataSync rewrites all three fields.
        try {

            ContentValues values = new ContentValues();
            values.put("GMRefNo", gmRefNo);
            values.put("GMID", gmID);
            values.put("SiteID", siteId);
            values.put("activityTempId", activityTempId);
            values.put("DynamicFormData", dynamicFormData);
            values.put("submissionDate", submitDateTime);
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

        // Returns every pending DGM upload row, or null after a logged exception.
        Cursor cur = null;
        try {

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

        // True when dgmDataSync holds any row for this GM reference. Errors are reported as false.
        Cursor cur = null;
        boolean isRecFound = false;

        try {

            cur = sdbWfm.query("dgmDataSync",
                    new String[]{"GMRefNo"},
                    "GMRefNo=?",
                    new String[]{String.valueOf(gmRefNo)},
                    null, null, null, null);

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

        // Returns DynamicFormData of the first matching row and logs it. An unknown reference
        // throws inside getString, so the empty string comes back, while a stored null comes back
        // as null.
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

        // Returns IsDataSent of the first matching row. An unknown reference and an error both
        // give 0, which the caller cannot tell apart from a row whose flag really is 0.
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

            sdbWfm.delete("dgmDataSync", "GMRefNo=?", new String[]{"" + gmRefNo});

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteDGMDataSync/Exception");

        }
    }

    // Update DGMLog table and set submissionDate, isDateSent, isImageSent
    //  with specified GM Ref no

    public int updateDGMDataSync(String gmRefNo, String strSubmissionDate, int isDataSent, int isImageSent) {

        // Writes the submission date and both flags on every row of this reference and returns the
        // count. 0 means nothing matched or the update threw.
        ContentValues cv;
        int res = 0;

        try {

            cv = new ContentValues();

            cv.put("submissionDate", strSubmissionDate);
            cv.put("IsDataSent", isDataSent);
            cv.put("IsImageSent", isImageSent);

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

        // Changes only IsImageSent on every row of this GM reference and returns the count, 0 on
        // no match or error.
        ContentValues cv;
        int res = 0;

        try {

            cv = new ContentValues();

            cv.put("IsImageSent", isImageSent);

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

        // The SPM image flag lives in spmDataSync, keyed by PMRefNo. This update leaves IsDataSent
        // and submissionDate alone.
        ContentValues cv;
        int res = 0;

        try {

            cv = new ContentValues();

            cv.put("IsImageSent", isImageSent);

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
        // SPM counterpart of insertDGMDataSync. It performs no existence check, so
        // getSPMDataSync(String) is the test for an earlier row.
        try {

            ContentValues values = new ContentValues();

            values.put("PMRefNo", pmRefNo);
            values.put("PMID", pmID);
            values.put("SiteID", siteId);
            values.put("activityTempId", activityTempId);
            values.put("DynamicFormData", dynamicFormData);
            values.put("submissionDate", submitDateTime);
            values.put("IsDataSent", isDataSent);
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

        // Returns every pending SPM upload row, or null after a logged exception.
        Cursor cur = null;

        try {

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

        // True when spmDataSync holds a row for this PM reference; errors read as false.
        Cursor cur = null;
        boolean isRecFound = false;

        try {

            cur = sdbWfm.query("spmDataSync",
                    new String[]{"PMRefNo"},
                    "PMRefNo=?",
                    new String[]{String.valueOf(pmRefNo)},
                    null, null, null, null);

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

        // Returns DynamicFormData of the first matching SPM row, the empty string for an unknown
        // reference, and null for a stored null.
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

        // IsDataSent of the first matching row. An unknown reference or an error gives 0, and
        // unlike the DGM version nothing is logged on success.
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

            sdbWfm.delete("spmDataSync", null, null);

        } catch (SQLiteException e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSPMDataSync/SQLiteException");

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSPMDataSync/Exception");

        }

    }

    // Delete row with specified PM REF-NO from SPM Log table

    public void deleteSPMDataSync(String pmRefNo) {
        // Deletes the pending SPM upload rows for this reference.
        try {

            sdbWfm.delete("spmDataSync", "PMRefNo=?", new String[]{"" + pmRefNo});

        } catch (Exception e) {

            Log.d("LOG_MESSAGE", "WFMDatabase/deleteSPMDataSync/Exception");

        }
    }

    // Update SPMLog table and set submissionDate, isDateSent, isImageSent
    //  with specified PM Ref no

    public int updateSPMDataSync(String pmRefNo, String strSubmissionDate, int isDataSent, int isImageSent) {

        // Writes the submission date and both flags on every row of this PM reference and returns
        // the count.
        ContentValues cv;
        int res = 0;

        try {

            cv = new ContentValues();

            cv.put("submissionDate", strSubmissionDate);
            cv.put("IsDataSent", isDataSent);
            cv.put("IsImageSent", isImageSent);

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



    //----------------Start completeDgmDataSync Table-----------------------------//

    //completeDgmDataSync table
    public void insertCompleteDGMDataSync(String gmRefNo, String gmId, String siteId, String actualDateTime,
                                          String completeFormData, int isDataSent) {
        // Stores a completed DGM form with its actual time and one IsDataSent flag. Unlike
        // dgmDataSync there is no image flag.
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("GMRefNo", gmRefNo);
            initialValues.put("GMID", gmId);
            initialValues.put("SiteID", siteId);
            initialValues.put("ActualDateTime", actualDateTime);
            initialValues.put("CompleteFormData", completeFormData);
            initialValues.put("IsDataSent", isDataSent);
            sdbWfm.insert("completeDgmDataSync", null, initialValues);

        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteDGMDataSync/SQLiteException");
        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCompleteDGMDataSync/Exception");
        }
    }

    /**
     * True when completeDgmDataSync has a row for this GM reference. Errors read as false.
     */
    public boolean getCompleteDGMDataSync(String refID) {
        Cursor cur = null;
        int countRow = 0;
        boolean exists = false;
        try {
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
     * Returns CompleteFormData of the first match and logs it. An unknown reference gives the
     * empty string through the catch.
     */
    public String getCompleteDGMSyncFormData(String refID) {
        Cursor cursor = null;
        String completeFormData = "";
        try {
            cursor = sdbWfm.query("completeDgmDataSync", new String[]{"CompleteFormData"},
                    "GMRefNo=?", new String[]{String.valueOf(refID)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();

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
     * IsDataSent of the first match, or 0 for no match or an error.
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

    /**
     * Deletes the completed DGM sync rows with this GM reference.
     */
    public void deleteCompleteDGMDataSync(String refId) {

        try {
            sdbWfm.delete("completeDgmDataSync", "GMRefNo=?", new String[]{"" + refId});

        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteDGMDataSync/Exception");
        }
    }

    /**
     * Sets IsDataSent on every row of this GM reference. The local named id holds the number of
     * rows changed, not a row id.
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
        // SPM counterpart of insertCompleteDGMDataSync, keyed by PMRefNo.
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
     * Existence test on completeSpmDataSync by PM reference; errors read as false.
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
     * Returns CompleteFormData of the first SPM match, or the empty string when none exists.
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
     * IsDataSent of the first SPM match, or 0 for no match or an error.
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

    /**
     * Deletes the completed SPM sync rows with this reference.
     */
    public void deleteCompleteSPMDataSync(String refId) {

        try {
            sdbWfm.delete("completeSpmDataSync", "PMRefNo=?", new String[]{"" + refId});

        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompleteSPMDataSync/Exception");
        }
    }

    /**
     * Sets IsDataSent for this PM reference and returns the number of rows changed.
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
        // Stores a PM visit log under both PMRefNo and PMID. The getters below search by PMRefNo,
        // while the delete and update by argument match on PMID, so each call needs the matching
        // key.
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
     * Existence test by PMRefNo; errors read as false.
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
     * Returns the visit log text of the first row with this PMRefNo, or the empty string when none
     * matches.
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
     * IsDataSent of the first row with this PMRefNo, 0 when none matches or on error.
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
     * Deletes by PMID, the pm_id given to insertCompletePMVisitLogDataSync, not by PMRefNo.
     */
    public void deleteCompletePMVisitLogDataSync(String pmId) {

        try {
            sdbWfm.delete("PMVisitLogData", "PMID=?", new String[]{"" + pmId});

        } catch (Exception exception) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCompletePMVisitLogDataSync/Exception");
        }
    }

    /**
     * Updates IsDataSent on every row with this PMID, which covers several PM references if they
     * share one PM id.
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
        // Links an employee to a site through siteInternalId. Nothing stops the same employee from
        // being stored twice for one site.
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
     * Returns the employees of one site, matched on siteInternalId as stored in siteMaster, not on
     * siteCode.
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
     * Returns EmpID of the first employee of this site with this code. No match throws inside
     * getString, and the empty string is returned.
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
     * The reverse of getEmployeeID: returns EmpCode from a site and an EmpID, with the empty
     * string when no row matches.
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
     * Removes every employee linked to this siteInternalId.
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
        // Appends a ticket to NewTTTable, which has an autoincrement key, so the same TTID
        // inserted twice yields two rows. TTPlanData stays null until updateSelectedTTInfo writes
        // it.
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
     * Returns every NewTTTable row, or null if the query throws.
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
     * Returns the NewTTTable rows whose TTID matches. The + "" makes a null id match only the text
     * "null".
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
     * Deletes every NewTTTable row with this TTID.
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
     * Sets TTStatus to "12" and stores the plan JSON as text, matching on TTNo while the select
     * and delete above match on TTID. String.valueOf writes a null JSONObject as the text "null".
     */
    public void updateSelectedTTInfo(String ttNo, JSONObject jsonObject) {
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("TTStatus", "12");
            initialValues.put("TTPlanData", String.valueOf(jsonObject));

            ///update values in the database
            sdbWfm.update("NewTTTable", initialValues, "TTNo =?", new String[]{"" + ttNo});

        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + exception.getMessage());
        }
    }

    /**
     * Empties NewTTTable completely.
     */
    public void deleteOldTTData() {
        try {
            sdbWfm.delete("NewTTTable", null, null);
        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldTTData/SQLiteException" + e.getMessage());
        } catch (Exception exception) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldTTData/SQLiteException" + exception.getMessage());
        }
    }

    public void insertScheduledTT(String _ttId, String _ttno, String site_id, String site_name,
                                  String equip_partnumber, String equip_id, String equip_slno,
                                  String creationTime, String description, String cirlce_name,
                                  String cluster_name, String severity, String latitude,
                                  String longitude, String address, String scheduledDate, String tt_status,
                                  String events,
                                  String ttOperatorName, String ttOperatorId) {
        // Appends a scheduled ticket with TTRescheduledSyncStatus already "1", the value
        // updateRescheduledSynStatus restores later. The operator columns need the schema of
        // version 8; on an older file SQLite rejects the row.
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
     * Returns every scheduled ticket, or null if the query throws.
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



    /**
     * Empties ScheduledTTTable completely.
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

    /**
     * Sets TTStatus to "6" and stores the visit log JSON as text on the ticket with this TTID. The
     * + "" turns a null JSONObject into the text "null".
     */
    public void updateSelectedScheduledTTInfo(String strTTId, JSONObject jTtVisitLogData) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("TTStatus", "6");
            cv.put("TTVisitLogData", jTtVisitLogData + "");

            sdbWfm.update("ScheduledTTTable", cv, "TTID =?", new String[]{strTTId + ""});

        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        }
    }

    /**
     * Returns TTRescheduledSyncStatus to "1" and sets TTRescheduledData to an empty string,
     * replacing what updateRescheduled stored.
     */
    public void updateRescheduledSynStatus(String strTTId) {
        try {
            ContentValues cv = new ContentValues();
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
     * Sets TTRescheduledSyncStatus to "6" and stores the reschedule JSON. This method matches on
     * TTNo while updateRescheduledSynStatus matches on TTID, so the two need the matching
     * identifiers of one ticket.
     */
    public void updateRescheduled(String strTTNo, JSONObject jTtRescheduledData) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("TTRescheduledSyncStatus", "6");
            cv.put("TTRescheduledData", jTtRescheduledData + "");

            sdbWfm.update("ScheduledTTTable", cv, "TTNo =?", new String[]{strTTNo + ""});

        } catch (SQLiteException e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/updateSelectedTTInfo/SQLiteException" + e.getMessage());
        }
    }

    /**
     * Deletes the scheduled ticket rows with this TTID.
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
     * Returns the scheduled rows with this TTID, or null if the query throws.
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
     * Writes any status string on the scheduled ticket with this TTID; here the caller chooses the
     * value, unlike the fixed-status updates above.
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
        // Appends a cleared ticket. TTCloseLogData stays null until updateSelectedClearedTTInfo
        // sets it, and ClearedTTTable accepts repeated TTIDs.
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


            sdbWfm.insert("ClearedTTTable", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertClearedTT/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertClearedTT/Exception");
        }

    }

    /**
     * Empties ClearedTTTable completely.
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
     * Returns every cleared ticket, or null if the query throws.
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
     * Returns the cleared rows with this TTID, or null on a logged exception.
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
     * Deletes the cleared rows with this TTID.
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
     * Sets TTStatus to "3" and stores the close log JSON on the cleared ticket with this TTID.
     */
    public void updateSelectedClearedTTInfo(String strTTId, JSONObject jCloseLogData) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("TTStatus", "3");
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
        // Appends a closed ticket with its reason and solution text. closedTTTable has an
        // autoincrement key, so the same TTID can be stored more than once.
        try {
            ContentValues cv = new ContentValues();
            cv.put("TTNo", strTTNo);
            cv.put("TTID", strTTId);
            cv.put("SiteID", strSiteId);
            cv.put("SiteName", strSiteName);
            cv.put("ClosedDate", strClosedDate);
            cv.put("CloseReason", strCloseReason);
            cv.put("TTSolDescription", strTTSolDescription);

            sdbWfm.insert("closedTTTable", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertScheduledTT/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertScheduledTT/Exception");
        }

    }

    /**
     * Returns every closed ticket, or null if the query throws.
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
     * Returns the closed rows with this TTID, or null on a logged exception.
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
     * Empties closedTTTable completely.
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
        // spareID is the primary key of spareMaster, so a known id makes insert return -1 without
        // throwing and the old row stays. A reload therefore keeps stale rows unless
        // deleteSpareMaster runs first.
        try {
            ContentValues cv = new ContentValues();

            cv.put("spareID", strSpareId);
            cv.put("spareCode", strSpareCode);
            cv.put("spareNo", strSpareNo);

            sdbWfm.insert("spareMaster", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSpareMaster/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSpareMaster/Exception");
        }
    }

    /**
     * Returns every spare, or null if the query throws.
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
        // Returns the new row id, -1 when SQLite rejects the row, or 0 when an exception stops the
        // call before insert returns.
        long id = 0;
        try {
            ContentValues cv = new ContentValues();

            cv.put("CircleID", strCircleID);
            cv.put("CircleName", strCircleName);

            id = sdbWfm.insert("circleNocListDetails", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCircleNOCListDetails/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertCircleNOCListDetails/Exception");
        }
        return id;
    }

    public void deleteCircleListForVnocUsers() {
        try {
            sdbWfm.delete("circleNocListDetails", null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCircleListForVnocUsers/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCircleListForVnocUsers/SQLiteException" + exp.getMessage());
        }
    }

    /**
     * Builds a fresh list from every circleNocListDetails row. There is no try block, so a
     * database failure reaches the caller, and the call leaves sdbWfm set to the readable handle.
     */
    public List<CircleNocUserModel> getCircleListNocUsers() {

        List<CircleNocUserModel> lstCircleVnoc = new ArrayList<CircleNocUserModel>();
        CircleNocUserModel vnocCircleModel;
        sdbWfm = mh.getReadableDatabase();
        Cursor c = sdbWfm.rawQuery("select * from circleNocListDetails", null);

        if (c != null && c.moveToFirst()) {
            do {
                String strCircleID = c.getString(c.getColumnIndex("CircleID"));
                String strCircleName = c.getString(c.getColumnIndex("CircleName"));

                vnocCircleModel = new CircleNocUserModel(strCircleID, strCircleName);
                lstCircleVnoc.add(vnocCircleModel);
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return lstCircleVnoc;
    }
    //Insert & Fetch/ CircleNOCList OVER


    //Insert & Fetch/ CompanyNOCList START
    public long insertCompanyNOCListDetails(String strCompanyID, String strCompanyName) {
        // Same return rule as insertCircleNOCListDetails, for company id and name pairs.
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

    public void deleteCompanyListForVnocUsers() {
        try {
            sdbWfm.delete("companyNocListDetails", null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCompanyListForVnocUsers/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteCompanyListForVnocUsers/SQLiteException" + exp.getMessage());
        }
    }

    /**
     * Builds a fresh company list in table order. Errors propagate, and sdbWfm is replaced by the
     * readable handle.
     */
    public List<CompanyNocUserModel> getCompanyListNocUsers() {

        List<CompanyNocUserModel> lstCompanyVnoc = new ArrayList<CompanyNocUserModel>();
        CompanyNocUserModel vnocCompanyModel;
        sdbWfm = mh.getReadableDatabase();
        Cursor c = sdbWfm.rawQuery("select * from companyNocListDetails", null);

        if (c != null && c.moveToFirst()) {
            do {
                String strCompanyID = c.getString(c.getColumnIndex("CompanyID"));
                String strCompanyName = c.getString(c.getColumnIndex("CompanyName"));

                vnocCompanyModel = new CompanyNocUserModel(strCompanyID, strCompanyName);
                lstCompanyVnoc.add(vnocCompanyModel);
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return lstCompanyVnoc;
    }
    //Insert & Fetch/ CompanyNOCList OVER


    //Insert & Fetch/ SiteNOCDetail START
    public long insertSiteNocDetails(String strCustomerInternalSiteId, String strCustomerSiteCode, String strSiteName, String strSiteID, String strSiteEngineerName) {

        // Returns the new row id in the same way as the other NOC inserts. siteNocDetail has no
        // unique column, so repeated loads duplicate rows.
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

    public void deleteSiteNocDetail() {
        try {
            sdbWfm.delete("siteNocDetail", null, null);
        } catch (SQLiteException exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteNocDetail/SQLiteException" + exp.getMessage());
        } catch (Exception exp) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteNocDetail/SQLiteException" + exp.getMessage());
        }
    }

    /**
     * Reads every siteNocDetail row into a new list in table order. There is no try block, so
     * errors reach the caller.
     */
    public List<SiteNocDetailModel> getSiteNocDetail() {
        List<SiteNocDetailModel> lstSiteNocDetails = new ArrayList<SiteNocDetailModel>();
        SiteNocDetailModel siteNocDetailModel;
        sdbWfm = mh.getReadableDatabase();
        Cursor c = sdbWfm.rawQuery("select * from siteNocDetail", null);
        if (c != null && c.moveToFirst()) {
            do {
                String strCustomerInternalSiteId = c.getString(c.getColumnIndex("customerInternalSiteId"));
                String strCustomerSiteCode = c.getString(c.getColumnIndex("CustomerSiteCode"));
                String strSiteName = c.getString(c.getColumnIndex("SiteName"));
                String strSiteID = c.getString(c.getColumnIndex("SiteID"));
                String strSiteEngineerName = c.getString(c.getColumnIndex("SiteEngineerName"));

                siteNocDetailModel = new SiteNocDetailModel(strCustomerInternalSiteId, strCustomerSiteCode, strSiteName, strSiteID, strSiteEngineerName);
                lstSiteNocDetails.add(siteNocDetailModel);
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return lstSiteNocDetails;

        //Insert & Fetch/ SiteNOCDetail OVER

    }

    //Insert & Fetch/ FaultMaster START------------
    public void insertFaultMaster(String strFaultId, String strFaultCode, String strFaultDesc) {
        // faultID is the primary key, so a repeated id is rejected by insert with -1 and the
        // stored code and description are kept.
        try {
            ContentValues cv = new ContentValues();

            cv.put("faultID", strFaultId);
            cv.put("faultCode", strFaultCode);
            cv.put("faultDesc", strFaultDesc);
            sdbWfm.insert("faultMaster", null, cv);
        } catch (SQLiteException e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFaultCode/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertFaultCode/Exception");
        }
    }

    /**
     * Returns every fault row, or null if the query throws.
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
        // Stores one circle's ticket counts exactly as given and returns the row id, -1 on
        // rejection or 0 on an exception.
        long id = 0;
        try {
            ContentValues cv = new ContentValues();

            cv.put("circle_name", strCircleName);
            cv.put("circle_id", strCircleId);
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
     * Returns every stored circle count row, or null if the query throws.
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
        // Stores one ticket line for the severity view and returns its _id, the value
        // getSiteDetailsOnSeverityWise uses as a range bound. 0 means an exception stopped the
        // insert.
        long id = 0;
        try {
            ContentValues cv = new ContentValues();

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
            contentValues.put("correctivActionKey", correctiveActionId);
            contentValues.put("correctiveActionValue", correctiveActionValue);
            // correctiveAction has no unique key, so the same refId and key pair can be stored
            // twice.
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
            Cursor cursor = sdbWfm.query("correctiveAction", null, null, null, null, null, null);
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
        // refId is bound as a parameter, and String.valueOf makes a null id the text "null". On an
        // exception select is still null, and that is what is returned.
        Cursor select = null;
        try {
            String query = "SELECT * FROM correctiveAction WHERE refID = ?;";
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

    /**
     * Deletes every corrective action row with this refID.
     */
    public void deleteCorrectiveAction(String refId) {
        try {
            sdbWfm.delete("correctiveAction", "refID=?", new String[]{"" + refId});
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCorrectiveAction/Exception");
        }

    }

    /**
     * siteid is the primary key of CreateTT, so a second ticket for the same site makes insert
     * return -1 without throwing, while 0 means an exception stopped the call. SyncStatus is
     * stored exactly as given.
     */
    public long createTroubleTicket(String siteId, String SiteCode, String ActionId, String strCreatedTime,int SyncStatus) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("siteid", siteId);
            contentValues.put("sitecode", SiteCode);
            contentValues.put("alarmID", ActionId);
            contentValues.put("ttcreationdatetime", strCreatedTime);
            contentValues.put("SyncStatus", SyncStatus);
            return sdbWfm.insert("CreateTT", null, contentValues);
        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/createTroubleTicket/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/createTroubleTicket/Exception");
        }
        return 0;
    }

    /**
     * Deletes the CreateTT row for this site and returns 1 or 0. A null siteID cannot be bound as
     * an argument, so the call throws IllegalArgumentException, which is logged, and 0 is
     * returned.
     */
    public long deleteSiteId(String siteID) {
        try {

            return sdbWfm.delete("CreateTT", "siteid=?", new String[]{siteID});
        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateRecordTT/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateRecordTT/Exception");
        }

        return 0;
    }

    /**
     * Removes every ClearedTTTBL row for this site, whatever its ttID.
     */
    public void deleteRecord(String siteID) {
        try {
            sdbWfm.delete("ClearedTTTBL", "siteid=?", new String[]{"" + siteID});
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/deleteCLEAR_TT_TBL/Exception");
        }
    }

    /**
     * ttID is the primary key of ClearedTTTBL, so clearing the same ticket twice makes insert
     * return -1. The clear time is stored in ttcreationdatetime, the column CreateTT uses for its
     * creation time.
     */
    public long createClearTT(String strSiteId,String SiteCode , String strTTID, String strAlarmID,
                              String strClearTTTime,int SyncStatus) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("siteid", strSiteId);
            cv.put("sitecode", SiteCode);
            cv.put("ttID", strTTID);
            cv.put("alarmID", strAlarmID);
            cv.put("ttcreationdatetime", strClearTTTime);
            cv.put("SyncStatus", SyncStatus);
            return sdbWfm.insert("ClearedTTTBL", null, cv);

        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateRecordTT/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateRecordTT/Exception");
        }
        return 0;
    }

    /**
     * ttID is the primary key of ClearedTTTBL, so the cursor holds at most one row, whatever its
     * SyncStatus.
     */
    public Cursor getUnSyncedClearTT(String ttId) {
        Cursor select = null;
        try {
            // Filters on ttID; the returned cursor may be null if the query throws.
            String query = "SELECT * FROM " + "ClearedTTTBL" + " WHERE ttID = ?";
            select = sdbWfm.rawQuery(query, new String[]{String.valueOf(ttId)});

        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getEmployeeDetail/SQLiteException" + e.getMessage());
        }
        return select;
    }

    /**
     * Empties siteInfoName completely.
     */
    public void deleteSiteInfoDetails() {
        try {
            sdbWfm.delete("siteInfoName", null, null);
        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteInfoDetails/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteSiteInfoDetails/SQLiteException" + e.getMessage());
        }

    }

    /**
     * Adds one alarm id and name pair and returns its row id. It returns -1 when SQLite rejects
     * the row and 0 on an exception.
     */
    public long insertSiteInfoNameDetails(String strAlarmId, String strAlarmName) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("alarmID", strAlarmId);
            cv.put("alarmName", strAlarmName);
            return sdbWfm.insert("siteInfoName", null, cv);

        } catch (SQLiteException s) {

            Log.d("LOG_MESSAGE", "WFMDatabase/insertSiteInfoNameDetails/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertSiteInfoNameDetails/Exception");
        }
        return 0;
    }

    /**
     * Maps every NewNOCTTTable row to a NewTTData with a nested TtEvent holding the event name,
     * fault equipment, outage category and alarm id. EquipmentSlNo, SyncStatus and TTPlanData are
     * not copied. An empty table or an early error gives an empty list, and a later error keeps
     * the tickets already built.
     */
    public List<NewTTData> readDataFromDataBase() {

        List<NewTTData> NewTTList = new ArrayList<NewTTData>();

        try {

            String query = "select * from NewNOCTTTable";
            Cursor cursor = sdbWfm.rawQuery(query, null);

            // The count test and the moveToFirst test both guard the do-while; either one alone
            // would already skip an empty cursor.
            if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {

                    do {

                        NewTTData ttData = new NewTTData();
                        TtEvent ev = new TtEvent();
                        ttData.setTtNo(cursor.getString(cursor.getColumnIndex("TTNo")));
                        ttData.setTtID(cursor.getString(cursor.getColumnIndex("TTID")));
                        ttData.setSiteid(cursor.getString(cursor.getColumnIndex("SiteID")));
                        ttData.setSiteCode(cursor.getString(cursor.getColumnIndex("siteCode")));
                        ttData.setSiteName(cursor.getString(cursor.getColumnIndex("SiteName")));
                        ttData.setEqPartNumber(cursor.getString(cursor.getColumnIndex("EquipPartNumber")));
                        ttData.setEquipID(cursor.getString(cursor.getColumnIndex("EquipmentID")));
                        ttData.setTtCreationTime(cursor.getString(cursor.getColumnIndex("TTCreationTime")));
                        ttData.setTtDescription(cursor.getString(cursor.getColumnIndex("TTDescription")));
                        ttData.setCircleName(cursor.getString(cursor.getColumnIndex("CircleName")));
                        ttData.setClusterName(cursor.getString(cursor.getColumnIndex("ClusterName")));
                        ttData.setSeverity(cursor.getString(cursor.getColumnIndex("Severity")));
                        ttData.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                        ttData.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                        ttData.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                        ttData.setTtStatus(cursor.getString(cursor.getColumnIndex("TTStatus")));
                        ev.setEventName(cursor.getString(cursor.getColumnIndex("eventName")));
                        ev.setFaultEquipment(cursor.getString(cursor.getColumnIndex("faultEquipment")));
                        ev.setOutageCategory(cursor.getString(cursor.getColumnIndex("outageCategory")));
                        ev.setAlarmID(cursor.getString(cursor.getColumnIndex("alarmID")));
                        ttData.setTtEvent(ev);

                        ttData.setContactNumber(cursor.getString(cursor.getColumnIndex("ContactNo")));


                        NewTTList.add(ttData);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getFaultMaster/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getFaultMaster/SQLiteException" + e.getMessage());
        }

        return NewTTList;
    }

    /**
     * Sets SyncStatus to 1 on every ClearedTTTBL row of this site and returns the count. A null
     * site id cannot be bound, so it throws, is logged, and 0 comes back.
     */
    public long updateRecordClearTT(String strSiteId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("SyncStatus", 1);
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
            // The table is flat: each row repeats the RCA and sub RCA beside one corrective
            // action, so the lookups below filter this single table at different levels.
            sdbWfm.insert("tableRcaAndSubRca", null, contentValues);

        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertRcaAndSubRcaMaster/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/insertRcaAndSubRcaMaster/Exception");
        }

    }
    /**
     * Deletes every RCA row. Errors are only logged, so the caller cannot see whether the table
     * was emptied.
     */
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
            Cursor cursor = sdbWfm.query("tableRcaAndSubRca", null, null, null, null, null, null);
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
            // Both the RCA id and the name must match. A null in either argument cannot be bound,
            // so the logged exception leads to a null cursor.
            String query = "SELECT * FROM tableRcaAndSubRca WHERE colRcaId = ? AND colRcaName = ?";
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
        // Returns every row whose colSubRcaId matches, one for each corrective action stored under
        // that sub RCA.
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
     * count(*) always returns exactly one row, so moveToFirst succeeds even on an empty table. The
     * flag becomes true once any row exists, and an error also gives false.
     */
    public boolean getRcaSubrcaCorrActionSyncStatus() {

        boolean flag = false;
        try {

            String query = "SELECT count(*) FROM tableRcaAndSubRca";
            Cursor select = sdbWfm.rawQuery(query, null);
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

    /**
     * Empties the severity table. Because its _id has no AUTOINCREMENT, rows inserted afterwards
     * start again at 1.
     */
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
     * Returns rows whose _id lies between from and to, both ends included, so from 1 to 10 returns
     * up to ten rows. The two ints are concatenated into the SQL, and when from is greater than to
     * the result is empty.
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


    /**
     * NewNOCTTTable is keyed on TTID, so a ticket already stored makes insert return -1 silently
     * and the old row stays unchanged. status goes into the TEXT SyncStatus column, which
     * updateNewTTsync later sets to "0".
     */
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
            Cursor cursor = sdbWfm.query("NewNOCTTTable", null, null, null, null, null, null);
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

        // Returns the number of rows removed, which is 1 or 0 because TTID is the key, and -1 only
        // when an exception is thrown.
        try {
            String[] arg = new String[1];
            arg[0] = String.valueOf(ttId);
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
     * Sets SyncStatus to the text "0" for this ticket and returns the row count. -1 means the
     * update threw, for example for a null ttId that cannot be bound.
     */
    public long updateNewTTsync(String ttId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("SyncStatus", "0");
            return sdbWfm.update("NewNOCTTTable", cv, "TTID=?", new String[]{ttId});
        } catch (SQLiteException s) {
            Log.d("LOG_MESSAGE", "WFMDatabase/updateNewTTsync/SQLiteException");
        } catch (Exception e) {
            Log.d("LOG_MESSAGE", "WFMDatabase/vupdateNewTTsync/Exception");
        }

        return -1;
    }

    /**
     * The caller receives all columns and reads SyncStatus itself; null comes back only if the
     * query throws.
     */
    public Cursor getTTIdSyncStatus(String strTTNo) {
        try {
            // Matches on TTNo, not TTID.
            Cursor cursor = sdbWfm.query("NewNOCTTTable", null, "TTNo=?", new String[]{"" + strTTNo}, null, null, null);
            return cursor;

        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getTTIdSyncStatus/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/getTTIdSyncStatus/SQLiteException" + e.getMessage());
        }
        return null;

    }

    /**
     * Removes the ClearedTTTBL row with this ttID and returns 1 or 0, or -1 after a logged
     * exception.
     */
    public long deleteClearTTData(String ttId) {

        try {
            String[] arg = new String[1];
            arg[0] = String.valueOf(ttId);
            long delete = sdbWfm.delete("ClearedTTTBL", "ttID" + "=?", arg);
            return delete;
        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldNOCTTData/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldNOCTTData/SQLiteException" + e.getMessage());
        }

        return -1;
    }

    /**
     * Removes every NewNOCTTTable row, synced or not, which has the same effect as
     * deleteOldNOCTTData.
     */
    public void deleteSyncedDataNewTT() {

        try {

            sdbWfm.delete("NewNOCTTTable", null, null);
        } catch (SQLiteException s) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldScheduledTTData/SQLiteException" + s.getMessage());
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "WFMDatabase/deleteOldScheduledTTData/SQLiteException" + e.getMessage());
        }
    }

    /**
     * Reads ttcreationdatetime of the first completeSPM row with this PM reference. An unknown
     * reference throws inside getString and gives the empty string.
     */
    public String getTTCreationDate(String pmRefNo) {
        wfmDatabase.open();
        Cursor select = null;
        String creationDateTime = "";

        try {
            select = sdbWfm.query("completeSPM", new String[]{"ttcreationdatetime"}, "PMRefNo=?", new String[]{String.valueOf(pmRefNo)}, null, null, null, null);
            if (select!=null)
            {
                select.moveToFirst();
                creationDateTime =select.getString(select.getColumnIndex ("ttcreationdatetime"));
            }
            select.close();



        } catch (Exception e) {

            Log.d("TAG", e.getMessage());
            Log.e("LOG_MESSAGE", "WFMDatabase/getLongitudeFromSPMMaster/SQLiteException" + e.getMessage());
        }

        return creationDateTime;
    }

    // Creates the schema on first run and migrates it between database versions.
    private static class MyHelper extends SQLiteOpenHelper {

        /**
         * Passes the outer newVersion of 8. SQLiteOpenHelper compares it with the version stored
         * in the file at the first getWritableDatabase or getReadableDatabase, then calls
         * onCreate, onUpgrade or neither.
         */
        public MyHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }


        /**
         * Runs only when WFM.db does not yet exist and builds the whole current schema directly,
         * so a new install never goes through onUpgrade. All statements share one try: if one
         * fails, the tables after it are not created. Because the exception does not escape,
         * SQLiteOpenHelper still commits what was made and records the version.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            try
            {
                // Tables declared INTEGER PRIMARY KEY without AUTOINCREMENT, like this one, can
                // reuse the id of a deleted highest row. The AUTOINCREMENT tables further down
                // never reuse ids.
                db.execSQL("CREATE TABLE tableRcaAndSubRca(_id INTEGER PRIMARY KEY ," +
                        "colRcaId TEXT," +
                        "colRcaName TEXT," +
                        "colSubRcaId TEXT," +
                        "colSubRcaName TEXT," +
                        "colCorrectiveActionId TEXT," +
                        "colCorrectiveActionName TEXT," +
                        "SyncStatus INTEGER);");
                // With no AUTOINCREMENT, emptying this table lets new rows start again at _id 1,
                // so the from and to ranges used by getSiteDetailsOnSeverityWise restart from 1
                // after each reload.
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
                // The count columns are TEXT, holding the strings given to insertCEUserSiteDetails
                // unchanged.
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

                // In a fresh schema siteInfoName has an _id column, while a file that went through
                // upgrade step 3 gets the table without one. Neither insertSiteInfoNameDetails nor
                // getSiteNameList uses _id.
                db.execSQL("CREATE TABLE siteInfoName(_id INTEGER PRIMARY KEY ," +
                        "alarmID TEXT," +
                        "alarmName TEXT" +
                        ");");

                // AppVersion is declared INTEGER while the other login columns are TEXT, and
                // IsFCMSent is TEXT even though it is written with an int.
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

                // siteMaster keeps every value as TEXT, which is why readFuelSites and
                // readGridSites compare GeneratorCount and gridFlag as text.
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

                // dgmMaster has no unique column, so the GM lookups return whichever matching row
                // SQLite gives first.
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

                // The two flags are INTEGER so that the status getters can read them back with
                // getInt.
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

                // completeSPM includes ttcreationdatetime in a fresh schema; files from before
                // version 3 receive it through ALTER TABLE in onUpgrade.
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

                // The table and its payload column share the name PMVisitLogData. SQL keeps them
                // apart because one is a table and the other a column.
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

                // NewTTTable has an autoincrement _id and no unique TTID, so its selects by TTID
                // can return several rows.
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

                // ScheduledTTTable already has ttOperatorName and ttOperatorId in a fresh schema;
                // step 8 of onUpgrade adds the same two columns to older files.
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

                // fuelLog mixes types: coordinates and run hours are DOUBLE, codes such as
                // FuelType and GeneratorType are INTEGER, and readings such as GeneratorKWH are
                // TEXT. SQLite converts each stored value by these column affinities.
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

                // faultMaster and spareMaster use their text ids as primary key and have no _id,
                // so a repeated id is rejected rather than stored twice.
                db.execSQL("CREATE TABLE "+
                        "faultMaster"+"("+
                        "faultID"+" TEXT PRIMARY KEY,"+
                        "faultCode"+" TEXT,"+
                        "faultDesc"+" TEXT"+
                        ");");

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


                // CreateTT allows one row per siteid and ClearedTTTBL one row per ttID. These keys
                // make createTroubleTicket and createClearTT reject repeats by returning -1.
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

                // NewNOCTTTable is keyed on TTID and has no _id, unlike NewTTTable. Its SyncStatus
                // is TEXT, which matches the "0" string that updateNewTTsync writes.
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

                // _id has no AUTOINCREMENT, so after every notification is deleted the next one
                // can take _id 1 again. The read and unread lists sort by
                // colFirebaseNotificationCurrentTime, not by _id.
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

                // Grid bill payments, read and written by GridPayment, GridBillPaymentDetails and
                // SyncWfmDataClass.syncGridPaymentData.
                db.execSQL("CREATE TABLE gridBillPayment(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "billInternalID TEXT,siteID TEXT,siteName TEXT,billNo TEXT,billDate TEXT,dueDate TEXT," +
                        "paymentMode TEXT,paymentValue TEXT,receiptNo TEXT,paidDate TEXT,sentStatus INTEGER);");

                // Visit logs and consumed spares of the visit screens (OnCallVisitActivity,
                // OnCallVisitFragment, OnVisitFragment, VisitMainActivity.SendUnsentSpareConsumption).
                db.execSQL("CREATE TABLE visitLog(_id INTEGER PRIMARY KEY AUTOINCREMENT,visitID INTEGER,TTID INTEGER," +
                        "siteID TEXT,visitTime TEXT,timeSpent TEXT,fsrNumber TEXT,nextVisitDate TEXT," +
                        "visitDescription TEXT,imageUris TEXT,isVisitLogSent INTEGER);");
                db.execSQL("CREATE TABLE spareConsumption(_id INTEGER PRIMARY KEY AUTOINCREMENT,TTID INTEGER," +
                        "visitID INTEGER,spareID INTEGER,quantity INTEGER,isSpareConsumSent INTEGER);");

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
         * Runs inside SQLiteOpenHelper's transaction when the stored version is below newVersion;
         * a file at version 5, for example, runs steps 6, 7 and 8. Steps 2 and 4 to 8 are not
         * wrapped in a try, so a failing statement there makes onUpgrade throw and rolls the
         * transaction back. The stored version then stays the same, and open() logs the failure
         * and leaves sdbWfm unset.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {

            // Each case from oldVersion + 1 up to newVersion runs in turn, so a database several
            // versions behind replays every step it missed.
            for (int version = oldVersion + 1; version <= newVersion; version++)
            switch (version)
            {

                // Step 2 adds the PM visit log and corrective action tables and the location
                // columns of the two completed-form tables.
                case 2:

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

                    // ADD COLUMN appends at the end of the table, so in upgraded files Latitude
                    // and Longitude come after the older columns. The methods read columns by name
                    // or through an explicit projection, so the position does not matter.
                    db.execSQL("ALTER TABLE "+"completeDGM"+" ADD COLUMN "+"Latitude"+" TEXT;");
                    db.execSQL("ALTER TABLE "+"completeDGM"+" ADD COLUMN "+"Longitude"+" TEXT;");

                    db.execSQL("ALTER TABLE "+"completeSPM"+" ADD COLUMN "+"Latitude"+" TEXT;");
                    db.execSQL("ALTER TABLE "+"completeSPM"+" ADD COLUMN "+"Longitude"+" TEXT;");


                    break;

                // Step 3 adds ttcreationdatetime to completeSPM and creates the fuel, NOC ticket,
                // site and local ticket tables. All statements share one try, so the first that
                // throws, such as a CREATE for a table that already exists, skips the rest of this
                // step while the loop still moves on to step 4.
                case 3:

                    try{
                        db.execSQL("ALTER TABLE "+"completeSPM"+" ADD COLUMN "+"ttcreationdatetime"+" TEXT;");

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

                        db.execSQL("create table "+ "siteInfoName"+" (" +
                        "alarmID"+" Text ," +
                        "alarmName"+" Text" +")");
                    }
                    catch (Exception e){
                        Log.d("TAG",e.getMessage());
                    }


                    break;

                // Step 4 creates the circle, company and site NOC tables with the same columns
                // onCreate gives them.
                case 4:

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

                // Step 5 creates tableSiteDetailsSeverityWise without siteDetailsOperatorName.
                // Step 8 adds that column, so a file upgraded through both ends with the same
                // columns onCreate builds.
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

                // Step 6 adds an alarmType column to ClearedTTTable and creates the flat RCA table
                // used by the RCA lookups.
                case 6:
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
                // Step 7 creates the notification table with the same columns as onCreate, so
                // upgraded and fresh files store notifications alike.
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
                // Step 8 is the last case and matches newVersion, so the loop ends after it.
                case 8:
                    db.execSQL("ALTER TABLE " + "ScheduledTTTable" + " ADD COLUMN " + "ttOperatorId" + " TEXT;");
                    db.execSQL("ALTER TABLE " + "ScheduledTTTable" + " ADD COLUMN " + "ttOperatorName" + " TEXT;");

                    db.execSQL("ALTER TABLE " + "tableSiteDetailsSeverityWise" + " ADD COLUMN " + "siteDetailsOperatorName" + " TEXT;");

                    break;
                // Reached only when newVersion is above 8 with no matching case. The exception
                // escapes onUpgrade, the transaction rolls back and the open fails.
                default:
                    throw new IllegalStateException("onUpgrade() with unknown newVersion" + newVersion);

            }

        }


    }
}
