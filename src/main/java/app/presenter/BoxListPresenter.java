/*
 * Loads the box list for the group keyword and box number that the view currently holds. It shows
 * a spinner while the request runs and shows either the list or a toast with the server message
 * when the request finishes.
 */
package app.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import app.api.BoxInfoView;
import app.courier.remote.BoxInfoModel;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.couriers.bean.BoxInfoBean;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

public class BoxListPresenter extends BasePresenter<BoxInfoView, app.api.BoxInfoModel> {

    public BoxListPresenter(Context context) {
        super(context);
    }

    @Override
    public app.api.BoxInfoModel createModel() {
        return new BoxInfoModel(context);
    }

    /**
     * Expects the view to be attached at call time. Its keyword and box number are read before the
     * request starts.
     */
    public void loadBoxList() {
        getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("DeviceGroupId", getView().getKeyword());
        params.put("DeviceId", getView().getBoxNo());
        // The callbacks hide the spinner only while the view is active. A view that has gone away
        // is left untouched.
        getModel().fetchBoxInfos(params, RequestUtils.getToken(), new ResultCallback<List<BoxInfoBean>>() {
            @Override
            public void onSuccess(List<BoxInfoBean> boxInfoBeans) {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showBoxInfos(boxInfoBeans);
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

}
