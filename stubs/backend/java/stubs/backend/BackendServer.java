/*
 * Stand-in for the app's REST backend (the server behind connect/RetrofitApi), which cannot be
 * had here. A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson) holding its
 * state in memory, seeded from /seed.json, doing the real work of every RetrofitApi endpoint.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final ZoneId TOKYO = ZoneId.of("Asia/Tokyo");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** The data the server holds; seed rows as JsonObjects, extended in place by requests. */
    public static class State {
        public int pageSize = 10;
        public String videoUrl;
        public final List<JsonObject> users = new ArrayList<>(), owners = new ArrayList<>(),
                spaces = new ArrayList<>(), smartboxes = new ArrayList<>(), bookings = new ArrayList<>(),
                smartboxHistories = new ArrayList<>(), links = new ArrayList<>(), onetimeHistories = new ArrayList<>();

        public static JsonObject find(List<JsonObject> list, int id) {
            for (JsonObject o : list) if (o.get("id").getAsInt() == id) return o;
            return null;
        }
    }

    /** An error answered with the common error body. */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    private final HttpServer server;
    private final String base;
    private final State state = new State();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        load();
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1:port, loads the seed and returns once listening. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The live in-memory state (read it under synchronized(state) if requests may run). */
    public State state() {
        return state;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer s = start(port);
        System.out.println("backend stand-in listening on " + s.base);
    }

    // ---------------------------------------------------------------- seed

    private void load() throws IOException {
        String text = new String(readAll(BackendServer.class.getResourceAsStream("/seed.json")), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        state.pageSize = seed.get("page_size").getAsInt();
        state.videoUrl = str(seed, "video_url");
        LocalDateTime now = nowTokyo();
        LocalDate today = now.toLocalDate();
        fill(state.users, seed, "users");
        fill(state.owners, seed, "owners");
        fill(state.spaces, seed, "spaces");
        fill(state.smartboxes, seed, "smartboxes");
        fill(state.bookings, seed, "bookings");
        fill(state.smartboxHistories, seed, "smartbox_histories");
        fill(state.links, seed, "links");
        String past = iso(now.minusDays(7));
        for (JsonObject b : state.bookings) {
            b.addProperty("date", today.plusDays(b.remove("date_offset_days").getAsInt()).toString());
            b.addProperty("time", LocalTime.parse(str(b, "time"), DateTimeFormatter.ofPattern("H:m")).format(HM));
            b.addProperty("requested_at", past);
            for (String st : new String[]{"accepted", "rejected", "canceled"})
                b.add(st + "_at", str(b, "state").equals(st) || (st.equals("accepted") && str(b, "state").equals("completed"))
                        ? GSON.toJsonTree(past) : JsonNull.INSTANCE);
        }
        for (JsonObject h : state.smartboxHistories) {
            LocalDate d = today.plusDays(h.remove("measured_offset_days").getAsInt());
            h.addProperty("measured_at", iso(d.atTime(LocalTime.parse(h.remove("measured_time").getAsString()))));
        }
        for (JsonObject l : state.links) {
            LocalDate d = today.plusDays(l.remove("date_offset_days").getAsInt());
            l.addProperty("date", d.toString());
            if (l.has("start_offset_minutes")) {
                LocalDateTime s = now.plusMinutes(l.remove("start_offset_minutes").getAsInt());
                LocalDateTime e = now.plusMinutes(l.remove("end_offset_minutes").getAsInt());
                l.addProperty("start_time", s.toLocalDate().isBefore(d) ? "00:00" : s.format(HM));
                l.addProperty("end_time", e.toLocalDate().isAfter(d) ? "23:59" : e.format(HM));
            }
        }
    }

    private static void fill(List<JsonObject> list, JsonObject seed, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- dispatch

    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private Matcher m;
    private Map<String, String> query;
    private JsonObject body;

    private boolean on(String route, String key) {
        m = Pattern.compile(route.replace("#", "(\\d+)")).matcher(key);
        return m.matches();
    }

    private int arg(int i) {
        return Integer.parseInt(m.group(i));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (method == null) method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (method.equals("GET") && (path.equals("/privacy") || path.equals("/terms"))) {
                String title = path.equals("/privacy") ? "プライバシーポリシー" : "利用規約";
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1><p>" + title + "の本文です。</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (method.equals("GET") && path.startsWith("/images/")) { send(ex, 200, "image/png", PNG); return; }
            if (method.equals("GET") && path.startsWith("/videos/")) { send(ex, 200, "video/mp4", new byte[0]); return; }
            JsonObject response;
            synchronized (state) {
                query = parseQuery(ex.getRequestURI().getRawQuery());
                String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                body = raw.startsWith("{") ? new JsonParser().parse(raw).getAsJsonObject() : new JsonObject();
                response = route(method + " " + path, ex.getRequestHeaders().getFirst("Authorization"), path);
            }
            JsonObject env = new JsonObject();
            env.addProperty("version", "1");
            env.add("response", response);
            sendJson(ex, 200, env);
        } catch (ApiError e) {
            sendJson(ex, e.status, errorBody(e.getMessage()));
        } catch (RuntimeException e) {
            sendJson(ex, 500, errorBody("サーバーエラーが発生しました (" + e + ")"));
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String key, String authorization, String path) {
        if (on("POST /users/sign_in", key)) return signIn();
        if (on("POST /links", key)) return obj("link", withRefs(validLink(query.get("token"))));
        if (on("POST /onetimes/smartboxes/#/smartbox_histories", key)) return onetimeHistory(arg(1));
        JsonObject user = auth(authorization);
        if (on("PATCH /update_password", key)) return updatePassword(user);
        if (on("GET /owners", key)) return page(filter(state.owners, null, null, "company", "address"), "owners", path, this::ownerJson);
        if (on("GET /owners/#/spaces", key)) {
            need(state.owners, arg(1), "オーナー");
            return page(filter(state.spaces, "owner_id", arg(1), "name", "address"), "spaces", path, this::spaceJson);
        }
        if (on("GET /spaces/#/smartboxes", key)) {
            JsonObject space = need(state.spaces, arg(1), "スペース");
            JsonObject r = page(filter(state.smartboxes, "space_id", arg(1)), "smartboxes", path, this::boxJson);
            r.add("space", spaceJson(space));
            r.add("owner", ownerJson(State.find(state.owners, space.get("owner_id").getAsInt())));
            return r;
        }
        if (on("GET /spaces/#/smartboxes/#", key)) {
            JsonObject box = need(state.smartboxes, arg(2), "スマートボックス");
            if (box.get("space_id").getAsInt() != arg(1)) throw new ApiError(404, "スマートボックスが見つかりません");
            return obj("smartbox", boxJson(box));
        }
        if (on("PATCH /smartboxes/#/delete_code", key)) {
            admin(user);
            JsonObject box = need(state.smartboxes, arg(1), "スマートボックス");
            box.add("code", JsonNull.INSTANCE);
            return obj("smartbox", boxJson(box));
        }
        if (on("GET /smartboxes/exist", key)) {
            String code = query.get("code");
            if (code == null || code.isEmpty()) throw new ApiError(422, "コードを指定してください");
            if (boxByCode(code) != null) throw new ApiError(422, "このスマートボックスは既に登録されています");
            JsonObject r = new JsonObject();
            r.addProperty("exist", false);
            return r;
        }
        if (on("PATCH /smartboxes/#", key)) {
            admin(user);
            JsonObject box = need(state.smartboxes, arg(1), "スマートボックス");
            String code = str(body, "code");
            if (code == null && body.has("smartbox")) code = str(body.getAsJsonObject("smartbox"), "code");
            if (code == null || code.isEmpty()) throw new ApiError(422, "コードを指定してください");
            JsonObject other = boxByCode(code);
            if (other != null && other != box) throw new ApiError(422, "このスマートボックスは既に登録されています");
            box.addProperty("code", code);
            return obj("smartbox", boxJson(box));
        }
        if (on("POST /smartboxes/#/smartbox_histories", key)) return history(user, arg(1));
        if (on("GET /smartbox_video", key)) {
            JsonObject v = new JsonObject();
            v.addProperty("video_url", state.videoUrl);
            return obj("smartbox_video", v);
        }
        if (on("POST /smartboxes/#/bookings", key)) return postBooking(user, arg(1));
        if (on("GET /bookings", key)) return list("bookings", mine(state.bookings, user));
        if (on("GET /smartbox_histories", key)) return list("smartbox_histories", mine(state.smartboxHistories, user));
        if (on("PATCH /bookings/#/cancel", key)) {
            JsonObject b = need(state.bookings, arg(1), "予約");
            if (b.get("user_id").getAsInt() != id(user)) throw new ApiError(404, "予約が見つかりません");
            if (!"requested".equals(str(b, "state"))) throw new ApiError(422, "この予約はキャンセルできません");
            b.addProperty("state", "canceled");
            b.addProperty("canceled_at", iso(nowTokyo()));
            return list("bookings", single(b));
        }
        throw new ApiError(404, "見つかりません: " + key);
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject signIn() {
        JsonObject b = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : body;
        String id = str(b, "account_id");
        if (id == null) id = str(b, "login_id");
        if (id == null) id = str(b, "email");
        String password = str(b, "password");
        for (JsonObject u : state.users) {
            if (id != null && (id.equals(str(u, "account_id")) || id.equals(str(u, "email")))) {
                if (password != null && password.equals(str(u, "password"))) return obj("user", userJson(u));
                break;
            }
        }
        throw new ApiError(401, "IDまたはパスワードが正しくありません");
    }

    private JsonObject updatePassword(JsonObject user) {
        String password = str(body, "password");
        String confirm = str(body, "password_confirmation");
        if (confirm == null) confirm = str(body, "confirm_password");
        if (password == null || password.length() < 8) throw new ApiError(422, "パスワードは8文字以上で入力してください");
        if (confirm != null && !confirm.equals(password)) throw new ApiError(422, "パスワードが一致しません");
        user.addProperty("password", password);
        user.addProperty("need_password_reset", false);
        return obj("user", userJson(user));
    }

    private JsonObject history(JsonObject user, int boxId) {
        need(state.smartboxes, boxId, "スマートボックス");
        Integer bookingId = intQuery("booking_id");
        if (bookingId != null) {
            JsonObject b = need(state.bookings, bookingId, "予約");
            if (b.get("user_id").getAsInt() != id(user) || b.get("smartbox_id").getAsInt() != boxId)
                throw new ApiError(422, "予約とスマートボックスが一致しません");
        }
        JsonObject h = new JsonObject();
        h.addProperty("id", nextId(state.smartboxHistories));
        h.addProperty("user_id", id(user));
        h.addProperty("smartbox_id", boxId);
        h.addProperty("booking_id", bookingId);
        h.addProperty("battery", intQuery("battery"));
        h.addProperty("measured_at", measuredAt());
        state.smartboxHistories.add(h);
        return obj("smartbox_history", withRefs(h));
    }

    private JsonObject onetimeHistory(int boxId) {
        Integer linkId = intQuery("link_id");
        if (linkId == null) throw new ApiError(422, "リンクを指定してください");
        JsonObject link = need(state.links, linkId, "リンク");
        validLink(str(link, "token"));
        if (link.get("smartbox_id").getAsInt() != boxId) throw new ApiError(422, "リンクとスマートボックスが一致しません");
        JsonObject h = new JsonObject();
        h.addProperty("id", nextId(state.onetimeHistories));
        h.addProperty("link_id", linkId);
        h.addProperty("smartbox_id", boxId);
        h.addProperty("battery", intQuery("battery"));
        h.addProperty("measured_at", measuredAt());
        state.onetimeHistories.add(h);
        JsonObject full = withRefs(h), out = new JsonObject();
        out.addProperty("unlock_type", "onetime");
        out.addProperty("date", str(h, "measured_at"));
        out.addProperty("store_name", str(full.getAsJsonObject("owner"), "company"));
        out.addProperty("store_tel", str(full.getAsJsonObject("owner"), "tel"));
        out.addProperty("space_name", str(full.getAsJsonObject("space"), "name"));
        out.addProperty("space_address", str(full.getAsJsonObject("space"), "address"));
        out.add("battery", h.get("battery"));
        return obj("onetime_history", out);
    }

    private JsonObject postBooking(JsonObject user, int boxId) {
        String role = str(user, "role");
        if (!"user".equals(role) && !"agency".equals(role)) throw new ApiError(403, "この操作を行う権限がありません");
        JsonObject box = need(state.smartboxes, boxId, "スマートボックス");
        JsonObject space = State.find(state.spaces, box.get("space_id").getAsInt());
        if (!box.get("published").getAsBoolean() || !space.get("published").getAsBoolean())
            throw new ApiError(422, "このスマートボックスは公開されていません");
        LocalDate date;
        LocalTime time;
        try {
            date = LocalDate.parse(str(body, "date"), DateTimeFormatter.ofPattern("y-M-d"));
            time = LocalTime.parse(str(body, "time"), DateTimeFormatter.ofPattern("H:m"));
        } catch (RuntimeException e) {
            throw new ApiError(422, "日時の形式が正しくありません");
        }
        if (date.atTime(time).isBefore(nowTokyo().truncatedTo(ChronoUnit.MINUTES)))
            throw new ApiError(422, "過去の日時は予約できません");
        JsonObject b = new JsonObject();
        b.addProperty("id", nextId(state.bookings));
        b.addProperty("user_id", id(user));
        b.addProperty("smartbox_id", boxId);
        b.addProperty("state", "requested");
        b.addProperty("date", date.toString());
        b.addProperty("time", time.format(HM));
        b.addProperty("requested_at", iso(nowTokyo()));
        for (String k : new String[]{"accepted_at", "rejected_at", "canceled_at"}) b.add(k, JsonNull.INSTANCE);
        state.bookings.add(b);
        return list("bookings", single(b));
    }

    /** The link for token if it is known and now (Asia/Tokyo) lies in its date's time window. */
    private JsonObject validLink(String token) {
        JsonObject link = null;
        for (JsonObject l : state.links) if (token != null && token.equals(str(l, "token"))) link = l;
        if (link == null) throw new ApiError(404, "ワンタイムリンクが見つかりません");
        LocalDate d = LocalDate.parse(str(link, "date"));
        LocalDateTime now = nowTokyo();
        if (now.isBefore(d.atTime(LocalTime.parse(str(link, "start_time")))))
            throw new ApiError(422, "ワンタイムリンクの有効期間前です");
        if (!now.isBefore(d.atTime(LocalTime.parse(str(link, "end_time"))).plusMinutes(1)))
            throw new ApiError(422, "ワンタイムリンクの有効期限が切れています");
        return link;
    }

    // ---------------------------------------------------------------- JSON views

    private JsonObject userJson(JsonObject u) {
        JsonObject c = copy(u);
        c.remove("password");
        return c;
    }

    private JsonObject ownerJson(JsonObject o) {
        JsonObject c = copy(o);
        c.addProperty("spaces_count", filter(state.spaces, "owner_id", id(o)).size());
        return c;
    }

    private JsonObject spaceJson(JsonObject s) {
        JsonObject c = copy(s);
        c.addProperty("smartboxes_count", filter(state.smartboxes, "space_id", id(s)).size());
        if (!c.has("images")) c.add("images", new JsonArray());
        return c;
    }

    private JsonObject boxJson(JsonObject b) {
        JsonObject c = copy(b);
        if (!c.has("images")) c.add("images", new JsonArray());
        return c;
    }

    /** A booking, history or link with its smartbox, space and owner attached. */
    private JsonObject withRefs(JsonObject x) {
        JsonObject c = copy(x);
        JsonObject box = State.find(state.smartboxes, x.get("smartbox_id").getAsInt());
        JsonObject space = State.find(state.spaces, box.get("space_id").getAsInt());
        c.add("smartbox", boxJson(box));
        c.add("space", spaceJson(space));
        c.add("owner", ownerJson(State.find(state.owners, space.get("owner_id").getAsInt())));
        return c;
    }

    // ---------------------------------------------------------------- helpers

    private interface View { JsonObject of(JsonObject o); }

    /** One 1-based page of rows, with meta.pagination as the app reads it. */
    private JsonObject page(List<JsonObject> rows, String key, String path, View view) {
        Integer asked = intQuery("page");
        int size = state.pageSize, total = Math.max(1, (rows.size() + size - 1) / size);
        int current = asked == null || asked < 1 ? 1 : asked;
        JsonArray items = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) items.add(view.of(rows.get(i)));
        JsonObject links = new JsonObject(), pagination = new JsonObject(), meta = new JsonObject(), r = new JsonObject();
        links.addProperty("page_url", pageUrl(path, current));
        links.addProperty("prev_url", current > 1 ? pageUrl(path, Math.min(current - 1, total)) : null);
        links.addProperty("next_url", current < total ? pageUrl(path, current + 1) : null);
        pagination.addProperty("current_page", current);
        pagination.addProperty("total_pages", total);
        pagination.addProperty("total_count", rows.size());
        pagination.addProperty("per_page", size);
        pagination.add("links", links);
        meta.add("pagination", pagination);
        r.add(key, items);
        r.add("meta", meta);
        return r;
    }

    private String pageUrl(String path, int page) {
        String search = query.get("search");
        try {
            return base + path + "?page=" + page + (search == null || search.isEmpty() ? "" : "&search=" + URLEncoder.encode(search, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows whose field equals value (when field is given) and, when search is set, one of the text fields contains it. */
    private List<JsonObject> filter(List<JsonObject> rows, String field, Integer value, String... textFields) {
        String search = query.get("search");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            if (field != null && o.get(field).getAsInt() != value) continue;
            boolean hit = search == null || search.isEmpty() || textFields.length == 0;
            for (String f : textFields) hit = hit || (str(o, f) != null && str(o, f).contains(search));
            if (hit) out.add(o);
        }
        return out;
    }

    /** The user's bookings or histories with references, newest first. */
    private List<JsonObject> mine(List<JsonObject> rows, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (o.get("user_id").getAsInt() == id(user)) out.add(0, withRefs(o));
        return out;
    }

    private List<JsonObject> single(JsonObject booking) {
        List<JsonObject> out = new ArrayList<>();
        out.add(withRefs(booking));
        return out;
    }

    private static JsonObject list(String key, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        JsonObject r = new JsonObject();
        r.add(key, a);
        return r;
    }

    private JsonObject auth(String authorization) {
        if (authorization != null) {
            String token = authorization.trim();
            if (token.startsWith("Bearer ")) token = token.substring(7).trim();
            for (JsonObject u : state.users) if (token.equals(str(u, "access_token"))) return u;
        }
        throw new ApiError(401, "認証に失敗しました。ログインし直してください");
    }

    private static void admin(JsonObject user) {
        if (user.get("is_admin").getAsInt() != 1) throw new ApiError(403, "この操作を行う権限がありません");
    }

    private static JsonObject need(List<JsonObject> list, int id, String what) {
        JsonObject o = State.find(list, id);
        if (o == null) throw new ApiError(404, what + "が見つかりません");
        return o;
    }

    private JsonObject boxByCode(String code) {
        for (JsonObject b : state.smartboxes) if (code.equals(str(b, "code"))) return b;
        return null;
    }

    private Integer intQuery(String key) {
        String v = query.get(key);
        if (v == null || v.isEmpty()) return null;
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(422, key + " が正しくありません");
        }
    }

    private String measuredAt() {
        String v = query.get("measured_at");
        return v == null || v.isEmpty() ? iso(nowTokyo()) : v.replace(' ', '+');
    }

    private static int nextId(List<JsonObject> list) {
        int max = 0;
        for (JsonObject o : list) max = Math.max(max, id(o));
        return max + 1;
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject r = new JsonObject();
        r.add(key, value);
        return r;
    }

    private static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) c.add(e.getKey(), e.getValue());
        return c;
    }

    private static LocalDateTime nowTokyo() {
        return LocalDateTime.now(TOKYO);
    }

    private static String iso(LocalDateTime t) {
        return OffsetDateTime.of(t, TOKYO.getRules().getOffset(t)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"));
    }

    static JsonObject errorBody(String message) {
        JsonObject error = new JsonObject(), response = new JsonObject(), top = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(GSON.toJsonTree(message));
        error.addProperty("message", message);
        response.add("error", error);
        top.addProperty("version", "1");
        top.addProperty("result", false);
        top.add("response", response);
        top.add("error", obj("messages", messages));
        return top;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
