/*
 * Top-level Gson model for the createTT reply; it uses the same two keys as the NewTT reply, but
 * "responseDetail" maps to this package's ResponseDetail, a single flat object rather than a list
 * holder.
 */
package com.talmelix.mobile.wfm.NOCModule.model.createTT;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainResponseDetailedData {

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
