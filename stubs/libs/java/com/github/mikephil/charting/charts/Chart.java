/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of the chart views: holds the data, description and legend, draws the legend and
 * description around the chart the subclass draws, and turns a tap into a selected value for the
 * listener. A tap on the value already selected clears the selection.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final LegendRenderer mLegendRenderer;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    /** The selected value, null when none. */
    protected Highlight mHighlighted;
    protected final float mDensity;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLegendRenderer = new LegendRenderer(mLegend, mDensity);
    }

    public void setData(T data) {
        this.mData = data;
        this.mHighlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Null draws no description. */
    public void setDescription(Description description) {
        this.mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public LegendRenderer getLegendRenderer() {
        return mLegendRenderer;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.mHighlightPerTapEnabled = enabled;
    }

    /** Selects the first of the given values; null or empty clears the selection. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is kept in this stub, whereas MPAndroidChart keeps the whole
        // array and marks all of them.
        mHighlighted = (highs == null || highs.length == 0) ? null : highs[0];
        invalidate();
    }

    protected float dp(float value) {
        return value * mDensity;
    }

    /**
     * Draws the chart in the room left between the given top and bottom offsets, in pixels, which
     * the legend takes.
     */
    protected abstract void drawChart(Canvas canvas, float offsetTop, float offsetBottom);

    /** The value under a tap, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    private boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        mLegendRenderer.computeLegend(mData);
        float legendHeight = mLegendRenderer.getRequiredHeight();
        boolean legendAbove = mLegend.getPosition() == Legend.LegendPosition.ABOVE_CHART_CENTER;

        drawChart(canvas, legendAbove ? legendHeight : 0f, legendAbove ? 0f : legendHeight);
        mLegendRenderer.renderLegend(canvas, getWidth(), legendAbove ? 0f : getHeight() - legendHeight);

        if (mDescription != null && mDescription.isEnabled()
                && mDescription.getText() != null && mDescription.getText().length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setColor(mDescription.getTextColor());
            float bottom = getHeight() - dp(5f) - (legendAbove ? 0f : legendHeight);
            canvas.drawText(mDescription.getText(), getWidth() - dp(5f), bottom, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // This stub treats any gesture that ends here as a tap, even one that moved, whereas
        // MPAndroidChart selects only on a single tap found by its gesture listener.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = mHighlightPerTapEnabled ? getHighlightByTouchPoint(event.getX(), event.getY()) : null;
            Entry e = h == null ? null : mData.getEntryForHighlight(h);
            boolean sameAsSelected = h != null && mHighlighted != null
                    && h.getX() == mHighlighted.getX() && h.getDataSetIndex() == mHighlighted.getDataSetIndex();
            if (e == null || sameAsSelected) {
                mHighlighted = null;
                if (mSelectionListener != null) {
                    mSelectionListener.onNothingSelected();
                }
            } else {
                mHighlighted = h;
                if (mSelectionListener != null) {
                    mSelectionListener.onValueSelected(e, h);
                }
            }
            invalidate();
            performClick();
        }
        return true;
    }
}
