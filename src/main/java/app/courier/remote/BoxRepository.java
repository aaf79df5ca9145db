/*
 * Turns lease-order and box requests into calls on the account API and passes each outcome to the
 * caller's NetCallback. Three methods build the body from a parameter map and json through
 * RequestBodyBuilder, and one builds it from an order id alone through RequestEncoder. Every call
 * goes through HttpApiHelper.unwrapResponse, so a success delivers the inner bean and not an
 * envelope. Both onError arguments reach the callback unchanged. No fields are kept, so the
 * methods can be called in any order and any number of times.
 */
package app.courier.remote;

import android.content.Context;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.couriers.bean.BoxDetailBean;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.Map;

import app.api.LeaseOrderModel;
import okhttp3.RequestBody;

public class BoxRepository extends BaseModelImpl implements LeaseOrderModel {

    /**
     * The context is only handed to BaseModelImpl; no method in this class reads it.
     */
    public BoxRepository(Context context) {
        super(context);
    }

    @Override
    public void fetchLeaseOrder(Map<String, String> parmater, String json, NetCallback<LeaseOrderInfo> callback) {
        // Map and json go into one body; the first three methods differ only in endpoint and bean
        // type.
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        // unwrapResponse strips the response envelope, which is why the callback is typed on
        // LeaseOrderInfo rather than on HttpResponse.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().fetchLeaseOrderInfo(requestBody)).subscribe(new ResponseCallback<LeaseOrderInfo>() {
            @Override
            public void onSuccess(LeaseOrderInfo leaseOrderInfo) {
                callback.onSuccess(leaseOrderInfo);
            }

            @Override
            public void onError(int i, String s) {
                // Both arguments are passed on as received, with no retry or mapping in between.
                callback.onError(i, s);
            }
        });

    }

    @Override
    public void fetchBoxDetail(Map<String, String> parmater, String json, NetCallback<BoxDetailBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        // FollowLeaseRepository.loadFollowDetail yields this same BoxDetailBean type, but from a
        // different endpoint, getFollowDetail.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().getBoxDetail(requestBody)).subscribe(new ResponseCallback<BoxDetailBean>() {
            @Override
            public void onSuccess(BoxDetailBean boxDetailBean) {
                callback.onSuccess(boxDetailBean);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });
    }

    @Override
    public void submitLeaseAction(Map<String, String> parmater, String json, NetCallback<ResponseBooleanBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        // The reply is a ResponseBooleanBean, the same type that
        // LeaseOrderRepository.submitLeaseOrder and both smart-box submits return.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().submitLeaseAction(requestBody)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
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
     * The body comes only from RequestEncoder.buildJsonBody(orderId), not from RequestBodyBuilder, so no
     * parameter map or shared json is sent with it. A change to what fetchLeaseOrderInfo expects
     * has to keep both body forms working.
     */
    @Override
    public void fetchLeaseOrderById(String orderId, String actionType, NetCallback<LeaseOrderInfo> callback) {
        RequestBody  stringRequestBody = RequestEncoder.buildJsonBody(orderId);
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().fetchLeaseOrderInfo(stringRequestBody)).subscribe(new ResponseCallback<LeaseOrderInfo>() {
            @Override
            public void onSuccess(LeaseOrderInfo leaseOrderInfo) {
                callback.onSuccess(leaseOrderInfo);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });

    }

    /**
     * No state or subscription is held, so there is nothing here to release.
     */
    @Override
    public void onDestroy() {

    }
}
