/*
 * Groups two TextInputLayout fields and two EditText fields into a plain holder with no logic.
 */
package com.talmelix.mobile.wfm.energy.fuelLog;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class ViewHolder {

    TextInputLayout inputLayoutGeneratorHMR, inputLayoutGeneratorkWhMr;
    EditText dgHMRValue;
    EditText dgKwhMRValue;


}
