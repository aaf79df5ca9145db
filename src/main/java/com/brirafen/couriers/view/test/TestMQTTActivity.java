/*
 * Runs a load test for one box: it sends a user-entered number of commands of one kind and counts
 * the replies. The box serial comes from the launching intent, and the user comes from the
 * application singleton. A button press zeroes both counters and calls runRequests with a type
 * code. Each send method creates its token on first use and hands the call to the presenter.
 * Presenter callbacks then raise the success or fail counter and redraw it. Cancel and confirm
 * send nothing until onHeartbeatResult has stored an order.
 */
package com.brirafen.couriers.view.test;

import android.content.Intent;
import android.view.View;

import app.courier.core.cmd.CmdParams;
import app.api.ConnectionView;
import app.presenter.SendCmdPresenter;
import app.courier.core.util.StringUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.TestMqttBinding;
import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.couriers.bean.CmdBean.ServerResultChild;
import com.brirafen.couriers.bean.CmdBean.ServerResultParent;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.service.impl.MQTTServerService;
import com.brirafen.couriers.view.base.BaseScanActivity;
import com.tower.courier.R;

import java.util.List;

public class TestMQTTActivity extends BaseScanActivity<TestMqttBinding, ConnectionView, SendCmdPresenter> implements ConnectionView, View.OnClickListener {

    private String boxSn;

    /**
     * Counts presenter success callbacks since the last button press.
     */
    private int successCount;

    /**
     * Counts onError and onReconnect callbacks since the last button press.
     */
    private int failCount;

    private UserInfo userInfo;
    private String expressId;

    private String extraData;

    private String requestId;

    private String serialNo;

    /**
     * Used only by connect. It is generated on first use and then reused for the life of the
     * activity.
     */
    private String sessionToken;

    /**
     * Shared by package, cancel and confirm. It is generated once by whichever of them runs first.
     */
    private String accountToken;

    /**
     * Stays null until onHeartbeatResult fills it, and each later reply replaces it.
     */
    private ServerResultChild orderChild;

    private void showFailCount() {
        viewBinding.tvFail.setText("失败次数：" + String.valueOf(failCount));
    }

    private void showSuccessCount() {
        viewBinding.tvSuccess.setText("成功次数：" + String.valueOf(successCount));
    }

    /**
     * Empty count text sends nothing, and non-numeric text makes Integer.parseInt throw. Type 1 is
     * connect, 2 package, 3 cancel and 4 confirm; any other value loops without sending. The loop
     * fires every request back to back without waiting for replies, so the counters fill in as the
     * asynchronous callbacks arrive.
     */
    private void runRequests(int type) {
        String countString = viewBinding.etCount.getText().toString();
        if (!StringUtils.isEmpty(countString)) {
            int count = Integer.parseInt(countString);
            for (int i = 0; i < count; i++) {
                switch (type) {
                    case 1:
                        sendThirdRequest();

                        break;
                    case 2:
                        sendTimedRequest();

                        break;
                    case 3:
                        sendFirstRequest();

                        break;
                    case 4:
                        sendSecondRequest();
                        break;
                }
            }
        }
    }


    /**
     * Sends a cancel for the most recently stored order, with the same requestId as the latest
     * package send.
     */
    private void sendFirstRequest() {
        if (orderChild == null) return;
        if (StringUtils.isEmpty(accountToken)) {
            accountToken = CmdParams.generateSessionToken(userInfo.getAccountId());
        }
        getPresenter().cancelSend(boxSn, userInfo.getAccountId(), expressId, requestId, orderChild.getOrderId(), accountToken, extraData);
    }

    /**
     * Same as the cancel path, but asks the presenter to confirm the stored order.
     */
    private void sendSecondRequest() {
        if (orderChild == null) return;
        if (StringUtils.isEmpty(accountToken)) {
            accountToken = CmdParams.generateSessionToken(userInfo.getAccountId());
        }
        getPresenter().confirmSend(boxSn, userInfo.getAccountId(), expressId, requestId, orderChild.getOrderId(), accountToken, extraData);
    }

    /**
     * Connects with the user's mobile number and password, using sessionToken rather than
     * accountToken.
     */
    private void sendThirdRequest() {
        if (StringUtils.isEmpty(sessionToken)) {
            sessionToken = CmdParams.generateSessionToken(userInfo.getAccountId());
        }

        getPresenter().connect(boxSn, userInfo.getAccountMobile(), userInfo.getPassword(), sessionToken);
    }

    private void sendTimedRequest() {
        // Millis and a random 0–999 are joined as text without padding. For example, millis
        // 1234567890123 with random 0.5 gives 500 and so "1234567890123500", while a random value
        // of 5 would give "12345678901235".
        requestId = System.currentTimeMillis() + "" + (int) (Math.random() * 1000);
        // This is "1" followed by epoch seconds, so millis 1234567890123 gives "11234567890".
        // Requests in a loop that runs within one second share this value.
        serialNo = 1 + "" + (int) (System.currentTimeMillis() / 1000);
        if (StringUtils.isEmpty(accountToken)) {
            accountToken = CmdParams.generateSessionToken(userInfo.getAccountId());
        }
        getPresenter().sendPackage(boxSn, userInfo.getAccountId(), expressId, requestId, serialNo, String.valueOf(1), accountToken, extraData);
    }

    @Override
    public void onError(int error_no, String error_msg) {
        failCount++;
        showFailCount();
    }

    @Override
    public void onBindResult(ServerResultParent bindResult) {
        successCount++;
        showSuccessCount();
    }

    @Override
    public void onSyncResult(ServerResultParent syncResult) {
        successCount++;
        showSuccessCount();
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // The serial is typed on TestMQTTONEActivity. It is null if the extra is absent.
        boxSn = getIntent().getStringExtra("result_string");
        userInfo = MyApplication.getInstance().getUserInfo();
        userInfo.getExpressName();
        expressId = String.valueOf(userInfo.getExpressId());
    }

    @Override
    protected void initContent() {
        viewBinding.btnInit.setOnClickListener(this);
        viewBinding.btnPackage.setOnClickListener(this);
        viewBinding.btnCancel.setOnClickListener(this);
        viewBinding.btnConfirm.setOnClickListener(this);
        viewBinding.btnReturn.setOnClickListener(this);
        viewBinding.btnTimeOut.setOnClickListener(this);


        // The background service receives the same box serial and is stopped again in onDestroy.
        startService(new Intent(context, MQTTServerService.class).putExtra("boxSn", boxSn));
        getPresenter().startCountdown();
    }


    @Override
    public void onUploadResult(ServerResultParent result) {
        successCount++;
        showSuccessCount();
    }

    @Override
    public SendCmdPresenter createPresenter() {
        return new SendCmdPresenter(context);
    }

    @Override
    protected TestMqttBinding createContentBinding() {
        return TestMqttBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Each of the four send buttons zeroes and redraws both counters first, so the tally covers
     * only that run. btnReturn and btnTimeOut are registered but fall through to the default
     * branch, which does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_init:
                successCount = 0;
                failCount = 0;
                showSuccessCount();
                showFailCount();
                runRequests(1);
                break;
            case R.id.btn_package:
                successCount = 0;
                failCount = 0;
                showSuccessCount();
                showFailCount();
                runRequests(2);
                break;
            case R.id.btn_cancel:
                successCount = 0;
                failCount = 0;
                showSuccessCount();
                showFailCount();
                runRequests(3);
                break;
            case R.id.btn_confirm:
                successCount = 0;
                failCount = 0;
                showSuccessCount();
                showFailCount();
                runRequests(4);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // The service is stopped and the presenter's bus is unregistered before super.onDestroy
        // tears down the activity.
        stopService(new Intent(context, MQTTServerService.class));
        getPresenter().unregisterBus();
        super.onDestroy();
    }

    @Override
    public void onHeartbeatResult(ServerResultParent syncResult) {
        // The reply to a package send carries its order, which cancel and confirm name.
        orderChild = syncResult.getCon().getData();
        successCount++;
        showSuccessCount();
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {

    }

    @Override
    public void showCompanies(List<CompanyBean> companyBeans) {

    }

    @Override
    public void showExpressPhone(ExpressAndPhoneBean expressAndPhoneBean) {

    }

    @Override
    public void onScanResult(String resultJson) {

    }


    /**
     * A reconnect is counted as a failure, just like onError.
     */
    @Override
    public void onReconnect() {
        failCount++;
        showFailCount();
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void onLoginResult(ServerResultParent syncResult) {

    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void hideProgress() {

    }
}
