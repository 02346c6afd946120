/*
 * Shows site records by site name as single-line rows, filters them by a typed name fragment and
 * reports the tapped record to a listener. The click handler is attached in onBindViewHolder and
 * captures the bound record directly, so no position lookup happens at tap time. The filter is an
 * anonymous Filter built on the first getFilter call; it reads the full list on a worker thread
 * and swaps the displayed list on the UI thread.
 */
package com.talmelix.mobile.wfm.NOCModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.NOCModule.model.SiteNameInfo;
import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.List;

public class SiteNameInfoAdapter extends RecyclerView.Adapter<SiteNameInfoAdapter.MyViewHolder> implements Filterable {

    Context mContext;

    private List<SiteNameInfo> contactList;
    /**
     * Starts as the same instance as contactList; each published filter result replaces it.
     */
    private List<SiteNameInfo> contactListFiltered;
    private SiteInfoNameAdapterListener listener;
    /**
     * Stays null until getFilter first runs.
     */
    private Filter filter;

    public SiteNameInfoAdapter(Context mContext, List<SiteNameInfo> contactList, SiteInfoNameAdapterListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSiteData;

        public MyViewHolder(View view) {
            super(view);
            tvSiteData = (TextView) view.findViewById(R.id.tvSiteData);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_search_item_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SiteNameInfo siteNameInfo = contactListFiltered.get(position);
        holder.tvSiteData.setText(siteNameInfo.getSiteName());
        // A new listener is set on every bind, so a recycled row reports the record it now shows,
        // not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSiteNameSelected(siteNameInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

  @Override
    public Filter getFilter() {
        // One Filter is created on first use and reused for later calls.
        if (filter == null) {
        filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<SiteNameInfo> result;
                // An empty query yields the full list instance, so every site shows again.
                if (charString.isEmpty()) {
                    result = contactList;
                } else {
                    List<SiteNameInfo> filteredList = new ArrayList<>();
                    // Case-insensitive substring match: query "park" keeps "Park Road" and
                    // "SKYPARK" and leaves them in source order.
                    for (SiteNameInfo row : contactList) {

                        if (row.getSiteName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Replaces the displayed list and redraws all rows, with no check on the match
                // count.
                contactListFiltered = (ArrayList<SiteNameInfo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        }
        return filter;
    }

    /**
     * Receives the record bound to the tapped row.
     */
    public interface SiteInfoNameAdapterListener {
        void onSiteNameSelected(SiteNameInfo siteNameInfo);
    }
}
