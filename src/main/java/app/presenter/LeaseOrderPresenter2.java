/*
 * Handles lease orders for a locker group in four ways: fetching an order by the view's parameter
 * map, fetching it by the view's code, loading the box detail, and cancelling the current order.
 * Each call shows the view's loading state and sends its request with the stored token; if the
 * view is still attached, both callbacks hide loading again. The two order lookups report both
 * outcomes through showLeaseOrder, while box detail and cancellation send failures to a toast. The
 * view supplies all inputs, so it must be attached when any method starts.
 */
package app.presenter;

import android.content.Context;

import app.api.LeaseOrderModel;
import app.api.LeaseOrderView;
import app.courier.remote.BoxRepository;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.BoxDetailBean;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.Map;

public class LeaseOrderPresenter2 extends BasePresenter<LeaseOrderView, LeaseOrderModel> {


    public LeaseOrderPresenter2(Context context) {
        super(context);
    }

    @Override
    public LeaseOrderModel createModel() {
        return new BoxRepository(mContext);
    }

    /**
     * Looks the order up with the view's own parameter map. On success showLeaseOrder gets the
     * order and a null message; on failure it gets a null order and the error text, so the view
     * tells the two cases apart by which argument is null.
     */
    public void submitCountOrder() {
        getView().showLoading();
        getModel().fetchLeaseOrder(getView().getRequestParams(), RequestUtils.getToken(), new NetCallback<LeaseOrderInfo>() {
            @Override
            public void onSuccess(LeaseOrderInfo leaseOrderInfo) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showLeaseOrder(leaseOrderInfo, null);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showLeaseOrder(null, error);
                }
            }
        });
    }

    /**
     * Same result contract as submitCountOrder, but the order is looked up by
     * getView().getCode().
     */
    public void submitCellOrder() {
        getView().showLoading();
        getModel().fetchLeaseOrderById(getView().getCode(), RequestUtils.getToken(), new NetCallback<LeaseOrderInfo>() {
            @Override
            public void onSuccess(LeaseOrderInfo leaseOrderInfo) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showLeaseOrder(leaseOrderInfo, null);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showLeaseOrder(null, error);
                }
            }
        });
    }


    /**
     * DeviceGroupId comes from getPhone() and StationId from getRemark(). Failures go to a toast,
     * not to the view.
     */
    public void loadBoxDetail() {
        getView().showLoading();
        Map<String, String> map = RequestUtils.getBaseParams(mContext);
        map.put("DeviceGroupId", getView().getPhone());
        map.put("StationId", getView().getRemark());
        getModel().fetchBoxDetail(map, RequestUtils.getToken(), new NetCallback<BoxDetailBean>() {
            @Override
            public void onSuccess(BoxDetailBean boxDetailBean) {
                if (getView() != null) {
                    // The detail is handed to the view before the loading state is hidden.
                    getView().showBoxDetail(boxDetailBean);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtils.show(mContext, error);
                }
            }
        });
    }

    /**
     * Sends a lease action of Type "1" for the current order. getCurrentLeaseOrder() must return
     * an order, because its id is read before the request is sent. StationId comes from
     * getRemark() and DeviceGroupSN from getBoxId().
     */
    public void cancelLeaseOrder() {
        getView().showLoading();
        Map<String, String> map = RequestUtils.getBaseParams(mContext);
        map.put("OrderId", getView().getCurrentLeaseOrder().getOrderId());
        map.put("Type", "1");
        map.put("StationId", getView().getRemark());
        map.put("DeviceGroupSN", getView().getBoxId());
        getModel().submitLeaseAction(map, RequestUtils.getToken(), new NetCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                if (getView() != null) {
                    getView().hideLoading();
                    // The success body is passed to onActionResult as it is, so it is up to the
                    // view to read whether the server accepted the action.
                    getView().onActionResult(responseBooleanBean);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtils.show(mContext, error);
                }
            }
        });
    }
}
