/*
 * Parses a JSON report string into three lists of row models, one each for the "Bsc", "Hub" and
 * "Normal" counts, plus the list of day labels that the models' seven day counts line up with.
 * Each public mapping method chooses the array keys for its variant (outage or infra, circle rows
 * or cluster rows). It loads the day labels first, then for each count builds one model per
 * month-to-date row and afterwards fills that model's day counts from the weekly trend array. Each
 * build step must run before its fill step, because the fill loops walk the model lists the build
 * just extended, and the day labels must be loaded before both. All four lists are instance fields
 * that are read back through the getters.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd;

import android.util.Log;

import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraMtdBscModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraMtdBtsModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageMtdHubModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds parsed results between a mapping call and the getter calls. Nothing here resets the lists,
 * so each mapping call on the same instance appends to whatever earlier calls left, and the fill
 * steps then rescan every model in the list, old and new.
 */
public class OutageSummaryJsonMapping {
    /**
     * Models built from each month-to-date row's "Bsc" value, in the order the rows parsed without
     * error.
     */
    private List<InfraMtdBscModel> models = new ArrayList<>();
    /**
     * Day labels read from "FDate", in array order; label j becomes day count j+1 on every model
     * whose fill step collects exactly seven values.
     */
    private List<String> days = new ArrayList<>();
    /**
     * Models built from the "Hub" value of the same month-to-date rows that feed the other two
     * lists.
     */
    List<OutageMtdHubModel> outageMtdHubModelList = new ArrayList<>();
    /**
     * Models built from each row's "Normal" value, returned by getInfraMtdBtsModelList.
     */
    List<InfraMtdBtsModel> infraMtdBtsModelList = new ArrayList<>();

    /**
     * Maps the outage payload at circle level. If any of the three top-level arrays is missing,
     * getJSONArray throws before anything is added and the lists stay as they were. A
     * JSONException thrown later from a fill step skips the remaining steps but keeps every model
     * already added.
     */
    public void outageMapped(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray weeklyTrendArray = jsonObject.getJSONArray("WeeklyTrendOutAge");
            JSONArray mtdArray = jsonObject.getJSONArray("MtdZoneWiseOutAge");
            JSONArray daysArray = jsonObject.getJSONArray("FDateDetails");

            // Runs first because every fill step below compares weekly dates against this list.
            addDays(daysArray);
            // Build and fill calls alternate per count, so each fill sees the models its build
            // just appended.
            getBscCircleNameAndMtdCount(mtdArray, weeklyTrendArray);
            addBscMtdDaysCount(weeklyTrendArray);
            getHubCircleNameAndMtdCount(mtdArray, weeklyTrendArray);
            addHubMtdDaysCount(weeklyTrendArray);
            getBtsCircleNameAndMtdCount(mtdArray, weeklyTrendArray);
            addBtsMtdDaysCount(weeklyTrendArray);

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Same pipeline as outageMapped but at cluster level: the weekly and month-to-date arrays come
     * from the cluster keys, models carry cluster id and name, and weekly rows are matched on
     * "ClusterID" instead of "CircleID".
     */
    public void outageMappedForClusterLevelUser(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray weeklyTrendArray = jsonObject.getJSONArray("WeeklyTrendClusterOutAge");
            JSONArray mtdArray = jsonObject.getJSONArray("MtdZoneWiseClusterOutAge");
            JSONArray daysArray = jsonObject.getJSONArray("FDateDetails");

            addDays(daysArray);
            getBscClusterNameAndMtdCountForClusterUser(mtdArray, weeklyTrendArray);
            addBscDaysCountForClusterUser(weeklyTrendArray);
            getHubClusterNameAndMtdCountForClusterUser(mtdArray, weeklyTrendArray);
            addHubMtdDaysCountForClusterUser(weeklyTrendArray);
            getBtsClusterNameAndMtdCountClusterUser(mtdArray, weeklyTrendArray);
            addBtsMtdDaysCountForClusterUser(weeklyTrendArray);

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Infra circle-level variant. Only the three array keys differ from outageMapped; the same
     * circle build and fill methods run, so the infra rows must carry the same "CircleID",
     * "Circle", "Bsc", "Hub", "Normal" and "CDate" fields.
     */
    public void infraMapped(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray weeklyTrendArray = jsonObject.getJSONArray("WeeklyTrendInfra");
            JSONArray mtdArray = jsonObject.getJSONArray("MtdZoneWiseInfra");
            JSONArray daysArray = jsonObject.getJSONArray("FDateDetails");

            addDays(daysArray);
            getBscCircleNameAndMtdCount(mtdArray, weeklyTrendArray);
            addBscMtdDaysCount(weeklyTrendArray);
            getHubCircleNameAndMtdCount(mtdArray, weeklyTrendArray);
            addHubMtdDaysCount(weeklyTrendArray);
            getBtsCircleNameAndMtdCount(mtdArray, weeklyTrendArray);
            addBtsMtdDaysCount(weeklyTrendArray);

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Infra cluster-level variant using the cluster build and fill methods. Its month-to-date key
     * is spelled differently from the outage cluster key, so the two payloads cannot be swapped.
     */
    public void infraMappedForClusterLevelUser(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray weeklyTrendArray = jsonObject.getJSONArray("WeeklyTrendClusterInfra");
            JSONArray mtdArray = jsonObject.getJSONArray("MtdWiseClusterInfra");
            JSONArray daysArray = jsonObject.getJSONArray("FDateDetails");

            addDays(daysArray);
            getBscClusterNameAndMtdCountForClusterUser(mtdArray, weeklyTrendArray);
            addBscDaysCountForClusterUser(weeklyTrendArray);
            getHubClusterNameAndMtdCountForClusterUser(mtdArray, weeklyTrendArray);
            addHubMtdDaysCountForClusterUser(weeklyTrendArray);
            getBtsClusterNameAndMtdCountClusterUser(mtdArray, weeklyTrendArray);
            addBtsMtdDaysCountForClusterUser(weeklyTrendArray);

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Appends each entry's "FDate" string to days. Each entry has its own try, so an element
     * without "FDate" is logged and skipped, and every later label then moves down one position.
     */
    private void addDays(JSONArray daysArray) {
        for (int i = 0; i < daysArray.length(); i++) {
            try {
                JSONObject jsonObject = daysArray.getJSONObject(i);
                String date = jsonObject.getString("FDate");
                days.add(date);
            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Fills the seven day counts of each Normal-count model by matching weekly rows on circle id
     * and shortened date. For every model and every day label it scans the whole weekly array, so
     * the work grows as models × labels × weekly rows. A JSONException from any weekly row leaves
     * this method and reaches the caller's catch, which skips the later fill steps.
     */
    private void addBtsMtdDaysCount(JSONArray weeklyArray) throws JSONException {

        for (int i = 0; i < infraMtdBtsModelList.size(); i++) {
            String circleId = infraMtdBtsModelList.get(i).getCircleId();
            String circleName = infraMtdBtsModelList.get(i).getCircleName();

            List<String> daysList = new ArrayList<>();
            // Collects values per label: one per matching weekly row, or a single "0" when no row
            // matches. With seven labels and at most one match per label, the list ends with
            // exactly seven values.
            for (int j = 0; j < days.size(); j++) {
                boolean isCountAdded = false;
                for (int k = 0; k < weeklyArray.length(); k++) {
                    JSONObject jsonObject = weeklyArray.getJSONObject(k);
                    String weeklyCircleId = jsonObject.getString("CircleID");
                    String countDay = jsonObject.getString("CDate");
                    String count = jsonObject.getString("Normal");
                    // Cuts the weekly date to its first two hyphen-separated parts so it can be
                    // compared with a day label; "A-B-C" becomes "A-B". An empty CDate leaves date
                    // as "", which can match only an empty label.
                    String[] dateSplit = countDay.split("-");
                    String date = "";
                    if (!countDay.equalsIgnoreCase("")) {
                        if (dateSplit.length > 0) {
                            date = dateSplit[0] + "-" + dateSplit[1];
                        }
                    }
                    // Ids and dates are compared ignoring case. Every matching row is appended, so
                    // two weekly rows for the same circle and label add two values for that label.
                    if (circleId.equalsIgnoreCase(weeklyCircleId)) {
                        if (days.get(j).equalsIgnoreCase(date)) {
                            daysList.add(count);
                            isCountAdded = true;
                        }
                    }

                }
                if (!isCountAdded) {
                    daysList.add("0");
                }
            }
            Log.d("daysList= ", daysList.size() + " models= " + infraMtdBtsModelList.size());
            // Counts are written only when exactly seven values were collected. Example: with
            // seven labels and a circle that has rows on five of them, five counts plus two "0"
            // entries make seven, so all seven setters run. With eight labels, or one duplicate
            // row, there are eight values and the model keeps the day counts it was built with.
            if (daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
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
     * Cluster counterpart of addBtsMtdDaysCount. Matching, the "0" padding and the seven-value
     * rule are the same, but each model's cluster id is compared with the weekly row's
     * "ClusterID".
     */
    private void addBtsMtdDaysCountForClusterUser(JSONArray weeklyArray) throws JSONException {
        for (int i = 0; i < infraMtdBtsModelList.size(); i++) {
            String clusterId = infraMtdBtsModelList.get(i).getClusterId();
            String clusterName = infraMtdBtsModelList.get(i).getClusterName();

            List<String> daysList = new ArrayList<>();
            for (int j = 0; j < days.size(); j++) {
                boolean isCountAdded = false;
                for (int k = 0; k < weeklyArray.length(); k++) {
                    JSONObject jsonObject = weeklyArray.getJSONObject(k);
                    String weeklyCircleId = jsonObject.getString("ClusterID");
                    String countDay = jsonObject.getString("CDate");
                    String count = jsonObject.getString("Normal");
                    String[] dateSplit = countDay.split("-");
                    String date = "";
                    if (!countDay.equalsIgnoreCase("")) {
                        if (dateSplit.length > 0) {
                            date = dateSplit[0] + "-" + dateSplit[1];
                        }
                    }
                    if (clusterId.equalsIgnoreCase(weeklyCircleId)) {
                        if (days.get(j).equalsIgnoreCase(date)) {
                            daysList.add(count);
                            isCountAdded = true;
                        }
                    }

                }
                if (!isCountAdded) {
                    daysList.add("0");
                }
            }
            Log.d("daysList= ", daysList.size() + " models= " + infraMtdBtsModelList.size());
            if (daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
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
     * Appends one Normal-count model per month-to-date row, built from the row's circle id, circle
     * name and "Normal" value, with empty strings for the seven middle constructor arguments. A
     * row missing any of the three fields is logged and skipped, so list positions need not equal
     * array positions.
     */
    private void getBtsCircleNameAndMtdCount(JSONArray mtdArray, JSONArray weeklyArray) {
        for (int i = 0; i < mtdArray.length(); i++) {
            try {
                JSONObject jsonObject = mtdArray.getJSONObject(i);
                String circleId = jsonObject.getString("CircleID");
                String circleName = jsonObject.getString("Circle");
                String mtdCount = jsonObject.getString("Normal");
                infraMtdBtsModelList.add(new InfraMtdBtsModel(circleId, circleName, "", "", "", "", "", "", "", mtdCount));

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Cluster counterpart of the circle build. It uses the no-argument constructor and sets only
     * cluster id, cluster name and the "Normal" month-to-date count. All other fields keep the
     * model class's defaults until the fill step sets the seven day counts.
     */
    private void getBtsClusterNameAndMtdCountClusterUser(JSONArray mtdArray, JSONArray weeklyArray) {
        for (int i = 0; i < mtdArray.length(); i++) {
            try {
                JSONObject jsonObject = mtdArray.getJSONObject(i);
                String clusterId = jsonObject.getString("ClusterID");
                String clusterName = jsonObject.getString("ClusterName");
                String mtdCount = jsonObject.getString("Normal");
                InfraMtdBtsModel infraMtdBtsModel = new InfraMtdBtsModel();
                infraMtdBtsModel.setClusterId(clusterId);
                infraMtdBtsModel.setClusterName(clusterName);
                infraMtdBtsModel.setMtdCount(mtdCount);

                infraMtdBtsModelList.add(infraMtdBtsModel);

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Fills the Hub-count models with the same matching and seven-value rule as
     * addBtsMtdDaysCount, taking each matching weekly row's "Hub" field as that label's value.
     */
    private void addHubMtdDaysCount(JSONArray weeklyArray) throws JSONException {

        for (int i = 0; i < outageMtdHubModelList.size(); i++) {
            String circleId = outageMtdHubModelList.get(i).getCircleId();
            String circleName = outageMtdHubModelList.get(i).getCircleName();

            List<String> daysList = new ArrayList<>();
            for (int j = 0; j < days.size(); j++) {
                boolean isCountAdded = false;
                for (int k = 0; k < weeklyArray.length(); k++) {
                    JSONObject jsonObject = weeklyArray.getJSONObject(k);
                    String weeklyCircleId = jsonObject.getString("CircleID");
                    String countDay = jsonObject.getString("CDate");
                    String count = jsonObject.getString("Hub");
                    String[] dateSplit = countDay.split("-");
                    String date = "";
                    if (!countDay.equalsIgnoreCase("")) {
                        if (dateSplit.length > 0) {
                            date = dateSplit[0] + "-" + dateSplit[1];
                        }
                    }
                    if (circleId.equalsIgnoreCase(weeklyCircleId)) {
                        if (days.get(j).equalsIgnoreCase(date)) {
                            daysList.add(count);
                            isCountAdded = true;
                        }
                    }

                }
                if (!isCountAdded) {
                    daysList.add("0");
                }
            }
            // The size check below decides whether this model's day counts change; the log records
            // the collected size next to the list size.
            Log.d("daysList= ", daysList.size() + " models= " + outageMtdHubModelList.size());
            if (daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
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
     * Cluster version of addHubMtdDaysCount. It matches the model's cluster id against "ClusterID"
     * and reads "Hub" for each matched label, padding unmatched labels with "0".
     */
    private void addHubMtdDaysCountForClusterUser(JSONArray weeklyArray) throws JSONException {
        for (int i = 0; i < outageMtdHubModelList.size(); i++) {
            String clusterId = outageMtdHubModelList.get(i).getClusterId();
            String clusterName = outageMtdHubModelList.get(i).getClusterName();

            List<String> daysList = new ArrayList<>();
            for (int j = 0; j < days.size(); j++) {
                boolean isCountAdded = false;
                for (int k = 0; k < weeklyArray.length(); k++) {
                    JSONObject jsonObject = weeklyArray.getJSONObject(k);
                    String weeklyCircleId = jsonObject.getString("ClusterID");
                    String countDay = jsonObject.getString("CDate");
                    String count = jsonObject.getString("Hub");
                    String[] dateSplit = countDay.split("-");
                    String date = "";
                    if (!countDay.equalsIgnoreCase("")) {
                        if (dateSplit.length > 0) {
                            date = dateSplit[0] + "-" + dateSplit[1];
                        }
                    }
                    if (clusterId.equalsIgnoreCase(weeklyCircleId)) {
                        if (days.get(j).equalsIgnoreCase(date)) {
                            daysList.add(count);
                            isCountAdded = true;
                        }
                    }
                }
                if (!isCountAdded) {
                    daysList.add("0");
                }
            }
            Log.d("daysList= ", daysList.size() + " models= " + outageMtdHubModelList.size());
            if (daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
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
     * Appends one Hub-count model per month-to-date row using its "Hub" value. The same rows feed
     * the Bsc and Normal lists, so the three lists line up by index only while every row has all
     * three count fields.
     */
    private void getHubCircleNameAndMtdCount(JSONArray mtdArray, JSONArray weeklyArray) {
        for (int i = 0; i < mtdArray.length(); i++) {
            try {
                JSONObject jsonObject = mtdArray.getJSONObject(i);
                String circleId = jsonObject.getString("CircleID");
                String circleName = jsonObject.getString("Circle");
                String mtdCount = jsonObject.getString("Hub");
                outageMtdHubModelList.add(new OutageMtdHubModel(circleId, circleName, "", "", "", "", "", "", "", mtdCount));

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Cluster-level Hub build: no-argument model with cluster id, cluster name and "Hub"
     * month-to-date count set, appended in array order; a row missing a field is logged and
     * skipped.
     */
    private void getHubClusterNameAndMtdCountForClusterUser(JSONArray mtdArray, JSONArray weeklyArray) {
        for (int i = 0; i < mtdArray.length(); i++) {
            try {
                JSONObject jsonObject = mtdArray.getJSONObject(i);
                String clusterId = jsonObject.getString("ClusterID");
                String clusterName = jsonObject.getString("ClusterName");
                String mtdCount = jsonObject.getString("Hub");
                OutageMtdHubModel outageMtdHubModel = new OutageMtdHubModel();
                outageMtdHubModel.setClusterId(clusterId);
                outageMtdHubModel.setClusterName(clusterName);
                outageMtdHubModel.setMtdCount(mtdCount);

                outageMtdHubModelList.add(outageMtdHubModel);

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Fills the Bsc models held in the field named models, reading each matching weekly row's
     * "Bsc" field. Matching on "CircleID" and shortened "CDate", the "0" padding and the
     * seven-value rule are the same as for the other two counts.
     */
    private void addBscMtdDaysCount(JSONArray weeklyArray) throws JSONException {

        for (int i = 0; i < models.size(); i++) {
            String circleId = models.get(i).getCircleId();
            String circleName = models.get(i).getCircleName();

            List<String> daysList = new ArrayList<>();
            for (int j = 0; j < days.size(); j++) {
                boolean isCountAdded = false;
                for (int k = 0; k < weeklyArray.length(); k++) {
                    JSONObject jsonObject = weeklyArray.getJSONObject(k);
                    String weeklyCircleId = jsonObject.getString("CircleID");
                    String countDay = jsonObject.getString("CDate");
                    String count = jsonObject.getString("Bsc");
                    String[] dateSplit = countDay.split("-");
                    String date = "";
                    if (!countDay.equalsIgnoreCase("")) {
                        if (dateSplit.length > 0) {
                            date = dateSplit[0] + "-" + dateSplit[1];
                        }
                    }
                    if (circleId.equalsIgnoreCase(weeklyCircleId)) {
                        if (days.get(j).equalsIgnoreCase(date)) {
                            daysList.add(count);
                            isCountAdded = true;
                        }
                    }

                }
                if (!isCountAdded) {
                    daysList.add("0");
                }
            }
            // Only when the collected size is seven do the setters below run.
            Log.d("daysList= ", daysList.size() + " models= " + models.size());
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
     * Cluster version of addBscMtdDaysCount. It compares each model's cluster id with the weekly
     * row's "ClusterID" and otherwise follows the same scan, padding and seven-value check.
     */
    private void addBscDaysCountForClusterUser(JSONArray weeklyArray) throws JSONException {
        for (int i = 0; i < models.size(); i++) {
            String clusterId = models.get(i).getClusterId();
            String clusterName = models.get(i).getClusterName();

            List<String> daysList = new ArrayList<>();
            for (int j = 0; j < days.size(); j++) {
                boolean isCountAdded = false;
                for (int k = 0; k < weeklyArray.length(); k++) {
                    JSONObject jsonObject = weeklyArray.getJSONObject(k);
                    String weeklyClusterId = jsonObject.getString("ClusterID");
                    String countDay = jsonObject.getString("CDate");
                    String count = jsonObject.getString("Bsc");
                    String[] dateSplit = countDay.split("-");
                    String date = "";
                    if (!countDay.equalsIgnoreCase("")) {
                        if (dateSplit.length > 0) {
                            date = dateSplit[0] + "-" + dateSplit[1];
                        }
                    }
                    if (clusterId.equalsIgnoreCase(weeklyClusterId)) {
                        if (days.get(j).equalsIgnoreCase(date)) {
                            daysList.add(count);
                            isCountAdded = true;
                        }
                    }

                }
                if (!isCountAdded) {
                    daysList.add("0");
                }
            }
            Log.d("daysList= ", daysList.size() + " models= " + models.size());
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
     * Appends one Bsc model per month-to-date row from its circle id, circle name and "Bsc" value,
     * with empty strings for the seven middle constructor arguments. This list is filled first in
     * every circle-level call.
     */
    private void getBscCircleNameAndMtdCount(JSONArray mtdArray, JSONArray weeklyArray) {
        for (int i = 0; i < mtdArray.length(); i++) {
            try {
                JSONObject jsonObject = mtdArray.getJSONObject(i);
                String circleId = jsonObject.getString("CircleID");
                String circleName = jsonObject.getString("Circle");
                String mtdCount = jsonObject.getString("Bsc");
                models.add(new InfraMtdBscModel(circleId, circleName, "", "", "", "", "", "", "", mtdCount));

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Cluster-level Bsc build: sets cluster id, cluster name and the "Bsc" month-to-date count on
     * a no-argument model. A row that lacks any of these is logged and skipped.
     */
    private void getBscClusterNameAndMtdCountForClusterUser(JSONArray mtdArray, JSONArray weeklyArray) {
        for (int i = 0; i < mtdArray.length(); i++) {
            try {
                JSONObject jsonObject = mtdArray.getJSONObject(i);
                String clusterId = jsonObject.getString("ClusterID");
                String clusterName = jsonObject.getString("ClusterName");
                String mtdCount = jsonObject.getString("Bsc");
                InfraMtdBscModel bscModel = new InfraMtdBscModel();
                bscModel.setClusterId(clusterId);
                bscModel.setClusterName(clusterName);
                bscModel.setMtdCount(mtdCount);
                models.add(bscModel);

            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
            }
        }
    }

    /**
     * Returns the days field itself, so the caller sees later appends, and any change the caller
     * makes alters what later fill steps compare against.
     */
    public List<String> getDays() {
        return days;
    }

    /**
     * Returns the models field itself, which holds the Bsc list in build order.
     */
    public List<InfraMtdBscModel> getInfraBscModelList() {
        return models;
    }

    /**
     * Returns the Hub list field itself, in build order; its index matches the other lists only
     * when every row parsed.
     */
    public List<OutageMtdHubModel> getOutageMtdHubModelList() {
        return outageMtdHubModelList;
    }

    /**
     * Returns the Normal-count list field itself; it grows with each mapping call on this
     * instance.
     */
    public List<InfraMtdBtsModel> getInfraMtdBtsModelList() {
        return infraMtdBtsModelList;
    }
}
