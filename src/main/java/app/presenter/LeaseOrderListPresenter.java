/*
 * Loads one page of lease orders. It adds the view's page index and page size to the base
 * parameters, fetches with the stored token, and hands the resulting list to the view.
 */
package app.presenter;

import android.content.Context;

import app.api.LeaseOrderListModel;
import app.api.LeaseOrderListView;
import app.courier.remote.LeaseListRepository;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

public class LeaseOrderListPresenter extends BasePresenter<LeaseOrderListView, LeaseOrderListModel> {
    public LeaseOrderListPresenter(Context context) {
        super(context);
    }

    @Override
    public LeaseOrderListModel createModel() {
        return new LeaseListRepository(mContext);
    }

    public void loadLeaseOrders() {
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        params.put("Page", getView().getPageIndex() + "");
        // The page size value is sent under the key "Type".
        params.put("Type", getView().getPageSize() + "");
        // The callbacks only check that the view is not null. On error a toast is shown and
        // showLeaseOrders receives null, so the view has to accept a null list.
        getModel().fetchLeaseOrders(params, RequestUtils.getToken(), new NetCallback<List<LeaseOrderBean>>() {
            @Override
            public void onSuccess(List<LeaseOrderBean> pageInfo) {
                if (getView() != null)
                    getView().showLeaseOrders(pageInfo);
            }

            @Override
            public void onError(int code, String error) {
                if (getView() != null) {
                    ToastUtils.show(mContext, error);
                    // No orders come with an error; the refresh or load more still ends.
                    getView().showLeaseOrders(null);
                }
            }
        });
    }
}
