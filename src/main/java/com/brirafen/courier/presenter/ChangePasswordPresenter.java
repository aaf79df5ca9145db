/*
 * Checks the three password entries from the settings view and sends a password change request for
 * the logged-in account. The view supplies the old, new and confirmation values through
 * getNickname, getVerifyCode and getMobile. The application's user info must exist and carry a
 * first station. Each password is encrypted with the account mobile before it goes into the
 * request map, and submitReport on the model sends that map with the user's token. On a true
 * result the user is told to log in again, and the view is told the change is complete.
 */
package com.brirafen.courier.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.mvp.contract.ReportModel;
import com.brirafen.courier.mvp.contract.SettingsView;
import com.brirafen.courier.company.model.NotifyModel;
import com.brirafen.courier.net.request.RequestSigner;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.Map;

/**
 * APP密码修改
 */
public class ChangePasswordPresenter extends BasePresenter<SettingsView, ReportModel> {

    public ChangePasswordPresenter(Context context) {
        super(context);
    }

    /**
     * Returns a NotifyModel, which changePassword uses through the ReportModel type.
     */
    @Override
    public ReportModel createModel() {
        return new NotifyModel(mContext);
    }

    /**
     * 修改密码
     */
    public void changePassword() {

        // The values are read before any checks, so the view must be attached when this method is
        // called.
        String oldPass = getView().getNickname();
        String newPass = getView().getVerifyCode();
        String affirm = getView().getMobile();

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            ToastUtils.show(mContext, "登录已过期，请重新登录");
            return;
        }
        // The checks run in order and stop at the first failure, each showing one toast. For
        // example, old password "x", new "abc" and confirmation "abd" pass the empty checks and
        // fail only at the equality check.
        if (StringUtils.isEmpty(oldPass)) {
            ToastUtils.show(mContext, "请输入正确的旧密码");
            return;
        }
        if (StringUtils.isEmpty(newPass)) {
            ToastUtils.show(mContext, "请输入正确的新密码");
            return;
        }
        if (StringUtils.isEmpty(affirm)) {
            ToastUtils.show(mContext, "请输入正确的确认密码");
            return;
        }
        if (!newPass.equals(affirm)) {
            ToastUtils.show(mContext, "新密码和确认密码不一致");
            return;
        }

        // A login that brought no station info is rejected before any request is built.
        if (userInfo.getStationFirst() == null) {
            ToastUtils.show(mContext, "登录时未获取到站点信息，请联系工作人员");
            return;
        }

        Map<String, String> map = RequestUtils.getBaseParams(context);
        // The account mobile is the first argument for all three encryptions, including the
        // confirmation, so the server receives all three encrypted values.
        map.put("OldPassword", RequestSigner.encryptPassword(userInfo.getAccountMobile(), oldPass));
        map.put("Password", RequestSigner.encryptPassword(userInfo.getAccountMobile(), newPass));
        map.put("Password2", RequestSigner.encryptPassword(userInfo.getAccountMobile(), affirm));
        map.put("AccountID", userInfo.getAccountId());

        ((ReportModel) getModel()).submitReport(map, userInfo.getToken(), new ResultCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean response) {
                // A null response or a false result ends with no toast and no view callback.
                if (response != null && response.isExcuteResult()) {
                    ToastUtils.show(mContext, "密码修改成功，请重新登录");
                    if (getView() != null) {
                        getView().onRegisterDone();
                    }

                }
            }

            @Override
            public void onError(int erroCode, String message) {
                // The error message from the model is shown as it is, and the view is not
                // notified.
                ToastUtils.show(mContext, message);

            }
        });
    }


}
