/*
 * Drives a smart-box screen that works both through HTTP lookups and through commands exchanged
 * over EventBus. sendConnect and sendReturnPackage show loading, start a ten-second countdown and
 * post a command. The reply comes back as a ServerResultParent event to onEvent, which cancels the
 * countdown and routes the data by method name. If no reply arrives, the countdown makes the view
 * refresh. The presenter registers itself on EventBus when it is built, and stopListening must be
 * called to unregister it and stop the timer.
 */
package app.presenter;

import android.content.Context;

import app.courier.core.cmd.CmdParams;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import app.api.GridOutModel;
import app.api.OrderView;
import app.courier.remote.UnfinishedOrderModel;

import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.storage.ExpressCompanyDbUtil;
import com.brirafen.couriers.bean.CmdBean.CmdToServerContent;
import com.brirafen.couriers.bean.CmdBean.CmdToServerParent;
import com.brirafen.couriers.bean.CmdBean.ServerResultContent;
import com.brirafen.couriers.bean.CmdBean.ServerResultParent;
import com.brirafen.couriers.bean.GridOutBean;
import com.brirafen.couriers.bean.NoFinsihOrderBean;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartBoxPresenter extends BasePresenter<OrderView, GridOutModel> {

    /**
     * Holds the current countdown subscription. Only one countdown exists at a time because each
     * start and each server reply disposes the previous one.
     */
    private Disposable timerDisposable;

    public SmartBoxPresenter(Context context) {
        super(context);
        // Registering here means events are delivered as soon as the presenter exists. Without
        // stopListening, EventBus keeps a reference to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public GridOutModel createModel() {
        return new UnfinishedOrderModel(context);
    }

    /**
     * 获取快递公司列表
     */
    public void loadCompanies() {
        // Companies come from the local database filtered by category 0, not from the network.
        List<ExpressCompany> companyList = ExpressCompanyDbUtil.findByCategory(0);
        if (getView() != null) {
            getView().showCompanies(companyList);
        }
    }

    /**
     * Runs on the main thread, so the view can be touched directly. Any server reply ends the
     * wait, including an error reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerResultParent serverResultParent) {
        if (null == serverResultParent || getView() == null) {
            return;
        }
        // Cancelled before any validation, so even a malformed reply stops the countdown from
        // firing refresh.
        disposeTimer();
        getView().hideLoading();
        // The checks run in a fixed order: missing content, then a non-200 code, then missing
        // data. Each failure shows a dialog and returns before routing.
        if (serverResultParent.getCon() == null) {
            getView().showMessageDialog(0, "服务器返回内容为空");
            return;
        }
        if (serverResultParent.getCon().getCode() != 200) {
            getView().showMessageDialog(serverResultParent.getCon().getCode(), serverResultParent.getCon().getMsg());
            return;
        }
        if (serverResultParent.getCon().getData() == null) {
            getView().showMessageDialog(0, "服务器返回内容为空");
            return;
        }
        String met = serverResultParent.getMet();
        // Only "Connect" and "ReturnPackage" are routed, and any other method name is dropped. met
        // must not be null, because a switch on a null String throws a NullPointerException.
        switch(met){
            case "Connect":
                getView().onServerResult2(serverResultParent.getCon().getData());
                break;
            case "ReturnPackage":
                getView().onServerResult(serverResultParent.getCon().getData());
                break;
        }
    }

    /**
     * Requests grid-out data for device type "3" using the view's current page index, so paging is
     * controlled by the view.
     */
    public void loadBoxGrid() {
        getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("SmartBoxSn", getView().getPhone());
        params.put("DeviceType", "3");
        params.put("Page", String.valueOf(getView().getPageIndex()));
        getModel().fetchGridOut(params, RequestUtils.getToken(), new ResultCallback<GridOutBean>() {
            @Override
            public void onSuccess(GridOutBean gridOutBean) {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showGridOut(gridOutBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewActive()) {
                    getView().hideLoading();
                    ToastUtils.show(context, message);
                }
            }
        });
    }

    /**
     * Adds the given phone as the search Key, on top of the serial, the device type and the page
     * that loadBoxGrid also sends.
     */
    public void loadNoFinishOrders(String phone) {
        getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("SmartBoxSn", getView().getPhone());
        params.put("Key", phone);
        params.put("DeviceType", "3");
        params.put("Page", String.valueOf(getView().getPageIndex()));
        getModel().fetchNoFinishOrder(params, RequestUtils.getToken(), new ResultCallback<NoFinsihOrderBean>() {
            @Override
            public void onSuccess(NoFinsihOrderBean noFinsihOrderBean) {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showNoFinishOrder(noFinsihOrderBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewActive()) {
                    getView().hideLoading();
                    ToastUtils.show(context, message);
                }
            }
        });
    }

    /**
     * 退件出柜
     */
    public void sendReturnPackage(String smartBoxSn, String userPhone, String expressNo, String waybillNo, String expressCompanyCode, String expressCompanyName) {
        // Loading and the countdown start before the command is posted, so a fast reply always
        // finds a timer to cancel.
        getView().showLoading();
        startCountdown();
        Map<String, String> param = CmdParams.buildReturnPackage("3", smartBoxSn, userPhone, expressNo, waybillNo, expressCompanyCode, expressCompanyName);
        CmdToServerContent content = new CmdToServerContent(param, "ReturnPackage");
        EventBus.getDefault().post(new CmdToServerParent(content));
    }

    /**
     * 连接快递柜
     */
    public void sendConnect(String smartBoxSn, String phone, String boxPassword, String callPhone) {
        getView().showLoading();
        startCountdown();
        Map<String, String> param = CmdParams.buildConnect("3", smartBoxSn, phone, boxPassword, callPhone);
        CmdToServerContent content = new CmdToServerContent(param, "Connect");
        EventBus.getDefault().post(new CmdToServerParent(content));
    }

    /**
     * interval emits 0, 1, 2 and so on, one per second starting immediately. take(11) stops after
     * the eleventh value, and the map turns 0..10 into 10..0. The value 0 therefore arrives about
     * ten seconds after the start, and that is when the view is refreshed if no reply has
     * cancelled the timer.
     */
    public void startCountdown() {
        disposeTimer();
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(11)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long second) throws Exception {
                        return 10 - second;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is captured here because subscribe(Observer) returns
                        // nothing, and disposeTimer needs this handle.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long second) {
                        if (second <= 0) {
                            if (isViewActive()) {
                                getView().refresh();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Clears the handle once the countdown has run to the end.
                        disposeTimer();
                    }
                });
    }

    /**
     * Must be paired with the constructor's registration when the screen goes away, or events and
     * the timer will keep reaching this presenter.
     */
    public void stopListening() {
        disposeTimer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Safe to call repeatedly: a null handle is skipped and the field is always reset.
     */
    private void disposeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }
}
