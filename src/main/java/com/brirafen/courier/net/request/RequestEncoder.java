/*
 * Turns a string map into JSON object text, and that text into an OkHttp body with a UTF-8 JSON
 * media type.
 */
package com.brirafen.courier.net.request;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数编码处理
 */
public class RequestEncoder {

    /**
     * 将Map转换Json
     */
    public static String mapToJson(Map<String, String> map) {
        JSONObject object = new JSONObject();
        try {
            // A null or empty map yields "{}".
            if (map != null && !map.isEmpty()) {
                for (String key : map.keySet()) {
                    // org.json's put with a null value removes the key, so entries with null
                    // values are left out of the JSON.
                    object.put(key, map.get(key));
                }
            }
        } catch (JSONException ignored) {
        }
        return object.toString();
    }

    /**
     * 构建请求的RequestBody
     */
    public static RequestBody buildJsonBody(String params) {
        RequestBody body = null;
        // Returns null for null or empty text; mapToJson always returns at least "{}", so its
        // output always gets a body.
        if (null != params && !"".equals(params)) {
            Log.e("00000",params);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        }
        return body;
    }
}
