// Stand-in for the app's backend servers (host stand-in): a JDK HTTP server on 127.0.0.1 that answers
// the driver API's errno/errmsg/data envelope from the request and a small in-memory state, and keeps
// a journal of every request (method, original host from the Host header, path, query and form/JSON
// parameters, headers) that tests read. The app reaches it through the setting backend.url.
// Routes are matched by path suffix; callers add theirs with on(...). A request carrying a
// token the server never issued gets the expired-ticket errno; an unknown path gets 404 with an errno.
// main(args) starts it on a free port, sets backend.url and runs the main class args[0].
package standin.backend;

import com.didi.sdk.foundation.net.biz.CommonRequestCallback;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** errno of a request with a token this server never issued (the app's expired-ticket errno). */
    public static final int ERRNO_TICKET_EXPIRED = CommonRequestCallback.TICKET_EXPIRED_ERRNO;
    public static final int ERRNO_NOT_FOUND = 404;
    public static final int ERRNO_BAD_REQUEST = 400;

    /** One request as the server received it. */
    public static final class Entry {
        public final String method;
        /** The host the app addressed (the Host header). */
        public final String host;
        public final String path;
        public final Map<String, String> query;
        /** Form or JSON body fields, as text. */
        public final Map<String, String> body;
        public final Map<String, String> headers;
        /** The body as it came (routes of binary or encrypted bodies read it). */
        public final byte[] raw;

        Entry(String method, String host, String path, Map<String, String> query,
              Map<String, String> body, Map<String, String> headers, byte[] raw) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
            this.raw = raw;
        }

        /** A parameter from the query or the body. */
        public String param(String name) {
            return body.containsKey(name) ? body.get(name) : query.get(name);
        }

        public boolean has(String name) {
            return body.containsKey(name) || query.containsKey(name);
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + query + " " + body;
        }
    }

    /** A reply: HTTP status and JSON body, or another content type and bytes. */
    public static final class Reply {
        final int status;
        final String json;
        final String contentType;
        final byte[] bytes;

        Reply(int status, String json) {
            this(status, json, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public Reply(int status, String json, String contentType, byte[] bytes) {
            this.status = status;
            this.json = json;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Answers one route: returns the data of a successful envelope, or a Reply. */
    public interface Route {
        Object handle(Entry request, BackendServer server);
    }

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<Entry> journal = new CopyOnWriteArrayList<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Set<String> tokenFree = ConcurrentHashMap.newKeySet();
    private volatile boolean printing;

    /** State: tokens issued, messages read, push receipts, toggles served. */
    public final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    public final Set<String> readMessages = ConcurrentHashMap.newKeySet();
    /** Push receipts: push id to its last state. */
    public final Map<String, String> pushReceipts = new ConcurrentHashMap<>();
    public final Map<String, Toggle> toggles = new ConcurrentHashMap<>();
    /** The sign-in hosts and the driver API's sign-in routes, with their account table. */
    public final SignInRoutes signIn = new SignInRoutes(this);

    /**
     * The home page's content (dHomePageInfo/index, the reply's flags are the request's), the
     * person centre's menu (dIndexMenu/index), the marketing popups (dPopupBanner/index) and the
     * message box's messages (dMessageBox/index, paged by page_no and page_size).
     */
    public volatile Map<String, Object> homePage = defaultHomePage();
    public volatile List<Map<String, Object>> indexMenus = new ArrayList<>();
    public volatile List<Map<String, Object>> popupBanners = new ArrayList<>();
    public final List<Map<String, Object>> boxMessages = new CopyOnWriteArrayList<>();

    private static Map<String, Object> defaultHomePage() {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("title", "今日流水 0.00 元");
        header.put("desc", "完成 0 单 · 在线 0 分钟");
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("title", "首页");
        page.put("header", header);
        return page;
    }
    /** The business config (dGetBizConfig/index): the driver-status page's items, bottom text and service phone. */
    public final Map<String, Object> bizConfig = new ConcurrentHashMap<>(Map.of(
            "check_driver_status_item_0", "定位", "check_driver_status_item_1", "网络",
            "check_driver_status_bottom", "如仍有问题，请联系客服", "customer_service_phone", "4001234567"));
    /** The driver-status check's answer (dStateDetect/index): status 0 is healthy. */
    public volatile Map<String, Object> stateDetect = Map.of("status", 0, "summary", "一切正常", "sub_items", List.of(
            Map.of("key", "check_driver_status_item_0", "status", 0), Map.of("key", "check_driver_status_item_1", "status", 0)));
    /** Broadcast orders a test puts here: oid to the order a pull answers (JSON fields). */
    public final Map<String, Map<String, Object>> broadOrders = new ConcurrentHashMap<>();
    /** oid to the errno a grab of it gets (absent: 0, the grab succeeds). */
    public final Map<String, Integer> grabErrnos = new ConcurrentHashMap<>();
    /** Orders refused (oid to "active" 1/0), orders accepted to serving. */
    public final Map<String, String> refusedOrders = new ConcurrentHashMap<>();
    public final Set<String> acceptedOrders = ConcurrentHashMap.newKeySet();

    /** The order selector's selectable orders (JSON fields), paged by page_index and page_size. */
    public final List<Map<String, Object>> selectableOrders = new CopyOnWriteArrayList<>();
    /** Set: the selector's list and strive answer errno 50601 (time fence) with this disable_info. */
    public volatile Map<String, Object> selectorDisableInfo;
    /** Set: the selector's list says it closes at this time (seconds), for its close countdown. */
    public volatile Long selectorCloseAlertTime;
    /** Set: the selector's list and strive answer errno 50602 with this online_status (start-off intercept). */
    public volatile Map<String, Object> selectorOnlineStatus;
    /** Set: a selector strive goes through but its answer is lost (the connection closes). */
    public volatile boolean loseStriveAnswers;
    /** request_id of each selector strive to its errno, for dQueryStriveStatus/index. */
    public final Map<String, Integer> striveStatus = new ConcurrentHashMap<>();
    /** A route's reply that closes the connection without an answer. */
    static final Reply NO_ANSWER = new Reply(0, "");
    /** A toggle as the toggle service serves it. */
    public static final class Toggle {
        public final String name;
        public final boolean allow;
        public final Map<String, Object> params;

        public Toggle(String name, boolean allow, Map<String, Object> params) {
            this.name = name;
            this.allow = allow;
            this.params = params == null ? Collections.emptyMap() : params;
        }
    }

    /** The city and place routes, with their tables. */
    public final MapRoutes map = new MapRoutes(this);
    /** The order-serving routes, with their tables. */
    public final ServingRoutes serving = new ServingRoutes(this);
    /** The verification, face report and upgrade routes. */
    public final VerifyRoutes verify = new VerifyRoutes(this);

    /** The pay, sign and marketing routes, with their state. */
    public final PayRoutes pay = new PayRoutes(this);
    public final CarStatusRoutes carStatus = new CarStatusRoutes(this);
    public final TrackRoutes tracks = new TrackRoutes(this);
    public final ModeSettingsRoutes modeSettings = new ModeSettingsRoutes(this);

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        installRoutes();
    }

    /** Starts a server on 127.0.0.1 at the port (0: a free one). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value for the setting backend.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds or replaces a route (path suffix; "/" matches the root only). */
    public BackendServer on(String pathSuffix, Route route) {
        routes.put(pathSuffix, route);
        return this;
    }

    /** The route of the path suffix (a test puts it back after overriding it). */
    public Route route(String pathSuffix) {
        return routes.get(pathSuffix);
    }

    /** As on(...), for a route that takes any token (sign-in). */
    public BackendServer onWithoutToken(String pathSuffix, Route route) {
        tokenFree.add(pathSuffix);
        return on(pathSuffix, route);
    }

    public List<Entry> journal() {
        return new ArrayList<>(journal);
    }

    /** The last request whose path ends with the suffix, or null. */
    public Entry last(String pathSuffix) {
        for (int i = journal.size() - 1; i >= 0; i--) {
            if (journal.get(i).path.endsWith(pathSuffix)) return journal.get(i);
        }
        return null;
    }

    /** A token the server accepts from now on. */
    public String issueToken(String token) {
        issuedTokens.add(token);
        return token;
    }

    public void setToggle(String name, boolean allow, Map<String, Object> params) {
        toggles.put(name, new Toggle(name, allow, params));
    }

    public static Reply error(int errno, String errmsg) {
        return new Reply(200, envelope(errno, errmsg, null));
    }

    private void installRoutes() {
        // The toggle service: every toggle it holds, with its experiment params.
        onWithoutToken("/", (request, server) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            for (Toggle t : toggles.values()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", t.name);
                item.put("allow", t.allow);
                item.put("params", t.params);
                list.add(item);
            }
            data.put("toggles", list);
            return data;
        });
        on("dHomePageInfo/index", (request, server) -> {
            Map<String, Object> page = new LinkedHashMap<>(homePage);
            page.put("flags", Integer.parseInt(request.param("flags") == null ? "0" : request.param("flags")));
            return page;
        });
        on("dGetBizConfig/index", (request, server) -> bizConfig);
        on("dStateDetect/index", (request, server) -> stateDetect);
        on("dIndexMenu/index", (request, server) -> Collections.singletonMap("menus", indexMenus));
        on("dPopupBanner/index", (request, server) -> popupBanners);
        on("dMessageBox/index", (request, server) -> {
            int no = Integer.parseInt(request.param("page_no"));
            int size = Integer.parseInt(request.param("page_size"));
            int from = Math.min((no - 1) * size, boxMessages.size());
            int to = Math.min(from + size, boxMessages.size());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(boxMessages.subList(from, to)));
            data.put("has_more", to < boxMessages.size());
            return data;
        });
        // The ad-tracking host (adtrack.example): impression, click and close tracks.
        on("/track", (request, server) -> Collections.singletonMap("tracked", true));
        // The message gate's push receipts: the push id and its state (3: arrived).
        on("/server/msgmonitor/update", (request, server) -> {
            String id = request.param("p_id");
            if (id == null || id.isEmpty()) return error(ERRNO_BAD_REQUEST, "p_id missing");
            pushReceipts.put(id, request.param("state"));
            return null;
        });
        on("dReadMessage/index", (request, server) -> {
            String id = request.param("msg_id");
            if (id == null || id.isEmpty()) return error(ERRNO_BAD_REQUEST, "msg_id missing");
            readMessages.add(id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("msg_id", id);
            data.put("read", true);
            return data;
        });
        onWithoutToken("/tts", new TtsRoute());
        // Broadcast orders: grab, refuse and pull of the orders in broadOrders; accept to serving.
        on("dStriveOrder/index", (request, server) -> {
            String oid = request.param("oid");
            if (oid == null || !broadOrders.containsKey(oid)) return error(15101, "order expired");
            int errno = grabErrnos.getOrDefault(oid, 0);
            if (errno != 0) return error(errno, "order not grabbed");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("oid", oid);
            data.put("strive_type", 0);
            return data;
        });
        on("dRefuseOrder/index", (request, server) -> {
            String oid = request.param("oid");
            if (oid == null || oid.isEmpty()) return error(ERRNO_BAD_REQUEST, "oid missing");
            refusedOrders.put(oid, request.param("active"));
            return null;
        });
        on("dPullOrder/index", (request, server) -> {
            Map<String, Object> order = broadOrders.get(request.param("oid"));
            if (order == null) return error(15101, "order expired");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order", order);
            return data;
        });
        // The order selector: pages of selectableOrders with two sort types; a strive of one of
        // them (errno of grabErrnos) makes it the driver's order, for dAcceptOrder.
        on("dSelectableOrderList/index", (request, server) -> {
            if (selectorDisableInfo != null) return new Reply(200, envelope(50601, "disallowed", Collections.singletonMap("disable_info", selectorDisableInfo)));
            if (selectorOnlineStatus != null) return new Reply(200, envelope(50602, "intercepted", Collections.singletonMap("online_status", selectorOnlineStatus)));
            int page = Integer.parseInt(request.param("page_index"));
            int size = Integer.parseInt(request.param("page_size"));
            int from = Math.min(page * size, selectableOrders.size());
            int to = Math.min(from + size, selectableOrders.size());
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("new_order_count", page == 0 ? to - from : 0);
            extra.put("sort_types", List.of(Map.of("type", 1, "name", "距离最近"), Map.of("type", 2, "name", "最新发布")));
            if (selectorCloseAlertTime != null) extra.put("close_alert_time", selectorCloseAlertTime);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("orders", new ArrayList<>(selectableOrders.subList(from, to)));
            info.put("has_more", to < selectableOrders.size());
            info.put("extra_info", extra);
            return Collections.singletonMap("order_info", info);
        });
        on("dSelectorStriveOrder/index", (request, server) -> {
            if (selectorDisableInfo != null) return new Reply(200, envelope(50601, "disallowed", Collections.singletonMap("disable_info", selectorDisableInfo)));
            if (selectorOnlineStatus != null) return new Reply(200, envelope(50602, "intercepted", Collections.singletonMap("online_status", selectorOnlineStatus)));
            String oid = request.param("oid");
            Map<String, Object> order = selectableOrders.stream().filter(o -> oid != null && oid.equals(o.get("oid"))).findFirst().orElse(null);
            if (order == null) return error(15101, "order expired");
            int errno = grabErrnos.getOrDefault(oid, 0);
            striveStatus.put(String.valueOf(request.param("request_id")), errno);
            if (errno != 0) return loseStriveAnswers ? NO_ANSWER : error(errno, "order not grabbed");
            broadOrders.put(oid, order);
            acceptedOrders.add(oid); // won: the order is this driver's
            return loseStriveAnswers ? NO_ANSWER : Collections.singletonMap("oid", oid);
        });
        on("dQueryStriveStatus/index", (request, server) -> {
            Integer errno = striveStatus.get(String.valueOf(request.param("request_id")));
            if (errno == null) return error(15101, "order expired");
            return errno == 0 ? Collections.singletonMap("oid", request.param("oid")) : error(errno, "order not grabbed");
        });
        on("dAcceptOrder/index", (request, server) -> {
            String oid = request.param("oid");
            if (oid == null || !broadOrders.containsKey(oid)) return error(15011, "order cancelled");
            acceptedOrders.add(oid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("oid", oid);
            data.put("status", 1);
            // the places of the order it holds
            broadOrders.get(oid).forEach((key, value) -> {
                if (key.startsWith("from_") || key.startsWith("to_")) data.put(key, value);
            });
            return data;
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Entry entry = entry(exchange);
            journal.add(entry);
            if (printing) System.err.println("backend: " + entry);
            reply = answer(entry);
        } catch (RuntimeException e) {
            reply = new Reply(500, envelope(500, String.valueOf(e), null));
        }
        if (reply == NO_ANSWER) {
            exchange.close();
            return;
        }
        byte[] bytes = reply.bytes;
        if (reply.contentType != null) exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(Entry entry) {
        String key = routeFor(entry.path);
        if (key == null) {
            return new Reply(404, envelope(ERRNO_NOT_FOUND, "no route for " + entry.path, null));
        }
        String token = entry.param("token");
        if (!tokenFree.contains(key) && token != null && !token.isEmpty() && !issuedTokens.contains(token)) {
            return error(ERRNO_TICKET_EXPIRED, "ticket expired");
        }
        Object result = routes.get(key).handle(entry, this);
        if (result instanceof Reply) return (Reply) result;
        return new Reply(200, envelope(0, "ok", result));
    }

    private String routeFor(String path) {
        if (routes.containsKey(path)) return path;
        String best = null;
        for (String key : routes.keySet()) {
            if (!key.equals("/") && path.endsWith(key) && (best == null || key.length() > best.length())) best = key;
        }
        return best;
    }

    private static String envelope(int errno, String errmsg, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("errno", errno);
        json.addProperty("errmsg", errmsg);
        if (data != null) json.add("data", GSON.toJsonTree(data));
        return GSON.toJson(json);
    }

    private static Entry entry(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, String.join(",", v)));
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
        byte[] raw = read(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> fields.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
        } else {
            try {
                fields.putAll(form(body));
            } catch (IllegalArgumentException notAForm) {
                // a binary body: its route reads raw
            }
        }
        return new Entry(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(),
                form(exchange.getRequestURI().getRawQuery()), fields, headers, raw);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /**
     * Starts the server on a free port (or -Dbackend.port), sets the system property backend.url
     * to it and runs the main class args[0] with the remaining arguments; requests are printed.
     */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(Integer.getInteger("backend.port", 0));
        server.printing = true;
        System.setProperty("backend.url", server.url());
        System.err.println("backend stand-in at " + server.url());
        if (args.length > 0) {
            Class.forName(args[0]).getMethod("main", String[].class)
                    .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
        }
    }
}
