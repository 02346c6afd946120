/*
 * Turns a chart value into text with one decimal place, thousands grouping in the default locale's
 * symbols and a percent sign, without scaling, so 12.34 becomes "12.3%" and 5 becomes "5.0%".
 */
package com.talmelix.mobile.wfm.reports.charts;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyFloatFormater implements IValueFormatter
{
    private DecimalFormat mFormat;

    public MyFloatFormater()
    {
        this.mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
    {
        return this.mFormat.format(value) + "%";
    }
}
