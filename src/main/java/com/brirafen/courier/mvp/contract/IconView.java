/*
 * Declares an icon screen that supplies a position and an icon count, and receives icons tagged
 * with a position, server messages and loading-state changes.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.couriers.bean.IconBean;
import com.brirafen.couriers.bean.ServerMsgsBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface IconView extends BaseView {
    void showLoading();

    void hideLoading();

    void showIcons(int position, List<IconBean> icons);

    void showServerMsgs(ServerMsgsBean result);

    int getIconCount();

    int getPosition();
}
