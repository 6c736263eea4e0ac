/*
 * Replacement of the shop's backend, which cannot be had here: a small HTTP server on 127.0.0.1
 * (JDK HttpServer + Gson) holding its state in memory, seeded from seed.json. Each endpoint works
 * on that state; the paths are those the app's Retrofit interfaces declare. The areas of the app
 * register their endpoints from their own classes (see the register methods called below).
 */
package es.jalbelor.aft.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopBackend {

    /**
     * An endpoint: returns what is sent back as JSON, or throws HttpError.
     */
    public interface Handler {
        Object handle(Request request);
    }

    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * One request: path groups, query and form fields, body, and the customer of its token.
     */
    public static class Request {
        public Matcher path;
        public final Map<String, String> params = new HashMap<>();
        public String body;
        public JsonObject customer;

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        /**
         * The logged-in customer; 401 when the token is missing or unknown.
         */
        public JsonObject customer() {
            if (customer == null) throw new HttpError(401, "unauthorized");
            return customer;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    public final Gson gson = new Gson();
    public final JsonObject data;
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;

    public ShopBackend(int port) throws IOException {
        try (InputStream in = ShopBackend.class.getClassLoader().getResourceAsStream("seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        AccountEndpoints.register(this);
        CatalogEndpoints.register(this);
        OrdersEndpoints.register(this);
        CartEndpoints.register(this);
        ListsEndpoints.register(this);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Starts a backend on a free port.
     */
    public static ShopBackend start() throws IOException {
        return new ShopBackend(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /**
     * The element of an array whose field has the value, or null.
     */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) return object;
        }
        return null;
    }

    public JsonObject product(String code) {
        return find(array("products"), "code", code);
    }

    private synchronized Object dispatch(String method, String path, Request request) {
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (route.method.equals(method) && matcher.matches()) {
                request.path = matcher;
                return route.handler.handle(request);
            }
        }
        throw new HttpError(404, "no endpoint for " + method + " " + path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Request request = new Request();
            parseParams(exchange.getRequestURI().getRawQuery(), request.params);
            request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(request.body, request.params);
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization != null && authorization.startsWith("Bearer ")) {
                request.customer = sessions.get(authorization.substring(7));
            }

            Object result = dispatch(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), request);
            reply = result instanceof JsonElement ? result.toString() : gson.toJson(result);
        } catch (HttpError e) {
            status = e.status;
            reply = "{\"error\":" + gson.toJson(e.getMessage()) + "}";
        } catch (RuntimeException e) {
            status = 500;
            reply = "{\"error\":" + gson.toJson(String.valueOf(e)) + "}";
        }

        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseParams(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) return;

        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
    }
}
