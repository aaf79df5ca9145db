/*
 * Base fragment for the MVP framework that builds its view from a subclass ViewBinding.
 * onCreateContentView gets the binding from createBinding and stores it in binding, then calls
 * onBindingCreated, initView and loadData in that order before returning the root view. It also
 * supplies fixed request metadata (platform, terminal and app type, timestamp, app version name)
 * and toasts result messages only for nonzero codes.
 */
package com.brirafen.couriers.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.courier.core.util.ToastUtils;
import app.courier.core.util.VersionUtil;

import com.lwb.framelibrary.avtivity.BaseMvpFragment;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

public abstract class BaseFragment<VB extends ViewBinding, V extends BaseView,
        P extends BasePresenter> extends BaseMvpFragment<V, P> {
    protected VB binding;
    protected  abstract VB createBinding(LayoutInflater inflater, ViewGroup container);
    public abstract void  initView(Bundle savedInstanceState);

    @Override
    public void showMessage(int code, String statusDesc) {
        // A zero code shows nothing; any other code toasts statusDesc.
        if(code != 0){
            ToastUtils.show(getActivity(),statusDesc);
        }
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
        return String.valueOf(VersionUtil.getVersionName(context));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // binding is assigned before initView runs because subclasses read it there.
        binding = createBinding(inflater,container);
        View root = binding.getRoot();
        onBindingCreated();
        initView(savedInstanceState);loadData();
        return root;

    }

    protected void onBindingCreated(){}
    protected  void loadData(){

    }
}
