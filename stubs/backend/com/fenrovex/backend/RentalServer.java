/*
 * Stand-in for the rental server (the real one commands the cars), for tests and the local start.
 * A small HTTP server on a free loopback port with in-memory state seeded from seed.json beside
 * this class. The app posts to http://api1.example:8989/wgs/<path>.json; with the JVM settings
 * http.proxyHost/http.proxyPort pointing here (setAsProxy) every request arrives with the absolute
 * URL and is answered by its path. Each answer is computed from the request and the state.
 */
package com.fenrovex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class RentalServer {

    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    // ---- state, readable and settable by tests (synchronize on the server to change it while requests run) ----
    /** Cards by bind phone. */
    public final Map<String, Model.Card> cards = new LinkedHashMap<>();
    public final Map<Long, Model.Group> groups = new LinkedHashMap<>();
    public final Map<Long, Model.Station> stations = new LinkedHashMap<>();
    public final Map<Long, Model.ReturnPoint> returnPoints = new LinkedHashMap<>();
    public final Map<Long, Model.Car> cars = new LinkedHashMap<>();
    public final Map<Long, Model.Package> packages = new LinkedHashMap<>();
    public final List<Model.PaySet> paySets = new ArrayList<>();
    public final List<Model.Coupon> coupons = new ArrayList<>();
    public final List<Model.Trip> trips = new ArrayList<>();
    public final Map<Long, Model.Order> orders = new LinkedHashMap<>();
    /** Trades by outTradeNo: set paid to let isPaySuccess credit one. */
    public final Map<String, Model.Trade> trades = new LinkedHashMap<>();
    public final List<Model.PayRecord> payRecords = new ArrayList<>();
    public final List<Model.Fault> faults = new ArrayList<>();
    public final List<Model.UseAsk> useAsks = new ArrayList<>();
    public final List<Model.Arrangement> arrangements = new ArrayList<>();
    /** Latest app version code by phoneType (APP_TYPE 1/2/5); updateType 2 lets the user skip it. */
    public final Map<Long, Long> latestVersion = new LinkedHashMap<>();
    public long updateType = 2;
    /** Minutes a reservation holds the car. */
    public int reserveMinutes = 15;
    /** Polls of getUserUseMess that still report a group application as waiting (23) before it is approved. */
    public int askPollsBeforeApproval = 1;
    /** Added to the server clock, so a test can let time pass. */
    public volatile long clockShiftMs;

    /** Tenant texts and payment ids, dictionary rows, image colours, HTML pages, SMS codes and tokens. */
    final Map<String, String> service = new HashMap<>(), images = new HashMap<>(), pages = new HashMap<>();
    final List<JsonObject> dic = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>(), gcTokens = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    /** Loads the seed and serves on 127.0.0.1 at a free port, on its own threads. */
    public static RentalServer start() {
        RentalServer s = new RentalServer();
        s.loadSeed();
        new AccountApi(s, s.routes);
        new RentalApi(s, s.routes);
        new GroupApi(s, s.routes);
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot bind", e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "rental-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** Sends every plain-HTTP request of this JVM (the app's http://api1.example:8989/...) here. */
    public void setAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** The SMS code last sent to the phone (what the user reads on the phone), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Model.Card cardById(Long cardId) {
        return cards.values().stream().filter(c -> c.cardId.equals(cardId)).findFirst().orElse(null);
    }

    Date now() {
        return new Date(System.currentTimeMillis() + clockShiftMs);
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void loadSeed() {
        InputStream in = RentalServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json not on the class path beside RentalServer");
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        service.putAll(read(seed, "service", new TypeToken<Map<String, String>>() { }));
        images.putAll(read(seed, "images", new TypeToken<Map<String, String>>() { }));
        pages.putAll(read(seed, "pages", new TypeToken<Map<String, String>>() { }));
        latestVersion.putAll(read(seed, "latestVersion", new TypeToken<Map<Long, Long>>() { }));
        updateType = seed.get("updateType").getAsLong();
        dic.addAll(read(seed, "dic", new TypeToken<List<JsonObject>>() { }));
        read(seed, "groups", new TypeToken<List<Model.Group>>() { }).forEach(g -> groups.put(g.gcId, g));
        read(seed, "cards", new TypeToken<List<Model.Card>>() { }).forEach(c -> cards.put(c.bindPhone, c));
        read(seed, "stations", new TypeToken<List<Model.Station>>() { }).forEach(st -> stations.put(st.id, st));
        read(seed, "returnPoints", new TypeToken<List<Model.ReturnPoint>>() { }).forEach(p -> returnPoints.put(p.id, p));
        read(seed, "cars", new TypeToken<List<Model.Car>>() { }).forEach(c -> cars.put(c.id, c));
        read(seed, "packages", new TypeToken<List<Model.Package>>() { }).forEach(p -> packages.put(p.id, p));
        paySets.addAll(read(seed, "paySets", new TypeToken<List<Model.PaySet>>() { }));
        coupons.addAll(read(seed, "coupons", new TypeToken<List<Model.Coupon>>() { }));
        trips.addAll(read(seed, "trips", new TypeToken<List<Model.Trip>>() { }));
    }

    private static <T> T read(JsonObject seed, String key, TypeToken<T> type) {
        return GSON.fromJson(seed.get(key), type.getType());
    }

    // ---- HTTP ----

    /** One endpoint: computes the payload of a success reply, or throws a Refusal. */
    interface Handler {
        JsonObject handle(Req r);
    }

    /** A refused request: status -2 (token unknown or expired) or 1 with a Chinese error text. */
    @SuppressWarnings("serial")
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String error) {
            super(error);
            this.status = status;
        }
    }

    static Refusal refuse(String error) {
        return new Refusal(1, error);
    }

    static void check(boolean ok, String error) {
        if (!ok) {
            throw refuse(error);
        }
    }

    private static final Pattern STATIC = Pattern.compile("/wgs/static/(img|html|apk)/([^/]+)");

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher m = STATIC.matcher(path);
            if (m.matches()) {
                serveStatic(ex, m.group(1), m.group(2));
                return;
            }
            Handler h = routes.get(path.replaceFirst("^/wgs", "").replaceFirst("\\.json$", ""));
            JsonObject out;
            if (h == null) {
                send(ex, 404, "application/json;charset=UTF-8", obj("status", 1, "error", "接口不存在：" + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(ex);
            synchronized (this) {
                try {
                    out = h.handle(r);
                    out.addProperty("status", 0);
                } catch (Refusal e) {
                    out = obj("status", e.status, "error", e.getMessage());
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Guide and promo images (solid colour JPEGs), HTML pages and the app package. */
    private void serveStatic(HttpExchange ex, String kind, String name) throws IOException {
        if (kind.equals("img") && images.containsKey(name)) {
            BufferedImage img = new BufferedImage(240, 400, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(images.get(name)));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream jpg = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", jpg);
            send(ex, 200, "image/jpeg", jpg.toByteArray());
        } else if (kind.equals("html") && pages.containsKey(name)) {
            send(ex, 200, "text/html;charset=UTF-8", pages.get(name).getBytes(StandardCharsets.UTF_8));
        } else if (kind.equals("apk")) {
            send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + name + "\n").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** A parsed request: form fields, file parts (multipart) and queryJsonStr as q; url-encoded and multipart bodies are read. */
    static final class Req {
        final Map<String, List<String>> form = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final JsonObject q;

        Req(HttpExchange ex) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            parseUrlEncoded(ex.getRequestURI().getRawQuery());
            if (type.startsWith("multipart/") && boundary.find()) {
                parseMultipart(new String(out.toByteArray(), StandardCharsets.ISO_8859_1), boundary.group(1));
            } else {
                parseUrlEncoded(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
            String json = field("queryJsonStr");
            JsonElement parsed = json == null || json.trim().isEmpty() ? null : JsonParser.parseString(json);
            q = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }

        String field(String name) {
            List<String> v = form.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        private void parseUrlEncoded(String s) throws IOException {
            for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
                int i = pair.indexOf('=');
                form.computeIfAbsent(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), k -> new ArrayList<>())
                        .add(i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        /** Parts of the body, read as ISO-8859-1 so that file bytes pass unchanged. */
        private void parseMultipart(String body, String boundary) {
            for (String part : body.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) {
                    continue;
                }
                String content = part.substring(split + 4);
                byte[] bytes = (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    form.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        /** The first of the keys present in queryJsonStr, as text (the app's keys vary: bind_phone / bindPhone). */
        String str(String... keys) {
            for (String k : keys) {
                JsonElement e = q.get(k);
                if (e != null && !e.isJsonNull()) {
                    return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            return null;
        }

        Long lng(String... keys) {
            String s = str(keys);
            return s == null || s.isEmpty() ? null : (long) Double.parseDouble(s);
        }
    }

    // ---- auth ----

    /** The caller's card, by the access token in queryJsonStr, else by the group token of the form; -2 when unknown. */
    Model.Card user(Req r) {
        String token = r.str("token"), gc = r.field("token");
        Long cardId = token == null || token.isEmpty() ? null : tokens.get(token);
        if (cardId == null && gc != null && !gc.isEmpty()) {
            cardId = gcTokens.get(gc);
        }
        Model.Card card = cardId == null ? null : cardById(cardId);
        Long claimed = r.lng("cardId");
        if (card == null || (claimed != null && !claimed.equals(card.cardId))) {
            throw new Refusal(-2, "登录信息超时，请重新登录");
        }
        return card;
    }

    /** The caller of a group (gcd) call: a user with a group. */
    Model.Card groupUser(Req r) {
        Model.Card card = user(r);
        check(card.gcUser != null, "您不是集团用户");
        return card;
    }

    // ---- JSON ----

    /** A JSON object from key/value pairs; null values are left out, dates take the app's format. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            JsonElement v = json(kv[i + 1]);
            if (!v.isJsonNull()) {
                o.add((String) kv[i], v);
            }
        }
        return o;
    }

    /** A record built from key/value pairs, as the JSON of them would be read. */
    static <T> T make(Class<T> type, Object... kv) {
        return GSON.fromJson(obj(kv), type);
    }

    static JsonElement json(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static String format(Date d) {
        return d == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f元", v);
    }
}
