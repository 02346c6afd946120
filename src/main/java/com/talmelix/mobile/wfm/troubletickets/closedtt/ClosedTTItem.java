package com.talmelix.mobile.wfm.troubletickets.closedtt;

/**
 * This class represents to set values for Closed trouble ticket list from Database or server.
 */

public class ClosedTTItem {
    private String mTTNo;
    private String mTTID;
    private String mSiteID;
    private String mSiteName;
    private String mClosedDate;

    /**
     * The argument order is number, then ID, which is the reverse of the field assignments.
     */
    public ClosedTTItem(String ttNo, String ttId, String siteID, String closedDate) {
        this.mTTID = ttId;
        this.mTTNo = ttNo;
        this.mSiteID = siteID;
        this.mClosedDate = closedDate;
    }

    public String getmTTID() {
        return mTTID;
    }

    public String getmTTNo() {
        return mTTNo;
    }

    public String getmSiteID() {
        return mSiteID;
    }

    public String getmClosedDate() {
        return mClosedDate;
    }

}
