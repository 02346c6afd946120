/*
 * Shows month-to-date BSC uptime rows in a list under a seven-day header. The row list, day
 * labels, zone id and user type come in through the constructor. Once the view is inflated,
 * initView finds the header cells, relabels the first column for a cluster user and calls
 * openAdapter. openAdapter attaches an adapter for the rows and fills the day headers.
 */
package com.talmelix.mobile.wfm.reports.uptime;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.uptime.adapters.UptimeBscAdapter;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeBscModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class UptimeBscFragment extends UptimeFragment{
    /**
     * Starts empty so that a fragment built with the no-argument constructor still has a list to
     * hand to the adapter.
     */
    private List<UptimeBscModel> models = new ArrayList<>();
    private Context mContext;
    /**
     * Header labels; when non-empty it must hold at least seven entries, because openAdapter reads
     * positions 0 through 6.
     */
    private List<String> days = new ArrayList<>();
    private TableLayout tableLayoutInfraMtd;
    private RecyclerView rv_dates,rvMtd;
    private View tableRow;
    private TextView tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7,tvCircleName;
    private String mUserType;
    private String mZoneId;


    public UptimeBscFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the caller's lists by reference rather than copying them; clear() empties the field's
     * own starting list before the field is pointed at dates.
     */
    public UptimeBscFragment(Context mContext,List<UptimeBscModel> bscModelList, List<String> dates, String zoneId,String userType){
        this.mUserType = userType;
        this.mZoneId = zoneId;
        models = bscModelList;
        days.clear();
        days = dates;
        this.mContext = mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment made by the no-argument constructor has no stored context, so the one from
        // getContext is used for the adapter and layout manager.
        if (mContext == null) {
            mContext = getContext();
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_uptime_bsc, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rvMtd = view.findViewById(R.id.rv_mtd);
        tvDay1 = view.findViewById(R.id.tv_day1);
        tvDay2 = view.findViewById(R.id.tv_day2);
        tvDay3 = view.findViewById(R.id.tv_day3);
        tvDay4 = view.findViewById(R.id.tv_day4);
        tvDay5 = view.findViewById(R.id.tv_day5);
        tvDay6 = view.findViewById(R.id.tv_day6);
        tvDay7 = view.findViewById(R.id.tv_day7);
        tvCircleName = view.findViewById(R.id.tv_circle_name);
        // The first header column reads CLUSTER / CE only for a cluster user; for any other or
        // null user type the layout's own label stays.
        if(mUserType != null && mUserType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
            tvCircleName.setText("CLUSTER / CE");
        }
        openAdapter();
    }

    private void openAdapter() {
        UptimeBscAdapter adapter = new UptimeBscAdapter(mContext,models,mZoneId);
        rvMtd.setLayoutManager(new LinearLayoutManager(mContext));
        rvMtd.setAdapter(adapter);
        // An empty list leaves the layout's header text alone; with seven labels, index 0 goes to
        // tvDay1 and index 6 goes to tvDay7.
        if(days.size() != 0) {
            tvDay1.setText(days.get(0));
            tvDay2.setText(days.get(1));
            tvDay3.setText(days.get(2));
            tvDay4.setText(days.get(3));
            tvDay5.setText(days.get(4));
            tvDay6.setText(days.get(5));
            tvDay7.setText(days.get(6));
        }
    }
}
