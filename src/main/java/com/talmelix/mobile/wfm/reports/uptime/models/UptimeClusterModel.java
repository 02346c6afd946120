/*
 * Holds one cluster row: an id, a name, seven day values and a month-to-date value, all as
 * strings, set together through the single constructor and changed one at a time through setters.
 * Unlike the circle-level models it carries no open flag or nested list, so nothing below it can
 * be expanded.
 */
package com.talmelix.mobile.wfm.reports.uptime.models;

public class UptimeClusterModel {
    private String clusterId;
    private String clusterName;
    private String day1Count;
    private String day2Count;
    private String day3Count;
    private String day4Count;
    private String day5Count;
    private String day6Count;
    private String day7Count;
    /**
     * Month-to-date value kept as text like the day values; no number parsing happens here.
     */
    private String mtdCount;


    /**
     * The only constructor takes every field, so each instance is fully filled when created;
     * values are stored as given, null included.
     */
    public UptimeClusterModel(String clusterId,String clusterName,String day1Count,String day2Count,String day3Count,String day4Count,String day5Count,String day6Count,String day7Count,String mtdCount) {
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

    /**
     * Returned as stored, possibly null or empty; any fallback text is left to the caller.
     */
    public String getMtdCount() {
        return mtdCount;
    }

    public void setMtdCount(String mtdCount) {
        this.mtdCount = mtdCount;
    }
}
