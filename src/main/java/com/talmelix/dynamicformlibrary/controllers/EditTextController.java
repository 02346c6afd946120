package com.talmelix.dynamicformlibrary.controllers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Text-entry field: shows the model value for its name and writes every edit back to the model.
 */
public class EditTextController extends LabeledFieldController {

    private EditText editText;

    public EditTextController(Context context, String label, String name, boolean isRequired) {
        super(context, label, name, isRequired);
    }

    @Override
    protected View createFieldView() {
        editText = new EditText(getContext());
        refresh(editText);
        // Added after the first refresh, so showing the stored value does not write it back.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getModel().setValue(getName(), s.toString());
            }
        });
        return editText;
    }

    private void refresh(EditText editText) {
        Object value = getModel().getValue(getName());
        editText.setText(value != null ? value.toString() : "");
    }

    @Override
    public void refresh() {
        // getView builds the field, and with it editText, on first use.
        getView();
        refresh(editText);
    }
}
