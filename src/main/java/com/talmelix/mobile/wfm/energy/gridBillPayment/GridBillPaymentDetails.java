/*
 * Shows one grid bill taken from the local "gridBillPayment" table, lets the user enter a receipt
 * number and paid date, and either posts them to the server or keeps them offline. onCreate loads
 * the row whose billInternalID matches the "selectedBillID" extra and locks the form if that row
 * already holds a saved receipt. The Save button runs check(), then starts
 * SendGridBillPaymentDetails when online or offers an offline save through showAlertDialogToSave.
 * Both paths end in upDatedatabase, which deletes the row after a confirmed send or stores the
 * receipt with DATA_SAVED. The date picker writes the paid date only after comparing it with the
 * bill date.
 */
package com.talmelix.mobile.wfm.energy.gridBillPayment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GridBillPaymentDetails extends AppCompatActivity {

    // Parent URL restored from the saved instance state
    static String URLSavedInstance;

    // Data saved locally, not yet sent
    public static final int DATA_SAVED = 1;

    // Data not filled by the user
    public static final int DATA_NOTFILLED = 0;

    // Data sent successfully
    public static final int DATA_SENT = 2;

    /**
     * Holds the application context, set in onCreate; upDatedatabase and the database query in
     * onCreate use it to reach WFMDatabase.
     */
    static Context context;

    EditText etReceiptNo, etPaidDate;
    Button bSave, bCancel;
    TextView tvSiteID, tvSiteName, tvBillNo, tvBillDate, tvDueDate, tvPaymentMode, tvPaymentValue;

    /**
     * Filled first from the database row in onCreate and then again from the screen on Save; the
     * background task and upDatedatabase read these fields rather than taking parameters.
     */
    String siteID, siteName, billNo, billDate, dueDate, paymentMode, paymentValue, paidDate, billID, receiptNo;

    /**
     * Static so the background task's constructor and doInBackground can read it; it is also
     * written into the saved instance state.
     */
    static String parentUrl;
    ProgressDialog progressDialog;


    Toast toast;

    /**
     * Date picker state: getCurrentDate stores a zero-based month here, while lisPaidDate briefly
     * holds a one-based month before getCurrentDate resets it.
     */
    private int mYear;
    private int mDay;
    private int mMonth;
    public static final int DTPKR_PAIDDATE = 1; // Date Picker of the paid date

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Replaces the default uncaught exception handler for every thread in the process, not
        // only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_grid_bill_payment); //Assign layout/screen to the program flow.
        context = getApplicationContext();
        /*** Transition between activities. Right to left ***/
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        /*** Set action bar with back button enabled ***/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bSave = (Button) findViewById(R.id.button_done);
        bCancel = (Button) findViewById(R.id.button_cancel);
        etReceiptNo = (EditText) findViewById(R.id.edit_text_receipt_number);
        etPaidDate = (EditText) findViewById(R.id.edit_text_date_of_payment);
        tvSiteID = (TextView) findViewById(R.id.text_site_id);
        tvBillNo = (TextView) findViewById(R.id.text_bill_number);
        tvBillDate = (TextView) findViewById(R.id.text_bill_date);
        tvDueDate = (TextView) findViewById(R.id.text_due_date);
        tvPaymentMode = (TextView) findViewById(R.id.text_payment_mode);
        tvPaymentValue = (TextView) findViewById(R.id.text_payment_value);


        /*************
         * Ready the calendar to get the default date
         ************/
        getCurrentDate();
        etReceiptNo.requestFocus();

        // The restored URL lands in a static field that the send task's constructor uses whenever
        // parentUrl is null.
        if(savedInstanceState != null) {
            // Retrieve the URL passed between screens
            URLSavedInstance = savedInstanceState.getString("ParentUrl");
        }

        // Get the parent URL
        parentUrl = WfmPlugin.getParentUrl(context);


        /*************
         * Check internet connectivity
         ************/
        boolean conn = false;
        ConnectionDetector connectionDetector = new ConnectionDetector(
                getApplicationContext());
        conn = connectionDetector.isConnectingToInternet();
        if (!conn && toast != null) {
            toast.cancel();
        }

        // Prevent keyboard from popping up
        etPaidDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Hides the soft keyboard whenever focus changes, so the paid date can only be filled
            // through the date picker.
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                GlobalMethods.hideKeyboard(etPaidDate);
            }
        });

        etPaidDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the dialog built by onCreateDialog for DTPKR_PAIDDATE.
                showDialog(DTPKR_PAIDDATE);
            }
        });

        /***************
         * Get the Data from the previous Activity
         ************/
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            billID = bundle.getString("selectedBillID");
            try {
                WFMDatabase db = WFMDatabase.getInstance(context);
                db.open();
                // Selects every row whose billInternalID matches the id passed in; if several
                // match, the loop leaves the values of the last one in the fields.
                Cursor c1 = db.getMyHelper().query("gridBillPayment", null, "billInternalID=?", new String[]{billID}, null, null, null);
                if (c1 != null) {
                    while (c1.moveToNext()) {
                        siteID = c1.getString(c1.getColumnIndex("siteID"));
                        siteName = c1.getString(c1.getColumnIndex("siteName"));
                        billNo = c1.getString(c1.getColumnIndex("billNo"));
                        billID = c1.getString(c1.getColumnIndex("billInternalID"));
                        billDate = c1.getString(c1.getColumnIndex("billDate"));
                        dueDate = c1.getString(c1.getColumnIndex("dueDate"));
                        paymentMode = c1.getString(c1.getColumnIndex("paymentMode"));
                        paymentValue = c1.getString(c1.getColumnIndex("paymentValue"));
                        // DATA_SAVED means a receipt was stored offline: show it
                        // read-only and block a second save.
                        int saveStatus = c1.getInt(c1.getColumnIndex("sentStatus"));
                        // A row already at DATA_SAVED has its stored receipt number and paid date
                        // shown, and Save is disabled, so the same bill cannot be written twice
                        // from this screen.
                        if (saveStatus == DATA_SAVED) {
                            etReceiptNo.setText(c1.getString(c1.getColumnIndex("receiptNo")));
                            etPaidDate.setText(c1.getString(c1.getColumnIndex("paidDate")));
                            //If data is saved, disable edit text
                            etReceiptNo.setEnabled(false);
                            etPaidDate.setEnabled(false);
                            bSave.setEnabled(false);
                        }
                    }
                    c1.close();
                }
                db.close();
            } catch (Exception e) {
                // Any failure while opening or reading the database is only logged, so the labels
                // below may be set from null fields.
                Log.d("TAG", e.getMessage());

            }
            // Only the site id and the bill details are shown; siteName is read from the row but
            // not placed on screen.
            tvSiteID.setText(siteID);
            tvBillNo.setText(billNo);
            tvBillDate.setText(billDate);
            tvDueDate.setText(dueDate);
            tvPaymentMode.setText(paymentMode);
            tvPaymentValue.setText(paymentValue);
        }

        /*** Handler when user click on the save button. ***/
        bSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Get all the filled data
                siteID = tvSiteID.getText().toString();
                billNo = tvBillNo.getText().toString();
                receiptNo = etReceiptNo.getText().toString();
                paidDate = etPaidDate.getText().toString();

                // Nothing happens beyond the toast from check() when validation fails.
                if (check()) {
                    // Check internet
                    boolean conn = false;
                    Context c = getApplicationContext();
                    ConnectionDetector connectionDetector = new ConnectionDetector(c);
                    conn = connectionDetector.isConnectingToInternet();
                    // With a connection the data is posted at once; without one the user is asked
                    // whether to store it for a later send.
                    if(conn){
                        new SendGridBillPaymentDetails(GridBillPaymentDetails.this).execute();
                    } else {
                        showAlertDialogToSave(GridBillPaymentDetails.this);
                    }

                }
            }
        });

        /*** Handler when user clicks on the cancel button. ***/
        bCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Store the URL so that it can be retained
        outState.putString("ParentUrl", parentUrl);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // When the action bar menu is the support library's MenuBuilder, its hidden
        // setOptionalIconsVisible(true) is called by reflection so icons appear in the overflow
        // menu.
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    // A missing method is only logged; any other reflective failure is rethrown
                    // unchecked and ends the app through the handler set in onCreate.
                    Log.e("menu---", "onMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }



    /*** Handler when click on backArrow on action bar. ***/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item, including the home arrow, is handled as back navigation and
        // reported as consumed.
        onBackPressed();

        return true;
    }

    /*** Handler on On Backpressed.***/
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-right animation for the closing screen, then finishes explicitly.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

        finish();
    }

    /*** Use to check the entered values. ***/
    protected boolean check() {

        // Checks run in order and stop at the first failure, so only one toast appears and focus
        // moves to the field at fault.
        boolean status = true;

        // The empty check comes first. The zero check matches the text without parsing it, so a
        // non-numeric or very long receipt number cannot throw here.
        if(receiptNo.equals("")) {
            // Cancelling the previous toast keeps repeated taps from queuing a stack of messages.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getApplicationContext(), "Please fill the Receipt no.", Toast.LENGTH_SHORT);
            toast.show();
            etReceiptNo.requestFocus();
            status = false;
        } else if (receiptNo.matches("[+-]?0+")) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getApplicationContext(), "Receipt number cann't be 0.", Toast.LENGTH_SHORT);
            toast.show();
            etReceiptNo.requestFocus();
            status = false;
        }  else if (paidDate.equals("")) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getApplicationContext(), "Please fill the Paid date", Toast.LENGTH_SHORT);
            toast.show();
            etPaidDate.requestFocus();
            status = false;
        }

        return status;
    }

    /****************
     * A call-back for when the user sets the paid date
     ****************/
    DatePickerDialog.OnDateSetListener lisPaidDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            // The picker's month is zero-based, so one is added before padding; month index 2
            // becomes 3 and is written as "03", and day 5 becomes "05".
            mMonth = monthOfYear + 1;
            mDay = dayOfMonth;
            String strMonth = null;
            String strDay = null;

            if (mMonth < 10) {

                strMonth = "0" + mMonth;
            } else {
                strMonth = mMonth + "";
            }
            if (mDay < 10) {

                strDay = "0" + mDay;
            } else {
                strDay = mDay + "";
            }

            String dateTime = strDay + "-" + strMonth + "-" + mYear;

            //Validate Paid date.

            SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
            Date datePaidDate = null;
            Date dateBillDate = null;

            try {

                // billDate must be in the same dd-MM-yyyy form as the built string for the
                // comparison to be meaningful.
                datePaidDate = formatter2.parse(dateTime);
                dateBillDate = formatter2.parse(billDate);
            } catch (ParseException e) {
                // After a parse failure one of the dates stays null, the comparison below is
                // skipped, and the chosen date is still written to the field.
                Toast.makeText(getApplicationContext(), "Error: Date format exception.", Toast.LENGTH_SHORT).show();
                Log.d("TAG", e.getMessage());
            }

            // compareTo below zero means the paid date is earlier than the bill date; a paid date
            // equal to the bill date is accepted.
            if (datePaidDate != null && dateBillDate != null && datePaidDate.compareTo(dateBillDate) < 0) {

                Toast.makeText(getApplicationContext(), "Paid date should be greater than Bill date.", Toast.LENGTH_SHORT).show();
                etPaidDate.setText("");

            } else {
                etPaidDate.setText(strDay + "-" + strMonth + "-" + mYear);
            }

            // Puts the zero-based current date back into mYear, mMonth and mDay, undoing the
            // one-based month set above.
            getCurrentDate();
        }

    };

    /**
     * Shown when Save is pressed without internet; the dialog cannot be dismissed by tapping
     * outside, so the user must pick Save or Cancel.
     */
    protected void showAlertDialogToSave(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Save data");
        builder.setMessage("Please enable your internet to send grid bill payment details. If you want to send later, you can save data. Please click on 'Save'.")
                .setCancelable(false)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Stores the receipt number and paid date with DATA_SAVED, so the list
                        // adapter marks the row as unsent and this screen opens it read-only next
                        // time.
                        upDatedatabase(DATA_SAVED);
                        toast = Toast.makeText(getApplicationContext(), "Grid bill payment saved", Toast.LENGTH_SHORT);
                        toast.show();
                        // Leaves the screen after the local save; Cancel simply closes the dialog
                        // and leaves the form editable.
                        onBackPressed();


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /******************
     * Set the fields to the current date
     ******************/
    public void getCurrentDate() {
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects in
        // onCreateDialog.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH); // January is 0!
        mDay = c.get(Calendar.DAY_OF_MONTH);

    }



    /******************
     * Create the date picker dialog
     ******************/
    protected Dialog onCreateDialog(int id) {
        // Only DTPKR_PAIDDATE yields a dialog; any other id returns null.
        switch (id) {
            case DTPKR_PAIDDATE:
                return new DatePickerDialog(this, lisPaidDate, mYear, mMonth, mDay);
        }
        return null;
    }

    /*********************
     * Clear the fields on selection or on Done.
     *********************/
    protected void clearFields() {
        etReceiptNo.setText("");
        etPaidDate.setText("");


    }

    /**
     * DATA_SENT deletes the bill's row, DATA_SAVED updates it with the current receiptNo, paidDate
     * and status, and any other value leaves the table untouched; errors are only logged.
     */
    protected void upDatedatabase(int sentStatus) {
        try {
            WFMDatabase db = WFMDatabase.getInstance(context);
            db.open();

            SQLiteDatabase myDb = db.getMyHelper();

            if (sentStatus == DATA_SENT) {
                //delete the row from the database
                myDb.delete("gridBillPayment", "billInternalID=?", new String[]{billID});
            } else if (sentStatus == DATA_SAVED) {

                ContentValues paymentValues = new ContentValues();
                paymentValues.put("receiptNo", receiptNo);
                paymentValues.put("paidDate", paidDate);
                paymentValues.put("sentStatus", DATA_SAVED);


                // The update targets the row by billID, which onCreate took from the intent and
                // then from the row itself.
                myDb.update("gridBillPayment", paymentValues, "billInternalID=?", new String[]{billID});
            }

            db.close();
        } catch (Exception err) {
            Log.d("TAG", err.getMessage());
        }
    }



    /**
     * Posts the entered payment to the server off the main thread, then decides from the response
     * text whether to delete the local row or keep it as DATA_SAVED, and finally closes the
     * screen.
     */
    protected class SendGridBillPaymentDetails extends AsyncTask<String, Void, String> {
        HttpClient httpClient;
        HttpPost httpPost;
        String result;
        Context context;
        String output;

        public SendGridBillPaymentDetails(Context context) {
            this.context = context;

            // Fall back to the parent URL restored from the saved instance state.
            if (parentUrl == null) {
                parentUrl = URLSavedInstance;
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the activity's field so onPostExecute can dismiss it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Sending...");
            progressDialog.show();

        }

        /****************
         * Method is executed by default in background.
         *****************/
        @Override
        protected String doInBackground(String... arg) {

            // With no URL nothing is sent and result stays null, which onPostExecute treats as a
            // failed send.
            if (parentUrl != null) {
                httpClient = new DefaultHttpClient();
                // The request goes to the parent URL with "&d=37" appended and a JSON body holding
                // the site id, bill number, bill id, receipt number and paid date.
                httpPost = new HttpPost(parentUrl + "&d=37");
                JSONObject json = new JSONObject();
                // Passing values
                try {
                    json.accumulate("SiteID", siteID);
                    json.accumulate("BillNo", billNo);
                    json.accumulate("BillID", billID);
                    json.accumulate("ReceiptNo", receiptNo);
                    json.accumulate("PaidDate", paidDate);

                } catch (JSONException jsonException) {
                    Log.d("TAG", jsonException.getMessage());
                }

                String jsonString = json.toString();
                StringEntity secondEntity;
                try {
                    secondEntity = new StringEntity(jsonString);
                    httpPost.setEntity(secondEntity);
                    httpPost.setHeader("GridBillPaymentDetails", "wfm/GridBillPaymentDetails");
                    try {

                        HttpResponse response = httpClient.execute(httpPost);

                        // The whole response body becomes the result string that onPostExecute
                        // splits on ":".
                        output = EntityUtils.toString(response.getEntity());

                        result = output;
                    } catch (ClientProtocolException e) {
                        // Protocol and I/O failures both become the literal "Error", which
                        // onPostExecute handles as a failed send.
                        result = "Error";

                    } catch (IOException e) {
                        result = "Error";
                        Log.d("TAG", e.getMessage());
                    }
                } catch (UnsupportedEncodingException e1) {
                    result = "Error";
                    Log.d("TAG", e1.getMessage());
                }
            }

            try {
                // Waits three seconds after the request, or after skipping it, before returning
                // result.
                Thread.sleep(3000);

            } catch (InterruptedException e) {
                Log.d("TAG", e.getMessage());
            }


            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                if (!result.equals("Error")) {
                    try {

                        // Only the text before the first ":" is compared; for example
                        // "Success:done" gives "Success", and an empty response splits into a
                        // single empty token.
                        String[] retoken = result.split(":");
                        if (retoken[0].equals("Success")) {
                            // A confirmed send deletes the local row, so the bill leaves the
                            // pending list.
                            upDatedatabase(DATA_SENT);
                            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();

                        } else if (retoken[0].equals("Failure")) {
                            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                        } else if (result.equals("")) {
                            Toast.makeText(getApplicationContext(), "Problem in sending,but your data is saved. Please try again later.", Toast.LENGTH_SHORT).show();
                            // An empty reply, any unrecognised reply, an "Error" result and a null
                            // result all store the data locally with DATA_SAVED.
                            upDatedatabase(DATA_SAVED);
                        } else {
                            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                            upDatedatabase(DATA_SAVED);
                        }
                    } catch (Exception e) {
                        upDatedatabase(DATA_SAVED);
                        Toast.makeText(getApplicationContext(), "Problem in sending,but your data is saved. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    upDatedatabase(DATA_SAVED);
                    Toast.makeText(getApplicationContext(), "Problem in sending,but your data is saved. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Problem in sending,but your data is saved. Please try again later.", Toast.LENGTH_SHORT).show();
                upDatedatabase(DATA_SAVED);
            }

            // Runs on every outcome, so the screen clears its fields and closes whether the data
            // was sent, saved or rejected.
            clearFields();
            finish();
        }

    }


}
