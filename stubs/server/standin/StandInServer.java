// Stand-in for the app's HTTP API and push server: one MockWebServer on 127.0.0.1 serves the API at
// /weizhoudao/TrafficApi/<Controller>/<action> and the push WebSocket at /wzd_socker/; its methods
// dispatch, remind, pay and close play the dispatching side. State and rules: Backend, seeded from
// data.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Loads data.json into a Backend, then routes every HTTP request to handle, which records the
 * request's params under its route, asks Backend.call for an answer and wraps it as JSON. A null
 * answer gives 404, a Refusal gives JSON carrying its own status, and any other runtime error
 * gives a 500. start must run before url(), because it binds to a free loopback port. On the
 * socket, a login with an accepted socket_key makes that connection the target of every pushed
 * frame until it closes or fails. push holds the backend lock, so each frame goes out in the order
 * its action ran.
 */
public class StandInServer {

    static final String API = "/weizhoudao/TrafficApi/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());
    static { QUIET.setLevel(Level.WARNING); }   // no log line per request

    private final Backend backend;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private final List<String> frames = new CopyOnWriteArrayList<>();
    private volatile WebSocket driverSocket;

    public StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IllegalStateException("standin/data.json not on the class path");
            backend = new Backend(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Backend.Data.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) { return handle(request); }
        });
    }

    public StandInServer start() {
        try {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public String url() { return "http://127.0.0.1:" + server.getPort(); }

    public void shutdown() {
        WebSocket ws = driverSocket;
        if (ws != null) ws.close(1001, "server shutdown");
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- the dispatching side; each pushes its frame to the logged-in driver socket ----

    /** A pool order goes to the driver: frame "fenpei", or "auto_take" when the driver has auto-take on. */
    public void dispatch(String orderid) { push("dispatch " + orderid, () -> backend.dispatch(orderid)); }

    /** Frame "yu_order" with the driver's reservations waiting for departure. */
    public void remind() { push("remind", backend::remind); }

    /** The passenger pays a settled order: status 9, frame "order_pay". */
    public void pay(String orderid) { push("pay " + orderid, () -> backend.pay(orderid)); }

    /** The passenger cancels: status -1, frame "order_close". */
    public void close(String orderid) { push("close " + orderid, () -> backend.close(orderid)); }

    private void push(String what, Supplier<Map<String, Object>> action) {
        synchronized (backend) {
            Map<String, Object> frame;
            try {
                frame = action.get();
            } catch (Backend.Refusal r) {
                throw new IllegalStateException(what + ": " + r.getMessage());
            }
            WebSocket ws = driverSocket;
            if (ws != null) ws.send(GSON.toJson(frame));
        }
    }

    // ---- what the app did ----

    /** Params (form and query, with token/system/version) of each request on an API path like "Order/take_handle". */
    public List<Map<String, String>> received(String path) {
        synchronized (received) {
            List<Map<String, String>> l = received.get(path);
            return l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
    }

    /** Text frames the app sent over the socket, in order. */
    public List<String> frames() { return new ArrayList<>(frames); }

    // ---- HTTP ----

    private MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        try {
            if (path.equals("/wzd_socker") || path.startsWith("/wzd_socker/"))
                return new MockResponse().withWebSocketUpgrade(new PushSocket());
            Map<String, String> params = params(url, request);
            if (path.startsWith(API)) {
                String route = path.substring(API.length());
                synchronized (received) {
                    received.computeIfAbsent(route, k -> new ArrayList<>()).add(params);
                }
                Object[] r = backend.call(route, params);
                return r == null ? notFound() : json(Backend.map("status", "1", "info", r[0], "data", r[1]));
            }
            return notFound();
        } catch (Backend.Refusal r) {
            return json(Backend.map("status", r.status, "info", r.getMessage()));
        } catch (RuntimeException e) {
            return json(Backend.map("status", "0", "info", "服务器错误：" + e)).setResponseCode(500);
        }
    }

    private static Map<String, String> params(HttpUrl url, RecordedRequest request) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) p.put(name, url.queryParameter(name));
        String type = request.getHeader("Content-Type");
        String body = request.getBody().readUtf8();
        if (!body.isEmpty() && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404).setHeader("Content-Type", "text/plain; charset=utf-8").setBody("Not Found");
    }

    // ---- push socket ----

    private final class PushSocket extends WebSocketListener {
        @Override public void onMessage(WebSocket ws, String text) {
            frames.add(text);
            JsonObject msg;
            try {
                msg = GSON.fromJson(text, JsonObject.class);
            } catch (RuntimeException e) {
                return;
            }
            if (msg == null) return;
            String type = str(msg, "type");
            if ("login".equals(type)) {
                boolean ok = backend.socketKeyOk(str(msg, "socket_key"));
                if (ok) driverSocket = ws;
                ws.send(GSON.toJson(Backend.map("type", "login", "status", ok ? "1" : "0", "info", ok ? "登录成功" : "socket_key错误")));
            } else if ("location".equals(type) && backend.driverId().equals(str(msg, "send_id"))) {
                backend.location(str(msg, "latitude"), str(msg, "longitude"));
            }
        }

        @Override public void onClosing(WebSocket ws, int code, String reason) { ws.close(1000, null); forget(ws); }

        @Override public void onClosed(WebSocket ws, int code, String reason) { forget(ws); }

        @Override public void onFailure(WebSocket ws, Throwable t, Response response) { forget(ws); }

        private void forget(WebSocket ws) { if (driverSocket == ws) driverSocket = null; }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
