/*
 * Loads a lease order and submits it. Both calls use refreshLease and finishRefresh on the
 * LeaseView as their busy indicator. Both pass the base parameters and the current token to the
 * company LeaseModel through a NetCallback. finishRefresh runs on success and on error whenever
 * the view is still attached. submitLease needs getLeaseOrder() on the view to return an order,
 * because its fields supply the request.
 */
package com.brirafen.courier.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.courier.mvp.contract.LeaseModel;
import com.brirafen.courier.mvp.contract.LeaseView;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.dynetlib.bean.base.HttpResponse;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.Map;

public class LeaseOrderPresenter extends BasePresenter<LeaseView, LeaseModel> {

    public LeaseOrderPresenter(Context context) {
        super(context);
    }

    @Override
    public LeaseModel createModel() {
        return new com.brirafen.courier.company.model.LeaseModel(context);
    }

    public void loadOrderInfo() {
        getView().refreshLease();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("OrderId", getView().getLeaseNo());
        // The response arrives wrapped in HttpResponse. The view gets both the order data and the
        // server response time from that wrapper.
        getModel().requestLeaseOrder(params, RequestUtils.getToken(), new NetCallback<HttpResponse<LeaseOrderBean>>() {
            @Override
            public void onSuccess(HttpResponse<LeaseOrderBean> baseBean) {
                if (getView() != null) {
                    getView().finishRefresh();
                    getView().showLeaseOrder(baseBean.getData(), baseBean.getRespTime());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().finishRefresh();
                    ToastUtils.show(context, errorMsg);
                }
            }
        });
    }

    public void submitLease(){
        getView().refreshLease();
        Map params = RequestUtils.getBaseParams(context);
        // getLeaseOrder() is called once for each field. Amount and DeviceGroupSN are turned into
        // strings by concatenation with "".
        params.put("OrderId", getView().getLeaseOrder().getOrderId());
        params.put("Amount", getView().getLeaseOrder().getAmount()+"");
        params.put("DeviceGroupSN", getView().getLeaseOrder().getDeviceGroupSN()+"");
        params.put("StationId", getView().getStationId());
        // The filled parameters go to the model's cancelLease method, and its boolean result goes
        // to showLeaseResult.
        getModel().cancelLease(params, RequestUtils.getToken(), new NetCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean baseBean) {
                if (getView() != null) {
                    getView().finishRefresh();
                    getView().showLeaseResult(baseBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().finishRefresh();
                    ToastUtils.show(context, errorMsg);
                }
            }
        });
    }
}
