/*
 * Shows cleared ticket records as rows of site ID, ticket number and cleared date, and reports a
 * tapped row's site ID, site name, cleared date and ticket ID to a listener. There is no
 * filtering; the list passed in is read directly for count and binding.
 */
package com.talmelix.mobile.wfm.NOCModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.NOCModule.model.ClearAdapterListners;
import com.talmelix.mobile.wfm.NOCModule.model.ClearTT.ClearedTTDatum;
import com.talmelix.mobile.wfm.R;

import java.util.List;

public class ClearedTTAdapter extends RecyclerView.Adapter<ClearedTTAdapter.MyClearedViewHolder> {
    Context mContext;
    List<ClearedTTDatum> mClearTTList;
    ClearAdapterListners listners;


    public ClearedTTAdapter(Context mContext,List<ClearedTTDatum> mClearTTList,ClearAdapterListners listners) {
        this.mContext = mContext;
        this.mClearTTList = mClearTTList;
        this.listners=listners;
    }

    public class MyClearedViewHolder extends RecyclerView.ViewHolder {
        TextView tvSiteID ;
        TextView tvEventName ;
        TextView tvClearOpenDate;
        public MyClearedViewHolder(View itemView) {
            super(itemView);
            tvSiteID=itemView.findViewById(R.id.tvSiteID);
            tvEventName=itemView.findViewById(R.id.tvEventName);
            tvClearOpenDate=itemView.findViewById(R.id.tvClearOpenDate);

        }
    }

    @Override
    public MyClearedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent lets the row's layout params be taken from the RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.clear_tt_row, parent, false);

        return new MyClearedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ClearedTTAdapter.MyClearedViewHolder holder, final int position) {
        // The click listener set below captures this record and is replaced on each bind, so a
        // recycled row reports the record it now shows.
        final ClearedTTDatum mClearTT=mClearTTList.get(position);

        // Concatenating with an empty string turns any value, including null, into text, so a null
        // field shows as "null".
        holder.tvSiteID.setText(""+mClearTT.getSiteID());
        holder.tvEventName.setText(""+mClearTT.getTtNo());
        holder.tvClearOpenDate.setText(""+mClearTT.getClearedDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the site name and ticket ID, which are not displayed, alongside the shown
                // site ID and cleared date.
                listners.getDataFromList(mClearTT.getSiteID(),mClearTT.getSiteName(),mClearTT.getClearedDate(),mClearTT.getTtID());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mClearTTList.size();
    }

}
