/*
 * Keeps a site-suggestion dropdown in step with typing for a host activity that is either a
 * GridBill or a FuelLog. On each text change, once more than three characters are typed, it asks
 * the host's getSiteIdNameFromDb for matches and stores them in the host's public item array. It
 * then builds a fresh ArrayAdapter over them and installs it on the host's
 * mAutoCompleteTextViewSite. Short input, or a search with no matches, empties the list, and a
 * failed search also shows a toast. The host's adapter must already be non-null, since
 * notifyDataSetChanged is called on it before it is replaced.
 */
package com.talmelix.mobile.wfm.autosearch;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.energy.fuelLog.FuelLog;
import com.talmelix.mobile.wfm.energy.gridBill.GridBill;

public class CustomAutoCompleteTextChangedListener implements TextWatcher {

    public static final String TAG = "CustomAutoCompleteTextChangedListener.java";
    /**
     * The host activity; its runtime type picks the branch in onTextChanged, and any other type
     * leaves the method doing nothing but logging.
     */
    Context context;

    public CustomAutoCompleteTextChangedListener(Context context) {
        this.context = context;
    }

    @Override
    public void onTextChanged(CharSequence userInput, int start, int before, int count) {

        Log.e(TAG, "User input: " + userInput);

        //IF GRID BILL ACTIVITY IS CALLED
        if (context instanceof GridBill) {
            GridBill gridBill = (GridBill) this.context;

            // More than three means four or more characters: "AB12" runs a database lookup, while
            // "AB1" falls to the clearing branch.
            if (userInput.toString().length() > 3) {
                gridBill.item = gridBill.getSiteIdNameFromDb(userInput.toString());
                if (gridBill.item.length > 0) {
                    gridBill.adapter.notifyDataSetChanged();
                    // The old adapter still wraps the previous array, so a new adapter over the
                    // new item array is built and set on the view.
                    gridBill.adapter = new ArrayAdapter<>(gridBill, android.R.layout.simple_dropdown_item_1line, gridBill.item);
                    gridBill.mAutoCompleteTextViewSite.setAdapter(gridBill.adapter);
                } else {
                    // When nothing matches but the text contains "/", the current item array and
                    // adapter are left untouched and no toast is shown.
                    if (userInput.toString().contains("/")){

                    } else {
                        gridBill.item = new String[]{};
                        gridBill.adapter.notifyDataSetChanged();
                        gridBill.adapter = new ArrayAdapter<>(gridBill, android.R.layout.simple_dropdown_item_1line, gridBill.item);
                        gridBill.mAutoCompleteTextViewSite.setAdapter(gridBill.adapter);
                        showCustomToast(this.context, context.getResources().getString(R.string.site_not_found));
                    }
                }
            } else {
                // Under four characters the list is emptied without a toast, so deleting text back
                // below the threshold hides old suggestions.
                gridBill.item = new String[]{};
                gridBill.adapter.notifyDataSetChanged();
                gridBill.adapter = new ArrayAdapter<>(gridBill, android.R.layout.simple_dropdown_item_1line, gridBill.item);
                gridBill.mAutoCompleteTextViewSite.setAdapter(gridBill.adapter);
            }

        }

        //IF FUEL LOG ACTIVITY IS CALLED
        else if (context instanceof FuelLog) {
            FuelLog fuelLog = (FuelLog) this.context;
            if (userInput.toString().length() > 3) {
                fuelLog.item = fuelLog.getSiteIdNameFromDb(userInput.toString());
                if (fuelLog.item.length > 0) {
                    fuelLog.adapter.notifyDataSetChanged();
                    fuelLog.adapter = new ArrayAdapter<>(fuelLog, android.R.layout.simple_dropdown_item_1line, fuelLog.item);
                    fuelLog.mAutoCompleteTextViewSite.setAdapter(fuelLog.adapter);
                } else {
                    // This branch tests for " / " with spaces, so with no matches "S1/X" shows the
                    // toast here while the GridBill branch stays silent for it.
                    if (userInput.toString().contains(" / ")){

                    } else {
                        fuelLog.item =  new String[]{};
                        fuelLog.adapter.notifyDataSetChanged();
                        fuelLog.adapter = new ArrayAdapter<>(fuelLog, android.R.layout.simple_dropdown_item_1line, fuelLog.item);
                        fuelLog.mAutoCompleteTextViewSite.setAdapter(fuelLog.adapter);
                        showCustomToast(this.context, context.getResources().getString(R.string.site_not_found));
                    }
                }
            }  else {
                fuelLog.item =  new String[]{};
                fuelLog.adapter.notifyDataSetChanged();
                fuelLog.adapter = new ArrayAdapter<>(fuelLog, android.R.layout.simple_dropdown_item_1line, fuelLog.item);
                fuelLog.mAutoCompleteTextViewSite.setAdapter(fuelLog.adapter);
            }

        }
    }

    /**
     * Shows a LENGTH_LONG toast, then runs a 1000 ms countdown with 1000 ms ticks. onTick shows
     * the toast again and onFinish cancels it, so it disappears after roughly one second.
     */
    private void showCustomToast(Context context, String text) {
        final Toast mToastToShow = Toast.makeText(context, text, Toast.LENGTH_LONG);

// Set the toast and duration
        int toastDurationInMilliSeconds = 1000;
        CountDownTimer mCountDownTimer;

// Set the countdown to display the toast
        mCountDownTimer = new CountDownTimer(toastDurationInMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mToastToShow.show();
            }

            @Override
            public void onFinish() {
                mToastToShow.cancel();
            }
        };

// Show the toast and starts the countdown
        mToastToShow.show();
        mCountDownTimer.start();
    }

    /**
     * Left empty; all refreshing happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
