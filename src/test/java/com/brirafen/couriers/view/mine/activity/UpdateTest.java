package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.brirafen.couriers.service.impl.UpdateService;
import com.google.gson.JsonObject;
import com.tower.courier.R;
import com.brirafen.entrance.login.TestAppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/** The self-update from About: check, download from the server, hand the package to the installer; the download QR. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    static AppDetailActivity about;

    private static ServiceController<UpdateService> checkVersion() {
        about = MeTab.open(AppDetailActivity.class, R.string.about_version).get();
        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(about, AppDetailActivity.class);
        shadowOf((ActivityManager) about.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        about.findViewById(R.id.app_detail_check_version).performClick();
        return Robolectric.buildService(UpdateService.class, TestAppServer.nextStartedService(UpdateService.class)).create().startCommand(0, 1);
    }

    @After
    public void noTopActivity() {
        shadowOf((ActivityManager) about.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
    }

    private static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog(), id);
    }

    private static void confirm(ServiceController<UpdateService> service) {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
        service.withIntent(TestAppServer.nextStartedService(UpdateService.class)).startCommand(0, 2);
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        System.setProperty("courier.server.apk", "target/resources.ap_");
        ServiceController<UpdateService> service = checkVersion();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(about.getString(R.string.find_new_version) + "1.0.2", dialogText(R.id.dialog_title));

        confirm(service);
        String done = about.getString(R.string.the_new_version_has_been_downloaded_click_install);
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && done.equals(dialogText(R.id.dialog_content)));
        confirm(service);
        Intent install = shadowOf(service.get()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.tower.courier.fileprovider", install.getData().getAuthority());

        // The download QR is drawn from the version the update check keeps; a long press saves it.
        AppDetailActivity again = Robolectric.buildActivity(AppDetailActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.iv_qr_code).performLongClick());
        String saved = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dgj/";
        idleUntilToast(again.getString(R.string.the_saved) + saved);
        assertTrue(new File(saved, "DgjAppDownload.jpg").length() > 0);
    }

    @Test
    public void aVersionNotNewerThanTheInstalledOneIsReported() {
        JsonObject newest = TestAppServer.SERVER.table("Versions").get(0).getAsJsonObject();
        newest.addProperty("VersionCode", 2);
        try {
            checkVersion();
            idleUntilToast("当前已是最新版本");
        } finally {
            newest.addProperty("VersionCode", 3);
        }
    }
}
