/*
 * Runs recharge, coupon and withdraw requests for a WithdrawView against PaymentModel.
 * submitRecharge creates an order. loadWxPayParams and loadAliPayParams fetch payment parameters
 * for whatever getOrderNo() on the view returns. loadCoupons and loadWithdrawInfo fill supporting
 * data. applyWithdraw passes the view's WeChat order straight to the model with no callback. Every
 * NetCallback request carries the base parameters and the current token.
 */
package com.brirafen.courier.presenter;

import android.content.Context;
import android.util.Log;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.db.bean.AliResult;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.WXOrderBean;
import com.brirafen.courier.mvp.contract.WithdrawModel;
import com.brirafen.courier.mvp.contract.WithdrawView;
import com.brirafen.courier.company.model.PaymentModel;
import com.brirafen.couriers.bean.MyCoupon;
import com.brirafen.couriers.bean.WithdrawBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.google.gson.Gson;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * Presenter for recharge, coupons and withdraw. Its callbacks use NetCallback and check getView()
 * for null, not isViewActive().
 */
public class RechargePresenter extends BasePresenter<WithdrawView, WithdrawModel> {

    public RechargePresenter(Context context) {
        super(context);
    }

    @Override
    public WithdrawModel createModel() {
        return new PaymentModel(context);
    }

    /**
     * 提交充值订单
     */
    public void submitRecharge() {
        getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        // The view's parameters are added after the base ones, so on a shared key the view's value
        // wins.
        params.putAll(getView().getRequestParams());
        getModel().requestResult(params, RequestUtils.getToken(), new NetCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean baseBean) {
                if (getView() != null) {
                    getView().hideLoading();
                    // Success hands the message (the order number) to the view, which starts the
                    // payment; a failure shows the message in a toast.
                    if (baseBean.isExcuteResult()) {
                        getView().showToast(baseBean.getExcuteMsg());
                    } else {
                        ToastUtils.show(context, baseBean.getExcuteMsg());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The failure is logged with its code before the view check, so it is logged even
                // when the view is gone.
                Log.e("TGA", errorCode + "-创建充值订单失败-" + errorMsg);
                if (getView() != null) {
                    ToastUtils.show(context, errorMsg);
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * 获取优惠券
     */
    public void loadCoupons() {
        // Sends only the base parameters. Errors are toasted without a view check.
        Map<String, String> params = RequestUtils.getBaseParams(context);
        getModel().requestCoupons(params, RequestUtils.getToken(), new NetCallback<List<MyCoupon>>() {
            @Override
            public void onSuccess(List<MyCoupon> baseBean) {
                if (getView() != null) {
                    getView().showCoupons(baseBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.show(context,errorMsg);
            }
        });
    }

    /**
     * 获取微信充值参数
     */
    public void loadWxPayParams() {
        getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("OrderNo", getView().getOrderNo());
        getModel().requestWechatPay(params, RequestUtils.getToken(), new NetCallback<WXOrderBean>() {
            @Override
            public void onSuccess(WXOrderBean wxOrderBean) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showWechatOrder(wxOrderBean);
                    // The WeChat order is logged as JSON after it has been delivered to the view.
                    Log.e("TGA", new Gson().toJson(wxOrderBean));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("TGA", errorCode + "-获取微信充值参数失败-" + errorMsg);
                if (getView() != null) {
                    // The toast puts the error code before the message, so code 500 with message
                    // "busy" shows "500-busy".
                    ToastUtils.show(context, errorCode + "-" + errorMsg);
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * 获取支付宝充值参数
     */
    public void loadAliPayParams() {
        getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("OrderNo", getView().getOrderNo());
        getModel().requestAliPay(params, RequestUtils.getToken(), new NetCallback<AliResult>() {
            @Override
            public void onSuccess(AliResult baseBean) {
                Log.e("TGA", "-获取支付宝充值参数-" + new Gson().toJson(baseBean));
                // A null AliResult is not passed to the view. The separate check below still hides
                // loading, so the indicator closes either way.
                if (getView() != null && baseBean != null) {
                    getView().showAliPay(baseBean);
                }
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("TGA", errorCode + "-获取支付宝充值参数失败-" + errorMsg);
                if (getView() != null) {
                    ToastUtils.show(context, errorCode + "-" + errorMsg);
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * 获取提现信息
     */
    public void loadWithdrawInfo() {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        // No loading indicator is shown here. Errors become a code-message toast even without a
        // view.
        getModel().requestWithdraw(params, RequestUtils.getToken(), new NetCallback<WithdrawBean>() {
            @Override
            public void onSuccess(WithdrawBean baseBean) {
                if (getView() != null) {
                    getView().showWithdraw(baseBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.show(context,errorCode + "-" + errorMsg);
            }
        });
    }

    /**
     * Runs synchronously, with no callback and no loading state, so nothing is reported back
     * through this presenter.
     */
    public void applyWithdraw() {
        getModel().onWechatOrder(getView().getWxOrder());
    }
}
