/*
 * Shows a list of pending TT rows fetched from a server, each carrying site, engineer, RCA,
 * sub-RCA and corrective-action fields. Tapping a row opens it for update, and the list is
 * refetched when that update succeeds. onCreate reads the token and user type, builds the views
 * and calls loadFirstPage. Its Retrofit callback parses the reply into fetchedTTList and hands a
 * copy to the adapter through loadList. For user type "2" the request is filtered by a picked date
 * and rows gain a swipe-to-call button; other users send a fixed flag and cannot open the date
 * picker. onResume swaps in the adapter that launches the update screen, and onActivityResult
 * reloads after a successful edit.
 */
package com.talmelix.mobile.wfm.reports.fieldeng;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.SwipeHelper;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit's enqueue delivers its callbacks on the Android main thread, so the lists and counters
 * below are only touched from one thread.
 */
public class CEUserUpdateRcaActivity extends AppCompatActivity {

    private final static String TAG = CEUserUpdateRcaActivity.class.getSimpleName();

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivSubmit;
    TextView tvSelectedDate;
    private ImageView ivDatePicker;
    TextView tvtitleContain;
    /**
     * Captured once when the activity is built, so the date picker always opens on this day rather
     * than on the last date chosen.
     */
    Calendar newCalendar = Calendar.getInstance();
    private DatePickerDialog datePickerDialog;
    private TextView tvErrorMessage;
    /**
     * Last date picked, formatted dd-MM-yyyy; it is copied into tvSelectedDate, and the request
     * reads that view, not this field.
     */
    public String selected_date = "";
    private RecyclerView rvSiteDetails;
    /**
     * These per-row fields are overwritten on each pass of the parse loop in loadFirstPage and
     * only feed one CeUserSiteListModel at a time; after a parse they hold the last row's values.
     */
    private String ttid;
    private String internalTTId;
    private String site_id;
    private String site_name;
    private String customer_site_id;
    private String customerSiteName;
    private String event_name;
    private String technicianName;
    private String technicianContactNo;
    private String rcaId;
    private String rcaName;
    private String subRcaId;
    private String subRcaName;
    private String correctiveActionId;
    private String correctiveActionName;
    private String ttEventOpenTime;
    private String ttStatus;
    private String mCircleId;

    /**
     * Copy of fetchedTTList that loadList hands to the adapter; it is cleared before each fill.
     */
    private List<CeUserSiteListModel> ceUserSiteListModels = new ArrayList<>();
    /**
     * Every row parsed from the latest reply. It is cleared at the start of each onResponse, so a
     * parse that fails midway leaves only the rows read before the failing key.
     */
    private List<CeUserSiteListModel> fetchedTTList = new ArrayList<>();

    private APIInterface mApiInterface;
    /**
     * Adapter index of the row last swiped for a call, set only after the bounds check passes.
     */
    int position;
    CeUserRcaUpdateAdapter mCeUserRcaUpdateAdapter;
    /**
     * Static, so it is shared by all instances and replaced each time onCreate runs.
     */
    private static String token;
    private String userType;
    private Call<JsonObject> ceUserTTCall;
    /**
     * Set to the full count of fetched rows, so loadList(0) copies every row as one page. It is
     * static and shared across instances; the date picker resets it to 0 before refetching.
     */
    static int NUM_ITEMS_PAGE = 0;
    /**
     * Index of the last tapped row; after each reply that parses without error, the list scrolls
     * back to it.
     */
    int itemPosition;
    /**
     * Saved from the layout manager that initializeView installs, just before onCreate replaces
     * that manager.
     */
    Parcelable recyclerViewState;
    /**
     * Not assigned in this class, so the adapter built in onCreate gets a null listener; taps are
     * handled by the adapter made in onResume.
     */
    private CeUserRcaUpdateAdapter.OnItemClickListener onItemClickListener;
    /**
     * Always 0; shown as the pending count whenever no rows are loaded.
     */
    int zeroPosition = 0;
    /**
     * loadFirstPage declares a local dialog of the same name, and its callbacks close that local
     * one, not this field.
     */
    ProgressDialog pDialog;

    /**
     * Order matters. userType must be read before initializeView, which calls equalsIgnoreCase on
     * it and would throw on null. The token must be set before loadFirstPage sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = WfmPlugin.getToken_2(getApplicationContext());
        setContentView(R.layout.activity_ce_user_update_rca);
        userType = WfmPlugin.getUserType(this);

        initializeView();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // loadList attaches whichever adapter this field holds at the moment the reply is parsed,
        // so this one may never be shown.
        mCeUserRcaUpdateAdapter = new CeUserRcaUpdateAdapter(this, onItemClickListener);
        // Reads the layout manager set in initializeView; without that earlier call
        // getLayoutManager() would return null here.
        recyclerViewState = rvSiteDetails.getLayoutManager().onSaveInstanceState();
        rvSiteDetails.setLayoutManager(mLayoutManager);
        rvSiteDetails.setAdapter(mCeUserRcaUpdateAdapter);
        loadFirstPage();
    }

    /**
     * Runs on every return to the screen, so the adapter swap, the user-info send and the clock
     * check all repeat each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the adapter field with one whose taps open UpdateRcaActivity for request 32. It
        // is not attached here, so the RecyclerView keeps its current adapter until loadList next
        // runs.
        mCeUserRcaUpdateAdapter = new CeUserRcaUpdateAdapter(this, new CeUserRcaUpdateAdapter.OnItemClickListener() {
            @Override
            public void onClick(CeUserSiteListModel ceUserSiteListModel, int position) {
                // Saved so the list can scroll back to this row after the refetch that a
                // successful update triggers.
                itemPosition = position;
                Intent intent = new Intent(CEUserUpdateRcaActivity.this, UpdateRcaActivity.class).putExtra("CeUserSiteListModel", ceUserSiteListModel);
                startActivityForResult(intent, 32);
            }
        });
        // Success shows the returned message as a toast; failure does nothing.
        UserInfo.sendUserInfo(this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(getApplicationContext(), "message = " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
            }
        });
        // When automatic time is off, a non-cancelable dialog's only button opens the system date
        // settings. On return onResume runs again and shows the dialog again if the setting is
        // still off. Request code 0 is ignored by onActivityResult.
        if (!Utilities.isTimeAutomatic(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("AlertDialog");
            builder.setCancelable(false);
            builder.setMessage("Turn on auto sync in Date time settings");
            builder.setPositiveButton("change settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Shows a blocking progress dialog, checks connectivity, may start a separate RCA and sub-RCA
     * detail fetch, then posts the TT query. Every exit path closes the dialog, either directly or
     * in the Retrofit callback.
     */
    final void loadFirstPage() {
        Log.d(TAG, "loadFirstPage:----");
        tvErrorMessage.setVisibility(View.GONE);
        // This local dialog shadows the field; the anonymous callbacks capture it, which Java
        // allows because it is never reassigned.
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.show();
        pDialog.setCancelable(false);
        // The custom layout is set after show(), once the dialog has built its default content, so
        // it replaces that content; the findViewById below depends on it.
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);

        TextView msg = (TextView) pDialog.findViewById(R.id.progressMessage);
        msg.setText("Please Wait....");
        try {
            Boolean isConn = false;
            ConnectionDetector conn = new ConnectionDetector(getApplicationContext());
            isConn = conn.isConnectingToInternet();
            if (isConn) {
                WFMDatabase wfm = WFMDatabase.getInstance(this);
                wfm.open();
                // When the local flag says the RCA, sub-RCA and corrective-action data are not
                // synced, a separate GET is started. The code goes on to the TT request without
                // checking its result.
                boolean Status = wfm.getRcaSubrcaCorrActionSyncStatus();
                if (Status != true) {
                    String mUrl = WfmPlugin.getParentUrl(this).concat("RcaAndSubRcaDetail");
                    new wfmJsonParsingGet(this, mUrl, "modeRcaAndSubRca", 7).execute();
                }
                JSONObject jsonObject = new JSONObject();
                // User type "2" sends {"TTFilterDate": text of tvSelectedDate}, for example a
                // dd-MM-yyyy string from the picker; every other type sends {"UpdateFlag":"Tech"}.
                if (userType.equalsIgnoreCase("2"))
                    jsonObject.put("TTFilterDate", tvSelectedDate.getText().toString());
                else
                    jsonObject.put("UpdateFlag", "Tech");
                String jsonData = String.valueOf(jsonObject);
                // The body goes out as raw JSON with an explicit UTF-8 content type rather than as
                // form fields.
                MediaType type = MediaType.parse("application/json;charset=UTF-8");
                RequestBody b = RequestBody.create(type, jsonData);
                mApiInterface = APIClient.getClient(getApplicationContext()).create(APIInterface.class);
                ceUserTTCall = mApiInterface.getSiteDetailsWithRcaFilledForBackupEng(token, b);
                // A null Call gets a toast instead of a request, and the dialog is closed first.
                if (ceUserTTCall != null) {
                    ceUserTTCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Closed before parsing, so an exception in the parse cannot leave the
                            // non-cancelable dialog on screen.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            // Cleared on every reply, so rows from an earlier fetch never mix with
                            // the new ones.
                            fetchedTTList.clear();
                            Log.d("onResponse-", response.toString());
                            JSONObject mainObject = null;
                            // A null body becomes the text "null", which JSONObject rejects, so it
                            // lands in the catch like any malformed reply.
                            try {
                                // Any missing required key throws JSONException, and the whole
                                // parse stops; the catch then shows an error and a zero count.
                                // The opt* fields fall back to "" when absent.
                                mainObject = new JSONObject(String.valueOf(response.body()));
                                JSONObject restObject = mainObject.getJSONObject("response");
                                String status = restObject.getString("status");
                                String message = restObject.getString("message");
                                // Status is compared ignoring case. Any other value shows the
                                // server's message and a zero count; this branch leaves the
                                // adapter's current rows as they are.
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONObject responseDetail = mainObject.getJSONObject("responseDetail");
                                    JSONArray ttArray = responseDetail.getJSONArray("RcaAndSubRcaCa");
                                    for (int i = 0; i < ttArray.length(); i++) {
                                        JSONObject ttObject = ttArray.getJSONObject(i);
                                        ttid = ttObject.getString("ttID");
                                        internalTTId = ttObject.optString("ttNo");
                                        site_id = ttObject.getString("SiteID");
                                        site_name = ttObject.getString("SiteName");
                                        customer_site_id = ttObject.getString("CustomerSiteID");
                                        customerSiteName = ttObject.optString("CustomerName");
                                        event_name = ttObject.getString("EventName");
                                        technicianName = ttObject.getString("EngineerName");
                                        technicianContactNo = ttObject.optString("EngineerContactNo");
                                        rcaId = ttObject.optString("RcaID");
                                        rcaName = ttObject.optString("RcaName");
                                        subRcaId = ttObject.optString("SubRcaID");
                                        subRcaName = ttObject.optString("SubRcaName");
                                        correctiveActionId = ttObject.optString("CaID");
                                        correctiveActionName = ttObject.optString("CaName");
                                        ttEventOpenTime = ttObject.getString("ttEventOpenTime");
                                        ttStatus = ttObject.getString("Status");
                                        // The constructor order differs from the parse order: ttNo
                                        // is passed last, as the internal id.
                                        fetchedTTList.add(new CeUserSiteListModel(ttid, site_id, site_name, customer_site_id, customerSiteName,
                                                event_name, technicianName, technicianContactNo, rcaId, rcaName, subRcaId, subRcaName,
                                                correctiveActionId, correctiveActionName, ttEventOpenTime, ttStatus, internalTTId));
                                    }
                                    // For 7 rows NUM_ITEMS_PAGE becomes 7, so loadList(0) copies
                                    // indices 0 to 6 as one page.
                                    NUM_ITEMS_PAGE = fetchedTTList.size();
                                    tvtitleContain.setText("TT Pending - " + fetchedTTList.size());
                                    loadList(0);
                                } else {
                                    tvErrorMessage.setVisibility(View.VISIBLE);
                                    tvErrorMessage.setText("" + message);
                                    tvtitleContain.setText("TT Pending - " + zeroPosition);
                                }
                                // Runs only when the reply parses. It returns the view to the last
                                // tapped row, or to row 0 before any tap.
                                rvSiteDetails.scrollToPosition(itemPosition);
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                                tvErrorMessage.setVisibility(View.VISIBLE);
                                tvErrorMessage.setText("Unable to load TT list");
                                tvtitleContain.setText("TT Pending - " + zeroPosition);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Network or conversion failures show the throwable's message; the
                            // list and the count are left unchanged.
                            if (pDialog.isShowing()) {
                                pDialog.cancel();
                            }
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                            Toast.makeText(getApplicationContext(), "Error = " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    Toast.makeText(getApplicationContext(), "API object Null please go back and try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                String msg1 = "" + getResources().getString(R.string.toast_no_internet);
                Toast.makeText(getApplicationContext(), msg1, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any other exception, such as a failing JSON put or a null userType, is only logged
            // and shows the user nothing.
            if (pDialog.isShowing()) {
                pDialog.cancel();
            }
            Log.e("LOG_MESSAGE", "CEUserUpdateRcaActivity/internetConnectionForTTList/Exception:" + e.getMessage());
        }
    }

    /**
     * Copies fetchedTTList from page*NUM_ITEMS_PAGE up to the next multiple into fresh
     * CeUserSiteListModel objects for the adapter. Because NUM_ITEMS_PAGE equals the list size,
     * only page 0 yields rows: with 7 rows, page 1 starts at 7 and copies nothing. After an empty
     * reply NUM_ITEMS_PAGE is 0 and the loop never runs.
     */
    private void loadList(int page) {
        Log.d(TAG, "loadNextPage:----");
        this.ceUserSiteListModels.clear();
        int start = page * NUM_ITEMS_PAGE;
        // The second bound stops at the list end even when start plus NUM_ITEMS_PAGE runs past it.
        for (int i = start; i < start + NUM_ITEMS_PAGE && i < fetchedTTList.size(); i++) {
            // Each row is rebuilt through its getters, so the adapter receives new objects, not
            // the ones held in fetchedTTList.
            this.ceUserSiteListModels.add(new CeUserSiteListModel(fetchedTTList.get(i).getTtId(), fetchedTTList.get(i).getSiteId(),
                    fetchedTTList.get(i).getSiteName(), fetchedTTList.get(i).getCustomerSiteId(), fetchedTTList.get(i).getCustomerSiteName(),
                    fetchedTTList.get(i).getEventName(), fetchedTTList.get(i).getTechnicianName(), fetchedTTList.get(i).getTechnicianContact(),
                    fetchedTTList.get(i).getRcaId(), fetchedTTList.get(i).getRcaName(), fetchedTTList.get(i).getSubRcaId(),
                    fetchedTTList.get(i).getSubRcaName(), fetchedTTList.get(i).getCorrectiveActionId(), fetchedTTList.get(i).getCorrectiveActionName(),
                    fetchedTTList.get(i).getTtEventOpenTime(), fetchedTTList.get(i).getStatus(),
                    fetchedTTList.get(i).getInternalTTId()));

        }
        // Re-attaching makes the adapter the field currently holds the one shown, including the
        // one created in onResume.
        rvSiteDetails.setAdapter(mCeUserRcaUpdateAdapter);
        mCeUserRcaUpdateAdapter.addAll(this.ceUserSiteListModels);
        mCeUserRcaUpdateAdapter.notifyDataSetChanged();
    }


    /**
     * Binds views, shows today's date, wires the back button and date picker, and applies the
     * user-type rules; userType must already be set.
     */
    private void initializeView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationImplementation();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("TT List");
        ivSubmit = (ImageView) findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.GONE);
        tvSelectedDate = (TextView) findViewById(R.id.tv_selected_date);
        tvSelectedDate.setText(Utilities.getCurrentDate());
        ivDatePicker = (ImageView) findViewById(R.id.ivDatePicker);
        tvtitleContain = (TextView) findViewById(R.id.tvtitleContain);
        tvtitleContain.setVisibility(View.VISIBLE);
        tvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        tvSelectedDate.setText(Utilities.getCurrentDate());

        // Picking a date resets the count and the adapter, zeroes NUM_ITEMS_PAGE and refetches
        // with the new date.
        ivDatePicker.setOnClickListener(v -> {
            datePickerDialog = new DatePickerDialog(CEUserUpdateRcaActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, month, dayOfMonth);
                    // Locale.US keeps the digits ASCII whatever the device locale, and this exact
                    // dd-MM-yyyy text ends up in the request.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    selected_date = (dateFormatter.format(newDate.getTime()));
                    tvSelectedDate.setText(selected_date);
                    tvtitleContain.setText("TT Pending - " + zeroPosition);
                    mCeUserRcaUpdateAdapter.clear();
                    NUM_ITEMS_PAGE = 0;

                    loadFirstPage();
                }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
            // Future dates are blocked, so today is the latest day that can be selected.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        });
        // setOnClickListener above makes the view clickable, so this call must come after it to
        // turn clicks off for users other than "2".
        if (!userType.equalsIgnoreCase("2")) {
            ivDatePicker.setClickable(false);
        }
        rvSiteDetails = (RecyclerView) findViewById(R.id.rv_site_details);
        ceUserSiteListModels.clear();
        rvSiteDetails.setLayoutManager(new LinearLayoutManager(this));
        // mCeUserRcaUpdateAdapter is still null when onCreate calls this, so no adapter is
        // attached yet.
        rvSiteDetails.setAdapter(mCeUserRcaUpdateAdapter);
        // A view keeps one click listener, so this replaces the identical one set above.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationImplementation();
            }
        });

        // Only user type "2" gets the swipe-to-call buttons.
        if (userType.equalsIgnoreCase("2")) {
            swipeEnable();
        }

    }

    /**
     * Builds a SwipeHelper over rvSiteDetails that adds a CALL underlay button to each swiped row;
     * the helper is not kept in a field.
     */
    private void swipeEnable() {
        SwipeHelper swipeHelper = new SwipeHelper(CEUserUpdateRcaActivity.this, rvSiteDetails, true) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "CALL",
                        R.drawable.ic_call,
                        Color.WHITE,
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // Reads the adapter the RecyclerView is actually showing, since
                                // the field may hold a newer one not yet attached, and ignores
                                // positions outside that adapter's range.
                                CeUserRcaUpdateAdapter shown = (CeUserRcaUpdateAdapter) rvSiteDetails.getAdapter();
                                if (pos < 0 || pos >= shown.getItemCount()) {
                                    return;
                                }
                                position = pos;
                                // Leading "0" is added to the stored contact number before
                                // dialing. pos indexes the adapter the list shows.
                                String callNumber = "0" + shown.getItem(pos).getTechnicianContact();
                                callPhoneNumber(callNumber);
                            }
                        }
                ));
            }
        };
    }

    /**
     * Places a direct call with ACTION_CALL. On API 23 and up without CALL_PHONE granted, it only
     * requests the permission with code 101 and returns, so that swipe dials nothing. Any
     * exception from building or starting the intent ends in a toast.
     */
    private void callPhoneNumber(String customerContactNumber) {
        try {
            if (Build.VERSION.SDK_INT > 22) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                    return;
                } else {
                    Toast.makeText(getApplicationContext(), "Call to customer", Toast.LENGTH_SHORT).show();
                    // Only surrounding whitespace is trimmed; the rest of the number goes into the
                    // tel: URI unchanged.
                    String uri = "tel:" + customerContactNumber.trim();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Call to customer", Toast.LENGTH_SHORT).show();
                String uri = "tel:" + customerContactNumber.trim();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(uri));
                startActivity(intent);
            }
        } catch (Exception ex) {
            Log.e(TAG, "callPhoneNumber: " + ex.getMessage());
            Toast.makeText(getApplicationContext(), "Unable to place call", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both back-icon listeners route here; the screen closes with the slide-right animation pair.
     */
    private void backNavigationImplementation() {
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Handles only request 32 from a row tap. When the update screen returns status "success" in
     * any letter case, both lists are cleared and the TT query reruns, and the reply then scrolls
     * back to itemPosition. Other results, and request 0 from the date settings, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32 && null != data) {
            String status = data.getStringExtra("status");
            if (status != null && status.equalsIgnoreCase("success")) {
                ceUserSiteListModels.clear();
                fetchedTTList.clear();
                loadFirstPage();
            }
        }
    }

}
