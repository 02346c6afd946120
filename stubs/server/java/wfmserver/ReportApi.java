// Stands in for the WFM server: the report methods of the report users (outage / infra, uptime,
// escalation, event summary, alarm compliance, frequently failing sites), counted from the records.
package wfmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static wfmserver.DataSet.day;
import static wfmserver.DataSet.str;
import static wfmserver.WfmServer.Reply;
import static wfmserver.WfmServer.Req;

/**
 * The report methods. Each counts the outage / infra events of DataSet.events() (or the five
 * alarm records) of the sites the caller may see, narrowed by the zone, circle or cluster the
 * request names, for the asked day (DAY), month to date (MTD) or the seven days up to the asked
 * day, and groups them by circle, cluster or cluster engineer (CE) with a column per site class
 * (Bsc, Hub, Normal). Cluster users (type "4") get clusters where the others get circles.
 */
final class ReportApi {

    enum Level { CIRCLE, CLUSTER, CE }

    private static final String CLUSTER_USER = "4";
    private static final String[] CLASSES = {"Bsc", "Hub", "Normal"};
    private static final DateTimeFormatter F_DATE = DateTimeFormatter.ofPattern("dd-MMM", Locale.US);
    private static final DateTimeFormatter C_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM-yyyy", Locale.US);

    private final DataSet d;

    private ReportApi(DataSet d) {
        this.d = d;
    }

    static void register(WfmServer s) {
        ReportApi a = new ReportApi(s.data);
        // outage / infra of a day
        s.route("DayOutageSummaryDetail", r -> a.dayReport(r, "outage", a.userLevel(r), "DayOutAge"));
        s.route("DayInfraSummaryDetail", r -> a.dayReport(r, "infra", a.userLevel(r), "DayInfra"));
        s.route("DayOutageCeBreakUpSummaryDetail", r -> a.dayReport(r, "outage", Level.CE, "DayOutAgCeBreakUp"));
        s.route("DayInfraCeBreakUpSummaryDetail", r -> a.dayReport(r, "infra", Level.CE, "DayInfraCebreakUp"));

        // weekly trend and MTD: {method, kind, level, weekly key, MTD key}
        String[][] weekly = {
                {"WeeklyAndMtdZoneWiseOutageSummaryDetail", "outage", "CIRCLE", "WeeklyTrendOutAge", "MtdZoneWiseOutAge"},
                {"WeeklyAndMtdZoneWiseInfraSummaryDetail", "infra", "CIRCLE", "WeeklyTrendInfra", "MtdZoneWiseInfra"},
                {"WeeklyAndMtdUserCircleWiseOutageSummaryDetail", "outage", "CIRCLE", "WeeklyTrendOutAge", "MtdZoneWiseOutAge"},
                {"WeeklyAndMtdUserCircleWiseInfraSummaryDetail", "infra", "CIRCLE", "WeeklyTrendInfra", "MtdZoneWiseInfra"},
                {"WeeklyAndMtdUserClusterOutageSummaryDetail", "outage", "CLUSTER", "WeeklyTrendClusterOutAge", "MtdZoneWiseClusterOutAge"},
                {"WeeklyAndMtdUserClusterInfraSummaryDetail", "infra", "CLUSTER", "WeeklyTrendClusterInfra", "MtdWiseClusterInfra"},
                {"WeeklyAndMtdZoneWiseClusterOutageSummaryDetail", "outage", "CLUSTER", "WeeklyTrendClusterOutAge", "MtdZoneWiseClusterOutAge"},
                {"WeeklyAndMtdZoneWiseClusterInfraSummaryDetail", "infra", "CLUSTER", "WeeklyTrendClusterInfra", "MtdWiseClusterInfra"},
                {"WeeklyAndMtdUserClusterAccessWiseClusterOutageSummaryDetail", "outage", "CLUSTER", "WeeklyTrendClusterOutAge", "MtdZoneWiseClusterOutAge"},
                {"WeeklyAndMtdUserClusterAccessWiseClusterInfraSummaryDetail", "infra", "CLUSTER", "WeeklyTrendClusterInfra", "MtdWiseClusterInfra"},
                {"WeeklyAndMtdCeBreakUpsOutAgeSummaryDetail", "outage", "CE", "WeeklyTrendCeBreakUpsOutAge", "MtdWiseCeBreakUpsOutAge"},
                {"WeeklyAndMtdCeBreakUpsInfraSummaryDetail", "infra", "CE", "WeeklyTrendCeBreakUpsInfra", "MtdWiseCeBreakUpsInfra"},
                {"WeeklyAndMtdZoneWiseUpTimeSummaryDetail", "uptime", "CIRCLE", "WeeklyTrendOutAge", "MtdZoneWiseOutAge"},
                {"WeeklyAndMtdUserCircleWiseUpTimeSummaryDetail", "uptime", "CIRCLE", "WeeklyTrendOutAge", "MtdZoneWiseOutAge"},
                {"WeeklyAndMtdUserClusterAccessWiseClusterUpTimeSummaryDetail", "uptime", "CLUSTER", "WeeklyTrendClusterOutAge", "MtdZoneWiseClusterOutAge"},
                {"WeeklyAndMtdZoneWiseClusterUpTimeSummaryDetail", "uptime", "CLUSTER", "WeeklyTrendClusterOutAge", "MtdZoneWiseClusterOutAge"},
                {"WeeklyAndMtdCeBreakUpWiseUpTimeSummaryDetail", "uptime", "CE", "WeeklyTrendCeBreakUp", "MtdCeBreakUp"},
        };
        for (String[] w : weekly) s.route(w[0], r -> a.weekly(r, w[1], Level.valueOf(w[2]), w[3], w[4]));

        // escalation
        s.route("CircleWiseLevelDayOutageSummaryDetail", r -> a.dayReport(r, "outage", a.userLevel(r), "DayOutAge"));
        s.route("CircleWiseLevelDayInfraSummaryDetail", r -> a.dayReport(r, "infra", a.userLevel(r), "DayInfra"));
        s.route("EscalatedLevelDayOutageSummaryDetail", r -> a.levels(r, "outage", "DayOutAge"));
        s.route("EscalatedLevelDayInfraSummaryDetail", r -> a.levels(r, "infra", "DayInfra"));
        s.route("SiteListEscalatedLevelDayOutageSummaryDetail",
                r -> a.levelSites(r, "outage", a.first(r, "ClusterID").isEmpty() ? "CircleOutAgeSiteList" : "ClusterOutAgeSiteList"));
        s.route("SiteListEscalatedLevelDayInfraSummaryDetail",
                r -> a.levelSites(r, "infra", a.first(r, "ClusterID").isEmpty() ? "CircleSiteListInfra" : "ClusterSiteListInfra"));

        // event summary
        s.route("OutageAndInfraSummaryDetail", r -> a.totals(r, a.userLevel(r), "OutageAndInfra"));
        s.route("OutageAndInfraCeBreakUpSummaryDetail", r -> a.totals(r, Level.CE, "CeDetailes"));

        // alarm compliance: {method, power type, level, key prefix}
        String[][] five = {
                {"FiveAlarmEbAndDgUniqueSiteCount", "EBAndDG", "CIRCLE", ""},
                {"FiveAlarmNonEbUniqueSiteCount", "NonEB", "CIRCLE", ""},
                {"FiveAlarmNonDgUniqueSiteCount", "NonDG", "CIRCLE", ""},
                {"FiveAlarmClusterLoginEbAndDgUniqueSiteCount", "EBAndDG", "CLUSTER", "Cluster"},
                {"FiveAlarmClusterLoginNonEbUniqueSiteCount", "NonEB", "CLUSTER", "Cluster"},
                {"FiveAlarmClusterLoginNonDgUniqueSiteCount", "NonDG", "CLUSTER", "Cluster"},
                {"FiveAlarmClusterEbAndDgUniqueSiteCount", "EBAndDG", "CLUSTER", "Cluster"},
                {"FiveAlarmClusterNonEbUniqueSiteCount", "NonEB", "CLUSTER", "Cluster"},
                {"FiveAlarmClusterNonDgUniqueSiteCount", "NonDG", "CLUSTER", "Cluster"},
                {"FiveAlarmClusterCeBreakUpEbAndDgUniqueSiteCount", "EBAndDG", "CE", "CeBreakUp"},
                {"FiveAlarmClusterCeBreakUpNonEbUniqueSiteCount", "NonEB", "CE", "CeBreakUp"},
                {"FiveAlarmClusterCeBreakUpNonDgUniqueSiteCount", "NonDG", "CE", "CeBreakUp"},
        };
        for (String[] f : five) s.route(f[0], r -> a.compliance(r, f[1], Level.valueOf(f[2]), f[3] + f[1]));
        s.route("FiveAlarmData", a::fiveAlarmTypes);

        // frequently failing sites
        s.route("FrequentlyfailedSiteSummaryDetail", r -> a.failing(r, Level.CIRCLE, "FequentlyFailedSite"));
        s.route("ClusterFrequentlyfailedSiteSummaryDetail", r -> a.failing(r, Level.CLUSTER, "ClusterFequentlyFailedSite"));
        s.route("FrequentlyfailedSiteListDetailsSummaryDetail", r -> a.failingSites(r, "SiteListDetails"));
        s.route("FrequentlyfailedCeBreakUpSiteListDetailsSummaryDetail", r -> a.failingSites(r, "CeSiteListDetails"));

        // cluster level home: today's outages and other alarms per cluster
        s.route("clusterCount", a::clusterCount);
    }

    // ---- scope, grouping, periods ---------------------------------------------------------------

    String first(Req r, String... keys) {
        for (String k : keys) if (!r.get(k).isEmpty()) return r.get(k);
        return "";
    }

    Level userLevel(Req r) {
        return CLUSTER_USER.equals(str(r.user, "userType")) ? Level.CLUSTER : Level.CIRCLE;
    }

    /** The caller's sites in the zone, circle and cluster the request names. */
    private List<JsonObject> sites(Req r) {
        String zone = first(r, "ZoneID", "zoneId");
        String circle = first(r, "CircleID", "PassCircleId", "Circleid");
        String cluster = first(r, "ClusterID", "PassClusterId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : d.sitesOf(r.user)) {
            String circleID = d.circleOf(s);
            if (!zone.isEmpty() && !zone.equals(str(d.circle(circleID), "zoneID"))) continue;
            if (!circle.isEmpty() && !circle.equals(circleID)) continue;
            if (!cluster.isEmpty() && !cluster.equals(str(s, "clusterID"))) continue;
            out.add(s);
        }
        return out;
    }

    private String group(JsonObject site, Level level) {
        return level == Level.CIRCLE ? d.circleOf(site) : level == Level.CLUSTER ? str(site, "clusterID") : str(site, "ceID");
    }

    /** The groups of the sites, in the order of the masters. */
    private List<String> groups(List<JsonObject> sites, Level level) {
        Set<String> present = new HashSet<>();
        for (JsonObject s : sites) present.add(group(s, level));
        List<String> out = new ArrayList<>();
        String list = level == Level.CIRCLE ? "circles" : level == Level.CLUSTER ? "clusters" : "engineers";
        String key = level == Level.CIRCLE ? "circleID" : level == Level.CLUSTER ? "clusterID" : "ceID";
        for (JsonObject o : d.list(list)) if (present.contains(str(o, key))) out.add(str(o, key));
        return out;
    }

    private JsonObject groupRow(Level level, String id) {
        JsonObject o = new JsonObject();
        if (level == Level.CIRCLE) {
            o.addProperty("CircleID", id);
            o.addProperty("Circle", str(d.circle(id), "circleName"));
        } else if (level == Level.CLUSTER) {
            o.addProperty("ClusterID", id);
            o.addProperty("ClusterName", str(d.cluster(id), "clusterName"));
        } else {
            o.addProperty("CeID", id);
            o.addProperty("CeName", str(d.engineer(id), "ceName"));
        }
        return o;
    }

    /** The asked day: OIFilterDate, else FormatedDate, else today. */
    private LocalDate asked(Req r) {
        LocalDate date = day(r.get("OIFilterDate"));
        if (date == null) date = day(r.get("FormatedDate"));
        return date == null ? DataSet.today() : date;
    }

    private boolean mtd(Req r) {
        return r.get("DayOrMtdFilterDate").equalsIgnoreCase("MTD");
    }

    /** Events of the kind (null for both) raised from..to (days) on the given sites. */
    private List<JsonObject> events(String kind, LocalDate from, LocalDate to, List<JsonObject> sites) {
        Set<String> codes = new HashSet<>();
        for (JsonObject s : sites) codes.add(str(s, "siteCode"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : d.events()) {
            LocalDate on = day(str(e, "open"));
            if (on == null || on.isBefore(from) || on.isAfter(to) || !codes.contains(str(e, "siteCode"))) continue;
            if (kind == null || kind.equals(str(e, "kind"))) out.add(e);
        }
        return out;
    }

    private List<JsonObject> sitesOfGroup(List<JsonObject> sites, Level level, String group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : sites) if (group(s, level).equals(group)) out.add(s);
        return out;
    }

    /** Group row with the number of events per site class. */
    private JsonObject classCounts(Level level, String group, List<JsonObject> groupSites, List<JsonObject> events) {
        JsonObject row = groupRow(level, group);
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject e : events) {
            JsonObject s = d.site(str(e, "siteCode"));
            if (groupSites.contains(s)) counts.merge(str(s, "siteclassification"), 1, Integer::sum);
        }
        for (String c : CLASSES) row.addProperty(c, String.valueOf(counts.getOrDefault(c, 0)));
        return row;
    }

    /** Group row with the uptime per site class, in per cent, over the days from..to. */
    private JsonObject uptime(Level level, String group, List<JsonObject> groupSites, LocalDate from, LocalDate to) {
        JsonObject row = groupRow(level, group);
        LocalDateTime start = from.atStartOfDay(), end = to.plusDays(1).atStartOfDay();
        List<JsonObject> outages = events("outage", from.minusDays(1), to, groupSites);
        for (String c : CLASSES) {
            int sites = 0;
            for (JsonObject s : groupSites) if (c.equals(str(s, "siteclassification"))) sites++;
            double down = 0;
            for (JsonObject e : outages) {
                if (!c.equals(str(d.site(str(e, "siteCode")), "siteclassification"))) continue;
                LocalDateTime a = DataSet.time(str(e, "open"));
                LocalDateTime b = str(e, "close").isEmpty() ? LocalDateTime.now() : DataSet.time(str(e, "close"));
                if (a == null) continue;
                if (a.isBefore(start)) a = start;
                if (b == null || b.isAfter(end)) b = end;
                if (b.isAfter(a)) down += Duration.between(a, b).toMinutes();
            }
            double total = sites * Duration.between(start, end).toMinutes();
            double value = sites == 0 ? 100 : 100 * (1 - down / total);
            row.addProperty(c, String.format(Locale.US, "%.2f", value));
        }
        return row;
    }

    private JsonArray fDates(LocalDate to) {
        JsonArray out = new JsonArray();
        for (int i = 6; i >= 0; i--) {
            JsonObject o = new JsonObject();
            o.addProperty("FDate", to.minusDays(i).format(F_DATE));
            out.add(o);
        }
        return out;
    }

    private static Reply reply(JsonObject detail) {
        return Reply.ok("Report data found.", detail);
    }

    // ---- outage / infra, uptime -----------------------------------------------------------------

    private Reply dayReport(Req r, String kind, Level level, String key) {
        LocalDate to = asked(r), from = mtd(r) ? to.withDayOfMonth(1) : to;
        List<JsonObject> sites = sites(r);
        List<JsonObject> events = events(kind, from, to, sites);
        JsonArray rows = new JsonArray();
        for (String g : groups(sites, level)) {
            JsonObject row = classCounts(level, g, sitesOfGroup(sites, level, g), events);
            row.addProperty("AccID", "");
            row.addProperty("CDate", to.format(C_DATE));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add(key, rows);
        return reply(o);
    }

    private Reply weekly(Req r, String kind, Level level, String weeklyKey, String mtdKey) {
        LocalDate to = asked(r);
        List<JsonObject> sites = sites(r);
        JsonArray week = new JsonArray(), month = new JsonArray();
        for (String g : groups(sites, level)) {
            List<JsonObject> groupSites = sitesOfGroup(sites, level, g);
            for (int i = 6; i >= 0; i--) {
                LocalDate day = to.minusDays(i);
                JsonObject row = kind.equals("uptime") ? uptime(level, g, groupSites, day, day)
                        : classCounts(level, g, groupSites, events(kind, day, day, groupSites));
                row.addProperty("CDate", day.format(C_DATE));
                week.add(row);
            }
            month.add(kind.equals("uptime") ? uptime(level, g, groupSites, to.withDayOfMonth(1), to)
                    : classCounts(level, g, groupSites, events(kind, to.withDayOfMonth(1), to, groupSites)));
        }
        JsonObject o = new JsonObject();
        o.add(weeklyKey, week);
        o.add(mtdKey, month);
        o.add("FDateDetails", fDates(to));
        return reply(o);
    }

    // ---- escalation -----------------------------------------------------------------------------

    private Reply levels(Req r, String kind, String key) {
        LocalDate to = asked(r), from = mtd(r) ? to.withDayOfMonth(1) : to;
        List<JsonObject> sites = sites(r);
        List<JsonObject> events = events(kind, from, to, sites);
        JsonArray rows = new JsonArray();
        for (JsonObject level : d.list("escalationLevels")) {
            List<JsonObject> at = new ArrayList<>();
            for (JsonObject e : events) {
                if (str(level, "LevelID").equals(str(d.escalationLevel(str(e, "open"), str(e, "close")), "LevelID"))) at.add(e);
            }
            JsonObject row = classCounts(Level.CIRCLE, "", sites, at);
            row.remove("CircleID");
            row.remove("Circle");
            row.addProperty("LevelID", str(level, "LevelID"));
            row.addProperty("LevelName", str(level, "LevelName"));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add(key, rows);
        return reply(o);
    }

    private Reply levelSites(Req r, String kind, String key) {
        LocalDate to = asked(r), from = mtd(r) ? to.withDayOfMonth(1) : to;
        JsonArray rows = new JsonArray();
        for (JsonObject e : events(kind, from, to, sites(r))) {
            JsonObject level = d.escalationLevel(str(e, "open"), str(e, "close"));
            if (!r.get("LevelID").isEmpty() && !r.get("LevelID").equals(str(level, "LevelID"))) continue;
            JsonObject s = d.site(str(e, "siteCode"));
            JsonObject tt = d.tt(str(e, "ttID"));
            JsonObject row = new JsonObject();
            row.addProperty("ClusterName", str(d.cluster(str(s, "clusterID")), "clusterName"));
            row.addProperty("SiteID", str(s, "siteCode"));
            row.addProperty("SitName", str(s, "siteName"));
            row.addProperty("OpenTime", str(e, "open"));
            row.addProperty("Classification", str(s, "siteclassification"));
            row.addProperty("AlarmName", str(d.alarm(str(e, "alarmID")), "alarmName"));
            row.addProperty("TicketNo", str(tt, "ttNo"));
            String rcaID = tt == null ? str(e, "rcaID") : str(tt, "rcaID");
            String subRcaID = tt == null ? str(e, "subRcaID") : str(tt, "subRcaID");
            row.addProperty("Rca", str(d.find("rca", "RcaID", rcaID), "RcaName"));
            row.addProperty("SubRca", str(d.find("rca", "SubRcaID", subRcaID), "SubRcaName"));
            row.addProperty("OperatorName", str(d.company(str(s, "companyID")), "companyName"));
            row.addProperty("LevelID", str(level, "LevelID"));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add(key, rows);
        return reply(o);
    }

    // ---- event summary --------------------------------------------------------------------------

    private Reply totals(Req r, Level level, String key) {
        LocalDate to = asked(r), from = mtd(r) ? to.withDayOfMonth(1) : to;
        List<JsonObject> sites = sites(r);
        JsonArray rows = new JsonArray();
        for (String g : groups(sites, level)) {
            List<JsonObject> groupSites = sitesOfGroup(sites, level, g);
            JsonObject row = groupRow(level, g);
            row.addProperty("TotalOutage", String.valueOf(events("outage", from, to, groupSites).size()));
            row.addProperty("TotalInfra", String.valueOf(events("infra", from, to, groupSites).size()));
            row.addProperty("AccID", "");
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add(key, rows);
        return reply(o);
    }

    private Reply clusterCount(Req r) {
        LocalDate today = DataSet.today();
        List<JsonObject> sites = sites(r);
        JsonArray rows = new JsonArray();
        for (String g : groups(sites, Level.CLUSTER)) {
            List<JsonObject> groupSites = sitesOfGroup(sites, Level.CLUSTER, g);
            JsonObject row = new JsonObject();
            row.addProperty("clusterName", str(d.cluster(g), "clusterName"));
            row.addProperty("clusterId", g);
            row.addProperty("outage", String.valueOf(events("outage", today, today, groupSites).size()));
            row.addProperty("otherAlarm", String.valueOf(events("infra", today, today, groupSites).size()));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("clusterCount", rows);
        return reply(o);
    }

    // ---- alarm compliance -----------------------------------------------------------------------

    private static boolean powerType(JsonObject site, String type) {
        boolean grid = str(site, "gridFlag").equals("1"), dg = str(site, "dgFlag").equals("1");
        return type.equals("EBAndDG") ? grid && dg : type.equals("NonEB") ? !grid : !dg;
    }

    /** Alarm type ids of SelectCategory ("1, 2"); every type for "0" or none. */
    private Set<String> categories(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        for (String p : r.get("SelectCategory").split(",")) if (p.trim().matches("\\d+")) ids.add(p.trim());
        if (ids.isEmpty() || ids.contains("0")) {
            ids.clear();
            for (JsonObject t : d.list("fiveAlarmTypes")) ids.add(str(t, "alarmID"));
        }
        return ids;
    }

    /** Number of the sites that had one of the alarm types in the month. */
    private int uniqueSites(List<JsonObject> sites, Set<String> types, YearMonth month) {
        Set<String> codes = new HashSet<>(), hit = new HashSet<>();
        for (JsonObject s : sites) codes.add(str(s, "siteCode"));
        for (JsonObject a : d.list("fiveAlarms")) {
            LocalDate on = day(str(a, "raised"));
            if (on != null && YearMonth.from(on).equals(month) && types.contains(str(a, "alarmTypeID"))
                    && codes.contains(str(a, "siteCode"))) hit.add(str(a, "siteCode"));
        }
        return hit.size();
    }

    private Reply compliance(Req r, String power, Level level, String key) {
        YearMonth current = YearMonth.from(DataSet.today());
        YearMonth[] months = {current.minusMonths(2), current.minusMonths(1), current};
        String[] names = {"BpMonth", "PMonth", "CMonth"};
        Set<String> selected = categories(r);
        List<JsonObject> sites = new ArrayList<>();
        for (JsonObject s : sites(r)) if (powerType(s, power)) sites.add(s);
        JsonArray rows = new JsonArray();
        for (String g : groups(sites, level)) {
            List<JsonObject> groupSites = sitesOfGroup(sites, level, g);
            JsonObject row = groupRow(level, g);
            row.addProperty("SiteCount", String.valueOf(groupSites.size()));
            for (int i = 0; i < 3; i++) {
                row.addProperty(names[i], months[i].format(MONTH));
                row.addProperty(names[i] + "Count", String.valueOf(uniqueSites(groupSites, selected, months[i])));
            }
            for (JsonObject t : d.list("fiveAlarmTypes")) {
                row.addProperty(str(t, "alarmName"), String.valueOf(uniqueSites(groupSites, Set.of(str(t, "alarmID")), current)));
            }
            rows.add(row);
        }
        JsonArray dates = new JsonArray();
        for (YearMonth m : months) {
            JsonObject o = new JsonObject();
            o.addProperty("FDate", m.format(MONTH));
            dates.add(o);
        }
        JsonObject o = new JsonObject();
        o.add(key, rows);
        o.add("FDateDetails", dates);
        return reply(o);
    }

    private Reply fiveAlarmTypes(Req r) {
        String power = Set.of("NonEB", "NonDG").contains(r.get("SelectCategory")) ? r.get("SelectCategory") : "EBAndDG";
        JsonArray rows = new JsonArray();
        for (JsonObject t : d.list("fiveAlarmTypes")) {
            JsonElement types = t.get("powerTypes");
            if (types != null && !types.getAsJsonArray().toString().contains("\"" + power + "\"")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("alarmID", str(t, "alarmID"));
            o.addProperty("alarmName", str(t, "alarmName"));
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.add(power, rows);
        return reply(o);
    }

    // ---- frequently failing sites ---------------------------------------------------------------

    /** Sites whose number of outages in the period is SelectNumber (at least it for 10, the ">=10" choice). */
    private List<JsonObject> failingSites(Req r, List<JsonObject> sites) {
        LocalDate to = asked(r), from = mtd(r) ? to.withDayOfMonth(1) : to;
        int n = DataSet.num(r.get("SelectNumber").replace(">=", ""));
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject e : events("outage", from, to, sites)) counts.merge(str(e, "siteCode"), 1, Integer::sum);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : sites) {
            int c = counts.getOrDefault(str(s, "siteCode"), 0);
            if (c > 0 && (n >= 10 ? c >= n : c == n)) out.add(s);
        }
        return out;
    }

    private Reply failing(Req r, Level level, String key) {
        List<JsonObject> failing = failingSites(r, sites(r));
        JsonArray rows = new JsonArray();
        for (String g : groups(failing, level)) {
            for (String c : CLASSES) {
                int count = 0;
                for (JsonObject s : sitesOfGroup(failing, level, g)) if (c.equals(str(s, "siteclassification"))) count++;
                if (count == 0) continue;
                JsonObject row = groupRow(level, g);
                row.addProperty("SiteType", c);
                row.addProperty("FequentlyFailedSite", String.valueOf(count));
                rows.add(row);
            }
        }
        JsonObject o = new JsonObject();
        o.add(key, rows);
        return reply(o);
    }

    private Reply failingSites(Req r, String key) {
        JsonArray rows = new JsonArray();
        for (JsonObject s : failingSites(r, sites(r))) {
            if (!r.get("SiteType").isEmpty() && !r.get("SiteType").equalsIgnoreCase(str(s, "siteclassification"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("PaceSiteCode", str(s, "siteCode"));
            row.addProperty("SiteName", str(s, "siteName"));
            row.addProperty("ClusterID", str(s, "clusterID"));
            row.addProperty("ClusterName", str(d.cluster(str(s, "clusterID")), "clusterName"));
            row.addProperty("CeName", str(d.engineer(str(s, "ceID")), "ceName"));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add(key, rows);
        return reply(o);
    }
}
