/*
 * Carries delivery steps to the server: each of six methods sends one request and reports the
 * unwrapped bean or the error to its NetCallback. Five of them use the account API, and
 * loadCompanies uses the user API. All pass through HttpApiHelper.unwrapResponse, so callbacks see
 * the bean type and never the response envelope. The class keeps no fields, so calls are
 * independent of each other and of their order. Any sequencing among grid out, confirm, cancel and
 * send order is left to the caller.
 */
package app.courier.remote;

import android.content.Context;

import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.bean.httpDeliverBean.CancelBean;
import com.brirafen.couriers.bean.httpDeliverBean.ConfirmBean;
import com.brirafen.couriers.bean.httpDeliverBean.ExitBean;
import com.brirafen.couriers.bean.httpDeliverBean.GridOutBean2;
import com.brirafen.couriers.bean.httpDeliverBean.SendOrderBean;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.List;
import java.util.Map;

import app.api.DeliverView;
import app.courier.core.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Remote side of delivery: grid out, exit, companies, confirm, cancel and send order. No method
 * takes a json argument. Every body is built from the map plus RequestUtils.getToken(), so a
 * caller can change a request only through the map.
 */
public class ExpressOrderRepository extends BaseModelImpl implements DeliverView {
    /**
     * Context goes only to BaseModelImpl; no method here reads it.
     */
    public ExpressOrderRepository(Context context) {
        super(context);
    }

    @Override
    public void loadGridOut(Map<String, String> parmater, NetCallback<GridOutBean2> netCallback) {
        // RequestUtils.getToken() is read on every call, so each request carries the token current
        // when the method runs, not the one current when the repository was built.
        RequestBody responseBody = RequestBodyBuilder.buildBody(parmater, RequestUtils.getToken());
        // unwrapResponse hands onSuccess a GridOutBean2 rather than an envelope, matching the type
        // DeliverView declares for this call.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().gridOut(responseBody)).subscribe(new ResponseCallback<GridOutBean2>() {
            @Override
            public void onSuccess(GridOutBean2 gridOutBean) {
                netCallback.onSuccess(gridOutBean);
            }

            @Override
            public void onError(int i, String s) {
                netCallback.onError(i, s);
            }
        });
    }

    @Override
    public void loadExit(Map<String, String> parmater, NetCallback<ExitBean> netCallback) {
        RequestBody responseBody = RequestBodyBuilder.buildBody(parmater, RequestUtils.getToken());
        // exit goes to the account API, like every call in this class except loadCompanies.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().exit(responseBody)).subscribe(new ResponseCallback<ExitBean>() {
            @Override
            public void onSuccess(ExitBean exitBean) {
                netCallback.onSuccess(exitBean);
            }

            @Override
            public void onError(int i, String s) {
                netCallback.onError(i, s);
            }
        });
    }

    @Override
    public void loadCompanies(Map<String, String> parmater, NetCallback<List<CompanyBean>> netCallback) {
        RequestBody responseBody = RequestBodyBuilder.buildBody(parmater, RequestUtils.getToken());
        // This is the only call here on getUserApi; moving it to getAccountApi would change which
        // service answers. The list is handed on as received.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getUserApi().getCompanies(responseBody)).subscribe(new ResponseCallback<List<CompanyBean>>() {
            @Override
            public void onSuccess(List<CompanyBean> companyBeans) {
                netCallback.onSuccess(companyBeans);
            }

            @Override
            public void onError(int i, String s) {
                netCallback.onError(i, s);
            }
        });
    }

    @Override
    public void loadConfirm(Map<String, String> parmater, NetCallback<ConfirmBean> netCallback) {
        RequestBody responseBody = RequestBodyBuilder.buildBody(parmater, RequestUtils.getToken());
        // Confirm and cancel build their bodies the same way, map plus token, so under one token
        // only the map tells one request from another.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().confirm(responseBody)).subscribe(new ResponseCallback<ConfirmBean>() {
            @Override
            public void onSuccess(ConfirmBean confirmBean) {
                netCallback.onSuccess(confirmBean);
            }

            @Override
            public void onError(int i, String s) {
                netCallback.onError(i, s);
            }
        });
    }

    @Override
    public void loadCancel(Map<String, String> parmater, NetCallback<CancelBean> netCallback) {
        RequestBody responseBody = RequestBodyBuilder.buildBody(parmater, RequestUtils.getToken());
        // Errors from cancel reach netCallback with both onError arguments unchanged; nothing is
        // retried here.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().cancel(responseBody)).subscribe(new ResponseCallback<CancelBean>() {
            @Override
            public void onSuccess(CancelBean cancelBean) {
                netCallback.onSuccess(cancelBean);
            }

            @Override
            public void onError(int i, String s) {
                netCallback.onError(i, s);
            }
        });
    }

    @Override
    public void loadSendOrder(Map<String, String> parmater, NetCallback<SendOrderBean> netCallback) {
        RequestBody responseBody = RequestBodyBuilder.buildBody(parmater, RequestUtils.getToken());
        // The SendOrderBean is passed on as received, like every result in this class.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().sendOrder(responseBody)).subscribe(new ResponseCallback<SendOrderBean>() {
            @Override
            public void onSuccess(SendOrderBean sendOrderBean) {
                netCallback.onSuccess(sendOrderBean);
            }

            @Override
            public void onError(int i, String s) {
                netCallback.onError(i, s);
            }
        });
    }

    /**
     * Nothing is held between calls, so there is nothing to clear.
     */
    @Override
    public void onDestroy() {

    }
}
