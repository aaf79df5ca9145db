/*
 * Part of the stand-in for the courier app's server (see AppServer): the order lists — the
 * courier's delivered parcels (the Orders table, which the delivery methods add to) by status and
 * by search, one order's detail and its delivery record, and the collect orders (PostOrders:
 * parcels that senders posted into a locker for the courier to collect) by status and by search,
 * their detail and their refusal. Lists come in pages of ten.
 */
package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class OrderMethods {

    /** Order Status: 1 waiting for pickup, 2 retained (overdue), 3 in the refund box, 4 picked up; others have no name here. */
    private static final String[] STATUS_NAMES = {"", "待取件", "滞留件", "退柜件", "已取件"};

    private OrderMethods() {
    }

    static void addTo(AppServer server) {
        server.on("GetCourierOrderList", true, call -> counted(call, deliveries(server, call, null)));
        server.on("SearchExpressOrders", true, call -> counted(call, deliveries(server, call, call.param("Keyword"))));
        server.on("GetDispatchOrder", true, call -> delivery(server, ownDelivery(server, call, call.param("SendOrderId"))));
        server.on("GetDelayList", true, call -> records(server, call));
        server.on("GetCollectOrders", true, call -> counted(call, collects(server, call, call.param("Type"), null)));
        server.on("GetJiJianList", true, call -> counted(call, collects(server, call, null, call.param("Keyword"))));
        server.on("GetPostOrderDetail", true, call -> ownCollect(server, call, call.param("PostOrderId")));
        server.on("RejectPostOrder", true, call -> reject(server, call));
    }

    /** The page asked for; each row carries the count of the whole list. */
    private static JsonArray counted(AppServer.Call call, JsonArray all) {
        JsonArray page = AppServer.page(all, call);
        page.forEach(row -> row.getAsJsonObject().addProperty("TotalCount", all.size()));
        return page;
    }

    /** The account's deliveries, newest first: of the status "Type" (-1 all), or matching a keyword. */
    private static JsonArray deliveries(AppServer server, AppServer.Call call, String keyword) {
        JsonArray list = new JsonArray();
        for (JsonElement element : server.table("Orders")) {
            JsonObject row = element.getAsJsonObject();
            boolean wanted = keyword == null
                    ? call.param("Type").equals("-1") || row.get("Status").getAsString().equals(call.param("Type"))
                    : keyword.equals(row.get("ExpressNo").getAsString()) || keyword.equals(row.get("ReceiverMobile").getAsString())
                    || keyword.equals(row.get("PickupCode").getAsString());
            if (AppServer.mine(row, call) && wanted) {
                list.add(delivery(server, row));
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newest.add(list.get(i));
        }
        return newest;
    }

    private static JsonObject ownDelivery(AppServer server, AppServer.Call call, String sendOrderId) {
        JsonObject row = server.find("Orders", "SendOrderId", sendOrderId);
        if (row == null || !AppServer.mine(row, call)) {
            throw new AppServer.Refusal(400, "没有这个订单");
        }
        return row;
    }

    /** A delivery as the lists and the detail read it: the row, its company, its locker and its status. */
    private static JsonObject delivery(AppServer server, JsonObject row) {
        JsonObject order = row.deepCopy();
        JsonObject company = server.find("ExpressCompanies", "ExpressId", row.get("ExpressCompanyId").getAsString());
        JsonObject locker = server.find("Lockers", "DeviceGroupSN", row.get("DeviceGroupSN").getAsString());
        int status = row.get("Status").getAsInt();
        String statusName = status >= 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "";
        order.addProperty("ExpressCompanyName", company == null ? "" : company.get("ExpressName").getAsString());
        order.addProperty("ExpressCompanyLogo", company == null ? "" : company.get("LogoUrl").getAsString());
        order.addProperty("StationName", locker == null ? "" : locker.get("StationName").getAsString());
        order.addProperty("DeviceGroupAddress", locker == null ? "" : locker.get("StationArea").getAsString());
        order.add("DeviceCode", row.get("DeviceGroupSN"));
        order.add("CellSn", row.get("CellSN"));
        order.add("Password", row.get("PickupCode"));
        order.addProperty("ExpressInTypeCn", "快递员投递");
        order.addProperty("StatusCn", statusName);
        order.addProperty("ExpressOut", status == 4);
        order.addProperty("ExpressOutType", status == 4 ? 301 : status == 2 ? 309 : status == 3 ? 310 : 0);
        order.addProperty("ExpressOutTypeCn", status == 4 ? "收件人取件" : statusName);
        order.addProperty("ExpressOutOperator", status == 4 ? row.get("ReceiverMobile").getAsString() : "");
        order.addProperty("MsgStatusCn", server.find("SmsRecords", "ExpressNo", row.get("ExpressNo").getAsString()) == null ? "未发送" : "短信已发送");
        order.addProperty("NoticeWay", "短信");
        return order;
    }

    /** The delivery into the locker, then each later record of the order (a delay, a move to the refund box). */
    private static JsonArray records(AppServer server, AppServer.Call call) {
        JsonObject row = ownDelivery(server, call, call.param("SendOrderId"));
        if (!row.get("ExpressNo").getAsString().equals(call.param("ExpressNo"))
                || !row.get("ExpressCompanyId").getAsString().equals(call.param("ExpressCompanyId"))) {
            throw new AppServer.Refusal(400, "运单号或快递公司不符");
        }
        JsonArray records = new JsonArray();
        JsonObject delivered = new JsonObject();
        delivered.add("AccountMobile", call.account.get("AccountMobile"));
        delivered.addProperty("Remark", "投递入柜 " + row.get("DeviceGroupSN").getAsString() + "-" + row.get("CellSN").getAsString());
        delivered.add("SubmitServerTime", row.get("ExpressInTime"));
        records.add(delivered);
        if (row.has("Records")) {
            records.addAll(row.getAsJsonArray("Records"));
        }
        return records;
    }

    /** The account's collect orders: of the status "Type", or whose code, number or sender's phone is the keyword. */
    private static JsonArray collects(AppServer server, AppServer.Call call, String type, String keyword) {
        JsonArray list = new JsonArray();
        for (JsonElement element : server.table("PostOrders")) {
            JsonObject row = element.getAsJsonObject();
            boolean wanted = keyword == null ? row.get("PostOrderStatus").getAsString().equals(type)
                    : keyword.equals(row.get("PostOrderCode").getAsString()) || keyword.equals(row.get("ExpressNo").getAsString())
                    || keyword.equals(row.get("SenderMobile").getAsString());
            if (AppServer.mine(row, call) && wanted) {
                JsonObject order = row.deepCopy();
                order.addProperty("ReceiverFullAddress", row.get("ReceiverProvince").getAsString() + row.get("ReceiverCity").getAsString()
                        + row.get("ReceiverArea").getAsString() + row.get("ReceiverAddress").getAsString());
                order.addProperty("OperatorName", call.account.get("AccountName").getAsString());
                order.add("UpdateTime", row.get("StatusTime"));
                list.add(order);
            }
        }
        return list;
    }

    private static JsonObject ownCollect(AppServer server, AppServer.Call call, String postOrderId) {
        JsonObject row = server.find("PostOrders", "PostOrderId", postOrderId);
        if (row == null || !AppServer.mine(row, call)) {
            throw new AppServer.Refusal(400, "没有这个寄件订单");
        }
        return row;
    }

    /** Only an order waiting for collection (status 2) can be refused, and only with a reason; it becomes status 4. */
    private static JsonObject reject(AppServer server, AppServer.Call call) {
        JsonObject row = ownCollect(server, call, call.param("OrderId"));
        if (call.param("Reason").trim().isEmpty()) {
            throw new AppServer.Refusal(400, "请填写拒单原因");
        }
        if (row.get("PostOrderStatus").getAsInt() != 2) {
            throw new AppServer.Refusal(400, "该订单不能拒单");
        }
        String now = AppServer.now(System.currentTimeMillis());
        row.addProperty("PostOrderStatus", 4);
        row.addProperty("CancelReason", call.param("Reason"));
        row.addProperty("CancelTime", now);
        row.addProperty("StatusTime", now);
        return AppServer.done(true, "拒单成功");
    }
}
