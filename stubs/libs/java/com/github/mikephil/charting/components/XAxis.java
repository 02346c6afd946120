/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.components;

/**
 * The x axis: labels below the chart at each entry position, the formatter turning an entry's x
 * into its label.
 */
public class XAxis extends AxisBase {

    /** Where the labels go. */
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;
    private float mSpaceMin = 0f;
    private boolean mCenterAxisLabels = false;

    public void setPosition(XAxisPosition position) {
        this.mPosition = position;
    }

    /** Extra room before the first entry, in x axis units. */
    public void setSpaceMin(float space) {
        this.mSpaceMin = space;
    }

    public float getSpaceMin() {
        return mSpaceMin;
    }

    /** Labels sit in the middle of their group of bars; the bar chart of this stand-in always does that. */
    public void setCenterAxisLabels(boolean enabled) {
        this.mCenterAxisLabels = enabled;
    }
}
