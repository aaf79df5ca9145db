package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tower.courier.R;
import com.brirafen.entrance.login.TestAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Feedback with a photo, put into the picture store and sent with the text. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    @Test
    public void feedbackWithAPhotoIsUploadedAndSaved() throws IOException {
        AppDetailActivity about = MeTab.open(AppDetailActivity.class, R.string.about_version).get();
        about.findViewById(R.id.app_detail_complaint).performClick();
        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        shadowOf(complaint.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        complaint.findViewById(R.id.submit_button).performClick();
        idleUntilToast("内容不能为空");

        File photo = new File(complaint.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        complaint.onActivityResult(8002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(complaint, R.id.suggest_edit, "柜门不好关");
        complaint.findViewById(R.id.submit_button).performClick();
        idleUntilToast("提交成功");

        JsonArray saved = TestAppServer.SERVER.table("Suggestions");
        JsonObject record = saved.get(saved.size() - 1).getAsJsonObject();
        assertEquals("柜门不好关", record.get("Suggest").getAsString());
        try (InputStream stored = new URL(System.getProperty("courier.qiniu.server") + record.get("PicUrl").getAsString()).openStream()) {
            assertTrue(stored.readAllBytes().length > 0);
        }
        assertTrue(complaint.isFinishing());
    }
}
