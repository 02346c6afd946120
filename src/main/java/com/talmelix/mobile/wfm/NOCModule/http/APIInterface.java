package com.talmelix.mobile.wfm.NOCModule.http;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.NOCModule.model.ClearTT.MainResponseData;
import com.talmelix.mobile.wfm.NOCModule.model.ClearTTData.MainResponsedata;
import com.talmelix.mobile.wfm.NOCModule.model.EventName.MainResponseResult;
import com.talmelix.mobile.wfm.NOCModule.model.SiteInfo.MainResponseDataDetail;
import com.talmelix.mobile.wfm.NOCModule.model.createTT.MainResponseDetailedData;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.InfraDayResponseModel;
import com.talmelix.mobile.wfm.reports.outageinfrareports.model.OutageDayResponseModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for the NOC module. Every call sends the auth token in the "token" header,
 * and each path is resolved against the base URL that the Retrofit instance was built with.
 */
public interface APIInterface {

    /**
     * Uses the fully qualified NewTT type because ClearTT also has a class named MainResponseData,
     * and the import already uses that simple name.
     */
    @GET("NewOSSNOCTTListData")
    Call<com.talmelix.mobile.wfm.NOCModule.model.NewTT.MainResponseData> getTTDetailsList(@Header("token")String token);

    @GET("ClearedTTListData")
    Call<MainResponseData> getClearedTTList(@Header("token")String token);

    @GET("AlarmMasterData")
    Call<MainResponseResult> getEventAlarmList(@Header("token")String token);

    /**
     * The RequestBody is sent as-is, so the caller sets the media type and serialises the JSON
     * itself.
     */
    @POST("TTLogClearData")
    Call<MainResponsedata> postClearTTData(@Header("token")String token,
                                                                                               @Body // This is for raw json formatting
                                                                                                       RequestBody params);


    /**
     * Shares the response type with getEventAlarmList, so both endpoints must return the same JSON
     * shape.
     */
    @GET("InfraAlarmData")
    Call<MainResponseResult> getInfraAlarmList(@Header("token")String token);

    @GET("SiteSummaryDetail")
    Call<MainResponseDataDetail> getSiteIDDataList(@Header("token")String token);

    /**
     * The same path is also used by getInfraDaySummaryForClusterUser, which parses it as a raw
     * JsonObject instead of this model.
     */
    @POST("DayInfraSummaryDetail")
    Call<InfraDayResponseModel> getInfraDaySummary(@Header("token")String token,@Body RequestBody daySummary);
// for day outage summary
    @POST("DayOutageSummaryDetail")
    Call<OutageDayResponseModel> getOutageDaySummary(@Header("token")String token,@Body RequestBody daySummary);

    /**
     * Untyped JsonObject responses like this one leave all field parsing to the caller. A server
     * rename fails at runtime, not at compile time.
     */
    @POST("WeeklyAndMtdZoneWiseInfraSummaryDetail")
    Call<JsonObject> getInfraMtdSummary(@Header("token")String token,@Body RequestBody mtdSummary);

    // for cluster user day outage summary
    @POST("DayOutageSummaryDetail")
    Call<JsonObject> getOutageDaySummaryForClusterUser(@Header("token")String token,@Body RequestBody daySummary);

    // for cluster user day infra summary
    @POST("DayInfraSummaryDetail")
    Call<JsonObject> getInfraDaySummaryForClusterUser(@Header("token")String token,@Body RequestBody mtdSummary);

    // for weekly and MTD outage summary
    @POST("WeeklyAndMtdZoneWiseOutageSummaryDetail")
    Call<JsonObject> getOutageMtdSummary(@Header("token")String token,@Body RequestBody daySummary);

    // for outage escalation levels of national user
    @POST("EscalatedLevelDayOutageSummaryDetail")
    Call<JsonObject> getEscalationLevelListOutageNationalUser(@Header("token")String token,@Body RequestBody escalationCall);
    // for outage escalation details of site wise
    @POST("SiteListEscalatedLevelDayOutageSummaryDetail")
    Call<JsonObject> getEscalationOutageSiteDetails(@Header("token")String token,@Body RequestBody escalationCall);


    /**
     * Method names separate the roles, but several roles share one path and differ only in the
     * request body. Examples are DayOutageSummaryDetail here, and
     * WeeklyAndMtdUserClusterAccessWiseClusterUpTimeSummaryDetail for both the circle-level and
     * cluster-user uptime lists.
     */
    @POST("OutageAndInfraSummaryDetail")
    Call<JsonObject> getDayMtdEventSummary(@Header("token")String token,@Body RequestBody daySummary);

//   Request for outage mtd summary from Cluster
    @POST("WeeklyAndMtdZoneWiseClusterOutageSummaryDetail")
    Call<JsonObject> getClusterMtdOutageSummary(@Header("token")String token,@Body RequestBody mtdSummary);

    // for circle user MTD outage summary
    @POST("WeeklyAndMtdUserClusterAccessWiseClusterOutageSummaryDetail")
    Call<JsonObject> getClusterMtdOutageSummaryForCircleUser(@Header("token")String token,@Body RequestBody mtdSummary);


    // for cluster user MTD outage summary
    @POST("WeeklyAndMtdUserClusterOutageSummaryDetail")
    Call<JsonObject> getClusterMtdOutageSummaryForClusterUser(@Header("token")String token,@Body RequestBody mtdSummary);
//   Request for infra mtd summary from Cluster
    @POST("WeeklyAndMtdZoneWiseClusterInfraSummaryDetail")
    Call<JsonObject> getClusterMtdInfraSummary(@Header("token")String token,@Body RequestBody mtdSummary);
    // for cluster user
    @POST("WeeklyAndMtdUserClusterInfraSummaryDetail")
    Call<JsonObject> getClusterMtdInfraSummaryForClusterUser(@Header("token")String token,@Body RequestBody mtdSummary);
    //   Request for infra mtd summary from Cluster for circle user
    @POST("WeeklyAndMtdUserClusterAccessWiseClusterInfraSummaryDetail")
    Call<JsonObject> getClusterMtdInfraSummaryForCircleUser(@Header("token")String token,@Body RequestBody mtdSummary);
//   Request for outage mtd summary from Circle
    @POST("WeeklyAndMtdUserCircleWiseOutageSummaryDetail")
    Call<JsonObject> getCircleListMtdOutageSummary(@Header("token")String token,@Body RequestBody mtdSummary);
//   Request for infra mtd summary from Circle
    @POST("WeeklyAndMtdUserCircleWiseInfraSummaryDetail")
    Call<JsonObject> getCircleListMtdInfraSummary(@Header("token")String token,@Body RequestBody mtdSummary);
//   Request for escalation level Site List
    @POST("SiteListEscalatedLevelDayInfraSummaryDetail")
    Call<JsonObject> getEscalationInfraSiteDetails(@Header("token")String token,@Body RequestBody mtdSummary);
//   Request for infra escalation from National level
    @POST("EscalatedLevelDayInfraSummaryDetail")
    Call<JsonObject> getEscalationLevelListInfraNationalUser(@Header("token")String token,@Body RequestBody mtdSummary);
//   Request for outage escalation level circle list from national level
    @POST("CircleWiseLevelDayOutageSummaryDetail")
    Call<JsonObject> getEscalationOutageCircleListNationalUser(@Header("token")String token,@Body RequestBody mtdSummary);
//   Request for infra escalation level circle list from national level
    @POST("CircleWiseLevelDayInfraSummaryDetail")
    Call<JsonObject> getEscalationInfraCircleListNationalUser(@Header("token")String token,@Body RequestBody mtdSummary);

//   Request for alarm compliance
    @POST("FiveAlarmData")
    Call<JsonObject> getAlarmCompliance(@Header("token")String token,@Body RequestBody params);

//   Request for alarm compliance of EB & DG details, used by circle and national level
    @POST("FiveAlarmEbAndDgUniqueSiteCount")
    Call<JsonObject> getAlarmComEBDGDetailsForCircleAndNationalLevel(@Header("token")String token,@Body RequestBody params);
//   Request for alarm compliance of EB & DG CE breakup for Cluster User
    @POST("FiveAlarmClusterCeBreakUpEbAndDgUniqueSiteCount")
    Call<JsonObject> getAlarmComCEBreakUpOfEBDGClusterUser(@Header("token")String token,@Body RequestBody params);
//   Request for alarm compliance of EB & DG Cluster wise Breakup for Cluster User
    @POST("FiveAlarmClusterLoginEbAndDgUniqueSiteCount")
    Call<JsonObject> getAlarmComEBDGClusterBreakupForClusterUser(@Header("token")String token,@Body RequestBody params);
//   Request for alarm compliance of EB & DG Cluster wise Breakup for National & Circle Level
    @POST("FiveAlarmClusterEbAndDgUniqueSiteCount")
    Call<JsonObject> getAlarmComEBDGClusterBreakupForCircleAndNationalLevel(@Header("token")String token,@Body RequestBody params);

//   Request for alarm compliance of non DG details for National & Circle Level
    @POST("FiveAlarmNonDgUniqueSiteCount")
    Call<JsonObject> getAlarmComNONDGDetailsForCircleAndNationalLevel(@Header("token")String token,@Body RequestBody params);
//   Request for alarm compliance of non DG CE breakup for Cluster User
    @POST("FiveAlarmClusterCeBreakUpNonDgUniqueSiteCount")
    Call<JsonObject> getAlarmComCEBreakUpOfNonDGClusterUser(@Header("token")String token,@Body RequestBody params);
//   Request for alarm compliance of non DG Cluster wise Breakup for Cluster User
    @POST("FiveAlarmClusterLoginNonDgUniqueSiteCount")
    Call<JsonObject> getAlarmComNONDGClusterBreakupClusterUser(@Header("token")String token,@Body RequestBody params);

//   Request for alarm compliance of non DG Cluster wise Breakup for National & Circle Level
    @POST("FiveAlarmClusterNonDgUniqueSiteCount")
    Call<JsonObject> getAlarmComNONDGClusterBreakupCircleAndNationalLevel(@Header("token")String token,@Body RequestBody params);

//   Request for alarm compliance of non EB details for National & Circle Level
    @POST("FiveAlarmNonEbUniqueSiteCount")
    Call<JsonObject> getAlarmComNONEBDetailsForCircleAndNationalLevel(@Header("token")String token,@Body RequestBody params);

    //   Request for alarm compliance of non EB CE breakup for Cluster User
    @POST("FiveAlarmClusterCeBreakUpNonEbUniqueSiteCount")
    Call<JsonObject> getAlarmComCEBreakUpOfNonEBClusterUser(@Header("token")String token,@Body RequestBody params);

    //   Request for alarm compliance of non EB Cluster wise Breakup for Cluster User
    @POST("FiveAlarmClusterLoginNonEbUniqueSiteCount")
    Call<JsonObject> getAlarmComNONEBClusterBreakupClusterUser(@Header("token")String token,@Body RequestBody params);

    //   Request for alarm compliance of non EB Cluster wise Breakup for National & Circle Level
    @POST("FiveAlarmClusterNonEbUniqueSiteCount")
    Call<JsonObject> getAlarmComNONEBClusterBreakupCircleAndNationalLevel(@Header("token")String token,@Body RequestBody params);

    //   Request for uptime details - uptime cluster breakup for NATIONAL level
    @POST("WeeklyAndMtdZoneWiseClusterUpTimeSummaryDetail")
    Call<JsonObject> getUptimeClusterListNationalLevel(@Header("token")String token,@Body RequestBody params);

    //   Request for uptime details - uptime circle breakup for circle level
    @POST("WeeklyAndMtdUserCircleWiseUpTimeSummaryDetail")
    Call<JsonObject> getUptimeCircleListCircleLevel(@Header("token")String token,@Body RequestBody params);

    //   Request for uptime details - uptime cluster breakup for circle level
    @POST("WeeklyAndMtdUserClusterAccessWiseClusterUpTimeSummaryDetail")
    Call<JsonObject> getUptimeClusterListCircleLevel(@Header("token")String token,@Body RequestBody params);

    //   Request for uptime details - uptime circle breakup for NATIONAL level
    @POST("WeeklyAndMtdZoneWiseUpTimeSummaryDetail")
    Call<JsonObject> getUptimeCircleListNationalLevel(@Header("token")String token,@Body RequestBody params);

    //   Request for uptime details - uptime CE BREAKUP
    @POST("WeeklyAndMtdCeBreakUpWiseUpTimeSummaryDetail")
    Call<JsonObject> getUptimeCEListCircleLevel(@Header("token")String token,@Body RequestBody params);


    //   Request for uptime details - uptime cluster breakup for Cluster User
    @POST("WeeklyAndMtdUserClusterAccessWiseClusterUpTimeSummaryDetail")
    Call<JsonObject> getUptimeClusterListClusterUser(@Header("token")String token,@Body RequestBody params);

//   Request for outage details - Frequently Failed Site
    @POST("FrequentlyfailedSiteSummaryDetail")
    Call<JsonObject> getFrequentFailSite(@Header("token")String token,@Body RequestBody params);

//   Request for outage details - Frequently Failed Site clusters for Cluster User
    @POST("ClusterFrequentlyfailedSiteSummaryDetail")
    Call<JsonObject> getClusterListOfFrequentFailSiteForClusterUser(@Header("token")String token,@Body RequestBody params);


//   Request for outage details - Frequently Failed Site Details
    @POST("FrequentlyfailedSiteListDetailsSummaryDetail")
    Call<JsonObject> getFailedSiteListDetails(@Header("token")String token,@Body RequestBody params);

    //   Request for outage details - Frequently Failed Site Details of CE breakup
    @POST("FrequentlyfailedCeBreakUpSiteListDetailsSummaryDetail")
    Call<JsonObject> getCEBreakUpFailedSiteListDetailsForClusterUser(@Header("token")String token, @Body RequestBody params);

//   Request for site details based on login for TT creation
    @GET("SiteSummaryBasedOnLoginDetail")
    Call<JsonObject> getSiteDetailsForTechnicianCreateTT(@Header("token")String token);

//   Request for TT creation
    @POST("TTLogCreation")
    Call<MainResponseDetailedData> postCreateTTData(@Header("token")String token,
                                                    @Body // This is for raw json formatting
                                                            RequestBody params);
//   Request for TT creation by technician and CE
    @POST("TTLogCreationForTechAndCe")
    Call<MainResponseDetailedData> postCreateTTDataForTechnicianAndCE(@Header("token")String token,
                                                    @Body // This is for raw json formatting
                                                            RequestBody params);

//   Request for outage and infra summary CE Breakup Details
    @POST("OutageAndInfraCeBreakUpSummaryDetail")
    Call<JsonObject> getOutageInfraCEBreakUpSummaryDetails(@Header("token")String token,
                                                    @Body // This is for raw json formatting
                                                            RequestBody params);

//   Request for outage Summary Ce Breakup MTD & Weekly for Cluster user
    @POST("WeeklyAndMtdCeBreakUpsOutAgeSummaryDetail")
    Call<JsonObject> getCEMtdOutageSummaryForClusterUser(@Header("token")String token,
                                                         @Body // This is for raw json formatting
                                                                 RequestBody params);

//   Request for infra Summary Ce Breakup MTD & Weekly for Cluster user
    @POST("WeeklyAndMtdCeBreakUpsInfraSummaryDetail")
    Call<JsonObject> getCEMtdInfraSummaryForClusterUser(@Header("token")String token,
                                                        @Body // This is for raw json formatting
                                                                RequestBody params);

    //   Request for day outage Summary Ce Breakup for Cluster user
    @POST("DayOutageCeBreakUpSummaryDetail")
    Call<JsonObject> getCeDetailsOutageModuleClusterUser(@Header("token")String token,
                                                         @Body // This is for raw json formatting
                                                                 RequestBody params);

    //   Request for day infra Summary Ce Breakup for Cluster user
    @POST("DayInfraCeBreakUpSummaryDetail")
    Call<JsonObject> getCeDetailsInfraModuleClusterUser(@Header("token")String token,
                                                        @Body // This is for raw json formatting
                                                                RequestBody params);

    //   Request for  site details On Severity
    @POST("SeverityTTDetail ")
    Call<JsonObject> getSiteDetailsOnSeverity(@Header("token")String token,
                                                        @Body // This is for raw json formatting
                                                                RequestBody params);

    //  Request for  site details for selected severity
    @POST("SeverityCountSummaryData")
    Call<JsonObject> getSiteDetailsOnSelectedSeverity(@Header("token")String token,
                                                        @Body // This is for raw json formatting
                                                                RequestBody params);

    //  Request for  site details with RCA filled for Backup Eng
    @POST("RcaAndSubRcaAndCorrectiveActionDetail")
    Call<JsonObject> getSiteDetailsWithRcaFilledForBackupEng(@Header("token")String token,
                                                        @Body // This is for raw json formatting
                                                                RequestBody params);

    //  Request for RCA Update for Backup Eng
    @POST("RcaAndSubRcaAndCorrectiveActionUpdate")
    Call<JsonObject> UpdateRcaForBackupEng(@Header("token")String token,
                                                             @Body // This is for raw json formatting
                                                                     RequestBody params);


    //  Request to send user information to the server.
    @POST("userInfo")
    Call<JsonObject> sendUserInfo(@Header("token")String token,
                                           @Body // This is for raw json formatting
                                                   RequestBody params);


}
