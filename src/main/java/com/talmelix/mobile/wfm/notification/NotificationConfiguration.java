package com.talmelix.mobile.wfm.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

/**
 * Activity that also acts as a static holder for notification keys, preference names and the
 * shared update receiver. Most callers use only its static methods, passing their own context.
 */
public class NotificationConfiguration extends AppCompatActivity {

    // Notification constant
    public static final String NOTIFICATION_TT_NEW = "$wfm_01";
    /**
     * The $wfm_ codes label incoming notification types. They are public constants, so changing a
     * value breaks any code that matches on it.
     */
    public static final String NOTIFICATION_TT_CLOSED = "$wfm_02";
    public static final String NOTIFICATION_SITE_GM = "$wfm_03";
    public static final String NOTIFICATION_SITE_PM = "$wfm_04";
    public static final String NOTIFICATION_SEVERITY_CHANGE = "$wfm_05";
    public static final String NOTIFICATION_STATUS_CHANGE = "$wfm_06";
    public static final String NOTIFICATION_FUEL_FILL_PLAN = "$wfm_07";
    // Notification update receiver
    public static final String NOTIFICATION_UPDATE = "notification_update";
    /**
     * Extra key that carries the optional message text on a NOTIFICATION_UPDATE broadcast.
     */
    public static final String NOTIFICATION_UPDATE_MESSAGE = "notification_update_message";
    // Notification
    public static final String PREFS_NAME_NOTIFY = "NotificationPreference";
    /**
     * Three preference files are used: the count in one, the clicked flag in another, and the FCM
     * key in a third. Read and write each value through the file it belongs to.
     */
    public static final String PREFS_NOTIFICATION_COUNT = "NotificationCountPref";
    public static final String PREFS_FCM_REGISTRATION = "FCMRegistrationPref";
    public static final String NOTIFICATION_CLICK_STATUS = "NotificationClickedStatus";
    public static final String NOTIFICATION_COUNT = "NotificationCount";
    public static final String FCM_KEY = "FCMRegKey";
    /**
     * Badge icon from the last setNotificationBadge call. The receiver draws on it, so it stays
     * null until a menu has set it.
     */
    static LayerDrawable icon;
    private static NotificationConfiguration notificationConfiguration;

    // Notification constant
    public static final String NOTIFICATION_CONTENT = "content";
    public static final String NOTIFICATION_TYPE = "notificationType";
    public static final String NOTIFICATION_SITE_NAME = "siteName";

    public static final String NOTIFICATION_DATA = "data";
    public static final String NOTIFICATION_MESSAGE = "message";

    static Context context;
    static BroadcastReceiver mMessageReceiver;

    /**
     * Lazily created, not thread safe. The instance is built with new rather than by the system,
     * so it serves only as an owner for initializeReceiver.
     */
    public static NotificationConfiguration getInstance() {
        if (notificationConfiguration == null) {
            notificationConfiguration = new NotificationConfiguration();
        }
        return notificationConfiguration;
    }

    /**
     * The menu item's icon must be a LayerDrawable or the cast throws. The badge shows the unread
     * count from the database, not the count saved in preferences.
     */
    public static void setNotificationBadge(Context context, MenuItem notification) {
        icon = (LayerDrawable) notification.getIcon();
        int notificationCount = NotificationConfiguration.getNotificationCount(context);
        SetNotificationCount.setBadgeCount(context, icon, notificationCount);
    }

    /**
     * Opens and closes its own database connection on each call, so it can run from any context.
     */
    public static int getNotificationCount(Context context) {
        WFMDatabase db = new WFMDatabase(context);
        db.open();
        int notificationCount = db.getUnreadNotificationCount();
        db.close();
        return notificationCount;
    }

    /**
     * Uses commit, which blocks until the value is written. apply would return at once but write
     * later.
     */
    public static void setNotificationCount(Context context, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NOTIFICATION_COUNT, MODE_PRIVATE).edit();
        editor.putInt(NOTIFICATION_COUNT, value);
        editor.commit();
    }

    public static void setNotificationClickedStatus(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME_NOTIFY, MODE_PRIVATE).edit();
        editor.putBoolean(NOTIFICATION_CLICK_STATUS, value);
        editor.commit();
    }

    public static boolean getNotificationClickedStatus(Context context) {
        SharedPreferences messagePrefs = context.getSharedPreferences(PREFS_NAME_NOTIFY, MODE_PRIVATE);
        return messagePrefs.getBoolean(NOTIFICATION_CLICK_STATUS, false);
    }

    public static void setFCMKey(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FCM_REGISTRATION, MODE_PRIVATE).edit();
        editor.putString(FCM_KEY, value);
        editor.commit();
    }

    /**
     * Returns an empty string when no key has been saved yet.
     */
    public static String getFCMKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_FCM_REGISTRATION, MODE_PRIVATE);
        return preferences.getString(FCM_KEY, "");
    }

    /**
     * The value argument is ignored. This only opens NotificationActivity.
     */
    public static void setNotification(Context context, int value) {
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Holds a single static receiver. Calling this again replaces the reference, so the earlier
     * receiver can no longer be unregistered through unRegisterNotificationReceiver.
     */
    public static void registerNotificationReceiver(Context context) {
        try {
            mMessageReceiver = getInstance().initializeReceiver(context);
            context.registerReceiver(mMessageReceiver, new IntentFilter(NOTIFICATION_UPDATE));//intent filter

        } catch (Exception e) {
            // Log.d with a null message throws, so an exception without a message escapes this
            // handler.
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * The null check and reset make repeated calls harmless once the receiver is gone.
     */
    public static void unRegisterNotificationReceiver(Context context) {
        try {
            if (mMessageReceiver != null) {
                context.unregisterReceiver(mMessageReceiver);
                mMessageReceiver = null;
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // registering application crash to ExceptionHandler module
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        // Only the two-argument, persistable onCreate sets context. If the system calls the plain
        // onCreate, context keeps whatever value it had before.
        context = this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters using the static context, which may belong to a different component than the
        // one that registered the receiver.
        NotificationConfiguration.unRegisterNotificationReceiver(context);
    }

    /**
     * Assigns the static field as well as returning the receiver.
     */
    private BroadcastReceiver initializeReceiver(final Context context) {
        mMessageReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Read but not used yet. Any update refreshes the badge, whatever the message
                    // says.
                    String notificationUpdateMessage = intent.getStringExtra(NotificationConfiguration.NOTIFICATION_UPDATE_MESSAGE);

                    // This context is the registering one and must be an Activity for the cast
                    // below, which redraws the menu and so refreshes the badge.
                    int notificationCount = NotificationConfiguration.getNotificationCount(context);
                    SetNotificationCount.setBadgeCount(context, icon, notificationCount);
                    ((Activity) context).invalidateOptionsMenu();

                } catch (Exception e) {
                    Log.d("TAG", e.getMessage());
                }
            }
        };
        return mMessageReceiver;
    }

    /**
     * Sends a global NOTIFICATION_UPDATE broadcast that any registered receiver picks up. An empty
     * message is enough to trigger a badge refresh.
     */
    public static void updateCurrentPage(Context context, String notificationMessage) {
        try {
            Intent intent = new Intent(NotificationConfiguration.NOTIFICATION_UPDATE);
            intent.putExtra(NotificationConfiguration.NOTIFICATION_UPDATE_MESSAGE, notificationMessage);
            context.sendBroadcast(intent);

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }
}
