/*
 * Links a payment account to the signed-in courier through two network requests sent from this
 * screen. The code button checks the phone field, starts a 60-second countdown on a Handler and
 * posts a check-code request built with RequestSigner and RequestEncoder. The bind button checks
 * all three inputs and posts the entered name, number and code together with the real name and
 * mobile stored in the user info. Both requests share one loading dialog, and their callbacks
 * return early once the activity is destroyed. The countdown state is held in countdownSeconds and
 * the handler, and onDestroy clears it.
 */
package com.brirafen.couriers.view.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.courier.core.util.ToastUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.RequestUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.BindZfbBinding;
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
 * 绑定支付宝界面
 */
public class BindZFBActivity extends BaseManyActivity<BindZfbBinding, BaseView, BasePresenter>
        implements View.OnClickListener {

    /**
     * Created lazily on the first showProgress and reused by both requests.
     */
    private LoadingDialog progressDialog;
    /**
     * Each instance of this screen has its own. onDestroy sets it back to null.
     */
    private CountdownHandler countdownHandler;
    /**
     * Drops by one on each tick and goes back to 60 when message 2 re-enables the button.
     */
    public int countdownSeconds = 60; // 倒计时秒数

    private void showProgress() {
        // Lazy creation, so the same dialog is reused for every request on this screen.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        // This guard lets callbacks and onDestroy call dismissProgress even when the dialog was
        // never created or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void startCountdown() {
        // The first message-1 tick disables the button, which keeps a new countdown from being
        // started from the UI until message 2 re-enables it.
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler();
        }
        countdownHandler.sendEmptyMessage(1);
    }

    /**
     * The checks run in screen order and stop at the first failure, so only that field's message
     * is shown; the phone must be both non-empty and a valid mobile number.
     */
    private boolean checkBindInputs() {
        if (StringUtils.isEmpty(viewBinding.etName.getText().toString())) {
            ToastUtils.show(context, getString(R.string.please_input_alipay_name));
            return false;
        }
        String phone = viewBinding.etAli.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(context, getString(R.string.please_input_alipay_phone_number));
            return false;
        }
        if (!StringUtils.isMobileNo(phone)) {
            ToastUtils.show(context, getString(R.string.please_input_the_correct_phone_number));
            return false;
        }
        if (StringUtils.isEmpty(viewBinding.etMessage.getText().toString())) {
            ToastUtils.show(context, getString(R.string.please_input_verification_code));
            return false;
        }
        return true;
    }

    private void sendVerificationCode() {
        // Only the phone is checked here, so a code can be requested before the name and code
        // fields are filled.
        String phone = viewBinding.etAli.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(context, getString(R.string.please_input_alipay_phone_number));
            return;
        }
        if (!StringUtils.isMobileNo(phone)) {
            ToastUtils.show(context, getString(R.string.please_input_the_correct_phone_number));
            return;
        }

        // The countdown starts before the request is sent, and this request's callbacks never stop
        // it, so the button stays locked for the full count even if sending fails.
        startCountdown();
        showProgress();

        Map<String, String> params = RequestUtils.getBaseParams(context);
        // TenantID is taken out of the shared base parameters for this request only; the bind
        // request keeps it.
        params.remove("TenantID");
        params.put("Phone", phone);
        params.put("CheckCodeType", "3");
        RequestSigner.sign(params, "");
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));

        HttpApiHelper.Companion helper = HttpApiHelper.Companion;
        helper.unwrapResponse(helper.getInstance().getUserApi()
                .sendCheckCode(body)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                        // Callbacks can arrive after the screen has closed; returning early keeps
                        // them from touching the dialogs and views of a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress();
                        ToastUtils.show(context, responseBooleanBean.getExcuteMsg());
                    }

                    @Override
                    public void onError(int i, String exception) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress();
                        ToastUtils.show(context, exception);
                    }
                });
    }

    private void submitBind() {
        showProgress();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        // The real name and the mobile come from the stored user info, not from the screen; the
        // entered phone field is sent as the account number.
        params.put("RealName", MyApplication.getInstance().getUserInfo().getIDCardRealName());
        params.put("AlipayName", viewBinding.etName.getText().toString());
        params.put("AlipayNumber", viewBinding.etAli.getText().toString());
        params.put("Phone", MyApplication.getInstance().getUserInfo().getAccountMobile());
        params.put("CheckCode", viewBinding.etMessage.getText().toString());

        // Unlike the check-code request, this body is built with the current user token.
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());

        HttpApiHelper.Companion helper = HttpApiHelper.Companion;
        helper.unwrapResponse(helper.getInstance().getUserApi()
                .bindAlipay(body)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress();
                        if (StringUtils.isNotEmpty(responseBooleanBean.getExcuteMsg())) {
                            ToastUtils.show(BindZFBActivity.this, responseBooleanBean.getExcuteMsg());
                        }

                        // The screen closes only on success; on failure the inputs stay in place
                        // so the user can correct them.
                        if (responseBooleanBean.isExcuteResult()) {
                            BindZFBActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(int i, String exception) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress();
                        ToastUtils.show(BindZFBActivity.this, exception);
                        // A failed bind cuts the countdown short: pending ticks are dropped and
                        // message 2 re-enables the button right away, so the user can ask for a
                        // new code.
                        if (countdownHandler != null) {
                            countdownHandler.removeMessages(1);
                            countdownHandler.sendEmptyMessage(2);
                        }
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.binding_alipay);
    }

    @Override
    protected void initContent() {
        viewBinding.bindEnter.setOnClickListener(this);
        viewBinding.btnMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bind_enter) {
            if (checkBindInputs()) {
                submitBind();
            }
        } else if (id == R.id.btn_message) {
            sendVerificationCode();
        }
    }

    /**
     * Created from a click in startCountdown, so it runs on the main thread's looper and may
     * update views directly.
     */
    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is one tick and message 2 resets the button; any other code, such as the 0
            // sent in onDestroy, does nothing.
            switch (msg.what) {
                case 1:
                    viewBinding.btnMessage.setEnabled(false);
                    // The count drops before the text is updated, so the first tick shows 59 at
                    // once. Starting from 60, the sixtieth tick reaches 0 and schedules message 2
                    // one second later.
                    countdownSeconds--;
                    viewBinding.btnMessage.setText(String.format(getString(R.string.sms_code_down_time), countdownSeconds));
                    viewBinding.btnMessage.setBackground(getResources().getDrawable(R.drawable.gray_gradient_shape));
                    // This null check stops rescheduling once onDestroy has cleared the field.
                    if (countdownHandler != null) {
                        if (countdownSeconds == 0) {
                            countdownHandler.sendEmptyMessageDelayed(2, 1000);
                        } else {
                            countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;
                case 2:
                    countdownSeconds = 60;
                    viewBinding.btnMessage.setEnabled(true);
                    viewBinding.btnMessage.setText(getString(R.string.send_again));
                    viewBinding.btnMessage.setBackground(getResources().getDrawable(R.drawable.blue_gradient_shape));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog, drops every pending tick and clears the field, so no queued message
        // touches this activity's views later.
        dismissProgress();
        if (countdownHandler != null) {
            countdownHandler.sendEmptyMessage(0);
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    @Override
    protected BindZfbBinding createContentBinding() {
        return BindZfbBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; this screen sends its requests itself through HttpApiHelper.
        return null;
    }
}
