/*
 * Shows site records by site code as single-line rows, filters them by a typed code fragment and
 * passes the tapped record to a listener. Item count, binding and click lookup all read the
 * displayed list, which starts as the full list and is replaced by each filter result. The full
 * list is only read, so every query searches all records.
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

import com.talmelix.mobile.wfm.NOCModule.model.SiteIIDnfo;
import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.List;

public class SiteIDInfoAdapter extends RecyclerView.Adapter<SiteIDInfoAdapter.MyViewHolder> implements Filterable {

    private Context mContext;

    private List<SiteIIDnfo> contactList;
    /**
     * Shown subset; swapped for a new list object on each publish rather than edited in place.
     */
    private List<SiteIIDnfo> contactListFiltered;
    private SiteInfoAdapterListener listener;

    public SiteIDInfoAdapter(Context mContext, List<SiteIIDnfo> contactList, SiteInfoAdapterListener listener) {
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
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // send selected contact in callback
                    int position = getAdapterPosition();
                    // Taps that arrive while the row has no adapter position are dropped rather
                    // than indexing with -1.
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onSiteInfoSelected(contactListFiltered.get(position));
                    }
                }
            });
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
        final SiteIIDnfo siteIIDnfo = contactListFiltered.get(position);
        holder.tvSiteData.setText(siteIIDnfo.getSiteCode());
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    /**
     * Lazily created by getFilter and then reused for every query.
     */
    CustomFilter filter;

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            String charString = charSequence.toString();
            List<SiteIIDnfo> result;
            // Empty query: the full list itself becomes the result, restoring all rows.
            if (charString.isEmpty()) {
                result = contactList;
            } else {
                List<SiteIIDnfo> filteredList = new ArrayList<>();
                // Example: query "ab1" keeps codes "AB12" and "xab1", since both sides are
                // lower-cased before the substring test, and keeps their source order.
                for (SiteIIDnfo row : contactList) {

                    // case-insensitive match on the site code
                    if (row.getSiteCode().toLowerCase().contains(charString.toLowerCase())) {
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

            // Runs on the UI thread after performFiltering; the redraw is requested whatever the
            // match count.
            contactListFiltered = (ArrayList<SiteIIDnfo>) filterResults.values;
            if(filterResults.count>0){
                notifyDataSetChanged();
            }else{
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Called with the record at the tapped row's position in the displayed list.
     */
    public interface SiteInfoAdapterListener {
        void onSiteInfoSelected(SiteIIDnfo contact);
    }
}
