/*
 * Holds one circle's BSC, hub and normal counts as Strings for a summary row. It has no Gson
 * annotations and no no-arg constructor, so code creates it through the five-argument constructor
 * and can later change any field through its setters.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

public class OutageInfraSummaryModel
{
    private String circle;
    private String circleId;
    private String bscCount;
    private String hubCount;
    private String normalCount;

    /**
     * Takes the circle name before its id, the reverse of the order used in the seven-day row
     * models. Because all five parameters are Strings, swapped arguments compile without any
     * error.
     */
    public OutageInfraSummaryModel(String circle, String circleId, String bscCount, String hubCount, String normalCount)
    {
        this.circle = circle;
        this.circleId = circleId;
        this.bscCount = bscCount;
        this.hubCount = hubCount;
        this.normalCount = normalCount;
    }

    public String getCircle()
    {
        return circle;
    }

    public void setCircle(String circle)
    {
        this.circle = circle;
    }

    public String getBscCount()
    {
        return bscCount;
    }

    public void setBscCount(String bscCount)
    {
        this.bscCount = bscCount;
    }

    public String getHubCount()
    {
        return hubCount;
    }

    public void setHubCount(String hubCount)
    {
        this.hubCount = hubCount;
    }

    public String getNormalCount()
    {
        return normalCount;
    }

    public void setNormalCount(String normalCount)
    {
        this.normalCount = normalCount;
    }

    public String getCircleId()
    {
        return circleId;
    }

    public void setCircleId(String circleId)
    {
        this.circleId = circleId;
    }
}
