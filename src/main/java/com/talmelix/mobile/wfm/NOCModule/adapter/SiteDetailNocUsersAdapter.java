/*
 * Shows site detail records as single-line rows, narrows them by a typed query and passes the
 * tapped record to a listener. A flag string fixed at construction picks the one field that is
 * both displayed and searched: customer site code, customer site name or customer site ID. The
 * full list stays untouched. The filter builds a new displayed list on a worker thread and swaps
 * it in on the UI thread with a full redraw, and clicks index that displayed list.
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

import com.talmelix.mobile.wfm.NOCModule.model.SiteNocDetailModel;
import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.List;

public class SiteDetailNocUsersAdapter extends RecyclerView.Adapter<SiteDetailNocUsersAdapter.MyViewHolder> implements Filterable {

    private Context mContext;

    private List<SiteNocDetailModel> contactList;
    private List<SiteNocDetailModel> contactListFiltered;
    private SiteDetailNocInfoListner listener;
    /**
     * Compared ignoring case with "etCustomerSiteCode", "etCustomerSiteName" and "etAtcSiteId";
     * the last one selects getCustomerSiteId.
     */
    private String flag;

    public SiteDetailNocUsersAdapter(Context mContext, List<SiteNocDetailModel> contactList, SiteDetailNocInfoListner listener,String flag) {
        this.mContext = mContext;
        this.listener = listener;
        this.contactList = contactList;
        // The displayed list begins as the same instance as the full list until a filter result is
        // published.
        this.contactListFiltered = contactList;
        this.flag=flag;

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
                    // Skips taps on rows with no adapter position, which happens during removal or
                    // before layout.
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onCustomerSiteCodeSelected(contactListFiltered.get(position));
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
        final SiteNocDetailModel site = contactListFiltered.get(position);
        // If flag is null or matches none of the three values, no text is set here and the row
        // keeps whatever text its view already had.
        if(this.flag!=null && this.flag.equalsIgnoreCase("etCustomerSiteCode")) {
            holder.tvSiteData.setText(site.getCustomerSiteCode());
        }else  if(this.flag!=null && this.flag.equalsIgnoreCase("etCustomerSiteName")) {
            holder.tvSiteData.setText(site.getCustomerSiteName());
        }else if(this.flag!=null && this.flag.equalsIgnoreCase("etAtcSiteId")) {
            holder.tvSiteData.setText(site.getCustomerSiteId());
        }

    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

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
            List<SiteNocDetailModel> resultList;
            if (charString.isEmpty()) {
                // An empty query returns the full list instance, showing every record again.
                resultList = contactList;
            } else {
                List<SiteNocDetailModel> filteredList = new ArrayList<>();
                // Each record is tested only on the flag's field, lower-cased on both sides; for
                // flag "etCustomerSiteName" and query "tow", a site named "Main Tower" is kept.
                // With a flag matching none of the three, nothing is added, so any non-empty query
                // gives an empty list.
                for (SiteNocDetailModel row : contactList) {
                    // match on the field selected by flag
                    if(SiteDetailNocUsersAdapter.this.flag.equalsIgnoreCase("etCustomerSiteCode")){
                        if (row.getCustomerSiteCode().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }else if(SiteDetailNocUsersAdapter.this.flag.equalsIgnoreCase("etCustomerSiteName")){
                        if (row.getCustomerSiteName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }else if(SiteDetailNocUsersAdapter.this.flag.equalsIgnoreCase("etAtcSiteId")){
                        if (row.getCustomerSiteId().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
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

            // A full redraw follows in either branch, regardless of how many records matched.
            contactListFiltered = (ArrayList<SiteNocDetailModel>) filterResults.values;
            if(filterResults.count>0){
                notifyDataSetChanged();
            }else{
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Gets the record at the tapped position of the displayed list, whichever field the rows show.
     */
    public interface SiteDetailNocInfoListner {
        void onCustomerSiteCodeSelected(SiteNocDetailModel contact);
    }
}
