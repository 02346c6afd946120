/*
 * An AutoCompleteTextView whose filtering ignores what is typed, so the suggestions are whatever
 * its adapter currently holds and a caller narrows them by swapping adapters.
 */
package com.talmelix.mobile.wfm.autosearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteView extends AutoCompleteTextView {

    public CustomAutoCompleteView(Context context) {
        super(context);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    //Filters with an empty string so every adapter item is suggested
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filterText = "";
        super.performFiltering(filterText, keyCode);
    }

    /**
     * Delegates unchanged, so picking a suggestion writes that item's text into the field as the
     * base view does.
     */
    @Override
    protected void replaceText(CharSequence text) {
        super.replaceText(text);
    }

}
