/*
 * Gson-mapped record for one entry of the clearedTTData JSON array held by ResponseDetail in this
 * package. Each field is a String bound to the JSON key named in its @SerializedName, so the Java
 * field can be renamed without breaking parsing as long as the annotation value is kept. @Expose
 * marks every field for inclusion when the Gson instance honours that annotation. The getters and
 * setters only read and assign, with no validation or conversion, so any key missing from the
 * reply leaves its field null.
 */
package com.talmelix.mobile.wfm.NOCModule.model.ClearTT;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClearedTTDatum {

    /**
     * ttID and ttNo are separate keys; keep both, since EventListeners.navigateToNextActiivty
     * takes ttId and ttNo as distinct arguments.
     */
    @SerializedName("ttID")
    @Expose
    private String ttID;
    @SerializedName("ttNo")
    @Expose
    private String ttNo;
    @SerializedName("siteID")
    @Expose
    private String siteID;
    @SerializedName("siteName")
    @Expose
    private String siteName;
    @SerializedName("severity")
    @Expose
    private String severity;
    /**
     * scheduledDate, ttCreationTime and clearedDate stay as raw text in whatever format the server
     * sends, so sorting or comparing them needs explicit parsing first.
     */
    @SerializedName("scheduledDate")
    @Expose
    private String scheduledDate;
    @SerializedName("eqPartNumber")
    @Expose
    private String eqPartNumber;
    @SerializedName("equipID")
    @Expose
    private String equipID;
    @SerializedName("equipSINo")
    @Expose
    private String equipSINo;
    @SerializedName("ttDescription")
    @Expose
    private String ttDescription;
    @SerializedName("ttCreationTime")
    @Expose
    private String ttCreationTime;
    /**
     * Latitude and longitude are Strings, not numbers, so parse them before any map or distance
     * use. For example, Double.parseDouble("12.5") gives 12.5, while a null value throws
     * NullPointerException and a blank one throws NumberFormatException.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * ttStatus and severity are free text; this class enforces no set of allowed values.
     */
    @SerializedName("ttStatus")
    @Expose
    private String ttStatus;
    @SerializedName("clearedDate")
    @Expose
    private String clearedDate;

    public String getTtID() {
        return ttID;
    }

    public void setTtID(String ttID) {
        this.ttID = ttID;
    }

    public String getTtNo() {
        return ttNo;
    }

    public void setTtNo(String ttNo) {
        this.ttNo = ttNo;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getScheduledDate() {
        return scheduledDate;
    }

    public void setScheduledDate(String scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public String getEqPartNumber() {
        return eqPartNumber;
    }

    public void setEqPartNumber(String eqPartNumber) {
        this.eqPartNumber = eqPartNumber;
    }

    public String getEquipID() {
        return equipID;
    }

    public void setEquipID(String equipID) {
        this.equipID = equipID;
    }

    public String getEquipSINo() {
        return equipSINo;
    }

    public void setEquipSINo(String equipSINo) {
        this.equipSINo = equipSINo;
    }

    public String getTtDescription() {
        return ttDescription;
    }

    public void setTtDescription(String ttDescription) {
        this.ttDescription = ttDescription;
    }

    public String getTtCreationTime() {
        return ttCreationTime;
    }

    public void setTtCreationTime(String ttCreationTime) {
        this.ttCreationTime = ttCreationTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTtStatus() {
        return ttStatus;
    }

    public void setTtStatus(String ttStatus) {
        this.ttStatus = ttStatus;
    }

    public String getClearedDate() {
        return clearedDate;
    }

    /**
     * Setters accept null. A default Gson instance leaves null fields out when serialising, so the
     * key is then absent from the output.
     */
    public void setClearedDate(String clearedDate) {
        this.clearedDate = clearedDate;
    }

}
