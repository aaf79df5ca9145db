package com.lwb.framelibrary.avtivity.mvp;

/**
 * A presenter's data source. The presenter releases its model when its view goes.
 */
public interface BaseModel {
    default void release() {
    }

    default void cancel() {
    }

    default void onDestroy() {
    }
}
