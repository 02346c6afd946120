/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.components;

/**
 * Text drawn in the bottom right corner of a chart.
 */
public class Description extends ComponentBase {

    private String mText = "";

    public void setText(String text) {
        this.mText = text;
    }

    public String getText() {
        return mText;
    }
}
