/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Settings an x or y axis is drawn with, and its range. A minimum or maximum set through
 * setAxisMinimum/setAxisMaximum is fixed; otherwise the chart works it out from the data each time
 * it draws and writes it to mAxisMaximum.
 */
public abstract class AxisBase extends ComponentBase {

    /** Top of the axis range; recomputed from the data unless setAxisMaximum fixed it. */
    public float mAxisMaximum = 0f;
    private float mAxisMinimum = 0f;
    private boolean mCustomAxisMax = false;
    private boolean mCustomAxisMin = false;

    private boolean mDrawGridLines = true;
    private int mGridColor = Color.GRAY;
    private boolean mDrawLabels = true;
    private boolean mDrawAxisLine = true;
    private int mAxisLineColor = Color.GRAY;
    private int mLabelCount = 6;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;
    private IAxisValueFormatter mValueFormatter;
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.#");

    public void setDrawGridLines(boolean enabled) {
        this.mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGridColor(int color) {
        this.mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setDrawLabels(boolean enabled) {
        this.mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setAxisLineColor(int color) {
        this.mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** Number of labels drawn along the axis, at least 2. */
    public void setLabelCount(int count) {
        this.mLabelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.mGranularity = granularity;
        this.mGranularityEnabled = true;
    }

    public float getGranularity() {
        return mGranularityEnabled ? mGranularity : 0f;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.mValueFormatter = formatter;
    }

    /** The label for an axis value: from the formatter set, or the value with at most one decimal. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        return mDefaultFormat.format(value);
    }

    public void setAxisMinimum(float min) {
        this.mAxisMinimum = min;
        this.mCustomAxisMin = true;
    }

    public void setAxisMaximum(float max) {
        this.mAxisMaximum = max;
        this.mCustomAxisMax = true;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /**
     * Takes the given range for each end not fixed by the caller; a range of zero width grows by 1
     * at the top.
     */
    public void calculate(float min, float max) {
        if (!mCustomAxisMin) {
            mAxisMinimum = min;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = max;
        }
        if (mAxisMaximum <= mAxisMinimum) {
            mAxisMaximum = mAxisMinimum + 1f;
        }
    }
}
