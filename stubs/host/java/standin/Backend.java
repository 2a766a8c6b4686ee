// Stand-in for the SDK's backend (a sign-in and order service, not to be had here): an HTTP server
// on 127.0.0.1 at the port of the manifest's checkUrl_0. It checks each POST's sign with the
// manifest's secret (the ip URL with ipsecret) and answers {code, msg, result, timestamp}, computed
// from the request and what it keeps in memory: accounts, sms codes, used auth codes, orders.
package standin;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvilin.commonpay.config.PayUrl;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.loginlibrary.config.LoginUrl;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiFunction;

import javax.xml.parsers.DocumentBuilderFactory;

public final class Backend {
    private static final int GUEST = 0, PHONE = 4, WECHAT = 8, ALI = 9, QQ = 19;
    private static final Map<String, String[]> PLACES = Map.of(
            "127.0.0.1", new String[]{"Localhost", "Loopback"},
            "0:0:0:0:0:0:0:1", new String[]{"Localhost", "Loopback"});
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    private static String secret;
    private static String ipSecret;
    private static String ipPath;
    private static String checkUrl;
    private static final Map<String, BiFunction<Map<String, String>, String, Map<String, Object>>> routes = new HashMap<>();
    private static final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private static final Map<String, Account> byIdentity = new HashMap<>();
    private static final Map<String, Account> byToken = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Set<String> usedAuthCodes = new HashSet<>();
    private static int users = 10000;
    private static int orders;

    private static final class Account {
        final String userId = String.valueOf(++users);
        final String token = hex(16);
        final String firstName;
        final Map<Integer, String> bound = new TreeMap<>();
        boolean deleted;

        Account(String firstName) {
            this.firstName = firstName;
        }
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            Properties config = new Properties();
            try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
                config.load(in);
            }
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(config.getProperty("android_merged_manifest"))).getElementsByTagName("meta-data");
            Map<String, String> meta = new HashMap<>();
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                meta.put(e.getAttribute("android:name"), e.getAttribute("android:value"));
            }
            secret = meta.get("secret");
            ipSecret = meta.get("ipsecret");
            checkUrl = meta.get("checkUrl_0");
            URI check = URI.create(checkUrl);
            ipPath = URI.create(meta.get("getip_url_0")).getPath();
            addRoutes(check.getPath(), URI.create(meta.get("mj_report_url")).getPath());
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), check.getPort()), 0);
            server.createContext("/", Backend::handle);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** How many POSTs arrived at this path. */
    public static synchronized int count(String path) {
        return received(path).size();
    }

    /** The form fields of each POST to this path, oldest first. */
    public static synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    private static void addRoutes(String check, String report) {
        routes.put(check + URLConfig.g_checkUrlHeart, (f, ip) -> ok(null));
        routes.put(ipPath, (f, ip) -> place(ip));
        routes.put(check + LoginUrl.g_checkUrlGuestLogin, (f, ip) -> login(GUEST, f.get("imei"), "imei", "Guest"));
        routes.put(check + LoginUrl.g_checkUrlSendLoginSmsCode, (f, ip) -> smsCode(f.get("phone")));
        routes.put(check + LoginUrl.g_checkUrlSendVerifyCode, (f, ip) -> ok(Map.of("code", hex(2))));
        routes.put(check + LoginUrl.g_checkUrlSendMobileLogin, (f, ip) -> phoneLogin(f.get("phone"), f.get("code")));
        routes.put(check + LoginUrl.g_checkUrlWeChatLogin, (f, ip) -> weChatLogin(f.get("code")));
        routes.put(check + LoginUrl.g_checkUrlQQLogin, (f, ip) -> empty(f.get("access_token"))
                ? error(400, "missing access_token") : login(QQ, f.get("open_id"), "open_id", "QQ"));
        routes.put(check + LoginUrl.g_checkUrlLoginTalvilin, (f, ip) -> ownLogin(f.get("token"), f.get("user_id")));
        routes.put(check + LoginUrl.g_checkUrlAutoLogin, (f, ip) -> ownLogin(f.get("token"), null));
        routes.put(check + LoginUrl.g_checkUrlBind, (f, ip) -> bind(f, true));
        routes.put(check + LoginUrl.g_checkUrlUnBind, (f, ip) -> bind(f, false));
        routes.put(check + LoginUrl.g_checkUrlUserDel, (f, ip) -> markDeleted(f.get("token"), true));
        routes.put(check + LoginUrl.g_checkUrlUserCancelDel, (f, ip) -> markDeleted(f.get("token"), false));
        routes.put(check + PayUrl.g_checkUrlRecharge, (f, ip) -> recharge(f));
        for (String path : new String[]{URLConfig.g_activateReportUrl, URLConfig.g_stepReportUrl,
                URLConfig.g_sdkStepRepostUrl, URLConfig.g_adCashRepostUrl}) {
            routes.put(report + path, (f, ip) -> ok(Map.of("count", count(report + path))));
        }
    }

    private static synchronized void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> reply;
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                Map<String, Object> asked = new LinkedHashMap<>();
                asked.put("path", path);
                asked.put("query", exchange.getRequestURI().getQuery());
                reply = ok(asked);
            } else {
                Map<String, String> form = readForm(exchange);
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(form);
                var route = routes.get(path);
                if (!sign(form, path.equals(ipPath) ? ipSecret : secret).equals(form.get("sign"))) {
                    reply = error(401, "bad sign");
                } else if (route == null) {
                    reply = error(404, "no such path");
                } else {
                    reply = route.apply(form, exchange.getRemoteAddress().getAddress().getHostAddress());
                }
            }
        } catch (Exception e) {
            reply = error(500, String.valueOf(e));
        }
        System.out.println("Backend " + path + " -> " + reply.get("code"));
        try (exchange) {
            byte[] body = new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Object> place(String ip) {
        String[] place = PLACES.getOrDefault(ip, new String[]{"Unknown", "Unknown"});
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ip", ip);
        result.put("city", place[0]);
        result.put("region", place[1]);
        result.put("timestamp", now());
        return ok(result);
    }

    private static Map<String, Object> smsCode(String phone) {
        if (empty(phone)) {
            return error(400, "missing phone");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        return ok(Map.of("phone", phone, "code", code));
    }

    private static Map<String, Object> phoneLogin(String phone, String code) {
        if (empty(phone) || empty(code)) {
            return error(400, empty(phone) ? "missing phone" : "missing code");
        }
        if (!code.equals(smsCodes.get(phone))) {
            return error(403, "wrong code");
        }
        smsCodes.remove(phone);
        return login(PHONE, phone, "phone", "Phone");
    }

    // The WeChat app stand-in issues codes as "<openid>.<random>"; each is good once.
    private static Map<String, Object> weChatLogin(String code) {
        if (empty(code)) {
            return error(400, "missing code");
        }
        int dot = code.indexOf('.');
        if (dot <= 0 || dot == code.length() - 1) {
            return error(403, "invalid auth code");
        }
        if (!usedAuthCodes.add(code)) {
            return error(403, "auth code already used");
        }
        return login(WECHAT, code.substring(0, dot), "code", "WeChat");
    }

    // One account per identity (channel and its id); the first login on an identity makes it.
    private static Map<String, Object> login(int chanle, String id, String field, String name) {
        if (empty(id)) {
            return error(400, "missing " + field);
        }
        Account account = byIdentity.get(chanle + ":" + id);
        if (account == null) {
            account = new Account(name);
            account.bound.put(chanle, id);
            byIdentity.put(chanle + ":" + id, account);
            byToken.put(account.token, account);
        }
        return accountReply(account, id);
    }

    private static Map<String, Object> ownLogin(String token, String userId) {
        Account account = byToken.get(token);
        if (account == null) {
            return error(401, "bad token");
        }
        if (!empty(userId) && !userId.equals(account.userId)) {
            return error(401, "token is not user " + userId + "'s");
        }
        return accountReply(account, null);
    }

    private static Map<String, Object> bind(Map<String, String> form, boolean bind) {
        Account account = byToken.get(form.get("token"));
        String id = form.get("platformId");
        if (account == null || empty(id)) {
            return account == null ? error(401, "bad token") : error(400, "missing platformId");
        }
        int chanle = Integer.parseInt(form.get("chanle"));
        String identity = chanle + ":" + id;
        Account owner = byIdentity.get(identity);
        if (bind && owner != null && owner != account) {
            return error(409, "already bound to another account");
        }
        if (bind && owner == null && account.bound.containsKey(chanle)) {
            return error(409, "account already has an id on chanle " + chanle);
        }
        if (!bind && owner != account) {
            return error(404, "not bound to this account");
        }
        if (bind) {
            account.bound.put(chanle, id);
            byIdentity.put(identity, account);
        } else {
            account.bound.remove(chanle);
            byIdentity.remove(identity);
        }
        return accountReply(account, id);
    }

    private static Map<String, Object> markDeleted(String token, boolean deleted) {
        Account account = byToken.get(token);
        if (account == null) {
            return error(401, "bad token");
        }
        if (account.deleted == deleted) {
            return error(409, deleted ? "already marked for deletion" : "not marked for deletion");
        }
        account.deleted = deleted;
        return ok(Map.of("user_id", account.userId, "deleted", deleted));
    }

    private static Map<String, Object> recharge(Map<String, String> form) {
        for (String field : new String[]{"app_order_id", "product_id", "amount"}) {
            if (empty(form.get(field))) {
                return error(400, "missing " + field);
            }
        }
        if (!(Double.parseDouble(form.get("amount")) > 0)) {
            return error(400, "bad amount");
        }
        if (!empty(form.get("token")) && !byToken.containsKey(form.get("token"))) {
            return error(401, "bad token");
        }
        String orderId = now() + String.format("%04d", ++orders);
        String chanle = String.valueOf(form.get("chanle"));
        Map<String, String> signData = new LinkedHashMap<>();
        if (chanle.equals(String.valueOf(ALI))) {
            signData.put("pay_sign_info", "out_trade_no=" + orderId + "&app_order_id=" + form.get("app_order_id")
                    + "&product_id=" + form.get("product_id") + "&total_amount=" + form.get("amount"));
        } else if (chanle.equals(String.valueOf(WECHAT))) {
            signData.put("prepayid", "wx" + orderId + hex(4));
            signData.put("partnerid", form.get("app_id"));
            signData.put("timestamp", String.valueOf(now()));
            signData.put("noncestr", hex(16));
        } else {
            return error(400, "unsupported chanle " + chanle);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("order_id", orderId);
        result.put("app_order_id", form.get("app_order_id"));
        result.put("product_id", form.get("product_id"));
        result.put("amount", form.get("amount"));
        result.put("pay_sign", sign(signData, secret));
        result.put("pay_sign_data", signData);
        return ok(result);
    }

    // The account in result; the profile fields also beside it, where the app reads them.
    private static Map<String, Object> accountReply(Account account, String platformId) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("avatar", checkUrl + "/avatar/" + account.userId);
        profile.put("familyName", account.userId);
        profile.put("firstName", account.firstName);
        profile.put("fullName", account.firstName + " " + account.userId);
        profile.put("platformId", platformId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("user_id", account.userId);
        result.put("token", account.token);
        result.putAll(profile);
        result.put("bound", new TreeMap<>(account.bound));
        result.put("deleted", account.deleted);
        Map<String, Object> reply = ok(result);
        reply.putAll(profile);
        return reply;
    }

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("msg", "ok");
        reply.put("result", result);
        reply.put("timestamp", now());
        return reply;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> reply = ok(null);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    // MD5 of the fields but sign, sorted by name as k=v joined by &, then &key=<secret>.
    private static String sign(Map<String, String> form, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.append("key=").append(key).toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
