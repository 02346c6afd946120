/*
 * Serializable Gson holder whose only field maps the reply's OutageAndInfra array to a list of
 * EventSummaryModel rows.
 */
package com.talmelix.mobile.wfm.reports.eventsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DayMtdEventResponseDetail implements Serializable {

    @SerializedName("OutageAndInfra")
    @Expose
    private List<EventSummaryModel> eventSummaryModel = null;

    public List<EventSummaryModel> getEventSummaryModel() {
        return eventSummaryModel;
    }

    public void setEventSummaryModel(List<EventSummaryModel> eventSummaryModel) {
        this.eventSummaryModel = eventSummaryModel;
    }
}
