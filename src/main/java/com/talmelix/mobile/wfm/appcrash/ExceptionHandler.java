/*
 * Crash handler bound to one Activity: once installed as a thread's or the default
 * uncaught-exception handler, it calls GlobalMethods.performLogout, writes the stack trace with
 * device and firmware details from android.os.Build to the error log, and then ends the process.
 */
package com.talmelix.mobile.wfm.appcrash;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.talmelix.mobile.wfm.utility.GlobalMethods;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final static String LINE_SEPARATOR = "\n";
    private final Activity myActivity;

    public ExceptionHandler(Activity activity) {
        myActivity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // Logout runs before the report is built; if it throws, nothing is logged and the process
        // is not killed by this method.
        GlobalMethods.performLogout(myActivity);

        StringWriter stackTrace = new StringWriter();
        // The StringWriter captures the full trace, including any "Caused by" chain, as one
        // string.
        exception.printStackTrace(new PrintWriter(stackTrace));


        String BRAND= android.os.Build.BRAND;
        String DEVICE= android.os.Build.DEVICE;
        String MODEL= android.os.Build.MODEL;
        String ID= android.os.Build.ID;
        String PRODUCT= android.os.Build.PRODUCT;
        String SDK= android.os.Build.VERSION.SDK;
        String RELEASE= android.os.Build.VERSION.RELEASE;
        String INCREMENTAL= android.os.Build.VERSION.INCREMENTAL;

        StringBuilder errorReport = new StringBuilder();
        errorReport.append("app crashing : \n");
        errorReport.append("************ CAUSE OF ERROR ************\n\n");
        errorReport.append(stackTrace.toString());
        errorReport.append("\n************ DEVICE INFORMATION ***********\n");
        errorReport.append("Brand: ");
        errorReport.append(BRAND);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Device: ");
        errorReport.append(DEVICE);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Model: ");
        errorReport.append(MODEL);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Id: ");
        errorReport.append(ID);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Product: ");
        errorReport.append(PRODUCT);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("\n************ FIRMWARE ************\n");
        errorReport.append("SDK: ");
        errorReport.append(SDK);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Release: ");
        errorReport.append(RELEASE);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Incremental: ");
        errorReport.append(INCREMENTAL);
        errorReport.append(LINE_SEPARATOR);


        // The report is only written to logcat at error level under the tag "app crash"; this
        // method neither saves nor sends it.
        Log.e("app crash", String.valueOf(errorReport));
        // No earlier handler is called, so the process is ended here; killProcess on its own pid
        // normally does not return, leaving System.exit(10) as a fallback with exit status 10.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
