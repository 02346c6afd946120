/*
 * Shows a list of EventSummaryCEModel entries as rows inflated from adapter_event_ce_summary, one
 * row per list element. RecyclerView calls onCreateViewHolder to inflate a row and cache its views
 * in MyViewHolder, then calls onBindViewHolder to copy one model's CE name, outage total and infra
 * alarm total into those views. A null or empty total is shown as "0".
 */
package com.talmelix.mobile.wfm.reports.eventsummary;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.List;

public class EventSummaryCeAdapter extends RecyclerView.Adapter<EventSummaryCeAdapter.MyViewHolder> {
    private Context context;
    private List<EventSummaryCEModel> modelList = new ArrayList<>();
    private ProgressDialog pDialog;

    /**
     * The list is stored by reference, not copied, and must not be null, because getItemCount
     * calls size on it.
     */
    public EventSummaryCeAdapter(Context context, List<EventSummaryCEModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_event_ce_summary, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final EventSummaryCEModel model = modelList.get(position);

        // Each branch sets text because holders are reused and would otherwise keep an earlier
        // row's value. For example, a total of "12" shows 12, and null or "" shows 0.
        if (model.getTotalOutage() != null && !model.getTotalOutage().equalsIgnoreCase("")) {
            holder.tv_total_outage.setText(model.getTotalOutage());
        } else {
            holder.tv_total_outage.setText("0");
        }
        if (model.getTotalInfra() != null && !model.getTotalInfra().equalsIgnoreCase("")) {
            holder.tv_infra_alarm.setText(model.getTotalInfra());
        } else {
            holder.tv_infra_alarm.setText("0");
        }

        holder.tv_circle.setText(model.getCeName());

    }

    @Override
    public int getItemCount() {
        return modelList.size();

    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvCeBreakUp;
        ImageView iv_down;
        TextView tv_circle;
        TextView tv_total_outage;
        TextView tv_infra_alarm;


        public MyViewHolder(View view) {
            super(view);
            rvCeBreakUp= (RecyclerView) view.findViewById(R.id.rvCeBreakUp);
            iv_down = (ImageView) view.findViewById(R.id.iv_down);
            tv_circle = (TextView) view.findViewById(R.id.tv_circle);
            tv_total_outage = (TextView) view.findViewById(R.id.tv_total_outage);
            tv_infra_alarm = (TextView) view.findViewById(R.id.tv_infra_alarm);

        }
    }
}
