/*
 * Carries two string fields, a message and a result, each read and written unchanged through its
 * getter and setter.
 */
package com.brirafen.courier.db.bean;

public class AliResult {

    private String ExcuteMsg;
    private String ExcuteResult;

    public String getExcuteMsg() {
        return ExcuteMsg;
    }

    public String getExcuteResult() {
        return ExcuteResult;
    }

    public void setExcuteMsg(String excuteMsg) {
        ExcuteMsg = excuteMsg;
    }

    public void setExcuteResult(String excuteResult) {
        ExcuteResult = excuteResult;
    }
}
