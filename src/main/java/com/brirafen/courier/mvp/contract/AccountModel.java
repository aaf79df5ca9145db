/*
 * Declares the data side of account binding as five calls that return nothing and hand their
 * outcome to a ResultCallback: two yield an android.accounts.Account, three a ResponseBooleanBean.
 */
package com.brirafen.courier.mvp.contract;

import android.accounts.Account;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface AccountModel extends BaseModel {
    /**
     * The only call here that takes an auth token and type instead of a parameter map plus session
     * token.
     */
    void requestAuthAccount(String authToken, String type, ResultCallback<Account> callback);

    void requestAccountInfo(Map<String, String> params, String token, ResultCallback<Account> callback);

    void bindAccount(Map<String, String> params, String token, ResultCallback<ResponseBooleanBean> callback);

    void unbindAccount(Map<String, String> params, String token, ResultCallback<ResponseBooleanBean> callback);

    void requestCheckCode(Map<String, String> params, String token, ResultCallback<ResponseBooleanBean> callback);
}
