package com.talmelix.mobile.wfm.utility;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input filter for numeric fields: at most digitsBeforeDecimal digits before the point,
 * digitsAfterDecimal after it, and a value not above maxValue. An edit that would break one of
 * these is refused.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private Pattern mPattern;
    private double maxValue;

    public DecimalDigitsInputFilter(int digitsBeforeDecimal, int digitsAfterDecimal, double maxValue) {
        this.mPattern = Pattern.compile("[0-9]{0," + digitsBeforeDecimal + "}(\\.[0-9]{0," + digitsAfterDecimal + "})?");
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text the field would hold after this edit.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()).toString();

        Matcher matcher = mPattern.matcher(result);
        if (!matcher.matches()) {
            return "";
        }
        if (!result.isEmpty() && !result.equals(".")) {
            if (Double.parseDouble(result) > maxValue) {
                return "";
            }
        }
        // null keeps the edit as typed
        return null;
    }
}
