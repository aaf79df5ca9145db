/*
 * Changes the password by taking the old one and the new one twice. It reuses the SettingsView
 * contract, so its getters hand these three fields to the presenter under unrelated names. The
 * enter button calls changePassword, and onRegisterDone clears the stored user and returns to
 * login. The title-bar eye icon toggles whether all three fields show plain text.
 */
package com.brirafen.couriers.view.mine.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.ResetPswWithOldBinding;
import com.brirafen.courier.storage.UserInfoDbUtil;
import com.brirafen.courier.mvp.contract.SettingsView;
import com.brirafen.courier.presenter.ChangePasswordPresenter;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.entrance.login.LoginActivity;
import com.tower.courier.R;

import app.courier.core.util.activity.ActivityStack;

/**
 * 用旧密码修改密码
 */
public class ResetPswWithOldActivity extends BaseManyActivity<ResetPswWithOldBinding, SettingsView, ChangePasswordPresenter> implements SettingsView, View.OnClickListener {

    /**
     * Whether the three fields currently show plain text; it must stay in step with the eye icon.
     */
    private boolean passwordVisible = false;

    @Override
    public String getNickname() {
        // SettingsView's names: the presenter reads this as the old password.
        return viewBinding.oldPasswordEdit.getText().toString();
    }

    @Override
    public String getMobile() {
        // Returns the second new-password field through SettingsView's mobile getter.
        return viewBinding.newPasswordTwoEdit.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        // The presenter reads this as the new password.
        return viewBinding.newPasswordOneEdit.getText().toString();
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.password_modify);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Reset to hidden so the flag agrees with the closed-eye icon set in initContent.
        passwordVisible = false;
    }

    @Override
    protected void initContent() {
        setRightIcon(true, R.drawable.eye);
        viewBinding.enterButton.setOnClickListener(this);

    }

    @Override
    public void onRegisterDone() {
        // After the change, the stored and in-memory user are cleared so the next session must log
        // in again. Every other activity is then finished, leaving the login screen alone.
        UserInfoDbUtil.deleteAll();
        MyApplication.getInstance().userInfo = null;
        startActivity(new Intent(context, LoginActivity.class));
        ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        // Flips all three fields together and swaps the icon to match.
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            setRightIcon(true, R.drawable.eye_open);
            viewBinding.oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            viewBinding.newPasswordOneEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            viewBinding.newPasswordTwoEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            setRightIcon(true, R.drawable.eye);
            viewBinding.oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            viewBinding.newPasswordOneEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            viewBinding.newPasswordTwoEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts each cursor back at the end of its text after the transformation change.
        viewBinding.oldPasswordEdit.setSelection(viewBinding.oldPasswordEdit.getText().length());
        viewBinding.newPasswordOneEdit.setSelection(viewBinding.newPasswordOneEdit.getText().length());
        viewBinding.newPasswordTwoEdit.setSelection(viewBinding.newPasswordTwoEdit.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_enter:
                // The presenter reads the three fields back through the getters above.
                getPresenter().changePassword();
                break;
        }
    }

    @Override
    public ChangePasswordPresenter createPresenter() {
        // Passes this activity as the SettingsView the presenter reads from and reports back to.
        return new ChangePasswordPresenter(this);
    }

    @Override
    protected ResetPswWithOldBinding createContentBinding() {
        return ResetPswWithOldBinding.inflate(getLayoutInflater()) ;
    }

}
