/*
 * Hosts a zxing CaptureFragment in this screen's container and hands each scan outcome back to the
 * caller as an activity result, then closes. A decode sets result_type 1 with the decoded text,
 * and a failure sets result_type 2 with an empty string. A flashlight icon switches the camera
 * light on and off.
 */
package com.brirafen.couriers.view.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.brirafen.courier.binding.ActivityBarCodeScanBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class BarCodeScanActivity extends BaseManyActivity<ActivityBarCodeScanBinding, BaseView, BasePresenter> {

    /**
     * This callback is handed to the capture fragment in initContent. Each branch finishes the
     * activity right after setting the result, so only one outcome is ever returned.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            // RESULT_OK only says that a scan attempt ended. Callers tell success from failure by
            // reading result_type.
            setResult(RESULT_OK, resultIntent);
            BarCodeScanActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            // A failure also reports RESULT_OK, so result_type 2 is the only sign that decoding
            // failed.
            setResult(RESULT_OK, resultIntent);
            BarCodeScanActivity.this.finish();
        }
    };

    @Override
    protected String getTitleText() {
        return getString(R.string.scan_bar_code);
    }

    @Override
    protected void initContent() {
        setStatusBarColor("#ffffff");
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        /**替换我们的扫描控件**/
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        // The icon's selected flag is the only record of the light state. Each tap flips it and
        // passes the new value to CodeUtils.isLightEnable.
        viewBinding.ivFlashlight.setOnClickListener(v -> {
            if (viewBinding.ivFlashlight.isSelected()) {
                viewBinding.ivFlashlight.setSelected(false);
                CodeUtils.isLightEnable(false);
            } else {
                viewBinding.ivFlashlight.setSelected(true);
                CodeUtils.isLightEnable(true);
            }
        });
    }

    @Override
    protected ActivityBarCodeScanBinding createContentBinding() {
        return ActivityBarCodeScanBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
