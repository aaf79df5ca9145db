package app.courier.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread once a delay has passed, unless cancelled first.
 */
public class CountdownTimer {

    public interface OnFinishListener {
        /** Called with the delay that has passed, in milliseconds. */
        void onFinish(long elapsedMillis);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    /** Starts counting down millis; a countdown already running is replaced. */
    public void start(long millis, OnFinishListener listener) {
        cancel();
        pending = () -> {
            pending = null;
            listener.onFinish(millis);
        };
        handler.postDelayed(pending, millis);
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
