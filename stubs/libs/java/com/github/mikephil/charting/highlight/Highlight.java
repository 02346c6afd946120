/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.highlight;

/**
 * The value a tap selected: its x value, where the tap was across the view in pixels, and which
 * data set it belongs to. Data index and stack index are -1 here, since no chart of this stand-in combines
 * several data objects or stacks bars.
 */
public class Highlight {

    private float mX;
    private float mXPx;
    private int mDataSetIndex;
    private int mDataIndex = -1;
    private int mStackIndex = -1;

    public Highlight(float x, float xPx, int dataSetIndex) {
        this.mX = x;
        this.mXPx = xPx;
        this.mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getXPx() {
        return mXPx;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getDataIndex() {
        return mDataIndex;
    }

    public int getStackIndex() {
        return mStackIndex;
    }
}
