/*
 * Static helpers for preference storage, network and auto-time checks, one custom progress dialog,
 * and date, string and number formatting. The preference methods share two static fields, so
 * createSharePrefernece or clearedSharePrefernece must run before any save or get call. The
 * progress dialog shown last is kept in a static field until hideProgressDialog dismisses it.
 */
package com.talmelix.mobile.wfm.NOCModule.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utilities {

    static SharedPreferences mSharedPreferences;
    static SharedPreferences.Editor mEditor;
    private static ProgressDialog sProgressDialog;

    public static void createSharePrefernece(Context context) {

        // All values live in one private file named prefName, and every save reuses this editor.
        mSharedPreferences = context.getSharedPreferences("prefName", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public static void clearedSharePrefernece(Context context) {
        mSharedPreferences = context.getSharedPreferences("prefName", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        // The static fields are assigned before the clear, so this call also prepares them for
        // later saves.
        mEditor.clear().commit();
    }

    public static void saveStringData(String key, String value) {

        mEditor.putString(key, value);
        mEditor.commit();

    }

    public static String getStringPreference(String mStringKey)
    {
        // Returns null for a missing key, while getIntPreference returns 0, so a stored 0 and a
        // missing key look the same.
        return mSharedPreferences.getString(mStringKey, null);

    }

    public static void saveIntData(String key, int value) {

        mEditor.putInt(key, value);
        mEditor.commit();

    }

    public static int getIntPreference(String mStringKey)
    {
        return mSharedPreferences.getInt(mStringKey, 0);

    }



    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, and a network that is not connected also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showProgressDialog(Context context, String msg, ProgressDialog mProgressDialog) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        // Only the newest dialog is remembered, so showing twice without hiding leaves the first
        // one unreachable here.
        sProgressDialog = progressDialog;
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.custom_progressdialog);
        progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressMessage = (TextView) progressDialog.findViewById(R.id.progressMessage);
        progressMessage.setText(msg);

    }

    public static void hideProgressDialog(Context context,ProgressDialog mProgressDialog) {


        ProgressDialog progressDialog = sProgressDialog;
        // The field is cleared before dismissing, so a second call does nothing.
        sProgressDialog = null;

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();


    }

    public static boolean isTimeAutomatic(Context c) {
        // From API 17 the setting is read from Settings.Global, before that from Settings.System;
        // a missing value counts as off.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1
                : Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
    }

    public static String formatDate(int year,int month,int day) {

        Calendar calendar = Calendar.getInstance();
        // Zeroing first clears the hours, minutes and milliseconds that set(year, month, day)
        // would keep from now. The month is zero-based, so 0 formats as Jan.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);

        Date chosenDate = calendar.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String dateMedium = dateFormat.format(chosenDate);

        return dateMedium;

    }

    public static String getCurrentDateAndTime() {

        // Produces dd-MM-yyyy HH:mm:ss with a 24-hour clock; getCurrentDate gives only the date
        // part.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date date=new Date();
        Date dateobj = new Date();
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
        return df.format(date)+" "+df2.format(dateobj);

    }

    public static String getCurrentDateAndTimeForMtd() {

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date date=new Date();
        Date dateobj = new Date();
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
        return df.format(date)+" "+df2.format(dateobj);

    }

    public static String formatDateForMtd() {

        // Year first, unlike the day-first patterns elsewhere here.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date());

    }

    public static boolean isEmptyOrZero(String defaultValue)
    {
        // Strings such as 0.0 or a single space are not treated as empty.
        if((defaultValue==null)||(defaultValue.equalsIgnoreCase(""))||(defaultValue.equalsIgnoreCase("0")))
            return true;
        return false;
    }

    public static boolean isEmpty(String defaultValue)
    {
        if((defaultValue==null)||(defaultValue.equalsIgnoreCase("")))
            return true;
        return false;
    }

    public static double round(double value, int places) {
        // Scales by 10^places, rounds half up to a long, then scales back: 1.25 with 1 place
        // becomes 12.5, rounds to 13, and returns 1.3.
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    public static String getCurrentDate() {

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date date=new Date();
        return df.format(date);

    }
}
