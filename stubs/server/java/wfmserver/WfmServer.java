// Stands in for the WFM server: the small working replacement of the company's server that the app
// talks to (JDK HTTP server + Gson), on http://127.0.0.1:<port>/WFMService/<MethodName>.
package wfmserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The WFM server stand-in. Every method name of the app sits under /WFMService/ (the parent URL of
 * config.properties), answered with the envelope {"response":{"status","message"},"responseDetail"}
 * from the data set; calls other than the login, the legacy "&d=NN" posts and the media upload need
 * the header "token" of a login and answer "Invalid Token." without it. The multipart media upload
 * is served on /multipart_publish/api/FileUpload/MediaUpload.
 * <p>
 * Tests start it in-process with {@link #start(int)} and {@link #stop()}; {@link #main} runs it on
 * port 8095. The data set is read from the path in the system property "wfm.server.data" (default
 * "stubs/server/data.json" under the working directory) at every start.
 */
public class WfmServer {

    public static final String BASE = "/WFMService/";
    public static final String UPLOAD = "/multipart_publish/api/FileUpload/MediaUpload";

    /** One call: the method name, the request and the user of its token (null for open methods). */
    static final class Req {
        String name, method, token, query, contentType;
        byte[] raw;
        JsonObject body;
        JsonObject user;

        String get(String key) {
            return DataSet.str(body, key);
        }
    }

    /** The answer: HTTP code, media type and text. */
    static final class Reply {
        final int code;
        final String type, text;

        Reply(int code, String type, String text) {
            this.code = code;
            this.type = type;
            this.text = text;
        }

        static Reply envelope(String status, String message, JsonElement detail) {
            JsonObject response = new JsonObject();
            response.addProperty("status", status);
            response.addProperty("message", message);
            JsonObject o = new JsonObject();
            o.add("response", response);
            o.add("responseDetail", detail == null ? new JsonObject() : detail);
            return new Reply(200, "application/json; charset=utf-8", o.toString());
        }

        static Reply ok(String message, JsonElement detail) {
            return envelope("Success", message, detail);
        }

        static Reply fail(String message) {
            return envelope("Fail", message, new JsonObject());
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text);
        }

        static Reply json(JsonObject o) {
            return new Reply(200, "application/json; charset=utf-8", o.toString());
        }
    }

    interface Handler {
        Reply handle(Req r);
    }

    final DataSet data;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    private WfmServer(int port, DataSet data) throws IOException {
        this.data = data;
        FieldApi.register(this);
        ReportApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on the port with a fresh copy of the data set. */
    public static WfmServer start(int port) throws IOException {
        String path = System.getProperty("wfm.server.data", "stubs/server/data.json");
        return new WfmServer(port, DataSet.load(Paths.get(path)));
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        WfmServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
        System.out.println("WFM server stand-in on http://127.0.0.1:" + server.getPort() + BASE);
    }

    /** Adds a method that needs a token. */
    void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    /** Adds a method that is answered without a token. */
    void openRoute(String name, Handler handler) {
        routes.put(name, handler);
        open.add(name);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.raw = ex.getRequestBody().readAllBytes();
            r.token = ex.getRequestHeaders().getFirst("token");
            r.query = ex.getRequestURI().getRawQuery();
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.body = parse(r.raw, r.contentType);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(BASE)) r.name = path.substring(BASE.length()).trim();
            else if (path.equals(UPLOAD)) r.name = "MediaUpload";
            synchronized (data) {
                reply = dispatch(r);
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, "application/json; charset=utf-8",
                    Reply.fail("Server error: " + e).text);
        }
        byte[] out = reply.text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(Req r) {
        Handler h = r.name == null ? null : routes.get(r.name);
        if (h == null) {
            Reply unknown = Reply.fail("Unknown method: " + r.name);
            return new Reply(404, unknown.type, unknown.text);
        }
        if (!open.contains(r.name)) {
            r.user = data.userByToken(r.token);
            if (r.user == null) return Reply.fail("Invalid Token.");
        }
        return h.handle(r);
    }

    private static JsonObject parse(byte[] raw, String contentType) {
        if (contentType != null && contentType.startsWith("multipart/")) return new JsonObject();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) return new JsonObject();
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
