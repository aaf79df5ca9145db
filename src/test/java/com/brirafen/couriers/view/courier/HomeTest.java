package com.brirafen.couriers.view.courier;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.message.activity.MessageActivity;
import com.brirafen.couriers.view.work.activity.CollectPagerActivity;
import com.brirafen.couriers.widget.dialog.CouponDialog;
import com.brirafen.couriers.widget.dialog.MessageDialog;
import com.brirafen.entrance.login.TestAppServer;
import com.tower.courier.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tab (J1), the balance check (J2) and the account sync (J3). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void logOut() {
        TestAppServer.logOut();
    }

    static CourierMainActivity openMain(String account, String password) {
        logIn(account, password);
        return Robolectric.buildActivity(CourierMainActivity.class, nextStartedActivity()).setup().get();
    }

    private static String text(CourierMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theDashboardShowsTheDaysFiguresBannerCouponsAndAnnouncement() {
        CourierMainActivity main = openMain("13800000001", "123456");
        idleUntil(() -> "1".equals(text(main, R.id.send_piece_wait_text)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner).getVisibility());
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CouponDialog)
                && ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals("系统维护通知", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_title)).getText().toString());

        main.findViewById(R.id.ll_package_in).performClick();
        assertEquals(CollectPagerActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_message).performClick();
        assertEquals(MessageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
