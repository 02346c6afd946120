/*
 * Launch screen that reads the installed version name and stores it in ConstantValues.APP_VERSION.
 * It then starts SplashScreen and finishes itself, so it leaves the back stack. Its private
 * helpers store a pushed notification in WFMDatabase, update NotificationConfiguration, and
 * broadcast the message text to this app's receivers, using a parsed timestamp for the stored row.
 */
package com.talmelix.mobile.wfmatcapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.login.SplashScreen;
import com.talmelix.mobile.wfm.notification.NotificationConfiguration;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity  extends AppCompatActivity{
    private static final String TAG = MainActivity.class.getName();
    /**
     * Application context captured in onCreate, so it is null until this activity has been created
     * once.
     */
    static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context=getApplicationContext();
        String app_version = getAppVersion(this);
        // Set before SplashScreen is started, so the value is in place when the next screen runs.
        ConstantValues.APP_VERSION =app_version;
        Log.d("app version ", "app version = "+app_version);
        Intent intent = new Intent(MainActivity.this, SplashScreen.class);
        startActivity(intent);
        // Finishing here means back navigation never returns to this empty launcher.
        finish();
    }
    public static String getAppVersion(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package; the checked exception is rethrown unchecked,
            // crashing the caller.
            throw new RuntimeException(e);
        }
    }
    private void storeNotificationInDataBase(String title, String result,String category) {

        WFMDatabase wfmdatabase = WFMDatabase.getInstance(getApplicationContext());
        wfmdatabase.open();
        // Splits on runs of whitespace, so "a  b c" gives three parts; only the count is logged.
        String response[] = result.split("\\s+");
        Log.d("response  ", "" + response.length);

        long value = wfmdatabase.insertFirebaseNotificationData(category,"response[1]","response[2]","response[3]",
                " response[4] response[5]","response[6]","response[7]","response[8]","response[9]",0,title, result, convertdateToLong(Utilities.getCurrentDateAndTime()));
        Log.d("storeNotification= ", "InDataBase = " + value);
        NotificationConfiguration.setNotificationClickedStatus(getApplicationContext(), true);
        NotificationConfiguration.setNotificationCount(getApplicationContext(), NotificationConfiguration.getNotificationCount(getApplicationContext()));
        updateCurrentPage(getApplicationContext(),result);

    }
    private void updateCurrentPage(Context context, String result) {
        try {

            Intent intent = new Intent("notification_update");
            intent.putExtra("notification_update_message", result);
            // Restricting the package limits delivery to receivers inside this app.
            intent.setPackage(context.getPackageName());

            // Receivers for action "notification_update" get the raw notification text under
            // "notification_update_message".
            context.sendBroadcast(intent);

        } catch (Exception e) {
            Log.d("TAG",e.getMessage());
        }
    }
    private long convertdateToLong(String date) {
        // The pattern must match the text from Utilities.getCurrentDateAndTime; it is parsed in
        // the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        long milliseconds = 0;
        try {
            Date d = formatter.parse(date);
            milliseconds = d.getTime();

        } catch (ParseException e) {
            Log.d("TAG",e.getMessage());
        }
        // Returns 0 when parsing fails, so the stored time becomes the epoch.
        return milliseconds;
    }
}
