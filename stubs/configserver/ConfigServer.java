// Stand-in for the maker's config and VIP-code server (not reachable here). It answers the app's
// two requests from server-data.json: the config kept for a gameid and channel, and whether a VIP
// code is kept for a gameid. It listens on loopback at the port in "configserver.port".
package configserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {
    public static void main(String[] args) throws IOException {
        start();
    }

    public static HttpServer start() throws IOException {
        String dataFile = System.getProperty("configserver.data", "stubs/configserver/server-data.json");
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        int port = Integer.parseInt(System.getProperty("configserver.port", "8091"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/config", exchange -> {
            Map<String, String> query = query(exchange);
            JsonElement config = child(child(data.get("configs"), query.get("gameid")), query.get("channel"));
            if (config == null) {
                reply(exchange, 404, "unknown gameid or channel");
            } else {
                reply(exchange, 200, config.toString());
            }
        });
        server.createContext("/api/vipcode", exchange -> {
            Map<String, String> query = query(exchange);
            JsonElement codes = child(data.get("vipCodes"), query.get("gameid"));
            boolean kept = codes instanceof JsonArray && query.get("code") != null
                    && ((JsonArray) codes).contains(new JsonPrimitive(query.get("code")));
            reply(exchange, 200, kept ? "0" : "1");
        });
        server.start();
        return server;
    }

    private static JsonElement child(JsonElement parent, String name) {
        if (!(parent instanceof JsonObject) || name == null) return null;
        return ((JsonObject) parent).get(name);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return values;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
