/*
 * Lists circles by name in a RecyclerView and reports a tap to the listener given at construction,
 * passing the circle's id, name and position. Only the name text view is clickable, not the whole
 * row. The caller's list is read directly, so any change to it needs a notify call.
 */
package com.talmelix.mobile.wfm.reports.sample;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;

import java.util.List;

public class OutageInfraAdapter extends RecyclerView.Adapter<OutageInfraAdapter.MyViewHolder> {

    private List<OutageInfraModel> list;
    private Context mContext;
    private OnCircleSelectedListener  onCircleSelectedListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_circle_name;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_circle_name = itemView.findViewById(R.id.tv_circle_name);
        }
    }

    public OutageInfraAdapter(Context mContext, List<OutageInfraModel> list,OnCircleSelectedListener onCircleSelectedListener) {
        this.list = list;
        this.mContext = mContext;
        this.onCircleSelectedListener = onCircleSelectedListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_outage_infra, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OutageInfraModel outageInfraModel = list.get(position);
        holder.tv_circle_name.setText(outageInfraModel.getCircleName());

        // The listener is replaced on each bind, so the id and name it reports come from the item
        // most recently bound to this view; it is invoked without a null check.
        holder.tv_circle_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCircleSelectedListener.onClicked(outageInfraModel.getCircleId(),outageInfraModel.getCircleName(),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so it follows changes once the
        // adapter is notified.
        return list.size();
    }

    public interface OnCircleSelectedListener{
        void onClicked(String circleId,String circleName, int position);
    }


}
