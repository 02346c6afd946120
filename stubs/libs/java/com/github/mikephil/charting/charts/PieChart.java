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

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A pie chart: one slice per entry, clockwise from the rotation angle, each with its label and
 * value (as a percent of the total when percent values are on). A selected slice moves out by the
 * data set's selection shift. There is no rotation by drag and no animation; those settings are
 * only kept.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mDrawCenterText = true;
    private float mCenterTextSize = 12f;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows each value as its percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        this.mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.mHoleColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.mTransparentCircleAlpha = alpha;
    }

    /** Radius of the half-transparent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        this.mTransparentCircleRadiusPercent = percent;
    }

    /** Angle in degrees, clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        this.mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.mRotationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.mDragDecelerationFrictionCoef = coef;
    }

    /** No center text is ever given to this chart, so nothing is drawn in the center. */
    public void setDrawCenterText(boolean enabled) {
        this.mDrawCenterText = enabled;
    }

    public void setCenterTextSize(float size) {
        this.mCenterTextSize = size;
    }

    /** No animation here: the chart is redrawn in its final state. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    private float sweepOf(PieEntry e, float total) {
        return total > 0f ? e.getY() / total * 360f : 0f;
    }

    @Override
    protected void drawChart(Canvas canvas, float offsetTop, float offsetBottom) {
        PieDataSet set = mData.getDataSet();
        float shift = dp(set.getSelectionShift());
        float pad = dp(8f);
        mViewPortHandler.restrainViewPort(getWidth(), getHeight(), pad, offsetTop + pad, pad, offsetBottom + pad);
        RectF c = mViewPortHandler.getContentRect();
        mCenterX = c.centerX();
        mCenterY = c.centerY();
        mRadius = Math.max(0f, Math.min(c.width(), c.height()) / 2f - shift);
        float total = mData.getYValueSum();

        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sweepOf(set.getEntryForIndex(i), total);
            float dx = 0f;
            float dy = 0f;
            if (mHighlighted != null && (int) mHighlighted.getX() == i) {
                double middle = Math.toRadians(angle + sweep / 2f);
                dx = (float) Math.cos(middle) * shift;
                dy = (float) Math.sin(middle) * shift;
            }
            RectF oval = new RectF(mCenterX - mRadius + dx, mCenterY - mRadius + dy,
                    mCenterX + mRadius + dx, mCenterY + mRadius + dy);
            mSlicePaint.setStyle(Paint.Style.FILL);
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mSlicePaint);
            if (set.getSliceSpace() > 0f) {
                mSlicePaint.setStyle(Paint.Style.STROKE);
                mSlicePaint.setStrokeWidth(dp(set.getSliceSpace()));
                mSlicePaint.setColor(Color.WHITE);
                canvas.drawArc(oval, angle, sweep, true, mSlicePaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            mSlicePaint.setStyle(Paint.Style.FILL);
            mSlicePaint.setColor(mTransparentCircleColor);
            mSlicePaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mTransparentCircleRadiusPercent / 100f, mSlicePaint);
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mHoleRadiusPercent / 100f, mSlicePaint);
        }

        if (!set.isDrawValuesEnabled()) {
            return;
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        float textRadius = mDrawHole ? mRadius * (1f + mHoleRadiusPercent / 100f) / 2f : mRadius * 0.65f;
        angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sweepOf(e, total);
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = mCenterX + (float) Math.cos(middle) * textRadius;
            float y = mCenterY + (float) Math.sin(middle) * textRadius;
            float value = mUsePercentValues && total > 0f ? e.getY() / total * 100f : e.getY();
            String text = set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler);
            if (e.getLabel() != null && e.getLabel().length() > 0) {
                canvas.drawText(e.getLabel(), x, y, mTextPaint);
                canvas.drawText(text, x, y + mTextPaint.getFontSpacing(), mTextPaint);
            } else {
                canvas.drawText(text, x, y, mTextPaint);
            }
            angle += sweep;
        }
    }

    /** The slice under the tap; its highlight x is the slice index. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > mRadius || (mDrawHole && distance < mRadius * mHoleRadiusPercent / 100f)
                || !set.isHighlightEnabled()) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float fromStart = ((touchAngle - mRotationAngle) % 360f + 360f) % 360f;
        float total = mData.getYValueSum();
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            angle += sweepOf(set.getEntryForIndex(i), total);
            if (fromStart < angle) {
                return new Highlight(i, x, 0);
            }
        }
        return null;
    }
}
