/*
 * Shows one row per hub model with a name, seven day values and a month-to-date value, plus an
 * arrow that opens a nested cluster list under the row. onBindViewHolder fills the text cells from
 * the model. It also restores the open or closed state from flags stored on the model, so the
 * state survives view recycling. On the first tap of a row's arrow, UptimeClusterPresenter is
 * asked for that row's clusters using the adapter's zone id and the row's circle id; a non-empty
 * result is stored on the model, marked as available and shown. Later taps only toggle visibility.
 */
package com.talmelix.mobile.wfm.reports.uptime.adapters;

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
import com.talmelix.mobile.wfm.reports.uptime.UptimeClusterPresenter;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeClusterModel;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeHubModel;

import java.util.ArrayList;
import java.util.List;

public class UptimeHubAdapter extends RecyclerView.Adapter<UptimeHubAdapter.MyViewHolder> {

    /**
     * Zone id given by the caller; sent with every cluster request this adapter makes.
     */
    private String zoneId;
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's own list object, so later changes
     * to that list reach the screen only through the usual notify calls.
     */
    private List<UptimeHubModel> modelList = new ArrayList<>();

    public UptimeHubAdapter(Context mContext, List<UptimeHubModel> modelList, String zoneId) {
        this.modelList = modelList;
        this.mContext = mContext;
        this.zoneId = zoneId;

    }

    /**
     * Binds a row entirely from its model; the click listener and nested adapter are replaced on
     * every bind, so a recycled holder carries nothing over from the row it showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        UptimeHubModel model = modelList.get(position);

        holder.circleName.setText(model.getCircleName());
        // When Utilities.isEmptyOrZero accepts the day value, the cell shows the fixed text 100.0
        // instead; the same check repeats for each of the seven days.
        if(Utilities.isEmptyOrZero(model.getDay1Count())) {
            holder.day1.setText("100.0");
        } else {
            holder.day1.setText(model.getDay1Count());
        }
        if(Utilities.isEmptyOrZero(model.getDay2Count())) {
            holder.day2.setText("100.0");
        } else {
            holder.day2.setText(model.getDay2Count());
        }
        if(Utilities.isEmptyOrZero(model.getDay3Count())) {
            holder.day3.setText("100.0");
        } else {
            holder.day3.setText(model.getDay3Count());
        }
        if(Utilities.isEmptyOrZero(model.getDay4Count())) {
            holder.day4.setText("100.0");
        } else {
            holder.day4.setText(model.getDay4Count());
        }
        if(Utilities.isEmptyOrZero(model.getDay5Count())) {
            holder.day5.setText("100.0");
        } else {
            holder.day5.setText(model.getDay5Count());
        }
        if(Utilities.isEmptyOrZero(model.getDay6Count())) {
            holder.day6.setText("100.0");
        } else {
            holder.day6.setText(model.getDay6Count());
        }
        if(Utilities.isEmptyOrZero(model.getDay7Count())) {
            holder.day7.setText("100.0");
        } else {
            holder.day7.setText(model.getDay7Count());
        }
        // The month-to-date cell falls back to 100, written without the decimal the day cells use.
        if (Utilities.isEmptyOrZero(model.getMtdCount())) {
            holder.mtdCount.setText("100");
        } else {
            holder.mtdCount.setText(model.getMtdCount());
        }

        // Expansion lives on the model, not the holder, so a row scrolled away and back keeps its
        // arrow icon and list visibility.
        if (model.isExpended()) {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
            holder.rvMtdCircleList.setVisibility(View.VISIBLE);
        } else {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
            holder.rvMtdCircleList.setVisibility(View.GONE);
        }
        // The nested list is attached from the row's own fetched clusters on every bind.
        holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
        // A null cluster list sets no adapter, which also clears an adapter left on this recycled
        // holder by another row.
        holder.rvMtdCircleList.setAdapter(model.getClusterModelList() == null ? null
                : new UptimeClusterListAdapter(model.getClusterModelList(), mContext, "HUB", new UptimeClusterListAdapter.ClusterClickListener() {
            @Override
            public void onClick(String hubId, String clusterId) {

            }
        }));

        holder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state at tap time is saved first, because the fetch branch flips it only
                // later, inside the asynchronous callback.
                boolean isInlineExp = model.isExpended();
                String startDate;
                String endDate;
                // The request covers the range from formatDateForMtd up to the current date and
                // time, both formatted by Utilities.
                endDate = Utilities.getCurrentDateAndTimeForMtd();
                startDate = Utilities.formatDateForMtd();
                // Only a row that has never received a non-empty cluster list makes a request;
                // after one succeeds, taps go to the local toggle branch below.
                if(!model.isDataAvailable()) {
                    UptimeClusterPresenter presenter = new UptimeClusterPresenter(mContext);
                    presenter.setmMtdHubClusterApiCall(endDate, startDate, zoneId,model.getCircleId(), new UptimeClusterPresenter.CircleListener() {
                        @Override
                        public void sendCircleDetails(List<String> statusId, List<UptimeClusterModel> list) {
                            Log.d("list = ", "" + list.size());
                            // An empty result changes nothing: the row stays closed and not
                            // available, so the next tap requests again.
                            if (list.size() != 0) {
                                model.setClusterModelList(list);
                                model.setExpended(!isInlineExp);
                                model.setDataAvailable(true);
                                // The callback updates the holder captured at bind time only while
                                // it still shows this row; otherwise the row is bound again.
                                int pos = holder.getAdapterPosition();
                                // The object comparison catches a holder that was recycled for a
                                // different row while the request was running, even when a valid
                                // position comes back.
                                if (pos == RecyclerView.NO_POSITION || modelList.get(pos) != model) {
                                    notifyItemChanged(position);
                                    return;
                                }
                                if (model.isExpended()) {
                                    holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                                    holder.rvMtdCircleList.setVisibility(View.VISIBLE);
                                } else {
                                    holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                                    holder.rvMtdCircleList.setVisibility(View.GONE);
                                }
                                UptimeClusterListAdapter adapter = new UptimeClusterListAdapter(model.getClusterModelList(), mContext,"HUB", new UptimeClusterListAdapter.ClusterClickListener() {
                                    @Override
                                    public void onClick(String hubId, String clusterId) {

                                    }
                                });
                                holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
                                holder.rvMtdCircleList.setAdapter(adapter);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // A failed request leaves the model unchanged, so the row stays closed
                            // and the next tap tries again.
                            Toast.makeText(mContext,"Error "+msg,Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    // Cluster data is already on the model, so only the flag and visibility change
                    // and no request is made.
                    model.setExpended(!isInlineExp);
                    if (model.isExpended()) {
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
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so layout params are resolved against it.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_uptime_hub, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Holds the views of one inflated row, looked up once here so each bind only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView circleName, day1, day2, day3, day4, day5, day6,day7,mtdCount;
        ImageView ivDown;

        RecyclerView rvMtdCircleList;


        public MyViewHolder(View itemView) {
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
