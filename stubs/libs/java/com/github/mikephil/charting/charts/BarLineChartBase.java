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

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Base of the bar and line charts: an x axis below, a y axis on each side, grid lines, and the
 * data drawn by the subclass in between. The whole x range is always shown; this stand-in has no
 * zoom, drag or scroll, so those settings are only kept.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground = false;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders = false;
    private int mBorderColor = Color.BLACK;
    private boolean mPinchZoom = false;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private float mVisibleXRangeMinimum;
    private float mVisibleXRangeMaximum;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint();

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        this.mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        this.mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        this.mBorderColor = color;
    }

    public void setPinchZoom(boolean enabled) {
        this.mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.mDoubleTapToZoomEnabled = enabled;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        this.mVisibleXRangeMinimum = minXRange;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        this.mVisibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        this.mVisibleXRangeMinimum = minXRange;
        this.mVisibleXRangeMaximum = maxXRange;
    }

    /** No animation here: the chart is redrawn in its final state. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Smallest and largest x the data needs on the axis, before the x axis' own settings. */
    protected abstract float[] getDataXRange();

    /** Where on the x axis the entry at this index of this data set is drawn. */
    protected float centerXOf(int dataSetIndex, int entryIndex, Entry e) {
        return e.getX();
    }

    /** Where on the x axis the label of the entry at this index goes. */
    protected float labelXOf(int entryIndex, Entry e) {
        return e.getX();
    }

    /** Draws the data inside the content area; the canvas is clipped to it. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the value texts of the data. */
    protected abstract void drawValues(Canvas canvas);

    protected float xToPixel(float x) {
        RectF c = mViewPortHandler.getContentRect();
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        if (range == 0f) {
            return c.centerX();
        }
        return c.left + (x - mXAxis.getAxisMinimum()) / range * c.width();
    }

    protected float yToPixel(float y, YAxis axis) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * c.height();
    }

    /** Label values from the bottom to the top of the axis, evenly spread, no closer than its granularity. */
    private float[] yLabelValues(YAxis axis) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        float step = (max - min) / (axis.getLabelCount() - 1);
        if (step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        int count = (int) Math.floor((max - min) / step + 0.001f) + 1;
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = min + i * step;
        }
        return values;
    }

    private float widestLabel(YAxis axis, float[] values) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float v : values) {
            widest = Math.max(widest, mTextPaint.measureText(axis.getFormattedLabel(v)));
        }
        return widest;
    }

    private boolean drawsLabels(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /** Index of the data set with the most entries; its entries carry the x labels. */
    private int longestDataSet() {
        int longest = 0;
        for (int i = 1; i < mData.getDataSets().size(); i++) {
            if (mData.getDataSetByIndex(i).getEntryCount() > mData.getDataSetByIndex(longest).getEntryCount()) {
                longest = i;
            }
        }
        return longest;
    }

    @Override
    protected void drawChart(Canvas canvas, float offsetTop, float offsetBottom) {
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        float top = yMax + Math.abs(yMax - Math.min(0f, yMin)) * 0.1f;
        mAxisLeft.calculate(Math.min(0f, yMin), top);
        mAxisRight.calculate(Math.min(0f, yMin), top);
        float[] xRange = getDataXRange();
        mXAxis.calculate(xRange[0] - mXAxis.getSpaceMin(), xRange[1]);

        float[] leftLabels = yLabelValues(mAxisLeft);
        float[] rightLabels = yLabelValues(mAxisRight);
        float offsetLeft = drawsLabels(mAxisLeft) ? widestLabel(mAxisLeft, leftLabels) + dp(8f) : dp(8f);
        float offsetRight = drawsLabels(mAxisRight) ? widestLabel(mAxisRight, rightLabels) + dp(8f) : dp(8f);
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mTextPaint.getFontSpacing() + dp(4f) : 0f;
        mViewPortHandler.restrainViewPort(getWidth(), getHeight(), offsetLeft, offsetTop + dp(12f),
                offsetRight, offsetBottom + xLabelHeight + dp(8f));
        RectF c = mViewPortHandler.getContentRect();

        if (mDrawGridBackground) {
            mFillPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(c, mFillPaint);
        }
        drawYAxis(canvas, mAxisLeft, leftLabels, true);
        drawYAxis(canvas, mAxisRight, rightLabels, false);
        drawXAxis(canvas);

        canvas.save();
        canvas.clipRect(c);
        drawData(canvas);
        canvas.restore();
        drawValues(canvas);

        if (mDrawBorders) {
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(dp(1f));
            mLinePaint.setColor(mBorderColor);
            canvas.drawRect(c, mLinePaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] labels, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(0.5f));
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : labels) {
            float y = yToPixel(v, axis);
            if (axis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(axis.getGridColor());
                canvas.drawLine(c.left, y, c.right, y, mLinePaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = left ? c.left - dp(4f) : c.right + dp(4f);
                canvas.drawText(axis.getFormattedLabel(v), x, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(axis.getAxisLineColor());
            mLinePaint.setStrokeWidth(dp(1f));
            float x = left ? c.left : c.right;
            canvas.drawLine(x, c.top, x, c.bottom, mLinePaint);
        }
    }

    /**
     * Labels the entries of the longest data set, skipping some when there are more than the
     * label count; each label comes from the formatter with the entry's x.
     */
    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(0.5f));
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        IDataSet<? extends Entry> set = mData.getDataSetByIndex(longestDataSet());
        int step = (int) Math.ceil(set.getEntryCount() / (double) mXAxis.getLabelCount());
        for (int i = 0; i < set.getEntryCount(); i += Math.max(1, step)) {
            Entry e = set.getEntryForIndex(i);
            float x = xToPixel(labelXOf(i, e));
            if (x < c.left - 1f || x > c.right + 1f) {
                continue;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, c.top, x, c.bottom, mLinePaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                canvas.drawText(mXAxis.getFormattedLabel(e.getX()), x, c.bottom + dp(4f) - mTextPaint.ascent(), mTextPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            mLinePaint.setStrokeWidth(dp(1f));
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mLinePaint);
        }
    }

    /** The entry drawn nearest across to the tap, among data sets that allow selection. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!mViewPortHandler.getContentRect().contains(x, y)) {
            return null;
        }
        Highlight nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (int j = 0; j < mData.getDataSets().size(); j++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(j);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(xToPixel(centerXOf(j, i, e)) - x);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = new Highlight(e.getX(), x, j);
                }
            }
        }
        return nearest;
    }
}
