/*
 * Part of the stand-in for the courier app's server (see AppServer): the settings-side methods —
 * the app's versions (newest first in the data's Versions) and the update log, the feedback records
 * (Suggestions) and the picture store: a form upload of token, key and file is kept in Uploads
 * (Base64) and served again under /Files/<key>; and the app's installation package under
 * /Download/dgj.apk, read from the file the system property courier.server.apk names.
 */
package com.tower.courier.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

final class SettingsMethods {

    private SettingsMethods() {
    }

    static void addTo(AppServer server) {
        server.on("GetVersionInfo", false, call -> version(server.table("Versions").get(0).getAsJsonObject(), call));
        server.on("GetVersionLogs", false, call -> server.table("Versions"));
        server.on("GetQiniuToken", true, call -> {
            JsonObject token = new JsonObject();
            token.addProperty("Token", UUID.randomUUID().toString());
            token.addProperty("FilePath", call.baseUrl + "/Files/" + call.param("FileKey"));
            server.table("UploadTokens").add(token.get("Token"));
            return token;
        });
        server.on("UploadRecord", true, call -> {
            if (call.param("Suggest").isEmpty()) {
                throw new AppServer.Refusal(400, "内容不能为空");
            }
            JsonObject record = call.params.deepCopy();
            record.add("AccountId", call.account.get("AccountId"));
            server.table("Suggestions").add(record);
            JsonObject result = new JsonObject();
            result.addProperty("ExcuteResult", true);
            result.addProperty("ExcuteMsg", "提交成功");
            return result;
        });
    }

    /**
     * A multipart form (token, key, file) kept under its key when the token was issued; answers the
     * stored file's address.
     */
    static byte[] upload(AppServer server, String contentType, byte[] body, String baseUrl) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject fields = new JsonObject();
        for (String part : text.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String value = part.substring(head + 4, part.length() - 2);
            fields.addProperty(part.substring(name + 6, part.indexOf('"', name + 6)),
                    Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.ISO_8859_1)));
        }
        String token = decoded(fields, "token");
        String key = decoded(fields, "key");
        if (!server.table("UploadTokens").contains(new com.google.gson.JsonPrimitive(token)) || key.isEmpty() || !fields.has("file")) {
            throw new AppServer.Refusal(401, "上传凭证无效");
        }
        JsonObject file = new JsonObject();
        file.addProperty("Key", key);
        file.add("Data", fields.get("file"));
        server.table("Uploads").add(file);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("url", baseUrl + "/Files/" + key);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The installation package the versions' DownloadUrl names, or null when none is set up. */
    static byte[] apk() throws java.io.IOException {
        String path = System.getProperty("courier.server.apk");
        return path == null ? null : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
    }

    /** A stored file's bytes, or null. */
    static byte[] file(AppServer server, String key) {
        JsonObject file = server.find("Uploads", "Key", key);
        return file == null ? null : Base64.getDecoder().decode(file.get("Data").getAsString());
    }

    private static String decoded(JsonObject fields, String name) {
        return fields.has(name) ? new String(Base64.getDecoder().decode(fields.get(name).getAsString()), StandardCharsets.UTF_8) : "";
    }

    /** A version with its download address on this server. */
    private static JsonObject version(JsonObject row, AppServer.Call call) {
        JsonObject version = row.deepCopy();
        version.addProperty("DownloadUrl", call.baseUrl + "/" + row.get("DownloadUrl").getAsString());
        version.addProperty("UpdateUrl", call.baseUrl + "/" + row.get("UpdateUrl").getAsString());
        return version;
    }
}
