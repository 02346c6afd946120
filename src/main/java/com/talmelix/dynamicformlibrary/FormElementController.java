package com.talmelix.dynamicformlibrary;

import android.content.Context;
import android.view.View;

/**
 * Base of every part of a form (sections and fields): it has a name, reads its value from the
 * form's model and builds its view once, on the first getView().
 */
public abstract class FormElementController {

    private final Context context;
    private final String name;
    private FormModel model;
    private View view;

    protected FormElementController(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public FormModel getModel() {
        return model;
    }

    public void setModel(FormModel model) {
        this.model = model;
    }

    /**
     * The element's view; the model must be set before the first call, since building the view
     * shows the model's value.
     */
    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    protected abstract View createView();

    /**
     * Shows the model's current value in the view.
     */
    public abstract void refresh();

    /**
     * Shows the message as this element's error, or clears the error when it is null.
     */
    public abstract void setError(String message);
}
