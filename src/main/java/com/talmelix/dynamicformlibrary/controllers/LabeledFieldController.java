package com.talmelix.dynamicformlibrary.controllers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmelix.dynamicformlibrary.FormElementController;
import com.talmelix.dynamicformlibrary.validations.InputValidator;
import com.talmelix.dynamicformlibrary.validations.RequiredFieldValidator;
import com.talmelix.dynamicformlibrary.validations.ValidationError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A field with a label above its input (made by createFieldView) and an error line below it.
 * A required field gets a RequiredFieldValidator and a "*" after its label.
 */
public abstract class LabeledFieldController extends FormElementController {

    private final String labelText;
    private final Set<InputValidator> validators = new HashSet<>();
    private TextView errorView;

    protected LabeledFieldController(Context context, String labelText, String name, boolean isRequired) {
        super(context, name);
        this.labelText = labelText;
        if (isRequired) {
            validators.add(new RequiredFieldValidator());
        }
    }

    public String getLabel() {
        return labelText;
    }

    /**
     * Builds the input part of the field.
     */
    protected abstract View createFieldView();

    @Override
    protected View createView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);

        TextView labelView = new TextView(getContext());
        labelView.setText(validators.isEmpty() ? labelText : labelText + " *");
        layout.addView(labelView);

        layout.addView(createFieldView());

        errorView = new TextView(getContext());
        errorView.setTextColor(Color.RED);
        errorView.setVisibility(View.GONE);
        layout.addView(errorView);
        return layout;
    }

    @Override
    public void setError(String message) {
        // Builds the view first when needed, since the error line is part of it.
        getView();
        errorView.setText(message);
        errorView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs every validator of this field on its model value and returns the errors found.
     */
    public List<ValidationError> validateInput() {
        List<ValidationError> errors = new ArrayList<>();
        Object value = getModel().getValue(getName());
        for (InputValidator validator : validators) {
            ValidationError error = validator.validate(value, getName(), labelText);
            if (error != null) {
                errors.add(error);
            }
        }
        return errors;
    }
}
