package com.talmelix.mobile.wfm.NOCModule.model;

import java.io.Serializable;

/**
 * One company (customer) the NOC user may pick, as stored in the local company table.
 */
public class CompanyNocUserModel implements Serializable {
    private final String companyId;
    private final String companyName;

    public CompanyNocUserModel(String companyId, String companyName) {
        this.companyId = companyId;
        this.companyName = companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
