package com.brirafen.couriers.view.lease.activity;

import static com.brirafen.entrance.login.TestAppServer.OPENED;
import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.open;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static com.brirafen.entrance.login.TestAppServer.text;
import static com.brirafen.entrance.login.TestAppServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.lib.WheelView;
import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.lease.fragment.SmartBoxListFragment;
import com.brirafen.couriers.widget.BoxView;
import com.brirafen.couriers.widget.dialog.LeaseOrderDialog;
import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Leasing locker cells: browse, follow, search, lease, book, my orders, pay, result. */
@RunWith(RobolectricTestRunner.class)
public class LeaseTest {

    private static final AppServer SERVER = TestAppServer.SERVER;
    /** The rows' names of the lockers BOX1801 (near), BOX1802 (followed, 2 km) and BOX1803 (far away). */
    private static final String WANGFUJING = "王府井驿站C1801";
    private static final String DONGDAN = "东单驿站C1802";
    private static final String WAITAN = "外滩驿站C1803";

    @Before
    public void logInAsCourier() {
        TestAppServer.logOut();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        logIn("13800000001", "123456");
        nextStartedActivity();
    }

    /** Closes the screens a test opened and drops the orders it made, which hold cells. */
    @After
    public void closeScreens() {
        closeAll();
        while (SERVER.table("LeaseOrders").size() > 0) {
            SERVER.table("LeaseOrders").remove(0);
        }
        SERVER.table("Cells").forEach(cell -> cell.getAsJsonObject().remove("LeaseOrderId"));
    }

    /** The rows a list shows, each as the text of one of its views. */
    private static List<String> rows(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), id));
        }
        return rows;
    }

    private static RecyclerView boxList(LeaseBoxSelectActivity select, int tab) {
        Fragment fragment = select.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SmartBoxListFragment).skip(tab).findFirst().get();
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    private static LeaseBoxSelectActivity openSelect() {
        LeaseBoxSelectActivity select = open(LeaseBoxSelectActivity.class, new Intent());
        idleUntil(() -> rows(boxList(select, 1), R.id.tv_station).equals(List.of(WANGFUJING, DONGDAN)));
        return select;
    }

    /** Clicks a view of the row of a station. */
    private static void clickRow(RecyclerView list, String station, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_station).equals(station)) {
                list.getChildAt(i).findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + station);
    }

    @Test
    public void theHomeTileShowsFollowedAndNearbyLockersWithCounts() {
        open(CourierMainActivity.class, new Intent()).findViewById(R.id.ll_leasehold).performClick();
        LeaseBoxSelectActivity select = openNext(LeaseBoxSelectActivity.class);

        SlidingTabLayout tabs = select.findViewById(R.id.tab_layout);
        idleUntil(() -> "关注的柜子(1)".equals(tabs.getTitleView(0).getText().toString())
                && "附近的柜子(2)".equals(tabs.getTitleView(1).getText().toString()));
        idleUntil(() -> rows(boxList(select, 0), R.id.tv_station).equals(List.of(DONGDAN)));
        idleUntil(() -> rows(boxList(select, 1), R.id.tv_station).equals(List.of(WANGFUJING, DONGDAN)));
        assertEquals(List.of("3", "1"), rows(boxList(select, 1), R.id.tv_small));
        assertTrue(rows(boxList(select, 1), R.id.tv_distance).get(1).endsWith("km"));
    }

    private static int follows(String deviceGroupSn) {
        int follows = 0;
        for (JsonElement row : SERVER.table("LockerFollows")) {
            follows += row.getAsJsonObject().get("DeviceGroupSN").getAsString().equals(deviceGroupSn) ? 1 : 0;
        }
        return follows;
    }

    private static String rowText(RecyclerView list, String station, int id) {
        return rows(list, id).get(rows(list, R.id.tv_station).indexOf(station));
    }

    @Test
    public void theFollowedTabSaysSoWhenNoLockerIsFollowed() {
        JsonElement follow = SERVER.table("LockerFollows").remove(0);
        try {
            LeaseBoxSelectActivity select = openSelect();
            View followed = select.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof SmartBoxListFragment).findFirst().get().getView();
            idleUntil(() -> "暂无关注的智能柜".equals(text(followed, R.id.empty_text)));
            assertEquals(View.VISIBLE, followed.findViewById(R.id.empty_layout).getVisibility());
        } finally {
            SERVER.table("LockerFollows").add(follow);
        }
    }

    @Test
    public void theStarFollowsAndUnfollowsALocker() {
        LeaseBoxSelectActivity select = openSelect();
        clickRow(boxList(select, 1), WANGFUJING, R.id.tv_follow);
        idleUntil(() -> follows("BOX1801") == 1 && "已关注".equals(rowText(boxList(select, 1), WANGFUJING, R.id.tv_follow)));
        SlidingTabLayout tabs = select.findViewById(R.id.tab_layout);
        idleUntil(() -> "关注的柜子(2)".equals(tabs.getTitleView(0).getText().toString()));
        clickRow(boxList(select, 1), WANGFUJING, R.id.tv_follow);
        idleUntil(() -> follows("BOX1801") == 0 && "关注".equals(rowText(boxList(select, 1), WANGFUJING, R.id.tv_follow)));
    }

    @Test
    public void aSearchFindsLockersFarAwayAndKeepsItsHistory() {
        openSelect().findViewById(R.id.search_bar).performClick();
        LeaseBoxSearchActivity search = openNext(LeaseBoxSearchActivity.class);
        search.findViewById(R.id.iv_search).performClick();
        idleUntilToast("请输入搜索内容");

        type(search, R.id.et_search, "外滩");
        search.findViewById(R.id.iv_search).performClick();
        idleUntil(() -> rows(search.findViewById(R.id.rv_box), R.id.tv_station).equals(List.of(WAITAN)));
        OPENED.remove(0).pause().stop().destroy();

        LeaseBoxSearchActivity again = open(LeaseBoxSearchActivity.class, new Intent());
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rv_history)).getAdapter().getItemCount());
    }

    /** The lease screen of BOX1801, opened from its row's lease button, with its cells' counts shown. */
    private static SmartBoxInfoActivity openLease() {
        clickRow(boxList(openSelect(), 1), WANGFUJING, R.id.tv_lease);
        SmartBoxInfoActivity lease = openNext(SmartBoxInfoActivity.class);
        idleUntil(() -> rows(lease.findViewById(R.id.box_recycler_view), R.id.tv_count).equals(List.of("1", "1", "2", "3")));
        return lease;
    }

    /** Taps + or - of a size's row: 0 oversize, 1 large, 2 medium, 3 small. */
    private static void tap(Activity screen, int list, int size, int id) {
        RecyclerView rows = screen.findViewById(list);
        rows(rows, id);
        rows.getChildAt(size).findViewById(id).performClick();
    }

    private static JsonObject lastOrder() {
        return SERVER.table("LeaseOrders").get(SERVER.table("LeaseOrders").size() - 1).getAsJsonObject();
    }

    @Test
    public void cellsAreLeasedByCountForTheTariffPeriodPicked() {
        SmartBoxInfoActivity lease = openLease();
        lease.findViewById(R.id.tv_lease).performClick();
        idleUntilToast("请选择格口");

        lease.findViewById(R.id.ll_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(1);
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("30天", text(lease, R.id.time_view));
        tap(lease, R.id.box_recycler_view, 3, R.id.tv_add);
        tap(lease, R.id.box_recycler_view, 3, R.id.tv_add);
        assertEquals("￥30.00", text(lease, R.id.total_price_view));
        lease.findViewById(R.id.tv_lease).performClick();

        Intent info = nextStartedActivity();
        assertEquals(LeaseOrderInfoActivity.class.getName(), info.getComponent().getClassName());
        JsonObject order = lastOrder();
        assertEquals(order.get("OrderId").getAsString(), info.getStringExtra("params_one"));
        assertEquals(30, order.get("Amount").getAsInt());
        assertEquals(2, order.get("SmallGridNumber").getAsInt());
        assertEquals(30, order.get("AppointmentTime").getAsInt());
    }

    /** Taps a cell of the cell screen's current page: its row in the left or right column. */
    private static void tapCell(LeaseBoxInfoActivity cells, int page, int row, boolean left) {
        BoxView box = cells.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.box_view) != null).skip(page).findFirst()
                .get().getView().findViewById(R.id.box_view);
        box.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        box.layout(0, 0, 400, box.getMeasuredHeight());
        float rowHeight = 44 * box.getResources().getDisplayMetrics().density;
        float x = left ? 100 : 300;
        float y = rowHeight * (row + 1.5f);
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void cellsChosenPageByPageAreLeasedAsASignedCellOrder() {
        SmartBoxInfoActivity lease = openLease();
        lease.findViewById(R.id.btn_select_box).performClick();
        Intent next = nextStartedActivity();
        LeaseBoxInfoActivity cells = open(LeaseBoxInfoActivity.class, next);
        idleUntil(() -> cells.getSupportFragmentManager().getFragments().size() == 2);
        tapCell(cells, 0, 0, true);
        cells.findViewById(R.id.rl_right).performClick();
        tapCell(cells, 1, 0, false);
        cells.findViewById(R.id.tv_enter).performClick();
        shadowOf(lease).receiveResult(next, 1001, shadowOf(cells).getResultIntent());
        idleUntil(() -> rows(lease.findViewById(R.id.box_recycler_view), R.id.tv_select_count).equals(List.of("0", "0", "1", "1")));
        assertEquals("￥12.00", text(lease, R.id.total_price_view));
        lease.findViewById(R.id.tv_lease).performClick();

        assertEquals(LeaseOrderInfoActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        JsonObject order = lastOrder();
        assertEquals(2, order.get("LeaseMode").getAsInt());
        assertEquals(order.get("OrderId"), SERVER.find("Cells", "LeaseOrderId", order.get("OrderId").getAsString()).get("LeaseOrderId"));
        assertEquals(12, order.get("Amount").getAsInt());
    }

    @Test
    public void anOrderShortOfFreeCellsShowsWhatFailedAndCanBeCancelled() {
        SmartBoxInfoActivity lease = openLease();
        for (int i = 0; i < 3; i++) {
            tap(lease, R.id.box_recycler_view, 3, R.id.tv_add);
        }
        SERVER.find("Cells", "CellSN", "B01").addProperty("CellStatus", 1);
        try {
            lease.findViewById(R.id.tv_lease).performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LeaseOrderDialog);
        } finally {
            SERVER.find("Cells", "CellSN", "B01").addProperty("CellStatus", 0);
        }
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("失败 小格口1个、", text(sheet, R.id.tv_fail));
        JsonObject order = lastOrder();
        assertEquals(2, order.get("SmallGridNumber").getAsInt());

        sheet.findViewById(R.id.tv_cancel).performClick();
        idleUntilToast("订单已取消");
        assertEquals(3, order.get("OrderStatus").getAsInt());
        assertEquals(null, SERVER.find("Cells", "LeaseOrderId", order.get("OrderId").getAsString()));
    }

    @Test
    public void aBookingShortOfFreeCellsCanBeCancelled() {
        clickRow(boxList(openSelect(), 1), WANGFUJING, R.id.tv_appointment);
        FollowBoxInfoActivity booking = openNext(FollowBoxInfoActivity.class);
        idleUntil(() -> "4小时".equals(text(booking, R.id.tv_time_two)));
        booking.findViewById(R.id.tv_time_two).performClick();
        tap(booking, R.id.box_recycler, 2, R.id.tv_add);
        tap(booking, R.id.box_recycler, 2, R.id.tv_add);
        SERVER.find("Cells", "CellSN", "B02").addProperty("CellStatus", 1);
        try {
            booking.findViewById(R.id.tv_lease).performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LeaseOrderDialog);
        } finally {
            SERVER.find("Cells", "CellSN", "B02").addProperty("CellStatus", 0);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idleUntilToast("订单已取消");
    }

    @Test
    public void cellsAreBookedForATimeSlot() {
        clickRow(boxList(openSelect(), 1), WANGFUJING, R.id.tv_appointment);
        FollowBoxInfoActivity booking = openNext(FollowBoxInfoActivity.class);
        idleUntil(() -> "4小时".equals(text(booking, R.id.tv_time_two)));
        assertEquals(View.GONE, booking.findViewById(R.id.tv_time_three).getVisibility());

        booking.findViewById(R.id.tv_time_two).performClick();
        OPENED.get(0).pause().resume();
        TextView second = booking.findViewById(R.id.tv_time_two);
        idleUntil(() -> second.getCurrentTextColor() == booking.getColor(R.color.primarytext));
        booking.findViewById(R.id.tv_time_two).performClick();
        tap(booking, R.id.box_recycler, 2, R.id.tv_add);
        assertEquals("￥3.00", text(booking, R.id.price_view));
        booking.findViewById(R.id.tv_lease).performClick();

        Intent info = nextStartedActivity();
        assertEquals(FollowOrderInfoActivity.class.getName(), info.getComponent().getClassName());
        JsonObject order = lastOrder();
        assertEquals(order.get("OrderId").getAsString(), info.getStringExtra("params_one"));
        assertEquals(2, order.get("Type").getAsInt());
        assertEquals(4, order.get("AppointmentTime").getAsInt());
        assertEquals(1, order.get("MediumGridNumber").getAsInt());
    }

    @Test
    public void aBookingTimeGoneOnReloadIsNoLongerOffered() {
        clickRow(boxList(openSelect(), 1), WANGFUJING, R.id.tv_appointment);
        FollowBoxInfoActivity booking = openNext(FollowBoxInfoActivity.class);
        idleUntil(() -> "4小时".equals(text(booking, R.id.tv_time_two)));
        JsonElement fourHours = SERVER.table("LeaseTariffs").get(3);
        SERVER.table("LeaseTariffs").remove(fourHours);
        try {
            OPENED.get(0).pause().resume();
            idleUntil(() -> booking.findViewById(R.id.tv_time_two).getVisibility() == View.GONE);
        } finally {
            SERVER.table("LeaseTariffs").add(fourHours);
        }
    }

    /** An order of the courier for one small cell at BOX1801: type 1 lease, 2 booking; made minutes ago. */
    private static JsonObject order(int type, int status, int minutesAgo) {
        long created = System.currentTimeMillis() - minutesAgo * 60000L;
        JsonObject order = new JsonObject();
        order.addProperty("OrderId", (type == 1 ? "L" : "B") + "T" + SERVER.table("LeaseOrders").size());
        order.addProperty("AccountId", "10001");
        order.addProperty("Type", type);
        order.addProperty("LeaseMode", 1);
        order.addProperty("DeviceGroupSN", "BOX1801");
        order.addProperty("StationId", "1801");
        order.addProperty("StationName", "王府井驿站");
        order.addProperty("DetailedAddress", "王府井大街18号");
        order.addProperty("AppointmentTime", type == 1 ? 7 : 2);
        order.addProperty("SmallGridNumber", 1);
        order.addProperty("SmallGridFee", 5.0);
        order.addProperty("Amount", 5.0);
        order.addProperty("CreateTime", AppServer.now(created));
        order.addProperty("OrderOverTime", 15);
        order.addProperty("OrderStatus", status);
        order.addProperty("LeaseTime", AppServer.now(created));
        order.addProperty("ExprieTime", AppServer.now(created + (status == 5 ? 60000L : 7 * 86400000L)));
        SERVER.table("LeaseOrders").add(order);
        return order;
    }

    private static RecyclerView orderList(MyLeaseActivity mine, int tab) {
        Fragment fragment = mine.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void myLeaseAndBookingOrdersAreListedInThreeTabs() {
        JsonObject lease = order(1, 2, 60);
        JsonObject booking = order(2, 1, 0);
        JsonObject due = order(1, 5, 20000);
        openSelect().findViewById(R.id.tv_right).performClick();
        MyLeaseActivity mine = openNext(MyLeaseActivity.class);
        String[] ids = {"订单号：" + due.get("OrderId").getAsString(), "订单号：" + booking.get("OrderId").getAsString(),
                "订单号：" + lease.get("OrderId").getAsString()};
        idleUntil(() -> rows(orderList(mine, 0), R.id.tv_order).equals(List.of(ids[0], ids[1], ids[2])));
        idleUntil(() -> rows(orderList(mine, 1), R.id.tv_order).equals(List.of(ids[1], ids[2])));
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(2);
        idleUntil(() -> mine.getSupportFragmentManager().getFragments().size() == 3
                && rows(orderList(mine, 2), R.id.tv_order).equals(List.of(ids[0])));

        orderList(mine, 1).getChildAt(0).performClick();
        assertEquals(FollowOrderInfoActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        orderList(mine, 1).getChildAt(1).performClick();
        assertEquals(LeaseOrderInfoActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    private static double money() {
        return SERVER.find("Wallets", "AccountId", "10001").get("AccountMoney").getAsDouble();
    }

    private static String countdown(Activity screen, int... ids) {
        StringBuilder digits = new StringBuilder();
        for (int id : ids) {
            digits.append(text(screen.getWindow().getDecorView(), id));
        }
        return digits.toString();
    }

    /** The countdown's minutes and seconds of an order made a minute ago (its 15 minutes to pay run from the server's second). */
    private static final String RUNNING = "1[34][0-5][0-9]";
    private static final int[] LEASE_DIGITS = {R.id.tv_hour_hig, R.id.tv_hour_lew, R.id.tv_second_hig, R.id.tv_second_lew};

    @Test
    public void aLeaseOrderIsPaidFromTheWalletWhileTheCountdownRuns() {
        JsonObject order = order(1, 1, 1);
        double before = money();
        LeaseOrderInfoActivity info = open(LeaseOrderInfoActivity.class, new Intent().putExtra("params_one", order.get("OrderId").getAsString()));
        idleUntil(() -> countdown(info, LEASE_DIGITS).matches(RUNNING));
        info.findViewById(R.id.btn_state).performClick();

        assertEquals(LeaseBoxResultActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(before - 5, money(), 0.001);
        assertEquals(2, order.get("OrderStatus").getAsInt());
    }

    @Test
    public void theResultScreenLeadsHomeOrBackToTheOrder() {
        LeaseBoxResultActivity result = open(LeaseBoxResultActivity.class, new Intent());
        result.findViewById(R.id.btn_go_home).performClick();
        Intent home = nextStartedActivity();
        assertEquals(CourierMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertTrue(result.isFinishing());

        LeaseBoxResultActivity again = open(LeaseBoxResultActivity.class, new Intent());
        again.findViewById(R.id.btn_info).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void anOrderPastItsCountdownCantBePaid() {
        JsonObject order = order(1, 1, 1);
        double before = money();
        LeaseOrderInfoActivity info = open(LeaseOrderInfoActivity.class, new Intent().putExtra("params_one", order.get("OrderId").getAsString()));
        idleUntil(() -> info.findViewById(R.id.btn_state).getVisibility() == View.VISIBLE);
        order.addProperty("CreateTime", AppServer.now(System.currentTimeMillis() - 16 * 60000L));
        info.findViewById(R.id.btn_state).performClick();

        idleUntilToast("订单已超时，不能支付");
        assertEquals(before, money(), 0.001);
        assertEquals(4, order.get("OrderStatus").getAsInt());
    }

    @Test
    public void theCountdownGoesOnWhenTheScreenComesBack() {
        JsonObject order = order(1, 1, 1);
        ActivityController<LeaseOrderInfoActivity> controller = Robolectric.buildActivity(LeaseOrderInfoActivity.class,
                new Intent().putExtra("params_one", order.get("OrderId").getAsString())).setup();
        OPENED.add(0, controller);
        idleUntil(() -> countdown(controller.get(), LEASE_DIGITS).matches(RUNNING));
        controller.pause().stop().restart().start().resume();
        Dialog reloading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !reloading.isShowing());
        String shown = countdown(controller.get(), LEASE_DIGITS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(countdown(controller.get(), LEASE_DIGITS).compareTo(shown) < 0);
    }

    @Test
    public void aPullToRefreshEndsWhenTheServerFails() {
        LeaseBoxSelectActivity select = openSelect();
        ((ViewPager) select.findViewById(R.id.view_pager)).setCurrentItem(1);
        idleUntil(() -> rows(boxList(select, 1), R.id.tv_station).size() == 2);
        JsonObject broken = new JsonObject();
        broken.addProperty("DeviceGroupSN", "BOX1899");
        broken.addProperty("IsRent", true);
        SERVER.table("Lockers").add(broken);
        SmartRefreshLayout refresh = ((View) boxList(select, 1).getParent()).findViewById(R.id.refresh_layout);
        try {
            refresh.autoRefresh();
            idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("参数错误") && refresh.autoRefresh());
        } finally {
            SERVER.table("Lockers").remove(broken);
        }
    }

    /** Drags a list's refresh layout up from its bottom, as a user asks for more. */
    private static void dragUp(SmartRefreshLayout refresh) {
        long now = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float bottom = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int step = 1; step <= 10; step++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, bottom - step * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bottom - 400, 0));
    }

    @Test
    public void aSecondPageStaysOnceWhenTheTabIsShownAgain() {
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            JsonObject locker = SERVER.find("Lockers", "DeviceGroupSN", "BOX1801").deepCopy();
            locker.addProperty("DeviceGroupSN", "BOX18P" + i);
            locker.addProperty("DeviceGroupId", "18" + (10 + i));
            SERVER.table("Lockers").add(locker);
            added.add(locker);
        }
        try {
            LeaseBoxSelectActivity select = open(LeaseBoxSelectActivity.class, new Intent());
            ViewPager pages = select.findViewById(R.id.view_pager);
            pages.setCurrentItem(1);
            RecyclerView list = boxList(select, 1);
            idleUntil(() -> list.getAdapter().getItemCount() == 10);
            // The loads of the start, the fix and the tab change all answer before the drag.
            long settled = System.currentTimeMillis() + 1000;
            idleUntil(() -> System.currentTimeMillis() > settled);
            list.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idle();
            dragUp((SmartRefreshLayout) list.getParent());
            idleUntil(() -> list.getAdapter().getItemCount() == 12);

            pages.setCurrentItem(0);
            pages.setCurrentItem(1);
            idleUntil(() -> list.getAdapter().getItemCount() == 10);
        } finally {
            added.forEach(SERVER.table("Lockers")::remove);
        }
    }
}
