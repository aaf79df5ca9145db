/*
 * Part of the stand-in for the courier app's server (see AppServer): the upload side that the
 * Bithive library talks to, which can't be had. Point courier.upload.server at this server and
 * courier.oss.endpoint at <this server>/oss.
 * - GET /api/sts/getTokenV2?appId=..&user=..: an STS key pair and token for an app of the data's
 *   UploadApps, valid for its TokenSeconds (StsTokens keeps them), with the app's store directory.
 * - PUT /oss/<bucket>/<key>: the OSS replacement. It takes the object only with an issued, unexpired
 *   security token and a valid signature, keeps it (UploadObjects), and records the upload callback
 *   the request asks for (UploadCallbacks), as OSS would post it to the callback URL.
 */
package com.tower.courier.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class UploadMethods {

    private UploadMethods() {
    }

    static void addTo(AppServer server, HttpServer http) {
        http.createContext("/api/sts/getTokenV2", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            JsonObject answer = new JsonObject();
            synchronized (server) {
                JsonObject app = server.find("UploadApps", "AppId", query.getOrDefault("appId", ""));
                if (app == null) {
                    answer.addProperty("code", 403);
                    answer.addProperty("errorMessage", "unknown app " + query.get("appId"));
                } else {
                    JsonObject token = new JsonObject();
                    token.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
                    token.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
                    token.addProperty("SecurityToken", UUID.randomUUID().toString().replace("-", ""));
                    token.addProperty("Expiration", Instant.ofEpochSecond(Instant.now().getEpochSecond()
                            + app.get("TokenSeconds").getAsLong()).toString());
                    server.table("StsTokens").add(token);
                    answer.addProperty("code", 200);
                    answer.add("data", token);
                    answer.addProperty("fileStoreDir", app.get("AppId").getAsString() + "/" + query.getOrDefault("user", ""));
                }
            }
            send(exchange, 200, answer.toString());
        });
        http.createContext("/oss/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String resource = exchange.getRequestURI().getPath().substring("/oss".length());
            int status;
            String answer;
            synchronized (server) {
                JsonObject token = server.find("StsTokens", "SecurityToken", header(exchange, "x-oss-security-token"));
                if (!exchange.getRequestMethod().equals("PUT") || resource.indexOf('/', 1) < 0) {
                    status = 405;
                    answer = "only PUT /<bucket>/<key>";
                } else if (token == null || Instant.parse(token.get("Expiration").getAsString()).isBefore(Instant.now())) {
                    status = 403;
                    answer = "SecurityTokenExpired";
                } else if (!signature(exchange, resource, token).equals(header(exchange, "Authorization"))) {
                    status = 403;
                    answer = "SignatureDoesNotMatch";
                } else {
                    JsonObject object = new JsonObject();
                    object.addProperty("Bucket", resource.substring(1, resource.indexOf('/', 1)));
                    object.addProperty("Key", resource.substring(resource.indexOf('/', 1) + 1));
                    object.addProperty("Size", body.length);
                    object.addProperty("Content", Base64.getEncoder().encodeToString(body));
                    server.table("UploadObjects").add(object);
                    String callback = header(exchange, "x-oss-callback");
                    if (callback != null) {
                        JsonObject record = JsonParser.parseString(new String(Base64.getDecoder().decode(callback), StandardCharsets.UTF_8)).getAsJsonObject();
                        String vars = header(exchange, "x-oss-callback-var");
                        record.add("Vars", vars == null ? new JsonObject()
                                : JsonParser.parseString(new String(Base64.getDecoder().decode(vars), StandardCharsets.UTF_8)));
                        record.add("Key", object.get("Key"));
                        server.table("UploadCallbacks").add(record);
                    }
                    status = 200;
                    answer = "{\"Status\":\"OK\"}";
                }
            }
            send(exchange, status, answer);
        });
    }

    private static String header(HttpExchange exchange, String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** "OSS <key id>:<HMAC-SHA1 of the request with the token's secret>", as the client signs it. */
    private static String signature(HttpExchange exchange, String resource, JsonObject token) {
        StringBuilder toSign = new StringBuilder("PUT\n\n").append(header(exchange, "Content-Type")).append('\n')
                .append(header(exchange, "Date")).append('\n');
        Map<String, String> ossHeaders = new TreeMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> {
            if (name.toLowerCase().startsWith("x-oss-")) {
                ossHeaders.put(name.toLowerCase(), values.get(0));
            }
        });
        ossHeaders.forEach((name, value) -> toSign.append(name).append(':').append(value).append('\n'));
        toSign.append(resource);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(token.get("AccessKeySecret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return "OSS " + token.get("AccessKeyId").getAsString() + ":"
                    + Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
