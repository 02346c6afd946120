/*
 * Parses an uptime report JSON string into a list of day labels and three lists of
 * UptimeClusterModel rows, filled from the Bsc, Hub and Normal count keys. Each public entry point
 * reads the day labels first. Then, for each of the three lists, it builds one row per entry of
 * the month breakdown array and fills that row's seven day counts by matching weekly trend entries
 * on id and day. The lists are fields reused across calls: each parse clears and refills them, and
 * the getters hand out those same lists. The userType chooses between the CeID/CeName and
 * ClusterID/ClusterName keys.
 */
package com.talmelix.mobile.wfm.reports.uptime.models;

import android.util.Log;

import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UptimeClusterResponseMapping {

    /**
     * Day labels in FDateDetails order; a label's position decides which dayNCount setter its
     * value reaches, so index 0 feeds setDay1Count.
     */
    private List<String> days = new ArrayList<>();
    /**
     * Rows whose mtdCount and day counts come from the Bsc key of both arrays.
     */
    private List<UptimeClusterModel> clusterListBsc = new ArrayList<>();
    /**
     * Rows whose mtdCount and day counts come from the Hub key of both arrays.
     */
    private List<UptimeClusterModel> clusterListHub = new ArrayList<>();
    /**
     * Rows whose mtdCount and day counts come from the Normal key; nothing in this class reads a
     * Bts key.
     */
    private List<UptimeClusterModel> clusterListBts = new ArrayList<>();

    /**
     * Do mapping for cluster on national level.
     *
     * @param response response to parse
     */
    public void doClusterMappingForNationalLevel(String response) throws JSONException {
        // Any missing key or malformed entry ends the parse; it is logged and thrown on, so the
        // caller reports it instead of reading half-built lists.
        try {
            JSONObject mainObject = new JSONObject(response);
            JSONArray weeklyTrendArray = mainObject.getJSONArray("WeeklyTrendClusterOutAge");
            JSONArray mtdBreakUpArray = mainObject.getJSONArray("MtdZoneWiseClusterOutAge");
            // Must run before the fill steps, since they loop over these labels; with any count
            // other than seven, no day count gets set.
            addDays(mainObject.getJSONArray("FDateDetails"));

            // Each get step must come before its add step, because the add step walks the list
            // that the get step has just cleared and refilled.
            getClusterNameAndIdForBsc(mtdBreakUpArray, weeklyTrendArray, "");
            addMtdValueForAllDaysForBsc(weeklyTrendArray, "");
            getClusterNameAndIdForHUB(mtdBreakUpArray, weeklyTrendArray, "");
            addMtdValueForAllDaysForHUB(weeklyTrendArray, "");
            getClusterNameAndIdForBts(mtdBreakUpArray, weeklyTrendArray, "");
            addMtdValueForAllDaysForBts(weeklyTrendArray, "");

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
            throw e;
        }
    }

    /**
     * Do ce mapping for cluster user.
     *
     * @param response response to parse
     */
    public void doCEMappingForClusterUser(String response, String userType) throws JSONException {
        // Same sequence as the national method, but it reads the Ce arrays and passes the caller's
        // userType, which also picks the id key used to match weekly entries.
        try {
            JSONObject mainObject = new JSONObject(response);
            JSONArray weeklyTrendArray = mainObject.getJSONArray("WeeklyTrendCeBreakUp");
            JSONArray mtdBreakUpArray = mainObject.getJSONArray("MtdCeBreakUp");
            addDays(mainObject.getJSONArray("FDateDetails"));

            getClusterNameAndIdForBsc(mtdBreakUpArray, weeklyTrendArray, userType);
            addMtdValueForAllDaysForBsc(weeklyTrendArray, userType);
            getClusterNameAndIdForHUB(mtdBreakUpArray, weeklyTrendArray, userType);
            addMtdValueForAllDaysForHUB(weeklyTrendArray, userType);
            getClusterNameAndIdForBts(mtdBreakUpArray, weeklyTrendArray, userType);
            addMtdValueForAllDaysForBts(weeklyTrendArray, userType);

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
            throw e;
        }
    }

    /**
     * Add mtd value for all days for bts.
     */
    private void addMtdValueForAllDaysForBts(JSONArray weeklyTrendArray, String userType) throws JSONException {
        // For each row, builds one value per day label by scanning the whole weekly array, so the
        // work grows as rows times labels times weekly entries.
        for (int i = 0; i < clusterListBts.size(); i++) {
            String clusterId = clusterListBts.get(i).getClusterId();
            String clusterName = clusterListBts.get(i).getClusterName();
            List<String> daysList = new ArrayList<>();
            for (int j = 0; j < days.size(); j++) {
                boolean isValue = false;
                for (int k = 0; k < weeklyTrendArray.length(); k++) {
                    JSONObject secondObject = weeklyTrendArray.getJSONObject(k);
                    String cluster_Id;
                    // The key choice must agree with getClusterNameAndIdForBts; otherwise no
                    // weekly entry matches and every day becomes 0.
                    if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                        cluster_Id = secondObject.getString("CeID");
                    } else {
                        cluster_Id = secondObject.getString("ClusterID");
                    }
                    String date = secondObject.getString("CDate");
                    String count = secondObject.getString("Normal");
                    // Keeps only the first two dash-separated parts of CDate for comparison with
                    // the day label: a CDate of A-B-C is compared as A-B.
                    String [] arr = date.split("-");
                    String data = "";
                    // The length test guards the join, because split on a value without a dash
                    // returns a single element.
                    if(!date.equalsIgnoreCase("")&&arr.length>1){
                        data= arr[0]+"-"+arr[1];
                    }

                    // Both id and day compare ignoring case. Every match appends a value, so two
                    // weekly entries for the same row and day add two values and push the later
                    // days along.
                    if (clusterId.equalsIgnoreCase(cluster_Id) && days.get(j).equalsIgnoreCase(data)) {
                        daysList.add(count);
                        isValue = true;
                    }
                }
                // A day with no matching entry gets the string 0, which keeps one slot per label
                // when each id appears at most once per day.
                if (!isValue) {
                    daysList.add("0");
                }
            }

            // Only a list of exactly seven values is copied into the row; otherwise the day counts
            // keep the empty strings set at construction. For example, six labels give six values,
            // and the row keeps empty day counts.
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
     * Get cluster name and id for bts.
     */
    private void getClusterNameAndIdForBts(JSONArray mtdBreakUpArray, JSONArray weeklyTrendArray, String userType) {
        // Clearing first makes a repeated parse replace the rows instead of appending to them.
        clusterListBts.clear();
        for (int i = 0; i < mtdBreakUpArray.length(); i++) {
            // A bad entry is logged and skipped here rather than ending the parse, so the list
            // holds only entries that had the id, name and Normal keys.
            try {
                JSONObject mtdObject = mtdBreakUpArray.getJSONObject(i);

                String clusterId = "";
                String clusterName = "";
                if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    clusterId = mtdObject.getString("CeID");
                    clusterName = mtdObject.getString("CeName");
                } else {
                    clusterId = mtdObject.getString("ClusterID");
                    clusterName = mtdObject.getString("ClusterName");
                }
                String mtdCount = mtdObject.getString("Normal");

                // Day counts start as empty strings and are filled by addMtdValueForAllDaysForBts;
                // mtdCount is this entry's Normal value.
                clusterListBts.add(new UptimeClusterModel(clusterId, clusterName, "", "", "", "", "", "", "", mtdCount));

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Add mtd value for all days for HUB.
     */
    private void addMtdValueForAllDaysForHUB(JSONArray weeklyTrendArray, String userType) throws JSONException {
        // Same matching and seven-value rule as the Bts fill, but it reads the Hub value from each
        // weekly entry.
        for (int i = 0; i < clusterListHub.size(); i++) {
            String clusterId = clusterListHub.get(i).getClusterId();
            String clusterName = clusterListHub.get(i).getClusterName();
            List<String> daysList = new ArrayList<>();
            for (int j = 0; j < days.size(); j++) {
                boolean isValue = false;
                for (int k = 0; k < weeklyTrendArray.length(); k++) {
                    JSONObject secondObject = weeklyTrendArray.getJSONObject(k);
                    String cluster_Id;
                    if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                        cluster_Id = secondObject.getString("CeID");
                    } else {
                        cluster_Id = secondObject.getString("ClusterID");
                    }
                    String date = secondObject.getString("CDate");
                    String count = secondObject.getString("Hub");

                    String [] arr = date.split("-");
                    String data = "";
                    if(!date.equalsIgnoreCase("")&&arr.length>1){
                        data= arr[0]+"-"+arr[1];
                    }

                    if (clusterId.equalsIgnoreCase(cluster_Id) && days.get(j).equalsIgnoreCase(data)) {
                        daysList.add(count);
                        isValue = true;
                    }
                }
                if (!isValue) {
                    daysList.add("0");
                }
            }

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
     * Get cluster name and id for HUB.
     */
    private void getClusterNameAndIdForHUB(JSONArray mtdBreakUpArray, JSONArray weeklyTrendArray, String userType) {
        // Same build as for Bts rows, clearing first and skipping bad entries, with mtdCount read
        // from the Hub key.
        clusterListHub.clear();
        for (int i = 0; i < mtdBreakUpArray.length(); i++) {
            try {
                JSONObject mtdObject = mtdBreakUpArray.getJSONObject(i);

                String clusterId = "";
                String clusterName = "";
                if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    clusterId = mtdObject.getString("CeID");
                    clusterName = mtdObject.getString("CeName");
                } else {
                    clusterId = mtdObject.getString("ClusterID");
                    clusterName = mtdObject.getString("ClusterName");
                }

                String mtdCount = mtdObject.getString("Hub");

                clusterListHub.add(new UptimeClusterModel(clusterId, clusterName, "", "", "", "", "", "", "", mtdCount));

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Add days.
     */
    private void addDays(JSONArray date) {

        // Cleared before reading so labels from an earlier parse do not remain. An entry without
        // FDate is logged and skipped, which shortens the list and moves each later label one slot
        // earlier.
        days.clear();
        for (int i = 0; i < date.length(); i++) {
            try {
                JSONObject jsonObject = date.getJSONObject(i);
                String day = jsonObject.getString("FDate");
                days.add(day);
            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Add mtd value for all days for bsc.
     */
    private void addMtdValueForAllDaysForBsc(JSONArray weeklyTrendArray, String userType) throws JSONException {
        // Same matching and seven-value rule as the Bts fill, but it reads the Bsc value from each
        // weekly entry.
        for (int i = 0; i < clusterListBsc.size(); i++) {
            String clusterId = clusterListBsc.get(i).getClusterId();
            String clusterName = clusterListBsc.get(i).getClusterName();
            List<String> daysList = new ArrayList<>();
            for (int j = 0; j < days.size(); j++) {
                boolean isValue = false;
                for (int k = 0; k < weeklyTrendArray.length(); k++) {
                    JSONObject secondObject = weeklyTrendArray.getJSONObject(k);
                    String cluster_Id;
                    if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                        cluster_Id = secondObject.getString("CeID");
                    } else {
                        cluster_Id = secondObject.getString("ClusterID");
                    }
                    String date = secondObject.getString("CDate");
                    String count = secondObject.getString("Bsc");

                    String [] arr = date.split("-");
                    String data = "";
                    if(!date.equalsIgnoreCase("")&&arr.length>1){
                        data= arr[0]+"-"+arr[1];
                    }

                    if (clusterId.equalsIgnoreCase(cluster_Id) && days.get(j).equalsIgnoreCase(data)) {
                        daysList.add(count);
                        isValue = true;
                    }
                }
                if (!isValue) {
                    daysList.add("0");
                }
            }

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
     * get name and id for bsc.
     */
    private void getClusterNameAndIdForBsc(JSONArray mtdBreakUpArray, JSONArray weeklyTrendArray, String userType) {
        // Same build as for Bts rows, clearing first and skipping bad entries, with mtdCount read
        // from the Bsc key.
        clusterListBsc.clear();
        for (int i = 0; i < mtdBreakUpArray.length(); i++) {
            try {
                JSONObject mtdObject = mtdBreakUpArray.getJSONObject(i);

                String clusterId = "";
                String clusterName = "";
                if (userType.equalsIgnoreCase(ConstantValues.CLUSTER_USER)) {
                    clusterId = mtdObject.getString("CeID");
                    clusterName = mtdObject.getString("CeName");
                } else {
                    clusterId = mtdObject.getString("ClusterID");
                    clusterName = mtdObject.getString("ClusterName");
                }

                String mtdCount = mtdObject.getString("Bsc");

                clusterListBsc.add(new UptimeClusterModel(clusterId, clusterName, "", "", "", "", "", "", "", mtdCount));

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Get days.
     */
    public List<String> getDays() {
        // Returns the field itself, so a caller holding it sees the next parse clear and refill
        // it.
        return days;
    }

    /**
     * Get cluster list for bsc.
     */
    public List<UptimeClusterModel> getClusterListForBsc() {
        // Like the other two row getters, this returns the live list rather than a snapshot, so
        // its contents change when either public parse method runs again.
        return clusterListBsc;
    }

    /**
     * Get cluster list for hub.
     */
    public List<UptimeClusterModel> getClusterListForHub() {
        return clusterListHub;
    }

    /**
     * Get cluster list for bts.
     */
    public List<UptimeClusterModel> getClusterListForBts() {
        return clusterListBts;
    }
}
