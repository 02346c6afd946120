/*
 * Holds one cluster's row of counts: seven daily values, a month-to-date total, and the id and
 * name of a user tied to the cluster. Instances sit in the cluster list of InfraMtdBscModel, one
 * level below a circle row.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

public class ClustersResponseModel {
    private String clusterId;
    private String clusterName;
    /**
     * Counts are kept as strings, so any sum or comparison has to parse them first.
     */
    private String day1Count;
    private String day2Count;
    private String day3Count;
    private String day4Count;
    private String day5Count;
    private String day6Count;
    private String day7Count;
    private String mtdCount;
    /**
     * The ten-argument constructor does not set this field or ceUserName, so both stay null until
     * their setters are called.
     */
    private String ceUserId;
    private String ceUserName;

    /**
     * Lets callers fill the fields one by one through the setters, starting with every field null.
     */
    public ClustersResponseModel(){

    }

    /**
     * Takes the values positionally in the order id, name, day1 to day7, then mtd; swapping any
     * two strings compiles silently.
     */
    public ClustersResponseModel(String clusterId, String clusterName, String day1Count, String day2Count, String day3Count, String day4Count, String day5Count, String day6Count, String day7Count, String mtdCount) {
        this.clusterId = clusterId;
        this.clusterName = clusterName;
        this.day1Count = day1Count;
        this.day2Count = day2Count;
        this.day3Count = day3Count;
        this.day4Count = day4Count;
        this.day5Count = day5Count;
        this.day6Count = day6Count;
        this.day7Count = day7Count;
        this.mtdCount = mtdCount;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getDay1Count() {
        return day1Count;
    }

    public void setDay1Count(String day1Count) {
        this.day1Count = day1Count;
    }

    public String getDay2Count() {
        return day2Count;
    }

    public void setDay2Count(String day2Count) {
        this.day2Count = day2Count;
    }

    public String getDay3Count() {
        return day3Count;
    }

    public void setDay3Count(String day3Count) {
        this.day3Count = day3Count;
    }

    public String getDay4Count() {
        return day4Count;
    }

    public void setDay4Count(String day4Count) {
        this.day4Count = day4Count;
    }

    public String getDay5Count() {
        return day5Count;
    }

    public void setDay5Count(String day5Count) {
        this.day5Count = day5Count;
    }

    public String getDay6Count() {
        return day6Count;
    }

    public void setDay6Count(String day6Count) {
        this.day6Count = day6Count;
    }

    public String getDay7Count() {
        return day7Count;
    }

    public void setDay7Count(String day7Count) {
        this.day7Count = day7Count;
    }

    public String getMtdCount() {
        return mtdCount;
    }

    public void setMtdCount(String mtdCount) {
        this.mtdCount = mtdCount;
    }

    public String getCeUserId() {
        return ceUserId;
    }

    public void setCeUserId(String ceUserId) {
        this.ceUserId = ceUserId;
    }

    public String getCeUserName() {
        return ceUserName;
    }

    public void setCeUserName(String ceUserName) {
        this.ceUserName = ceUserName;
    }
}
