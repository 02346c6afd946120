package com.talmelix.mobile.wfm.NOCModule.model.SiteInfo;

/**
 * Reply type of APIInterface.getSiteIDDataList (GET SiteSummaryDetail). Nothing calls that
 * method, so no field of the reply is read.
 */
public class MainResponseDataDetail {

}
