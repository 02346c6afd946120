/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * A bar chart. Each entry is a bar centered on its x; after groupBars, the entries at the same
 * index of each data set stand side by side in one group, the groups one after another from the
 * given x, with the x label in the middle of its group.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mFitBars = false;
    private boolean mGrouped = false;
    private float mGroupFromX;
    private float mGroupSpace;
    private float mBarSpace;

    private final Paint mBarPaint = new Paint();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.mDrawValueAboveBar = enabled;
    }

    /** Leaves half a bar of room at both ends, so the outer bars are not cut. */
    public void setFitBars(boolean enabled) {
        this.mFitBars = enabled;
    }

    /**
     * Groups the bars: group i starts at fromX plus i group widths, a group being the bars of all
     * data sets with barSpace between them, and groupSpace shared out at its two ends.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        this.mGrouped = true;
        this.mGroupFromX = fromX;
        this.mGroupSpace = groupSpace;
        this.mBarSpace = barSpace;
        invalidate();
    }

    private float groupWidth() {
        return mGroupSpace + mData.getDataSets().size() * (mData.getBarWidth() + mBarSpace);
    }

    private int maxEntryCount() {
        int count = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            count = Math.max(count, set.getEntryCount());
        }
        return count;
    }

    @Override
    protected float[] getDataXRange() {
        if (mGrouped) {
            return new float[]{mGroupFromX, mGroupFromX + maxEntryCount() * groupWidth()};
        }
        float half = mFitBars ? mData.getBarWidth() / 2f : 0f;
        return new float[]{mData.getXMin() - half, mData.getXMax() + half};
    }

    @Override
    protected float centerXOf(int dataSetIndex, int entryIndex, Entry e) {
        if (!mGrouped) {
            return e.getX();
        }
        float barWidth = mData.getBarWidth();
        return mGroupFromX + entryIndex * groupWidth() + mGroupSpace / 2f
                + dataSetIndex * (barWidth + mBarSpace) + mBarSpace / 2f + barWidth / 2f;
    }

    @Override
    protected float labelXOf(int entryIndex, Entry e) {
        if (!mGrouped) {
            return e.getX();
        }
        return mGroupFromX + entryIndex * groupWidth() + groupWidth() / 2f;
    }

    private RectF barRect(int dataSetIndex, int entryIndex, BarEntry e) {
        float center = centerXOf(dataSetIndex, entryIndex, e);
        float half = mData.getBarWidth() / 2f;
        return new RectF(xToPixel(center - half), yToPixel(Math.max(e.getY(), 0f), getAxisLeft()),
                xToPixel(center + half), yToPixel(Math.min(e.getY(), 0f), getAxisLeft()));
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        for (int j = 0; j < mData.getDataSets().size(); j++) {
            IBarDataSet set = mData.getDataSetByIndex(j);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = barRect(j, i, e);
                if (mDrawBarShadow) {
                    mBarPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(bar.left, c.top, bar.right, c.bottom, mBarPaint);
                }
                mBarPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mBarPaint);
                if (mHighlighted != null && mHighlighted.getDataSetIndex() == j && mHighlighted.getX() == e.getX()) {
                    mBarPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(bar, mBarPaint);
                }
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int j = 0; j < mData.getDataSets().size(); j++) {
            IBarDataSet set = mData.getDataSetByIndex(j);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setColor(set.getValueTextColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = barRect(j, i, e);
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, j, mViewPortHandler);
                float y = mDrawValueAboveBar ? bar.top - dp(3f) : bar.top + dp(3f) - mTextPaint.ascent();
                canvas.drawText(text, bar.centerX(), y, mTextPaint);
            }
        }
    }
}
