package com.brirafen.couriers.bean;

/**
 * A locker's answer to a command: its code and message.
 */
public class CmdResponse {
    private int Code;
    private String Msg;

    public CmdResponse(int code, String msg) {
        this.Code = code;
        this.Msg = msg;
    }

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }
}
