/*
 * Main courier screen. onCreate registers for EventBus logout events and for local update
 * broadcasts, then initData sets up the tabs and starts the update check. For an account with
 * status "1" it also sets the push alias, downloads the company list and starts a background
 * service. Two tab fragments share fl_container and are switched by hiding both, then adding or
 * showing one, with currentPosition tracking the chosen tab across saves and resumes.
 * UpdateReceiver feeds version data and download progress into showUpdateDialog, whose buttons
 * start UpdateService with a type extra. Scan results return through onActivityResult and reach
 * the express fragment only while its tab is current.
 */
package com.brirafen.couriers.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.courier.core.util.NotificationUtils;
import app.courier.core.util.ActivityUtils;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StatusBarUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.activity.ActivityStack;

import cn.jpush.android.api.JPushInterface;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.CourierMainBinding;
import com.brirafen.courier.storage.ExpressCompanyDbUtil;
import com.brirafen.courier.storage.UserInfoDbUtil;
import com.brirafen.courier.db.bean.CancelLoginBean;
import com.brirafen.couriers.service.impl.TakeServiceDataService;
import com.brirafen.courier.db.bean.UserIsAuthenticationBean;
import com.brirafen.courier.db.bean.VersionBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.service.impl.UpdateService;
import com.brirafen.couriers.view.courier.CourierFragment;
import com.brirafen.couriers.view.fragment.MineFragment;
import com.brirafen.couriers.view.search.activity.OrderSearchScanActivity;
import com.brirafen.couriers.view.user.AccountDetailActicity;
import com.brirafen.couriers.view.user.BoxLoginActivity;
import com.brirafen.couriers.widget.dialog.MessageDialog;
import com.brirafen.couriers.widget.dialog.UpdateDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.brirafen.entrance.login.LoginActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快递员主页面
 */
public class CourierMainActivity extends AppCompatActivity implements View.OnClickListener {

    private CourierMainBinding binding;

    private FragmentManager fragmentManager;

    private CourierFragment expressFragment;
    private MineFragment mineFragment;

    /**
     * Chosen tab: 1 shows the express fragment, 3 the mine fragment, 2 leaves both hidden, and 0
     * means nothing chosen yet. It is saved under "position" and read back in onCreate.
     */
    private int currentPosition = 0;

    private LocalBroadcastManager localBroadcastManager;
    private UpdateReceiver updateReceiver;

    private UpdateDialog updateDialog;
    private VersionBean versionBean;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 puts the first press
     * always outside the 2000 ms window.
     */
    private long lastBackPressTime = 0L;

    /**
     * Set false once the user cancels or confirms a dialog outside update mode 2. Later broadcasts
     * then show the dialog again only for progress 100.
     */
    private boolean canShowUpdate = true;
    /**
     * Makes repeated logout events run the logout steps only once.
     */
    private boolean isCancelLogin = false;

    /**
     * Fetches the company list using the base params and an empty token. It saves through
     * ExpressCompanyDbUtil only when the response is non-null and non-empty, and errors are
     * ignored, so stored data stays as it was.
     */
    private void loadExpressCompanies() {
        List<ExpressCompany> expressCompanyList = new ArrayList<>();

        RequestBody body = RequestBodyBuilder.buildBody(RequestUtils.getBaseParams(this), "");
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().getExpressCompanyList(body))
                .subscribe(new ResponseCallback<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> response) {
                if (response != null && response.size() > 0) {
                    expressCompanyList.addAll(response);
                    ExpressCompanyDbUtil.saveAll(expressCompanyList);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void checkAccountStatus() {
        Map<String, String> params = RequestUtils.getBaseParams(this);
        // Unlike the company request, this one carries the account id and the user's token.
        params.put("AccountID", RequestUtils.getAccountId());
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());

        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().getUserIsAuthentication(body))
                .subscribe(new ResponseCallback<UserIsAuthenticationBean>() {
            @Override
            public void onSuccess(UserIsAuthenticationBean response) {
                // Updates the cached UserInfo in place with the returned status and real name,
                // saves it, and sets it back on the application. With no cached user the response
                // is dropped.
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                if (userInfo != null) {
                    userInfo.setAccountStatus(response.getAccountStatus() + "");
                    userInfo.setIDCardRealName(response.getRealName());
                    UserInfoDbUtil.saveIfValid(userInfo);
                    userInfo.setAccountStatus(response.getAccountStatus() + "");
                    MyApplication.getInstance().userInfo = userInfo;
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Only hides and never removes, so each fragment keeps its state and switchTab can show it
     * again.
     */
    private void detachFragments(FragmentTransaction fragmentTransaction) {
        if (expressFragment != null) {
            fragmentTransaction.hide(expressFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    private void initFragments() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold the fragments under these tags.
        // Reusing them stops switchTab from adding a second copy.
        expressFragment = (CourierFragment) fragmentManager.findFragmentByTag(CourierFragment.TAG);
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag(MineFragment.TAG);

        binding.rbExpress.setChecked(true);
        // switchTab(1) overwrites currentPosition, so the restored value is kept first and put
        // back. For example, a restored 3 shows the express tab now, currentPosition returns to 3,
        // and onResume then clicks rbMine to switch to the mine tab. A restored 0 stays at 1.
        int restoredPosition = currentPosition;
        switchTab(1);
        if (restoredPosition != 0) {
            currentPosition = restoredPosition;
        }
    }

    /**
     * 账户已认证
     */
    private boolean checkAccountAuthenticated() {
        // Returns true only when a cached user has account status "1". Otherwise it shows the
        // dialog whose confirm opens AccountDetailActicity, and returns false.
        if (MyApplication.getInstance().getUserInfo() != null && MyApplication.getInstance().getUserInfo().getAccountStatus().equals("1")) {    //账户已认证

            return true;
        }

        this.showPersonalInfoDialog();
        return false;
    }

    /**
     * 展示个人信息弹框
     */
    private void showPersonalInfoDialog() {
        MessageDialog mMessageDialog = new MessageDialog(this);

        mMessageDialog.show();
        mMessageDialog.setTitleText(getString(R.string.personal_information));
        mMessageDialog.setContentText(getString(R.string.please_improve_your_personal_information_first));
        mMessageDialog.setEnterText(getString(R.string.improve_immediately));
        mMessageDialog.setCancelText(getString(R.string.next_time));
        mMessageDialog.setOnEnterListener(new MessageDialog.OnMessageEnterListener() {
            @Override
            public void onEnter() {
                startActivity(new Intent(CourierMainActivity.this, AccountDetailActicity.class));
            }
        });
    }

    private void showNoticePermissionDialog() {
        MessageDialog mMessageDialog = new MessageDialog(this);
        mMessageDialog.show();
        mMessageDialog.setTitleText(getString(R.string.warm_prompt));
        mMessageDialog.setContentText(getString(R.string.no_notice_permission_and_go_to_set));
        mMessageDialog.setEnterText(getString(R.string.alert_ok));
        mMessageDialog.setCancelText(getString(R.string.alert_cancel));
        mMessageDialog.setOnEnterListener(new MessageDialog.OnMessageEnterListener() {
            @Override
            public void onEnter() {
                openAppSettings();
            }
        });
    }

    /**
     * 显示更新弹框
     *
     * @param progress     进度
     * @param isDownLoding 是否处于下载中
     */
    private void showUpdateDialog(final int progress, final boolean isDownLoding) {
        // The update is dropped unless this activity is not finishing, is the top activity, and
        // already holds version data from a page-1 broadcast.
        if (this.isFinishing()) {
            return;
        }
        if (!ActivityUtils.isTopActivity(this, CourierMainActivity.class.getName())) {
            return;
        }
        if (versionBean == null) {
            return;
        }
        // Progress 100 bypasses canShowUpdate, so a finished download is offered even after the
        // user dismissed the dialog.
        if (canShowUpdate || progress == 100) {
            // One dialog instance is reused across progress broadcasts. UpdateReceiver resets it
            // to null when new version data arrives.
            if (updateDialog == null) {
                updateDialog = new UpdateDialog(CourierMainActivity.this);
            }
            updateDialog.show();

            updateDialog.setVersionText(getString(R.string.find_new_version) + versionBean.getVersion());
            // In update mode 2 the cancel button is hidden, and neither button dismisses the
            // dialog. The progress value is shown only in this mode and only for progress
            // broadcasts.
            if (versionBean.getUpdateMode() == 2) {
                updateDialog.setCancelVisible(false);
                if (isDownLoding) {
                    updateDialog.setProgress(progress);
                }
            }

            // Progress 100 and 101 switch the texts to install and redownload. Any other value,
            // including the 0 sent for new version data, shows the version's update detail.
            if (progress == 100) {
                updateDialog.setContentText(getString(R.string.the_new_version_has_been_downloaded_click_install));
                updateDialog.setEnterText(getString(R.string.install));
            } else if (progress == 101) {
                updateDialog.setContentText(getString(R.string.download_failed_please_check_network_status));
                updateDialog.setEnterText(getString(R.string.redownload));
            } else {
                updateDialog.setContentText(versionBean.getUpdateDetail());
            }

            // The listener is replaced on every call, so its buttons act on the progress and
            // isDownLoding of the latest call.
            updateDialog.setListener(new UpdateDialog.UpdateDialogListener() {
                @Override
                public void onCancel() {
                    // Outside mode 2, cancelling closes the dialog and stops further dialogs below
                    // 100.
                    if (versionBean.getUpdateMode() != 2) {
                        canShowUpdate = false;
                        updateDialog.dismiss();
                    }
                }

                @Override
                public void onConfirm() {
                    // Type 12 is sent from a fresh dialog or after a failed download, and type 14
                    // once progress is 100. Confirm during a download below 100 does nothing.
                    if (!isDownLoding) {
                        startService(new Intent(CourierMainActivity.this, UpdateService.class)
                                .putExtra("type", 12));
                        if (versionBean.getUpdateMode() != 2) {
                            canShowUpdate = false;
                            updateDialog.dismiss();
                        }
                    } else if (progress == 100) {
                        startService(new Intent(CourierMainActivity.this, UpdateService.class)
                                .putExtra("type", 14));
                        if (versionBean.getUpdateMode() != 2) {
                            canShowUpdate = false;
                            updateDialog.dismiss();
                        }
                    } else if (progress == 101) {
                        startService(new Intent(CourierMainActivity.this, UpdateService.class)
                                .putExtra("type", 12));
                        if (versionBean.getUpdateMode() != 2) {
                            canShowUpdate = false;
                            if (updateDialog != null) {
                                updateDialog.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 打开系统设置页面
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Targets the system application-details screen for this app, identified by a package URI.
        intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CourierMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Tracking lets the logout handler and the back-key exit finish this activity with the
        // others. It is removed again in onDestroy.
        ActivityStack.getInstance().addActivity(this);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);

        if (savedInstanceState != null) {
            // Restores the tab so that initFragments and onResume can reselect it after
            // recreation.
            currentPosition = savedInstanceState.getInt("position");
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        EventBus.getDefault().register(this);

        // The receiver and the EventBus registration are undone in onDestroy.
        updateReceiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter("com.brirafen.courier.update_service");
        localBroadcastManager.registerReceiver(updateReceiver, intentFilter);

        initData();
    }

    protected void initData() {
        initFragments();

        // When storage permission is needed, the update check (type 10, page 1) starts in onNext
        // whatever boolean it receives. Otherwise it starts at once. Page 1 matches the branch of
        // UpdateReceiver that takes version data.
        if (ActivityStack.isStoragePermissionNeeded(this)) {
            new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new PermissionObserver() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            CourierMainActivity.this.startService(new Intent(CourierMainActivity.this, UpdateService.class)
                                    .putExtra("type", 10)
                                    .putExtra("page", 1));
                        }
                    });
        } else {
            startService(new Intent(this, UpdateService.class)
                    .putExtra("type", 10)
                    .putExtra("page", 1));
        }

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // Only accounts with status "1" get the push alias, which uses the account id both parsed
        // as an int and as text. The same accounts get the company download and
        // TakeServiceDataService.
        if (userInfo != null && userInfo.getAccountStatus().equals("1")) {
            JPushInterface.setAlias(MyApplication.getInstance(), Integer.parseInt(MyApplication.getInstance().getUserInfo()
                    .getAccountId()), MyApplication.getInstance().getUserInfo().getAccountId());
            this.loadExpressCompanies();
            startService(new Intent(this, TakeServiceDataService.class));
        }
        // The notification check runs only on API 19 and above. On older versions no dialog
        // appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!NotificationUtils.isNotificationEnabled(this)) {
                showNoticePermissionDialog();
            }
        }

        binding.rbExpress.setOnClickListener(this);
        binding.rbLogin.setOnClickListener(this);
        binding.rbMine.setOnClickListener(this);
    }

    public void dispatchScanResult(String result, int searchType) {
        // The scan result is used only while tab 1 is current and its fragment exists; otherwise
        // it is dropped.
        if (currentPosition == 1 && expressFragment != null) {
            expressFragment.openOrderSearch(result, searchType);
        }
    }

    public void switchTab(int position) {
        // Hides both fragments, then adds the chosen one on first use or shows it. Position 2
        // leaves the container empty.
        currentPosition = position;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        detachFragments(fragmentTransaction);
        switch (position) {
            case 1:
                if (expressFragment == null) {
                    expressFragment = new CourierFragment();
                    fragmentTransaction.add(R.id.fl_container, expressFragment, CourierFragment.TAG);
                } else {
                    fragmentTransaction.show(expressFragment);
                }
                break;
            case 2:
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.fl_container, mineFragment, MineFragment.TAG);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
        }
        // Allowing state loss lets a switch after onSaveInstanceState go through instead of
        // throwing, though that change is not saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void startScan() {
        // The scanner opens only when camera permission is granted. Its result returns under
        // request code 100.
        new RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe(new PermissionObserver() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(CourierMainActivity.this, OrderSearchScanActivity.class);
                            intent.putExtra("isCourier", true);

                            startActivityForResult(intent, 100);
                        }
                    }
                });
    }

    /**
     * 二维码处理返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 100 is the scan started by startScan. A missing intent, missing extras or an
        // empty result string ends handling here.
        if (requestCode == 100) {
            if (null == intent) {
                return;
            }

            final Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }

            String curString = extras.getString("result_string");
            if (StringUtils.isEmpty(curString)) {
                return;
            }

            // matches() tests the whole string: 0 to 30 letters, digits or hyphens. "AB-123"
            // passes, "AB 123" fails on the space, and any 31-character string fails.
            Pattern p = Pattern.compile("[a-zA-Z0-9-]{0,30}");
            int searchType = extras.getInt("search_type");
            boolean volid = p.matcher(curString).matches();
            if (volid) {
                dispatchScanResult(curString, searchType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelLogin(CancelLoginBean cancelLoginBean) {//退出登录广播
        if (isCancelLogin) {
            return;
        }
        isCancelLogin = true;
        // The alias is deleted before userInfo is set to null, because the account id is read from
        // it.
        JPushInterface.deleteAlias(this, Integer
                .parseInt(MyApplication.getInstance().userInfo.getAccountId()));
        // LoginActivity is started before finishAllExcept, so it survives while every other
        // tracked activity, this one included, is finished.
        startActivity(new Intent(this, LoginActivity.class));

        UserInfoDbUtil.deleteAll();
        MyApplication.getInstance().userInfo = null;
        ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_express:
                switchTab(1);
                currentPosition = 1;
                break;
            case R.id.rb_login:
                // Needs camera permission first. Then only an authenticated account opens
                // BoxLoginActivity, and a denial shows a toast.
                new RxPermissions(this).request(Manifest.permission.CAMERA)
                        .subscribe(new PermissionObserver() {
                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    if (CourierMainActivity.this.checkAccountAuthenticated()) {
                                        startActivity(new Intent(CourierMainActivity.this, BoxLoginActivity.class));
                                    }
                                } else {
                                    ToastUtils.show(getBaseContext(), getString(R.string.the_scan_failed_because_you_denied_camera_permission));
                                }
                            }
                        });
                break;
            case R.id.rb_mine:
                switchTab(3);
                currentPosition = 3;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cached account status on every resume, so later checks see the server's
        // current value.
        checkAccountStatus();
        // performClick runs onClick, which checks the radio button and switches the fragment,
        // keeping both in step after a restore. Positions 0 and 2 trigger nothing.
        switch (currentPosition) {
            case 1:
                binding.rbExpress.performClick();
                break;
            case 2:
                break;
            case 3:
                binding.rbMine.performClick();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", currentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog's window from outliving the activity.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);

        ActivityStack.getInstance().removeActivity(this);
        // Clearing both fields after unregistering pairs with the registration made in onCreate.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(updateReceiver);
            updateReceiver = null;
            localBroadcastManager = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press shows a toast, records the time and consumes the key. For example, a
            // press at 0 ms shows the toast, a press at 1500 ms finishes all activities and exits
            // the process, and a press at 2500 ms shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(CourierMainActivity.this, getString(R.string.press_again_to_exit) + getResources().getString(R.string.app_name));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                ActivityStack.getInstance().finishAll();
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sorts update broadcasts by the page extra. Page 1 with a VersionBean means new version data.
     * Page 0, or no page at all, with update_pro means download progress.
     */
    private class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("VersionBean") && intent.getIntExtra("page", 0) == 1) {
                // Clearing the dialog makes showUpdateDialog build a fresh one for the new
                // version.
                updateDialog = null;

                versionBean = (VersionBean) intent.getSerializableExtra("VersionBean");
                showUpdateDialog(0, false);
            }
            if (intent.hasExtra("update_pro") && intent.getIntExtra("page", 0) == 0) {
                // A progress broadcast runs showUpdateDialog in downloading mode, so confirm acts
                // only at 100 or 101.
                int progress = intent.getIntExtra("update_pro", 0);
                showUpdateDialog(progress, true);
            }
        }
    }
}
