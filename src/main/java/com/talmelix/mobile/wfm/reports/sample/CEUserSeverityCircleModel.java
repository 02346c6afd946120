/*
 * Holds a severity ID and circle ID as plain strings, with field names matching the SeverityID and
 * Circleid keys that CEUserFragment writes into its severity request body.
 */
package com.talmelix.mobile.wfm.reports.sample;

public class CEUserSeverityCircleModel {
    private String SeverityID, Circleid;

    public CEUserSeverityCircleModel(String severityID, String circleid) {
        SeverityID = severityID;
        Circleid = circleid;
    }

    public String getSeverityID() {
        return SeverityID;
    }

    public void setSeverityID(String severityID) {
        SeverityID = severityID;
    }

    public String getCircleid() {
        return Circleid;
    }

    public void setCircleid(String circleid) {
        Circleid = circleid;
    }
}
