/*
 * Sends commands (connect, send package, confirm send, cancel send, exit) as CmdToServerParent
 * events on the default EventBus and receives the answers as ServerResultParent events on the main
 * thread. Every command except exit puts the view into a connecting state and starts a 15-second
 * countdown; an answer stops the countdown, while running out of time calls the view's
 * onReconnect. The presenter registers itself on the bus in its constructor and stays registered
 * until unregisterBus is called, which also stops the countdown. Company lists and express-phone
 * lookups use ordinary model and ExpressQueryModel callbacks instead of the bus.
 */
package app.presenter;

import android.content.Context;

import app.courier.core.cmd.CmdParams;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;

import app.api.CompanyQueryView;
import app.api.ConnectionView;
import app.courier.remote.CompanyListModel;
import app.courier.remote.ExpressQueryModel;

import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.couriers.bean.CmdBean.CmdToServerContent;
import com.brirafen.couriers.bean.CmdBean.CmdToServerParent;
import com.brirafen.couriers.bean.CmdBean.ServerResultParent;
import com.brirafen.couriers.bean.CompanyBean;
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

public class SendCmdPresenter extends BasePresenter<ConnectionView, CompanyQueryView> {

    /**
     * Subscription of the running countdown, or null when none runs; only one countdown exists at
     * a time because startCountdown disposes the old one first.
     */
    private Disposable disposable;

    public SendCmdPresenter(Context context) {
        super(context);
        // The bus keeps a reference to this presenter and keeps delivering replies until
        // unregisterBus is called.
        EventBus.getDefault().register(this);
    }

    private void disposeTimer() {
        // Disposing and then nulling makes repeat calls do nothing, which matters because onEvent,
        // onComplete, startCountdown and unregisterBus all call this.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = null;
    }

    @Override
    public CompanyQueryView createModel() {
        return new CompanyListModel(mContext);
    }

    public void cancelSend(String expressNo, String imagePath1, String imagePath2, String operateType, String timeOut, String isCall, String companyId) {
        getView().onConnecting();
        // The countdown starts before the command is posted, so even an immediate reply finds a
        // timer to cancel.
        startCountdown();
        Map<String, String> params = CmdParams.buildCancelSendParams("3", expressNo, imagePath1,
                imagePath2, operateType, timeOut, isCall, companyId);
        // The name "CancelSend" given here is one of the names onEvent matches replies on.
        CmdToServerContent content = new CmdToServerContent(params, "CancelSend");
        EventBus.getDefault().post(new CmdToServerParent(content));
    }

    public void confirmSend(String expressNo, String imagePath1, String imagePath2, String operateType, String timeOut, String isCall, String companyId) {
        getView().onConnecting();
        startCountdown();
        Map<String, String> params = CmdParams.buildConfirmSendParams("3",
                expressNo, imagePath1, imagePath2, operateType, timeOut, isCall, companyId);
        CmdToServerContent content = new CmdToServerContent(params, "ConfirmSend");
        EventBus.getDefault().post(new CmdToServerParent(content));
    }

    public void exit(String operateType, String timeStamp, String isCall, String companyId) {
        // Exit posts without onConnecting or a countdown, so no timeout or reconnect can follow
        // it.
        Map<String, String> params = CmdParams.buildExitParams("3",
                operateType, timeStamp, isCall, companyId);
        CmdToServerContent content = new CmdToServerContent(params, "Exit");
        EventBus.getDefault().post(new CmdToServerParent(content));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerResultParent event) {
        // Any reply while a view is attached stops the countdown and hides progress before it is
        // checked, so even an error reply cancels the pending timeout.
        if (event != null && getView() != null) {
            disposeTimer();
            getView().hideProgress();
            // Replies are checked in order: missing content gives error code 0 with empty text, a
            // code other than 200 passes the server's code and message on, and missing data again
            // gives code 0.
            if (event.getCon() == null) {
                getView().onError(0, "");
                return;
            }
            if (event.getCon().getCode() != 200) {
                getView().onError(event.getCon().getCode(), event.getCon().getMsg());
                return;
            }
            if (event.getCon().getData() == null) {
                getView().onError(0, "");
                return;
            }
            // The method name picks the view callback, e.g. a "Connect" reply goes to
            // onSyncResult; a name not listed reaches no callback, though the timer is already
            // stopped and progress hidden.
            switch (event.getMet()) {
                case "ConfirmSend":
                    getView().onBindResult(event);
                    break;
                case "SendPackage":
                    getView().onHeartbeatResult(event);
                    break;
                case "CancelSend":
                    getView().onUploadResult(event);
                    break;
                case "ReturnPackage":
                    getView().onLoginResult(event);
                    break;
                case "Connect":
                    getView().onSyncResult(event);
                    break;
                case "disconnect":
                    getView().disconnect();
                    break;
            }
        }
    }

    public void loadCompanies(String deviceNo) {
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        params.put("DeviceSn", deviceNo);
        ((CompanyQueryView) getModel()).queryCompanies(params, RequestUtils.getToken(),
                new NetCallback<List<CompanyBean>>() {
                    @Override
                    public void onSuccess(List<CompanyBean> entity) {
                        // Companies reach the view only while it is active.
                        if (isViewActive()) {
                            getView().showCompanies(entity);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    public void queryExpress(String expressNo, String shortNo) {
        // An empty express number returns silently, with no request and no view callback.
        if (!StringUtils.isNotEmpty(expressNo)) {
            return;
        }
        ExpressQueryModel.getInstance().queryExpress(mContext, getView(), expressNo, shortNo, new ResultCallback<ExpressAndPhoneBean>() {
            @Override
            public void onSuccess(ExpressAndPhoneBean entity) {
                if (getView() != null) {
                    getView().showExpressPhone(entity);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    getView().onFailure(code, msg);
                }
            }
        });
    }

    public void sendPackage(String expressNo, String toPhone, String imagePath1,
                            String imagePath2, String operateType, String timeStamp,
                            String isCall, String companyId) {
        getView().onConnecting();
        startCountdown();
        Map<String, String> params = CmdParams.buildSendPackageParams("3",
                expressNo, toPhone, imagePath1, imagePath2, operateType, timeStamp, isCall, companyId);
        CmdToServerContent content = new CmdToServerContent(params, "SendPackage");
        EventBus.getDefault().post(new CmdToServerParent(content));
    }

    public void connect(String deviceNo, String isOnline, String shortNo, String companyId) {
        getView().onConnecting();
        startCountdown();
        Map<String, String> params = CmdParams.buildConnect("3",
                deviceNo, isOnline, shortNo, companyId);
        CmdToServerContent content = new CmdToServerContent(params, "Connect");
        EventBus.getDefault().post(new CmdToServerParent(content));
    }

    public void startCountdown() {
        disposeTimer();
        // counts down from 15 to 0 once per second and notifies the view when 0 is reached
        Observable.interval(0L, 1L, TimeUnit.SECONDS).take(16L)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // interval emits 0 at once and then one value per second, and take(16)
                        // stops after 16 values, so the mapped values run 15, 14 … 0, with the 0
                        // about 15 seconds after the start.
                        return 15L - aLong;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the subscription here lets onEvent, the next command or
                        // unregisterBus cancel the countdown before it fires.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Only the final tick acts, and it reaches onReconnect only if no reply
                        // disposed the countdown meanwhile.
                        if (aLong <= 0L && isViewActive()) {
                            getView().onReconnect();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Clearing the field after the last tick leaves nothing stale for the next
                        // disposeTimer call.
                        disposeTimer();
                    }
                });
    }

    public void unregisterBus() {
        // The pending countdown is stopped first so onReconnect cannot fire after the bus
        // registration is dropped.
        disposeTimer();
        EventBus.getDefault().unregister(this);
    }
}
