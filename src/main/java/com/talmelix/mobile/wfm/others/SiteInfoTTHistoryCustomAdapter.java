/*
 * Turns a list of ticket history items into list rows, each showing a ticket's id, date and
 * description. The list handed to the constructor is given to ArrayAdapter and also kept here, and
 * getView reads it by position. Each getView call inflates a new row, fills its three text views,
 * and stores a holder for them as the row's tag.
 */
package com.talmelix.mobile.wfm.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;

public class SiteInfoTTHistoryCustomAdapter extends ArrayAdapter<SiteInfoTTHistoryItem>{

    /**
     * Static, so every newly constructed adapter replaces the inflater that all instances share.
     */
    private static LayoutInflater sInflater = null;
    private Context mContext;
    private ArrayList<SiteInfoTTHistoryItem> listTTHistory;

    int count = 0;

    public SiteInfoTTHistoryCustomAdapter(Context context, int resource, ArrayList<SiteInfoTTHistoryItem> objects)
    {
        super(context, resource, objects);
        mContext = context;
        listTTHistory = objects;
        sInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SiteInfoTTHistoryItem listItem = listTTHistory.get(position);
        // Counts getView calls over the adapter's life.
        count++;

        View rowView;
        // A new row is inflated on every call rather than reusing convertView.
        rowView = sInflater.inflate(R.layout.adapter_siteinfo_tt_history, null);

        // A null item yields the inflated row with its text views left as the layout defines them.
        if (listItem != null)
        {
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.textViewTTId = rowView.findViewById(R.id.text_view_ttid);
            viewHolder.textViewTTDate = rowView.findViewById(R.id.text_view_tt_date);
            viewHolder.textViewTTDescription = rowView.findViewById(R.id.text_view_tt_description);

            //Store Holder
            rowView.setTag(viewHolder);

            //Set values
            viewHolder.textViewTTId.setText(listItem.getTtId());
            viewHolder.textViewTTDate.setText(listItem.getTtDate());
            viewHolder.textViewTTDescription.setText(listItem.getTtDescription());
        }

        return rowView;
    }

    private class ViewHolder
    {
        TextView textViewTTId;
        TextView textViewTTDate;
        TextView textViewTTDescription;
    }

}
