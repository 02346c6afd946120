/*
 * Formats y-axis labels as whole numbers with grouping separators from the default locale,
 * rounding half-even, so 1234.6 becomes "1,235" and 2.5 becomes "2".
 */
package com.talmelix.mobile.wfm.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyValueAxisFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyValueAxisFormatter() {
        mFormat = new DecimalFormat("###,###,###,###");
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return   "" + mFormat.format((value));
    }

}
