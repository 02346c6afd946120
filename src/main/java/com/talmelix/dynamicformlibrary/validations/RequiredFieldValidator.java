/*
 * Flags a value as missing when it is null or an empty String; values of any other type pass, and
 * passing yields null.
 */
package com.talmelix.dynamicformlibrary.validations;

import android.text.TextUtils;

public class RequiredFieldValidator implements InputValidator {

    @Override
    public ValidationError validate(Object value, String key, String label) {
        if (value == null || (value instanceof String && TextUtils.isEmpty((CharSequence) value))) {
            return new RequiredField(key, label);
        }
        return null;
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object) || (object != null && (getClass() == object.getClass()));
    }

    @Override
    public int hashCode() {
        // All instances are equal, so a constant hash keeps hashCode consistent with equals.
        return 0;
    }
}
