package core.support.base.mqtt.listener;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * What an MQTT connection reports: connecting, subscribing, messages, deliveries and a lost link.
 */
public interface MqttListener {
    void connectSuccess(IMqttToken mqttToken);

    void connectFailed(IMqttToken mqttToken, Throwable throwable);

    void subscribeSuccess(IMqttToken mqttToken);

    void subscribeFail(IMqttToken mqttToken, Throwable throwable);

    void messageArrived(String topic, String message, int qos);

    void deliveryComplete(IMqttDeliveryToken deliveryToken);

    void connectLost(Throwable cause);
}
