/*
 * Shows the courier's wallet: balance, per-message price, recharged and profit totals, with
 * buttons to recharge, withdraw and view transaction details. Data is requested on every onResume,
 * so the figures refresh after returning from those screens. A successful response also writes the
 * formatted balance into the cached user and the local database. With no data, the cached funds
 * and rate are shown instead.
 */
package com.brirafen.couriers.view.mine.activity;

import android.content.Intent;
import android.view.View;

import app.courier.core.util.MoneyUtils;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.WalletBinding;
import com.brirafen.courier.storage.UserInfoDbUtil;
import com.brirafen.courier.db.bean.WalletTradeInfoBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 我的钱包界面
 *
 */
public class MyWalletActivity extends BaseManyActivity<WalletBinding, BaseView, BasePresenter> implements View.OnClickListener {


    private void showWalletInfo(WalletTradeInfoBean data) {
        // A null response falls back to the funds and fund rate stored on the current user, if
        // there is one.
        if (data != null) {
            viewBinding.accountMoneyText.setText(MoneyUtils.format(data.getAccountMoney()));
            viewBinding.shortMessagePriceText.setText(MoneyUtils.format(data.getShortMessagePrice()) + "元/条");
            viewBinding.rechargeMoneyText.setText(MoneyUtils.format(data.getRechargeMoney()));
            viewBinding.profitMoneyText.setText(MoneyUtils.format(data.getProfitMoney()));

            // Keeps the in-memory user and its saved copy in step with the balance just received,
            // so later reads of funds see the new value.
            UserInfo user = MyApplication.getInstance().userInfo;
            user.setFunds(MoneyUtils.format(data.getAccountMoney()));
            UserInfoDbUtil.saveUser(user);
            MyApplication.getInstance().userInfo = user;
        } else {
            if (MyApplication.getInstance().getUserInfo() != null) {
                viewBinding.accountMoneyText.setText(MoneyUtils.format(MyApplication.getInstance().getUserInfo().getFunds()));
                viewBinding.shortMessagePriceText.setText(MoneyUtils.format(MyApplication.getInstance().getUserInfo().getFundRate()) + "元/条");
            }
        }

    }

    /**
     * 加载钱包数据
     */
    private void loadWalletInfo() {
        Map<String, String> map = RequestUtils.getBaseParams(context);
        // Base parameters are built into the request body together with the stored token.
        RequestBody body = RequestBodyBuilder.buildBody(map, RequestUtils.getToken());
        HttpApiHelper.Companion httpClient = HttpApiHelper.Companion;
        httpClient.unwrapResponse(httpClient.getInstance().getUserApi().getWalletTradeInfo(body))
                .subscribe(new ResponseCallback<WalletTradeInfoBean>() {
                    @Override
                    public void onSuccess(WalletTradeInfoBean data) {
                        // Skips view updates once the activity has been destroyed.
                        if (isDestroyed()) {
                            return;
                        }
                        showWalletInfo(data);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        // Shows the code and message joined by a hyphen; for example, code 401
                        // with message "expired" shows "401-expired".
                        ToastUtils.show(context, code + "-" + errorMessage);
                    }
                });
    }

    @Override
    protected String getTitleText() {
        // No title text; the layout carries its own back control, bound to tv_back in initContent.
        return null;
    }

    @Override
    protected void initContent() {
        setStatusBarColor("#579CFC");
        // Content is shown and the empty view hidden from the start.
        viewBinding.emptyView.setVisibility(View.GONE);
        viewBinding.contentView.setVisibility(View.VISIBLE);
        viewBinding.withdrawButton.setOnClickListener(this);
        viewBinding.rechargeButton.setOnClickListener(this);
        viewBinding.detailButton.setOnClickListener(this);
        viewBinding.contentView.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    protected WalletBinding createContentBinding() {
        return WalletBinding.inflate(getLayoutInflater()) ;
    }

    @Override
    public void onClick(View view) {
        // Cases are matched by view id; a click from a view whose id is not listed does nothing.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.my_wallet_recharge:
                startActivity(new Intent(this, ChargeActivity.class));
                break;
            case R.id.my_wallet_out_money:
                startActivity(new Intent(this, WithDrawActivity.class));
                 break;
            case R.id.tv_detailed:
                startActivity(new Intent(context, TransactionActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in initContent refreshes the balance each time the
        // screen comes back to the front.
        loadWalletInfo();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
