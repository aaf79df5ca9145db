/*
 * About screen: shows the app name with a fixed build label, a QR code for the download link
 * cached in shared preferences, and whether a newer version exists. initContent sizes the QR area,
 * draws the cached version through showVersionInfo and asks VersionPresenter for the latest
 * version. The presenter's answer arrives in showVersion and can mark the status again.
 * Long-pressing the QR code saves it to external storage, and the three rows open the update log,
 * the complaint screen or the update service.
 */
package com.brirafen.couriers.view.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import app.courier.core.util.FileUtil;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.ScreenUtils;
import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.VersionUtil;

import com.brirafen.courier.binding.AppDetailBinding;
import com.brirafen.courier.db.bean.VersionBean;
import com.brirafen.courier.mvp.contract.VersionView;
import com.brirafen.courier.presenter.VersionPresenter;
import com.brirafen.couriers.service.impl.UpdateService;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import io.reactivex.disposables.Disposable;

/**
 * @应用详情
 */
public class AppDetailActivity extends BaseManyActivity<AppDetailBinding, VersionView, VersionPresenter> implements VersionView, View.OnClickListener {

    /**
     * QR image of the cached update URL. It stays null when no URL is cached, which turns off
     * saving on long press.
     */
    private Bitmap qrBitmap;

    private VersionBean versionInfo;

    Disposable disposable;
    private LoadingDialog loadingDialog;

    @Override
    public String getTitleText() {
        return getString(R.string.about);
    }


    @Override
    protected void onContentReady() {
        super.onContentReady();
        viewBinding.ivQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public boolean onLongClick(View view) {
                // The null check is repeated inside the permission callback because that callback
                // runs later; the long press returns true either way, so it is always consumed.
                if (qrBitmap != null) {
                    new RxPermissions(AppDetailActivity.this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(aBoolean -> {
                                // Only a granted write permission leads to a save. The compressed
                                // bitmap goes to a "dgj" folder at the storage root, and the toast
                                // shows that folder path.
                                if (aBoolean) {
                                    if (qrBitmap != null) {
                                        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dgj/";
                                        if (FileUtil.saveToFile(filePath, "DgjAppDownload", context, FileUtil.compress(qrBitmap))) {
                                            ToastUtils.show(context, getString(R.string.the_saved) + filePath);
                                        }
                                    }
                                }
                            });
                }
                return true;
            }
        });
        viewBinding.appDetailUpdateLog.setOnClickListener(this);
        viewBinding.appDetailComplaint.setOnClickListener(this);
        viewBinding.appDetailCheckVersion.setOnClickListener(this);
    }

    @Override
    public void initContent() {
        viewBinding.tvVersionName.setText(this.getResources().getString(R.string.app_name) + "_Formal_1.0.1_c2");
        getPresenter().checkAppVersion();
        ViewGroup.LayoutParams params = viewBinding.qrCodeLayout.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(context);
        // The QR area is a square half the screen width: on a 1080-pixel-wide screen that is 540
        // by 540, while the bitmap itself is generated at size 200.
        params.width = params.height = width / 2;
        viewBinding.qrCodeLayout.setLayoutParams(params);

        String downloadJson = SpUtil.getString(context, "download_url", "");
        // The "download_url" preference holds a VersionBean serialized as JSON; showVersionInfo
        // handles a null result.
        versionInfo = new Gson().fromJson(downloadJson, VersionBean.class);
        viewBinding.appDetailUpdateLog.setOnClickListener(this);
        viewBinding.appDetailComplaint.setOnClickListener(this);
        viewBinding.appDetailCheckVersion.setOnClickListener(this);
        showVersionInfo();
    }

    private void showVersionInfo() {
        if (versionInfo != null) {
            if (StringUtils.isNotEmpty(versionInfo.getUpdateUrl())) {
                qrBitmap = FileUtil.createQrCode(versionInfo.getUpdateUrl(), 200);
            }
            if (qrBitmap != null) {
                viewBinding.ivQrCode.setImageBitmap(qrBitmap);
            }

            // If the cached bean's version code is higher than the installed one, the status shows
            // a new version in blue; otherwise the status text keeps its layout default.
            if (VersionUtil.getVersionCode(context) < versionInfo.getVersionCode()) {
                viewBinding.tvVersionStatus.setText(R.string.find_new_version);
                viewBinding.tvVersionStatus.setTextColor(getResources().getColor(R.color.tab_bar_blue));
            }
        }
    }


    @Override
    public void showLoading() {
        // One dialog is created lazily and reused; hideLoading dismisses it only while it is
        // showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    @Override
    public VersionPresenter createPresenter() {
        return new VersionPresenter(this);
    }

    @Override
    protected AppDetailBinding createContentBinding() {
        return AppDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showVersion(VersionBean versionBean) {
        // Same comparison as showVersionInfo, but for the fresh server answer; any exception here
        // is swallowed, so the screen keeps its current status.
        try {
            if (versionBean != null) {
                if (VersionUtil.getVersionCode(context) < versionBean.getVersionCode()) {
                    viewBinding.tvVersionStatus.setText(R.string.find_new_version);
                    viewBinding.tvVersionStatus.setTextColor(getResources().getColor(R.color.tab_bar_blue));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void hideLoading() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.app_detail_check_version:
                new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new PermissionObserver() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                // After the permission request emits, the update dialog is enabled
                                // and UpdateService starts with type 10, page 1 and show set.
                                setUpdateDialogEnabled(true);
                                startService(new Intent(context, UpdateService.class)
                                        .putExtra("type", 10).putExtra("page", 1)
                                        .putExtra("show", true));
                            }
                        });
                break;
            case R.id.app_detail_update_log:
                intent = new Intent(this, AppUpdateLogsActivity.class);
                startActivity(intent);
                break;
            case R.id.app_detail_complaint:
                intent = new Intent(this, ComplaintActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the held subscription, if there is one, when the screen closes.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }


}
