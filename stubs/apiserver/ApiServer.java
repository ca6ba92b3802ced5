package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's API server, which can't be had here. It issues a token to each device that
 * asks and knows the device, its user, by it; a token it did not issue gets 5003. System info, the
 * privacy policy and the home list come from its settings (stubs/server.json), whose "blocked"
 * devices get 5005 on user info and whose "risky" devices fail the risk check.
 */
public class ApiServer {
    public final JsonObject settings;
    /** Token to device uuid. */
    public final Map<String, String> devices = Collections.synchronizedMap(new HashMap<>());
    public final List<Map<String, String>> adInfos = new CopyOnWriteArrayList<>();

    public ApiServer(JsonObject settings) {
        this.settings = settings;
    }

    /** Serves stubs/server.json on the port of the app's base URL. */
    public static void main(String[] args) throws IOException {
        new ApiServer(JsonParser.parseReader(new FileReader("stubs/server.json")).getAsJsonObject()).start(8123);
        System.out.println("API server on port 8123");
    }

    public void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String uuid = devices.get(exchange.getRequestHeaders().getFirst("token"));
        JsonPrimitive device = new JsonPrimitive(String.valueOf(uuid));
        int code = 200;
        // system info, the privacy policy and the home list: the settings of that name
        JsonElement data = settings.get(path.substring(1));
        JsonObject object = new JsonObject();
        if (uuid == null && List.of("/home", "/user", "/adInfo", "/risk").contains(path)) {
            code = 5003;
        } else if (path.equals("/token")) {
            String token = UUID.randomUUID().toString();
            devices.put(token, query.get("uuid"));
            data = new JsonPrimitive(token);
        } else if (path.equals("/user")) {
            code = settings.getAsJsonArray("blocked").contains(device) ? 5005 : 200;
            object.addProperty("id", uuid);
            data = object;
        } else if (path.equals("/adGrouping")) {
            JsonObject grouping = new JsonObject();
            grouping.addProperty("channel", query.get("channel"));
            grouping.addProperty("adType", query.get("adType"));
            object.add("grouping", grouping);
            data = object;
        } else if (path.equals("/adInfo")) {
            adInfos.add(query);
            System.out.println("ad info: " + query);
        } else if (path.equals("/risk")) {
            data = new JsonPrimitive(String.valueOf(!settings.getAsJsonArray("risky").contains(device)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", code == 200 ? "ok" : code == 5003 ? "unknown token" : "device blocked");
        reply.add("data", code == 200 ? data : null);
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
