/*
 * Displays a model value as read-only text: the field view is inflated from a layout and filled
 * from the model entry under this field's name, using toString, or empty text when the value is
 * null.
 */
package com.talmelix.dynamicformlibrary.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talmelix.dynamicformlibrary.R;

public class ValueController extends LabeledFieldController {

    public ValueController(Context context, String label, String name) {
        super(context, label, name, false);
    }

    @Override
    protected View createFieldView() {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.value_field, null);
        refresh(textView);
        return textView;
    }

    private TextView getTextView() {
        // refresh() finds the text by the value_text id inside getView().
        return (TextView) getView().findViewById(R.id.value_text);
    }

    private void refresh(TextView textView) {
        Object value = getModel().getValue(getName());
        textView.setText(value != null ? value.toString() : "");
    }

    @Override
    public void refresh() {
        refresh(getTextView());
    }
}
