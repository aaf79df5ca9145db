/*
 * Fetches server messages and a list of icons. Both methods build a body with RequestBodyBuilder,
 * send it through the user API with unwrapResponse, and forward the result or error.
 * requestServerMsgs reads its token from RequestUtils and reports to a NetCallback. requestIcons
 * takes the token as an argument and reports to a ResultCallback.
 */
package com.brirafen.courier.company.model;

import android.content.Context;
import android.util.Log;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.mvp.contract.ServerMsgModel;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.IconBean;
import com.brirafen.couriers.bean.ServerMsgsBean;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;
import app.courier.core.util.RequestUtils;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ServerModel extends BaseModelImpl implements ServerMsgModel {


    public ServerModel(Context context) {
        super(context);
    }

    @Override
    public void cancel() {

    }

    /**
     * Has no token argument; RequestUtils.getToken() supplies the token when the body is built.
     */
    @Override
    public void requestServerMsgs(Map<String, String> params, final NetCallback<ServerMsgsBean> callback) {
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getServerMsgs(body))
                .subscribe(new ResponseCallback<ServerMsgsBean>() {
                    @Override
                    public void onSuccess(ServerMsgsBean serverMsgsBean) {
                        callback.onSuccess(serverMsgsBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                        // Logging happens after the caller is notified and in addition to it, so
                        // the error is both reported and written to the log.
                        Log.e("TGA", code + "--------->" + msg);
                    }
                });
    }

    /**
     * Same request path as requestServerMsgs, but with the caller's token and a ResultCallback.
     */
    @Override
    public void requestIcons(Map<String, String> params, String token, final ResultCallback<List<IconBean>> callback) {
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getIcons(body))
                .subscribe(new ResponseCallback<List<IconBean>>() {
                    @Override
                    public void onSuccess(List<IconBean> list) {
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }
}
