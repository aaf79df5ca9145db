/*
 * Model contract for the tenant flow: confirm, submit a result, log in to a box, verify a code,
 * fetch grid-out data and fetch tenant detail. Each call answers through a ResultCallback typed to
 * its bean.
 */
package app.api;

import com.brirafen.courier.db.bean.ConfirmTeBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.couriers.bean.BoxLoginBean;
import com.brirafen.couriers.bean.GridOutBean;
import com.brirafen.couriers.bean.TenantDetailBean;
import com.brirafen.courier.callback.ResultCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface TenantModel extends BaseModel {
    void confirmTe(Map<String, String> params, String token, ResultCallback<ConfirmTeBean> boxNo);

    void submitResult(Map<String, String> params, String token, ResultCallback<ResponseBooleanBean> params1);

    void loginBox(Map<String, String> params, String token, ResultCallback<BoxLoginBean> login);

    /**
     * The second argument here is an express value, not a token.
     */
    void verifyCode(Map<String, String> params, String express, ResultCallback<VerificationBean> callback);

    void fetchGridOut(Map<String, String> params, String token, ResultCallback<GridOutBean> callback);

    void fetchTenantDetail(Map<String, String> params, String token, ResultCallback<TenantDetailBean> callback);
}
