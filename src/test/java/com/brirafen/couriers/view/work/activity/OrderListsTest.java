package com.brirafen.couriers.view.work.activity;

import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.fromHome;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.open;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static com.brirafen.entrance.login.TestAppServer.pullUp;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.couriers.widget.dialog.ImagePreviewDialog;
import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonObject;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Dispatched orders by status with detail and delivery record, collect orders with detail and refusal. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    private static final AppServer SERVER = TestAppServer.SERVER;

    @After
    public void closeScreens() {
        closeAll();
    }

    /** The list of the pager's page whose fragment shows this status. */
    private static ListView list(FragmentActivity pager, int pageType) {
        for (Fragment page : pager.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("page_type") == pageType) {
                return page.getView().findViewById(R.id.lv_listView);
            }
        }
        return null;
    }

    /** The list, once it holds this many rows. */
    private static ListView rows(FragmentActivity pager, int pageType, int count) {
        ListView list = list(pager, pageType);
        idleUntil(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** A row as the list's adapter shows it (the list lays out only the rows that fit). */
    private static View row(ListView list, int row) {
        return list.getAdapter().getView(row, null, list);
    }

    private static <T extends Activity> T tapRow(ListView list, int row, Class<T> screen) {
        list.performItemClick(row(list, row), row, row);
        return openNext(screen);
    }

    /** The dial screen started last. */
    private static Intent dialed() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theRefundBoxTileListsRefundedParcelsAndDialsTheRecipient() {
        DispatchPagerActivity pager = fromHome("13800000016", R.id.ll_tuigui, DispatchPagerActivity.class);
        assertEquals(3, ((ViewPager) pager.findViewById(R.id.view_pager)).getCurrentItem());
        ListView refunded = rows(pager, 3, 1);
        assertEquals(pager.getString(R.string.express_no, "SF1600000012"), text(row(refunded, 0), R.id.item_dispatch_one));

        row(refunded, 0).findViewById(R.id.item_dispatch_call).performClick();
        Intent dial = dialed();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13916000099", dial.getDataString());

        ListView all = rows(pager, -1, 10);
        pullUp((View) all.getParent().getParent());
        idleUntil(() -> all.getAdapter().getCount() == 12);
    }

    @Test
    public void aPickedUpParcelsDetailPreviewsItsPhoto() {
        DispatchPagerActivity pager = fromHome("13800000016", R.id.ll_data_center, DispatchPagerActivity.class);
        DispatchInfoActivity detail = tapRow(rows(pager, -1, 10), 2, DispatchInfoActivity.class);
        idleUntil(() -> text(detail, R.id.tv_express_no).equals(detail.getString(R.string.express_no, "SF1600000010")));
        assertEquals("2026-12-10 18:00:00", text(detail, R.id.tv_express_out_time));
        assertEquals(detail.getString(R.string.pickup_code) + "16000010", text(detail, R.id.tv_pickup_code));

        detail.findViewById(R.id.iv_photo).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImagePreviewDialog);
    }

    @Test
    public void aRetainedParcelsRecordShowsItsDelivery() {
        DispatchPagerActivity pager = fromHome("13800000016", R.id.ll_zhiliu, DispatchPagerActivity.class);
        DispatchInfoActivity detail = tapRow(rows(pager, 2, 1), 0, DispatchInfoActivity.class);
        idleUntil(() -> text(detail, R.id.tv_express_no).equals(detail.getString(R.string.express_no, "SF1600000011")));
        detail.findViewById(R.id.tv_delivery_record).performClick();
        Intent next = nextStartedActivity();
        assertEquals(1, next.getIntExtra("ExpressCompanyId", 0));
        DelayDetailActivity record = open(DelayDetailActivity.class, next);

        RecyclerView records = record.findViewById(R.id.recycler_view);
        idleUntil(() -> records.getAdapter().getItemCount() == 2 && records.getChildCount() == 2);
        assertEquals("投递入柜 BOX0016-A11", text(records.getChildAt(0), R.id.state_detail));
        assertEquals("滞留延期一天", text(records.getChildAt(1), R.id.state_detail));
    }

    @Test
    public void collectOrdersAreListedByStatusAndDialTheSender() {
        CollectPagerActivity pager = fromHome("13800000016", R.id.ll_package_in, CollectPagerActivity.class);
        ListView waiting = rows(pager, 2, 2);
        assertEquals("寄件人1,13700000161", text(row(waiting, 0), R.id.item_collect_three));
        row(waiting, 0).findViewById(R.id.item_collect_call).performClick();
        assertEquals("tel:13700000161", dialed().getDataString());

        ListView refused = rows(pager, 4, 1);
        assertEquals(pager.getString(R.string.reject_reason) + "不在服务范围", text(row(refused, 0), R.id.item_collect_two));
        row(refused, 0).findViewById(R.id.item_collect_mian).performClick();
        Intent detail = nextStartedActivity();
        assertEquals(CollectDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P16-5", detail.getStringExtra("PostOrderId"));
    }

    private static CollectDetailsActivity collectDetail(CollectPagerActivity pager, int pageType, int count) {
        row(rows(pager, pageType, count), 0).findViewById(R.id.item_collect_mian).performClick();
        return open(CollectDetailsActivity.class, nextStartedActivity());
    }

    @Test
    public void aCollectOrdersDetailTimesTheWaitAndGivesTheDistanceToTheStation() {
        System.setProperty("courier.location.lat", "39.93");
        System.setProperty("courier.location.lng", "116.43");
        System.setProperty("courier.geocode.东直门大街16号", "39.94,116.43");
        CollectPagerActivity pager = fromHome("13800000016", R.id.ll_package_in, CollectPagerActivity.class);
        shadowOf(pager.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);

        CollectDetailsActivity collected = collectDetail(pager, 3, 1);
        idleUntil(() -> "东直门大街16号[1.11km]".equals(text(collected, R.id.tv_station_address)));
        // The location icon measures again from where the courier is now.
        System.setProperty("courier.location.lat", "39.92");
        collected.findViewById(R.id.iv_location).performClick();
        idleUntil(() -> "东直门大街16号[2.22km]".equals(text(collected, R.id.tv_station_address)));

        CollectDetailsActivity waiting = collectDetail(pager, 2, 2);
        idleUntil(() -> waiting.findViewById(R.id.ll_countdown).getVisibility() == View.VISIBLE);
        String seconds = text(waiting, R.id.tv_second_tens) + text(waiting, R.id.tv_second_units);
        idleUntil(() -> !seconds.equals(text(waiting, R.id.tv_second_tens) + text(waiting, R.id.tv_second_units)));

        // Back on the screen, the reloaded clock still gains one second a second.
        TestAppServer.OPENED.get(0).pause().resume();
        long reloaded = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() >= reloaded);
        int before = clock(waiting);
        long later = System.currentTimeMillis() + 4000;
        idleUntil(() -> System.currentTimeMillis() >= later);
        assertTrue(clock(waiting) - before <= 5);
    }

    /** The seconds a collect order's clock shows. */
    private static int clock(Activity detail) {
        return Integer.parseInt(text(detail, R.id.tv_hour_tens) + text(detail, R.id.tv_hour_units)) * 3600
                + Integer.parseInt(text(detail, R.id.tv_minute_tens) + text(detail, R.id.tv_minute_units)) * 60
                + Integer.parseInt(text(detail, R.id.tv_second_tens) + text(detail, R.id.tv_second_units));
    }

    @Test
    public void aCollectOrderThatDidntLoadNeitherDialsNorLocates() {
        fromHome("13800000016", R.id.ll_package_in, CollectPagerActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        CollectDetailsActivity detail = open(CollectDetailsActivity.class, new Intent().putExtra("PostOrderId", "P16-0"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.iv_mail_call).performClick();
        idleUntilToast(detail.getString(R.string.get_detail_fail));
        // The location the icon asks for arrives with no station to measure to.
        detail.findViewById(R.id.iv_location).performClick();
        long located = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() >= located);
    }

    @Test
    public void aCollectOrderIsRefusedOnlyWithAReason() {
        JsonObject order = SERVER.find("PostOrders", "PostOrderId", "P16-2");
        try {
            CollectPagerActivity pager = fromHome("13800000016", R.id.ll_package_in, CollectPagerActivity.class);
            row(rows(pager, 2, 2), 1).findViewById(R.id.item_collect_refuse_iv).performClick();
            CollectRefusedActivity refuse = open(CollectRefusedActivity.class, nextStartedActivity());
            refuse.findViewById(R.id.btn_confirm).performClick();
            idleUntilToast(refuse.getString(R.string.please_truthfully_fill_in_the_reasons_for_the_rejection));

            refuse.findViewById(R.id.rb_one).performClick();
            refuse.findViewById(R.id.btn_confirm).performClick();
            idleUntilToast("拒单成功");
            assertTrue(refuse.isFinishing());
            assertEquals(4, order.get("PostOrderStatus").getAsInt());
            assertEquals(text(refuse, R.id.rb_one), order.get("CancelReason").getAsString());
        } finally {
            order.addProperty("PostOrderStatus", 2);
        }
    }
}
