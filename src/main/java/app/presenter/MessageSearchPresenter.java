package app.presenter;

import android.content.Context;

import app.api.MessageSendView;
import app.api.MessageView;
import app.courier.remote.SmsPresenter;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * Searches the sent SMS by keyword, one page at a time, and resends the chosen ones.
 */
public class MessageSearchPresenter extends BasePresenter<MessageView, MessageSendView> {

    public MessageSearchPresenter(Context context) {
        super(context);
    }

    @Override
    public MessageSendView createModel() {
        return new SmsPresenter(mContext);
    }

    public void searchMessages(String keyword, int page) {
        getView().showProgress();
        Map<String, String> params = getView().getRequestParams();
        params.put("Keyword", keyword);
        params.put("SmsSendStatus", "-1");
        params.put("ExpressInType", "-1");
        params.put("Page", page + "");
        getModel().loadMessages(params, RequestUtils.getToken(), new ResultCallback<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> messages) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showMessages(messages);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    getView().hideProgress();
                    ToastUtils.show(mContext, msg);
                }
            }
        });
    }

    public void resendMessages(List<MessageBean> messages) {
        getView().showProgress();
        getModel().sendMessages(getView().getRequestParams(), messages, new ResultCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean result) {
                if (getView() != null) {
                    getView().hideProgress();
                    if (result.isExcuteResult()) {
                        getView().onRefresh();
                    } else {
                        ToastUtils.show(mContext, result.getExcuteMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    getView().hideProgress();
                    ToastUtils.show(mContext, msg);
                }
            }
        });
    }
}
