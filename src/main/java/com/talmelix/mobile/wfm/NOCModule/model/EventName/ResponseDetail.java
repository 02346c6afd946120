/*
 * Maps the alarmData JSON array to a list of AlarmDatum.
 */
package com.talmelix.mobile.wfm.NOCModule.model.EventName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDetail {

    /**
     * Null rather than empty when the key is missing, so guard before iterating.
     */
    @SerializedName("alarmData")
    @Expose
    private List<AlarmDatum> alarmData = null;

    public List<AlarmDatum> getAlarmData() {
        return alarmData;
    }

    public void setAlarmData(List<AlarmDatum> alarmData) {
        this.alarmData = alarmData;
    }

}
