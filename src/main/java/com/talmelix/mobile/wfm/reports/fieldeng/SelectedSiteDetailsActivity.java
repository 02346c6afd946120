/*
 * Shows the site detail rows stored in the local database, five at a time, and adds the next five
 * each time the nested scroll view is scrolled to its exact bottom. Each load runs on its own
 * worker thread, waits for the previous load to finish, then hands its rows to the main thread,
 * which appends them to the shared list and refreshes the adapter. Swiping a row shows a CALL
 * button that dials the row's engineer contact number with a "0" in front. On API 23 and above, a
 * call without the CALL_PHONE permission asks for it first and is repeated from the permission
 * callback using the stored row position.
 */
package com.talmelix.mobile.wfm.reports.fieldeng;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.sample.SelectedSiteDetailsAdapter;
import com.talmelix.mobile.wfm.reports.sample.SelectedSiteDetailsModel;
import com.talmelix.mobile.wfm.utility.SwipeHelper;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;
import java.util.List;

public class SelectedSiteDetailsActivity extends AppCompatActivity {
    private ImageView ivBack, ivSubmit;
    private TextView tvTitle;
    private RecyclerView rvSiteDetails;
    /**
     * Rows shown by the adapter. It is passed to the adapter's constructor, cleared once during
     * setup, and after that only grown on the main thread by the runnable that
     * getSiteDetailsFromDB posts.
     */
    private List<SelectedSiteDetailsModel> siteDetailsModelList = new ArrayList<>();
    private String categoryId, categoryName;
    private SelectedSiteDetailsAdapter siteDetailsAdapter;
    private SwipeRefreshLayout sRLSelectedSiteDetails;
    private NestedScrollView nscSiteDetailsList;
    ProgressDialog pDialog;
    /**
     * Adapter position of the row whose CALL button was last tapped, kept so the permission
     * callback can dial the same row once CALL_PHONE is granted.
     */
    int position;
    /**
     * Bounds handed to getSiteDetailsOnSeverityWise for the next page; both move up by 5 per
     * bottom reach, so the pages requested are 1–5, then 6–10, then 11–15.
     */
    private int start = 1, end = 5;
    /**
     * Most recently started load thread; the next load joins it before querying, so pages are
     * appended in the order they were requested.
     */
    private Thread lastLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_site_details);
        initializedView();
        // The first page is loaded after initializedView so the adapter already wraps
        // siteDetailsModelList when the loaded rows are appended to it.
        getSiteDetailsFromDB(start, end);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate; a success shows the
        // returned message in a toast and a failure is ignored.
        UserInfo.sendUserInfo(SelectedSiteDetailsActivity.this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(getApplicationContext(),"message = "+message,Toast.LENGTH_SHORT).show();
            }
    
            @Override
            public void onFail(String message) {
        
            }
        });
    }

    private void initializedView() {
        ivBack = findViewById(R.id.ivBack);
        ivSubmit = findViewById(R.id.ivSubmit);
        // This screen has no submit action, so the button is removed from the layout.
        ivSubmit.setVisibility(View.GONE);

        tvTitle = findViewById(R.id.tvTitle);
        // Placeholder title, replaced by the "severityName" extra when the intent carries extras.
        tvTitle.setText("activities");
        sRLSelectedSiteDetails = findViewById(R.id.sRLSelectedSiteDetails);
        sRLSelectedSiteDetails.setColorSchemeColors(Color.RED,
                Color.GREEN,
                Color.BLUE,
                Color.CYAN);

        nscSiteDetailsList = findViewById(R.id.nsv_site_details_List);
        Intent intent = getIntent();
        // Without extras, categoryId and categoryName stay null and are passed to the adapter as
        // null.
        if (intent != null && intent.getExtras() != null) {
            categoryName = intent.getStringExtra("severityName");
            categoryId = intent.getStringExtra("severityId");
            tvTitle.setText(categoryName);
        }
        rvSiteDetails = findViewById(R.id.rv_site_details);
        siteDetailsModelList.clear();
        siteDetailsAdapter = new SelectedSiteDetailsAdapter(SelectedSiteDetailsActivity.this, siteDetailsModelList, categoryId, categoryName);
        rvSiteDetails.setLayoutManager(new LinearLayoutManager(SelectedSiteDetailsActivity.this));
        rvSiteDetails.setAdapter(siteDetailsAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationImplementation();
            }
        });
        // The refresh gesture is turned off; only its colours are configured.
        sRLSelectedSiteDetails.setEnabled(false);
        nscSiteDetailsList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // The dialog is configured here; the main-thread step of the load cancels it
                    // if it is showing.
                    pDialog = new ProgressDialog(SelectedSiteDetailsActivity.this);
                    pDialog.setCancelable(false);
                    pDialog.setContentView(R.layout.custom_progressdialog);
                    pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                    TextView tv = (TextView) pDialog.findViewById(R.id.progressMessage);
                    tv.setText("Please Wait....");
                    // Moves the window forward by one page before loading: from 1–5 to 6–10.
                    start += 5;
                    end += 5;
                    Log.d("count start = ", start + " end= " + end);
                    getSiteDetailsFromDB(start, end);
                }
            }
        });

        // Each swiped row gets one CALL underlay button; the pos passed to its click listener
        // indexes siteDetailsModelList.
        SwipeHelper swipeHelper = new SwipeHelper(this, rvSiteDetails, false) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "CALL",
                        R.drawable.ic_call,
                        Color.WHITE,
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                position = pos;
                                // A "0" is put in front of the stored number: a contact value of
                                // "12345" becomes "012345" and is dialed as "tel:012345".
                                String phoneNumber = "0" + siteDetailsModelList.get(position).getEngineerContactNo();
                                callPhoneNumber(phoneNumber);
                            }
                        }
                ));
            }
        };
    }

    private void callPhoneNumber(String phoneNumber) {
        try {
            // Runtime permissions apply from API 23; request code 101 is matched in
            // onRequestPermissionsResult, and the method returns so that the call is placed from
            // that callback instead.
            if (Build.VERSION.SDK_INT > 22) {
                if (ActivityCompat.checkSelfPermission(SelectedSiteDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SelectedSiteDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                    return;
                }
                Toast.makeText(getApplicationContext(), "Call to customer", Toast.LENGTH_SHORT).show();
                // Surrounding whitespace is trimmed before the number becomes a tel: URI.
                String call = "tel:" + phoneNumber.trim();
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse(call));
                startActivity(callIntent);

            } else { //version code is 22 or lower so no need to ask permission

                Toast.makeText(getApplicationContext(), "Call to customer", Toast.LENGTH_SHORT).show();
                String call = "tel:" + phoneNumber.trim();
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse(call));
                startActivity(callIntent);
            }
        } catch (Exception e) {
            // Any exception from building or starting the call intent is printed and swallowed,
            // and no call is made.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the CALL_PHONE request made in callPhoneNumber uses code 101; if it is granted, the
        // number is rebuilt from the stored position and dialed again.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //Permission Granted
                String phoneNumber = "0" + siteDetailsModelList.get(position).getEngineerContactNo();
                callPhoneNumber(phoneNumber);
            } else { //Permission not Granted
                // A refusal is only logged; the user sees nothing.
                Log.e("TAG", "Permission not Granted");
            }
        }
    }

    /**
     * Runs the query on a worker thread; its rows are appended to siteDetailsModelList on the main
     * thread, so each page adds to earlier pages rather than replacing them. The adapter is refreshed on the main
     * thread through the Handler created here, which is bound to the calling thread's looper.
     */
    private void getSiteDetailsFromDB(int start, int end) {
        Log.d("getSiteDetailsFromDB= ", siteDetailsModelList.size() + "");
        final Handler handler = new Handler();
        // Captured before lastLoad is replaced at the end of this method, so the new thread waits
        // on the load that was started before it.
        final Thread previous = lastLoad;
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Waits for the earlier load to finish so its rows are posted first; if the wait
                // is interrupted, this load goes ahead anyway.
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException ignored) {
                    }
                }
                // Rows are collected in a local list so the shared list is never touched off the
                // main thread.
                final List<SelectedSiteDetailsModel> rows = new ArrayList<>();
                Cursor cursor = null;
                try {
                    String siteTTId, siteDetailsdateTime, siteStatus, escLevel, siteId, customerSiteId, circle, siteName, eventName, engineerName, clusterName, siteDetailsOperatorName, engineerContactNumber;
                    WFMDatabase wfmDatabase = WFMDatabase.getInstance(SelectedSiteDetailsActivity.this);
                    wfmDatabase.open();
                    cursor = wfmDatabase.getSiteDetailsOnSeverityWise(start, end);
                    if (cursor != null) {
                        // A missing column gives getColumnIndex -1, which makes getString throw;
                        // the exception is caught below, and the rows read before it are still
                        // posted.
                        while (cursor.moveToNext()) {
                            siteTTId = cursor.getString(cursor.getColumnIndex("colSiteDetailsTTID"));
                            siteDetailsdateTime = cursor.getString(cursor.getColumnIndex("colSiteDetailsDateAndTime"));
                            siteStatus = cursor.getString(cursor.getColumnIndex("colSiteDetailsStatus"));
                            escLevel = cursor.getString(cursor.getColumnIndex("esc_level"));
                            siteId = cursor.getString(cursor.getColumnIndex("site_id"));
                            customerSiteId = cursor.getString(cursor.getColumnIndex("customer_site_id"));
                            circle = cursor.getString(cursor.getColumnIndex("circle"));
                            siteName = cursor.getString(cursor.getColumnIndex("site_name"));
                            eventName = cursor.getString(cursor.getColumnIndex("event_name"));
                            engineerName = cursor.getString(cursor.getColumnIndex("engineer_name"));
                            clusterName = cursor.getString(cursor.getColumnIndex("clusterName"));
                            engineerContactNumber = cursor.getString(cursor.getColumnIndex("engineerContactNo"));
                            siteDetailsOperatorName = cursor.getString(cursor.getColumnIndex("siteDetailsOperatorName"));

                            SelectedSiteDetailsModel model;
                            // The constructor takes the contact number before the operator name,
                            // which is the reverse of the order in which they are read above.
                            model = new SelectedSiteDetailsModel(siteTTId, siteDetailsdateTime, siteStatus, escLevel, siteId, customerSiteId, circle,
                                    siteName, eventName, engineerName, clusterName, engineerContactNumber, siteDetailsOperatorName);
                            rows.add(model);
                        }
                    }
                    wfmDatabase.close();
                    Log.d("getSiteDetailsFromDB= ", "post = " + siteDetailsModelList.size());

                } catch (Exception e) {
                    Log.e("TAG", "getSiteDetailsFromDB failed", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Posted even when the query failed or returned nothing; an empty page appends no
                // rows but still cancels the dialog and notifies the adapter.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.cancel();
                        }
                        siteDetailsModelList.addAll(rows);
                        siteDetailsAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        thread.start();
        // Set on the calling thread right after start, so a load requested next will join this
        // thread.
        lastLoad = thread;
    }

    private void backNavigationImplementation() {
        // Sets the exit animation pair, then closes the screen.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }
}
