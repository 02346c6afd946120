/*
 * Top-level Gson target for the infra day-and-MTD call, pairing the row payload under
 * responseDetail with the shared ResponseModel under response.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talmelix.mobile.wfm.reports.eventsummary.ResponseModel;

public class InfraMtdResponseModel
{
    /**
     * Null if the JSON has no responseDetail object, so check it before reaching into
     * getDayAndMtdInfra().
     */
    @SerializedName("responseDetail")
    @Expose
    private InfraMtdResponseDetailsModel responseDetail;
    /**
     * Uses the same ResponseModel type as the event summary reports.
     */
    @SerializedName("response")
    @Expose
    private ResponseModel response;

    public InfraMtdResponseDetailsModel getResponseDetail()
    {
        return responseDetail;
    }

    public void setResponseDetail(InfraMtdResponseDetailsModel responseDetail)
    {
        this.responseDetail = responseDetail;
    }

    public ResponseModel getResponse()
    {
        return response;
    }

    public void setResponse(ResponseModel response)
    {
        this.response = response;
    }
}
