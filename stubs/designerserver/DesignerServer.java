/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on loopback that
 * answers the endpoints of app.api.ApiUrls that the app calls, with replies in the BaseData shape
 * {status, data, err}. Its state is kept in memory, seeded from the JSON files in seed/; each area
 * (Accounts, Home, Tasks, Submissions, WebSignIn) keeps its own endpoints and state.
 * Run: see the README (it prints its port); tests start it in-process with start(0).
 */
package designerserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DesignerServer {

    /** The session expired: the app signs in again and replays its requests. */
    public static final int RELOGIN = 40300;

    public interface Handler {
        Object handle(Call call) throws Failure;
    }

    /** A refused request: its status and message reach the app as BaseData.status and err. */
    public static final class Failure extends Exception {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its method, path, query and JSON body, and the signed-in user's id. */
    public static final class Call {
        public final String method;
        public final String path;
        /** The part of the path after a prefix route ("/submit/" + tail). */
        public final String tail;
        public final Map<String, List<String>> query;
        public final JsonObject body;
        public final String token;
        /** The raw body and its Content-Type, for multipart uploads. */
        public final byte[] bytes;
        public final String type;
        public String userId;

        Call(String method, String path, String tail, Map<String, List<String>> query, JsonObject body, String token,
             byte[] bytes, String type) {
            this.method = method;
            this.path = path;
            this.tail = tail;
            this.query = query;
            this.body = body;
            this.token = token;
            this.bytes = bytes;
            this.type = type;
        }

        /** A parameter from the body or the query, as text; null when absent. */
        public String param(String name) {
            JsonElement value = body.get(name);
            if (value != null && !value.isJsonNull()) return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** A parameter that must be there. */
        public String need(String name) throws Failure {
            String value = param(name);
            if (value == null || value.isEmpty()) throw new Failure(400, "缺少参数 " + name);
            return value;
        }

        /** A list parameter: a JSON array in the body, or repeated query values. */
        public List<String> list(String name) {
            List<String> out = new ArrayList<>();
            JsonElement value = body.get(name);
            if (value != null && value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) out.add(item.getAsString());
            } else if (query.containsKey(name)) {
                out.addAll(query.get(name));
            } else if (value != null && !value.isJsonNull()) {
                out.add(value.getAsString());
            }
            return out;
        }
    }

    private static final class Route {
        final String method;
        final String path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = path;
            this.open = open;
            this.handler = handler;
        }
    }

    static final Gson GSON = new Gson();
    private static final Gson REPLY = new Gson().newBuilder().serializeNulls().create();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    /** Session token -> user id. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();

    public final Accounts accounts;
    public final Home home;
    public final Tasks tasks;
    public final Submissions submissions;
    public final WebSignIn webSignIn;

    private DesignerServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        accounts = new Accounts(this);
        home = new Home(this);
        tasks = new Tasks(this);
        submissions = new Submissions(this);
        webSignIn = new WebSignIn(this);
    }

    /** Starts on a loopback port; 0 takes a free one. */
    public static DesignerServer start(int port) throws IOException {
        DesignerServer server = new DesignerServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        DesignerServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("designer stand-in listening on " + server.url());
    }

    /** The base url that the app's DEBUG-DYNAMIC-DN setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Adds an endpoint. A path ending in "/" matches every path under it; open endpoints need no
     * session.
     */
    public void route(String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, path, open, handler));
    }

    /** The seed data of an area, from seed/NAME.json on the class path. */
    static JsonObject seed(String name) {
        InputStream in = DesignerServer.class.getResourceAsStream("seed/" + name + ".json");
        if (in == null) return new JsonObject();
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private Route find(String method, String path) {
        Route prefix = null;
        for (Route route : routes) {
            if (!route.method.equals(method)) continue;
            if (route.path.equals(path)) return route;
            if (route.path.endsWith("/") && path.startsWith(route.path)
                    && (prefix == null || route.path.length() > prefix.path.length())) {
                prefix = route;
            }
        }
        return prefix;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            Route route = find(method, path);
            if (route == null) throw new Failure(404, "no endpoint " + method + " " + path);
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            String text = new String(bytes, StandardCharsets.UTF_8);
            JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            Call call = new Call(method, path, path.substring(Math.min(route.path.length(), path.length())),
                    query(exchange.getRequestURI().getRawQuery()), body, exchange.getRequestHeaders().getFirst("token"),
                    bytes, exchange.getRequestHeaders().getFirst("Content-Type"));
            call.userId = call.token == null ? null : sessions.get(call.token);
            if (!route.open && call.userId == null) throw new Failure(RELOGIN, "登录已失效");
            Object data = route.handler.handle(call);
            if (data instanceof byte[]) {
                send(exchange, 200, (byte[]) data, "application/octet-stream");
                return;
            }
            reply.put("status", 200);
            reply.put("data", data);
            reply.put("err", null);
        } catch (Failure failure) {
            reply.put("status", failure.status);
            reply.put("data", null);
            reply.put("err", failure.getMessage());
        } catch (RuntimeException e) {
            reply.put("status", 500);
            reply.put("data", null);
            reply.put("err", String.valueOf(e));
        }
        send(exchange, 200, REPLY.toJson(reply).getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return out;
    }
}
