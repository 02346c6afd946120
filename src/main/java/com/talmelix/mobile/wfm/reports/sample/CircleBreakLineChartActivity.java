/*
 * Shows a screen that pairs a fixed circle table with a one-series line chart, with all values
 * built in code. onCreate reads the title from the "selectedSeries" intent extra, fills the table
 * through initializeView, then styles the chart. It loads eleven points from dataValue1 and labels
 * the x axis with the eleven names from getCircleNameList through MyAxisValueEventFormatter.
 * Points and names are joined only by index, so the two lists must keep the same length and order.
 * The back icon closes the screen with a slide animation.
 */
package com.talmelix.mobile.wfm.reports.sample;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.List;

public class CircleBreakLineChartActivity extends AppCompatActivity {

    private ImageView ivBack,ivSubmit;
    private TextView tvTitle;
    private LineChart mLineChart;
    private View tableRow;
    private TableLayout tableLayoutOutageInfra;

    /**
     * Table rows in display order, with the header row at index 0; initializeView clears and
     * refills it.
     */
    private List<CircleBscHubNormalModel> circleBscHubNormalList = new ArrayList<>();
    private String token;
    private String toolbarTitle;
    private int maxValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_breakup_chart);

        ivSubmit = findViewById(R.id.ivSubmit);
        ivSubmit.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tvTitle);

        // Must run after tvTitle is found, because getIntentValue writes the title into it.
        getIntentValue();

        ivBack = findViewById(R.id.ivBack);
        tableLayoutOutageInfra= (TableLayout) findViewById(R.id.tableLayoutOutageInfra);


        // Must run after tableLayoutOutageInfra is found, because each table row is appended to
        // it.
        initializeView();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationImplementation();
            }
        });

        mLineChart =  findViewById(R.id.lineChart);
        mLineChart.setTouchEnabled(true);

        // Only double tap zoom is turned off; touch stays on, so the chart's other gestures still
        // respond.
        mLineChart.setDoubleTapToZoomEnabled(false);

        mLineChart.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

        XAxis xAxis =  mLineChart.getXAxis();
        xAxis.setDrawGridLines(true);
        // Only the left axis shows values; the right axis keeps a white grid color but draws no
        // labels.
        mLineChart.getAxisRight().setDrawLabels(false);
        mLineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.mdtp_white));
        // No extra space is added before the first x value, so the point at x 0 sits on the
        // chart's left edge.
        xAxis.setSpaceMin(0.0f);

        // Eight x labels are requested for eleven points, so some circle names can be skipped at
        // the default zoom.
        xAxis.setLabelCount(8);
        xAxis.setGridColor(getResources().getColor(R.color.mdtp_white));
        mLineChart.getAxisLeft().setDrawAxisLine(false);
        mLineChart.getAxisRight().setGridColor(getResources().getColor(R.color.mdtp_white));

        // "BSC" is the legend label; the set is styled further below after setData, and the
        // invalidate at the end redraws with those settings.
        LineDataSet lineDataSet1 = new LineDataSet(dataValue1(), "BSC");

        ArrayList<ILineDataSet> dataSets1 = new ArrayList<>();
        dataSets1.add(lineDataSet1);

        LineData data = new LineData(dataSets1);
        mLineChart.setData(data);

        mLineChart.getLegend().setXEntrySpace(50f);
        mLineChart.getLegend().setForm(Legend.LegendForm.LINE);
        mLineChart.getLegend().setFormSize(20);
        mLineChart.getLegend().setTextColor(getResources().getColor(R.color.mdtp_white));
        mLineChart.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);

        // Both y axes start at zero rather than at the smallest value, 18 at x 10, so every height
        // is measured from zero.
        mLineChart.getAxisLeft().setAxisMinValue(0);
        mLineChart.getAxisRight().setAxisMinValue(0);
        mLineChart.setDrawBorders(true);
        mLineChart.setBorderColor(getResources().getColor(R.color.mdtp_white));

        lineDataSet1.setColors(getResources().getColor(R.color.lightBlue));
        lineDataSet1.setValueTextColor(getResources().getColor(R.color.lightBlue));
        lineDataSet1.setValueTextSize(10f);
        lineDataSet1.setLineWidth(2);
        lineDataSet1.setCircleColorHole(getResources().getColor(R.color.lightBlue));
        lineDataSet1.setCircleColor(getResources().getColor(R.color.lightBlue));
        lineDataSet1.setDrawFilled(true);
        // CUBIC_BEZIER draws a smoothed curve through the points instead of straight segments, and
        // with the fill on, the area under that curve is shaded.
        lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // Index i of this array labels the point at x i; for example x 5, value 425, is labelled
        // "MPCG".
        final String[] circleNames = getCircleNameList().toArray(new String[0]);


        xAxis.setValueFormatter(new MyAxisValueEventFormatter(circleNames));
        xAxis.setTextColor(getResources().getColor(R.color.mdtp_white));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        mLineChart.getLayoutParams();
        getWindowManager().getDefaultDisplay();

        // An empty description replaces the library's default corner text.
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        // Forces a redraw after all styling, since data set and axis properties were changed after
        // setData.
        mLineChart.invalidate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = newConfig.orientation;
        }
    }


    /**
     * Maps an x axis value to a circle name by index. The float is cast to int, which truncates,
     * so 2.0 and 2.7 both give values[2], "DL" here. Only values from 0 up to the array's last
     * index have a name, so the chart's x range must stay inside the array.
     */
    public class MyAxisValueEventFormatter implements IAxisValueFormatter {

        private String[] values;

        public MyAxisValueEventFormatter(String[] circleNames) {
            values = circleNames;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return values[(int)value];
        }
    }


    /**
     * Rebuilds the list with a header row and six circle rows, then inflates one row view per item
     * and appends it to tableLayoutOutageInfra in list order.
     */
    private void initializeView(){
        circleBscHubNormalList.clear();
        // Header row; its blank second value fills the circleId slot, which the table never shows.
        circleBscHubNormalList.add(new CircleBscHubNormalModel("CIRCLE", "", "BSC", "HUB","NORMAL"));
        circleBscHubNormalList.add(new CircleBscHubNormalModel("ANE", "21", "6", "10","10"));
        circleBscHubNormalList.add(new CircleBscHubNormalModel("AP", "10", "10", "10","10"));
        circleBscHubNormalList.add(new CircleBscHubNormalModel("DL", "61", "6", "10","10"));
        circleBscHubNormalList.add(new CircleBscHubNormalModel("HP", "2", "61", "10","10"));
        circleBscHubNormalList.add(new CircleBscHubNormalModel("KL", "61", "6", "10","10"));
        circleBscHubNormalList.add(new CircleBscHubNormalModel("MH", "20", "6", "10","10"));


        for(int i = 0; i< circleBscHubNormalList.size(); i++){
            // A new row view per item, inflated without a parent so it can be added to the table
            // below; the tableRow field holds only the latest one.
            tableRow = LayoutInflater.from(getApplicationContext()).inflate(R.layout.table_layout_tower_type, null, false);

            TextView tvCircleName =tableRow.findViewById(R.id.tv_circle_name);
            TextView tvBsc =tableRow.findViewById(R.id.tv_bsc);
            TextView tvHub =tableRow.findViewById(R.id.tv_hub);
            TextView tvNormal =tableRow.findViewById(R.id.tv_normal);

            // Four of the model's five values are shown; for example the ANE row reads ANE, 6, 10,
            // 10, because "21" is its circleId.
            tvCircleName.setText(circleBscHubNormalList.get(i).getCircleName());
            tvBsc.setText(circleBscHubNormalList.get(i).getBsc());
            tvHub.setText(circleBscHubNormalList.get(i).getHub());
            tvNormal.setText(circleBscHubNormalList.get(i).getNormal());

            // change bg color for header
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                // View.setBackground exists from API 16, so older devices keep the layout's own
                // backgrounds; index 0 is the header, built first in the list.
                if(i==0){
                    tvCircleName.setBackground(getResources().getDrawable(R.drawable.table_row_border_blue_bg));
                    tvBsc.setBackground(getResources().getDrawable(R.drawable.table_row_border_blue_bg));
                    tvHub.setBackground(getResources().getDrawable(R.drawable.table_row_border_blue_bg));
                    tvNormal.setBackground(getResources().getDrawable(R.drawable.table_row_border_blue_bg));
                } else {
                    tvCircleName.setBackground(getResources().getDrawable(R.drawable.table_row_border));
                    tvBsc.setBackground(getResources().getDrawable(R.drawable.table_row_border));
                    tvHub.setBackground(getResources().getDrawable(R.drawable.table_row_border));
                    tvNormal.setBackground(getResources().getDrawable(R.drawable.table_row_border));
                }
            }

            tableLayoutOutageInfra.addView(tableRow);

        }

    }

    /**
     * Eleven points at x 0 to 10, one for each name in getCircleNameList; the peak is 425 at x 5.
     */
    private List<Entry> dataValue1(){

        ArrayList<Entry> data = new ArrayList<>();

        data.add(new Entry(0, 32f));
        data.add(new Entry(1, 130f));
        data.add(new Entry(2, 91f));
        data.add(new Entry(3, 180f));
        data.add(new Entry(4, 107f));
        data.add(new Entry(5, 425f));
        data.add(new Entry(6, 77f));
        data.add(new Entry(7, 50f));
        data.add(new Entry(8, 407f));
        data.add(new Entry(9, 107f));
        data.add(new Entry(10, 18f));

        return data;

    }

    private List<Entry> dataValue2(){

        ArrayList<Entry> data = new ArrayList<>();

        data.add(new Entry(0, 6f));
        data.add(new Entry(1, 136f));
        data.add(new Entry(2, 61f));
        data.add(new Entry(3, 9f));
        data.add(new Entry(4, 0f));
        data.add(new Entry(5, 1f));
        data.add(new Entry(6, 196f));
        data.add(new Entry(7, 3f));
        data.add(new Entry(8, 1f));
        data.add(new Entry(9, 198f));
        data.add(new Entry(10, 0f));
        return data;

    }

    private List<Entry> dataValue3(){

        ArrayList<Entry> data = new ArrayList<>();

        data.add(new Entry(0, 10f));
        data.add(new Entry(1, 10f));
        data.add(new Entry(2, 20f));
        data.add(new Entry(3, 9f));
        data.add(new Entry(4, 2f));
        data.add(new Entry(5, 11f));
        data.add(new Entry(6, 90f));
        data.add(new Entry(7, 60f));
        data.add(new Entry(8, 1f));
        data.add(new Entry(9, 121f));
        data.add(new Entry(10, 0f));
        return data;

    }

    /**
     * Order matters: the name at position i labels the chart point at x i, so inserting or
     * reordering a name shifts every label after it.
     */
    private ArrayList<String> getCircleNameList(){
        ArrayList<String> circleNames = new ArrayList<>();

        circleNames.add("ANE");
        circleNames.add("AP");
        circleNames.add("DL");
        circleNames.add("HP");
        circleNames.add("KL");
        circleNames.add("MH");
        circleNames.add("MPCG");
        circleNames.add("MUM");
        circleNames.add("PUNE");
        circleNames.add("RAJ");
        circleNames.add("TN");
        return circleNames;
    }

    /**
     * Called from the back icon; sets the slide animation pair and closes this activity.
     */
    private void backNavigationImplementation () {
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Reads the title from the "selectedSeries" extra; if the extra is absent the value is null,
     * and the TextView then shows empty text.
     */
    private void getIntentValue() {
        String selectedSeriesName = getIntent().getStringExtra("selectedSeries");

        toolbarTitle = selectedSeriesName;
        tvTitle.setText(toolbarTitle);
    }

}
