/*
 * Holds one site's internal id, customer code, customer name, customer id and engineer name.
 * Implementing Serializable lets the whole object pass through Java serialization, so every field
 * must stay serializable, which the five Strings are.
 */
package com.talmelix.mobile.wfm.NOCModule.model;

import java.io.Serializable;

public class SiteNocDetailModel implements Serializable {

    private String customerSiteCode;
    private String customerSiteName;
    private String customerSiteId;
    private String siteEngineerName;
    private String customerInternalSiteId;

    /**
     * The constructor's parameter order differs from the field order: the internal id comes first,
     * then code, name, customer id and engineer. For example, new SiteNocDetailModel("I1", "C1",
     * "N1", "S1", "E1") sets customerInternalSiteId to "I1" and customerSiteCode to "C1". Because
     * all five parameters are Strings, a swapped pair compiles and silently mislabels the data.
     */
    public SiteNocDetailModel(String customerInternalSiteId, String customerSiteCode, String customerSiteName, String customerSiteId,
                              String siteEngineerName) {
        this.customerSiteCode = customerSiteCode;
        this.customerSiteName = customerSiteName;
        this.customerSiteId = customerSiteId;
        this.siteEngineerName = siteEngineerName;
        this.customerInternalSiteId = customerInternalSiteId;

    }

    public String getCustomerInternalSiteId() {
        return customerInternalSiteId;
    }

    public void setCustomerInternalSiteId(String customerInternalSiteId) {
        this.customerInternalSiteId = customerInternalSiteId;
    }

    public String getCustomerSiteCode() {
        return customerSiteCode;
    }

    public void setCustomerSiteCode(String customerSiteCode) {
        this.customerSiteCode = customerSiteCode;
    }

    public String getCustomerSiteName() {
        return customerSiteName;
    }

    public void setCustomerSiteName(String customerSiteName) {
        this.customerSiteName = customerSiteName;
    }

    public String getCustomerSiteId() {
        return customerSiteId;
    }

    public void setCustomerSiteId(String customerSiteId) {
        this.customerSiteId = customerSiteId;
    }

    public String getSiteEngineerName() {
        return siteEngineerName;
    }

    public void setSiteEngineerName(String siteEngineerName) {
        this.siteEngineerName = siteEngineerName;
    }
}
