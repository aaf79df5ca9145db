/*
 * Drives an account screen: each public method reads its inputs from the AccountView, calls one
 * request on the company AccountModel, and routes the asynchronous result back to the view. Every
 * callback first checks getView() for null, so a result that arrives after the view is detached is
 * dropped. Calls that show a loading indicator hide it again on both success and error. Each model
 * call receives an empty string as its second argument.
 */
package com.brirafen.courier.presenter;

import android.accounts.Account;
import android.content.Context;
import android.util.Log;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.mvp.contract.AccountModel;
import com.brirafen.courier.mvp.contract.AccountView;
import com.google.gson.Gson;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.Map;

public class AccountPresenter extends BasePresenter<AccountView, AccountModel> {

    public AccountPresenter(Context context) {
        super(context);
    }

    /**
     * Returns the concrete model from the company.model package. It has the same simple name as
     * the contract interface, so it is written fully qualified.
     */
    @Override
    public AccountModel createModel() {
        return new com.brirafen.courier.company.model.AccountModel(context);
    }


    /**
     * The phone number must be non-empty and pass StringUtils.isMobileNo before anything is sent.
     * If it fails, only a toast appears: no loading indicator and no request.
     */
    public void sendVerifyCode() {
        String phone = getView().getAccountName();
        if (StringUtils.isNotEmpty(phone) && StringUtils.isMobileNo(phone)) {
            getView().showLoading();
            getView().refreshAccount();
            Map params = RequestUtils.getBaseParams(context);
            params.put("Phone", phone);
            // The empty-string concatenation turns the view's account type into text, so a type of
            // 2 is sent as "2".
            params.put("CheckCodeType", "" + getView().getAccountType());
            getModel().requestCheckCode(params, "", new ResultCallback<ResponseBooleanBean>() {
                @Override
                public void onSuccess(ResponseBooleanBean baseBean) {
                    // On success a fixed toast confirms the code was sent. Nothing from the
                    // response bean is read.
                    if (getView() != null) {
                        ToastUtils.show(context, "验证码已发送");
                        getView().hideLoading();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (getView() != null) {
                        ToastUtils.show(context, errorMsg);
                        getView().hideLoading();
                    }
                }
            });
        } else {
            ToastUtils.show(context, "请输入合法的手机号");
        }
    }

    /**
     * Takes the view's parameter map and adds the base parameters with putAll. When both maps hold
     * the same key, the base value wins.
     */
    public void register() {
        getView().showLoading();
        Map<String, String> requestParams = ((AccountView) getView()).getRequestParams();
        requestParams.putAll(RequestUtils.getBaseParams(context));
        // The server's Account result goes straight to showAccount. It is also logged as JSON
        // under the tag TGA.
        getModel().requestAccountInfo(requestParams, "", new ResultCallback<Account>() {
            @Override
            public void onSuccess(Account baseBean) {
                Log.e("TGA", new Gson().toJson(baseBean));
                if (getView() != null) {
                    getView().showAccount(baseBean);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtils.show(context, errorMsg);
                }
            }
        });
    }

    /**
     * Sends only the token from the view, with no base request parameters. The Account result is
     * shown the same way as in register.
     */
    public void queryAccount() {
        getView().showLoading();
        String authToken = getView().getAccountToken();
        getModel().requestAuthAccount(authToken, "", new ResultCallback<Account>() {
            @Override
            public void onSuccess(Account incomeResultBean) {
                Log.e("TGA", new Gson().toJson(incomeResultBean));
                if (getView() != null) {
                    getView().showAccount(incomeResultBean);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtils.show(context, errorMsg);
                }
            }
        });
    }

    /**
     * Merges parameters the same way as register, so base values override the view's values on
     * shared keys. It calls bindAccount and hands the boolean response to showResult.
     */
    public void updateAccount() {
        getView().showLoading();
        Map<String, String> requestParams = ((AccountView) getView()).getRequestParams();
        requestParams.putAll(RequestUtils.getBaseParams(context));
        getModel().bindAccount(requestParams, "", new ResultCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean baseBean) {
                if (getView() != null) {
                    getView().showResult(baseBean);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtils.show(context, errorMsg);
                }
            }
        });
    }
}
