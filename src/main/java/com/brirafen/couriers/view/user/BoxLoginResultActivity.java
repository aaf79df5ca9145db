/*
 * Shows a courier the actions offered after scanning a smart box, and runs the verify-then-act
 * flow behind them. Clicking a delivery button saves its view id and asks the presenter for
 * verification. showVerification then does one of three things: loads a tenant for authorization,
 * warns, or runs the saved button's action for the current pageType. onActionResult, showGridOut
 * and showBoxLogin then open the matching delivery or result screen. The TenantView getters supply
 * request data built from the scanned device string in resultString and the cached user.
 * initContent reads pageType and delayId, which onViewsReady fills from the intent, so it relies
 * on running after onViewsReady.
 */
package com.brirafen.couriers.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.TenantView;
import app.presenter.BoxManagePresenter;
import app.courier.core.util.CountdownTimer;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.BoxLoginResultBinding;
import com.brirafen.courier.db.bean.ConfirmTeBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.request.QrParser;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.couriers.bean.BoxLoginBean;
import com.brirafen.couriers.bean.GridOutBean;
import com.brirafen.couriers.bean.TenantDetailBean;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.work.activity.CourierHttpDeliverActivity;
import com.brirafen.couriers.view.work.activity.CourierMQTTDeliverActivity;
import com.brirafen.couriers.view.work.activity.CourierPackageOverdueActivity;
import com.brirafen.couriers.view.work.activity.CourierSocketDeliverActivity;
import com.brirafen.couriers.view.work.activity.PackageDeliverActivity;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.couriers.widget.dialog.MessageDialog;
import com.tower.courier.R;

import java.util.Map;

public class BoxLoginResultActivity extends BaseManyActivity<BoxLoginResultBinding,
        TenantView, BoxManagePresenter> implements TenantView, View.OnClickListener {

    /**
     * Hides the authorization result after a delay; kept in a field so onDestroy can cancel it.
     */
    private CountdownTimer countdownTimer;
    private boolean paramsSent = false;
    /**
     * Scanned device serial from the launching intent. It is sent as DeviceSn in every request
     * map, passed on as result_string to each next screen, and returned by getPhone.
     */
    private String resultString;
    /**
     * Read from the pageType extra, with 2 as the default. Types 2 and 4 share one button layout
     * and 3 relabels it; the value also picks the next screen in onActionResult and the code in
     * getCode.
     */
    private int pageType = 2;
    /**
     * Tenant to authorize, where 0 means none. It comes from the intent or from a verification
     * with balance type 102, and btn_sure uses it only when nonzero.
     */
    private long tenantId;
    /**
     * Read from the delayId extra with default 0; the value 103 makes initContent show an
     * authorization result instead of the delivery buttons.
     */
    private int delayId;
    /**
     * View id of the last clicked action button, saved in onClick so showVerification knows which
     * action to run once verification passes.
     */
    private int selectedButtonId = 1;

    /**
     * Logged-in user taken from the application in onViewsReady. Its mobile, password, real name
     * and account type feed the request maps.
     */
    private UserInfo userInfo;
    /**
     * Created on first use and reused for every warning message.
     */
    private MessageDialog warmPromptDialog;
    /**
     * 登录智能箱，登录请求未返回时不再重复请求
     */
    private void retryVerify() {
        // Logs into the box only while no login is under way: getExtraParams sets paramsSent and
        // hideLoading clears it when the answer is in, so a failed login can be tried again.
        if (!paramsSent) {
            getPresenter().loginBox();
        }
    }

    /**
     * 进入MQTT投递
     */
    private void navigateToMqttDeliver(GridOutBean bean) {
        // Without grid data there is no device to hand on, so nothing opens.
        if (bean == null) return;
        Intent intent = new Intent(this, CourierMQTTDeliverActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("result_string", resultString);

        // Overdue packages take precedence: the recycle dialog lets the courier choose the next
        // screen, and this activity stays open.
        if (bean.isOverdue() && bean.getOverdueList() != null && bean.getOverdueList().size() > 0) {
            showRecyclerDialog(bean);
            return;
        }

        // result_type 1 is only set on this path; the dialog's put-box choice opens the same
        // screen without it.
        bundle.putSerializable("DeviceInfoBean", bean.getDevice());
        bundle.putInt("result_type", 1);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 进入逾期包裹列表
     */
    private void navigateToOverdueList() {
        // Opens the overdue list with Page 1, where the recycle dialog uses Page 2; this screen is
        // not finished, so back returns here.
        startActivity(new Intent(this, CourierPackageOverdueActivity.class)
                .putExtra("Page", 1)
                .putExtra("result_string", resultString));
    }

    private void showWarnDialog(String message) {
        if (warmPromptDialog == null) {
            warmPromptDialog = new MessageDialog(context);
        }

        // The texts are set after show on every call, so a reused dialog always carries the latest
        // message.
        warmPromptDialog.show();
        warmPromptDialog.setTitleText(getString(R.string.warm_prompt));
        warmPromptDialog.setCancelVisible(false);
        warmPromptDialog.setEnterText(getString(R.string.alert_ok));
        warmPromptDialog.setContentText(message);
        warmPromptDialog.setOnEnterListener(() -> {
            warmPromptDialog.dismiss();
        });
    }

    /**
     * 显示回收箱
     */
    private void showRecyclerDialog(final GridOutBean bean) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.show();
        dialog.setTitleText(getString(R.string.warm_prompt));
        // The overdue count fills the placeholder in the tips string.
        dialog.setContentText(String.format(getString(R.string.courier_recycler_tips), bean.getCount()));
        dialog.setCancelText(getString(R.string.put_box));
        dialog.setCancelVisible(true);
        dialog.setEnterText(getString(R.string.recycler_package));
        dialog.setOnEnterListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Enter opens the overdue list with Page 2, and cancel opens MQTT delivery with
                // the device; neither choice finishes this activity.
                startActivity(new Intent(BoxLoginResultActivity.this, CourierPackageOverdueActivity.class).putExtra("Page", 2)
                        .putExtra("result_string", resultString));
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                startActivity(new Intent(BoxLoginResultActivity.this, CourierMQTTDeliverActivity.class).putExtra("DeviceInfoBean", bean.getDevice())
                        .putExtra("result_string", resultString));
                dialog.dismiss();
            }
        });
    }

    /**
     * 进入快递投递
     */
    private void navigateToPackageDeliver() {
        Intent intent = new Intent(this, PackageDeliverActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("result_string", resultString);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 进入Socket投递
     */
    private void navigateToSocketDeliver() {
        Intent intent = new Intent(this, CourierSocketDeliverActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("result_string", resultString);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void showConfirmTe(ConfirmTeBean confirmTeBean) {
        viewBinding.llTenant.setVisibility(View.GONE);
        viewBinding.llAuthResult.setVisibility(View.VISIBLE);
        viewBinding.tvAuthTip.setText(confirmTeBean.getMessageTip());
        // Message types 1 and 2 pick the two success images and 3 to 7 the failure image; any
        // other value leaves the image unchanged.
        switch (confirmTeBean.getMessageType()) {
            case 1:
                viewBinding.ivAuthResult.setImageResource(R.drawable.auth_success);
                break;

            case 2:
                viewBinding.ivAuthResult.setImageResource(R.drawable.auth_success2);
                break;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                viewBinding.ivAuthResult.setImageResource(R.drawable.auth_field);
                break;

        }

        // After 3000 ms the result panel is swapped out for the main content.
        countdownTimer = new CountdownTimer();
        countdownTimer.start(3000, result -> {
            viewBinding.llAuthResult.setVisibility(View.GONE);
            viewBinding.llContent.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showVerification(VerificationBean verificationBean) {
        // A null verification is ignored.
        if (verificationBean != null) {
            // Balance type 102 carries a tenant: its id is kept for btn_sure and its details are
            // requested.
            if (verificationBean.getBalanceType() == 102) {
                tenantId = verificationBean.getAuthorizedTenantId();
                getPresenter().loadTenantDetail(tenantId + "");
            } else if (verificationBean.getBalanceType() != 1) {
                showWarnDialog(verificationBean.getMessageTip());
            } else {
                // Type 1 runs the saved button's action. For example, btn_two with pageType 3
                // opens the overdue list directly, while with pageType 2 or 4 it logs into the
                // box.
                switch (selectedButtonId) {
                    case R.id.btn_one:
                        getPresenter().confirmBoolean();
                        break;

                    case R.id.btn_two:
                        if (pageType == 2 || pageType == 4) {
                            retryVerify();
                        } else if (pageType == 3) {
                            navigateToOverdueList();
                        }
                        break;

                    case R.id.btn_three:
                        navigateToPackageDeliver();
                        break;
                }
            }
        }
    }

    @Override
    public void showTenantDetail(TenantDetailBean tenantDetailBean) {
        // Fills the tenant panel and swaps it in for the main content; btn_cancel_tenant swaps
        // back and btn_sure authorizes.
        GlideLoader.load(context, tenantDetailBean.getHeadImg(), viewBinding.ivTenantHead);
        viewBinding.tvTenantName.setText(tenantDetailBean.getIDCardRealName());
        // The permission line is the tenant name followed by the localized permission sentence.
        viewBinding.tvTenantPermission.setText(tenantDetailBean.getAuthorizedTenantName() + getString(R.string.merchant_obtains_the_following_permissions_after_authorization));
        viewBinding.llContent.setVisibility(View.GONE);
        viewBinding.llTenant.setVisibility(View.VISIBLE);
    }

    @Override
    public Map<String, String> getExtraParams() {
        // Set first, so retryVerify will not ask for another login while this one is under way.
        paramsSent = true;
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("DeviceSn", resultString);
        params.put("UserPhone", userInfo.getAccountMobile());
        // substring(0, 8) needs an account mobile of at least 8 characters; a shorter one throws
        // StringIndexOutOfBoundsException. For an 11-character mobile, only its first 8 characters
        // go to QrParser.encrypt. The full mobile is passed to the signer.
        params.put("UserPassword", RequestSigner.encryptPassword(userInfo.getAccountMobile(), QrParser.encrypt(userInfo.getAccountMobile().substring(0, 8), userInfo.getPassword())));
        params.put("UserName", userInfo.getIDCardRealName());
        return params;
    }

    @Override
    public void showBoxLogin(BoxLoginBean boxLoginBean) {
        if (boxLoginBean != null) {
            // The boolean result and the type are sent as text; BoxStateResultActivity judges
            // success by comparing the type with "1".
            startActivity(new Intent(context, BoxStateResultActivity.class).putExtra("ExcuteResult", boxLoginBean.isExcuteResult() + "")
                    .putExtra("ExcuteMsg", boxLoginBean.getExcuteMsg())
                    .putExtra("ExcuteType", "" + boxLoginBean.getExcuteType()));
            finish();
        }
    }

    private LoadingDialog loadingDialog20;

    @Override
    public void showLoading() {
        // Created on first use and reused for later requests.
        if (loadingDialog20 == null) {
            loadingDialog20 = new LoadingDialog(context);
        }
        loadingDialog20.show();
    }

    @Override
    public void hideLoading() {
        paramsSent = false;
        // Guarded, so a call before any showLoading, or a second call, does nothing.
        if (loadingDialog20 != null && loadingDialog20.isShowing()) {
            loadingDialog20.dismiss();
        }
    }

    @Override
    public BoxManagePresenter createPresenter() {
        return new BoxManagePresenter(context);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Device serial only, for requests that need no user data.
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("DeviceSn", resultString);
        return params;
    }

    @Override
    public Map<String, String> getParams2() {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("DeviceSn", resultString);
        // Adds the account type as text next to the device serial.
        params.put("AccountType", String.valueOf(userInfo.getAccountType()));
        return params;
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // All intent reads happen here. Missing extras give pageType 2, TenantId 0 and delayId 0.
        resultString = getIntent().getStringExtra("result_string");
        pageType = getIntent().getIntExtra("pageType", 2);
        userInfo = MyApplication.getInstance().getUserInfo();
        tenantId = getIntent().getLongExtra("TenantId", 0);
        delayId = getIntent().getIntExtra("delayId", 0);
        // A tenant id from the intent starts the tenant-detail request at once.
        if (tenantId != 0) getPresenter().loadTenantDetail(tenantId + "");
    }

    @Override
    protected BoxLoginResultBinding createContentBinding() {
        return BoxLoginResultBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.smart_box_safety_protection);
    }

    @Override
    protected void initContent() {
        // delayId 103 skips the buttons and shows message type 2 with a fixed text, which the
        // countdown then replaces with the content.
        if (delayId == 103) {
            showConfirmTe(new ConfirmTeBean(2, getString(R.string.the_authorization_is_successful_and_the_merchant_is_under_review)));
        } else {
            switch (pageType) {
                case 2:
                case 4:
                    viewBinding.llDeliverOptions.setVisibility(View.VISIBLE);
                    viewBinding.btnOne.setText(getString(R.string.package_delivery));
                    viewBinding.btnTwo.setText(R.string.login_smart_box);
                    viewBinding.btnThree.setText(getString(R.string.batch_deliver));
                    // btn_three is given a label but stays hidden, so only btn_one and btn_two can
                    // be tapped here.
                    viewBinding.btnThree.setVisibility(View.GONE);
                    break;

                // Page type 3 relabels the buttons: delivery and refund box.
                case 3:
                    viewBinding.llDeliverOptions.setVisibility(View.VISIBLE);
                    viewBinding.btnOne.setText(getString(R.string.package_delivery));
                    viewBinding.btnTwo.setText(getString(R.string.package_refund_box));
                    break;
            }
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // All buttons go through onClick; btnFour has no case of its own there, so it starts
        // verification like the delivery buttons.
        viewBinding.btnOne.setOnClickListener(this);
        viewBinding.btnTwo.setOnClickListener(this);
        viewBinding.btnThree.setOnClickListener(this);
        viewBinding.btnFour.setOnClickListener(this);
        viewBinding.btnSure.setOnClickListener(this);
        viewBinding.btnCancelTenant.setOnClickListener(this);
    }

    @Override
    public void onActionResult(ResponseBooleanBean responseBooleanBean) {
        // On failure the server message is shown. On success, pageType 2 opens socket delivery, 3
        // loads grid data and 4 opens HTTP delivery; any other type does nothing.
        if (responseBooleanBean.isExcuteResult()) {
            if (pageType == 2) {
                navigateToSocketDeliver();
            } else if (pageType == 3) {
                getPresenter().loadGridOut();
            } else if (pageType == 4) {
                startActivity(new Intent(context, CourierHttpDeliverActivity.class).putExtra("result_string", resultString));
                finish();
            }
        } else {
            showWarnDialog(responseBooleanBean.getExcuteMsg());
        }
    }

    @Override
    public void showGridOut(GridOutBean gridOutBean) {
        // Missing grid data or a missing device only shows a toast, and the screen stays open.
        if (gridOutBean == null || gridOutBean.getDevice() == null) {
            ToastUtils.show(context, getString(R.string.get_box_info_fail));
        } else {
            navigateToMqttDeliver(gridOutBean);
        }
    }

    @Override
    public String getPhone() {
        // Returns the scanned device serial.
        return resultString;
    }

    @Override
    public String getCode() {
        // Page type 4 also yields "2".
        return pageType == 3 ? "3" : "2";
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_tenant://取消授权
                viewBinding.llContent.setVisibility(View.VISIBLE);
                viewBinding.llTenant.setVisibility(View.GONE);
                break;

            case R.id.btn_sure://确认授权
                // Ignored while no tenant id is known.
                if (tenantId != 0) getPresenter().loadAuthorization(tenantId + "");
                break;

            default:
                // Every other button saves its id first; the action itself waits for
                // showVerification.
                selectedButtonId = view.getId();
                getPresenter().loadVerificationCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a countdown still pending from showConfirmTe.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }
}
