package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tower.courier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About, with the server's newer version labelled, and the update log opened from it. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

    @Test
    public void aNewerVersionOnTheServerIsLabelled() {
        AppDetailActivity about = MeTab.open(AppDetailActivity.class, R.string.about_version).get();
        TextView status = about.findViewById(R.id.tv_version_status);
        idleUntil(() -> about.getString(R.string.find_new_version).equals(status.getText().toString()));
    }

    @Test
    public void theUpdateLogListsTheServersVersions() {
        AppDetailActivity about = MeTab.open(AppDetailActivity.class, R.string.about_version).get();
        about.findViewById(R.id.app_detail_update_log).performClick();
        AppUpdateLogsActivity logs = Robolectric.buildActivity(AppUpdateLogsActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        RecyclerView list = logs.findViewById(R.id.rv);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("扫码入柜更快；修复已知问题。", text(list.getChildAt(0), R.id.item_version_content));
    }
}
