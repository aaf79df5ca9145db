/*
 * Groups tenant-related remote calls: tenant details, grid-out data, verification codes, box
 * login, result submission and confirmTe. Each method turns a parameter map and a token into a
 * request body, sends it through the user API of the shared HttpApiHelper instance, and forwards
 * the unwrapped success value or the error code and message to the ResultCallback unchanged. No
 * state is kept between calls, so the methods can be called in any order, and release does
 * nothing. verifyCode and loginBox ignore their token argument and use the logged-in user's token
 * instead.
 */
package app.courier.remote;

import android.content.Context;

import app.api.TenantModel;
import com.brirafen.courier.MyApplication;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ConfirmTeBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.BoxLoginBean;
import com.brirafen.couriers.bean.GridOutBean;
import com.brirafen.couriers.bean.TenantDetailBean;
import com.brirafen.dynetlib.http.callback.ResponseCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class CourierApiModel extends com.lwb.framelibrary.avtivity.mvp.BaseModelImpl implements TenantModel {

    public CourierApiModel(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    /**
     * 获取租户详情
     */
    @Override
    public void fetchTenantDetail(Map<String, String> params, String token, final ResultCallback<TenantDetailBean> callback) {
        // The caller-supplied token is used as-is here; fetchGridOut, submitResult and confirmTe
        // follow the same pattern.
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getTenantDetail(body)).subscribe(new ResponseCallback<TenantDetailBean>() {
            @Override
            public void onSuccess(TenantDetailBean datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

    @Override
    public void fetchGridOut(Map<String, String> postBody, String token, final ResultCallback<GridOutBean> callback) {
        // Posts the same getGridOut request as UnfinishedOrderModel.fetchGridOut and returns the
        // GridOutBean to the callback unchanged.
        RequestBody body = RequestBodyBuilder.buildBody(postBody, token);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getGridOut(body)).subscribe(new ResponseCallback<GridOutBean>() {
            @Override
            public void onSuccess(GridOutBean datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

    /**
     * 签名使用当前登录用户的 token
     */
    @Override
    public void verifyCode(Map<String, String> postBody, String token, final ResultCallback<VerificationBean> callback) {
        // The token argument is ignored and MyApplication's userInfo supplies it instead, so
        // userInfo must already be set when this is called, or reading getToken throws before any
        // request is made.
        RequestBody body = RequestBodyBuilder.buildBody(postBody, MyApplication.getInstance().userInfo.getToken());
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

    /**
     * 盒子登录（签名使用当前登录用户的 token）
     */
    @Override
    public void loginBox(Map<String, String> postBody, String token, final ResultCallback<BoxLoginBean> callback) {
        // As in verifyCode, the token parameter has no effect here, and a logged-in user is
        // required before calling.
        RequestBody body = RequestBodyBuilder.buildBody(postBody, MyApplication.getInstance().userInfo.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .boxLogin(body)).subscribe(new ResponseCallback<BoxLoginBean>() {
            @Override
            public void onSuccess(BoxLoginBean datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

    @Override
    public void submitResult(Map<String, String> params, String token, final ResultCallback<ResponseBooleanBean> callback) {
        // The ResponseBooleanBean is handed over without being inspected, so the caller must read
        // its content to tell what the server answered.
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .submitResult(body)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });

    }

    @Override
    public void confirmTe(Map<String, String> params, String token, final ResultCallback<ConfirmTeBean> callback) {
        // Errors reach callback.onError with the same code and message that the ResponseCallback
        // received; no retry or mapping happens in this class.
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .confirmTe(body)).subscribe(new ResponseCallback<ConfirmTeBean>() {
            @Override
            public void onSuccess(ConfirmTeBean datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });

    }
}
