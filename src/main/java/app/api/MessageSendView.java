/*
 * Model contract for messages. Loading takes a parameter map and a JSON string and returns a
 * MessageBean list; sending takes the map and the messages and returns a ResponseBooleanBean. Both
 * report through ResultCallback.
 */
package app.api;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface MessageSendView extends BaseModel {
    void loadMessages(Map<String, String> map, String json, ResultCallback<List<MessageBean>> resultCallback);

    void sendMessages(Map<String, String> map, List<MessageBean> messages, ResultCallback<ResponseBooleanBean> resultCallback);
}
