package app.presenter;

import android.content.Context;

import app.api.WalletTradeView;
import app.api.WalletView2;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.WalletTradeHistoryBean;
import com.brirafen.courier.db.bean.WalletTradeMoneyBean;
import com.brirafen.couriers.bean.IconBean;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * Transaction details: the icon sets, one page of trades and the income and payout sums of the
 * chosen type and range. The view hands the page through getStartDate and the range's start
 * through getTradeType.
 */
public class TransactionPresenter extends BasePresenter<WalletTradeView, WalletView2> {

    public TransactionPresenter(Context context) {
        super(context);
    }

    @Override
    public WalletView2 createModel() {
        return new app.courier.remote.WalletPresenter(context);
    }

    public void requestIcons(final int type) {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("Type", String.valueOf(type));
        getModel().loadIcons(params, RequestUtils.getToken(), new ResultCallback<List<IconBean>>() {
            @Override
            public void onSuccess(List<IconBean> icons) {
                if (isViewActive()) {
                    getView().showIcons(type, icons);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(context, msg);
            }
        });
    }

    /**
     * An error hands the view an empty page, so the refresh and load-more spinners stop.
     */
    public void requestList(boolean showLoading) {
        if (showLoading) {
            getView().showProgress();
        }
        Map<String, String> params = rangeParams();
        params.put("Page", getView().getStartDate());
        getModel().loadTradeHistory(params, RequestUtils.getToken(), new ResultCallback<List<WalletTradeHistoryBean>>() {
            @Override
            public void onSuccess(List<WalletTradeHistoryBean> history) {
                if (isViewActive()) {
                    getView().hideProgress();
                    getView().showTradeHistory(history);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewActive()) {
                    getView().hideProgress();
                    ToastUtils.show(context, msg);
                    getView().showTradeHistory(null);
                }
            }
        });
    }

    public void requestData() {
        getModel().loadWalletMoney(rangeParams(), RequestUtils.getToken(), new ResultCallback<WalletTradeMoneyBean>() {
            @Override
            public void onSuccess(WalletTradeMoneyBean money) {
                if (isViewActive()) {
                    getView().showMoney(money);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewActive()) {
                    ToastUtils.show(context, msg);
                    getView().showMoney(null);
                }
            }
        });
    }

    private Map<String, String> rangeParams() {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("Type", getView().getKeyword());
        params.put("StartTime", getView().getTradeType());
        params.put("EndTime", getView().getEndDate());
        return params;
    }
}
