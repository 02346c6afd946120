/*
 * Binds a list of clusters to RecyclerView rows that show the name, outage count and other-alarm
 * count. A tap on a row's layout is reported to the listener given at construction, with the row
 * position and cluster id. The adapter keeps the caller's list reference, so any change to that
 * list must be followed by a notify call from the caller.
 */
package com.talmelix.mobile.wfm.reports.sample;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;

import java.util.List;

public class ClusterAdapter extends RecyclerView.Adapter<ClusterAdapter.MyViewHolder> {

    private Context mContext;
    private List<ClusterModel> mClusterList;
    private OnAdapterClusterClick onAdapterClusterClick;

    /**
     * Looks up the row's views once when the holder is created, so binding only sets text and the
     * click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvClusterName, tvClusterOutageCount, tvClusterOthersCount;
        public RelativeLayout rlAdCluster;

        public MyViewHolder(View view) {
            super(view);
            tvClusterName = (TextView) view.findViewById(R.id.tv_cluster_name);
            tvClusterOutageCount = (TextView) view.findViewById(R.id.tv_cluster_outage_count);
            tvClusterOthersCount = (TextView) view.findViewById(R.id.tv_ad_cluster_others_count);
            rlAdCluster = (RelativeLayout) view.findViewById(R.id.rl_ad_cluster);
        }
    }


    public ClusterAdapter(Context context, List<ClusterModel> clusterList, OnAdapterClusterClick onAdapterClusterClick) {
        mContext = context;
        mClusterList = clusterList;
        this.onAdapterClusterClick = onAdapterClusterClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_cluster, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Counts are stored as strings, so setText shows them exactly as they were received.
        final ClusterModel clusterModel = mClusterList.get(position);
        holder.tvClusterName.setText(clusterModel.getClusterName());
        holder.tvClusterOutageCount.setText(clusterModel.getOutAge());
        holder.tvClusterOthersCount.setText(clusterModel.getOtherAlarm());
        // A new listener is set on every bind, replacing the one from the view's previous item;
        // the position it reports is the one from that bind.
        holder.rlAdCluster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterClusterClick.clusterClick(position, clusterModel.getClusterId());
            }
        });

    }


    @Override
    public int getItemCount() {
        return mClusterList.size();
    }

    /**
     * Receives the tapped row's position and its cluster id; the adapter calls it without a null
     * check, so one must be supplied.
     */
    public interface OnAdapterClusterClick{
        void clusterClick(int position, String clusterId);
    }
}
