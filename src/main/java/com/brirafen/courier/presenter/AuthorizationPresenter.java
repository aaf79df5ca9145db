/*
 * Loads, disables and deletes one authorized merchant, identified by its AuthorizedId. Each method
 * adds that id to the base request parameters from RequestUtils and passes the current token from
 * RequestUtils.getToken to the AuthModel. Results reach the view only while isViewActive() is
 * true. Only loading the info shows and hides a loading indicator. Disable and delete report
 * success through their own view methods, and on failure they replace the server's message with a
 * fixed toast.
 */
package com.brirafen.courier.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.AuthorizationInfoBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.mvp.contract.AuthorizationModel;
import com.brirafen.courier.mvp.contract.AuthorizationView;
import com.brirafen.courier.company.model.AuthModel;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.Map;

public class AuthorizationPresenter extends BasePresenter<AuthorizationView, AuthorizationModel> {

    public AuthorizationPresenter(Context context) {
        super(context);
    }

    @Override
    public AuthorizationModel createModel() {
        return new AuthModel(context);
    }

    /**
     * Shows loading with an empty message. On both outcomes the indicator is hidden before the
     * info or the error toast is shown.
     */
    public void loadAuthorizationInfo(String authorizedId) {
        getView().showLoading("");
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("AuthorizedId", authorizedId);
        getModel().getAuthorizationInfo(params, RequestUtils.getToken(), new ResultCallback<AuthorizationInfoBean>() {
            @Override
            public void onSuccess(AuthorizationInfoBean authorizationInfoBean) {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showAuthorizationInfo(authorizationInfoBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewActive()) {
                    getView().hideLoading();
                    ToastUtils.show(context,errorMsg);
                }
            }
        });
    }

    /**
     * 禁用此商户
     */
    public void disableAuthorization(String authorizedId) {
        // No loading indicator is shown here. The request carries only the base parameters and the
        // id; no target state is included.
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("AuthorizedId", authorizedId);
        getModel().updateAuthorization(params, RequestUtils.getToken(), new ResultCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean baseBean) {
                if (isViewActive()) {
                    getView().showUpdateResult(baseBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The server's errorMsg is discarded and a fixed failure text is shown instead.
                if (isViewActive()) {
                    ToastUtils.show(context,"停用商户失败");
                }
            }
        });
    }

    /**
     * Mirrors disableAuthorization but calls deleteAuthorization. Success goes to showDeleteResult
     * and any error becomes a fixed toast.
     */
    public void deleteAuthorization(String authorizedId) {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("AuthorizedId", authorizedId);
        getModel().deleteAuthorization(params, RequestUtils.getToken(), new ResultCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean baseBean) {
                if (isViewActive()) {
                    getView().showDeleteResult(baseBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewActive()) {
                    ToastUtils.show(context,"删除商户信息失败");
                }
            }
        });
    }

}
