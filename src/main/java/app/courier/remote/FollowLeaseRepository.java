/*
 * Sends lease follow-up requests to the account API: loading a follow detail, submitting a follow
 * and loading a lease order. Each method builds one body from the map and json through
 * RequestBodyBuilder and sends it. It then forwards the unwrapped bean or the error to its
 * NetCallback. No state is shared between the methods, so they can be called in any order.
 */
package app.courier.remote;

import android.content.Context;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.BoxDetailBean;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.Map;

import app.api.LeaseFollowView;
import okhttp3.RequestBody;

public class FollowLeaseRepository extends BaseModelImpl implements LeaseFollowView {

    public FollowLeaseRepository(Context context) {
        super(context);
    }

    @Override
    public void loadFollowDetail(Map<String, String> parmater, String json, NetCallback<BoxDetailBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        // getFollowDetail answers with a BoxDetailBean, the same type that
        // BoxRepository.fetchBoxDetail returns from getBoxDetail.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().getFollowDetail(requestBody)).subscribe(new ResponseCallback<BoxDetailBean>() {
            @Override
            public void onSuccess(BoxDetailBean followListBean) {
                callback.onSuccess(followListBean);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });
    }

    @Override
    public void submitFollow(Map<String, String> parmater, String json, NetCallback<ResponseBooleanBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        // Only a ResponseBooleanBean comes back, so a caller that needs the updated detail must
        // call loadFollowDetail again.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().submitFollow(requestBody)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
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

    @Override
    public void loadLeaseOrder(Map<String, String> parmater, String json, NetCallback<LeaseOrderInfo> callback) {
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        // This uses getLeaseOrderInfo, a different account API method from the fetchLeaseOrderInfo
        // that BoxRepository calls, though both yield LeaseOrderInfo.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().getLeaseOrderInfo(requestBody)).subscribe(new ResponseCallback<LeaseOrderInfo>() {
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
     * Holds nothing between calls, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
