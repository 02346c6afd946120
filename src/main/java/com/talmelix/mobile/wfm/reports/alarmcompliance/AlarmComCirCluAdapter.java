/*
 * Displays one row per cluster in a RecyclerView. Each row shows the cluster name, site count,
 * three month counts, three compliance values and five alarm counts taken from an
 * AlarmComCirCluModel. The caller supplies the list and an array of selected alarm type names at
 * construction, and both are kept by reference, so after changing the list the caller must make a
 * RecyclerView notify call before the rows update. onBindViewHolder copies strings into the
 * holder's TextViews, shows "NA" in place of unusable compliance values, and then turns on the
 * alarm count views whose type appears in the selected array.
 */
package com.talmelix.mobile.wfm.reports.alarmcompliance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.List;

public class AlarmComCirCluAdapter extends RecyclerView.Adapter<AlarmComCirCluAdapter.MyViewHolder> {
    private Context mContext;
    private List<AlarmComCirCluModel> list;
    /**
     * Alarm type names, compared case-insensitively against the ConstantValues alarm constants.
     * The array must be non-null because its length is read on every bind; an empty array turns no
     * count view on.
     */
    private String[] selectedAlarmsArray;

    /**
     * Caches the thirteen TextViews of one row so that binding does not repeat the findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tvClusterName, tvSiteCount,tvBefPreMonth,tvBefPreMonthCompliance,tvPrevMonth,
                tvPreMonthCompliance, tvCurrMonth, tvCurMonthCompliance, tvHRTCount, tvMFCount, tvSOBCount,
                tvLBVCount, tvDGOLCount;
        public MyViewHolder(View view) {
            super(view);
            tvClusterName = view.findViewById(R.id.tvClusterName);
            tvSiteCount = view.findViewById(R.id.tvSiteCount);
            tvBefPreMonth = view.findViewById(R.id.tvBefPreMonth);
            tvPrevMonth = view.findViewById(R.id.tvPrevMonth);
            tvCurrMonth = view.findViewById(R.id.tvCurrMonth);
            tvBefPreMonthCompliance = view.findViewById(R.id.tvBefPreMonthCompliance);
            tvPreMonthCompliance = view.findViewById(R.id.tvPreMonthCompliance);
            tvCurMonthCompliance = view.findViewById(R.id.tvCurMonthCompliance);
            tvHRTCount = view.findViewById(R.id.tvHRTCount);
            tvMFCount = view.findViewById(R.id.tvMFCount);
            tvSOBCount = view.findViewById(R.id.tvSOBCount);
            tvLBVCount = view.findViewById(R.id.tvLBVCount);
            tvDGOLCount = view.findViewById(R.id.tvDGOLCount);
        }

    }



    public AlarmComCirCluAdapter(Context mContext, List<AlarmComCirCluModel> list, String[] selectedAlarmsArray) {
        this.mContext = mContext;
        this.list = list;
        this.selectedAlarmsArray = selectedAlarmsArray;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself. The
        // parent is still passed so that the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_alarm_com_cir_clu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The three compliance getters must return non-null, since equalsIgnoreCase is called
        // directly on their results and a null throws NullPointerException.
        AlarmComCirCluModel model = list.get(position);
        holder.tvClusterName.setText(model.getClusterName());
        holder.tvSiteCount.setText(model.getSiteCount());
        holder.tvBefPreMonth.setText(model.getBpMonthCount());
        holder.tvPrevMonth.setText(model.getPMonthCount());
        holder.tvCurrMonth.setText(model.getCMonthCount());

        // A value of "Infinity" or "NaN" in any letter case, such as "nan", is shown as "NA"; any
        // other value, such as "87.5", is shown unchanged. The same check is repeated below for
        // the previous and current month.
        if (model.getBpMonthCompliance().equalsIgnoreCase("Infinity")
                || model.getBpMonthCompliance().equalsIgnoreCase("NaN")){
            holder.tvBefPreMonthCompliance.setText("NA");
        }else {
            holder.tvBefPreMonthCompliance.setText(model.getBpMonthCompliance());
        }


        if (model.getpMonthCompliance().equalsIgnoreCase("Infinity")
                || model.getpMonthCompliance().equalsIgnoreCase("NaN")){
            holder.tvPreMonthCompliance.setText("NA");
        }else {
            holder.tvPreMonthCompliance.setText(model.getpMonthCompliance());
        }

        if (model.getcMonthCompliance().equalsIgnoreCase("Infinity")
                || model.getcMonthCompliance().equalsIgnoreCase("NaN")){
            holder.tvCurMonthCompliance.setText("NA");
        }else {
            holder.tvCurMonthCompliance.setText(model.getcMonthCompliance());
        }
        holder.tvHRTCount.setText(model.getHRT());
        holder.tvMFCount.setText(model.getMF());
        holder.tvSOBCount.setText(model.getSOB());
        holder.tvLBVCount.setText(model.getLBV());
        holder.tvDGOLCount.setText(model.getDGOL());

        // Each selected name makes its matching count view visible; for example, a name equal to
        // ALARM_TYPE_MF turns on tvMFCount. This loop only ever sets VISIBLE, so count views that
        // are not matched keep the visibility they already have.
        for(int i=0;i<selectedAlarmsArray.length;i++){
            String alarm = selectedAlarmsArray[i];
            if(alarm.equalsIgnoreCase(ConstantValues.ALARM_TYPE_HRT))
                holder.tvHRTCount.setVisibility(View.VISIBLE);
            if(alarm.equalsIgnoreCase(ConstantValues.ALARM_TYPE_MF))
                holder.tvMFCount.setVisibility(View.VISIBLE);
            if(alarm.equalsIgnoreCase(ConstantValues.ALARM_TYPE_SOB))
                holder.tvSOBCount.setVisibility(View.VISIBLE);
            if(alarm.equalsIgnoreCase(ConstantValues.ALARM_TYPE_LBV))
                holder.tvLBVCount.setVisibility(View.VISIBLE);
            if(alarm.equalsIgnoreCase(ConstantValues.ALARM_TYPE_DGOL))
                holder.tvDGOLCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
