/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.components;

/**
 * The legend: a colored form and a label per data set (per slice on a pie), drawn below the chart
 * unless placed above it.
 */
public class Legend extends ComponentBase {

    /** Shape of the colored form before each label. */
    public enum LegendForm {
        LINE, SQUARE
    }

    public enum LegendPosition {
        ABOVE_CHART_CENTER
    }

    public enum LegendHorizontalAlignment {
        CENTER
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    /** Null: below the chart. */
    private LegendPosition mPosition;
    /** Null: from the left edge. */
    private LegendHorizontalAlignment mHorizontalAlignment;

    public void setForm(LegendForm form) {
        this.mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    /** Form size in dp. */
    public void setFormSize(float size) {
        this.mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    /** Space between two entries in dp. */
    public void setXEntrySpace(float space) {
        this.mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setPosition(LegendPosition position) {
        this.mPosition = position;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        this.mHorizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }
}
