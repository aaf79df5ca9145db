/*
 * Withdrawal request screen. Each onResume reloads withdrawal info from the user API, and
 * bindWithdrawInfo stores the bean and shows the bound account, the available funds and the
 * service charge rate. It also replaces the amount watcher that previews the charge.
 * submitWithdraw checks the typed amount against zero and the available funds, posts it, and
 * closes the screen when the server reports success. No presenter is used; both requests call
 * HttpApiHelper directly and share one loading dialog.
 */
package com.brirafen.couriers.view.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.courier.core.util.MoneyUtils;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ActivityWithDrawBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.WithdrawBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.user.BindZFBActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.math.BigDecimal;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 功能:提现申请
 *
 * @文件名称: WithDrawActivity
 */
public class WithDrawActivity extends BaseManyActivity<ActivityWithDrawBinding, BaseView, BasePresenter>
        implements View.OnClickListener {

    /**
     * Last loaded info; submitWithdraw reads the available funds from it, and the submit button
     * only gets its listener once a non-null bean has been bound.
     */
    private WithdrawBean withdrawBean;

    private LoadingDialog loadingDialog;

    /**
     * Kept so the previous watcher can be removed before a new one is added; the info reloads on
     * every resume, and without removal the watchers would stack up.
     */
    private TextWatcher moneyWatcher;

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void openBindAlipay() {
        Intent intent = new Intent(this, BindZFBActivity.class);
        startActivity(intent);
    }

    private void loadWithdrawInfo() {
        showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(activity);
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getWithdrawInfo(body))
                .subscribe(new ResponseCallback<WithdrawBean>() {
                    @Override
                    public void onSuccess(WithdrawBean responseBean) {
                        // Callbacks that arrive after the activity is destroyed return early so no
                        // views of a dead screen are touched.
                        if (isDestroyed()) return;
                        bindWithdrawInfo(responseBean);
                        hideLoading();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (isDestroyed()) return;
                        hideLoading();
                    }
                });
    }

    /**
     * This runs after every load. The bind-account row gets its click handler even when the bean
     * is null; the submit button only with a bean.
     */
    private void bindWithdrawInfo(WithdrawBean withdrawBean) {
        this.withdrawBean = withdrawBean;
        if (withdrawBean != null) {
            viewBinding.outMoneyButton.setOnClickListener(this);
            // An empty account number shows the no-binding prompt in blue; tapping the row opens
            // the binding screen.
            if (StringUtils.isEmpty(withdrawBean.getAlipayNumber())) {
                viewBinding.zfbNumberText.setText(R.string.no_binding);
                viewBinding.zfbNumberText.setTextColor(getResources().getColor(R.color.tab_bar_blue));
            } else {
                viewBinding.zfbNumberText.setText(withdrawBean.getAlipayNumber());
                viewBinding.zfbNumberText.setTextColor(getResources().getColor(R.color.primarytext));
            }
            viewBinding.currentCountText.setText(String.format(getString(R.string.current_can_with_draw_count), withdrawBean.getIncomeFunds()));
            // The charge is held as a fraction and multiplied by 100 to show a percent; for
            // example 0.006 becomes 0.600 before "%" is appended.
            BigDecimal bigDecimal = BigDecimal.valueOf(withdrawBean.getServiceCharge()).multiply(new BigDecimal(100));
            viewBinding.poundageText.setText(String.format(getString(R.string.poundage), bigDecimal) + "%");

            if (moneyWatcher != null) {
                viewBinding.moneyInput.removeTextChangedListener(moneyWatcher);
            }
            moneyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Cleared input resets the preview to 0.00 and disables the submit button.
                    if (StringUtils.isNotEmpty(s.toString())) {
                        // Text that cannot be parsed, such as a lone ".", throws and is ignored,
                        // leaving the previous preview and button state.
                        try {
                            BigDecimal bigDecimal = new BigDecimal(s.toString());
                            // Preview equals the typed amount times the charge fraction, rounded
                            // half-up to two places; for example 100 at 0.006 gives 0.60.
                            bigDecimal = bigDecimal.multiply(BigDecimal.valueOf(withdrawBean.getServiceCharge()))
                                    .setScale(2, BigDecimal.ROUND_HALF_UP);
                            viewBinding.incomeText.setText(MoneyUtils.format(bigDecimal.toString()));
                            viewBinding.outMoneyButton.setEnabled(true);
                        } catch (NumberFormatException e) {
                        }
                    } else {
                        viewBinding.incomeText.setText("0.00");
                        viewBinding.outMoneyButton.setEnabled(false);
                    }
                }
            };
            viewBinding.moneyInput.addTextChangedListener(moneyWatcher);
        }
        // The account row is wired even when the bean is null, so binding stays reachable after a
        // failed load.
        viewBinding.bindZfbLayout.setOnClickListener(this);
    }

    private void submitWithdraw() {
        // An empty field returns silently, without a toast.
        if (TextUtils.isEmpty(viewBinding.moneyInput.getText())) {
            return;
        }
        BigDecimal bigDecimal;
        try {
            bigDecimal = new BigDecimal(viewBinding.moneyInput.getText().toString());
        } catch (NumberFormatException e) {
            // Unparsable text counts as zero, so it falls into the must-be-above-zero toast below.
            bigDecimal = BigDecimal.ZERO;
        }
        if (bigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
            Toast.makeText(this, R.string.with_draw_count_have_to_over_zero, Toast.LENGTH_SHORT).show();
            return;
        }
        // Amounts above the available funds are rejected, while an amount exactly equal to them is
        // allowed.
        if (bigDecimal.compareTo(BigDecimal.valueOf(withdrawBean.getIncomeFunds())) > 0) {
            Toast.makeText(this, R.string.over_can_with_draw, Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(activity);
        // The raw input text is sent, not the parsed BigDecimal.
        params.put("Amount", viewBinding.moneyInput.getText().toString());
        params.put("Way", "1");
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().applyWithdraw(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBean) {
                        if (isDestroyed()) return;
                        hideLoading();
                        // The server message is shown whether or not the request succeeded; the
                        // screen closes only on a true result, so the user can correct the amount
                        // and retry.
                        if (StringUtils.isNotEmpty(responseBean.getExcuteMsg())) {
                            ToastUtils.show(activity, responseBean.getExcuteMsg());
                        }
                        if (responseBean.isExcuteResult()) {
                            WithDrawActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideLoading();
                        if (isDestroyed()) return;
                        ToastUtils.show(activity, errorMsg);
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.withdraw);
    }

    @Override
    protected void initContent() {
        // Adds a right-hand title action; onRightTextClick uses it to open the withdrawal list.
        setRightText(true, getString(R.string.withdraw_list));
        setRightTextColor(ContextCompat.getColor(this, R.color.tab_bar_blue));
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        Intent intent = new Intent(this, WithDrawListActivity.class);
        startActivity(intent);
    }

    @Override
    protected ActivityWithDrawBinding createContentBinding() {
        return ActivityWithDrawBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_with_draw_zfb_number:
                openBindAlipay();
                break;
            case R.id.btn_out_money:
                submitWithdraw();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The info reloads on every resume, so returning from the binding screen shows the newly
        // bound account.
        loadWithdrawInfo();
    }
}
