/*
 * Groups form fields under a bold title line. FormController walks getElements() to add each
 * field's view after this title view and to validate the fields. The title also serves as the
 * element name given to the base class.
 */
package com.talmelix.dynamicformlibrary.controllers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.talmelix.dynamicformlibrary.FormElementController;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of fields; its own view is the title line.
 */
public class FormSectionController extends FormElementController {

    private final String title;
    private final List<FormElementController> elements = new ArrayList<>();

    public FormSectionController(Context context, String title) {
        super(context, title);
        this.title = title;
    }

    public void addElement(FormElementController element) {
        elements.add(element);
    }

    public List<FormElementController> getElements() {
        return elements;
    }

    @Override
    protected View createView() {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // 8 dp is converted to pixels by the screen density and truncated; at density 2.0 this
        // gives 16 px on the sides and 32 px on top.
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, 2 * padding, padding, padding);
        return titleView;
    }

    /**
     * A section holds no value or error of its own, so refresh and setError do nothing.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void setError(String message) {
    }
}
