/*
 * Declares the login screen's account and password inputs, its result and account-setting
 * callbacks, and default methods that read the device facts from android.os.Build, so implementers
 * need not supply those.
 */
package com.brirafen.courier.mvp.contract;

import android.os.Build;

import com.brirafen.courier.db.entity.UserInfo;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

public interface LoginView extends BaseView {
    String getAccount();

    String getPassword();

    void showUserInfo(UserInfo loginData);

    void setAccount(String mobile);

    /** The device facts that go with a login. */
    default String getDeviceSerial() {
        return Build.SERIAL;
    }

    default String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    default String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The channel is whatever getPlatform returns; no Build field is read for it.
     */
    default String getChannel() {
        return getPlatform();
    }
}
