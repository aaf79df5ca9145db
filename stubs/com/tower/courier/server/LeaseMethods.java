/*
 * Part of the stand-in for the courier app's server (see AppServer): leasing locker cells. The
 * lockers and their cells are the shared Lockers and Cells rows that carry lease fields (IsRent,
 * IsPact, DeviceId; a cell's SubsidiaryCode); follows, tariffs (Kind "Lease": days, "Booking":
 * hours) and the lease and booking orders are the LockerFollows, LeaseTariffs and LeaseOrders
 * tables. An order holds its cells until it is cancelled, its OrderOverTime (minutes) to pay runs
 * out, or its lease is due; paying takes its amount from the wallet's AccountMoney.
 */
package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class LeaseMethods {

    /** How far a locker counts as nearby, in metres. */
    private static final double NEARBY_METRES = 5000;
    private static final int MINUTES_TO_PAY = 15;
    /** The app's cell types 1 to 4, small to oversize, as the fields of tariffs, details and orders name them. */
    private static final String[] SIZES = {"Small", "Medium", "Large", "Oversize"};

    private LeaseMethods() {
    }

    static void addTo(AppServer server) {
        server.on("GetFollowCount", true, call -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("NearCount", String.valueOf(nearby(server, call, "").size()));
            counts.addProperty("LikeCount", String.valueOf(followed(server, call).size()));
            return counts;
        });
        server.on("GetSmartBoxList", true, call -> AppServer.page(followed(server, call), call));
        server.on("SearchSmartBoxes", true, call -> AppServer.page(nearby(server, call, ""), call));
        server.on("GetSmartBoxes", true, call -> AppServer.page(nearby(server, call, call.param("SearchKey")), call));
        server.on("SubmitSmartBox", true, call -> {
            locker(server, "DeviceGroupSN", call.param("DeviceGroupSN"));
            JsonArray follows = server.table("LockerFollows");
            follows.remove(follow(server, call, call.param("DeviceGroupSN")));
            if (Boolean.parseBoolean(call.param("IsFollow"))) {
                JsonObject follow = new JsonObject();
                follow.add("AccountId", call.account.get("AccountId"));
                follow.addProperty("DeviceGroupSN", call.param("DeviceGroupSN"));
                follows.add(follow);
            }
            return AppServer.done(true, Boolean.parseBoolean(call.param("IsFollow")) ? "关注成功" : "已取消关注");
        });
        server.on("GetBoxDetail", true, call -> detail(server, call, "Lease"));
        server.on("GetFollowDetail", true, call -> detail(server, call, "Booking"));
        server.on("GetBoxInfos", true, call -> {
            JsonObject locker = locker(server, "DeviceGroupId", call.param("DeviceGroupId"));
            JsonArray cells = new JsonArray();
            for (JsonObject cell : freeCells(server, locker, 0)) {
                JsonObject info = new JsonObject();
                info.add("SmartBoxId", cell.get("DeviceGroupSN"));
                info.add("CellSN", cell.get("CellSN"));
                info.add("CellSize", cell.get("CellType"));
                info.add("CellType", cell.get("CellSize"));
                info.add("SubsidiaryCode", cell.get("SubsidiaryCode"));
                info.addProperty("SubsidiaryBoxCode", cell.get("SubsidiaryCode").getAsString() + "-" + cell.get("CellSN").getAsString());
                info.add("DeskAB", cell.get("DeskAB"));
                info.add("CellPosition", cell.get("CellPosition"));
                info.addProperty("CellStatus", 0);
                info.addProperty("SingleFee", cell.get("SingleFee").getAsString());
                cells.add(info);
            }
            return cells;
        });
        server.on("FetchLeaseOrderInfo", true, call -> createOrder(server, call, "Lease"));
        server.on("GetLeaseOrderInfo", true, call -> createOrder(server, call, "Booking"));
        server.on("SubmitLeaseAction", true, call -> cancel(server, call, 1));
        server.on("SubmitFollow", true, call -> cancel(server, call, 2));
        server.on("GetLeaseOrders", true, call -> {
            JsonArray mine = new JsonArray();
            JsonArray orders = server.table("LeaseOrders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                int status = update(server, order).get("OrderStatus").getAsInt();
                boolean shown = call.param("Type").equals("1") ? status == 1 || status == 2
                        : !call.param("Type").equals("2") || status == 5;
                if (AppServer.mine(order, call) && shown) {
                    mine.add(order);
                }
            }
            return AppServer.page(mine, call);
        });
        server.on("GetLeaseOrderDetail", true, call -> update(server, order(server, call)));
        server.on("CancelLease", true, call -> pay(server, call, 1));
        server.on("SubmitLeaseOrder", true, call -> pay(server, call, 2));
    }

    private static JsonObject locker(AppServer server, String field, String value) {
        JsonObject locker = server.find("Lockers", field, value);
        if (locker == null || !locker.has("IsRent")) {
            throw new AppServer.Refusal(400, "没有这个智能柜");
        }
        return locker;
    }

    private static JsonElement follow(AppServer server, AppServer.Call call, String deviceGroupSn) {
        for (JsonElement row : server.table("LockerFollows")) {
            if (AppServer.mine(row.getAsJsonObject(), call) && row.getAsJsonObject().get("DeviceGroupSN").getAsString().equals(deviceGroupSn)) {
                return row;
            }
        }
        return null;
    }

    /** The great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Every lease locker as the app's SmartBox, distance from the caller's position, nearest first. */
    private static List<JsonObject> boxes(AppServer server, AppServer.Call call) {
        List<JsonObject> boxes = new ArrayList<>();
        for (JsonElement row : server.table("Lockers")) {
            JsonObject locker = row.getAsJsonObject();
            if (!locker.has("IsRent")) {
                continue;
            }
            JsonObject box = new JsonObject();
            for (String field : new String[]{"DeviceGroupId", "DeviceGroupSN", "DeviceId", "StationId", "StationName", "CustomerSN", "IsRent", "IsPact"}) {
                box.add(field, locker.get(field));
            }
            box.add("DetailAddress", locker.get("StationArea"));
            box.addProperty("Distance", Math.round(metres(Double.parseDouble(call.param("Latitude")),
                    Double.parseDouble(call.param("Longitude")), locker.get("Latitude").getAsDouble(), locker.get("Longitude").getAsDouble())));
            box.addProperty("IsFollow", follow(server, call, locker.get("DeviceGroupSN").getAsString()) != null);
            String[] counts = {"SmallCellCount", "MiddleCellCount", "BigCellCount", "OversizeCellCount"};
            for (int size = 1; size <= 4; size++) {
                box.addProperty(counts[size - 1], freeCells(server, locker, size).size());
            }
            int waiting = 0;
            for (JsonElement order : server.table("Orders")) {
                waiting += locker.get("DeviceGroupSN").equals(order.getAsJsonObject().get("DeviceGroupSN")) ? 1 : 0;
            }
            box.addProperty("WaitPostOrder", waiting);
            boxes.add(box);
        }
        boxes.sort(Comparator.comparingDouble(box -> box.get("Distance").getAsDouble()));
        return boxes;
    }

    private static List<JsonObject> followed(AppServer server, AppServer.Call call) {
        List<JsonObject> boxes = boxes(server, call);
        boxes.removeIf(box -> !box.get("IsFollow").getAsBoolean());
        return boxes;
    }

    /** The lockers near the caller; with a key, those whose number, station or address hold it, at any distance. */
    private static List<JsonObject> nearby(AppServer server, AppServer.Call call, String key) {
        List<JsonObject> boxes = boxes(server, call);
        boxes.removeIf(box -> key.isEmpty() ? box.get("Distance").getAsDouble() > NEARBY_METRES
                : !(box.get("DeviceGroupSN").getAsString() + box.get("StationName").getAsString()
                + box.get("DetailAddress").getAsString()).contains(key));
        return boxes;
    }

    /** A locker's cells that no order holds, of one size (1 small … 4 oversize) or of all with 0. */
    private static List<JsonObject> freeCells(AppServer server, JsonObject locker, int size) {
        List<JsonObject> cells = new ArrayList<>();
        for (JsonElement row : server.table("Cells")) {
            JsonObject cell = row.getAsJsonObject();
            if (cell.get("DeviceGroupSN").equals(locker.get("DeviceGroupSN")) && cell.get("CellStatus").getAsInt() == 0
                    && (!cell.has("LeaseOrderId") || cell.get("LeaseOrderId").getAsString().isEmpty())
                    && (size == 0 || cell.get("CellSize").getAsInt() == size)) {
                cells.add(cell);
            }
        }
        return cells;
    }

    private static List<JsonObject> tariffs(AppServer server, JsonObject locker, String kind) {
        List<JsonObject> tariffs = new ArrayList<>();
        for (JsonElement row : server.table("LeaseTariffs")) {
            JsonObject tariff = row.getAsJsonObject();
            if (tariff.get("DeviceGroupSN").equals(locker.get("DeviceGroupSN")) && tariff.get("Kind").getAsString().equals(kind)) {
                tariffs.add(tariff);
            }
        }
        return tariffs;
    }

    /** The time a period of days (Lease) or hours (Booking) after the start. */
    private static long end(long start, String kind, int time) {
        return start + time * (kind.equals("Lease") ? 24L : 1L) * 3600000L;
    }

    /** A locker's free cells by size and its tariffs, their periods starting now. */
    private static JsonObject detail(AppServer server, AppServer.Call call, String kind) {
        JsonObject locker = locker(server, "DeviceGroupId", call.param("DeviceGroupId"));
        JsonObject detail = new JsonObject();
        detail.add("StationName", locker.get("StationName"));
        detail.add("StationArea", locker.get("StationArea"));
        for (int size = 1; size <= 4; size++) {
            detail.addProperty(SIZES[size - 1] + "Grid", freeCells(server, locker, size).size());
        }
        JsonArray options = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject tariff : tariffs(server, locker, kind)) {
            JsonObject option = tariff.deepCopy();
            int time = tariff.get(kind.equals("Lease") ? "Time" : "BookTime").getAsInt();
            option.addProperty("StartTime", AppServer.now(now));
            option.addProperty("EndTime", AppServer.now(end(now, kind, time)));
            options.add(option);
        }
        detail.add("Data", options);
        return detail;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A lease (Lease) or booking (Booking) order for the counts of each size, or for the cells
     * chosen (LeaseMode 2), at a tariff of the locker: it holds the free cells it gets; sizes
     * short of free cells are reported failed (TranType 2). Refused when it gets none, and while
     * an earlier order of the kind waits to be paid (TranType 7).
     */
    private static JsonObject createOrder(AppServer server, AppServer.Call call, String kind) {
        JsonObject locker = locker(server, "DeviceGroupSN", call.param("DeviceGroupSN"));
        int type = kind.equals("Lease") ? 1 : 2;
        for (JsonElement row : server.table("LeaseOrders")) {
            JsonObject earlier = update(server, row.getAsJsonObject());
            if (AppServer.mine(earlier, call) && earlier.get("Type").getAsInt() == type && earlier.get("OrderStatus").getAsInt() == 1) {
                JsonObject refused = AppServer.done(false, "您有未支付的订单，请先处理");
                refused.addProperty("TranType", 7);
                return refused;
            }
        }
        JsonObject tariff = null;
        for (JsonObject option : tariffs(server, locker, kind)) {
            if (option.get(type == 1 ? "Time" : "BookTime").getAsString().equals(call.param("Time"))) {
                tariff = option;
            }
        }
        if (tariff == null) {
            throw new AppServer.Refusal(400, "请选择租赁套餐");
        }
        List<List<JsonObject>> wanted = new ArrayList<>();
        int[] asked = new int[4];
        for (int size = 1; size <= 4; size++) {
            List<JsonObject> free = freeCells(server, locker, size);
            List<JsonObject> chosen = new ArrayList<>();
            if (call.param("LeaseMode").equals("2")) {
                for (JsonElement cell : call.params.getAsJsonArray("Data")) {
                    String sn = cell.getAsJsonObject().get("CellSN").getAsString();
                    asked[size - 1] += cell.getAsJsonObject().get("CellType").getAsInt() == size ? 1 : 0;
                    free.stream().filter(c -> c.get("CellSN").getAsString().equals(sn)).forEach(chosen::add);
                }
            } else {
                asked[size - 1] = Integer.parseInt(call.param(SIZES[size - 1] + "Grid"));
                chosen.addAll(free.subList(0, Math.min(asked[size - 1], free.size())));
            }
            wanted.add(chosen);
        }
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("OrderId", (type == 1 ? "L" : "B") + now + server.table("LeaseOrders").size());
        order.add("AccountId", call.account.get("AccountId"));
        order.addProperty("Type", type);
        order.addProperty("LeaseMode", type == 1 ? Integer.parseInt(call.param("LeaseMode")) : 1);
        order.add("DeviceGroupSN", locker.get("DeviceGroupSN"));
        order.add("StationId", locker.get("StationId"));
        order.add("StationName", locker.get("StationName"));
        order.add("DetailedAddress", locker.get("StationArea"));
        order.addProperty("AppointmentTime", Integer.parseInt(call.param("Time")));
        JsonObject info = AppServer.done(true, "下单成功");
        JsonArray lines = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        boolean failed = false;
        for (int size = 1; size <= 4; size++) {
            List<JsonObject> cells = wanted.get(size - 1);
            BigDecimal fee = tariff.get(SIZES[size - 1] + "Fee").getAsBigDecimal();
            String field = SIZES[size - 1] + "Grid";
            order.addProperty(field + "Number", cells.size());
            order.addProperty(field + "Fee", fee);
            amount = amount.add(fee.multiply(BigDecimal.valueOf(cells.size())));
            cells.forEach(cell -> cell.add("LeaseOrderId", order.get("OrderId")));
            if (!cells.isEmpty()) {
                lines.add(line(true, size, cells.size(), fee));
            }
            if (asked[size - 1] > cells.size()) {
                failed = true;
                lines.add(line(false, size, asked[size - 1] - cells.size(), fee));
            }
        }
        if (amount.signum() == 0) {
            return AppServer.done(false, "空闲格口不足，请重新选择");
        }
        order.addProperty("Amount", amount.setScale(2, RoundingMode.HALF_UP));
        order.addProperty("CreateTime", AppServer.now(now));
        order.addProperty("UpdateTime", AppServer.now(now));
        order.addProperty("LeaseTime", AppServer.now(now));
        order.addProperty("ExprieTime", AppServer.now(end(now, kind, Integer.parseInt(call.param("Time")))));
        order.addProperty("OrderOverTime", MINUTES_TO_PAY);
        order.addProperty("OrderStatus", 1);
        order.addProperty("OrderStatusName", "待支付");
        server.table("LeaseOrders").add(order);
        info.add("OrderId", order.get("OrderId"));
        info.add("Amount", order.get("Amount"));
        info.addProperty("TranType", failed ? 2 : 1);
        info.add("Data", lines);
        return info;
    }

    private static JsonObject line(boolean status, int cellType, int number, BigDecimal fee) {
        JsonObject line = new JsonObject();
        line.addProperty("Status", status);
        line.addProperty("CellType", cellType);
        line.addProperty("BoxNumber", number);
        line.addProperty("BoxFee", fee);
        return line;
    }

    private static JsonObject order(AppServer server, AppServer.Call call) {
        JsonObject order = server.find("LeaseOrders", "OrderId", call.param("OrderId"));
        if (order == null || !AppServer.mine(order, call)) {
            throw new AppServer.Refusal(400, "订单不存在");
        }
        return order;
    }

    /** Ends an unpaid order whose time to pay ran out (4), and a lease that is due (5), freeing its cells. */
    private static JsonObject update(AppServer server, JsonObject order) {
        long now = System.currentTimeMillis();
        int status = order.get("OrderStatus").getAsInt();
        if (status == 1 && now > millis(order.get("CreateTime").getAsString()) + order.get("OrderOverTime").getAsInt() * 60000L) {
            close(server, order, 4, "已超时");
        } else if (status == 2 && now > millis(order.get("ExprieTime").getAsString())) {
            close(server, order, 5, "已到期");
        }
        return order;
    }

    private static void close(AppServer server, JsonObject order, int status, String name) {
        order.addProperty("OrderStatus", status);
        order.addProperty("OrderStatusName", name);
        order.addProperty("UpdateTime", AppServer.now(System.currentTimeMillis()));
        for (JsonElement cell : server.table("Cells")) {
            if (order.get("OrderId").equals(cell.getAsJsonObject().get("LeaseOrderId"))) {
                cell.getAsJsonObject().addProperty("LeaseOrderId", "");
            }
        }
    }

    /** Cancels an unpaid order of the type (1 lease, 2 booking). */
    private static JsonObject cancel(AppServer server, AppServer.Call call, int type) {
        JsonObject order = update(server, order(server, call));
        if (order.get("Type").getAsInt() != type || order.get("OrderStatus").getAsInt() != 1) {
            return AppServer.done(false, "订单不能取消");
        }
        close(server, order, 3, "已取消");
        return AppServer.done(true, "订单已取消");
    }

    /** Pays an unpaid order of the type from the wallet, before its time to pay runs out; its period starts again now. */
    private static JsonObject pay(AppServer server, AppServer.Call call, int type) {
        JsonObject order = update(server, order(server, call));
        if (order.get("Type").getAsInt() != type) {
            return AppServer.done(false, "订单类型不符");
        }
        if (order.get("OrderStatus").getAsInt() == 4) {
            return AppServer.done(false, "订单已超时，不能支付");
        }
        if (order.get("OrderStatus").getAsInt() != 1) {
            return AppServer.done(false, "订单不是待支付状态");
        }
        JsonObject wallet = server.find("Wallets", "AccountId", call.account.get("AccountId").getAsString());
        BigDecimal amount = order.get("Amount").getAsBigDecimal();
        if (wallet == null || wallet.get("AccountMoney").getAsBigDecimal().compareTo(amount) < 0) {
            return AppServer.done(false, "余额不足，请先充值");
        }
        wallet.addProperty("AccountMoney", wallet.get("AccountMoney").getAsBigDecimal().subtract(amount));
        JsonObject trade = new JsonObject();
        trade.add("AccountId", call.account.get("AccountId"));
        trade.addProperty("Type", "5");
        trade.addProperty("Name", type == 1 ? "格口租赁" : "格口预约");
        trade.addProperty("PicUrl", "");
        long now = System.currentTimeMillis();
        trade.addProperty("Time", AppServer.now(now));
        trade.addProperty("Amount", amount);
        trade.addProperty("MoneyType", 2);
        server.table("Trades").add(trade);
        order.addProperty("OrderStatus", 2);
        order.addProperty("OrderStatusName", "租赁中");
        order.addProperty("LeaseTime", AppServer.now(now));
        order.addProperty("ExprieTime", AppServer.now(end(now, type == 1 ? "Lease" : "Booking", order.get("AppointmentTime").getAsInt())));
        order.addProperty("UpdateTime", AppServer.now(now));
        return AppServer.done(true, "支付成功");
    }
}
