/*
 * Scans a QR code with the camera and turns it into a device serial, version and type. It then
 * checks the device through the presenter and opens BoxLoginResultActivity. initContent asks for
 * the camera permission and sets up CaptureManager only after it is granted; CaptureManager
 * reports each scan through onQrScanned. The decoded text is read either as JSON or as a
 * comma-separated string. Both paths fill deviceSn, deviceVersion and deviceType, reject codes
 * whose time is more than a day old, and call loadVerification. getRequestParams returns those
 * same fields, and showVerification routes by balance type to the result page or to an error
 * dialog whose button closes the screen.
 */
package com.brirafen.couriers.view.user;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import app.courier.core.util.ToastUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.PermissionObserver;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.BoxLoginBinding;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.courier.net.request.QrParser;
import com.brirafen.couriers.utils.lib.CaptureCallback;
import com.brirafen.couriers.utils.lib.CaptureManager;
import com.brirafen.couriers.utils.lib.camera.CameraHolder;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.couriers.widget.dialog.MessageDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.VerificationView;
import app.presenter.VerificationPresenter;

public class BoxLoginActivity extends BaseManyActivity<BoxLoginBinding, VerificationView, VerificationPresenter>
        implements VerificationView, CaptureCallback {

    /**
     * Created on the first showLoading and reused for later requests.
     */
    private LoadingDialog progressDialog;
    /**
     * Stays null until the camera permission is granted, which is why the lifecycle and touch
     * methods check it for null.
     */
    private CaptureManager captureManager;
    /**
     * The serial from the last scan; getRequestParams sends it as DeviceSn, and it is passed to
     * the result page as result_string.
     */
    private String deviceSn;
    /**
     * Stays 0 unless the code carries a version. In openResultPage, 3 gives pageType 3, above 3
     * gives 4, and anything lower gives 2.
     */
    private int deviceVersion;
    /**
     * Starts as "2". The comma-separated format changes it only to "3" when the version is 3. The
     * JSON format overwrites it with the DeviceType value, or "" when that key is missing.
     */
    private String deviceType = "2";

    private CameraHolder cameraHolder;
    private Camera camera;
    /**
     * Holds the most recent error dialog; each showErrorDialog call replaces it with a new one.
     */
    private MessageDialog promptDialog;

    private void dismissLoading() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
    }

    private boolean isQrExpired(long reqTime) {
        // Times are in seconds. With reqTime 1000 and now 87401 the age is 86401, which is more
        // than 86400, so the code is expired; an age of exactly 86400 still passes.
        long nowTime = System.currentTimeMillis() / 1000L;
        return (nowTime - reqTime) > 86400;
    }

    private void initCapture() {
        // Scan results come back through onQrScanned because this activity is set as the capture
        // callback; the options are set after onCreate.
        captureManager = new CaptureManager(this, viewBinding.surfaceView, viewBinding.viewfinderView);
        captureManager.setCaptureCallback(this);
        captureManager.onCreate();
        captureManager.setPlayBeep(true);
        captureManager.setVibrate(true);
        captureManager.setFullScreenScan(true);
        captureManager.setShowResult(false);
    }

    private void showErrorDialog(String message) {
        // The only button is exit and its listener finishes the activity, so confirming any error
        // ends the screen.
        promptDialog = new MessageDialog(this.context);
        promptDialog.show();
        promptDialog.setTitleText(getString(R.string.warm_prompt));
        promptDialog.setContentText(message);
        promptDialog.setCancelVisible(false);
        promptDialog.setEnterText(getString(R.string.exit));
        promptDialog.setOnEnterListener(this::finish);
    }

    private void turnOffFlash() {
        try {
            // The camera is opened through the capture holder on first use and kept in camera, so
            // later torch toggles reuse it.
            if (camera == null) {
                cameraHolder = captureManager.getCameraHolder();
                if (cameraHolder != null) {
                    camera = cameraHolder.getCameraManager().open();
                }
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys get the optX defaults: ReqTime 0, which always counts as expired, SmartBoxSn
     * "", and Version 0. Malformed JSON shows the parse-failure dialog.
     */
    private void parseJsonQr(String parsedQr) {
        try {
            JSONObject jsonObject = new JSONObject(parsedQr);
            long reqTime = jsonObject.optLong("ReqTime");
            deviceSn = jsonObject.optString("SmartBoxSn");
            deviceVersion = jsonObject.optInt("Version");
            deviceType = jsonObject.optString("DeviceType");

            // Expiry is checked before the serial, so an expired code with no serial reports that
            // it has expired.
            if (isQrExpired(reqTime)) {
                showErrorDialog(getString(R.string.qr_code_expired));
                return;
            }
            if (StringUtils.isEmpty(deviceSn)) {
                showErrorDialog(getString(R.string.device_no_not_configured));
                return;
            }
            // getRequestParams returns the fields set above.
            getPresenter().loadVerification();
        } catch (JSONException e) {
            // JSON解析失败
            showErrorDialog(getString(R.string.parse_fail_and_please_scan_the_correct_qr_code));
        }
    }

    /**
     * Expected layout is "serial,seconds,version". A missing or empty time skips the expiry check.
     * A non-numeric time or version shows the parse-failure dialog.
     */
    private void parseDelimitedQr(String qrString) {
        try {
            // For example, "SN01,,4" has an empty time, so the expiry check is skipped; it gives
            // serial SN01 and version 4, and deviceType keeps its current value.
            String[] parts = qrString.split(",");
            if (parts.length >= 2 && StringUtils.isNotEmpty(parts[1])) {
                if (isQrExpired(Long.parseLong(parts[1]))) {
                    showErrorDialog(getString(R.string.qr_code_expired));
                    return;
                }
            }
            // When part 0 exists it becomes the serial; a leading comma, as in ",123", gives an
            // empty serial, which is rejected next.
            if (parts.length >= 1) {
                deviceSn = parts[0];
            }
            if (StringUtils.isEmpty(deviceSn)) {
                showErrorDialog(getString(R.string.device_no_not_configured));
                return;
            }
            if (parts.length >= 3 && StringUtils.isNotEmpty(parts[2])) {
                deviceVersion = Integer.parseInt(parts[2]);
                // Only version 3 changes the type; every other version leaves deviceType as it
                // was.
                if (deviceVersion == 3) {
                    deviceType = "3";
                }
            }
            getPresenter().loadVerification();
        } catch (NumberFormatException e) {
            // 解析失败
            showErrorDialog(getString(R.string.parse_fail_and_please_scan_the_correct_qr_code));
        }
    }

    /**
     * Picks pageType from deviceVersion and adds TenantId when balanceType is 102, then closes the
     * scanner, so back navigation skips it.
     */
    private void openResultPage(int balanceType, long tenantId) {
        Intent intent = new Intent(this, BoxLoginResultActivity.class);
        intent.putExtra("result_string", deviceSn);
        if (deviceVersion == 3) {
            intent.putExtra("pageType", 3);
        } else {
            if (deviceVersion > 3) {
                intent.putExtra("pageType", 4);
            } else {
                intent.putExtra("pageType", 2);
            }
        }
        if (balanceType == 102) {
            intent.putExtra("TenantId", tenantId);
        }
        if (balanceType == 103) {
            intent.putExtra("delayId", balanceType);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("DeviceSn", deviceSn);
        // AccountType comes from the stored user info, not from the scan.
        params.put("AccountType", String.valueOf(MyApplication.getInstance().getUserInfo().getAccountType()));
        params.put("DeviceType", deviceType);
        return params;
    }

    @Override
    public void showVerification(VerificationBean verificationBean) {
        if (verificationBean != null) {
            // Balance types 102 and 103 both open the result page with the authorized tenant id.
            // Type 1 opens it with no tenant. Any other value shows the server's tip, and the
            // screen closes when it is confirmed.
            if (verificationBean.getBalanceType() == 102 || verificationBean.getBalanceType() == 103) {
                openResultPage(102, verificationBean.getAuthorizedTenantId());
            } else if (verificationBean.getBalanceType() != 1) {
                showErrorDialog(verificationBean.getMessageTip());
            } else {
                openResultPage(1, 0);
            }
        } else {
            showErrorDialog(getString(R.string.server_data_is_null));
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.scan_qr_code);
    }

    @Override
    protected void initContent() {
        // If the permission is refused, the screen shows a message and closes, and captureManager
        // stays null.
        RxPermissions rxPermissions = new RxPermissions(BoxLoginActivity.this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new PermissionObserver() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            initCapture();
                        } else {
                            ToastUtils.show(context,
                                    getString(R.string.the_scan_failed_because_you_denied_camera_permission));
                            BoxLoginActivity.this.finish();
                        }
                    }
                });

        viewBinding.lightToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state tracks whether the torch is on, and the label names the next
                // action.
                if (viewBinding.lightToggle.isSelected()) {
                    viewBinding.lightToggle.setSelected(false);
                    viewBinding.lightLabel.setText(R.string.open_light);
                    turnOffFlash();
                } else {
                    viewBinding.lightToggle.setSelected(true);
                    viewBinding.lightLabel.setText(R.string.close_light);
                    turnOnFlash();
                }
            }
        });
    }

    @Override
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this.context);
        }
        progressDialog.show();
        // With cancel turned off, the back button cannot close the loading dialog while
        // verification runs.
        progressDialog.setCancelable(false);
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public VerificationPresenter createPresenter() {
        return new VerificationPresenter(this.context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the capture pipeline and clears the field, so later lifecycle and touch calls
        // skip it.
        if (captureManager != null) {
            captureManager.onDestroy();
            captureManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureManager != null) {
            captureManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (captureManager != null) {
            captureManager.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any open error dialog when the screen stops.
        dismissLoading();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the capture manager first and then to normal handling.
        if (captureManager != null) {
            captureManager.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected BoxLoginBinding createContentBinding() {
        return BoxLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean onQrScanned(String qrText) {
        // Returns true in every case. The scanned text is passed through QrParser.decryptBase64
        // with the fixed key below, and an empty result counts as unreadable. Text containing "{"
        // is parsed as JSON; anything else uses the comma-separated format.
        if (StringUtils.isNotEmpty(qrText)) {
            String key = "1234567890";
            String parsedQr = QrParser.decryptBase64(key, qrText);

            if (StringUtils.isEmpty(parsedQr)) {
                showErrorDialog(getString(R.string.parse_fail_and_please_scan_the_correct_qr_code));
                return true;
            }

            if (parsedQr.contains("{")) {
                parseJsonQr(parsedQr);
            } else {
                parseDelimitedQr(parsedQr);
            }
        } else {
            showErrorDialog(getString(R.string.parse_fail_and_please_scan_the_correct_qr_code));
        }
        return true;
    }

    public void turnOnFlash() {
        try {
            // Uses the same camera lookup as turnOffFlash, then sets torch mode so the flash stays
            // lit while scanning.
            if (camera == null) {
                cameraHolder = captureManager.getCameraHolder();
                if (cameraHolder != null) {
                    camera = cameraHolder.getCameraManager().open();
                }
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
