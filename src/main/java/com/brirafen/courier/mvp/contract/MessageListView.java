/*
 * Declares a message list screen that supplies query parameters and its current messages, and
 * receives a new list, loading changes and refresh requests.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.db.bean.MessageBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface MessageListView extends BaseView {
    void showLoading();

    void hideLoading();

    Map<String, String> getQueryParams();

    void showMessages(List<MessageBean> messages);

    void refreshList();

    List<MessageBean> getMessages();
}
