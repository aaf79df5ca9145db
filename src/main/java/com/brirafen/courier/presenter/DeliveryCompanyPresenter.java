/*
 * Supplies courier-company lists and express-number lookups to a CompanyView. loadCompanies
 * chooses one of two model requests, and both end in showCompanies or showLoadFailed. The express
 * lookup goes through the ExpressModel singleton rather than the presenter's own model. The scan
 * method feeds a scanned code into showCompanyName. Network and scan results reach the view only
 * while it is active or non-null.
 */
package com.brirafen.courier.presenter;

import android.app.Activity;
import android.content.Context;

import app.courier.core.util.AppSoundManager;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.mvp.contract.CompanyModel;
import com.brirafen.courier.mvp.contract.CompanyView;
import com.brirafen.courier.company.model.CompanyListModel;
import com.brirafen.courier.company.model.ExpressModel;
import com.brirafen.couriers.bean.CompanyBean;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

public class DeliveryCompanyPresenter extends
        BasePresenter<CompanyView,CompanyModel> {

    public DeliveryCompanyPresenter(Context context) {
        super(context);
    }

    /**
     * 获取model
     */
    @Override
    public CompanyModel createModel() {
        return new CompanyListModel(context);
    }

    /**
     * 加载所有物流
     */
    public void loadCompanies(boolean isMatchExpressInputData, String expressInputData) {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        if (isMatchExpressInputData) {
            params.put("DeviceSn",expressInputData );
            getModel().requestCompanyNames(params, new ResultCallback<List<CompanyBean>>() {
                @Override
                public void onSuccess(List<CompanyBean> companyBeans) {
                    if(isViewActive()){
                        getView().showCompanies(companyBeans);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if(isViewActive()){
                        getView().showLoadFailed();
                    }
                }
            });
            // Without this return, the full-list request would also fire and both callbacks would
            // call showCompanies.
            return;
        }
        getModel().requestCompanies(params, new ResultCallback<List<CompanyBean>>() {
            @Override
            public void onSuccess(List<CompanyBean> companyBeans) {
                if(isViewActive()){
                    getView().showCompanies(companyBeans);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if(isViewActive()){
                    getView().showLoadFailed();
                }
            }
        });
    }

    /**
     * 判断单号
     * @param companyName
     */
    public void queryExpressAndPhone(String companyName, String company, String expressInputData) {
        // The view is read once and passed into queryExpress together with the context and all
        // three strings. The results still come back through getView(): success goes to
        // showExpressAndPhone, and failure goes to showResult(false, message).
        CompanyView companyView = getView();
        ExpressModel.getInstance().queryExpress(context, companyView, company, companyName, expressInputData, new ResultCallback<ExpressAndPhoneBean>() {
            @Override
            public void onSuccess(ExpressAndPhoneBean response) {
                if (getView() != null) {
                    getView().showExpressAndPhone(response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().showResult(false,errorMsg);
                }
            }
        });
    }
    /**
     * 扫描条码
     */
    public void scanCode() {
        // The cast requires the presenter to be built with an Activity context; any other Context
        // throws ClassCastException here.
        AppSoundManager.getInstance().startScan(((Activity) context),new AppSoundManager.ScanListener() {
            @Override
            public void onScanResult(String code) {
                if(isViewActive()){
                    getView().showCompanyName(code);
                }
            }

            @Override
            public void onScanError(String message) {
                // Scan errors are toasted without any view check.
                ToastUtils.show(context,message);
            }
        });
    }


}
