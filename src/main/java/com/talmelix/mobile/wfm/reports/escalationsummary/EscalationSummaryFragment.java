/*
 * Builds an escalation summary screen inside WfmMainActivity and runs data syncs from its options
 * menu. onCreate saves the host activity in the static parent. onCreateView reads the token and
 * calls initializeView, which reads the circleId argument, sets the action bar title and appends
 * five fixed rows to the static modelList. The master-sync menu item clears the saved master date
 * and starts a GET task through wfmJsonParsingGet. The single-day item opens a date picker.
 * Results come back through the public callbacks setValue, setErrorValue and
 * setValueForSiteDetails, which log, show a toast or open SelectedSiteDetailsActivity.
 */
package com.talmelix.mobile.wfm.reports.escalationsummary;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.notification.NotificationConfiguration;
import com.talmelix.mobile.wfm.reports.fieldeng.SelectedSiteDetailsActivity;
import com.talmelix.mobile.wfm.reports.sample.SelectedSiteDetailsModel;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EscalationSummaryFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreate and used by almost every later step: the token lookup, the layout manager,
     * the menu badge, the API client and starting the details activity. None of these may run
     * before onCreate. Because the field is static, every instance of the fragment shares the last
     * activity that was stored.
     */
    static WfmMainActivity parent;
    private static String token;
    private static RecyclerView rvEscalationSummary;
    /**
     * Static, so it outlives any single fragment instance. initializeView appends to it each time
     * a view is created, and clearOldData is the only method here that empties it.
     */
    private static List<EscalationSummaryModel> modelList = new ArrayList<>();
    /**
     * mSeverityName and mCircleName are read only as intent extras in setValueForSiteDetails.
     */
    private static String mSeverityName;
    private static String mCircleName;
    List<Integer> totalTT = new ArrayList<>();
    List<String> circleList = new ArrayList<>();
    List<Integer> colors = new ArrayList<>();
    APIInterface mApiInterface;
    ProgressDialog pDialog;
    private DatePickerDialog datePickerDialog;
    private TextView tvScrollView;
    /**
     * Holds the day picked in syncSingleDayData in dd-MM-yyyy form. For example, day 7 with month
     * index 0 is stored as 07-01 followed by the four-digit year. It starts empty.
     */
    private String selected_date = "";
    private String mCircleId;
    private BarChart barChartCircleDetails, barChartSiteDetails;
    private ImageView ivChartView;
    private List<SelectedSiteDetailsModel> siteDetailsModelList = new ArrayList<>();

    /**
     * circleId travels in the arguments Bundle rather than through a constructor, so it is kept
     * when the framework re-creates the fragment. initializeView reads it back under the same
     * "circleId" key.
     */
    public static EscalationSummaryFragment newInstance(String circleId) {
        EscalationSummaryFragment myFragment = new EscalationSummaryFragment();
        Bundle args = new Bundle();
        args.putString("circleId", circleId);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parent = (WfmMainActivity) getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_escalation_summary, container, false);
        // The token is looked up through parent, so this depends on onCreate having run first.
        token = WfmPlugin.getToken_2(parent);
        initializeView(view);
        return view;
    }

    private void initializeView(View v) {
        // Without arguments mCircleId stays null, and the log line prints "null ".
        if (getArguments() != null) {
            mCircleId = getArguments().getString("circleId");
            Log.d("circleId", mCircleId + " ");
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Escalation Summary - Outage");

        rvEscalationSummary = v.findViewById(R.id.rvEscalationSummary);

        rvEscalationSummary.setLayoutManager(new LinearLayoutManager(parent));

        // Each row holds a circle name, an empty circleId and fifteen counts in constructor order:
        // total BSC, hub and normal, then BSC, hub and normal for levels one to four. In the first
        // row, total BSC is 21, and level one is 11 BSC, 1 hub and 5 normal.
        modelList.add(new EscalationSummaryModel("ANE", "", "21", "11", "41", "11", "1", "5", "0", "1", "5", "11", "2", "5", "54", "7", "1"));
        modelList.add(new EscalationSummaryModel("DL", "", "7", "1", "41", "11", "1", "5", "0", "1", "91", "11", "2", "5", "4", "7", "11"));
        modelList.add(new EscalationSummaryModel("KN", "", "9", "7", "8", "9", "0", "5", "0", "1", "11", "1", "2", "1", "5", "1", "1"));
        modelList.add(new EscalationSummaryModel("TN", "", "61", "11", "41", "11", "1", "5", "0", "21", "31", "11", "2", "5", "4", "65", "1"));
        modelList.add(new EscalationSummaryModel("UPW", "", "1", "11", "41", "54", "1", "5", "0", "5", "21", "1", "7", "6", "4", "65", "1"));

        updateCEUserRecyclerView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.wfm_main, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The notification badge is refreshed each time the menu is prepared, so it reflects the
        // current count whenever the menu is shown.
        MenuItem item = menu.findItem(R.id.action_notification);
        NotificationConfiguration.setNotificationBadge(parent, item);

        MenuItem item1 = menu.findItem(R.id.action_sync_master);


    }

    /**
     * Every path returns true, so the item is always reported as handled. Any exception thrown by
     * the notification or sync calls is swallowed. The single-day branch has no early return and
     * falls through to the final return.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        try {
            if (id == R.id.action_notification) {
                NotificationConfiguration.setNotification(parent, 0);
                return true;
            }

            if (id == R.id.action_sync_master) {
                syncMasterData(parent);
                return true;
            }
            if (id == R.id.action_sync_singleday) {
                syncSingleDayData(parent);
            }
        } catch (Exception e) {/* NOP */}

        return true;
    }

    //Clears the saved master sync date and fetches the data again.
    public void syncMasterData(Context context) {
        WfmPlugin.deleteSaveDateMasterSync(context);
        internetConnectionData(context);
    }

    //Method to store the selected day for the sync to perform.
    public void syncSingleDayData(Context context) {

        // The picker opens on today's year, month and day, and setMaxDate keeps the user from
        // choosing a future day.
        Calendar now = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // monthOfYear arrives zero-based, as Calendar.set expects, so it is passed
                        // through unchanged. The MM pattern then prints it one-based.
                        newDate.set(year, monthOfYear, dayOfMonth);

                        // Locale.US keeps the digits and separators fixed whatever the device
                        // locale is.
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        selected_date = format.format(newDate.getTime());
                        // Picking a day also clears the saved master sync date.
                        WfmPlugin.deleteSaveDateMasterSync(context);
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Builds the target from the parent URL plus "SeverityCountSummaryData", and a JSON request
     * body from getPostObject. When offline it shows the no-internet toast instead. Any exception
     * is logged, not rethrown.
     */
    private void internetConnectionPostData(Context context, String severityId, String circleId) {
        try {
            Boolean internetConnection = false;
            ConnectionDetector cd = new ConnectionDetector(context);
            internetConnection = cd.isConnectingToInternet();
            SystemTime st = new SystemTime();
            if (internetConnection == true) {
                String parentUrl = WfmPlugin.getParentUrl(context);
                String url = parentUrl.concat("SeverityCountSummaryData");
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(getPostObject(severityId, circleId)));

                APIInterface apiInterface = APIClient.getClient(parent).create(APIInterface.class);

            } else {
                String error = context.getResources().getString(R.string.toast_no_internet);
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "CEUserFragment/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * The keys are SeverityID and Circleid, with that exact casing. In org.json, put with a null
     * value removes the key, so a null id is left out of the body. A JSONException is swallowed,
     * and whatever was added so far is returned.
     */
    private JSONObject getPostObject(String severityId, String circleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SeverityID", severityId);
            jsonObject.put("Circleid", circleId);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * Uses getActivity() instead of the context argument, so the fragment must be attached when
     * this runs. When online, it starts a wfmJsonParsingGet task against the parent URL plus
     * "SeverityCountData" with the tag "siteDetails" and the code 99. When offline, it shows the
     * no-internet toast.
     */
    private void internetConnectionData(Context context) {
        try {
            Boolean internetConnection = false;
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            internetConnection = cd.isConnectingToInternet();
            SystemTime st = new SystemTime();
            int date = st.getDate();
            int fetchedDate = WfmPlugin.getSavedDate(getActivity());

            if (internetConnection == true) {
                String parentUrl = WfmPlugin.getParentUrl(getActivity());
                String url = parentUrl.concat("SeverityCountData");
                new wfmJsonParsingGet(getActivity(), url, "siteDetails", 99).execute();

            } else {
                String error = getActivity().getResources().getString(R.string.toast_no_internet);

                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "CEUserFragment/internetConnectionData/Exception:" + e.getMessage());

        }
    }

    /**
     * Only logs the result list; no state changes.
     */
    public void setValue(Context context, List<HashMap<String, String>> result) {
        Log.i("Log", "result value" + result);
    }

    /**
     * Empties the shared static list, which affects every instance of the fragment.
     */
    private void clearOldData(Context context) {
        modelList.clear();
    }

    public void setErrorValue(String error) {
        Toast.makeText(getContext(), "Error : " + error, Toast.LENGTH_SHORT).show();

    }

    /**
     * Expects result to hold a "responseDetail" array. Each element is read with getString for ten
     * keys, and a missing key throws JSONException. That exception is caught below, which ends the
     * method before the activity starts.
     */
    public void setValueForSiteDetails(Context context, JSONObject result) {
        try {

            String ttId, escalatedLevel, siteId, customerSiteId, circle, siteName, particular, siteEngineerID;
            String openTime, status;
            JSONArray dataArray = result.getJSONArray("responseDetail");

            // The list is cleared first, so rows from an earlier response are not sent with this
            // one.
            siteDetailsModelList.clear();

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject data = dataArray.getJSONObject(i);

                ttId = data.getString("ttid");
                openTime = data.getString("OpenTime");
                status = data.getString("status");
                escalatedLevel = data.getString("EscalatedLevel");
                siteId = data.getString("SiteID");
                customerSiteId = data.getString("CustomerSiteID");
                circle = data.getString("Circle");
                siteName = data.getString("SiteName");
                particular = data.getString("EventName");
                siteEngineerID = data.getString("SiteEngineer");
                siteDetailsModelList.add(new SelectedSiteDetailsModel(ttId, openTime, status, escalatedLevel, siteId,
                        customerSiteId, circle, siteName, particular, siteEngineerID, "", "", ""));
            }

            Intent intent = new Intent(parent, SelectedSiteDetailsActivity.class);
            intent.putExtra("severityName", mSeverityName);
            intent.putExtra("circle", mCircleName);
            // The list field is always initialised as an ArrayList, which is Serializable, so this
            // cast succeeds.
            intent.putExtra("severitySiteDetails", (Serializable) siteDetailsModelList);
            parent.startActivity(intent);

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    private void updateCEUserRecyclerView() {
    }

    @Override
    public void onClick(View v) {

    }

}
