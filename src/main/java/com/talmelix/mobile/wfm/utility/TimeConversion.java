package com.talmelix.mobile.wfm.utility;

import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date formatting and the input checks of the fuel log and grid bill forms. The check methods
 * answer true when the text is NOT acceptable, as their callers show the error on true.
 */
public class TimeConversion {

    /** Ids of the notifications the user marked for deletion in the notification list. */
    public static List<Integer> LIST_NOTIFICATION_TO_DELETE = new ArrayList<>();

    /** True when the text holds anything but letters and digits. */
    public boolean checkAlphanumeric(String text) {
        return !text.matches("[A-Za-z0-9]*");
    }

    /** True when the text holds anything but digits and decimal points. */
    public boolean checkRealNumber(String text) {
        return !text.matches("[0-9.]*");
    }

    /** True when the decimal point is misplaced: more than one, or first or last. */
    public boolean checkDecimalPosition(String text) {
        return !text.matches("[0-9]+(\\.[0-9]+)?");
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    /** A plan date "dd-MM-yyyy[ hh:mm:ss]" as "dd-MM-yyyy"; the text as given when unparsable. */
    public static String getFormattedDate(Context context, String date) {
        Date parsed = parse(date);
        return parsed == null ? date : new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(parsed);
    }

    /** The dates in time order, earliest first; unparsable ones first. */
    public static List<String> sortingAllDate(Context context, List<String> dates) {
        List<String> sorted = new ArrayList<>(dates);
        Collections.sort(sorted, (a, b) -> {
            Date da = parse(a), db = parse(b);
            long la = da == null ? Long.MIN_VALUE : da.getTime();
            long lb = db == null ? Long.MIN_VALUE : db.getTime();
            return Long.compare(la, lb);
        });
        return sorted;
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(date.trim());
        } catch (ParseException e) {
            Log.d("LOG_MESSAGE", "TimeConversion/parse/ParseException " + date);
            return null;
        }
    }
}
