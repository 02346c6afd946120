/*
 * Wraps the DayOutAge array of the outage day response as a list of OutageAndInfraDayModel rows.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OutageDayResponseDetailsModel implements Serializable
{
    /**
     * The Java name differs from the key; only "DayOutAge" is matched, and the field stays null
     * when that key is absent.
     */
    @SerializedName("DayOutAge")
    @Expose
    private List<OutageAndInfraDayModel> dayAndMtdOutAge = null;

    public List<OutageAndInfraDayModel> getDayAndMtdOutAge()
    {
        return dayAndMtdOutAge;
    }

    public void setDayAndMtdOutAge(List<OutageAndInfraDayModel> dayAndMtdOutAge)
    {
        this.dayAndMtdOutAge = dayAndMtdOutAge;
    }
}
