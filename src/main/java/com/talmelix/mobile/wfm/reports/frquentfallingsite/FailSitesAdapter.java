/*
 * A RecyclerView adapter that inflates adapter_fail_sites for each FrequentllyFailSiteListModel
 * and fills in its site name, site id and a third column. For a cluster user, the third column
 * shows the CE name, and for any other user type it shows the cluster name. The list and user type
 * are given to the constructor and kept as they are.
 */
package com.talmelix.mobile.wfm.reports.frquentfallingsite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class FailSitesAdapter extends RecyclerView.Adapter<FailSitesAdapter.MyViewHolder> {
    /**
     * The initial empty list is replaced by the constructor argument; the caller's list reference
     * is stored, and getItemCount reads its size, so a null list throws.
     */
    private List<FrequentllyFailSiteListModel> modelList = new ArrayList<>();
    private Context mContext;
    private String userType;

    public FailSitesAdapter(@NonNull Context context, List<FrequentllyFailSiteListModel> list, String userType) {
        this.mContext = context;
        this.modelList = list;
        this.userType = userType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_fail_sites, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.siteName.setText(modelList.get(position).getSiteName());
        holder.siteId.setText(modelList.get(position).getSiteId());
        // Compared case-insensitively with ConstantValues.CLUSTER_USER; a null userType throws
        // here while binding.
        if(userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
            holder.clusterName.setText(modelList.get(position).getCeName());
        }else {
            holder.clusterName.setText(modelList.get(position).getClusterName());
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Looks up the three TextViews once when a row is inflated, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView siteName, siteId, clusterName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            clusterName = itemView.findViewById(R.id.tv_cluster_name);
            siteId = itemView.findViewById(R.id.tv_site_id);
            siteName = itemView.findViewById(R.id.tv_site_name);
        }
    }
}
