package com.brirafen.couriers.view.work.activity;

import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.dialog;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.openLockerResult;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static com.brirafen.entrance.login.TestAppServer.text;
import static com.brirafen.entrance.login.TestAppServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonObject;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;
import com.tower.courier.server.SocketLocker;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Delivery into a socket locker: from the locker login result, through the socket locker's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocketDeliverTest {

    private static final AppServer SERVER = TestAppServer.SERVER;

    private final List<CourierSocketDeliverActivity> opened = new ArrayList<>();

    @BeforeClass
    public static void startLocker() throws IOException {
        System.setProperty("courier.socket.server", "127.0.0.1:" + new SocketLocker(SERVER).start(0));
    }

    @Before
    public void logInCourier() {
        TestAppServer.logOut();
        logIn("13800000015", "123456");
        nextStartedActivity();
    }

    @After
    public void closeScreen() {
        opened.forEach(screen -> screen.exitAllowed = true);
        closeAll();
    }

    /** The locker login result for a socket locker, its delivery button, and the delivery screen with the locker's counts. */
    private CourierSocketDeliverActivity openScreen(String serial) {
        openLockerResult(serial, 2).findViewById(R.id.btn_one).performClick();
        opened.add(openNext(CourierSocketDeliverActivity.class));
        return opened.get(opened.size() - 1);
    }

    private CourierSocketDeliverActivity openLocker(String serial) {
        CourierSocketDeliverActivity screen = openScreen(serial);
        idleUntil(() -> !text(screen, R.id.tv_mid_count).isEmpty());
        return screen;
    }

    /** Picks the size, types the parcel, and waits for the locker's answer on the result panel. */
    private static void putIn(CourierSocketDeliverActivity screen, int size, String expressNo, String phone) {
        screen.findViewById(size).performClick();
        type(screen, R.id.open_box_input_no, expressNo);
        type(screen, R.id.open_box_input_phone, phone);
        idleUntil(() -> screen.findViewById(R.id.ll_open_result).getVisibility() == View.VISIBLE
                && !text(screen, R.id.tv_box_info).isEmpty());
    }

    private static int cellStatus(String cellSn) {
        return SERVER.find("Cells", "CellSN", cellSn).get("CellStatus").getAsInt();
    }

    @Test
    public void deliverOneParcelAndFinish() {
        CourierSocketDeliverActivity screen = openLocker("SOCK15A");
        int middles = Integer.parseInt(text(screen, R.id.tv_mid_count));
        putIn(screen, R.id.ll_mid, "SF1500000101", "13900000101");
        assertEquals("1号柜3号格口", text(screen, R.id.tv_box_info));

        screen.findViewById(R.id.bt_confirm_filish).performClick();
        idleUntilToast("包裹投递成功");
        idleUntil(() -> text(screen, R.id.tv_mid_count).equals(String.valueOf(middles - 1)));
        JsonObject order = SERVER.find("Orders", "ExpressNo", "SF1500000101");
        assertEquals("10015", order.get("AccountId").getAsString());
        assertEquals("S03", order.get("CellSN").getAsString());
        assertEquals("13900000101", order.get("ReceiverMobile").getAsString());
        assertEquals(1, order.get("Status").getAsInt());

        screen.findViewById(R.id.fragment_deliver_open_finish).performClick();
        assertEquals("本次共投递1件包裹", text(ShadowDialog.getLatestDialog(), R.id.dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
        idleUntil(screen::isFinishing);
    }

    @Test
    public void reselectTheCellWhenTheFirstStaysShut() {
        CourierSocketDeliverActivity screen = openLocker("SOCK15A");
        putIn(screen, R.id.ll_small, "SF1500000102", "13900000102");
        assertEquals("格口分配失败", text(screen, R.id.tv_box_info));
        assertEquals("重选格口", text(screen, R.id.open_box_cancel));
        assertEquals(View.GONE, screen.findViewById(R.id.bt_confirm_filish).getVisibility());

        screen.findViewById(R.id.open_box_cancel).performClick();
        idleUntil(() -> text(screen, R.id.tv_box_info).equals("1号柜2号格口"));
        assertEquals(0, cellStatus("S01"));
        assertEquals(1, cellStatus("S02"));
        screen.findViewById(R.id.bt_confirm_filish).performClick();
        idleUntilToast("包裹投递成功");
        assertEquals("S02", SERVER.find("Orders", "ExpressNo", "SF1500000102").get("CellSN").getAsString());
    }

    @Test
    public void clearTheOrderFreesTheCell() {
        CourierSocketDeliverActivity screen = openLocker("SOCK15A");
        putIn(screen, R.id.ll_big, "SF1500000103", "13900000103");
        assertEquals("2号柜2号格口", text(screen, R.id.tv_box_info));
        assertEquals(1, cellStatus("S05"));

        screen.findViewById(R.id.open_box_cancel).performClick();
        idleUntil(() -> screen.findViewById(R.id.ll_input).getVisibility() == View.VISIBLE);
        assertEquals("", text(screen, R.id.open_box_input_phone));
        assertEquals(0, cellStatus("S05"));
        assertNull(SERVER.find("Orders", "ExpressNo", "SF1500000103"));
    }

    @Test
    public void pendingParcelsMakeTheCourierExit() {
        CourierSocketDeliverActivity screen = openLocker("SOCK15B");
        dialog("您有1件包裹待处理，请登录智能柜处理").findViewById(R.id.dialog_enter).performClick();
        idleUntil(screen::isFinishing);
    }

    @Test
    public void aLockerInUseSendsTheSecondCourierAway() {
        CourierSocketDeliverActivity first = openLocker("SOCK15A");
        CourierSocketDeliverActivity second = openScreen("SOCK15A");
        dialog("该智能柜已被占用，请重新搜索").findViewById(R.id.dialog_enter).performClick();
        idleUntil(second::isFinishing);
        // The first courier's session goes on.
        putIn(first, R.id.ll_big, "SF1500000104", "13900000104");
        assertEquals("2号柜2号格口", text(first, R.id.tv_box_info));
        first.findViewById(R.id.open_box_cancel).performClick();
        idleUntil(() -> cellStatus("S05") == 0);
    }

    @Test
    public void aKnownExpressNumberBringsItsReceiverAndOpensACell() {
        CourierSocketDeliverActivity screen = openLocker("SOCK15A");
        screen.findViewById(R.id.ll_big).performClick();
        type(screen, R.id.open_box_input_no, "SF1000000001");
        // The courier moves into the phone field (the window here takes no focus, so the field is told).
        View phone = screen.findViewById(R.id.open_box_input_phone);
        phone.getOnFocusChangeListener().onFocusChange(phone, true);
        idleUntil(() -> !text(screen, R.id.tv_box_info).isEmpty());
        assertEquals("13900000001", text(screen, R.id.tv_result_mobile));
        assertEquals("2号柜2号格口", text(screen, R.id.tv_box_info));
        screen.findViewById(R.id.open_box_cancel).performClick();
        idleUntil(() -> cellStatus("S05") == 0);
    }
}
