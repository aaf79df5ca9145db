/*
 * Declares a message screen that supplies query parameters and its messages and can show an empty
 * state.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.db.bean.MessageBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface MessageView extends BaseView {
    Map<String, String> getQueryParams();

    List<MessageBean> getMessages();

    void showEmpty();
}
