/*
 * Wraps an Android MQTT client from the Eclipse Paho library and forwards all its callbacks to a
 * single MqttListener. The constructor copies the builder settings and creates the client and
 * connect options at once; connect stores the listener and starts an asynchronous connection. That
 * result, like later subscription results, connection loss, arrivals and deliveries, reaches the
 * listener, and any callback that comes before connect has set a listener is dropped. The Builder
 * exposes only the server URI and client ID, so the other options keep their field defaults: a 10
 * second timeout, a 20 second keep-alive, no clean session, no automatic reconnect and no
 * credentials.
 */
package com.brirafen.couriers.service.impl;

import android.content.Context;
import android.util.Log;

import core.support.base.mqtt.listener.MqttListener;
import app.courier.core.util.StringUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttConnection {
    private String logTag = "MQTTService";

    // 服务器地址，必须，例如:tcp://mqtt.eclipse.org:61613
    private String serverUri = "";
    // 用户名
    private String userName = "";
    // 密码
    private String password = "";
    // 客户端ID，必选
    private String clientId = "";
    // 连接超时，单位秒，默认10
    private int connectionTimeout = 10;
    // 心跳检测(为心跳包发送间隔,单位是秒,默认20)
    private int keepAliveInterval = 20;
    // 是否清理会话,默认false
    private boolean cleanSession = false;
    // 设置是否重连，默认false
    private boolean automaticReconnect = false;

    /**
     * Set by initClient and dropped by close; connect, publish and subscribe use it without a null
     * check, so they belong before close.
     */
    private MqttAndroidClient client;
    private MqttConnectOptions connectOptions;
    private Context context;
    /**
     * Receives every forwarded event; each connect call replaces it.
     */
    private MqttListener clientCallback;


    /**
     * Because the client is created here, the builder must already hold the server URI and client
     * ID.
     */
    public MqttConnection(Builder builder) {
        this.context = builder.context;
        this.serverUri = builder.serverUri;
        this.userName = builder.userName;
        this.password = builder.password;
        this.clientId = builder.clientId;
        this.connectionTimeout = builder.connectionTimeout;
        this.keepAliveInterval = builder.keepAliveInterval;
        boolean reserved = builder.reserved;
        this.cleanSession = builder.cleanSession;
        this.automaticReconnect = builder.automaticReconnect;
        initClient();
    }


    /**
     * 初始化客户端
     */
    private void initClient() {
        client = new MqttAndroidClient(context, serverUri, clientId);
        // 设置MQTT监听并且接受消息
        client.setCallback(mqttCallback);
        connectOptions = new MqttConnectOptions();
        //设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，这里设置为true表示每次连接到服务器都以新的身份连接
        connectOptions.setCleanSession(cleanSession);
        //设置超时时间，单位：秒
        connectOptions.setConnectionTimeout(connectionTimeout);
        //心跳包发送间隔，单位：秒
        connectOptions.setKeepAliveInterval(keepAliveInterval);
        // An empty user name or password is left unset, so by default the broker sees no
        // credentials.
        if (StringUtils.isNotEmpty(userName)) {
            connectOptions.setUserName(userName);
        }
        if (StringUtils.isNotEmpty(password)) {
            connectOptions.setPassword(password.toCharArray());
        }
        connectOptions.setAutomaticReconnect(automaticReconnect);
    }

    /**
     * Errors from closing are logged and swallowed, and finally drops the client either way, so a
     * second close does nothing.
     */
    public void close() {
        if (client != null) {
            try {
                client.close();
            } catch (Exception e) {
                Log.e(logTag, e.getMessage() + "-----close----->");
            } finally {
                client = null;
            }
        }
    }

    /**
     * 连接MQTT服务器
     */
    public void connect(MqttListener callback) {
        // The listener is stored first so the asynchronous result can reach it; a synchronous
        // MqttException is only printed, and then the listener hears nothing.
        this.clientCallback = callback;
        try {
            client.connect(connectOptions, null, actionListener);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开MQTT服务器
     */
    public void disconnect() {
        try {
            // Only a connected client is disconnected; errors are logged and the client stays for
            // close.
            if (isConnected()) {
                client.disconnect();
            }
        } catch (MqttException e) {
            Log.e(logTag, e.getMessage() + "-----disconnect----->");
        }
    }

    /**
     * 是否已经连接
     *
     * @return 是否连接MQTT
     */
    public boolean isConnected() {
        // A null client, as after close, or any exception from the client counts as not connected.
        boolean connected = false;
        try {
            if (client != null && client.isConnected()) {
                connected = true;
            }
        } catch (Exception e) {
            connected = false;
        }
        return connected;
    }

    /**
     * 服务端连接回调
     */
    private IMqttActionListener actionListener = new IMqttActionListener() {
        // Reports only the outcome of connect, as connectSuccess or connectFailed.
        @Override
        public void onSuccess(IMqttToken mqttToken) {
            if (clientCallback != null) {
                clientCallback.connectSuccess(mqttToken);
            }
        }

        @Override
        public void onFailure(IMqttToken mqttToken, Throwable throwable) {
            if (clientCallback != null) {
                clientCallback.connectFailed(mqttToken, throwable);
            }
        }
    };

    /**
     * 回调监听，接受服务端推送消息
     */
    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            if (clientCallback != null) {
                clientCallback.connectLost(cause);
            }
        }

        @Override
        public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
            // Payload bytes are read with the platform default charset, the same one publish uses
            // for outgoing text.
            String msg = new String(mqttMessage.getPayload());
            if (clientCallback != null) {
                clientCallback.messageArrived(s, msg, mqttMessage.getQos());
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            if (clientCallback != null) {
                clientCallback.deliveryComplete(iMqttDeliveryToken);
            }
        }
    };


    public void publish(String msg, String topic, int qos, boolean retained) {
        // Empty text is dropped silently; a client failure is only logged, so callers get no
        // signal that nothing was sent.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        try {
            Log.e(logTag, msg + "-----publish   ------>" + retained);
            client.publish(topic, msg.getBytes(), qos, retained);
        } catch (MqttException ex) {
            Log.e(logTag, ex.getMessage() + "-----publish  error  ------>");
        }
    }

    /**
     * 订阅主题
     *
     * @param topics 主题
     * @param context 上下文
     * @param qos 消息质量
     */
    public void subscribe(String[] topics, int[] qos, Context context) {
        // All topics go in one request, with topics[i] paired to qos[i]; the asynchronous outcome
        // goes to subscribeSuccess or subscribeFail, and a synchronous MqttException is only
        // logged.
        try {
            client.subscribe(topics, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    if (clientCallback != null) {
                        clientCallback.subscribeSuccess(iMqttToken);
                    }
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    if (clientCallback != null) {
                        clientCallback.subscribeFail(iMqttToken, throwable);
                    }

                }
            });
        } catch (MqttException ex) {
            Log.e(logTag, ex.getMessage() + "-----subscribe----->");
        }
    }

    /**
     * build stores the context and constructs the connection, which creates its client
     * immediately.
     */
    public static final class Builder {
        // 服务器地址，必须，例如:tcp://mqtt.eclipse.org:61613
        private String serverUri = "";
        //用户名
        private String userName = "";
        //密码
        private String password = "";
        //客户端ID，必选
        private String clientId = "";
        //连接超时，单位秒，默认10
        private int connectionTimeout = 10;
        // 心跳检测(为心跳包发送间隔,单位是秒,默认20)
        private int keepAliveInterval = 20;
        // 是否清理会话,默认false
        private boolean cleanSession = false;
        // 设置是否重连，默认false
        private boolean automaticReconnect = false;
        private boolean reserved = false;
        private Context context;

        public Builder() {
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public MqttConnection build(Context context) {
            this.context = context;
            return new MqttConnection(this);
        }

        public Builder setServerUri(String serverUri) {
            this.serverUri = serverUri;
            return this;
        }
    }
}
