package com.brirafen.couriers.view.user;

import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.open;
import static com.brirafen.entrance.login.TestAppServer.openLockerResult;
import static com.brirafen.entrance.login.TestAppServer.openMain;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.brirafen.courier.net.request.QrParser;
import com.brirafen.couriers.bean.DeviceInfoBean;
import com.brirafen.couriers.utils.lib.CaptureManager;
import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.work.activity.CourierHttpDeliverActivity;
import com.brirafen.couriers.view.work.activity.CourierMQTTDeliverActivity;
import com.brirafen.couriers.view.work.activity.CourierPackageOverdueActivity;
import com.brirafen.couriers.view.work.activity.CourierSocketDeliverActivity;
import com.brirafen.couriers.widget.dialog.MessageDialog;
import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Locker login: scanning a locker's QR code, its choices, box login, merchant authorization, my login QR. */
@RunWith(RobolectricTestRunner.class)
public class LockerLoginTest {

    private static final AppServer SERVER = TestAppServer.SERVER;

    @Before
    public void setUp() {
        TestAppServer.logOut();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    private static CourierMainActivity mainWithCamera() {
        CourierMainActivity main = openMain("13800000001", "123456");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return main;
    }

    /** What a locker prints: its data DES-encrypted under the locker key, in Base64. */
    public static String lockerQr(String data) {
        return QrParser.encrypt("1234567890", data);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Taps the entry, opens the scan screen, lets its preview surface appear and holds the QR code
     * in front of the camera: one NV21 preview frame with the code in the middle.
     */
    private static BoxLoginActivity scan(Activity screen, int entry, String qrText) throws Exception {
        screen.findViewById(entry).performClick();
        BoxLoginActivity scanner = openNext(BoxLoginActivity.class);
        idleUntil(() -> ReflectionHelpers.getField(scanner, "captureManager") != null);
        SurfaceView surface = scanner.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        CaptureManager capture = ReflectionHelpers.getField(scanner, "captureManager");
        Camera camera = capture.getCameraHolder().getCameraManager().open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) 235);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        int side = Math.min(size.width, size.height) * 4 / 5;
        BitMatrix code = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, side, side);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 16;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        return scanner;
    }

    public static Intent scanLocker(Activity screen, int entry, String qrText) throws Exception {
        scan(screen, entry, qrText);
        Intent result = nextStartedActivity();
        assertEquals(BoxLoginResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    /** The message dialog showing this text, once it shows. */
    private static Dialog dialog(String content) {
        Dialog[] shown = new Dialog[1];
        idleUntil(() -> (shown[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MessageDialog && d.isShowing()
                && content.equals(text(d, R.id.dialog_msg_content))).findFirst().orElse(null)) != null);
        return shown[0];
    }

    @Test
    public void scanningALockersCodeOpensItsChoices() throws Exception {
        CourierMainActivity main = mainWithCamera();
        Intent socket = scanLocker(main, R.id.rb_login, lockerQr("BOX12SOCKET," + now() + ",2"));
        assertEquals("BOX12SOCKET", socket.getStringExtra("result_string"));
        assertEquals(2, socket.getIntExtra("pageType", 0));

        Intent mqtt = scanLocker(main, R.id.ll_parcel_cabinets, lockerQr("{\"ReqTime\":" + now()
                + ",\"SmartBoxSn\":\"BOX12MQTT\",\"Version\":3,\"DeviceType\":\"3\"}"));
        assertEquals(3, mqtt.getIntExtra("pageType", 0));
        BoxLoginResultActivity choices = open(BoxLoginResultActivity.class, mqtt);
        assertEquals(View.VISIBLE, choices.findViewById(R.id.ll_deliver_options).getVisibility());
        assertEquals(choices.getString(R.string.package_refund_box), text(choices, R.id.btn_two));
    }

    @Test
    public void anExpiredCodeOrOneThatIsNoLockersIsRefused() throws Exception {
        CourierMainActivity main = mainWithCamera();
        BoxLoginActivity scanner = scan(main, R.id.rb_login, lockerQr("BOX12SOCKET," + (now() - 90000) + ",2"));
        dialog(scanner.getString(R.string.qr_code_expired)).findViewById(R.id.dialog_msg_enter).performClick();
        assertTrue(scanner.isFinishing());

        BoxLoginActivity other = scan(main, R.id.rb_login, "https://example.com/not-a-locker");
        dialog(other.getString(R.string.parse_fail_and_please_scan_the_correct_qr_code));
    }

    private static BoxLoginResultActivity choices(CourierMainActivity main, String sn, int version) throws Exception {
        return open(BoxLoginResultActivity.class, scanLocker(main, R.id.rb_login, lockerQr(sn + "," + now() + "," + version)));
    }

    @Test
    public void packageDeliveryOpensTheDeliveryScreenOfTheLockersKind() throws Exception {
        CourierMainActivity main = mainWithCamera();
        choices(main, "BOX12SOCKET", 2).findViewById(R.id.btn_one).performClick();
        assertEquals(CourierSocketDeliverActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        choices(main, "BOX12HTTP", 4).findViewById(R.id.btn_one).performClick();
        Intent http = nextStartedActivity();
        assertEquals(CourierHttpDeliverActivity.class.getName(), http.getComponent().getClassName());
        assertEquals("BOX12HTTP", http.getStringExtra("result_string"));

        BoxLoginResultActivity mqtt = choices(main, "BOX12MQTT", 3);
        mqtt.findViewById(R.id.btn_one).performClick();
        Intent deliver = nextStartedActivity();
        assertEquals(CourierMQTTDeliverActivity.class.getName(), deliver.getComponent().getClassName());
        DeviceInfoBean device = (DeviceInfoBean) deliver.getSerializableExtra("DeviceInfoBean");
        assertEquals(1, device.getSmallNum());
        assertEquals(1, device.getLargeNum());
        assertEquals(1, deliver.getIntExtra("result_type", 0));
    }

    @Test
    public void theChoicesWaitForTheBalanceAndTheRefundBoxOpensTheOverdueList() throws Exception {
        BoxLoginResultActivity mqtt = choices(mainWithCamera(), "BOX12MQTT", 3);
        JsonObject wallet = SERVER.find("Wallets", "AccountId", "10001");
        wallet.addProperty("AccountMoney", -5);
        try {
            mqtt.findViewById(R.id.btn_one).performClick();
            dialog("账户余额不足，请及时充值").findViewById(R.id.dialog_msg_enter).performClick();
        } finally {
            wallet.addProperty("AccountMoney", 100.0);
        }
        mqtt.findViewById(R.id.btn_two).performClick();
        Intent overdue = nextStartedActivity();
        assertEquals(CourierPackageOverdueActivity.class.getName(), overdue.getComponent().getClassName());
        assertEquals(1, overdue.getIntExtra("Page", 0));
    }

    @Test
    public void loggingIntoTheBoxShowsTheResultAndCanBeTriedAgain() throws Exception {
        BoxLoginResultActivity socket = choices(mainWithCamera(), "BOX12SOCKET", 2);
        socket.findViewById(R.id.btn_two).performClick();
        Intent state = nextStartedActivity();
        assertEquals(BoxStateResultActivity.class.getName(), state.getComponent().getClassName());
        assertEquals("10001", SERVER.find("Lockers", "DeviceGroupSN", "BOX12SOCKET").get("LoggedInAccountId").getAsString());
        BoxStateResultActivity result = open(BoxStateResultActivity.class, state);
        assertEquals(result.getString(R.string.login_success), text(result, R.id.tv_status));

        // A locker the server doesn't know yet refuses the login; once it is registered, a second tap logs in.
        BoxLoginResultActivity late = openLockerResult("BOX12LATE", 4);
        late.findViewById(R.id.btn_two).performClick();
        idleUntilToast("设备不存在");
        JsonObject locker = SERVER.find("Lockers", "DeviceGroupSN", "BOX12HTTP").deepCopy();
        locker.addProperty("DeviceGroupSN", "BOX12LATE");
        SERVER.table("Lockers").add(locker);
        late.findViewById(R.id.btn_two).performClick();
        assertEquals(BoxStateResultActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCourierAuthorizesTheLockersMerchantBeforeDelivering() throws Exception {
        Intent intent = scanLocker(mainWithCamera(), R.id.ll_parcel_cabinets, lockerQr("{\"ReqTime\":" + now()
                + ",\"SmartBoxSn\":\"BOX12TENANT\",\"Version\":4,\"DeviceType\":\"2\"}"));
        assertEquals(12001L, intent.getLongExtra("TenantId", 0));
        BoxLoginResultActivity choices = open(BoxLoginResultActivity.class, intent);
        idleUntil(() -> choices.findViewById(R.id.ll_tenant).getVisibility() == View.VISIBLE);
        assertEquals("王五", text(choices, R.id.tv_tenant_name));
        choices.findViewById(R.id.btn_cancel_tenant).performClick();
        assertEquals(View.VISIBLE, choices.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.GONE, choices.findViewById(R.id.ll_tenant).getVisibility());

        choices.findViewById(R.id.btn_one).performClick();
        idleUntil(() -> choices.findViewById(R.id.ll_tenant).getVisibility() == View.VISIBLE);
        choices.findViewById(R.id.btn_sure).performClick();
        idleUntil(() -> choices.findViewById(R.id.ll_auth_result).getVisibility() == View.VISIBLE);
        assertEquals("授权成功", text(choices, R.id.tv_auth_tip));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, choices.findViewById(R.id.ll_content).getVisibility());

        choices.findViewById(R.id.btn_one).performClick();
        assertEquals(CourierHttpDeliverActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** The text of the QR code an image view shows. */
    private static String qrShown(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void myLoginCodeForALockerCarriesMyAccountAndIsRefreshedOnTap() throws Exception {
        CourierMainActivity main = mainWithCamera();
        main.findViewById(R.id.ll_scan_login_box).performClick();
        BoxScanLoginActivity mine = open(BoxScanLoginActivity.class, nextStartedActivity());
        String shown = qrShown(mine.findViewById(R.id.iv_qrcode));
        assertTrue(shown.startsWith("dy$") && shown.endsWith("$dy"));
        JSONObject content = new JSONObject(QrParser.decryptBase64("<QR_ENCRYPT_KEY>", shown.substring(3, shown.length() - 3)));
        assertEquals("101", content.getString("code"));
        assertEquals("13800000001", content.getJSONObject("data").getString("id"));
        assertEquals("123456", content.getJSONObject("data").getString("pwd"));

        mine.findViewById(R.id.iv_qrcode).performClick();
        assertEquals(mine.getString(R.string.refresh_success), ShadowToast.getTextOfLatestToast());
    }
}
