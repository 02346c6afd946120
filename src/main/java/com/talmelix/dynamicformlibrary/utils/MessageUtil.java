/*
 * Static dialog helpers: one builds and shows an alert with a single OK button, the other returns
 * an indeterminate progress dialog that the caller must show.
 */
package com.talmelix.dynamicformlibrary.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageUtil {

    public static AlertDialog showAlertMessage(String title, String message, Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The OK listener closes the dialog it belongs to, which is why alertDialog is
                // final and captured by the listener.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        return alertDialog;
    }

    public static ProgressDialog newProgressIndicator(String message, Context context) {
        ProgressDialog progressIndicator = new ProgressDialog(context);
        progressIndicator.setMessage(message);
        progressIndicator.setIndeterminate(true);
        return progressIndicator;
    }
}
