package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.db.entity.UserInfo;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

public interface LoginView extends BaseView {
    String getAccount();

    String getPassword();

    void showUserInfo(UserInfo loginData);

    /**
     * Takes a mobile number to fill the account field.
     */
    void setAccount(String mobile);
}
