/*
 * Shows a month-to-date summary screen made of collapsible zone sections, each holding a pager
 * with three tabs: BSC, HUB and NORMAL. On create it reads the title extra, wires every view, and
 * fetches the section sent as ZoneID "1" at once; the sections tied to ZoneID "3" and "4" are
 * fetched only when their header is tapped while they hold no data. Each fetch posts a small JSON
 * body and picks the infra or outage endpoint from ConstantValues.OUTAGE_INFRA_DAY_MTD. It then
 * hands the responseDetail object to OutageSummaryJsonMapping, and builds a pager adapter only
 * when all four lists that mapper returns are non-empty. Per-zone boolean flags, written in the
 * Retrofit callbacks and read by the header click handlers, decide what a header tap does. A
 * separate set of private parsing methods fills the activity's own days and model lists, which
 * setupViewPagerWestZone reads.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.NOCModule.http.APIClient;
import com.talmelix.mobile.wfm.NOCModule.http.APIInterface;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraMtdBscModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraMtdBtsModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageMtdHubModel;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.utility.CustomViewPager;
import com.talmelix.mobile.wfm.utility.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds view references for each zone section, the Call object of each zone's latest request, and
 * the flags that record whether each zone's last response produced data.
 */
public class OutageInfraMtdSummaryActivity extends AppCompatActivity {

    /**
     * Comes from the "title" intent extra and is written into tvTitle by initView; it is null when
     * the extra is absent.
     */
    private String title;
    /**
     * Pager for the section requested with ZoneID "1". initView blocks swipes on it, and each
     * successful response for that zone gives it a new adapter.
     */
    private CustomViewPager mViewPagerWestZone =null;
    private CustomViewPager mViewPagerEastZone =null;
    private CustomViewPager mViewPagerSouthZone =null;
    private CustomViewPager mViewPagerNorthZone =null;
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rvZones;
    private LinearLayout llMtdEastZone, llInfraMtdWestZone;
    private LinearLayout llInfraMtdNorthZone;
    private LinearLayout llMtdSouthZone;
    private TextView tvMtdSouthZone;
    private TextView tvMtdNorthZone;
    private TextView tvMtdEastZone;
    private InfraMtdDynamicPagerAdapter mInfraMtdDynamicPagerAdapter = null;
    private InfraMtdZonesAdapter zonesAdapter;
    private ImageView ivSubmit;
    private TextView tvMtdWestZone;
    /**
     * The three error views show the server's message, a fixed retry text, or the failure's
     * message, depending on which path ended the request.
     */
    private TextView tvWestZoneErrorMessage;
    private TextView tvEastZoneErrorMessage;
    private TextView tvCentralZoneErrorMessage;
    /**
     * Recreated from APIClient on every request rather than built once in onCreate.
     */
    APIInterface mApiInterface;
    private ArrayList<View> viewArrayList = new ArrayList<>();
    private InfraMtdPagerAdapter mtdPagerAdapter;
    /**
     * Set to true only after a Success response whose four mapped lists are all non-empty; the
     * header click handlers read these flags to choose between toggling a section and refetching.
     */
    private boolean isWestZoneDataAvailable;
    private boolean isEastZoneDataAvailable;
    private boolean isCentralZoneDataAvailable;
    /**
     * Each holds the Call from its zone's latest request. A Retrofit Call can be enqueued only
     * once, so each request assigns a new one in the endpoint branch that matches.
     */
    private Call<JsonObject> mMtdSummaryWestZoneCall;
    private Call<JsonObject> mMtdSummaryCentralZoneCall;
    private Call<JsonObject> mMtdSummaryEastZoneCall;
    /**
     * These four lists are filled only by the private JSON mapping methods and are appended to,
     * never cleared, so every parse adds to what is already there.
     */
    private List<InfraMtdBscModel> models = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    List<OutageMtdHubModel> outageMtdHubModelList = new ArrayList<>();
    List<InfraMtdBtsModel> infraMtdBtsModelList = new ArrayList<>();

    /**
     * Static, so it is shared by every instance of this activity and outlives it; onCreate sets it
     * before the first request, and every API call passes it.
     */
    private static String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before getIntentData and initView call findViewById, or
        // those lookups return null.
        setContentView(R.layout.action_outage_infra_mtd_summary);
        // Read before the first request below, because that request passes it straight to the API
        // interface.
        token = WfmPlugin.getToken_2(this);
        // Runs before initView because initView writes the title field into tvTitle.
        getIntentData();
        initView();
        // Only this zone is fetched on open; the east and central sections wait for a header tap.
        callOutageMtdSummaryWestZone();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports user info each time the screen resumes. Both callbacks are empty, so the outcome
        // never changes anything on this screen.
        UserInfo.sendUserInfo(this, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void getIntentData() {
        // getStringExtra returns null when the extra is missing, and TextView.setText(null) then
        // shows empty text.
        title = getIntent().getStringExtra("title");
        ivBack=findViewById(R.id.ivBack);
        // The back arrow leaves the screen through the same exit path that
        // backNavigationImplementation defines.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backNavigationImplementation();
            }
        });
    }

    /**
     * Parses raw infra JSON into days and the three model lists in a fixed order: addDays first,
     * then for each of BSC, HUB and BTS its row-building pass followed by its day-count pass. The
     * order matters because each count pass walks the list its builder just filled and matches
     * against days. A missing top-level array throws before anything is appended. A JSONException
     * inside a count pass stops the later passes but keeps whatever the earlier ones added.
     */
    private void InfraJsonMappingWestZone(String jsonData){
        try {
            JSONObject jsonObject=new JSONObject(jsonData);
            // The infra keys are WeeklyTrendInfra and MtdZoneWiseInfra; the outage parser reads
            // the OutAge keys instead, and both read FDateDetails.
            JSONArray infraWeeklyTrendJsonArray = jsonObject.getJSONArray("WeeklyTrendInfra");
            JSONArray mtdZoneWiseInfraJsonArray = jsonObject.getJSONArray("MtdZoneWiseInfra");
            JSONArray fDateDetailsJsonArray = jsonObject.getJSONArray("FDateDetails");
            addDays(fDateDetailsJsonArray);
            getBscCircleNameAndMtdCount(mtdZoneWiseInfraJsonArray,infraWeeklyTrendJsonArray);
            addBscMtdDaysCount(infraWeeklyTrendJsonArray);
            getHubCircleNameAndMtdCount(mtdZoneWiseInfraJsonArray,infraWeeklyTrendJsonArray);
            addHubMtdDaysCount(infraWeeklyTrendJsonArray);
            getBtsCircleNameAndMtdCount(mtdZoneWiseInfraJsonArray,infraWeeklyTrendJsonArray);
            addBtsMtdDaysCount(infraWeeklyTrendJsonArray);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    private void backNavigationImplementation() {
        // Requests the right-slide transition and then closes the activity, returning to whatever
        // screen opened it.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Runs the same pipeline as the infra parser but reads WeeklyTrendOutAge and
     * MtdZoneWiseOutAge; the local variable names keep the infra wording even though they hold
     * outage arrays.
     */
    private void OutageJsonMappingWestZone(String jsonData){
        try {
            JSONObject jsonObject=new JSONObject(jsonData);
            JSONArray infraWeeklyTrendJsonArray = jsonObject.getJSONArray("WeeklyTrendOutAge");
            JSONArray mtdZoneWiseInfraJsonArray = jsonObject.getJSONArray("MtdZoneWiseOutAge");
            JSONArray fDateDetailsJsonArray = jsonObject.getJSONArray("FDateDetails");
            addDays(fDateDetailsJsonArray);
            getBscCircleNameAndMtdCount(mtdZoneWiseInfraJsonArray,infraWeeklyTrendJsonArray);
            addBscMtdDaysCount(infraWeeklyTrendJsonArray);
            getHubCircleNameAndMtdCount(mtdZoneWiseInfraJsonArray,infraWeeklyTrendJsonArray);
            addHubMtdDaysCount(infraWeeklyTrendJsonArray);
            getBtsCircleNameAndMtdCount(mtdZoneWiseInfraJsonArray,infraWeeklyTrendJsonArray);
            addBtsMtdDaysCount(infraWeeklyTrendJsonArray);
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Fills the seven day counts of each BTS model from the weekly trend rows, using the "Normal"
     * field. It relies on infraMtdBtsModelList and days already being filled, so it must run after
     * getBtsCircleNameAndMtdCount and addDays.
     */
    private void addBtsMtdDaysCount(JSONArray infraWeeklyTrendJsonArray) throws JSONException {
        // For each circle it builds exactly one value per entry in days, in the order of days, so
        // that position j in daysList lines up with day j.
        for (int i = 0; i < infraMtdBtsModelList.size(); i++) {
            String circleId = infraMtdBtsModelList.get(i).getCircleId();
            String circleName = infraMtdBtsModelList.get(i).getCircleName();
            List<String> daysList = new ArrayList<>();
            // Every trend row is scanned again for each day, so the work is circles times days
            // times trend rows.
            for (int j = 0; j < days.size(); j++) {
                boolean isDayAvilable=false;
                for (int k = 0; k < infraWeeklyTrendJsonArray.length(); k++) {
                    JSONObject object = infraWeeklyTrendJsonArray.getJSONObject(k);
                    String circleIdCurrent = object.getString("CircleID");
                    String cdateCurrent = object.getString("CDate");
                    String btsValueCurrent = object.getString("Normal");
                    // Only the first two dash-separated parts of CDate are kept. For example, a
                    // CDate of "a-b-c" becomes "a-b", which is then compared with the FDate entry,
                    // ignoring case.
                    String[] split = cdateCurrent.split("-");
                    String con = "";
                    // The length test catches a CDate made only of dashes, because split drops
                    // trailing empty strings and returns an empty array for it. An empty CDate, or
                    // a CDate of this kind, leaves con empty, and an empty con matches only an
                    // empty day entry.
                    if (cdateCurrent.equalsIgnoreCase("") || split.length <= 0){
                        con = "";
                    }else {
                        con = split[0]+"-"+split[1];
                    }

                    // Circle IDs are compared ignoring case. Every matching row adds a value, so
                    // two rows for the same circle and day add two entries for that day.
                    if (circleId.equalsIgnoreCase(circleIdCurrent) && days.get(j).equalsIgnoreCase(con)){
                        daysList.add(btsValueCurrent);
                        isDayAvilable=true;
                }
                }
                // A day with no matching row still gets the text "0", so each day contributes at
                // least one entry.
                if (!isDayAvilable){
                    daysList.add("0");
                }

            }
            // Counts are stored only when exactly seven values were collected. For example, seven
            // days with one row each for five of them gives five values plus two "0" entries, and
            // all seven setters run. Six days, or one duplicated row, leaves the model's day
            // counts as they were built.
            if (daysList.size() == 7) {
                infraMtdBtsModelList.get(i).setDay1Count(daysList.get(0));
                infraMtdBtsModelList.get(i).setDay2Count(daysList.get(1));
                infraMtdBtsModelList.get(i).setDay3Count(daysList.get(2));
                infraMtdBtsModelList.get(i).setDay4Count(daysList.get(3));
                infraMtdBtsModelList.get(i).setDay5Count(daysList.get(4));
                infraMtdBtsModelList.get(i).setDay6Count(daysList.get(5));
                infraMtdBtsModelList.get(i).setDay7Count(daysList.get(6));
                daysList.clear();
            }
        }
    }

    /**
     * Appends one BTS model per MtdZoneWise row, taking CircleID, Circle and the month total from
     * "Normal". Empty strings fill the seven positions between the name and the total, and
     * addBtsMtdDaysCount later sets the day counts through setters. A row missing any of the three
     * keys is logged and skipped, while the other rows are still added.
     */
    private void getBtsCircleNameAndMtdCount(JSONArray mtdZoneWiseInfraJsonArray,
                                                  JSONArray infraWeeklyTrendJsonArray) {
        for (int i = 0; i < mtdZoneWiseInfraJsonArray.length(); i++) {
            try {
                JSONObject jsonObject = mtdZoneWiseInfraJsonArray.getJSONObject(i);
                String circleId = jsonObject.getString("CircleID");
                String circle = jsonObject.getString("Circle");
                String normal = jsonObject.getString("Normal");
                // The list follows the row order of the MtdZoneWise array, and addBtsMtdDaysCount
                // later walks it by index.
                infraMtdBtsModelList.add(new InfraMtdBtsModel(circleId,circle,"","","",
                        "","","","",normal));
            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Same day matching as the BTS pass, but reads the "Hub" field. It must run after
     * getHubCircleNameAndMtdCount has filled outageMtdHubModelList.
     */
    private void addHubMtdDaysCount(JSONArray infraWeeklyTrendJsonArray) throws JSONException {
        // Each hub model's circle ID drives the lookup, at the same cost of circles times days
        // times trend rows as the BTS pass.
        for (int i = 0; i < outageMtdHubModelList.size(); i++) {
            String circleId = outageMtdHubModelList.get(i).getCircleId();
            String circleName = outageMtdHubModelList.get(i).getCircleName();
            List<String> daysList = new ArrayList<>();
            for (int j = 0; j < days.size(); j++) {
                boolean isDayAvilable=false;
                for (int k = 0; k < infraWeeklyTrendJsonArray.length(); k++) {
                    JSONObject object = infraWeeklyTrendJsonArray.getJSONObject(k);
                    String circleIdCurrent = object.getString("CircleID");
                    String cdateCurrent = object.getString("CDate");
                    String hubValueCurrent = object.getString("Hub");
                    // The same trimming applies here: a CDate of "a-b-c" is compared as "a-b".
                    String[] split = cdateCurrent.split("-");
                    String con = "";
                    if (cdateCurrent.equalsIgnoreCase("") || split.length <= 0){
                        con = "";
                    }else {
                        con = split[0]+"-"+split[1];
                    }

                    // Matching rows append their "Hub" value as text; a second row for the same
                    // circle and day adds a second entry and pushes the list past seven.
                    if (circleId.equalsIgnoreCase(circleIdCurrent) && days.get(j).equalsIgnoreCase(con)){
                        daysList.add(hubValueCurrent);
                        isDayAvilable=true;
                    }
                }
                // The fallback is the string "0", because all counts are kept as text, just as the
                // server values are read with getString.
                if (!isDayAvilable){
                    daysList.add("0");
                }

            }
            // The same gate applies: without exactly seven collected values, the hub model's day
            // counts stay as they were built.
            if (daysList.size() == 7) {
                outageMtdHubModelList.get(i).setDay1Count(daysList.get(0));
                outageMtdHubModelList.get(i).setDay2Count(daysList.get(1));
                outageMtdHubModelList.get(i).setDay3Count(daysList.get(2));
                outageMtdHubModelList.get(i).setDay4Count(daysList.get(3));
                outageMtdHubModelList.get(i).setDay5Count(daysList.get(4));
                outageMtdHubModelList.get(i).setDay6Count(daysList.get(5));
                outageMtdHubModelList.get(i).setDay7Count(daysList.get(6));
                daysList.clear();
            }
        }
    }

    /**
     * Appends one hub model per MtdZoneWise row, using the "Hub" field as the total. Rows missing
     * a key are logged and skipped, and this must run before addHubMtdDaysCount, which walks the
     * list it fills.
     */
    private void getHubCircleNameAndMtdCount(JSONArray mtdZoneWiseInfraJsonArray,
                                                  JSONArray infraWeeklyTrendJsonArray) {
        for (int i = 0; i < mtdZoneWiseInfraJsonArray.length(); i++) {
            try {
                JSONObject jsonObject = mtdZoneWiseInfraJsonArray.getJSONObject(i);
                String circleId = jsonObject.getString("CircleID");
                String circle = jsonObject.getString("Circle");
                String hub = jsonObject.getString("Hub");
                outageMtdHubModelList.add(new OutageMtdHubModel(circleId,circle,"","","",
                        "","","","",hub));
            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Same day matching, reading the "Bsc" field for the entries in models. It runs after
     * getBscCircleNameAndMtdCount and addDays.
     */
    private void addBscMtdDaysCount(JSONArray infraWeeklyTrendJsonArray) throws JSONException {
        // Walks models in insertion order. Since the list is never cleared, models added by an
        // earlier parse are processed again here.
        for (int i = 0; i < models.size(); i++) {
            String circleId = models.get(i).getCircleId();
            String circleName = models.get(i).getCircleName();
            List<String> daysList = new ArrayList<>();
            for (int j = 0; j < days.size(); j++) {
                boolean isDayAvilable=false;
                for (int k = 0; k < infraWeeklyTrendJsonArray.length(); k++) {
                    JSONObject object = infraWeeklyTrendJsonArray.getJSONObject(k);
                    String circleIdCurrent = object.getString("CircleID");
                    String cdateCurrent = object.getString("CDate");
                    String BSCValueCurrent = object.getString("Bsc");
                    // A CDate of "a-b-c" is compared as "a-b" against each FDate entry, ignoring
                    // case.
                    String[] split = cdateCurrent.split("-");
                    String con = "";
                    if (cdateCurrent.equalsIgnoreCase("") || split.length <= 0){
                        con = "";
                    }else {
                         con = split[0]+"-"+split[1];
                    }

                    // Both the circle ID and the trimmed date must match before the row's "Bsc"
                    // value is taken.
                    if (circleId.equalsIgnoreCase(circleIdCurrent) && days.get(j).equalsIgnoreCase(con)){
                        daysList.add(BSCValueCurrent);
                        isDayAvilable=true;
                    }
                }
                // A "0" entry keeps each day's column filled when the circle has no row for it.
                if (!isDayAvilable){
                    daysList.add("0");
                }

            }
            // Logs the collected count next to the model count for every circle, which shows when
            // the seven-value gate below is missed.
            Log.d("daysList= ", daysList.size()+" models= "+models.size());
            // For example, if days holds fourteen entries after two parses, every circle collects
            // at least fourteen values and no model gets its counts set.
            if (daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
                models.get(i).setDay1Count(daysList.get(0));
                models.get(i).setDay2Count(daysList.get(1));
                models.get(i).setDay3Count(daysList.get(2));
                models.get(i).setDay4Count(daysList.get(3));
                models.get(i).setDay5Count(daysList.get(4));
                models.get(i).setDay6Count(daysList.get(5));
                models.get(i).setDay7Count(daysList.get(6));
                daysList.clear();
            }
        }
    }

    /**
     * Appends one BSC model per MtdZoneWise row, using "Bsc" as the total. It must run before
     * addBscMtdDaysCount; a row with a missing key is logged and left out.
     */
    private void getBscCircleNameAndMtdCount(JSONArray mtdZoneWiseInfraJsonArray,
                                                  JSONArray infraWeeklyTrendJsonArray) {
        for (int i = 0; i < mtdZoneWiseInfraJsonArray.length(); i++) {
            try {
                JSONObject jsonObject = mtdZoneWiseInfraJsonArray.getJSONObject(i);
                String circleId = jsonObject.getString("CircleID");
                String circle = jsonObject.getString("Circle");
                String bsc = jsonObject.getString("Bsc");
                models.add(new InfraMtdBscModel(circleId,circle,"","","",
                        "","","","",bsc));
            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Appends each FDate string in array order, and that order decides which day column each count
     * lands in. A row without FDate is logged and skipped, which shortens days; once days drops
     * below seven, no count pass stores any counts.
     */
    private void addDays(JSONArray fDateDetailsJsonArray) {
        for (int i = 0; i < fDateDetailsJsonArray.length(); i++) {
            try {
                JSONObject jsonObject = fDateDetailsJsonArray.getJSONObject(i);
                String fDate = jsonObject.getString("FDate");
                days.add(fDate);
            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }


    /**
     * For each circle in the set, searches a JSONArray built inside the loop for an entry whose
     * clCircle equals that name, then logs what it found. HashSet gives no fixed iteration order,
     * so the log order can vary between runs.
     */
    private void getValueFromCircle(HashSet<String> circleList) {
        for (String circle : circleList) {
            Log.d("circleList =", circle);
            JSONArray jsonArray = new JSONArray();
            try {

                JSONObject object = getPosition(jsonArray, "clCircle", circle);
                Log.d("JSONOBJE = ", ""+object.toString());
            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * A linear search that returns the first object whose given field equals circle exactly,
     * case-sensitive unlike the day matching, or null when no object matches. An element that
     * lacks the field throws JSONException and ends the search.
     */
    private JSONObject getPosition(JSONArray jsonArray, String clCircle,
                                   String circle) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            String s = object.getString(clCircle);
            if (s.equals(circle)){
                return object;
            }
        }
        return null;
    }

    /**
     * Binds every view and handler. It must run after setContentView and before any request,
     * because the response callbacks write to the views bound here.
     */
    private void initView() {
        ivSubmit=findViewById(R.id.ivSubmit);
        // The submit icon from the shared header layout is hidden on this screen.
        ivSubmit.setVisibility(View.GONE);
        tvTitle=findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        rvZones = findViewById(R.id.rv_zones);
        List<String> zones = new ArrayList<>();
        zones.add("CENTRAL ZONE");
        zones.add("EASE ZONE");
        tvWestZoneErrorMessage = findViewById(R.id.tvWestZoneErrorMessage);
        tvEastZoneErrorMessage = findViewById(R.id.tvEastZoneErrorMessage);
        tvCentralZoneErrorMessage = findViewById(R.id.tvCentralZoneErrorMessage);
        mViewPagerWestZone = findViewById(R.id.view_pager_outage_infra_mtd);
        // Returning true consumes every touch on the pager, so its pages cannot be swiped; pages
        // change only through the tab strip.
        mViewPagerWestZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                return true;
            }
        });
        mViewPagerWestZone.setHorizontalScrollBarEnabled(false);
        TabLayout tabLayoutWest = findViewById(R.id.tab_layout_mtd);
        // This is called while the pager has no adapter yet. TabLayout listens for adapter
        // changes, so the tabs appear once a response sets an adapter.
        tabLayoutWest.setupWithViewPager(mViewPagerWestZone);
        // The listener does nothing; switching pages on a tab tap is already handled by
        // setupWithViewPager.
        tabLayoutWest.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        llInfraMtdWestZone = findViewById(R.id.ll_infra_mtd_west_zone);
        tvMtdWestZone = findViewById(R.id.tv_mtd_west_zone);
        // With data, a tap toggles the section. Without data, a tap only toggles the error text
        // and never refetches, so a retry for this zone happens only when the activity is created
        // again.
        tvMtdWestZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWestZoneDataAvailable){
                    if (llInfraMtdWestZone.getVisibility()==View.VISIBLE){
                        llInfraMtdWestZone.setVisibility(View.GONE);
                    }else {
                        llInfraMtdWestZone.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (tvWestZoneErrorMessage.getVisibility() == View.VISIBLE){
                        tvWestZoneErrorMessage.setVisibility(View.GONE);
                    }else {
                        tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        tvMtdEastZone = findViewById(R.id.tv_mtd_east_zone);
        llMtdEastZone = findViewById(R.id.ll_mtd_east_zone);
        // With data, a tap toggles the section. Without data, each tap starts a new request, and
        // the modal progress dialog blocks further taps until that request ends.
        tvMtdEastZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEastZoneDataAvailable){
                    if (llMtdEastZone.getVisibility() == View.VISIBLE){
                        llMtdEastZone.setVisibility(View.GONE);
                    }else {
                        llMtdEastZone.setVisibility(View.VISIBLE);
                    }
                }else {
                    callOutageMtdSummaryEastZone();
                }

            }
        });

        mViewPagerEastZone = findViewById(R.id.view_pager_outage_infra_mtd_east_zone);
        // Same swipe block as the first pager: the east pager changes pages only through its tabs.
        mViewPagerEastZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                return true;
            }
        });
        TabLayout tabLayoutEast = findViewById(R.id.tab_layout_mtd_east_zone);
        // The east tabs stay empty until callOutageMtdSummaryEastZone sets an adapter on this
        // pager.
        tabLayoutEast.setupWithViewPager(mViewPagerEastZone);
        tabLayoutEast.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        tvMtdSouthZone = findViewById(R.id.tv_mtd_south_zone);
        llMtdSouthZone = findViewById(R.id.ll_mtd_south_zone);
        // The south header only toggles its section's visibility; there is no request or data flag
        // behind it.
        tvMtdSouthZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llMtdSouthZone.getVisibility() == View.VISIBLE){
                    llMtdSouthZone.setVisibility(View.GONE);
                }else {
                    llMtdSouthZone.setVisibility(View.VISIBLE);
                }
            }
        });
        mViewPagerSouthZone = findViewById(R.id.view_pager_outage_infra_mtd_south_zone);
        // Swipes are consumed here too, so the south pager can only be changed through its tab
        // strip.
        mViewPagerSouthZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                return true;
            }
        });
        TabLayout tabLayoutSouth = findViewById(R.id.tab_layout_mtd_south_zone);
        tabLayoutSouth.setupWithViewPager(mViewPagerSouthZone);
        tabLayoutSouth.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tvMtdNorthZone = findViewById(R.id.tv_mtd_north_zone);
        llInfraMtdNorthZone = findViewById(R.id.ll_mtd_north_zone);
        // Reads isCentralZoneDataAvailable and refetches through callOutageMtdSummaryNorthZone,
        // which fills the north pager and the central error view. The differing names refer to the
        // same section.
        tvMtdNorthZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCentralZoneDataAvailable){
                    if (llInfraMtdNorthZone.getVisibility() == View.VISIBLE){
                        llInfraMtdNorthZone.setVisibility(View.GONE);
                    }else {
                        llInfraMtdNorthZone.setVisibility(View.VISIBLE);
                    }
                }else {
                    callOutageMtdSummaryNorthZone();
                }

            }
        });
        mViewPagerNorthZone = findViewById(R.id.view_pager_outage_infra_mtd_north_zone);
        // Blocks swipes on the north pager as on the others.
        mViewPagerNorthZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                return true;
            }
        });
        TabLayout tabLayoutNorth = findViewById(R.id.tab_layout_mtd_north_zone);
        tabLayoutNorth.setupWithViewPager(mViewPagerNorthZone);
        tabLayoutNorth.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds a three-tab adapter from the activity's own field lists, the ones the JSON mapping
     * methods fill, and passes the list objects themselves to the fragments. Tab order is BSC,
     * HUB, NORMAL.
     */
    private void setupViewPagerWestZone(ViewPager viewPager, String zone){
        InfraMtdPagerAdapter adapter = new InfraMtdPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        adapter.addFrag(new InfraMtdBscFragment(this,models,days,zone),
                "BSC");
        adapter.addFrag(new InfraMtdHubFragment(this,outageMtdHubModelList,days,zone),
                "HUB");
        adapter.addFrag(new InfraMtdBtsFragment(this,infraMtdBtsModelList,days,zone),
                "NORMAL");
        viewPager.setAdapter(adapter);
    }

    /**
     * Requests ZoneID "1" and renders the result into the first section. The steps run in order:
     * connectivity check, request body, endpoint choice by mode, progress dialog, enqueue. Any
     * exception thrown while setting up the request is logged by the outer catch and nothing else
     * is shown.
     */
    private void callOutageMtdSummaryWestZone() {
        try {
            Boolean isInternetPresent = false;
            // When offline, a toast is shown and no request or dialog is created.
            isInternetPresent = new ConnectionDetector(this).isConnectingToInternet();
            // Check for internet connection
            if (isInternetPresent) {
                JSONObject reqData = new JSONObject();
                String dateAndTimeForMtd = Utilities.getCurrentDateAndTimeForMtd();
                String formateDate = Utilities.formatDateForMtd();

                reqData.put("OIFilterDate", dateAndTimeForMtd);
                reqData.put("FormatedDate", formateDate);
                // ZoneID is sent as a JSON string, not a number; the east and central methods send
                // "3" and "4".
                reqData.put("ZoneID", "1");

                // The request body is the JSONObject's text form, sent with a UTF-8 JSON media
                // type.
                RequestBody request = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(reqData));

                mApiInterface = APIClient.getClient(this).create(APIInterface.class);
                // "MTD_INFRA" picks the infra endpoint and "MTD_OUTAGE" the outage endpoint, both
                // compared ignoring case. Any other value creates no new call.
                if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")){
                    mMtdSummaryWestZoneCall = mApiInterface.getInfraMtdSummary(token, request);
                }else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")){
                    mMtdSummaryWestZoneCall = mApiInterface.getOutageMtdSummary(token, request);
                }



                // A null call means neither mode matched on any request so far; the user then gets
                // a toast and no dialog.
                if (mMtdSummaryWestZoneCall != null) {
                    final ProgressDialog pDialog=new ProgressDialog(this);
                    pDialog.show();
                    // Making the dialog non-cancelable keeps it on screen, blocking the activity,
                    // until a callback dismisses it.
                    pDialog.setCancelable(false);
                    // The custom layout is set after show() because the dialog installs its own
                    // content when it is first created, which would replace a layout set earlier.
                    pDialog.setContentView(R.layout.custom_progressdialog);
                    // getWindow is non-null here because the dialog has already been shown.
                    pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                    TextView pgTextview=(TextView) pDialog.findViewById(R.id.progressMessage);
                    pgTextview.setText("Please Wait....");

                    mMtdSummaryWestZoneCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The dialog is dismissed first, so it closes on every outcome,
                            // including a JSON parsing error.
                            pDialog.dismiss();
                            try {
                                // For a non-2xx response body() is null. String.valueOf then gives
                                // "null", and new JSONObject("null") throws JSONException, which
                                // lands in the catch below.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                // responseDetail is read before status, so a body without it goes
                                // to the catch branch even when status is not Success.
                                JSONObject data = jsonObject.getJSONObject("responseDetail");

                                String status = jsonObject.getJSONObject("response").getString("status");
                                String statusMessage = jsonObject.getJSONObject("response").getString("message");

                                // Only "Success", ignoring case, counts as success; any other
                                // status shows the server's message instead.
                                if (status.equalsIgnoreCase("Success")) {
                                    // A new mapper for each response means lists from earlier
                                    // responses never carry over into this zone's tabs.
                                    OutageSummaryJsonMapping summaryJsonMapping = new OutageSummaryJsonMapping();
                                    if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")){
                                        summaryJsonMapping.infraMapped(data.toString());
                                    }else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")){
                                        summaryJsonMapping.outageMapped(data.toString());
                                    }

                                    // These locals share names with the activity fields but are
                                    // separate; the fields are not touched here.
                                    List<String> days = summaryJsonMapping.getDays();
                                    List<InfraMtdBscModel> infraMtdBscModelList = summaryJsonMapping.getInfraBscModelList();
                                    List<OutageMtdHubModel> outageMtdHubModelList = summaryJsonMapping.getOutageMtdHubModelList();
                                    List<InfraMtdBtsModel> infraMtdBtsModelList = summaryJsonMapping.getInfraMtdBtsModelList();
                                    // All four lists must be non-null and non-empty. One empty
                                    // list puts the zone in the error state even if the other
                                    // three have data.
                                    if (!(days==null) && !(days.size() == 0)
                                    && !(infraMtdBscModelList == null) && !(infraMtdBscModelList.size() == 0)
                                            && !(outageMtdHubModelList == null) && !(outageMtdHubModelList.size() == 0)
                                            && !(infraMtdBtsModelList==null) && !(infraMtdBtsModelList.size() == 0)){
                                        // Each success builds a new adapter that replaces the
                                        // pager's previous one.
                                        setupViewPagerForZone(mViewPagerWestZone,days,infraMtdBscModelList,
                                                outageMtdHubModelList,infraMtdBtsModelList,"1");
                                        llInfraMtdWestZone.setVisibility(View.VISIBLE);
                                        tvWestZoneErrorMessage.setVisibility(View.GONE);
                                        // Once the flag is true, a header tap toggles the section
                                        // instead of the error text.
                                        isWestZoneDataAvailable = true;
                                    }else {
                                        isWestZoneDataAvailable = false;
                                        tvWestZoneErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. " +
                                                "Please tap on back arrow and try again");
                                        llInfraMtdWestZone.setVisibility(View.GONE);
                                        tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                    }

                                }else {
                                    isWestZoneDataAvailable = false;
                                    // String concatenation turns a null message into the text
                                    // "null" instead of throwing.
                                    tvWestZoneErrorMessage.setText(""+statusMessage);
                                    llInfraMtdWestZone.setVisibility(View.GONE);
                                    tvWestZoneErrorMessage.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                // This branch sets the flag and the error text but leaves both
                                // views at their current visibility.
                                isWestZoneDataAvailable = false;
                                tvWestZoneErrorMessage.setText("Error fetching data, please try again by going back to Main Menu. " +
                                        "Please tap on back arrow and try again");
                                Log.d("TAG", e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // onFailure covers transport errors and body conversion errors. It
                            // sets the flag and message text and changes no visibility.
                            isWestZoneDataAvailable = false;
                            tvWestZoneErrorMessage.setText(""+t.getMessage());
                            pDialog.dismiss();
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                        }
                    });
                } else {
                    // Reached when the mode value matched neither endpoint.
                    Toast.makeText(this, "API object Null", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this, ""+getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Only setup errors reach this catch; errors inside the callbacks happen later and are
            // not caught here.
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }
    /**
     * The same flow as the first zone, but with ZoneID "3" and the east views. Every unsuccessful
     * path also hides the section and shows the error text, and leaves the flag false, so the next
     * header tap retries.
     */
    private void callOutageMtdSummaryEastZone() {
        try {
            Boolean isInternetPresent = false;
            // When offline, the user gets a toast, no request is made, and the flag stays as it
            // was.
            isInternetPresent = new ConnectionDetector(this).isConnectingToInternet();
            // Check for internet connection
            if (isInternetPresent) {
                JSONObject reqData = new JSONObject();
                String dateAndTimeForMtd = Utilities.getCurrentDateAndTimeForMtd();
                String formateDate = Utilities.formatDateForMtd();

                reqData.put("OIFilterDate", dateAndTimeForMtd);
                reqData.put("FormatedDate", formateDate);
                // "3" selects the east section's data in the request.
                reqData.put("ZoneID", "3");

                RequestBody request = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(reqData));

                mApiInterface = APIClient.getClient(this).create(APIInterface.class);
                // The endpoint choice follows the same mode value as the other zones, so all
                // sections show the same report type.
                if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")){
                    mMtdSummaryEastZoneCall = mApiInterface.getInfraMtdSummary(token, request);
                }else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")){
                    mMtdSummaryEastZoneCall = mApiInterface.getOutageMtdSummary(token, request);
                }

                // A null call produces a toast instead of a request.
                if (mMtdSummaryEastZoneCall != null) {
                    final ProgressDialog pDialog=new ProgressDialog(this);
                    // The dialog is shown before the custom layout is applied, for the same reason
                    // as in the first zone.
                    pDialog.show();
                    pDialog.setCancelable(false);
                    pDialog.setContentView(R.layout.custom_progressdialog);
                    pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                    TextView pgTextview=(TextView) pDialog.findViewById(R.id.progressMessage);
                    pgTextview.setText("Please Wait....");

                    mMtdSummaryEastZoneCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Dismissing first guarantees the dialog closes before any view update
                            // or exception path.
                            pDialog.dismiss();
                            try {
                                // A null body for a non-2xx response becomes the text "null" and
                                // throws JSONException, which the catch below handles.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                JSONObject data = jsonObject.getJSONObject("responseDetail");

                                String status = jsonObject.getJSONObject("response").getString("status");
                                String statusMessage = jsonObject.getJSONObject("response").getString("message");

                                // A non-Success status shows the server message and hides the
                                // section.
                                if (status.equalsIgnoreCase("Success")) {
                                    OutageSummaryJsonMapping summaryJsonMapping = new OutageSummaryJsonMapping();
                                    if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")){
                                        summaryJsonMapping.infraMapped(data.toString());
                                    }else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")){
                                        summaryJsonMapping.outageMapped(data.toString());
                                    }

                                    // These come from a new mapper and are independent of the
                                    // activity's field lists.
                                    List<String> days = summaryJsonMapping.getDays();
                                    List<InfraMtdBscModel> infraMtdBscModelList = summaryJsonMapping.getInfraBscModelList();
                                    List<OutageMtdHubModel> outageMtdHubModelList = summaryJsonMapping.getOutageMtdHubModelList();
                                    List<InfraMtdBtsModel> infraMtdBtsModelList = summaryJsonMapping.getInfraMtdBtsModelList();

                                    // All four lists must have entries, or the section is hidden
                                    // and the retry text is shown.
                                    if (!(days==null) && !(days.size() == 0)
                                            && !(infraMtdBscModelList == null) && !(infraMtdBscModelList.size() == 0)
                                            && !(outageMtdHubModelList == null) && !(outageMtdHubModelList.size() == 0)
                                            && !(infraMtdBtsModelList==null) && !(infraMtdBtsModelList.size() == 0)){
                                        // The zone string "3" is passed on to each fragment.
                                        setupViewPagerForZone(mViewPagerEastZone,days,infraMtdBscModelList,
                                                outageMtdHubModelList,infraMtdBtsModelList,"3");
                                        // With the flag true, later header taps toggle the section
                                        // instead of refetching.
                                        isEastZoneDataAvailable = true;
                                        tvEastZoneErrorMessage.setVisibility(View.GONE);
                                        llMtdEastZone.setVisibility(View.VISIBLE);
                                    }else {
                                        isEastZoneDataAvailable = false;
                                        // The text directs the user to the header, and tapping it
                                        // refetches because the flag is false.
                                        tvEastZoneErrorMessage.setText("Error fetching data, Please tap on EAST ZONE and try again");
                                        tvEastZoneErrorMessage.setVisibility(View.VISIBLE);
                                        llMtdEastZone.setVisibility(View.GONE);
                                    }

                                }else {
                                    // The server's message is shown as is; a null message appears
                                    // as "null".
                                    isEastZoneDataAvailable = false;
                                    tvEastZoneErrorMessage.setText(""+statusMessage);
                                    tvEastZoneErrorMessage.setVisibility(View.VISIBLE);
                                    llMtdEastZone.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                // Parse failures hide the section so that the error text is the
                                // only thing visible.
                                isEastZoneDataAvailable = false;
                                tvEastZoneErrorMessage.setText("Error fetching data, Please tap on EAST ZONE again");
                                tvEastZoneErrorMessage.setVisibility(View.VISIBLE);
                                llMtdEastZone.setVisibility(View.GONE);
                                Log.d("TAG", e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Transport or conversion failure: the flag becomes false, so the next
                            // header tap sends a new request.
                            pDialog.dismiss();
                            isEastZoneDataAvailable = false;
                            tvEastZoneErrorMessage.setText(""+t.getMessage());
                            tvEastZoneErrorMessage.setVisibility(View.VISIBLE);
                            llMtdEastZone.setVisibility(View.GONE);
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                        }
                    });
                } else {
                    // Shown when no endpoint matched the mode value.
                    Toast.makeText(this, "API object Null", Toast.LENGTH_SHORT).show();
                }
            }
        else {
                // No request or dialog is created while offline.
                Toast.makeText(this, ""+getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Logs setup errors only, such as a failure while building the request body.
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * The same flow as the east zone, but with ZoneID "4", mMtdSummaryCentralZoneCall, the north
     * pager and section, and the central error view and flag.
     */
    private void callOutageMtdSummaryNorthZone() {
        try {
            Boolean isInternetPresent = false;
            // When offline, the user gets a toast and no request is sent.
            isInternetPresent = new ConnectionDetector(this).isConnectingToInternet();
            // Check for internet connection
            if (isInternetPresent) {
                JSONObject reqData = new JSONObject();
                String dateAndTimeForMtd = Utilities.getCurrentDateAndTimeForMtd();
                String formateDate = Utilities.formatDateForMtd();

                reqData.put("OIFilterDate", dateAndTimeForMtd);
                reqData.put("FormatedDate", formateDate);
                // "4" selects this section's data.
                reqData.put("ZoneID", "4");

                RequestBody request = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), String.valueOf(reqData));

                mApiInterface = APIClient.getClient(this).create(APIInterface.class);
                if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")){
                    // The call is stored in the central field even though this method is named for
                    // the north zone.
                    mMtdSummaryCentralZoneCall = mApiInterface.getInfraMtdSummary(token, request);
                }else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")){
                    mMtdSummaryCentralZoneCall = mApiInterface.getOutageMtdSummary(token, request);
                }


                // Without a matching mode there is no call, and only a toast is shown.
                if (mMtdSummaryCentralZoneCall != null) {
                    final ProgressDialog pDialog=new ProgressDialog(this);
                    pDialog.show();
                    pDialog.setCancelable(false);
                    pDialog.setContentView(R.layout.custom_progressdialog);
                    pDialog.getWindow().setBackgroundDrawableResource(R.color.transparentp);
                    TextView pgTextview=(TextView) pDialog.findViewById(R.id.progressMessage);
                    pgTextview.setText("Please Wait....");
                    // The callback updates the north views and the central flag and error text.
                    mMtdSummaryCentralZoneCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The dialog closes before the body is parsed.
                            pDialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                JSONObject data = jsonObject.getJSONObject("responseDetail");

                                String status = jsonObject.getJSONObject("response").getString("status");
                                String statusMessage = jsonObject.getJSONObject("response").getString("message");

                                // A case-insensitive "Success" is needed before any mapping takes
                                // place.
                                if (status.equalsIgnoreCase("Success")) {
                                    OutageSummaryJsonMapping summaryJsonMapping = new OutageSummaryJsonMapping();
                                    if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_INFRA")){
                                        summaryJsonMapping.infraMapped(data.toString());
                                    }else if (ConstantValues.OUTAGE_INFRA_DAY_MTD.equalsIgnoreCase("MTD_OUTAGE")){
                                        summaryJsonMapping.outageMapped(data.toString());
                                    }
                                    // These are fresh lists from this response's mapper.
                                    List<String> days = summaryJsonMapping.getDays();
                                    List<InfraMtdBscModel> infraMtdBscModelList = summaryJsonMapping.getInfraBscModelList();
                                    List<OutageMtdHubModel> outageMtdHubModelList = summaryJsonMapping.getOutageMtdHubModelList();
                                    List<InfraMtdBtsModel> infraMtdBtsModelList = summaryJsonMapping.getInfraMtdBtsModelList();
                                    // An empty or null list on any of the four puts the section
                                    // into its error state.
                                    if (!(days==null) && !(days.size() == 0)
                                            && !(infraMtdBscModelList == null) && !(infraMtdBscModelList.size() == 0)
                                            && !(outageMtdHubModelList == null) && !(outageMtdHubModelList.size() == 0)
                                            && !(infraMtdBtsModelList==null) && !(infraMtdBtsModelList.size() == 0)){
                                        // The zone string "4" is passed to each of the three
                                        // fragments.
                                        setupViewPagerForZone(mViewPagerNorthZone,days,infraMtdBscModelList,
                                                outageMtdHubModelList,infraMtdBtsModelList,"4");
                                        // Set only here, and read by the north header's click
                                        // handler.
                                        isCentralZoneDataAvailable = true;
                                        llInfraMtdNorthZone.setVisibility(View.VISIBLE);
                                        tvCentralZoneErrorMessage.setVisibility(View.GONE);
                                    }else {
                                        // Hides the section so a later tap retries, since the flag
                                        // is false.
                                        isCentralZoneDataAvailable = false;
                                        tvCentralZoneErrorMessage.setText("Error fetching data, Please tap on CENTRAL ZONE again");
                                        llInfraMtdNorthZone.setVisibility(View.GONE);
                                        tvCentralZoneErrorMessage.setVisibility(View.VISIBLE);
                                    }

                                }else {
                                    // A non-Success status shows the server's message.
                                    isCentralZoneDataAvailable = false;
                                    tvCentralZoneErrorMessage.setText(""+statusMessage);
                                    llInfraMtdNorthZone.setVisibility(View.GONE);
                                    tvCentralZoneErrorMessage.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                // On a parse failure the flag and views are reset, just as in the
                                // non-Success path.
                                Log.d("TAG", e.getMessage());
                                isCentralZoneDataAvailable = false;
                                tvCentralZoneErrorMessage.setText("Error fetching data, Please tap on CENTRAL ZONE again");
                                llInfraMtdNorthZone.setVisibility(View.GONE);
                                tvCentralZoneErrorMessage.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Dismisses the dialog and resets the state so the header tap
                            // refetches.
                            pDialog.dismiss();
                            isCentralZoneDataAvailable = false;
                            tvCentralZoneErrorMessage.setText(""+t.getMessage());
                            llInfraMtdNorthZone.setVisibility(View.GONE);
                            tvCentralZoneErrorMessage.setVisibility(View.VISIBLE);
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                        }
                    });
                } else {
                    // A toast is shown instead of a request when neither mode matched.
                    Toast.makeText(this, "API object Null", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(this, ""+getResources().getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("LOG_MESSAGE", "callOutageMtdSummaryApi/internetConnectionData/Exception:" + e.getMessage());
        }
    }

    /**
     * Builds the three-tab adapter from lists passed in by a response callback, rather than from
     * the activity's fields, and gives each fragment the zone string. Every pager's adapter uses
     * the same support fragment manager.
     */
    private void setupViewPagerForZone(ViewPager viewPager, List<String> days,
                                        List<InfraMtdBscModel> infraMtdBscModelList, List<OutageMtdHubModel> outageMtdHubModelList,
                                        List<InfraMtdBtsModel> infraMtdBtsModelList, String  zone){
        InfraMtdPagerAdapter adapter = new InfraMtdPagerAdapter(getSupportFragmentManager(),
                getApplicationContext());
        // The tab titles follow the order in which addFrag is called, so BSC is the first tab, HUB
        // the second and NORMAL the third.
        adapter.addFrag(new InfraMtdBscFragment(this,infraMtdBscModelList,days,
                zone), "BSC");
        adapter.addFrag(new InfraMtdHubFragment(this,outageMtdHubModelList,days,zone),
                "HUB");
        adapter.addFrag(new InfraMtdBtsFragment(this,infraMtdBtsModelList,days,zone),
                "NORMAL");
        // Setting the adapter triggers TabLayout's adapter listener, which fills the zone's tabs.
        viewPager.setAdapter(adapter);
    }
}
