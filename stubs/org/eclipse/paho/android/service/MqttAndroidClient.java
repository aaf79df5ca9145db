// Stand-in for MqttAndroidClient of the Paho Android service (org.eclipse.paho.android.service), whose served
// build needs the old support library. It hands the work to the real Paho client (MqttAsyncClient, with the
// session kept in memory), so it connects whenever the broker can be reached, and reports every answer on the
// main thread, as the Android service does.
package org.eclipse.paho.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttToken;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private static final String TAG = "MqttAndroidClient";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MqttAsyncClient client;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        try {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCallback(MqttCallback callback) {
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                handler.post(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                handler.post(() -> {
                    try {
                        callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        Log.e(TAG, "messageArrived", e);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                handler.post(() -> callback.deliveryComplete(token));
            }
        });
    }

    /** A client already connected is answered with success, as the Android service does; Paho would refuse it. */
    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) throws MqttException {
        if (client.isConnected()) {
            IMqttToken token = new MqttToken(client.getClientId());
            onMainThread(callback).onSuccess(token);
            return token;
        }
        return client.connect(options, userContext, onMainThread(callback));
    }

    public IMqttToken disconnect() throws MqttException {
        return client.disconnect();
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
        return client.publish(topic, payload, qos, retained);
    }

    public IMqttToken subscribe(String[] topic, int[] qos, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.subscribe(topic, qos, userContext, onMainThread(callback));
    }

    /** Frees the client; while it is still connecting or connected, Paho refuses and the refusal is thrown. */
    public void close() {
        try {
            client.close();
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    private IMqttActionListener onMainThread(IMqttActionListener callback) {
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                handler.post(() -> callback.onSuccess(token));
            }

            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
                handler.post(() -> callback.onFailure(token, exception));
            }
        };
    }
}
