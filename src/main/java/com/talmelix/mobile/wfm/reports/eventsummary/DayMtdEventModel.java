/*
 * Gson mapping of a day/MTD event reply: the responseDetail object holds the summary rows and the
 * response object holds status data, each with a plain getter and setter.
 */
package com.talmelix.mobile.wfm.reports.eventsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DayMtdEventModel {
    /**
     * Expose matters only when Gson is built to exclude fields without it.
     */
    @SerializedName("responseDetail")
    @Expose
    private DayMtdEventResponseDetail responseDetail;
    @SerializedName("response")
    @Expose
    private ResponseModel response;

    public DayMtdEventResponseDetail getResponseDetail() {
        return responseDetail;
    }

    public void setResponseDetail(DayMtdEventResponseDetail responseDetail) {
        this.responseDetail = responseDetail;
    }

    public ResponseModel getResponse() {
        return response;
    }

    public void setResponse(ResponseModel response) {
        this.response = response;
    }
}
