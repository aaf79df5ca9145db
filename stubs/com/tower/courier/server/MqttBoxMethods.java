/*
 * Part of the stand-in for the courier app's server (see AppServer): the HTTP calls around an MQTT
 * locker (version 3): the go-ahead to deliver into a locker, the locker's free cells and retained
 * parcels (grid-out check), and the courier's parcels still waiting in it (refund box). The locker
 * itself answers over MQTT: MqttLocker.
 */
package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.function.Predicate;

final class MqttBoxMethods {

    private static final int PAGE_SIZE = 10;

    private MqttBoxMethods() {
    }

    static void addTo(AppServer server) {
        server.on("SubmitResult", true, call -> {
            JsonObject result = new JsonObject();
            result.addProperty("ExcuteResult", server.find("Lockers", "DeviceGroupSN", call.param("DeviceSn")) != null);
            result.addProperty("ExcuteMsg", result.get("ExcuteResult").getAsBoolean() ? "" : "未找到该设备");
            return result;
        });
        server.on("GetGridOut", true, call -> {
            JsonObject locker = locker(server, call);
            JsonObject device = new JsonObject();
            device.addProperty("SmallNum", freeCells(server, locker, 1));
            device.addProperty("MiddleNum", freeCells(server, locker, 2));
            device.addProperty("LargeNum", freeCells(server, locker, 3));
            JsonObject result = page(server, call, locker, order -> isRetained(locker, order), "OverdueList");
            result.add("Device", device);
            return result;
        });
        server.on("GetNoFinishOrder", true, call -> {
            JsonObject locker = locker(server, call);
            String key = call.param("Key");
            return page(server, call, locker, order -> order.get("AccountId").getAsString().equals(call.account.get("AccountId").getAsString())
                    && (order.get("ExpressNo").getAsString().contains(key) || order.get("ReceiverMobile").getAsString().contains(key)), "WaitList");
        });
    }

    private static JsonObject locker(AppServer server, AppServer.Call call) {
        JsonObject locker = server.find("Lockers", "DeviceGroupSN", call.param("SmartBoxSn"));
        if (locker == null) {
            throw new AppServer.Refusal(400, "未找到该设备");
        }
        return locker;
    }

    private static int freeCells(AppServer server, JsonObject locker, int size) {
        int free = 0;
        for (JsonElement cell : server.table("Cells")) {
            JsonObject row = cell.getAsJsonObject();
            if (row.get("DeviceGroupSN").equals(locker.get("DeviceGroupSN")) && row.get("CellSize").getAsInt() == size
                    && row.get("CellStatus").getAsInt() == 0) {
                free++;
            }
        }
        return free;
    }

    /** A parcel left in the locker past the locker's RetainHours. */
    private static boolean isRetained(JsonObject locker, JsonObject order) {
        try {
            long in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.get("ExpressInTime").getAsString()).getTime();
            return System.currentTimeMillis() - in > locker.get("RetainHours").getAsLong() * 3600000L;
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The locker's parcels still in it (Status 1) that match, one page of them, as the screens read them, and their Count. */
    private static JsonObject page(AppServer server, AppServer.Call call, JsonObject locker, Predicate<JsonObject> match, String listName) {
        int page = call.param("Page").isEmpty() ? 1 : Integer.parseInt(call.param("Page"));
        JsonArray list = new JsonArray();
        int count = 0;
        for (JsonElement element : server.table("Orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("DeviceGroupSN").equals(locker.get("DeviceGroupSN")) && order.get("Status").getAsInt() == 1 && match.test(order)) {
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
