/*
 * Sends resend-message and message-list requests through the shared HTTP API and relays each
 * result to a ResultCallback. sendMessages signs its parameters with the logged-in user's token
 * and posts a Gson-serialized bean, while loadMessages posts a body built from params and url.
 * Both keep their response subscriber in a field so release can cancel the latest request of each
 * kind.
 */
package app.courier.remote;

import android.content.Context;

import app.api.MessageSendView;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.SmsSendAgainUpBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.google.gson.Gson;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SmsPresenter extends BaseModelImpl implements MessageSendView {

    /**
     * Each holds the most recent subscriber from its method; a new call overwrites the field, so
     * release cancels only the latest request of that kind.
     */
    private ResponseCallback<ResponseBooleanBean> request;
    private ResponseCallback<List<MessageBean>> loadRequest;

    public SmsPresenter(Context context) {
        super(context);
    }

    @Override
    public void sendMessages(Map<String, String> params, List<MessageBean> messages, ResultCallback<ResponseBooleanBean> callback) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        SmsSendAgainUpBean sendAgainUpBean = new SmsSendAgainUpBean(params);
        // Data is added to the caller's params map before signing so the signature covers the
        // serialized messages; the caller's map is changed in place.
        sendAgainUpBean.setDataToString(messages);
        params.put("Data", sendAgainUpBean.getDataToString());
        sendAgainUpBean.setSignature(RequestSigner.sign(params, userInfo.getToken()));
        // The whole bean, signature included, is serialized to JSON to form the body.
        RequestBody body = RequestEncoder.buildJsonBody(new Gson().toJson(sendAgainUpBean));
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().resendMessages(body))
                .subscribe(request = new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public void release() {
        // The null checks cover release being called before either request was sent.
        if (request != null) request.cancel();
        if (loadRequest != null) loadRequest.cancel();
    }

    @Override
    public void loadMessages(Map<String, String> params, String url, ResultCallback<List<MessageBean>> callback) {
        // No signing here: the body is built straight from params and url.
        RequestBody body = RequestBodyBuilder.buildBody(params, url);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getMessages(body))
                .subscribe(loadRequest = new ResponseCallback<List<MessageBean>>() {
                    @Override
                    public void onSuccess(List<MessageBean> data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }
}
