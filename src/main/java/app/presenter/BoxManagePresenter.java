/*
 * Backs a tenant and box management screen with six request methods. Each one shows loading, sends
 * parameters taken from the view or a tenant id together with the stored token, and then hides
 * loading. After that it shows the result or a toast. The request parameters come from different
 * view getters: getRequestParams, getParams2 and getExtraParams, plus the phone and code fields
 * used for grid-out. Two methods check only for a null view before touching it, while the rest use
 * isViewActive.
 */
package app.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import app.api.TenantModel;
import app.api.TenantView;
import app.courier.remote.CourierApiModel;

import com.brirafen.courier.db.bean.ConfirmTeBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.couriers.bean.BoxLoginBean;
import com.brirafen.couriers.bean.GridOutBean;
import com.brirafen.couriers.bean.TenantDetailBean;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.Map;

public class BoxManagePresenter extends BasePresenter<TenantView, TenantModel> {

    public BoxManagePresenter(Context context) {
        super(context);
    }

    @Override
    public TenantModel createModel() {
        return new CourierApiModel(context);
    }

    /**
     * Submits the view's general request parameters and hands the boolean result object back
     * through onActionResult.
     */
    public void confirmBoolean() {
        getView().showLoading();
        getModel().submitResult(getView().getRequestParams(), RequestUtils.getToken(), new ResultCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                // Here and in loginBox only a null view is ruled out. The other loaders in this
                // class use isViewActive().
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onActionResult(responseBooleanBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (getView() != null) {
                    ToastUtils.show(context, message);
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * Uses the view's phone value as the box serial and its code as the device type. Page is
     * always "1", so only the first page is ever requested.
     */
    public void loadGridOut() {
        getView().showLoading();
        Map<String, String> parmas = RequestUtils.getBaseParams(context);
        parmas.put("SmartBoxSn", getView().getPhone());
        parmas.put("DeviceType", getView().getCode());
        parmas.put("Page", "1");
        getModel().fetchGridOut(parmas, RequestUtils.getToken(), new ResultCallback<GridOutBean>() {
            @Override
            public void onSuccess(GridOutBean gridOutBean) {
                if (isViewActive()) {
                    getView().hideLoading();
                    // Each fetched grid-out result is marked overdue before it is shown, whatever
                    // the server returned.
                    gridOutBean.setOverdue(true);
                    getView().showGridOut(gridOutBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewActive()) {
                    getView().hideLoading();
                    ToastUtils.show(context, message);
                }
            }
        });
    }

    /**
     * Requests authorization data for one tenant id, sent as AuthorizedTenantId.
     */
    public void loadAuthorization(String tenantId) {
        getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("AuthorizedTenantId", tenantId);
        getModel().confirmTe(params, RequestUtils.getToken(), new ResultCallback<ConfirmTeBean>() {
            @Override
            public void onSuccess(ConfirmTeBean confirmTeBean) {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showConfirmTe(confirmTeBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewActive()) {
                    // The server's error message is replaced by a fixed text, and loadTenantDetail
                    // uses the same text.
                    ToastUtils.show(context, "授权信息获取失败");
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * Takes the same AuthorizedTenantId parameter as loadAuthorization but calls fetchTenantDetail
     * and returns a tenant detail bean.
     */
    public void loadTenantDetail(String tenantId) {
        getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("AuthorizedTenantId", tenantId);
        getModel().fetchTenantDetail(params, RequestUtils.getToken(), new ResultCallback<TenantDetailBean>() {
            @Override
            public void onSuccess(TenantDetailBean tenantDetailBean) {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showTenantDetail(tenantDetailBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewActive()) {
                    ToastUtils.show(context, "授权信息获取失败");
                    getView().hideLoading();
                }
            }
        });
    }

    public void loadVerificationCode() {
        getView().showLoading();
        // Sends getParams2(), a parameter set separate from the getRequestParams() that confirmBoolean
        // sends.
        getModel().verifyCode(((TenantView)getView()).getParams2(), RequestUtils.getToken(), new ResultCallback<VerificationBean>() {

            @Override
            public void onSuccess(VerificationBean verificationBean) {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showVerification(verificationBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewActive()) {
                    getView().hideLoading();
                    ToastUtils.show(context, message);
                }
            }
        });
    }

    /**
     * The login parameters come entirely from the view's getExtraParams. Only the stored token is
     * added here.
     */
    public void loginBox() {
        getView().showLoading();

        getModel().loginBox(((TenantView) getView()).getExtraParams(), RequestUtils.getToken(), new ResultCallback<BoxLoginBean>() {
            @Override
            public void onSuccess(BoxLoginBean boxLoginBean) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showBoxLogin(boxLoginBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (getView() != null) {
                    ToastUtils.show(context, message);
                    getView().hideLoading();
                }
            }
        });
    }
}
