package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The in-memory state of the stand-in server (a stand-in for the app's backend, for runs and
 * tests): the seed data from stubserver/seed.json, users and tokens, codes, orders, messages,
 * wallets, contacts, help posts, pending payments and uploads, plus small shared helpers.
 * Callers hold the lock on this object.
 */
final class Store {

    static final String[] TYPE_NAMES = {"帮忙送", "帮开车", "帮忙买", "帮帮我", "帮送客", "众人帮"};

    private final StandInServer server;
    final JsonObject seed;
    final Random random = new Random();
    private final Map<String, Integer> counters = new HashMap<String, Integer>();

    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    final List<Order> orders = new ArrayList<Order>();
    final List<Msg> messages = new ArrayList<Msg>();
    final List<Wallet> wallet = new ArrayList<Wallet>();
    final List<Contact> contacts = new ArrayList<Contact>();
    final List<Help> helps = new ArrayList<Help>();
    final Map<String, Pay> pays = new HashMap<String, Pay>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    final List<Runner> runners = new ArrayList<Runner>();

    Store(StandInServer server) {
        this.server = server;
        InputStream in = Store.class.getClassLoader().getResourceAsStream("stubserver/seed.json");
        if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
        seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement e : seed.getAsJsonArray("runners")) {
            JsonObject o = e.getAsJsonObject();
            Runner r = new Runner();
            r.nickName = o.get("nickName").getAsString();
            r.headUrl = o.get("headUrl").getAsString();
            r.contact = o.get("contact").getAsString();
            r.reviewSum = o.get("review").getAsInt();
            r.reviewCount = 1;
            r.serverNum = o.get("serverNum").getAsInt();
            runners.add(r);
        }
        long t = System.currentTimeMillis() - 3600000L * seed.getAsJsonArray("helps").size();
        for (JsonElement e : seed.getAsJsonArray("helps")) {
            JsonObject o = e.getAsJsonObject();
            Help h = newHelp(0, o.get("nickName").getAsString(), o.get("headUrl").getAsString(), o.get("content").getAsString(), time(t));
            for (JsonElement re : o.getAsJsonArray("replies")) {
                JsonObject ro = re.getAsJsonObject();
                reply(h, ro.get("nickName").getAsString(), ro.get("headUrl").getAsString(), ro.get("replyContent").getAsString(), time(t + 600000L));
            }
            t += 3600000L;
        }
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    int next(String kind) {
        Integer n = counters.get(kind);
        n = n == null ? 1 : n + 1;
        counters.put(kind, n);
        return n;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Server address for a path relative to /user/ (seed images, uploads, pages). */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return base() + path;
    }

    /** http://127.0.0.1:PORT/user/ */
    String base() {
        return "http://127.0.0.1:" + server.port() + "/user/";
    }

    static int num(JsonObject o, String key, int def) {
        return o.has(key) ? o.get(key).getAsInt() : def;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** Copies the named seed keys; keys ending in Url become server addresses. */
    Map<String, Object> copy(JsonObject o, String... keys) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String k : keys) {
            if (!o.has(k)) continue;
            JsonElement v = o.get(k);
            m.put(k, k.endsWith("Url") ? url(v.getAsString()) : v);
        }
        return m;
    }

    JsonObject find(String array, String idKey, int id) {
        for (JsonElement e : seed.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get(idKey).getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject city(int cityId) {
        return find("cities", "cityId", cityId);
    }

    JsonObject rule(int orderType) {
        return find("pricing", "orderType", orderType);
    }

    /** One page (1-based index) of a list; pageSize defaults to 10. */
    static <T> List<T> page(List<T> all, StandInServer.Req r) {
        int size = Math.max(1, r.num("pageSize", 10));
        int from = (Math.max(1, r.num("pageIndex", 1)) - 1) * size;
        if (from >= all.size()) return new ArrayList<T>();
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<T>(list);
        Collections.reverse(copy);
        return copy;
    }

    // ---- users, tokens and codes ----

    User user(StandInServer.Req r) {
        User u = userOrNull(r);
        if (u == null) throw new StandInServer.Fail(-1, "请先登录");
        return u;
    }

    User userOrNull(StandInServer.Req r) {
        String token = r.token != null && !r.token.isEmpty() ? r.token : r.str("token");
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    String login(User u) {
        String token = Long.toHexString(random.nextLong()) + Integer.toHexString(u.id);
        tokens.put(token, u.id);
        return token;
    }

    String issueCode(String phone, int type) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone + "/" + type, code);
        lastCodes.put(phone, code);
        System.out.println("[stand-in SMS] code " + code + " for " + phone + " (type " + type + ")");
        return code;
    }

    void checkCode(String phone, int type, String code) {
        if (code == null || !code.equals(codes.get(phone + "/" + type))) throw new StandInServer.Fail(0, "验证码错误");
        codes.remove(phone + "/" + type);
    }

    String lastCode(String phone) {
        synchronized (this) {
            return lastCodes.get(phone);
        }
    }

    static String masked(String phone) {
        return phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    // ---- messages and wallet ----

    void message(int userId, String name, String text) {
        Msg m = new Msg();
        m.msgId = next("msg");
        m.userId = userId;
        m.msgName = name;
        m.msgContent = text;
        m.ctime = now();
        m.baseUrl = base();
        messages.add(m);
    }

    /** Books an amount (negative = spent) on the balance (type 0) or the red packets (type 1). */
    void book(User u, int walletType, String name, int amount) {
        if (amount == 0) return;
        if (walletType == 0) u.balance += amount;
        else u.redBag += amount;
        Wallet w = new Wallet();
        w.userId = u.id;
        w.walletType = walletType;
        w.walletName = name;
        w.amount = amount;
        w.ctime = now();
        wallet.add(w);
    }

    // ---- orders and the runner's side ----

    Order order(User u, String orderId) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId) && o.userId == u.id) return o;
        }
        throw new StandInServer.Fail(0, "订单不存在");
    }

    /** The order with its helper list filled in for display. */
    Order shown(Order o) {
        o.handerListResult = new ArrayList<Map<String, Object>>();
        if (o.runner != null) {
            Runner r = o.runner;
            o.handerListResult.add(map("headUrl", url(r.headUrl), "nickName", r.nickName,
                    "handerReview", Math.round((float) r.reviewSum / r.reviewCount), "serverNum", r.serverNum, "contact", r.contact));
        }
        return o;
    }

    Object advance(String orderId, int state) {
        Order o = null;
        for (Order x : orders) if (x.orderId.equals(orderId) && x.paid) o = x;
        if (o == null) throw new StandInServer.Fail(0, "订单不存在");
        if (o.state < 0) throw new StandInServer.Fail(0, "订单已取消");
        if (state <= o.state || state > 3) throw new StandInServer.Fail(0, "订单状态不能从" + o.state + "改为" + state);
        if (o.runner == null) o.runner = runners.get(Integer.parseInt(o.orderId) % runners.size());
        o.state = state;
        String type = TYPE_NAMES[o.orderType];
        if (state == 1) {
            message(o.userId, "订单已被接单", "您的" + type + "订单已由" + o.runner.nickName + "接单，请保持电话畅通。");
        } else if (!o.finished) {
            o.finished = true;
            o.runner.serverNum++;
            message(o.userId, "订单已完成", o.runner.nickName + "已完成您的" + type + "订单，请为帮手评价。");
        }
        return map("orderId", o.orderId, "state", o.state);
    }

    // ---- uploads and help posts ----

    String putUpload(byte[] bytes) {
        String name = "img_" + next("upload") + ".jpg";
        uploads.put(name, bytes);
        return "upload/" + name;
    }

    byte[] upload(String name) {
        synchronized (this) {
            return uploads.get(name);
        }
    }

    Help newHelp(int userId, String nickName, String headUrl, String content, String ctime) {
        Help h = new Help();
        h.helpId = next("help");
        h.userId = userId;
        h.nickName = nickName;
        h.headUrl = url(headUrl);
        h.content = content;
        h.ctime = ctime;
        helps.add(h);
        return h;
    }

    void reply(Help h, String nickName, String headUrl, String content, String ctime) {
        Reply r = new Reply();
        r.helpReplyId = next("reply");
        r.nickName = nickName;
        r.headUrl = url(headUrl);
        r.replyContent = content;
        r.ctime = ctime;
        h.replies.add(r);
        h.replyNum = h.replies.size();
    }

    // ---- entities (field names are the JSON keys the app reads; transient ones stay inside) ----

    static final class User {
        int id;
        String phone, password, nickName, headUrl = "", birthDay = "", signature = "", contact = "";
        int sex, cityId, balance, redBag;
        String sharedDay;
    }

    static final class Runner {
        String nickName, headUrl, contact;
        int reviewSum, reviewCount, serverNum;
    }

    static final class Order {
        String orderId, ctime, payTime;
        int orderType, state, carType = -1, weight, driver, isExpense, expenseType, num, washHour;
        int amount, payPrice, expensePrice, userReview;
        String beginAddress, beginName, beginPhone, beginTime, endAddress, endName, endPhone, endTime;
        String remark, description, store, backAddress, reviewContent;
        float beginLat, beginLng, endLat, endLng;
        List<Map<String, Object>> handerListResult = new ArrayList<Map<String, Object>>();
        transient int userId, cityId, payType, redBag, paidMoney;
        transient boolean paid, shared, finished;
        transient String reviewTime;
        transient Runner runner;
        transient List<String> pictures = new ArrayList<String>();
    }

    /** A pending WeChat/Alipay payment: an order, an added tip, an expense or a recharge. */
    static final class Pay {
        String id, kind, orderId;
        int userId, amount;
    }

    static final class Msg {
        String baseUrl, ctime, msgContent, msgName;
        int isView, msgId;
        transient int userId;
    }

    static final class Wallet {
        String walletName, ctime;
        int amount;
        transient int userId, walletType;
    }

    static final class Contact {
        String id, name, phone, addr, addrDetail;
        double lat, lng;
        int sex;
        boolean top, isTop;
        transient int userId;
    }

    static final class Help {
        int helpId, replyNum;
        String headUrl, nickName, content, ctime;
        transient int userId;
        transient List<Reply> replies = new ArrayList<Reply>();
    }

    static final class Reply {
        int helpReplyId;
        String headUrl, nickName, ctime, replyContent;
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }
}
