/*
 * Shows company entries as single-line rows, lets a typed query narrow them by company name, and
 * hands the tapped entry to a listener. Two lists are kept: the full one, which filtering only
 * reads, and the displayed one, which drives item count, binding and click lookup. Filtering runs
 * on a worker thread, and its result replaces the displayed list on the UI thread, followed by a
 * full redraw.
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

import com.talmelix.mobile.wfm.NOCModule.model.CompanyNocUserModel;
import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyListNocAdapter extends RecyclerView.Adapter<CompanyListNocAdapter.MyViewHolder> implements Filterable {

    private Context mContext;

    private List<CompanyNocUserModel> contactList;
    /**
     * Begins as the same instance as contactList and is reassigned, never edited, when a filter
     * result is published.
     */
    private List<CompanyNocUserModel> contactListFiltered;
    private CompanyInfoAdapterListner listener;

    public CompanyListNocAdapter(Context mContext, List<CompanyNocUserModel> contactList, CompanyInfoAdapterListner listener) {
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
                    // A row being removed or not yet laid out reports NO_POSITION, and such taps
                    // are ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onCompanyListInfoSelected(contactListFiltered.get(position));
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
        final CompanyNocUserModel company = contactListFiltered.get(position);
        holder.tvSiteData.setText(company.getCompanyName());
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    /**
     * Built lazily by getFilter and kept, so repeated calls return one instance.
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
            List<CompanyNocUserModel> resultList;
            // With an empty query the full list instance is returned, so every company shows
            // again.
            if (charString.isEmpty()) {
                resultList = contactList;
            } else {
                List<CompanyNocUserModel> filteredList = new ArrayList<>();
                // Matching lower-cases both sides first: query "ind" keeps "India Ltd" and
                // "BLUEWIND" and skips "Acme", preserving source order.
                for (CompanyNocUserModel row : contactList) {

                    // case-insensitive match on the company name
                    if (row.getCompanyName().toLowerCase().contains(charString.toLowerCase())) {
                        filteredList.add(row);
                    }
                }

                resultList = filteredList;
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = resultList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            // Runs on the UI thread; the new list becomes the displayed one and every row is
            // redrawn, however many matched.
            contactListFiltered = (ArrayList<CompanyNocUserModel>) filterResults.values;
            if(filterResults.count>0){
                notifyDataSetChanged();
            }else{
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives the entry at the tapped position of the displayed list.
     */
    public interface CompanyInfoAdapterListner {
        void onCompanyListInfoSelected(CompanyNocUserModel contact);
    }
}
