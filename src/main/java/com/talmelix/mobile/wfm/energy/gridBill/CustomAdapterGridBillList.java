/*
 * Turns parallel lists of site names, site IDs and sync flags into ListView rows, one row per site
 * name. The adapter holds the lists by reference, so the owner changes them in place and then
 * calls notifyDataSetChanged. getView recycles row views through a tagged holder and picks the
 * status icon from the sync flag.
 */
package com.talmelix.mobile.wfm.energy.gridBill;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapterGridBillList extends BaseAdapter {

    private Context context;
    private ArrayList<String> siteIdList;
    private ArrayList<String> siteNameList;
    private ArrayList<String> dateList;
    private List<Integer> syncList;


    /**
     * Every list must have at least as many entries as siteNameList, which sets the row count.
     */
    public CustomAdapterGridBillList(Activity context, ArrayList<String> siteNameList, ArrayList<String> siteIdList, List<Integer> intSyncList) {
        this.context = context;
        this.siteNameList = siteNameList;
        this.siteIdList = siteIdList;
        this.syncList = intSyncList;
    }

    @Override
    public int getCount() {
        return siteNameList.size();
    }

    @Override
    public Object getItem(int i) {
        return siteNameList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        // The cast requires the stored context to be an Activity, which the constructor's
        // parameter type guarantees.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final ViewHolder viewHolder;

        // A new row is inflated once and its views are cached in the tag; a recycled row reuses
        // the cached holder instead of looking the views up again.
        if (view == null) {
            view = inflater.inflate(R.layout.custom_adapter_grid_bill_payment_row, null);

            viewHolder = new ViewHolder();

            viewHolder.tvBillNo = (TextView) view.findViewById(R.id.tvBillNo);
            viewHolder.tvSite = (TextView) view.findViewById(R.id.tvSiteID);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tvDate);
            viewHolder.ivSentStatus = (ImageView) view.findViewById(R.id.ivSendingStatus);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // String concatenation turns a null entry into the visible text "null".
        viewHolder.tvBillNo.setText("" + siteNameList.get(position));
        viewHolder.tvSite.setText("" + siteIdList.get(position));

        // A sync value of 0 shows the gray unsynced icon; any other value, such as 1, shows the
        // green done icon.
        if(syncList.get(position) == 0)
            viewHolder.ivSentStatus.setBackgroundResource(R.drawable.ic_unsynced_gray);
        else
            viewHolder.ivSentStatus.setBackgroundResource(R.drawable.ic_done_green);

        return view;
    }

    private class ViewHolder {
        TextView tvDate;

        TextView  tvSite, tvBillNo;
        ImageView ivSentStatus;


    }
}
