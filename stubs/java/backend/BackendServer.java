/*
 * Stand-in for the app's HTTP backend (its servers can't be had): a small in-memory server on
 * 127.0.0.1 and a free port, started by the tests and by the start command. Each area registers
 * the paths its Retrofit services declare (see *Routes); every answer is computed from the request
 * and the state in Backend, in the envelope the app reads: {code, msg, localMsg, data}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class BackendServer {
    /** The app code the app signs its requests with (SignUtil). */
    public static final String APP_CODE = "intlSayABC";
    public static final Gson GSON = new Gson();

    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** An error answer: the envelope's code and message, with the HTTP status. */
    public static class ApiError extends Exception {
        public final int httpStatus;
        public final int code;
        /** The message for the user; the key (msg) itself when null. */
        public final String localMsg;

        public ApiError(int httpStatus, int code, String msg) {
            super(msg);
            this.httpStatus = httpStatus;
            this.code = code;
            this.localMsg = null;
        }

        /** An error with a key (msg, e.g. "LOGIN_FAILED") and a message for the user (localMsg). */
        public ApiError(int code, String msg, String localMsg) {
            super(msg);
            this.httpStatus = 200;
            this.code = code;
            this.localMsg = localMsg;
        }

        public ApiError(int code, String msg) {
            this(200, code, msg);
        }
    }

    public final Backend state = new Backend();
    /** "METHOD path" of every request served, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> routes = new HashMap<>();
    /** Files served as they are (e.g. ad images), by path. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpServer server;

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        CoreRoutes.register(this);
        HomeRoutes.register(this);
        CourseRoutes.register(this);
        ChildrenRoutes.register(this);
        SettingRoutes.register(this);
        LoginRoutes.register(this);
        PushRoutes.register(this);
        WebMineRoutes.register(this);
        PlayerRoutes.register(this);
        BookRoutes.register(this);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public boolean served(String methodAndPath) {
        return requests.contains(methodAndPath);
    }

    /** The handler of "METHOD path"; a "*" segment of a registered path matches any one segment. */
    private Handler find(String key) {
        Handler handler = routes.get(key);
        if (handler != null) {
            return handler;
        }
        String[] parts = key.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] pattern = e.getKey().split("/");
            boolean match = pattern.length == parts.length && e.getKey().contains("*");
            for (int i = 0; match && i < parts.length; i++) {
                match = pattern[i].equals("*") || pattern[i].equals(parts[i]);
            }
            if (match) {
                return e.getValue();
            }
        }
        return null;
    }

    /** A file (a handler's byte[] answer), not an envelope. */
    private static void sendRaw(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        requests.add(key);
        byte[] file = files.get(exchange.getRequestURI().getPath());
        if (file != null) {
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            Handler handler = find(key);
            if (handler == null) {
                throw new ApiError(404, 404, "NOT_FOUND");
            }
            Request request = new Request(this, exchange);
            request.checkSign();
            Object data;
            synchronized (state) {
                data = handler.handle(request);
            }
            if (data instanceof byte[]) {
                sendRaw(exchange, (byte[]) data);
                return;
            }
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "success");
            envelope.add("data", GSON.toJsonTree(data));
        } catch (ApiError e) {
            status = e.httpStatus;
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
            envelope.addProperty("localMsg", e.localMsg != null ? e.localMsg : e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", String.valueOf(e));
        }
        byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its parameters from the query, a form body or a JSON body, and its account. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JsonObject json;
        public final byte[] body;
        private final BackendServer server;

        Request(BackendServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parseQuery(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(text);
            } else if (text.startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }

        private void parseQuery(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A parameter the call must have; without it the answer is a 400. */
        public String required(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "MISSING_" + name);
            }
            return value;
        }

        public String token() {
            String token = headers.get("authorization");
            return token == null ? headers.get("token") : token;
        }

        /** The signed-in account, or null for a guest. */
        public Backend.Account accountOrNull() {
            return server.state.accountByToken(token());
        }

        /** The signed-in account; a missing or unknown token answers 401 NOT_LOGIN_IN. */
        public Backend.Account account() throws ApiError {
            Backend.Account account = accountOrNull();
            if (account == null) {
                throw new ApiError(401, 401, "NOT_LOGIN_IN");
            }
            return account;
        }

        /** A request that carries a sign must carry the one SignUtil makes over its parameters. */
        void checkSign() throws ApiError {
            String sign = params.get("sign");
            if (sign == null) {
                return;
            }
            if (!sign.equalsIgnoreCase(makeSign(params))) {
                throw new ApiError(400, "SIGN_ERROR");
            }
        }
    }

    /** The sign over the non-empty parameters other than "sign": MD5 of k=v&amp;...&amp;key=APP_CODE. */
    public static String makeSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(APP_CODE);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
