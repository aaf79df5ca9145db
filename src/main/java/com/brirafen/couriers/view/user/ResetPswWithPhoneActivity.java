/*
 * Resets the account password from a phone number, an SMS verification code and a new password
 * typed twice. The two buttons hand the work to AccountPresenter, and this screen answers through
 * its AccountView methods. getAccountName records the phone into savedPhone, getRequestParams
 * builds the reset fields, and refreshAccount starts a 60-second countdown on the code button. A
 * reset is only submitted when validateInputs passes, which includes the phone still matching
 * savedPhone. The countdown runs as CountdownHandler messages, which onDestroy discards.
 */
package com.brirafen.couriers.view.user;

import android.accounts.Account;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ResetPswWithPhoneBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.mvp.contract.AccountView;
import com.brirafen.courier.presenter.AccountPresenter;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.tower.courier.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号重置密码页面
 */
public class ResetPswWithPhoneActivity extends
    BaseManyActivity<ResetPswWithPhoneBinding, AccountView, AccountPresenter> implements
    AccountView, View.OnClickListener {

  //region Property
  private LoadingDialog loadingDialog22;
  /**
   * Seconds shown on the code button. It drops by one per tick and is set back to 60 when the
   * countdown ends.
   */
  public int countdownSeconds = 60;
  /**
   * Each instance of this screen has its own. onDestroy drops its pending messages and
   * sets it to null.
   */
  private CountdownHandler countdownHandler;
  /**
   * Phone last read by getAccountName. It stays null until that call, and validateInputs rejects a
   * reset whose phone differs from it.
   */
  private String savedPhone;
  private boolean canSendCode;

  //endregion

  @Override
  protected ResetPswWithPhoneBinding createContentBinding() {
    return ResetPswWithPhoneBinding.inflate(getLayoutInflater());
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.forgetPwd);
  }

  @Override
  protected void initContent() {
    viewBinding.getCodeButton.setOnClickListener(this);
    viewBinding.resetPasswordButton.setOnClickListener(this);
  }

  @Override
  public AccountPresenter createPresenter() {
    return new AccountPresenter(mContext);
  }

  @Override
  public void showLoading() {
    // The dialog is created on first use and reused after that.
    if (loadingDialog22 == null) {
      loadingDialog22 = new LoadingDialog(mContext);
    }
    loadingDialog22.show();
  }

  @Override
  public void hideLoading() {
    if (loadingDialog22 != null && loadingDialog22.isShowing()) {
      loadingDialog22.dismiss();
    }
  }

  @Override
  public void showResult(ResponseBooleanBean booleanBean) {
    // Only a true result is reported; a false result shows nothing here.
    if (booleanBean.isExcuteResult()) {
      ToastUtils.show(mContext, getString(R.string.password_modify_success));
    }
  }

  @Override
  public void showAccount(Account account) {

  }

  /**
   * Starts the countdown by posting tick message 1 at once, creating the handler on first use.
   */
  @Override
  public void refreshAccount() {
    if (countdownHandler == null) {
      countdownHandler = new CountdownHandler();
    }
    countdownHandler.sendEmptyMessage(1);
  }

  @Override
  public String getAccountName() {
    // Besides returning the phone, this stores it for the match check in validateInputs.
    savedPhone = viewBinding.phoneEdit.getText().toString();
    return savedPhone;
  }

  @Override
  public String getAccountToken() {
    return "";
  }

  @Override
  public int getAccountType() {
    return 2;
  }

  @Override
  public Map<String, String> getRequestParams() {
    String phone = viewBinding.phoneEdit.getText().toString();
    Map<String, String> params = new HashMap<>();
    params.put("Phone", phone);
    params.put("CheckCode", viewBinding.codeEdit.getText().toString());
    // Both passwords are passed through RequestSigner.encryptPassword together with the phone
    // rather than sent as typed.
    params.put("Password",
        RequestSigner.encryptPassword(phone, viewBinding.passwordOneEdit.getText().toString()));
    params.put("Password2",
        RequestSigner.encryptPassword(phone, viewBinding.passwordTwoEdit.getText().toString()));
    return params;
  }

  /**
   * 验证输入项数值
   *
   * @return 验证结果 true通过
   */
  private boolean validateInputs() {
    // Checks run in order and stop at the first failure with its own toast: phone format, match
    // with savedPhone, code, both passwords, then equality.
    String phone = viewBinding.phoneEdit.getText().toString();
    if (StringUtils.isEmpty(phone) || !StringUtils.isMobileNo(phone)) {
      ToastUtils.show(mContext, getString(R.string.phone_number_is_invalid));
      return false;
    }
    // Rejects a reset whose phone was edited after the code was requested, or when getAccountName
    // has never run.
    if (!phone.equals(savedPhone)) {
      ToastUtils.show(mContext, getString(R.string.phone_number_is_invalid_two));
      return false;
    }
    if (StringUtils.isEmpty(viewBinding.codeEdit.getText().toString())) {
      ToastUtils.show(mContext, getString(R.string.please_input_verification_code));
      return false;
    }
    String password = viewBinding.passwordOneEdit.getText().toString();
    if (StringUtils.isEmpty(password)) {
      ToastUtils.show(mContext, getString(R.string.please_input_password));
      return false;
    }
    String password2 = viewBinding.passwordTwoEdit.getText().toString();
    if (StringUtils.isEmpty(password2)) {
      ToastUtils.show(mContext, getString(R.string.please_confirm_password));
      return false;
    }
    if (!password.equals(password2)) {
      ToastUtils.show(mContext, getString(R.string.the_two_passwords_you_typed_do_not_match));
      return false;
    }
    return true;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Only a fully validated form reaches updateAccount, while a code request goes to the
      // presenter with no local check.
      case R.id.btn_reset_password:
        if (validateInputs()) {
          getPresenter().updateAccount();
        }
        break;
      case R.id.get_code:
        getPresenter().sendVerifyCode();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Discards queued ticks, including the message 0 posted just before, so no handler message
    // runs against this destroyed screen. This has to happen before the field is nulled, because
    // handleMessage posts through countdownHandler.
    if (countdownHandler != null) {
      countdownHandler.sendEmptyMessage(0);
      countdownHandler.removeCallbacksAndMessages(null);
      countdownHandler = null;
    }
  }

  /**
   * Created with the no-argument Handler constructor, so it runs on the looper of the thread that
   * builds it in refreshAccount. Message 1 is one tick and message 2 ends the countdown.
   */
  private class CountdownHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // Each tick lowers the count and schedules the next one a second later. From 60, the first
        // tick shows 59 at once, and the 60th tick shows 0 about 59 seconds in. Message 2 follows
        // one second after that.
        case 1:
          /* 每秒发送一次新的信息 */
          canSendCode = false;
          viewBinding.getCodeButton.setEnabled(false);
          countdownSeconds--;
          viewBinding.getCodeButton.setText(
              String.format(getString(R.string.sms_code_down_time), countdownSeconds));
          viewBinding.getCodeButton.setBackground(
              getResources().getDrawable(R.drawable.gray_gradient_shape));
          if (countdownSeconds == 0) {
            countdownHandler.sendEmptyMessageDelayed(2, 1000L);
          } else {
            countdownHandler.sendEmptyMessageDelayed(1, 1000L);
          }
          break;
        case 2:
          // Restores the count, re-enables the button, and switches its label and background back
          // so a new code can be requested.
          countdownSeconds = 60;
          canSendCode = true;
          viewBinding.getCodeButton.setEnabled(true);
          viewBinding.getCodeButton.setText(R.string.send_again);
          viewBinding.getCodeButton.setBackground(
              getResources().getDrawable(R.drawable.blue_gradient_shape));
          break;

        default:
          break;
      }
    }
  }
}
