/*
 * Shows one row per UptimeBtsModel with a circle name, seven daily figures and a month-to-date
 * figure. Each row can expand into a nested cluster list built by UptimeClusterListAdapter with
 * the NORMAL fallbacks. The expand flag, the cluster list and the data-available flag are stored
 * on the model, so any bind can redraw a row from it. A row's first successful arrow tap loads its
 * clusters through UptimeClusterPresenter for zoneId, and later taps only toggle. The callback
 * redraws the captured holder only while it still shows the same model, and otherwise rebinds the
 * row.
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
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeBtsModel;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeClusterModel;

import java.util.ArrayList;
import java.util.List;

public class UptimeBtsAdapter extends RecyclerView.Adapter<UptimeBtsAdapter.MyViewHolder> {
    /**
     * Used for inflation, arrow drawables, the per-request presenter and error toasts.
     */
    private Context mContext;
    /**
     * Replaced in the constructor by the caller's own list, which getItemCount and every bind
     * read.
     */
    private List<UptimeBtsModel> models = new ArrayList<>();
    /**
     * This field is overwritten on every bind. Each nested list keeps its own adapter through
     * setAdapter.
     */
    private UptimeClusterListAdapter uptimeClusterListAdapter;
    /**
     * Sent with each cluster request this adapter's rows make.
     */
    private String zoneId;
    public UptimeBtsAdapter(Context mContext, List<UptimeBtsModel> models, String zoneId) {
        this.models = models;
        this.mContext = mContext;
        this.zoneId = zoneId;
    }
    @NonNull
    @Override
    public UptimeBtsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row takes the parent's layout params but is not attached here; RecyclerView attaches
        // it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_uptime_bts, parent, false);
        return new UptimeBtsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UptimeBtsAdapter.MyViewHolder holder, int position) {
        UptimeBtsModel uptimeBtsModel = models.get(position);

        holder.circleName.setText(uptimeBtsModel.getCircleName());
        // Day counts that Utilities.isEmptyOrZero flags are shown as 100.0, one decimal, matching
        // the nested list's NORMAL fallback; other values are shown as given.
        if (Utilities.isEmptyOrZero(uptimeBtsModel.getDay1Count())) {
            holder.day1.setText("100.0");
        } else {
            holder.day1.setText(uptimeBtsModel.getDay1Count());
        }
        if (Utilities.isEmptyOrZero(uptimeBtsModel.getDay2Count())) {
            holder.day2.setText("100.0");
        } else {
            holder.day2.setText(uptimeBtsModel.getDay2Count());
        }       if (Utilities.isEmptyOrZero(uptimeBtsModel.getDay3Count())) {
            holder.day3.setText("100.0");
        } else {
            holder.day3.setText(uptimeBtsModel.getDay3Count());
        }
        if (Utilities.isEmptyOrZero(uptimeBtsModel.getDay4Count())) {
            holder.day4.setText("100.0");
        } else {
            holder.day4.setText(uptimeBtsModel.getDay4Count());
        }       if (Utilities.isEmptyOrZero(uptimeBtsModel.getDay5Count())) {
            holder.day5.setText("100.0");
        } else {
            holder.day5.setText(uptimeBtsModel.getDay5Count());
        }
        if (Utilities.isEmptyOrZero(uptimeBtsModel.getDay6Count())) {
            holder.day6.setText("100.0");
        } else {
            holder.day6.setText(uptimeBtsModel.getDay6Count());
        }       if (Utilities.isEmptyOrZero(uptimeBtsModel.getDay7Count())) {
            holder.day7.setText("100.0");
        } else {
            holder.day7.setText(uptimeBtsModel.getDay7Count());
        }
        // Month-to-date uses the same empty-or-zero test as the day columns, with a 100 fallback
        // and no decimals.
        if (Utilities.isEmptyOrZero(uptimeBtsModel.getMtdCount())) {
            holder.mtdCount.setText("100");
        } else {
            holder.mtdCount.setText(uptimeBtsModel.getMtdCount());
        }
        // Setting icon and visibility from the model on every bind stops a recycled holder from
        // keeping another row's expanded look.
        if (uptimeBtsModel.isExpended()) {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
            holder.rvMtdCircleList.setVisibility(View.VISIBLE);
        } else {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
            holder.rvMtdCircleList.setVisibility(View.GONE);
        }

        // Passing NORMAL makes the nested list fall back to 100.0. The no-op listener leaves taps
        // on cluster rows without effect.
        if (uptimeBtsModel.getClusterModelList() != null) {
            uptimeClusterListAdapter = new UptimeClusterListAdapter(uptimeBtsModel.getClusterModelList(), mContext, "NORMAL", new UptimeClusterListAdapter.ClusterClickListener() {
                @Override
                public void onClick(String circleId, String circleName) {
                }
            });
            holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvMtdCircleList.setAdapter(uptimeClusterListAdapter);
        }
        // Captures this bind's model, holder and position; the next bind of this holder sets a new
        // listener.
        holder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before the request so the callback flips the state the row had when
                // tapped.
                boolean isExpended = uptimeBtsModel.isExpended();
                String currentDateAndTimeForMtd = Utilities.getCurrentDateAndTimeForMtd();
                String formattedDate = Utilities.formatDateForMtd();
                // Only an unloaded row sends a request, and a new presenter is built for each one.
                if (!uptimeBtsModel.isDataAvailable()) {
                    UptimeClusterPresenter homePresenter = new UptimeClusterPresenter(mContext);
                    homePresenter.setmMtdBTSClusterApiCall(currentDateAndTimeForMtd, formattedDate,zoneId, uptimeBtsModel.getCircleId(), new UptimeClusterPresenter.CircleListener() {
                        @Override
                        public void sendCircleDetails(List<String> uptimeCircleModelList, List<UptimeClusterModel> list) {
                            // Every response is logged with its size, before the size check.
                            Log.d("list = ", list.size() + "");
                            if (list.size() != 0) {
                                // An empty response stores nothing and leaves both flags
                                // unchanged, so the row stays as it was and the next tap requests
                                // again. Example: returning 4 clusters for a collapsed row stores
                                // them, marks the row expanded and loaded, and later taps only
                                // toggle.
                                uptimeBtsModel.setClusterModelList(list);
                                uptimeBtsModel.setExpended(!isExpended);
                                uptimeBtsModel.setDataAvailable(true);
                                // The callback writes to the holder it captured only while it still
                                // shows this row; otherwise the row is bound again to show the
                                // stored state.
                                int boundPosition = holder.getAdapterPosition();
                                if (boundPosition == RecyclerView.NO_POSITION || models.get(boundPosition) != uptimeBtsModel) {
                                    // Rebinds the index captured when the listener was set; that
                                    // bind shows the flag and clusters just stored on the model.
                                    notifyItemChanged(position);
                                    return;
                                }
                                if (uptimeBtsModel.isExpended()) {
                                    holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                                    holder.rvMtdCircleList.setVisibility(View.VISIBLE);
                                } else {
                                    holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                                    holder.rvMtdCircleList.setVisibility(View.GONE);
                                }
                                // Attached here because the bind before the request had no cluster
                                // list and set no adapter.
                                uptimeClusterListAdapter = new UptimeClusterListAdapter(uptimeBtsModel.getClusterModelList(), mContext, "NORMAL", new UptimeClusterListAdapter.ClusterClickListener() {
                                    @Override
                                    public void onClick(String circleId, String circleName) {
                                    }
                                });
                                holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
                                holder.rvMtdCircleList.setAdapter(uptimeClusterListAdapter);
                            }
                        }

                        // Failure only shows a toast: the model's flags and the holder's views are
                        // unchanged, and dataAvailable stays false, so the next tap retries.
                        @Override
                        public void onFail(String msg) {
                            Toast.makeText(mContext, "Error " + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Loaded rows flip the flag and redraw this holder at once, without a rebind.
                    uptimeBtsModel.setExpended(!isExpended);
                    if (uptimeBtsModel.isExpended()) {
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
        return models.size();
    }
    /**
     * Resolves each row view once per holder so binds only set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView circleName, day1, day2, day3, day4, day5, day6, day7, mtdCount;
        RecyclerView rvMtdCircleList;
        ImageView ivDown;
        public MyViewHolder(View itemView) {
            super(itemView);
            circleName = (TextView) itemView.findViewById(R.id.tv_circle_name);
            day1 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day1);
            day2 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day2);
            day3 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day3);
            day4 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day4);
            day5 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day5);
            day6 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day6);
            day7 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day7);
            mtdCount = (TextView) itemView.findViewById(R.id.tv_infra_mtd_count);
            // The nested cluster list, whose adapter and layout manager are set by the bind or by
            // the fetch callback.
            rvMtdCircleList = (RecyclerView) itemView.findViewById(R.id.rv_mtd_circle_list);
            ivDown = (ImageView) itemView.findViewById(R.id.iv_down);
        }
    }
}
