/*
 * Gson envelope for the event-name reply. "response" binds to ResponseData, and "responseDetail"
 * binds to this package's ResponseDetail, which carries an alarmData list. Each part stays null
 * when its key is missing.
 */
package com.talmelix.mobile.wfm.NOCModule.model.EventName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainResponseResult {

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
