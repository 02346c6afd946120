package com.talmelix.dynamicformlibrary.validations;

import android.content.res.Resources;

/**
 * A failed check of one field, naming the field and its label; subclasses give the message.
 */
public abstract class ValidationError {

    private final String fieldName;
    private final String fieldLabel;

    public ValidationError(String fieldName, String fieldLabel) {
        this.fieldName = fieldName;
        this.fieldLabel = fieldLabel;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldLabel() {
        return fieldLabel;
    }

    public abstract String getMessage(Resources resources);
}
