/*
 * Shows a header of seven day labels above a list of InfraMtdBscModel rows drawn by
 * InfraMtdBscAdapter. The rows, labels and zone id arrive through the constructor and are kept by
 * reference. onCreateView inflates the layout and calls initView, which finds the header views,
 * renames the name column for cluster users and calls openAdapter; openAdapter attaches a new
 * adapter and fills in the labels.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraMtdBscModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class InfraMtdBscFragment extends Fragment {
    private RecyclerView rvInfraMtd, rv_dates;
    private TextView tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7, tvCircleName;
    private View tableRow;
    private TableLayout tableLayoutInfraMtd;

    private List<InfraMtdBscModel> models = new ArrayList<>();
    private Context mContext;
    private List<String> days = new ArrayList<>();
    private String userType;
    private String zoneId;

    /**
     * Keeps the caller's lists themselves rather than copies. The user type is read here, so a
     * fragment built with the no-argument constructor has none.
     */
    public InfraMtdBscFragment(Context mContext, List<InfraMtdBscModel> models, List<String> days, String zoneId) {
        this.models = models;
        this.mContext = mContext;
        // Clears only the field's own initial empty list before the field is pointed at the
        // argument, so the caller's list is never cleared.
        this.days.clear();
        this.days = days;
        this.zoneId=zoneId;
        userType = WfmPlugin.getUserType(mContext);
    }

    /**
     * The platform uses this constructor when it recreates the fragment. Models and days then stay
     * empty and zoneId and userType stay null, so the list is empty and the header keeps its
     * layout text.
     */
    public InfraMtdBscFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A fragment made without a context, or given a null one, falls back to its host's
        // context.
        if (mContext == null) {
            mContext = getContext();
        }
        View view = inflater.inflate(R.layout.fragment_infra_mtd_bsc, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rvInfraMtd = view.findViewById(R.id.rv_infra_mtd);
        tvDay1 = view.findViewById(R.id.tv_day1);
        tvDay2 = view.findViewById(R.id.tv_day2);
        tvDay3 = view.findViewById(R.id.tv_day3);
        tvDay4 = view.findViewById(R.id.tv_day4);
        tvDay5 = view.findViewById(R.id.tv_day5);
        tvDay6 = view.findViewById(R.id.tv_day6);
        tvDay7 = view.findViewById(R.id.tv_day7);
        tvCircleName = view.findViewById(R.id.tv_circle_name);

        // Matches the adapter, which shows cluster names for the same user type.
        if (userType != null && userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
            tvCircleName.setText("CLUSTER/CE");
        }
        openAdapter();
    }
    private void openClusterAdapterForClusterUser() {
        InfraMtdBscAdapter infraMtdAdapter = new InfraMtdBscAdapter(mContext, models,zoneId);
        rvInfraMtd.setLayoutManager(new LinearLayoutManager(mContext));
        rvInfraMtd.setAdapter(infraMtdAdapter);
        if (days.size() != 0) {
            tvDay1.setText(days.get(0));
            tvDay2.setText(days.get(1));
            tvDay3.setText(days.get(2));
            tvDay4.setText(days.get(3));
            tvDay5.setText(days.get(4));
            tvDay6.setText(days.get(5));
            tvDay7.setText(days.get(6));
        }

    }

    /**
     * Builds a new adapter each time the view is created. Labels are set only when days is
     * non-empty, and then it must hold at least seven entries: with five entries, get(5) throws.
     * Entries past the seventh are ignored.
     */
    private void openAdapter() {
        InfraMtdBscAdapter infraMtdAdapter = new InfraMtdBscAdapter(mContext, models,zoneId);
        rvInfraMtd.setLayoutManager(new LinearLayoutManager(mContext));
        rvInfraMtd.setAdapter(infraMtdAdapter);
        if (days.size() != 0) {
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
