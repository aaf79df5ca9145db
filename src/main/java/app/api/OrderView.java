/*
 * View contract for the order screen. It exposes the page index and phone, receives two kinds of
 * server result, and shows unfinished orders, grid-out data, companies and message dialogs. It can
 * also refresh and toggle loading.
 */
package app.api;

import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.couriers.bean.CmdBean.ServerResultChild;
import com.brirafen.couriers.bean.GridOutBean;
import com.brirafen.couriers.bean.NoFinsihOrderBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface OrderView extends BaseView {

    void showLoading();

    void hideLoading();

    int getPageIndex();

    void onServerResult(ServerResultChild s);

    void onServerResult2(ServerResultChild s);

    String getPhone();

    void refresh();

    void showNoFinishOrder(NoFinsihOrderBean noFinishOrderBean);

    void showGridOut(GridOutBean gridOutBean);

    void showMessageDialog(int code, String error);

    void showCompanies(List<ExpressCompany> companies);
}
