/*
 * Manages a screen's list of service express companies: it loads the companies with the base
 * params and token, and saves the company ids the view reports. Saving wraps the base params, the
 * ids and the token into one UpdateServiceToList, turns it into JSON with Gson and sends it
 * through the model's deleteCompany call. Replies reach the view only while it is active.
 */
package app.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import app.api.ExpressCompanyIdView;
import app.api.ExpressCompanyView;
import app.courier.remote.ExpressRemoteModel;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.couriers.bean.UpdateServiceToList;
import com.brirafen.courier.net.callback.NetCallback;
import com.google.gson.Gson;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceUpdatePresenter extends BasePresenter<ExpressCompanyIdView, ExpressCompanyView> {
    public ServiceUpdatePresenter(Context context) {
        super(context);
    }

    @Override
    public ExpressCompanyView createModel() {
        return new ExpressRemoteModel(mContext);
    }

    public void updateService() {
        getView().showProgress();
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        // Unlike the load call, the token travels inside the serialized body instead of as its own
        // argument.
        UpdateServiceToList updateExpressToList = new UpdateServiceToList(params, getView().getCompanyIds(), RequestUtils.getToken());
        Gson gson = new Gson();
        String json = gson.toJson(updateExpressToList);
        ((ExpressCompanyView) getModel()).deleteCompany(json,
                new NetCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean entity) {
                        if (isViewActive()) {
                            getView().hideProgress();
                            // The server's message is toasted on success too, then the whole
                            // response goes to the view.
                            ToastUtils.show(mContext, entity.getExcuteMsg());
                            getView().showSaveResult(entity);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewActive()) {
                            getView().hideProgress();
                            ToastUtils.show(mContext, msg);
                        }
                    }
                });
    }

    public void loadServiceCompanies(boolean needShowLoading) {
        // With needShowLoading false no progress is shown, yet both replies still call
        // hideProgress.
        if (needShowLoading) {
            getView().showProgress();
        }
        ((ExpressCompanyView) getModel()).loadExpressCompanies(RequestUtils.getBaseParams(mContext), RequestUtils.getToken(),
                new NetCallback<List<ExpressCompany>>() {
                    @Override
                    public void onSuccess(List<ExpressCompany> entity) {
                        if (isViewActive()) {
                            getView().hideProgress();
                            getView().showCompanies(entity);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewActive()) {
                            getView().hideProgress();
                            ToastUtils.show(mContext, msg);
                            // On failure the view gets an empty list after the toast, so it clears
                            // what it showed instead of keeping the old companies.
                            getView().showCompanies(new ArrayList<ExpressCompany>());
                        }
                    }
                });
    }
}
