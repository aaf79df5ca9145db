package com.brirafen.couriers.view.work.activity;

import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.dialog;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.openLockerResult;
import static com.brirafen.entrance.login.TestAppServer.openMain;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static com.brirafen.entrance.login.TestAppServer.text;
import static com.brirafen.entrance.login.TestAppServer.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brirafen.couriers.bean.RecyclePackageVO;
import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;
import com.tower.courier.server.LanLocker;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Batch delivery over the LAN: from the locker login result's batch button, a search of
 * 127.0.0.x finds the LAN locker's stand-in. The batch test runs first: it leaves the locker's
 * retained parcels for the recycling test.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LanDeliverTest {

    private static final AppServer SERVER = TestAppServer.SERVER;

    @BeforeClass
    public static void startLocker() throws IOException {
        System.setProperty("courier.box.port", String.valueOf(new LanLocker(SERVER, "LAN15A").start(0)));
        System.setProperty("courier.box.subnet", "127.0.0.");
    }

    @Before
    public void logInCourier() {
        TestAppServer.logOut();
        // The main screen caches the delivery companies that the last parcel's panel names.
        openMain("13800000015", "123456");
    }

    @After
    public void closeScreen() {
        closeAll();
    }

    /** The batch button of the locker login result, the search, and the locker's first desk with its free cells. */
    private PackageDeliverActivity openScreen(String serial) {
        openLockerResult(serial, 3).findViewById(R.id.btn_three).performClick();
        return openNext(PackageDeliverActivity.class);
    }

    private PackageDeliverActivity openLocker() {
        PackageDeliverActivity screen = openScreen("LAN15A");
        idleUntil(() -> screen.findViewById(R.id.package_deliver_page_two).getVisibility() == View.VISIBLE
                && text(screen, R.id.package_fugui_sum).equals("2"));
        assertEquals("LAN15A", text(screen, R.id.package_zhugui));
        assertEquals("1", text(screen, R.id.package_fugui));
        return screen;
    }

    /** Types a parcel; the whole phone number submits it, and the locker reports it shut in. */
    private static void putIn(PackageDeliverActivity screen, String expressNo, String phone) {
        type(screen, R.id.open_box_input_no, expressNo);
        type(screen, R.id.open_box_input_phone, phone);
        idleUntil(() -> screen.findViewById(R.id.package_deliver_page_three).getVisibility() == View.VISIBLE
                && text(screen, R.id.open_box_no).equals("快递单号： " + expressNo));
    }

    @Test
    public void batchDeliverTwoParcels() {
        PackageDeliverActivity screen = openLocker();
        // The second desk, from the desk picker.
        screen.findViewById(R.id.package_fugui).performClick();
        ListView desks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        desks.performItemClick(null, 1, 1);
        idleUntil(() -> text(screen, R.id.package_fugui).equals("2") && text(screen, R.id.package_small).equals("1"));
        screen.findViewById(R.id.package_open_box).performClick();
        dialog("你有2件滞留包裹，请到智能柜显示屏进行包裹回收处理！").findViewById(R.id.dialog_cancel).performClick();
        idleUntil(() -> text(screen, R.id.open_box_count).equals("开启格口数：3"));
        assertEquals("LAN15A主柜-2副柜", text(screen, R.id.open_box_name));

        putIn(screen, "SF1500000201", "13900000201");
        assertEquals("2副柜1号", text(screen, R.id.open_box_number));
        putIn(screen, "SF1500000202", "13900000202");
        assertEquals("2副柜2号", text(screen, R.id.open_box_number));
        assertEquals("快递公司：顺丰速运", text(screen, R.id.open_box_company));
        assertEquals("L07", SERVER.find("Orders", "ExpressNo", "SF1500000201").get("CellSN").getAsString());

        screen.findViewById(R.id.deliver_open_finish).performClick();
        dialog("本次共投递2件包裹").findViewById(R.id.dialog_enter).performClick();
        idleUntil(screen::isFinishing);
        JsonObject second = SERVER.find("Orders", "ExpressNo", "SF1500000202");
        assertEquals("L08", second.get("CellSN").getAsString());
        assertEquals("10015", second.get("AccountId").getAsString());
        assertEquals("13900000202", second.get("ReceiverMobile").getAsString());
        assertEquals(1, second.get("Status").getAsInt());
    }

    @Test
    public void desksWithoutAFreeCellAskForAnotherDesk() {
        List<JsonObject> free = new ArrayList<>();
        for (JsonElement cell : SERVER.table("Cells")) {
            JsonObject row = cell.getAsJsonObject();
            if ("LAN15A".equals(row.get("DeviceGroupSN").getAsString()) && !"0".equals(row.get("DeskAB").getAsString())
                    && row.get("CellStatus").getAsInt() == 0) {
                row.addProperty("CellStatus", 1);
                free.add(row);
            }
        }
        try {
            openScreen("LAN15A");
            dialog("当前副柜可用格口为0,是否重新选择副柜");
        } finally {
            free.forEach(row -> row.addProperty("CellStatus", 0));
        }
    }

    @Test
    public void recycleRetainedParcels() {
        PackageDeliverActivity screen = openLocker();
        screen.findViewById(R.id.package_open_box).performClick();
        dialog("你有2件滞留包裹，请到智能柜显示屏进行包裹回收处理！").findViewById(R.id.dialog_enter).performClick();
        // The screen asks for the recycling's progress each second of its clock.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return text(screen, R.id.deliver_back_waiting).equals("等待回收包裹：0件！");
        });
        dialog("包裹已全部回收完毕,是否立即去投递包裹");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.package_deliver_page_five).getVisibility());
        assertEquals("SF1500000009", ((RecyclePackageVO) ((ListView) screen.findViewById(R.id.lv_listView)).getAdapter().getItem(0)).getYundan());
        assertEquals(3, SERVER.find("Orders", "ExpressNo", "SF1500000009").get("Status").getAsInt());
        assertEquals(3, SERVER.find("Orders", "ExpressNo", "SF1500000007").get("Status").getAsInt());
        assertEquals(0, SERVER.find("Cells", "CellSN", "L05").get("CellStatus").getAsInt());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.package_deliver_page_two).getVisibility());
    }

    @Test
    public void aSearchWithoutTheLockerOffersToSearchAgain() {
        PackageDeliverActivity screen = openScreen("SOCK15A");
        dialog("未检测到可用智能柜").findViewById(R.id.dialog_cancel).performClick();
        idleUntil(screen::isFinishing);
    }
}
