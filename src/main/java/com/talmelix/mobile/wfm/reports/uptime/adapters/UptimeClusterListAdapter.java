/*
 * Binds a flat list of cluster uptime rows, each with a name, seven daily figures and a
 * month-to-date figure, and passes a row tap to a ClusterClickListener with the cluster's id and
 * name. The bscHubNormal string from the caller only changes the day fallback text: BSC, in any
 * case, gives 100.00, and anything else gives 100.0. The adapter holds no expand state and makes
 * no requests; the parent adapters build one for each row whose cluster list is set.
 */
package com.talmelix.mobile.wfm.reports.uptime.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeClusterModel;

import java.util.ArrayList;
import java.util.List;

public class UptimeClusterListAdapter extends RecyclerView.Adapter<UptimeClusterListAdapter.MyViewHolder> {
    /**
     * The constructor replaces this with the caller's list, which must be non-null because
     * getItemCount and each bind read it.
     */
    private List<UptimeClusterModel> list = new ArrayList<>();
    private Context context;
    /**
     * Called directly on each row tap, so it must be non-null.
     */
    private ClusterClickListener listener;
    private String userType;
    /**
     * Only read through equalsIgnoreCase when a day count is flagged empty or zero, so it must be
     * non-null whenever such a count is bound.
     */
    private String bscHubNormal;

    public UptimeClusterListAdapter(List<UptimeClusterModel> list, Context context, String bscHubNormal, ClusterClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
        this.bscHubNormal = bscHubNormal;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cluster_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UptimeClusterListAdapter.MyViewHolder holder, int position) {
        UptimeClusterModel mtdModel = list.get(position);

        holder.tvClusterName.setText(mtdModel.getClusterName());
        // Example: with bscHubNormal set to bsc and a day 1 count that isEmptyOrZero flags,
        // equalsIgnoreCase matches and the cell reads 100.00; with NORMAL it reads 100.0.
        if (Utilities.isEmptyOrZero(mtdModel.getDay1Count())) {
            if (bscHubNormal.equalsIgnoreCase("BSC")) {
                holder.tvDay1.setText("100.00");
            } else {
                holder.tvDay1.setText("100.0");
            }
        } else {
            holder.tvDay1.setText(mtdModel.getDay1Count());
        }
        if (Utilities.isEmptyOrZero(mtdModel.getDay2Count())) {
            if (bscHubNormal.equalsIgnoreCase("BSC")) {
                holder.tvDay2.setText("100.00");
            } else {
                holder.tvDay2.setText("100.0");
            }
        } else {
            holder.tvDay2.setText(mtdModel.getDay2Count());
        }       if (Utilities.isEmptyOrZero(mtdModel.getDay3Count())) {
            if (bscHubNormal.equalsIgnoreCase("BSC")) {
                holder.tvDay3.setText("100.00");
            } else {
                holder.tvDay3.setText("100.0");
            }
        } else {
            holder.tvDay3.setText(mtdModel.getDay3Count());
        }
        if (Utilities.isEmptyOrZero(mtdModel.getDay4Count())) {
            if (bscHubNormal.equalsIgnoreCase("BSC")) {
                holder.tvDay4.setText("100.00");
            } else {
                holder.tvDay4.setText("100.0");
            }
        } else {
            holder.tvDay4.setText(mtdModel.getDay4Count());
        }       if (Utilities.isEmptyOrZero(mtdModel.getDay5Count())) {
            if (bscHubNormal.equalsIgnoreCase("BSC")) {
                holder.tvDay5.setText("100.00");
            } else {
                holder.tvDay5.setText("100.0");
            }
        } else {
            holder.tvDay5.setText(mtdModel.getDay5Count());
        }
        if (Utilities.isEmptyOrZero(mtdModel.getDay6Count())) {
            if (bscHubNormal.equalsIgnoreCase("BSC")) {
                holder.tvDay6.setText("100.00");
            } else {
                holder.tvDay6.setText("100.0");
            }
        } else {
            holder.tvDay6.setText(mtdModel.getDay6Count());
        }       if (Utilities.isEmptyOrZero(mtdModel.getDay7Count())) {
            if (bscHubNormal.equalsIgnoreCase("BSC")) {
                holder.tvDay7.setText("100.00");
            } else {
                holder.tvDay7.setText("100.0");
            }
        } else {
            holder.tvDay7.setText(mtdModel.getDay7Count());
        }
        // The month-to-date fallback is 100 with no decimals, whatever bscHubNormal holds.
        if (Utilities.isEmptyOrZero(mtdModel.getMtdCount())) {
            holder.tvMtd.setText("100");
        } else {
            holder.tvMtd.setText(mtdModel.getMtdCount());
        }

        // Set again on every bind, so a tap reports the model now at this position and not one a
        // recycled holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(mtdModel.getClusterId(),mtdModel.getClusterName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives the tapped row's cluster id and name.
     */
    public interface ClusterClickListener {
        void onClick(String clusterId, String name);
    }


    /**
     * Resolves each row view once per holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvClusterName, tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7, tvMtd;
        LinearLayout ll_cluster_list;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvClusterName = (TextView) itemView.findViewById(R.id.tv_cluster_name);
            tvDay1 = (TextView) itemView.findViewById(R.id.tv_mtd_day1);
            tvDay2 = (TextView) itemView.findViewById(R.id.tv_mtd_day2);
            tvDay3 = (TextView) itemView.findViewById(R.id.tv_mtd_day3);
            tvDay4 = (TextView) itemView.findViewById(R.id.tv_mtd_day4);
            tvDay5 = (TextView) itemView.findViewById(R.id.tv_mtd_day5);
            tvDay6 = (TextView) itemView.findViewById(R.id.tv_mtd_day6);
            tvDay7 = (TextView) itemView.findViewById(R.id.tv_mtd_day7);
            tvMtd = (TextView) itemView.findViewById(R.id.tv_mtd);
            ll_cluster_list = (LinearLayout) itemView.findViewById(R.id.ll_cluster_list);

        }
    }
}
