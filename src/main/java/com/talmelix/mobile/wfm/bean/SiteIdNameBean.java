package com.talmelix.mobile.wfm.bean;

/**
 * A site's id and name, for the site pickers of the fuel log and grid bill forms.
 */
public class SiteIdNameBean {
    private final String siteId;
    private final String siteName;

    public SiteIdNameBean(String siteId, String siteName) {
        this.siteId = siteId;
        this.siteName = siteName;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }
}
