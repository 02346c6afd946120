package com.talmelix.mobile.wfm.NOCModule.model.EventName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One alarm of the alarm master list: its id and name.
 */
public class AlarmDatum {

    @SerializedName("alarmID")
    @Expose
    private String alarmID;
    @SerializedName("alarmName")
    @Expose
    private String alarmName;

    public String getAlarmID() {
        return alarmID;
    }

    public String getAlarmName() {
        return alarmName;
    }

}
