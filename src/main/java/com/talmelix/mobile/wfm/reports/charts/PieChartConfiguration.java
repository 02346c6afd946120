/*
 * Fills an MPAndroidChart pie chart from parallel lists of slice values, codes and colours, and
 * opens a detail screen when a slice of the "outageVsInfra" chart is tapped. openPieChart copies
 * its arguments into static fields and calls openMpPieChart, which styles the chart, attaches the
 * tap listener and calls setData to build the slices from the static lists. The static context is
 * non-null only during setup and during a tap's chartClickOption call.
 */
package com.talmelix.mobile.wfm.reports.charts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.talmelix.mobile.wfm.reports.sample.CircleBreakLineChartActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static; each chart's click listener keeps its own identifier, codes and context,
 * so a second openPieChart call does not change what an earlier chart's listener reads.
 */
public class PieChartConfiguration
{
    static Context mContext;
    private String dayOrMtd;
    private PieChartConfiguration(Context context)
    {
    }

    static String mIdentifier;

    static List<Integer> mColors=new ArrayList<>();
    static List<Float> mDistributions=new ArrayList<>();
    static List<String> mCode=new ArrayList<>();
    public static void openPieChart(Context context, String chartIdentifier, PieChart pieChart, List<String> code,List<Integer> colorlist,List<Float> dis,String dayOrMtd)
    {
        mContext=context;
        mColors=colorlist;
        mDistributions=dis;
        mIdentifier = chartIdentifier;
        mCode=code;



        openMpPieChart(pieChart,dayOrMtd);
        // This is cleared right after setup, and the tap listener sets it again only around each
        // chartClickOption call, which reads this field.
        mContext=null;
        Legend legend = pieChart.getLegend();
        legend.setTextSize(12f);
        legend.setEnabled(false);
    }


    private static void openMpPieChart(final PieChart pieChart, final String dayOrMtd)
    {
        try
        {



            final Context context = mContext;
            final String identifier = mIdentifier;
            final List<String> code = mCode;
            // Percent mode shows each slice as its share of the total, so values {30, 10} are
            // labelled 75.0% and 25.0% by MyFloatFormater.
            pieChart.setUsePercentValues(true);
            Description description =new Description();
            description.setText("");
            pieChart.setDescription(description);
            pieChart.setDragDecelerationFrictionCoef(0.95f);
            pieChart.setDrawHoleEnabled(false);
            pieChart.setTransparentCircleColor(Color.WHITE);

            // A null identifier throws here, and the catch below logs it, so the chart gets no
            // listener or data.
            if (mIdentifier.equals("outageVsInfra"))
            {
                pieChart.setDrawHoleEnabled(false);
                pieChart.setHoleColor(Color.WHITE);
                pieChart.setTransparentCircleAlpha(110);
                pieChart.setHoleRadius(0f);
                pieChart.setTransparentCircleRadius(0f);
                pieChart.setRotationEnabled(false);
            }
            pieChart.setRotationEnabled(false);
            pieChart.setHighlightPerTapEnabled(true);

            pieChart.setCenterTextSize(15f);
            pieChart.setDrawCenterText(true);
            pieChart.setRotationAngle(0.0F);
            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
            {
                public void onValueSelected(Entry entry, Highlight highlight)
                {
                    if (entry == null)
                        return;
                    Log.e("VAL SELECTED", "Value: " + entry.getY() + ", index: " + highlight.getX() + ", DataSet index: " + highlight.getDataIndex() + "  " + highlight.getXPx() + " " + highlight.getStackIndex() + " " + highlight.getDataSetIndex());


                    // For a pie chart the highlight's x is the tapped slice's index, in the order
                    // setData built the entries, so it picks that slice's code.
                    int stationId=(int) highlight.getX();
                    String stationName=code.get(stationId);
                    mContext = context;
                    chartClickOption(identifier,stationName,dayOrMtd);
                    mContext = null;
                }

                public void onNothingSelected()
                {
                    // Clearing a selection hides the centre text that setup turned on, until the
                    // chart is set up again.
                    pieChart.setDrawCenterText(false);
                }

            });
            setData(pieChart,mDistributions.size());



            pieChart.animateY(1500, Easing.EasingOption.EaseInOutCubic);
            pieChart.getLegendRenderer();
        }

        catch (Exception e)
        {
            Log.d("PieChart", "DCVoltage/openMPChart/Exception");

        }
    }


    /**
     * Only "outageVsInfra" acts: it starts CircleBreakLineChartActivity with the extra
     * "selectedSeries" set to dayOrMtd and the code joined by one space, e.g. "Day C3", and shows
     * a toast. The identifier is returned unchanged, and mContext must be set when this runs.
     */
    private static String chartClickOption(String chartidentifier, String mValue, String dayOrMtd) {
        // outage vs infra selected
        if (chartidentifier.equals("outageVsInfra")) {
            Intent intent = new Intent(mContext, CircleBreakLineChartActivity.class);

            intent.putExtra("selectedSeries", dayOrMtd + " " + mValue);
            mContext.startActivity(intent);
            Toast.makeText(mContext, "selectedSeries= " + mValue, Toast.LENGTH_SHORT).show();
        }
        return chartidentifier;
    }
    private static void setData(PieChart pieChart, int count)
    {
        try
        {
            ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
            // Entry i takes the value mDistributions[i], the label mCode[i] and i as data. A
            // shorter mCode throws, the catch logs it, and the chart keeps its previous data.
            for (int i = 0; i < count; i++) {
                yVals1.add(new PieEntry(mDistributions.get(i), mCode.get(i), i));
            }

            PieDataSet dataSet = new PieDataSet(yVals1, "");
            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < count; i++)
                xVals.add(String.valueOf(mCode.get(i)));
            dataSet.setSliceSpace(1f);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            dataSet.setSelectionShift(7f);
            // If there are fewer colours than slices, the colours are reused in turn.
            dataSet.setColors(mColors);

            PieData data;
            data=new PieData(dataSet);

            data.setValueFormatter(new MyFloatFormater());
            data.setValueTextSize(14f);
            data.setValueTextColor(Color.WHITE);

            pieChart.setData(data);
            // This clears any highlight left from earlier data, so no slice starts shifted out.
            pieChart.highlightValues(null);
            pieChart.invalidate();
        }
        catch (Exception e)
        {
            // The exception is logged with its stack trace, since its message may be null.
            Log.d("TAG", "setData failed", e);
        }

    }

}
