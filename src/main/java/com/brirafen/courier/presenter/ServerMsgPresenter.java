/*
 * Drives the system message screen through two requests on the ServerMsgModel. loadIcons fetches
 * the icon list with the user token and hands it to the view. loadServerMsgs fetches one page of
 * messages, using the position and icon count that the view currently reports. Both requests show
 * a loading state and hide it again in their callbacks, and errors appear as toasts.
 */
package com.brirafen.courier.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.couriers.bean.IconBean;
import com.brirafen.couriers.bean.ServerMsgsBean;
import com.brirafen.courier.mvp.contract.IconView;
import com.brirafen.courier.mvp.contract.ServerMsgModel;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.callback.ResultCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 系统消息中心展示及图标获取
 */
public class ServerMsgPresenter extends BasePresenter<IconView, ServerMsgModel> {

    public ServerMsgPresenter(Context context) {
        super(context);
    }

    @Override
    public ServerMsgModel createModel() {
        return new com.brirafen.courier.company.model.ServerModel(mContext);
    }

    /**
     * Requests the icon list with Type fixed at "1" and the current token.
     */
    public void loadIcons() {
        getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        params.put("Type", "1");
        ((ServerMsgModel) getModel()).requestIcons(params, RequestUtils.getToken(), new ResultCallback<List<IconBean>>() {
            @Override
            public void onSuccess(List<IconBean> response) {
                // Results reach the view only while isViewActive is true; otherwise the response
                // is ignored.
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showIcons(android.R.attr.type, response);
                }
            }

            @Override
            public void onError(int erroCode, String message) {
                if (isViewActive()) {
                    getView().hideLoading();
                    ToastUtils.show(mContext, message);
                }
            }
        });
    }

    /**
     * isShowLoading lets a caller skip the loading state, for example during a pull refresh.
     * hideLoading is still called in both callbacks either way.
     */
    public void loadServerMsgs(boolean isShowLoading) {
        if (isShowLoading) {
            getView().showLoading();
        }
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        // Page comes from getPosition and Type from getIconCount, both sent as strings. For
        // example, position 0 and count 3 send Page "0" and Type "3".
        params.put("Page", getView().getPosition() + "");
        params.put("Type", getView().getIconCount() + "");
        ((ServerMsgModel) getModel()).requestServerMsgs(params, new NetCallback<ServerMsgsBean>() {
            @Override
            public void onSuccess(ServerMsgsBean response) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showServerMsgs(response);
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getView() != null) {
                    ToastUtils.show(mContext, errorMsg);
                    getView().hideLoading();
                    // On error the view still receives showServerMsgs, with null, so the view's
                    // implementation must accept a null result.
                    getView().showServerMsgs(null);
                }
            }
        });
    }


}
