/*
 * Part of the stand-in for the courier app's server (see AppServer): parcel entry and its upload,
 * the pickup SMS records and their resending, system messages and announcements with their read
 * marks, and the data center's daily figures counted from the orders.
 */
package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageMethods {

    private MessageMethods() {
    }

    static void addTo(AppServer server) {
        server.on("GetCourierCompanies", true, call -> companies(server, call));
        server.on("UploadCourierData", true, call -> upload(server, call));
        server.on("GetMessages", true, call -> messages(server, call));
        server.on("ResendMessages", true, call -> resend(server, call));
        server.on("GetServerMsgs", true, call -> serverMessages(server, call));
        server.on("ReadMessage", true, call -> {
            own(server, "Messages", "UniqueId", call).addProperty("MsgStatus", true);
            return AppServer.done(true, "已读");
        });
        server.on("ReadAnnouncement", true, call -> {
            own(server, "Announcements", "AnnouncementId", call).addProperty("IsRead", 1);
            return AppServer.done(true, "已读");
        });
        server.on("GetSendReport", true, call -> sendReport(server, call));
    }

    /** The account's row of the table whose key field has the value of the parameter of that name. */
    private static JsonObject own(AppServer server, String table, String key, AppServer.Call call) {
        for (JsonElement row : server.table(table)) {
            if (AppServer.mine(row.getAsJsonObject(), call) && row.getAsJsonObject().get(key).getAsString().equals(call.param(key))) {
                return row.getAsJsonObject();
            }
        }
        throw new AppServer.Refusal(400, "没有这条记录");
    }

    private static JsonArray list(AppServer.Call call) {
        JsonElement data = call.params.get("Data");
        return data.isJsonArray() ? data.getAsJsonArray() : JsonParser.parseString(data.getAsString()).getAsJsonArray();
    }

    /** Rows of the page asked for, the newest first by the time field. */
    private static JsonArray newest(List<JsonObject> rows, String time, AppServer.Call call) {
        rows.sort(Comparator.comparing((JsonObject row) -> row.get(time).getAsString()).reversed());
        return AppServer.page(rows, call);
    }

    /** The companies the courier delivers for: the account's ExpressIds, else its own company. */
    private static JsonArray companies(AppServer server, AppServer.Call call) {
        JsonArray ids = call.account.has("ExpressIds") ? call.account.getAsJsonArray("ExpressIds") : new JsonArray();
        if (ids.size() == 0) {
            ids.add(call.account.get("ExpressId"));
        }
        JsonArray companies = new JsonArray();
        for (JsonElement id : ids) {
            companies.add(server.find("ExpressCompanies", "ExpressId", id.getAsString()));
        }
        return companies;
    }

    /**
     * The registered parcels (Data: the app's ExpressEntry rows) become the account's orders
     * waiting at the station, each with a pickup code and its pickup SMS.
     */
    private static JsonObject upload(AppServer server, AppServer.Call call) {
        JsonArray entries = list(call);
        if (entries.size() == 0) {
            throw new AppServer.Refusal(400, "没有要上传的数据");
        }
        for (JsonElement entry : entries) {
            JsonObject e = entry.getAsJsonObject();
            if (!e.has("expressNo") || e.get("expressNo").getAsString().length() < 10
                    || !e.has("receiverMobile") || !e.get("receiverMobile").getAsString().matches("1\\d{10}")
                    || !e.has("expressCompanyId") || server.find("ExpressCompanies", "ExpressId", e.get("expressCompanyId").getAsString()) == null) {
                throw new AppServer.Refusal(400, "快递单号、手机号或快递公司不正确");
            }
        }
        for (JsonElement entry : entries) {
            JsonObject e = entry.getAsJsonObject();
            JsonObject order = server.addOrder("E" + (server.table("Orders").size() + 1), call.account.get("AccountId").getAsString(),
                    e.get("expressNo").getAsString(), e.get("expressCompanyId").getAsString(), e.get("receiverMobile").getAsString(), "", "", true);
            server.addSms("S" + (server.table("SmsRecords").size() + 1), order, 3).addProperty("ExpressInType", "201");
        }
        return AppServer.done(true, "上传成功");
    }

    /**
     * The account's pickup SMS, newest first, filtered by status (MsgSendStatus or SmsSendStatus,
     * -1 all), delivery way (ExpressInType, -1 all) and a keyword in the tracking number or phone;
     * each row carries the number of matches as TotalCount.
     */
    private static JsonArray messages(AppServer server, AppServer.Call call) {
        String status = call.params.has("MsgSendStatus") ? call.param("MsgSendStatus") : call.param("SmsSendStatus");
        String way = call.param("ExpressInType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : server.table("SmsRecords")) {
            JsonObject sms = row.getAsJsonObject();
            if (AppServer.mine(sms, call) && (status.isEmpty() || status.equals("-1") || sms.get("MsgStatus").getAsString().equals(status))
                    && (way.isEmpty() || way.equals("-1") || sms.has("ExpressInType") && sms.get("ExpressInType").getAsString().equals(way))
                    && (sms.get("ExpressNo").getAsString().contains(call.param("Keyword"))
                    || sms.get("ReceiverMobile").getAsString().contains(call.param("Keyword")))) {
                found.add(sms);
            }
        }
        JsonArray page = newest(found, "Time", call);
        for (JsonElement sms : page) {
            sms.getAsJsonObject().addProperty("TotalCount", found.size());
        }
        return page;
    }

    /**
     * Resends the SMS of the parcels in Data ([{ExpressNo, ReceiverMobile}]), to the phone given
     * there: each goes to status 5 (resending) and counts one more resend. SMS still being sent
     * or already resent can't be resent.
     */
    private static JsonObject resend(AppServer server, AppServer.Call call) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement item : list(call)) {
            JsonObject sms = null;
            for (JsonElement row : server.table("SmsRecords")) {
                if (AppServer.mine(row.getAsJsonObject(), call) && row.getAsJsonObject().get("ExpressNo").equals(item.getAsJsonObject().get("ExpressNo"))) {
                    sms = row.getAsJsonObject();
                }
            }
            if (sms == null || List.of(2, 5, 6, 7).contains(sms.get("MsgStatus").getAsInt())) {
                throw new AppServer.Refusal(400, "该短信不能重发");
            }
            if (!item.getAsJsonObject().get("ReceiverMobile").getAsString().matches("1\\d{10}")) {
                throw new AppServer.Refusal(400, "手机号码不正确");
            }
            records.add(sms);
            sms.add("NewMobile", item.getAsJsonObject().get("ReceiverMobile"));
        }
        for (JsonObject sms : records) {
            sms.add("ReceiverMobile", sms.remove("NewMobile"));
            sms.addProperty("MsgStatus", 5);
            sms.addProperty("SmsSendStatus", 5);
            sms.addProperty("Resends", (sms.has("Resends") ? sms.get("Resends").getAsInt() : 0) + 1);
            for (JsonElement order : server.table("Orders")) {
                if (AppServer.mine(order.getAsJsonObject(), call) && order.getAsJsonObject().get("ExpressNo").equals(sms.get("ExpressNo"))) {
                    order.getAsJsonObject().add("ReceiverMobile", sms.get("ReceiverMobile"));
                }
            }
        }
        return AppServer.done(true, "已提交重发");
    }

    /** Type 0: a page of the account's system messages; otherwise a page of its announcements. */
    private static JsonObject serverMessages(AppServer server, AppServer.Call call) {
        boolean system = call.param("Type").equals("0");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.table(system ? "Messages" : "Announcements")) {
            if (AppServer.mine(row.getAsJsonObject(), call)) {
                rows.add(row.getAsJsonObject());
            }
        }
        JsonObject result = new JsonObject();
        result.add("ServerMsgs", system ? newest(rows, "CreateTime", call) : new JsonArray());
        result.add("AnnouncementOuts", system ? new JsonArray() : newest(rows, "CreateTime", call));
        return result;
    }

    /**
     * One {DateTime, Count} a day from StartTime to EndTime: the account's orders put in that day
     * (StateType 1), picked up since (Status 4; StateType 2) or retained (Status 2; StateType 3), and
     * its collect orders (PostOrders) made that day and collected (PostOrderStatus 3 or 8; StateType 4),
     * those of them posted at a station (PostOrderType 2; StateType 5). The data tells no door-to-door
     * posting apart: StateType 6 counts 0.
     */
    private static JsonArray sendReport(AppServer server, AppServer.Call call) {
        int state = Integer.parseInt(call.param("StateType"));
        JsonArray days = new JsonArray();
        for (LocalDate day = LocalDate.parse(call.param("StartTime")); !day.isAfter(LocalDate.parse(call.param("EndTime"))); day = day.plusDays(1)) {
            int count = 0;
            for (JsonElement row : server.table(state < 4 ? "Orders" : "PostOrders")) {
                JsonObject order = row.getAsJsonObject();
                int status = order.get(state < 4 ? "Status" : "PostOrderStatus").getAsInt();
                boolean collected = state > 3 && (status == 3 || status == 8);
                if (AppServer.mine(order, call) && order.get(state < 4 ? "ExpressInTime" : "CreateTime").getAsString().startsWith(day.toString())
                        && (state == 1 || state == 2 && status == 4 || state == 3 && status == 2
                        || state == 4 && collected || state == 5 && collected && order.get("PostOrderType").getAsInt() == 2)) {
                    count++;
                }
            }
            JsonObject figure = new JsonObject();
            figure.addProperty("DateTime", day.toString());
            figure.addProperty("Count", count);
            days.add(figure);
        }
        return days;
    }
}
