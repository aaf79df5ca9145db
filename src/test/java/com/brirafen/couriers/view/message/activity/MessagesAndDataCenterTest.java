package com.brirafen.couriers.view.message.activity;

import static com.brirafen.couriers.view.work.activity.ParcelEntryAndSmsTest.row;
import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.fromHome;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.openMine;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** System messages and announcements, a message's detail and its action, the data center. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MessagesAndDataCenterTest {

    private static final AppServer SERVER = TestAppServer.SERVER;

    @After
    public void closeScreens() {
        closeAll();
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
        MessageActivity center = fromHome("13800000017", R.id.iv_message, MessageActivity.class);
        idleUntil(() -> list(center, 0) != null && row(list(center, 0), "余额不足") != null);
        row(list(center, 0), "短信发送失败，请重发").performClick();
        SystemMessageInfoActivity detail = openNext(SystemMessageInfoActivity.class);
        idleUntil(() -> SERVER.find("Messages", "UniqueId", "1701").get("MsgStatus").getAsBoolean());
        assertEquals(detail.getString(R.string.resend_msm), text(detail, R.id.btn_action));
        detail.findViewById(R.id.btn_action).performClick();
        assertEquals(CourierMessageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        SERVER.find("Announcements", "AnnouncementId", "A17").addProperty("IsRead", 0);
        ((ViewPager) center.findViewById(R.id.view_pager)).setCurrentItem(1);
        idleUntil(() -> list(center, 1) != null && row(list(center, 1), "春节配送安排") != null);
        row(list(center, 1), "春节配送安排").performClick();
        openNext(SystemMessageInfoActivity.class);
        idleUntil(() -> SERVER.find("Announcements", "AnnouncementId", "A17").get("IsRead").getAsInt() == 1);
        assertEquals(1, list(center, 1).getAdapter().getItemCount());
    }

    @Test
    public void anAnnouncementWithoutTitleIsListed() {
        JsonObject announcement = SERVER.find("Announcements", "AnnouncementId", "A17");
        announcement.addProperty("Title", "");
        try {
            MessageActivity center = fromHome("13800000017", R.id.iv_message, MessageActivity.class);
            ((ViewPager) center.findViewById(R.id.view_pager)).setCurrentItem(1);
            idleUntil(() -> list(center, 1) != null && row(list(center, 1), "春节期间驿站照常营业") != null);
        } finally {
            announcement.addProperty("Title", "春节配送安排");
        }
    }

    /** Adds a row of the courier 13800000017, of today's time, with these fields and values. */
    private static void add(String table, String time, Object... fields) {
        JsonObject row = new JsonObject();
        row.addProperty("AccountId", "10017");
        row.addProperty(time, java.time.LocalDate.now() + " 08:00:00");
        for (int i = 0; i < fields.length; i += 2) {
            row.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        SERVER.table(table).add(row);
    }

    private static float today(LineChart chart) {
        return chart.getData().getDataSets().get(0).getEntries().get(1).getY();
    }

    @Test
    public void theDataCenterChartsTheDaysOrders() {
        int[] statuses = {1, 2, 3, 4, 4};
        for (int i = 0; i < statuses.length; i++) {
            add("Orders", "ExpressInTime", "SendOrderId", "D17-" + i, "ExpressNo", "ZT179000000" + i, "Status", statuses[i]);
        }
        // Put in three days ago: within the month the data center asks for, but not one of today's.
        add("Orders", "ExpressInTime", "SendOrderId", "D17-5", "ExpressNo", "ZT1790000005", "Status", 4,
                "ExpressInTime", java.time.LocalDate.now().minusDays(3) + " 08:00:00");
        for (int status : new int[]{2, 3, 8, 8, 4}) {
            add("PostOrders", "CreateTime", "PostOrderStatus", status, "PostOrderType", 2);
        }
        add("Trades", "Time", "MoneyType", 1, "Amount", 0.75);
        add("Trades", "Time", "MoneyType", 2, "Amount", 1.5);
        CourierMainActivity main = openMine("13800000017", "123456");
        String item = main.getString(R.string.data_center);
        idleUntil(() -> main.findViewById(R.id.rv_function) != null && row(main.<RecyclerView>findViewById(R.id.rv_function), item) != null);
        row(main.<RecyclerView>findViewById(R.id.rv_function), item).performClick();
        DataCenterActivity center = openNext(DataCenterActivity.class);
        LineChart chart = center.findViewById(R.id.line_chart);
        idleUntil(() -> chart.getData() != null);
        List<Entry> days = chart.getData().getDataSets().get(0).getEntries();
        assertEquals(2, days.size());
        assertEquals(5f, days.get(1).getY(), 0f);
        idleUntil(() -> "5".equals(text(center, R.id.tv_today_input)));
        // All, waiting, retained, refund box; collect orders waiting, collected, cancelled; failed SMS; money in and out.
        assertEquals("6 1 1 1 1 3 1 3 0.75 1.50", IntStream.of(R.id.tv_send_piece_all, R.id.tv_send_piece_wait, R.id.tv_send_piece_overdue,
                R.id.tv_send_piece_return, R.id.tv_post_piece_wait, R.id.tv_post_piece_already, R.id.tv_post_piece_cancel, R.id.tv_message_error,
                R.id.tv_get_money, R.id.tv_out_money).mapToObj(id -> text(center, id)).collect(Collectors.joining(" ")));

        center.findViewById(R.id.ll_type_three).performClick();
        idleUntil(() -> today(chart) == 1f);
        assertTrue(chart.getData().getDataSets().get(0).getEntries().get(0).getY() == 0f);
        center.findViewById(R.id.ll_type_two).performClick();
        idleUntil(() -> today(chart) == 2f);
        center.findViewById(R.id.tv_data_package_total).performClick();
        idleUntil(() -> today(chart) == 3f);
        // The date arrows keep the collect series.
        center.findViewById(R.id.tv_date_before).performClick();
        idleUntil(() -> chart.getData() == null || today(chart) == 0f);
        center.findViewById(R.id.tv_date_after).performClick();
        idleUntil(() -> chart.getData() != null && today(chart) != 0f);
        assertEquals(3f, today(chart), 0f);
    }
}
