/*
 * Binds cluster rows into a RecyclerView using the BSC row layout, showing each row's cluster
 * name, seven day counts and MTD count. A tapped row reports its cluster id and name through this
 * adapter's own listener interface. Unlike ClusterListAdapter it takes no user type, so the shown
 * name is always the cluster name. The MTD count is set exactly as returned, with no zero
 * fallback.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.ClustersResponseModel;

import java.util.ArrayList;
import java.util.List;

public class ClusterListBscAdapter extends RecyclerView.Adapter<ClusterListBscAdapter.MyViewHolder> {

    /**
     * The constructor replaces this default list, so the list passed in must be non-null for
     * getItemCount to work.
     */
    private List<ClustersResponseModel> list = new ArrayList<>();
    private Context mContext;
    private ClusterClickBscListener listener;

    public ClusterListBscAdapter(List<ClustersResponseModel> list, Context context, ClusterClickBscListener listener) {
        this.list = list;
        this.mContext = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the BSC row layout, which must contain every id that MyViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cluster_list_bsc, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final ClustersResponseModel model = list.get(position);

        holder.tvClusterName.setText(model.getClusterName());
        holder.tvDay1.setText(model.getDay1Count());
        holder.tvDay2.setText(model.getDay2Count());
        holder.tvDay3.setText(model.getDay3Count());
        holder.tvDay4.setText(model.getDay4Count());
        holder.tvDay5.setText(model.getDay5Count());
        holder.tvDay6.setText(model.getDay6Count());
        holder.tvDay7.setText(model.getDay7Count());
        holder.tvMtd.setText(model.getMtdCount());

        // The click listener is reset on every bind so a recycled view reports the model at its
        // new position.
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
     * Caches the nine TextViews of one row so binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvClusterName, tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7, tvMtd;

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

        }
    }

    /**
     * Receives the id and name of the tapped cluster row.
     */
    public interface ClusterClickBscListener {
        void onClick(String clusterId, String clusterName);
    }
}
