package com.talmelix.mobile.wfm.utility;

/**
 * Values shared by the screens: user types, intent keys, menu item ids, power and alarm types of
 * the alarm compliance report, and a few static fields that one screen sets for the next one to
 * read (APP_VERSION, LAYOUT_SELECTION, OUTAGE_INFRA_DAY_MTD, BACKUP_ENGINEER).
 */
public class ConstantValues {

    /**
     * versionName of the app; MainActivity sets it at start-up and WfmMainActivity stores it.
     */
    public static String APP_VERSION = "";

    /**
     * Sent as "userType" in the login request; the server answers with the real user type, "1"
     * when it gives none.
     */
    public static final String USER_TYPE = "1";

    // User types of the report users (CEODashBoardFragment): "4" cluster head, "5", "6", "7" and
    // "9" circle and national users.
    public static final String CLUSTER_USER = "4";
    public static final String CIRCLE_USER_5 = "5";
    public static final String CIRCLE_USER_6 = "6";
    public static final String CIRCLE_USER_7 = "7";
    public static final String CIRCLE_USER_9 = "9";

    /**
     * Set to "2" by WfmMainActivity when a backup engineer (user type "2") logs in.
     */
    public static String BACKUP_ENGINEER = "";

    /**
     * Severity the TT lists and the TT map are filtered on: "Emergency", "Critical", "Major",
     * "Minor", "Planned" or "Normal" as set by the home tiles; "" shows every severity.
     */
    public static String LAYOUT_SELECTION = "";

    // Intent key naming the map TroubleTicketLocationActivity shows, and its values.
    public static final String TT_LOG_MAP_VIEW = "TTLogMapView";
    public static final String TT_CLOSE_LOG_MAP = "TTCloseLogMap";
    public static final String TT_PLAN_LOG_MAP = "TTPlanLogMap";
    public static final String ALL_TT_MAP = "AllTTMap";

    // Operator of a TT: the server's JSON key of the name and of the id, also used as the intent
    // keys that carry them to the visit log.
    public static final String TT_OPERATOR_NAME = "OperatorName";
    public static final String TT_OPERATOR_ID = "CustomerSiteCode";

    // Item ids of the scheduled TT status menu (CustomAdapterScheduledTT adds the items with the
    // ids 1 to 7 and looks them up by these values).
    public static final int ITEM_ID_REQUEST_ACCESS = 1;
    public static final int ITEM_ID_EDIT_SCHEDULED = 2;
    public static final int ITEM_ID_ACCEPTED = 3;
    public static final int ITEM_ID_TRAVEL = 4;
    public static final int ITEM_ID_WORK_IN_PROGRESS = 5;
    public static final int ITEM_ID_WORK_EXTERNAL_SUPPORT = 6;
    public static final int ITEM_ID_WORK_INTERNAL_SUPPORT = 7;

    /**
     * Intent key of the "DAY" / "MTD" choice passed to the event summary screens.
     */
    public static final String DAY_MTD = "DayOrMtd";

    /**
     * Which outage / infra summary the next screen shows: "DAY_OUTAGE", "DAY_INFRA",
     * "MTD_OUTAGE" or "MTD_INFRA", set by CEODashBoardFragment before it opens the screen.
     */
    public static String OUTAGE_INFRA_DAY_MTD = "";

    // Power types of the alarm compliance report; also the SelectCategory values the server
    // takes for them.
    public static final String POWER_TYPE_EB_DG = "EBAndDG";
    public static final String POWER_TYPE_NON_EB = "NonEB";
    public static final String POWER_TYPE_NON_DG = "NonDG";

    // Alarms of the alarm compliance report: the names match the columns of the server reply,
    // the ids are sent as SelectCategory.
    public static final String ALARM_TYPE_ALL = "ALL";
    public static final String ALARM_TYPE_HRT = "HRT";
    public static final String ALARM_TYPE_MF = "MF";
    public static final String ALARM_TYPE_SOB = "SOB";
    public static final String ALARM_TYPE_LBV = "LBV";
    public static final String ALARM_TYPE_DGOL = "DGOL";

    public static final String ALARM_TYPE_ALL_ID = "0";
    public static final String ALARM_TYPE_HRT_ID = "1";
    public static final String ALARM_TYPE_MF_ID = "2";
    public static final String ALARM_TYPE_SOB_ID = "3";
    public static final String ALARM_TYPE_LBV_ID = "4";
    public static final String ALARM_TYPE_DGOL_ID = "5";
}
