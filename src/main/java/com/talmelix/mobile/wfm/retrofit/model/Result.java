/*
 * Holds the Message and Status strings that Gson reads from a JSON reply, mapping each field to
 * its same-named key. Both calls in ApiInterface return it as their response body.
 */
package com.talmelix.mobile.wfm.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    @Expose
    @SerializedName("Message")
    private String Message;
    @Expose
    @SerializedName("Status")
    private String Status;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
