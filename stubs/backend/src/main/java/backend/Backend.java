/*
 * The replacement of the app's backend for runs and tests: a small working server on the JDK's
 * HttpServer, bound to 127.0.0.1, with its state in memory. It serves the app's /api/... endpoints
 * (Api), is the OSS endpoint the config names (PutObject, the image-persist request, GET of the
 * stored objects), the agreement pages, and two notices only an outside party sends: the payment
 * provider's "order paid" and the WeChat official account's "user subscribed".
 * Start it with `main [port]` (0 or nothing = a free port) or Backend.start(port) from a test.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    private final HttpServer server;
    private final ExecutorService pool;
    private final Api api = new Api();
    // OSS objects by key (bucket stripped), with their content types
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a replacement on 127.0.0.1:port (0 = a free port). */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code the replacement made for this phone (also printed on its console), or null. */
    public String lastCode(String phone) {
        return api.lastCode(phone);
    }

    /** The payment provider's notice that the order with this tradeNo (= order_id) is paid. */
    public boolean payNotice(String tradeNo) {
        return api.payNotice(tradeNo);
    }

    /** Moves the replacement's clock on, for its timers (confirm deadlines, end of service). */
    public void advanceClock(long seconds) {
        api.advanceClock(seconds);
    }

    /** Releases a build: /api/config/pop offers it from now on (updateType 1 = forced). */
    public void release(String version, int updateType, String content, String downloadUrl) {
        api.release(version, updateType, content, downloadUrl);
    }

    /** The feedback users sent, oldest first, as a JSON array. */
    public String feedback() {
        return api.feedbackJson();
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend replacement listening on " + b.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            if (path.startsWith("/api/")) {
                Map<String, String> params = form(query);
                params.putAll(form(new String(body, StandardCharsets.UTF_8)));
                Object env = api.call(path, ex.getRequestHeaders().getFirst("Authorization"), params, base,
                        ex.getRequestHeaders().getFirst("version"));
                send(ex, 200, "application/json;charset=utf-8",
                        JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect));
            } else if (path.equals("/payment-provider/notify")) {
                Map<String, String> params = form(query);
                params.putAll(form(new String(body, StandardCharsets.UTF_8)));
                boolean ok = api.payNotice(params.get("trade_no"));
                send(ex, ok ? 200 : 404, "text/plain", ok ? "success" : "unknown trade_no");
            } else if (path.equals("/wechat-oa/subscribe")) {
                boolean ok = api.subscribe(form(query).get("uid"));
                send(ex, ok ? 200 : 404, "text/html;charset=utf-8", ok ? page("关注成功", "您已关注公众号") : "unknown uid");
            } else if (PAGES.containsKey(path)) {
                String[] p = PAGES.get(path);
                send(ex, 200, "text/html;charset=utf-8", page(p[0], p[1]));
            } else {
                oss(ex, method, path, query, body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t));
        }
    }

    // The OSS endpoint: path style /<bucket>/<key> (the SDK's form for an IP host), or /<key>.
    private void oss(HttpExchange ex, String method, String path, String query, byte[] body) throws IOException {
        String key = path.substring(1);
        if (key.startsWith(Api.BUCKET + "/")) {
            key = key.substring(Api.BUCKET.length() + 1);
        }
        ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        if (method.equals("PUT") && !key.isEmpty()) {
            objects.put(key, body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            types.put(key, type == null ? "application/octet-stream" : type);
            ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            send(ex, 200, null, null);
        } else if (method.equals("POST") && query != null && query.contains("x-oss-process")) {
            // image persist: "x-oss-process=<steps>|sys/saveas,o_<base64 key>,b_<base64 bucket>";
            // the replacement stores the source bytes under the target key (no image processing).
            String text = URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8");
            int o = text.indexOf("saveas,o_");
            int b = text.indexOf(",b_", o);
            if (o < 0 || !objects.containsKey(key)) {
                send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>");
                return;
            }
            String target = new String(Base64.getDecoder().decode(text.substring(o + 9, b < 0 ? text.length() : b).trim()),
                    StandardCharsets.UTF_8);
            objects.put(target, objects.get(key));
            types.put(target, types.get(key));
            send(ex, 200, "application/json", "{}");
        } else if ((method.equals("GET") || method.equals("HEAD")) && objects.containsKey(key)) {
            byte[] data = objects.get(key);
            ex.getResponseHeaders().add("Content-Type", types.get(key));
            ex.sendResponseHeaders(200, method.equals("HEAD") ? -1 : data.length == 0 ? -1 : data.length);
            if (!method.equals("HEAD")) {
                ex.getResponseBody().write(data);
            }
            ex.close();
        } else {
            send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>");
        }
    }

    private static final Map<String, String[]> PAGES = new HashMap<>();

    static {
        PAGES.put("/privacy/policy.html", new String[]{"隐私政策", "我们仅为提供预约服务收集必要的信息，不会向第三方出售您的个人信息。"});
        PAGES.put("/privacy/user.html", new String[]{"用户协议", "使用本服务即表示您同意遵守平台的预约、支付与取消规则。"});
        PAGES.put("/privacy/personal-info/index.html", new String[]{"已收集个人信息清单", "手机号、昵称、头像、服务地址与联系人、订单记录、位置信息（用于匹配同城服务）。"});
        PAGES.put("/privacy/sdk.html", new String[]{"第三方共享个人信息清单", "支付（微信支付、支付宝）：订单号与金额；地图定位：位置信息；即时通讯：用户标识与消息内容。"});
        PAGES.put("/share.html", new String[]{"邀请好友", "邀请好友注册并完成订单，即可获得分享收益。"});
        PAGES.put("/partner.html", new String[]{"合伙人计划", "成为合伙人，推荐服务者入驻可获得收益。"});
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] data = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (type != null) {
            ex.getResponseHeaders().add("Content-Type", type);
        }
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
        ex.close();
    }
}
