package com.brirafen.courier.net.request;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import app.common.util.CryptoUtil;

/**
 * Signs request parameters and encrypts passwords for the app server.
 */
public class RequestSigner {

    /**
     * Signs every parameter but Signature itself: the upper-case MD5 of "k1=v1&k2=v2&...&key=KEY"
     * with the keys in order. The result is put into params as Signature and returned.
     */
    public static String sign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"Signature".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(key);
        String signature = CryptoUtil.INSTANCE.md5Hex(text.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
        params.put("Signature", signature);
        return signature;
    }

    /**
     * DES of the password under key (the account's mobile number), in Base64.
     */
    public static String encryptPassword(String key, String password) {
        return QrParser.encrypt(key, password);
    }
}
