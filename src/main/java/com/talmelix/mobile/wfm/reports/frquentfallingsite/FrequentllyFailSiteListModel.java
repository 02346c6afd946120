/*
 * Holds one site's id, name, cluster and CE name, set once through the constructor and read back
 * through getters, with no setters.
 */
package com.talmelix.mobile.wfm.reports.frquentfallingsite;

/**
 * One site of an expanded row in the frequently failing sites report.
 */
public class FrequentllyFailSiteListModel {
    private String siteId, siteName, clusterId, clusterName, ceName;

    /**
     * All five arguments are Strings, so passing two in swapped order compiles without any
     * warning.
     */
    public FrequentllyFailSiteListModel(String siteId, String siteName, String clusterId, String clusterName, String ceName) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.clusterId = clusterId;
        this.clusterName = clusterName;
        this.ceName = ceName;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getCeName() {
        return ceName;
    }
}
