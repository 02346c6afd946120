/*
 * A fragment that serves as a dashboard of entry points into report screens. Its cards, swipe
 * actions and menu items either open a date picker, call the event-summary endpoint, or ask
 * OutageInfraSummaryPresenter for data, and then start a report activity with the chosen date,
 * mode or type in its intent extras. Click handlers communicate through fields: dateOrMTD,
 * outageOrInfraSummary and the alarm lists are set by one handler and read by a later one or by a
 * network callback. onCreate must run before onCreateView, which reads the token through parent.
 * onResume rebuilds every view binding each time the fragment returns to the foreground.
 */
package com.talmelix.mobile.wfm.reports;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.notification.NotificationConfiguration;
import com.talmelix.mobile.wfm.reports.alarmcompliance.AlarmComplianceActivity;
import com.talmelix.mobile.wfm.reports.alarmcompliance.AlarmCompliancePresenter;
import com.talmelix.mobile.wfm.reports.escalationsummary.EscalationSummaryActivity;
import com.talmelix.mobile.wfm.reports.eventsummary.DayMTDEventSummaryActivity;
import com.talmelix.mobile.wfm.reports.frquentfallingsite.FrequentFailingSiteActivity;
import com.talmelix.mobile.wfm.reports.outageinfrareports.OutageInfraSummaryListener;
import com.talmelix.mobile.wfm.reports.outageinfrareports.OutageInfraSummaryPresenter;
import com.talmelix.mobile.wfm.reports.outageinfrareports.circleshead.CirclesHeadActivity;
import com.talmelix.mobile.wfm.reports.outageinfrareports.clusterhead.ClusterHeadActivity;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraDayResponseDetailsModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageDayResponseDetailsModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinfraday.OutageInfraDaySummaryActivity;
import com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd.OutageInfraMtdSummaryActivity;
import com.talmelix.mobile.wfm.reports.uptime.UptimeSummaryActivity;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the day and MTD buttons and the uptime card, and as the
 * OutageInfraSummaryListener that the presenter calls back with day and MTD results.
 */
public class CEODashBoardFragment extends Fragment implements View.OnClickListener, OutageInfraSummaryListener {

    /**
     * Kept as a field so onResume can run initializeView again on the same inflated tree without
     * inflating it a second time.
     */
    View rootView;
    private DatePickerDialog datePickerDialog;
    /**
     * Set to today's date just before each date picker opens, and used only as that picker's
     * initial selection.
     */
    private int mYear, mMonth, mDay;
    private ListView listViewEventSummary;
    /**
     * Holds the most recent event-summary request built by internetConnectionGetData.
     */
    private Call<JsonObject> objectCall;
    private SwipeLayout mSwipeLayout;
    private SwipeLayout mSwipeEscalationSummary;
    private SwipeLayout mSwipeOutageInfraSummary;
    private SwipeLayout mSwipeFrequentFailSites;
    private TextView tvInfraAvailability, tvInfraAvailabilityCircle, tvInfraAvailabilityCluster, tvInfraAvailabilitySite, tvMttrSummary, tvMttrDay, tvAgeingSummary,
            tvAgeingCircle, tvAgeingCluster, tvPerformanceSummary, tvFrequentFailSites, tvMttrSingleDay;

    private Button tvOutageInfraDay, tvOutageInfraMtd;
    private TextView tvAlarmCompliance, tvEventBreakup;
    /**
     * Holds "DAY" or "MTD", set by the event-summary swipe actions. getPostObject reads it when
     * the request is built, and the response callback reads it again for the intent extra. If the
     * user taps the other action before a response arrives, the extra carries the newer value.
     */
    private String dateOrMTD;
    private LinearLayout llInfraAvailabilityToggle, llMttrSummaryToggle, llAgeingSummaryToggle, llOutageInfraToggle;
    ProgressDialog pDialog;
    APIInterface mApiInterface;
    /**
     * Static, so every instance shares it. onCreate assigns it, and every dialog, intent and
     * presenter in this fragment uses it as the context.
     */
    static WfmMainActivity parent;
    /**
     * Static, and refreshed in onCreateView. AlarmCompliancePresenter and the event-summary
     * request both pass it to the server.
     */
    static String token;
    private OutageInfraSummaryPresenter outageInfraSummaryPresenter;
    /**
     * Holds "infraSummary" or "outageSummary" from the outage/infra swipe actions, or null once
     * that swipe closes. onClick uses it to decide which report the day and MTD buttons open.
     */
    private String outageOrInfraSummary;
    /**
     * Read once in onCreate. onClick uses it to choose between the cluster-user presenter calls
     * and the others, and between circle, cluster and default MTD screens.
     */
    private String userType;
    private CardView cvUptimeSummary;

    /**
     * Order matters here: parent must be assigned before the presenter is built with it.
     * setHasOptionsMenu lets onCreateOptionsMenu add the main menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userType = WfmPlugin.getUserType(getActivity());
        parent = (WfmMainActivity) getActivity();
        outageInfraSummaryPresenter = new OutageInfraSummaryPresenter(parent, this);
        setHasOptionsMenu(true);
    }

    /**
     * mAlarmTypes and mAlarmIds are parallel lists: the same index names an alarm and gives its
     * id. Index 0 is always the "all" entry. itemsSelected holds the indices the user has checked,
     * in the order they were checked.
     */
    ArrayList<String> mAlarmTypes = new ArrayList<String>();
    ArrayList<String> mAlarmIds = new ArrayList<String>();
    ArrayList<Integer> itemsSelected = new ArrayList<Integer>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_ceo_dashboard, container, false);
        // parent is already set at this point, because onCreate runs before onCreateView in the
        // fragment lifecycle.
        token = WfmPlugin.getToken_2(parent);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once. All listeners are rebound, each toggle panel is hidden
        // again and the notification receiver is registered again.
        initializeView(rootView);

        // On success the server's message is shown as a toast. A failure is ignored.
        UserInfo.sendUserInfo(parent, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String Success) {
                Toast.makeText(parent, "message = " + Success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String Error) {

            }
        });
    }

    /**
     * Looks up each card's views, hides the collapsible panels, and wires every swipe action and
     * click. The card-specific setup is delegated to the helper methods called at the end.
     */
    private void initializeView(View view) {
        //Add and init text view

        getArguments();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("DASHBOARD");
        // The day/MTD button panel starts hidden. Only the outage and infra swipe actions make it
        // visible.
        llOutageInfraToggle = view.findViewById(R.id.ll_outage_infra_toggle);
        llOutageInfraToggle.setVisibility(View.GONE);
        tvOutageInfraMtd = view.findViewById(R.id.tv_outage_infra_mtd);
        tvOutageInfraDay = view.findViewById(R.id.tv_outage_infra_day);
        // Both buttons go to this fragment's onClick, which branches on the view id and on
        // outageOrInfraSummary.
        tvOutageInfraDay.setOnClickListener(this);
        tvOutageInfraMtd.setOnClickListener(this);


        tvInfraAvailability = view.findViewById(R.id.tv_infra_availability);
        tvInfraAvailabilityCircle = view.findViewById(R.id.tv_infra_ava_circle);
        tvInfraAvailabilityCluster = view.findViewById(R.id.tv_infra_ava_cluster);
        tvInfraAvailabilitySite = view.findViewById(R.id.tv_infra_avai_site);
        llInfraAvailabilityToggle = view.findViewById(R.id.ll_availability_toggle);
        // The availability, MTTR and ageing panels are hidden here, and no code in this fragment
        // shows them again.
        llInfraAvailabilityToggle.setVisibility(View.GONE);
        tvMttrSummary = view.findViewById(R.id.tv_mttr_summary);
        llMttrSummaryToggle = view.findViewById(R.id.ll_mttr_summary_toggle);
        tvMttrDay = view.findViewById(R.id.tv_mttr_day);
        tvMttrSingleDay = view.findViewById(R.id.tv_mttr_single_day);
        llMttrSummaryToggle.setVisibility(View.GONE);


        tvAgeingSummary = view.findViewById(R.id.tv_ageing_summary);
        tvAgeingCircle = view.findViewById(R.id.tv_ageing_circle);
        tvAgeingCluster = view.findViewById(R.id.tv_ageing_cluster);
        llAgeingSummaryToggle = view.findViewById(R.id.ll_ageing_summary_toggle);
        llAgeingSummaryToggle.setVisibility(View.GONE);
        tvPerformanceSummary = view.findViewById(R.id.tv_performance_summary);


        // These listeners have empty bodies, so tapping the availability or MTTR headers does
        // nothing.
        tvInfraAvailability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvMttrSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Event-summary card. Dragging from the left edge reveals the MTD action, and dragging
        // from the right reveals the day action.
        mSwipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);
        mSwipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        //add drag edge.(If the BottomView has 'layout_gravity' attribute, this line is unnecessary)
        mSwipeLayout.addDrag(SwipeLayout.DragEdge.Left, mSwipeLayout.findViewById(R.id.ll_mtd));
        mSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, mSwipeLayout.findViewById(R.id.ll_day));

        //handling clicks on the swipe actions.
        mSwipeLayout.findViewById(R.id.tv_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is set before the picker opens because getPostObject reads the field
                // when the request is built in the picker callback.
                dateOrMTD = "DAY";
                openDateDialogToGetData();
            }
        });
        mSwipeLayout.findViewById(R.id.tv_mtd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // MTD skips the picker and sends the current date from Utilities straight to the
                // request.
                dateOrMTD = "MTD";
                internetConnectionGetData(parent, Utilities.getCurrentDateAndTime());
            }
        });


        tvEventBreakup = view.findViewById(R.id.tv_event_breakup);
        tvEventBreakup.setOnClickListener(this);

        // The uptime card's click is handled in onClick through its view id.
        cvUptimeSummary = view.findViewById(R.id.cv_uptime_summary);
        cvUptimeSummary.setOnClickListener(this);

        // intiViewOutageInfraSummary and swipeFrequentFailSites both assign
        // mSwipeOutageInfraSummary. Because the frequent-fail setup runs second, the field ends up
        // holding that layout.
        intiViewOutageInfraSummary(view);

        initEscalationSummary(view);

        swipeFrequentFailSites(view);

        alarmComplianceView(view);

        // Paired with the unregister call in onDestroy. Because initializeView runs on each
        // resume, this call repeats every time the fragment resumes.
        NotificationConfiguration.registerNotificationReceiver(parent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initializeView, using the same static parent.
        NotificationConfiguration.unRegisterNotificationReceiver(parent);
    }

    /**
     * Builds one JSON body with SelectCategory set to the EB/DG power type, then posts it three
     * times to the same FiveAlarmData URL. The three requests differ only in the label given as
     * the fourth wfmJsonPost argument, and each execute() starts a separate request.
     */
    private void alarmComplianceInter() {
        JSONObject postobject = new JSONObject();
        try {
            postobject.put("SelectCategory", ConstantValues.POWER_TYPE_EB_DG);

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

        // The endpoint name is appended to the parent URL stored by WfmPlugin.
        String postUrl = WfmPlugin.getParentUrl(getActivity()).concat("FiveAlarmData");
        wfmJsonPost wfmJsonPostObj = new wfmJsonPost(getActivity(), postUrl, postobject, "alarmComplianceEbAndDg", 99);
        wfmJsonPostObj.execute();

        wfmJsonPostObj = new wfmJsonPost(getActivity(), postUrl, postobject, "alarmComplianceNonEb", 99);
        wfmJsonPostObj.execute();

        wfmJsonPostObj = new wfmJsonPost(getActivity(), postUrl, postobject, "alarmComplianceNonDg", 99);
        wfmJsonPostObj.execute();
    }

    /**
     * A tap opens a single-choice dialog of the three power types. The picked position decides
     * which alarm types fill the parallel lists before the multi-choice dialog opens.
     */
    private void alarmComplianceView(View view) {
        tvAlarmCompliance = view.findViewById(R.id.tv_alarm_compliance);
        tvAlarmCompliance.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(parent);
            builder.setTitle("Select Power Type:-");

            // The order of the add calls below sets the positions the click handler tests: 0 is
            // EB/DG, 1 is non-EB and 2 is non-DG.
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(parent, android.R.layout.select_dialog_singlechoice);
            adapter.add(ConstantValues.POWER_TYPE_EB_DG);
            adapter.add(ConstantValues.POWER_TYPE_NON_EB);
            adapter.add(ConstantValues.POWER_TYPE_NON_DG);


            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The selected power-type name becomes both the second dialog's title suffix
                    // and the title and powerType extras.
                    String strName = adapter.getItem(which);

                    AlarmCompliancePresenter alarmCompliancePresenter = new AlarmCompliancePresenter(parent, token);
                    // All three branches clear the three lists first, so reopening the dialog
                    // never adds duplicates. EB/DG loads six alarms. Non-EB leaves out the MF
                    // alarm and non-DG leaves out the DGOL alarm, giving five each. Every list
                    // keeps the "all" entry at index 0, as showAlertDialog expects.
                    if (which == 0) {

                        mAlarmTypes.clear();
                        mAlarmIds.clear();
                        itemsSelected.clear();
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_ALL_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_HRT_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_MF_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_SOB_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_LBV_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_DGOL_ID);

                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_ALL);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_HRT);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_MF);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_SOB);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_LBV);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_DGOL);
                        showAlertDialog(strName);

                    } else if (which == 1) {
                        mAlarmTypes.clear();
                        mAlarmIds.clear();
                        itemsSelected.clear();

                        mAlarmIds.add(ConstantValues.ALARM_TYPE_ALL_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_HRT_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_SOB_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_LBV_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_DGOL_ID);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_ALL);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_HRT);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_SOB);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_LBV);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_DGOL);
                        showAlertDialog(strName);

                    } else if (which == 2) {

                        mAlarmTypes.clear();
                        mAlarmIds.clear();
                        itemsSelected.clear();

                        mAlarmIds.add(ConstantValues.ALARM_TYPE_ALL_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_HRT_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_MF_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_SOB_ID);
                        mAlarmIds.add(ConstantValues.ALARM_TYPE_LBV_ID);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_ALL);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_HRT);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_MF);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_SOB);
                        mAlarmTypes.add(ConstantValues.ALARM_TYPE_LBV);
                        showAlertDialog(strName);
                    }
                }
            });
            builder.show();

        });

    }

    AlertDialog mDialog = null;

    /**
     * Shows a multi-choice list of mAlarmTypes and tracks the checked indices in itemsSelected. On
     * Done, the names and ids at those indices are joined and AlarmComplianceActivity is started.
     * Exceptions while building the dialog are logged, and no dialog is shown.
     */
    final void showAlertDialog(final String strName) {
        try {

            // isSelected mirrors each row's checked state, starting all false. It lets the
            // select-all branch avoid adding an index that is already in itemsSelected.
            final String[] arrAlarms = new String[mAlarmTypes.size()];
            final ArrayList<Boolean> isSelected = new ArrayList<Boolean>(mAlarmTypes.size());
            for (int i = 0; i < mAlarmTypes.size(); i++) {
                isSelected.add(i, false);
            }

            mAlarmTypes.toArray(arrAlarms);

            AlertDialog.Builder builder = new AlertDialog.Builder(parent);
            builder.setTitle("Select Alarms: " + strName);
            // Passing null for the checked-items array makes every row start unchecked, which
            // matches isSelected.
            builder.setMultiChoiceItems(arrAlarms, null,
                    new DialogInterface.OnMultiChoiceClickListener() {
                        // indexSelected contains the index of item (of which checkbox checked)
                        @Override
                        public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {

                            // index 0 is the "all" entry: it checks or unchecks every other alarm
                            if (indexSelected == 0) {

                                // Checking "all" marks rows 1 to size-1 in the list view and
                                // records each one not already recorded. Index 0 itself is never
                                // added to itemsSelected, so its id is never sent. For example,
                                // with six rows where row 2 is already checked, the loop adds only
                                // 1, 3, 4 and 5.
                                if (isChecked) {
                                    for (int i = 1; i < mAlarmTypes.size(); i++) {
                                        mDialog.getListView().setItemChecked(i, true);
                                        if (!isSelected.get(i)) {
                                            itemsSelected.add(i);
                                        }
                                        isSelected.set(i, true);
                                    }
                                } else {
                                    // Unchecking "all" clears every other row and removes each
                                    // index from itemsSelected. Removing an index that is not
                                    // present leaves the list unchanged.
                                    for (int i = 1; i < mAlarmTypes.size(); i++) {
                                        mDialog.getListView().setItemChecked(i, false);
                                        itemsSelected.remove(Integer.valueOf(i));
                                        isSelected.set(i, false);
                                    }
                                }

                            } else {
                                // A single row updates both trackers. Unchecking it also clears
                                // the "all" row, so "all" never stays checked while some rows are
                                // off.
                                if (isChecked) {
                                    itemsSelected.add(indexSelected);
                                    isSelected.set(indexSelected, true);
                                } else {
                                    isSelected.set(indexSelected, false);
                                    // Integer.valueOf forces List.remove(Object), which removes
                                    // the matching value. remove(int) would instead remove
                                    // whatever element sits at that position.
                                    itemsSelected.remove(Integer.valueOf(indexSelected));
                                    mDialog.getListView().setItemChecked(0, false);
                                }
                            }
                        }
                    })
                    .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The names and ids are joined in picking order, not list order.
                            // Picking rows 3 then 1 gives "name3, name1, " and "id3, id1, ".
                            String selectedAlarmsName = "";
                            String selectedAlarmsId = "";
                            try {

                                {
                                    // A failure on one index is logged and skipped, so the rest
                                    // are still joined.
                                    for (int i = 0; i < itemsSelected.size(); i++) {

                                        try {
                                            selectedAlarmsName = selectedAlarmsName + mAlarmTypes.get(itemsSelected.get(i)).toString();
                                            selectedAlarmsName = selectedAlarmsName + ", ";

                                            selectedAlarmsId = selectedAlarmsId + mAlarmIds.get(itemsSelected.get(i)).toString();
                                            selectedAlarmsId = selectedAlarmsId + ", ";
                                            isSelected.add(itemsSelected.get(i), true);
                                        } catch (Exception e) {
                                            Log.e("LOG_MESSAGE", "CEODashBoardFragment/showAlertDialog/selectedAlarms" + e.getMessage());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("LOG_MESSAGE", "CEODashBoardFragment/showAlertDialog/" + e.getMessage());
                            }
                            // An empty id string means nothing was picked, and a toast is shown
                            // instead. Otherwise the regex ", $" strips only the final separator,
                            // so "id3, id1, " becomes "id3, id1".
                            if (!selectedAlarmsId.equalsIgnoreCase("")) {
                                selectedAlarmsName = selectedAlarmsName.replaceAll(", $", "");
                                selectedAlarmsId = selectedAlarmsId.replaceAll(", $", "");


                                Intent mIntent = new Intent(parent, AlarmComplianceActivity.class);
                                mIntent.putExtra("selectedAlarmId", selectedAlarmsId);
                                mIntent.putExtra("selectedAlarms", selectedAlarmsName);
                                // The power-type name is sent as both the title and the powerType
                                // extra.
                                mIntent.putExtra("title", strName);
                                mIntent.putExtra("powerType", strName);
                                startActivity(mIntent);


                            } else {
                                Toast.makeText(parent, "Please select any alarm", Toast.LENGTH_SHORT).show();
                            }
                            // The dialog is dismissed in both the launch case and the
                            // empty-selection case.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        // Cancel has an empty handler and relies on the dialog closing itself.
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            // mDialog is assigned before show(). The item listener above reads it only on clicks,
            // which happen after the dialog is visible.
            mDialog = builder.create();
            mDialog.show();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Unboxes each Boolean into a boolean[] of the same length, in iteration order. A null element
     * would throw a NullPointerException during unboxing.
     */
    private boolean[] toPrimitiveArray(final List<Boolean> booleanList) {
        final boolean[] primitives = new boolean[booleanList.size()];
        int index = 0;
        for (Boolean object : booleanList) {
            primitives[index++] = object;
        }
        return primitives;
    }


    /**
     * Escalation card. The left edge reveals Infra and the right reveals Outage. Each action opens
     * a date picker labelled with its type.
     */
    private void initEscalationSummary(View view) {
        mSwipeEscalationSummary = (SwipeLayout) view.findViewById(R.id.action_escalation_summary);
        mSwipeEscalationSummary.setShowMode(SwipeLayout.ShowMode.PullOut);

        //add drag edge.(If the BottomView has 'layout_gravity' attribute, this line is unnecessary)
        mSwipeEscalationSummary.addDrag(SwipeLayout.DragEdge.Left, mSwipeEscalationSummary.findViewById(R.id.ll_escalation_infra));
        mSwipeEscalationSummary.addDrag(SwipeLayout.DragEdge.Right, mSwipeEscalationSummary.findViewById(R.id.ll_escalation_outage));

        //handling clicks on the swipe actions.
        mSwipeEscalationSummary.findViewById(R.id.tv_escalation_infra).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDateDialogForEscalationSummary("Infra");
            }
        });
        mSwipeEscalationSummary.findViewById(R.id.tv_escalation_outage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDateDialogForEscalationSummary("Outage");
            }
        });
    }

    /**
     * The picker is built and shown only on API 24 (N) or later. On older versions the tap has no
     * effect. The chosen date, formatted dd-MM-yyyy, and the Infra/Outage label go to
     * EscalationSummaryActivity, which also uses the label as its title.
     */
    private void openDateDialogForEscalationSummary(final String OutageOrInfra) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            datePickerDialog = new DatePickerDialog(parent, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    String showMonth;
                    // DatePicker months are zero-based. Day 5 of month 2 in year y becomes month 3
                    // and pads to "05-03-y".
                    month += 1;
                    if (month < 10) {
                        showMonth = "0" + month;
                    } else {
                        showMonth = "" + month;
                    }
                    String showDate;
                    if (day < 10) {
                        showDate = "0" + day;
                    } else {
                        showDate = "" + day;
                    }
                    String selectedDate = (showDate + "-" + showMonth + "-" + year);

                    Intent mIntent = new Intent(parent, EscalationSummaryActivity.class);
                    mIntent.putExtra("OutageOrInfra", OutageOrInfra);
                    mIntent.putExtra("selectedDate", selectedDate);
                    mIntent.putExtra("title", OutageOrInfra);
                    startActivity(mIntent);
                }
            },
                    mYear, mMonth, mDay);
            // The latest selectable date is today, so future dates cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    }

    /**
     * Frequent-fail card. The right edge reveals a day action that opens a picker, and the left
     * edge reveals an MTD action that launches directly with today's date.
     */
    private void swipeFrequentFailSites(View view) {
        mSwipeOutageInfraSummary = (SwipeLayout) view.findViewById(R.id.frequent_fail_include);
        mSwipeOutageInfraSummary.setShowMode(SwipeLayout.ShowMode.PullOut);

        //add drag edge.(If the BottomView has 'layout_gravity' attribute, this line is unnecessary)
        mSwipeOutageInfraSummary.addDrag(SwipeLayout.DragEdge.Left, mSwipeOutageInfraSummary.findViewById(R.id.ll_frequent_fail_mtd));
        mSwipeOutageInfraSummary.addDrag(SwipeLayout.DragEdge.Right, mSwipeOutageInfraSummary.findViewById(R.id.ll_frequent_fail_day));

        //handling clicks on the swipe actions.
        mSwipeOutageInfraSummary.findViewById(R.id.tv_frequent_fail_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDateDialogFrequentFailSites();
            }
        });
        mSwipeOutageInfraSummary.findViewById(R.id.tv_frequent_fail_mtd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Today's date is formatted dd-MM-yyyy, the same pattern the day picker produces.
                String selectedDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

                Intent mIntent = new Intent(parent, FrequentFailingSiteActivity.class);
                mIntent.putExtra("dateOrMtd", "MTD");
                mIntent.putExtra("date", selectedDate);
                startActivity(mIntent);
            }
        });
    }


    /**
     * Opens only on API 24 or later. The maximum date subtracts 24*60*60*1000 = 86,400,000 ms,
     * which fits in an int, so today is excluded. The picked date is passed with mode "DAY" to
     * FrequentFailingSiteActivity.
     */
    private void openDateDialogFrequentFailSites() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            datePickerDialog = new DatePickerDialog(parent, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    String showMonth;
                    monthOfYear += 1;
                    if (monthOfYear < 10) {
                        showMonth = "0" + monthOfYear;
                    } else {
                        showMonth = "" + monthOfYear;
                    }
                    String showDate;
                    if (dayOfMonth < 10) {
                        showDate = "0" + dayOfMonth;
                    } else {
                        showDate = "" + dayOfMonth;
                    }
                    String selectedDate = (showDate + "-" + showMonth + "-" + year);

                    Intent mIntent = new Intent(parent, FrequentFailingSiteActivity.class);
                    mIntent.putExtra("dateOrMtd", "DAY");
                    mIntent.putExtra("date", selectedDate);
                    startActivity(mIntent);
                }
            }, mYear, mMonth, mDay);
            // latest selectable date is yesterday
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000);


            datePickerDialog.show();
        }

    }


    /**
     * Both swipe actions toggle the same day/MTD panel and record which summary the buttons should
     * open. Closing the swipe clears that choice and hides the panel again.
     */
    private void intiViewOutageInfraSummary(View view) {
        mSwipeOutageInfraSummary = (SwipeLayout) view.findViewById(R.id.outage_infra_include);
        mSwipeOutageInfraSummary.setShowMode(SwipeLayout.ShowMode.PullOut);

        //add drag edge.(If the BottomView has 'layout_gravity' attribute, this line is unnecessary)
        mSwipeOutageInfraSummary.addDrag(SwipeLayout.DragEdge.Left, mSwipeOutageInfraSummary.findViewById(R.id.ll_infra_summary));
        mSwipeOutageInfraSummary.addDrag(SwipeLayout.DragEdge.Right, mSwipeOutageInfraSummary.findViewById(R.id.ll_outage_summary));

        //handling clicks on the swipe actions.
        mSwipeOutageInfraSummary.findViewById(R.id.tv_infra_summary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap on the same action hides the panel again. The summary choice stays
                // "infraSummary" either way.
                if (llOutageInfraToggle.getVisibility() == View.VISIBLE) {
                    llOutageInfraToggle.setVisibility(View.GONE);
                } else {
                    llOutageInfraToggle.setVisibility(View.VISIBLE);
                }

                outageOrInfraSummary = "infraSummary";
            }
        });


        // Only onClose does any work. The other callbacks just log an empty message.
        mSwipeOutageInfraSummary.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                Log.d("v= ", "");
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                Log.d("v= ", "");
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                Log.d("v= ", "");
            }

            @Override
            public void onClose(SwipeLayout layout) {
                Log.d("v= ", "");
                // Clearing the choice and hiding the panel together means the day/MTD buttons are
                // hidden whenever no summary is chosen.
                outageOrInfraSummary = null;
                llOutageInfraToggle.setVisibility(View.GONE);
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                Log.d("v= ", "");
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                Log.d("v= ", "");
            }
        });

        mSwipeOutageInfraSummary.findViewById(R.id.tv_outage_summary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the infra action, this one records its choice before toggling. Both end
                // in the same state.
                outageOrInfraSummary = "outageSummary";
                if (llOutageInfraToggle.getVisibility() == View.VISIBLE)
                    llOutageInfraToggle.setVisibility(View.GONE);
                else llOutageInfraToggle.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Opens only on API 24 or later, with a maximum date of today. The picked date, zero-padded to
     * dd-MM-yyyy, goes to internetConnectionGetData in the mode that dateOrMTD already holds.
     */
    private void openDateDialogToGetData() {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            datePickerDialog = new DatePickerDialog(parent, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    String showMonth;
                    monthOfYear += 1;
                    if (monthOfYear < 10) {
                        showMonth = "0" + monthOfYear;
                    } else {
                        showMonth = "" + monthOfYear;
                    }
                    String showDate;
                    if (dayOfMonth < 10) {
                        showDate = "0" + dayOfMonth;
                    } else {
                        showDate = "" + dayOfMonth;
                    }
                    String selectedDate = (showDate + "-" + showMonth + "-" + year);
                    internetConnectionGetData(parent, selectedDate);

                }
            }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    }

    /**
     * Adds the shared main menu to the action bar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.wfm_main, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Called each time the menu is prepared, so the notification badge reflects the current
        // count.
        MenuItem menuItem = menu.findItem(R.id.action_notification);
        NotificationConfiguration.setNotificationBadge(parent, menuItem);

        MenuItem menuItem1 = menu.findItem(R.id.action_sync_master);
        MenuItem menuItem2 = menu.findItem(R.id.action_sync_singleday);
        // Both sync items are hidden on this screen.
        menuItem1.setVisible(false);
        menuItem2.setVisible(false);
    }

    /**
     * Returns true for every item, so this fragment consumes every menu selection, including ones
     * it does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int itemId_ = item.getItemId();
        try {

            if (itemId_ == R.id.action_notification) {
                // The second argument is passed through to NotificationConfiguration unchanged.
                NotificationConfiguration.setNotification(parent, 0);
                return true;
            }

            if (itemId_ == R.id.action_sync_master) {

                syncMasterData(parent);
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return true;

    }

    /**
     * Delegates to WfmPlugin, which deletes the saved master-sync date.
     */
    public void syncMasterData(Context context) {
        WfmPlugin.deleteSaveDateMasterSync(context);
    }

    /**
     * Checks connectivity, posts the date and mode as JSON to the day/MTD event-summary endpoint,
     * and waits for the reply asynchronously. On a "Success" status it passes the OutageAndInfra
     * array to DayMTDEventSummaryActivity. Any other status shows the server message. Without a
     * connection it only shows the no-internet toast.
     */
    private void internetConnectionGetData(final Context context, final String filterdate) {

        try {
            Boolean mIsInternetConnected = false;
            mIsInternetConnected = new ConnectionDetector(getActivity()).isConnectingToInternet();
            if (mIsInternetConnected) {

                // A Retrofit client is created on every call.
                mApiInterface = APIClient.getClient(parent).create(APIInterface.class);

                MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
                // Uses the OkHttp 3 RequestBody.create(MediaType, String) form. The body is the
                // JSON text from getPostObject.
                RequestBody objbody = RequestBody.create(JSON, String.valueOf(getPostObject(filterdate)));

                objectCall = mApiInterface.getDayMtdEventSummary(token, objbody);

                if (null != objectCall) {
                    // The progress dialog is shown before enqueue, so it covers the whole request.
                    // Both callbacks dismiss it.
                    showProgressDialog();

                    objectCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if ((pDialog.isShowing()) && (null != pDialog)) {
                                pDialog.dismiss();
                            }
                            try {

                                // Retrofit returns a null body for non-2xx responses. In that case
                                // the HTTP reason phrase is shown and nothing else is done.
                                if (null == response.body()) {
                                    Toast.makeText(getContext(), "Error= " + response.message(), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The Gson JsonObject is converted to org.json through its string
                                // form.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                Log.d("TAG", "onResponse: day response --- " + jsonObject);
                                // Expects
                                // {"response":{"status","message"},"responseDetail":{"OutageAndInfra":[...]}}.
                                // A missing key throws a JSONException, which is logged without
                                // any toast.
                                String status = jsonObject.getJSONObject("response").getString("status");
                                String msg = jsonObject.getJSONObject("response").getString("message");

                                // The status comparison ignores case, so "success" and "SUCCESS"
                                // also count.
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONArray eventSummaryJsonArray = jsonObject.getJSONObject("responseDetail").getJSONArray("OutageAndInfra");
                                    Intent mIntent = new Intent(parent, DayMTDEventSummaryActivity.class);
                                    mIntent.putExtra(ConstantValues.DAY_MTD, dateOrMTD);
                                    mIntent.putExtra("selectedDate", filterdate);

                                    // The array is passed as a JSON string because JSONArray
                                    // cannot be stored as an intent extra.
                                    mIntent.putExtra("OutageAndInfra", eventSummaryJsonArray.toString());
                                    parent.startActivity(mIntent);
                                } else {
                                    Toast.makeText(getContext(), "Error= " + msg, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                Log.d("TAG", e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Log.d("onFail", "" + t.getMessage());
                            if ((pDialog.isShowing()) && (null != pDialog)) {
                                pDialog.dismiss();
                            }
                        }
                    });
                }
            } else {
                // A leading "" is concatenated before the string resource.
                String message = "" + getActivity().getResources().getString(R.string.toast_no_internet);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
            // Any exception thrown while building or enqueuing the request is logged here.
            Log.e("LOG_MESSAGE", "CEODashBoardFragment/internetConnectionData/Exception:" + e.getMessage());
        }

    }

    /**
     * Creates a new ProgressDialog on each call and replaces the pDialog field. setContentView is
     * called after show() so the custom layout replaces the one ProgressDialog sets up when it is
     * first shown. Because the dialog is not cancelable, only the callbacks dismiss it.
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(getContext());
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView progressText = (TextView) pDialog.findViewById(R.id.progressMessage);
        progressText.setText("Please Wait....");
    }

    /**
     * For a day request on day 5 of month 3 this gives
     * {"OIFilterDate":"05-03-y","DayOrMtdFilterDate":"DAY"}. For MTD, the date is whatever
     * Utilities.getCurrentDateAndTime returns.
     */
    private JSONObject getPostObject(String dateTo) {
        JSONObject postobject = new JSONObject();
        try {
            postobject.put("OIFilterDate", dateTo);
            postobject.put("DayOrMtdFilterDate", dateOrMTD);
            Log.d("TAG", "getPostObject:day data-- " + postobject);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
        return postobject;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The day button asks the presenter for today's outage or infra data, and the result comes
     * back through OutageDaySuccess or InfraDaySummary. The MTD button starts a screen directly,
     * chosen by user type. The buttons sit in the panel that only the outage/infra swipe actions
     * show.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_outage_infra_day) {
            if (outageOrInfraSummary.equalsIgnoreCase("outageSummary")) {
                // Day requests always use today's date, formatted dd-MM-yyyy.
                String selectedDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    // Cluster users get separate presenter calls. All other user types use the
                    // general ones.
                    outageInfraSummaryPresenter.callOutageDaySummaryForClusterUser(selectedDate, "DAY", userType);
                } else {
                    outageInfraSummaryPresenter.callOutageDaySummaryApi(selectedDate, "DAY", userType);
                }
            } else if (outageOrInfraSummary.equalsIgnoreCase("infraSummary")) {
                String selectedDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    outageInfraSummaryPresenter.callInfraDaySummaryForClusterUser(selectedDate, "DAY", userType);
                } else {
                    outageInfraSummaryPresenter.callInfraDaySummaryApi(selectedDate, "DAY", userType);
                }
            }
        } else if (viewId == R.id.tv_outage_infra_mtd) {
            if (outageOrInfraSummary.equalsIgnoreCase("outageSummary")) {

                // Any of the three circle user types goes to CirclesHeadActivity, cluster users to
                // ClusterHeadActivity and everyone else to OutageInfraMtdSummaryActivity. In each
                // case the static mode is set before startActivity.
                if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)
                        || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6)
                        || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                    Intent intent1 = new Intent(parent, CirclesHeadActivity.class);
                    ConstantValues.OUTAGE_INFRA_DAY_MTD = "MTD_OUTAGE";
                    intent1.putExtra("title", "MTD and Week Outage");
                    startActivity(intent1);
                } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    Intent intent1 = new Intent(parent, ClusterHeadActivity.class);
                    ConstantValues.OUTAGE_INFRA_DAY_MTD = "MTD_OUTAGE";
                    intent1.putExtra("title", "MTD and Week Outage");
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(parent, OutageInfraMtdSummaryActivity.class);
                    ConstantValues.OUTAGE_INFRA_DAY_MTD = "MTD_OUTAGE";
                    intent1.putExtra("title", "MTD and Week Outage");
                    startActivity(intent1);
                }
            } else if (outageOrInfraSummary.equalsIgnoreCase("infraSummary")) {
                // The same routing as the outage branch, but with the infra mode and title.
                if (userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_9)
                        || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_6)
                        || userType.equalsIgnoreCase(ConstantValues.CIRCLE_USER_5)) {
                    Intent intent1 = new Intent(parent, CirclesHeadActivity.class);
                    ConstantValues.OUTAGE_INFRA_DAY_MTD = "MTD_INFRA";
                    intent1.putExtra("title", "MTD and Week Infra Alarms");
                    startActivity(intent1);
                } else if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    Intent intent1 = new Intent(parent, ClusterHeadActivity.class);
                    ConstantValues.OUTAGE_INFRA_DAY_MTD = "MTD_INFRA";
                    intent1.putExtra("title", "MTD and Week Infra Alarms");
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(parent, OutageInfraMtdSummaryActivity.class);
                    ConstantValues.OUTAGE_INFRA_DAY_MTD = "MTD_INFRA";
                    intent1.putExtra("title", "MTD and Week Infra Alarms");
                    startActivity(intent1);
                }
            }
        } else if (viewId == R.id.cv_uptime_summary) {
            // The uptime card opens its screen with no extras.
            startActivity(new Intent(parent, UptimeSummaryActivity.class));
        }
    }

    /**
     * Called by the presenter when day outage data arrives. The model goes into the intent as an
     * extra, and the static mode is set to DAY_OUTAGE before the activity starts.
     */
    @Override
    public void OutageDaySuccess(OutageDayResponseDetailsModel data) {
        Intent intent1 = new Intent(parent, OutageInfraDaySummaryActivity.class);
        intent1.putExtra("title", "Day Outage");
        ConstantValues.OUTAGE_INFRA_DAY_MTD = "DAY_OUTAGE";
        intent1.putExtra("OutageDayResponseDetailsModel", data);
        startActivity(intent1);

    }

    /**
     * The infra counterpart of OutageDaySuccess. It uses the same activity with an infra title,
     * mode and extra key.
     */
    @Override
    public void InfraDaySummary(InfraDayResponseDetailsModel infraDayResponseDetailsModel) {
        Intent intent1 = new Intent(parent, OutageInfraDaySummaryActivity.class);
        intent1.putExtra("title", "Day Infra Alarms");
        ConstantValues.OUTAGE_INFRA_DAY_MTD = "DAY_INFRA";
        intent1.putExtra("InfraDayResponseDetailsModel", infraDayResponseDetailsModel);
        startActivity(intent1);
    }

    /**
     * Shows the message unless it is null or equals "Invalid Token", ignoring case. Those two
     * cases produce no toast.
     */
    @Override
    public void outageDayFailure(String msg) {
        if (msg != null && !msg.equalsIgnoreCase("Invalid Token")) {
            Toast.makeText(parent, "Error= " + msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The MTD JSON is passed as a string under "mtd". The msg argument is not used.
     */
    @Override
    public void InfraMtdSummary(JSONObject jsonObject, String msg) {
        String json = jsonObject.toString();
        Intent intent1 = new Intent(parent, OutageInfraMtdSummaryActivity.class);
        intent1.putExtra("mtd", json);
        ConstantValues.OUTAGE_INFRA_DAY_MTD = "MTD_INFRA";
        intent1.putExtra("title", "MTD and Week Infra Alarms");
        startActivity(intent1);
    }

    /**
     * The outage counterpart of InfraMtdSummary. It uses the same extra key and activity, with the
     * outage mode and title.
     */
    @Override
    public void OutageMtdSummary(JSONObject data, String msg) {
        String json = data.toString();
        Intent intent1 = new Intent(parent, OutageInfraMtdSummaryActivity.class);
        intent1.putExtra("mtd", json);
        ConstantValues.OUTAGE_INFRA_DAY_MTD = "MTD_OUTAGE";
        intent1.putExtra("title", "MTD and Week Outage");
        startActivity(intent1);
    }


}
