/*
 * Top-level Gson model for a JSON reply: the "responseDetail" key maps to this package's
 * ResponseDetail, which holds the list of NewTTData entries, and the "response" key maps to
 * ResponseData; each stays null when its key is absent.
 */
package com.talmelix.mobile.wfm.NOCModule.model.NewTT;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainResponseData {

    @SerializedName("responseDetail")
    @Expose
    private ResponseDetail responseDetail;

    @SerializedName("response")
    @Expose
    private ResponseData response;

    public ResponseDetail getResponseDetail() {
        return responseDetail;
    }

    public void setResponseDetail(ResponseDetail responseDetail) {
        this.responseDetail = responseDetail;
    }

    public ResponseData getResponse() {
        return response;
    }

    public void setResponse(ResponseData response) {
        this.response = response;
    }


}
