/*
 * Keeps one MQTT session for the courier app and bridges it to EventBus. Each start command builds
 * the connection once, using a client ID derived from the device serial, then connects. A
 * successful connect subscribes to the device topic, and a completed subscription publishes a
 * login command for the current user. Outgoing commands arrive as CmdToServerParent events and are
 * encoded with MessageCodec before publishing, while incoming payloads are decoded, parsed as
 * ServerResultParent and posted back on EventBus. Connect, subscribe and connection-loss failures
 * are reported as a result whose met is "disconnect".
 */
package com.brirafen.couriers.service.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import app.courier.core.cmd.CmdParams;
import core.support.base.mqtt.listener.MqttListener;
import app.courier.core.util.JsonUtils;
import app.courier.core.util.MessageCodec;
import app.courier.core.util.RequestUtils;

import com.brirafen.courier.net.ServerSettings;
import com.brirafen.courier.MyApplication;
import com.brirafen.couriers.bean.CmdBean.CmdToServerContent;
import com.brirafen.couriers.bean.CmdBean.CmdToServerParent;
import com.brirafen.couriers.bean.CmdBean.ServerResultChild;
import com.brirafen.couriers.bean.CmdBean.ServerResultContent;
import com.brirafen.couriers.bean.CmdBean.ServerResultParent;
import com.google.gson.Gson;

import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MQTTServerService extends Service {

    /**
     * Created by createConnection and nulled in onDestroy; publish and connect use it without a
     * null check.
     */
    private MqttConnection connection;
    /**
     * Read from the boxSn start extra only while no connection exists, then sent in the login
     * command.
     */
    private String boxSn = "";
    private StringBuffer clientId;
    private String[] clientTopic = new String[1];
    private String[] subscribeTopics = new String[1];
    private int[] subscribeQos = new int[]{0};
    private Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TGA", "---------------->onDestroy");
        // Disconnect must come before close, because close releases and drops the underlying
        // client.
        if (connection != null) {
            connection.disconnect();
            connection.close();
        }
        connection = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs on every start, so each startService call issues a new connect on the existing
        // connection.
        ensureConnected(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CmdToServerParent childParent) {
        Log.e("TGA", "-----onEvent----->");

        if (childParent.getCmdToServerContent().getMet().equals("Connect")) {
            connect();
        } else {
            publish(JsonUtils.toJson(childParent.getCmdToServerContent()),
                    childParent.getTopic(),
                    childParent.getQos(),
                    childParent.isRetained());
        }
    }

    /**
     * Posts a result with code 200, an empty child and met "disconnect", so subscribers see lost
     * links through the same ServerResultParent path as server replies.
     */
    private void notifyDisconnect() {
        ServerResultParent mParent = new ServerResultParent();
        ServerResultContent mContent = new ServerResultContent();
        mContent.setCode(200);
        mContent.setData(new ServerResultChild());
        mParent.setCon(mContent);
        mParent.setMet("disconnect");
        EventBus.getDefault().post(mParent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The locked block computes the client ID and topics once per connection; createConnection
     * runs on every call and reuses an existing connection.
     */
    private void ensureConnected(Intent intent) {
        if (connection == null) {
            synchronized (MqttConnection.class) {
                if (connection == null) {
                    initClientId(intent);
                }
            }
        }
        createConnection();
    }

    /**
     * The client ID is "8008", then the device serial, then a random number below 10,000,000, with
     * zeros inserted after the fourth character until it is at least 16 long. For example, serial
     * ABC with random 12345 gives 8008ABC12345, which is padded to 80080000ABC12345. Longer IDs
     * are not cut. The subscribe topic pads the same prefix and serial without the random part, so
     * it stays fixed while the client ID changes per connection.
     */
    private void initClientId(Intent intent) {
        clientId = new StringBuffer("8008");
        if (intent != null && intent.hasExtra("boxSn")) {
            boxSn = intent.getStringExtra("boxSn");
        }
        clientId.append(RequestUtils.getSn());
        clientId.append((int) (Math.random() * 10000000));
        while (clientId.length() < 16) {
            clientId.insert(4, "0");
        }

        clientTopic[0] = clientId.toString() + "/Biz";
        StringBuffer subscribeTopic = new StringBuffer("8008");
        subscribeTopic.append(RequestUtils.getSn());
        while (subscribeTopic.length() < 16) {
            subscribeTopic.insert(4, "0");
        }
        subscribeTopics[0] = subscribeTopic.toString() + "/Biz";

    }

    /**
     * Only the broker URI and client ID are set; every other option keeps the
     * MqttConnection.Builder default.
     */
    private void createConnection() {
        if (connection == null) {
            MqttConnection.Builder builder = new MqttConnection.Builder();
            builder.setServerUri(ServerSettings.mqttBroker());
            builder.setClientId(clientId.toString());
            connection = builder.build(this);
        }
        connect();
    }

    /**
     * MqttConnection.publish drops an empty encoded message without sending.
     */
    private void publish(String content, String topic, int qos, boolean retained) {
        Log.e("MQTT", "发送信息：" + content);
        connection.publish(MessageCodec.encode(content), topic, qos, retained);
    }

    private void sendConnectMessage() {
        // With no logged-in user nothing is sent, leaving the session subscribed but without a
        // login.
        if (MyApplication.getInstance().getUserInfo() == null) return;
        String userName = MyApplication.getInstance().getUserInfo().getAccountMobile();
        String password = MyApplication.getInstance().getUserInfo().getPassword();
        String version = "3";//版本号
        long timestamp = System.currentTimeMillis();

        Map<String, String> request = CmdParams.buildConnect(version, boxSn, userName, password, String.valueOf(timestamp));

        CmdToServerContent mContent = new CmdToServerContent(request, "Connect");
        CmdToServerParent mParent = new CmdToServerParent(mContent);
        publish(JsonUtils.toJson(mParent.getCmdToServerContent()),
                mParent.getTopic(),
                mParent.getQos(),
                mParent.isRetained());

    }

    /**
     * Connect success leads to subscribe, and subscribe success leads to the login command; each
     * call replaces the listener held by the connection.
     */
    private void connect() {
        connection.connect(new MqttListener() {
            @Override
            public void connectSuccess(IMqttToken mqttToken) {
                Log.e("MQTT", new Gson().toJson(subscribeTopics) + "---------------->connectSuccess" + new Gson().toJson(clientId));
                if (connection != null) {
                    connection.subscribe(subscribeTopics, subscribeQos, null);
                }
            }

            @Override
            public void connectFailed(IMqttToken mqttToken, Throwable throwable) {
                Log.e("MQTT", "---------------->connectFailed");
                notifyDisconnect();
            }

            @Override
            public void subscribeSuccess(IMqttToken mqttToken) {
                // Login is sent only for a token that reports completion.
                if (mqttToken != null && mqttToken.isComplete()) {
                    sendConnectMessage();
                }
            }

            @Override
            public void subscribeFail(IMqttToken mqttToken, Throwable throwable) {
                Log.e("MQTT", "---------------->subscribeFail");
                notifyDisconnect();
            }

            @Override
            public void messageArrived(String topic, String message, int qos) {
                Log.e("MQTT", MessageCodec.decode(message) + "---------------->messageArriver");
                // Payloads that are not valid JSON for ServerResultParent make Gson throw inside
                // this callback.
                EventBus.getDefault().post(gson.fromJson(MessageCodec.decode(message), ServerResultParent.class));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken deliveryToken) {
                Log.e("MQTT", deliveryToken + "---------------->deliveryComplete");
            }

            @Override
            public void connectLost(Throwable cause) {
                Log.e("MQTT", "---------------->connectLost");
                // A null cause is only logged, not reported as a disconnect.
                if (cause != null) {
                    cause.printStackTrace();
                    notifyDisconnect();
                }
            }
        });
    }




}
