/*
 * View contract that supplies three parameter maps, a code and a phone to the tenant flow. It
 * shows the confirmation, verification, box login, action results, grid-out data and tenant
 * detail, and toggles loading.
 */
package app.api;

import com.brirafen.courier.db.bean.ConfirmTeBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.couriers.bean.BoxLoginBean;
import com.brirafen.couriers.bean.GridOutBean;
import com.brirafen.couriers.bean.TenantDetailBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.Map;

public interface TenantView extends BaseView {
    Map<String, String> getRequestParams();

    Map<String, String> getParams2();

    Map<String, String> getExtraParams();

    void showConfirmTe(ConfirmTeBean confirmTeBean);

    void showVerification(VerificationBean verificationBean);

    String getCode();

    String getPhone();

    void showBoxLogin(BoxLoginBean boxLoginBean);

    void onActionResult(ResponseBooleanBean responseBooleanBean);

    void showGridOut(GridOutBean gridOutBean);

    void showLoading();

    void hideLoading();

    void showTenantDetail(TenantDetailBean detailBean);
}
