package app.courier.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The MQTT payload encoding: UTF-8 text carried as Base64.
 */
public class MessageCodec {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String payload) {
        return new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
