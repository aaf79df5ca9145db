package com.brirafen.couriers.bean.boxbean;

import org.json.JSONObject;

/**
 * A locker's answer over the socket: its Code, Message and Data.
 */
public class CourierResponse {

    private final int code;
    private final String message;
    private final JSONObject t;

    public CourierResponse(int code, String message, JSONObject t) {
        this.code = code;
        this.message = message;
        this.t = t;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getT() {
        return t;
    }
}
