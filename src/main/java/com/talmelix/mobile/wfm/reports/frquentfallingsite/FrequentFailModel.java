/*
 * Holds one circle's entry in the frequently failing sites report: its id, its name, the number of
 * failures as text and the site type. It also carries two view flags, whether the entry is
 * expanded and whether data is available, together with the list of failing sites under it. All
 * four text fields are set by the constructor, and the flags and the site list are set through
 * setters.
 */
package com.talmelix.mobile.wfm.reports.frquentfallingsite;

import java.util.List;

public class FrequentFailModel {
    private String circleId, circleName, failNoTimes, siteType;
    /**
     * Both flags start false, because the constructor does not set them.
     */
    private boolean isExpended, isDataAvailable;
    /**
     * Null until setFailSiteListModelList is called; the constructor leaves it unset.
     */
    private List<FrequentllyFailSiteListModel> failSiteListModelList;

    public FrequentFailModel(String circleId, String circleName, String failNoTimes, String siteType) {
        this.circleId = circleId;
        this.circleName = circleName;
        this.failNoTimes = failNoTimes;
        this.siteType = siteType;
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

    /**
     * The count is kept and returned as a String exactly as stored; callers that need a number
     * must parse it.
     */
    public String getFailNoTimes() {
        return failNoTimes;
    }

    public void setFailNoTimes(String failNoTimes) {
        this.failNoTimes = failNoTimes;
    }

    public String getSiteType() {
        return siteType;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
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

    public List<FrequentllyFailSiteListModel> getFailSiteListModelList() {
        return failSiteListModelList;
    }

    /**
     * Stores the given list reference, so later changes the caller makes to that list show through
     * the getter.
     */
    public void setFailSiteListModelList(List<FrequentllyFailSiteListModel> failSiteListModelList) {
        this.failSiteListModelList = failSiteListModelList;
    }
}
