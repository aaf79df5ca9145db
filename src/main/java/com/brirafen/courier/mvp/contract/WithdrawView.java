/*
 * Declares the withdraw screen: it supplies request parameters, an order number and the current
 * WXOrderBean, and receives coupons, withdraw details, an AliResult, a WeChat order, toasts and
 * loading-state changes, matching the types WithdrawModel's callbacks carry.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.db.bean.AliResult;
import com.brirafen.courier.db.bean.WXOrderBean;
import com.brirafen.couriers.bean.MyCoupon;
import com.brirafen.couriers.bean.WithdrawBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface WithdrawView extends BaseView {
    void showLoading();

    void hideLoading();

    Map<String, String> getRequestParams();

    void showCoupons(List<MyCoupon> myCoupons);

    String getOrderNo();

    WXOrderBean getWxOrder();

    void showWithdraw(WithdrawBean withdraw);

    void showAliPay(AliResult result);

    void showWechatOrder(WXOrderBean wxOrderBean);

    void showToast(String msg);
}
