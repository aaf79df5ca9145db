/*
 * Shows the user's identity-verification result as one of three panels: verified details, a
 * rejection with its reason, or under review. onViewsReady reads the starting status, account,
 * tenant and texts from intent extras. initContent then asks the server for the current status,
 * copies the name and status into the application's user record, saves it, and redraws the panel
 * from the server values. The buttons close the page, restart verification for a logged-in user,
 * or go to the main screen, depending on login state and account type.
 */
package com.brirafen.couriers.view.user;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.courier.core.util.ToastUtils;
import app.courier.core.util.RequestUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.ActivityAuthResultBinding;
import com.brirafen.courier.db.bean.UserIsAuthenticationBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.storage.UserInfoDbUtil;
import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.Map;

import okhttp3.RequestBody;

public class AuthResultActivity extends BaseManyActivity<ActivityAuthResultBinding, BaseView, BasePresenter> implements View.OnClickListener {

    /**
     * Starts at 3, the under-review status, until an extra or the server changes it.
     */
    private int accountStatus = 3;
    private String realName, idCard;
    private String accountId = "";
    /**
     * This default value means no TenantID extra arrived, and loadAuthStatus then leaves the
     * TenantID parameter out.
     */
    private String tenantId = "-9999";
    private String failRemark;
    private LoadingDialog loadingDialog;

    private void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.context);
        }
        this.loadingDialog.show();
    }

    private void dismissLoading() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Sends the account id, and the tenant id when one was given, and applies the returned status
     * to both the stored user and this page.
     */
    private void loadAuthStatus() {
        showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("AccountID", accountId);
        if (!"-9999".equals(tenantId)) {
            params.put("TenantID", tenantId);
        }
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().getUserIsAuthentication(body)).subscribe(new ResponseCallback<UserIsAuthenticationBean>() {

            @Override
            public void onSuccess(UserIsAuthenticationBean resultBean) {
                dismissLoading();
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                // With no logged-in user, only the page fields below are updated.
                if (userInfo != null) {
                    userInfo.setIDCardRealName(resultBean.getRealName());
                    userInfo.setAccountStatus("" + resultBean.getAccountStatus());
                    UserInfoDbUtil.saveIfValid(userInfo);
                    userInfo.setAccountStatus("" + resultBean.getAccountStatus());
                    MyApplication.getInstance().userInfo = userInfo;
                }

                realName = resultBean.getRealName();
                idCard = resultBean.getIdCard();
                failRemark = resultBean.getRemark();
                accountStatus = resultBean.getAccountStatus();
                refreshStatusView();
            }

            @Override
            public void onError(int code, String msg) {
                // refreshStatusView is not called on failure, so the panels keep whatever
                // visibility they already had.
                ToastUtils.show(context, msg);
                Log.e("TGA", code + "-getUserIsAuthentication-" + msg);
                dismissLoading();
            }
        });
    }

    /**
     * Hides all three panels first, then shows one. Any status other than 1, 3 or 4 leaves every
     * panel hidden.
     */
    private void showStatusView(int status) {
        viewBinding.layoutIdentity.setVisibility(View.GONE);
        viewBinding.layoutFail.setVisibility(View.GONE);
        viewBinding.layoutReview.setVisibility(View.GONE);

        switch (status) {
            case 1:
                viewBinding.layoutIdentity.setVisibility(View.VISIBLE);
                viewBinding.tvRealName.setText(realName);
                viewBinding.tvIdCard.setText(idCard);
                break;
            case 4: // 审核驳回
                viewBinding.layoutFail.setVisibility(View.VISIBLE);
                viewBinding.tvFailReason.setText(failRemark);
                break;
            case 3:
                viewBinding.layoutReview.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Redraws the panel for the current accountStatus using the latest name, ID card number and
     * rejection remark.
     */
    private void refreshStatusView() {
        showStatusView(accountStatus);
        if (accountStatus == 1) {
            viewBinding.tvRealName.setText(realName);
            viewBinding.tvIdCard.setText(idCard);
        } else if (accountStatus == 4) {
            viewBinding.tvFailReason.setText(failRemark);
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.identity_information);
    }

    /**
     * Reads the starting state from the intent before the server request runs. Extras that are
     * absent keep the field defaults.
     */
    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        if (getIntent().hasExtra("page")) {
            // A page value outside 1, 3 and 4, such as 2, leaves accountStatus at 3.
            switch (getIntent().getIntExtra("page", 3)) {
                case 1:
                    accountStatus = 1;
                    break;
                case 3:
                    accountStatus = 3;
                    break;
                case 4:
                    accountStatus = 4;
                    break;
            }
        }
        if (getIntent().hasExtra("TenantID")) {
            tenantId = getIntent().getStringExtra("TenantID");
        }
        if (getIntent().hasExtra("name")) {
            // The ID card number is read only when a name extra is present.
            realName = getIntent().getStringExtra("name");
            idCard = getIntent().getStringExtra("idCard");
        }
        if (getIntent().hasExtra("failContent")) {
            failRemark = getIntent().getStringExtra("failContent");
        }
        if (getIntent().hasExtra("AccountId")) {
            accountId = getIntent().getStringExtra("AccountId");
        } else {
            // Without an AccountId extra, the account id comes from the logged-in user record.
            accountId = MyApplication.getInstance().getUserInfo().getAccountId();
        }
        // A logged-in user is offered the main page; otherwise the button offers login.
        if (MyApplication.getInstance().getUserInfo() != null) {
            viewBinding.btnGotoHome.setText(R.string.return_main_page);
        } else {
            viewBinding.btnGotoHome.setText(R.string.login_now);
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        viewBinding.btnAgain.setOnClickListener(this);
        viewBinding.btnEnter.setOnClickListener(this);
        viewBinding.btnGotoHome.setOnClickListener(this);
    }

    @Override
    public void initContent() {
        loadAuthStatus();
    }

    @Override
    protected ActivityAuthResultBinding createContentBinding() {
        return ActivityAuthResultBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View view) {
        // Button ids are matched against the auth_result views registered in onContentReady.
        switch (view.getId()) {
            case R.id.auth_result_enter:
                finish();
                break;
            case R.id.auth_result_again:
                // A logged-in user is sent back to verification. The page closes either way.
                if (MyApplication.getInstance().getUserInfo() != null) {
                    startActivity(new Intent(context, AuthenticationActivity.class));
                }
                finish();
                break;
            case R.id.auth_result_goto_home:
                // Only account type 30 is sent to CourierMainActivity, which clears the screens
                // above an existing main screen. Other logged-in account types get no action.
                // Without a logged-in user the page just closes.
                if (MyApplication.getInstance().getUserInfo() != null) {
                    if (MyApplication.getInstance().getUserInfo().getAccountType() == 30) {
                        startActivity(new Intent(context, CourierMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
