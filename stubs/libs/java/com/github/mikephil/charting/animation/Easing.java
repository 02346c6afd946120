/*
 * Stand-in for MPAndroidChart (not served by Maven Central or any registry reachable here).
 */
package com.github.mikephil.charting.animation;

/**
 * Easing options a chart animation may be asked for. This stand-in has no animation engine: charts
 * draw their final state at once, so the option is only passed along.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutCubic
    }
}
