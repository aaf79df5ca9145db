/*
 * View for a send screen that both shows results and supplies input. buildParams and
 * getRequestParams return the request maps the caller sends. The show methods receive cancel,
 * confirm, grid-out, send-order and company results.
 */
package app.api;

import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.bean.httpDeliverBean.CancelBean;
import com.brirafen.couriers.bean.httpDeliverBean.ConfirmBean;
import com.brirafen.couriers.bean.httpDeliverBean.GridOutBean2;
import com.brirafen.couriers.bean.httpDeliverBean.SendOrderBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface DeliverSendView extends BaseView {
    /**
     * Unlike getRequestParams, this takes a noPay flag that shapes the returned parameters.
     */
    Map<String, String> buildParams(boolean noPay);

    void hideProgress();

    void onError(int code, String msg);

    void onSendFinished();

    void refresh();

    Map<String, String> getRequestParams();

    void showCancel(CancelBean cancel);

    void showCompanies(List<CompanyBean> companies);

    void showConfirm(ConfirmBean confirm);

    void showExpressPhone(ExpressAndPhoneBean expressAndPhoneBean);

    void showGridOut(GridOutBean2 gridOut);

    /**
     * Reports a pickup outcome as the express number, a code and an int status.
     */
    void showPickupResult(String expNo, String code, int status);

    void showProgress();

    void showSendOrder(SendOrderBean sendOrder);
}
