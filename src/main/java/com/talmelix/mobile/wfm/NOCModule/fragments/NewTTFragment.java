/*
 * Shows the trouble-ticket list, keeping a local database copy as the source for what the list
 * displays. When the network is up and a token exists, Retrofit fetches the tickets; a successful
 * reply is written to WFMDatabase and then read back into a fresh TroubleTicketAdapter. If the
 * device is offline or the request fails, the stored rows are shown instead. onResume and
 * getAPICall reload with dialog key "1", and a swipe reloads with key "2" after a one-second
 * delay. Adapter callbacks open the dialer, the SMS app, a WhatsApp share or ClearTTActivity.
 * Instances share the static swipe layout, and the ticket list, dialog and key fields are shared
 * between methods.
 */
package com.talmelix.mobile.wfm.NOCModule.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelix.mobile.wfm.MyContext;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.activities.ClearTTActivity;
import com.talmelix.mobile.wfm.NOCModule.activities.SelectCircleAndCustomerNocActivity;
import com.talmelix.mobile.wfm.NOCModule.adapter.TroubleTicketAdapter;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.NOCModule.listeners.APICallListeners;
import com.talmelix.mobile.wfm.NOCModule.model.EventListeners;
import com.talmelix.mobile.wfm.NOCModule.model.NewTT.MainResponseData;
import com.talmelix.mobile.wfm.NOCModule.model.NewTT.NewTTData;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonConfiguration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewTTFragment extends Fragment implements EventListeners, APICallListeners {

    List<NewTTData> mNewTTDataList;
    RecyclerView rvTTTicketsList;
    ImageView ivSubmit;
    ImageView ivCreateTT;
    Toolbar toolbar;
    APIInterface mApiInterface;
    Context mContext;
    String mobileNumber = null;
    String token;
    /**
     * Static, so every instance points at the layout inflated most recently; setFlagSwipeLayout
     * reads it after each load.
     */
    static SwipeRefreshLayout sSwipeLayout;
    private ProgressDialog pDialog;
    /**
     * "1" makes the fetch build and show the custom progress dialog and dismiss it when the call ends; swipe
     * refresh uses "2", which skips both steps. It starts empty, which also skips them.
     */
    String dialogKey = "";
    SmsManager mSmsManager;

    WfmMainActivity parent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a WfmMainActivity or this cast throws; parent later serves as the
        // Context for the network check, the progress dialog, the package manager and the toolbar
        // icons.
        parent = (WfmMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_tt_fragment, null, false);
        initializeViewControls(view);
        return view;
    }

    /**
     * Returns a new fragment, but the token read and the fetch run on this instance and use its
     * current dialogKey.
     */
    public NewTTFragment newInstance() {
        NewTTFragment f = new NewTTFragment();
        token = WfmPlugin.getToken_2(MyContext.getContext());
        getTroubleTicketDetailsFromServer(token, dialogKey);
        return f;
    }

    /**
     * The server is queried only when the network is up and the token is non-null and non-empty.
     * Offline, cached rows are shown. With the network up but no token, cached rows are shown
     * too.
     */
    private void dataPushToServer(String key) {
        token = WfmPlugin.getToken_2(MyContext.getContext());
        boolean isNetworkAvailable = Utilities.isNetworkAvailable(parent);
        if (isNetworkAvailable) {
            if (token != null && !token.isEmpty()) {
                getTroubleTicketDetailsFromServer(token,key);
            } else {
                readDataFromDB();
            }

        }else {
            readDataFromDB();
        }
    }



    /**
     * Returns true only if a refresh was running and has just been stopped; it also clears the
     * global swipe flag set by the refresh listener.
     */
    public boolean setFlagSwipeLayout() {

        if (sSwipeLayout.isRefreshing()) {
            sSwipeLayout.setRefreshing(false);
            wfmJsonConfiguration.sSwipeRefreshFlag = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * The progress dialog is rebuilt on every key "1" call with a transparent background and the
     * custom layout's message text. It is dismissed when the reply or a failure arrives.
     */
    private void getTroubleTicketDetailsFromServer(String mAuthToken,final String key) {
        mApiInterface = APIClient.getClient(MyContext.getContext()).create(APIInterface.class);
        Call<MainResponseData> call = mApiInterface.getTTDetailsList(mAuthToken);
        if (key.equalsIgnoreCase("1")) {
            pDialog = new ProgressDialog(parent);
            pDialog.setCancelable(false);
            pDialog.show();
            pDialog.setContentView(R.layout.custom_progressdialog);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv = pDialog.findViewById(R.id.progressMessage);
            tv.setText("Please Wait");

        }
        call.enqueue(new Callback<MainResponseData>() {
            @Override
            public void onResponse(Call<MainResponseData> call, Response<MainResponseData> response) {
                if (response.isSuccessful()) {
                    if (key.equalsIgnoreCase("1")) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                    if (getActivity() == null) {
                        wfmJsonConfiguration.sSwipeRefreshFlag = false;
                        return;
                    }
                    // The chain assumes a non-null body and response detail on any 2xx reply.
                    mNewTTDataList = response.body().getResponseDetail().getNewTT();
                    Log.i("List", "" + mNewTTDataList);

                    // Saving first and then reading back means the adapter always shows database
                    // rows, not the raw reply.
                    saveDataintoDataBase(mNewTTDataList);
                    readDataFromDB();

                } else {
                    // This branch does not check the key. pDialog is never null here because
                    // initializeViewControls creates one before any fetch from this fragment's
                    // views.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (getActivity() == null) {
                        wfmJsonConfiguration.sSwipeRefreshFlag = false;
                        return;
                    }
                    Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
                    readDataFromDB();
                }
            }

            @Override
            public void onFailure(Call<MainResponseData> call, Throwable t) {
                // A transport failure such as a timeout falls back to the cached rows. No error
                // message is shown.
                if (key.equalsIgnoreCase("1") && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (getActivity() == null) {
                    wfmJsonConfiguration.sSwipeRefreshFlag = false;
                    return;
                }
                readDataFromDB();
            }
        });
    }

    /**
     * Also stops the swipe indicator, so every load path ends here whether the data came from the
     * server or the cache.
     */
    private void readDataFromDB() {
        WFMDatabase dbOperations = WFMDatabase.getInstance(getActivity());
        dbOperations.open();
        mNewTTDataList = dbOperations.readDataFromDataBase();
        setDataToAdapter(mNewTTDataList);
        setFlagSwipeLayout();
    }

    /**
     * deleteSyncedDataNewTT runs even for an empty or null list. Old NOC rows are removed and the
     * database is closed only when the reply has at least one ticket, so an empty reply keeps the
     * cached tickets.
     */
    private void saveDataintoDataBase(List<NewTTData> mNewTTDataList) {
        WFMDatabase dbOperations = WFMDatabase.getInstance(getActivity());
        dbOperations.open();
        dbOperations.deleteSyncedDataNewTT();
        if (mNewTTDataList != null && mNewTTDataList.size() > 0) {
            dbOperations.deleteOldNOCTTData();
            for (NewTTData data : mNewTTDataList) {

                String ttID = data.getTtID();
                String ttNo = data.getTtNo();
                String siteID = data.getSiteid();
                String siteCode = data.getSiteCode();
                String siteName = data.getSiteName();
                String partNumber = data.getEqPartNumber();
                String equipID = data.getEquipID();
                String equipSINo = data.getEquipSINo();
                String createDate = data.getTtCreationTime();
                String alarm = data.getTtDescription();
                String circleName = data.getCircleName();
                String clusterName = data.getClusterName();
                String priority = data.getSeverity();
                String latitude = data.getLatitude();
                String longitude = data.getLongitude();
                String address = data.getAddress();
                String status = data.getTtStatus();
                String engineerNumber = data.getContactNumber();
                // getTtEvent() must be non-null for every ticket, or the loop throws partway
                // through the inserts.
                String eventName = data.getTtEvent().getEventName();
                String outageCategory = data.getTtEvent().getOutageCategory();
                String faultEquipment = data.getTtEvent().getFaultEquipment();
                String alarmId = data.getTtEvent().getAlarmID();

                dbOperations.insertNOCNewTT(ttID, ttNo, siteID, siteName, siteCode, partNumber, equipID, equipSINo, createDate,
                        alarm, circleName, clusterName, priority, latitude, longitude, address, status, eventName, outageCategory, faultEquipment, engineerNumber, alarmId, "1");
            }
            dbOperations.close();
        }
    }


    private void setDataToAdapter(List<NewTTData> mNewTTDataList) {
        // A new adapter is built on each load, and this fragment is passed as its EventListeners
        // for the call, SMS, WhatsApp and detail actions.
        TroubleTicketAdapter mNewTTAdapter = new TroubleTicketAdapter(getActivity(), mNewTTDataList, this);
        rvTTTicketsList.setAdapter(mNewTTAdapter);
        mNewTTAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads with the progress dialog key.
        dialogKey = "1";
        dataPushToServer(dialogKey);
    }

    private void initializeViewControls(View view) {

        mContext = parent;

        // Stored in the static field that setFlagSwipeLayout reads.
        sSwipeLayout = view.findViewById(R.id.swipe_container);
        sSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);

        mNewTTDataList = new ArrayList<>();
        Utilities.createSharePrefernece(getActivity());
        // This placeholder dialog keeps pDialog non-null for the error branch of a key "2" fetch,
        // which dismisses without building one.
        pDialog = new ProgressDialog(getActivity());

        mSmsManager = SmsManager.getDefault();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Trouble Ticket");
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        // These icons belong to the host activity's toolbar. This screen shows the create icon and
        // hides submit.
        ivCreateTT = parent.findViewById(R.id.ivCreateTT);
        ivSubmit = parent.findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.GONE);
        ivCreateTT.setVisibility(View.VISIBLE);
        ivCreateTT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToCreateTTActiivty();
            }
        });

        rvTTTicketsList = view.findViewById(R.id.rvTTTicketsList);

        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvTTTicketsList.setLayoutManager(mLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        rvTTTicketsList.setItemAnimator(itemAnimator);

        sSwipeLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The fetch is posted one second later on the main thread. It sets the
                        // global swipe flag, which setFlagSwipeLayout clears when the load
                        // finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                dialogKey = "2";
                                wfmJsonConfiguration.sSwipeRefreshFlag = true;
                                dataPushToServer(dialogKey);
                            }
                        }, 1000);
                    }
                }
        );

    }

    private void navigateToCreateTTActiivty() {
        Intent mPostActivity = new Intent(mContext, SelectCircleAndCustomerNocActivity.class);
        parent.startActivity(mPostActivity);
    }

    @Override
    public void phoneCall(String strContactNumber) {
        // The number is kept in mobileNumber before the dialer opens.
        mobileNumber = strContactNumber;
            call_action(strContactNumber);
    }

    @Override
    public void sendSMS(String strContactNumber, String message) {
            call_sms_action(strContactNumber, message);
    }

    @Override
    public void sendWhatsApp(String strContactNumber, String message) {
        PackageManager pm = parent.getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");

            // Throws NameNotFoundException when WhatsApp is not installed, which jumps to the
            // toast before any intent starts.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, message);
            // The intent is pinned to WhatsApp, yet it is wrapped in a chooser titled "Share
            // with".
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(parent, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void navigateToNextActiivty(String siteID,String siteCode,String ttID, String eventName, String createDate, String alarm,String ttNo) {
        // Resets the saved pager position to the first page before ClearTTActivity opens.
        // eventName is not passed on to it.
        Utilities.saveIntData("viewpager_position",0);
        Intent intent = new Intent(getActivity(), ClearTTActivity.class);
        intent.putExtra("siteID", siteID);
        intent.putExtra("siteCode", siteCode);
        intent.putExtra("ttID", ttID);
        intent.putExtra("alarm", alarm);
        intent.putExtra("createDate", createDate);
        intent.putExtra("ttNo", ttNo);
        startActivity(intent);
    }

    private void call_sms_action(String mobileNumb, String alarm) {
        // The smsto: URI with ACTION_SENDTO opens an SMS app, with the alarm text preset through
        // the sms_body extra.
        Uri uri = Uri.parse("smsto:" + mobileNumb);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", alarm);
        startActivity(intent);
    }

    public void call_action(String mobileNumber) {
        // ACTION_DIAL only fills in the dialer, so no call is placed until the user confirms.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + mobileNumber));
        startActivity(callIntent);
    }

    @Override
    public void getAPICall() {
        dialogKey = "1";
        dataPushToServer(dialogKey);
    }
}
