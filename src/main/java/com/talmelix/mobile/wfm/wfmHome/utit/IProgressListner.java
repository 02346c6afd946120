/*
 * Callback for signalling that a piece of progress has finished.
 */
package com.talmelix.mobile.wfm.wfmHome.utit;

public interface IProgressListner {
    public void onProgressCompleted();
}
