package com.lwb.framelibrary.avtivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.courier.core.util.VersionUtil;

import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

/**
 * Base of the app's screens: creates the presenter and attaches this screen to it before
 * {@link #onInit(Bundle)}, and detaches it when the screen is destroyed.
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected Context context;
    protected Context mContext;
    protected Activity activity;
    private P presenter;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        activity = this;
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initStatusBar(savedInstanceState);
        onInit(savedInstanceState);
    }

    protected void initStatusBar(Bundle savedInstanceState) {
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(int code, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPlatform() {
        return "Android";
    }

    @Override
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getTerminalType() {
        return "1";
    }

    @Override
    public String getAppType() {
        return "2";
    }

    @Override
    public String getAppVersion() {
        return String.valueOf(VersionUtil.getVersionName(this));
    }
}
