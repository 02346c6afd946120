/*
 * Shows all validation errors together in one alert titled with the validation_error_title string,
 * one message per line.
 */
package com.talmelix.dynamicformlibrary.validations;

import android.content.Context;
import android.content.res.Resources;

import com.talmelix.dynamicformlibrary.R;
import com.talmelix.dynamicformlibrary.utils.MessageUtil;

import java.util.List;

public class PopUpValidationErrorDisplay implements ValidationErrorDisplay {
    private final Context context;

    public PopUpValidationErrorDisplay(Context context) {
        this.context = context;
    }

    /**
     * Nothing to clear, because the popup leaves no error state on the fields.
     */
    @Override
    public void resetErrors() {
    }

    @Override
    public void showErrors(List<ValidationError> validationErrors) {
        final StringBuilder stringBuilder = new StringBuilder();
        final Resources resources = this.context.getResources();
        for (ValidationError validationError : validationErrors) {
            stringBuilder.append(validationError.getMessage(resources));
            // Every message ends with a newline, so the text also ends with one; an empty list
            // still shows the dialog, with an empty message.
            stringBuilder.append("\n");
        }
        MessageUtil.showAlertMessage(this.context.getString(R.string.validation_error_title), stringBuilder.toString(), this.context);
    }
}
