/*
 * Declares the withdraw and payment requests, each taking a parameter map and a session token and
 * answering through NetCallback: withdraw details, a coupon list, an AliResult, a WXOrderBean and
 * a final boolean result.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.db.bean.AliResult;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.WXOrderBean;
import com.brirafen.couriers.bean.MyCoupon;
import com.brirafen.couriers.bean.WithdrawBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface WithdrawModel extends BaseModel {
    void requestWithdraw(Map<String, String> params, String token, NetCallback<WithdrawBean> callback);

    void requestCoupons(Map<String, String> params, String token, NetCallback<List<MyCoupon>> callback);

    void requestAliPay(Map<String, String> params, String token, NetCallback<AliResult> callback);

    void requestWechatPay(Map<String, String> params, String token, NetCallback<WXOrderBean> callback);

    void requestResult(Map<String, String> params, String token, NetCallback<ResponseBooleanBean> callback);

    /**
     * The one member with no callback: it takes a WXOrderBean directly, the type requestWechatPay
     * yields.
     */
    void onWechatOrder(WXOrderBean wxOrder);
}
