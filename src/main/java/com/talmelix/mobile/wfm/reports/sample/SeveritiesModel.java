/*
 * Holds one severity's name, id and ticket count as strings; being Serializable, it can be put
 * whole into an Intent extra or Bundle, which works because every field is a String.
 */
package com.talmelix.mobile.wfm.reports.sample;

import java.io.Serializable;

public class SeveritiesModel implements Serializable {
    private String severityName;
    private String severityId;
    private String severityTTCount;

    /**
     * No validation: any argument, including null, is stored as given.
     */
    public SeveritiesModel(String severityName, String severityId, String severityTTCount) {
        this.severityName = severityName;
        this.severityId = severityId;
        this.severityTTCount = severityTTCount;
    }

    public String getSeverityName() {
        return severityName;
    }

    public void setSeverityName(String severityName) {
        this.severityName = severityName;
    }

    public String getSeverityId() {
        return severityId;
    }

    public void setSeverityId(String severityId) {
        this.severityId = severityId;
    }

    public String getSeverityTTCount() {
        return severityTTCount;
    }

    public void setSeverityTTCount(String severityTTCount) {
        this.severityTTCount = severityTTCount;
    }
}
