/*
 * Fetches wallet trade info from the user API. The caller's map and RequestUtils.getToken() become
 * one body, unwrapResponse gives a WalletTradeInfoBean, and that bean or the error goes to the
 * NetCallback.
 */
package app.courier.remote;

import android.content.Context;

import app.api.WalletModel;
import app.courier.core.util.RequestUtils;

import com.brirafen.courier.db.bean.WalletTradeInfoBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.Map;

import okhttp3.RequestBody;

public class WalletRepository extends BaseModelImpl implements WalletModel {

    public WalletRepository(Context context) {
        super(context);
    }

    @Override
    public void fetchTradeInfo(Map<String, String> parmater, String json, NetCallback<WalletTradeInfoBean> callback) {
        // the passed json is not used; the shared request json is sent instead
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, RequestUtils.getToken());
        // getUserApi rather than getAccountApi serves this call, as it does loadCompanies in
        // ExpressOrderRepository.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getUserApi().getWalletTradeInfo(requestBody)).subscribe(new ResponseCallback<WalletTradeInfoBean>() {
            @Override
            public void onSuccess(WalletTradeInfoBean walletTradeInfoBean) {
                callback.onSuccess(walletTradeInfoBean);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });
    }

    /**
     * No state is kept, so there is nothing to clear.
     */
    @Override
    public void onDestroy() {

    }
}
