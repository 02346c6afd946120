/*
 * Shows circle entries as single-line rows, lets a typed query narrow them by circle name, and
 * hands the tapped entry to a listener. The full list is only read, while a displayed list drives
 * item count, binding and click lookup. The filter builds a new displayed list on a worker thread,
 * then on the UI thread swaps it in and redraws every row, so click positions index the list the
 * rows were bound from.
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

import com.talmelix.mobile.wfm.NOCModule.model.CircleNocUserModel;
import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.List;

public class CircleListNocUserAdapter extends RecyclerView.Adapter<CircleListNocUserAdapter.MyViewHolder> implements Filterable {

    private Context mContext;

    /**
     * Full source list; each query is matched against all of it, not against the previous result.
     */
    private List<CircleNocUserModel> contactList;
    /**
     * Rows now shown; starts as the same instance as contactList and is replaced wholesale by each
     * published filter result.
     */
    private List<CircleNocUserModel> contactListFiltered;
    private CircleInfoAdapterListner listener;

    public CircleListNocUserAdapter(Context mContext, List<CircleNocUserModel> contactList, CircleInfoAdapterListner listener) {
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
                    // getAdapterPosition gives NO_POSITION while the row is being removed or
                    // waiting for layout, so such taps are ignored instead of indexing with -1.
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onCircleListInfoSelected(contactListFiltered.get(position));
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
        final CircleNocUserModel circle = contactListFiltered.get(position);
        holder.tvSiteData.setText(circle.getCircleName());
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
            List<CircleNocUserModel> result;
            // An empty query hands back contactList itself, so clearing the search shows every
            // entry again.
            if (charString.isEmpty()) {
                result = contactList;
            } else {
                List<CircleNocUserModel> filteredList = new ArrayList<>();
                // Both sides are lower-cased before contains, so query "zo" keeps "North Zone" and
                // "ZONE 2" but drops "East"; kept rows stay in source order.
                for (CircleNocUserModel row : contactList) {

                    // case-insensitive match on the circle name
                    if (row.getCircleName().toLowerCase().contains(charString.toLowerCase())) {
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

            // Called on the UI thread with the list built above; a full redraw is requested
            // whatever the match count.
            contactListFiltered = (ArrayList<CircleNocUserModel>) filterResults.values;
            if(filterResults.count>0){
                notifyDataSetChanged();
            }else{
                notifyDataSetChanged();
            }
        }
    }

    public interface CircleInfoAdapterListner {
        void onCircleListInfoSelected(CircleNocUserModel contact);
    }
}
