/*
 * Builds the "Day Summary" screen: onCreate stores the host WfmMainActivity in the static parent,
 * then onCreateView inflates the layout, reads a token through parent into the static token and
 * calls initializeView. initializeView reads an optional circleId argument, sets the action bar
 * title, gives the RecyclerView a vertical LinearLayoutManager, shows the list, hides the chart
 * icon and both bar charts, and refills the static modelList with seven fixed rows. The menu
 * callbacks inflate the wfm_main menu, refresh the notification badge and handle a notification
 * tap. Because parent and rvCeUserSiteDetails are static, the destroy callbacks clear them only
 * while they still belong to this instance.
 */
package com.talmelix.mobile.wfm.reports.fieldeng;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.notification.NotificationConfiguration;
import com.talmelix.mobile.wfm.reports.sample.CeUserSiteDetailsModel;
import com.talmelix.mobile.wfm.reports.sample.SelectedSiteDetailsModel;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Day summary screen. It holds static state that is shared between instances.
 */
public class FieldEngineerFragment extends Fragment implements View.OnClickListener{

    /**
     * A static reference to the activity that is set in each onCreate and cleared in onDestroy.
     */
    static WfmMainActivity parent;
    ProgressDialog pDialog;
    private BarChart barChartSiteDetails, barChartCircleDetails;
    private DatePickerDialog datePickerDialog;
    private String selected_date = "";
    /**
     * This list is static and is cleared in each call to initializeView before the seven sample
     * rows are added.
     */
    private static List<CeUserSiteDetailsModel> modelList = new ArrayList<>();
    /**
     * Shared by all instances and overwritten on every onCreateView.
     */
    private static String token;
    /**
     * Stays null when no arguments bundle is given or the bundle lacks a circleId key.
     */
    private String mCircleId;

    /**
     * A static view reference to the last inflated list, cleared when that view is destroyed.
     */
    private static RecyclerView rvCeUserSiteDetails;
    List<Integer> totalTT = new ArrayList<>();
    List<String> circleList = new ArrayList<>();
    List<Integer> colors = new ArrayList<>();
    private List<SelectedSiteDetailsModel> siteDetailsModelList = new ArrayList<>();
    private ImageView ivChartView;
    private TextView tvScrollView;
    private static String mCircleName;
    private static String mSeverityName;


    APIInterface mApiInterface;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a WfmMainActivity.
        parent = (WfmMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ce_user, container, false);
        // parent is already set here because Android runs onCreate before onCreateView.
        token = WfmPlugin.getToken_2(parent);
        initializeView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Checked before super.onDestroyView, while getView is still non-null; if a later instance
        // has stored its own list in the static field, that reference is left alone.
        if (getView() != null && rvCeUserSiteDetails == getView().findViewById(R.id.rvCeUserSiteDetails)) {
            rvCeUserSiteDetails = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Same ownership check for the static activity reference, so destroying an old instance
        // does not clear the activity a newer one stored.
        if (parent == getActivity()) {
            parent = null;
        }
        super.onDestroy();
    }

    private void initializeView(View view) {

        if(getArguments() != null){
            mCircleId = getArguments().getString("circleId");
            // getString yields null for a missing key, so this then logs "null ".
            Log.d("circleId", mCircleId + " ");
        }
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Day Summary");
        rvCeUserSiteDetails = view.findViewById(R.id.rvCeUserSiteDetails);
        rvCeUserSiteDetails.setLayoutManager(new LinearLayoutManager(parent));
        ivChartView = view.findViewById(R.id.tv_chart_View);
        ivChartView.setOnClickListener(this);
        tvScrollView = view.findViewById(R.id.tv_scroll_View);
        tvScrollView.setOnClickListener(this);

        // GONE removes both charts from the layout entirely, while INVISIBLE keeps the icon's
        // space reserved.
        ivChartView.setVisibility(View.INVISIBLE);
        rvCeUserSiteDetails.setVisibility(View.VISIBLE);
        barChartCircleDetails = view.findViewById(R.id.barChartCircleDetails);
        barChartCircleDetails.setVisibility(View.GONE);
        barChartSiteDetails = view.findViewById(R.id.barChartSiteDetails);
        barChartSiteDetails.setVisibility(View.GONE);

        modelList.clear();
        CeUserSiteDetailsModel model1 = new CeUserSiteDetailsModel("ANE", "","","3","391", "", "", "", "");
        modelList.add(model1);
        CeUserSiteDetailsModel model2 = new CeUserSiteDetailsModel("TN", "","","21","391", "", "", "", "");
        modelList.add(model2);
        CeUserSiteDetailsModel model3 = new CeUserSiteDetailsModel("DL", "","","1","421", "", "", "", "");
        modelList.add(model3);
        CeUserSiteDetailsModel model4 = new CeUserSiteDetailsModel("AP", "","","11","91", "", "", "", "");
        modelList.add(model4);
        CeUserSiteDetailsModel model5 = new CeUserSiteDetailsModel("UPW", "","","41","291", "", "", "", "");
        modelList.add(model5);
        CeUserSiteDetailsModel model6 = new CeUserSiteDetailsModel("UPE", "","","121","91", "", "", "", "");
        modelList.add(model6);
        CeUserSiteDetailsModel model7 = new CeUserSiteDetailsModel("MUM", "","","13","31", "", "", "", "");
        modelList.add(model7);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.wfm_main, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.action_notification);
        // Runs on each menu preparation, so the badge is refreshed whenever the menu is
        // invalidated.
        NotificationConfiguration.setNotificationBadge(parent, menuItem);
        menu.findItem(R.id.action_sync_master);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        int id = item.getItemId();
        try {
            if (id == R.id.action_notification) {
                NotificationConfiguration.setNotification(parent, 0);
            } else if (id == R.id.action_sync_master) {
            } else if (id == R.id.action_sync_singleday) {
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());

        }
        // Returns true for every item, so each selection counts as handled here whatever the super
        // call returned.
        return true;
    }

    /**
     * Android's JSONObject.put removes the key when the value is null, so a null id leaves that
     * field out of the object instead of storing null.
     */
    private JSONObject getPostObject(String severityId, String circleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SeverityID", severityId);
            jsonObject.put("Circleid", circleId);

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
        return jsonObject;
    }


    @Override
    public void onClick(View view) {
    }
}
