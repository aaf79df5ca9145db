/*
 * View contract that supplies the page index and page size for paging and shows the loaded lease
 * orders.
 */
package app.api;

import com.brirafen.couriers.bean.LeaseOrderBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface LeaseOrderListView extends BaseView {
    int getPageIndex();

    int getPageSize();

    void showLeaseOrders(List<LeaseOrderBean> leaseOrderBeans);
}
