/*
 * Fetches a list of box records for the caller: fetchBoxInfos builds a request body from the given
 * parameters and token, sends it through the user API of the shared HttpApiHelper instance, and
 * passes the unwrapped list or the error code and message to the caller's callback. release holds
 * no resources, so it does nothing.
 */
package app.courier.remote;

import android.content.Context;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.BoxInfoBean;
import com.brirafen.dynetlib.http.callback.ResponseCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 盒子信息
 */
public class BoxInfoModel extends com.lwb.framelibrary.avtivity.mvp.BaseModelImpl implements app.api.BoxInfoModel {

    public BoxInfoModel(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    /**
     * 获取盒子信息
     */
    @Override
    public void fetchBoxInfos(Map<String, String> params, String token, final ResultCallback<List<BoxInfoBean>> callback) {
        // The token comes from the caller rather than from the logged-in user, so the caller
        // decides which token goes into the body.
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        // The callback is invoked on both paths without a null check, so it must be non-null.
        companion.unwrapResponse(companion.getInstance().getUserApi().getBoxInfos(body))
                .subscribe(new ResponseCallback<List<BoxInfoBean>>() {
                    @Override
                    public void onSuccess(List<BoxInfoBean> datas) {
                        callback.onSuccess(datas);
                    }

                    @Override
                    public void onError(int codes, String msg) {
                        callback.onError(codes, msg);
                    }
                });


    }


}
