/*
 * Holds one circle's summary row as strings: name, ID, total and six per-severity counts, plus an
 * expanded flag. CEUserFragment builds these rows from sample values or database columns. When it
 * draws its charts it parses the counts with Integer.parseInt, so each count must hold digits
 * there; only an empty total is read as 0.
 */
package com.talmelix.mobile.wfm.reports.sample;

public class CeUserSiteDetailsModel {
    private String circleName;
    private String circleId;
    /**
     * Kept as text; an empty value is drawn as a zero-height bar in the circle chart.
     */
    private String totalTT;
    private String emergencyCount;
    private String criticalCount;
    private String majorCount;
    private String minorCount;
    private String plannedCount;
    private String normalCount;
    /**
     * Not set by the constructor, so it starts false; only setExpanded changes it.
     */
    private boolean expanded;

    /**
     * The parameter order puts plannedCount before normalCount, so callers must pass those two
     * values in that order.
     */
    public CeUserSiteDetailsModel(String circleName, String circleId, String totalTT, String emergencyCount, String criticalCount, String majorCount,
                                  String minorCount, String plannedCount, String normalCount) {
        this.circleName = circleName;
        this.circleId = circleId;
        this.totalTT = totalTT;
        this.emergencyCount = emergencyCount;
        this.criticalCount = criticalCount;
        this.majorCount = majorCount;
        this.minorCount = minorCount;
        this.plannedCount = plannedCount;
        this.normalCount = normalCount;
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

    public String getTotalTT() {
        return totalTT;
    }

    public void setTotalTT(String totalTT) {
        this.totalTT = totalTT;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getEmergencyCount() {
        return emergencyCount;
    }

    public void setEmergencyCount(String emergencyCount) {
        this.emergencyCount = emergencyCount;
    }

    public String getCriticalCount() {
        return criticalCount;
    }

    public void setCriticalCount(String criticalCount) {
        this.criticalCount = criticalCount;
    }

    public String getMajorCount() {
        return majorCount;
    }

    public void setMajorCount(String majorCount) {
        this.majorCount = majorCount;
    }

    public String getMinorCount() {
        return minorCount;
    }

    public void setMinorCount(String minorCount) {
        this.minorCount = minorCount;
    }

    public String getPlannedCount() {
        return plannedCount;
    }

    public void setPlannedCount(String plannedCount) {
        this.plannedCount = plannedCount;
    }

    public String getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(String normalCount) {
        this.normalCount = normalCount;
    }
}
