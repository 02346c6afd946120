/*
 * Shows a one-screen day summary of Bsc, Hub and Normal counts per circle, taken from a serialized
 * response model in the launching Intent, with a computed "Grand Total" row appended last.
 * onCreate binds the title view and reads the user type, then getIntentData fills modelList and
 * initView hands that list to OutageInfraDaySummaryAdapter. Which extra is read, outage or infra,
 * depends on the global ConstantValues.OUTAGE_INFRA_DAY_MTD, not on anything in the Intent.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinfraday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraDayResponseDetailsModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageAndInfraDayModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageDayResponseDetailsModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class OutageInfraDaySummaryActivity extends AppCompatActivity {

    private ImageView ivSubmit;

    private TextView tvTitle;
    private RecyclerView rvOutageInfraSummary;

    private String userType;
    private ImageView ivBack;
    private TextView tvCircleName;

    /**
     * Rows shown in the list; getIntentData replaces it with the list returned by the response
     * model's getter and appends the total row to that list.
     */
    private List<OutageAndInfraDayModel> modelList = new ArrayList<>();

    @Override
    protected void onResume() {
        // Login history is reported on every return to the foreground; both callbacks ignore the
        // result.
        super.onResume();
        // For user login history
        UserInfo.sendUserInfo(this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String response) {
            }
            @Override
            public void onFail(String errorMsg) {
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outage_infra_day_summary);

        ivSubmit =(ImageView) findViewById(R.id.ivSubmit);
        // The submit icon is hidden because this screen only displays data.
        ivSubmit.setVisibility(View.GONE);

        // tvTitle must be bound before getIntentData, which writes the title into it.
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // userType is read before initView, which uses it to choose the header label.
        userType = WfmPlugin.getUserType(this);
        getIntentData();
        initView();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        intent.getStringExtra("mtd");

        // If OUTAGE_INFRA_DAY_MTD matches neither mode below, the list stays empty and no total
        // row is added.
        modelList.clear();

        String title = intent.getStringExtra("title");
        tvTitle.setText(title);
        if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("DAY_OUTAGE")) {
            OutageDayResponseDetailsModel outageDayResponseDetailsModel = (OutageDayResponseDetailsModel) intent.getSerializableExtra("OutageDayResponseDetailsModel");

            modelList = outageDayResponseDetailsModel.getDayAndMtdOutAge();
            // A null list becomes empty, so the total row is still added, with every count at 0.
            if (modelList == null) {
                modelList = new ArrayList<>();
            }

            // Null or blank counts add 0; any other value must be a decimal integer string, since
            // Integer.parseInt throws otherwise. Example: Bsc values "3", "" and "5" give BscCount
            // 8.
            int BscCount = 0;
            int HubCount = 0;
            int NormalCount = 0;
            for (int i = 0; i < modelList.size(); i++) {

                if (modelList.get(i).getBsc() != null && !modelList.get(i).getBsc().equalsIgnoreCase("")) {
                    BscCount = BscCount + Integer.parseInt(modelList.get(i).getBsc());
                } else {
                    BscCount = BscCount + 0;
                }
                if (modelList.get(i).getHub() != null && !modelList.get(i).getHub().equalsIgnoreCase("")) {
                    HubCount = HubCount + Integer.parseInt(modelList.get(i).getHub());
                } else {
                    HubCount = HubCount + 0;
                }

                if (modelList.get(i).getNormal() != null && !modelList.get(i).getNormal().equalsIgnoreCase("")) {
                    NormalCount = NormalCount + Integer.parseInt(modelList.get(i).getNormal());
                } else {
                    NormalCount = NormalCount + 0;
                }
            }
            // The total row goes last because the adapter styles the last position as the total.
            OutageAndInfraDayModel model = new OutageAndInfraDayModel();
            model.setCircle("Grand Total");
            model.setBsc(String.valueOf(BscCount));
            model.setHub(String.valueOf(HubCount));
            model.setNormal(String.valueOf(NormalCount));
            modelList.add(model);
        } else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("DAY_INFRA")) {
            // Same steps as the outage branch, but with the infra extra key and getter.
            InfraDayResponseDetailsModel infraDayResponseDetailsModel = (InfraDayResponseDetailsModel) intent.getSerializableExtra("InfraDayResponseDetailsModel");
            modelList = infraDayResponseDetailsModel.getDayAndMtdInfra();
            if (modelList == null) {
                modelList = new ArrayList<>();
            }

            // Counts are summed the same way as in the outage branch.
            int BscCount = 0;
            int HubCount = 0;
            int NormalCount = 0;

            for (int i = 0; i < modelList.size(); i++) {

                if (modelList.get(i).getBsc() != null && !modelList.get(i).getBsc().equalsIgnoreCase("")) {
                    BscCount = BscCount + Integer.parseInt(modelList.get(i).getBsc());
                } else {
                    BscCount = BscCount + 0;
                }
                if (modelList.get(i).getHub() != null && !modelList.get(i).getHub().equalsIgnoreCase("")) {
                    HubCount = HubCount + Integer.parseInt(modelList.get(i).getHub());
                } else {
                    HubCount = HubCount + 0;
                }

                if (modelList.get(i).getNormal() != null && !modelList.get(i).getNormal().equalsIgnoreCase("")) {
                    NormalCount = NormalCount + Integer.parseInt(modelList.get(i).getNormal());
                } else {
                    NormalCount = NormalCount + 0;
                }
            }

            // Appended last, as in the outage branch, so the adapter styles it as the total.
            OutageAndInfraDayModel model = new OutageAndInfraDayModel();
            model.setCircle("Grand Total");
            model.setBsc(String.valueOf(BscCount));
            model.setHub(String.valueOf(HubCount));
            model.setNormal(String.valueOf(NormalCount));
            modelList.add(model);
        }
    }

    private void initView() {
        rvOutageInfraSummary = (RecyclerView) findViewById(R.id.rv_outage_infra_summary);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backNavigationImplementation();
            }
        });

        tvCircleName = (TextView) findViewById(R.id.tvCircleName);
        // Cluster users get a different header label; other users keep the layout's text.
        if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
            tvCircleName.setText("CLUSTER / CE");
        }

        // The layout manager is set before the adapter is attached.
        rvOutageInfraSummary.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        updateCEUserRecyclerView();

    }
    private void backNavigationImplementation()
    {
        // Applies the slide-right transition, then closes the screen.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }
    private void updateCEUserRecyclerView() {
        // Called once from initView, after getIntentData has built the final list including the
        // total row.
        OutageInfraDaySummaryAdapter adapter = new OutageInfraDaySummaryAdapter(this, modelList);
        rvOutageInfraSummary.setAdapter(adapter);
    }
}
