package com.talmelix.mobile.wfm.utility;

import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The device's current date and time in the forms the screens and tables use. getDate() is the
 * day as yyyyMMdd, compared with the day saved at the last master sync (WfmPlugin.getSavedDate).
 */
public class SystemTime {

    public static String sSystemCurrentDate = "";
    public static String sSystemLocalTime = "";

    private final Date now = new Date();

    public SystemTime() {
        sSystemCurrentDate = getCurrentDate();
        sSystemLocalTime = getLocalTime();
    }

    public String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now);
    }

    public String getCurrentDateAndTime() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(now);
    }

    public String getLocalTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(now);
    }

    public String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(now);
    }

    public int getDate() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
    }

    /**
     * True when the "dd-MM-yyyy HH:mm" moment is not later than now.
     */
    public boolean isBeforeCurrentTimeStamp(Context context, String dateTime) {
        try {
            Date given = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).parse(dateTime);
            return !given.after(new Date());
        } catch (ParseException e) {
            Log.d("LOG_MESSAGE", "SystemTime/isBeforeCurrentTimeStamp/ParseException");
            return false;
        }
    }
}
