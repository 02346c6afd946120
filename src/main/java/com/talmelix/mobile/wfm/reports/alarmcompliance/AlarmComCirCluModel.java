/*
 * Holds one cluster's alarm compliance figures, all as strings: the cluster and its circle, the
 * site count, a month name, count and compliance value for each of three month periods, and five
 * alarm type counts. Values are set through the constructor and can be changed through plain
 * setters; no getter computes or validates anything. AlarmComCirCluAdapter renders these objects,
 * and AlarmCompCirclesModel keeps a list of them for each circle.
 */
package com.talmelix.mobile.wfm.reports.alarmcompliance;

public class AlarmComCirCluModel {
    /**
     * Circle and cluster identifiers are stored here, but AlarmComCirCluAdapter does not display
     * circleID, circle or clusterID.
     */
    private String circleID;
    private String circle;
    private String clusterID;
    private String clusterName;
    private String siteCount;

    /**
     * Each period has a month name, a count and a compliance value. The adapter shows the count
     * and the compliance value but not the month name.
     */
    private String bpMonth;
    private String bpMonthCount;
    private String bpMonthCompliance;
    private String pMonth;
    private String pMonthCount;
    private String pMonthCompliance;
    private String cMonth;
    private String cMonthCount;
    private String cMonthCompliance;

    /**
     * The field names start lower case, while the constructor parameters and the getters use
     * upper-case names such as HRT. Values are kept exactly as given, so a count of "3" stays the
     * text "3".
     */
    private String hRT;
    private String lBV;
    private String mF;
    private String dGOL;
    private String sOB;

    /**
     * The parameter order differs from the field order: the three compliance values come right
     * after siteCount and before bpMonth. Because every parameter is a String, a call that passes
     * the months first still compiles and stores a compliance value as a month name.
     */
    public AlarmComCirCluModel(String circleID, String circle, String clusterID, String clusterName, String siteCount,
                               String bpMonthCompliance, String pMonthCompliance, String cMonthCompliance, String bpMonth,
                               String bpMonthCount, String pMonth, String pMonthCount, String cMonth,
                               String cMonthCount, String HRT, String LBV, String MF, String DGOL, String SOB) {
        this.circleID = circleID;
        this.circle = circle;
        this.clusterID = clusterID;
        this.clusterName = clusterName;
        this.siteCount = siteCount;

        this.bpMonthCompliance = bpMonthCompliance;
        this.pMonthCompliance = pMonthCompliance;
        this.cMonthCompliance = cMonthCompliance;

        this.bpMonth = bpMonth;
        this.bpMonthCount = bpMonthCount;
        this.pMonth = pMonth;
        this.pMonthCount = pMonthCount;
        this.cMonth = cMonth;
        this.cMonthCount = cMonthCount;
        this.hRT = HRT;
        this.lBV = LBV;
        this.mF = MF;
        this.dGOL = DGOL;
        this.sOB = SOB;
    }

    public String getCircleID() {
        return circleID;
    }

    public void setCircleID(String circleID) {
        this.circleID = circleID;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getClusterID() {
        return clusterID;
    }

    public void setClusterID(String clusterID) {
        this.clusterID = clusterID;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }


    public String getSiteCount() {
        return siteCount;
    }

    public void setSiteCount(String siteCount) {
        this.siteCount = siteCount;
    }

    public String getBpMonth() {
        return bpMonth;
    }

    public void setBpMonth(String bpMonth) {
        this.bpMonth = bpMonth;
    }

    public String getBpMonthCount() {
        return bpMonthCount;
    }

    public void setBpMonthCount(String bpMonthCount) {
        this.bpMonthCount = bpMonthCount;
    }

    /**
     * The accessors for pMonth fields use a capital P (getPMonth, getPMonthCount), while the
     * compliance accessor is getpMonthCompliance with a lower-case p. The cMonth accessors are
     * split the same way.
     */
    public String getPMonth() {
        return pMonth;
    }

    public void setPMonth(String pMonth) {
        this.pMonth = pMonth;
    }

    public String getPMonthCount() {
        return pMonthCount;
    }

    public void setPMonthCount(String pMonthCount) {
        this.pMonthCount = pMonthCount;
    }

    public String getCMonth() {
        return cMonth;
    }

    public void setCMonth(String cMonth) {
        this.cMonth = cMonth;
    }

    public String getCMonthCount() {
        return cMonthCount;
    }

    public void setCMonthCount(String cMonthCount) {
        this.cMonthCount = cMonthCount;
    }

    public String getHRT() {
        return hRT;
    }

    public void setHRT(String HRT) {
        this.hRT = HRT;
    }

    public String getLBV() {
        return lBV;
    }

    public void setLBV(String LBV) {
        this.lBV = LBV;
    }

    public String getMF() {
        return mF;
    }

    public void setMF(String MF) {
        this.mF = MF;
    }

    public String getDGOL() {
        return dGOL;
    }

    public void setDGOL(String DGOL) {
        this.dGOL = DGOL;
    }

    public String getSOB() {
        return sOB;
    }

    public void setSOB(String SOB) {
        this.sOB = SOB;
    }

    public String getBpMonthCompliance() {
        return bpMonthCompliance;
    }

    public void setBpMonthCompliance(String bpMonthCompliance) {
        this.bpMonthCompliance = bpMonthCompliance;
    }

    public String getpMonthCompliance() {
        return pMonthCompliance;
    }

    public void setpMonthCompliance(String pMonthCompliance) {
        this.pMonthCompliance = pMonthCompliance;
    }

    public String getcMonthCompliance() {
        return cMonthCompliance;
    }

    public void setcMonthCompliance(String cMonthCompliance) {
        this.cMonthCompliance = cMonthCompliance;
    }
}
