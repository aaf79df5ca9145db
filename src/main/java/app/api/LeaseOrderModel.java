/*
 * Model contract for a single lease order: it fetches the order by parameters or by id, fetches a
 * box's detail and submits a lease action. Every call takes a token and reports through a
 * NetCallback.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.BoxDetailBean;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface LeaseOrderModel extends BaseModel {
    void fetchLeaseOrder(Map<String, String> params, String token, NetCallback<LeaseOrderInfo> callback);

    void fetchBoxDetail(Map<String, String> params, String token, NetCallback<BoxDetailBean> callback);

    void submitLeaseAction(Map<String, String> params, String token, NetCallback<ResponseBooleanBean> callback);

    void fetchLeaseOrderById(String token, String id, NetCallback<LeaseOrderInfo> callback);
}
