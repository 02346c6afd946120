/*
 * Shows an outage-versus-infra screen: a two-slice pie chart with percentage legends, two headline
 * counts, and a tappable table of per-circle rows. onCreate runs everything in a fixed order.
 * addDummyData sets the static counts, then openPieChart copies them into the static code, colour
 * and distribution lists, hands those to PieChartConfiguration, and has setCustomLegends derive
 * percentages from the same lists. The table is built afterwards from outageInfraModelList, one
 * inflated row per model, with the first row styled as a header.
 */
package com.talmelix.mobile.wfm.reports.sample;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.charts.PieChartConfiguration;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class OutageVsInfraPieChartActivity extends AppCompatActivity {
    private static final String TAG = OutageVsInfraPieChartActivity.class.getName();
    private OutageInfraAdapter mOutageInfraAdapter;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivSubmit;
    private APIInterface apiInterface;
    private String token;
    private String dayOrMtd;
    ProgressDialog pDialog;
    /**
     * Static, so every instance of this activity shares these three parallel lists; index i in
     * each describes the same slice. openPieChart clears them before refilling, which keeps a
     * recreated activity from appending a second set of slices.
     */
    private static List<String> code = new ArrayList<>();
    private static List<Integer> colors = new ArrayList<>();
    private static List<Float> distribution = new ArrayList<>();
    private PieChart mPieChart;
    /**
     * Static counts written by addDummyData and read by openPieChart. They must be set before
     * openPieChart runs, or the slices use whatever an earlier instance left (0.0 on first load).
     */
    private static double mTotalOutages;
    private static double mInfraOutages;
    private Call<JSONObject> jsonObjectCall;
    // Widgets.
    private TableLayout tableLayoutOutageInfra;
    private View tableRow;
    private TableRow tableRowCircle;
    private TextView tvTotalOutagesNumber;
    private TextView tvInfraAlarmNumber;
    private List<OutageInfraModel>outageInfraModelList = new ArrayList<>();

    private String test = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outage_vs_infra);

        tvTotalOutagesNumber = findViewById(R.id.tv_total_outages_number);
        tvInfraAlarmNumber = findViewById(R.id.tv_infra_alarm_number);
        ivSubmit = findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Outage vs Infra");
        // Null when the launching intent carries no DAY_MTD extra; it is passed unchanged to the
        // chart setup.
        dayOrMtd = getIntent().getStringExtra(ConstantValues.DAY_MTD);

        mPieChart = (PieChart) findViewById(R.id.pie_chart);

        tableLayoutOutageInfra = findViewById(R.id.tableLayoutOutageInfra);

        addDummyData();
        internetConnectionGetData();

        // Runs before the table rows below are inflated. The lookups in setCustomLegends use the
        // same ids as the row layout, so at this point they can only match views in the activity
        // layout.
        openPieChart();

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backNavigationImplementation();
            }
        });

//------------------------------------ Dummy data----------------------------------------------------------------

        tvInfraAlarmNumber.setText("18811");
        tvTotalOutagesNumber.setText("3390");

        outageInfraModelList.clear();
        outageInfraModelList.add( new OutageInfraModel("Circle", "", "Total Outages", "Infra Alarms"));
        outageInfraModelList.add( new OutageInfraModel("ANE", "121", "31", "21"));
        outageInfraModelList.add( new OutageInfraModel("DL", "121", "31", "21"));
        outageInfraModelList.add( new OutageInfraModel("AE", "121", "31", "21"));
        outageInfraModelList.add( new OutageInfraModel("AFSS", "121", "31", "21"));
        outageInfraModelList.add( new OutageInfraModel("FSS", "121", "31", "21"));

        for (int i = 0; i < outageInfraModelList.size(); i++) {
            // Inflated with a null parent, so the row root's layout_ attributes are not applied;
            // addView then gives it TableLayout's default layout parameters.
            tableRow = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tablel_layout_outage_infra, null, false);


            TextView tvCircleName = tableRow.findViewById(R.id.tv_circle_name);
            TextView tvTotalOutages = tableRow.findViewById(R.id.tv_total_outages);
            TextView tvInfraAlarm = tableRow.findViewById(R.id.tv_infra_alarm);
            tvCircleName.setText(outageInfraModelList.get(i).getCircleName());
            tvTotalOutages.setText(outageInfraModelList.get(i).getTotalOutage());
            tvInfraAlarm.setText(outageInfraModelList.get(i).getInfraAlarms());


            // Borders are applied only on API 16 and above, where View.setBackground exists; older
            // devices keep the row layout's own backgrounds. Row 0 gets the blue header border,
            // every other row the plain one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                if (i == 0) {
                    tvCircleName.setBackground(getResources().getDrawable(R.drawable.table_row_border_blue_bg));
                    tvTotalOutages.setBackground(getResources().getDrawable(R.drawable.table_row_border_blue_bg));
                    tvInfraAlarm.setBackground(getResources().getDrawable(R.drawable.table_row_border_blue_bg));
                }else{
                    tvCircleName.setBackground(getResources().getDrawable(R.drawable.table_row_border));
                    tvTotalOutages.setBackground(getResources().getDrawable(R.drawable.table_row_border));
                    tvInfraAlarm.setBackground(getResources().getDrawable(R.drawable.table_row_border));
                }
            }
            tableLayoutOutageInfra.addView(tableRow);
            // Copied into a final local so the anonymous listener can capture the index; tapping
            // row 0 toasts the header label "Circle".
            final int finalI = i;
            tableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getApplicationContext(), outageInfraModelList.get(finalI).getCircleName(), Toast.LENGTH_SHORT).show();
                }
            });
        }


    }


    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Called only when there is saved state, after onStart; it reads back the string written
        // in onSaveInstanceState.
        test = savedInstanceState.getString("test");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The field is overwritten with a fixed string just before saving, so the restored value
        // is always that string.
        test = "onSaveInstanceState data";
        outState.putString("test", test);
    }

    @Override
    public void onStateNotSaved() {
        super.onStateNotSaved();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Applies the slide-right animation pair and closes the activity, returning to whatever is
     * below it in the back stack.
     */
    private void backNavigationImplementation() {
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    private void addDummyData() {
        mTotalOutages = 30;
        // Infra gets 270 and outages 30, which setCustomLegends turns into 90% and 10%.
        mInfraOutages = 270;
    }

    private void openPieChart() {
        colors.clear();
        code.clear();
        distribution.clear();
        colors.add(getResources().getColor(R.color.saffron)); // orange
        colors.add(getResources().getColor(R.color.lightBlue)); // light blue

        code.add("Infra ");
        code.add("Outages");

        // The doubles are narrowed to float because distribution holds Float. Infra is added first
        // so it lines up with its label and colour at index 0.
        distribution.add((float) mInfraOutages);
        distribution.add((float) mTotalOutages);

        PieChartConfiguration.openPieChart(OutageVsInfraPieChartActivity.this, "outageVsInfra",
                mPieChart, code, colors, distribution, dayOrMtd);

        setCustomLegends();
    }

    private void setCustomLegends() {

        // Legend views by slice index: 0 is infra, 1 is outages. The loops below assume
        // distribution has at most two entries; a third would make get throw
        // IndexOutOfBoundsException.
        ArrayList<TextView> textViewArrayList = new ArrayList<>();

        TextView tvInfraAlarms = (TextView) findViewById(R.id.tv_infra_alarm);
        TextView tvOutagesNo = (TextView) findViewById(R.id.tv_total_outages);

        textViewArrayList.add(tvInfraAlarms);
        textViewArrayList.add(tvOutagesNo);

        //------------------------------ Percentage-----------------------------------

        Float totalDistribution = 0.0f;
        // Sum of all slices; with the values from addDummyData, 270 + 30 = 300.
        for (int i = 0; i < distribution.size(); i++) {
            totalDistribution = totalDistribution + distribution.get(i);
        }
        for (int i = 0; i < distribution.size(); i++) {
            textViewArrayList.get(i).setVisibility(View.VISIBLE);
            // Share of the total, e.g. 270 / 300 * 100 = 90.0 and 30 / 300 * 100 = 10.0. If every
            // slice is 0, 0 / 0 gives NaN and the text reads NaN%.
            Float percentage = (distribution.get(i) / totalDistribution) * 100;
            // The label keeps the trailing space in "Infra ", so it reads "Infra , 90.0%". The
            // float is printed with Java's default formatting, not rounded.
            textViewArrayList.get(i).setText(code.get(i) + ", " + percentage + "%");

        }


    }

    private void internetConnectionGetData() {


    }
}
