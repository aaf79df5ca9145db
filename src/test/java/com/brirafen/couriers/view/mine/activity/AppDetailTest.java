package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import app.courier.core.util.SpUtil;

import androidx.recyclerview.widget.RecyclerView;

import com.tower.courier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** About (J31) and the update log opened from it (J32). */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

    @Test
    public void aNewerVersionOnTheServerIsLabelled() {
        AppDetailActivity about = MeTab.open(AppDetailActivity.class, R.string.about_version).get();
        TextView status = about.findViewById(R.id.tv_version_status);
        idleUntil(() -> about.getString(R.string.find_new_version).equals(status.getText().toString()));

        // The download QR is drawn from the version the update check keeps; a long press saves it.
        UpdateTest.checkVersion();
        idleUntil(() -> !SpUtil.getString(about, "download_url", "").isEmpty());
        AppDetailActivity again = Robolectric.buildActivity(AppDetailActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.iv_qr_code).performLongClick());
        String saved = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dgj/";
        idleUntilToast(again.getString(R.string.the_saved) + saved);
        assertTrue(new File(saved, "DgjAppDownload.jpg").length() > 0);
    }

    @Test
    public void theUpdateLogListsTheServersVersions() {
        AppDetailActivity about = MeTab.open(AppDetailActivity.class, R.string.about_version).get();
        about.findViewById(R.id.app_detail_update_log).performClick();
        AppUpdateLogsActivity logs = Robolectric.buildActivity(AppUpdateLogsActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        RecyclerView list = logs.findViewById(R.id.rv);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("扫码入柜更快；修复已知问题。", ((TextView) list.getChildAt(0).findViewById(R.id.item_version_content)).getText().toString());
    }
}
