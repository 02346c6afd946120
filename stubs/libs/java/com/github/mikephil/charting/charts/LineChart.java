/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line chart: each data set is a line through its points in entry order, a circle on each point,
 * the area below filled if asked. In cubic bezier mode the line bends smoothly between points.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] getDataXRange() {
        return new float[]{mData.getXMin(), mData.getXMax()};
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            float prevX = 0f;
            float prevY = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPixel(e.getX());
                // Every point is placed against the left axis in this stub, while MPAndroidChart
                // uses the axis that the data set depends on.
                float y = yToPixel(e.getY(), getAxisLeft());
                if (i == 0) {
                    line.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Cubic mode here puts both control points halfway across, at the heights of
                    // the two neighbouring points; MPAndroidChart derives them from the set's
                    // cubic intensity and the surrounding points.
                    float dx = (x - prevX) / 2f;
                    line.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }

            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                float baseline = yToPixel(Math.max(getAxisLeft().getAxisMinimum(), 0f), getAxisLeft());
                fill.lineTo(prevX, baseline);
                fill.lineTo(xToPixel(set.getEntryForIndex(0).getX()), baseline);
                fill.close();
                mLinePaint.setStyle(Paint.Style.FILL);
                // The fill takes the line color here; MPAndroidChart uses the set's own fill
                // color.
                mLinePaint.setColor(set.getColor(0));
                mLinePaint.setAlpha(85);
                canvas.drawPath(fill, mLinePaint);
            }

            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            // Only the first color is used for the whole line, unlike the library, which can color
            // each segment from the color list.
            mLinePaint.setColor(set.getColor(0));
            canvas.drawPath(line, mLinePaint);

            mLinePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPixel(e.getX());
                float y = yToPixel(e.getY(), getAxisLeft());
                mLinePaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(4f), mLinePaint);
                mLinePaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, dp(2f), mLinePaint);
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int j = 0; j < mData.getDataSets().size(); j++) {
            ILineDataSet set = mData.getDataSetByIndex(j);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setColor(set.getValueTextColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, j, mViewPortHandler);
                canvas.drawText(text, xToPixel(e.getX()), yToPixel(e.getY(), getAxisLeft()) - dp(6f), mTextPaint);
            }
        }
    }
}
