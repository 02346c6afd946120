/*
 * Gson model for one ticket row of a site-details-by-severity response. Each field is filled from
 * the JSON key named in its @SerializedName, which often differs from the Java name in case (for
 * example "OpenTime" to openTime), and keys absent from the JSON leave fields null. @Expose
 * matters only if the Gson instance is built with excludeFieldsWithoutExposeAnnotation, in which
 * case every field here is still included for both reading and writing.
 */
package com.talmelix.mobile.wfm.reports.sample;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SiteDetailsSeverityWiseModel {

    /**
     * Key matching is case-sensitive, so a response sending "TTID" would leave this null.
     */
    @SerializedName("ttID")
    @Expose
    private String ttID;
    @SerializedName("OpenTime")
    @Expose
    private String openTime;
    /**
     * The key is "Circleid" with a lower-case id, unlike "ClusterID" and "SiteID".
     */
    @SerializedName("Circleid")
    @Expose
    private String circleid;
    @SerializedName("Circle")
    @Expose
    private String circle;
    /**
     * Fields typed Object take whatever Gson builds from the JSON value: a String for a string, a
     * Double for any number, a LinkedTreeMap for an object, an ArrayList for an array, or null.
     */
    @SerializedName("ClusterID")
    @Expose
    private Object clusterID;
    @SerializedName("AccID")
    @Expose
    private String accID;
    @SerializedName("SiteID")
    @Expose
    private String siteID;
    @SerializedName("SiteName")
    @Expose
    private String siteName;
    @SerializedName("SiteEngineer")
    @Expose
    private String siteEngineer;
    @SerializedName("SeverityID")
    @Expose
    private String severityID;
    @SerializedName("SeverityName")
    @Expose
    private String severityName;
    @SerializedName("CustomerSiteID")
    @Expose
    private String customerSiteID;
    @SerializedName("EventName")
    @Expose
    private String eventName;
    @SerializedName("EscalatedLevel")
    @Expose
    private String escalatedLevel;
    /**
     * As with the other Object fields, callers must check the runtime type before casting; a
     * numeric id arrives as a Double such as 1024.0, not an Integer.
     */
    @SerializedName("EmployeeID")
    @Expose
    private Object employeeID;
    /**
     * The six severity keys are lower-case, unlike the other keys; each holds whatever JSON value
     * the response sends under that key.
     */
    @SerializedName("minor")
    @Expose
    private Object minor;
    @SerializedName("major")
    @Expose
    private Object major;
    @SerializedName("critical")
    @Expose
    private Object critical;
    @SerializedName("normal")
    @Expose
    private Object normal;
    @SerializedName("emergency")
    @Expose
    private Object emergency;
    @SerializedName("planned")
    @Expose
    private Object planned;
    /**
     * Read as Object, so a total of 12 arrives as the Double 12.0.
     */
    @SerializedName("GrandTotal")
    @Expose
    private Object grandTotal;
    /**
     * The filter dates are also kept as raw Objects; no date parsing happens here, so a string
     * date stays a String.
     */
    @SerializedName("DataFilterStartDate")
    @Expose
    private Object dataFilterStartDate;
    @SerializedName("DataFilterEndDate")
    @Expose
    private Object dataFilterEndDate;

    /**
     * The accessors below return and store values exactly as held, with no conversion or null
     * check.
     */
    public String getTtID() {
        return ttID;
    }

    public void setTtID(String ttID) {
        this.ttID = ttID;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    /**
     * Returns the raw Gson value; a cast to String throws ClassCastException when the JSON held a
     * number.
     */
    public Object getClusterID() {
        return clusterID;
    }

    public void setClusterID(Object clusterID) {
        this.clusterID = clusterID;
    }

    public String getAccID() {
        return accID;
    }

    public void setAccID(String accID) {
        this.accID = accID;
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

    public String getSiteEngineer() {
        return siteEngineer;
    }

    public void setSiteEngineer(String siteEngineer) {
        this.siteEngineer = siteEngineer;
    }

    public String getSeverityID() {
        return severityID;
    }

    public void setSeverityID(String severityID) {
        this.severityID = severityID;
    }

    public String getSeverityName() {
        return severityName;
    }

    public void setSeverityName(String severityName) {
        this.severityName = severityName;
    }

    public String getCustomerSiteID() {
        return customerSiteID;
    }

    public void setCustomerSiteID(String customerSiteID) {
        this.customerSiteID = customerSiteID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEscalatedLevel() {
        return escalatedLevel;
    }

    public void setEscalatedLevel(String escalatedLevel) {
        this.escalatedLevel = escalatedLevel;
    }

    public Object getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(Object employeeID) {
        this.employeeID = employeeID;
    }

    public Object getMinor() {
        return minor;
    }

    public void setMinor(Object minor) {
        this.minor = minor;
    }

    public Object getMajor() {
        return major;
    }

    public void setMajor(Object major) {
        this.major = major;
    }

    public Object getCritical() {
        return critical;
    }

    public void setCritical(Object critical) {
        this.critical = critical;
    }

    public Object getNormal() {
        return normal;
    }

    public void setNormal(Object normal) {
        this.normal = normal;
    }

    public Object getEmergency() {
        return emergency;
    }

    public void setEmergency(Object emergency) {
        this.emergency = emergency;
    }

    public Object getPlanned() {
        return planned;
    }

    public void setPlanned(Object planned) {
        this.planned = planned;
    }

    /**
     * To use this as a number, check for Number and call doubleValue, which works whether Gson
     * produced a Double or another Number.
     */
    public Object getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Object grandTotal) {
        this.grandTotal = grandTotal;
    }

    public Object getDataFilterStartDate() {
        return dataFilterStartDate;
    }

    public void setDataFilterStartDate(Object dataFilterStartDate) {
        this.dataFilterStartDate = dataFilterStartDate;
    }

    public Object getDataFilterEndDate() {
        return dataFilterEndDate;
    }

    public void setDataFilterEndDate(Object dataFilterEndDate) {
        this.dataFilterEndDate = dataFilterEndDate;
    }
}
