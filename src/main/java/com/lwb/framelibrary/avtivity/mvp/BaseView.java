package com.lwb.framelibrary.avtivity.mvp;

/**
 * A screen that a presenter drives. The request fields (platform, time stamp, terminal, app type and
 * version) are read from the view when a request's common parameters are built.
 */
public interface BaseView {
    void showLoading(String message);

    void hideLoading();

    void showMessage(int code, String message);

    String getPlatform();

    String getTimestamp();

    String getTerminalType();

    String getAppType();

    String getAppVersion();
}
