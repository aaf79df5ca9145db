/*
 * Drives one parcel-deposit session at a smart locker through the socket methods inherited from
 * BaseSocketActivity, from connecting to the scanned device through opening, confirming or
 * cancelling each box to leaving the locker. initData reads the device serial, loads the express
 * companies and starts a timeout watcher, and createInitRequest builds the InitConnect request and
 * stamps requestTime. Each later step sends an AppStorage request. handleResponse passes a reply
 * to the presenter only when its method matches currentRequest, and clears requestTime so the
 * watcher stops timing it. The presenter answers through the ExpressView callbacks, which switch
 * between the input panel and the open-result panel, while handleSocketError turns error codes and
 * timeouts into dialogs whose confirm actions retry, resubmit or exit. finish is held back by
 * exitAllowed, so leaving normally goes through the ExitStorage confirmation.
 */
package com.brirafen.couriers.view.work.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import app.api.ExpressView;
import app.presenter.BoxCommandPresenter;
import app.courier.core.util.AppSoundManager;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.ScreenUtils;
import app.courier.core.util.SoundPlayer;
import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.click.ViewClickHelper;
import app.courier.core.util.LogUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.ActivityDeliverBinding;
import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.couriers.baishiscan.PreviewDeliverActivity;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.bean.boxbean.BoxCN;
import com.brirafen.couriers.bean.boxbean.BoxCO;
import com.brirafen.couriers.bean.boxbean.BoxES;
import com.brirafen.couriers.bean.boxbean.BoxIO;
import com.brirafen.couriers.bean.boxbean.BoxIOResponse;
import com.brirafen.couriers.bean.boxbean.BoxTG;
import com.brirafen.couriers.socket.BaseSocketActivity;
import com.brirafen.couriers.socket.SocketMessageSender;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.couriers.widget.dialog.AlertDialog;
import com.brirafen.couriers.widget.dialog.ExpressCompanyDialog;
import com.google.gson.Gson;
import com.lwb.protobufmodule.RequestOuterClass;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投箱方式投件
 */
public class CourierSocketDeliverActivity extends BaseSocketActivity<ActivityDeliverBinding, ExpressView,
        BoxCommandPresenter> implements ExpressView, ViewClickHelper.OnViewClickListener<View> {

    /**
     * One confirm dialog is shared by the box-not-closed prompt, the finish-delivery summary and
     * the pending-packages notice. Each use resets its texts and listener, and a use is skipped
     * while the dialog is already showing.
     */
    ConfirmDialog confirmDialog;

    /**
     * The single alert used by handleSocketError. While it is showing, further errors are dropped
     * rather than queued.
     */
    AlertDialog alertDialog;

    /**
     * 连接智能柜的提示框
     */
    private LoadingDialog connectingDialog;


    /**
     * Created in initData and filled by showCompanies; it is only shown while the input panel is
     * visible.
     */
    private ExpressCompanyDialog companyDialog;

    /**
     * Companies from the presenter, appended in showCompanies. It is created as an ArrayList,
     * which lets openScanner pass it as a parcelable list extra.
     */
    private List<CompanyBean> companyList;

    /**
     * 柜子箱子大小
     */
    private int boxSize = 1;
    /**
     * 扫码得到的设备编号
     */
    String deviceSn = "";
    /**
     * 给智能柜传送，用于辨别请求数据
     */
    String socketId = "";
    /**
     * 当前登陆的帐号
     */
    String accountMobile;

    /**
     * Account password taken from the stored user info and sent with InitConnect and GetDevInfos.
     */
    private String password;

    /**
     * Read from the "sp_company_select" preference. When false, a lookup result never changes the
     * chosen company.
     */
    private boolean companySelectEnabled = true;
    /**
     * Incremented once per box reported closed in hideDialog, and shown in the finish-delivery
     * dialog.
     */
    private int deliveredCount = 0;
    /**
     * While true, focusing the phone field skips the lookup and a valid phone number does not
     * auto-submit. It is set when the company picker opens automatically or the form resets, and
     * cleared after a scan result or a submission.
     */
    private boolean scanInProgress = false;
    private String expressName;
    /**
     * Current company id. 0, the unset default, or -1 blocks submission in onViewClick.
     */
    int expressId;
    /**
     * Express number and phone are saved at submission and reused by CreateOrder, ClearOrder,
     * ReSelectBox and the 402 resubmission, so they can differ from what the input fields show
     * later.
     */
    private String expressNo;
    private String receiverMobile;

    /**
     * Gate for finish: while false, finish shows the finish-delivery dialog instead of closing, so
     * each exit path sets it first.
     */
    boolean exitAllowed = false;
    /**
     * 1表示订单不存在后重新提交了开箱请求
     */
    int orderFinishPending = 0;

    /**
     * Makes the matching entry of companyList the current company. When no entry matches, the
     * picker opens in automatic mode so the courier chooses, which is also what happens when the
     * list is empty.
     */
    private void selectExpressById(int expressId) {
        for (int i = 0; i < companyList.size(); i++) {
            if (expressId == companyList.get(i).getExpressId()) {
                this.expressId = expressId;
                expressName = companyList.get(i).getExpressName();
                binding.tvCompanyName.setText(expressName);
                return;
            }
        }
        showCompanyPicker(false);
    }

    /**
     * 箱子没关提示
     */
    private void showCloseBoxDialog() {
        // The texts and listener are set after show, on every opening, replacing whatever an
        // earlier use of the shared dialog left.
        if (confirmDialog != null) {
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
                confirmDialog.setTitleText(getString(R.string.delivery_confirm))
                        .setMessageText(getString(R.string.current_box_is_not_close_tips))
                        .setCancelText(getString(R.string.cancel_delivery))
                        .setConfirmText(getString(R.string.already_finish));
                confirmDialog.setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirm resends CreateOrder for the saved express number once the
                        // courier reports the box closed. Cancel sends ClearOrder for the same
                        // order instead.
                        BoxCO boxCO = new BoxCO(socketId, deviceSn, accountMobile, expressNo);
                        String accessToken = SpUtil.getString(context, "token", "");
                        RequestOuterClass.Request request = SocketMessageSender.createRequest("AppStorage", "CreateOrder", socketId,
                                accessToken, new Gson().toJson(boxCO));
                        sendRequest(request, "3");
                    }

                    @Override
                    public void onCancel() {
                        BoxCO boxCO = new BoxCO(socketId, deviceSn, accountMobile, expressNo);
                        String accessToken = SpUtil.getString(context, "token", "");
                        RequestOuterClass.Request request = SocketMessageSender.createRequest("AppStorage", "ClearOrder", socketId,
                                accessToken, new Gson().toJson(boxCO));
                        sendRequest(request, "3");
                    }
                });
            }
        }
    }

    /**
     * 重置选项卡的颜色
     */
    private void resetTabColors() {
        // Returns all four size tabs to the unselected look; each size keeps its own indicator
        // colour.
        binding.llSmall.setCardBackgroundColor(getResources().getColor(R.color.white));
        binding.llMid.setCardBackgroundColor(getResources().getColor(R.color.white));
        binding.llBig.setCardBackgroundColor(getResources().getColor(R.color.white));
        binding.llSuperBig.setCardBackgroundColor(getResources().getColor(R.color.white));
        binding.tvSmallCount.setTextColor(getResources().getColor(R.color.primarytext));
        binding.tvMidCount.setTextColor(getResources().getColor(R.color.primarytext));
        binding.tvBigCount.setTextColor(getResources().getColor(R.color.primarytext));
        binding.tvSuperBigCount.setTextColor(getResources().getColor(R.color.primarytext));
        binding.tvSmallLabel.setTextColor(getResources().getColor(R.color.primarytext));
        binding.tvMidLabel.setTextColor(getResources().getColor(R.color.primarytext));
        binding.tvBigLabel.setTextColor(getResources().getColor(R.color.primarytext));
        binding.tvSuperBigLabel.setTextColor(getResources().getColor(R.color.primarytext));
        binding.indicatorSmall.setBackground(getResources().getDrawable(R.color.colorAccent));
        binding.indicatorMid.setBackground(getResources().getDrawable(R.color.mid));
        binding.indicatorSuperBig.setBackground(getResources().getDrawable(R.color.super_big));
        binding.indicatorBig.setBackground(getResources().getDrawable(R.color.big));
    }

    /**
     * Maps a tab id to a boxSize: 1 small, 2 mid, 3 big, 4 super big. It resets all four tabs and
     * then highlights only the chosen one, so an unknown id leaves boxSize unchanged with no tab
     * highlighted. For example, R.id.ll_big gives boxSize 3, which the enter handler checks
     * against bigBoxCount.
     */
    private void selectBoxSize(int id) {
        resetTabColors();
        switch (id) {
            case R.id.ll_small:
                boxSize = 1;
                //设置背景选中
                binding.llSmall.setCardBackgroundColor(getResources().getColor(R.color.tab_bar_blue));
                binding.tvSmallCount.setTextColor(getResources().getColor(R.color.white));
                binding.tvSmallLabel.setTextColor(getResources().getColor(R.color.white));
                binding.indicatorSmall.setBackground(getResources().getDrawable(R.color.white));
                break;
            case R.id.ll_mid:
                boxSize = 2;
                //设置背景选中
                binding.llMid.setCardBackgroundColor(getResources().getColor(R.color.tab_bar_blue));
                binding.tvMidCount.setTextColor(getResources().getColor(R.color.white));
                binding.tvMidLabel.setTextColor(getResources().getColor(R.color.white));
                binding.indicatorMid.setBackground(getResources().getDrawable(R.color.white));
                break;
            case R.id.ll_big:
                boxSize = 3;
                //设置背景选中
                binding.llBig.setCardBackgroundColor(getResources().getColor(R.color.tab_bar_blue));
                binding.tvBigCount.setTextColor(getResources().getColor(R.color.white));
                binding.tvBigLabel.setTextColor(getResources().getColor(R.color.white));
                binding.indicatorBig.setBackground(getResources().getDrawable(R.color.white));
                break;
            case R.id.ll_super_big:
                boxSize = 4;
                //设置背景选中
                binding.llSuperBig.setCardBackgroundColor(getResources().getColor(R.color.tab_bar_blue));
                binding.tvSuperBigCount.setTextColor(getResources().getColor(R.color.white));
                binding.tvSuperBigLabel.setTextColor(getResources().getColor(R.color.white));
                binding.indicatorSuperBig.setBackground(getResources().getDrawable(R.color.white));
                break;
        }
    }

    /**
     * 显示选择公司对话框
     */
    private void showCompanyPicker(boolean isManualSelect) {
        // A manual opening only shows the dialog. An automatic opening, after a lookup with no
        // usable company, also sets scanInProgress before focusing the phone field, so that focus
        // move starts no lookup and a phone filled afterwards does not submit.
        if (companyDialog != null) {
            hideKeyboard();
            showCompanyDialog();
        }
        if (!isManualSelect) {
            scanInProgress = true;
            SoundPlayer.getInstance().play(12);
            binding.etPhone.requestFocus();
        }
    }

    /**
     * 展示公司的对话框
     */
    private void showCompanyDialog() {
        // The picker is shown only while the input panel is visible, and is raised by the
        // navigation bar height.
        if (binding.llInput.getVisibility() == View.VISIBLE) {
            companyDialog.setClippingEnabled(false);
            companyDialog.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(CourierSocketDeliverActivity.this));
            // Choosing a company in the picker replaces the current id, name and label.
            companyDialog.setOnQueryLinsenter(new ExpressCompanyDialog.OnQueryListener() {
                @Override
                public void onQuery(int companyId, String name) {
                    expressId = companyId;
                    expressName = name;
                    binding.tvCompanyName.setText(name);
                }

                @Override
                public void onCompanyChoose() {

                }
            });
        }
    }

    /**
     * 完成派件
     */
    private void showFinishDeliveryDialog() {
        // Shows the delivered count with only a confirm button. Confirming sends ExitStorage but
        // does not call finish itself.
        if (confirmDialog != null) {
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
                confirmDialog.setTitleText(getString(R.string.package_delivery_finish))
                        .setMessageText(String.format(getString(R.string.current_delivery_total), deliveredCount))
                        .setCancelVisible(false)
                        .setConfirmText(getString(R.string.alert_confirm));
                confirmDialog.setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Set before sending, so a later finish call closes the activity instead
                        // of reopening this dialog.
                        exitAllowed = true;
                        confirmDialog.dismiss();
                        String accessToken = SpUtil.getString(context, "token", "");
                        //结束投件
                        BoxES boxCN = new BoxES(socketId, deviceSn, accountMobile);
                        RequestOuterClass.Request request = SocketMessageSender.createRequest("AppStorage", "ExitStorage", socketId,
                                accessToken, new Gson().toJson(boxCN));
                        sendRequest(request, "3");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * 处理连接过程中出现的异常信息
     */
    private void handleSocketError(int code, String message, final String method, final String domain) {
        LogUtils.log("BOX", code + "------------>" + message + "-------->" + method + "------>");
        // SmartStorage codes come from the locker, and the timeout watcher also reports its 401
        // under that domain. Other domains are handled with codes 10 and 30.
        if ("SmartStorage".equals(domain)) {
            // A 403 on CreateOrder means the box is still open. The close-box prompt replaces the
            // alert, and no confirm action is installed.
            if (code == 403 && "CreateOrder".equals(method)) {
                //说明箱子没有关
                showCloseBoxDialog();
                return;
            }
            if (context == null) {
                return;
            }
            // Errors that arrive while the alert is up, or while the activity is finishing, are
            // dropped. This keeps the watcher, which reports 401 on every check until requestTime
            // is cleared, from stacking alerts.
            if (alertDialog == null || alertDialog.isShowing() || isFinishing()) {
                return;
            }
            SoundPlayer.getInstance().play(14);
            alertDialog.show();
            alertDialog.setTitleText(getString(R.string.warm_prompt));
            alertDialog.setConfirmText(getString(R.string.alert_ok));
            // The message depends on the code; for example, 404 shows the occupied-locker text.
            // Only 401 and unlisted codes also close the connecting dialog.
            switch (code) {
                case 401:
                    dismissConnectingDialog();
                    alertDialog.setMessageText(getString(R.string.connect_time_out_and_try_again));
                    break;
                case 402:
                    alertDialog.setMessageText(getString(R.string.the_order_does_not_exist_and_click_confirm));
                    break;
                case 404:
                    alertDialog.setMessageText(getString(R.string.smart_box_is_occupied));
                    break;
                case 405:
                    alertDialog.setMessageText(getString(R.string.the_box_type_disabled));
                    break;
                case 400:
                    // A JSON parse failure reported by the locker gets the generic
                    // device-exception text, and any other 400 message is shown as received. Of
                    // the listed methods, only a failing GetDevInfos also closes the connecting
                    // dialog.
                    if (message.equals("json解析异常")) {
                        alertDialog.setMessageText(getString(R.string.device_exception));
                    } else {
                        alertDialog.setMessageText(message);
                    }

                    switch (method) {
                        case "GetDevInfos":
                            dismissConnectingDialog();
                            break;
                        case "CreateOrder":
                        case "ClearOrder":
                        case "ReSelectBox":
                        case "ExitStorage":
                        case "InputOrder":
                            break;
                    }
                    break;
                default:
                    alertDialog.setMessageText(message);
                    dismissConnectingDialog();
                    break;
            }
        } else {
            if (context == null) {
                return;
            }
            if (alertDialog == null || alertDialog.isShowing() || isFinishing()) {
                return;
            }
            alertDialog.show();
            SoundPlayer.getInstance().play(14);
            alertDialog.setTitleText(getString(R.string.warm_prompt));
            alertDialog.setConfirmText(getString(R.string.alert_ok));
            // Outside SmartStorage, code 30 gets the not-connected text, while 10 or any other
            // code shows the message as given.
            switch (code) {
                case 10:
                    alertDialog.setMessageText(message);
                    break;
                case 30:
                    alertDialog.setMessageText(getString(R.string.smart_box_not_connect));
                    break;
                default:
                    alertDialog.setMessageText(message);
                    break;

            }
        }
        // The confirm action is chosen from the same code, method and domain. Because the early
        // returns skip this line, an alert already on screen keeps the action of the error that
        // opened it.
        alertDialog.setOnConfirmListener(() -> {
            if ("SmartStorage".equals(domain)) {
                // No method under code 400 takes any action on confirm.
                switch (code) {
                    case 400:
                        switch (method) {
                            case "InputOrder":
                                break;
                            case "CreateOrder":
                                break;
                            case "ClearOrder":
                            case "ReSelectBox":
                                break;
                            case "ExitStorage":
                                break;
                            case "GetDevInfos":
                                break;
                        }
                        break;
                    case 401:
                        // After a timeout, confirming retries GetDevInfos. The connecting dialog
                        // is reshown only when that retry was sent and the request that failed was
                        // GetDevInfos; when no retry is sent, the timeout is cleared.
                        if (requestDeviceInfo()) {
                            if ("GetDevInfos".equals(method)) {
                                showConnectingDialog();
                            }
                        } else {
                            requestTime = 0;
                        }
                        break;
                    case 402:
                        //订单不存在
                        BoxIO boxIO = new BoxIO(deviceSn, socketId, accountMobile, expressNo, expressId,
                                receiverMobile, boxSize);
                        // On 402 the order is resubmitted with the saved express number, phone,
                        // company and box size. orderFinishPending marks the resubmission so
                        // showBoxIoResult shows the order-finished toast once the box opens.
                        String accessToken = SpUtil.getString(context, "token", "");
                        RequestOuterClass.Request requestInput = SocketMessageSender.createRequest("AppStorage", "InputOrder", socketId,
                                accessToken, new Gson().toJson(boxIO));
                        sendRequest(requestInput, "3");
                        orderFinishPending = 1;
                        break;
                    case 404:
                        //智能柜已经被占用
                        String accessToken1 = SpUtil.getString(context, "token", "");
                        //结束投件
                        BoxES boxES = new BoxES(socketId, deviceSn, accountMobile);
                        // On 404 the session leaves the locker: ExitStorage is sent and
                        // exitAllowed is set, so the finish call that follows closes the activity
                        // directly.
                        RequestOuterClass.Request es = SocketMessageSender.createRequest("AppStorage", "ExitStorage", socketId,
                                accessToken1, new Gson().toJson(boxES));
                        sendRequest(es, "3");
                        exitAllowed = true;
                        finish();
                        break;
                    case 405:
                        // On 405 the form is shown again and the counts are refreshed, so another
                        // box size can be chosen.
                        binding.llInput.setVisibility(View.VISIBLE);
                        binding.llOpenResult.setVisibility(View.GONE);
                        requestDeviceInfo();
                        break;
                }

            } else {
                // For the other domains, confirming 10 or 30 closes the activity; other codes take
                // no action.
                switch (code) {
                    case 10:
                    case 30:
                        exitAllowed = true;
                        finish();
                        break;
                }

            }

        });

    }

    /**
     * 请求盒子信息
     */
    private boolean requestDeviceInfo() {
        // Sends GetDevInfos to refresh the box counts. It returns true only when the device serial
        // and the stored token are both non-empty and a request was built and sent. An empty
        // serial shows a toast, while a missing token or a null request just returns false.
        LogUtils.log("000000", "-----" + deviceSn);
        if (StringUtils.isEmpty(deviceSn)) {
            //二维码信息错误
            ToastUtils.show(context, getString(R.string.scan_device_info_error_and_try_again));
        } else {
            //说明二维码获取正确
            BoxTG boxTG = new BoxTG(accountMobile, socketId, deviceSn, password);
            String accessToken = SpUtil.getString(context, "token", "");
            if (StringUtils.isNotEmpty(accessToken)) {
                RequestOuterClass.Request request = SocketMessageSender.createRequest("AppStorage", "GetDevInfos", socketId,
                        accessToken, new Gson().toJson(boxTG));
                if (request != null) {
                    sendRequest(request, "3");

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示快递公司
     */
    @Override
    public void showCompanies(List<CompanyBean> companies) {
        // A null or empty list ends the session through showLoading. Otherwise the companies are
        // appended and the logged-in user's company is preselected. When user info exists but no
        // company matches, expressName and expressId keep their earlier values (initially null and
        // 0, which blocks submission). Without user info the first company is taken.
        if (companies != null && companies.size() > 0) {
            companyList.addAll(companies);
            //投件方式默认选择登陆时选择的快递公司
            UserInfo info = MyApplication.getInstance().getUserInfo();
            if (info != null) {
                for (CompanyBean companyName : companyList) {
                    if (companyName.getExpressId() == info.getExpressId()) {
                        expressName = companyName.getExpressName();
                        expressId = companyName.getExpressId();
                        break;
                    }
                }

            } else {
                expressName = companyList.get(0).getExpressName();
                expressId = companyList.get(0).getExpressId();
            }
            binding.tvCompanyName.setText(expressName);
            companyDialog.setCompanies(companyList);
        } else {
            showLoading();
        }
    }

    /**
     * 小、中、大箱的可用数量
     */
    int smallBoxCount;
    /**
     * Available small, middle and big counts from the last showCounts; a zero count blocks
     * submitting that size. No count is kept for size 4, so a super-big box is never blocked here.
     */
    int middleBoxCount;
    int bigBoxCount;

    /**
     * Posts to the UI thread and closes the connecting dialog. When message is above zero it opens
     * the pending-packages notice, with that number formatted into its text and only an exit
     * button, handled by ExitStorageConfirmListener. The three counts are then stored and
     * displayed.
     */
    @Override
    public void showCounts(int smallBoxCount, int middleBoxCount, int bigBoxCount, int message) {
        runOnUiThread(() -> {
            dismissConnectingDialog();
            LogUtils.log("8888", "---ddddddd----" + smallBoxCount + "---" + middleBoxCount + "-----" + bigBoxCount);
            if (message > 0) {
                if (confirmDialog != null) {
                    if (!confirmDialog.isShowing()) {
                        confirmDialog.show();
                        confirmDialog
                                .setTitleText(getString(R.string.reminders_for_pending_packages))
                                .setMessageText(String.format(getString(R.string.login_smart_box_deal_with_package), message))
                                .setCancelVisible(false)
                                .setOutsideCancelable(false)
                                .setConfirmText(getString(R.string.exit_the_delivery_function));
                        confirmDialog.setOnConfirmListener(new ExitStorageConfirmListener(CourierSocketDeliverActivity.this));
                    }
                }
            }
            this.smallBoxCount = smallBoxCount;
            this.middleBoxCount = middleBoxCount;
            this.bigBoxCount = bigBoxCount;
            binding.tvSmallCount.setText("" + smallBoxCount);
            binding.tvMidCount.setText("" + middleBoxCount);
            binding.tvBigCount.setText("" + bigBoxCount);

        });
    }

    /**
     * Fills the express number and moves focus to the phone field. scanInProgress is cleared only
     * after that focus move, so the move starts a lookup only if the flag was already false.
     */
    @Override
    public void onScanResult(String result) {
        binding.etExpressNo.requestFocus();
        binding.etExpressNo.setText(result);
        binding.etPhone.requestFocus();
        scanInProgress = false;
    }

    /**
     * toolbar文字
     */
    @Override
    protected String getTitleText() {
        return getString(R.string.package_delivery);
    }

    /**
     * 显示连接盒子的提示框
     */
    public void showConnectingDialog() {
        // Created lazily and reused. Its text is set after show each time it appears, and a call
        // while it is already showing does nothing.
        if (connectingDialog == null) {
            connectingDialog = new LoadingDialog(context);
        }
        if (connectingDialog != null) {
            if (!connectingDialog.isShowing()) {
                connectingDialog.show();
                connectingDialog.setMessageText(getString(R.string.smart_box_connecting));
            }
        }
    }

    /**
     * 创建presenter
     */
    @Override
    public BoxCommandPresenter createPresenter() {
        return new BoxCommandPresenter(context);
    }

    /**
     * 创建viewbinding
     */
    @Override
    protected ActivityDeliverBinding createViewBinding() {
        return ActivityDeliverBinding.inflate(getLayoutInflater());
    }

    /**
     * 初始化view的事件
     */
    @Override
    protected void initClickListeners() {
        super.initClickListeners();
        // Routes the size tabs, input buttons, result buttons and company row to onViewClick.
        ViewClickHelper.bind(this,
                binding.llSmall,
                binding.llMid,
                binding.llBig,
                binding.llSuperBig,
                binding.openBoxInputScanImg,
                binding.openBoxInputListen,
                binding.openBoxInputEnter,
                binding.openBoxCancel,
                binding.fragmentDeliverOpenFinish,
                binding.btConfirmFinish,
                binding.openBoxInputScan,
                binding.rlChooseCompany);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // companyList is created before loadCompanyList, so showCompanies always has a list to
        // append to.
        companyList = new ArrayList<>();
        // The device serial comes from the "result_string" extra, and every locker request carries
        // it.
        deviceSn = getIntent().getStringExtra("result_string");
        companySelectEnabled = SpUtil.getBoolean(context, "sp_company_select", true);
        companyDialog = new ExpressCompanyDialog(context);
        getPresenter().loadCompanyList(deviceSn);
        alertDialog = new AlertDialog(context);
        binding.tvCompanyName.setText(expressName);
        confirmDialog = new ConfirmDialog(context);
        // The connecting dialog stays up until showCounts, or a GetDevInfos or timeout error,
        // closes it.
        showConnectingDialog();

        // When the phone field gains focus, it looks up the phone and company for the typed
        // express number, unless scanInProgress is set.
        binding.etPhone.setOnFocusChangeListener((view, b) -> {
            if (b && !scanInProgress)
                getPresenter().loadExpressAndPhone(binding.etExpressNo.getText().toString().trim(), deviceSn);
        });
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Plays a sound for the character just before the cursor when exactly one
                // character was inserted; for example, typing 7 plays sound 7. Deletions and
                // multi-character inserts are silent.
                int length = binding.etPhone.getSelectionStart();
                if (length - 1 >= 0) {
                    String num = String.valueOf(charSequence.charAt(length - 1));
                    if (count == 1) {
                        SoundPlayer.getInstance().play(Integer.parseInt(num));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A complete valid mobile number submits the form by clicking the enter button.
                // Any code that fills the phone field while scanInProgress is false can therefore
                // open a box.
                if (StringUtils.isMobileNo(editable.toString().trim())) {
                    if (!scanInProgress) {
                        hideKeyboard();
                        binding.openBoxInputEnter.callOnClick();
                    }
                }
            }
        });
        // Starts the watcher that turns an unanswered request into a 401 timeout error; it loops
        // while the inherited running flag is true.
        new TimeoutCheckThread().start();
    }

    /**
     * 开始请求的方法
     */
    @Override
    protected RequestOuterClass.Request createInitRequest() {
        // Reads the account and password from the stored user info and builds InitConnect with a
        // fresh socketId. An empty account shows a toast and calls finish with exitAllowed set.
        if (MyApplication.getInstance().getUserInfo() != null) {
            accountMobile = MyApplication.getInstance().getUserInfo().getAccountMobile();
        }
        if (StringUtils.isEmpty(accountMobile)) {
            exitAllowed = true;
            ToastUtils.show(context, getString(R.string.account_exception_and_again_scan));
            finish();
        }
        if (MyApplication.getInstance().getUserInfo() != null) {
            password = MyApplication.getInstance().getUserInfo().getPassword();
        }
        socketId = SocketMessageSender.getSocketId(context);
        BoxCN boxCN = new BoxCN(socketId, deviceSn, accountMobile, password);
        // Stamping requestTime and currentRequest lets the watcher time InitConnect and lets
        // handleResponse accept its reply.
        requestTime = System.currentTimeMillis();
        currentRequest = "InitConnect";
        LogUtils.log("--------", "初始化连接");
        RequestOuterClass.Request request = SocketMessageSender.createConnectRequest("AppStorage", "InitConnect",
                boxCN, new Gson().toJson(boxCN));
        return request;
    }

    @Override
    public void showExpressInfo(int boxSize, String expressNo, String receiverMobile, String errorMessage) {
        // Forwards its four arguments positionally to handleSocketError, where they become code,
        // message, method and domain.
        runOnUiThread(() -> handleSocketError(boxSize, expressNo, receiverMobile, errorMessage));
    }

    @Override
    public void showEmpty() {
        // Sets the inherited emptyFlag and refreshes the counts with GetDevInfos.
        emptyFlag = true;
        requestDeviceInfo();
    }

    @Override
    public void showMessage(int code, String content) {
        // Any presenter message opens the company picker in automatic mode; code and content are
        // not used.
        showCompanyPicker(false);
    }

    public void dismissConnectingDialog() {
        if (connectingDialog != null && connectingDialog.isShowing()) {
            connectingDialog.dismiss();
        }
    }

    @Override
    public void showRetry() {
        // Goes through the overridden finish, so it closes only when exitAllowed is set and
        // otherwise shows the finish-delivery dialog.
        finish();
    }

    @Override
    public void finish() {
        if (exitAllowed) {
            super.finish();
        } else {
            showFinishDeliveryDialog();
        }
    }

    /**
     * 返回消息
     */
    @Override
    protected void handleResponse(RequestOuterClass.Request request, String errorMessage) {
        // Each reply is passed on only when its method equals currentRequest, so a late reply to
        // an earlier request is ignored. Accepting a reply clears requestTime, which stops the
        // watcher from timing it.
        String domain = request.getDomain();
        String method = request.getMethod();
        LogUtils.log("---8888----", "method-------" + method + "domain--------" + domain + "content----" + request.getContent());
        if ("InitConnect".equals(method)) {
            if ("InitConnect".equals(currentRequest)) {
                requestTime = 0L;
                getPresenter().handleInitConnect(request.getContent(), domain);
            }
        }
        if ("GetDevInfos".equals(method)) {
            if ("GetDevInfos".equals(currentRequest)) {
                requestTime = 0;
                getPresenter().handleDevInfos(request.getContent(), domain);
            }
        }
        if ("InputOrder".equals(method)) {
            if (currentRequest.equals("InputOrder")) {
                requestTime = 0;
                getPresenter().handleInputOrder(request.getContent(), domain);
            }
        }
        if ("ClearOrder".equals(method)) {
            if (currentRequest.equals("ClearOrder")) {
                requestTime = 0;
                getPresenter().handleClearOrder(request.getContent(), domain);
            }
        }
        if ("ReSelectBox".equals(method)) {
            if (currentRequest.equals("ReSelectBox")) {
                requestTime = 0;
                getPresenter().handleReSelectBox(request.getContent(), domain);
            }
        }
        if ("CreateOrder".equals(method)) {
            if (currentRequest.equals("CreateOrder")) {
                requestTime = 0;
                getPresenter().handleCreateOrder(request.getContent(), domain);
            }
        }
        if ("ExitStorage".equals(method)) {
            if (currentRequest.equals("ExitStorage")) {
                requestTime = 0;
                getPresenter().handleExitStorage(request.getContent(), domain);
            }
        }
        // Heartbeat replies are only logged; a parse failure is printed and ignored.
        if ("AppHeart".equals(method)) {
            if (currentRequest.equals("AppHeart")) {
                requestTime = 0;
                try {
                    LogUtils.log("---8888----", "---AppHeart---" + new JSONObject(request.getContent()).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Reached when no company is available. exitAllowed is set first, so showRetry closes the
        // activity directly.
        ToastUtils.show(this, getString(R.string.please_add_delivery_company));
        exitAllowed = true;
        showRetry();
    }

    @Override
    public void showBoxIo(BoxIOResponse io) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status 0 means the box opened: the cancel button reads cancel-delivery and the
                // finish button appears. Status 1 means it failed: the button reads reselect-box
                // and finish is hidden. onViewClick reads this button text to choose between
                // ReSelectBox and ClearOrder. Other status values leave the views unchanged.
                if (io.getBoxStatus() == 0) {
                    //开箱成功
                    binding.openBoxCancel.setText(R.string.cancel_delivery);
                    binding.openBoxCancel.setTextColor(getResources().getColor(R.color.primarytext));
                    binding.openBoxCancel.setBackground(getResources().getDrawable(R.drawable.deliver_open_cancel_bg));
                    binding.tvBoxInfo.setText(io.getDeskNo() + getString(R.string.desk_no) + io.getDeskBoxNo() + getString(R.string.box_no));
                    binding.btConfirmFinish.setVisibility(View.VISIBLE);
                } else if (io.getBoxStatus() == 1) {
                    //开箱失败
                    binding.openBoxCancel.setTextColor(getResources().getColor(R.color.white));
                    binding.openBoxCancel.setBackground(getResources().getDrawable(R.color.tab_bar_blue));
                    binding.openBoxCancel.setText(R.string.reselect_box);
                    binding.tvBoxInfo.setText(R.string.box_fail);
                    binding.btConfirmFinish.setVisibility(View.GONE);

                }
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner is started with request code 400, but this check is on the result code.
        // Filling the phone field here can trigger the auto-submit in afterTextChanged.
        if (resultCode == 400) {
            if (data == null) {
                return;
            }
            String expressNo = data.getStringExtra("ExpressNo");
            String receiverMobile = data.getStringExtra("ReceiverMobile");
            String name = data.getStringExtra("company");
            // The company comes from the result, defaulting to 0 when absent, which blocks
            // submission. The saved expressNo and receiverMobile fields are not touched here;
            // submission sets them.
            expressId = data.getIntExtra("ExpressId", 0);
            binding.etExpressNo.setText(expressNo);
            binding.etPhone.setText(receiverMobile);
            binding.tvCompanyName.setText(name);
            expressName = name;

        }
    }

    /**
     * viewclick事件
     */
    @Override
    public void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.fragment_deliver_open_finish:
                showFinishDeliveryDialog();
                break;

            case R.id.ll_small:
            case R.id.ll_mid:
            case R.id.ll_big:
            case R.id.ll_super_big:
                //盒子大小选择
                selectBoxSize(v.getId());
                break;
            case R.id.open_box_cancel:
                //取消派件或者重新选择箱
                BoxCO boxCO = new BoxCO(socketId, deviceSn, accountMobile, expressNo);
                String accessToken = SpUtil.getString(context, "token", "");
                String cancel = binding.openBoxCancel.getText().toString().trim();
                if (getString(R.string.reselect_box).equals(cancel)) {
                    RequestOuterClass.Request reselect = SocketMessageSender.createRequest("AppStorage", "ReSelectBox", socketId,
                            accessToken, new Gson().toJson(boxCO));
                    sendRequest(reselect, "3");
                } else if (getString(R.string.cancel_delivery).equals(cancel)) {
                    RequestOuterClass.Request clear = SocketMessageSender.createRequest("AppStorage", "ClearOrder", socketId,
                            accessToken, new Gson().toJson(boxCO));
                    sendRequest(clear, "3");
                }
                break;
            // Confirms the delivery with CreateOrder. A 403 reply means the box is still open and
            // brings up the close-box prompt.
            case R.id.bt_confirm_filish:
                boxCO = new BoxCO(socketId, deviceSn, accountMobile, expressNo);
                accessToken = SpUtil.getString(context, "token", "");
                RequestOuterClass.Request creat = SocketMessageSender.createRequest("AppStorage", "CreateOrder", socketId,
                        accessToken, new Gson().toJson(boxCO));
                sendRequest(creat, "3");

                break;
            case R.id.open_box_input_enter:
                //校验单号和手机号后开箱
                String expressNo = binding.etExpressNo.getText().toString().trim();
                if (StringUtils.isEmpty(expressNo)) {
                    ToastUtils.show(context, getString(R.string.please_input_express_no));
                } else if (expressNo.length() < 10) {
                    ToastUtils.show(context, "快递单号必须大于等于10位");
                } else if (expressNo.length() > 30) {
                    ToastUtils.show(context, getString(R.string.express_no_length_not_limit_30));
                } else {
                    String mobile = binding.etPhone.getText().toString().trim();
                    if (StringUtils.isEmpty(mobile)) {
                        ToastUtils.show(context, getString(R.string.please_input_phone_number));
                    } else if (!StringUtils.isMobileNo(mobile)) {
                        ToastUtils.show(context, getString(R.string.please_input_the_correct_phone_number));
                    } else if (expressId == 0 || expressId == -1) {
                        ToastUtils.show(context, getString(R.string.please_configure_the_delivery_company));
                    } else {
                        if (boxSize == 1 && smallBoxCount == 0) {
                            ToastUtils.show(context, getString(R.string.small_box_disabled));
                            return;
                        }
                        if (boxSize == 2 && middleBoxCount == 0) {
                            ToastUtils.show(context, getString(R.string.middle_box_disabled));
                            return;
                        }
                        if (boxSize == 3 && bigBoxCount == 0) {
                            ToastUtils.show(context, getString(R.string.big_box_disabled));
                            return;
                        }
                        //允许开箱
                        this.expressNo = expressNo;
                        this.receiverMobile = mobile;
                        scanInProgress = false;
                        //提交订单信息，开箱
                        BoxIO boxIO = new BoxIO(deviceSn, socketId, accountMobile, expressNo, expressId, mobile, boxSize);
                        String accessTokenInput = SpUtil.getString(context, "token", "");
                        RequestOuterClass.Request request = SocketMessageSender.createRequest("AppStorage", "InputOrder", socketId,
                                accessTokenInput, new Gson().toJson(boxIO));
                        sendRequest(request, "3");
                        ToastUtils.show(context, getString(R.string.opening_box));
                    }
                }

                break;
            case R.id.open_box_input_listen:
                // The result is written into the phone field, where a valid number can auto-submit
                // through afterTextChanged; errors show as a toast.
                AppSoundManager.getInstance().startScan(this, new AppSoundManager.ScanListener() {
                    @Override
                    public void onScanResult(String content) {
                        binding.etPhone.setText(content);
                    }

                    @Override
                    public void onScanError(String errMsg) {
                        ToastUtils.show(context, errMsg);
                    }
                });

                break;
            case R.id.open_box_input_scan_img:
                openScanImage();
                break;
            case R.id.open_box_input_scan:
                openScanner();
                break;
            case R.id.rl_choose_company:
                //选择快递公司
                showCompanyPicker(true);
                break;

        }
    }

    /**
     * 扫码方法，添加权限的判断
     */
    public void openScanner() {
        // Asks for the camera permission. When it is granted and at least one company is loaded,
        // it starts PreviewDeliverActivity with the device, the current company and the company
        // list under request code 400. A denied permission or an empty list only shows a toast.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new PermissionObserver() {
                    @Override
                    public void onNext(Boolean value) {
                        if (value) {
                            //去扫码
                            Intent intent = new Intent(context, PreviewDeliverActivity.class);
                            intent.putExtra("Entrance", 202);
                            intent.putExtra("deviceSn", deviceSn);
                            intent.putExtra("ExpressId", expressId);
                            intent.putExtra("ExpressName", expressName);
                            if (companyList.size() == 0) {
                                ToastUtils.show(context, getString(R.string.express_company_is_null));
                                return;
                            }
                            // The cast holds because initData creates companyList as an ArrayList.
                            intent.putParcelableArrayListExtra("company", (ArrayList<? extends Parcelable>) companyList);
                            startActivityForResult(intent, 400);
                        } else {
                            ToastUtils.show(context, getString(R.string.no_have_camera_permission));
                        }
                    }
                });
    }

    @Override
    public void hideDialog() {
        //关箱成功
        runOnUiThread(() -> {
            // Runs when the box is closed: counts the delivery, returns to an empty input panel
            // and refreshes the counts. Clearing the phone field cannot auto-submit, because empty
            // text is not a mobile number.
            deliveredCount++;
            ToastUtils.show(context, getString(R.string.package_delivery_success));
            binding.llOpenResult.setVisibility(View.GONE);
            binding.llInput.setVisibility(View.VISIBLE);
            binding.etExpressNo.setText("");
            binding.etPhone.setText("");
            requestDeviceInfo();
        });
    }

    @Override
    public void showExpressAndPhone(ExpressAndPhoneBean bean) {
        runOnUiThread(
                (() -> {
                    if (bean != null) {
                        String currentExpressNo = binding.etExpressNo.getText().toString();
                        // A reply for an express number that has since been edited is dropped, so
                        // a slow lookup cannot overwrite a newer entry.
                        if (!bean.getExpressNo().equals(currentExpressNo)) {
                            return;
                        }

                        // With auto-selection on, the first suggested company id is used. No
                        // suggestions, or an id missing from the list, opens the picker
                        // automatically, as does a null bean.
                        if (companySelectEnabled) {
                            //自动选择快递公司
                            List<Integer> companyIds = bean.getExpressCompanyIds();
                            if (companyIds != null && companyIds.size() > 0) {
                                selectExpressById(companyIds.get(0));
                            } else {
                                showCompanyPicker(false);
                            }
                        }

                        // A suggested phone fills the field and can submit at once, unless the
                        // picker just set scanInProgress.
                        if (StringUtils.isNotEmpty(bean.getReceiverMobile())) {
                            binding.etPhone.setText(bean.getReceiverMobile());
                        }
                    } else {
                        showCompanyPicker(false);
                    }
                })
        );

    }

    @Override
    public void onDestroy() {
        // Closes the connecting dialog and releases the sound manager used by the listen button.
        super.onDestroy();
        dismissConnectingDialog();
        AppSoundManager.getInstance().release();
    }


    @Override
    public void hideLoading() {
        runOnUiThread(() -> {
            // Returns to the input panel with an empty phone field. scanInProgress is set first,
            // so the focus move starts no lookup and the cleared text cannot auto-submit.
            scanInProgress = true;
            binding.llInput.setVisibility(View.VISIBLE);
            binding.llOpenResult.setVisibility(View.GONE);
            binding.etPhone.setText("");
            binding.etPhone.requestFocus();
        });
    }

    @Override
    public void showBoxIoResult(BoxIOResponse boxStatus) {
        runOnUiThread(() -> {
            // Switches to the result panel, shows the saved company, express number and phone,
            // then styles the buttons the same way as showBoxIo. After a successful open that
            // follows a 402 resubmission, it shows the order-finished toast once and clears
            // orderFinishPending.
            hideKeyboard();
            binding.llInput.setVisibility(View.GONE);
            binding.llOpenResult.setVisibility(View.VISIBLE);
            binding.tvResultCompany.setText(getString(R.string.express_company_label) + expressName);
            binding.tvResultExpressNo.setText(String.format(getString(R.string.express_no), expressNo));
            binding.tvResultMobile.setText(receiverMobile);
            if (boxStatus.getBoxStatus() == 0) {
                //开箱成功
                if (orderFinishPending == 1) {
                    ToastUtils.show(context, getString(R.string.order_finish_and_close_box));
                    orderFinishPending = 0;
                }
                binding.openBoxCancel.setText(R.string.cancel_delivery);
                binding.openBoxCancel.setTextColor(getResources().getColor(R.color.primarytext));
                binding.openBoxCancel.setBackground(getResources().getDrawable(R.drawable.deliver_open_cancel_bg));
                binding.tvBoxInfo.setText(boxStatus.getDeskNo() + getString(R.string.desk_no) + boxStatus.getDeskBoxNo() + getString(R.string.box_no));
                binding.btConfirmFinish.setVisibility(View.VISIBLE);
            } else if (boxStatus.getBoxStatus() == 1) {
                //开箱失败
                binding.openBoxCancel.setTextColor(getResources().getColor(R.color.white));
                binding.openBoxCancel.setBackground(getResources().getDrawable(R.color.tab_bar_blue));
                binding.openBoxCancel.setText(R.string.reselect_box);
                binding.tvBoxInfo.setText(R.string.box_fail);
                binding.btConfirmFinish.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 每两秒检查一次当前请求是否超时
     */
    public class TimeoutCheckThread extends Thread {
        /**
         * Every 2000 ms while running is true, posts a check to the UI thread. If a request is
         * pending (requestTime not 0) and older than timeoutMillis, the check clears
         * orderFinishPending and reports a 401 for currentRequest. For a request stamped at 10000
         * ms, the error fires on the first check after 10000 plus timeoutMillis. It repeats on
         * later checks until requestTime is cleared, but the showing alert drops those repeats.
         */
        @Override
        public void run() {
            super.run();
            while (running) {
                try {
                    runOnUiThread(() -> {
                        if (requestTime != 0) {
                            long interval = System.currentTimeMillis() - requestTime;
                            if (interval > timeoutMillis) {
                                orderFinishPending = 0;
                                handleSocketError(401, getString(R.string.time_out), currentRequest, "SmartStorage");
                            }
                        }
                    });
                    // The sleep happens on this thread, outside the posted task, so the UI thread
                    // is not held. Any exception is printed and the loop continues.
                    Thread.sleep(2000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
