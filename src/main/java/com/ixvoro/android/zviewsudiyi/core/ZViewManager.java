/*
 * Process-wide singleton that starts SDK services and reports detection results. init must run
 * first: it stores the application, starts a background handler thread, queues the remote-config
 * load on it, configures the upload client and analytics, sends a usage event, and only then marks
 * the manager initialized. reportResult does nothing before that point. After init it posts to the
 * same handler thread, so its tasks queue behind the config load and see the loaded zvRate and
 * upload flags. Each report sends an analytics event chosen by channel, then for a sampled share
 * of calls saves the frames as JPEGs in the cache directory and queues them for upload.
 */
package com.ixvoro.android.zviewsudiyi.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import analytics.sdk.config.AnalyticsConfig;

import com.brirafen.courier.net.ServerSettings;
import com.ixvoro.android.bithive.UploadConfig;
import com.ixvoro.android.bithive.Bithive;
import com.ixvoro.android.bithive.model.UploadOptions;
import com.ixvoro.android.bithive.util.BitHiveLog;
import com.ixvoro.android.zviewsudiyi.core.log.DebugLog;
import com.ixvoro.android.zviewsudiyi.core.result.DetectionResult;
import com.ixvoro.android.zviewsudiyi.core.telfinder.ModelLoader;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.util.ImageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.core.Mat;

public class ZViewManager {

    private static final String TAG = "ZViewManager";

    /**
     * Volatile, so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile ZViewManager instance = null;

    public static ZViewManager getInstance() {
        if (instance == null) {
            synchronized (ZViewManager.class) {
                if (instance == null) {
                    instance = new ZViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the singleton if needed, so it can be called before init and then returns false.
     */
    public static boolean isInitialized() {
        return getInstance().initialized;
    }

    private Application application;
    private Handler handler;

    private boolean initialized = false;

    /**
     * Sampling probability compared with a uniform draw in [0, 1): 0 turns off practically every
     * upload, and 1 or more keeps all of them.
     */
    private double zvRate;

    public static void init(final Context context) {
        ZViewManager manager = getInstance();
        manager.application = (Application) context.getApplicationContext();

        // The thread is never quit. Its single looper runs the config load and every result report
        // in posting order.
        HandlerThread handlerThread = new HandlerThread("ZViewManager");
        handlerThread.start();
        manager.handler = new Handler(handlerThread.getLooper());

        // Runs asynchronously, so init returns before the config is loaded, and upload flags stay
        // false until this task finishes.
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                DebugLog.debug(TAG, "load preference start.");
                if (getInstance().loadConfig(context)) {
                    DebugLog.debug(TAG, "load preference success.");
                } else {
                    Log.w(TAG, "load preference failed.");
                }
            }
        });

        UploadConfig.Builder builder = new UploadConfig.Builder();
        if (TextUtils.isEmpty("")) {
            throw new IllegalArgumentException("App id is empty");
        }
        builder.appId = "";
        builder.versionCode = 9;
        String autoMergePath = String.format(context.getPackageName() + "", DateTime.now().toString(""));
        if (TextUtils.isEmpty(autoMergePath)) {
            throw new IllegalArgumentException("Auto Merge Prefix is empty");
        }
        builder.pathPrefix = autoMergePath;
        builder.concurrency = 10;
        builder.uploadMode = UploadConfig.UploadMode.MODE_DEFAULT;
        UploadConfig uploadConfig = builder.build();
        // The upload client is set up here on the same holder instance that reportResult uploads
        // through.
        Bithive.InstanceHolder.getInstance().init(context, uploadConfig);

        AnalyticsConfig.setLogEnabled(false);
        AnalyticsConfig.init(context, "", "", 1, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        AnalyticsConfig.setEncryptEnabled(true);

        // The outer catch keeps a failure in building or sending the usage event from aborting
        // init, so initialized is still set below.
        try {
            Map<String, String> props = new HashMap<>();
            props.put("Package", context.getPackageName());
            props.put("SystemVersion", android.os.Build.VERSION.SDK_INT + "");
            props.put("PhoneManufacturer", android.os.Build.MANUFACTURER);
            props.put("PhoneModel", android.os.Build.MODEL);
            props.put("Version", "0.6.3_9");
            try {
                // Only the first signing certificate is hashed. With no signatures, the Signature
                // property is left out.
                Signature[] signatures = ModelLoader.getSignatures(context);
                if (signatures != null && signatures.length > 0) {
                    String md5 = ModelLoader.md5(signatures[0].toByteArray());
                    props.put("Signature", md5);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            ZViewManager.onEventWithParams("usage", props);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        manager.initialized = true;
    }

    private boolean barUploadEnabled;
    private boolean telUploadEnabled;

    /**
     * Returns true when values come from the cache or from a successful fetch. On URL, I/O or JSON
     * errors it returns false and leaves the fields at the zero and false values set before the
     * fetch. Runtime exceptions, such as an IllegalArgumentException from URI.create, are not
     * caught here and escape the handler task.
     */
    private boolean loadConfig(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        // The cached configuration is reused for three hours.
        long loadTime = preferences.getLong("load_time", 0);
        // 3 * 60 * 60 * 1000 = 10,800,000 ms. load_time defaults to 0, so the first run always
        // fetches. A clock set backwards gives a negative difference and reuses the cache.
        if (System.currentTimeMillis() - loadTime > 3 * 60 * 60 * 1000) {

            // Reset first so that a failed fetch leaves uploads disabled instead of keeping values
            // from an earlier load.
            zvRate = 0;
            barUploadEnabled = false;
            telUploadEnabled = false;

            InputStream in = null;
            try {
                String uri = ServerSettings.zviewConfig();
                URL url = URI.create(uri).toURL();
                URLConnection connection = url.openConnection();
                // Connect and read each get their own 5 s limit.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                in = connection.getInputStream();
                String jsontext = BitHiveLog.readString(in, "utf-8");
                JSONObject json = new JSONObject(jsontext);
                // A missing or non-numeric zvrate becomes 0, which disables sampling.
                zvRate = json.optDouble("zvrate", 0);
                barUploadEnabled = json.optBoolean("", false);
                telUploadEnabled = json.optBoolean("", false);

                // load_time is written only after a successful parse, so a failed fetch is retried
                // on the next init. apply() persists asynchronously.
                preferences.edit()
                        .putLong("load_time", System.currentTimeMillis())
                        .putFloat("zvrate", (float) zvRate)
                        .putBoolean("", barUploadEnabled)
                        .putBoolean("", telUploadEnabled)
                        .apply();

            } catch (MalformedURLException e) {
                Log.w(TAG, "load preference failed: url error", e);
                return false;
            } catch (IOException e) {
                Log.w(TAG, "load preference failed: io error", e);
                return false;
            } catch (JSONException e) {
                Log.w(TAG, "load preference failed: json error", e);
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignore) {
                    }
                }
            }

        } else {

            // zvRate was stored as a float, so the cached value comes back at float precision.
            zvRate = preferences.getFloat("zvrate", 0);
            barUploadEnabled = preferences.getBoolean("", false);
            telUploadEnabled = preferences.getBoolean("", false);
        }

        return true;
    }

    /**
     * Rotates the frame 90 degrees, converts it to a bitmap and writes it to the first unused name
     * of the form suffix_N plus ext in the cache directory. For example, if bar_42_0000_0.jpg
     * exists, it tries bar_42_0000_1.jpg. A failed JPEG save returns null instead of trying the
     * next index, and the loop ends only by returning. It needs init to have set the application.
     */
    private static File saveTempImage(Mat mat, String suffix, String ext) {
        Bitmap bitmap = ImageUtils.toBitmap(ImageUtils.rotate(mat, 90));
        int suffixIndex = 0;
        do {
            File pathname = new File(getInstance().application.getCacheDir(), suffix + "_" + suffixIndex++ + ext);
            if (!pathname.exists()) {
                if (ImageUtils.saveJpeg(bitmap, pathname)) {
                    return pathname;
                }
                return null;
            }
        } while (true);
    }

    /**
     * Uses the application stored by init. Before init it is null, so callers wrap these sends in
     * catch blocks.
     */
    private static void onEvent(String eventId) {
        MobclickAgent.onEvent(getInstance().application, eventId);
    }

    private static void onEventWithParams(String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(getInstance().application, eventId, params);
    }

    /**
     * Swallows any exception, so calling it before init or while analytics is unavailable never
     * throws.
     */
    static void reportOpen() {
        try {
            ZViewManager.onEvent("open");
        } catch (Exception ignore) {
        }
    }

    /**
     * Channels 1 to 5 map to detection events. Any other value sends no event but still goes
     * through sampling and upload. The result fields are read later on the handler thread, so the
     * caller must not change them after the call.
     */
    static void reportResult(final DetectionResult result, final int channel) {
        if (!isInitialized()) {
            return;
        }

        getInstance().handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    Map<String, String> props = new HashMap<>();
                    // Values are the strings True or False, depending on whether the decoded text
                    // is non-empty. A null sub-result throws here and is only logged.
                    props.put("bar", !TextUtils.isEmpty(result.barcodeResult.text) ? "True" : "False");
                    props.put("", !TextUtils.isEmpty(result.telResult.text) ? "True" : "False");
                    props.put("package", getInstance().application.getPackageName());
                    String eventId = null;
                    switch (channel) {
                        case 1:
                            eventId = "detectBar";
                            break;
                        case 2:
                            eventId = "detectTel";
                            break;
                        case 3:
                            eventId = "detectBarTel";
                            break;
                        case 4:
                            eventId = "detectBarFreeTel";
                            break;
                        case 5:
                            eventId = "detectTelFreeBar";
                            break;
                    }
                    if (eventId != null) {
                        ZViewManager.onEventWithParams(eventId, props);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "logResult: error", e);
                }

                // Only a sampled share of the results is uploaded.
                if (new Random().nextFloat() > getInstance().zvRate) {
                    // The skip is logged only when DecodeHints.enabled is set.
                    if (DecodeHints.enabled) {
                        Log.d(TAG, "skip upload result");
                    }
                    return;
                }

                try {
                    String bar = result.barcodeResult.text;
                    String tel = result.telResult.text;

                    Mat barImage = result.barcodeResult.frame;
                    // A barcode upload needs the remote flag, non-empty barcode text and a frame.
                    // The file name carries the barcode text and the tel text, with 0000 when the
                    // tel text is empty.
                    if (getInstance().barUploadEnabled && !TextUtils.isEmpty(bar) && barImage != null) {
                        String prefixName = "bar_" + bar + "_" + (TextUtils.isEmpty(tel) ? "0000" : tel);
                        File tempFile = saveTempImage(barImage, prefixName, ".jpg");
                        if (tempFile != null) {
                            UploadOptions.Builder builder = new UploadOptions.Builder();
                            builder.addFile(tempFile.getPath());
                            builder.setObjectKey(tempFile.getName());
                            // The object key is the file name, index suffix included, and the
                            // temporary file is flagged for deletion after upload.
                            builder.autoMergeDisabled = true;
                            builder.deleteAfterUpload = true;
                            UploadOptions uploadTask = builder.build();
                            Bithive.InstanceHolder.getInstance().upload(uploadTask);
                            try {
                                ZViewManager.onEvent("uploadBar");
                            } catch (Exception ignore) {
                            }
                        }
                    }

                    // Checked independently of the barcode branch, so one result can queue two
                    // uploads.
                    Mat telImage = result.telResult.telImage;
                    if (getInstance().telUploadEnabled && !TextUtils.isEmpty(tel) && telImage != null) {
                        String prefixName = "" + (TextUtils.isEmpty(bar) ? "0000" : bar) + "_" + tel;
                        File tempFile = saveTempImage(telImage, prefixName, ".jpg");
                        if (tempFile != null) {
                            UploadOptions.Builder builder = new UploadOptions.Builder();
                            builder.addFile(tempFile.getPath());
                            builder.setObjectKey(tempFile.getName());
                            builder.autoMergeDisabled = true;
                            builder.deleteAfterUpload = true;
                            UploadOptions uploadTask = builder.build();
                            Bithive.InstanceHolder.getInstance().upload(uploadTask);
                            try {
                                ZViewManager.onEvent("uploadTel");
                            } catch (Exception ignore) {
                            }
                        }
                    }
                } catch (Exception e) {
                    // One catch covers both uploads, so an exception in the barcode branch also
                    // skips the tel branch.
                    Log.e(TAG, "logResult: error", e);
                }
            }
        });
    }

}
