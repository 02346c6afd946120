/*
 * Hands one row's site id, site name, cleared date and ticket id to a listener.
 */
package com.talmelix.mobile.wfm.NOCModule.model;

public interface ClearAdapterListners {

    public void getDataFromList(String siteId, String siteName, String clearedDate, String ttId);
}
