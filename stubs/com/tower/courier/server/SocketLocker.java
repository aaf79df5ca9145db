/*
 * Stand-in for the socket lockers' server (QR version below 3; the setting courier.socket.server),
 * which can't be had: a TCP server on this machine speaking the app's protobuf Request, each one
 * framed by its varint length. It answers the domain "AppStorage" methods from the locker state the
 * replacement server holds (SocketBoxMethods): InitConnect opens a session on a known locker for a
 * known courier (another open session makes the locker busy, 404) and hands out a token;
 * GetDevInfos counts the free cells by size and the retained parcels; InputOrder opens a free cell
 * of the asked size (a faulty cell stays shut: BoxStatus 1; none free: 405); ReSelectBox frees it
 * and opens another; ClearOrder frees it; CreateOrder stores the parcel as an order; ExitStorage,
 * or the connection closing, ends the session and frees an unstored cell. Each reply is a Request
 * of the domain "SmartStorage" and the same method whose content is {"Code","Message","Data"}.
 * Start it in-process with new SocketLocker(server).start(0).
 */
package com.tower.courier.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lwb.protobufmodule.RequestOuterClass;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SocketLocker {

    private final AppServer server;
    /** The open session of each locker: its SocketId, the cell it holds open and the parcel for it. */
    private final Map<String, Session> sessions = new HashMap<>();
    private ServerSocket listener;

    private static class Session {
        String socketId;
        JsonObject cell;
        JsonObject parcel;
    }

    public SocketLocker(AppServer server) {
        this.server = server;
    }

    /** Listens on the loopback address; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        listener = SocketBoxMethods.listen(port, this::serve);
        return listener.getLocalPort();
    }

    private void serve(Socket client) {
        String socketId = null;
        try (Socket connection = client) {
            InputStream in = connection.getInputStream();
            OutputStream out = connection.getOutputStream();
            for (RequestOuterClass.Request request = RequestOuterClass.Request.parseDelimitedFrom(in); request != null;
                 request = RequestOuterClass.Request.parseDelimitedFrom(in)) {
                JsonObject content = JsonParser.parseString(request.getContent()).getAsJsonObject();
                if (content.has("SocketId")) {
                    socketId = content.get("SocketId").getAsString();
                }
                String reply = answer(request.getMethod(), content);
                RequestOuterClass.Request.newBuilder().setDomain("SmartStorage").setMethod(request.getMethod())
                        .setContent(reply).build().writeDelimitedTo(out);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // The client went away.
        }
        if (socketId != null) {
            synchronized (server) {
                end(socketId);
            }
        }
    }

    private String answer(String method, JsonObject content) {
        JsonObject reply = new JsonObject();
        int code = 200;
        String message = "";
        JsonObject data = new JsonObject();
        synchronized (server) {
            try {
                data = method.equals("AppHeart") ? data : answer(method, content, data);
            } catch (AppServer.Refusal refusal) {
                code = refusal.code;
                message = refusal.getMessage();
            }
        }
        reply.addProperty("Code", code);
        reply.addProperty("Message", message);
        reply.add("Data", data);
        return reply.toString();
    }

    private JsonObject answer(String method, JsonObject content, JsonObject data) {
        String sn = text(content, "DeviceSn");
        String socketId = text(content, "SocketId");
        JsonObject locker = LockerMethods.locker(server, sn);
        if (method.equals("InitConnect")) {
            if (locker.has("Version") && locker.get("Version").getAsInt() >= 3) {
                throw new AppServer.Refusal(400, "该智能柜不支持此连接方式");
            }
            if (server.find("Accounts", "AccountMobile", text(content, "Mobile")) == null) {
                throw new AppServer.Refusal(400, "账号不存在");
            }
            Session open = sessions.get(sn);
            if (open != null && !open.socketId.equals(socketId)) {
                throw new AppServer.Refusal(404, "智能柜已被占用");
            }
            Session session = new Session();
            session.socketId = socketId;
            sessions.put(sn, session);
            data.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
            return data;
        }
        if (method.equals("ExitStorage")) {
            end(socketId);
            return data;
        }
        Session session = sessions.get(sn);
        if (session == null || !session.socketId.equals(socketId)) {
            throw new AppServer.Refusal(400, "未连接智能柜");
        }
        switch (method) {
            case "GetDevInfos":
                data.addProperty("useableSmallNum", freeCells(sn, 1));
                data.addProperty("useableMiddleNum", freeCells(sn, 2));
                data.addProperty("useableBigNum", freeCells(sn, 3));
                data.addProperty("timeOutNum", SocketBoxMethods.orders(server, sn, 2).size());
                return data;
            case "InputOrder":
                release(session);
                session.parcel = content;
                return open(session, SocketBoxMethods.freeCell(server, sn, content.get("BoxSize").getAsInt(), null, null));
            case "ReSelectBox":
                JsonObject tried = pending(session, content).cell;
                release(session);
                return open(session, SocketBoxMethods.freeCell(server, sn, session.parcel.get("BoxSize").getAsInt(), null, tried));
            case "ClearOrder":
                release(pending(session, content));
                session.parcel = null;
                return data;
            case "CreateOrder":
                pending(session, content);
                JsonObject parcel = session.parcel;
                SocketBoxMethods.storeOrder(server, text(parcel, "Mobile"), session.cell, text(parcel, "ExpressNo"),
                        text(parcel, "ExpressId"), text(parcel, "ReceiverMobile"));
                session.cell = null;
                session.parcel = null;
                return data;
            default:
                throw new AppServer.Refusal(400, "未知命令: " + method);
        }
    }

    /** The session's open cell for the parcel this request names: 402 when there is none. */
    private Session pending(Session session, JsonObject content) {
        if (session.cell == null || session.parcel == null
                || !text(session.parcel, "ExpressNo").equals(text(content, "ExpressNo"))) {
            throw new AppServer.Refusal(402, "订单不存在");
        }
        return session;
    }

    private JsonObject open(Session session, JsonObject cell) {
        if (cell == null) {
            throw new AppServer.Refusal(405, "该箱型已无可用格口");
        }
        cell.addProperty("CellStatus", 1);
        session.cell = cell;
        JsonObject data = new JsonObject();
        data.addProperty("BoxStatus", cell.has("Fault") && cell.get("Fault").getAsBoolean() ? 1 : 0);
        data.addProperty("DeskNo", cell.get("DeskAB").getAsString());
        data.addProperty("DeskBoxNo", cell.get("CellPosition").getAsString());
        return data;
    }

    private void release(Session session) {
        if (session.cell != null) {
            session.cell.addProperty("CellStatus", 0);
            session.cell = null;
        }
    }

    private void end(String socketId) {
        sessions.values().removeIf(session -> {
            if (session.socketId.equals(socketId)) {
                release(session);
                return true;
            }
            return false;
        });
    }

    private int freeCells(String sn, int size) {
        int count = 0;
        for (JsonElement row : server.table("Cells")) {
            JsonObject cell = row.getAsJsonObject();
            count += cell.get("DeviceGroupSN").getAsString().equals(sn) && cell.get("CellSize").getAsInt() == size
                    && cell.get("CellStatus").getAsInt() == 0 ? 1 : 0;
        }
        return count;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
