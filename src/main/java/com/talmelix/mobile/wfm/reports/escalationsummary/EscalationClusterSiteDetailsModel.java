/*
 * Holds one site entry of an escalation cluster report as ten strings, set by the constructor and
 * readable or replaceable through getters and setters. EscalationClusterDetailsAdapter reads each
 * field into a row. No value is checked or converted, so nulls pass straight through to the views.
 */
package com.talmelix.mobile.wfm.reports.escalationsummary;

public class EscalationClusterSiteDetailsModel {

    /**
     * SitName holds the site name, and its getter keeps the same spelling, getSitName.
     */
    private String ClusterName,SiteID, SitName, OpenTime, Classification, alarmName, ticketNo,rca,subRca,operatorName;

    /**
     * Every argument is a string, so a swapped pair still compiles. The order is cluster name,
     * site id, site name, open time, classification, alarm name, ticket number, RCA, sub-RCA and
     * lastly operator name, even though the adapter shows the operator second.
     */
    public EscalationClusterSiteDetailsModel(String ClusterName,String siteID, String sitName, String openTime, String classification, String alarmName, String ticketNo,String rca,String subRca,String operatorName) {

        this.ClusterName = ClusterName;
        this.SiteID = siteID;
        this.SitName = sitName;
        this.OpenTime = openTime;
        this.Classification = classification;
        this.alarmName = alarmName;
        this.ticketNo = ticketNo;

        this.rca = rca;
        this.subRca = subRca;
        this.operatorName = operatorName;

    }

    public String getClusterName() {
        return ClusterName;
    }

    public void setClusterName(String clusterName) {
        ClusterName = clusterName;
    }

    public String getSiteID() {
        return SiteID;
    }

    public void setSiteID(String siteID) {
        SiteID = siteID;
    }

    public String getSitName() {
        return SitName;
    }

    public void setSitName(String sitName) {
        SitName = sitName;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String openTime) {
        OpenTime = openTime;
    }

    public String getClassification() {
        return Classification;
    }

    public void setClassification(String classification) {
        Classification = classification;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getRca() {
        return rca;
    }

    public void setRca(String rca) {
        this.rca = rca;
    }

    public String getSubRca() {
        return subRca;
    }

    public void setSubRca(String subRca) {
        this.subRca = subRca;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
