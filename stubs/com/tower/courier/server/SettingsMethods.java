/*
 * Part of the stand-in for the courier app's server (see AppServer): the settings-side methods —
 * the app's versions (newest first in the data's Versions) and the update log.
 */
package com.tower.courier.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SettingsMethods {

    private SettingsMethods() {
    }

    static void addTo(AppServer server) {
        server.on("GetVersionInfo", false, call -> version(server.table("Versions").get(0).getAsJsonObject(), call));
        server.on("GetVersionLogs", false, call -> server.table("Versions"));
    }

    /** A version with its download address on this server. */
    private static JsonObject version(JsonObject row, AppServer.Call call) {
        JsonObject version = row.deepCopy();
        version.addProperty("DownloadUrl", call.baseUrl + "/" + row.get("DownloadUrl").getAsString());
        version.addProperty("UpdateUrl", call.baseUrl + "/" + row.get("UpdateUrl").getAsString());
        return version;
    }
}
