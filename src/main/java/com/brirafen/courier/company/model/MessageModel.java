/*
 * Fetches messages and resubmits a chosen set of them. requestMessages builds its body with
 * RequestBodyBuilder. submitMessages instead packs the selected list into an SmsSendAgainUpBean,
 * signs the parameter map with the Data field included, stores the signature on the bean and posts
 * the bean as JSON. Only the resubmit subscription is kept, so cancel can stop it.
 */
package com.brirafen.courier.company.model;

import android.content.Context;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.SmsSendAgainUpBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.google.gson.Gson;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MessageModel extends BaseModelImpl implements com.brirafen.courier.mvp.contract.MessageModel {

    /**
     * Set only by submitMessages; requestMessages is not tracked, so cancel never affects it.
     */
    private ResponseCallback<ResponseBooleanBean> pendingRequest;

    public MessageModel(Context context) {
        super(context);
    }

    @Override
    public void cancel() {
        ResponseCallback<ResponseBooleanBean> task = pendingRequest;
        if (task != null) task.cancel();
    }

    @Override
    public void requestMessages(Map<String, String> params, String token, final ResultCallback<List<MessageBean>> callback) {
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getMessages(body))
                .subscribe(new ResponseCallback<List<MessageBean>>() {
                    @Override
                    public void onSuccess(List<MessageBean> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public void submitMessages(Map<String, String> params, List<MessageBean> mSelectedList, final ResultCallback<ResponseBooleanBean> callback) {
        // Takes the token from the application's current user rather than from an argument, so a
        // logged-in user has to exist when this runs.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();

        // The bean is created from params before Data is added to the map.
        SmsSendAgainUpBean reqParams = new SmsSendAgainUpBean(params);
        reqParams.setDataToString(mSelectedList);

        // Data goes into params before signing so the signature also covers the serialized
        // selection.
        params.put("Data", reqParams.getDataToString());
        reqParams.setSignature(RequestSigner.sign(params, userInfo.getToken()));

        // The body is the Gson form of the bean, not of params; here the map only feeds the
        // signature.
        RequestBody body = RequestEncoder.buildJsonBody(new Gson().toJson(reqParams));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().resendMessages(body))
                .subscribe(pendingRequest = new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }



}
