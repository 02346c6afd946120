/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The area of a chart view that its values are drawn in: the view's size less the room kept for
 * axis labels, legend and description. Charts pass it to value formatters.
 */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    /**
     * Sets the content area from the view size and the room kept on each side, in pixels.
     */
    public void restrainViewPort(float width, float height, float offsetLeft, float offsetTop,
                                 float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, width - offsetRight, height - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
