/*
 * Binds a list of cluster rows into a RecyclerView, one row per model, each showing a name, seven
 * day counts and an MTD count. Tapping a row reports its cluster id and name to the listener
 * passed in. The user type given at construction decides which name is shown, but the click always
 * reports the cluster fields. The adapter keeps the caller's list reference, so the caller must
 * notify the adapter before changes to that list appear.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.ClustersResponseModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class ClusterListAdapter extends RecyclerView.Adapter<ClusterListAdapter.MyViewHolder> {

    /**
     * The constructor replaces this default list, so the list passed in must not be null or
     * getItemCount will fail.
     */
    private List<ClustersResponseModel> list = new ArrayList<>();
    private Context context;
    private ClusterClickListener listener;
    /**
     * Compared to ConstantValues.CLUSTER_USER, ignoring case, on every bind to choose the shown
     * name, so it must be non-null.
     */
    private String userType;

    public ClusterListAdapter(List<ClustersResponseModel> list, Context context, String userType, ClusterClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
        this.userType = userType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cluster_list, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final ClustersResponseModel model = list.get(position);

        // Example: for a cluster user the row shows the CE user name, and for any other user type
        // it shows the cluster name. In both cases the click below still sends clusterId and
        // clusterName.
        if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
            holder.tvClusterName.setText(model.getCeUserName());
        } else {
            holder.tvClusterName.setText(model.getClusterName());
        }
        // Each day count is set exactly as the model returns it; only the MTD count gets a
        // fallback.
        holder.tvDay1.setText(model.getDay1Count());
        holder.tvDay2.setText(model.getDay2Count());
        holder.tvDay3.setText(model.getDay3Count());
        holder.tvDay4.setText(model.getDay4Count());
        holder.tvDay5.setText(model.getDay5Count());
        holder.tvDay6.setText(model.getDay6Count());
        holder.tvDay7.setText(model.getDay7Count());
        // A null or empty MTD count is replaced by "0".
        if (model.getMtdCount() != null && !model.getMtdCount().equalsIgnoreCase("")) {
            holder.tvMtd.setText(model.getMtdCount());
        } else {
            holder.tvMtd.setText("0");
        }

        // A fresh listener is set on each bind because views are recycled, so a tap always uses
        // the model captured for the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(model.getClusterId(), model.getClusterName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views, looked up once per inflated view so binding does not repeat
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvClusterName, tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7, tvMtd;
        LinearLayout ll_cluster_list;
        ImageView iv_down;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvClusterName = itemView.findViewById(R.id.tv_cluster_name);
            tvDay1 = itemView.findViewById(R.id.tv_mtd_day1);
            tvDay2 = itemView.findViewById(R.id.tv_mtd_day2);
            tvDay3 = itemView.findViewById(R.id.tv_mtd_day3);
            tvDay4 = itemView.findViewById(R.id.tv_mtd_day4);
            tvDay5 = itemView.findViewById(R.id.tv_mtd_day5);
            tvDay6 = itemView.findViewById(R.id.tv_mtd_day6);
            tvDay7 = itemView.findViewById(R.id.tv_mtd_day7);
            tvMtd = itemView.findViewById(R.id.tv_mtd);
            ll_cluster_list = itemView.findViewById(R.id.ll_cluster_list);
            iv_down = itemView.findViewById(R.id.iv_down);

        }
    }

    /**
     * Receives the cluster id and name of the tapped row.
     */
    public interface ClusterClickListener {
        void onClick(String clusterId, String clusterName);
    }
}
