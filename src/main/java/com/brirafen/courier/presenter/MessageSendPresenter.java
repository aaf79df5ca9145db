/*
 * Submits the messages held by the message view and clears the view when the server accepts them.
 * The parameters and the message list are both read from the view at call time and passed to the
 * MessageModel. The outcome reaches the user either as the view's empty state or as a toast.
 */
package com.brirafen.courier.presenter;

import android.content.Context;

import app.courier.core.util.ToastUtils;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.mvp.contract.MessageModel;
import com.brirafen.courier.mvp.contract.MessageView;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 消息发送
 */
public class MessageSendPresenter extends BasePresenter<MessageView, MessageModel> {

    public MessageSendPresenter(Context context) {
        super(context);
    }

    @Override
    public MessageModel createModel() {
        return new com.brirafen.courier.company.model.MessageModel(mContext);
    }


    /**
     * The view must be attached when this is called, because its getters are used without a null
     * check.
     */
    public void sendMessages() {
        Map<String, String> map = getView().getQueryParams();
        List<MessageBean> messages = getView().getMessages();
        ((MessageModel) getModel()).submitMessages(map, messages, new ResultCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean response) {
                // On a true result the view shows its empty state. Otherwise a send-failure toast
                // appears.
                if (response.isExcuteResult()) {
                    if (getView() != null) {
                        getView().showEmpty();
                    }
                } else {
                    ToastUtils.show(mContext, "发送失败");
                }
            }

            @Override
            public void onError(int erroCode, String message) {
                // Every error shows the same fixed server-error toast, whatever its code or
                // message.
                ToastUtils.show(mContext, "服务器异常");
            }
        });

    }
}
