/*
 * Draws a grouped MPAndroidChart bar chart with two bars per x position, one from the outage
 * values and one from the alarm values, labelled by the circle list. outageAndAlarmBarChart stores
 * the caller's lists and listener in fields and then calls openMpBarChart. That method builds the
 * entries through getDataSet, groups and styles the bars, derives the left-axis top from the
 * largest value and forwards bar taps to the caller's listener. getDataSet and getXAxisValues read
 * the stored fields, so they reflect the most recent outageAndAlarmBarChart call.
 */
package com.talmelix.mobile.wfm.chart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarChartConfiguration {

    /**
     * The empty lists are only defaults; outageAndAlarmBarChart replaces them with the caller's
     * own list references, not copies.
     */
    List<Integer> mOutageColors = new ArrayList<>();
    List<Integer> mAlarmColors = new ArrayList<>();
    List<Integer> mOutageValue = new ArrayList<>();
    List<String> mCircleList = new ArrayList<>();
    List<Integer> mAlarmValue = new ArrayList<>();
    BarChart mBarChart;
    Context mContext;
    String mIdentifier;
    private SetOnChartClickListener setOnChartClickListener;
    int maxValue;

    public void outageAndAlarmBarChart(Context mContext,
                                       BarChart mBarChart,
                                       List<Integer> mOutageValue,
                                       List<Integer> mOutageColors,
                                       List<Integer> mAlarmValue,
                                       List<Integer> mAlarmColors,
                                       List<String> mCircleList,
                                       SetOnChartClickListener onChartClickListener) {

        this.mContext = mContext;
        this.mBarChart = mBarChart;
        this.mOutageValue = mOutageValue;
        this.mAlarmValue = mAlarmValue;
        this.mCircleList = mCircleList;
        this.mOutageColors = mOutageColors;
        this.mAlarmColors = mAlarmColors;
        this.setOnChartClickListener = onChartClickListener;

        openMpBarChart();
    }

    public void openBarChart(Context mContext,
                             BarChart mBarChart,
                             List<Integer> mOutageValue,
                             List<String> mCircleList,
                             List<Integer> mAlarmValue,
                             SetOnChartClickListener onChartClickListener) {
    }

    private void openMpBarChart() {

        BarData mpBarChartData = new BarData(getDataSet());
        // Width of each bar in x units; groupBars below depends on it.
        mpBarChartData.setBarWidth(0.3f); // set custom bar width
        mBarChart.setData(mpBarChartData);
        mBarChart.setVisibleXRangeMaximum(4.0f);
        // Grouping must come after setData, since MPAndroidChart throws when no data is set. Group
        // width is groupSpace plus two bars times (barWidth plus barSpace), 0.4 + 2 × (0.3 + 0) =
        // 1.0, so each pair fills exactly one x unit starting at x = 1.
        mBarChart.groupBars(1f, 0.4f, 0f);

        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.setFitBars(true);
        mBarChart.setDescription(null);
        mBarChart.animateXY(1500, 1500);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setScaleEnabled(false);
        // At most four x units are visible at once, so about four groups show and the rest are
        // reached by scrolling.
        mBarChart.setVisibleXRange(4.0f, 0);
        mBarChart.setGridBackgroundColor(Color.WHITE);

        // The axis maximum is based on the largest alarm or outage value; empty lists count as 0.
        maxValue = mAlarmValue.isEmpty() ? 0 : Collections.max(mAlarmValue);
        if (!mOutageValue.isEmpty()) {
            maxValue = Math.max(maxValue, Collections.max(mOutageValue));
        }

        XAxisValueFormatter formatter = new XAxisValueFormatter(getXAxisValues());
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(0.1f);
        xAxis.setLabelCount(7);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(formatter);


        YAxis axisLeft = mBarChart.getAxisLeft();
        // Small maxima get fixed tops: a largest value of 1 or 2 gives a top of 2 with two labels,
        // and 3 gives a top of 3 with three labels.
        if (maxValue == 1) {
            axisLeft.mAxisMaximum = 2;
            axisLeft.setAxisMaximum(2);
            axisLeft.setLabelCount(2);
            yAxisSettings(axisLeft);
        } else if (maxValue == 2) {
            axisLeft.mAxisMaximum = 2;
            axisLeft.setLabelCount(2);
            yAxisSettings(axisLeft);
        } else if (maxValue == 3) {
            axisLeft.mAxisMaximum = 3;
            axisLeft.setLabelCount(3);
            yAxisSettings(axisLeft);
        } else {
            // Every other case, including 0 from empty lists, pads the top by three: a largest
            // value of 10 gives 13, and 0 gives 3. maxValue then holds the padded figure.
            int yAxisValue = (maxValue + 3);
            maxValue = yAxisValue;
            axisLeft.mAxisMaximum = yAxisValue;
            axisLeft.setAxisMaximum(yAxisValue);
            yAxisSettings(axisLeft);
        }

        mBarChart.invalidate();
        // Taps go to the listener stored by outageAndAlarmBarChart; if that was null, selecting a
        // bar throws.
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                setOnChartClickListener.onCircleClicked(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    public List<String> getXAxisValues() {
        return mCircleList;
    }

    /**
     * Loops over the outage list and reads the alarm list at the same index, so the alarm list
     * must be at least as long or get throws IndexOutOfBoundsException. Each entry's x is its
     * index i.
     */
    public List<IBarDataSet> getDataSet() {
        List<BarEntry> mpbarEntries = new ArrayList<>();
        List<BarEntry> mpbarEntries1 = new ArrayList<>();
        for (int i = 0; i < mOutageValue.size(); i++) {
            float val1 = mOutageValue.get(i);
            mpbarEntries.add(new BarEntry(i, val1));
            float val2 = mAlarmValue.get(i);
            mpbarEntries1.add(new BarEntry(i, val2));


        }
        // The data set labels only appear in the legend, which yAxisSettings turns off.
        BarDataSet set1 = new BarDataSet(mpbarEntries, "Brand 1");
        set1.setValueFormatter(new MyValueFormatter());
        // MPAndroidChart takes bar colors in turn by index and wraps around when the color list is
        // shorter than the entries.
        set1.setColors(mOutageColors);
        BarDataSet set2 = new BarDataSet(mpbarEntries1, "Brand 2");
        set2.setValueFormatter(new MyValueFormatter());
        set2.setColors(mAlarmColors);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        return dataSets;
    }

    /**
     * Besides styling the given axis, this also disables the right axis and the legend for the
     * whole chart, and every maximum branch calls it.
     */
    public void yAxisSettings(YAxis yAxis) {
        yAxis.setValueFormatter(new MyValueAxisFormatter());
        yAxis.setDrawGridLines(false);
        yAxis.setAxisMinimum(0f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);


        Legend l = mBarChart.getLegend();
        mBarChart.getLegendRenderer();
        l.setEnabled(false);
    }

    /**
     * Callback that receives the tapped entry and its highlight.
     */
    public interface SetOnChartClickListener {
        void onCircleClicked(Entry e, Highlight h);
    }


    private float setWidth(int size) {
        if (size >= 4) {
            return 0.85f;
        } else if (size >= 3) {
            return 0.75f;
        } else if (size > 2) {
            return 0.65f;
        } else if (size == 2) {
            return 0.50f;
        } else if (size == 1) {
            return 0.20f;
        }
        return 0.60f;
    }

}
