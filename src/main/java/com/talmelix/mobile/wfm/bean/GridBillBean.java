/*
 * Holds one grid meter reading record as a mutable bean: each field has a plain getter and setter
 * with no checks, so any value is stored as given, including a null site or a present reading
 * below the previous one.
 */
package com.talmelix.mobile.wfm.bean;

/**
 * One grid meter reading of a site, with its sync state.
 */
public class GridBillBean {
    private int internalId;
    private String siteId;
    private String siteName;
    /**
     * The two readings sit side by side as doubles; nothing here computes or checks their
     * difference.
     */
    private double previousReading;
    private double presentReading;
    /**
     * An unset bean holds 0 here and in internalId, 0.0 in both readings, and null in every String
     * field.
     */
    private int syncStatus;
    private String syncedDate;

    public int getInternalId() {
        return internalId;
    }

    public void setInternalId(int internalId) {
        this.internalId = internalId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public double getPreviousReading() {
        return previousReading;
    }

    public void setPreviousReading(double previousReading) {
        this.previousReading = previousReading;
    }

    public double getPresentReading() {
        return presentReading;
    }

    public void setPresentReading(double presentReading) {
        this.presentReading = presentReading;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getSyncedDate() {
        return syncedDate;
    }

    public void setSyncedDate(String syncedDate) {
        this.syncedDate = syncedDate;
    }
}
