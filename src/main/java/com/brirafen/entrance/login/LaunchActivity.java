package com.brirafen.entrance.login;

import android.content.Intent;
import android.os.Handler;

import com.brirafen.courier.binding.LaunchBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.tower.courier.R;

public class LaunchActivity extends BaseManyActivity {

    @Override
    protected void initContent() {
        new Handler().postDelayed(() -> openLoginActivity(), 1200);
    }

    @Override
    protected androidx.viewbinding.ViewBinding createContentBinding() {
        return LaunchBinding.inflate(getLayoutInflater());
    }

    //启动登陆界面
    private void openLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        finish();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "";
    }
}
