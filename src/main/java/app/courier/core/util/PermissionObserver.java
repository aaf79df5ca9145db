package app.courier.core.util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives a permission request's answer: onNext(true) when granted.
 */
public abstract class PermissionObserver implements Observer<Boolean> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
