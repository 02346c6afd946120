/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a chart's legend in one row: a colored form and a label for each data set, or for each
 * slice of a pie.
 */
public class LegendRenderer {

    private final Legend mLegend;
    private final float mDensity;
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mLabels = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();

    public LegendRenderer(Legend legend, float density) {
        this.mLegend = legend;
        this.mDensity = density;
    }

    /** Collects the labels and colors of the data. */
    public void computeLegend(ChartData<? extends IDataSet<? extends Entry>> data) {
        mLabels.clear();
        mColors.clear();
        if (data instanceof PieData) {
            PieDataSet set = ((PieData) data).getDataSet();
            for (int i = 0; i < set.getEntryCount(); i++) {
                mLabels.add(set.getEntryForIndex(i).getLabel());
                mColors.add(set.getColor(i));
            }
        } else {
            for (IDataSet<? extends Entry> set : data.getDataSets()) {
                mLabels.add(set.getLabel());
                mColors.add(set.getColor(0));
            }
        }
    }

    /** Height of the legend row in pixels, 0 when the legend is off or empty. */
    public float getRequiredHeight() {
        if (!mLegend.isEnabled() || mLabels.isEmpty()) {
            return 0f;
        }
        mLabelPaint.setTextSize(mLegend.getTextSize() * mDensity);
        return Math.max(mLabelPaint.getFontSpacing(), mLegend.getFormSize() * mDensity) + 8f * mDensity;
    }

    /** Draws the legend row across the given width, its top at the given y. */
    public void renderLegend(Canvas canvas, float width, float top) {
        if (!mLegend.isEnabled() || mLabels.isEmpty()) {
            return;
        }
        mLabelPaint.setTextSize(mLegend.getTextSize() * mDensity);
        mLabelPaint.setColor(mLegend.getTextColor());
        float formSize = mLegend.getFormSize() * mDensity;
        float formToText = 4f * mDensity;
        float entrySpace = mLegend.getXEntrySpace() * mDensity;

        float rowWidth = 0f;
        // Every entry goes in one row, however wide it gets, whereas MPAndroidChart can break the
        // legend over several lines when word wrap is on.
        for (int i = 0; i < mLabels.size(); i++) {
            rowWidth += formSize + formToText + mLabelPaint.measureText(label(i));
            if (i > 0) {
                rowWidth += entrySpace;
            }
        }
        boolean centered = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER
                || mLegend.getPosition() == Legend.LegendPosition.ABOVE_CHART_CENTER;
        // A RIGHT alignment still starts at the left edge in this stub, whereas MPAndroidChart
        // places such a legend against the right side.
        float x = centered ? Math.max(0f, (width - rowWidth) / 2f) : 8f * mDensity;
        float middle = top + getRequiredHeight() / 2f;

        for (int i = 0; i < mLabels.size(); i++) {
            mFormPaint.setColor(mColors.get(i));
            // Any form other than LINE is drawn as a filled square here, while MPAndroidChart
            // draws CIRCLE as a circle.
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mFormPaint.setStrokeWidth(3f * mDensity);
                canvas.drawLine(x, middle, x + formSize, middle, mFormPaint);
            } else {
                canvas.drawRect(x, middle - formSize / 2f, x + formSize, middle + formSize / 2f, mFormPaint);
            }
            x += formSize + formToText;
            canvas.drawText(label(i), x, middle - (mLabelPaint.ascent() + mLabelPaint.descent()) / 2f, mLabelPaint);
            x += mLabelPaint.measureText(label(i)) + entrySpace;
        }
    }

    private String label(int index) {
        String label = mLabels.get(index);
        return label == null ? "" : label;
    }
}
