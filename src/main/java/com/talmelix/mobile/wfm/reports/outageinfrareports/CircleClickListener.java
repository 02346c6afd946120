/*
 * Callbacks for circle results: a chosen circle's id and name, day labels with cluster rows, or an
 * error message.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports;

import com.talmelix.mobile.wfm.reports.outageinfrareports.model.ClustersResponseModel;

import java.util.List;

public interface CircleClickListener {
    public void sendCircleDet(String circldId, String circleName);
    public void sendCircleDetails(List<String> days, List<ClustersResponseModel> outageMtdHubCentralList);

    void failResponse(String errorMessage);
}
