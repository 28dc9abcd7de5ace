/* Stand-in for the consent SDK's API server (remote hosts, unreachable here): keeps what it is sent and answers from it: a PUT body at a path (e.g. locations/current) is answered to GETs of that path, each POST is kept per path, and /sync keeps each user's consent token by organization user id, answering the kept one when it is newer than the one sent or that one holds no choice. */
package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Listens on 127.0.0.1 at a free port; {@link #baseUrl()} is the API base the SDK's setting takes. */
public class DidomiApiServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> files = new HashMap<>();
    private final Map<String, List<String>> posts = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();

    public DidomiApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The API base, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Keeps a body that GETs of the path are answered with, as a PUT would. */
    public synchronized void put(String path, String body) {
        files.put(path, body);
    }

    /** The bodies POSTed to a path so far. */
    public synchronized List<String> posted(String path) {
        return new ArrayList<>(posts.getOrDefault(path, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        synchronized (this) {
            switch (exchange.getRequestMethod()) {
                case "PUT":
                    files.put(path, body);
                    answer = "";
                    break;
                case "POST":
                    posts.computeIfAbsent(path, p -> new ArrayList<>()).add(body);
                    if (path.equals("/sync")) {
                        try {
                            answer = sync(new JSONObject(body));
                        } catch (JSONException e) {
                            status = 400;
                            answer = error(400, "BadRequest", e.getMessage());
                        }
                        if (answer.contains("\"NotFound\"")) {
                            status = 404;
                        }
                    } else {
                        answer = files.getOrDefault(path, "{}");
                    }
                    break;
                default:
                    answer = files.get(path);
                    if (answer == null) {
                        status = 404;
                        answer = error(404, "NotFound", path);
                    }
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A user it does not know: the token sent is kept and the answer is 404 NotFound (a new user). A user it
     * knows: the kept token is answered when it was updated later than the one sent or the one sent holds no
     * choice (a new device), else the one sent is kept and the answer is "synced".
     */
    private String sync(JSONObject request) throws JSONException {
        JSONObject user = request.getJSONObject("user");
        String id = user.getString("organization_user_id");
        JSONObject token = user.getJSONObject("token");
        JSONObject sent = new JSONObject()
                .put("tcfcs", user.optString("tcfcs", null))
                .put("token", new JSONObject()
                        .put("created", token.optString("created"))
                        .put("updated", token.optString("updated"))
                        .put("consents", new JSONObject()
                                .put("purposes", token.get("purposes"))
                                .put("purposes_li", token.get("purposes_li"))
                                .put("vendors", token.get("vendors"))
                                .put("vendors_li", token.get("vendors_li"))));
        JSONObject kept = users.get(id);
        if (kept == null) {
            users.put(id, sent);
            return error(404, "NotFound", "No user " + id);
        }
        if (!hasChoices(token)
                || kept.getJSONObject("token").getString("updated").compareTo(token.optString("updated")) > 0) {
            return new JSONObject().put("synced", false).put("user", kept).toString();
        }
        users.put(id, sent);
        return new JSONObject().put("synced", true).toString();
    }

    private static boolean hasChoices(JSONObject token) throws JSONException {
        for (String key : new String[] {"purposes", "purposes_li", "vendors", "vendors_li"}) {
            JSONObject choices = token.optJSONObject(key);
            if (choices != null && (choices.optJSONArray("enabled") != null && choices.getJSONArray("enabled").length() > 0
                    || choices.optJSONArray("disabled") != null && choices.getJSONArray("disabled").length() > 0)) {
                return true;
            }
        }
        return false;
    }

    private static String error(int code, String name, String message) {
        try {
            return new JSONObject().put("code", code).put("name", name).put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
