package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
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
    public static final String SAMPLE_DATA = "stubs/backend/data.json";

    public final JSONObject store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public interface Route {
        Object answer(Request req);
    }

    /** The JSON or form body, the query, and the logged-in account's id the app adds (or null). */
    public static class Request {
        public final JSONObject body;
        public final Map<String, String> query;
        public final String account;

        Request(JSONObject body, Map<String, String> query) {
            this.body = body;
            this.query = query;
            this.account = query.get("account_id");
        }
    }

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

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Route route = routes.get(ex.getRequestURI().getPath());
        Object answer;
        try {
            if (route == null) throw new Fail(404, "not found");
            String text = new String(readAll(ex), StandardCharsets.UTF_8).trim();
            Request req = new Request(text.startsWith("{") ? JSON.parseObject(text) : new JSONObject(new HashMap<>(parse(text))),
                    parse(ex.getRequestURI().getRawQuery()));
            if (req.account != null && !store.getJSONArray("accounts").contains(req.account)) {
                throw new Fail(50201, "登录已失效，请重新登录");
            }
            Object data = route.answer(req);
            answer = data instanceof Raw ? ((Raw) data).value : result(0, "success", data);
        } catch (Fail f) {
            answer = result(f.code, f.getMessage(), null);
        }
        byte[] out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static JSONObject result(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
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
