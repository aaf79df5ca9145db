/*
 * Handles callbacks from the payment SDK. onCreate and onNewIntent pass the launching intent to
 * the shared IWXAPI, which calls back into onResp. For a payment response it shows a toast for
 * success, cancellation or failure. It then sends a local broadcast with a fixed action carrying
 * wx_pay_result, and closes itself.
 */
package com.brirafen.courier.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.courier.core.util.ToastUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.brirafen.courier.MyApplication;
import com.tower.courier.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private LocalBroadcastManager broadcastManager;
    private IWXAPI wxApi;

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // 类型 5 为微信支付结果
        if (resp.getType() == 5) {
            Intent intent = new Intent();
            // Any other error code leaves wx_pay_result unset, but the broadcast is still sent.
            switch (resp.errCode) {
                case 0:
                    ToastUtils.show(this, "微信支付成功");
                    intent.putExtra("wx_pay_result", "OK");
                    break;
                case -2:
                    ToastUtils.show(this, "您取消了支付");
                    intent.putExtra("wx_pay_result", "cancel");
                    finish();
                    break;
                case -1:
                    ToastUtils.show(this, "微信支付失败");
                    intent.putExtra("wx_pay_result", "final");
                    finish();
                    break;
            }
            intent.putExtra( "payPage", "");
            intent.setAction("com.brirafen.courier.payresult");
            broadcastManager.sendBroadcast(intent);
            // Also reached on success, so every payment response closes the activity; responses of
            // other types leave it open.
            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Depends on the application having created wxApi before this activity starts.
        wxApi = MyApplication.getInstance().wxApi;
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback intent rather than the one
        // that first launched the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
}
