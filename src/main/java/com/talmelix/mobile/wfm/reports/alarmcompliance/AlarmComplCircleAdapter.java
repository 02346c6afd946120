/*
 * Shows one expandable row per circle and loads that row's cluster breakdown the first time its
 * header is tapped. Binding reads only the row model, which also carries the expanded and loaded
 * flags, so that state survives view recycling. A tap on an unloaded row picks one of six
 * endpoints by user type and power type, posts the circle id, parses the matching JSON array into
 * cluster models, stores them on the model and shows them through a nested adapter. Later taps on
 * a loaded row only toggle the nested list. One progress dialog field and one request field are
 * shared by all rows.
 */
package com.talmelix.mobile.wfm.reports.alarmcompliance;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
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

public class AlarmComplCircleAdapter  extends RecyclerView.Adapter<AlarmComplCircleAdapter.MyViewHolder> {
    /**
     * Backing rows, indexed by adapter position both when binding and in the response callback's
     * check that a holder still shows the same model.
     */
    private List<AlarmCompCirclesModel> list;
    private Context mContext;
    /**
     * A single dialog for all rows: each request replaces it in showProgressDialog, and every
     * callback cancels whatever dialog the field holds when it runs.
     */
    private ProgressDialog pDialog;
    /**
     * Alarm type names chosen for the report; each is compared case-insensitively with the
     * ConstantValues alarm types to reveal count columns, and the same array goes to every nested
     * cluster adapter.
     */
    private String[] selectedAlarmsArray;
    private APIInterface mApiInterface;
    /**
     * Holds the request most recently built by any row's tap; as a field it is not reset between
     * taps, so the null check after endpoint selection sees whatever an earlier tap left.
     */
    private Call<JsonObject> mAlarmCall;
    /**
     * Static, so every adapter instance shares it; each constructor call reloads it from the
     * context, and it is sent with every breakdown request.
     */
    private static String token;
    /**
     * mUserType picks the request key, endpoint family and name field; powerType picks the
     * endpoint within that family and the response array key; selectedAlarmId is sent as
     * SelectCategory.
     */
    private String mUserType,powerType,selectedAlarmId;

    public AlarmComplCircleAdapter(Context context, List<AlarmCompCirclesModel> list, String[] selectedAlarmsArray,
                                   String powerType, String selectedAlarmId, String mUserType) {
        this.list = list;
        this.mContext = context;
        this.selectedAlarmsArray = selectedAlarmsArray;
        // The token is read once here, not per request, so requests use the value current when the
        // newest adapter was built.
        token = WfmPlugin.getToken_2(mContext);
        this.powerType = powerType;
        this.selectedAlarmId = selectedAlarmId;
        this.mUserType = mUserType;
    }

    @Override
    public AlarmComplCircleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the layout's params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_circls_alarm_compl, parent, false);

        return new AlarmComplCircleAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final AlarmComplCircleAdapter.MyViewHolder holder, final int position) {
        final AlarmCompCirclesModel model = list.get(position);

        holder.tvCircleName.setText(model.getCircleName());
        holder.tvSiteCount.setText(model.getSiteCounts());
        holder.tvBefPreMonth.setText(model.getBefPreMonthCount());
        holder.tvPrevMonth.setText(model.getPreMonthCount());
        holder.tvCurrMonth.setText(model.getCurrMonthCount());
        // Texts equal to Infinity or NaN, in any case, show as NA; every other text, including a
        // ready-made NA, is shown as given. The same rule repeats for the previous and current
        // month.
        if (!model.getBpMonthPercentageCompliance().equalsIgnoreCase("Infinity") && !model.getBpMonthPercentageCompliance().equalsIgnoreCase("NaN")) {
            holder.tvBefPreMonthCompliance.setText(model.getBpMonthPercentageCompliance());
        } else holder.tvBefPreMonthCompliance.setText("NA");

        if (!model.getpMonthPercentageCompliance().equalsIgnoreCase("Infinity") && !model.getpMonthPercentageCompliance().equalsIgnoreCase("NaN")) {
            holder.tvPreMonthCompliance.setText(model.getpMonthPercentageCompliance());
        } else holder.tvPreMonthCompliance.setText("NA");

        if (!model.getcMonthPercentageCompliance().equalsIgnoreCase("Infinity") && !model.getcMonthPercentageCompliance().equalsIgnoreCase("NaN")) {
            holder.tvCurrMonthCompliance.setText(model.getcMonthPercentageCompliance());
        } else holder.tvCurrMonthCompliance.setText("NA");

        holder.tvHRTCount.setText(model.getHrtCount());
        holder.tvMFCount.setText(model.getMfCount());
        holder.tvSOBCount.setText(model.getSobCount());
        holder.tvLBVCount.setText(model.getLbvCount());
        holder.tvDGOLCount.setText(model.getDgolCount());

        // This loop only ever makes views visible and never hides them, so unselected counts keep
        // the layout's default visibility. Because the array is the same for every row, a recycled
        // holder ends up with the same visibility on each bind. For example, entries matching
        // ALARM_TYPE_HRT and ALARM_TYPE_MF reveal just those two count views.
        for (int i = 0; i < selectedAlarmsArray.length; i++) {
            String alarm = selectedAlarmsArray[i];
            if (alarm.equalsIgnoreCase(ConstantValues.ALARM_TYPE_HRT)) {
                holder.tvHRTCount.setVisibility(View.VISIBLE);
            }
            if (alarm.equalsIgnoreCase(ConstantValues.ALARM_TYPE_MF)) {
                holder.tvMFCount.setVisibility(View.VISIBLE);
            }
            if (alarm.equalsIgnoreCase(ConstantValues.ALARM_TYPE_SOB)) {
                holder.tvSOBCount.setVisibility(View.VISIBLE);
            }
            if (alarm.equalsIgnoreCase(ConstantValues.ALARM_TYPE_LBV)) {
                holder.tvLBVCount.setVisibility(View.VISIBLE);
            }
            if (alarm.equalsIgnoreCase(ConstantValues.ALARM_TYPE_DGOL)) {
                holder.tvDGOLCount.setVisibility(View.VISIBLE);
            }
        }

        // The expanded state is kept on the model rather than the holder, so it survives
        // recycling. The nested list is attached from the model's loaded rows on every bind.
        if (model.isExpanded()) {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
            holder.rvClusterList.setVisibility(View.VISIBLE);
        } else {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
            holder.rvClusterList.setVisibility(View.GONE);
        }
        holder.rvClusterList.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing null when nothing is loaded drops a nested adapter left on this holder by the
        // row it showed before.
        holder.rvClusterList.setAdapter(model.isDataAvailable() ? new AlarmComCirCluAdapter(mContext, model.getAlarmComCirCluModelList(), selectedAlarmsArray) : null);

        holder.llCircleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured at tap time; the response later toggles from this value, not from the
                // flag as it stands when the reply arrives.
                boolean isExpende = model.isExpanded();

                // isDataAvailable turns true only after a non-empty breakdown arrives, so a row
                // whose fetch failed or came back empty fetches again on the next tap.
                if (!model.isDataAvailable()) {

                    try {
                        Boolean isInternetPresent = false;
                        ConnectionDetector cd = new ConnectionDetector(mContext);
                        // get Internet status
                        isInternetPresent = cd.isConnectingToInternet();
                        // With no connection nothing is sent and no dialog is shown; only the
                        // toast in the else branch appears.
                        if (isInternetPresent) {

                            // A fresh client interface is built on each tap of an unloaded row.
                            mApiInterface = APIClient.getClient(mContext).create(APIInterface.class);


                            // The body is a flat JSON object, for example {"SelectCategory":
                            // selectedAlarmId, "PassCircleId": circleId}; cluster users send the
                            // same id under PassClusterId instead.
                            JSONObject paramObject = new JSONObject();
                            paramObject.put("SelectCategory", selectedAlarmId);
                            if(mUserType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                paramObject.put("PassClusterId", model.getCircleId());
                            } else {
                                paramObject.put("PassCircleId", model.getCircleId());
                            }

                            // The JSON text is wrapped as the raw request body with a JSON UTF-8
                            // media type rather than sent as form fields.
                            RequestBody body = RequestBody.create(
                                    MediaType.parse("application/json;charset=UTF-8"), String.valueOf(paramObject));

                            // Two user kinds times three power types give six endpoints. A power
                            // type matching none of the three leaves mAlarmCall untouched.
                            if(mUserType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {

                                if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_EB_DG)) {
                                    mAlarmCall = mApiInterface.getAlarmComCEBreakUpOfEBDGClusterUser(token, body);
                                } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_EB)) {
                                    mAlarmCall = mApiInterface.getAlarmComCEBreakUpOfNonEBClusterUser(token, body);
                                } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_DG)) {
                                    mAlarmCall = mApiInterface.getAlarmComCEBreakUpOfNonDGClusterUser(token, body);
                                }

                            } else {

                                if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_EB_DG)) {
                                    mAlarmCall = mApiInterface.getAlarmComEBDGClusterBreakupForCircleAndNationalLevel(token, body);
                                } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_EB)) {
                                    mAlarmCall = mApiInterface.getAlarmComNONEBClusterBreakupCircleAndNationalLevel(token, body);
                                } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_DG)) {
                                    mAlarmCall = mApiInterface.getAlarmComNONDGClusterBreakupCircleAndNationalLevel(token, body);
                                }

                            }

                            if (mAlarmCall != null) {

                                // The dialog goes up before enqueue, and onResponse and onFailure
                                // both cancel it on their normal paths.
                                showProgressDialog();
                                // Retrofit on Android delivers these callbacks on the main thread,
                                // so they can touch views and the adapter directly.
                                mAlarmCall.enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        Log.d("onResponse", response.toString());
                                        try {
                                            // The Gson body is turned back into text and reparsed
                                            // with org.json. A missing body becomes the text
                                            // "null", which does not parse as an object, so the
                                            // JSONException catch below handles it.
                                            JSONObject jsonRespObject = new JSONObject(String.valueOf(response.body()));
                                            // Both responseDetail and response must be present; a
                                            // missing one throws and the reply is dropped. The
                                            // message is read even when the status is a success.
                                            JSONObject data_obj = jsonRespObject.getJSONObject("responseDetail");
                                            JSONObject response_obj = jsonRespObject.getJSONObject("response");

                                            String status = response_obj.getString("status");
                                            String error = response_obj.getString("message");

                                            // Status is compared case-insensitively; any other
                                            // value shows the server message in a toast and stores
                                            // nothing.
                                            if(status.equalsIgnoreCase("Success")) {

                                                List<AlarmComCirCluModel> alarmComCirCluModelList = new ArrayList<>();
                                                JSONArray jsonArrayData = null;

                                                // The response array key follows the same six-way
                                                // choice as the endpoint, so a new power type must
                                                // be added in both places.
                                                if(mUserType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {

                                                    if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_EB_DG)) {
                                                        jsonArrayData = data_obj.getJSONArray("CeBreakUpEBAndDG");
                                                    } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_EB)) {
                                                        jsonArrayData = data_obj.getJSONArray("CeBreakUpNonEB");
                                                    } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_DG)) {
                                                        jsonArrayData = data_obj.getJSONArray("CeBreakUpNonDG");
                                                    }

                                                } else {

                                                    if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_EB_DG)) {
                                                        jsonArrayData = data_obj.getJSONArray("ClusterEBAndDG");
                                                    } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_EB)) {
                                                        jsonArrayData = data_obj.getJSONArray("ClusterNonEB");
                                                    } else if (powerType.equalsIgnoreCase(ConstantValues.POWER_TYPE_NON_DG)) {
                                                        jsonArrayData = data_obj.getJSONArray("ClusterNonDG");
                                                    }

                                                }

                                                //set up list data here
                                                for (int i = 0; i < jsonArrayData.length(); i++) {

                                                    JSONObject jsonObj = jsonArrayData.getJSONObject(i);

                                                    // Ids and names use optString, so a missing one
                                                    // becomes an empty string; the counts and month
                                                    // fields below use getString, and a missing one
                                                    // throws and discards the whole reply.
                                                    String circleId = jsonObj.optString("CircleID");
                                                    String circleName = jsonObj.optString("Circle");
                                                    String clusterName = "";

                                                    // Cluster users get the display name from CeName,
                                                    // all others from ClusterName.
                                                    if(mUserType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                                        clusterName = jsonObj.optString("CeName");
                                                    } else {
                                                        clusterName = jsonObj.optString("ClusterName");
                                                    }


                                                    String clusterId = jsonObj.optString("ClusterID");
                                                    String siteCount = jsonObj.getString("SiteCount");
                                                    siteCount = Utilities.isEmpty(siteCount) ? "0" : siteCount;
                                                    String bPMonth = jsonObj.getString("BpMonth");
                                                    String dataBPMonth = jsonObj.getString("BpMonthCount");
                                                    String pMonth = jsonObj.getString("PMonth");
                                                    String dataPMonth = jsonObj.getString("PMonthCount");
                                                    String cMonth = jsonObj.getString("CMonth");
                                                    String dataCMonth = jsonObj.getString("CMonthCount");

                                                    // Empty counts become "0" so the divisions below get
                                                    // parseable text; any other non-numeric text throws
                                                    // NumberFormatException, which is caught below and
                                                    // drops the whole reply.
                                                    if (Utilities.isEmpty(dataPMonth)) {
                                                        dataPMonth = "0";
                                                    }
                                                    if (Utilities.isEmpty(dataBPMonth)) {
                                                        dataBPMonth = "0";
                                                    }
                                                    if (Utilities.isEmpty(dataCMonth)) {
                                                        dataCMonth = "0";
                                                    }

                                                    // Compliance is count divided by site count, times
                                                    // 100, rounded. For example, 7 of 9 sites gives
                                                    // 77.78, shown as "78". Only the exact text "0" is
                                                    // caught. A site count of "0.0" gives NaN or
                                                    // Infinity instead; an empty site count counts as "0".
                                                    String bPMonthCompl = siteCount.equalsIgnoreCase("0") ? "NA" : String.valueOf(Math.round((Float.parseFloat(dataBPMonth) / Float.parseFloat(siteCount)) * 100));

                                                    String pMonthCompl = siteCount.equalsIgnoreCase("0") ? "NA" : String.valueOf(Math.round((Float.parseFloat(dataPMonth) / Float.parseFloat(siteCount)) * 100));

                                                    String cMonthCompl = siteCount.equalsIgnoreCase("0") ? "NA" : String.valueOf(Math.round((Float.parseFloat(dataCMonth) / Float.parseFloat(siteCount)) * 100));

                                                    // Alarm counts stay as text and are never parsed, so
                                                    // only empty values are normalized to "0".
                                                    String hrtCount = jsonObj.getString("HRT");
                                                    String lbvCount = jsonObj.getString("LBV");
                                                    String mfCount = jsonObj.getString("MF");
                                                    String dgolCount = jsonObj.getString("DGOL");
                                                    String sobCount = jsonObj.getString("SOB");

                                                    hrtCount = Utilities.isEmpty(hrtCount) ? "0" : hrtCount;
                                                    mfCount = Utilities.isEmpty(mfCount) ? "0" : mfCount;
                                                    sobCount = Utilities.isEmpty(sobCount) ? "0" : sobCount;
                                                    lbvCount = Utilities.isEmpty(lbvCount) ? "0" : lbvCount;
                                                    dgolCount = Utilities.isEmpty(dgolCount) ? "0" : dgolCount;

                                                    // The constructor's order differs from the read
                                                    // order above: compliance values come before the
                                                    // month labels, and the alarm counts go in as HRT,
                                                    // LBV, MF, DGOL, SOB.
                                                    alarmComCirCluModelList.add(new AlarmComCirCluModel(circleId, circleName, clusterId, clusterName, siteCount,
                                                            bPMonthCompl, pMonthCompl, cMonthCompl, bPMonth, dataBPMonth, pMonth, dataPMonth, cMonth, dataCMonth,
                                                            hrtCount, lbvCount, mfCount, dgolCount, sobCount));

                                                }

                                                // The list is stored even when empty, but only a
                                                // non-empty one marks the row as loaded below.
                                                model.setAlarmComCirCluModelList(alarmComCirCluModelList);

                                                // An empty breakdown leaves the row collapsed and
                                                // unloaded with the dialog cancelled further down,
                                                // so a later tap asks again.
                                                if (model.getAlarmComCirCluModelList().size() != 0) {

                                                    model.setExpanded(!isExpende);
                                                    model.setDataAvailable(true);
                                                    // A holder rebound to another row meanwhile is
                                                    // left alone, and this row is bound again.
                                                    int pos = holder.getAdapterPosition();
                                                    if (pos == RecyclerView.NO_POSITION || list.get(pos) != model) {
                                                        // notifyItemChanged uses the position captured at
                                                        // bind time, and the dialog is cancelled here
                                                        // because the return skips the cancel after the try
                                                        // block.
                                                        notifyItemChanged(position);
                                                        pDialog.cancel();
                                                        return;
                                                    }

                                                    // Applies the same expanded or collapsed visuals as
                                                    // onBindViewHolder, directly on this still-matching
                                                    // holder without rebinding the whole row.
                                                    if (model.isExpanded()) {
                                                        holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                                                        holder.rvClusterList.setVisibility(View.VISIBLE);
                                                    } else {
                                                        holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                                                        holder.rvClusterList.setVisibility(View.GONE);
                                                    }

                                                    // The nested adapter is built from the list just
                                                    // stored on the model, the same list that later
                                                    // binds reuse.
                                                    AlarmComCirCluAdapter adapter = new AlarmComCirCluAdapter(mContext, model.getAlarmComCirCluModelList(), selectedAlarmsArray);
                                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
                                                    holder.rvClusterList.setLayoutManager(layoutManager);
                                                    holder.rvClusterList.setAdapter(adapter);
                                                }

                                            } else  {
                                                Toast.makeText(mContext,"Error= "+error,Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException | NumberFormatException e) {

                                            // Parse and number errors only close the dialog and
                                            // log; nothing is stored, so the row stays unloaded
                                            // and a later tap retries.
                                            if (pDialog != null && pDialog.isShowing()) {
                                                pDialog.cancel();
                                            }

                                            Log.d("TAG", e.getMessage());
                                        }

                                        // Runs after the success, non-success and caught-error
                                        // paths; the isShowing check makes a second cancel after
                                        // the catch a no-op.
                                        if (pDialog != null && pDialog.isShowing()) {
                                            pDialog.cancel();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {


                                        // A transport failure closes the dialog and logs only,
                                        // leaving the row unloaded for the next tap.
                                        if (pDialog != null && pDialog.isShowing()) {
                                            pDialog.cancel();
                                        }
                                        // The message can be null, so it is converted before logging.
                                        Log.d("onFailure", String.valueOf(t.getMessage()));
                                    }
                                });

                            } else {
                                // Reached when no tap has chosen an endpoint yet; no dialog is
                                // shown in this case.
                                Toast.makeText(mContext, "API object Null", Toast.LENGTH_SHORT).show();
                            }

                        }  else {

                            String alertMsg = mContext.getResources().getString(R.string.toast_no_internet);
                            Toast.makeText(mContext, "" + alertMsg, Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        // Catches failures while setting up the request, such as JSONException
                        // from put; exceptions inside the callbacks happen later and are not
                        // caught here.
                        Log.e("LOG_MESSAGE", "EscalationSummaryAdapter/internetConnectionData/Exception:" + e.getMessage());
                    }
                } else {
                    // Data is already on the model, so the tap only flips the flag and the
                    // visuals; the nested adapter was attached during binding.
                    model.setExpanded(!isExpende);
                    if (model.isExpanded()) {
                        holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                        holder.rvClusterList.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                        holder.rvClusterList.setVisibility(View.GONE);
                    }
                }
            }
        });

    }


    /**
     * Looks up every child view once per inflated item so binding never searches the tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCircleName, tvSiteCount, tvBefPreMonth, tvPrevMonth,tvCurrMonth,
                tvBefPreMonthCompliance, tvPreMonthCompliance, tvCurrMonthCompliance,tvHRTCount,tvMFCount,tvSOBCount,tvLBVCount,tvDGOLCount;
        private RecyclerView rvClusterList;
        private LinearLayout llCircleName;
        private ImageView ivDown;

        public MyViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null when an id is absent from adapter_circls_alarm_compl, and
            // the first use of that view while binding would then throw.
            tvCircleName = (TextView) itemView.findViewById(R.id.tvCircleName);
            tvSiteCount = (TextView) itemView.findViewById(R.id.tvSiteCount);
            tvBefPreMonth = (TextView) itemView.findViewById(R.id.tvBefPreMonth);
            tvPrevMonth = (TextView) itemView.findViewById(R.id.tvPrevMonth);
            tvCurrMonth = (TextView) itemView.findViewById(R.id.tvCurrMonth);
            tvBefPreMonthCompliance = (TextView) itemView.findViewById(R.id.tvBefPreMonthCompliance);
            tvPreMonthCompliance = (TextView) itemView.findViewById(R.id.tvPreMonthCompliance);
            tvCurrMonthCompliance = (TextView) itemView.findViewById(R.id.tvCurrMonthCompliance);
            tvHRTCount = (TextView) itemView.findViewById(R.id.tvHRTCount);
            tvMFCount = (TextView) itemView.findViewById(R.id.tvMFCount);
            tvSOBCount = (TextView) itemView.findViewById(R.id.tvSOBCount);
            tvLBVCount = (TextView) itemView.findViewById(R.id.tvLBVCount);
            tvDGOLCount = (TextView) itemView.findViewById(R.id.tvDGOLCount);
            rvClusterList = (RecyclerView) itemView.findViewById(R.id.rvClusterList);
            llCircleName = (LinearLayout) itemView.findViewById(R.id.llCircleName);
            ivDown = (ImageView) itemView.findViewById(R.id.ivDown);
        }

    }


    /**
     * Builds a new dialog on every call and stores it in the shared field, so an older dialog
     * still showing is no longer reachable through pDialog.
     */
    private void showProgressDialog() {

        pDialog = new ProgressDialog(mContext);
        // show comes before setContentView because ProgressDialog installs its own layout when
        // first shown, which would replace a content view set earlier.
        pDialog.show();
        // Not cancelable, so the back button cannot close it; only the request callbacks dismiss
        // it.
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        // getWindow is non-null here because the dialog is already showing; the window's default
        // background is replaced with a transparent color.
        pDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparentp);
        TextView progressMessage = (TextView) pDialog
                .findViewById(R.id.progressMessage);
        // progressMessage must exist in custom_progressdialog, otherwise findViewById returns null
        // and this line throws.
        progressMessage.setText("Please Wait....");
    }


}
