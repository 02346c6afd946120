// Stands in for the WFM server: the login, master data, dashboard, trouble ticket, NOC, preventive
// maintenance, energy, request access, sync-only and legacy "&d=NN" methods.
package wfmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static wfmserver.DataSet.day;
import static wfmserver.DataSet.num;
import static wfmserver.DataSet.str;
import static wfmserver.WfmServer.Reply;
import static wfmserver.WfmServer.Req;

/**
 * Every method a field screen (technician, backup engineer, NOC user) or the offline sync calls.
 * Lists answer from the data set for the caller's circles / clusters, filtered by the keys the
 * request carries; writes change the records, so the next list shows them.
 */
final class FieldApi {

    /** Status codes of a TT per state; scheduled TTs carry the app's codes 12, 9, 8, 10 and 14. */
    static final String NEW = "1", CLEARED = "4", CLOSED = "5", ACCEPTED = "12";
    private static final Set<String> SCHEDULED_CODES = Set.of("12", "9", "8", "10", "14");

    private final DataSet d;

    private FieldApi(DataSet d) {
        this.d = d;
    }

    static void register(WfmServer s) {
        FieldApi a = new FieldApi(s.data);
        s.openRoute("AuthenticateUser", a::login);

        // master data
        s.route("CircleSummaryDetail", r -> a.list(a.circles(r.user)));
        s.route("CircleNocSummaryDetail", r -> a.list(a.circles(r.user)));
        s.route("ClusterSummaryDetail", r -> a.list(a.clusters(r.user)));
        s.route("SiteSummaryDetail", r -> a.list(a.map(a.d.sitesOf(r.user), a::siteMaster)));
        s.route("CompanyNocUserDetail", r -> a.list(a.companies(r.user)));
        s.route("SiteSummaryNocDetail", a::nocSites);
        s.route("SiteSummaryBasedOnLoginDetail", r -> a.list(a.map(a.d.sitesOf(r.user), a::nocSite)));
        s.route("FaultMasterData", r -> a.named("faultData", a.records("faults", "faultID", "faultCode", "faultDescription")));
        s.route("SpareMasterData", r -> a.named("spares", a.records("spares", "spareID", "spareCode", "spareItemNumber")));
        s.route("RcaAndSubRcaDetail", r -> a.named("RcaAndSubRca",
                a.records("rca", "RcaID", "RcaName", "SubRcaID", "SubRcaName", "CaID", "CaName")));
        s.route("AlarmMasterData", r -> a.named("alarmData", a.alarms(x -> true)));
        s.route("InfraAlarmData", r -> a.named("alarmData",
                a.alarms(x -> !str(x, "outageCategory").equalsIgnoreCase("Outage"))));

        // dashboard and TT lists
        s.route("DashBoardInfo", a::dashboard);
        s.route("DashBoardPostInfo", a::dashboard);
        for (String n : new String[]{"NewTTListData", "NewTTListPostData"}) s.route(n, r -> a.ttList(r, "newTT", "new"));
        for (String n : new String[]{"ScheduledTTListData", "ScheduledTTListPostData"}) {
            s.route(n, r -> a.ttList(r, "scheduledTT", "scheduled"));
        }
        for (String n : new String[]{"ClearedTTListData", "ClearedTTListPostData", "ClearedOSSNOCTTListData"}) {
            s.route(n, r -> a.ttList(r, "clearedTTData", "cleared"));
        }
        for (String n : new String[]{"ClosedTTListData", "ClosedTTListPostData"}) s.route(n, r -> a.ttList(r, "closedTTData", "closed"));
        s.route("NewOSSNOCTTListData", r -> a.ttList(r, "newTT", "open"));

        // TT writes
        s.route("UpdatePlannedTTData", a::planTT);
        s.route("ChangeTTStatusData", a::changeStatus);
        s.route("TTVisitLogData", a::visitLog);
        s.route("TTCloseLogData", a::closeLog);
        s.route("GetCorrectiveActionData", a::correctiveActions);
        s.route("TTLogCreation", a::createTT);
        s.route("TTLogCreationForTechAndCe", a::createTT);
        s.route("TTLogClearData", a::clearTT);

        // severity drill-down and RCA (backup engineer, circle users)
        s.route("SeverityTTDetail", r -> a.named("SeverityTTDetails", a.map(a.openTTs(r), a::severityRow)));
        s.route("SeverityCountSummaryData", r -> a.list(a.map(a.openTTs(r), a::severityRow)));
        s.route("SeverityCountData", a::severityCounts);
        s.route("RcaAndSubRcaAndCorrectiveActionDetail", a::rcaPending);
        s.route("RcaAndSubRcaAndCorrectiveActionUpdate", a::rcaUpdate);

        // preventive maintenance: DG maintenance (GM) and site PM
        s.route("PMGMLogCountData", a::pmGmCount);
        s.route("GMLogListData", r -> a.named("dgm", a.plans(r, "dgPlans")));
        s.route("PMLogListData", r -> a.named("pm", a.plans(r, "pmPlans")));
        s.route("GMDynamicFormData", r -> a.form(r, "dgPlans", "gmID", "dgm"));
        s.route("PMDynamicFormData", r -> a.form(r, "pmPlans", "pmID", "pm"));
        s.route("SaveGMFormData", r -> a.saveForm(r, "dgPlans", "gmID", "gmReference", "dgm"));
        s.route("SavePMFormData", r -> a.saveForm(r, "pmPlans", "pmID", "pmReference", "pm"));
        s.route("SaveGMCompletionData", r -> a.complete(r, "dgPlans", "gmID", "gmReference"));
        s.route("SavePMCompletionData", r -> a.complete(r, "pmPlans", "pmID", "pmReference"));
        s.route("GetEmployeeData", a::employees);

        // energy
        s.route("FuelFillPlanData", a::fuelPlans);
        s.route("SaveFuelLogData", a::fuelLog);
        s.route("GetDGDetailsData", a::dgDetails);
        s.route("GridLogData", a::gridPrevious);
        s.route("GridFillingData", a::gridFilling);

        // access, user info, FCM id, uploads
        s.route("SaveRequestAccessData", a::requestAccess);
        s.route("userInfo", a::userInfo);
        s.route("SaveFCMRegId", a::fcmId);
        s.openRoute("MediaUpload", a::upload);

        // legacy posts on PARENT_URL + "&d=NN", answered in plain text
        s.openRoute("&d=27", a::legacySpares);
        s.openRoute("&d=28", a::legacyVisit);
        s.openRoute("&d=36", a::legacyGridBill);
        s.openRoute("&d=37", a::legacyGridPayment);
        // the fuel log and site DG syncs of SyncWfmDataClass post to PARENT_URL + "post.php"
        s.openRoute("post.php", a::legacyPost);
    }

    // ---- small helpers --------------------------------------------------------------------------

    private Reply list(JsonArray items) {
        return Reply.ok(items.size() + " record(s) found.", items);
    }

    private Reply named(String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add(key, items);
        return Reply.ok(items.size() + " record(s) found.", o);
    }

    private JsonArray map(List<JsonObject> in, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonObject o : in) out.add(f.apply(o));
        return out;
    }

    /** The named list of the data set with only the given keys. */
    private JsonArray records(String list, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject o : d.list(list)) {
            JsonObject c = new JsonObject();
            for (String k : keys) c.addProperty(k, str(o, k));
            out.add(c);
        }
        return out;
    }

    private static String first(Req r, String... keys) {
        for (String k : keys) if (!r.get(k).isEmpty()) return r.get(k);
        return "";
    }

    private static String orNow(String when) {
        LocalDateTime t = DataSet.time(when);
        return t == null ? DataSet.now() : t.format(DataSet.DATE_TIME);
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    // ---- login ----------------------------------------------------------------------------------

    private Reply login(Req r) {
        if (num(r.get("UsersApkVersion")) < num(str(d.root, "minApkVersion"))) {
            return Reply.envelope("Failed", "This version of the app is no longer supported. "
                    + "Please install the latest version from the store.", new JsonObject());
        }
        JsonObject user = d.find("users", "userID", r.get("userID"));
        if (user == null || !str(user, "password").equals(r.get("password"))) {
            return Reply.fail("Invalid user name or password.");
        }
        String token = d.issueToken(user);
        user.addProperty("deviceID", r.get("userDeviceID"));
        user.addProperty("lastLogin", DataSet.now());
        if (!r.get("FcmID").isEmpty()) user.addProperty("fcmID", r.get("FcmID"));
        JsonObject detail = obj("userDeviceID", r.get("userDeviceID"), "userID", str(user, "userID"),
                "password", "", "token", token, "accountID", str(user, "accountID"),
                "accountName", str(user, "accountName"), "osType", r.get("osType").isEmpty() ? "0" : r.get("osType"),
                "userEmployeeID", str(user, "employeeID"), "userType", str(user, "userType"),
                "userName", str(user, "name"));
        return Reply.ok("Welcome " + str(user, "name") + ".", detail);
    }

    // ---- masters --------------------------------------------------------------------------------

    private JsonArray circles(JsonObject user) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject s : d.sitesOf(user)) ids.add(d.circleOf(s));
        JsonArray out = new JsonArray();
        for (JsonObject c : d.list("circles")) {
            if (ids.contains(str(c, "circleID"))) out.add(obj("circleID", str(c, "circleID"), "circleName", str(c, "circleName")));
        }
        return out;
    }

    private JsonArray clusters(JsonObject user) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject s : d.sitesOf(user)) ids.add(str(s, "clusterID"));
        JsonArray out = new JsonArray();
        for (JsonObject c : d.list("clusters")) {
            if (!ids.contains(str(c, "clusterID"))) continue;
            out.add(obj("clusterID", str(c, "clusterID"), "clusterName", str(c, "clusterName"), "circleID", str(c, "circleID"),
                    "clusterEngineer", str(c, "clusterEngineer"), "contactNo", str(c, "contactNo"), "email", str(c, "email")));
        }
        return out;
    }

    private JsonArray companies(JsonObject user) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject s : d.sitesOf(user)) ids.add(str(s, "companyID"));
        JsonArray out = new JsonArray();
        for (JsonObject c : d.list("companies")) {
            if (ids.contains(str(c, "companyID"))) out.add(obj("companyID", str(c, "companyID"), "companyName", str(c, "companyName")));
        }
        return out;
    }

    private JsonObject siteMaster(JsonObject s) {
        return obj("siteCode", str(s, "siteCode"), "siteName", str(s, "siteName"), "siteInternalID", str(s, "siteInternalID"),
                "gridFlag", str(s, "gridFlag"), "dgFlag", str(s, "dgFlag"), "clusterID", str(s, "clusterID"),
                "generatorCount", str(s, "generatorCount"), "latitude", str(s, "latitude"), "longitude", str(s, "longitude"),
                "siteclassification", str(s, "siteclassification"), "siteEngineerName", str(d.engineer(str(s, "ceID")), "ceName"));
    }

    private JsonObject nocSite(JsonObject s) {
        return obj("smSiteID", str(s, "siteInternalID"), "CustomerSiteCode", str(s, "customerSiteCode"),
                "SiteName", str(s, "siteName"), "SiteID", str(s, "siteCode"),
                "SiteEngineerName", str(d.engineer(str(s, "ceID")), "ceName"));
    }

    private Reply nocSites(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : d.sitesOf(r.user)) {
            if (!r.get("circleID").isEmpty() && !r.get("circleID").equals(d.circleOf(s))) continue;
            if (!r.get("companyID").isEmpty() && !r.get("companyID").equals(str(s, "companyID"))) continue;
            out.add(nocSite(s));
        }
        return list(out);
    }

    private JsonArray alarms(Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonObject a : d.list("alarms")) {
            if (which.test(a)) out.add(obj("alarmID", str(a, "alarmID"), "alarmName", str(a, "alarmName")));
        }
        return out;
    }

    // ---- trouble tickets ------------------------------------------------------------------------

    /** The TT as every TT list of the app reads it (technician, NOC and Gson models alike). */
    private JsonObject ttItem(JsonObject tt) {
        JsonObject s = d.site(str(tt, "siteCode"));
        JsonObject cl = d.cluster(str(s, "clusterID"));
        JsonObject alarm = d.alarm(str(tt, "alarmID"));
        JsonObject ce = d.engineer(str(s, "ceID"));
        String equipment = str(alarm, "faultEquipment");
        JsonObject o = obj("ttID", str(tt, "ttID"), "ttNo", str(tt, "ttNo"), "siteID", str(s, "siteCode"),
                "siteid", str(s, "siteInternalID"), "siteCode", str(s, "siteCode"), "siteName", str(s, "siteName"),
                "eqPartNumber", "PN-" + equipment.toUpperCase().replace(' ', '-'),
                "equipID", equipment + "-" + str(s, "siteInternalID"),
                "equipSINo", "SN" + str(s, "siteInternalID") + str(alarm, "alarmID"),
                "ttDescription", str(tt, "description"), "ttCreationTime", str(tt, "created"),
                "circleName", str(d.circle(str(cl, "circleID")), "circleName"), "clusterName", str(cl, "clusterName"),
                "severity", d.severityName(str(alarm, "severityID")), "latitude", str(s, "latitude"),
                "longitude", str(s, "longitude"), "address", str(s, "address"), "ttStatus", str(tt, "ttStatus"),
                "scheduledDate", str(tt, "scheduledDate"), "clearedDate", str(tt, "cleared"),
                "closedDate", str(tt, "closed"), "ttSolutionDesc", str(tt, "solution"), "closeReason", str(tt, "closeReason"),
                "OperatorName", str(d.company(str(s, "companyID")), "companyName"),
                "CustomerSiteCode", str(s, "customerSiteCode"), "contactNumber", str(ce, "contactNo"));
        o.add("ttEvent", obj("eventName", str(alarm, "alarmName"), "alarmID", str(alarm, "alarmID"),
                "outageCategory", str(alarm, "outageCategory"), "faultEquipment", equipment));
        return o;
    }

    /** Whether the TT passes the request's optional circle, cluster, site and severity keys. */
    private boolean matches(Req r, JsonObject tt) {
        JsonObject s = d.site(str(tt, "siteCode"));
        String circle = first(r, "circleID", "CircleID", "Circleid");
        String cluster = first(r, "clusterID", "ClusterID");
        String site = first(r, "siteCode", "SiteCode");
        String severity = first(r, "severityID", "SeverityID");
        if (!circle.isEmpty() && !circle.equals(d.circleOf(s))) return false;
        if (!cluster.isEmpty() && !cluster.equals(str(s, "clusterID"))) return false;
        if (!site.isEmpty() && d.site(site) != s) return false;
        return severity.isEmpty() || severity.equals("0") || severity.equals(str(d.alarm(str(tt, "alarmID")), "severityID"));
    }

    /** TTs of the state ("open" = new or scheduled) in the caller's area that pass the request keys. */
    private List<JsonObject> tts(Req r, String state) {
        List<JsonObject> out = new ArrayList<>();
        LocalDate date = day(r.get("TTFilterDate"));
        for (JsonObject tt : d.list("tts")) {
            boolean inState = state.equals("open") ? DataSet.open(tt) : state.equals(str(tt, "state"));
            if (!inState || !d.inScope(r.user, d.site(str(tt, "siteCode"))) || !matches(r, tt)) continue;
            if (date != null) {
                // open TTs count for every day from their creation on; cleared / closed ones on their day
                String when = state.equals("cleared") ? str(tt, "cleared") : state.equals("closed") ? str(tt, "closed") : "";
                LocalDate on = day(when.isEmpty() ? str(tt, "created") : when);
                if (on == null || (when.isEmpty() ? on.isAfter(date) : !on.equals(date))) continue;
            }
            out.add(tt);
        }
        return out;
    }

    private List<JsonObject> openTTs(Req r) {
        return tts(r, "open");
    }

    private Reply ttList(Req r, String key, String state) {
        return named(key, map(tts(r, state), this::ttItem));
    }

    private Reply dashboard(Req r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String n : new String[]{"emergency", "critical", "major", "minor", "planned", "normal"}) counts.put(n, 0);
        for (JsonObject tt : openTTs(r)) {
            String name = d.severityName(str(d.alarm(str(tt, "alarmID")), "severityID")).toLowerCase();
            counts.merge(name, 1, Integer::sum);
        }
        JsonObject severity = new JsonObject();
        counts.forEach((k, v) -> severity.addProperty(k, String.valueOf(v)));
        Set<String> clusters = new LinkedHashSet<>();
        for (JsonObject s : d.sitesOf(r.user)) clusters.add(str(s, "clusterID"));
        JsonArray cards = new JsonArray();
        for (JsonObject c : d.list("petroCards")) if (clusters.contains(str(c, "clusterID"))) cards.add(str(c, "cardNumber"));
        JsonObject o = new JsonObject();
        o.add("petroCardNumber", cards);
        o.add("severity", severity);
        o.addProperty("lastRefreshedTime", DataSet.now());
        return Reply.ok("Dashboard data found.", o);
    }

    private JsonObject ownTT(Req r, String id) {
        JsonObject tt = d.tt(id);
        return tt != null && d.inScope(r.user, d.site(str(tt, "siteCode"))) ? tt : null;
    }

    private Reply planTT(Req r) {
        JsonObject tt = ownTT(r, r.get("ttID"));
        if (tt == null) return Reply.fail("TT not found.");
        if (!DataSet.open(tt)) return Reply.fail("TT " + str(tt, "ttNo") + " is already cleared.");
        LocalDate date = day(r.get("ttPlannedDate"));
        if (date == null) return Reply.fail("Please give the planned date.");
        boolean reschedule = str(tt, "state").equals("scheduled");
        if (reschedule && r.get("reasonToReshedule").isEmpty()) return Reply.fail("Please give the reason to reschedule.");
        tt.addProperty("state", "scheduled");
        tt.addProperty("scheduledDate", date.format(DataSet.DATE));
        String status = r.get("ttStatus");
        tt.addProperty("ttStatus", SCHEDULED_CODES.contains(status) ? status : ACCEPTED);
        if (reschedule) tt.addProperty("rescheduleReason", r.get("reasonToReshedule"));
        return Reply.ok("TT " + str(tt, "ttNo") + (reschedule ? " rescheduled" : " planned") + " for " + date.format(DataSet.DATE) + ".",
                obj("ttID", str(tt, "ttID"), "ttStatus", str(tt, "ttStatus"), "scheduledDate", str(tt, "scheduledDate")));
    }

    private Reply changeStatus(Req r) {
        JsonObject tt = ownTT(r, r.get("ttID"));
        if (tt == null) return Reply.fail("TT not found.");
        if (!str(tt, "state").equals("scheduled")) return Reply.fail("TT " + str(tt, "ttNo") + " is not scheduled.");
        if (!SCHEDULED_CODES.contains(r.get("ttStatus"))) return Reply.fail("Unknown TT status " + r.get("ttStatus") + ".");
        tt.addProperty("ttStatus", r.get("ttStatus"));
        return Reply.ok("TT status updated.", obj("ttID", str(tt, "ttID"), "ttStatus", str(tt, "ttStatus")));
    }

    private void clear(JsonObject tt, String when) {
        tt.addProperty("state", "cleared");
        tt.addProperty("ttStatus", CLEARED);
        tt.addProperty("cleared", orNow(when));
    }

    /** TT visit log (visit type "5"): the TT is cleared; site PM visit log (visit type "3"): noted on the plan. */
    private Reply visitLog(Req r) {
        String id = first(r, "ttID", "TTID");
        if (r.get("visitType").equals("3")) {
            JsonObject pm = d.find("pmPlans", "pmID", id);
            if (pm == null) return Reply.fail("Site PM not found.");
            pm.add("visitLog", r.body.deepCopy());
            return Reply.ok("Visit log saved.", obj("ttID", id));
        }
        JsonObject tt = ownTT(r, id);
        if (tt == null) return Reply.fail("TT not found.");
        if (!DataSet.open(tt)) return Reply.fail("TT " + str(tt, "ttNo") + " is already cleared.");
        tt.add("visitLog", r.body.deepCopy());
        clear(tt, (r.get("visitDate") + " " + r.get("visitTime")).trim());
        return Reply.ok("Visit log saved; TT " + str(tt, "ttNo") + " cleared.", obj("ttID", str(tt, "ttID")));
    }

    private Reply closeLog(Req r) {
        JsonObject tt = ownTT(r, r.get("ttID"));
        if (tt == null) return Reply.fail("TT not found.");
        if (!str(tt, "state").equals("cleared")) return Reply.fail("TT " + str(tt, "ttNo") + " is not cleared.");
        List<String> faults = new ArrayList<>();
        JsonElement fd = r.body.get("faultDetail");
        if (fd != null && fd.isJsonArray()) {
            for (JsonElement f : fd.getAsJsonArray()) faults.add(str(f.getAsJsonObject(), "faultDescription"));
        }
        tt.addProperty("state", "closed");
        tt.addProperty("ttStatus", CLOSED);
        tt.addProperty("closed", orNow(r.get("ossEventCloseTime")));
        tt.addProperty("closeReason", String.join(", ", faults));
        tt.addProperty("solution", r.get("solutionReport"));
        tt.addProperty("closeDescription", r.get("description"));
        return Reply.ok("TT " + str(tt, "ttNo") + " closed.", obj("ttID", str(tt, "ttID")));
    }

    private Reply correctiveActions(Req r) {
        Map<String, String> actions = new LinkedHashMap<>();
        for (JsonObject row : d.list("rca")) if (!str(row, "CaID").isEmpty()) actions.put(str(row, "CaID"), str(row, "CaName"));
        JsonArray out = new JsonArray();
        actions.forEach((k, v) -> out.add(obj("Key", k, "Value", v)));
        return named("correctiveAction", out);
    }

    private Reply createTT(Req r) {
        JsonObject site = null;
        for (String k : new String[]{"SiteID", "siteid", "sitecode", "CustomerSiteCode"}) {
            if (site == null) site = d.site(r.get(k));
        }
        if (site == null) return Reply.fail("Site not found.");
        if (!d.inScope(r.user, site)) return Reply.fail("Site " + str(site, "siteCode") + " is not in your area.");
        JsonObject alarm = d.alarm(r.get("alarm"));
        if (alarm == null) return Reply.fail("Please select the alarm.");
        String id = String.valueOf(d.next());
        JsonObject tt = obj("ttID", id, "ttNo", "TT-" + id, "siteCode", str(site, "siteCode"),
                "alarmID", str(alarm, "alarmID"), "description", str(alarm, "alarmName") + " at " + str(site, "siteName"),
                "created", orNow(r.get("ttcreationdatetime")), "state", "new", "ttStatus", NEW,
                "createdBy", str(r.user, "userID"));
        d.add("tts", tt);
        return Reply.ok("TT " + str(tt, "ttNo") + " created.", obj("siteid", str(site, "siteInternalID"),
                "sitecode", str(site, "siteCode"), "alarm", str(alarm, "alarmID"),
                "ttcreationdatetime", str(tt, "created"), "ttID", id, "ttNo", str(tt, "ttNo")));
    }

    private Reply clearTT(Req r) {
        JsonObject tt = ownTT(r, r.get("ttID"));
        if (tt == null) return Reply.fail("TT not found.");
        if (!DataSet.open(tt)) return Reply.fail("TT " + str(tt, "ttNo") + " is already cleared.");
        clear(tt, r.get("ttClearDatetime"));
        return Reply.ok("TT " + str(tt, "ttNo") + " cleared.", obj("siteID", str(d.site(str(tt, "siteCode")), "siteInternalID"),
                "sitecode", str(tt, "siteCode"), "ttID", str(tt, "ttID"), "alarm", str(tt, "alarmID"),
                "ttClearDatetime", str(tt, "cleared")));
    }

    // ---- severity drill-down and RCA ------------------------------------------------------------

    private JsonObject severityRow(JsonObject tt) {
        JsonObject s = d.site(str(tt, "siteCode"));
        JsonObject cl = d.cluster(str(s, "clusterID"));
        JsonObject circle = d.circle(str(cl, "circleID"));
        JsonObject ce = d.engineer(str(s, "ceID"));
        JsonObject alarm = d.alarm(str(tt, "alarmID"));
        return obj("ttID", str(tt, "ttID"), "ttid", str(tt, "ttID"), "ttNo", str(tt, "ttNo"), "OpenTime", str(tt, "created"),
                "SeverityName", d.severityName(str(alarm, "severityID")),
                "EscalatedLevel", str(d.escalationLevel(str(tt, "created"), ""), "LevelName"),
                "SiteID", str(s, "siteCode"), "CustomerSiteID", str(s, "customerSiteCode"),
                "Circle", str(circle, "circleName"), "Circleid", str(circle, "circleID"), "SiteName", str(s, "siteName"),
                "EventName", str(alarm, "alarmName"), "EngineerName", str(ce, "ceName"), "SiteEngineer", str(ce, "ceName"),
                "EngineerContactNo", str(ce, "contactNo"), "clusterId", str(cl, "clusterID"), "clusterName", str(cl, "clusterName"),
                "OperatorName", str(d.company(str(s, "companyID")), "companyName"), "status", str(tt, "state"));
    }

    private Reply severityCounts(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement c : circles(r.user)) {
            String id = str(c.getAsJsonObject(), "circleID");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String n : new String[]{"emergency", "critical", "major", "minor", "planned", "normal"}) counts.put(n, 0);
            int total = 0;
            for (JsonObject tt : openTTs(r)) {
                if (!id.equals(d.circleOf(d.site(str(tt, "siteCode"))))) continue;
                counts.merge(d.severityName(str(d.alarm(str(tt, "alarmID")), "severityID")).toLowerCase(), 1, Integer::sum);
                total++;
            }
            JsonObject row = obj("Circle", str(c.getAsJsonObject(), "circleName"), "Circleid", id, "GrandTotal", String.valueOf(total));
            counts.forEach((k, v) -> row.addProperty(k, String.valueOf(v)));
            out.add(row);
        }
        return named("SeverityCounData", out);
    }

    private String rcaName(String key, String id, String name) {
        JsonObject row = d.find("rca", key, id);
        return str(row, name);
    }

    /** TTs whose RCA is still to be given or that are still open, as of the day asked (today by default). */
    private Reply rcaPending(Req r) {
        LocalDate date = day(r.get("TTFilterDate"));
        JsonArray out = new JsonArray();
        for (JsonObject tt : d.list("tts")) {
            JsonObject s = d.site(str(tt, "siteCode"));
            if (!d.inScope(r.user, s) || (!DataSet.open(tt) && !str(tt, "rcaID").isEmpty())) continue;
            if (date != null && (day(str(tt, "created")) == null || day(str(tt, "created")).isAfter(date))) continue;
            JsonObject ce = d.engineer(str(s, "ceID"));
            out.add(obj("ttID", str(tt, "ttID"), "ttNo", str(tt, "ttNo"), "SiteID", str(s, "siteCode"),
                    "SiteName", str(s, "siteName"), "CustomerSiteID", str(s, "customerSiteCode"),
                    "CustomerName", str(d.company(str(s, "companyID")), "companyName"),
                    "EventName", str(d.alarm(str(tt, "alarmID")), "alarmName"), "EngineerName", str(ce, "ceName"),
                    "EngineerContactNo", str(ce, "contactNo"), "RcaID", str(tt, "rcaID"),
                    "RcaName", rcaName("RcaID", str(tt, "rcaID"), "RcaName"), "SubRcaID", str(tt, "subRcaID"),
                    "SubRcaName", rcaName("SubRcaID", str(tt, "subRcaID"), "SubRcaName"), "CaID", str(tt, "caID"),
                    "CaName", rcaName("CaID", str(tt, "caID"), "CaName"), "ttEventOpenTime", str(tt, "created"),
                    "Status", DataSet.open(tt) ? "Open" : "Close"));
        }
        return named("RcaAndSubRcaCa", out);
    }

    private Reply rcaUpdate(Req r) {
        JsonObject tt = ownTT(r, first(r, "ttNo", "ttID"));
        if (tt == null) return Reply.fail("TT not found.");
        boolean known = false;
        for (JsonObject row : d.list("rca")) {
            known |= str(row, "RcaID").equals(r.get("RcaID")) && str(row, "SubRcaID").equals(r.get("SubRcaID"));
        }
        if (!known) return Reply.fail("Please select the RCA and sub RCA.");
        tt.addProperty("rcaID", r.get("RcaID"));
        tt.addProperty("subRcaID", r.get("SubRcaID"));
        tt.addProperty("caID", r.get("CaID"));
        if (r.get("updateTTStatus").equals("1") && DataSet.open(tt)) clear(tt, r.get("ttCleatedTime"));
        return Reply.ok("RCA of TT " + str(tt, "ttNo") + " updated.", obj("ttID", str(tt, "ttID"), "ttStatus", str(tt, "ttStatus")));
    }

    // ---- preventive maintenance -----------------------------------------------------------------

    private List<JsonObject> pending(JsonObject user, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : d.list(list)) {
            if (!p.has("completion") && d.inScope(user, d.site(str(p, "siteCode")))) out.add(p);
        }
        return out;
    }

    /** A DG maintenance or site PM plan as GMLogListData / PMLogListData give it. */
    private JsonObject planItem(JsonObject p) {
        JsonObject s = d.site(str(p, "siteCode"));
        JsonObject cl = d.cluster(str(s, "clusterID"));
        JsonObject o = obj("siteID", str(s, "siteCode"), "siteName", str(s, "siteName"),
                "siteInternalID", str(s, "siteInternalID"),
                "circleName", str(d.circle(str(cl, "circleID")), "circleName"), "clusterName", str(cl, "clusterName"),
                "latitude", str(s, "latitude"), "longitude", str(s, "longitude"), "address", str(s, "address"),
                "formFilled", p.has("formData") ? "1" : "0");
        for (String k : p.keySet()) {
            if (!o.has(k) && p.get(k).isJsonPrimitive() && !k.equals("siteCode")) o.addProperty(k, str(p, k));
        }
        return o;
    }

    private JsonArray plans(Req r, String list) {
        return map(pending(r.user, list), this::planItem);
    }

    private Reply pmGmCount(Req r) {
        JsonObject o = new JsonObject();
        o.add("pmMaster", obj("sitePM", String.valueOf(pending(r.user, "pmPlans").size()),
                "siteGM", String.valueOf(pending(r.user, "dgPlans").size())));
        return Reply.ok("Maintenance counts found.", o);
    }

    private JsonObject plan(Req r, String list, String idKey, String refKey) {
        JsonObject p = d.find(list, idKey, first(r, idKey, "logID"));
        if (p == null) p = d.find(list, refKey, r.get("referenceNo"));
        return p != null && d.inScope(r.user, d.site(str(p, "siteCode"))) ? p : null;
    }

    /** The form of the plan: the template of data.json with "${key}" filled from the plan. */
    private Reply form(Req r, String list, String idKey, String formName) {
        JsonObject p = plan(r, list, idKey, "");
        if (p == null) return Reply.fail("Maintenance plan not found.");
        JsonObject template = d.root.getAsJsonObject("forms").getAsJsonObject(formName);
        JsonObject item = planItem(p);
        JsonArray fields = new JsonArray();
        for (JsonElement e : template.getAsJsonArray("dynamicForm")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            String value = str(f, "value");
            for (String k : item.keySet()) value = value.replace("${" + k + "}", str(item, k));
            f.addProperty("value", value);
            fields.add(f);
        }
        JsonObject o = obj("activityTempId", str(template, "activityTempId"));
        o.add("dynamicForm", fields);
        return Reply.ok("Form found.", o);
    }

    private Reply saveForm(Req r, String list, String idKey, String refKey, String formName) {
        JsonObject p = plan(r, list, idKey, refKey);
        if (p == null) return Reply.fail("Maintenance plan not found.");
        JsonElement data = r.body.get("FormData");
        JsonObject answers = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        JsonObject template = d.root.getAsJsonObject("forms").getAsJsonObject(formName);
        for (JsonElement e : template.getAsJsonArray("dynamicForm")) {
            JsonObject f = e.getAsJsonObject();
            boolean required = f.has("required") && f.get("required").getAsBoolean() && !str(f, "type").equals("value");
            if (required && str(answers, str(f, "label")).trim().isEmpty()) return Reply.fail("Please fill " + str(f, "label") + ".");
        }
        p.add("formData", answers.deepCopy());
        p.addProperty("formSaved", DataSet.now());
        return Reply.ok("Form saved.", obj(idKey, str(p, idKey), "referenceNo", str(p, refKey), "formFilled", "1"));
    }

    private Reply complete(Req r, String list, String idKey, String refKey) {
        JsonObject p = plan(r, list, idKey, refKey);
        if (p == null) return Reply.fail("Maintenance plan not found.");
        p.add("completion", r.body.deepCopy());
        if (list.equals("dgPlans")) reading(str(p, "siteCode"), r.get("dg1HMR"), r.get("dg2HMR"));
        return Reply.ok("Maintenance " + str(p, refKey) + " completed.", obj(idKey, str(p, idKey), "referenceNo", str(p, refKey)));
    }

    private Reply employees(Req r) {
        JsonObject s = d.site(r.get("siteInternalID"));
        if (s == null) return Reply.fail("Site not found.");
        JsonArray out = new JsonArray();
        for (JsonObject e : d.list("employees")) {
            if (str(e, "clusterID").equals(str(s, "clusterID"))) {
                out.add(obj("empID", str(e, "empID"), "empCode", str(e, "empCode"), "empName", str(e, "empName")));
            }
        }
        if (out.isEmpty()) return Reply.fail("No employee found for site " + str(s, "siteCode") + ".");
        return named("employeeDetail", out);
    }

    // ---- energy ---------------------------------------------------------------------------------

    private Reply fuelPlans(Req r) {
        Map<LocalDate, JsonArray> byDate = new java.util.TreeMap<>();
        for (JsonObject p : d.list("fuelPlans")) {
            JsonObject s = d.site(str(p, "siteCode"));
            if (!d.inScope(r.user, s) || day(str(p, "planDate")) == null) continue;
            JsonObject item = obj("fpNumber", str(p, "fpNumber"), "siteID", str(s, "siteCode"), "siteName", str(s, "siteName"),
                    "planQuantity", str(p, "planQuantity"));
            item.addProperty("ffLogID", num(str(p, "ffLogID")));
            item.addProperty("fillingStatus", num(str(p, "fillingStatus")));
            item.addProperty("generatorCount", num(str(s, "generatorCount")));
            item.addProperty("fillingType", num(str(p, "fillingType")));
            item.addProperty("fuelType", num(str(p, "fuelType")));
            item.addProperty("latitude", DataSet.dbl(str(s, "latitude")));
            item.addProperty("longitude", DataSet.dbl(str(s, "longitude")));
            JsonObject reading = d.find("dgReadings", "siteCode", str(s, "siteCode"));
            item.addProperty("DG1RunHours", num(str(reading, "dg1HMR")));
            item.addProperty("DG2RunHours", num(str(reading, "dg2HMR")));
            byDate.computeIfAbsent(day(str(p, "planDate")), k -> new JsonArray()).add(item);
        }
        JsonArray out = new JsonArray();
        byDate.forEach((date, items) -> {
            JsonObject o = obj("planDate", date.format(DataSet.DATE));
            o.add("planData", items);
            out.add(o);
        });
        return named("fuelPlan", out);
    }

    /** Sets the last DG hour meter readings of the site (blank ones stay). */
    private void reading(String siteCode, String dg1, String dg2) {
        JsonObject reading = d.find("dgReadings", "siteCode", siteCode);
        if (reading == null) {
            reading = obj("siteCode", siteCode, "dg1HMR", "0", "dg2HMR", "0");
            d.add("dgReadings", reading);
        }
        if (!dg1.trim().isEmpty()) reading.addProperty("dg1HMR", dg1.trim());
        if (!dg2.trim().isEmpty()) reading.addProperty("dg2HMR", dg2.trim());
    }

    private Reply fuelLog(Req r) {
        JsonObject s = d.site(r.get("siteID"));
        if (s == null) return Reply.fail("Site not found.");
        if (DataSet.dbl(r.get("quantityFilled")) <= 0) return Reply.fail("Please give the quantity filled.");
        if (num(r.get("fillingType")) != 2 && !r.get("fpNumber").isEmpty()) {
            JsonObject plan = d.find("fuelPlans", "fpNumber", r.get("fpNumber"));
            if (plan == null) return Reply.fail("Fuel plan " + r.get("fpNumber") + " not found.");
            plan.addProperty("fillingStatus", "1");
        }
        // a new log gets its own id; an emergency log, which has no plan, a fuel-filling number of its own
        // (the sequence hands each number out once, and no plan number starts with "EF-")
        JsonObject log = r.body.deepCopy();
        if (num(r.get("ffLogID")) == 0) log.addProperty("ffLogID", d.next());
        if (num(r.get("fillingType")) == 2) log.addProperty("fpNumber", "EF-" + d.next());
        d.add("fuelLogs", log);
        String hmr = r.get("generatorHMR");
        if (r.get("generator").equals("2")) reading(str(s, "siteCode"), "", hmr);
        else reading(str(s, "siteCode"), hmr, "");
        JsonObject echo = new JsonObject();
        for (String k : new String[]{"siteID", "siteName", "petroCardNumber", "billNumber", "rate",
                "quantityPurchase", "initialQuantity", "fillingDate", "quantityFilled", "plannedDate", "nextFillingDate",
                "nextFillingQuantity", "remarks", "generatorHMR", "generatorKWH", "IPMSAMF", "gridKWH", "appInternalID"}) {
            echo.addProperty(k, r.get(k));
        }
        for (String k : new String[]{"generator", "fuelType", "fillingType"}) echo.addProperty(k, String.valueOf(num(r.get(k))));
        echo.addProperty("fpNumber", str(log, "fpNumber"));
        echo.addProperty("ffLogID", num(str(log, "ffLogID")));
        return Reply.ok("Fuel log saved.", echo);
    }

    private Reply dgDetails(Req r) {
        JsonObject s = d.site(first(r, "siteCode", "siteID"));
        if (s == null) return Reply.fail("Site not found.");
        JsonObject reading = d.find("dgReadings", "siteCode", str(s, "siteCode"));
        return Reply.ok("DG readings found.", obj("siteID", str(s, "siteInternalID"), "siteCode", str(s, "siteCode"),
                "dg1HMR", reading == null ? "0" : str(reading, "dg1HMR"), "dg2HMR", reading == null ? "0" : str(reading, "dg2HMR")));
    }

    /** The last present reading of the site's grid meter. */
    private String lastGridReading(String siteCode) {
        String last = "0";
        for (JsonObject g : d.list("gridReadings")) if (str(g, "siteCode").equals(siteCode)) last = str(g, "reading");
        return last;
    }

    private Reply gridPrevious(Req r) {
        JsonObject s = d.site(first(r, "siteCode", "siteID"));
        if (s == null) return Reply.fail("Site not found.");
        return Reply.ok("Previous reading found.", obj("siteID", str(s, "siteInternalID"), "siteCode", str(s, "siteCode"),
                "previousReading", lastGridReading(str(s, "siteCode"))));
    }

    private Reply gridFilling(Req r) {
        JsonObject s = d.site(first(r, "siteCode", "siteID"));
        if (s == null) return Reply.fail("Site not found.");
        double previous = DataSet.dbl(lastGridReading(str(s, "siteCode")));
        double present = DataSet.dbl(r.get("presentReading"));
        if (present < previous) return Reply.fail("Present reading is less than the previous reading " + previous + ".");
        d.add("gridReadings", obj("siteCode", str(s, "siteCode"), "reading", r.get("presentReading"), "date", DataSet.now()));
        return Reply.ok("Grid reading saved.", obj("siteCode", str(s, "siteCode"), "previousReading", String.valueOf(previous),
                "presentReading", String.valueOf(present), "appInternalID", r.get("appInternalID")));
    }

    // ---- request access, user info, FCM id, uploads ---------------------------------------------

    private Reply requestAccess(Req r) {
        JsonObject s = d.site(r.get("siteID"));
        if (s == null) return Reply.envelope("Fail", "Site not found.", obj("resultContent", "Site not found."));
        int n = d.list("accessRequests").size() + 1;
        String requestID = String.format("RA-%04d", n);
        String content;
        if (r.get("lockType").equals("2")) {
            JsonObject ce = d.engineer(str(s, "ceID"));
            content = "Request " + requestID + " for " + str(s, "siteCode") + " (" + str(s, "siteName")
                    + ") approved. Collect the key from " + str(ce, "ceName") + " (" + str(ce, "contactNo") + ").";
        } else {
            int code = Math.floorMod((str(s, "siteCode") + requestID + r.get("pinNumber")).hashCode(), 900000) + 100000;
            content = "Request " + requestID + " for " + str(s, "siteCode") + " (" + str(s, "siteName")
                    + ") approved. Access code " + code + ", valid for 8 hours.";
        }
        JsonObject record = r.body.deepCopy();
        record.addProperty("requestID", requestID);
        record.addProperty("userID", str(r.user, "userID"));
        record.addProperty("time", DataSet.now());
        record.addProperty("resultContent", content);
        d.add("accessRequests", record);
        return Reply.ok("Access request saved.", obj("requestLogID", requestID, "resultContent", content));
    }

    private Reply userInfo(Req r) {
        JsonObject record = r.body.deepCopy();
        record.addProperty("userID", str(r.user, "userID"));
        d.add("userInfo", record);
        return Reply.ok("User info saved.", obj("UserName", r.get("UserName"), "LoginDateTime", r.get("LoginDateTime")));
    }

    private Reply fcmId(Req r) {
        if (r.get("fcmRegId").isEmpty()) return Reply.fail("No registration id.");
        r.user.addProperty("fcmID", r.get("fcmRegId"));
        return Reply.ok("Registration id saved.", obj("fcmRegId", r.get("fcmRegId")));
    }

    /** Multipart upload: notes each file part (folder = the query, e.g. 85 DG maintenance, 96 site PM). */
    private Reply upload(Req r) {
        String type = r.contentType == null ? "" : r.contentType;
        int b = type.indexOf("boundary=");
        List<String> names = new ArrayList<>();
        if (b >= 0) {
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String body = new String(r.raw, StandardCharsets.ISO_8859_1);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int f = part.indexOf("filename=\"");
                if (head < 0 || f < 0 || f > head) continue;
                String name = part.substring(f + 10, part.indexOf('"', f + 10));
                int size = Math.max(0, part.length() - head - 6);
                d.add("uploads", obj("folder", r.query == null ? "" : r.query, "fileName", name,
                        "size", String.valueOf(size), "time", DataSet.now()));
                names.add(name);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("Message", names.isEmpty() ? "No file received." : "Uploaded " + String.join(", ", names));
        o.addProperty("Status", names.isEmpty() ? "Fail" : "Success");
        return Reply.json(o);
    }

    // ---- legacy "&d=NN" posts -------------------------------------------------------------------

    private Reply legacySpares(Req r) {
        // spares of an on-call visit (TTID 0) belong to no TT: they are kept with the visits
        JsonObject tt = d.tt(r.get("TTID"));
        if (tt == null && num(r.get("TTID")) != 0) return Reply.text("Failure:TT not found");
        JsonElement spares = r.body.get("TTSpares");
        if (spares == null || !spares.isJsonArray()) return Reply.text("Failure:No spares");
        for (JsonElement e : spares.getAsJsonArray()) {
            JsonObject sp = e.getAsJsonObject();
            if (d.find("spares", "spareID", str(sp, "SpareID")) == null) return Reply.text("Failure:Unknown spare " + str(sp, "SpareID"));
        }
        if (tt == null) {
            d.add("onCallSpares", r.body.deepCopy());
            return Reply.text("Spares Inserted successfully");
        }
        JsonArray used = tt.has("sparesConsumed") ? tt.getAsJsonArray("sparesConsumed") : new JsonArray();
        used.addAll(spares.getAsJsonArray());
        tt.add("sparesConsumed", used);
        return Reply.text("Spares Inserted successfully");
    }

    private Reply legacyVisit(Req r) {
        JsonObject visit = new JsonObject();
        for (String k : r.body.keySet()) {
            if (!k.startsWith("image") && !k.equals("signature")) visit.add(k, r.body.get(k));
        }
        // an on-call visit (visitSource 4) has no TT: TTID 0
        if (num(r.get("TTID")) == 0) {
            if (d.site(r.get("siteID")) == null) return Reply.text("Failure:Site not found");
            d.add("visits", visit);
            return Reply.text("Success:Visit log saved");
        }
        JsonObject tt = d.tt(r.get("TTID"));
        if (tt == null) return Reply.text("Failure:TT not found");
        tt.add("visitLog", visit);
        if (!r.get("TTClearedTime").isEmpty() && DataSet.open(tt)) clear(tt, r.get("TTClearedTime"));
        return Reply.text("Success:Visit log saved");
    }

    /** Site DG readings ({siteGenDetails, refNo, siteID, ...}) answer {status, message}; fuel rows answer text. */
    private Reply legacyPost(Req r) {
        if (d.site(r.get("siteID")) == null) {
            return r.body.has("siteGenDetails") ? Reply.json(obj("status", "Failure", "message", "Site not found"))
                    : Reply.text("Failure:Site not found");
        }
        if (!r.body.has("siteGenDetails")) {
            d.add("fuelLogs", r.body.deepCopy());
            return Reply.text("Success:Fuel log saved");
        }
        d.add("siteDgReadings", r.body.deepCopy());
        return Reply.json(obj("status", "Success", "message", "Site DG details saved for " + r.get("refNo")));
    }

    private Reply legacyGridBill(Req r) {
        if (d.site(r.get("SiteID")) == null) return Reply.text("Failure:Site not found");
        for (JsonObject b : d.list("gridBills")) {
            if (str(b, "SiteID").equals(r.get("SiteID")) && str(b, "BillNo").equals(r.get("BillNo"))) {
                return Reply.text("Failure:Bill " + r.get("BillNo") + " already saved");
            }
        }
        JsonObject bill = r.body.deepCopy();
        bill.addProperty("BillID", String.valueOf(d.next()));
        bill.addProperty("paid", false);
        d.add("gridBills", bill);
        return Reply.text("Success:Bill saved");
    }

    private Reply legacyGridPayment(Req r) {
        for (JsonObject b : d.list("gridBills")) {
            boolean same = str(b, "BillNo").equals(r.get("BillNo")) || (!r.get("BillID").isEmpty() && str(b, "BillID").equals(r.get("BillID")));
            if (!same || !str(b, "SiteID").equals(r.get("SiteID"))) continue;
            if (b.has("ReceiptNo")) return Reply.text("Failure:Bill " + str(b, "BillNo") + " already paid");
            b.addProperty("paid", true);
            b.addProperty("ReceiptNo", r.get("ReceiptNo"));
            b.addProperty("PaidDate", r.get("PaidDate"));
            return Reply.text("Success:Payment saved");
        }
        return Reply.text("Failure:Bill not found");
    }
}
