/*
 * User-profile requests: updating the head image, fetching a Qiniu token and checking whether the
 * user is authenticated. Each method builds its body with RequestBodyBuilder from params and the
 * given token, then sends it through the user API with unwrapResponse. The unwrapped bean, or the
 * error code and message, is forwarded to a ResultCallback. The three methods share no state and
 * this class does not chain them.
 */
package com.brirafen.courier.company.model;

import android.content.Context;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.UpdateHeadImgResult;
import com.brirafen.courier.db.bean.UserIsAuthenticationBean;
import com.brirafen.courier.mvp.contract.HeadImgModel;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.Map;

import okhttp3.RequestBody;

public class UserModel extends BaseModelImpl implements HeadImgModel {

    public UserModel(Context context) {
        super(context);
    }

    /**
     * No-op because none of the three requests is kept for cancelling.
     */
    @Override
    public void cancel() {

    }

    /**
     * The request carries only what params holds; no file data is attached here.
     */
    @Override
    public void updateHeadImg(Map<String, String> params, String token, final ResultCallback<UpdateHeadImgResult> callback) {
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().updateHeadImg(body))
                .subscribe(new ResponseCallback<UpdateHeadImgResult>() {
                    @Override
                    public void onSuccess(UpdateHeadImgResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(int i, String message) {
                        callback.onError(i, message);
                    }
                });
    }

    /**
     * Returns the QiniuBean to the caller; nothing in this class uses it further.
     */
    @Override
    public void getQiniuToken(Map<String, String> params, String token, final ResultCallback<QiniuBean> callback) {
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getQiniuToken(body))
                .subscribe(new ResponseCallback<QiniuBean>() {
                    @Override
                    public void onSuccess(QiniuBean qiniuBean) {
                        callback.onSuccess(qiniuBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * Authentication status comes back as a UserIsAuthenticationBean; no state is stored in this
     * model.
     */
    @Override
    public void getUserAuthentication(Map<String, String> params, String token, final ResultCallback<UserIsAuthenticationBean> callback) {
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getUserIsAuthentication(body))
                .subscribe(new ResponseCallback<UserIsAuthenticationBean>() {
                    @Override
                    public void onSuccess(UserIsAuthenticationBean userIsAuthenticationBean) {
                        callback.onSuccess(userIsAuthenticationBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code,msg);
                    }
                });
    }
}
