/*
 * Validation error for an empty required field; its message is the field label followed by " is
 * required", and the given resources are not used.
 */
package com.talmelix.dynamicformlibrary.validations;

import android.content.res.Resources;

/**
 * Error of a required field left empty.
 */
public class RequiredField extends ValidationError {

    public RequiredField(String fieldName, String fieldLabel) {
        super(fieldName, fieldLabel);
    }

    @Override
    public String getMessage(Resources resources) {
        return getFieldLabel() + " is required";
    }
}
