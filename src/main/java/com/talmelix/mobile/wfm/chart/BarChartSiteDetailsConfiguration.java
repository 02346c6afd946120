/*
 * Draws a single-series MPAndroidChart bar chart with one bar per value in mCircleValue, labelled
 * by mCircleList and coloured from mColors. openBarChart stores these and the click listener in
 * fields, then calls openMpBarChart. That method builds the entries, styles the chart and derives
 * the left-axis top from the largest value. It then sets bar width from the label count and
 * registers an anonymous selection listener that forwards taps to the caller.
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

public class BarChartSiteDetailsConfiguration implements OnChartValueSelectedListener {

    List<Integer> mColors = new ArrayList<>();
    List<Integer> mCircleValue = new ArrayList<>();
    List<String> mCircleList = new ArrayList<>();
    BarChart mBarChart;
    Context mContext;
    String mIdentifier;
    private SetOnSiteClickedListener setOnSiteClickedListener;
    int maxValue;

    public void openBarChart(Context mContext,
                             BarChart mBarChart,
                             List<Integer> mCircleValue,
                             List<String> mCircleList,
                             List<Integer> mColors,
                             SetOnSiteClickedListener onSiteClickedListener) {

        this.mContext = mContext;
        this.mBarChart = mBarChart;
        this.mCircleValue = mCircleValue;
        this.mCircleList = mCircleList; // SITE LIST

        this.mColors = mColors;
        this.setOnSiteClickedListener = onSiteClickedListener;

        openMpBarChart();
    }


    private void openMpBarChart() {

        BarData mpBarChartData = new BarData(getDataSet());
        mBarChart.setData(mpBarChartData);

        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.setFitBars(true);
        mBarChart.setDescription(null);
        mBarChart.animateXY(1500, 1500);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setVisibleXRange(4, 0);
        mBarChart.setGridBackgroundColor(Color.WHITE);

        // Collections.max throws NoSuchElementException on an empty list, so at least one value
        // must be passed in.
        maxValue = Collections.max(mCircleValue);

        XAxisValueFormatter formatter = new XAxisValueFormatter(getXAxisValues());
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(0.1f);
        xAxis.setLabelCount(7);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps x labels on whole positions, so each bar index gets at most one
        // label.
        xAxis.setGranularity(1);
        xAxis.setValueFormatter(formatter);


        YAxis axisLeft = mBarChart.getAxisLeft();
        // Largest values of 1 or 2 give a top of 2 and 3 gives 3. Anything else, including 0, gets
        // three added: a largest value of 7 sets the top at 10.
        if (maxValue == 1) {
            axisLeft.mAxisMaximum = 2;
            axisLeft.setAxisMaximum(2);
            axisLeft.setLabelCount(2);
            yAxisSettings(axisLeft);
        } else if (maxValue == 2) {
            axisLeft.mAxisMaximum = 2;
            axisLeft.setAxisMaximum(2);
            axisLeft.setLabelCount(2);
            yAxisSettings(axisLeft);
        } else if (maxValue == 3) {
            axisLeft.mAxisMaximum = 3;
            axisLeft.setAxisMaximum(3);
            axisLeft.setLabelCount(3);
            yAxisSettings(axisLeft);
        } else {
            int yAxisValue = (maxValue + 3);
            maxValue = yAxisValue;
            axisLeft.mAxisMaximum = yAxisValue;
            axisLeft.setAxisMaximum(yAxisValue);
            yAxisSettings(axisLeft);
        }

        // Width comes from the label count, not the value count: five sites give 0.85 and two give
        // 0.50. Changing it on the already attached data is picked up by the invalidate below.
        mpBarChartData.setBarWidth(setWidth(mCircleList.size()));

        mBarChart.invalidate();
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Forwards to the stored listener, which must be non-null when a bar is tapped.
                setOnSiteClickedListener.onSeverityClicked(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    public List<String> getXAxisValues() {
        return mCircleList;
    }

    public List<IBarDataSet> getDataSet() {
        List<BarEntry> mpbarEntries = new ArrayList<>();

        // One entry per value at x equal to its index; MPAndroidChart takes colors from mColors in
        // turn and wraps when that list is shorter.
        for (int i = 0; i < mCircleValue.size(); i++) {
            float val1 = mCircleValue.get(i);
            mpbarEntries.add(new BarEntry(i, val1));

        }
        BarDataSet set1 = new BarDataSet(mpbarEntries, "Brand 1");
        set1.setValueFormatter(new MyValueFormatter());
        set1.setColors(mColors);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        return dataSets;
    }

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
     * Not the listener the chart uses; openMpBarChart registers its own anonymous listener
     * instead.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    public interface SetOnSiteClickedListener {
        void onSeverityClicked(Entry e, Highlight h);
    }

    /**
     * Maps bar count to width: 4 or more gives 0.85, 3 gives 0.75, 2 gives 0.50, 1 gives 0.20, and
     * 0 or less gives 0.60.
     */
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
