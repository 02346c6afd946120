/*
 * Mutable holder for a site's id, name, engineer name and code, with no Gson mapping.
 */
package com.talmelix.mobile.wfm.NOCModule.model;

public class SiteIIDnfo {
    /**
     * The fields are package-private, so same-package code can bypass the setters. The
     * one-argument constructor fills only siteID, and every other field starts null.
     */
    String siteID, siteName,siteEngineerName,siteCode;


    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteEngineerName() {
        return siteEngineerName;
    }

    public void setSiteEngineerName(String siteEngineerName) {
        this.siteEngineerName = siteEngineerName;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public SiteIIDnfo() {

    }

    public String getSiteID() {
        return siteID;
    }

    public SiteIIDnfo(String siteID) {
        this.siteID = siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }
}
