// Stands in for the WFM server: the data set it serves (stubs/server/data.json), read afresh at each
// start and changed in memory by the write endpoints.
package wfmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's records. Every list of data.json is kept as a Gson array of objects. Dates in the
 * file are written relative to the day of the start ("@D-2 09:15:00" is two days ago at 09:15,
 * "@M-1 10:00:00" the same day of last month) and turned into "dd-MM-yyyy[ HH:mm:ss]" at load, so
 * the per-day screens always find data.
 */
public class DataSet {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US);
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.US);
    private static final Pattern RELATIVE = Pattern.compile("^@([DM])([+-]\\d+)(.*)$");

    final JsonObject root;
    /** Session tokens handed out by AuthenticateUser: token to user. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private int sequence = 0;

    private DataSet(JsonObject root) {
        this.root = root;
        for (JsonObject tt : list("tts")) sequence = Math.max(sequence, num(str(tt, "ttID")));
    }

    /** Reads the data set from the file and resolves its relative dates against today. */
    public static DataSet load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        JsonElement tree = resolve(JsonParser.parseString(text), LocalDate.now());
        return new DataSet(tree.getAsJsonObject());
    }

    private static JsonElement resolve(JsonElement e, LocalDate today) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) o.add(k, resolve(o.get(k), today));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i), today));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                int n = Integer.parseInt(m.group(2));
                LocalDate d = m.group(1).equals("D") ? today.plusDays(n) : today.plusMonths(n);
                return new JsonPrimitive(d.format(DATE) + m.group(3));
            }
        }
        return e;
    }

    // ---- plain access ---------------------------------------------------------------------------

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement a = root.get(name);
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    void add(String name, JsonObject record) {
        if (!root.has(name)) root.add(name, new JsonArray());
        root.getAsJsonArray(name).add(record);
    }

    /** The first record of the list whose key has the value; null for a blank value. */
    JsonObject find(String name, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : list(name)) if (value.equals(str(o, key))) return o;
        return null;
    }

    static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    synchronized int next() {
        return ++sequence;
    }

    // ---- dates ----------------------------------------------------------------------------------

    static LocalDate today() {
        return LocalDate.now();
    }

    /** The day of "dd-MM-yyyy[ ...]" or "yyyy-MM-dd[ ...]" text; null when there is none. */
    static LocalDate day(String s) {
        if (s == null || s.trim().length() < 10) return null;
        String d = s.trim().substring(0, 10);
        try {
            return d.charAt(4) == '-' ? LocalDate.parse(d) : LocalDate.parse(d, DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The moment of "dd-MM-yyyy HH:mm[:ss]" text (midnight when it has no time); null when none. */
    static LocalDateTime time(String s) {
        LocalDate d = day(s);
        if (d == null) return null;
        String rest = s.trim().substring(10).trim();
        try {
            return rest.isEmpty() ? d.atStartOfDay() : d.atTime(LocalTime.parse(rest.length() == 5 ? rest + ":00" : rest));
        } catch (RuntimeException e) {
            return d.atStartOfDay();
        }
    }

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    // ---- users and tokens -----------------------------------------------------------------------

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    JsonObject userByToken(String token) {
        return token == null ? null : tokens.get(token.trim());
    }

    /** Whether the user's circles / clusters take in the site; a user with neither sees every site. */
    boolean inScope(JsonObject user, JsonObject site) {
        JsonArray clusters = user.getAsJsonArray("clusters");
        JsonArray circles = user.getAsJsonArray("circles");
        if (clusters != null && clusters.contains(new JsonPrimitive(str(site, "clusterID")))) return true;
        if (circles != null && circles.contains(new JsonPrimitive(circleOf(site)))) return true;
        return clusters == null && circles == null;
    }

    List<JsonObject> sitesOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : list("sites")) if (inScope(user, s)) out.add(s);
        return out;
    }

    // ---- masters --------------------------------------------------------------------------------

    /** A site by its code, internal id or customer site code. */
    JsonObject site(String id) {
        if (id == null || id.isEmpty()) return null;
        for (JsonObject s : list("sites")) {
            if (id.equals(str(s, "siteCode")) || id.equals(str(s, "siteInternalID"))
                    || id.equals(str(s, "customerSiteCode"))) return s;
        }
        return null;
    }

    JsonObject cluster(String id) {
        return find("clusters", "clusterID", id);
    }

    JsonObject circle(String id) {
        return find("circles", "circleID", id);
    }

    JsonObject engineer(String id) {
        return find("engineers", "ceID", id);
    }

    JsonObject company(String id) {
        return find("companies", "companyID", id);
    }

    JsonObject alarm(String id) {
        return find("alarms", "alarmID", id);
    }

    String circleOf(JsonObject site) {
        return str(cluster(str(site, "clusterID")), "circleID");
    }

    String severityName(String id) {
        return str(find("severities", "severityID", id), "name");
    }

    // ---- trouble tickets and the alarm events of the reports ------------------------------------

    /** A TT by its id or its number. */
    JsonObject tt(String id) {
        if (id == null || id.isEmpty()) return null;
        for (JsonObject t : list("tts")) if (id.equals(str(t, "ttID")) || id.equals(str(t, "ttNo"))) return t;
        return null;
    }

    static boolean open(JsonObject tt) {
        String state = str(tt, "state");
        return state.equals("new") || state.equals("scheduled");
    }

    /**
     * The outage and infra alarm events the reports count: the recorded ones of the data set plus
     * one per trouble ticket (raised when the TT was created, closed when it was cleared), so a new
     * or cleared TT shows in the reports. Each has siteCode, alarmID, kind ("outage"/"infra"), open,
     * close ("" while open) and ttID ("" when no TT).
     */
    List<JsonObject> events() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : list("events")) {
            JsonObject c = e.deepCopy();
            c.addProperty("kind", kind(str(e, "alarmID")));
            out.add(c);
        }
        for (JsonObject tt : list("tts")) {
            JsonObject e = new JsonObject();
            e.addProperty("siteCode", str(tt, "siteCode"));
            e.addProperty("alarmID", str(tt, "alarmID"));
            e.addProperty("kind", kind(str(tt, "alarmID")));
            e.addProperty("open", str(tt, "created"));
            e.addProperty("close", str(tt, "cleared").isEmpty() ? str(tt, "closed") : str(tt, "cleared"));
            e.addProperty("ttID", str(tt, "ttID"));
            out.add(e);
        }
        return out;
    }

    private String kind(String alarmID) {
        return str(alarm(alarmID), "outageCategory").equalsIgnoreCase("Outage") ? "outage" : "infra";
    }

    /** Escalation level reached by something open from "open" until "close" (now while open). */
    JsonObject escalationLevel(String open, String close) {
        LocalDateTime from = time(open);
        LocalDateTime to = close.isEmpty() ? LocalDateTime.now() : time(close);
        double hours = from == null || to == null ? 0 : Duration.between(from, to).toMinutes() / 60.0;
        JsonObject level = null;
        for (JsonObject l : list("escalationLevels")) {
            if (level == null || hours >= dbl(str(l, "fromHours"))) level = l;
        }
        return level;
    }
}
