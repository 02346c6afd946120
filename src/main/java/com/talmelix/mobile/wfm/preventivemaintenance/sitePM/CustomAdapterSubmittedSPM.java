/*
 * Binds parallel lists of submitted SPM jobs to list rows showing the reference number, site ID
 * and actual date. Rows are counted by the reference-number list and recycled through a ViewHolder
 * kept in each row's tag. Rows have no click handlers.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.sitePM;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;

public class CustomAdapterSubmittedSPM extends BaseAdapter {

    private Context context;

    /**
     * These empty lists are replaced in the constructor by the caller's lists, which are read by
     * position and so need matching lengths.
     */
    private ArrayList<String> PMRefNoList = new ArrayList<>();
    private ArrayList<String> StartDateList = new ArrayList<>();
    private ArrayList<String> ActualDateList = new ArrayList<>();
    private ArrayList<String> SiteIDList = new ArrayList<>();
    private ArrayList<String> PMIDList = new ArrayList<>();

    public CustomAdapterSubmittedSPM(Context context, ArrayList<String> PMRefNoList, ArrayList<String> PMIDList, ArrayList<String> SiteIDList,
                                     ArrayList<String> StartDateList, ArrayList<String> ActualDateList) {
        this.context = context;
        this.PMRefNoList = PMRefNoList;
        this.PMIDList = PMIDList;
        this.SiteIDList = SiteIDList;
        this.StartDateList = StartDateList;
        this.ActualDateList = ActualDateList;
    }

    @Override
    public int getCount() {
        return PMRefNoList.size();
    }

    @Override
    public Object getItem(int i) {
        return PMRefNoList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView tvPMNo, tvActualDate, tvSiteID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The context is cast to Activity to get its inflater, so it must be an Activity.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_adapter_submitted_spm_row, null);
            holder = new ViewHolder();
            holder.tvPMNo = convertView.findViewById(R.id.tv_pm_no);
            holder.tvSiteID = convertView.findViewById(R.id.tv_site_id);
            holder.tvActualDate = convertView.findViewById(R.id.tv_actual_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The guard checks the actual-date list, so a row is filled only when that list covers the
        // position. The reference and site lists are read at the same index and need at least as
        // many entries.
        if (position < ActualDateList.size()) {
            holder.tvPMNo.setText("" + PMRefNoList.get(position));
            holder.tvSiteID.setText("" + SiteIDList.get(position));
            holder.tvActualDate.setText("" + ActualDateList.get(position));

        }
        return convertView;
    }

}
