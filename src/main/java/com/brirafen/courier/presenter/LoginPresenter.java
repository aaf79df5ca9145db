/*
 * Logs a user in and stores the session locally. login asks the model to check the account and
 * password, and sends the credentials with device and app details only when that check returns
 * "1". On success the user is kept only if its account type is 30. For such a user it stores the
 * encrypted password, the user and the first station in the database, and the tenant name and logo
 * in shared preferences. The database session is cleared first when the saved site belongs to
 * another station. A LoadingDialog created for each attempt is dismissed on both outcomes while
 * the view is attached.
 */
package com.brirafen.courier.presenter;

import android.content.Context;

import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.storage.SiteInfoDbUtil;
import com.brirafen.courier.storage.UserInfoDbUtil;
import com.brirafen.courier.db.entity.SiteInfo;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.mvp.contract.LoginModel;
import com.brirafen.courier.mvp.contract.LoginView;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.courier.manager.DaoSessionProvider;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginView, LoginModel> {
    public LoginPresenter(Context context) {
        super(context);
    }

    @Override
    public LoginModel createModel() {
        return new com.brirafen.courier.company.model.LoginModel(context);
    }

    public void login() {
        // With no model, login returns silently and shows no message.
        if (getModel()==null) {
            return;
        }
        String buildSign = getModel().buildSign(getView().getAccount(), getView().getPassword());
        // "1" is the only value that lets the request go out. Any other result, including null,
        // falls through to the invalid-account message.
        boolean isSign = "1".equals(buildSign);
        if (isSign) {
            final LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
            // The account is passed twice, as the sixth and the eighth argument. The password is
            // sent as typed in the view.
            getModel().login(getView().getDeviceSerial(), getView().getAppVersion(), getView().getOsVersion(), getView().getDeviceModel(), getView().getChannel(), getView().getAccount(), getView().getPassword(), getView().getAccount(), new ResultCallback<UserInfo>() {

                @Override
                public void onSuccess(UserInfo userInfo) {
                    if (getView() != null) {
                        // Any account type other than 30 gets a no-permission toast, and nothing
                        // is saved.
                        if (userInfo.getAccountType() == 30) {
                            // Before saving, the password on the user is replaced with
                            // RequestSigner.encryptPassword applied to the account mobile and the
                            // typed password.
                            String encryptPassword = RequestSigner.encryptPassword(userInfo.getAccountMobile(), getView().getPassword());
                            userInfo.setPassword(encryptPassword);
                            // The first station is stamped with the account id before it is saved.
                            if (userInfo.getStationFirst() != null) {
                                userInfo.getStationFirst().setAccountId(userInfo.getAccountId());
                            }
                            SiteInfo siteInfo = SiteInfoDbUtil.findFirst();
                            // If the saved site differs from the new user's first station (or the
                            // new user has none), the session is cleared before the new user and
                            // site are saved.
                            if (siteInfo != null && (userInfo.getStationFirst() == null || !StringUtils.isEqual(siteInfo.getStationId(), userInfo.getStationFirst().getStationId()))) {
                                DaoSessionProvider.getInstance().clearSession();
                            }
                            // Tenant name and logo go to shared preferences under the keys
                            // TenantFullName and LoginLogo, separate from the database records.
                            SpUtil.putString(context,"TenantFullName",userInfo.getTenantName());
                            SpUtil.putString(context,"LoginLogo",userInfo.getMainLogo());
                            UserInfoDbUtil.saveUser(userInfo);
                            SiteInfoDbUtil.saveSiteInfo(userInfo.getStationFirst());
                            if (getView() != null) {
                                getView().showUserInfo(userInfo);
                            }
                        }else{
                            ToastUtils.show(context,"该账号无权限登录");
                        }
                        // Runs for both accepted and rejected account types, but only when the
                        // view is still attached.
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (getView() != null) {
                        // On failure the account field is cleared, the view's loading is hidden
                        // and the dialog is dismissed.
                        getView().hideLoading();
                        getView().showMessage(0, errorMsg);
                        getView().setAccount("");
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().showMessage(0,"请输入正确的账号和密码");
            }
        }
    }
}
