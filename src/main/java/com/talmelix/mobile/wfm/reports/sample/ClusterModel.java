/*
 * Holds one cluster's name, id, outage count and other-alarm count as strings. ClusterAdapter
 * shows the name and both counts and passes the id to its click listener.
 */
package com.talmelix.mobile.wfm.reports.sample;

public class ClusterModel {

    private String clusterName;
    private String clusterId;
    private String OutAge;
    private String otherAlarm;

    /**
     * Argument order is name, id, outage, other alarms; ClusterLevelHomeFragment fills them in
     * that order from the JSON keys clusterName, clusterId, outage and otherAlarm.
     */
    public ClusterModel(String clusterName, String clusterId, String outAge, String otherAlarm) {
        this.clusterName = clusterName;
        this.clusterId = clusterId;
        OutAge = outAge;
        this.otherAlarm = otherAlarm;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getOutAge() {
        return OutAge;
    }

    public void setOutAge(String outAge) {
        OutAge = outAge;
    }

    public String getOtherAlarm() {
        return otherAlarm;
    }

    public void setOtherAlarm(String otherAlarm) {
        this.otherAlarm = otherAlarm;
    }
}
