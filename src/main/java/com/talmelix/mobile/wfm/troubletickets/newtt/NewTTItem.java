/*
 * Holds one trouble ticket row as plain strings, filled once by one of three constructors and read
 * back only through getters, since nothing sets a field later. All parameters are String, so Java
 * picks the constructor by argument count alone: 12 for scheduled, 7 for new, 6 for cleared. The
 * argument order also differs between them, so arguments passed in the wrong order still compile.
 */
package com.talmelix.mobile.wfm.troubletickets.newtt;

/**
 * One trouble ticket row of the New, Scheduled and Cleared lists. Each list fills only the values
 * it shows; the others stay null.
 */
public class NewTTItem {

    /**
     * Each field is null unless the chosen constructor sets it; the getters hand back that null
     * unchanged.
     */
    private String mTTNo;
    private String mTTID;
    private String mSiteID;
    private String mSiteName;
    private String mTTCreationTime;
    private String mSeverity;
    private String mEvent;
    private String mTTStatus;
    private String mScheduledDate;
    private String mRescheduledSyncStatus;
    private String mClearedDate;
    /**
     * Only the 12-argument scheduled constructor sets the operator name and id.
     */
    private String operatorName;
    private String operatorId;

    /**
     * Scheduled ticket.
     */
    public NewTTItem(String mTTNo, String mTTID, String mSiteID, String mSiteName, String mScheduledDate,
                     String mTTStatus, String mSeverity, String mRescheduledSyncStatus, String mTTCreationTime,
                     String mEvent, String operatorName, String operatorId) {
        // Sets every field except mClearedDate.
        this.mTTNo = mTTNo;
        this.mTTID = mTTID;
        this.mSiteID = mSiteID;
        this.mSiteName = mSiteName;
        this.mScheduledDate = mScheduledDate;
        this.mTTStatus = mTTStatus;
        this.mSeverity = mSeverity;
        this.mRescheduledSyncStatus = mRescheduledSyncStatus;
        this.mTTCreationTime = mTTCreationTime;
        this.mEvent = mEvent;
        this.operatorName = operatorName;
        this.operatorId = operatorId;
    }

    /**
     * New ticket.
     */
    public NewTTItem(String mTTNo, String mTTID, String mSiteID, String mTTCreationTime, String mSeverity,
                     String mEvent, String mTTStatus) {
        // Leaves the site name, the scheduled and cleared dates, the sync status and the operator
        // values null.
        this.mTTNo = mTTNo;
        this.mTTID = mTTID;
        this.mSiteID = mSiteID;
        this.mTTCreationTime = mTTCreationTime;
        this.mSeverity = mSeverity;
        this.mEvent = mEvent;
        this.mTTStatus = mTTStatus;
    }

    /**
     * Cleared ticket. The last value is the site name (the cleared list passes "").
     */
    public NewTTItem(String mTTNo, String mTTID, String mSiteID, String mClearedDate, String mTTStatus,
                     String mSiteName) {
        // The fourth argument is the cleared date here, while in the 7-argument constructor the
        // fourth is the creation time.
        this.mTTNo = mTTNo;
        this.mTTID = mTTID;
        this.mSiteID = mSiteID;
        this.mClearedDate = mClearedDate;
        this.mTTStatus = mTTStatus;
        this.mSiteName = mSiteName;
    }

    public String getmTTNo() {
        return mTTNo;
    }

    public String getmTTID() {
        return mTTID;
    }

    public String getmSiteID() {
        return mSiteID;
    }

    public String getmSiteName() {
        return mSiteName;
    }

    public String getmTTCreationTime() {
        return mTTCreationTime;
    }

    public String getmSeverity() {
        return mSeverity;
    }

    public String getmEvent() {
        return mEvent;
    }

    public String getmTTStatus() {
        return mTTStatus;
    }

    public String getmScheduledDate() {
        return mScheduledDate;
    }

    /**
     * Non-null only for rows built by the scheduled constructor.
     */
    public String getmRescheduledSyncStatus() {
        return mRescheduledSyncStatus;
    }

    public String getmClearedDate() {
        return mClearedDate;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorId() {
        return operatorId;
    }
}
