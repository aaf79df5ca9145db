package com.ixvoro.android.bithive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.model.UploadOptions;
import com.tower.courier.server.AppServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Uploads through Bithive to the replacement upload server and its OSS. */
@RunWith(RobolectricTestRunner.class)
public class BithiveUploadTest {

    private static final AppServer SERVER = TestAppServer.SERVER;

    @BeforeClass
    public static void pointAtThisMachine() {
        System.setProperty("courier.upload.server", System.getProperty("courier.app.server"));
        System.setProperty("courier.oss.endpoint", System.getProperty("courier.app.server") + "/oss");
    }

    /** Registers the test's own app with the upload server and inits the library with it. */
    private static void init(String appId, int tokenSeconds, int uploadMode) {
        JsonObject app = new JsonObject();
        app.addProperty("AppId", appId);
        app.addProperty("TokenSeconds", tokenSeconds);
        if (tokenSeconds > 0) {
            SERVER.table("UploadApps").add(app);
        }
        UploadConfig.Builder settings = new UploadConfig.Builder();
        settings.appId = appId;
        settings.channel = "courier";
        settings.uploadMode = uploadMode;
        Bithive.InstanceHolder.getInstance().init(RuntimeEnvironment.getApplication(), settings.build());
    }

    private static String file(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private static void upload(String objectKey, String... paths) {
        UploadOptions.Builder options = new UploadOptions.Builder();
        for (String path : paths) {
            options.addFile(path);
        }
        options.setObjectKey(objectKey);
        Bithive.InstanceHolder.getInstance().upload(options.build());
    }

    /** Waits up to 15 s for the object to be stored, and gives its bytes. */
    private static byte[] stored(String key) throws InterruptedException {
        byte[][] content = new byte[1][];
        waitFor(() -> {
            synchronized (SERVER) {
                for (JsonElement object : SERVER.table("UploadObjects")) {
                    if (object.getAsJsonObject().get("Key").getAsString().equals(key)) {
                        content[0] = Base64.getDecoder().decode(object.getAsJsonObject().get("Content").getAsString());
                    }
                }
            }
            return content[0] != null;
        });
        return content[0];
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void oneFileArrivesOnTheServer() throws Exception {
        init("bithive-one", 3600, UploadConfig.UploadMode.MODE_ALWAYS);
        upload("label.jpg", file("label.jpg", "label"));
        assertEquals("label", new String(stored("bithive-one/courier/label.jpg"), StandardCharsets.UTF_8));
    }

    @Test
    public void threeFilesAreMergedIntoOneZip() throws Exception {
        init("bithive-zip", 3600, UploadConfig.UploadMode.MODE_ALWAYS);
        upload("scans.zip", file("a.txt", "a"), file("b.txt", "b"), file("c.txt", "c"));
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(stored("bithive-zip/courier/scans.zip")))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        names.sort(null);
        assertEquals(List.of("a.txt", "b.txt", "c.txt"), names);
        File temp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "BitHiveTmp");
        waitFor(() -> temp.list().length == 0);
    }

    /** The job's state, result message and object key in the library's store, once it has a row. */
    private static String[] jobRecord(String appId) throws InterruptedException {
        String[] record = new String[3];
        waitFor(() -> {
            try {
                return Executors.newSingleThreadExecutor().submit(() -> {
                    try (Cursor row = BitHiveDatabase.getInstance(RuntimeEnvironment.getApplication()).query(
                            "SELECT state, result_message, oss_object_key FROM JobRecord WHERE app_id = ?", new Object[]{appId})) {
                        for (int i = 0; i < 3 && row.moveToFirst(); i++) {
                            record[i] = row.getString(i);
                        }
                    }
                    return record[0] != null;
                }).get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return record;
    }

    private static void setNetwork(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Stores a job while the default mode holds it back (Wi-Fi only), then restarts the library on Wi-Fi. */
    private static void uploadAfterRestart(String appId, int tokenSeconds, String name) throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        init(appId, tokenSeconds, UploadConfig.UploadMode.MODE_DEFAULT);
        upload(name, file(name, name));
        assertEquals("0", jobRecord(appId)[0]);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        UploadConfig.Builder settings = new UploadConfig.Builder();
        settings.appId = appId;
        settings.channel = "courier";
        Bithive.InstanceHolder.getInstance().init(RuntimeEnvironment.getApplication(), settings.build());
    }

    @Test
    public void aJobPendingWhenTheLibraryStopsIsUploadedAfterARestart() throws Exception {
        uploadAfterRestart("bithive-restart", 3600, "waiting.jpg");
        assertEquals("waiting.jpg", new String(stored("bithive-restart/courier/waiting.jpg"), StandardCharsets.UTF_8));
    }

    @Test
    public void anUploadTheServerRefusesIsRecordedAsFailedWithItsReason() throws Exception {
        init("bithive-unknown", 0, UploadConfig.UploadMode.MODE_ALWAYS);
        upload("refused.jpg", file("refused.jpg", "refused"));
        waitFor(() -> {
            try {
                return "-1".equals(jobRecord("bithive-unknown")[0]);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        String[] record = jobRecord("bithive-unknown");
        assertEquals("STS server is not available", record[1]);
        assertNull(record[2]);
    }

    @Test
    public void anExpiredStsTokenIsRefreshedBeforeTheNextUpload() throws Exception {
        init("bithive-sts", 1, UploadConfig.UploadMode.MODE_ALWAYS);
        upload("first.jpg", file("first.jpg", "first"));
        stored("bithive-sts/courier/first.jpg");
        Thread.sleep(2500);
        upload("second.jpg", file("second.jpg", "second"));
        assertEquals("second", new String(stored("bithive-sts/courier/second.jpg"), StandardCharsets.UTF_8));
    }
}
