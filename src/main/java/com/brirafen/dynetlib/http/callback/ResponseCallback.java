package com.brirafen.dynetlib.http.callback;

import com.brirafen.dynetlib.http.execption.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: the Data on success, else the error's code and message. Callers
 * override onError to hear of failures.
 */
public abstract class ResponseCallback<T> implements Observer<T> {

    /** Code given to errors that carry no code of the server (no network, unreadable answer). */
    public static final int NETWORK_ERROR = -1;

    private Disposable disposable;

    public abstract void onSuccess(T data);

    public void onError(int code, String msg) {
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError(((ApiException) e).getCode(), e.getMessage());
        } else {
            onError(NETWORK_ERROR, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
