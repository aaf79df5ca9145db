/*
 * Receives the outcome of one network call: a typed result, or an error code and message.
 */
package com.brirafen.courier.net.callback;

public interface NetCallback<T> {
    void onSuccess(T t);

    void onError(int code, String msg);
}
