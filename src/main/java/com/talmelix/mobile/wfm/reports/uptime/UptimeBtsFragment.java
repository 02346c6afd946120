/*
 * Shows month-to-date BTS uptime rows in a list under a seven-day header. The constructor stores
 * the rows, day labels, zone id and user type. onCreateView inflates the layout and calls
 * initView, which binds the header cells, renames the first column for a cluster user and calls
 * openAdapter to attach the row adapter and write the day labels.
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
import com.talmelix.mobile.wfm.reports.uptime.adapters.UptimeBtsAdapter;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeBtsModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class UptimeBtsFragment extends UptimeFragment {
    /**
     * Empty by default so that the adapter still gets a list when the no-argument constructor was
     * used.
     */
    private List<UptimeBtsModel> models = new ArrayList<>();
    private Context mContext;
    /**
     * Seven header labels are expected whenever this is non-empty, since openAdapter reads indices
     * 0 to 6.
     */
    private List<String> days = new ArrayList<>();
    private TableLayout tableLayoutInfraMtd;
    private RecyclerView rv_dates,rvMtd;
    private View tableRow;
    private TextView tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7,tvCircleName;
    private String mUserType;
    private String mZoneId;

    public UptimeBtsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the caller's lists themselves, not copies, so later changes the caller makes to them
     * are seen when the view is built.
     */
    public UptimeBtsFragment(Context mContext,List<UptimeBtsModel> btsModelList, List<String> dates, String zoneId,String userType){
        this.mUserType = userType;
        this.mZoneId = zoneId;
        models = btsModelList;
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
        // Falls back to the attached context when none was passed in, as happens with the
        // no-argument constructor.
        if (mContext == null) {
            mContext = getContext();
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_uptime_bts, container, false);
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
        // Only a cluster user gets the CLUSTER / CE heading; a null user type keeps the layout's
        // default heading.
        if(mUserType != null && mUserType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)){
            tvCircleName.setText("CLUSTER / CE");
        }
        openAdapter();
    }

    private void openAdapter() {
        UptimeBtsAdapter adapter = new UptimeBtsAdapter(mContext,models,mZoneId);
        rvMtd.setLayoutManager(new LinearLayoutManager(mContext));
        rvMtd.setAdapter(adapter);
        // With no labels the header keeps its layout text; otherwise tvDay1 through tvDay7 take
        // days 0 through 6 in order.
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
