/*
 * Model contract for lease follow-up. Every call takes a parameter map and a lease number and
 * answers through a NetCallback, either loading the follow detail or lease order, or submitting a
 * follow that returns a ResponseBooleanBean.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.BoxDetailBean;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface LeaseFollowView extends BaseModel {
    void loadFollowDetail(Map<String, String> params, String leaseNo, NetCallback<BoxDetailBean> callback);

    void loadLeaseOrder(Map<String, String> params, String leaseNo, NetCallback<LeaseOrderInfo> callback);

    void submitFollow(Map<String, String> params, String leaseNo, NetCallback<ResponseBooleanBean> callback);
}
