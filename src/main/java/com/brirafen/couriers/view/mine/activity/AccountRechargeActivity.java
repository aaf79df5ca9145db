/*
 * Lets the courier top up the account using an SMS check code. The amount and total come from
 * Intent extras and are shown in yuan. The message button calls requestCheckCode, which starts a
 * 60-second countdown on CountdownHandler and asks the server to text a code. The enter button
 * checks that the code field is filled before submitRecharge sends phone, code and amount, and the
 * screen finishes only when the server reports the recharge succeeded.
 */
package com.brirafen.couriers.view.mine.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.AccountRechargeBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * @类名： AccountRechargeActivity
 */
public class AccountRechargeActivity extends BaseManyActivity<AccountRechargeBinding, BaseView, BasePresenter> implements View.OnClickListener {

    /**
     * Seconds left before a new code may be requested; CountdownHandler decrements it on each tick
     * and resets it to 60 when the count ends.
     */
    public int countdownSeconds = 60;

    /**
     * Default recharge amount, replaced by the "Amount" extra and sent unchanged in
     * submitRecharge.
     */
    private String amount = "10";
    private String totalAmount = "0";

    private LoadingDialog loadingDialog;

    /**
     * Each instance of this screen has its own. onDestroy clears and nulls it.
     */
    private CountdownHandler countdownHandler;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.recharge);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();

        if (getIntent().hasExtra("Amount")) {
            amount = getIntent().getStringExtra("Amount");
        }
        if (getIntent().hasExtra("TotalAmount")) {
            totalAmount = getIntent().getStringExtra("TotalAmount");
        }

    }

    @Override
    protected void initContent() {
        viewBinding.tvAmount.setText(amount + "元");
        viewBinding.tvTotalAmount.setText(totalAmount + "元");
        viewBinding.btnMessage.setOnClickListener(this);
        viewBinding.btnEnter.setOnClickListener(this);
    }

    private void showLoading() {
        // The dialog is created once and reused for both requests.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();

    }

    public void hideLoading() {
        Dialog dialog = loadingDialog;
        // Dismissing only a dialog that is showing lets both callbacks call this even when no
        // dialog was opened or it was already closed.
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.btn_message:
                requestCheckCode();
                break;
            case R.id.btn_enter:
                if (isCheckCodeValid()) {
                    submitRecharge();
                }
                break;
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler();
        }
        // Message 1 is the tick. The first one runs as soon as the handler's thread reaches it,
        // and each later one is posted one second apart.
        countdownHandler.sendEmptyMessage(1);
    }

    /**
     * 提交充值
     */
    private void submitRecharge() {
        showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("Phone", MyApplication.getInstance().getUserInfo().getAccountMobile());
        params.put("CheckCode", viewBinding.etCheckCode.getText().toString());
        params.put("Amount", amount);
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().recharge(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean s) {
                        // The server's message is shown whatever the result; a failed recharge
                        // keeps the screen open so the user can correct the code and retry.
                        hideLoading();
                        if (StringUtils.isNotEmpty(s.getExcuteMsg())) {
                            ToastUtils.show(context, s.getExcuteMsg());
                        }
                        if (s.isExcuteResult()) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideLoading();
                        ToastUtils.show(context, msg);
                    }
                });
    }

    /**
     * 校验验证码是否已填写
     */
    private boolean isCheckCodeValid() {
        if (StringUtils.isEmpty(viewBinding.etCheckCode.getText().toString())) {
            ToastUtils.show(context, "请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * 请求验证码
     */
    private void requestCheckCode() {
        // The countdown starts before the request returns, so the button is disabled even if
        // sending fails.
        startCountdown();
        showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        // This request drops TenantID from the base params, is signed by RequestSigner and is sent
        // as a JSON body, unlike submitRecharge, which goes through RequestBodyBuilder with the
        // user token.
        params.remove("TenantID");
        params.put("Phone", MyApplication.getInstance().getUserInfo().getAccountMobile());
        params.put("CheckCodeType", "4");
        RequestSigner.sign(params, "");
        String encryptParams = RequestEncoder.mapToJson(params);
        RequestBody body = RequestEncoder.buildJsonBody(encryptParams);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().sendCheckCode(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean s) {
                        hideLoading();
                        if (s.isExcuteResult()) {
                            ToastUtils.show(context, "验证码已发送");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed send only hides the dialog; no message is shown and the
                        // countdown keeps running.
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            countdownHandler.sendEmptyMessage(0);
            // Removing all pending messages, including the delayed tick and the message 0 just
            // posted, stops the countdown from touching the views after the screen is gone.
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    @Override
    protected AccountRechargeBinding createContentBinding() {
        return AccountRechargeBinding.inflate(getLayoutInflater());
    }

    /**
     * 倒计时
     */
    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A tick disables the button and shows the remaining seconds. Starting from 60,
                // the first tick shows 59 and the 60th, 59 seconds later, shows 0; that tick then
                // posts message 2 one second later instead of another tick.
                case 1: {
                    viewBinding.btnMessage.setEnabled(false);
                    countdownSeconds--;
                    viewBinding.btnMessage.setText(String.format(getString(R.string.sms_code_down_time), countdownSeconds));
                    viewBinding.btnMessage.setBackground(getResources().getDrawable(R.drawable.gray_gradient_shape));
                    if (countdownSeconds == 0) {
                        countdownHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
                break;
                // Message 2 resets the counter to 60 and re-enables the button with the send-again
                // label, so the next request counts down from 60 again.
                case 2: {
                    countdownSeconds = 60;
                    viewBinding.btnMessage.setEnabled(true);
                    viewBinding.btnMessage.setText(R.string.send_again);
                    viewBinding.btnMessage.setBackground(getResources().getDrawable(R.drawable.blue_gradient_shape));
                }
                break;
            }
        }
    }
}
