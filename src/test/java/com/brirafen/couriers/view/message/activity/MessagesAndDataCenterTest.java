package com.brirafen.couriers.view.message.activity;

import static com.brirafen.couriers.view.work.activity.ParcelEntryAndSmsTest.closeOpened;
import static com.brirafen.couriers.view.work.activity.ParcelEntryAndSmsTest.open;
import static com.brirafen.couriers.view.work.activity.ParcelEntryAndSmsTest.row;
import static com.brirafen.couriers.view.work.activity.ParcelEntryAndSmsTest.show;
import static com.brirafen.couriers.view.work.activity.ParcelEntryAndSmsTest.shown;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.message.fragment.MessageListFragment;
import com.brirafen.couriers.view.work.activity.CourierMessageActivity;
import com.brirafen.couriers.view.work.activity.DataCenterActivity;
import com.brirafen.entrance.login.TestAppServer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** System messages and announcements (J25), a message's detail and its action (J26), the data center (J27). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MessagesAndDataCenterTest {

    private static final AppServer SERVER = TestAppServer.SERVER;

    @Before
    public void logOut() {
        TestAppServer.logOut();
    }

    @After
    public void closeScreens() {
        closeOpened();
    }

    /** The list of the message center's tab (0 system messages, 1 announcements). */
    private static RecyclerView list(FragmentManager manager, int pageType) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof MessageListFragment && fragment.getArguments().getInt("param1") == pageType && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
            RecyclerView inner = list(fragment.getChildFragmentManager(), pageType);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static RecyclerView list(MessageActivity center, int pageType) {
        return list(center.getSupportFragmentManager(), pageType);
    }

    @Test
    public void systemMessagesAndAnnouncementsAreListedAndOpened() {
        MessageActivity center = open(MessageActivity.class, R.id.iv_message);
        idleUntil(() -> list(center, 0) != null && row(list(center, 0), "余额不足") != null);
        row(list(center, 0), "短信发送失败，请重发").performClick();
        SystemMessageInfoActivity detail = shown(SystemMessageInfoActivity.class);
        idleUntil(() -> SERVER.find("Messages", "UniqueId", "1701").get("MsgStatus").getAsBoolean());
        assertEquals(detail.getString(R.string.resend_msm), ((TextView) detail.findViewById(R.id.btn_action)).getText().toString());
        detail.findViewById(R.id.btn_action).performClick();
        assertEquals(CourierMessageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        SERVER.find("Announcements", "AnnouncementId", "A17").addProperty("IsRead", 0);
        ((ViewPager) center.findViewById(R.id.view_pager)).setCurrentItem(1);
        idleUntil(() -> list(center, 1) != null && row(list(center, 1), "春节配送安排") != null);
        row(list(center, 1), "春节配送安排").performClick();
        shown(SystemMessageInfoActivity.class);
        idleUntil(() -> SERVER.find("Announcements", "AnnouncementId", "A17").get("IsRead").getAsInt() == 1);
        assertEquals(1, list(center, 1).getAdapter().getItemCount());
    }

    @Test
    public void theDataCenterChartsTheDaysOrders() {
        String today = java.time.LocalDate.now().toString();
        for (int status : new int[]{1, 2}) {
            JsonObject order = new JsonObject();
            order.addProperty("SendOrderId", "D17-" + status);
            order.addProperty("AccountId", "10017");
            order.addProperty("ExpressNo", "ZT179000000" + status);
            order.addProperty("Status", status);
            order.addProperty("ExpressInTime", today + " 08:00:00");
            SERVER.table("Orders").add(order);
        }
        logIn("13800000017", "123456");
        CourierMainActivity main = show(CourierMainActivity.class, nextStartedActivity());
        main.findViewById(R.id.rb_mine).performClick();
        String item = main.getString(R.string.data_center);
        idleUntil(() -> main.findViewById(R.id.rv_function) != null && row(main.<RecyclerView>findViewById(R.id.rv_function), item) != null);
        row(main.<RecyclerView>findViewById(R.id.rv_function), item).performClick();
        DataCenterActivity center = shown(DataCenterActivity.class);
        LineChart chart = center.findViewById(R.id.line_chart);
        idleUntil(() -> chart.getData() != null);
        List<Entry> days = chart.getData().getDataSets().get(0).getEntries();
        assertEquals(2, days.size());
        assertEquals(2f, days.get(1).getY(), 0f);
        idleUntil(() -> "2".equals(((TextView) center.findViewById(R.id.tv_today_input)).getText().toString()));

        center.findViewById(R.id.ll_type_three).performClick();
        idleUntil(() -> chart.getData().getDataSets().get(0).getEntries().get(1).getY() == 1f);
        assertTrue(chart.getData().getDataSets().get(0).getEntries().get(0).getY() == 0f);
    }
}
