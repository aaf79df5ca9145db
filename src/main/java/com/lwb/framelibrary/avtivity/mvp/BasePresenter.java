package com.lwb.framelibrary.avtivity.mvp;

import android.content.Context;

/**
 * Joins a view and the model it creates. The screen attaches itself as the view when it creates the
 * presenter and detaches when it is destroyed, which releases the model.
 */
public abstract class BasePresenter<V, M> {
    protected Context context;
    protected Context mContext;
    private V view;
    private M model;

    public BasePresenter(Context context) {
        this.context = context;
        this.mContext = context;
    }

    protected abstract M createModel();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        if (model instanceof BaseModel) {
            ((BaseModel) model).release();
        }
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    public boolean isViewActive() {
        return view != null;
    }
}
