/*
 * Binds a list of escalation site records to rows of adapter_escalation_cluster_details, one row
 * per list entry. The outage flag given at construction decides two things: each new row holder
 * makes its RCA and sub-RCA containers visible, and each bind fills their text. Without the flag
 * those fields are never written, and their containers keep the visibility the layout gives them.
 */
package com.talmelix.mobile.wfm.reports.escalationsummary;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;

import java.util.List;

public class EscalationClusterDetailsAdapter extends RecyclerView.Adapter<EscalationClusterDetailsAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so changes to the caller's list appear only after the caller
     * notifies the adapter. getItemCount reads its size directly.
     */
    private List<EscalationClusterSiteDetailsModel> list;
    /**
     * Never reassigned after construction and read by both MyViewHolder and onBindViewHolder, so
     * visibility and filled text always agree.
     */
    private boolean isOutage;
    private Context mContext;

    //constructor
    public EscalationClusterDetailsAdapter(Context mContext, List<EscalationClusterSiteDetailsModel> list, boolean isOutage) {
        this.list = list;
        this.isOutage = isOutage;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_escalation_cluster_details, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        EscalationClusterSiteDetailsModel model = list.get(position);
        holder.tvOperatorName.setText(model.getOperatorName());
        holder.tvSiteName.setText(model.getSitName());
        holder.tvOpenTime.setText(model.getOpenTime());
        holder.tvSiteId.setText(model.getSiteID());
        holder.tvClassification.setText(model.getClassification());
        holder.tvAlarmName.setText(model.getAlarmName());
        holder.tvTicketNo.setText(model.getTicketNo());

        holder.tvClusterName.setText(model.getClusterName());

        // Reapplied on every bind, so a recycled row keeps the bold classification.
        holder.tvClassification.setTypeface(null, Typeface.BOLD);

        // Example: with isOutage false, a row shows cluster, operator, site, time, classification,
        // alarm and ticket, while tvRca and tvSubRca keep whatever text the layout holds.
        if(isOutage){

            holder.tvRca.setText(model.getRca());
            holder.tvSubRca.setText(model.getSubRca());

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner rather than static so it can read isOutage. Views are looked up once per holder and
     * reused on every rebind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private  TextView tvClusterName,tvOperatorName, tvSiteName, tvOpenTime, tvSiteId, tvClassification,
                            tvAlarmName, tvTicketNo, tvRca, tvSubRca;

        private LinearLayout llSubRca,llRca;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvClusterName = itemView.findViewById(R.id.tvClusterName);
            tvOperatorName = itemView.findViewById(R.id.tvOperatorName);
            tvSiteName = itemView.findViewById(R.id.tvSiteName);
            tvOpenTime = itemView.findViewById(R.id.tvOpenTime);
            tvSiteId = itemView.findViewById(R.id.tvSiteId);
            tvClassification = itemView.findViewById(R.id.tvClassification);
            tvAlarmName = itemView.findViewById(R.id.tvAlarmName);
            tvTicketNo = itemView.findViewById(R.id.tvTicketNo);

            tvRca = itemView.findViewById(R.id.tvRca);
            tvSubRca = itemView.findViewById(R.id.tvSubRca);

            llSubRca = itemView.findViewById(R.id.llSubRca);
            llRca = itemView.findViewById(R.id.llRca);

            if(isOutage){
                llRca.setVisibility(View.VISIBLE);
                llSubRca.setVisibility(View.VISIBLE);
            }
        }
    }
}
