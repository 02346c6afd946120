/*
 * Holds one circle's alarm compliance summary, together with its display state and the circle's
 * cluster rows. The constructor fills the seventeen string figures: ids, site count, a name and
 * count for each of three month periods, three compliance percentages and five alarm counts. The
 * five selection flags, the data-available flag and the expanded flag all start false, and the
 * cluster list starts null, until their setters are called. Each cluster row is an
 * AlarmComCirCluModel, so similar figures are held at both circle and cluster level.
 */
package com.talmelix.mobile.wfm.reports.alarmcompliance;

import java.util.List;

public class AlarmCompCirclesModel {
    private String circleId;
    private String circleName;
    private String siteCounts;
    /**
     * These are the name and count pairs for the three periods. Unlike the cluster model, this
     * class keeps each period's compliance in a separate ...PercentageCompliance field further
     * down.
     */
    private String befPreMonthName;
    private String befPreMonthCount;
    private String preMonthName;
    private String preMonthCount;
    private String currMonthName;
    private String currMonthCount;
    /**
     * Five alarm counts stored as strings. Each one pairs by name with one of the selection flags
     * below, but nothing in this class links a count to its flag.
     */
    private String hrtCount;
    private String mfCount;
    private String sobCount;
    private String lbvCount;
    private String dgolCount;
    /**
     * The selection flags default to false and change only through their setters; this class never
     * reads them itself.
     */
    private boolean isHrSelected;
    private boolean isMfSelected;
    private boolean isSobSelected;
    private boolean isLbvSelected;
    private boolean isDgolSelected;
    /**
     * Defaults to false and is set only by callers; it is not derived from the counts or from the
     * cluster list.
     */
    private boolean isDataAvailable;
    /**
     * Starts false until setExpanded(true) is called.
     */
    private boolean isExpanded;
    /**
     * Null until setAlarmComCirCluModelList is called, so callers must check for null before
     * iterating. The list is stored by reference, so any edits the caller makes after setting it
     * are visible through the getter.
     */
    private List<AlarmComCirCluModel> alarmComCirCluModelList;

    /**
     * Compliance values for each month period, kept as text. AlarmComCirCluAdapter treats
     * "Infinity" and "NaN" as unusable, and nothing in this class filters those values out.
     */
    private String bpMonthPercentageCompliance;
    private String pMonthPercentageCompliance;
    private String cMonthPercentageCompliance;


    /**
     * The parameter order is ids, site count, the three name and count pairs, the three compliance
     * values, then the five alarm counts. With seventeen String parameters, a swapped argument
     * still compiles without error.
     */
    public AlarmCompCirclesModel(String circleId, String circleName, String siteCounts, String befPreMonthName,
                                 String befPreMonthCount, String preMonthName, String preMonthCount,
                                 String currMonthName, String currMonthCount, String bpMonthPercentageCompliance,
                                 String pMonthPercentageCompliance, String cMonthPercentageCompliance, String hrtCount,
                                 String mfCount, String sobCount, String lbvCount, String dgolCount) {
        this.circleId = circleId;
        this.circleName = circleName;
        this.siteCounts = siteCounts;
        this.befPreMonthName = befPreMonthName;
        this.befPreMonthCount = befPreMonthCount;
        this.preMonthName = preMonthName;
        this.preMonthCount = preMonthCount;
        this.currMonthName = currMonthName;
        this.currMonthCount = currMonthCount;

        this.bpMonthPercentageCompliance = bpMonthPercentageCompliance;
        this.pMonthPercentageCompliance = pMonthPercentageCompliance;
        this.cMonthPercentageCompliance = cMonthPercentageCompliance;

        this.hrtCount = hrtCount;
        this.mfCount = mfCount;
        this.sobCount = sobCount;
        this.lbvCount = lbvCount;
        this.dgolCount = dgolCount;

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

    public String getSiteCounts() {
        return siteCounts;
    }

    public void setSiteCounts(String siteCounts) {
        this.siteCounts = siteCounts;
    }

    public String getBefPreMonthName() {
        return befPreMonthName;
    }

    public void setBefPreMonthName(String befPreMonthName) {
        this.befPreMonthName = befPreMonthName;
    }

    public String getBefPreMonthCount() {
        return befPreMonthCount;
    }

    public void setBefPreMonthCount(String befPreMonthCount) {
        this.befPreMonthCount = befPreMonthCount;
    }

    public String getPreMonthName() {
        return preMonthName;
    }

    public void setPreMonthName(String preMonthName) {
        this.preMonthName = preMonthName;
    }

    public String getPreMonthCount() {
        return preMonthCount;
    }

    public void setPreMonthCount(String preMonthCount) {
        this.preMonthCount = preMonthCount;
    }

    public String getCurrMonthName() {
        return currMonthName;
    }

    public void setCurrMonthName(String currMonthName) {
        this.currMonthName = currMonthName;
    }

    public String getCurrMonthCount() {
        return currMonthCount;
    }

    public void setCurrMonthCount(String currMonthCount) {
        this.currMonthCount = currMonthCount;
    }

    public String getHrtCount() {
        return hrtCount;
    }

    public void setHrtCount(String hrtCount) {
        this.hrtCount = hrtCount;
    }

    public String getMfCount() {
        return mfCount;
    }

    public void setMfCount(String mfCount) {
        this.mfCount = mfCount;
    }

    public String getSobCount() {
        return sobCount;
    }

    public void setSobCount(String sobCount) {
        this.sobCount = sobCount;
    }

    public String getLbvCount() {
        return lbvCount;
    }

    public void setLbvCount(String lbvCount) {
        this.lbvCount = lbvCount;
    }

    public String getDgolCount() {
        return dgolCount;
    }

    public void setDgolCount(String dgolCount) {
        this.dgolCount = dgolCount;
    }

    /**
     * For the boolean accessors, the setter drops the field's "is" prefix, as in setHrSelected,
     * while the getter keeps it, as in isHrSelected.
     */
    public boolean isHrSelected() {
        return isHrSelected;
    }

    public void setHrSelected(boolean hrSelected) {
        isHrSelected = hrSelected;
    }

    public boolean isMfSelected() {
        return isMfSelected;
    }

    public void setMfSelected(boolean mfSelected) {
        isMfSelected = mfSelected;
    }

    public boolean isSobSelected() {
        return isSobSelected;
    }

    public void setSobSelected(boolean sobSelected) {
        isSobSelected = sobSelected;
    }

    public boolean isLbvSelected() {
        return isLbvSelected;
    }

    public void setLbvSelected(boolean lbvSelected) {
        isLbvSelected = lbvSelected;
    }

    public boolean isDgolSelected() {
        return isDgolSelected;
    }

    public void setDgolSelected(boolean dgolSelected) {
        isDgolSelected = dgolSelected;
    }

    public boolean isDataAvailable() {
        return isDataAvailable;
    }

    public void setDataAvailable(boolean dataAvailable) {
        isDataAvailable = dataAvailable;
    }

    /**
     * Returns null if the list was never set.
     */
    public List<AlarmComCirCluModel> getAlarmComCirCluModelList() {
        return alarmComCirCluModelList;
    }

    public void setAlarmComCirCluModelList(List<AlarmComCirCluModel> alarmComCirCluModelList) {
        this.alarmComCirCluModelList = alarmComCirCluModelList;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * The compliance accessors mix casing: getcMonthPercentageCompliance and
     * getpMonthPercentageCompliance start lower case after "get", while
     * getBpMonthPercentageCompliance uses a capital B.
     */
    public String getcMonthPercentageCompliance() {
        return cMonthPercentageCompliance;
    }

    public void setcMonthPercentageCompliance(String cMonthPercentageCompliance) {
        this.cMonthPercentageCompliance = cMonthPercentageCompliance;
    }

    public String getBpMonthPercentageCompliance() {
        return bpMonthPercentageCompliance;
    }

    public void setBpMonthPercentageCompliance(String bpMonthPercentageCompliance) {
        this.bpMonthPercentageCompliance = bpMonthPercentageCompliance;
    }

    public String getpMonthPercentageCompliance() {
        return pMonthPercentageCompliance;
    }

    public void setpMonthPercentageCompliance(String pMonthPercentageCompliance) {
        this.pMonthPercentageCompliance = pMonthPercentageCompliance;
    }
}
