/*
 * Lists escalation levels, one row per EscalationLevelsModel, showing the level name and three
 * counts, and reports taps back to the owner. Each bind attaches a click handler that passes that
 * row's level id to the EscalationLevelClickListener given at construction. The screen, not the
 * adapter, decides what a tap does.
 */
package com.talmelix.mobile.wfm.reports.escalationsummary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.List;

public class EscalationLevelAdapter extends RecyclerView.Adapter<EscalationLevelAdapter.MyViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<EscalationLevelsModel> models = new ArrayList<>();
    private Context mContext;

    /**
     * Must be non-null, because every row click calls it.
     */
    private EscalationLevelClickListener listener;

    //constructor
    public EscalationLevelAdapter(Context mContext, List<EscalationLevelsModel> models, EscalationLevelClickListener listener) {
        this.mContext = mContext;
        this.models = models;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_escalation_levels_summary, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        EscalationLevelsModel model = models.get(position);
        holder.tvLevelName.setText(model.getLevelName());

        // When Utilities.isEmpty reports a count empty, the row shows "0", so a missing BSC, hub
        // or normal count reads as zero instead of a blank cell.
        if (Utilities.isEmpty(model.getBscCount())) {
            holder.tvBscCount.setText("0");
        } else {
            holder.tvBscCount.setText(model.getBscCount());

        }

        if (Utilities.isEmpty(model.getHubCount())) {
            holder.tvHubCount.setText("0");
        } else {
            holder.tvHubCount.setText(model.getHubCount());
        }

        if (Utilities.isEmpty(model.getNormalCount())) {
            holder.tvNormalCount.setText("0");
        } else {
            holder.tvNormalCount.setText(model.getNormalCount());
        }

        // Set anew on each bind and capturing this bind's model, so a recycled row reports the
        // level it currently shows, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onClick(model.getLevelId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvLevelName, tvBscCount, tvHubCount, tvNormalCount;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvLevelName = itemView.findViewById(R.id.tv_level_name);
            tvBscCount = itemView.findViewById(R.id.tv_bsc_count);
            tvHubCount = itemView.findViewById(R.id.tv_hub_count);
            tvNormalCount = itemView.findViewById(R.id.tv_normal_count);

        }
    }

    /**
     * Callback for row taps. It receives the level id string exactly as stored in the model.
     */
    public interface EscalationLevelClickListener{
        void onClick(String levelId);
    }


}
