/*
 * Handles a lease-return screen: it loads one lease order's detail and submits the amount for that
 * order, both through a LeaseOrderRepository with the token from RequestUtils. Each call notifies
 * the view through onReturnFinished before sending. Every reply hides progress, then shows the
 * data or toasts the error text, but only if a view is still attached.
 */
package app.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import app.api.LeaseOrderView2;
import app.api.LeaseReturnView;
import app.courier.remote.LeaseOrderRepository;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.dynetlib.bean.base.HttpResponse;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.Map;

public class LeaseOrderPresenter extends BasePresenter<LeaseReturnView, LeaseOrderView2> {

    public LeaseOrderPresenter(Context context) {
        super(context);
    }

    @Override
    public LeaseOrderView2 createModel() {
        return new LeaseOrderRepository(mContext);
    }

    public void loadOrderDetail() {
        getView().onReturnFinished();
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        // The value from the view's getContactPhone is what is sent as OrderId.
        params.put("OrderId", getView().getContactPhone());
        ((LeaseOrderView2) getModel()).loadLeaseOrderDetail(params, RequestUtils.getToken(),
                new NetCallback<HttpResponse<LeaseOrderBean>>() {
                    @Override
                    public void onSuccess(HttpResponse<LeaseOrderBean> entity) {
                        if (getView() != null) {
                            getView().hideProgress();
                            // Only the payload and the response time from the HttpResponse wrapper
                            // reach the view; the wrapper itself does not.
                            getView().showLeaseOrderInfo(entity.getData(), entity.getRespTime());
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


    public void submitAmount() {
        getView().onReturnFinished();
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        // getLeaseOrder must return a non-null order, as three fields are read from it for this
        // request.
        params.put("OrderId", getView().getLeaseOrder().getOrderId());
        // Concatenating with an empty string turns the amount and the serial into text, since the
        // parameter map holds only strings.
        params.put("Amount", getView().getLeaseOrder().getAmount() + "");
        params.put("DeviceGroupSN", getView().getLeaseOrder().getDeviceGroupSN() + "");
        // StationId comes from the view's return code.
        params.put("StationId", getView().getReturnCode());
        ((LeaseOrderView2) getModel()).submitLeaseOrder(params, RequestUtils.getToken(),
                new NetCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean entity) {
                        if (getView() != null) {
                            getView().hideProgress();
                            // The boolean response goes to the view unchanged; showReturnResult
                            // decides what success means.
                            getView().showReturnResult(entity);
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
}
