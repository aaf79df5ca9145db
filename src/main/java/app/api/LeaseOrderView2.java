/*
 * Model contract for a lease order keyed by lease number. The detail load wraps LeaseOrderBean in
 * HttpResponse, so the callback receives the whole response envelope, while submission yields a
 * ResponseBooleanBean.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.dynetlib.bean.base.HttpResponse;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface LeaseOrderView2 extends BaseModel {
    void loadLeaseOrderDetail(Map<String, String> map, String leaseNo, NetCallback<HttpResponse<LeaseOrderBean>> netCallback);

    void submitLeaseOrder(Map<String, String> map, String leaseNo, NetCallback<ResponseBooleanBean> netCallback);
}
