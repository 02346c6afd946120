/*
 * Formats the values drawn over bars as whole numbers with grouping, such as 12000 as "12,000" and
 * 0.4 as "0"; only the value is used, and the entry, data set index and viewport are ignored.
 */
package com.talmelix.mobile.wfm.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,###");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return   "" + mFormat.format((value));
    }

}
