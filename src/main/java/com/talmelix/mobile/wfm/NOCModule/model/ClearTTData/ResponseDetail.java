/*
 * Gson-mapped single object for one cleared ticket: site id, site code, ticket id, alarm and clear
 * time. All are kept as raw Strings with no conversion, and a missing key leaves its field null.
 */
package com.talmelix.mobile.wfm.NOCModule.model.ClearTTData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseDetail {

    @SerializedName("siteID")
    @Expose
    private String siteID;
    /**
     * The wire key is all lowercase "sitecode". Gson matches keys case-sensitively, so changing
     * the annotation to "siteCode" would leave this field null after parsing.
     */
    @SerializedName("sitecode")
    @Expose
    private String sitecode;
    @SerializedName("ttID")
    @Expose
    private String ttID;
    @SerializedName("alarm")
    @Expose
    private String alarm;
    /**
     * The clear time arrives as text and is never parsed here.
     */
    @SerializedName("ttClearDatetime")
    @Expose
    private String ttClearDatetime;

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getSitecode() {
        return sitecode;
    }

    public void setSitecode(String sitecode) {
        this.sitecode = sitecode;
    }

    public String getTtID() {
        return ttID;
    }

    public void setTtID(String ttID) {
        this.ttID = ttID;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public String getTtClearDatetime() {
        return ttClearDatetime;
    }

    public void setTtClearDatetime(String ttClearDatetime) {
        this.ttClearDatetime = ttClearDatetime;
    }

}
