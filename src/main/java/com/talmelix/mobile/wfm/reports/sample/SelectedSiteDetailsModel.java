/*
 * Holds the thirteen text fields of one ticket, set once through the constructor and read through
 * getters, with no setters to change them afterwards. Because it implements Serializable, a whole
 * instance can be put into an Intent or Bundle as a Serializable extra.
 */
package com.talmelix.mobile.wfm.reports.sample;

import java.io.Serializable;

/**
 * One ticket of the selected severity, as listed on the selected site details screen.
 */
public class SelectedSiteDetailsModel implements Serializable {
    /**
     * No serialVersionUID is declared, so the serialization id is computed from the class shape
     * and changes whenever a field is added or removed.
     */
    private String ttId, dateTime, status, escLevel, siteId, customerSiteId, circle, siteName,
            eventName, engineerName, clusterName, engineerContactNo, operatorName;

    /**
     * All thirteen parameters are Strings, taken in the same order as the fields; swapping two of
     * them compiles silently and stores each value in the other's field.
     */
    public SelectedSiteDetailsModel(String ttId, String dateTime, String status, String escLevel, String siteId,
                                    String customerSiteId, String circle, String siteName, String eventName,
                                    String engineerName, String clusterName, String engineerContactNo,
                                    String operatorName) {
        this.ttId = ttId;
        this.dateTime = dateTime;
        this.status = status;
        this.escLevel = escLevel;
        this.siteId = siteId;
        this.customerSiteId = customerSiteId;
        this.circle = circle;
        this.siteName = siteName;
        this.eventName = eventName;
        this.engineerName = engineerName;
        this.clusterName = clusterName;
        this.engineerContactNo = engineerContactNo;
        this.operatorName = operatorName;
    }

    public String getTtId() {
        return ttId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getStatus() {
        return status;
    }

    public String getEscLevel() {
        return escLevel;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getCustomerSiteId() {
        return customerSiteId;
    }

    public String getCircle() {
        return circle;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEngineerName() {
        return engineerName;
    }

    public String getEngineerContactNo() {
        return engineerContactNo;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
