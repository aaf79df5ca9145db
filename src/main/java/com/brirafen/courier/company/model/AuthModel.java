/*
 * Server calls for authorisations: updating, fetching and deleting them. Each method signs the
 * params map with the token, encodes the map as a JSON body, and sends it through the user API
 * wrapped by unwrapResponse. The unwrapped result, or the error code and message, then goes to the
 * caller's ResultCallback. The three methods share no state and can be called in any order.
 */
package com.brirafen.courier.company.model;

import android.content.Context;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.AuthorizationInfoBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.mvp.contract.AuthorizationModel;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.Map;

import okhttp3.RequestBody;

public class AuthModel extends BaseModelImpl implements AuthorizationModel {

    public AuthModel(Context context) {
        super(context);
    }

    /**
     * Does nothing because subscriptions are not kept, so started requests still complete and call
     * back.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void updateAuthorization(Map<String, String> params, String token, final ResultCallback<ResponseBooleanBean> callback) {
        // Signs before mapToJson so the JSON is built from the map after sign has run; the value
        // sign returns is not used.
        RequestSigner.sign(params, token);
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().updateAuthorization(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean authorizationInfoBean) {
                        callback.onSuccess(authorizationInfoBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * The only call in this class that returns data; the other two return a ResponseBooleanBean.
     */
    @Override
    public void getAuthorizationInfo(Map<String, String> params, String token, final ResultCallback<AuthorizationInfoBean> callback) {
        RequestSigner.sign(params, token);
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getAuthorizationInfo(body))
                .subscribe(new ResponseCallback<AuthorizationInfoBean>() {
                    @Override
                    public void onSuccess(AuthorizationInfoBean authorizationInfoBean) {
                        callback.onSuccess(authorizationInfoBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors are forwarded as they arrive, with no retry or translation of the
                        // code.
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * Same request path as updateAuthorization; only the endpoint differs.
     */
    @Override
    public void deleteAuthorization(Map<String, String> params, String token, final ResultCallback<ResponseBooleanBean> callback) {
        RequestSigner.sign(params, token);
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().deleteAuthorization(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean authorizationInfoBean) {
                        callback.onSuccess(authorizationInfoBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }


}
