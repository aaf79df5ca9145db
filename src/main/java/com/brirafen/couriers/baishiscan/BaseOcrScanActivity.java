/*
 * Base screen for camera OCR scanning of express numbers and phone numbers. onCreate prepares the
 * window and inflates a shared layout that holds the OCR view. It puts the subclass's own binding
 * into that layout and starts the scanner according to a stored phone-tier setting. It then calls
 * the subclass hooks in a fixed order. Recognition results pass through onScanResult, which
 * filters them by scanModel and forwards accepted ones to onScanResult2. A result with no valid
 * phone asks the subclass to switch to model 4, in which the next valid phone restores model 3.
 */
package com.brirafen.couriers.baishiscan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.activity.ActivityStack;
import app.courier.core.util.StatusBarUtils;

import com.brirafen.courier.binding.BaseOcrScanBinding;
import com.brirafen.couriers.widget.ocr.DyOcrView;
import com.lwb.framelibrary.avtivity.BaseMvpActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

public abstract class BaseOcrScanActivity<VB extends androidx.viewbinding.ViewBinding, V extends BaseView, P extends BasePresenter> extends BaseMvpActivity<V, P> implements DyOcrView.ScanListener {
    private DyOcrView ocrView;
    ImageView imageView;
    TextView textView;
    protected VB binding;
    private Vibrator vibrator;
    /**
     * Not assigned in this class; onScanResult compares each new express number against it to
     * reject repeats.
     */
    public String lastScanCode;
    public boolean autoScanEnabled;
    /**
     * Overwritten from preferences in initOcrModel, so this initial value matters only before
     * onCreate runs.
     */
    protected String phoneModel= "ocr_phone_model_high";
    private int scanModel=3;
    protected boolean lightOn;
    /**
     * The model is always stored, but the OCR view is updated only once initViews has created it.
     */
    public void setScanModel(int scanModel) {
        this.scanModel = scanModel;
        if (ocrView != null){
            ocrView.setOcrScanModel(scanModel);
        }
    }
    protected abstract VB createBinding();

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ActivityStack.getInstance().addActivity(this);
        // initViews must run first because it creates ocrView, which initOcrModel uses; the
        // subclass hooks run only after scanning has started.
        initViews();
        initOcrModel();
        setupContent();
        initData();
        initListeners();
    }


    @Override
    protected void initStatusBar(Bundle savedInstanceState) {
        // parseColor reads #AARRGGBB, so alpha 00 makes the status bar fully transparent.
        setStatusBarColor("#00ffffff");
    }

    private void initViews() {
       BaseOcrScanBinding mBinding = BaseOcrScanBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        FrameLayout flContent1 = mBinding.flContent;
        ocrView = mBinding.ocrView;
        imageView = mBinding.imageView;
        textView = mBinding.textView;
        // Runs after setContentView, so the subclass's binding is created once the shared layout
        // exists; a null binding adds no content.
        binding = createBinding();
        if (binding != null) {
            // Index 0 places the subclass view beneath any children the frame already holds.
            flContent1.addView(binding.getRoot(), 0);
        }
    }

    private void initOcrModel(){
        // 按机型档次选择识别参数
        phoneModel = SpUtil.getString(this, "ocr_phone_model", "ocr_phone_model_middle");
        // A missing setting counts as middle; any stored value other than high or middle starts no
        // scan at all.
        if (phoneModel.equals("ocr_phone_model_high")){
            ocrView.startScan(getWindowManager().getDefaultDisplay().getRotation(), this, 2, getApplication(), 3);
        }else if(phoneModel.equals("ocr_phone_model_middle")){
            ocrView.startScan(getWindowManager().getDefaultDisplay().getRotation(), this, 0, getApplication(), 3);
        }
    }

    protected void setupContent() {
    }


    protected void initData() {

    }

    protected void initListeners() {

    }

    @Override
    public void onFocusChanged(boolean isFocusChanged) {

    }

    @Override
    public void onScanResult(String scanClearNO, String telNO) {
        Log.e("ScanActivity","bar: "+scanClearNO+"--tel:"+telNO);
        switch (scanModel) {
            case 3:
                // Model 3 accepts a result only when its express number is valid; if it equals
                // lastScanCode, the device vibrates, a repeat toast is shown and nothing is
                // forwarded.
                if (!StringUtils.isExpressNo(scanClearNO)) return;
                if (StringUtils.isExpressNo(scanClearNO) || StringUtils.isMobileNo(telNO)) {
                    if (StringUtils.isEqual(scanClearNO, lastScanCode)) {
                        vibrate();
                        ToastUtils.show(mContext, getString(R.string.express_no_repeat_scan));
                        return;
                    }
                    // The express number is still forwarded, but first the subclass is asked to
                    // switch to model 4 so that the phone can be captured separately.
                    if (!StringUtils.isMobileNo(telNO)) {
                        switchScanModel(4);
                    }
                    onScanResult2(scanClearNO, telNO);
                }
                break;
            case 4:
                // Model 4 applies only once scanModel is actually 4, for example via
                // setScanModel(4). Example: a valid phone here sets the model back to 3 and
                // forwards null as the barcode with that phone.
                if (StringUtils.isMobileNo(telNO)) {
                    setScanModel(3);
                    onScanResult2(null, telNO);
                }
                break;
        }

    }

    public void pauseScan(){
        if (ocrView != null){
            ocrView.pause();
        }
    }

    public void resumeScan(){
        if (ocrView != null){
            ocrView.resume();
        }
    }

    public abstract void onScanResult2(String barcode, String tel);

    public abstract void switchScanModel(int ocrMode);

    public void onError(int i, String s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the superclass teardown; the null check covers an onCreate that never
        // reached initViews.
        if (ocrView != null) {
            ocrView.release();
        }
        // Removes the entry that onCreate added to the activity stack.
        ActivityStack.getInstance().removeActivity(this);
    }

    protected void setStatusBarColor(String color) {
        StatusBarUtils.setColor(this, Color.parseColor(color));
    }


    public void turnOnLight() {
        // Unlike pauseScan and resumeScan, the light methods have no null check and need initViews
        // to have run.
        ocrView.turnOnTorch();
    }

    public void turnOffLight() {
        ocrView.turnOffFlash();
    }

    public void vibrate() {
        // Devices without a vibrator skip the 30 ms pulse that signals a repeated scan.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(30L);
        }
    }




}
