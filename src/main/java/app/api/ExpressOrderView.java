/*
 * View for an express order screen that shows order lists, JiJianBean lists and companies, and
 * reports its current order count back to the caller through getOrderCount.
 */
package app.api;

import com.brirafen.courier.db.bean.ExpressOrderBean;
import com.brirafen.courier.db.bean.JiJianBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface ExpressOrderView extends BaseView {
    void hideProgress();

    int getOrderCount();

    void showCompanies(List<ExpressCompany> companies);

    void showJiJianList(List<JiJianBean> jiJianBeans);

    void showOrders(List<ExpressOrderBean> orders);

    void showProgress();
}
