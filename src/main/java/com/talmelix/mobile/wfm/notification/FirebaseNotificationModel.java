/*
 * Carries one notification row through the list: five of the thirteen constructor arguments are
 * kept, and only readStatus and the checked flag can change afterwards.
 */
package com.talmelix.mobile.wfm.notification;

/**
 * One stored push notification, a row of tableFirebaseNotification. The list shows its title,
 * body and read state; the other columns are passed in but not kept.
 */
public class FirebaseNotificationModel {
    private final String itemId;
    private final String siteStatus;
    private int readStatus;
    private final String title;
    private final String body;
    private boolean checked;

    /**
     * Arguments are positional; the eight between siteStatus and readStatus are dropped, so
     * swapping two of them changes nothing, but swapping two kept strings mislabels the row.
     */
    public FirebaseNotificationModel(String itemId, String siteStatus, String ttId, String siteName,
                                     String siteId, String time, String severityStatus, String siteLevel,
                                     String siteType, String siteDetails, int readStatus, String title,
                                     String body) {
        this.itemId = itemId;
        this.siteStatus = siteStatus;
        this.readStatus = readStatus;
        this.title = title;
        this.body = body;
    }

    public String getItemId() {
        return itemId;
    }

    public String getSiteStatus() {
        return siteStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * No range is checked, so any int given is stored.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
