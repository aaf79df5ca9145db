/*
 * Loads one lease order's detail and submits a lease order through the account API. Both requests
 * use bodies built from the caller's map and json by RequestBodyBuilder. The two methods differ in
 * what reaches the callback: the detail path keeps its own wrapper, and the submit path hands on
 * only a ResponseBooleanBean. Errors from either method reach the NetCallback with both arguments
 * unchanged.
 */
package app.courier.remote;

import android.content.Context;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.dynetlib.bean.base.HttpResponse;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.Map;

import app.api.LeaseOrderView2;
import okhttp3.RequestBody;

public class LeaseOrderRepository extends BaseModelImpl implements LeaseOrderView2 {

    public LeaseOrderRepository(Context context) {
        super(context);
    }

    /**
     * This call alone uses applySchedulers. The callback therefore gets the whole HttpResponse
     * envelope rather than just the LeaseOrderBean, and has to unwrap it.
     */
    @Override
    public void loadLeaseOrderDetail(Map<String, String> parmater, String json, NetCallback<HttpResponse<LeaseOrderBean>> callback) {
        RequestBody responseBody = RequestBodyBuilder.buildBody(parmater, json);
        com.brirafen.courier.net.HttpApiHelper.Companion.applySchedulers(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().getLeaseOrderDetail(responseBody)).subscribe(new ResponseCallback<HttpResponse<LeaseOrderBean>>() {
            @Override
            public void onSuccess(HttpResponse<LeaseOrderBean> leaseOrderBeanHttpResponse) {
                // The HttpResponse is passed on exactly as received, without being opened here.
                callback.onSuccess(leaseOrderBeanHttpResponse);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });
    }

    @Override
    public void submitLeaseOrder(Map<String, String> parmater, String json, NetCallback<ResponseBooleanBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        // Unlike the detail call, this one goes through unwrapResponse, so success delivers the
        // ResponseBooleanBean itself.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().submitLeaseOrder(requestBody)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                callback.onSuccess(responseBooleanBean);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });
    }

    /**
     * No state is held, so nothing is released.
     */
    @Override
    public void onDestroy() {

    }
}
