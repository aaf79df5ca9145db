package com.brirafen.courier.net;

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
        return System.getProperty("courier.qiniu.server", "https://upload.qiniup.com");
    }

    /** The network monitor handed to DyMonitor. */
    public static String monitorServer() {
        return System.getProperty("courier.monitor.server", "https://api.example");
    }
}
