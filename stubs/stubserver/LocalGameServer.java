package stubserver;

import com.bytedance.retrofit2.Retrofit;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain local stand-in for the SDK's own servers (a game's server side), on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 on a free port. It answers only the routes given to
 * it; it holds no data of its own.
 * <p>
 * The setting: start() sets the system property "gsdk.server" (Retrofit.SERVER_PROPERTY of the
 * HTTP client stand-in com.bytedance.retrofit2) to this server's base URL, for example
 * http://127.0.0.1:41234. While it is set, the SDK's HTTP client sends every request to that
 * scheme, host and port, whatever host the code names; path and query stay. stop() clears it.
 * A run can also be pointed at a local server by hand: -Dgsdk.server=http://127.0.0.1:PORT.
 * <p>
 * The route API, one line per answer:
 * <pre>
 *   LocalGameServer.route("/gsdk/notice/list", req -> "{\"code\":0,\"data\":{\"open_id\":\"" + req.param("open_id") + "\"}}");
 *   LocalGameServer.route("/gsdk/zone/{zone_id}/roles", req -> answerObject);   // {name} matches one segment
 * </pre>
 * The handler gets a {@link Req} (method, path, query, headers, body; param(name) looks in the
 * path's {name} segments, the query, the form fields and the top level of a JSON body, in that
 * order) and returns the answer body: a String is sent as is, any other object as JSON (Gson).
 * The status is 200 unless the handler calls req.status(code). A path without a route answers
 * 404 {"code":-1,"message":"no route for PATH"}; a handler that throws answers 500 the same way.
 * Routes stay across start() and stop(); route() with the same path replaces the handler.
 * The SDK services' own answers come from GameServerRoutes.install(), run once when this class is
 * first used, before any other route(); a test may add or replace routes at any time.
 * <p>
 * Calls queued with Call.enqueue answer on the main thread: under Robolectric, idle the main
 * looper to receive them.
 */
public final class LocalGameServer {
    /** Answers one route; see the class comment. */
    public interface Route {
        Object answer(Req req) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static ExecutorService executor;

    static {
        GameServerRoutes.install();
    }

    private LocalGameServer() {
    }

    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Starts the server (once) and points the SDK's hosts at it; returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("local game server: " + e, e);
            }
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "local-game-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", LocalGameServer::handle);
            server.start();
        }
        String base = baseUrl();
        System.setProperty(Retrofit.SERVER_PROPERTY, base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
        System.clearProperty(Retrofit.SERVER_PROPERTY);
    }

    /** http://127.0.0.1:PORT while started, else null. */
    public static synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            String path = exchange.getRequestURI().getPath();
            Req req = new Req(exchange);
            Route route = find(path, req.pathParams);
            if (route == null) {
                status = 404;
                body = error("no route for " + path);
            } else {
                Object answer = route.answer(req);
                status = req.status;
                body = answer instanceof String ? (String) answer : GSON.toJson(answer);
            }
        } catch (Exception e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", -1);
        json.addProperty("message", message);
        return json.toString();
    }

    /** Exact path first, then a route whose {name} segments match. */
    private static Route find(String path, Map<String, String> pathParams) {
        Route exact = ROUTES.get(path);
        if (exact != null) {
            return exact;
        }
        String[] parts = path.split("/", -1);
        for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
            String[] pattern = e.getKey().split("/", -1);
            if (pattern.length != parts.length) {
                continue;
            }
            Map<String, String> found = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    found.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                } else {
                    match = pattern[i].equals(parts[i]);
                }
            }
            if (match) {
                pathParams.putAll(found);
                return e.getValue();
            }
        }
        return null;
    }

    /** One request as a route sees it. */
    public static final class Req {
        public final String method;
        public final String path;
        /** Query parameters, first value of each name. */
        public final Map<String, String> query;
        /** Headers, names in lower case, first value of each. */
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** The body as text ("" when none). */
        public final String body;
        /** Fields of a form body, else empty. */
        public final Map<String, String> form;
        /** A JSON object body, else null. */
        public final JsonObject json;
        final Map<String, String> pathParams = new LinkedHashMap<>();
        int status = 200;

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String type = headers.getOrDefault("content-type", "");
            form = type.startsWith("application/x-www-form-urlencoded") ? parseForm(body) : Collections.<String, String>emptyMap();
            JsonObject parsed = null;
            if (body.trim().startsWith("{")) {
                JsonElement element = JsonParser.parseString(body);
                parsed = element.isJsonObject() ? element.getAsJsonObject() : null;
            }
            json = parsed;
        }

        /** A parameter by name from the path, query, form or JSON body; null when absent. */
        public String param(String name) {
            if (pathParams.containsKey(name)) {
                return pathParams.get(name);
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement value = json.get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return null;
        }

        /** Sets the HTTP status of the answer (200 by default). */
        public void status(int code) {
            status = code;
        }

        private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.putIfAbsent(name, value);
            }
            return map;
        }
    }
}
