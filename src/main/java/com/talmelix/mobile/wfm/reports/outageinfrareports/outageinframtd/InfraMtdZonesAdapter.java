/*
 * Takes a context and a zone list but shows no rows. getItemCount returns 0, so RecyclerView never
 * calls onCreateViewHolder or onBindViewHolder.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InfraMtdZonesAdapter extends RecyclerView.Adapter<InfraMtdZonesAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> zone = new ArrayList<>();


    public InfraMtdZonesAdapter(Context context, List<String> zone) {
        this.zone = zone;
        this.mContext = context;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null, which RecyclerView only sees if the item count ever becomes non-zero.
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Zero whatever the zone list holds.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{



        public MyViewHolder(View itemView) {
            super(itemView);

        }
    }
}
