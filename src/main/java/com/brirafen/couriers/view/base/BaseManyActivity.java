/*
 * Base activity that wraps each page in a shared title-bar frame. onInit inflates
 * ActivityBaseManyBinding and adds the subclass's content binding into contentLayout, then calls
 * onViewsReady, initContent and onContentReady in that order. It also registers a local broadcast
 * receiver whose events either store a new VersionBean and show the update dialog, or pass a
 * download progress value to showUpdateDialog. updateDialogEnabled, versionBean and updateDialog
 * are shared by the receiver, the dialog listener, onPause and onDestroy, and a loading dialog is
 * created lazily on first use.
 */
package com.brirafen.couriers.view.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import app.courier.core.util.NotificationUtils;
import app.courier.core.util.ActivityUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.activity.ActivityStack;
import app.courier.core.util.StatusBarUtils;

import com.brirafen.courier.binding.ActivityBaseManyBinding;
import com.brirafen.courier.db.bean.VersionBean;
import com.brirafen.couriers.service.impl.UpdateService;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.couriers.widget.dialog.UpdateDialog;
import com.lwb.framelibrary.avtivity.BaseMvpActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

/**
 * 带标题栏的页面基类，页面内容由子类的 ViewBinding 提供
 */
public abstract class BaseManyActivity<VB extends ViewBinding, V extends BaseView, P extends BasePresenter> extends BaseMvpActivity<V, P> {

    /**
     * Content binding returned by createContentBinding; when it is null, contentLayout stays
     * empty.
     */
    protected VB viewBinding;

    /**
     * Gates showUpdateDialog for any progress other than 100. It is cleared when the user confirms
     * or cancels an update outside mode 2, so later broadcasts reopen the dialog only when a
     * download reaches 100.
     */
    private boolean updateDialogEnabled = true;

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Registered in onInit and unregistered in onDestroy, where both fields are set to null so the
     * unregister runs at most once.
     */
    private BaseManyActivity<VB, V, P>.UpdateReceiver updateReceiver;

    private LoadingDialog loadingDialog;
    private UpdateDialog updateDialog;

    /**
     * Outer frame holding the title bar and contentLayout; every title-bar helper dereferences it,
     * so none of them may run before onInit.
     */
    private ActivityBaseManyBinding binding;
    /**
     * Latest update info delivered by UpdateReceiver; showUpdateDialog returns early while it is
     * null.
     */
    private VersionBean versionBean;

    /**
     * 创建当前页面内容的 ViewBinding
     *
     * @return 有效的 ViewBinding 才能用于内容显示
     */
    protected abstract VB createContentBinding();

    /**
     * 返回当前页面的标题文字，显示在对应TextView控件上，为空时隐藏标题栏
     */
    protected abstract String getTitleText();

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One shared listener dispatches by view id: back finishes the activity, and the three
            // right-side views forward to hooks that do nothing unless overridden.
            switch (v.getId()) {
                case R.id.iv_back:
                    BaseManyActivity.this.finish();
                    break;
                case R.id.iv_right:
                    BaseManyActivity.this.onRightIconClick();
                    break;
                case R.id.iv_right1:
                    BaseManyActivity.this.onRightIcon1Click();
                    break;
                case R.id.tv_right:
                    BaseManyActivity.this.onRightTextClick();
                    break;
            }
        }
    };


    /**
     * 标题右侧图标点击回调
     */
    protected void onRightIconClick() {

    }

    /**
     * 标题右侧第二个图标点击回调
     */
    protected void onRightIcon1Click() {

    }

    /**
     * 标题右侧文字点击回调
     */
    protected void onRightTextClick() {

    }

    /**
     * 内容体布局资源的 View 初始化后回调到这里
     */
    protected void onViewsReady() {

    }

    /**
     * 数据资源初始化后回调到这里
     */
    protected void onContentReady() {

    }

    /**
     * 数据资源初始化，当 {@link #onViewsReady()} 后调用
     */
    protected abstract void initContent();

    private void initViews() {
        //初始化中间体（界面内容）
        viewBinding = createContentBinding();
        // A null content binding adds nothing to contentLayout.
        if (viewBinding != null) {
            binding.contentLayout.addView(viewBinding.getRoot());
        }

        //标题初始化
        if (!TextUtils.isEmpty(getTitleText())) {
            binding.tvTitle.setText(getTitleText());
        } else {
            binding.titleBar.setVisibility(View.GONE);
        }
        binding.ivBack.setOnClickListener(clickListener);
        binding.ivRight.setOnClickListener(clickListener);
        binding.tvRight.setOnClickListener(clickListener);
        binding.ivRight1.setOnClickListener(clickListener);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Alpha 00 in this ARGB string makes the status bar fully transparent.
        setStatusBarColor("#00ffffff");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The frame must be inflated and set as content before initViews, which writes into
        // binding.
        binding = ActivityBaseManyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Added to the global ActivityStack here and removed again in onDestroy.
        ActivityStack.getInstance().addActivity(this);

        // Order matters: content views exist before onViewsReady runs, and initContent finishes
        // before onContentReady.
        initViews();
        onViewsReady();
        initContent();
        onContentReady();


        // Listens only for this local action string; UpdateReceiver then uses the page extra to
        // tell version offers from progress updates.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        updateReceiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter("com.brirafen.courier.update_service");
        localBroadcastManager.registerReceiver(updateReceiver, intentFilter);

    }


    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {

            // getCurrentFocus() returns null when nothing has focus; the catch absorbs the
            // resulting exception, so the call then does nothing.
            try {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception e) {

            }
        }
    }

    protected void hideSoftInputFromView(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 设置中间体（显示内容）的背景颜色
     */
    public void setContentBackgroundColor(int color) {
        binding.contentLayout.setBackgroundColor(color);
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor(String statusColor) {
        StatusBarUtils.setColor(this, Color.parseColor(statusColor));
    }

    /**
     * 设置标题栏的背景颜色和文字颜色
     *
     * @param backColor 标题背景
     * @param textColor 标题文字颜色。白色为 #FFFFFF
     */
    protected void setTitleBarColors(String backColor, String textColor) {
        binding.titleBar.setBackgroundColor(Color.parseColor(backColor));

        // 白色 = #FFFFFF
        switch (textColor) {
            // Only the exact string "#FFFFFF" switches the title, right text and back icon to
            // white; any other textColor, including "#ffffff", leaves them unchanged while the
            // background still changes.
            case "#FFFFFF":
                binding.tvTitle.setTextColor(Color.parseColor(textColor));
                binding.tvRight.setTextColor(Color.parseColor(textColor));
                binding.ivBack.setImageResource(R.drawable.back_white);
                break;
        }
    }

    /**
     * 设置标题文字，文字为空时不修改
     *
     * @param text 标题文字
     */
    public void setTitle(String text) {
        // Null or empty text keeps the current title; unlike initViews, this never hides the title
        // bar.
        if (!TextUtils.isEmpty(text)) {
            binding.tvTitle.setText(text);
        }
    }

    /**
     * 设置是否弹出版本更新对话框，关闭后下载完成时仍会弹出
     *
     * @param enable 是否弹出
     */
    public void setUpdateDialogEnabled(boolean enable) {
        // Per the check in showUpdateDialog, a disabled dialog still appears when progress reaches
        // 100.
        updateDialogEnabled = enable;
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void showLoading(String message) {
        super.showLoading(message);
        // Created once on first use and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 关闭加载对话框
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        // Does nothing if the dialog was never created or is already hidden, which lets onDestroy
        // call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(int code, String message) {
        // Only code 0 toasts the message here; nonzero codes are silent, the opposite of
        // BaseFragment.showMessage.
        if (code == 0) {
            ToastUtils.show(mContext, message);
        }
    }

    /**
     * 设置 标题 右侧图标显示和图标资源
     *
     * @param visible 图标是否可见
     * @param resId   图标资源 id
     */
    protected void setRightIcon(boolean visible, int resId) {
        // GONE rather than INVISIBLE, so a hidden icon frees its space in the title bar.
        if (visible) {
            binding.ivRight.setVisibility(View.VISIBLE);
            binding.ivRight.setImageResource(resId);
        } else
            binding.ivRight.setVisibility(View.GONE);
    }


    /**
     * 设置 标题 右侧文字显示和文字Label
     *
     * @param visible 文字是否可见
     * @param text    文字label
     */
    protected void setRightText(boolean visible, String text) {
        if (visible) {
            binding.tvRight.setVisibility(View.VISIBLE);
            binding.tvRight.setText(text);
        } else
            binding.tvRight.setVisibility(View.GONE);
    }

    /**
     * 设置右侧文字的颜色
     */
    protected void setRightTextColor(int colorValue) {
        binding.tvRight.setTextColor(colorValue);
    }

    public void hideTitleBarLine() {
        binding.titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading and update dialogs so neither outlives the activity window.
        hideLoading();
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        ActivityStack.getInstance().removeActivity(this);

        // Skipped when no receiver was registered, so onDestroy does not unregister a missing
        // receiver.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(updateReceiver);
            updateReceiver = null;
            localBroadcastManager = null;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // In update mode 2 the dialog stays open across a pause; any other mode dismisses it.
        // versionBean is set here because updateDialog is only created after the versionBean
        // check.
        if (updateDialog != null && updateDialog.isShowing()) {
            if (versionBean.getUpdateMode() != 2)
                updateDialog.dismiss();
        }
    }


    /**
     * 显示版本更新对话框，process 为 100 表示下载完成，101 表示下载失败
     */
    private void showUpdateDialog(int process, boolean isDealing) {
        // Each guard returns silently: no context, this activity not on top, no version info,
        // dialog disabled with progress other than 100, or activity finishing. Example: a progress
        // broadcast of 40 after the user cancelled an optional update stops at the
        // updateDialogEnabled check.
        if (mContext == null) {
            return;
        }

        if (!ActivityUtils.isTopActivity(mContext, this.getClass().getName())) {
            return;
        }
        if (versionBean == null) {
            return;
        }
        if (!updateDialogEnabled && process != 100) {
            return;
        }

        // mContext is cast to Activity, so it must be an activity context at this point.
        if (((Activity) mContext).isFinishing()) {
            return;
        }

        if (updateDialog == null) {
            updateDialog = new UpdateDialog(mContext);
        }

        // show() runs before the setters, and title and content are rewritten on every call, so
        // each broadcast refreshes the same dialog instance.
        updateDialog.show();

        updateDialog.setTitle(getString(R.string.find_new_version) + versionBean.getVersion());
        updateDialog.setContent(versionBean.getUpdateDetail());

        // Mode 2 hides the cancel button and is the only mode in which the dialog displays
        // download progress.
        if (versionBean.getUpdateMode() == 2) {
            updateDialog.setCancelVisible(false);
            if (isDealing) {
                updateDialog.setProgress(process);
            }
        }

        // 100 and 101 overwrite the update details set above with install or redownload prompts;
        // any other value keeps the details.
        if (process == 100) {
            updateDialog.setContent(getString(R.string.the_new_version_has_been_downloaded_click_install));
            updateDialog.setEnterText(getString(R.string.install));
        } else if (process == 101) {
            updateDialog.setContent(getString(R.string.download_failed_please_check_network_status));
            updateDialog.setEnterText(getString(R.string.redownload));
        }
        // Each call replaces the listener, so it captures this call's process and isDealing
        // values.
        updateDialog.setListener(new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                // From the initial offer (isDealing false), confirm starts the service with type
                // 12. During a download, 100 sends type 14, 101 sends type 12 again, and other
                // progress values do nothing. Outside mode 2, each of these branches also disables
                // and dismisses the dialog.
                if (!isDealing) {
                    startService(new Intent(mContext, UpdateService.class).putExtra("type", 12));
                    if (versionBean.getUpdateMode() != 2) {
                        updateDialogEnabled = false;
                        updateDialog.dismiss();
                    }
                } else {
                    if (process == 100) {
                        startService(new Intent(mContext, UpdateService.class).putExtra("type", 14));
                        if (versionBean.getUpdateMode() != 2) {
                            updateDialogEnabled = false;
                            updateDialog.dismiss();
                        }
                    } else if (process == 101) {
                        startService(new Intent(mContext, UpdateService.class).putExtra("type", 12));
                        if (versionBean.getUpdateMode() != 2) {
                            updateDialogEnabled = false;
                            updateDialog.dismiss();
                        }
                    }

                }
            }

            @Override
            public void onCancel() {
                // Cancel does nothing in mode 2, where the cancel button is hidden anyway.
                if (versionBean.getUpdateMode() != 2) {
                    updateDialogEnabled = false;
                    updateDialog.dismiss();
                }
            }
        });
    }


    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A VersionBean extra with page 1 discards any existing dialog, so a fresh one is
            // built for the new version and shown with progress 0 and isDealing false.
            if (intent.hasExtra("VersionBean") && intent.getIntExtra("page", 0) == 1) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                updateDialog = null;
                versionBean = (VersionBean) intent.getSerializableExtra("VersionBean");
                showUpdateDialog(0, false);
            }
            // Page defaults to 0 when absent; the two checks need different page values, so one
            // intent triggers at most one branch.
            if (intent.hasExtra("update_pro") && intent.getIntExtra("page", 0) == 0) {
                int process = intent.getIntExtra("update_pro", 0);
                showUpdateDialog(process, true);
            }
        }
    }
}
