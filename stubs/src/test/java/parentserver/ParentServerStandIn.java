/*
 * Stand-in for the parent's server, which can't be had here. It answers only the calls that the
 * app makes, on this machine, from the data file parent-server.json: sign-in, the parent's
 * children and details, the child's apps, schedules and blocked words. It keeps and prints each
 * notification that it receives, and serves the store's details page that MainActivity reads.
 * start() points the app at it through the system properties that UrlUtils and MainActivity read.
 */
package parentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ParentServerStandIn {

    /** Each notification received, as its JSON body. */
    public static final List<JsonObject> notifications = new CopyOnWriteArrayList<>();

    private static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
            ParentServerStandIn.class.getResourceAsStream("/parent-server.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private static HttpServer server;

    /** Starts the server, on the port it had before if it was stopped. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String authority = System.getProperty("elritor.authority", "127.0.0.1:0");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(authority.split(":")[1])), 0);
        server.createContext("/", ParentServerStandIn::handle);
        server.start();
        String address = "127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("elritor.scheme", "http");
        System.setProperty("elritor.authority", address);
        System.setProperty("elritor.store_url", "http://" + address + "/store/apps/details?id=");
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/store/apps/details")) {
            JsonElement category = DATA.getAsJsonObject("store").get(exchange.getRequestURI().getQuery().replace("id=", ""));
            if (category == null) {
                answer(exchange, 404, "text/html", "<html><body>Not found</body></html>");
            } else {
                answer(exchange, 200, "text/html", "<html><body><span itemprop=\"genre\">" + category.getAsString() + "</span></body></html>");
            }
            return;
        }
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (path.equals("/api/login.php")) {
            answer(exchange, 200, login(request));
            return;
        }
        if (!request.has("parents_id")) {
            answer(exchange, 401, message(0, "Sign in first"));
            return;
        }
        JsonObject account = account(request.get("parents_id").getAsString());
        if (account == null) {
            answer(exchange, 404, message(0, "No such parent"));
            return;
        }
        switch (path) {
            case "/api/GetChildDetailsForParents.php":
                answer(exchange, 200, rows("children", request, "parents_id"));
                break;
            case "/api/SetParentsDetails.php":
                JsonObject details = account.deepCopy();
                details.remove("password");
                JsonObject answer = message(1, "Parent details");
                answer.add("data", new JsonArray());
                answer.getAsJsonArray("data").add(details);
                answer(exchange, 200, answer);
                break;
            case "/api/GetChildApp.php":
                answer(exchange, 200, rows("apps", request, "parents_id", "child_id"));
                break;
            case "/api/GetSchedule.php":
                answer(exchange, 200, rows("schedules", request, "parents_id", "child_id"));
                break;
            case "/api/GetWebText.php":
                answer(exchange, 200, rows("words", request, "parents_id", "child_id"));
                break;
            case "/api/SetNotification.php":
                notifications.add(request);
                System.out.println("Notification to " + account.get("email").getAsString() + ": "
                        + request.get("title").getAsString() + ": " + request.get("message").getAsString());
                answer(exchange, 200, message(1, "Notification sent"));
                break;
            default:
                answer(exchange, 404, message(0, "No such call"));
        }
    }

    private static JsonObject login(JsonObject request) {
        JsonObject account = account(request.get("email").getAsString());
        if (account == null || !account.get("password").equals(request.get("password"))) {
            return message(0, "Wrong email or password");
        }
        JsonObject answer = message(1, "Signed in");
        answer.add("id", account.get("id"));
        answer.add("name", account.get("name"));
        answer.add("email", account.get("email"));
        return answer;
    }

    private static JsonObject account(String email) {
        for (JsonElement element : DATA.getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("email").getAsString().equals(email)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of a table whose given keys hold the request's values. */
    private static JsonObject rows(String table, JsonObject request, String... keys) {
        JsonArray found = new JsonArray();
        for (JsonElement row : DATA.getAsJsonArray(table)) {
            boolean matches = true;
            for (String key : keys) {
                matches &= row.getAsJsonObject().get(key).equals(request.get(key));
            }
            if (matches) {
                found.add(row);
            }
        }
        JsonObject answer = message(found.size() > 0 ? 1 : 0, found.size() + " found");
        answer.add("data", found);
        return answer;
    }

    private static JsonObject message(int success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        return answer;
    }

    private static void answer(HttpExchange exchange, int status, JsonObject body) throws IOException {
        answer(exchange, status, "application/json; charset=utf-8", body.toString());
    }

    private static void answer(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
