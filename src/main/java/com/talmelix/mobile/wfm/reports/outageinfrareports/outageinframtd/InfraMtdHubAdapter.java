/*
 * Binds hub month-to-date rows. Each row shows a name, seven day counts, a month-to-date total and
 * a nested cluster list that the arrow shows or hides. The first tap on the arrow asks
 * MtdAdapterPresenter for the row's clusters, using the current date-time range, the zone id and
 * the row's circle and cluster ids. A non-empty reply is stored on the model, which is then marked
 * expanded and loaded. After that, taps only flip the expanded flag. Both expansion state and the
 * fetched clusters live on the models, so a reused row is redrawn from its model on each bind.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.reports.outageinfrareports.CircleClickListener;
import com.talmelix.mobile.wfm.reports.outageinfrareports.adapters.ClusterListAdapter;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.ClustersResponseModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageMtdHubModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class InfraMtdHubAdapter extends RecyclerView.Adapter<InfraMtdHubAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Shared by reference with the fragment that built this adapter. Expansion and loaded flags
     * are written back to these same model objects.
     */
    private List<OutageMtdHubModel> models = new ArrayList<>();
    private String zoneId;
    private String userType;
    public InfraMtdHubAdapter(Context context, List<OutageMtdHubModel> models,String zoneId) {
        this.models = models;
        this.mContext = context;
        this.zoneId = zoneId;
        // Read once. It decides which name column each row shows and is passed on to the nested
        // cluster adapters.
        userType= WfmPlugin.getUserType(context);

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_infra_mtd_hub, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // set data here

         OutageMtdHubModel outageMtdHubModel=models.get(position);
        holder.day1.setText(outageMtdHubModel.getDay1Count());
        holder.day2.setText(outageMtdHubModel.getDay2Count());
        holder.day3.setText(outageMtdHubModel.getDay3Count());
        holder.day4.setText(outageMtdHubModel.getDay4Count());
        holder.day5.setText(outageMtdHubModel.getDay5Count());
        holder.day6.setText(outageMtdHubModel.getDay6Count());
        holder.day7.setText(outageMtdHubModel.getDay7Count());

        // A null or empty total is shown as "0" rather than left blank.
        if(outageMtdHubModel.getMtdCount()!=null && !outageMtdHubModel.getMtdCount().equals(""))
        {
            holder.mtdCount.setText(outageMtdHubModel.getMtdCount());
        }
        else {
            holder.mtdCount.setText("0");
        }

        // Cluster users see the cluster name and everyone else sees the circle name. A null user
        // type falls to the circle name.
        if(userType!=null && userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER))
        {
            holder.circleName.setText(outageMtdHubModel.getClusterName());
        }
        else {
            holder.circleName.setText(outageMtdHubModel.getCircleName());
        }

        // Restoring the arrow and visibility from the model is required, because a reused holder
        // would otherwise keep the previous row's state.
        if(outageMtdHubModel.isExpended())
        {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
            holder.rvMtdCircleList.setVisibility(View.VISIBLE);
        }
        else {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
            holder.rvMtdCircleList.setVisibility(View.GONE);

        }
        // The nested list is attached from the row's own fetched clusters on every bind.
        holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
        // Without fetched clusters the adapter is set to null, so a reused holder does not show
        // the previous row's nested list.
        holder.rvMtdCircleList.setAdapter(outageMtdHubModel.getClustersResponseModelList() == null ? null
                : new ClusterListAdapter(outageMtdHubModel.getClustersResponseModelList(), mContext,
                userType, new ClusterListAdapter.ClusterClickListener() {
            // Taps on nested cluster rows do nothing here.
            @Override
            public void onClick(String id, String name) {

            }
        }));
        // This listener captures this row's model and holder. If the holder is rebound before the
        // reply arrives, the reply leaves it alone and has this row bound again.
        holder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captured at tap time, so a reply that arrives later flips from this value. For
                // example, a tap while collapsed (false) leads to expanded (true).
                boolean expended = outageMtdHubModel.isExpended();
                String toDateTime= Utilities.getCurrentDateAndTimeForMtd();
                String fromDateTime= Utilities. formatDateForMtd();
                // cluster rows are fetched once, then only toggled
                if(!outageMtdHubModel.isDataAvailable())
                {
                    // A new presenter is made on each tap. The loaded flag is set only when a
                    // reply arrives, so taps before then each start another request.
                    new MtdAdapterPresenter(mContext).setmMtdHubClusterApiCall(toDateTime, fromDateTime,
                            zoneId,outageMtdHubModel.getCircleId(),outageMtdHubModel.getClusterId(), new CircleClickListener() {
                                @Override
                                public void sendCircleDetails(List<String> days, List<ClustersResponseModel> listClusterCircles) {
                                    Log.d("list = ",listClusterCircles.size()+"");

                                    // An empty reply changes nothing, so the row stays collapsed
                                    // and the next tap fetches again.
                                    if(listClusterCircles.size()!=0) {

                                        outageMtdHubModel.setClustersResponseModelList(listClusterCircles);
                                        outageMtdHubModel.setExpended(!expended);
                                        // Marks the row loaded, so later taps take the toggle-only
                                        // branch below.
                                        outageMtdHubModel.setDataAvailable(true);
                                        int pos = holder.getAdapterPosition();
                                        // NO_POSITION means the holder is no longer tied to a row.
                                        // A different model at pos means the holder now shows
                                        // another row. In both cases the captured bind position is
                                        // redrawn from its updated model instead.
                                        if (pos == RecyclerView.NO_POSITION || models.get(pos) != outageMtdHubModel) {
                                            notifyItemChanged(position);
                                            return;
                                        }
                                        // The flag was just flipped, so a tap while collapsed
                                        // shows the less-arrow and the nested list.
                                        if (outageMtdHubModel.isExpended()) {
                                            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                                            holder.rvMtdCircleList.setVisibility(View.VISIBLE);

                                        } else {
                                            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                                            holder.rvMtdCircleList.setVisibility(View.GONE);
                                        }

                                        ClusterListAdapter adapter = new ClusterListAdapter(listClusterCircles, mContext,
                                                userType, new ClusterListAdapter.ClusterClickListener() {
                                            @Override
                                            public void onClick(String id, String name) {

                                            }
                                        });

                                        // The holder is still this row's, so the nested list is
                                        // attached directly, matching what the next bind would
                                        // attach.
                                        holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
                                        holder.rvMtdCircleList.setAdapter(adapter);
                                    }
                                     }

                                @Override
                                public void sendCircleDet(String id, String name) {

                                }

                                @Override
                                public void failResponse(String errorMsg) {
                                    // The model is left as it was, so another tap retries the
                                    // request.
                                    Toast.makeText(mContext, "Error " + errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                else
                {
                    // Data is already on the model, so this tap only flips visibility with no
                    // request.
                    outageMtdHubModel.setExpended(!expended);
                    if (outageMtdHubModel.isExpended()) {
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



    @Override
    public int getItemCount() {
        // One row per model. A null list would fail here.
        return models.size();
    }

    /**
     * Each holder looks up all its views once, including the nested RecyclerView, which it reuses
     * across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView circleName, day1, day2, day3, day4, day5, day6, day7,mtdCount;
        ImageView ivDown;
        RecyclerView rvMtdCircleList;
        public MyViewHolder(View itemView) {
            super(itemView);

            circleName=itemView.findViewById(R.id.tv_circle_name);
            day1=itemView.findViewById(R.id.tv_infra_mtd_day1);
            day2=itemView.findViewById(R.id.tv_infra_mtd_day2);
            day3=itemView.findViewById(R.id.tv_infra_mtd_day3);
            day4=itemView.findViewById(R.id.tv_infra_mtd_day4);
            day5=itemView.findViewById(R.id.tv_infra_mtd_day5);
            day6=itemView.findViewById(R.id.tv_infra_mtd_day6);
            day7=itemView.findViewById(R.id.tv_infra_mtd_day7);
            mtdCount=itemView.findViewById(R.id.tv_infra_mtd_count);
            rvMtdCircleList=itemView.findViewById(R.id.rv_mtd_circle_list);
            ivDown=itemView.findViewById(R.id.iv_down);

        }
    }
}
