/*
 * Payment and wallet requests: Alipay and WeChat Pay orders, withdrawal info, coupons and a
 * payment-result query. Each request builds its body with RequestBodyBuilder from params and a
 * token and sends it through the user API with unwrapResponse. The unwrapped bean, or the error
 * code and message, is forwarded to a NetCallback. onWechatOrder makes no network call of its own;
 * it passes a WXOrderBean the caller already holds to WxPayer.
 */
package com.brirafen.courier.company.model;

import android.content.Context;

import com.brirafen.courier.db.bean.AliResult;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.WXOrderBean;
import com.brirafen.courier.mvp.contract.WithdrawModel;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.wxapi.WxPayer;
import com.brirafen.couriers.bean.MyCoupon;
import com.brirafen.couriers.bean.WithdrawBean;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;
import app.courier.core.util.RequestUtils;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Implements the withdraw contract, which covers the payment, coupon and result calls as well.
 */
public class PaymentModel extends BaseModelImpl implements WithdrawModel {

    public PaymentModel(Context context) {
        super(context);
    }

    @Override
    public void cancel() {

    }

    /**
     * Only fetches an AliResult from the server; this method does not start any payment by itself.
     */
    @Override
    public void requestAliPay(Map<String, String> params, String token, final NetCallback<AliResult> callback) {
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().aliPay(body))
                .subscribe(new ResponseCallback<AliResult>() {
                    @Override
                    public void onSuccess(AliResult aliResult) {
                        callback.onSuccess(aliResult);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public void requestWithdraw(Map<String, String> params, String token, final NetCallback<WithdrawBean> callback) {
        // The token for the body comes from RequestUtils.getToken().
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getWithdrawInfo(body))
                .subscribe(new ResponseCallback<WithdrawBean>() {
                    @Override
                    public void onSuccess(WithdrawBean withdrawBean) {
                        callback.onSuccess(withdrawBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * Only fetches the WeChat order; the WxPayer.pay call is made separately in onWechatOrder.
     */
    @Override
    public void requestWechatPay(Map<String, String> params, String token, final NetCallback<WXOrderBean> callback) {
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().wechatPay(body))
                .subscribe(new ResponseCallback<WXOrderBean>() {
                    @Override
                    public void onSuccess(WXOrderBean wxOrderBean) {
                        callback.onSuccess(wxOrderBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public void requestCoupons(Map<String, String> params, String token, final NetCallback<List<MyCoupon>> callback) {
        // Same token source as requestWithdraw, RequestUtils.getToken().
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getCoupons(body))
                .subscribe(new ResponseCallback<List<MyCoupon>>() {
                    @Override
                    public void onSuccess(List<MyCoupon> myCoupons) {
                        callback.onSuccess(myCoupons);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * Queries the payment outcome, building its body the same way as the order requests.
     */
    @Override
    public void requestResult(Map<String, String> params, String token, final NetCallback<ResponseBooleanBean> callback) {
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().queryPayResult(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                        callback.onSuccess(responseBooleanBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * Builds a WxPayer from the order and calls pay at once; this method takes no callback, so no
     * outcome is reported through this model.
     */
    @Override
    public void onWechatOrder(WXOrderBean wxOrderBean) {
        WxPayer wxPayer = new WxPayer(wxOrderBean);
        wxPayer.pay();
    }

}
