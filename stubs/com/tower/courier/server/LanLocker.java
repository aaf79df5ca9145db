/*
 * Stand-in for a locker on the LAN that the batch delivery talks to (its port is the setting
 * courier.box.port), which can't be had: one locker, named by its serial, listening on this
 * machine. Each command comes on a connection of its own as the XML of CommandEncoder (its Code
 * 1001-1013 and the command's fields); the locker answers with JSON {Code, Msg, ...} and closes.
 * It works on the locker state the replacement server holds (SocketBoxMethods): desk "0" of its
 * cells is the main box, the others are its desks. 1001 names the locker and its desk count; 1003
 * counts the free cells by size (super big, big, middle, small); 1004 starts delivering; 1005
 * counts the desk's free cells; 1006 opens one for a parcel, whose door 1007 then reports shut;
 * 1008 takes it back out; 1009 stores the shut-in parcel as an order; 1010 counts the retained
 * parcels, which 1011 starts handing back, one for each 1013, until 1012; 1002 ends the session.
 * Start it in-process with new LanLocker(server, serial).start(0).
 */
package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LanLocker {

    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    private final AppServer server;
    private final String serial;
    private ServerSocket listener;
    /** The cell open for a parcel, and the parcel shut in a cell but not stored yet. */
    private JsonObject openCell;
    private JsonObject shutCell;
    private Map<String, String> openParcel;
    private Map<String, String> shutParcel;
    private boolean recycling;
    private JsonObject lastRecycled;
    /** The courier's mobile, as 1003 and 1010 name it. */
    private String operator;

    public LanLocker(AppServer server, String serial) {
        this.server = server;
        this.serial = serial;
    }

    /** Listens on 127.0.0.1; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        listener = SocketBoxMethods.listen(port, this::serve);
        return listener.getLocalPort();
    }

    private void serve(Socket client) {
        try (Socket connection = client) {
            String xml = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> command = new HashMap<>();
            Matcher field = FIELD.matcher(xml);
            while (field.find()) {
                command.put(field.group(1), field.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
            }
            JsonObject reply;
            synchronized (server) {
                reply = answer(command);
            }
            OutputStream out = connection.getOutputStream();
            out.write(reply.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            // The app went away.
        }
    }

    private JsonObject answer(Map<String, String> command) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", 200);
        reply.addProperty("Msg", "");
        String desk = command.getOrDefault("BoxNo", command.get("Desk"));
        operator = command.getOrDefault("Operator", operator);
        switch (command.getOrDefault("Code", "")) {
            case "1001":
                reply.addProperty("Boxno", serial);
                reply.addProperty("DeskNum", desks().size());
                break;
            case "1002":
                close(openCell);
                openCell = null;
                recycling = false;
                break;
            case "1003":
                reply.addProperty("Boxs", sizes("0"));
                reply.addProperty("DeskBoxs", sizes(desk));
                reply.addProperty("Desks", String.valueOf(desks().size()));
                break;
            case "1004":
            case "1012":
                recycling = false;
                break;
            case "1005":
                reply.addProperty("OpenedNum", free(desk));
                reply.addProperty("IsOpened", openCell == null ? 0 : 1);
                break;
            case "1006":
                JsonObject cell = SocketBoxMethods.freeCell(server, serial, 0, desk, null);
                if (cell == null) {
                    return refuse(reply, -2, "没有可用格口");
                }
                close(openCell);
                cell.addProperty("CellStatus", 1);
                openCell = cell;
                openParcel = command;
                break;
            case "1007":
                if (openCell != null) {
                    shutCell = openCell;
                    shutParcel = openParcel;
                    openCell = null;
                    reply.addProperty("BoxNo", shutCell.get("CellPosition").getAsInt());
                    reply.addProperty("OrderId", shutParcel.get("Reserve"));
                    reply.addProperty("Phone", shutParcel.get("Phone"));
                    reply.addProperty("OpenedNum", free(desk));
                }
                break;
            case "1008":
                close(openCell);
                openCell = null;
                break;
            case "1009":
                if (shutCell == null) {
                    return refuse(reply, 0, "没有待确认的包裹");
                }
                SocketBoxMethods.storeOrder(server, operator, shutCell, shutParcel.get("Reserve"), shutParcel.get("Type"),
                        shutParcel.get("Phone"));
                shutCell = null;
                break;
            case "1010":
                reply.addProperty("OverNum", SocketBoxMethods.orders(server, serial, 2).size());
                reply.addProperty("OverTime", "");
                reply.addProperty("BackOverTimeUnit", 0);
                break;
            case "1011":
                recycling = true;
                break;
            case "1013":
                JsonArray retained = SocketBoxMethods.orders(server, serial, 2);
                if (recycling && retained.size() > 0) {
                    lastRecycled = retained.get(0).getAsJsonObject();
                    lastRecycled.addProperty("Status", 3);
                    close(server.find("Cells", "CellSN", lastRecycled.get("CellSN").getAsString()));
                }
                if (lastRecycled == null) {
                    return refuse(reply, 0, "没有滞留包裹");
                }
                reply.addProperty("OrderId", lastRecycled.get("ExpressNo").getAsString());
                reply.addProperty("Phone", lastRecycled.get("ReceiverMobile").getAsString());
                reply.addProperty("UnBackNum", SocketBoxMethods.orders(server, serial, 2).size());
                reply.addProperty("BackFaileNum", 0);
                break;
            default:
                return refuse(reply, 0, "未知命令");
        }
        return reply;
    }

    private static JsonObject refuse(JsonObject reply, int code, String message) {
        reply.addProperty("Code", code);
        reply.addProperty("Msg", message);
        return reply;
    }

    private static void close(JsonObject cell) {
        if (cell != null) {
            cell.addProperty("CellStatus", 0);
        }
    }

    /** The desks other than the main box. */
    private Set<String> desks() {
        Set<String> desks = new TreeSet<>();
        for (JsonElement row : server.table("Cells")) {
            JsonObject cell = row.getAsJsonObject();
            if (cell.get("DeviceGroupSN").getAsString().equals(serial) && !cell.get("DeskAB").getAsString().equals("0")) {
                desks.add(cell.get("DeskAB").getAsString());
            }
        }
        return desks;
    }

    /** The desk's free cells: super big, big, middle, small. */
    private String sizes(String desk) {
        int[] count = new int[5];
        for (JsonElement row : server.table("Cells")) {
            JsonObject cell = row.getAsJsonObject();
            if (cell.get("DeviceGroupSN").getAsString().equals(serial) && cell.get("DeskAB").getAsString().equals(desk)
                    && cell.get("CellStatus").getAsInt() == 0) {
                count[cell.get("CellSize").getAsInt()]++;
            }
        }
        return count[4] + "," + count[3] + "," + count[2] + "," + count[1];
    }

    private int free(String desk) {
        return Arrays.stream(sizes(desk).split(",")).mapToInt(Integer::parseInt).sum();
    }
}
