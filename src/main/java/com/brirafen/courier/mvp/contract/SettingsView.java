/*
 * Declares a form that supplies a mobile number, a verify code and a nickname, with a completion
 * callback.
 */
package com.brirafen.courier.mvp.contract;

import com.lwb.framelibrary.avtivity.mvp.BaseView;

public interface SettingsView extends BaseView {
    String getMobile();

    String getVerifyCode();

    String getNickname();

    void onRegisterDone();
}
