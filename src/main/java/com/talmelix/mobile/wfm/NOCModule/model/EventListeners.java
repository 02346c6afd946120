/*
 * Callbacks for calling, WhatsApp, SMS, and moving on with ticket details.
 */
package com.talmelix.mobile.wfm.NOCModule.model;

public interface EventListeners {

    public void phoneCall(String mobileNo);
    public void sendWhatsApp(String contactNumber, String message);
    public void sendSMS(String contactNumber, String message);
    /**
     * All seven are Strings, so a swapped argument still compiles.
     */
    public void navigateToNextActiivty(String siteId, String siteCode, String ttId, String eventName,
                                       String ttCreationTime, String alarmId, String ttNo);

}
