/*
 * Part of the stand-in for the courier app's server (see AppServer): logging in at a locker — the
 * merchant check of a locker's verification (GetVerification, in HomeMethods, asks here when it is
 * given a DeviceSn), the merchant's details and its authorization by the courier, the courier's
 * login on the locker's own screen, the go-ahead for a delivery and the grid of an MQTT locker.
 * Lockers (DeviceGroupSN, Version, DeviceType, TenantId and the merchant's TenantName, TenantOwner,
 * TenantMobile, TenantHeadImg), Cells, Orders and Authorizations are the shared tables.
 */
package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LockerMethods {

    private static final long OVERDUE_MILLIS = 24 * 3600 * 1000L;

    private LockerMethods() {
    }

    static void addTo(AppServer server) {
        server.on("GetTenantDetail", true, call -> tenantDetail(server, call));
        server.on("ConfirmTe", true, call -> confirmTenant(server, call));
        server.on("BoxLogin", true, call -> boxLogin(server, call));
        server.on("SubmitResult", true, call -> {
            locker(server, call.param("DeviceSn"));
            boolean authorized = merchantCheck(server, call) == null;
            return AppServer.done(authorized, authorized ? "可以投递" : "请先授权商户");
        });
        server.on("GetGridOut", true, call -> gridOut(server, call));
    }

    static JsonObject locker(AppServer server, String deviceSn) {
        JsonObject locker = server.find("Lockers", "DeviceGroupSN", deviceSn);
        if (locker == null) {
            throw new AppServer.Refusal(400, "设备不存在");
        }
        return locker;
    }

    /** The account's authorization of the merchant that holds this tenant id, or null. */
    private static JsonObject authorization(AppServer server, AppServer.Call call, String tenantId) {
        for (JsonElement row : server.table("Authorizations")) {
            JsonObject r = row.getAsJsonObject();
            if (r.has("TenantId") && r.get("TenantId").getAsString().equals(tenantId) && r.get("AuthorizedStatus").getAsInt() == 1
                    && AppServer.mine(r, call)) {
                return r;
            }
        }
        return null;
    }

    /**
     * A verification answer for the locker DeviceSn names while the courier has not authorized its
     * merchant (BalanceType 102 and the merchant's id); null when the locker has no merchant or it
     * is authorized (a locker not known yet has none: its login is refused).
     */
    static JsonObject merchantCheck(AppServer server, AppServer.Call call) {
        JsonObject locker = server.find("Lockers", "DeviceGroupSN", call.param("DeviceSn"));
        JsonElement tenant = locker == null ? null : locker.get("TenantId");
        if (tenant == null || authorization(server, call, tenant.getAsString()) != null) {
            return null;
        }
        JsonObject result = new JsonObject();
        result.addProperty("BalanceType", 102);
        result.addProperty("AuthorizedTenantId", tenant.getAsLong());
        result.addProperty("MessageTip", "请先授权商户");
        return result;
    }

    private static JsonObject tenant(AppServer server, AppServer.Call call) {
        JsonObject locker = server.find("Lockers", "TenantId", call.param("AuthorizedTenantId"));
        if (locker == null) {
            throw new AppServer.Refusal(400, "商户不存在");
        }
        return locker;
    }

    private static JsonObject tenantDetail(AppServer server, AppServer.Call call) {
        JsonObject locker = tenant(server, call);
        JsonObject detail = new JsonObject();
        detail.add("AuthorizedTenantName", locker.get("TenantName"));
        detail.add("IDCardRealName", locker.get("TenantOwner"));
        detail.add("AccountMobile", locker.get("TenantMobile"));
        detail.add("HeadImg", locker.get("TenantHeadImg"));
        return detail;
    }

    /** Adds the courier's authorization of the merchant (MessageType 1), or tells it is there already (3). */
    private static JsonObject confirmTenant(AppServer server, AppServer.Call call) {
        JsonObject locker = tenant(server, call);
        JsonObject result = new JsonObject();
        if (authorization(server, call, call.param("AuthorizedTenantId")) != null) {
            result.addProperty("MessageType", 3);
            result.addProperty("MessageTip", "已授权该商户");
            return result;
        }
        JsonObject row = new JsonObject();
        row.addProperty("AuthorizedId", String.valueOf(server.table("Authorizations").size() + 1));
        row.add("AccountId", call.account.get("AccountId"));
        row.addProperty("TenantId", call.param("AuthorizedTenantId"));
        row.add("TenantName", locker.get("TenantName"));
        row.addProperty("AuthorizeTime", AppServer.now(System.currentTimeMillis()));
        row.addProperty("AuthorizedStatus", 1);
        row.addProperty("AuditStatusName", "审核通过");
        row.addProperty("DeliveryStatusName", "可投递");
        server.table("Authorizations").add(row);
        result.addProperty("MessageType", 1);
        result.addProperty("MessageTip", "授权成功");
        return result;
    }

    /**
     * The courier's login on the locker: UserPassword is the stored login password (DES under the
     * mobile) DES-encrypted again under the mobile's first 8 digits, then under the mobile. A good
     * login is kept on the locker as LoggedInAccountId.
     */
    private static JsonObject boxLogin(AppServer server, AppServer.Call call) {
        JsonObject locker = locker(server, call.param("DeviceSn"));
        String mobile = call.account.get("AccountMobile").getAsString();
        String inner = AccountMethods.decryptPassword(mobile, call.param("UserPassword"));
        String stored = inner == null ? null : AccountMethods.decryptPassword(mobile.substring(0, 8), inner);
        boolean good = mobile.equals(call.param("UserPhone")) && stored != null
                && call.account.get("Password").getAsString().equals(AccountMethods.decryptPassword(mobile, stored));
        if (good) {
            locker.add("LoggedInAccountId", call.account.get("AccountId"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("ExcuteResult", good);
        result.addProperty("ExcuteType", good ? "1" : "2");
        result.addProperty("ExcuteMsg", good ? "已登录" + locker.get("DeviceGroupSN").getAsString() : "账号或密码错误");
        return result;
    }

    /** Free cells by size (1 small, 2 middle, 3 large) and the parcels left in the locker over 24 hours. */
    private static JsonObject gridOut(AppServer server, AppServer.Call call) {
        String sn = locker(server, call.param("SmartBoxSn")).get("DeviceGroupSN").getAsString();
        int[] free = new int[5];
        for (JsonElement row : server.table("Cells")) {
            JsonObject cell = row.getAsJsonObject();
            if (cell.get("DeviceGroupSN").getAsString().equals(sn) && cell.get("CellStatus").getAsInt() == 0) {
                free[cell.get("CellSize").getAsInt()]++;
            }
        }
        JsonObject device = new JsonObject();
        device.addProperty("SmallNum", free[1]);
        device.addProperty("MiddleNum", free[2]);
        device.addProperty("LargeNum", free[3]);
        String before = AppServer.now(System.currentTimeMillis() - OVERDUE_MILLIS);
        // One page of them (Page), with the fields the retained-parcel screen's rows show.
        JsonObject grid = MqttBoxMethods.page(server, call, server.find("Lockers", "DeviceGroupSN", sn),
                order -> order.get("ExpressInTime").getAsString().compareTo(before) < 0, "OverdueList");
        grid.add("Device", device);
        return grid;
    }
}
