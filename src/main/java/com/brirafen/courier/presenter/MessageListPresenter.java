/*
 * Loads pages of message records for the message list view and submits messages for sending.
 * loadMessages builds a query from a keyword and a page number, shows a loading state and fills
 * the view with the result. sendMessages reads its parameters and message list from the view and
 * asks the view to refresh when the server accepts them. Both requests go through the
 * MessageModel, and failures are reported as toasts.
 */
package com.brirafen.courier.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.mvp.contract.MessageListView;
import com.brirafen.courier.mvp.contract.MessageModel;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 消息记录展示
 */
public class MessageListPresenter extends BasePresenter<MessageListView, MessageModel> {

    public MessageListPresenter(Context context) {
        super(context);
    }

    @Override
    public MessageModel createModel() {
        return new com.brirafen.courier.company.model.MessageModel(mContext);
    }

    /**
     * SmsSendStatus and ExpressInType are fixed at -1, and the page is sent as a string; for
     * example, page 2 becomes "2".
     */
    public void loadMessages(String keyWegith, int page) {
        getView().showLoading();
        Map<String, String> map = RequestUtils.getBaseParams(mContext);
        map.put("Keyword", keyWegith);
        map.put("SmsSendStatus", "-1");
        map.put("ExpressInType", "-1");
        map.put("Page", page + "");
        ((MessageModel) getModel()).requestMessages(map, RequestUtils.getToken(), new ResultCallback<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> response) {
                // The view is checked again because the callback can arrive after the view has
                // detached. Without a view, the result is dropped.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMessages(response);
                }
            }

            @Override
            public void onError(int erroCode, String message) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtils.show(mContext, message);
                }
            }
        });
    }

    public void sendMessages(List<MessageBean> messageBeans) {
        // Both the parameters and the list that is sent come from the view at call time.
        Map<String, String> map = getView().getQueryParams();
        List<MessageBean> messages = getView().getMessages();
        ((MessageModel) getModel()).submitMessages(map, messages, new ResultCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean response) {
                // The list is refreshed only on a true result. A false result shows a failure
                // toast and leaves the list unchanged.
                if (response.isExcuteResult()) {
                    if (getView() != null) {
                        getView().refreshList();
                    }
                } else {
                    ToastUtils.show(mContext, "请求发送失败");
                }
            }

            @Override
            public void onError(int erroCode, String message) {
                ToastUtils.show(mContext, message);
            }
        });

    }

}
