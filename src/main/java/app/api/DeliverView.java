/*
 * Model contract behind the deliver screen. Each load method takes a request parameter map and
 * delivers its typed result through a NetCallback, covering cancel, companies, confirm, exit,
 * grid-out and send-order requests. Most of these bean types match the show methods of
 * DeliverSendView.
 */
package app.api;

import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.bean.httpDeliverBean.CancelBean;
import com.brirafen.couriers.bean.httpDeliverBean.ConfirmBean;
import com.brirafen.couriers.bean.httpDeliverBean.ExitBean;
import com.brirafen.couriers.bean.httpDeliverBean.GridOutBean2;
import com.brirafen.couriers.bean.httpDeliverBean.SendOrderBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface DeliverView extends BaseModel {
    void loadCancel(Map<String, String> map, NetCallback<CancelBean> netCallback);

    void loadCompanies(Map<String, String> map, NetCallback<List<CompanyBean>> netCallback);

    void loadConfirm(Map<String, String> map, NetCallback<ConfirmBean> netCallback);

    /**
     * ExitBean is the one result here with no matching show method on DeliverSendView.
     */
    void loadExit(Map<String, String> map, NetCallback<ExitBean> netCallback);

    void loadGridOut(Map<String, String> map, NetCallback<GridOutBean2> netCallback);

    void loadSendOrder(Map<String, String> map, NetCallback<SendOrderBean> netCallback);
}
