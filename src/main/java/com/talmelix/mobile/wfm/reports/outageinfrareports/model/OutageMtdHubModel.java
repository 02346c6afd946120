/*
 * Holds one row of a seven-day plus month-to-date hub count table for a circle, together with row
 * expansion state and a list of clusters attached later. Counts are kept as Strings exactly as
 * supplied. Nothing here parses, checks or totals the counts, so sorting or summing needs parsing
 * by the caller. It has no Gson annotations, so rows are built in code through either constructor
 * and then filled in through setters.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

import java.util.List;

public class OutageMtdHubModel
{
    private String circleId;
    private String circleName;
    /**
     * Seven per-day counts, day1Count through day7Count, held as text; a null or non-numeric value
     * is stored unchanged.
     */
    private String day1Count;
    private String day2Count;
    private String day3Count;
    private String day4Count;
    private String day5Count;
    private String day6Count;
    private String day7Count;
    /**
     * Month-to-date figure, set on its own; nothing here ties it to the seven day counts.
     */
    private String mtdCount;
    /**
     * Row expansion flag; false by default and changed only through setExpended.
     */
    private boolean isExpended;
    /**
     * Starts false and neither constructor sets it, so isDataAvailable() stays false until
     * setDataAvailable(true) is called.
     */
    private boolean isDataAvailable;

    /**
     * Cluster id and name are null after either constructor and are filled in only through their
     * setters.
     */
    private String clusterId;
    private String clusterName;
    /**
     * The row's clusters, set by the adapter once they are fetched; null until then.
     */
    private List<ClustersResponseModel> clustersResponseModelList;

    /**
     * Leaves every String and the cluster list null and both flags false.
     */
    public OutageMtdHubModel()
    {
    }

    /**
     * Assigns the circle id, name and eight counts in parameter order; the cluster fields stay
     * null and both flags stay false.
     */
    public OutageMtdHubModel(String circleId, String circleName, String day1Count, String day2Count, String day3Count, String day4Count, String day5Count, String day6Count, String day7Count, String mtdCount)
    {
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

    public String getCircleId()
    {
        return circleId;
    }

    public void setCircleId(String circleId)
    {
        this.circleId = circleId;
    }

    public String getCircleName()
    {
        return circleName;
    }

    public void setCircleName(String circleName)
    {
        this.circleName = circleName;
    }

    public String getDay1Count()
    {
        return day1Count;
    }

    public void setDay1Count(String day1Count)
    {
        this.day1Count = day1Count;
    }

    public String getDay2Count()
    {
        return day2Count;
    }

    public void setDay2Count(String day2Count)
    {
        this.day2Count = day2Count;
    }

    public String getDay3Count()
    {
        return day3Count;
    }

    public void setDay3Count(String day3Count)
    {
        this.day3Count = day3Count;
    }

    public String getDay4Count()
    {
        return day4Count;
    }

    public void setDay4Count(String day4Count)
    {
        this.day4Count = day4Count;
    }

    public String getDay5Count()
    {
        return day5Count;
    }

    public void setDay5Count(String day5Count)
    {
        this.day5Count = day5Count;
    }

    public String getDay6Count()
    {
        return day6Count;
    }

    public void setDay6Count(String day6Count)
    {
        this.day6Count = day6Count;
    }

    public String getDay7Count()
    {
        return day7Count;
    }

    public void setDay7Count(String day7Count)
    {
        this.day7Count = day7Count;
    }

    public String getMtdCount()
    {
        return mtdCount;
    }

    public void setMtdCount(String mtdCount)
    {
        this.mtdCount = mtdCount;
    }

    public boolean isExpended()
    {
        return isExpended;
    }

    public void setExpended(boolean expended)
    {
        isExpended = expended;
    }

    public boolean isDataAvailable()
    {
        return isDataAvailable;
    }

    public void setDataAvailable(boolean dataAvailable)
    {
        isDataAvailable = dataAvailable;
    }

    public String getClusterId()
    {
        return clusterId;
    }

    public void setClusterId(String clusterId)
    {
        this.clusterId = clusterId;
    }

    public String getClusterName()
    {
        return clusterName;
    }

    public void setClusterName(String clusterName)
    {
        this.clusterName = clusterName;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this row.
     */
    public List<ClustersResponseModel> getClustersResponseModelList()
    {
        return clustersResponseModelList;
    }

    /**
     * Keeps the given reference as is; passing null clears it.
     */
    public void setClustersResponseModelList(List<ClustersResponseModel> clustersResponseModelList)
    {
        this.clustersResponseModelList = clustersResponseModelList;
    }
}
