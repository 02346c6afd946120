package com.talmelix.mobile.wfm.reports.eventsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status block ("response") of the report replies: status is "Success" when the server answered
 * with data, message is the server's text.
 */
public class ResponseModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
