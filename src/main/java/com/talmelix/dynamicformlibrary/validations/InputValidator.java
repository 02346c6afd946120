/*
 * Checks one field value, given its key and label, returning a ValidationError.
 */
package com.talmelix.dynamicformlibrary.validations;

public interface InputValidator {
    ValidationError validate(Object value, String key, String label);
}
