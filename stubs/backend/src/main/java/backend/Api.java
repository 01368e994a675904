/*
 * The replacement of the app's backend for runs and tests: its /api/... endpoints and their state,
 * in memory. Requests are the app's form fields; replies are the {ret,msg,data} envelope (ret 0 =
 * success, 10000 = missing or unknown token, 400 = refused with a message). JSON keys are the
 * field names of the app's beans. The request sign is not checked (its salt is a placeholder).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Api {
    static final String BUCKET = "book-assistant";
    static final int PAGE = 10;
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    interface H {
        Object run(Req r);
    }

    static class Err extends RuntimeException {
        final int ret;

        Err(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    static Err err(String msg) {
        return new Err(400, msg);
    }

    static class Req {
        U u;
        Map<String, String> p;
        String base, version, token;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String k) {
            return (int) d(k);
        }
    }

    /** A user and what hangs on it. */
    static class U {
        long id;
        final JSONObject info = new JSONObject();
        double lat, lng;
        String token;
        final String yunToken = UUID.randomUUID().toString().replace("-", "");
        final JSONObject guide = new JSONObject();
        final List<JSONObject> photos = new ArrayList<>();
        JSONObject aInfo;
        final JSONObject auth = new JSONObject();
        final List<JSONObject> addresses = new ArrayList<>();
        final Set<Long> follows = new LinkedHashSet<>();
        final LinkedHashMap<Long, Long> visitors = new LinkedHashMap<>();
        int infoAudit = -1, serverAudit = -1, subscribed;
        /** The city the provider last set her prices in (prices differ by city). */
        String priceCity = "";
    }

    /** A service type of the catalogue: minimum hours, price ranges per hour and per session. */
    static class T {
        final int type, hours, hourMin, hourMax, sessionMin, sessionMax, drink;
        final String title, desc, color;

        T(int type, String title, String desc, int hours, int hourMin, int hourMax, int sessionMin, int sessionMax, int drink, String color) {
            this.type = type;
            this.title = title;
            this.desc = desc;
            this.hours = hours;
            this.hourMin = hourMin;
            this.hourMax = hourMax;
            this.sessionMin = sessionMin;
            this.sessionMax = sessionMax;
            this.drink = drink;
            this.color = color;
        }
    }

    static final double COMMISSION = 0.2;
    static final T[] TYPES = {
            new T(1, "商务陪同", "商务洽谈、会议接待的陪同", 2, 100, 1000, 300, 3000, 1, "#FF6A5C"),
            new T(2, "生活助理", "购物、排队、代办等生活事务", 2, 50, 500, 150, 1500, 0, "#4A90E2"),
            new T(3, "出行向导", "城市游览、景点讲解与出行安排", 3, 80, 800, 240, 2400, 0, "#3CB371"),
            new T(4, "活动助理", "聚会、展会等活动现场协助", 2, 80, 800, 240, 2400, 1, "#F5A623"),
    };
    static final String[][] CITIES = {{"深圳市", "22.543096", "114.057865"}, {"广州市", "23.129112", "113.264385"},
            {"北京市", "39.904989", "116.405285"}, {"上海市", "31.231706", "121.472644"}, {"杭州市", "30.274085", "120.155070"},
            {"成都市", "30.572815", "104.066801"}};
    static final String[][] LABELS = {{"性格", "温柔", "开朗", "知性", "活泼", "安静"}, {"技能", "摄影", "化妆", "英语", "驾驶", "厨艺"},
            {"爱好", "旅行", "音乐", "电影", "健身", "阅读"}, {"游戏", "王者荣耀", "和平精英", "英雄联盟", "原神"}};
    static final String[] GUIDE = {"first_home", "first_entry_detail", "first_entry_order_page", "first_place_order",
            "asst_first_entry_order", "asst_first_pending_entry", "asst_first_confirm_entry_code", "asst_first_confirm_entry"};
    static final String[] USER_STR = {"account", "nickname", "avatar", "profession", "signature", "height", "weight", "bust",
            "login_city_name", "register_time", "create_time", "update_time", "channel_id", "birthday", "education", "hometown",
            "constellation"};
    static final String[] USER_INT = {"is_complete", "gender", "verify_status", "is_vip", "internal", "age", "photo_num",
            "fans_num", "logout_status", "online_status", "price", "is_set_passwd", "is_set_invisible", "invisible_expired_day",
            "service_items_count", "partner_level"};
    static final String[] BANNED = {"微信", "vx", "qq", "加我"};

    final Map<String, H> open = new HashMap<>(), authed = new HashMap<>();
    final Map<Long, U> users = new LinkedHashMap<>();
    final Map<String, U> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<Integer, JSONObject> services = new LinkedHashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final List<JSONObject> comments = new ArrayList<>(), ledger = new ArrayList<>(), feedback = new ArrayList<>();
    final Random rnd = new Random();
    JSONObject release;
    long userSeq = 10000, clockOffset;
    int seq;

    // ------------------------------------------------------------------ public side (Backend)

    synchronized Object call(String path, String token, Map<String, String> params, String base, String version) {
        JSONObject env = new JSONObject();
        try {
            Req r = new Req();
            r.p = params;
            r.base = base;
            r.version = version;
            r.token = token;
            H h = open.get(path);
            if (h == null && (h = authed.get(path)) != null) {
                r.u = token == null ? null : tokens.get(token);
                if (r.u == null) {
                    throw new Err(10000, "登录已失效，请重新登录");
                }
                r.u.info.put("last_active", now());
            }
            if (h == null) {
                throw new Err(404, "接口不存在");
            }
            for (JSONObject o : orders.values()) {
                tick(o);
            }
            Object data = h.run(r);
            env.put("ret", 0);
            env.put("msg", "");
            env.put("data", data);
        } catch (Err e) {
            env.put("ret", e.ret);
            env.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.put("ret", 400);
            env.put("msg", "请求参数错误");
        }
        return env;
    }

    synchronized void release(String version, int updateType, String content, String url) {
        release = obj("version", version, "update_type", updateType, "update_content", content, "download_url", url);
    }

    synchronized String feedbackJson() {
        return JSON.toJSONString(feedback);
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    synchronized void advanceClock(long seconds) {
        clockOffset += seconds;
    }

    synchronized boolean subscribe(String uid) {
        U u = uid == null ? null : users.get(parseLong(uid));
        if (u != null) {
            u.subscribed = 1;
        }
        return u != null;
    }

    /** The payment provider's notice: the order is paid; a booking now waits for its provider, a task opens for grabbing. */
    synchronized boolean payNotice(String tradeNo) {
        JSONObject o = tradeNo == null ? null : orders.get(tradeNo);
        if (o == null) {
            return false;
        }
        if (o.getBooleanValue("_paid")) {
            return true;
        }
        o.put("_paid", true);
        o.put("update_time", fmt(now()));
        int type = o.getIntValue("order_type");
        if (type == 1) {
            o.put("service_status", 1);
            o.put("server_confirm_limit_time", now() + 30 * 60);
        } else if (type == 2) {
            o.put("service_status", 0);
            o.put("grab_confirm_limit_time", o.getLongValue("service_time_start"));
        } else {
            // add time: the origin order gets the hours, the price and, in service, a later end
            JSONObject origin = orders.get(o.getString("_origin"));
            int n = o.getIntValue("number");
            origin.put("number", String.valueOf(origin.getIntValue("number") + n));
            origin.put("amount", money(Double.parseDouble(origin.getString("amount")) + Double.parseDouble(o.getString("amount"))));
            origin.put("service_time_end", origin.getLongValue("service_time_end") + n * 3600L);
            if (origin.getIntValue("service_status") == 3) {
                origin.put("is_delay", 1);
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ endpoints

    void open(String path, H h) {
        open.put(path, h);
    }

    void auth(String path, H h) {
        authed.put(path, h);
    }

    Api() {
        // ---- config / common
        open("/api/config/index", this::config);
        open("/api/config/pop", r -> {
            // the newest build released; without one, none newer than the one asking
            JSONObject v = release != null ? release
                    : obj("version", r.version == null ? "" : r.version, "update_type", 0, "update_content", "", "download_url", "");
            return obj("version_info", v);
        });
        open("/api/config/rand-nickname", r -> obj("nickname", randomNickname(r.i("gender"))));
        open("/api/config/text-inspect", r -> inspect(r.s("text")));
        auth("/api/config/oss-get-sts", r -> {
            Calendar c = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            c.setTimeInMillis((now() + 3600) * 1000);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            f.setTimeZone(c.getTimeZone());
            // The key id, secret and token are random hex, not credentials issued by Alibaba Cloud
            // STS, so a real OSS service would not accept requests signed with them; Expiration is
            // one hour past now(), clock offset included.
            return obj("StatusCode", 200, "AccessKeyId", "STS." + hex(16), "AccessKeySecret", hex(30), "SecurityToken", hex(64),
                    "Expiration", f.format(c.getTime()));
        });
        auth("/api/behavior/update-first-behavior", r -> {
            if (Arrays.asList(GUIDE).contains(r.s("field"))) {
                r.u.guide.put(r.s("field"), 1);
            }
            return null;
        });
        auth("/api/user/wx-pub-qrcode", r -> obj("url", r.base + "/wechat-oa/subscribe?uid=" + r.u.id));

        // ---- login
        open("/api/login/send-code", r -> {
            String phone = r.s("mobile");
            if (!phone.matches("1\\d{10}")) {
                throw err("请输入正确的手机号");
            }
            String code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(phone, code);
            // No SMS is sent: the code is only printed and kept in codes, where checkCode and
            // lastCode read it.
            System.out.println("[sms] code for " + phone + " (sms_type " + r.s("sms_type") + "): " + code);
            return null;
        });
        open("/api/login/sms", r -> {
            String phone = r.s("mobile");
            checkCode(phone, r.s("code"));
            U u = null;
            for (U x : users.values()) {
                if (phone.equals(x.info.getString("account"))) {
                    u = x;
                }
            }
            if (u == null) {
                u = newUser(phone);
            }
            setCity(u, r.s("login_city_name"));
            u.info.put("last_active", now());
            u.token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(u.token, u);
            return loginBean(u, u.token);
        });
        open("/api/login/secret-free", r -> {
            throw err("一键登录不可用，请使用短信验证码登录");
        });
        auth("/api/user/check-login", r -> {
            setCity(r.u, r.s("loginCityName"));
            setPoint(r.u, r);
            return loginBean(r.u, r.token);
        });
        auth("/api/login/bind-account", r -> {
            String phone = r.s("mobile");
            checkCode(phone, r.s("code"));
            for (U x : users.values()) {
                if (x != r.u && phone.equals(x.info.getString("account"))) {
                    throw err("该手机号已被其他账号绑定");
                }
            }
            r.u.info.put("account", phone);
            return null;
        });
        auth("/api/login/logout", r -> {
            // the account is deleted: its token goes and its number is freed for a new registration
            tokens.remove(r.token);
            r.u.info.put("logout_status", 1);
            r.u.info.put("account", "");
            // an object, not null: the client hands the data on through Rx's map
            return obj();
        });
        auth("/api/user/complete", r -> {
            if (r.s("nickname").isEmpty()) {
                throw err("请输入昵称");
            }
            JSONObject i = r.u.info;
            if (i.getIntValue("is_complete") == 0) {
                i.put("gender", r.i("gender") == 1 ? 1 : 0);
            }
            i.put("is_complete", 1);
            i.put("nickname", r.s("nickname"));
            i.put("age", r.i("age"));
            i.put("avatar", img(r, r.s("avatar")));
            setCity(r.u, r.s("loginCityName"));
            setPoint(r.u, r);
            touch(r.u);
            return obj("userInfo", userJson(r.u), "yun_info", yun(r.u), "token", r.token, "content", "");
        });

        // ---- profile
        auth("/api/user/center", r -> {
            setCity(r.u, r.s("login_city_name"));
            U u = r.u;
            int open = 0;
            for (JSONObject o : orders.values()) {
                int st = o.getIntValue("service_status");
                if (paid(o) && st <= 3 && (o.getLongValue("uid") == u.id || o.getLongValue("server_uid") == u.id)) {
                    open++;
                }
            }
            JSONObject m = obj("user_info", userJson(u), "photoList", photos(u), "comment_info", commentStats(u.id),
                    "access_num", u.visitors.size(), "favorite_num", u.follows.size(), "information_audit_status", u.infoAudit,
                    "server_audit_status", u.serverAudit, "need_auth", verified(u) ? 0 : 1, "subscribe_status", u.subscribed,
                    "switch_city_pop", !u.priceCity.isEmpty() && !u.priceCity.equals(u.info.getString("login_city_name"))
                            && !myServices(u, true).isEmpty() ? 1 : 0, "service_items_count", myServices(u, false).size(),
                    "share_url", r.base + "/share.html?uid=" + u.id, "partner_url", r.base + "/partner.html");
            m.put("complete_schedule", u.info.getIntValue("is_complete") == 1 ? 100 : 0);
            m.put("incomplete_order_num", open);
            for (String k : new String[]{"msg_unread_num", "order_comment_unread_num", "server_arrive_unread_num",
                    "server_confirm_unread_num", "user_confirm_unread_num"}) {
                m.put(k, 0);
            }
            return m;
        });
        auth("/api/user/update", r -> {
            putProfile(r, r.u.info, "nickname", "signature", "height", "weight", "education", "hometown", "bust");
            if (r.has("is_set_invisible")) {
                r.u.info.put("is_set_invisible", r.i("is_set_invisible") == 1 ? 1 : 0);
            }
            setCity(r.u, r.s("login_city_name"));
            touch(r.u);
            return obj("user_info", userJson(r.u));
        });
        auth("/api/user/edit-user-information", r -> {
            if (r.s("nickname").isEmpty()) {
                throw err("昵称不能为空");
            }
            checkText(r.s("nickname"));
            r.u.info.put("nickname", r.s("nickname"));
            if (r.has("avatar")) {
                r.u.info.put("avatar", img(r, r.s("avatar")));
            }
            if (r.has("age")) {
                r.u.info.put("age", r.i("age"));
            }
            touch(r.u);
            return null;
        });
        auth("/api/user/edit-server-information", r -> {
            U u = r.u;
            if (r.has("id_card")) {
                String why = idCardProblem(r.s("id_card"));
                if (why != null) {
                    return obj("pass", 0, "msg", why);
                }
                u.auth.put("id_card", r.s("id_card"));
                u.auth.put("real_name", r.s("real_name"));
                if (r.has("real_photo")) {
                    u.auth.put("img_url", img(r, r.s("real_photo")));
                }
                if (!u.auth.getString("real_name").isEmpty() && !u.auth.getString("img_url").isEmpty()) {
                    setVerified(u);
                }
            }
            putProfile(r, u.info, "nickname", "height", "weight", "education", "bust");
            for (String id : r.s("del_photo_id").split(",")) {
                u.photos.removeIf(ph -> ph.getString("id").equals(id.trim()));
            }
            if (r.has("photo_list")) {
                JSONArray list = JSON.parseArray(r.s("photo_list"));
                for (int k = 0; k < list.size(); k++) {
                    String url = img(r, list.getJSONObject(k).getString("img_url"));
                    if (!url.isEmpty() && u.photos.stream().noneMatch(ph -> url.equals(ph.getString("img_url")))) {
                        u.photos.add(photo(url, img(r, list.getJSONObject(k).getString("cover")), u.photos.size() + 1));
                    }
                }
            }
            // the replacement's reviewer approves a submission that passes these checks at once
            u.infoAudit = 1;
            u.serverAudit = 1;
            touch(u);
            return obj("pass", 1, "msg", "");
        });
        auth("/api/user/last-commit-information", r -> {
            U u = r.u;
            JSONArray list = new JSONArray();
            for (JSONObject ph : u.photos) {
                list.add(obj("pid", ph.get("id"), "img_url", ph.get("img_url"), "cover", ph.get("cover"), "host", "",
                        "audit_status", 1, "remark", "", "width", 0, "height", 0));
            }
            int audit = Math.max(u.infoAudit, 0);
            JSONObject info = obj("avatar", obj("img_url", u.info.get("avatar"), "audit_status", audit, "remark", ""),
                    "nickname", obj("nickname", u.info.get("nickname"), "audit_status", audit, "remark", ""),
                    "auth", obj("audit_status", verified(u) ? 1 : u.auth.getString("real_name").isEmpty() ? -1 : 0, "is_auth", verified(u) ? 1 : 0, "real_name", u.auth.get("real_name"),
                            "id_card", u.auth.get("id_card"), "real_photo", u.auth.get("img_url"), "remark", ""),
                    "photo_list", list);
            return obj("user_info", userJson(u), "information", info);
        });
        auth("/api/photo/upload", r -> {
            U u = r.u;
            int del = r.i("del_pid");
            u.photos.removeIf(ph -> ph.getIntValue("id") == del);
            if (!r.has("img_url")) {
                throw err("请先上传文件");
            }
            JSONObject ph = photo(img(r, r.s("img_url")), img(r, r.s("cover")), r.i("sort"));
            u.photos.add(ph);
            u.photos.sort(Comparator.comparingInt(x -> x.getIntValue("sort")));
            return obj("photo", ph);
        });

        // ---- real-name verification
        auth("/api/user-auth/get-auth-info", r -> obj("auth_info", authInfo(r.u)));
        auth("/api/user-auth/upload", r -> {
            U u = r.u;
            if (r.has("contact_info") && !r.s("contact_info").equals(u.auth.getString("contact_info"))
                    && !r.s("contact_info").equals(u.info.getString("account"))) {
                if (!r.has("code")) {
                    throw err("请输入验证码");
                }
                checkCode(r.s("contact_info"), r.s("code"));
            }
            if (r.has("id_card") && idCardProblem(r.s("id_card")) != null) {
                throw err(idCardProblem(r.s("id_card")));
            }
            for (String k : new String[]{"real_name", "id_card", "contact_info", "wx"}) {
                if (r.has(k)) {
                    u.auth.put(k, r.s(k));
                }
            }
            for (String k : new String[]{"img_url", "wx_qr_code"}) {
                if (r.has(k)) {
                    u.auth.put(k, img(r, r.s(k)));
                }
            }
            return obj("auth_info", authInfo(u));
        });
        auth("/api/user-auth/id-card-and-face", r -> {
            U u = r.u;
            String name = r.has("real_name") ? r.s("real_name") : u.auth.getString("real_name");
            String card = r.has("id_card") ? r.s("id_card") : u.auth.getString("id_card");
            String face = r.has("img_url") ? img(r, r.s("img_url")) : u.auth.getString("img_url");
            String why = name.isEmpty() ? "请输入真实姓名" : idCardProblem(card);
            if (why == null && face.isEmpty()) {
                why = "请先上传人脸照片";
            }
            if (why != null) {
                return obj("pass", 0, "msg", why);
            }
            u.auth.put("real_name", name);
            u.auth.put("id_card", card);
            u.auth.put("img_url", face);
            setVerified(u);
            return obj("pass", 1, "msg", "");
        });
        auth("/api/user-auth/commit-apply", r -> {
            if (!verified(r.u)) {
                throw err("请先完成实名认证");
            }
            r.u.auth.put("verify_status", 1);
            if (r.u.serverAudit != 1) {
                r.u.serverAudit = 1;
            }
            return null;
        });

        // ---- services and prices
        auth("/api/service-items/user-list-format", r -> {
            setCity(r.u, r.s("login_city_name"));
            int mode = r.i("price_mode") == 2 ? 2 : 1;
            JSONArray list = new JSONArray();
            for (T t : TYPES) {
                JSONObject s = find(r.u.id, t.type, mode);
                list.add(svcJson(s != null ? s : placeholder(r.u.id, t.type, mode), 0));
            }
            return obj("service_list", list);
        });
        auth("/api/service-items/publish", r -> {
            U u = r.u;
            T t = type(r.i("service_type"));
            int mode = r.i("price_mode") == 2 ? 2 : 1;
            int price = r.i("price");
            if (u.info.getIntValue("gender") != 1) {
                throw err("仅服务者可以发布服务");
            }
            if (t == null) {
                throw err("服务类型不存在");
            }
            int min = mode == 1 ? t.hourMin : t.sessionMin, max = mode == 1 ? t.hourMax : t.sessionMax;
            if (price < min) {
                throw err("价格设置不能低于" + min + "哦~");
            }
            if (price > max) {
                throw err("价格设置不能高于" + max + "哦~");
            }
            checkText(r.s("remark"));
            // publishing in one price mode clears the items of the other
            services.values().removeIf(s -> s.getLongValue("uid") == u.id && s.getIntValue("price_mode") != mode);
            u.info.put("price_mode", mode);
            JSONObject s = find(u.id, t.type, mode);
            if (s == null) {
                s = placeholder(u.id, t.type, mode);
                s.put("id", ++seq);
                s.put("create_time", fmt(now()));
                services.put(seq, s);
            }
            s.put("service_price", price);
            s.put("remark", r.s("remark"));
            s.put("drink_param", t.drink == 1 ? r.i("drink_param") : 0);
            s.put("switch_flag", 1);
            s.put("update_time", fmt(now()));
            u.priceCity = u.info.getString("login_city_name");
            return obj("service_info", svcJson(s, 0));
        });
        auth("/api/service-items/set-switch", r -> {
            JSONObject s = services.get(r.i("service_id"));
            if (s == null || s.getLongValue("uid") != r.u.id) {
                throw err("服务不存在");
            }
            s.put("switch_flag", r.i("switch_flag") == 1 ? 1 : 0);
            s.put("update_time", fmt(now()));
            return null;
        });
        auth("/api/service-items/batch-set-price", r -> {
            JSONArray list = JSON.parseArray(r.s("price_json"));
            List<Object[]> changes = new ArrayList<>();
            for (int k = 0; list != null && k < list.size(); k++) {
                JSONObject c = list.getJSONObject(k);
                JSONObject s = services.get(c.getIntValue("service_id"));
                if (s == null || s.getLongValue("uid") != r.u.id) {
                    throw err("服务不存在");
                }
                T t = type(s.getIntValue("service_type"));
                boolean hourly = s.getIntValue("price_mode") == 1;
                int price = c.getIntValue("price"), min = hourly ? t.hourMin : t.sessionMin, max = hourly ? t.hourMax : t.sessionMax;
                if (price < min || price > max) {
                    throw err(t.title + "的价格须在" + min + "到" + max + "之间");
                }
                changes.add(new Object[]{s, price, c.getIntValue("switch_flag") == 1 ? 1 : 0});
            }
            for (Object[] c : changes) {
                JSONObject s = (JSONObject) c[0];
                s.put("service_price", c[1]);
                s.put("switch_flag", c[2]);
                s.put("update_time", fmt(now()));
            }
            r.u.priceCity = r.u.info.getString("login_city_name");
            return null;
        });
        auth("/api/service-items/detail", r -> {
            JSONObject s = services.get(r.i("service_id"));
            if (s == null) {
                throw err("服务不存在");
            }
            return obj("service_info", svcJson(s, km(r.u, users.get(s.getLongValue("uid")))));
        });

        // ---- browsing, people
        auth("/api/service-items/home-list", r -> {
            setPoint(r.u, r);
            int type = r.i("service_type");
            String city = r.s("select_city"), key = r.s("search_key");
            List<U> found = new ArrayList<>();
            for (U p : users.values()) {
                JSONObject i = p.info;
                if (p == r.u || i.getIntValue("gender") != 1 || i.getIntValue("is_set_invisible") == 1
                        || !(city.isEmpty() || city.equals("未知") || city.equals(i.getString("login_city_name")))
                        || !(key.isEmpty() || i.getString("nickname").contains(key) || key.equals(String.valueOf(p.id)))
                        || onServices(p, type).isEmpty()) {
                    continue;
                }
                found.add(p);
            }
            found.sort(Comparator.comparingDouble(p -> distance(r.u, p)));
            List<Object> list = new ArrayList<>();
            for (U p : found) {
                JSONArray labels = new JSONArray();
                for (JSONObject s : onServices(p, 0)) {
                    labels.add(obj("service_type", s.get("service_type"), "drink_param", s.get("drink_param"),
                            "style_info", style(type(s.getIntValue("service_type")))));
                }
                list.add(obj("service_info", svcJson(onServices(p, type).get(0), km(r.u, p)), "user_info", userJson(p),
                        "location", location(r.u, p), "photo_list", photos(p), "item_label", labels));
            }
            return page(list, r);
        });
        auth("/api/user/detail", r -> {
            U p = user(r.i("uid"));
            setPoint(r.u, r);
            if (p != r.u) {
                p.visitors.remove(r.u.id);
                p.visitors.put(r.u.id, now());
            }
            int accepted = 0;
            for (JSONObject o : orders.values()) {
                if (o.getLongValue("server_uid") == p.id && o.getIntValue("service_status") == 4) {
                    accepted++;
                }
            }
            JSONArray items = new JSONArray();
            List<JSONObject> own = onServices(p, 0);
            for (JSONObject s : own) {
                items.add(svcJson(s, km(r.u, p)));
            }
            int drink = 0;
            for (JSONObject s : own) {
                drink = Math.max(drink, s.getIntValue("drink_param"));
            }
            return obj("user_info", userJson(p), "location", p == r.u ? "" : location(r.u, p), "photo_info", photos(p),
                    "is_favorite", r.u.follows.contains(p.id) ? 1 : 0, "accept_order_count", accepted,
                    "age_verify", verified(p) ? 1 : 0, "drink_param", drink, "service_items_list", items,
                    "comment_info", commentStats(p.id));
        });
        auth("/api/user/favorite", r -> {
            U p = user(r.i("uid"));
            if (p == r.u) {
                throw err("不能关注自己哦~");
            }
            r.u.follows.add(p.id);
            return obj();
        });
        auth("/api/user/favorite-del", r -> {
            r.u.follows.remove((long) r.i("uid"));
            return obj();
        });
        auth("/api/user/favorite-list", r -> people(r, new ArrayList<>(r.u.follows)));
        auth("/api/user/fans-list", r -> {
            List<Long> fans = new ArrayList<>();
            for (U x : users.values()) {
                if (x.follows.contains(r.u.id)) {
                    fans.add(x.id);
                }
            }
            return people(r, fans);
        });
        auth("/api/user/access-list", r -> {
            List<Long> ids = new ArrayList<>(r.u.visitors.keySet());
            java.util.Collections.reverse(ids);
            return people(r, ids);
        });

        // ---- addresses and payment
        auth("/api/user/get-service-address", r -> {
            List<JSONObject> a = r.u.addresses;
            return obj("service_address_info", a.isEmpty() ? null : a.get(a.size() - 1));
        });
        auth("/api/user/set-service-address", r -> {
            List<JSONObject> a = r.u.addresses;
            String phone = r.s("contacts_account");
            for (String k : new String[]{"service_address", "detail_address", "contacts_name", "contacts_account"}) {
                if (!r.has(k)) {
                    throw err("请填写完整的服务地址和联系方式");
                }
            }
            if (r.has("code")) {
                checkCode(phone, r.s("code"));
            } else if (a.isEmpty() || !phone.equals(a.get(a.size() - 1).getString("contacts_account"))) {
                throw err("请填写验证码");
            }
            JSONObject ad = obj("id", ++seq, "uid", r.u.id, "service_address", r.s("service_address"),
                    "detail_address", r.s("detail_address"), "service_city", r.s("service_city"), "latitude", r.s("latitude"),
                    "longitude", r.s("longitude"), "contacts_name", r.s("contacts_name"), "contacts_gender", r.i("contacts_gender"),
                    "contacts_account", phone, "create_time", fmt(now()), "update_time", fmt(now()));
            a.add(ad);
            return obj("address_id", ad.get("id"));
        });
        auth("/api/payment/pre-order", r -> {
            T t = type(r.i("service_type"));
            if (t == null) {
                throw err("服务类型不存在");
            }
            U p = r.i("server_uid") > 0 ? user(r.i("server_uid")) : null;
            JSONObject s = p == null ? null : find(p.id, t.type, p.info.getIntValue("price_mode"));
            JSONArray prices = new JSONArray();
            for (int k = 0; k < 5; k++) {
                prices.add(t.hourMin + k * (t.hourMax - t.hourMin) / 4);
            }
            int hourly = s != null ? s.getIntValue("service_price") : t.hourMin;
            JSONObject b = obj("base_price", hourly * t.hours, "extra_price_all", prices, "time_limit", t.hours,
                    "extra_price", 0, "order_rule", "订单开始前2个小时可免费取消，2小时内取消将收取订单金额15%作为补偿",
                    "traffic_fee", 0, "traffic_mode", "");
            return b;
        });
        auth("/api/payment/wx-app-order", r -> payOrder(r, 1));
        auth("/api/payment/ali-app-order", r -> payOrder(r, 0));

        // ---- orders, customer side
        auth("/api/service-items/user-order-list", r -> orderList(r, o -> o.getLongValue("uid") == r.u.id
                && (o.getIntValue("order_type") == 1 || o.getLongValue("server_uid") > 0)));
        auth("/api/service-items/server-order-list", r -> orderList(r, o -> o.getLongValue("server_uid") == r.u.id));
        auth("/api/service-items/order-detail", r -> {
            JSONObject o = order(r, false);
            if (o.getLongValue("uid") != r.u.id && o.getLongValue("server_uid") != r.u.id && !applicants(o).contains(r.u.id)
                    && o.getIntValue("service_status") != 0) {
                throw err("订单不存在");
            }
            if (!paid(o)) {
                throw err("订单未支付");
            }
            return detail(o, r.u);
        });
        auth("/api/service-items/user-cancel-desc", r -> {
            JSONObject o = order(r, false);
            boolean provider = o.getLongValue("server_uid") == r.u.id;
            String desc;
            if (provider || o.getIntValue("service_status") <= 1 || now() < o.getLongValue("service_time_start") - 7200) {
                desc = "取消后，订单金额将原路退还给用户";
            } else {
                desc = "距离服务开始不足2小时，取消将收取订单金额15%作为补偿";
            }
            // the app's reason dialogs add "其他" (free text) themselves
            List<String> reasons = provider ? Arrays.asList("时间冲突，无法按时到达", "距离太远", "身体不适")
                    : Arrays.asList("行程有变，暂时不需要了", "信息填写错误，重新下单", "服务者要求取消");
            return obj("cancel_desc", desc, "cancel_reasons", reasons);
        });
        auth("/api/service-items/user-cancel", r -> {
            JSONObject o = order(r, true);
            int st = o.getIntValue("service_status");
            if (st > 2) {
                throw err("当前订单状态不可取消");
            }
            double amount = Double.parseDouble(o.getString("amount"));
            boolean late = st == 2 && now() >= o.getLongValue("service_time_start") - 7200;
            cancel(o, r.has("cancel_reason") ? r.s("cancel_reason") : "用户取消订单", 1, late ? amount * 0.85 : amount);
            return null;
        });
        auth("/api/service-items/remind-confirm", r -> {
            JSONObject o = order(r, true);
            int st = o.getIntValue("service_status");
            if (st == 1) {
                if (now() < o.getLongValue("remind_time")) {
                    throw err("已提醒服务者，请稍后再试");
                }
                o.put("remind_time", now() + 15 * 60);
            } else if (st == 2 && o.getIntValue("enable_urge") == 1) {
                o.put("enable_urge", 0);
            } else {
                throw err("当前订单状态不可提醒");
            }
            return null;
        });
        auth("/api/service-items/comment", r -> {
            JSONObject o = order(r, true);
            if (o.getIntValue("service_status") != 4 || o.getIntValue("is_comment") == 1) {
                throw err("该订单不可评价");
            }
            int sa = r.i("satisfied"), at = r.i("attitude"), sk = r.i("skill");
            comments.add(obj("id", ++seq, "order_id", o.getString("order_id"), "uid", r.u.id, "server_uid", o.getLongValue("server_uid"),
                    "content", r.s("content"), "satisfied", sa, "attitude", at, "skill", sk, "average", Math.round((sa + at + sk) / 3f),
                    "is_anonymous", r.i("is_anonymous") == 1 ? 1 : 0, "_time", now()));
            o.put("is_comment", 1);
            return null;
        });
        auth("/api/service-items/order-del", r -> {
            JSONObject o = order(r, false);
            int st = o.getIntValue("service_status");
            boolean mine = o.getLongValue("uid") == r.u.id || o.getLongValue("server_uid") == r.u.id;
            if (mine && st < 4 && paid(o)) {
                throw err("进行中的订单不可删除");
            }
            hidden(o).add(r.u.id);
            return null;
        });
        auth("/api/service-items/user-comment-list", r -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject c : latest(comments, c -> c.getLongValue("uid") == r.u.id)) {
                JSONObject o = orders.get(c.getString("order_id"));
                list.add(obj("comment_info", commentJson(c), "order_info", orderJson(o, r.u), "user_info", userJson(users.get(c.getLongValue("server_uid")))));
            }
            return page(list, r);
        });
        auth("/api/service-items/server-comment-list", r -> {
            long uid = r.has("uid") ? r.i("uid") : r.u.id;
            List<Object> list = new ArrayList<>();
            for (JSONObject c : latest(comments, c -> c.getLongValue("server_uid") == uid)) {
                U w = users.get(c.getLongValue("uid"));
                boolean anon = c.getIntValue("is_anonymous") == 1;
                list.add(obj("user_info", obj("id", anon ? 0 : w.id, "avatar", anon ? "" : w.info.getString("avatar"),
                        "nickname", anon ? "匿名用户" : w.info.getString("nickname")), "comment_info", commentJson(c)));
            }
            return page(list, r);
        });
        auth("/api/service-items/set-anonymous", r -> {
            ownComment(r).put("is_anonymous", r.i("is_anonymous") == 1 ? 1 : 0);
            return null;
        });
        auth("/api/service-items/comment-del", r -> {
            comments.remove(ownComment(r));
            return null;
        });

        // ---- orders, provider side
        auth("/api/service-items/server-confirm", r -> {
            JSONObject o = providerOrder(r, 1);
            o.put("service_status", 2);
            o.put("enable_urge", 1);
            o.put("update_time", fmt(now()));
            return null;
        });
        auth("/api/service-items/server-cancel", r -> {
            JSONObject o = providerOrder(r, -1);
            int st = o.getIntValue("service_status");
            if (st != 1 && st != 2) {
                throw err("当前订单状态不可取消");
            }
            cancel(o, r.has("refuse_reason") ? r.s("refuse_reason") : "服务者取消订单", 2, Double.parseDouble(o.getString("amount")));
            return null;
        });
        auth("/api/service-items/server-arrive", r -> {
            JSONObject o = providerOrder(r, 2);
            o.put("server_arrive", 1);
            if (o.getIntValue("need_code") == 0) {
                startService(o);
            }
            return null;
        });
        auth("/api/service-items/user-confirm", r -> {
            JSONObject o = providerOrder(r, 2);
            if (o.getIntValue("server_arrive") != 1) {
                throw err("请先确认到达服务地点");
            }
            if (o.getIntValue("need_code") == 1 && !r.s("confirm_code").equals(o.getString("confirm_code"))) {
                int tries = o.getIntValue("_tries") + 1;
                o.put("_tries", tries);
                if (tries >= 5) {
                    // the detail then shows this message in place of the code entry
                    o.put("err_msg", "到场码错误次数过多，请联系用户确认");
                    return obj("err_msg", o.getString("err_msg"), "err_exceed", 1);
                }
                return obj("err_msg", "到场码错误，请重新输入", "err_exceed", 0);
            }
            startService(o);
            return obj("err_msg", "", "err_exceed", 0);
        });

        // ---- tasks and grabbing
        auth("/api/service-items/user-grab-order", r -> r.p.containsKey("history") ? tasks(r) : rushList(r));
        auth("/api/service-items/server-grab-order", this::rushList);
        auth("/api/service-items/apply-grab-order", r -> {
            JSONObject o = order(r, false);
            if (r.u.info.getIntValue("gender") != 1) {
                throw err("仅服务者可以抢单");
            }
            if (o.getIntValue("order_type") != 2 || o.getIntValue("service_status") != 0 || !paid(o) || o.getLongValue("uid") == r.u.id) {
                throw err("该订单不可抢");
            }
            if (!applicants(o).contains(r.u.id)) {
                applicants(o).add(r.u.id);
            }
            return null;
        });
        auth("/api/service-items/cancel-apply-grab-order", r -> {
            JSONObject o = order(r, false);
            if (o.getIntValue("service_status") != 0 || !applicants(o).remove(r.u.id)) {
                throw err("当前不可取消报名");
            }
            return null;
        });
        auth("/api/service-items/grab-order-apply-list", r -> {
            JSONObject o = order(r, true);
            JSONArray list = new JSONArray();
            for (Object id : applicants(o)) {
                U p = users.get(((Number) id).longValue());
                JSONObject s = find(p.id, o.getIntValue("service_type"), p.info.getIntValue("price_mode"));
                int km = (int) Math.round(haversine(p.lat, p.lng, o.getDoubleValue("latitude"), o.getDoubleValue("longitude")));
                list.add(obj("user_info", userJson(p), "service_info",
                        svcJson(s != null ? s : placeholder(p.id, o.getIntValue("service_type"), 1), km)));
            }
            return obj("apply_list", list);
        });
        auth("/api/service-items/select-grab-order-user", r -> {
            JSONObject o = order(r, true);
            List<Object> apps = applicants(o);
            if (o.getIntValue("service_status") != 0 || apps.isEmpty()) {
                throw err("暂无可选择的服务者");
            }
            // the client signs the chosen server_uid but sends only order_id: without it, the first applicant
            long pick = r.has("server_uid") ? r.i("server_uid") : ((Number) apps.get(0)).longValue();
            if (!apps.contains(pick)) {
                throw err("该服务者未报名此订单");
            }
            o.put("server_uid", pick);
            o.put("service_status", 2);
            o.put("enable_urge", 1);
            o.put("update_time", fmt(now()));
            return null;
        });

        // ---- wallet
        auth("/api/user/wallet", r -> {
            double[] sums = sums(r.u.id);
            int pop = verified(r.u) ? 0 : r.u.serverAudit == 0 ? 2 : 1;
            return obj("available_currency", money(sums[1] + sums[2] - sums[4]), "history_currency", money(sums[1] + sums[2]),
                    "history_currency_service", money(sums[1]), "history_currency_direct", money(0),
                    "history_currency_partner", money(sums[2]), "auth_pop", pop,
                    "tips", "订单完成后收入计入可提现余额，提现1-3个工作日到账");
        });
        auth("/api/user/get-a-info", r -> obj("a_info", r.u.aInfo));
        auth("/api/user/set-a-info", r -> {
            if (!r.has("a_account") || !r.has("a_name")) {
                throw err("请填写支付宝账号和真实姓名");
            }
            r.u.aInfo = obj("a_account", r.s("a_account"), "a_name", r.s("a_name"), "id_card", r.u.auth.getString("id_card"));
            return null;
        });
        auth("/api/user/withdraw", r -> {
            double amount = r.d("coin_num");
            double[] sums = sums(r.u.id);
            if (r.u.aInfo == null) {
                throw err("请先绑定提现账号");
            }
            if (amount <= 0) {
                throw err("请输入提现金额");
            }
            if (amount > sums[1] + sums[2] - sums[4] + 1e-9) {
                throw err("提现金额不能大于可提现余额");
            }
            ledger.add(obj("id", ++seq, "uid", r.u.id, "balance_type", 4, "cash", amount, "order_id", "", "remark", "提现",
                    "balance_type_name", "提现", "withdraw_account", r.u.aInfo.getString("a_account"), "cash_out_status", 1,
                    "third_order_id", "", "balance_desc", "提现至支付宝", "_time", now()));
            return null;
        });
        auth("/api/user/order-income-list", r -> {
            int bt = r.i("balance_type"), st = r.i("service_type");
            long[] range = monthRange(r.s("start_ym"), r.s("end_ym"));
            List<Object> list = new ArrayList<>();
            for (JSONObject e : latest(ledger, e -> e.getLongValue("uid") == r.u.id && e.getIntValue("balance_type") == bt
                    && e.getLongValue("_time") >= range[0] && e.getLongValue("_time") < range[1])) {
                JSONObject o = orders.get(e.getString("order_id"));
                if (st != 0 && (o == null || o.getIntValue("service_type") != st)) {
                    continue;
                }
                JSONObject b = pub(e);
                b.put("cash", money(e.getDoubleValue("cash")));
                b.put("create_time", fmt(e.getLongValue("_time")));
                b.put("update_time", fmt(e.getLongValue("_time")));
                b.put("thaw_time", "");
                b.put("receipt_count", e.getDoubleValue("cash"));
                list.add(obj("order_info", o == null ? null : orderJson(o, r.u),
                        "user_info", userJson(o == null ? r.u : users.get(o.getLongValue("uid"))), "balance_info", b));
            }
            return page(list, r);
        });
        auth("/api/user/feedback", r -> {
            if (!r.has("content")) {
                throw err("请输入反馈内容");
            }
            feedback.add(obj("uid", r.u.id, "feedback_type", r.s("feedback_type"), "content", r.s("content"),
                    "contact_info", r.s("contact_info"), "img_list", r.s("img_list"), "order_id", r.s("order_id"), "create_time", fmt(now())));
            return null;
        });
    }

    // ------------------------------------------------------------------ config

    Object config(Req r) {
        JSONArray types = new JSONArray(), cities = new JSONArray(), days = new JSONArray(), labels = new JSONArray();
        for (T t : TYPES) {
            JSONObject j = style(t);
            j.put("service_type", t.type);
            j.put("time_limit", t.hours);
            j.put("home_icon_url", "");
            j.put("commission_rate", COMMISSION);
            types.add(j);
        }
        for (String[] c : CITIES) {
            cities.add(obj("name", c[0], "latitude", c[1], "longitude", c[2]));
        }
        String[] names = {"今天", "明天", "后天"};
        for (int k = 0; k < 3; k++) {
            days.add(obj("desc", names[k], "ymd", new SimpleDateFormat("yyyy-MM-dd").format(new Date((now() + k * 86400L) * 1000))));
        }
        for (String[] l : LABELS) {
            labels.add(obj("title", l[0], "desc", Arrays.asList(l).subList(1, l.length)));
        }
        JSONArray rules = new JSONArray();
        rules.add(obj("title", "接单前取消", "desc", "服务者接单前取消订单，订单金额全额退还"));
        rules.add(obj("title", "服务开始2小时前取消", "desc", "免费取消，订单金额全额退还"));
        rules.add(obj("title", "服务开始前2小时内取消", "desc", "收取订单金额15%作为服务者的补偿"));
        JSONObject g = obj("privacy_arg_url", r.base + "/privacy/policy.html", "service_arg_url", r.base + "/privacy/user.html",
                "pay_order_rule", "下单后请保持电话畅通，服务者将在约定时间到达；服务开始前2小时可免费取消。",
                "accept_order_rule", "请在规定时间内确认接单，按时到达服务地点，到达后输入用户提供的到场码开始服务。",
                "user_confirm_rule", "服务者到达后，请将到场码告知服务者以开始服务。",
                "customer_service_link", "", "customer_service_wx", "", "default_avatar", "public/default-head.png", "video_cover", "",
                "ossImageUrl", r.base + "/" + BUCKET + "/", "ossSts", obj("endPoint", r.base, "bucket", BUCKET));
        g.put("cancel_rule", rules);
        g.put("hot_city", cities.subList(0, 4));
        g.put("open_city", cities);
        g.put("service_item_desc", types);
        g.put("service_start_time", days);
        g.put("user_label", labels);
        return g;
    }

    JSONObject inspect(String text) {
        String out = text.replaceAll("\\d{7,}", "*");
        for (String w : BANNED) {
            out = out.replaceAll("(?i)" + Pattern.quote(w), "*");
        }
        boolean pass = out.equals(text);
        return obj("is_pass", pass ? 1 : 0, "filtered_content", out, "pop_content", pass ? "" : "内容包含联系方式等敏感信息，已为您过滤");
    }

    void checkText(String text) {
        if (inspect(text).getIntValue("is_pass") == 0) {
            throw err("内容包含联系方式等敏感信息，请修改后再提交");
        }
    }

    // ------------------------------------------------------------------ users

    U newUser(String phone) {
        U u = new U();
        u.id = ++userSeq;
        for (String k : USER_STR) {
            u.info.put(k, "");
        }
        for (String k : USER_INT) {
            u.info.put(k, 0);
        }
        for (String k : GUIDE) {
            u.guide.put(k, 0);
        }
        u.info.put("id", u.id);
        u.info.put("account", phone);
        u.info.put("nickname", "用户" + phone.substring(phone.length() - 4));
        u.info.put("label", new JSONArray());
        u.info.put("register_time", fmt(now()));
        u.info.put("last_active", now());
        u.info.put("create_time", fmt(now()));
        u.info.put("vip_expired_time", 0L);
        u.info.put("parent_id", 0L);
        u.info.put("server_level", 1);
        u.info.put("price_mode", 1);
        u.auth.put("contact_info", phone);
        for (String k : new String[]{"img_url", "real_name", "id_card", "wx", "wx_qr_code"}) {
            u.auth.put(k, "");
        }
        u.auth.put("verify_status", 0);
        users.put(u.id, u);
        return u;
    }

    U user(long id) {
        U u = users.get(id);
        if (u == null) {
            throw err("用户不存在");
        }
        return u;
    }

    JSONObject userJson(U u) {
        if (u == null) {
            return null;
        }
        JSONObject j = (JSONObject) u.info.clone();
        int fans = 0;
        for (U x : users.values()) {
            fans += x.follows.contains(u.id) ? 1 : 0;
        }
        List<JSONObject> on = onServices(u, 0);
        int price = 0;
        for (JSONObject s : on) {
            price = price == 0 ? s.getIntValue("service_price") : Math.min(price, s.getIntValue("service_price"));
        }
        JSONObject stats = commentStats(u.id);
        j.put("fans_num", fans);
        j.put("photo_num", u.photos.size());
        j.put("service_items_count", on.size());
        j.put("price", price);
        j.put("score", stats.getIntValue("average"));
        j.put("online_status", now() - j.getLongValue("last_active") < 600 ? 1 : 0);
        return j;
    }

    JSONObject loginBean(U u, String token) {
        return obj("token", token, "user_info", userJson(u), "yun_info", yun(u), "guide_info", u.guide.clone());
    }

    JSONObject yun(U u) {
        return obj("accid", "ba" + u.id, "name", u.info.getString("nickname"), "neteaseToken", u.yunToken);
    }

    JSONObject authInfo(U u) {
        JSONObject a = (JSONObject) u.auth.clone();
        a.put("is_verified", verified(u) ? 1 : 0);
        return a;
    }

    boolean verified(U u) {
        return u.info.getIntValue("verify_status") == 1;
    }

    void setVerified(U u) {
        u.info.put("verify_status", 1);
    }

    void touch(U u) {
        u.info.put("update_time", fmt(now()));
    }

    void setCity(U u, String city) {
        if (!city.isEmpty() && !city.equals("未知")) {
            u.info.put("login_city_name", city);
        }
    }

    void setPoint(U u, Req r) {
        if (r.d("latitude") != 0 || r.d("longitude") != 0) {
            u.lat = r.d("latitude");
            u.lng = r.d("longitude");
        }
    }

    void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw err("验证码错误");
        }
        codes.remove(phone);
    }

    String randomNickname(int gender) {
        String[] a = {"清风", "晨光", "微澜", "南栀", "北辰", "星河", "云舒", "青禾"};
        String[] b = gender == 1 ? new String[]{"小姐姐", "姑娘", "小鹿", "小满"} : new String[]{"先生", "少年", "阿杰", "大叔"};
        return a[rnd.nextInt(a.length)] + b[rnd.nextInt(b.length)] + (10 + rnd.nextInt(90));
    }

    JSONArray labels(String joined) {
        JSONArray l = new JSONArray();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                l.add(s.trim());
            }
        }
        return l;
    }

    JSONObject photo(String url, String cover, int sort) {
        String lower = url.toLowerCase();
        boolean video = lower.matches(".*\\.(mp4|mov|avi|flv|3gp|wmv|rmvb|rm)$");
        return obj("id", ++seq, "img_url", url, "cover", cover, "f_type", video ? 2 : 1, "sort", sort);
    }

    JSONArray photos(U u) {
        JSONArray a = new JSONArray();
        for (JSONObject p : u.photos) {
            a.add(p.clone());
        }
        return a;
    }

    /** A relative OSS key becomes the URL the replacement serves it at. */
    /** Copies the given text fields, then avatar, age and label, where the request has them. */
    void putProfile(Req r, JSONObject i, String... keys) {
        for (String k : keys) {
            if (r.has(k)) {
                i.put(k, r.s(k));
            }
        }
        if (r.has("avatar")) {
            i.put("avatar", img(r, r.s("avatar")));
        }
        if (r.has("age")) {
            i.put("age", r.i("age"));
        }
        if (r.has("label")) {
            i.put("label", labels(r.s("label")));
        }
    }

    String img(Req r, String v) {
        if (v == null || v.isEmpty() || v.startsWith("http://") || v.startsWith("https://")) {
            return v == null ? "" : v;
        }
        return r.base + "/" + BUCKET + "/" + (v.startsWith("/") ? v.substring(1) : v);
    }

    JSONObject people(Req r, List<Long> ids) {
        List<Object> list = new ArrayList<>();
        for (Long id : ids) {
            U p = users.get(id);
            list.add(obj("location", location(r.u, p), "user_info", userJson(p)));
        }
        return page(list, r);
    }

    double distance(U a, U b) {
        return a.lat == 0 && a.lng == 0 || b.lat == 0 && b.lng == 0 ? Double.MAX_VALUE : haversine(a.lat, a.lng, b.lat, b.lng);
    }

    int km(U a, U b) {
        double d = b == null ? Double.MAX_VALUE : distance(a, b);
        return d == Double.MAX_VALUE ? 0 : (int) Math.round(d);
    }

    String location(U viewer, U p) {
        double d = distance(viewer, p);
        return d == Double.MAX_VALUE ? p.info.getString("login_city_name") : String.format("%.1fkm", d);
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Null when the 18-character ID number is well-formed (GB 11643 check digit, a real birth date) and a woman's. */
    static String idCardProblem(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return "请输入正确的身份证号";
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) {
            sum += (id.charAt(k) - '0') * w[k];
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            if (f.parse(id.substring(6, 14)).after(new Date()) || "10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
                return "请输入正确的身份证号";
            }
        } catch (java.text.ParseException e) {
            return "请输入正确的身份证号";
        }
        return (id.charAt(16) - '0') % 2 == 0 ? null : "请输入有效的女性身份证号码";
    }

    // ------------------------------------------------------------------ services

    static T type(int t) {
        for (T x : TYPES) {
            if (x.type == t) {
                return x;
            }
        }
        return null;
    }

    static JSONObject style(T t) {
        return obj("title", t.title, "desc", t.desc, "cover_url", "", "card_bg_url", "", "job_bg_url", "", "font_color", t.color);
    }

    JSONObject find(long uid, int type, int mode) {
        for (JSONObject s : services.values()) {
            if (s.getLongValue("uid") == uid && s.getIntValue("service_type") == type && s.getIntValue("price_mode") == mode) {
                return s;
            }
        }
        return null;
    }

    JSONObject placeholder(long uid, int type, int mode) {
        return obj("id", 0, "uid", uid, "service_type", type, "price_mode", mode, "service_price", 0, "switch_flag", 0,
                "remark", "", "drink_param", 0, "create_time", "", "update_time", "");
    }

    /** The user's items in the current price mode (switched on only, or all). */
    List<JSONObject> myServices(U u, boolean onOnly) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : services.values()) {
            if (s.getLongValue("uid") == u.id && s.getIntValue("price_mode") == u.info.getIntValue("price_mode")
                    && (!onOnly || s.getIntValue("switch_flag") == 1)) {
                l.add(s);
            }
        }
        return l;
    }

    /** What the home list and booking show: a provider's switched-on items (of one type, or all for 0). */
    List<JSONObject> onServices(U u, int type) {
        List<JSONObject> l = new ArrayList<>();
        if (u.info.getIntValue("gender") == 1) {
            for (JSONObject s : myServices(u, true)) {
                if (type == 0 || s.getIntValue("service_type") == type) {
                    l.add(s);
                }
            }
        }
        return l;
    }

    JSONObject svcJson(JSONObject s, int km) {
        T t = type(s.getIntValue("service_type"));
        boolean hourly = s.getIntValue("price_mode") == 1;
        int min = hourly ? t.hourMin : t.sessionMin, max = hourly ? t.hourMax : t.sessionMax;
        JSONObject j = (JSONObject) s.clone();
        j.put("service_desc", t.desc);
        j.put("service_location", km);
        j.put("service_start_time", "");
        j.put("service_end_time", "");
        j.put("time_limit", t.hours);
        j.put("sort", t.type);
        j.put("style_info", style(t));
        j.put("price_info", obj("time_limit", t.hours, "min", min, "max", max));
        j.put("drink_param_switch", t.drink);
        j.put("price_level", 1);
        // no base_price_config: the client's bean for its entries has no constructor its JSON parser can use, and nothing reads it
        j.put("base_price", String.valueOf(s.getIntValue("service_price")));
        j.put("extra_price", "0");
        return j;
    }

    // ------------------------------------------------------------------ orders

    Object payOrder(Req r, int payType) {
        int ot = r.i("order_type");
        JSONObject o = newOrder(r.u, ot);
        if (ot == 3) {
            JSONObject origin = orders.get(r.s("origin_order_id"));
            if (origin == null || origin.getLongValue("uid") != r.u.id || !paid(origin)
                    || origin.getIntValue("service_status") < 1 || origin.getIntValue("service_status") > 3) {
                throw err("当前订单不可加时");
            }
            int n = Math.max(r.i("number"), 1);
            for (String k : new String[]{"service_type", "server_uid", "price", "price_mode", "service_address", "detail_address",
                    "service_city", "latitude", "longitude", "contacts_name", "contacts_account"}) {
                o.put(k, origin.get(k));
            }
            o.put("_origin", origin.getString("order_id"));
            o.put("number", String.valueOf(n));
            o.put("amount", money(Double.parseDouble(origin.getString("price")) * n));
        } else if (ot == 1 || ot == 2) {
            T t = type(r.i("service_type"));
            if (t == null) {
                throw err("服务类型不存在");
            }
            JSONObject ad = null;
            for (JSONObject a : r.u.addresses) {
                if (a.getIntValue("id") == r.i("address_id")) {
                    ad = a;
                }
            }
            if (ad == null) {
                throw err("请填写服务地址和联系方式");
            }
            long start = parseStart(r.s("service_time_start"));
            if (start < 0) {
                throw err("请选择服务开始的时间");
            }
            if (start < now() - 60) {
                throw err("服务开始时间已过，请重新选择");
            }
            int n = r.i("number"), price, mode = 1;
            if (ot == 1) {
                U p = user(r.i("server_uid"));
                if (p == r.u) {
                    throw err("不能预约自己的服务");
                }
                List<JSONObject> on = onServices(p, t.type);
                if (on.isEmpty()) {
                    throw err("该服务暂不可预约");
                }
                price = on.get(0).getIntValue("service_price");
                mode = on.get(0).getIntValue("price_mode");
                o.put("server_uid", p.id);
                o.put("need_code", r.i("need_code") == 1 ? 1 : 0);
            } else {
                price = r.i("price") > 0 ? r.i("price") : t.hourMin;
                o.put("server_uid", -1);
                o.put("need_code", 0);
            }
            if (mode == 1 && n < t.hours) {
                throw err("该服务最少预约" + t.hours + "小时");
            }
            int hours = mode == 1 ? n : t.hours;
            checkText(r.s("remark"));
            o.put("service_type", t.type);
            o.put("price", String.valueOf(price));
            o.put("price_mode", mode);
            o.put("number", String.valueOf(hours));
            o.put("amount", money(mode == 1 ? price * (double) n : price));
            o.put("remark", r.s("remark"));
            o.put("service_time_start", start);
            o.put("service_time_end", start + hours * 3600L);
            o.put("service_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start * 1000)));
            for (String k : new String[]{"service_address", "detail_address", "service_city", "latitude", "longitude",
                    "contacts_name", "contacts_account"}) {
                o.put(k, ad.get(k));
            }
            o.put("confirm_code", String.format("%04d", rnd.nextInt(10000)));
        } else {
            throw err("订单类型错误");
        }
        orders.put(o.getString("order_id"), o);
        String no = o.getString("order_id");
        String payStr;
        if (payType == 1) {
            // The WeChat Pay parameters carry a random hex sign and a prepayid built from the
            // order number, not values obtained from WeChat Pay, so no real payment follows; the
            // order becomes paid only when payNotice is called.
            JSONObject wx = obj("appid", WX_APP_ID, "partnerid", "1900000109", "prepayid", "wx" + no, "package", "Sign=WXPay",
                    "noncestr", hex(16), "timestamp", String.valueOf(now()), "sign", hex(32).toUpperCase());
            wx.put("packageValue", "Sign=WXPay");
            payStr = wx.toJSONString();
        } else {
            // The Alipay order string likewise ends in random hex rather than an RSA2 signature
            // that Alipay could verify.
            payStr = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp="
                    + fmt(now()).replace(" ", "+") + "&version=1.0&biz_content=" + java.net.URLEncoder.encode(
                    obj("out_trade_no", no, "total_amount", o.getString("amount"), "subject", "预约服务").toJSONString())
                    + "&sign=" + hex(64);
        }
        return obj("tradeNo", no, "payStr", payStr, "type", payType, "appId", payType == 1 ? WX_APP_ID : "", "payContent", 0);
    }

    JSONObject newOrder(U u, int type) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"cancel_time", "cancel_type", "is_comment", "is_delay", "enable_urge", "lock", "need_code",
                "remind_time", "server_arrive", "server_confirm_limit_time", "service_status", "service_time_end",
                "service_time_start", "user_confirm_limit_time", "refund_status", "grab_confirm_limit_time", "price_mode", "service_type"}) {
            o.put(k, 0);
        }
        for (String k : new String[]{"amount", "confirm_code", "contacts_account", "contacts_name", "detail_address", "income_amount",
                "latitude", "longitude", "number", "price", "refuse_reason", "remark", "service_address", "service_city",
                "service_time", "err_msg", "refund_amount"}) {
            o.put(k, "");
        }
        o.put("id", ++seq);
        o.put("order_id", new SimpleDateFormat("yyyyMMdd").format(new Date(now() * 1000)) + String.format("%06d", seq));
        o.put("order_type", type);
        o.put("uid", u.id);
        o.put("server_uid", 0);
        o.put("income_amount", "0");
        o.put("refund_amount", "0");
        o.put("create_time", fmt(now()));
        o.put("update_time", fmt(now()));
        o.put("_paid", false);
        return o;
    }

    static final Pattern START = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{2})\\s*(\\d{1,2})[:：](\\d{1,2})");

    /** service_time_start as the client sends it: "yyyy-MM-dd HH:mm", or without the space. */
    static long parseStart(String s) {
        Matcher m = START.matcher(s);
        if (!m.find()) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
        return c.getTimeInMillis() / 1000;
    }

    boolean paid(JSONObject o) {
        return o.getBooleanValue("_paid");
    }

    Set<Object> hidden(JSONObject o) {
        if (!o.containsKey("_hidden")) {
            o.put("_hidden", new HashSet<>());
        }
        @SuppressWarnings("unchecked") Set<Object> s = (Set<Object>) o.get("_hidden");
        return s;
    }

    List<Object> applicants(JSONObject o) {
        if (!o.containsKey("_apply")) {
            o.put("_apply", new ArrayList<>());
        }
        @SuppressWarnings("unchecked") List<Object> l = (List<Object>) o.get("_apply");
        return l;
    }

    /** The order named by order_id; owner = only its customer may act. */
    JSONObject order(Req r, boolean owner) {
        JSONObject o = orders.get(r.s("order_id"));
        if (o == null || o.getIntValue("order_type") == 3 || owner && o.getLongValue("uid") != r.u.id) {
            throw err("订单不存在");
        }
        return o;
    }

    /** An order of this provider, in the given status (-1 = any). */
    JSONObject providerOrder(Req r, int status) {
        JSONObject o = order(r, false);
        if (o.getLongValue("server_uid") != r.u.id) {
            throw err("订单不存在");
        }
        if (status >= 0 && o.getIntValue("service_status") != status) {
            throw err("订单状态已变化，请刷新后重试");
        }
        return o;
    }

    void tick(JSONObject o) {
        if (!paid(o) || o.getIntValue("order_type") == 3) {
            return;
        }
        int st = o.getIntValue("service_status");
        double amount = Double.parseDouble(o.getString("amount"));
        if (st == 0 && now() >= o.getLongValue("grab_confirm_limit_time")) {
            cancel(o, "超时无人接单，订单已失效", 0, amount);
        } else if (st == 1 && now() >= o.getLongValue("server_confirm_limit_time")) {
            cancel(o, "服务者超时未接单，订单已失效", 0, amount);
        } else if (st == 3 && now() >= o.getLongValue("service_time_end")) {
            double income = amount * (1 - COMMISSION);
            o.put("service_status", 4);
            o.put("income_amount", money(income));
            o.put("update_time", fmt(now()));
            ledger.add(obj("id", ++seq, "uid", o.getLongValue("server_uid"), "balance_type", 1, "cash", income,
                    "order_id", o.getString("order_id"), "remark", "订单收入", "balance_type_name", "订单收入", "withdraw_account", "",
                    "cash_out_status", 2, "third_order_id", "", "balance_desc", type(o.getIntValue("service_type")).title, "_time", now()));
        }
    }

    void cancel(JSONObject o, String reason, int type, double refund) {
        o.put("service_status", 5);
        o.put("refuse_reason", reason);
        o.put("cancel_type", type);
        o.put("cancel_time", now());
        o.put("refund_amount", money(refund));
        o.put("refund_status", 1);
        o.put("update_time", fmt(now()));
    }

    void startService(JSONObject o) {
        int hours = o.getIntValue("price_mode") == 1 ? o.getIntValue("number") : type(o.getIntValue("service_type")).hours;
        o.put("service_status", 3);
        o.put("service_time_start", now());
        o.put("service_time_end", now() + hours * 3600L);
        o.put("update_time", fmt(now()));
    }

    JSONObject orderJson(JSONObject o, U viewer) {
        if (o == null) {
            return null;
        }
        JSONObject j = pub(o);
        j.put("style_info", style(type(o.getIntValue("service_type"))));
        // TaskDetailActivity counts this down as the seconds left to choose an applicant
        j.put("grab_confirm_limit_time", Math.max(0, o.getLongValue("grab_confirm_limit_time") - now()));
        if (viewer.id != o.getLongValue("uid")) {
            j.put("confirm_code", "");
        }
        return j;
    }

    JSONObject detail(JSONObject o, U viewer) {
        long other = viewer.id == o.getLongValue("uid") ? o.getLongValue("server_uid") : o.getLongValue("uid");
        U u = users.containsKey(other) ? users.get(other) : users.get(o.getLongValue("uid"));
        return obj("order_info", orderJson(o, viewer), "user_info", userJson(u), "current_time", now());
    }

    JSONObject orderList(Req r, Predicate<JSONObject> mine) {
        int st = r.i("service_status");
        List<Object> list = new ArrayList<>();
        for (JSONObject o : latest(orders.values(), o -> paid(o) && o.getIntValue("order_type") != 3 && mine.test(o)
                && !hidden(o).contains(r.u.id) && (st == 0 || o.getIntValue("service_status") == st)
                && (!r.has("is_comment") || o.getIntValue("is_comment") == r.i("is_comment")))) {
            list.add(detail(o, r.u));
        }
        return page(list, r);
    }

    JSONObject tasks(Req r) {
        boolean history = r.i("history") == 1;
        List<Object> list = new ArrayList<>();
        for (JSONObject o : latest(orders.values(), o -> paid(o) && o.getIntValue("order_type") == 2 && o.getLongValue("uid") == r.u.id
                && !hidden(o).contains(r.u.id) && (o.getIntValue("service_status") >= 4) == history
                // a task whose provider is chosen waits for her in the order list (the task list shows 0, 3, 4, 5)
                && o.getIntValue("service_status") != 1 && o.getIntValue("service_status") != 2)) {
            JSONArray avatars = new JSONArray();
            for (Object id : applicants(o)) {
                avatars.add(obj("avatar", users.get(((Number) id).longValue()).info.getString("avatar")));
            }
            list.add(obj("order_info", orderJson(o, r.u), "grab_order_info", obj("apply_count", avatars.size(), "user_avatar", avatars)));
        }
        return page(list, r);
    }

    JSONObject rushList(Req r) {
        String city = r.s("select_city");
        List<Object> list = new ArrayList<>();
        for (JSONObject o : latest(orders.values(), o -> paid(o) && o.getIntValue("order_type") == 2 && o.getLongValue("uid") != r.u.id
                && !hidden(o).contains(r.u.id) && (applicants(o).contains(r.u.id) || o.getIntValue("service_status") == 0
                && (city.isEmpty() || city.equals("未知") || city.equals(o.getString("service_city")))))) {
            list.add(obj("apply_status", applicants(o).contains(r.u.id) ? 1 : 0, "order_info", orderJson(o, r.u)));
        }
        return page(list, r);
    }

    // ------------------------------------------------------------------ comments and money

    JSONObject commentJson(JSONObject c) {
        JSONObject j = pub(c);
        long t = c.getLongValue("_time");
        long days = (now() - t) / 86400;
        j.put("time_desc", days == 0 ? "今天" : days + "天前");
        j.put("create_time", fmt(t));
        j.put("update_time", fmt(t));
        return j;
    }

    JSONObject ownComment(Req r) {
        for (JSONObject c : comments) {
            if (c.getString("id").equals(r.s("comment_id")) && c.getLongValue("uid") == r.u.id) {
                return c;
            }
        }
        throw err("评价不存在");
    }

    JSONObject commentStats(long uid) {
        int n = 0;
        double[] sum = new double[4];
        for (JSONObject c : comments) {
            if (c.getLongValue("server_uid") == uid) {
                n++;
                sum[0] += c.getIntValue("satisfied");
                sum[1] += c.getIntValue("attitude");
                sum[2] += c.getIntValue("skill");
                sum[3] += c.getIntValue("average");
            }
        }
        int d = Math.max(n, 1);
        return obj("count", n, "satisfied", Math.round(sum[0] / d), "attitude", Math.round(sum[1] / d),
                "skill", Math.round(sum[2] / d), "average", Math.round(sum[3] / d));
    }

    /** Ledger sums of a user by balance_type (1 order income, 2 share income, 4 withdrawals not failed). */
    double[] sums(long uid) {
        double[] s = new double[5];
        for (JSONObject e : ledger) {
            if (e.getLongValue("uid") == uid && e.getIntValue("cash_out_status") != 3) {
                s[e.getIntValue("balance_type")] += e.getDoubleValue("cash");
            }
        }
        return s;
    }

    /** [from, to) in seconds for "YYYY-M" bounds; 0 = unbounded. */
    static long[] monthRange(String from, String to) {
        long[] r = {Long.MIN_VALUE, Long.MAX_VALUE};
        String[] f = from.split("-"), t = to.split("-");
        if (f.length == 2 && t.length == 2) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim()) - 1, 1);
            r[0] = c.getTimeInMillis() / 1000;
            c.clear();
            c.set(Integer.parseInt(t[0].trim()), Integer.parseInt(t[1].trim()), 1);
            r[1] = c.getTimeInMillis() / 1000;
        }
        return r;
    }

    // ------------------------------------------------------------------ helpers

    long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    static String fmt(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    String hex(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) {
            b.append(Integer.toHexString(rnd.nextInt(16)));
        }
        return b.toString();
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int k = 0; k < kv.length; k += 2) {
            o.put((String) kv[k], kv[k + 1]);
        }
        return o;
    }

    /** A copy without the replacement's own "_" fields. */
    static JSONObject pub(JSONObject o) {
        JSONObject j = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                j.put(e.getKey(), e.getValue());
            }
        }
        return j;
    }

    /** Matching items, newest first. */
    static List<JSONObject> latest(java.util.Collection<JSONObject> all, Predicate<JSONObject> keep) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : all) {
            if (keep.test(o)) {
                l.add(0, o);
            }
        }
        return l;
    }

    static JSONObject page(List<Object> all, Req r) {
        int p = Math.max(r.i("page"), 1), from = Math.min((p - 1) * PAGE, all.size()), to = Math.min(from + PAGE, all.size());
        return obj("list", new ArrayList<>(all.subList(from, to)), "next", to < all.size() ? p + 1 : 0);
    }
}
