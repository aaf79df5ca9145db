/*
 * Fetches wallet balance, icon lists and trade history through the shared HTTP API, relaying each
 * reply or error unchanged to a ResultCallback. Each method builds a request body with
 * RequestBodyBuilder and subscribes an anonymous ResponseCallback that is not stored, so release
 * has nothing to cancel.
 */
package app.courier.remote;

import android.content.Context;

import app.api.WalletView2;
import app.courier.core.util.RequestUtils;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.WalletTradeHistoryBean;
import com.brirafen.courier.db.bean.WalletTradeMoneyBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.IconBean;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class WalletPresenter extends BaseModelImpl implements WalletView2 {

    public WalletPresenter(Context context) {
        super(context);
    }

    /**
     * Empty because none of the requests keep a subscriber.
     */
    @Override
    public void release() {

    }

    @Override
    public void loadWalletMoney(Map<String, String> params, String url, ResultCallback<WalletTradeMoneyBean> callback) {
        // The body comes from params and url, and the reply arrives as a single
        // WalletTradeMoneyBean.
        RequestBody body = RequestBodyBuilder.buildBody(params, url);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getTradeMoney(body))
                .subscribe(new ResponseCallback<WalletTradeMoneyBean>() {
                    @Override
                    public void onSuccess(WalletTradeMoneyBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadIcons(Map<String, String> params, String url, ResultCallback<List<IconBean>> callback) {
        // Same flow as loadWalletMoney, but the reply is a list of IconBean.
        RequestBody body = RequestBodyBuilder.buildBody(params, url);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getIcons(body))
                .subscribe(new ResponseCallback<List<IconBean>>() {
                    @Override
                    public void onSuccess(List<IconBean> data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadTradeHistory(Map<String, String> params, String url, ResultCallback<List<WalletTradeHistoryBean>> callback) {
        // Unlike the two methods above, the second buildBody argument here is
        // RequestUtils.getToken() rather than url, so the url parameter does not reach the
        // request.
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getTradeHistory(body))
                .subscribe(new ResponseCallback<List<WalletTradeHistoryBean>>() {
                    @Override
                    public void onSuccess(List<WalletTradeHistoryBean> data) {
                        // The list is passed on exactly as received, with no filtering or copying
                        // here.
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }
}
