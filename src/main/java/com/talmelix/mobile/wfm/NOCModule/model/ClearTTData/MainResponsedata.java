/*
 * Same envelope shape as ClearTT.MainResponseData, but here responseDetail binds to this package's
 * ResponseDetail, a single flat object rather than a list. Each part stays null when its key is
 * absent.
 */
package com.talmelix.mobile.wfm.NOCModule.model.ClearTTData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainResponsedata {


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
