/*
 * Model contract that fetches a list of lease orders from request parameters and a token and
 * reports through a NetCallback.
 */
package app.api;

import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface LeaseOrderListModel extends BaseModel {
    void fetchLeaseOrders(Map<String, String> params, String token, NetCallback<List<LeaseOrderBean>> callback);
}
