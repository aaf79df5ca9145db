/*
 * Fetches the list of lease orders. The map and json become one request body, getLeaseOrders on
 * the account API is called, and unwrapResponse yields a List of LeaseOrderBean that goes to the
 * callback. Any error is passed on unchanged.
 */
package app.courier.remote;

import android.content.Context;

import app.api.LeaseOrderListModel;

import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LeaseListRepository extends BaseModelImpl implements LeaseOrderListModel {

    public LeaseListRepository(Context context) {
        super(context);
    }

    @Override
    public void fetchLeaseOrders(Map<String, String> parmater, String json, NetCallback<List<LeaseOrderBean>> callback) {
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        // The list is forwarded as received, so which orders it holds is decided only by the map
        // and json the caller sends.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().getLeaseOrders(requestBody)).subscribe(new ResponseCallback<List<LeaseOrderBean>>() {
            @Override
            public void onSuccess(List<LeaseOrderBean> leaseOrderBeans) {
                callback.onSuccess(leaseOrderBeans);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });
    }

    /**
     * No state is kept, so there is nothing to clear.
     */
    @Override
    public void onDestroy() {

    }
}
