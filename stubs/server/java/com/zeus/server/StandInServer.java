package com.zeus.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the SDK's server (the service behind RemoteApi, which this project cannot reach).
 * A JDK HttpServer on the localhost port of the settings' apiHost, with one route per RemoteApi
 * method at the path of its entry in src/main/assets/zeus_settings.json. Answers are computed from
 * the request, the data files server_data.json and server_config.json, and the state kept here
 * (users and tokens, redeemed keys, orders and whether delivered, cash-out records).
 */
public final class StandInServer {

    private static final String SETTINGS = "src/main/assets/zeus_settings.json";

    private static HttpServer server;

    private static int port;

    /** path -> entry key of the settings */
    private static final Map<String, String> routes = new HashMap<>();

    private static JSONObject data;

    private static JSONObject config;

    private static final Map<String, User> usersByOpenId = new HashMap<>();

    private static final Map<String, User> usersByToken = new HashMap<>();

    private static final Set<String> redeemedKeys = new HashSet<>();

    private StandInServer() {
    }

    /**
     * Starts the server once per JVM.
     */
    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        try {
            JSONObject settings = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8));
            String host = settings.getString("apiHost");
            port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
            JSONObject entries = settings.getJSONObject("entries");
            for (String key : entries.keySet()) {
                routes.put(new URL(entries.getString(key)).getPath(), key);
            }
            data = readResource("/server_data.json");
            config = readResource("/server_config.json");
            HttpServer httpServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            httpServer.createContext("/", StandInServer::handle);
            httpServer.start();
            server = httpServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JSONObject readResource(String name) throws IOException {
        try (InputStream is = StandInServer.class.getResourceAsStream(name)) {
            return JSON.parseObject(new String(is.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Runs on the server's one dispatcher thread, so the state needs no locking.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        String key = routes.get(exchange.getRequestURI().getPath());
        byte[] in = exchange.getRequestBody().readAllBytes();
        byte[] out;
        if (key == null) {
            out = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, out.length);
        } else {
            JSONObject body = in.length > 0 ? JSON.parseObject(new String(in, StandardCharsets.UTF_8)) : new JSONObject();
            User user = usersByToken.get(exchange.getRequestHeaders().getFirst("token"));
            out = answer(key, body, user).toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
        }
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject answer(String key, JSONObject body, User user) {
        switch (key) {
            case "login":
                return login(body.getString("openId"));
            case "core_entry":
                return result(true, "ok", entryList());
            case "config_key_value":
                return result(true, "ok", config.getJSONObject("keyValues"));
            case "config_condition":
                return result(true, "ok", config.getJSONArray("conditions"));
            default:
                break;
        }
        boolean codeShape = key.equals("pay_order_upload") || key.startsWith("cash_out");
        if (user == null) {
            return codeShape ? code(0, "用户未登录", null) : result(false, "用户未登录", null);
        }
        switch (key) {
            case "cd_key":
                return useCdKey(body.getString("cdKey"));
            case "pay_order_query":
                JSONArray paid = new JSONArray();
                for (JSONObject order : user.orders.values()) {
                    if (!user.delivered.contains(order.getString("zeusOrderId"))) {
                        paid.add(order);
                    }
                }
                return result(true, "ok", paid);
            case "pay_order_complete":
                String orderId = body.getString("zeusOrderId");
                if (!user.orders.containsKey(orderId)) {
                    return result(false, "订单不存在", null);
                }
                user.delivered.add(orderId);
                return result(true, "ok", null);
            case "pay_order_upload":
                return uploadOrder(user, body);
            case "certification":
                return result(true, "ok", certify(body.getString("realName"), body.getString("idCard")));
            case "user_portrait":
                return result(true, "ok", data.getJSONObject("portraits").getJSONObject(user.group));
            case "cash_out":
                return cashOut(user, body.getIntValue("itemId"));
            default:
                // cash_out_history
                return code(1, "ok", user.cashOuts);
        }
    }

    private static JSONObject result(boolean success, String message, Object value) {
        JSONObject object = new JSONObject();
        object.put("success", success);
        object.put("message", message);
        object.put("data", value);
        return object;
    }

    private static JSONObject code(int code, String msg, Object value) {
        JSONObject object = new JSONObject();
        object.put("code", code);
        object.put("msg", msg);
        object.put("data", value);
        return object;
    }

    /**
     * A new openId becomes a user with a new token; groups are handed out in turn.
     */
    private static JSONObject login(String openId) {
        if (openId == null || openId.isEmpty()) {
            return result(false, "openId为空", null);
        }
        User user = usersByOpenId.get(openId);
        if (user == null) {
            JSONArray groups = data.getJSONArray("userGroups");
            int n = usersByOpenId.size();
            user = new User(String.valueOf(100001 + n), UUID.randomUUID().toString(), groups.getString(n % groups.size()));
            usersByOpenId.put(openId, user);
            usersByToken.put(user.token, user);
        }
        JSONObject info = new JSONObject();
        info.put("userId", user.id);
        info.put("token", user.token);
        info.put("userList", user.group);
        return result(true, "ok", info);
    }

    /**
     * Base64 of the UTF-8 JSON array of {key, version, url}, one item per route.
     */
    private static String entryList() {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> route : routes.entrySet()) {
            JSONObject entry = new JSONObject();
            entry.put("key", route.getValue());
            entry.put("version", "v1");
            entry.put("url", "http://localhost:" + port + route.getKey());
            list.add(entry);
        }
        return Base64.getEncoder().encodeToString(list.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A key redeems once; success answers what it grants as the message.
     */
    private static JSONObject useCdKey(String key) {
        String grants = key != null ? data.getJSONObject("cdKeys").getString(key) : null;
        if (grants == null) {
            return result(false, "兑换码无效", null);
        }
        if (!redeemedKeys.add(key)) {
            return result(false, "兑换码已被使用", null);
        }
        return result(true, grants, null);
    }

    private static JSONObject uploadOrder(User user, JSONObject body) {
        String orderId = body.getString("zeusOrderId");
        if (orderId == null || orderId.isEmpty()) {
            return code(0, "订单号为空", null);
        }
        JSONObject order = new JSONObject();
        for (String field : new String[]{"zeusOrderId", "productId", "productName", "price"}) {
            order.put(field, body.get(field));
        }
        user.orders.put(orderId, order);
        return code(1, "ok", order);
    }

    /**
     * The age comes from the birth date in an 18-digit id card number.
     */
    private static JSONObject certify(String realName, String idCard) {
        JSONObject value = new JSONObject();
        value.put("isok", false);
        if (realName != null && !realName.isEmpty() && idCard != null && idCard.matches("\\d{17}[\\dXx]")) {
            try {
                LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                value.put("isok", true);
                value.put("age", Period.between(birth, LocalDate.now()).getYears());
            } catch (RuntimeException e) {
                // not a date: isok stays false
            }
        }
        return value;
    }

    /**
     * Each cash-out item of the data file can be cashed once per user.
     */
    private static JSONObject cashOut(User user, int itemId) {
        for (int i = 0; i < data.getJSONArray("cashOutItems").size(); i++) {
            JSONObject item = data.getJSONArray("cashOutItems").getJSONObject(i);
            if (item.getIntValue("id") == itemId) {
                for (int j = 0; j < user.cashOuts.size(); j++) {
                    if (user.cashOuts.getJSONObject(j).getIntValue("id") == itemId) {
                        return code(0, "该档位已提现", null);
                    }
                }
                JSONObject record = new JSONObject();
                record.put("id", itemId);
                record.put("cash", item.getIntValue("cash"));
                record.put("state", true);
                record.put("time", System.currentTimeMillis());
                user.cashOuts.add(record);
                return code(1, "ok", record);
            }
        }
        return code(0, "提现档位不存在", null);
    }

    private static final class User {

        final String id;
        final String token;
        final String group;
        final Map<String, JSONObject> orders = new LinkedHashMap<>();
        final Set<String> delivered = new HashSet<>();
        final JSONArray cashOuts = new JSONArray();

        User(String id, String token, String group) {
            this.id = id;
            this.token = token;
            this.group = group;
        }
    }
}
