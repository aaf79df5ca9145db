/*
 * Posts two requests through the shared HTTP API, one saving a record and one fetching an upload
 * token, and relays each result unchanged to a ResultCallback. Both build the body from params and
 * a type string with RequestBodyBuilder.
 */
package app.courier.remote;

import android.content.Context;

import app.api.QiniuUploadView;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.Map;

import okhttp3.RequestBody;

public class UploadPresenter extends BaseModelImpl implements QiniuUploadView {

    public UploadPresenter(Context context) {
        super(context);
    }

    @Override
    public void saveRecord(Map<String, String> params, String type, ResultCallback<ResponseBooleanBean> callback) {
        // type is passed in the second buildBody position, where the other presenters pass a url.
        RequestBody body = RequestBodyBuilder.buildBody(params, type);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().uploadRecord(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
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
    public void getQiniuToken(Map<String, String> params, String type, ResultCallback<QiniuBean> callback) {
        // Same flow as saveRecord; only the API call and the reply type differ.
        RequestBody body = RequestBodyBuilder.buildBody(params, type);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getQiniuToken(body))
                .subscribe(new ResponseCallback<QiniuBean>() {
                    @Override
                    public void onSuccess(QiniuBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * Does nothing, since no subscriber is kept to cancel.
     */
    @Override
    public void release() {}
}
