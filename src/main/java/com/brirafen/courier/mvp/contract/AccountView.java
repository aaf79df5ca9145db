/*
 * Declares what an account screen supplies (type, token, name and request parameters) and the
 * callbacks through which it shows the Account, a loading state, a boolean result or a refresh.
 */
package com.brirafen.courier.mvp.contract;

import android.accounts.Account;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.Map;

public interface AccountView extends BaseView {
    int getAccountType();

    String getAccountToken();

    String getAccountName();

    Map<String, String> getRequestParams();

    void showAccount(Account data);

    void showLoading();

    void hideLoading();

    void showResult(ResponseBooleanBean booleanBean);

    void refreshAccount();
}
