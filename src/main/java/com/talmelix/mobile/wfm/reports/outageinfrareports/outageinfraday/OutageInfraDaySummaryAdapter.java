/*
 * Binds each summary row (circle name plus Bsc, Hub and Normal counts) into a card, colouring the
 * last row as the total, and for cluster users lets a row expand into a per-CE breakdown. The
 * first tap on a row's arrow, while its data is not loaded, posts the row's circle ID and today's
 * date to a day-outage or day-infra endpoint chosen by ConstantValues.OUTAGE_INFRA_DAY_MTD. The
 * reply's CE rows are stored on the row model, which is flipped to expanded and given an
 * OutageInfraCeAdapter; later taps only toggle visibility. Expanded and loaded flags live on each
 * OutageAndInfraDayModel, so rebinding a recycled card restores its state.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinfraday;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageAndInfraDayModel;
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

public class OutageInfraDaySummaryAdapter extends RecyclerView.Adapter<OutageInfraDaySummaryAdapter.MyViewHolder> {
    private Context context;
    /**
     * Static, so each new adapter replaces the list seen by every instance of this class.
     */
    private static List<OutageAndInfraDayModel> modelList = new ArrayList<>();
    /**
     * Holds the most recent dialog; showProgressDialog overwrites it, and the callbacks cancel
     * whichever is stored here.
     */
    private ProgressDialog pDialog;
    private APIInterface mApiInterface;
    /**
     * Set on each arrow tap to the breakdown request for the current mode.
     */
    private Call<JsonObject> mCall;

    private String userType, token;


    public OutageInfraDaySummaryAdapter(Context context, List<OutageAndInfraDayModel> modelList) {
        this.context = context;
        OutageInfraDaySummaryAdapter.modelList = modelList;
        this.userType = WfmPlugin.getUserType(context);
        // The token is read once here and passed with every breakdown request.
        this.token = WfmPlugin.getToken_2(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_outage_infra_day_summary, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final OutageAndInfraDayModel outageInfraSummaryModel = modelList.get(position);

        holder.tvCircleName.setText(outageInfraSummaryModel.getCircle());

        // Null or blank counts show "0", matching the activity, which sums them as 0.
        if (outageInfraSummaryModel.getBsc() != null && !outageInfraSummaryModel.getBsc().equalsIgnoreCase("")) {
            holder.tvBscCount.setText(outageInfraSummaryModel.getBsc());
        } else {
            holder.tvBscCount.setText("0");
        }
        if (outageInfraSummaryModel.getHub() != null && !outageInfraSummaryModel.getHub().equalsIgnoreCase("")) {
            holder.tvHubCount.setText(outageInfraSummaryModel.getHub());
        } else {
            holder.tvHubCount.setText("0");
        }
        if (outageInfraSummaryModel.getNormal() != null && !outageInfraSummaryModel.getNormal().equalsIgnoreCase("")) {
            holder.tvNormalCount.setText(outageInfraSummaryModel.getNormal());
        } else {
            holder.tvNormalCount.setText("0");
        }

        // The last position is the total row. Both branches set every colour because recycled
        // cards keep the styling of the row they last showed.
        if (position == modelList.size() - 1) {
            holder.cvCirle.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tvCircleName.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.tvBscCount.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.tvHubCount.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.tvNormalCount.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.cvCirle.setCardBackgroundColor(context.getResources().getColor(R.color.cardViewBg));
            holder.tvCircleName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tvBscCount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tvHubCount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tvNormalCount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // userType is fixed per adapter, so either every card shows the arrow or none does.
        if (!userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
            holder.ivDown.setVisibility(View.GONE);
        }

        // Restores the arrow icon and breakdown visibility from the model, so a recycled card
        // doesn't keep another row's state.
        if (outageInfraSummaryModel.isExpanded()) {
            holder.ivDown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_less));
            holder.rvCeBreakUp.setVisibility(View.VISIBLE);
        } else {
            holder.ivDown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_more));
            holder.rvCeBreakUp.setVisibility(View.GONE);
        }

        holder.rvCeBreakUp.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A child adapter is attached only once data is loaded; null clears any adapter left on a
        // recycled card.
        holder.rvCeBreakUp.setAdapter(outageInfraSummaryModel.isDataAvailable() ? new OutageInfraCeAdapter(context, outageInfraSummaryModel.getCeDetailsModels()) : null);

        holder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Captured before the request so a successful reply flips the state the row had
                // when tapped.
                boolean isExpanded = outageInfraSummaryModel.isExpanded();

                // Unloaded rows go to the network; loaded rows just toggle without a request.
                if (outageInfraSummaryModel.isDataAvailable() == false) {
                    try {
                        Boolean isInternetPresent = false;
                        isInternetPresent = new ConnectionDetector(context).isConnectingToInternet();

                        if (isInternetPresent) {
                            mApiInterface = APIClient.getClient(context).create(APIInterface.class);

                            JSONObject jsonObject= new JSONObject();
                            // The request always asks for DAY data on today's date for this row's
                            // circle ID.
                            jsonObject.put("OIFilterDate", Utilities.getCurrentDate());
                            jsonObject.put("DayOrMtdFilterDate", "DAY");
                            jsonObject.put("ClusterID", outageInfraSummaryModel.getCircleID());
                            // The JSON object is sent as the raw request body.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),String.valueOf(jsonObject));

                            if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("DAY_OUTAGE")) {
                                mCall = mApiInterface.getCeDetailsOutageModuleClusterUser(token, body);
                            } else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("DAY_INFRA")) {
                                mCall = mApiInterface.getCeDetailsInfraModuleClusterUser(token, body);
                            }

                            // The progress dialog is shown just before enqueue, so each path that
                            // shows it ends in a callback that cancels it.
                            if (mCall != null) {
                                showProgressDialog();
                                mCall.enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        Log.d("onResponse", response.toString());
                                        try {
                                            // The Gson body is round-tripped through its string
                                            // into org.json; a null body becomes "null", which
                                            // throws JSONException and lands in the catch below.
                                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                                            // Both "responseDetail" and "response" must be
                                            // present; a missing key throws before the status is
                                            // checked.
                                            JSONObject responseDetail = jsonObject.getJSONObject("responseDetail");
                                            JSONObject response1 = jsonObject.getJSONObject("response");
                                            String status = response1.getString("status");

                                            String msg = response1.getString("message");

                                            if (status.equalsIgnoreCase("Success")) {
                                                JSONArray ceDetailsArray = null;
                                                // Built fresh per reply and stored on the model,
                                                // replacing any earlier list.
                                                ArrayList<OutageInfraCEDetailsModel> ceDetailsModels = new ArrayList<>();
                                                if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("DAY_OUTAGE")) {
                                                    // The array key differs by mode and must match the
                                                    // endpoint chosen above.
                                                    ceDetailsArray = responseDetail.getJSONArray("DayOutAgCeBreakUp");
                                                } else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("DAY_INFRA")) {
                                                    ceDetailsArray = responseDetail.getJSONArray("DayInfraCebreakUp");
                                                }

                                                // Each CE row passes CeName, Bsc, Hub and Normal to
                                                // the constructor in that order.
                                                for (int i = 0; i < ceDetailsArray.length(); i++) {
                                                    String ceName = "";
                                                    String bscCount = "";
                                                    String hubCount = "";
                                                    JSONObject ceObject = ceDetailsArray.getJSONObject(i);
                                                    ceName = ceObject.getString("CeName");
                                                    bscCount = ceObject.getString("Bsc");
                                                    hubCount = ceObject.getString("Hub");
                                                    String normalCount =  ceObject.getString("Normal");

                                                    ceDetailsModels.add(new OutageInfraCEDetailsModel(ceName, bscCount, hubCount, normalCount));
                                                }
                                                outageInfraSummaryModel.setCeDetailsModels(ceDetailsModels);

                                                // Only a non-empty breakdown marks the row loaded
                                                // and expanded. An empty one leaves isDataAvailable
                                                // false, so the row stays collapsed and the next tap
                                                // asks again. Example: isExpanded false becomes true
                                                // and the breakdown shows.
                                                if (outageInfraSummaryModel.getCeDetailsModels().size() != 0) {
                                                    outageInfraSummaryModel.setExpanded(!isExpanded);//flip
                                                    outageInfraSummaryModel.setDataAvailable(true);

                                                    if (outageInfraSummaryModel.isExpanded()) {
                                                        holder.ivDown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_less));
                                                        holder.rvCeBreakUp.setVisibility(View.VISIBLE);
                                                    } else {
                                                        holder.ivDown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_more));
                                                        holder.rvCeBreakUp.setVisibility(View.GONE);
                                                    }

                                                    // The child adapter is attached here because
                                                    // onBindViewHolder ran before the data existed and
                                                    // attached none.
                                                    OutageInfraCeAdapter adapter = new OutageInfraCeAdapter(context, outageInfraSummaryModel.getCeDetailsModels());
                                                    holder.rvCeBreakUp.setAdapter(adapter);
                                                }
                                            } else {
                                                // Non-success replies show the server's message and
                                                // leave the row unloaded.
                                                Toast.makeText(context, "Error= " + msg, Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            // The dialog is cancelled here and again after the
                                            // try; the isShowing check keeps the second call from
                                            // doing anything.
                                            if (pDialog != null && pDialog.isShowing()) {
                                                pDialog.cancel();
                                            }
                                            Log.d("TAG", e.getMessage());
                                        }

                                        if (pDialog != null && pDialog.isShowing()) {
                                            pDialog.cancel();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {

                                        // A failed call only closes the dialog and logs, so the
                                        // row stays unloaded and the next tap retries.
                                        if (pDialog != null && pDialog.isShowing()) {
                                            pDialog.cancel();
                                        }
                                        Log.d("onFailure", String.valueOf(t.getMessage()));
                                    }
                                });
                            } else {
                                // Shown when no request object is available for the current mode.
                                Toast.makeText(context, "API object Null", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Offline taps only show a message; nothing is requested and the row
                            // state is unchanged.
                            String message = context.getResources().getString(R.string.toast_no_internet) + "";
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Exceptions while building or sending the request, such as JSONException
                        // from put, are logged and swallowed.
                        Log.e("LOG_MESSAGE", "OutageInfraDaySummaryAdapter/internetConnectionData/Exception:" + e.getMessage());
                    }
                } else {
                    // The child adapter was already attached by bind or by the reply, so only
                    // visibility needs changing.
                    outageInfraSummaryModel.setExpanded(!isExpanded);//flip

                    if (outageInfraSummaryModel.isExpanded()) {
                        holder.ivDown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_less));
                        holder.rvCeBreakUp.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivDown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expende_more));
                        holder.rvCeBreakUp.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count includes the total row appended by the activity.
        return modelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private TextView tvCircleName, tvBscCount, tvHubCount , tvNormalCount;
        private RecyclerView rvCeBreakUp;
        private CardView cvCirle;
        private ImageView ivDown;

        public MyViewHolder(View itemView) {
            super(itemView);
            cvCirle = (CardView) itemView.findViewById(R.id.cv_cirle);
            tvCircleName = (TextView) itemView.findViewById(R.id.tv_circle_name);
            tvBscCount = (TextView) itemView.findViewById(R.id.tv_bsc_count);
            tvHubCount = (TextView) itemView.findViewById(R.id.tv_hub_count);
            tvNormalCount = (TextView) itemView.findViewById(R.id.tv_normal_count);
            rvCeBreakUp = (RecyclerView) itemView.findViewById(R.id.rvCeBreakUp);
            ivDown = (ImageView) itemView.findViewById(R.id.iv_down);
        }
    }

    private void showProgressDialog() {
        // A new dialog is created for each request and replaces the stored one.
        pDialog = new ProgressDialog(context);
        pDialog.show();
        // Not cancellable, so only the callbacks close it.
        pDialog.setCancelable(false);
        // Setting the content after show replaces the default progress layout with the custom one.
        pDialog.setContentView(R.layout.custom_progressdialog);
        pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
        TextView pDialogMsg = ((TextView) pDialog.findViewById(R.id.progressMessage));
        pDialogMsg.setText("Please Wait....");
    }
}
