/*
 * Binds each summary row to a card with its outage and infra alarm totals and an expandable inner
 * list of CE breakdown rows. Expansion state, and whether breakdown data is loaded, live on the
 * EventSummaryModel itself, so a recycled view redraws the right state. The first tap on the arrow
 * posts the row's id with the selected date and DAY/MTD flag through Retrofit. The reply's
 * CeDetailes array is parsed into EventSummaryCEModel items, and only then does the row expand;
 * later taps toggle it locally without another request. A progress dialog covers each request and
 * is cancelled on response and on failure.
 */
package com.talmelix.mobile.wfm.reports.eventsummary;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DayMTDEventSummaryAdapter extends RecyclerView.Adapter<DayMTDEventSummaryAdapter.MyViewHolder> {

    /**
     * Same list object the caller passed in; the adapter reads and changes its models but never
     * adds or removes rows.
     */
    private List<EventSummaryModel> modelList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Read from WfmPlugin once at construction; token is sent with every breakdown request and
     * userType decides whether the arrow is hidden.
     */
    private String token, userType;
    private String selectedDate, dayOrMtd;
    private APIInterface mApiInterface;
    /**
     * Holds the most recent breakdown call; each tap that needs data replaces it.
     */
    private Call<JsonObject> mCall;
    /**
     * Reassigned by each showProgressDialog, so it refers to the dialog shown last.
     */
    private ProgressDialog pDialog;


    /**
     * Caches the row views, looked up once per inflated item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvCeBreakUp;
        ImageView iv_down;
        TextView tv_circle, tv_total_outage, tv_infra_alarm;

        public MyViewHolder(View view) {
            super(view);
            rvCeBreakUp = (RecyclerView) view.findViewById(R.id.rvCeBreakUp);
            iv_down = (ImageView) view.findViewById(R.id.iv_down);
            tv_circle = (TextView) view.findViewById(R.id.tv_circle);
            tv_total_outage = (TextView) view.findViewById(R.id.tv_total_outage);
            tv_infra_alarm = (TextView) view.findViewById(R.id.tv_infra_alarm);
        }
    }

    /**
     * One callback per severity, each given the severity id, alarm name, circle name and circle
     * array text.
     */
    public interface OnItemClickListener {
        void onEmergencyClicked(String severityId, String alarmName, String circleName, String circleArray);

        void onCriticalClicked(String severityId, String alarmName, String circleName, String circleArray);

        void onMajorClicked(String severityId, String alarmName, String circleName, String circleArray);

        void onMinorClicked(String severityId, String alarmName, String circleName, String circleArray);

        void onPlannedClicked(String severityId, String alarmName, String circleName, String circleArray);

        void onNormalClicked(String severityId, String alarmName, String circleName, String circleArray);

    }

    /**
     * The list is stored by reference, so the caller's list and this adapter share it.
     */
    public DayMTDEventSummaryAdapter(Context mContext, String selectedDate, String dayOrMtd, List<EventSummaryModel> modelList, OnItemClickListener onItemClickListener) {
        this.modelList = modelList;
        this.onItemClickListener = onItemClickListener;
        this.context = mContext;
        this.token = WfmPlugin.getToken_2(mContext);
        this.selectedDate = selectedDate;
        this.dayOrMtd = dayOrMtd;
        this.userType = WfmPlugin.getUserType(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_day_mtd_event_summary, parent, false);
        return new DayMTDEventSummaryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Missing or empty totals are displayed as 0 rather than left blank.
        final EventSummaryModel eventSummaryModel = modelList.get(position);
        //TOTAL OUTAGE
        if (eventSummaryModel.getTotalOutage() == null || eventSummaryModel.getTotalOutage().equalsIgnoreCase("")) {
            holder.tv_total_outage.setText("0");
        } else {
            holder.tv_total_outage.setText(eventSummaryModel.getTotalOutage());
        }
        // INFRA ALARM
        if (eventSummaryModel.getTotalInfra() == null || eventSummaryModel.getTotalInfra().equalsIgnoreCase("")) {
            holder.tv_infra_alarm.setText("0");
        } else {
            holder.tv_infra_alarm.setText(eventSummaryModel.getTotalInfra());
        }
        //CIRCLE
        holder.tv_circle.setText(eventSummaryModel.getCircle());

        // Show "Down-Arrow" image icon when user login is Cluster.
        if (!userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
            // GONE is never reset to VISIBLE on rebind, which holds up because userType is the
            // same for every row of this adapter.
            holder.iv_down.setVisibility(View.GONE);
        }


        // Restores the icon and breakdown visibility from the model, since the holder may have
        // shown another row before.
        if (eventSummaryModel.isExpanded()) {
            holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_less));
            holder.rvCeBreakUp.setVisibility(View.VISIBLE);
        } else {
            holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_more));
            holder.rvCeBreakUp.setVisibility(View.GONE);
        }

        // A fresh layout manager and child adapter are attached on every bind, using whatever CE
        // list the model currently holds.
        holder.rvCeBreakUp.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.rvCeBreakUp.setAdapter(new EventSummaryCeAdapter(context, eventSummaryModel.getEventSummaryCEModels()));

        holder.iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The expansion state is captured at tap time; the asynchronous response toggles
                // from this captured value, not from the state when the reply arrives.
                boolean result = eventSummaryModel.isExpanded();
                boolean hasDataAvailable = eventSummaryModel.isDataAvailable();
                //implementing data API call method by checking whether the re-polling data or already have data.
                if (hasDataAvailable) {
                    eventSummaryModel.setExpanded(!result);
                    if (eventSummaryModel.isExpanded()) {
                        holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_less));
                        holder.rvCeBreakUp.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_more));
                        holder.rvCeBreakUp.setVisibility(View.GONE);
                    }
                } else {
                    try {
                        boolean interNetStatus = false;
                        // Without a connection only a toast is shown and the model stays not
                        // loaded, so the next tap tries again.
                        interNetStatus = new ConnectionDetector(context).isConnectingToInternet();
                        if (interNetStatus) {
                            mApiInterface = APIClient.getClient(context).create(APIInterface.class);
                            JSONObject postParams = new JSONObject();
                            // The body carries the selected date, the DAY/MTD flag and the row id;
                            // for cluster users that id came from ClusterID in the activity.
                            postParams.put("OIFilterDate", selectedDate);
                            postParams.put("DayOrMtdFilterDate", dayOrMtd);
                            postParams.put("ClusterID", eventSummaryModel.getCircleID());
                            // Sent as JSON text with a UTF-8 JSON content type.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(postParams));
                            mCall = mApiInterface.getOutageInfraCEBreakUpSummaryDetails(token, body);
                            if (mCall != null) {
                                // The dialog is shown only once a call object exists, so the null
                                // branch below never leaves a dialog up.
                                showProgressDialog();
                                mCall.enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        Log.d("onResponse", response.toString());
                                        JSONObject main_object, jsonObject;
                                        try {
                                            // A null body becomes the text "null", which fails to
                                            // parse as an object and lands in the JSONException
                                            // catch.
                                            main_object = new JSONObject(String.valueOf(response.body()));
                                            // Both responseDetail and response must be objects in
                                            // the reply; if either is missing, this throws before
                                            // the status is read.
                                            jsonObject = main_object.getJSONObject("responseDetail");
                                            JSONObject jsonResponse = main_object.getJSONObject("response");
                                            String status = jsonResponse.getString("status");
                                            String errorReason = jsonResponse.getString("message");
                                            // Status is compared case-insensitively; any other
                                            // status toasts the server message and leaves the row
                                            // not loaded.
                                            if (status.equalsIgnoreCase("Success")) {

                                                String mCENameStr = "", mCETotalOutageStr = "", mCETotalInfraStr = "";
                                                List<EventSummaryCEModel> eventSummaryCEModels = new ArrayList<>();
                                                JSONArray jsonArray = jsonObject.getJSONArray("CeDetailes");
                                                // Each CeDetailes element needs CeName, TotalOutage
                                                // and TotalInfra; one missing key aborts the whole
                                                // parse rather than skipping that element.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonCEObject = jsonArray.getJSONObject(i);
                                                    mCENameStr = jsonCEObject.getString("CeName");
                                                    mCETotalOutageStr = jsonCEObject.getString("TotalOutage");
                                                    mCETotalInfraStr = jsonCEObject.getString("TotalInfra");
                                                    EventSummaryCEModel eventSummaryCEModel = new EventSummaryCEModel(mCENameStr, mCETotalOutageStr, mCETotalInfraStr);
                                                    eventSummaryCEModels.add(eventSummaryCEModel);
                                                }

                                                eventSummaryModel.setEventSummaryCEModels(eventSummaryCEModels);
                                                // An empty breakdown is stored but neither expands
                                                // the row nor marks it loaded, so the next tap
                                                // repeats the request.
                                                if (eventSummaryModel.getEventSummaryCEModels().size() != 0) {
                                                    // Flips from the value captured at tap time, e.g. a
                                                    // row that was collapsed when tapped becomes
                                                    // expanded.
                                                    eventSummaryModel.setExpanded(!result);
                                                    // Marking data as available makes later taps take
                                                    // the local toggle branch.
                                                    eventSummaryModel.setDataAvailable(true);
                                                    if (eventSummaryModel.isExpanded()) {
                                                        holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_less));
                                                        holder.rvCeBreakUp.setVisibility(View.VISIBLE);
                                                    } else {
                                                        holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_more));
                                                        holder.rvCeBreakUp.setVisibility(View.GONE);
                                                    }
                                                    // A new child adapter is attached after a
                                                    // successful non-empty fetch and on every bind.
                                                    EventSummaryCeAdapter eventSummaryAdapter = new EventSummaryCeAdapter(context, eventSummaryModel.getEventSummaryCEModels());
                                                    holder.rvCeBreakUp.setAdapter(eventSummaryAdapter);
                                                }

                                            } else {
                                                Toast.makeText(context, "Error= " + errorReason, Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            // Cancelled here and again below; the isShowing guard
                                            // makes the second cancel do nothing.
                                            if (pDialog != null) {
                                                if (pDialog.isShowing()) {
                                                    pDialog.cancel();
                                                }
                                            }
                                            Log.d("TAG", e.getMessage());
                                        }
                                        // Runs after both the success path and a caught
                                        // JSONException.
                                        if (pDialog != null) {
                                            if (pDialog.isShowing()) {
                                                pDialog.cancel();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable e) {
                                        // On failure the model stays not loaded, so a later tap
                                        // retries.
                                        if (pDialog != null) {
                                            if (pDialog.isShowing()) {
                                                pDialog.cancel();
                                            }
                                        }
                                        Log.d("onFailure", e.getMessage());
                                    }
                                });
                            } else {
                                Toast.makeText(context, "API object Null", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String message = "" + context.getResources().getString(R.string.toast_no_internet);
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any other exception while building or sending the request is logged, and
                        // the tap does nothing further.
                        Log.e("LOG_MESSAGE", "EscalationSummaryAdapter/internetConnectionData/Exception:" + e.getMessage());
                    }
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list.
        return modelList.size();
    }

    // Show progress dialog implementation
    private void showProgressDialog() {
        // Each call creates a new dialog and overwrites pDialog.
        pDialog = new ProgressDialog(context);

        // The dialog is shown before its content is replaced with the custom layout, which is then
        // given a transparent window background.
        pDialog.show();
        // Not cancelable, so the back key and outside touches cannot close it; only the request
        // callbacks do.
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        // progressMessage is looked up in the custom layout; if that layout lacks it, setText
        // fails with a NullPointerException.
        TextView tvMessage = (TextView) pDialog.findViewById(R.id.progressMessage);

        tvMessage.setText("Please Wait....");
    }

}
