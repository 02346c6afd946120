/*
 * Maps each x-axis position on an MPAndroidChart chart to a label taken from the list given to the
 * constructor.
 */
package com.talmelix.mobile.wfm.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class XAxisValueFormatter implements IAxisValueFormatter {

    private List<String> XaxisList;
    public XAxisValueFormatter(List<String> xaxisList) {
        this.XaxisList = xaxisList;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float value is truncated to an index, so 2.7 shows label 2; an index outside the
        // list throws.
        return XaxisList.get((int) value);

    }
}
