/*
 * Holds one circle row of the month-to-date BSC summary: seven daily counts and a total, all as
 * strings. It also carries that circle's cluster rows and two view-state flags. Fields beyond the
 * ten set by the second constructor start at Java defaults: the flags false and the list and
 * cluster fields null.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

import java.util.List;

public class InfraMtdBscModel {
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
     * View state rather than server data; it defaults to false and is set only through
     * setExpended.
     */
    private boolean isExpended;
    /**
     * Defaults to false, so a row counts as having no data until setDataAvailable(true) is called.
     */
    private boolean isDataAvailable;
    /**
     * The nested cluster rows for this circle; null until set, so readers must check it before
     * iterating.
     */
    private List<ClustersResponseModel> clustersResponseModelList;
    /**
     * Set only through setClusterId, never by either constructor.
     */
    private String clusterId;
    private String clusterName;

    /**
     * Starts with every string and the list null and both flags false, for filling by setters.
     */
    public InfraMtdBscModel(){

    }

    /**
     * Sets id, name, day1 to day7 and mtd by position; the cluster fields, the list and both flags
     * keep their defaults.
     */
    public InfraMtdBscModel(String circleId, String circleName, String day1Count, String day2Count, String day3Count, String day4Count, String day5Count, String day6Count, String day7Count, String mtdCount) {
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

    /**
     * The accessor pair is isExpended/setExpended, matching the field name as it stands.
     */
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

    public List<ClustersResponseModel> getClustersResponseModelList() {
        return clustersResponseModelList;
    }

    public void setClustersResponseModelList(List<ClustersResponseModel> clustersResponseModelList) {
        this.clustersResponseModelList = clustersResponseModelList;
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
}
