/*
 * Part of the stand-in for the courier app's server (see AppServer): the HTTP call of an MQTT locker's
 * refund box (version 3), the courier's parcels still waiting in it, and the pages of parcels that it
 * and the grid-out check (LockerMethods) list. The locker itself answers over MQTT: MqttLocker.
 */
package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

final class MqttBoxMethods {

    private static final int PAGE_SIZE = 10;

    private MqttBoxMethods() {
    }

    static void addTo(AppServer server) {
        server.on("GetNoFinishOrder", true, call -> {
            JsonObject locker = LockerMethods.locker(server, call.param("SmartBoxSn"));
            String key = call.param("Key");
            return page(server, call, locker, order -> AppServer.mine(order, call)
                    && (order.get("ExpressNo").getAsString().contains(key) || order.get("ReceiverMobile").getAsString().contains(key)), "WaitList");
        });
    }

    /** The locker's parcels still in it (Status 1) that match, one page of them, as the screens read them, and their Count. */
    static JsonObject page(AppServer server, AppServer.Call call, JsonObject locker, Predicate<JsonObject> match, String listName) {
        int page = call.param("Page").isEmpty() ? 1 : Integer.parseInt(call.param("Page"));
        JsonArray list = new JsonArray();
        int count = 0;
        for (JsonElement element : server.table("Orders")) {
            JsonObject order = element.getAsJsonObject();
            if (locker.get("DeviceGroupSN").equals(order.get("DeviceGroupSN")) && order.get("Status").getAsInt() == 1 && match.test(order)) {
                if (count >= (page - 1) * PAGE_SIZE && count < page * PAGE_SIZE) {
                    list.add(parcel(server, locker, order));
                }
                count++;
            }
        }
        JsonObject result = new JsonObject();
        result.add(listName, list);
        result.addProperty("Count", count);
        return result;
    }

    private static JsonObject parcel(AppServer server, JsonObject locker, JsonObject order) {
        JsonObject company = server.find("ExpressCompanies", "ExpressId", order.get("ExpressCompanyId").getAsString());
        JsonObject parcel = new JsonObject();
        for (String field : new String[]{"SendOrderId", "ExpressNo", "ExpressCompanyId", "ReceiverMobile", "ExpressInTime"}) {
            parcel.add(field, order.get(field));
        }
        parcel.add("CellSn", order.get("CellSN"));
        parcel.add("ExpressCompanyName", company.get("ExpressName"));
        parcel.add("ExpressCompanyLogo", company.get("LogoUrl"));
        parcel.add("StationName", locker.get("StationName"));
        parcel.add("DeviceGroupAddress", locker.get("StationArea"));
        return parcel;
    }
}
