/*
 * Submits a report. The params map is signed with the token, sent as a JSON body to the user API's
 * submitReport endpoint, and the ResponseBooleanBean, or the error code and message, is forwarded
 * to the caller.
 */
package com.brirafen.courier.company.model;

import android.content.Context;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.mvp.contract.ReportModel;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.Map;

import okhttp3.RequestBody;

public class NotifyModel extends BaseModelImpl implements ReportModel {

    public NotifyModel(Context context) {
        super(context);
    }

    /**
     * No-op because the report request is not kept, so it cannot be stopped here.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void submitReport(Map<String, String> params, String token, final ResultCallback<ResponseBooleanBean> callback) {
        // sign runs before mapToJson so the encoded JSON reflects the map after signing; its
        // return value is not used.
        RequestSigner.sign(params, token);
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().submitReport(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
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
