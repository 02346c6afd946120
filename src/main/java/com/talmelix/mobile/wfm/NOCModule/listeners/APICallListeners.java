/*
 * Declares one callback with no arguments and no result; each implementer decides what it does.
 */
package com.talmelix.mobile.wfm.NOCModule.listeners;

public interface APICallListeners {

    public void getAPICall();
}
