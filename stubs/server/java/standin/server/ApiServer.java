// Stand-in for the app's HTTP server, written for this build (the real server can't be had). Test sources only:
// it binds 127.0.0.1, keeps all state in memory and answers exactly the requests app.core2.ApiClient and the
// other callers send, in the shapes they read (top-level fields, code 0 = success). Sign-in is a plain
// stand-in: passwords are checked and random tokens issued. It never grants membership, licence or purchase.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start with {@link #start(int)} (0 = any free port), point the app at {@link #baseUrl()} through the
 * {@code app_settings} preference {@code server_api_base}, and {@link #stop()} when done.
 */
public final class ApiServer {
    /** Devices one free account may sign in on (the client offers "reset devices" when this is hit). */
    public static final int DEVICE_LIMIT = 3;
    static final long CODE_TTL_MS = 10 * 60 * 1000L, CODE_RESEND_MS = 60 * 1000L;

    /** What /update.json and /update_preview.json report; by default the app's own version, so no update is offered. */
    public static final class Release {
        public volatile int versionCode = 200;
        public volatile String versionName = "2.0.198";
        public volatile String info = "";
        public volatile String apkUrl;
    }

    public final Release stable = new Release();
    public final Release preview = new Release();

    static final class Device {
        String id, name, channel, installer, appVersion = "";
        int appVersionCode;
        long lastLoginAt;
    }

    static final class Feedback {
        long id, createdAt;
        int status, rewardPts; // set by a reviewer; the stand-in has none, so they stay 0 (received)
        String pageCode, pageName, category, content, appVersion, osVersion, deviceModel;
        final Map<Integer, String> images = new TreeMap<>();
    }

    static final class Message {
        long id, createdAt;
        String type, group, title, body, link;
        boolean read;
    }

    static final class User {
        String username, salt, passwordHash, nickname = "", email = "", inviteCode, redeemedCode = "";
        long createdAt;
        int invitedCount;
        final Map<String, Device> devices = new LinkedHashMap<>();
        final List<Feedback> feedback = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final Map<String, Integer> messagePrefs = new LinkedHashMap<>();
    }

    static final class Session {
        final String username, deviceId;
        Session(String username, String deviceId) { this.username = username; this.deviceId = deviceId; }
    }

    static final class Code {
        String scene, target, username, code;
        long sentAt;
        int attempts;
    }

    static final class ApiError extends RuntimeException {
        final int status, code;
        ApiError(int status, int code, String msg) { super(msg); this.status = status; this.code = code; }
    }

    interface Route { Object handle(Request r) throws Exception; }

    static final class Request {
        String method, path;
        final Map<String, String> query = new HashMap<>();
        JSONObject body = new JSONObject();
        String s(String key) {
            String v = query.containsKey(key) ? query.get(key) : body.optString(key, "");
            return v == null ? "" : v.trim();
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Code> codes = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextFeedbackId = 1, nextMessageId = 1;
    private HttpServer http;
    private ExecutorService pool;

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "standin-api"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.routes();
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void routes() {
        routes.put("POST /api/register", this::register);
        routes.put("POST /api/login", this::login);
        routes.put("GET /api/me", r -> me(r));
        routes.put("POST /api/profile", this::profile);
        routes.put("POST /api/device/version", this::deviceVersion);
        routes.put("POST /api/reset_devices", this::resetDevices);
        routes.put("POST /api/remove_device", this::removeDevice);
        routes.put("POST /api/account/delete", this::deleteAccount);
        routes.put("POST /api/auth/send_code", this::sendCode);
        routes.put("POST /api/auth/bind_target", this::bindTarget);
        routes.put("POST /api/auth/reset_password", this::resetPassword);
        routes.put("GET /api/invite/info", this::inviteInfo);
        routes.put("POST /api/invite/redeem", this::inviteRedeem);
        routes.put("GET /api/badges", this::badges);
        routes.put("GET /api/messages", this::messages);
        routes.put("GET /api/messages/unread", r -> ok().put("total", unread(user(r))));
        routes.put("POST /api/messages/read", this::markRead);
        routes.put("POST /api/messages/delete", this::deleteMessage);
        routes.put("GET /api/message_prefs", r -> ok().put("prefs", new JSONObject(user(r).messagePrefs)));
        routes.put("POST /api/message_prefs", this::savePrefs);
        routes.put("POST /api/feedback", this::feedback);
        routes.put("POST /api/feedback/attach", this::attach);
        routes.put("GET /api/feedback/mine", this::myFeedback);
        routes.put("GET /update.json", r -> release(stable));
        routes.put("GET /update_preview.json", r -> release(preview));
        routes.put("GET /terms", r -> page("用户协议 / Terms of Service"));
        routes.put("GET /privacy", r -> page("隐私政策 / Privacy Policy"));
    }

    // ---- HTTP plumbing ------------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
            byte[] in;
            try (InputStream is = ex.getRequestBody()) { in = is.readAllBytes(); }
            if (in.length > 0 && "POST".equals(r.method)) {
                try { r.body = new JSONObject(new String(in, StandardCharsets.UTF_8)); }
                catch (JSONException e) { throw new ApiError(400, 400, "请求格式错误"); }
            }
            Object result;
            synchronized (this) {
                Route route = routes.get(r.method + " " + r.path);
                if (route != null) result = route.handle(r);
                else if ("GET".equals(r.method) && uploads.containsKey(r.path)) result = uploads.get(r.path);
                else throw new ApiError(404, 404, "接口不存在");
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = r.path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (result instanceof String) {
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else out = result.toString().getBytes(StandardCharsets.UTF_8);
        } catch (ApiError e) {
            status = e.status;
            out = error(e.code, e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = error(500, "服务器错误").toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static JSONObject ok() throws JSONException { return new JSONObject().put("code", 0).put("msg", "ok"); }

    private static JSONObject error(int code, String msg) {
        try { return new JSONObject().put("code", code).put("msg", msg); }
        catch (JSONException e) { throw new IllegalStateException(e); }
    }

    private static ApiError fail(int code, String msg) { return new ApiError(200, code, msg); }

    private static String require(Request r, String key, String what) {
        String v = r.s(key);
        if (v.isEmpty()) throw fail(400, "请填写" + what);
        return v;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String hash(String salt, String password) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(d);
    }

    private User user(Request r) {
        Session s = sessions.get(r.s("token"));
        User u = s == null ? null : users.get(s.username);
        if (u == null || !u.devices.containsKey(s.deviceId)) throw new ApiError(401, 401, "登录已失效，请重新登录");
        return u;
    }

    private void checkPassword(User u, String password) throws Exception {
        if (u == null || !u.passwordHash.equals(hash(u.salt, password))) throw fail(403, "用户名或密码错误");
    }

    private void setPassword(User u, String password) throws Exception {
        if (password.length() < 6) throw fail(400, "密码至少 6 位");
        u.salt = randomHex(8);
        u.passwordHash = hash(u.salt, password);
    }

    private void endSessions(String username, String deviceId) {
        sessions.values().removeIf(s -> s.username.equals(username) && (deviceId == null || s.deviceId.equals(deviceId)));
    }

    private void post(User u, String type, String group, String title, String body, String link) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.createdAt = System.currentTimeMillis();
        m.type = type;
        m.group = group;
        m.title = title;
        m.body = body;
        m.link = link;
        u.messages.add(m);
    }

    private static int unread(User u) {
        int n = 0;
        for (Message m : u.messages) if (!m.read) n++;
        return n;
    }

    // ---- accounts and devices -----------------------------------------------------------------------------------

    private Object register(Request r) throws Exception {
        String name = require(r, "username", "用户名");
        if (name.length() > 32 || name.matches(".*\\s.*")) throw fail(400, "用户名须为 1-32 位且不含空格");
        if (users.containsKey(name)) throw fail(409, "用户名已被注册");
        User u = new User();
        u.username = name;
        setPassword(u, r.body.optString("password", ""));
        u.createdAt = System.currentTimeMillis();
        do u.inviteCode = randomHex(3).toUpperCase(); while (inviter(u.inviteCode) != null);
        users.put(name, u);
        return ok();
    }

    private Object login(Request r) throws Exception {
        User u = users.get(r.s("username"));
        checkPassword(u, r.body.optString("password", ""));
        String deviceId = require(r, "device_id", "设备标识");
        Device d = u.devices.get(deviceId);
        if (d == null) {
            if (u.devices.size() >= DEVICE_LIMIT) throw fail(4031, "登录设备数已达上限（" + DEVICE_LIMIT + " 台），请重置设备后再登录");
            d = new Device();
            d.id = deviceId;
            if (!u.devices.isEmpty()) post(u, "device_new", "notify", "新设备登录", "账号在新设备上登录：" + r.s("device_name"), "devices");
            u.devices.put(deviceId, d);
        }
        d.name = r.s("device_name");
        d.channel = r.s("channel");
        d.installer = r.s("installer");
        d.appVersion = r.s("app_version");
        d.appVersionCode = r.body.optInt("app_version_code");
        d.lastLoginAt = System.currentTimeMillis();
        endSessions(u.username, deviceId);
        String token = randomHex(24);
        sessions.put(token, new Session(u.username, deviceId));
        return profileJson(u, token).put("token", token);
    }

    /** Membership as the client reads it: every account is a plain free member; the stand-in grants nothing. */
    private JSONObject profileJson(User u, String token) throws JSONException {
        JSONObject o = ok().put("username", u.username).put("nickname", u.nickname).put("email", u.email)
            .put("pro", false).put("member_type", "none").put("pro_expire_at", 0).put("pro_source", "")
            .put("purchase_type", "").put("start_at", 0).put("verify_at", 0).put("first_start_at", 0)
            .put("auto_renew", 0).put("pro_state", "ok").put("next_charge_at", 0).put("current_sku", "")
            .put("device_limit", DEVICE_LIMIT);
        JSONArray devices = new JSONArray();
        String current = sessions.get(token).deviceId;
        for (Device d : u.devices.values()) {
            devices.put(new JSONObject().put("device_id", d.id).put("name", d.name).put("channel", d.channel)
                .put("app_version", d.appVersion).put("app_version_code", d.appVersionCode)
                .put("last_login_at", d.lastLoginAt).put("current", d.id.equals(current) ? 1 : 0));
        }
        return o.put("devices", devices);
    }

    private Object me(Request r) throws JSONException { return profileJson(user(r), r.s("token")); }

    private Object profile(Request r) throws JSONException {
        User u = user(r);
        String nickname = r.s("nickname");
        if (nickname.length() > 20) throw fail(400, "昵称最多 20 个字");
        if (!nickname.equals(u.nickname)) {
            u.nickname = nickname;
            post(u, "profile_change", "notify", "资料已修改", "昵称已改为：" + nickname, "profile");
        }
        return ok().put("nickname", u.nickname);
    }

    private Object deviceVersion(Request r) throws JSONException {
        User u = user(r);
        Device d = u.devices.get(sessions.get(r.s("token")).deviceId);
        d.appVersion = r.s("app_version");
        d.appVersionCode = r.body.optInt("app_version_code");
        return ok();
    }

    private Object resetDevices(Request r) throws Exception {
        User u = users.get(r.s("username"));
        checkPassword(u, r.body.optString("password", ""));
        u.devices.clear();
        endSessions(u.username, null);
        return ok();
    }

    private Object removeDevice(Request r) throws JSONException {
        User u = user(r);
        String id = require(r, "device_id", "设备");
        if (u.devices.remove(id) == null) throw fail(404, "设备不存在");
        endSessions(u.username, id);
        return ok();
    }

    private Object deleteAccount(Request r) throws Exception {
        User u = user(r);
        checkPassword(u, r.body.optString("password", ""));
        users.remove(u.username);
        endSessions(u.username, null);
        codes.removeIf(c -> u.username.equals(c.username));
        for (Feedback f : u.feedback) uploads.keySet().removeIf(k -> k.startsWith("/uploads/feedback/" + f.id + "_"));
        return ok();
    }

    // ---- verification codes (kept here only; the stand-in sends no mail) ----------------------------------------

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private Object sendCode(Request r) throws JSONException {
        String scene = r.s("scene"), target = require(r, "target", "邮箱");
        if (!target.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "邮箱格式不正确");
        User owner = byEmail(target), u;
        if ("reset".equals(scene)) {
            if (owner == null) throw fail(404, "该邮箱未绑定账号");
            u = owner;
        } else if ("bind".equals(scene)) {
            u = user(r);
            if (owner != null && owner != u) throw fail(409, "该邮箱已绑定其他账号");
        } else throw fail(400, "不支持的场景");
        long now = System.currentTimeMillis();
        int sent = 0;
        for (Code c : codes) {
            if (!c.target.equalsIgnoreCase(target)) continue;
            if (now - c.sentAt < CODE_RESEND_MS) throw fail(429, "发送太频繁，请稍后再试");
            sent++;
        }
        codes.removeIf(c -> c.target.equalsIgnoreCase(target) && c.scene.equals(scene));
        Code c = new Code();
        c.scene = scene;
        c.target = target;
        c.username = u.username;
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.sentAt = now;
        codes.add(c);
        return ok().put("sent", sent + 1);
    }

    /** Takes the live code for scene+target; a wrong code counts an attempt and five wrong ones void it. */
    private Code useCode(String scene, String target, String code) {
        Iterator<Code> it = codes.iterator();
        while (it.hasNext()) {
            Code c = it.next();
            if (!c.scene.equals(scene) || !c.target.equalsIgnoreCase(target)) continue;
            if (System.currentTimeMillis() - c.sentAt > CODE_TTL_MS) { it.remove(); break; }
            if (c.code.equals(code)) { it.remove(); return c; }
            if (++c.attempts >= 5) it.remove();
            break;
        }
        throw fail(403, "验证码错误或已过期");
    }

    private Object bindTarget(Request r) throws JSONException {
        User u = user(r);
        String target = require(r, "target", "邮箱");
        Code c = useCode("bind", target, require(r, "code", "验证码"));
        if (!c.username.equals(u.username)) throw fail(403, "验证码错误或已过期");
        User owner = byEmail(target);
        if (owner != null && owner != u) throw fail(409, "该邮箱已绑定其他账号");
        u.email = target;
        post(u, "profile_change", "notify", "邮箱已绑定", "账号已绑定邮箱 " + target, "profile");
        return ok();
    }

    private Object resetPassword(Request r) throws Exception {
        String target = require(r, "target", "邮箱");
        Code c = useCode("reset", target, require(r, "code", "验证码"));
        User u = users.get(c.username);
        if (u == null || !u.email.equalsIgnoreCase(target)) throw fail(404, "该邮箱未绑定账号");
        setPassword(u, r.body.optString("new_password", ""));
        endSessions(u.username, null);
        post(u, "profile_change", "notify", "密码已重置", "账号密码已通过邮箱验证码重置", "profile");
        return ok();
    }

    // ---- invite, badges ----------------------------------------------------------------------------------------

    private User inviter(String code) {
        for (User u : users.values()) if (u.inviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    /** The client reads the invite code from "code" too (the status key); "invite_code" carries it as well. */
    private Object inviteInfo(Request r) throws JSONException {
        User u = user(r);
        return ok().put("invite_code", u.inviteCode).put("invited_count", u.invitedCount).put("days", 0)
            .put("email_bound", u.email.isEmpty() ? 0 : 1).put("self_redeemed", u.redeemedCode.isEmpty() ? 0 : 1);
    }

    /** Records who invited whom; the stand-in grants no membership days for it. */
    private Object inviteRedeem(Request r) throws JSONException {
        User u = user(r);
        String code = require(r, "code", "邀请码");
        if (!u.redeemedCode.isEmpty()) throw fail(409, "已填写过邀请码");
        User from = inviter(code);
        if (from == null) throw fail(404, "邀请码不存在");
        if (from == u) throw fail(400, "不能填写自己的邀请码");
        u.redeemedCode = from.inviteCode;
        from.invitedCount++;
        return ok().put("msg", "邀请码已登记");
    }

    /** Points come from feedback rewards; the stand-in has no reviewer, so nothing is awarded and nothing can be redeemed. */
    private Object badges(Request r) throws JSONException {
        User u = user(r);
        int points = points(u), adopted = 0;
        for (Feedback f : u.feedback) if (f.rewardPts > 0) adopted++;
        return ok().put("badges", new JSONArray()).put("defs", new JSONArray()).put("points", points)
            .put("points_earned", points).put("adopted_count", adopted)
            .put("redeem", new JSONObject().put("enabled", false).put("cost", 0).put("days", 0).put("cool_days", 0)
                .put("need_adopted", 0).put("can", false).put("reason", "积分兑换未开放").put("last_at", 0).put("next_at", 0));
    }

    private static int points(User u) {
        int n = 0;
        for (Feedback f : u.feedback) n += f.rewardPts;
        return n;
    }

    // ---- messages ----------------------------------------------------------------------------------------------

    private Object messages(Request r) throws JSONException {
        User u = user(r);
        String group = r.s("group");
        int page = Math.max(1, parseInt(r.s("page"), 1)), size = Math.max(1, Math.min(100, parseInt(r.s("size"), 20)));
        List<Message> hits = new ArrayList<>();
        for (int i = u.messages.size() - 1; i >= 0; i--) {
            Message m = u.messages.get(i);
            if (group.isEmpty() || group.equals(m.group)) hits.add(m);
        }
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            Message m = hits.get(i);
            items.put(new JSONObject().put("id", m.id).put("type", m.type).put("title", m.title).put("body", m.body)
                .put("group", m.group).put("link", m.link).put("importance", 0).put("read", m.read ? 1 : 0)
                .put("created_at", m.createdAt));
        }
        return ok().put("items", items).put("total", hits.size()).put("unread", unread(u))
            .put("has_more", page * size < hits.size() ? 1 : 0);
    }

    private static int parseInt(String s, int dflt) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return dflt; }
    }

    private Message message(User u, Request r) {
        long id = r.body.optLong("id", -1);
        for (Message m : u.messages) if (m.id == id) return m;
        throw fail(404, "消息不存在");
    }

    private Object markRead(Request r) throws JSONException {
        User u = user(r);
        if (r.body.has("id")) message(u, r).read = true;
        else for (Message m : u.messages) m.read = true;
        return ok().put("unread", unread(u));
    }

    private Object deleteMessage(Request r) throws JSONException {
        User u = user(r);
        u.messages.remove(message(u, r));
        return ok().put("unread", unread(u));
    }

    private Object savePrefs(Request r) throws JSONException {
        User u = user(r);
        JSONObject prefs = r.body.optJSONObject("prefs");
        if (prefs == null) throw fail(400, "缺少设置项");
        Map<String, Integer> next = new LinkedHashMap<>(u.messagePrefs);
        for (Iterator<String> it = prefs.keys(); it.hasNext(); ) {
            String k = it.next();
            int v = prefs.optInt(k, -1);
            if (v != 0 && v != 1) throw fail(400, "设置值无效：" + k);
            next.put(k, v);
        }
        u.messagePrefs.clear();
        u.messagePrefs.putAll(next);
        return ok().put("prefs", new JSONObject(u.messagePrefs));
    }

    // ---- feedback ----------------------------------------------------------------------------------------------

    private Object feedback(Request r) throws JSONException {
        User u = user(r);
        String content = require(r, "content", "反馈内容");
        if (content.length() > 20000) throw fail(400, "反馈内容过长");
        Feedback f = new Feedback();
        f.id = nextFeedbackId++;
        f.createdAt = System.currentTimeMillis();
        f.pageCode = r.s("page_code");
        f.pageName = r.s("page_name");
        f.category = require(r, "category", "反馈类型");
        f.content = content;
        f.appVersion = r.s("app_version");
        f.osVersion = r.s("os_version");
        f.deviceModel = r.s("device_model");
        u.feedback.add(f);
        post(u, "feedback_received", "feedback", "反馈已收到", "我们已收到你的反馈（#" + f.id + "）", "feedback");
        return ok().put("id", f.id);
    }

    private Object attach(Request r) throws JSONException {
        User u = user(r);
        long id = r.body.optLong("feedback_id", -1);
        Feedback f = null;
        for (Feedback x : u.feedback) if (x.id == id) f = x;
        if (f == null) throw fail(404, "反馈不存在");
        int index = r.body.optInt("index", -1);
        if (index < 0 || index > 2) throw fail(400, "最多 3 张图片");
        byte[] data;
        try { data = Base64.getDecoder().decode(r.s("data")); }
        catch (IllegalArgumentException e) { throw fail(400, "图片数据无效"); }
        boolean jpeg = data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
        boolean png = data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        if (!jpeg && !png) throw fail(400, "图片数据无效");
        String url = "/uploads/feedback/" + f.id + "_" + index + (png ? ".png" : ".jpg");
        uploads.put(url, data);
        f.images.put(index, url);
        return ok().put("url", url);
    }

    private Object myFeedback(Request r) throws JSONException {
        User u = user(r);
        JSONArray items = new JSONArray();
        for (int i = u.feedback.size() - 1; i >= 0; i--) {
            Feedback f = u.feedback.get(i);
            items.put(new JSONObject().put("id", f.id).put("content", f.content).put("category", f.category)
                .put("page_code", f.pageCode).put("page_name", f.pageName).put("status", f.status)
                .put("reward_pro_days", 0).put("reward_pts", f.rewardPts).put("app_version", f.appVersion)
                .put("created_at", f.createdAt).put("badges", new JSONArray())
                .put("screenshot", String.join(",", f.images.values())));
        }
        return ok().put("points", points(u)).put("items", items);
    }

    // ---- update check and documents ----------------------------------------------------------------------------

    private JSONObject release(Release rel) throws JSONException {
        String apk = rel.apkUrl != null ? rel.apkUrl : baseUrl() + "/download/bill_assistant_" + rel.versionCode + ".apk";
        return new JSONObject().put("versionCode", rel.versionCode).put("versionName", rel.versionName)
            .put("info", rel.info).put("apkUrl", apk);
    }

    private static String page(String title) {
        return "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
            + title + "</h1><p>This copy is served by the local test server.</p></body></html>";
    }
}
