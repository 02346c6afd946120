package com.talmelix.mobile.wfm.NOCModule.model;

/**
 * Row actions; all arguments are plain strings, so any formatting or null checks fall to the
 * implementer.
 */
public interface EventListeners {

    public void phoneCall(String mobileNo);
    public void sendWhatsApp(String occurrenceTime, String tTNumber);
    public void sendSMS(String occurrenceTime, String tTNumber);
    public void navigateToNextActiivty(String siteID, String occurrenceTime, String tTnumber, String siteName,
                                       String siteEngineerName, String siteCode, String siteEngineerMobileNo);

}
