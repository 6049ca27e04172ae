package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer.Fail;
import stubserver.StandInServer.Req;
import stubserver.Store.User;

/**
 * Stand-in for the app's backend, for runs and tests: accounts (codes, register, login,
 * passwords, profile, head upload), cities, server time, version check, and the seed content
 * (ads, love projects, live businesses, questions, recharge options).
 */
final class UserApi implements StandInServer.Api {

    static final String[] PATHS = {"code", "register", "login", "findPwd", "systime",
            "user/completeInfo", "user/getUserInfo", "user/uploadHead", "user/updatePassword",
            "city/getCityList", "city/doUserChooseCity", "version/getNewVersion",
            "adInfo/getAdInfoList", "adInfo/getAdInfoDetail", "love/getLoveList", "love/getDetail",
            "live/getLiveList", "live/getLiveDetail", "question/getQuestionList", "question/getQuestionDetail",
            "recharge/getRechargeList"};

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    @Override
    public Object call(String path, Req r) {
        if (path.equals("code")) return code(r);
        if (path.equals("register")) return register(r);
        if (path.equals("login")) return login(r);
        if (path.equals("findPwd")) {
            User u = store.byPhone(r.need("phone", "请输入手机号"));
            if (u == null) throw new Fail(0, "该手机号未注册");
            setPassword(u, 1, r);
            return Store.map();
        }
        if (path.equals("user/updatePassword")) {
            setPassword(store.user(r), 2, r);
            return Store.map();
        }
        if (path.equals("systime")) return System.currentTimeMillis();
        if (path.equals("user/completeInfo")) return completeInfo(r);
        if (path.equals("user/getUserInfo")) return info(store.user(r));
        if (path.equals("user/uploadHead")) {
            store.user(r);
            byte[] image = r.filePart();
            if (image == null || image.length == 0) throw new Fail(0, "请选择图片");
            String p = store.putUpload(image);
            return Store.map("imageUrl", p, "showUrl", store.url(p));
        }
        if (path.equals("city/getCityList")) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement e : store.seed.getAsJsonArray("cities")) {
                list.add(store.copy(e.getAsJsonObject(), "cityId", "cityName", "cityCode", "lat", "lng"));
            }
            return list;
        }
        if (path.equals("city/doUserChooseCity")) {
            User u = store.user(r);
            JsonObject city = store.city(r.num("cityId", 0));
            if (city == null) throw new Fail(0, "暂未开通该城市");
            u.cityId = city.get("cityId").getAsInt();
            return "已切换到" + Store.str(city, "cityName");
        }
        if (path.equals("version/getNewVersion")) {
            JsonObject v = store.seed.getAsJsonObject("version");
            Map<String, Object> m = store.copy(v, "versionCode", "versionName", "versionType", "introduce");
            m.put("isNew", r.num("versionId", 0) < v.get("versionCode").getAsInt() ? 0 : 1);
            m.put("downLoadUrl", Store.str(v, "downLoadFile").isEmpty() ? "" : store.base() + "download/" + Store.str(v, "downLoadFile"));
            return m;
        }
        if (path.equals("adInfo/getAdInfoList")) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement e : store.seed.getAsJsonArray("ads")) {
                list.add(store.copy(e.getAsJsonObject(), "adId", "imgUrl", "skip", "content"));
            }
            return list;
        }
        if (path.equals("adInfo/getAdInfoDetail")) {
            JsonObject ad = store.find("ads", "adId", r.num("adId", 0));
            if (ad == null) throw new Fail(0, "广告不存在");
            return Store.map("content", Store.str(ad, "detail"), "baseUrl", store.base());
        }
        if (path.equals("love/getLoveList")) {
            List<Object> all = new ArrayList<Object>();
            for (JsonElement e : store.seed.getAsJsonArray("loves")) {
                all.add(store.copy(e.getAsJsonObject(), "loveId", "title", "imageUrl"));
            }
            return Store.map("count", all.size(), "loveInfoResult", Store.page(all, r));
        }
        if (path.equals("love/getDetail")) {
            JsonObject love = store.find("loves", "loveId", r.num("loveId", 0));
            if (love == null) throw new Fail(0, "项目不存在");
            Map<String, Object> m = store.copy(love, "loveId", "title", "content");
            m.put("baseUrl", store.base());
            m.put("loveImageResultList", images(love));
            return m;
        }
        if (path.equals("live/getLiveList")) return liveList(r);
        if (path.equals("live/getLiveDetail")) {
            JsonObject b = store.find("businesses", "liveId", r.num("liveId", 0));
            if (b == null) throw new Fail(0, "商家不存在");
            Map<String, Object> m = live(b);
            m.put("liveImageResult", images(b));
            m.put("introduction", Store.str(b, "introduction"));
            m.put("baseUrl", store.base());
            return m;
        }
        if (path.equals("question/getQuestionList")) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement e : store.seed.getAsJsonArray("questions")) {
                list.add(store.copy(e.getAsJsonObject(), "questionId", "title"));
            }
            return list;
        }
        if (path.equals("question/getQuestionDetail")) {
            JsonObject q = store.find("questions", "questionId", r.num("questionId", 0));
            if (q == null) throw new Fail(0, "问题不存在");
            return store.copy(q, "questionId", "title", "content");
        }
        if (path.equals("recharge/getRechargeList")) {
            store.user(r);
            int cityId = r.num("cityId", 0);
            List<Object> list = new ArrayList<Object>();
            for (JsonElement e : store.seed.getAsJsonArray("recharges")) {
                JsonObject o = e.getAsJsonObject();
                int c = Store.num(o, "cityId", 0);
                if (c != 0 && c != cityId) continue;
                Map<String, Object> m = store.copy(o, "rechargeConfId", "rechargeAmount", "rechargeGive");
                m.put("isc", false);
                list.add(m);
            }
            return list;
        }
        throw new Fail(0, "没有这个接口: " + path);
    }

    /** type: 0 register, 1 forgot password, 2 change password. */
    private Object code(Req r) {
        String phone = r.need("phone", "请输入手机号");
        int type = r.num("type", 0);
        if (!phone.matches("1\\d{10}")) throw new Fail(0, "手机号格式不正确");
        boolean taken = store.byPhone(phone) != null;
        if (type == 0 && taken) throw new Fail(0, "该手机号已注册");
        if (type != 0 && !taken) throw new Fail(0, "该手机号未注册");
        store.issueCode(phone, type);
        r.msg = "验证码已发送";
        return "验证码已发送";
    }

    private Object register(Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (store.byPhone(phone) != null) throw new Fail(0, "该手机号已注册");
        String password = checkPasswords(r);
        store.checkCode(phone, 0, r.str("code"));
        User u = new User();
        u.id = store.next("user");
        u.phone = phone;
        u.password = password;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        for (JsonElement e : store.seed.getAsJsonArray("cities")) {
            if (Store.str(e.getAsJsonObject(), "cityCode").equals(r.str("cityCode"))) {
                u.cityId = e.getAsJsonObject().get("cityId").getAsInt();
            }
        }
        store.users.put(u.id, u);
        JsonObject gift = store.seed.getAsJsonObject("newUser");
        store.book(u, 0, "注册赠送", Store.num(gift, "balance", 0));
        for (JsonElement e : Store.array(gift, "redPackets")) {
            store.book(u, 1, Store.str(e.getAsJsonObject(), "walletName"), Store.num(e.getAsJsonObject(), "amount", 0));
        }
        store.message(u.id, "欢迎加入", "欢迎注册！已为您送上余额" + u.balance + "元和红包" + u.redBag + "元。");
        r.msg = "注册成功";
        return Store.map("token", store.login(u));
    }

    private Object login(Req r) {
        User u = store.byPhone(r.need("phone", "请输入手机号"));
        if (u == null) throw new Fail(0, "该手机号未注册");
        if (!u.password.equals(r.str("password"))) throw new Fail(0, "密码错误");
        r.msg = "登录成功";
        Map<String, Object> m = info(u);
        m.put("token", store.login(u));
        return m;
    }

    private void setPassword(User u, int codeType, Req r) {
        String password = checkPasswords(r);
        store.checkCode(u.phone, codeType, r.str("code"));
        u.password = password;
        r.msg = "密码已修改";
    }

    private static String checkPasswords(Req r) {
        String password = r.need("password", "请输入密码");
        if (!password.equals(r.str("repassword"))) throw new Fail(0, "两次输入的密码不一致");
        return password;
    }

    private Object completeInfo(Req r) {
        User u = store.user(r);
        if (r.has("nickName")) u.nickName = r.str("nickName");
        if (r.has("headUrl")) u.headUrl = r.str("headUrl");
        if (r.has("contact")) u.contact = r.str("contact");
        if (r.has("birthDay")) u.birthDay = r.str("birthDay");
        if (r.has("sex")) u.sex = r.num("sex", 0);
        if (r.has("signature")) u.signature = r.str("signature");
        r.msg = "保存成功";
        return "保存成功";
    }

    private Map<String, Object> info(User u) {
        return Store.map("nickName", u.nickName, "phone", u.phone, "birthDay", u.birthDay, "sex", u.sex,
                "signature", u.signature, "headUrl", store.url(u.headUrl), "contact", u.contact);
    }

    private List<Object> images(JsonObject o) {
        List<Object> list = new ArrayList<Object>();
        for (JsonElement e : Store.array(o, "images")) list.add(Store.map("imageUrl", store.url(e.getAsString())));
        return list;
    }

    private Map<String, Object> live(JsonObject b) {
        Map<String, Object> m = store.copy(b, "liveId", "imageUrl", "businessName", "serverContent", "serverTime",
                "serverScope", "address", "contactPhone");
        List<Object> labels = new ArrayList<Object>();
        for (JsonElement e : Store.array(b, "labels")) labels.add(Store.map("liveLabelName", e.getAsString()));
        m.put("liveLabelResult", labels);
        return m;
    }

    /** By category (absent: any), city (absent or 0: any), business name part, and page. */
    private Object liveList(Req r) {
        int category = r.num("liveCategoryId", -1);
        int cityId = r.num("cityId", 0);
        String name = r.str("businessName");
        List<Object> all = new ArrayList<Object>();
        for (JsonElement e : store.seed.getAsJsonArray("businesses")) {
            JsonObject b = e.getAsJsonObject();
            boolean inCategory = category < 0;
            for (JsonElement c : Store.array(b, "categoryIds")) inCategory |= c.getAsInt() == category;
            if (!inCategory) continue;
            if (cityId != 0 && Store.num(b, "cityId", 0) != cityId) continue;
            if (name != null && !name.isEmpty() && !Store.str(b, "businessName").contains(name)) continue;
            all.add(live(b));
        }
        return Store.map("count", all.size(), "liveInfoResult", Store.page(all, r));
    }
}
