/*
 * Holds one circle's name, id, total outage count and infra alarm count, all as strings, set at
 * construction or through the setters.
 */
package com.talmelix.mobile.wfm.reports.sample;

public class OutageInfraModel {

    private String circleName;
    private String circleId;
    private String totalOutage;
    private String infraAlarms;

    /**
     * Of these four values, OutageInfraAdapter reads only the name and id; the outage and alarm
     * values are reachable through their getters.
     */
    public OutageInfraModel(String circleName, String circleId, String totalOutage, String infraAlarms) {
        this.circleName = circleName;
        this.circleId = circleId;
        this.totalOutage = totalOutage;
        this.infraAlarms = infraAlarms;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getTotalOutage() {
        return totalOutage;
    }

    public void setTotalOutage(String totalOutage) {
        this.totalOutage = totalOutage;
    }

    public String getInfraAlarms() {
        return infraAlarms;
    }

    public void setInfraAlarms(String infraAlarms) {
        this.infraAlarms = infraAlarms;
    }
}
