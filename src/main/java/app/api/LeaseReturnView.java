/*
 * View for returning a lease. Its getters supply the contact phone, return code and lease order,
 * and it receives the order info, the return result and a completion signal through
 * onReturnFinished.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

public interface LeaseReturnView extends BaseView {
    String getContactPhone();

    LeaseOrderBean getLeaseOrder();

    String getReturnCode();

    void hideProgress();

    void onReturnFinished();

    void showLeaseOrderInfo(LeaseOrderBean leaseOrder, String leaseNo);

    void showReturnResult(ResponseBooleanBean result);
}
