package com.lwb.framelibrary.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

/**
 * Base of the app's fragments: creates the presenter and attaches this fragment to it, and detaches
 * it when the fragment is destroyed. The content view comes from {@link #onCreateContentView}.
 */
public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter> extends Fragment implements BaseView {
    protected Context context;
    private P presenter;

    public abstract P createPresenter();

    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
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
}
