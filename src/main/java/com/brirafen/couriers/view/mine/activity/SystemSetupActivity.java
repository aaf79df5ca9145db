/*
 * Settings screen where the courier switches company selection, picks an OCR phone profile, opens
 * the notification permission page and goes to the overdue settings. Choices are stored through
 * SpUtil under fixed keys. "ocr_phone_model" is written as soon as a profile is picked, while
 * "sp_company_select" is saved only in onStop from the toggle state. initContent reads both back,
 * defaulting to the middle profile and to the toggle on. One click listener dispatches the three
 * rows by view id.
 */
package com.brirafen.couriers.view.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.courier.core.util.NotificationUtils;
import app.courier.core.util.SpUtil;

import com.brirafen.courier.binding.DialogPhoneModelBinding;
import com.brirafen.courier.binding.SystemSetupBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.MessageDialog;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

/**
 * 功能:系统设置界面
 *
 * @文件名称: SystemSetupActivity
 */
public class SystemSetupActivity extends BaseManyActivity<SystemSetupBinding, BaseView, BasePresenter> implements View.OnClickListener {
    /**
     * Built on first use and reused afterwards, so its listeners are bound only once; onDestroy
     * dismisses it if it exists.
     */
    private BottomSheetDialog bottomSheetDialog;

    private void showPhoneModelDialog() {
        // Only the first call inflates the sheet and wires its rows; later calls just show the
        // same instance again.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            DialogPhoneModelBinding dialogPhoneModelBinding = DialogPhoneModelBinding.inflate(getLayoutInflater());
            dialogPhoneModelBinding.highConfigView.setOnClickListener(v -> {
                viewBinding.tvOcrModel.setText(R.string.high_configuration_phone);
                // The label and the stored value change together, so initContent shows the same
                // profile on the next visit.
                SpUtil.putString(SystemSetupActivity.this, "ocr_phone_model", "ocr_phone_model_high");
                bottomSheetDialog.dismiss();
            });

            dialogPhoneModelBinding.middleConfigView.setOnClickListener(v -> {
                viewBinding.tvOcrModel.setText(R.string.middle_configuration_phone);
                SpUtil.putString(SystemSetupActivity.this, "ocr_phone_model", "ocr_phone_model_middle");
                bottomSheetDialog.dismiss();
            });

            dialogPhoneModelBinding.cancelView.setOnClickListener(v -> bottomSheetDialog.dismiss());
            bottomSheetDialog.setContentView(dialogPhoneModelBinding.getRoot());
        }
        bottomSheetDialog.show();
    }

    /**
     * isOpen only picks the question's wording; both cases confirm into the same system
     * app-details page, where the user changes the permission.
     */
    private void showNotificationDialog(boolean isOpen) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.show();
        messageDialog.setTitleText(getString(R.string.warm_prompt));
        if (isOpen) {
            messageDialog.setContentText(getString(R.string.whether_to_turn_off_notification_permissions));
        } else {
            messageDialog.setContentText(getString(R.string.whether_to_turn_on_notification_permissions));
        }
        messageDialog.setEnterText(getString(R.string.alert_ok));
        messageDialog.setCancelText(getString(R.string.alert_cancel));
        // Only confirm is wired; cancelling just closes the dialog without opening settings.
        messageDialog.setOnEnterListener(new MessageDialog.OnMessageEnterListener() {
            @Override
            public void onEnter() {
                openAppSettings();
            }
        });
    }

    private void openAppSettings() {
        Intent mIntent = new Intent();
        // The system settings page is started in its own task rather than stacked on this
        // activity's task.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a "package:" URI with this app's own package name, so the details page opens for
        // this app.
        Uri mUri = Uri.fromParts("package", getPackageName(), null);
        mIntent.setData(mUri);
        startActivity(mIntent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.system_set);
    }

    @Override
    protected void initContent() {
        viewBinding.rlNotificationSetting.setOnClickListener(this);
        viewBinding.rlTelModel.setOnClickListener(this);
        findViewById(R.id.rl_overdue_setting).setOnClickListener(this);
        // The default of true turns the toggle on when nothing is stored yet; a stored false
        // leaves it in its layout state.
        if (SpUtil.getBoolean(this, "sp_company_select", true)) {
            viewBinding.tbCompanySelect.setToggleOn();
        }
        // Any stored value other than the high key, including the missing-key default, shows the
        // middle label.
        String ocrModel = SpUtil.getString(this, "ocr_phone_model", "ocr_phone_model_middle");
        if (ocrModel.equals("ocr_phone_model_high")) {
            viewBinding.tvOcrModel.setText(R.string.high_configuration_phone);
        } else {
            viewBinding.tvOcrModel.setText(R.string.middle_configuration_phone);
        }
    }

    @Override
    protected SystemSetupBinding createContentBinding() {
        return SystemSetupBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_overdue_setting:
                startActivity(new Intent(this, OverdueSettingActivity.class));
                break;
            case R.id.rl_notification_setting:
                // The current notification state decides whether the dialog asks to turn
                // notifications off or on.
                showNotificationDialog(NotificationUtils.isNotificationEnabled(this));
                break;
            case R.id.rl_tel_model:
                showPhoneModelDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The toggle is saved each time the screen stops, not on each flip, so the stored value
        // matches the switch as it was when the user left.
        SpUtil.putBoolean(this, "sp_company_select", viewBinding.tbCompanySelect.isToggleOn());
    }
}
