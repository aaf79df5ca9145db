// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry serves.
// There is no positioning device or service here: the position is read from the Java system properties
// courier.location.lat and courier.location.lng (default 39.915, 116.404), and start() delivers it once to
// the registered listeners on the main thread, as a one-shot fix does.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(setting("courier.location.lat", "39.915"),
                    setting("courier.location.lng", "116.404"), option.isNeedAddress());
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private static double setting(String key, String defaultValue) {
        return Double.parseDouble(System.getProperty(key, defaultValue));
    }
}
