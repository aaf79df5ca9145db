/*
 * The locker state of the replacement server that both locker stand-ins (SocketLocker,
 * LanLocker) work on: the Lockers, Cells and Orders tables. Their app-server calls (GetCompanies,
 * QueryExpressCompanyByExpressNo, SubmitResult) are the HTTP and login lockers' methods. A cell's
 * CellStatus is 0 when free and 1 while it holds or awaits a parcel; a cell with Fault set never
 * opens. A parcel stored becomes an Orders row waiting for pickup
 * (Status 1); a retained one (Status 2) taken back by its courier becomes Status 3.
 */
package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.UUID;

final class SocketBoxMethods {

    private SocketBoxMethods() {
    }

    /** A server socket on the loopback address (port 0 takes a free one) that serves each connection on a thread of its own. */
    static ServerSocket listen(int port, java.util.function.Consumer<Socket> serve) throws IOException {
        ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket client = listener.accept();
                    new Thread(() -> serve.accept(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accepting.setDaemon(true);
        accepting.start();
        return listener;
    }

    /** The locker's first free cell of this size (0: any) on this desk (null: any), or null. */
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
        JsonObject order = server.addOrder("O" + UUID.randomUUID().toString().replace("-", "").substring(0, 12),
                account == null ? "" : account.get("AccountId").getAsString(), expressNo, companyId, receiver,
                cell.get("DeviceGroupSN").getAsString(), cell.get("CellSN").getAsString(), true);
        cell.addProperty("CellStatus", 1);
        return order;
    }
}
