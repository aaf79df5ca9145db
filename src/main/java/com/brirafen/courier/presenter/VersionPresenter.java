/*
 * Checks for a newer app version. It shows loading, sends the base request parameters without
 * PdaSn and TenantID and without a token to the company VersionModel, and passes the resulting
 * VersionBean to the view. Errors hide loading and are only logged, so the user sees no message.
 */
package com.brirafen.courier.presenter;

import android.content.Context;
import android.util.Log;

import app.courier.core.util.RequestUtils;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.VersionBean;
import com.brirafen.courier.mvp.contract.VersionModel;
import com.brirafen.courier.mvp.contract.VersionView;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.Map;

public class VersionPresenter extends BasePresenter<VersionView, VersionModel> {
    public VersionPresenter(Context context) {
        super(context);
    }

    /**
     * 获取model
     */
    @Override
    public VersionModel createModel() {
        return new com.brirafen.courier.company.model.VersionModel(context);
    }

    /**
     * 获取系统版本
     */
    public void checkAppVersion() {
        getView().showLoading();
        Map<String, String> baseParams = RequestUtils.getBaseParams(context);
        // Only these two keys are dropped before the request. If a key is absent, remove does
        // nothing.
        baseParams.remove("PdaSn");
        baseParams.remove("TenantID");
        getModel().checkVersion(baseParams, new ResultCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                if(getView()!=null){
                    getView().hideLoading();
                    getView().showVersion(versionBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // No toast is shown on failure. The error goes to the log under the tag TGA.
                if(getView()!=null){
                    getView().hideLoading();
                    Log.e("TGA",errorCode+"-getAppVersion-"+errorMsg);
                }
            }
        });
    }
}
