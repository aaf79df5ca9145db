package com.brirafen.courier.wxapi;

import android.util.Log;

import app.courier.core.util.ToastUtils;
import c.i.b.a.e.b_2;
import c.i.b.a.f.c_2;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.db.bean.WXOrderBean;

public class WxPayer {


    private c_2 wxApi;
    private WXOrderBean orderBean;


    public WxPayer(WXOrderBean orderBean) {
        this.orderBean = orderBean;
        wxApi = MyApplication.getInstance().wxApi;
    }



    /**
     * 打开微信发送支付请求
     */
    private void sendPayRequest() {
        b_2 req = new b_2();
        req.c_4 = orderBean.getAppId();
        req.d = orderBean.getPartnerId();
        req.e = orderBean.getPrepayId();
        req.h = "Sign=WXPay";  //固定值
        req.f = orderBean.getNonceStr();
        req.g = orderBean.getTimeStamp();
        req.i = orderBean.getSign();

        sendRequest(req);
    }


    /**
     * 判断微信是否安装
     */
    private boolean isWxInstalled() {
        return wxApi.a();
    }

    /**
     * 发送支付请求到微信
     */
    private void sendRequest(b_2 req) {
        Log.i(">>>>", "req=" + req);
        wxApi.d( this.orderBean.getAppId());
        wxApi.b(req);
    }




    public void pay() {
        if (isWxInstalled()) {
            sendPayRequest();
        } else {
            ToastUtils.showToast(MyApplication.getInstance(),"未安装微信客户端");
        }
    }

}
