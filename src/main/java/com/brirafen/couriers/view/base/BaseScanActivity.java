package com.brirafen.couriers.view.base;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.courier.core.util.ToastUtils;

import com.brirafen.couriers.view.work.activity.BarCodeScanActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

/**
 * A titled screen that can open the code scanner; a code it reads comes back through
 * {@link #onScanResult(String)}.
 */
public abstract class BaseScanActivity<VB extends ViewBinding, V extends BaseView, P extends BasePresenter> extends BaseManyActivity<VB, V, P> {
    private static final int REQUEST_OPEN_SCANNER = 0x5CA;

    public abstract void onScanResult(String result);

    @Override
    protected void initContent() {
    }

    protected void openScanner() {
        startActivityForResult(new Intent(this, BarCodeScanActivity.class), REQUEST_OPEN_SCANNER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_SCANNER && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result_string");
            if (result != null && !result.isEmpty()) {
                onScanResult(result);
            }
        }
    }

    protected void hideKeyboard() {
        hideSoftInput();
    }

    protected void goBack() {
        finish();
    }

    public void showError(int code, String message) {
        ToastUtils.show(this, message);
    }
}
