/*
 * Scales a non-negative whole number by the context's display density and truncates the result to
 * an int.
 */
package com.android.ex.chips;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityConverter {
    public static int toDp(Context context, int px) {
        return convert(context, px, TypedValue.COMPLEX_UNIT_DIP);
    }

    private static int convert(Context context, int px, int unit){
        if (px <0 ) throw new IllegalArgumentException("px should not be less than zero");

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The value is treated as dip, so it is multiplied by density: 10 at density 1.5 gives
        // 15.0, and the cast drops any fraction.
        return (int) TypedValue.applyDimension(unit, px, displayMetrics);
    }
}
