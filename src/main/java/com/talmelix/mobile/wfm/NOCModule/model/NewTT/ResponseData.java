package com.talmelix.mobile.wfm.NOCModule.model.NewTT;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status block ("response") of the NOC ticket list reply. Status is "Success" when the
 * server accepted the call; message is the server's text.
 */
public class ResponseData {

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
