/*
 * Holds the settings for the uploader, which are built through Builder. The public Builder
 * constructor fills defaults from android.os.Build and ServerSettings. The copy constructor
 * reloads every field of an existing config. build checks appId and refills an empty bucket or
 * server URL before copying each field into a new UploadConfig. UploadMode holds the values read
 * from uploadMode to decide whether uploads need Wi-Fi.
 */
package com.ixvoro.android.bithive;

import android.os.Build;
import android.text.TextUtils;

import com.brirafen.courier.net.ServerSettings;

public final class UploadConfig {
    public String appId;
    public String bucket;
    public String channel;
    public int concurrency;
    String appChannel;
    String deviceBrand;
    public String deviceId;
    String deviceModel;
    String extraInfo;
    public int maxRetry;
    String osCodename;
    public String ossEndpoint;
    public String pathPrefix;
    String pushMessageId;
    public int retryCount;
    public String serverUrl;
    int sdkVersion;
    public String stsServer;
    String tag;
    public int timeoutMillis;
    public int uploadMode;
    Integer versionCode;
    String token;

    public static final class Builder {
        public String appId = null;
        String appChannel = null;
        String bucket = null;
        String channel = null;
        /**
         * Defaults are 20 concurrent uploads, a 15000 ms timeout and 2 for both retryCount and
         * maxRetry.
         */
        public int concurrency = 20;
        String deviceBrand;
        String deviceId = null;
        /**
         * The device fields are read from android.os.Build when the builder is created, not when
         * build runs.
         */
        String deviceModel = Build.MODEL;
        String extraInfo = null;
        String osCodename = Build.VERSION.CODENAME;
        /**
         * The endpoint and server URL default from ServerSettings. build sets serverUrl again only
         * if it was cleared to empty.
         */
        String ossEndpoint = ServerSettings.ossEndpoint();
        public String pathPrefix = "Merged";
        String pushMessageId = null;
        int retryCount = 2;
        String serverUrl = ServerSettings.uploadServer();
        /**
         * Boxed so the copy constructor can wrap config.sdkVersion. UploadConfig unboxes it with
         * intValue, so a null here throws NullPointerException in build.
         */
        Integer sdkVersion = Integer.valueOf(Build.VERSION.SDK_INT);
        String stsServer = null;
        String tag = null;
        int timeoutMillis = 15000;
        public int uploadMode = UploadMode.MODE_DEFAULT;
        /**
         * Left null so Bithive.init can fill it from the package info.
         */
        public Integer versionCode = null;
        String token = null;
        int maxRetry = 2;

        /**
         * deviceBrand joins brand and manufacturer with one space, so brand x and manufacturer y
         * give "x y".
         */
        public Builder() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Build.BRAND);
            stringBuilder.append(" ");
            stringBuilder.append(Build.MANUFACTURER);
            this.deviceBrand = stringBuilder.toString();
        }

        /**
         * Copies all 23 fields back, so Bithive.init can adjust a built config and rebuild it.
         * Copied empty values stay empty until build applies its fallbacks.
         */
        Builder(UploadConfig config) {
            this.appId = config.appId;
            this.channel = config.channel;
            this.deviceId = config.deviceId;
            this.token = config.token;
            this.deviceModel = config.deviceModel;
            this.deviceBrand = config.deviceBrand;
            this.sdkVersion = Integer.valueOf(config.sdkVersion);
            this.osCodename = config.osCodename;
            this.versionCode = config.versionCode;
            this.appChannel = config.appChannel;
            this.tag = config.tag;
            this.pushMessageId = config.pushMessageId;
            this.extraInfo = config.extraInfo;
            this.bucket = config.bucket;
            this.stsServer = config.stsServer;
            this.serverUrl = config.serverUrl;
            this.ossEndpoint = config.ossEndpoint;
            this.timeoutMillis = config.timeoutMillis;
            this.maxRetry = config.maxRetry;
            this.retryCount = config.retryCount;
            this.uploadMode = config.uploadMode;
            this.concurrency = config.concurrency;
            this.pathPrefix = config.pathPrefix;
        }

        /**
         * appId is the only required field. Empty means null or zero length, as TextUtils.isEmpty
         * defines it.
         */
        public final UploadConfig build() {
            if (TextUtils.isEmpty(this.appId)) {
                throw new IllegalStateException("App id haven't set.");
            }
            if (TextUtils.isEmpty(this.bucket)) {
                this.bucket = "appbithive";
            }
            if (TextUtils.isEmpty(this.serverUrl)) {
                this.serverUrl = ServerSettings.uploadServer();
            }
            return new UploadConfig(this);
        }
    }

    /**
     * UploadWorker.canUpload requires Wi-Fi only for MODE_DEFAULT. MODE_ALWAYS, like any other
     * value, needs just an available network.
     */
    public static final class UploadMode {
        public static final int MODE_ALWAYS = 2;
        public static final int MODE_DEFAULT = 1;

        protected UploadMode() {
        }
    }

    /**
     * Copies each builder field as it stands, with no checks of its own; only build applies the
     * checks and fallbacks.
     */
    UploadConfig(Builder builder) {
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
        this.token = builder.token;
        this.deviceModel = builder.deviceModel;
        this.deviceBrand = builder.deviceBrand;
        this.sdkVersion = builder.sdkVersion.intValue();
        this.osCodename = builder.osCodename;
        this.versionCode = builder.versionCode;
        this.appChannel = builder.appChannel;
        this.tag = builder.tag;
        this.pushMessageId = builder.pushMessageId;
        this.extraInfo = builder.extraInfo;
        this.bucket = builder.bucket;
        this.ossEndpoint = builder.ossEndpoint;
        this.stsServer = builder.stsServer;
        this.serverUrl = builder.serverUrl;
        this.timeoutMillis = builder.timeoutMillis;
        this.retryCount = builder.retryCount;
        this.maxRetry = builder.maxRetry;
        this.uploadMode = builder.uploadMode;
        this.concurrency = builder.concurrency;
        this.pathPrefix = builder.pathPrefix;
    }
}
