package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The replacement server's methods for delivering into a socket locker or a LAN locker (issue 15),
 * and the locker state both locker stand-ins (SocketLocker, LanLocker) share: the Lockers, Cells
 * and Orders tables. A cell's CellStatus is 0 when free and 1 while it holds or awaits a parcel; a
 * cell with Fault set never opens. A parcel stored becomes an Orders row waiting for pickup
 * (Status 1); a retained one (Status 2) taken back by its courier becomes Status 3.
 */
final class SocketBoxMethods {

    private SocketBoxMethods() {
    }

    static void addTo(AppServer server) {
        // The companies that may deliver into the locker: every company the server knows.
        server.on("GetCompanies", true, call -> {
            locker(server, call.param("DeviceSn"));
            return server.table("ExpressCompanies");
        });
        // The receiver and company of an express number delivered before, from the orders.
        server.on("QueryExpressCompanyByExpressNo", true, call -> {
            JsonObject known = null;
            for (JsonElement row : server.table("Orders")) {
                if (row.getAsJsonObject().get("ExpressNo").getAsString().equals(call.param("ExpressNo"))) {
                    known = row.getAsJsonObject();
                }
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("ExpressNo", call.param("ExpressNo"));
            bean.addProperty("ReceiverMobile", known == null ? "" : known.get("ReceiverMobile").getAsString());
            JsonArray ids = new JsonArray();
            if (known != null) {
                ids.add(known.get("ExpressCompanyId").getAsInt());
            }
            bean.add("ExpressCompanyIds", ids);
            return bean;
        });
        // The courier may use the locker when the server knows it.
        server.on("SubmitResult", true, call -> {
            JsonObject result = new JsonObject();
            boolean known = server.find("Lockers", "DeviceGroupSN", call.param("DeviceSn")) != null;
            result.addProperty("ExcuteResult", known);
            result.addProperty("ExcuteMsg", known ? "" : "智能柜不存在");
            return result;
        });
    }

    static JsonObject locker(AppServer server, String deviceSn) {
        JsonObject locker = server.find("Lockers", "DeviceGroupSN", deviceSn);
        if (locker == null) {
            throw new AppServer.Refusal(400, "智能柜不存在");
        }
        return locker;
    }

    /** The locker's first free, working cell of this size (0: any) on this desk (null: any), or null. */
    static JsonObject freeCell(AppServer server, String deviceSn, int size, String desk, JsonObject skipped) {
        for (JsonElement row : server.table("Cells")) {
            JsonObject cell = row.getAsJsonObject();
            if (cell.get("DeviceGroupSN").getAsString().equals(deviceSn) && cell.get("CellStatus").getAsInt() == 0
                    && (size == 0 || cell.get("CellSize").getAsInt() == size)
                    && (desk == null || cell.get("DeskAB").getAsString().equals(desk)) && cell != skipped) {
                return cell;
            }
        }
        return null;
    }

    /** The locker's orders with this status. */
    static JsonArray orders(AppServer server, String deviceSn, int status) {
        JsonArray found = new JsonArray();
        for (JsonElement row : server.table("Orders")) {
            JsonObject order = row.getAsJsonObject();
            if (order.get("DeviceGroupSN").getAsString().equals(deviceSn) && order.get("Status").getAsInt() == status) {
                found.add(order);
            }
        }
        return found;
    }

    /** Stores a parcel put into the cell as an order waiting for pickup. */
    static JsonObject storeOrder(AppServer server, String mobile, JsonObject cell, String expressNo, String companyId, String receiver) {
        JsonObject account = server.find("Accounts", "AccountMobile", mobile);
        JsonObject order = new JsonObject();
        order.addProperty("SendOrderId", "O" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        order.addProperty("AccountId", account == null ? "" : account.get("AccountId").getAsString());
        order.addProperty("ExpressNo", expressNo);
        order.addProperty("ExpressCompanyId", companyId);
        order.addProperty("ReceiverMobile", receiver);
        order.addProperty("DeviceGroupSN", cell.get("DeviceGroupSN").getAsString());
        order.addProperty("CellSN", cell.get("CellSN").getAsString());
        order.addProperty("PickupCode", String.format("%06d", (int) (Math.random() * 1000000)));
        order.addProperty("Status", 1);
        order.addProperty("ExpressInTime", AppServer.now(System.currentTimeMillis()));
        server.table("Orders").add(order);
        cell.addProperty("CellStatus", 1);
        return order;
    }
}
