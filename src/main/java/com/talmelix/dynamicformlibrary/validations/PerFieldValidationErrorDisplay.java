/*
 * Shows validation errors next to the fields they belong to, through the form controller.
 * resetErrors clears the error on every element of every section. showErrors sets each error's
 * message, resolved through the context's resources, on the element with that error's field name.
 */
package com.talmelix.dynamicformlibrary.validations;

import android.content.Context;
import android.content.res.Resources;

import com.talmelix.dynamicformlibrary.FormController;
import com.talmelix.dynamicformlibrary.FormElementController;
import com.talmelix.dynamicformlibrary.controllers.FormSectionController;

import java.util.List;

public class PerFieldValidationErrorDisplay implements ValidationErrorDisplay {
    private final Context context;
    private final FormController controller;

    public PerFieldValidationErrorDisplay(Context context, FormController controller) {
        this.context = context;
        this.controller = controller;
    }

    @Override
    public void resetErrors() {
        for (FormSectionController formSectionController : controller.getSections()) {
            for (FormElementController formFieldController : formSectionController.getElements()) {
                formFieldController.setError(null);
            }
        }
    }

    @Override
    public void showErrors(List<ValidationError> validationErrors) {
        final Resources resources = this.context.getResources();
        for (ValidationError validationError : validationErrors) {
            // The element is looked up by the error's field name, so that name has to match an
            // element in the form.
            controller.getElement(validationError.getFieldName()).setError(validationError.getMessage(resources));
        }
    }
}
