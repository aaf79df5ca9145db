/*
 * Drives the locker deposit screen: each public method builds request parameters (base parameters
 * from RequestUtils plus a box id, or a map from the view itself), shows progress, calls the
 * repository model or the shared ExpressQueryModel, and reports back through the view. Callbacks
 * first check that a view is still attached, so a reply that arrives after the screen is gone does
 * nothing. Failures in grid loading, sending, confirming and cancelling all go to showPickupResult
 * with a tag naming the step, a message and a code. Only sendOrder is throttled against repeated
 * taps.
 */
package app.presenter;

import android.content.Context;

import app.api.DeliverSendView;
import app.api.DeliverView;
import app.courier.remote.ExpressOrderRepository;
import app.courier.remote.ExpressQueryModel;

import app.courier.core.util.RequestUtils;

import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.bean.httpDeliverBean.CancelBean;
import com.brirafen.couriers.bean.httpDeliverBean.ConfirmBean;
import com.brirafen.couriers.bean.httpDeliverBean.ExitBean;
import com.brirafen.couriers.bean.httpDeliverBean.GridOutBean2;
import com.brirafen.couriers.bean.httpDeliverBean.SendOrderBean;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

public class BoxOperatePresenter extends BasePresenter<DeliverSendView, DeliverView> {

    /**
     * Minimum gap in milliseconds between two accepted sendOrder taps. The test is inclusive, so a
     * tap exactly 1000 ms after the last accepted one is still rejected.
     */
    private long minClickInterval = 1000 /* 毫秒为单位*/;
    /**
     * Time of the last accepted tap. It starts at 0, so the first call passes.
     */
    private long lastClickTime;

    public BoxOperatePresenter(Context context) {
        super(context);
    }

    @Override
    public DeliverView createModel() {
        return new ExpressOrderRepository(mContext);
    }

    /**
     * Returns true for a tap that falls within the interval of the last accepted one, and leaves
     * the window where it is. Example: after a tap accepted at 5000, a tap at 5800 is rejected and
     * lastClickTime stays 5000, so a tap at 6001 is accepted and becomes the new reference.
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime <= minClickInterval) {
            return true;
        } else {
            lastClickTime = currentTime;
            return  false;
        }
    }
    public void loadExpressAndPhone(String code, String phone) {
        // Hands the lookup and the view to the ExpressQueryModel singleton. Results are forwarded
        // only while a view is still attached.
        ExpressQueryModel.getInstance().queryExpress(mContext, getView(), code, phone, new ResultCallback<ExpressAndPhoneBean>() {
            @Override
            public void onSuccess(ExpressAndPhoneBean result) {
                if (getView() != null) {
                    getView().showExpressPhone(result);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (getView() != null) {
                    getView().onError(code, error);
                }
            }
        });
    }

    public void loadCompanies(String boxId) {
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        params.put("DeviceSn", boxId);
        // Asks the model for the companies linked to the device with this boxId. On error the view
        // is asked to refresh instead of being shown the message.
        getModel().loadCompanies(params, new NetCallback<List<CompanyBean>>() {
            @Override
            public void onSuccess(List<CompanyBean> obj) {
                if (isViewActive())
                    getView().showCompanies(obj);
            }

            @Override
            public void onError(int code, String error) {
                if (isViewActive())
                    getView().refresh();
            }
        });
    }

    public void loadGridInfo(String boxId) {
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        params.put("SmartBoxSn", boxId);
        // getView() is used directly here, so a view must be attached when this is called. Both
        // callbacks hide the progress shown here.
        getView().showProgress();
        getModel().loadGridOut(params, new NetCallback<GridOutBean2>() {
            @Override
            public void onSuccess(GridOutBean2 obj) {
                if (isViewActive()) {
                    getView().hideProgress();
                    // A successful call with a null body is treated as a failure, reported with a
                    // fixed message under the "init" tag and code 0.
                    if (obj != null) {
                        getView().showGridOut(obj);
                    } else
                        getView().showPickupResult("init", "获取格口信息失败", 0);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (isViewActive()) {
                    getView().hideProgress();
                    getView().showPickupResult("init", error, 0);
                }
            }
        });
    }

    public void sendOrder(boolean reselect) {
        // Repeated taps within minClickInterval are dropped before any parameters are built, so a
        // double tap sends one request.
        if (isRapidClick()) {
            return;
        }
        // reselect is passed to the view to build the parameters, and it also picks the failure
        // tag below.
        Map<String, String> params = getView().buildParams(reselect);
        getView().showProgress();
        getModel().loadSendOrder(params, new NetCallback<SendOrderBean>() {
            @Override
            public void onSuccess(SendOrderBean obj) {
                if (isViewActive()) {
                    getView().hideProgress();
                    if (obj != null) {
                        getView().showSendOrder(obj);
                    } else {
                        // A null body is reported under "reselect" or "input" depending on the
                        // flag. A network error below always uses "input" and passes the server's
                        // code instead of 0.
                        if (reselect)
                            getView().showPickupResult("reselect", "重选格口失败", 0);
                        else
                            getView().showPickupResult("input", "投柜失败", 0);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (isViewActive()) {
                    getView().hideProgress();
                    getView().showPickupResult("input", error, code);
                }
            }
        });
    }

    public void exitBox(String boxId) {
        // Both outcomes end the same way: progress is hidden and onSendFinished is called, so the
        // view is told the flow is over whether or not the exit request succeeded.
        getView().showProgress();
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        params.put("SmartBoxSn", boxId);
        getModel().loadExit(params, new NetCallback<ExitBean>() {
            @Override
            public void onSuccess(ExitBean obj) {
                if (isViewActive()) {
                    getView().hideProgress();
                    getView().onSendFinished();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (isViewActive()) {
                    getView().hideProgress();
                    getView().onSendFinished();
                }
            }
        });
    }

    public void confirmBox() {
        getView().showProgress();
        // The parameters come from the view's getRequestParams. There are three failure paths, all
        // under the "confirm" tag with code 0: the server reports no confirmation (its own message
        // is shown), the body is empty (a fixed message is shown), or a network error occurs (its
        // text is shown).
        getModel().loadConfirm(getView().getRequestParams(), new NetCallback<ConfirmBean>() {
            @Override
            public void onSuccess(ConfirmBean obj) {
                if (isViewActive()) {
                    getView().hideProgress();
                    if (obj != null) {
                        if (obj.isConfirmSuccess())
                            getView().showConfirm(obj);
                        else
                            getView().showPickupResult("confirm", obj.getConfirmMsg(), 0);
                    } else
                        getView().showPickupResult("confirm", "确认投柜失败", 0);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (isViewActive()) {
                    getView().hideProgress();
                    getView().showPickupResult("confirm", error, 0);
                }
            }
        });
    }

    public void cancelBox() {
        getView().showProgress();
        // Mirrors confirmBox, using the cancel request, the cancel success flag and message, and
        // the "cancel" tag.
        getModel().loadCancel(getView().getRequestParams(), new NetCallback<CancelBean>() {
            @Override
            public void onSuccess(CancelBean obj) {
                if (isViewActive()) {
                    getView().hideProgress();
                    if (obj != null) {
                        if (obj.isCancelSuccess())
                            getView().showCancel(obj);
                        else
                            getView().showPickupResult("cancel", obj.getCancelMsg(), 0);
                    } else
                        getView().showPickupResult("cancel", "取消投柜失败", 0);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (isViewActive()) {
                    getView().hideProgress();
                    getView().showPickupResult("cancel", error, 0);
                }
            }
        });
    }
}
