/*
 * Runs the parcel drop-off screen for one cabinet, whose server exchange goes through a started
 * MQTTServerService and a SendCmdPresenter. On start it shows a loading dialog, starts the service
 * and a presenter countdown, and loads the express companies. The courier enters a tracking number
 * and a recipient phone by typing, barcode scan, voice or a preview scan screen, then submits for
 * a chosen box size. The presenter reports back through the ConnectionView callbacks:
 * onHeartbeatResult switches to the order panel, and onBindResult counts the used box and returns
 * to input. Fields carry shared state between calls: the token from onSyncResult, a message id
 * reused by submit, cancel and confirm until the input panel returns, and two flags that suppress
 * the automatic lookup and auto-submit.
 */
package com.brirafen.couriers.view.work.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.courier.core.cmd.CmdParams;
import app.api.ConnectionView;
import app.presenter.SendCmdPresenter;
import app.courier.core.util.AppSoundManager;
import app.courier.core.util.EditTextWatcher;
import app.courier.core.util.KeyboardUtil;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.ScreenUtils;
import app.courier.core.util.SoundPlayer;
import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.click.ViewClickHelper;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.ActivityDeliverBinding;
import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.couriers.baishiscan.PreviewDeliverActivity;
import com.brirafen.couriers.bean.CmdBean.ServerResultChild;
import com.brirafen.couriers.bean.CmdBean.ServerResultParent;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.bean.DeviceInfoBean;
import com.brirafen.couriers.service.impl.MQTTServerService;
import com.brirafen.couriers.view.base.BaseScanActivity;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.ExpressCompanyDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves as the presenter's view callback target and as the click handler for the bound tiles and
 * buttons; pageState 1 means the input panel shows, 2 the order panel.
 */
public class CourierMQTTDeliverActivity extends BaseScanActivity<ActivityDeliverBinding, ConnectionView, SendCmdPresenter>//基于MQTT 递件页面
        implements ConnectionView, ViewClickHelper.OnViewClickListener<View> {
    ExpressCompanyDialog companyDialog; // 快递公司选择弹窗
    /**
     * Picker that switchState dismisses if it is still showing when the order panel appears.
     */
    com.bigkoo.pickerview.view.OptionsPickerView<String> pendingTask;
    private String boxSn;               //柜机号
    private ConfirmDialog messageDialog; //对话框 提示用户
    private DeviceInfoBean deviceInfo = null;
    /**
     * showExpressPhone ignores lookup results while this is 2, so a late reply cannot overwrite
     * the fields behind the order panel.
     */
    private int pageState = 1;
    /**
     * Sent to the server as a string by submitExpress; checkInput and consumeBox use it to pick
     * which count to check or decrement.
     */
    private int boxType = 1;            //当前选择的格口类型 1234==小中大超大
    /**
     * Counts come from DeviceInfoBean in initListeners and drop by one in consumeBox after each
     * confirmed order; a count of zero disables its tile.
     */
    private int smallBoxNum;//可用小格口数
    private int middleBoxNum;
    private int bigBoxNum;
    /**
     * Counts consecutive timeouts in onReconnect; every successful result callback resets it to 0,
     * so the limit of 3 applies only to timeouts in a row.
     */
    private int retryCount = 0;
    private ServerResultChild orderData;//当前订单信息
    /**
     * Stored by onSyncResult and passed with every order command; onReconnect treats an empty
     * token as a failure it cannot retry.
     */
    private String token;               // 服务端下发的 token
    private String receiverMobile;      //收件人手机号
    private String expressNo;           //快递单号
    private String expressName = "";    //快递公司名称
    private String boxDesc;             //格口描述
    private String expressId;           //快递公司Id
    /**
     * Generated once on first reconnect and then reused for every later reconnect.
     */
    private String sessionToken;        //重新连接时使用的会话标记
    private UserInfo userInfo;           //用户信息
    private AppSoundManager.ScanListener voiceListener;
    private LoadingDialog loadingDialog;//进度条提示框
    /**
     * The server's value is taken from the heartbeat reply, or one is generated when empty.
     * submitExpress, cancelOrder and confirmOrder share it, and switchState(1) clears it.
     */
    private String mid;                     //消息 Id
    /**
     * Set after an upload, after leaving an order, and when no company matches. Cleared by a scan,
     * by the confirm button and by any non-mobile phone text.
     */
    private boolean skipQuery = false;      //为 true 时不自动查询、不自动提交

    /**
     * Consumed by the very next focus change of the phone field, whether focus is gained or lost.
     */
    private boolean skipFocusQuery = false;     //跳过一次手机号输入框获得焦点时的查询
    private List<String> companyNames = new ArrayList<>();      //所有快递公司名称
    private List<CompanyBean> companies = new ArrayList<>();         //所有快递公司
    /**
     * Set when the preview screen returns; it stops showExpressPhone from opening the company
     * picker once, and is then reset there.
     */
    private boolean companyPicked = false;      //是否已从扫描页带回快递公司
    private boolean rememberCompany = true;     //是否记住用户选择的物流 SharedPreferences "sp_company_select"

    @Override
    public void onScanResult(String data) {         //扫描得到快递单号
        // The phone is passed as null, so that field is emptied and, with onlyExpress false, focus
        // moves to it. skipQuery is cleared afterwards so a later valid phone can auto-submit.
        fillExpressNo(data, null, false);
        skipQuery = false;
    }

    @Override
    public SendCmdPresenter createPresenter() {
        return new SendCmdPresenter(context);
    }

    /**
     * Codes used here: -1 asks to exit, -2 reports a lost connection, -4 asks to leave a shown
     * order, and 0 is a plain notice. One ConfirmDialog is reused for all of them.
     */
    @Override
    public void onError(int code, String msg) {
        if (context == null) return;
        // An error that arrives while the dialog is already up is dropped, so only the first
        // message is seen.
        if (messageDialog != null && messageDialog.isShowing() || isFinishing()) {
            return;
        }
        if (messageDialog == null) {
            messageDialog = new ConfirmDialog(context);
        }

        messageDialog.show();           //显示提示窗口
        messageDialog.setTitle(getString(R.string.warm_prompt));
        // -2 连接失败, -4 返回确认: 显示取消按钮
        if (code == -2 || code == -4) {
            messageDialog.setCancelVisible(true);
            if (code == -2) {
                messageDialog.setCancelText(getString(R.string.exit));
            } else if (code == -4) {
                messageDialog.setCancelText(getString(R.string.cancel_option));
            }
        } else {
            messageDialog.setCancelVisible(false);
        }

        if (code == -4) {
            messageDialog.setConfirmText(getString(R.string.back));
        } else {
            messageDialog.setConfirmText(getString(R.string.alert_ok));
        }
        messageDialog.setMessage(msg);
        // The listener is replaced on every call and captures this call's code, so the buttons
        // always act on the message currently shown.
        messageDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                messageDialog.dismiss();
                if (code == -1) {
                    // This goes through the finish override below, so with the order panel visible
                    // it turns into the -4 prompt instead of closing.
                    finish();
                } else if (code == -2) {
                    // Confirming a connection failure retries the connection with unlockDevice.
                    unlockDevice();
                } else if (code == -4) {
                    // Both skip flags are raised so the return to the input panel does not start a
                    // lookup. cancelOrder runs before switchState(1) because the switch clears the
                    // mid the cancel command needs.
                    skipQuery = true;
                    skipFocusQuery = true;
                    cancelOrder();
                    switchState(1);
                }
            }

            @Override
            public void onCancel() {
                messageDialog.dismiss();
                if (code == -2) {
                    // Cancelling a connection failure leaves the screen.
                    finish();
                }
            }
        });
    }

    @Override
    protected ActivityDeliverBinding createContentBinding() {
        return ActivityDeliverBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBindResult(ServerResultParent parserResult) {
        // A reply arrived, so the timeout retry counter starts over.
        retryCount = 0;

        // The order counts as confirmed only when the cell status and the order status are both 1.
        if (parserResult.getCon().getData().getCellStatus() == 1 && parserResult.getCon().getData().getOrderStatus() == 1) {

            consumeBox();           //对应格口可用数-1, 刷新显示
            // Empty strings with onlyExpress false clear both fields and leave focus on the phone
            // field.
            fillExpressNo("", "", false);   // 清空两个输入框
            switchState(1);     // 回到输入状态
        } else {
            // When a status is not 1, an order-status problem is reported before a cell-status
            // problem.
            if (parserResult.getCon().getData().getOrderStatus() != 1) {
                onError(0, getString(R.string.confirm_order_exception));
            } else if (parserResult.getCon().getData().getCellStatus() != 1) {
                onError(0, getString(R.string.device_exception));
            } else {
                onError(0, getString(R.string.data_exception));
            }
        }
    }

    /**************MQTT解析接口*************/
    @Override
    public void onLoginResult(ServerResultParent parserResult) {
    }

    @Override
    public void onFailure(int cmdIndex, String msg) {

    }

    @Override
    public void showCompanies(List<CompanyBean> companies) {
        // Both lists are rebuilt together, so companyNames stays index-aligned with companies.
        this.companies.clear();
        companyNames.clear();
        this.companies.addAll(companies);
        for (int i = 0; i < this.companies.size(); i++) {
            companyNames.add(this.companies.get(i).getExpressName());
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.package_delivery);
    }

    @Override
    public void onSyncResult(ServerResultParent parserResult) {
        // The token is kept for all later commands and makes timeouts retryable in onReconnect.
        token = parserResult.getCon().getData().getToken();
        retryCount = 0;

    }

    /**
     * 根据快递单号查询到的快递公司与收件人手机号, 自动填写
     */
    @Override
    public void showExpressPhone(ExpressAndPhoneBean bean) {
        // Results are dropped when the tracking number field has changed since the query was sent.
        if (bean == null
                || !bean.getExpressNo().equals(viewBinding.expressNoInput.getText().toString().trim())) {
            /**不是当前输入的单号 跳过*/
            return;
        }
        if (pageState == 2) {
            return;
        }
        // The company is filled in only when remembering is enabled and the lookup returned ids;
        // only the first returned id is compared.
        if (rememberCompany && bean.getExpressCompanyIds() != null && bean.getExpressCompanyIds().size() > 0) {
            int sign = 0;
            // The loop does not stop at a match, so if several companies share the id, the last
            // one wins.
            for (int i = 0; i < companies.size(); i++) {/**填入物流信息*/
                if (companies.get(i).getExpressId() == bean.getExpressCompanyIds().get(0)) {
                    viewBinding.openBoxInputCompany.setText(companies.get(i).getExpressName());
                    expressId = String.valueOf(companies.get(i).getExpressId());
                    expressName = companies.get(i).getExpressName();
                    sign = 1;
                }
            }
            // With no match, skipQuery is raised so that filling the phone below does not
            // auto-submit before a company is chosen. The picker opens unless the company just
            // came from the preview screen.
            if (sign == 0) {
                skipQuery = true;/**没有匹配到 让用户选择快递公司*/
                KeyboardUtil.hideKeyboard(context);
                if (!companyPicked) {
                    showCompanyDialog();
                    SoundPlayer.getInstance().play(12);
                }
                companyPicked = false;
            }
        }
        if (StringUtils.isNotEmpty(bean.getReceiverMobile())) {
            // Setting a valid mobile here fires the phone watcher. For example, with a matched
            // company and skipQuery false, it clicks the confirm button automatically.
            viewBinding.phoneInput.setText(bean.getReceiverMobile());
            viewBinding.phoneInput.setSelection(bean.getReceiverMobile().length());
        }

    }

    @Override
    public void onConnecting() {
        // The dialog is created lazily and reused; it cannot be cancelled, so only hideProgress
        // removes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();

        // The cabinet serial arrives under the "result_string" extra. The company name and id
        // start from the logged-in user's profile.
        boxSn = getIntent().getStringExtra("result_string");
        deviceInfo = (DeviceInfoBean) getIntent().getSerializableExtra("DeviceInfoBean");
        userInfo = MyApplication.getInstance().getUserInfo();
        expressName = userInfo.getExpressName();

        // Remembering the company defaults to true when the preference has never been saved.
        rememberCompany = SpUtil.getBoolean(context, "sp_company_select", true);
        expressId = String.valueOf(userInfo.getExpressId());
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // Routes clicks on these views to onViewClick.
        ViewClickHelper.bind(this, viewBinding.llSmall, viewBinding.llMid, viewBinding.llBig,
                viewBinding.llSuperBig, viewBinding.openBoxInputScanImg, viewBinding.openBoxInputListen, viewBinding.openBoxInputEnter,
                viewBinding.openBoxCancel, viewBinding.fragmentDeliverOpenFinish, viewBinding.btConfirmFilish, viewBinding.openBoxInputScan, viewBinding.openBoxInputCompany);
    }

    /**
     * Type 1 opens the barcode scanner with request 100. Type 2 opens the preview scan screen with
     * request 400. Both open only after the camera permission is granted.
     */
    protected void requestCameraPermission(int type) {
        new RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe(new PermissionObserver() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            switch (type) {
                                case 1:
                                    Intent intent = new Intent(context, BarCodeScanActivity.class);
                                    startActivityForResult(intent, 100);
                                    break;
                                case 2:
                                    intent = new Intent(context, PreviewDeliverActivity.class);
                                    intent.putExtra("Entrance", 202);
                                    intent.putExtra("deviceSn", boxSn);
                                    // expressId always comes from String.valueOf of an int, so
                                    // parsing it back cannot fail.
                                    intent.putExtra("ExpressId", Integer.parseInt(expressId));
                                    intent.putExtra("ExpressName", expressName);
                                    // The preview screen is not opened without a company list; a
                                    // toast explains why.
                                    if (companies.size() == 0) {
                                        ToastUtils.showLong(context, getString(R.string.express_company_is_null));
                                        return;
                                    }
                                    // companies is only ever the ArrayList created in its field
                                    // initializer, so this cast holds.
                                    intent.putParcelableArrayListExtra("company", (ArrayList<? extends Parcelable>) companies);
                                    startActivityForResult(intent, 400);
                                    break;
                            }
                        } else {
                            ToastUtils.showLong(context, getString(R.string.no_have_camera_permission));
                        }
                    }
                });
    }

    @Override                                       //启动服务 加载数据 初始化监听器
    protected void initContent() {
        // The loading dialog goes up before the service starts. The presenter then starts its
        // countdown and loads the companies for this cabinet before listeners and counts are set
        // up.
        onConnecting();

        Intent intent = new Intent(context, MQTTServerService.class)
                .putExtra("boxSn", boxSn);
        startService(intent);

        getPresenter().startCountdown();

        getPresenter().loadCompanies(boxSn);
        initListeners();     //初始化 柜机可用箱数 默认快递名称 文本框焦点监听 文本框输入监听器
    }


    @Override
    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onUploadResult(ServerResultParent parserResult) {
        // The tracking number is kept and the phone is cleared for the next parcel. skipQuery is
        // raised first so that moving focus to the phone field does not start a lookup.
        retryCount = 0;
        skipQuery = true;
        fillExpressNo(expressNo, "", false);
        switchState(1);     //填充表单信息/切换状态
        // A toast shows the server's message when either status is not 1; the input panel returns
        // in both cases.
        if (parserResult.getCon().getData().getCellStatus() != 1 || parserResult.getCon().getData().getOrderStatus() != 1) {
            ToastUtils.show(context, parserResult.getCon().getMsg());
        }
    }

    @Override           //超时: 有 token 时最多提示重试 3 次
    public void onReconnect() {
        hideProgress();
        // For example, with a token set, the first three timeouts in a row raise retryCount to 1,
        // 2 and 3 with a retry prompt. The fourth sees 3 and shows the -2 connection failure.
        if (StringUtils.isEmpty(token) || retryCount >= 3) {
            onError(-2, getString(R.string.failed_to_connect_to_server));
            return;
        }
        retryCount++;
        onError(0, getString(R.string.connect_time_out_and_try_again));
    }

    @Override
    public void disconnect() {
        // A disconnect always goes straight to the connection-failure dialog, with no retry count.
        onError(-2, getString(R.string.failed_to_connect_to_server));
    }

    @Override   //订单信息显示时 先提示确认
    public void finish() {
        // While an order is shown, leaving first asks for confirmation; confirming cancels the
        // order and returns to input rather than closing.
        if (viewBinding.orderLayout.getVisibility() == View.VISIBLE) {
            onError(-4, getString(R.string.click_back_confirm));
        } else {
            super.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data, neither the scanner path nor the preview path runs.
        if (data == null) return;
        switch (requestCode) {  //获取结果
            case 100: {
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                String result = bundle.getString("result_string");
                if (StringUtils.isEmpty(result)) return;
                if (StringUtils.hasChinese(result)) return;
                // After trimming, the whole result must be 1 to 30 letters, digits or hyphens. For
                // example, "SF123-45" is accepted, while "AB 12" is rejected because of the space.
                String match = "[a-zA-Z0-9-]{1,30}$";
                Pattern p = Pattern.compile(match);
                if (p.matcher(result.trim()).matches())
                    onScanResult(result.trim());
                break;
            }
        }
        // This branch keys on result code 400 from the preview screen and reads its tracking
        // number, phone and company.
        if (resultCode == 400) {    //获取单号 手机号 快递公司
            String expressnum = data.getStringExtra("ExpressNo");
            String mobile = data.getStringExtra("ReceiverMobile");
            String name = data.getStringExtra("company");
            int id = data.getIntExtra("ExpressId", 0);
            // The company is replaced only when both a name and a positive id came back; otherwise
            // the current choice stays.
            if (StringUtils.isNotEmpty(name) && id > 0) {
                expressName = name;
                expressId = String.valueOf(id);
                viewBinding.openBoxInputCompany.setText(expressName);
            }
            companyPicked = true;
            // With onlyExpress true, focus moves to the phone field only when a tracking number
            // was returned.
            fillExpressNo(expressnum, mobile, true);
        }
    }

    @Override
    public void onViewClick(View v) {
        // Each click is routed by view id; the four box tiles share selectBoxType.
        switch (v.getId()) {
            case R.id.ll_big:
                selectBoxType(v.getId());
                break;
            case R.id.ll_small:
                selectBoxType(v.getId());
                break;
            case R.id.ll_mid:
                selectBoxType(v.getId());
                break;
            case R.id.ll_super_big:
                selectBoxType(v.getId());
                break;
            case R.id.open_box_input_listen: { /**语音识别*/
                startVoiceListen();
                break;
            }
            case R.id.open_box_input_scan: { //扫一扫
                requestCameraPermission(2);
                break;
            }
            case R.id.open_box_input_enter://确定按钮
                // Validation runs first; skipQuery is cleared only for a submit that passed it.
                if (!checkInput()) return;
                skipQuery = false;
                submitExpress();
                break;
            case R.id.open_box_input_company://快递选择框
                KeyboardUtil.hideKeyboard(context);
                showCompanyDialog();
                break;
            case R.id.bt_confirm_filish:
                confirmOrder();
                break;
            case R.id.open_box_cancel:
                cancelOrder();
                break;
            case R.id.fragment_deliver_open_finish:
                // The exit button asks through the -1 dialog, whose confirm calls finish.
                onError(-1, getString(R.string.exit_delivery_tips));
                break;
            case R.id.open_box_input_scan_img:
                requestCameraPermission(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The exit command is sent before the service is stopped, while it may still reach the
        // server.
        releaseDevice();

        Intent intent = new Intent(this, MQTTServerService.class);
        stopService(intent);

        getPresenter().unregisterBus();
        super.onDestroy();
        // Voice recognition is released after the base cleanup.
        AppSoundManager.getInstance().release();
    }

    private void releaseDevice() {
        // Each exit uses a freshly generated session token, not the current message id.
        getPresenter().exit(boxSn, userInfo.getAccountId(), CmdParams.generateSessionToken(userInfo.getAccountId()), token);
    }

    @Override   //递件命令的返回: 格口与订单都正常时显示订单信息
    public void onHeartbeatResult(ServerResultParent parserResult) {
        retryCount = 0;
        // The server's message id and order are stored before the status check, so a later cancel
        // or confirm reuses them.
        mid = parserResult.getCon().getMid();
        orderData = parserResult.getCon().getData();
        if (orderData.getCellStatus() != 1 || orderData.getOrderStatus() != 1) {
            if (orderData.getOrderStatus() != 1) {
                onError(0, getString(R.string.delivery_order_exception));
            } else if (orderData.getCellStatus() != 1) {
                onError(0, getString(R.string.device_exception));
            } else {
                onError(0, getString(R.string.data_exception));
            }
            return;
        }
        // The box description joins the sub-box number and box code with their localized labels.
        boxDesc = orderData.getSubBoxNo() + getString(R.string.desk_no)
                + orderData.getBoxCode() + getString(R.string.box_no);
        showOrderInfo();
        switchState(2);

    }

    private void startVoiceListen() {
        // The voice listener is created once and reused. A recognized result goes into the phone
        // field, where a valid mobile can trigger auto-submit.
        if (voiceListener == null) {
            voiceListener = new AppSoundManager.ScanListener() {

                @Override
                public void onScanResult(String result) {
                    viewBinding.phoneInput.setText(result);
                }

                @Override
                public void onScanError(String msg) {
                    ToastUtils.show(context, msg);
                }
            };
        }
        AppSoundManager.getInstance().startScan(this, voiceListener);
    }

    /**
     * 校验单号 手机号 与所选格口是否可用
     */
    private boolean checkInput() {
        // Checks run in this order: tracking number present and 10 to 30 characters, then a valid
        // mobile, then any box free, then a free box of the chosen size. For example, a
        // 9-character number is refused.
        String express = viewBinding.expressNoInput.getText().toString().trim();//快递单号
        if (StringUtils.isEmpty(express)) {
            ToastUtils.showLong(context, getString(R.string.please_input_express_no));
            return false;
        }
        if (express.length() < 10) {
            ToastUtils.showLong(context, "快递单号必须大于等于10位");
            return false;
        }
        if (express.length() > 30) {
            ToastUtils.showLong(context, getString(R.string.express_no_length_not_limit_30));
            return false;
        }
        String phone = viewBinding.phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showLong(context, getString(R.string.please_input_phone_number));
            return false;
        }
        if (!StringUtils.isMobileNo(phone)) {
            ToastUtils.showLong(context, getString(R.string.please_input_the_correct_phone_number));
            return false;
        }
        // When no box of any size is free, the connection-failure dialog is used, so its buttons
        // offer reconnect or exit.
        if (smallBoxNum == 0 && middleBoxNum == 0 && bigBoxNum == 0) {
            onError(-2, getString(R.string.big_box_is_over));
            return false;
        }
        if (boxType == 1) {
            if (smallBoxNum == 0) {
                ToastUtils.showLong(context, getString(R.string.small_box_disabled));
                return false;
            }
        } else if (boxType == 2) {
            if (middleBoxNum == 0) {
                ToastUtils.showLong(context, getString(R.string.middle_box_disabled));
                return false;
            }
        } else if (boxType == 3) {
            if (bigBoxNum == 0) {
                ToastUtils.showLong(context, getString(R.string.big_box_disabled));
                return false;
            }
        }
        return true;
    }

    private void refreshBoxCounts() {
        viewBinding.smallCountText.setText(String.valueOf(smallBoxNum));
        viewBinding.midCountText.setText(String.valueOf(middleBoxNum));
        viewBinding.bigCountText.setText(String.valueOf(bigBoxNum));
    }

    /**
     * The finished order's fields are cleared and the count for the chosen size drops by one. For
     * example, smallBoxNum 1 with boxType 1 becomes 0, and the small tile is disabled.
     */
    private void consumeBox() {// 清空当前订单 对应格口数量-1
        receiverMobile = null;
        expressNo = null;
        boxDesc = null;
        orderData = null;
        switch (boxType) {
            case 1:
                smallBoxNum--;
                break;
            case 2:
                middleBoxNum--;
                break;
            case 3:
                bigBoxNum--;
                break;
        }
        if (smallBoxNum == 0) {
            viewBinding.llSmall.setEnabled(false);
        }
        if (middleBoxNum == 0) {
            viewBinding.llMid.setEnabled(false);
        }
        if (bigBoxNum == 0) {
            viewBinding.llBig.setEnabled(false);
        }
        refreshBoxCounts();
    }

    /**
     * Every tile gets its unselected colors back, so selectBoxType can highlight exactly one.
     */
    private void resetTabColors() { //取消背景框颜色
        viewBinding.llSmall.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        viewBinding.llMid.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        viewBinding.llBig.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        viewBinding.llSuperBig.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        viewBinding.smallCountText.setTextColor(ContextCompat.getColor(context, R.color.primarytext));
        viewBinding.midCountText.setTextColor(ContextCompat.getColor(context, R.color.primarytext));
        viewBinding.bigCountText.setTextColor(ContextCompat.getColor(context, R.color.primarytext));
        viewBinding.superBigCountText.setTextColor(ContextCompat.getColor(context, R.color.primarytext));
        viewBinding.smallLabelText.setTextColor(ContextCompat.getColor(context, R.color.primarytext));
        viewBinding.midLabelText.setTextColor(ContextCompat.getColor(context, R.color.primarytext));
        viewBinding.bigLabelText.setTextColor(ContextCompat.getColor(context, R.color.primarytext));
        viewBinding.superBigLabelText.setTextColor(ContextCompat.getColor(context, R.color.primarytext));
        viewBinding.smallIndicator.setBackground(ContextCompat.getDrawable(context, R.color.colorAccent));
        viewBinding.midIndicator.setBackground(ContextCompat.getDrawable(context, R.color.mid));
        viewBinding.superBigIndicator.setBackground(ContextCompat.getDrawable(context, R.color.super_big));
        viewBinding.bigIndicator.setBackground(ContextCompat.getDrawable(context, R.color.big));
    }

    /**
     * The tracking number field takes focus first. Focus then moves to the phone field unless
     * onlyExpress is true and the number is empty, and the phone text is set last. Gaining focus
     * there can start the lookup in the focus listener.
     */
    private void fillExpressNo(String express, String phone, boolean onlyExpress) {
        viewBinding.expressNoInput.requestFocus();
        viewBinding.expressNoInput.setText(express);
        if (StringUtils.isNotEmpty(express) || !onlyExpress) {
            viewBinding.phoneInput.requestFocus();
        }
        viewBinding.phoneInput.setText(phone);
    }


    private void showOrderInfo() {
        // Shows the company and inputs captured by submitExpress together with the box description
        // built in onHeartbeatResult.
        viewBinding.orderCompanyText.setText(getString(R.string.express_company_label) + expressName);
        viewBinding.orderExpressNoText.setText(String.format(getString(R.string.express_no), expressNo));
        viewBinding.orderMobileText.setText(receiverMobile);
        viewBinding.orderBoxText.setText(boxDesc);
        viewBinding.btConfirmFilish.setVisibility(View.VISIBLE);
    }

    /**
     * All tiles are reset first, then the clicked tile is highlighted and its size becomes
     * boxType, from 1 for small to 4 for super big.
     */
    private void selectBoxType(int id) {    //刷新格口状态
        resetTabColors();//重置标签背景色
        switch (id) {
            case R.id.ll_small:
                boxType = 1;
                viewBinding.llSmall.setCardBackgroundColor(ContextCompat.getColor(context, R.color.tab_bar_blue));
                viewBinding.smallCountText.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewBinding.smallLabelText.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewBinding.smallIndicator.setBackground(ContextCompat.getDrawable(context, R.color.white));
                break;
            case R.id.ll_mid:
                boxType = 2;
                viewBinding.llMid.setCardBackgroundColor(ContextCompat.getColor(context, R.color.tab_bar_blue));
                viewBinding.midCountText.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewBinding.midLabelText.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewBinding.midIndicator.setBackground(ContextCompat.getDrawable(context, R.color.white));
                break;
            case R.id.ll_big:
                boxType = 3;
                viewBinding.llBig.setCardBackgroundColor(ContextCompat.getColor(context, R.color.tab_bar_blue));
                viewBinding.bigCountText.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewBinding.bigLabelText.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewBinding.bigIndicator.setBackground(ContextCompat.getDrawable(context, R.color.white));
                break;
            case R.id.ll_super_big:
                boxType = 4;
                viewBinding.llSuperBig.setCardBackgroundColor(ContextCompat.getColor(context, R.color.tab_bar_blue));
                viewBinding.superBigCountText.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewBinding.superBigLabelText.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewBinding.superBigIndicator.setBackground(ContextCompat.getDrawable(context, R.color.white));
                break;
        }
    }

    private void submitExpress() {/** 发送递件命令*/
        // The trimmed inputs are kept in fields because showOrderInfo, cancelOrder and
        // confirmOrder read them later.
        expressNo = viewBinding.expressNoInput.getText().toString().trim();
        receiverMobile = viewBinding.phoneInput.getText().toString().trim();
        // The same mid is reused for this order's send, cancel and confirm until switchState(1)
        // clears it.
        if (StringUtils.isEmpty(mid))
            mid = CmdParams.generateSessionToken(userInfo.getAccountId());
        getPresenter().sendPackage(boxSn, userInfo.getAccountId(), expressId, expressNo, receiverMobile, String.valueOf(boxType), mid, token);
    }

    private void showCompanyDialog() {
        // One picker is reused. It is shown at the bottom, above the navigation bar, and gets the
        // current company list each time it opens.
        if (companyDialog == null)
            companyDialog = new ExpressCompanyDialog(context);

        companyDialog.setClippingEnabled(false);
        companyDialog.showAtLocation(viewBinding.getRoot(), Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(this));
        companyDialog.setCompanies(companies);
        companyDialog.setOnQueryLinsenter(new ExpressCompanyDialog.OnQueryListener() {
            @Override
            public void onQuery(int companyId, String company) {
                // A chosen company updates the displayed name and both company fields used in
                // commands.
                viewBinding.openBoxInputCompany.setText(company);
                expressName = company;
                expressId = String.valueOf(companyId);
            }

            @Override
            public void onCompanyChoose() {
            }
        });

    }

    private void cancelOrder() {
        // Does nothing when no order is held; otherwise sends the held order id with the shared
        // mid.
        if (orderData == null) return;
        if (StringUtils.isEmpty(mid))
            mid = CmdParams.generateSessionToken(userInfo.getAccountId());
        /**取消递件*/
        getPresenter().cancelSend(boxSn, userInfo.getAccountId(), expressId, expressNo, orderData.getOrderId(), mid, token);
    }

    private void confirmOrder() {
        // Does nothing when no order is held; the resulting reply arrives in onBindResult.
        if (orderData == null) return;
        if (StringUtils.isEmpty(mid))
            mid = CmdParams.generateSessionToken(userInfo.getAccountId());
        /**确定递件*/
        getPresenter().confirmSend(boxSn, userInfo.getAccountId(), expressId, expressNo, orderData.getOrderId(), mid, token);
    }

    /*  1 显示输入界面, 其他 显示订单信息界面*/
    private void switchState(int state) {
        // Returning to input clears mid, so the next submit starts with a new message id.
        pageState = state;
        if (state == 1) {
            viewBinding.inputLayout.setVisibility(View.VISIBLE);
            viewBinding.orderLayout.setVisibility(View.GONE);
            mid = null;         //清空消息 Id
        } else {
            // A picker still showing is dismissed when the order panel appears.
            if (pendingTask != null && pendingTask.isShowing())
                pendingTask.dismiss();
            viewBinding.inputLayout.setVisibility(View.GONE);
            viewBinding.orderLayout.setVisibility(View.VISIBLE);
        }
    }

    private void unlockDevice() {
        // The reconnect logs in with the stored account mobile and password.
        if (StringUtils.isEmpty(sessionToken))
            sessionToken = CmdParams.generateSessionToken(userInfo.getAccountId());
        /** 重新连接*/
        getPresenter().connect(boxSn, userInfo.getAccountMobile(), userInfo.getPassword(), sessionToken);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // The counts are set only when device info was passed in; otherwise they stay 0 and
        // checkInput refuses every submit.
        if (deviceInfo != null) {
            bigBoxNum = deviceInfo.getLargeNum();
            middleBoxNum = deviceInfo.getMiddleNum();
            smallBoxNum = deviceInfo.getSmallNum();
            refreshBoxCounts(); //显示可用箱数
        }
        viewBinding.openBoxInputCompany.setText(expressName);

        // 手机号输入框获得焦点时 根据快递单号查询快递公司与手机号
        viewBinding.phoneInput.setOnFocusChangeListener((v, hasFocus) -> {
            // Looks up the company and phone for the typed tracking number only when the phone
            // field gains focus and neither skip flag is set.
            if (hasFocus && !skipFocusQuery && !skipQuery) {
                getPresenter().queryExpress(viewBinding.expressNoInput.getText().toString().trim(), boxSn);
            }
            skipFocusQuery = false;
        });

        // 输入合法手机号后 自动点击确定
        viewBinding.phoneInput.addTextChangedListener(new EditTextWatcher(viewBinding.phoneInput) {
            @Override
            public void afterTextChanged(Editable s) {
                // A valid mobile hides the keyboard and clicks the confirm button, which validates
                // and submits. Any other text clears skipQuery, so the next valid number can
                // auto-submit.
                if (StringUtils.isMobileNo(s.toString().trim())) {
                    if (!skipQuery) {
                        hideSoftInput();
                        viewBinding.openBoxInputEnter.callOnClick();
                    }
                } else {
                    skipQuery = false;
                }

            }
        });

        viewBinding.expressNoInput.addTextChangedListener(new EditTextWatcher(viewBinding.expressNoInput) {
        });

    }
}
