package com.lwb.framelibrary.avtivity.mvp;

import android.content.Context;

/**
 * Base class of the models; {@link #context} and {@link #mContext} are the same object.
 */
public class BaseModelImpl implements BaseModel {
    protected Context context;
    protected Context mContext;

    public BaseModelImpl(Context context) {
        this.context = context;
        this.mContext = context;
    }
}
