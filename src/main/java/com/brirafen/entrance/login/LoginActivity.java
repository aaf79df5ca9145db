package com.brirafen.entrance.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.courier.core.util.ToastUtils;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ActivityUtils;
import app.courier.core.util.activity.ActivityStack;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.LoginBinding;
import com.brirafen.courier.mvp.contract.LoginView;
import com.brirafen.courier.presenter.LoginPresenter;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.couriers.service.impl.UpdateService;
import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.user.ResetPswWithPhoneActivity;
import com.brirafen.couriers.view.user.ScanRegisterCodeActivity;
import com.brirafen.dynetlib.http.DyRequestApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.tower.courier.R;

public class LoginActivity extends BaseManyActivity<LoginBinding, LoginView, LoginPresenter> implements LoginView, View.OnClickListener {
    private String loginType = "none";
    private long lastBackPressTime = 0;
    private String password;
    private String account;

    @Override
    public void setAccount(String account) {
        viewBinding.etAccount.setText(account);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        if (getIntent().hasExtra("type")) {
            loginType = getIntent().getStringExtra("type");
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        viewBinding.etAccount.setOnTouchListener((v, event) -> {
            viewBinding.etAccount.setFocusableInTouchMode(true);
            return false;

        });

        viewBinding.tvRegister.setOnClickListener(this);
        viewBinding.tvLogin.setOnClickListener(this);
        viewBinding.rlChooseRemember.setOnClickListener(this);
        viewBinding.rlResetPassword.setOnClickListener(this);
    }

    @Override
    public String getAccount() {
        account = viewBinding.etAccount.getText().toString().trim();
        if (account.length() != 11) {
            showMessage(0, getString(R.string.please_input_the_correct_account));
        } else {
            return account;
        }
        return account;
    }

    @Override
    public String getPassword() {
        password = viewBinding.etPassword.getText().toString().trim();
        if (password.length() >= 4) {
            return password;
        } else {
            ToastUtils.show(this, getString(R.string.pwd_is_invalid));
            return "";
        }

    }

    @Override
    public void initContent() {
        setStatusBarColor("#579CFC");
        String savedAccount = SpUtil.getString(this, "USER_ACCOUNT", "");
        if (!TextUtils.isEmpty(savedAccount)) {
            account = savedAccount;
            viewBinding.etAccount.setText(savedAccount);
            viewBinding.etAccount.setSelection(account.length());
        }

        boolean remember = SpUtil.getBoolean(this, "REMEMBER_PASS", false);
        if (remember) {
            viewBinding.ivRemember.setSelected(true);
            password = SpUtil.getString(this, "USER_PASS", "");
            viewBinding.etPassword.setText(password);
            if (!TextUtils.isEmpty(password)) {
                viewBinding.etPassword.setSelection(password.length());
            }
            viewBinding.etPassword.setFocusable(true);
            viewBinding.etAccount.setFocusable(false);
        } else {
            viewBinding.ivRemember.setSelected(false);
        }

        if (!SpUtil.getString(this, "TenantFullName", "").isEmpty()) {
            viewBinding.tvTenantName.setText(SpUtil.getString(this, "TenantFullName", ""));
        }
        if (!SpUtil.getString(this, "LoginLogo", "").isEmpty()) {
            com.bumptech.glide.RequestBuilder<Drawable> glideRequest = com.bumptech.glide.Glide.with(this).load(SpUtil.getString(this, "LoginLogo", ""));
            glideRequest.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            glideRequest.apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.diguanjia)
                    .centerCrop());
            glideRequest.into(viewBinding.ivLogo);
        }

        MyApplication.getInstance().userInfo = null;
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (null != userInfo && StringUtils.isNotEmpty(userInfo.getAccountId())) {
            showUserInfo(userInfo);
        } else {
            if (ActivityStack.isStoragePermissionNeeded(this)) {
                com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
                rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new PermissionObserver() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                startService(new Intent(context, UpdateService.class).putExtra("type", 10).putExtra("page", 1));
                            }
                        });
            } else {
                startService(new Intent(context, UpdateService.class).putExtra("type", 10).putExtra("page", 1));
            }
        }

        viewBinding.tvRegister.setOnClickListener(this);
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(context);
    }

    @Override
    protected LoginBinding createContentBinding() {
        return LoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        //标记用户
        CrashReport.setUserId(account);

        if (!TextUtils.isEmpty(account)) {
            SpUtil.putString(this, "USER_ACCOUNT", account);
        }
        if (!TextUtils.isEmpty(password)) {
            SpUtil.putString(this, "USER_PASS", password);
        }
        String userType = SpUtil.getString(context, "user_type", String.valueOf(20));
        // 账号类型为20、21时没有登录权限
        switch (userInfo.getAccountType()) {
            case 20:
            case 21:
                ToastUtils.showLong(context, getString(R.string.this_account_has_no_permission_to_log_in));
                return;
            case 30:
                if (loginType.equals("none") || !StringUtils.isEqual(userType, String.valueOf(userInfo.getAccountType()))) {
                    DyRequestApi.Companion.getInstance().setToken(userInfo.getToken());
                    ActivityUtils.startActivity(context, CourierMainActivity.class, null, true);
                }
                break;
            default:
                break;
        }
        SpUtil.putString(context, "user_type", String.valueOf(userInfo.getAccountType()));
        ActivityStack.getInstance().finishActivity(CourierMainActivity.class);
        finish();
    }


    /**
     * 跳转到注册
     */
    public void goToRegister() {
        Bundle bundle = new Bundle();
        bundle.putInt("character", 20);
        ActivityUtils.startActivity(context, ScanRegisterCodeActivity.class, bundle);
    }

    /**
     * 跳转到重置密码流程
     */
    public void goToResetPassword() {
        startActivity(new Intent(context, ResetPswWithPhoneActivity.class));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_remember:
                if (viewBinding.ivRemember.isSelected()) {
                    viewBinding.ivRemember.setSelected(false);
                    SpUtil.putBoolean(LoginActivity.this, "REMEMBER_PASS", false);
                } else {
                    viewBinding.ivRemember.setSelected(true);
                    SpUtil.putBoolean(LoginActivity.this, "REMEMBER_PASS", true);
                }
                break;
            case R.id.tv_login:
                getPresenter().login();
                break;
            case R.id.tv_register:
                goToRegister();
                break;
            case R.id.rl_reset_password:
                goToResetPassword();
                break;
            default:
                break;
        }
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000L) {
                ToastUtils.showLong(context, getString(R.string.press_again_to_exit) + context.getResources().getString(R.string.app_name));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                try {
                    MyApplication.getInstance().userInfo = null;
                    ActivityStack.getInstance().finishActivity(CourierMainActivity.class);
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
