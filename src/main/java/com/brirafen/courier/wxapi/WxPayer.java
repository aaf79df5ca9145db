/*
 * Starts an app payment for one order. pay first checks that the client app is installed. It then
 * copies the order's fields into a PayReq, registers the order's app id with the shared IWXAPI and
 * sends the request. The result arrives later through WXPayEntryActivity's onResp.
 */
package com.brirafen.courier.wxapi;

import android.util.Log;

import app.courier.core.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.db.bean.WXOrderBean;

public class WxPayer {


    private IWXAPI wxApi;
    private WXOrderBean orderBean;


    public WxPayer(WXOrderBean orderBean) {
        this.orderBean = orderBean;
        wxApi = MyApplication.getInstance().wxApi;
    }



    /**
     * 打开微信发送支付请求
     */
    private void sendPayRequest() {
        PayReq req = new PayReq();
        req.appId = orderBean.getAppId();
        req.partnerId = orderBean.getPartnerId();
        req.prepayId = orderBean.getPrepayId();
        // Unlike the other fields, this value does not come from the order.
        req.packageValue = "Sign=WXPay";  //固定值
        req.nonceStr = orderBean.getNonceStr();
        req.timeStamp = orderBean.getTimeStamp();
        req.sign = orderBean.getSign();

        sendRequest(req);
    }


    /**
     * 判断微信是否安装
     */
    private boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * 发送支付请求到微信
     */
    private void sendRequest(PayReq req) {
        Log.i(">>>>", "req=" + req);
        // The app id is registered on every send and is taken from the order rather than fixed in
        // the app.
        wxApi.registerApp( this.orderBean.getAppId());
        wxApi.sendReq(req);
    }




    public void pay() {
        if (isWxInstalled()) {
            sendPayRequest();
        } else {
            // Uses the application context, since WxPayer holds no activity.
            ToastUtils.show(MyApplication.getInstance(),"未安装微信客户端");
        }
    }

}
