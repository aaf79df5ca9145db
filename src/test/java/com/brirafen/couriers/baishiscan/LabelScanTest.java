package com.brirafen.couriers.baishiscan;

import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.open;
import static com.brirafen.entrance.login.TestAppServer.openMain;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.courier.core.db.dao.ExpressDbHelper;
import app.courier.core.db.entity.ExpressEntry;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.data.storage.UserInfoStorage;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.widget.ocr.DyOcrView;
import com.brirafen.couriers.widget.ocr.DySurfaceView;
import com.brirafen.entrance.login.TestAppServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.tower.courier.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Scanning parcel labels on the camera preview: the delivery screens' "scan" and parcel
 * entry's OCR scan-in, on a 720x1280 phone whose back camera offers the host's 4:3 preview
 * sizes. Each label is a Code 128 waybill barcode with the recipient's phone printed below it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LabelScanTest {

    private static int framesShown;

    @Before
    public void logInWithABackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        TestAppServer.logOut();
        // the courier is on the main screen, whose work tab leads to the delivery and entry screens
        openMain("13800000001", "123456");
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    /** What the HTTP locker's "scan" button starts (CourierHttpDeliverActivity.startScan). */
    private PreviewDeliverActivity openDeliveryScan() {
        ArrayList<CompanyBean> companies = new ArrayList<>();
        companies.add(new CompanyBean("顺丰速运", 1));
        companies.add(new CompanyBean("中通快递", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewDeliverActivity.class);
        intent.putExtra("Entrance", 202);
        intent.putExtra("deviceSn", "HTTP0013");
        intent.putExtra("ExpressId", 1);
        intent.putExtra("ExpressName", "顺丰速运");
        intent.putParcelableArrayListExtra("company", companies);
        return open(PreviewDeliverActivity.class, intent);
    }

    /** The host gives the scan view's preview its surface; returns the camera once it previews. */
    private static Camera startPreview(Activity screen) {
        DyOcrView ocr = screen.findViewById(R.id.ocr_view);
        DySurfaceView surface = null;
        for (int i = 0; i < ocr.getChildCount(); i++) {
            if (ocr.getChildAt(i) instanceof DySurfaceView) {
                surface = (DySurfaceView) ocr.getChildAt(i);
            }
        }
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        DySurfaceView shown = surface;
        idleUntil(() -> shown.getMCameraHelper().getCamera() != null && shadowOf(shown.getMCameraHelper().getCamera()).isPreviewing());
        return shown.getMCameraHelper().getCamera();
    }

    /**
     * A preview frame (NV21) of a label held so that its phone number sits in the scan view's
     * finder, the barcode above it (no barcode when expressNo is null). The scene is drawn as the
     * portrait view shows it, then turned into the landscape sensor's frame.
     */
    private static byte[] labelFrame(Activity screen, Camera camera, String expressNo, String phone) {
        DyOcrView ocr = screen.findViewById(R.id.ocr_view);
        Camera.Size size = camera.getParameters().getPreviewSize();
        double sx = size.height / (double) ocr.getWidth();
        double sy = size.width / (double) ocr.getHeight();
        Rect finder = ocr.getFinderViewRect();
        Mat scene = new Mat(size.width, size.height, CvType.CV_8UC1, new Scalar(255));
        if (expressNo != null) {
            BitMatrix bars = new Code128Writer().encode(expressNo, BarcodeFormat.CODE_128, (int) (finder.width() * sx), (int) (finder.top * sy / 2));
            int barLeft = (int) (finder.left * sx);
            int barTop = (int) (finder.top * sy) - bars.getHeight() - 10;
            for (int x = 0; x < bars.getWidth(); x++) {
                for (int y = 0; y < bars.getHeight(); y++) {
                    if (bars.get(x, y)) {
                        scene.put(barTop + y, barLeft + x, 0);
                    }
                }
            }
        }
        // printed as labels print it: condensed digits on an even pitch, across half the finder
        double pitch = finder.width() * sx / 2 / phone.length();
        Mat print = new Mat((int) (pitch * 2), (int) (pitch * phone.length()), CvType.CV_8UC1, new Scalar(255));
        for (int i = 0; i < phone.length(); i++) {
            String digit = phone.substring(i, i + 1);
            Size glyph = Imgproc.getTextSize(digit, Imgproc.FONT_HERSHEY_DUPLEX, pitch / 20, 2, new int[1]);
            Imgproc.putText(print, digit, new Point(i * pitch + (pitch - glyph.width) / 2, pitch + glyph.height / 2),
                    Imgproc.FONT_HERSHEY_DUPLEX, pitch / 20, new Scalar(0), 2);
        }
        Imgproc.resize(print, print, new Size(print.cols(), print.rows() * 1.3));
        int top = (int) (finder.centerY() * sy - print.rows() / 2.0);
        int left = (int) (finder.centerX() * sx - print.cols() / 2.0);
        print.copyTo(scene.submat(top, top + print.rows(), left, left + print.cols()));
        Mat frame = new Mat();
        Core.rotate(scene, frame, Core.ROTATE_90_COUNTERCLOCKWISE);
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        frame.get(0, 0, nv21);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        return nv21;
    }

    /**
     * The camera shows this frame until done holds: one frame each time the app asks for one (a
     * one-shot preview callback is used up by the frame it gets).
     */
    private static void show(Camera camera, byte[] frame, BooleanSupplier done) {
        idleUntil(() -> {
            Camera.PreviewCallback asked = ReflectionHelpers.getField(Shadow.extract(camera), "previewCallback");
            if (asked != null) {
                camera.setOneShotPreviewCallback(null);
                asked.onPreviewFrame(frame, camera);
                framesShown++;
            }
            return done.getAsBoolean();
        });
    }

    @Test
    public void aScannedLabelFillsTheDeliveryScreen() {
        PreviewDeliverActivity scan = openDeliveryScan();
        // the courier confirms the company first
        scan.findViewById(R.id.tv_express_name).performClick();
        PopupWindow companies = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        companies.getContentView().findViewById(R.id.dialog_transaction_query).performClick();
        Camera camera = startPreview(scan);

        show(camera, labelFrame(scan, camera, "SF1900000001", "13912345678"), scan::isFinishing);

        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(400, shadowOf(scan).getResultCode());
        assertEquals("SF1900000001", result.getStringExtra("ExpressNo"));
        assertEquals("13912345678", result.getStringExtra("ReceiverMobile"));
        assertEquals(1, result.getIntExtra("ExpressId", -1));
        assertEquals("顺丰速运", result.getStringExtra("company"));
    }

    @Test
    public void aNumberScannedWhileLoggedOutIsLookedUpOnceLoggedInAgain() {
        PreviewDeliverActivity scan = openDeliveryScan();
        UserInfo courier = MyApplication.getInstance().getUserInfo();
        UserInfoStorage.clearUserInfo();
        MyApplication.getInstance().userInfo = null;
        scan.onScanResult2("712345678903", "");
        MyApplication.getInstance().userInfo = courier;
        scan.onScanResult2("712345678903", "");
        idleUntil(() -> text(scan, R.id.tv_express_name).equals("中通快递"));
    }

    @Test
    public void theBatchDeliveryScanLoadsTheCompaniesItselfAndFillsIn() {
        // what the batch delivery's "scan" button starts (PackageDeliverActivity): no companies passed
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewDeliverActivity.class);
        intent.putExtra("Entrance", 202);
        intent.putExtra("deviceSn", "LAN15A");
        PreviewDeliverActivity scan = open(PreviewDeliverActivity.class, intent);
        idleUntil(() -> text(scan, R.id.tv_express_name).equals("顺丰速运"));
        Camera camera = startPreview(scan);

        show(camera, labelFrame(scan, camera, "SF1900000003", "13912345603"), scan::isFinishing);

        assertEquals(400, shadowOf(scan).getResultCode());
        assertEquals("SF1900000003", shadowOf(scan).getResultIntent().getStringExtra("ExpressNo"));
        assertEquals("13912345603", shadowOf(scan).getResultIntent().getStringExtra("ReceiverMobile"));
    }

    @Test
    public void aFrameWithNoBarcodeReportsNothing() {
        PreviewDeliverActivity scan = openDeliveryScan();
        Camera camera = startPreview(scan);
        byte[] noBarcode = labelFrame(scan, camera, null, "13912345678");
        int before = framesShown;
        show(camera, noBarcode, () -> framesShown - before >= 20);
        assertEquals("", text(scan, R.id.et_express_no));
        assertEquals("", text(scan, R.id.et_phone));
        // the same camera then reads a label with its barcode
        show(camera, labelFrame(scan, camera, "SF1900000002", "13912345678"), () -> !text(scan, R.id.et_express_no).isEmpty());
        assertEquals("SF1900000002", text(scan, R.id.et_express_no));
    }

    @Test
    public void twoScannedParcelsLandInTheEntryList() {
        // what parcel entry's "OCR" button starts (PackageScanPresenter.openScanner)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackageInScanActivity.class);
        intent.putExtra("Entrance", 100);
        intent.putExtra("Company", "顺丰速运");
        intent.putExtra("CompanyID", 1);
        PackageInScanActivity scan = open(PackageInScanActivity.class, intent);
        idleUntil(() -> text(scan, R.id.tv_express_name).equals("顺丰速运"));
        Camera camera = startPreview(scan);

        show(camera, labelFrame(scan, camera, "SF1900000011", "13912345601"), () -> text(scan, R.id.et_phone).equals("13912345601"));
        show(camera, labelFrame(scan, camera, "SF1900000012", "13912345602"), () -> text(scan, R.id.et_phone).equals("13912345602"));
        scan.findViewById(R.id.btn_finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();

        assertTrue(scan.isFinishing());
        RecyclerView list = scan.findViewById(R.id.rv_scan_list);
        assertEquals(2, list.getAdapter().getItemCount());
        Map<String, String> saved = new HashMap<>();
        for (ExpressEntry entry : ExpressDbHelper.queryAll()) {
            saved.put(entry.getExpressNo(), entry.getReceiverMobile());
        }
        assertEquals(Map.of("SF1900000011", "13912345601", "SF1900000012", "13912345602"), saved);
    }
}
