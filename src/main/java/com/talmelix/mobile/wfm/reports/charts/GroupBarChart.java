/*
 * Draws an MPAndroidChart grouped bar chart that pairs an outage value and an alarm value for each
 * circle label. A caller creates the object, then calls the GroupBarChart method, which stores its
 * arguments and runs openMpBarChart to style the axes and legend, build two bar sets and group
 * them. MyAxisValueEventFormatter maps each group's centred x position back to its label, so
 * groupBars, the axis range and the formatter's offset of 1 must stay in step.
 */
package com.talmelix.mobile.wfm.reports.charts;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.talmelix.mobile.wfm.chart.BarChartConfiguration;

import java.util.ArrayList;
import java.util.List;

public class GroupBarChart {
    Context mContext;

    String mIdentifier;
    BarChart mChart;
    private BarChartConfiguration.SetOnChartClickListener setOnChartClickListener;

    /**
     * The void return type makes this a plain method, not a constructor, so creating the object
     * leaves the lists empty and the chart untouched until this is called. The lists are kept by
     * reference, and openMpBarChart reads them at once.
     */
    public void GroupBarChart(Context context, BarChart chart, List<Integer> outageValue, List<Integer> outageColors, List<Integer> alarmValue, List<Integer> alarmColors, List<String> circleList, BarChartConfiguration.SetOnChartClickListener setOnChartClickListener)
    {
        mContext=context;
        mChart=chart;
        mOutageValue=outageValue;
        mAlarmValue=alarmValue;
        mCircleList=circleList;
        mOutageColors=outageColors;
        mAlarmColors=alarmColors;


        this.setOnChartClickListener=setOnChartClickListener;
        openMpBarChart();
    }


    /* Initializing the lists */
    List<Integer> mOutageColors=new ArrayList<>();
    List<Integer> mAlarmColors=new ArrayList<>();
    List<Integer> mOutageValue=new ArrayList<>();  // eg: Values = {10,20,30,40}
    List<String> mCircleList=new ArrayList<>();	   // Circle of stations {"C3","C4"...}
    List<Integer> mAlarmValue=new ArrayList<>();   // eg: Values = {10,20,30,40}
    public interface SetOnChartClickListener
    {
        void onCircleClicked(Entry entry, Highlight highlight);
    }

    private void openMpBarChart()
    {
        mChart.setDrawBarShadow(false);
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        /*  Converting the ArrayList (mCircleList) to String Array (CircleList[] ) */
        String[] CircleList = mCircleList.toArray(new String[0]);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceMin(0f);

        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(12f);
        xAxis.setAxisLineColor(Color.BLACK);
        // Starts the axis at 1, the same fromX given to groupBars, which is why the label
        // formatter subtracts 1.
        xAxis.setAxisMinimum(1);

        xAxis.setValueFormatter(new MyAxisValueEventFormatter(CircleList));

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(12f);
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularity(2f);
        leftAxis.setLabelCount(8, true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setXEntrySpace(30f);
        mChart.getLegendRenderer();
        l.setEnabled(true);

        // Both arrays are filled by index over the outage list, so the alarm list must be at least
        // as long or the copy throws. Extra alarm values are dropped, and a null element throws
        // when it is unboxed.
        float str1[] = new float[mOutageValue.size()];
        float str2[] = new float[mAlarmValue.size()];

        for (int st = 0; st < mOutageValue.size(); st++) {

            str1[st] = mOutageValue.get(st);
            str2[st] = mAlarmValue.get(st);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int st = 0; st < mOutageValue.size(); st++) {

            yVals1.add(new BarEntry(st, str1[st]));
            yVals2.add(new BarEntry(st, str2[st]));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "Total Outages");
        set1.setColor(Color.BLUE);
        BarDataSet set2 = new BarDataSet(yVals2, "Infra Alarms");
        set2.setColor(Color.MAGENTA);

        set1.setHighlightEnabled(false);
        set2.setHighlightEnabled(false);

        set1.setDrawValues(true);
        set2.setDrawValues(true);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);

        BarData data = new BarData(dataSets);
        data.setBarWidth(0.30f); // set custom bar width
        // Places the right edge at the end of the last group; with 5 circles the maximum is 6.
        xAxis.setAxisMaximum(1f + CircleList.length);
        xAxis.setLabelCount(7);
        mChart.setData(data);
        mChart.setScaleEnabled(false);

        // With scaling off, the window stays 3 to 4 x units wide, so at most four groups show at
        // once.
        mChart.setVisibleXRangeMaximum(4f);
        mChart.setVisibleXRangeMinimum(3f);
        mChart.setDrawValueAboveBar(true);

        mChart.animateXY(1000, 1000);
        // Two bars of 0.30 plus a 0.4 gap give 2 × 0.30 + 0.4 = 1.0, so group i spans x from 1 + i
        // to 2 + i and its centred label sits at 1.5 + i. groupBars needs the data already set,
        // and it moves the entries, replacing the x = st given above.
        mChart.groupBars(1f, .4f, .0f);
        mChart.invalidate();
    }

    private class LabelFormatter implements IAxisValueFormatter
    {
        BarLineChartBase<?> chart;
        String[] labels;

        LabelFormatter(BarLineChartBase<?> chart, String[] labels)
        {
            this.chart = chart;
            this.labels = labels;
        }

        public String getFormattedValue(float value, AxisBase axis)
        {
            return this.labels[((int)value)];
        }
    }

    /* Formatter class for categorizing x values */
    public class MyAxisValueEventFormatter implements IAxisValueFormatter {
        private String[] values;

        public MyAxisValueEventFormatter(String[] values) {
            this.values = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // For the second group's label at 2.5, the cast gives 2 and the index is 1. A position
            // before the first group, such as 0.5, gives -1, and one after the last gives the
            // array length, so both return an empty label.
            int index = (int) value - 1;

            if(values.length>index && index>=0) {
                return values[index];
            }
            else
                return "";

        }
    }

}
