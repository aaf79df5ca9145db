/*
 * View for a lease detail screen that feeds a submission through its getters for lease number,
 * order, remark, status and request parameters. It displays the lease order, its follow detail and
 * the submit result.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.BoxDetailBean;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.Map;

public interface LeaseDetailView extends BaseView {
    String getLeaseNo();

    LeaseOrderInfo getLeaseOrder();

    Map<String, String> getRequestParams();

    String getRemark();

    String getStatus();

    void hideProgress();

    void showFollowDetail(BoxDetailBean followDetail);

    void showLeaseOrder(LeaseOrderInfo leaseOrder, String leaseNo);

    void showProgress();

    void showSubmitResult(ResponseBooleanBean result);
}
