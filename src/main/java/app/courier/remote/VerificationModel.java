/*
 * Requests a verification code through the user API's getVerification call and passes the
 * unwrapped VerificationBean, or the error code and message, to the ResultCallback. It keeps no
 * state, and release does nothing.
 */
package app.courier.remote;

import android.content.Context;

import app.api.VerificationContract;
import com.brirafen.courier.MyApplication;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.dynetlib.http.callback.ResponseCallback;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 获取验证码
 */
public class VerificationModel extends com.lwb.framelibrary.avtivity.mvp.BaseModelImpl implements VerificationContract {

    public VerificationModel(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    /**
     * 获取验证码（签名使用当前登录用户的 token）
     */
    @Override
    public void verifyCode(Map<String, String> params, String token, final ResultCallback<VerificationBean> callback) {
        // The token parameter is ignored in favour of the token in MyApplication's userInfo, so a
        // user must be logged in; a null userInfo would throw before any request is made.
        RequestBody body = RequestBodyBuilder.buildBody(params, MyApplication.getInstance().userInfo.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getVerification(body)).subscribe(new ResponseCallback<VerificationBean>() {
            @Override
            public void onSuccess(VerificationBean datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

}
