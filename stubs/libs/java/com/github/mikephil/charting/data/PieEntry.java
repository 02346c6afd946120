/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.data;

/**
 * One pie slice: its value, the label drawn on it and an object the caller attaches to it.
 */
public class PieEntry extends Entry {

    private String mLabel;
    private Object mData;

    public PieEntry(float value, String label, Object data) {
        super(0f, value);
        this.mLabel = label;
        this.mData = data;
    }

    public String getLabel() {
        return mLabel;
    }
}
