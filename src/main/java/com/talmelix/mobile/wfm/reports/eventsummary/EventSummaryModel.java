/*
 * Holds one circle's event summary: its IDs, its outage and infra totals, an availability flag, an
 * expanded flag and the list of EventSummaryCEModel entries below it. It implements Serializable,
 * so the nested list's elements must also be serializable for the model to serialize.
 */
package com.talmelix.mobile.wfm.reports.eventsummary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventSummaryModel implements Serializable {
    private String circleID;
    private String circle;
    private String accID;
    /**
     * Totals are kept as strings, so any parsing or number formatting is left to the caller.
     */
    private String totalOutage;
    private String totalInfra;
    private boolean isDataAvailable;
    /**
     * Both flags default to false until set.
     */
    private boolean expanded;

    /**
     * The list starts empty, so the getter returns null only after the setter is given null.
     */
    private List<EventSummaryCEModel> eventSummaryCEModels = new ArrayList<>();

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

    public String getTotalOutage() {
        return totalOutage;
    }

    public void setTotalOutage(String totalOutage) {
        this.totalOutage = totalOutage;
    }

    public String getTotalInfra() {
        return totalInfra;
    }

    public void setTotalInfra(String totalInfra) {
        this.totalInfra = totalInfra;
    }

    public boolean isDataAvailable() {
        return isDataAvailable;
    }

    public void setDataAvailable(boolean dataAvailable) {
        isDataAvailable = dataAvailable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Returns the live list, so changes made by the caller alter this model.
     */
    public List<EventSummaryCEModel> getEventSummaryCEModels() {
        return eventSummaryCEModels;
    }

    /**
     * Replaces the list reference instead of copying it.
     */
    public void setEventSummaryCEModels(List<EventSummaryCEModel> eventSummaryCEModels) {
        this.eventSummaryCEModels = eventSummaryCEModels;
    }
}
