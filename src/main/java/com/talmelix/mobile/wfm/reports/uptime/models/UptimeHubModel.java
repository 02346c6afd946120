/*
 * Holds one row of the uptime hub report for a circle: its id and name, seven day counts and an
 * mtdCount, all as strings. It also carries two display flags and an optional list of
 * UptimeClusterModel rows that belong under it. The class only stores values; nothing here
 * computes or checks them.
 */
package com.talmelix.mobile.wfm.reports.uptime.models;

import java.util.List;

public class UptimeHubModel {

    private String circleId;
    private String circleName;
    private String day1Count;
    private String day2Count;
    private String day3Count;
    private String day4Count;
    private String day5Count;
    private String day6Count;
    private String day7Count;
    private String mtdCount;
    /**
     * Both flags default to false and change only through their setters.
     */
    private boolean isExpended;
    private boolean isDataAvailable;
    /**
     * Stays null until setClusterModelList is called, because neither constructor creates a list.
     */
    private List<UptimeClusterModel> clusterModelList;

    /**
     * Leaves every field at its default: strings and the cluster list are null, and the flags are
     * false.
     */
    public UptimeHubModel(){

    }

    /**
     * Copies the id, name, seven day counts and mtdCount in argument order; after this constructor
     * the two flags are still false and the cluster list is null.
     */
    public UptimeHubModel(String circleId, String circleName, String day1Count, String day2Count, String day3Count, String day4Count, String day5Count, String day6Count, String day7Count, String mtdCount) {
        this.circleId = circleId;
        this.circleName = circleName;
        this.day1Count = day1Count;
        this.day2Count = day2Count;
        this.day3Count = day3Count;
        this.day4Count = day4Count;
        this.day5Count = day5Count;
        this.day6Count = day6Count;
        this.day7Count = day7Count;
        this.mtdCount = mtdCount;
        this.isExpended = isExpended;
        this.isDataAvailable = isDataAvailable;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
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

    public boolean isExpended() {
        return isExpended;
    }

    public void setExpended(boolean expended) {
        isExpended = expended;
    }

    public boolean isDataAvailable() {
        return isDataAvailable;
    }

    public void setDataAvailable(boolean dataAvailable) {
        isDataAvailable = dataAvailable;
    }

    public List<UptimeClusterModel> getClusterModelList() {
        return clusterModelList;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through
     * getClusterModelList.
     */
    public void setClusterModelList(List<UptimeClusterModel> clusterModelList) {
        this.clusterModelList = clusterModelList;
    }
}
