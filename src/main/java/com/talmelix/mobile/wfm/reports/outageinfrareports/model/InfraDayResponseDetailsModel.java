/*
 * Maps the "DayInfra" array of a response detail into a list of OutageAndInfraDayModel.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InfraDayResponseDetailsModel implements Serializable {
    @SerializedName("DayInfra")
    @Expose
    private List<OutageAndInfraDayModel> dayAndMtdInfra = null;

    public List<OutageAndInfraDayModel> getDayAndMtdInfra() {
        return dayAndMtdInfra;
    }

    public void setDayAndMtdInfra(List<OutageAndInfraDayModel> dayAndMtdInfra) {
        this.dayAndMtdInfra = dayAndMtdInfra;
    }
}
