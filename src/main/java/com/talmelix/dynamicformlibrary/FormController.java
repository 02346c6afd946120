package com.talmelix.dynamicformlibrary;

import android.content.Context;
import android.view.ViewGroup;

import com.talmelix.dynamicformlibrary.controllers.FormSectionController;
import com.talmelix.dynamicformlibrary.controllers.LabeledFieldController;
import com.talmelix.dynamicformlibrary.validations.PopUpValidationErrorDisplay;
import com.talmelix.dynamicformlibrary.validations.ValidationError;
import com.talmelix.dynamicformlibrary.validations.ValidationErrorDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole form: its sections with their fields, the model holding the fields' values, the
 * validation of those values and the display of the validation errors (a pop-up alert).
 */
public class FormController {

    private final FormModel model = new FormModel();
    private final List<FormSectionController> sections = new ArrayList<>();
    private final ValidationErrorDisplay validationErrorDisplay;

    public FormController(Context context) {
        validationErrorDisplay = new PopUpValidationErrorDisplay(context);
    }

    public FormModel getModel() {
        return model;
    }

    public void addSection(FormSectionController section) {
        sections.add(section);
    }

    public List<FormSectionController> getSections() {
        return sections;
    }

    /**
     * Returns the field with the given name from any section, or null when there is none.
     */
    public FormElementController getElement(String name) {
        for (FormSectionController section : sections) {
            for (FormElementController element : section.getElements()) {
                if (element.getName().equals(name)) {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * Puts the views of every section and field, in order, into the container, after giving them
     * this form's model.
     */
    public void recreateViews(ViewGroup container) {
        container.removeAllViews();
        for (FormSectionController section : sections) {
            section.setModel(model);
            container.addView(section.getView());
            for (FormElementController element : section.getElements()) {
                element.setModel(model);
                container.addView(element.getView());
            }
        }
    }

    /**
     * Runs the validators of every labeled field and returns the errors found, in form order.
     */
    public List<ValidationError> validateInput() {
        List<ValidationError> errors = new ArrayList<>();
        for (FormSectionController section : sections) {
            for (FormElementController element : section.getElements()) {
                if (element instanceof LabeledFieldController) {
                    errors.addAll(((LabeledFieldController) element).validateInput());
                }
            }
        }
        return errors;
    }

    public boolean isValidInput() {
        return validateInput().isEmpty();
    }

    public void showValidationErrors() {
        validationErrorDisplay.resetErrors();
        validationErrorDisplay.showErrors(validateInput());
    }
}
