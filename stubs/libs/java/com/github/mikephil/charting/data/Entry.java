/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.data;

/**
 * One value of a chart: its position on the x axis and its value on the y axis.
 */
public class Entry {

    private float mX;
    private float mY;

    public Entry(float x, float y) {
        this.mX = x;
        this.mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
