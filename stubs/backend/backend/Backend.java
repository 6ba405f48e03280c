package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend server (not rebuilt here): a small HTTP server on loopback that
 * holds its data in memory, loaded from a JSON data file at its start, and computes every answer
 * from that store. App API answers are {code, message, data}; code 0 is success.
 */
public class Backend {
    /** The data file, with one top-level key per kind of data. */
    public static final String SAMPLE_DATA = "stubs/backend/data.json";

    public final JSONObject store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    /** One API path; {@code req} holds the JSON or form body, the query and the calling account. */
    public interface Route {
        Object answer(Request req);
    }

    public static class Request {
        public final JSONObject body;
        public final Map<String, String> query;
        /** The logged-in account's id that the app adds to each request, or null. */
        public final String account;

        Request(JSONObject body, Map<String, String> query) {
            this.body = body;
            this.query = query;
            this.account = query.get("account_id");
        }
    }

    /** Thrown by a route to answer with an error code and message. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer written as it is, not wrapped in {code, message, data}. */
    public static class Raw {
        final Object value;

        public Raw(Object value) {
            this.value = value;
        }
    }

    public Backend(String dataFile) throws IOException {
        store = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        Routes.register(this);
    }

    public Backend on(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    /** Starts on a free loopback port and returns the base URL the app is to use. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Route route = routes.get(ex.getRequestURI().getPath());
        Object answer;
        int status = 200;
        if (route == null) {
            status = 404;
            answer = result(404, "not found", null);
        } else {
            try {
                Request req = new Request(body(ex), parse(ex.getRequestURI().getRawQuery()));
                if (req.account != null && !store.getJSONArray("accounts").contains(req.account)) {
                    throw new Fail(50201, "登录已失效，请重新登录");
                }
                Object data;
                synchronized (this) {
                    data = route.answer(req);
                }
                answer = data instanceof Raw ? ((Raw) data).value : result(0, "success", data);
            } catch (Fail f) {
                answer = result(f.code, f.getMessage(), null);
            }
        }
        byte[] out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject result(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    private static JSONObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) return JSON.parseObject(text);
        return new JSONObject(new HashMap<>(parse(text)));
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
