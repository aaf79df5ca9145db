package com.brirafen.couriers.view.mine.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.ChargeMoneyAdapter;

import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.common.util.alipay.AliAuthResult;
import app.courier.common.util.alipay.AliPayResult;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.ActivityChargeBinding;
import com.brirafen.courier.mvp.contract.WithdrawView;
import com.brirafen.courier.presenter.RechargePresenter;
import com.brirafen.courier.db.bean.AliResult;
import com.brirafen.courier.db.bean.ChargeMoneyBean;
import com.brirafen.courier.db.bean.WXOrderBean;
import com.brirafen.couriers.bean.MyCoupon;
import com.brirafen.couriers.bean.WithdrawBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.tower.courier.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets a courier top up the account by Alipay, WeChat or income balance; the preset buttons, the
 * grid list and the custom field all write the shared amount field, whose latest value is what
 * gets sent.
 */
public class ChargeActivity extends BaseManyActivity<ActivityChargeBinding, WithdrawView, RechargePresenter> implements WithdrawView, View.OnClickListener {
    /**
     * Adapter over moneyList; its text listener overwrites amount whenever an entry in the grid is
     * chosen or edited.
     */
    private ChargeMoneyAdapter moneyAdapter;

    private LoadingDialog loadingDialog;

    /**
     * Set by showWechatOrder and read back through getWxOrder, so it holds the last WeChat order
     * the presenter delivered, or null.
     */
    private WXOrderBean wxOrder;
    /**
     * Set by showToast and read back through getOrderNo; a null or empty value stops the payment
     * chain there.
     */
    private String orderNo;

    /**
     * Null until showWithdraw delivers data; while null, the balance path always shows the
     * not-enough message.
     */
    private WithdrawBean withdrawBean;

    /**
     * Filled once in initContent with five fixed amounts plus a custom entry; calling initContent
     * again would append six more.
     */
    private List<ChargeMoneyBean> moneyList = new ArrayList<>();

    private LocalBroadcastManager localBroadcastManager2;
    private PayResultReceiver payResultReceiver;
    private IntentFilter intentFilter;

    /**
     * Starts at "10" to match the first preset and the initial button text, so a recharge with no
     * selection sends 10.
     */
    private String amount = "10";

    /**
     * Created in a field initializer, so the handler binds to the looper of the thread that builds
     * the activity, and its toasts run there rather than on the payment thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Result of startAlipay's background call; only a status equal to "9000" counts as
                // success, and any other status, including a missing one, shows the failure toast.
                case 1: {
                    @SuppressWarnings("unchecked") AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(context, getString(R.string.pay_success));
                    } else {
                        ToastUtils.show(context, getString(R.string.pay_fail));
                    }
                    break;
                }
                case 2:
                    // Only case 1 is sent by startAlipay; this branch needs both the status "9000"
                    // and the result code "200" before it reports success.
                    @SuppressWarnings("unchecked") AliAuthResult authResult = new AliAuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 成功获取授权码
                        ToastUtils.show(context, getString(R.string.authorization_success) + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.show(context, getString(R.string.authorization_fail) + String.format("authCode:%s"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs the pay call on a new thread and hands the result map back as message 1, so the UI work
     * in payHandler stays off the worker thread.
     */
    private void startAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(ChargeActivity.this);
                // The second argument true is passed straight to the SDK's payV2 together with the
                // order string from showAliPay.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Checks the shared amount before a third-party recharge: "abc" fails to parse and shows the
     * invalid-amount toast, "0.0" parses to 0 and shows the greater-than-zero toast, "15" passes.
     */
    private boolean checkAmount() {
        String text = amount;
        try {
            float tempAmount = Float.parseFloat(text);
            if (tempAmount <= 0) {
                ToastUtils.show(context, getString(R.string.recharge_amount_must_be_greater_than_0));
                return false;
            }
        } catch (NumberFormatException e) {
            ToastUtils.show(context, getString(R.string.please_enter_the_amount_of_the_legal_recharge));
            return false;
        }
        return true;
    }

    /**
     * 设置选中的充值金额
     */
    private void selectAmount(int index) {
        // Every one of the six buttons is reset to the unselected look first, so only the button
        // picked below ends up highlighted; an index outside 1 to 6 leaves none highlighted and
        // amount unchanged.
        viewBinding.chargeMoneyOne.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        viewBinding.chargeMoneyTwo.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        viewBinding.chargeMoneyThree.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        viewBinding.chargeMoneyFour.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        viewBinding.chargeMoneyFive.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        viewBinding.chargeMoneySix.setBackgroundResource(R.drawable.bg_white_radius_5dp);

        viewBinding.chargeMoneyOne.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.chargeMoneyTwo.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.chargeMoneyThree.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.chargeMoneyFour.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.chargeMoneyFive.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.chargeMoneySix.setTextColor(getResources().getColor(R.color.primarytext));

        switch (index) {
            case 1:
                amount = "10";
                viewBinding.chargeMoneyOne.requestFocus();
                viewBinding.chargeMoneyOne.setFocusable(true);
                viewBinding.chargeMoneyOne.setBackgroundResource(R.drawable.bg_blue_radius_5dp);
                viewBinding.chargeMoneyOne.setTextColor(getResources().getColor(R.color.white));
                viewBinding.chargeEnter.setText(String.format(getString(R.string.confirm_charge_btn), "10"));
                break;
            case 2:
                amount = "20";
                viewBinding.chargeMoneyTwo.requestFocus();
                viewBinding.chargeMoneyTwo.setFocusable(true);
                viewBinding.chargeMoneyTwo.setBackgroundResource(R.drawable.bg_blue_radius_5dp);

                viewBinding.chargeMoneyTwo.setTextColor(getResources().getColor(R.color.white));
                viewBinding.chargeEnter.setText(String.format(getString(R.string.confirm_charge_btn), "20"));
                break;
            case 3:
                amount = "30";
                viewBinding.chargeMoneyThree.requestFocus();
                viewBinding.chargeMoneyThree.setFocusable(true);
                viewBinding.chargeMoneyThree.setBackgroundResource(R.drawable.bg_blue_radius_5dp);

                viewBinding.chargeMoneyThree.setTextColor(getResources().getColor(R.color.white));
                viewBinding.chargeEnter.setText(String.format(getString(R.string.confirm_charge_btn), "30"));
                break;
            case 4:
                amount = "50";
                viewBinding.chargeMoneyFour.requestFocus();
                viewBinding.chargeMoneyFour.setFocusable(true);
                viewBinding.chargeMoneyFour.setBackgroundResource(R.drawable.bg_blue_radius_5dp);

                viewBinding.chargeMoneyFour.setTextColor(getResources().getColor(R.color.white));
                viewBinding.chargeEnter.setText(String.format(getString(R.string.confirm_charge_btn), "50"));
                break;
            case 5:
                amount = "100";
                viewBinding.chargeMoneyFive.requestFocus();
                viewBinding.chargeMoneyFive.setFocusable(true);
                viewBinding.chargeMoneyFive.setBackgroundResource(R.drawable.bg_blue_radius_5dp);

                viewBinding.chargeMoneyFive.setTextColor(getResources().getColor(R.color.white));
                viewBinding.chargeEnter.setText(String.format(getString(R.string.confirm_charge_btn), "100"));
                break;
            case 6:
                // The custom button takes whatever text it holds, and falls back to 10 when empty
                // so the button label and the amount sent still agree.
                amount = viewBinding.chargeMoneySix.getText().toString();
                if (StringUtils.isEmpty(amount)) {
                    amount = "10";
                }
                // Enabling focus in touch mode and requesting it lets the user type straight into
                // the custom field after tapping it.
                viewBinding.chargeMoneySix.setEnabled(true);
                viewBinding.chargeMoneySix.setFocusable(true);
                viewBinding.chargeMoneySix.setFocusableInTouchMode(true);
                viewBinding.chargeMoneySix.requestFocus();
                viewBinding.chargeMoneySix.findFocus();
                viewBinding.chargeMoneySix.setBackgroundResource(R.drawable.bg_blue_radius_5dp);

                viewBinding.chargeMoneySix.setTextColor(getResources().getColor(R.color.white));
                viewBinding.chargeEnter.setText(String.format(getString(R.string.confirm_charge_btn), amount));
                break;
        }
    }

    @Override
    public WXOrderBean getWxOrder() {
        return wxOrder;
    }

    @Override
    public void showWithdraw(WithdrawBean bean) {
        // Stored even when null, so a later null response clears the funds the balance check
        // relies on.
        withdrawBean = bean;
        if (bean != null) {
            // The income row is shown only for positive funds; at zero or below it keeps whatever
            // visibility it already had.
            if (bean.getIncomeFunds() > 0) {
                viewBinding.incomeBalanceLayout.setVisibility(View.VISIBLE);
                viewBinding.tvIncomeBalance.setText("收益余额(" + bean.getIncomeFunds() + "元)");
            }
        }
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.recharge);
    }

    @Override
    protected void initContent() {
        // Coupons are requested first so the preset tags can appear through showCoupons while the
        // rest of the screen is set up.
        getPresenter().loadCoupons();

        localBroadcastManager2 = LocalBroadcastManager.getInstance(context);
        intentFilter = new IntentFilter();
        // Only broadcasts with this action reach PayResultReceiver, which is how a WeChat payment
        // result returns to this screen.
        intentFilter.addAction("com.brirafen.courier.payresult");// 设置接收广播的类型
        payResultReceiver = new PayResultReceiver();
        localBroadcastManager2.registerReceiver(payResultReceiver, intentFilter);// 动态注册

        viewBinding.rlChargeAlipay.setOnClickListener(this);
        // WeChat is the default method; switchPayMethod keeps exactly one of the three options
        // checked afterwards.
        viewBinding.cbWechat.setChecked(true);
        viewBinding.rlChargeWechar.setOnClickListener(this);
        viewBinding.chargeBalance.setOnClickListener(this);

        viewBinding.chargeEnter.setOnClickListener(this);
        viewBinding.chargeMoneyOne.setOnClickListener(this);
        viewBinding.chargeMoneyTwo.setOnClickListener(this);
        viewBinding.chargeMoneyThree.setOnClickListener(this);
        viewBinding.chargeMoneyFour.setOnClickListener(this);
        viewBinding.chargeMoneyFive.setOnClickListener(this);
        viewBinding.chargeMoneySix.setOnClickListener(this);

        viewBinding.chargeMoneyOne.setFocusable(true);
        viewBinding.tvAccountMobile.setText(MyApplication.getInstance().getUserInfo().getAccountMobile());

        viewBinding.rvChargeMoney.setLayoutManager(new GridLayoutManager(context, 3));

        // Labels carry the unit suffix and differ from the bare numbers selectAmount writes, so
        // the text the adapter reports is what ends up in amount.
        moneyList.add(new ChargeMoneyBean("10元", false, true));
        moneyList.add(new ChargeMoneyBean("20元", false, false));
        moneyList.add(new ChargeMoneyBean("30元", false, false));
        moneyList.add(new ChargeMoneyBean("50元", false, false));
        moneyList.add(new ChargeMoneyBean("100元", false, false));
        moneyList.add(new ChargeMoneyBean(getString(R.string.other_money), false, false));

        moneyAdapter = new ChargeMoneyAdapter(context, moneyList);
        viewBinding.rvChargeMoney.setAdapter(moneyAdapter);
        moneyAdapter.setTextListener(new ChargeMoneyAdapter.TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // The amount chosen or typed in the list is the one sent, and the button shows it.
                amount = text;
                viewBinding.chargeEnter.setText(String.format(getString(R.string.confirm_charge_btn), text));
            }
        });
        viewBinding.chargeMoneySix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Text "0" or empty falls back to 10, and "0" is also cleared from the field; "00" is
            // not equal to "0", stays as typed, and is later rejected by checkAmount as not
            // greater than zero.
            @Override
            public void afterTextChanged(Editable s) {
                amount = s.toString();
                if (StringUtils.isEqual(amount, "0") || StringUtils.isEmpty(amount)) {
                    viewBinding.chargeMoneySix.getText().clear();
                    amount = "10";
                }
                viewBinding.chargeEnter.setText(String.format(getString(R.string.confirm_charge_btn), amount));
            }
        });

        viewBinding.chargeEnter.setText(String.format(getString(R.string.confirm_charge_btn), "10"));
    }

    @Override
    public void showToast(String text) {
        // The text is treated as the new order number: it is stored for getOrderNo and, when
        // non-empty, the presenter is asked for the parameters of whichever method is checked,
        // Alipay taking precedence over WeChat.
        orderNo = text;
        if (StringUtils.isNotEmpty(text)) {
            if (viewBinding.cbAlipay.isChecked()) {
                getPresenter().loadAliPayParams();
            } else if (viewBinding.cbWechat.isChecked()) {
                getPresenter().loadWxPayParams();
            } else {
                // Balance payment is handled in onClick instead, so reaching this branch only
                // shows a message.
                ToastUtils.show(context, "余额充值");
            }
        }
    }

    @Override
    public void showLoading() {
        // A single dialog is created on first use and reused, so repeated calls never stack
        // dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    @Override
    public void showAliPay(AliResult tempBean) {
        // The execution result string is the order info passed to the SDK; null or empty data
        // starts no payment.
        if (tempBean != null && StringUtils.isNotEmpty(tempBean.getExcuteResult())) {
            startAlipay(tempBean.getExcuteResult());
        }
    }

    @Override
    public Map<String, String> getRequestParams() {
        try {
            // Normalises whole numbers so "010" is sent as "10"; a value such as "12.5" throws, is
            // left unchanged, and is sent as typed. The field itself is rewritten, so the button
            // text and later checks see the normalised value.
            amount = Integer.parseInt(amount) + "";
        } catch (NumberFormatException e) {

        }
        Map<String, String> map = new HashMap<>();
        map.put("Amount", amount);
        return map;
    }

    @Override
    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public void showWechatOrder(WXOrderBean bean) {
        // Kept even when null so getWxOrder reflects the latest response; the follow-up presenter
        // call only happens for a real order.
        wxOrder = bean;
        if (bean != null) {
            getPresenter().applyWithdraw();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_enter:
                // Balance recharge skips checkAmount and the presenter, and instead compares the
                // amount with income funds and opens AccountRechargeActivity.
                if (viewBinding.chargeBalance.isChecked()) {
                    if (withdrawBean != null) {
                        BigDecimal temp1;
                        try {
                            temp1 = new BigDecimal(amount);
                        } catch (NumberFormatException e) {
                            ToastUtils.show(context, getString(R.string.please_enter_the_amount_of_the_legal_recharge));
                            return;
                        }
                        BigDecimal temp2 = BigDecimal.valueOf(withdrawBean.getIncomeFunds());
                        // compareTo below 1 means amount is no more than the funds: amount "20"
                        // with funds 25.5 gives -1 and proceeds, while "30" gives 1 and falls
                        // through to the not-enough toast.
                        if (temp1.compareTo(temp2) < 1) {
                            startActivity(new Intent(context, AccountRechargeActivity.class)
                                    .putExtra("Amount", amount)
                                    .putExtra("TotalAmount", withdrawBean.getIncomeFunds() + ""));
                            return;
                        }
                    }
                    ToastUtils.show(this, getString(R.string.income_fouds_not_enough));
                    return;
                }

                // For Alipay or WeChat the order is submitted only after checkAmount passes; the
                // resulting order number arrives back through showToast.
                if (checkAmount()) {
                    getPresenter().submitRecharge();
                }
                break;
            case R.id.charge_money_one:
                selectAmount(1);
                break;
            case R.id.charge_money_two:
                selectAmount(2);
                break;
            case R.id.charge_money_three:
                selectAmount(3);
                break;
            case R.id.charge_money_four:
                selectAmount(4);
                break;
            case R.id.charge_money_five:
                selectAmount(5);
                break;
            case R.id.charge_money_six:
                selectAmount(6);
                break;
            case R.id.charge_balance:
                switchPayMethod(3);
                break;
            case R.id.rl_charge_alipay:
                switchPayMethod(1);
                break;
            case R.id.rl_charge_wechar:
                switchPayMethod(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters once and nulls both references, so a second call does nothing.
        if (localBroadcastManager2 != null && payResultReceiver != null) {
            localBroadcastManager2.unregisterReceiver(payResultReceiver);
            localBroadcastManager2 = null;
            payResultReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the income funds used by the balance check are
        // refreshed after AccountRechargeActivity closes.
        getPresenter().loadWithdrawInfo();
    }

    // 和setContentView对应的方法
    @Override
    protected ActivityChargeBinding createContentBinding() {
        return ActivityChargeBinding.inflate(getLayoutInflater());
    }

    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the value "OK" closes the screen; any other result leaves it open so the user
            // can try again.
            if (intent.hasExtra("wx_pay_result")) {
                String result = intent.getStringExtra("wx_pay_result");
                switch (result) {
                    case "OK":
                        finish();
                        break;
                }
            }
        }
    }


    /**
     * Positions map 1 to Alipay, 2 to WeChat and 3 to balance; any other value changes nothing.
     */
    public void switchPayMethod(int pos) {
        switch (pos) {
            case 1:
                viewBinding.cbAlipay.setChecked(true);
                viewBinding.cbWechat.setChecked(false);
                viewBinding.chargeBalance.setChecked(false);
                break;
            case 2:
                viewBinding.cbAlipay.setChecked(false);
                viewBinding.cbWechat.setChecked(true);
                viewBinding.chargeBalance.setChecked(false);
                break;
            case 3:
                viewBinding.cbAlipay.setChecked(false);
                viewBinding.cbWechat.setChecked(false);
                viewBinding.chargeBalance.setChecked(true);
                break;
        }
    }


    @Override
    public void showCoupons(List<MyCoupon> list) {
        // Each coupon whose recharge amount equals one of the five presets reveals that preset's
        // tag; other amounts are ignored, duplicates just show the same tag again, and no tag is
        // hidden here.
        for (int i = 0; i < list.size(); i++) {
            MyCoupon coupon = list.get(i);
            if (coupon.getRechargeAmount() == 10) {
                viewBinding.couponTagTen.setVisibility(View.VISIBLE);
            } else if (coupon.getRechargeAmount() == 20) {
                viewBinding.couponTagTwenty.setVisibility(View.VISIBLE);
            } else if (coupon.getRechargeAmount() == 30) {
                viewBinding.couponTagThirty.setVisibility(View.VISIBLE);
            } else if (coupon.getRechargeAmount() == 50) {
                viewBinding.couponTagFifty.setVisibility(View.VISIBLE);
            } else if (coupon.getRechargeAmount() == 100) {
                viewBinding.couponTagHundred.setVisibility(View.VISIBLE);
            }
        }
    }
}
