/*
 * Fetches paged lists of nearby lockers and submits a locker request for the attached view. The
 * two list loaders build the same parameters from the view and differ only in the model call:
 * fetchSmartBoxesByKey versus fetchSmartBoxList. On success both forward the list and hide
 * loading; on failure both show a toast with the message and hide loading. submitBoxCode posts the
 * view's own parameter map and passes the server's boolean response to onSubmitResult.
 */
package app.presenter;

import android.content.Context;

import app.api.SmartBoxInfoView;
import app.api.SmartBoxListModel;
import app.courier.remote.SmartBoxQueryRepository;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.SmartBox;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

public class SmartBoxListPresenter extends BasePresenter<SmartBoxInfoView, SmartBoxListModel> {

    public SmartBoxListPresenter(Context context) {
        super(context);
    }

    @Override
    public SmartBoxListModel createModel() {
        return new SmartBoxQueryRepository(mContext);
    }

    /**
     * Returns at once if no view is attached. The flag only controls whether loading is shown at
     * the start; hideLoading is called on completion either way, so any indicator that is showing
     * gets cleared.
     */
    public void loadNearbyBoxes(boolean b) {
        if (getView() == null) return;
        if (b)
            getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        // Longitude is filled from getWeight() and Latitude from getDistance(). Both numbers are
        // turned into text by string concatenation.
        params.put("Longitude", getView().getWeight() + "");
        params.put("Latitude", getView().getDistance() + "");
        params.put("Page", getView().getPageIndex() + "");
        getModel().fetchSmartBoxesByKey(params, RequestUtils.getToken(), new NetCallback<List<SmartBox>>() {
            @Override
            public void onSuccess(List<SmartBox> smartBoxList) {
                if (getView() != null) {
                    getView().showSmartBoxes(smartBoxList);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    ToastUtils.show(mContext, msg);
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * Uses the same parameters and callbacks as loadNearbyBoxes, but the request goes through the
     * model's fetchSmartBoxList.
     */
    public void loadNearbyBoxesByPage(boolean b) {
        if (getView() == null) return;
        if (b)
            getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        params.put("Longitude", getView().getWeight() + "");
        params.put("Latitude", getView().getDistance() + "");
        params.put("Page", getView().getPageIndex() + "");
        getModel().fetchSmartBoxList(params, RequestUtils.getToken(), new NetCallback<List<SmartBox>>() {
            @Override
            public void onSuccess(List<SmartBox> smartBoxList) {
                if (getView() != null) {
                    getView().showSmartBoxes(smartBoxList);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    ToastUtils.show(mContext, msg);
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * A view must be attached at call time. The callbacks test isViewActive() rather than checking
     * for a null view.
     */
    public void submitBoxCode() {
        getView().showLoading();
        getModel().submitSmartBox(getView().getRequestParams(), RequestUtils.getToken(), new NetCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().onSubmitResult(responseBooleanBean);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (isViewActive()) {
                    getView().hideLoading();
                    ToastUtils.show(mContext, error);
                }
            }
        });
    }
}
