/*
 * Shows the hub uptime table: a RecyclerView lists one row per UptimeHubModel through
 * UptimeHubAdapter, and seven header TextViews show the day labels. The data arrive through the
 * five-argument constructor, and onCreateView inflates the layout, binds the views, sets the
 * circle header for cluster users and attaches the adapter, in that order. With the no-argument
 * constructor the model and day lists stay empty, so the list has no rows and the day headers keep
 * their layout text.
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
import com.talmelix.mobile.wfm.reports.uptime.adapters.UptimeHubAdapter;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeHubModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class UptimeHubFragment extends UptimeFragment {

    private RecyclerView rvMtd, rv_dates;
    private TextView tvCircleName, tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7;
    private TableLayout tableLayoutInfraMtd;
    private View tableRow;
    private List<UptimeHubModel> models = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private Context mContext;
    private String mZoneId, mUserType;

    public UptimeHubFragment(){

    }
    /**
     * Keeps the caller's model and day lists by reference, so the fragment reads the same list
     * objects the caller holds; the clear runs on the initial empty list just before that list is
     * replaced.
     */
    public UptimeHubFragment(Context context, List<UptimeHubModel> models, List<String> days, String mZoneId, String mUserType) {
        this.mUserType = mUserType;
        this.mZoneId = mZoneId;
        this.models = models;
        this.days.clear();
        this.days = days;
        this.mContext= context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A context passed to the constructor wins; otherwise the fragment's host context is used
        // for the adapter and the layout manager.
        if (mContext == null) {
            mContext = getContext();
        }
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_uptime_hub, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rvMtd =(RecyclerView) view.findViewById(R.id.rv_mtd);

        tvDay1 =(TextView) view.findViewById(R.id.tv_day1);
        tvDay2 =(TextView) view.findViewById(R.id.tv_day2);
        tvDay3 =(TextView) view.findViewById(R.id.tv_day3);
        tvDay4 =(TextView) view.findViewById(R.id.tv_day4);
        tvDay5 =(TextView) view.findViewById(R.id.tv_day5);
        tvDay6 =(TextView) view.findViewById(R.id.tv_day6);
        tvDay7 =(TextView) view.findViewById(R.id.tv_day7);
        tvCircleName =(TextView) view.findViewById(R.id.tv_circle_name);

        // Null-checked first because the no-argument constructor leaves the user type unset; other
        // user types keep the header text from the layout.
        if(mUserType!= null && mUserType.equalsIgnoreCase(ConstantValues.CLUSTER_USER))
        {
            tvCircleName.setText("CLUSTER / CE");
        }


        openAdapter();
    }

    private void openAdapter() {
        UptimeHubAdapter adapter = new UptimeHubAdapter(mContext, models , mZoneId);
        rvMtd.setLayoutManager(new LinearLayoutManager(mContext));
        rvMtd.setAdapter(adapter);
        // Each of the seven header labels takes the day at the same index; an empty day list
        // leaves the labels as laid out.
        if(!(days.size() == 0))
        {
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
