/*
 * Drives an express-search screen: it loads the list of express companies, queries orders by
 * express number through the shared ExpressQueryModel singleton, and searches a JiJian list by
 * keyword through this presenter's own model. Each order or JiJian request shows progress on the
 * view first, then hides it and hands over the data, or toasts the error text, when the answer
 * arrives. Callbacks check that a view is still attached before touching it, since a reply can
 * arrive after the screen has gone.
 */
package app.presenter;

import android.content.Context;
import android.util.Log;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import app.api.ExpressOrderView;
import app.api.JiJianView;
import app.courier.remote.ExpressCompanyModel;
import app.courier.remote.ExpressQueryModel;

import com.brirafen.courier.db.bean.ExpressOrderBean;
import com.brirafen.courier.db.bean.JiJianBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.callback.ResultCallback;
import com.google.gson.Gson;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

public class ExpressSearchPresenter extends BasePresenter<ExpressOrderView, JiJianView> {
    public ExpressSearchPresenter(Context context) {
        super(context);
    }

    @Override
    public JiJianView createModel() {
        return new ExpressCompanyModel(mContext);
    }

    public void loadExpressCompanies() {
        ((JiJianView) getModel()).loadExpressCompanies(new ResultCallback<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> entity) {
                if (getView() != null) {
                    getView().showCompanies(entity);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    public void queryOrder(String expressNo) {
        getView().showProgress();
        // The view and its current order count are passed to searchOrders along with the express
        // number.
        ExpressQueryModel.getInstance().searchOrders(mContext, getView(), expressNo, getView().getOrderCount(), new
                ResultCallback<List<ExpressOrderBean>>() {
                    @Override
                    public void onSuccess(List<ExpressOrderBean> entity) {
                        // A null or empty list hides progress and toasts a no-such-order message,
                        // then returns without calling showOrders, so whatever the view already
                        // showed stays on screen.
                        if (entity == null || entity.size() == 0) {
                            if (getView() != null) {
                                getView().hideProgress();
                                ToastUtils.show(mContext, "暂无此订单信息");
                            }
                            return;
                        }
                        if (getView() != null) {
                            Log.e("AA", new Gson().toJson(entity));
                            getView().showOrders(entity);
                            getView().hideProgress();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getView() != null) {
                            getView().hideProgress();
                            ToastUtils.show(mContext, msg);
                        }
                    }
                });
    }

    public void searchJiJian(String expressNo) {
        // An empty keyword is rejected before progress is shown, so no spinner is left running and
        // no request is made.
        if (StringUtils.isEmpty(expressNo)) {
            ToastUtils.show(mContext, "搜索内容不能为空");
            return;
        }
        getView().showProgress();
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        // The view's order count is sent as the Page value, turned into text by concatenation,
        // e.g. a count of 20 becomes "20".
        params.put("Page", getView().getOrderCount() + "");
        params.put("Keyword", expressNo);
        ((JiJianView) getModel()).loadJiJianList(params, new
                ResultCallback<List<JiJianBean>>() {
                    @Override
                    public void onSuccess(List<JiJianBean> entity) {
                        if (getView() != null) {
                            // Unlike queryOrder, an empty list is passed straight to the view
                            // without a toast.
                            getView().showJiJianList(entity);
                            getView().hideProgress();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getView() != null) {
                            getView().hideProgress();
                            ToastUtils.show(mContext, msg);
                        }
                    }
                });
    }

}
