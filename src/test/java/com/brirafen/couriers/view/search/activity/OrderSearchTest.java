package com.brirafen.couriers.view.search.activity;

import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.fromHome;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.open;
import static com.brirafen.entrance.login.TestAppServer.openMain;
import static com.brirafen.entrance.login.TestAppServer.pullUp;
import static com.brirafen.entrance.login.TestAppServer.text;
import static com.brirafen.entrance.login.TestAppServer.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.work.activity.CourierPackageComeActivity;
import com.brirafen.couriers.view.work.activity.DispatchInfoActivity;
import com.brirafen.entrance.login.TestAppServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching delivered parcels and collect orders from the home tab, and scanning to search. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {

    @Before
    public void logOut() {
        TestAppServer.logOut();
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    private static OrderSearchActivity openSearch() {
        return fromHome("13800000016", R.id.rl_search, OrderSearchActivity.class);
    }

    private static void search(OrderSearchActivity screen, String keyword) {
        type(screen, R.id.order_search_et, keyword);
        screen.findViewById(R.id.tv_search).performClick();
    }

    /** The result list of a tab (0 delivered, 1 collect). */
    private static RecyclerView results(OrderSearchActivity screen, int tab) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("page_type") == tab) {
                return page.getView().findViewById(R.id.list_view);
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return text(list.findViewHolderForAdapterPosition(row).itemView, id);
    }

    @Test
    public void aDeliveredParcelIsFoundByPhonePageByPageAndOpensItsDetail() {
        OrderSearchActivity screen = openSearch();
        search(screen, "13916000016");
        RecyclerView list = results(screen, 0);
        idleUntil(() -> count(list) == 10);
        assertEquals(screen.getString(R.string.express_no, "SF1600000011"), rowText(list, 0, R.id.item_dispatch_one));

        // Scrolled to its end, the list is pulled up: once while the server fails, then again.
        list.scrollToPosition(count(list) - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppServer.Method orders = TestAppServer.SERVER.method("SearchExpressOrders");
        TestAppServer.SERVER.on("SearchExpressOrders", true, call -> {
            TestAppServer.SERVER.on("SearchExpressOrders", true, orders);
            throw new AppServer.Refusal(500, "服务器繁忙");
        });
        pullUp((View) list.getParent());
        idleUntilToast("服务器繁忙");
        pullUp((View) list.getParent());
        idleUntil(() -> count(list) == 11);
        list.scrollToPosition(10);
        idleUntil(() -> list.findViewHolderForAdapterPosition(10) != null);
        assertEquals(screen.getString(R.string.express_no, "SF1600000001"), rowText(list, 10, R.id.item_dispatch_one));

        list.scrollToPosition(0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStartedActivity();
        assertEquals(DispatchInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O16-11", detail.getStringExtra("SendOrderId"));
    }

    @Test
    public void aParcelJustRegisteredIsFoundByItsPickupCode() {
        CourierMainActivity main = openMain("13800000016", "123456");
        main.findViewById(R.id.ll_express_entry).performClick();
        Activity come = open(CourierPackageComeActivity.class, nextStartedActivity());
        idleUntil(() -> "顺丰速运".equals(text(come, R.id.tv_select_com)));
        type(come, R.id.et_express_no, "SF1699999991");
        type(come, R.id.et_phone, "13900001699");
        come.findViewById(R.id.start_up).performClick();
        idleUntil(() -> TestAppServer.SERVER.find("Orders", "ExpressNo", "SF1699999991") != null);
        main.findViewById(R.id.rl_search).performClick();
        OrderSearchActivity screen = open(OrderSearchActivity.class, nextStartedActivity());
        search(screen, TestAppServer.SERVER.find("Orders", "ExpressNo", "SF1699999991").get("PickupCode").getAsString());
        RecyclerView list = results(screen, 0);
        idleUntil(() -> count(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(screen.getString(R.string.express_no, "SF1699999991"), rowText(list, 0, R.id.item_dispatch_one));
    }

    @Test
    public void anEmptySearchAndASearchWithNoMatchAreToldSo() {
        OrderSearchActivity screen = openSearch();
        search(screen, "");
        idleUntilToast(screen.getString(R.string.please_input_express_no_or_phone_number_pickup_code));
        search(screen, "SF99999999");
        idleUntilToast("暂无此订单信息");
        assertEquals(0, count(results(screen, 0)));
    }

    @Test
    public void aCollectOrderIsFoundOnTheSecondTab() {
        OrderSearchActivity screen = openSearch();
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        search(screen, "13700000163");
        RecyclerView list = results(screen, 1);
        idleUntil(() -> count(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("寄件人3", rowText(list, 0, R.id.tv_send_people));
        assertEquals(0, count(results(screen, 0)));
    }

    /** A Code 128 barcode of the text, as the camera would see it. */
    private static Bitmap barcode(String text) {
        BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 400, 120);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }

    @Test
    public void aScannedCollectCodeIsSearchedOnTheCollectTab() {
        CourierMainActivity main = openMain("13800000016", "123456");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.iv_function_scan).performClick();
        Intent scanIntent = nextStartedActivity();
        OrderSearchScanActivity scan = open(OrderSearchScanActivity.class, scanIntent);
        scan.findViewById(R.id.rb_send).performClick();
        idleUntil(() -> !scan.getSupportFragmentManager().getFragments().isEmpty());
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).analyzeFrame(barcode("PC16000002"));
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        OrderSearchActivity screen = open(OrderSearchActivity.class, nextStartedActivity());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView list = results(screen, 1);
        idleUntil(() -> count(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("13700000162", rowText(list, 0, R.id.tv_phone_number));

        search(screen, "13700000161");
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && "13700000161".equals(rowText(list, 0, R.id.tv_phone_number)));
    }
}
