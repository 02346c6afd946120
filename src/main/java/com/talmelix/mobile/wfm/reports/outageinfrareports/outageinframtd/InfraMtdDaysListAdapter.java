/*
 * Shows a list of day label strings in a RecyclerView, one row per string, each row inflated from
 * adapter_outage_mtd_dates with the string in its single text view.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;

import java.util.List;

public class InfraMtdDaysListAdapter extends RecyclerView.Adapter<InfraMtdDaysListAdapter.MyViewHolder> {

    /**
     * Held by reference. The row count follows this list's size on each getItemCount call, so
     * changes need a notify call before they show.
     */
    private List<String> days;
    private Context mContext;
    public InfraMtdDaysListAdapter(Context context, List<String> days){
        this.mContext=context;
        this.days=days;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored mContext.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_outage_mtd_dates, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // set data here
        holder.tv_infra_mtd_day.setText(days.get(position));
    }


    @Override
    public int getItemCount() {
        // An empty list gives no rows. A null list would fail here.
        return days.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_infra_mtd_day;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Each holder looks up its text view once and reuses it across binds.
            tv_infra_mtd_day=itemView.findViewById(R.id.tv_infra_mtd_day);
        }
    }
}
