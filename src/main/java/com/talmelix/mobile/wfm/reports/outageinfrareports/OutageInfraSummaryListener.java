/*
 * Callbacks for outage and infra summaries: the day methods receive parsed models, the MTD methods
 * receive a raw JSONObject with a message, and an outage-day failure receives an error string.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports;

import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraDayResponseDetailsModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageDayResponseDetailsModel;

import org.json.JSONObject;

public interface OutageInfraSummaryListener {
    public void InfraDaySummary(InfraDayResponseDetailsModel model);
    public void InfraMtdSummary(JSONObject object, String msg);
    public void OutageDaySuccess(OutageDayResponseDetailsModel outageDayResponse);
    public void OutageMtdSummary(JSONObject object, String msg);
    public void outageDayFailure(String errorMessage);
}
