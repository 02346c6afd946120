/*
 * Shows the grid bill payments stored in the local gridBillPayment table and opens a details
 * screen for the tapped bill. It also holds an AsyncTask that posts the rows marked sentStatus=1
 * to the server as JSON. onStart rebuilds five parallel lists from the table every time the screen
 * becomes visible, and both the adapter and the click listener read those lists by position. The
 * parent URL is kept in static fields and in the saved instance state, so the upload task can
 * still build its address after the process is recreated. When the task ends, it finishes this
 * screen and starts a fresh one with refreshFlag set.
 */
package com.talmelix.mobile.wfm.energy.gridBillPayment;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.notification.NotificationConfiguration;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GridPayment extends AppCompatActivity
{
    ListView lvBillList;
    /**
     * Parallel lists: index i in every list describes the same table row, so all five must be
     * cleared and appended together or positions stop lining up.
     */
    ArrayList<String> billList = new ArrayList<String>();
    ArrayList<String> billIDList = new ArrayList<String>();
    ArrayList<String> siteList = new ArrayList<String>();
    ArrayList<String> dateList = new ArrayList<String>();
    ArrayList<Integer> billSendStatus = new ArrayList<>();

    /**
     * Static so the inner task can open the database through GridPayment.context; it is set in
     * onCreate.
     */
    static Context context;
    ProgressDialog progressDialog;
    /**
     * Static and read directly by the upload task, which builds its POST address from it.
     */
    static String parentUrl;
    boolean refreshClicked;
    CustomAdapterGridBillPayment adpBill;
    /**
     * Fallback URL restored from the saved state; the task constructor uses it only when parentUrl
     * is null.
     */
    static String URLSavedInstance;
    ImageView ivEmptyStates;
    View layoutEmpty;
    TextView tvInfo;
    LayerDrawable icon;
    private MenuItem refreshMenuItem;
    /**
     * onResume changes its icon only when it is non-null.
     */
    private static Menu MYMENU_GP;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide uncaught exception handler each time this screen is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.wfm_grid_payment);
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvBillList = (ListView) findViewById(R.id.lvBillDetails);
        ivEmptyStates = (ImageView) findViewById(R.id.ivEmptyStates);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        layoutEmpty = findViewById(R.id.layout_empty);

        // The adapter wraps these same list objects, so onStart can refill them and call
        // notifyDataSetChanged without building a new adapter.
        adpBill = new CustomAdapterGridBillPayment(GridPayment.this, billList, siteList, dateList,billSendStatus);

        //If the saved instance state is not null, then the WFM app
        //was terminated from the background
        //So retrieve the ParentURL which is required for contacting
        //the server from the saved instance state
        if(savedInstanceState != null)
        {
            URLSavedInstance = savedInstanceState.getString("ParentUrl");
        }

        parentUrl = WfmPlugin.getParentUrl(GridPayment.this);

        Bundle extra = getIntent().getExtras();
        if (extra != null)
        {
            // If the extra is missing, getBoolean yields false, so a normal launch counts as not
            // refreshed.
            refreshClicked = extra.getBoolean("refreshFlag");
        }

        if(!refreshClicked)
        {
            // The slide-in animation plays only on a normal entry; the restart after a sync passes
            // refreshFlag=true and skips it.
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }

        lvBillList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Position i maps straight into billIDList, which holds the table's
                // billInternalID, because onStart appends to it in the same order as the adapter's
                // lists.
                String selectedBillID = billIDList.get(i);
                Intent gridPaymentDetails = new Intent(GridPayment.this, GridBillPaymentDetails.class);
                gridPaymentDetails.putExtra("selectedBillID", selectedBillID);
                startActivity(gridPaymentDetails);
            }
        });
    }

    @Override
    public void onStart()
    {
        // The lists are cleared before reloading so that returning from the details screen does
        // not duplicate rows.
        siteList.clear();
        dateList.clear();
        billList.clear();
        billIDList.clear();
        billSendStatus.clear();

        try
        {
            WFMDatabase wfmDatabase = WFMDatabase.getInstance(context);

            wfmDatabase.open();
            SQLiteDatabase sqLiteDatabase = wfmDatabase.getMyHelper();

            // Reads all columns of all rows in the table's natural order, with no filter on
            // sentStatus.
            Cursor cursor = sqLiteDatabase.query("gridBillPayment", null, null, null, null, null, null);

            if(cursor != null)
            {
                while(cursor.moveToNext())
                {
                    String siteID = cursor.getString(cursor.getColumnIndex("siteID"));
                    String billNo = cursor.getString(cursor.getColumnIndex("billNo"));
                    String billID = cursor.getString(cursor.getColumnIndex("billInternalID"));
                    String dueDate = cursor.getString(cursor.getColumnIndex("dueDate"));
                    // The upload task sends only the rows where this value is 1.
                    int sendStatus = cursor.getInt(cursor.getColumnIndex("sentStatus"));

                    siteList.add(siteID);
                    billList.add(billNo);
                    billIDList.add(billID);
                    dateList.add(dueDate);
                    billSendStatus.add(sendStatus);
                }
            }
            adpBill.notifyDataSetChanged();
            lvBillList.setAdapter(adpBill);
            // When rows exist, the empty-state layout is hidden; otherwise its text and image are
            // set and its visibility is left unchanged.
            if(siteList.size() > 0)
            {
                layoutEmpty.setVisibility(View.GONE);
            }
            else
            {
                tvInfo.setText("No grid bill payment has been received.");
                ivEmptyStates.setImageResource(R.drawable.md_billpayment_empty);
            }
            wfmDatabase.close();
        }
        catch(Exception e)
        {
            Log.d("TAG", e.getMessage());
        }

        super.onStart();
    }

    @Override
    protected void onResume()
    {
        try
        {
            // The icon swaps only when the notification-clicked flag is set and a menu has been
            // stored.
            if (NotificationConfiguration.getNotificationClickedStatus(getApplicationContext()))
            {
                if (MYMENU_GP != null)
                {
                    changeMenuIcon();
                }
            }
        }
        catch (Exception e)
        {
            Log.d("TAG", e.getMessage());
        }
        super.onResume();
    }

    public void changeMenuIcon()
    {
        try
        {
            // Assumes the notifications action is the menu's first item.
            MYMENU_GP.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_menu_notifications));
        }
        catch (Exception e)
        {
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        //Retrieve the ParentUrl and save it
        savedInstanceState.putString("ParentUrl", parentUrl);
        // The URL is put into the bundle before the superclass saves it, so onCreate can read
        // "ParentUrl" back after the process is recreated.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item, including the up arrow enabled in onCreate, is handled as a back press.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The reverse slide animation mirrors the entry animation from onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    // AsyncTask to send unsent grid bill payment details to the server
    protected class SendUnsentGridBillPaymentDetails extends AsyncTask<String, Void, String>
    {
        /**
         * Stays null unless a response body is read or an error occurs; it is the value
         * onPostExecute receives.
         */
        String result;
        /**
         * Set whenever a response begins with "Failure"; when non-null, onPostExecute shows the
         * returned text instead of the generic error.
         */
        String outPut = null;
        Context context;
        HttpClient httpClient;
        HttpPost httpPost;
        public SendUnsentGridBillPaymentDetails(Context context)
        {
            this.context = context;
            // If the activity lost its static URL, the value restored from the saved instance
            // state is used instead.
            if (parentUrl == null)
            {
                parentUrl = URLSavedInstance;
            }
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... arg0)
        {
            // With no URL, nothing is sent, result stays null, and the task still sleeps and
            // restarts the screen.
            if (parentUrl != null)
            {
                String webAddressToPost = parentUrl + "&d=37";
                // One client and one POST object serve every row; the entity and header are
                // replaced on each pass.
                httpClient = new DefaultHttpClient();
                httpPost = new HttpPost(webAddressToPost);
                try
                {
                    WFMDatabase wfmDatabase = WFMDatabase.getInstance(GridPayment.context);
                    wfmDatabase.open();
                    SQLiteDatabase sqLiteDatabase = wfmDatabase.getMyHelper();
                    // Only rows with sentStatus=1 are selected for upload.
                    Cursor cursor = sqLiteDatabase.query("gridBillPayment", null, "sentStatus=1", null, null, null, null);
                    while(cursor.moveToNext())
                    {
                        JSONObject json = new JSONObject();
                        try
                        {
                            // Each row gets a new JSONObject, so accumulate stores a single value
                            // per key rather than an array.
                            json.accumulate("SiteID", cursor.getString(cursor.getColumnIndex("siteID")));
                            json.accumulate("BillID", cursor.getString(cursor.getColumnIndex("billInternalID")));
                            json.accumulate("BillNo", cursor.getString(cursor.getColumnIndex("billNo")));
                            json.accumulate("ReceiptNo", cursor.getString(cursor.getColumnIndex("receiptNo")));
                            json.accumulate("PaidDate", cursor.getString(cursor.getColumnIndex("paidDate")));
                        }
                        catch (JSONException jsonException)
                        {
                            Log.d("TAG", jsonException.getMessage());
                        }
                        // If an accumulate call throws, the keys added so far are still sent.
                        String jsonstring = json.toString();
                        try
                        {
                            StringEntity stringEntity = new StringEntity(jsonstring);
                            httpPost.setEntity(stringEntity);
                            httpPost.setHeader("GridBillPaymentDetails","wfm/GridBillPaymentDetails");
                            try
                            {
                                HttpResponse httpResponse = httpClient.execute(httpPost);
                                result = EntityUtils.toString(httpResponse.getEntity());
                                // The reply is split on ':' and only the first token is checked;
                                // for example, "Failure:Duplicate" gives "Failure" and sets
                                // outPut, while "Success:12" leaves outPut unchanged.
                                String[] confirmationResult = result.split(":");
                                String billID = cursor.getString(cursor.getColumnIndex("billInternalID"));

                                ContentValues contentValues = new ContentValues();
                                // The row is deleted once the server accepts it; a row it refuses,
                                // or that hits an exception, stays for the next run.
                                if(confirmationResult[0].equals("Failure"))
                                {
                                    outPut = result;
                                }
                                else
                                {
                                    sqLiteDatabase.delete("gridBillPayment", "billInternalID=?", new String[]{billID});
                                }

                            }
                            catch (ClientProtocolException clientProtocolException)
                            {
                                // result is shared across rows, so a later row's response
                                // overwrites this "Error"; if row 1 fails and row 2 replies
                                // "Success:5", the task returns "Success:5".
                                result = "Error";
                            }
                            catch (IOException ioException)
                            {
                                result = "Error";
                                Log.d("TAG", ioException.getMessage());
                            }
                        }
                        catch (UnsupportedEncodingException unsupportedEncodingException)
                        {
                            result = "Error";
                            Log.d("TAG", unsupportedEncodingException.getMessage());
                        }
                    }
                    wfmDatabase.close();
                }
                catch (Exception e)
                {
                    result = "Error";
                    Log.d("TAG", e.getMessage());
                }
            }
            // A fixed four-second pause runs after the upload loop, including when no URL was
            // available.
            try
            {
                //Sleep for 4 seconds before returning the result
                Thread.sleep(4000);
            }
            catch (InterruptedException interruptedException)
            {
                Log.d("TAG", interruptedException.getMessage());
            }
            return result;
        }
        @Override
        protected void onPostExecute(String responseStatus)
        {
            super.onPostExecute(responseStatus);
            // With no "Failure" reply, a toast appears only if the final result is exactly
            // "Error"; a normal server reply shows nothing.
            if(outPut == null)
            {
                if (responseStatus != null)
                {
                    if (responseStatus.equals("Error"))
                    {
                        Toast.makeText(getApplicationContext(), "Error while syncing. " +
                                "Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else
            {
                // Shows the last result, which may be a later row's reply rather than the
                // "Failure" text that set outPut.
                Toast.makeText(getApplicationContext(), responseStatus, Toast.LENGTH_SHORT).show();

            }
            // Restarting with refreshFlag makes onStart reload the table, now without the deleted
            // rows, and skips the entry animation.
            finish();
            Intent gridPayment = new Intent(GridPayment.this, GridPayment.class);
            gridPayment.putExtra("refreshFlag", true);
            startActivity(gridPayment);
        }
    }
}
