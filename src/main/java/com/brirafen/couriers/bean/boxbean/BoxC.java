package com.brirafen.couriers.bean.boxbean;

/**
 * A command to a locker on the LAN.
 */
public class BoxC {
    private String Code;

    public BoxC(String code) {
        this.Code = code;
    }

    public String getCode() {
        return Code;
    }
}
