/*
 * Binds InfraMtdBtsModel rows into a list. Each row shows seven day counts, an MTD count and a
 * circle or cluster name, and expands into a nested list of clusters. The first tap on a row's
 * arrow asks MtdAdapterPresenter for that row's BTS clusters over a date range built at tap time;
 * the callback stores them on the model and flips its expanded flag, and later taps only toggle.
 * Every bind rebuilds the arrow, visibility and nested adapter from the model, so the model is the
 * only state a row keeps across recycling.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.reports.outageinfrareports.CircleClickListener;
import com.talmelix.mobile.wfm.reports.outageinfrareports.adapters.ClusterListAdapter;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.ClustersResponseModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraMtdBtsModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class InfraMtdBtsAdapter extends RecyclerView.Adapter<InfraMtdBtsAdapter.MyViewHolder> {

    /**
     * The caller's list itself, indexed directly by adapter position.
     */
    private List<InfraMtdBtsModel> models = new ArrayList<>();
    private Context mContext;
    /**
     * Read once at construction; it chooses the name column and is passed to each nested adapter.
     */
    private String userType;

    /**
     * Sent with each cluster fetch, together with the row's circle and cluster ids.
     */
    private String zoneId;

    public InfraMtdBtsAdapter(Context mContext, List<InfraMtdBtsModel> models, String zoneId) {
        this.models = models;
        this.mContext = mContext;
        this.zoneId = zoneId;
        userType = WfmPlugin.getUserType(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The tap listener captures this instance, so the fetch result is stored on exactly this
        // model.
        InfraMtdBtsModel infraMtdBtsModel = models.get(position);
        holder.day1.setText(infraMtdBtsModel.getDay1Count());
        holder.day2.setText(infraMtdBtsModel.getDay2Count());
        holder.day3.setText(infraMtdBtsModel.getDay3Count());
        holder.day4.setText(infraMtdBtsModel.getDay4Count());
        holder.day5.setText(infraMtdBtsModel.getDay5Count());
        holder.day6.setText(infraMtdBtsModel.getDay6Count());
        holder.day7.setText(infraMtdBtsModel.getDay7Count());
        // A null or empty MTD count shows as 0, so null gives "0"; the day counts are set as they
        // come.
        if(infraMtdBtsModel.getMtdCount()!=null && !infraMtdBtsModel.getMtdCount().equals("")) {
            holder.mtdCount.setText(infraMtdBtsModel.getMtdCount());
        }else{
            holder.mtdCount.setText("0");
        }

        // A null user type falls through to the circle name.
        if(userType!=null && userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
            holder.circleName.setText(infraMtdBtsModel.getClusterName());

        }else{
            holder.circleName.setText(infraMtdBtsModel.getCircleName());
        }
        // Reset on every bind, since a recycled holder still shows the last row's arrow and
        // visibility.
        if (infraMtdBtsModel.isExpended()) {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
            holder.rvMtdCircleList.setVisibility(View.VISIBLE);

        } else {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
            holder.rvMtdCircleList.setVisibility(View.GONE);
        }

        // The nested list is attached from the row's own fetched clusters on every bind, so a
        // recycled holder never shows another row's list.
        holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
        // For a row never expanded this is null, so a holder reused from an expanded row drops
        // that row's nested adapter.
        holder.rvMtdCircleList.setAdapter(infraMtdBtsModel.getClustersResponseModelList() == null ? null
                : new ClusterListAdapter(infraMtdBtsModel.getClustersResponseModelList(), mContext, userType,
                new ClusterListAdapter.ClusterClickListener() {
                    @Override
                    public void onClick(String ticketId, String ticketTat) {

                    }
                }));
        holder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured before the asynchronous call, so the callback flips the state the row
                // had at tap time.
                boolean expended = infraMtdBtsModel.isExpended();
                String presentDate = Utilities.getCurrentDateAndTimeForMtd();
                String startDate = Utilities.formatDateForMtd();
                // Cluster rows are fetched on the first expand, later clicks only toggle
                if (!infraMtdBtsModel.isDataAvailable()) {
                    // A new presenter is built for each fetch.
                    MtdAdapterPresenter listCircleClick = new MtdAdapterPresenter(mContext);
                    listCircleClick.setmMtdBTSClusterApiCall(presentDate, startDate, zoneId,
                            infraMtdBtsModel.getCircleId(),
                            infraMtdBtsModel.getClusterId(),
                            new CircleClickListener() {
                                @Override
                                public void sendCircleDetails(List<String> values, List<ClustersResponseModel> list) {
                                 // The fetched list is stored on the model, so a rebind can
                                 // rebuild the nested list from it.
                                 if (list.size() != 0) {
                                        // Only a non-empty result is stored. An empty one leaves
                                        // the list and the data-available flag as they were, so
                                        // the next tap fetches again.
                                        infraMtdBtsModel.setClustersResponseModelList(list);
                                        infraMtdBtsModel.setExpended(!expended);
                                        infraMtdBtsModel.setDataAvailable(true);
                                        // If the holder was detached or reused for another row, a
                                        // rebind of the captured position draws this row from the
                                        // flags just set, and the holder is not touched.
                                        int pos = holder.getAdapterPosition();
                                        if (pos == RecyclerView.NO_POSITION || models.get(pos) != infraMtdBtsModel) {
                                            notifyItemChanged(position);
                                            return;
                                        }
                                        if (infraMtdBtsModel.isExpended()) {
                                            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                                            holder.rvMtdCircleList.setVisibility(View.VISIBLE);

                                        } else {
                                            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                                            holder.rvMtdCircleList.setVisibility(View.GONE);
                                        }


                                        // Built from the same list object just stored on the
                                        // model, so a later bind shows the same rows.
                                        ClusterListAdapter circleListAdapter = new ClusterListAdapter(list, mContext, userType,
                                                new ClusterListAdapter.ClusterClickListener() {
                                                    @Override
                                                    public void onClick(String ticketId, String ticketTat) {

                                                    }
                                                });

                                        holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
                                        holder.rvMtdCircleList.setAdapter(circleListAdapter);
                                    }
                                }

                                @Override
                                public void failResponse(String error) {
                                    // No flag changes on failure, so the row keeps its state and
                                    // the next tap retries the fetch.
                                    Toast.makeText(mContext, "Error " + error, Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void sendCircleDet(String circleId, String circleName) {

                                }
                            });
                } else {
                    // The data is already on the model, so a tap only flips the flag and the
                    // visibility, and the nested adapter set at bind time is reused.
                    infraMtdBtsModel.setExpended(!expended);
                    if (infraMtdBtsModel.isExpended()) {
                        holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                        holder.rvMtdCircleList.setVisibility(View.VISIBLE);

                    } else {
                        holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                        holder.rvMtdCircleList.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_infra_mtd_bts, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The size of the caller's list at call time.
        return models.size();
    }

    /**
     * Finds each row's views once per inflated row, so binds only set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView circleName, day1, day2, day3, day4, day5, day6, day7, mtdCount;
        RecyclerView rvMtdCircleList;
        ImageView ivDown;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            circleName = itemView.findViewById(R.id.tv_circle_name);
            day1 = itemView.findViewById(R.id.tv_infra_mtd_day1);
            day2 = itemView.findViewById(R.id.tv_infra_mtd_day2);
            day3 = itemView.findViewById(R.id.tv_infra_mtd_day3);
            day4 = itemView.findViewById(R.id.tv_infra_mtd_day4);
            day5 = itemView.findViewById(R.id.tv_infra_mtd_day5);
            day6 = itemView.findViewById(R.id.tv_infra_mtd_day6);
            day7 = itemView.findViewById(R.id.tv_infra_mtd_day7);
            mtdCount = itemView.findViewById(R.id.tv_infra_mtd_count);
            rvMtdCircleList = itemView.findViewById(R.id.rv_mtd_circle_list);
            ivDown = itemView.findViewById(R.id.iv_down);

        }
    }
}
