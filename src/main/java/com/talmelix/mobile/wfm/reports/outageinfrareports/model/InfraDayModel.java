/*
 * Maps one day-level infrastructure record, keyed by circle, from JSON through Gson annotations.
 * All values are strings.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfraDayModel implements Serializable {
    /**
     * SerializedName ties each field to its exact JSON key, so keys like "CircleID" and "AccID"
     * must match the server's casing.
     */
    @SerializedName("CircleID")
    @Expose
    private String circleID;

    @SerializedName("Circle")
    @Expose
    private String circle;

    @SerializedName("AccID")
    @Expose
    private String accID;

    @SerializedName("Gold")
    @Expose
    private String gold;
    @SerializedName("Hub")
    @Expose
    private String hub;
    @SerializedName("Normal")
    @Expose
    private String normal;
    @SerializedName("NormalBsc")
    @Expose
    private String normalBsc;
    @SerializedName("StrategicBsc")
    @Expose
    private String strategicBsc;


    public String getCircleID() {
        return circleID;
    }

    public void setCircleID(String circleID) {
        this.circleID = circleID;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getAccID() {
        return accID;
    }

    public void setAccID(String accID) {
        this.accID = accID;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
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

    public String getNormalBsc() {
        return normalBsc;
    }

    public void setNormalBsc(String normalBsc) {
        this.normalBsc = normalBsc;
    }

    public String getStrategicBsc() {
        return strategicBsc;
    }

    public void setStrategicBsc(String strategicBsc) {
        this.strategicBsc = strategicBsc;
    }
}
