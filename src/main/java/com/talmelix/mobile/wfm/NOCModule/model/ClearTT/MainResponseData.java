/*
 * Top-level Gson envelope for the cleared-ticket reply. The "response" key maps to ResponseData,
 * and the "responseDetail" key maps to ResponseDetail, whose clearedTTData list carries the
 * ClearedTTDatum rows. Either part is null when its key is absent.
 */
package com.talmelix.mobile.wfm.NOCModule.model.ClearTT;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainResponseData {


    @SerializedName("response")
    @Expose
    private ResponseData response;
    @SerializedName("responseDetail")
    @Expose
    private ResponseDetail responseDetail;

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
