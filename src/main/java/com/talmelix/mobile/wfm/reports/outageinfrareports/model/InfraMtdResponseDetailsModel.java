/*
 * Wraps the DayAndMtdInfra array of the infra response as a list of InfraMtdModel rows.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InfraMtdResponseDetailsModel implements Serializable
{
    /**
     * Stays null when the key is absent or JSON null, so callers must check it before iterating;
     * an empty array yields an empty list.
     */
    @SerializedName("DayAndMtdInfra")
    @Expose
    private List<InfraMtdModel> dayAndMtdInfra = null;

    public List<InfraMtdModel> getDayAndMtdInfra()
    {
        return dayAndMtdInfra;
    }

    public void setDayAndMtdInfra(List<InfraMtdModel> dayAndMtdInfra)
    {
        this.dayAndMtdInfra = dayAndMtdInfra;
    }
}
