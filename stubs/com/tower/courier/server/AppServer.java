/*
 * Stand-in for the courier app's server (the address of the setting courier.app.server), which
 * can't be had. A small HTTP server on this machine: every call is a POST of one JSON body to
 * /<MethodName>, answered as {IsSuccess, Code, Message, RespTime, Data} from in-memory data seeded
 * from server-data.json beside this file. It accepts any Signature, issues a token at Login and
 * answers Code 401 to a call that needs a login and carries no token it issued, or an expired one.
 * Start it with `mvn -B -q compile exec:java -Dexec.mainClass=com.tower.courier.server.AppServer
 * -Dexec.arguments=8080`, or in-process with start(0).
 */
package com.tower.courier.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AppServer {

    /** One API method: reads and changes the data, and gives the envelope's Data. */
    public interface Method {
        Object answer(Call call);
    }

    /** A call's parameters, the logged-in account (null on a method that needs no login) and the server's own address. */
    public static class Call {
        public final JsonObject params;
        public final JsonObject account;
        public final String baseUrl;

        Call(JsonObject params, JsonObject account, String baseUrl) {
            this.params = params;
            this.account = account;
            this.baseUrl = baseUrl;
        }

        public String param(String name) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    /** Thrown by a method to answer with a Code other than 200 and this message. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Random RANDOM = new Random();
    /** How many rows a page of a list holds. */
    private static final int PAGE_SIZE = 10;
    /** The dispatch table: method name to method, and the methods that need no login. */
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final JsonObject data;
    /** Issued tokens: token to {AccountId, Expires (millis)}. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private HttpServer http;

    public AppServer() {
        try (InputStream in = AppServer.class.getResourceAsStream("server-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AccountMethods.addTo(this);
        HomeMethods.addTo(this);
        WalletMethods.addTo(this);
        SettingsMethods.addTo(this);
        LockerMethods.addTo(this);
        HttpBoxMethods.addTo(this);
        MessageMethods.addTo(this);
        OrderMethods.addTo(this);
        MqttBoxMethods.addTo(this);
        LeaseMethods.addTo(this);
        ScanMethods.addTo(this);
    }

    public void on(String name, boolean needsLogin, Method method) {
        methods.put(name, method);
        open.put(name, !needsLogin);
    }

    /** The method that answers this name, e.g. to put it back after answering it otherwise for a while. */
    public Method method(String name) {
        return methods.get(name);
    }

    /** A table of the data, e.g. "Accounts": changes to its rows stay. */
    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first row of a table whose field has this value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized String issueToken(String accountId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("AccountId", accountId);
        session.addProperty("Expires", System.currentTimeMillis() + data.get("TokenMinutes").getAsLong() * 60000L);
        tokens.put(token, session);
        return token;
    }

    public synchronized long tokenExpiry(String token) {
        return tokens.get(token).get("Expires").getAsLong();
    }

    /** A new order's pickup code: 8 digits that no order has. */
    public String newPickupCode() {
        String code;
        do {
            code = String.format("%08d", RANDOM.nextInt(100000000));
        } while (find("Orders", "PickupCode", code) != null);
        return code;
    }

    /**
     * Adds an order: put in now (see putIn), or left in its open cell (Status 0, no pickup code or time
     * yet) until the locker confirms it.
     */
    public JsonObject addOrder(String sendOrderId, String accountId, String expressNo, String companyId, String receiver, String deviceSn, String cellSn, boolean putIn) {
        JsonObject order = new JsonObject();
        order.addProperty("SendOrderId", sendOrderId);
        order.addProperty("AccountId", accountId);
        order.addProperty("ExpressNo", expressNo);
        order.addProperty("ExpressCompanyId", companyId);
        order.addProperty("ReceiverMobile", receiver);
        order.addProperty("DeviceGroupSN", deviceSn);
        order.addProperty("CellSN", cellSn);
        order.addProperty("PickupCode", "");
        order.addProperty("Status", 0);
        order.addProperty("ExpressInTime", "");
        if (putIn) {
            putIn(order);
        }
        table("Orders").add(order);
        return order;
    }

    /** The order waits for pickup (Status 1) with a new pickup code, put in now. */
    public void putIn(JsonObject order) {
        order.addProperty("Status", 1);
        order.addProperty("PickupCode", newPickupCode());
        order.addProperty("ExpressInTime", now(System.currentTimeMillis()));
    }

    /** Adds the pickup SMS of an order, of this send status, sent when the order was put in. */
    public JsonObject addSms(String uniqueId, JsonObject order, int status) {
        JsonObject sms = new JsonObject();
        sms.addProperty("UniqueId", uniqueId);
        for (String field : new String[]{"AccountId", "ExpressNo", "ReceiverMobile", "ExpressCompanyId", "PickupCode"}) {
            sms.add(field, order.get(field));
        }
        sms.addProperty("SmsSendStatus", status);
        sms.addProperty("MsgStatus", status);
        sms.add("Time", order.get("ExpressInTime"));
        table("SmsRecords").add(sms);
        return sms;
    }

    /** Takes the latest code sent to the phone for this use; a wrong or missing one is refused. */
    public void useCheckCode(String phone, String type, String code) {
        JsonArray codes = table("CheckCodes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject sms = codes.get(i).getAsJsonObject();
            if (sms.get("Phone").getAsString().equals(phone) && sms.get("CheckCodeType").getAsString().equals(type)) {
                if (sms.get("CheckCode").getAsString().equals(code)) {
                    codes.remove(i);
                    return;
                }
                break;
            }
        }
        throw new Refusal(400, "验证码错误");
    }

    public static String now(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The answer {ExcuteResult, ExcuteMsg} that the app reads of a method that does something. */
    public static JsonObject done(boolean result, String message) {
        JsonObject done = new JsonObject();
        done.addProperty("ExcuteResult", result);
        done.addProperty("ExcuteMsg", message);
        return done;
    }

    /** Whether the row belongs to the caller's account. */
    public static boolean mine(JsonElement row, Call call) {
        return row.getAsJsonObject().get("AccountId").getAsString().equals(call.account.get("AccountId").getAsString());
    }

    /** The page asked for (Page from 1; below 1 counts as 1) of the rows, PAGE_SIZE a page. */
    public static JsonArray page(Iterable<? extends JsonElement> rows, Call call) {
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        JsonArray page = new JsonArray();
        int first = (Math.max(1, Integer.parseInt(call.param("Page"))) - 1) * PAGE_SIZE;
        for (int i = first; i < Math.min(all.size(), first + PAGE_SIZE); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** Listens on the loopback address; port 0 takes a free one. Returns the server's address. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/Files/", HomeMethods.pictures(this));
        UploadMethods.addTo(this, http);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        String baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (name.startsWith("Page/") && data.getAsJsonObject("Pages").has(name.substring(5))) {
            out = data.getAsJsonObject("Pages").get(name.substring(5)).getAsString().getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (name.equals("Download/dgj.apk") && SettingsMethods.apk() != null) {
            out = SettingsMethods.apk();
            type = "application/vnd.android.package-archive";
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            out = answer(name, body, exchange.getRequestHeaders().getFirst("Token"), baseUrl).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String answer(String name, String body, String token, String baseUrl) {
        JsonObject envelope = new JsonObject();
        long now = System.currentTimeMillis();
        envelope.addProperty("RespTime", now(now));
        int code = 200;
        String message = "成功";
        Object result = null;
        try {
            Method method = methods.get(name);
            if (method == null) {
                throw new Refusal(404, "没有这个接口: " + name);
            }
            JsonObject account = null;
            if (!open.get(name)) {
                JsonObject session = token == null ? null : tokens.get(token);
                if (session == null || session.get("Expires").getAsLong() < now) {
                    throw new Refusal(401, "登录状态过期，请重新登录");
                }
                account = find("Accounts", "AccountId", session.get("AccountId").getAsString());
            }
            JsonObject params = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            result = method.answer(new Call(params, account, baseUrl));
        } catch (Refusal refusal) {
            code = refusal.code;
            message = refusal.getMessage();
        } catch (RuntimeException e) {
            code = 500;
            message = "参数错误: " + e;
        }
        envelope.addProperty("IsSuccess", code == 200);
        envelope.addProperty("Code", code);
        envelope.addProperty("Message", message);
        envelope.add("Data", new Gson().toJsonTree(result));
        return envelope.toString();
    }

    public static void main(String[] args) throws IOException {
        String address = new AppServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("App server stand-in at " + address + " (-Dcourier.app.server=" + address + ")");
    }
}
