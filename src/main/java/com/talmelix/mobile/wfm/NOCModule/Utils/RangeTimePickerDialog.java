package com.talmelix.mobile.wfm.NOCModule.Utils;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The time picker of the create-TT screens. The callers give it no minimum or maximum time, so
 * any time of day can be picked; each caller checks the picked time against the moment the
 * dialog opened in its OnTimeSetListener.
 */
public class RangeTimePickerDialog extends TimePickerDialog {

    public RangeTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
    }
}
