/*
 * Lease-order requests: fetching an order's detail and cancelling a lease. Both build the body
 * with RequestBodyBuilder from params and token and go through the account API. The detail call
 * keeps the HttpResponse envelope, while the cancel call unwraps it. Both report through a
 * NetCallback rather than a ResultCallback.
 */
package com.brirafen.courier.company.model;

import android.content.Context;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.dynetlib.bean.base.HttpResponse;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.Map;

import okhttp3.RequestBody;

public class LeaseModel extends BaseModelImpl implements com.brirafen.courier.mvp.contract.LeaseModel {

    public LeaseModel(Context context) {
        super(context);
    }


    /**
     * No-op because neither request is tracked, so nothing can be stopped here.
     */
    @Override
    public void cancel() {

    }

    /**
     * Uses applySchedulers, not unwrapResponse, so the callback receives the whole HttpResponse
     * envelope with the LeaseOrderBean inside and must unwrap it itself.
     */
    @Override
    public void requestLeaseOrder(Map<String, String> params, String token, final NetCallback<HttpResponse<LeaseOrderBean>> callback) {
        // buildBody takes the token together with params in one call instead of separate sign and
        // encode steps.
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion
                .applySchedulers(HttpApiHelper.Companion.getInstance().getAccountApi().getLeaseOrderDetail(body))
                .subscribe(new ResponseCallback<HttpResponse<LeaseOrderBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<LeaseOrderBean> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * Unlike requestLeaseOrder, the response is unwrapped, so only the ResponseBooleanBean reaches
     * the callback.
     */
    @Override
    public void cancelLease(Map<String, String> params, String token, final NetCallback<ResponseBooleanBean> callback) {
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getAccountApi().cancelLease(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean notHaveAnyBody) {
                        callback.onSuccess(notHaveAnyBody);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }
}
