/*
 * Backs a lease-detail screen with three server calls through a FollowLeaseRepository: cancelling
 * an order, loading follow detail for a device group, and submitting a lease order. Each call
 * reads its inputs from the view, attaches the token from RequestUtils and shows progress. On
 * reply it hides progress and forwards the result, or reports the error text. Replies are dropped
 * once no view is attached.
 */
package app.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import app.api.LeaseDetailView;
import app.api.LeaseFollowView;
import app.courier.remote.FollowLeaseRepository;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.BoxDetailBean;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.Map;

public class LeaseDetailPresenter extends BasePresenter<LeaseDetailView, LeaseFollowView> {

    public LeaseDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public LeaseFollowView createModel() {
        return new FollowLeaseRepository(mContext);
    }

    public void cancelOrder() {
        getView().showProgress();
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        // getLeaseOrder must return a non-null order here, since its id is read at once.
        params.put("OrderId", getView().getLeaseOrder().getOrderId());
        // The cancel goes through submitFollow with Type fixed to "1"; the view's getStatus value
        // is sent as StationId and getLeaseNo as DeviceGroupSN.
        params.put("Type", "1");
        params.put("StationId", getView().getStatus());
        params.put("DeviceGroupSN", getView().getLeaseNo());
        ((LeaseFollowView) getModel()).submitFollow(params, RequestUtils.getToken(),
                new NetCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean entity) {
                        if (getView() != null) {
                            getView().hideProgress();
                            getView().showSubmitResult(entity);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getView() != null) {
                            getView().hideProgress();
                            ToastUtils.show(mContext, msg);
                        }
                    }
                });
    }

    public void loadFollowDetail() {
        getView().showProgress();
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        // The view's getRemark value is sent as DeviceGroupId and getStatus as StationId, the same
        // StationId source as cancelOrder.
        params.put("DeviceGroupId", getView().getRemark());
        params.put("StationId", getView().getStatus());
        ((LeaseFollowView) getModel()).loadFollowDetail(params, RequestUtils.getToken(),
                new NetCallback<BoxDetailBean>() {
                    @Override
                    public void onSuccess(BoxDetailBean entity) {
                        if (getView() != null) {
                            getView().showFollowDetail(entity);
                            getView().hideProgress();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getView() != null) {
                            getView().hideProgress();
                            ToastUtils.show(mContext, msg);
                        }
                    }
                });
    }

    /**
     * Unlike the other two calls, the whole parameter map comes from the view through
     * getRequestParams, with no base params added here.
     */
    public void submitOrder() {
        getView().showProgress();
        ((LeaseFollowView) getModel()).loadLeaseOrder(getView().getRequestParams(), RequestUtils.getToken(),
                new NetCallback<LeaseOrderInfo>() {
                    @Override
                    public void onSuccess(LeaseOrderInfo entity) {
                        if (getView() != null) {
                            getView().hideProgress();
                            // Both outcomes end in showLeaseOrder: success passes the order with a
                            // null message and failure a null order with the error text, so the
                            // view tells them apart by which argument is null.
                            getView().showLeaseOrder(entity, null);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getView() != null) {
                            getView().hideProgress();
                            getView().showLeaseOrder(null, msg);
                        }
                    }
                });
    }
}
