/*
 * Holds one ticket's id, date and description strings; setValueTTHistory builds these from map
 * values, and the adapter's getters read them to fill each row.
 */
package com.talmelix.mobile.wfm.others;

public class SiteInfoTTHistoryItem {

    //Variable
    String ttId;
    String ttDate;
    String ttDescription;

    //Constructor
    public SiteInfoTTHistoryItem(String ttId, String ttDate, String ttDescription) {

        // Values are stored as given, so a key missing from the source map arrives here as null.
        this.ttId = ttId;
        this.ttDate = ttDate;
        this.ttDescription = ttDescription;
    }

    //Getters & Setters

    public String getTtId() {
        return ttId;
    }

    public void setTtId(String ttId) {
        this.ttId = ttId;
    }

    public String getTtDate() {
        return ttDate;
    }

    public void setTtDate(String ttDate) {
        this.ttDate = ttDate;
    }

    public String getTtDescription() {
        return ttDescription;
    }

    public void setTtDescription(String ttDescription) {
        this.ttDescription = ttDescription;
    }
}
