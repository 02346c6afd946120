/*
 * Serializable value object for one CE breakdown row, built by the adapter from each CeDetailes
 * element and passed to the inner CE list adapter.
 */
package com.talmelix.mobile.wfm.reports.eventsummary;

public class EventSummaryCEModel implements java.io.Serializable {
    private String ceName;
    /**
     * Totals are kept as the strings read with getString, so a JSON number arrives as its text,
     * e.g. 5 becomes "5".
     */
    private String totalOutage, totalInfra;

    //Constructor
    public EventSummaryCEModel(String ceName, String totalOutage, String totalInfra) {
        this.ceName = ceName;
        this.totalOutage = totalOutage;
        this.totalInfra = totalInfra;
    }

    public String getCeName() {
        return ceName;
    }

    public void setCeName(String ceName) {
        this.ceName = ceName;
    }

    public String getTotalOutage() {
        return totalOutage;
    }

    public void setTotalOutage(String totalOutage) {
        this.totalOutage = totalOutage;
    }

    public String getTotalInfra() {
        return totalInfra;
    }

    public void setTotalInfra(String totalInfra) {
        this.totalInfra = totalInfra;
    }
}
