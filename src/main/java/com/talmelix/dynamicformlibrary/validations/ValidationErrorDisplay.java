/*
 * Shows a list of validation errors and clears previously shown ones.
 */
package com.talmelix.dynamicformlibrary.validations;

import java.util.List;

public interface ValidationErrorDisplay {
    void resetErrors();

    void showErrors(List<ValidationError> validationErrors);
}
