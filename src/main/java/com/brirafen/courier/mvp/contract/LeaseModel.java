/*
 * Declares two lease requests that take a parameter map and a session token; they answer through
 * NetCallback rather than ResultCallback, with the order wrapped in HttpResponse and the cancel
 * result as a ResponseBooleanBean.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.dynetlib.bean.base.HttpResponse;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface LeaseModel extends BaseModel {
    void requestLeaseOrder(Map<String, String> params, String token, NetCallback<HttpResponse<LeaseOrderBean>> callback);

    void cancelLease(Map<String, String> params, String token, NetCallback<ResponseBooleanBean> callback);
}
