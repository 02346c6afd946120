/*
 * Persists login, push-registration and sync state in four private SharedPreferences files through
 * static helpers that each take a Context. LoginPreference holds the login flag, both server URLs,
 * the token, user type and employee id; FCMSync and FCMReg hold one value each; SaveDateMasterSync
 * holds the rest. saveLoginData copies the public static value fields into the login file, so
 * those fields must be assigned before it runs. Every write uses commit, which finishes before the
 * helper returns; its boolean result is ignored.
 */
package com.talmelix.mobile.wfm.login;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Class WfmPlugin.
 */
public class WfmPlugin extends Application {

    /**
     * Instance of the class
     */
    private static WfmPlugin WfmPlugin;

    /**
     * Overwritten by the constructor, getInstance and most helpers with the context they were last
     * given; oneTimeLogout and isOneTimeLogout leave it alone.
     */
    private static Context mContext;

    /**
     * A constructor.
     */
    public WfmPlugin() {
    }

    /**
     * This is a constructor which initializes the context in which preferences
     * are created
     */
    public WfmPlugin(Context mContext) {
        WfmPlugin.mContext = mContext;
    }

    /**
     * Gets an instance of the object
     *
     * @param context Context of the object
     * @return Instance of the object
     */
    public static WfmPlugin getInstance(Context context) {
        // The field named WfmPlugin shadows the class name, so WfmPlugin.X accesses go through
        // that field; being static members, they work even while the field is still null.
        WfmPlugin.mContext = context;

        // Built with the no-argument constructor on the first call and reused afterwards; the
        // context lives only in the static field.
        if (WfmPlugin == null)
            WfmPlugin = new WfmPlugin();
        return WfmPlugin;
    }

    // Preference file name
    public static final String PREFS_NAME_LOGIN = "LoginPreference";
    public static final String PREF_LOGIN_FLAG = "LoginFlag";
    /**
     * Although declared among the login keys, this key is written to the SaveDateMasterSync file
     * by setSaveDateForShowCase.
     */
    public static final String PREF_SHOWCASE_DATE = "showcaseDate";

    // Preference file key name

    public static final String PREF_PARENT_URL = "ParentUrl";
    /**
     * This key and the three after it name the multipart URL, token, user type and employee id
     * entries of the login file.
     */
    public static final String PREF_MULTIPART_PARENT_URL = "MultipartParentUrl";
    public static final String PREF_TOKEN = "TOKEN";
    public static final String USER_TYPE = "userType";
    public static final String EMPLOYEE_ID = "employeeID";

    /**
     * saveLoginData writes these fields as they stand; left at their empty defaults they store
     * empty strings, and the getters below read the file, not these fields.
     */
    public static String MULTIPART_PARENT_URL = "";
    public static String PARENT_URL = "";
    public static String TOKEN_VALUE = "";
    public static String USER_TYPE_VALUE = "";
    public static String USER_EMPLOYEE_ID = "";

    /**
     * PREFS_FCM_SYNC and PREFS_FCM_REG are file names, the other two are keys inside them;
     * deleteLogin and deleteSaveDateMasterSyncData do not touch either file.
     */
    public static final String PREFS_IS_FCM_SYNC = "IsFCMSync";
    public static final String PREFS_FCM_SYNC = "FCMSync";
    public static final String PREFS_FCM_REG = "FCMReg";
    public static final String PREFS_FCM_REG_ID = "FCMRegID";

    public static final String PREF_SAVE_DATE = "SaveDate";
    /**
     * These hold key names, not values; saveDeviceId and setFirebaseToken store the values under
     * whatever names they currently contain.
     */
    public static String DEVICE_ID = "DeviceId";
    public static String FIREBASE_TOKEN = "FirebaseToken";

    /**
     * Despite the PREF_ prefix this is a file name, passed to getSharedPreferences rather than
     * used as a key.
     */
    public static final String PREF_SAVE_DATE_MASTER_SYNC = "SaveDateMasterSync";
    public static String PUSH_NOTIFICATION = " ";
    public static String SECRET_VALUE = "";
    public static String USER_NAME = "";
    public static String USER_NAME_SEND_INFO = "USER_NAME_SEND_INFO";


    /**
     * Writes the flag and the five value fields in one commit, so call it only after PARENT_URL,
     * TOKEN_VALUE and the others hold the new session. It also replaces any user type saved
     * earlier by saveUserTypeData.
     */
    public static void saveLoginData(Context mContext, boolean isLoggedIn) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_NAME_LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(WfmPlugin.PREF_LOGIN_FLAG, isLoggedIn);

        editor.putString(WfmPlugin.PREF_PARENT_URL, PARENT_URL);
        editor.putString(WfmPlugin.PREF_MULTIPART_PARENT_URL, MULTIPART_PARENT_URL);

        editor.putString(WfmPlugin.PREF_TOKEN, TOKEN_VALUE);

        editor.putString(WfmPlugin.USER_TYPE, USER_TYPE_VALUE);

        editor.putString(WfmPlugin.EMPLOYEE_ID, USER_EMPLOYEE_ID);

        editor.commit();

    }

    /**
     * Updates only the user type; a later saveLoginData replaces it with USER_TYPE_VALUE.
     */
    public static void saveUserTypeData(Context mContext, String userType) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_NAME_LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(WfmPlugin.USER_TYPE, userType);

        editor.commit();

    }

    public static boolean getLogInStatus(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_NAME_LOGIN, Context.MODE_PRIVATE);
        return settings.getBoolean(WfmPlugin.PREF_LOGIN_FLAG, false);
    }

    /**
     * These getters return an empty string when their entry is missing, for example after
     * deleteLogin.
     */
    public static String getUserType(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_NAME_LOGIN, Context.MODE_PRIVATE);
        return settings.getString(WfmPlugin.USER_TYPE, "");
    }

    public static String getUserEmployeeId(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_NAME_LOGIN, Context.MODE_PRIVATE);
        return settings.getString(WfmPlugin.EMPLOYEE_ID, "");
    }

    public static String getParentUrl(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_NAME_LOGIN, Context.MODE_PRIVATE);
        return settings.getString(WfmPlugin.PREF_PARENT_URL, "");
    }

    public static String getParentMultiPartUrl(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_NAME_LOGIN, Context.MODE_PRIVATE);
        return settings.getString(WfmPlugin.PREF_MULTIPART_PARENT_URL, "");
    }

    public static String getToken_2(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_NAME_LOGIN, Context.MODE_PRIVATE);
        return settings.getString(WfmPlugin.PREF_TOKEN, "");
    }

    /**
     * Kept in its own FCMSync file, so clearing the login file keeps it.
     */
    public static void setIsFcmIdSync(Context mContext, boolean isRegSync) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_FCM_SYNC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(WfmPlugin.PREFS_IS_FCM_SYNC, isRegSync);

        editor.commit();
    }

    public static boolean getIsFcmIdSync(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_FCM_SYNC, Context.MODE_PRIVATE);
        return settings.getBoolean(WfmPlugin.PREFS_IS_FCM_SYNC, false);
    }

    public static void setFcmRegID(Context mContext, String fcmRegId) {
        WfmPlugin.mContext = mContext;

        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_FCM_REG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(WfmPlugin.PREFS_FCM_REG_ID, fcmRegId);
        editor.commit();
    }

    public static String getFcmRegID(Context mContext) {
        WfmPlugin.mContext = mContext;

        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_FCM_REG, Context.MODE_PRIVATE);
        return settings.getString(WfmPlugin.PREFS_FCM_REG_ID, "");
    }

    /**
     * Resets the flag, both URLs and the token but leaves the user type and employee id, unlike
     * deleteLogin, which empties the whole login file.
     */
    public static void deleteLoginData(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(
                WfmPlugin.PREFS_NAME_LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(WfmPlugin.PREF_LOGIN_FLAG, false);

        editor.putString(WfmPlugin.PREF_PARENT_URL, "");
        editor.putString(WfmPlugin.PREF_MULTIPART_PARENT_URL, "");
        editor.putString(WfmPlugin.PREF_TOKEN, "");
        editor.commit();
    }

    public static void deleteLogin(Context mContext) {
        WfmPlugin.mContext = mContext;

        mContext.getSharedPreferences(WfmPlugin.PREFS_NAME_LOGIN, Context.MODE_PRIVATE).edit()
                .clear().commit();
    }

    /**
     * Resets the saved date alone; the user name, device id, token and logout flag of the same
     * file stay.
     */
    public static void deleteSaveDateMasterSync(Context mContext) {
        WfmPlugin.mContext = mContext;

        SharedPreferences settings = mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Storing 0 matches getSavedDate's default, so a reset date reads the same as one never
        // saved.
        editor.putInt(PREF_SAVE_DATE, 0);
        editor.commit();

    }

    /**
     * Also resets both saved dates, since they live in this file too.
     */
    public static void deleteSaveDateMasterSyncData(Context mContext) {
        WfmPlugin.mContext = mContext;

        mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE).edit()
                .clear().commit();
    }


    public static int getSavedDate(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);
        return settings.getInt(WfmPlugin.PREF_SAVE_DATE, 0);
    }

    /**
     * Stores the int as given; no range is checked here.
     */
    public static void setSaveDate(Context mContext, int saveDay) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(WfmPlugin.PREF_SAVE_DATE, saveDay);
        editor.commit();
    }

    /**
     * The key is the static DEVICE_ID field. If that field is later reassigned, values saved
     * earlier sit under the old key and this getter no longer finds them.
     */
    public static void saveDeviceId(Context mContext, String deviceId) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(WfmPlugin.DEVICE_ID, deviceId);
        editor.commit();
    }

    public static String getDeviceId(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);
        return settings.getString(WfmPlugin.DEVICE_ID, "");
    }

    public static void setFirebaseToken(Context mContext, String firebaseToken) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(WfmPlugin.FIREBASE_TOKEN, firebaseToken);
        editor.commit();
    }

    public static String getFirebaseToken(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);
        return settings.getString(WfmPlugin.FIREBASE_TOKEN, "");
    }

    /**
     * The user name, device id, Firebase token and logout flag live in the master-sync file.
     * Clearing that file with deleteSaveDateMasterSyncData therefore removes them too, while
     * deleteLogin does not.
     */
    public static void saveUserName(Context mContext,String userName){
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(WfmPlugin.USER_NAME_SEND_INFO, userName);
        editor.commit();
    }
    public static String getUserName(Context mContext){
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);
        return settings.getString(WfmPlugin.USER_NAME_SEND_INFO, "");
    }

    /**
     * Non-final key for the one-time logout flag, read again by the two helpers below on each
     * call.
     */
    public static String IS_ONETIME_LOGOUT = "is_onetime_logout";

    public static void oneTimeLogout(Context context, boolean isLogout) {
        SharedPreferences settings = context.getSharedPreferences(PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_ONETIME_LOGOUT, isLogout);
        editor.commit();
    }

    /**
     * Returns false until oneTimeLogout has stored true, and again after the master-sync file is
     * cleared.
     */
    public static boolean isOneTimeLogout(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);
        return settings.getBoolean(IS_ONETIME_LOGOUT, false);
    }

    /**
     * Uses its own key in the master-sync file, separate from the date written by setSaveDate; 0
     * is its default.
     */
    public static void setSaveDateForShowCase(Context mContext, int saveDay) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(WfmPlugin.PREF_SHOWCASE_DATE, saveDay);
        editor.commit();
    }

    public static int getPrefSaveDateForShowCase(Context mContext) {
        WfmPlugin.mContext = mContext;
        SharedPreferences settings = mContext.getSharedPreferences(WfmPlugin.PREF_SAVE_DATE_MASTER_SYNC, Context.MODE_PRIVATE);
        return settings.getInt(WfmPlugin.PREF_SHOWCASE_DATE, 0);
    }



}
