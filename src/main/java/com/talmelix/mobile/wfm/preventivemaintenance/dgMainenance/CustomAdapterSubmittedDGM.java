/*
 * Shows submitted DG maintenance rows in a list view, using five parallel string lists that the
 * owner supplies. The constructor keeps the caller's own list objects, so later adds or clears by
 * the owner show up after a data-set change or a new adapter. getView inflates a row only when
 * there is no recycled view, caches its three text views in a ViewHolder tag, and fills them from
 * the reference-number, site-ID and actual-date lists at the row's index.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;

public class CustomAdapterSubmittedDGM extends BaseAdapter {

    private Context context;
    private ArrayList<String> GMRefNolist = new ArrayList<>();
    private ArrayList<String> PlanDateList = new ArrayList<>();
    private ArrayList<String> ActualDateList = new ArrayList<>();
    private ArrayList<String> SiteIDList= new ArrayList<>();
    private ArrayList<String> GMIDList= new ArrayList<>();

    /**
     * The lists are stored as they are, not copied. Every list must line up by index with
     * GMRefnoList, because getCount takes the row count from that list alone.
     */
    public CustomAdapterSubmittedDGM(Context context,  ArrayList<String> GMRefnoList, ArrayList<String> GMIdList, ArrayList<String> SiteIdList, ArrayList<String>  PlainningDateList,  ArrayList<String> ActualDateTimeList) {
        this.context = context;
        this.GMRefNolist = GMRefnoList;
        this.GMIDList = GMIdList;
        this.SiteIDList = SiteIdList;
        this.PlanDateList = PlainningDateList;
        this.ActualDateList = ActualDateTimeList;
    }

    @Override
    public int getCount() {
        return GMRefNolist.size();
    }


    @Override
    public Object getItem(int i) {
        return GMRefNolist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so an id names a different row after the lists are
        // reloaded.
        return i;
    }

    /**
     * Holds the row's text views so that findViewById runs once per inflated row, not on every
     * bind.
     */
    public class ViewHolder {
        TextView tvGMno;
        TextView tvSiteID;
        TextView tvActualDate;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Requires the context to be an Activity; any other Context type fails this cast with a
        // ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        if (view == null) {
            view = inflater.inflate(R.layout.custom_adapter_submitted_dgm_row, null);

            holder = new ViewHolder();
            holder.tvGMno = view.findViewById(R.id.tv_gm_no);
            holder.tvSiteID = view.findViewById(R.id.tv_site_id);
            holder.tvActualDate = view.findViewById(R.id.tv_actual_date);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The row gets text only when the actual-date list reaches this position. The + "" turns a
        // null entry into the text "null".
        if (position < ActualDateList.size()) {
            holder.tvGMno.setText(GMRefNolist.get(position) + "");
            holder.tvSiteID.setText(SiteIDList.get(position) + "");
            holder.tvActualDate.setText(ActualDateList.get(position) + "");
        }

        return view;
    }
}
