package com.brirafen.courier.callback;

/**
 * How a model hands a request's outcome back to its presenter.
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(int code, String msg);
}
