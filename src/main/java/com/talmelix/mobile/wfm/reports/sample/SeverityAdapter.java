/*
 * Shows a list of severities, one row per SeveritiesModel with its name and ticket count.
 * onCreateViewHolder inflates each row and its holder looks up the three views once;
 * onBindViewHolder then fills them and wires the row's click. A tap calls the listener given to
 * the constructor with the row's position, so that listener must not be null.
 */
package com.talmelix.mobile.wfm.reports.sample;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.List;

public class SeverityAdapter extends RecyclerView.Adapter<SeverityAdapter.MyViewHolder> {
    private Context context;
    /**
     * The empty list assigned here is replaced by the constructor's argument, so the caller's list
     * is what the adapter reads.
     */
    private List<SeveritiesModel> severitiesModelList = new ArrayList<>();
    private SetOnSeveritiesClickListener setOnSeveritiesClickListener;

    public  SeverityAdapter(Context context, List<SeveritiesModel> severitiesModelList, SetOnSeveritiesClickListener
            setOnSeveritiesClickListener){
        this.setOnSeveritiesClickListener = setOnSeveritiesClickListener;
        this.context = context;
        this.severitiesModelList = severitiesModelList;
    }
    /**
     * Callback receiving the tapped row's index into the list passed to the constructor.
     */
    public interface SetOnSeveritiesClickListener {
        void severityClicked(int index);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_severities, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        SeveritiesModel severitiesModel = severitiesModelList.get(position);
        holder.tvSeverityName.setText(severitiesModel.getSeverityName());
        // The count is a String, so this uses setText(CharSequence) rather than treating the value
        // as a string resource id.
        holder.tvSeverityTTCount.setText(severitiesModel.getSeverityTTCount());

        // A new listener replaces the holder's previous one on each bind; the position it reports
        // is the one captured at bind time.
        holder.rlSeverity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnSeveritiesClickListener.severityClicked(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return severitiesModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlSeverity;
        public TextView tvSeverityName;
        public TextView tvSeverityTTCount;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rlSeverity = itemView.findViewById(R.id.rl_severities);
            tvSeverityName = itemView.findViewById(R.id.tv_severity_name);
            tvSeverityTTCount = itemView.findViewById(R.id.tv_severity_tt_count);
        }
    }
}
