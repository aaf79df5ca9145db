package com.brirafen.courier.net;

import java.net.InetSocketAddress;

/**
 * The addresses of the servers the app talks to. Each is the address the code gives, unless the
 * Java system property named beside it is set (e.g. -Dcourier.app.server=http://127.0.0.1:8080
 * points the app at a replacement server on this machine).
 */
public final class ServerSettings {

    private ServerSettings() {
    }

    /** The app server: every API call. */
    public static String appServer() {
        return System.getProperty("courier.app.server", "https://app-server.example");
    }

    /** The picture store that UploadManager puts avatars, ID photos and complaint photos into. */
    public static String qiniuServer() {
        return System.getProperty("courier.qiniu.server", "https://upload-server.example");
    }

    /** The registration agreement page that WebViewActivity starts with. */
    public static String agreementPage() {
        return System.getProperty("courier.agreement.page", "https://courier-app.example/register-protocol.html");
    }

    /** The MQTT broker of the MQTT lockers. */
    public static String mqttBroker() {
        return System.getProperty("courier.mqtt.broker", "tcp://203.0.113.10:12383");
    }

    /** The remote configuration ZViewManager loads its sampling rate from. */
    public static String zviewConfig() {
        return System.getProperty("courier.zview.config", "https://storage.example/zviewsudiyi/sync/appconfig");
    }

    /** The OSS endpoint that Bithive's uploads go to. */
    public static String ossEndpoint() {
        return System.getProperty("courier.oss.endpoint", "http://oss-cn-hangzhou.aliyuncs.com");
    }

    /** Bithive's upload server: its STS token and upload callback. */
    public static String uploadServer() {
        return System.getProperty("courier.upload.server", "http://upload.example");
    }

    /** The network monitor handed to DyMonitor. */
    public static String monitorServer() {
        return System.getProperty("courier.monitor.server", "https://api.example");
    }

    /**
     * The locker socket server (host:port) that the socket delivery screen sends its protobuf
     * requests to. The code names no address for it, so the default is a placeholder.
     */
    public static InetSocketAddress socketServer() {
        String address = System.getProperty("courier.socket.server", "socket-server.example:9000");
        int colon = address.lastIndexOf(':');
        return InetSocketAddress.createUnresolved(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    /** The port a locker on the LAN takes the batch delivery's commands on (a placeholder too). */
    public static int boxPort() {
        return Integer.getInteger("courier.box.port", 9000);
    }

    /**
     * The /24 that the batch delivery's locker search scans, as its first three parts with a
     * trailing dot (e.g. "127.0.0."); unset, the search scans the device's own Wi-Fi network.
     */
    public static String boxSubnet() {
        return System.getProperty("courier.box.subnet");
    }
}
