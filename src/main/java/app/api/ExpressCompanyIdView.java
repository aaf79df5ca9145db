/*
 * View that supplies the chosen company ids through getCompanyIds, displays ExpressCompany lists
 * with progress indicators, and shows the outcome of saving as a ResponseBooleanBean.
 */
package app.api;

import com.brirafen.courier.db.bean.ExpressCompanyId;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface ExpressCompanyIdView extends BaseView {
    List<ExpressCompanyId> getCompanyIds();

    void hideProgress();

    void showCompanies(List<ExpressCompany> companies);

    void showProgress();

    void showSaveResult(ResponseBooleanBean result);
}
