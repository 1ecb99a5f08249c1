// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small HTTP server holding its data in memory ({@link Db}, loaded from seed.json). Each feature area
 * adds its POST endpoints in its own class through {@link #post(String, Handler)}; GET /uploads/name
 * serves the seed images and uploaded files.
 */
public class StubServer {

    /** One endpoint. Returns a JsonElement or String (written as is), any other object (written as
     *  JSON), or null (written as ok(null)). Throw {@link Fail} to answer {code, message}. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler (or by {@link #needUser}) to answer fail(code, message). */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public static final int DEFAULT_PORT = 18765;

    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();

    private final Path dir;
    private final Db db = new Db();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final java.util.Set<String> failing = ConcurrentHashMap.newKeySet();
    private HttpServer http;
    private ExecutorService pool;

    private StubServer(Path dir) throws IOException {
        this.dir = dir;
        reset();
        // Feature areas: one class per area, each registers its endpoints. Add new areas here.
        HomeEndpoints.register(this);
        FileEndpoints.register(this);
        ShopEndpoints.register(this);
        InventoryEndpoints.register(this);
        AccountEndpoints.register(this);
        MineEndpoints.register(this);
        ChatEndpoints.register(this);
        OrderEndpoints.register(this);
        TopicEndpoints.register(this);
        ListEndpoints.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). A second call for a port already
     *  served by this JVM returns the running server. */
    public static synchronized StubServer start(int port) {
        StubServer running = RUNNING.get(port);
        if (running != null) {
            return running;
        }
        try {
            StubServer s = new StubServer(findDir());
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::serve);
            s.pool = Executors.newCachedThreadPool();
            s.http.setExecutor(s.pool);
            s.http.start();
            RUNNING.put(port, s);
            if (port == 0) {
                RUNNING.put(s.port(), s);
            }
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public void stop() {
        synchronized (StubServer.class) {
            RUNNING.values().removeIf(s -> s == this);
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.parseInt(System.getProperty("app.port", String.valueOf(DEFAULT_PORT)));
        StubServer s = start(port);
        System.out.println("Stub server on " + s.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:18765 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Db db() {
        return db;
    }

    /** Drops all data and reloads seed.json and the files folder. */
    public void reset() throws IOException {
        failing.clear();
        db.load(Files.readString(dir.resolve("seed.json")), dir.resolve("files"));
    }

    /** Until the next reset, answers this path with HTTP 500 and no body, as a broken server would. */
    public void failing(String path) {
        failing.add(path);
    }

    /** Adds (or replaces) the endpoint for a path, e.g. "/api/home/getAdList". */
    public void post(String path, Handler h) {
        routes.put(path, h);
    }

    // ---- replies ----

    public static JsonObject ok(Object data) {
        return result(200, "操作成功", data);
    }

    public static JsonObject fail(int code, String message) {
        return result(code, message, null);
    }

    public static JsonObject result(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", json(data));
        return o;
    }

    /** Page bean {current_page, last_page, total, data:[…]}; page counts from 1. */
    public static JsonObject page(List<?> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(json(all.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("current_page", page);
        o.addProperty("last_page", Math.max(1, (all.size() + size - 1) / size));
        o.addProperty("total", all.size());
        o.add("data", items);
        return o;
    }

    /** The user of the request's token; otherwise throws Fail(401, "请先登录"). */
    public static JsonObject needUser(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    public static JsonElement json(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        return GSON.toJsonTree(o);
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/uploads/")) {
                String name = path.substring("/uploads/".length());
                byte[] data = db.file(name);
                if (data == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(name), data);
                }
                return;
            }
            if (failing.contains(path)) {
                send(ex, 500, "text/plain; charset=utf-8", new byte[0]);
                return;
            }
            Handler h = routes.get(path);
            if (h == null || !"POST".equals(ex.getRequestMethod())) {
                sendJson(ex, 404, fail(404, "no endpoint " + ex.getRequestMethod() + " " + path));
                return;
            }
            Object out;
            int status = 200;
            Req req = new Req(ex, db);
            try {
                synchronized (db) {
                    out = h.handle(req);
                }
            } catch (Fail f) {
                out = fail(f.code, f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                out = fail(500, "stub error: " + e);
            }
            if (out == null) out = ok(null);
            if (out instanceof String) {
                send(ex, status, "application/json; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, status, json(out));
            }
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** stubs/server: system property stub.dir, else the first stubs/server/seed.json found from the
     *  working directory upwards. */
    static Path findDir() {
        String p = System.getProperty("stub.dir");
        if (p != null) {
            return Paths.get(p);
        }
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path c = d.resolve("stubs").resolve("server");
            if (Files.exists(c.resolve("seed.json"))) {
                return c;
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstub.dir=<path>");
    }
}
