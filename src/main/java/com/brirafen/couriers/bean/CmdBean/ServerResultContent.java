/*
 * Carries an int Code, a ServerResultChild under Data, and Msg, Mid and Sign strings, and is
 * itself what ServerResultParent holds under Con. With no constructor, Code starts at 0 and the
 * references start null, so getData can return null.
 */
package com.brirafen.couriers.bean.CmdBean;

public class ServerResultContent {

    private int Code;
    private ServerResultChild Data;
    private String Msg;
    private String Mid;
    private String Sign;

    public int getCode() {
        return Code;
    }

    public ServerResultChild getData() {
        return Data;
    }

    public String getMid() {
        return Mid;
    }

    public String getMsg() {
        return Msg;
    }

    public String getSign() {
        return Sign;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setData(ServerResultChild data) {
        Data = data;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setSign(String sign) {
        Sign = sign;
    }
}
