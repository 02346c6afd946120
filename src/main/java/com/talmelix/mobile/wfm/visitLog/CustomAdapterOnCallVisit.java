/*
 * Shows one row per visit from three parallel lists supplied by the caller: site, visit time and
 * send status. The row count comes from the site list, and each row reads all three lists at the
 * same index, so they must be filled together and stay equal in length. The lists are kept by
 * reference, so the caller refills them in place and calls notifyDataSetChanged. Recycled rows
 * reuse cached views through a holder stored in the row's tag.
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

public class CustomAdapterOnCallVisit extends BaseAdapter
{

    /**
     * Parallel lists indexed by row position; siteList decides the count.
     */
    private ArrayList<String> siteList, dateList;
    /**
     * 0 draws the unsynced icon, and any other value draws a blank background.
     */
    private ArrayList<Integer> visitSendStatus;

    private Context context;

    /**
     * The context must be an Activity, because getView casts it to get an inflater.
     */
    public CustomAdapterOnCallVisit(Activity activity, ArrayList<String> siteList, ArrayList<String> dateList, ArrayList<Integer> visitSendStatus)
    {
        this.context = activity;
        this.siteList = siteList;
        this.dateList = dateList;
        this.visitSendStatus = visitSendStatus;
    }

    @Override
    public int getCount()
    {
        return siteList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return siteList.get(position);
    }

    @Override
    public long getItemId(int id)
    {
        // The position is used as the id, so ids do not follow an item when the lists are
        // refilled.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.custom_adapter_oncall_visit, null);
            holder = new ViewHolder();
            holder.tvSite = (TextView) convertView.findViewById(R.id.tvSite);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvTime);
            holder.ivSentStatus = (ImageView) convertView.findViewById(R.id.ivSendingStatus);
            // The holder is stored on the row so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // When dateList is shorter than the position, the text views are left as they were.
        if (position < dateList.size())
        {
            // The "" + prefix turns a null entry into the text "null".
            holder.tvSite.setText("" + siteList.get(position));
            holder.tvDate.setText("" + dateList.get(position));
        }

        // visitSendStatus has no bounds guard, so it must be at least as long as siteList.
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
     * Caches the row's views.
     */
    private class ViewHolder
    {
        TextView tvSite, tvDate;
        ImageView ivSentStatus;
    }
}
