/*
 * Maps one entry of the infra day-and-MTD response through Gson, with one String per JSON key, and
 * is Serializable so instances can go through Java serialization.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfraMtdModel implements Serializable
{
    @SerializedName("CircleID")
    @Expose
    private String circleID;
    @SerializedName("Circle")
    @Expose
    private String circle;
    @SerializedName("AccID")
    @Expose
    private String accID;
    /**
     * Gold, Hub, Normal, NormalBsc and StrategicBsc counts are held as text; Gson reads a JSON
     * number into these String fields as its text form.
     */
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

    public String getCircleID()
    {
        return circleID;
    }

    public void setCircleID(String circleID)
    {
        this.circleID = circleID;
    }

    public String getCircle()
    {
        return circle;
    }

    public void setCircle(String circle)
    {
        this.circle = circle;
    }

    public String getAccID()
    {
        return accID;
    }

    public void setAccID(String accID)
    {
        this.accID = accID;
    }

    public String getGold()
    {
        return gold;
    }

    public void setGold(String gold)
    {
        this.gold = gold;
    }

    public String getHub()
    {
        return hub;
    }

    public void setHub(String hub)
    {
        this.hub = hub;
    }

    public String getNormal()
    {
        return normal;
    }

    public void setNormal(String normal)
    {
        this.normal = normal;
    }

    public String getNormalBsc()
    {
        return normalBsc;
    }

    public void setNormalBsc(String normalBsc)
    {
        this.normalBsc = normalBsc;
    }

    public String getStrategicBsc()
    {
        return strategicBsc;
    }

    public void setStrategicBsc(String strategicBsc)
    {
        this.strategicBsc = strategicBsc;
    }
}
