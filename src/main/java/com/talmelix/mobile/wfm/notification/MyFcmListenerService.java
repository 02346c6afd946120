/*
 * Receives Firebase Cloud Messaging data messages whose "message" entry holds a JSON string, shows
 * a system notification for each one, broadcasts it to any open screen and stores it in
 * WFMDatabase. onMessageReceived passes the string to sendNotification, which
 * calls parseNotificationData to fill the notificationType and notificationContent fields. Only if
 * that parse succeeds does setNotificationData read those fields to pick a target activity, a
 * title and a notification id. The unread counter is kept in NotificationConfiguration: each
 * branch reads the stored count, adds one, shows it as "N unread" and, for stored types, writes it
 * back through setNotificationCount. These methods share the fields, so they must run in that
 * order on a single message.
 */
package com.talmelix.mobile.wfm.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelFillingPlanCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm.ScheduledDGMCalenderActivity;
import com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm.ScheduledSPMCalenderActivity;
import com.talmelix.mobile.wfm.troubletickets.ScrollableTabsTTActivity;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import org.json.JSONObject;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {
    NotificationManager mNotificationManager;
    /**
     * Unread total for the message being handled: the stored count plus one, shown in the
     * notification and saved by setNotificationCount.
     */
    int counter;
    /**
     * Timestamp from SystemTime, taken after the notification is posted and stored with the row.
     */
    String notificationTime;
    /**
     * Value of the JSON "content" key, used as the notification body, as its big text and as the
     * stored content.
     */
    String notificationContent;
    /**
     * Raw JSON string of the last message that parsed, set by parseNotificationData.
     */
    String notificationMessage;
    JSONObject jNotificationMessage;
    /**
     * Value of the JSON "notificationType" key, matched against the "$wfm_0N" codes in
     * setNotificationData.
     */
    String notificationType;
    JSONObject notificationData;
    SystemTime st = new SystemTime();
    /**
     * Last parsed JSON object, replaced on every call to parseNotificationData.
     */
    JSONObject jsonObject = null;


    // This method is call to update notification data on current page in realtime without refresh
    private void updateCurrentPage(Context activityContext, String message){
        try{
            Intent intent = new Intent(NotificationConfiguration.NOTIFICATION_UPDATE);
            intent.setPackage(activityContext.getPackageName());
            intent.putExtra(NotificationConfiguration.NOTIFICATION_UPDATE_MESSAGE, message);
            activityContext.sendBroadcast(intent);
        }catch (Exception e){Log.d("TAG", e.getMessage());}
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        Map data = message.getData();

        try {
            // This runs after sendNotification has inserted the row, so a screen that refreshes on
            // this broadcast can find the new data in the database.
            sendNotification(data.get("message").toString());
            updateCurrentPage(getApplicationContext(), data.get("message").toString());
        }catch (Exception e){Log.d("TAG", e.getMessage());}
    }


    /**
     * Entry point for one message string: it loads the unread count, gets
     * the NotificationManager, then parses and dispatches. Any exception stops the remaining steps
     * and is logged.
     */
    private void sendNotification(String notificationMessage) {
        try {


            // setNotificationData recomputes this value from the stored count, so it is not the
            // number that ends up displayed. For example, a stored 3 gives 4 here and 4 again
            // there.
            counter = NotificationConfiguration.getNotificationCount(this);
            counter++;
            // Must be set before setNotificationData, which posts every notification through this
            // field.
            mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

            // Check that the received notification data can be parsed
            boolean checkFlg = parseNotificationData(notificationMessage);
            // A false result means the JSON was invalid or lacked "notificationType" or "content".
            // In that case nothing is shown or stored; only the parsing_error string is logged.
            if(checkFlg){
                setNotificationData(notificationMessage);
            }else{
                Log.d("LOG_MESSAGE", getApplicationContext().getResources().getString(R.string.parsing_error));
            }
        }catch (Exception e){ Log.d("TAG", e.getMessage());}
    }


    // Parse received json notification string
    private boolean parseNotificationData(String notificationMessage) {
        try {
            jsonObject = new JSONObject(notificationMessage);
            notificationType = jsonObject.getString("notificationType");
            notificationContent = jsonObject.getString("content");
            this.notificationMessage = notificationMessage;
            Log.d("NOTIFICATION", "Message:" + this.notificationMessage);
            return true;
        }catch (Exception e){ Log.d("TAG", e.getMessage());
            return false;
        }
    }


    // This method is to handle notification data different type using activity switching and
    // insert notification data into Database
    private void setNotificationData(String notificationMessage){
        try{
            WFMDatabase instance  =  WFMDatabase.getInstance(getApplicationContext());
            instance.open();
            // Example: if NotificationConfiguration holds 3, counter becomes 4, the notification
            // reads "4 unread" and setNotificationCount stores 4.
            counter = NotificationConfiguration.getNotificationCount(this);
            counter++;

            // notificationType is non-null here, because this method runs only after a successful
            // parse and getString does not return null.
            if(notificationType.equals(NotificationConfiguration.NOTIFICATION_TT_NEW)) {
                // TT notification, opens the first tab
                Intent intent = new Intent(this, ScrollableTabsTTActivity.class);
                // The other TT codes differ only in this index: $wfm_02 passes 3, $wfm_05 passes 0
                // and $wfm_06 passes 1.
                intent.putExtra("Tab_Position", 0);
                // Every branch uses request code 0, and extras do not make PendingIntents
                // distinct. With FLAG_UPDATE_CURRENT, a newer TT notification therefore replaces
                // the Tab_Position of any earlier pending one for the same activity.
                PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.notification)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(notificationContent))
                        .setContentTitle(getApplicationContext().getResources().getString(R.string.notification_tt))
                        .setContentText(String.valueOf(notificationContent))
                        .setTicker(getApplicationContext().getResources().getString(R.string.app_name))
                        .setContentIntent(pending)
                        .setContentInfo(counter+" unread")
                        .setWhen(0)
                        .setAutoCancel(true);
                notificationBuilder.setContentIntent(pending);
                // The TT and DGM branches share id 100, so a new one replaces whichever of them is
                // still shown instead of stacking.
                mNotificationManager.notify(100, notificationBuilder.build());
                playSound();
                notificationTime = st.getCurrentDateAndTime();

                // Insert notification data into DB
                if (instance.getNotificationTypeCount(notificationType) > 5) {
                    instance.deleteNotificationTypeData(notificationType);
                }
                instance.insertNotifications(notificationType, notificationMessage, notificationContent, notificationTime, getString(R.string.notification_tt));
                // Saves counter and marks notifications as not yet clicked; NotificationActivity
                // sets that flag back to true when it opens.
                setNotificationCount();
            }else if(notificationType.equals(NotificationConfiguration.NOTIFICATION_TT_CLOSED)){
                // TT notification, opens the fourth tab
                Intent intent = new Intent(this, ScrollableTabsTTActivity.class);
                intent.putExtra("Tab_Position", 3);
                PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.notification)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(notificationContent))
                        .setContentTitle(getApplicationContext().getResources().getString(R.string.notification_tt))
                        .setContentText(String.valueOf(notificationContent))
                        .setTicker(getApplicationContext().getResources().getString(R.string.app_name))
                        .setContentIntent(pending)
                        .setContentInfo(counter+" unread")
                        .setWhen(0)
                        .setAutoCancel(true);
                notificationBuilder.setContentIntent(pending);
                mNotificationManager.notify(100, notificationBuilder.build());
                playSound();
                notificationTime = st.getCurrentDateAndTime();

                // Insert notification data into DB
                if (instance.getNotificationTypeCount(notificationType) > 5) {
                    instance.deleteNotificationTypeData(notificationType);
                }
                instance.insertNotifications(notificationType, notificationMessage, notificationContent, notificationTime, getString(R.string.notification_tt));
                setNotificationCount();
            }else if(notificationType.equals(NotificationConfiguration.NOTIFICATION_SITE_GM)) {
               // Notification data for DGM task
                try {
                    Intent intent = new Intent(this, ScheduledDGMCalenderActivity.class);
                    // No extra is added, so the DGM calendar opens in its default state.
                    PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.notification)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(notificationContent))
                            .setContentTitle(getApplicationContext().getResources().getString(R.string.notification_dgm))
                            .setContentText(String.valueOf(notificationContent))
                            .setTicker(getApplicationContext().getResources().getString(R.string.app_name))
                            .setContentIntent(pending)
                            .setContentInfo(counter+" unread")
                            .setWhen(0)
                            .setAutoCancel(true);
                    notificationBuilder.setContentIntent(pending);
                    mNotificationManager.notify(100, notificationBuilder.build());
                    playSound();
                    notificationTime = st.getCurrentDateAndTime();

                    // Insert notification data into DB
                    if (instance.getNotificationTypeCount(notificationType) > 5) {
                        instance.deleteNotificationTypeData(notificationType);
                    }
                    instance.insertNotifications(notificationType, notificationMessage, notificationContent, notificationTime, getString(R.string.notification_dgm));
                    setNotificationCount();
                } catch (Exception e) {
                    Log.d("TAG", e.getMessage());
                }
            }else if(notificationType.equals(NotificationConfiguration.NOTIFICATION_SITE_PM)) {
                // Notification data for SPM task
                try {
                    Intent intent = new Intent(this, ScheduledSPMCalenderActivity.class);
                    PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.notification)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(notificationContent))
                            .setContentTitle(getApplicationContext().getResources().getString(R.string.notification_spm))
                            .setContentText(String.valueOf(notificationContent))
                            .setTicker(getApplicationContext().getResources().getString(R.string.app_name))
                            .setContentIntent(pending)
                            .setContentInfo(counter+" unread")
                            .setWhen(0)
                            .setAutoCancel(true);
                    notificationBuilder.setContentIntent(pending);
                    // Unlike the other branches, this uses the unread counter as the id. Each SPM
                    // message therefore gets its own entry instead of replacing the last one; for
                    // example, counts 4 and 5 post two entries.
                    mNotificationManager.notify(counter, notificationBuilder.build());
                    playSound();
                    notificationTime = st.getCurrentDateAndTime();

                    // Insert notification data into DB
                    if (instance.getNotificationTypeCount(notificationType) > 5) {
                        instance.deleteNotificationTypeData(notificationType);
                    }
                    instance.insertNotifications(notificationType, notificationMessage, notificationContent, notificationTime, getString(R.string.notification_spm));
                    setNotificationCount();
                    instance.close();
                } catch (Exception e) {
                    Log.d("TAG", e.getMessage());
                }
            }else if(notificationType.equals(NotificationConfiguration.NOTIFICATION_SEVERITY_CHANGE)) {
                // TT notification, opens the first tab
                Intent intent = new Intent(this, ScrollableTabsTTActivity.class);
                // Same target and tab as $wfm_01; only the stored type code differs.
                intent.putExtra("Tab_Position", 0);
                PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.notification)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(notificationContent))
                        .setContentTitle(getApplicationContext().getResources().getString(R.string.notification_tt))
                        .setContentText(String.valueOf(notificationContent))
                        .setTicker(getApplicationContext().getResources().getString(R.string.app_name))
                        .setContentIntent(pending)
                        .setContentInfo(counter+" unread")
                        .setWhen(0)
                        .setAutoCancel(true);
                notificationBuilder.setContentIntent(pending);
                mNotificationManager.notify(100, notificationBuilder.build());
                playSound();
                notificationTime = st.getCurrentDateAndTime();

                // Insert notification data into DB
                if (instance.getNotificationTypeCount(notificationType) > 5) {
                    instance.deleteNotificationTypeData(notificationType);
                }
                instance.insertNotifications(notificationType, notificationMessage, notificationContent, notificationTime, getString(R.string.notification_tt));
                setNotificationCount();
            }else if(notificationType.equals(NotificationConfiguration.NOTIFICATION_STATUS_CHANGE)) {
                // TT notification, opens the second tab
                Intent intent = new Intent(this, ScrollableTabsTTActivity.class);
                intent.putExtra("Tab_Position", 1);
                PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.notification)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(notificationContent))
                        .setContentTitle(getApplicationContext().getResources().getString(R.string.notification_tt))
                        .setContentText(String.valueOf(notificationContent))
                        .setTicker(getApplicationContext().getResources().getString(R.string.app_name))
                        .setContentIntent(pending)
                        .setContentInfo(counter+" unread")
                        .setWhen(0)
                        .setAutoCancel(true);
                notificationBuilder.setContentIntent(pending);
                mNotificationManager.notify(100, notificationBuilder.build());
                playSound();
                notificationTime = st.getCurrentDateAndTime();

                // Insert notification data into DB
                if (instance.getNotificationTypeCount(notificationType) > 5) {
                    instance.deleteNotificationTypeData(notificationType);
                }
                instance.insertNotifications(notificationType, notificationMessage, notificationContent, notificationTime, getString(R.string.notification_tt));
                setNotificationCount();
            }else if(notificationType.equals(NotificationConfiguration.NOTIFICATION_FUEL_FILL_PLAN)) {
                // Notification data for Fuel Filling
                Intent intent = new Intent(this, FuelFillingPlanCalenderActivity.class);
                PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.notification)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(notificationContent))
                        .setContentTitle(getApplicationContext().getResources().getString(R.string.notification_fuel))
                        .setContentText(String.valueOf(notificationContent))
                        .setTicker(getApplicationContext().getResources().getString(R.string.app_name))
                        .setContentIntent(pending)
                        .setContentInfo(counter+" unread")
                        .setWhen(0)
                        .setAutoCancel(true);
                notificationBuilder.setContentIntent(pending);
                // The fuel branch and the fallback branch share id 300, so a fuel notification and
                // an unrecognised one replace each other.
                mNotificationManager.notify(300, notificationBuilder.build());
                playSound();
                notificationTime = st.getCurrentDateAndTime();

                // Insert notification data into DB
                if (instance.getNotificationTypeCount(notificationType) > 5) {
                    instance.deleteNotificationTypeData(notificationType);
                }
                instance.insertNotifications(notificationType, notificationMessage, notificationContent, notificationTime, getString(R.string.notification_fuel));
                setNotificationCount();
                instance.close();
            }else{
                // If notification type does not match then show generic notification
                Intent intent = new Intent(this, NotificationActivity.class);
                PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.notification)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(notificationContent))
                        .setContentTitle(getApplicationContext().getResources().getString(R.string.notification_default))
                        .setContentText(String.valueOf(notificationContent))
                        .setTicker(getApplicationContext().getResources().getString(R.string.app_name))
                        .setContentIntent(pending)
                        .setContentInfo(counter + " unread")
                        .setWhen(0)
                        .setAutoCancel(true);
                notificationBuilder.setContentIntent(pending);
                mNotificationManager.notify(300, notificationBuilder.build());
                playSound();
            }

        }catch (Exception e){Log.d("TAG", e.getMessage());}
    }


    /**
     * Writes counter to NotificationConfiguration and clears the clicked flag. Within this class
     * it is called only after a row has been inserted.
     */
    public void setNotificationCount(){
        NotificationConfiguration.setNotificationCount(this, counter); // set notification count
        NotificationConfiguration.setNotificationClickedStatus(this, false);
    }


    /**
     * Plays the device's default notification sound once through a Ringtone. Any failure, such as
     * getRingtone returning null, is only logged.
     */
    public void playSound() { // play notification sound
        try{
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(this, notification);
            r.play();
        }catch (Exception e){Log.d("TAG", e.getMessage());}
    }


    /**
     * Returns the versionCode from this app's PackageInfo, or 0 when the lookup throws
     * NameNotFoundException.
     */
    public int getVersionCode(){
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
            versionCode=packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("LOG_MESSAGE", "Login/packageInfo error");
        }
        return versionCode;
    }
}
