package com.brirafen.entrance.regist;

import android.accounts.Account;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ActivityRegisterBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.mvp.contract.AccountView;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.courier.presenter.AccountPresenter;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.user.WebViewActivity;
import com.brirafen.couriers.view.user.RegisterCodeActivity;
import com.tower.courier.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册. ScanRegisterCodeActivity opens it with "character" (the account type) and, after a scan,
 * "result_type" 1 with the scanned registration code in "result_string". The company row opens
 * RegisterCodeActivity, which answers with result code 100, express_id and express_name; the
 * agreement row opens WebViewActivity with web_type 0.
 */
public class RegisterActivity extends BaseManyActivity<ActivityRegisterBinding, AccountView, AccountPresenter>
        implements AccountView, View.OnClickListener {

    private static final int COMPANY_RESULT = 100;

    private int character;
    private String expressId;
    private CountDownTimer countDownTimer;

    @Override
    protected ActivityRegisterBinding createContentBinding() {
        return ActivityRegisterBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.label_register);
    }

    @Override
    protected void initContent() {
        character = getIntent().getIntExtra("character", 30);
        if (getIntent().getIntExtra("result_type", 0) == 1) {
            viewBinding.registerCodeEdit.setText(getIntent().getStringExtra("result_string"));
        }
        viewBinding.getCodeButton.setOnClickListener(this);
        viewBinding.companyText.setOnClickListener(this);
        viewBinding.agreementText.setOnClickListener(this);
        viewBinding.enterButton.setOnClickListener(this);
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter(mContext);
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void showResult(ResponseBooleanBean booleanBean) {
        if (StringUtils.isNotEmpty(booleanBean.getExcuteMsg())) {
            ToastUtils.show(mContext, booleanBean.getExcuteMsg());
        }
    }

    @Override
    public void showAccount(Account account) {
        ToastUtils.show(mContext, getString(R.string.register_success));
        finish();
    }

    /**
     * Starts the 60 s countdown on the code button; the button comes back when it ends.
     */
    @Override
    public void refreshAccount() {
        viewBinding.getCodeButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                viewBinding.getCodeButton.setText(String.format(getString(R.string.sms_code_down_time),
                        millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                viewBinding.getCodeButton.setEnabled(true);
                viewBinding.getCodeButton.setText(R.string.send_again);
            }
        }.start();
    }

    @Override
    public String getAccountName() {
        return viewBinding.phoneEdit.getText().toString();
    }

    @Override
    public String getAccountToken() {
        return "";
    }

    /**
     * The CheckCodeType of a registration code (2 resets a password, 3 binds Alipay, 4 recharges).
     */
    @Override
    public int getAccountType() {
        return 1;
    }

    @Override
    public Map<String, String> getRequestParams() {
        String phone = viewBinding.phoneEdit.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("Phone", phone);
        params.put("CheckCode", viewBinding.checkCodeEdit.getText().toString());
        params.put("Password", RequestSigner.encryptPassword(phone, viewBinding.passwordOneEdit.getText().toString()));
        params.put("Password2", RequestSigner.encryptPassword(phone, viewBinding.passwordTwoEdit.getText().toString()));
        params.put("RegisterCode", viewBinding.registerCodeEdit.getText().toString());
        params.put("AccountType", String.valueOf(character));
        params.put("ExpressCompany", expressId);
        return params;
    }

    private boolean validateInputs() {
        if (!StringUtils.isMobileNo(viewBinding.phoneEdit.getText().toString())) {
            ToastUtils.show(mContext, getString(R.string.phone_number_is_invalid_two));
            return false;
        }
        if (StringUtils.isEmpty(viewBinding.checkCodeEdit.getText().toString())) {
            ToastUtils.show(mContext, getString(R.string.please_input_verification_code));
            return false;
        }
        String password = viewBinding.passwordOneEdit.getText().toString();
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(mContext, getString(R.string.please_input_password));
            return false;
        }
        if (!password.equals(viewBinding.passwordTwoEdit.getText().toString())) {
            ToastUtils.show(mContext, getString(R.string.the_two_passwords_you_typed_do_not_match));
            return false;
        }
        if (StringUtils.isEmpty(expressId)) {
            ToastUtils.show(mContext, getString(R.string.express_company_is_null));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_get_code:
                getPresenter().sendVerifyCode();
                break;
            case R.id.register_company:
                startActivityForResult(new Intent(mContext, RegisterCodeActivity.class), COMPANY_RESULT);
                break;
            case R.id.register_agreement:
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("web_type", 0));
                break;
            case R.id.register_enter:
                if (validateInputs()) {
                    getPresenter().register();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == COMPANY_RESULT && data != null) {
            expressId = data.getStringExtra("express_id");
            viewBinding.companyText.setText(data.getStringExtra("express_name"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
