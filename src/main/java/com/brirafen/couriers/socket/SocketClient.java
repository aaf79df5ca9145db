package com.brirafen.couriers.socket;

import com.brirafen.courier.net.ServerSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * One command to a locker on the LAN: a new connection to ip at {@link ServerSettings#boxPort()}
 * carries the command, the client then closes its sending side, and the locker's reply is what it
 * writes before closing the connection. The exchange runs on its own thread, and the reply is handed
 * to the callback there; a failed exchange hands on "", which no caller can parse as a reply.
 */
public class SocketClient {
    private static final int TIMEOUT_MILLIS = 10000;

    public interface SocketCallback {
        void onResponse(String response);
    }

    public SocketClient(String ip, String command, SocketCallback callback) {
        new Thread(() -> callback.onResponse(exchange(ip, command))).start();
    }

    private static String exchange(String ip, String command) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, ServerSettings.boxPort()), TIMEOUT_MILLIS);
            socket.setSoTimeout(TIMEOUT_MILLIS);
            OutputStream output = socket.getOutputStream();
            output.write(command.getBytes(StandardCharsets.UTF_8));
            output.flush();
            socket.shutdownOutput();
            InputStream input = socket.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
                reply.write(buffer, 0, read);
            }
            return reply.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
