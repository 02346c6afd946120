package com.talmelix.mobile.wfm.NOCModule.model;

/**
 * A site's id and name, for the site search lists of the create-TT screens.
 */
public class SiteNameInfo {
    private String siteID;
    private String siteName;

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
