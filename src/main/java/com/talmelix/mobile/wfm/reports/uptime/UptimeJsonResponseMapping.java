/*
 * Parses an uptime report JSON body into three row lists, for BSC, hub and BTS counts, plus the
 * list of day labels they share. Each public entry point reads a trend array, a month-to-date
 * array and FDateDetails, fills the day labels first, then for each kind builds one model per
 * month-to-date entry and afterwards fills that model's seven day counts from the trend array. The
 * lists are fields that are never cleared, so calling an entry point twice on one instance appends
 * a second set of rows and days; callers read the results through the getters.
 */
package com.talmelix.mobile.wfm.reports.uptime;

import android.util.Log;

import com.talmelix.mobile.wfm.reports.uptime.models.UptimeBscModel;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeBtsModel;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeHubModel;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UptimeJsonResponseMapping {

    /**
     * Row lists are filled by the get...NationalLevel passes and then updated in place by the
     * matching add...DaysCount passes; the getters hand out these same list objects.
     */
    private List<UptimeBscModel> bscModelList = new ArrayList<>();
    List<UptimeHubModel> hubModelList = new ArrayList<>();
    List<UptimeBtsModel> btsModelList = new ArrayList<>();

    /**
     * Day labels in FDateDetails order; every day-count pass walks them by index, so their order
     * fixes which of the seven day counts each value lands in.
     */
    private List<String> days = new ArrayList<>();

    // Circle Level
    public void circleLevelMapped(String body) {
        // The three arrays are fetched before anything is mapped, so if any key is missing or the
        // body is not JSON, the exception is caught below and every list stays as it was. Labels
        // must be added before the day-count passes, and each kind's models must be built before
        // its day-count pass, which only iterates rows that already exist.
        try {
            JSONObject object = new JSONObject(body);
            JSONArray weeklyTrendOutAge = object.getJSONArray("WeeklyTrendOutAge");
            JSONArray mtdZoneWiseOutAge = object.getJSONArray("MtdZoneWiseOutAge");
            JSONArray fDateDetails = object.getJSONArray("FDateDetails");
            addDays(fDateDetails);
            getBscCircleNameAndMtdCountNationalLevel(mtdZoneWiseOutAge, weeklyTrendOutAge,"");
            addBscMtdDaysCountNationalLevel(weeklyTrendOutAge,"");
            getHubCircleNameAndMtdCountNationalLevel(mtdZoneWiseOutAge, weeklyTrendOutAge,"");
            addHubDaysCountNationalLevel(weeklyTrendOutAge,"");
            getBtsCircleNameNationalLevel(mtdZoneWiseOutAge, weeklyTrendOutAge,"");
            addBtsDaysCountNationalLevel(weeklyTrendOutAge,"");


        } catch (JSONException e) {
            // Only the message is logged and the method returns normally, so a caller can tell a
            // failed parse from an empty report only by the list sizes.
            Log.d("TAG", e.getMessage());
        }
    }

    // Cluster List For Cluster User
    public void ClusterListForClusterUser(String body,String user) {
        // Same flow as circleLevelMapped but reads the Cluster trend and month-to-date arrays and
        // passes the user type on, so when it equals CLUSTER_USER ignoring case, every pass reads
        // ClusterID and ClusterName instead of CircleID and Circle.
        try {
            JSONObject object = new JSONObject(body);
            JSONArray weeklyTrendOutAge = object.getJSONArray("WeeklyTrendClusterOutAge");
            JSONArray mtdZoneWiseOutAge = object.getJSONArray("MtdZoneWiseClusterOutAge");
            JSONArray fDateDetails = object.getJSONArray("FDateDetails");
            addDays(fDateDetails);
            getBscCircleNameAndMtdCountNationalLevel(mtdZoneWiseOutAge, weeklyTrendOutAge,user);
            addBscMtdDaysCountNationalLevel(weeklyTrendOutAge,user);
            getHubCircleNameAndMtdCountNationalLevel(mtdZoneWiseOutAge, weeklyTrendOutAge,user);
            addHubDaysCountNationalLevel(weeklyTrendOutAge,user);
            getBtsCircleNameNationalLevel(mtdZoneWiseOutAge, weeklyTrendOutAge,user);
            addBtsDaysCountNationalLevel(weeklyTrendOutAge,user);


        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    // National Level
    public void nationalLevelMapped(String body) {
        // Body and steps match circleLevelMapped exactly, including the empty user type, so the
        // two produce the same lists for the same body.
        try {
            JSONObject object = new JSONObject(body);
            JSONArray weeklyTrendOutAge = object.getJSONArray("WeeklyTrendOutAge");
            JSONArray mtdZoneWiseOutAge = object.getJSONArray("MtdZoneWiseOutAge");
            JSONArray fDateDetails = object.getJSONArray("FDateDetails");
            addDays(fDateDetails);
            getBscCircleNameAndMtdCountNationalLevel(mtdZoneWiseOutAge, weeklyTrendOutAge,"");
            addBscMtdDaysCountNationalLevel(weeklyTrendOutAge,"");
            getHubCircleNameAndMtdCountNationalLevel(mtdZoneWiseOutAge, weeklyTrendOutAge,"");
            addHubDaysCountNationalLevel(weeklyTrendOutAge,"");
            getBtsCircleNameNationalLevel(mtdZoneWiseOutAge, weeklyTrendOutAge,"");
            addBtsDaysCountNationalLevel(weeklyTrendOutAge,"");


        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }


    // BTS day-wise counts
    private void addBtsDaysCountNationalLevel(JSONArray weeklyTrendOutAge,String userType) throws JSONException {
        // For each BTS row and each day label in order, scans the whole trend array and appends
        // the Normal value of every entry whose id matches the row's id and whose date matches the
        // label, both ignoring case; a day with no match gets "0". Example: with seven labels and
        // matches on days 1 and 4 only, the row gets the two Normal strings in columns 1 and 4 and
        // "0" in the other five. Cost is rows times labels times trend entries.
        int flag;
        for (int m = 0; m < btsModelList.size(); m++) {

            String trendId = btsModelList.get(m).getCircleId();
            String trendName = btsModelList.get(m).getCircleName();

            String circleId="",cDate="",btsCount="";
            List<String> daysList = new ArrayList<>();
            for(int d = 0; d<days.size(); d++){
                flag=0;
                JSONObject jsonObject;
                for(int w = 0; w< weeklyTrendOutAge.length(); w++){
                    // A trend entry missing any key read here is logged and skipped for this label
                    // only; it is read again for the next label.
                    try {
                    jsonObject = weeklyTrendOutAge.getJSONObject(w);
                    // The id key follows the same user-type rule as the month-to-date pass, so row
                    // ids and trend ids come from matching keys.
                    if(ConstantValues.CLUSTER_USER.equalsIgnoreCase(userType))
                    circleId = jsonObject.getString("ClusterID");
                    else
                        circleId = jsonObject.getString("CircleID");

                    cDate = jsonObject.getString("CDate");
                    btsCount = jsonObject.getString("Normal");
                    String date="";
                    // Only the first two dash-separated parts of CDate are compared with the
                    // label: a CDate of the form A-B-C becomes A-B, while an empty CDate leaves
                    // date empty.
                    String[] split = cDate.split("-");
                    if(!cDate.equalsIgnoreCase("") && split.length>0)
                        date = split[0]+"-"+split[1];


                    if(trendId.equalsIgnoreCase(circleId)) {
                        if(days.get(d).equalsIgnoreCase(date)){
                            daysList.add(btsCount);
                            flag=1;

                        }
                    }
                    } catch (JSONException e) { Log.d("TAG", e.getMessage()); }
                }


                // flag records whether any entry matched this label, so a day without data still
                // takes up its column.
                if(flag == 0){
                    daysList.add( "0");
                }


            }
            Log.d("daysList= ",daysList.size()+" models= "+btsModelList.size());
            // Counts are copied only when exactly seven values were collected; with a different
            // number of labels, or with two trend entries matching the same row and day (each adds
            // a value), the row keeps the day counts it was built with.
            if(daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
                btsModelList.get(m).setDay1Count(daysList.get(0));
                btsModelList.get(m).setDay2Count(daysList.get(1));
                btsModelList.get(m).setDay3Count(daysList.get(2));
                btsModelList.get(m).setDay4Count(daysList.get(3));
                btsModelList.get(m).setDay5Count(daysList.get(4));
                btsModelList.get(m).setDay6Count(daysList.get(5));
                btsModelList.get(m).setDay7Count(daysList.get(6));
                daysList.clear();
            }
        }
    }

    // BTS MTD Counts
    private void getBtsCircleNameNationalLevel(JSONArray mtdZoneWiseBtsOut, JSONArray weeklyTrendOutBts,String user) {

        // Builds one BTS row per month-to-date entry, using the Normal value as its month-to-date
        // count; the trend argument is not read here. Entries missing a key are logged and
        // skipped, so the row count can fall below the array length.
        String circleId="",circleName="",normalCount = "";
        for (int i = 0; i < mtdZoneWiseBtsOut.length(); i++) {
            try {
                JSONObject jsonObject = mtdZoneWiseBtsOut.getJSONObject(i);
                if(ConstantValues.CLUSTER_USER.equalsIgnoreCase(user))
                {
                    circleId = jsonObject.getString("ClusterID");
                    circleName = jsonObject.getString("ClusterName");
                }else
                {
                    circleId = jsonObject.getString("CircleID");
                    circleName = jsonObject.getString("Circle");

                }

                normalCount = jsonObject.getString("Normal");

                // The row is added with its id, name and count; addBtsDaysCountNationalLevel sets
                // its day counts afterwards.
                UptimeBtsModel btsModel = new UptimeBtsModel(circleId, circleName, "","","","","","","",normalCount);
                btsModelList.add(btsModel);
            } catch (JSONException e) {Log.d("TAG", e.getMessage());
            }
        }
    }

    // Add days, shared by all levels
    private void addDays(JSONArray fDateDetails) {
        // Appends each FDate string in array order; an entry without FDate is logged and skipped,
        // which moves every later label one column to the left.
        String fDate;
        for (int i = 0; i < fDateDetails.length(); i++) {
            try {
                JSONObject jsonObject = fDateDetails.getJSONObject(i);
                fDate = jsonObject.getString("FDate");
                days.add(fDate);
            } catch (JSONException e) {Log.d("TAG", e.getMessage());
            }
        }
    }

    // Hub day-wise counts
    private void addHubDaysCountNationalLevel(JSONArray weeklyTrendOutAge, String userType) throws JSONException {
        // Same per-row, per-label matching as the BTS pass, taking the Hub value of each matching
        // trend entry, with the same date rule and seven-value condition.
        int flag;
        for (int m = 0; m < hubModelList.size(); m++) {

            String trendId = hubModelList.get(m).getCircleId();
            String trendName = hubModelList.get(m).getCircleName();

            String circleId="",cDate="",hubCount="";
            List<String> daysList = new ArrayList<>();
            for(int d = 0; d<days.size(); d++){
                flag=0;
                JSONObject jsonObject;
                for(int w = 0; w< weeklyTrendOutAge.length(); w++){
                    try {
                    jsonObject = weeklyTrendOutAge.getJSONObject(w);
                    if(ConstantValues.CLUSTER_USER.equalsIgnoreCase(userType))
                        circleId = jsonObject.getString("ClusterID");
                    else
                        circleId = jsonObject.getString("CircleID");
                    cDate = jsonObject.getString("CDate");
                    hubCount = jsonObject.getString("Hub");
                    String date="";
                    String[] split = cDate.split("-");
                    if(!cDate.equalsIgnoreCase("") && split.length>0)
                        date = split[0]+"-"+split[1];


                    if(trendId.equalsIgnoreCase(circleId)) {
                        if(days.get(d).equalsIgnoreCase(date)){
                            daysList.add(hubCount);
                            flag=1;

                        }
                    }
                    } catch (JSONException e) { Log.d("TAG", e.getMessage()); }
                }


                if(flag == 0){
                    daysList.add( "0");
                }


            }
            Log.d("daysList= ",daysList.size()+" models= "+hubModelList.size());
            if(daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
                hubModelList.get(m).setDay1Count(daysList.get(0));
                hubModelList.get(m).setDay2Count(daysList.get(1));
                hubModelList.get(m).setDay3Count(daysList.get(2));
                hubModelList.get(m).setDay4Count(daysList.get(3));
                hubModelList.get(m).setDay5Count(daysList.get(4));
                hubModelList.get(m).setDay6Count(daysList.get(5));
                hubModelList.get(m).setDay7Count(daysList.get(6));
                daysList.clear();
            }
        }
    }

    // Hub MTD Counts
    private void getHubCircleNameAndMtdCountNationalLevel(JSONArray mtdZoneWiseHubOut, JSONArray weeklyTrendOutHub,String user) {

        // One hub row per month-to-date entry with the Hub value as its count; entries missing a
        // key are skipped after logging.
        String circleId="",circleName="",hubCount = "";
        for (int i = 0; i < mtdZoneWiseHubOut.length(); i++) {
            try {
                JSONObject jsonObject = mtdZoneWiseHubOut.getJSONObject(i);

                if(ConstantValues.CLUSTER_USER.equalsIgnoreCase(user))
                {
                    circleId = jsonObject.getString("ClusterID");
                    circleName = jsonObject.getString("ClusterName");
                }else
                {
                    circleId = jsonObject.getString("CircleID");
                    circleName = jsonObject.getString("Circle");

                }
                hubCount = jsonObject.getString("Hub");

                UptimeHubModel hubModel = new UptimeHubModel(circleId, circleName, "","","","","","","",hubCount);
                hubModelList.add(hubModel);
            } catch (JSONException e) { Log.d("TAG", e.getMessage());
            }
        }
    }

    // Bsc day-wise counts
    private void addBscMtdDaysCountNationalLevel(JSONArray weeklyTrendOutAgeBsc,String userType) throws JSONException {
        // Same matching as the BTS and hub passes, reading the Bsc value; it runs first of the
        // three day-count passes, but each pass only reads the shared labels and writes its own
        // list, so their relative order does not change the result.
        int flag;
        for (int m = 0; m < bscModelList.size(); m++) {

            String trendId = bscModelList.get(m).getCircleId();
            String trendName = bscModelList.get(m).getCircleName();
            String circleId="",cDate="",bscCount="";
            List<String> daysList = new ArrayList<>();
            for(int d = 0; d<days.size(); d++){
                flag=0;
                JSONObject jsonObject;
                for(int w = 0; w< weeklyTrendOutAgeBsc.length(); w++){
                    try {
                    jsonObject = weeklyTrendOutAgeBsc.getJSONObject(w);
                    if(ConstantValues.CLUSTER_USER.equalsIgnoreCase(userType))
                        circleId = jsonObject.getString("ClusterID");
                    else
                        circleId = jsonObject.getString("CircleID");
                    cDate = jsonObject.getString("CDate");
                    bscCount = jsonObject.getString("Bsc");
                    String date="";
                    String[] split = cDate.split("-");
                    if(!cDate.equalsIgnoreCase("") && split.length>0)
                        date = split[0]+"-"+split[1];


                    if(trendId.equalsIgnoreCase(circleId)) {
                        if(days.get(d).equalsIgnoreCase(date)){
                            daysList.add(bscCount);
                            flag=1;

                        }
                    }
                    } catch (JSONException e) { Log.d("TAG", e.getMessage()); }
                }


                if(flag == 0){
                    daysList.add( "0");
                }

            }
            Log.d("daysList= ",daysList.size()+" models= "+bscModelList.size());
            if(daysList.size() == 7) {
                Log.d("daysList.get(0) = ", daysList.get(0));
                bscModelList.get(m).setDay1Count(daysList.get(0));
                bscModelList.get(m).setDay2Count(daysList.get(1));
                bscModelList.get(m).setDay3Count(daysList.get(2));
                bscModelList.get(m).setDay4Count(daysList.get(3));
                bscModelList.get(m).setDay5Count(daysList.get(4));
                bscModelList.get(m).setDay6Count(daysList.get(5));
                bscModelList.get(m).setDay7Count(daysList.get(6));
                daysList.clear();
            }
        }
    }

    // Bsc MTD Counts
    private void getBscCircleNameAndMtdCountNationalLevel(JSONArray mtdZoneWiseBscOut, JSONArray weeklyTrendOutAgeBsc, String user) {

        // One BSC row per month-to-date entry with the Bsc value as its count, keyed by ClusterID
        // and ClusterName or by CircleID and Circle according to the user type.
        String circleId="",circleName="",bscCount = "";
        for (int i = 0; i < mtdZoneWiseBscOut.length(); i++) {
            try {
                JSONObject jsonObject = mtdZoneWiseBscOut.getJSONObject(i);
                if(ConstantValues.CLUSTER_USER.equalsIgnoreCase(user))
                {
                    circleId = jsonObject.getString("ClusterID");
                    circleName = jsonObject.getString("ClusterName");
                }else
                {
                    circleId = jsonObject.getString("CircleID");
                    circleName = jsonObject.getString("Circle");

                }
                bscCount = jsonObject.getString("Bsc");

                UptimeBscModel bscModel = new UptimeBscModel(circleId, circleName, "","","","","","","",bscCount);
                bscModelList.add(bscModel);
            } catch (JSONException e) {Log.d("TAG", e.getMessage());
            }
        }


    }


    /**
     * Returns the live list, so changes made by the caller show up in this object, and later
     * mapping calls append to the list the caller holds.
     */
    public List<String> getDays() {
        return days;
    }

    public List<UptimeBscModel> getBscModelList() {
        return bscModelList;
    }

    public List<UptimeHubModel> getHubModelList() {
        return hubModelList;
    }

    public List<UptimeBtsModel> getBtsModelList() {
        return btsModelList;
    }
}
