/*
 * Holds one entry of the "newTT" array that Gson fills from JSON, one field per key named in its
 * @SerializedName. Every value, coordinates and times included, is kept as the raw String sent, so
 * callers parse numbers or dates themselves. A key missing from the JSON leaves its field null.
 * The nested "ttEvent" object becomes a TtEvent, and the isExpanded flag sits beside the JSON
 * fields without being mapped to any key.
 */
package com.talmelix.mobile.wfm.NOCModule.model.NewTT;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewTTData {


    /**
     * Key matching is exact and case-sensitive: "siteid" is all lower case while "siteCode" and
     * "siteName" are camel case, so a field may be renamed freely but its annotation string must
     * match the key exactly.
     */
    @SerializedName("ttID")
    @Expose
    private String ttID;
    @SerializedName("ttNo")
    @Expose
    private String ttNo;
    @SerializedName("siteid")
    @Expose
    private String siteid;
    @SerializedName("siteCode")
    @Expose
    private String siteCode;
    @SerializedName("siteName")
    @Expose
    private String siteName;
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
    /**
     * Kept as text, not a date; no format is checked on parsing, so any string the server sends is
     * stored.
     */
    @SerializedName("ttCreationTime")
    @Expose
    private String ttCreationTime;
    @SerializedName("circleName")
    @Expose
    private String circleName;
    @SerializedName("clusterName")
    @Expose
    private String clusterName;
    @SerializedName("severity")
    @Expose
    private String severity;
    /**
     * Latitude and longitude arrive as strings; converting them, for example with
     * Double.parseDouble, throws NumberFormatException on an empty or non-numeric value.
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
     * Also a plain string, so sorting entries by it compares text rather than time unless it is
     * parsed first.
     */
    @SerializedName("scheduledDate")
    @Expose
    private String scheduledDate;
    @SerializedName("ttStatus")
    @Expose
    private String ttStatus;
    @SerializedName("contactNumber")
    @Expose
    private String contactNumber;
    /**
     * Nested JSON object mapped to TtEvent; null when "ttEvent" is absent or JSON null, so callers
     * check it before reading its fields.
     */
    @SerializedName("ttEvent")
    @Expose
    private TtEvent ttEvent;

    boolean isExpanded;

    /**
     * Gson writes fields directly through reflection and does not call these accessors; they exist
     * for app code only.
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }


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

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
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

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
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

    public String getScheduledDate() {
        return scheduledDate;
    }

    public void setScheduledDate(String scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public String getTtStatus() {
        return ttStatus;
    }

    public void setTtStatus(String ttStatus) {
        this.ttStatus = ttStatus;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public TtEvent getTtEvent() {
        return ttEvent;
    }

    public void setTtEvent(TtEvent ttEvent) {
        this.ttEvent = ttEvent;
    }
}
