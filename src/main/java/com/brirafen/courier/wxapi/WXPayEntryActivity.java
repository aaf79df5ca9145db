package com.brirafen.courier.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.courier.core.util.ToastUtils;
import c.i.b.a.b.b_2;
import c.i.b.a.f.c_2;
import c.i.b.a.f.d_2;

import com.brirafen.courier.MyApplication;
import com.tower.courier.R;

public class WXPayEntryActivity extends Activity implements d_2 {
    private b.k.a.a broadcastManager;
    private c_2 wxApi;

    @Override
    public void a(c.i.b.a.b.a req) {

    }

    @Override
    public void b(b_2 resp) {
        broadcastManager = b.k.a.a.b(this);
        // 类型 5 为微信支付结果
        if (resp.b() == 5) {
            Intent intent = new Intent();
            switch (resp.a) {
                case 0:
                    ToastUtils.showToast(this, "微信支付成功");
                    intent.putExtra("wx_pay_result", "OK");
                    break;
                case -2:
                    ToastUtils.showToast(this, "您取消了支付");
                    intent.putExtra("wx_pay_result", "cancel");
                    finish();
                    break;
                case -1:
                    ToastUtils.showToast(this, "微信支付失败");
                    intent.putExtra("wx_pay_result", "final");
                    finish();
                    break;
            }
            intent.putExtra( "payPage", "");
            intent.setAction("com.brirafen.courier.payresult");
            broadcastManager.d(intent);
            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = MyApplication.getInstance().wxApi;
        wxApi.c(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.c(intent, this);
    }
}
