/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * The data sets a chart draws. The list is kept by reference.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        this.mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /** Smallest y of all entries, 0 when there are none. */
    public float getYMin() {
        boolean found = false;
        float min = 0f;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float y = set.getEntryForIndex(i).getY();
                if (!found || y < min) {
                    min = y;
                    found = true;
                }
            }
        }
        return min;
    }

    /** Largest y of all entries, 0 when there are none. */
    public float getYMax() {
        boolean found = false;
        float max = 0f;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float y = set.getEntryForIndex(i).getY();
                if (!found || y > max) {
                    max = y;
                    found = true;
                }
            }
        }
        return max;
    }

    /** Smallest x of all entries, 0 when there are none. */
    public float getXMin() {
        boolean found = false;
        float min = 0f;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                if (!found || x < min) {
                    min = x;
                    found = true;
                }
            }
        }
        return min;
    }

    /** Largest x of all entries, 0 when there are none. */
    public float getXMax() {
        boolean found = false;
        float max = 0f;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                if (!found || x > max) {
                    max = x;
                    found = true;
                }
            }
        }
        return max;
    }

    /** The entry a highlight points at: the first entry of its data set with the highlight's x. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = mDataSets.get(highlight.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == highlight.getX()) {
                return e;
            }
        }
        return null;
    }

    /** Sets the formatter of every data set. */
    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    /** Sets the value text size of every data set, in dp. */
    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    /** Sets the value text color of every data set. */
    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }
}
