package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

public interface LeaseView extends BaseView {
    void finishRefresh();

    /**
     * A message string arrives together with the lease order.
     */
    void showLeaseOrder(LeaseOrderBean leaseOrderBean, String msgLease);

    /**
     * The station id of the order and the lease number are separate values, both supplied by the
     * view.
     */
    String getStationId();

    LeaseOrderBean getLeaseOrder();

    void showLeaseResult(ResponseBooleanBean leaseResult);

    String getLeaseNo();

    void refreshLease();
}
