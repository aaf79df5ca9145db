package app.courier.core.util;

/**
 * Told by NetworkUtils each time the device's connectivity changes.
 */
public interface ConnectionCallback {
    void onConnectionChanged();
}
