/*
 * View that supplies request parameters and its current messages through getters, and displays
 * loaded messages with progress and refresh hooks.
 */
package app.api;

import com.brirafen.courier.db.bean.MessageBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface MessageView extends BaseView {
    Map<String, String> getRequestParams();

    List<MessageBean> getMessages();

    void hideProgress();

    void onRefresh();

    void showMessages(List<MessageBean> messages);

    void showProgress();
}
