package com.brirafen.couriers.view.work.activity;

import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.open;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.data.storage.UserInfoStorage;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.user.BoxLoginResultActivity;
import com.brirafen.couriers.view.user.LockerLoginTest;
import com.brirafen.couriers.widget.dialog.AlertDialog;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery into an HTTP locker, from the locker login result of locker HTTP0013 (version 4). */
@RunWith(RobolectricTestRunner.class)
public class HttpDeliverTest {

    private static final AppServer SERVER = TestAppServer.SERVER;
    private static final String LOCKER = "HTTP0013";

    private CourierHttpDeliverActivity deliver;
    private Intent main;

    @Before
    public void logInACourierOfTwoCompanies() {
        TestAppServer.logOut();
        JsonArray companies = new JsonArray();
        companies.add("1");
        companies.add("2");
        SERVER.find("Accounts", "AccountId", "10001").add("ExpressIds", companies);
        logIn("13800000001", "123456");
        main = nextStartedActivity();
    }

    /** The main screen's box login, then package delivery, as far as the delivery screen's counts and company. */
    private void openTheDeliveryScreen() {
        CourierMainActivity home = open(CourierMainActivity.class, main);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Intent result;
        try {
            // The locker's QR code gives a version above 3: an HTTP locker.
            result = LockerLoginTest.scanLocker(home, R.id.rb_login, LockerLoginTest.lockerQr(LOCKER + "," + LockerLoginTest.now() + ",4"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        open(BoxLoginResultActivity.class, result).findViewById(R.id.btn_one).performClick();
        deliver = openNext(CourierHttpDeliverActivity.class);
        idleUntil(() -> "2".equals(text(R.id.tv_small_number)) && "顺丰速运".equals(text(R.id.open_box_input_company)));
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    private String text(int id) {
        return TestAppServer.text(deliver, id);
    }

    private EditText field(int id) {
        return deliver.findViewById(id);
    }

    /** Types the tracking number and moves on to the phone field. */
    private void enter(String expressNo) {
        field(R.id.open_box_input_no).requestFocus();
        field(R.id.open_box_input_no).setText(expressNo);
        field(R.id.open_box_input_phone).requestFocus();
    }

    /** Types the tracking number, moves on to the phone field and types the phone, which opens a cell. */
    private void enter(String expressNo, String phone) {
        enter(expressNo);
        field(R.id.open_box_input_phone).setText(phone);
    }

    private void awaitOpenCell(String cell) {
        idleUntil(() -> ("1号柜" + cell + "号格口").equals(text(R.id.tv_gekou_number)));
        assertEquals(View.VISIBLE, deliver.findViewById(R.id.ll_deliver_open_waiting).getVisibility());
        assertEquals(View.GONE, deliver.findViewById(R.id.ll_deliver_main).getVisibility());
    }

    private static JsonObject cell(String cellSn) {
        for (JsonElement cell : SERVER.table("Cells")) {
            JsonObject c = cell.getAsJsonObject();
            if (c.get("DeviceGroupSN").getAsString().equals(LOCKER) && c.get("CellSN").getAsString().equals(cellSn)) {
                return c;
            }
        }
        return null;
    }

    private static AlertDialog alert() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    @Test
    public void aParcelGoesIntoAMiddleCellAndBecomesAnOrderWithItsSms() {
        openTheDeliveryScreen();
        enter("712345678901");
        idleUntil(() -> "中通快递".equals(text(R.id.open_box_input_company)));
        deliver.findViewById(R.id.ll_mid).performClick();
        field(R.id.open_box_input_phone).setText("13912345678");
        awaitOpenCell("3");
        assertEquals("13912345678", text(R.id.open_box_output_phone));

        deliver.findViewById(R.id.bt_confirm_filish).performClick();
        idleUntilToast("包裹投递成功");
        idleUntil(() -> "0".equals(text(R.id.tv_mid_number)) && !loading());
        assertEquals(View.VISIBLE, deliver.findViewById(R.id.ll_deliver_main).getVisibility());
        JsonObject order = SERVER.find("Orders", "ExpressNo", "712345678901");
        assertEquals("10001", order.get("AccountId").getAsString());
        assertEquals("2", order.get("ExpressCompanyId").getAsString());
        assertEquals("13912345678", order.get("ReceiverMobile").getAsString());
        assertEquals(LOCKER + "/3/1", order.get("DeviceGroupSN").getAsString() + "/" + order.get("CellSN").getAsString() + "/" + order.get("Status").getAsInt());
        JsonObject sms = SERVER.find("SmsRecords", "ExpressNo", "712345678901");
        assertEquals(order.get("PickupCode"), sms.get("PickupCode"));
        assertEquals("13912345678", sms.get("ReceiverMobile").getAsString());
    }

    @Test
    public void aNumberTypedWhileLoggedOutIsLookedUpOnceLoggedInAgain() {
        openTheDeliveryScreen();
        UserInfo courier = MyApplication.getInstance().getUserInfo();
        UserInfoStorage.clearUserInfo();
        MyApplication.getInstance().userInfo = null;
        enter("712345678902");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MyApplication.getInstance().userInfo = courier;
        enter("712345678902");
        idleUntil(() -> "中通快递".equals(text(R.id.open_box_input_company)));
    }

    @Test
    public void aCancelledDeliveryFreesItsCell() {
        openTheDeliveryScreen();
        enter("JD1234567890");
        // No company's numbers look like this one: the company list comes up, and the courier picks the second.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View companies = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View wheel = companies.findViewById(R.id.wv_product);
        float item = -18 * wheel.getResources().getDisplayMetrics().scaledDensity * 1.6f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, item, 0));
        companies.findViewById(R.id.dialog_transaction_query).performClick();
        assertEquals("中通快递", text(R.id.open_box_input_company));
        field(R.id.open_box_input_phone).setText("13912345678");
        deliver.findViewById(R.id.open_box_input_enter).performClick();
        awaitOpenCell("1");
        assertEquals("2", cell("1").get("ExpressCompanyId").getAsString());
        idleUntil(() -> !loading());
        assertEquals(1, cell("1").get("CellStatus").getAsInt());

        deliver.findViewById(R.id.open_box_cancel).performClick();
        idleUntil(() -> deliver.findViewById(R.id.ll_deliver_main).getVisibility() == View.VISIBLE && "2".equals(text(R.id.tv_small_number)));
        assertEquals(0, cell("1").get("CellStatus").getAsInt());
        assertNull(SERVER.find("Orders", "ExpressNo", "JD1234567890"));
    }

    @Test
    public void exitingEndsTheLockerSessionAndFreesAnUnconfirmedCell() {
        openTheDeliveryScreen();
        assertEquals("10001", SERVER.find("Lockers", "DeviceGroupSN", LOCKER).get("Courier").getAsString());
        enter("SF1234567891", "13912345678");
        awaitOpenCell("1");

        deliver.findViewById(R.id.fragment_deliver_open_finish).performClick();
        ConfirmDialog exit = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("本次共投递0件包裹", ((TextView) exit.findViewById(R.id.dialog_content)).getText().toString());
        exit.findViewById(R.id.dialog_enter).performClick();
        idleUntil(deliver::isFinishing);
        assertFalse(SERVER.find("Lockers", "DeviceGroupSN", LOCKER).has("Courier"));
        assertEquals(0, cell("1").get("CellStatus").getAsInt());
    }

    @Test
    public void theFormIsCheckedBeforeACellIsAskedFor() {
        openTheDeliveryScreen();
        deliver.findViewById(R.id.open_box_input_enter).performClick();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        field(R.id.open_box_input_no).setText("SF1234567892");
        field(R.id.open_box_input_phone).setText("1391234567");
        deliver.findViewById(R.id.open_box_input_enter).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        deliver.findViewById(R.id.ll_big).performClick();
        field(R.id.open_box_input_phone).setText("13912345678"); // a whole phone number asks for the cell itself
        assertEquals("大格口已被禁用", ShadowToast.getTextOfLatestToast());

        // Another courier took the last small cells after this screen counted them.
        cell("1").addProperty("CellStatus", 1);
        cell("2").addProperty("CellStatus", 1);
        try {
            deliver.findViewById(R.id.ll_small).performClick();
            deliver.findViewById(R.id.open_box_input_enter).performClick();
            assertEquals("该尺寸没有空闲格口", ((TextView) alert().findViewById(R.id.dialog_content)).getText().toString());
            assertEquals(View.VISIBLE, deliver.findViewById(R.id.ll_deliver_main).getVisibility());
        } finally {
            cell("1").addProperty("CellStatus", 0);
            cell("2").addProperty("CellStatus", 0);
        }
    }

    @Test
    public void aCellThatTimesOutIsRetriedWithAnotherCell() throws InterruptedException {
        openTheDeliveryScreen();
        cell("1").addProperty("DoorFault", true);
        try {
            enter("SF1234567893", "13912345678");
            Dialog timeout = alert();
            assertEquals("格口开门超时，请重试", ((TextView) timeout.findViewById(R.id.dialog_content)).getText().toString());
            Thread.sleep(1100); // the presenter drops a second send within a second of the first
            timeout.findViewById(R.id.dialog_enter).performClick();
            awaitOpenCell("2");
            deliver.findViewById(R.id.open_box_cancel).performClick();
            idleUntil(() -> cell("2").get("CellStatus").getAsInt() == 0);
        } finally {
            cell("1").remove("DoorFault");
            cell("1").addProperty("CellStatus", 0);
        }
    }

    @Test
    public void aCourierWithRetainedParcelsInTheLockerIsSentToDealWithThemFirst() {
        JsonObject retained = new JsonObject();
        for (String[] field : new String[][]{{"SendOrderId", "R13"}, {"AccountId", "10001"}, {"ExpressNo", "SF1000000013"}, {"ExpressCompanyId", "1"},
                {"ReceiverMobile", "13900000013"}, {"DeviceGroupSN", LOCKER}, {"CellSN", "4"}, {"PickupCode", "131313"}, {"ExpressInTime", "2026-12-01 09:00:00"}}) {
            retained.addProperty(field[0], field[1]);
        }
        retained.addProperty("Status", 2);
        SERVER.table("Orders").add(retained);
        try {
            openTheDeliveryScreen();
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
            ConfirmDialog pending = (ConfirmDialog) ShadowDialog.getLatestDialog();
            assertEquals("您有1件包裹待处理，请登录智能柜处理", ((TextView) pending.findViewById(R.id.dialog_content)).getText().toString());
            pending.findViewById(R.id.dialog_enter).performClick();
            idleUntil(deliver::isFinishing);
            assertFalse(SERVER.find("Lockers", "DeviceGroupSN", LOCKER).has("Courier"));
        } finally {
            SERVER.table("Orders").remove(retained);
        }
    }
}
