/*
 * Part of the stand-in for the courier app's server (see AppServer): delivery into an HTTP locker
 * (a Lockers row with Version above 3) — the courier's companies at a locker, the tracking-number
 * lookup, the locker's free cells by size (GridOut, which opens the courier's session at the
 * locker), opening a free cell for a parcel (SendOrder: the cell holds the pending order), confirm
 * (the parcel becomes an Orders row and its pickup SMS an SmsRecords row; no SMS leaves the
 * machine), cancel (the cell is freed) and exit (the session ends, unconfirmed cells are freed).
 * A cell marked DoorFault doesn't answer when it is opened: SendOrder then answers Code 408 and
 * the cell is out of use (CellStatus 2).
 */
package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class HttpBoxMethods {

    private static final String[] PENDING = {"PreSendOrderId", "AccountId", "ExpressNo", "ExpressCompanyId", "ReceiverMobile"};

    private HttpBoxMethods() {
    }

    static void addTo(AppServer server) {
        // Any locker's screen asks for its companies: the socket and MQTT ones too.
        server.on("GetCompanies", true, call -> {
            LockerMethods.locker(server, call.param("DeviceSn"));
            return HomeMethods.userCompanies(server, call.account);
        });
        server.on("QueryExpressCompanyByExpressNo", true, call -> lookUp(server, call.param("ExpressNo")));
        server.on("GridOut", true, call -> gridOut(server, call));
        server.on("SendOrder", true, call -> sendOrder(server, call));
        server.on("Confirm", true, call -> confirm(server, call));
        server.on("Cancel", true, call -> {
            JsonObject cell = pendingCell(server, call);
            JsonObject result = new JsonObject();
            result.addProperty("CancelSuccess", cell != null);
            result.addProperty("CancelMsg", cell != null ? "已取消投递" : "没有这个投递");
            if (cell != null) {
                free(cell);
            }
            return result;
        });
        server.on("Exit", true, call -> {
            JsonObject locker = locker(server, call.param("SmartBoxSn"));
            if (accountId(call).equals(locker.has("Courier") ? locker.get("Courier").getAsString() : "")) {
                locker.remove("Courier");
                for (JsonObject cell : cells(server, locker)) {
                    if (cell.has("PreSendOrderId") && cell.get("AccountId").getAsString().equals(accountId(call))) {
                        free(cell);
                    }
                }
            }
            return new JsonObject();
        });
    }

    private static String accountId(AppServer.Call call) {
        return call.account.get("AccountId").getAsString();
    }

    /** The HTTP locker of this serial. */
    private static JsonObject locker(AppServer server, String serial) {
        JsonObject locker = server.find("Lockers", "DeviceGroupSN", serial);
        if (locker == null || !locker.has("Version") || locker.get("Version").getAsInt() <= 3) {
            throw new AppServer.Refusal(400, "设备不存在");
        }
        return locker;
    }

    private static List<JsonObject> cells(AppServer server, JsonObject locker) {
        List<JsonObject> cells = new ArrayList<>();
        for (JsonElement cell : server.table("Cells")) {
            if (cell.getAsJsonObject().get("DeviceGroupSN").equals(locker.get("DeviceGroupSN"))) {
                cells.add(cell.getAsJsonObject());
            }
        }
        return cells;
    }

    /** The companies whose tracking numbers look like this one, and the phone of its last delivery. */
    private static JsonObject lookUp(AppServer server, String expressNo) {
        JsonObject result = new JsonObject();
        result.addProperty("ExpressNo", expressNo);
        JsonArray ids = new JsonArray();
        for (JsonElement company : server.table("ExpressCompanies")) {
            JsonElement pattern = company.getAsJsonObject().get("NoPattern");
            if (pattern != null && expressNo.matches(pattern.getAsString())) {
                ids.add(company.getAsJsonObject().get("ExpressId").getAsInt());
            }
        }
        result.add("ExpressCompanyIds", ids);
        for (JsonElement order : server.table("Orders")) {
            if (order.getAsJsonObject().get("ExpressNo").getAsString().equals(expressNo)) {
                result.add("ReceiverMobile", order.getAsJsonObject().get("ReceiverMobile"));
            }
        }
        return result;
    }

    /**
     * Free cells and the fee of each size (1 small, 2 middle, 3 large, 4 extra large), the courier's
     * leased free cells of each size, and the courier's retained parcels (Status 2) in the locker.
     */
    private static JsonObject gridOut(AppServer server, AppServer.Call call) {
        JsonObject locker = locker(server, call.param("SmartBoxSn"));
        locker.addProperty("Courier", accountId(call));
        String[] sizes = {"Small", "Middle", "Large", "XLarge"};
        int[] free = new int[4];
        int[] leased = new int[4];
        String[] fees = {"", "", "", ""};
        boolean xLarge = false;
        for (JsonObject cell : cells(server, locker)) {
            int size = cell.get("CellSize").getAsInt() - 1;
            xLarge |= size == 3;
            fees[size] = String.format("%.2f", cell.get("SingleFee").getAsDouble());
            if (cell.get("CellStatus").getAsInt() == 0) {
                free[size]++;
                leased[size] += cell.has("LeaseAccountId") && cell.get("LeaseAccountId").getAsString().equals(accountId(call)) ? 1 : 0;
            }
        }
        JsonObject result = new JsonObject();
        for (int i = 0; i < 4; i++) {
            result.addProperty(sizes[i] + "Num", free[i]);
            result.addProperty(sizes[i] + "CellPrice", fees[i]);
            result.addProperty(sizes[i] + "CellRentSurplusCount", String.valueOf(leased[i]));
        }
        result.addProperty("HasXLargeCell", xLarge);
        int lingering = 0;
        for (JsonElement order : server.table("Orders")) {
            JsonObject o = order.getAsJsonObject();
            lingering += o.get("DeviceGroupSN").equals(locker.get("DeviceGroupSN")) && o.get("AccountId").getAsString().equals(accountId(call))
                    && o.get("Status").getAsInt() == 2 ? 1 : 0;
        }
        result.addProperty("LingerOrderCount", lingering);
        return result;
    }

    /**
     * Opens the first free cell of the size asked for, leaving out the cells in ExcludeCellSn; the
     * cell holds the pending order until it is confirmed or cancelled. PreSendOrderId 0 with
     * SendMsg when no cell can be had.
     */
    private static JsonObject sendOrder(AppServer server, AppServer.Call call) {
        JsonObject locker = locker(server, call.param("SmartBoxSn"));
        JsonObject result = new JsonObject();
        result.addProperty("ExpressNo", call.param("ExpressNo"));
        result.addProperty("RecvPhone", call.param("RecvPhone"));
        result.addProperty("PreSendOrderId", 0);
        if (!locker.has("Courier") || !locker.get("Courier").getAsString().equals(accountId(call))) {
            result.addProperty("SendMsg", "请先登录智能柜");
            return result;
        }
        List<String> excluded = Arrays.asList(call.param("ExcludeCellSn").split(","));
        for (JsonObject cell : cells(server, locker)) {
            if (cell.get("CellStatus").getAsInt() == 0 && cell.get("CellSize").getAsString().equals(call.param("BoxType"))
                    && !excluded.contains(cell.get("CellSN").getAsString())) {
                if (cell.has("DoorFault")) {
                    cell.addProperty("CellStatus", 2);
                    throw new AppServer.Refusal(408, "格口开门超时，请重试");
                }
                int id = nextOrderId(server);
                cell.addProperty("CellStatus", 1);
                cell.addProperty("PreSendOrderId", id);
                cell.addProperty("AccountId", accountId(call));
                cell.addProperty("ExpressNo", call.param("ExpressNo"));
                cell.addProperty("ExpressCompanyId", call.param("ExpressCompany"));
                cell.addProperty("ReceiverMobile", call.param("RecvPhone"));
                result.addProperty("PreSendOrderId", id);
                result.addProperty("IsSendSuccess", true);
                result.addProperty("BoxStatus", 0);
                result.add("DeskNo", cell.get("DeskAB"));
                result.add("DeskBoxNo", cell.get("CellSN"));
                result.add("BoxNo", cell.get("CellSN"));
                result.addProperty("SendMsg", "格口已打开");
                return result;
            }
        }
        result.addProperty("SendMsg", "该尺寸没有空闲格口");
        return result;
    }

    /** One above every order id in use (pending on a cell or a numeric SendOrderId). */
    private static int nextOrderId(AppServer server) {
        int max = 13000;
        for (JsonElement cell : server.table("Cells")) {
            JsonElement id = cell.getAsJsonObject().get("PreSendOrderId");
            max = id == null ? max : Math.max(max, id.getAsInt());
        }
        for (JsonElement order : server.table("Orders")) {
            String id = order.getAsJsonObject().get("SendOrderId").getAsString();
            max = id.matches("\\d{1,9}") ? Math.max(max, Integer.parseInt(id)) : max;
        }
        return max + 1;
    }

    /** The locker's cell holding the caller's pending order PreSendOrderId, or null. */
    private static JsonObject pendingCell(AppServer server, AppServer.Call call) {
        for (JsonObject cell : cells(server, locker(server, call.param("SmartBoxSn")))) {
            if (cell.has("PreSendOrderId") && cell.get("PreSendOrderId").getAsString().equals(call.param("PreSendOrderId"))
                    && cell.get("AccountId").getAsString().equals(accountId(call))) {
                return cell;
            }
        }
        return null;
    }

    private static void free(JsonObject cell) {
        for (String field : PENDING) {
            cell.remove(field);
        }
        cell.addProperty("CellStatus", 0);
    }

    /** The parcel stays in its cell as an order waiting for pickup, and its pickup code goes out by SMS. */
    private static JsonObject confirm(AppServer server, AppServer.Call call) {
        JsonObject cell = pendingCell(server, call);
        JsonObject result = new JsonObject();
        result.addProperty("ConfirmSuccess", cell != null);
        result.addProperty("ConfirmMsg", cell != null ? "投递成功" : "没有这个投递");
        if (cell == null) {
            return result;
        }
        JsonObject order = server.addOrder(cell.get("PreSendOrderId").getAsString(), accountId(call), cell.get("ExpressNo").getAsString(),
                cell.get("ExpressCompanyId").getAsString(), cell.get("ReceiverMobile").getAsString(),
                cell.get("DeviceGroupSN").getAsString(), cell.get("CellSN").getAsString(), true);
        server.addSms("M" + order.get("SendOrderId").getAsString(), order, 1);
        free(cell);
        cell.addProperty("CellStatus", 1);
        return result;
    }
}
