/*
 * Carries one escalation level: its id, display name and BSC, hub and normal counts, all kept as
 * strings. EscalationLevelAdapter shows the name and counts and hands the id to its click
 * listener.
 */
package com.talmelix.mobile.wfm.reports.escalationsummary;

public class EscalationLevelsModel {

    /**
     * Counts stay strings so they go straight into TextViews. Nothing here parses or validates
     * them.
     */
    private String levelId, levelName, bscCount, hubCount, normalCount;

    //constructor
    public EscalationLevelsModel(String levelId, String levelName, String bscCount, String hubCount, String normalCount) {

        this.levelId = levelId;
        this.levelName = levelName;
        this.bscCount = bscCount;
        this.hubCount = hubCount;
        this.normalCount = normalCount;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getBscCount() {
        return bscCount;
    }

    public void setBscCount(String bscCount) {
        this.bscCount = bscCount;
    }

    public String getHubCount() {
        return hubCount;
    }

    public void setHubCount(String hubCount) {
        this.hubCount = hubCount;
    }

    public String getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(String normalCount) {
        this.normalCount = normalCount;
    }
}
