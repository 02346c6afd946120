/*
 * Shows one row per ticket visit from four parallel lists: ticket number, site, visit time and
 * send status. The row count and getItem both come from TTlist, and every row reads all four lists
 * at the same index, so they must be filled in step and match in length. The lists are kept by
 * reference, so the owner clears and refills the same objects and then calls notifyDataSetChanged.
 * Views inflated for a row are cached in a tag holder and reused when the list recycles that row.
 */
package com.talmelix.mobile.wfm.visitLog;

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

public class CustomAdapterOnVisit extends BaseAdapter
{

    /**
     * Parallel lists by row position. TTlist sets the count, so the other lists must be at least
     * as long.
     */
    private ArrayList<String> TTlist, dateList, siteList;
    /**
     * 0 shows the unsynced icon, and anything else shows a blank background.
     */
    private ArrayList<Integer> visitSendStatus;

    private Context context;

    /**
     * The argument order (TTlist, siteList, dateList, status) differs from the field order, so
     * callers must follow this signature.
     */
    public CustomAdapterOnVisit(Activity activity, ArrayList<String> TTlist, ArrayList<String> siteList, ArrayList<String> dateList, ArrayList<Integer> visitSendStatus)
    {
        this.context = activity;
        this.TTlist = TTlist;
        this.siteList = siteList;
        this.dateList = dateList;

        this.visitSendStatus = visitSendStatus;
    }

    @Override
    public int getCount()
    {
        return TTlist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return TTlist.get(position);
    }

    @Override
    public long getItemId(int id)
    {
        // The row position doubles as the id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.custom_adapter_on_visit_row, null);
            holder = new ViewHolder();
            holder.tvTTno = (TextView) convertView.findViewById(R.id.tvTTno);
            holder.tvSite = (TextView) convertView.findViewById(R.id.tvSite);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.ivSentStatus = (ImageView) convertView.findViewById(R.id.ivSendingStatus);
            // Tagging the holder lets recycled rows skip the four findViewById lookups.
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Guarded by dateList alone, which assumes TTlist and siteList are at least as long.
        if (position < dateList.size())
        {
            // String concatenation renders a null entry as "null".
            holder.tvTTno.setText("" + TTlist.get(position));
            holder.tvSite.setText("" + siteList.get(position));
            holder.tvDate.setText("" + dateList.get(position));
        }

        // No guard on this list, so its length must cover every position counted by TTlist.
        if (visitSendStatus.get(position) == 0)
        {
            holder.ivSentStatus.setBackgroundResource(R.drawable.ic_unsynced_gray);
        } else
        {
            holder.ivSentStatus.setBackgroundResource(R.drawable.ic_blank);
        }


        return convertView;

    }

    /**
     * Holds the row's views.
     */
    private class ViewHolder
    {
        TextView tvTTno, tvSite, tvDate;
        ImageView ivSentStatus;
    }
}
