/*
 * Declares how a screen shows the loading state and a VersionBean.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.db.bean.VersionBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

public interface VersionView  extends BaseView {
    void showLoading();
    void hideLoading();
    void showVersion(VersionBean version);
}
