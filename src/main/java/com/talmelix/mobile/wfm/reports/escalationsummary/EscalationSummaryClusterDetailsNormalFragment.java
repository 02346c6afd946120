/*
 * Shows the rows of the escalation site list whose Classification is "Normal", in a vertical
 * RecyclerView, or an error text when none match. The activity passes its context, the shared row
 * list and the outage flag into the constructor. initView, run from onCreateView, copies the
 * matching rows into a new list and gives that copy, with isOutage, to the adapter, so the shared
 * list is never changed.
 */
package com.talmelix.mobile.wfm.reports.escalationsummary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.List;

public class EscalationSummaryClusterDetailsNormalFragment extends Fragment {

    private TextView tvErrorMessage;

    private RecyclerView rvEscalationSiteDetails;
    private EscalationClusterDetailsAdapter adapter;
    private List<EscalationClusterSiteDetailsModel> modelList = new ArrayList<>();
    private Context mContext;
    private boolean isOutage;

    public EscalationSummaryClusterDetailsNormalFragment(Context mContext, List<EscalationClusterSiteDetailsModel> modelList, boolean isOutage) {
        this.mContext = mContext;
        this.modelList =modelList;
        this.isOutage =isOutage;
    }

    /**
     * Leaves modelList empty and mContext null, so a fragment built through this constructor only
     * shows the error text.
     */
    public EscalationSummaryClusterDetailsNormalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_escalation_summary_normal, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rvEscalationSiteDetails = view.findViewById(R.id.rv_escalation_normal_site_details);
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage);

        List<EscalationClusterSiteDetailsModel> normallist = new ArrayList<>();

        for (int i = 0; i < modelList.size(); i++) {
            // The comparison ignores case, so "NORMAL" and "normal" both match, while "" from a
            // missing field matches none of the three tabs.
            if (modelList.get(i).getClassification().equalsIgnoreCase("Normal")) {
                normallist.add(modelList.get(i));
            }
        }
        // With no matching rows, the RecyclerView gets no adapter and the error text stays
        // visible.
        if (normallist.size() != 0) {
            tvErrorMessage.setVisibility(View.GONE);
            adapter = new EscalationClusterDetailsAdapter(mContext, normallist, isOutage);
            rvEscalationSiteDetails.setLayoutManager(new LinearLayoutManager(mContext));
            rvEscalationSiteDetails.setAdapter(adapter);
        } else {
            tvErrorMessage.setVisibility(View.VISIBLE);
        }
    }
}
