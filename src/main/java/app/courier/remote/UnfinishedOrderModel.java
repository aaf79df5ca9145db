/*
 * Requests unfinished orders and grid-out data from the user API for the given parameters and
 * token. Each unwrapped result, or the error code and message, goes to the ResultCallback as
 * received. The two methods share no state and can be called in any order, and release does
 * nothing.
 */
package app.courier.remote;

import android.content.Context;

import app.api.GridOutModel;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.GridOutBean;
import com.brirafen.couriers.bean.NoFinsihOrderBean;
import com.brirafen.dynetlib.http.callback.ResponseCallback;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 未完结订单服务
 */
public class UnfinishedOrderModel extends com.lwb.framelibrary.avtivity.mvp.BaseModelImpl implements GridOutModel {

    public UnfinishedOrderModel(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    /**
     * 获取未完结的订单
     */
    @Override
    public void fetchNoFinishOrder(Map<String, String> params, String token, final ResultCallback<NoFinsihOrderBean> callback) {
        // The caller's token goes into the body unchanged; the result is a single
        // NoFinsihOrderBean rather than a list, and it is passed on without inspection.
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getNoFinishOrder(body)).subscribe(new ResponseCallback<NoFinsihOrderBean>() {
            @Override
            public void onSuccess(NoFinsihOrderBean datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                // The code and message are passed on untouched; nothing is retried or translated,
                // and the callback must be non-null.
                callback.onError(codes, msg);
            }
        });
    }

    @Override
    public void fetchGridOut(Map<String, String> params, String token, final ResultCallback<GridOutBean> callback) {
        // This is the same request and result type as CourierApiModel.fetchGridOut, built the same
        // way from the given params and token, so either model can serve the grid-out query.
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getGridOut(body)).subscribe(new ResponseCallback<GridOutBean>() {
            @Override
            public void onSuccess(GridOutBean datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

}
