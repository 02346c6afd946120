/*
 * Binds InfraMtdBscModel rows into a list. Each row shows seven day counts, an MTD count and a
 * circle or cluster name, with a nested list of clusters that can expand beneath it. The user type
 * read at construction decides which name is shown and is passed to each nested
 * ClusterListAdapter. The first tap on a row's arrow asks MtdAdapterPresenter to fetch that row's
 * clusters for a date range built at tap time, and the callback stores them on the model and flips
 * its expanded flag. The model's expanded and data-available flags are the only state shared
 * between binds and taps, so every bind redraws the arrow and visibility from them.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd;

import android.content.Context;
import android.util.Log;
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
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraMtdBscModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class InfraMtdBscAdapter extends RecyclerView.Adapter<InfraMtdBscAdapter.MyViewHolder>{


    /**
     * Holds the caller's list itself, so adapter positions index straight into it, and outside
     * changes show only after a notify call.
     */
    private List<InfraMtdBscModel> models = new ArrayList<>();
    private Context mContext;
    /**
     * Static, so every instance writes the same slot, and it holds the token from whichever
     * adapter was constructed last.
     */
    private static String token;
    /**
     * Read once at construction; a null value falls through to circle names in every bind.
     */
    private String userType;

    /**
     * Passed unchanged to each cluster fetch, along with the row's circle and cluster ids.
     */
    private String zoneId;

    /**
     * Reassigned on each bind and each fetch, so it always points at the most recently built
     * nested adapter, not at the one shown in any particular row.
     */
    private ClusterListAdapter clusterListAdapter;

    public InfraMtdBscAdapter(Context mContext, List<InfraMtdBscModel> models, String zoneId) {
        this.models=models;
        this.mContext = mContext;
        this.token= WfmPlugin.getToken_2(mContext);
        this.zoneId=zoneId;
        userType = WfmPlugin.getUserType(mContext);    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The click listener below captures this model object, so later taps act on this exact
        // instance.
        InfraMtdBscModel infraMtdBscModel = models.get(position);
        holder.day1.setText(infraMtdBscModel.getDay1Count());
        holder.day2.setText(infraMtdBscModel.getDay2Count());
        holder.day3.setText(infraMtdBscModel.getDay3Count());
        holder.day4.setText(infraMtdBscModel.getDay4Count());
        holder.day5.setText(infraMtdBscModel.getDay5Count());
        holder.day6.setText(infraMtdBscModel.getDay6Count());
        holder.day7.setText(infraMtdBscModel.getDay7Count());
        // A null or empty MTD count shows as 0: "" gives "0" and "12" gives "12". The seven day
        // counts above get no such fallback.
        if(infraMtdBscModel.getMtdCount()!=null && !infraMtdBscModel.getMtdCount().equals("")) {
            holder.mtdCount.setText(infraMtdBscModel.getMtdCount());
        }else{
            holder.mtdCount.setText("0");
        }

        // Cluster users see the cluster name; everyone else, including a null user type, sees the
        // circle name.
        if(userType!=null && userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
            holder.circleName.setText(infraMtdBscModel.getClusterName());

        }else{
            holder.circleName.setText(infraMtdBscModel.getCircleName());
        }

        // Holders are recycled, so the arrow and nested-list visibility must be reset from the
        // model on every bind, or a reused row would keep the previous row's state.
        if(infraMtdBscModel.isExpended()) {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
            holder.rvMtdCircleList.setVisibility(View.VISIBLE);

        } else {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
            holder.rvMtdCircleList.setVisibility(View.GONE);
        }


        // Only rows that already hold fetched clusters get a nested adapter here, built afresh
        // with its own layout manager from the list stored on the model.
        if(infraMtdBscModel.getClustersResponseModelList()!=null){
            clusterListAdapter = new ClusterListAdapter(infraMtdBscModel.getClustersResponseModelList(),
                    mContext,userType,
                    new ClusterListAdapter.ClusterClickListener() {
                        @Override
                        public void onClick(String ticketId, String ticketTat) {

                        }
                    });

            holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvMtdCircleList.setAdapter(clusterListAdapter);
        }

        // The listener captures this bind's model and holder. If the holder is rebound before the
        // fetch returns, the callback leaves it alone and has this row bound again.
        holder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read before the asynchronous call, so the callback flips the state the row had
                // at tap time.
                boolean expended = infraMtdBscModel.isExpended();
                // Both dates are computed on each tap and sent as the fetch's date range.
                String presentDate = Utilities.getCurrentDateAndTimeForMtd();
                String startDate = Utilities.formatDateForMtd();
                // Cluster rows are fetched on the first expand, later clicks only toggle
                if(!infraMtdBscModel.isDataAvailable()) {
                    // A new presenter is built for each fetch.
                    MtdAdapterPresenter listCircleClick = new MtdAdapterPresenter(mContext);
                    listCircleClick.setmMtdBscClusterApiCall(presentDate, startDate,zoneId,infraMtdBscModel.getCircleId(),
                            infraMtdBscModel.getClusterId(),
                            new CircleClickListener() {
                                @Override
                                public void sendCircleDetails(List<String> values, List<ClustersResponseModel> list) {
                                    // Stored before the size check, so an empty result still
                                    // replaces the model's list while data-available stays false,
                                    // and the next tap fetches again.
                                    infraMtdBscModel.setClustersResponseModelList(list);
                                    Log.d("list = ", "" + list.size());
                                    // An empty result leaves the expanded flag and the views
                                    // untouched.
                                    if (list.size() != 0) {
                                        infraMtdBscModel.setExpended(!expended);
                                        infraMtdBscModel.setDataAvailable(true);
                                        int pos = holder.getAdapterPosition();
                                        // The != compares object identity: the holder must still
                                        // show this very model object, not just an equal one.
                                        if (pos == RecyclerView.NO_POSITION || models.get(pos) != infraMtdBscModel) {
                                            // position is the index captured at bind time;
                                            // rebinding it redraws the row from the flags just
                                            // set.
                                            notifyItemChanged(position);
                                            return;
                                        }
                                        if (infraMtdBscModel.isExpended()) {
                                            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                                            holder.rvMtdCircleList.setVisibility(View.VISIBLE);

                                        } else {
                                            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                                            holder.rvMtdCircleList.setVisibility(View.GONE);
                                        }

                                        // Overwrites the shared field with this row's new adapter,
                                        // built from the list just stored on the model.
                                        clusterListAdapter = new ClusterListAdapter(infraMtdBscModel.getClustersResponseModelList(),
                                                mContext, userType,
                                                new ClusterListAdapter.ClusterClickListener() {
                                                    @Override
                                                    public void onClick(String ticketId, String ticketTat) {

                                                    }
                                                });

                                        holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
                                        holder.rvMtdCircleList.setAdapter(clusterListAdapter);
                                    }
                                }

                                @Override
                                public void failResponse(String error) {
                                    // On failure only the flag is reset. The views stay as they
                                    // are until the next bind, and data-available stays false, so
                                    // the next tap retries.
                                    infraMtdBscModel.setExpended(false);
                                    Toast.makeText(mContext, "Error " + error, Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void sendCircleDet(String circleId, String circleName) {

                                }
                            });
                }
                else
                {
                    // The clusters were already fetched, so a tap only flips the flag and the
                    // visibility, with no network call.
                    infraMtdBscModel.setExpended(!expended);
                    if(infraMtdBscModel.isExpended()) {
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
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_infra_mtd_bsc,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so it follows any change to the caller's list.
        return models.size();
    }


    /**
     * Looks up each row's views once when the row is inflated, so binds only set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView circleName,day1,day2,day3,day4,day5,day6,day7,mtdCount;
        RecyclerView rvMtdCircleList;
        ImageView ivDown;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            circleName= itemView.findViewById(R.id.tv_circle_name);
            day1= itemView.findViewById(R.id.tv_infra_mtd_day1);
            day2= itemView.findViewById(R.id.tv_infra_mtd_day2);
            day3= itemView.findViewById(R.id.tv_infra_mtd_day3);
            day4= itemView.findViewById(R.id.tv_infra_mtd_day4);
            day5= itemView.findViewById(R.id.tv_infra_mtd_day5);
            day6= itemView.findViewById(R.id.tv_infra_mtd_day6);
            day7= itemView.findViewById(R.id.tv_infra_mtd_day7);
            mtdCount= itemView.findViewById(R.id.tv_infra_mtd_count);
            rvMtdCircleList= itemView.findViewById(R.id.rv_mtd_circle_list);
            ivDown= itemView.findViewById(R.id.iv_down);

        }
    }
}
