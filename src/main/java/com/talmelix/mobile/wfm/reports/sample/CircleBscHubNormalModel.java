/*
 * Holds the five text values for one row of the circle table: name, id, and the BSC, hub and
 * normal counts. All of them are strings, so they can be set on TextViews directly. The chart
 * screen also builds its header row from this type, with column titles placed in the value slots.
 */
package com.talmelix.mobile.wfm.reports.sample;

public class CircleBscHubNormalModel {

    private String circleName;
    private String circleId;
    private String bsc;
    private String hub;
    private String normal;

    /**
     * Argument order is name, id, BSC, hub, normal; swapping two strings still compiles but shifts
     * the table columns.
     */
    public CircleBscHubNormalModel(String circleName, String circleId, String bsc, String hub, String normal) {
        this.circleName = circleName;
        this.circleId = circleId;
        this.bsc = bsc;
        this.hub = hub;
        this.normal = normal;
    }

    public String getBsc() {
        return bsc;
    }

    public void setBsc(String bsc) {
        this.bsc = bsc;
    }

    public String getHub() {
        return hub;
    }

    public void setHub(String hub) {
        this.hub = hub;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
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
}
