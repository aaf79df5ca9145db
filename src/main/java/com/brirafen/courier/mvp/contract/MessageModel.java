/*
 * Declares fetching messages with parameters and a session token, and submitting a list of
 * MessageBean with parameters but no token argument, each through a ResultCallback.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface MessageModel extends BaseModel {
    void requestMessages(Map<String, String> params, String token, ResultCallback<List<MessageBean>> callback);

    void submitMessages(Map<String, String> params, List<MessageBean> messages, ResultCallback<ResponseBooleanBean> callback);
}
