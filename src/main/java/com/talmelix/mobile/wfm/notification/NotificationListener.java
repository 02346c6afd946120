package com.talmelix.mobile.wfm.notification;

/**
 * Interface for listening selected notification deleted
 */
public interface NotificationListener {
    /**
     * Called after any delete or read-state change so the host can reload the list from the
     * database.
     */
    void selectedNotificationDeleted();
}
