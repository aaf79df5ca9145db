/*
 * Stand-in for the MQTT lockers (version 3) and the service that commands them, which can't be had.
 * An MQTT client of the broker (the setting courier.mqtt.broker) that takes the app's commands where
 * the app publishes them (topic "Biz") and answers each where the courier's phone listens ("8008" +
 * the phone's serial, zero-padded after "8008" to 16 characters, + "/Biz"; the serial is the PdaSn
 * the courier logged in from). Payloads are Base64 of {"Met":..,"Con":{..}} both ways. It works on
 * the locker state the replacement server holds (Lockers, Cells, Orders of server-data.json):
 * Connect opens a session for the courier (Token and SessionAccountId on the Lockers row), SendPackage opens a free cell of the size asked for,
 * ConfirmSend stores the delivery, CancelSend frees the cell, ReturnPackage empties a cell and
 * closes its order (Status 3), Exit ends the session. A command for a locker it doesn't know gets
 * no answer, as from a locker that is offline.
 * Start it with new MqttLocker(appServer).start(brokerUri), or with a replacement server of its own:
 * `mvn -B -q compile exec:java -Dexec.mainClass=com.tower.courier.server.MqttLocker
 * -Dexec.arguments=8080,tcp://127.0.0.1:1883`.
 */
package com.tower.courier.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class MqttLocker {

    private final AppServer server;
    private MqttAsyncClient client;

    public MqttLocker(AppServer server) {
        this.server = server;
    }

    public void start(String brokerUri) throws MqttException {
        client = new MqttAsyncClient(brokerUri, "locker-" + UUID.randomUUID(), new MemoryPersistence());
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws MqttException {
                command(new String(Base64.getDecoder().decode(message.getPayload()), StandardCharsets.UTF_8));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        client.connect().waitForCompletion();
        client.subscribe("Biz", 0).waitForCompletion();
    }

    public void stop() throws MqttException {
        client.disconnect().waitForCompletion();
        client.close();
    }

    public static void main(String[] args) throws Exception {
        AppServer server = new AppServer();
        String address = server.start(Integer.parseInt(args[0]));
        new MqttLocker(server).start(args[1]);
        System.out.println("App server stand-in at " + address + ", MQTT lockers on " + args[1]);
    }

    private void command(String text) throws MqttException {
        JsonObject command = JsonParser.parseString(text).getAsJsonObject();
        String met = command.get("Met").getAsString();
        JsonObject con = command.getAsJsonObject("Con");
        JsonObject reply = new JsonObject();
        JsonObject account;
        synchronized (server) {
            JsonObject locker = server.find("Lockers", "DeviceGroupSN", param(con, "BoxSn"));
            account = met.equals("Connect") ? server.find("Accounts", "AccountMobile", param(con, "Phone"))
                    : server.find("Accounts", "AccountId", param(con, "AccountId"));
            if (locker == null || account == null || !account.has("PdaSn")) {
                return;
            }
            reply.addProperty("Code", 200);
            reply.addProperty("Msg", "");
            try {
                reply.add("Data", answer(met, con, locker, account));
            } catch (AppServer.Refusal refusal) {
                reply.addProperty("Code", refusal.code);
                reply.addProperty("Msg", refusal.getMessage());
            }
        }
        reply.addProperty("Mid", param(con, "Mid"));
        reply.addProperty("Sign", "");
        JsonObject message = new JsonObject();
        message.addProperty("Met", met);
        message.add("Con", reply);
        StringBuilder topic = new StringBuilder("8008").append(account.get("PdaSn").getAsString());
        while (topic.length() < 16) {
            topic.insert(4, "0");
        }
        client.publish(topic + "/Biz", Base64.getEncoder().encode(message.toString().getBytes(StandardCharsets.UTF_8)), 0, false);
    }

    private JsonObject answer(String met, JsonObject con, JsonObject locker, JsonObject account) {
        String accountId = account.get("AccountId").getAsString();
        JsonObject data = new JsonObject();
        if (!locker.get("Version").getAsString().equals(param(con, "Version"))) {
            throw new AppServer.Refusal(400, "协议版本不符");
        }
        if (met.equals("Connect")) {
            if (!account.get("Password").getAsString().equals(AccountMethods.decryptPassword(param(con, "Phone"), param(con, "Password")))) {
                throw new AppServer.Refusal(401, "账号或密码错误");
            }
            // One courier at a time works a locker: a new session replaces the last one.
            locker.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
            locker.addProperty("SessionAccountId", accountId);
            data.add("Token", locker.get("Token"));
            return data;
        }
        if (!locker.has("Token") || !locker.get("Token").getAsString().equals(param(con, "Token"))
                || !locker.get("SessionAccountId").getAsString().equals(accountId)) {
            throw new AppServer.Refusal(401, "柜机连接已断开，请重新连接");
        }
        if (met.equals("Exit")) {
            locker.remove("Token");
            locker.remove("SessionAccountId");
            return data;
        }
        JsonObject order;
        JsonObject cell;
        switch (met) {
            case "SendPackage":
                cell = null;
                for (JsonElement row : server.table("Cells")) {
                    JsonObject free = row.getAsJsonObject();
                    if (free.get("DeviceGroupSN").equals(locker.get("DeviceGroupSN")) && free.get("CellStatus").getAsInt() == 0
                            && free.get("CellSize").getAsString().equals(param(con, "BoxType"))) {
                        cell = free;
                        break;
                    }
                }
                if (cell == null) {
                    throw new AppServer.Refusal(400, "没有可用的格口");
                }
                cell.addProperty("CellStatus", 2);
                order = server.addOrder("M" + UUID.randomUUID().toString().substring(0, 8), accountId, param(con, "ExpressNo"),
                        param(con, "ExpressId"), param(con, "ReceiverMobile"), locker.get("DeviceGroupSN").getAsString(), cell.get("CellSN").getAsString(), false);
                break;
            case "ConfirmSend":
                order = order(locker, param(con, "OrderId"), 0, accountId);
                cell = cell(locker, order);
                server.putIn(order);
                cell.addProperty("CellStatus", 1);
                break;
            case "CancelSend":
                order = order(locker, param(con, "OrderId"), 0, accountId);
                cell = cell(locker, order);
                server.table("Orders").remove(order);
                cell.addProperty("CellStatus", 0);
                break;
            case "ReturnPackage":
                // Type 1 (refund box) takes back the courier's own parcel, type 2 a retained one of any courier.
                order = order(locker, param(con, "SendOrderId"), 1, param(con, "Type").equals("1") ? accountId : null);
                cell = cell(locker, order);
                order.addProperty("Status", 3);
                order.addProperty("ExpressOutTime", AppServer.now(System.currentTimeMillis()));
                cell.addProperty("CellStatus", 0);
                break;
            default:
                throw new AppServer.Refusal(404, "未知命令: " + met);
        }
        data.addProperty("OrderStatus", 1);
        data.addProperty("CellStatus", 1);
        data.add("OrderId", order.get("SendOrderId"));
        data.add("ExpressNo", order.get("ExpressNo"));
        data.add("Phone", order.get("ReceiverMobile"));
        data.add("ExpressId", order.get("ExpressCompanyId"));
        data.add("BoxCode", cell.get("CellPosition"));
        data.add("SubBoxNo", cell.get("DeskAB"));
        return data;
    }

    /** The locker's order with this id and status, of this account unless it is null. */
    private JsonObject order(JsonObject locker, String id, int status, String accountId) {
        JsonObject order = server.find("Orders", "SendOrderId", id);
        if (order == null || !order.get("DeviceGroupSN").equals(locker.get("DeviceGroupSN")) || order.get("Status").getAsInt() != status
                || accountId != null && !order.get("AccountId").getAsString().equals(accountId)) {
            throw new AppServer.Refusal(400, "订单不存在");
        }
        return order;
    }

    private JsonObject cell(JsonObject locker, JsonObject order) {
        for (JsonElement row : server.table("Cells")) {
            JsonObject cell = row.getAsJsonObject();
            if (cell.get("DeviceGroupSN").equals(locker.get("DeviceGroupSN")) && cell.get("CellSN").equals(order.get("CellSN"))) {
                return cell;
            }
        }
        throw new AppServer.Refusal(400, "格口不存在");
    }

    private static String param(JsonObject con, String name) {
        JsonElement value = con.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
