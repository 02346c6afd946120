/*
 * Displays one row per circle or cluster with its BSC, hub and normal counts, plus a chevron that
 * expands a nested list of escalation levels. The first tap on a row's chevron posts a JSON
 * request for the selected date to the Infra or Outage level endpoint and builds the level list
 * from the reply. It then sums the row totals from those levels, stores everything on the row's
 * model and calls notifyItemChanged so onBindViewHolder redraws the row. Later taps only flip the
 * expanded flag on the model. Tapping a level opens EscalationSummaryClusterDetailsActivity for
 * that level and row. The pDialog field holds the progress dialog that covers a request.
 */
package com.talmelix.mobile.wfm.reports.escalationsummary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

/**
 * Expanded and loaded state live on each EscalationSummaryModel rather than on the views, so a
 * recycled holder is redrawn correctly from the model at each bind.
 */
public class EscalationSummaryAdapter extends RecyclerView.Adapter<EscalationSummaryAdapter.MyViewHolder> {

    /**
     * Replaced in the constructor by the caller's list reference; getItemCount and
     * onBindViewHolder both read from it.
     */
    private List<EscalationSummaryModel> modelList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; each constructor overwrites it with
     * WfmPlugin.getToken_2(context), and it is passed as the first argument of both level-list
     * calls.
     */
    private static String token;
    private Context context;
    /**
     * Reassigned on every bind and after every successful load; each row's RecyclerView keeps its
     * own adapter, and this field holds only the latest one.
     */
    private EscalationLevelAdapter escalationLevelAdapter;
    /**
     * Set by showProgressDialog and cancelled from the response and failure callbacks; it refers
     * to the most recently created dialog.
     */
    private ProgressDialog pDialog;
    private APIInterface mApiInterface;
    /**
     * Assigned only when outageOrInfra matches "Infra" or "Outage" (case-insensitive); with any
     * other value it stays null and the "API object Null" toast is shown instead of a request.
     */
    private Call<JsonObject> mLevelCall;
    /**
     * mSelectedDate is sent as OIFilterDate, outageOrInfra picks both the endpoint and the
     * response array key, and userType decides whether the row id is sent as ClusterID or
     * CircleID.
     */
    private String mSelectedDate, outageOrInfra, userType;

    public EscalationSummaryAdapter(Context context, List<EscalationSummaryModel> modelList, String selectedDate,
                                    String OutageOrInfra, String userType) {
        this.modelList = modelList;
        this.context = context;
        mSelectedDate = selectedDate;
        token = WfmPlugin.getToken_2(context);
        outageOrInfra = OutageOrInfra;
        this.userType = userType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_escalation_summary, parent, false));
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final EscalationSummaryModel escalationSummaryModel = modelList.get(position);
        holder.tv_circle_name.setText(escalationSummaryModel.getCircleName());
        // A count that Utilities.isEmpty reports as empty is shown as "0", so a row never displays
        // a blank count; the same rule applies to hub and normal below.
        if (Utilities.isEmpty(escalationSummaryModel.getBscCount()))
            holder.tv_bsc_count.setText("0");
        else
            holder.tv_bsc_count.setText(escalationSummaryModel.getBscCount());

        if (Utilities.isEmpty(escalationSummaryModel.getHubCount()))
            holder.tv_hub_count.setText("0");
        else
            holder.tv_hub_count.setText(escalationSummaryModel.getHubCount());

        if (Utilities.isEmpty(escalationSummaryModel.getNormalCount()))
            holder.tv_normal_count.setText("0");
        else
            holder.tv_normal_count.setText(escalationSummaryModel.getNormalCount());

        // Expanded can only become true after a non-empty level list is stored, so a row without
        // loaded levels always has its nested list GONE.
        if (escalationSummaryModel.isExpanded()) {
            holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_less));
            holder.rvEscalationLevels.setVisibility(View.VISIBLE);
        } else {
            holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_more));
            holder.rvEscalationLevels.setVisibility(View.GONE);
        }

        // The level list is null until the first response arrives; once it is set, each rebind
        // recreates the nested adapter so level clicks carry this row's circle id.
        if (escalationSummaryModel.getEscalationLevelsModelList() != null) {
            escalationLevelAdapter = new EscalationLevelAdapter(context,
                    escalationSummaryModel.getEscalationLevelsModelList(), new EscalationLevelAdapter.EscalationLevelClickListener() {
                @Override
                public void onClick(String id) {
                    Intent intent = new Intent(context, EscalationSummaryClusterDetailsActivity.class);
                    intent.putExtra("userType", userType);
                    intent.putExtra("title", outageOrInfra);
                    intent.putExtra("OutageOrInfra", outageOrInfra);
                    intent.putExtra("OIFilterDate", mSelectedDate);
                    intent.putExtra("LevelID", id);
                    intent.putExtra("circleOrCluster", escalationSummaryModel.getCircleId());
                    context.startActivity(intent);
                }
            });
            holder.rvEscalationLevels.setAdapter(escalationLevelAdapter);
            holder.rvEscalationLevels.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        holder.iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read before the asynchronous call so that the response toggles relative to the
                // state at tap time.
                boolean isExpende = escalationSummaryModel.isExpanded();

                // Load the level breakdown on first expand; afterwards only toggle
                if (!escalationSummaryModel.isDataAvailable()) {
                    // If a load returns no levels, dataAvailable stays false and the next tap
                    // requests again; a failed or offline attempt also leaves this branch open for
                    // a retry.
                    try {

                        Boolean isInternetPresent = false;
                        isInternetPresent = new ConnectionDetector(context).isConnectingToInternet();
                        if (isInternetPresent) {
                            mApiInterface = APIClient.getClient(context).create(APIInterface.class);
                            // Builds a body such as {"OIFilterDate": <date>, "DayOrMtdFilterDate":
                            // "DAY", "CircleID": <id>}; the period is always fixed to DAY here.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("OIFilterDate", mSelectedDate);
                            jsonObject.put("DayOrMtdFilterDate", "DAY");

                            // Cluster users send the row's id under ClusterID and every other user
                            // type under CircleID, both taken from getCircleId.
                            if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                                jsonObject.put("ClusterID", escalationSummaryModel.getCircleId());
                            } else {
                                jsonObject.put("CircleID", escalationSummaryModel.getCircleId());
                            }

                            // String.valueOf produces the object's JSON text, which is sent with a
                            // JSON content type.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(jsonObject));

                            if (outageOrInfra.equalsIgnoreCase("Infra")) {
                                mLevelCall = mApiInterface.getEscalationLevelListInfraNationalUser(token, body);
                            } else if (outageOrInfra.equalsIgnoreCase("Outage")) {
                                mLevelCall = mApiInterface.getEscalationLevelListOutageNationalUser(token, body);
                            }
                            // The progress dialog is shown only when a call was actually created,
                            // so each branch that closes it follows a show.
                            if (mLevelCall != null) {
                                showProgressDialog();
                                mLevelCall.enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        Log.d("onResponse", response.toString());
                                        try {
                                            // A null body becomes the text "null", which is not a
                                            // JSON object, so it lands in the JSONException branch
                                            // below instead of crashing.
                                            JSONObject jsonObj = new JSONObject(String.valueOf(response.body()));
                                            // Expected reply shape: response.status and
                                            // response.message at the top level, with the level
                                            // array inside responseDetail.
                                            JSONObject resObj = jsonObj.getJSONObject("responseDetail");
                                            String status = jsonObj.getJSONObject("response").getString("status");
                                            String message = jsonObj.getJSONObject("response").getString("message");
                                            // The status match is case-insensitive; any other
                                            // status shows the server message and leaves the row
                                            // untouched.
                                            if (status.equalsIgnoreCase("Success")) {
                                                String levelID = "", levelName = "", bsc = "", hub = "", normal = "";
                                                int mTotalBsc = 0, mTotalHub = 0, mTotalNormal = 0;
                                                JSONArray jsonArray;
                                                List<EscalationLevelsModel> escalationLevelsModelList = new ArrayList<>();
                                                if (outageOrInfra.equalsIgnoreCase("Infra")) {
                                                    // Infra levels come under "DayInfra" and Outage
                                                    // levels under "DayOutAge"; apart from the key, the
                                                    // two loops are identical.
                                                    jsonArray = resObj.getJSONArray("DayInfra");
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject levelDetail = jsonArray.getJSONObject(i);
                                                        levelID = levelDetail.getString("LevelID");
                                                        levelName = levelDetail.getString("LevelName");
                                                        bsc = levelDetail.getString("Bsc");
                                                        hub = levelDetail.getString("Hub");
                                                        normal = levelDetail.getString("Normal");

                                                        // A count that is not an integer is skipped in the
                                                        // total but still stored as text on the level; for
                                                        // example, Bsc values "3", "x" and "5" give a row
                                                        // total of 8.
                                                        try {
                                                            mTotalBsc += Integer.parseInt(bsc);
                                                        } catch (NumberFormatException nfe) {
                                                        }
                                                        try {
                                                            mTotalHub += Integer.parseInt(hub);
                                                        } catch (NumberFormatException nfe) {
                                                        }
                                                        try {
                                                            mTotalNormal += Integer.parseInt(normal);
                                                        } catch (NumberFormatException nfe) {
                                                        }

                                                        escalationLevelsModelList.add(new EscalationLevelsModel(levelID, levelName, bsc, hub, normal));
                                                    }
                                                } else if (outageOrInfra.equalsIgnoreCase("Outage")) {
                                                    jsonArray = resObj.getJSONArray("DayOutAge");
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject levelDetail = jsonArray.getJSONObject(i);
                                                        levelID = levelDetail.getString("LevelID");
                                                        levelName = levelDetail.getString("LevelName");
                                                        bsc = levelDetail.getString("Bsc");
                                                        hub = levelDetail.getString("Hub");
                                                        normal = levelDetail.getString("Normal");

                                                        try {
                                                            mTotalBsc += Integer.parseInt(bsc);
                                                        } catch (NumberFormatException nfe) {
                                                        }
                                                        try {
                                                            mTotalHub += Integer.parseInt(hub);
                                                        } catch (NumberFormatException nfe) {
                                                        }
                                                        try {
                                                            mTotalNormal += Integer.parseInt(normal);
                                                        } catch (NumberFormatException nfe) {
                                                        }


                                                        escalationLevelsModelList.add(new EscalationLevelsModel(levelID, levelName, bsc, hub, normal));
                                                    }
                                                }
                                                // Stored even when empty, so onBindViewHolder will
                                                // then build an empty nested adapter while the row
                                                // stays collapsed.
                                                escalationSummaryModel.setEscalationLevelsModelList(escalationLevelsModelList);
                                                // Only a non-empty result flips the expanded state,
                                                // marks the data as loaded and attaches the nested
                                                // list; an empty result leaves the row collapsed and
                                                // reloadable.
                                                if (escalationSummaryModel.getEscalationLevelsModelList().size() != 0) {
                                                    // isExpende was false when the row had no data, so a
                                                    // first successful load normally expands the row.
                                                    escalationSummaryModel.setExpanded(!isExpende);
                                                    escalationSummaryModel.setDataAvailable(true);
                                                    if (escalationSummaryModel.isExpanded()) {
                                                        holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_less));
                                                        holder.rvEscalationLevels.setVisibility(View.VISIBLE);
                                                    } else {
                                                        holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_more));
                                                        holder.rvEscalationLevels.setVisibility(View.GONE);
                                                    }
                                                    escalationLevelAdapter =
                                                            new EscalationLevelAdapter(context, escalationSummaryModel.getEscalationLevelsModelList(),
                                                                    new EscalationLevelAdapter.EscalationLevelClickListener() {
                                                                        @Override
                                                                        public void onClick(String id) {
                                                                            Intent intent = new Intent(context, EscalationSummaryClusterDetailsActivity.class);
                                                                            intent.putExtra("userType", userType);
                                                                            intent.putExtra("title", outageOrInfra);
                                                                            intent.putExtra("OutageOrInfra", outageOrInfra);
                                                                            intent.putExtra("OIFilterDate", mSelectedDate);
                                                                            intent.putExtra("LevelID", id);
                                                                            intent.putExtra("circleOrCluster", escalationSummaryModel.getCircleId());
                                                                            context.startActivity(intent);
                                                                        }
                                                                    });
                                                    holder.rvEscalationLevels.setAdapter(escalationLevelAdapter);
                                                    holder.rvEscalationLevels.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                                                }
                                                // The row counts are replaced by the level sums even
                                                // when no levels came back, in which case all three
                                                // become "0"; for example, levels with Hub "2" and
                                                // "4" set the row's hub count to "6".
                                                escalationSummaryModel.setBscCount(String.valueOf(mTotalBsc));
                                                escalationSummaryModel.setHubCount(String.valueOf(mTotalHub));
                                                escalationSummaryModel.setNormalCount(String.valueOf(mTotalNormal));
                                                // Uses the position captured at bind time; the
                                                // rebind redraws the counts and chevron from the
                                                // updated model.
                                                notifyItemChanged(position);
                                                Log.d("escalationSummaryModel", " bsc = " + mTotalBsc + " hub= " + mTotalHub + " normal= " + mTotalNormal);


                                            } else {
                                                Toast.makeText(context, "Error= " + message, Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            // On malformed JSON the dialog is closed and the error
                                            // logged, with no toast; the row keeps its previous
                                            // state.
                                            if (pDialog != null && pDialog.isShowing()) {
                                                pDialog.cancel();
                                            }
                                            Log.d("TAG", e.getMessage());
                                        }
                                        // Runs after both the success path and the error path; the
                                        // isShowing guard makes a second cancel after the catch
                                        // block a no-op.
                                        if (pDialog != null && pDialog.isShowing()) {
                                            pDialog.cancel();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                        // A network failure only closes the dialog and logs;
                                        // dataAvailable is still false, so the next tap tries
                                        // again.
                                        if (pDialog != null && pDialog.isShowing()) {
                                            pDialog.cancel();
                                        }
                                        Log.d("onFailure", String.valueOf(t.getMessage()));
                                    }
                                });

                            } else {
                                Toast.makeText(context, "API object Null", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Without a connection no request is made and the dialog is never
                            // shown; the user gets the no-internet string as a toast.
                            String message = context.getResources().getString(R.string.toast_no_internet);

                            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        // Catches anything thrown while building the request, such as a
                        // JSONException from put or a null userType or outageOrInfra.
                        Log.e("LOG_MESSAGE", "EscalationSummaryAdapter/internetConnectionData/Exception:" + ex.getMessage());
                    }

                } else {
                    // Once data is loaded, toggling is purely local: the flag is flipped on the
                    // model and the views are updated directly without notifyItemChanged.
                    escalationSummaryModel.setExpanded(!isExpende);
                    if (escalationSummaryModel.isExpanded()) {
                        holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_less));
                        holder.rvEscalationLevels.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_more));
                        holder.rvEscalationLevels.setVisibility(View.GONE);
                    }
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        // One row per model in the list passed to the constructor.
        return modelList.size();
    }

    /**
     * Inner (non-static) class so that bind can reach the adapter's context for drawables.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_escalation_levels;
        LinearLayout ll_circle_selected;
        TextView tv_circle_name, tv_bsc_count, tv_hub_count, tv_normal_count;
        ImageView iv_up, iv_down;
        RecyclerView rvEscalationLevels;

        /**
         * Looks up each view once per inflated item, so that binding does not search the view tree
         * again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            ll_circle_selected = itemView.findViewById(R.id.ll_circle_selected);
            iv_down = itemView.findViewById(R.id.iv_down);
            iv_up = itemView.findViewById(R.id.iv_up);
            tv_circle_name = itemView.findViewById(R.id.tv_circle_name);
            tv_bsc_count = itemView.findViewById(R.id.tv_bsc_count);
            tv_hub_count = itemView.findViewById(R.id.tv_hub_count);
            tv_normal_count = itemView.findViewById(R.id.tv_normal_count);
            rvEscalationLevels = itemView.findViewById(R.id.rvEscalationLevels);

        }

        /**
         * Applies the model's expanded flag to the nested list's visibility and the chevron icon,
         * using the same rule as onBindViewHolder.
         */
        public void bind(EscalationSummaryModel escalationSummaryModel) {
            if (escalationSummaryModel.isExpanded()) {
                rvEscalationLevels.setVisibility(View.VISIBLE);
                iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_less));
            } else {
                rvEscalationLevels.setVisibility(View.GONE);
                iv_down.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_more));
            }
        }
    }

    /**
     * Creates a new dialog on each call, which cannot be dismissed by the user and stays up until
     * a callback cancels pDialog.
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(context);
        // show() comes before setContentView because the dialog installs its own layout when first
        // shown, which would replace a custom layout set earlier.
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setContentView(R.layout.custom_progressdialog);
        // Makes the window background transparent so that only the custom layout is visible.
        pDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparentp);
        // progressMessage must exist in custom_progressdialog, or findViewById returns null and
        // setText throws.
        TextView progressMessage = (TextView) pDialog
                .findViewById(R.id.progressMessage);
        progressMessage.setText("Please Wait....");
    }

}
