/*
 * Part of the stand-in for the courier app's server (see AppServer): the settings-side methods —
 * the app's versions (newest first in the data's Versions) and the update log, the feedback records
 * (Suggestions; their photos go to HomeMethods' picture store), and the app's installation package
 * under /Download/dgj.apk, read from the file the system property courier.server.apk names; and
 * the province/city/district tables (Provinces) the app keeps as its base data.
 */
package com.tower.courier.server;

import com.google.gson.JsonObject;


final class SettingsMethods {

    private SettingsMethods() {
    }

    static void addTo(AppServer server) {
        server.on("GetVersionInfo", false, call -> version(server.table("Versions").get(0).getAsJsonObject(), call));
        server.on("GetVersionLogs", false, call -> server.table("Versions"));
        server.on("GetAreaList", true, call -> server.table("Provinces"));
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

    /** The installation package the versions' DownloadUrl names, or null when none is set up. */
    static byte[] apk() throws java.io.IOException {
        String path = System.getProperty("courier.server.apk");
        return path == null ? null : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
    }

    /** A version with its download address on this server. */
    private static JsonObject version(JsonObject row, AppServer.Call call) {
        JsonObject version = row.deepCopy();
        version.addProperty("DownloadUrl", call.baseUrl + "/" + row.get("DownloadUrl").getAsString());
        version.addProperty("UpdateUrl", call.baseUrl + "/" + row.get("UpdateUrl").getAsString());
        return version;
    }
}
