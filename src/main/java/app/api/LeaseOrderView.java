/*
 * View contract that supplies request parameters, the current order, box id, code, remark and
 * phone. It shows the loaded order with a code, box details and action results, and toggles
 * loading.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.BoxDetailBean;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.Map;

public interface LeaseOrderView extends BaseView {

    Map<String, String> getRequestParams();

    LeaseOrderInfo getCurrentLeaseOrder();

    String getBoxId();

    String getCode();

    String getRemark();

    String getPhone();

    void showLeaseOrder(LeaseOrderInfo leaseOrderInfo, String code);

    void showBoxDetail(BoxDetailBean boxDetailBean);

    void onActionResult(ResponseBooleanBean responseBooleanBean);

    void showLoading();

    void hideLoading();
}
