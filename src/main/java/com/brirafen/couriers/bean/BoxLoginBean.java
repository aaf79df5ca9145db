package com.brirafen.couriers.bean;

/**
 * The answer to logging in at a locker.
 */
public class BoxLoginBean {
    private boolean ExcuteResult;
    private String ExcuteMsg;
    private String ExcuteType;

    public boolean isExcuteResult() {
        return ExcuteResult;
    }

    public String getExcuteMsg() {
        return ExcuteMsg;
    }

    public String getExcuteType() {
        return ExcuteType;
    }
}
