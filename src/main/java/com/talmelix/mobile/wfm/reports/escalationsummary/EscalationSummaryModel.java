/*
 * Holds one circle's escalation counts as strings. There are totals for BSC, hub and normal, then
 * the same three counts for each of four levels. It also carries an expanded flag, a
 * data-available flag and a list of EscalationLevelsModel. Values are set through one of two
 * constructors and then read or replaced through plain getters and setters. Nothing is parsed or
 * checked, so a count may be any string, including an empty one, or null.
 * EscalationSummaryFragment builds its rows with the full constructor.
 */
package com.talmelix.mobile.wfm.reports.escalationsummary;

import java.util.ArrayList;
import java.util.List;

public class EscalationSummaryModel {
    /**
     * Starts as an empty list, so the getter returns a non-null list unless the setter is given
     * null. The getter returns this same list object, so changes a caller makes to it are seen
     * here.
     */
    private List<EscalationLevelsModel> escalationLevelsModelList = new ArrayList<>();
    private String circleName,circleId,bscCount;
    private String hubCount,normalCount;
    private String levelOneBscCount,levelOneHubCount,levelOneNormalCount;
    private String levelTwoBscCount,levelTwoHubCount,levelTwoNormalCount;
    private String levelThreeBscCount,levelThreeHubCount,levelThreeNormalCount;
    private String levelFourBscCount,levelFourHubCount,levelFourNormalCount;
    /**
     * Starts false. Only setExpanded changes it.
     */
    private boolean expanded;
    /**
     * Starts false. Its accessors are named isDataAvailable and setDataAvailable, not after the
     * field itself.
     */
    private boolean isDataAvailable;

    /**
     * Sets only the name, the id and the three totals. All twelve per-level counts stay null, so
     * their getters return null until a setter is called.
     */
    public EscalationSummaryModel(String circleName, String circleId, String bscCount, String hubCount, String normalCount) {
        this.circleName = circleName;
        this.circleId = circleId;
        this.bscCount = bscCount;
        this.hubCount = hubCount;
        this.normalCount = normalCount;
    }


    /**
     * Every parameter is a String, so passing values in the wrong order compiles and silently
     * stores them in the wrong fields. The order is: name, id, the three totals, then BSC, hub and
     * normal for level one, then the same for levels two, three and four. For example, the sixth
     * argument becomes levelOneBscCount and the fifteenth becomes levelFourBscCount.
     */
    public EscalationSummaryModel(String circleName, String circleId, String bscCount, String hubCount, String normalCount,
                                  String levelOneBscCount, String levelOneHubCount, String levelOneNormalCount,
                                  String levelTwoBscCount, String levelTwoHubCount, String levelTwoNormalCount,
                                  String levelThreeBscCount, String levelThreeHubCount, String levelThreeNormalCount,
                                  String levelFourBscCount, String levelFourHubCount, String levelFourNormalCount) {
        this.circleName = circleName;
        this.circleId = circleId;
        this.bscCount = bscCount;
        this.hubCount = hubCount;
        this.normalCount = normalCount;
        this.levelOneBscCount = levelOneBscCount;
        this.levelOneHubCount = levelOneHubCount;
        this.levelOneNormalCount = levelOneNormalCount;
        this.levelTwoBscCount = levelTwoBscCount;
        this.levelTwoHubCount = levelTwoHubCount;
        this.levelTwoNormalCount = levelTwoNormalCount;
        this.levelThreeBscCount = levelThreeBscCount;
        this.levelThreeHubCount = levelThreeHubCount;
        this.levelThreeNormalCount = levelThreeNormalCount;
        this.levelFourBscCount = levelFourBscCount;
        this.levelFourHubCount = levelFourHubCount;
        this.levelFourNormalCount = levelFourNormalCount;
    }

    public String getCircleName() {
        return circleName;
    }
    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
    public String getCircleId() {
        return circleId;
    }
    public void setCircleId(String circleId) {
        this.circleId = circleId;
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

    public String getLevelOneBscCount() {
        return levelOneBscCount;
    }

    public void setLevelOneBscCount(String levelOneBscCount) {
        this.levelOneBscCount = levelOneBscCount;
    }

    public String getLevelOneHubCount() {
        return levelOneHubCount;
    }

    public void setLevelOneHubCount(String levelOneHubCount) {
        this.levelOneHubCount = levelOneHubCount;
    }

    public String getLevelOneNormalCount() {
        return levelOneNormalCount;
    }

    public void setLevelOneNormalCount(String levelOneNormalCount) {
        this.levelOneNormalCount = levelOneNormalCount;
    }

    public String getLevelTwoBscCount() {
        return levelTwoBscCount;
    }

    public void setLevelTwoBscCount(String levelTwoBscCount) {
        this.levelTwoBscCount = levelTwoBscCount;
    }

    public String getLevelTwoHubCount() {
        return levelTwoHubCount;
    }

    public void setLevelTwoHubCount(String levelTwoHubCount) {
        this.levelTwoHubCount = levelTwoHubCount;
    }

    public String getLevelTwoNormalCount() {
        return levelTwoNormalCount;
    }

    public void setLevelTwoNormalCount(String levelTwoNormalCount) {
        this.levelTwoNormalCount = levelTwoNormalCount;
    }

    public String getLevelThreeBscCount() {
        return levelThreeBscCount;
    }

    public void setLevelThreeBscCount(String levelThreeBscCount) {
        this.levelThreeBscCount = levelThreeBscCount;
    }

    public String getLevelThreeHubCount() {
        return levelThreeHubCount;
    }

    public void setLevelThreeHubCount(String levelThreeHubCount) {
        this.levelThreeHubCount = levelThreeHubCount;
    }

    public String getLevelThreeNormalCount() {
        return levelThreeNormalCount;
    }

    public void setLevelThreeNormalCount(String levelThreeNormalCount) {
        this.levelThreeNormalCount = levelThreeNormalCount;
    }

    public String getLevelFourBscCount() {
        return levelFourBscCount;
    }

    public void setLevelFourBscCount(String levelFourBscCount) {
        this.levelFourBscCount = levelFourBscCount;
    }

    public String getLevelFourHubCount() {
        return levelFourHubCount;
    }

    public void setLevelFourHubCount(String levelFourHubCount) {
        this.levelFourHubCount = levelFourHubCount;
    }

    public String getLevelFourNormalCount() {
        return levelFourNormalCount;
    }

    public void setLevelFourNormalCount(String levelFourNormalCount) {
        this.levelFourNormalCount = levelFourNormalCount;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Returns the stored list object itself, not a copy.
     */
    public List<EscalationLevelsModel> getEscalationLevelsModelList() {
        return escalationLevelsModelList;
    }

    /**
     * Replaces the stored reference without copying. Later changes to the passed list show through
     * this object, and a null argument makes the getter return null.
     */
    public void setEscalationLevelsModelList(List<EscalationLevelsModel> escalationLevelsModelList) {
        this.escalationLevelsModelList = escalationLevelsModelList;
    }

    public boolean isDataAvailable() {
        return isDataAvailable;
    }

    public void setDataAvailable(boolean dataAvailable) {
        isDataAvailable = dataAvailable;
    }
}
