/*
 * Mirrors the response envelope with its two parts, "response" and "responseDetail", the same keys
 * that ClusterHeadActivity reads by hand through org.json.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talmelix.mobile.wfm.reports.eventsummary.ResponseModel;

public class InfraDayResponseModel {

    /**
     * Stays null when the JSON lacks this key, so callers should check it before reading the list
     * inside.
     */
    @SerializedName("responseDetail")
    @Expose
    private InfraDayResponseDetailsModel responseDetail;
    @SerializedName("response")
    @Expose
    private ResponseModel response;

    public InfraDayResponseDetailsModel getResponseDetail() {
        return responseDetail;
    }

    public void setResponseDetail(InfraDayResponseDetailsModel responseDetail) {
        this.responseDetail = responseDetail;
    }

    public ResponseModel getResponse() {
        return response;
    }

    public void setResponse(ResponseModel response) {
        this.response = response;
    }
}
