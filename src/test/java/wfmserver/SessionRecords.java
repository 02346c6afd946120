package wfmserver;

import com.google.gson.JsonObject;

import java.util.List;

/** Lets the session tests read what the server stand-in recorded and change its settings. */
public final class SessionRecords {

    private SessionRecords() {
    }

    /** The server's record of the user (password, type, the FCM id it last received, ...). */
    public static JsonObject user(WfmServer server, String userID) {
        return server.data.find("users", "userID", userID);
    }

    /** The records of one list of the data set, e.g. "userInfo". */
    public static List<JsonObject> list(WfmServer server, String name) {
        return server.data.list(name);
    }

    /** The lowest UsersApkVersion the server still lets log in. */
    public static void setMinApkVersion(WfmServer server, int version) {
        server.data.root.addProperty("minApkVersion", version);
    }
}
