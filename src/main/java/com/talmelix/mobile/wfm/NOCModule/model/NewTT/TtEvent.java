/*
 * Gson model for the nested "ttEvent" object inside each NewTTData, holding four string values
 * mapped by exact key name; any key absent from the JSON leaves its field null.
 */
package com.talmelix.mobile.wfm.NOCModule.model.NewTT;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TtEvent {

    @SerializedName("eventName")
    @Expose
    private String eventName;
    /**
     * Stored as text; Gson also accepts a JSON number here and keeps it as its string form.
     */
    @SerializedName("alarmID")
    @Expose
    private String alarmID;
    @SerializedName("outageCategory")
    @Expose
    private String outageCategory;
    @SerializedName("faultEquipment")
    @Expose
    private String faultEquipment;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getAlarmID() {
        return alarmID;
    }

    public void setAlarmID(String alarmID) {
        this.alarmID = alarmID;
    }

    public String getOutageCategory() {
        return outageCategory;
    }

    public void setOutageCategory(String outageCategory) {
        this.outageCategory = outageCategory;
    }

    public String getFaultEquipment() {
        return faultEquipment;
    }

    public void setFaultEquipment(String faultEquipment) {
        this.faultEquipment = faultEquipment;
    }
}
