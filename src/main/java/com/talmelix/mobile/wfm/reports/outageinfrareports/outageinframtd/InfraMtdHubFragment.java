/*
 * Builds the hub month-to-date screen from a model list, seven day labels and a zone id, all
 * passed through the constructor rather than fragment arguments. onCreateView resolves the context
 * before inflating. initView then finds the header and list views, sets a cluster column header
 * for cluster users, and openAdapter attaches InfraMtdHubAdapter and writes the day labels.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageMtdHubModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class InfraMtdHubFragment extends Fragment  {
    private Context mContext;
    private TableLayout tableLayoutInfraMtd;
    private RecyclerView rv_dates;
    private View tableRow;
    private TextView tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7;
    private RecyclerView rvInfraMtd;
    private TextView tvCircleName;
    private List<OutageMtdHubModel> modelList = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private String zoneId,userType;

    /**
     * Used when the system re-creates the fragment. It gets no models, days, zone or user type, so
     * an empty table with default headers is shown.
     */
    public InfraMtdHubFragment() {
    }

    /**
     * All arguments are kept by reference. The adapter built later shares this same model list and
     * writes its expansion flags into it.
     */
    public InfraMtdHubFragment(Context context, List<OutageMtdHubModel> models,
                               List<String> dates, String strZoneid) {
        this.mContext = context;
        this.modelList = models;
        // Empties only the field's initial list before it is replaced. A null dates list would
        // fail later in openAdapter.
        days.clear();
        this.days = dates;
        this.zoneId = strZoneid;
        // Read once from the passed context, so a fragment made by the empty constructor keeps a
        // null user type.
        userType=WfmPlugin.getUserType(context);

        Log.d("InfraMtdHubFragment= ", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the host's context when the empty constructor was used, because the
        // adapter needs a non-null context to inflate rows and load drawables.
        if (mContext == null) {
            mContext = getContext();
        }
        View rootView = inflater.inflate(R.layout.fragment_infra_mtd_hub, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        rvInfraMtd = rootView.findViewById(R.id.rv_infra_mtd);
        tvDay1 = rootView.findViewById(R.id.tv_day1);
        tvDay2 = rootView.findViewById(R.id.tv_day2);
        tvDay3 = rootView.findViewById(R.id.tv_day3);
        tvDay4 = rootView.findViewById(R.id.tv_day4);
        tvDay5 = rootView.findViewById(R.id.tv_day5);
        tvDay6 = rootView.findViewById(R.id.tv_day6);
        tvDay7 = rootView.findViewById(R.id.tv_day7);
        tvCircleName = rootView.findViewById(R.id.tv_circle_name);

        // Null-checked for the empty-constructor case, and matched ignoring case.
        if (userType!=null && userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER))
        {
            tvCircleName.setText("CLUSTER/CE");

        }
        openAdapter();
    }

    private void openAdapter() {
        // A new adapter is made each time the view is created. Expansion state still persists
        // because it lives on the shared models.
        InfraMtdHubAdapter adapter = new InfraMtdHubAdapter(mContext, modelList,zoneId);
        rvInfraMtd.setLayoutManager(new LinearLayoutManager(mContext));
        rvInfraMtd.setAdapter(adapter);

        // set days for display

        if (days.size() != 0) {

            // A non-empty list must hold at least seven labels. Extra labels are ignored, and an
            // empty list keeps the layout's own text.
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
