package com.brirafen.courier.callback;

/**
 * The outcome of one command to a locker on the LAN; an error names the command that failed.
 */
public interface BoxCallback<T> {
    void onSuccess(T t);

    void onError(int code, String msg, int cmd);
}
