/*
 * Scans a registration QR code with an embedded CaptureFragment, passes the outcome to
 * RegisterActivity and closes itself. A decoded code goes out as result_string with result_type 1,
 * and a failed decode as an empty result_string with result_type 2. Tapping tvShoushu skips
 * scanning and opens RegisterActivity with neither of these extras. Every path sets character to
 * 30, and the openLight view toggles the flashlight.
 */
package com.brirafen.couriers.view.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.courier.core.util.PermissionObserver;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ActivityScanRegisterCodeBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.entrance.regist.RegisterActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ScanRegisterCodeActivity extends BaseManyActivity<ActivityScanRegisterCodeBinding, BaseView, BasePresenter> implements View.OnClickListener {

    /**
     * Both outcomes start RegisterActivity and finish this screen, so a scan result is delivered
     * at most once per screen.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent nextIntent = new Intent(ScanRegisterCodeActivity.this, RegisterActivity.class);
            Bundle nextBundle = new Bundle();
            nextBundle.putInt("result_type", 1);
            nextBundle.putInt("character", 30);
            nextBundle.putString("result_string", result);
            nextIntent.putExtras(nextBundle);
            startActivity(nextIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent nextIntent = new Intent(ScanRegisterCodeActivity.this, RegisterActivity.class);
            Bundle nextBundle = new Bundle();
            nextBundle.putInt("result_type", 2);
            nextBundle.putInt("character", 30);
            nextBundle.putString("result_string", "");
            nextIntent.putExtras(nextBundle);
            startActivity(nextIntent);
            finish();
        }
    };

    @Override
    protected String getTitleText() {
        return getString(R.string.scan_qr_code);
    }


    @Override
    protected void initContent() {
        // Denying the camera only shows a toast; the scanner fragment below is attached either
        // way.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new PermissionObserver() {
            @Override
            public void onNext(Boolean aBoolean) {
                if (!aBoolean) {
                    ToastUtils.show(mContext, getString(R.string.the_scan_failed_because_you_denied_camera_permission));
                }
            }
        });

        CaptureFragment captureFragment = new CaptureFragment();
        // The square_camera layout is handed to the fragment through CodeUtils.setFragmentArgs
        // before it is attached.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.square_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in fl_my_container, so there is only one scanner.
        transaction.replace(R.id.fl_my_container, captureFragment);
        transaction.commit();
        viewBinding.openLight.setOnClickListener(this);
        viewBinding.tvShoushu.setOnClickListener(this);
    }

    @Override
    protected ActivityScanRegisterCodeBinding createContentBinding() {
        return ActivityScanRegisterCodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shoushu:
                // Opens RegisterActivity with character alone, with no result_type or
                // result_string.
                Intent nextIntent = new Intent(this, RegisterActivity.class);
                Bundle nextBundle = new Bundle();
                nextBundle.putInt("character", 30);
                nextIntent.putExtras(nextBundle);
                startActivity(nextIntent);
                finish();
                break;
            case R.id.open_light:
                // The view's selected state is the only record of whether the light is on. Each
                // tap flips it and passes the new state to CodeUtils.isLightEnable.
                if (viewBinding.openLight.isSelected()) {
                    viewBinding.openLight.setSelected(false);
                    CodeUtils.isLightEnable(false);
                } else {
                    viewBinding.openLight.setSelected(true);
                    CodeUtils.isLightEnable(true);
                }
                break;
        }
    }
}
