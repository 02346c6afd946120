/*
 * Turns one JSON report string into three tables of rows, one each for the "Bsc", "Hub" and
 * "Normal" columns, plus the list of day keys used as column headings. Each public mapping method
 * reads a weekly array, a month-to-date array and "FDateDetails", and stores the day keys. For
 * each table it then builds one model per month-to-date row and fills seven day counts on those
 * models from matching weekly rows. Cluster mappings match rows by "ClusterID" and CE mappings by
 * "CeName"; the outage and infra variants differ only in the array names they read. The results
 * live in fields, and the getters return those same lists, so each mapping call rebuilds what
 * earlier callers already hold.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd;

import android.util.Log;

import com.talmelix.mobile.wfm.reports.outageinfrareports.model.ClustersResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance keeps only the result of its most recent mapping call. Each call replaces the lists
 * instead of merging into them.
 */
public class MtdClusterResponseMapping {
    /**
     * Day keys in "FDateDetails" order. A key's position decides which slot a weekly value lands
     * in: the first key feeds day 1, the second day 2, and so on.
     */
    private List<String> days = new ArrayList<>();
    /**
     * BSC table, one entry per month-to-date row, with day slots taken from the weekly "Bsc"
     * column.
     */
    private List<ClustersResponseModel> clusterListBsc = new ArrayList<>();
    /**
     * Hub table, one entry per month-to-date row, with day slots taken from the weekly "Hub"
     * column.
     */
    private List<ClustersResponseModel> clusterListHub = new ArrayList<>();
    /**
     * BTS table, one entry per month-to-date row, with day slots taken from the weekly "Normal"
     * column.
     */
    private List<ClustersResponseModel> clusterListBts = new ArrayList<>();


    // Cluster - Start
    // OUT AGE - Start

    public void doOutageclusterMapping(String response) {
        // All three getJSONArray calls run before any field is touched. If the response lacks one
        // of the arrays, or the string is not a JSON object, nothing changes and the previous
        // results stay in place.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray arrayWeek = jsonObject.getJSONArray("WeeklyTrendClusterOutAge");
            JSONArray arrayMtd = jsonObject.getJSONArray("MtdZoneWiseClusterOutAge");
            JSONArray daysArray = jsonObject.getJSONArray("FDateDetails");
            // The BSC list is cleared inside its builder rather than here. Hub and BTS are cleared
            // up front so that, if a BSC step throws, they end up empty instead of still holding
            // an older response.
            clusterListHub.clear();
            clusterListBts.clear();
            // Day keys must be loaded before any fill step, because those steps loop over the days
            // list and take the slot number from its index.
            addDays(daysArray);
            //start cluster structure for BSC
            getClusterNameAndIdForBsc(arrayMtd, arrayWeek);
            // Each builder must run before its fill step, which only walks the models already in
            // the list. If a weekly row lacks "ClusterID", "CDate" or the column being read, the
            // JSONException leaves this method, and every later table step is skipped.
            addMtdValueForAllDaysForBsc(arrayWeek);
            //end with cluster structure for BSc

            //start cluster structure for HUB
            getClusterNameAndIdForHUB(arrayMtd, arrayWeek);
            addMtdValueForAllDaysForHUB(arrayWeek);
            //end with cluster structure for HUB

            //start cluster structure for BTS
            getClusterNameAndIdForBts(arrayMtd, arrayWeek);
            addMtdValueForAllDaysForBts(arrayWeek);
            //end with cluster structure for BTS

        } catch (JSONException e) {
            // A JSONException reaches this point only as a debug log. The caller gets no signal
            // and then reads whatever the lists hold at that moment.
            Log.d("TAG", e.getMessage());
        }
    }
    // OUT AGE - End

    // Cluster - END
    // CE - Start
    // CE - out age
    public void doOutageCEMapping(String response) {
        // Runs the same flow as the cluster outage mapping, but rows are matched by "CeName", and
        // each model's month-to-date value is set through setMtdCount instead of the constructor.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray arrayWeek = jsonObject.getJSONArray("WeeklyTrendCeBreakUpsOutAge");
            JSONArray arrayMtd = jsonObject.getJSONArray("MtdWiseCeBreakUpsOutAge");
            JSONArray daysArray = jsonObject.getJSONArray("FDateDetails");
            // These are cleared early for the same reason as in the cluster mapping: a failing BSC
            // step then leaves hub and BTS empty rather than stale.
            clusterListHub.clear();
            clusterListBts.clear();

            addDays(daysArray);
            //start CE structure for BSC
            getCENameMtdCountForBsc(arrayMtd,arrayWeek);
            // Weekly rows here must carry "CeName", "CDate" and the "Bsc" column, or this step
            // throws and the hub and BTS steps never run.
            addAllDaysCountBSCForClusterUser(arrayWeek);
            //end CE structure for BSc

            //start CE structure for HUB
            getCENameListAndMtdCountForHUB(arrayMtd, arrayWeek);
            addAllDaysCountHUBForClusterUser(arrayWeek);
            //end CE structure for HUB

            //start CE structure for BTS
            getCENameListAndMtdCountBtsForClusterUser(arrayMtd, arrayWeek);
            addAllDaysCountBtsForClusterUser(arrayWeek);
            //end CE structure for BTS

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }
    // CE - out age

    // CE - End


    // INFRA - Start
    // Cluster - Start

    public void doInfraclusterMapping(String response) {
        // Runs the same steps as the outage cluster mapping, reading the infra arrays instead.
        // Since all three fill steps run, each weekly row needs "ClusterID", "CDate", "Bsc", "Hub"
        // and "Normal".
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray arrayWeek = jsonObject.getJSONArray("WeeklyTrendClusterInfra");
            JSONArray arrayMtd = jsonObject.getJSONArray("MtdWiseClusterInfra");
            JSONArray daysArray = jsonObject.getJSONArray("FDateDetails");
            // Cleared before the BSC step so that a failure there leaves these two lists empty
            // instead of holding the previous response.
            clusterListHub.clear();
            clusterListBts.clear();

            addDays(daysArray);
            //start cluster structure for BSC
            getClusterNameAndIdForBsc(arrayMtd, arrayWeek);
            addMtdValueForAllDaysForBsc(arrayWeek);
            //end with cluster structure for BSc

            //start cluster structure for HUB
            getClusterNameAndIdForHUB(arrayMtd, arrayWeek);
            addMtdValueForAllDaysForHUB(arrayWeek);
            //end with cluster structure for HUB

            //start cluster structure for BTS
            getClusterNameAndIdForBts(arrayMtd, arrayWeek);
            addMtdValueForAllDaysForBts(arrayWeek);
            //end with cluster structure for BTS


        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    // Cluster - END
    // CE - Start
    // CE - infra

    public void doInfraCEMapping(String response) {
        // Runs the same steps as the outage CE mapping, reading the infra arrays instead. Each
        // weekly row needs "CeName", "CDate" and all three count columns for the full run to
        // finish.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray arrayWeek = jsonObject.getJSONArray("WeeklyTrendCeBreakUpsInfra");
            JSONArray arrayMtd = jsonObject.getJSONArray("MtdWiseCeBreakUpsInfra");
            JSONArray daysArray = jsonObject.getJSONArray("FDateDetails");
            clusterListHub.clear();
            clusterListBts.clear();

            addDays(daysArray);
            //start CE structure for BSC
            getCENameMtdCountForBsc(arrayMtd,arrayWeek);
            addAllDaysCountBSCForClusterUser(arrayWeek);
            //end CE structure for BSc

            //start CE structure for HUB
            getCENameListAndMtdCountForHUB(arrayMtd, arrayWeek);
            addAllDaysCountHUBForClusterUser(arrayWeek);
            //end CE structure for HUB

            //start CE structure for BTS
            getCENameListAndMtdCountBtsForClusterUser(arrayMtd, arrayWeek);

            addAllDaysCountBtsForClusterUser(arrayWeek);
            //end CE structure for BTS
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }
    // CE - INFRA

    // CE - End


    private void addMtdValueForAllDaysForBts(JSONArray weekTrend) throws JSONException {
        // For each BTS model, builds one value per day key and then copies the values into the
        // seven day slots. The work grows as models × day keys × weekly rows, because each weekly
        // row is re-read once for every day key.
        for (int i = 0; i < clusterListBts.size(); i++) {
            String mainClusterId = clusterListBts.get(i).getClusterId();
            String mainClusterName = clusterListBts.get(i).getClusterName();
            List<String> daysList = new ArrayList<>();
            //add days data
            for (int clusterMonthCount = 0; clusterMonthCount < days.size(); clusterMonthCount++) {
                boolean isDateExistInList = false;
                // The scan covers every weekly row and does not stop at the first match, so every
                // row matching both cluster and day adds its own value.
                for (int weekMtdCount = 0; weekMtdCount < weekTrend.length(); weekMtdCount++) {
                    JSONObject weeklyTrend = weekTrend.getJSONObject(weekMtdCount);
                    String weClusterId = weeklyTrend.getString("ClusterID");
                    String weCDate = weeklyTrend.getString("CDate");
                    String weNormal = weeklyTrend.getString("Normal");
                    // Example: CDate "aa-bb-cc" splits into three parts and gives the key "aa-bb".
                    // A CDate with no dash gives an empty key, so that row can never match a
                    // normal day key.
                    String[] weCdateArray = weCDate.split("-");// day key is the first two parts of the date
                    String weMonth = "";
                    if (!weCDate.equalsIgnoreCase("") && weCdateArray.length > 1) {
                        weMonth = weCdateArray[0] + "-" + weCdateArray[1];
                    }
                    // Both the cluster ID and the day key are compared ignoring case, so the day
                    // key "AA-BB" also matches a CDate of "aa-bb-cc".
                    if (mainClusterId.equalsIgnoreCase(weClusterId) && days.get(clusterMonthCount).equalsIgnoreCase(weMonth)) {
                        daysList.add(weNormal);
                        isDateExistInList = true;
                    }
                }
                // A day with no matching row gets "0". So when each cluster has at most one row
                // per day, the list ends up with exactly one entry per day key.
                if (!isDateExistInList) {
                    daysList.add("0");
                }
            }

            // Slots are set only when the list has exactly seven entries. Any other number of day
            // keys, or a day matched by two rows, leaves all seven slots as the builder set them.
            // For example, seven keys with one day matched twice give eight entries.
            if (daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
                clusterListBts.get(i).setDay1Count(daysList.get(0));
                clusterListBts.get(i).setDay2Count(daysList.get(1));
                clusterListBts.get(i).setDay3Count(daysList.get(2));
                clusterListBts.get(i).setDay4Count(daysList.get(3));
                clusterListBts.get(i).setDay5Count(daysList.get(4));
                clusterListBts.get(i).setDay6Count(daysList.get(5));
                clusterListBts.get(i).setDay7Count(daysList.get(6));
                daysList.clear();
            }

        }

    }
    /**
     * Fills BTS day slots for CE rows. It matches weekly "CeName" against the model's CE user
     * name, ignoring case, so two models whose names differ only in case both receive the same
     * weekly values.
     */
    private void addAllDaysCountBtsForClusterUser(JSONArray weekMtd) throws JSONException {
        for (int i = 0; i < clusterListBts.size(); i++) {
            String ceName = clusterListBts.get(i).getCeUserName();
            List<String> daysList = new ArrayList<>();
            //add days data
            for (int clusterMonthCount = 0; clusterMonthCount < days.size(); clusterMonthCount++) {
                boolean isDateExistInList = false;
                for (int weekMtdCount = 0; weekMtdCount < weekMtd.length(); weekMtdCount++) {
                    JSONObject weeklyMtd = weekMtd.getJSONObject(weekMtdCount);
                    String mtdCeName = weeklyMtd.getString("CeName");
                    String wmCDate = weeklyMtd.getString("CDate");
                    String wmNormal = weeklyMtd.getString("Normal");
                    String[] wmCdateArray = wmCDate.split("-");// day key is the first two parts of the date
                    String wmMonth = "";
                    if (!wmCDate.equalsIgnoreCase("") && wmCdateArray.length > 1) {
                        wmMonth = wmCdateArray[0] + "-" + wmCdateArray[1];
                    }
                    // The day key comes from CDate as in the cluster fill: "aa-bb-cc" matches the
                    // day key "aa-bb". Every matching row adds its "Normal" value.
                    if (ceName.equalsIgnoreCase(mtdCeName) && days.get(clusterMonthCount).equalsIgnoreCase(wmMonth)) {
                        daysList.add(wmNormal);
                        isDateExistInList = true;
                    }
                }
                if (!isDateExistInList) {
                    daysList.add("0");
                }
            }
            // The same seven-entry rule as the cluster fill applies here. A duplicated weekly row
            // for one CE and day makes the list too long, and none of that CE's slots is set.
            if (daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
                clusterListBts.get(i).setDay1Count(daysList.get(0));
                clusterListBts.get(i).setDay2Count(daysList.get(1));
                clusterListBts.get(i).setDay3Count(daysList.get(2));
                clusterListBts.get(i).setDay4Count(daysList.get(3));
                clusterListBts.get(i).setDay5Count(daysList.get(4));
                clusterListBts.get(i).setDay6Count(daysList.get(5));
                clusterListBts.get(i).setDay7Count(daysList.get(6));
                daysList.clear();
            }
        }

    }
    /**
     * Builds one BTS model per month-to-date row, in array order. The "Normal" value is the last
     * constructor argument, with seven empty strings between the name and it. A row lacking
     * "ClusterID", "ClusterName" or "Normal" is logged and skipped, and later rows still load.
     */
    private void getClusterNameAndIdForBts(JSONArray mtd, JSONArray weekTrend) {
        clusterListBts.clear();
        for (int i = 0; i < mtd.length(); i++) {
            try {
                JSONObject mtdProp = mtd.getJSONObject(i);
                String clusterId = mtdProp.getString("ClusterID");
                String clusterName = mtdProp.getString("ClusterName");
                String BtsCount = mtdProp.getString("Normal");
                // Rows are not merged, so two rows with the same ClusterID give two models, and
                // the fill step gives both of them the same day values.
                ClustersResponseModel clusterModel = new ClustersResponseModel(clusterId, clusterName,
                        "", "", "", "", "", "", "", BtsCount);
                clusterListBts.add(clusterModel);

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }
    /**
     * The first argument receives the month-to-date array. Each row becomes a model with only the
     * CE name and month-to-date count set through setters; its other fields stay as the
     * no-argument constructor leaves them.
     */
    private void getCENameListAndMtdCountBtsForClusterUser(JSONArray weekMtd, JSONArray weekTrend) {
        clusterListBts.clear();
        for (int i = 0; i < weekMtd.length(); i++) {
            try {
                JSONObject mtdProp = weekMtd.getJSONObject(i);
                String ceName = mtdProp.getString("CeName");
                String btsCount = mtdProp.getString("Normal");

                ClustersResponseModel clusterModel = new ClustersResponseModel();
                clusterModel.setCeUserName(ceName);
                // The "Normal" value becomes the BTS month-to-date count. A row lacking "CeName"
                // or "Normal" is caught below and never added.
                clusterModel.setMtdCount(btsCount);

                clusterListBts.add(clusterModel);

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }
    /**
     * Fills the hub day slots the same way the BTS fill does, matching by ClusterID and day key
     * but copying the weekly "Hub" column.
     */
    private void addMtdValueForAllDaysForHUB(JSONArray weekTrend) throws JSONException {
        for (int i = 0; i < clusterListHub.size(); i++) {
            String mainClusterId = clusterListHub.get(i).getClusterId();
            String mainClusterName = clusterListHub.get(i).getClusterName();
            List<String> daysList = new ArrayList<>();
            //add days data
            for (int clusterMonthCount = 0; clusterMonthCount < days.size(); clusterMonthCount++) {
                boolean isDateExistInList = false;
                for (int weekMtdCount = 0; weekMtdCount < weekTrend.length(); weekMtdCount++) {
                    JSONObject weeklyTrend = weekTrend.getJSONObject(weekMtdCount);
                    String weClusterId = weeklyTrend.getString("ClusterID");
                    String weCDate = weeklyTrend.getString("CDate");
                    String weHub = weeklyTrend.getString("Hub");
                    String[] weCdateArray = weCDate.split("-");// day key is the first two parts of the date
                    String weMonth = "";
                    if (!weCDate.equalsIgnoreCase("") && weCdateArray.length > 1) {
                        weMonth = weCdateArray[0] + "-" + weCdateArray[1];
                    }
                    // A weekly row counts for a slot only when its ClusterID matches, ignoring
                    // case, and its derived "part0-part1" key equals that slot's day key.
                    if (mainClusterId.equalsIgnoreCase(weClusterId) && days.get(clusterMonthCount).equalsIgnoreCase(weMonth)) {
                        daysList.add(weHub);
                        isDateExistInList = true;
                    }
                }
                if (!isDateExistInList) {
                    daysList.add("0");
                }
            }

            // Hub slots are written only when there are exactly seven entries. Otherwise each hub
            // model keeps the values its builder gave it.
            if (daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
                clusterListHub.get(i).setDay1Count(daysList.get(0));
                clusterListHub.get(i).setDay2Count(daysList.get(1));
                clusterListHub.get(i).setDay3Count(daysList.get(2));
                clusterListHub.get(i).setDay4Count(daysList.get(3));
                clusterListHub.get(i).setDay5Count(daysList.get(4));
                clusterListHub.get(i).setDay6Count(daysList.get(5));
                clusterListHub.get(i).setDay7Count(daysList.get(6));
                daysList.clear();
            }

        }

    }
    /**
     * Fills the hub day slots for CE rows, matching by "CeName" and copying the weekly "Hub" value
     * into each day's slot.
     */
    private void addAllDaysCountHUBForClusterUser(JSONArray weekMtd) throws JSONException {
        for (int i = 0; i < clusterListHub.size(); i++) {
            String ceName = clusterListHub.get(i).getCeUserName();
            List<String> daysList = new ArrayList<>();
            //add days data
            for (int clusterMonthCount = 0; clusterMonthCount < days.size(); clusterMonthCount++) {
                boolean isDateExistInList = false;
                for (int weekMtdCount = 0; weekMtdCount < weekMtd.length(); weekMtdCount++) {
                    JSONObject weeklyMtd = weekMtd.getJSONObject(weekMtdCount);
                    String mtdCeName = weeklyMtd.getString("CeName");
                    String wmCDate = weeklyMtd.getString("CDate");
                    String wmHub = weeklyMtd.getString("Hub");
                    String[] wmCdateArray = wmCDate.split("-");// day key is the first two parts of the date
                    String wmMonth = "";
                    if (!wmCDate.equalsIgnoreCase("") && wmCdateArray.length > 1) {
                        wmMonth = wmCdateArray[0] + "-" + wmCdateArray[1];
                    }
                    // The name and day key are both compared ignoring case. Every weekly row that
                    // matches adds a value, so the result should be one row per CE per day.
                    if (ceName.equalsIgnoreCase(mtdCeName) && days.get(clusterMonthCount).equalsIgnoreCase(wmMonth)) {
                        daysList.add(wmHub);
                        isDateExistInList = true;
                    }
                }
                if (!isDateExistInList) {
                    daysList.add("0");
                }
            }
            // With seven day keys and unique rows, this list has seven entries, and slots 1–7
            // follow the order of "FDateDetails".
            if (daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
                clusterListHub.get(i).setDay1Count(daysList.get(0));
                clusterListHub.get(i).setDay2Count(daysList.get(1));
                clusterListHub.get(i).setDay3Count(daysList.get(2));
                clusterListHub.get(i).setDay4Count(daysList.get(3));
                clusterListHub.get(i).setDay5Count(daysList.get(4));
                clusterListHub.get(i).setDay6Count(daysList.get(5));
                clusterListHub.get(i).setDay7Count(daysList.get(6));
                daysList.clear();
            }
        }

    }
    /**
     * Builds one hub model per month-to-date row, passing the "Hub" value as the constructor's
     * last argument. A row lacking any of its three keys is logged and left out, while later rows
     * still load.
     */
    private void getClusterNameAndIdForHUB(JSONArray mtd, JSONArray weekTrend) {
        clusterListHub.clear();

        for (int i = 0; i < mtd.length(); i++) {
            try {
                JSONObject mtdProp = mtd.getJSONObject(i);
                String clusterId = mtdProp.getString("ClusterID");
                String clusterName = mtdProp.getString("ClusterName");
                String hubCount = mtdProp.getString("Hub");

                ClustersResponseModel clusterModel = new ClustersResponseModel(clusterId, clusterName,
                        "", "", "", "", "", "", "", hubCount);

                clusterListHub.add(clusterModel);

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }

    }
    /**
     * Builds CE hub models from the month-to-date array (named weekMtd here). Only the CE name and
     * the "Hub" month-to-date count are set, and a bad row is skipped after a log.
     */
    private void getCENameListAndMtdCountForHUB(JSONArray weekMtd, JSONArray weekTrend) {
        clusterListHub.clear();

        for (int i = 0; i < weekMtd.length(); i++) {
            try {
                JSONObject mtdProp = weekMtd.getJSONObject(i);
                String ceName = mtdProp.getString("CeName");
                String hubCount = mtdProp.getString("Hub");

                ClustersResponseModel clusterModel = new ClustersResponseModel();
                clusterModel.setCeUserName(ceName);
                clusterModel.setMtdCount(hubCount);

                clusterListHub.add(clusterModel);

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }
    /**
     * Replaces the day keys with each row's "FDate", kept exactly as sent. A row lacking "FDate"
     * is logged and skipped, which shifts every later key one slot left. So seven rows with one
     * bad row give six keys, and no table gets any day slot set.
     */
    private void addDays(JSONArray mtdArray) {
        days.clear();
        for (int i = 0; i < mtdArray.length(); i++) {
            try {
                JSONObject mtdProp = mtdArray.getJSONObject(i);
                // The stored key must use the same "part0-part1" form that the fill steps build
                // from CDate, or no weekly value will ever match.
                days.add(mtdProp.getString("FDate"));
            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }
    /**
     * Fills the BSC day slots. It walks the models built from the month-to-date array and copies
     * the weekly "Bsc" value for each matching ClusterID and day key, or "0" when none matches.
     */
    private void addMtdValueForAllDaysForBsc(JSONArray weekTrend) throws JSONException {
        for (int i = 0; i < clusterListBsc.size(); i++) {
            String mainClusterIdBsc = clusterListBsc.get(i).getClusterId();
            String mainClusterName = clusterListBsc.get(i).getClusterName();
            List<String> daysList = new ArrayList<>();
            //add days data
            for (int clusterMonthCount = 0; clusterMonthCount < days.size(); clusterMonthCount++) {
                boolean isDateExistInList = false;
                for (int weekMtdCount = 0; weekMtdCount < weekTrend.length(); weekMtdCount++) {
                    JSONObject weeklyTrend = weekTrend.getJSONObject(weekMtdCount);
                    String weClusterId = weeklyTrend.getString("ClusterID");
                    String weCDate = weeklyTrend.getString("CDate");
                    String weBsc = weeklyTrend.getString("Bsc");
                    String[] weCdateArray = weCDate.split("-");// day key is the first two parts of the date
                    String weMonth = "";
                    if (!weCDate.equalsIgnoreCase("") && weCdateArray.length > 1) {
                        weMonth = weCdateArray[0] + "-" + weCdateArray[1];
                    }
                    // The model's cluster ID and the slot's day key must both match, ignoring
                    // case, before the "Bsc" value is used.
                    if (mainClusterIdBsc.equalsIgnoreCase(weClusterId) && days.get(clusterMonthCount).equalsIgnoreCase(weMonth)) {
                        daysList.add(weBsc);
                        isDateExistInList = true;
                    }
                }
                if (!isDateExistInList) {
                    daysList.add("0");
                }
            }

            // The slots are set only when there are exactly seven entries. With six day keys, or a
            // duplicated weekly row, every BSC model keeps its builder values.
            if (daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
                clusterListBsc.get(i).setDay1Count(daysList.get(0));
                clusterListBsc.get(i).setDay2Count(daysList.get(1));
                clusterListBsc.get(i).setDay3Count(daysList.get(2));
                clusterListBsc.get(i).setDay4Count(daysList.get(3));
                clusterListBsc.get(i).setDay5Count(daysList.get(4));
                clusterListBsc.get(i).setDay6Count(daysList.get(5));
                clusterListBsc.get(i).setDay7Count(daysList.get(6));
                daysList.clear();
            }

        }

    }
    /**
     * Fills the BSC day slots for CE rows, matching weekly "CeName" to each model's CE user name
     * and copying "Bsc", with "0" for days that have no match.
     */
    private void addAllDaysCountBSCForClusterUser(JSONArray weekMtd) throws JSONException {
        for (int i = 0; i < clusterListBsc.size(); i++) {
            String ceName = clusterListBsc.get(i).getCeUserName();
            List<String> daysList = new ArrayList<>();
            //add days data
            for (int clusterMonthCount = 0; clusterMonthCount < days.size(); clusterMonthCount++) {
                boolean isDateExistInList = false;
                for (int weekMtdCount = 0; weekMtdCount < weekMtd.length(); weekMtdCount++) {
                    JSONObject weeklyMtd = weekMtd.getJSONObject(weekMtdCount);
                    String mtdCeName = weeklyMtd.getString("CeName");
                    String wmCDate = weeklyMtd.getString("CDate");
                    String wmBsc = weeklyMtd.getString("Bsc");
                    String[] wmCdateArray = wmCDate.split("-");// day key is the first two parts of the date
                    String wmMonth = "";
                    if (!wmCDate.equalsIgnoreCase("") && wmCdateArray.length > 1) {
                        wmMonth = wmCdateArray[0] + "-" + wmCdateArray[1];
                    }
                    if (ceName.equalsIgnoreCase(mtdCeName) && days.get(clusterMonthCount).equalsIgnoreCase(wmMonth)) {
                        daysList.add(wmBsc);
                        isDateExistInList = true;
                    }
                }
                if (!isDateExistInList) {
                    daysList.add("0");
                }
            }

            // The same seven-entry rule as the other fill steps applies. Because this runs first,
            // any JSONException thrown before here stops the hub and BTS steps entirely.
            if (daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
                clusterListBsc.get(i).setDay1Count(daysList.get(0));
                clusterListBsc.get(i).setDay2Count(daysList.get(1));
                clusterListBsc.get(i).setDay3Count(daysList.get(2));
                clusterListBsc.get(i).setDay4Count(daysList.get(3));
                clusterListBsc.get(i).setDay5Count(daysList.get(4));
                clusterListBsc.get(i).setDay6Count(daysList.get(5));
                clusterListBsc.get(i).setDay7Count(daysList.get(6));
                daysList.clear();
            }
        }

    }
    /**
     * Clears and rebuilds the BSC list from the month-to-date rows, passing "Bsc" as the
     * constructor's last argument. Rows lacking a key are logged and skipped.
     */
    private void getClusterNameAndIdForBsc(JSONArray mtd, JSONArray weekTrend) {
        clusterListBsc.clear();
        for (int i = 0; i < mtd.length(); i++) {
            try {
                JSONObject mtdProp = mtd.getJSONObject(i);
                String clusterId = mtdProp.getString("ClusterID");
                String clusterName = mtdProp.getString("ClusterName");
                String bscCount = mtdProp.getString("Bsc");
                ClustersResponseModel clusterModel = new ClustersResponseModel(clusterId, clusterName,
                        "", "", "", "", "", "", "", bscCount);
                clusterListBsc.add(clusterModel);

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }
    /**
     * Clears and rebuilds the BSC list from the CE month-to-date rows, keeping only the CE name
     * and the "Bsc" month-to-date count for each row.
     */
    private void getCENameMtdCountForBsc(JSONArray weekMtd, JSONArray weekTrend) {
        clusterListBsc.clear();
        for (int i = 0; i < weekMtd.length(); i++) {
            try {
                JSONObject mtdProp = weekMtd.getJSONObject(i);
                String ceName = mtdProp.getString("CeName");
                String bscCount = mtdProp.getString("Bsc");

                ClustersResponseModel clusterModel = new ClustersResponseModel();
                clusterModel.setCeUserName(ceName);
                clusterModel.setMtdCount(bscCount);

                clusterListBsc.add(clusterModel);

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Returns the live field, not a copy. The next mapping call clears and refills this same
     * object, and any change a caller makes to it shows up here.
     */
    public List<String> getDays() {
        return days;
    }

    /**
     * Returns the BSC list itself. It holds the result of the latest mapping call, or stays as the
     * last failure left it.
     */
    public List<ClustersResponseModel> getClusterListForBsc() {
        return clusterListBsc;
    }

    /**
     * Returns the hub list itself. It is emptied early in every mapping call, so after a failure
     * partway through a call it may be empty.
     */
    public List<ClustersResponseModel> getClusterListForHub() {
        return clusterListHub;
    }
    /**
     * Returns the BTS list itself. It is built last, so any earlier exception in a mapping call
     * leaves it empty.
     */
    public List<ClustersResponseModel> getClusterListForBts() {
        return clusterListBts;
    }
}
