/*
 * Gson model for the createTT "responseDetail" object: four string values whose all-lowercase keys
 * match the four keys CreateTTSyncIntentService puts in the JSON it sends.
 */
package com.talmelix.mobile.wfm.NOCModule.model.createTT;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseDetail {

    @SerializedName("siteid")
    @Expose
    private String siteid;
    @SerializedName("sitecode")
    @Expose
    private String sitecode;
    @SerializedName("alarm")
    @Expose
    private String alarm;
    /**
     * Held as the raw string; the key is "ttcreationdatetime", not the camel-case "ttCreationTime"
     * used by NewTTData, so the two models are not interchangeable.
     */
    @SerializedName("ttcreationdatetime")
    @Expose
    private String ttcreationdatetime;

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getSitecode() {
        return sitecode;
    }

    public void setSitecode(String sitecode) {
        this.sitecode = sitecode;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public String getTtcreationdatetime() {
        return ttcreationdatetime;
    }

    public void setTtcreationdatetime(String ttcreationdatetime) {
        this.ttcreationdatetime = ttcreationdatetime;
    }

}
