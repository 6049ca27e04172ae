/*
 * Answers the order, release, payment and recharge endpoints from the in-memory Store rather than
 * a real backend: prices come from seed rules, balance payments settle at once by booking on the
 * user, and WeChat or Alipay choices only record a pending Pay keyed "kind/id" for prepay() to
 * look up later.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StandInServer.Fail;
import stubserver.StandInServer.Req;
import stubserver.Store.Order;
import stubserver.Store.Pay;
import stubserver.Store.User;

/**
 * Stand-in for the app's backend, for runs and tests: posting errands (quote with isPay=0,
 * create with isPay=1; payType 0 WeChat, 1 Alipay, 2 balance), orders (lists, detail, cancel,
 * review, pictures, added tips, expenses, shares), WeChat prepay ids and recharges. WeChat and
 * Alipay payments are created but never completed here.
 */
final class OrderApi implements StandInServer.Api {

    /** release path -> order type (0 帮忙送 1 帮开车 2 帮忙买 3 帮帮我 4 帮送客 5 众人帮). */
    private static final String[] RELEASE = {"release/helpSend", "release/helpDriveCar", "release/helpBuy",
            "release/helpMe", "release/helpSendGuest", "release/helpEveryBody"};

    static final String[] PATHS = {"release/helpSend", "release/helpDriveCar", "release/helpBuy",
            "release/helpMe", "release/helpSendGuest", "release/helpEveryBody",
            "release/getOrderTipAmount", "release/getTimeList", "release/getUserAddressList", "release/getRandomRedBag",
            "order/top", "order/new", "order/getOrderList", "order/getOrderDetail", "order/doUserCancelOrder",
            "order/doReview", "order/getReviewList", "order/getOrderImg", "order/uploadImg", "order/appendAmount",
            "order/expensePrice", "order/isShareOrder", "order/doShareOrder",
            "weChatPay/getOrderWeChatPrepayId", "weChatPay/getAppendWeChatPrepayId",
            "weChatPay/getExpenseWeChatPrepayId", "weChatPay/getRechargeWeChatPrepayId", "recharge/doRecharge"};

    private static final int BALANCE = 2;

    private final Store store;

    OrderApi(Store store) {
        this.store = store;
    }

    @Override
    public Object call(String path, Req r) {
        for (int type = 0; type < RELEASE.length; type++) {
            // helpMe and helpSendGuest quotes are read as text by the app (HttpResult<String>).
            if (path.equals(RELEASE[type])) return release(type, r, type == 3 || type == 4);
        }
        if (path.equals("release/getOrderTipAmount")) {
            store.user(r);
            JsonObject city = city(r);
            return Store.map("amount", Store.num(city, "minTip", 0), "cityId", city.get("cityId").getAsInt());
        }
        if (path.equals("release/getTimeList")) {
            store.user(r);
            List<Object> list = new ArrayList<Object>();
            long slot = (System.currentTimeMillis() + 40 * 60000L) / 1800000L * 1800000L + 1800000L;
            for (int i = 0; i < 6; i++) list.add(Store.map("time", Store.time(slot + i * 1800000L).substring(0, 16)));
            return list;
        }
        if (path.equals("release/getUserAddressList")) return addresses(store.user(r), r);
        if (path.equals("release/getRandomRedBag")) {
            User u = store.user(r);
            int cap = Math.min(u.redBag, 5);
            return Store.map("redBag", cap <= 0 ? 0 : 1 + store.random.nextInt(cap));
        }
        if (path.equals("order/top")) {
            List<Object> list = new ArrayList<Object>();
            for (Order o : Store.newestFirst(paid(null))) {
                if (list.size() < 10) list.add(news(o));
            }
            return list;
        }
        if (path.equals("order/new")) {
            List<Object> all = new ArrayList<Object>();
            for (Order o : Store.newestFirst(paid(null))) all.add(news(o));
            // This list counts pages from 0 (the app sends none first, then 1, 2, ...).
            if (r.has("pageIndex")) r.params.put("pageIndex", String.valueOf(r.num("pageIndex", 0) + 1));
            return Store.map("count", all.size(), "orderInfoResult", Store.page(all, r));
        }
        if (path.equals("order/getOrderList")) {
            User u = store.user(r);
            List<Order> all = new ArrayList<Order>();
            for (Order o : Store.newestFirst(paid(u))) {
                if (!r.has("state") || o.state == r.num("state", 0)) all.add(store.shown(o));
            }
            return Store.map("count", all.size(), "orderInfoResult", Store.page(all, r));
        }
        if (path.equals("order/getOrderDetail")) {
            return store.shown(store.order(store.user(r), r.need("orderId", "缺少订单号")));
        }
        if (path.equals("order/doUserCancelOrder")) return cancel(r);
        if (path.equals("order/doReview")) return review(r);
        if (path.equals("order/getReviewList")) return reviews(store.user(r), r);
        if (path.equals("order/getOrderImg")) {
            List<Object> list = new ArrayList<Object>();
            for (String p : anyOrder(r.need("orderId", "缺少订单号")).pictures) list.add(Store.map("imageUrl", store.url(p)));
            return list;
        }
        if (path.equals("order/uploadImg")) {
            byte[] image = r.filePart();
            if (image == null || image.length == 0) throw new Fail(0, "请选择图片");
            Order o = r.has("orderId") ? anyOrder(r.str("orderId")) : null;
            String p = store.putUpload(image);
            if (o != null) o.pictures.add(p);
            return Store.map("imageUrl", p, "showUrl", store.url(p));
        }
        if (path.equals("order/appendAmount")) return extra(r, "append");
        if (path.equals("order/expensePrice")) return extra(r, "expense");
        if (path.equals("order/isShareOrder")) {
            Order o = store.order(store.user(r), r.need("orderId", "缺少订单号"));
            return Store.map("share", o.shared ? 1 : 0);
        }
        if (path.equals("order/doShareOrder")) {
            User u = store.user(r);
            Order o = store.order(u, r.need("orderId", "缺少订单号"));
            if (o.state != 3) throw new Fail(0, "订单完成后才能分享");
            if (o.shared) throw new Fail(0, "该订单已分享过");
            o.shared = true;
            int reward = Store.num(store.seed, "orderShareRedBag", 0);
            store.book(u, 1, "订单分享红包", reward);
            r.msg = "分享成功，获得红包" + reward + "元";
            return r.msg;
        }
        if (path.startsWith("weChatPay/")) return prepay(path, r);
        if (path.equals("recharge/doRecharge")) {
            User u = store.user(r);
            JsonObject conf = store.find("recharges", "rechargeConfId", r.num("rechargeConfId", 0));
            if (conf == null) throw new Fail(0, "请选择充值金额");
            Pay p = pending(u, "recharge", null, conf.get("rechargeAmount").getAsInt());
            return Store.map("rechargeId", p.id, "rechargeAmount", p.amount, "rechargeGive", Store.num(conf, "rechargeGive", 0),
                    "aliPayRechargeNotifyUrl", store.base() + "api/aliPay/rechargeNotify");
        }
        throw new Fail(0, "没有这个接口: " + path);
    }

    private JsonObject city(Req r) {
        JsonObject city = store.city(r.num("cityId", 0));
        if (city == null) throw new Fail(0, "请先选择所在城市");
        return city;
    }

    /** Price from the type's rule: base, weight over the free weight, motor delivery, car service and hours, tip. */
    private static int price(JsonObject rule, Req r, int tip) {
        int p = Store.num(rule, "base", 0);
        int over = r.num("weight", 0) - Store.num(rule, "freeWeight", Integer.MAX_VALUE);
        if (over > 0) p += over * Store.num(rule, "perKg", 0);
        if (r.num("driver", 0) == 1) p += Store.num(rule, "motorExtra", 0);
        if (rule.has("carPrices")) {
            JsonArray cars = rule.getAsJsonArray("carPrices");
            int car = r.num("carType", -1);
            if (car < 0 || car >= cars.size()) throw new Fail(0, "请选择服务类型");
            p += cars.get(car).getAsInt() + Math.max(0, r.num("hour", 0)) * Store.num(rule, "perHour", 0);
        }
        p += tip;
        if (rule.has("perPerson") && rule.get("perPerson").getAsBoolean()) p *= Math.max(1, r.num("num", 1));
        return p;
    }

    private Object release(int type, Req r, boolean quoteAsText) {
        User u = store.user(r);
        JsonObject city = city(r);
        JsonObject rule = store.rule(type);
        int tip = r.num("amount", 0);
        if (tip < 0) throw new Fail(0, "小费金额有误");
        int minTip = Store.num(city, "minTip", 0);
        if (rule.has("tipRequired") && tip < minTip) throw new Fail(0, "小费不能低于" + minTip + "元");
        int price = price(rule, r, tip);
        if (price <= 0) throw new Fail(0, "订单金额必须大于0");
        int minRed = Store.num(rule, "minRedBagOrder", 0);
        int offer = Math.max(0, Math.min(Math.min(u.redBag, Store.num(rule, "maxRedBag", 0)), price));
        int red = r.num("redBag", 0);
        if (red < 0 || red > u.redBag) throw new Fail(0, "红包余额不足");
        if (red > 0 && price < minRed) throw new Fail(0, "订单金额小于" + minRed + "元不可使用红包");
        int pay = price - Math.min(red, price);
        Map<String, Object> m = Store.map("amount", minRed, "disAmount", price - offer, "balance", u.balance,
                "isUseBalance", u.balance >= pay ? 1 : 0, "randomRed", offer, "redBag", u.redBag, "payPrice", price,
                "aliPayOrderNotifyUrl", store.base() + "api/aliPay/orderNotify", "isRedBag", u.redBag > 0 ? 0 : 1);
        if (r.num("isPay", 0) != 1) {
            return quoteAsText ? String.valueOf(price) : m;
        }
        int payType = r.num("payType", 0);
        if (payType == BALANCE && u.balance < pay) throw new Fail(0, "余额不足，请充值或选择其他支付方式");
        Order o = new Order();
        fill(o, r);
        o.orderId = String.valueOf(store.next("order"));
        o.ctime = Store.now();
        o.userId = u.id;
        o.cityId = city.get("cityId").getAsInt();
        o.orderType = type;
        o.amount = price;
        o.payPrice = pay;
        o.redBag = Math.min(red, price);
        o.payType = payType;
        store.orders.add(o);
        if (payType == BALANCE) {
            String name = Store.TYPE_NAMES[type];
            store.book(u, 0, "订单支付-" + name, -pay);
            store.book(u, 1, "红包抵扣-" + name, -o.redBag);
            o.paid = true;
            o.paidMoney = pay;
            o.payTime = Store.now();
            store.message(u.id, "订单已发布", "您的" + name + "订单已支付" + pay + "元并发布，正在等待帮手接单。");
            r.msg = "下单成功";
        } else {
            r.msg = "订单已创建，请完成支付";
        }
        m.put("orderId", o.orderId);
        m.put("payPrice", pay);
        m.put("balance", u.balance);
        m.put("redBag", u.redBag);
        return m;
    }

    private static void fill(Order o, Req r) {
        o.beginAddress = r.str("beginAddress");
        o.beginName = r.str("beginName");
        o.beginPhone = r.str("beginPhone");
        o.beginTime = r.str("beginTime");
        o.endAddress = r.str("endAddress");
        o.endName = r.str("endName");
        o.endPhone = r.str("endPhone");
        o.endTime = r.str("endTime");
        o.remark = r.str("remark");
        o.description = r.str("description");
        o.store = r.str("store");
        o.backAddress = r.str("backAddress");
        o.beginLat = r.flt("beginLat");
        o.beginLng = r.flt("beginLng");
        o.endLat = r.flt("endLat");
        o.endLng = r.flt("endLng");
        o.weight = r.num("weight", 0);
        o.driver = r.num("driver", 0);
        o.isExpense = r.num("isExpense", 0);
        o.expenseType = r.num("expenseType", 0);
        o.num = r.num("num", 0);
        o.washHour = r.num("hour", 0);
        o.carType = r.num("carType", -1);
    }

    /** Paid orders of one user (null: everyone's), oldest first. */
    private List<Order> paid(User u) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : store.orders) {
            if (o.paid && (u == null || o.userId == u.id)) list.add(o);
        }
        return list;
    }

    private Order anyOrder(String orderId) {
        for (Order o : store.orders) if (o.orderId.equals(orderId)) return o;
        throw new Fail(0, "订单不存在");
    }

    private Map<String, Object> news(Order o) {
        User u = store.users.get(o.userId);
        return Store.map("orderId", o.orderId, "orderType", o.orderType, "ctime", o.payTime,
                "msg", Store.masked(u.phone) + " 发布了" + Store.TYPE_NAMES[o.orderType] + "订单");
    }

    private Object addresses(User u, Req r) {
        Set<String> seen = new LinkedHashSet<String>();
        List<Object> all = new ArrayList<Object>();
        for (Order o : Store.newestFirst(paid(u))) {
            addAddress(all, seen, o.beginAddress, o.beginLat, o.beginLng);
            addAddress(all, seen, o.endAddress, o.endLat, o.endLng);
        }
        return Store.map("count", all.size(), "userAddressInfoResult", Store.page(all, r));
    }

    private static void addAddress(List<Object> all, Set<String> seen, String address, float lat, float lng) {
        if (address == null || address.isEmpty() || lat == 0 || lng == 0 || !seen.add(address)) return;
        all.add(Store.map("address", address, "lat", lat, "lng", lng));
    }

    private Object cancel(Req r) {
        User u = store.user(r);
        Order o = store.order(u, r.need("orderId", "缺少订单号"));
        if (o.state != 0 && o.state != 1) throw new Fail(0, "当前订单状态不能取消");
        String name = Store.TYPE_NAMES[o.orderType];
        int fee = 0;
        if (o.paid && o.state == 1 && o.orderType != 5
                && System.currentTimeMillis() - Store.millis(o.payTime) > Store.num(store.seed, "cancelFreeMinutes", 5) * 60000L) {
            fee = Math.min(o.paidMoney, Store.num(store.seed, "cancelFee", 0));
        }
        o.state = -1;
        if (o.paid) {
            store.book(u, 0, "取消订单退款-" + name, o.paidMoney - fee);
            store.book(u, 1, "取消订单退回红包-" + name, o.redBag);
            store.message(u.id, "订单已取消", "您的" + name + "订单已取消，退回余额" + (o.paidMoney - fee) + "元"
                    + (fee > 0 ? "（扣除派遣费" + fee + "元）" : "") + "。");
        }
        r.msg = fee > 0 ? "订单已取消，扣除派遣费" + fee + "元" : "订单已取消";
        return r.msg;
    }

    private Object review(Req r) {
        Order o = store.order(store.user(r), r.need("orderId", "缺少订单号"));
        if (o.state != 2) throw new Fail(0, "订单当前不能评价");
        int review = r.num("review", 0);
        if (review < 1 || review > 5) throw new Fail(0, "请选择评分");
        o.userReview = review;
        o.reviewContent = r.str("reviewContent") == null ? "" : r.str("reviewContent");
        o.reviewTime = Store.now();
        o.state = 3;
        o.runner.reviewSum += review;
        o.runner.reviewCount++;
        r.msg = "评价成功";
        return r.msg;
    }

    private Object reviews(User u, Req r) {
        List<Order> done = new ArrayList<Order>();
        for (Order o : Store.newestFirst(paid(u))) if (o.reviewTime != null) done.add(o);
        Collections.sort(done, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                return b.reviewTime.compareTo(a.reviewTime);
            }
        });
        List<Object> all = new ArrayList<Object>();
        for (Order o : done) {
            all.add(Store.map("orderId", o.orderId, "headUrl", store.url(o.runner.headUrl), "nickName", o.runner.nickName,
                    "ctime", o.reviewTime, "handerReview", o.userReview, "orderType", o.orderType, "reviewContent", o.reviewContent));
        }
        return Store.map("num", all.size(), "count", all.size(), "orderAcceptResult", Store.page(all, r));
    }

    /** An added tip (append) or an expense for an order; balance pays at once, WeChat/Alipay stay pending. */
    private Object extra(Req r, String kind) {
        User u = store.user(r);
        Order o = store.order(u, r.need("orderId", "缺少订单号"));
        int amount = r.num("amount", 0);
        if (amount <= 0) throw new Fail(0, "请输入正确的金额");
        boolean append = kind.equals("append");
        if (append ? o.state != 0 && o.state != 1 : o.state != 1 && o.state != 2) {
            throw new Fail(0, append ? "订单当前不能追加小费" : "订单当前不能补缴费用");
        }
        String id;
        if (r.num("payType", 0) == BALANCE) {
            if (u.balance < amount) throw new Fail(0, "余额不足，请充值或选择其他支付方式");
            String name = (append ? "追加小费-" : "补缴费用-") + Store.TYPE_NAMES[o.orderType];
            store.book(u, 0, name, -amount);
            o.paidMoney += amount;
            if (append) o.amount += amount;
            else o.expensePrice += amount;
            id = String.valueOf(store.next(kind));
            r.msg = "支付成功";
        } else {
            id = pending(u, kind, o.orderId, amount).id;
        }
        String notify = store.base() + "api/aliPay/" + kind + "Notify";
        return append ? Store.map("amount", amount, "orderAppendId", id, "aliPayAppendNotifyUrl", notify)
                : Store.map("amount", amount, "orderExpenseId", id, "aliPayExpenseNotifyUrl", notify);
    }

    private Pay pending(User u, String kind, String orderId, int amount) {
        Pay p = new Pay();
        p.id = String.valueOf(store.next(kind));
        p.kind = kind;
        p.orderId = orderId;
        p.userId = u.id;
        p.amount = amount;
        store.pays.put(kind + "/" + p.id, p);
        return p;
    }

    private Object prepay(String path, Req r) {
        User u = store.user(r);
        String kind, id;
        if (path.equals("weChatPay/getOrderWeChatPrepayId")) {
            Order o = store.order(u, r.need("orderId", "缺少订单号"));
            if (o.paid) throw new Fail(0, "订单已支付");
            kind = "order";
            id = o.orderId;
        } else {
            if (path.equals("weChatPay/getAppendWeChatPrepayId")) {
                kind = "append";
                id = r.need("orderAppendId", "缺少orderAppendId");
            } else if (path.equals("weChatPay/getExpenseWeChatPrepayId")) {
                kind = "expense";
                id = r.need("orderExpenseId", "缺少orderExpenseId");
            } else if (path.equals("weChatPay/getRechargeWeChatPrepayId")) {
                kind = "recharge";
                id = r.need("rechargeId", "缺少rechargeId");
            } else {
                throw new Fail(0, "没有这个接口: " + path);
            }
            Pay p = store.pays.get(kind + "/" + id);
            if (p == null || p.userId != u.id) throw new Fail(0, "支付记录不存在");
        }
        // The prepay id is put together here from the kind, the id and the current time in hex.
        // WeChat Pay issues real prepay ids from its own service, so this one cannot start a
        // WeChat payment.
        return Store.map("prepayId", "wx_standin_" + kind + "_" + id + "_" + Long.toHexString(System.currentTimeMillis()));
    }
}
