/*
 * Top-level Gson target for the outage day call, holding the DayOutAge payload under
 * responseDetail beside the shared ResponseModel under response.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talmelix.mobile.wfm.reports.eventsummary.ResponseModel;

public class OutageDayResponseModel
{
    /**
     * Null when responseDetail is absent, so check it before calling getDayAndMtdOutAge().
     */
    @SerializedName("responseDetail")
    @Expose
    private OutageDayResponseDetailsModel responseDetail;
    @SerializedName("response")
    @Expose
    private ResponseModel response;

    public OutageDayResponseDetailsModel getResponseDetail()
    {
        return responseDetail;
    }

    public void setResponseDetail(OutageDayResponseDetailsModel responseDetail)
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
