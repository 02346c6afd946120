/*
 * Carries one circle's outage-and-infra day counts, read from JSON by key, plus view state: an
 * expand flag, a data flag and a list of CE detail rows. The seven annotated fields map to
 * response keys. The other three carry no @SerializedName or @Expose and are set through their
 * setters.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinfraday.OutageInfraCEDetailsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OutageAndInfraDayModel implements Serializable
{
    /**
     * Starts as an empty list rather than null under both constructors. getCeDetailsModels()
     * therefore returns a non-null list unless setCeDetailsModels(null) is called.
     */
    private ArrayList<OutageInfraCEDetailsModel> ceDetailsModels = new ArrayList<>();
    /**
     * Both flags start false and neither constructor sets them.
     */
    private boolean expanded;
    private boolean isDataAvailable;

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
     * Declared as Object so any JSON value fits; Gson then yields a String, a Double for numbers,
     * a map for objects, or null. A caller must check the runtime type before using it.
     */
    @SerializedName("CDate")
    @Expose
    private Object cDate;
    @SerializedName("Hub")
    @Expose
    private String hub;
    @SerializedName("Normal")
    @Expose
    private String normal;
    @SerializedName("Bsc")
    @Expose
    private String bsc;

    public OutageAndInfraDayModel()
    {
    }

    /**
     * Assigns the seven JSON-backed fields in declaration order; ceDetailsModels still starts
     * empty from its initializer.
     */
    public OutageAndInfraDayModel(String circleID, String circle, String accID, Object cDate, String hub, String normal, String bsc)
    {
        this.circleID = circleID;
        this.circle = circle;
        this.accID = accID;
        this.cDate = cDate;
        this.hub = hub;
        this.normal = normal;
        this.bsc = bsc;
    }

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

    public Object getCDate()
    {
        return cDate;
    }

    public void setCDate(Object cDate)
    {
        this.cDate = cDate;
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

    public String getBsc()
    {
        return bsc;
    }

    public void setBsc(String bsc)
    {
        this.bsc = bsc;
    }

    public boolean isDataAvailable()
    {
        return isDataAvailable;
    }

    public void setDataAvailable(boolean dataAvailable)
    {
        isDataAvailable = dataAvailable;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    /**
     * Returns the live list, so adding to it changes this row's details directly.
     */
    public ArrayList<OutageInfraCEDetailsModel> getCeDetailsModels()
    {
        return ceDetailsModels;
    }

    public void setCeDetailsModels(ArrayList<OutageInfraCEDetailsModel> ceDetailsModels)
    {
        this.ceDetailsModels = ceDetailsModels;
    }
}
