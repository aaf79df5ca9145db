/*
 * Searches lockers by a typed box number around a position and submits a locker request. Both
 * follow the same pattern: show loading, call the model with the stored token, then either hand
 * the result to the view or show a toast on failure. The search results are passed to
 * showSmartBoxes as they arrive, one page per call.
 */
package app.presenter;

import android.content.Context;

import app.api.SmartBoxModel;
import app.api.SmartBoxView;
import app.courier.remote.SmartBoxRepository;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.SmartBox;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

public class SmartBoxSearchPresenter extends BasePresenter<SmartBoxView, SmartBoxModel> {

    public SmartBoxSearchPresenter(Context context) {
        super(context);
    }

    @Override
    public SmartBoxModel createModel() {
        return new SmartBoxRepository(mContext);
    }

    /**
     * A view must be attached when this starts, because loading is shown before any check.
     * SearchKey is getBoxNo(), Longitude is getWeight() and Latitude is getDistance(); the last
     * two are converted with String.valueOf.
     */
    public void searchSmartBoxes() {
        getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        params.put("SearchKey", getView().getBoxNo());
        params.put("Longitude", String.valueOf(getView().getWeight()));
        params.put("Latitude", String.valueOf(getView().getDistance()));
        params.put("Page", getView().getPageIndex() + "");
        getModel().fetchSmartBoxes(params, RequestUtils.getToken(), new NetCallback<List<SmartBox>>() {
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
     * Posts the view's parameter map. The boolean response goes to onSubmitResult; on error
     * loading is hidden and a toast is shown, and the view gets nothing else.
     */
    public void submitSmartBox() {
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
