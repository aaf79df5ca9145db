package com.brirafen.courier.db.bean;

/**
 * The usual answer of an action: whether it was carried out, and the server's word on it.
 */
public class ResponseBooleanBean {
    private boolean ExcuteResult;
    private String ExcuteMsg;

    public ResponseBooleanBean(boolean excuteResult, String excuteMsg) {
        this.ExcuteResult = excuteResult;
        this.ExcuteMsg = excuteMsg;
    }

    public boolean isExcuteResult() {
        return ExcuteResult;
    }

    public String getExcuteMsg() {
        return ExcuteMsg;
    }
}
